/*
 * Stand-in for the UI toolkit's oracle.bali.share.util.IntegerUtils: the decimal text of an int, and
 * an int as an Integer. Not served by any registry: only the members that this project's code calls,
 * handing on to the JDK's Integer.toString and Integer.valueOf.
 */
package oracle.bali.share.util;

public final class IntegerUtils {
  private IntegerUtils() {
  }

  public static String getString(int value) {
    return Integer.toString(value);
  }

  public static Integer getInteger(int value) {
    return Integer.valueOf(value);
  }
}
