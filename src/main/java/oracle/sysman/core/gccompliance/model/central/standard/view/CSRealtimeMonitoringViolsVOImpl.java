package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * View object for realtime monitoring violations; each accessor pair reads or writes a named bind
 * variable of the query.
 */
public class CSRealtimeMonitoringViolsVOImpl
  extends EMViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public CSRealtimeMonitoringViolsVOImpl()
  {
  }

  /**
   * Gets the value of the rootCsGuid bind variable.
   */
  public Raw getrootCsGuid()
  {
    // The bind variable name must match the one declared in the query exactly, including case; a
    // mismatch fails at runtime rather than at compile time.
    return (Raw)getNamedWhereClauseParam("rootCsGuid");
  }

  /**
   * Sets <code>value</code> for the rootCsGuid bind variable.
   */
  public void setrootCsGuid(Raw value)
  {
    // A new value takes effect only on the next query execution, not on rows already fetched.
    setNamedWhereClauseParam("rootCsGuid", value);
  }


  /**
   * Gets the value of the targetName bind variable.
   */
  public String gettargetName()
  {
    return (String)getNamedWhereClauseParam("targetName");
  }

  /**
   * Sets <code>value</code> for the targetName bind variable.
   */
  public void settargetName(String value)
  {
    setNamedWhereClauseParam("targetName", value);
  }

  /**
   * Gets the value of the targetType bind variable.
   */
  public String gettargetType()
  {
    return (String)getNamedWhereClauseParam("targetType");
  }

  /**
   * Sets <code>value</code> for the targetType bind variable.
   */
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }

  /**
   * Gets the value of the plang bind variable.
   */
  public String getplang()
  {
    // plang and pcountry are passed as separate strings; callers set both for the query to filter
    // on one locale.
    return (String)getNamedWhereClauseParam("plang");
  }

  /**
   * Sets <code>value</code> for the plang bind variable.
   */
  public void setplang(String value)
  {
    setNamedWhereClauseParam("plang", value);
  }

  /**
   * Gets the value of the pcountry bind variable.
   */
  public String getpcountry()
  {
    return (String)getNamedWhereClauseParam("pcountry");
  }

  /**
   * Sets <code>value</code> for the pcountry bind variable.
   */
  public void setpcountry(String value)
  {
    setNamedWhereClauseParam("pcountry", value);
  }

}
