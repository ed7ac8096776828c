/*
 * Lets an admin page read and change the global properties and property sets of a target's JPS
 * configuration over a remote MBean connection. Every method first looks up the config MBean name
 * for the current target. Read methods then fetch an attribute and map its open-type composites to
 * PropertyKeyValuePair or PropertySetTreeNode objects. Write methods run begin transaction, one or
 * more invocations, persist and commit, and roll back on failure. initializeData must run before
 * the other methods, because their error paths read messages from the bundle it loads.
 */
package oracle.sysman.emas.model.security.config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx.JMXUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.rsc.security.SecurityLogMsg;
import oracle.sysman.emas.rsc.security.config.SecurityConfigMsg;

public class PropertiesAdminBean extends EMJpsASObject {
  public static final String BEAN_NAME = "viewScope.emas_model_security_properties";

  private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");

  /**
   * Message bundle for the error texts used in every catch block below; it stays null until
   * initializeData loads it.
   */
  private ResourceBundle rscBundle;

  private String context;

  /**
   * Runs the parent initialization first, then loads the config message bundle. If loading fails,
   * the error is logged and raised with text from the log-message bundle instead, because
   * rscBundle is not available at that point.
   */
  public void initializeData() {
    super.initializeData();
    try {
      rscBundle = loadResourceBundle(SecurityConfigMsg.class.getName());
    }
    catch (Exception e) {
      s_log.severe("EM-01051", e);
      ResourceBundle rb = loadResourceBundle(SecurityLogMsg.class.getName());
      throwsEMSystemException(rb.getString("EM-01051"), e);
    }

  }


  /**
   * Reads the AllProperties attribute, a composite whose options entry is an array of Key/Value
   * composites, and returns one pair per kept entry. The result is an empty list when the config
   * MBean or the attribute is missing. Any failure during lookup or reading is raised with the
   * ERROR_MSG_GET_GLOBAL_PROPS text.
   */
  public List<PropertyKeyValuePair> fetchGlobalPropertyList() {
    List<PropertyKeyValuePair> results = new ArrayList<PropertyKeyValuePair>();

    MBeanServerConnection masConn = getMasConn();
    ObjectName objName = null;

    try {

      // get AppJPSConfig ObjectName
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
      if (objName != null) {
        CompositeData propMap =  (CompositeData) JMXUtil.getAttributeValue(masConn, objName, "AllProperties");
        if (propMap != null) {
          CompositeData[] keyValuePairs = (CompositeData[]) propMap.get("options");
          for (CompositeData keyvalue : keyValuePairs) {
            String key = (String) keyvalue.get("Key");

            // filter out jaas mode & autentication
            if (key != null && !key.equals("oracle.security.jps.jaas.mode") && !key.equals("oracle.security.jps.idm.authentication")) {
              PropertyKeyValuePair pkv = new PropertyKeyValuePair();
              pkv.setKey(key);
              pkv.setValue((String) keyvalue.get("Value"));
              results.add(pkv);
            }
          }
        }
      }
    }
    catch (Exception e) {
      String msg =  rscBundle.getString("ERROR_MSG_GET_GLOBAL_PROPS");
      throwsEMSystemException(msg, e);
    }



    return results;
  }


  /**
   * Reads AllPropertySets and builds one set node per entry, with an empty value and the set flag
   * true. Each set node gets a child for every Key/Value pair in its Options composite, and the
   * set name is recorded as each child's parent name. A set with no Options, or with no options
   * array, is still returned, with no children.
   */
  public List<PropertySetTreeNode> fetchGlobalPropertySetList() {
    List<PropertySetTreeNode> results = new ArrayList<PropertySetTreeNode>();

    MBeanServerConnection masConn = getMasConn();
    ObjectName objName = null;

    try {
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
      if (objName != null) {
        CompositeData[] propSets = ( CompositeData[]) JMXUtil.getAttributeValue(masConn, objName, "AllPropertySets");
        if (propSets != null) {
          for (CompositeData propSet : propSets) {
            String setName = (String) propSet.get("Name");
            PropertySetTreeNode newSet = new PropertySetTreeNode(setName, "", true);

            CompositeData props =  (CompositeData) propSet.get("Options");
            if (props != null) {
              CompositeData[] inprops = (CompositeData[]) props.get("options");
              if (inprops != null) {
                for (CompositeData inprop : inprops) {
                  PropertySetTreeNode newProp =  new PropertySetTreeNode((String) inprop.get("Key"), (String)inprop.get("Value"), false, setName);

                  newSet.addChild(newProp);
                }
              }
            }

            results.add(newSet);
          }
        }

      }

    }
    catch (Exception e) {
      String msg =  rscBundle.getString("ERROR_MSG_GET_GLOBAL_PROPSET");
      throwsEMSystemException(msg, e);
    }


    return results;
  }


