// Stand-in for Play services' com.google.android.gms.wearable.DataItem: a stored item's URI and data.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataItem
{
  private final Uri uri;
  private final byte[] data;
  
  public DataItem(Uri uri, byte[] data)
  {
    this.uri = uri;
    this.data = data;
  }
  
  public Uri getUri()
  {
    return this.uri;
  }
  
  public byte[] getData()
  {
    return this.data;
  }
}
