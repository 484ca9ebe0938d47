/*
 * Callbacks PolygonView sends on touch release, for a tapped shape or for a tapped mark together
 * with its shape.
 */
package com.alritix.android.view.polygon;

public interface PolygonListener {
    void onPolygonClicked(PolygonShape aPolygon);

    void onMarkClicked(PolygonMark mark, PolygonShape aPolygon);
}
