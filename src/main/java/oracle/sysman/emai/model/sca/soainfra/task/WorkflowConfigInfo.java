/*
 * Loads the human-workflow WorkflowConfig MBean's settings over a JMX connection into fields, lets
 * callers edit them, and writes the edits back. The constructor finds the config MBean once.
 * readConfig fills the scalar fields, the dynamic assignment functions and the task auto-release
 * entries, batching per-item reads through the engine's bulk MBean. Function edits are staged in
 * three lists: the current view, functions to create and names to delete. updateConfig writes the
 * changed scalars, then deletes, creates and syncs function properties, then saves auto-release
 * entries. Calling readConfig first gives updateConfig the original values it compares against.
 */
package oracle.sysman.emai.model.sca.soainfra.task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.JMException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.wls.WLSUtils;
import oracle.sysman.emai.model.sca.common.SCAEntityConfig;

/**
 * getMasConn and isCurrentTargetDown are not defined here, so they come from SCAEntityConfig,
 * which also receives the connection in the constructor.
 */
public class WorkflowConfigInfo extends SCAEntityConfig
{

  /**
   * Supplies the DN that readConfig requires before reading, and the bulk MBean name used for
   * batched attribute reads.
   */
  private TaskEngineModel m_engine;

  /**
   * Resolved once in the constructor and null if no MBean matched or the query threw; every later
   * read and write goes to this name.
   */
  private final ObjectName _taskConfigObjectName;

  private String m_actionableEmailAccount = null;
  private String m_assigneeDelimiter = null;
  private String m_portalRealmMapping = null;
  private String m_pushbackAssignee = null;
  private String[] m_shortHistoryActions = null;
  /**
   * -1 means not read; updateConfig writes the session timeout only when it is 0 or more, so this
   * initial value is never sent.
   */
  private int m_workflowServiceSessionMins = -1;
  private String m_worklistApplicationURL = null;
  private String m_worklistErrorPage = null;
  private String m_worklistLoginPage = null;
  private String m_worklistRedirectPage = null;
  /**
   * Replaced with a new list on every getFunctionProperties call.
   */
  private List functionProperties = null;


  /**
   * The original values keep what was last read from the server. The worklist URL is compared
   * against its original before writing, so that URL is sent only when it changed.
   */
  private String m_originalWorklistApplicationURL = null;
  private String m_originalActionableEmailAccount = null;
  private String m_originalPortalRealmMapping = null;
  private String m_originalPushbackAssignee = null;
  
  private String m_customClasspathURL = null;
  private String m_originalCustomClasspathURL = null;


  /**
   * The functions as the caller currently sees them, including ones added but not yet created;
   * updateConfig syncs properties for every entry.
   */
  private ArrayList<DynamicAssignmentFunction> dynamicAssignmentList = null;
  /**
   * Functions to create on the next updateConfig; they are also put in dynamicAssignmentList.
   */
  private ArrayList<DynamicAssignmentFunction> newDynamicAssignmentList = null;
  /**
   * Function names to delete on the next updateConfig.
   */
  private ArrayList<String> deletedDynamicAssignmentList  = null;

  /**
   * Created lazily when the first entry is read, so it stays null if no entries have ever come
   * back.
   */
  private ArrayList<TaskAutoReleaseConfig> taskAutoReleaseList = null;
  
  
  /**
   * Order is relied on: readConfig casts results by position 0 to 7, and updateConfig picks names
   * by index, so reordering breaks both.
   */
  private String[] _attributeNames = new String[] { "ActionableEmailAccountName", 
      "DynamicAssignmentFunctions", "PortalRealmMapping", "PushbackAssignee", 
      "TaskAutoReleaseConfigurations",
      "WorklistApplicationURL", "WorkflowServiceSessionTimeoutInMinutes",
      "WorkflowCustomClasspathURL"
      };
  /**
   * Position 0 is the name and 1 the classpath; the add-properties lookup asks for all three, the
   * update-properties lookup only the first two.
   */
  private String[] _dynamicAssignmentFunctionAttributeNames = new String[] { "Name",
      "Classpath", "Properties"
      };

  
  /**
   * Read for each property MBean of a function; results are taken as name at 0, value at 1.
   */
  private String[] _propertyAttributeNames = new String[] { "Name",
      "Value"
      };

   /**
    * Read for each auto-release MBean; priority and percentage are cast to Integer, the duration
    * to String.
    */
   private String[] _priorityAttributeNames = new String[] { "Priority",
      "PercentageOfExpiration", "DefaultDuration"
      };
   

  
  

