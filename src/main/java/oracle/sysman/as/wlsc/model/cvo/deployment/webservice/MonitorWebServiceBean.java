/*
 * Keeps one set of web service monitoring values as a map of named, typed properties, each of
 * which remembers whether it has been assigned. The public getters and setters pass a fixed key to
 * typed private helpers. Those helpers look the entry up through getProperty, cast or box the
 * value, and read or write it on the inner Property object. A property that was never set, or was
 * unset, reads back as its type's default: false, 0 or null. reset rebuilds the whole map from
 * addProperties, which alone decides which keys exist, while three further strings are kept as
 * ordinary fields outside the map.
 */
package oracle.sysman.as.wlsc.model.cvo.deployment.webservice;

import java.util.Date;
import java.util.HashMap;

import oracle.sysman.as.wlsc.model.cvo.BaseMonitorTableBean;

/**
 * Every accessor relies on its key having been registered in addProperties with the matching type;
 * a key added as Long but read through getInteger would fail with a ClassCastException at the
 * cast.
 */
public class MonitorWebServiceBean extends BaseMonitorTableBean
{
  /**
   * Maps each property name to its Property; HashMap.put replaces on a duplicate name, so
   * registering a name twice keeps only the last entry and its type.
   */
  private HashMap<String, Property>    _properties = new HashMap<String, Property>();

  /**
   * This and the next two fields live outside _properties, so reset leaves them untouched, and
   * isSet or unSet cannot be asked about them because getProperty would throw for these names.
   */
  private String mbeanObjectName;

  private String appTargetName;

  private String appTargetType;

  public MonitorWebServiceBean()
  {
    super();
    // reset fills the map here; without it every map-backed accessor would throw AssertionError,
    // since no key would exist yet.
    reset();
  } // MonitorWebServiceBean()

  /**
   * Discards every Property, set or not, and registers fresh unset ones, so after the call each
   * map-backed getter returns its default (getErrorCount gives 0, getLastError gives null) while
   * the three plain fields keep their values.
   */
  public void reset()
  {
    // Clearing first drops any key that is no longer registered below; the re-adds alone would
    // only replace keys that are still listed.
    _properties.clear();
    addProperties();
  } // reset()

  /**
   * Defines the full key set and each key's type; the type chosen here decides which default an
   * unset property yields and which get or set helper may read it without a cast failure.
   */
  private void addProperties()
  {
    addInteger("ActiveServerCount");
    addString("ApplicationName");
    addInteger("AuthenticationSuccesses");
    addInteger("AuthenticationViolations");
    addString("ContextRoot");
    addString("ClientName");
    addInteger("ConfidentialitySuccesses");
    addInteger("ConfidentialityViolations");
    addString("DeploymentType");
    addLong("DispatchTimeAverage");
    addLong("DispatchTimeHigh");
    addLong("DispatchTimeLow");
    addLong("DispatchTimeTotal");
    addInteger("ErrorCount");
    addLong("ExecutionTimeAverage");
    addLong("ExecutionTimeHigh");
    addLong("ExecutionTimeLow");
    addLong("ExecutionTimeTotal");
    addInteger("IntegritySuccesses");
    addInteger("IntegrityViolations");
    addInteger("InvocationCount");
    addString("LastError");
    // Each Time entry and its Date entry are separate properties: setting LastErrorTime does not
    // change LastErrorDate, so a caller that needs both must fill both.
    addLong("LastErrorTime");
    addDate("LastErrorDate");
    addLong("LastInvocationTime");
    addDate("LastInvocationDate");
    addString("LastResponseError");
    addLong("LastResponseErrorTime");
    addDate("LastResponseErrorDate");
    addLong("LastResponseTime");
    addDate("LastResponseDate");
    addString("LastRoutingFailure");
    addLong("LastRoutingFailureTime");
    addDate("LastRoutingFailureDate");
    addString("MachineName");
    addString("ModuleURI");
    addString("OperationName");
    addInteger("PolicyFaults");
    addString("PortName");
    addInteger("RequestCount");
    addInteger("ResponseCount");
    addInteger("ResponseErrorCount");
    addLong("ResponseTimeAverage");
    addLong("ResponseTimeHigh");
    addLong("ResponseTimeLow");
    addLong("ResponseTimeTotal");
    addInteger("RoutedRequestCount");
    addInteger("RoutedResponseCount");
    addInteger("RoutingFailureCount");
    addString("ServerName");
    addString("ServiceName");
    addLong("StartTime");
    addDate("StartDate");
    addInteger("TotalSecurityFaults");
    addInteger("TotalViolations");
    addString("TransportProtocolType");
    addString("Uri");
    addBoolean("WseeClient");
  } // addProperties()

