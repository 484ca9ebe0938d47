/*
 * Row holder for one board message. The constructor looks up the message, name and time TextViews
 * and the background view once. bindItem then fills them from a BoardMessage and picks the blue
 * own-message background or the red background for others.
 */
package com.alritix.android.shrchiuan.board;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.alritix.android.shrchiuan.R;
import com.alritix.android.view.recycler.ItemViewHolder;
import com.alritix.util.DeviceUtils;

public final class MessageViewHolder extends ItemViewHolder<BoardMessage> {
   private final TextView messageView;
   private final TextView nameView;
   private final TextView timeView;
   private final View backgroundView;

   // messages sent from this device get the "mine" background
   @Override
   public void bindItem(BoardMessage data, int position) {
      // A null deviceId always gets the red background. Otherwise the id must exactly equal
      // DeviceUtils.getDeviceId for this view's context; for example, equal ids give my_msg_blue.
      this.backgroundView.setBackgroundResource(data.getDeviceId() != null && Intrinsics.areEqual(data.getDeviceId(), DeviceUtils.getDeviceId(this.backgroundView.getContext())) ? R.drawable.my_msg_blue : R.drawable.others_msg_red);
      this.messageView.setText(data.getMessage());
      this.nameView.setText(data.getName());
      this.timeView.setText(data.getTime());
   }

   public MessageViewHolder(View itemView) {
      // second argument falls back to its default value
      super(itemView, null, 2, null);
      // The casts assume these ids are TextViews in the inflated item layout. An id that is
      // missing leaves a null field, which then fails in bindItem.
      View view = itemView.findViewById(R.id.text_msg);
      this.messageView = (TextView)view;
      view = itemView.findViewById(R.id.text_name);
      this.nameView = (TextView)view;
      view = itemView.findViewById(R.id.text_time);
      this.timeView = (TextView)view;
      view = itemView.findViewById(R.id.layout_background);
      this.backgroundView = view;
   }
}
