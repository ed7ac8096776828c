/*
 * A ListResourceBundle whose contents table is empty. A lookup here finds no key of its own, so it
 * falls through to a parent bundle or ends in MissingResourceException.
 */
package oracle.sysman.emai.rsc.portal;

import java.util.ListResourceBundle;

public class PortalErr extends ListResourceBundle
{
  public PortalErr()
  {
  }
  
  public Object[][] getContents()
  {
    return contents;
  }
  
    /**
     * Entries would be {key, value} rows. The shared array is returned as is, not copied.
     */
    static final Object[][] contents = new Object[][]
        {       
        };  

}
