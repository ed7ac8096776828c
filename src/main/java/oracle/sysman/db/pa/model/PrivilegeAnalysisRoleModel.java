/*
 * Builds and runs the statements that create a database role from the results of a privilege
 * analysis policy. initializeData gets the policy service for the current target, loads the policy
 * names and picks a default policy. initializeContent then fills the available used and unused
 * system privileges, object privileges, objects and role grants, and clears any earlier
 * selections. getCreateRoleSQLs combines the per-category options, the show flags and the
 * selections into one CREATE ROLE statement followed by grant statements. commitRoleCreate passes
 * those statements to the policy service and shortens the keys of the excluded-grant map it gets
 * back; the fields are shared state, so options, selections and roleName must be set before
 * building.
 */
package oracle.sysman.db.pa.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.Sql.SqlType;
import oracle.sysman.db.pa.bean.ObjectPrivDetail;
import oracle.sysman.db.pa.service.PolicyService;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.model.EMObject;

/**
 * Data model for creating a role from privilege analysis results.
 *
 */
public class PrivilegeAnalysisRoleModel extends EMObject
{
  /**
   * logger.
   */
  private static final Log4jLogger s_log = Log4jLogger.getInstance(PrivilegeAnalysisRoleModel.class);

  // System and Object Privileges and Roles included/excluded
  public static final String INCLUDE_ALL = "ALL";
  /**
   * getCreateRoleSQLs only tests for INCLUDE_ALL and INCLUDE_FEW, so NONE, like any other value,
   * adds no grants for that category.
   */
  public static final String INCLUDE_NONE = "NONE";
  public static final String INCLUDE_FEW = "FEW";

  public static final String USED = "USED";
  public static final String UNUSED = "UNUSED";

  /**
   * Holds the same text as UNUSED by default; in the code here it is only read and written through
   * its accessors.
   */
  private String type = "UNUSED";
  /**
   * Each option starts as INCLUDE_ALL, so unless a setter changes it, every available item in a
   * category is granted.
   */
  private String sysPrivOption = INCLUDE_ALL;
  private String objPrivOption = INCLUDE_ALL;
  private String grantedRoleOption = INCLUDE_ALL;

  /**
   * Stays null until it is set or until initializeData picks the first policy; every service query
   * in initializeContent is keyed on it.
   */
  private String policyName;
  /**
   * Goes through BeanUtils.prepForSQL and double quotes in CREATE ROLE and in every GRANT. In the
   * PL/SQL grant blocks it goes in single quotes instead.
   */
  private String roleName;

  /**
   * With these defaults, only used items are granted until setShowUnUsed(true) is called; if both
   * flags are true, both sets are granted.
   */
  private boolean showUsed = true;
  private boolean showUnUsed = false;
  
  
  /**
   * Null until initializeData or setPaPolicyService runs; initializeContent, the FEW object fetch
   * and both commitRoleCreate methods call it without a null check.
   */
  private PolicyService paPolicyService = null;
 
  /**
   * Filled by initializeData; its first entry becomes the default policyName.
   */
  private List<String> policyList = null;


  /**
   *  Unused privileges
   *
   *  obtained for the current policy name.
   *  Will be used to show the list from which part of the privilege set will be selected.
   */
  private List<String>  availableUnUsedSysPrivs = null;
  /** unused objects and associated unused privileges*/
  private List<ObjectPrivDetail> availableUnUsedObjPrivs = null;
  /**
   * In FEW mode a selected unused role is granted only if it appears in this list.
   */
  private List<String> availableUnUsedRoles = null;

  /**
   *  Unused privileges selected for creation of the new role
   */
  private List<String> selectedUnUsedSysPrivs = null;
  /**
   * In FEW mode this list is replaced with freshly fetched rows whenever selectedUnUsedObjects is
   * non-empty; otherwise the rows it already holds are granted as they are.
   */
  private List<ObjectPrivDetail> selectedUnUsedObjPrivs = null;
  /**this is an additional list of highlighted objects; the privileges on them
   * are loaded into selectedUnUsedObjPrivs and used to create the role
   */
  private List<String> selectedUnUsedObjects = null;
  /**
   * isShowUnUsedObjects reports whether this list has any entries.
   */
  private List<String> availableUnUsedObjects = null;
  /**
   * Checked against availableUnUsedRoles entry by entry before granting.
   */
  private List<String> selectedUnUsedRoles = null;

  /**
   *  Used privileges
   *
   *  obtained for the current policy name.
   *  Will be used to show the list from which part of the privilege set will be selected.
   */
  private List<String> availableUsedSysPrivs = null;
  /** used objects and associated used privileges*/
  private List<ObjectPrivDetail> availableUsedObjPrivs = null;
  /**
   * In FEW mode a selected used role is granted only if it appears in this list.
   */
  private List<String> availableUsedRoles = null;

  /**
   *  Used privileges selected for creation of the new role
   */
  private List<String> selectedUsedSysPrivs = null;
  /**
   * Replaced by a fresh fetch in FEW mode whenever selectedUsedObjects is non-empty.
   */
  private List<ObjectPrivDetail> selectedUsedObjPrivs = null;
  /**this is an additional list of highlighted objects; the privileges on them
   * are loaded into selectedUsedObjPrivs and used to create the role
   */
  private List<String> selectedUsedObjects = null;
  /**
   * isShowUsedObjects reports whether this list has any entries.
   */
  private List<String> availableUsedObjects = null;
  /**
   * Checked against availableUsedRoles before granting.
   */
  private List<String> selectedUsedRoles = null;

  /**
   * Credential information corresponding to the chosen target.
   *
   */

