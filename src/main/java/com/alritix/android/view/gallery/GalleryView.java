/*
 * Builds a paged gallery: a RelativeLayout holding a FlexiblePageControl dot indicator along the
 * bottom and a ViewPager filling the space above it. Both children are created in initViews, which
 * each constructor calls. setAdapter gives the same adapter to the pager and the control. The
 * pager reports page changes back through onPageSelected, which moves the dots. Auto-scroll runs a
 * daemon Timer whose AutoScrollTask posts a PageAdvanceRunnable. That runnable reads the pager
 * through getViewPagerOf and moves to the next page through setCurrentPage.
 */
package com.alritix.android.view.gallery;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.alritix.android.app.AppPaths;
import com.alritix.android.view.pageCtrl.FlexiblePageControl;

import java.util.Timer;

public final class GalleryView  extends RelativeLayout implements OnPageChangeListener {
    private boolean loop;
    private int currentPage;
    private ViewPager viewPager;
    private FlexiblePageControl pageControl;
    /**
     * Replaced on every startAutoScroll, so this first instance is never scheduled.
     */
    private AutoScrollTask autoScrollTask = new AutoScrollTask(this);
    /**
     * Null whenever auto-scroll is not running.
     */
    private Timer timer;

    // accessor for the pager, used by PageAdvanceRunnable
    public static final ViewPager getViewPagerOf(GalleryView view) {
        return view.viewPager;
    }

    private final void initViews(Context context) {
        this.pageControl = new FlexiblePageControl(context, null, 0, 6, null);
        FlexiblePageControl control = this.pageControl;
        if (control != null) {
            // The pager's ABOVE rule refers to this id, so the two values must stay equal.
            control.setId(999);
        }

        control = this.pageControl;
        if (control != null) {
            // Radius 4 dp and spacing 6 dp are converted to pixels for the current display
            // density.
            control.setDotRadius((float)AppPaths.INSTANCE.dpToPx(context, 4.0F));
        }

        control = this.pageControl;
        if (control != null) {
            control.setDotSpacing((float)AppPaths.INSTANCE.dpToPx(context, 6.0F));
        }

        control = this.pageControl;
        if (control != null) {
            control.setVisibleCount(3);
        }

        control = this.pageControl;
        if (control != null) {
            control.setEdgeCount(1);
        }

        control = this.pageControl;
        if (control != null) {
            control.setLoop(true);
        }

        // page control at the bottom, centered horizontally
        LayoutParams pageControlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pageControlParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pageControlParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Sets a 3 dp gap between the dots and the pager above them.
        pageControlParams.topMargin = AppPaths.INSTANCE.dpToPx(context, 3.0F);
        this.addView(this.pageControl, pageControlParams);
        this.viewPager = new ViewPager(context);
        ViewPager pager = this.viewPager;
        if (pager != null) {
            // Without this registration, onPageSelected never runs and the dots stay on their
            // first page.
            pager.addOnPageChangeListener(this);
        }

        // pager fills the space above the page control (id 999)
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pagerParams.addRule(RelativeLayout.ABOVE, 999);
        this.addView(this.viewPager, pagerParams);
    }

    public final void setCurrentPage(int page) {
        this.currentPage = page;
        ViewPager pager = this.viewPager;
        if (pager != null) {
            // Jumps without animation; the pager still reports the new page to onPageSelected, so
            // the dots follow each step of auto-scroll.
            pager.setCurrentItem(page, false);
        }

    }

    /**
     * Shows the adapter's pages; the page control takes their count from it and follows its changes.
     */
    public final void setAdapter(PagerAdapter adapter) {
        if (this.viewPager != null) {
            this.viewPager.setAdapter(adapter);
        }
        if (this.pageControl != null) {
            this.pageControl.setAdapter(adapter);
        }
    }

    /**
     * Advances one page every period ms, from the last back to the first, until stopAutoScroll.
     */
    public final void startAutoScroll(long period) {
        // Cancels any running timer first, so calling start twice never leaves two timers
        // advancing the pager.
        stopAutoScroll();
        // A TimerTask runs on one timer only, so each start takes a new one.
        this.autoScrollTask = new AutoScrollTask(this);
        // A daemon thread, so the timer alone does not keep the process alive.
        this.timer = new Timer(true);
        // The first advance comes one period after the call, not at once: with period 3000, pages
        // change at 3 s, 6 s, 9 s and so on.
        this.timer.schedule(this.autoScrollTask, period, period);
    }

    public final void stopAutoScroll() {
        if (this.timer != null) {
            // Cancel drops future runs, but a page advance that was already posted can still take
            // effect once.
            this.timer.cancel();
            this.timer = null;
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        FlexiblePageControl control = this.pageControl;
        if (control != null) {
            FlexiblePageControl countSource = this.pageControl;
            // When loop is false, the pager position goes to the control unchanged.
            control.setCurrentPage(this.loop ? position % (countSource != null ? countSource.getPageCount() : 0) : position);
        }

    }

    public void onPageScrollStateChanged(int state) {
    }

    public GalleryView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        // The child views exist only once initViews has run; nothing else in the class creates
        // them.
        Intrinsics.checkParameterIsNotNull(ctx, "context");
        this.initViews(ctx);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initViews(context);
    }
}
