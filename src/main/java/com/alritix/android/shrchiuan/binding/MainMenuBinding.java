/*
 * Gathers the fifteen required child views of activity_main_menu into final fields next to the
 * RelativeLayout root, among them a SwipeRefreshLayout, a WallLayout and a MarqueeTextView.
 * inflate always inflates detached, optionally adds the root to the given parent, then calls bind.
 * bind checks the ids in alphabetical order of their names, from button_refresh to
 * text_update_time_title. It stops at the first id not found, so only that id appears in the
 * error. A binding object is built only when every lookup succeeds.
 */
package com.alritix.android.shrchiuan.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.alritix.android.shrchiuan.R;
import com.alritix.android.view.text.MarqueeTextView;
import com.alritix.android.view.wall.WallLayout;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonRefresh;

  @NonNull
  public final Button buttonSetting;

  @NonNull
  public final Button buttonWebSite;

  @NonNull
  public final SwipeRefreshLayout layoutSwipeRefresh;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final RelativeLayout layoutUpdateTime;

  @NonNull
  public final WallLayout layoutWall;

  @NonNull
  public final LinearLayout layoutWallInner;

  /**
   * Declared as plain View, so the view under line_bottom may be of any View class.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final MarqueeTextView marqueeView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textUpdateTime;

  @NonNull
  public final TextView textUpdateTimeTitle;

  private MainMenuBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonRefresh,
      @NonNull Button buttonSetting, @NonNull Button buttonWebSite,
      @NonNull SwipeRefreshLayout layoutSwipeRefresh, @NonNull RelativeLayout layoutTop,
      @NonNull RelativeLayout layoutUpdateTime, @NonNull WallLayout layoutWall,
      @NonNull LinearLayout layoutWallInner, @NonNull View lineBottom, @NonNull View lineTop,
      @NonNull MarqueeTextView marqueeView, @NonNull ScrollView scrollView,
      @NonNull TextView textName, @NonNull TextView textUpdateTime,
      @NonNull TextView textUpdateTimeTitle) {
    this.rootView = rootView;
    this.buttonRefresh = buttonRefresh;
    this.buttonSetting = buttonSetting;
    this.buttonWebSite = buttonWebSite;
    this.layoutSwipeRefresh = layoutSwipeRefresh;
    this.layoutTop = layoutTop;
    this.layoutUpdateTime = layoutUpdateTime;
    this.layoutWall = layoutWall;
    this.layoutWallInner = layoutWallInner;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.marqueeView = marqueeView;
    this.scrollView = scrollView;
    this.textName = textName;
    this.textUpdateTime = textUpdateTime;
    this.textUpdateTimeTitle = textUpdateTimeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very view that bind received, cast to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: there is no parent for layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout's own root, which bind
    // needs. Passing parent still lets the root take its layout params from it.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      // Attaching happens here instead, so with attachToParent true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // A break from this labeled block skips the return and lands on the error path, with id left
    // at the lookup that failed.
    missingId: {
      id = R.id.button_refresh;
      Button buttonRefresh = rootView.findViewById(id);
      if (buttonRefresh == null) {
        break missingId;
      }

      id = R.id.button_setting;
      Button buttonSetting = rootView.findViewById(id);
      if (buttonSetting == null) {
        break missingId;
      }

      id = R.id.button_web_site;
      Button buttonWebSite = rootView.findViewById(id);
      if (buttonWebSite == null) {
        break missingId;
      }

      id = R.id.layout_swipe_refresh;
      SwipeRefreshLayout layoutSwipeRefresh = rootView.findViewById(id);
      if (layoutSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.layout_update_time;
      RelativeLayout layoutUpdateTime = rootView.findViewById(id);
      if (layoutUpdateTime == null) {
        break missingId;
      }

      id = R.id.layout_wall;
      // The generic findViewById result is cast to WallLayout on assignment. A view of another
      // class under layout_wall therefore fails here with ClassCastException, not the missing-view
      // error.
      WallLayout layoutWall = rootView.findViewById(id);
      if (layoutWall == null) {
        break missingId;
      }

      id = R.id.layout_wall_inner;
      LinearLayout layoutWallInner = rootView.findViewById(id);
      if (layoutWallInner == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      View lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.marquee_view;
      MarqueeTextView marqueeView = rootView.findViewById(id);
      if (marqueeView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_update_time;
      TextView textUpdateTime = rootView.findViewById(id);
      if (textUpdateTime == null) {
        break missingId;
      }

      id = R.id.text_update_time_title;
      TextView textUpdateTimeTitle = rootView.findViewById(id);
      if (textUpdateTimeTitle == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new MainMenuBinding((RelativeLayout) rootView, buttonRefresh, buttonSetting,
          buttonWebSite, layoutSwipeRefresh, layoutTop, layoutUpdateTime, layoutWall, layoutWallInner,
          lineBottom, lineTop, marqueeView, scrollView, textName, textUpdateTime,
          textUpdateTimeTitle);
    }
    // getResourceName yields the full package:type/entry name for the id. For example, if the ten
    // ids before marquee_view resolved and it did not, the name ends in id/marquee_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