  public WorkflowConfigInfo(TaskEngineModel engine, MBeanServerConnection masConn)
  {
    // The connection goes to the superclass, which hands it back through getMasConn.
    super(masConn);
    m_engine = engine;
    // The engine must be set before this lookup only for later calls; the lookup itself uses just
    // the connection.
    _taskConfigObjectName = _getTaskConfigObjectName(masConn);
  }
  
  
  /**
   * Queries with a wildcard pattern made federated by WLSUtils and returns the first name of the
   * result set; if several match, which one comes first depends on the set's iteration order. Any
   * exception is printed and gives null.
   */
  private ObjectName _getTaskConfigObjectName(MBeanServerConnection masConn)
  {
    try
    {
      ObjectName localObjName = new ObjectName(
          "oracle.as.soainfra.config:name=human-workflow,type=WorkflowConfig,*");
      Set<ObjectName> onameSet = masConn.queryNames(WLSUtils.getFederatedObjectName(localObjName),
          null);
      Iterator iter = onameSet.iterator();
      if (iter.hasNext())
        return (ObjectName) iter.next();
      return null;
    }
    catch (Exception ex)
    {
      System.out.println("Error creating the local mbean object name for :" + ex);
      return null;
    }
  }



  /**
   * Each guard returns quietly: target down, no engine DN, or no connection. A Throwable during
   * reading is only printed, so fields read before the failure keep their new values; for example,
   * if index 6 holds null, fields 0 to 5 are already updated.
   */
  protected void readConfig()
  {
    if (isCurrentTargetDown())
      return;
    System.out.println("\n\n\n\n\n\n\n\n\n---->>>>>>>>> readConfig--->");
    System.out.println("m_engine = " + m_engine);
    System.out.println("m_engine.getDN() = " + m_engine.getDN());
    if (m_engine.getDN() == null)
      return;
    MBeanServerConnection masConnection = getMasConn();
    System.out.println("The MAS Connection = " + masConnection);
    if (masConnection == null)
      return;

    try
    {
      AttributeList attributeList = masConnection.getAttributes(_taskConfigObjectName,
          _attributeNames);
      if (attributeList == null)
        return;

      m_actionableEmailAccount = (String) ((Attribute) attributeList.get(0)).getValue();
      System.out.println("The ActionableEmailAccountName = " + m_actionableEmailAccount);
      // Each original is copied right after its field is read, so it matches the server at read
      // time.
      m_originalActionableEmailAccount = m_actionableEmailAccount;

      ObjectName[] dynamicAssignmentFunctions = (ObjectName[]) ((Attribute) attributeList.get(1))
          .getValue();
      // Also empties the staged new and deleted function lists, so unsaved function edits are lost
      // on re-read.
      readDynamicAssignmentFunctions(masConnection, dynamicAssignmentFunctions);
      m_portalRealmMapping = (String) ((Attribute) attributeList.get(2)).getValue();
      m_originalPortalRealmMapping = m_portalRealmMapping;
      System.out.println("The PortalRealmMapping = " + m_portalRealmMapping);
      m_pushbackAssignee = (String) ((Attribute) attributeList.get(3)).getValue();
      m_originalPushbackAssignee = m_pushbackAssignee;
      System.out.println("The PushbackAssignee = " + m_pushbackAssignee);

      ObjectName[]  taskAutoReleaseConfigurations = (ObjectName[]) ((Attribute) attributeList.get(4))
      .getValue();
      // A null array leaves the previous auto-release entries in place.
      readTaskAutoReleaseConfig(masConnection, taskAutoReleaseConfigurations);
      
      m_worklistApplicationURL = (String) ((Attribute) attributeList.get(5)).getValue();
      m_originalWorklistApplicationURL = m_worklistApplicationURL;
      System.out.println("The WorklistApplicationURL = " + m_worklistApplicationURL);
      // Unboxing a null value here throws, which the catch below prints.
      m_workflowServiceSessionMins = ((Integer) ((Attribute) attributeList.get(6)).getValue()).intValue();
      System.out.println("The WorkflowServiceSessionMins = " + m_workflowServiceSessionMins);
      
      m_customClasspathURL = (String)((Attribute)attributeList.get(7)).getValue();
      m_originalCustomClasspathURL = m_customClasspathURL;
      System.out.println("The CustomClasspathURL = " + m_customClasspathURL);
      
      System.out.println("Read all the config props");
    }
    catch (Throwable ex)
    {
      ex.printStackTrace();
    }
  }


