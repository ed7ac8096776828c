package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.jmx;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;

/**
 * Object names, and calls on the MBeans of a managed server's MBean server connection; a failed call is thrown as an
 * EMSystemException that names the MBean and keeps the failure as its cause.
 */
public class JMXUtil
{
  private JMXUtil()
  {
  }

  /**
   * Invokes an operation of the MBean and returns its result.
   */
  public static Object invokeOperation(MBeanServerConnection pConn, ObjectName pName, String pOperation,
                                       Object[] pParams, String[] pSignature)
  {
    try
    {
      return pConn.invoke(pName, pOperation, pParams, pSignature);
    }
    catch (Exception e)
    {
      throw failure("Operation " + pOperation + " of " + pName + " failed", e);
    }
  }

  /**
   * The value of an attribute of the MBean.
   */
  public static Object getAttributeValue(MBeanServerConnection pConn, ObjectName pName, String pAttribute)
  {
    try
    {
      return pConn.getAttribute(pName, pAttribute);
    }
    catch (Exception e)
    {
      throw failure("Attribute " + pAttribute + " of " + pName + " can not be read", e);
    }
  }

  /**
   * The values of the named attributes of the MBean, by attribute name; an attribute that the
   * MBean does not answer is left out.
   */
  public static Map<String, Object> getAttributeValues(MBeanServerConnection pConn, ObjectName pName,
                                                       String[] pAttributes)
  {
    try
    {
      Map<String, Object> values = new HashMap<String, Object>();
      for (Object o : pConn.getAttributes(pName, pAttributes))
      {
        javax.management.Attribute attr = (javax.management.Attribute) o;
        values.put(attr.getName(), attr.getValue());
      }
      return values;
    }
    catch (Exception e)
    {
      throw failure("Attributes of " + pName + " can not be read", e);
    }
  }

  /**
   * Sets an attribute of the MBean.
   */
  public static void setAttributeValue(MBeanServerConnection pConn, ObjectName pName, String pAttribute,
                                       Object pValue)
  {
    try
    {
      pConn.setAttribute(pName, new javax.management.Attribute(pAttribute, pValue));
    }
    catch (Exception e)
    {
      throw failure("Attribute " + pAttribute + " of " + pName + " can not be set", e);
    }
  }

  /**
   * The first MBean of the domain whose name has all the given key properties, or null when there
   * is none.
   */
  public static ObjectName queryObjectName(MBeanServerConnection pConn, String pDomain, Map<String, String> pProperties)
  {
    try
    {
      ObjectName lPattern = ObjectName.getInstance(pDomain, new Hashtable<String, String>(pProperties));
      lPattern = ObjectName.getInstance(lPattern.getCanonicalName() + ",*");
      Set<ObjectName> lNames = pConn.queryNames(lPattern, null);
      return lNames.isEmpty() ? null : lNames.iterator().next();
    }
    catch (Exception e)
    {
      throw failure("MBeans of " + pDomain + " " + pProperties + " can not be queried", e);
    }
  }

  /**
   * Every MBean of the domain whose name has all the given key properties (an empty set when there
   * is none).
   */
  public static Set<ObjectName> queryObjectNames(MBeanServerConnection pConn, String pDomain, Map<String, String> pProperties)
  {
    return queryObjectNames(pConn, createObjectName(pDomain, pProperties, true));
  }

  /**
   * Every MBean whose name matches the query (a name or a pattern).
   */
  public static Set<ObjectName> queryObjectNames(MBeanServerConnection pConn, ObjectName pQuery)
  {
    try
    {
      return pConn.queryNames(pQuery, null);
    }
    catch (Exception e)
    {
      throw failure("MBeans of " + pQuery + " can not be queried", e);
    }
  }

  /**
   * The object name of the given key properties in the MBean server's default domain (a name with
   * an empty domain).
   */
  public static ObjectName createObjectName(Map<String, String> props)
  {
    return createObjectName("", props, false);
  }

  /**
   * The object name of the given text (domain:key=value,...).
   *
   * @throws IllegalArgumentException when the text is no object name
   */
  public static ObjectName createObjectName(String name)
  {
    try
    {
      return new ObjectName(name);
    }
    catch (MalformedObjectNameException e)
    {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
  /**
   * Sets the MBean's attributes in one call; an attribute that the MBean leaves unset fails the call.
   */
  public static void setAttributeValues(MBeanServerConnection pConn, ObjectName pName, Map<String, Object> pValues)
  {
    AttributeList lList = new AttributeList();
    for (Map.Entry<String, Object> lValue : pValues.entrySet())
      lList.add(new Attribute(lValue.getKey(), lValue.getValue()));
    try
    {
      setAttributes(pConn, pName, lList);
    }
    catch (Exception e)
    {
      throw failure("Attributes " + pValues.keySet() + " of " + pName + " can not be set", e);
    }
  }

  /**
   * Sets the MBean's attributes in one call, and once more when the first call fails; an
   * attribute that the MBean leaves unset fails the call.
   */
  public static void setAttributeValuesWithRetry(MBeanServerConnection pConn, ObjectName pName,
                                                 Map<String, Object> pValues)
  {
    AttributeList lList = new AttributeList();
    for (Map.Entry<String, Object> lValue : pValues.entrySet())
      lList.add(new Attribute(lValue.getKey(), lValue.getValue()));
    try
    {
      setAttributes(pConn, pName, lList);
    }
    catch (Exception e)
    {
      try
      {
        setAttributes(pConn, pName, lList);
      }
      catch (Exception e2)
      {
        throw failure("Attributes " + pValues.keySet() + " of " + pName + " can not be set", e2);
      }
    }
  }

  private static void setAttributes(MBeanServerConnection pConn, ObjectName pName, AttributeList pList)
    throws Exception
  {
    AttributeList lSet = pConn.setAttributes(pName, pList);
    if (lSet.size() < pList.size())
      throw new IllegalStateException(pList.size() - lSet.size() + " attributes were not set");
  }

  private static EMSystemException failure(String pMessage, Exception pCause)
  {
    return new EMSystemException(MessageType.ERROR, new LocalizedMessage(pMessage),
                                 new LocalizedMessage(String.valueOf(pCause.getMessage())), pCause);
  }

  /**
   * The object name of the given domain and key properties; a pattern (",*" after the
   * properties) matches every name that has them, whatever other keys it has.
   *
   * @throws IllegalArgumentException when the domain, a key or a value can't stand in a name
   */
  public static ObjectName createObjectName(String domain, Map<String, String> props,
                                            boolean isPattern)
  {
    try
    {
      if (!isPattern)
        return new ObjectName(domain, new Hashtable<String, String>(props));
      StringBuilder name = new StringBuilder(domain).append(':');
      for (Map.Entry<String, String> prop : props.entrySet())
        name.append(prop.getKey()).append('=').append(prop.getValue()).append(',');
      return new ObjectName(name.append('*').toString());
    }
    catch (MalformedObjectNameException e)
    {
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }
}
