// Stand-in for Google Mobile Ads' initialization status: the state of each ad network adapter, by name.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
