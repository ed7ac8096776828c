/*
 * Builds a SystemInstance for a set of target GUIDs by reading their rows from
 * GP_EMAS_EXALOGIC_COMPONENTS, turning each row into model target objects through reflection, and
 * linking them into a hierarchy. Which classes to create, which setters to call and which columns
 * feed them all come from the ComponentBuilderHandler metadata of the current component.
 * populateSystemInstance first handles the primary component's rows, then, if the metadata names a
 * dependant component, that component's rows. Both passes write into the shared systemTargets map,
 * so targets already created by one pass are reused rather than duplicated. The collected targets
 * then become a SystemInstance that each handler customizes in turn.
 */
package oracle.sysman.as.exalogic.oplan.emdriver;

import java.io.IOException;
import java.lang.reflect.Method;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.BaseClass;
import model.SystemInstance;
import model.common.AbstractBaseTarget;
import model.exalogic.ExalogicBase;
import model.exalogic.ExalogicSystem;
import model.exalogic.IBGatewaySwitch;
import model.exalogic.KeyValuePair;
import model.exalogic.StorageHead;
import model.exalogic.UserCredentials;

import oracle.opatch.system.automation.jaxb.PhaseType;
import oracle.oplan.sdk.cookies.SkipTargetCookie;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.Component;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.MethodMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelEntityMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OSysModelHeirarchyMetadata;
import oracle.sysman.as.exalogic.oplan.emdriver.ExalogicMetadata.OsysInstanceType;
import oracle.sysman.as.exalogic.oplan.emdriver.compbuilder.ComponentBuilderHandler;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This Class is responsible for populating SystemInstance Object for desired
 * exalogic component. It fetches the properties of the given targets from
 * the repository, creates model instances and sets properties to those instances.
 */
public class ExalogicSystemInstancePopulator
{

  /**
   * Shared logger; every failure path logs at severe level before rethrowing.
   */
  private static final Logger LOGGER = Logger
      .getLogger(ExalogicSystemInstancePopulator.class);
  /**
   * Source of all model metadata lookups; populateSystemInstance temporarily points it at the
   * dependant component's handler, so helpers must be called only while it holds the intended
   * component.
   */
  private ComponentBuilderHandler componentBuilderHandler;
  /**
   * Primary component this populator was built for; a fresh handler is derived from it in the
   * constructor.
   */
  private Component component;
  /**
   * Repository connection used by both queries; statements and result sets are closed here, but
   * the connection itself is not.
   */
  private Connection connection;
  /**
   * Targets created so far, grouped by Exalogic system GUID or rack name depending on each model's
   * instance type; it is the only store read by createSystemInstance.
   */
  private Map<String, Set<AbstractBaseTarget>> systemTargets;

  /**
   * @param p_component
   * @param p_connection
   */
  public ExalogicSystemInstancePopulator(Component p_component,
      Connection p_connection)
  {
    component = p_component;
    connection = p_connection;
    // The handler is built once per populator, so the component passed here fixes the primary
    // metadata for every later call.
    componentBuilderHandler = new ComponentBuilderHandler(component);
    systemTargets = new HashMap<String, Set<AbstractBaseTarget>>();
  }

