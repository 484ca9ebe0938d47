/*
 * Receives the outcome of a movie list refresh as (success, count, error), then hides the shared
 * loading indicator and stops the swipe-refresh spinner. It then shows at most one notice. That is
 * a network-permission notice for a PermissionDeniedException, a search-failed notice for any
 * other error, or an empty-result notice when there is no error but zero movies.
 */
package com.alritix.android.shrchiuan.main;

import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.common.DialogTitle;
import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.common.NoticeTitle;
import com.alritix.util.PermissionDeniedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class SearchResultHandler extends Lambda implements Function3 {
   final MainMenuActivity activity;

   SearchResultHandler(MainMenuActivity activity) {
      super(3);
      this.activity = activity;
   }

   @Override
   public Object invoke(Object success, Object count, Object error) {
      onResult(((Boolean)success).booleanValue(), ((Number)count).intValue(), (Throwable)error);
      return Unit.INSTANCE;
   }

   public final void onResult(boolean success, int count, Throwable error) {
      LoadingIndicator indicator = LoadingIndicator.Companion.getInstance();
      if (indicator != null) {
         indicator.hide();
      }

      // This runs for every outcome, so a pull-to-refresh never keeps spinning after an error.
      MainMenuActivity.getBinding(this.activity).layoutSwipeRefresh.setRefreshing(false);
      if (error != null) {
         MainMenuActivity target;
         DialogTitle title;
         if (error instanceof PermissionDeniedException) {
            target = this.activity;
            title = NoticeTitle.INSTANCE;
            String message = this.activity.getString(R.string.NETWORK_PERMISSION_NOTICE);
            MainMenuActivity.showMessage(target, title, message);
         } else {
            target = this.activity;
            title = NoticeTitle.INSTANCE;
            String message = this.activity.getString(R.string.SEARCH_FAILED_NOTICE);
            MainMenuActivity.showMessage(target, title, message);
         }
      } else if (count == 0) {
         MainMenuActivity target = this.activity;
         DialogTitle title = NoticeTitle.INSTANCE;
         String message = this.activity.getString(R.string.SEARCH_EMPTY_NOTICE);
         MainMenuActivity.showMessage(target, title, message);
      }

   }
}
