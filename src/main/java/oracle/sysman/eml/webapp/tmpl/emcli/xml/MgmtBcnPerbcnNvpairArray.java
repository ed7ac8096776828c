/*
 * Read contract exposing the perbcn property list as a java.util.List.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

public interface MgmtBcnPerbcnNvpairArray
{
  public List getProperty();
}
