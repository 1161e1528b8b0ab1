// Stand-in for Play services' com.google.android.gms.wearable.Asset: a blob of bytes.
package com.google.android.gms.wearable;

public final class Asset
{
  private final byte[] data;
  
  private Asset(byte[] data)
  {
    this.data = data;
  }
  
  public static Asset createFromBytes(byte[] data)
  {
    return new Asset(data);
  }
  
  public byte[] getData()
  {
    return this.data;
  }
}