  /**
   * Makes one bulk getAttributes call for all function MBeans, then one more per function for its
   * property MBeans. Each result is a map whose object-name and return-value entries are looked up
   * by the two BULK_MBEAN_RESULT keys. A null array returns before any list is touched.
   */
  private void readDynamicAssignmentFunctions(MBeanServerConnection masConnection, 
      ObjectName[] objectNames) throws Exception
  {
    if (objectNames == null)
      return;
    
    System.out.println("\n\n\n\n\n\n------>>Inside readDynamicAssignmentFunctions...");
    int length = objectNames.length;

    // Clearing rather than replacing keeps the list object that getDynamicAssignmentFunctions may
    // already have handed out.
    if (dynamicAssignmentList != null)
    {
      dynamicAssignmentList.clear();
    }
    else {
      dynamicAssignmentList  = new ArrayList<DynamicAssignmentFunction>();
    }
    
    if (newDynamicAssignmentList != null)
    {
      newDynamicAssignmentList.clear();
    }
 
    if (deletedDynamicAssignmentList != null)
    {
      deletedDynamicAssignmentList.clear();
    }
    
    ObjectName bulkMBean   = m_engine.getBulkMbeanName();

    // The signature strings must match the bulk operation's parameter types, an ObjectName array
    // and a String array.
    Map<String, Object>[] dynaAssignBulkValues = 
      (Map[]) JMXUtil.invokeOperation(masConnection, bulkMBean, 
        "getAttributes", new Object[] { objectNames, _dynamicAssignmentFunctionAttributeNames},
        new String[] { ObjectName[].class.getName(), String[].class.getName() });
    
    if (dynaAssignBulkValues != null)
    {
      for (Map<String, Object> bulkValue1: dynaAssignBulkValues)
      {
        ObjectName objName1 = (ObjectName)bulkValue1.get(BULK_MBEAN_RESULT_OBJECTNAME);
        System.out.println("------>>>>>>> dynamic function bulk value objName1 : " +objName1);
        AttributeList dynaFuncAttrList = (AttributeList)bulkValue1.get(BULK_MBEAN_RESULT_RETURNVALUE);
        // A function whose attribute list came back null is left out of the view.
        if (dynaFuncAttrList != null)
        {
          String dynaFuncName = (String) ((Attribute) dynaFuncAttrList.get(0)).getValue();
          String classpath = (String) ((Attribute) dynaFuncAttrList.get(1)).getValue();
          ObjectName[] properties = (ObjectName[]) ((Attribute) dynaFuncAttrList.get(2)).getValue();
          System.out.println("\t------>>>>>>> dynaFunctionName : " +dynaFuncName);
          System.out.println("\t------>>>>>>> classpath : " +classpath);
          System.out.println("\t------>>>>>>> properties.length : " +(properties != null ? properties.length : 0));
          
         
          // Built before its properties are read so each property can be added to it.
          DynamicAssignmentFunction dynAssignFn = new DynamicAssignmentFunction(dynaFuncName, classpath);
          
          
          if (properties != null)
          {
            Map<String, Object>[] propertyBulkValues = 
              (Map[]) JMXUtil.invokeOperation(masConnection, bulkMBean, 
                "getAttributes", new Object[] { properties, _propertyAttributeNames},
                new String[] { ObjectName[].class.getName(), String[].class.getName() });
            
            if (propertyBulkValues != null)
            {
              for (Map<String, Object> bulkValue2: propertyBulkValues)
              {
                ObjectName objName2 = (ObjectName)bulkValue2.get(BULK_MBEAN_RESULT_OBJECTNAME);
                System.out.println("------>>>>>>> property objName2 : " +objName2);
                AttributeList propertyAttrList = (AttributeList)bulkValue2.get(BULK_MBEAN_RESULT_RETURNVALUE);
                // Properties whose attribute list is null are skipped; the rest are added in
                // result order.
                if (propertyAttrList != null)
                { 
                  String propName = (String) ((Attribute) propertyAttrList.get(0)).getValue();
                  String propValue = (String) ((Attribute) propertyAttrList.get(1)).getValue();
                  System.out.println("\t\t------>>>>>>> propName : " +propName);
                  System.out.println("\t\t------>>>>>>> propValue : " +propValue);
                  dynAssignFn.addProperty(propName, propValue);
                }
              }
              
            }
          }
          
          // Added even when the property array or its bulk result is null, in which case it has no
          // properties.
          dynamicAssignmentList.add(dynAssignFn);
        }
      }
    }

    System.out.println("Finished readDynamicAssignmentFunctions...");
    
  }

  
  
