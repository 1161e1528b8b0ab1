// Stand-in for Play services' com.google.android.gms.wearable.internal.zzay: turns a response's status code into a Status.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public final class zzay
{
  public static Status zzep(int statusCode)
  {
    return new Status(statusCode);
  }
}
