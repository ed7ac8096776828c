/*
 * Backs a WebLogic page that lists the JDBC system resources visible to the current target, keeps
 * one of them selected and deletes them. initializeData loads the base data, queries the edit
 * MBean connection for JDBCSystemResource MBeans (limited to the partition for a partition target)
 * and wraps each one as a DSInfo keyed by canonical name. It then filters the map down to the
 * server or cluster target and restores the selection. _systemDSList and _currentSelectedDS are
 * shared by the table getter, the button-state methods and deleteDS. deleteDS changes the domain
 * inside a change-center edit session and then updates both fields without querying again.
 */
package oracle.sysman.emas.model.jdbc;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.ChangeCenterManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.changemgmt.MBeanTargetException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.EMPageReferenceHelpUtil;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.GeneralUtil;

/**
 * _selectedDSName, _parentDomainTargetName and the connection, scope, target and message helpers
 * are not declared here and come from DSModelBeanBase.
 */
public class DSMainModelBean extends DSModelBeanBase
{
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(DSMainModelBean.class);
  public static final String BEAN_NAME = "viewScope.emas_model_jdbc_DSMainModelBean";
  
  
  /**
   * Used as scope-parameter keys; initializeData removes only the table-model key, so the table
   * model is rebuilt from the reloaded list.
   */
  public static final String VIEW_KEY_SYSTEM_DS_TABLE_MODEL  = "view_key_system_ds_table_model";
  public static final String VIEW_KEY_SYSTEM_DS_TABLE_QUERY = "view_key_system_ds_table_query";
  public static final String VIEW_KEY_SYSTEM_DS_SELECTED     = "view_key_system_ds_selected";

  // Property key
  public static final String PROPERTY_OBJECTNAME   = "property_objectname";
  
  
  /**
   * Sorted by MBean canonical name. _initSystemDSList sets it to null at the start of each reload
   * and assigns a new list only after a reload succeeds, so getSystemDSList can return null.
   */
  private List<DSInfo> _systemDSList       = new java.util.ArrayList<DSInfo>();
  /**
   * Survives reloads when a data source with the same JDBC system resource canonical name is still
   * listed; otherwise the reload replaces or clears it.
   */
  private DSInfo _currentSelectedDS        = null;
  
  private boolean _pageReferenceIdInitialized = false;
  
  
  // Constructor
  public DSMainModelBean() {
		if(s_log.isDebugEnabled())
			s_log.debug("DSMainModelBean created." + this);
    registerChangeCenterRefreshListener();
  }
  
  @Override
  public void   initializeData() {
    try
    {
      super.initializeData();
      if( !isRendered() )
        return;
      
      MBeanServerConnection conn = this.getEditMBeanConnection();
      if( conn == null )
      {
        s_log.warn("Not able to get data source information. MBeanServerConnection is null.");
      }
      else
      {
        _initSystemDSList(conn);
      }
      
      // reset query
      this.removeScopeParameter(VIEW_KEY_SYSTEM_DS_TABLE_MODEL); // make sure data change is reflected.
    }
    catch(EMSystemException e)
    {
      s_log.warn("Exception received in initializing DSCreateModel", e);
      throw e;
    }
    catch(Exception e)
    {
      s_log.warn("Exception received in initializing DSCreateModel", e);
      // The message pattern's first placeholder is filled with an empty string; the cause's nested
      // message travels separately in the wrapped exception.
      String msg = MessageFormat.format(this.getLocalizedMessage("MAIN_INIT_SESSION_ERROR"),
                                        "");
      EMSystemException esc = createEMSystemException(e, msg, GeneralUtil.getNestedMessage(e));
      throw esc;
    }
  }
  
  @Override
  public void reset()
  {
    // Reset is a full reload, including reselecting the current data source.
    this.initializeData();
  }
  
  // help topic per target type
  private static String[][] HELP_ID_TARGET_TYPE_MAP = {
    {"weblogic_domain", "JDBCjdbcdatasourcesdomaindatasourcetabletitle"},
    {"weblogic_j2eeserver", "JDBCjdbcdatasourcesdatasourcetabletitle"},
    {"weblogic_domain_partition", "Corecorepartitionpartitionservicesjdbctable"},
  };
  /**
   * Scans the target-type/help-topic pairs and sets the first matching topic; unknown types leave
   * the topic unchanged, and any exception is swallowed so the list getter never fails because of
   * help lookup.
   */
  private void   _initPageReferenceId()
  {
    try
    {
      String targetType = this.getTargetType();

      for(int i = 0; i < HELP_ID_TARGET_TYPE_MAP.length; i++) {
        if(HELP_ID_TARGET_TYPE_MAP[i][0].equals(targetType)) {
          EMPageReferenceHelpUtil.setPageReferenceHelpTopic(HELP_ID_TARGET_TYPE_MAP[i][1]);
          return;
        }
      }
      
    }
    catch(Exception e)
    {}
  }
  
