// Stand-in for Play services' com.google.android.gms.wearable.PutDataRequest: the URI and data of an item to put.
package com.google.android.gms.wearable;

import android.net.Uri;

public final class PutDataRequest
{
  private final Uri uri;
  private byte[] data;
  
  private PutDataRequest(Uri uri)
  {
    this.uri = uri;
  }
  
  /** A request for the item at path (such as "/exam/1"), whose URI is wear:path. */
  public static PutDataRequest create(String path)
  {
    // Unlike Play services, accepts any path.
    return new PutDataRequest(Uri.parse("wear:" + path));
  }
  
  public PutDataRequest setData(byte[] data)
  {
    this.data = data;
    return this;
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
