/*
 * Stand-in for the application-development framework's oracle.adf.view.rich.model.NumberRange,
 * the range of a number input. Not served by any registry: only the members that this project's
 * code calls, written from the callers.
 */
package oracle.adf.view.rich.model;

public class NumberRange {
  private final Number _minimum;
  private final Number _maximum;

  public NumberRange(Number minimum, Number maximum) {
    _minimum = minimum;
    _maximum = maximum;
  }

  public Number getMinimum() {
    return _minimum;
  }

  public Number getMaximum() {
    return _maximum;
  }
}
