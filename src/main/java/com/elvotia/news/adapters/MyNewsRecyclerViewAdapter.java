/*
 * Binds NewsModel entries into RecyclerView rows that show the item's name and an image that Glide
 * loads from AppConstants.IMAGE_URL joined with the item's image path. Tapping a row copies the
 * whole list into the static AppUtilites.mNewsArray and starts PlayerActivity with the item's url
 * and name as extras. The isPlayer flag decides whether the hosting activity finishes after that
 * launch, so a player screen can replace itself instead of stacking another one.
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

public class MyNewsRecyclerViewAdapter extends RecyclerView.Adapter<MyNewsRecyclerViewAdapter.ViewHolder> {

    private ArrayList<NewsModel> mNewsArray;
    private Activity mActivity;
    /**
     * When true, a row tap finishes mActivity right after starting the new PlayerActivity.
     */
    boolean isPlayer;

    public MyNewsRecyclerViewAdapter(Activity activity, ArrayList<NewsModel> items, boolean isPlayer) {
        this.mActivity = activity;
        // Held by reference, not copied, so getItemCount and binding always read the caller's
        // current list.
        this.mNewsArray = items;
        this.isPlayer =isPlayer;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_allnews_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Keeping the bound item on the holder lets the click listener read whichever item the
        // recycled holder shows now.
        holder.mItem = mNewsArray.get(position);
        holder.mainTitle.setText(holder.mItem.getName());

        Glide.
                with(mActivity)
                .load(AppConstants.IMAGE_URL + holder.mItem.getImage_Url())
                .into(holder.imageView);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mActivity, PlayerActivity.class);
                intent.putExtra("url", holder.mItem.getUrl());
                intent.putExtra("channelName", holder.mItem.getName());
                // Overwritten on every tap, so it holds the list of whichever adapter was tapped
                // last.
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
         * Looks the views up once per holder, so binding does not repeat findViewById.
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
