package oracle.sysman.emas.model.browser;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import javax.management.Descriptor;
import javax.management.MBeanAttributeInfo;
import javax.management.MBeanFeatureInfo;
import javax.management.MBeanInfo;
import javax.management.MBeanNotificationInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.modelmbean.ModelMBeanAttributeInfo;
import javax.management.modelmbean.ModelMBeanOperationInfo;

import oracle.sysman.emSDK.sec.targetauth.emas.ASTool;
import oracle.sysman.emSDK.util.encode.EMEncodeUtil;
import oracle.sysman.emas.sdk.util.GeneralUtil;

/**
 * A Utility class for useful JMX methods
 */
public class JMXUtil
{
  public final static String OBJECT_NAME_PROPERTY_NAME_DOMAIN = "domain";

  /**
   * Holds both primitive names such as "int" and wrapper class names, since MBean signatures may
   * use either form.
   */
  private static String[] _instantiatableType = { java.lang.Integer.TYPE.getName(),
                                                 java.lang.Integer.class.getName(),
                                                 java.lang.Long.TYPE.getName(),
                                                 java.lang.Long.class.getName(),
                                                 java.lang.Short.TYPE.getName(),
                                                 java.lang.Short.class.getName(),
                                                 java.lang.Float.TYPE.getName(),
                                                 java.lang.Float.class.getName(),
                                                 java.lang.Double.TYPE.getName(),
                                                 java.lang.Double.class.getName(),
                                                 java.lang.Byte.TYPE.getName(),
                                                 java.lang.Byte.class.getName(),
                                                 java.lang.Character.TYPE.getName(),
                                                 java.lang.Character.class.getName(),
                                                 java.lang.Boolean.TYPE.getName(),
                                                 java.lang.Boolean.class.getName(),
                                                 java.lang.String.class.getName()};

    

  /**
   * Method to find out whether the specified attribute exists in the types JMX information
   * @param attributeName 
   * @param info
   * @param filter The filter to determine attributes a JMX service would expose.
   * @param wildCard true to match attribute names containing attributeName
   * @return true if attribute exists in the MBeanInfo, false otherwise
   */
  public static boolean hasAttribute(String attributeName, 
                                     javax.management.MBeanInfo info,
                                     MBeanBrowserFilter filter,
				                             boolean wildCard )
  {
    MBeanAttributeInfo[] attrInfo = info.getAttributes();
    for (int i=0; i<attrInfo.length; i++)
    {
      if (!wildCard)
      {
        if (attrInfo[i].getName().equalsIgnoreCase(attributeName) && exposesAttribute(attrInfo[i], filter))
        {
	      return true;
	    }
      }
      else
      {
        // With wildCard set the match is a case-insensitive substring test, so "heap" matches
        // "HeapMemoryUsage".
        if (containsIgnoreCase(attrInfo[i].getName(), attributeName) && exposesAttribute(attrInfo[i], filter))
        {
	      return true;
        }
      }
    }

    return false;
  }

