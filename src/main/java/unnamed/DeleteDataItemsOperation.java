/*
 * Issues a Wearable client call on a Uri whose failed result is a DataApi.DeleteDataItemsResult.
 * zza casts the client to zzbd, and execute calls its zzc with this operation and the Uri. On
 * failure the result is a zzi.zzc built from the status and 0.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class DeleteDataItemsOperation
  extends WearableApiCall
{
  final zzi service;
  final Uri uri;
  
  public DeleteDataItemsOperation(zzi api, GoogleApiClient client, Uri uri)
  {
    super(client);
    this.service = api;
    this.uri = uri;
  }
  
  protected DataApi.DeleteDataItemsResult buildFailedResult(Status status)
  {
    return new zzi.zzc(status, 0);
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zzc(this, this.uri);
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
    // A client of any other type makes this cast throw ClassCastException.
    execute((zzbd)client);
  }
}
