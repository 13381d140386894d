/*
 * A ThreatBase subclass whose construction data comes from native code. The public constructor
 * gets an argument array from one native method and passes element 2 and a flag to the super
 * constructor. It then hands the new instance and the array to a second native method. The
 * remaining override is native too.
 */
package com.prinevia;

import com.prinevia.zdetection.api.v1.enums.ThreatSeverity;

import z9.Loader;
import z9.Value;

public class SeverityThreat extends ThreatBase {
    static {
        Loader.l(2106196271);
    }

    private static native Object[] $z9$B55543127(Integer p0);

    private static native void $z9$E55543127(Object p0, Object p1);

    public SeverityThreat(Integer code) {
        this(SeverityThreat.$z9$B55543127(code));
    }

    // the native side supplies the super-constructor arguments
    private SeverityThreat(Object[] args) {
        // The flag is true when the int held by the Value in element 0 is nonzero.
        super(((Integer)args[2]), ((Value)args[0]).i != 0);
        SeverityThreat.$z9$E55543127(this, args);
    }

    @Override
    public native ThreatSeverity b();
}
