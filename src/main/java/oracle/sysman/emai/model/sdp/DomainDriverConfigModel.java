package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.faces.model.SelectItem;
import javax.management.MBeanInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

public class DomainDriverConfigModel extends EMASObject
{
   /** Bean Name */
   public static final String BEAN_NAME = "viewScope.emai_sdp_msgdomaindriver_config_model";

   /** JPS URL */
   public static final String         WLS_JPS_URL                          = "com.oracle.jps";

   /** JPS Credential ObjectName property value */
   public final static String         WLS_JPS_CREDENTIAL_CONFIGMBEAN       = "JpsCredentialStore";

   private static final String        HIDDEN_CREDENTIAL_KEY                = "__hidden_credential_key__";
   /** Mbean Domain for driver configuration */
   public static final String         DOMAIN_NAME                          = "oracle.ucs.messaging";
   /** Key prefix for driver account password */
   public static final String         DRIVER_PASSWORD_KEY_PREFIX           = "UMSDriver."; 

   public static final String         ALL_DELIV_TYPE_ATTR                  = "AllDeliveryTypes";
   public static final String         ALL_DRIVER_TYPE_ATTR                 = "DriverTypes";
   public static final String         ALL_DRIVER_CONF_ATTR                 = "DriverConfigs";
   public static final String         DRIVER_TYPE_ATTR                     = "Type";
   public static final String         DRIVER_COMMON_PROP_ATTR              = "Properties";
   public static final String         DRIVER_PROP_GROUP_ATTR               = "PropertyGroups";

   public static final String         DRIVER_ENTRY_TYPE                    = "type";
   public static final String         DRIVER_ENTRY_TYPE_LABEL              = "label";
   public static final String         DRIVER_ENTRY_COMMON_PROP             = "properties";
   public static final String         DRIVER_ENTRY_PROP_GROUP              = "propertyGroups";
   public static final String         PROP_NAME_FIELD                      = "name";
   public static final String         PROP_DESC_FIELD                      = "description";
   public static final String         PROP_LABEL_FIELD                     = "label";
   public static final String         PROP_MANDATORY_FIELD                 = "mandatory";
   public static final String         PROP_TYPE_FIELD                      = "type";
   public static final String         PROP_VALUE_FIELD                     = "value";
   public static final String         PROP_ENCODEDCRED_FIELD               = "encoded";
   public static final String         PROP_ALLOWED_VALUE_FIELD             = "allowedValues";
   public static final String         ALLOWEDVALUE_LABEL_FIELD             = "label";
   public static final String         ALLOWEDVALUE_VALUE_FIELD             = "value";

   public static final String         ADD_DRIVER_OP_NAME                   = "createDriverConfig";
   public static final String         REMOVE_DRIVER_OP_NAME                = "removeDriverConfig";
   public static final String         UPDATE_DRIVER_NAME_OP_NAME           = "updateDriverName";
   public static final String         GET_DRIVER_TEMPL_OP_NAME             = "getConfigTemplate";
   public static final String         GET_DRIVER_OP_NAME                   = "getDriverConfig";
   public static final String         SET_CONF_OP_NAME                     = "setConfiguration";
   public static final String         ADD_PROP_GROUP_OP_NAME               = "addPropertyGroup";

   /** s_log */
   private static Logger              s_log                                = Logger.getLogger(
                                                                                DomainDriverConfigModel.class,
                                                                                "oracle.sysman.emai.rsc.sdp.SDPLogRB");
   // table display type constants
   public static final String         TABLE_DISPLAY_FIRST                  = "first";
   public static final String         TABLE_DISPLAY_LAST                   = "last";

   // driver list model
   private List<DriverInfo>           drivers                              = new ArrayList<DriverInfo>();

   // current driver
   private DriverInfo                 currentDriver                        = null;

   // driver templates
   private HashMap<String, CompositeData>         templates               = null;

   // driver table display type
   private String                     driverDisplayType                    = TABLE_DISPLAY_FIRST;

   // selected driver rows
   private List<Integer>              selectedDriverIndexes                = new ArrayList<Integer>();

   // selected driver keys
   private RowKeySet                  selectedRowKeys                      = new RowKeySetImpl();

   // driver table sorting model
   private SortableModel              driverSortableModel                  = new SortableModel();

   // driver selected flag
   private boolean                    driverSelected                       = false;

   /** page mode (LIST, CREATE, EDIT) */
   private String                     pageMode                             = "LIST";


   // driver name for creation or update
   private String                     driverName                           = null;

   // driver type for creation or update
   private String                     driverType                           = null;

   // destination url after save or cancel
   private String                     returnDestination                    = "goto_ai/sdp/msgDomainDriverConfig";

   // selected driver name
   private String                     selectedDriverName                   = null;

   // driver types
   private List<SelectItem>           driverTypes                          = new ArrayList<SelectItem>();

   // list of Jps credential objects.
   private List<String>               credentialNames                      = new ArrayList<String>();
   
   // all available delivery types.
   private String[]               allDeliveryTypes                      = new String[0];
   
   // current available delivery types.
   private List<String>               availableTypes                     = new ArrayList<String>(); 

   // disclosure state for tree table
   private RowKeySet                  treeDisclosureState                  = new RowKeySetTreeImpl();

   // driver parameter tree flag
   private boolean                    isParamTree                          = false;

   // permission flags
   private boolean                    hasWritePermission                   = false;
   private boolean                    hasReadPermission                    = true;

   /*
    * MBean ObjectNames used by this model
    */
   private ObjectName                 driverConfigON                       = null;
   private ObjectName                 jpsCredStoreON                      = null;

   private String                      driverNameDesc                       = null;


