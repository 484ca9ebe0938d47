/*
 * Handles a failed movie detail fetch by first hiding the shared loading indicator. It then shows
 * a network-permission notice when the error is a PermissionDeniedException, and otherwise opens
 * the movie's id as a URL through AppUtils. The activity and movie are captured when the handler
 * is built, and invoke adapts the one-argument function call to onError.
 */
package com.alritix.android.shrchiuan.main;


import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.common.DialogTitle;
import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.common.NoticeTitle;
import com.alritix.util.AppUtils;
import com.alritix.util.PermissionDeniedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class MovieDetailFailureHandler extends Lambda implements Function1 {
   final MainMenuActivity activity;
   final MovieInfo movieInfo;

   MovieDetailFailureHandler(MainMenuActivity activity, MovieInfo movieInfo) {
      super(1);
      this.activity = activity;
      this.movieInfo = movieInfo;
   }

   public final void onError(Throwable error) {
      // The indicator instance may be null, and then hiding is skipped.
      LoadingIndicator indicator = LoadingIndicator.Companion.getInstance();
      if (indicator != null) {
         indicator.hide();
      }

      if (error != null && error instanceof PermissionDeniedException) {
         MainMenuActivity mainActivity = this.activity;
         DialogTitle title = NoticeTitle.INSTANCE;
         String message = this.activity.getString(R.string.NETWORK_PERMISSION_NOTICE);
         MainMenuActivity.showMessage(mainActivity, title, message);
      } else {
         // fall back to opening the movie's own address
         AppUtils.INSTANCE.openUrl(this.activity, this.movieInfo.getId());
      }

   }

   @Override
   public Object invoke(Object error) {
      onError((Throwable)error);
      return Unit.INSTANCE;
   }
}