  // Remove the property with the specified name
   public void removeGlobalProperty(String propName) {
     MBeanServerConnection masConn = getMasConn();
     ObjectName objName = null;

     try {
       objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
       if (objName != null) {
         JpsMXBeanUtil.beginTransaction(masConn);
         masConn.invoke(objName, "removeProperty", new Object[] { propName }, new String[] { "java.lang.String" });

         masConn.invoke(objName, "persist", new Object[0], new String[0]);

         JpsMXBeanUtil.commitTransaction(masConn);
       }
     }
     catch (Exception e) {
       // Rollback is attempted whenever the config MBean was found, which also covers a failure in
       // beginTransaction or persist. The error text is formatted with the property name.
       if (objName != null) {
         JpsMXBeanUtil.rollbackTransaction(masConn);
       }
       String msg = String.format(rscBundle.getString("ERROR_MSG_REMOVE_GLOBAL_PROP"), propName);
       throwsEMSystemException(msg, e);
     }
   }


    /**
     * Uses the same lookup, transaction and rollback steps as removeGlobalProperty, applied to a
     * whole property set by name.
     */
    public void removeGlobalPropertySet(String propSetName) {
      MBeanServerConnection masConn = getMasConn();
      ObjectName objName = null;

      try {
        objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
        if (objName != null) {
          JpsMXBeanUtil.beginTransaction(masConn);
          masConn.invoke(objName, "removePropertySet", new Object[] { propSetName }, new String[] { "java.lang.String" });

          masConn.invoke(objName, "persist", new Object[0], new String[0]);

          JpsMXBeanUtil.commitTransaction(masConn);
        }
      }
      catch (Exception e) {
        if (objName != null) {
          JpsMXBeanUtil.rollbackTransaction(masConn);
        }
        String msg = String.format(rscBundle.getString("ERROR_MSG_REMOVE_GLOBAL_PROPSET"), propSetName);
        throwsEMSystemException(msg, e);
      }
    }

    /**
     * Uses updateProperty, so the same call both adds a new key and overwrites the value of an
     * existing one.
     */
    public void addNewGlobalProperty(String newPropKey, String newPropValue) {
      MBeanServerConnection masConn = getMasConn();
      ObjectName objName = null;

      try {
        objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
        if (objName != null) {
          JpsMXBeanUtil.beginTransaction(masConn);
          masConn.invoke(objName, "updateProperty", new Object[] { newPropKey, newPropValue }, new String[] { "java.lang.String", "java.lang.String" });

          masConn.invoke(objName, "persist", new Object[0], new String[0]);

          JpsMXBeanUtil.commitTransaction(masConn);
        }
      }
      catch (Exception e) {
        if (objName != null) {
          JpsMXBeanUtil.rollbackTransaction(masConn);
        }
        String msg = String.format(rscBundle.getString("ERROR_MSG_ADD_GLOBAL_PROP"), newPropKey);
        throwsEMSystemException(msg, e);
      }
    }

