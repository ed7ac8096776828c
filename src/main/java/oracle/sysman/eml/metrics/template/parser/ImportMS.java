/*
 * Imports monitoring templates written in XML into the repository database. The XML is
 * unmarshalled with JAXB through a SAX reader that has external entities turned off, and
 * validation events are gathered on the way. The resulting MonitoringTemplate is then checked
 * against duplicate, version, default-template and metric extension rules before it is written.
 * Writing builds Oracle object arrays for thresholds and collections, calls a stored procedure to
 * create the template, and then stores any adaptive and static baseline settings. The plugin entry
 * points run this flow in MDS mode or call repository procedures directly, turning failures into
 * metadata exceptions.
 */
package oracle.sysman.eml.metrics.template.parser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.sax.SAXSource;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;
import oracle.sysman.emSDK.core.extensibility.metadata.AbstractMetadataService;
import oracle.sysman.emSDK.core.extensibility.metadata.EMConfigMode;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstance;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataInstanceID;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataRegistrationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMetadataValidationFailureException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMMethodNotImplementedException;
import oracle.sysman.emSDK.core.extensibility.metadata.EMSDKLevel;
import oracle.sysman.emSDK.core.extensibility.metadata.SQLOutputContext;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPlugin;
import oracle.sysman.emSDK.core.extensibility.plugin.EMPluginId;
import oracle.sysman.emSDK.core.extensibility.util.ProgressListener;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.metrics.template.TemplateUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Action handler for importing xml files.
 */
public class ImportMS extends AbstractMetadataService
{
    /**
     * Shared by every instance because it is static. parse, validateXml, deleteMetadata and
     * deleteMetadataInstance each replace it with the logger they receive, so later log output
     * from any instance goes to the most recently supplied logger.
     */
    private static Logger m_log = Logger.getLogger(ImportMS.class.getName());
    /**
     * Thirteen positional placeholders. createMSinRepository binds them in exactly this order with
     * a running index, so a parameter added or moved here needs a matching bind at the same
     * position there.
     */
    private static final String CREATE_TEMPLATE = "begin em_template.create_template_from_mds " +
          "  (p_target_type =>?, " +
          "   p_template_name => ?, " +
          "   p_description => ?, " +
          "   p_is_public => ?, " +
          "   p_metric_list => ?, " +
          "   p_collection_list => ?, " +
          "   p_is_oracle_certified => ?, " +
          "   p_is_default => ?, " +
          "   p_is_oct_marked_def_by_intg =>?, " +
          "   p_version =>?, " +
          "   p_display_nls_id    =>?, " +
          "   p_display_name      =>?, " +
          "   p_discription_nlsid =>? " +
          "); end;";

    /**
     * Takes three inputs (target type, is-default flag and template name) and returns two numeric
     * outputs, which validateMDSCreateTemplate reads back from positions 4 and 5.
     */
    private static final String GET_DEF_TEMPL_INT = "begin em_template.get_def_template_intg(?,?,?,?,?); end;";
    /**
     * Mode used by the plugin entry points. It skips the duplicate check, applies version gating
     * that returns quietly when the incoming template is not newer, and resolves the default flags
     * through the database.
     */
    private static final String MDS_MODE = "MDS";

    //Self-update mode
    public static final String SELF_UPDATE_MODE = "SU";
    /**
     * Compared with the template's own source attribute. It has the same value as
     * SELF_UPDATE_MODE, so either the file or the caller's mode is enough to trigger the
     * self-update rules.
     */
    private static final String SRC_SU = "SU";

    /**
     * In the shown code this mode only turns off the duplicate check. Metric extension validation
     * is also skipped, because that step runs only when the mode is null.
     */
    public static final String OVERWRITE_MODE = "OVERWRITE";
    private static final String SRC_PLUGIN = "plugin";

    /**
     * Compared with the string from getIsOracleCertified; under self-update any value other than
     * exactly "1" is rejected.
     */
    private static final String OCT_FLAG = "1";

    /**
     * Compared with the template's is-default string in validateSUDefUpdates to decide which
     * default-template rule applies.
     */
    private static final String DEF_TEMPL_FLAG = "1";

    /**
     * Returns a collection of structs. getMetricList reads their first two attributes, by
     * position, as metric name and metric column.
     */
    private static final String GET_METRIC_LIST = "begin em_template.get_metric_list " +
          "  (p_entity_type  => ?, " +
          "   p_metric_list => ?   " +
          "); end;";

    /**
     * Takes the plugin id as a string; deleteMetadata uses it to clear the template registrations
     * made for that plugin.
     */
    private static final String OCT_MDS_DELETE_CALLBACK = "begin em_template.oct_mds_delete_callback " +
          "  (p_plugin_id =>?  " +
          "); end;";



    /**
     * Imports a monitoring template from an external xml fiile to the XMLDB repository.
     *
     * @param conn      The database connection to be used.
     * @param fileName  The name of the template file.
     * @param extraInfo Input stream of file to be imported.
     */
    public void importTemplate(Connection conn,
                               String fileName,
                               InputStream extraInfo)
          throws DuplicateTemplateException,
          VersionMismatchException,
          MSParseException,
          SQLException,
          JAXBException,
          UnsupportedMExtException,
          Exception {
        // Delegates with validateOnly false and a null mode. The duplicate check and metric
        // extension validation therefore run, while version gating and default resolution do not,
        // and the marked-default flag sent to the database stays 0.
        importTemplate(conn, fileName, extraInfo, false, null);
    }



    /**
     * check if duplicate template exisitence to be checked.
     *
     * @param mode
     * @return true incase of duplicate check requeired, false incase duplicate check not required.
     */
    public static boolean isDuplicateTemplateCheckRequired(String mode) {
        // Returns true for null and for any mode other than the three listed. The comparison is
        // case-sensitive, so "MDS" gives false while "mds" gives true and the duplicate check
        // runs.
        boolean required = true;
        if (mode != null && (mode.equals(MDS_MODE) || mode.equals(SELF_UPDATE_MODE) || OVERWRITE_MODE.equals(mode))) {
            required = false;
        }
        return required;

    }


    /**
     * Imports a monitoring template from an external xml fiile to the XMLDB repository.
     *
     * @param conn         The database connection to be used.
     * @param fileName     The name of the template file.
     * @param extraInfo    Input stream of file to be imported.
     * @param validateOnly A Boolean indicating if the file is only to be validated or if the template is to be imported
     *                     with the monitoring service.
     */
    public void importTemplate(Connection conn,
                               String fileName,
                               InputStream extraInfo,
                               boolean validateOnly,
                               String mode)
          throws DuplicateTemplateException,
          VersionMismatchException,
          MSParseException,
          SQLException,
          JAXBException,
          UnsupportedMExtException,

