package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * German bundle, selected through the "_de" suffix. It holds the single display-name key, and
 * other keys resolve from the parent bundle.
 */
public class oracle_loader_for_hadoopMsg_de extends ListResourceBundle
{
  static final Object[][] contents = { { "oracle_loader_for_hadoop", "Oracle Loader für Hadoop" }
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
