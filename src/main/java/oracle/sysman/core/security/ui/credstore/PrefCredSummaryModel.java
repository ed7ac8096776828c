/*
 * Applies the same target-type label filter as the monitoring summary bean, here to the preferred
 * credential summary view object. The constructor runs it with empty text, so every row matches.
 * Later setFilter calls use the text stored by setType.
 */
package oracle.sysman.core.security.ui.credstore;

import java.util.Locale;

import oracle.jbo.RowMatch;
import oracle.sysman.core.security.ui.CredentialUIUtils;
import oracle.sysman.core.security.uimodel.applicationModule.CoreSecurityAppModuleAMImpl;
import oracle.sysman.core.security.uimodel.view.EmPrefCredSummaryROVOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * ui backing bean for  preferred credential summary table:
  */

public class PrefCredSummaryModel {
  private String m_type;
  private Locale m_locale;

  public PrefCredSummaryModel() {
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
   * Upper-cases the typed text in the session locale, casts the view object to its concrete class,
   * sets the match and clears the cache; returns an empty string.
   */
  public String setFilter() {
    CoreSecurityAppModuleAMImpl appModule = CredentialUIUtils.getApplicationModuleUsingIteratorName("EmPrefCredSummaryROVOIterator");
    EmPrefCredSummaryROVOImpl obj = (EmPrefCredSummaryROVOImpl) appModule.getEmPrefCredSummaryROVO();
    // quotes in the filter text are doubled so they stay inside the literal
    RowMatch rm = new RowMatch("UPPER(TargetTypeLabel) like '%"+m_type.toUpperCase(m_locale).replace("'", "''")+"%'");
    obj.setRowMatch(rm);
    obj.clearCache();
    return "";
  }
}
