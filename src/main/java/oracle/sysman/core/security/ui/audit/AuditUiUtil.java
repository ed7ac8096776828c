/*
 * Shared helpers for the audit pages: reading the audit on/off status, building sorted select-item
 * lists, resolving localized strings and fetching the repository time. The database-backed methods
 * each get a connection from EMSecurityContext and close it in a finally block. On any exception
 * they log the error and return whatever default or partial result they have instead of throwing.
 * getNlsString is used throughout to fetch labels from the custom audit resource bundle, with the
 * caller's default as the fallback.
 */
package oracle.sysman.core.security.ui.audit;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.sysman.core.sec.credstore.EMCredNLSUtils;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emdrep.audit.AuditConfigData;
import oracle.sysman.emdrep.audit.AuditConfigManager;
import oracle.sysman.eml.sec.audit.CustomAuditAttrResourceBundle;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class AuditUiUtil
{
  private static final Category m_log =
    LoggerUtil.getCategory(LoggerUtil.SubComponent.AUDIT, AuditUiUtil.class);
  public static final String ALL = "ALL";
  public static final int AUDIT = 0;
  public static final int PARTIAL_AUDIT = 1;
  public static final int BASIC = 1;
  public static final int ADVANCED = 2;
  public static final int MAX_ROWS_DEFAULT = 200;
  public static final int MAX_ROWS_ALLOWED = 5000;
  /**
   * Indexes into the two-element array returned by getAuditSwitch.
   */
  public static final int AUDIT_SWITCH_POS = 0;
  public static final int SYSTEM_AUDIT_SWITCH_POS = 1;
  public static final String ENABLED = "Enabled";
  public static final String DISABLED = "Disabled";

  /**
   * Returns localized status text for the audit switch and the system audit switch. If reading the
   * configuration fails, any entry not yet filled stays an empty string.
   */
  public static String[] getAuditSwitch()
  {
    Connection conn = null;
    AuditConfigData configData = null;
    String auditStatus = "";
    String systemAuditStatus = "";
    try {
      //connection
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      //get config
      configData = AuditConfigManager.getAuditConfig(conn);
      int localSwitch = configData.getAuditSwitch();
      // Switch values 0 and 1 are both reported as enabled, with a detail suffix added after two
      // spaces; any other value is reported as disabled.
      if (localSwitch == 0 ||
          localSwitch == 1) {
        int countAllOperations = configData.getCountAllOperations();
        int countEnabledOperations = configData.getCountEnabledOperations();
        String countAuditOperations = null;
        // For example, 40 of 40 operations enabled gives the ENABLE_DETAILS_ALL text, while 12 of
        // 40 formats ENABLE_DETAILS_PARTIAL with the arguments 12 and 40, in that order.
        if (countAllOperations == countEnabledOperations) {
          countAuditOperations =
              getNlsString("ENABLE_DETAILS_ALL", CustomAuditAttrResourceBundle.class.getName(), "");

        } else {
          Integer[] args = { new Integer(countEnabledOperations), new Integer(countAllOperations) };
          countAuditOperations =
              EMCredentialUtil.getLocalizedString(CustomAuditAttrResourceBundle.class.getName(),
                                                  "ENABLE_DETAILS_PARTIAL", args, "");
        }
        auditStatus =
            getNlsString("ENABLE", CustomAuditAttrResourceBundle.class.getName(), "") + "  " +
            countAuditOperations;
      } else {
        auditStatus = getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(), "");

      }
      // OMS system auditing status
      int localSystemSwitch = configData.getSystemAuditSwitch();
      // Unlike the audit switch, only 0 counts as enabled here, and no detail suffix is added.
      if (localSystemSwitch == 0) {
        systemAuditStatus =
            getNlsString("ENABLE", CustomAuditAttrResourceBundle.class.getName(), "");
      } else {
        systemAuditStatus =
            getNlsString("DISABLE", CustomAuditAttrResourceBundle.class.getName(), "");

      }
    } catch (Exception e) {
      m_log.error("Error caught while fetching data " + e.getMessage());
    } finally {
      // Closing the connection.
      JDBCUtil.close(conn);
    }
    String[] retVal = new String[2];
    retVal[AUDIT_SWITCH_POS] = auditStatus;
    retVal[SYSTEM_AUDIT_SWITCH_POS] = systemAuditStatus;
    return retVal;
  }

  // Comparator class to sort the SelectItems
  private static class SelectItemsComparator implements Comparator<SelectItem> {
    @Override
    public int compare(SelectItem s1, SelectItem s2)
    {
      // Uses String.compareTo, so the order is case-sensitive: "Zeta" sorts before "alpha".
      return s1.getLabel().compareTo(s2.getLabel());
    }
  }

  /**
   * Turns a map of keys to localized labels into select items whose value is the key and whose
   * label is the map value, sorted by label. A null label falls back to the key, which is then
   * cast to String.
   */
  public static List getSelectListFromNlsMap(HashMap nlsMap)
  {
    List<SelectItem> retList = new ArrayList<SelectItem>();
    for (Object actName : nlsMap.keySet()) {
      // Get localized string from MAP
      // and if anything is not found just use the key itself
      String nlsString = (String)nlsMap.get(actName);
      if (nlsString == null) {
        nlsString = (String)actName;
      }
      retList.add(new SelectItem(actName, nlsString));
    }
    Collections.sort(retList, new SelectItemsComparator());
    return retList;
  }

  public static List getTargetTypeList()
  {
    List<SelectItem> targetTypeList = new ArrayList<SelectItem>();
    EMSecurityContext.getSecurityContext();
    PreparedStatement ps = null;
    Connection conn = null;
    ResultSet result = null;
    try {
      conn = EMSecurityContext.getConnection();
      // distinct keeps each target type once, so the list has one entry per type no matter how
      // many targets share it.
      ps = conn.prepareStatement("select distinct target_type " + "  from mgmt_targets ");
      result = ps.executeQuery();
      if (result != null) {
        String actTargetType = null, dispTargetType = null;
        while (result.next()) {
          actTargetType = result.getString(1);
          // Fetch the localized target type
          dispTargetType = EMCredNLSUtils.getLocalizedTargetTypeLabel(actTargetType);
          targetTypeList.add(new SelectItem(actTargetType,
                                            (dispTargetType == null) ? actTargetType : (dispTargetType)));
        }
        // Sort the target types
        Collections.sort(targetTypeList, new SelectItemsComparator());
      }
    } catch (Exception e) {
      // A failure returns whatever items were collected so far, unsorted, and logs the error.
      m_log.error("Error while initializing Target Type List", e);
    } finally {
      JDBCUtil.close(conn, ps, result);
    }
    return targetTypeList;
  }

  /**
   * Resolves id in the named bundle for the execution context's locale. The default is returned
   * when the bundle name is null or empty, when the bundle or key cannot be found, or when the
   * text found is empty.
   */
  public static String getNlsString(String id, String bundleName, String defaultValue)
  {
    String ret = defaultValue;
    if (bundleName == null || bundleName.length() == 0)
      return (defaultValue);

    try {
      Locale locale = EMExecutionContext.getExecutionContext().getLocale();
      ResourceBundle rb = ResourceBundle.getBundle(bundleName, locale);

      ret = rb.getString(id);

      if (ret == null || ret.length() <= 0) {
        return (defaultValue);
      } else {
        return (ret);
      }
    } catch (MissingResourceException e) {
      return (defaultValue);
    }
  }

  /**
   * Reads the database's current timestamp, interpreted with a Calendar for the execution
   * context's locale, and returns null if the query fails.
   */
  public static Timestamp getReposTime()
  {
    EMSecurityContext.getSecurityContext();
    Statement st = null;
    Connection conn = null;
    ResultSet result = null;
    Timestamp reposTime = null;
    try {
      conn = EMSecurityContext.getConnection();
      st = conn.createStatement();
      result = st.executeQuery("SELECT SYSTIMESTAMP FROM DUAL");
      if (result != null) {
        // A select from DUAL yields one row; if more came back, the loop would keep the last value
        // read.
        while (result.next()) {
          Calendar cal =
            Calendar.getInstance(EMExecutionContext.getExecutionContext().getLocale());
          reposTime = result.getTimestamp(1, cal);
        }
      }
    } catch (Exception e) {
      m_log.error("Error while fetching repos time", e);
    } finally {
      JDBCUtil.close(conn, st, result);
    }
    return reposTime;
  }

}