    /**
     * Sends an empty property list under the given set name through updatePropertySet, then
     * persists and commits. The lookup failure is reported with the does-not-exist message.
     */
    public void createNewPropertySet(String propSet) {
      ObjectName objName = null;
      MBeanServerConnection masConn = getMasConn();

      try {
        objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
        if (objName == null) {
            throwsEMSystemException(rscBundle.getString("ERROR_MSG_APPJPSCONFIG_DOESNOT_EXIST"), null);
        }

        List<PropertySetTreeNode> listProp = new ArrayList<PropertySetTreeNode>();
        CompositeData propSetData = JpsOpenTypeUtil.createPortablPropertySetCompositeData(propSet, listProp);

        JpsMXBeanUtil.beginTransaction(masConn);

        masConn.invoke(objName, "updatePropertySet", new Object[] { propSet, propSetData }, new String[] { "java.lang.String", "javax.management.openmbean.CompositeData" });

        masConn.invoke(objName, "persist", new Object[0], new String[0]);

        JpsMXBeanUtil.commitTransaction(masConn);
      }
      catch (Exception e) {
        if (objName != null) {
            JpsMXBeanUtil.rollbackTransaction(masConn);
        }
        String msg =  rscBundle.getString("ERROR_MSG_ADD_PROPSET");
        throwsEMSystemException(msg, e);
      }
    }

    /**
     * Appends the new child to the caller's node before any remote call, then sends that node's
     * whole child list as the set's contents. The server copy ends up matching the caller's tree,
     * and the caller's node keeps the new child.
     */
    public void addPropertyIntoPropertySet(PropertySetTreeNode propSet, String propKey, String propValue) {
      MBeanServerConnection masConn = getMasConn();
      ObjectName objName = null;

      try {
        objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
        if (objName == null) {
            throwsEMSystemException(rscBundle.getString("ERROR_MSG_APPJPSCONFIG_DOESNOT_EXIST"), null);
        }

      PropertySetTreeNode newProp = new PropertySetTreeNode(propKey, propValue, false);
      propSet.addChild(newProp);

      List<PropertySetTreeNode> listProp = propSet.getChildren();
      CompositeData propSetData = JpsOpenTypeUtil.createPortablPropertySetCompositeData(propSet.getName(), listProp);

	  JpsMXBeanUtil.beginTransaction(masConn);

      masConn.invoke(objName, "updatePropertySet", new Object[] { propSet.getName(), propSetData }, new String[] {
        "java.lang.String", "javax.management.openmbean.CompositeData" });

      masConn.invoke(objName, "persist", new Object[0], new String[0]);

      JpsMXBeanUtil.commitTransaction(masConn);
      }
      catch (Exception e) {
        if (objName != null) {
          JpsMXBeanUtil.rollbackTransaction(masConn);
        }
        String msg =  rscBundle.getString("ERROR_MSG_ADD_PROPERTY");
        throwsEMSystemException(msg, e);
      }
    }

  /**
   * Removes only the first child whose name equals propKey, then resends the full child list as
   * the set. If no child matches, the set is resent unchanged. getChildren returns the node's own
   * list, so the removal also changes the caller's tree.
   */
  public void removePropertyFromPropertySet(PropertySetTreeNode propSet,String propKey) {
    MBeanServerConnection masConn = getMasConn();
    ObjectName objName = null;

    try {
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
      if (objName == null) {
        throwsEMSystemException(rscBundle.getString("ERROR_MSG_APPJPSCONFIG_DOESNOT_EXIST"), null);
      }

      // find the property to be remove
      PropertySetTreeNode toBeRemoved = null;
      List<PropertySetTreeNode> listProp = propSet.getChildren();
      for (PropertySetTreeNode prop:listProp) {
        // Each child name must be non-null here; otherwise equals throws and the catch reports a
        // removal error.
        if (prop.getName().equals(propKey)) {
          toBeRemoved = prop;
          break;
        }
      }


      if (toBeRemoved != null) {
        listProp.remove(toBeRemoved);
      }
      CompositeData propSetData = JpsOpenTypeUtil.createPortablPropertySetCompositeData(propSet.getName(), listProp);

      JpsMXBeanUtil.beginTransaction(masConn);
      masConn.invoke(objName, "updatePropertySet", new Object[] { propSet.getName(), propSetData }, new String[] {
        "java.lang.String", "javax.management.openmbean.CompositeData" });

      masConn.invoke(objName, "persist", new Object[0], new String[0]);

      JpsMXBeanUtil.commitTransaction(masConn);
    }
    catch (Exception e) {
      if (objName != null) {
        JpsMXBeanUtil.rollbackTransaction(masConn);
      }
      String msg =  rscBundle.getString("ERROR_MSG_REMOVE_PROPERTY");
      throwsEMSystemException(msg, e);
    }

  }

