/*
 * Empty English bundle, so English lookups fall through to the ProgressMsg base table.
 */
package oracle.sysman.emai.rsc.mds.progress;

import java.util.ListResourceBundle;

public class ProgressMsg_en extends ListResourceBundle
{

  protected Object[][] getContents()
  {
    return contents;
  }

  static final Object[][] contents = {/*no contents for the default-locale */};

}