  /**
   * This method returns Populated system instance for the given targets
   * 
   * @param p_targetGUIDs
   * @return
   * @throws ExalogicSystemInstancePopulatorException
   */
  public SystemInstance populateSystemInstance(Set<String> p_targetGUIDs)
      throws ExalogicSystemInstancePopulatorException
  {
    Map<String, Map<String, String>> l_depComponentPropertyMap = null;
    SystemInstance l_systemInstance = null;
    ComponentBuilderHandler l_depComponentBuilderHandlerRef = null;
    ComponentBuilderHandler l_componentBuilderHandlerRef;
    Set<String> l_depTargetGuids = null;
    List<Class> l_targetsToSkip = null;
    Component l_dependantComponent = null;

    // get target properties
    try
    {
      /*
       * Initialize this component targets
       */
      systemTargets = new HashMap<String, Set<AbstractBaseTarget>>();

      /*
       * Get this component target properties
       */
      Map<String, Map<String, String>> l_componentPropertyMap = getTargetProperties(
          component, p_targetGUIDs);

      // Fills systemTargets with the primary component's targets before any dependant targets
      // exist, so dependant rows later find and reuse these instances.
      constructOSysTargetsHeirarchy(l_componentPropertyMap);

      /*
       * Get Dependant componnet
       */
      l_dependantComponent = componentBuilderHandler
          .getDependantComponentMetadata();

      // Kept so the primary handler can be restored after the dependant pass and used for
      // customization even though the field is reassigned.
      l_componentBuilderHandlerRef = componentBuilderHandler;

      /*
       * Get Dependant components targets
       */
      if (null != l_dependantComponent)
      {
        // This reassignment lasts until the dependant targets are built. Until then every helper
        // that reads the field uses the dependant component's metadata; the field is then set back
        // to the primary handler.
        componentBuilderHandler = new ComponentBuilderHandler(l_dependantComponent);

        // Kept separately so the dependant handler can still customize the instance after the
        // field is restored to the primary handler.
        l_depComponentBuilderHandlerRef = componentBuilderHandler;

        // The dependant GUIDs are found through the Exalogic system of the primary targets, so
        // they cover every dependant-type component in that system.
        l_depTargetGuids = getDependantTargetGUIDs(p_targetGUIDs,
            l_dependantComponent);

        /*
         * Get Dependant component target properties
         */
        l_depComponentPropertyMap = getTargetProperties(component,
            l_depTargetGuids);
        
        // Runs with the dependant handler in the field, so the dependant metadata drives class
        // creation, and systemTargets is not reset between the two passes.
        constructOSysTargetsHeirarchy(l_depComponentPropertyMap);
        
        // Asked of the dependant handler while it is still in the field; these classes later
        // receive skip cookies.
        l_targetsToSkip = componentBuilderHandler
            .getTargetsToBeSkippedAsDepComponent();

        // Must run before createSystemInstance and the remaining helpers, which read the field and
        // expect the primary metadata.
        componentBuilderHandler = l_componentBuilderHandlerRef;
      }

      /*
       * Create system instance
       */
      l_systemInstance = createSystemInstance();

      // Null only when there is no dependant component, so cookies are only set on
      // dependant-component target types.
      if (null != l_targetsToSkip)
      {
        setSkipTargetCookie(l_targetsToSkip, l_systemInstance);
      }

      /*
       * Customize system instance with target properties
       */
      l_componentBuilderHandlerRef.customizeSystemInstance(l_systemInstance,
          p_targetGUIDs, l_componentPropertyMap);

      // Customization order is primary first, then dependant, both on the same SystemInstance.
      if (l_depComponentBuilderHandlerRef != null)
      {
        l_depComponentBuilderHandlerRef.customizeSystemInstance(l_systemInstance,
            l_depTargetGuids, l_depComponentPropertyMap);
      }
    }
    catch (ExalogicSystemInstancePopulatorException ex)
    {
      String l_errMsg = "Caught Exception while building system Instance for target GUIDs: " + p_targetGUIDs + ". ";

      LOGGER.severe(l_errMsg, ex);

      // Already of the declared type, so it is logged and rethrown unchanged instead of being
      // wrapped a second time.
      throw ex;

    }
    catch (Exception p_ex)
    {
      String l_errMsg = "Caught Exception while building system Instance for target GUIDs: " + p_targetGUIDs + ". ";

      LOGGER.severe(l_errMsg, p_ex);

      // Any other failure, including SQLException and IOException from the queries, is wrapped
      // into the declared exception type with the GUID set in its message.
      throw new ExalogicSystemInstancePopulatorException(l_errMsg, p_ex);
    }

    return l_systemInstance;
  }
 


  /**
   * This method will create a list of KeyValuePairs with the passed parameters
   * 
   * @param p_Key
   * @param p_Value
   * @return
   */
  private List<KeyValuePair> getKeyValuePair(String p_Key, String p_Value)
  {

    // Returned as a list so callers can pass it straight to addAll on a target's key-value pair
    // list.
    List<KeyValuePair> l_keyValuePairsList = new ArrayList<KeyValuePair>(1);
    KeyValuePair l_keyValuePair = new KeyValuePair();
    l_keyValuePair.setKey(p_Key);
    l_keyValuePair.setValue(p_Value);

    l_keyValuePairsList.add(l_keyValuePair);

    return l_keyValuePairsList;

  }

  /**
   * 
   * @param p_Component
   * @param p_TargetGUIDs
   * @return
   * @throws SQLException 
   * @throws IOException 
   */
  @SuppressWarnings("resource")
  protected Map<String, Map<String, String>> getTargetProperties(
      Component p_Component, Set<String> p_TargetGUIDs) throws SQLException, IOException
  {

    Set<String> l_TargetPropertyColumns = new HashSet<>();
    StringBuilder l_Placeholders = new StringBuilder();
    // The query uses one "?" per GUID, so three GUIDs give "?,?,?". An empty set returns an
    // empty map without querying.
    if (p_TargetGUIDs.isEmpty())
    {
      return new HashMap<String, Map<String, String>>();
    }
    // Builds exactly one placeholder per GUID, matching the bind loop below, which uses the set's
    // iteration order.
    for (int i = 0; i < p_TargetGUIDs.size(); i++)
    {
      if (i > 0)
      {
        l_Placeholders.append(',');
      }
      l_Placeholders.append('?');
    }
    // Selects every column, so the per-target property map gets one entry per returned column
    // except those skipped in getPropertiesMapFromResultSet.
    String l_Query = "Select * from GP_EMAS_EXALOGIC_COMPONENTS"
        + " where TARGET_GUID IN ("
        + l_Placeholders + ')';
    PreparedStatement p_Statement = null;
    ResultSet p_ResultSet = null;
    Map<String, Map<String, String>> l_TargetToPropertyMap = new HashMap<String, Map<String, String>>();

    try
    {
      p_Statement = connection.prepareStatement(l_Query);
      int l_Index = 1;
      // JDBC parameter indexes start at 1, so the first GUID binds to index 1.
      for (String l_Guid : p_TargetGUIDs)
      {
        p_Statement.setString(l_Index++, l_Guid);
      }
      p_ResultSet = p_Statement.executeQuery();
      // Column names are read once from the result set metadata and reused for every row.
      l_TargetPropertyColumns = ExalogicEMDriverUtil.getColumnsFromResultSet(p_ResultSet);

      while (p_ResultSet.next())
      {
        Map<String, String> l_PropertiesMap = getPropertiesMapFromResultSet(
            l_TargetPropertyColumns, p_ResultSet);
        // Rows are keyed by their TARGET_GUID column value; a GUID with no row is simply absent,
        // and a second row with the same GUID would replace the first.
        String l_TargetGUID = l_PropertiesMap.get("TARGET_GUID");
        l_TargetToPropertyMap.put(l_TargetGUID, l_PropertiesMap);
      }
    }
    catch (SQLException ex)
    {
      LOGGER
          .severe(
              "[ExalogicSystemInstancePopulator] Exception While trying to get target properties from repository");
      throw ex;
    }
    finally
    {
      // Runs on success and failure alike so the statement and result set are released even when
      // the query throws.
      JDBCUtil.close(p_Statement, p_ResultSet);
    }
    /* End of Target Property map construction */

    return l_TargetToPropertyMap;
  }

