/*
 * Supplies the lists a UI needs to build or edit an audit policy for one target: auditable system
 * privileges, roles, object owners, types, names and actions, components and their system actions.
 * Each list comes from AuditPolicyService for the current target name and type. Most lookups log
 * SQL errors and return null or the last fetched value instead of throwing. initializeData creates
 * a fresh AuditPolicy and calls initPrivAndRoleData, which copies the selected policy's name,
 * comment, privileges, roles and scope into fields for the edit form. It does this only when both
 * an audit mode and a selected policy are set, so setAuditMode and setSelectedPolicy must run
 * before initializeData for edit values to load.
 */
package oracle.sysman.db.audit.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.service.AuditPolicyService;
import oracle.sysman.emSDK.model.EMObject;

import org.apache.log4j.Category;

/**
 * This class provides the methods for interacting with audit policy information of a database through the UI.
 */
public class AuditPolicyModel  extends EMObject
{
    private static final Category s_log = Category.getInstance("db.auditPolicy");
    /**
     * Privileges offered for selection, with every entry of nonAuditabeSysPrivList taken out after
     * each fetch.
     */
    private ArrayList<String>   m_privilegesList = null;
    private ArrayList<String>   m_rolesList = null;

    private ArrayList<String>   m_sysActions = null;

    private AuditPolicy m_auditPolicy = null;

    private ArrayList<String>   m_objOwners = null;
    private ArrayList<String>   m_objTypes = null;
    private ArrayList<String>   m_objActions = null;
    private ArrayList<String>   m_objNames = null;
    private ArrayList<String>   m_components = null;

    private String target = null;
    private String type = null;

    /**
     * Any non-null value makes initPrivAndRoleData load the selected policy's details into the
     * edit fields.
     */
    private String auditMode = null;
    /**
     * Stays null until set or first read; getAuditScope then defaults it to auditScopeCommon.
     */
    private String auditScope;
    
    /**
     * The two scope values; a policy's scope is matched against auditScopeLocal ignoring case.
     */
    private String auditScopeCommon = "common";
    private String auditScopeLocal =  "local";
    
    private AuditPolicy selectedPolicy = null;       // selected policy

    private String m_policyName = null;
    private String m_policyComment = null;
    private List<String> m_selectedPrivList = null;
    private List<String> m_selectedRoleList = null;
    
    /**
     * Filled once in the constructor and used to filter m_privilegesList on every
     * initPrivAndRoleData call.
     */
    private List<String> nonAuditabeSysPrivList = new ArrayList<String>();

    public AuditPolicyModel()
    {
        s_log.info("AuditPolicyModel.AuditPolicyModel: Starting");
        // populate a list of non-auditable system privileges
        nonAuditabeSysPrivList.add("INHERIT ANY PRIVILEGES");
        nonAuditabeSysPrivList.add("TRANSLATE ANY SQL");
        nonAuditabeSysPrivList.add("SYSASM");
        nonAuditabeSysPrivList.add("SYSBACKUP");
        nonAuditabeSysPrivList.add("SYSDBA");
        nonAuditabeSysPrivList.add("SYSDG");
        nonAuditabeSysPrivList.add("SYSKM");
        nonAuditabeSysPrivList.add("SYSOPER");

        s_log.info("AuditPolicyModel.AuditPolicyModel: Finished");
    }

    public void initializeData()
    {
        s_log.info("AuditPolicyModel.initializeData: Starting");

        target = getTargetName();
        type = getTargetType();
        // A new empty policy on each call, so anything held in m_auditPolicy is replaced when data
        // is reinitialized.
        m_auditPolicy = new AuditPolicy();
        initPrivAndRoleData();

    }

    public AuditPolicyService getAuditPolicyService()
    {
        // Looked up on every call rather than kept, so it follows the current target name and
        // type.
        return AuditPolicyService.getInstance(getTargetName(), getTargetType());
    }

    /**
     * Initializes Priv and Role list with available data
     */
    public void initPrivAndRoleData()
    {
        s_log.info("initPrivAndRoleData: Started");

        try
        {
            m_privilegesList = (ArrayList)getAuditPolicyService().getPrivilegeList();
            // List.remove(Object) drops the first equal entry, and names the service did not
            // return are ignored.
            for (String tempPriv: nonAuditabeSysPrivList)
            {
                m_privilegesList.remove(tempPriv);
            }
            // If the privilege query throws, this role query is skipped and m_rolesList keeps its
            // previous value.
            m_rolesList = (ArrayList)getAuditPolicyService().getRoleList();
        }
        catch (SQLException sqle)
        {  
            s_log.error(sqle.getMessage(), sqle);
        }

        String auditMode = getAuditMode(); 
        if (auditMode != null)
        {
            AuditPolicy policy = getSelectedPolicy();
            if (policy != null)
            {
                // set values
               m_policyName = policy.getName();
               m_policyComment = policy.getComment();
               m_selectedPrivList = policy.getPrivileges();
               m_selectedRoleList = policy.getRoles();
               
               //Select appropriate scope based on fetched value
               auditScope = (policy.getPolicyScope().equalsIgnoreCase(auditScopeLocal))?auditScopeLocal:auditScopeCommon;
            }
        } 
        s_log.info("initPrivAndRoleData: Finished");
    }