  /**
   * Unset integer properties read back as 0 from the shared default, so a 0 here does not tell an
   * unset count from a real zero; isSet("ActiveServerCount") does.
   */
  public int getActiveServerCount()
  {
    return getInteger("ActiveServerCount");
  }

  public void setActiveServerCount(int value)
  {
    setInteger("ActiveServerCount", value);
  }

  @Override
  public String getApplicationName()
  {
    return getString("ApplicationName");
  }

  @Override
  public void setApplicationName(String value)
  {
    setString("ApplicationName", value);
  }

  public int getAuthenticationSuccesses()
  {
    return getInteger("AuthenticationSuccesses");
  }

  public void setAuthenticationSuccesses(int value)
  {
    setInteger("AuthenticationSuccesses", value);
  }

  public int getAuthenticationViolations()
  {
    return getInteger("AuthenticationViolations");
  }

  public void setAuthenticationViolations(int value)
  {
    setInteger("AuthenticationViolations", value);
  }

  public String getClientName()
  {
    return getString("ClientName");
  }

  public void setClientName(String value)
  {
    setString("ClientName", value);
  }

  public String getContextRoot()
  {
    return getString("ContextRoot");
  }

  public void setContextRoot(String value)
  {
    setString("ContextRoot", value);
  }

  public int getConfidentialitySuccesses()
  {
    return getInteger("ConfidentialitySuccesses");
  }

  public void setConfidentialitySuccesses(int value)
  {
    setInteger("ConfidentialitySuccesses", value);
  }

  public int getConfidentialityViolations()
  {
    return getInteger("ConfidentialityViolations");
  }

  public void setConfidentialityViolations(int value)
  {
    setInteger("ConfidentialityViolations", value);
  }

  public String getDeploymentType()
  {
    return getString("DeploymentType");
  }

  public void setDeploymentType(String value)
  {
    setString("DeploymentType", value);
  }

  public long getDispatchTimeAverage()
  {
    return getLong("DispatchTimeAverage");
  }

  public void setDispatchTimeAverage(long value)
  {
    setLong("DispatchTimeAverage", value);
  }

  public long getDispatchTimeHigh()
  {
    return getLong("DispatchTimeHigh");
  }

  public void setDispatchTimeHigh(long value)
  {
    setLong("DispatchTimeHigh", value);
  }

  public long getDispatchTimeLow()
  {
    return getLong("DispatchTimeLow");
  }

  public void setDispatchTimeLow(long value)
  {
    setLong("DispatchTimeLow", value);
  }

  public long getDispatchTimeTotal()
  {
    return getLong("DispatchTimeTotal");
  }

  public void setDispatchTimeTotal(long value)
  {
    setLong("DispatchTimeTotal", value);
  }

  public int getErrorCount()
  {
    return getInteger("ErrorCount");
  }

  public void setErrorCount(int value)
  {
    setInteger("ErrorCount", value);
  }

  public long getExecutionTimeAverage()
  {
    return getLong("ExecutionTimeAverage");
  }

  public void setExecutionTimeAverage(long value)
  {
    setLong("ExecutionTimeAverage", value);
  }

  public long getExecutionTimeHigh()
  {
    return getLong("ExecutionTimeHigh");
  }

  public void setExecutionTimeHigh(long value)
  {
    setLong("ExecutionTimeHigh", value);
  }

  public long getExecutionTimeLow()
  {
    return getLong("ExecutionTimeLow");
  }

  public void setExecutionTimeLow(long value)
  {
    setLong("ExecutionTimeLow", value);
  }

  public long getExecutionTimeTotal()
  {
    return getLong("ExecutionTimeTotal");
  }

  public void setExecutionTimeTotal(long value)
  {
    setLong("ExecutionTimeTotal", value);
  }

  public int getIntegritySuccesses()
  {
    return getInteger("IntegritySuccesses");
  }

  public void setIntegritySuccesses(int value)
  {
    setInteger("IntegritySuccesses", value);
  }

  public int getIntegrityViolations()
  {
    return getInteger("IntegrityViolations");
  }

  public void setIntegrityViolations(int value)
  {
    setInteger("IntegrityViolations", value);
  }

  public int getInvocationCount()
  {
    return getInteger("InvocationCount");
  }

