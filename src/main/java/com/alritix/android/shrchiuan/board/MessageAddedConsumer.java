/*
 * RxJava consumer for a single newly added BoardMessage. It appends the message to the activity's
 * adapter, hides the empty-list hint and scrolls the list to the bottom. It reaches the adapter
 * and the binding through static accessors on the activity.
 */
package com.alritix.android.shrchiuan.board;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritix.android.view.recycler.RecyclerViewKt;
import com.alritix.android.view.recycler.SourceAdapter;

import io.reactivex.functions.Consumer;

final class MessageAddedConsumer implements Consumer<BoardMessage> {
   final BoardMessageActivity activity;

   MessageAddedConsumer(BoardMessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void accept(BoardMessage added) {
      SourceAdapter adapter = BoardMessageActivity.getAdapter(this.activity);
      // The new message is appended to the current items, with no diff against a full list.
      adapter.addItem(added);
      TextView emptyHint = BoardMessageActivity.getBinding(this.activity).textEmptyHint;
      // Once a message exists the empty hint is never needed.
      emptyHint.setVisibility(View.INVISIBLE);
      RecyclerView recyclerView = BoardMessageActivity.getBinding(this.activity).recyclerView;
      RecyclerViewKt.scrollToBottomWithDefaults(recyclerView, false, 1, null);
   }
}
