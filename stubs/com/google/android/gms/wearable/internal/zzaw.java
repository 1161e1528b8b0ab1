// Stand-in for Play services' com.google.android.gms.wearable.internal.zzaw: a response with a status code and a value.
package com.google.android.gms.wearable.internal;

public final class zzaw
{
  public int statusCode;
  public int zzaGD;
}
