/*
 * Asks a Wearable client for the data items under a Uri. Once zza has cast the client, execute
 * passes this operation and the Uri to zzbd.zzb. Unlike the single-item fetch, failure is reported
 * as a DataItemBuffer.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class GetDataItemsOperation
  extends WearableApiCall
{
  final zzi service;
  final Uri uri;
  
  public GetDataItemsOperation(zzi api, GoogleApiClient client, Uri uri)
  {
    super(client);
    this.service = api;
    this.uri = uri;
  }
  
  protected DataItemBuffer buildFailedResult(Status status)
  {
    // The buffer is built from the status code alone, so any status message is dropped.
    return new DataItemBuffer(DataHolder.zzay(status.getStatusCode()));
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zzb(this, this.uri);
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
