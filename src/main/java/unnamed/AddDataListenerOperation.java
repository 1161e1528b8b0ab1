/*
 * Hands a DataListener and its IntentFilters to a Wearable client. execute passes this operation,
 * the listener and the filters to zzbd.zza and then drops both references. A failed call also
 * drops them and yields the given status as its result.
 */
package unnamed;

import android.content.IntentFilter;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.internal.zzbd;

public final class AddDataListenerOperation
  extends WearableApiCall
{
  private DataApi.DataListener listener;
  private IntentFilter[] filters;
  
  private AddDataListenerOperation(GoogleApiClient client, DataApi.DataListener listener, IntentFilter[] filters)
  {
    super(client);
    this.listener = listener;
    this.filters = filters;
  }
  
  // The extra parameter only gives outside callers access to the private constructor.
  public AddDataListenerOperation(GoogleApiClient client, DataApi.DataListener listener, IntentFilter[] filters, PutDataOperation unused)
  {
    this(client, listener, filters);
  }
  
  public Status clearListenersAndReturn(Status status)
  {
    this.listener = null;
    this.filters = null;
    return status;
  }
  
  protected void execute(zzbd clientImpl)
    throws RemoteException
  {
    clientImpl.zza(this, this.listener, this.filters);
    // These are cleared only after the call, so the client receives them before this object lets
    // go.
    this.listener = null;
    this.filters = null;
  }
  
  @Override
  public Result createFailedResult(Status status)
  {
    return clearListenersAndReturn(status);
  }
  
  @Override
  protected void zza(Api.zza client)
    throws RemoteException
  {
    // Throws ClassCastException if the client isn't a zzbd.
    execute((zzbd)client);
  }
}
