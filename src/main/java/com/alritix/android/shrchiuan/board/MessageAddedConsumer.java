package com.alritix.android.shrchiuan.board;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritix.android.view.recycler.RecyclerViewKt;
import com.alritix.android.view.recycler.SourceAdapter;

import io.reactivex.functions.Consumer;

/**
 * Appends one newly added message at the end of the shown list.
 */
final class MessageAddedConsumer implements Consumer<BoardMessage> {
   final BoardMessageActivity activity;

   MessageAddedConsumer(BoardMessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(BoardMessage added) {
      SourceAdapter adapter = BoardMessageActivity.getAdapter(this.activity);
      adapter.addItem(added);
      TextView emptyHint = BoardMessageActivity.getBinding(this.activity).textEmptyHint;
      // 4 is View.INVISIBLE; once a message exists the empty hint is never needed.
      emptyHint.setVisibility(4);
      RecyclerView recyclerView = BoardMessageActivity.getBinding(this.activity).recyclerView;
      // The new item is last, so scrolling to the bottom brings it into view.
      RecyclerViewKt.scrollToBottom$default(recyclerView, false, 1, (Object)null);
   }
}
