// Stand-in for Play services' com.google.android.gms.wearable.DataItemAsset: an asset of a data item (used as a type only).
package com.google.android.gms.wearable;

public interface DataItemAsset
{
}
