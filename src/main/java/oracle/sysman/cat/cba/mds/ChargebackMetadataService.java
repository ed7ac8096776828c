/*
 * Handles chargeback metadata jobs by registering or deregistering plugin metadata in one database
 * transaction. executeCommand reads the job parameters and picks one of three paths: register a
 * single XML file for an emctl request, call the deregistration procedure for deconfig, or, for
 * install and upgrade, register every metadata file found under the home of each matching deployed
 * plugin. registerMetadata validates each file against the bundled XSD, parses it into a
 * SqlGenerator and runs the generated SQL. Every helper reports failure by setting m_status to 1,
 * and executeCommand then commits or rolls back the whole connection based on that flag.
 */
package oracle.sysman.cat.cba.mds;

import java.io.File;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginRevision;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginVersion;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Chargeback metadata service that implements management service {@link CommandExecutor}.
 * Handles chargeback metadata registration requests from emctl and from chargeback
 * config and deconfig.
 */
public class ChargebackMetadataService implements CommandExecutor
{
    /**
     * Logger object for logging information and warnings/errors
     */
    private final static Logger s_log = Logger.getLogger(ChargebackMetadataService.class);
    /**
     * Classpath resource path, not a filesystem path: the validator loads it through the class
     * loader.
     */
    private final static String XSD_FILE_PATH = "oracle/sysman/cat/cba/mds/ChargebackMetadata.xsd";

    /**
     * Only these three configMode values are recognised when the request is not from emctl; any
     * other value goes to the unknown-mode branch and causes a rollback.
     */
    private final static String DECONFIG_MODE = "deconfig";
    private final static String INSTALL_MODE = "install";
    private final static String UPGRADE_MODE = "upgrade";
    /**
     * Failure flag shared by all helpers: 0 means every step so far succeeded, and any failure
     * sets it to 1. Helpers never reset it to 0; only executeCommand does, at its start, and it
     * reads the flag at the end to choose commit or rollback.
     */
    private int m_status = 0;
    /**
     * Job name and owner are copied from the CommandManager in executeCommand and passed to every
     * diagnostic incident, so they must be set before any helper runs.
     */
    private String m_jobName = null;
    private String m_jobOwner = null;

    public ChargebackMetadataService()
    {
    }

    /**
     * Method to get the paltform plugin details.
     * @param conn Connection Object
     * @return String[]
     */
    public String[] getPlatformObj(Connection conn)
    {
        // Returns {plugin id, version, metadata home} in the same layout as the rows of
        // getPluginObjs. If any step fails, the version and home are null, and executeCommand
        // skips entries with a null home.
        String platformVersion = null;
        try
        {
            // The OMS version stands in as the platform plugin version; without it no plugin
            // descriptor can be built, so the method returns early.
            platformVersion = ConfigManager.getOMSVersion();
        }
        catch(Exception e)
        {
            s_log.severe("unable to get platform version ", e);
            String[] platformObj =
            {
                "oracle.sysman.core",
                null,
                null
            };
            return platformObj;
        }
        try
        {
            EMPluginId pluginId = new EMPluginId("oracle.sysman.core");
            EMPluginVersion pluginVersion = new EMPluginVersion(platformVersion);
            // The platform plugin descriptor is built with revision "0".
            EMPluginRevision pluginRevision = new EMPluginRevision("0");
            EMPlugin plugin = new EMPlugin(pluginId, pluginVersion, pluginRevision, conn);
            java.io.File metadataHome = null;
            if(plugin != null)
            {
                metadataHome = plugin.getPluginMetadataRoot();
            }
            String platformMetadataHome = null;
            if(metadataHome != null)
            {
                // The absolute path of the metadata root becomes the home; executeCommand appends
                // "/chargeback" to it for the core plugin.
                platformMetadataHome = metadataHome.getAbsolutePath();
            }
            String[] platformObj =
            {
                "oracle.sysman.core",
                platformVersion,
                platformMetadataHome
            };
            return platformObj;
        }
        catch(Exception e)
        {
            s_log.severe("unable to get plugin object ", e);
        }
        // Reached only when building the plugin descriptor threw an exception.
        String[] platformObj =
        {
            "oracle.sysman.core",
            null,
            null
        };
        return platformObj;
    }

