// Stand-in for Play services' com.google.android.gms.wearable.internal.zzak: zzb, a result of a status and a value.
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzak
{
  public static final class zzb
    implements Result
  {
    private final Status status;
    private final int value;
    
    public zzb(Status status, int value)
    {
      this.status = status;
      this.value = value;
    }
    
    @Override
    public Status getStatus()
    {
      return this.status;
    }
  }
}
