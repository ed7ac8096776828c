package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.ViewObjectImpl;

/**
 * View object for compliance trend line graph data, filtered by root standard guid, RQS guid,
 * standard guid and a time window.
 */
public class CSLineGraphTrendsVOImpl extends ViewObjectImpl
{
  /**
   * This is the default constructor (do not remove).
   */
  public CSLineGraphTrendsVOImpl()
  {
  }

  /**
   * Gets the named bind variable bind_root_cs_guid.
   */
  public Raw getbind_root_cs_guid()
  {
    return (Raw) getNamedWhereClauseParam("bind_root_cs_guid");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_root_cs_guid.
   */
  public void setbind_root_cs_guid(Raw value)
  {
    // Each setter only stores the bind value; the query has to be executed again before the new
    // value takes effect.
    setNamedWhereClauseParam("bind_root_cs_guid", value);
  }

  /**
   * Gets the named bind variable bind_rqs_guid.
   */
  public Raw getbind_rqs_guid()
  {
    return (Raw) getNamedWhereClauseParam("bind_rqs_guid");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_rqs_guid.
   */
  public void setbind_rqs_guid(Raw value)
  {
    setNamedWhereClauseParam("bind_rqs_guid", value);
  }

  /**
   * Gets the named bind variable bind_cs_guid.
   */
  public Raw getbind_cs_guid()
  {
    return (Raw) getNamedWhereClauseParam("bind_cs_guid");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_cs_guid.
   */
  public void setbind_cs_guid(Raw value)
  {
    setNamedWhereClauseParam("bind_cs_guid", value);
  }

  /**
   * Gets the named bind variable bind_start_time.
   */
  public Timestamp getbind_start_time()
  {
    // Start and end of the time window are bound as jbo Timestamps; this class never checks that
    // the start comes before the end.
    return (Timestamp) getNamedWhereClauseParam("bind_start_time");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_start_time.
   */
  public void setbind_start_time(Timestamp value)
  {
    setNamedWhereClauseParam("bind_start_time", value);
  }

  /**
   * Gets the named bind variable bind_end_time.
   */
  public Timestamp getbind_end_time()
  {
    return (Timestamp) getNamedWhereClauseParam("bind_end_time");
  }

  /**
   * Sets <code>value</code> for the named bind variable bind_end_time.
   */
  public void setbind_end_time(Timestamp value)
  {
    setNamedWhereClauseParam("bind_end_time", value);
  }
}
