package com.solbevel.youcai.view;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

/**
 * Gold coins falling through the view: each flake drops at its own speed from above the top,
 * turns as it falls and starts again above the top once it leaves the bottom. The animation runs
 * while the view is attached to a window.
 */
public class FlakeView extends View {
    private final ArrayList<Flake> flakes = new ArrayList<Flake>();
    private final Random random = new Random();
    private final Paint coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private TimeAnimator animator;

    private static class Flake {
        float x, y;
        float radius;
        float speed;       // pixels per second
        float rotation;    // degrees
        float rotationSpeed;
    }

    public FlakeView(Context context) {
        this(context, null);
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        coinPaint.setColor(Color.parseColor("#FFD43B"));
        rimPaint.setColor(Color.parseColor("#E0A800"));
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(2 * density);
        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener() {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime) {
                float seconds = deltaTime / 1000f;
                int height = getHeight();
                for (Flake flake : flakes) {
                    flake.y += flake.speed * seconds;
                    flake.rotation += flake.rotationSpeed * seconds;
                    if (height > 0 && flake.y - flake.radius > height) {
                        reset(flake, false);
                    }
                }
                invalidate();
            }
        });
    }

    /**
     * Adds quantity coins, spread above the top edge so they enter one after another.
     */
    public void addFlakes(int quantity) {
        for (int i = 0; i < quantity; i++) {
            Flake flake = new Flake();
            reset(flake, true);
            flakes.add(flake);
        }
    }

    private void reset(Flake flake, boolean spreadAbove) {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        flake.radius = (8 + random.nextFloat() * 10) * density;
        flake.x = random.nextFloat() * width;
        flake.y = spreadAbove ? -flake.radius - random.nextFloat() * height : -flake.radius;
        flake.speed = (120 + random.nextFloat() * 250) * density;
        flake.rotation = random.nextFloat() * 180;
        flake.rotationSpeed = random.nextFloat() * 180 - 90;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake flake : flakes) {
            canvas.save();
            canvas.translate(flake.x, flake.y);
            canvas.rotate(flake.rotation);
            // A coin seen turning: its width shrinks with the rotation.
            float scaleX = (float) Math.max(0.2, Math.abs(Math.cos(Math.toRadians(flake.rotation))));
            canvas.scale(scaleX, 1f);
            canvas.drawCircle(0, 0, flake.radius, coinPaint);
            canvas.drawCircle(0, 0, flake.radius * 0.7f, rimPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }
}
