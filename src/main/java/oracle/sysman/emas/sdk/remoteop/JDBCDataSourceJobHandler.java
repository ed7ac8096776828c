/*
 * Manages JDBC data sources on a remote server domain over JMX. It lists them with their driver
 * settings, creates, updates and deletes them, tests their connection pools on running servers,
 * and tests a direct JDBC connection from this process. Each public operation opens its own
 * JMXConnector and closes it in a finally block: the edit MBean server for configuration, the
 * domain runtime MBean server for pool tests. Every change follows one order: startEdit takes the
 * edit lock and returns the domain bean, attributes are written, then save and activate commit
 * them. On failure, undoAll and then stopEdit roll back before the exception is rethrown. Data
 * moves in JDBCDataSourceData objects, mapped to and from the JDBCSystemResource bean, its
 * JDBCResource bean and that bean's parameter sub-beans.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.naming.Context;

/**
 * Every field is a static constant and every method is static, so no connection or session is
 * cached. Each public operation takes the host, port, credentials and protocol and builds its own
 * connection.
 */
public class JDBCDataSourceJobHandler
{
    /**
     * ObjectName of the ConfigurationManager on the edit MBean server. startEdit, stopEdit, save,
     * activate, undo and undoAll are all invoked on this bean.
     */
    public static final String CONFIG_MANAGER_ONAME                                   = "com.bea:Name=ConfigurationManager,Type=weblogic.management.mbeanservers.edit.ConfigurationManagerMBean";
    public static final String KEY_PROPERTY_NAME                                      = "Name";
    public static final String KEY_PROPERTY_TYPE                                      = "Type";
    public static final String KEY_PROPERTY_LOCATION                                  = "Location";
    /**
     * The trailing ",*" lets the query match JDBCSystemResource beans that carry further key
     * properties, so fetch sees every configured data source whatever else is in its name.
     */
    public static final String SEARCH_PATTERN_JDBCDATASOURCE                          = "com.bea:Type=JDBCSystemResource,*";
    /**
     * A data source name is appended directly, so "ds1" gives
     * com.bea:Type=JDBCSystemResource,Name=ds1. Update and delete find their target only through
     * this constructed name.
     */
    public static final String ONMAE_JDBCDATASOURCE_TEMPLATE                          = "com.bea:Type=JDBCSystemResource,Name=";
    /**
     * Used with a trailing ",*" so the query matches one runtime bean per server that hosts the
     * pool, each told apart by its Location key property.
     */
    public static final String ONMAE_JDBCDATASOURCE_RUNTIME_TEMPLATE                          = "com.bea:Type=JDBCDataSourceRuntime,Name=";
    /**
     * Same shape as the plain runtime template; jdbcDataSourceTest queries it only when the plain
     * runtime query finds nothing.
     */
    public static final String ONMAE_JDBCDATASOURCE_ORACLE_RUNTIME_TEMPLATE                          = "com.bea:Type=JDBCOracleDataSourceRuntime,Name=";
    public static final String DOMAIN_MBEAN_ATTR_NAME_CLUSTERS = "Clusters";
    /**
     * The parameter attribute names of the JDBCResource bean. _getDSParamBeanMap reads them in one
     * call, and they are also the keys of the map it returns.
     */
    public static final String JDBC_DSBEAN_ATTR_JDBC_DS_PARAMS = "JDBCDataSourceParams";
    public static final String JDBC_DSBEAN_ATTR_JDBC_CONN_POOL_PARAMS =
        "JDBCConnectionPoolParams";
    public static final String JDBC_DSBEAN_ATTR_JDBC_DRIVER_PARAMS    =
        "JDBCDriverParams";
    public static final String JDBC_DSBEAN_ATTR_JDBC_ORACLE_PARAMS    =
            "JDBCOracleParams";
            
    public static final String JDBC_DSBEAN_ATTR_JDBC_XA_PARAMS    =
            "JDBCXAParams";
    public static final String JDBC_DSBEAN_ATTR_JDBC_DRIVER_PARAMS_PROPERTIES    =
        "Properties";
    public static final String JDBC_DSBEAN_ATTR_DS_NAME               = "Name";
    public static final String JDBCDATASOURCE_ATTR_NAME_JDBC_RESOURCE =
        "JDBCResource";
    public static final String JDBCDATASOURCE_ATTR_NAME_TARGETS       = "Targets";
    public static final String JDBC_DRIVER_PROPERTIES_BEAN_PROPERTIES_ATTR_NAME =
        "Properties";
    public static final String JDBC_DRIVER_PROPERTY_BEAN_NAME_ATTR_NAME =
        "Name";
    public static final String JDBC_DRIVER_PROPERTY_BEAN_VALUE_ATTR_NAME =
        "Value";
    /**
     * Attribute names on the driver parameters bean. They are read together by
     * _getDSDriverParamMap and written by create and update.
     */
    public static final String JDBC_DRIVER_MBEAN_ATTR_NAME_DRIVER_CLASS =
        "DriverName";
    public static final String JDBC_DRIVER_MBEAN_ATTR_NAME_URL        = "Url";
    public static final String JDBC_DRIVER_MBEAN_ATTR_NAME_PASSWORD   =
        "Password";
    public static final String JDBC_DRIVER_MBEAN_ATTR_NAME_PROPERTIES =
        "Properties";

