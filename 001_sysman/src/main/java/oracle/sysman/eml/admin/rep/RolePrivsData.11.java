package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.mntr.Constants;
import oracle.sysman.eml.mntr.util.GenDataObjectList;
import oracle.sysman.util.cabo.BajaUtil;
import oracle.sysman.util.cabo.PageUtil;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.jdk.SortVector;

import org.apache.log4j.Category;

public class RolePrivsData implements Constants, RepConstants
{
  private static final Category m_log =
    Category.getInstance(RolePrivsData.class);

  private static String cacheStr = "role_cache";

  /**
   * Get the roles and the privileges granted to a role from the DB.
   *
   * @param bajaContext Reference to the context object
   * @param roleName  role name
   * @param operation  current operation, passed on in the job privilege delete links
   *
   * @return vector with the selected roles, system privileges, target
   *         privileges, job privileges and the error message.
   */
  public static Vector getSelectedRoles(BajaContext bajaContext, String roleName, String operation)
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + roleName);

    HttpServletRequest request = bajaContext.getServletRequest();
    request.getSession();

    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;

    int i = 0;
    int j = 0;
    ResultSet privs = null;
    ConnectionService connSrc = (ConnectionService)
      ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    String[][] names = null;
    Vector sysPriv = new Vector();
    Vector targetPriv = new Vector();
    Vector jobPrvList = new Vector();
    GenDataObjectList jobPriv = new GenDataObjectList(true);
    String privName = new String();
    int privType = 0;
    int userDefined = 0;
    String targetName = new String();
    String targetType = new String();
    RAW rawguid = null;
    String guid = new String();
    Vector results = new Vector();
    String errMsg = "";
    ResultSet availRolesRes = null;
    ResultSet selRolesRes = null;
    Vector availRoleVec = new Vector();
    Vector selRolesVec = new Vector();
    // Each helper below may replace the cached table, so cacheData is re-read after every call
    // that can populate it; holding the old reference would miss those entries.
    Hashtable cacheData = getCachedObject(bajaContext);
    String[] newSelRoles = null;
    String[] newAvailRoles = null;
    String[][] availRoles = (String[][])cacheData.get("availRole");
    RolesBean rolesBean = (RolesBean)cacheData.get("rolesBean");
    if(availRoles == null)
    {
      availRoles = getAvailableRoles(bajaContext, cacheData);
      cacheData = getCachedObject(bajaContext);
    }
    GenDataObjectList availJobs = (GenDataObjectList)cacheData.get("avail_jobs");

    String[] availJobTypes = (String[])cacheData.get("avail_jobs_types");
    if(availJobTypes == null)
    {
      availJobTypes = getJobTypes(bajaContext, cacheData);
      cacheData = getCachedObject(bajaContext);
    }

    // Target types are fetched on every call, unlike roles and job types, and stored under
    // "targetTypeTable" before getColumnSize, which reads the same cache.
    String[][] targetTypes = getTargetTypes(bajaContext, cacheData);
    cacheData = getCachedObject(bajaContext);
    cacheData.put("targetTypeTable", targetTypes);
    int columns = PrivData.getColumnSize(bajaContext,cacheData);
    String[] userPrivs = (String[])cacheData.get("userPrivs");

    // Column layout: the last two columns are reserved and the user-defined privilege columns sit
    // just before them, so with 12 columns and 3 user privs target privileges end at 7 and user
    // privs end at 10. userPrivs is read here before the null check below, so a missing
    // "userPrivs" entry fails at this line.
    int targetPrivEnd = columns - (userPrivs.length + 2);
    int userPrivEnd = columns - 2;
    String deleteIcon = request.getContextPath() +
      "/" + "images/remove_enabled.gif";

    EMSecurityContext.getSecurityContext() ;
    SecurityClassMetadataManager metadataMgr = EMSecurityContext.getSecClassManager();
    Map<String,TargetPrivileges> targetPrivilegesMap =  new HashMap<String,TargetPrivileges>();

    if (m_log.isInfoEnabled())
      m_log.info("columns=" + columns);
    String oldRole = (String)cacheData.get("oldRole");
    if (m_log.isInfoEnabled())
      m_log.info("oldRole=" + oldRole);

    Collator coll = Collator.getInstance(Locale.getDefault());
    CollationKey nullKey = coll.getCollationKey("");

    if (userPrivs == null)
    {
      if (m_log.isInfoEnabled())
        m_log.info("userPrivs is null");
      userPrivs = new String[0];
    }
    else if (m_log.isDebugEnabled())
    {
      for (int i1 = 0; i1 < userPrivs.length; i1++)
        m_log.debug("userPrivs[" + i1 + "]=" + userPrivs[i1]);
    }

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      bajaContext.getServletRequest());

    try
    {
      //get db connection
      conn = connSrc.getConnection(bajaContext.getServletRequest());
      if (conn == null)
      {
        m_log.error("Connection is null");
        errMsg += rb.getString("NULL_CONNECTION");
      }
      else
      {
        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.GET_ROLES_FOR_ROLE(?, ?, ?); end; ");
        stmt.clearParameters();
        stmt.setString(1, roleName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();
        availRolesRes = (ResultSet)stmt.getCursor(2);
        selRolesRes = (ResultSet)stmt.getCursor(3);

        while(selRolesRes!=null && selRolesRes.next()) {
            selRolesVec.addElement(selRolesRes.getString(1));
        }
        newSelRoles = new String[selRolesVec.size()];
        selRolesVec.copyInto(newSelRoles);
        names = new String[newSelRoles.length][2];

        for(i = 0;i<newSelRoles.length;i++) {
          names[i][0] = newSelRoles[i];
          names[i][1] = "" ;
        }

        // Sort
        CollationKey[] keys = new CollationKey[names.length];
        for(i=0; i < names.length; i++)
        {
          keys[i] = coll.getCollationKey(names[i][0]);
          // A null key is swapped for the empty-string key so the sort never compares against
          // null; such names sort first.
          if (keys[i] == null)
            keys[i] = nullKey;
        }
        SortVector.quickSortItemsByCollKey(keys, names);

        CollationKey[] keys1 = new CollationKey[availRoles.length];
        for(i=0; i < availRoles.length; i++)
        {
          keys1[i] = coll.getCollationKey(availRoles[i][0]);
          if (keys1[i] == null)
            keys1[i] = nullKey;
        }
        SortVector.quickSortItemsByCollKey(keys1, availRoles);

        int comp;

        // Fill in the descriptions of the selected roles from the available roles
        for(i = 0,j = 0; (i < availRoles.length) && (j < names.length); )
        {
          if (m_log.isDebugEnabled())
            m_log.debug("comparing available" + availRoles[i][0] + " to selected " + names[j][0]);
          comp = coll.compare(availRoles[i][0], names[j][0]);
          if(comp == 0)
          {
            // Column 2 set to "2" marks a role whose description must be resolved through
            // getNlsString from columns 3 and 4; any other value uses the raw description in
            // column 1.
            if (availRoles[i][2].equals("2"))
              names[j][1] = getNlsString(bajaContext, availRoles[i][1], availRoles[i][3], availRoles[i][4]);
            else
              names[j][1] = availRoles[i][1];
            ++i;
            ++j;
          }
          else if(comp < 0)
            ++i;
          else
            ++j;
        }

        if (names == null)
          names = new String[0][2];

        results.addElement(names);

        // The first statement is closed before the variable is reused for the grants call, since
        // the finally block can only close the last statement held.
        if (stmt != null)
          JDBCUtil.close(stmt);

        //get all privileges
        stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.get_role_grants(?, ?, ?); end; ");
        stmt.clearParameters();
        stmt.setString(1, roleName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.registerOutParameter(3, OracleTypes.CURSOR);
        stmt.execute();
        privs = (ResultSet)stmt.getCursor(2);


        // get security class
        EMSecurityContext.getSecurityContext();
        SecurityClassMetadataManager manager = EMSecurityContext.getSecClassManager();

        String secClassName;
        while(privs != null && privs.next() )
        {
          privName = privs.getString(1);
          privType = privs.getInt(2);
          userDefined = privs.getInt(3);
          targetName = privs.getString(4);
          targetType = privs.getString(5);
          rawguid = ((OracleResultSet)privs).getRAW(6);
          String applyGrantOn = privs.getString(9);

          // The GUID column must be non-null for every grant row; a null RAW throws here and the
          // whole load ends in the catch block with its message appended to the error text.
          guid = rawguid.stringValue();
          boolean found = false;

          // Rows without a name, or whose name has no security class metadata, are skipped rather
          // than failing the whole list.
          if (privName == null)
          {
            if (m_log.isDebugEnabled())
              m_log.debug("Found a privilege with no name. " +
                "privType=" + privType +
                " targetName=" + targetName +
                " targetType=" + targetType);
            continue;
          }
          PrivilegeProperties privProps = manager.getPrivilege(privName);
          if (privProps == null)
          {
            if (m_log.isDebugEnabled())
              m_log.debug("Found a privilege with no name. " +
                "privName=" + privName);
            continue;
          }
          secClassName = privProps.getSecurityClass();

          String securityClassName = metadataMgr.getPrivilege(privName).getSecurityClass();
          // Classification order matters: a scoped system privilege wins even if its class is JOB
          // or TARGET, then job privileges, then target privileges; rows matching none are
          // dropped.
          if (PrivDataHandler
              .isSystemPrivilegeScoped(bajaContext, cacheStr, privName))
          {
            sysPriv.addElement(privName);
          }
          else if ("JOB".equals(secClassName))
          {
            // A job privilege needs a target name to display its row, so rows without one are
            // logged and skipped.
            if (targetName == null)
            {
              m_log.warn("targetName is null for job privilege " +
                guid + " type=" + targetType);
              continue;
            }
            String jobOwner = privs.getString(7);
            int islib = privs.getInt(8);
            String isLibString = rb.getString("NO");

            if (islib==1)
              isLibString = rb.getString("YES");

            ArrayMap map = new ArrayMap(6);
            // construct link to delete the job privilege
            String pageName = BajaUtil.getServletContextPath(bajaContext,
              "admin/rep/rolePrivsJobPriv");
            map.put("roleName", roleName);
            map.put("operation", operation);
            map.put("jobGuid", guid);

            ArrayMap eventParams = new ArrayMap(1);
            eventParams.put("event", "delete");

            String dest = PageUtil.getDestination(pageName, map, eventParams);

            DictionaryData oneRow = new DictionaryData();
            oneRow.put("value", targetName);
            oneRow.put("TYPE", targetType);
            oneRow.put("jobOwner", jobOwner);
            oneRow.put("jobIsLib", isLibString);
            oneRow.put("jobGuid", guid);
            //grant privileges
            oneRow.put(JOB_PRIV_TYPES[0] + "Ren", "true");
            oneRow.put(JOB_PRIV_TYPES[1] + "Ren", "false");
            oneRow.put(JOB_PRIV_TYPES[1] + "disabled", "true");
            oneRow.put("jobDeleteDest", dest);
            oneRow.put("jobDeleteImage", deleteIcon);
            oneRow.put("selected", "false");
            jobPriv.addItem(oneRow);
            if (m_log.isDebugEnabled())
              m_log.debug("Added job privilege " + targetName + " " +
                targetType + " " + guid + " " + dest);
          }
          else if ("TARGET".equals(securityClassName))
          {
            // Grants are grouped per target by concatenating name and type, so all privileges of
            // one target collect into a single TargetPrivileges entry that is also kept in
            // targetPriv in first-seen order.
            String key = targetName+targetType;
            if(targetPrivilegesMap.containsKey(key)){
                TargetPrivileges existingTargetPriv = targetPrivilegesMap.get(key);
                // For an existing target only type 1 adds a plain privilege, while a new entry
                // also accepts type 999; type 2 marks the target as a group and records its group
                // privilege.
                if(privType == 1){
                  // applyGrantOn decides which bucket receives the privilege: MEMBER and AGGREGATE
                  // have their own lists, anything else, null included, is a direct privilege.
                  if("MEMBER".equals(applyGrantOn))
                    existingTargetPriv.addMemberPrivilege(privName);
                  else if("AGGREGATE".equals(applyGrantOn))
                    existingTargetPriv.addAggPrivilege(privName);
                  else
                    existingTargetPriv.addPrivilege(privName);
                }
                else if(privType == 2){
                  existingTargetPriv.setGroup(true);
                  existingTargetPriv.setGroupPrivilege(privName);
                }
            }
            else{
              TargetPrivileges existingTargetPriv = new TargetPrivileges(targetName, targetType);
              existingTargetPriv.setTargetNameDisplay(targetName);
              existingTargetPriv.setTargetTypeDisplay(TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(), targetType));
              existingTargetPriv.setTargetGuid(guid);

              if(privType == 1 || privType == 999) {
                if("MEMBER".equals(applyGrantOn))
                  existingTargetPriv.addMemberPrivilege(privName);
                else if("AGGREGATE".equals(applyGrantOn))
                  existingTargetPriv.addAggPrivilege(privName);
                else
                  existingTargetPriv.addPrivilege(privName);
                                  }
              else if (privType == 2){
                existingTargetPriv.setGroup(true);
                existingTargetPriv.setGroupPrivilege(privName);
              }

              targetPrivilegesMap.put(key, existingTargetPriv);
              targetPriv.add(existingTargetPriv);
            }
         }
        }

        // Result order is fixed for callers: sorted selected roles, system privileges, target
        // privileges, job privileges, then the error text added after the try block. On a failure
        // or missing connection, fewer entries precede the error text.
        results.addElement(sysPriv);
        PrivDataHandler.checkPropagatingGroupTargetsList(request,targetPriv);
        results.addElement(targetPriv);
        rolesBean.setSystemPrivileges(sysPriv);
        rolesBean.setTargetPrivileges(targetPriv);
        // The header list call may update the cache, so cacheData is re-read before sorting the
        // job rows.
        getJobPrivilegesHeaderList(bajaContext, cacheData, true, jobPriv) ;
        cacheData = getCachedObject(bajaContext);
        jobPriv = getSortedJobPrivilegesList(bajaContext, cacheData, true, jobPriv) ;
        results.addElement(jobPriv);
      }
    }
    catch (Exception e)
    {
      m_log.error(e.getMessage(), e);
      errMsg += e.getMessage();
    }
    finally
    {
      if (privs != null)
        JDBCUtil.close(privs);
      if (stmt != null)
        JDBCUtil.close(stmt, result);
      if (availRolesRes != null)
        JDBCUtil.close(availRolesRes);
      if (selRolesRes != null)
        JDBCUtil.close(selRolesRes);
    }


    // The error text is appended even on success, as an empty string, so the last element is
    // always present.
    results.addElement(errMsg);

    return results;
  }

  /**
   * Get the available and the selected users of a role.
   *
   * @param bajaContext Reference to the context object
   * @param roleName  role name
   */
  public static Vector getSelectedUsers(BajaContext bajaContext, String roleName)
    throws Exception
  {
    if (m_log.isInfoEnabled())
      m_log.info("Entry roleName=" + roleName);

    int i = 0;
    int j = 0;

    Hashtable cacheData = getCachedObject(bajaContext);
    String[][] users = (String[][])cacheData.get("selected_users");
    String[][] availUsers = (String[][])cacheData.get("availUser");

    Connection conn = null;
    OracleCallableStatement stmt = null;
    ResultSet result = null;
    ResultSet availUserRes = null;
    ResultSet selUserRes = null;
    ConnectionService connSrc = (ConnectionService)
      ServiceUtil.getService(bajaContext, ConnectionService.class.getName());
    Vector availUserVector = new Vector();
    Vector selUserVector = new Vector();
    Vector userVector = new Vector();
    String errMsg = (String)cacheData.get("errMsg");
    if (errMsg == null)
      errMsg = "";
    String isExternalRole = (String)cacheData.get("isExtRole");
    if (isExternalRole == null || isExternalRole.equals(""))
      isExternalRole = "false";

    ResourceBundle rb = NLSUtil.getBundle(AdminResourceBundle.class.getName(),
      bajaContext.getServletRequest());

    String isPrivateRole = (String) cacheData.get("isPrivateRoleBoolean");
    // Users are loaded from the database only when either cached array is missing; otherwise the
    // cached arrays are returned without a query.
    if (users == null || availUsers == null)
    {
      try
      {
        conn = connSrc.getConnection(bajaContext.getServletRequest());
        if (conn == null)
        {
          m_log.error("Connection is null");
          errMsg += rb.getString("NULL_CONNECTION");
        }
        else
        {
            stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_user.get_role_users(?,?,?,?,?); end; ");
            stmt.clearParameters();
            stmt.setString(1, roleName);
            // The second argument selects the role kind: 3 for an external role, 1 otherwise. The
            // fifth is 1 only when the cached private-role flag is the string "true".
            if(isExternalRole.equals("true"))
              stmt.setInt(2, 3);
	    else
	      stmt.setInt(2, 1);  
           
            stmt.registerOutParameter(3, OracleTypes.CURSOR);
            stmt.registerOutParameter(4, OracleTypes.CURSOR);
            if ("true".equals(isPrivateRole))
              stmt.setInt(5, 1);
            else
              stmt.setInt(5, 0);
            stmt.execute();
            availUserRes = (ResultSet)stmt.getCursor(3);
            selUserRes = (ResultSet)stmt.getCursor(4);
            while(availUserRes!=null && availUserRes.next()) {
              String name = availUserRes.getString(1);
              String descript = availUserRes.getString(2);
              if(descript == null)
                descript = "";
              String[] nameDes = new String[2];
              nameDes[0] = name;
              nameDes[1] = descript;
              availUserVector.addElement(nameDes);
            }
            while(selUserRes!=null && selUserRes.next()) {
              String name = selUserRes.getString(1);
              String descript = selUserRes.getString(2);
              int withAdmin = selUserRes.getInt(3);
              String grantedRoleCreator = selUserRes.getString(4);
              if(descript == null)
                descript = "";
              String[] nameDes = new String[4];
              nameDes[0] = name;
              nameDes[1] = descript;
              nameDes[2] = String.valueOf(withAdmin);
              nameDes[3] = grantedRoleCreator;
              selUserVector.addElement(nameDes);
            }

            availUsers = new String[availUserVector.size()][2];
            availUserVector.copyInto(availUsers);

            // Rows of the selected users hold four columns, with admin flag and creator in the
            // last two; the declared width of 2 is only the inner array size replaced by copyInto,
            // which keeps all four.
            users = new String[selUserVector.size()][2];
            selUserVector.copyInto(users);

            if (m_log.isInfoEnabled())
            {
              m_log.info("availUsers.length = " + availUsers.length);
              m_log.info("users.length = " + users.length);
            }
          }
      }
      catch (SQLException e)
      {
        errMsg += MessageFormat.format(rb.getString("SQL_ERROR"), e.getMessage());
        m_log.error(errMsg);
      }
      finally
      {
        JDBCUtil.close(availUserRes);
        JDBCUtil.close(selUserRes);
        if (stmt != null)
          JDBCUtil.close(stmt, result);
      }

      // Only a non-empty error is written back to the cache, and it accumulates across calls
      // because it starts from the cached value.
      if (errMsg != null && errMsg.length() > 0)
      {
        cacheData.put("errMsg", errMsg);
        setCachedObject(bajaContext, cacheData);
      }
    }
    // Empty arrays replace missing ones so callers always get two elements in the order available,
    // selected.
    if (availUsers == null)
      availUsers = new String[0][2];
    if (users == null)
      users = new String[0][2];
    
    userVector.addElement(availUsers);
    userVector.addElement(users);
    return userVector;
  }

  /**
   *  Get available users and filter out selected users.
   *  Build dataobject list consists of available users that are not selected.
   *
   * @param context  context
   * @param selectedUsers  select users
   * @param roleName  role name
   */
  public static GenDataObjectList getAvailableUsers(BajaContext context, String[][] selectedUsers, String roleName)
  {
    if (m_log.isInfoEnabled())
      m_log.info("entry");
    int i = 0;
    int j = 0;
    int k = 0;

    Hashtable cacheData = getCachedObject(context);
    GenDataObjectList aUsers = new GenDataObjectList(false);
    String[][] availableUsers = (String[][])cacheData.get("availUser");

    if(availableUsers == null)
      availableUsers = new String[0][2];
    if(selectedUsers == null)
      selectedUsers = new String[0][2];

    // Filtering is needed only when both lists are non-empty; otherwise the available list is used
    // as is.
    if(selectedUsers.length > 0 && availableUsers.length > 0)
    {
      Vector available = new Vector();
      Vector selected = new Vector();
      Collator coll = Collator.getInstance(Locale.getDefault());
      int comp;

      CollationKey[] keys1 = new CollationKey[availableUsers.length];
      CollationKey[] keys2 = new CollationKey[selectedUsers.length];
      CollationKey nullKey = coll.getCollationKey("");

      for(i=0; i < availableUsers.length; i++)
      {
        keys1[i] = coll.getCollationKey(availableUsers[i][0]);
        if (keys1[i] == null)
          keys1[i] = nullKey;
      }
      SortVector.quickSortItemsByCollKey(keys1, availableUsers);

      for(i=0; i < selectedUsers.length; i++)
      {
        keys2[i] = coll.getCollationKey(selectedUsers[i][0]);
        if (keys2[i] == null)
          keys2[i] = nullKey;
      }
      SortVector.quickSortItemsByCollKey(keys2, selectedUsers);

      // Merge walk over both lists sorted by the same collator: names found in both are dropped,
      // names only in the available list are kept, and names only in the selected list are passed
      // over.
      for(i = 0,j = 0; (i < availableUsers.length) && (j < selectedUsers.length); )
      {
        comp = coll.compare(availableUsers[i][0], selectedUsers[j][0]);
        if(comp == 0)
        {
          if (m_log.isDebugEnabled())
            m_log.debug("Found selected user " + selectedUsers[j][0]);
          ++i;
          ++j;
        }
        else if(comp < 0)
        {
          if (m_log.isDebugEnabled())
            m_log.debug("Found available user " + availableUsers[i][0]);
          String name = availableUsers[i][0];
          String descript = availableUsers[i][1];
          if(descript == null)
             descript = "";
          String[] nameDes = new String[2];
          nameDes[0] = name;
          nameDes[1] = descript;

          available.addElement(nameDes);
          ++i;
        }
        else
          ++j;
      }
      // Available users left after the selected list runs out are all kept, since no selected name
      // can match them.
      for(; i < availableUsers.length; ++i)
      {
        if (m_log.isDebugEnabled())
          m_log.debug("Found available user " + availableUsers[i][0]);
        String name = availableUsers[i][0];
        String descript = availableUsers[i][1];
        if(descript == null)
           descript = "";
        String[] nameDes = new String[2];
        nameDes[0] = name;
        nameDes[1] = descript;

        available.addElement(nameDes);
      }
      // The filtered array replaces the cached reference only locally; the cached "availUser"
      // array has still been reordered in place by the sort above.
      availableUsers = new String[available.size()][2];
      available.copyInto(availableUsers);
    }

    for(i = 0; i < availableUsers.length; ++i)
    {
      DictionaryData rowData = new DictionaryData();
      rowData.put("availUser", availableUsers[i][0]);
      rowData.put("availUserDesc", availableUsers[i][1]);
      aUsers.addItem(rowData);
      if (m_log.isDebugEnabled())
        m_log.debug("Adding available user " + availableUsers[i]);
    }
    return aUsers;
  }

}
