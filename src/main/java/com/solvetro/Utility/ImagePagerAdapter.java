/*
 * Shows one image URL per ViewPager page through Picasso. Tapping a page opens a full-screen
 * dialog that starts at the tapped image, and its previous and next buttons step through the same
 * array with wrap-around. The dialog buttons and the tap handler share the field position, and
 * each tap resets it before a new dialog opens.
 */
package com.solvetro.Utility;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvetro.R;
import com.squareup.picasso.Picasso;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    LayoutInflater inflater;
    String[] images;
    /**
     * This is the image index shown in the full-screen dialog. A tap on a page sets it to that
     * page.
     */
    int position = 0;

    public ImagePagerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated root, and both this method and destroyItem cast it
        // to LinearLayout. The root of imagepager_adapter_view must therefore be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.imagepager_adapter_view, container, false);

        final ImageView imageView = itemView.findViewById(R.id.imageView);
        Log.e("URL_IMG", images[position]);
        // URLs are trimmed before loading. fit() resizes the image to the ImageView's size, so
        // Picasso waits until that view has been measured.
        Picasso.with(context).load(images[position].trim()).fit().into(imageView);
        container.addView(itemView, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole array is passed, and the dialog opens at the tapped page.
                ImagePagerAdapter.this.position = position;
                showImageDialog(images);
            }
        });
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }


    public void showImageDialog(final String [] strings){
        // count is fixed when the dialog opens and serves as the wrap bound for both buttons.
        final int count = strings.length ;
        final Dialog dialog = new Dialog(context,R.style.MyDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.show_image_layout,null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setWindowAnimations(R.style.styleDialogTransparent);
        AppCompatButton previous_btn = dialog.findViewById(R.id.previous_btn);
        final ImageView imageView = dialog.findViewById(R.id.myimage);
        // Unlike the button handlers, this first load sets no placeholder or error image.
        Picasso.with(context).load(strings[position].trim()).into(imageView);
        previous_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position--;
                // For example, with count 3 and position 0, previous gives -1, which wraps to 2.
                if (position == -1) {
                    position = count - 1;
                }
                Picasso.with(context).load(strings[position].trim()).placeholder(R.drawable.background_default_gym).error(R.drawable.background_default_gym).into(imageView);
            }
        });
        AppCompatButton next_btn = dialog.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position++;
                // For example, with count 3 and position 2, next gives 3, which wraps to 0.
                if (position == count) {
                    position = 0;
                }
                Picasso.with(context).load(strings[position].trim()).placeholder(R.drawable.background_default_gym).error(R.drawable.background_default_gym).into(imageView);
            }
        });
        AppCompatImageButton close_btn = dialog.findViewById(R.id.close_btn);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        // Every tap builds and shows a new dialog, which is not tied to the page's lifecycle.
        dialog.show();
    }
}
