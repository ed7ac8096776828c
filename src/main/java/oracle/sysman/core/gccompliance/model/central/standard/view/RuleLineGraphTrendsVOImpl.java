package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * This class contains the View Object instance code for View object RuleLineGraphTrendsVO.
 */
public class RuleLineGraphTrendsVOImpl extends EMViewObjectImpl
{
 
/**
 * Each accessor reads or writes a named where-clause bind variable by name, so each string must
 * match a bind variable declared on the view object.
 */
public Raw getbind_root_cs_guid() {
    return (Raw)getNamedWhereClauseParam("bind_root_cs_guid");
  }

  /**
   * Sets the value for the bind variable 'bind_root_cs_guid'.
   * @param value   value to set
   */
  public void setbind_root_cs_guid(Raw value) {
    setNamedWhereClauseParam("bind_root_cs_guid", value);
  }
  public Raw getbind_rqs_guid() {
    return (Raw)getNamedWhereClauseParam("bind_rqs_guid");
  }

  /**
   * Sets the value for the bind variable 'bind_rqs_guid'.
   * @param value   value to set
   */
  public void setbind_rqs_guid(Raw value) {
    setNamedWhereClauseParam("bind_rqs_guid", value);
  }
  public Raw getbind_rule_guid() {
    return (Raw)getNamedWhereClauseParam("bind_rule_guid");
  }

  /**
   * Sets the value for the bind variable 'bind_rule_guid'.
   * @param value   value to set
   */
  public void setbind_rule_guid(Raw value) {
    setNamedWhereClauseParam("bind_rule_guid", value);
  }
  /**
   * The start and end times are typed as Timestamp, while the row attribute SnapshotTs is a Date.
   */
  public Timestamp getbind_start_time() {
    return (Timestamp)getNamedWhereClauseParam("bind_start_time");
  }

  /**
   * Sets the value for the bind variable 'bind_start_time'.
   * @param value   value to set
   */
  public void setbind_start_time(Timestamp value) {
    setNamedWhereClauseParam("bind_start_time", value);
  }
  public Timestamp getbind_end_time() {
    return (Timestamp)getNamedWhereClauseParam("bind_end_time");
  }

  /**
   * Sets the value for the bind variable 'bind_end_time'.
   * @param value   value to set
   */
  public void setbind_end_time(Timestamp value) {
    setNamedWhereClauseParam("bind_end_time", value);
  }
}
