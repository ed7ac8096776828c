package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * French bundle, selected through "_fr". This text is a plain label and is not formatted, so any
 * quote in it needs no doubling.
 */
public class oracle_loader_for_hadoopMsg_fr extends ListResourceBundle
{
  static final Object[][] contents = { { "oracle_loader_for_hadoop", "Programme de chargement Oracle Loader for Hadoop" }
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
