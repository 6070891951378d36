package com.a.a.e;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v4.b.x;

import com.a.a.k;

import java.util.HashSet;

public class r extends x {
    private final a aa;
    private final p ab;
    private final HashSet ac;
    private r ad;
    private k Z;

    public r() {
        this(new a());
    }

    @SuppressLint({"ValidFragment"})
    public r(a lifecycle) {
        this.ab = new t(this);
        this.ac = new HashSet();
        this.aa = lifecycle;
    }

    private void a(r child) {
        this.ac.add(child);
    }

    private void b(r child) {
        this.ac.remove(child);
    }

    a I() {
        return this.aa;
    }

    public k J() {
        return this.Z;
    }

    public p K() {
        return this.ab;
    }

    @Override
    public void a(Activity activity) {
        super.a(activity);
        this.ad = o.a().a(c().f());
        // register with the shared fragment unless this is it
        if (this.ad != this) {
            this.ad.a(this);
        }
    }

    public void a(k requestManager) {
        this.Z = requestManager;
    }

    @Override
    public void i() {
        super.i();
        this.aa.a();
    }

    @Override
    public void l() {
        super.l();
        this.aa.b();
    }

    @Override
    public void n() {
        super.n();
        this.aa.c();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (this.Z != null) {
            this.Z.a();
        }
    }

    @Override
    public void p() {
        super.p();
        if (this.ad != null) {
            this.ad.b(this);
            this.ad = null;
        }
    }
}
