package com.LorsaRen.ninestar.Custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * ImageView that shows an image from a URL through the app's Volley ImageLoader. The default image
 * shows until the bitmap arrives, the error image if loading fails.
 */
public class FeedImageView extends ImageView {

    private String url;
    private int defaultImageId;
    private int errorImageId;
    private ImageLoader imageLoader;
    // The current request; null when nothing was asked for yet or it was cancelled.
    private ImageLoader.ImageContainer imageContainer;

    public FeedImageView(Context context) {
        super(context);
    }

    public FeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        loadImage();
    }

    public void setDefaultImageResId(int defaultImage) {
        defaultImageId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        errorImageId = errorImage;
    }

    private void loadImage() {
        if (imageLoader == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            cancelRequest();
            showDefaultImage();
            return;
        }

        if (imageContainer != null && url.equals(imageContainer.getRequestUrl())) {
            // Same URL: keep the running request, or show again the bitmap already loaded
            // (callers reset the image before each setImageUrl).
            if (imageContainer.getBitmap() != null) {
                setImageBitmap(imageContainer.getBitmap());
            }
            return;
        }

        cancelRequest();
        showDefaultImage();

        imageContainer = imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Forget the failed request, so the next setImageUrl tries again.
                imageContainer = null;
                if (errorImageId != 0) {
                    setImageResource(errorImageId);
                }
            }
        });
    }

    private void cancelRequest() {
        if (imageContainer != null) {
            imageContainer.cancelRequest();
            imageContainer = null;
        }
    }

    private void showDefaultImage() {
        if (defaultImageId != 0) {
            setImageResource(defaultImageId);
        } else {
            setImageBitmap(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A request cancelled on detach is asked for again.
        if (imageContainer == null) {
            loadImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stop a request still running; a loaded bitmap stays.
        if (imageContainer != null && imageContainer.getBitmap() == null) {
            cancelRequest();
        }
        super.onDetachedFromWindow();
    }
}
