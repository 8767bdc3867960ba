/*
 * Shows a row of thumbnails, one for each image path, each loaded through Volley's ImageLoader
 * from Config.Image_url plus the path. Tapping a thumbnail loads the same URL into the static
 * Property_Detail.property_image view. The default property image fills each view before the load,
 * as the default and on error.
 */
package com.LorsaRen.ninestar.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.LorsaRen.ninestar.Custom.AppController;
import com.LorsaRen.ninestar.Custom.Config;
import com.LorsaRen.ninestar.Custom.FeedImageView;
import com.LorsaRen.ninestar.Fragment.Property_Detail;
import com.LorsaRen.ninestar.R;
import com.android.volley.toolbox.ImageLoader;

public class OtherImageAdapter extends RecyclerView.Adapter<OtherImageAdapter.MyViewHolder> {
    /**
     * Each entry is appended to Config.Image_url to form a URL, and the item count is the array
     * length.
     */
    String img[] = new String[0];
    RecyclerView.ViewHolder holder;

    LayoutInflater mInflater;
    private Context context = null;
    ImageLoader imageLoader;

    public OtherImageAdapter(Context activity, String[] img) {
        context = activity;
        this.img = img;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = AppController.getInstance().getImageLoader();
    }

    @Override
    public OtherImageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.graphics_other_image, parent, false);

        return new OtherImageAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.img.setId(position);

        // The placeholder is set first so a recycled view does not keep showing the previous
        // item's image while the new one loads.
        holder.img.setImageResource(R.drawable.default_property_image);
        holder.img.setErrorImageResId(R.drawable.default_property_image);
        holder.img.setDefaultImageResId(R.drawable.default_property_image);
        holder.img.setImageUrl(Config.Image_url + img[position], imageLoader);

        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the static Property_Detail.property_image view at tap time and loads the
                // tapped thumbnail's URL into it.
                Property_Detail.property_image.setImageUrl(Config.Image_url + img[position], imageLoader);
            }
        });
    }

    @Override
    public int getItemCount() {
        return img.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        FeedImageView img;

        public MyViewHolder(View view) {
            super(view);
            img = (FeedImageView) view.findViewById(R.id.img);
        }
    }
}
