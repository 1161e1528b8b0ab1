// Stand-in for Play services' com.google.android.gms.common.api.Result: what a call ends in.
package com.google.android.gms.common.api;

public interface Result
{
  Status getStatus();
}