   /**
    * Data initialization
    */
   public void initializeData()
   {
      // initialize the permission checkings
      initializePermissions();

      // initialize object names and driver types
      initializeDriverTypes();

      // A null page mode is treated as LIST.
      if ((pageMode == null) || pageMode.equals("LIST"))
      {
         drivers.clear();

         // init table sorting model
         driverSortableModel.setWrappedData(drivers);

         List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();
         sortCriteria.add(new SortCriterion(
               "driverName", true));
         driverSortableModel.setSortCriteria(sortCriteria);

         // init table selection
         selectedDriverIndexes.clear();
         selectedRowKeys.removeAll();
         selectedRowKeys.setCollectionModel(driverSortableModel);

         // load the driver data
         reloadData();
      }

      else if (pageMode.equals("CREATE"))
      {
         // The first CREATE builds a new driver. If a name was passed in, name and type are fixed
         // and read-only. Later calls only reset the existing driver.
         if (currentDriver == null)
         {
            // create a new driver
            currentDriver = new DriverInfo();

            if ((driverName != null) && !driverName.equals(""))
            {
               currentDriver.setDriverName(driverName);
               currentDriver.setDriverType(driverType);
               currentDriver.setDriverNameReadonly(true);
               currentDriver.setDriverTypeReadonly(true);

            }

         }
         else
         {
            currentDriver.reset();
         }

         // initialize driver type if it's empty
         if ("".equals(currentDriver.getDriverType()))
         {
            // This defaults to the first type and assumes driverTypes is not empty; an empty list
            // throws here.
            currentDriver.setDriverType((String) (driverTypes.get(0)
                  .getValue()));
         }

         // load template info
         populateTemplateInfo(currentDriver, currentDriver.getDriverType());

         // reload data
         drivers.clear();
         reloadData();
      }

      else if (pageMode.equals("EDIT"))
      {
         // create a new driver
         currentDriver = new DriverInfo();
         currentDriver.setDriverName(driverName);
         currentDriver.setDriverNameReadonly(true);
         currentDriver.setDriverTypeReadonly(true);

         // retrieve the configuration
         retrieveDriverInfo(currentDriver);

         // reload data
         drivers.clear();
         reloadData();
      }
   } // initializeData()

   /**
    * Initialize the permission
    */
   private void initializePermissions()
   {
      hasReadPermission = true;
      hasWritePermission = SDPUtil.checkWriteConfigRole(getTargetName(),
            getTargetType(), s_log);
   } // initializePermissions()

   /**
    * Initialize the tree disclosure state (disclose all expanded rows)
    * 
    * @param paramTreeModel
    */
   public void initInitialTreeState(ChildPropertyTreeModel paramTreeModel)
   {
      treeDisclosureState.setCollectionModel(paramTreeModel);
      // The current row key and index are saved first and restored at the end, so walking the tree
      // leaves the model positioned where the caller had it.
      Object oldRowKey = paramTreeModel.getRowKey();
      int oldIndex = paramTreeModel.getRowIndex();
      // A null row key points the model at the top level, which marks the root as disclosed.
      paramTreeModel.setRowKey(null);
      treeDisclosureState.setContained(true);

      for (int i = 0; i < paramTreeModel.getRowCount(); i++)
      {
         // The key is reset on every pass because the recursive walk moves the model into nested
         // containers.
         paramTreeModel.setRowKey(null);
         paramTreeModel.setRowIndex(i);
         treeDisclosureState.setContained(true);
         initializingTreeStatus(paramTreeModel);
      }

      paramTreeModel.setRowKey(oldRowKey);
      paramTreeModel.setRowIndex(oldIndex);
   }

   private void initializingTreeStatus(ChildPropertyTreeModel paramTreeModel)
   {
      if (!paramTreeModel.isContainer())
      {
         return;
      }

      paramTreeModel.enterContainer();

      int childCount = paramTreeModel.getRowCount();

      for (int i = 0; i < childCount; i++)
      {
         paramTreeModel.setRowIndex(i);
         Object rowKey = paramTreeModel.getRowKey();
         DriverParameterInfo info = null;
         
         try
         {
           // Rows that are not DriverParameterInfo, or that fail to load, are treated as
           // collapsed.
           info = (DriverParameterInfo) paramTreeModel
            .getRowData();
         }
         catch (Exception e)
         {
           // no-op;
         }
         if ((info != null) && (info.getExpanded()))
         {
            treeDisclosureState.add(rowKey);
            // The model is moved back to this row before recursing, so the child walk enters the
            // right container.
            paramTreeModel.setRowKey(rowKey);
            initializingTreeStatus(paramTreeModel);
         }
      }

      // Every enterContainer must be paired with exitContainer to return to the parent level.
      paramTreeModel.exitContainer();
   }

   /**
    * Set the object names used by this model
    * 
    * @param masConn
    * @throws MalformedObjectNameException
    */
   private void setConfigObjectNames(MBeanServerConnection masConn)
         throws MalformedObjectNameException
   {
      // objectname for driver configuration
      Map<String, String> driverProps = new HashMap<String, String>();
      driverProps.put("type", "UmsDomainConfig");
      driverProps.put("name", "UmsDomainConfiguration");

      driverConfigON = JMXUtil.createObjectName(DOMAIN_NAME, driverProps, false);

      // objectname for wallet (Jps Credential store)
      if (jpsCredStoreON == null)
      {
         Map<String, String> jpsProps = new HashMap<String, String>();
         jpsProps.put("type", WLS_JPS_CREDENTIAL_CONFIGMBEAN);
         jpsCredStoreON = JMXUtil.createObjectName(WLS_JPS_URL, jpsProps,
               false);
      }
   }

