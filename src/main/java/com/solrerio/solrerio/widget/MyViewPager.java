/*
 * A banner pager. setViews turns each map into a centre-cropped ImageView that Glide loads from
 * the map's "imgUrl" value. It then installs a new adapter over that fixed list of views. Pages
 * are made once: the adapter adds and removes the same ImageView objects as the pager attaches and
 * detaches positions.
 */
package com.solrerio.solrerio.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home banner: one page per entry, each showing the image at the entry's "imgUrl". Give it a fixed
 * height in the layout.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the pages with the images of list. */
    public void setViews(List<Map<String, String>> list) {
        final List<ImageView> pages = new ArrayList<>();
        // Makes one page per entry, in list order. An empty list gives an adapter with zero pages.
        for (Map<String, String> item : list) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Glide loads into the view asynchronously. DiskCacheStrategy.ALL keeps both the
            // source and the resized image on disk. A map without the "imgUrl" key passes null to
            // load.
            Glide.with(getContext()).load(item.get("imgUrl")).diskCacheStrategy(DiskCacheStrategy.ALL).into(image);
            pages.add(image);
        }
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object for each position is the ImageView itself, because
                // instantiateItem returns it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returns the same view it adds, so identity matching in isViewFromObject works.
                // destroyItem detaches the view but leaves it in pages, so the view can be added
                // again later.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
