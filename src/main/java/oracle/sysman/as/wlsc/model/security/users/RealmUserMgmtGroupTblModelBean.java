/*
 * Backs the table of groups in the default security realm. It lists groups from all of the realm's
 * authentication providers, creates a group in a chosen provider and deletes the selected groups.
 * initializeData resolves the realm, its providers, the provider choice list and the default
 * provider. The table rows are loaded lazily into _result and stay cached until resetTableData or
 * initializeData clears them.
 */
package oracle.sysman.as.wlsc.model.security.users;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.security.users.GroupBean;
import oracle.sysman.as.wlsc.model.handles.SecurityObjectHandle;
import oracle.sysman.as.wlsc.model.utils.ExceptionUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.security.JMXSecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class RealmUserMgmtGroupTblModelBean extends BaseTableModelBean {
    
    private static final Logger LOG = Logger.getLogger(RealmUserMgmtGroupTblModelBean.class);
    public static final String BEAN_NAME =
        "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtGroupTblModelBean";


    /**
     * A null value means the rows must be reloaded on the next getCollection call.
     */
    private List<ConsoleValueObject> _result = null;   // Table content, loaded lazily.
        
    private ObjectName _realm;
    /**
     * Filled from the default realm's authentication providers and passed to UserUtils when the
     * table is loaded.
     */
    private Map<ObjectName, String> _providers;
    private Object _providerSelectChoice;
    /**
     * The provider that a new group entry gets before the user picks one.
     */
    private String _defultSelectedProvidere;
    
    /**
     * Holds the group being created by the create dialog, despite the field's name.
     */
    private GroupBean _newUserEntry;
    
    @Override
    @PostConstruct
    public void initializeData() {
        try {
            super.initializeData();

            // The realm and everything derived from it are resolved once per bean. A failure is
            // only logged, which leaves these fields null.
            WLSMBeanWrapper defaultRealm = JMXSecurityUtils.getDefaultRealm(getWLSModelContext());            
            this._realm = defaultRealm.getObjectName();        
            _providers = UserUtils.getAuthenticationProvider(defaultRealm);
            _providerSelectChoice = UserUtils.getAuthenticationProviderChoice(_providers);
            _defultSelectedProvidere = UserUtils.getAuthenticationProviderChoiceDefaultSelected(_providers);
        
            _result = null;      
        } catch (Exception e) {
            LOG.warning("Exception occurs during initializeData", e);
        }                
    }
        
    /**
     * If loading fails, the error is logged, null is returned, and the next call tries again.
     */
    @Override
    public List<ConsoleValueObject> getCollection() throws Exception {
        if (_result == null) {
            try{ 
                _initializeTableData();
            } catch (Exception e) {
                LOG.warning("Exception occurred while initializing table data.", e);
            }
        }
        
        return _result;
    }    

    /**
     * Forces the next getCollection call to query the providers again, for example after a create
     * or a delete.
     */
    public void resetTableData() {
        _result = null;
    }    

    private void _initializeTableData() throws Exception {
        long start = System.currentTimeMillis();

        if (_result == null)
            _result = UserUtils.getGroups(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), _providers);

        // The elapsed time is logged at info level but only when fine logging is on.
        if (LOG.isFineEnabled()) {
            LOG.info("_initializeTableData for user table page took: " + (System.currentTimeMillis() - start));
        }            
    }

    public String getScopingObjectType() {
        return "weblogic.management.security.RealmMBean";
    }

    public String getRealmName(){
        // Returns the "Name" key property of the realm's ObjectName, or an empty string when
        // initialization failed before the realm was resolved.
        return _realm == null ? "" : _realm.getKeyProperty("Name");
    }
    
    public Object getProviderSelectChoice() {
        return _providerSelectChoice;
    }    
    
    /**
     * Starts a fresh entry each time, discarding any earlier unsaved one, and preselects the
     * default provider.
     */
    public GroupBean beginCreate() {
        _newUserEntry = new GroupBean();
        _newUserEntry.setProviderMBeanName(_defultSelectedProvidere);
                        
        return _newUserEntry;
    }
    
    /**
     * Like beginCreate, but keeps an existing entry so that repeated page reads share one bean.
     */
    public GroupBean getNewUserEntry() {
        if (_newUserEntry == null) {
            _newUserEntry = new GroupBean();
            _newUserEntry.setProviderMBeanName(_defultSelectedProvidere);
        }
        
        return _newUserEntry;
    }
    
    /**
     * Returns quietly when no create was started. The provider name is parsed into an ObjectName,
     * so a malformed name fails here before any remote call is made.
     */
    public void commitCreate() throws Exception{
        try {
            GroupBean newUser = _newUserEntry;
            if (newUser == null)
                return ;
                
            String provider = _newUserEntry.getProviderMBeanName();
            if (provider == null)
                throw new IllegalArgumentException("No provider MBean found.");
        
            WLSMBeanWrapper providerBean = new WLSMBeanWrapper(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(provider));
            Boolean exists = (Boolean)providerBean.invokeOperation("groupExists", newUser.getName());
            // A null reply from groupExists counts as "does not exist". Only an explicit true
            // blocks creation with the localized message.
            if (exists != null && exists.booleanValue() == true){
                String validationMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "group.validate.error.exists");
                throw ExceptionUtils.createEMApplicationException(validationMsg, validationMsg);
            }            
            
            providerBean.invokeOperation("createGroup", newUser.getName(), newUser.getDescription());
        }catch (Exception e) {
            throw e;
        }                
    }
    
    /**
     * Each group is removed through the provider named by its own handle. The first failure stops
     * the loop and propagates, while groups removed before it stay removed.
     */
    public void commitDelete(List<GroupBean> selected) throws Exception{
        try {
            if (selected == null)
                return ;

            for (int i=0; i<selected.size(); i++) {
                SecurityObjectHandle handle = (SecurityObjectHandle)(selected.get(i)).getHandle();                
                WLSMBeanWrapper provider = new WLSMBeanWrapper(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), handle.getObjectName());
                provider.invokeOperation("removeGroup", selected.get(i).getName());
            }            
        }catch (Exception e) {
            throw e;
        }        
    }    

}
