/*
 * Passes a PutDataRequest to a Wearable client. zza casts the client to zzbd, and execute passes
 * this operation and the request to its zza. A failure yields a DataItemResult with the status and
 * no data item, the same shape GetDataItemOperation uses.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class PutDataOperation
  extends WearableApiCall
{
  final zzi service;
  final PutDataRequest request;
  
  public PutDataOperation(zzi api, GoogleApiClient client, PutDataRequest request)
  {
    super(client);
    this.service = api;
    this.request = request;
  }
  
  public DataApi.DataItemResult buildFailedResult(Status status)
  {
    return new zzi.zzb(status, null);
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zza(this, this.request);
  }
  
  @Override
  public Result createFailedResult(Status status)
  {
    return buildFailedResult(status);
  }
  
  @Override
  protected void zza(Api.zza client)
    throws RemoteException
  {
    // Throws ClassCastException if the client isn't a zzbd.
    execute((zzbd)client);
  }
}
