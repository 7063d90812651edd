/** Stand-in for the unpublished helper library com.wusy.wusylibrary: an auto-advancing image banner. */
package com.wusy.wusylibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wusy.wusylibrary.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: one page per CarouselBean (its image resource, or its image url loaded through
 * ImageLoaderUtil), the caption of the current page in a bar along the bottom, a click callback,
 * and, while running, a move to the next page every few seconds.
 */
public class CarouselView extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    private ViewPager viewPager;
    private TextView descView;
    private List<CarouselBean> list = new ArrayList<>();
    private boolean running;
    private OnImageClickListener onImageClickListener;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size(), true);
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        float density = getResources().getDisplayMetrics().density;
        descView = new TextView(context);
        descView.setTextColor(Color.WHITE);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        descView.setBackgroundColor(0x80000000);
        descView.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        addView(descView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                descView.setText(list.get(position).getImgDescs());
            }
        });
    }

    /** Shows the given items from the first one. */
    public void init(List<CarouselBean> beans) {
        list = new ArrayList<>(beans);
        viewPager.setAdapter(new CarouselAdapter());
        descView.setText(list.isEmpty() ? "" : list.get(0).getImgDescs());
    }

    public void setDescVisible(boolean visible) {
        descView.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Background colour of the caption bar, given as a colour resource id. */
    public void setBottomViewBackGroundColor(int colorRes) {
        descView.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /** Starts or stops moving to the next page every few seconds. */
    public void setIsRunningCarousel(boolean run) {
        running = run;
        removeCallbacks(advance);
        if (running) {
            postDelayed(advance, INTERVAL_MS);
        }
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        onImageClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(advance);
        if (running) {
            postDelayed(advance, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private class CarouselAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final CarouselBean bean = list.get(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (bean.getImgUrl() != null) {
                ImageLoaderUtil.getInstance(container.getContext()).loadingImage(bean.getImgUrl(), imageView);
            } else {
                imageView.setImageResource(bean.getImgResource());
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onImageClickListener != null) {
                        onImageClickListener.onClick(bean);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** One page: an image resource or url, its caption and the id a click hands on. */
    public static class CarouselBean {
        private int imgResource;
        private String imgUrl;
        private String imgDescs;
        private String skipId;

        public int getImgResource() {
            return imgResource;
        }

        public void setImgResource(int imgResource) {
            this.imgResource = imgResource;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgDescs() {
            return imgDescs;
        }

        public void setImgDescs(String imgDescs) {
            this.imgDescs = imgDescs;
        }

        public String getSkipId() {
            return skipId;
        }

        public void setSkipId(String skipId) {
            this.skipId = skipId;
        }
    }

    /** Called with the item whose image was clicked. */
    public interface OnImageClickListener {
        void onClick(CarouselBean carouselBean);
    }
}
