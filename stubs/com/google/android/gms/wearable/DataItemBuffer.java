// Stand-in for Play services' com.google.android.gms.wearable.DataItemBuffer: the data items of a DataHolder, a Result.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

/**
 * Lacks the library buffer's release and iteration; it reads the DataHolder directly.
 */
public final class DataItemBuffer
  implements Result
{
  private final DataHolder holder;
  
  public DataItemBuffer(DataHolder holder)
  {
    this.holder = holder;
  }
  
  @Override
  public Status getStatus()
  {
    return new Status(this.holder.getStatusCode());
  }
  
  public int getCount()
  {
    return this.holder.getCount();
  }
  
  public DataItem get(int index)
  {
    return (DataItem)this.holder.get(index);
  }
}
