/** Stand-in for the unpublished helper library com.wusy.wusylibrary: the title bar. */
package com.wusy.wusylibrary.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Title bar built in code: a back button on the left, the title in the centre, and on the right a
 * "more" icon button and an OK text button. All buttons start hidden. The setters take effect at
 * once, so they may be called before or after build().
 */
public class TitleView extends RelativeLayout {
    private static final int BAR_COLOR = 0xFF1E6FD9;

    private ImageView backButton;
    private TextView titleText;
    private ImageView moreButton;
    private TextView okButton;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(BAR_COLOR);
        setMinimumHeight(dp(48));

        backButton = new ImageView(context);
        backButton.setImageDrawable(new BackArrowDrawable(dp(2)));
        backButton.setScaleType(ImageView.ScaleType.CENTER);
        backButton.setContentDescription("返回");
        backButton.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(dp(48), dp(48));
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backButton, backParams);

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(96);
        titleParams.rightMargin = dp(96);
        addView(titleText, titleParams);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        okButton = new TextView(context);
        okButton.setTextColor(Color.WHITE);
        okButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        okButton.setGravity(Gravity.CENTER);
        okButton.setPadding(dp(12), 0, dp(12), 0);
        okButton.setVisibility(GONE);
        right.addView(okButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        moreButton = new ImageView(context);
        moreButton.setImageResource(android.R.drawable.ic_menu_more);
        moreButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        moreButton.setPadding(dp(12), dp(12), dp(12), dp(12));
        moreButton.setVisibility(GONE);
        right.addView(moreButton, new LinearLayout.LayoutParams(dp(48), dp(48)));
    }

    public TitleView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /** Shows or hides the back button; a click finishes the given activity. */
    public TitleView showBackButton(boolean show, final Activity activity) {
        backButton.setVisibility(show ? VISIBLE : GONE);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return this;
    }

    /** Shows or hides the back button; a click runs the given listener. */
    public TitleView showBackButtonWithListener(boolean show, OnClickListener listener) {
        backButton.setVisibility(show ? VISIBLE : GONE);
        backButton.setOnClickListener(listener);
        return this;
    }

    public TitleView showMoreButton(boolean show, OnClickListener listener) {
        moreButton.setVisibility(show ? VISIBLE : GONE);
        moreButton.setOnClickListener(listener);
        return this;
    }

    public TitleView changeMoreImgResource(int resId) {
        moreButton.setImageResource(resId);
        return this;
    }

    public TitleView showOKButton(String text, boolean show, OnClickListener listener) {
        okButton.setText(text);
        okButton.setVisibility(show ? VISIBLE : GONE);
        okButton.setOnClickListener(listener);
        return this;
    }

    public TitleView changeOkButtonText(String text) {
        okButton.setText(text);
        return this;
    }

    /** Ends the chain of setters; every setter has already taken effect. */
    public TitleView build() {
        return this;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A white "<" chevron, so the bar needs no image resource. */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int strokeWidth) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (paint.getStrokeWidth() * 10);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (paint.getStrokeWidth() * 10);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            path.reset();
            path.moveTo(b.left + w * 0.65f, b.top + h * 0.2f);
            path.lineTo(b.left + w * 0.3f, b.top + h * 0.5f);
            path.lineTo(b.left + w * 0.65f, b.top + h * 0.8f);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
