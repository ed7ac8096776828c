/*
 * Loads and saves the settings of the database that a BI instance target uses for monitoring.
 * initializeData looks up the target named by the EMASObject base through TargetManager, keeps the
 * TargetInstance in m_biInstance and splits its stored connection string into host, port and
 * service name in a BIMonitoringProperties bean. Callers then edit that bean through getProperties
 * or setProperties, and updateMonitoringProperties writes its values back as target properties and
 * saves the target. initializeData must run first, since the update reads both m_biInstance and
 * m_properties; each of the two methods opens its own connection and closes it in a finally block.
 */
package oracle.sysman.emai.model.bi.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.bi.BIMonitoringProperties;
import oracle.sysman.emai.model.bi.BIUtils;

/**
 * EMAS Model for BI Instance Metrics Monitoring Settings.
 *
 */
public class BIMonitoringSettingsModel extends EMASObject
{
    private static LoggerWrapper s_log =
        LoggerWrapper.getLogger(BIMonitoringSettingsModel.class);
    /**
     * Editable settings; filled by initializeData or replaced through setProperties, and read by
     * updateMonitoringProperties.
     */
    private BIMonitoringProperties  m_properties;
    /**
     * Target loaded by getMonitoringProperties; updateMonitoringProperties changes its properties
     * in place and saves it, so it is null until initializeData succeeds.
     */
    private TargetInstance          m_biInstance;
    private ResourceBundle          m_bundle;

    //connection constants and target property keys for the monitoring database
    public static final String JDBC_URL_PREFIX = "jdbc:oracle:thin:@";
    /**
     * Driver class written to the DBClassString property only when the settings' type equals
     * "Oracle".
     */
    public static final String ORACLE_DB_DRIVER ="oracle.jdbc.OracleDriver";
    /**
     * Names of the target properties that hold the monitoring database settings, read in
     * getMonitoringProperties or written in updateMonitoringProperties.
     */
    public static final String BI_DB_USERNAME = "DBUserName";
    public static final String BI_DB_PASSWORD = "DBPassword";
    public static final String BI_DB_CONNECTIONSTRING = "DBConnectionString";
    public static final String BI_DB_CLASSSTRING = "DBClassString";
    /**
     * Resource bundle base name, loaded for the caller's locale by initializeData.
     */
    public static final String BUNDLE = "oracle.sysman.emai.rsc.bi.BIMsg";
    public static final String BI_DB_TARGET = "DBTarget";
    


    /**
     * Empty constructor.
     */
    public BIMonitoringSettingsModel()
    {
       super();
    }

    /**
     * Initialize the BIMonitoringSettingsModel.
     */
    public void initializeData()
    {
        // Loaded before the properties, so getBundle returns it even when reading the target
        // fails.
        m_bundle = ResourceBundle.getBundle(BUNDLE, getLocale());
        try
        {
            m_properties = getMonitoringProperties();
        }
        catch (Exception e)
        {
            // Any failure, including a malformed connection string, is rethrown as an
            // EMSystemException carrying the cause's message and an empty second message.
            throw
            new EMSystemException(
                MessageType.ERROR,
                new LocalizedMessage(e.getMessage()),
                new LocalizedMessage(""),
                e);
        }
    }

    /**
     * Fetches the monitoring Properties associated with the BI Instance Target
     * @return Metric Settings Associated with this target
     */
    private BIMonitoringProperties getMonitoringProperties() throws Exception
    {
        BIMonitoringProperties prop = new BIMonitoringProperties();
        String target = getTargetName();
        String type = getTargetType();
        String lEMDUrl = null;
        Connection conn = null;
        
        try
        {
            // The target is looked up by the name and type supplied by the EMASObject base.
            TargetManager targetManager = TargetManager.getInstance();
            conn =  getConnection();
            TargetInstance lBIAgentTgt =
                targetManager.getTargetInstance(target, type, conn);
            
            String host = lBIAgentTgt.getHost();
            lEMDUrl = lBIAgentTgt.getEmdUrl();
            // Kept for updateMonitoringProperties, which passes the EMD URL and host set here to
            // BIUtils.toManageableEntity.
            m_biInstance = lBIAgentTgt;
            m_biInstance.setEmdUrl(lEMDUrl);
            m_biInstance.setHost(host);
            prop.setTarget(lBIAgentTgt.getProperty(BI_DB_TARGET));
            prop.setUsername(lBIAgentTgt.getProperty(BI_DB_USERNAME));
            String connectionString =  lBIAgentTgt.getProperty(BI_DB_CONNECTIONSTRING);
        
            //Fill Host , Port, Service Name from connection string.
            if(connectionString != null)
            {
                // Splits on the last '@', last ':' and last '/':
                // "jdbc:oracle:thin:@dbhost:1521/orcl" gives host "dbhost", port "1521" and
                // service "orcl". If no '/' follows the last ':', substring throws and the catch
                // below logs and rethrows; a null string leaves all three fields unset.
                prop.setHost(connectionString.substring(connectionString.lastIndexOf('@') + 1, connectionString.lastIndexOf(':')));
                prop.setPort(connectionString.substring(connectionString.lastIndexOf(':') + 1, connectionString.lastIndexOf('/')));
                prop.setServiceName(connectionString.substring(connectionString.lastIndexOf('/') + 1, connectionString.length()));
            }

        }
        catch(Exception ex)
        {
            s_log.error("Error in retriving properties for BI Instance Target ", ex);
            throw ex;
        }
        finally
        {
            JDBCUtil.close(conn);
        }
        
        return prop;
    }

