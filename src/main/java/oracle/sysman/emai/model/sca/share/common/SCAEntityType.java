/*
 * Entity type contract: resource key, localized text, icon key, value string and detailed-view
 * flag.
 */
package oracle.sysman.emai.model.sca.share.common;

import java.util.Locale;

public interface SCAEntityType
{
  public String getStringKey();

  public String getString(Locale locale);

  public String getIconKey();

  public String getValStr();

  public boolean getDetailedView();
}
