// Stand-in for the onboarder library's OnboarderActivity (the library can't be had here): an
// AppCompatActivity that shows its pages in a ViewPager, with a skip button and, on the last page, a
// finish button. Its views are built in code, so the app needs no layout of its own for it.
package com.cuneytayyildiz.onboarder;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cuneytayyildiz.onboarder.utils.OnboarderPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public abstract class OnboarderActivity extends AppCompatActivity {

    private final List<OnboarderPage> pages = new ArrayList<>();
    private ViewPager viewPager;
    private View divider;
    private LinearLayout buttonsLayout;
    private Button skipButton;
    private Button finishButton;
    private OnboarderPageChangeListener pageChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout root = new FrameLayout(this);

        viewPager = new ViewPager(this);
        viewPager.setId(View.generateViewId());
        viewPager.setAdapter(new PagesAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateButtons();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(position);
                }
            }
        });
        root.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(this);
        bottom.setOrientation(LinearLayout.VERTICAL);
        divider = new View(this);
        divider.setBackgroundColor(0x33FFFFFF);
        bottom.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(1)));

        buttonsLayout = new LinearLayout(this);
        buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
        skipButton = newButton("Skip");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipButtonPressed();
            }
        });
        finishButton = newButton("Finish");
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinishButtonPressed();
            }
        });
        // This stub has only Skip and Finish, with no page indicator dots and no next button,
        // unlike the library's activity, which shows both.
        buttonsLayout.addView(skipButton, new LinearLayout.LayoutParams(0, dp(56), 1));
        buttonsLayout.addView(finishButton, new LinearLayout.LayoutParams(0, dp(56), 1));
        bottom.addView(buttonsLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(bottom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
        updateButtons();
    }

    public void initOnboardingPages(List<OnboarderPage> onboarderPages) {
        pages.clear();
        pages.addAll(onboarderPages);
        viewPager.getAdapter().notifyDataSetChanged();
        updateButtons();
    }

    public void setSkipButtonTitle(CharSequence title) {
        skipButton.setText(title);
    }

    public void setFinishButtonTitle(CharSequence title) {
        finishButton.setText(title);
    }

    public void setOnboarderPageChangeListener(OnboarderPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * The colour of the line above the buttons, a colour resource id like the pages' colours.
     */
    public void setDividerColor(int color) {
        divider.setBackgroundColor(ContextCompat.getColor(this, color));
    }

    /**
     * Lays a translucent black over the page colour behind the buttons.
     */
    public void shouldDarkenButtonsLayout(boolean darken) {
        buttonsLayout.setBackgroundColor(darken ? 0x33000000 : Color.TRANSPARENT);
    }

    public abstract void onFinishButtonPressed();

    /**
     * By default skipping goes to the last page.
     */
    protected void onSkipButtonPressed() {
        if (!pages.isEmpty()) {
            viewPager.setCurrentItem(pages.size() - 1, true);
        }
    }

    private void updateButtons() {
        boolean last = pages.isEmpty() || viewPager.getCurrentItem() == pages.size() - 1;
        finishButton.setVisibility(last ? View.VISIBLE : View.INVISIBLE);
        skipButton.setVisibility(last ? View.INVISIBLE : View.VISIBLE);
    }

    private Button newButton(String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    private int dp(float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    private View pageView(OnboarderPage page) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(dp(32), dp(32), dp(32), dp(88));
        if (page.backgroundColor != 0) {
            layout.setBackgroundColor(ContextCompat.getColor(this, page.backgroundColor));
        }

        ImageView image = new ImageView(this);
        if (page.imageResourceId != 0) {
            image.setImageResource(page.imageResourceId);
        }
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1);
        imageParams.gravity = Gravity.CENTER_HORIZONTAL;
        layout.addView(image, imageParams);

        TextView title = new TextView(this);
        title.setText(page.title);
        title.setGravity(Gravity.CENTER);
        if (page.titleColor != 0) {
            title.setTextColor(ContextCompat.getColor(this, page.titleColor));
        }
        if (page.titleTextSize > 0) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, page.titleTextSize);
        }
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(24);
        layout.addView(title, titleParams);

        TextView description = new TextView(this);
        description.setText(page.description);
        description.setGravity(page.multilineDescriptionCentered ? Gravity.CENTER : Gravity.START);
        if (page.descriptionColor != 0) {
            description.setTextColor(ContextCompat.getColor(this, page.descriptionColor));
        }
        if (page.descriptionTextSize > 0) {
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, page.descriptionTextSize);
        }
        LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descriptionParams.topMargin = dp(12);
        layout.addView(description, descriptionParams);
        return layout;
    }

    private class PagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pageView(pages.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