   /**
    * Initialize the driver types
    */
   private void initializeDriverTypes()
   {
      MBeanServerConnection masConn = getMasConn();

      // Only a log entry is written here and processing continues. setConfigObjectNames does not
      // use the connection, so the ObjectNames are still built.
      if (masConn == null)
      {
         s_log.severe("No JMX Connection");
      }

      try
      {
         setConfigObjectNames(masConn);
      }
      catch (Throwable t)
      {
         if (s_log.isFineEnabled())
         {
            s_log.fine("Error getting the configuration for "
                  + getTargetName(), t);
         }
      }

      if (driverConfigON != null)
      {
         try
         {
            // declare domain configuration
            driverTypes.clear();

            // retrieve driver types
            String[] allDriverTypes = (String[]) JMXUtil.getAttributeValue(
                  masConn, driverConfigON, ALL_DRIVER_TYPE_ATTR);

            if (allDriverTypes == null)
            {
               // no driver types found (unexpected)
               if (s_log.isFinerEnabled())
               {
                  s_log.finer("The driver types are empty.");
               }
            }
            else
            {
               // get templates for all driver types, and prepare selectItem's
               templates = retrieveDriverTemplates(allDriverTypes);

               for (int i = 0; i < allDriverTypes.length; i++)
               {
                  // This assumes every type has a template. A type whose template failed to load
                  // gives null here, and the exception ends the loop.
                  CompositeData templ = templates.get(allDriverTypes[i]);
                  String typeLabel = (String) templ
                        .get(DRIVER_ENTRY_TYPE_LABEL);
                  driverTypes.add(new SelectItem(allDriverTypes[i], typeLabel));
               } // for
            } // else
            //get all available delivery types
            allDeliveryTypes  = (String[]) JMXUtil.getAttributeValue(
                    masConn, driverConfigON, ALL_DELIV_TYPE_ATTR);
            //initialize all available delivery types  
            availableTypes.clear();
            // A null delivery-type attribute throws here and is caught below, which leaves
            // availableTypes empty.
            for(int i=0 ;  i < allDeliveryTypes.length; i++){
                  //add all available delivery types to the list of currentAvailableDeliveryTypes 
                  availableTypes.add(allDeliveryTypes[i]);
            } 
        
         }
         catch (Throwable t)
         {
            if (s_log.isFineEnabled())
            {
               s_log.fine("Error getting the driver types for "
                     + getTargetName(), t);
            }
         }
      }
   } // initializeDriverTypes()

   /**
    * reload all data on demand
    */
   private void reloadData()
   {
      // reload configured drivers
      reloadDrivers(getMasConn());

      // reload the list of credentials
      credentialNames = SDPUtil.getCredentialsListForFolder(getMasConn(),
            jpsCredStoreON, "UCS", DRIVER_PASSWORD_KEY_PREFIX);
   } // reloadData()

   /**
    * Reload all drivers
    * 
    * @param masConn
    */
   private void reloadDrivers(MBeanServerConnection masConn)
   {
      // check configMBean
      if (driverConfigON != null)
      {
         try
         {
            // declare domain configuration
            drivers.clear();

            // retrieve all driver ObjectNames
            DriverInfo driver = null;
            ObjectName[] allDriverONs = (ObjectName[]) JMXUtil
                  .getAttributeValue(masConn, driverConfigON,
                        ALL_DRIVER_CONF_ATTR);

            if (allDriverONs == null)
            {
               // no driver found (can happen)
               if (s_log.isFinerEnabled())
               {
                  s_log.finer("The call control drivers are empty.");
               }
            }
            else
            {
               // retrieve all individual drivers
               for (int i = 0; i < allDriverONs.length; i++)
               {
                  String dName = allDriverONs[i].getKeyProperty("name");
                  boolean isEdit = (pageMode != null)
                        && pageMode.equals("EDIT");

                  // read-in config for all drivers, except the one that we are
                  // currently editing
                  if (!isEdit || !dName.equals(driverName))
                  {
                     try
                     {
                        // create a temporary DriverInfo object.
                        DriverInfo newDriv = new DriverInfo();
                        newDriv.setDriverName(dName);

                        // retrieve driver type
                        String dType = (String) JMXUtil.getAttributeValue(
                              masConn, allDriverONs[i], DRIVER_TYPE_ATTR);
                        newDriv.setDriverType(dType);

                        // add template info if any
                        if (templates != null)
                        {
                           CompositeData templ = templates
                                 .get(dType);
                         
                           // A missing template for this type throws and is caught per driver, so
                           // that driver is left out of the list.
                           newDriv
                                 .setDriverTypeLabel((String) (templ
                                       .get(DRIVER_ENTRY_TYPE_LABEL)));
                        }

                        drivers.add(newDriv);
                     }

                     catch (Exception e)
                     {
                        if (s_log.isFineEnabled())
                        {
                           s_log.fine("Error getting the configuration for "
                                 + dName, e);
                        }
                     }
                  }
               }

            } // else

            // reset the driver selections
            resetDriverSelection();
         }

         catch (Throwable t)
         {
            if (s_log.isFineEnabled())
            {
               s_log.fine("Error getting the configuration for "
                     + getTargetName(), t);
            }
         }
      }
   } // reloadDrivers()

   /**
    * retrieve all templates for all given driver types
    * 
    * @param types
    * @return HashMap
    */
   private HashMap<String, CompositeData> retrieveDriverTemplates(String[] types)
   {
      HashMap<String, CompositeData> templates = new HashMap<String, CompositeData>();

      for (int i = 0; i < types.length; i++)
      {
         try
         {
            CompositeData templInfo = (CompositeData) JMXUtil
                  .invokeOperation(getMasConn(), driverConfigON,
                        GET_DRIVER_TEMPL_OP_NAME, new Object[]
                        {
                          types[i]
                        }, new String[]
                        {
                          String.class.getName()
                        });
       
            if (templInfo != null)
            {
               templates.put(types[i], templInfo);
            }
         }

         catch (Throwable t)
         {
            if (s_log.isFineEnabled())
            {
               s_log.fine("Error getting the driver template for " + types[i],
                     t);
            }
         }
      }

      return templates;
   } // retrieveDriverTemplates()

