/* Stand-in for Baidu's map view (a renderer, not rebuilt): a plain area over a fixed span of degrees; a tap picks the point under it and marks it. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private static final double NORTH = 39.95, WEST = 116.35, SPAN = 0.1;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnMapClickListener listener;
    private float markX = -1, markY = -1;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xDD, 0xEE, 0xD8));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            markX = event.getX();
            markY = event.getY();
            invalidate();
            if (listener != null) {
                // Taps map linearly onto a fixed 0.1° square from 39.95 N, 116.35 E, unlike
                // Baidu's map, where the point follows the shown centre and zoom.
                listener.onMapClick(new LatLng(NORTH - SPAN * markY / getHeight(), WEST + SPAN * markX / getWidth()));
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (markX >= 0) {
            paint.setColor(Color.RED);
            canvas.drawCircle(markX, markY, 16, paint);
        }
    }
}