  private EMCredsSegmentBean credsSegmentBean = null;


  /**
   * Defaults to true; only its accessors touch it here.
   */
  private boolean currentUser = true;
  
  /**
   * An object privilege that exactly matches one of these names, case included, is granted through
   * a DBMS_WM.GrantWorkspacePriv block and not through a GRANT statement.
   */
  private static final String ACCESS_WKSPC = "ACCESS_WORKSPACE";
  private static final String CREATE_WKSPC = "CREATE_WORKSPACE";
  private static final String REMOVE_WKSPC = "REMOVE_WORKSPACE";
  private static final String ROLLBACK_WKSPC = "ROLLBACK_WORKSPACE";
  private static final String MERGE_WKSPC = "MERGE_WORKSPACE";
  private static final String FREEZE_WKSPC = "FREEZE_WORKSPACE";

  /**
   * ENQUEUE and DEQUEUE, matched with case, are granted through a dbms_aqadm.grant_queue_privilege
   * block that names the queue as owner.name.
   */
  private static final String QPRIV_ENQUEUE = "ENQUEUE";
  private static final String QPRIV_DEQUEUE = "DEQUEUE";

  
  private boolean showUnUsedSysPrivs = false;
  private boolean showUsedSysPrivs = false;
  private boolean showUnUsedRoles = false;
  private boolean showUsedRoles = false;
  private boolean showUsedObjects = false;
  private boolean showUnUsedObjects = false;
  
  /**
   * getCreateRoleSQLs replaces this with a new list on every call, so a list passed to the setter
   * lasts only until the next build.
   */
  private List<Sql> createRoleSQLs = null;

  public void setCreateRoleSQLs(List<Sql> createRoleSQLs)
  {
	this.createRoleSQLs = createRoleSQLs;
  }

  /**
   * If a policyName was set beforehand it is kept. An SQLException is only logged, and
   * initializeContent still runs, possibly with a null policyName.
   */
  public void initializeData()
  {
    paPolicyService = PolicyService.getInstance(getTargetName(), getTargetType());

    try
    {
      credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("dbcreds_instance");
      policyList = paPolicyService.getPolicyList();


      // For example, policies [P1, P2] with policyName null gives P1; a policyName already set to
      // P2 stays P2; an empty or null list leaves it null.
      if (policyList != null && policyList.size() > 0 && policyName == null)
      {
        policyName = policyList.get(0);
      }
    }
    catch (SQLException e)
    {
      s_log.error("Unable to initialize policyList :" + e.getMessage());
    }
    // Runs even after the try block fails, so every category is queried with whatever policyName
    // holds at that point.
    initializeContent();
  }

  /**
   * The six categories load in separate try blocks, so one failed query does not stop the others.
   * When a call fails, its available list keeps its old value, and because the selection reset
   * comes after the call, the old selection also stays. Callers can change the policy with
   * setPolicyName and call this again; paPolicyService must already be set.
   */
  public void initializeContent()
  {
    try
    {
      // Passes null as the object list; getCreateRoleSQLs later calls the same method with the
      // highlighted objects in FEW mode.
      availableUsedObjPrivs = paPolicyService.getUsedObjectPrivsInvolvedInCapture(policyName, null);
      availableUsedObjects = paPolicyService.getUsedObjectsInvolvedInCapture(policyName);
      // Clears the picks made under the previous policy so they are not granted against the new
      // one.
      selectedUsedObjPrivs = null;
      selectedUsedObjects = null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get used object privileges" + e);
    }

    try
    {
      // Used system privilege names; in ALL mode each becomes one GRANT.
      availableUsedSysPrivs = paPolicyService.getUsedSysPrivsInvolvedInCapture(policyName);
      selectedUsedSysPrivs = null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get used system privileges" + e);
    }

    try
    {
      // Used role grants; these are granted to the new role just like privileges.
      availableUsedRoles = paPolicyService.getUsedRoleGrantsInvolvedInCapture(policyName);
      selectedUsedRoles = null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get used roles " + e);
    }

  
    try
    {
      // Same pattern as the used objects, for unused privileges; the null second argument again
      // means no object filter was passed.
      availableUnUsedObjPrivs = paPolicyService.getUnusedObjectPrivsInvolvedInCapture(policyName, null);
      availableUnUsedObjects = paPolicyService.getUnusedObjectsInvolvedInCapture(policyName);
      selectedUnUsedObjPrivs = null;
      selectedUnUsedObjects = null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get unused object privileges" + e);
    }

    try
    {
      // Unused system privilege names, in FEW mode checked against the selection.
      availableUnUsedSysPrivs = paPolicyService.getUnusedSysPrivsInvolvedInCapture(policyName);
      selectedUnUsedSysPrivs = null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get unused system privileges" + e);
    }

    try
    {
      // Unused role grants for the current policy.
      availableUnUsedRoles = paPolicyService.getUnusedRoleGrantsInvolvedInCapture(policyName);
      selectedUnUsedRoles = null;
    }
    catch (SQLException e)
    {
      s_log.error("Unable to get unused roles "+ e);
    }
  }

