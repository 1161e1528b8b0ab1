// Stand-in for Play services' com.google.android.gms.common.data.DataHolder: the rows of a result and its status code.
package com.google.android.gms.common.data;

import java.util.Collections;
import java.util.List;

public final class DataHolder
{
  private final int statusCode;
  private final List<?> rows;
  
  public DataHolder(int statusCode, List<?> rows)
  {
    this.statusCode = statusCode;
    this.rows = rows;
  }
  
  /** A holder with no rows, only the status code. */
  public static DataHolder zzay(int statusCode)
  {
    return new DataHolder(statusCode, Collections.emptyList());
  }
  
  public int getStatusCode()
  {
    return this.statusCode;
  }
  
  public int getCount()
  {
    return this.rows.size();
  }
  
  public Object get(int row)
  {
    return this.rows.get(row);
  }
}
