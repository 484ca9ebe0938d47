/*
 * Parses PolygonShapes from JSON with Gson, then checks point-in-shape tests on a concave outline.
 * It also checks how PolygonView scales the shapes into its bounds and reports taps on shapes and
 * marks. The scaled coordinates are read back from the same shape objects that were passed to the
 * view, so the view changes them in place.
 */
package com.alritix.android.view.polygon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PolygonViewTest {
    private static ArrayList<PolygonShape> shapes(String json) {
        return new Gson().fromJson(json, new TypeToken<ArrayList<PolygonShape>>() {}.getType());
    }

    private static String points(String... xy) {
        // Builds a JSON array of x, y objects; a comma goes before every point once the builder
        // holds more than the opening bracket.
        StringBuilder json = new StringBuilder("[");
        for (String point : xy) {
            String[] parts = point.split(",");
            json.append(json.length() > 1 ? "," : "").append("{\"x\":").append(parts[0]).append(",\"y\":").append(parts[1]).append('}');
        }
        return json.append(']').toString();
    }

    @Test
    public void containsFollowsTheOutlineOfAConcaveShape() {
        // a U: 30 wide, 20 high, with a 10 x 10 notch cut into the top middle
        PolygonShape shape = shapes("[{\"points\":" + points("0,0", "10,0", "10,10", "20,10", "20,0", "30,0",
                "30,20", "0,20") + "}]").get(0);
        assertTrue(shape.contains(new PointF(5, 5)));
        assertTrue(shape.contains(new PointF(15, 15)));
        // (15, 5) lies inside the notch, which the outline goes around, so it counts as outside
        // even though it is within the bounding box.
        assertFalse(shape.contains(new PointF(15, 5)));
        assertFalse(shape.contains(new PointF(35, 15)));
        // Points to the right of and just above the shape are outside too.
        assertFalse(shape.contains(new PointF(15, -1)));
    }

    @Test
    public void shapesAreScaledCentredAndTapsReported() {
        ArrayList<PolygonShape> polygons = shapes("[{\"points\":" + points("0,0", "100,0", "100,100", "0,100")
                + ",\"color\":{\"value\":-16711936}},{\"points\":" + points("100,0", "200,0", "200,100", "100,100")
                + ",\"marks\":[{\"title\":\"A\",\"position\":{\"x\":150,\"y\":50},\"color\":{\"value\":-65536}}]}]");
        PolygonView view = new PolygonView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        List<String> taps = new ArrayList<>();
        PolygonListener listener = new PolygonListener() {
            public void onPolygonClicked(PolygonShape polygon) { taps.add("polygon " + polygons.indexOf(polygon)); }

            public void onMarkClicked(PolygonMark mark, PolygonShape polygon) {
                taps.add("mark " + mark.getTitle() + " of " + polygons.indexOf(polygon));
            }
        };
        view.setPolygonListener(listener);
        // The shapes are given in a 200 x 100 space.
        view.setPolygons(polygons, 200, 100);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        // scale 2 (the smaller of 400/200 and 300/100), then moved 50 down to the middle
        assertEquals(new PointF(200, 250), polygons.get(0).getPoints().get(2));
        assertEquals(new PointF(300, 150), polygons.get(1).getMarks().get(0).getPosition());
        for (float[] at : new float[][] {{100, 150}, {310, 140}, {250, 70}, {100, 20}}) {
            view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
            view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0], at[1], 0));
        }
        // The first tap lands in the first square, and the second lands 10 px off the mark on each
        // axis, so it reports the mark with its shape. The third lands inside the second square
        // with no report expected, and the fourth, at y 20, falls in the empty band above the
        // shapes.
        assertEquals(List.of("polygon 0", "mark A of 1"), taps);
    }
}
