/*
 * Shows a swipeable series of four full-screen guide images with a row of indicator dots, and is
 * left through an enter button. onCreate builds the image views and dots first and only then
 * attaches the pager, because the adapter and the page callbacks read the lists built there. Page
 * changes move the highlight between dots and track the current page in selectedPage. The enter
 * button is visible only on the last page. Pressing it records in preferences that the guide has
 * been seen, opens MainActivity and closes this screen.
 */
package net.brareto.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brareto.app.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    List<ImageView> imageViews = new ArrayList<ImageView>();
    int[] imageViews_yindao = {R.drawable.cow1, R.drawable.cow2s, R.drawable.cow3, R.drawable.cow4};
    ImageView[] imageViews_Indicator;
    private LinearLayout linear_LL;
    /**
     * Index of the page whose dot is highlighted; onPageSelected reads it to reset the old dot
     * before moving the highlight.
     */
    int selectedPage = 0;
    ImageView tv_enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initData();
        initView();
    }


    private void initView() {
        ViewPager vp = (ViewPager) findViewById(R.id.guide_viewpager);
        vp.setOnPageChangeListener(this);
        vp.setAdapter(new MyAdpater());
        tv_enter = (ImageView) findViewById(R.id.tv_enter);
        tv_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writes isFirst=false into the private isFirstLogin preferences; commit() writes
                // synchronously, so the flag is stored before the next screen starts.
                SharedPreferences spf = getSharedPreferences("isFirstLogin", MODE_PRIVATE);
                spf.edit().putBoolean("isFirst", false).commit();
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    /**
     * Builds one image view and one indicator dot per drawable at the same index, so
     * imageViews.get(i), imageViews_Indicator[i] and page i all match; with four drawables that
     * gives pages 0 to 3.
     */
    private void initData() {
        linear_LL = (LinearLayout) findViewById(R.id.guide_ll);
        imageViews_Indicator = new ImageView[imageViews_yindao.length];
        for (int i = 0; i < imageViews_yindao.length; i++) {
            ImageView im = new ImageView(getBaseContext());
            im.setScaleType(ImageView.ScaleType.FIT_XY);
            im.setImageResource(imageViews_yindao[i]);
            imageViews.add(im);

            ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.drawable.indicator);
            indicator.setPadding(10, 0, 0, 0);
            linear_LL.addView(indicator);
            imageViews_Indicator[i] = indicator;
        }


    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The pager does not report page 0 as selected when it first appears, so the first dot is
        // highlighted here while page 0 is still current.
        if (selectedPage == 0) {
            imageViews_Indicator[0].setImageResource(R.drawable.selectindicator);
        }
    }


    @Override
    public void onPageSelected(int position) {
        // Example: moving from page 0 to page 1 highlights dot 1, restores dot 0 and sets
        // selectedPage to 1. Reaching page 3 (length - 1) shows the enter button, and any other
        // page hides it.
        if (selectedPage == position) {
            imageViews_Indicator[position].setImageResource(R.drawable.selectindicator);
        } else {
            imageViews_Indicator[position].setImageResource(R.drawable.selectindicator);
            imageViews_Indicator[selectedPage].setImageResource(R.drawable.indicator);
            selectedPage = position;

        }
        if (position == imageViews_yindao.length - 1) {
            tv_enter.setVisibility(View.VISIBLE);
        } else {
            tv_enter.setVisibility(View.GONE);

        }

    }


    class MyAdpater extends PagerAdapter {

        /**
         * Pages reuse the views built in initData rather than creating new ones; the view itself
         * is returned as the page key, which is why isViewFromObject can compare by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
