/*
 * Shows four channel buttons, a more-news button and a banner ad, backed by a channel list that is
 * fetched but never displayed. loadNews fills mArray from the "fetch_channels" answer on create
 * and on refresh. Each channel button opens SimplePlayerActivity for one fixed index of that list,
 * passing its url and name, or shows a reload toast when the list is too short. A blocking
 * progress dialog covers each load and is dismissed on every outcome or when the view is
 * destroyed.
 */
package com.elvotia.news.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.elvotia.news.R;
import com.elvotia.news.model.NewsModel;
import com.elvotia.news.services.RetroService;
import com.elvotia.news.ui.LoginActivity;
import com.elvotia.news.ui.SimplePlayerActivity;
import com.elvotia.news.utils.AppConstants;
import com.elvotia.news.utils.AppUtilites;
import com.elvotia.news.utils.ChannelButton;
import com.elvotia.news.utils.Network;

import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One onClick serves all five buttons, telling them apart by view id.
 */
public class NewsFragment extends Fragment implements View.OnClickListener {

    private Activity mActivity;
    private Context mContext;

    private String link = "http://feeds.example/newsfeed/api/feed_api.php";
    public RetroService retroService;
    ProgressDialog dialog;
    /**
     * The buttons read fixed indices from this list, so the order of the server's array decides
     * which channel each button plays.
     */
    private ArrayList<NewsModel> mArray;
    private AdView adView;

    public NewsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        setHasOptionsMenu(true);

        mActivity = getActivity();
        mContext = getActivity();
        mArray = new ArrayList<>();

        // The banner here is 50 high. It is added to its container before loading and destroyed in
        // onDestroyView.
        adView = new AdView(getActivity(), getString(R.string.bannerid), AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        // The answer arrives after onCreateView returns; until then mArray is empty and every
        // channel button shows the reload toast.
        loadNews();

        // Each id must be a ChannelButton in the layout, or the cast throws when the view is
        // created.
        ChannelButton btnChannelFox = (ChannelButton) view.findViewById(R.id.btnChannelFox);
        ChannelButton btnChannelCNN = (ChannelButton) view.findViewById(R.id.btnChannelCnn);
        ChannelButton btnChannelMSCBC = (ChannelButton) view.findViewById(R.id.btnChannelMscbc);
        ChannelButton btnChannelCNBC = (ChannelButton) view.findViewById(R.id.btnChannelCNBC);
        Button buttonMoreNews = (Button) view.findViewById(R.id.buttonMoreNews);

        btnChannelFox.setOnClickListener(this);
        btnChannelCNN.setOnClickListener(this);
        btnChannelMSCBC.setOnClickListener(this);
        btnChannelCNBC.setOnClickListener(this);
        buttonMoreNews.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        // Closes a dialog still up, so a late answer finds it already dismissed.
        hideDialog();
        super.onDestroyView();
    }

    private void loadNews() {

        // check network connection
        if (!Network.haveNetworkConnection(mContext)) {
            AppUtilites.showMessage(mContext, "No Internet Connection");
            return;
        }
        showProgressDialog(mContext);
        // Builds a fresh service on each load, replacing retroService.
        retrofitInstialize();

        try {
            Call<ResponseBody> call = retroService.getchannels("fetch_channels");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    hideDialog();

                    // A non-success answer has no body; like a failure, it changes nothing.
                    if (response.body() == null) {
                        return;
                    }
                    InputStream is = response.body().byteStream();
                    String responseString = AppConstants.convertStreamToString(is);
                    Log.d("news result", responseString);
                    try {
                        JSONArray jsonArray = new JSONArray(responseString);
                        // No adapter shows this list, so nothing is notified; the new entries take
                        // effect at the next button tap.
                        mArray.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oneObject = jsonArray.getJSONObject(i);
                            Gson gson = new Gson();
                            NewsModel news = gson.fromJson(oneObject.toString(), NewsModel.class);
                            mArray.add(news);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    hideDialog();
                    Log.d("fail order activity", "Error " + t.getMessage());
                }
            });
        } catch (Exception e) {
            hideDialog();
            e.printStackTrace();
        }


    }

    /**
     * Plays entry 0, so it needs at least one entry.
     */
    private void btnChannelCnn() {
        if (mArray.size() > 0) {
            Intent intent = new Intent(mActivity, SimplePlayerActivity.class);
            intent.putExtra("url", mArray.get(0).getUrl());
            intent.putExtra("channelName", mArray.get(0).getName());
            startActivity(intent);
        } else {
            showerrormessage();
        }
    }

    /**
     * Plays entry 1; it needs two or more entries, otherwise the toast is shown.
     */
    private void btnChannelMscbc() {
        if (mArray.size() > 1) {
            Intent intent = new Intent(mActivity, SimplePlayerActivity.class);
            intent.putExtra("url", mArray.get(1).getUrl());
            intent.putExtra("channelName", mArray.get(1).getName());
            startActivity(intent);
        } else {
            showerrormessage();
        }
    }

    /**
     * Plays entry 2, so it needs at least three entries.
     */
    private void btnChannelFox() {
        if (mArray.size() > 2) {
            Intent intent = new Intent(mActivity, SimplePlayerActivity.class);
            intent.putExtra("url", mArray.get(2).getUrl());
            intent.putExtra("channelName", mArray.get(2).getName());
            startActivity(intent);
        } else {
            showerrormessage();
        }
    }

    /**
     * Plays entry 9, so it needs ten entries. For example, a nine-entry list fails the size check
     * and shows the toast.
     */
    private void btnChannelCNBC() {
        if (mArray.size() > 9) {
            Intent intent = new Intent(mActivity, SimplePlayerActivity.class);
            intent.putExtra("url", mArray.get(9).getUrl());
            intent.putExtra("channelName", mArray.get(9).getName());
            startActivity(intent);
        } else {
            showerrormessage();
        }
    }

    /**
     * A long toast; the list itself is not reloaded.
     */
    private void showerrormessage() {
        Toast.makeText(mContext, "Please Reload News again", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onClick(View v) {
        // An id not listed here falls through and does nothing.
        switch (v.getId()) {
            case R.id.btnChannelMscbc:
                btnChannelMscbc();
                break;

            case R.id.btnChannelCnn:
                btnChannelCnn();
                break;

            case R.id.btnChannelFox:
                btnChannelFox();
                break;

            case R.id.btnChannelCNBC:
                btnChannelCNBC();
                break;

            // Opens LoginActivity on top; this activity is not finished, so Back returns here.
            case R.id.buttonMoreNews:
                Intent i = new Intent(mActivity, LoginActivity.class);
                startActivity(i);

                break;

        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // This fragment handles only action_refresh; other items in this menu go to the
        // superclass.
        inflater.inflate(R.menu.main, menu);
    }

    /**
     * Uses AppConstants.URL with a Gson converter and sets the public retroService field.
     */
    public void retrofitInstialize() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConstants.URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        retroService = retrofit.create(RetroService.class);
    }

    /**
     * The parameter shadows the field; every call creates a new dialog and overwrites the dialog
     * field.
     */
    private void showProgressDialog(Context mContext) {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Dismisses only the latest dialog; with none created it does nothing.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_refresh:
                // Refresh reruns the full load, including the connectivity check and a new dialog.
                loadNews();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
