/*
 * Reads the bindings, policy subjects, properties and faults of an SCA interface over a JMX MBean
 * server connection, keeps each in a lazily filled list, and writes property edits back.
 * retrieveBindings makes one bulk getAttributes call for the member's Properties and Bindings. It
 * then makes a second call for the attributes of all binding MBeans, building service-level
 * properties and BindingInfo objects whose properties leave out names already defined at service
 * level. retrieveAllProperties splits binding properties into aux and regular lists and appends
 * the service properties. saveAllProperties sends each property to the member MBean or the first
 * binding MBean by its source tag, then clears the caches so the next getter reloads. Faults come
 * from a Locator through a filter that subclasses extend, and _initializeEntityData resets every
 * list cache.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;
import javax.management.openmbean.TabularData;

import oracle.soa.management.facade.Fault;
import oracle.soa.management.facade.Locator;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.TransactionManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emai.model.sca.common.SCAEntityObject;
import oracle.sysman.emai.model.sca.composite.core.AssemblyMemberPropertyInfo;
import oracle.sysman.emai.model.sca.composite.core.Binding;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.FaultDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.FaultInfo;
import oracle.sysman.emai.model.sca.share.common.FaultType;
import oracle.sysman.emai.model.sca.share.composite.owsm.Policy;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubject;
import oracle.sysman.emai.model.sca.share.composite.owsm.PolicySubjectContainer;
import oracle.sysman.emas.sdk.model.mas.MASTransactionManager;

import org.apache.log4j.Logger;

public abstract class AssemblyInterfaceObject extends SCAEntityObject implements PolicySubjectContainer, IAppModel

{
  /**
   * Null means not loaded: retrieveBindings fills it, and deleteProperty, saveAllProperties and
   * _initializeEntityData set it back to null to force a reload.
   */
  private List<Binding> _bindings;
  /**
   * Replaced with a fresh list by every retrieveBindings call, together with the bindings.
   */
  private List<PolicySubject> _policySubjects;
  /**
   * Editable list holding the non-aux binding properties followed by the service properties;
   * setProperty and createNewProperty change it in place until it is saved or restored.
   */
  private List<AssemblyMemberPropertyInfo> _properties;
  private List<AssemblyMemberPropertyInfo> _auxProperties;
  /**
   * Service-level properties read from the member MBean by retrieveBindings; they filter the
   * binding properties and are appended to _properties.
   */
  private List<AssemblyMemberPropertyInfo> _serviceProperties;
  private MetricsHelper _metricsHelper;
  private List<FaultInfo> _faultsList;
  /**
   * Holds a single page of at most five faults, separate from the full list in _faultsList.
   */
  private List<FaultInfo> _recentFaultsList;
  private List<ActiveTradingPartners> _b2bActiveTradingPartners;
  
  /**
   * Returns no shared model, so IAppModel callers get null from this class.
   */
  @Override
  public SCASharedModel getSharedModel()
  {
    return null;
  }

  /**
   * Loaded once with a page size of five, then cached until _initializeEntityData clears it.
   */
  public List<FaultInfo> getRecentFaultInfos()
  {
    if (_recentFaultsList == null)
      _recentFaultsList = _getFaultsFromLocator(5);
      
    return _recentFaultsList;
  }

  /**
   * Passing -1 leaves the filter's page size unset, so the locator's whole result is cached.
   */
  public List<FaultInfo> getFaultInfos()
  {
    if (_faultsList == null)
      _faultsList = _getFaultsFromLocator(-1);
    return _faultsList;
  }

  /**
   * gets the list of bindings for this interface
   * @return an array of bindings
   */
  public List<Binding> getBindings()
  {
     if (_bindings==null)
     {
       retrieveBindings();
     }
     return _bindings;
  }
  
  
  /**
   * Loads the bindings if needed and returns true at the first binding whose type equals
   * BindingType.B2B_TYPE, or false when none match.
   */
  public boolean  getHasB2BBinding(){
    boolean hasB2B = false;

     Iterator ite = null;
    if (getBindings() != null)
     ite = getBindings().iterator();
     
    while (ite.hasNext())
    {
     // The cast holds for loaded bindings because retrieveBindings adds only BindingInfo objects.
     if(((BindingInfo)ite.next()).getType().equals(BindingType.B2B_TYPE)){
       hasB2B=true;
       return hasB2B;
       
         }
      
    }
    return hasB2B;
      
    
    }
  
  /**
   * Shares the lazy load with getBindings, since one retrieveBindings call fills both lists.
   */
  @Override
  public List<PolicySubject> getPolicySubjects()
  {
     if (_policySubjects==null)
     {
       retrieveBindings();
     }
     return _policySubjects;
  }

  /**
   * Reloads unconditionally, so the bindings and policy subjects reflect the changed attachment.
   */
  @Override
  public void policyAttachUpdated()
  {
    retrieveBindings();
  }

  /**
   * Used by _getFaultsFromLocator to attach this member's info to each FaultInfo.
   */
  protected abstract AssemblyMemberInfo getInfo();

  public List<AssemblyMemberPropertyInfo> getProperties()
  {
    if (_properties==null)
    {
      retrieveAllProperties();
    }
    return _properties;
  }

  /**
   * Rebuilds both lists from scratch and loads the bindings first if needed, which also refreshes
   * _serviceProperties. Example: one binding with aux property a and regular property b, plus
   * service property s, gives _auxProperties [a] and _properties [b, s].
   */
  public void retrieveAllProperties()
  {
      _properties = new ArrayList<AssemblyMemberPropertyInfo>();
      _auxProperties = new ArrayList<AssemblyMemberPropertyInfo>();

      for (Binding binding: getBindings()) {
          for (AssemblyMemberPropertyInfo property: binding.getProperties())
              if (property.isAuxProperty())
                  _auxProperties.add(property);
              else
                  _properties.add(property);
      }
      // Service properties go after the binding ones, so saveAllProperties sees both kinds in one
      // list and routes them by their source.
      if ((_serviceProperties != null) && (_serviceProperties.size() > 0))
          _properties.addAll(_serviceProperties);
  }

  /**
   * Shares the load with getProperties. restoreProperties clears only _properties, so the aux list
   * stays cached after it.
   */
  public List<AssemblyMemberPropertyInfo> getAuxProperties()
  {
    if (_auxProperties==null)
        retrieveAllProperties();

    return _auxProperties;
  }


  /**
   * Matches by name and copies only the value into the existing entry, or appends prop when no
   * name matches. Entries with a null name are skipped when matching. Example: an existing
   * "timeout" of 10 and a prop "timeout" of 30 leave one entry with value 30. Nothing happens
   * while _properties is not loaded.
   */
  public void setProperty(AssemblyMemberPropertyInfo prop)
  {
    if (_properties != null)
    {
      for (AssemblyMemberPropertyInfo property: _properties)
        if (property.getName() != null)
        {
          if (property.getName().equals(prop.getName()))
          {
            property.setValue(prop.getValue());
            return;
          }
        }

      //If it reaches here, means no existing property name matches the parameter prop's name
      _properties.add(prop);
    }
  }

  /**
   * Pairs with createNewProperty, which appends an entry with a null name. Every entry still
   * unnamed receives propName, so several unnamed entries would all get the same name.
   */
  public void setNewPropertyName(String propName)
  {
    if (_properties != null)
      for (AssemblyMemberPropertyInfo property: _properties)
      {
        if (property.getName() == null)
          property.setName(propName);
      }
  }

  /**
   * Does nothing unless prop has a name and the properties are loaded. After the MBean call, the
   * three caches are cleared so the next read reflects the MBean.
   */
  public void deleteProperty(AssemblyMemberPropertyInfo prop)
  {
    if ((prop != null) && (prop.getName() != null))
    {
      if (_properties != null)
      {
        // The MBean key is the raw source string, a colon, then the name. Example: source
        // "P:op[hdr]" and name "x" give "P:op[hdr]:x".
        String qualifiedPropName = prop.getJcaSourceString() + ":" + prop.getName();
        removeProperty(qualifiedPropName);

        _properties = null;
        _bindings = null;
        _serviceProperties = null;
      }
    }
  }

  /**
   * Works on the first binding's MBean, calling removeProperty and then save. Errors are only
   * logged, so deleteProperty clears its caches whether or not removal succeeded.
   */
  private void removeProperty(String propName)
  {
    BindingInfo bindingObj = (BindingInfo) getBindings().get(0);
    if (bindingObj != null)
    {
      MBeanServerConnection con = getMasConn();
      try
      {
        JMXUtil.invokeOperation(con, bindingObj.getMBean(), "removeProperty", new Object[] { propName }, new String[] { "java.lang.String" });
        JMXUtil.invokeOperation(con, bindingObj.getMBean(), "save", new Object[0], new String[0]);
       

      }
      catch(Throwable t)
      {
          _sLog.error("Exception while removing property:", t);
      }
      
    }
  }
  
  public void createNewProperty()
  {
    // Arguments follow _buildPropertyInfo's order: null name and value, the first binding's type,
    // an empty port type and operation, property type "hdr", and BINDING_SOURCE.
    // _buildCompositeData later turns these into the source ":[hdr]". With a null name,
    // setProperty always appends it, and saveAllProperties skips it until setNewPropertyName gives
    // it a name.
    setProperty(new AssemblyMemberPropertyInfo(null, null, (BindingType)getBindings().get(0).getType(), "", "", "hdr", null, null, null, null, false, null, "BINDING_SOURCE"));
  }

  /**
   * Discards unsaved edits. The next getProperties rebuilds from the cached bindings without a new
   * MBean read unless they were cleared.
   */
  public void restoreProperties()
  {
    _properties = null;
  }

 /**
  * Reads the member MBean's Properties directly and tags each one with the JCA File binding type
  * and a null source. On an exception the stack trace is printed and the list built so far is
  * returned.
  */
 protected List<AssemblyMemberPropertyInfo> retrieveProperties()
 {
    ArrayList<AssemblyMemberPropertyInfo> props = new ArrayList<AssemblyMemberPropertyInfo>();
    try{
        
    MBeanServerConnection con = getMasConn();
      ObjectName memberMBeanName = getMBeanName();
      BindingType type = BindingType.parseMBeanFormat("binding.jca", "File");
      CompositeData[] properties = (CompositeData[])con.getAttribute(memberMBeanName, "Properties");
      for (CompositeData property: properties)
      {
        AssemblyMemberPropertyInfo memberProp = _buildPropertyInfo(property, type,null);
        _sLog.debug("Adding AssemblyMemberProperty " + memberProp);
        props.add(memberProp);
      }
      }catch(Exception ex) 
      {
        ex.printStackTrace();
      }
      return props;
    
  }
  
  /**
   * Returns 0 on success or -1 if any JMX call fails. Unnamed properties are skipped. Example: one
   * BINDING_SOURCE and one SERVICE_SOURCE property lead to two writes, each replacing a whole
   * Properties attribute and followed by save.
   */
  public int saveAllProperties()
  {
    int saveStatus = 0;
    List<CompositeData> serviceProps = new ArrayList<CompositeData>();
    List<CompositeData> bindingProps = new ArrayList<CompositeData>();
    if(_properties != null){
      for (AssemblyMemberPropertyInfo property: _properties)
      {
        if (property.getName() != null)
        {
          // Properties whose source is neither tag are written to neither MBean.
          if(property.getSource() == "BINDING_SOURCE")
            bindingProps.add(_buildCompositeData(property));
          else if(property.getSource() == "SERVICE_SOURCE")
            serviceProps.add(_buildCompositeData(property));
         }
      }
    }
    
    try{
    if(serviceProps.size() > 0)
    {
      CompositeData[] cServiceProps = (CompositeData[])serviceProps.toArray(new CompositeData[serviceProps.size()]);
      JMXUtil.setAttributeValue(getMasConn(), getMBeanName(), "Properties", cServiceProps);
      JMXUtil.invokeOperation(getMasConn(), getMBeanName(), "save", new Object[0], new String[0]);
    }

    // Binding properties are written only to the first binding's MBean.
    if(bindingProps.size() > 0)
    {
      BindingInfo bindingObj = (BindingInfo) getBindings().get(0);
      CompositeData[] cBindingProps = (CompositeData[])bindingProps.toArray(new CompositeData[bindingProps.size()]);
      JMXUtil.setAttributeValue(getMasConn(), bindingObj.getMBean(), "Properties", cBindingProps);
      JMXUtil.invokeOperation(getMasConn(), bindingObj.getMBean(), "save", new Object[0], new String[0]);
    }
    }
    catch(Throwable ex)
    {
      saveStatus = -1;
      _sLog.error(ex);
    }

    // Runs after both success and failure, so the next getter shows what the MBeans now hold.
    _properties = null;
    _bindings = null;
    _serviceProperties = null;
    return saveStatus;
  }

  /**
   * Writes inside a configuration session obtained from the ConfigurationSessionManager in the
   * oracle.as.jmx domain. The finally block commits the session whenever one was created, even if
   * setAttribute failed. Errors are logged, not thrown.
   */
  private void saveBindingProperties(CompositeData[] cData)
  {
    BindingInfo bindingObj = (BindingInfo) getBindings().get(0);
    if (bindingObj != null)
    {
      MBeanServerConnection con = getMasConn();
      ObjectName sessionON = null;
      Map<String, String> props = new HashMap<String, String>();
      props.put("type", "ConfigurationSessionManager");
      ObjectName sessionManagerON = JMXUtil.createObjectName("oracle.as.jmx", props, false);
      try
      {
        try
        {
          sessionON = (ObjectName)JMXUtil.invokeOperation(con, sessionManagerON, "createSession", new Object[0], new String[0]);
          con.setAttribute(bindingObj.getMBean(), new Attribute("Properties", cData));
        }
        finally
        {
          if (sessionON != null)
          {
        	  JMXUtil.invokeOperation(con, sessionON, "commitSession", new Object[0], new String[0]);
          }
        }
      }
      catch(Throwable ex)
      {
        _sLog.error(ex);
      }
    }
  }

  /**
   * Same session pattern as saveBindingProperties, but it targets the member MBean instead of a
   * binding.
   */
  private void saveServiceProperties(CompositeData[] cData)
  {
    MBeanServerConnection con = getMasConn();
    ObjectName sessionON = null;
    Map<String, String> props = new HashMap<String, String>();
    props.put("type", "ConfigurationSessionManager");
    ObjectName sessionManagerON = JMXUtil.createObjectName("oracle.as.jmx", props, false);
    try
    {
      try
      {
        sessionON = (ObjectName)JMXUtil.invokeOperation(con, sessionManagerON, "createSession", new Object[0], new String[0]);
        con.setAttribute(getMBeanName(), new Attribute("Properties", cData));
      }
      finally
      {
        if (sessionON != null)
        {
        	JMXUtil.invokeOperation(con, sessionON, "commitSession", new Object[0], new String[0]);
        }
      }
    }
    catch(Throwable ex)
    {
      _sLog.error(ex);
    }

    
  }
  
  private boolean isNewProperty(AssemblyMemberPropertyInfo prop)
  {
     //Properties are currently never treated as new
     return false;
  }
  
  /**
   * Merges one property into the first binding's Properties inside a configuration session. A
   * failure is logged and rethrown as a RuntimeException.
   */
  public void saveProperty(AssemblyMemberPropertyInfo prop)
  {
      BindingInfo bindingObj = (BindingInfo) getBindings().get(0);
      if (bindingObj != null)
      {
          MBeanServerConnection con = getMasConn();

          // isNewProperty always returns false, so this path always merges the property into the
          // binding's current properties through a configuration session.
          if (isNewProperty(prop))
          {
              // Transaction path: attachProperty runs inside a MASTransactionManager transaction,
              // which is rolled back on failure before throwTransactionError reports the error.
              TransactionManager tm = new MASTransactionManager(this);
              try
              {
                  tm.startTransaction();
                  JMXUtil.invokeOperation(con, bindingObj.getMBean(), "attachProperty", new Object[] { _buildCompositeData(prop) }, new String[] { CompositeData.class.getName() });
                  tm.commitTransaction();
              }
              catch(Throwable t)
              {
                  try
                  {
                      tm.rollbackTransaction();
                  }
                  catch(Throwable e)
                  {
                      _sLog.error("couldn't rollback transaction", e);
                  }
                  tm.throwTransactionError(t);
              }
          }
          else
          {
              ObjectName sessionON = null;
              Map<String, String> props = new HashMap<String, String>();
              props.put("type", "ConfigurationSessionManager");
              ObjectName sessionManagerON = JMXUtil.createObjectName("oracle.as.jmx", props, false);
              try
              {
                  try
                  {
                      sessionON = (ObjectName)JMXUtil.invokeOperation(con, sessionManagerON, "createSession", new Object[0],new String[0]);
                      CompositeData[] cData = (CompositeData[])con.getAttribute(bindingObj.getMBean(), "Properties");
                      List<CompositeData> merged = new ArrayList<CompositeData>();
                      boolean replaced = false;
                      // Replaces only the first MBean entry with the same name and keeps its
                      // position; with no match the property is appended. Example: [a, b, c] with
                      // prop b gives [a, b', c], and prop d gives [a, b, c, d]. A null name never
                      // matches.
                      for (CompositeData current: cData)
                      {
                          if (!replaced && prop.getName() != null && prop.getName().equals(current.get("name")))
                          {
                              merged.add(_buildCompositeData(prop));
                              replaced = true;
                          }
                          else
                              merged.add(current);
                      }
                      if (!replaced)
                          merged.add(_buildCompositeData(prop));
                      cData = merged.toArray(new CompositeData[merged.size()]);
                      con.setAttribute(bindingObj.getMBean(), new Attribute("Properties",cData));
                  }
                  finally
                  {

                      // The session is committed even when reading or merging failed, as long as
                      // it was created.
                      if (sessionON != null)
                      {
                          JMXUtil.invokeOperation(con, sessionON, "commitSession", new Object[0],new String[0]);
                      }
                  }
              }
              catch(Throwable ex)
              {
                  _sLog.error(ex);
                  throw new RuntimeException(ex);
              }
          }
      }

  }
  
  /**
   * Builds a nine-item PropertyInfo composite from the property. The source is null when port
   * type, operation and property type are all null; otherwise missing parts become empty. Example:
   * port "P", no operation and type "hdr" give "P:[hdr]". OpenDataException is wrapped in a
   * RuntimeException.
   */
  private CompositeData _buildCompositeData(AssemblyMemberPropertyInfo prop)
  {
      CompositeData cData = null;
            try
            {
                String name = prop.getName();
                String typeNamespaceURI = prop.getTypeNamespaceURI();
                String typeLocalName = prop.getTypeLocalName();
                String typePrefix = prop.getTypePrefix();
                // Boxed because each composite item must be an object matching its SimpleType,
                // here BOOLEAN.
                Boolean many = new Boolean(prop.getMany());
                String override = prop.getOverride();
                String defaultValue = prop.getDefaultValue();
                String value = prop.getValue();
                
                //The source is built as portType:operation[propertyType]
                String source = "";
                
                if(prop.getPortType() == null && prop.getOperation() == null && prop.getPropertyType() == null)
                  source = null;
                else
                {
                  source = source + (prop.getPortType() != null ? prop.getPortType() : "");
                  source = source + ":" + (prop.getOperation() != null ? prop.getOperation() : "");
                  source = source + "[" + (prop.getPropertyType() != null ? prop.getPropertyType() : "") + "]";
                }
                
                // The names serve as both item names and descriptions, and must line up index by
                // index with itemTypes and itemValues.
                String ITEM_NAMES[] = {
                  "name", "typeNamespaceURI", "typeLocalName", "typePrefix", "many", 
                  "override", "defaultValue", "value","source"
              };
              OpenType itemTypes[] = {
                  SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.STRING, SimpleType.BOOLEAN, 
                  SimpleType.STRING, SimpleType.STRING, SimpleType.STRING,SimpleType.STRING
              };

              CompositeType cType = new CompositeType("oracle.fabric.management.config.PropertyInfo", "oracle.fabric.management.config.PropertyInfo",
                  ITEM_NAMES, ITEM_NAMES, itemTypes);
              Object itemValues[] = {
                  name, typeNamespaceURI, typeLocalName, typePrefix, many, 
                  override, defaultValue, value, source
              };
              cData = new CompositeDataSupport(cType, ITEM_NAMES, itemValues);
                return cData;
            }
            catch(OpenDataException ode)
            {
                throw new RuntimeException(ode);
            }            
    }
  
  /**
   * Compares names with the service-level properties; retrieveBindings calls it after filling them
   * for the current service.
   */
  private boolean _isServiceLevelProperty(AssemblyMemberPropertyInfo prop)
  {
    if((_serviceProperties != null) && (_serviceProperties.size() > 0))
        {
          for(AssemblyMemberPropertyInfo serviceProperty: _serviceProperties)
          {
            if(serviceProperty.getName().equals(prop.getName()))
            {
              return true;
            }
          }
        }
    return false;
  }
  
  /**
   * retrieveBindings reads these by index: 0 Uri, 1 BindingType, 2 BindingSubtype, 3 Properties
   * and 6 Supports.
   */
  private String[] _bindingAttributeNames = new String[] { 
      "Uri", "BindingType", "BindingSubtype", "Properties", "PolicyReferences", "PolicyAttachmentSupport", "Supports"
  };
  /**
   * Index 0 holds the service properties and index 1 the binding MBean names.
   */
  private String[] _serviceAttributeNames = new String[]{
      "Properties", "Bindings"
  };
  
  /**
   * refreshes and caches the bindings for this service
   */
  protected void retrieveBindings()
  {
    // All three caches get new lists before any MBean read; the catch block sets them back to null
    // so a later getter retries.
    _bindings = new ArrayList<Binding>();
    _policySubjects = new ArrayList<PolicySubject>();
    _serviceProperties = new ArrayList<AssemblyMemberPropertyInfo>();
    

    try{
      MBeanServerConnection con = getMasConn();
      ObjectName memberMBeanName = getMBeanName();
      ObjectName serviceBulkMBean = getBulkMbeanName();
      // Each map returned by the bulk getAttributes call holds an ObjectName and an AttributeList
      // under the BULK_MBEAN_RESULT keys.
      Map<String,Object>[] serviceBulkValues = 
          (Map<String,Object>[])
          (Map[])JMXUtil.invokeOperation(
              con,serviceBulkMBean,"getAttributes",
              new Object[]{memberMBeanName, _serviceAttributeNames},
              new String[]{ObjectName.class.getName(), String[].class.getName()});
  
      if(serviceBulkValues != null){
        for(Map<String,Object> serviceBulkValue: serviceBulkValues){
          ObjectName serviceMBeanName = (ObjectName)serviceBulkValue.get(BULK_MBEAN_RESULT_OBJECTNAME);
          AttributeList serviceAttributeList = (AttributeList)serviceBulkValue.get(BULK_MBEAN_RESULT_RETURNVALUE);
          
          //Process Service Properties First
          CompositeData[] serviceProperties = (CompositeData[])((Attribute)serviceAttributeList.get(0)).getValue();
            // Service properties are read before the bindings so _isServiceLevelProperty can
            // filter the binding properties against them.
            for (CompositeData serviceProperty: serviceProperties)
            {
              AssemblyMemberPropertyInfo memberProp = _buildPropertyInfo(serviceProperty,null,"SERVICE_SOURCE");
              _serviceProperties.add(memberProp);
            }

        
          //Then process Binding Details
          ObjectName[] bindingMBeanNames = (ObjectName[])((Attribute)serviceAttributeList.get(1)).getValue();       
    
          // One second bulk call fetches the attributes of all the service's bindings, using the
          // ObjectName[] signature.
          ObjectName bulkMBean = getBulkMbeanName();
          Map<String,Object>[] bindingBulkValues = 
              (Map<String,Object>[])
              (Map[])JMXUtil.invokeOperation(
                  con,bulkMBean,"getAttributes",
                  new Object[]{bindingMBeanNames, _bindingAttributeNames},
                  new String[]{ObjectName[].class.getName(), String[].class.getName()});
    
          if(bindingBulkValues != null){
            for(Map<String,Object> bindingBulkValue: bindingBulkValues){
              ObjectName bindingMBeanName = (ObjectName)bindingBulkValue.get(BULK_MBEAN_RESULT_OBJECTNAME);         
    
              //the list holds the values in the order of _bindingAttributeNames
              AttributeList bindingAttributeList = (AttributeList)bindingBulkValue.get(BULK_MBEAN_RESULT_RETURNVALUE);
    
              URI bindingURI = null;
              String uriStr = (String)((Attribute)bindingAttributeList.get(0)).getValue();
              if (uriStr != null)
              {
                bindingURI = new URI(uriStr);
              }
    
              String bindingTypeString = (String)((Attribute)bindingAttributeList.get(1)).getValue();
              //for ws bindings the subtype is contained in a different attribute
              
              String bindingSubTypeString = null;
              // For binding.ws the subtype comes from Supports at index 6; every other type uses
              // BindingSubtype at index 2.
              if(bindingTypeString.equals("binding.ws"))
              {
                bindingSubTypeString = (String)((Attribute)bindingAttributeList.get(6)).getValue();
              }
              else
              {
                bindingSubTypeString = (String)((Attribute)bindingAttributeList.get(2)).getValue();
              }
              
              
              BindingType type = BindingType.parseMBeanFormat(bindingTypeString, bindingSubTypeString);
    
              //Process Non-Service Properties, That Do Not Overlap With Service Properties
              ArrayList<AssemblyMemberPropertyInfo> bindingProps = new ArrayList<AssemblyMemberPropertyInfo>();
              CompositeData[] properties = (CompositeData[])((Attribute)bindingAttributeList.get(3)).getValue();
              for (CompositeData property: properties)
              {
                AssemblyMemberPropertyInfo memberProp = _buildPropertyInfo(property, type,"BINDING_SOURCE");
                // Leaves out binding properties that share a name with a service property, so each
                // name is listed once after retrieveAllProperties appends the service ones.
                // Example: service "retry" with binding "retry" and "timeout" keeps only "timeout"
                // on the binding.
                if(!_isServiceLevelProperty(memberProp)){
                  bindingProps.add(memberProp);
                }          
              }
    
              AssemblyMemberDN myDN = (AssemblyMemberDN)getDN();
              // The binding is created with this empty policy list.
              List<Policy> policies = new ArrayList<Policy>();
              //Create the Binding
              BindingInfo binding = new BindingInfo(bindingMBeanName, bindingURI, type, policies, bindingProps,getLocale());
              _bindings.add(binding);
            }
          }
        }
      }
     }
    catch(Exception ex) {
    // Any failure clears the lists so that the next call reads the MBeans again, and is rethrown.
    ex.printStackTrace();
    _bindings = null;
    _policySubjects = null;
    _serviceProperties = null;
    throw new RuntimeException(ex);
    }
  }

   /**
    * Replaced by a new map on each retrieveInterfaceProps call.
    */
   private Map<String, String> properties = new HashMap<String, String>();
   /**
    * Flattens the rows of the InterfaceType "properties" table into a map from name to value,
    * where a later duplicate name overwrites an earlier one. On failure the stack trace is printed
    * and the map as it stands is returned.
    */
   protected Map<String, String> retrieveInterfaceProps()
   {
    try{
      MBeanServerConnection con = getMasConn();
   
       ObjectName memberMBeanName = getMBeanName();
      properties = new HashMap<String, String>();
      CompositeData cData = (CompositeData)con.getAttribute(memberMBeanName, "InterfaceType");
      String callbackInterface = (String)cData.get("callbackInterface");
      TabularData tData = (TabularData)cData.get("properties");
     
      Iterator iter = tData.values().iterator();
        while(iter.hasNext())
         {
         CompositeData tabCompositeData = (CompositeData)iter.next();
         properties.put((String)tabCompositeData.get("name"),(String)tabCompositeData.get("value"));
          }
      }catch(Exception ex) 
      {
      ex.printStackTrace();
      }
      return properties;   
   }
  
  
  /**
   * Faults are filtered by the parent composite and by whatever the subclass adds in
   * updateFaultFilter; a failure is rethrown as a RuntimeException.
   */
  protected List<FaultInfo> _getFaultsFromLocator(int faultCount)
  {
    List<FaultInfo> faultsList = new ArrayList<FaultInfo>();
    
    try {
      
    //Build the fault filter
    AssemblyMemberDN myDN = (AssemblyMemberDN)getDN();
    // The parent's locator format limits the faults to this member's composite.
    String locatorFormat = myDN.getParent().getLocatorFormat();
      
    FaultFilter faultFilter = new FaultFilter();   
      
    faultFilter.setCompositeDN(locatorFormat);
        
        //If it's not -1, we set the size explicitly. -1 is for getting all faults.
        if (faultCount != -1)
            faultFilter.setPageSize(faultCount);
        
    
    //Update the filter to add service name, fault type, etc
    updateFaultFilter(faultFilter);
    
    
    //Get the faults using the filter
    Locator locator = getLocator();
    List<Fault> faults = locator.getFaults(faultFilter);
    
    // Logs how many faults the locator returned for this filter.
    _sLog.debug("For interface faults count " + faults.size());
    for(Fault fault: faults)
    {
    //Build the fields for the fault info object
    FaultDN faultDN = new FaultDN(myDN, fault.getId());
    CompositeDN compositeDN = (CompositeDN) myDN.getParent();
    FaultType type = FaultType.mapFromLocatorType(fault);
    String message = (String)fault.getMessage();
    String name = (fault.getName()).toString();
    Date timeStamp = fault.getCreationDate();
    String compositeInstID=fault.getCompositeInstanceId();
    
    CompositeInstanceDN instDN = new CompositeInstanceDN(compositeDN, compositeInstID);
    ComponentInstanceDN componentInstanceDN = new ComponentInstanceDN(new ComponentDN(compositeDN,fault.getComponentName()),fault.getComponentInstanceId());
    FaultInfo faultInfo = new FaultInfo(faultDN, getInfo(), type, name, message, timeStamp,instDN, componentInstanceDN, false);                 
      
    //Add it to the list
    faultsList.add(faultInfo);
    }
    }
    catch(Exception exception)
    {
    exception.printStackTrace();
    throw new RuntimeException(exception);
    }
    return faultsList;
  }

  
 /**
  * Lets the subclass narrow the filter; it is called after the composite DN and page size are set.
  */
 protected abstract void updateFaultFilter(FaultFilter faultFilter);
 
  /**
   * Splits source on ':', '[' and ']' and uses the parts only when exactly three remain. Example:
   * "P:op[hdr]" gives P, op and hdr; ":[hdr]" gives empty port type and operation with hdr;
   * "P:op[]" gives two parts, so all three become null. A missing many becomes false.
   */
  private AssemblyMemberPropertyInfo _buildPropertyInfo(CompositeData propData, BindingType type,String propertySource)
  {
    String name = (String)propData.get("name");
    String value = (String)propData.get("value");
    String source=(String)propData.get("source");
    
    String sourceParts[] = source != null && !source.trim().equals("") ? source.split("[:\\[\\]]") : null;
      
    String portType = sourceParts != null && sourceParts.length == 3 ? sourceParts[0] : null;
    String operation = sourceParts != null && sourceParts.length == 3 ? sourceParts[1] : null;
    String propertyType = sourceParts != null && sourceParts.length == 3 ? sourceParts[2] : null;
      
    String typeNamespaceURI= (String)propData.get("typeNamespaceURI");
    String typeLocalName= (String)propData.get("typeLocalName");
    String typePrefix= (String)propData.get("typePrefix");
    String override= (String)propData.get("override");
    Boolean many= (Boolean)propData.get("many");
    String defaultValue=(String)propData.get("defaultValue");
    
    AssemblyMemberPropertyInfo infoObj = new AssemblyMemberPropertyInfo(name, value, type,portType, operation,propertyType,typeNamespaceURI,typeLocalName,typePrefix,override, (many != null ? many.booleanValue():false),defaultValue,propertySource);
    // The raw source is kept because deleteProperty builds the MBean removal key from it.
    infoObj.setJcaSourceString(source);
    return infoObj;
  }
 
  /**
   * Null until _initializeEntityData creates the helper.
   */
  protected MetricsHelper getMetricsHelper()
  {
    return _metricsHelper;
  }
  
  
  /**
   * Filled once from the subclass and cached until _initializeEntityData clears it.
   */
  public List<ActiveTradingPartners> getB2bActiveTradingPartners()
  {
    if (_b2bActiveTradingPartners == null)
      _b2bActiveTradingPartners = getATPForAssemblyMember();
    return _b2bActiveTradingPartners;
  }
  
  /**
   * Get the list of ATPs, implemented by the subclass.
   * 
   * @return the list of ATP records
   */
  protected abstract List<ActiveTradingPartners> getATPForAssemblyMember();
  
   /**
    * Clears every list cache so each getter reloads on next use, and binds a new metrics helper to
    * this object.
    */
   @Override
    protected void _initializeEntityData()
    {
        _metricsHelper = new AssemblyMemberMASMetricsHelper(this);
        _faultsList = null;
        _bindings = null;
        _serviceProperties = null;
        _policySubjects = null;
        _properties = null;
        _auxProperties = null;
        _recentFaultsList = null;
        _b2bActiveTradingPartners = null;
    }
  
  private static final Logger _sLog = Logger.getLogger(AssemblyInterfaceObject.class); 

  /**
   * Keys of each map returned by the bulk getAttributes call: the MBean's ObjectName and its
   * AttributeList.
   */
  public static final String BULK_MBEAN_RESULT_OBJECTNAME = "Result:ObjectName";
  public static final String BULK_MBEAN_RESULT_RETURNVALUE = "Result:ReturnValue";
  
}
