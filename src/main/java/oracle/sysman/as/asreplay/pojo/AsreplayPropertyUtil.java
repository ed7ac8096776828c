package oracle.sysman.as.asreplay.pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class AsreplayPropertyUtil {
  private AsreplayPropertyUtil() {
    // Empty
  }

  /**
   * Joins the given list of strings into a single string, where the strings
   * are separated by specified delimiters. Null strings are skipped.
   *
   * @param strs
   *          The strings to join together, or null if none.
   * @param delim
   *          The delimiter that separates strings.
   *
   * @return The joined string.
   */
  public static String join(List<String> strs, String delim) {
    if (delim == null) {
      throw new NullPointerException();
    }

    StringBuffer buff = new StringBuffer();

    if (strs != null && !strs.isEmpty()) {
      for (String str : strs) {
        if (str != null) {
          buff.append(str).append(delim);
        }
      }
      // Remove the last delim;
      if (!delim.isEmpty()) {
        int strLength = buff.length();
        int lastDelim = buff.lastIndexOf(delim);
        if (lastDelim >= 0 && lastDelim + delim.length() == strLength) {
          buff.delete(lastDelim, strLength);
        }
      }
    }

    return buff.toString();
  }

  /**
   * Breaks the given string into a list of strings, where the strings are
   * separated by specified delimiters.
   * <p>
   * Note that empty strings are possible in the return. For example,
   *
   * <pre>
   * split("a,b,,", ",") = {"a", "b", "", ""}
   * </pre>
   *
   * @param string
   *          The string to split.
   * @param delim
   *          The delimiter that separates strings.
   *
   * @return The split strings.
   */
  public static List<String> split(String string, String delim) {
    if (delim == null) {
      throw new NullPointerException();
    }

    ArrayList<String> strs = new ArrayList<String>();

    if (string != null && !string.isEmpty()) {
      String[] split = string.split(Pattern.quote(delim), -1);
      strs.addAll(Arrays.asList(split));
    }
    return strs;
  }

}
