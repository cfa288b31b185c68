// Stand-in for the Doodle ads SDK's Max/Amazon banner listener: only passed to the project's listener, never called.
package com.doodlemobile.helper;

public interface DoodleAdsMaxAmazonListener {
}