  /**
   * Domain scope and scopes that are neither cluster nor server count as in scope. Otherwise a
   * Server or Cluster target whose Name is the last path segment of the target name matches, e.g.
   * Name=ms1 matches "/dom/base_domain/ms1".
   */
  private boolean   _isDSInScope(DSInfo dsData)
  {
    this.getTargetType();

    if(this.isDomainScope())
      return true;
    if( !this.isClusterScope() && !this.isServerScope() )
      return true; // no idea about unknown target type.
    
    // check if one of targets is in server/cluster pool.
    final ObjectName[] deployedTargets = dsData.getTargets();
    final String emTargetName          = this.getTargetName();
    for(int i = 0; i < deployedTargets.length; i++) {
      String type = deployedTargets[i].getKeyProperty("Type");
      String name = deployedTargets[i].getKeyProperty("Name");
      if( "Server".equals(type) && emTargetName.endsWith("/" + name) )
      {
        return true;
      }
      if( "Cluster".equals(type) && emTargetName.endsWith("/" + name) )
      {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Filters the data sources down to the ones deployed to the current server or cluster target.
   * @param dsList data sources keyed by MBean canonical name
   * @return the data sources in scope
   */
  public Map<String, DSInfo>   _getDataSourcesInScope(Map<String, DSInfo> dsList)
  {
    String targetType = this.getTargetType();

    final String targetName = this.getTargetName();
    // The same map object is returned unfiltered for a null map, a null target name or a domain
    // target.
    if(dsList == null || targetName == null || "weblogic_domain".equals(targetType) )
    {
      return dsList; // not applicable for domain scope, for other scope more filter is applied.
    }
    
    // rest of code is not for partition scope.
    if( "weblogic_domain_partition".equals(targetType) )
      return dsList;
    
    
    // parent cluster of the server target, looked up once
    String parentClusterTargetName   = null;
    TargetManager tmgr               = null;
    
    // The decision for each "type=...,name=..." target key is cached, so a server or cluster
    // shared by many data sources is evaluated once per call. The TreeMap keeps the result in
    // canonical-name order.
    final Map<String, Boolean> targetInScopeMap = new HashMap<String, Boolean>();
    final Map<String, DSInfo> result            = new TreeMap<String, DSInfo>();
 
    for( String dsName : dsList.keySet())
    {
      DSInfo dsData = dsList.get(dsName);
      
      final ObjectName[] targets = dsData.getTargets();
      // Data sources with no targets are left out of the result.
      if(targets == null || targets.length == 0)
      {
        continue; // not deployed to any targets
      }
      
      targetnameLoop:
      for(int i = 0; i < targets.length; i++) {
        final String type = targets[i].getKeyProperty("Type");
        final String name = targets[i].getKeyProperty("Name");
        // Targets lacking a Type or Name key property are ignored.
        if(GeneralUtil.isEmpty(name) || GeneralUtil.isEmpty(type) )
          continue;
        
        final String key  = "type=" + type + ",name=" + name;
        Boolean inScopeFlag = targetInScopeMap.get(key);
        
        if( inScopeFlag == null)
        {
          // For a server target, a Server entry matches when the target name ends with "/" plus
          // its Name.
          if( "weblogic_j2eeserver".equals(targetType) && "Server".equals(type)
              && targetName.endsWith("/" + name) )
          {
            inScopeFlag = Boolean.TRUE;
          }
          else if( "weblogic_j2eeserver".equals(targetType) && "Cluster".equals(type) )
          {
            // The parent cluster is looked up at most once per call. Setting "na" first means a
            // failed or clusterless lookup is not retried, and the later endsWith test against
            // "na" is false for a cluster Name such as "Cluster1".
            if(parentClusterTargetName == null)
            {
              try {
                parentClusterTargetName = "na";
                tmgr = tmgr == null ? TargetManager.getInstance() : tmgr;
                TargetInstance serverTarget  = tmgr == null ? null : tmgr.getTargetInstance(targetName, "weblogic_j2eeserver");
                final String serverType      = serverTarget == null ? null : serverTarget.getProperty("Type");
                
                if( tmgr != null )
                {
                  // The first composite of type weblogic_cluster is taken as the server's cluster;
                  // a DS targeted to that cluster counts as deployed to the server.
                  Collection<TargetInstance> parent = tmgr.getComposites(targetName, "weblogic_j2eeserver");
                  for( TargetInstance parentTarget : parent)
                  {
                    String parentType = parentTarget == null ? null : parentTarget.getType();
                    if( "weblogic_cluster".equals(parentType))
                    {
                      parentClusterTargetName = parentTarget.getName();
                      break;
                    }
                  }
                }
              }
              catch(Exception e)
              {
                s_log.warn("Unexpected error in retrieving target info. ignor.", e);
              }
            }
            inScopeFlag =  parentClusterTargetName.endsWith("/" + name);
          }
          else if( "weblogic_cluster".equals(targetType) && "Cluster".equals(type)
                  && targetName.endsWith("/" + name) )
          {
            // For a cluster target, only a Cluster entry with a matching trailing name counts.
            // Every other combination is false, including a Server entry for a cluster member.
            inScopeFlag = Boolean.TRUE;
          }
          else
          {
            inScopeFlag = Boolean.FALSE;
          }
        } // end of if(inScopeFlag == null)
        
        if(inScopeFlag != null)
        {
          // if it has been determined it is in scope, then break out the loop.
          targetInScopeMap.put(key, inScopeFlag);
          // The first in-scope target adds the data source and skips its remaining targets.
          if( inScopeFlag.booleanValue())
          {
            result.put(dsName, dsData);
            break targetnameLoop ; // break out targets loop
          }
        }
      } // end of targets loop
    } // of DS list loop
    
    return result;
  }

  /**
   * For a partition, the partition MBean name comes from the target's ObjectName property, or else
   * from "com.bea:Type=Partition,Name=" plus the display name, and ScopeUtil narrows the
   * JDBCSystemResource query to it. Other targets query every JDBCSystemResource. Being protected,
   * subclasses may replace the query.
   */
  protected java.util.Set<ObjectName> _getJDBCSystemResourceList(MBeanServerConnection conn) throws Exception
  {
    if ("weblogic_domain_partition".equals(getTargetType()))
    {
      // get the Partition mbean
      TargetManager tm = TargetManager.getInstance();
      TargetInstance ti = tm.getTargetInstance(getTargetName(), getTargetType());
      String partitionMBeanName = ti.getProperty("ObjectName");
      
      // fall back to building the mbean name from the display name
      if (partitionMBeanName == null)
      {
        partitionMBeanName = "com.bea:Type=Partition,Name=" + ti.getDisplayName();
      }
      ObjectName jmxQuery = ScopeUtil.getInScopeJMXQuery(new ObjectName(partitionMBeanName), "com.bea:Type=JDBCSystemResource,*");
      return conn.queryNames(jmxQuery, null);
    }
    
    return conn.queryNames(new ObjectName("com.bea:Type=JDBCSystemResource,*"), null);
  }
  
  private void   _initSystemDSList(MBeanServerConnection conn) throws Exception
  {
    if(_systemDSList != null)
    {
      _systemDSList.clear();
      _systemDSList = null;
    }
    
    try
    {
      java.util.Set dsMBeans = _getJDBCSystemResourceList(conn);
      // On a null query result the method returns with the list still null and the selection
      // untouched.
      if(dsMBeans == null)
      {
        s_log.warn("JMX query returns null.");
        return ;
      }
      
      Map<String, DSInfo> result = new TreeMap<String,DSInfo>();
      DSInfo preselected = null;
      DSInfo currentSelectedDS = null;
      
      for( Iterator iter = dsMBeans.iterator(); iter.hasNext(); )
      {
       ObjectName dsMBean = (ObjectName)iter.next();
       if(dsMBean == null)
         continue;
         
       DSInfo dsNode = this.getDSInfoInstance(dsMBean, conn, false, false, "0");
       final String dsName = dsNode.getName();
       // MBeans whose DSInfo has no name are skipped.
       if( dsName == null )
         continue;
         
       // Keeps the MBean ObjectName on the DSInfo under PROPERTY_OBJECTNAME for later lookups.
       dsNode.setProperty(PROPERTY_OBJECTNAME, dsMBean);
       
       // Keying by canonical name gives sorted order, and duplicate MBeans collapse into one
       // entry.
       result.put( dsMBean.getCanonicalName(), dsNode);
      }

      result = _getDataSourcesInScope(result);

      // _selectedDSName is used as a map key, so it must be an MBean canonical name to match.
      if(_selectedDSName != null)
      {
        preselected = result.get(_selectedDSName);
      }
      // An existing selection wins over the preselected name. If DS A was selected and B is
      // preselected, A stays selected after a reload while A is still listed; if A is gone, B is
      // used; if neither is listed, nothing is selected.
      if(_currentSelectedDS != null && _currentSelectedDS.getJdbcSystemDSBean() != null) {
      	currentSelectedDS = result.get(_currentSelectedDS.getJdbcSystemDSBean().getCanonicalName());
      }
      
      // Determine current selected ds
      if(currentSelectedDS != null) // keep the existing selection if it is still listed.
      {
        _currentSelectedDS = currentSelectedDS;
        // setSelected is called on the newly built DSInfo, because each reload creates fresh
        // instances.
        _currentSelectedDS.setSelected(true);
      }
      else if(preselected != null)  // otherwise use the preselected data source.
      {
        _currentSelectedDS = preselected;
        _currentSelectedDS.setSelected(true);
      }
      else // no selection any more.
      {
        _currentSelectedDS = null;
      }
      
      // All done
      _systemDSList = new java.util.ArrayList<DSInfo>(); // fill in after all done
      _systemDSList.addAll( result.values() );
    }
    catch(Exception e)
    {
      s_log.warn("Exception occured while retrieving system data source information.", e);
      throw e;
    }
  }
  
  
  
  /**
   * Sets the help topic as a side effect on every read.
   */
  public List<DSInfo>    getSystemDSList() {
    _initPageReferenceId();
    
    return _systemDSList;
  }

  /**
   * A null dsInfo or a missing edit connection returns without changes; a missing change-center
   * manager throws. The edit session is started, the resource is destroyed through its parent
   * MBean and the edit is ended. Any failure undoes the edit and rethrows, and refresh always
   * runs.
   */
  public void   deleteDS(DSInfo dsInfo) throws Exception
  {
    if( dsInfo == null )
      return;

    MBeanServerConnection editConn = this.getEditMBeanConnection();
    if( editConn == null )
    {
      s_log.warn("No able to get editMbeanConnection. No DS is created.");
      return;
    }
    ObjectName jdbcSystemResourceBean = dsInfo.getJdbcSystemDSBean();
    ChangeCenterManager changeCenterManager = this.getChangeCenterManager();
    if(changeCenterManager == null)
    {
      s_log.warn("No able to get changeCenterManager. No DS is updated.");
    	throw this.createEMSystemException(this.getLocalizedMessage("EDIT_ERROR_NULL_CHANGCENTERMGR"));
    }

    try{
      changeCenterManager.startEdit();
    }catch(MBeanTargetException ex)
    {
      // lock related error types
      if( ex.getErrorType() == 4 ||
          ex.getErrorType() == 1 )
      {
        ex.setMessage(this.getLocalizedMessage("ERROR_ACTIVE_LOCK"));
      }
      // Other MBeanTargetException types pass through with their original message.
      throw ex;
    }catch(Exception e)
    {
      // throw out the exception information
      throw e;
    }
    
    // destroy DS
    try{
      
      ObjectName parentMBean = ScopeUtil.getParentMBean(editConn, jdbcSystemResourceBean);
      // The parent MBean comes from ScopeUtil for this resource, and the signature names
      // ObjectName so JMX resolves the one-argument operation.
      editConn.invoke(parentMBean, "destroyJDBCSystemResource", new Object[]{ jdbcSystemResourceBean }, 
                      new String[]{ ObjectName.class.getName()});
      // commit changes
      changeCenterManager.endEdit();
    }
    catch(Exception e)
    {
      try {
        // rollback edits.
        changeCenterManager.undoEdit();
      }catch(Exception ex)
      {
        // A failed rollback is only logged, so the original delete exception is what reaches the
        // caller.
        s_log.warn("Exception received in rolling back changes for deleting system jdbc data source. Ignored",
                   ex);
      }
      throw e;
    }
    finally {
      // Runs after both successful and failed deletes.
      changeCenterManager.refresh();
    }
    
    // update current selection
    if(_systemDSList != null) {
    	// Updates the cached list in place with List.remove, which uses DSInfo.equals, instead of
    	// querying again.
    	_systemDSList.remove(dsInfo);
    }
    
    // The selection is cleared when names match, so a different DSInfo instance for the same data
    // source also clears it.
    if(_currentSelectedDS != null && _currentSelectedDS.getName() != null && dsInfo.getName() != null
       && _currentSelectedDS.getName().equals(dsInfo.getName())) {
      _currentSelectedDS = null;
    }
  }
  
  
  public DSInfo getCurrentSelectedDS() {
    return _currentSelectedDS;
  }
  
  public void   setCurrentSelectedDS(DSInfo data) {
    _currentSelectedDS = data;
  }

  
  //
  // getter/setter for UI data model
  //
  public String   getDomainTargetName() {
    return _parentDomainTargetName;
  }
  
  public String   getSwitchtoDomainCtxMsg()
  {
    // Domain and partition targets get null, which hides the switch-to-domain message.
    if("weblogic_domain".equals(this.getTargetType()) || isPartitionScope()) // scope info is only needed for non-domain scope.
      return null;
    else
      return this.getLocalizedMessage("SWITCH_TO_DOMAIN_CTX_INFO_MSG");
  }
  
  
  /**
   * Partition targets edit in their own context; every other target edits through the parent
   * domain target.
   */
  public String   getEditPageTargetName()
  {
    if(this.isPartitionScope()) 
    {
      return this.getTargetName();
    }
    else
    {
      return this.getDomainTargetName();
    }
  }
  
  public String   getEditPageTargetType()
  {
    if(this.isPartitionScope()) 
    {
      return this.getTargetType();
    }
    else
    {
      return "weblogic_domain";
    }
  }
  
  public String   getWlsCreateMultiDSLink() throws Exception 
  {
    // Returns the WebLogic console URL of the page for creating a virtual data source; any failure
    // propagates.
    return WLSConsoleIntegration.getModuleUrlInWLS( getMasConn(), "CreateGlobalJDBCVirtualDataSource", null);
  }

  /* getters for scope selects in query by example */
  List<SelectItem> _scopeSelects = null;
  /**
   * Built once per bean instance on first access.
   */
  public List<SelectItem> getScopeSelects() {
    if(_scopeSelects  == null) {
        _scopeSelects = ScopeUtil.getScopeSelectsForQBE();
    }
    return _scopeSelects;
  }

  /* button actions  */
  public boolean  isDeleteEnabled() {
    // Delete and clone use the same condition: editing is enabled, a data source is selected and
    // it is not inherited.
    final DSInfo dsInfo = this.getCurrentSelectedDS();
    return isEditEnabled() && dsInfo != null && !dsInfo.isInherited(); 
  }

  public boolean  isCloneEnabled() {
    final DSInfo dsInfo = this.getCurrentSelectedDS();
    return isEditEnabled() && dsInfo != null && !dsInfo.isInherited(); 
  }

  /**
   * The reason is chosen in order: no selection, then inherited, then the default delete button
   * description.
   */
  public String   getDeleteDisabledMsg() {
    final DSInfo dsInfo = this.getCurrentSelectedDS();

    if( dsInfo == null )
      return this.getLocalizedMessage("DS_MAIN_DELETE_DISABLED_NO_SELECTION_MSG");
    if(dsInfo.isInherited() )
      return this.getLocalizedMessage("DS_MAIN_DELETE_DISABLED_INHERITED_MSG");

    if( isEditEnabled() ) {}
    return this.getLocalizedMessage("DELETE_BTN_DESC");
  }

  public String   getCloneDisabledMsg()  {
    final DSInfo dsInfo = this.getCurrentSelectedDS();

    if( dsInfo == null )
      return getLocalizedMessage("DS_MAIN_CLONE_DISABLED_NO_SELECTION_MSG");
    if(dsInfo.isInherited() )
      return getLocalizedMessage("DS_MAIN_CLONE_DISABLED_INHERITED_MSG");

    if( !isEditEnabled() ) {}
    return this.getLocalizedMessage("CREATE_LIKE_BTN_DESC");
  }
  
}
