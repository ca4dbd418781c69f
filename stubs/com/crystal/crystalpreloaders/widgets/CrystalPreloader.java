package com.crystal.crystalpreloaders.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CrystalPreloaders library, which no package registry here serves: a plain
 * loading view that draws one solid circle.
 */
public class CrystalPreloader extends View
{
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrystalPreloader(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        paint.setColor(Color.rgb(255, 193, 7));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // One still circle; the library's preloaders animate.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
