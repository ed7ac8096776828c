/*
 * Turns an uploaded SCAP datastream, passed in as an XML string, into a tree of generated XML
 * files under an output directory, and later imports those files through a JDBC connection.
 * runOscapBenchmarkUpload parses the text once with a SAX handler into id-keyed maps of
 * benchmarks, profiles, rules and groups held in fields. Its generate steps then copy classpath
 * templates, fill their placeholders through Utils.sed, and append entity declarations and
 * references to shared util files. generatePluginFile runs last and splices those util files into
 * scapPlugin.xml, so the parse must come first and the plugin step after the rest.
 * importPluginContentFile and importBenchmarkCE read the generated files back, and the query
 * helpers report which standard names the database already holds.
 */
package oracle.sysman.core.compliance.services.scapdsparser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.common.extensibility.metadata.EMMetadataServiceUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.standardGroup.CsgImport;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.ecm.ccs.CCSMetadata;
import oracle.sysman.eml.ecm.snap.MetadataRegistry;

import org.apache.commons.io.FileUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class AutoScap {
    public static final Logger  m_log = Logger.getLogger(AutoScap.class);
    /**
     * Set by initializeAllFast; every generate step builds its output paths from this root, so
     * generation is only valid after a parse.
     */
    private String              gccomplianceOutputPath;
    private String              templatesPath;
    private String              benchmarkFileName;
    List<Benchmark>             benchmarks;
    /**
     * Relative resource folder: Class.getResource resolves a name without a leading slash against
     * this class's package, so the templates must sit in a repotemplates folder beside the class.
     */
    private static final String TEMPLATES_RESOURCE_DIR = "repotemplates";

    /**
     * These empty maps are replaced wholesale by the handler's maps in initializeAllFast; the
     * profile map is also shrunk later when the database-aware steps drop empty profiles.
     */
    Map<String, Benchmark>      mapOfIdToBenchmark     = new HashMap<String, Benchmark>();
    Map<String, StandardProfile> mapOfIdToProfile      = new HashMap<String, StandardProfile>();
    Map<String, RuleElement>    mapOfIdToRuleElement   = new HashMap<String, RuleElement>();
    Map<String, Group>          mapOfIdToGroup         = new HashMap<String, Group>();
    /**
     * Set from the handler, then appended to standard versions, generated file names and CE names;
     * an empty value only disappears from those strings.
     */
    String                      scapVersion            = "";
    Map<String, Node>           xccdfRuleToIdrefNodeMap = new HashMap<String, Node>();
    List<String>                profileConfigExtFileNames = new LinkedList<String>();
    List<String>                profileConfigExtReference = new LinkedList<String>();

    /**
     * Per-rule XML entity declaration; String.replace swaps every occurrence of ruleName and of
     * ruleFilePath, and the resulting line is appended to the scapentities util file.
     */
    String                      RULE_SYSTEM_FILE_PATH =
            "<!ENTITY ruleName SYSTEM \"./stig/rules/ruleFilePath.xml\">\n";
    /**
     * Per-profile CE entity declaration; profileCEName becomes "profile." plus benchmark id, a dot
     * and the profile id.
     */
    String                      PROFILE_CE_FILE_PATH  =
            "<!ENTITY profileCEName SYSTEM \"./stig/ce/profileCEName.xml\">\n";
    /**
     * Per-standard entity declaration; standardName becomes the benchmark id, a dot and the
     * profile id, pointing at the file written under stig/standards.
     */
    String                      STANDARD_FILE_PATH    =
            "<!ENTITY standardName SYSTEM \"./stig/standards/standardName.xml\">\n";

    /**
     * Entity references that match the declarations above; for a rule named r1 in benchmark suffix
     * OL-7, "&ruleName;" becomes "&r1OL-7;".
     */
    String                      fileNameReference     = "&ruleName;\n";
    String                      profileCEReference    = "&profileCEName;\n";
    String                      standardFileReference = "&standardName;\n";

    private final String        ceXccdfHeader         =
            "<METADATAS>\n  <METADATA VER=\"1\" KIND=\"CCS\" TARGET_TYPE=\"host\" SNAP_TYPE=\"ccs_xccdfFramework\">\n    <METADATA_UI_NAME>xccdfFramework</METADATA_UI_NAME>\n    <CCS EDITABLE=\"Y\" SYNCABLE=\"Y\" ENCODING=\"ORACLE_DEFAULT\">\n      <EXPRESSION TYPE=\"O\" USE_DEAFULT_RULES=\"Y\">\n        <NAME>copyfile</NAME>\n        <VALUE>sh %scriptsDir%/copyfile.sh %scriptsDir%/copyfile.sh %scriptsDir%/runxccdf.sh %scriptsDir%/oscap.env %agentStateDir%/sysman/ApplicationsState/gccompliance/data</VALUE>\n      </EXPRESSION>";
    private final String        ceXccdfFooter         = "</CCS> </METADATA></METADATAS>";
    /**
     * Wraps one script in a SCRIPT element; __FILENAME__ is replaced by the script's file name,
     * and the raw contents go inside the CDATA that ceXccdfEntryFooter closes.
     */
    private final String        ceXccdfEntryHeader    =
            "<SCRIPT><SCRIPT_NAME>__FILENAME__</SCRIPT_NAME><SCRIPT_CONTENTS><![CDATA[\n";
    private final String        ceXccdfEntryFooter    = "]]></SCRIPT_CONTENTS></SCRIPT>\n";

    /**
     * Util file handles assigned by the generate steps; generatePluginFile touches and reads all
     * six, so the steps that assign them must run before it or the handles are still null.
     */
    File                        scapRuleEntitiesfile, scapRuleReffile, standardProfileFileNames,
            standardProfileFileReference, CEStandardFileNames, CEStandardFileReference;
    /**
     * Holds the benchmark file name split on ".xml"; only index 0 is read, as the base name. split
     * takes a regular expression, so the dot there matches any character.
     */
    private String[]            fileparts             = new String[2];

    /**
     * Binds standard iname, author and version; the version text goes through to_number, so it
     * must be numeric, such as "146".
     */
    private static final String CS_EXISTS = "SELECT CS_GUID from mgmt_cs_config_standard where cs_iname = ? and author = ? and version = to_number(?) ";
    /**
     * Lists the inames of system standards that start with xccdf; the database-aware generate
     * steps skip any profile whose iname is in this list.
     */
    private static final String CS_INAMES = "SELECT CS_INAME FROM mgmt_cs_config_standard where IS_SYSTEM = 1 and CS_INAME LIKE 'xccdf%' ";
    /**
     * One row means a metadata entry with that UI name is already stored, which importBenchmarkCE
     * treats as "already imported".
     */
    private static final String BENCHMARK_SNAP_TYPE = "SELECT UI_NAME FROM MGMT_ECM_SNAPSHOT_METADATA WHERE UI_NAME = ?";
    
    /**
     * Gets one entry per standard file generated in this instance's runs and is never cleared, so
     * reusing the instance keeps earlier names; checkIfStandardsExist reads it.
     */
    private List<String>        standardInamesList = new LinkedList<String>();
    /**
     * Filled by checkIfStandardsExist with the iname it found stored; stays empty until a match is
     * seen.
     */
    private String              existingStandard = "";
    /**
     * Suffix for the encoded benchmark name; for base "ssg-ol7-ds" and version "146" the name
     * becomes "ssg-ol7-ds146-encoded.xml".
     */
    private static final String ENCODED_XML_APPEND = "-encoded.xml";


    /**
     * Runs the whole pipeline without a database check. Every profile of every benchmark gets
     * standard, CE and rule files. Any failure is logged and replaced by a new exception whose
     * message alone reaches the caller. The original exception, with its stack trace, is kept only
     * in the log.
     */
    public void runOscapBenchmarkUpload(String complianceOutputPath, String xccdfcontents,
                                        String fileName) throws Exception {
        m_log.info("inside runOscapBenchmarkUploadXccdf");
        try {
            // Must run first: it sets the output and template paths, fileparts, scapVersion and
            // the four maps that every later step reads.
            initializeAllFast(complianceOutputPath, xccdfcontents, fileName);
            m_log.info("after initializeAllXccdf");

            // The standard files must come before generatePluginFile, because their util-file
            // entries only become part of scapPlugin.xml when that step reads them back.
            generateStandardProfileFiles();
            generateCEStandardFiles();
            generateCEXccdfFramework();

            // Embeds the full uploaded text, zipped and Base64-encoded, into the benchmark CE
            // file; it reads only fileparts and scapVersion from the parse.
            generateCEBenchmark(xccdfcontents);
            generatePluginFile();
        }
        catch (Exception allxccdfrunex) {
            m_log.info("Exception in runOscapBenchmarkUploadXccdf :" + allxccdfrunex);
            m_log.log(Level.SEVERE, "Exception in runOscapBenchmarkUploadXccdf:", allxccdfrunex);
            // Exception.toString includes the message, and every exception thrown by
            // initializeAllFast carries "Exception in initializeAllFast", so parse failures map to
            // the invalid-file message while the rest get the generic one.
            if (allxccdfrunex.toString().contains("initializeAllFast")) {
                throw new Exception("Invalid SCAP Datastream File: " + fileName);
            } else {
                throw new Exception("Exception while uploading the compliance standard ");
            }

        }
    }

    /**
 * Method that Parses the Scap Datastream and calls all the helper methods needed to generate
 * the plugin content files
 *
 * @param complianceOutputPath - path to tmp directory
 *        xccdfcontents   - contents of the xccdf file
 *        fileName        - file name of the Datastream file
 */
    public void runOscapBenchmarkUpload(String complianceOutputPath, String xccdfcontents,
                                        String fileName, Connection m_conn) throws Exception {
        m_log.info("inside runOscapBenchmarkUploadXccdf");
        try {
            initializeAllFast(complianceOutputPath, xccdfcontents, fileName);
            m_log.info("after initializeAllXccdf");

            // The list is fetched once and shared by both generators. getDBStandardsNames returns
            // what it read so far on an SQL error, so a failed query means fewer or no profiles
            // are skipped.
            List<String> dbStandardsList = getDBStandardsNames(m_conn);
            generateStandardProfileFiles(dbStandardsList);
            generateCEStandardFiles(dbStandardsList);
            generateCEXccdfFramework();

            generateCEBenchmark(xccdfcontents);
            generatePluginFile();
        }
        catch (Exception allxccdfrunex) {
            m_log.info("Exception in runOscapBenchmarkUploadXccdf :" + allxccdfrunex);
            m_log.log(Level.SEVERE, "Exception in runOscapBenchmarkUploadXccdf:", allxccdfrunex);
            if (allxccdfrunex.toString().contains("initializeAllFast")) {
                throw new Exception("Invalid SCAP Datastream File: " + fileName);
            } else {
                throw new Exception("Exception while uploading the compliance standard ");
            }

        }
    }

    /**
 * Method that initializes all the information needed to generate the plugin content files
 * for the standards by sending an XML string into an XML SAX Parser
 *
 * @param complianceOutputPath - path to tmp directory
 *        xccdfcontents   - contents of the xccdf file
 *        benchmarkFileName - filename of the Datastream file
 *        
 *         The SAX parser will set up all the respective models for each of the 
 *         different profiles, benchmarks, rules, etc.
 *         
 */
    private void initializeAllFast(String complianceOutputPath, String xccdfcontents,
                                   String benchmarkFileName) throws Exception {
        m_log.info("inside initializeAllFast");

        // PWD is read only for the log line; when the variable is unset the log shows null.
        String workspaceStr = System.getenv().get("PWD");
        m_log.info("Current dir is  = " + workspaceStr);

        this.gccomplianceOutputPath = complianceOutputPath;
        // Templates are copied out of the classpath into this folder before use; each copy
        // overwrites the same file names, so the folder holds only the last copy of each template.
        this.templatesPath          =
                EMMetadataServiceUtil.getTempDirectory(true).getAbsolutePath() +
                "/cstemplates";
        // Only the last path segment is kept. For "/tmp/up/ssg-ol7-ds.xml" the name becomes
        // "ssg-ol7-ds.xml" and fileparts[0] becomes "ssg-ol7-ds".
        File filepath = new File(benchmarkFileName);
        this.benchmarkFileName = filepath.getName();
        fileparts              = this.benchmarkFileName.split(".xml");
        m_log.info("Filename inside initializeAllFast = " + this.benchmarkFileName);

        try {
            // The content is parsed from the in-memory string, so no file on disk is needed for
            // the datastream itself.
            InputSource inputSource = new InputSource(new StringReader(xccdfcontents));

            SAXParserFactory factory   = SAXParserFactory.newInstance();
            // keep the uploaded content from pulling in external entities
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (Exception featureEx) {
                // If the factory rejects either feature, parsing continues with the factory's
                // default entity handling and only this log line records it.
                m_log.info("XML parser does not support disabling external entities");
            }
            SAXParser        saxParser = factory.newSAXParser();
            SAXHandler       handler   = new SAXHandler();
            // The handler builds its maps while the parser streams through the document; SAX or
            // I/O errors skip the checks below and end in the generic catch.
            saxParser.parse(inputSource, handler);

            mapOfIdToBenchmark   = handler.getMapOfIdToBenchmark();
            mapOfIdToProfile     = handler.getMapOfIdToProfile();
            mapOfIdToRuleElement = handler.getMapOfIdToRuleElement();
            mapOfIdToGroup       = handler.getMapOfIdToGroup();
            scapVersion          = handler.getScapVersion();

            // A usable datastream needs at least one benchmark, one profile and one rule; groups
            // may be empty. ParseException with offset 0 only serves as an internal signal for the
            // catch below.
            if ( mapOfIdToBenchmark.size() == 0 || mapOfIdToProfile.size() == 0 || mapOfIdToRuleElement.size() == 0){
            	throw new ParseException("Exception in initializeAllFast",0);
            }
        }
        catch(ParseException allex){
            m_log.log(Level.INFO, "Invalid SCAP file : should trow Exception", allex);
            m_log.log(Level.SEVERE, "Invalid SACP file : should trow Exception", allex);
        	throw new Exception("Exception in initializeAllFast");
        }
        catch (Exception allex) {
            m_log.log(Level.INFO, "Exception in initializeAllFast", allex);
            m_log.log(Level.SEVERE, "Exception in initializeAllFast", allex);

            throw new Exception("Exception in initializeAllFast" + allex);
        }
    }

    /**
 * Generate all the Standard Profile files for every profile within every benchmark within
 * a particular SCAP Datastream
 * 
 * Also generate the scap references to be included in the scapPlugin.xml file
 *
 */
    private void generateStandardProfileFiles() throws IOException {

        // util files collecting the standard references for the plugin file
        standardProfileFileNames =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "standardProfileFileNames");
        standardProfileFileReference =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "standardProfileFileReference");

        // HashMap key order is not fixed, so the order of entries in the util files and in
        // scapPlugin.xml can differ between runs.
        for (String bid : this.mapOfIdToBenchmark.keySet()) {
            Benchmark onebenchmark = this.mapOfIdToBenchmark.get(bid);
            // Takes the text after "benchmark_" with a leading space.
            // "xccdf_org.ssgproject.content_benchmark_OL-7" gives " OL-7". An id without that
            // marker leaves one array element, and index 1 then throws, ending the run.
            String  benchmarkIdSuffix = " " + onebenchmark.getId().split("benchmark_")[1];
            String  benchmarkver = onebenchmark.getVersion();
            // Appends a percent sign to the platform version, such as "7" to "7%", which later
            // fills TARGET_PLATFORM_VERSION.
            String  platformVersion = onebenchmark.getPlatformVersion() + "%";
            String  platformOS = onebenchmark.getPlatformOS();
            String  versionForDescription = onebenchmark.getVersionForDescription();
            for (String pid : onebenchmark.getProfiles()) {
                StandardProfile standardProfile = this.mapOfIdToProfile.get(pid);

                // util file collecting the rule references of this profile
                File ruleReferenceHostTargetsFiles =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/utilFiles/",
                                      "ruleReferenceHostTarget" + pid);

                // copy the template into the templates directory
                File ruleReferenceTemplateDest =
                        new File(this.templatesPath + "/" + "ruleReferenceHostTarget");
                // The template is read again from the classpath on every profile and copied over
                // the same templates file; the stream is handed to copyInputStreamToFile, which
                // closes it.
                InputStream ruleReferenceTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ruleReferenceHostTarget").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(ruleReferenceTemplateSource,
                                                ruleReferenceTemplateDest);

                // Read once per profile; every rule then gets its own copy with ScapRuleName
                // replaced, so the template itself stays unchanged.
                String ruleReferenceHostTargetScapout =
                        FileUtils.readFileToString(ruleReferenceTemplateDest,
                                                   StandardCharsets.UTF_8.name());

                // Append mode: entries accumulate across profiles and benchmarks, and nothing
                // truncates the file first, so a reused output path keeps lines from earlier runs.
                FileUtils.writeStringToFile(standardProfileFileNames,
                                            this.STANDARD_FILE_PATH.replace("standardName",
                                                                            bid + "." +
                                                                            standardProfile.getId()),
                                            StandardCharsets.UTF_8.name(), true);

                FileUtils.writeStringToFile(standardProfileFileReference,
                                            this.standardFileReference.replace("standardName",
                                                                               bid + "." +
                                                                               standardProfile.getId()),
                                            StandardCharsets.UTF_8.name(), true);


                // touch creates the file without truncating it, so a profile with no rules still
                // leaves a readable, possibly empty file for the STANDARD_RULE_REFERENCE fill
                // below.
                FileUtils.touch(ruleReferenceHostTargetsFiles);

                // Each rule reference names the rule plus the full benchmark id; for rule r1 and
                // bid B, ScapRuleName becomes "r1B", matching the __RULE_NAME__ value written into
                // the rule files.
                for (String ruleId : standardProfile.getRules()) {

                    RuleElement ruleElement = this.mapOfIdToRuleElement.get(ruleId);

                    String ruleReference =
                            ruleReferenceHostTargetScapout.replace("ScapRuleName",
                                                                   ruleElement.getRuleName() +
                                                                   bid);
                    FileUtils.writeStringToFile(ruleReferenceHostTargetsFiles, ruleReference,
                                                StandardCharsets.UTF_8.name(), true);
                }

                String standardName = bid + "." + standardProfile.getId();

                // resolveInside throws IOException if the id-derived name would leave
                // stig/standards, which aborts the whole upload.
                File standardProfileScapout =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/stig/standards/",
                                      standardName + ".xml");

                // copy the template into the templates directory
                File standardProfileTemplateDest =
                        new File(this.templatesPath + "/" + "ScapStandardTemplate.tmpl");
                InputStream standardProfileTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ScapStandardTemplate.tmpl").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(standardProfileTemplateSource,
                                                standardProfileTemplateDest);

                FileUtils.copyFile(standardProfileTemplateDest, standardProfileScapout);
                Utils.sed(standardProfileScapout, Pattern.compile("[\\p{Cntrl}&&[M]]"), "");
                String standardRuleReferenceContents =
                        FileUtils.readFileToString(ruleReferenceHostTargetsFiles,
                                                   StandardCharsets.UTF_8.name());
                Utils.sed(standardProfileScapout, Pattern.compile("STANDARD_RULE_REFERENCE"),
                          standardRuleReferenceContents);

                // The iname is the standard name followed by the benchmark version. "B.P" with
                // version "0.1.46" becomes "B.P0.1.46". This is the same form the database-aware
                // variants look up in CS_INAMES results.
                String standardIname = standardName + benchmarkver ;
                standardInamesList.add(standardIname);

                Utils.sed(standardProfileScapout, Pattern.compile("STD_NAME"), standardIname);
	// Two benchmark and version pairs get "01" appended to the version: an OL-7 iname with
	// scapVersion "146" gives "14601", and OL-8 with "148" gives "14801". All others use
	// scapVersion unchanged.
	if (standardIname!=null && standardIname.contains("xccdf_org.ssgproject.content_benchmark_OL-7") && scapVersion.equals("146")){
      Utils.sed(standardProfileScapout, Pattern.compile("STD_VERSION"), scapVersion.concat("01"));
        }
        else if( standardIname!=null && standardIname.contains("xccdf_org.ssgproject.content_benchmark_OL-8") && scapVersion.equals("148")){
                        Utils.sed(standardProfileScapout, Pattern.compile("STD_VERSION"), scapVersion.concat("01"));
		}
		else
		{
                	Utils.sed(standardProfileScapout, Pattern.compile("STD_VERSION"), this.scapVersion);
		}
                // Profile title plus the benchmark suffix, for example "STIG" plus " OL-7";
                // Matcher.quoteReplacement escapes backslashes and dollar signs in that text.
                String displayNameBenchmarkId =
                    Matcher.quoteReplacement(standardProfile.getTitle() + benchmarkIdSuffix);
                Utils.sed(standardProfileScapout, Pattern.compile("STD_DISPLAYNAME"),
                          displayNameBenchmarkId);

                // Only descriptions longer than 700 characters are trimmed and cut to their first
                // 700 characters; shorter ones pass through untouched before the version text is
                // appended.
                String description = standardProfile.getDescription();
                if ( ( description!=null) && (description.length() > 700) ){
	           description = description.trim().substring(0,700);
       		}
                Utils.sed(standardProfileScapout, Pattern.compile("STD_DESCRIPTION"),
                          Matcher.quoteReplacement(description + versionForDescription));

                // Base file name plus scapVersion with hyphens and dots removed, for example
                // "ssgol7ds146", so the standard refers to the same name the benchmark CE file
                // uses.
                Utils.sed(standardProfileScapout,
                          Pattern.compile("__BENCHMARK_FILENAME_WO_EXT__"),
                          this.getBenchmarkFilenameForCE());

                // Fills the same CE name that generateCEStandardFiles writes into the profile's CE
                // file, which ties the standard to its CE.
                Utils.sed(standardProfileScapout, Pattern.compile("__PART_BID_PROFID__"),
                          this.getBidPidCEName(bid, pid));

                Utils.sed(standardProfileScapout, Pattern.compile("TARGET_PLATFORM_VERSION"),
                          platformVersion);

                // Case-insensitive match: any platform OS containing "linux" inserts a
                // PropertyItem whose value is Linux; every other OS, including an empty one,
                // removes the placeholder line's text.
                if (platformOS.toUpperCase().contains("LINUX")) {
                    platformOS = "Linux";
                    Utils.sed(standardProfileScapout,
                              Pattern.compile("TARGET_OS_PROPERTY_FILTER"),
                              "            <PropertyItem>\n                <PropertyName>orcl_gtp_operating_system</PropertyName>\n                <ValueList>\n                    <Value>TARGET_OPERATING_SYSTEM</Value>\n                </ValueList>\n            </PropertyItem>".replace("TARGET_OPERATING_SYSTEM",
                                                                                                                                                                                                   platformOS));
                }
                else {
                    platformOS = "";
                    Utils.sed(standardProfileScapout,
                              Pattern.compile("TARGET_OS_PROPERTY_FILTER"), "");
                }
            }
        }
        m_log.info("Finished creating Standard files in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/standards/");
    }

