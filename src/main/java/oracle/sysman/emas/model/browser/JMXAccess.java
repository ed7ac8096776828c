/*
 * Wraps a JMX MBeanServerConnection so the browser layer can list MBeans, describe their
 * attributes, operations and notifications as maps of string keys to values, and read, write and
 * invoke them. Metadata reads go through getCachedMBeanInfo, which keeps only the most recently
 * used MBeanInfo; describing and then acting on the same MBean reuses that entry. The describe
 * methods build maps keyed by the public constants below and add raw descriptor fields beside
 * them. They also hand each map to an optional MBeanBrowserFilter that can hide entries. Writes
 * and invokes convert string input to the declared JMX type first, and report conversion failures
 * through MBeanValueValidationException.
 */
package oracle.sysman.emas.model.browser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.QueryExp;
import javax.management.modelmbean.ModelMBeanInfo;
import javax.management.openmbean.OpenMBeanAttributeInfo;
import javax.management.openmbean.OpenMBeanParameterInfo;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;

// JMX basic API wrapper

public class JMXAccess {
  /**
   * Keys of the MBean-level map built by _getMBeanDescription; Name holds the ObjectName string
   * and the three counts are Integer values.
   */
  public static final String MBEAN_PROP_NAME = "Name";
  public static final String MBEAN_PROP_DESC = "Description";
  public static final String MBEAN_PROP_SHORT_SHORT = "ShortDescription";
  public static final String MBEAN_PROP_ATTRIBUTES = "Attributes";
  public static final String MBEAN_PROP_OPERATIONS = "Operations";
  public static final String MBEAN_PROP_NOTIFICATIONS = "Notifications";
  public static final String MBEAN_PROP_STATISTICS = "Statistics";
  /**
   * Keys of each per-attribute map from getAttributeDescriptions; Access holds "R", "W", "RW" or
   * an empty string, and Invokable and Primitive hold Boolean objects.
   */
  public static final String MBEAN_ATTRIBUTE_PROP_NAME = "Name";
  public static final String MBEAN_ATTRIBUTE_PROP_TYPE = "Type";
  public static final String MBEAN_ATTRIBUTE_PROP_DESC = "Description";
  public static final String MBEAN_ATTRIBUTE_PROP_SHORT_DESC = "ShortDescription";
  public static final String MBEAN_ATTRIBUTE_PROP_ACCESS = "Access";
  public static final String MBEAN_ATTRIBUTE_PROP_VALUE = "Value";
  public static final String MBEAN_ATTRIBUTE_PROP_INVOKABLE = "Invokable";
  public static final String MBEAN_ATTRIBUTE_PROP_PRIMITIVE = "Primitive";
  public static final String MBEAN_ATTRIBUTE_PROP_TAG = "Tag";
  public static final String MBEAN_ATTRIBUTE_PROP_OPENTYPE = "OpenType";
  /**
   * Keys of the per-operation maps; Key holds the JMXUtil operation key that
   * getOperationParameters and invoke(ObjectName, String, Object[]) later match on, and Parameters
   * holds the count as a String.
   */
  public static final String MBEAN_OPERATION_PROP_KEY = "Key";
  public static final String MBEAN_OPERATION_PROP_NAME = "Name";
  public static final String MBEAN_OPERATION_PROP_TYPE = "ReturnType";
  public static final String MBEAN_OPERATION_PROP_DESC = "Description";
  public static final String MBEAN_OPERATION_PROP_SHORT_DESC = "ShortDescription";
  public static final String MBEAN_OPERATION_PROP_PARAM_NUM = "Parameters";
  public static final String MBEAN_OPERATION_PROP_PARAM = "ParameterList";
  public static final String MBEAN_OPERATION_PROP_INVOKABLE = "Invokable";
  public static final String MBEAN_OPERATION_PROP_TAG = "Tag";
  public static final String MBEAN_OPERATION_PROP_IMPACT = "Impact";
  public static final String MBEAN_OPERATION_PROP_INVOKE_INTRANS = "InvokeInTrans";
  /**
   * Keys of each per-notification-type map from getNotificationDescriptions.
   */
  public static final String MBEAN_NOTIFICATION_PROP_NAME = "Name";
  public static final String MBEAN_NOTIFICATION_PROP_TYPE = "Type";
  public static final String MBEAN_NOTIFICATION_PROP_DESC = "Description";
  public static final String MBEAN_NOTIFICATION_PROP_SUBSCRIBED = "Subscribed";
  /**
   * Keys of each parameter map in the ParameterList of getOperationParameters; Invokable and
   * Primitive are stored as the strings "true" or "false" there, not as Boolean objects.
   */
  public static final String MBEAN_PARAMETER_PROP_NAME = "Name";
  public static final String MBEAN_PARAMETER_PROP_TYPE = "Type";
  public static final String MBEAN_PARAMETER_PROP_DESC = "Description";
  public static final String MBEAN_PARAMETER_PROP_VALUE = "Value";
  public static final String MBEAN_PARAMETER_PROP_INVOKABLE = "Invokable";
  public static final String MBEAN_PARAMETER_PROP_PRIMITIVE = "Primitive";
  public static final String MBEAN_PARAMETER_PROP_TAG = "Tag";
  public static final String MBEAN_PARAMETER_PROP_OPENTYPE = "OpenType";
  /**
   * Descriptor type names passed to ModelMBeanInfo.getDescriptor; "mbean" is used with an empty
   * name to read the MBean-level descriptor.
   */
  public static final String MODEL_MBEAN_DESCRIPTOR_TYPE_MBEAN = "mbean";
  public static final String MODEL_MBEAN_DESCRIPTOR_TYPE_ATTR = "attribute";
  public static final String MODEL_MBEAN_DESCRIPTOR_TYPE_CONS = "constructor";
  public static final String MODEL_MBEAN_DESCRIPTOR_TYPE_OPER = "operation";
  public static final String MODEL_MBEAN_DESCRIPTOR_TYPE_NOTIF = "notification";
  /**
   * Key under which getAttributeDescriptions stores the OpenType of an OpenMBeanAttributeInfo.
   */
  public static final String PROP_OPEN_TYPE = "openType";
  /**
   * Marker that setAttribuites(ObjectName, Map) first records against every attribute name it
   * visits.
   */
  public static final String NO_VALUE = "noValue";
  /**
   * Special key that getSingleValueFromMap looks up as a plain string instead of parsing it into
   * an ObjectName.
   */
  public static final String DEFAULT_JVM = "defaultJVM";