    /**
     * Operations invoked on the domain bean returned by startEdit. Create passes a String name,
     * and destroy passes the system resource ObjectName.
     */
    public static final String JDBC_SYSTEM_RESOURCE_OPER_NAME_CREATE  =
        "createJDBCSystemResource";
    public static final String JDBC_SYSTEM_RESOURCE_OPER_NAME_DESTROY =
        "destroyJDBCSystemResource";
    public static final String JDBC_SYSTEM_RESOURCE_OPER_NAME_LOOKUP  =
        "lookupJDBCSystemResource";
    /**
     * Operations on the driver Properties bean. Update treats a null result from lookupProperty as
     * an absent property and calls createProperty instead.
     */
    public static final String JDBC_DRIVER_PARAMS_PROPERTIES_OPER_NAME_CREATE  =
        "createProperty";
    public static final String JDBC_DRIVER_PARAMS_PROPERTIES_OPER_NAME_LOOKUP  =
        "lookupProperty";
    public static final String JDBC_DRIVER_PARAMS_PROPERTIES_OPER_NAME_DESTROY  =
        "destroyProperty";
    public static final String JDBC_DATASOURCE_RUNTIME_OPER_NAME_TESTPOOL  =
        "testPool";
    /**
     * All three values are milliseconds. The two edit values are boxed as Integer for startEdit,
     * and the activation value is widened to long and boxed as Long.
     */
    public static final int DEFAULT_ACTIVATION_TIMEOUT = 180000;
    public static final int DEFAULT_START_EDIT_WAIT_TIME = 420000;
    public static final int DEFAULT_START_EDIT_TIMEOUT = 300000;

    /**
     * Names of ConfigurationManager operations. Only startEdit and activate take arguments; the
     * rest are invoked with empty argument and signature arrays.
     */
    public static final String CONFIG_MANAGER_OPERATION_START_EDIT =
        "startEdit";
    public static final String CONFIG_MANAGER_OPERATION_CANCEL_EDIT =
        "cancelEdit";
    public static final String CONFIG_MANAGER_OPERATION_STOP_EDIT =
        "stopEdit";
    public static final String CONFIG_MANAGER_OPERATION_SAVE = "save";
    public static final String CONFIG_MANAGER_OPERATION_ACTIVATE =
        "activate";
    public static final String CONFIG_MANAGER_OPERATION_UNDO = "undo";
    public static final String CONFIG_MANAGER_OPERATION_UNDO_UNACTIVATED_CHANGES =
        "undoUnactivatedChanges";
    /**
     * Attribute names read from the activation task ObjectName that activate returns.
     */
    public static final String ACTIVATION_TAST_ATTR_ERROR = "Error";
    public static final String ACTIVATION_TAST_ATTR_STATE = "State";


    /**
     * True for null or a string that is blank after trimming. Any other type, including an empty
     * collection, is never empty.
     */
    public static boolean isEmpty(Object value)
    {
        if (value == null)
        {
            return true;
        }
        if (value instanceof String)
        {
            // Trimming counts only for the emptiness test here, so " x " is not empty and is still
            // returned unchanged by callers.
            return ((String)value).trim().length() == 0;
        }
        return false;
    }
    
    /**
     * Null and whitespace-only strings count as equal. For example, null against "  " gives false,
     * null against "x" gives true, and otherwise equals decides.
     */
    public static boolean isValueChangedIgnorNull(Object oldValue, Object newValue) {
        if(isEmpty(oldValue) && isEmpty(newValue)) {
            return false;
        } else if((isEmpty(oldValue) && !isEmpty(newValue)) ||
                    (!isEmpty(oldValue) && isEmpty(newValue)) ) {
            return true;
        }
        // Reached only when both values are non-empty, so oldValue cannot be null here. The
        // comparison is exact: "abc" against " abc" counts as changed, because trimming applies
        // only to the emptiness checks above.
        return !oldValue.equals(newValue);
    }

