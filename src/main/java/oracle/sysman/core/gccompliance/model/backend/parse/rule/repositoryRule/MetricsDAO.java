package oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule;

import java.sql.Connection;

import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.BaseDAO;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * table : EM_CSR_POLICY_METRICS<br><br>
 *
 * EM_CSR_POLICY_METRICS is Metrics table that stores all Metrics against a Rule with fixed set of column names.<br><br>
 *
 * <table border="1">
 * <tr><th scope="col">Attribute      <th scope="col"> Column    <th scope="col"> Column</tr>
 * <tr><th scope="col">               <th scope="col"> Nullable  <th scope="col"> DataType</tr>
 * <tr><td scope="col"> policy_guid   <td scope="col"> No        <td scope="col"> RAW</tr>
 * <tr><td scope="col"> root_cs_guid  <td scope="col"> No        <td scope="col"> RAW</tr>
 * <tr><td scope="col"> rqs_guid      <td scope="col"> No        <td scope="col"> RAW</tr>
 * <tr><td scope="col"> rule_guid     <td scope="col"> No        <td scope="col"> RAW</tr>
 * <tr><td scope="col"> object_type   <td scope="col"> No        <td scope="col"> Number</tr>
 * <tr><td scope="col"> metric_set_name   <td scope="col"> No    <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> metric_name   <td scope="col"> No        <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> metric_column_name  <td scope="col"> No        <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> metric_column_type  <td scope="col"> No        <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> staleness_attr_name  <td scope="col"> No        <td scope="col"> VARCHAR</tr>
 * <tr><td scope="col"> staleness_check_needed <td scope="col"> No        <td scope="col"> Number</tr>
 * <tr><td scope="col"> is_keycolumn_in_sql  <td scope="col"> No        <td scope="col"> Number</tr>
 * <tr><td scope="col"> computed_val  <td scope="col"> Yes        <td scope="col"> VARCHAR</tr>
 * </table>
**/

public class MetricsDAO extends BaseDAO
{
  /**
   * Only the logger and the key holder are defined here; no query method uses them.
   */
  private static Logger   log           = Logger.getLogger(MetricsDAO.class);

  /**
   * Bind name for the policy GUID, kept protected so that subclasses can share it.
   */
  protected static final String P_POLICY_GUID = "P_POLICY_GUID";

  public MetricsDAO(final Connection conn)
  {
    super(conn);
  }

  /**
   * Rows are identified by policy GUID alone, so the key carries no rule or metric part.
   */
  public static MetricsDAO.PK createPrimaryKey(final RAW policyGuid)
  {
    return new MetricsDAO.PK(policyGuid);
  }

  /**
   * Key value for a policy's metric rows; it holds the GUID it was given without checking it, so
   * it may be null.
   */
  public static class PK
  {
    private RAW policyGuid;

    public PK(final RAW policyGuid)
    {
      super();
      this.policyGuid = policyGuid;
    }

    public RAW getPolicyGuid()
    {
      return policyGuid;
    }
  }
}
