/*
 * Backs a page that shows one realm user and edits the user's description, password,
 * provider-defined attributes and group membership through JMX calls on the provider MBean named
 * by the page handle. initializeData validates the handle and the user name, then reads the
 * description and the provider's supported attribute names into a UserBean. The attribute rows,
 * the selected groups and the group choice list are each built on first access and cached.
 * commitSave dispatches on the tab name and writes back only that tab's data.
 */
package oracle.sysman.as.wlsc.model.security.users;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.security.users.GroupBean;
import oracle.sysman.as.wlsc.model.cvo.security.users.UserBean;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.ExceptionUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class RealmUserMgmtUserDetailsModelBean extends BaseTxModelBean {
    private static final Logger LOG =
        Logger.getLogger(RealmUserMgmtUserDetailsModelBean.class);
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtUserDetailsModelBean";

    /**
     * Each row maps the keys name, value, existingvalue, editable and type to strings. A null
     * value means the rows have not been built yet.
     */
    private List<Map<String, String>> _userAttributeList = null;
    private List<String> _currentSelectedGroups = null;
    private Object _groupSelectChoice = null;

    private String _selectedUserName;
    private UserBean _userBean;

    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();

            // Any exception thrown in this block is caught below and only logged, so a bad handle
            // or an empty name leaves _userBean unset.
            getChangeCenterManager().setShowingChangeCenterMessage(false);

            JMXHandle handle = (JMXHandle)getJMXHandle();
            if (handle == null || handle.getObjectName() == null) {
                throw new IllegalArgumentException("No proper handle passed in. The page cannot be loaded.");
            }
            
            if (GeneralUtil.isEmpty(_selectedUserName))
                throw new IllegalArgumentException("No proper user name passed in. The page cannot be loaded.");
            
            WLSMBeanWrapper provider = _getProviderMBean();
            String description = (String)provider.invokeOperation("getUserDescription", _selectedUserName);
            // These attribute names drive _getUserAttributeList, which is built later and so
            // depends on this step having succeeded.
            String[] attributes = (String[])provider.getAttribute("SupportedUserAttributeNames");
            
            _userBean = new UserBean();            
            _userBean.setName(_selectedUserName);
            _userBean.setDescription(description);
            _userBean.setAttributes(attributes);
           
            // Clearing all three caches makes the getters rebuild them for this user.
            _userAttributeList = null;
            _currentSelectedGroups = null;
            _groupSelectChoice = null;
        } catch (Exception e) {
            LOG.warning("Exception occurs during initializeData", e);
        }
    }

    public String getPageHeader() {
        return MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.details.page.header",
                                                getSelectedUserName());
    }

    /**
     * Builds a new wrapper on every call from the domain runtime connection and the handle's
     * ObjectName.
     */
    private WLSMBeanWrapper _getProviderMBean() throws Exception {
        JMXHandle handle = (JMXHandle)getJMXHandle();
        return new WLSMBeanWrapper(getWLSModelContext().getDomainRuntimeMBeanServerConnection(),
            handle.getObjectName());
    }

    public String getSelectedUserName() {
        return _selectedUserName;
    }

    public void setSelectedUserName(String data) {
        this._selectedUserName = data;
    }

    /**
     * Creates an empty bean when initialization failed, so page bindings still get a non-null
     * object.
     */
    public UserBean getUserBean() {
        if (_userBean == null)
            _userBean = new UserBean();
        
        return _userBean;        
    }        

    /**
     * Reading the count builds the attribute rows if they have not been built yet.
     */
    public int getUserAttributeCount() {
        List<Map<String, String>> attrList = getUserAttributeList();
        return attrList == null ? 0 : attrList.size();
    }

    /**
     * The first result is cached even when it is empty, so an attribute load that failed is not
     * retried until initializeData runs again.
     */
    public List<Map<String, String>> getUserAttributeList() {
        if (_userAttributeList == null) {
            _userAttributeList = _getUserAttributeList();
        }

        return _userAttributeList;
    }

    /**
     * Lazily loads the user's current groups. If loading fails, the field stays null and the next
     * call tries again.
     */
    public List<String> getSelectedGroups() {
        if (_currentSelectedGroups == null) {
            try {
                WLSMBeanWrapper provider = _getProviderMBean();
                _currentSelectedGroups = UserUtils.getGroupsForUser(provider, _selectedUserName);            
            } catch (Exception e) {
                LOG.warning("Error occurs while loading the available groups", e);
            }
        }

        return _currentSelectedGroups;
    }

    /**
     * Stores the edited selection that _updateGroups applies.
     */
    public void setSelectedGroups(List<String> data) {
        _currentSelectedGroups = data;
    }

    public Object getGroupSelectChoice() {
        if (_groupSelectChoice == null) {
            try {
                // Sets a non-null empty list before loading, so a failed load is cached as empty
                // and is not retried on every render.
                _groupSelectChoice = new ArrayList();

                WLSMBeanWrapper provider = _getProviderMBean();
                List<ConsoleValueObject> groups = UserUtils.getGroups(provider, null, null, 0);
                // Unlike the group details page, no name is excluded here. Every group, including
                // any null name, becomes a choice.
                String groupNames[] = new String[groups.size()];
                for (int i=0; i<groups.size(); i++)
                    groupNames[i] = ((GroupBean)groups.get(i)).getName();

                _groupSelectChoice = GeneralUtil.getSelectChoiceUIData(groupNames);
            } catch (Exception e) {
                LOG.warning("Error occurs while loading the available groups", e);
            }
        }

        return _groupSelectChoice;
    }
    
    /**
     * Builds one row per supported attribute. If _userBean or its attribute names are missing, the
     * exception is caught and an empty list is returned.
     */
    private List<Map<String, String>> _getUserAttributeList() {
        List<Map<String, String>> result = new ArrayList<Map<String, String>>();

        try {
            // Keying by attribute name sorts the rows and collapses duplicate names. For example,
            // the names title then mail come out as mail then title.
            Map<String, Map<String, String>> attrMap = new TreeMap<String, Map<String, String>>();

            WLSMBeanWrapper provider = _getProviderMBean();
            String attributes[] = _userBean.getAttributes();

            for (int i=0; i<attributes.length; i++) {
                OpenType openType = (OpenType)provider.invokeOperation("getSupportedUserAttributeType", attributes[i]);
                String isEditable = Boolean.FALSE.toString();

                String attrType = null;
                if (openType != null) {
                    // Only plain string attributes are marked editable. Other types are shown with
                    // their OpenType text, and a null type leaves both the type and the editable
                    // flag at their defaults.
                    if (SimpleType.STRING.equals(openType)) {
                        attrType = String.class.getName();
                        isEditable = Boolean.TRUE.toString();
                    } else {
                        attrType = openType.toString();
                    }
                }

                Object value = null;
                // A failed value read is logged and shown as an empty string, so one bad attribute
                // does not drop the whole list.
                try {
                    value = provider.invokeOperation("getUserAttributeValue", _selectedUserName, attributes[i]);
                } catch (Exception e) {
                    LOG.warning("Error occurs while loading value for attribute " + attributes[i] , e);
                }

                Map<String, String> entry = new HashMap<String, String>();
                String strValue = value == null ? "" : value.toString();
                entry.put("name", attributes[i]);
                entry.put("value", strValue);
                // This snapshot of the loaded value is what _updateUserAttributes compares against
                // to detect an edit.
                entry.put("existingvalue", strValue);
                entry.put("editable", isEditable);
                entry.put("type", attrType);

                attrMap.put(attributes[i], entry);
            }

            result.addAll(attrMap.values());
        } catch (Exception e) {
            LOG.warning("Error occurs while loading the attributes", e);
        }

        return result;
    }
    
    private void _updateUserAttributes() throws Exception {
        // Attributes are only written when the rows were loaded, because otherwise there are no
        // edits to apply.
        if (_userAttributeList == null) 
            return ;
        
        WLSMBeanWrapper provider = _getProviderMBean();
        
        for (int i=0; i<_userAttributeList.size(); i++) {
            Map<String, String> entry = _userAttributeList.get(i);
            String name = entry.get("name");
            String value = entry.get("value");
            String existingValue = entry.get("existingvalue");
            // Only rows that GeneralUtil.valueChangedIgnorNull reports as changed are sent. The
            // explicit String, String, Object signature matches the provider operation. A failure
            // stops the loop, and attributes already written stay written.
            if (GeneralUtil.valueChangedIgnorNull(value, existingValue)) {
                provider.invokeOperation("setUserAttributeValue", 
                    new String[] {String.class.getName(), String.class.getName(), Object.class.getName()}, 
                    new Object[] {_selectedUserName, name, value});
                    
                if (LOG.isFineEnabled()) 
                    LOG.fine("Attribute updated :" + name + " = " + value);
            }
        }
    }
    
    /**
     * Reads the existing membership from the server again instead of using the cache, because the
     * setter may have replaced the cached list. A null selection is passed on as an empty list.
     */
    private void _updateGroups() throws Exception {
        try {
            WLSMBeanWrapper provider = _getProviderMBean();
            List<String> existingSelectedGroups = UserUtils.getGroupsForUser(provider, _selectedUserName);
            List<String> currentSelectedGroups = new ArrayList<String>();
            if (_currentSelectedGroups != null) 
                currentSelectedGroups.addAll(_currentSelectedGroups);
                
            UserUtils.setParentGroupNames(provider, _selectedUserName, existingSelectedGroups, currentSelectedGroups);
        }catch (Exception e) {
            throw e;
        }
    }

    public String getScopingObjectType() {
        return "weblogic.management.security.RealmMBean";
    }
    
    /**
     * Unknown tab values do nothing. Each branch writes only the data of its own tab.
     */
    public void commitSave(String tab) throws Exception {
        try {
            if ("general".equals(tab)) {    
                WLSMBeanWrapper provider = _getProviderMBean();
                provider.invokeOperation("setUserDescription", _userBean.getName(), _userBean.getDescription());
            } else if ("passwords".equals(tab)) {
                 // Make sure the passwords are same.
                 String validationMsg = null;
                 // Both fields must be present and equal.
                 if (_userBean.getPassword() == null ||  _userBean.getPasswordConfirm() == null || !_userBean.getPassword().equals(_userBean.getPasswordConfirm())){
                     // For example, a password "abc" with the confirmation "abd" raises this
                     // localized error, and resetUserPassword is not called.
                     validationMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.validate.error.password.notmatch");
                     throw ExceptionUtils.createEMApplicationException(validationMsg, validationMsg);
                 }
                 
                 WLSMBeanWrapper provider = _getProviderMBean();
                 provider.invokeOperation("resetUserPassword", _userBean.getName(), _userBean.getPassword());                
            } else if ("attributes".equals(tab))
                _updateUserAttributes();
            else if ("groups".equals(tab))
                _updateGroups();
        }catch (Exception e) {
            throw e;
        }                
    }
}
