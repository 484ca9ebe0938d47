/*
 * Sets up and tears down the app's shared singletons, and runs store version checks whose result
 * can prompt the user to update. onStart builds the activity stack, settings, SDK, loading
 * indicator and movie store, registers this application for movie-store events, and then starts a
 * check; onEnterForeground starts another. Checks go through the single updateTask field, and a
 * positive result reaches onResult, which shows a confirm dialog on the top activity with an
 * UpdateDialogClickListener. onStop releases the singletons, and a stored-movies event calls
 * clearAll on the image downloader.
 */
package com.alritix.android.shrchiuan;

import android.app.Activity;
import android.content.Context;

import com.alritix.android.app.ActivityProvider;
import com.alritix.android.app.ActivityStack;
import com.alritix.android.app.AppApplication;
import com.alritix.android.app.AppPaths;
import com.alritix.android.shrchiuan.common.ConfirmButtons;
import com.alritix.android.shrchiuan.common.ConfirmTitle;
import com.alritix.android.shrchiuan.common.DialogButtons;
import com.alritix.android.shrchiuan.common.DialogHelper;
import com.alritix.android.shrchiuan.common.DialogTitle;
import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.data.ConfigureSetting;
import com.alritix.android.shrchiuan.data.MovieStore;
import com.alritix.android.shrchiuan.data.MovieStoreListener;
import com.alritix.android.task.ImageDownloader;
import com.alritix.android.task.DownloadManager;
import com.alritix.android.task.VersionCheckListener;
import com.alritix.android.task.VersionCheckTask;
import com.alritix.util.AppUtils;
import com.alritix.util.SdkHelper;

public final class ShrChiuanApplication extends AppApplication implements MovieStoreListener, VersionCheckListener {
   /**
    * The latest version-check task. It stays null until a check runs while the network is
    * available, and each later check cancels it and replaces it.
    */
   private VersionCheckTask updateTask;

   /**
    * Does nothing when the network is unavailable, so a check started earlier is neither cancelled
    * nor replaced.
    */
   private final void checkPlayStoreVersion() {
      AppUtils appUtils = AppUtils.INSTANCE;
      Context context = this;
      if(appUtils.isNetworkAvailable(context)) {
         // An earlier check that may still be running is cancelled, so only the newest one can
         // prompt.
         if(this.updateTask != null) {
            this.updateTask.cancel(true);
         }
         this.updateTask = new VersionCheckTask(AppPaths.INSTANCE.getVersionName(context), this);
         VersionCheckTask task = this.updateTask;
         if(task != null) {
            // The store listing page is the only argument handed to the task; the setting
            // shrchiuan.store.url (a system property) replaces it.
            task.execute(new String[]{System.getProperty("shrchiuan.store.url", "https://play.google.com/store/apps/details?id=com.alritix.android.shrchiuan&hl=zh_TW")});
         }
      }

   }

   @Override
   public void initStorage() {
      // The parent's storage setup runs first, and then the download manager is configured on the
      // app data directory. Any Exception from that setup is caught and dropped, so initialisation
      // carries on without it.
      super.initStorage();

      try {
         // the omitted argument takes its default value
         DownloadManager.initWithDefaults(ImageDownloader.companion, this, AppPaths.INSTANCE.getDataDir(), false, 4, null);
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Errors reported through this callback are ignored: no dialog is shown and no retry is made.
    */
   @Override
   public void onError(Exception e) {
   }

   @Override
   public void onResult(boolean hasNewVersion, String aCurrentVersion, String newVersion) {
      // The prompt is shown only when a newer version exists and the stack, its top provider and
      // that provider's activity are all non-null. Any null along that chain drops the prompt
      // without notice.
      if(hasNewVersion && ActivityStack.companion.getStack() != null) {
         ActivityStack activityStack = ActivityStack.companion.getStack();
         if(activityStack != null) {
            ActivityProvider provider = activityStack.getTopActivity();
            if(provider != null) {
               Activity activity = provider.getCurrentActivity();
               if(activity != null) {
                  DialogHelper dialogHelper = DialogHelper.INSTANCE;
                  DialogTitle title = ConfirmTitle.INSTANCE;
                  DialogButtons buttons = ConfirmButtons.INSTANCE;
                  String message = this.getString(R.string.CONFIRM_UPDATE_VERSION);
                  // The listener receives the activity and this application, so that a positive
                  // click can open this app's market page.
                  dialogHelper.showDialog(title, buttons, message, activity, new UpdateDialogClickListener(activity, this));
               }
            }
         }
      }

   }

   @Override
   protected void onEnterForeground() {
      super.onEnterForeground();
      // Repeats the version check each time the app returns to the foreground, on top of the one
      // run in onStart.
      this.checkPlayStoreVersion();
   }

   @Override
   public String getAppName() {
      return "ShrChiuan";
   }

   @Override
   public void onStart() {
      ActivityStack.companion.ensureStack();
      ConfigureSetting.Companion.initial(this);
      SdkHelper.INSTANCE.init();
      LoadingIndicator.Companion.constructInstance();
      MovieStore.Companion.constructInstance(this, AppPaths.INSTANCE.getFilesPath());
      // The store must be constructed before getInstance is read. If getInstance still returns
      // null, this application is simply not registered as a listener.
      MovieStore movieStore = MovieStore.Companion.getInstance();
      if(movieStore != null) {
         movieStore.addListener(this);
      }

      this.checkPlayStoreVersion();
   }

   @Override
   public void onStop() {
      // Releases the singletons set up in onStart, plus the image downloader companion that was
      // handed to the download manager during storage setup.
      LoadingIndicator.Companion.releaseInstance();
      MovieStore.Companion.releaseInstance();
      ImageDownloader.companion.release();
      ActivityStack.companion.releaseStack();
      ConfigureSetting.Companion.release();
   }

   @Override
   public void onMoviesStored() {
      // Runs when the movie store reports stored movies. If no downloader instance exists, there
      // is nothing to clear and the call ends.
      ImageDownloader downloader = ImageDownloader.companion.getDownloader();
      if(downloader != null) {
         downloader.clearAll();
      }

   }
}
