/* Stand-in for the StartApp SDK (not the real SDK): an ad service that never fills. */
package com.startapp.android.publish.adsCommon;

public class Ad {
}