  /**
   * The existing list is cleared before entries are added, so a second read before
   * updateConfig does not leave duplicate entries.
   */
  private void readTaskAutoReleaseConfig(MBeanServerConnection masConnection, 
      ObjectName[] objectNames) throws Exception
  {
    if (objectNames == null)
      return;
    
    System.out.println("\n\n\n\n\n\n\n\n---->>>>> Inside readTaskAutoReleaseConfig...");
    if (taskAutoReleaseList != null)
      taskAutoReleaseList.clear();
    
    // One bulk call fetches priority, percentage and duration for all auto-release MBeans.
    ObjectName bulkMBean   = m_engine.getBulkMbeanName();
    Map<String, Object>[] bulkValues = 
      (Map[]) JMXUtil.invokeOperation(masConnection, bulkMBean, 
        "getAttributes", new Object[] { objectNames, _priorityAttributeNames},
        new String[] { ObjectName[].class.getName(), String[].class.getName() });
    
    if (bulkValues != null)
    {
      for (Map<String, Object> bulkValue: bulkValues)
      {
        ObjectName objName1 = (ObjectName)bulkValue.get(BULK_MBEAN_RESULT_OBJECTNAME);
        System.out.println("------>>>>>>> task auto release config objName1 : " +objName1);
        AttributeList attributeList = (AttributeList)bulkValue.get(BULK_MBEAN_RESULT_RETURNVALUE);
        
        // Entries whose list is null are skipped, as in the dynamic function reader.
        if (attributeList == null)
          continue;
        // Unboxing throws on a null priority or percentage, which ends the read and reaches
        // readConfig's catch.
        int priority = ((Integer)((Attribute)attributeList.get(0)).getValue()).intValue();
        int percentageOfExpiration = ((Integer)((Attribute)attributeList.get(1)).getValue()).intValue();
        String defaultDuration= (String)((Attribute)attributeList.get(2)).getValue();
 
        System.out.println("\t\t\t------>>>>>>> priority : " +priority);
        System.out.println("\t\t\t------>>>>>>> percentageOfExpiration : " +percentageOfExpiration);
        System.out.println("\t\t\t------>>>>>>> defaultDuration : " +defaultDuration);
        

        TaskAutoReleaseConfig taskAutoReleaseObj = new TaskAutoReleaseConfig(priority, percentageOfExpiration, defaultDuration) ;
     
        if (taskAutoReleaseList == null)
          taskAutoReleaseList = new ArrayList<TaskAutoReleaseConfig>();
        taskAutoReleaseList.add(taskAutoReleaseObj);
      }             
    }
    
    
    System.out.println("Finished readTaskAutoReleaseConfig...");
    
  }
  
  
  /**
   * Only prints each action; nothing is stored, and a null array returns at once.
   */
  private void readShortHistoryActions(String[] shortHistoryActionList)
  {
    if (shortHistoryActionList == null)
      return;
    System.out.println("Inside readShortHistoryActions...");
    int length = shortHistoryActionList.length;

    for (int i = 0; i < length; ++i)
    {
      String shortHistoryAction = shortHistoryActionList[i];
      System.out.println("Inside readShortHistoryActions...shortHistoryAction = "
          + shortHistoryAction);
    }
    System.out.println("Finished readShortHistoryActions...");
  }


  /**
   * Performs no checks.
   */
  protected void validateConfig() throws JMException, IOException
  {
  }


