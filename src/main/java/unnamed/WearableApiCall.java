/*
 * Base for the Wearable operations here. Each one passes its client, with Wearable.zzGR, to
 * zza.ApiCall.
 */
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.zza;
import com.google.android.gms.wearable.Wearable;

abstract class WearableApiCall
  extends zza.ApiCall
{
  public WearableApiCall(GoogleApiClient client)
  {
    super(Wearable.zzGR, client);
  }
}
