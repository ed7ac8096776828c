/*
 * Reads and writes OMS properties in the repository through ManagePropertyInstance, reads local
 * config files, compares version and OS strings, and adds jars to the system class loader.
 * getOmsProperties returns both a bare-name map and a "module:name" map.
 * setOmsPropertiesWithModule and getModuleProperties take that second form, so the three methods
 * rely on the same key format. Repository writers resolve an OMS id from the instance home before
 * each batch and commit once at the end. The only shared state is a fixed set of modules whose
 * missing files are tolerated.
 */
package oracle.sysman.emctl.oms;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import oracle.jdbc.OracleConnection;
import oracle.sysman.core.common.omsproperties.OMSPropertyUtil;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.omsproperties.ManagePropertyInstance;
import oracle.sysman.emSDK.omsproperties.OMSPropertiesUtil;
import oracle.sysman.emSDK.omsproperties.PropertyInstance;
import oracle.sysman.emctl.secure.oms.SecureOMSCmds;
import oracle.sysman.emctl.util.EmctlUtil;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

public class HAUtil {

    /**
     * log4j Logger is a subclass of Category, so this field still offers info, warn and error; it
     * is public, so other classes can log under HAUtil's name.
     */
    public static final Category m_log = Logger.getLogger(HAUtil.class);

    public static final String LOGNAME = "emctl.log";
    public static final String SYSMAN_PWD_VALID_MSG =
        "Sysman password is valid";
    public static final String SYSMAN_PWD_INVALID_MSG =
        "Sysman password is invalid";
    public static final String CONN_TO_REPOS_FAILED_MSG =
        "Unable to connect to repository";
    public static final String EMOMS_PROP = "emoms.properties";
    public static final String EMOMSLOG_PROP = "emomslogging.properties";
    public static final String EMKEY_PROP = "emkey.ora";
    public static final String EMGC_PROP = "emgc.properties";

    /**
     * Built once at class load by the helper below and never changed afterwards; it holds only
     * "bip".
     */
    private static final HashSet ignoreMissingFiles = getIgnoredMissingFiles();
    private static HashSet getIgnoredMissingFiles()
    {
      // modules for which missing files are tolerated
      HashSet modules = new HashSet();
      modules.add ("bip");
      return modules;
    }

    /**
     * On a Unix host, oh "/opt/oms" gives "/opt/oms/sysman/log/emctl.log"; oh is not checked, and
     * null concatenates as the text "null".
     */
    public static String getLogLoc(String oh) {
        return oh + File.separator + "sysman" + File.separator + "log" +
            File.separator + LOGNAME;
    }

    /**
     * Returns true only when a repository connection can be opened with this password; any failure
     * is logged and reported as false, never thrown. The connection opened here is closed before
     * this method returns.
     */
    public static boolean verifyReposPwd(String ih,
                                          char[] reposPwd) throws Exception {

        boolean isPwdVerified = false;
        OracleConnection reposConn = null;
        try {
            // Success is judged only by this call returning without an exception; the connection
            // is then used for nothing but closing.
            reposConn = EmctlUtil.getReposConn(ih, reposPwd);
            m_log.info(SYSMAN_PWD_VALID_MSG);
            isPwdVerified = true;

        } catch (Exception e) {
            m_log.error(CONN_TO_REPOS_FAILED_MSG, e);
            isPwdVerified = false;

        } finally {
            try {
                // Closing in finally keeps the test connection from staying open on either path; a
                // close failure is only logged, so it cannot change the result.
                if (reposConn != null)
                    reposConn.close();
            } catch (Exception e) {
                m_log.error("Failed to close repository connection", e);
            }
        }

        return isPwdVerified;
    }

    public static void setOmsProperties(String ih, Connection conn,
                                        Properties props) throws Exception {

        // The OMS id comes from the instance home's OMS name and is resolved once for the whole
        // batch.
        int omsId = getOmsId(ih, conn);
        ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();

        if (conn != null) {
            Enumeration e = props.propertyNames();
            while (e.hasMoreElements()) {
                String pName = (String)e.nextElement();
                String pVal = props.getProperty(pName);
                // The id written is whatever getPropOmsID returns for this name, given omsId and
                // the connection, rather than omsId itself.
                mpi.setProperty(conn, pName, pVal,
                                OMSPropertyUtil.getPropOmsID(pName, omsId,
                                                             conn));
            }
            // There is one commit after the loop: if any setProperty throws, this line is skipped
            // and the earlier writes stay uncommitted on the caller's connection.
            conn.commit();
        } else {
            throw new Exception("Repos connection is null");
        }

    }