  /**
   * Method to find out whether the JMX service exposes a attribute based on its meta data.
   * @param attrInfo 
   * @param filter The filter to determine attributes a JMX service would expose.
   * @return true if the JMX service would expose a attribute based on its meta data.
   */
  public static boolean exposesAttribute(MBeanAttributeInfo attrInfo, MBeanBrowserFilter filter)
  {
    try
    {
      String attrName = attrInfo.getName();
      HashMap map = new HashMap();
      map.put("Name", attrName);
      if (attrInfo instanceof ModelMBeanAttributeInfo)
      {
        Descriptor descriptor = ((ModelMBeanAttributeInfo)attrInfo).getDescriptor();
        if (descriptor != null) 
        {
          String[] fieldNames = descriptor.getFieldNames();
          for (int j=0; j<fieldNames.length; j++) 
          {
            // Description fields are left out of the filter map; all other non-null descriptor
            // fields are passed to the filter.
            if (fieldNames[j]!=null && !fieldNames[j].equals("description") && !fieldNames[j].equals("com.bea.description") ) 
            {
              Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);
              if (metaFielfVal != null) 
              {
                map.put(fieldNames[j], metaFielfVal);
              }
            }
          }
        }
      }
      // A null filter exposes everything.
      if (filter == null || (filter.exposeAttribute(null, attrName, map)))
        return true;
      else
        return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure while reading the descriptor or running the filter shows the attribute rather
      // than hiding it.
      return true;
    }
  }


  /**
   * Method to find out whether the specified operation exists in the types JMX information.
   * @param operationName 
   * @param info
   * @param filter The filter to determine operations a JMX service would expose.
   * @param wildCard true to match operation names containing operationName
   * @return true if the JMX service would expose the specified operation.
   */
  public static boolean hasOperation(String operationName, 
                                      javax.management.MBeanInfo info,
                                      MBeanBrowserFilter filter,
                                      boolean wildCard)
  {
    MBeanOperationInfo[] operInfo = info.getOperations();
    for (int i=0; i<operInfo.length; i++)
    {
      if (!wildCard)
      {
        if (operInfo[i].getName().equalsIgnoreCase(operationName) && exposesOperation(operInfo[i], filter))
        {
  	      return true;
  	    }
      }
      else
      {
        if (containsIgnoreCase(operInfo[i].getName(), operationName) && exposesOperation(operInfo[i], filter))
        {
  	      return true;
        }
      }
    }
    return false;
  }

  /**
   * Method to find out whether the JMX service exposes operation based on its meta data.
   * @param operInfo 
   * @param filter The filter to determine operations a JMX service would expose.
   * @return true if the JMX service would expose a operation based on its meta data.
   */
  public static boolean exposesOperation(MBeanOperationInfo operInfo, MBeanBrowserFilter filter) {
    HashMap map = new HashMap();
    try
    {
      if (operInfo instanceof ModelMBeanOperationInfo)
      {
        Descriptor descriptor = ((ModelMBeanOperationInfo)operInfo).getDescriptor();
        if (descriptor != null) 
        {
          String[] fieldNames = descriptor.getFieldNames();
          for (int j=0; j<fieldNames.length; j++) 
          {
            if (fieldNames[j]!=null && !fieldNames[j].equals("description") && !fieldNames[j].equals("com.bea.description") ) 
            {
              Object metaFielfVal = descriptor.getFieldValue(fieldNames[j]);
              if (metaFielfVal != null) 
              {
                map.put(fieldNames[j], metaFielfVal);
              }
            }
          }
        }
      }
      if (filter == null ||  (filter.exposeOperation(null, operInfo.getName(), map)))
        return true;
      else
        return false;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // As with attributes, a failure exposes the operation rather than hiding it.
      return true;
    }
  }

  /**
   * Method to find out whether the specified notification type exists in the types JMX information
   * @param notifType 
   * @param info
   * @param wildCard true to match notification types containing notifType
   * @return true if notification type exists in the MBeanInfo, false otherwise
   */
  public static boolean hasNotification(String notifType, 
                                         javax.management.MBeanInfo info,
				         boolean wildCard
  )
  {
    MBeanNotificationInfo[] notifInfo = info.getNotifications();
    for (int i=0; i<notifInfo.length; i++)
    {
      String[] types = notifInfo[i].getNotifTypes();
      for (int j=0; j<types.length; j++) 
      {
        // Notification types are not passed through any filter, unlike attributes and operations.
        if (!wildCard && types[j].equalsIgnoreCase(notifType))
        {
          return true;
        }
        if (wildCard && containsIgnoreCase(types[j], notifType))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Method to sort a cloned version of the input MBeanFeatureInfos
   * @param infos
   * @param reClass
   * @return sorted array of the input info (which is not changed)
   */
  public static Object sortMBeanFeatureInfos(MBeanFeatureInfo[] infos, Class reClass)
  {
    TreeMap infoMap = new TreeMap(new Comparator() {
      public int compare(Object o1, Object o2) {
        Object[] k1 = (Object[])o1;
        Object[] k2 = (Object[])o2;
        int c = ((String)k1[0]).compareTo((String)k2[0]);
        return c != 0 ? c : ((Integer)k1[1]).compareTo((Integer)k2[1]);
      }});
    for (int i=0; i<infos.length; i++)
    {
      // sort all attributes regardless its types (public or monitorable)
      infoMap.put(new Object[] { infos[i].getName().toUpperCase(), Integer.valueOf(i) }, infos[i]);
    }
    // reClass must be the element type of the array to return, such as MBeanAttributeInfo, or
    // Array.set fails.
    Object result = Array.newInstance(reClass, infos.length);
    Iterator iter = infoMap.values().iterator();
    int i=0;
    while (iter.hasNext())
    {
      Array.set(result, i++, iter.next());
    }
    return result;
  }


  /**
   * Method that matches pattern
   * @param objectNamePattern object name pattern
   * @param objectName object name to be checked whether it matches
   * @return true of this objectName matches the objectNamePattern
   */
  public static boolean matchPattern(String objectNamePattern, 
                                     String objectName)
  {
    try
    {

      ObjectName oName = getObjectNameFromString(objectName);
      ObjectName pattern = getObjectNameFromString(objectNamePattern);

      // An invalid name or pattern turns into null here, and the resulting NullPointerException is
      // caught and reported as no match.
      return oName.apply(pattern);
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * Method that checks whether the string is a valid object name
   * @param objName object name to be checked
   * @return true if the string represents a valid object name
   */
  public static boolean isValidObjectName(String objName) 
  {
    try
    {
      ObjectName oName = new ObjectName(objName);
      return true;
    }
    catch (Exception e)
    {
      return false;
    }
  }

  /**
   * a utility method to check attribute type
   * @param attributeName
   * @param mBeanInfo
   * @return 
   *   null if the specified attribute does not exist in the MBeanInfo
   *   real attribute type of types MBeanInfo
   */
  public static String getAttributeType(String attributeName, MBeanInfo mBeanInfo)
  {
    MBeanAttributeInfo[] attrInfo = mBeanInfo.getAttributes();
    for (int i=0; i<attrInfo.length; i++)
    {
      if (attrInfo[i].getName().equalsIgnoreCase(attributeName)) return attrInfo[i].getType();
    }
    return null;
  }

  /**
   * whether an operation is invokable according to its parameter types
   * @param info
   * @return
   * true if the operation is invokable; false otherwise.
   */
  public static boolean isOperationInvokable(MBeanOperationInfo info)
  {
    String type = null;
      MBeanParameterInfo[] pInfo = info.getSignature();
      for (int j = 0; j < pInfo.length; j++)
      {
        type = pInfo[j].getType();
        // An operation is invokable only when every parameter can be built from text; an operation
        // with no parameters always is.
        if (!instantiatableFromString(type))
          return false;
      }

    return true;
  }

  /**
   * check whether a type is one of the simple java type
   * @param name
   * @return
   */
  public static boolean isPrimitive(String name)
  {
    for (int i=0; i<_instantiatableType.length; i++)
    {
      if (name.equals(_instantiatableType[i])) return true;
    }
    return false;
  }

  private static boolean _instantiatableFromString(String typeName, java.util.List stopClasses)
  {
    for (int i=0; i<_instantiatableType.length; i++)
    {
      if (typeName.equals(_instantiatableType[i])) return true;
    }
    try
    {
      // A type that is neither listed nor loadable by this class's loader, such as a custom class,
      // counts as not instantiatable.
      Class cls = Class.forName(typeName);
      try
      {
        cls.getConstructor( new Class[] { java.lang.String.class });
        return true;
      }catch (Exception e) {};

      // try find whether there is a constructor with one parameter, which can be
      // constructed from a string
      Constructor[] constructors = cls.getConstructors();
      if (constructors != null)
      {
        for (int i=0; i<constructors.length; i++)
        {
          if (constructors[i] == null) continue;
          Class[] types = constructors[i].getParameterTypes();
          if (types == null || types.length != 1 || types[0] == null) continue;
          // to avoid endless recursion
          if (stopClasses != null && stopClasses.contains(types[0])) continue;
          // The stop list is shared across the whole recursion, so a parameter type tried under
          // one constructor is skipped under later ones too.
          stopClasses = stopClasses == null ? new ArrayList() : stopClasses;
          stopClasses.add(types[0]);
          boolean b = _instantiatableFromString(types[0].getName(), stopClasses);
          if (b) return true;
        }
      }

      return false;
    }
    catch (Exception e)
    {
      return false;
    }
  }


  /**
   * check whether an object of a type can be created from a string
   * @param typeName
   * @return
   */
  public static boolean instantiatableFromString(String typeName)
  {
    return _instantiatableFromString(typeName, null);
  }

  private static Object _createObjectFromString(String typeName, String strValue, java.util.List stopClasses)
    throws Exception
  {
    if ( typeName.equals("int")) return Integer.valueOf(strValue);
    if ( typeName.equals("long")) return Long.valueOf(strValue);
    if ( typeName.equals("short")) return Short.valueOf(strValue);
    if ( typeName.equals("float")) return Float.valueOf(strValue);
    if ( typeName.equals("double")) return Double.valueOf(strValue);
    if ( typeName.equals("byte")) return Byte.valueOf(strValue); 
    // Only the first character is used, and an empty string throws
    // StringIndexOutOfBoundsException.
    if ( typeName.equals("char")) return new Character(strValue.charAt(0));
    if ( typeName.equals("boolean")) return Boolean.valueOf(strValue);

    Class cls = Class.forName(typeName);
    try
    {
      Constructor c = cls.getConstructor( new Class[] { java.lang.String.class });
      // Any failure of the String constructor, including one thrown by the constructor itself,
      // falls through to the one-argument constructors.
      return c.newInstance(new String[] {strValue});
    }catch (Exception e) {};

    // try find whether there is a constructor with one parameter, which can be 
    // constructed from a string
    Constructor[] constructors = cls.getConstructors();
    if (constructors != null)
    {
      for (int i=0; i<constructors.length; i++)
      {
        if (constructors[i] == null) continue;
        Class[] types = constructors[i].getParameterTypes();
        if (types == null || types.length != 1 || types[0] == null) continue;
        // to avoid endless recursion
        if (stopClasses != null && stopClasses.contains(types[0])) continue;
        stopClasses = stopClasses == null ? new ArrayList() : stopClasses;
        stopClasses.add(types[0]);
        try
        {
          Object paramObj = _createObjectFromString(types[0].getName(), strValue, stopClasses);
          return constructors[i].newInstance(paramObj);
        }
        catch (Exception e)
        {
        }
      }
    }
    // Reached when no constructor path could build the value from the string.
    throw new IllegalArgumentException();
  }

  /**
   * Create an object from a string value
   * @param typeName
   * @param strValue
   * @return an object of the typeName with string value
   * @throws Exception if type cannot be instantiated or constructed from a string
   */
  public static Object createObjectFromString(String typeName, String strValue)
    throws Exception
  {
    return _createObjectFromString(typeName, strValue, null);
  }

  /**
   * Method that format a regular pattern with *
   * @param pattern must not be null
   * @return a regular pattern
   */
  public static String formatRegularPattern(String pattern)
  {
    StringBuffer bug = new StringBuffer(pattern);
    int start = 0;
    StringBuffer result = new StringBuffer();
    while (true)
    {
      // Only "*" is converted; other regex metacharacters pass through unchanged, so "a.b*"
      // becomes "a.b.*" and the dot still matches any character.
      int loc = bug.indexOf("*", start);
      if (loc == -1)
      {
        // no more
        result.append(bug.substring(start));
        return result.toString();
      }
      else
      {
        result.append(bug.substring(start,loc));
        result.append(".*");
        start = loc+1;
      }
    }
  }

  /**
   * Method to determine whether string contains pattern, ignore case
   * @param containing string to search in
   * @param pattern pattern
   * @return
   */
  public static boolean containsIgnoreCase(String containing, String pattern)
  {
    String s = pattern.toLowerCase();
    String c = containing.toLowerCase();
    if ( c.indexOf(s) != -1 )
      return true;
    else
      return false;
  }

  /**
   * Method that creates a object names from a set of string names seperated by new line characters.
   * @param objNamesString the string of object names seperated by new line characters.
   * @return array of object names; null if string is empty; empty lines leave null entries
   * @throws Exception
   */
  public static ObjectName[] createObjectNamesFromString( String objNamesString) 
    throws Exception
  { 
    if( GeneralUtil.isEmpty( objNamesString) )
    {
      return null;
    }

    // Lines split on "\n" alone keep a trailing "\r" from CRLF input, and that character becomes
    // part of the object name.
    String objNames[] = objNamesString.split("\n");

    if( objNames == null )
    {
      return null;
    }

    ObjectName result[] = new ObjectName[objNames.length];
    for( int i = 0 ; i < objNames.length ;i ++)
    {
      // Empty lines leave null slots, so the array length always equals the line count.
      if( GeneralUtil.isEmpty(objNames[i]) )
        continue;
      result[i] = createObjectNameFromString( objNames[i] ); 
    }
    
    return result;
  }

  /**
   * Method that creates a MBean object name from a string
   * @param objName
   * @return a object name
   * @throws Exception if object name is not a valid ObjectName
   */
  public static ObjectName createObjectNameFromString( String objName) 
    throws Exception
  {
    return new ObjectName(objName);
  }

  /**
   * Method that creates a MBean object name from a string, which must be a valid patter
   * @param objName
   * @return object name or null
   */
  public static ObjectName getObjectNameFromString( String objName)
  {
    try
    {
      return new ObjectName(objName);
    } catch (Exception e)
    {
      return null;
    }
  }

  /**
   * Returns java.lang.String that represents the domain part of the formated string representation of pattern given by the input.
   * Returns null if the input ObjectName does not represent a valid ObjectName or invalid ObjectName pattern.
   * @param objName      the input object name string
   * @return               the String that represents the domain of the specified ObjectName; null if input is invalid ObjectName
   */
  public static String getDomain(String objName) 
    throws Exception
  {
    ObjectName objectName = getObjectNameFromString(objName);
    if (objectName != null) return objectName.getDomain();
    return null;
  }

  /**
   * Return keys and values of the objName in a hashtable
   * @param objName
   * @return
   * @throws Exception
   */
  public static Hashtable getObjectNameProperties(String objName)
    throws Exception
  {
    ObjectName objectName = getObjectNameFromString(objName);
    // An invalid objName makes objectName null and causes a NullPointerException below.
    Hashtable re = new Hashtable();
    // trim key/value
    Hashtable table = objectName.getKeyPropertyList();
    for (Iterator iter = table.keySet().iterator(); iter.hasNext(); )
    {
      String key = (String)iter.next();
      String val = (String)table.get(key);
      // Trimming can merge keys that differ only by surrounding spaces, and then the last one
      // iterated wins.
      re.put(key.trim(), val.trim());
    }
    return re;
  }

  /**
   * Method to get the property value of an object name.
   * @param objName
   * @param propName
   * @return property value or null
   * @throws Exception
   */
  public static String getObjectNameProperty(String objName, String propName)
    throws Exception
  {
    ObjectName objectName = getObjectNameFromString(objName);
    // The pseudo-property "domain" returns the domain part, so a real key property named "domain"
    // cannot be read through this method.
    if ( propName.equals(JMXUtil.OBJECT_NAME_PROPERTY_NAME_DOMAIN)) return objectName.getDomain();

    return objectName.getKeyProperty(propName);
  }

  /**
   * Method to format the operation as compound key, as operations may have the same name
   * and only differ in parameter types.
   * For example, for an operation test(String parameter1) the key is test:java.lang.String:
   * @param info
   * @return
   */
  public static String getOperationKey(MBeanOperationInfo info)
  {
    MBeanParameterInfo pInfo[] = info.getSignature();
    String key = info.getName() + ":";
    if (pInfo != null)
    {
      for (int j = 0; j < pInfo.length; j++)
      {
        if (pInfo[j] == null) continue;
        // Null parameter entries are skipped, so the key still ends with ":". For example,
        // test(int, String) gives "test:int:java.lang.String:".
        key += pInfo[j].getType() + ":";
      }
    }
    return key;
  }

  /** 
   * the compound key is in the format like test:java.lang.String:
   * return the real method name
   */
  public static String getOperationNameByKey(String operKey)
  {
    int loc = operKey.indexOf(":");
    if (loc < 0) return operKey;
    else
      return operKey.substring(0, loc);
  }


  /**
   * Method to extract the operation name from a key built by getOperationKey
   * @param operKey
   * @return the operation name
   */
  public static String getOperationNameFromKey(String operKey)
  {
    int ind = operKey.indexOf(":");
    if (ind==-1) return operKey;
    return operKey.substring(0, ind);
  }

  
  public static void sortMBeanFeatureInfo(MBeanFeatureInfo[] data)
  {
    List list = new ArrayList();
    for (int i=0; i<data.length; i++)
    {
      list.add(data[i]);
    }
    
    Comparator comp = new Comparator(){
      @Override
      public int compare(Object o1, Object o2) {
        if (o1==null && o2==null) return 0;
        if (o1==null && o2!=null) return -1;
        if (o1!=null && o2==null) return 1;
        String name1 = ((MBeanFeatureInfo) o1).getName();
        String name2 = ((MBeanFeatureInfo) o2).getName();
        
        if (name1==null && name2==null) return 0;
        if (name1==null && name2!=null) return -1;
        if (name1!=null && name2==null) return 1;
        return name1.compareToIgnoreCase(name2);
      }};
      
    // Unlike sortMBeanFeatureInfos, this sorts the given array in place; the sort is stable, so
    // equal names keep their order.
    Collections.sort(list, comp);
    for (int i=0; i<list.size(); i++)
    {
      data[i] = (MBeanFeatureInfo)list.get(i);
    }
  }

  /** 
   * Creates a new local MBean server.
   */
  public static MBeanServer getLocalMBeanServer()
  {
    // Each call makes a new MBean server that the factory does not keep a reference to, not a
    // shared platform server.
    return MBeanServerFactory.newMBeanServer();
  }

  /**
   * Walks the cause chain of root and returns the first throwable that is one of the
   * given exception types; null if there is none.
   */
  public static Throwable checkForCause(Throwable root, java.lang.Class[] exceptionTypes)
  {
    
    Throwable cause;

    while( root != null  )
    {
      for( int i = 0 ; i < exceptionTypes.length ; i ++ )
      {
        // Subclasses match as well, because the test is isAssignableFrom.
        if( exceptionTypes[i].isAssignableFrom(root.getClass()) )
        {
          return root;
        }
      }
      cause = root.getCause();
      
      // stop on a throwable that is its own cause
      if( root == cause)
      {
        cause = null;
      }

      root = cause;
    }
    return root;
  }

  public static String getMBeanBrowserUrl(String targetName, String targetType, String mbeanPattern, String preselectedMBean,
      String pageHeader, String breadcrumParentNodeId) throws Exception {

    String fmwcBaseUrl = ASTool.getFMWControlUrl(targetName, targetType);
    if (GeneralUtil.isEmpty(fmwcBaseUrl)) {
      // default
      fmwcBaseUrl = "/faces/";
    }
    String mbeanBrowserPath = "as/browser/mbeans";
    // A base URL that already ends in "/" gets the path joined without a second slash.
    if (fmwcBaseUrl != null && !fmwcBaseUrl.endsWith("/")) {
      mbeanBrowserPath = "/" + mbeanBrowserPath;
    }
    StringBuilder url = new StringBuilder();
    url.append(fmwcBaseUrl);
    url.append(mbeanBrowserPath);
    url.append("?");
    if (!GeneralUtil.isEmpty(targetName)) {
      // If targetName is empty the next parameter starts with "&", which gives "?&type=...".
      url.append("target=" + targetName);  
    }
    if (!GeneralUtil.isEmpty(targetType)) {
      url.append("&");
      url.append("type=" + targetType); 
    }
    if (!GeneralUtil.isEmpty(mbeanPattern)) {
      url.append("&");
      url.append("mbeanPattern=" + mbeanPattern);
    }
    if (!GeneralUtil.isEmpty(preselectedMBean)) {
      url.append("&");
      url.append("preselectedMBean=" + preselectedMBean);
    }
    if (!GeneralUtil.isEmpty(pageHeader)) {
      url.append("&");
      url.append("pageHeader=" + pageHeader);
    }
    if (!GeneralUtil.isEmpty(breadcrumParentNodeId)) {
      url.append("&");
      url.append("breadcrumParentNodeId=" + breadcrumParentNodeId);
    }    
    // Parameter values are joined without escaping, and only the finished URL is passed to the
    // encoder.
    return EMEncodeUtil.encodeURL(url.toString());
  }
}
