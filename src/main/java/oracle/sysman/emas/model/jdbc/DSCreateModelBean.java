/*
 * Backs the wizard that creates a new JDBC system data source, either from scratch or as a copy of
 * an existing one. The base data source for a copy is named through setCreateLikeDSName before
 * initializeData runs. initializeData builds one DSInfo payload and picks a default name, driver,
 * targets and scope. The page then edits that payload through the GridLink listener and ONS
 * helpers and the name, ONS and multi data source helpers. submit creates the system resource in
 * the selected scope over the edit MBean connection and commits the payload into it. Several
 * helpers return an empty or neutral value when the payload is absent or is not a GridLink one.
 */
package oracle.sysman.emas.model.jdbc;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.oc4j.deploy.DeployModelUtil;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeSelectorDataBean;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

public class DSCreateModelBean extends DSConfigureModelBeanBase implements DSModelBean
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSCreateModelBean.class);
  
  //BEAN_NAME
  public static final String BEAN_NAME = "pageFlowScope.emas_model_jdbc_DSCreateModelBean";

  //Data Payload
  private DSInfo _newDS          = null;

  //base data source of a create-like operation
  private ObjectName _createLinkDSName;
  
  /**
   * Set only at the end of a successful initializeData. While it is false, every call rebuilds the
   * payload, so a failed or unrendered first call is retried.
   */
  private boolean  _initiated = false;
  
  /**
   * constructor
   */
  public DSCreateModelBean() 
  {
    if (s_log.isDebugEnabled()) {
    	s_log.debug("DSCreateModelBean created." + this);
    }
  }
  
  /**
   * initializeData
   */
  @Override
  public void initializeData()
  {
    // Once the payload is built, later lifecycle calls return here and keep the user's edits.
    if (_initiated) {
    	return;
    }
    	

    try {
      super.initializeData();

      // Returns before _initiated is set, so nothing is built until the bean is rendered.
      if (!isRendered()) {
          return;
      }
      setChangeCenterManager(getChangeCenterManager());

      // An empty base name selects the plain-create path, which reads from the runtime connection.
      // Otherwise the create-like path copies the base data source through the edit connection.
      if (GeneralUtil.isEmpty(_createLinkDSName)) {
          MBeanServerConnection conn = getMasConn();
          if (conn == null) {
              s_log.warn("MBeanServerConnection is null.");
              EMSystemException esc = createEMSystemException(getLocalizedMessage("INIT_ERROR_NULL_CONN"));

              throw esc;
          }

          Map<String, MBeanInfo> mbeanInfoMap = JDBCUtils.getMBeanInfoOfDSMbeans(getEditMBeanConnection(), getChangeCenterManager(), _parentDomainOName);

          //create information of the new data source
          _newDS = getDSInfoInstance(conn, _dsType, mbeanInfoMap);
          _dsDriverInfoManager = new DSDriverInfoManager(_dsType, getResourceBundle());
          //set name of default datasource
          Set dsMBeans = conn.queryNames(new ObjectName("com.bea:Type=JDBCSystemResource,*"), null);
          // The default name is computed by JDBCUtils from the data source type, the resource
          // bundle and the names of all existing JDBCSystemResource MBeans.
          _newDS.setName(JDBCUtils.getDefaultDSName(_dsType, getResourceBundle(), dsMBeans));

          //set oracle driver
          List<Map<String, Object>> drivers = _dsDriverInfoManager.getJDBCDriverList();
          if ((drivers != null) && (drivers.size() > 0)) {
            String defaultSelectedOracleDriverEntry = null;

            // The default driver is the first Oracle entry, replaced by any entry with class
            // oracle.jdbc.OracleDriver whose label contains Service or GridLink; the last such
            // entry wins. Example: given an Oracle entry for another class followed by an
            // OracleDriver entry whose label contains Service, the second entry is chosen.
            for (Map<String, Object> dirverEntry : drivers) {
              String dbType = (String)dirverEntry.get("name");
              
              if ("Oracle".equals(dbType)) { 
                    if (defaultSelectedOracleDriverEntry == null) {
                        defaultSelectedOracleDriverEntry = (String)dirverEntry.get("key");
                    }
                    
                    String driverClass = (String)dirverEntry.get("driverName");
                    String displayName = (String)dirverEntry.get("driverlabel");
                            if ("oracle.jdbc.OracleDriver".equals(driverClass)&& displayName != null && (displayName.indexOf("Service")!= -1 || displayName.indexOf("GridLink")!= -1))  {
                       defaultSelectedOracleDriverEntry = (String)dirverEntry.get("key");
                    }
                }
            }

                    // If no entry is named Oracle, no driver or database type is preselected.
                    if (defaultSelectedOracleDriverEntry != null) {
                        setSelectedDriver(defaultSelectedOracleDriverEntry);
                        _selectedDBType = "Oracle";
                    }
          }
          //set targets
          _initTargegtSelects(true);
        }else{
           MBeanServerConnection conn = getEditMBeanConnection();
            if (conn == null) {
                s_log.warn("MBeanServerConnection is null.");
                EMSystemException esc = createEMSystemException(getLocalizedMessage("INIT_ERROR_NULL_CONN"));
                throw esc;
            }

            if (GeneralUtil.isEmpty(_createLinkDSName)) {
                s_log.warn("Not able to get data source information. No base JDBC data source has been specified.");
                EMSystemException esc = createEMSystemException(getLocalizedMessage("INIT_ERROR_NO_SELECTED_DS"));

                throw esc;
            }
            //load information of the base data source
            _newDS = getDSInfoInstance(_createLinkDSName, conn, true, true, _dsType);
                    //initialize value of driver manager
            _dsDriverInfoManager = new DSDriverInfoManager(_dsType, getResourceBundle());
            String driverClass = _newDS.getDriverClass();
            // For UCP data sources, the driver entry is found by the connection factory class
            // stored in the driver properties, not by the driver class.
            if (isUcpDS()) {
                 driverClass = JDBCUtils.getUcpConnFacClassNameFromProperties(_newDS.getDriverProperties());
            }

            _selectedDriverEntry = _dsDriverInfoManager.getJDBCDriverInfoByDriverName(driverClass);
            _newDS.setAssociatedDriverInfo(_selectedDriverEntry);

            // A driver class the manager does not know leaves the database type and driver key
            // unchanged.
            if(_selectedDriverEntry != null){
              _selectedDBType = (String)_selectedDriverEntry.get("name");
              _selectedDriverKey = (String)_selectedDriverEntry.get("key");
            }
            if(isUcpDS()){
                JDBCUtils.setUcpConnFacClassNameToDriverProperties(_selectedDriverEntry, driverClass);
            }

            //make JNDI name of the new DS empty
            Map<String, PropertyInfo> paramAttrInfo = _newDS.getDsParamAttributeInfo();
            if(paramAttrInfo!=null){
                PropertyInfo jndi = paramAttrInfo.get("JNDINames");
                // JNDI names are cleared so that the copy does not carry over the base data
                // source's JNDI names.
                if(jndi != null){
                  jndi.setStringValue("");
                }
            }

            Set dsMBeans = conn.queryNames(new ObjectName("com.bea:Type=JDBCSystemResource,*"), null);
            String defaultDSName = JDBCUtils.getDefaultDSName(_dsType, getResourceBundle(), dsMBeans);

            //set default name of the new DS
            Map<String, PropertyInfo> attrInfo = _newDS.getDsAttributeInfo();
            // The default name is written both to the Name attribute property and to the payload
            // itself.
            if(attrInfo!=null){
                PropertyInfo dsName = attrInfo.get("Name");
                if(dsName != null){
                  dsName.setStringValue(defaultDSName);
                }
            }
            _newDS.setName(defaultDSName);

            //set targets
            _initTargegtSelects(false);
        }
      //set scope
     ScopeSelectorDataBean scopeDataBean = ScopeSelectorDataBean.getNewInstanceByParentMBean(getParentScopeMBeanName());
     // The scope selector is built from the parent scope MBean. submit and validateDSName later
     // read the chosen scope from it.
     _newDS.setScopeDataBean(scopeDataBean);
      //mark as initiated
      _initiated = true;
    } catch (EMSystemException e) {
      // Already localized errors are reported and rethrown. Other exceptions are wrapped, reported
      // and not rethrown, which leaves _initiated false.
      s_log.warn("Exception received in initializing DSCreateModel", e);
      DeployModelUtil.reportEMSystemException(e, true);
      throw e;
    } catch (Exception e) {
          s_log.warn("Exception received in initializing DSCreateModel", e);
          
          EMSystemException esc = null;
          // On the create-like path the message names the base data source. A missing base data
          // source gets a dedicated detail text instead of the nested exception message.
          if(GeneralUtil.isEmpty(_createLinkDSName)){
              esc = createEMSystemException(e, MessageFormat.format(getLocalizedMessage("CREATE_INIT_SESSION_ERROR"), GeneralUtil.getNestedMessage(e)), null);
          } else {
              String details = null;
              if (e instanceof InstanceNotFoundException) {
                 details = getLocalizedMessage("INIT_ERROR_NOT_EXIST_DS");
              } else {
                 details = GeneralUtil.getNestedMessage(e);
              }
              
              String msg = MessageFormat.format(getLocalizedMessage("CREATE_LIKE_INIT_SESSION_ERROR"), getSelectedDatasourceName(), details);
              esc = createEMSystemException(e, msg, null);
          }
          DeployModelUtil.reportEMSystemException(esc, true);
    }
  }

  //********************** getter methods ***********************
  /**
   * Get the name of the base datasource
   * @return the name of the base datasource
   */
  public ObjectName getCreateLikeDSName()
  {
    return _createLinkDSName;
  }

  /**
   * Set name of the base datasource
   * @param data name of the base datasource
   */
  public void setCreateLikeDSName(ObjectName data)
  {
    _createLinkDSName = data;
  }

  /**
   * Null until initializeData builds the payload.
   */
  @Override
  public DSInfo getDsInfo()
  {
    return _newDS;
  }
  
  public ScopeSelectorDataBean getScopeDataBean() {
    return _newDS.getScopeDataBean();
  }

  /**
   * Any failure while reading the selected scope falls back to the parent domain, so creation then
   * happens at domain scope.
   */
  private ObjectName _getSelectedScopeMBeanName() {
     try {
       return _newDS.getScopeDataBean().getSelectedScopeMBean();
     }catch(Exception e) {
       if(s_log.isDebugEnabled()) s_log.debug(e.getMessage(), e);
         return _parentDomainOName;
     }
  }

  /**
   * Counts the listeners that pass the test. A non-GridLink payload makes the cast throw
   * ClassCastException.
   */
  public int testRacListeners(List<Map<String, String>> selectedListeners) {
      int passCount = 0;
      for (Map<String, String> listener : selectedListeners) {
          boolean result = ((GridLinkDSInfo)_newDS).testRacListener(listener);
          if (result) {
              passCount++;
          }
      }
      return passCount;
  }

  public int testOnsNode(List<Map<String, String>> selectedNodes) {
      int passCount = 0;
      
      // A null selection tests every ONS node of the payload.
      List<Map<String, String>>  nodes = selectedNodes == null ? getOnsNodes() : selectedNodes;
      
      for (Map<String, String> node : nodes) {
          boolean result = ((GridLinkDSInfo)_newDS).testOnsNode(node);
          if (result) {
              passCount++;
          }
      }
      return passCount;
  }
  
  /*
   *  Delegates to submit 
   */
  protected int update(Object context) throws Exception { 
         // update goes through submit, so both paths create the data source.
         return submit(context);
  }
  
  /*
   *  Creates the new data source 
   */
  @Override
  public int submit(Object option) throws Exception {
     // Without a payload there is nothing to commit, so creation stops with a localized error.
     if (_newDS == null) {
        if (s_log.isInfoEnabled()) {
           s_log.info("No datasource bean is created.");
        }
        
        EMSystemException esc = createEMSystemException(getLocalizedMessage("INIT_ERROR_NO_SELECTED_DS"));
        throw esc;
     } 
     
     MBeanServerConnection editConn = getEditMBeanConnection();
     if (editConn == null) {
        s_log.warn("No able to get editMbeanConnection. No DS is created.");
        EMSystemException esc = createEMSystemException(getLocalizedMessage("CREATE_ERROR_NULL_CONN"));
        throw esc;
     }
     
     //Create data source system resource object
    ObjectName jdbcSystemResourceBean = (ObjectName)editConn.invoke(_getSelectedScopeMBeanName(),
                                                               "createJDBCSystemResource",
                                                               new Object[] { _newDS.getName() },
                                                               new String[] { String.class.getName() });
   
    // The system resource returned by createJDBCSystemResource, made in the selected scope under
    // the payload's name, is filled from the payload through the same edit connection.
    _newDS.commitCreate(jdbcSystemResourceBean, editConn);
    
    // success code
    return 3; 

  }

  @Override
  public void cancel() throws Exception
  {}

  @Override
  public void revert() throws Exception
  {}


  /**
   * Returns whether the test connection button is enabled. For a create-like data source it is
   * enabled only when the password has been changed.
   * @return 
   * @see DSConfigureModelBeanBase#_isTestConnectionButtonEnabled()
   */
  @Override
  protected boolean _isTestConnectionButtonEnabled()
  {
    // In repository-less mode the button is always enabled. For a create-like copy it is enabled
    // only once the password has been changed, and for a plain create always.
    if (EMServletUtil.isEMRepositoryless()) return true;
    boolean isCreateLike = !GeneralUtil.isEmpty(_createLinkDSName);

    return isCreateLike ? (getDsInfo()!=null ? getDsInfo().isPasswordChanged():false):true;
  }
  /**
   * This method checks if the data source instance has created.
   * 
   * @return
   * @throws Exception
   */
  public boolean isDatasourceCreated() throws Exception { 
        ObjectName jdbcSystemResourceBean = null;
        // Looks up the system resource by the payload's name under the parent domain. A non-null
        // result means the resource exists even if activation failed afterwards.
        jdbcSystemResourceBean = JDBCUtils.getSystemJDBCDatasourceBean(getEditMBeanConnection(), _parentDomainOName, _newDS.getName());
        if(s_log.isDebugEnabled())s_log.debug("jdbcSystemResourceBean was created even if error occurs during activation: "+jdbcSystemResourceBean);
        return (jdbcSystemResourceBean!=null);
  }
  
  /**
   * This method returns the targets on which the new data source is not started
   * @return
   * @throws Exception
   */
  public String getTargetsDatasourceNotStarted() throws Exception {
      // Returns null when there is no payload. Otherwise JDBCUtils checks the payload's selected
      // targets by data source name over the runtime connection.
      if (_newDS == null) {
          return null;
      }
     
      return JDBCUtils.getTargetsDatasourceNotStarted(getMasConn(), _newDS.getSelectedTargets(), _newDS.getName());      
  }
  
  public void generatingUrl(List<Map<String, String>> listenerWorkingCopy) throws Exception{
      // Needs both a payload and a selected driver entry. For GridLink, the listener working copy
      // is committed first so that the generated URL uses the edited listeners.
      if(_newDS != null && _selectedDriverEntry != null){
          if(GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
              ((GridLinkDSInfo)_newDS).commitListenerSettings(listenerWorkingCopy);
          }
           _newDS.generatingUrl(_selectedDriverEntry);
      }
  }
  
  public List<Map<String, String>> getListeners(){
      if(_newDS == null || !GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
          return new ArrayList<Map<String, String>>();
      }
      
      return ((GridLinkDSInfo)_newDS).getListeners();
  }
  
  public boolean removeListenerEntry(List<Map<String, String>> listenerWorkingCopy, String key){
      if(_newDS == null || !GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
          return false;
      }
      
      GridLinkDSInfo info = (GridLinkDSInfo)_newDS;
      // Edits only the caller's working copy through the static helper. The payload's listeners
      // change when generatingUrl commits that copy.
      return GridLinkDSInfo.removeHostPortPairEntry(listenerWorkingCopy, key);
  }
  
  public String addNewListenerEntry(List<Map<String, String>> listenerWorkingCopy){
      if(_newDS == null || !GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
          return "";
      }
      
      GridLinkDSInfo info = (GridLinkDSInfo)_newDS;
      // Adds a row with an empty host and port to the working copy. A non-GridLink payload gets an
      // empty string back instead.
      return GridLinkDSInfo.addNewHostPortPairEntry(listenerWorkingCopy, "", "");
  }
  
  public List<Map<String, String>> getOnsNodes(){
      if(_newDS == null || !GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
          return new ArrayList();
      }
      
      return ((GridLinkDSInfo)_newDS).getOnsNodes();
  }
  
  public boolean removeOnsNodeEntry(String key){
      if(_newDS == null || !GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
          return false;
      }
      
      // Unlike the listener helpers, ONS node edits go straight to the payload.
      return ((GridLinkDSInfo)_newDS).removeOnsNode(key);
  }
  
  public String addNewOnsNodeEntry(){
      if(_newDS == null || !GridLinkDSInfo.class.isAssignableFrom(_newDS.getClass())){
          return "";
      }
      
      return ((GridLinkDSInfo)_newDS).addOnsNode("","");
  }

   @Override
   public String validateDSName(Object dsName) {
      ScopeSelectorDataBean scopeDataBean = getScopeDataBean();
      // Null means no error, so a missing scope bean lets any name pass.
      if(scopeDataBean == null){
       return null;
    }
      // The pattern is narrowed by scope. Example: myDS in partition p1 queries
      // com.bea:Type=JDBCSystemResource,Name=myDS,Partition=p1,*. At domain scope the code queries
      // the exact two-key name and then Name=myDS,ResourceGroup=*.
      String mbeanPattern = "com.bea:Type=JDBCSystemResource,Name="+dsName;
     try{
      if(ScopeUtil.isPartitionResourceGroupScopeSelected(scopeDataBean)){
        String partition = scopeDataBean.getSelectedScopePartitionName();
         mbeanPattern += "," + "Partition" + "="+partition+",*";
         Set<ObjectName> dsMBeans = getEditMBeanConnection().queryNames(
                new ObjectName(mbeanPattern), null);
          if (dsMBeans != null && dsMBeans.size() > 0) {
             String temp = getLocalizedMessage("DEPLY_ERROR_USED_DS_NAME_PARTITION");
             return MessageFormat.format(temp, new Object[] { dsName, partition });
          }
          return null;
       }else{
            if(ScopeUtil.isResourceGroupTemplateScopeSelected(scopeDataBean)){
               String rgtName = scopeDataBean.getSelectedScopeMBean().getKeyProperty("Name");
               mbeanPattern += "," + "ResourceGroupTemplate" +"="+ rgtName +",*";
               Set<ObjectName> dsMBeans = getEditMBeanConnection().queryNames(
                       new ObjectName(mbeanPattern), null);

               if (dsMBeans != null && dsMBeans.size() > 0) {
                  String temp = getLocalizedMessage("DEPLY_ERROR_USED_DS_NAME_RGT");
                  return MessageFormat.format(temp, new Object[] { dsName, rgtName });
               } 
               return null;
            }else {
                    // With no trailing ,* this pattern matches only a resource whose keys are
                    // exactly Type and Name.
                    Set<ObjectName> dsMBeans = getEditMBeanConnection().queryNames(new ObjectName(mbeanPattern), null); 
                    if(dsMBeans != null && dsMBeans.size()>0){
                        String temp = getLocalizedMessage("DEPLY_ERROR_USED_DS_NAME_DOMAIN");
                        return MessageFormat.format(temp, new Object[]{dsName});
                    }
                    
                    mbeanPattern += "," + "ResourceGroup" +"=*";
                    dsMBeans = getEditMBeanConnection().queryNames(new ObjectName(mbeanPattern), null); 
                    if(dsMBeans != null && dsMBeans.size()>0){
                        String temp = getLocalizedMessage("DEPLY_ERROR_USED_DS_NAME_DOMAIN_RG");
                        return MessageFormat.format(temp, new Object[]{dsName});
                    }
                    
               }
       }
       }catch(Exception e){
          // Query failures are logged and the name is accepted, so validation does not block the
          // wizard.
          s_log.warn("Exception occured while validating name of the new system data source.DSName validation skipped.", e);
       }
       return null;
   }
   
    @Override
    public String validateOnsProps() {
        if (!isGridLinkDS()) {
            return null;
        }

        DSInfo dsInfo = this.getDsInfo();
        if (dsInfo == null) {
            return null;
        }

        // validateOnsNodes reports invalid nodes by throwing. Its message is returned, or the
        // invalid-port text when that message is empty.
        if (GridLinkDSInfo.class.isAssignableFrom(dsInfo.getClass())) {
            try {
                ((GridLinkDSInfo)_newDS).validateOnsNodes();
            } catch (Exception e) {
                String message = GeneralUtil.getMessage(e);
                if (GeneralUtil.isEmpty(message)) {
                    return this.getLocalizedMessage("TEST_ONS_NODE_INVALID_PORT");
                } else {
                    return message;
                }
            }
        }
        return null;
    }
    
    public String getDSListOfMultiDS() {
        // Reads the DataSourceList parameter of the payload, returning an empty string when the
        // attribute map or the property is missing.
        Map<String, PropertyInfo> paramAttrInfo = _newDS.getDsParamAttributeInfo();
        if(paramAttrInfo!=null){
            PropertyInfo dsName = paramAttrInfo.get("DataSourceList");
            if(dsName !=null){
                return dsName.getStringValue();
            }
        }
        return "";   
    }   
    
    public void setDSListForMultiDS(String dsListString) {
            // Does nothing if the payload has no DataSourceList property.
            Map<String, PropertyInfo> paramAttrInfo = _newDS.getDsParamAttributeInfo();
            if(paramAttrInfo!=null){
                PropertyInfo dsName = paramAttrInfo.get("DataSourceList");
                if(dsName !=null){
                    dsName.setStringValue(dsListString);
                }
            }   
    }

    //return lists of data sources available for a multi data source
    public List<String>[] getAvailalbeDsListForMultiDS() {
         // Candidate lists are computed over the edit connection from the selected scope MBean and
         // the payload's selected targets; no payload gives null targets.
         ObjectName scopeMBean = this.getScopeDataBean().getSelectedScopeMBean();
         DSInfo dsInfo = this.getDsInfo();
         ObjectName[] mdsTargets =  (dsInfo==null)? null: dsInfo.getSelectedTargets();
         return JDBCUtils.getAvailalbeDsListForMultiDS(this.getEditMBeanConnection(), mdsTargets, scopeMBean);
    }
    
    
  
    
    
}
