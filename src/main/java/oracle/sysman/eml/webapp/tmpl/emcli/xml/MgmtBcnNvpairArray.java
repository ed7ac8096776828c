/*
 * Read contract exposing a template property list as a java.util.List.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

public interface MgmtBcnNvpairArray
{
  public List getProperty();
}
