/*
 * The same request shape as the Asset version, keyed by a DataItemAsset instead. The static type
 * of the asset field picks which zzbd.zza overload runs. Failure yields the same
 * GetFdForAssetResult shape, with the status and null.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class GetFdForDataItemAssetOperation
  extends WearableApiCall
{
  final zzi service;
  final DataItemAsset asset;
  
  public GetFdForDataItemAssetOperation(zzi api, GoogleApiClient client, DataItemAsset asset)
  {
    super(client);
    this.service = api;
    this.asset = asset;
  }
  
  protected DataApi.GetFdForAssetResult buildFailedResult(Status status)
  {
    return new zzi.zzd(status, null);
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zza(this, this.asset);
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
    // Throws ClassCastException when the client isn't a zzbd.
    execute((zzbd)client);
  }
}
