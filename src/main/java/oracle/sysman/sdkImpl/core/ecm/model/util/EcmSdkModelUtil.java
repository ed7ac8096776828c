package oracle.sysman.sdkImpl.core.ecm.model.util;

/**
 * Helpers of the configuration management model.
 */
public final class EcmSdkModelUtil
{
  private EcmSdkModelUtil()
  {
  }

  /**
   * Compares two values as compareTo does, a null value being equal to null and before any other.
   */
  public static <T extends Comparable<T>> int compareWithNulls(T a, T b)
  {
    if (a == null)
      return b == null ? 0 : -1;
    if (b == null)
      return 1;
    return a.compareTo(b);
  }
}
