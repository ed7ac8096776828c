package oracle.sysman.ias.coherence;

/**
 * Helpers of the Coherence pages' models.
 */
public class CoherenceViewModel
{
  /**
   * The number that a metric value (a Number, or its text) stands for; the default when it is
   * missing or no number.
   */
  public static Float parseFloatFromObject(Object value, float defaultValue)
  {
    if (value instanceof Number)
      return Float.valueOf(((Number) value).floatValue());
    try
    {
      return (value == null) ? Float.valueOf(defaultValue) : Float.valueOf(value.toString().trim());
    }
    catch (NumberFormatException e)
    {
      return Float.valueOf(defaultValue);
    }
  }
}
