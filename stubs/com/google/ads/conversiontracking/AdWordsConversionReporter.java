// Stand-in for Google's AdWords conversion-tracking SDK (googleadwordsconversiontracking, an ads
// service the registries here do not serve). Only what the app calls: registering the referrer of
// a deep link; there is no ads service to send it to, so it only reports whether there was one.
package com.google.ads.conversiontracking;

import android.content.Context;
import android.net.Uri;

public class AdWordsConversionReporter {

    public static boolean registerReferrer(Context context, Uri uri) {
        return uri != null;
    }
}
