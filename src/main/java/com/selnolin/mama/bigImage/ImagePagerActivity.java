/*
 * Full-screen pager that shows one remote image per page for the URL array in the intent, starting
 * at the requested index. The adapter creates each ImageView on demand and removes it when the
 * pager discards that page.
 */
package com.selnolin.mama.bigImage;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selnolin.mama.R;
import com.squareup.picasso.Picasso;

// 大图浏览：extras image_urls（地址数组）、image_index（起始页）
public class ImagePagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // image_urls is required because getCount reads its length.
        final String[] urls = getIntent().getStringArrayExtra("image_urls");
        ViewPager pager = new ViewPager(this);
        // Giving the pager built in code an id lets the framework save and restore its state.
        pager.setId(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, so an identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                // The same placeholder image shows while loading and stays if the load fails.
                Picasso.with(ImagePagerActivity.this).load(urls[position]).placeholder(R.mipmap.moren).error(R.mipmap.moren).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This runs after the adapter is attached because ViewPager ignores setCurrentItem without
        // one. An index past the last page is clamped to the last page.
        pager.setCurrentItem(getIntent().getIntExtra("image_index", 0));
        setContentView(pager);
    }
}
