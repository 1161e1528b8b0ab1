// Stand-in for Play services' com.google.android.gms.wearable.internal.zzi: the DataApi, which creates the operations and its results.
package com.google.android.gms.wearable.internal;

import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.InputStream;

import unnamed.AddDataListenerOperation;
import unnamed.DeleteDataItemsOperation;
import unnamed.GetAllDataItemsOperation;
import unnamed.GetDataItemOperation;
import unnamed.GetDataItemsOperation;
import unnamed.GetFdForAssetOperation;
import unnamed.GetFdForDataItemAssetOperation;
import unnamed.PutDataOperation;
import unnamed.RemoveDataListenerOperation;

/**
 * Each method returns the finished result straight from client.run, whereas the library's DataApi
 * returns a PendingResult that is awaited or given a callback.
 */
public final class zzi
  implements DataApi
{
  public DataApi.DataItemResult putDataItem(GoogleApiClient client, PutDataRequest request)
  {
    return (DataApi.DataItemResult)client.run(new PutDataOperation(this, client, request));
  }
  
  public DataApi.DataItemResult getDataItem(GoogleApiClient client, Uri uri)
  {
    return (DataApi.DataItemResult)client.run(new GetDataItemOperation(this, client, uri));
  }
  
  public DataItemBuffer getDataItems(GoogleApiClient client)
  {
    return (DataItemBuffer)client.run(new GetAllDataItemsOperation(this, client));
  }
  
  public DataItemBuffer getDataItems(GoogleApiClient client, Uri uri)
  {
    return (DataItemBuffer)client.run(new GetDataItemsOperation(this, client, uri));
  }
  
  public DataApi.DeleteDataItemsResult deleteDataItems(GoogleApiClient client, Uri uri)
  {
    return (DataApi.DeleteDataItemsResult)client.run(new DeleteDataItemsOperation(this, client, uri));
  }
  
  public DataApi.GetFdForAssetResult getFdForAsset(GoogleApiClient client, Asset asset)
  {
    return (DataApi.GetFdForAssetResult)client.run(new GetFdForAssetOperation(this, client, asset));
  }
  
  public DataApi.GetFdForAssetResult getFdForAsset(GoogleApiClient client, DataItemAsset asset)
  {
    return (DataApi.GetFdForAssetResult)client.run(new GetFdForDataItemAssetOperation(this, client, asset));
  }
  
  public Status addListener(GoogleApiClient client, DataApi.DataListener listener, IntentFilter[] filters)
  {
    return (Status)client.run(new AddDataListenerOperation(client, listener, filters, null));
  }
  
  public Status removeListener(GoogleApiClient client, DataApi.DataListener listener)
  {
    return (Status)client.run(new RemoveDataListenerOperation(this, client, listener));
  }
  
  public static final class zzb
    implements DataApi.DataItemResult
  {
    private final Status status;
    private final DataItem item;
    
    public zzb(Status status, DataItem item)
    {
      this.status = status;
      this.item = item;
    }
    
    @Override
    public Status getStatus()
    {
      return this.status;
    }
    
    @Override
    public DataItem getDataItem()
    {
      return this.item;
    }
  }
  
  public static final class zzc
    implements DataApi.DeleteDataItemsResult
  {
    private final Status status;
    private final int numDeleted;
    
    public zzc(Status status, int numDeleted)
    {
      this.status = status;
      this.numDeleted = numDeleted;
    }
    
    @Override
    public Status getStatus()
    {
      return this.status;
    }
    
    @Override
    public int getNumDeleted()
    {
      return this.numDeleted;
    }
  }
  
  /**
   * Holds only a stream; the library's GetFdForAssetResult also gives a ParcelFileDescriptor
   * through getFd.
   */
  public static final class zzd
    implements DataApi.GetFdForAssetResult
  {
    private final Status status;
    private final InputStream stream;
    
    public zzd(Status status, InputStream stream)
    {
      this.status = status;
      this.stream = stream;
    }
    
    @Override
    public Status getStatus()
    {
      return this.status;
    }
    
    @Override
    public InputStream getInputStream()
    {
      return this.stream;
    }
  }
}
