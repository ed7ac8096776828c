/*
 * Backs a page region where the user picks deployment targets (servers, clusters) for one entity
 * MBean and then writes that choice back over JMX. initializeData clears any cached tree and takes
 * the entity name from the JMX handle. getTargetSelects then builds the tree lazily through
 * _initTargegtSelects. That method reads the current targets from the user's selection or from the
 * MBean attribute, reads the available targets from a set list or the parent partition, and hands
 * both to TargetUtils. setSelectedTargets turns the chosen tree nodes into ObjectNames. update
 * writes them to the entity MBean on the edit connection only when they differ from the targets
 * read at build time.
 */
package oracle.sysman.as.wlsc.model.targets;

import java.util.ArrayList;
import java.util.List;

import javax.management.Attribute;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseRegionTxModelBean;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.targets.utils.TargetUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.as.wlsc.model.utils.mt.WLSMTUtils;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.sdk.model.wls.mt.ScopeUtil;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public class TargetsRegionModelBean extends BaseRegionTxModelBean {
  private static final Logger s_log = Logger.getLogger(TargetsRegionModelBean.class);

  /**
   * Built from the package name with dots turned into underscores, then an underscore and the
   * simple class name, under the pageFlowScope prefix; for a class C in package a.b this gives
   * "pageFlowScope.a_b_C".
   */
  public static final String BEAN_NAME = "pageFlowScope."+TargetsRegionModelBean.class.getPackage().getName().replace('.', '_')+ '_' +TargetsRegionModelBean.class.getSimpleName();
  
  private static String MBEAN_ATTR_NAME_TARGETS ="Targets";
  /**
   * Read from the parent partition MBean, not from the entity, when the entity is a resource
   * group.
   */
  private static String MBEAN_ATTR_NAME_AVAILABLE_TARGETS ="AvailableTargets";    
  /**
   * Removed from scope on every initializeData call so the tree is rebuilt from a fresh read.
   */
  public static final String KEY_TARGET_TREE_MODEL = "KEY_TARGET_TREE_MODEL"; 

  private static String MODE_STANDALONE = "standalone";
  private static String MODE_EMBEDDED = "embedded";
  private static String MODE_REVIEW = "review";
  
  protected MBeanServerConnection _domainRuneTimeConn;
  protected MBeanServerConnection _editConn;
  /**
   * The MBean whose target attribute is read and written; it comes from the JMX handle or from
   * setEntityMBeanName.
   */
  private ObjectName _entityMBeanName;
  
  /**
   * Null means the tree must be rebuilt on the next getTargetSelects call.
   */
  private List<AbstractTreeNode> _targetsTree = null;
  private List<AbstractTreeNode> _selectedTargetTable = null;
  /**
   * The user's choice; while null, update writes nothing.
   */
  private List<ObjectName> _selectedTargets = null;
  /**
   * Targets as they stood when the tree was last built, used by update as the baseline to compare
   * against.
   */
  private List<ObjectName> _currentTargets = null;
  /**
   * When set, it replaces the parent partition lookup in _initTargegtSelects.
   */
  private List<ObjectName> _availableTargets = null;  
  
  protected String _pageMessage = null;
  protected String _pageHeader = null;
  protected String _helpId = null;
  private boolean _clusterMembersIncluded = true;
  private boolean _singleSelection = false;
  private String _mode = MODE_STANDALONE;
  
  private String _mbeanAttributeName = MBEAN_ATTR_NAME_TARGETS;
  /**
   * Comma-separated and split as is, with no trimming, before it is passed to TargetUtils.
   */
  private String _targetTypesIncluded = "Server,Cluster";



  /**
   * Always returns null; the target data is exposed through getTargetSelects and
   * getSelectedTargetsTable.
   */
  public List<ConsoleValueObject> getCollection() throws Exception {
    return null;
  }

 
  public String getPageMessage() {
    return _pageMessage;
  }

  public void setPageMessage(String data) {
    this._pageMessage = data;
  }

  public Boolean isClusterMembersIncluded() {
    return _clusterMembersIncluded;
  }

  public void setClusterMembersIncluded(Boolean data) {
    // A null argument restores the default of true.
    this._clusterMembersIncluded= (data==null)?true:data.booleanValue();
  }


  public void setSingleSelection(Boolean data) {
    // A null argument restores the default of false.
    this._singleSelection= (data==null)?false:data.booleanValue();
  }

  public Boolean isSingleSelection() {
    return _singleSelection;
  }


  @Override
  public String getMode() {
    return _mode;
  }

  @Override
  public void setMode(String mode) {
    // A null mode falls back to standalone.
    this._mode = (mode==null)?MODE_STANDALONE:mode;
  }


  public void setAvailableTargets(List<ObjectName> availableTargets) {
    this._availableTargets=availableTargets;
  }


  public List<ObjectName> getAvailableTargets() {
    return this._availableTargets;
  }
  
  public void setTargetTypesIncluded(String targetTypesIncluded){
    // Null or blank input leaves the previous type list in place.
    if ((targetTypesIncluded != null) && (targetTypesIncluded.trim().length() > 0))
      this._targetTypesIncluded = targetTypesIncluded;
  }
  
  public String getTargetTypesIncluded() {
    return this._targetTypesIncluded;
  }
  
  public void setMbeanAttributeName(String mbeanAttributeName) { 
    // Null or blank input keeps the previous attribute name, which starts as "Targets".
    if ((mbeanAttributeName != null) && (mbeanAttributeName.trim().length() > 0))
      this._mbeanAttributeName = mbeanAttributeName;
  }
  
  
  public String getMbeanAttributeName() { 
    return this._mbeanAttributeName;
  }
    

  public String getPageHeader() {
    return _pageHeader;
  }

  public void setPageHeader(String data) {
    // A blank header is stored as null.
    this._pageHeader = (data == null || data.trim().length()==0)?null:data;
  }
  
  public void setHelpId(String helpId) {
    this._helpId= helpId;
  }

 
  public String getHelpId() {
    return this._helpId;
  }
  
  private String _getDefaultHelpId(){
    return "" ;
  }

  public List<ObjectName> getSelectedTargetsValueObject() {
    return _selectedTargets;
  }
  
  public void setSelectedTargetsValueObject(List<ObjectName> data) {
    this._selectedTargets= data;
  }


  /**
   * Left empty, so no change center refresh listener is registered for this region.
   */
  @Override
  protected void registerChangeCenterRefreshListener() {
  }
  
  @Override
  public void initializeData() {
    try {
      super.initializeData();

      // Both connections are only checked for logging; a missing one does not stop initialization,
      // and later steps recheck the edit connection themselves.
      MBeanServerConnection editConn = getEditMBeanConnection();
      if(editConn == null){
        s_log.warning( "Not able to get application deployment information. MBeanServerConnection is null." );
      }
      
      MBeanServerConnection domainRuntimeConn = getMasConn();
      if(domainRuntimeConn == null){
          s_log.warning( "Not able to get application deployment information. MBeanServerConnection is null." );
      }     
      
      JMXHandle handle = (JMXHandle)getJMXHandle();
      
      //always reset the target tree from newest retrieval,
      removeScopeParameter(KEY_TARGET_TREE_MODEL);
      _targetsTree = null;      
      
      // The handle's name is used only when no name was set earlier, so a call to
      // setEntityMBeanName before initialization wins.
      if(handle != null && _entityMBeanName== null){
        _entityMBeanName = ((JMXHandle)getJMXHandle()).getObjectName();
      }
      if(this._pageMessage != null && _pageMessage.trim().length()==0){
      }
      
      // A missing or blank help id is replaced by the default from _getDefaultHelpId.
      if(this._helpId == null || this._helpId.trim().length()==0){
        this._helpId = _getDefaultHelpId();
      }
      
    } catch (EMSystemException e){
      s_log.warning("Exception received in initializing application deployment model", e);
      throw e;
     } catch (Exception e) {
      s_log.warning("Exception received in initializing application deployment model", e);
    } 
  }

  
  /**
   * Splits the type list on commas, so "Server,Cluster" becomes ["Server","Cluster"]. If
   * TargetUtils throws, the empty list created at the start is returned instead of null.
   */
  private List<AbstractTreeNode> _findDeploymentTarget(ObjectName[] preselected, ObjectName[] availableTargets){
    
    List<AbstractTreeNode> roots = new ArrayList<AbstractTreeNode>();
    try {
      String[] typesIncluded = getTargetTypesIncluded()==null?null:getTargetTypesIncluded().split(",");
      roots = TargetUtils.findDeploymentTarget(getWLSModelContext(), preselected, availableTargets, 
                                               isClusterMembersIncluded(), getEditMBeanConnection(), getMasConn(), typesIncluded);
    } catch (Exception e) {
      s_log.warning("Exception occured while building targe tree.", e);
    }
      
    return roots;  
  }

  /**
   * Leaves _targetsTree untouched when the edit connection is missing or an exception escapes.
   * getTargetSelects then returns null and retries on its next call.
   */
  protected void  _initTargegtSelects() {
    
    MBeanServerConnection conn = getEditMBeanConnection();
    
    if(conn == null){
      s_log.warning( "Not able to get targets information. Edit MBeanServerConnection is null." );
      return;
    }
    
    try {
      
      ObjectName[] currentTargets = null;
     
      // A selection already made takes priority over the MBean attribute, so a rebuilt tree keeps
      // the user's picks preselected.
      if(_selectedTargets != null){
        _currentTargets = new ArrayList<ObjectName>();
        _currentTargets.addAll(_selectedTargets);
      }else{
             
        currentTargets = new ObjectName[0];
        
        // With no entity name the current targets stay an empty array.
        if(_entityMBeanName != null){ //handle not available, beeing crated.
          try {
            // A failed read is logged only at fine level and leaves the empty array in place.
            currentTargets = (ObjectName[])conn.getAttribute(_entityMBeanName, _mbeanAttributeName);
          } catch (Exception e) {
            if(s_log.isFineEnabled()){
              s_log.fine(e.getMessage(), e);
            }
          }
        }
        
       
        // A null attribute value leaves _currentTargets as it was before this call.
        if(currentTargets !=null){
          _currentTargets = new ArrayList<ObjectName>();
          for(int i=0; i < currentTargets.length; i++){
            _currentTargets.add(currentTargets[i]);
          }
        }
      }
      
      ObjectName[] availableTargets = null;
      if(_availableTargets == null){
        
        ObjectName parentPartition = _entityMBeanName== null?null:WLSMTUtils.getParentPartitionMBean(_entityMBeanName);
          

        // Available targets are looked up only for a resource group entity that has a parent
        // partition; in every other case null is passed on and TargetUtils decides what to offer.
        if(parentPartition!= null && ScopeUtil.isResourceGroupType(_entityMBeanName)){     
          try {
            availableTargets = (ObjectName[])conn.getAttribute(parentPartition, MBEAN_ATTR_NAME_AVAILABLE_TARGETS);
          } catch (Exception e) {
            if(s_log.isFineEnabled()){
              s_log.fine(e.getMessage(), e);
            }
          }
        }
      }else{
        availableTargets = _availableTargets.toArray(new ObjectName[0]);
      }
      
      // No known current targets means nothing is preselected.
      ObjectName[] preselected = _currentTargets == null? new ObjectName[0]: _currentTargets.toArray(new ObjectName[0]);
      _targetsTree = _findDeploymentTarget(preselected, availableTargets);
                   
    } catch (Exception e) {
     
      s_log.warning("Not able to get targets information. Exception occured.", e);
    }
  }
  
  
  public List<AbstractTreeNode> getTargetSelects() {
    if(_targetsTree == null){
      _initTargegtSelects();
    }
      return _targetsTree;
      
  }

  public List<AbstractTreeNode> getSelectedTargetsTable() {
    return _selectedTargetTable;
  }  

  /**
   * A null list clears the selection. Null nodes and nodes without an "ObjectName" property are
   * skipped for the ObjectName list but still copied into the table list.
   */
  public void setSelectedTargets(List<AbstractTreeNode> targets) {
    if(targets == null){
      _selectedTargets = null;
      return;
    }
    
    List<ObjectName> selected = new ArrayList<ObjectName>();
    
    for(AbstractTreeNode targetNode : targets){
      if(targetNode == null) {continue;}
      
      ObjectName targetOName= (ObjectName)targetNode.getProperty("ObjectName");
      
      if(targetOName == null) {continue;}
      
      selected.add(targetOName);
    }
    
    // The existing list is refilled in place, so a list handed out by
    // getSelectedTargetsValueObject or passed to setSelectedTargetsValueObject sees the new
    // contents.
    if(_selectedTargets != null){
      _selectedTargets.clear() ;
      _selectedTargets.addAll(selected);
    }else{
      _selectedTargets = selected;
    }
    
    _selectedTargetTable = _selectedTargetTable== null?new ArrayList<AbstractTreeNode>():_selectedTargetTable;
    _selectedTargetTable.clear();
    _selectedTargetTable.addAll(targets);
    
  }

  /**
   * Needs both the edit connection and an entity name, otherwise it throws
   * IllegalArgumentException before any write.
   */
  @Override
  protected void update(Object context) throws Exception {
    MBeanServerConnection conn = getEditMBeanConnection();
    
    if(conn == null){
      throw new IllegalArgumentException("Not able to update targets. Edit MBeanServerConnection is null." );
    }
    
    if(_entityMBeanName == null){
      throw new IllegalArgumentException("No handle nor Entity mbean name is set." );
    }

    try {
      
      int updated = 0;
      
      // Nothing is written when there is no selection or when the selection holds the same targets
      // as the baseline in any order.
      if(_selectedTargets == null || _isSameTargetSet(_currentTargets, _selectedTargets)){
        return;
      }
      
      // Reached only when the sets differ and a selection has been set; a null selection writes
      // nothing.
      Attribute attr = new Attribute(_mbeanAttributeName, _selectedTargets.toArray(new ObjectName[0]));
      conn.setAttribute(_entityMBeanName, attr);
      updated = 1;
        
      if(s_log.isFineEnabled()){
        s_log.fine("Targets is updated for mbean :" + _entityMBeanName);
      }
    } catch (Exception e) {
     throw e;
    }
    
  }

  
  /**
   * Looks up msgID in the WLSCommon resource bundle and returns the id itself when the lookup
   * fails or yields null.
   */
  private String _getLocalizedMessage(String msgID){
    String msg = null;
      try {
        msg = MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon", msgID);
      } catch (Exception e) {
        if(s_log.isFineEnabled()){
          s_log.fine(e.getMessage(), e);
        }
      }
      return msg == null? msgID :msg;
  }
  
  /**
   * Compares as sets, ignoring order. Two nulls are equal and one null is not. After a size check,
   * each element of each list must appear in the other. For example, [A,B] and [B,A] match, and
   * [A,A,B] and [A,B,B] also match because the sizes agree and every element is found.
   */
  private static boolean _isSameTargetSet(List<ObjectName> existingTargets, List<ObjectName> newTargets){
    
    if(existingTargets == null && newTargets == null) {return true;}
    
    if((existingTargets == null && newTargets != null)|| (existingTargets != null && newTargets == null))
    {return false;}
    
    if( existingTargets.size() != newTargets.size()) {return false;}
    
    for(int i=0; i < existingTargets.size(); i++){
      boolean matchfound = false;
      for(int j=0; j < newTargets.size(); j++){
        if(existingTargets.get(i).equals(newTargets.get(j))){
          matchfound = true;
          break;
        }
      }
      
      if(matchfound == false){return false;}
    }
    
    for(int i = 0; i < newTargets.size(); i++){
      boolean matchfound = false;
      for(int j=0; j < existingTargets.size(); j++){
        if(newTargets.get(i).equals(existingTargets.get(j))){
          matchfound = true;
          break;
        }
      }
      
      if(matchfound == false){return false;}
    }
    
    return true;

  }


  /**
   * @return the entity name
   */
  public String getEntityName() {
    // Returns the "Name" key of the entity's ObjectName, or an empty string when no entity is set;
    // ObjectName returns null when that key is absent.
    return _entityMBeanName != null ? _entityMBeanName.getKeyProperty("Name") : "";
  }


  /**
   * @param entityMBeanName the entityMBeanName to set
   */
  public void setEntityMBeanName(String entityMBeanName) {
    // A malformed name is logged and the previous entity name is kept.
    try {
      this._entityMBeanName = new ObjectName(entityMBeanName);
    } catch (Exception e) {
      s_log.warning("Invalid mbean name : " + entityMBeanName, new Object[0]);
    }
    
  }

}
