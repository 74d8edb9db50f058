// Stand-in for the image popup library (com.ceylonlabs.imageviewpopup): shows the last image it was
// given in a dialog, full screen when so set, closed by a tap on the image when so set.
package com.ceylonlabs.imageviewpopup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class ImagePopup {

    private final Context context;
    private final ImageView image;
    private boolean fullScreen, closeOnClick;

    public ImagePopup(Context context) {
        this.context = context;
        image = new ImageView(context);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setImageOnClickClose(boolean closeOnClick) {
        this.closeOnClick = closeOnClick;
    }

    public void initiatePopup(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void initiatePopupWithPicasso(String imageUrl) {
        Picasso.with(context).load(imageUrl).into(image);
    }

    public void viewPopup() {
        final Dialog dialog = new Dialog(context, fullScreen
                ? android.R.style.Theme_Black_NoTitleBar_Fullscreen : android.R.style.Theme_Dialog);
        if (image.getParent() != null) {
            ((ViewGroup) image.getParent()).removeView(image);
        }
        dialog.setContentView(image);
        image.setOnClickListener(closeOnClick ? new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        } : null);
        dialog.show();
    }
}
