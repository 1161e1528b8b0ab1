/*
 * Issues a Wearable client call for a DataListener. zza casts the client to zzbd, and execute
 * passes this operation and the listener to its zza. Unlike the add operation, it keeps the
 * listener reference after the call, and a failure simply returns the given status.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class RemoveDataListenerOperation
  extends WearableApiCall
{
  final zzi service;
  final DataApi.DataListener listener;
  
  public RemoveDataListenerOperation(zzi api, GoogleApiClient client, DataApi.DataListener listener)
  {
    super(client);
    this.service = api;
    this.listener = listener;
  }
  
  public Status toResult(Status status)
  {
    return status;
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zza(this, this.listener);
  }
  
  @Override
  public Result createFailedResult(Status status)
  {
    return toResult(status);
  }
  
  @Override
  protected void zza(Api.zza client)
    throws RemoteException
  {
    execute((zzbd)client);
  }
}
