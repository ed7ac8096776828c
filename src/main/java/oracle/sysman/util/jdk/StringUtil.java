package oracle.sysman.util.jdk;

/**
 * Raw bytes, such as GUIDs, as lower-case hexadecimal text, and back (a text of odd length read
 * as if it began with 0): the conversions of the migration's StringUtil, under the name the
 * server's code uses.
 */
public class StringUtil extends oracle.sysman.migration.v41.v92.util.StringUtil
{
  private StringUtil()
  {
  }
}
