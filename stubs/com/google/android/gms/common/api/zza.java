// Stand-in for Play services' com.google.android.gms.common.api.zza: the result holder and the base of an API call.
package com.google.android.gms.common.api;

import android.os.RemoteException;

public final class zza
{
  /** Receives the result of a call. */
  public interface zzb
  {
    void setResult(Result result);
  }
  
  /**
   * Base of one API call (the first commit names it zza.zza, which Java cannot declare inside zza).
   * GoogleApiClient.run runs it against the client connected under its key; the client answers
   * through setResult, and a call that cannot be made ends in createFailedResult.
   */
  public abstract static class ApiCall
    implements zzb
  {
    final Api.zzc key;
    Result result;
    
    protected ApiCall(Api.zzc key, GoogleApiClient client)
    {
      this.key = key;
    }
    
    protected abstract Result createFailedResult(Status status);
    
    protected abstract void zza(Api.zza client)
      throws RemoteException;
    
    @Override
    public void setResult(Result result)
    {
      this.result = result;
    }
  }
}
