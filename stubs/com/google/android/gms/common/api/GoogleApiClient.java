// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient: runs calls against its connected clients.
package com.google.android.gms.common.api;

import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient
{
  private static final int INTERNAL_ERROR = 8;
  private static final int API_NOT_CONNECTED = 17;
  private final Map<Api.zzc, Api.zza> clients = new HashMap<Api.zzc, Api.zza>();
  
  public void connect(Api.zzc key, Api.zza client)
  {
    this.clients.put(key, client);
  }
  
  public void disconnect()
  {
    this.clients.clear();
  }
  
  /** Runs the call against the client connected under its key and returns the result it ends in. */
  public Result run(zza.ApiCall call)
  {
    Api.zza client = this.clients.get(call.key);
    if (client == null) {
      call.setResult(call.createFailedResult(new Status(API_NOT_CONNECTED)));
      return call.result;
    }
    try
    {
      call.zza(client);
    }
    catch (RemoteException e)
    {
      call.setResult(call.createFailedResult(new Status(INTERNAL_ERROR)));
    }
    return call.result;
  }
}
