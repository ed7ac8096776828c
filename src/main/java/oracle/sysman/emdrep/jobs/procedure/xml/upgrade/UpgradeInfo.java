/*
 * Describes one conversion: its source and target version names and the XSL stylesheet to apply.
 */
package oracle.sysman.emdrep.jobs.procedure.xml.upgrade;

import java.io.InputStream;

public interface UpgradeInfo
{
  public String getSource();

  public String getTarget();

  public InputStream getStylesheet();
}