  /**
   * Builds the statements that create the role and grant the chosen
   * system privileges, object privileges and roles to it.
   *
   */
  public List<Sql> getCreateRoleSQLs()
  {
	
	// A fresh list is built on each call, and each call in FEW object mode queries the service
	// again, so repeated calls can return different results if the capture data changes.
	createRoleSQLs = new ArrayList<Sql>();
	  
    // This statement always comes first so the role exists before any grant. For roleName R it
    // reads CREATE ROLE "X" NOT IDENTIFIED, where X is what prepForSQL returns for R.
    Sql createRoleSql = new Sql("CREATE ROLE \"" + BeanUtils.prepForSQL(roleName) + "\" NOT IDENTIFIED", Sql.RunsAgainst.TargetDatabase, SqlType.SQL_UPDATE);
    createRoleSQLs.add(createRoleSql);
    // ALL grants every entry in the available lists; FEW grants only selected entries that are
    // also available. Within each category the unused grants come before the used ones.
    if (INCLUDE_ALL.equals(sysPrivOption))
    {
      //use entire list
      if (showUnUsed && availableUnUsedSysPrivs != null && availableUnUsedSysPrivs.size() > 0)
      {
        for (int i = 0; i < availableUnUsedSysPrivs.size(); i++)
        {
          // The privilege name is inserted as it is, for example CREATE SESSION produces GRANT
          // CREATE SESSION TO "X".
          Sql grantSysPrivSql = new Sql("GRANT " + availableUnUsedSysPrivs.get(i) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"",
                                        Sql.RunsAgainst.TargetDatabase, SqlType.SQL_UPDATE);
          createRoleSQLs.add(grantSysPrivSql);
        }
      }
      if (showUsed && availableUsedSysPrivs != null && availableUsedSysPrivs.size() > 0)
      {
        for (int i = 0; i < availableUsedSysPrivs.size(); i++)
        {
          Sql grantSysPrivSql = new Sql("GRANT " + availableUsedSysPrivs.get(i) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"",
                                        Sql.RunsAgainst.TargetDatabase, SqlType.SQL_UPDATE);
          createRoleSQLs.add(grantSysPrivSql);
        }
      }
    }
    else if (INCLUDE_FEW.equals(sysPrivOption))
    {
      //use selected list
      if (showUnUsed && selectedUnUsedSysPrivs != null && selectedUnUsedSysPrivs.size() > 0)
      {
        for (int i = 0; i < selectedUnUsedSysPrivs.size(); i++)
        {
          // For example, available [A, B] and selected [B, C] grants only B; a null available list
          // skips every selection.
          if (!isListed(availableUnUsedSysPrivs, selectedUnUsedSysPrivs.get(i)))
          {
            continue;
          }
          Sql grantSysPrivSql = new Sql("GRANT " + selectedUnUsedSysPrivs.get(i) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"",
                                        Sql.RunsAgainst.TargetDatabase, SqlType.SQL_UPDATE);
          createRoleSQLs.add(grantSysPrivSql);
        }
      }
      if (showUsed && selectedUsedSysPrivs != null && selectedUsedSysPrivs.size() > 0)
      {
        for (int i = 0; i < selectedUsedSysPrivs.size(); i++)
        {
          // The same filter is applied to used selections, so a pick that is no longer available
          // is silently dropped.
          if (!isListed(availableUsedSysPrivs, selectedUsedSysPrivs.get(i)))
          {
            continue;
          }
          Sql grantSysPrivSql = new Sql("GRANT " + selectedUsedSysPrivs.get(i) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"",
                                        Sql.RunsAgainst.TargetDatabase, SqlType.SQL_UPDATE);
          createRoleSQLs.add(grantSysPrivSql);
        }
      }
    }

    /**
     *  Object Privileges
     */
    if (INCLUDE_ALL.equals(objPrivOption))
    {
      // Unused object rows are taken from initializeContent's fetch with no object filter.
      if (showUnUsed && availableUnUsedObjPrivs != null && availableUnUsedObjPrivs.size() > 0)
      {
        for (int k = 0; k < availableUnUsedObjPrivs.size(); k++)
        {
          ObjectPrivDetail objPriv = availableUnUsedObjPrivs.get(k);
          String sql = "";
          SqlType sqlType = SqlType.SQL_UPDATE;
          // The first matching branch wins: queue privileges, then workspace privileges (both
          // matched with case), then READ or WRITE as directory grants, then REFERENCES or INDEX
          // are skipped (all three matched without case), and anything else becomes a table-style
          // grant.
          if(objPriv.getObjectPrivilege().equals(QPRIV_ENQUEUE) || objPriv.getObjectPrivilege().equals(QPRIV_DEQUEUE))
                   {
                     sqlType = SqlType.PLSQL;
                     // grant_option is false, and the block ends with its own COMMIT.
                     sql = "BEGIN dbms_aqadm.grant_queue_privilege( privilege=> '" + objPriv.getObjectPrivilege() + "', queue_name=>'"
                         + objPriv.getObjectOwner() + "." + objPriv.getObjectName() + "', grantee=>'" + BeanUtils.prepForSQL(roleName) + "', grant_option=>false); COMMIT; END; ";
                   }
                   else if(objPriv.getObjectPrivilege().equals(CREATE_WKSPC) || objPriv.getObjectPrivilege().equals(REMOVE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(ROLLBACK_WKSPC) || objPriv.getObjectPrivilege().equals(MERGE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(FREEZE_WKSPC) || objPriv.getObjectPrivilege().equals(ACCESS_WKSPC))
                   {
                     sqlType = SqlType.PLSQL;
                     // Only the object name is passed here, without the owner, followed by 'NO' as
                     // the last argument.
                     sql = "BEGIN DBMS_WM.GrantWorkspacePriv('" + objPriv.getObjectPrivilege() + "', '"
                         + objPriv.getObjectName() + "', '" + BeanUtils.prepForSQL(roleName) + "','NO'); END; ";
                   }
                   else if (objPriv.getObjectPrivilege().equalsIgnoreCase("READ") ||  objPriv.getObjectPrivilege().equalsIgnoreCase("WRITE"))
          {
            // Directory grants use the object name with no owner, for example GRANT READ ON
            // DIRECTORY D TO "X".
            sql = "GRANT " + objPriv.getObjectPrivilege() + " ON DIRECTORY " + objPriv.getObjectName() + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"" ;
          }
          else if (objPriv.getObjectPrivilege().equalsIgnoreCase("REFERENCES") || objPriv.getObjectPrivilege().equalsIgnoreCase("INDEX"))
          {
            //REFERENCES and INDEX are not granted to the role
            continue;
          }
          else
          {
            // For example, SELECT on HR.EMP with no column gives GRANT SELECT  ON HR.EMP TO "X",
            // and with column SAL gives GRANT SELECT(SAL)  ON HR.EMP TO "X".
            sql = "GRANT " + objPriv.getObjectPrivilege() + (objPriv.getColumnName() != null ? "("+objPriv.getColumnName()+")" : "") + "  ON " + objPriv.getObjectOwner() + "." + objPriv.getObjectName()
                + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"";
          }
          // sqlType stays SQL_UPDATE except in the two package-call branches, which set it to
          // PLSQL.
          Sql objPrivSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, sqlType);
          createRoleSQLs.add(objPrivSql);
        }
      }
      // Used object rows go through the same branch order as the unused rows above.
      if (showUsed && availableUsedObjPrivs != null && availableUsedObjPrivs.size() > 0)
      {
        for (int k = 0; k < availableUsedObjPrivs.size(); k++)
        {
          ObjectPrivDetail objPriv = availableUsedObjPrivs.get(k);
          String sql = "";
          SqlType sqlType = SqlType.SQL_UPDATE;
          // Queue privileges on used objects also become PL/SQL blocks that commit inside the
          // block.
          if(objPriv.getObjectPrivilege().equals(QPRIV_ENQUEUE) || objPriv.getObjectPrivilege().equals(QPRIV_DEQUEUE))
                   {
                     sqlType = SqlType.PLSQL;
                     sql = "BEGIN dbms_aqadm.grant_queue_privilege( privilege=> '" + objPriv.getObjectPrivilege() + "', queue_name=>'"
                         + objPriv.getObjectOwner() + "." + objPriv.getObjectName() + "', grantee=>'" + BeanUtils.prepForSQL(roleName) + "', grant_option=>false); COMMIT; END; ";
                   }
                   else if(objPriv.getObjectPrivilege().equals(CREATE_WKSPC) || objPriv.getObjectPrivilege().equals(REMOVE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(ROLLBACK_WKSPC) || objPriv.getObjectPrivilege().equals(MERGE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(FREEZE_WKSPC) || objPriv.getObjectPrivilege().equals(ACCESS_WKSPC))
                   {
                     sqlType = SqlType.PLSQL;
                     sql = "BEGIN DBMS_WM.GrantWorkspacePriv('" + objPriv.getObjectPrivilege() + "', '"
                         + objPriv.getObjectName() + "', '" + BeanUtils.prepForSQL(roleName) + "','NO'); END; ";
                   }
                   else if (objPriv.getObjectPrivilege().equalsIgnoreCase("READ") ||  objPriv.getObjectPrivilege().equalsIgnoreCase("WRITE"))
          {
            // READ or WRITE on a used object is always treated as a directory grant.
            sql = "GRANT " + objPriv.getObjectPrivilege() + " ON DIRECTORY " + objPriv.getObjectName() + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"" ;
          }
          else if (objPriv.getObjectPrivilege().equalsIgnoreCase("REFERENCES") || objPriv.getObjectPrivilege().equalsIgnoreCase("INDEX"))
          {
            //REFERENCES and INDEX are not granted to the role
            continue;
          }
          else
          {
            sql = "GRANT " + objPriv.getObjectPrivilege() + (objPriv.getColumnName() != null ? "("+objPriv.getColumnName()+")" : "") + "  ON " + objPriv.getObjectOwner() + "." + objPriv.getObjectName()
                + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"";
          }
          Sql objPrivSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, sqlType);
          createRoleSQLs.add(objPrivSql);
        }
      }
    }
    else if (INCLUDE_FEW.equals(objPrivOption))
    {
      // In FEW mode the user picks objects rather than privilege rows, so the privilege rows for
      // those objects are fetched here on every build.
      if (showUnUsed && selectedUnUsedObjects != null && selectedUnUsedObjects.size() > 0)
      {
        try
        {
          //retrieve the privileges associated with the selected unused objects, after which we'll
          //proceed to create the personalized role by parsing them in an upcoming code segment
          selectedUnUsedObjPrivs = paPolicyService.getUnusedObjectPrivsInvolvedInCapture(policyName, selectedUnUsedObjects);
        }
        catch (SQLException e)
        {
          s_log.error("Error getting selected unused object privileges ");
          // The exception ends the build with no return value; statements already added stay only
          // in the createRoleSQLs field.
          throw new IllegalStateException("Error getting selected unused object privileges", e);
        }
      }
      // With no objects highlighted, this uses whatever rows selectedUnUsedObjPrivs already holds,
      // which is null right after initializeContent; unlike system privileges and roles, these
      // rows are not checked against an available list.
      if (showUnUsed && selectedUnUsedObjPrivs != null && selectedUnUsedObjPrivs.size() > 0)
      {
        for (int k = 0; k < selectedUnUsedObjPrivs.size(); k++)
        {
          ObjectPrivDetail objPriv = selectedUnUsedObjPrivs.get(k);
          String sql = "";
          SqlType sqlType = SqlType.SQL_UPDATE;
          if(objPriv.getObjectPrivilege().equals(QPRIV_ENQUEUE) || objPriv.getObjectPrivilege().equals(QPRIV_DEQUEUE))
                   {
                     sqlType = SqlType.PLSQL;
                     // Same queue block as in ALL mode, with grant_option false.
                     sql = "BEGIN dbms_aqadm.grant_queue_privilege( privilege=> '" + objPriv.getObjectPrivilege() + "', queue_name=>'"
                         + objPriv.getObjectOwner() + "." + objPriv.getObjectName() + "', grantee=>'" + BeanUtils.prepForSQL(roleName) + "', grant_option=>false); COMMIT; END; ";
                   }
                   else if(objPriv.getObjectPrivilege().equals(CREATE_WKSPC) || objPriv.getObjectPrivilege().equals(REMOVE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(ROLLBACK_WKSPC) || objPriv.getObjectPrivilege().equals(MERGE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(FREEZE_WKSPC) || objPriv.getObjectPrivilege().equals(ACCESS_WKSPC))
                   {
                     sqlType = SqlType.PLSQL;
                     sql = "BEGIN DBMS_WM.GrantWorkspacePriv('" + objPriv.getObjectPrivilege() + "', '"
                         + objPriv.getObjectName() + "', '" + BeanUtils.prepForSQL(roleName) + "','NO'); END; ";
                   }
                   else if (objPriv.getObjectPrivilege().equalsIgnoreCase("READ") ||  objPriv.getObjectPrivilege().equalsIgnoreCase("WRITE"))
          {
            // Same directory form as in ALL mode.
            sql = "GRANT " + objPriv.getObjectPrivilege() + " ON DIRECTORY " + objPriv.getObjectName() + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"" ;
          }
          else if (objPriv.getObjectPrivilege().equalsIgnoreCase("REFERENCES") || objPriv.getObjectPrivilege().equalsIgnoreCase("INDEX"))
          {
            //REFERENCES and INDEX are not granted to the role
            continue;
          }
          else
          {
            // Same table-style form, with an optional column in parentheses.
            sql = "GRANT " + objPriv.getObjectPrivilege() + (objPriv.getColumnName() != null ? "("+objPriv.getColumnName()+")" : "") + "  ON " + objPriv.getObjectOwner() + "." + objPriv.getObjectName()
                + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"";
          }
          Sql objPrivSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, sqlType);
          createRoleSQLs.add(objPrivSql);
        }
      }

      /**Used Object Privileges*/
      if (showUsed && selectedUsedObjects != null && selectedUsedObjects.size() > 0)
      {
        try
        {
          //retrieve the privileges associated with the selected used objects, after which we'll
          //proceed to create the personalized role by parsing them in an upcoming code segment
          selectedUsedObjPrivs = paPolicyService.getUsedObjectPrivsInvolvedInCapture(policyName, selectedUsedObjects);
        }
        catch (SQLException e)
        {
          s_log.error("Error getting selected used object privileges ");
          throw new IllegalStateException("Error getting selected used object privileges", e);
        }
      }
      // Runs only after a successful fetch, or with the selectedUsedObjPrivs already set when no
      // objects are highlighted.
      if (showUsed && selectedUsedObjPrivs != null && selectedUsedObjPrivs.size() > 0)
      {
        for (int k = 0; k < selectedUsedObjPrivs.size(); k++)
        {
          ObjectPrivDetail objPriv = selectedUsedObjPrivs.get(k);
          String sql = "";
          SqlType sqlType = SqlType.SQL_UPDATE;
          // Same branch order as the other three object loops.
          if(objPriv.getObjectPrivilege().equals(QPRIV_ENQUEUE) || objPriv.getObjectPrivilege().equals(QPRIV_DEQUEUE))
                   {
                     sqlType = SqlType.PLSQL;
                     sql = "BEGIN dbms_aqadm.grant_queue_privilege( privilege=> '" + objPriv.getObjectPrivilege() + "', queue_name=>'"
                         + objPriv.getObjectOwner() + "." + objPriv.getObjectName() + "', grantee=>'" + BeanUtils.prepForSQL(roleName) + "', grant_option=>false); COMMIT; END; ";
                   }
                   else if(objPriv.getObjectPrivilege().equals(CREATE_WKSPC) || objPriv.getObjectPrivilege().equals(REMOVE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(ROLLBACK_WKSPC) || objPriv.getObjectPrivilege().equals(MERGE_WKSPC)
                       || objPriv.getObjectPrivilege().equals(FREEZE_WKSPC) || objPriv.getObjectPrivilege().equals(ACCESS_WKSPC))
                   {
                     sqlType = SqlType.PLSQL;
                     sql = "BEGIN DBMS_WM.GrantWorkspacePriv('" + objPriv.getObjectPrivilege() + "', '"
                         + objPriv.getObjectName() + "', '" + BeanUtils.prepForSQL(roleName) + "','NO'); END; ";
                   }
                   else if (objPriv.getObjectPrivilege().equalsIgnoreCase("READ") ||  objPriv.getObjectPrivilege().equalsIgnoreCase("WRITE"))
          {
            sql = "GRANT " + objPriv.getObjectPrivilege() + " ON DIRECTORY " + objPriv.getObjectName() + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"" ;
          }
          else if (objPriv.getObjectPrivilege().equalsIgnoreCase("REFERENCES") || objPriv.getObjectPrivilege().equalsIgnoreCase("INDEX"))
          {
            //REFERENCES and INDEX are not granted to the role
            continue;
          }
          else
          {
            // Table-style grant for a used object, owner-qualified.
            sql = "GRANT " + objPriv.getObjectPrivilege() + (objPriv.getColumnName() != null ? "("+objPriv.getColumnName()+")" : "") + "  ON " + objPriv.getObjectOwner() + "." + objPriv.getObjectName()
                + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"";
          }
          Sql objPrivSql = new Sql(sql, Sql.RunsAgainst.TargetDatabase, sqlType);
          createRoleSQLs.add(objPrivSql);
        }
      }
    }

    /**
     *
     * Granted Roles
     */
    /**
     * Use full inventory of 'used' and/or 'unused' roles obtained at policy selection time.
     */
    if (INCLUDE_ALL.equals(grantedRoleOption))
    {
      // Unlike the other grants, role grants have two spaces after GRANT, for example GRANT
      // CONNECT TO "X", and commitRoleCreate keeps those spaces.
      if (showUnUsed && availableUnUsedRoles != null && availableUnUsedRoles.size() > 0)
      {
        for (int j = 0; j < availableUnUsedRoles.size(); j++)
        {
          Sql roleSql = new Sql("GRANT  " + availableUnUsedRoles.get(j) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"", Sql.RunsAgainst.TargetDatabase,
                                SqlType.SQL_UPDATE);
          createRoleSQLs.add(roleSql);
        }
      }
      // Used roles are appended after the unused ones.
      if (showUsed && availableUsedRoles != null && availableUsedRoles.size() > 0)
      {
        for (int j = 0; j < availableUsedRoles.size(); j++)
        {
          Sql roleSql = new Sql("GRANT  " + availableUsedRoles.get(j) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"", Sql.RunsAgainst.TargetDatabase,
                                SqlType.SQL_UPDATE);
          createRoleSQLs.add(roleSql);
        }
      }
    }
    else if (INCLUDE_FEW.equals(grantedRoleOption))
    {
      /*
       * Use selected subset of 'used' and/or 'unused' roles obtained at policy selection time.
       */
      if (showUnUsed && selectedUnUsedRoles != null && selectedUnUsedRoles.size() > 0)
      {
        for (int j = 0; j < selectedUnUsedRoles.size(); j++)
        {
          // A selected role missing from availableUnUsedRoles is skipped, which also happens when
          // that list is null.
          if (!isListed(availableUnUsedRoles, selectedUnUsedRoles.get(j)))
          {
            continue;
          }
          Sql roleSql = new Sql("GRANT  " + selectedUnUsedRoles.get(j) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"", Sql.RunsAgainst.TargetDatabase,
                                SqlType.SQL_UPDATE);
          createRoleSQLs.add(roleSql);
        }
      }
      if (showUsed && selectedUsedRoles != null && selectedUsedRoles.size() > 0)
      {
        for (int j = 0; j < selectedUsedRoles.size(); j++)
        {
          // Same membership check for used roles.
          if (!isListed(availableUsedRoles, selectedUsedRoles.get(j)))
          {
            continue;
          }
          Sql roleSql = new Sql("GRANT  " + selectedUsedRoles.get(j) + " TO \"" + BeanUtils.prepForSQL(roleName) + "\"", Sql.RunsAgainst.TargetDatabase,
                                SqlType.SQL_UPDATE);
          createRoleSQLs.add(roleSql);
        }
      }
    }
    // The returned list is also the object now held in the createRoleSQLs field.
    return createRoleSQLs;
  }

  /**
   * Returns false when either argument is null. contains uses equals, so the match is exact and
   * case-sensitive: "select any table" does not match "SELECT ANY TABLE".
   */
  private static boolean isListed(List<String> available, String name)
  {
    return available != null && name != null && available.contains(name);
  }

  /**
   * Creates the role and returns the grants that were excluded, with the
   * "GRANT" prefix and grantee stripped from grant statements.
   *
   */
  public HashMap<String,String> commitRoleCreate() throws SQLException, Exception
  {

	// Builds the statements again, which repeats the FEW object fetch, and passes them to the
	// service; keys in the returned map that start with GRANT are treated as grant statement
	// texts.
	HashMap<String,String> excludedPrivileges = paPolicyService.createRole(getCreateRoleSQLs());

	// A null or empty result is returned as the same object, so callers must accept null.
	HashMap<String,String> excludedPrivileges_mod = excludedPrivileges;
    if ((excludedPrivileges != null) && (excludedPrivileges.size() > 0))
    {
      // Must match the TO clause that getCreateRoleSQLs appended. Every key starting with GRANT
      // must contain it, because indexOf returns -1 otherwise and substring then throws.
      String toRoleString = "TO \"" + BeanUtils.prepForSQL(roleName) + "\"";
      Iterator<String> keys = excludedPrivileges.keySet().iterator();
      excludedPrivileges_mod = new HashMap<String,String>();
      for (;keys.hasNext();)
      {
        String key = keys.next();
        if (key.startsWith("GRANT"))
        {
          // For key GRANT SELECT  ON HR.EMP TO "X", this keeps GRANT SELECT  ON HR.EMP plus a
          // trailing space; dropping the first five characters then gives " SELECT  ON HR.EMP ",
          // with the spaces not trimmed.
          String privilege = key.substring(0, key.indexOf(toRoleString));
          privilege = privilege.substring(5);
          // Two keys that shorten to the same text overwrite each other, and HashMap iteration
          // order decides which value is kept.
          excludedPrivileges_mod.put(privilege, excludedPrivileges.get(key));
        }
        else
        {
          // Keys such as the CREATE ROLE statement or BEGIN blocks are copied unchanged.
          excludedPrivileges_mod.put(key, excludedPrivileges.get(key));

        }
      }
    }
    return excludedPrivileges_mod;
  }

  /**
   * Creates the role over the given connection and returns the grants that were excluded,
   * with the "GRANT" prefix and grantee stripped from grant statements.
   *
   */
  public HashMap<String,String> commitRoleCreate(EMConnection conn)  throws SQLException, Exception
  {

	// Same build and key shortening as the method above, but the service runs the statements over
	// the given connection.
	HashMap<String,String> excludedPrivileges = paPolicyService.createRole(getCreateRoleSQLs(), conn);

	HashMap<String,String> excludedPrivileges_mod = excludedPrivileges;
    if ((excludedPrivileges != null) && (excludedPrivileges.size() > 0))
    {
      String toRoleString = "TO \"" + BeanUtils.prepForSQL(roleName) + "\"";
      Iterator<String> keys = excludedPrivileges.keySet().iterator();
      excludedPrivileges_mod = new HashMap<String,String>();
      for (;keys.hasNext();)
      {
        String key = keys.next();
        if (key.startsWith("GRANT"))
        {
          // Same strip: everything before the TO clause, then without the five-character GRANT
          // prefix.
          String privilege = key.substring(0, key.indexOf(toRoleString));
          privilege = privilege.substring(5);
          excludedPrivileges_mod.put(privilege, excludedPrivileges.get(key));
        }
        else
        {
          // Keys that are not grants pass through unchanged.
          excludedPrivileges_mod.put(key, excludedPrivileges.get(key));

        }
      }
    }
    return excludedPrivileges_mod;
  }


  //Setters and getters follow.

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setSysPrivOption(String sysPrivOption)
  {
    // Only ALL and FEW add system privilege grants; any other value leaves them out.
    this.sysPrivOption = sysPrivOption;
  }

  public String getSysPrivOption()
  {
    return sysPrivOption;
  }

  public void setObjPrivOption(String objPrivOption)
  {
    // Only ALL and FEW add object grants; FEW relies on the selected object lists.
    this.objPrivOption = objPrivOption;
  }

  public String getObjPrivOption()
  {
    return objPrivOption;
  }

  public void setGrantedRoleOption(String grantedRoleOption)
  {
    // Only ALL and FEW add role grants.
    this.grantedRoleOption = grantedRoleOption;
  }

  public String getGrantedRoleOption()
  {
    return grantedRoleOption;
  }

  public void setPolicyName(String policyName)
  {
    // Does not reload anything; call initializeContent afterwards so the available lists match the
    // new policy.
    this.policyName = policyName;
  }

  public String getPolicyName()
  {
    return policyName;
  }

  public void setPaPolicyService(PolicyService paPolicyService)
  {
    // Lets initializeContent and the commit methods run without initializeData.
    this.paPolicyService = paPolicyService;
  }

  public PolicyService getPaPolicyService()
  {
    return paPolicyService;
  }

  public void setPolicyList(List<String> policyList)
  {
    this.policyList = policyList;
  }

  public List<String> getPolicyList()
  {
    return policyList;
  }

  public void setRoleName(String roleName)
  {
    // Read again by every build and commit, so it must not change between getCreateRoleSQLs and
    // the stripping in commitRoleCreate.
    this.roleName = roleName;
  }

  public String getRoleName()
  {
    return roleName;
  }

  public void setCurrentUser(boolean currentUser)
  {
    this.currentUser = currentUser;
  }

  public boolean isCurrentUser()
  {
    return currentUser;
  }

  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return credsSegmentBean;
  }

  public void setShowUsed(boolean showUsed)
  {
    // Gates every used category in getCreateRoleSQLs.
    this.showUsed = showUsed;
  }

  public boolean isShowUsed()
  {
    return showUsed;
  }

  public void setShowUnUsed(boolean showUnUsed)
  {
    // Gates every unused category in getCreateRoleSQLs.
    this.showUnUsed = showUnUsed;
  }

  public boolean isShowUnUsed()
  {
    return showUnUsed;
  }
  
  public void setAvailableUnUsedSysPrivs(List<String> availableUnUsedSysPrivs)
  {
    this.availableUnUsedSysPrivs = availableUnUsedSysPrivs;
  }

  public List<String> getAvailableUnUsedSysPrivs()
  {
    return availableUnUsedSysPrivs;
  }

  public void setAvailableUnUsedObjPrivs(List<ObjectPrivDetail> availableUnUsedObjPrivs)
  {
    this.availableUnUsedObjPrivs = availableUnUsedObjPrivs;
  }

  public List<ObjectPrivDetail> getAvailableUnUsedObjPrivs()
  {
    return availableUnUsedObjPrivs;
  }

  public void setAvailableUnUsedRoles(List<String> availableUnUsedRoles)
  {
    this.availableUnUsedRoles = availableUnUsedRoles;
  }

  public List<String> getAvailableUnUsedRoles()
  {
    return availableUnUsedRoles;
  }

  public void setSelectedUnUsedSysPrivs(List<String> selectedUnUsedSysPrivs)
  {
    // Entries are checked against availableUnUsedSysPrivs at build time.
    this.selectedUnUsedSysPrivs = selectedUnUsedSysPrivs;
  }

  public List<String> getSelectedUnUsedSysPrivs()
  {
    return selectedUnUsedSysPrivs;
  }

  public void setSelectedUnUsedObjPrivs(List<ObjectPrivDetail> selectedUnUsedObjPrivs)
  {
    // Replaced during a FEW build whenever selectedUnUsedObjects is non-empty.
    this.selectedUnUsedObjPrivs = selectedUnUsedObjPrivs;
  }

  public List<ObjectPrivDetail> getSelectedUnUsedObjPrivs()
  {
    return selectedUnUsedObjPrivs;
  }

  public void setSelectedUnUsedObjects(List<String> selectedUnUsedObjects)
  {
    // A non-empty list makes a FEW build fetch privilege rows for these objects.
    this.selectedUnUsedObjects = selectedUnUsedObjects;
  }

  public List<String> getSelectedUnUsedObjects()
  {
    return selectedUnUsedObjects;
  }

  public void setAvailableUnUsedObjects(List<String> availableUnUsedObjects)
  {
    this.availableUnUsedObjects = availableUnUsedObjects;
  }

  public List<String> getAvailableUnUsedObjects()
  {
    return availableUnUsedObjects;
  }

  public void setSelectedUnUsedRoles(List<String> selectedUnUsedRoles)
  {
    this.selectedUnUsedRoles = selectedUnUsedRoles;
  }

  public List<String> getSelectedUnUsedRoles()
  {
    return selectedUnUsedRoles;
  }

  public void setAvailableUsedSysPrivs(List<String> availableUsedSysPrivs)
  {
    this.availableUsedSysPrivs = availableUsedSysPrivs;
  }

  public List<String> getAvailableUsedSysPrivs()
  {
    return availableUsedSysPrivs;
  }

  public void setAvailableUsedObjPrivs(List<ObjectPrivDetail> availableUsedObjPrivs)
  {
    this.availableUsedObjPrivs = availableUsedObjPrivs;
  }

  public List<ObjectPrivDetail> getAvailableUsedObjPrivs()
  {
    return availableUsedObjPrivs;
  }

  public void setAvailableUsedRoles(List<String> availableUsedRoles)
  {
    this.availableUsedRoles = availableUsedRoles;
  }

  public List<String> getAvailableUsedRoles()
  {
    return availableUsedRoles;
  }

  public void setSelectedUsedSysPrivs(List<String> selectedUsedSysPrivs)
  {
    this.selectedUsedSysPrivs = selectedUsedSysPrivs;
  }

  public List<String> getSelectedUsedSysPrivs()
  {
    return selectedUsedSysPrivs;
  }

  public void setSelectedUsedObjPrivs(List<ObjectPrivDetail> selectedUsedObjPrivs)
  {
    // Replaced during a FEW build whenever selectedUsedObjects is non-empty.
    this.selectedUsedObjPrivs = selectedUsedObjPrivs;
  }

  public List<ObjectPrivDetail> getSelectedUsedObjPrivs()
  {
    return selectedUsedObjPrivs;
  }

  public void setSelectedUsedObjects(List<String> selectedUsedObjects)
  {
    // A non-empty list makes a FEW build fetch used privilege rows for these objects.
    this.selectedUsedObjects = selectedUsedObjects;
  }

  public List<String> getSelectedUsedObjects()
  {
    return selectedUsedObjects;
  }

  public void setAvailableUsedObjects(List<String> availableUsedObjects)
  {
    this.availableUsedObjects = availableUsedObjects;
  }

  public List<String> getAvailableUsedObjects()
  {
    return availableUsedObjects;
  }

  public void setSelectedUsedRoles(List<String> selectedUsedRoles)
  {
    this.selectedUsedRoles = selectedUsedRoles;
  }

  public List<String> getSelectedUsedRoles()
  {
    return selectedUsedRoles;
  }
  
  public void setShowUnUsedSysPrivs(boolean showUnUsedSysPrivs)
  {
    this.showUnUsedSysPrivs = showUnUsedSysPrivs;
  }

  
  public boolean isShowUnUsedSysPrivs()
  {
	  // Computed from availableUnUsedSysPrivs: true only when that list is non-null and has at
	  // least one entry.
	  return (availableUnUsedSysPrivs != null && availableUnUsedSysPrivs.size() > 0);
  }
  
  public void setShowUsedSysPrivs(boolean showUsedSysPrivs)
  {
    this.showUsedSysPrivs = showUsedSysPrivs;
  }

  public boolean isShowUsedSysPrivs()
  {
	  // True only when availableUsedSysPrivs is non-null and non-empty.
	  return (availableUsedSysPrivs != null && availableUsedSysPrivs.size() > 0);
  }
  
  public void setShowUnUsedObjects(boolean showUnUsedObjects)
  {
    this.showUnUsedObjects = showUnUsedObjects;
  }

  public boolean isShowUnUsedObjects()
  {
	  // True only when availableUnUsedObjects is non-null and non-empty.
	  return (availableUnUsedObjects != null && availableUnUsedObjects.size() > 0);
  }
  
  public void setShowUsedObjects(boolean showUsedObjects)
  {
    this.showUsedObjects = showUsedObjects;
  }

  public boolean isShowUsedObjects()
  {
	  // True only when availableUsedObjects is non-null and non-empty.
	  return (availableUsedObjects != null && availableUsedObjects.size() > 0);
  }
  
  public void setShowUnUsedRoles(boolean showUnUsedRoles)
  {
    this.showUnUsedRoles = showUnUsedRoles;
  }

  public boolean isShowUnUsedRoles()
  {
	  // True only when availableUnUsedRoles is non-null and non-empty.
	  return (availableUnUsedRoles != null && availableUnUsedRoles.size() > 0);
  }
  
  public void setShowUsedRoles(boolean showUsedRoles)
  {
    this.showUsedRoles = showUsedRoles;
  }

  public boolean isShowUsedRoles()
  {
	  // True only when availableUsedRoles is non-null and non-empty.
	  return (availableUsedRoles != null && availableUsedRoles.size() > 0);
  }
}
