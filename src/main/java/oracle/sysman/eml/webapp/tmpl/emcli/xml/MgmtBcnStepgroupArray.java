/*
 * Exposes the repeated step-group children of an array element as an untyped List.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

public abstract interface MgmtBcnStepgroupArray
{
  public abstract List getMgmtBcnStepgroup();
}