  // Exception type when one of the MBean attribute value validation failed
  public static class MBeanValueValidationException extends IllegalArgumentException {
    /**
     * Maps a property name, or a parameter index as a string such as "0", to its message; a
     * repeated name overwrites the earlier message.
     */
    private Map _validationResult = new HashMap();

    /**
     * Package-private constructors, so only code in this package creates the exception.
     */
    MBeanValueValidationException() {
      super();
    }

    MBeanValueValidationException(String message) {
      super(message);
    }

    public void addValidationResult(String propertyName, String validationMessage) {
      _validationResult.put(propertyName, validationMessage);
    }

    public Map getValidationResults() {
      return _validationResult;
    }

    /**
     * Returns null when no result was recorded for propertyName.
     */
    public String getValidationMessage(String propertyName) {
      return (String) _validationResult.get(propertyName);
    }

    /**
     * Number of distinct property names recorded; invoke throws the exception only when this is
     * above zero.
     */
    public int size() {
      return _validationResult.size();
    }
  };

  // JMX connector instance
  protected MBeanServerConnection _connector = null;
  /**
   * One logger shared by every instance; failures swallowed by the describe and dump methods are
   * logged here.
   */
  private static LoggerWrapper s_log = LoggerWrapper.getLogger(JMXAccess.class);
  /**
   * Cache capacity: getCachedMBeanInfo evicts the oldest entry whenever the map grows past this
   * size, so one MBeanInfo is kept at a time.
   */
  private static final int MAX_MBEANINFO_CACHE = 1;
  /**
   * LinkedHashMap keeps insertion order, so the first key of its iterator is the oldest entry and
   * the one getCachedMBeanInfo evicts; access is guarded by synchronizing on this map.
   */
  private Map<ObjectName, MBeanInfo> _mbeanInfoCache = new LinkedHashMap<ObjectName, MBeanInfo>();

  /**
   * Loads jmxAccessClassName by reflection and calls its public static
   * getInstance(MBeanServerConnection, Map); the class argument given to invoke is ignored for a
   * static method. Class-not-found, a missing method, or an exception thrown inside getInstance is
   * logged as a warning and yields null, so callers must check for null before casting the result.
   */
  public static Object getJMXAccessInstance(String jmxAccessClassName,
      MBeanServerConnection conn, Map param) {
    try {
      Class c = Class.forName(jmxAccessClassName);
      Method m = c.getMethod("getInstance", new Class[] {
          MBeanServerConnection.class,
          Map.class });
      return m.invoke(c, new Object[] {
          conn,
          param });

    }
    catch (Exception e) {
      s_log.warn("Exception occurs while getting JMXAccessInstance", e);
      return null;
    }
  }

  /**
   * Returns a new instance bound to conn each time; nothing is pooled or shared between instances.
   */
  public static JMXAccess getInstance(MBeanServerConnection conn, Map param) {
    return new JMXAccess(conn);
  }

  public static JMXAccess getInstance(MBeanServerConnection conn) {
    return getInstance(conn, null);
  }

  /**
   * Builds an instance with no connection; setConnector must be called before any method that
   * talks to the server.
   */
  public static JMXAccess getInstance() {
    return getInstance(null, null);
  }

  /**
   * Descriptor field names this class treats as descriptions; _isExcludedDescritor compares
   * against entries 0 and 2 of this array.
   */
  private static String[] _excludedDescriptorField = {
      "description",
      "displayName",
      "com.bea.description" };
  /**
   * True only for an exact, case-sensitive match with "description" or "com.bea.description"; the
   * describe methods skip these fields so raw description text is not copied into the maps beside
   * the formatted ones.
   */
  private boolean _isExcludedDescritor(String descritorName) {
    // exclude description type fields
    return descritorName.equals(_excludedDescriptorField[0])
        || descritorName.equals(_excludedDescriptorField[2]);
  }

  /**
   * Classifies an MBean by domain prefix: a domain starting with "com.bea" or "security" counts,
   * so "com.bea:Name=x" and "security:Name=y" both return true. The result switches on the
   * com.bea.dynamic and com.bea.impact handling in the describe methods.
   */
  public boolean _isWebLogicMBean(ObjectName objectName) {
    String domain = objectName.getDomain();
    return domain.startsWith("com.bea")
        || domain.startsWith("security"); // special case for security mbean
  }

