/*
 * Shows a list of image strings handed in through the intent as full-size pages that the user
 * swipes through. initView copies the "imgs" string list into the imgs field. The pager adapter
 * set in initData reads that same list for its page count and for each page's image, which Glide
 * loads into a fresh ImageView.
 */
package com.solrerio.solrerio.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrerio.R;
import com.solrerio.solrerio.base.BaseActivity;
import com.solrerio.solrerio.widget.MyBackView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the images of the "imgs" extra full size, one page each, starting at the first.
 */
public class BigImgActivity extends BaseActivity {
    @BindView(R.id.viewpager_img)
    ViewPager viewpager_img;
    @BindView(R.id.mybackview)
    MyBackView mybackview;

    /**
     * Starts empty and is filled only from the intent, so a missing extra leaves zero pages. The
     * adapter reads this list live, so any later change to it needs notifyDataSetChanged.
     */
    private List<String> imgs = new ArrayList<>();

    @Override
    protected void initView() {
        mybackview.setTitleText("查看大图");
        List<String> list = getIntent().getStringArrayListExtra("imgs");
        if (list != null) {
            imgs.addAll(list);
        }
    }

    @Override
    protected void initData() {
        viewpager_img.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgs.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(BigImgActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads asynchronously into the new view. DiskCacheStrategy.ALL keeps both
                // the fetched source and the resized result on disk, so swiping back to a page
                // reads it from disk.
                Glide.with(BigImgActivity.this)
                        .load(imgs.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    @Override
    protected int getFragmentContentId() {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_img;
    }
}
