/*
 * Builds the general-information name/value list for a listener target's home page. The inherited
 * common fields come first, followed by listener-specific rows read from one repository query.
 * That query is run on a connection taken from the security context, not the one passed in. Labels
 * come from the listener message bundle in the client locale.
 */
package oracle.sysman.db.listener.homepg;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.listener.util.ListenerSqls;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionIntegratorBase;
import oracle.sysman.emSDK.core.generalRegion.NameValuePairBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ListenerGenInfoRegion extends GeneralRegionIntegratorBase
{
  private static final Logger logger =
    Logger.getLogger(ListenerGenInfoRegion.class);

  /**
   * Keeps the base-class pairs in front and appends the listener rows after them. The listener
   * part uses only the target name and type; the connection and locale passed here go only to the
   * superclass.
   */
  public List<NameValuePairBean> getNVBeans(
    Connection connection, String targetName,
    String targetType, Locale locale)
  {
    List<NameValuePairBean> genInfoFields =
      new ArrayList<NameValuePairBean>();
    List<NameValuePairBean> commonGenInfo =
      super.getNVBeans(connection, targetName, targetType, locale);
    genInfoFields.addAll(commonGenInfo);
    genInfoFields.addAll
      (setupListenerSpecificFields(targetName, targetType));

    return genInfoFields;
  }

  /**
   * Returns up to five pairs from the first result row: four always-present rows plus cluster when
   * known. If any exception is thrown, it returns whatever pairs were added before the failure,
   * which may be an empty list.
   */
  public List<NameValuePairBean> setupListenerSpecificFields(
    String targetName, String targetType)
  {
    List<NameValuePairBean> lsnrSpecificInfo =
      new ArrayList<NameValuePairBean>();
    Connection conn = null;
    PreparedStatement st = null;
    ResultSet rs = null;
    // The bundle uses the client locale rather than any locale passed in by the caller, so the
    // labels follow the client's language.
    ResourceBundle rscBundle = ResourceBundle.getBundle
      ("oracle.sysman.db.listener.ui.DbListenerUiMsg",
       NLSUtil.getClientLocale());

    try
    {
      // Opens its own connection here; the finally block must release it.
      conn = EMSecurityContext.getConnection();

      // The statement's two placeholders are bound in order: target name first, then target type.
      st = conn.prepareStatement(ListenerSqls.getGeneralTargetInfo);

      st.clearParameters();
      st.setString(1, targetName);
      st.setString(2, targetType);
      rs = st.executeQuery();

      if (rs == null)
        return null;

      // Only the first row is read; any further rows are ignored. With no row, the list stays
      // empty.
      if (rs != null && rs.next())
      {
        NameValuePairBean nvPair1 = new NameValuePairBean();
        nvPair1.setName(rscBundle.getString("GENERAL_LSNR_NAME_LBL"));
        nvPair1.setValue(rs.getString(1));
        lsnrSpecificInfo.add(nvPair1);

        NameValuePairBean nvPair2 = new NameValuePairBean();
        nvPair2.setName
          (rscBundle.getString("GENERAL_LSNR_MACHINE_LBL"));
        nvPair2.setValue(rs.getString(2));
        lsnrSpecificInfo.add(nvPair2);

        NameValuePairBean nvPair3 = new NameValuePairBean();
        nvPair3.setName
          (rscBundle.getString("GENERAL_LSNR_VERSION_LBL"));
        nvPair3.setValue(rs.getString(3));
        lsnrSpecificInfo.add(nvPair3);

        NameValuePairBean nvPair4 = new NameValuePairBean();
        nvPair4.setName
          (rscBundle.getString("GENERAL_LSNR_TYPE_LBL"));
        nvPair4.setValue(rs.getString(4));
        lsnrSpecificInfo.add(nvPair4);

        // Column 5 comes from an outer join and is null when the host has no cluster membership,
        // so the cluster row is added only when a cluster name exists.
        if (rs.getString(5) != null)
        {
          NameValuePairBean nvPair5 = new NameValuePairBean();
          nvPair5.setName
            (rscBundle.getString("GENERAL_LSNR_CLUSTER_LBL"));
          nvPair5.setValue(rs.getString(5));
          lsnrSpecificInfo.add(nvPair5);
        }
      }
    }
    catch (Exception e)
    {
      // Failures are logged and swallowed, so callers still receive a list instead of an
      // exception.
      logger.severe(e.toString(), e);
    }
    finally
    {
      // Closes the connection, statement and result set together on every path, including after an
      // exception.
      JDBCUtil.close(conn, st, rs);
    }

    return lsnrSpecificInfo;
  }
}