  public void setInvocationCount(int value)
  {
    setInteger("InvocationCount", value);
  }

  public String getLastError()
  {
    return getString("LastError");
  }

  public void setLastError(String value)
  {
    setString("LastError", value);
  }

  public long getLastErrorTime()
  {
    return getLong("LastErrorTime");
  }

  public void setLastErrorTime(long value)
  {
    setLong("LastErrorTime", value);
  }

  public Date getLastErrorDate()
  {
    return getDate("LastErrorDate");
  }

  public void setLastErrorDate(Date value)
  {
    setDate("LastErrorDate", value);
  }

  public long getLastInvocationTime()
  {
    return getLong("LastInvocationTime");
  }

  public void setLastInvocationTime(long value)
  {
    setLong("LastInvocationTime", value);
  }

  public Date getLastInvocationDate()
  {
    return getDate("LastInvocationDate");
  }

  public void setLastInvocationDate(Date value)
  {
    setDate("LastInvocationDate", value);
  }

  public String getLastResponseError()
  {
    return getString("LastResponseError");
  }

  public void setLastResponseError(String value)
  {
    setString("LastResponseError", value);
  }

  public long getLastResponseErrorTime()
  {
    return getLong("LastResponseErrorTime");
  }

  public void setLastResponseErrorTime(long value)
  {
    setLong("LastResponseErrorTime", value);
  }

  public Date getLastResponseErrorDate()
  {
    return getDate("LastResponseErrorDate");
  }

  public void setLastResponseErrorDate(Date value)
  {
    setDate("LastResponseErrorDate", value);
  }

  public long getLastResponseTime()
  {
    return getLong("LastResponseTime");
  }

  public void setLastResponseTime(long value)
  {
    setLong("LastResponseTime", value);
  }

  public Date getLastResponseDate()
  {
    return getDate("LastResponseDate");
  }

  public void setLastResponseDate(Date value)
  {
    setDate("LastResponseDate", value);
  }

  public String getLastRoutingFailure()
  {
    return getString("LastRoutingFailure");
  }

  public void setLastRoutingFailure(String value)
  {
    setString("LastRoutingFailure", value);
  }

  public long getLastRoutingFailureTime()
  {
    return getLong("LastRoutingFailureTime");
  }

  public void setLastRoutingFailureTime(long value)
  {
    setLong("LastRoutingFailureTime", value);
  }

  public Date getLastRoutingFailureDate()
  {
    return getDate("LastRoutingFailureDate");
  }

  public void setLastRoutingFailureDate(Date value)
  {
    setDate("LastRoutingFailureDate", value);
  }

  @Override
  public String getMachineName()
  {
    return getString("MachineName");
  }

  @Override
  public void setMachineName(String value)
  {
    setString("MachineName", value);
  }

  public String getModuleURI()
  {
    return getString("ModuleURI");
  }

  public void setModuleURI(String value)
  {
    setString("ModuleURI", value);
  }

  public String getOperationName()
  {
    return getString("OperationName");
  }

  public void setOperationName(String value)
  {
    setString("OperationName", value);
  }

  public int getPolicyFaults()
  {
    return getInteger("PolicyFaults");
  }

  public void setPolicyFaults(int value)
  {
    setInteger("PolicyFaults", value);
  }

  public String getPortName()
  {
    return (getString("PortName"));
  }

  public void setPortName(String portName)
  {
    setString("PortName", portName);
  }

  public int getRequestCount()
  {
    return getInteger("RequestCount");
  }

  public void setRequestCount(int value)
  {
    setInteger("RequestCount", value);
  }

  public int getResponseCount()
  {
    return getInteger("ResponseCount");
  }

  public void setResponseCount(int value)
  {
    setInteger("ResponseCount", value);
  }

  public int getResponseErrorCount()
  {
    return getInteger("ResponseErrorCount");
  }

  public void setResponseErrorCount(int value)
  {
    setInteger("ResponseErrorCount", value);
  }

  public long getResponseTimeAverage()
  {
    return getLong("ResponseTimeAverage");
  }

  public void setResponseTimeAverage(long value)
  {
    setLong("ResponseTimeAverage", value);
  }

  public long getResponseTimeHigh()
  {
    return getLong("ResponseTimeHigh");
  }

  public void setResponseTimeHigh(long value)
  {
    setLong("ResponseTimeHigh", value);
  }

  public long getResponseTimeLow()
  {
    return getLong("ResponseTimeLow");
  }

