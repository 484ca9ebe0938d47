/*
 * Main screen of the app: it inflates the layout, subscribes on the main thread to the
 * repository's movie list and update time, and rebuilds a wall of movie bricks for each list.
 * bindObservables creates the repository during createContentView, and onDestroy clears it; every
 * use of the repository checks for null. The refresh check runs after creation and on each return
 * to the foreground. Swipe, refresh button, sharing, detail and theme actions go through dialogs
 * and small callback classes in this package, which reach the activity's private members through
 * the static bridges.
 */
package com.alritix.android.shrchiuan.main;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alritix.android.app.AppApplication;
import com.alritix.android.app.AppListener;
import com.alritix.android.app.AppPaths;
import com.alritix.android.app.ProcessKillGuard;
import com.alritix.android.shrchiuan.BaseActivity;
import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.ShrChiuanApplication;
import com.alritix.android.shrchiuan.binding.MainMenuBinding;
import com.alritix.android.shrchiuan.common.ConfirmButtons;
import com.alritix.android.shrchiuan.common.ConfirmTitle;
import com.alritix.android.shrchiuan.common.DialogHelper;
import com.alritix.android.shrchiuan.common.DialogTitle;
import com.alritix.android.shrchiuan.common.DialogTitleString;
import com.alritix.android.shrchiuan.common.ErrorTitle;
import com.alritix.android.shrchiuan.common.LoadingIndicator;
import com.alritix.android.shrchiuan.common.NoticeTitle;
import com.alritix.android.shrchiuan.common.ThemeItem;
import com.alritix.android.shrchiuan.data.ConfigureSetting;
import com.alritix.android.shrchiuan.data.MovieInfo;
import com.alritix.android.shrchiuan.data.ThemeMode;
import com.alritix.android.view.item.ImageTextItem;
import com.alritix.android.view.item.ItemAdapter;
import com.alritix.android.view.scroll.ScrollViewKt;
import com.alritix.share.ShareHelper;
import com.alritix.util.AppUtils;
import com.alritix.util.DeviceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public final class MainMenuActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener,
        AppListener, MovieSelectionListener {
    /**
     * Set in createContentView and read by renderMovies and UpdateTimeConsumer, so neither may run
     * before the view is created.
     */
    private MainMenuBinding binding;

    private MovieRepository repository;

    /**
     * Static bridges let the package's consumer and listener classes reach private members; each
     * one only forwards its arguments to the matching instance method or field.
     */
    public static final ShrChiuanApplication getShrChiuanApplication(MainMenuActivity activity) {
        return activity.getShrChiuanApplication();
    }

    public static final void showMessage(MainMenuActivity activity, DialogTitle title, String message) {
        activity.showMessage(title, message);
    }

    public static final void sendSms(MainMenuActivity activity, MovieInfo movie) {
        activity.sendSms(movie);
    }

    public static final void renderMovies(MainMenuActivity activity, List<MovieInfo> movies) {
        activity.renderMovies(movies);
    }

    public static final void searchMovies(MainMenuActivity activity, boolean showLoading) {
        activity.searchMovies(showLoading);
    }

    public static final MainMenuBinding getBinding(MainMenuActivity activity) {
        return activity.binding;
    }

    public static final void openLineChat(MainMenuActivity activity, MovieInfo movie) {
        activity.openLineChat(movie);
    }

    @Nullable
    @Override
    protected View createContentView(@NonNull ViewGroup parentView) {
        // Inflated without a parent; the root is returned below as the screen content.
        binding = MainMenuBinding.inflate(getLayoutInflater());

        // Stays hidden until UpdateTimeConsumer receives non-empty text.
        binding.textUpdateTimeTitle.setVisibility(View.INVISIBLE);

        // Swipe gestures arrive at onRefresh below.
        binding.layoutSwipeRefresh.setOnRefreshListener(this);

        // The app's version name is formatted into the marquee string before scrolling starts.
        binding.marqueeView.setText(getString(R.string.MARQUEE_TEXT, AppPaths.INSTANCE.getVersionName(this)));
        binding.marqueeView.startScrolling();

        // check permission
        requestAppPermissions(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionGrantedCallback(this));

        // bindObservables creates repository, so it must run before anything that reads the field,
        // such as refreshIfNeeded.
        bindObservables();
        // Registration here is paired with removeListener in onDestroy, which stops onForeground
        // callbacks once the activity is gone.
        getShrChiuanApplication().addListener(this);

        return binding.getRoot();
    }

    private void bindObservables() {
        // Each call makes a new repository, and the two subscriptions below attach to this
        // instance only.
        repository = new MovieRepository();

        Observable<List<MovieInfo>> movies = repository.getMovies();
        if (movies != null) {
            // observeOn the main thread is needed because both consumers change views.
            Observable<List<MovieInfo>> observed = movies.observeOn(AndroidSchedulers.mainThread());
            if (observed != null) {
                observed.subscribe(new MovieListConsumer<>(this));
            }
        }

        if (repository != null) {
            Observable<String> updatedTime = repository.getUpdatedTime();
            if (updatedTime != null) {
                Observable<String> observed = updatedTime.observeOn(AndroidSchedulers.mainThread());
                if (observed != null) {
                    observed.subscribe(new UpdateTimeConsumer<>(this));
                }
            }
        }
    }

    private void renderMovies(List<MovieInfo> movies) {
        // All existing bricks are removed first, so each emission replaces the wall; a null list
        // leaves it empty.
        binding.layoutWallInner.removeAllViews();

        if (movies != null) {
            // i counts bricks only to pick the alternating background below.
            int i = 0;

            for (MovieInfo movie : movies) {
                MovieBrickView brickView = new MovieBrickView(this, movie, this);
                // Backgrounds alternate by position: index 0 gets green, 1 yellow, 2 green again.
                brickView.setBackgroundResource((i % 2 == 1 ?
                        R.drawable.light_yellow_background_selector : R.drawable.light_green_background_selector));

                binding.layoutWallInner.addView(brickView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                i++;
            }
        }

        // After rebuilding, the wall is laid out again and the scroll view returns to the top, so
        // a new list is shown from its first brick.
        binding.layoutWall.refreshLayout();
        ScrollView scrollView = binding.scrollView;
        ScrollViewKt.scrollToTop(scrollView);
    }

    /**
     * Coming back to the foreground runs the refresh check, so a list that expired while the app
     * was hidden is searched again in view; going to the background does nothing.
     */
    @Override
    public void onForeground(@NonNull AppApplication app) {
        refreshIfNeeded();
    }

    @Override
    public void onBackground(@NonNull AppApplication app) {
    }

    /**
     * Searches, with the loading indicator, only when the network is available and the repository
     * reports an expired cache; otherwise does nothing.
     */
    private void refreshIfNeeded() {
        boolean needSearch = false;

        // The network test comes first, so while offline the cache expiry is never consulted.
        if (AppUtils.INSTANCE.isNetworkAvailable(this)) {
            if (repository != null && repository.isCacheExpired()) {
                needSearch = true;
            }
        }

        if (needSearch) {
            searchMovies(true);
        }
    }

    @Override
    public void onBackPressed() {
        // 結束程序
        ProcessKillGuard.manager.releaseGuard(true);

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        getShrChiuanApplication().removeListener(this);
        // Cleared so later calls find no repository; the methods that use it check for null first.
        repository = null;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Runs the same expiry check as onForeground; if repository is still null, nothing happens.
        refreshIfNeeded();
    }

    @Override
    public void onRefresh() {
        // On failure the spinner that the swipe started is turned off, since no search will end
        // it.
        if (!ensureInternetConnection(false)) {
            binding.layoutSwipeRefresh.setRefreshing(false);
            return;
        }

        // No loading indicator is requested because the swipe layout already shows its own
        // spinner.
        searchMovies(false);
    }

    @Override
    public void onMovieClick(@NonNull MovieInfo movie) {
        // A fresh adapter is built on every click, so the list picks up the current theme each
        // time.
        ItemAdapter dataSource = new ItemAdapter<>(this);

        final ConfigureSetting setting = ConfigureSetting.Companion.getInstance();
        // Item text color follows the theme: Light gives DARK_GRAY, while Dark or a missing
        // setting gives LIGHT_GRAY.
        @ColorInt int color = ContextCompat.getColor(this,
                (setting != null ?
                        (setting.getTheme() == ThemeMode.Light ? R.color.DARK_GRAY : R.color.LIGHT_GRAY) :
                        R.color.LIGHT_GRAY));

        // Two items, keyed sms and line, are added to the share list in this order.
        ImageTextItem smsItem = new ImageTextItem("sms", getString(R.string.SEND_SMS), null);
        smsItem.setFirstLineColor(color);
        dataSource.addItem(smsItem);

        ImageTextItem lineItem = new ImageTextItem("line", getString(R.string.SEND_TO_LINE), null);
        lineItem.setFirstLineColor(color);
        dataSource.addItem(lineItem);

        // MovieActionDialogListener receives the choice together with the clicked movie.
        DialogHelper.INSTANCE.showList(new DialogTitleString(getString(R.string.SHARE_INFO)),
                dataSource,
                this,
                new MovieActionDialogListener(this, movie));
    }

    @Override
    public void onMovieViewClick(@NonNull MovieInfo movie, @NonNull View view) {
        // Once onDestroy has cleared the repository, a brick click does nothing.
        if (repository != null) {
            String id = movie.getId();
            // A null id is sent as an empty string; the three callbacks are handed to fetchMovieDetail
            // to call.
            repository.fetchMovieDetail(id == null ? "" : id,
                    new StartSearchFunction(this),
                    new OpenDetailAction(this, movie),
                    new MovieDetailFailureHandler(this, movie));
        }
    }

    public final void onRefreshClick(@NonNull View view) {
        // Offline, nothing further happens; otherwise the user must confirm before
        // ConfirmExitListener runs.
        if (!ensureInternetConnection(true)) {
            return;
        }

        // 提示是否要重整
        showDialog(ConfirmTitle.INSTANCE,
                ConfirmButtons.INSTANCE,
                getString(R.string.CONFIRM_REFRESH_DATA),
                new ConfirmExitListener(this));
    }

    public final void onSettingClick(@NonNull View view) {
        final Context context = this;
        ItemAdapter adapter = new ItemAdapter<>(context);

        final ConfigureSetting setting = ConfigureSetting.Companion.getInstance();
        // A missing setting counts as not light, so the Dark item is then marked selected; exactly
        // one of the two items is flagged.
        final boolean isLightMode = (setting != null && setting.getTheme() == ThemeMode.Light);

        adapter.addItem(new ThemeItem("", getString(R.string.LIGHT_MODE), ThemeMode.Light, isLightMode));
        adapter.addItem(new ThemeItem("", getString(R.string.DARK_MODE), ThemeMode.Dark, !isLightMode));

        // ThemeSelectListener receives the chosen item.
        DialogHelper.INSTANCE.showList(new DialogTitleString(getString(R.string.THEME_SELECTION)),
                adapter,
                context,
                new ThemeSelectListener(this));
    }

    public final void onWebSiteClick(@NonNull View view) {
        // OpenWebsiteListener handles the answer to this confirmation dialog.
        showDialog(ConfirmTitle.INSTANCE,
                ConfirmButtons.INSTANCE,
                getString(R.string.CONFIRM_OPEN_WEB_SITE),
                new OpenWebsiteListener(this));
    }

    private void sendSms(@NonNull MovieInfo movie) {
        try {
            // A missing repository or message gives an empty SMS body instead of skipping the SMS.
            String message = (repository != null ?
                    repository.buildScreeningMessage(movie, this) : null);
            if (message == null) {
                message = "";
            }
            // The recipient is an empty string; only the body carries the screening message.
            DeviceUtils.sendSms(this, "", message);

        } catch (Exception ignore) {
            // Any exception from building or sending the message ends in an error notice instead
            // of propagating.
            showMessage(ErrorTitle.INSTANCE, getString(R.string.PHONE_CALL_SUPPORT_NOTICE));
        }
    }

    private void openLineChat(@NonNull MovieInfo movie) {
        // The install check runs before any message is built, so a missing app only shows a
        // notice.
        if (!ShareHelper.INSTANCE.isLineInstalled(this)) {
            showMessage(NoticeTitle.INSTANCE, getString(R.string.LINE_APP_NOT_INSTALLED_NOTICE));
            return;
        }

        try {
            // As in sendSms, a missing repository or message yields an empty text to share.
            String message = (repository != null ?
                    repository.buildScreeningMessage(movie, this) : null);
            if (message == null) {
                message = "";
            }
            ShareHelper.INSTANCE.shareText(this, message);

        } catch (Exception ignore) {
            // Failures while building or sharing show their own error notice.
            showMessage(ErrorTitle.INSTANCE, getString(R.string.CALL_LINE_APP_FAILED_NOTICE));
        }
    }

    /**
     * The indicator appears only when showLoading is true; SearchResultHandler receives the
     * outcome of refresh.
     */
    private void searchMovies(boolean showLoading) {
        if (showLoading) {
            // If no indicator instance exists, the search still runs without one.
            LoadingIndicator indicator = LoadingIndicator.Companion.getInstance();
            if (indicator != null) {
                indicator.show(getString(R.string.SEARCHING), this);
            }
        }

        if (repository != null) {
            // After onDestroy the repository is null, so no search starts.
            repository.refreshMovies(new SearchResultHandler(this));
        }
    }

    /**
     * Shared static instance of MainMenuCompanion, built with a null marker.
     */
    public static final MainMenuCompanion companion = new MainMenuCompanion(
            null);
}
