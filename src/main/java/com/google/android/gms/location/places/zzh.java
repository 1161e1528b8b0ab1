/*
 * Pairs a Google Play services Status with a list, both fixed at construction; getStatus returns
 * that Status to satisfy the Result interface.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.List;

public class zzh implements Result {

  private final List b;

  private final Status status;

  @Override
  public Status getStatus() {
    return status;
  }

  public zzh(Status status, List b) {
    this.status = status;
    this.b = b;
  }

}
