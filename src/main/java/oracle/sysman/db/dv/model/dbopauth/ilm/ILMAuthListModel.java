package oracle.sysman.db.dv.model.dbopauth.ilm;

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
 * The vault's information lifecycle management authorizations on one target, all of them on
 * initialization, or those whose grantee name starts with the search criteria's "user" entry
 * after a search.
 */
public class ILMAuthListModel extends DVListBaseModel
{
  private static final String ILM_AUTH_LIST_SQL =
    "SELECT GRANTEE, SCHEMA, OBJECT, OBJECT_TYPE, ACTION FROM DVSYS.DBA_DV_MAINTENANCE_AUTH " +
    "WHERE ACTION = 'ILM' AND GRANTEE LIKE ? ORDER BY GRANTEE ASC, SCHEMA ASC, OBJECT ASC";

  private List<ILMAuthModel> iLMAuthList;
  private Map<String, Object> filterCriteria = new HashMap<String, Object>();

  public void initializeData()
  {
    super.initializeData();
    iLMAuthList = load("%");
  }

  /** Loads the authorizations whose grantee name starts with the search criteria's "user". */
  public void filterRecords()
  {
    String user = (String) filterCriteria.get("user");
    iLMAuthList = load(user == null ? "%" : user + "%");
  }

  private List<ILMAuthModel> load(String granteePattern)
  {
    List<ILMAuthModel> list = new ArrayList<ILMAuthModel>();
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try
    {
      stmt = getEMConnection().prepareStatement(ILM_AUTH_LIST_SQL);
      stmt.setString(1, granteePattern);
      rs = stmt.executeQuery();
      while (rs.next())
      {
        ILMAuthModel auth = new ILMAuthModel();
        auth.setGrantee(rs.getString("GRANTEE"));
        auth.setSchema(rs.getString("SCHEMA"));
        auth.setObject(rs.getString("OBJECT"));
        auth.setObjectType(rs.getString("OBJECT_TYPE"));
        auth.setAction(rs.getString("ACTION"));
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

  public List<ILMAuthModel> getILMAuthList()
  {
    return iLMAuthList;
  }

  /** The search page's criteria: "user", the start of the grantee names. */
  public Map<String, Object> getFilterCriteria()
  {
    return filterCriteria;
  }
}
