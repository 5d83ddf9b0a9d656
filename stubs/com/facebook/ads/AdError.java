// Stand-in for the ad service's SDK, which is not rebuilt here: the error an ad listener is given.
package com.facebook.ads;

public class AdError {
}
