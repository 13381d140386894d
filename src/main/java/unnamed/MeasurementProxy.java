/*
 * Implements zzik by forwarding every call to a zzee delegate. Each method passes its arguments
 * through unchanged and returns the delegate's result, adding no checks or state. The interface
 * names and delegate names differ, for example zzg calls zzh and zzu calls zzB, so the pairing in
 * each method is the only mapping between the two APIs. Any change to either side must keep these
 * pairs aligned.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhe;
import com.google.android.gms.measurement.internal.zzhf;
import com.google.android.gms.measurement.internal.zzik;

import java.util.List;
import java.util.Map;

/**
 * Proxy class to access some methods in zzee.
 */
public final class MeasurementProxy implements zzik {
  /**
   * Every call depends on this delegate; it is never null-checked, so a null delegate fails on
   * first use.
   */
  public final zzee delegate;

  public MeasurementProxy(final zzee delegate) {
    this.delegate = delegate;
  }

  @Override
  public final void zzp(String s) {
    delegate.zzu(s);
  }

  @Override
  public final void zzq(String s, @Nullable String s1, @Nullable Bundle bundle) {
    delegate.zzv(s, s1, bundle);
  }

  @Override
  public final void zzr(String s) {
    delegate.zzw(s);
  }

  @Override
  public final void zzs(String s, String s1, Bundle bundle) {
    delegate.zzy(s, s1, bundle);
  }

  @Override
  public final void zzt(String s, String s1, Bundle bundle, long l) {
    delegate.zzz(s, s1, bundle, l);
  }

  @Override
  public final void zzu(zzhf zzhf) {
    delegate.zzB(zzhf);
  }

  @Override
  @Nullable
  public final String zzh() {
    return delegate.zzl();
  }

  @Override
  @Nullable
  public final String zzi() {
    return delegate.zzm();
  }

  @Override
  @Nullable
  public final String zzj() {
    return delegate.zzn();
  }

  @Override
  @Nullable
  public final String zzk() {
    return delegate.zzo();
  }

  /**
   * The raw List and Map returns are passed back as the delegate gives them, without copying or
   * typing.
   */
  @Override
  public final List zzm(@Nullable String s, @Nullable String s1) {
    return delegate.zzp(s, s1);
  }

  @Override
  public final Map zzo(@Nullable String s, @Nullable String s1, boolean z) {
    return delegate.zzq(s, s1, z);
  }

  @Override
  public final int zza(String s) {
    return delegate.zza(s);
  }

  @Override
  public final long zzb() {
    return delegate.zzb();
  }

  @Override
  @Nullable
  public final Object zzg(int i) {
    return delegate.zzh(i);
  }

  @Override
  public final void zzv(Bundle bundle) {
    delegate.zzD(bundle);
  }

  @Override
  public final void zzw(zzhe zzhe) {
    delegate.zzJ(zzhe);
  }

  @Override
  public final void zzx(zzhf zzhf) {
    delegate.zzO(zzhf);
  }
}
