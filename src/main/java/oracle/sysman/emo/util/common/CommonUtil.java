package oracle.sysman.emo.util.common;

/**
 * Helpers of the database pages and jobs for writing arrays into messages.
 */
public class CommonUtil
{
  /**
   * The elements' strings joined by separator; "" for a null or empty array.
   */
  public static String arrayToString(Object[] array, String separator)
  {
    StringBuilder sb = new StringBuilder();
    if (array != null)
    {
      for (int i = 0; i < array.length; i++)
      {
        if (i > 0)
        {
          sb.append(separator);
        }
        sb.append(array[i]);
      }
    }
    return sb.toString();
  }

  /**
   * The elements' strings separated by commas.
   */
  public static String arrayToStringCSV(Object[] array)
  {
    return arrayToString(array, ",");
  }
}