    public ArrayList<String> getPrivilegesList()
    {
        return m_privilegesList;
    }

    public ArrayList<String> getRolesList()
    {
        return m_rolesList;
    }

    public void setAuditPolicy(AuditPolicy m_auditPolicy) {
        this.m_auditPolicy = m_auditPolicy;
    }

    public AuditPolicy getAuditPolicy() {
        return m_auditPolicy;
    }

    public List<String> getObjOwners()
    {
        try
        {
          // Fetched anew on every call; after a SQL error the owners from the last successful call
          // are returned.
          m_objOwners = (ArrayList)getAuditPolicyService().getObjectOwnersList();
        }
        catch (SQLException sqle)
        {  
            s_log.error(sqle.getMessage(), sqle);
        }
        return m_objOwners;
    }
    
    /**
     * Returns null on a SQL error and does not touch m_objOwners.
     */
    public List<String> getObjOwners(String searchString, boolean selectOracleBase)
    {
        ArrayList<String> ownersList = null;
        try
        {
            ownersList = (ArrayList)getAuditPolicyService().
            getObjectOwnersList(searchString, selectOracleBase);
        }
        catch (SQLException sqle)
        {  
            s_log.error(sqle.getMessage(), sqle);
        }
        return ownersList;
    }

    public List<String> getObjTypes(String owner)
    {
        // A null owner skips the query and returns the last fetched types; a SQL error makes the
        // result null.
        if (owner != null)
        {
            try
            {
              m_objTypes = (ArrayList)getAuditPolicyService().getObjectTypesList(owner);
            }
            catch (SQLException sqle)
            {  
                s_log.error(sqle.getMessage(), sqle);
                m_objTypes = null;
            }
        }

        return m_objTypes;
    }

    public List<String> getObjActions(String objType)
    {
        if (objType != null)
        {
            try
            {
              // Unlike getObjTypes, a failure here keeps the previous actions instead of returning
              // null.
              m_objActions = (ArrayList)getAuditPolicyService().getObjectActions(objType);
            }
            catch (SQLException sqle)
            {  
                s_log.error(sqle.getMessage(), sqle);
            }
        }

        return m_objActions;
    }

    public List<String> getObjNames(String owner, String type)
    {
        // Both owner and type are needed; otherwise the previous names are returned unchanged.
        if (owner != null && type != null)
        {
            try
            {
                m_objNames = (ArrayList)getAuditPolicyService().getObjectNamesList(owner,type);
            }
            catch (SQLException sqle)
            {  
                s_log.error(sqle.getMessage(), sqle);
                m_objNames = null;
            }
        }
   
        return m_objNames;
    }

    /**
     * Same rules as the two-argument form, with results narrowed by search; both forms share
     * m_objNames, so each overwrites the other's result.
     */
    public List<String> getObjNames(String owner, String type, String search)
    {
        if (owner != null && type != null)
        {
            try
            {
                m_objNames = (ArrayList)getAuditPolicyService().getObjectNamesList(owner,type,search);
            }
            catch (SQLException sqle)
            {  
                s_log.error(sqle.getMessage(), sqle);
                m_objNames = null;
            }
        }
   
        return m_objNames;
    }

    public List<String> getSysActions(String component)
    {
        // A null component or a SQL error both return the last fetched actions.
        if (component != null)
        {
            try
            {
              m_sysActions = (ArrayList)getAuditPolicyService().getSysActionsList(component);
            }
            catch (SQLException sqle)
            {  
                s_log.error(sqle.getMessage(), sqle);
            }
        }
        return m_sysActions;
    }

    public List<String> getComponentList()
    {
        try
        {
            // On error the previous component list, or null before any success, is returned.
            m_components = (ArrayList)getAuditPolicyService().getComponents();
        }
        catch (SQLException sqle)
        {  
            s_log.error(sqle.getMessage(), sqle);
        }
        return m_components;
    }


    public void setAuditMode(String auditMode) {
        this.auditMode = auditMode;
    }

    public String getAuditMode() {
        return auditMode;
    }

    public void setSelectedPolicy(AuditPolicy selectedPolicy) {
        this.selectedPolicy = selectedPolicy;
    }

    public AuditPolicy getSelectedPolicy() {
        return selectedPolicy;
    }

    public String getPolicyName()
    {
        return m_policyName;
    }
 
    public String getPolicyComment()
    {
        return m_policyComment;
    }
    
    public List<String> getSelectedPrivList()
    {
        return m_selectedPrivList;
    }
    
    public List<String> getSelectedRoleList()
    {
        return m_selectedRoleList;
    }

    public void setAuditScope(String auditScope)
    {
        this.auditScope = auditScope;
    }

    public String getAuditScope()
    {
      // Stores the default, so later reads and a later setAuditScope see the same value.
      if (auditScope == null) {
        this.auditScope = auditScopeCommon;
      }

      return auditScope;
    }
    
    public boolean isRootContainer(){
        // Asks DbUtil on every call for the current target; the answer is not cached.
        return DbUtil.isRootContainer(getTargetName(), getTargetType());
    }

    public String getAuditScopeCommon()
    {
        return auditScopeCommon;
    }
    
    public String getAuditScopeLocal() {
        return auditScopeLocal;
    }

}