    // Like setOmsProperties, but each key also carries its module.
    public static void setOmsPropertiesWithModule(String ih, Connection conn,
                                        Properties props) throws Exception {

        int omsId = getOmsId(ih, conn);
        ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();

        if (conn != null) {
            Enumeration e = props.propertyNames();
            while (e.hasMoreElements()) {
                String pKey = (String)e.nextElement();
                String pVal = props.getProperty(pKey);
                String[] temp;
                String pName;
                String pModule;
		//property supports for all modules is in the format <module_name>:<pname>=value
                temp = pKey.split(":",2);
                // The split limit of 2 cuts only at the first colon, so "core:a:b" gives module
                // "core" and name "a:b". A key with no colon yields a one-element array, and
                // temp[1] throws ArrayIndexOutOfBoundsException before the commit.
                pName = temp[1];
                pModule = temp[0];
                mpi.setProperty(conn, pName, pVal, pModule,
                                OMSPropertyUtil.getPropOmsID(pName, omsId,
                                                             conn));
            }
            conn.commit();
        } else {
            throw new Exception("Repos connection is null");
        }

    }

    /**
     * Returns null, not an empty set, when props is null. Otherwise it returns a new Properties
     * with only the entries whose module prefix matches, prefix removed: "BIP:x=1" with module
     * "bip" gives x=1, since the match ignores case.
     */
    public static Properties getModuleProperties(Properties props, String module) {
        Properties moduleProps = null;
        if (props != null) {
          moduleProps = new Properties();
          Enumeration e = props.propertyNames();
          while (e.hasMoreElements()) {
            String pKey = (String) e.nextElement();
            String pVal = props.getProperty(pKey);
            String[] temp;
            String pName;
            String pModule;
	    //property supports for all modules is in the format <module_name>:<pname>=value
            temp = pKey.split(":",2);
            // Uses the same first-colon split as setOmsPropertiesWithModule, so any key without a
            // colon throws here too.
            pName = temp[1];
            pModule = temp[0];
            // A null module matches nothing, because equalsIgnoreCase(null) is false, so the
            // result is empty.
            if (pModule.equalsIgnoreCase(module)) {
                moduleProps.setProperty(pName, pVal);
            }
          } //while
        }
        return moduleProps;
    }

    /**
     * Throws when the instance home yields no OMS name; otherwise the numeric id is resolved
     * through the given connection.
     */
    public static int getOmsId(String ih, Connection conn) throws Exception {
        String omsName =
            ManagePropertyInstance.getInstance().getOMSName(ih);
        if (omsName == null) {
            throw new Exception("oms id not found from instance home");
        }
        int omsId = OMSPropertiesUtil.getOmsIDForOmsName(conn, omsName);
        return omsId;
    }

    /**
     * Returns a two-element array. Element 0 maps bare property names to values; element 1 maps
     * "module:name" to the same values, the form setOmsPropertiesWithModule and
     * getModuleProperties expect.
     */
    public static Properties[] getOmsProperties(Connection reposConn,
                                                String ih) throws
        Exception {

        Properties omsProperties = new Properties();
	Properties omsPropertiesWithModule = new Properties();
        try {

            ManagePropertyInstance mpi = ManagePropertyInstance.getInstance();
            HashMap<String, PropertyInstance> omsPropMap =
                mpi.getAllProperties(reposConn, ih);

            // The map's own keys are not used; name and module come from each PropertyInstance. In
            // element 0, a name that appears under several modules keeps whichever value HashMap
            // iteration reaches last.
            Iterator omsKeysIter = omsPropMap.keySet().iterator();
            while (omsKeysIter.hasNext()) {
                String curKey = (String)omsKeysIter.next();
                PropertyInstance curPropInst = omsPropMap.get(curKey);
                String pn = curPropInst.getPropertyName();
                String pv = curPropInst.getPropertyValue();
		String pm = curPropInst.getPropertyModule();
                // Properties extends Hashtable, which rejects null values, so a missing value is
                // stored as an empty string.
                if (pv == null)
                    pv = "";
                omsProperties.setProperty(pn, pv);
		// A null module concatenates as the text "null", giving the key "null:name".
		omsPropertiesWithModule.setProperty(pm+":"+pn, pv);
            }
        }
        catch (Exception e) {
            // Any failure is logged and rethrown as a new Exception carrying only the original
            // message text.
            m_log.error("Failed to get oms properties from repository: " +
                        e.getMessage());
            throw new Exception("Failed to get oms properties from repository: " +
                                e.getMessage());
        }
        return new Properties[]{omsProperties, omsPropertiesWithModule};
    }


