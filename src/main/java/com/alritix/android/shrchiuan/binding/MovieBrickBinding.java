/*
 * Binds the seven required views of movie_brick_view to final fields next to its RelativeLayout
 * root, among them the rating image and text and the hall, name and timetable text. Only the
 * three-argument inflate exists here, so callers always state a parent and whether to attach. It
 * inflates detached, attaches if asked, then calls bind. bind checks the ids in alphabetical order
 * and throws on the first absent one.
 */
package com.alritix.android.shrchiuan.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alritix.android.shrchiuan.R;

public final class MovieBrickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageRating;

  @NonNull
  public final ImageView imageSms;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final TextView textHall;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textRating;

  @NonNull
  public final TextView textTimetable;

  private MovieBrickBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageRating,
      @NonNull ImageView imageSms, @NonNull LinearLayout layoutRating, @NonNull TextView textHall,
      @NonNull TextView textName, @NonNull TextView textRating,
      @NonNull TextView textTimetable) {
    this.rootView = rootView;
    this.imageRating = imageRating;
    this.imageSms = imageSms;
    this.layoutRating = layoutRating;
    this.textHall = textHall;
    this.textName = textName;
    this.textRating = textRating;
    this.textTimetable = textTimetable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieBrickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.movie_brick_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieBrickBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // Breaking out skips the constructor call and leaves id at the lookup that failed.
    missingId: {
      id = R.id.image_rating;
      ImageView imageRating = rootView.findViewById(id);
      if (imageRating == null) {
        break missingId;
      }

      id = R.id.image_sms;
      ImageView imageSms = rootView.findViewById(id);
      if (imageSms == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      LinearLayout layoutRating = rootView.findViewById(id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.text_hall;
      TextView textHall = rootView.findViewById(id);
      if (textHall == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_rating;
      TextView textRating = rootView.findViewById(id);
      if (textRating == null) {
        break missingId;
      }

      id = R.id.text_timetable;
      TextView textTimetable = rootView.findViewById(id);
      if (textTimetable == null) {
        break missingId;
      }

      // Built only after all seven views are found. A root that is not a RelativeLayout fails this
      // cast.
      return new MovieBrickBinding((RelativeLayout) rootView, imageRating, imageSms, layoutRating,
          textHall, textName, textRating, textTimetable);
    }
    // Example: with image_rating and image_sms present but layout_rating missing, the name
    // resolved here ends in id/layout_rating and the four later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