   /**
    * Populating the DriverInfo object with template info
    * 
    * @param driver
    * @param type
    */
   public void populateTemplateInfo(DriverInfo driver, String type)
   {
      if (templates == null)
      {
         // no template found
         return;
      }

      // get template
      CompositeData templ = templates.get(type);

      if (templ == null)
      {
         // template not found
         return;
      }
      
      // retrieve the driver name description only once, later calls reuse it
      if (driverNameDesc == null && driverConfigON != null)
      {
        try
        {
          MBeanInfo info = getMasConn().getMBeanInfo(driverConfigON);  
          MBeanOperationInfo[] ops = info.getOperations();

          for(MBeanOperationInfo op : ops)
          {
            if (op.getName().equals(ADD_DRIVER_OP_NAME))
            {
              MBeanParameterInfo[] opParams = op.getSignature();
               for(MBeanParameterInfo param : opParams)
               {
                 if ("driverName".equals(param.getName()))
                 {
                   driverNameDesc = param.getDescription();
                   break;
                 }
               }
             break;
            }
          }
        }

        catch (Exception e)
        {
          // just dont set the name desc.
          if (s_log.isFineEnabled())
          {
            s_log.fine("Error retrieving driver name description", e);
          }
        }
      }

      if (driverNameDesc != null)
      {
        driver.setDriverNameDesc(driverNameDesc);
      }

      // retrieve driver type label
      driver.setDriverTypeLabel((String) (templ.get(DRIVER_ENTRY_TYPE_LABEL)));

      // populate common properties
      CompositeData[] props = (CompositeData[]) templ
            .get(DRIVER_ENTRY_COMMON_PROP);

      // This assumes the template always has a common-property array; property groups may be null.
      for (int i = 0; i < props.length; i++)
      {
         driver.addParameter(props[i]);
      } // for

      // populate property groups
      CompositeData[] propGroups = (CompositeData[]) templ
            .get(DRIVER_ENTRY_PROP_GROUP);

      if (propGroups != null)
      {
         for (int i = 0; i < propGroups.length; i++)
         {
            CompositeData propGrp = propGroups[i];
            driver.addParameterGroupType(propGrp);
         }
      } // if
   } // populateTemplateInfo()

   /**
    * Retrieve the driver info for a given driver
    * 
    * @param driver
    */
   private void retrieveDriverInfo(DriverInfo driver)
   {
      // get the driver name
      String dName = driver.getDriverName();

      // check configMBean
      if ((driverConfigON != null) && (getMasConn() != null))
      {
         try
         {
            ObjectName childDriverConfigON = getChildDriverConfigON(dName);
            if (childDriverConfigON != null)
            {
               // retrieve driver type
               String type = (String) JMXUtil.getAttributeValue(getMasConn(),
                     childDriverConfigON, DRIVER_TYPE_ATTR);

               // retrieve parameter values
               CompositeData[] props = (CompositeData[]) JMXUtil
                     .getAttributeValue(getMasConn(), childDriverConfigON,
                           DRIVER_COMMON_PROP_ATTR);

               // retrieve property groups
               CompositeData[] propGroups = (CompositeData[]) JMXUtil
                     .getAttributeValue(getMasConn(), childDriverConfigON,
                           DRIVER_PROP_GROUP_ATTR);

               driver.setOldDriverName(dName);
               driver.setDriverType(type);
               // populate template info
               populateTemplateInfo(driver, type);
               // set available delivery types
               driver.setAllDeliveryTypes(allDeliveryTypes);
               // set parameter values
               for (int i = 0; i < props.length; i++)
               {
                  driver.setParameterValue(props[i]);
               }
                
               // This call's result is discarded; any effect depends on DriverInfo.
               driver.getParameters(); 
               //set the property groups 
               for (int i = 0; i < propGroups.length; i++)
               { 
                 driver.addParameterGroup(propGroups[i]);
               }
            } // if
         }

         catch (EMSystemException se)
         {
            if (s_log.isFineEnabled())
            {
              s_log.fine("Error retrieving current driver configuration for "
                      + dName, se);
            }
         }
         catch (Exception e)
         {
            if (s_log.isFineEnabled())
            {
               s_log.fine("Error retrieving current driver configuration for "
                     + dName, e);
            }
         }
      }
   } // retrieveDriverInfo()

   /**
    * Reset the drivers selections
    */
   private void resetDriverSelection()
   {
      // reset sorting model
      List<SortCriterion> sortCriteria = driverSortableModel
            .getSortCriteria();

      // Keep the user's current sort order. Fall back to ascending driver name only when there is
      // none.
      if ((sortCriteria == null) || sortCriteria.isEmpty())
      {
         sortCriteria = new ArrayList<SortCriterion>();
         sortCriteria.add(new SortCriterion(
               "driverName", true));
      }

      driverSortableModel.setWrappedData(drivers);
      driverSortableModel.setSortCriteria(sortCriteria);

      // reset the first driver selection and
      // display type
      driverDisplayType = TABLE_DISPLAY_FIRST;
      selectedDriverIndexes.clear();

      if (selectedRowKeys != null)
      {
         selectedRowKeys.removeAll();
      }

      driverSelected = false;
   } // resetDriverSelection()