  /**
   * This method creates target instances and adds key-value pairs for all
   * targets
   * 
   * @param p_componentTargetPropertiesMap
   * @throws ExalogicSystemInstancePopulatorException
   */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private void constructOSysTargetsHeirarchy(
      Map<String, Map<String, String>> p_componentTargetPropertiesMap)
      throws ExalogicSystemInstancePopulatorException
  {
    AbstractBaseTarget l_OsysModelInstance;
    Set<AbstractBaseTarget> l_TargetsInBranch;
    // The order of this list matters: hierarchy mappings look up targets already added to the
    // current row's branch, so a model is only found if it was handled earlier in the same row.
    List<OSysModelEntityMetadata> l_OSysModels = componentBuilderHandler.getOsysModelsForHeirarchy();
    // Collects associations across all rows, grouped by hierarchy metadata and then by the target
    // that receives the others, and is only applied once every row has been processed.
    Map<OSysModelHeirarchyMetadata, Map<AbstractBaseTarget, Set<AbstractBaseTarget>>> l_TargetsHeirachyMapping = new HashMap<>();

    // each target construction starts from here
    // component properties
    for (Map.Entry<String, Map<String, String>> l_TargetProperties : p_componentTargetPropertiesMap.entrySet())
    {
      // add all targets
      Map<String, String> l_propertiesMap = l_TargetProperties.getValue();
      // These two columns choose the systemTargets bucket for the row's models, depending on each
      // model's instance type.
      String l_ExalogicSystemName = l_propertiesMap.get("EXALOGIC_SYSTEM_GUID");
      String l_rackName = l_propertiesMap.get("RACK_NAME");
      // Holds the targets created or reused for this one row; hierarchy mappings are derived only
      // from this set.
      l_TargetsInBranch = new HashSet<AbstractBaseTarget>();

      // each osysModill gets initiated from here
      for (OSysModelEntityMetadata l_OSysModelMetadata : l_OSysModels)
      {
        Set<AbstractBaseTarget> l_deployedTargets = null;
        String l_possibleDuplicateTragetMapKey = null;

        OsysInstanceType l_instanceType = componentBuilderHandler.getInstanceType(l_OSysModelMetadata);

        // System-level types share the bucket of their Exalogic system, and rack-level types share
        // the rack bucket; any other type gets a null key, which HashMap accepts, so all such
        // targets share one bucket.
        if (l_instanceType == OsysInstanceType.SINGLETON_PER_EXALOGIC_SYSTEM
            || l_instanceType == OsysInstanceType.EXALOGIC_SYSTEM_INSTANCE)
        {
          l_possibleDuplicateTragetMapKey = l_ExalogicSystemName;
        }
        else if (l_instanceType == OsysInstanceType.SINGLETON_PER_RACK
            || l_instanceType == OsysInstanceType.RACK_INSTANCE)
        {
          l_possibleDuplicateTragetMapKey = l_rackName;
        }

        // Buckets are created on first use and stay in the field, so later rows and the dependant
        // pass see earlier targets.
        l_deployedTargets = systemTargets.get(l_possibleDuplicateTragetMapKey);
        if (null == l_deployedTargets)
        {
          l_deployedTargets = new HashSet<AbstractBaseTarget>();
          systemTargets.put(l_possibleDuplicateTragetMapKey, l_deployedTargets);
        }

          // The target type id derived from this class is used to tell apart same-named targets of
          // different types.
          Class l_OSysClass = componentBuilderHandler.getOsysClass(l_OSysModelMetadata);

          l_OsysModelInstance = getTargetInstanceIfExists(l_deployedTargets,
              getTargetName(l_OSysModelMetadata, l_propertiesMap),
              ExalogicEMDriverUtil.getTargetTypeId(l_OSysClass),
              l_OSysModelMetadata);

          // An existing match is reused instead of created; HOST is never created in its own pass
          // and is only made below as the companion of another model.
          if (null == l_OsysModelInstance && l_OSysModelMetadata != OSysModelEntityMetadata.HOST)
          {
            l_OsysModelInstance = createOSysModelInstance(l_OSysModelMetadata, l_propertiesMap);

            l_deployedTargets.add(l_OsysModelInstance);

            // Each newly created model gets a host from the same row, reused when a host with the
            // same name and type id is already in the bucket.
            Class l_HostOSysClass = componentBuilderHandler.getOsysClass(OSysModelEntityMetadata.HOST);
            AbstractBaseTarget l_HostInstance = getTargetInstanceIfExists(
                l_deployedTargets,
                getTargetName(OSysModelEntityMetadata.HOST, l_propertiesMap),
                ExalogicEMDriverUtil.getTargetTypeId(l_HostOSysClass),
                OSysModelEntityMetadata.HOST);
            if (null == l_HostInstance)
            {
              l_HostInstance = createOSysModelInstance(
                  OSysModelEntityMetadata.HOST, l_propertiesMap);
              l_deployedTargets.add(l_HostInstance);
            }

            // Links the host by calling each association method listed in the HOST hierarchy
            // metadata on the new instance.
            associateInstances(l_OsysModelInstance,
                OSysModelEntityMetadata.HOST, l_HostInstance);

            l_TargetsInBranch.add(l_OsysModelInstance);

            AbstractBaseTarget l_AssociatedOsysModelInstance = null;
            // An associated model is always created new for each new primary instance and is given
            // the same host.
            OSysModelEntityMetadata l_AssociatedOsysModel = componentBuilderHandler.getAssociatedOsysModel(l_OSysModelMetadata);
            if (null != l_AssociatedOsysModel)
            {
              l_AssociatedOsysModelInstance = createOSysModelInstance(
                  l_AssociatedOsysModel, l_propertiesMap);
              associateInstances(l_AssociatedOsysModelInstance,
                  OSysModelEntityMetadata.HOST, l_HostInstance);

              l_deployedTargets.add(l_AssociatedOsysModelInstance);

              l_TargetsInBranch.add(l_AssociatedOsysModelInstance);
            }

            // Mappings are only recorded when a model is newly created; a reused instance joins
            // the branch but adds no mapping of its own.
            List<OSysModelHeirarchyMetadata> l_heirarchyMetadataList = componentBuilderHandler.getHeirarchyMetaDataList(l_OSysModelMetadata);

            if ((null != l_heirarchyMetadataList)
                && (!l_heirarchyMetadataList.isEmpty()))
            {
              for (OSysModelHeirarchyMetadata l_heirarchyMetadata : l_heirarchyMetadataList)
              {
                createHeirarchyMapping(l_heirarchyMetadata, l_TargetsInBranch,
                    l_TargetsHeirachyMapping);
              }
            }
          }
          else
          {
            // add the existing instance to targets in branch.
            l_TargetsInBranch.add(l_OsysModelInstance);
          }
      }
    }

    // All collected associations are applied once the branch of every row has been built.
    createTargetsHeirarchy(l_TargetsHeirachyMapping);
  }

