/*
 * Holds typed references to the four required child views of layout_board_msg_item and to its
 * LinearLayout root. Both inflate overloads build the tree and pass its root to bind. bind
 * resolves each child by id and throws on the first one that is absent. bind also accepts a tree
 * inflated elsewhere.
 */
package com.alritix.android.shrchiuan.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alritix.android.shrchiuan.R;

public final class BoardMsgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout layoutBackground;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textTime;

  private BoardMsgItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout layoutBackground, @NonNull TextView textMsg,
      @NonNull TextView textName, @NonNull TextView textTime) {
    this.rootView = rootView;
    this.layoutBackground = layoutBackground;
    this.textMsg = textMsg;
    this.textName = textName;
    this.textTime = textTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoardMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoardMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent. When parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_board_msg_item, parent, false);
    if (attachToParent) {
      // The root is attached by hand after inflation, so a true attachToParent needs a non-null
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoardMsgItemBinding bind(@NonNull View rootView) {
    // Look up each required view; on the first missing one, break out with its id.
    int id;
    missingId: {
      id = R.id.layout_background;
      RelativeLayout layoutBackground = rootView.findViewById(id);
      if (layoutBackground == null) {
        break missingId;
      }

      id = R.id.text_msg;
      TextView textMsg = rootView.findViewById(id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_name;
      TextView textName = rootView.findViewById(id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.text_time;
      TextView textTime = rootView.findViewById(id);
      if (textTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new BoardMsgItemBinding((LinearLayout) rootView, layoutBackground, textMsg, textName,
          textTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if layout_background and text_msg resolve but text_name does not, the message
    // names text_name and text_time is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
