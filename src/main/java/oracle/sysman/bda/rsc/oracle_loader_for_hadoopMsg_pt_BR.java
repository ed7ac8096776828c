package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Brazilian Portuguese bundle. A key that is missing here falls back to "_pt" and then to the base
 * bundle.
 */
public class oracle_loader_for_hadoopMsg_pt_BR extends ListResourceBundle
{
  static final Object[][] contents = { { "oracle_loader_for_hadoop", "Oracle loader para o Hadoop" }
                                   };
  /**
   * Override getContents and provide an array, where each item in the array is a pair of objects. The first element of
   * each pair is the key, which must be a String, and the second element is the value associated with that key.
   * 
   * @return The resource bundle contents
   */
  public Object[][] getContents()
  {
    // Returns the shared static array. ListResourceBundle reads it once.
    return contents;
  }
}
