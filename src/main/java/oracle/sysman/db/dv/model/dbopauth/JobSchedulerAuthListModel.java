package oracle.sysman.db.dv.model.dbopauth;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.dv.model.DVListBaseModel;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/**
 * The vault's scheduler job authorizations on one target, all of them on initialization, or
 * those whose grantee name starts with the search criteria's "user" entry after a search.
 */
public class JobSchedulerAuthListModel extends DVListBaseModel
{
  private static final String JOB_AUTH_LIST_SQL =
    "SELECT a.GRANTEE, a.SCHEMA, g.GRANTEE_TYPE FROM DVSYS.DBA_DV_JOB_AUTH a " +
    "LEFT OUTER JOIN DVSYS.DV$SYS_GRANTEE g ON g.GRANTEE_NAME = a.GRANTEE " +
    "WHERE a.GRANTEE LIKE ? ORDER BY a.GRANTEE ASC, a.SCHEMA ASC";

  private List<JobSchedulerAuthModel> jobSchedulerAuthList;
  private Map<String, Object> filterCriteria = new HashMap<String, Object>();

  public void initializeData()
  {
    super.initializeData();
    jobSchedulerAuthList = load("%");
  }

  /** Loads the authorizations whose grantee name starts with the search criteria's "user". */
  public void filterRecords()
  {
    String user = (String) filterCriteria.get("user");
    jobSchedulerAuthList = load(user == null ? "%" : user + "%");
  }

  private List<JobSchedulerAuthModel> load(String granteePattern)
  {
    List<JobSchedulerAuthModel> list = new ArrayList<JobSchedulerAuthModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getEMConnection().prepareStatement(JOB_AUTH_LIST_SQL);
      stmt.setString(1, granteePattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        JobSchedulerAuthModel auth = new JobSchedulerAuthModel();
        auth.setGrantee(rs.getString("GRANTEE"));
        auth.setSchema(rs.getString("SCHEMA"));
        auth.setGranteeType(rs.getString("GRANTEE_TYPE"));
        auth.setOption("%".equals(auth.getSchema()) ? "full" : "partial");
        list.add(auth);
      }
    }
    catch (Exception e)
    {
      LocalizedMessage msg = new LocalizedMessage(e.getMessage());
      throw new EMSystemException(MessageType.INFO, msg, msg, e);
    }
    finally
    {
      JDBCUtil.close(stmt, rs);
    }
    return list;
  }

  public List<JobSchedulerAuthModel> getJobSchedulerAuthList()
  {
    return jobSchedulerAuthList;
  }

  /** The search page's criteria: "user", the start of the grantee names. */
  public Map<String, Object> getFilterCriteria()
  {
    return filterCriteria;
  }
}