  public void setResponseTimeLow(long value)
  {
    setLong("ResponseTimeLow", value);
  }

  public long getResponseTimeTotal()
  {
    return getLong("ResponseTimeTotal");
  }

  public void setResponseTimeTotal(long value)
  {
    setLong("ResponseTimeTotal", value);
  }

  public int getRoutedRequestCount()
  {
    return getInteger("RoutedRequestCount");
  }

  public void setRoutedRequestCount(int value)
  {
    setInteger("RoutedRequestCount", value);
  }

  public int getRoutedResponseCount()
  {
    return (getInteger("RoutedResponseCount"));
  }

  public void setRoutedResponseCount(int value)
  {
    setInteger("RoutedResponseCount", value);
  }

  public int getRoutingFailureCount()
  {
    return getInteger("RoutingFailureCount");
  }

  public void setRoutingFailureCount(int value)
  {
    setInteger("RoutingFailureCount", value);
  }

  @Override
  public String getServerName()
  {
    return getString("ServerName");
  }

  @Override
  public void setServerName(String value)
  {
    setString("ServerName", value);
  }

  public String getServiceName()
  {
    return getString("ServiceName");
  }

  public void setServiceName(String value)
  {
    setString("ServiceName", value);
  }

  public long getStartTime()
  {
    return getLong("StartTime");
  }

  public void setStartTime(long value)
  {
    setLong("StartTime", value);
  }

  public Date getStartDate()
  {
    return getDate("StartDate");
  }

  public void setStartDate(Date value)
  {
    setDate("StartDate", value);
  }

  public int getTotalSecurityFaults()
  {
    return getInteger("TotalSecurityFaults");
  }

  public void setTotalSecurityFaults(int value)
  {
    setInteger("TotalSecurityFaults", value);
  }

  public int getTotalViolations()
  {
    return getInteger("TotalViolations");
  }

  public void setTotalViolations(int value)
  {
    setInteger("TotalViolations", value);
  }

  public String getTransportProtocolType()
  {
    return getString("TransportProtocolType");
  }

  public void setTransportProtocolType(String value)
  {
    setString("TransportProtocolType", value);
  }

  public String getUri()
  {
    return getString("Uri");
  }

  public void setUri(String value)
  {
    setString("Uri", value);
  }

  /**
   * Returns false both when WseeClient was set to false and when it was never set.
   */
  public boolean isWseeClient()
  {
    return getBoolean("WseeClient");
  }

  public void setWseeClient(boolean value)
  {
    setBoolean("WseeClient", value);
  }

  /**
   * Tells a stored value from a default. A name not registered in addProperties makes getProperty
   * throw AssertionError rather than return false, and that includes the three plain field names.
   */
  public boolean isSet(String name)
  {
    return (getProperty(name).isSet());
  } // isSet()

  /**
   * Clears both the value and the flag so the getter falls back to the default: after
   * setErrorCount(5) then unSet("ErrorCount"), getErrorCount returns 0.
   */
  public void unSet(String name)
  {
    getProperty(name).unSet();
  } // unSet()

  /**
   * Shared by every Property of every instance; the boxed values are immutable, so no instance can
   * change another's default.
   */
  private static final Boolean DEFAULT_BOOLEAN = new Boolean(false);
  private static final Integer DEFAULT_INTEGER = new Integer(0);
  private static final Long    DEFAULT_LONG    = new Long(0);
  /**
   * A null default means getString and getDate return null for an unset property, so callers must
   * handle null.
   */
  private static final String  DEFAULT_STRING  = null;
  private static final Date    DEFAULT_DATE    = null;

  /**
   * Each call creates a new, unset Property holding the given default.
   */
  private void addProperty(String name, Class clazz, Object defaultValue)
  {
    _properties.put(name, new Property(name, clazz, defaultValue));
  } // addProperty()

  /**
   * Each addX wrapper pairs a type with its default constant, so a new key needs its call in
   * addProperties plus accessors that use the same typed helpers.
   */
  private void addBoolean(String name)
  {
    addProperty(name, Boolean.class, DEFAULT_BOOLEAN);
  } // addBoolean()

  private void addInteger(String name)
  {
    addProperty(name, Integer.class, DEFAULT_INTEGER);
  } // addInteger()

  private void addLong(String name)
  {
    addProperty(name, Long.class, DEFAULT_LONG);
  } // addLong()

  private void addString(String name)
  {
    addProperty(name, String.class, DEFAULT_STRING);
  } // addString()

