package com.alritix.android.shrchiuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritix.android.shrchiuan.main.MainMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's host under Robolectric: creates the manifest's application and its launcher activity,
 * lets a search that the start runs finish, then prints what the menu shows. Run it with the
 * README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws InterruptedException {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup wall = menu.findViewById(R.id.layout_wall_inner);
        System.out.println("Movie wall: " + wall.getChildCount() + " bricks");
        for (int i = 0; i < wall.getChildCount(); i++) {
            View brick = wall.getChildAt(i);
            System.out.println("  " + text(brick, R.id.text_hall) + " | " + text(brick, R.id.text_rating) + " | "
                    + text(brick, R.id.text_name) + " |" + text(brick, R.id.text_timetable).replace('\t', ' '));
        }
        TextView time = menu.findViewById(R.id.text_update_time_title);
        System.out.println("Updated: " + (time.getVisibility() == View.VISIBLE ? text(menu.getWindow().getDecorView(), R.id.text_update_time) : "(never)"));
        System.out.println("Marquee: " + text(menu.getWindow().getDecorView(), R.id.marquee_view));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getMessage());
        }
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }
}
