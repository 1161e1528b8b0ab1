/*
 * Turns a zzaw response into a zzak.zzb built from zzay.zzep of its status code plus its zzaGD
 * field, then passes it to the inherited deliverResult.
 */
package unnamed;

import com.google.android.gms.common.api.zza;
import com.google.android.gms.wearable.internal.zzak;
import com.google.android.gms.wearable.internal.zzaw;
import com.google.android.gms.wearable.internal.zzay;

public final class StatusResponseCallback
  extends ResponseCallback
{
  public StatusResponseCallback(zza.zzb resultHolder)
  {
    super(resultHolder);
  }
  
  @Override
  public void zza(zzaw response)
  {
    deliverResult(new zzak.zzb(zzay.zzep(response.statusCode), response.zzaGD));
  }
}
