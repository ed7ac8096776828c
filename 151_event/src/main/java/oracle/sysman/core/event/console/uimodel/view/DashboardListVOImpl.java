package oracle.sysman.core.event.console.uimodel.view;

import oracle.jbo.Row;
import oracle.sysman.emInternalSDK.core.common.events.metadata.SeverityCode;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * ---------------------------------------------------------------------------
 *   DashboardListVOImpl
 *
 *   View Object class for the dashboard list, with severity and escalation counts.
 *
 * ---------------------------------------------------------------------------
 */
public class DashboardListVOImpl extends EMViewObjectImpl
{
  public DashboardListVOImpl()
  {
  }

  /**
   * This counts the rows of the current row set whose severity maps to sevCode. It re-walks the
   * whole set on every call, so its cost grows with the row count.
   */
  public Integer getSeverityCount(SeverityCode sevCode)
  {
    int count=0;
    // reset() moves the iterator to the start before the walk. The loop then leaves the
    // current-row position at the end, so callers that depend on the current row must re-position
    // afterwards.
    reset();
    for(Row r = first();r!=null;r=next())
    {
      // Every row must have a non-null severity. A null severity throws a NullPointerException
      // from intValue(). The equals call also requires getSeverityCode to return non-null for each
      // stored value.
      SeverityCode sev=SeverityCode.getSeverityCode(((DashboardListVORowImpl)r).getSeverity().intValue());
      if(sev.equals(sevCode))
      {
        count++;
      }
    }
    // If no rows match, or the row set is empty, the count is 0 and never null.
    return new Integer(count);
  }

  /**
   * A row counts as escalated when its level is strictly above 0. Level 0 and negative levels are
   * not counted. A null level throws a NullPointerException.
   */
  public Integer getEscalatedCount()
  {
    int count=0;
    // This has the same iteration side effect as getSeverityCount: the current row is left past
    // the last row.
    reset();
    for(Row r = first();r!=null;r=next())
    {
      if(((DashboardListVORowImpl)r).getEscalatedLevel().intValue()>0)
      {
        count++;
      }
    }
    return new Integer(count);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_target_name
   * @return the p_target_name
   */
  public String getp_target_name() {
    // The bind name must exactly match the variable declared in the named where clause. A
    // misspelled name fails at lookup time, not at compile time.
    return (String)getNamedWhereClauseParam("p_target_name");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_target_name
   * @param value the value to bind to p_target_name
   */
  public void setp_target_name(String value) {
    setNamedWhereClauseParam("p_target_name", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_target_type
   * @return the p_target_type
   */
  public String getp_target_type() {
    return (String)getNamedWhereClauseParam("p_target_type");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_target_type
   * @param value the value to bind to p_target_type
   */
  public void setp_target_type(String value) {
    setNamedWhereClauseParam("p_target_type", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_sub_target_type
   * @return the p_sub_target_type
   */
  public String getp_sub_target_type() {
    return (String)getNamedWhereClauseParam("p_sub_target_type");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_sub_target_type
   * @param value the value to bind to p_sub_target_type
   */
  public void setp_sub_target_type(String value) {
    setNamedWhereClauseParam("p_sub_target_type", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_category
   * @return the p_category
   */
  public oracle.jbo.domain.Number getp_category() {
    // Numeric binds use the jbo Number domain, not java.lang types. Callers must wrap values such
    // as 1 as new Number(1).
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_category");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_category
   * @param value the value to bind to p_category
   */
  public void setp_category(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("p_category", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_severity
   * @return the p_severity
   */
  public oracle.jbo.domain.Number getp_severity() {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_severity");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_severity
   * @param value the value to bind to p_severity
   */
  public void setp_severity(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("p_severity", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_availability
   * @return the p_availability
   */
  public oracle.jbo.domain.Number getp_availability() {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_availability");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_availability
   * @param value the value to bind to p_availability
   */
  public void setp_availability(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("p_availability", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_is_problem
   * @return the p_is_problem
   */
  public oracle.jbo.domain.Number getp_is_problem() {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_is_problem");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_is_problem
   * @param value the value to bind to p_is_problem
   */
  public void setp_is_problem(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("p_is_problem", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_is_escalated
   * @return the p_is_escalated
   */
  public oracle.jbo.domain.Number getp_is_escalated() {
    return (oracle.jbo.domain.Number)getNamedWhereClauseParam("p_is_escalated");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_is_escalated
   * @param value the value to bind to p_is_escalated
   */
  public void setp_is_escalated(oracle.jbo.domain.Number value) {
    setNamedWhereClauseParam("p_is_escalated", value);
  }

  /**
   * Gets the NamedWhere clause bind parameter p_rca_status
   * @return the p_rca_status
   */
  public String getp_rca_status() {
    return (String)getNamedWhereClauseParam("p_rca_status");
  }

  /**
   * Sets <code>value</code> as the named bind variable for the
   * NamedWhere clause parameter p_rca_status
   * @param value the value to bind to p_rca_status
   */
  public void setp_rca_status(String value) {
    setNamedWhereClauseParam("p_rca_status", value);
  }
}