   /**
    * Get the driver ObjectName for a given driver name
    * 
    * @param dName the driver name
    * @return driver config ObjectName
    * @throws Exception
    */
   private ObjectName getChildDriverConfigON(String dName) throws Exception
   {
      ObjectName childDriverConfigON = null;

      if (driverConfigON != null)
      {
         // retrieve all driver ObjectNames
         ObjectName[] allDriverONs = (ObjectName[]) JMXUtil.getAttributeValue(
               getMasConn(), driverConfigON, ALL_DRIVER_CONF_ATTR);

         if (allDriverONs == null)
         {
            // no domain found (can happen)
            if (s_log.isFinerEnabled())
            {
               s_log.finer("The drivers are empty.");
            }
         }

         else
         {
            // find the ObjectName of the driver specified by driver name
            for (int i = 0; i < allDriverONs.length; i++)
            {
               String name = allDriverONs[i].getKeyProperty("name");

               // The first driver whose "name" key matches wins. This returns null if none matches
               // or the list is missing.
               if (dName.equals(name))
               {
                  childDriverConfigON = allDriverONs[i];
                  break;
               }
            }
         }
      }

      return childDriverConfigON;
   }// getChildDriverConfigON()

   /**
    * Check whether a driver configuration MBean available that has a given
    * name.
    * 
    * @param masConn
    * @param dname
    * @return true if the configuration MBean is available
    */
   public static boolean checkConfigAvailable(MBeanServerConnection masConn,
         String dname)
   {
      boolean configAvail = false;
      ObjectName queryName = null;
      Set<ObjectName> driverONs = null;
      try
      {
         // call queryName to find the ObjetName for this instance
         Map<String, String> driverProps = new HashMap<String, String>();
         driverProps.put("type", "UmsDomainConfig.DriverConfig");
         driverProps.put("UmsDomainConfig", "UmsDomainConfiguration");
         driverProps.put("name", dname);
         
         queryName = JMXUtil.createObjectName(
               DOMAIN_NAME, driverProps, false);

         driverONs = masConn.queryNames(queryName, null);
         // True only when at least one matching MBean exists. Any error, including a null
         // connection, yields false.
         if ((driverONs != null) && (driverONs.size() > 0))
         {
            configAvail = true;
         }
      }
      catch (Exception e)
      {
         // no config for this instance.
         // no-op
      }

      return configAvail;
   }

   /**
    * Check whether the DriverInfo list contains a given driver
    * 
    * @param drivName the driver name
    * @return true if the driver exists in the list, false otherwise
    */
   public boolean containsDriver(String drivName)
   {
      boolean match = false;

      for (DriverInfo driv : drivers)
      {
         // drivName must not be null.
         if (drivName.equals(driv.getDriverName()))
         {
            match = true;
            break;
         }
      }

      return match;

   }

   /**
    * Add a new driver
    * 
    * @throws Exception
    */
   public void createDriver() throws Exception
   {
      if (driverConfigON != null)
      {
         String dName = currentDriver.getDriverName();
         String dType = currentDriver.getDriverType();
         
         try
         {
            // call the operation
            // "createDriverConfig(driverName,driverType)"
            // to add the new driver
            JMXUtil.invokeOperation(getMasConn(), driverConfigON,
                  ADD_DRIVER_OP_NAME, new Object[]
                  {
                      dName, dType
                  }, new String[]
                  {
                      String.class.getName(), String.class.getName()
                  });
            // Setting the old name equal to the new one means updateDriver skips the rename and
            // only stores the properties.
            currentDriver.setOldDriverName(dName);

            // populate the new driver's parameters
            updateDriver();
            currentDriver.reset();
         }

         catch (EMSystemException e)
         {
            if (s_log.isFineEnabled())
            {
               s_log.fine("Error adding the chat driver configuration for "
                     + getTargetName(), e);
            }
            throw e;
         }
      }
   }

   /**
    * Update an existing driver
    * 
    * @throws Exception
    */
   public void updateDriver() throws Exception
   {
      if (driverConfigON != null)
      {
         // get driver name and type
         String dName = currentDriver.getDriverName();
         String dOldName = currentDriver.getOldDriverName();
         currentDriver.getDriverType();

         try
         {
            // call the operation
            // "updateDriverName(oldName,newName)"
            // to update the driver name
            if (!dOldName.equals(dName))
            {
               JMXUtil.invokeOperation(getMasConn(), driverConfigON,
                     UPDATE_DRIVER_NAME_OP_NAME, new Object[]
                     {
                         dOldName, dName
                     }, new String[]
                     {
                         String.class.getName(), String.class.getName()
                     });
            }

            // retrieve the driver configuration ObjectName
            ObjectName childDriverConfigON = getChildDriverConfigON(dName);

            if (childDriverConfigON != null)
            {
               // call the operation
               // "DriverConfig.setConfiguration
               // (commonProps,propGroups)"
               // to store driver properties
               // set properties based on current
               // parameter values
               CompositeData[] props = (CompositeData[]) JMXUtil
                     .getAttributeValue(getMasConn(), childDriverConfigON,
                           DRIVER_COMMON_PROP_ATTR);
               // The property type is borrowed from the first existing property, so the driver
               // must already have at least one common property. An empty array fails here.
               CompositeType cPropType = props[0].getCompositeType();
               CompositeData[] newProps = 
                       composeProperties(cPropType, props);

               // set property groups based on current
               // parameter values
               CompositeData[] propGroups = (CompositeData[]) JMXUtil
                     .getAttributeValue(getMasConn(), childDriverConfigON,
                           DRIVER_PROP_GROUP_ATTR);

               CompositeData[] newPropGroups = 
                  composePropertyGroups(childDriverConfigON, cPropType, propGroups);

               // The operation signature is taken from the runtime array classes, which must match
               // the CompositeData[] parameters the MBean declares.
               JMXUtil.invokeOperation(getMasConn(), childDriverConfigON,
                     SET_CONF_OP_NAME, new Object[]
                     {
                         newProps, newPropGroups
                     }, new String[]
                     {
                         newProps.getClass().getName(),
                         newPropGroups.getClass().getName()
                     });

               currentDriver.reset();
            }

         }
         catch (EMSystemException e)
         {
            if (s_log.isFineEnabled())
            {
               s_log.fine("Error adding the chat driver configuration for "
                     + getTargetName(), e);
            }
            throw e;
         }
         catch (Exception ee)
         {
           if (s_log.isFineEnabled())
           {
             s_log.fine("error adding driver for "
                 + getTargetName(), ee);
           }
           throw(ee);
         }
      }
   } // updateDriver()

