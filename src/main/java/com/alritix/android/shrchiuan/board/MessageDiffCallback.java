/*
 * Diff rules for board message lists: two entries are the same item when their ids match, and they
 * have the same contents when their time strings match. Both comparisons are case-sensitive.
 */
package com.alritix.android.shrchiuan.board;

import kotlin.text.StringsKt;

import com.alritix.android.view.recycler.DiffCallback;

import java.util.List;

public final class MessageDiffCallback extends DiffCallback<BoardMessage> {

   public MessageDiffCallback(List<BoardMessage> old, List<BoardMessage> updated) {
      super(old, updated);
   }

   @Override
   public boolean compareItems(int oldItemPosition, BoardMessage old, int newItemPosition, BoardMessage updated) {
      return StringsKt.equals(old.getId(), updated.getId(), false);
   }

   @Override
   public boolean compareContents(int oldItemPosition, BoardMessage old, int newItemPosition, BoardMessage updated) {
      return StringsKt.equals(old.getTime(), updated.getTime(), false);
   }
}
