package oracle.sysman.bda.rsc;

import java.util.ListResourceBundle;

/**
 * Base (English) bundle for the oracle_loader_for_hadoop target type;
 * the localized bundles of the same base name fall back to it.
 */
public class oracle_loader_for_hadoopMsg extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents =
  {
    {oracle_loader_for_hadoopMsgID.oracle_loader_for_hadoop, "Oracle Loader for Hadoop"}
  };
}
