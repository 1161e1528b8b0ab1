// Stand-in for Play services' com.google.android.gms.common.api.Api: zza is a connected client, zzc its key.
package com.google.android.gms.common.api;

public final class Api
{
  public interface zza
  {
  }
  
  public static final class zzc
  {
  }
}
