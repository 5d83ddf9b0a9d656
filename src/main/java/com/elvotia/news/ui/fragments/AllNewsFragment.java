/*
 * Shows a server-fetched channel list as a two-column grid under a banner ad, with refresh and
 * logout in the options menu. The adapter and the network callback share one list object: loadNews
 * clears and refills it in place, then notifies the adapter. Each load checks connectivity, shows
 * a blocking progress dialog, builds a Retrofit service and enqueues the "fetch_channels" call,
 * then decodes each element of the returned JSON array into a NewsModel with Gson. onDestroyView
 * destroys the ad and dismisses any open dialog.
 */
package com.elvotia.news.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.gson.Gson;
import com.elvotia.news.R;
import com.elvotia.news.adapters.MyNewsRecyclerViewAdapter;
import com.elvotia.news.model.NewsModel;
import com.elvotia.news.services.RetroService;
import com.elvotia.news.ui.MainActivity;
import com.elvotia.news.utils.AppConstants;
import com.elvotia.news.utils.AppPreferences;
import com.elvotia.news.utils.AppUtilites;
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

public class AllNewsFragment extends Fragment {
    private Context mContext;
    private MyNewsRecyclerViewAdapter mAdapter;
    /**
     * The adapter holds this same list object, so it must be refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private ArrayList<NewsModel> newsArray;
    public RetroService retroService;
    ProgressDialog dialog;
    /**
     * Fixed at 2, so the grid layout is always used; a value of 1 or less would give a
     * single-column linear list.
     */
    private int mColumnCount = 2;
    /**
     * The adapter gets this value once, at construction; Java passes the boolean by value, so
     * later writes here do not reach the adapter.
     */
    private boolean isPlayer = false;
    private AdView adView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public AllNewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allnews, container, false);
        setHasOptionsMenu(true);
        mContext = getActivity();
        // Created before the adapter because the adapter is built around this exact list.
        newsArray = new ArrayList<>();
        mAdapter = new MyNewsRecyclerViewAdapter(getActivity(), newsArray, isPlayer);

        // Set the adapter
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
        }
        recyclerView.setAdapter(mAdapter);
        // A new banner is made with each view and added to its container before loadAd is called;
        // onDestroyView destroys it.
        adView = new AdView(getActivity(), getString(R.string.bannerid), AdSize.BANNER_HEIGHT_90);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) view.findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();

        // Runs on every onCreateView, so rebuilding the view refetches the list.
        loadNews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPlayer = false;
    }

    @Override
    public void onDestroyView() {
        adView.destroy();
        // Closes a dialog still up, so a late answer finds it already dismissed.
        hideDialog();
        super.onDestroyView();
    }


    private void loadNews() {
        // Without a connection only a message is shown; no dialog is opened and the current list
        // stays.
        if (!Network.haveNetworkConnection(mContext)) {
            AppUtilites.showMessage(mContext, "No Internet Connection");
            return;
        }
        // Each exit after this point (onResponse, onFailure, the catch below) dismisses the
        // dialog, so it cannot stay up.
        showProgressDialog(mContext);
        // A new Retrofit service is built on each load, replacing retroService.
        retrofitInstialize();

        try {
            Call<ResponseBody> call = retroService.getchannels("fetch_channels");
            // enqueue returns at once; Retrofit on Android delivers the callbacks on the main
            // thread, so they may touch the adapter and dialog.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The dialog is dismissed before parsing, so a parse error still leaves the
                    // screen usable.
                    hideDialog();

                    // A non-success answer has no body; like a failure, it changes nothing.
                    if (response.body() == null) {
                        return;
                    }
                    InputStream is = response.body().byteStream();
                    String responseString = AppConstants.convertStreamToString(is);
                    Log.d("news result", responseString);
                    try {
                        // A body that is not a JSON array throws here, before clear, so the
                        // previous items stay on screen.
                        JSONArray jsonArray = new JSONArray(responseString);
                        newsArray.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject oneObject = jsonArray.getJSONObject(i);
                            // Each element is turned back into a string and decoded separately
                            // into a NewsModel.
                            Gson gson = new Gson();
                            NewsModel news = gson.fromJson(oneObject.toString(), NewsModel.class);
                            newsArray.add(news);
                        }
                        // One notify after the whole loop redraws the grid with the new items.
                        mAdapter.notifyDataSetChanged();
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
     * Points Retrofit at AppConstants.URL with a Gson converter and stores the generated service
     * in the public retroService field.
     */
    public void retrofitInstialize() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(AppConstants.URL)
                .addConverterFactory(GsonConverterFactory.create()).build();
        retroService = retrofit.create(RetroService.class);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.allnews_main, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Refresh reruns the whole load, including a new dialog.
            case R.id.action_refresh:
                loadNews();
                return true;

            case R.id.action_logout:
                // Logout stores an empty string under the "id" key, opens MainActivity and
                // finishes the host activity, so Back does not return here.
                AppPreferences.saveSharedPrefValue(mContext, "id", "");
                Intent i = new Intent(getActivity(), MainActivity.class);
                startActivity(i);
                getActivity().finish();
                return true;


            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The parameter shadows the field of the same name. Each call makes a new non-cancelable
     * dialog and overwrites the dialog field.
     */
    private void showProgressDialog(Context mContext) {
        dialog = new ProgressDialog(mContext);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Only the dialog in the field, the most recently created one, is dismissed; calling this with
     * none open does nothing.
     */
    private void hideDialog() {
        if (dialog != null) {
            // Each load makes a new dialog, so each is dismissed once its load ends.
            dialog.dismiss();
        }
    }
}