   /**
    * get composite data array from common properties
    * 
    * @param cPropType
    * @param props
    * @return cProps
    * @throws OpenDataException
    */
   private CompositeData[] composeProperties(CompositeType cPropType,
         CompositeData[] props) throws OpenDataException
   {
      for (int i = 0; i < props.length; i++)
      {
         // set common property value based on provider info
         String name = (String) props[i].get(PROP_NAME_FIELD);
         String oldValue = (String) props[i].get(PROP_VALUE_FIELD);
         String newValue = null;

         // The map is rebuilt on every pass of the loop, so a lookup always sees the current
         // parameter state.
         HashMap<String, DriverParameterInfo> paramMap = currentDriver.composeParameterMap();

         DriverParameterInfo param = paramMap.get(name);

         if ((param != null) && param.getEncodedCredential())
         {
            // encoded credential property

            // compose password data
            PasswordInfo passwd = param.getPassword();
            // The credential key has the form prefix + driver name + "." + parameter name. For
            // example, driver "d1" with parameter "pwd" gives "UMSDriver.d1.pwd". Renaming the
            // driver changes the key.
            String keyPrefix = DRIVER_PASSWORD_KEY_PREFIX
                  + currentDriver.getDriverName() + "."
                  + param.getParamName();
            newValue = passwd.composePassword(keyPrefix);

            // handle the password creation - create or update the password in
            // the store

            SDPUtil.handlePasswordCreation(getMasConn(), jpsCredStoreON,
                  keyPrefix, passwd);

         }
         else
         {     
             newValue = currentDriver.getParameterValue(name, oldValue);
         }

         // create the composite data
         props[i] = new CompositeDataSupport(cPropType, new String[]
         {
             PROP_NAME_FIELD, PROP_VALUE_FIELD
         }, new Object[]
         {
             name, SDPUtil.deNull(newValue)
         });
      }

      return props;
   } // composeProperties()

   /**
    * get composite data array from property groups
    * 
    * @param childDriverConfigON
    * @param cPropType
    * @param oldPropGroups
    * @return cPropGroups
    * @throws OpenDataException
    */
   private CompositeData[] composePropertyGroups(ObjectName childDriverConfigON,
         CompositeType cPropType, CompositeData[] oldPropGroups)
         throws OpenDataException
   {
      List<CompositeData> newPropGroups = new ArrayList<CompositeData>();
      CompositeType cGroupType = null;

      // The group CompositeType is taken from an existing group when there is one. Otherwise it is
      // created lazily from the first group that is added.
      if (oldPropGroups.length > 0)
      {
        cGroupType = oldPropGroups[0].getCompositeType();
      }
      for (DriverParameterInfo param : currentDriver.getParameters())
      {  //If add property is enabled only we should allow to add. 
         if (param.getAddEnabled())
         {  
            String gType  = param.getParamName();
            List<DriverParameterInfo> vals = param.getValues();
            String gName = null;
            if (vals != null)
            {
              for (DriverParameterInfo val : vals)
              {  
                 if (val.getDeleteEnabled())
                 {
                   gName = val.getParamName();
                   if (cGroupType == null)
                   {
                     // Building the type has a side effect: it calls addPropertyGroup on the MBean
                     // with the first group's name and type, so that a group exists whose type can
                     // be read back.
                     cGroupType = createCompositeGroupType(
                            childDriverConfigON, gName, gType);
                   }
                   List<DriverParameterInfo> memberVals = val.getValues();
                   // The array is one shorter than the member list because the "groupName" member
                   // becomes the group's name, not a property. The loop writes to index - 1, so it
                   // assumes "groupName" is the first member; if it came later, the first property
                   // would be written to index -1.
                   CompositeData[] gProps = new CompositeData[memberVals.size() - 1];

                   int index = 0;
                   for (DriverParameterInfo memberVal : val.getValues())
                   {
                      String pName = memberVal.getParamName();
                      Object pVal  = memberVal.getValue();
                      if ("groupName".equals(pName))
                      {
                        gName = (String) pVal;
                      }
                      else
                      {
                          if (memberVal.getEncodedCredential())
                          { 
                             PasswordInfo passwd = memberVal.getPassword();
                             String keyPrefix = DRIVER_PASSWORD_KEY_PREFIX
                                + currentDriver.getDriverName() + "."
                                + memberVal.getParamName();
                             String passwordVal = passwd.composePassword(keyPrefix);
                              // handle the password creation - create or update the password in
                              // the store
                             SDPUtil.handlePasswordCreation(getMasConn(), jpsCredStoreON,
                                keyPrefix, passwd);
                             pVal = passwordVal;
                          }
                          // Index counts every member, including "groupName", so index - 1 is this
                          // property's slot in gProps. Example: members [groupName, host, port]
                          // give gProps of length 2, with host at 0 and port at 1.
                          gProps[index - 1] = new CompositeDataSupport(cPropType,
                                     new String[] {PROP_NAME_FIELD, PROP_VALUE_FIELD},
                                      new Object[] {pName, pVal});
                      }
                      index++;
                   }
                  
                   // create the composite property group data
                   newPropGroups.add(new CompositeDataSupport(cGroupType,
                                     new String[] {"name", "type", "properties"},
                                     new Object[] {gName, gType, gProps}));
                 }  
              }
            }
         }
      }
      // prepare the composite data array
      CompositeData[] newGrps = new CompositeData[newPropGroups.size()];
      int i = 0;

      for (CompositeData cd : newPropGroups)
      {
         newGrps[i] = newPropGroups.get(i);
         i++;
      }

      return newGrps;
   }
   
