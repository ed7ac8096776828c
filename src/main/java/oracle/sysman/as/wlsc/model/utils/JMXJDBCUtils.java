/*
 * Classifies JDBC data sources read over JMX and lists some of them. isMultiDS detects a multi
 * data source by its DataSourceList. isXADriver loads the driver class to test whether it
 * implements XADataSource. isNonTransactionalDataSource combines these, following multi data
 * source members recursively. getGlobalNonTransactionalDataSources applies that test to every JDBC
 * system resource in the domain. getMultiDSDataSources returns a multi data source's member names,
 * and getDataSourceType returns a type string, falling back to the GridLink test when the type
 * attribute is absent.
 */
package oracle.sysman.as.wlsc.model.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import javax.management.ObjectName;
import javax.sql.XADataSource;

import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class JMXJDBCUtils
{
   /**
    * the logger
    */
   private static final Logger LOG = Logger.getLogger(MBeanUtils.class, "oracle.sysman.as.wlsc.model.rsc.WLSCommon");
   /**
    * These constants are DatasourceType values. getDataSourceType derives only GENERIC, AGL or
    * UNKNOWN by itself; other values appear only when the attribute holds them.
    */
   public final static String DSTYPE_GENERIC_INMBEAN="GENERIC";
   public final static String DSTYPE_GRIDLINK_INMBEAN="AGL";
   public final static String DSTYPE_MULTIDS_INMBEAN="MDS";
   public final static String DSTYPE_UCP_INMBEAN="UCP";
   public final static String DSTYPE_PROXY_INMBEAN="PROXY";
   public final static String DSTYPE_UNKNOWN="UNKNOWN";


    /**
     * A multi data source is non-transactional only when every member that can be found is.
     * Members that the lookup returns null for are skipped, so one with no resolvable members
     * counts as non-transactional. Any other data source is non-transactional when its driver is
     * not XA and GlobalTransactionsProtocol is None.
     */
    public static boolean isNonTransactionalDataSource(WLSModelContext modelContext, WLSMBeanWrapper ds) throws Exception
    {
        if(isMultiDS(ds))
        {
            // DataSourceList is comma-separated and each token is trimmed; for example "ds1, ds2"
            // looks up ds1 and ds2.
            StringTokenizer st = new StringTokenizer(ds.getAttributeMBean("JDBCResource").getAttributeMBean("JDBCDataSourceParams").getAttributeString("DataSourceList"), ",");
            while(st.hasMoreTokens())
            {
                String dsName = st.nextToken().trim();
                WLSMBeanWrapper realDs = JMXMBeanUtils.getDomainMBean(modelContext).invokeOperationMBean("lookupJDBCSystemResource", dsName);
                if(realDs == null)
                    continue;
                // The recursion also handles a member that is itself a multi data source.
                if(!isNonTransactionalDataSource(modelContext, realDs))
                {
                    return false;
                }
            }

            return true;
        }
        else
        {
            if(isXADriver(ds))
                return false;
            else
                return "None".equals(ds.getAttributeMBean("JDBCResource").getAttributeMBean("JDBCDataSourceParams").getAttributeString("GlobalTransactionsProtocol"));
        }
    }

    /**
     * Accepts either a JDBCSystemResource or its JDBCResource bean. Any non-null DataSourceList,
     * even an empty string, marks it as multi.
     */
    public static boolean isMultiDS(WLSMBeanWrapper sourceMBean) throws Exception
    {
        if(sourceMBean.isTypeOf("JDBCSystemResource"))
            sourceMBean = sourceMBean.getAttributeMBean("JDBCResource");
        if(sourceMBean != null)
        {
            WLSMBeanWrapper dataSourceParamsBean = sourceMBean.getAttributeMBean("JDBCDataSourceParams");
            if(dataSourceParamsBean != null && dataSourceParamsBean.getAttributeString("DataSourceList") != null)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * JDBCResource and JDBCDriverParams must both exist. A null class loader makes the driver load
     * through the thread context loader.
     */
    public static boolean isXADriver(WLSMBeanWrapper jdbcSystemResource) throws Exception
    {
        WLSMBeanWrapper dataSourceBean = jdbcSystemResource.getAttributeMBean("JDBCResource");
        WLSMBeanWrapper driverParamsBean = dataSourceBean.getAttributeMBean("JDBCDriverParams");
        String driverName = driverParamsBean.getAttributeString("DriverName");

        return isXADataSource(driverName, null);
    }

    /**
     * Returns false when the class cannot be found, or when the driver name is null, since
     * Class.forName throws NullPointerException for a null name.
     */
    public static boolean isXADataSource(String driver, ClassLoader classLoader)
    {
        boolean isXA = false;
        try
        {
            isXA = XADataSource.class.isAssignableFrom(loadDriverClass(driver, classLoader));
        }
        catch (ClassNotFoundException e)
        {
        }
        catch (NullPointerException e)
        {
        }

        return isXA;
    }

    /**
     * Loads and initializes the class with the given loader, or with the thread context loader
     * when none is given. On ClassNotFoundException it retries with Class.forName(className),
     * whose failure is thrown to the caller.
     */
    public static Class loadDriverClass(String className, ClassLoader classLoader) throws ClassNotFoundException
    {
        Class obj = null;
        try
        {
            if(classLoader != null)
            {
                obj = Class.forName(className, true, classLoader);
            }
            else
            {
                obj = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
            }
        }
        catch(ClassNotFoundException cnfe)
        {
            obj = Class.forName(className);
            if(obj == null)
                throw cnfe;
        }

        return obj;
    }

    /**
     * An exception from any single data source is logged as severe and makes the whole result an
     * empty array.
     */
    public static WLSMBeanWrapper[] getGlobalNonTransactionalDataSources(WLSModelContext context)
    {
        try
        {
            ArrayList result = new ArrayList();
            for(WLSMBeanWrapper ds : JMXMBeanUtils.getDomainMBean(context).<WLSMBeanWrapper []>getAttributeMBeanArray("JDBCSystemResources"))
            {
                if(isNonTransactionalDataSource(context, ds))
                    result.add(ds);
            }

            return (WLSMBeanWrapper[]) result.toArray(new WLSMBeanWrapper[result.size()]);
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
            return new WLSMBeanWrapper[0];
        }
    }

    /**
     * Lists the member data sources of a multi data source.
     * @param multiDSMBean object name of the multi data source MBean
     * @return
     */
    public static List<String> getMultiDSDataSources(WLSModelContext context, ObjectName multiDSMBean) throws Exception
    {
        if (multiDSMBean == null) 
          return Collections.emptyList();

        List<String> dataSrcList = null;
        try
        {
            WLSMBeanWrapper systemResourceMBean = new WLSMBeanWrapper(context.getDomainEditMBeanServerConnection(), multiDSMBean);
            WLSMBeanWrapper dsBean = systemResourceMBean.getAttributeMBean("JDBCResource");
            if (dsBean != null)
            {
                WLSMBeanWrapper dsParamsBean = dsBean.getAttributeMBean("JDBCDataSourceParams");
                if(dsParamsBean != null)
                {
                    String list=dsParamsBean.getAttributeString("DataSourceList");
                    if(list != null)
                    {
                        dataSrcList = new ArrayList<String>(Arrays.asList(list.split(",")));
                    }
                }
            }
        }
        catch (Exception e)
        {
            LOG.warning(e.getMessage(), e);
        }
        return dataSrcList;
    }


    /**
     * Both conditions are required: a driver name starting with oracle.jdbc. and a non-empty
     * OnsNodeList. For example, an oracle.jdbc driver with no ONS list gives false.
     */
    public static boolean isGridLinkDS(WLSMBeanWrapper dataSourceBean) throws Exception
    {
        boolean isOracleDriver = false;
        boolean isONSNodeListOK = false;
        WLSMBeanWrapper driverParamsBean = dataSourceBean.getAttributeMBean("JDBCDriverParams");
        if (driverParamsBean != null)
        {
            String driverName = driverParamsBean.getAttributeString("DriverName");
            if (driverName != null && driverName.startsWith("oracle.jdbc."))
            {
                isOracleDriver = true;
            }
        }

        WLSMBeanWrapper oracleParamsBean = dataSourceBean.getAttributeMBean("JDBCOracleParams");
        if (oracleParamsBean != null)
        {
            String onsNodeList = oracleParamsBean.getAttributeString("OnsNodeList");
            isONSNodeListOK = onsNodeList != null && onsNodeList.length() > 0 ;
        }

        if (isONSNodeListOK && isOracleDriver)
        {
            return true;
        }

        return false;
    }
    
    /**
     * Get the datasource type of input datasource.
     * The type is read from the "DatasourceType" attribute when it is available.
     * When the attribute is not available, isGridLinkDS is used to tell AGL from generic.
     *     
     * For any other exception and when AGL or generic cannot be told, UNKNOWN is returned.
     * @param dataSourceBean
     * @return
     */
    public static String getDataSourceType(WLSMBeanWrapper dataSourceBean)
    {
        try 
        {
            String dsType=dataSourceBean.getAttributeString("DatasourceType");
            // A null or empty attribute value gives UNKNOWN.
            if(StringUtils.isEmptyString(dsType))
            {
                // this should not happen
                return DSTYPE_UNKNOWN;
            }
            else
            {
                return dsType;
            }
        } 
        catch (Exception e) 
        {
            // Readability tells whether the attribute exists. If it is readable, the exception
            // counts as unknown; if not, the type is inferred from the GridLink test.
            if(dataSourceBean.isAttributeReadable("DatasourceType"))
            {
                LOG.warning("Exception occurs when calling getDataSourceType.", e);
                // unlikely to be here
                return DSTYPE_UNKNOWN;
            }
            else
            {
                // no DatasourceType attribute
                try 
                {
                    boolean isDSAGL=isGridLinkDS(dataSourceBean);
                    if(!isDSAGL)
                    {
                        //datasource is Generic 
                        return DSTYPE_GENERIC_INMBEAN;
                    }
                    else
                    {
                        return DSTYPE_GRIDLINK_INMBEAN;
                    }
                } 
                catch (Exception ex) 
                {
                    // not possible to determine if the datasource is agl or generic
                    LOG.warning("Exception occurs when calling getDataSourceType.", ex);    
                }
                return DSTYPE_UNKNOWN;
            }
        }
    }

}
