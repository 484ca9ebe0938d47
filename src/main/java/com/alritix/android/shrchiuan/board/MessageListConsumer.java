/*
 * RxJava consumer that receives the whole message list and brings the screen in line with it. It
 * diffs the list against the adapter's current items with MessageDiffCallback, submits it, sets
 * the empty hint, scrolls to the bottom, and then calls the activity's skeleton screen object.
 */
package com.alritix.android.shrchiuan.board;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alritix.android.view.recycler.RecyclerViewKt;
import com.alritix.android.view.recycler.SourceAdapter;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

final class MessageListConsumer implements Consumer {
   final BoardMessageActivity activity;

   MessageListConsumer(BoardMessageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void accept(Object messages) {
      // The raw cast means that a value which is not a List fails here with ClassCastException.
      updateMessages((List) messages);
   }

   public final void updateMessages(List<BoardMessage> messages) {
      SourceAdapter adapter = BoardMessageActivity.getAdapter(this.activity);
      // getItems may return null before anything is shown. In that case the diff runs against an
      // empty list, so every received message counts as inserted.
      List items = BoardMessageActivity.getAdapter(this.activity).getItems();
      // diff the received list against the items currently shown
      MessageDiffCallback diffCallback = new MessageDiffCallback(items != null ? items : new ArrayList(), messages);
      adapter.submitList(messages, diffCallback);
      TextView emptyHint = BoardMessageActivity.getBinding(this.activity).textEmptyHint;
      // The hint shows only for an empty list and otherwise keeps its layout space.
      emptyHint.setVisibility(messages.isEmpty() ? View.VISIBLE : View.INVISIBLE);
      RecyclerView recyclerView = BoardMessageActivity.getBinding(this.activity).recyclerView;
      RecyclerViewKt.scrollToBottomWithDefaults(recyclerView, false, 1, null);
      BoardMessageActivity.getSkeletonScreen(this.activity).b();
   }
}
