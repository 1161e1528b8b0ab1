/*
 * Asks a Wearable client for the single data item at a Uri. zza casts the client to zzbd, and
 * execute passes this operation and the Uri to its zza.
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

public class GetDataItemOperation
  extends WearableApiCall
{
  final zzi service;
  final Uri uri;
  
  public GetDataItemOperation(zzi api, GoogleApiClient client, Uri uri)
  {
    super(client);
    this.service = api;
    this.uri = uri;
  }
  
  protected DataApi.DataItemResult buildFailedResult(Status status)
  {
    // The failure result carries the status and null in place of a data item.
    return new zzi.zzb(status, null);
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zza(this, this.uri);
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
    // A client that isn't a zzbd makes this cast throw ClassCastException.
    execute((zzbd)client);
  }
}