  /**
   * Returns three sets of descriptor field names: index 0 for the MBean level, 1 for the union
   * over all attributes, 2 for the union over all operations. The sets are created before the try,
   * so on a failure the error is logged and whatever was collected so far is returned instead of
   * an exception.
   */
  public Set<String>[] getModelMBeanDescriptorKeys(ObjectName objectName) {
    Set[] result = new Set[3];
    result[0] = new HashSet();
    result[1] = new HashSet();
    result[2] = new HashSet();
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      // mbean level
      Map beanFileds = getModelMBeanDescriptorFileds(objectName,
          MODEL_MBEAN_DESCRIPTOR_TYPE_MBEAN, "", null);
      // For a non-model MBean getModelMBeanDescriptorFileds returns an empty map, so all three
      // sets stay empty.
      result[0].addAll(beanFileds.keySet());
      // attribute level
      MBeanAttributeInfo[] attrInfo = info.getAttributes();
      for (int j = 0; j < attrInfo.length; j++) {
        // Descriptors are looked up by attribute name, so attributes sharing a name contribute the
        // same fields once.
        result[1].addAll(getModelMBeanDescriptorFileds(objectName,
            MODEL_MBEAN_DESCRIPTOR_TYPE_ATTR, attrInfo[j].getName(), null).keySet());
      }
      // operation level
      MBeanOperationInfo[] operInfo = info.getOperations();
      for (int j = 0; j < operInfo.length; j++) {
        // Operations are looked up by name only, so overloaded operations resolve to the same
        // descriptor lookup.
        result[2].addAll(getModelMBeanDescriptorFileds(objectName,
            MODEL_MBEAN_DESCRIPTOR_TYPE_OPER, operInfo[j].getName(), null).keySet());
      }
    }
    catch (Exception e) {
      s_log.error("Exception in getting model mbean info string.", e);
    }
    return result;
  }

  /**
   * Builds a text dump of the MBean, attribute and operation descriptors of a model MBean, each
   * appended through Map.toString. Any failure is logged and an empty string is returned, so an
   * empty result can mean either an error or a blank report.
   */
  public String dumpModelMBeanInfo(ObjectName objectName) {
    try {
      String breakStr = "\n";
      StringBuffer re = new StringBuffer();
      MBeanInfo info = getCachedMBeanInfo(objectName);
      re.append(">>>>>>>>>>>>>>>>>>>>>>>> ObjectName:" + objectName);
      re.append(breakStr);
      re.append("\r");
      re.append("MBean Level Meta Data:");
      re.append(breakStr);
      re.append("----------------------");
      re.append(breakStr);
      re.append("\r\r");
      // Empty name with type "mbean" selects the MBean-level descriptor.
      re.append(getModelMBeanDescriptorFileds(objectName,
          MODEL_MBEAN_DESCRIPTOR_TYPE_MBEAN, "", null));

      re.append(breakStr);
      re.append("Attribute Level Meta Data:");
      re.append(breakStr);
      re.append("----------------------");
      re.append("\r\r");
      MBeanAttributeInfo[] attrInfo = info.getAttributes();
      for (int j = 0; j < attrInfo.length; j++) {
        re.append(getModelMBeanDescriptorFileds(objectName,
            MODEL_MBEAN_DESCRIPTOR_TYPE_ATTR, attrInfo[j].getName(), null));
        re.append(breakStr);
      }

      re.append("Operation Level Meta Data:");
      re.append(breakStr);
      re.append("----------------------");
      re.append("\r\r");
      MBeanOperationInfo[] operInfo = info.getOperations();
      for (int j = 0; j < operInfo.length; j++) {
        re.append(getModelMBeanDescriptorFileds(objectName,
            MODEL_MBEAN_DESCRIPTOR_TYPE_OPER, operInfo[j].getName(), null));
        re.append(breakStr);
      }

      return re.toString();
    }
    catch (Exception e) {
      s_log.error("Exception in getting model mbean info string.", e);
      return "";
    }
  }

  /**
   * Like dumpModelMBeanInfo but writes one "key: value" line per descriptor field, indented with
   * tabStr, and heads each attribute and operation with its name and type. A null objectName
   * returns an empty string before any server call.
   */
  public String dumpMBeanInfo(ObjectName objectName) {
    if (objectName == null) {
      return "";
    }
    try {
      String breakStr = "\n";
      String tabStr = "     ";

      StringBuffer re = new StringBuffer();
      MBeanInfo info = getCachedMBeanInfo(objectName);
      re.append("ObjectName:" + objectName);
      re.append(breakStr);
      re.append(tabStr + "MBean Level Meta Data:");
      re.append(breakStr);
      re.append("----------------------");
      re.append(breakStr);

      Map df = getModelMBeanDescriptorFileds(objectName,
          MODEL_MBEAN_DESCRIPTOR_TYPE_MBEAN, "", null);
      Iterator iter = df.keySet().iterator();
      while (iter.hasNext()) {
        Object key = iter.next();
        Object val = df.get(key);
        re.append(tabStr + tabStr + key + ": " + val);
        re.append(breakStr);
      }

      re.append(breakStr);
      re.append(tabStr + "Attribute Level Meta Data:");
      re.append(breakStr);
      re.append("----------------------");
      re.append(breakStr);
      MBeanAttributeInfo[] attrInfo = info.getAttributes();
      for (int j = 0; j < attrInfo.length; j++) {
        re.append(tabStr + "Attribute name and type : " + attrInfo[j].getName()
            + " (" + attrInfo[j].getType() + ")" + breakStr);
        df = getModelMBeanDescriptorFileds(objectName,
            MODEL_MBEAN_DESCRIPTOR_TYPE_ATTR, attrInfo[j].getName(), null);
        iter = df.keySet().iterator();

        while (iter.hasNext()) {
          Object key = iter.next();
          Object val = df.get(key);
          re.append(tabStr + tabStr + key + ": " + val);
          re.append(breakStr);
        }
      }

      re.append(tabStr + "Operation Level Meta Data:");
      re.append(breakStr);
      re.append("----------------------");
      re.append(breakStr);
      MBeanOperationInfo[] operInfo = info.getOperations();
      for (int j = 0; j < operInfo.length; j++) {
        re.append(tabStr + "Operation name and type : " + operInfo[j].getName()
            + " (" + operInfo[j].getReturnType() + ")" + breakStr);

        df = getModelMBeanDescriptorFileds(objectName,
            MODEL_MBEAN_DESCRIPTOR_TYPE_OPER, operInfo[j].getName(), null);
        iter = df.keySet().iterator();

        while (iter.hasNext()) {
          Object key = iter.next();
          Object val = df.get(key);
          re.append(tabStr + tabStr + key + ": " + val);
          re.append(breakStr);
        }
      }
      return re.toString();
    }
    catch (Exception e) {
      s_log.error("Exception in getting model mbean info string.", e);
      return "";
    }
  }

  /**
   * Protected so instances come from the getInstance factories or from subclasses.
   */
  protected JMXAccess(MBeanServerConnection conn) {
    _connector = conn;
  }

  // get mbean info from JMX API
  public MBeanInfo getBeanInfo(ObjectName name) throws Exception {
    // Goes straight to the server on every call; the describe methods use getCachedMBeanInfo
    // instead.
    MBeanInfo info = _connector.getMBeanInfo(name);

    return info;
  }

  // get mbean info from JMX API (cached value)
  public MBeanInfo getCachedMBeanInfo(ObjectName name) throws Exception {
    // The lock makes check, fetch, insert and evict one step, so two threads cannot both insert
    // and leave the map over capacity.
    synchronized (_mbeanInfoCache) {
      MBeanInfo info = _mbeanInfoCache.get(name);
      // A null from the map means not cached; the fetch may throw, in which case nothing is
      // inserted and the exception reaches the caller.
      if (info == null) {
        info = getBeanInfo(name);
        _mbeanInfoCache.put(name, info);
      }
      // With a capacity of 1, caching A then asking for B leaves {A, B}; size 2 exceeds 1, so the
      // oldest key A is removed and only B stays. A repeated request for B finds it and changes
      // nothing.
      if (_mbeanInfoCache.size() > MAX_MBEANINFO_CACHE) {
        Iterator iter = _mbeanInfoCache.keySet().iterator();
        if (iter.hasNext()) {
          Object key = iter.next();
          _mbeanInfoCache.remove(key);
        }
      }
      return info;
    }
  }

  /**
   * Returns {full, short}: HTML paragraph and list tags are rewritten to plain separators, then
   * the short form is derived. A null description yields two nulls.
   */
  private String[] _formatDescriptions(String description) {
    String[] result = new String[2];
    if (description == null) {
      result[0] = description;
      result[1] = description;
      return result;
    }
    // Example: "<p>Size.</p><ul><li>a</li></ul>" becomes "Size.<br>a; ", since paragraph ends turn
    // into "<br>" and list item ends into "; ".
    description = description.replaceAll("<p>", "");
    description = description.replaceAll("</p>", "<br>");
    description = description.replaceAll("<ul>", "");
    description = description.replaceAll("<li>", "");
    description = description.replaceAll("</ul>", "");
    description = description.replaceAll("</li>", "; ");
    result[0] = description;

    // for the short description: up to 200 characters keep the whole text;
    // otherwise cut before the first line break, newline or period; if there
    // is none, keep the whole text
    if (description.length() <= 200) {
      result[0] = description;
      result[1] = description;
      return result;
    }
    else {
      // Example: for a 250-character text whose first "<br>" is at index 40, the short form is its
      // first 40 characters; the separator itself is never included, so a period cut drops the
      // period.
      int ind = description.indexOf("<br>");
      if (ind != -1) {
        result[1] = description.substring(0, ind);
        return result;
      }
      ind = description.indexOf("\n");
      if (ind != -1) {
        result[1] = description.substring(0, ind);
        return result;

      }
      ind = description.indexOf(".");
      if (ind != -1) {
        result[1] = description.substring(0, ind);
        return result;

      }
      result[1] = description;
      return result;
    }
  }

  // figure out mbean level met data from info
  private HashMap _getMBeanDescription(ObjectName objectName, MBeanInfo info) {
    HashMap result = new HashMap();
    result.put(MBEAN_PROP_NAME, objectName.toString());
    result.put(MBEAN_PROP_DESC, info.getDescription());
    result.put(MBEAN_PROP_ATTRIBUTES, new Integer(info.getAttributes().length));
    result.put(MBEAN_PROP_OPERATIONS, new Integer(info.getOperations().length));

    // Counts notification types, not notification infos: two infos declaring 2 and 3 types give 5,
    // matching the number of rows getNotificationDescriptions produces.
    int numberOfNotification = 0;
    MBeanNotificationInfo[] nInfo = info.getNotifications();
    for (int i = 0; i < nInfo.length; i++) {
      for (int j = 0; j < nInfo[i].getNotifTypes().length; j++) {
        numberOfNotification++;
      }
    }
    result.put(MBEAN_PROP_NOTIFICATIONS, new Integer(numberOfNotification));

    // put in whether the mbean is a statistic provider
    result.put(MBEAN_PROP_STATISTICS, JSR77Util.isStatisticProvider(null, this,
        objectName));

    // put MBean level descriptor into result map
    if (info instanceof ModelMBeanInfo) {
      // Descriptor read failures are only logged, so the summary is still returned without the
      // descriptor fields.
      try {
        Descriptor descriptor = ((ModelMBeanInfo) info).getMBeanDescriptor();
        if (descriptor != null) {
          String[] fieldNames = descriptor.getFieldNames();
          for (int j = 0; j < fieldNames.length; j++) {
            // Descriptor fields go into the same map as the fixed keys, so a field whose name
            // equals one of them replaces that value.
            if (fieldNames[j] != null && !_isExcludedDescritor(fieldNames[j])) {
              Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);
              if (metaFielfVal != null) {
                result.put(fieldNames[j], metaFielfVal);
              }
            }
          }
        }
      }
      catch (Exception e) {
        s_log.warn("Exception in getting model mbean info", e);
      }
    }
    return result;
  }

  /**
   * Protected hook that every name query goes through, so a subclass can change how names are
   * found.
   */
  protected Set _queryMBeanNames(ObjectName objectName, QueryExp q) throws Exception {
    return _connector.queryNames(objectName, q);
  }

  public MBeanServerConnection getConnector() {
    return _connector;
  }

  public void setConnector(MBeanServerConnection conn) {
    _connector = conn;
  }

  public int getMBeanCount() throws Exception {
    return _connector.getMBeanCount();
  }

  public String[] getDomains() throws Exception {
    return _connector.getDomains();
  }

  public String getDefaultDomain() throws Exception {
    return _connector.getDefaultDomain();
  }

  // figure out an list of mbean (object name) by a object name pattern
  public Collection getMBeanByName(ObjectName objectName,
      MBeanBrowserFilter filter) throws Exception {
    // Passes a null QueryExp, so only the name pattern selects MBeans.
    return getMBeanByName(objectName, null, filter);
  }

  public Collection getMBeanByName(ObjectName objectName, QueryExp q,
      MBeanBrowserFilter filter) throws Exception {
    Set result = new HashSet();
    Set beans = _queryMBeanNames(objectName, q);
    // With no filter, or filtering off for this pattern, the set from the server is returned as
    // is; otherwise a new set is built with only the names the filter exposes.
    if (filter == null || !filter.isMBeanFilteringOn(objectName)) {
      return beans;
    }
    // by passed the mbeans that do not want to be exposed
    Iterator iter = beans.iterator();
    while (iter.hasNext()) {
      ObjectName obj = (ObjectName) iter.next();
      if (!filter.exposeMBean(obj, this)) {
        continue;
      }
      result.add(obj);
    }
    return result;
  }

  // figure out mbean level description for a given object name
  public Map getMBeanDescription(ObjectName objName) throws Exception {
    // Reads through the one-entry cache, so a following describe call on the same name does not
    // fetch the metadata again.
    try {
      MBeanInfo info = getCachedMBeanInfo(objName);
      return _getMBeanDescription(objName, info);
    }
    catch (Exception e) {
      throw e;
    }
  }

  // name: empty for mbean level, or attribute/operation name
  // return map: descriptor field name->value
  public Map getModelMBeanDescriptorFileds(ObjectName objectName, String type,
      String name, String[] filter) throws Exception {
    Map result = new HashMap();
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      if (!(info instanceof ModelMBeanInfo)) {
        return result;
      }

      Descriptor descriptor = ((ModelMBeanInfo) info).getDescriptor(name, type);
      if (descriptor == null) {
        return result;
      }
      String[] names = descriptor.getFieldNames();
      for (int i = 0; i < names.length; i++) {
        if (_isExcludedDescritor(names[i])) { // exclude description fileds
          continue;
        }
        Object val = descriptor.getFieldValue(names[i]);

        // A null filter keeps every field except the excluded description fields; otherwise a
        // field is kept when any filter entry equals its name ignoring case, so a filter of
        // {"Visibility"} keeps a field named "visibility".
        if (filter == null) {
          result.put(names[i], val);
        }
        else {
          for (int j = 0; j < filter.length; j++) {
            if (filter[j].equalsIgnoreCase(names[i])) {
              result.put(names[i], val);
            }
          }
        }
      }
      return result;
    }
    catch (Exception e) {
      throw e;
    }
  }

  // get a mbean attribute value
  public Object getAttributeValue(ObjectName objName, String attributeName)
      throws Exception {
    try {
      // Exceptions from the connection reach the caller unchanged.
      return _connector.getAttribute(objName, attributeName);
    }
    catch (Exception e) {
      throw e;
    }
  }

  public Object getAttribute(ObjectName objName, String attributeName)
      throws Exception {
    return _connector.getAttribute(objName, attributeName);
  }

  // get mbean attribute value(s)
  public Map getAttributeValues(ObjectName objName, String[] attributes)
      throws Exception {
    try {
      Map result = new HashMap();
      // Per the JMX contract the returned list holds only the attributes that could be read, so
      // names missing from the result map failed on the server rather than holding a null value.
      AttributeList re = _connector.getAttributes(objName, attributes);
      for (int i = 0; i < re.size(); i++) {
        Attribute attr = (Attribute) re.get(i);
        result.put(attr.getName(), attr.getValue());
      }
      return result;
    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * Returns false for a null object name; otherwise the match is left to
   * JMXUtil.containsIgnoreCase.
   */
  public boolean objectNameMatch(String objName, String objNamePattern) {
    if (objName == null) {
      return false;
    }
    // case insensitive search
    return JMXUtil.containsIgnoreCase(objName, objNamePattern);
  }

  /**
   * A null name returns false without a server call; otherwise the cached MBeanInfo and the filter
   * are passed to JMXUtil.hasAttribute.
   */
  public boolean hasAttribute(ObjectName objName, String attributeName,
      MBeanBrowserFilter filter) throws Exception {
    if (objName == null) {
      return false;
    }
    try {
      MBeanInfo info = getCachedMBeanInfo(objName);
      return JMXUtil.hasAttribute(attributeName, info, filter, true);

    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
   * A null name returns false without a server call; otherwise the lookup is left to
   * JMXUtil.hasOperation with the cached MBeanInfo and the filter.
   */
  public boolean hasOperation(ObjectName objName, String operationName,
      MBeanBrowserFilter filter) throws Exception {
    if (objName == null) {
      return false;
    }
    try {
      MBeanInfo info = getCachedMBeanInfo(objName);
      return JMXUtil.hasOperation(operationName, info, filter, true);
    }
    catch (Exception e) {
      throw e;
    }
  }

  // get attribute descriptions for given mbean
  public List getAttributeDescriptions(ObjectName objName,
      MBeanBrowserFilter filter) throws Exception {
    ArrayList result = new ArrayList();
    try {
      MBeanInfo info = getCachedMBeanInfo(objName);
      if (info == null) {
        return result;
      }
      MBeanAttributeInfo[] attrInfo = (MBeanAttributeInfo[]) JMXUtil.sortMBeanFeatureInfos(info.getAttributes(),
          MBeanAttributeInfo.class);
      if (attrInfo == null) {
          return result;
      }
      // Set once any attribute of a WebLogic MBean carries a non-null com.bea.dynamic field; it
      // drives the pass after the loop.
      boolean fDymanicFound = false;
      boolean isWebLogicMBean = _isWebLogicMBean(objName);
      for (int i = 0; i < attrInfo.length; i++) {
        String attrName = attrInfo[i].getName();
        HashMap map = new HashMap();
        map.put(MBEAN_ATTRIBUTE_PROP_NAME, attrName);

        // Open MBean attributes add their OpenType and any legal, minimum, maximum and default
        // values, so the UI can constrain input.
        if (attrInfo[i] instanceof OpenMBeanAttributeInfo) {
          // attribute type as open type
          map.put(PROP_OPEN_TYPE, ((OpenMBeanAttributeInfo) attrInfo[i]).getOpenType());

          //	 add value constraints if any
          if (((OpenMBeanAttributeInfo) attrInfo[i]).hasLegalValues()) {
            map.put("legalValues",
                ((OpenMBeanAttributeInfo) attrInfo[i]).getLegalValues());
          }
          if (((OpenMBeanAttributeInfo) attrInfo[i]).hasMinValue()) {
            map.put("minValue",
                ((OpenMBeanAttributeInfo) attrInfo[i]).getMinValue());
          }
          if (((OpenMBeanAttributeInfo) attrInfo[i]).hasMaxValue()) {
            map.put("maxValue",
                ((OpenMBeanAttributeInfo) attrInfo[i]).getMaxValue());
          }
          if (((OpenMBeanAttributeInfo) attrInfo[i]).hasDefaultValue()) {
            map.put("defaultValue",
                ((OpenMBeanAttributeInfo) attrInfo[i]).getDefaultValue());
          }
        }

        // put all MetaData descriptor fileds
        Descriptor descriptor = attrInfo[i].getDescriptor();
        if (descriptor != null) {
          String[] fieldNames = descriptor.getFieldNames();
          for (int j = 0; j < fieldNames.length; j++) {
            if (fieldNames[j] != null && !_isExcludedDescritor(fieldNames[j])) {
              Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);

              if (metaFielfVal != null) {
                // The flag is raised before the filter runs, so an attribute the filter later
                // hides can still switch on the post-pass for the rest.
                if (isWebLogicMBean
                    && fieldNames[j].equals("com.bea.dynamic"))
                  fDymanicFound = true;
                map.put(fieldNames[j], metaFielfVal);
              }
            }
          }
        }

        // The filter sees only the name, open type data and descriptor fields; description, type,
        // access and the Invokable and Primitive flags are added after it.
        if (filter != null && !filter.exposeAttribute(objName, attrName, map)) {
          continue; // do not expose this attribute to console users
        }
        String desc = attrInfo[i].getDescription();
        String[] descriptions = _formatDescriptions(desc);
        map.put(MBEAN_ATTRIBUTE_PROP_DESC, descriptions[0]);
        map.put(MBEAN_ATTRIBUTE_PROP_SHORT_DESC, descriptions[1]);
        map.put(MBEAN_ATTRIBUTE_PROP_TYPE, attrInfo[i].getType());
        Object attrType = attrInfo[i].getType();
        // A null type marks the attribute as neither invokable nor primitive; otherwise JMXUtil
        // judges the type name.
        boolean isInvokable = attrType == null ? false
            : JMXUtil.instantiatableFromString((attrType.toString()));
        boolean isPrimitive = attrType == null ? false
            : JMXUtil.isPrimitive(attrType.toString());
        map.put(MBEAN_ATTRIBUTE_PROP_INVOKABLE, new Boolean(isInvokable));
        map.put(MBEAN_ATTRIBUTE_PROP_PRIMITIVE, new Boolean(isPrimitive));
        // Identify access tag [ RW, R, W ]
        String type = "";
        if (attrInfo[i].isReadable()) {
          type += "R";
        }
        if (attrInfo[i].isWritable()) {
          type += "W";
        }
        map.put(MBEAN_ATTRIBUTE_PROP_ACCESS, type);
        result.add(map);
      }
      // all attributes have been analyzed
      if (fDymanicFound) {
        // Dynamic flag was found for the MBean, but was not present for all
        // attributes
        // For any remaining attribute that was writable we now set the dynamic
        // flag
        // to false.
        // For WebLogic Server, an Attribute that is not marked as
        // Dynamic for the MBean is non-dynamic.
        for (int i = 0; i < result.size(); i++) {
          Map entry = (Map) result.get(i);
          String type = (String) entry.get(MBEAN_ATTRIBUTE_PROP_ACCESS);
          // endsWith("W") matches both "W" and "RW", so every writable attribute is covered.
          if (type != null && type.endsWith("W")) {
            Object dynamic = entry
                .get("com.bea.dynamic");
            if (dynamic == null) {
              entry.put("com.bea.dynamic",
                  false);
            }
          }
        } // for
      } // if dynamic found
      return result;
    }
    catch (Exception e) {
      throw e;
    }
  }

  // get operation descriptions on a given mbean
  public List getOperationDescriptions(ObjectName objectName,
      MBeanBrowserFilter filter) throws Exception {
    ArrayList result = new ArrayList();
    try {
      boolean isWebLogicMBean = _isWebLogicMBean(objectName);
      MBeanInfo info = getCachedMBeanInfo(objectName);
      if (info == null) {
        return result;
      }

      MBeanOperationInfo[] operInfo = (MBeanOperationInfo[]) JMXUtil.sortMBeanFeatureInfos(info.getOperations(), MBeanOperationInfo.class);
      if (operInfo == null)
    	  return result;
      
      for (int i = 0; i < operInfo.length; i++) {
        HashMap map = new HashMap();
        // A failure while reading descriptor fields is only logged, so the operation is still
        // listed with whatever fields were gathered.
        try {
          Descriptor descriptor = operInfo[i].getDescriptor();
          if (descriptor != null) {
            String[] fieldNames = descriptor.getFieldNames();
            for (int j = 0; j < fieldNames.length; j++) {
              if (fieldNames[j] != null
                  && !_isExcludedDescritor(fieldNames[j])) {
                Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);

                if (metaFielfVal != null) {
                  map.put(fieldNames[j], metaFielfVal);
                }
              }
            }
          }
        }
        catch (Exception e) {
          s_log.warn("Unexpected exception", e);
        }

        // As for attributes, the filter sees only the descriptor fields, before name, description
        // and signature data are added.
        if (filter != null
            && !filter.exposeOperation(objectName, operInfo[i].getName(), map)) {
          continue; // do not expose this operaion to console users
        }
        String desc = operInfo[i].getDescription();
        String[] descriptions = _formatDescriptions(desc);
        map.put(MBEAN_OPERATION_PROP_NAME, operInfo[i].getName());
        map.put(MBEAN_OPERATION_PROP_DESC, descriptions[0]);
        map.put(MBEAN_OPERATION_PROP_SHORT_DESC, descriptions[1]);
        map.put(MBEAN_OPERATION_PROP_TYPE, operInfo[i].getReturnType());
        MBeanParameterInfo[] signature = operInfo[i].getSignature();
        int paramNum = signature == null ? 0 : signature.length;
        map.put(MBEAN_OPERATION_PROP_PARAM_NUM, Integer.toString(paramNum));
        // Impact is stored as the int code from MBeanOperationInfo, autoboxed to Integer.
        map.put(MBEAN_OPERATION_PROP_IMPACT, operInfo[i].getImpact());
        // For WebLogic MBeans an operation whose com.bea.impact is "action" or "action_info" is
        // marked InvokeInTrans; otherwise the key is absent.
        if (isWebLogicMBean) {
          Object impact = map
              .get("com.bea.impact");
          if (impact != null
              && (impact
                  .equals("action") || impact
                  .equals("action_info"))) {
            map.put(MBEAN_OPERATION_PROP_INVOKE_INTRANS, Boolean.TRUE);
          }
        }
        // This key is the identifier that getOperationParameters and invoke(ObjectName, String,
        // Object[]) match against, so it must be computed the same way everywhere.
        String key = JMXUtil.getOperationKey(operInfo[i]);
        map.put(MBEAN_OPERATION_PROP_KEY, key);
        result.add(map);
      }
      return result;
    }
    catch (Exception e) {
      throw e;
    }
  }

  // get notification descriptions on a given mbean
  public List getNotificationDescriptions(ObjectName objectName) throws Exception {
    ArrayList result = new ArrayList();
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      if (info == null) {
        return result;
      }
      MBeanNotificationInfo[] nInfo = (MBeanNotificationInfo[])JMXUtil.sortMBeanFeatureInfos(info.getNotifications(), MBeanNotificationInfo.class);
      if (nInfo == null)
    	  return result;
      
      for (int i = 0; i < nInfo.length; i++) {
        for (int j = 0; j < nInfo[i].getNotifTypes().length; j++) {
          HashMap map = new HashMap();
          map.put(MBEAN_NOTIFICATION_PROP_NAME, nInfo[i].getName());
          map.put(MBEAN_NOTIFICATION_PROP_TYPE, nInfo[i].getNotifTypes()[j]);
          map.put(MBEAN_NOTIFICATION_PROP_DESC, nInfo[i].getDescription());
          // Subscribed is put with a null value here, so the key exists in every row.
          map.put(MBEAN_NOTIFICATION_PROP_SUBSCRIBED, null);
          result.add(map);
        }
      }
      return result;
    }
    catch (Exception e) {
      throw e;
    }
  }

  // figure out operation parameter information for a given operation in a mbean
  // return a map
  // {[NAME]:'string vlaue',[DESC]:'string value',[TYPE]:'string value',[PARAM_NUM]:'an int
  // value', [PARAM]:'a list,
  // each item is a map in form {[NAME]:'string value',[DESC]:'string value',[TYPE]:'string
  // value'}', [INVOKABLE]:'boolean string'}'
  public Map getOperationParameters(ObjectName objectName, String operKey)
      throws Exception {
    Map result = new HashMap();
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      if (info == null) {
        return result;
      }
      MBeanOperationInfo[] operInfo = info.getOperations();
      if (operInfo == null) {
        return result;
      }
      for (int i = 0; i < operInfo.length; i++) {
        String key = JMXUtil.getOperationKey(operInfo[i]);
        if (key.equals(operKey)) {
          ArrayList params = new ArrayList();
          result.put(MBEAN_OPERATION_PROP_NAME, operInfo[i].getName());
          result.put(MBEAN_OPERATION_PROP_DESC, operInfo[i].getDescription());
          result.put(MBEAN_OPERATION_PROP_TYPE, operInfo[i].getReturnType());
          MBeanParameterInfo[] signature = operInfo[i].getSignature();
          int paramNum = signature == null ? 0 : signature.length;
          result.put(MBEAN_OPERATION_PROP_PARAM_NUM, Integer.toString(paramNum));
          // The params list is stored before it is filled; the later adds still show up because
          // the map holds the same list object.
          result.put(MBEAN_OPERATION_PROP_PARAM, params);
          result.put(MBEAN_OPERATION_PROP_INVOKABLE,
              new Boolean(JMXUtil.isOperationInvokable(operInfo[i])).toString());
          MBeanParameterInfo[] pInfo = operInfo[i].getSignature();
          if (pInfo != null) {
            for (int j = 0; j < pInfo.length; j++) {
              String type = pInfo[j].getType();
              HashMap map = new HashMap();
              map.put(MBEAN_PARAMETER_PROP_NAME, pInfo[j].getName());
              map
                  .put(MBEAN_PARAMETER_PROP_DESC, pInfo[j].getDescription());
              map.put(MBEAN_PARAMETER_PROP_TYPE, type);
              // A null parameter type counts as neither invokable nor primitive.
              boolean isInvokable = type == null ? false
                  : JMXUtil.instantiatableFromString(type);
              boolean isPrimitive = type == null ? false : JMXUtil.isPrimitive(type);
              map.put(MBEAN_PARAMETER_PROP_INVOKABLE,
                  new Boolean(isInvokable).toString());
              map.put(MBEAN_PARAMETER_PROP_PRIMITIVE,
                  new Boolean(isPrimitive).toString());
              if (pInfo[j] instanceof OpenMBeanParameterInfo) {
                // add value constraints if any
                if (((OpenMBeanParameterInfo) pInfo[j]).hasLegalValues()) {
                  map.put("legalValues",
                      ((OpenMBeanParameterInfo) pInfo[j]).getLegalValues());
                }
                if (((OpenMBeanParameterInfo) pInfo[j]).hasMinValue()) {
                  map.put("minValue",
                      ((OpenMBeanParameterInfo) pInfo[j]).getMinValue());
                }
                if (((OpenMBeanParameterInfo) pInfo[j]).hasMaxValue()) {
                  map.put("maxValue",
                      ((OpenMBeanParameterInfo) pInfo[j]).getMaxValue());
                }
                if (((OpenMBeanParameterInfo) pInfo[j]).hasDefaultValue()) {
                  map.put("defaultValue",
                      ((OpenMBeanParameterInfo) pInfo[j]).getDefaultValue());
                }
                map.put(MBEAN_PARAMETER_PROP_OPENTYPE,
                    ((OpenMBeanParameterInfo) pInfo[j]).getOpenType());
              }

              // Parameter descriptor fields are copied without the description exclusion used for
              // attributes and operations, and they go into the same map as the fixed parameter
              // keys.
              Descriptor descriptor = pInfo[j].getDescriptor();
              if (descriptor != null) {
                String[] fieldNames = descriptor.getFieldNames();
                if (fieldNames != null) {
                  for (int jj = 0; jj < fieldNames.length; jj++) {
                    Object metaFielfVal = descriptor.getFieldValue(fieldNames[jj]);

                    if (metaFielfVal != null) {
                      map.put(fieldNames[jj], metaFielfVal);
                    }
                  }
                }
              }
              params.add(map);
            }
            // Returns as soon as the matching operation's parameters are built; when its signature
            // is null the loop continues and the map, already filled, is returned at the end.
            return result;
          }

        }
      }
      return result;
    }
    catch (Exception e) {
      throw e;
    }
  }

  // set one attribute value for a given mbean
  public void setAttribuite(ObjectName objectName, String name, Object val)
      throws Exception {
    new HashMap();
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      String type = JMXUtil.getAttributeType(name, info);
      if (type == null) {
        return; // not supported
      }
      Object attrVal = val;
      // Only String input is converted; values of other types, and null, are sent to the server as
      // given.
      if (val != null && val instanceof String) {
        try {
          attrVal = JMXUtil.createObjectFromString(type, (String) val);
        }
        catch (Exception e) {
          MBeanValueValidationException validationException = new MBeanValueValidationException();
          validationException.addValidationResult(name, "");
          throw validationException;
        }
      }
      Attribute attribute = new Attribute(name, attrVal);
      _connector.setAttribute(objectName, attribute);
      return;
    }
    catch (IllegalArgumentException e) {
      throw e;
    }
    catch (Exception e) {
      throw e;
    }
  }

  // set a list of attributes for a given mbean
  public Map setAttribuites(ObjectName objectName, Map attrs) throws Exception {
    Map validationFailedAttrMap = new HashMap();
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      AttributeList attributeList = new AttributeList();
      Iterator iter = attrs.keySet().iterator();
      while (iter.hasNext()) {
        String name = (String) iter.next();
        Object val = attrs.get(name);

        validationFailedAttrMap.put(name, NO_VALUE);
        String type = JMXUtil.getAttributeType(name, info);
        if (type == null) {
          continue; // not supported
        }
        try {
          Object attrVal = val;
          if (val != null && val instanceof String) {
            attrVal = JMXUtil.createObjectFromString(type, (String) val);
          }
          attributeList.add(new Attribute(name, attrVal));

        }
        catch (Exception e) {
          MBeanValueValidationException validationException = new MBeanValueValidationException();
          validationException.addValidationResult(name, "");
          validationFailedAttrMap.put(name, validationException);
        }
      }
      // Delegates to the AttributeList overload, which returns only the attributes the server
      // actually set.
      return setAttribuites(objectName, attributeList);
    }
    catch (IllegalArgumentException e) {
      throw e;
    }

  }

  /**
   * Turns the server's AttributeList into a name to value map; per the JMX contract attributes
   * that failed to set are absent from it.
   */
  protected Map setAttribuites(ObjectName objectName, AttributeList attributeList)
      throws Exception {
    Map map = new HashMap();
    AttributeList re = _connector.setAttributes(objectName, attributeList);
    for (int i = 0; i < re.size(); i++) {
      Attribute attr = (Attribute) re.get(i);
      map.put(attr.getName(), attr.getValue());
    }
    return map;
  }

  // invoke an operation identified by its key with an array of parameter values
  public Object invoke(ObjectName objectName, String opKey, Object[] params)
      throws Exception {
    try {
      MBeanInfo info = getCachedMBeanInfo(objectName);
      MBeanOperationInfo[] operInfo = info.getOperations();
      for (int i = 0; i < operInfo.length; i++) {
        String key = JMXUtil.getOperationKey(operInfo[i]);
        if (key.equals(opKey)) {
          MBeanParameterInfo[] pInfo = operInfo[i].getSignature();
          // The signature array carries the declared parameter class names, which the server needs
          // to pick among overloads of the same name.
          String[] signature = new String[pInfo.length];
          for (int j = 0; j < pInfo.length; j++) {
            String type = pInfo[j].getType();
            signature[j] = type;

          }
          Object[] paramsObj = new Object[params.length];
          MBeanValueValidationException validationException = new MBeanValueValidationException();
          // Arguments are indexed by signature position, so params needs at least as many entries
          // as the operation declares.
          for (int l = 0; l < signature.length; l++) {
            paramsObj[l] = params[l];
            if (params[l] != null && (params[l] instanceof String)) {
              try {
                paramsObj[l] = JMXUtil.createObjectFromString(signature[l],
                    (String) params[l]);
              }
              catch (Exception e) {

                s_log.warn("Exception in invoking operation", e);
                // Example: if the strings for parameters 0 and 2 fail to convert, the exception
                // holds entries "0" and "2" and is thrown before anything is invoked.
                validationException.addValidationResult(Integer.toString(l), "");
              }
            }
          }
          if (validationException.size() > 0) {
            throw validationException;
          }
          // Goes through the public four-argument invoke, so a subclass overriding it or
          // invokeOperation also affects key-based calls.
          return invoke(objectName, operInfo[i].getName(), signature, paramsObj);
        }

      }
    }
    catch (IllegalArgumentException e) {
      throw e;
    }
    catch (Exception ex) {
      throw ex;
    }
    throw new Exception("Operation not found!");
  }

  // invoke an operation with a list of parameters
  public Object invoke(ObjectName objectName, String opName, String[] signature,
      Object[] params) throws Exception {
    return invokeOperation(objectName, opName, signature, params);
  }

  public Object invokeOperation(ObjectName objectName, String opName,
      String[] signature, Object[] params) throws Exception {

    // MBeanServerConnection.invoke takes the parameter values before the signature, the reverse of
    // this method's argument order.
    return _connector.invoke(objectName, opName, params, signature);
  }

  // convenience utility to pick a value out of a result map
  public static Object getSingleValueFromMap(String key, Map dataMap) {
    if (key == null) {
      return getSingleValueFromMap(dataMap);
    }
    try {
      Object result = null;
      if (key.equals(DEFAULT_JVM)) {
        result = dataMap.get(key);
      }
      else {
        result = dataMap.get(JMXUtil.getObjectNameFromString(key));
      }
      if (result == null) {
        result = new IllegalArgumentException();
      }
      return result;
    }
    catch (Exception e) {
      return null;
    }
  }

  // convenience utility to pick the first value out of a result map
  public static Object getSingleValueFromMap(Map dataMap) {
    // A null or empty map also yields an IllegalArgumentException instance as the return value;
    // otherwise the first value in the map's iteration order is returned.
    if (dataMap == null || dataMap.size() == 0) {
      return new IllegalArgumentException();
    }
    return dataMap.values().iterator().next();
  }

}