  /**
   * Applies a batch of global property edits in a single transaction. Every removal runs before
   * every update, so a key present in both collections ends up set. For example, toBeRemoved [a]
   * with toBeUpdated {a=1} gives removeProperty(a) then updateProperty(a, 1), leaving a=1. Null
   * collections are skipped, and persist runs only after all calls succeed.
   */
  public void updateProperties(Map<String,String> toBeUpdated, List<String> toBeRemoved) {
    MBeanServerConnection masConn = getMasConn();
    ObjectName objName = null;

    try {

      // get AppJPSConfig ObjectName
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
      if (objName != null) {
        JpsMXBeanUtil.beginTransaction(masConn);

        // remove the properties firstly
        if (toBeRemoved != null) {
          for (String propKey : toBeRemoved) {
            masConn.invoke(objName, "removeProperty", new Object[] { propKey }, new String[] { "java.lang.String" });
          }
        }

        // update the properties
        if (toBeUpdated != null) {
          for (String key : toBeUpdated.keySet()) {
            masConn.invoke(objName, "updateProperty", new Object[] { key, toBeUpdated.get(key) }, new String[] { "java.lang.String", "java.lang.String" });
          }

        }

        masConn.invoke(objName, "persist", new Object[0], new String[0]);
        JpsMXBeanUtil.commitTransaction(masConn);



      }
    }
    catch (Exception e) {
      if (objName != null) {
        try {
          // refresh is tried before the rollback to reload the MBean's state. Its own failure is
          // ignored so that the rollback still runs.
          masConn.invoke(objName, "refresh", new Object[0], new String[0]);
        }catch (Exception e1) {
          // ignore
        }
        JpsMXBeanUtil.rollbackTransaction(masConn);  // something is not right. Go back to previous state.
      }
      // Reuses the add-property message with an empty name, since the key that failed is not
      // tracked during the batch.
      String msg = String.format(rscBundle.getString("ERROR_MSG_ADD_GLOBAL_PROP"), "");
      throwsEMSystemException(msg, e);
    }

  }


  /**
   * Applies the same order to property sets: all removals first, then one updatePropertySet per
   * map entry. The map key, not the node's name, is used as the set name. Each node's children
   * become that set's full contents.
   */
  public void updatePropertySets(Map<String, PropertySetTreeNode> toBeUpdatedSet, List<String> toBeRemovedSet) {
    MBeanServerConnection masConn = getMasConn();
    ObjectName objName = null;

    try {

      // get AppJPSConfig ObjectName
      objName = JpsMXBeanUtil.queryJPSConfigObjectName(masConn, getTargetName(), getTargetType());
      if (objName != null) {
        JpsMXBeanUtil.beginTransaction(masConn);

        // remove the property sets firstly
        if (toBeRemovedSet != null) {
          for (String propKey : toBeRemovedSet) {
            masConn.invoke(objName, "removePropertySet", new Object[] { propKey }, new String[] { "java.lang.String" });
          }
        }

        // update the property sets
        if (toBeUpdatedSet != null) {
          for (String key : toBeUpdatedSet.keySet()) {
            // A null node for a key makes getChildren throw, which sends the whole batch to the
            // refresh and rollback path.
            CompositeData propSetData = JpsOpenTypeUtil.createPortablPropertySetCompositeData(key, toBeUpdatedSet.get(key).getChildren());
            masConn.invoke(objName, "updatePropertySet", new Object[] { key, propSetData }, new String[] {"java.lang.String", "javax.management.openmbean.CompositeData"});
          }

        }

        masConn.invoke(objName, "persist", new Object[0], new String[0]);
        JpsMXBeanUtil.commitTransaction(masConn);



      }
    }
    catch (Exception e) {
      if (objName != null) {
        try {
          masConn.invoke(objName, "refresh", new Object[0], new String[0]);
        }catch (Exception e1) {
          // ignore
        }

        JpsMXBeanUtil.rollbackTransaction(masConn);  // something is not right. Go back to previous state.
      }
      String msg = String.format(rscBundle.getString("ERROR_MSG_ADD_GLOBAL_PROP"), "");
      throwsEMSystemException(msg, e);
    }

  }



  public void setContext(String context) {
    this.context = context;
  }

  public String getContext() {
    return context;
  }

  }
