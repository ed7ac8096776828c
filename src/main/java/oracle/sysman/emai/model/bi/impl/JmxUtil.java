package oracle.sysman.emai.model.bi.impl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emai.model.bi.ModelException;
import oracle.sysman.emai.rsc.bi.BILogMsg;
import oracle.sysman.emai.rsc.bi.BIMsg;

/**
 * Wraps one MBeanServerConnection so that every JMX failure reaches callers as a ModelException
 * with a localized message naming the query, attribute or operation.
 */
public class JmxUtil {
  private static final Logger logger = Logger.getLogger(JmxUtil.class,
      BILogMsg.class.getName());

  private MBeanServerConnection mbeanServer;

  /**
   * Create a new JmxUtil for accessing the given MBeanServer
   * 
   * @param mbeanServer
   *          The MBeanServer
   * 
   */
  public JmxUtil(MBeanServerConnection mbeanServer) {
    this.mbeanServer = mbeanServer;
  }

  public MBeanServerConnection getMBeanServerConnection() {
    return mbeanServer;
  }

  /**
   * Returns a list of MBeans that match the given query name.
   * 
   * @param objectName
   *          The JMX query string to specify the MBeans to find.
   * @return The list of matching MBeans
   * @throws ModelException
   *           Thrown when there is an error specifying the query.
   */
  public ObjectName[] getMatchingMBeans(ObjectName objectName)
      throws ModelException {
    Set<ObjectName> matchingMBeans;
    try {
      // A null second argument means no extra query filter, so every MBean matching the name
      // pattern is returned. An empty result yields an empty array, not null.
      matchingMBeans = mbeanServer.queryNames(objectName, null);
    } catch (IOException e) {
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_QUERY_TEXT",
          new Object[] { objectName });
      throw new ModelException(errorMessage.toString(), e);
    }

