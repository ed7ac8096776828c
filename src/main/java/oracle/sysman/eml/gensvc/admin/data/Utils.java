package oracle.sysman.eml.gensvc.admin.data;

import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Category;

/**
 * General static helper methods.
 */

public final class Utils
{
  private Utils() {}

  /**
   * Join <code>c</code> elements' <code>toString</code> 
   * representation, inserting <code>delim</code> 
   * between each item.
   */
  public static String join(Collection c, String delim)
  {
    StringBuffer buf = new StringBuffer();
    boolean appendDelim = false;
    // The delimiter is written only between items, so for [a, b, c] with "," the result is
    // "a,b,c", and an empty collection gives "".
    for (Iterator itr = c.iterator(); itr.hasNext(); ) {
      if (appendDelim)
        buf.append(delim);
      buf.append(itr.next());
      appendDelim = true;
    }
    return buf.toString();
  }

  /**
   * Join <code>array</code> elements' <code>toString</code> 
   * representation, inserting <code>delim</code> 
   * between each item.
   */
  public static String join(Object[] array, String delim)
  {
    StringBuffer buf = new StringBuffer();
    boolean appendDelim = false;
    for (int i = 0; i < array.length; i++) {
      if (appendDelim)
        buf.append(delim);
      // StringBuffer.append writes null elements as the text "null".
      buf.append(array[i]);
      appendDelim = true;
    }
    return buf.toString();
  }
  /**
   * Logs the elapsed time in milliseconds since <code>before</code>
   * if info logging is enabled for the given category.
   */
  static final void logQueryInfo (Category log, String message, long before)
  {
    if (log.isInfoEnabled())
    {
      // before must be a System.currentTimeMillis value; the elapsed time is worked out only when
      // info logging is on.
      long elapsed = (System.currentTimeMillis() - before);
      log.info(message + " took "+ elapsed + " ms");
    }
  }
}
