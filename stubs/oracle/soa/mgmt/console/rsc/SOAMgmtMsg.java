/*
 * Stand-in for the SOA management console's message bundle oracle.soa.mgmt.console.rsc.SOAMgmtMsg,
 * which ships with the SOA server and can't be had here. The build's code names the bundle and
 * reads no key of it, so it holds none. Written from the callers.
 */
package oracle.soa.mgmt.console.rsc;

import java.util.ListResourceBundle;

public class SOAMgmtMsg extends ListResourceBundle
{
  protected Object[][] getContents()
  {
    return new Object[0][];
  }
}
