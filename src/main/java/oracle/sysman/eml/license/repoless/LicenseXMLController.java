/*
 * Reads and writes the license XML files for one EM instance through a single shared instance,
 * with every public method synchronized on it. Licensable target types and license definitions are
 * read from the integration config directory: every file matching a name pattern is parsed into
 * one map. Licensed targets and license confirmations live in a "license" subdirectory of the
 * instance sysman directory. On read, that subdirectory and a missing file are first created, the
 * file is seeded from a template in the config directory, and then it is parsed. Each read stores
 * the file's version attribute, which the matching write method puts back into the file it
 * regenerates.
 */
package oracle.sysman.eml.license.repoless;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.xml.XmlPrintWriter;
import oracle.sysman.emSDK.xml.XmlUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Callers obtain the single instance through getInstance, because the constructor is private.
 */
public class LicenseXMLController
{
    private static String FILE_NAME_LICENSABLE_TARGETS_START = "licensableTargetTypes_";
    private static String FILE_NAME_LICENSABLE_TARGETS_END = ".xml";
    private static String FILE_NAME_LICENSE_DEFINITIONS_START = "licenseDefinitions_";
    private static String FILE_NAME_LICENSE_DEFINITIONS_END = ".xml";
    private static String FILE_NAME_LICENSE_TARGETS = "licensedTargets.xml";
    private static String FILE_NAME_LICENSE_CONFIRMATIONS = "licenseConfirmation.xml";
    private static String TEMPLATE_LICENSE_TARGETS = "licensedTargetsTemplate.xml";
    private static String TEMPLATE_LICENSE_CONFIRMATION = "licenseConfirmationTemplate.xml";
    /**
     * Subdirectory name that checkLicenseDirExists appends to the sysman directory.
     */
    private String LICENSE_DIR = "license";

    /**
     * Cached integration directory; it stays null until the first read method calls initConfigDir
     * and is never reset afterwards.
     */
    private String configDir = null;
    /**
     * Each version field holds the version attribute from the last read of its file; the write
     * methods emit licenseTargetsFileVersion and licenseConfirmationFileVersion, so a write before
     * its matching read emits a null version.
     */
    private String licensableTargetTypesFileVersion = null;
    private String licenseDefinitionsFileVersion = null;
    private String licenseTargetsFileVersion = null;
    private String licenseConfirmationFileVersion = null;

    private static final Log4jLogger m_log = Log4jLogger.getInstance(LicenseXMLController.class);
    private static LicenseXMLController _instance = null; 

    private LicenseXMLController()
    {
                             
    }
    
    /**
     * Lazy creation runs under the class lock, so concurrent first calls still get one instance.
     */
    public static synchronized LicenseXMLController getInstance()
    {
        if( _instance == null) {
            _instance = new LicenseXMLController();
        } 
        return _instance;
        
    }

    /**
     * Throwing on a null directory keeps the read methods from building a File from a null path.
     */
    private void initConfigDir(ServletContext context)
    {
        ConfigManager mgr = ConfigManager.getInstance();
        configDir = mgr.getIntgDirectory();
        if(configDir == null) {
            throw new IllegalStateException("ConfigManager is not initialized properly.");
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("The config directory path:: "  + configDir);
        }

    }
    
    /**
     * Getter for the LicensableTargets 
     * @return Hashtable containing the Licensable Target details
     */
    public synchronized Hashtable readLicensableTargetTypes(ServletContext context) {
        
        Hashtable targetTypeMap = null;
        // One handler serves all matching files, so entries from every licensableTargetTypes_*.xml
        // accumulate into one map, and the version comes from whatever the handler holds after the
        // last file.
        LicensableTargetTypesHandler handler = new LicensableTargetTypesHandler();
        if(configDir == null) {
            initConfigDir(context);
        }
        File configDirectory = new File(configDir);
        // File.list returns null when the path is not a readable directory; nothing is then parsed
        // and the handler's map is returned as it stands.
        String[] fileList = configDirectory.list();
        if(fileList != null) {
            int fileNo = fileList.length;
            String fileName = null;
            for(int i = 0; i < fileNo; i++) {
                fileName = fileList[i];
                // For example, "licensableTargetTypes_db.xml" matches but
                // "licensableTargetTypes_db.xml.bak" does not; File.list gives no fixed order, so
                // files are parsed in no guaranteed order.
                if(fileName.startsWith(FILE_NAME_LICENSABLE_TARGETS_START) && 
                   fileName.endsWith(FILE_NAME_LICENSABLE_TARGETS_END)) {
                    if(m_log.isDebugEnabled()) {
                        m_log.debug("Parsing file from in WEB-INF:  "  + fileName);
                    }
                    parseXMLFile(configDir, fileName, handler);                    
                }                
            }
        }
        targetTypeMap = handler.getLicensableTargetTypesList();
        if(m_log.isDebugEnabled()) {
            m_log.debug("Size of Licensable Target Types: "  + targetTypeMap.size());
        }
        licensableTargetTypesFileVersion = handler.getXMLFileVersion();
        return targetTypeMap;
    }
    
