/*
 * Lists items from an RSS feed, with pull-to-refresh and a banner ad; tapping an item opens its
 * link in WebView_Activity. xml_ajax asks AQuery to fetch AppConstants.RSS_URL as an XmlDom,
 * showing pb while it runs. AQuery then calls bbcNewsReader by name, which rebuilds mNewsArray
 * from the feed's item elements. The adapter and the click listener share mNewsArray, and the
 * listener indexes it by list position. The scroll listener allows pull-to-refresh only at the top
 * of the list.
 */
package com.elvotia.news.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.elvotia.news.R;
import com.elvotia.news.adapters.NewsAdapter;
import com.elvotia.news.model.ReadNewsModel;
import com.elvotia.news.ui.WebView_Activity;
import com.elvotia.news.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class Readnews_Fragment extends Fragment {

    private ListView mListView;
    private AQuery mAndroidQuery;
    /**
     * Shared with the adapter and the click listener, so it is cleared and refilled in place,
     * never replaced.
     */
    private ArrayList<ReadNewsModel> mNewsArray;
    private NewsAdapter mAdapter;
    Activity mActivity;
    ProgressBar pb;
    private SwipeRefreshLayout swipeContainer;
    private AdView adView;
    public Readnews_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bbc_fragment, container, false);
        mActivity = getActivity();
        mNewsArray = new ArrayList<>();
        pb = (ProgressBar) view.findViewById(R.id.progressBar1);
        mListView = (ListView) view.findViewById(R.id.listViewBBC);
        TextView emptyView = (TextView) view.findViewById(R.id.textViewEmpty);
        // The text view is shown by the ListView whenever the adapter has no rows.
        mListView.setEmptyView(emptyView);
        swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A swipe starts a new fetch; the spinner is turned off again in bbcNewsReader.
               xml_ajax();
            }
        });


        adView = new AdView(getActivity(), getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // The adapter is set before the first fetch, so bbcNewsReader finds mAdapter ready to
        // notify.
        mAdapter = new NewsAdapter(getActivity(), mNewsArray);
        mListView.setAdapter(mAdapter);
        xml_ajax();




        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match list indices because no header views are added to this ListView.
                String mLink = mNewsArray.get(position).getLink();
                String mTitle = mNewsArray.get(position).getTitle();
                // Items with no link do nothing on tap; a null title is still passed along when
                // the link exists.
                if (mLink != null) {
                    Intent i = new Intent(mActivity, WebView_Activity.class);
                    i.putExtra("url", mLink);
                    i.putExtra("title", mTitle);
                    mActivity.startActivity(i);
                }
            }
        });




        // Only allows pull-to-refresh when the list is scrolled to the top
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                          @Override
                                          public void onScrollStateChanged(AbsListView view, int scrollState) {
                                          }

                                          @Override
                                          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses 0 when no rows are laid out, so an empty list still allows refresh.
                int topRowVerticalPosition =
                        (mListView == null || mListView.getChildCount() == 0) ?
                                0 : mListView.getChildAt(0).getTop();
                // For example, if row 0 is scrolled up by 10 px its top is -10 and the swipe is
                // disabled until the list returns fully to the top.
                swipeContainer.setEnabled(firstVisibleItem == 0 && topRowVerticalPosition >= 0);
                                          }
                                      }
        );

        return view;

    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        super.onDestroyView();
    }


    public void xml_ajax() {

        // A new AQuery bound to the current activity is made on each fetch.
        mAndroidQuery = new AQuery(getActivity());
        try {
            // Any exception here is only printed, so the fetch below still starts.
            getActivity().setProgressBarIndeterminateVisibility(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = AppConstants.RSS_URL;
        // The result comes back by reflection to the method named "bbcNewsReader"; renaming that
        // method breaks the callback. cache() then fetches the feed into AQuery's file cache, where
        // a copy counts as fresh for 86400 milliseconds.
        mAndroidQuery.progress(pb)
                .ajax(url, XmlDom.class, this, "bbcNewsReader")
                .cache(url, 86400L);

    }

    /**
     * The parameters (String, XmlDom, AjaxStatus) must keep this shape, because AQuery finds this
     * method by reflection.
     */
    public void bbcNewsReader(String url, XmlDom dom, AjaxStatus status) {
        try {
            // Stops the refresh spinner and the activity's progress indicator before the result is
            // checked, so they stop even when the fetch failed.
            swipeContainer.setRefreshing(false);
            getActivity().setProgressBarIndeterminateVisibility(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null dom means no feed was read, and the previous items stay listed.
        if (dom == null) {
            return;
        }
        // Collects every "item" element in the document, in document order.
        List<XmlDom> bbcEntries = dom.tags("item");
        mNewsArray.clear();
        for (XmlDom entry : bbcEntries) {
            ReadNewsModel mNews = new ReadNewsModel();
            String title = entry.text("title");
            mNews.setTitle(title);
            // The description field also gets the title element's text; the description element is
            // read only for the image below.
            String des = entry.text("title");
            mNews.setDescription(des);
            String image = "";
            try {
                String description = entry.text("description");
                // Takes the first img tag's src value. After "src=" the 5 skips those four
                // characters plus the opening quote, and the value ends at the tag's next single
                // quote, or a double quote if none. Any error leaves image empty.
                if (description.contains("<img ")) {
                    // For a description such as <img src='a.jpg'>, this cut keeps that tag, the
                    // next one ends it at '>', skipping "src=" plus the quote leaves a.jpg'>, and
                    // the quote at index 5 gives a.jpg.
                    String imgIncludingAndAfter = description.substring(description.indexOf("<img "));
                    String imgOnward = imgIncludingAndAfter.substring(0, imgIncludingAndAfter.indexOf(">") + 1);
                    imgOnward = imgOnward.substring(imgOnward.indexOf("src=") + 5);
                    int secondQuoteIndex = imgOnward.indexOf("'");
                    if (secondQuoteIndex == -1) {
                        secondQuoteIndex = imgOnward.indexOf("\"");
                    }
                    // If neither quote type is found, the index is -1 and substring throws; the
                    // catch then leaves image as "".
                    image = imgOnward.substring(0, secondQuoteIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Items with no image get an empty string, not null.
            mNews.setImageUrl(image);
            String link = entry.text("link");
            mNews.setLink(link);
            String pubDate = entry.text("pubDate");
            mNews.setPubDate(pubDate);
            mNewsArray.add(mNews);
            // Runs once per added item, so the list redraws as each entry is added.
            mAdapter.notifyDataSetChanged();
        }
    }

}