    /** This will create a CompositeType for the property group. 
   *  To create the type,  the property group is added using the addPropertyGroup(). 
   *  And then the property groups are retrieved from the MBean and the type of the first one
   *  is used in construction of CompositeData. 
   */
  private CompositeType createCompositeGroupType(ObjectName childDriverConfigON, 
                                                        String gName, String gType)
  {
    CompositeType cGroupType = null;
    if (childDriverConfigON != null)
    {
       JMXUtil.invokeOperation(getMasConn(), childDriverConfigON,
           ADD_PROP_GROUP_OP_NAME,
            new Object[] {gName, gType},
            new String[] {String.class    .getName(), String.class.getName()});

       CompositeData[] propGroups = (CompositeData[]) JMXUtil.getAttributeValue(getMasConn(),
                                       childDriverConfigON,  DRIVER_PROP_GROUP_ATTR);
       // This reads the type from the first group the MBean returns, which relies on the group
       // just added making the array non-empty.
       cGroupType = propGroups[0].getCompositeType();
    }
    return cGroupType;
  }
  
  
  

   /**
    * Delete the selected drivers
    */
   public void deleteDriver()
   {
      // go through all selections
      for (int i = selectedDriverIndexes.size() - 1; i >= 0; i--)
      {
         int index = selectedDriverIndexes.get(i);

         // Indexes past the end of the list are skipped rather than failing.
         if (index < drivers.size())
         {
            String name = (drivers.get(index)).getDriverName();

            try
            {
               // call the operation
               // "removeDriverConfig(driverName)"
               // to remove the driver
               JMXUtil.invokeOperation(getMasConn(), driverConfigON,
                     REMOVE_DRIVER_OP_NAME, new Object[]
                     {
                       name
                     }, new String[]
                     {
                       String.class.getName()
                     });

               // remove the driver from the list
               drivers.remove(index);
            }

            catch (EMSystemException e)
            {
               if (s_log.isFineEnabled())
               {
                  s_log.fine(
                        "Error removing the chat provder configuration for "
                              + name, e);
               }
               // A failed removal stops the loop, and resetDriverSelection is skipped; drivers
               // removed earlier in the loop have already left the list.
               throw e;
            }
         }
      }

      // reset driver selection
      resetDriverSelection();
   }

   /**
    * select the underlying driver one and get the details
    */
   public void selectCurrentDriver()
   {
      if (selectedDriverIndexes.size() > 0)
      {
         int index = selectedDriverIndexes.get(0);

         if (index < drivers.size())
         {
            currentDriver = drivers.get(index);
            retrieveDriverInfo(currentDriver);
         }
      }
   }

   /**
    * Set the driver list
    * 
    * @param drivers A new drivers list
    */
   public void setDrivers(List<DriverInfo> drivers)
   {
      // The list is cleared first, which would also clear the incoming list if the caller passed
      // this model's own list. Only the listed fields are copied; the parameter list itself is
      // shared, not copied.
      this.drivers.clear();

      for (int i = 0; i < drivers.size(); i++)
      {
         DriverInfo t = drivers.get(i);
         DriverInfo prov = new DriverInfo();
         prov.setDriverName(t.getDriverName());
         prov.setDriverNameDesc(t.getDriverNameDesc());
         prov.setDriverNameReadonly(t.getDriverNameReadonly());
         prov.setDriverType(t.getDriverType());
         prov.setDriverTypeLabel(t.getDriverTypeLabel());
         prov.setDriverTypeReadonly(t.getDriverTypeReadonly());
         prov.setParameters(t.getParameters());
         this.drivers.add(prov);
      }
   }

   /**
    * get the list of drivers
    * 
    * @return DriverInfo list
    */
   public List<DriverInfo> getDrivers()
   {
      return drivers;
   }

   /**
    * Set the current driver
    * 
    * @param currentDriver new current driver
    */
   public void setCurrentDriver(DriverInfo currentDriver)
   {
      this.currentDriver = currentDriver;
   }

   /**
    * Get the current driver
    * 
    * @return current driver;
    */
   public DriverInfo getCurrentDriver()
   {
      return currentDriver;
   }

   /**
    * set the page mode
    * 
    * @param pageMode page mode
    */
   public void setPageMode(String pageMode)
   {
      this.pageMode = pageMode;
   }

   /**
    * Get the page mode
    * 
    * @return page mode
    */
   public String getPageMode()
   {
      return pageMode;
   }

   /**
    * Set the driver name
    * 
    * @param driverName driver name
    */
   public void setDriverName(String driverName)
   {
      this.driverName = driverName;
   }

   /**
    * get the driver name
    * 
    * @return driver name
    */
   public String getDriverName()
   {
      return driverName;
   }

   /**
    * Set the driver type
    * 
    * @param driverType driver type
    */
   public void setDriverType(String driverType)
   {
      this.driverType = driverType;
   }

   /**
    * get the driver type
    * 
    * @return driver type
    */
   public String getDriverType()
   {
      return driverType;
   }

   /**
    * Set the destination url after save or cancel
    * 
    * @param returnDestination url
    */
   public void setReturnDestination(String returnDestination)
   {
      this.returnDestination = returnDestination;
   }

