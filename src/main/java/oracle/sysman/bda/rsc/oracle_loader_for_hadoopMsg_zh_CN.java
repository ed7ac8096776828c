package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Simplified Chinese resource file for Oracle Loader for Hadoop.
 */
public class oracle_loader_for_hadoopMsg_zh_CN extends ListResourceBundle {

  /**
   * Each row pairs a key with its Simplified Chinese text; keys must match the base bundle so
   * lookups fall back correctly.
   */
  static final Object[][] contents = {
    {"oracle_loader_for_hadoop", "Hadoop 的 Oracle 加载程序"},
  };

  /**
   * Implements parent's method.
   * @return the key/value pairs of this resource bundle
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared array itself, so callers could alter entries.
    return contents;
  }
}
