/*
 * Exposes the repeated threshold children of an array element as an untyped List.
 */
package oracle.sysman.eml.webapp.tmpl.emcli.xml;

import java.util.List;

public abstract interface MgmtBcnThresholdArray
{
  public abstract List getMgmtBcnThreshold();
}