    /**
     * Selects from deployed plugins on OMS destinations. For any id other than oracle.sysman.emct,
     * both id and version must match exactly, e.g. ("x.y", "13.1") gives at most the rows for x.y
     * 13.1. For oracle.sysman.emct the LIKE '%' branch matches every deployed plugin and ignores
     * the version.
     */
    private static final String GET_PLUGIN_OBJS_SQL = "    SELECT plugin_id, version, plugin_home " +
            "      FROM GC$CURRENT_DEPLOYED_PLUGIN " +
            "     WHERE ((:1 <> 'oracle.sysman.emct' AND plugin_id =:2 AND version =:3 ) " +
            "             OR (:4 = 'oracle.sysman.emct' AND plugin_id LIKE '%')) " +
            "       AND destination_type ='OMS' " +
            "       AND destination_name<>'Unknown'";

    /**
     * Method to get the plugin details.
     * @param conn Connection Object
     * @return ArrayList<String[]>
     */
    public ArrayList<String[]> getPluginObjs(String pluginId, String pluginVersion, Connection conn)
    {
        // Each element is {plugin_id, version, plugin_home}.
        ArrayList<String[]>  pluginObjs = new ArrayList<String[]>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;

        try
        {
            pstmt = conn.prepareStatement(GET_PLUGIN_OBJS_SQL);
            // Every placeholder is bound by position, so pluginId is bound three times for :1, :2
            // and :4.
            pstmt.setString(1, pluginId);
            pstmt.setString(2, pluginId);
            pstmt.setString(3, pluginVersion);
            pstmt.setString(4, pluginId);
            rs = pstmt.executeQuery();
            while(rs.next())
            {
                String[] pluginObj =
                {
                    rs.getString("plugin_id"),
                    rs.getString("version"),
                    rs.getString("plugin_home")
                };
                pluginObjs.add(pluginObj);
                s_log.fine("Plugin home for plugin " + pluginObj [0] + ":"
                              + pluginObj[1] + " is - " + pluginObj[2]);
            }
            // For emct, the platform entry is added after all query rows, so its metadata is
            // registered last.
            if(pluginId.equals("oracle.sysman.emct"))
            {
                pluginObjs.add(getPlatformObj(conn));
            }
        }
        catch(Exception e)
        {
            s_log.warning("Error while retriving plugin object for plugin " + pluginId + ":" + pluginVersion, e);
            // Rows read before the error are still returned, and the caller registers them, but
            // the flag forces a rollback at the end.
            m_status = 1;
            return pluginObjs;
        }
        finally
        {
            JDBCUtil.close(pstmt, rs);
        }
        return pluginObjs;
    }

    /**
     * Runs three stages in order: XSD validation, parsing into SQL, then executing that SQL. Each
     * stage returns on failure, so invalid or unparsed input never reaches the database. A failure
     * records an incident labelled with its stage, logs a warning and sets m_status. This method
     * does not commit.
     */
    private void registerMetadata(String pluginId,
                                  String pluginVersion,
                                  String pluginType,
                                  String pluginRevision,
                                  String metadataXmlFile,
                                  Connection conn)
    {
          // Collects the statements the parser produces; they run only after the whole file has
          // parsed.
          SqlGenerator sql = new SqlGenerator();
        try
        {
            File xmlFile = new File(metadataXmlFile);
            ChargebackMetadataServiceUtil.validateXmlWithXsd(xmlFile, XSD_FILE_PATH, s_log);
        }
        catch(Exception e)
        {
            //Create ADR incident
            ChargebackMDSDiagnostics.createAdrIncident(
            conn, pluginId, pluginVersion,
            metadataXmlFile,
            "validation", 
            m_jobName, m_jobOwner);
            s_log.warning("Error while validating " + metadataXmlFile + " with the XSD", e);
            m_status = 1;
            return;
        }
        ChargebackMetadataParser chp = new ChargebackMetadataParser();
        try
        {
            chp.parseXml(
                            pluginId,
                            pluginVersion,
                            pluginType,
                            pluginRevision,
                            metadataXmlFile,
                            sql);
        }
        catch(Exception e)
        {
            //Create ADR incident
            ChargebackMDSDiagnostics.createAdrIncident(
            conn, pluginId, pluginVersion,
            metadataXmlFile,
            "parsing", 
            m_jobName, m_jobOwner);
            s_log.warning("Error while generating sql for metadata", e);
            m_status = 1;
            return;
        }
        try
        {
            // Runs on the shared connection with autocommit off, so the rows become permanent only
            // if executeCommand later commits.
            sql.execute(conn);
        }
        catch(Exception e)
        {
            //Create ADR incident
            ChargebackMDSDiagnostics.createAdrIncident(
            conn, pluginId, pluginVersion,
            metadataXmlFile,
            "registration", 
            m_jobName, m_jobOwner);
            s_log.warning("Error while executing generated metadata SQL", e);
            m_status = 1;
        }
    }



