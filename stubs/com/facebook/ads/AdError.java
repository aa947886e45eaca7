// Stand-in for the Facebook Audience Network SDK (no ad network exists here): an ad's error.
package com.facebook.ads;

public class AdError {
}
