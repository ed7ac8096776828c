package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Traditional Chinese resource file for Oracle Loader for Hadoop.
 */
public class oracle_loader_for_hadoopMsg_zh_TW extends ListResourceBundle {

  /**
   * Each row pairs a key with its Traditional Chinese text; keys must match the base bundle for
   * fallback.
   */
  static final Object[][] contents = {
    {"oracle_loader_for_hadoop", "適用於 Hadoop 的 Oracle 載入器"},
  };

  /**
   * Implements parent's method.
   * @return the key/value pairs of this resource bundle
   */
  @Override
  public Object[][] getContents() {
    // Returns the shared array itself, not a copy.
    return contents;
  }
}
