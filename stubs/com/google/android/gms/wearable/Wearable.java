// Stand-in for Play services' com.google.android.gms.wearable.Wearable: zzGR, the key of the wearable client.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Api;

public final class Wearable
{
  public static final Api.zzc zzGR = new Api.zzc();
}
