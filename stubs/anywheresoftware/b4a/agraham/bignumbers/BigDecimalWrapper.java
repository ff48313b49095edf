// Stand-in for the runtime library anywheresoftware.b4a, which no registry serves: only the members this app calls.
package anywheresoftware.b4a.agraham.bignumbers;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/** A java.math.BigDecimal. */
public class BigDecimalWrapper extends AbsObjectWrapper<BigDecimal> {
    public void Initialize(String value) {
        setObject(new BigDecimal(value));
    }

    public int Precision() {
        return getObject().precision();
    }

    public int Scale() {
        return getObject().scale();
    }

    /** Rounds to that many significant digits; the mode is a java.math.RoundingMode number (4: half up). */
    public void Round(int digits, int roundingMode) {
        setObject(getObject().round(new MathContext(digits, RoundingMode.valueOf(roundingMode))));
    }

    /** The value in plain notation. */
    public String ToString() {
        return getObject().toPlainString();
    }
}