    /**
     * Anonymous PL/SQL block with four positional binds.
     */
    private static final String DEREGISTER_PLUGIN_METADATA_SQL = " begin emct_cba_mds.deregister_plugin_metadata(?, ?, ?, ?); end; ";

    private void deregisterMetadata(String pluginId, String pluginVersion, String pluginType, String pluginRevision, Connection conn)
    {
        CallableStatement callstmt = null;
        try
        {
            callstmt = conn.prepareCall(DEREGISTER_PLUGIN_METADATA_SQL);
            callstmt.setString(1, pluginId);
            callstmt.setString(2, pluginVersion);
            callstmt.setString(3, pluginType);
            callstmt.setInt(4, 0);
            callstmt.execute();
        }
        catch(Exception e)
        {
            //Create ADR incident
            ChargebackMDSDiagnostics.createAdrIncident(
            conn, pluginId, pluginVersion, null,
            "deregistration", m_jobName, m_jobOwner);
            // The incident carries a null file name because deregistration reads no XML.
            s_log.warning("Error while deregistering metadata", e);
            m_status = 1;
        }
        finally
        {
            try
            {
                // A failure to close the statement also counts as a failure and leads to a
                // rollback.
                if(callstmt != null) callstmt.close();
            }
            catch(Exception e)
            {
                s_log.warning("Error while closing statement", e);
                m_status = 1;
            }
        }
    }

