/*
 * Filters the monitoring credential summary view object by target type label, matching the typed
 * text anywhere in the label without regard to case. The constructor applies the filter once with
 * empty text, which matches every row. Later calls to setFilter use whatever setType stored.
 */
package oracle.sysman.core.security.ui.credstore;

import java.util.Locale;

import oracle.jbo.RowMatch;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * ui backing bean for  monitoring credential summary table:
  */

public class MonCredSummaryModel {
  private String m_type;
  private Locale m_locale;

  public MonCredSummaryModel() {
    m_type = "";
    EMExecutionContext ec = EMExecutionContext.getExecutionContext();
    m_locale = ec.getLocale();
    setFilter();
  }

  public void setType(String type) {
    m_type = type;
  }

  public String getType() {
    return m_type;
  }

  /**
   * Sets the row match, clears the view object's cache, and returns an empty string.
   */
  public String setFilter() {
    CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmMonitoringCredSummaryROVOIterator");
    EMViewObjectImpl obj = appModule.getEmMonitoringCredSummaryROVO();
    // quotes in the filter text are doubled so they stay inside the literal
    RowMatch rm = new RowMatch("UPPER(TargetTypeLabel) like '%"+m_type.toUpperCase(m_locale).replace("'", "''") +"%'");
    obj.setRowMatch(rm);
    obj.clearCache();
    return "";
  }
}