    /**
     * This method will save/update the monitoring credentials associated with target.
     */
    public boolean updateMonitoringProperties() throws Exception
    {
        Connection conn = null;
        
        try
        {
            conn = getConnection();
            TargetProperties tpProperties = m_biInstance.getProperties();
            TargetProperty dbUsernameProperty     =
                tpProperties.findProperty(BI_DB_USERNAME);
            TargetProperty dbPasswordProperty     =
                tpProperties.findProperty(BI_DB_PASSWORD);
            TargetProperty dbConnectionString     = 
                tpProperties.findProperty(BI_DB_CONNECTIONSTRING);
            TargetProperty dbClassString          =
                tpProperties.findProperty(BI_DB_CLASSSTRING);
            TargetProperty dbTargetProperties =
                tpProperties.findProperty(BI_DB_TARGET);

            // Each property is updated in place when the target already has it, otherwise created
            // and added, so the save also works for a target that never had these settings.
            if(dbUsernameProperty!=null)
            {
              dbUsernameProperty.setValue(m_properties.getUsername());
            }
            else
            {
              dbUsernameProperty = new TargetProperty(BI_DB_USERNAME, m_properties.getUsername());
              m_biInstance.addProperty(dbUsernameProperty);
            }
  
            if(dbPasswordProperty!=null)
            {
              dbPasswordProperty.setValue(m_properties.getPassword());
            }
            else
            {
              dbPasswordProperty = new TargetProperty(BI_DB_PASSWORD, m_properties.getPassword());
              m_biInstance.addProperty(dbPasswordProperty);
            }
            
            String m_dbType = m_properties.getType();
            // An existing class string is overwritten only for type "Oracle" and keeps its old
            // value for other types, while a new one gets the driver or an empty string. A null
            // type throws a NullPointerException here.
            if(dbClassString!=null)
            {
              if(m_dbType.equals("Oracle"))                       
              {
                dbClassString.setValue(ORACLE_DB_DRIVER);
              }
            }
            else
            {
              if(m_dbType.equals("Oracle"))
              {
                dbClassString = new TargetProperty(BI_DB_CLASSSTRING, ORACLE_DB_DRIVER);            
              }
              else
              {
                dbClassString = new TargetProperty(BI_DB_CLASSSTRING, "");            
              }
              m_biInstance.addProperty(dbClassString);
            }
            
            if(dbTargetProperties != null)
            {
              dbTargetProperties.setValue(m_properties.getTarget());
            }
            else
            {
              dbTargetProperties = new TargetProperty(BI_DB_TARGET, m_properties.getTarget());
              m_biInstance.addProperty(dbTargetProperties);
            }
            
            // Rebuilt in the shape that getMonitoringProperties splits, so host "dbhost", port
            // "1521" and service "orcl" give "jdbc:oracle:thin:@dbhost:1521/orcl".
            String connectionString = JDBC_URL_PREFIX + m_properties.getHost() + ":" + 
            m_properties.getPort() + "/" + m_properties.getServiceName();
            
            if(dbConnectionString!=null)
            {
              dbConnectionString.setValue(connectionString);
            }
            else
            {
              dbConnectionString = new TargetProperty(BI_DB_CONNECTIONSTRING, connectionString);
              m_biInstance.addProperty(dbConnectionString);
            }

            // The changed target is saved as a one-element ManageableEntity list through BIUtils,
            // using this method's connection.
            List<ManageableEntity>  lMe = new ArrayList<ManageableEntity>();
            lMe.add(BIUtils.toManageableEntity(m_biInstance, m_biInstance.getEmdUrl(), 
                    m_biInstance.getHost()));
            BIUtils.saveTargetViaEntityManager(lMe, conn);
        }
        catch(Exception e)
        {
            s_log.error("Error in saving BI Instance Target Properties", e);
            throw e;
        }
        finally
        {
            JDBCUtil.close(conn);        
        }
        
        // Reached only on success; every failure is logged and rethrown, so false is never
        // returned.
        return true;
    }

    public void  parseString(
        String  connString,
        String  text,
        String  end)
    {
    }

    /**
     * Replaces the bean that updateMonitoringProperties writes back; the loaded target is not
     * changed until that call.
     */
    public void setProperties(BIMonitoringProperties properties)
    {
        this.m_properties = properties;
    }

    public BIMonitoringProperties getProperties()
    {
        return m_properties;
    }

    public ResourceBundle getBundle()
    {
        return m_bundle;
    }
}
