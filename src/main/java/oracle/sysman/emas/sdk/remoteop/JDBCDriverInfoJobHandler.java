/*
 * Reads WebLogic's JDBC driver catalogue, the jdbcdrivers.xml file under the lib directory of the
 * WebLogic home, and reports it as plain maps and strings. getDriverUtil lazily builds a parser
 * and a driver-info factory and keeps them in static fields that every public call shares.
 * getJDBCDriverInfos asks the factory for one vendor's drivers and turns each into a map of string
 * flags plus an optional list of extra attributes, while getVendorNameString joins the factory's
 * vendor names. Extra attributes are fetched by reflection under either of two method names.
 * Per-driver failures are logged and skipped, but a failure to load the catalogue reaches the
 * caller.
 */
package oracle.sysman.emas.sdk.remoteop;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weblogic.jdbc.utils.JDBCConnectionMetaDataParser;
import weblogic.jdbc.utils.JDBCDriverAttribute;
import weblogic.jdbc.utils.JDBCDriverInfo;
import weblogic.jdbc.utils.JDBCDriverInfoFactory;
import weblogic.management.bootstrap.BootStrap;

/**
 * JDBC Driver information manager
 */
public class JDBCDriverInfoJobHandler 
{
    public static final String DB_TYPE_DB2 = "DB2";
    public static final String DB_TYPE_SQLSERVER = "SQLServer";
    public static final String DB_TYPE_ORACLE = "Oracle";
    public static final String DB_TYPE_MYSQL = "MySQL";
    
    public static final String XML_TAG_DRIVER_INFO = "driver-info";
    /**
     * Keys of the per-driver map built by _initJDBCDriverEntry; the boolean-valued entries hold
     * the strings "true" or "false".
     */
    public static final String DRIVER_ENTRY_KEY_VENDOR_NAME = "vendor-name";    
    public static final String DRIVER_ENTRY_KEY_LABEL = "driver-displayName"; 
    public static final String DRIVER_ENTRY_KEY_KEY = "key";
    public static final String DRIVER_ENTRY_KEY_NAME = "driver-class-name"; 
    public static final String DRIVER_ENTRY_KEY_TRANS_TYPE = "trans-type";
    public static final String DRIVER_ENTRY_KEY_HOST_REQUIRED = "host-required"; 
    public static final String DRIVER_ENTRY_KEY_PORT_REQUIRED = "port-required"; 
    public static final String DRIVER_ENTRY_KEY_DBNAME_REQUIRED = "dBName-required"; 
    public static final String DRIVER_ENTRY_KEY_USER_REQUIRED = "user-required"; 
    public static final String DRIVER_ENTRY_KEY_PASSW_REQUIRED = "password-required";
    public static final String DRIVER_ENTRY_KEY_IN_CLASSPATH = "driver-in-classpath";
    public static final String DRIVER_ENTRY_KEY_ADDITINOAL_PROPS = "additional-properties"; 
    
    /**
     * Keys of each map in the additional-properties list.
     */
    public static final String DB_ENTRY_KEY_ADDITIONAL_PROP_NAME = "name";
    public static final String DB_ENTRY_KEY_ADDITIONAL_PROP_VALUE = "value";
    public static final String DB_ENTRY_KEY_ADDITIONAL_PROP_REQUIRED = "required";
    
    public static final String DRIVER_INFO_METHOD_UNKNOWN_DRIVER_ATTR = "getUnknownDriverAttributes";
    public static final String DRIVER_INFO_METHOD_UNKNOWN_REQUIRED_DRIVER_ATTR = "getUnknownRequiredDriverAttributes";
    
    /**
     * Created on first use by getDriverUtil and then reused by every later call.
     */
    private static JDBCConnectionMetaDataParser _parser = null;
    private static JDBCDriverInfoFactory _mDriverUtil = null;
    
    private static JDBCDriverInfoFactory getDriverUtil() throws Exception
    {
        // If the parser constructor throws, both fields stay null and the next call retries; if
        // only the factory lookup throws, the parser is kept and just the factory is retried.
        if(_mDriverUtil == null)
        {
            if(_parser == null)
            {
                _parser = new JDBCConnectionMetaDataParser(BootStrap.getPathRelativeWebLogicHome("lib")+File.separator+"jdbcdrivers.xml");                
            }
            _mDriverUtil = _parser.getJDBCDriverInfoFactory();           
        }
        return _mDriverUtil;
    }        
   