  /**
   * Writes scalars in one setAttributes call, then deletes, creates, syncs properties and saves
   * auto-release entries, in that order. New functions sit in both function lists, so after
   * creation adds their properties, the sync pass finds them by name and only re-sets their
   * values. The staged new and deleted lists are not emptied here; only a fresh read of the
   * functions empties them.
   */
  protected void updateConfig() throws JMException, IOException
  {
    if (isCurrentTargetDown())
      return;
    MBeanServerConnection masConn = getMasConn();
    if (masConn == null)
    {
      System.out
          .println("***********The MAS Connection is null in WorkflowConfigInfo.updateConfig()***********");
      return;
    }

    // Blank strings are left out so that they do not overwrite server values. The classpath URL,
    // however, is sent even when null, unless it was also null when last read.
    AttributeList attributeList1 = new AttributeList();
    if ((m_actionableEmailAccount != null)
        && (m_actionableEmailAccount.length() > 0))
    {
      attributeList1.add(new Attribute(_attributeNames[0], m_actionableEmailAccount));
    }
    // Example: read as a path, then set to null by the caller, the null is sent so the server
    // value is cleared; null before and after sends nothing.
    if ((m_customClasspathURL != null) || (m_originalCustomClasspathURL != null))
      attributeList1.add(new Attribute(_attributeNames[7], m_customClasspathURL));

    // Only a value that was read or set to 0 or more is written.
    if (m_workflowServiceSessionMins >= 0)
    {
      attributeList1.add(new Attribute(_attributeNames[6],
          Integer.valueOf(m_workflowServiceSessionMins)));
    }
    // The original URL may still be null if readConfig did not run first, so it is passed
    // as the argument to equals.
    if ((m_worklistApplicationURL != null)
        && (m_worklistApplicationURL.length() > 0) 
        && !m_worklistApplicationURL.equals(m_originalWorklistApplicationURL))
    {
      attributeList1.add(new Attribute(_attributeNames[5], m_worklistApplicationURL));
    }

    // A blank pushback assignee or realm mapping is never sent, so these cannot be cleared from
    // here.
    if ((m_pushbackAssignee != null)
        && (m_pushbackAssignee.length() > 0))
    {
      attributeList1.add(new Attribute(_attributeNames[3], m_pushbackAssignee));
    }
    
    if ((m_portalRealmMapping != null)
        && (m_portalRealmMapping.length() > 0))
    {
      attributeList1.add(new Attribute(_attributeNames[2], m_portalRealmMapping));
    }
    
    
    // Set config attributes set
    if (attributeList1.size() > 0)
      masConn.setAttributes(_taskConfigObjectName, attributeList1);
    
    
    // Delete functions if present
    deleteDynamicAssignmentFunction();
    
    // Add new functions
    if ((newDynamicAssignmentList != null)
        && (newDynamicAssignmentList.size() > 0))
    {      
      for (DynamicAssignmentFunction func: newDynamicAssignmentList)
      {
        createDynamicAssignmentFunction(masConn, func.getName(), 
            func.getClasspath(), func.getProperties());
      } 
    }
    
    // Add properties to existing functions or new functions, if present
    if ((dynamicAssignmentList != null) &&
        (dynamicAssignmentList.size() > 0))
    {
      for (DynamicAssignmentFunction fn : dynamicAssignmentList)
      {
        updateDynamicAssignFnProperties(masConn, fn.getName(), 
            fn.getClasspath(), fn.getProperties());
      }
    }
    
    
    if ((taskAutoReleaseList != null) &&
        (taskAutoReleaseList.size() > 0))     
    {
      // Fetched once; every staged entry is matched against this same array.
      ObjectName[] taskAutoReleaseConfigurations = (ObjectName[]) masConn
          .getAttribute(_taskConfigObjectName, "TaskAutoReleaseConfigurations");

      for (TaskAutoReleaseConfig taskAutoReleaseObj: taskAutoReleaseList)      
        saveTaskAutoReleaseConfig(masConn, 
            taskAutoReleaseConfigurations,
            taskAutoReleaseObj.getPriority(),
            taskAutoReleaseObj.getPercentageOfExpiration(),
            taskAutoReleaseObj.getDefaultDuration());            
    }
    
    // Emptied after saving, so a second updateConfig without a read saves no auto-release entries
    // and the getter returns an empty list.
    if (taskAutoReleaseList != null)
      taskAutoReleaseList.clear();
    
  }
  
  /**
   * Reads Priority of each config MBean one call at a time and writes percentage and duration to
   * every MBean whose priority equals a_priority; with no match nothing is written. Priority
   * itself is never changed.
   */
  public void saveTaskAutoReleaseConfig(MBeanServerConnection masConn, 
      ObjectName[] taskAutoReleaseConfigurations,
      int a_priority,
      int a_percentageOfExpiration,
      String a_defaultDuration) throws JMException, IOException
  {
    int length = taskAutoReleaseConfigurations.length;
    for(int i = 0; i < length; ++i)
    {
      ObjectName obj = taskAutoReleaseConfigurations[i];
      int priority = ((Integer)masConn.getAttribute(obj, "Priority")).intValue();
      if (a_priority == priority)
      {
        AttributeList attrList = new AttributeList();
        attrList.add(new Attribute( "PercentageOfExpiration", Integer.valueOf(a_percentageOfExpiration)));
        attrList.add(new Attribute( "DefaultDuration", a_defaultDuration));
        masConn.setAttributes(obj, attrList );
      }
    }
    System.out.println("saveTaskAutoReleaseConfig done!!");        
  }




