/*
 * Backs a page that shows one security-realm group, edits its description and manages which groups
 * it belongs to, all through JMX calls on the provider MBean named by the page's handle.
 * initializeData validates the handle and the group name, then reads the description into a
 * GroupBean. The selected-groups list and the group choice list are each loaded on first access
 * and cached in fields. commitSave writes back only the part that belongs to the given tab.
 */
package oracle.sysman.as.wlsc.model.security.users;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.security.users.GroupBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class RealmUserMgmtGroupDetailsModelBean extends BaseTxModelBean {
    private static final Logger LOG =
        Logger.getLogger(RealmUserMgmtGroupDetailsModelBean.class);
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtGroupDetailsModelBean";

    private List<String> _currentSelectedGroups = null;
    private Object _groupSelectChoice = null;

    private String _selectedGroupName;
    private GroupBean _groupBean;

    @Override
    @PostConstruct
    public void initializeData() {
        try {
            // The parent setup has to run first, because the handle and the model context used
            // below come from it.
            super.initializeData();

            getChangeCenterManager().setShowingChangeCenterMessage(false);

            JMXHandle handle = (JMXHandle)getJMXHandle();
            // Any exception thrown in this block is caught below and only logged, so a bad handle
            // or an empty name leaves _groupBean unset instead of failing the page.
            if (handle == null || handle.getObjectName() == null) {
                throw new IllegalArgumentException("No proper handle passed in. The page cannot be loaded.");
            }
            
            if (GeneralUtil.isEmpty(_selectedGroupName))
                throw new IllegalArgumentException("No proper user name passed in. The page cannot be loaded.");
            
            WLSMBeanWrapper provider = _getProviderMBean();
            String description = (String)provider.invokeOperation("getGroupDescription", _selectedGroupName);
            
            
            _groupBean = new GroupBean();            
            _groupBean.setName(_selectedGroupName);
            _groupBean.setDescription(description);

            // Clearing both caches makes the next getter calls reload them from the provider for
            // this group.
            _currentSelectedGroups = null;
            _groupSelectChoice = null;
        } catch (Exception e) {
            LOG.warning("Exception occurs during initializeData", e);
        }
    }

    public String getPageHeader() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.details.page.header",
                                                getSelectedGroupName());
    }

    /**
     * Builds a new wrapper on every call from the domain runtime connection and the handle's
     * ObjectName, so each call works against the current server state.
     */
    private WLSMBeanWrapper _getProviderMBean() throws Exception {
        JMXHandle handle = (JMXHandle)getJMXHandle();
        return new WLSMBeanWrapper(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
            handle.getObjectName());
    }

    public String getSelectedGroupName() {
        return _selectedGroupName;
    }

    public void setSelectedGroupName(String data) {
        this._selectedGroupName = data;
    }    

    /**
     * Creates an empty bean when initialization failed, so page bindings still get a non-null
     * object.
     */
    public GroupBean getGroupBean() {
        if (_groupBean == null)
            _groupBean = new GroupBean();
        
        return _groupBean;        
    }        

    /**
     * Lazily loads the groups this group currently belongs to. If loading fails, the field stays
     * null, null is returned, and the next call tries again.
     */
    public List<String> getSelectedGroups() {
        if (_currentSelectedGroups == null) {
            try {
                WLSMBeanWrapper provider = _getProviderMBean();
                _currentSelectedGroups = UserUtils.getGroupsForUser(provider, _selectedGroupName);            
            } catch (Exception e) {
                LOG.warning("Error occurs while loading the available groups", e);
            }
        }

        return _currentSelectedGroups;
    }

    /**
     * Stores the edited selection, which _updateGroups later compares with the server's
     * membership.
     */
    public void setSelectedGroups(List<String> data) {
        _currentSelectedGroups = data;
    }

    public Object getGroupSelectChoice() {
        if (_groupSelectChoice == null) {
            try {
                // Sets a non-null empty list before loading, so a failed load is cached as empty
                // and is not retried on every page render.
                _groupSelectChoice = new ArrayList();

                WLSMBeanWrapper provider = _getProviderMBean();
                // Fetches every group from the provider. For example, with groups A, B and C while
                // viewing B, the choices become A and C, and null names are dropped.
                List<ConsoleValueObject> groups = UserUtils.getGroups(provider, null, null, 0);
                List <String> groupNames = new ArrayList<String>();
                for (int i=0; i<groups.size(); i++) {
                    String gName = ((GroupBean)groups.get(i)).getName();
                    if (gName == null || gName.equals(_selectedGroupName))   // The current group cannot be added to itself.
                        continue;
                        
                    groupNames.add(gName);
                }
                _groupSelectChoice = GeneralUtil.getSelectChoiceUIData(groupNames, null);
            } catch (Exception e) {
                LOG.warning("Error occurs while loading the available groups", e);
            }
        }

        return _groupSelectChoice;
    }
    
    /**
     * Reads the existing membership from the server again instead of using the cache, because the
     * setter may have replaced the cached list with the user's edits. A null selection is passed
     * on as an empty list.
     */
    private void _updateGroups() throws Exception {
        try {
            WLSMBeanWrapper provider = _getProviderMBean();
            List<String> existingSelectedGroups = UserUtils.getGroupsForUser(provider, _selectedGroupName);
            List<String> currentSelectedGroups = new ArrayList<String>();
            if (_currentSelectedGroups != null) 
                currentSelectedGroups.addAll(_currentSelectedGroups);
                
            UserUtils.setParentGroupNames(provider, _selectedGroupName, existingSelectedGroups, currentSelectedGroups);
        }catch (Exception e) {
            throw e;
        }
    }

    public String getScopingObjectType() {
        return "weblogic.management.security.RealmMBean";
    }
    
    /**
     * Unknown tab values do nothing. The "general" tab sends the name and description held in
     * _groupBean.
     */
    public void commitSave(String tab) throws Exception {
        try {
            if ("general".equals(tab)) {    
                WLSMBeanWrapper provider = _getProviderMBean();
                provider.invokeOperation("setGroupDescription", _groupBean.getName(), _groupBean.getDescription());
            }else if ("groups".equals(tab))
                _updateGroups();
        }catch (Exception e) {
            throw e;
        }                
    }
    
}