  /**
   * This method creates target heirarchy mapping.
   * 
   * @param heirarchyMetadata
   * @param osysTargets
   * @param p_TargetsHeirachyMapping
   */
  private void createHeirarchyMapping(
      OSysModelHeirarchyMetadata heirarchyMetadata,
      Set<AbstractBaseTarget> osysTargets,
      Map<OSysModelHeirarchyMetadata, Map<AbstractBaseTarget, Set<AbstractBaseTarget>>> p_TargetsHeirachyMapping)
  {
    // A null metadata entry is ignored.
    if (null != heirarchyMetadata)
    {
      AbstractBaseTarget l_associatedTarget = getInstanceOfClassIfExists(
          heirarchyMetadata.getAssociatedTargetClass(), osysTargets);
      AbstractBaseTarget l_targetToBeAssociated = getInstanceOfClassIfExists(
          heirarchyMetadata.getTargetClassTobeAssoicated(), osysTargets);
      // Example: two rows whose branches share target S but hold X1 and X2 end up as this metadata
      // mapped to S with the set X1 and X2.
      Map<AbstractBaseTarget, Set<AbstractBaseTarget>> l_heirarchyAssociation = p_TargetsHeirachyMapping.get(heirarchyMetadata);
      if (null == l_heirarchyAssociation)
      {
        l_heirarchyAssociation = new HashMap<AbstractBaseTarget, Set<AbstractBaseTarget>>();
        p_TargetsHeirachyMapping.put(heirarchyMetadata, l_heirarchyAssociation);
      }

      // Each entry is put back after the add, so a set created here is stored even on first use.
      Set<AbstractBaseTarget> l_targets = l_heirarchyAssociation.get(l_associatedTarget);
      if (null == l_targets)
      {
        l_targets = new HashSet<AbstractBaseTarget>();
      }

      // A HashSet, so adding the same target twice for one receiver keeps only one entry.
      l_targets.add(l_targetToBeAssociated);
      l_heirarchyAssociation.put(l_associatedTarget, l_targets);
    }
  }

  /**
   * This method returns instance of the required class from a given set of
   * targets
   * 
   * @param p_classObj
   * @param p_targets
   * @return
   */
  @SuppressWarnings("rawtypes")
  private AbstractBaseTarget getInstanceOfClassIfExists(Class p_classObj,
      Set<AbstractBaseTarget> p_targets)
  {
    // Returns the first match in the set's iteration order, or null when no element is an instance
    // of the class.
    AbstractBaseTarget l_associatedTarget = null;
    for (AbstractBaseTarget l_target : p_targets)
    {
      // isInstance also matches subclasses of the requested class.
      if (p_classObj.isInstance(l_target))
      {
        l_associatedTarget = l_target;
        break;
      }
    }

    return l_associatedTarget;
  }