    /**
     * Getter for the licensable definitions
     * @return Hashtable containing the Licence definitions
     */
    public synchronized Hashtable readLicenseDefinitions(ServletContext context) {
        Hashtable licenseDefinitionsMap = new Hashtable();
        // As with target types, one handler collects every licenseDefinitions_*.xml file into a
        // single map.
        LicenseDefinitionsHandler handler = new LicenseDefinitionsHandler();
        if(configDir == null) {
            initConfigDir(context);
        }
        File configDirectory = new File(configDir);
        if(configDirectory != null ) {
            String[] fileList = configDirectory.list();
            if(fileList != null) {
                int fileNo = fileList.length;
                String fileName = null;
                for(int i = 0; i < fileNo; i++) {
                    fileName = fileList[i];
                    if(fileName.startsWith(FILE_NAME_LICENSE_DEFINITIONS_START) && 
                            fileName.endsWith(FILE_NAME_LICENSE_DEFINITIONS_END)) {
                        if(m_log.isDebugEnabled()) {
                            m_log.debug("Parsing file from in WEB-INF:  "  + fileName);
                        }
                        parseXMLFile(configDir, fileName, handler);
                    }
                }
            }
        }
        
        // The empty map created above is replaced by the handler's own map.
        licenseDefinitionsMap = handler.getLicenseDefinitions();
        if(m_log.isDebugEnabled()) {
            m_log.debug("Size of Licensable Definitionss: "  + licenseDefinitionsMap.size());
        }
        licenseDefinitionsFileVersion = handler.getFileVersion();        
        return licenseDefinitionsMap;
    }
    
    /**
     * Getter for the Licensed Targets 
     * @return Hashtable containing the Licensed Targets
     */
    public synchronized Hashtable readLicenseTargets(ServletContext context) {
        
        Hashtable licenseTargets = new Hashtable();
        LicensedTargetHandler handler = new LicensedTargetHandler();
        if(configDir == null) {
            initConfigDir(context);
        }
        // Licensed targets are kept under the instance sysman directory, while configDir is still
        // needed as the location of the template file.
        String dir = ConfigManager.getSysmanDirForInstance();
        if(dir == null) {
            throw new IllegalStateException("ConfigManager is not initialized properly.");
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("readLicenseTargets:dir: "  + dir);
        }
        // Order matters: the directory must exist before the file can be seeded, and the file must
        // exist before parsing, since parseXMLFile skips missing files.
        String licensePath = checkLicenseDirExists(dir);
        checkFileExists(licensePath, configDir, FILE_NAME_LICENSE_TARGETS, TEMPLATE_LICENSE_TARGETS);
        parseXMLFile(licensePath, FILE_NAME_LICENSE_TARGETS, handler);
        
        // Keys are target name and target type concatenated, as built by LicensedTargetHandler.
        licenseTargets = handler.getLicensedTargets();
        if(m_log.isDebugEnabled()) {
            m_log.debug("Size of Licensable Definitionss: "  + licenseTargets.size());
        }
        licenseTargetsFileVersion = handler.getFileVersion();  
        return licenseTargets;
    }
    