    private static JDBCDriverInfo[] _getJDBCDriverInfos(String vendorName) throws Exception
    {
        return getDriverUtil().getDriverInfos(vendorName);
    }  
    
    /**
     * @param driverName
     * @return true if the driver name is for an ORacle JDBC driver
     */
    private static boolean _isOracleDriver(String driverName)
    {
        // Matches by package prefix: "oracle.jdbc.OracleDriver" gives true,
        // "com.mysql.jdbc.Driver" gives false, and a null name gives false.
        return (driverName != null && driverName.startsWith("oracle.jdbc."));
    }
    
    /**
     * Prefers the driver's primary-key string; when that call throws, it uses the class name
     * instead, prefixed with "* " for Oracle drivers, e.g. "* oracle.jdbc.OracleDriver". If
     * reading the class name also throws, the outer catch swallows it and null is returned.
     */
    private static String _getDriverDisplayName(JDBCDriverInfo driver)
    {
        try
        {
            try
            {
                return driver.getDriverPK();
            }
            catch(Exception e) 
            {
                // fall back to the driver class name, marking Oracle drivers
                String driverClass = driver.getDriverClassName();
                return _isOracleDriver(driverClass) ? "* "+driverClass : driverClass;                
            }
        }
        catch(Exception e)
        {            
        }
        return null;
    }    
    /**
     * Joins class name and display name with an underscore, e.g. "com.mysql.jdbc.Driver" and
     * "MySQL" give "com.mysql.jdbc.Driver_MySQL"; a null display name gives a key ending in
     * "_null".
     */
    private static String _getDriverKey(JDBCDriverInfo driver,String displayName)
    {
        return driver.getDriverClassName()+"_"+displayName;
    }
    
    private static Map _getUnknownDriverAttributes(JDBCDriverInfo driver) throws Exception
    {
        // The driver info class offers one of two method names; try the
        // first and fall back to the other if it cannot be invoked.
        try
        {
            Map props = (Map)_invokeMethod(driver,DRIVER_INFO_METHOD_UNKNOWN_DRIVER_ATTR);
            return props;
        }
        catch(Exception e)
        {            
        }
        // Any exception from the first call leads here, including one thrown inside the invoked
        // method. An exception from this second call reaches the caller, and getJDBCDriverInfos
        // then skips that driver.
        return (Map)_invokeMethod(driver,DRIVER_INFO_METHOD_UNKNOWN_REQUIRED_DRIVER_ATTR);
    }
    
