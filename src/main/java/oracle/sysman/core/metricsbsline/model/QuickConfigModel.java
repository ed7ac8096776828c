/*
 * Loads the quick baseline configurations for the current target by calling the
 * em_baseline_ui.get_bsline_qconf_info stored procedure and reading the cursor it returns. Each
 * cursor row describes one metric within one quick configuration. Rows are grouped into
 * QuickConfigRow objects keyed on NLS id plus default text, and each row's metric is wrapped in an
 * AdaptiveThrMetricRow that carries its thresholds. initializeData must run before getQuickConfs,
 * which returns null until then. After loading, the first configuration becomes the selection,
 * which setSelectedQuickConfigRow can replace.
 */
package oracle.sysman.core.metricsbsline.model;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.core.metricsbsline.ui.rsc.BaselineMsg;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.eml.metrics.bsln.ui.TimeGroupType;

public class QuickConfigModel extends EMObjAdaptiveWrapper
{

  /**
   * Replaced by each initializeData call with a new list that holds the configurations in the
   * order they first appear in the cursor.
   */
  private List<QuickConfigRow> m_quickConfs;
  /**
   * Set to the first loaded configuration only when at least one row came back; an empty cursor
   * leaves the previous selection in place.
   */
  private QuickConfigRow m_selectedQuickConfigRow = null;

  public static String BEAN_NAME = "core_metricsbsline_model_baselinequick_config";

