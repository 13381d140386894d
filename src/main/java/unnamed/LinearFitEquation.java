/*
 * Holds one of three outcomes of a linear fit: a line with slope and intercept, a vertical line at
 * x, or the shared NaN result. Each toString gives the equation as text.
 */
package unnamed;

public abstract class LinearFitEquation {

    public static final class LinearEquation extends LinearFitEquation {
        public final double slope;
        public final double intercept;

        public LinearEquation(double slope, double intercept) {
            super();
            this.slope = slope;
            this.intercept = intercept;
        }

        /**
         * %g prints six significant digits in the default locale: slope 2 and intercept 0.5 print
         * as y = 2.00000 * x + 0.500000.
         */
        public String toString() {
            return String.format("y = %g * x + %g", this.slope, this.intercept);
        }
    }

    public static final class VerticalEquation extends LinearFitEquation {
        public final double x;

        public VerticalEquation(double x) {
            super();
            this.x = x;
        }

        public String toString() {
            return String.format("x = %g", this.x);
        }
    }

    public static final class NaNEquation extends LinearFitEquation {
        public static final NaNEquation INSTANCE = new NaNEquation();

        public String toString() {
            return "NaN";
        }
    }
}