/**
 * Database-aware version of the standard generator. Profiles with neither rules nor groups are
 * dropped from mapOfIdToProfile. Profiles whose iname is already stored get only a display-name
 * copy under existingStandards. Rule references come from the profile's groups when it lists
 * groups and no direct rules. STD_VERSION here is always the plain scapVersion.
 */
private void generateStandardProfileFiles(List<String> dbStandardsList) throws IOException {

        // util files collecting the standard references for the plugin file
        standardProfileFileNames =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "standardProfileFileNames");
        standardProfileFileReference =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "standardProfileFileReference");

        for (String bid : this.mapOfIdToBenchmark.keySet()) {
            Benchmark onebenchmark = this.mapOfIdToBenchmark.get(bid);
            String  benchmarkIdSuffix = " " + onebenchmark.getId().split("benchmark_")[1];
            String  benchmarkver = onebenchmark.getVersion();
            String  platformVersion = onebenchmark.getPlatformVersion() + "%";
            String  platformOS = onebenchmark.getPlatformOS();
            String  versionForDescription = onebenchmark.getVersionForDescription();
            for (String pid : onebenchmark.getProfiles()) {
                StandardProfile standardProfile = this.mapOfIdToProfile.get(pid);
				List<String> rulesXD = standardProfile.getRules();
				List<String> groupsXD = standardProfile.getGroups();

				int size = rulesXD.size();
				int sizeG = groupsXD.size();

				// Removing the profile here also makes generateCEStandardFiles(list) skip it,
				// through its null check on the profile lookup.
				if (size==0 && sizeG ==0){
					mapOfIdToProfile.remove(pid);
				} else{

					String rules = String.valueOf(size);
					String groups = String.valueOf(sizeG);

                // Built like the iname added to standardInamesList, but from the benchmark's own
                // id, so it can be compared directly with the names returned by
                // getDBStandardsNames.
                String cs_iname = onebenchmark.getId() + "." + standardProfile.getId() + benchmarkver;
                // Already-stored standards get no util-file entries and no standardInamesList
                // entry, so scapPlugin.xml never references their files.
                if (dbStandardsList.contains(cs_iname)) {
                    m_log.info("Standard with ID: " + cs_iname +
                          " already exists. Continuing with the next.");
					String standardName = bid + "." + standardProfile.getId();

                	File standardProfileScapout =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/" +
						"stig/existingStandards/", standardName + ".xml");

                	// copy the template into the templates directory
                	File standardProfileTemplateDest =
                        new File(this.templatesPath + "/" + "ScapStandardTemplate.tmpl");
                	InputStream standardProfileTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ScapStandardTemplate.tmpl").openConnection().getInputStream();
                	FileUtils.copyInputStreamToFile(standardProfileTemplateSource,
                                                standardProfileTemplateDest);

					 FileUtils.copyFile(standardProfileTemplateDest, standardProfileScapout);

					String displayNameBenchmarkId =
                        Matcher.quoteReplacement(standardProfile.getTitle() + benchmarkIdSuffix);
                	Utils.sed(standardProfileScapout, Pattern.compile("STD_DISPLAYNAME"),
                          displayNameBenchmarkId);

					m_log.info("STD_DISPLAYNAME filled in existingStandards directory.");
					// Skips everything else for this profile; only STD_DISPLAYNAME is filled in
					// that copy, and its other placeholders stay as they are.
					continue;
                }

                // util file collecting the rule references of this profile
                File ruleReferenceHostTargetsFiles =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/utilFiles/",
                                      "ruleReferenceHostTarget" + pid);

                // copy the template into the templates directory
                File ruleReferenceTemplateDest =
                        new File(this.templatesPath + "/" + "ruleReferenceHostTarget");
                InputStream ruleReferenceTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ruleReferenceHostTarget").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(ruleReferenceTemplateSource,
                                                ruleReferenceTemplateDest);

                String ruleReferenceHostTargetScapout =
                        FileUtils.readFileToString(ruleReferenceTemplateDest,
                                                   StandardCharsets.UTF_8.name());

                FileUtils.writeStringToFile(standardProfileFileNames,
                                            this.STANDARD_FILE_PATH.replace("standardName",
                                                                            bid + "." +
                                                                            standardProfile.getId()),
                                            StandardCharsets.UTF_8.name(), true);

                FileUtils.writeStringToFile(standardProfileFileReference,
                                            this.standardFileReference.replace("standardName",
                                                                               bid + "." +
                                                                               standardProfile.getId()),
                                            StandardCharsets.UTF_8.name(), true);

                FileUtils.touch(ruleReferenceHostTargetsFiles);

                // Group rules are used only when the profile has no direct rules. If it has both,
                // neither loop runs and the standard's rule-reference file stays empty.
                if (size == 0 && sizeG > 0) {

                	for (String groupId : standardProfile.getGroups()) {

                		Group groupElement = this.mapOfIdToGroup.get(groupId);
			
                		// A rule listed in several groups gets one reference per group, since
                		// nothing here removes duplicates.
                		for (String ruleId : groupElement.getRules()) {			
                			RuleElement ruleElement = this.mapOfIdToRuleElement.get(ruleId);
                			String ruleReference = ruleReferenceHostTargetScapout.replace("ScapRuleName", ruleElement.getRuleName() +bid);
                			FileUtils.writeStringToFile(ruleReferenceHostTargetsFiles,ruleReference,StandardCharsets.UTF_8.name(),true);
		
				}
				}
				} else if ( size > 0 && sizeG == 0){
                	for (String ruleId : standardProfile.getRules()) {
			
                		RuleElement ruleElement =this.mapOfIdToRuleElement.get(ruleId);
                		String ruleReference =ruleReferenceHostTargetScapout.replace("ScapRuleName", ruleElement.getRuleName() + bid);
                		FileUtils.writeStringToFile(ruleReferenceHostTargetsFiles,ruleReference,StandardCharsets.UTF_8.name(),true);
				}
 
            }

                String standardName = bid + "." + standardProfile.getId();

                File standardProfileScapout =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/" +
						"stig/standards/", standardName + ".xml");

                // copy the template into the templates directory
                File standardProfileTemplateDest =
                        new File(this.templatesPath + "/" + "ScapStandardTemplate.tmpl");
                InputStream standardProfileTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ScapStandardTemplate.tmpl").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(standardProfileTemplateSource,
                                                standardProfileTemplateDest);

                FileUtils.copyFile(standardProfileTemplateDest, standardProfileScapout);
                Utils.sed(standardProfileScapout, Pattern.compile("[\\p{Cntrl}&&[M]]"), "");
                String standardRuleReferenceContents =
                        FileUtils.readFileToString(ruleReferenceHostTargetsFiles,
                                                   StandardCharsets.UTF_8.name());
                Utils.sed(standardProfileScapout, Pattern.compile("STANDARD_RULE_REFERENCE"),
                          standardRuleReferenceContents);

                // Unlike the variant without a connection, the version is always plain
                // scapVersion, with no OL-7 or OL-8 suffix.
                Utils.sed(standardProfileScapout, Pattern.compile("STD_VERSION"), this.scapVersion);

                // Only standards actually generated here are recorded, so checkIfStandardsExist
                // never sees the skipped, already-stored ones.
                String standardIname = standardName + benchmarkver ;
                standardInamesList.add(standardIname);


                Utils.sed(standardProfileScapout, Pattern.compile("STD_NAME"), standardIname);
                String displayNameBenchmarkId =
                    Matcher.quoteReplacement(standardProfile.getTitle() + benchmarkIdSuffix);
                Utils.sed(standardProfileScapout, Pattern.compile("STD_DISPLAYNAME"),
                          displayNameBenchmarkId);

                String description = standardProfile.getDescription();
                if ( ( description!=null) && (description.length() > 700) ){
	           description = description.trim().substring(0,700);
       		}
                Utils.sed(standardProfileScapout, Pattern.compile("STD_DESCRIPTION"),
                          Matcher.quoteReplacement(description + versionForDescription));

                Utils.sed(standardProfileScapout,
                          Pattern.compile("__BENCHMARK_FILENAME_WO_EXT__"),
                          this.getBenchmarkFilenameForCE());

                Utils.sed(standardProfileScapout, Pattern.compile("__PART_BID_PROFID__"),
                          this.getBidPidCEName(bid, pid));

                Utils.sed(standardProfileScapout, Pattern.compile("TARGET_PLATFORM_VERSION"),
                          platformVersion);

                if (platformOS.toUpperCase().contains("LINUX")) {
                    platformOS = "Linux";
                    Utils.sed(standardProfileScapout,
                              Pattern.compile("TARGET_OS_PROPERTY_FILTER"),
                              "            <PropertyItem>\n                <PropertyName>orcl_gtp_operating_system</PropertyName>\n                <ValueList>\n                    <Value>TARGET_OPERATING_SYSTEM</Value>\n                </ValueList>\n            </PropertyItem>".replace("TARGET_OPERATING_SYSTEM",
                                                                                                                                                                                                   platformOS));
                }
                else {
                    platformOS = "";
                    Utils.sed(standardProfileScapout,
                              Pattern.compile("TARGET_OS_PROPERTY_FILTER"), "");
                }
            }
        }
    }
      m_log.info("Finished creating Standard files in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/standards/");
}

    /**
 * Generate all the CE files for every profile within every benchmark within
 * a particular SCAP Datastream
 * 
 * Also generate the scap references to be included in the scapPlugin.xml file
 *
 */
    private void generateCEStandardFiles() throws IOException {
        // util files collecting the CE references for the plugin file
        CEStandardFileNames =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "CEStandardFileNames");
        CEStandardFileReference =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "CEStandardFileReferences");

        // Here bid comes from the benchmark's own id, not from the map key, and drives every name
        // built below.
        for (Benchmark benchmark : this.mapOfIdToBenchmark.values()) {
            String bid = benchmark.getId();

            // Same suffix rule as in the standard generator: " OL-7" for an id ending in
            // "benchmark_OL-7".
            String              benchmarkIdSuffix = " " + benchmark.getId().split("benchmark_")[1];

            List<String> profids = benchmark.getProfiles();

            // Rule ids already generated for this benchmark. A rule shared by several of its
            // profiles gets one rule file and one entity only. Other benchmarks use another
            // suffix, so their copies get different names.
            List<String>        addedRuleIds   = new LinkedList<String>();

            for (String profid : profids) {

                // For bid B and profile P the CE file is "profile.B.P.xml", which matches the
                // entity declared in CEStandardFileNames.
                String profileCEFileName = "profile." + bid + "." + profid;

                // aggregate the results for the plugin file:  filename and reference
                FileUtils.writeStringToFile(CEStandardFileNames,
                                            this.PROFILE_CE_FILE_PATH.replace("profileCEName",
                                                                              profileCEFileName),
                                            StandardCharsets.UTF_8.name(), true);
                FileUtils.writeStringToFile(CEStandardFileReference,
                                            this.profileCEReference.replace("profileCEName",
                                                                            profileCEFileName),
                                            StandardCharsets.UTF_8.name(), true);

                // The name contains both ids, so resolveInside rejects ids that would resolve
                // outside stig/ce.
                File StandardCEScapout =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/stig/ce/",
                                      profileCEFileName + ".xml");

                // copy the template into the templates directory
                File StandardCEDest =
                        new File(this.templatesPath + "/" + "CEStandardTemplate.tmpl");
                InputStream StandardCESource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "CEStandardTemplate.tmpl").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(StandardCESource, StandardCEDest);

                FileUtils.copyFile(StandardCEDest, StandardCEScapout);
                Utils.sed(StandardCEScapout, Pattern.compile("[\\p{Cntrl}&&[M]]"), "");

                // Same value that __PART_BID_PROFID__ got in the standard file, so the standard
                // and its CE carry one shared name.
                Utils.sed(StandardCEScapout, Pattern.compile("__PART_BID_PROFID__"),
                          this.getBidPidCEName(bid, profid));
                
                // The display name is the title, suffix and " Config", for example "STIG OL-7
                // Config"; the description variant adds the benchmark's description version.
                Utils.sed(StandardCEScapout, Pattern.compile("__CCS_DISPLAY_NAME__"),
                        Matcher.quoteReplacement(this.mapOfIdToProfile.get(profid).getTitle() + benchmarkIdSuffix + " Config"));
                Utils.sed(StandardCEScapout, Pattern.compile("__CCS_DESC_NAME_WITH_VER__"),
                        Matcher.quoteReplacement(this.mapOfIdToProfile.get(profid).getTitle() + benchmarkIdSuffix + " Config " + benchmark.getVersionForDescription()));

                // update with profid
                Utils.sed(StandardCEScapout, Pattern.compile("__PROFID__"), profid);
                
                // replace benchmark filename as well
                Utils.sed(StandardCEScapout, Pattern.compile("__BENCHMARK_FILE__"),
                          this.getCEBenchmarkFilenameWithAddedVersion());

                // Now we need to figure out what rules are contained within this Standard and generate SCAP rules
                // for them
                StandardProfile standardProfile = this.mapOfIdToProfile.get(profid);

                // Now generate the files for the ScapRules
                m_log.info("Generating Rule files only for rules included in a profile");
                // The rule template is copied once per profile; all rule files of that profile are
                // filled from this one copy.
                File ruleTemplateDest =
                        new File(this.templatesPath + "/" + "ScapRuleTemplate.tmpl");
                // Logs how many classpath resources named repotemplates the class loader finds;
                // the class loader takes this name from the classpath root, not relative to the
                // package.
                m_log.info("stream available = " +
                                   java.util.Collections.list(AutoScap.class.getClassLoader().getResources(TEMPLATES_RESOURCE_DIR)).size());
                InputStream ruleTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ScapRuleTemplate.tmpl").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(ruleTemplateSource, ruleTemplateDest);

                // Reassigned for every profile to the same two paths, so all rule entities and
                // references across profiles land in one pair of files.
                scapRuleEntitiesfile =
                        new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                                 "scapentities");
                scapRuleReffile =
                        new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                                 "scapruleref");

                // Counts rules whose fill steps threw; such a rule file stays partly filled but is
                // still declared and referenced, since its util lines were written before the try.
                int incompleterules = 0;
                for (String ruleid : standardProfile.getRules()) {

                    // check to see if we already added this rule to be duplicated for this Standard
                    if (!addedRuleIds.contains(ruleid)) {
                        // LinkedList.contains is a linear scan, so deduplication costs grow with
                        // the number of rules already added for the benchmark.
                        RuleElement ruleElement = this.mapOfIdToRuleElement.get(ruleid);
                        // aggregate the results for the plugin file:  filename and reference                    
                        // update the rule filename
                        String filledPath =
                            this.RULE_SYSTEM_FILE_PATH.replace("ruleName", ruleElement.getRuleName() + benchmarkIdSuffix.trim());
                        // For rule name r1, rule file name f1 and suffix OL-7, the declaration
                        // becomes <!ENTITY r1OL-7 SYSTEM "./stig/rules/f1OL-7.xml">.
                        filledPath =
                                filledPath.replace("ruleFilePath", ruleElement.getRuleFileName() + benchmarkIdSuffix.trim());
                        FileUtils.writeStringToFile(scapRuleEntitiesfile, filledPath, StandardCharsets.UTF_8.name(),
                                                    true);

                        // The matching reference, here "&r1OL-7;", goes to scapruleref and later
                        // fills FILE_NAME_REFERENCE in the plugin file.
                        String ruleRefStr = fileNameReference.replace("ruleName", ruleElement.getRuleName() + benchmarkIdSuffix.trim());
                        FileUtils.writeStringToFile(scapRuleReffile, ruleRefStr,
                                                    StandardCharsets.UTF_8.name(), true);

                        // The file name matches the SYSTEM path in the declaration above, so the
                        // entity resolves to this file relative to the plugin file.
                        File scapRuleNamedFile =
                            resolveInside(gccomplianceOutputPath + "/gccompliance/stig/rules/",
                                     ruleElement.getRuleFileName() + benchmarkIdSuffix.trim() + ".xml");
                        FileUtils.copyFile(ruleTemplateDest, scapRuleNamedFile);
                        Utils.sed(scapRuleNamedFile, Pattern.compile("[\\p{Cntrl}&&[M]]"),
                                  "");
                        try {
                            // The rule name here uses the full benchmark id, unlike the entity
                            // name, which uses the short suffix; the standard's rule references
                            // use the same full-id form.
                            Utils.sed(scapRuleNamedFile, Pattern.compile("__RULE_NAME__"),
                                      ruleElement.getRuleName() + bid);
                            Utils.sed(scapRuleNamedFile, Pattern.compile("__RULE_ID__"),
                                      ruleElement.getSelectIdref());

                            // Before substitution, each dot, double quote and dollar sign gets a
                            // backslash in front, so "Set $PATH." is passed as "Set \$PATH\.".
                            Utils.sed(scapRuleNamedFile,
                                      Pattern.compile("__DISPLAY_NAME__"),
                                      (ruleElement.getDisplayName() + benchmarkIdSuffix).replace(".",
                                                                          "\\.").replace("\"",
                                                                                         "\\\"").replace("$",
                                                                                                         "\\$"));

                            Utils.sed(scapRuleNamedFile, Pattern.compile("__DESCRIPTION__"),
                                      ruleElement.getDescription().replace(".",
                                                                           "\\.").replace("\"",
                                                                                          "\\\"").replace("$",
                                                                                                          "\\$"));

                            Utils.sed(scapRuleNamedFile, Pattern.compile("__IMPACT__"),
                                      ruleElement.getImpact().replace(".",
                                                                      "\\.").replace("\"",
                                                                                     "\\\"").replace("$",
                                                                                                     "\\$"));
                            // The recommendation also escapes ampersands, so "a & b" is passed as
                            // "a \& b".
                            Utils.sed(scapRuleNamedFile,
                                      Pattern.compile("__RECOMMENDATION__"),
                                      ruleElement.getRecommendation().replace(".",
                                                                              "\\.").replace("\"",
                                                                                             "\\\"").replace("$",
                                                                                                             "\\$").replace("&",
                                                                                                                            "\\&"));
                            // Target type and both messages are fixed texts, the same for every
                            // rule.
                            Utils.sed(scapRuleNamedFile, Pattern.compile("__TARGET_TYPE__"),
                                      "host");

                            Utils.sed(scapRuleNamedFile,
                                      Pattern.compile("__VIOLATIONMSG__"),
                                      "The Rule has failed");
                            Utils.sed(scapRuleNamedFile, Pattern.compile("__CLEARMSG__"),
                                      "The Rule has succeeded");
                        }
                        catch (Exception ex) {
                            // Any exception from a fill step lands here, including a
                            // NullPointerException when a getter returns null before .replace; the
                            // rule is still marked as added.
                            incompleterules++;
                            m_log.info(ex.getMessage());
                            m_log.info( "RuleElement not complete for : " + ruleElement);
                            m_log.log(Level.SEVERE,
                                              "RuleElement not complete for : ", new Object[]{ruleElement});
                        }
                        // Marked even when filling failed, so later profiles of the same benchmark
                        // do not regenerate this rule.
                        addedRuleIds.add(ruleid);

                    }

                }
                m_log.info("Incomplete rules = " + incompleterules);
                m_log.info("Finished creating Rule files in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/rules/");
            }
        }
        m_log.info("Finished creating Profile CE files in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/ce/");
    }

    /**
     * Database-aware version of the CE generator. Profiles whose iname is stored, or that are
     * missing from mapOfIdToProfile, get no CE file and no util-file entries. Rule files come from
     * direct rules when there are no groups, or from group rules when there are no direct rules.
     */
    private void generateCEStandardFiles(List<String> dbStandarsList) throws IOException {
        // The util handles are set before the loop, so generatePluginFile still has non-null files
        // to touch and read when every profile is skipped.
        scapRuleEntitiesfile =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "scapentities");
        scapRuleReffile =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "scapruleref");
        // util files collecting the CE references for the plugin file
        CEStandardFileNames =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "CEStandardFileNames");
        CEStandardFileReference =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                         "CEStandardFileReferences");

        for (Benchmark benchmark : this.mapOfIdToBenchmark.values()) {
            String bid = benchmark.getId();

            String benchmarkIdSuffix = " " + benchmark.getId().split("benchmark_")[1];

            List<String> profids = benchmark.getProfiles();

            List<String> addedRuleIds = new LinkedList<String>();

            for (String profid : profids) {

                // Same iname form as in generateStandardProfileFiles(list): benchmark id, dot,
                // profile id and benchmark version.
                String standardComposition = bid + "." + profid + benchmark.getVersion();
                if (dbStandarsList.contains(standardComposition)) {
                    m_log.info("Standard with ID: " + standardComposition +
                                       " already exists. Continuing with the next.");
                    continue;
                }
                StandardProfile stdProfile = this.mapOfIdToProfile.get(profid);
                // A null lookup means generateStandardProfileFiles(list) removed the profile for
                // having neither rules nor groups, or the handler never stored it.
                if (stdProfile == null) {
                    //empty profile 
                    continue;
                }

                String profileCEFileName = "profile." + bid + "." + profid;

                // aggregate the results for the plugin file:  filename and reference
                FileUtils.writeStringToFile(CEStandardFileNames,
                                            this.PROFILE_CE_FILE_PATH.replace("profileCEName",
                                                                              profileCEFileName),
                                            StandardCharsets.UTF_8.name(), true);
                FileUtils.writeStringToFile(CEStandardFileReference,
                                            this.profileCEReference.replace("profileCEName",
                                                                            profileCEFileName),
                                            StandardCharsets.UTF_8.name(), true);

                File StandardCEScapout =
                        resolveInside(gccomplianceOutputPath + "/gccompliance/stig/ce/",
                                      profileCEFileName + ".xml");

                // copy the template into the templates directory
                File StandardCEDest =
                        new File(this.templatesPath + "/" + "CEStandardTemplate.tmpl");
                InputStream StandardCESource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "CEStandardTemplate.tmpl").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(StandardCESource, StandardCEDest);

                FileUtils.copyFile(StandardCEDest, StandardCEScapout);
                Utils.sed(StandardCEScapout, Pattern.compile("[\\p{Cntrl}&&[M]]"), "");

                Utils.sed(StandardCEScapout, Pattern.compile("__PART_BID_PROFID__"),
                          this.getBidPidCEName(bid, profid));

                Utils.sed(StandardCEScapout, Pattern.compile("__CCS_DISPLAY_NAME__"),
                          Matcher.quoteReplacement(this.mapOfIdToProfile.get(profid).getTitle() +
                          benchmarkIdSuffix + " Config"));
                Utils.sed(StandardCEScapout,
                          Pattern.compile("__CCS_DESC_NAME_WITH_VER__"),
                          Matcher.quoteReplacement(this.mapOfIdToProfile.get(profid).getTitle() + benchmarkIdSuffix +
                          " Config " + benchmark.getVersionForDescription()));

                // update with profid
                Utils.sed(StandardCEScapout, Pattern.compile("__PROFID__"), profid);

                // replace benchmark filename as well
                Utils.sed(StandardCEScapout, Pattern.compile("__BENCHMARK_FILE__"),
                          this.getCEBenchmarkFilenameWithAddedVersion());

                // Now we need to figure out what rules are contained within this Standard and generate SCAP rules
                // for them
                StandardProfile standardProfile = this.mapOfIdToProfile.get(profid);

                // Now generate the files for the ScapRules
                m_log.info("Generating Rule files only for rules included in a profile");
                File ruleTemplateDest =
                        new File(this.templatesPath + "/" + "ScapRuleTemplate.tmpl");
                m_log.info("stream available = " +
                                   java.util.Collections.list(AutoScap.class.getClassLoader().getResources(TEMPLATES_RESOURCE_DIR)).size());
                InputStream ruleTemplateSource =
                        getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                               "ScapRuleTemplate.tmpl").openConnection().getInputStream();
                FileUtils.copyInputStreamToFile(ruleTemplateSource, ruleTemplateDest);

                scapRuleEntitiesfile =
                        new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                                 "scapentities");
                scapRuleReffile =
                        new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" +
                                 "scapruleref");

                int incompleterules = 0;
				// Rule and group counts choose which source of rule ids feeds the rule files for
				// this profile.
				List<String> rulesXD = standardProfile.getRules();
				List<String> groupsXD = standardProfile.getGroups();

				int size = rulesXD.size();
				int sizeG = groupsXD.size();	

				// By this point the CE file and its util entries for the profile are already
				// written; only rule generation is skipped.
				if (size==0 && sizeG ==0){
                	mapOfIdToProfile.remove(profid);
                	continue;
				} else if (size > 0 && sizeG == 0) {

                	// Direct rules only. If a profile has both rules and groups, neither branch
                	// runs, and its CE file is written without any rule files being generated for
                	// it.
                	m_log.info("Normal Rule Creation");

					for (String ruleid : standardProfile.getRules()) {

                    	// check to see if we already added this rule to be duplicated for this Standard
                    	if (!addedRuleIds.contains(ruleid)) {
                        	RuleElement ruleElement = this.mapOfIdToRuleElement.get(ruleid);
                        	// aggregate the results for the plugin file:  filename and reference                    
                        	// update the rule filename
                        	String filledPath =
                            	this.RULE_SYSTEM_FILE_PATH.replace("ruleName",
                                                               ruleElement.getRuleName() +
                                                               benchmarkIdSuffix.trim());
                        	filledPath =
                                	filledPath.replace("ruleFilePath",
                                                   ruleElement.getRuleFileName() +
                                                   benchmarkIdSuffix.trim());
                        	FileUtils.writeStringToFile(scapRuleEntitiesfile,
                                                    filledPath,
                                                    StandardCharsets.UTF_8.name(), true);

                        	String ruleRefStr =
                            	fileNameReference.replace("ruleName",
                                                      ruleElement.getRuleName() +
                                                      benchmarkIdSuffix.trim());
                        	FileUtils.writeStringToFile(scapRuleReffile, ruleRefStr,
                                                    StandardCharsets.UTF_8.name(), true);

                        	File scapRuleNamedFile =
                            	resolveInside(gccomplianceOutputPath +
                                     "/gccompliance/stig/rules/",
                                     ruleElement.getRuleFileName() +
                                     benchmarkIdSuffix.trim() + ".xml");
                        	FileUtils.copyFile(ruleTemplateDest, scapRuleNamedFile);
                        	Utils.sed(scapRuleNamedFile, Pattern.compile("[\\p{Cntrl}&&[M]]"),
                                  "");
                        	try {
                            	Utils.sed(scapRuleNamedFile, Pattern.compile("__RULE_NAME__"),
                                      	ruleElement.getRuleName() + bid);
                            	Utils.sed(scapRuleNamedFile, Pattern.compile("__RULE_ID__"),
                                      	ruleElement.getSelectIdref());

                            	Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__DISPLAY_NAME__"),
                                     	(ruleElement.getDisplayName() + benchmarkIdSuffix).replace(".",
                                                                          	"\\.").replace("\"",
                                                                                         	"\\\"").replace("$",
                                                                                                       	"\\$"));

                            	Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__DESCRIPTION__"),
                                      	ruleElement.getDescription().replace(".",
                                                                           	"\\.").replace("\"",
                                                                                          	"\\\"").replace("$",
                                                                                                          	"\\$"));

                            	Utils.sed(scapRuleNamedFile, Pattern.compile("__IMPACT__"),
                                      	ruleElement.getImpact().replace(".",
                                                                      	"\\.").replace("\"",
                                                                                     	"\\\"").replace("$",
                                                                                                    	"\\$"));
                            	Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__RECOMMENDATION__"),
                                      	ruleElement.getRecommendation().replace(".",
                                                                              	"\\.").replace("\"",
                                                                                             	"\\\"").replace("$",
                                                                                                             	"\\$").replace("&",
                                                                                                                            	"\\&"));
                            	Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__TARGET_TYPE__"),
                                      	"host");

                            	Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__VIOLATIONMSG__"),
                                      	"The Rule has failed");
                            	Utils.sed(scapRuleNamedFile, Pattern.compile("__CLEARMSG__"),
                                     	"The Rule has succeeded");
                        	}
                        	catch (Exception ex) {
                            	incompleterules++;
                            	m_log.info(ex.getMessage());
                            	m_log.info("RuleElement not complete for : " +
                                               ruleElement);
                            	m_log.log(Level.SEVERE,
                                              "RuleElement not complete for : ",
                                              new Object[]{ruleElement});
                        	}
                        	addedRuleIds.add(ruleid);

                    	}

                	}

				} else if (sizeG > 0 && size == 0) {

                	// Rules are gathered through the profile's groups and deduplicated with the
                	// same per-benchmark addedRuleIds list used for direct rules.
                	m_log.info("Rule Group Creation");

                	for (String groupId : standardProfile.getGroups()) {

                		Group groupElement = this.mapOfIdToGroup.get(groupId);
			
                		// The group must exist in mapOfIdToGroup; a missing id gives a null group,
                		// and the loop header then throws out of the method.
                		for (String ruleid : groupElement.getRules()) {

                			// check to see if we already added this rule to be duplicated for this Standard
                			if (!addedRuleIds.contains(ruleid)) {
                        		RuleElement ruleElement = this.mapOfIdToRuleElement.get(ruleid);
	                        	// aggregate the results for the plugin file:  filename and reference                    
	                        	// update the rule filename
                        		String filledPath =
                            		this.RULE_SYSTEM_FILE_PATH.replace("ruleName",
                                                               	ruleElement.getRuleName() +
                                                             	benchmarkIdSuffix.trim());
                        		filledPath =
                                		filledPath.replace("ruleFilePath",
                                                   	ruleElement.getRuleFileName() +
                                                   	benchmarkIdSuffix.trim());
                        		FileUtils.writeStringToFile(scapRuleEntitiesfile,
                                                    	filledPath,
                                                    	StandardCharsets.UTF_8.name(), true);

                        		String ruleRefStr =
                            		fileNameReference.replace("ruleName",
                                                      	ruleElement.getRuleName() +
                                                      	benchmarkIdSuffix.trim());
                        		FileUtils.writeStringToFile(scapRuleReffile, ruleRefStr,
                                                    StandardCharsets.UTF_8.name(), true);

                        		File scapRuleNamedFile =
                            	resolveInside(gccomplianceOutputPath +
                                     "/gccompliance/stig/rules/",
                                     ruleElement.getRuleFileName() +
                                     benchmarkIdSuffix.trim() + ".xml");
                        		FileUtils.copyFile(ruleTemplateDest, scapRuleNamedFile);
								Utils.sed(scapRuleNamedFile, Pattern.compile("[\\p{Cntrl}&&[M]]"),
                                  "");
                        		try {
                            		Utils.sed(scapRuleNamedFile, Pattern.compile("__RULE_NAME__"),
                                      	ruleElement.getRuleName() + bid);
                            		Utils.sed(scapRuleNamedFile, Pattern.compile("__RULE_ID__"),
                                      	ruleElement.getSelectIdref());

                            		Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__DISPLAY_NAME__"),
                                      	(ruleElement.getDisplayName() + benchmarkIdSuffix).replace(".",
                                                                          	"\\.").replace("\"",
                                                                                         	"\\\"").replace("$",
                                                                                                       	"\\$"));

                            		Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__DESCRIPTION__"),
                                      	ruleElement.getDescription().replace(".",
                                                                           	"\\.").replace("\"",
                                                                                          	"\\\"").replace("$",
                                                                                                          	"\\$"));

                            		Utils.sed(scapRuleNamedFile, Pattern.compile("__IMPACT__"),
                                      	ruleElement.getImpact().replace(".",
                                                                      	"\\.").replace("\"",
                                                                                     	"\\\"").replace("$",
                                                                                                    	"\\$"));
                            		Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__RECOMMENDATION__"),
                                      	ruleElement.getRecommendation().replace(".",
                                                                              	"\\.").replace("\"",
                                                                                             	"\\\"").replace("$",
                                                                                                             	"\\$").replace("&",
                                                                                                                            	"\\&"));
                            		Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__TARGET_TYPE__"),
                                      	"host");

                            		Utils.sed(scapRuleNamedFile,
                                      	Pattern.compile("__VIOLATIONMSG__"),
                                      	"The Rule has failed");
                            		Utils.sed(scapRuleNamedFile, Pattern.compile("__CLEARMSG__"),
                                      	"The Rule has succeeded");
                        		}
                        		catch (Exception ex) {
                            		incompleterules++;
                            		m_log.info(ex.getMessage());
                            		m_log.info("RuleElement not complete for : " +
                                               ruleElement);
                            		m_log.log(Level.SEVERE,
                                              "RuleElement not complete for : ",
                                              new Object[]{ruleElement});
                        		}
                        		addedRuleIds.add(ruleid);

                    		}

                		}
            		}
				}

				m_log.info("Incomplete rules = " + incompleterules);
				m_log.info("Finished creating Rule files in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/rules/");
			}
		}
		m_log.info("Finished creating Profile CE files in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/ce/");
	}


	/**
 * Generate the plugin file for the Scap Datastream
 * 
 *
 */
	private void generatePluginFile() throws IOException {

		// Generate the scapPlugin.xml
		File scapPluginScapout =
			new File(gccomplianceOutputPath + "/gccompliance" +
					 "/scapPlugin.xml");

		// copy the template into the templates directory
		File scapPluginDest =
			new File(this.templatesPath + "/" + "scapPlugin.xml");
		// The resource is scapPlugin.tmpl but is stored as scapPlugin.xml in the templates folder,
		// and copied from there into the output root.
		InputStream scapPluginSource =
			getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
								   "scapPlugin.tmpl").openConnection().getInputStream();
		FileUtils.copyInputStreamToFile(scapPluginSource,
										scapPluginDest);

		// The plugin file is copied with its date preserved, then all placeholders are filled in
		// place from the util files built by the earlier steps. Util files that no earlier step
		// wrote are created empty first.
		FileUtils.copyFile(scapPluginDest, scapPluginScapout, true);

		// Strips every control character except newline, so tabs and carriage returns disappear: a
		// CRLF line ending becomes LF.
		Utils.sed(scapPluginScapout, Pattern.compile("[\\p{Cntrl}&&[^\n]]"), "");

		FileUtils.touch(CEStandardFileNames);
		FileUtils.touch(CEStandardFileReference);
		FileUtils.touch(scapRuleEntitiesfile);
		FileUtils.touch(scapRuleReffile);
		FileUtils.touch(standardProfileFileNames);
		FileUtils.touch(standardProfileFileReference);

		// read in the profile cs/extension file names and write them out into scapPlugin.XML
		String configFileNames =
			FileUtils.readFileToString(CEStandardFileNames,
									   StandardCharsets.UTF_8.name());
		// Each placeholder receives the full text of one util file, with the declarations and the
		// matching "&name;" references going to separate placeholders, so the plugin file pulls in
		// every generated file as an XML entity.
		Utils.sed(scapPluginScapout, Pattern.compile("PROFILE_CE_FILE_PATH"),
				  configFileNames);
		String configFileReference =
			FileUtils.readFileToString(CEStandardFileReference,
									   StandardCharsets.UTF_8.name());
		Utils.sed(scapPluginScapout, Pattern.compile("CONFIG_EXTENSION_REFERENCE"),
				  configFileReference);

		// read in the rule and standard file names and write them out into scapPlugin.XML
		String scapRuleEntitiesContents =
			FileUtils.readFileToString(scapRuleEntitiesfile,
									   StandardCharsets.UTF_8.name());
		// Rule declarations and references come from the scapentities and scapruleref files
		// written while the rule files were generated.
		Utils.sed(scapPluginScapout, Pattern.compile("RULE_SYSTEM_FILE_PATH"),
				  scapRuleEntitiesContents);
		String scapRuleRefContents =
			FileUtils.readFileToString(scapRuleReffile, StandardCharsets.UTF_8.name());
		Utils.sed(scapPluginScapout, Pattern.compile("FILE_NAME_REFERENCE"),
				  scapRuleRefContents);
		String stdProfFileNames =
			FileUtils.readFileToString(standardProfileFileNames,
									   StandardCharsets.UTF_8.name());
		// Standard declarations and references come from the two files written by the standard
		// generators; already-stored standards never appear in them.
		Utils.sed(scapPluginScapout, Pattern.compile("STANDARD_FILE_PATH"),
				  stdProfFileNames);
		String stdProfileFileReference =
			FileUtils.readFileToString(standardProfileFileReference,
									   StandardCharsets.UTF_8.name());
		Utils.sed(scapPluginScapout, Pattern.compile("STANDARD_FILE_REFERENCE"),
				  stdProfileFileReference);

	}

    /**
     * Copies three fixed scripts from the classpath scripts folder and appends each one to
     * allXccdfCEScripts. Each is wrapped between the entry header, naming the script, and the
     * CDATA footer. For copyfile.sh the entry opens with
     * <SCRIPT><SCRIPT_NAME>copyfile.sh</SCRIPT_NAME>.
     */
    private void generateCEXccdfFramework() throws IOException {
        List<String> ceScripts = new LinkedList<String>(Arrays.asList("copyfile.sh","oscap.env","runxccdf.sh"));

        File allXccdfCEScripts =
                new File(gccomplianceOutputPath + "/gccompliance/utilFiles/" + "allXccdfCEScripts");

        for (String scriptName : ceScripts) {
            File eachScript =
                    new File(this.templatesPath + "/scripts/" + scriptName);
            // getResource returns null when a script is missing from the classpath, and the next
            // line then fails.
            java.net.URL ceScriptsURL = getClass().getResource(TEMPLATES_RESOURCE_DIR + "/scripts/" + scriptName);

            InputStream eachScriptIS = ceScriptsURL.openConnection().getInputStream(); 
            FileUtils.copyInputStreamToFile(eachScriptIS, eachScript);            
            String entryHeader = ceXccdfEntryHeader.replace("__FILENAME__", eachScript.getName());
            // Append mode: running again on the same output path adds another full set of entries
            // after the old ones.
            FileUtils.writeStringToFile(allXccdfCEScripts, entryHeader,
                                        StandardCharsets.UTF_8.name(), true);
            String eachScriptContents =
                FileUtils.readFileToString(eachScript, StandardCharsets.UTF_8.name());
            FileUtils.writeStringToFile(allXccdfCEScripts, eachScriptContents,
                                        StandardCharsets.UTF_8.name(), true);
            FileUtils.writeStringToFile(allXccdfCEScripts, ceXccdfEntryFooter,
                                        StandardCharsets.UTF_8.name(), true);
        }
        String allXccdfCEScriptsContents =
            FileUtils.readFileToString(allXccdfCEScripts, StandardCharsets.UTF_8.name());

        m_log.info("Finished creating xccdfFramework CE file in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/ce/");


    }

    /**
     * Builds the benchmark CE file from a header template whose placeholders are filled from the
     * file name and scapVersion. The compressed datastream is then appended, followed by a closing
     * footer written here. The template must leave a CDATA section and the enclosing elements open
     * for that footer to close.
     */
    private void generateCEBenchmark(String xccdfcontents) throws IOException {
        File benchmarkTmplDest =
                new File(this.templatesPath + "/" + "CEBenchmarkHeaderTemplate.tmpl");
        m_log.info("benchmark CE resource path = " +
                           getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                                  "CEBenchmarkHeaderTemplate.tmpl").getPath());
        InputStream benchmarkTmplSource =
                getClass().getResource(TEMPLATES_RESOURCE_DIR + "/" +
                                       "CEBenchmarkHeaderTemplate.tmpl").openConnection().getInputStream();
        FileUtils.copyInputStreamToFile(benchmarkTmplSource, benchmarkTmplDest);

        String benchmarkfiletest =
            FileUtils.readFileToString(benchmarkTmplDest, StandardCharsets.UTF_8.name());
        // Logs the first 100 characters; a template shorter than that makes substring throw before
        // any output is written.
        m_log.info("benchmark file header = " +
                           benchmarkfiletest.substring(0, 100));


        // Fixed file name, overwritten on each run; importBenchmarkCE reads the same name back.
        File benchmarkCEScapout =
                new File(gccomplianceOutputPath + "/gccompliance/stig/ce/" +
                         "benchmark.xccdf_org.confext.xml");

        FileUtils.copyFile(benchmarkTmplDest, benchmarkCEScapout);

        // "__BENCHMARKBASE__" is the benchmark filename with the scap version added
        // "__BENCHMARK_ENCODED_BASE__" is the name of the encoded benchmark file
        // "__BENCHMARK_FILENAME_WO_EXT_WO_VERSION__" is the base filename without the scap version
        // "__VERSION__" is just the scap version

        Utils.sed(benchmarkCEScapout, Pattern.compile("__BENCHMARK_FILENAME_WO_EXT__"),
                  this.getBenchmarkFilenameForCE());
        Utils.sed(benchmarkCEScapout, Pattern.compile("__BENCHMARK_ENCODED_BASE__"),
                  this.getEncodedBenchmarkFilename());
        // No placeholder name occurs inside another. The long one has a single underscore before
        // WO_VERSION__, so neither __VERSION__ nor __BENCHMARK_FILENAME_WO_EXT__ matches within
        // it, and the order of these calls does not matter.
        Utils.sed(benchmarkCEScapout, Pattern.compile("__BENCHMARK_FILENAME_WO_EXT_WO_VERSION__"),
                  this.getBenchmarkFilenameWOVersionForCE());
        Utils.sed(benchmarkCEScapout, Pattern.compile("__VERSION__"), this.getScapVersion());
        Utils.sed(benchmarkCEScapout, Pattern.compile("__BENCHMARKBASE__"),
                  this.getCEBenchmarkFilenameWithAddedVersion());
        // The contents placeholder is emptied rather than filled, because the encoded data is
        // appended to the file's end instead.
        Utils.sed(benchmarkCEScapout,
                  Pattern.compile("__BENCHMARK_FILE_CONTENTS__"), "");

        // The zip entry takes the versioned name, for example "ssg-ol7-ds146.xml" for base
        // "ssg-ol7-ds" and version "146".
        String xccdf_compressed = compressAndEncode(xccdfcontents, this.getCEBenchmarkFilenameWithAddedVersion());
        FileUtils.writeStringToFile(benchmarkCEScapout, xccdf_compressed,
                                    StandardCharsets.UTF_8.name(), true);
        
        // Closes the CDATA, then SCRIPT_CONTENTS, SCRIPT, CCS, METADATA and METADATAS, in reverse
        // order of opening.
        String benchmarkFooter = "]]>\n        </SCRIPT_CONTENTS>\n      </SCRIPT>\n    </CCS>\n  </METADATA>\n</METADATAS>";
        FileUtils.writeStringToFile(benchmarkCEScapout, benchmarkFooter,StandardCharsets.UTF_8.name(),true);                            



        m_log.info("Finished creating Benchmark CE file in $INSTANCE_HOME/sysman/tmp/scapupload/gccompliance/stig/ce/");
    }

    /**
     * Expects the generated tree under tempLoc/scapupload, so generation must have used that
     * folder as its output path. The doubled slash in the path is collapsed by java.io.File.
     * Failures are logged and rethrown unchanged.
     */
    public void importPluginContentFile(File tempLoc, Connection m_conn) throws Exception {
        m_log.info("Importing Plugin Content File");
        try {
            File pluginXmlFile =
                new File(tempLoc.getAbsolutePath() + "/scapupload/" + "/gccompliance" +
                         "/scapPlugin.xml");
            m_log.info("Scap Plugin file is = " + pluginXmlFile.getAbsolutePath());
            CsgImport csgImport = new CsgImport();
            // Hands the generated plugin file to CsgImport, which reads the referenced standard,
            // CE and rule files through the entities declared in it.
            csgImport.doImport(m_conn, true, pluginXmlFile, false, null);
            m_log.info("after calling doImport");
        }
        catch (Exception e) {
            m_log.info("Exception in Upload doImport" + e.getMessage());
            m_log.log(Level.SEVERE, "Exception in Upload doImport ", e);
            throw e;
        }
    }

    /**
     * Imports the generated benchmark CE file unless metadata with its UI name is already stored.
     * The name comes from METADATA_UI_NAME inside the file. Errors are logged and rethrown as they
     * are.
     */
    public void importBenchmarkCE(File tempLoc, Connection m_conn) throws Exception {
        m_log.info("Importing Benchmark Content File");
        try {
            File pluginXmlFile =
                new File(tempLoc.getAbsolutePath() + "/scapupload/" + "/gccompliance/stig/ce/" +
                         "benchmark.xccdf_org.confext.xml");
            m_log.info("Scap Benchmark xccdf file is = " + pluginXmlFile.getAbsolutePath());
            // The file is opened twice because checkBenchmark consumes one stream, and the import
            // needs a fresh stream read from the start; try-with-resources closes both.
            try (InputStream is =
                new FileInputStream(pluginXmlFile);
            FileInputStream fileIS =
                new FileInputStream(pluginXmlFile)) {
            String benchmarkXMLName = checkBenchmark(fileIS);
            boolean xmlInDB = getBenchmarkFromDB(m_conn, benchmarkXMLName);
            
            // An already-stored name ends the import quietly, so uploading the same benchmark
            // twice imports its CE metadata only once.
            if (xmlInDB) {
                m_log.info("Benchmark with name " + benchmarkXMLName + " already in configuration extensions. Ending Import...");
            } else {
                // The cast requires an Oracle JDBC connection; any other Connection throws
                // ClassCastException, which the outer catch logs and rethrows.
                OracleConnection oraConn = (OracleConnection)m_conn;
                MetadataRegistry.importCCSmetadataIntoRepository(oraConn,is,
                                                                false,
                                                                CCSMetadata.PARSER_OPTION.FAIL_ON_CONFLICTS,
                                                                CCSMetadata.REGISTER_VERSION_OPTIONS.IMPORT_BASED_ALG,
                                                                CCSMetadata.AUTHOR_TYPE.C,
                                                                null, 
                                                                false);
                m_log.info("after calling doImport for benchmark");
            }
            }            
        }
        catch(Exception e) {
            m_log.info("Exception in Upload doImport benchmark" + e.getMessage());
            m_log.log(Level.SEVERE, "Exception in Upload doImport benchmark", e);
            throw e;
        }
    }
    
    /**
     * Returns the text of the first child node of the first METADATA_UI_NAME element, for example
     * "xccdfFramework". It returns null when the element is missing or empty, or when parsing
     * fails. On a failed parse, the stack trace goes to standard error instead of the log.
     */
    public String checkBenchmark(FileInputStream is) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

        try {
              // do not resolve external entities while reading the benchmark file
              try {
                  factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                  factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              } catch (Exception featureEx) {
                  m_log.info("XML parser does not support disabling external entities");
              }
              DocumentBuilder builder = factory.newDocumentBuilder();
              Document doc = builder.parse(is);
            Element element  = doc.getDocumentElement();
              // getElementsByTagName searches the whole tree in document order, so the first
              // METADATA_UI_NAME anywhere in the file wins.
              NodeList list = element.getElementsByTagName("METADATA_UI_NAME");
              if(list != null && list.getLength() > 0) {
                  NodeList subList  = list.item(0).getChildNodes();

                  if(subList != null && subList.getLength() > 0) {
                    // getNodeValue gives the text of a text node; if the first child were an
                    // element, this would return null.
                    return subList.item(0).getNodeValue();
                    }
                }
        // Only reached when no name was found: the text of each top-level child is printed to
        // standard output before null is returned.
        NodeList nodes = element.getChildNodes();
        for(int i = 0; i < nodes.getLength(); ++i)
          System.out.println("" + nodes.item(i).getTextContent());
        }
        catch(Exception ex) {
            ex.printStackTrace();
         }

                return null ;
    }
    
    /**
     * True when at least one row has this UI name; an SQL error is logged and reported as false,
     * and the finally block closes the statement and result set on every return.
     */
    public boolean getBenchmarkFromDB(Connection m_conn, String benchmarkXMLName) {
        OracleResultSet rs = null;
        OraclePreparedStatement stmt = null;
        try {
            
          stmt = (OraclePreparedStatement)m_conn.prepareStatement(BENCHMARK_SNAP_TYPE);
          stmt.setString(1, benchmarkXMLName);

          rs = (OracleResultSet)stmt.executeQuery();

          if(rs.next())
          {
            return true;
          }
          else {
                return false;
            }
        } catch(SQLException e){
            m_log.severe("SQL ERROR: CS STANDARD METDATA", e);
            m_log.info("SQL ERROR: CS STANDARD METDATA", e);
            return false;
        } finally
        {
          JDBCUtil.close(rs);
          JDBCUtil.close(stmt);
        }
        
    }
    
    /**
     * Runs CS_EXISTS for the names in standardInamesList, with author SYSMAN and scapVersion as
     * the version. On a match it stores the name in existingStandard and returns true. An empty
     * list or an SQL error gives false, and the finally block closes the result set and statement.
     */
    public boolean checkIfStandardsExist(Connection m_conn) {
        OracleResultSet rs = null;
        OraclePreparedStatement stmt = null;
        Iterator<String> iterator = this.getStandardInamesList().iterator();
        while (iterator.hasNext()) {
            String csIname = iterator.next();
            try {
                stmt = (OraclePreparedStatement)m_conn.prepareStatement(CS_EXISTS);
                stmt.setString(1, csIname);
                stmt.setString(2, "SYSMAN");
                stmt.setString(3, this.scapVersion);

                rs = (OracleResultSet)stmt.executeQuery();

                if(rs.next())
                {
                  RAW csGuid = rs.getRAW("CS_GUID");
                  existingStandard = csIname;
                  m_log.info("Standard with INAME = " + csIname + " and CS_GUID = " + csGuid.stringValue() + " already exists");
                  return true;
                }
                else{
                    return false;
                }
            } catch(SQLException e){
                m_log.severe("SQL ERROR: CS STANDARD METDATA", e);
                m_log.info("SQL ERROR: CS STANDARD METDATA", e);
                return false;
            } finally
            {
              JDBCUtil.close(rs);
              JDBCUtil.close(stmt);
            }
        }
        return false;
    }
    
      /**
       * Collects every CS_INAME row returned by CS_INAMES into a new list; on an SQL error it logs
       * and returns whatever was collected before the failure, possibly an empty list.
       */
      public List<String> getDBStandardsNames(Connection m_conn) {
           OracleResultSet rs = null;
           OraclePreparedStatement stmt = null;
           List<String> existingStandards = new ArrayList<String>();
  
               try {
                   stmt = (OraclePreparedStatement)m_conn.prepareStatement(CS_INAMES);
   
                   rs = (OracleResultSet)stmt.executeQuery();
   
                    while(rs.next())
                    {
                      existingStandards.add(rs.getString("CS_INAME"));
                     // Reads the column a second time for the log line; the list already holds the
                     // value.
                     m_log.info("Standard with INAME = " + rs.getString("CS_INAME") + "added to the list of existing standards");
                      }

               } catch(SQLException e){
                   m_log.severe("SQL ERROR: CS STANDARD METDATA", e);
                   m_log.info("SQL ERROR: CS STANDARD METDATA", e);
                   return existingStandards;
               } finally
               {
                 JDBCUtil.close(rs);
                 JDBCUtil.close(stmt);
               }
           return existingStandards;
    }
    
    public List<String> getStandardInamesList() {
        return standardInamesList;
    }

    public String getExistingStandard() {
        return existingStandard;
    }
    
    public String getScapVersion() {
        return this.scapVersion;
    }
    
    /**
     * Base name plus version, with every hyphen and dot removed. For "ssg-ol7-ds" and version
     * "146" the result is "ssgol7ds146". A version written as "1.3" would add "13".
     */
    public String getBenchmarkFilenameForCE() {
        String filename = this.fileparts[0] + this.scapVersion;
	filename=filename.replace("-","");
	filename=filename.replace(".","");
        return filename;
    }
    
    /**
     * Unlike the CE name, this keeps hyphens and dots, for example "ssg-ol7-ds146-encoded.xml".
     */
    public String getEncodedBenchmarkFilename() {
        String encodedfilename = this.fileparts[0] + this.scapVersion + ENCODED_XML_APPEND;
        return encodedfilename;
    }
    
    /**
     * Same stripping as getBenchmarkFilenameForCE, but without the version, for example
     * "ssgol7ds".
     */
    public String getBenchmarkFilenameWOVersionForCE() {
        String filename = this.fileparts[0];
	filename=filename.replace("-","");
	filename=filename.replace(".","");
        return filename;
    }
    
    /**
     * For bid "xccdf_org.ssgproject.content_benchmark_OL-7", profile
     * "xccdf_org.ssgproject.content_profile_stig" and version "146", the parts give
     * "OL-7STDstig146". With underscores, hyphens and dots removed, the result is
     * "xccdf_ceOL7STDstig146".
     */
    public String getBidPidCEName(String benchmarkid, String profileid) {
        String[] benchmarkidparts = benchmarkid.split("benchmark_");
        String[] profileidparts = profileid.split("profile_");

        // An id without the marker splits into one element, so its part becomes empty instead of
        // throwing; the name then rests on the other part and the version.
        String bidsfx = (benchmarkidparts.length>1) ? benchmarkidparts[1] : "";
        String pidsfx = (profileidparts.length>1) ? profileidparts[1] : "";
        
        String bidpidversion = (bidsfx + "STD" + pidsfx + this.scapVersion).replace("_","").replace("-","").replace(".","");
        return "xccdf_ce" + bidpidversion;
    }
    
    /**
     * Produces the text appended to the benchmark CE file: a one-entry zip archive of the
     * datastream, Base64-encoded. Base64 output is plain ASCII, so turning it back into a String
     * does not depend on the platform charset for its characters.
     */
    private String compressAndEncode(String xccdfcontents, String filename) throws IOException {
        // The text is encoded as UTF-8 before compression, independent of the JVM encoding.
        return new String(Base64.getEncoder().encode(compress(xccdfcontents.getBytes(StandardCharsets.UTF_8),filename)));
    }
    
    /**
     * Builds a complete zip archive in memory holding one deflated entry with the given name; the
     * returned bytes are the whole archive.
     */
    private static byte[] compress(final byte[] data, String filename) throws IOException {
        final ByteArrayOutputStream byteStream =
          new ByteArrayOutputStream();

        // Every entry uses DEFLATED at the highest compression level, trading speed for a smaller
        // embedded payload.
        final ZipOutputStream zip = new ZipOutputStream(byteStream);
        zip.setMethod(ZipOutputStream.DEFLATED);
        zip.setLevel(Deflater.BEST_COMPRESSION);

        final ZipEntry entry = new ZipEntry(filename);
        entry.setMethod(ZipOutputStream.DEFLATED);
        // The entry records the uncompressed length, for example 2048 for a 2048-byte datastream.
        entry.setSize(data.length);

        zip.putNextEntry(entry);

        zip.write(data, 0, data.length);
        zip.closeEntry();

        zip.flush();
        // close finishes the archive, including its central directory, so toByteArray must come
        // after it to get a readable zip.
        zip.close();

        return byteStream.toByteArray();
    }   
    
    /**
     * Keeps the original characters, for example "ssg-ol7-ds146.xml"; this is both the zip entry
     * name and the __BENCHMARK_FILE__ value in each profile CE.
     */
    private String getCEBenchmarkFilenameWithAddedVersion() {
        return this.fileparts[0] + this.scapVersion + ".xml";
    }

    /**
     * Resolves a name under a base directory and refuses any result outside it. Canonical paths
     * collapse "." and ".." and follow symbolic links, and they work even if the directory does
     * not exist yet.
     */
    private static File resolveInside(String baseDir, String name) throws IOException {
        File base = new File(baseDir);
        File file = new File(base, name);
        String basePath = base.getCanonicalPath();
        // The separator check rejects the base itself and sibling folders with a longer name. With
        // base "/out/stig/rules/", the name "../../x.xml" resolves to "/out/x.xml" and throws.
        if (!file.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }
}
