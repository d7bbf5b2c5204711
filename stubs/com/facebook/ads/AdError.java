// Stand-in for the Facebook Audience Network SDK, which is not to be had here; no ad server is behind it.
package com.facebook.ads;

public class AdError {
}