  /**
   * This method creates system instance with top most target.
   * 
   * @return
   */
  protected SystemInstance createSystemInstance()
  {
    List<BaseClass> l_targets = new ArrayList<>();
    ExalogicSystem l_exalogicSystem = null;

    // Flattens every bucket into one list; the list order follows HashMap and HashSet iteration.
    for (Map.Entry<String, Set<AbstractBaseTarget>> l_targetEntry : systemTargets.entrySet())
    {
      Set<AbstractBaseTarget> l_sysTargets = l_targetEntry.getValue();

      for (AbstractBaseTarget l_target : l_sysTargets)
      {
        // If several ExalogicSystem targets are present, the last one seen becomes the system
        // instance's top target, and null is passed when there are none.
        if (l_target instanceof ExalogicSystem)
        {
          l_exalogicSystem = (ExalogicSystem) l_target;
        }
        l_targets.add(l_target);
      }
    }

    SystemInstance l_systemInstance = new SystemInstance(l_targets,
        l_exalogicSystem);

    // mark the active storage head as master
    List<StorageHead> l_storageHeads = l_systemInstance.getTargetsOfType(StorageHead.class);
    // A null or empty result leaves storage heads untouched.
    if (null != l_storageHeads
        && !l_storageHeads.isEmpty())
    {
      for (StorageHead l_storageHead : l_storageHeads)
      {
        // A head is marked master only when its role list contains the exact string "active";
        // every other head is explicitly set to non-master.
        l_storageHead.setMaster(l_storageHead.getRoleList().contains(
            "active"));
      }
    }

    // set IsMaster KVP to switches
    List<IBGatewaySwitch> l_switches = l_systemInstance.getTargetsOfType(IBGatewaySwitch.class);
    // The first switch in the returned order gets isMaster true and the second gets false; any
    // further switches get no isMaster pair.
    if (null != l_switches
        && !l_switches.isEmpty())
    {
      ((l_switches.get(0)).getKeyValuePairs()).addAll(getKeyValuePair(
          "isMaster", "true"));
      if (l_switches.size() > 1)
      {
        ((l_switches.get(1)).getKeyValuePairs()).addAll(getKeyValuePair(
            "isMaster", "false"));
      }
    }

    return l_systemInstance;
  }

  /**
   * This method extracts target name property from the component properties map
   * 
   * @param l_OSysModelMetadata
   * @param l_propertiesMap
   * @return
   */
  private String getTargetName(
      OSysModelEntityMetadata l_OSysModelMetadata,
      Map<String, String> l_propertiesMap)
  {
    // Reads the column mapped to the SetName setter in this model's metadata, the same column that
    // sets the target's name when it is created.
    Map<MethodMetadata, String> l_methodToPropertyMap = componentBuilderHandler.getMethodToPropertyMap(l_OSysModelMetadata);
    String propertyValue = null;
    for (Map.Entry<MethodMetadata, String> l_methodToProperty : l_methodToPropertyMap.entrySet())
    {
          MethodMetadata l_methodMetaData = l_methodToProperty.getKey();
          // Returns null when the model has no SetName mapping or the row lacks that column, so
          // matching by name then finds nothing.
          if (l_methodMetaData == MethodMetadata.SetName)
          {
            propertyValue = l_propertiesMap.get(l_methodToProperty.getValue());
          }
        }
    return propertyValue;
  }

  /**
   * 
   * This method allows one to create instance of particular OSys model class.
   * And also enables to populate that instance with required data.
   * 
   * @param p_OSysModelMetadata
   * @param p_PropertiesMap
   * @return
   * @throws ExalogicSystemInstancePopulatorException
   */
  @SuppressWarnings({ "rawtypes" })
  private AbstractBaseTarget createOSysModelInstance(
      OSysModelEntityMetadata p_OSysModelMetadata,
      Map<String, String> p_PropertiesMap)
      throws ExalogicSystemInstancePopulatorException
  {
    // The class comes from the current handler's metadata, so the result depends on which handler
    // is in the field.
    Class l_osysModelClass = componentBuilderHandler.getOsysClass(p_OSysModelMetadata);

    Object l_osysModelInstance = null;

    // Instantiated reflectively, so every model class named in metadata must be creatable by
    // getInstanceOf.
    l_osysModelInstance = ExalogicEMDriverUtil.getInstanceOf(l_osysModelClass);

    Map<MethodMetadata, String> l_methodToPropertyMap = componentBuilderHandler.getMethodToPropertyMap(p_OSysModelMetadata);

    for (Map.Entry<MethodMetadata, String> l_methodToProperty : l_methodToPropertyMap.entrySet())
    {
      MethodMetadata l_methodMetaData = l_methodToProperty.getKey();
      String column = l_methodToProperty.getValue();
      String propertyValue = p_PropertiesMap.get(column);

      // Example: a comma-separated column holding "a,b" invokes the mapped method twice, once with
      // "a" and once with "b".
      if (componentBuilderHandler.isCommaSeparatedColumn(column) && (null != propertyValue))
      {
        List<String> list = new ArrayList<String>(Arrays.asList(propertyValue.split(",")));
        for (String value : list)
        {
          invokeMethod(l_osysModelClass, l_osysModelInstance, l_methodMetaData,value);
        }
      }
      else
      {
        // Other columns, and comma-separated ones whose value is null, call the method once with
        // the raw value, which may be null.
        invokeMethod(l_osysModelClass, l_osysModelInstance,l_methodMetaData, propertyValue);
      }
    }

    // adding key-value pairs
   Map<String, String> l_keyValueMetadata = componentBuilderHandler.getKeyValueMetadata(p_OSysModelMetadata);
    // Key-value pairs are only added when the model's metadata lists any.
    if ((l_keyValueMetadata != null) && (!l_keyValueMetadata.isEmpty()))
    {
      addKeyValuePairs(l_keyValueMetadata, l_osysModelClass, p_PropertiesMap,
          l_osysModelInstance);
    }

    // adding username as credentials
    updateUserName(p_OSysModelMetadata, p_PropertiesMap, l_osysModelInstance);

    // The cast assumes every configured model class extends AbstractBaseTarget.
    return (AbstractBaseTarget) l_osysModelInstance;
  }