    /**
     * Builds a JMX URL of the form /jndi/<mbean server name>, choosing the edit server for
     * configuration changes or the domain runtime server for runtime queries. The port must parse
     * as an int, or NumberFormatException is thrown.
     */
    private static JMXConnector _getJMXConnector(String host, String port,
                                                 String user, String password,
                                                 String protocol,
                                                 boolean editMBeanServer) throws Exception
    {
        // The catch rethrows the same exception, so errors from port parsing, URL building or
        // connecting reach the caller unchanged.
        try
        {
            String  jndiroot = "/jndi/";
            String  mserver = "weblogic.management.mbeanservers.domainruntime";
            if(editMBeanServer) {
                mserver = "weblogic.management.mbeanservers.edit";
            }
            JMXServiceURL serviceURL =
                new JMXServiceURL(protocol, host, Integer.parseInt(port),
                                  jndiroot + mserver);
            WLSJobRunner.log("Establishing JMXConnection with" + serviceURL);
            Hashtable<String, Object> h = new Hashtable<String, Object>();
            // Credentials travel in the connector environment under the JNDI Context keys. The
            // provider package entry tells JMXConnectorFactory where to find the client provider
            // for the protocol.
            h.put(Context.SECURITY_PRINCIPAL, user);
            h.put(Context.SECURITY_CREDENTIALS, password);
            h.put(JMXConnectorFactory.PROTOCOL_PROVIDER_PACKAGES,
                  "weblogic.management.remote");
            // JMXConnectorFactory.connect returns a connector that is already connected, so
            // callers can use it at once.
            JMXConnector jmxConnector = JMXConnectorFactory.connect(serviceURL, h);
            return jmxConnector;
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    /**
     * Connector to the edit MBean server. Anything done inside a startEdit session must go through
     * it.
     */
    public static JMXConnector getEditJMXConnector(String host, String port, String user,
                                      String password,
                                      String protocol) throws Exception
    {
        return _getJMXConnector(host, port, user, password, protocol, true);
    }
    
    /**
     * Connector to the domain runtime MBean server, where jdbcDataSourceTest looks for the runtime
     * beans of every server.
     */
    public static JMXConnector getDomainRuntimeJMXConnector(String host, String port, String user,
                                      String password,
                                      String protocol) throws Exception
    {
        return _getJMXConnector(host, port, user, password, protocol, false);
    }


    /**
     * Wraps the checked exception from the ObjectName constructor in an unchecked
     * IllegalArgumentException, keeping the original as its cause, so callers need not declare it.
     */
    public static ObjectName getConfigManagerObjectName()
    {
        try
        {
            return new ObjectName(CONFIG_MANAGER_ONAME);
        }
        catch (Exception e)
        {
            IllegalArgumentException iae = new IllegalArgumentException();
            iae.initCause(e);
            throw iae;
        }
    }
    
    /**
     * A name that makes an invalid ObjectName, such as one containing a comma or an equals sign,
     * ends here as an IllegalArgumentException with the parse error as its cause.
     */
    public static ObjectName getDataSourceOName(String dsName)
    {
        try
        {
            return new ObjectName(ONMAE_JDBCDATASOURCE_TEMPLATE + dsName);
        }
        catch (Exception e)
        {
            IllegalArgumentException iae = new IllegalArgumentException();
            iae.initCause(e);
            throw iae;
        }
    }


    /**
     * Waits up to 7 minutes (420000 ms) to get the exclusive edit lock; the session then times out
     * after 5 minutes (300000 ms) without activation.
     */
    public static ObjectName startEdit(MBeanServerConnection connection)
        throws Exception
    {
    	WLSJobRunner.log("Starting edit session with waitTime = 7 minutes and timeout = 5 minutes.");
        ObjectName editObj =  startEdit(connection, DEFAULT_START_EDIT_WAIT_TIME, DEFAULT_START_EDIT_TIMEOUT,
                              true);
        WLSJobRunner.log("Started edit session.");
        return editObj;
    }

    /**
     * The signature strings must name the boxed Integer and Boolean types to match the
     * ConfigurationManager operation exactly.
     */
    private static ObjectName startEdit(MBeanServerConnection connection,
                                       int waitTimeInMillis,
                                       int timeOutInMillis,
                                       boolean exclusive) throws Exception
    {
        // The boxed arguments follow the signature order: wait time, timeout, exclusive flag. The
        // result is cast to ObjectName, and callers use it as the domain bean for create and
        // destroy.
        return (ObjectName)connection.invoke(getConfigManagerObjectName(),
                                             CONFIG_MANAGER_OPERATION_START_EDIT,
                                             new Object[] { waitTimeInMillis,
                                                            timeOutInMillis,
                                                            exclusive },
                                             new String[] { Integer.class.getName(),
                                                            Integer.class.getName(),
                                                            Boolean.class.getName() });
    }

    /**
     * Ends the current edit session. It is called only in the rollback paths, after undoAll has
     * discarded the pending changes.
     */
    public static void stopEdit(MBeanServerConnection connection) throws Exception
    {
        connection.invoke(getConfigManagerObjectName(),
                                             CONFIG_MANAGER_OPERATION_STOP_EDIT,
                                             new Object[] { },
                                             new String[] { });
    }

    /**
     * Persists the pending edits. Every change operation here calls it just before activate.
     */
    public static void save(MBeanServerConnection connection) throws Exception
    {
        connection.invoke(getConfigManagerObjectName(),
                          CONFIG_MANAGER_OPERATION_SAVE,
                          new Object[] { }, new String[] { });
    }
    /**
     * Uses a 180000 ms (3 minute) activation timeout.
     */
    public static boolean activate(MBeanServerConnection connection)
        throws Exception
    {
        return activate(connection, DEFAULT_ACTIVATION_TIMEOUT);
    }

    public static boolean activate(MBeanServerConnection connection,
                                 long timeout) throws Exception
    {
        // activate(connection) reaches this point with 180000, which is passed as a Long to match
        // the Long signature string.
        ObjectName activationTask =
            (ObjectName)connection.invoke(getConfigManagerObjectName(),
                                          CONFIG_MANAGER_OPERATION_ACTIVATE,
                                          new Object[] { timeout },
                                          new String[] { Long.class.getName() });
        // A State attribute that is null fails the state-4 test below and falls through to the
        // Error check.
        Integer status =
            (Integer)connection.getAttribute(activationTask, ACTIVATION_TAST_ATTR_STATE);
        // State 4 of the activation task is treated as success; any other state is judged by the
        // task's Error attribute instead.
        if(status!= null && status.intValue() == 4) {
            return true;
        }
        Object error =
            connection.getAttribute(activationTask, ACTIVATION_TAST_ATTR_ERROR);
        // A task that is not in state 4 but reports no error still counts as activated.
        if(error == null) {
            return true;
        }
        // A Throwable that is not an Exception falls through and is wrapped in an
        // IllegalArgumentException built from its text.
        if(Exception.class.isAssignableFrom(error.getClass())) {
            // Exception subclasses, runtime ones included, are rethrown exactly as the task
            // reported them.
            throw (Exception)error;
        }
        IllegalArgumentException iae = new IllegalArgumentException(error.toString());
        throw iae;
    }
    public static void undo(MBeanServerConnection connection) throws Exception
    {
        connection.invoke(getConfigManagerObjectName(),
                          CONFIG_MANAGER_OPERATION_UNDO,
                          new Object[] { }, new String[] { });
    }
    
    /**
     * Discards every change in the session that has not been activated. Rollback calls it before
     * stopEdit, so the changes are dropped while the session is still held.
     */
    public static void undoAll(MBeanServerConnection connection) throws Exception
    {
        connection.invoke(getConfigManagerObjectName(),
                          CONFIG_MANAGER_OPERATION_UNDO_UNACTIVATED_CHANGES,
                          new Object[] { }, new String[] { });
    }

    /**
     * Fetches the five parameter sub-beans in one getAttributes call, keyed by attribute name.
     * Attributes the server does not return are simply missing from the map, so callers must
     * null-check each lookup.
     */
    private static Map<String, ObjectName> _getDSParamBeanMap(MBeanServerConnection conn,
                                                              ObjectName jdbcDSBean) throws Exception {
        Map<String, ObjectName> result = new HashMap<String, ObjectName>();
        String[] dsBeanAttrNames =
            new String[] {JDBC_DSBEAN_ATTR_JDBC_DS_PARAMS,
                          JDBC_DSBEAN_ATTR_JDBC_CONN_POOL_PARAMS,
                          JDBC_DSBEAN_ATTR_JDBC_DRIVER_PARAMS,
                          JDBC_DSBEAN_ATTR_JDBC_XA_PARAMS,
                          JDBC_DSBEAN_ATTR_JDBC_ORACLE_PARAMS};
        AttributeList attrs = conn.getAttributes(jdbcDSBean, dsBeanAttrNames);
        if (attrs != null)
        {
            for (int i = 0; i < attrs.size(); i++)
            {
                Attribute attr = (Attribute)attrs.get(i);
                String name = attr.getName();
                if(name != null) {
                    // Each value is cast to ObjectName; a value of any other type would throw
                    // ClassCastException here.
                    result.put(name, (ObjectName)attr.getValue());
                }
            }
        }
        return result;
    }
    
    /**
     * Returns the driver class, URL, password and Properties bean, keyed by attribute name. Values
     * may be null.
     */
    private static Map<String, Object> _getDSDriverParamMap(MBeanServerConnection conn,
                                                     ObjectName jdbcDriverParamsBean) throws Exception {
        Map<String, Object> result = new HashMap<String, Object>();
        String[] dsDriverAttrNames =
            new String[] {JDBC_DRIVER_MBEAN_ATTR_NAME_DRIVER_CLASS,
                          JDBC_DRIVER_MBEAN_ATTR_NAME_URL,
                          JDBC_DRIVER_MBEAN_ATTR_NAME_PASSWORD,
                          JDBC_DRIVER_MBEAN_ATTR_NAME_PROPERTIES};
        AttributeList driverAttrs =
            conn.getAttributes(jdbcDriverParamsBean, dsDriverAttrNames);
        // The loop keeps whatever attributes come back, in any order, and keys them by name so the
        // order does not matter.
        for (int i = 0; i < driverAttrs.size(); i++)
        {
            Attribute driverAttr = (Attribute)driverAttrs.get(i);
            String aName = driverAttr.getName();
            if(aName != null) {
                // Values are stored as Object; callers cast the Properties entry to ObjectName and
                // the others to String.
                result.put(aName, driverAttr.getValue());
            }
        }
        return result;
    }
    
    /**
     * Matches every runtime instance of the named data source across servers, since the trailing
     * ",*" allows extra key properties such as Location.
     */
    public static ObjectName[] _getDatasourceRuntimeInstances(MBeanServerConnection conn, String dsName) throws Exception {
        // Example: dsName "ds1" gives the pattern com.bea:Type=JDBCDataSourceRuntime,Name=ds1,* .
        String searchPatternJDBCDSRuntime = ONMAE_JDBCDATASOURCE_RUNTIME_TEMPLATE + dsName + ",*";
        Set<ObjectName> dsRuntimeMBeans = conn.queryNames(new ObjectName(searchPatternJDBCDSRuntime),
                                                                    null);
        // Returning an empty array instead of null lets callers loop and test the length without a
        // null check.
        if(dsRuntimeMBeans == null) {
            return new ObjectName[0];
        }
        return dsRuntimeMBeans.toArray(new ObjectName[0]);
    }
    
    /**
     * Same query over the Oracle runtime bean type, used by the pool test as a fallback.
     */
    public static ObjectName[] _getOracleDatasourceRuntimeInstances(MBeanServerConnection conn, String dsName) throws Exception {
        String searchPatternJDBCDSRuntime = ONMAE_JDBCDATASOURCE_ORACLE_RUNTIME_TEMPLATE + dsName + ",*";
        Set<ObjectName> dsRuntimeMBeans = conn.queryNames(new ObjectName(searchPatternJDBCDSRuntime),
                                                                    null);
        if(dsRuntimeMBeans == null) {
            return new ObjectName[0];
        }
        return dsRuntimeMBeans.toArray(new ObjectName[0]);
    }

    /**
     * The domain's Clusters attribute, cast to an ObjectName array. Create uses it as the default
     * target list.
     */
    private static ObjectName[] _getClusters(MBeanServerConnection conn, ObjectName domainMBean) throws Exception {
        return (ObjectName[]) conn.getAttribute(domainMBean,
                                                                                      DOMAIN_MBEAN_ATTR_NAME_CLUSTERS);
    }
    
    /**
     * Reads every data source through the edit server without starting an edit session, so no lock
     * is taken. In this method a failure while closing the connector is not caught and reaches the
     * caller.
     */
    public static Collection<JDBCDataSourceData> jdbcDataSourceFetch(String host, String port, String user,
                                      String passwd,
                                      String protocol) throws Exception
    {
        Collection<JDBCDataSourceData> result = new ArrayList<JDBCDataSourceData>();
        JMXConnector connector = null;
        try
        {
            connector = getEditJMXConnector(host, port, user, passwd, protocol);
            // The connector is already connected by the factory; under the JMXConnector contract,
            // calling connect again has no effect.
            connector.connect();
            MBeanServerConnection conn = connector.getMBeanServerConnection();

            // A null query argument means every bean matching the pattern is returned with no
            // extra filtering.
            Set<ObjectName> systemDatasources =
                conn.queryNames(new ObjectName(SEARCH_PATTERN_JDBCDATASOURCE), null);
            // Each data source is added to the result before its details are read, so a bean whose
            // driver or JNDI parameters are missing still appears with only a name and targets.
            for (ObjectName dsBean : systemDatasources)
            {
                ObjectName jdbcDSBean = (ObjectName)conn.getAttribute(dsBean,
                                                                      JDBCDATASOURCE_ATTR_NAME_JDBC_RESOURCE);
                // Resources that have no JDBCResource bean are skipped and left out of the result.
                if(jdbcDSBean == null) {
                    continue;
                }
                JDBCDataSourceData dsInfo  = new JDBCDataSourceData();
                // The data source name comes from the Name key property of the system resource
                // ObjectName, so ...,Name=ds1 gives "ds1".
                dsInfo.setDsName(dsBean.getKeyProperty(KEY_PROPERTY_NAME));
                result.add(dsInfo);
                ObjectName[] targets =
                    (ObjectName[])conn.getAttribute(dsBean,
                                                               JDBCDATASOURCE_ATTR_NAME_TARGETS);
                // A null Targets attribute leaves the targets of dsInfo at whatever
                // JDBCDataSourceData holds by default.
                if(targets != null) {
                   dsInfo.setTargets(targets);
                }

                // Only the driver parameters and data source parameters entries of this map are
                // used by fetch.
                Map<String, ObjectName> dsParamBeanMap = _getDSParamBeanMap(conn, jdbcDSBean);
                ObjectName jdbcDriverParamsBean = dsParamBeanMap.get(JDBC_DSBEAN_ATTR_JDBC_DRIVER_PARAMS);
                if (jdbcDriverParamsBean != null)
                {
                    Map<String, Object> dsDriverParamMap =
                        _getDSDriverParamMap(conn, jdbcDriverParamsBean);
                    String driverClass =
                        (String) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_DRIVER_CLASS);
                    String url =
                        (String) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_URL);
                    String pass =
                        (String) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_PASSWORD);
                    ObjectName propertiesBean =
                        (ObjectName) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_PROPERTIES);
                    // The setters receive null for any attribute the server did not return.
                    dsInfo.setDriverClass(driverClass);
                    dsInfo.setDbUrl(url);
                    dsInfo.setDbPassword(pass);
                    if (propertiesBean != null)
                    {
                        // The Properties attribute of the Properties bean is an array of property
                        // beans. Each one needs two more getAttribute calls, for Name and Value.
                        ObjectName[] propertyBeans =
                            (ObjectName[])conn.getAttribute(propertiesBean,
                                                                          JDBC_DRIVER_PROPERTIES_BEAN_PROPERTIES_ATTR_NAME);
                        if(propertyBeans != null) {
                            Map<String, String> map = new HashMap<String, String>();
                            for (int l = 0; l < propertyBeans.length; l++)
                            {
                                String pname =
                                    (String)conn.getAttribute(propertyBeans[l],
                                                              JDBC_DRIVER_PROPERTY_BEAN_NAME_ATTR_NAME);
                                String pvalue =
                                    (String)conn.getAttribute(propertyBeans[l],
                                                              JDBC_DRIVER_PROPERTY_BEAN_VALUE_ATTR_NAME);
                                // A duplicate or null property name overwrites the earlier entry
                                // in the map.
                                map.put(pname, pvalue);    
                            }
                            // The map is set only when the property array is non-null; an empty
                            // array gives an empty map.
                            dsInfo.setProperties(map);
                        }
                    }
                }
                
                ObjectName jdbcDSParamsBean = dsParamBeanMap.get(JDBC_DSBEAN_ATTR_JDBC_DS_PARAMS);
                if (jdbcDSParamsBean != null) {
                    // JNDINames is read as a String array and passed on even when it is null.
                    String[] jndiNames =
                        (String[])conn.getAttribute(jdbcDSParamsBean,
                                                              "JNDINames");
                    dsInfo.setJndiName(jndiNames);
                }
            }
            return result;
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (connector != null)
            {
                connector.close();
            }
        }
    }
    
    /**
     * Validates dsInfo, opens an edit session and creates a system resource named after dsInfo. It
     * then sets its targets, inner name, driver settings, driver properties and JNDI names, and
     * saves and activates. It returns true, or throws after rolling back.
     */
    public static boolean jdbcDataSourceCreate(String host, String port, String user,
                                      String passwd,
                                      String protocol, JDBCDataSourceData dsInfo) throws Exception
    {
        Collection<JDBCDataSourceData> result = new ArrayList<JDBCDataSourceData>();
        JMXConnector connector = null;
        try
        {
            // Validation runs before any connection or edit lock is taken, so incomplete input
            // never opens an edit session.
            _validateDSInfo(dsInfo);
            connector = getEditJMXConnector(host, port, user, passwd, protocol);
            connector.connect();
            MBeanServerConnection conn = connector.getMBeanServerConnection();
            ObjectName domainMBean = startEdit(conn);
            try {
            // createJDBCSystemResource is invoked on the domain bean from startEdit with the name
            // as its only String argument; the new system resource bean comes back.
            ObjectName jdbcSystemResourceBean = (ObjectName) conn.invoke(domainMBean, JDBC_SYSTEM_RESOURCE_OPER_NAME_CREATE, new Object[]{dsInfo.getDsName()}, new String[]{String.class.getName()});
            ObjectName[] targets = dsInfo.getTargets();
            String s = targets == null ? "null" : targets.length + "";
            

                // With no targets given, the new data source is targeted to every cluster in the
                // domain, so an empty array behaves like null here.
                if(targets == null || targets.length == 0) {
                    targets = _getClusters(conn, domainMBean);
                }
                // Targets are set on the system resource before any inner settings are written.
                conn.setAttribute(jdbcSystemResourceBean, new Attribute(JDBCDATASOURCE_ATTR_NAME_TARGETS, targets));
                
                ObjectName jdbcDSBean =
                    (ObjectName)conn.getAttribute(jdbcSystemResourceBean,
                                                  JDBCDATASOURCE_ATTR_NAME_JDBC_RESOURCE);
                // If the new resource has no JDBCResource bean, only its name and targets are
                // saved and activated.
                if (jdbcDSBean != null)
                {
                    Map<String, ObjectName> dsParamBeanMap = _getDSParamBeanMap(conn, jdbcDSBean);
                    
                    // The Name of the inner JDBC resource is set to the data source name, matching
                    // the system resource created above.
                    conn.setAttribute(jdbcDSBean, new Attribute(JDBC_DSBEAN_ATTR_DS_NAME, dsInfo.getDsName()));
                    
                    ObjectName jdbcDriverParamsBean = dsParamBeanMap.get(JDBC_DSBEAN_ATTR_JDBC_DRIVER_PARAMS);
                    if (jdbcDriverParamsBean != null)
                    {
                        // Driver attributes are gathered into one list so a single setAttributes
                        // call writes them. A driver class of " a.b.Driver " is stored as
                        // "a.b.Driver".
                        AttributeList aList = new AttributeList();
                        if(!isEmpty(dsInfo.getDriverClass())) {
                            Attribute nameAttr = new Attribute(JDBC_DRIVER_MBEAN_ATTR_NAME_DRIVER_CLASS, dsInfo.getDriverClass().trim());
                            aList.add(nameAttr);
                        }
                        if(!isEmpty(dsInfo.getDbUrl())) {
                            Attribute nameAttr = new Attribute(JDBC_DRIVER_MBEAN_ATTR_NAME_URL, dsInfo.getDbUrl().trim());
                            aList.add(nameAttr);
                        }
                        if(!isEmpty(dsInfo.getDbPassword())) {
                            Attribute nameAttr = new Attribute(JDBC_DRIVER_MBEAN_ATTR_NAME_PASSWORD, dsInfo.getDbPassword().trim());
                            aList.add(nameAttr);
                        }
                        
                        // Validation lets whitespace-only values through, but isEmpty drops them
                        // above, so this list can be empty. Then nothing is written and the bean's
                        // current values stay.
                        conn.setAttributes(jdbcDriverParamsBean, aList);
                        // The Properties bean is read after the driver attributes are written and
                        // is used only when it is non-null.
                        ObjectName jdbcDriverParamsPropertyBean = (ObjectName) conn.getAttribute(jdbcDriverParamsBean, JDBC_DRIVER_MBEAN_ATTR_NAME_PROPERTIES);
                        Map<String, String> propertyMap = dsInfo.getProperties();
                        // Blank keys are skipped; keys and values are trimmed before
                        // createProperty is called.
                        if(propertyMap != null && propertyMap.size() > 0 && jdbcDriverParamsPropertyBean != null){
                            for(String key : propertyMap.keySet()) {
                                if(isEmpty(key)) {
                                    continue;
                                }
                                String value = propertyMap.get(key);
                                value = (value == null ? null : value.trim());
                                key = (key == null ? null : key.trim());
                                // Keys are trimmed before this call, so " user" and "user" in the
                                // map both lead to a createProperty call for "user".
                                conn.invoke(jdbcDriverParamsPropertyBean, 
                                            JDBC_DRIVER_PARAMS_PROPERTIES_OPER_NAME_CREATE, 
                                            new Object[] {key, value}, new String[] {String.class.getName(), String.class.getName()});
                            }    
                        }
                    }
                    
                    ObjectName jdbcDSParamsBean = dsParamBeanMap.get(JDBC_DSBEAN_ATTR_JDBC_DS_PARAMS);
                    // JNDI names are written only when supplied; a null array leaves the default
                    // in place.
                    if(jdbcDSParamsBean != null && dsInfo.getJndiName() != null) 
                    {
                        conn.setAttribute(jdbcDSParamsBean, new Attribute("JNDINames", dsInfo.getJndiName()));
                    }
                }
                // save and activate run inside the inner try, so a failed activation also triggers
                // the rollback below.
                save(conn);
                activate(conn);
            return true;
            } catch (Exception e) {
                // Each rollback step has its own try, so a failure in undoAll or stopEdit cannot
                // replace the original exception rethrown below.
                try {
                    undoAll(conn);
                } catch (Exception ignor) {}
                try {
                    stopEdit(conn);
                } catch (Exception ignor) {}
                throw e;
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            // A failing close is ignored, so the outcome of the operation, true or the rethrown
            // exception, is what the caller sees.
            if (connector != null)
            {
                try {
                connector.close();
                } catch (IOException io) {
                    
                }
            }
        }
    }

    /**
     * Changes an existing data source named by dsInfo. Unlike create, it runs no validation: blank
     * or null fields are simply left as they are. After the parameter changes are activated, it
     * redeploys the data source in two more edit sessions.
     */
    public static boolean jdbcDataSourceUpdate(String host, String port, String user,
                                      String passwd,
                                      String protocol, JDBCDataSourceData dsInfo) throws Exception
    {
        Collection<JDBCDataSourceData> result = new ArrayList<JDBCDataSourceData>();
        JMXConnector connector = null;
        try
        {
            connector = getEditJMXConnector(host, port, user, passwd, protocol);
            connector.connect();
            MBeanServerConnection conn = connector.getMBeanServerConnection();
            ObjectName domainMBean = startEdit(conn);
            try {
                // The ObjectName is built from the name alone, so an unknown data source fails at
                // getAttribute and goes through the rollback below.
                ObjectName jdbcSystemResourceBean = getDataSourceOName(dsInfo.getDsName());
                ObjectName jdbcDSBean =
                    (ObjectName)conn.getAttribute(jdbcSystemResourceBean,
                                                  JDBCDATASOURCE_ATTR_NAME_JDBC_RESOURCE);
                if (jdbcDSBean != null)
                {
                    Map<String, ObjectName> dsParamBeanMap = _getDSParamBeanMap(conn, jdbcDSBean);
                    
                    ObjectName jdbcDriverParamsBean = dsParamBeanMap.get(JDBC_DSBEAN_ATTR_JDBC_DRIVER_PARAMS);
                    if (jdbcDriverParamsBean != null)
                    {
                        // The current driver values are read first so that only changed fields are
                        // added to the write list.
                        Map<String, Object> dsDriverParamMap =
                            _getDSDriverParamMap(conn, jdbcDriverParamsBean);
                        String driverClass = (String) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_DRIVER_CLASS);
                        String url = (String) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_URL);
                        String password = (String) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_PASSWORD);
                        ObjectName propertiesBean =
                            (ObjectName) dsDriverParamMap.get(JDBC_DRIVER_MBEAN_ATTR_NAME_PROPERTIES);
                        AttributeList aList = new AttributeList();
                        // A field is written only when a non-blank new value differs from the
                        // current one. A blank value in dsInfo leaves the existing setting
                        // unchanged, so update cannot clear a field.
                        if(!isEmpty(dsInfo.getDriverClass()) && isValueChangedIgnorNull(driverClass, dsInfo.getDriverClass())) {
                            Attribute nameAttr = new Attribute(JDBC_DRIVER_MBEAN_ATTR_NAME_DRIVER_CLASS, dsInfo.getDriverClass() == null? null :
                                                                                                  dsInfo.getDriverClass().trim());
                            aList.add(nameAttr);
                        }
                        // Example: a current URL "jdbc:x" and a new " jdbc:x " compare as changed,
                        // because the comparison does not trim, so the trimmed "jdbc:x" is written
                        // back with the same value.
                        if(!isEmpty(dsInfo.getDbUrl()) && isValueChangedIgnorNull(url, dsInfo.getDbUrl())) {
                            Attribute nameAttr = new Attribute(JDBC_DRIVER_MBEAN_ATTR_NAME_URL, 
                                                         dsInfo.getDbUrl() == null? null : dsInfo.getDbUrl().trim());
                            aList.add(nameAttr);
                        }
                        if(!isEmpty(dsInfo.getDbPassword()) && isValueChangedIgnorNull(password, dsInfo.getDbPassword())) {
                            Attribute nameAttr = new Attribute(JDBC_DRIVER_MBEAN_ATTR_NAME_PASSWORD, dsInfo.getDbPassword() == null? null : 
                                                                                            dsInfo.getDbPassword().trim());
                            aList.add(nameAttr);
                        }
                        
                        // setAttributes is called even when no field changed and the list is
                        // empty.
                        conn.setAttributes(jdbcDriverParamsBean, aList);
                        ObjectName jdbcDriverParamsPropertyBean = (ObjectName) conn.getAttribute(jdbcDriverParamsBean, JDBC_DRIVER_MBEAN_ATTR_NAME_PROPERTIES);
                        Map<String, String> propertyMap = dsInfo.getProperties();
                        // Existing properties are overwritten through lookupProperty and missing
                        // ones are created; properties absent from the map are never removed.
                        if(propertyMap != null && jdbcDriverParamsPropertyBean != null){
                            for(String key : propertyMap.keySet()) {
                                // Unlike create, update does not skip blank keys. A null key
                                // reaches lookupProperty as null, and "  " reaches it as "".
                                String value = propertyMap.get(key);
                                value = (value == null ? null : value.trim());
                                key = (key == null ? null : key.trim());
                                // Each key gets its own lookupProperty call to decide between
                                // overwriting the Value attribute and creating a new property.
                                ObjectName propertyBean = (ObjectName)conn.invoke(jdbcDriverParamsPropertyBean,
                                            JDBC_DRIVER_PARAMS_PROPERTIES_OPER_NAME_LOOKUP,
                                            new Object[] {key}, new String[] {String.class.getName()});
                                if(propertyBean != null) {
                                    conn.setAttribute(propertyBean, new Attribute(JDBC_DRIVER_PROPERTY_BEAN_VALUE_ATTR_NAME, value));
                                } else {
                                    conn.invoke(jdbcDriverParamsPropertyBean, 
                                                JDBC_DRIVER_PARAMS_PROPERTIES_OPER_NAME_CREATE, 
                                                new Object[] {key, value}, new String[] {String.class.getName(), String.class.getName()});
                                }
                            }    
                        }
                    }
                    
                    ObjectName jdbcDSParamsBean = dsParamBeanMap.get(JDBC_DSBEAN_ATTR_JDBC_DS_PARAMS);
                    if(jdbcDSParamsBean != null && dsInfo.getJndiName() != null) 
                    {
                        conn.setAttribute(jdbcDSParamsBean, new Attribute("JNDINames", dsInfo.getJndiName()));
                    }
                }
                // This first save and activate commits the driver, property and JNDI changes
                // before the targets are cleared.
                save(conn);
                activate(conn);
                
                // A second and third edit session follow the first activation: targets are cleared
                // and activated, then set again, so the data source is redeployed with the updated
                // settings. Each pair of save and activate commits one step; merging them would
                // lose the clear-then-reassign effect.
                startEdit(conn);
                // Setting Targets to null removes the data source from every server and cluster
                // before it is targeted again below.
                conn.setAttribute(jdbcSystemResourceBean, new Attribute(JDBCDATASOURCE_ATTR_NAME_TARGETS, null));
                save(conn);
                activate(conn);

                startEdit(conn);
                // If dsInfo carries no targets, this leaves the data source untargeted; unlike
                // create, update does not fall back to the domain's clusters.
                conn.setAttribute(jdbcSystemResourceBean, new Attribute(JDBCDATASOURCE_ATTR_NAME_TARGETS, dsInfo.getTargets()));
                save(conn);
                activate(conn);

                
            // True is returned only after all three sessions have activated.
            return true;
            } catch (Exception e) {
                // Changes already activated in an earlier session stay in place. For example, a
                // failure in the third session leaves the data source with its targets cleared by
                // the second.
                try {
                    undoAll(conn);
                } catch (Exception ignor) {}
                try {
                    stopEdit(conn);
                } catch (Exception ignor) {}
                throw e;
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (connector != null)
            {
                try {
                connector.close();
                } catch (IOException io) {
                    
                }
            }
        }
    }
    
    /**
     * Runs testPool on each runtime instance of the named data source through the domain runtime
     * server. It does not open an edit session, and it returns a map of failure messages by server
     * location, or null.
     */
    public static Map<String, String> jdbcDataSourceTest(String host, String port, String user,
                                      String password,
                                      String protocol, String dsName) throws Exception
    {
        Map<String, String> result = new HashMap<String, String>();
        JMXConnector connector = null;
        try
        {
            connector = getDomainRuntimeJMXConnector(host, port, user, password, protocol);
            connector.connect();
            MBeanServerConnection conn = connector.getMBeanServerConnection();
            ObjectName[] dsInsts = _getDatasourceRuntimeInstances(conn, dsName);
            // Plain runtime beans are tried first; Oracle-specific runtime beans are searched only
            // when none match the name.
            if(dsInsts == null || dsInsts.length == 0) {
                dsInsts = _getOracleDatasourceRuntimeInstances(conn, dsName);
            }
            if(dsInsts != null) {
                // Each instance is tested in its own try, so an exception from one server is
                // recorded and the remaining servers are still tested.
                for (int i=0; i<dsInsts.length; i++) {
                    try
                    {
                        String re  = (String)conn.invoke(dsInsts[i], 
                                                JDBC_DATASOURCE_RUNTIME_OPER_NAME_TESTPOOL,
                                                new Object [] {},
                                                new String [] {});
                        if(!isEmpty(re)) {
                            // Results are keyed by the bean's Location key property, so there is
                            // one entry per server hosting the pool. An empty result string means
                            // the pool test passed and adds no entry.
                            result.put(dsInsts[i].getKeyProperty(KEY_PROPERTY_LOCATION), re);
                        }
                    }
                    catch (Exception e)
                    {
                        // When the exception message is null or blank, the exception's toString is
                        // used instead, so the map always holds some text.
                        WLSJobRunner.log("", e);
                        String msg = e.getMessage();
                        msg = isEmpty(msg) ? e.toString() : msg;
                        result.put(dsInsts[i].getKeyProperty(KEY_PROPERTY_LOCATION), msg);
                    }
                }
            }
        }
        catch(Exception e) {
            // The stack trace goes to standard error before the exception is rethrown; failures of
            // single instances do not reach this point.
            e.printStackTrace();
            throw e;
        }
        finally
        {   
            if (connector != null)
            {
                try {
                connector.close();
                } catch (IOException io) {
                    
                }
            }
        }
        // Null means every instance passed, or no runtime instance matched the name; otherwise the
        // map lists only the failing locations.
        return result.size() == 0 ? null : result;
    }
    
    /**
     * Destroys the named data source inside an edit session, then saves and activates it. It
     * returns true, or rolls back and rethrows.
     */
    public static boolean jdbcDataSourceDelete(String host, String port, String user,
                                      String password,
                                      String protocol, String dsName) throws Exception
    {
        JMXConnector connector = null;
        try
        {
            connector = getEditJMXConnector(host, port, user, password, protocol);
            connector.connect();
            MBeanServerConnection conn = connector.getMBeanServerConnection();

            ObjectName domainMBean = startEdit(conn);
            try {
                // The data source is located by its constructed ObjectName and destroyed through
                // the domain bean returned by startEdit.
                conn.invoke(domainMBean, JDBC_SYSTEM_RESOURCE_OPER_NAME_DESTROY,
                                                  new Object[]{getDataSourceOName(dsName)}, new String[]{ObjectName.class.getName()});
                // The destroy counts only once activation succeeds; a failure in save or activate
                // goes through the same rollback.
                save(conn);
                activate(conn);
            return true;
            } catch (Exception e) {
                // undoAll comes before stopEdit, so the pending destroy is discarded while the
                // session is still held.
                try {
                    undoAll(conn);
                } catch (Exception ignor) {}
                try {
                    stopEdit(conn);
                } catch (Exception ignor) {}
                throw e;
            }
        }
        catch (Exception e)
        {
            throw e;
        }
        finally
        {
            if (connector != null)
            {
                try {
                connector.close();
                } catch (IOException io) {
                    
                }
            }
        }
    }
    
    /**
     * Returns null on success or the failure message, so callers check the string rather than
     * catch exceptions. A validation failure is also reported as a message.
     */
    public static String testDBConnection(JDBCDataSourceData dsInfo) throws Exception {
        Connection conn = null;
        Statement stmt1 = null;

        try {
            // A validation failure throws an IllegalArgumentException that the catch below turns
            // into its message, such as "The database url is missing."
            _validateDSInfo(dsInfo);
            Properties properties = new Properties();
            if(dsInfo.getProperties() != null) {
                for(String key : dsInfo.getProperties().keySet()) {
                    String val = dsInfo.getProperties().get(key);
                    // Entries with a null key or value are dropped because Properties rejects
                    // nulls.
                    if(key != null && val != null) {
                       properties.put(key, val); 
                    }
                }  
            }
            // The password from dsInfo always overrides any "password" entry in the property map.
            properties.setProperty("password",dsInfo.getDbPassword());
            // Loading the driver class lets it register with DriverManager. An unknown class name
            // fails with ClassNotFoundException, whose message, the class name, is returned.
            Class.forName(dsInfo.getDriverClass());
            // The user name reaches the driver only through the "user" entry of the property map,
            // which validation requires.
            conn = DriverManager.getConnection
                            (dsInfo.getDbUrl(),properties);
            stmt1 = conn.createStatement();
            // The test query needs a DUAL table; on a database without one it fails and the error
            // message is returned like any connection failure.
            String sqlString =
                            "SELECT 1 FROM DUAL";
            ResultSet rs1 = stmt1.executeQuery(sqlString);
            // The query's success is all that counts; the result rows are never read.
            rs1.close();
        } catch (Exception e) {
            WLSJobRunner.log("DB Connection failed.", e);
            String msg = e.getMessage();
            msg = isEmpty(msg) ? e.toString() : msg;
            return msg;
        } finally {
            // The statement is closed before the connection, and a failure in either close is
            // logged without changing the return value.
            if(stmt1 != null) {
                try {
                    stmt1.close();
                } catch (Exception ex) {
                    WLSJobRunner.log("Exception occurs while closing statement. Ignored.", ex);
                }
            }
            if(conn != null) {
                try {
                conn.close();
                } catch (Exception ex) {
                    WLSJobRunner.log("Exception occurs while closing connection. Ignored.", ex);
                }
            }
        }
        // Null is reached only when validation, driver loading, connecting and the query all
        // succeeded.
        return null;
    }

    /**
     * Requires a driver class, URL and password that are not null and not zero-length, plus a
     * "user" property. Whitespace-only values pass this check, unlike isEmpty.
     */
    public static void _validateDSInfo(JDBCDataSourceData dsInfo) throws Exception {
        // Checks run in a fixed order and the first failure wins, so dsInfo without both a driver
        // class and a URL reports only the driver class. A null dsInfo fails here with
        // NullPointerException.
        if(dsInfo.getDriverClass() == null || dsInfo.getDriverClass().length() == 0) {
            throw new IllegalArgumentException("The driver class is missing.");  
        }
        if(dsInfo.getDbUrl() == null || dsInfo.getDbUrl().length() == 0) {
            throw new IllegalArgumentException("The database url is missing.");
        }
        if(dsInfo.getDbPassword() == null || dsInfo.getDbPassword().length() == 0) {
            throw new IllegalArgumentException("The database password is missing.");
        }
        // A missing "user" key and a "user" key mapped to null both fail, because get returns null
        // in both cases.
        if(dsInfo.getProperties() == null || dsInfo.getProperties().get("user") == null) {
            throw new IllegalArgumentException("The database user name is missing.");
        }
    }

    public static void main(String[] argv) throws Exception
    {

    }
}
