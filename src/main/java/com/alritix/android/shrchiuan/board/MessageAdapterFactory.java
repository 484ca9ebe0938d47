/*
 * Supplies RecyclerView rows for board messages. createItemView, the raw-typed ViewSource entry
 * point, delegates to createHolder, which inflates the BoardMsgItemBinding layout and wraps its
 * root in a MessageViewHolder. View-type lookup is handed to ViewTypeHelper.
 */
package com.alritix.android.shrchiuan.board;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alritix.android.shrchiuan.binding.BoardMsgItemBinding;
import com.alritix.android.view.recycler.DataSource;
import com.alritix.android.view.recycler.ItemViewHolder;
import com.alritix.android.view.recycler.ViewSource;
import com.alritix.android.view.recycler.ViewTypeHelper;

public final class MessageAdapterFactory implements ViewSource<ItemViewHolder<BoardMessage>, BoardMessage> {
   public MessageViewHolder createHolder(ViewGroup parent, int viewType, DataSource<BoardMessage> source) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Each call inflates a new item layout, so every holder owns its own view tree.
      BoardMsgItemBinding binding = BoardMsgItemBinding.inflate(inflater);
      return new MessageViewHolder(binding.getRoot());
   }

   @Override
   public ItemViewHolder createItemView(ViewGroup parent, int viewType, DataSource source) {
      return this.createHolder(parent, viewType, source);
   }

   @Override
   public int getViewType(int position) {
      return ViewTypeHelper.viewTypeOf(this, position);
   }
}