          Exception {
        // The steps run in this order: parse, reject on validation errors, duplicate check, then,
        // only when not validating, self-update checks, MDS version gating, default resolution,
        // metric extension checks and the write. The duplicate check comes before the validateOnly
        // test, so a validation-only call with a null mode can still fail on an existing template.
        try {
            // Stays 0 unless the mode is MDS or SU; it is bound as p_is_oct_marked_def_by_intg
            // when the template is created.
            int markedDefByInt = 0;

            // A new handler is made for each call, so the errors read after unmarshalling belong
            // only to this parse. The handler returns true for every event, so parsing goes on and
            // all problems are gathered.
            ValidationEventHandler veh = new MSXmlValidationEventHandler();

            String instancePath = "oracle.sysman.eml.metrics.template.parser";

            // Resolves the JAXB binding classes from this package name; a JAXBException raised
            // here goes to the outer catch, which logs it and rethrows it.
            JAXBContext jc = JAXBContext.newInstance(instancePath);

            Unmarshaller u = jc.createUnmarshaller();
            // Validation events are passed to the handler set on the next line rather than
            // stopping the unmarshal.
            u.setValidating(true);

            u.setEventHandler(veh);

            MonitoringTemplate ms = null;
            // Created outside the inner try so that the catch block can reuse the same factory,
            // keeping any features that were applied before the failure.
            SAXParserFactory spf = SAXParserFactory.newInstance();
            try {

                // Turns off external general entities, external parameter entities and external
                // DTD loading, and turns on secure processing. A parser that does not support one
                // of these features throws from setFeature and control passes to the fallback
                // catch.
                spf.setNamespaceAware(true);
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                Source xmlSource =
                    new SAXSource(spf.newSAXParser().getXMLReader(),
                                  new InputSource(extraInfo));
                // A JAXBException from unmarshal is not caught by the inner handler; it reaches
                // the outer catch, which logs it and rethrows it unchanged.
                ms = (MonitoringTemplate)u.unmarshal(xmlSource);

            } catch (ParserConfigurationException | SAXException pce) {
                // Fallback path. Only secure processing is set again, and the same stream and
                // unmarshaller are reused for the second attempt.
                m_log.severe("OWASP Trying to set secure feature failed in Xerces : "+ pce.getMessage() +  "\n");

                try {
                    spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                    Source xmlSource =
                        new SAXSource(spf.newSAXParser().getXMLReader(),
                                      new InputSource(extraInfo));
                    ms = (MonitoringTemplate)u.unmarshal(xmlSource);

                } catch (Exception re) {
                    m_log.severe("Trying to set secure feature failed in oracle.xml parser library : "+ re.getMessage() +  "\n");
                    // The template is not read without the secure settings, so the failure is
                    // passed on.
                    throw re;
                }

            }
            // Read after unmarshalling because the handler only collects errors; a template that
            // has validation errors is never used, since the code throws before ms is touched.
            ArrayList validationErrors = ((MSXmlValidationEventHandler)veh)
                  .getErrors();

            if (!validationErrors.isEmpty()) {

                m_log.severe("Validation Errors!\n");
                Iterator veIter = validationErrors.iterator();
                while (veIter.hasNext())
                    m_log.severe(veIter.next()
                                       .toString() + "\n");
                String args[] = new String[] {validationErrors.toString()};
                throw new MSParseException(args);
            }

            // Looks up an existing template by name and target type through TemplateUtil; a match
            // becomes DuplicateTemplateException carrying the file name.
            if (isDuplicateTemplateCheckRequired(mode)) {
                if (TemplateUtil.checkIfTemplateExists(conn, ms.getTemplateName(), ms.getTargetType())) {
                    throw new DuplicateTemplateException(fileName, ms.getTemplateName(), ms.getTargetType());
                }
            }


            if (!validateOnly) {

                // Self-update rules apply when either the template's source attribute or the
                // caller's mode equals "SU"; both conditions are evaluated against the same
                // constant value.
                String templateSrc = ms.getTemplateSource();
                //self-update source or self-update mode
                if ((((templateSrc != null) && SRC_SU.equals(templateSrc)) || SRC_SU.equals(mode)) ) {

                    // validate self-update rules, corner cases
                    validateSUDefUpdates(ms, conn);
                    //for oracle certified templates

                    if (OCT_FLAG.equals(ms.getIsOracleCertified())) {

                        // getTemplateVersion returns 0 when no row exists, so a brand-new template
                        // passes the "greater than current" test whatever nonzero version it
                        // carries.
                        int curVersion = getTemplateVersion(ms.getTargetType(), ms.getTemplateName(), conn);
                        int inTemplVersion = 0;
                        if (null != ms.getTemplateVersion()) {
                            // A non-numeric version string throws NumberFormatException, which is
                            // caught by the general handler, logged and rethrown.
                            inTemplVersion = Integer.parseInt(ms.getTemplateVersion());
                        } else {
                            inTemplVersion = 0;
                        }

                        if (inTemplVersion == 0) { // version 0 is not accepted via self update

                            throw new Exception(
                                "Invalid template version number, version number cannot be zero via Self update");
                        }

                        // Worked cases: with current 3, an incoming 3 is rejected and an incoming
                        // 4 is accepted; with current 0 the second condition is never reached.
                        if ((curVersion != 0) && (inTemplVersion <= curVersion)) {
                            throw new Exception(
                                "Invalid template version number, Version number must be greater than the current version:" +
                                curVersion + ", for monitoring template: " + ms.getTemplateName());
                        }
                    } else {
                        //Not a Oracle Certified Template; do not update repository
                        throw new Exception(
                            "Only Oracle Certified Templates can be uploaded via Self Update");
                    }
                }

                // MDS gating runs after, and independently of, the self-update block, so a
                // template whose source is SU and that is imported in MDS mode goes through both.
                if (MDS_MODE.equals(mode)) {

                    int inTemplVersion = 0;
                    if (null != ms.getTemplateVersion()) {
                        inTemplVersion = Integer.parseInt(ms.getTemplateVersion());
                    } else {
                        inTemplVersion = 0;
                    }

                    // With no incoming version and current 2, the method returns and nothing is
                    // written. With current 0 the version becomes "1". With incoming 5 and current
                    // 5 the method returns. With incoming 6 and current 5 the import goes on.
                    int curVersion = getTemplateVersion(ms.getTargetType(), ms.getTemplateName(), conn);

                    /*
                     * 1. if the incoming template has no version, import only when no version exists yet.
                     * 2. otherwise import only when the incoming version is greater than the existing one.
                     */

                    if (inTemplVersion == 0) {

                        //   1.  this migth happen with MDS where templates are sent without versions.
                        if (curVersion > 0) {
                            // Returns without error, so callers such as parse report success even
                            // though the repository is unchanged.
                            return;
                        } else { //if (curVersion = 0), set version to 1
                            // Needed because createMSinRepository parses the template version with
                            // Integer.parseInt, which fails on a null string.
                            ms.setTemplateVersion("1");
                        }

                    } else {
                        //   if in templ version is greater than the existign cirrent version, allow for import.
                        if ((curVersion != 0) && (inTemplVersion <= curVersion)) return;
                    }

                }

                // Besides returning the marked-default flag, this call overwrites the template's
                // is-default value with the one the database resolved, before createMSinRepository
                // binds it.
                if (mode != null && (mode.equals(MDS_MODE) || mode.equals(SELF_UPDATE_MODE)))
                    markedDefByInt = validateMDSCreateTemplate(conn, ms);

                // Only the plain import path (null mode) checks metric extensions; the MDS, SU and
                // OVERWRITE modes skip this step.
                if (mode == null) {
                    validateMetricExtensions(conn, ms);
                }

                // Writes the template, its thresholds, collections and advanced settings; no
                // commit is issued in this class, so the caller's connection decides when the work
                // is committed.
                createMSinRepository(conn, ms, mode, markedDefByInt);

            }
        } catch (SQLException e) {
            // Each specific catch logs and rethrows the same object; they are placed before the
            // general Exception catch, which would otherwise take them first.
            m_log.severe("SqlException Occured during importTemplate " + e.toString(), e);
            throw e;
        } catch (JAXBException e) {
            m_log.severe("JAXBException Occured during importTemplate " + e.toString(), e);
            throw e;
        } catch (VersionMismatchException e) {
            m_log.severe("VersionMismatchException Occured during importTemplate " + e.toString(), e);
            throw e;
        } catch (DuplicateTemplateException e) {
            m_log.severe("DuplicateTemplateException Occured during importTemplate " + e.toString(), e);
            throw e;
        }catch (UnsupportedMExtException e) {
            // Rethrown without logging here because validateMetricExtensions already logs the
            // unsupported extensions before throwing.
            throw e;
        }
        
        catch (Exception e) {
            m_log.severe("Exception Occured during importTemplate " + e.toString(), e);
            throw e;
        }
    }


    /**
     * Not implemented; always throws EMMethodNotImplementedException.
     *
     * @param xmlFile
     * @param plugin
     * @param instanceSdkLevel
     * @param mode
     * @param sqlContext
     * @param logger
     * @param pl
     * @throws EMMetadataRegistrationFailureException
     * @throws EMMetadataValidationFailureException
     * @throws EMMethodNotImplementedException
     */
    @Override
    public void parse(File xmlFile, EMPlugin plugin,
                              EMSDKLevel instanceSdkLevel,
                              EMConfigMode mode,
                              SQLOutputContext sqlContext,
                              Logger logger,
                              ProgressListener pl)
        throws EMMetadataRegistrationFailureException,
               EMMetadataValidationFailureException,
               EMMethodNotImplementedException
    {
        // Replaces the shared logger and then always throws; the overload that takes a Connection
        // is the one that performs the import.
        m_log = logger;

        throw new EMMethodNotImplementedException();

    }

    /**
     * Imports the Oracle certified monitoring template contained in the given file in MDS mode.
     *
     * @param xmlFile          - The template xml file
     * @param plugin           - The plugin from which the metadata emanates
     * @param instanceSdkLevel - SDK Level
     * @param mode             - Config mode
     * @param conn             - Database connection identifier
     * @param logger           - Logger
     * @param pl               - Progress listener
     * @throws EMMetadataRegistrationFailureException - Failed exception
     */
    public void parse(
            		  File xmlFile, EMPlugin plugin,
                              EMSDKLevel instanceSdkLevel,
                              EMConfigMode mode,
                              Connection conn,
                              Logger logger,
                              ProgressListener pl)
        throws EMMetadataRegistrationFailureException,
               EMMetadataValidationFailureException,
               EMMethodNotImplementedException
    {
        m_log = logger;
        EMPluginId pluginIdObj = plugin.getPluginId();
        String parseFilePath = xmlFile.getAbsolutePath();
        // Logs the absolute file path together with the plugin id and version, so a registration
        // can be traced back to its file.
        m_log.fine("Parsing Oracle Certified Monitoring Template registration xml file: <" +
                   parseFilePath + "> For PlugIn ID: <" + plugin.getPluginId() +
                   "> With Version: <" + plugin.getPluginVersion() .getVersion() + ">");


        try {
            // The stream is closed when the import returns or fails.
            try (FileInputStream fis = new FileInputStream(xmlFile)) {
                // Runs in MDS mode, so an existing template is not an error, and an older or equal
                // version is skipped quietly instead of failing registration.
                importTemplate(conn, parseFilePath, fis, false,MDS_MODE);
            }

        } catch (SQLException e) {

            // Every failure is turned into EMMetadataRegistrationFailureException carrying only
            // the exception's toString text; the separate catches all behave the same way.
            throw new EMMetadataRegistrationFailureException(e.toString());
        } catch (JAXBException e) {
            throw new EMMetadataRegistrationFailureException(e.toString());
        } catch (VersionMismatchException e) {
            throw new EMMetadataRegistrationFailureException(e.toString());

        } catch (Exception e) {
            throw new EMMetadataRegistrationFailureException(e.toString());
        }

    }