    ObjectName[] array = matchingMBeans.toArray(new ObjectName[matchingMBeans
        .size()]);
    return array;
  }

  /**
   * Creates a JMX ObjectName from an input string.
   * 
   * @param name
   *          The input name string to convert to an ObjectName
   * @throws ModelException
   *           Thrown if there is a problem creating the name.
   */
  public ObjectName createObjectName(String name) throws ModelException {
    ObjectName query = null;

    try {
      query = new ObjectName(name);
      return query;
    } catch (MalformedObjectNameException e) {
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_CREATENAME_TEXT",
          new Object[] { name });
      throw new ModelException(errorMessage.toString(), e);
    }
  }

  /**
   * Create a JMX ObjectName from an input string, with attribute key/value pair
   * set to '*' to return any MBean matching the given bean name type.
   * 
   * @param name
   *          The input name string to convert to an ObjectName
   * 
   * @throws ModelException
   *           Thrown if there is a problem creating the name.
   */
  public ObjectName createMBeanQueryStatement(String name)
      throws ModelException {
    // Appending ",*" makes the name a property-list pattern. For example "a:Type=X" becomes
    // "a:Type=X,*", which also matches beans that carry further key properties.
    String queryString = name + ",*";
    ObjectName query = createObjectName(queryString);
    return query;
  }

  /**
   * These counters are static and updated without synchronization, so all instances and threads
   * share them. Counts from parallel retrievers can be lost, so treat them as diagnostics only.
   */
  private static int getAttrCount = 0;
  private static int getAttrsCount = 0;

  /**
   * This total is shared by getAttribute and getAttributes, so "cum ms" in either log line covers
   * both kinds of call.
   */
  private static long cumulativeGetAttributeTime = 0;

  /**
   * Retrieve an attribute value from an MBean
   * 
   * @param name
   *          The ObjectName of the MBean
   * @param attribute
   *          The name of the attribute to retrieve
   * @return The value of the requested attribute
   * @throws ModelException
   *           Thrown if there is a problem accessing the attribute value
   */
  public Object getAttribute(ObjectName name, String attribute)
      throws ModelException {
    try {
      long startTime = System.currentTimeMillis();
      Object value = mbeanServer.getAttribute(name, attribute);
      long endTime = System.currentTimeMillis();
      getAttrCount++;
      long delta = (endTime - startTime);
      cumulativeGetAttributeTime += delta;
      logger.finer("getAttribute(" + attribute + "); " + delta
          + " ms; count: " + getAttrCount + "; cum ms: "
          + cumulativeGetAttributeTime);
      return value;
    } catch (Exception e) {
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_GET_TEXT", new Object[] {
              attribute,
              name });
      throw new ModelException(errorMessage.toString(), e);
    }
  }

  /**
   * Retrieve the values of one or more attributes from an MBean
   * 
   * @param name
   *          The name of the MBean
   * @param attrNames
   *          A list containing the names of the attributes to retrieve
   * @return A Map of attribute names to values
   * @throws ModelException
   *           Thrown if there is a problem retrieving the attribute values.
   */
  public Map<String, Object> getAttributes(ObjectName name,
      List<String> attrNames) throws ModelException {
    try {
      long startTime = System.currentTimeMillis();

      int numAttrs = attrNames.size();
      String[] attrNamesArray = new String[numAttrs];
      StringBuilder diagnosticsString = new StringBuilder();
      // toArray fills the presized array, so it is reused rather than a new array being allocated.
      attrNamesArray = attrNames.toArray(attrNamesArray);
      AttributeList attributeList = mbeanServer.getAttributes(name,
          attrNamesArray);

      Map<String, Object> resultMap = new HashMap<String, Object>(numAttrs);
      // The server may omit attributes it could not read, so the map can hold fewer entries than
      // attrNames. A missing name reads as null from the map, the same as a null value.
      for (Attribute attr : attributeList.asList()) {
        resultMap.put(attr.getName(), attr.getValue());
        diagnosticsString.append(attr.getName()).append(',');
      }

      long endTime = System.currentTimeMillis();
      getAttrsCount++;
      long delta = (endTime - startTime);
      cumulativeGetAttributeTime += delta;
      logger.finer("getAttributes(" + diagnosticsString + "); " + delta
          + " ms; count: " + getAttrsCount + "; cum ms: "
          + cumulativeGetAttributeTime);

      return resultMap;
    } catch (Exception e) {
      // Only the first requested name goes into the message. If attrNames is empty, get(0) throws
      // IndexOutOfBoundsException here instead of a ModelException.
      String attribute = attrNames.get(0);
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_GETS_TEXT", new Object[] {
              attribute,
              name });
      throw new ModelException(errorMessage.toString(), e);
    }
  }

  /**
   * Set the value of an attribute on an MBean
   * 
   * @param name
   *          The ObjectName of the MBean
   * @param attribute
   *          The attribute to set
   * @throws ModelException
   *           Thrown if there is a problem setting the attribute value.
   */
  public void setAttribute(ObjectName name, Attribute attribute)
      throws ModelException {
    try {
      mbeanServer.setAttribute(name, attribute);
    } catch (Exception e) {
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_SET_TEXT",
          new Object[] { attribute, name });
      throw new ModelException(errorMessage.toString(), e);
    }
  }

  /**
   * Invoke a method on an MBean
   * 
   * @param name
   *          The ObjectName of the MBean
   * @param methodName
   *          The name of the method to invoke.
   * @param methodParameters
   *          An array containing the parameter values of the method invocation
   * @param methodSignature
   *          The signature of the method
   * @return The returned value of the method being invoked, if any
   * @throws ModelException
   *           Thrown if there is a problem invoking the method.
   */
  public Object invokeMethod(ObjectName name, String methodName,
      Object[] methodParameters, String[] methodSignature)
      throws ModelException {
    try {
      return mbeanServer.invoke(name, methodName, methodParameters,
          methodSignature);
    } catch (Exception e) {
      LocalizedMessage errorMessage = new LocalizedMessage(
          BIMsg.class.getName(), "JMX_ERROR_INVOKE_TEXT",
          new Object[] { methodName, name });
      throw new ModelException(errorMessage.toString(), e);
    }
  }

  /**
   * Thread for getting a single attribute
   * 
   */
  public static class AttributeRetriever extends Thread {
    private JmxUtil jmxUtil;
    private ObjectName mbeanName;
    private String attrName;
    private Object value;
    private ModelException exception = null;

    /**
     * Construct instance
     * 
     * @param jmxUtil
     *          The JmxUtil used to access the MBeanServer
     * @param mbeanName
     *          The MBean for the attribute
     * @param attrName
     *          The name of the attribute to retrieve
     */
    public AttributeRetriever(JmxUtil jmxUtil, ObjectName mbeanName,
        String attrName) {
      this.jmxUtil = jmxUtil;
      this.mbeanName = mbeanName;
      this.attrName = attrName;
    }

    /**
     * Runs this thread to retrieve the attribute
     */
    @Override
    public void run() {
      try {
        value = jmxUtil.getAttribute(mbeanName, attrName);
      } catch (ModelException e) {
        exception = e;
      }
    }

    /**
     * Gets the attribute after completion
     * 
     * @return the attribute value
     */
    public Object getValue() {
      return value;
    }

    /**
     * Gets the ModelException if one occurred.
     * 
     * @return The ModelException that occurred, or null if none did.
     */
    private ModelException getModelException() {
      return exception;
    }
  }

  /**
   * Retrieve attributes in parallel, using multiple threads
   * 
   * @param retrievers
   *          The list of threads to use for getting attributes
   * @throws ModelException
   *           Thrown if there is a problem retrieving the attribute.
   */
  public void getAttributesParallel(List<AttributeRetriever> retrievers)
      throws ModelException {

    logger.fine("getAttributesParallel (" + retrievers.size()
        + " retrievers) ...");

    long timeStart, timeEnd;
    timeStart = System.currentTimeMillis();

    // start all the threads
    for (AttributeRetriever thread : retrievers) {
      thread.start();
    }

    // join all of the threads
    for (AttributeRetriever thread : retrievers) {
      try {
        // Join has to come before reading the exception or value; the join is what makes the other
        // thread's writes visible here.
        thread.join();
      } catch (InterruptedException e) {
        // On interrupt or on the first failure found, the method returns early, and threads not
        // yet joined keep running. The interrupt status is restored for the caller.
        Thread.currentThread().interrupt();
        throw new ModelException(
            "Thread was interrupted while retrieving status", e);
      }
      if (thread.getModelException() != null) {
        throw thread.getModelException();
      }
    }

    timeEnd = System.currentTimeMillis();
    logger.fine("getAttributesParallel; took: " + (timeEnd - timeStart)
        + " ms");

  }

  /**
   * Get the admin server name
   * 
   */
  public String getAdminServerName() throws ModelException {
    ObjectName domainBean = createObjectName(
        "com.bea:Name=DomainRuntimeService,Type=weblogic.management.mbeanservers.domainruntime.DomainRuntimeServiceMBean");
    // The cast assumes the attribute is a String; any other type throws ClassCastException, which
    // is not wrapped.
    return (String) getAttribute(domainBean, "ServerName");
  }

  /**
   * Get the MW home
   * 
   */
  public String getMiddlewareHome() throws ModelException {
    String adminServerName = getAdminServerName();
    ObjectName domainBean = createObjectName("com.bea:Name=" + adminServerName
        + ",Location=" + adminServerName + ",Type=ServerRuntime");
    return (String) getAttribute(domainBean, "MiddlewareHome");
  }

  /**
   * Is the admin server SSL listen port enabled?
   * 
   */
  public boolean isAdminServerSSLListenPortEnabled() throws ModelException {
    String adminServerName = getAdminServerName();
    ObjectName domainBean = createObjectName("com.bea:Name=" + adminServerName
        + ",Location=" + adminServerName + ",Type=ServerRuntime");
    // Unboxing throws NullPointerException if the attribute value is null.
    return (Boolean) getAttribute(domainBean, "SSLListenPortEnabled");
  }
}
