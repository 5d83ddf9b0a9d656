package com.elvotia.news.services;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The feed API: feed_api.php under AppConstants.URL, with the action as query parameter.
 */
public interface RetroService {

    /**
     * Relative path: base /api/ with action fetch_channels requests
     * /api/feed_api.php?action=fetch_channels.
     */
    @GET("feed_api.php")
    Call<ResponseBody> getchannels(@Query("action") String action);
}