    /**
     * Only validates the Oracle certified monitoring template contained in the given file.
     *
     * @param xmlFile The importing file handle
     * @return null
     * @throws EMMetadataValidationFailureException - Failed exception
     */
    @Override
    public Collection<EMMetadataInstanceID> validateXml(File xmlFile, EMPlugin plugin,
                                           EMSDKLevel instanceSdkLevel,
                                           Connection conn,
                                           Logger logger,
                                           ProgressListener pl)
        throws EMMetadataValidationFailureException, EMMethodNotImplementedException {
       // Calls importTemplate with validateOnly true in MDS mode. The file is parsed and its
       // validation errors are checked, the duplicate check is skipped, and nothing is written.
       m_log = logger;
       boolean validated = false;
       EMPluginId pluginIdObj = plugin.getPluginId();
       String parseFilePath = xmlFile.getAbsolutePath();

       m_log.fine("Only Validating Oracle Certified Monitoring Template xml file: <" + parseFilePath +
                 "> For PlugIn ID: <" + plugin.getPluginId() + "> With Version: <" +
                 plugin.getPluginVersion().getVersion() + ">");
       // Checked first so that a missing file gives a plain "not found" message instead of a
       // FileNotFoundException text.
       if (!xmlFile.exists())
           throw new EMMetadataValidationFailureException("Oracle Certified Template validation Failed. " +
                                                          "File: " + parseFilePath + " not found. ");

       try {
           try (FileInputStream fis = new FileInputStream(xmlFile)) {
               importTemplate(conn, parseFilePath, fis, true, MDS_MODE);
           }
           validated = true;

       } catch (Exception e) {
           // Any failure, including schema validation errors, becomes
           // EMMetadataValidationFailureException with the cause's toString appended.
           throw new EMMetadataValidationFailureException("Oracle Certified Template validation Failed. " +
                                                          e.toString());

       }
       // Always returns null on success, so callers receive no instance identifiers from this
       // service.
       return null;
   }


    /**
     * deletes/cleanup the monitoring plug-in metadata from the EM definition store.
     *
     * @param plugin     - Plugin Object
     * @param conn       - The connection used for the SQL operations
     * @param logger     - Log handler
     * @param pl         - Progress listener
     * @throws SQLException
     */
    public void deleteMetadata(EMPlugin plugin, Connection conn, Logger logger, ProgressListener pl)
        throws SQLException {
        // The plugin id string is the only value sent to the database; the plugin version appears
        // only in the log messages.
        m_log = logger;
        EMPluginId pluginIdObj = plugin.getPluginId();
        String pluginIdStr = pluginIdObj.toString();
        String pluginVersion = plugin.getPluginVersion().getVersion();
        m_log.fine(" deleteMetadata call -Cleaning Oracle Certified Monitoring Template Registration for:" +
                   pluginIdStr + ", of Version:" + pluginVersion);
        OracleCallableStatement stmt = null;
        try {

            stmt = (OracleCallableStatement)conn.prepareCall(OCT_MDS_DELETE_CALLBACK);

            stmt.clearParameters();

            // The single placeholder of OCT_MDS_DELETE_CALLBACK receives the plugin id's string
            // form.
            stmt.setString(1, pluginIdStr);
            stmt.execute();

        } catch (SQLException sqe) {
            m_log.severe("SqlException Occured during deleteMetadata callback for  " + pluginIdStr + ", of Version:" +
                         pluginVersion + " ::" +
                         sqe.toString(), sqe);
            // The original SQLException is rethrown after logging, and the finally block closes
            // the statement on both the success path and the failure path.
            throw sqe;

        } finally {
            JDBCUtil.close(stmt);


        }
        m_log.fine("Normal Exit : deleteMetadata call -Cleaning Oracle Certified Monitoring Template Registration for:" +
                 pluginIdStr + ", of Version:" + pluginVersion);
    }


