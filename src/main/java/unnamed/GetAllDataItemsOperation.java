/*
 * Requests all data items from a Wearable client. zza casts the client to zzbd, and execute calls
 * its zzm with only this operation. A failed call yields a DataItemBuffer made from the status
 * code alone.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class GetAllDataItemsOperation
  extends WearableApiCall
{
  final zzi service;
  
  public GetAllDataItemsOperation(zzi api, GoogleApiClient client)
  {
    super(client);
    this.service = api;
  }
  
  protected DataItemBuffer buildFailedResult(Status status)
  {
    // Only the integer code is passed on, so the status message does not reach the buffer.
    return new DataItemBuffer(DataHolder.zzay(status.getStatusCode()));
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zzm(this);
  }
  
  @Override
  protected Result createFailedResult(Status status)
  {
    return buildFailedResult(status);
  }
  
  @Override
  protected void zza(Api.zza client)
    throws RemoteException
  {
    execute((zzbd)client);
  }
}