    /**
     * Passes only when versionStr exactly and case-sensitively equals the coreVersion read from
     * emVersion.xml under oh. A null versionStr, a mismatch or a read failure all give false, and
     * only a pass is printed to standard output.
     */
    public static boolean omsVersionCheck(String oh, String versionStr) {
        boolean result = false;

        m_log.debug("Checking oms version compatibility...");
        if (versionStr != null) {
            try {
                if (versionStr.equals(getOMSVersion(oh))) {
                    result = true;
                    m_log.debug("OMS version check passed.");
                    System.out.println("OMS version check passed.");
                }
            } catch (Exception e) {
                m_log.error("getOMSversion failed: " + e.getMessage());
                result = false;
            }
        }

        return result;
    }

    /**
     * Compares only the first space-separated word of each OS name, ignoring case. "Linux x86"
     * against a local "Linux" passes, and so does "Windows 10" against "Windows Server". A null
     * osStr gives false.
     */
    public static boolean osCheck(String osStr) {
        boolean result = false;

        m_log.debug("Checking OS compatibility...");
        if (osStr != null) {
            String[] expOsname = osStr.split(" ");
            String[] locOsname = System.getProperty("os.name").split(" ");
            if (expOsname[0].toUpperCase().equals(locOsname[0].toUpperCase())) {
                result = true;
                m_log.debug("OS check passed.");
                System.out.println("OS check passed.");
            }
        }

        return result;
    }


    /**
     * Reads emVersion.xml as plain text, not as parsed XML. The version comes from the first
     * trimmed line that starts with coreVersion and has a non-empty value after its first "=".
     * Returns "" if no such line exists.
     */
    public static String getOMSVersion(String oh) throws Exception {
        String omsversion = "";

        String versionFileName =
            oh + File.separator + "sysman" + File.separator + "config" +
            File.separator + "emVersion.xml";
        String verTag = "coreVersion";
        String line = null;
        String[] temp;
        BufferedReader bir = null;

        try {
            bir = new BufferedReader(new FileReader(versionFileName));
            while ((line = bir.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0)
                    continue;
                if (line.startsWith(verTag)) {
                    // A coreVersion line with no "=" leaves temp with one element, so temp[1]
                    // throws and surfaces as the wrapped exception below.
                    temp = line.split("=",2);

                    if (temp[1].length() > 0) {
                        // Drops the first and last characters, which strips surrounding quotes:
                        // coreVersion="1.2" gives temp[1] "\"1.2\"" and the version 1.2. A
                        // one-character value makes substring throw.
                        omsversion =
                                temp[1].substring(1, temp[1].length() - 1);
                        break;    // no need to continue
                    }
                }
            }
            //close br
            bir.close();
            // Nulling after the explicit close stops the finally block from closing the reader a
            // second time.
            bir = null;

        } catch (Exception e) {
            // Every failure, including a missing file, is rethrown with the original exception
            // attached as its cause.
            throw new Exception("Error while retrieving oms version", e);
        } finally {

            //close br
            try {
                if (bir != null)
                    bir.close();
            } catch (Exception e) {
                ;
            }
        }

        return omsversion;
    }

    /**
     * Loads key=value text with Properties.load. The stream is closed in finally, and open or read
     * errors propagate to the caller.
     */
    public static Properties readProperties(String propFileLoc) throws IOException,
                                                                FileNotFoundException {
        Properties props = new Properties();
        FileInputStream propIS = null;
        try {
            File propFile = new File(propFileLoc);
            propIS = new FileInputStream(propFile);
            props.load(propIS);
        } finally {
            if (propIS != null)
                propIS.close();
        }
        return props;
    }

