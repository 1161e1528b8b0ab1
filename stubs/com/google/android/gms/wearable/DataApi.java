// Stand-in for Play services' com.google.android.gms.wearable.DataApi: its listener and result types.
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.Result;

import java.io.InputStream;

public interface DataApi
{
  /**
   * Empty here; Play services declares onDataChanged(DataEventBuffer) on it.
   */
  interface DataListener
  {
  }
  
  interface DataItemResult
    extends Result
  {
    DataItem getDataItem();
  }
  
  interface DeleteDataItemsResult
    extends Result
  {
    int getNumDeleted();
  }
  
  interface GetFdForAssetResult
    extends Result
  {
    InputStream getInputStream();
  }
}