  /**
   * Target name and type are read from the inherited accessors. Grouping keeps one QuickConfigRow
   * per configuration key. The statement and result set are closed in the finally block whether
   * the call succeeds or throws.
   */
  public void initializeData()
  {

    OracleCallableStatement cstmt = null;
    ResultSet rs = null;
    Connection conn = null;

    try
    {
      conn = this.getConnection();

      // Create the callable statement that fetches the quick configuration info.

      String sql = "BEGIN em_baseline_ui.get_bsline_qconf_info(?,?,?); END;";
      // Parameters 1 and 2 are the IN target name and type, and parameter 3 is the OUT ref cursor
      // read back after execute.
      cstmt = (OracleCallableStatement) conn.prepareCall(sql);

      // Set the target information for which the quick configurations are fetched.

      int i = 1;

      String tName = this.getTargetName();
      cstmt.setString(1, tName);

      String type = this.getTargetType();

      cstmt.setString(2, type);

      // Register the OUT PARAMETER (cursor).

      cstmt.registerOutParameter(3, OracleTypes.CURSOR);

      // Call the procedure that returns the quick configuration rows.

      cstmt.execute();

      // Read the OUT PARAMETER (cursor) as a result set

      rs = cstmt.getCursor(3);

      // The map finds an existing group by its key, while the list keeps first-seen order, since
      // HashMap iteration order is unspecified.
      Map<String, QuickConfigRow> qconf = new HashMap<String, QuickConfigRow>();
      List<QuickConfigRow> q1 = new ArrayList<QuickConfigRow>();

      while (rs.next())
      {

        String targetGuid = rs.getString("target_guid");
        String configType = rs.getString("config_type");
        int interval = rs.getInt("interval_days");
        String subinterval = rs.getString("subinterval_key");
        String qConfresourceBundle_name = rs.getString("q_conf_rb_name");
        String qConfNls_id = rs.getString("quick_conf_nls_id");
        String qConfDefaultText = rs.getString("quick_conf_default_text");
        String quick_conf_desc = rs.getString("quick_conf_desc");
        long quickConfId = rs.getLong("quick_configration_id");
        long quick_configration_detail_id = rs.getLong("quick_configration_detail_id");
        String metricName = rs.getString("metric_name");
        String metricGuid = rs.getString("METRIC_COLUMN_GUID");
        String metricLabel = rs.getString("metric_column_label");
        String metricLabelNlsid = rs.getString("metric_column_label_nlsid");
        String metricGroupName = rs.getString("metric_group");
        String metricGroupLabel = rs.getString("metric_group_label");
        String metricGroupNlsId = rs.getString("metric_group_label_nlsid");
        String threshold_type = rs.getString("threshold_type");
        String warn_thr = rs.getString("warn_thr");
        String crit_thr = rs.getString("crit_thr");
        String insufficient_data_act = rs.getString("insufficient_data_act");
        int numOccur = rs.getInt("num_occurrence");
        // Only a PUSH_ENABLE value of 1 gives true; any other value, including SQL NULL (read by
        // getInt as 0), gives false.
        boolean agentPushenabled = rs.getInt("PUSH_ENABLE") == 1;

        /*
         * Wrap the metric in a RegisteredMetricRow so that it can carry the adaptive threshold settings.
         */

        RegisteredMetricRow r = new RegisteredMetricRow(targetGuid, this.getTargetType(), this.getTargetName(), metricGroupName,
            metricGroupLabel, 0, metricGroupNlsId, metricName, 0, metricGuid, metricLabel, metricLabelNlsid, " ", 0, "0000000000000000",
            agentPushenabled);
        // The metric row above gets group id 0, metric id 0 and zero keys, because the cursor
        // supplies none of these. Its thresholds, data action and occurrence count are then copied
        // from this cursor row.
        AdaptiveThrMetricRow a = new AdaptiveThrMetricRow(r);
        a.setCriticalLavel(crit_thr);
        a.setWarningLevel(warn_thr);
        a.setInsuficientDataAction(insufficient_data_act);
        a.setThrType(threshold_type);
        a.setNumOccurrences(numOccur);

        // Rows whose NLS id and default text concatenate to the same key share one QuickConfigRow.
        // The config type, ids, moving window and time group come from the first such row, and
        // later rows only add their metric.
        QuickConfigRow q = qconf.get(qConfNls_id + qConfDefaultText);

        if (q == null)
        {
          q = new QuickConfigRow(configType, qConfresourceBundle_name, qConfNls_id, qConfDefaultText, quick_conf_desc, quickConfId,
              quick_configration_detail_id);

          // A zero or negative interval_days leaves the moving window type unset, and getInt returns 0
          // for SQL NULL, so a null interval is left unset too.
          if (interval > 0)
          {
            q.setMovingWindowType(MovingWindowType.convert(interval));
          }

          if (subinterval != null)
          {
            // A null subinterval_key leaves the time group type unset.
            q.setTimeGroupType(TimeGroupType.convert(subinterval));
          }
          qconf.put(qConfNls_id + qConfDefaultText, q);
          q1.add(q);
        }
        // Runs for every cursor row, whether it created the group or found an existing one, so
        // each metric lands in exactly one configuration.
        q.addMetric(a);
      }

      m_quickConfs = q1;
      // With an empty cursor the list is empty rather than null, and no selection is made.
      if (m_quickConfs.size() > 0)
      {
        m_selectedQuickConfigRow = m_quickConfs.get(0);
      }
    }

    catch (SQLException sqle)
    {
      // Any SQLException from preparing, executing or reading is rethrown as an EMSystemException.
      // It carries the ERROR_CREATING_ACTIVATING_BSLINE message, the driver's own text and the
      // original exception as its cause.
      throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(BaselineMsg.class.getName(),
          "ERROR_CREATING_ACTIVATING_BSLINE"), new LocalizedMessage(sqle.getMessage()), sqle);
    }

    finally
    {
      JDBCUtil.close(cstmt, rs);
    }

  }

  public List<QuickConfigRow> getQuickConfs()
  {
    return m_quickConfs;
  }

  public void setSelectedQuickConfigRow(QuickConfigRow m_selectedQuickConfigRow)
  {
    this.m_selectedQuickConfigRow = m_selectedQuickConfigRow;
  }

  public QuickConfigRow getSelectedQuickConfigRow()
  {
    return m_selectedQuickConfigRow;
  }

}