    /**
     * Same pattern as readProperties but parses the Properties XML format with loadFromXML, which
     * fails on plain key=value files.
     */
    public static Properties readXML(String xmlFileLoc) throws IOException,
                                                       FileNotFoundException {
        Properties props = new Properties();
        FileInputStream propIS = null;
        try {
            File propFile = new File(xmlFileLoc);
            propIS = new FileInputStream(propFile);
            props.loadFromXML(propIS);
        } finally {
            if (propIS != null)
                propIS.close();
        }
        return props;
    }

    /**
     * The file name is resolved under the sysman config directory that SecureOMSCmds derives from
     * oh.
     */
    public static Properties getEmProperties(String oh,
                                             String propFilename) throws IOException, FileNotFoundException {
        String emPropLoc =
            SecureOMSCmds.getSysmanConfigLoc(oh) + File.separator + propFilename;

        Properties emProperties = new Properties();
        FileInputStream emPropIS = null;
        try {
            File emPropFile = new File(emPropLoc);
            emPropIS = new FileInputStream(emPropFile);
            emProperties.load(emPropIS);
        } finally {
            if (emPropIS != null)
                emPropIS.close();
        }
        return emProperties;
    }

    public static void saveEmProperties(String oh, Properties emProps,
                                        String emPropType) throws IOException, Exception {
        // Only emoms.properties and emomslogging.properties may be written; any other name, or
        // null, throws before any file is opened.
        String[] emTypesSupported = { EMOMS_PROP, EMOMSLOG_PROP };
        List emTypesSup = Arrays.asList(emTypesSupported);
        if (emTypesSup.contains(emPropType)) {
            String propLoc =
                SecureOMSCmds.getSysmanConfigLoc(oh) + File.separator +
                emPropType;
            FileOutputStream fos = null;

            try {
                // Truncates and rewrites the whole file. store adds a date comment line and writes
                // entries in no fixed order, so earlier comments and line order are not kept.
                fos = new FileOutputStream(new File(propLoc));
                emProps.store(fos, null);
            } finally {
                if (fos != null)
                    fos.close();
            }
        } else {
            throw new Exception("Saving of this type of property is not supported :" +
                                emPropType);
        }
    }

    public static void addJarsInClassLoader(String oh, String jarfiles) throws Exception {

        // Outside a standalone run the method returns at once and loads nothing.
        if (!"standalone".equals(AboutApplicationUtil.getApplicationType())) {
            m_log.info ("Running inside container. Skipping loading JAR files ..");
            return;
        }
        if (jarfiles ==null || jarfiles.length() == 0) {
                if(m_log.isInfoEnabled())
                m_log.info ("No jar file to load");
            return;
        }
        // Entries are semicolon-separated paths resolved relative to oh. For
        // "lib/a.jar;lib/b.jar", each is checked under oh, and missing ones are logged and
        // skipped.
        String[] files = jarfiles.split(";");
        for (String file : files) {
            File f = new File(oh, file);
            if (!f.exists()) {
                m_log.info ("Jar file " + f.getAbsolutePath() + " does not exist. Skipping...");
                continue;
            }
            // Requires the system class loader to be a URLClassLoader; the cast sits outside the
            // try, so a ClassCastException propagates unwrapped.
            URLClassLoader sysloader =
                (URLClassLoader)ClassLoader.getSystemClassLoader();

            Class sysclass = URLClassLoader.class;
            Class[] parameters = new Class[] { URL.class };

            try {
                // addURL is protected, so it is reached through reflection with setAccessible. The
                // first jar that cannot be added stops the loop, and jars added before it stay on
                // the class path.
                Method method = sysclass.getDeclaredMethod("addURL", parameters);
                method.setAccessible(true);
                method.invoke(sysloader, f.toURI().toURL());
                if(m_log.isInfoEnabled())
                    m_log.info ("Added jar " + f.getAbsolutePath() + " to classpath");
            } catch (Throwable t) {
                m_log.warn ("Error setting the custom jar files");
                throw new Exception ("Error, could not add " + f.getAbsolutePath()
                                        + " to system classloader", t);
            }
        }
    }

   public static boolean canIgnoreMissingFile (String module)
   {
       // Matches exactly and case-sensitively against the fixed set, so "bip" is tolerated and
       // "BIP" is not.
       if (ignoreMissingFiles.contains (module))
       {
          m_log.info ("Missing files can be ignored for module " + module);
          return true;
       }
       return false;
   }
}
