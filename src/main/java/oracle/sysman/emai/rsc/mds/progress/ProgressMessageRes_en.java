/*
 * Empty English bundle, so English lookups fall back to the ProgressMessageRes base table's texts.
 */
package oracle.sysman.emai.rsc.mds.progress;

import java.util.ListResourceBundle;

public class ProgressMessageRes_en extends ListResourceBundle
{

  protected Object[][] getContents() 
  { 
    return contents; 
  } 
  
  static final Object[][] contents = {/*no contents for the default-locale */};

}
