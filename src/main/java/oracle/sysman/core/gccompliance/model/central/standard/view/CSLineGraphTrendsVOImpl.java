package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Trend view object bound by root standard, request, standard guids and a time window.
 */
public class CSLineGraphTrendsVOImpl extends ViewObjectImpl
{
  public CSLineGraphTrendsVOImpl()
  {
  }
    
  /**Gets the named bind parameter for the application module runtime
   * to find and return via the getbind_root_cs_guid accessor.
   * @return type oracle.jbo.domain.Raw
   */
  public Raw getbind_root_cs_guid()
  {
          return (Raw)getNamedWhereClauseParam("bind_root_cs_guid");
        }

  /**Sets <code>value</code> for the named bind parameter bind_root_cs_guid.
   */
  public void setbind_root_cs_guid(Raw value)
  {
          // Bind names must match the query's named parameters exactly; a misspelled name is found
          // only at run time.
          setNamedWhereClauseParam("bind_root_cs_guid", value);
        }

  /**Gets the named bind parameter for the application module runtime
   * to find and return via the getbind_rqs_guid accessor.
   * @return type oracle.jbo.domain.Raw
   */
  public Raw getbind_rqs_guid()
  {
          return (Raw)getNamedWhereClauseParam("bind_rqs_guid");
        }

  /**Sets <code>value</code> for the named bind parameter bind_rqs_guid.
   */
  public void setbind_rqs_guid(Raw value)
  {
          setNamedWhereClauseParam("bind_rqs_guid", value);
        }

  /**Gets the named bind parameter for the application module runtime
   * to find and return via the getbind_cs_guid accessor.
   * @return type oracle.jbo.domain.Raw
   */
  public Raw getbind_cs_guid()
  {
          return (Raw)getNamedWhereClauseParam("bind_cs_guid");
        }

  /**Sets <code>value</code> for the named bind parameter bind_cs_guid.
   */
  public void setbind_cs_guid(Raw value)
  {
          setNamedWhereClauseParam("bind_cs_guid", value);
        }

  /**Gets the named bind parameter for the application module runtime
   * to find and return via the getbind_start_time accessor.
   * @return type oracle.jbo.domain.Timestamp
   */
  public Timestamp getbind_start_time()
  {
          return (Timestamp)getNamedWhereClauseParam("bind_start_time");
        }

  /**Sets <code>value</code> for the named bind parameter bind_start_time.
   */
  public void setbind_start_time(Timestamp value)
  {
          // Start and end bounds of the trend window; setting one does not check it against the
          // other.
          setNamedWhereClauseParam("bind_start_time", value);
        }

  /**Gets the named bind parameter for the application module runtime
   * to find and return via the getbind_end_time accessor.
   * @return type oracle.jbo.domain.Timestamp
   */
  public Timestamp getbind_end_time()
  {
          return (Timestamp)getNamedWhereClauseParam("bind_end_time");
        }

  /**Sets <code>value</code> for the named bind parameter bind_end_time.
   */
  public void setbind_end_time(Timestamp value)
  {
          setNamedWhereClauseParam("bind_end_time", value);
        }
}
