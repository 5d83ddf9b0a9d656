/*
 * Callback carrying a response message and an error message from an HTTP call.
 */
package com.elvotia.news.interfaces;

public interface HttpResponseCallback {

    public void onCompleteHttpResponse(String responseMessage, String errorMessage);
}