    /**
     * Getter for License Confirmations
     * @return  Hashtable containing the License Confirmations
     */
    public synchronized Hashtable readLicenseConfirmation(ServletContext context) {
        
        Hashtable licenseConfirmations = new Hashtable();
        LicenseConfirmationHandler handler = new LicenseConfirmationHandler();
        if(configDir == null) {
            initConfigDir(context);
        }
        String dir = ConfigManager.getSysmanDirForInstance();
        if(dir == null) {
            throw new IllegalStateException("ConfigManager is not initialized properly.");
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("readLicenseTargets:dir: "  + dir);
        }
        String licensePath = checkLicenseDirExists(dir);
        // Seeded from licenseConfirmationTemplate.xml in the config directory when the file is
        // absent.
        checkFileExists(licensePath, configDir, FILE_NAME_LICENSE_CONFIRMATIONS, TEMPLATE_LICENSE_CONFIRMATION);
        parseXMLFile(licensePath, FILE_NAME_LICENSE_CONFIRMATIONS, handler);
        
        licenseConfirmations = handler.getLicenseConfirmations();
        if(m_log.isDebugEnabled()) {
            m_log.debug("Size of Licensable Confirmations: "  + licenseConfirmations.size());
        }
        licenseConfirmationFileVersion = handler.getFileVersion();  
        return licenseConfirmations;
    }
    
    /**
     * Checks whether the license sub directory exists under the sysman directory,
     * creating it if needed
     * @param dir Full path of the sysman directory
     * @return   Path of the license directory
     */
    private synchronized String checkLicenseDirExists(String dir) {
        
        // For example, "/em/sysman" becomes "/em/sysman/", giving "/em/sysman/license".
        if (!dir.endsWith(File.separator))
            dir = dir + File.separator;
        
        String licensePath = dir + LICENSE_DIR;
        File licenseDirectory = new File(licensePath);

        if (!licenseDirectory.exists()) {
            // mkdir creates only the last path component, so a missing sysman directory also ends
            // in this RuntimeException.
            if (!licenseDirectory.mkdir()) {
                throw new RuntimeException("Could not make directory " + licenseDirectory.getAbsolutePath());
            }
        }
        // The returned path ends with a separator so callers can append a file name directly.
        return licensePath + File.separator;
    }
    
    /**
     * Checks if the xml file exists or not
     * @param fileDir   XML File Path
     * @param tmplDir   Template file Path
     * @param fileName  XML File Name
     * @param tmplFile  Template File Name
     */
    private synchronized void checkFileExists(String fileDir, String tmplDir, String fileName, 
                                              String tmplFile) {

        if (!fileDir.endsWith(File.separator))
            fileDir = fileDir + File.separator;
        
        File xmlFile = new File(fileDir + fileName);

        try {
            // success becomes true only when the file was absent and createNewFile made it; an
            // existing file, even an empty one, is never overwritten.
            boolean success = false;

            if (!xmlFile.exists()) {
                if(m_log.isDebugEnabled()) {
                    m_log.debug("File: "  + fileName + " does not exists, creating a new file");
                }
                success = xmlFile.createNewFile();
            }
    
            if (success) {
                if (!tmplDir.endsWith(File.separator))
                    tmplDir = tmplDir + File.separator;
                File tmpltFile = new File(tmplDir + tmplFile);

                if (!tmpltFile.exists()) {
                    if(m_log.isDebugEnabled()) {
                        m_log.debug("Template file Not found:: "  + tmplFile);
                    }
                    // This IOException is caught by the handler below and only logged, so the
                    // caller goes on to parse whatever file is present.
                    throw new IOException("Template File Not Found:: " + tmplFile);
                }
                InputStream ios = new FileInputStream(tmpltFile);
                OutputStream os = new FileOutputStream(xmlFile);

                // Copies in 1024-byte chunks; read returns -1 at end of stream, which stops the
                // loop.
                byte[] buf = new byte[1024];

                int len;

                while ((len = ios.read(buf)) > 0)
                    os.write(buf, 0, len);

                ios.close();
                os.close();
            }
        } catch (Exception e) {
            m_log.error("Exception : checkFileExists " +  e.getMessage(),e);
        }

    }
        
