/*
 * Stand-in for the UI toolkit's oracle.bali.share.util.IntegerUtils: the decimal text of an int.
 * Not served by any registry: only the member that this project's code calls, handing on to the
 * JDK's Integer.toString.
 */
package oracle.bali.share.util;

public final class IntegerUtils {
  private IntegerUtils() {
  }

  public static String getString(int value) {
    return Integer.toString(value);
  }
}