  /**
   * Creates the function by name and classpath, then adds its properties, which requires finding
   * the new function MBean again by those two values.
   */
  public void createDynamicAssignmentFunction(MBeanServerConnection masConn,
      String functionName,
      String classpath, List<FunctionProperty> functionParams) throws JMException, IOException
  {

    masConn.invoke(_taskConfigObjectName, "createDynamicAssignmentFunction", new Object[] {
        functionName, classpath }, new String[] { "java.lang.String", "java.lang.String" });  
 
    System.out.println("createDynamicAssignmentFunction done for function");
    // Attach the properties to the newly created function
    addDynamicAssignFnProperties(masConn, _taskConfigObjectName, functionName, classpath, functionParams);
  }
  
  /**
   * Re-reads the function MBean list, and for every function whose name and classpath both equal
   * the arguments, calls addProperty once per given property. An empty or null property list
   * returns before any JMX call.
   */
  public void addDynamicAssignFnProperties(
      MBeanServerConnection masConn, 
      ObjectName taskConfigON,
      String a_name,
      String a_class,
      List<FunctionProperty> functionParams) throws JMException, IOException
  {
    if ((functionParams == null) || (functionParams.size() <= 0))
      return;
    
    /*
     * Get the attributes of the object and get a reference to the function object
     */
    ObjectName[] dynamicAssignmentFunctions = (ObjectName[]) masConn
        .getAttribute(_taskConfigObjectName, "DynamicAssignmentFunctions");
    int length = dynamicAssignmentFunctions.length;
    for (int i = 0; i < length; ++i)
    {
      ObjectName obj = dynamicAssignmentFunctions[i];
      AttributeList attrList = masConn
          .getAttributes(
              obj,
              new String[] { this._dynamicAssignmentFunctionAttributeNames[0],
                  this._dynamicAssignmentFunctionAttributeNames[1],
                  this._dynamicAssignmentFunctionAttributeNames[2] });
      String name = (String) ((Attribute) attrList.get(0)).getValue();
      String classpath = (String) ((Attribute) attrList.get(1)).getValue();
      // A function matching only by name is not touched; both values must match.
      if (name.equals(a_name) && classpath.equals(a_class))
      {
        for (FunctionProperty prop : functionParams)
        {
          String paramName = prop.getName();
          String paramValue = prop.getValue();
          masConn.invoke(obj, "addProperty", new Object[] { paramName, paramValue }, new String[] {
              "java.lang.String", "java.lang.String" });
        }
      }
    }
  }

  /**
   * For each function matching name and classpath, sets the value of an existing property with the
   * same name or adds it, then removes server properties not in the given list. Example: server
   * has a=1 and b=2, list has a=5 and c=3; a becomes 5, c is added, b is removed. A null list
   * returns early; an empty list removes all properties.
   */
  public void updateDynamicAssignFnProperties(
      MBeanServerConnection masConn, 
      String a_name,
      String a_class,
      List<FunctionProperty> functionParams) throws JMException, IOException
  {
    if (functionParams == null)
      return;
    
    /*
     * Get the attributes of the object and get a reference to the function object
     */
    ObjectName[] dynamicAssignmentFunctions = (ObjectName[]) masConn
        .getAttribute(_taskConfigObjectName, "DynamicAssignmentFunctions");
    int length = dynamicAssignmentFunctions.length;
    for (int i = 0; i < length; ++i)
    {
      ObjectName obj = dynamicAssignmentFunctions[i];
      AttributeList attrList = masConn
          .getAttributes(
              obj,
              new String[] { this._dynamicAssignmentFunctionAttributeNames[0],
                  this._dynamicAssignmentFunctionAttributeNames[1] });
      String name = (String) ((Attribute) attrList.get(0)).getValue();
      String classpath = (String) ((Attribute) attrList.get(1)).getValue();
      if (name.equals(a_name) && classpath.equals(a_class))
      {
        for (FunctionProperty prop : functionParams)
        {
          String paramName = prop.getName();
          String paramValue = prop.getValue();
          boolean paramFound = false;
          // Re-read for each desired property so one added in an earlier pass is found and updated
          // rather than added twice.
          ObjectName[] propertiesList = (ObjectName[]) masConn
              .getAttribute(obj, "Properties");
          int propLength = propertiesList.length;
            
          for (int pIndex = 0; pIndex < propLength; ++pIndex)
          {
            ObjectName propsON = propertiesList[pIndex];
            String propName = (String) masConn.getAttribute(propsON, "Name");
            // Properties with a null or empty name never match and are left for the removal pass.
            if ((propName != null) && (propName.length() > 0)) 
            {
              if (propName.equals(paramName))
              {
                paramFound = true;
                masConn.setAttribute(propsON, new Attribute("Value", paramValue) );
                break;
              }
            }     
          }
          
          if (!paramFound || (propLength <= 0))
          {
            masConn.invoke(obj, "addProperty", new Object[] { paramName, paramValue }, new String[] {
                "java.lang.String", "java.lang.String" });
          }
            
        }
        
        // Remove all extra properties
        ObjectName[] propertiesList = (ObjectName[]) masConn
            .getAttribute(obj, "Properties");
        int propLength = propertiesList.length;
        
        for (int pIndex = 0; pIndex < propLength; ++pIndex)
        {
          ObjectName propsON = propertiesList[pIndex];
          String propName = (String) masConn.getAttribute(propsON, "Name");
          String propValue = (String) masConn.getAttribute(propsON, "Value");
          // Built with the function name first so contains can compare it against the caller's
          // entries through FunctionProperty.equals.
          FunctionProperty prop = new FunctionProperty(a_name, propName, propValue);
          // If this property is not in the list then delete it
          if (!functionParams.contains(prop))
          {
            // Removal is by name, so a property whose value differs from the list is removed too.
            masConn.invoke(obj, "removeProperty", new Object[] { propName }, 
                new String[] { "java.lang.String" });
          }
        }        
      }
    }
    
  }
  
