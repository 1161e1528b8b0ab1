/*
 * Issues a Wearable client call for an Asset whose result type is DataApi.GetFdForAssetResult. zza
 * casts the client to zzbd, and execute passes this operation and the asset to its zza.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

public class GetFdForAssetOperation
  extends WearableApiCall
{
  final zzi service;
  final Asset asset;
  
  public GetFdForAssetOperation(zzi api, GoogleApiClient client, Asset asset)
  {
    super(client);
    this.service = api;
    this.asset = asset;
  }
  
  protected DataApi.GetFdForAssetResult buildFailedResult(Status status)
  {
    // On failure the result holds the status and null as its second value.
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