    /**
     * Returns {5, 0} after a commit and {3, 7} after a rollback or any exception.
     */
    @Override
    public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager)
    {
        s_log.entering("ChargebackMetadataService", "executeCommand");
        // Cleared first because helper failures from an earlier call on this instance would
        // otherwise force a rollback.
        m_status = 0;
        Connection conn = null;
        String pluginId = null;
        String pluginType = null;
        String pluginVersion = null;
        String pluginRevision = null;
        String configMode = null;
        String isEmctlClient = null;
        String xmlFilePath = null;
        String xmlFile = null;
        String sqlOutPath = null;
        String sqlOutFile = null;
        String currPluginId = null;
        String currPluginVersion = null;
        String currPluginType = null;
        String currPluginRevision = null;
        String currPluginHome = null;


        try
        {
            conn = manager.getContextConnection();

            // Autocommit is off so that every registration or deregistration in this call commits
            // or rolls back as one unit.
            conn.setAutoCommit(false);
            m_jobName = manager.getJobName();
            m_jobOwner = manager.getJobOwner();

            // If the map is null, every parameter stays null and the request falls through to the
            // unknown-mode branch, which rolls back.
            if(commandParameters != null)
            {
                pluginId = (String)commandParameters.get("pluginId");
                pluginVersion = (String)commandParameters.get("pluginVersion");
                pluginType = (String)commandParameters.get("pluginType");
                pluginRevision = (String)commandParameters.get("pluginRevision");
                configMode = (String)commandParameters.get("configMode");
                isEmctlClient = (String)commandParameters.get("isEmctlClient");
                xmlFilePath = (String)commandParameters.get("xmlFilePath");
                xmlFile = (String)commandParameters.get("xmlFile");
                sqlOutPath = (String)commandParameters.get("sqlOutPath");
                sqlOutFile = (String)commandParameters.get("sqlOutFile");
            }
            /**
             * Check if the request is from emctl.
             */
            if(isEmctlClient != null && isEmctlClient.equals("true"))
            {
                String metadataXmlFile = null;
                // Builds the file path. For example, xmlFilePath "/tmp/md" and xmlFile "a.xml"
                // give "/tmp/md/a.xml"; a null or blank xmlFilePath uses xmlFile unchanged.
                if(xmlFilePath == null)
                {
                    metadataXmlFile = xmlFile;
                }
                else if(xmlFilePath.trim().equals(""))
                {
                    metadataXmlFile = xmlFile;
                }
                else
                {
                    metadataXmlFile = xmlFilePath + "/" + xmlFile;
                }
                s_log.fine("Initiating chargeback metadata registration for " + pluginId + ":" + pluginVersion + " file - " + metadataXmlFile);
                // A null or blank revision defaults to "0".
                if( (pluginRevision == null) || pluginRevision.trim().equals("") )
                {
                    pluginRevision = "0";
                }
                registerMetadata(pluginId, pluginVersion, pluginType, pluginRevision, metadataXmlFile, conn);
            }
            /**
             * Check if the request is from chargeback deconfig
             */
            else if(configMode != null && configMode.equals(DECONFIG_MODE))
            {
                deregisterMetadata(pluginId, pluginVersion, pluginType, pluginRevision, conn);
            }
            /**
             * Check if the request is from chargeback config
             */
            else if(configMode != null && (configMode.equals(INSTALL_MODE) || configMode.equals(UPGRADE_MODE)))
            {
                // For install and upgrade, every matching deployed plugin is processed, plus the
                // platform entry when the id is emct.
                ArrayList<String[]> pluginObjs = getPluginObjs(pluginId, pluginVersion, conn);
                for(String[] pluginObj: pluginObjs)
                {
                    currPluginId = pluginObj[0];
                    currPluginVersion = pluginObj[1];
                    currPluginHome = pluginObj[2];
                    s_log.fine("Initiating chargeback metadata registration for " + currPluginId + ":" + currPluginVersion);
                    // Skips entries whose home could not be found, such as the fallback platform
                    // entry.
                    if(currPluginHome == null)
                    {
                        continue;
                    }
                    // Plugin homes keep chargeback metadata under metadata/chargeback; for
                    // oracle.sysman.core it sits directly under the home, e.g. "/p/chargeback"
                    // instead of "/p/metadata/chargeback".
                    String chargebackMdsHome = currPluginHome + "/" + "metadata" + "/" + "chargeback";
                    if(currPluginId.equals("oracle.sysman.core"))
                    {
                        chargebackMdsHome = currPluginHome + "/" + "chargeback";
                    }
                    s_log.fine("Chargeback metadata home :" + chargebackMdsHome);
                    File chargebackMdsHomeDir = new File(chargebackMdsHome);
                    if(!chargebackMdsHomeDir.exists())
                    {
                        s_log.fine("No chargeback metadata home for " +  currPluginId + ":" + currPluginVersion);
                    }
                    else
                    {
                        try
                        {
                            // Lists the names in order.xml first, then the remaining .xml files
                            // sorted by name.
                            LinkedHashSet<String> metadataXmlFiles = 
                                ChargebackMetadataServiceUtil.getOrderedChargebackMetadataInstances(chargebackMdsHomeDir, s_log);
                            for(String metadataXmlFile: metadataXmlFiles)
                            {
                                metadataXmlFile = chargebackMdsHome + "/" + metadataXmlFile;
                                // This path passes null for type and revision.
                                registerMetadata(currPluginId, currPluginVersion, null, null, metadataXmlFile,  conn);
                                s_log.fine("Completed chargeback metadata registration for " +
                                           currPluginId + ":" + currPluginVersion + " from the file " + metadataXmlFile);
                            }
                        }
                        catch(Exception e)
                        {
                            // A listing failure skips only this plugin; the loop goes on with the
                            // others, but the whole job will roll back.
                            s_log.warning("Error while getting orderd file list for " +
                                           currPluginId + ":" + currPluginVersion, e);
                            m_status = 1;
                            continue;
                        }
                        
                    }
                }
            }
            else
            {
                s_log.warning("Unknown config mode : " + configMode);
                m_status = 1;
            }
            // Commits only if no step anywhere in this call set the failure flag.
            if(m_status == 0)
            {
                conn.commit();
                // job status and error code
                return new int[]{5, 0};
            }
            else
            {
                conn.rollback();
                return new int[]{3, 7};
            }
        }
        catch(Exception e)
        {
            s_log.severe("error", e);
            s_log.throwing("ChargebackMetadataService.class", "executeCommand", e);
            // After an unexpected exception the transaction is rolled back here, and the finally
            // block closes the connection on every path.
            JDBCUtil.forceTransactionRollback(conn);
        }
        finally
        {
            JDBCUtil.close(conn);
        }

        // Reached only after the catch block above.
        return new int[]{3, 7};
    }
}
