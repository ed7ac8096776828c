package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Korean bundle, selected through "_ko". Its single key must match the base bundle exactly, or the
 * lookup falls back.
 */
public class oracle_loader_for_hadoopMsg_ko extends ListResourceBundle
{
  static final Object[][] contents = { { "oracle_loader_for_hadoop", "Hadoop용 Oracle 로더" }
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
