/*
 * Empty English bundle, so English lookups fall through to the PurgeLabelsMsg base table.
 */
package oracle.sysman.emai.rsc.mds.purge;

import java.util.ListResourceBundle;

public class PurgeLabelsMsg_en extends ListResourceBundle
{

  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {/*no contents for the default-locale */};

}
