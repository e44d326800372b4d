// Stand-in for Estimote's device SDK (com.estimote.*), not the maker's code.
package com.estimote.coresdk.common.config;

import android.content.Context;

public class EstimoteSDK {

    /** Nothing to set up: the stand-in's devices need no app credentials. */
    public static void initialize(Context context, String appId, String appToken) {
    }
}