    /**
     * Deletes the template described by the given xml file from the repository.
     *
     * @param xmlFile    : The template xml file whose name and target type locate the record to delete
     * @param oldXmlFile : The older file (unused).
     * @param plugin     : The plugin instance handler.
     * @param conn       : The connection used for the SQL operations
     * @param logger     : Logger
     * @param pl         : Progress Listener
     * @return true on success
     */
     public boolean deleteMetadataInstance(File xmlFile, File oldXmlFile,
                                           EMPlugin plugin,
                                           Connection conn,
                                           Logger logger,
                                           ProgressListener pl)
         throws EMMetadataValidationFailureException, EMMetadataRegistrationFailureException,
                EMMethodNotImplementedException
     {


        // Parses the file only to learn the target type and template name of the record to delete;
        // nothing else in the template is used.
        m_log = logger;
        EMPluginId pluginIdObj = plugin.getPluginId();
        String parseFilePath = xmlFile.getAbsolutePath();
        m_log.fine("deleteMetadataInstance -> DeRegister  Oracle Certified Monitoring Template xml file: <"+
                parseFilePath + "> For PlugIn ID: <" + plugin.getPluginId() +
                "> With Version: <" + plugin.getPluginVersion() .getVersion() + "> Enter");
       OracleCallableStatement stmt = null;
       FileInputStream fis = null;
         try {



            // This stream is closed in the finally block.
            fis = new FileInputStream(xmlFile);

            ValidationEventHandler veh = new MSXmlValidationEventHandler();

            String instancePath = "oracle.sysman.eml.metrics.template.parser";

            JAXBContext jc = JAXBContext.newInstance(instancePath);

            Unmarshaller u = jc.createUnmarshaller();
            u.setValidating(true);

            u.setEventHandler(veh);

            MonitoringTemplate ms = null;
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // The first attempt turns off external entities and external DTD loading but does not
            // turn on secure processing; secure processing is set only in the retry below.
            try {
                // parse without resolving external entities
                spf.setNamespaceAware(true);
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Source xmlSource =
                    new SAXSource(spf.newSAXParser().getXMLReader(),
                                  new InputSource(fis));
                ms = (MonitoringTemplate) u.unmarshal(xmlSource);
            } catch (ParserConfigurationException | SAXException pce) {
                // The retry sets only secure processing and re-reads the same stream, so it only
                // works if the failed attempt read nothing from it.
                spf.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
                // Exceptions raised by the retry itself, such as a parser configuration failure,
                // are handled by the outer catches and reported as registration failures.
                ms = (MonitoringTemplate) u.unmarshal(new SAXSource(spf.newSAXParser().getXMLReader(),
                                                                    new InputSource(fis)));
            }
            ArrayList validationErrors = ( (MSXmlValidationEventHandler) veh).
                  getErrors();

            // Schema errors stop the deletion before any statement is prepared, and the resulting
            // MSParseException is turned into a registration failure below.
            if (!validationErrors.isEmpty()) {

                     m_log.severe("Validation Errors!\n");
                     Iterator veIter = validationErrors.iterator();
                     while (veIter.hasNext())
                     m_log.severe(veIter.next()
                                  .toString() + "\n");

                    String args[] = new String[] {validationErrors.toString() };
                    throw new MSParseException(args);
            }

            // Deletes by target type and template name, the same pair that importTemplate uses for
            // its duplicate check.
            stmt = (OracleCallableStatement)conn.prepareCall("begin mgmt_template.delete_template(?,?); end;");
            stmt.clearParameters();
            stmt.setString(1, ms.getTargetType());
            stmt.setString(2, ms.getTemplateName());
            stmt.execute();



        } catch (SQLException e) {
           // Every catch logs the exception and turns it into
           // EMMetadataRegistrationFailureException, so callers see a single failure type.
           m_log.severe("SqlException Occured during deleteMetadataInstance" + e.toString(), e);
           throw new EMMetadataRegistrationFailureException(e.toString());
       }

        catch (JAXBException e) {
            m_log.severe("JAXBException Occured during deleteMetadataInstance " + e.toString(), e);
            throw new EMMetadataRegistrationFailureException(e.toString());
       }
        catch (MSParseException e) {


            m_log.severe("MSParseException Occured during deleteMetadataInstance " + e.toString(), e);
            throw new EMMetadataRegistrationFailureException(e.toString());
        }
         catch (Exception e) {
            m_log.severe("Exception Occured during deleteMetadataInstance " + e.toString(), e);
            throw new EMMetadataRegistrationFailureException(e.toString());
        }
        finally {
            // Runs on every path. A failure to close the file is logged at fine level only, so it
            // never replaces the method's result or its exception.
            JDBCUtil.close(stmt);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ioe) {
                    m_log.fine("Unable to close " + parseFilePath + " " + ioe.toString());
                }
            }
        }
         m_log.fine("deleteMetadataInstance -> DeRegister  Oracle Certified Monitoring Template xml file: <"+
                 parseFilePath + "> Normal Exit");
        // Reached only when the delete succeeded; every failure throws, so the method never
        // returns false.
        return true;

     }

     /**
      * Not implemented; always throws EMMethodNotImplementedException.
      *
      * @param xmlFile          - The template xml file
      * @param plugin           - Object of the plugin from which the metdadata emanates
      * @param instanceSdkLevel - SDK Level
      * @param outFileStream    - Output stream for the resource
      * @param logger           - Logger
      * @param pl               - Progress listener
      * @throws EMMetadataValidationFailureException - Failed exception
      */
    @Override
     public void generateResource(File xmlFile, EMPlugin plugin,
                              EMSDKLevel instanceSdkLevel,
                              OutputStream outFileStream,
                              Logger logger,
                              ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
     {
        // Always throws, whatever the arguments.
        throw new EMMethodNotImplementedException();
     }

    /**
     * Not implemented; always throws EMMethodNotImplementedException, so no metadata instances can
     * be obtained from this service.
     */
    @Override
    public EMMetadataInstance[] getDoc(File xmlFile, EMPlugin plugin, EMSDKLevel instanceSdkLevel, Logger logger, ProgressListener pl) throws EMMetadataValidationFailureException, EMMethodNotImplementedException
    {
      throw new EMMethodNotImplementedException();
    }



    /**
     * Reads the CORE version from MGMT_VERSIONS and compares it with the template's OMS version. A
     * mismatch is allowed only for the exact pair held in omsVersionConstant and
     * tmpltOMSVersionConstant.
     */
    public void validateVersion(Connection connection,MonitoringTemplate ms) throws VersionMismatchException,SQLException {

        String  omsVersion = null;
        String  stdOmsVersion = ms.getOmsVersion();

        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = connection.createStatement();
            rs = stmt.executeQuery(
                    "SELECT version FROM MGMT_VERSIONS WHERE COMPONENT_NAME='CORE'");
            // Only the first row is read, and the return value of next is not checked before the
            // value is fetched.
            rs.next();
            omsVersion = rs.getString(1);
        }
         finally {
            // The statement is closed before the result set. If createStatement or executeQuery
            // fails, stmt or rs is null here and is not closed.
            if (stmt != null) stmt.close();
            if (rs != null) rs.close();
         }

        // Worked cases: if the repository holds omsVersionConstant and the template holds
        // tmpltOMSVersionConstant, the check passes and only a fine log is written; for any other
        // pair the two strings must be equal, otherwise VersionMismatchException is thrown.
        if ( (! omsVersionConstant.equals(omsVersion))|| (!tmpltOMSVersionConstant.equals(stdOmsVersion))) {
            if (! omsVersion.equals(stdOmsVersion)) {
                throw new VersionMismatchException(stdOmsVersion, omsVersion);
            }
        } else {
            m_log.fine("ImportMS.validateVersion: omsVersion =<" + omsVersion +
                        ">:stdOmsVersion =<" + stdOmsVersion + ">");
        }


    }

    /**
     * Builds the threshold and collection arrays on the same connection before preparing the call,
     * because both are bound as parameters 5 and 6.
     */
    public void createMSinRepository(Connection connection,MonitoringTemplate ms,String mode,int markedDef) throws SQLException,MSParseException {
        OracleCallableStatement stmt = null;
        int ibindvar = 0;
        int version = 0;

        ARRAY[] array = new ARRAY[3];
        try {
            // fillThresholds drops thresholds whose metric or column is unknown for the target
            // type, so the array may hold fewer entries than the template.
            array[0] = fillThresholds(connection,ms);
            array[1] = fillCollections(connection,ms);

            stmt = (OracleCallableStatement) connection.prepareCall(CREATE_TEMPLATE);

            stmt.clearParameters();
            // ibindvar counts up from 1 to 13 in CREATE_TEMPLATE order: target type, name,
            // description, public flag, metrics, collections, certified, default, marked default,
            // version, nls id, display name, description nls id.
            ibindvar++;
            stmt.setString(ibindvar, ms.getTargetType());
            ibindvar++;
            stmt.setString(ibindvar, ms.getTemplateName());
            ibindvar++;
            stmt.setString(ibindvar, ms.getDescription());
            ibindvar++;
            // The public, certified and default flags and the version are parsed with
            // Integer.parseInt; a missing or non-numeric string throws NumberFormatException,
            // which neither catch handles, although the finally block still closes the statement.
            stmt.setInt(ibindvar, Integer.parseInt(ms.getIsPublic()));
            ibindvar++;
            stmt.setArray(ibindvar, array[0]);
            ibindvar++;
            stmt.setArray(ibindvar, array[1]);
            ibindvar++;
            stmt.setInt(ibindvar, Integer.parseInt(ms.getIsOracleCertified()));
            ibindvar++;
            stmt.setInt(ibindvar, Integer.parseInt(ms.getIsDefault()));
            ibindvar++;
            stmt.setInt(ibindvar, markedDef);

            version = Integer.parseInt(ms.getTemplateVersion());
            ibindvar++;
            stmt.setInt(ibindvar, version);

            // nls attributes
            if (ms.getNlsId() != null && !"".equals(ms.getNlsId().trim())) {
                ibindvar++;
                stmt.setString(ibindvar, ms.getNlsId());
            } else {
                ibindvar++;
                stmt.setNull(ibindvar, Types.VARCHAR);
            }

            // A blank display name falls back to the template name, so p_display_name gets the
            // template name when the file gives none.
            if ((ms.getDisplayName() != null) && !("".equals((ms.getDisplayName()).trim()))) {
                ibindvar++;
                stmt.setString(ibindvar, ms.getDisplayName());
            } else {
                ibindvar++;
                stmt.setString(ibindvar, ms.getTemplateName());
            }

            // Same blank-to-NULL rule as the display nls id above.
            if (ms.getDescriptionNlsId() != null && !"".equals(ms.getDescriptionNlsId().trim())) {
                ibindvar++;
                stmt.setString(ibindvar, ms.getDescriptionNlsId());
            } else {
                ibindvar++;
                stmt.setNull(ibindvar, Types.VARCHAR);
            }

            // Advanced settings are saved only after this call, since they are keyed by the
            // template guid looked up from the template name and target type.
            stmt.execute();

            // Import template advanced settings if they are defined in the template
            saveAdvancedSettings(connection, ms.getTemplateName(), ms.getTargetType(), ms.getAdvancedSettings());

        } catch (SQLException e) {

            // Logs the template name and target type, then rethrows the same SQLException.
            m_log.severe("SQLException Importing Template : "+ ms.getTemplateName() + "for target type=" + ms.getTargetType() + " "  + e.getMessage() , e);
            throw e;

        }
        catch(MSParseException ex) {
           m_log.severe("MSParseException Import Template : "+ ex.getMessage(), ex);
           throw ex;
        }

        finally {
            // Closes the statement whether the create call and the advanced settings step
            // succeeded or failed.
            JDBCUtil.close(stmt);
        }
    }



    /**
     * Does nothing when the template has no advanced settings. Otherwise it builds adaptive rows
     * (11 values each) and static rows (7 values each) from the first configuration of each kind,
     * and passes them to a ten-parameter import procedure.
     */
    private static void saveAdvancedSettings(Connection conn, String templateName, String targetType, AdvancedSettingsT advSettings) throws SQLException, MSParseException
    {
      if (advSettings == null) return;

      // get template_guid for template_name, target_type pair
      String templateGuid = ExportMS.getTemplateGuid(conn, templateName, targetType);

      OracleCallableStatement stmt = null;

     Object[][] adpArr =( Object[][]) null;
     Object[][] statArr= (Object[][])null;

      try {
        // The statement is prepared before the arrays are built, so a failure while building them
        // still reaches the finally block that closes it.
        stmt = (OracleCallableStatement)conn.prepareCall("begin em_baseline_ui.import_template(?,?,?,?,?,?,?,?,?,?); end;");

          // get static data and details
          // determine the sub interval from the config
          String subIntarval = null;
          // When there is no adaptive configuration, subinterval, name and type stay null and days
          // stays 0, and these values are still bound as parameters 4 to 7.
          String name = null;
          String type = null;
          int days=0;

          if ((advSettings.getAdaptiveConfig() != null) && (advSettings.getAdaptiveConfig().size() > 0)) {
          // supports only first config assuming only first config. if multiple just ignores them

              AdaptiveConfigT config =  advSettings.getAdaptiveConfig().get(0);
              subIntarval = config.getSubinterval();
              name = config.getName();
              type = config.getConfigType();
              days = config.getInterval();

              List<MetricSettingT> msList = config.getMetricSetting();
              if ((msList != null) && (msList.size() > 0)) {
              //  init the arrays
                 adpArr = new Object[msList.size()][11];
              for (int i=0;i<msList.size(); i++) {
                  MetricSettingT mst =   msList.get(i);


                  adpArr[i][0] =  mst.getMetricGroup();
                  adpArr[i][1] =  mst.getMetricName();
                  adpArr[i][2] =  mst.getMetricKeyValue();
                  adpArr[i][3] =  mst.getThrsholdMethod();
                  adpArr[i][4] =  mst.getNumOccurrences();
                  adpArr[i][5] =  mst.getWarnignLvl();
                  adpArr[i][6] =  mst.getCriticalLvl();
                  adpArr[i][7] =  mst.getInsufficientDataAction();
                  // "true" in any letter case becomes 1; anything else, null included, becomes 0.
                  adpArr[i][8] =  "true".equalsIgnoreCase(mst.getPushToAgent())?1:0;
                  // A value of -1 is sent as null; any other value is boxed and passed as given.
                  adpArr[i][9] =  mst.getMinimumThresholdValue() == -1?null:mst.getMinimumThresholdValue();
                  adpArr[i][10] =  mst.getMaximumThresholdValue() == -1?null:mst.getMaximumThresholdValue();

              }
           }
          }

          // static
          if ((advSettings.getStaticConfig() != null) && (advSettings.getStaticConfig().size() > 0)) {
          // supports only first config assuming only first config. if multiple just ignores them

               StaticConfigT config =   advSettings.getStaticConfig().get(0);

              // Every static row receives this same subinterval at position 3.
              String staticSubIntarval = config.getSubinterval();


              List<StaticSettingT> msList = config.getStaticSetting();
              if ((msList != null) && (msList.size() > 0)) {
              //  init the arrays
                 statArr = new Object[msList.size()][7];
                 for (int i=0;i<msList.size(); i++) {
                   StaticSettingT mst =  msList.get(i);

                    statArr[i][0] =  mst.getMetricGroup();
                    statArr[i][1] =  mst.getMetricName();
                    statArr[i][2] =  mst.getMetricKeyValue();
                    statArr[i][3] =  staticSubIntarval;

                 //convert warning and critical as arrays
                   String warnEnc = mst.getWarnignLvl();
                   // A warning level of "5_--_10" decodes to ["5", "10"], which becomes an
                   // EM_AT_THR_VALUE_ARRAY; the critical level is handled the same way.
                   Object[] warnC = decode(warnEnc);

                  statArr[i][4] = JDBCUtil.getArray(conn, "EM_AT_THR_VALUE_ARRAY", warnC);
                  Object[] critC = decode( mst.getCriticalLvl());
                  statArr[i][5] =  JDBCUtil.getArray(conn, "EM_AT_THR_VALUE_ARRAY", critC);

                  // An occurrence count of zero or less is replaced by 2; for example 0 becomes 2
                  // and 3 stays 3.
                  statArr[i][6] =  mst.getNumOccurrences() <=0?2:mst.getNumOccurrences();

                 }

             }

          }

          ARRAY adpA = null;
          ARRAY staticA = null;
          String ADAPTIVE_TYPE = "METBSLN_IMP_OBJ";
          // A missing row set is bound as a typed SQL NULL instead of an empty array, so the
          // procedure receives NULL when there is no adaptive setting.
          if (adpArr != null) {
             adpA = JDBCUtil.getArray(conn, ADAPTIVE_TYPE, adpArr);
             stmt.setARRAY(1, adpA);

          } else {
             stmt.setNull(1, Types.ARRAY,"METBSLN_IMP_OBJ");
          }

          String STATIC_TYPE = "METBSLN_STATIC_IMP_OBJ";
          if (statArr!=null) {
              staticA = JDBCUtil.getArray(conn, STATIC_TYPE, statArr);

              stmt.setARRAY(2, staticA);
          } else {
              stmt.setNull(2, Types.ARRAY, STATIC_TYPE);
          }

          // Parameters 3 to 7 are the template guid and the adaptive configuration's subinterval,
          // name, type and interval days.
          stmt.setString(3, templateGuid);
          stmt.setString(4, subIntarval);
          stmt.setString(5, name);
          stmt.setString(6, type);
          stmt.setInt(7, days);

          // default adaptive time window
          int st = 7;
          int end = 19;
          String tz = "UTC";

          // When a time setting is present, all three values are replaced, including a timezone
          // that may be null; otherwise start 7, end 19 and "UTC" are sent.
          if (advSettings.getAdaptiveTimeSetting() != null) {
              AdaptiveTimeSettingT adt =  advSettings.getAdaptiveTimeSetting();
              st = adt.getStartTime();
              end = adt.getEndTime();
              tz = adt.getTimezone();
          }

          stmt.setInt(8, st);
          stmt.setInt(9, end);
          stmt.setString(10, tz);

          // execute
          stmt.execute();

       } catch (SQLException sqle) {
           // Logs the failure and rethrows the same SQLException; the finally block closes the
           // statement.
           m_log.severe("Error importing monitoring Template: ", sqle);
           throw sqle;
       }

      finally {
          JDBCUtil.close(stmt);
      }

      return;

    }

    /**
     * Splits an encoded threshold value on the "_--_" separator; a trailing empty value is kept as a single space.
     *
     * @param val encoded value, may be null
     * @return the split values, or null if val is null
     */
    private static Object[] decode(String val) {
       // A trailing separator is padded because String.split drops trailing empty strings. For
       // example "a_--_b_--_" becomes "a_--_b_--_ " and splits to ["a", "b", " "], whereas without
       // the pad it would give ["a", "b"].
       Object[] vals = null;

       if (val == null) return vals;
       if (val.endsWith("_--_")) {
          val = val + " ";
       }
       vals = val.split("_--_");
       return vals;
    }


    /**
     * Maps each metric name to the list of its column names for the target type. A null result
     * array leaves the map empty, and a column that is returned twice is added twice.
     */
    private Map  getMetricList(Connection connection ,String targetType) throws  SQLException {

        OracleCallableStatement stmt = null;
        Map<String, ArrayList> metricDetailsMap =  new HashMap<String, ArrayList>();

        int ibindval = 0;

        try {
            stmt = (OracleCallableStatement)connection.prepareCall(GET_METRIC_LIST);
            stmt.clearParameters();
            ibindval++;
            stmt.setString(ibindval, targetType);
            ibindval++;
            // The second placeholder is an OUT array of MGMT_METRIC_NAME_ARRAY, read back after
            // execute from the same index.
            stmt.registerOutParameter(ibindval, OracleTypes.ARRAY, "MGMT_METRIC_NAME_ARRAY");

            stmt.execute();
            ARRAY resultArray = stmt.getARRAY(2);
            Object[] metricArray = (Object[])resultArray.getArray();

            //This has to be consistent with the attributes of the object for a specific version.
            String metricName = null;
            String metricColumn = null;

            if (metricArray != null) {

                for (int i = 0; i < metricArray.length; i++) {
                    // this is across versions types, beware of changes - may cause errors at runtime.
                    STRUCT metricStruct = (STRUCT)metricArray[i];
                    Object[] metricObj = metricStruct.getAttributes();
                    // Attributes are read by position, 0 as the metric name and 1 as the column,
                    // so this depends on the attribute order of the database type.
                    metricName = metricObj[0].toString();
                    metricColumn = metricObj[1].toString();
                    // Groups columns under their metric; for example rows (Load, cpu) and (Load,
                    // mem) give Load → [cpu, mem].
                    if (! metricDetailsMap.containsKey(metricName))
                         metricDetailsMap.put(metricName, new ArrayList());
                    metricDetailsMap.get(metricName).add(metricColumn);
                }
            }

        } finally {

            JDBCUtil.close(stmt);
        }

        return metricDetailsMap;

    }

    /**
     * Keeps only thresholds whose metric and column exist for the target type; the others are
     * logged as warnings and skipped instead of failing the import. The kept entries stay in
     * template order.
     */
    private ARRAY fillThresholds(Connection conn, MonitoringTemplate ms)
        throws SQLException
    {
        Map<String,ArrayList> metricMap = getMetricList(conn, ms.getTargetType());
        List thresholdList = ms.getThreshold();
        List metricList = null;
        ThresholdT threshold = null;
        Vector metricThrVec = new Vector();
        Iterator thresholdIter = thresholdList.iterator();
        while (thresholdIter.hasNext()) {
            threshold = (ThresholdT)thresholdIter.next();
            metricList = metricMap.get(threshold.getMetricName());
            // Example: if metric Load is known with columns [cpu], a threshold on Load/mem is
            // skipped, and so is any threshold on a metric the map lacks.
            if (metricList == null || (! metricList.contains(threshold.getMetricColumn()))) {
                m_log.warning("Import Template:fillThresholds :Metric does not exist " +
                           "with Metric Name  " + threshold.getMetricName() +
                           ", Metric Column :" + threshold.getMetricColumn() +
                           ", Coll Name  :" + threshold.getCollName() +
                           ", Is Enabled :" + threshold.getIsEnabled());
                continue;
            }
            List kvList = threshold.getKeyValue();
            Object policyConfigArray[] = fillKeyValArray(conn, ms, kvList);
            // Six values in MGMT_MNTR_METRIC attribute order: metric name, column, collection
            // name, enabled flag, key-value array and add-or-delete flag.
            Object obj2[]= new Object[6];
            obj2[0] = threshold.getMetricName();
            obj2[1] = threshold.getMetricColumn();
            obj2[2] = threshold.getCollName();
            obj2[3] = ParserUtils.getTrueFalseInteger(threshold.getIsEnabled());
            obj2[4] = JDBCUtil.getArray(conn, "MGMT_POLICY_KEY_VAL_ARRAY",
                                        policyConfigArray);
            obj2[5] = ParserUtils.getTrueFalseInteger(threshold.getAddOrDelete());
            metricThrVec.addElement(JDBCUtil.getStruct(conn, "MGMT_MNTR_METRIC", obj2));
        }
        // Sized to the kept entries, so when every threshold was skipped an empty
        // MGMT_MNTR_METRIC_ARRAY is still bound.
        Object metricThrArray[] = new STRUCT[metricThrVec.size()];
        metricThrVec.toArray(metricThrArray);
        return  JDBCUtil.getArray(conn, "MGMT_MNTR_METRIC_ARRAY", metricThrArray);
    }

    /**
     * Builds one EM_POLICY_KEY_VAL struct per key value, each holding its key-condition array and
     * its parameter-value array. The result array is sized from the list, so every slot is filled.
     */
    private Object[] fillKeyValArray(Connection conn,
                                     MonitoringTemplate ms,
                                     List kvList) throws  SQLException {
        Object policyConfigArray[] = new STRUCT[kvList.size()];
        KeyValueT kv = null;
        Iterator kvIter = kvList.iterator();
        int j = 0;
        while (kvIter.hasNext()) {
            kv = (KeyValueT)kvIter.next();
            List keyCondList = kv.getKeyCondition();
            KeyConditionT keyCond = null;
            Object keyArray[] = new STRUCT[keyCondList.size()];
            Iterator keyCondIter = keyCondList.iterator();
            int i = 0;
            while (keyCondIter.hasNext()) {
                keyCond = (KeyConditionT)keyCondIter.next();
                Object keyObj[] = new Object[3];
                keyObj[0] = keyCond.getKeyValue();
                // When the wildcard flag is absent, slot 1 stays null instead of holding a
                // converted flag.
                if(keyCond.getHasWildcard() != null) {
                    keyObj[1] = ParserUtils.getTrueFalseInteger(keyCond.getHasWildcard().toString());
                }
                keyObj[2] = keyCond.getKeyColumnName();
                keyArray[i++] = JDBCUtil.getStruct(conn, "MGMT_POLICY_KEY_COL_COND", keyObj);
            }

            Vector policyConfigParamVec = new Vector();
            List paramValueList = kv.getParamValue();
            ParamValueT paramValue = null;
            Iterator paramValueIter = paramValueList.iterator();
            while (paramValueIter.hasNext()) {
                paramValue = (ParamValueT)paramValueIter.next();
                Object obj[] = new Object[4];
                // A null or empty parameter name is replaced by a single space, so the name
                // attribute is never null or empty.
                if (paramValue.getName() != null && ! paramValue.getName().equals("")) 
                  obj[0] = paramValue.getName();
                else
                  obj[0] = " ";
                obj[1] = paramValue.getCritThreshold();
                obj[2] = paramValue.getWarnThreshold();
                obj[3] = paramValue.getInfoThreshold();
                policyConfigParamVec.addElement(JDBCUtil.getStruct(conn, "MGMT_POLICY_PARAM_VAL", obj));
            }
            Object policyConfigParamArray[] = new STRUCT[policyConfigParamVec.size()];
            policyConfigParamVec.toArray(policyConfigParamArray);

            // Twenty-four slots in EM_POLICY_KEY_VAL order. Slot 2 is never set, slots 17 to 23
            // get fixed null or zero values, and any slot left unset is sent as null.
            Object obj1[] = new Object[24];
            obj1[0] =  JDBCUtil.getArray(conn, "MGMT_POLICY_KEY_COL_COND_ARRAY",
                                         keyArray);
            obj1[1] = ParserUtils.getTrueFalseInteger(kv.getIsException());
            obj1[3] = kv.getCritActionName();
            obj1[4] = kv.getWarnActionName();
            obj1[5] = kv.getInfoActionName();
            obj1[6] = kv.getAgentFixit();
            obj1[7] = ParserUtils.getTrueFalseInteger(kv.getSimultaneousActions());
            // Importance, occurrence count and condition operator are copied only when present;
            // otherwise their slots stay null.
            if (kv.getImportance() != null)
            obj1[8] = new Integer(kv.getImportance().intValue());
            if (kv.getNumOccurrences() != null)
            obj1[9] = new Integer( kv.getNumOccurrences().intValue());
            obj1[10] = ParserUtils.getTrueFalseInteger(kv.getIsPush());
            if (kv.getConditionOperator() != null)
            obj1[11] = new Integer( kv.getConditionOperator().intValue());
            // The message text and its nls id are set together only when a message element exists;
            // the clear message follows the same rule.
            if(kv.getMessage() != null) {
                obj1[12] = kv.getMessage().getValue();
                obj1[13] = kv.getMessage().getNlsid();
            }
            if(kv.getClearMessage() != null){
           obj1[14] = kv.getClearMessage().getValue();
           obj1[15] = kv.getClearMessage().getNlsid();
            }
            obj1[16] = JDBCUtil.getArray(conn, "MGMT_POLICY_PARAM_VAL_ARRAY",
                                         policyConfigParamArray);
            obj1[17] = null;
            obj1[18] = null;
            obj1[19] = new Integer(0);
            obj1[20] = new Integer(0);
            obj1[21] = null;
            obj1[22] = null;
            obj1[23] = null;

            policyConfigArray[j++] = JDBCUtil.getStruct(conn,  "EM_POLICY_KEY_VAL", obj1);
        }
        return policyConfigArray;
    }

    /**
     * Walks collections, then their metrics, then the metrics' properties, building a struct at
     * each level. Every property gets a fixed third value of 0, and every metric gets an empty
     * credential array.
     */
    private ARRAY fillCollections(Connection conn, MonitoringTemplate ms)
            throws SQLException, MSParseException {
        List collectionList = ms.getCollection();
        CollectionT collection = null;
        Vector collectionVec = new Vector();
        Iterator collectionIter = collectionList.iterator();
        while (collectionIter.hasNext()) {
            collection = (CollectionT)collectionIter.next();
            List metricList = collection.getMetric();
            MetricT metric = null;
            Vector metricVec = new Vector();
            Iterator metricIter = metricList.iterator();
            while (metricIter.hasNext()) {
                metric = (MetricT)metricIter.next();
                List propertyList = metric.getProperty();
                PropertyT property = null;
                Vector propVec = new Vector();
                Iterator propIter = propertyList.iterator();
                while (propIter.hasNext()) {
                    property = (PropertyT)propIter.next();
                    Object prop[] = new Object[3];
                    prop[0] = property.getNAME();
                    prop[1] = property.getValue();
                    prop[2] = new Integer(0);
                    STRUCT struct = JDBCUtil.getStruct(conn, "MGMT_COLL_PROP", prop);

                    propVec.addElement(struct);
                }
                Object propArray[] = new STRUCT[propVec.size()];
                propVec.toArray(propArray);
                Object credArray[] = new STRUCT[0];

                Object metricObj[] = new Object[3];
                metricObj[0] = metric.getNAME();
                metricObj[1] = JDBCUtil.getArray(conn, "MGMT_COLL_PROP_ARRAY",
                                                 propArray);
                metricObj[2] =  JDBCUtil.getArray(conn, "MGMT_CRED_ARRAY", credArray);
                metricVec.addElement(JDBCUtil.getStruct(conn, "MGMT_COLL_METRIC",metricObj));
            }
            Object metricArray[] = new STRUCT[metricVec.size()];
            metricVec.toArray(metricArray);

            // When a collection has no schedule, all eight slots stay null and are still wrapped
            // into an MGMT_COLL_SCHEDULE_OBJ struct.
            Object scheduleObj[] = new Object[8];
            ScheduleT schedule = collection.getSchedule();
            if(null!=schedule)
            {
            List monthList = schedule.getMonth();
            BigDecimal months[] = new BigDecimal[monthList.size()];
            Iterator monthIter = monthList.iterator();
            List dayList = schedule.getDay();
            BigDecimal days[] = new BigDecimal[dayList.size()];
            Iterator dayIter = dayList.iterator();
            int i = 0;
            while (monthIter.hasNext()) {
                // Month and day strings are turned into BigDecimal; a non-numeric entry throws
                // NumberFormatException, which is not turned into MSParseException.
                months[i] = new BigDecimal((String)monthIter.next());
                i++;
            }
            int i1 = 0;
            while (dayIter.hasNext()) {
                days[i1] = new BigDecimal((String)dayIter.next());
                i1++;
            }

            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // strict date parsing
                    fmt.setLenient(false);
            scheduleObj[0] = new Integer(schedule.getFrequencyCode().intValue());
            try{
            if (schedule.getStartTime() != null )
            scheduleObj[1] = new Timestamp(fmt.parse(schedule.getStartTime().toString()).getTime());
            if (schedule.getEndTime() != null)
            scheduleObj[2] = new Timestamp(fmt.parse(schedule.getEndTime().toString()).getTime());
            }
            catch(ParseException ex)
            {
                // A bad start or end time becomes MSParseException carrying the parser's message.
                String args[] = new String[]{ex.getMessage()};
                throw new MSParseException(args);
            }
            if (schedule.getExecutionHours() != null)
            scheduleObj[3] = new Integer(schedule.getExecutionHours().toString());
            if (schedule.getExecutionMinutes() != null)
            scheduleObj[4] = new Integer(schedule.getExecutionMinutes().toString());
            if (schedule.getInterval() != null)
            scheduleObj[5] = new Integer(schedule.getInterval().toString());
            scheduleObj[6] = JDBCUtil.getArray(conn,  "MGMT_INTEGER_ARRAY", months);
            scheduleObj[7] = JDBCUtil.getArray(conn,  "MGMT_INTEGER_ARRAY", days);
            }

            // Nine slots in MGMT_MNTR_COLLECTION order; slot 2 is never set and slot 8 is always
            // 1.
            Object obj[] = new Object[9];
            obj[0] = collection.getCollName();
            obj[1] = ParserUtils.getTrueFalseInteger(collection.getIsEnabled());
            obj[3] = ParserUtils.getTrueFalseInteger(collection.getStoreMetric());
            if (collection.getUploadFrequency() != null)
            obj[4] = new Integer(collection.getUploadFrequency().toString());
            obj[5] = collection.getScheduleEx();
            obj[6] = JDBCUtil.getStruct(conn, "MGMT_COLL_SCHEDULE_OBJ",
                                                      scheduleObj);
            obj[7] = JDBCUtil.getArray(conn, "MGMT_COLL_METRIC_ARRAY",
                                       metricArray);
            obj[8] = new Integer(1);
            collectionVec.addElement(JDBCUtil.getStruct(conn, "MGMT_MNTR_COLLECTION",obj));
        }
        Object collectionArray[] = new STRUCT[collectionVec.size()];
        collectionVec.toArray(collectionArray);
        return JDBCUtil.getArray(conn, "MGMT_MNTR_COLLECTION_ARRAY",collectionArray);
    }

    // Resolves the default flags for MDS and self-update imports; returns the "marked default by integration" flag
    private int validateMDSCreateTemplate(Connection connection,MonitoringTemplate ms) throws SQLException,MSParseException {
        // Sends the target type, the is-default string and the template name, and reads back the
        // marked-default flag and the resolved default flag. The latter is written back onto the
        // template so that the create call uses the database's choice.
        int is_def_marked_int = 0;
        int is_default = 0;
        OracleCallableStatement stmt = null;
        try {
              stmt = (OracleCallableStatement) connection.prepareCall(GET_DEF_TEMPL_INT);
        int ibindvar = 0;
        stmt.clearParameters();
        ibindvar++;
        stmt.setString(ibindvar, ms.getTargetType());
        ibindvar++;
        stmt.setString(ibindvar, ms.getIsDefault());
        ibindvar++;
        stmt.setString(ibindvar, ms.getTemplateName());

        // Outputs 4 and 5 must be registered before execute so that getInt can read them
        // afterwards.
        stmt.registerOutParameter(4, java.sql.Types.NUMERIC);
        stmt.registerOutParameter(5, java.sql.Types.NUMERIC);

        stmt.execute();

        // getInt returns 0 for a SQL NULL output, so an unset flag reads as not marked and not
        // default.
        is_def_marked_int = stmt.getInt(4);
        is_default = stmt.getInt(5);
        ms.setIsDefault(Integer.toString(is_default));
        }
        finally
        {
         // If prepareCall fails, stmt is null and is not closed, so the original error is kept.
         if (stmt != null) stmt.close();
        }
        return is_def_marked_int;
    }


    /**
     * Returns 0 when no row matches. If several rows match, the last one read wins, and a NULL
     * version also reads as 0 through getInt.
     */
    private int getTemplateVersion(String tgtTyp, String tmplName, Connection conn) throws SQLException{
        Connection connection = conn;
        ResultSet resultData = null;
        int version = 0;
        OracleCallableStatement stmt = null;
        String query = null;
        try {
            query = "select version from mgmt_templates where target_type=? and template_name=?";
            stmt = (OracleCallableStatement)connection.prepareCall(query);
            stmt.clearParameters();

            stmt.setString(1, tgtTyp);
            stmt.setString(2, tmplName);

            resultData = stmt.executeQuery();
            while (resultData != null && resultData.next()) {
            version = resultData.getInt( resultData.findColumn("version"));
         }
      }
         catch (SQLException e){
            // Rethrown unchanged; the finally block still runs and closes the statement and the
            // result set when they exist.
            throw e;
         }
         finally {
             // If prepareCall or executeQuery throws, one of these is null and is not closed.
             if (stmt != null) stmt.close();
             if (resultData != null) resultData.close();
         }
        return version;
     }


    /**
     * Checks the self-update rules for default Oracle certified templates.
     *
     * @param ms   the template being imported
     * @param conn the database connection
     * @throws SQLException
     * @throws Exception if a default template rule is violated
     */
    private void validateSUDefUpdates(MonitoringTemplate ms, Connection conn)
    throws SQLException, Exception
    {
      // Worked cases with default "A" present: incoming "B" marked default is rejected, incoming
      // "A" not default is rejected, incoming "A" default passes, incoming "B" not default passes.
      // With no default present, any incoming default is rejected.
      String defTemplate = getDefaultTemplate( ms.getTargetType(),conn);
      if (null == defTemplate && DEF_TEMPL_FLAG.equals(ms.getIsDefault())) {
         throw new Exception(
             "Default Oracle certified templates cannot be created via Self update");
      }
      if (null != defTemplate && DEF_TEMPL_FLAG.equals(ms.getIsDefault())) {
         if (!defTemplate.equals(ms.getTemplateName()))
            throw new Exception(
               "Another default Oracle certified template already exists, cannot create a new default template via Self update");
      }
      if (null != defTemplate && defTemplate.equals(ms.getTemplateName())) {
         if (!DEF_TEMPL_FLAG.equals(ms.getIsDefault()))
            throw new Exception(
               "This is a default oracle certified template, cannot modify this to non-default via Self update");
        }
     }

    /**
     * @param tgtTyp
     * @param conn
     * @return the name of the default template for the target type, or null if there is none
     * @throws SQLException
     */
    private String getDefaultTemplate(String tgtTyp,Connection conn)
        throws SQLException {
        // If several rows are flagged default for the target type, the last one read is returned.
        Connection connection = conn;
        ResultSet resultData = null;
        OracleCallableStatement stmt = null;
        String query = null;
        String defTemplate = null;
        try {
            query = "select template_name from mgmt_templates where target_type=? and is_default=1";
            stmt = (OracleCallableStatement)connection.prepareCall(query);
            stmt.clearParameters();

            stmt.setString(1, tgtTyp);
            resultData = stmt.executeQuery();
            while (resultData != null && resultData.next()) {
                defTemplate = resultData.getString(resultData.findColumn("template_name"));
            }
        } // try
        catch (SQLException e) {
            throw e;
        } // catch
        finally {
            stmt.close();
            resultData.close();
        }
        return defTemplate;
    }

    /**
     * Does nothing with the database when the template lists no extensions. Otherwise it groups
     * the extensions by name, asks the database to filter out system extensions, then sends
     * "name:version:flag:digests" strings to attach_mext_supported. Any entry it returns makes the
     * import fail with UnsupportedMExtException.
     */
    public void validateMetricExtensions(Connection conn, MonitoringTemplate ms) throws SQLException, MSParseException,UnsupportedMExtException, Exception
    {
        m_log.info("IN ImportMS->validateMetricExtensions MonitoringTemplate="+ms);
        boolean mextExists=false;

        List metricExtensionList = ms.getMetricExtension();
        if(metricExtensionList != null && metricExtensionList.size()>0){
            mextExists=true;
            m_log.info("Template Contains"+metricExtensionList.size()+" Metric Extensions. Check if they are available in repository");
        }

        OracleCallableStatement stmt = null;
        String targetType = ms.getTargetType();
        String templateName = ms.getTemplateName();
        StringBuffer templateMextSbr = new StringBuffer();
        boolean mextInValidErr = false;

        try {
            if (mextExists) {
               MetricExtensionT metricExtension = null;
               Iterator metricExtensionIter = metricExtensionList.iterator();
               String[] mextDetailsStr = null;
               //MetadataDigest, CollectionDigest, AttachsDigest for Validation
               List mextDetailsList = new ArrayList();
               Map<String, List> mextMap = new HashMap<String, List>();
               String mextName = "";

               while (metricExtensionIter.hasNext()) {
                   metricExtension = (MetricExtensionT)metricExtensionIter.next();
                   mextName = metricExtension.getMetricName();
                   String mextMarkForDelete =metricExtension.getAddOrDelete();
                   BigInteger mextVersion = metricExtension.getVersion();
                   String metadataDigest = metricExtension.getMetadataDigest();
                   String collectionDigest = metricExtension.getCollectionDigest();
                   String attachsDigest = metricExtension.getAttachsDigest();
                   m_log.info("MetricExtension attributes From xml mextName="+mextName+"; mextMarkForDelete="+mextMarkForDelete+"; mextVersion="+mextVersion+"; templateName="+templateName+"; targetType="+targetType+"metadataDigest="+metadataDigest+"; collectionDigest="+collectionDigest+"; attachsDigest="+attachsDigest);
                   // Extensions with the same name share one list, so each name appears once in
                   // the key set sent for filtering.
                   if (mextMap.get(mextName) == null) {
                       mextDetailsList = new ArrayList();
                       mextMap.put(mextName, mextDetailsList);
                   }
                   
                   // Example entry: extension extA at version 2 with flag ADD and digests d1, d2,
                   // d3 becomes "extA:2:ADD:d1:d2:d3"; a null field appears as "null".
                   mextMap.get(mextName).add(mextName+":"+mextVersion.toString()+":"+ mextMarkForDelete+":"+ metadataDigest+":"+collectionDigest+":"+attachsDigest);
               }

               // filter system me from xml
               String filterSystemMEQuery = "BEGIN em_mext.filter_system_mexts(?,?,?); END;";
               // Only the distinct extension names are sent to the filtering procedure, not the
               // full detail strings.
               mextDetailsStr = new String[mextMap.keySet().size()];
               mextDetailsStr = (String[])mextMap.keySet().toArray(mextDetailsStr);
               Object[] elements = null;
               try {
                   stmt = (OracleCallableStatement)conn.prepareCall(filterSystemMEQuery);
                   stmt.clearParameters();
                   int index = 1;

                   JDBCUtil.setArray(conn, stmt, index++, "MGMT_MEDIUM_STRING_ARRAY", mextDetailsStr);
                   stmt.setString(index++, targetType);
                   stmt.registerOutParameter(index++, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_ARRAY");

                   stmt.execute();

                   // MGMT_MEDIUM_STRING_ARRAY MGMT_MEDIUM_STRING TABLE OF VARCHAR2(256)
                   ARRAY ary = stmt.getARRAY(index - 1);
                   if (ary != null) {
                       elements = (Object[])ary.getArray();
                   }

                   // Now add again the filtered mexts
                   mextDetailsList = new ArrayList();
                   // For each name the procedure returns, every detail string recorded under that
                   // name is sent on; names it leaves out are dropped, and an empty result leaves
                   // nothing to check.
                   if (elements != null && elements.length > 0) {
                       for (int k = 0; k < elements.length; k++) {
                           mextName = ((String)elements[k]);
                           mextDetailsList.addAll(mextMap.get(mextName));
                       }
                   }

               } 
               catch (Exception ex) {
                  m_log.severe("Exception occured while filtering system ME's in validateMetricExtensions", ex);
                  mextDetailsList = new ArrayList();
                  for (List l : mextMap.values()) {
                      mextDetailsList.addAll(l);
                  }
               } 
               finally {
                  // Closed here so that the variable can be reused for the second procedure call.
                  if (stmt != null) {
                      stmt.close();
                  }
               }

               mextDetailsStr = new String[mextDetailsList.size()];
               mextDetailsStr = (String[])mextDetailsList.toArray(mextDetailsStr);

               String query = "BEGIN em_template.attach_mext_supported(?,?,?,?); END;";
               stmt = (OracleCallableStatement)conn.prepareCall(query);
               stmt.clearParameters();
               int index = 1;

               stmt.setString(index++, templateName);
               stmt.setString(index++, targetType);
               JDBCUtil.setArray(conn, stmt, index++, "MGMT_LONG_STRING_ARRAY", mextDetailsStr);
               stmt.registerOutParameter(index++, OracleTypes.ARRAY, "MGMT_LONG_STRING_ARRAY");

               stmt.execute();
               // MGMT_LONG_STRING_ARRAY FOR RETURN
               ARRAY ary = stmt.getARRAY(index - 1);
               elements = null;
               if (ary != null) {
                   elements = (Object[])ary.getArray();
               }

               // Each returned entry is split on ":", field 0 being the name and field 1 the
               // version. For example entries "extA:2" and "extB:3" produce "extA(Version2),
               // extB(Version3) ".
               if (elements != null && elements.length > 0) {
                   mextInValidErr =true;
                   String mextNameVerErr = null;
                   
                   for (int k = 0; k < elements.length; k++) {
                       mextNameVerErr = (String)(elements[k]);
                       mextNameVerErr = mextNameVerErr.trim();
                       String [] mextNameVerErrSplit = null;
                       String mextNameErr = null;
                       String mextVerErr = null;
                       if(mextNameVerErr != null && (mextNameVerErr.length()>0)){
                          mextNameVerErrSplit = mextNameVerErr.split(":");
                          if(mextNameVerErrSplit != null && (mextNameVerErrSplit.length>0)){
                             mextNameErr = mextNameVerErrSplit[0];
                             mextVerErr = mextNameVerErrSplit[1];
                             
                             // The first entry is appended without a separator and later ones are
                             // prefixed with ", ".
                             if(templateMextSbr.length() > 0){
                                 templateMextSbr.append(", "+mextNameErr+"(Version"+mextVerErr+") ");
                             } else {
                                 templateMextSbr.append(mextNameErr+"(Version"+mextVerErr+")");
                             }
                          }    
                       }                                       
                   }
               }

               //Error if Invalid ME found
               if (mextInValidErr) {
                   m_log.severe("Import of Template templateName="+templateName+" contains the following Invalid Metric Extensions: "+templateMextSbr);
                   throw new UnsupportedMExtException(templateMextSbr.toString());
               }
            }

        } 
        finally {
            // Closes the second statement. If a failure occurs between the two calls, stmt still
            // refers to the first, already closed statement, and a JDBC close on a closed
            // statement has no effect.
            if (stmt != null) {
                stmt.close();
            }
            m_log.info(" finally validateMetricExtensions:"+templateMextSbr);
        }
        m_log.info("Normal EXIT ImportMS->validateMetricExtensions");

    }


    /**
     * Collects each validation event as a message and keeps the unmarshal going, so all errors can
     * be reported together after parsing.
     */
    public class MSXmlValidationEventHandler
        implements ValidationEventHandler
    {
        ArrayList m_validation_error_list = null;
        public MSXmlValidationEventHandler()
        {

            m_validation_error_list = new ArrayList();
        }

        public boolean handleEvent(ValidationEvent ve)
        {
            ValidationEventLocator locator = ve.getLocator();
            StringBuffer message =
                new StringBuffer( (locator.getLineNumber() >= 0) ?
                                  locator.getLineNumber() + ":" : "");
            message.append(ve.getMessage());

            m_validation_error_list.add(message.toString());
            // Returning true tells JAXB to continue after the event instead of aborting the
            // unmarshal.
            return true;
        }

        public ArrayList getErrors()
        {
            return m_validation_error_list;
        }

    }

    /**
     * Read only by validateVersion, where this pair of values is the one repository and template
     * combination accepted without an exact version match.
     */
    private static String omsVersionConstant = "10.2.0.5.0";
    private static String tmpltOMSVersionConstant = "10.2.0.4.0";


}