    /**
     * Parses the XML file based on the diretory path and handler
     */
    private void parseXMLFile(String dir, String fileName, DefaultHandler handler) {
        if(!dir.endsWith(File.separator))
            dir = dir + File.separator;
        File xmlFile = new File(dir + fileName);
        FileInputStream xmlFileStream = null;
        // A missing file is skipped silently, leaving the handler unchanged.
        if(xmlFile.exists()) {
            try {
                if(m_log.isDebugEnabled()) {
                    m_log.debug("Parsing the XML File:: "  + fileName);
                }
                xmlFileStream = new FileInputStream(xmlFile);
                InputSource is = new InputSource(xmlFileStream);
                // A fresh reader per call, with the handler as content handler, so SAX events fill
                // the handler's fields.
                XMLReader xmlReader = XmlUtil.createrXMLReader();
                xmlReader.setContentHandler(handler);
                xmlReader.parse(is);
                
                if(m_log.isDebugEnabled()) {
                    m_log.debug("Parsing done for XML File:: "  + fileName);
                }
            }catch(Exception e) {
                m_log.error("Exception : parseXMLFile " +  e.getMessage(),e);
            } finally {
                try {
                    if(xmlFileStream != null)
                        xmlFileStream.close();
                }catch(IOException e) {
                    m_log.error("Exception : parseXMLFile " +  e.getMessage(),e);
                }
            }
        }
        
    }
    
    /**
     * Writes the License Targets into a XML file
     * @return true if write is successful otherwise false
     */
    public synchronized boolean writeLicensedTargets(ServletContext context, Hashtable licenseTargets) {
        
        boolean writeSuccess = false;
        // Writing needs only the sysman directory, not configDir.
        String dir = ConfigManager.getSysmanDirForInstance();
        if(dir == null) {
            throw new IllegalStateException("ConfigManager is not initialized properly.");
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("readLicenseTargets:dir: "  + dir);
        }
        String licensePath = checkLicenseDirExists(dir);
        // Because licensePath ends with a separator, this gives ".../license/licensedTargets.xml".
        String fileName = licensePath + FILE_NAME_LICENSE_TARGETS;
        XmlPrintWriter writer = null;
        try {
            // PrintWriter(String) creates or truncates the file before anything is printed, so an
            // exception while printing leaves a shortened file.
            writer = new XmlPrintWriter(new PrintWriter(fileName), true);
            if(m_log.isDebugEnabled()) {
                m_log.debug("writing the License Targets into XML File");
            }
            // The version written back is the one captured by the last readLicenseTargets call.
            LicensedTargetHandler.printToXml(writer, licenseTargetsFileVersion, licenseTargets);
            writeSuccess = true;
        }catch(Exception e) {
            m_log.error("Exception : writeLicensedTargets " +  e.getMessage(),e);
            writeSuccess = false;
        }finally {
            if(writer != null)
                writer.close();
        }
        
        return writeSuccess;
    }
    
    /**
     * Writes the License Confirmations into a XML file
     * @return true if write is successful otherwise false
     */
    public synchronized boolean writeLicenseConfirmations(ServletContext context, Hashtable licenseConfirmations) {
        boolean writeSuccess = false;
        String dir = ConfigManager.getSysmanDirForInstance();
        if(dir == null) {
            throw new IllegalStateException("ConfigManager is not initialized properly.");
        }
        if(m_log.isDebugEnabled()) {
            m_log.debug("readLicenseTargets:dir: "  + dir);
        }
        String licensePath = checkLicenseDirExists(dir);
        String fileName = licensePath + FILE_NAME_LICENSE_CONFIRMATIONS;
        XmlPrintWriter writer = null;
        try {
            writer = new XmlPrintWriter(new PrintWriter(fileName), true);
            if(m_log.isDebugEnabled()) {
                m_log.debug("writing the License Confirmations into XML File");
            }
            // The version written back is the one captured by the last readLicenseConfirmation
            // call.
            LicenseConfirmationHandler.printXML(writer, licenseConfirmationFileVersion, licenseConfirmations);
            writeSuccess = true;
        }catch(Exception e) {
            m_log.error("Exception : writeLicensedTargets " +  e.getMessage(),e);
            writeSuccess = false;
        }finally {
            if(writer != null)
                writer.close();
        }
        return writeSuccess;
    }
}