  /**
   * Invokes the config MBean's delete operation once per staged name, using the connection from
   * getMasConn rather than the one updateConfig holds.
   */
  public void deleteDynamicAssignmentFunction() throws JMException, IOException
  {
    if ((deletedDynamicAssignmentList == null) 
        || (deletedDynamicAssignmentList.size() <= 0))
      return;
    
    MBeanServerConnection masConn = getMasConn();
    for (String functionName: deletedDynamicAssignmentList)
    {
      masConn.invoke(_taskConfigObjectName, "deleteDynamicAssignmentFunction", new Object[] {
          functionName}, new String[] { "java.lang.String"} );   
    }
    
    System.out.println("Done .. deleteDynamicAssignmentFunctions");
  }
  
  
  /**
   * @return the m_customClasspathURL
   */
  public String getCustomClasspathURL()
  {
    return m_customClasspathURL;
  }

  /**
   * @param a_customClasspathURL the m_customClasspathURL to set
   */
  public void setCustomClasspathURL(String a_customClasspathURL)
  {
    this.m_customClasspathURL = a_customClasspathURL;
  }

  /**
   * A nested class to store the value of a name and value pair from the properties page
   * of the dynamic assignment function.
   */
  public static class NVP {
    private String name;
    private String value;
    
    public NVP( String name , String value ) {
      this.name  = name;
      this.value = value;
    }    
    public String getName() { return name; }
    public String getValue() { return value; }
  }
  
  /**
   * Copies the properties of only the first function in the view into NVP pairs.
   * dynamicAssignmentList must be non-null, which readDynamicAssignmentFunctions or the setter
   * ensures.
   */
  public List getFunctionProperties()
  {
    functionProperties = new ArrayList();

    int INDEX_OF_FIRST_ELEMENT = 0;
    if ( ! dynamicAssignmentList.isEmpty() ) {
      DynamicAssignmentFunction dafObj = dynamicAssignmentList.get( INDEX_OF_FIRST_ELEMENT );
      List<FunctionProperty> hm = dafObj.getProperties();
      for( FunctionProperty prop : hm ) {
        String fName = prop.getName();
        String fValue = prop.getValue();
        functionProperties.add(new NVP( fName , fValue ) );
      }
    }
    return functionProperties;
  }
  
  /**
   * @return the m_actionableEmailAccount
   */
  public String getActionableEmailAccount()
  {
    return m_actionableEmailAccount;
  }

  /**
   * @param actionableEmailAccount
   *            the m_actionableEmailAccount to set
   */
  public void setActionableEmailAccount(String actionableEmailAccount)
  {
    m_actionableEmailAccount = actionableEmailAccount;
  }

  /**
   * @return the m_assigneeDelimiter
   */
  public String getAssigneeDelimiter()
  {
    return m_assigneeDelimiter;
  }

  /**
   * @param delimiter
   *            the m_assigneeDelimiter to set
   */
  public void setAssigneeDelimiter(String delimiter)
  {
    m_assigneeDelimiter = delimiter;
  }

  /**
   * Returns the live list, so caller changes show up in the next property sync.
   */
  public ArrayList<DynamicAssignmentFunction> getDynamicAssignmentFunctions() {
    return dynamicAssignmentList;
  }
  
