/*
 * Collects the ten required views of activity_movie_board as final fields beside the
 * RelativeLayout root, among them a RecyclerView, an ExtendedEditText and a send button. Both
 * inflate overloads inflate detached and then call bind. bind resolves the ids alphabetically from
 * button_send to text_name and throws naming the first one that is absent, so no partly filled
 * binding is returned.
 */
package com.alritix.android.shrchiuan.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.alritix.android.shrchiuan.R;
import com.alritix.android.view.text.ExtendedEditText;

public final class MovieBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonSend;

  /**
   * Typed ImageView, so the view under button_trailer must be an ImageView or bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView buttonTrailer;

  @NonNull
  public final ExtendedEditText editMsg;

  /**
   * Plain View type, so any view class is accepted under layout_keyboard_padding.
   */
  @NonNull
  public final View layoutKeyboardPadding;

  @NonNull
  public final RelativeLayout layoutSend;

  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final View lineTop;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textEmptyHint;

  @NonNull
  public final TextView textName;

  private MovieBoardBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonSend,
      @NonNull ImageView buttonTrailer, @NonNull ExtendedEditText editMsg,
      @NonNull View layoutKeyboardPadding, @NonNull RelativeLayout layoutSend,
      @NonNull RelativeLayout layoutTop, @NonNull View lineTop,
      @NonNull RecyclerView recyclerView, @NonNull TextView textEmptyHint,
      @NonNull TextView textName) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.buttonTrailer = buttonTrailer;
    this.editMsg = editMsg;
    this.layoutKeyboardPadding = layoutKeyboardPadding;
    this.layoutSend = layoutSend;
    this.layoutTop = layoutTop;
    this.lineTop = lineTop;
    this.recyclerView = recyclerView;
    this.textEmptyHint = textEmptyHint;
    this.textName = textName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MovieBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MovieBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag makes inflate return the layout root. The optional parent only
    // contributes layout params at this point.
    View root = inflater.inflate(R.layout.activity_movie_board, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, and the root is added as its last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MovieBoardBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    // Every failed check breaks out to the throw below, carrying the id that was just tried.
    missingId: {
      id = R.id.button_send;
      Button buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.button_trailer;
      ImageView buttonTrailer = rootView.findViewById(id);
      if (buttonTrailer == null) {
        break missingId;
      }

      id = R.id.edit_msg;
      // The result is cast to ExtendedEditText on assignment, so a view of another class under
      // edit_msg fails with ClassCastException, not the missing-view error.
      ExtendedEditText editMsg = rootView.findViewById(id);
      if (editMsg == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_padding;
      View layoutKeyboardPadding = rootView.findViewById(id);
      if (layoutKeyboardPadding == null) {
        break missingId;
      }

      id = R.id.layout_send;
      RelativeLayout layoutSend = rootView.findViewById(id);
      if (layoutSend == null) {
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

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.text_empty_hint;
      TextView textEmptyHint = rootView.findViewById(id);
      if (textEmptyHint == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root must be a RelativeLayout for this
      // cast.
      return new MovieBoardBinding((RelativeLayout) rootView, buttonSend, buttonTrailer, editMsg,
          layoutKeyboardPadding, layoutSend, layoutTop, lineTop, recyclerView, textEmptyHint,
          textName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if recycler_view is absent after the seven ids before it resolved, the message
    // names recycler_view, and text_empty_hint and text_name are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
