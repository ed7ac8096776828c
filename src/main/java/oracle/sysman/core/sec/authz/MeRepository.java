/*
 * Serves the current user's own data through two working methods. getMeDetails reads one user's
 * profile fields and derived category from repository tables. getValidatedPrivileges checks a
 * batch of privilege/object pairs in a single GC$USER.check_privs call, using getMgmtPrivArray and
 * getMgmtPrivObj to build the MGMT_PRIV struct array in input order, so each result can be matched
 * back by position. Both methods take their connection from EMExecutionContext, wrap SQLException
 * in MeServiceException and close their resources through JDBCUtil.
 */
package oracle.sysman.core.sec.authz;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.authz.filters.QueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;
import oracle.sysman.core.sec.authz.pojos.HasPrivModel;
import oracle.sysman.core.sec.authz.pojos.MeModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class MeRepository implements RepositoryInterface<MeModel>
{

  @Override
  public void create(MeModel obj)
  {
  }

  @Override
  public void update(MeModel obj)
  {
  }

  @Override
  public void delete(MeModel obj)
  {
  }

  @Override

  public QueryResultData list(QueryCriteria pQueryCriteria)
  {
    return null;
  }

  @Override
  public MeModel get(QueryCriteria pQueryCriteria)
  {
    return null;
  }

  /**
   * Returns a MeModel filled from the first matching row; when no user matches, it returns an
   * empty MeModel rather than null.
   */
  public MeModel getMeDetails(String pUserName)
  {
    MeModel meModel = new MeModel();
    // Outer joins attach the comma-separated email list per profile name, any SUPER_USER grant,
    // the user's tenant and the repository owner. user_category is 'Repository Owner' for the
    // owner. Otherwise it depends on the tenant: the tenant id literal in the query gives 'Super
    // Administrator' if a SUPER_USER grant exists and 'Administrator' if not, and any other tenant
    // gives TENANT_OWNER when that tenant's owner is this user id, else EM_TENANT_USER.
    final String SQL_GET_ME_DETAILS = "select \n"
        + "                cu.user_id, \n"
        + "                cu.user_name, \n"
        + "                decode( cu.system_user, 0, 'EM_USER', \n"
        + "                                                   1, 'SYSTEM_USER', \n"
        + "                                                   2, 'SSO_USER', \n"
        + "                                                   3, 'ENTERPRISE_USER', \n"
        + "                                                   4, 'SYSTEM_INTERNAL_USER', \n"
        + "                                                   'Unknown' ) user_type_internal, \n"
        + "                decode( cu.system_user, 0, 'Repository', \n"
        + "                                                   1, 'Repository', \n"
        + "                                                   2, 'SSO', \n"
        + "                                                   3, 'Enterprise', \n"
        + "                                                   4, 'Internal', \n"
        + "                                                   'Unknown' ) user_type, \n"
        + "                cu.user_description user_desc, \n"
        + "                cu.department, \n"
        + "                cu.cost_center, \n"
        + "                cu.line_of_business, \n"
        + "                cu.location, \n"
        + "                cu.contact, \n"
        + "                umail.email_ids, \n"

        + "                decode( rep_ownr.repos_owner_name, null, \n"
        + "                       decode ( tnts.tenant_id, '0000000000000000', nvl( priv_grant.user_categ, 'Administrator') , \n"
        + "                       decode( tnts.owner, cu.user_id, 'TENANT_OWNER', 'EM_TENANT_USER') ), 'Repository Owner' ) user_category \n"
        + "            from mgmt_created_users cu, \n"
        + "                 (select profile_name user_name, LISTAGG(email_address,',') within group (order by profile_name) email_ids \n"
        + "                  from mgmt_notify_devices group by profile_name) umail, \n"
        + "                  (select grantee_id user_id, priv_name, 'Super Administrator' user_categ from em_priv_grants where priv_name = 'SUPER_USER') priv_grant, \n"
        + "                  em_tenants tnts, (select mgmt_user.GET_REPOSITORY_OWNER repos_owner_name from dual) rep_ownr \n"
        + "            where cu.user_name = umail.user_name(+) \n"
        + "              and cu.user_id = priv_grant.user_id(+) \n"
        + "              and cu.tenant_id = tnts.tenant_id(+) \n"
        + "              and cu.user_name = rep_ownr.repos_owner_name(+) \n"
        + "              and cu.user_name = upper(?)";

    OracleConnection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet rs = null;
    try
    {
      conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OracleCallableStatement) conn.prepareCall(SQL_GET_ME_DETAILS);
      stmt.clearParameters();
      // The name is matched exactly against its upper-case form and only the first row is used.
      stmt.setString(1, pUserName);
      rs = stmt.executeQuery();
      if (rs != null && rs.next())
      {
        meModel.setId(rs.getString("user_id"));
        meModel.setName(rs.getString("user_name"));
        meModel.setEmails(rs.getString("email_ids"));
        meModel.setContact(rs.getString("contact"));
        meModel.setLocation(rs.getString("location"));
        meModel.setDepartment(rs.getString("department"));
        meModel.setCostCenter(rs.getString("cost_center"));
        meModel.setLineOfBusiness(rs.getString("line_of_business"));
        meModel.setDescription(rs.getString("user_desc"));
        meModel.setCategory(rs.getString("user_category"));

      }
    }
    catch (SQLException e)
    {
      // Keeps the SQLException as the cause, so callers get an unchecked MeServiceException
      // carrying the same message.
      throw new MeServiceException(e.getMessage(), e);
    }
    finally
    {
      JDBCUtil.close(conn, stmt, rs);
    }

    return meModel;
  }

  /**
   * Returns a new list with one HasPrivModel per input, in the same order, whose hasPrivilege is
   * true only when check_privs returned 1 at that position. A null or empty input returns an empty
   * list without opening a connection.
   */
  public List<HasPrivModel> getValidatedPrivileges(List<HasPrivModel> hasPrivModelList)
  {
    OracleCallableStatement cStmt = null;
    OracleConnection conn = null;
    List<HasPrivModel> validatedPrivsList = new ArrayList<HasPrivModel>();
    if (null != hasPrivModelList && hasPrivModelList.size() > 0)
    {
      try
      {
        // The function result is bound to placeholder 1 as MGMT_INTEGER_ARRAY, and the
        // MGMT_PRIV_ARRAY of checks is bound to placeholder 2.
        final String BULK_CHECK_PRIV = "BEGIN ? := GC$USER.check_privs(?); END;";
        conn = (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        cStmt = (OracleCallableStatement) conn.prepareCall(BULK_CHECK_PRIV);
        cStmt.registerOutParameter(1, OracleTypes.ARRAY, "MGMT_INTEGER_ARRAY");
        Object[] mgmtPrivArr = getMgmtPrivArray(conn, hasPrivModelList);
        JDBCUtil.setArray(conn, cStmt, 2, "MGMT_PRIV_ARRAY", mgmtPrivArr);
        cStmt.execute();
        Array array = cStmt.getARRAY(1);
        Object[] o = (Object[]) array.getArray();
        // Index i pairs result element i with input i, which relies on the function returning one
        // element per input in the same order. Example: inputs [A, B] with result [1, 0] give A
        // true and B false.
        int i = 0;
        for (HasPrivModel privModel : hasPrivModelList)
        {

          // NUMBER elements come back as BigDecimal; any value other than 1 leaves the flag false.
          BigDecimal bd = (BigDecimal) o[i];
          boolean flag = false;
          HasPrivModel privModelObj = new HasPrivModel();
          privModelObj.setPrivName(privModel.getPrivName());
          privModelObj.setObjectGuid(privModel.getObjectGuid());
          if (bd.intValue() == 1)
          {
            flag = true;
          }
          privModelObj.setHasPrivilege(flag);
          validatedPrivsList.add(privModelObj);
          i++;

        }

      }
      catch (SQLException e)
      {
        throw new MeServiceException(e.getMessage(), e);
      }
      finally
      {
        // Only the connection and the statement are closed, because the out array is read directly
        // and no result set is opened.
        JDBCUtil.close(conn, cStmt);
      }
    }
    return validatedPrivsList;
  }

  /**
   * Builds one MGMT_PRIV struct per input, in input order. An invalid entry still fills its slot
   * with the dummy privilege, so the array length always equals the input count and the positional
   * match in getValidatedPrivileges holds. The privilege name must be non-null, since its length
   * is read before the try block.
   */
  private Object[] getMgmtPrivArray(OracleConnection conn, List<HasPrivModel> hasPrivModelList) throws SQLException
  {
    Object[] mgmt_priv = new STRUCT[hasPrivModelList.size()];
    int i = 0;
    String privName = null;
    String resId = null;
    // names over 30 chars or guids over 32 chars are sent as a dummy privilege
    boolean validInput = true;
    String dummyPrivilege = "D1U2M3M4Y5P6R7V8I9";
    for (HasPrivModel privModel : hasPrivModelList)
    {
      validInput = true;
      privName = privModel.getPrivName();
      resId = privModel.getObjectGuid();
      // Example: a 31-character privilege name, or a 33-character guid, marks the entry invalid.
      if (privName.length() > 30)
      {
        validInput = false;

      }
      else if (resId != null && resId.length() > 32)
      {
        validInput = false;
      }
      try
      {
        if (validInput)
        {
          mgmt_priv[i] = JDBCUtil.getStruct(conn, "MGMT_PRIV", getMgmtPrivObj(privModel.getPrivName(), privModel.getObjectGuid()));
        }
        else
        {
          mgmt_priv[i] = JDBCUtil.getStruct(conn, "MGMT_PRIV", getMgmtPrivObj(dummyPrivilege, ""));
        }
        i++;
      }
      catch (Exception e)
      {
        mgmt_priv[i] = JDBCUtil.getStruct(conn, "MGMT_PRIV", getMgmtPrivObj(dummyPrivilege, ""));
        i++;
      }
    }
    return mgmt_priv;
  }

  /**
   * Returns the two MGMT_PRIV attributes in order, privilege name then object guid; a null or
   * empty guid is replaced by the 16-character literal, and the dummy entries, which pass "", get
   * that literal too.
   */
  private Object[] getMgmtPrivObj(String priv, String objGuid)
  {
    final Object[] elements = new Object[2];
    elements[0] = priv;
    elements[1] = ((objGuid == null || objGuid.isEmpty()) ? "0000000000000000" : objGuid);
    return elements;

  }

}