   /**
    * get the the destination url after save or cancel
    * 
    * @return url for return the original page
    */
   public String getReturnDestination()
   {
      return returnDestination;
   }

   /**
    * Set the selected driver's name
    * 
    * @param selectedDriverName new name
    */
   public void setSelectedDriverName(String selectedDriverName)
   {
      this.selectedDriverName = selectedDriverName;
   }

   /**
    * get the selected driver's name
    * 
    * @return driver name
    */
   public String getSelectedDriverName()
   {
      return selectedDriverName;
   }

   /**
    * Set the driver display type
    * 
    * @param driverDisplayType new display type for driver table
    */
   public void setDriverDisplayType(String driverDisplayType)
   {
      this.driverDisplayType = driverDisplayType;
   }

   /**
    * get the driver display type
    * 
    * @return driver display type
    */
   public String getDriverDisplayType()
   {
      return driverDisplayType;
   }

   /**
    * Set the driver row selections
    * 
    * @param selectedDriverIndexes new selections
    */
   public void setSelectedDriverIndexes(List<Integer> selectedDriverIndexes)
   {
      this.selectedDriverIndexes = selectedDriverIndexes;
      driverSelected = selectedDriverIndexes.size() > 0;

      if (driverSelected)
      {
         // Unlike deleteDriver, this does not check the index against the list, so an out-of-range
         // selection throws here.
         int index = selectedDriverIndexes.get(0);
         selectedDriverName = (drivers.get(index)).getDriverName();
      }
   }

   /**
    * Get the driver row selections
    * 
    * @return selections
    */
   public List<Integer> getSelectedDriverIndexes()
   {
      return selectedDriverIndexes;
   }

   /**
    * Set the driver row key selections
    * 
    * @param selectedRowKeys new selections
    */
   public void setSelectedRowKeys(RowKeySet selectedRowKeys)
   {
      this.selectedRowKeys = selectedRowKeys;
   }

   /**
    * get the drivers selection row keys selections
    * 
    * @return selections
    */
   public RowKeySet getSelectedRowKeys()
   {
      return selectedRowKeys;
   }

   /**
    * Set the driver sortable model
    * 
    * @param driverSortableModel new sortable model
    */
   public void setDriverSortableModel(SortableModel driverSortableModel)
   {
      this.driverSortableModel = driverSortableModel;
   }

   /**
    * get the driver sortable model
    * 
    * @return sortable model
    */
   public SortableModel getDriverSortableModel()
   {
      return driverSortableModel;
   }

   /**
    * Set the driverSelected flag
    * 
    * @param driverSelected new flag
    */
   public void setDriverSelected(boolean driverSelected)
   {
      this.driverSelected = driverSelected;
   }

   /**
    * get the driverSelected flag
    * 
    * @return selected flag of drivers
    */
   public boolean getDriverSelected()
   {
      return driverSelected;
   }

   /**
    * Set the driver types
    * 
    * @param driverTypes driver types
    */
   public void setDriverTypes(List<SelectItem> driverTypes)
   {
      this.driverTypes = driverTypes;
   }

   /**
    * get the driver types
    * 
    * @return drive types
    */
   public List<SelectItem> getDriverTypes()
   {
      return driverTypes;
   }

   /**
    * Set the column disclosure state for parameters
    * 
    * @param treeDisclosureState new disclosure state
    */
   public void setTreeDisclosureState(RowKeySet treeDisclosureState)
   {
      this.treeDisclosureState = treeDisclosureState;
   }

   /**
    * get the header disclosure state for column table
    * 
    * @return column disclosure state
    */
   public RowKeySet getTreeDisclosureState()
   {
      return treeDisclosureState;
   }

   /**
    * Sets the Names of all credentials(passwordinfo). This is done so that the
    * value of the property can be directly set to a credential.
    * 
    * @param credNames
    */
   public void setCredentialNames(List<String> credNames)
   {
      credentialNames = credNames;
   }

   /**
    * Gets the list of all credential names that were stored in jps
    * 
    * @return list of credential names
    */
   public List getCredentialNames()
   {
      return credentialNames;
   }

   /**
    * sets the Types of supported delivery methods
    * 
    * @param availDelTypes list of delivery types
    */
   public void setAvailableTypes(List<String> availDelTypes)
   {
      this.availableTypes = availDelTypes;
   }

   /**
    * gets the list of available delivery type.
    * 
    * @return list containing all available types
    */
   public List<String> getAvailableTypes()
   {
      return availableTypes;
   }

   /**
    * Set the isParamTree flag
    * 
    * @param isParamTree new flag
    */
   public void setIsParamTree(boolean isParamTree)
   {
      this.isParamTree = isParamTree;
   }

   /**
    * get the isParamTree flag
    * 
    * @return isParamTree flag
    */
   public boolean getIsParamTree()
   {
      return isParamTree;
   }

   /**
    * Set the read permission flag for accessing the driver configuration
    * page
    * 
    * @param hasReadPermission new flag
    */
   public void setHasReadPermission(boolean hasReadPermission)
   {
      this.hasReadPermission = hasReadPermission;
   }

   /**
    * get the read permission flag for accessing the driver configuration
    * page
    * 
    * @return true if user has the read permission, false otherwise
    */
   public boolean getHasReadPermission()
   {
      return hasReadPermission;
   }

   /**
    * Set the write permission flag for updating the driver configuration
    * page
    * 
    * @param hasWritePermission new flag
    */
   public void setHasWritePermission(boolean hasWritePermission)
   {
      this.hasWritePermission = hasWritePermission;
   }

   /**
    * get the write permission flag for updating the driver configuration page
    * 
    * @return true if the user has the write permission, false otherwise
    */
   public boolean getHasWritePermission()
   {
      return hasWritePermission;
   }

}
