// Stand-in for Play services' com.google.android.gms.wearable.internal.zzbd: a wearable node kept in memory, answering each call through the call's result holder.
package com.google.android.gms.wearable.internal;

import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.zza;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.PutDataRequest;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps items in a LinkedHashMap keyed by URI string, so results follow insertion order, and
 * answers each call at once; the library client instead forwards each call to the Play services
 * process.
 */
public final class zzbd
  implements Api.zza
{
  private static final int SUCCESS = 0;
  private static final int DUPLICATE_LISTENER = 4001;
  private static final int UNKNOWN_LISTENER = 4002;
  private static final int ASSET_UNAVAILABLE = 4005;
  private final Map<String, DataItem> items = new LinkedHashMap<String, DataItem>();
  private final Map<DataApi.DataListener, IntentFilter[]> listeners = new HashMap<DataApi.DataListener, IntentFilter[]>();
  
  /** The item at uri, or a null item if there is none. */
  public void zza(zza.zzb holder, Uri uri)
  {
    holder.setResult(new zzi.zzb(new Status(SUCCESS), this.items.get(uri.toString())));
  }
  
  /** The items whose URI begins with uri. */
  public void zzb(zza.zzb holder, Uri uri)
  {
    holder.setResult(new DataItemBuffer(new DataHolder(SUCCESS, matching(uri))));
  }
  
  /** Deletes the items whose URI begins with uri. */
  public void zzc(zza.zzb holder, Uri uri)
  {
    List<DataItem> deleted = matching(uri);
    for (DataItem item : deleted) {
      this.items.remove(item.getUri().toString());
    }
    holder.setResult(new zzi.zzc(new Status(SUCCESS), deleted.size()));
  }
  
  public void zzm(zza.zzb holder)
  {
    holder.setResult(new DataItemBuffer(new DataHolder(SUCCESS, new ArrayList<DataItem>(this.items.values()))));
  }
  
  /** Stores the request's data as the item at its URI, replacing any item there. */
  public void zza(zza.zzb holder, PutDataRequest request)
  {
    DataItem item = new DataItem(request.getUri(), request.getData());
    this.items.put(item.getUri().toString(), item);
    holder.setResult(new zzi.zzb(new Status(SUCCESS), item));
  }
  
  public void zza(zza.zzb holder, Asset asset)
  {
    holder.setResult(new zzi.zzd(new Status(SUCCESS), new ByteArrayInputStream(asset.getData())));
  }
  
  public void zza(zza.zzb holder, DataItemAsset asset)
  {
    // The items kept here carry no assets.
    holder.setResult(new zzi.zzd(new Status(ASSET_UNAVAILABLE), null));
  }
  
  public void zza(zza.zzb holder, DataApi.DataListener listener, IntentFilter[] filters)
  {
    if (this.listeners.containsKey(listener)) {
      holder.setResult(new Status(DUPLICATE_LISTENER));
      return;
    }
    // Listeners are only stored: no put or delete here notifies them, whereas the library delivers
    // data change events to registered listeners.
    this.listeners.put(listener, filters);
    holder.setResult(new Status(SUCCESS));
  }
  
  public void zza(zza.zzb holder, DataApi.DataListener listener)
  {
    boolean removed = this.listeners.remove(listener) != null;
    holder.setResult(new Status(removed ? SUCCESS : UNKNOWN_LISTENER));
  }
  
  private List<DataItem> matching(Uri uri)
  {
    List<DataItem> found = new ArrayList<DataItem>();
    for (DataItem item : this.items.values()) {
      if (item.getUri().toString().startsWith(uri.toString())) {
        found.add(item);
      }
    }
    return found;
  }
}