  private void addDate(String name)
  {
    addProperty(name, Date.class, DEFAULT_DATE);
  } // addDate()

  /**
   * Central read path: returns the stored value when set and the default otherwise, after
   * getProperty has checked that the name exists.
   */
  private Object getValue(String name)
  {
    return (getProperty(name).getValue());
  } // getValue()

  private boolean getBoolean(String name)
  {
    return (((Boolean) getValue(name)).booleanValue());
  } // getBoolean()

  /**
   * The cast assumes the name was registered with addInteger. Unboxing cannot meet null here,
   * because setInteger always stores a boxed value and the default is 0; getBoolean and getLong
   * rest on the same reasoning.
   */
  private int getInteger(String name)
  {
    return (((Integer) getValue(name)).intValue());
  } // getInteger()

  private long getLong(String name)
  {
    return (((Long) getValue(name)).longValue());
  } // getLong()

  /**
   * Unlike the numeric helpers, this can return null, either from the null default or from a
   * stored null. setString(name, null) still marks the property as set, so isSet then reports true
   * while the value is null.
   */
  private String getString(String name)
  {
    return ((String) getValue(name));
  } // getString()

  private Date getDate(String name)
  {
    return ((Date) getValue(name));
  } // getDate()

  private void setValue(String name, Object value)
  {
    getProperty(name).setValue(value);
  } // setValue()

  private void setBoolean(String name, boolean value)
  {
    // Boxing here and in the next two setters means a stored boolean, int or long is never null,
    // so the unboxing getters cannot hit a NullPointerException for values written this way.
    setValue(name, new Boolean(value));
  } // setBoolean()

  private void setInteger(String name, int value)
  {
    setValue(name, new Integer(value));
  } // setInteger()

  private void setLong(String name, long value)
  {
    setValue(name, new Long(value));
  } // setLong()

  private void setString(String name, String value)
  {
    setValue(name, value);
  } // setString()

  private void setDate(String name, Date value)
  {
    setValue(name, value);
  }

  /**
   * The single lookup behind every read, write, isSet and unSet. Unknown names end in
   * AssertionError, which is an Error, so ordinary catch (Exception) blocks will not intercept it.
   */
  private Property getProperty(String name)
  {
    Property property = _properties.get(name);
    if (property == null)
    {
      throw new AssertionError("Property " + name + " does not exist.");
    } // if
    return (property);
  } // getProperty()

  /**
   * Non-static inner class, so each Property carries a reference to its enclosing bean, though its
   * methods use only their own fields.
   */
  private class Property
  {
    private String _name = null;

    private Class  _clazz = null;

    private Object _defaultValue = null;

    /**
     * Meaningful only while _isSet is true; getValue ignores it otherwise.
     */
    private Object _value = null;

    /**
     * Kept as a separate flag rather than a null check on _value, so a stored null (possible for
     * String and Date) still counts as set.
     */
    private boolean _isSet = false;

    private Property(String name, Class clazz, Object defaultValue)
    {
      _name = name;
      _clazz = clazz;
      _defaultValue = defaultValue; 
    } // Property()

    private Object getValue()
    {
      // Chooses by flag: a Long property never set returns the default Long 0, while after
      // setValue(7L) it returns 7.
      return ((isSet() ? _value : _defaultValue));
    } // getValue()
    
    /**
     * Marks the property as set whatever the value, including null.
     */
    private void setValue(Object value)
    {
      _value = value;
      _isSet = true;
    } // setValue() 

    private boolean isSet()
    {
      return _isSet;
    } // isSet()

    /**
     * Nulling _value as well as clearing the flag drops the reference to the old value; getValue
     * would ignore it anyway once _isSet is false.
     */
    private void unSet()
    {
      _isSet = false;
      _value = null;
    } // unSet()
  } // Property{}

  /**
   * Plain field setter. The value is not part of _properties, so it survives reset and has no set
   * or unset tracking.
   */
  public void setMbeanObjectName(String mbeanObjectName) {
      this.mbeanObjectName = mbeanObjectName;
  }

  public String getMbeanObjectName() {
      return this.mbeanObjectName;
  }

  public void setAppTargetName(String appTargetName) {
      this.appTargetName = appTargetName;
  }

  public String getAppTargetName() {
      return this.appTargetName;
  }

  public void setAppTargetType(String appTargetType) {
      this.appTargetType = appTargetType;
  }

  public String getAppTargetType() {
      return this.appTargetType;
  }

} // MonitorWebServiceBean{}