  /**
   * This method associates target with other target.
   * 
   * @param p_osysModelInstance
   * @param p_OSysModelMetadata
   * @param p_InstanceTobeAssociated
   * @throws ExalogicSystemInstancePopulatorException
   */
  private void associateInstances(AbstractBaseTarget p_osysModelInstance,
      OSysModelEntityMetadata p_OSysModelMetadata,
      AbstractBaseTarget p_InstanceTobeAssociated)
      throws ExalogicSystemInstancePopulatorException
  {
    // The association methods come from the hierarchy metadata of the passed model type, not of
    // the receiving instance.
    List<OSysModelHeirarchyMetadata> p_HeirarchyMetadatatList = componentBuilderHandler.getHeirarchyMetaDataList(p_OSysModelMetadata);
    if ((null != p_HeirarchyMetadatatList)
        && (!p_HeirarchyMetadatatList.isEmpty()))
    {
      for (OSysModelHeirarchyMetadata l_heirachyMetadata : p_HeirarchyMetadatatList)
      {
        MethodMetadata l_associatedMethod = l_heirachyMetadata.getAssociatedMethod();
        // The runtime class of the instance is used to resolve the method, and every listed method
        // receives the same associated instance.
        invokeMethod(p_osysModelInstance.getClass(), p_osysModelInstance,
            l_associatedMethod, p_InstanceTobeAssociated);
      }
    }
  }

  /**
   * This method checks whether a matching target has already been added to
   * the given set of targets
   * 
   * @param p_addedTargets
   * @param p_targetName
   * @param p_componentType
   * @param p_OSysModelMetadata
   * @return
   */
  private AbstractBaseTarget getTargetInstanceIfExists(
      Set<AbstractBaseTarget> p_addedTargets, String p_targetName,
      String p_componentType, OSysModelEntityMetadata p_OSysModelMetadata)
  {
    AbstractBaseTarget result = null;
    for (AbstractBaseTarget l_target : p_addedTargets)
    {
      // Singleton types match any element of the model's class regardless of name, so each bucket
      // holds at most one of them.
      OsysInstanceType l_instanceType = componentBuilderHandler.getInstanceType(p_OSysModelMetadata);
      if (l_instanceType == OsysInstanceType.SINGLETON_PER_RACK
          || l_instanceType == OsysInstanceType.SINGLETON_PER_EXALOGIC_SYSTEM)
      {
        if (componentBuilderHandler.getOsysClass(p_OSysModelMetadata).isInstance(
            l_target))
        {
          result = l_target;
          break;
        }
      }
      else if (null != l_target.getName()
          && l_target.getName().equals(p_targetName))
      {
        // Other types match only when both name and target type id agree; targets with a null name
        // never match.
        if (l_target.getTargetTypeId().equals(p_componentType))
        {
          result = l_target;
          break;
        }
      }
    }
    return result;
  }

  /**
   * This method associate the targets to it accordingly
   * 
   * @param systemTargetsAssociation
   * @throws ExalogicSystemInstancePopulatorException
   */
  private void createTargetsHeirarchy(
      Map<OSysModelHeirarchyMetadata, Map<AbstractBaseTarget, Set<AbstractBaseTarget>>> systemTargetsAssociation)
      throws ExalogicSystemInstancePopulatorException
  {
    // Runs after all rows are handled, so each receiver gets every associated target collected for
    // it across rows.
    for (Map.Entry<OSysModelHeirarchyMetadata, Map<AbstractBaseTarget, Set<AbstractBaseTarget>>> association : systemTargetsAssociation.entrySet())
    {
      OSysModelHeirarchyMetadata assocMetadata = association.getKey();
      Map<AbstractBaseTarget, Set<AbstractBaseTarget>> assocTargets = association.getValue();

      for (Map.Entry<AbstractBaseTarget, Set<AbstractBaseTarget>> assocTarget : assocTargets.entrySet())
      {
        AbstractBaseTarget sourceTarget = assocTarget.getKey();

        MethodMetadata associatedMethodMetadata = assocMetadata.getAssociatedMethod();

        // When a wrapper class is configured, a new wrapper object is set on the receiver before
        // the associated targets are added.
        Class wrapperCLass = assocMetadata.getWrapperClass();
        if (wrapperCLass != null)
        {
          // One new wrapper per receiver and per metadata entry, set through the configured
          // wrapper setter.
          Object wrapperInstance = ExalogicEMDriverUtil.getInstanceOf(wrapperCLass);
          invokeMethod(sourceTarget.getClass(), sourceTarget,
              assocMetadata.getWrapperSetterMethod(), wrapperInstance);
        }
        Set<AbstractBaseTarget> targetTobeAssociated = assocTarget.getValue();
        // The association method is called once for each associated target in the set.
        for (AbstractBaseTarget associatedTarget : targetTobeAssociated)
        {
          invokeMethod(sourceTarget.getClass(), sourceTarget,
              associatedMethodMetadata, associatedTarget);
        }
      }
    }
  }

