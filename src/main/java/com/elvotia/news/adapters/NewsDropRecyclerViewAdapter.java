/*
 * Binds NewsModel entries into the rows of the fragment_dropnews_item layout, showing each item's
 * name and a Glide image built from AppConstants.IMAGE_URL plus the item's image path, with the
 * logo drawable shown while it loads. A row tap publishes the adapter's list through the static
 * AppUtilites.mNewsArray and opens PlayerActivity with url and channelName extras. If isPlayer is
 * true the current activity is finished after the launch.
 */
package com.elvotia.news.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvotia.news.R;
import com.elvotia.news.model.NewsModel;
import com.elvotia.news.ui.PlayerActivity;
import com.elvotia.news.utils.AppConstants;
import com.elvotia.news.utils.AppUtilites;

import java.util.ArrayList;

public class NewsDropRecyclerViewAdapter  extends RecyclerView.Adapter<NewsDropRecyclerViewAdapter.ViewHolder> {

    private ArrayList<NewsModel> mNewsArray;
    private Activity mActivity;
    /**
     * Chooses between stacking PlayerActivity on the current activity and replacing it.
     */
    boolean isPlayer;

    public NewsDropRecyclerViewAdapter(Activity activity, ArrayList<NewsModel> items, boolean isPlayer) {
        this.mActivity = activity;
        // Not copied, so the adapter follows later edits to the caller's list.
        this.mNewsArray = items;
        this.isPlayer =isPlayer;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_dropnews_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The listener below reads holder.mItem when tapped, so it opens the item bound most
        // recently, not the one bound when the listener was created.
        holder.mItem = mNewsArray.get(position);
        holder.mainTitle.setText(holder.mItem.getName());
        Glide
                .with(mActivity)
                .load(AppConstants.IMAGE_URL + holder.mItem.getImage_Url())
                .placeholder(R.drawable.logo)
                .into(holder.imageView);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, PlayerActivity.class);
                intent.putExtra("url", holder.mItem.getUrl());
                intent.putExtra("channelName", holder.mItem.getName());
                // Assigned on each tap, replacing whatever list a different adapter stored there.
                AppUtilites.mNewsArray = mNewsArray;
                if (isPlayer) {
                    mActivity.startActivity(intent);
                    mActivity.finish();
                } else {
                    mActivity.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mNewsArray.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imageView;
        public final TextView mainTitle;
        public NewsModel mItem;

        /**
         * Finds the image and title views once, so later binds reuse them.
         */
        public ViewHolder(View view) {
            super(view);
            mView = view;
            imageView = (ImageView) view.findViewById(R.id.imgChannel);
            mainTitle = (TextView) view.findViewById(R.id.textViewTitle);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mainTitle.getText() + "'";
        }
    }
}
