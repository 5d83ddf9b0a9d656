/*
 * Shows ReadNewsModel articles in a ListView-style BaseAdapter, with title, shortened HTML
 * description, Glide thumbnail and either a publisher label or a read-more icon. filter narrows
 * the visible list in place by a case-insensitive title match against a backup copy taken in the
 * constructor. Because newsArrayList is the caller's own list, filtering clears and refills that
 * list, and notifyDataSetChanged then redraws the view.
 */
package com.elvotia.news.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elvotia.news.R;
import com.elvotia.news.model.ReadNewsModel;

import java.util.ArrayList;
import java.util.Locale;

public class NewsAdapter extends BaseAdapter {
    Context context;
    ArrayList<ReadNewsModel> newsArrayList;
    private LayoutInflater mInflater;

    /**
     * Backup of every article, taken in the constructor, that filter rebuilds the visible list
     * from.
     */
    private ArrayList<ReadNewsModel> searchNewsArrayList;

    public NewsAdapter(Context context, ArrayList<ReadNewsModel> newsArrayList) {
        this.context = context;
        this.newsArrayList = newsArrayList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        searchNewsArrayList = new ArrayList<>();
        searchNewsArrayList.addAll(this.newsArrayList);
    }

    @Override
    public int getCount() {
        return newsArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the ReadNewsModel at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates a fresh row on each call and ignores convertView, so the tagged holder is not
        // read back later.
        View rowView = mInflater.inflate(R.layout.news_list_row, parent, false);

        ViewHolder viewHolder = new ViewHolder();
        viewHolder.relative_layout_content = (RelativeLayout) rowView.findViewById(R.id.relative_layout_content);
        viewHolder.title = (TextView) rowView.findViewById(R.id.title);
        viewHolder.description = (TextView) rowView.findViewById(R.id.description);
        viewHolder.imageView = (ImageView) rowView.findViewById(R.id.thumbnail);
        viewHolder.imageViewReadMore = (ImageView) rowView.findViewById(R.id.imageViewReadMore);
        viewHolder.publisher = (TextView) rowView.findViewById(R.id.genre);

        rowView.setTag(viewHolder);

        String title = newsArrayList.get(position).getTitle();

        viewHolder.title.setText(title);
        try {
            String description = newsArrayList.get(position).getDescription();
            // A 200-character description is cut to its first 150 characters plus "...", 153 in
            // all; this runs before HTML parsing, so a tag may be cut in half.
            if (description.length() > 150) {
                description = description.substring(0, 150) + "...";
            }
            viewHolder.description.setText(Html.fromHtml(description));
        } catch (Exception ex) {
            // Reached when the description is null, since length() then throws, so the title fills
            // the description slot.
            viewHolder.description.setText(Html.fromHtml(title));
        }

        try {
            Glide
                    .with(context)
                    .load(newsArrayList.get(position).getImageUrl())
                    .placeholder(R.drawable.logo)
                    .into(viewHolder.imageView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A null publisher hides the publisher label and shows the read-more icon; otherwise the
        // label is shown and the icon hidden.
        if (newsArrayList.get(position).getPublisher() != null) {
            viewHolder.publisher.setText(newsArrayList.get(position).getPublisher());
            viewHolder.imageViewReadMore.setVisibility(View.GONE);
        } else {
            viewHolder.publisher.setVisibility(View.GONE);
            viewHolder.imageViewReadMore.setVisibility(View.VISIBLE);
        }

        return rowView;
    }

    /**
     * An empty query restores every article; otherwise, for query "Sport", lowercased to "sport",
     * a title "Sports Today" is kept and "Weather" is dropped.
     */
    public void filter(String charText) {

        charText = charText.toLowerCase(Locale.ENGLISH);

        // If the constructor received an empty list, the backup is refilled from the current list
        // before that list is cleared.
        if (searchNewsArrayList.size() <= 0) {
            searchNewsArrayList.addAll(newsArrayList);
        }

        newsArrayList.clear();

        if (charText.length() == 0) {
            newsArrayList.addAll(searchNewsArrayList);
        } else {
            for (ReadNewsModel news : searchNewsArrayList) {
                if (news.getTitle().toLowerCase(Locale.ENGLISH)
                        .contains(charText)) {
                    newsArrayList.add(news);
                }
            }
        }
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView imageView;
        TextView title, description, publisher;
        RelativeLayout relative_layout_content;
        ImageView imageViewReadMore;
    }
}
