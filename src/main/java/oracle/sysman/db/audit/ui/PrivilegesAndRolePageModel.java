/*
 * Page model for the privileges-and-roles step of the audit policy editor. It builds the shuttle
 * options from the AuditPolicyModel and holds the user's chosen privileges and roles, the policy
 * name and the comment. The getters fill their values from the AuditPolicyModel on demand,
 * depending on the inherited initialized state and audit mode. saveData copies everything back
 * into the AuditPolicy object and stores it on the model.
 */
package oracle.sysman.db.audit.ui;

import java.util.ArrayList;
import java.util.List;

import javax.faces.model.SelectItem;

import oracle.sysman.db.audit.bean.AuditPolicy;
import oracle.sysman.db.audit.model.AuditPolicyModel;

import org.apache.log4j.Category;

public class PrivilegesAndRolePageModel extends BasePageModel {
    
    private static final Category s_log = Category.getInstance("db.auditPolicy");

    // Page Level Data Model Objects
    private List<SelectItem> m_roles = null;
    private List<SelectItem> m_privileges = null;
    private List<String> m_privShuttleList = null;
    private List<String> m_roleShuttleList = null;
    private String m_policyName = null;
    private String m_policyComment = null;              
    private boolean m_disableText = false;
    
    /**
     * Default Constructor
     */
    public PrivilegesAndRolePageModel() {
      s_log.debug("Step  : Privileges And Role Selection ");

    }
    
        @Override
        public void initializeData() {
        }

        /**
         * Returns a list of Roles
         * @return List
         */
        public List getRoles() {
            // Rebuilt on every call, so the options always follow the model's current roles list.
            AuditPolicyModel apm = getAuditPolicyModel();
            ArrayList<String> roleList = apm.getRolesList() ;
            m_roles=convertListToSelectItem(roleList);
            return m_roles;
        }

        public List getPrivileges() {
            AuditPolicyModel apm = getAuditPolicyModel();
            ArrayList<String> privList = apm.getPrivilegesList();
            m_privileges=convertListToSelectItem(privList);
            return m_privileges;
        }
        
        public void setPrivShuttleList(List<String> m_privShuttleList) {
            this.m_privShuttleList = m_privShuttleList;
        }
        
        public List<String> getPrivShuttleList() {
            getAuditMode();
            // While not initialized, a null or empty selection is filled from the model's saved
            // privileges. Once initialized, null becomes an empty list and any other value is
            // returned as is.
            if((!isInitialized()) && (m_privShuttleList == null || m_privShuttleList.isEmpty()) )
            {
                AuditPolicyModel apm = getAuditPolicyModel();
                m_privShuttleList =apm.getSelectedPrivList();
                         
            }
            else if((isInitialized() ) && (m_privShuttleList == null ))
            {
                m_privShuttleList = new ArrayList<String>();
            }
                        

            return m_privShuttleList;
        }

        public void setRoleShuttleList(List<String> m_roleShuttleList) {
            this.m_roleShuttleList = m_roleShuttleList;
        }

        public List<String> getRoleShuttleList() {
            getAuditMode();
            // Same rules as the privilege shuttle, using the model's saved roles.
            if((!isInitialized()) && (m_roleShuttleList == null || m_roleShuttleList.isEmpty()) )
            {
                AuditPolicyModel apm = getAuditPolicyModel();

                m_roleShuttleList = apm.getSelectedRoleList();
            }
            else if((isInitialized() ) && (m_roleShuttleList == null ))
            {
               m_roleShuttleList = new ArrayList<String>();
            }
            return m_roleShuttleList;
        }

        /**
         * Sets the policy name to be set with model
         * @param m_policyName
         */
        public void setPolicyName(String m_policyName) {
            this.m_policyName = m_policyName;
        }

        /**
         * Returns the policy name
         * @return String
         */
        public String getPolicyName() {
            // In edit mode the name is always re-read from the model, replacing any value passed
            // to setPolicyName; in other modes the set value is returned.
            String auditMode = getAuditMode();
            if(auditMode != null && auditMode.equalsIgnoreCase("edit"))
            {
                AuditPolicyModel apm = getAuditPolicyModel();
                m_policyName = apm.getPolicyName();
            }
            return m_policyName;
        }
        
        
        @Override
        public void saveData() {
            AuditPolicyModel apm = getAuditPolicyModel();
            AuditPolicy policyObj = apm.getAuditPolicy();
            policyObj.setName(m_policyName);
            //If auditscope is "Local" and container is root then set system privileges to null 
            //In other cases set system level privileges which are selected via Shuttle.
            if(apm.isRootContainer() && apm.getAuditScope().equalsIgnoreCase(apm.getAuditScopeLocal())){
            policyObj.setPrivileges(null);
            }else{
            policyObj.setPrivileges(m_privShuttleList);
            }
            // Roles and comment are copied as held; if their getters were never called they may
            // still be null.
            policyObj.setRoles(m_roleShuttleList);
            policyObj.setComment(m_policyComment);
            apm.setAuditPolicy(policyObj);

        }


    public void setPolicyComment(String m_policyComment) {
        this.m_policyComment = m_policyComment;
    }

    public String getPolicyComment() {
        getAuditMode();
        // The comment is loaded from the model only while null; once any value is set, even an
        // empty string, the model is not read again.
        if(m_policyComment == null)
        {
            AuditPolicyModel apm = getAuditPolicyModel();
            m_policyComment= apm.getPolicyComment();
        }
        return m_policyComment;
    }


    public boolean isDisableText() {
        
        String auditMode= getAuditMode();
        // The text field is disabled only in edit mode, matched without regard to case.
        if(auditMode != null && auditMode.equalsIgnoreCase("edit"))
        {
            m_disableText = true;
        }else
        {
            m_disableText = false;
        }

        return m_disableText;
    }
    
    public boolean isDisableScopeOption()
    {
        AuditPolicyModel apm = getAuditPolicyModel();
        
        // The scope option is locked once the model has a policy name.
        if(apm.getPolicyName() != null)
          return true;
        else
          return false;
    }

}