    /**
     * Looks up a public no-argument method by name on the object's runtime class, inherited public
     * methods included, and returns its result; a null object or name returns null without a
     * lookup.
     */
    private static Object _invokeMethod(Object instObject,String methodName) throws Exception
    {
        if(instObject == null || methodName == null)
        {
            return null;
        }

        Class classObj = instObject.getClass();
        Method method = classObj.getMethod(methodName);
        if(method == null)
        {
            return null;
        } 
        return method.invoke(instObject); 
    }
    
    
    /**
     * Builds one flat map per driver; the database-name flag comes from isServerNameRequired, and
     * the transaction type records only whether the driver is for XA, as "true" or "false".
     */
    private static Map<String,Object> _initJDBCDriverEntry(JDBCDriverInfo driverInfo,
                                                           String dsVendor) throws Exception
    {       
        Map<String,Object> entry = new HashMap<String,Object>();
        // The display name and the KEY                
        String displayName = _getDriverDisplayName(driverInfo);            
        // The display name is part of the key, so a null display name still yields a key.
        String key = _getDriverKey(driverInfo,displayName);
            
        entry.put(DRIVER_ENTRY_KEY_VENDOR_NAME,dsVendor);
        entry.put(DRIVER_ENTRY_KEY_KEY,key);
        entry.put(DRIVER_ENTRY_KEY_LABEL,displayName);
        entry.put(DRIVER_ENTRY_KEY_NAME,driverInfo.getDriverClassName());
            
        entry.put(DRIVER_ENTRY_KEY_TRANS_TYPE,Boolean.toString(driverInfo.isForXA()));
        entry.put(DRIVER_ENTRY_KEY_HOST_REQUIRED,Boolean.toString(driverInfo.isHostNameRequired()));
        entry.put(DRIVER_ENTRY_KEY_PORT_REQUIRED,Boolean.toString(driverInfo.isPortRequired()));
        entry.put(DRIVER_ENTRY_KEY_DBNAME_REQUIRED,Boolean.toString(driverInfo.isServerNameRequired()));
        entry.put(DRIVER_ENTRY_KEY_USER_REQUIRED,Boolean.toString(driverInfo.isUserNameRequired()));
        entry.put(DRIVER_ENTRY_KEY_PASSW_REQUIRED,Boolean.toString(driverInfo.isPassWordRequired()));                    
        // Query the drivers additional properties if any
        Map additionalProps = _getUnknownDriverAttributes(driverInfo);
        // The additional-properties entry is added only when the driver reports at least one
        // attribute, and its list can still be empty if no value is a JDBCDriverAttribute.
        if(additionalProps != null && additionalProps.size()>0)
        {
            Iterator it = additionalProps.keySet().iterator();
            List<Map<String,String>> additionalPropList = new ArrayList<Map<String,String>>();                                    
            while(it.hasNext())
            {
                String k = (String)it.next();
                Object v = additionalProps.get(k);
                // Values of other types are skipped, and the map's own key is not used: each
                // entry's name comes from the attribute itself.
                if(v != null && JDBCDriverAttribute.class.isAssignableFrom(v.getClass()))
                {
                    JDBCDriverAttribute value = (JDBCDriverAttribute)v;
                    Map<String,String> additionalPropEntry = new HashMap<String,String>();
                    String name = value.getName();                                                                            
                    additionalPropEntry.put(DB_ENTRY_KEY_ADDITIONAL_PROP_NAME,name);
                    additionalPropEntry.put(DB_ENTRY_KEY_ADDITIONAL_PROP_VALUE,value.getDefaultValue());
                    additionalPropEntry.put(DB_ENTRY_KEY_ADDITIONAL_PROP_REQUIRED,Boolean.toString(value.isRequired()));
                    additionalPropList.add(additionalPropEntry);                            
                }
            }
            entry.put(DRIVER_ENTRY_KEY_ADDITINOAL_PROPS,additionalPropList);                                                
        }        
        return entry;
    }
    /**
     * Retrieves the JDBCDriverInfo for the given vendor name.
     * If there are more than one driver present for such vendor
     * then an entry each for such drivers are found in the return value
     * @param vendorName One of the valid vendor name; defaults to Oracle
     *        when null or blank. 
     * @return one map of driver attributes per driver of the vendor
     */
    public static List<Map<String,Object>> getJDBCDriverInfos(String vendorName) throws Exception
    {
        List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
        // A null or blank vendor falls back to "Oracle"; a non-blank name is passed to the factory
        // untrimmed.
        String vendor = (vendorName == null || vendorName.trim().length() == 0) ?
                                    DB_TYPE_ORACLE : vendorName;
        JDBCDriverInfo[] driverInfo = _getJDBCDriverInfos(vendor);
        // A null array from the factory gives an empty list, never null.
        if(driverInfo == null)
        {
            return result;
        }
         
        // Drivers whose information cannot be read are logged and skipped
        for(int l=0;l<driverInfo.length;l++)
        {
            try
            {                         
                Map<String,Object> entry = _initJDBCDriverEntry(driverInfo[l], vendor);                    
                result.add(entry);
            }            
            catch(Exception e)
            {
                WLSJobRunner.log("Ignored. Exceptioc received in getting driver info for "+vendor,e);
            }
        }
                
        return result;
    }
    
    private static String[] _getVendorNames() throws Exception
    {
        return getDriverUtil().getDBMSVendorNames();
    }
    
    
    /**
     * Retrieves the list of vendor names supported by the weblogic driver util
     * and returns the same as a comma separated vendor names
     * @return the comma separated vendor names, or null if there are none
     * @throws Exception if the driver util cannot be loaded
     */
    public static String getVendorNameString() throws Exception
    {
        String[] vendors = _getVendorNames();
        if(vendors == null || vendors.length == 0)
        {
            return null;
        }
        StringBuilder buf = new StringBuilder();
        // e.g. vendors {"Oracle","MySQL"} give "Oracle,MySQL", with no separator before the first
        // or after the last.
        for(int i=0;i<vendors.length;i++)
        {
            if(i > 0)
            {
                buf.append(","); // Separator for vendors
            }
            buf.append(vendors[i]);
        }
        return buf.toString();
    }       
    
    public static void main(String[] argv) throws Exception
    {                
    }    
}