  /**
   * This method invokes required method
   * 
   * @param p_classObj
   * @param p_instanceToBeInvoked
   * @param p_methodMetadata
   * @param p_param 
   * @throws ExalogicSystemInstancePopulatorException
   */
  @SuppressWarnings("rawtypes")
  private Object invokeMethod(Class p_classObj,
      Object p_instanceToBeInvoked, MethodMetadata p_methodMetadata,Object p_param)
      throws ExalogicSystemInstancePopulatorException
  {
    Object l_result = null;
    try
    {
      // Resolves the method from the metadata against the given class; a failure here is wrapped
      // like any invocation failure.
      Method l_method = ExalogicEMDriverUtil.getMethod(p_classObj, p_methodMetadata);
      // Metadata with no parameters calls the method with no arguments, and the passed parameter
      // is then used only by a chained method.
      if (p_methodMetadata.getParameters() == null)
      {
        l_result = l_method.invoke(p_instanceToBeInvoked);
      }
      else
      {
        l_result = l_method.invoke(p_instanceToBeInvoked, p_param);
      }

      // check whether it has any more method to be invoked
      MethodMetadata l_invokeOnResultMethod = p_methodMetadata.getInovkeOnResultMethod();
      // Chained metadata is invoked on this call's result with the same parameter, for example
      // adding a value to a collection returned by a getter.
      if (null != l_invokeOnResultMethod)
      {
        invokeMethod(l_result.getClass(), l_result, l_invokeOnResultMethod, p_param);
      }

    }
    catch (Exception p_ex)
    {
      // Any exception, including one from a chained call, is logged and rethrown as the declared
      // exception naming the method and class.
      String l_errMsgString = "[ExalogicSystemInstancePopulator]Exception occured while trying to Invoke method "
          + p_methodMetadata.getMethodName() + " from the class " + p_classObj.getName();
      LOGGER.severe(l_errMsgString + p_ex.getMessage(), p_ex);
      throw new ExalogicSystemInstancePopulatorException(l_errMsgString, p_ex);
    }
    return l_result;
  }

  

  /**
   * Returns the values of secondary Target GUIDs of the secondary component
   * 
   * @param p_targetGuids
   * @param p_dependantComp
   * @return
   * @throws SQLException 
   */

  @SuppressWarnings("resource")
  protected Set<String> getDependantTargetGUIDs(Set<String> p_targetGuids,
      Component p_dependantComp) throws SQLException
  {
    PreparedStatement l_statement = null;
    ResultSet l_resultSet = null;
    Set<String> l_DependantTargetGuids = new HashSet<String>();

    try
    {
      // An empty or null input returns an empty set without querying. The caller then gets an
      // empty property map for it.
      if (p_targetGuids != null && !p_targetGuids.isEmpty())
      {
        // Only the first GUID in iteration order is used; its Exalogic system determines the
        // dependant GUIDs.
        Iterator iter = p_targetGuids.iterator();
        String lFirstTargetGuid = (String) iter.next();

        // The WITH clause finds the system GUID of the given target, and the outer select returns
        // every component of that system whose COMPONENT_TYPE equals the dependant component's
        // type.
        String l_query = "WITH  EXALOGIC_GUID AS (SELECT DISTINCT EXALOGIC_SYSTEM_GUID FROM "
            + "GP_EMAS_EXALOGIC_COMPONENTS"
            + " WHERE TARGET_GUID = ?) "
            + "SELECT TARGET_GUID FROM "
            + "GP_EMAS_EXALOGIC_COMPONENTS"
            + " comps, EXALOGIC_GUID sysGuids WHERE comps.EXALOGIC_SYSTEM_GUID = sysGuids.EXALOGIC_SYSTEM_GUID AND COMPONENT_TYPE = ?";
        l_statement = connection.prepareStatement(l_query);
      
        l_statement.setString(1, lFirstTargetGuid);
        // The dependant type is bound as its toString form and must match the stored
        // COMPONENT_TYPE text.
        l_statement.setString(2, p_dependantComp.getComponentType().toString());
        l_resultSet = l_statement.executeQuery();

        while (l_resultSet.next())
        {
          // Collected into a set, so a GUID returned twice appears once.
          l_DependantTargetGuids.add(l_resultSet.getString(1));
        }
      }
    }
    catch (SQLException sqlEx)
    {
      LOGGER
          .severe(
              "[ExalogicSystemInstancePopulator] Exception While trying to get Dependant Target GUIDs from repository");
      throw sqlEx;
    }
    finally
    {
      // Runs on success and failure alike so JDBC resources are released even on a query error.
      JDBCUtil.close(l_statement, l_resultSet);
    }
    return l_DependantTargetGuids;
  }