  public void setDynamicAssignmentFunctions(ArrayList<DynamicAssignmentFunction> dynamicAssignmentList) {
    this.dynamicAssignmentList = dynamicAssignmentList;
  }
   
  /**
   * dynamicAssignmentList must already exist; this method does not create it.
   */
  public void addDynamicAssignmentFunction(DynamicAssignmentFunction func) {
    dynamicAssignmentList.add(func);
  }

  /**
   * @return the m_portalRealmMapping
   */
  public String getPortalRealmMapping()
  {
    return m_portalRealmMapping;
  }

  /**
   * @param portalRealmMapping
   *            the m_portalRealmMapping to set
   */
  public void setPortalRealmMapping(String portalRealmMapping)
  {
    m_portalRealmMapping = portalRealmMapping;
  }

  /**
   * @return the m_pushbackAssignee
   */
  public String getPushbackAssignee()
  {
    return m_pushbackAssignee;
  }

  /**
   * @param pushbackAssignee
   *            the m_pushbackAssignee to set
   */
  public void setPushbackAssignee(String pushbackAssignee)
  {
    m_pushbackAssignee = pushbackAssignee;
  }

  /**
   * @return the m_shortHistoryActions
   */
  public String[] getShortHistoryActions()
  {
    return m_shortHistoryActions;
  }
  
  public ArrayList<TaskAutoReleaseConfig> getTaskAutoReleaseConfigurations()
  {
    return taskAutoReleaseList;
  }


  /**
   * @return the m_workflowServiceSessionMins
   */
  public int getWorkflowServiceSessionMins()
  {
    return m_workflowServiceSessionMins;
  }

  /**
   * @param a_workflowServiceSessionMins
   *            the m_workflowServiceSessionMins to set
   */
  public void setWorkflowServiceSessionMins(int a_workflowServiceSessionMins)
  {
    m_workflowServiceSessionMins = a_workflowServiceSessionMins;
  }

  /**
   * @return the m_worklistApplicationURL
   */
  public String getWorklistApplicationURL()
  {
    return m_worklistApplicationURL;
  }

  /**
   * @param worklistApplicationURL
   *            the m_worklistApplicationURL to set
   */
  public void setWorklistApplicationURL(String worklistApplicationURL)
  {
    m_worklistApplicationURL = worklistApplicationURL;
  }
  
  
  /**
   * Staging in both lists makes the function appear at once in the view and be created on the next
   * updateConfig.
   */
  public void addNewDynamicAssignmentFunction(DynamicAssignmentFunction func)
  {
    if (newDynamicAssignmentList == null)
      newDynamicAssignmentList = new ArrayList<DynamicAssignmentFunction>();
    newDynamicAssignmentList.add(func);
    addDynamicAssignmentFunction(func);
  }
  
  /**
   * Removes the first entry with the given name from the view and from the staged new list, then
   * records the name for deletion even when the function existed only locally.
   */
  public void removeDynamicAssignmentFunction(String funcName)
  {
    if (dynamicAssignmentList != null)
    {
      Iterator iterator = dynamicAssignmentList.iterator();
      while (iterator.hasNext())
      {
        DynamicAssignmentFunction fn = (DynamicAssignmentFunction)iterator.next();
        if (fn.getName().equals(funcName))
        {
          // The loop breaks right after removing, so the iterator is not used again after the list
          // changes.
          dynamicAssignmentList.remove(fn);
          break;
        }        
      }
    }
    if (newDynamicAssignmentList != null)
    {
      Iterator iterator = newDynamicAssignmentList.iterator();
      while (iterator.hasNext())
      {
        DynamicAssignmentFunction fn = (DynamicAssignmentFunction)iterator.next();
        if (fn.getName().equals(funcName))
        {
          newDynamicAssignmentList.remove(fn);
          break;
        }
      }
    }
    if (deletedDynamicAssignmentList == null)
      deletedDynamicAssignmentList = new ArrayList<String>();
    // Duplicate names are kept, so removing the same name twice sends two delete calls.
    deletedDynamicAssignmentList.add(funcName);
  }

  /**
   * Key of each bulk result map holding the ObjectName that the entry describes.
   */
  public static final String BULK_MBEAN_RESULT_OBJECTNAME = "Result:ObjectName";
  /**
   * Key of each bulk result map holding that MBean's AttributeList, which can be null.
   */
  public static final String BULK_MBEAN_RESULT_RETURNVALUE = "Result:ReturnValue";
}
