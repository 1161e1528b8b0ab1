/*
 * Exercises zzi's data-item calls against a GoogleApiClient. connected() registers a zzbd client
 * under Wearable.zzGR so that calls run against it, while on a client with nothing connected every
 * call ends in its failed result: status code 17, null items and streams, or no rows. The last
 * test also checks that AddDataListenerOperation clears its listener and filters once it has run,
 * whether it succeeded or failed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.IntentFilter;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.internal.zzbd;
import com.google.android.gms.wearable.internal.zzi;

import java.lang.reflect.Field;

import org.junit.Test;

public class WearableOperationsTest
{
  /**
   * A new zzi for each test, since JUnit makes a new test object for each test method.
   */
  private final zzi data = new zzi();
  private final DataApi.DataListener listener = new DataApi.DataListener() {};
  
  private static GoogleApiClient connected()
  {
    GoogleApiClient client = new GoogleApiClient();
    // Without this, run finds no client under the call's key and ends the call as failed with 17.
    client.connect(Wearable.zzGR, new zzbd());
    return client;
  }
  
  @Test
  public void itemsPutAreReadAndDeleted()
  {
    GoogleApiClient client = connected();
    data.putDataItem(client, PutDataRequest.create("/exam/1").setData(new byte[] {1}));
    data.putDataItem(client, PutDataRequest.create("/exam/2").setData(new byte[] {2}));
    
    assertEquals(2, data.getDataItem(client, Uri.parse("wear:/exam/2")).getDataItem().getData()[0]);
    // The path wear:/exam is matched as a prefix here and finds both items; deleting /exam/1
    // removes only that one and leaves /exam/2.
    assertEquals(2, data.getDataItems(client, Uri.parse("wear:/exam")).getCount());
    assertEquals(1, data.deleteDataItems(client, Uri.parse("wear:/exam/1")).getNumDeleted());
    DataItemBuffer left = data.getDataItems(client);
    assertEquals(1, left.getCount());
    assertEquals("wear:/exam/2", left.get(0).getUri().toString());
  }
  
  @Test
  public void callsOnADisconnectedClientEndInTheirFailedResult()
  {
    GoogleApiClient client = new GoogleApiClient();
    Uri uri = Uri.parse("wear:/exam/1");
    
    DataApi.DataItemResult put = data.putDataItem(client, PutDataRequest.create("/exam/1"));
    assertEquals(17, put.getStatus().getStatusCode());
    assertNull(put.getDataItem());
    assertNull(data.getDataItem(client, uri).getDataItem());
    DataItemBuffer all = data.getDataItems(client);
    assertEquals(17, all.getStatus().getStatusCode());
    assertEquals(0, all.getCount());
    assertEquals(17, data.getDataItems(client, uri).getStatus().getStatusCode());
    DataApi.DeleteDataItemsResult deleted = data.deleteDataItems(client, uri);
    assertEquals(17, deleted.getStatus().getStatusCode());
    assertEquals(0, deleted.getNumDeleted());
    // Both an Asset and a DataItemAsset yield no stream.
    assertNull(data.getFdForAsset(client, Asset.createFromBytes(new byte[] {1})).getInputStream());
    assertNull(data.getFdForAsset(client, new DataItemAsset() {}).getInputStream());
    // removeListener answers with a Status itself rather than a result object.
    assertEquals(17, data.removeListener(client, listener).getStatusCode());
  }
  
  @Test
  public void addListenerDropsItsReferencesAfterTheCallOrItsFailure()
    throws Exception
  {
    GoogleApiClient client = connected();
    AddDataListenerOperation sent = new AddDataListenerOperation(client, listener, new IntentFilter[0], null);
    assertEquals(0, client.run(sent).getStatus().getStatusCode());
    GoogleApiClient disconnected = new GoogleApiClient();
    AddDataListenerOperation failed = new AddDataListenerOperation(disconnected, listener, new IntentFilter[0], null);
    assertEquals(17, disconnected.run(failed).getStatus().getStatusCode());
    
    // After a status of 0 and after 17 alike, the listener and filters fields must be null.
    for (AddDataListenerOperation operation : new AddDataListenerOperation[] {sent, failed}) {
      assertNull(field(operation, "listener"));
      assertNull(field(operation, "filters"));
    }
  }
  
  private static Object field(Object operation, String name)
    throws Exception
  {
    // Reads the private field by name, so renaming a field in AddDataListenerOperation breaks this
    // with NoSuchFieldException.
    Field field = AddDataListenerOperation.class.getDeclaredField(name);
    field.setAccessible(true);
    return field.get(operation);
  }
}
