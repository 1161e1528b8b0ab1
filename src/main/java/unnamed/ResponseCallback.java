package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.zza;
import com.google.android.gms.wearable.internal.zzaw;

/**
 * Receives a wearable response and hands the result built from it to the call's result holder.
 */
abstract class ResponseCallback
{
  /**
   * Set once at construction and never replaced. Every deliverResult call goes to this same
   * holder.
   */
  private final zza.zzb resultHolder;
  
  public ResponseCallback(zza.zzb resultHolder)
  {
    this.resultHolder = resultHolder;
  }
  
  /**
   * Implementations build a Result from the response and pass it to deliverResult.
   */
  public abstract void zza(zzaw response);
  
  protected void deliverResult(Result result)
  {
    this.resultHolder.setResult(result);
  }
}