  /**
   * Sets a SkipTargetCookie on the targets of the given classes to skip
   * building on those targets.
   * 
   * @param l_targetsToSkip
   * @param l_componentSystemInstance
   */
  private void setSkipTargetCookie(List<Class> l_targetsToSkip,
      SystemInstance l_componentSystemInstance)
  {
    // Each listed class is matched through getTargetsOfType on the finished system instance, so
    // only targets already present receive cookies.
    for (Class l_clazz : l_targetsToSkip)
    {
      // Every target of the class gets a cookie covering the pre-requisite, apply and post-apply
      // phases.
      List<AbstractBaseTarget> l_targets = l_componentSystemInstance.getTargetsOfType(l_clazz);
      for (AbstractBaseTarget l_target : l_targets)
      {
        // Cookie for Pre-Req, Apply and Post Apply
        // phases
        l_target.setProperty(new SkipTargetCookie(new PhaseType[] {
            PhaseType.PRE_REQ, PhaseType.APPLY, PhaseType.POST_APPLY }));
      }
    }
  }

  /**
   * This method will add key-value pairs to the target
   * @param p_keyValueMetadata
   * @param p_osysModelClass
   * @param p_propertiesMap
   * @param p_osysModelInstance
   * @throws ExalogicSystemInstancePopulatorException
   */
  @SuppressWarnings("rawtypes")
  private void addKeyValuePairs(
      Map<String, String> p_keyValueMetadata,
      Class p_osysModelClass, Map<String, String> p_propertiesMap,
      Object p_osysModelInstance)
      throws ExalogicSystemInstancePopulatorException
  {
    // Pairs are built in the metadata map's iteration order.
    List<KeyValuePair> keyValuePairList = new ArrayList<KeyValuePair>();
    String key, value;
    KeyValuePair kvp;

    for (Map.Entry<String, String> l_keyValue : p_keyValueMetadata.entrySet())
    {
      key = l_keyValue.getKey();
      // The metadata maps pair keys to column names, and the row value of that column becomes the
      // pair value.
      value = p_propertiesMap.get(l_keyValue.getValue());

      // Columns missing from the row or holding null produce no pair.
      if (value != null)
      {
        kvp = new KeyValuePair();
        kvp.setKey(key);
        kvp.setValue(value);
        keyValuePairList.add(kvp);
      }
    }
    // The list goes through the GetKeyValuePairs metadata, which may call a getter and pass the
    // list to a method chained on its result.
    invokeMethod(p_osysModelClass, p_osysModelInstance,
        MethodMetadata.GetKeyValuePairs, keyValuePairList);
  }

  /**
   * This method updates username for specific osys model.
   * 
   * @param p_OSysModelMetadata
   * @param p_PropertiesMap
   * @param p_osysModelInstance
   */
  private void updateUserName(OSysModelEntityMetadata p_OSysModelMetadata,
      Map<String, String> p_PropertiesMap, Object p_osysModelInstance)
  {
    // Only models with a username column configured receive credentials.
    String l_usernameColumn = componentBuilderHandler.getUsernameColumn(p_OSysModelMetadata);
    if (l_usernameColumn != null)
    {

      // A new credential is appended on each call, and its user name may be null if the row lacks
      // the column.
      UserCredentials userCreds = new UserCredentials();
      userCreds.setUserName(p_PropertiesMap.get(l_usernameColumn));

      ((ExalogicBase) p_osysModelInstance).getEndUserCredentials().add(
          userCreds);

    }

  }

  /**
   * This method creates a key value pair map with column name as key and column
   * values as value
   * 
   * @param p_ColumnNames
   * @param p_ResultSet
   * @return
   * @throws IOException 
   * @throws SQLException 
   */
  private Map<String, String> getPropertiesMapFromResultSet(
      Set<String> p_ColumnNames, ResultSet p_ResultSet) throws IOException, SQLException
  {
    String l_Property = null;
    Map<String, String> l_propertiesMap = new HashMap<String, String>();
    try
    {
      // Either argument being null gives an empty map.
      if (null != p_ColumnNames && null != p_ResultSet)
      {
        for (String l_PropertyColumn : p_ColumnNames)
        {
          // The collection timestamp column is left out of the map.
          if ("LAST_COLLECTION_TIMESTAMP".equals(l_PropertyColumn))
          {
            continue;
          }
          else if ("XML_CONTENT".equals(l_PropertyColumn))
          {
            // XML_CONTENT is read as a CLOB and converted to a String; the converter may throw
            // IOException.
            Clob l_XMLContent = p_ResultSet.getClob(l_PropertyColumn);
            l_Property = ExalogicEMDriverUtil.getStringFromClob(l_XMLContent);
          }
          else
          {
            // Every other column is read as a String, so numbers and dates arrive in their JDBC
            // string form.
            l_Property = p_ResultSet.getString(l_PropertyColumn);
          }
          // Keys are column names exactly as returned by getColumnsFromResultSet, which is how
          // lookups such as TARGET_GUID and RACK_NAME find their values.
          l_propertiesMap.put(l_PropertyColumn, l_Property);
        }
      }
      return l_propertiesMap;
    }
    catch (SQLException sqlEx)
    {
      LOGGER.severe(
          "[ExalogicSystemInstancePopulator] Exception while trying to get CLOB data (XML content) from repository");
      throw sqlEx;
    }
    catch (IOException ioEx)
    {
      LOGGER
          .severe(
              "[ExalogicSystemInstancePopulator] Exception while getting String From Clob");
      throw ioEx;
    }
  }

}
