package oracle.sysman.eml.admin.rep;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CollationKey;
import java.text.Collator;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import oracle.bali.share.collection.ArrayMap;
import oracle.cabo.servlet.BajaContext;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sysman.core.sec.authz.ui.ObjectPrivController;
import oracle.sysman.core.sec.authz.ui.SecureResourceGrants;
import oracle.sysman.core.sec.authz.ui.SecureResourceModel;
import oracle.sysman.core.sec.authz.ui.SecureResourcePermission;
import oracle.sysman.emSDK.core.sec.authz.PrivilegeProperties;
import oracle.sysman.emSDK.core.sec.authz.SecurityClassMetadataManager;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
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

/**
 * Builds the data shown on the user view and edit pages. It reads from the per-session cache named
 * by cacheStr and from the repository through the mgmt_user package.
 */
public class UserData implements Constants, RepConstants
{

  private static final org.apache.log4j.Category m_log =
    org.apache.log4j.Category.getInstance(UserData.class);

  /**
   * Key of the per-session cache for the user pages. PrivData and PrivDataHandler are handed the
   * same key, so they read and write the same cache entries.
   */
  private static String cacheStr = "user_cache";
  
 /**
   * getSelectedRoles
   *
   * @parm BajaContext bajaContext - the baja context for this request
   * @parm String userName - name of the user needed to compare with available roles
   * @parm String operation - type of operation to perform.
   * @return vector - vector containing the user's roles, system privileges,
   *                  target privileges, job privileges, the super user flag,
   *                  the email addresses and the error message.
   */
  public static Vector getSelectedRoles(BajaContext bajaContext,
                                        String userName,
                                        String operation)
  {
    if (m_log.isInfoEnabled())
    {
      m_log.info("Entry userName=" + userName);
    }
    Connection conn = null;
    OracleCallableStatement stmt = null;
    OraclePreparedStatement pstmt = null;

    ResultSet result = null;
    ResultSet privs = null;
    ResultSet roleRes = null;
    ConnectionService connSrc = (ConnectionService) ServiceUtil.getService(
                                                      bajaContext,
                                                      ConnectionService.class.getName());
    ARRAY nameArray = null;
    Vector rolesVector = new Vector();
    Vector sysPriv = new Vector();
    Vector targetPriv = new Vector();
    Vector aggPriv = new Vector();
    GenDataObjectList jobPriv = new GenDataObjectList(true);
    String privName = null;
    String applyGrantOn = null;
    int privType = 0;
    String targetName = null;
    String targetType = null;
    RAW rawguid = null;
    String guid = new String();
    int userDefined = 0;
    String email = null;
    Vector results = new Vector();
    ResultSet resultSet = null;
    String errMsg = "";
    Hashtable cacheData = getCachedObject(bajaContext);
    // The column layout depends on how many user privileges exist. The last two columns come after
    // the user privilege columns, and the target privilege columns come before them.
    int columns = PrivData.getColumnSize(bajaContext, cacheData);
    String[][] availRoles = (String[][]) cacheData.get("availRole");
    String[] userPrivs = (String[]) cacheData.get("userPrivs");
    // Example: with 12 columns and 3 user privileges, target privilege columns end at 12 - (3 + 2)
    // = 7, and user privilege columns end at 10.
    int targetPrivEnd = columns - (userPrivs.length+2);
    int userPrivEnd = columns - 2;
    Collator coll = Collator.getInstance(Locale.getDefault());
    // Substituted for a null collation key so that the quicksort never compares against null.
    CollationKey nullKey = coll.getCollationKey("");
    HttpSession session = bajaContext.getServletRequest().getSession();
    String thisUser = LoginUtil.getUserName(session);
    HttpServletRequest request = bajaContext.getServletRequest();
    String deleteIcon = request.getContextPath() + "/" +
      "images/remove_enabled.gif";
    boolean fullFound = false;
    AdministratorBean adminBean = (AdministratorBean) cacheData.get("adminBean");
    HashMap targetPrivMap = new HashMap();

    // First check roles //
    ResourceBundle rb =
      NLSUtil.getBundle(AdminResourceBundle.class.getName(), bajaContext.getServletRequest());

    // Available roles are loaded only once per cache. The lookup can also leave an error message
    // in the cache.
    if (availRoles == null)
    {
      // Get available roles //
      availRoles = PrivData.getAvailableRoles(bajaContext, cacheData, cacheStr);

      // Reload the cache, the lookup above may have updated it
      cacheData = getCachedObject(bajaContext);

      String tmpErrMsg = (String) cacheData.get("errMsg");
      // A cached message equal to what errMsg already holds is not appended a second time.
      if (tmpErrMsg != null && !tmpErrMsg.equals(errMsg))
      {
        errMsg += tmpErrMsg;
      }
    }

    try
    {
      conn = connSrc.getConnection(bajaContext.getServletRequest());

      // With no connection, the results hold only the error message. The role, privilege, job,
      // super-user and email entries are all left out, so callers must not rely on fixed positions
      // in that case.
      if (conn == null)
      {
        m_log.error("Connection is null");
        errMsg += rb.getString("NULL_CONNECTION");
      }
      else
      {

        // Get the roles for this user.//
        stmt =
              (OracleCallableStatement) conn.prepareCall(
                "begin mgmt_user.GET_USER_ROLES(?, ?); end; ");

        stmt.clearParameters();
        stmt.setString(1, userName);
        stmt.registerOutParameter(2, OracleTypes.CURSOR);
        stmt.execute();
        roleRes = stmt.getCursor(2);
        // Each row carries the role name in column 1. A null cursor leaves the user with no roles.
        while (roleRes != null && roleRes.next())
        {
          rolesVector.addElement( roleRes.getString(1));
        }
        // Column 0 holds the role name and column 1 its display description, which the merge below
        // fills in.
        String[][] roleNames = new String[rolesVector.size()][2];
        int i;
        for (i = 0; i < rolesVector.size(); i++)
        {
          roleNames[i][0] = (String) rolesVector.elementAt(i);
          if (m_log.isInfoEnabled())
          {
            m_log.info("roleNames=" + roleNames[i][0]);
          }
        }

        CollationKey keys[] = new CollationKey[roleNames.length];

        for (i = 0; i < roleNames.length; i++)
        {
          keys[i] = coll.getCollationKey(roleNames[i][0]);
          if (keys[i] == null)
          {
            keys[i] = nullKey;
          }
        }
        // Both arrays must be sorted with the same collator before the merge-join below. If they
        // are not, matches are skipped silently.
        SortVector.quickSortItemsByCollKey(keys, roleNames);

        keys = new CollationKey[availRoles.length];

        for (i = 0; i < availRoles.length; i++)
        {
          keys[i] = coll.getCollationKey(availRoles[i][0]);
          if (keys[i] == null)
          {
            keys[i] = nullKey;
          }
        }
        SortVector.quickSortItemsByCollKey(keys, availRoles);

        i = 0;
        int j = 0;
        int comp;
        // Merge-join of the two sorted arrays. A role that is not among the available roles keeps
        // a null description. When two names compare equal, both indexes advance, so duplicate
        // names match at most once.
        while (i < availRoles.length && j < roleNames.length)
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("comparing " + availRoles[i][0] + " to " +
              roleNames[j][0]);
          }
          comp = coll.compare(availRoles[i][0], roleNames[j][0]);
          if ( comp == 0)
          {
            // For predefined roles (type "2"), the description is looked up in the resource bundle
            // using columns 3 and 4. For other roles, the stored text in column 1 is used as it
            // is.
            if ("2".equals(availRoles[i][2]))
            {// This is predefined role //
              roleNames[j][1] = RolePrivsData.getNlsString(bajaContext,
                availRoles[i][1],
                availRoles[i][3],
                availRoles[i][4]);
            }
            else
            {
              roleNames[j][1] = availRoles[i][1];
            }
            if (m_log.isDebugEnabled())
            {
              m_log.debug("inserted " + roleNames[j][0] + " " +
                roleNames[j][1]);
            }
            i++;
            j++;
          }
          else if (comp < 0)
          {
            i++;
          }
          else
          {
            j++;
          }
        }
      // roleNames is always non-null at this point, so this branch never runs.
      if (roleNames == null)
      {
        roleNames = new String[0][2];
      }  
      // results[0]: role names with descriptions, sorted by collation.
      results.addElement(roleNames);
      JDBCUtil.close(stmt);

      // User Privileges //
      stmt =
             (OracleCallableStatement) conn.prepareCall(
               "begin mgmt_user.GET_USER_PRIVS(?, -1, 0, ?); end; ");

      stmt.clearParameters();
      stmt.setString(1, userName);
      stmt.registerOutParameter(2, OracleTypes.CURSOR);
      stmt.execute();
      privs = stmt.getCursor(2);
     
      // The returned context is not used. The call is kept before getSecClassManager() is read.
      EMSecurityContext.getSecurityContext();
	  
      SecurityClassMetadataManager manager = EMSecurityContext.getSecClassManager();
      // Each privilege row is sorted into exactly one bucket: a system privilege, a job privilege
      // or a target privilege. Rows with an empty name, rows with no metadata, and rows in any
      // other security class are dropped.
      while (privs != null && privs.next())
      {
        privName = privs.getString(1);
        privType = privs.getInt(2);
        userDefined = privs.getInt(3);
        targetName = privs.getString(4);
        targetType = privs.getString(5);
        rawguid = ((OracleResultSet) privs).getRAW(6);
        applyGrantOn = privs.getString(9);
        // Column 6 is read for every row, including rows without a name, which are skipped only
        // after this read.
        guid = rawguid.stringValue();
        boolean found = false;

        if (privName == null || privName.length() < 1)
        {
          if (m_log.isDebugEnabled())
          {
            m_log.debug("Found a privilege with no name. privType=" +
              privType);
          }
          continue;
        }
        else
        {
            PrivilegeProperties privProps = manager.getPrivilege(privName);

            if (privProps == null){
               if (m_log.isDebugEnabled())
               {
                  m_log.debug("Found a privilege with no name. privName=" +
              privName);
                }
      
               continue;
            }
       
            String secClassName = privProps.getSecurityClass();
     
            // System Privilege
            if ("SUPER_USER".equals(privName) || PrivDataHandler.isSystemPrivilegeScoped(bajaContext, cacheStr, privName))
            {
              sysPriv.addElement(privName);
            }
           // JOB Privilege //
            else if ("JOB".equals(secClassName))
            {
            
              // Generate the data for the Jobs priv section //
              if (targetName == null)
              {
                // can't handle this privilege
                m_log.warn("targetName is null for job privilege " +
                  guid + " type=" + targetType);
              }
              else
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Found job privilege " + targetName + " " +
                    targetType + " " + privName);
                }

                // Columns 7 and 8 are read only for job privileges: the job owner and a library
                // flag, where 1 means yes.
                String jobOwner = privs.getString(7);
                int islib = privs.getInt(8);
                String isLibString = rb.getString("NO");
                if (islib == 1)
                {
                  isLibString = rb.getString("YES");

                }

                // Generate the destination
                ArrayMap map = new ArrayMap(6);
                String pageName = BajaUtil.getServletContextPath(
                                    bajaContext,
                                    "admin/rep/editUserJobPriv");

                map.put("userName", userName);
                map.put("operation",  operation);
                map.put("jobGuid", guid);
                ArrayMap eventParams = new ArrayMap(1);
                eventParams.put("event", "jobDelete");

                String dest = PageUtil.getDestination(pageName, map,
                                                      eventParams);

                // Set the disabled boolean for full jobs priv select objs //
                String fullDisabled = "true";
                // The FULL job checkbox is editable only when the logged-in administrator owns the
                // job. It is also enabled whenever this row itself grants FULL.
                if (thisUser.equals(jobOwner))
                {
                  fullDisabled = "false";
                }

                DictionaryData oneRow = new DictionaryData();

                // Add the items to the generic dictionary object //
                oneRow.put("value", targetName);

                oneRow.put("TYPE", targetType);
                oneRow.put("jobOwner", jobOwner);
                oneRow.put("jobIsLib", isLibString);
                oneRow.put("jobGuid", guid);
                // Every job row counts as VIEW (JOB_PRIV_TYPES[0]). A FULL row (JOB_PRIV_TYPES[1])
                // marks fullFound, which later turns on sorting and merging.
                oneRow.put(JOB_PRIV_TYPES[0], "true");
                if (privName.equals(JOB_PRIV_TYPES[1]))
                {
                  fullFound = true;
                  oneRow.put(JOB_PRIV_TYPES[1], "true");
                  fullDisabled = "false";
                }
                else
                {
                  oneRow.put(JOB_PRIV_TYPES[1], "false");

                }
                oneRow.put(JOB_PRIV_TYPES[0] + "Ren", "false");
                oneRow.put(JOB_PRIV_TYPES[1] + "Ren", "true");
                oneRow.put(JOB_PRIV_TYPES[1] + "disabled", fullDisabled);
                // No delete link is offered for a job the edited user owns. jobOwner must not be
                // null here.
                if (!jobOwner.equals(userName))
                {
                  oneRow.put("jobDeleteDest", dest);
                  oneRow.put("jobDeleteImage", deleteIcon);
                }
                oneRow.put("selected", "false");

                // Add the dictionary object to the GenDataObjectList //
                jobPriv.addItem(oneRow);

                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Added job privilege name:" + targetName +
                    "\n type:" + targetType + "\n guid:" + guid +
                    "\n dest:" + dest + "\n fullDisabled:" + fullDisabled);
                }
              }
            }
            else if ("TARGET".equals(secClassName))
            {
        
              // Generate the data for the targe priv section //
              if (targetName == null || targetName.length() < 1 ||
                targetType == null || targetType.length() < 1)
              {
                // can't handle this privilege
              }
              else
              {
                TargetPrivileges target = null;
                // Key used to merge rows for the same target. The name and type are concatenated
                // with no separator.
                String tempTargetKey = targetName + targetType;
                String targetPrivilegeNLSString = null;

                // A target that has already been seen gets the additional privilege added to it.
                // The guid is overwritten with the guid from the latest row.
                if (targetPrivMap.containsKey(tempTargetKey))
                {
                  target = (TargetPrivileges) targetPrivMap.get(tempTargetKey);
                  target.setTargetGuid(guid);

                  found = true;
                  {
                    boolean pfound = false;
                    {
                      targetPrivilegeNLSString = privName;
                    }
                    // Built-in privileges (userDefined 0) are added only when the name is
                    // non-empty. User-defined ones are always added.
                    if (userDefined == 0)
                    {
                      if (targetPrivilegeNLSString!= null && !targetPrivilegeNLSString.equals(""))
                      {
                        pfound = true;
                        // The applyGrantOn value sends the privilege to the aggregate list, the
                        // member list, or the target's own list.
                        if ("AGGREGATE".equals(applyGrantOn))
                        {
                          target.addAggPrivilege(targetPrivilegeNLSString);
                        }
                        else if ("MEMBER".equals(applyGrantOn))
                        {
                          target.addMemberPrivilege(targetPrivilegeNLSString);
                        }
                        else
                        {
                          target.addPrivilege(targetPrivilegeNLSString);
                        }
                      }

                    }
                    else
                    {
                      pfound = true;
                      if ("AGGREGATE".equals(applyGrantOn))
                      {
                        target.addAggPrivilege(targetPrivilegeNLSString);
                      }
                      else if ("MEMBER".equals(applyGrantOn))
                      {
                        target.addMemberPrivilege(targetPrivilegeNLSString);
                      }
                      else
                      {
                        target.addPrivilege(targetPrivilegeNLSString);
                      }

                    }

                    if (m_log.isDebugEnabled())
                    {
                      if (pfound)
                      {
                        m_log.debug("added " + targetName + " " + targetType + " " + privName);
                      }
                      else
                      {
                        m_log.debug("did not add " + targetName + " " +
                        targetType + " " + privName);
                      }
                    }

                  }

                }
                else
                {
                  // Add target privilege //
                  target = new TargetPrivileges(targetName, targetType);
                  target.setTargetNameDisplay(targetName);
                  target.setTargetTypeDisplay(TargetMetricUtil.getLocalizedTargetTypeLabel(bajaContext.getServletRequest(),targetType));
                  found = false;
                  {
                    targetPrivilegeNLSString = privName;
                  }
                  target.setTargetGuid(guid);

                  if (targetPrivilegeNLSString != null &&
                    !targetPrivilegeNLSString.equals(""))
                  {
                    found = true;
                    if ("AGGREGATE".equals(applyGrantOn))
                    {
                      target.addAggPrivilege(targetPrivilegeNLSString);
                    }
                    else if ("MEMBER".equals(applyGrantOn))
                    {
                      target.addMemberPrivilege(targetPrivilegeNLSString);
                    }
                    else
                    {
                      target.addPrivilege(targetPrivilegeNLSString);
                    }
                  }
                  // The target is stored in the map even when no privilege was added, so later
                  // rows merge into it. It is put into targetPriv only on its first successful
                  // add.
                  targetPrivMap.put(tempTargetKey, target);
                  if (found)
                  {

                    targetPriv.addElement(target);

                    if (m_log.isDebugEnabled())
                    {
                      m_log.debug("Added " + targetName + " " + targetType + " " +privName);
                    }
                  }
                  else
                  {
                    if (m_log.isDebugEnabled())
                    {
                      m_log.debug("Did not add " + targetName + " " + targetType + " " + privName);
                    }
                  }

                }

              } // End else targetName != null
            }

          }
      } // End while privs != null && privs.next()
      
      
        // Checkbox flags come from DEFAULT_SYSTEM_PRIVS. Positions 0 to 4 correspond to the five
        // names checked below. This array is filled in but not added to results.
        String[] sysPrivArray = new String[SYS_PRIV_LEN];
        System.arraycopy(DEFAULT_SYSTEM_PRIVS, 0,
          sysPrivArray, 0, SYS_PRIV_LEN);
        String isSuper = "false";
        for (i = 0; i < sysPriv.size(); i++)
        {
          if ("VIEW_ANY_TARGET".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[0] = "true";
          }
          else if ("CREATE_TARGET".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[1] = "true";
          }
          else if ("USE_ANY_BEACON".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[2] = "true";
          }
          else if ("EM_MONITOR".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[3] = "true";
          }
          else if ("PUBLISH_REPORT".equals((String) sysPriv.elementAt(i)))
          {
            sysPrivArray[4] = "true";
          }
          else if ("SUPER_USER".equals((String) sysPriv.elementAt(i)))
          {
            isSuper = "true";
          }
        }
        // results[1]: system privilege names. results[2]: TargetPrivileges objects. The same
        // vectors are also placed on adminBean.
        results.addElement(sysPriv);
        results.addElement(targetPriv);
        adminBean.setSystemPrivileges(sysPriv);
        adminBean.setTargetPrivileges(targetPriv);
        // Get job Privilege header list //
        PrivData.getJobPrivilegesHeaderList(bajaContext, cacheData, cacheStr, true, jobPriv);
       
        cacheData = getCachedObject(bajaContext);

        // Sort the GenDataObjectList //
        if (fullFound)
        {
          jobPriv = PrivData.getSortedJobPrivilegesList(bajaContext, cacheData, cacheStr, true, jobPriv);
          int jobprivlen = jobPriv.getMax();
          // A super user implicitly has every job privilege, so only rows that carry FULL are
          // kept.
          if (isSuper.equals("true"))
          { // If super user dont show any view jobs
            GenDataObjectList superList = new GenDataObjectList(true);
            for (i = 0; i < jobprivlen; i++)
            {
              DictionaryData thisObject =
                (DictionaryData) jobPriv.getActualItem(i);
              String fullJob =
                (String) thisObject.selectValue(null, JOB_PRIV_TYPES[1]);
              String thisJob =
                (String) thisObject.selectValue(null, "value");
              if (fullJob != null && fullJob.equals("true"))
              {
                superList.addItem(thisObject);
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Adding Fulljob for thisJob=" + thisJob);
                }
              }
              else
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug("Removing thisJob=" + thisJob);
                }
              }
            }
            jobPriv = superList;
          }

          else if (fullFound && jobprivlen > 1)
          {
            DictionaryData thisObject =
              (DictionaryData) jobPriv.getActualItem(0);
            String thisJobGuid =
              (String) thisObject.selectValue(null, "jobGuid");
            String thisJob =
              (String) thisObject.selectValue(null, "value");
            int thisindex = 1;
            DictionaryData nextObject;
            String nextJobGuid;
            String nextJob;
            // thisindex advances only when nothing is removed, because removing an item shifts the
            // next candidate down into the same index. Example: guids A, A, B give one comparison
            // that removes index 1, then a comparison of A with B.
            for (i = 1; i < jobprivlen; i++)
            {

            nextObject = (DictionaryData) jobPriv.getActualItem(thisindex);
            nextJobGuid = (String) nextObject.selectValue(null, "jobGuid");
            nextJob = (String) nextObject.selectValue(null, "value");

             if (m_log.isDebugEnabled())
              {
                m_log.debug("thisJob=" + thisJob + " nextJob=" + nextJob +
                  " thisJobGuid=" + thisJobGuid + " nextJobGuid=" +
                  nextJobGuid + " thisindex=" + thisindex + " i=" + i);
              }
             if (thisJobGuid.equals(nextJobGuid))
              {
                if (m_log.isDebugEnabled())
                {
                  m_log.debug(
                    "Merging FULL_JOB and VIEW_JOB for guid " +
                    thisJobGuid + " thisindex=" + thisindex + " i=" + i);
                }
                thisObject.updateValue(null,
                                       JOB_PRIV_TYPES[1],
                                       "true");
                thisObject.updateValue(null,
                                       JOB_PRIV_TYPES[1] + "disabled",
                                       "false");
                jobPriv.removeItem(thisindex);
              }
              else
              {
                thisindex++;
              }
              thisObject = nextObject;
              thisJobGuid =
                (String) thisObject.selectValue(null, "jobGuid");
              thisJob =
                (String) thisObject.selectValue(null, "value");
              if (m_log.isDebugEnabled())
              {
                m_log.debug("thisJob=" + thisJob + " nextJob=" + nextJob +
                  " thisJobGuid=" + thisJobGuid + " nextJobGuid=" +
                  nextJobGuid + " thisindex=" + thisindex + " i=" + i);
              }
            }
          }

        }
        // results[3]: job privilege rows. results[4]: "true" or "false" for super user.
        results.addElement(jobPriv);

        // Set the super user flag and get the email settings //
        results.addElement(isSuper);

        JDBCUtil.close(stmt);
        // Addresses are read in sorted order from the user's notification devices of types 1, 5
        // and 13, then joined with ", ".
        pstmt = (OraclePreparedStatement) conn.prepareStatement("select email_address from MGMT_NOTIFY_DEVICES  WHERE profile_name = ? and type IN (1, 5, 13) order by email_address ");

        pstmt.clearParameters();
        pstmt.setString(1, userName);
        resultSet = pstmt.executeQuery();

        if (resultSet != null)
        {
          boolean first = true;
          while (resultSet.next())
          {
            if (first)
            {
              first = false;
              email = resultSet.getString(1);
            }
            else
            {
              email += ", ";
              email += resultSet.getString(1);
            }
          }
        }
        // A user with no addresses gets an empty string rather than null. This is results[5].
        if (email == null)
        {
          email = "";
        }

        results.addElement(email);
        if (m_log.isInfoEnabled())
        {
          m_log.info("isSuper=" + isSuper + " email=" + email);
        }

      } // End else conn == null

      String user = (String) cacheData.get("userName");
      if (user != null)
      {
        // Copies the cached user name into the grantee entries that the secure-resource summary
        // below reads.
        cacheData.put("granteeName", user);
      }
      String oldUser = (String) cacheData.get("oldUser");
      if (oldUser != null && !oldUser.trim().equals(""))
      {
        cacheData.put("oldGranteeName", oldUser);
      }
 
     // Get Secure Resource Privileges //
      ObjectPrivController.populateSecureResourceGrantsSummary(cacheData, "adminBean");
      HashMap resourcePrivs = adminBean.getResourcePrivileges();
      if (resourcePrivs != null)
      {
        Locale locale = request.getLocale();
        Map<String, String> localeParams = new HashMap<String, String>(2);
        localeParams.put("LANG_CODE",locale.getLanguage());
        localeParams.put("COUNTRY_CODE",locale.getCountry());
        
        Object secClassName;
        SecureResourceGrants secureGrants=null;
        Vector objPrivs=null;
		
        for (Iterator k = resourcePrivs.keySet().iterator(); k.hasNext(); )
        {
          secClassName = k.next();

          // Get Secure resource grants for this resource //
          secureGrants = (SecureResourceGrants)resourcePrivs.get(secClassName);
         
          // Initialize new vector for the object data //
          objPrivs = new Vector();

          // Only resources that have grants but whose object data has not been loaded are filled
          // in. Resources that were already loaded are skipped, so a repeated call does not query
          // again.
          if (secureGrants == null || secureGrants.getCountOfObjectData() == 0 || secureGrants.getObjectData() != null)
            continue;

          SecureResourceModel secModel = new SecureResourceModel();
          SecureResourcePermission[] secPermResources =
            secModel.getSecureResourcePermission(conn, (String)secClassName,userName,localeParams);

          // For create-like, only permissions the current administrator may grant are kept. If any
          // are dropped, an informational message naming that administrator is cached.
          if ("createLike".equals(operation)) {
            int beforeCount = secPermResources.length;
            secPermResources =
                  secModel.getEditableSecureResourcePermission(secPermResources);
            int afterCount = secPermResources.length;
            if (beforeCount != afterCount) {
              String currentEMUser = EMSecurityContext.getSecurityContext().getEMUser();
              String infoText =
                    MessageFormat.format(rb.getString("CREATE_LIKE_USER_INFO"),
                                         currentEMUser);
              cacheData.put("CREATE_LIKE_USER_INFO", infoText);
            }
          }
 
          // First compile a vector containing the object details of the resource privs for this object //

          for (int i = 0; secPermResources != null && i < secPermResources.length; ++i)
          {
            // Entries with no secure resource are left out of the object data.
            if (secPermResources[i].getSecureResource() != null)
              objPrivs.add(secPermResources[i]);
          }


          // Now set the vector as object data and set the visited flag to true //
          secureGrants.setObjectData(objPrivs);
          // Marks the resource as loaded so that later passes skip it.
          secureGrants.setVisited(true);
        }
		
      }
      }   catch (SQLException e)
      {
       
        m_log.error(e.getMessage());
        // SQL errors and other errors are appended to errMsg instead of being thrown. The results
        // then hold whatever entries were added before the failure.
        errMsg += MessageFormat.format(rb.getString("SQL_ERROR"),
           e.getMessage());
      }

      catch (Exception e)
      {
        
        m_log.error( e.getMessage(),e);

        errMsg += MessageFormat.format(rb.getString("SYSTEM_ERROR"),
          e.getMessage());
      }finally{

        JDBCUtil.close(privs);
        JDBCUtil.close(roleRes);
        JDBCUtil.close(resultSet);
        // Closes the connection together with the last callable statement. The earlier statements
        // were already closed when stmt was reassigned.
        JDBCUtil.close(conn,stmt);
        if (pstmt!=null) JDBCUtil.close(pstmt, result);
     }
    if (m_log.isInfoEnabled())
    {
      m_log.info("errMsg=" + errMsg);
    }
    // The error message is always the last element, and it is empty on success.
    results.addElement(errMsg);

    return results;
  }
}
