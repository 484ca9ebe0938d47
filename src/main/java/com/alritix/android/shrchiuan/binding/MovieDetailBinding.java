/*
 * Holds the fifteen required views of activity_movie_detail_v2 next to its RelativeLayout root.
 * These include seven MovieRowView rows, a ScrollLayout, a FlexiblePageControl, a ScrollView, the
 * name text, two buttons, a top bar and a line. inflate inflates detached, adds the root to a
 * parent on request, then hands it to bind. bind finds the ids in alphabetical order from
 * button_board to text_name and throws at the first absent one, so a returned binding has every
 * field set.
 */
package com.alritix.android.shrchiuan.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alritix.android.shrchiuan.R;
import com.alritix.android.shrchiuan.detail.MovieRowView;
import com.alritix.android.view.ScrollLayout;
import com.alritix.android.view.pageCtrl.FlexiblePageControl;

public final class MovieDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonBoard;

  /**
   * Typed ImageView, so the view under button_trailer must be one, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView buttonTrailer;

  @NonNull
  public final ScrollLayout layoutScroll;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final View lineTop;

  @NonNull
  public final FlexiblePageControl pageCtrl;

  /**
   * The seven row fields share the MovieRowView type, and each needs its own id in the layout. A
   * view of another class under any of those ids fails bind with ClassCastException.
   */
  @NonNull
  public final MovieRowView rowActor;

  @NonNull
  public final MovieRowView rowDirector;

  @NonNull
  public final MovieRowView rowIntro;

  @NonNull
  public final MovieRowView rowLength;

  @NonNull
  public final MovieRowView rowPublisher;

  @NonNull
  public final MovieRowView rowRating;

  @NonNull
  public final MovieRowView rowType;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textName;

  private MovieDetailBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonBoard,
      @NonNull ImageView buttonTrailer, @NonNull ScrollLayout layoutScroll,
      @NonNull RelativeLayout layoutTop, @NonNull View lineTop, @NonNull FlexiblePageControl pageCtrl,
      @NonNull MovieRowView rowActor, @NonNull MovieRowView rowDirector,
      @NonNull MovieRowView rowIntro, @NonNull MovieRowView rowLength,
      @NonNull MovieRowView rowPublisher, @NonNull MovieRowView rowRating,
      @NonNull MovieRowView rowType, @NonNull ScrollView scrollView,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonBoard = buttonBoard;
    this.buttonTrailer = buttonTrailer;
    this.layoutScroll = layoutScroll;
    this.layoutTop = layoutTop;
    this.lineTop = lineTop;
    this.pageCtrl = pageCtrl;
    this.rowActor = rowActor;
    this.rowDirector = rowDirector;
    this.rowIntro = rowIntro;
    this.rowLength = rowLength;
    this.rowPublisher = rowPublisher;
    this.rowRating = rowRating;
    this.rowType = rowType;
    this.scrollView = scrollView;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root that bind was given, as a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, leaving the root free of any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root. parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_movie_detail_v2, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, and the root goes in as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieDetailBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // A break from this block jumps past the return to the error path, with id still holding the
    // failed lookup.
    missingId: {
      id = R.id.button_board;
      Button buttonBoard = rootView.findViewById(id);
      if (buttonBoard == null) {
        break missingId;
      }

      id = R.id.button_trailer;
      ImageView buttonTrailer = rootView.findViewById(id);
      if (buttonTrailer == null) {
        break missingId;
      }

      id = R.id.layout_scroll;
      ScrollLayout layoutScroll = rootView.findViewById(id);
      if (layoutScroll == null) {
        break missingId;
      }

      id = R.id.layout_top;
      RelativeLayout layoutTop = rootView.findViewById(id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.line_top;
      View lineTop = rootView.findViewById(id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.page_ctrl;
      // The result is cast to FlexiblePageControl on assignment, so a view of another class under
      // page_ctrl throws ClassCastException here.
      FlexiblePageControl pageCtrl = rootView.findViewById(id);
      if (pageCtrl == null) {
        break missingId;
      }

      id = R.id.row_actor;
      MovieRowView rowActor = rootView.findViewById(id);
      if (rowActor == null) {
        break missingId;
      }

      id = R.id.row_director;
      MovieRowView rowDirector = rootView.findViewById(id);
      if (rowDirector == null) {
        break missingId;
      }

      id = R.id.row_intro;
      MovieRowView rowIntro = rootView.findViewById(id);
      if (rowIntro == null) {
        break missingId;
      }

      id = R.id.row_length;
      MovieRowView rowLength = rootView.findViewById(id);
      if (rowLength == null) {
        break missingId;
      }

      id = R.id.row_publisher;
      MovieRowView rowPublisher = rootView.findViewById(id);
      if (rowPublisher == null) {
        break missingId;
      }

      id = R.id.row_rating;
      MovieRowView rowRating = rootView.findViewById(id);
      if (rowRating == null) {
        break missingId;
      }

      id = R.id.row_type;
      MovieRowView rowType = rootView.findViewById(id);
      if (rowType == null) {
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

      // Reached only when all fifteen views are found. The root must be a RelativeLayout for the
      // cast.
      return new MovieDetailBinding((RelativeLayout) rootView, buttonBoard, buttonTrailer,
          layoutScroll, layoutTop, lineTop, pageCtrl, rowActor, rowDirector, rowIntro, rowLength,
          rowPublisher, rowRating, rowType, scrollView, textName);
    }
    // Example: if row_intro is missing after the eight ids before it resolved, the name ends in
    // id/row_intro and the six later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
