/*
 * Backs a user table for the domain's default security realm over JMX. initializeData runs after
 * construction. It finds the default realm and keeps the authentication providers that can list
 * users or groups. From them it builds the provider select choice and the default provider.
 * getCollection then loads users from those providers through UserUtils.getUsers and caches the
 * list until resetTableData or initializeData clears it. If initialization fails, _providers stays
 * null and the table loads empty.
 */
package oracle.sysman.as.wlsc.model.security.users;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.security.users.UserBean;
import oracle.sysman.as.wlsc.model.handles.SecurityObjectHandle;
import oracle.sysman.as.wlsc.model.utils.ExceptionUtils;
import oracle.sysman.as.wlsc.model.utils.WLSMBeanWrapper;
import oracle.sysman.as.wlsc.model.utils.security.JMXSecurityUtils;
import oracle.sysman.emSDK.util.logging.Logger;

public class RealmUserMgmtUserTblModelBean extends BaseTableModelBean
{
  private static final Logger LOG = Logger.getLogger(RealmUserMgmtUserTblModelBean.class);
  public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_security_users_RealmUserMgmtUserTblModelBean";

  public RealmUserMgmtUserTblModelBean()
  {
    super();
  }

  public Object getProviderSelectChoice() {
    return _providerSelectChoice;
  }

  /**
   * Discards any pending entry. The preselected provider is the first key in HashMap iteration
   * order, or null when no provider qualified.
   */
  public UserBean beginCreate() {

    _newUserEntry = new UserBean();
    // preselect the default authentication provider
    _newUserEntry.setProviderMBeanName(_defultSelectedProvidere);
    return _newUserEntry;
  }

  /**
   * Lazily creates the entry, so it can be bound without beginCreate. Unlike beginCreate, it keeps
   * an existing entry.
   */
  public UserBean getNewUserEntry(){
    if (_newUserEntry == null) {
      _newUserEntry = new UserBean();
      _newUserEntry.setProviderMBeanName(_defultSelectedProvidere);
    }
    return _newUserEntry;
  }

  public void commitCreate() throws Exception {
    try{
      UserBean newUser = _newUserEntry;
      if(newUser == null) {
        return; // nothing to create
      }
      String validationMsg = null;
      // validate the new user
      if((newUser.getPassword() == null) || (newUser.getPasswordConfirm() == null) ||
          (!newUser.getPassword().equals(newUser.getPasswordConfirm()))) {
          // Reached before any MBean call when either password is null or they differ, e.g. "abc"
          // against "abd".
          validationMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.validate.error.password.notmatch");
          throw ExceptionUtils.createEMApplicationException(validationMsg, validationMsg);
      }

      // The value is an ObjectName string taken from the select choice values. A malformed string
      // makes new ObjectName throw.
      String provider = _newUserEntry.getProviderMBeanName();
      if(provider == null) {
        throw new IllegalArgumentException("No provider MBean found.");
      }
      WLSMBeanWrapper providerBean = new WLSMBeanWrapper(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), new ObjectName(provider));
      // Checking first reports a duplicate name as a localized message. A null answer counts as
      // not existing, so creation proceeds.
      Boolean exists = (Boolean)providerBean.invokeOperation("userExists", newUser.getName());
      if((exists != null) && (exists.booleanValue())) {
        validationMsg = getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.security.securityMsg", "user.validate.error.exists");
        throw ExceptionUtils.createEMApplicationException(validationMsg, validationMsg);
      } else {
        // User doesn't exist, proceed with creation
        providerBean.invokeOperation("createUser", newUser.getName(), newUser.getPassword(), newUser.getDescription());
      }
    }catch(Exception ex) {
      throw ex;
    }
  }

  public void commitDelete(List<UserBean> selected) throws Exception{
    try{
      // Null is a no-op, and an empty list loops zero times.
      if(selected == null) {
        return; // nothing to delete
      }
      for(int i=0;i<selected.size();i++) {
        // Each handle holds the ObjectName of the provider the user was listed from, so
        // mixed-provider selections go to the right MBean. A failure stops the loop, leaving
        // earlier users removed and later ones untouched.
        SecurityObjectHandle handle = (SecurityObjectHandle)selected.get(i).getHandle();
        WLSMBeanWrapper provider = new WLSMBeanWrapper(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), handle.getObjectName());
        provider.invokeOperation("removeUser", selected.get(i).getName());
      }
    }catch(Exception ex) {
      throw ex;
    }
  }

  @Override
  @PostConstruct
  public void initializeData() {
    try {
      super.initializeData();

      // The flag stops the columns from being added twice if this runs again on the same bean.
      if(!_chosenColumnInitialized) {
        addChosenColumn("Name");
        addChosenColumn("Description");
        addChosenColumn("Provider");
        _chosenColumnInitialized = true;
      }
      WLSMBeanWrapper defaultRealm = JMXSecurityUtils.getDefaultRealm(getWLSModelContext());
      _realm = defaultRealm.getObjectName();
      // Keeps only providers whose listUsers or listGroups probe succeeded.
      _providers = UserUtils.getAuthenticationProvider(defaultRealm);
      _providerSelectChoice = UserUtils.getAuthenticationProviderChoice(_providers);
      _defultSelectedProvidere = UserUtils.getAuthenticationProviderChoiceDefaultSelected(_providers);
      // Clearing the cache makes the next getCollection reload with the fresh providers.
      _result = null;
    }catch(Exception ex) {
      // error is logged, not thrown
      LOG.warning("Exception occurs during initializeData", ex);
    }
  }

  @Override
  public List<ConsoleValueObject> getCollection() throws Exception {

    // A failure is only logged, so null may be returned and the load is retried on the next call.
    if(_result == null) {
      try {
        _initializeTableData();
      } catch(Exception ex) {
        LOG.warning("Exception occurred while initializing table data.", ex);
      }
    }
    return _result;
  }

  public void resetTableData() {
    _result = null;
  }

  private void _initializeTableData() throws Exception {
    long start = System.currentTimeMillis();
    if (_result == null)
    {
      String[] selectedColumns = null;
      List<String> columns = getChosenColumns();
      // With no chosen columns, null is passed and getUsers fills descriptions and groups. With
      // the three defaults, "Description" enables descriptions but groups stay off.
      if ((columns != null) && (columns.size() > 0))
      {
        selectedColumns = columns.toArray(new String[0]);
      }
      // Uses no provider or name filter, which getUsers turns into "*", and maxUsers 0.
      _result = UserUtils.getUsers(getWLSModelContext().getDomainRuntimeMBeanServerConnection(), _providers, selectedColumns);
    }
     if(LOG.isFineEnabled()) {
       LOG.info("_initializeTableData for user table page took: " + (System.currentTimeMillis() - start), new Object[0]);
     }
  }

  public String getScopingObjectType() {
    return "weblogic.management.security.RealmMBean";
  }

  //member variables used by this MB
  private List<ConsoleValueObject> _result = null;
  private ObjectName _realm;
  private Map<ObjectName, String> _providers;
  private Object _providerSelectChoice;
  private String _defultSelectedProvidere;
  private UserBean _newUserEntry;
  private boolean _chosenColumnInitialized = false;

}
