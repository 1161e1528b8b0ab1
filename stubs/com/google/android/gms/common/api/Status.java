// Stand-in for Play services' com.google.android.gms.common.api.Status: a status code, itself a Result.
package com.google.android.gms.common.api;

public final class Status
  implements Result
{
  private final int statusCode;
  
  public Status(int statusCode)
  {
    this.statusCode = statusCode;
  }
  
  public int getStatusCode()
  {
    return this.statusCode;
  }
  
  @Override
  public Status getStatus()
  {
    return this;
  }
}
