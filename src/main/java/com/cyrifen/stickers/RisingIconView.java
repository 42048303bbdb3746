/*
 * Draws eight copies of one icon rising from below the bottom edge to past the top, each with its
 * own size, opacity, speed and rotation. Bubbles are created on each size change; a TimeAnimator
 * started on attach moves them up by speed times elapsed time, and any bubble wholly above the top
 * is reset to a new random state below the bottom. onDraw skips bubbles outside the view and turns
 * each by its height. The Random is seeded with 10, so every instance produces the same sequence.
 */
package com.cyrifen.stickers;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Random;

public class RisingIconView extends View {
    public TimeAnimator animator;
    public Drawable icon;
    public float maxSpeed;
    public float iconRadius;
    /**
     * Entries stay null until onSizeChanged fills them.
     */
    public final Bubble[] bubbles = new Bubble[8];
    public final Random random = new Random(10);

    private static class Bubble {
        public float posX;
        public float posY;
        public float scale;
        public float alpha;
        public float speed;
    }

    public RisingIconView(Context context) {
        super(context);
        init();
    }

    public RisingIconView(Context context, AttributeSet attributes) {
        super(context, attributes);
        init();
    }

    public RisingIconView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        init();
    }

    public final void init() {
        setIcon(R.drawable.like);
        // Half the larger intrinsic side; a bubble at scale s is drawn as a square of half-width s
        // times iconRadius.
        this.iconRadius = Math.max(this.icon.getIntrinsicWidth(), this.icon.getIntrinsicHeight()) / 2.0f;
        // 300 dp per second in pixels, for example 900 px/s at density 3.
        this.maxSpeed = 300.0f * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach, since detach clears the field.
        this.animator = new TimeAnimator();
        this.animator.setTimeListener(new AnimationTickListener(this));
        this.animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
        this.animator.setTimeListener(null);
        this.animator.removeAllListeners();
        this.animator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        for (Bubble bubble : this.bubbles) {
            float width = bubble.scale * this.iconRadius;
            // Only draw icons that are at least partly inside the view
            if (bubble.posY + width >= 0.0f && bubble.posY - width <= height) {
                int restoreCount = canvas.save();
                canvas.translate(bubble.posX, bubble.posY);
                // The angle grows with distance from the top: height 1000, posY 500 and half-width
                // 50 give 360 × 550 / 1000 = 198 degrees.
                canvas.rotate((360.0f * (bubble.posY + width)) / height);
                int widthInt = Math.round(width);
                // The one drawable is shared by all bubbles, so bounds and alpha are set for each
                // bubble before it is drawn.
                this.icon.setBounds(-widthInt, -widthInt, widthInt, widthInt);
                this.icon.setAlpha(Math.min(255, Math.round(255.0f * bubble.alpha)));
                this.icon.draw(canvas);
                canvas.restoreToCount(restoreCount);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        for (int i = 0; i < this.bubbles.length; i++) {
            Bubble bubble = new Bubble();
            resetBubble(bubble, width, height);
            this.bubbles[i] = bubble;
        }
    }

    public void setIcon(int resId) {
        this.icon = ContextCompat.getDrawable(getContext(), resId);
    }

    public static void advance(RisingIconView risingIconView, float timeDeltaMs) {
        float timeDeltaSec = timeDeltaMs / 1000.0f;
        int width = risingIconView.getWidth();
        int height = risingIconView.getHeight();
        for (Bubble bubble : risingIconView.bubbles) {
            // At 450 px/s, a 16 ms frame moves a bubble 7.2 px up.
            bubble.posY -= timeDeltaSec * bubble.speed;
            // A bubble is reset only after its bottom edge has passed above the top.
            if (bubble.posY + (bubble.scale * risingIconView.iconRadius) < 0.0f) {
                risingIconView.resetBubble(bubble, width, height);
            }
        }
    }

    public final void resetBubble(Bubble bubble, int w, int h) {
        // Scale falls in the range 0.4 up to but not including 0.9.
        bubble.scale = (this.random.nextFloat() * 0.5f) + 0.4f;
        bubble.posX = this.random.nextFloat() * w;
        bubble.posY = h;
        bubble.posY += bubble.scale * this.iconRadius;
        // An extra random drop of up to a quarter of the height staggers when bubbles come into
        // view.
        bubble.posY += (this.random.nextFloat() * h) / 4.0f;
        // Alpha ranges from 0.32 to below 1.52; drawing caps it at fully opaque.
        bubble.alpha = (this.random.nextFloat() * 0.8f) + (bubble.scale * 0.8f);
        // Scale 0.5, alpha 1.0 and maxSpeed 900 give 450 px/s, so larger, more opaque icons rise
        // faster.
        bubble.speed = (bubble.alpha * this.maxSpeed) * bubble.scale;
    }
}
