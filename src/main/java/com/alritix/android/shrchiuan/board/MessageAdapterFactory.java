package com.alritix.android.shrchiuan.board;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alritix.android.shrchiuan.binding.BoardMsgItemBinding;
import com.alritix.android.view.recycler.DataSource;
import com.alritix.android.view.recycler.ItemViewHolder;
import com.alritix.android.view.recycler.ViewSource;
import com.alritix.android.view.recycler.ViewTypeHelper;

/**
 * Builds the message list's view holders; every view type gets the same item layout.
 */
public final class MessageAdapterFactory implements ViewSource<ItemViewHolder<BoardMessage>, BoardMessage> {
   /**
    * Each call inflates a new binding and wraps its root in a new holder.
    */
   public MessageViewHolder createHolder(ViewGroup parent, int viewType, DataSource<BoardMessage> source) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      BoardMsgItemBinding binding = BoardMsgItemBinding.inflate(inflater);
      LinearLayout root = binding.getRoot();
      return new MessageViewHolder((View)root);
   }

   @Override
   public ItemViewHolder createItemView(ViewGroup parent, int viewType, DataSource source) {
      // Routes the untyped ViewSource call to the typed factory method.
      return (ItemViewHolder)this.createHolder(parent, viewType, source);
   }

   @Override
   public int getViewType(int position) {
      return ViewTypeHelper.viewTypeOf(this, position);
   }
}
