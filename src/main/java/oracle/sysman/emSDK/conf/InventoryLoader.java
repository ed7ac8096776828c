/*
 * Reads the installer inventory through a standard inventory session and turns its Oracle homes
 * into lists of location strings. It can return every home, or only the homes that hold the
 * central agent component at or above a requested version. The public getters go through
 * getHomeLocations, which opens a session via initInventorySession, walks the inventory's homes
 * and ends that session before returning. Central agent checks go through isCentralAgent, whose
 * answers stay in a static map keyed by location and version. getMessage turns message keys into
 * localized text for the exceptions raised along the way, and main prints the full home listing on
 * the command line.
 */
package oracle.sysman.emSDK.conf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.core.extensibility.util.DeprecatedSince;
import oracle.sysman.oii.oiic.OiicStandardInventorySession;
import oracle.sysman.oii.oiii.OiiiInstallAreaControl;
import oracle.sysman.oii.oiii.OiiiInstallCompInvEntry;
import oracle.sysman.oii.oiii.OiiiInstallInventory;
import oracle.sysman.oii.oiii.OiiiInventoryDoesNotExistException;
import oracle.sysman.oii.oiii.OiiiOracleHomeInfo;
import oracle.sysman.oii.oiii.OiiiVersion;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * Lists inventory homes; agent checks are cached per home location and version for the life of the class.
 */
public class InventoryLoader {
    private static final String CENTRAL_AGENT_NAME = "oracle.sysman.top.agent";
    private static final String COMPS_LOC = "comps.xml";
    private static final String LIST_HOMES = "listhomes";
    private static final Category s_log = Category.getInstance("emSDK.config");
    /**
     * Set by getAllHomes once and reused on later calls, even though each call opens a new
     * session.
     */
    private static OiiiInstallAreaControl m_areaControl = null;
    private static OiiiInstallInventory m_inventory = null;
    /**
     * Keys join the home location, a bar and the version, so location /opt/agent checked against
     * version v is stored as "/opt/agent|v". Values are the Boolean results of isCentralAgent.
     */
    private static HashMap m_homeHasCentralAgentMap = new HashMap();
    /**
     * Resolved once when the class loads, with the default locale. A bundle that cannot be found
     * makes class initialization fail before any method runs.
     */
    private static ResourceBundle s_resBundle = ResourceBundle.getBundle(EmConfigMsg.class.getName(), Locale.getDefault());

    @Deprecated
    @DeprecatedSince(value="12.1.0.1.0")
    public static Vector getCentralAgentsFromInventory(String oraHome, String version) throws IllegalArgumentException, FileNotFoundException, IOException {
        return InventoryLoader.getCentralAgentsFromInventory(version);
    }

    /**
     * An absent inventory gives an empty Vector here, not null, because getHomeLocations returns
     * its empty list in that case.
     */
    public static Vector getCentralAgentsFromInventory(String version) throws IllegalArgumentException, FileNotFoundException, IOException {
        if (s_log.isEnabledFor(Priority.DEBUG)) {
            s_log.debug("Getting Central Agent Home Locations");
        }
        Vector centralAgentHomes = InventoryLoader.getHomeLocations(true, version);
        return centralAgentHomes;
    }

    @Deprecated
    @DeprecatedSince(value="12.1.0.1.0")
    public static Vector getAllHomes() throws IllegalArgumentException, FileNotFoundException, IOException {
        // A missing installer library is reported as FileNotFoundException instead of a class
        // loading error.
        try {
            Class.forName("oracle.sysman.oii.oiic.OiicStandardInventorySession");
        }
        catch (ClassNotFoundException classNotFoundException) {
            String error = InventoryLoader.getMessage("FILE_NOT_FOUND", classNotFoundException.getMessage());
            throw new FileNotFoundException(error);
        }
        OiicStandardInventorySession session = new OiicStandardInventorySession("swemd", "9.0.2.0.0");
        try {
            session.initSession(0);
        }
        catch (OiiiInventoryDoesNotExistException inventoryDoesNotExistException) {
            // No inventory on the host is reported as null here, while getHomeLocations returns an
            // empty Vector.
            return null;
        }
        catch (Exception exception) {
            String error = InventoryLoader.getMessage("OUI_SESSION_INIT_FAILURE", exception.getMessage());
            throw new IOException(error);
        }
        if (null == m_areaControl) {
            m_areaControl = session.getInstallAreaControl();
            m_inventory = m_areaControl.getInstallInventory();
        }
        Vector allHomes = m_inventory.getHomes();
        session.endSession();
        return allHomes;
    }

    /**
     * Returns every home in the order the inventory lists it, with no version filtering.
     */
    public static Vector getAllHomeLocations() throws IllegalArgumentException, FileNotFoundException, IOException {
        if (s_log.isEnabledFor(Priority.DEBUG)) {
            s_log.debug("Getting All Home Locations");
        }
        Vector allHomeLocs = InventoryLoader.getHomeLocations(false, null);
        return allHomeLocs;
    }

    /**
     * For an Oracle home the file sits under inventory/ContentsXML, otherwise directly under
     * ContentsXML of the base directory.
     */
    private static File getOuiFile(boolean isOHome, String baseDir, String file) {
        File dir = new File(baseDir);
        // For example, baseDir "/oh" with file "comps.xml" gives
        // /oh/inventory/ContentsXML/comps.xml when isOHome is true, and /oh/ContentsXML/comps.xml
        // when it is false.
        if (isOHome) {
            dir = new File(dir, "inventory");
        }
        dir = new File(dir, "ContentsXML");
        return new File(dir, file);
    }

    /**
     * A missing message key does not throw; the key and the lookup error text are returned
     * instead.
     */
    static String getMessage(String msgId, Object[] args) {
        String msgStr = null;
        String res = null;
        try {
            msgStr = s_resBundle.getString(msgId);
        }
        catch (MissingResourceException mre) {
            res = msgId + " : " + mre.getMessage();
            return res;
        }
        // With args, the resource text is treated as a MessageFormat pattern, so a text such as
        // "Cannot read {0}" with arg "x" becomes "Cannot read x". Without args, the text is
        // returned unformatted.
        if (args != null) {
            res = MessageFormat.format(msgStr, args);
        } else {
            res = msgStr;
        }
        return res;
    }

    /**
     * Wraps the argument in a one-element array. A null arg still gives a non-null array, so the
     * pattern is always formatted.
     */
    static String getMessage(String msgId, String arg) {
        Object[] args = new Object[]{arg};
        return InventoryLoader.getMessage(msgId, args);
    }

    static String getMessage(String msgId, String arg1, String arg2) {
        Object[] args = new Object[]{arg1, arg2};
        return InventoryLoader.getMessage(msgId, args);
    }

    /**
     * Returns null when no inventory exists; other start failures become IOException.
     */
    private static OiicStandardInventorySession initInventorySession() throws IllegalArgumentException, FileNotFoundException, IOException {
        // Loading the session class up front turns an absent installer library into
        // FileNotFoundException before any session object is built.
        try {
            Class.forName("oracle.sysman.oii.oiic.OiicStandardInventorySession");
        }
        catch (ClassNotFoundException classNotFoundException) {
            String error = InventoryLoader.getMessage("FILE_NOT_FOUND", classNotFoundException.getMessage());
            throw new FileNotFoundException(error);
        }
        OiicStandardInventorySession session = new OiicStandardInventorySession("swemd", "9.0.2.0.0");
        try {
            session.initSession(0);
            return session;
        }
        catch (OiiiInventoryDoesNotExistException inventoryDoesNotExistException) {}
        catch (Exception exception) {
            String error = InventoryLoader.getMessage("OUI_SESSION_INIT_FAILURE", exception.getMessage());
            throw new IOException(error);
        }
        return null;
    }

    /**
     * version is used only when onlyCentralAgents is true, so getAllHomeLocations may pass null.
     */
    private static Vector getHomeLocations(boolean onlyCentralAgents, String myver) throws IllegalArgumentException, FileNotFoundException, IOException {
        // Created before the session is opened, so every early return hands back an empty but
        // non-null Vector.
        Vector homeLocations = new Vector();
        OiicStandardInventorySession session = InventoryLoader.initInventorySession();
        // no inventory on this host: nothing to list
        if (session == null) {
            return homeLocations;
        }
        try {
            OiiiInstallAreaControl areaControl = session.getInstallAreaControl();
            OiiiInstallInventory inventory = areaControl.getInstallInventory();
            Vector allHomes = inventory.getHomes();
            OiiiOracleHomeInfo info = null;
            if (allHomes == null) {
                return homeLocations;
            }
            String homeLocation = null;
            for (int i = 0; i < allHomes.size(); ++i) {
                info = (OiiiOracleHomeInfo)allHomes.elementAt(i);
                homeLocation = info.getLocation();
                // With the filter on, a home is added only when isCentralAgent accepts it;
                // otherwise every home is added. No duplicates are removed, so a location listed
                // twice in the inventory appears twice.
                if (onlyCentralAgents) {
                    if (!InventoryLoader.isCentralAgent(inventory, info, myver)) continue;
                    if (s_log.isEnabledFor(Priority.DEBUG)) {
                        s_log.debug("Adding home location = " + homeLocation);
                    }
                    homeLocations.add(homeLocation);
                    continue;
                }
                if (s_log.isEnabledFor(Priority.DEBUG)) {
                    s_log.debug("Adding home location = " + homeLocation);
                }
                homeLocations.add(homeLocation);
            }
            return homeLocations;
        }
        finally {
            // Ends the session on every exit path.
            session.endSession();
        }
    }

    /**
     * A component counts when its version is at least myver. The cache key is the location together
     * with myver, so each version gets its own result.
     */
    private static boolean isCentralAgent(OiiiInstallInventory inventory, OiiiOracleHomeInfo homeInfo, String myver) {
        String name;
        OiiiInstallCompInvEntry entry;
        boolean retValue = false;
        String homeLocation = homeInfo.getLocation();
        if (s_log.isEnabledFor(Priority.DEBUG)) {
            s_log.debug("Checking home location = " + homeLocation);
        }
        // myver is concatenated as it is, so a null version produces the key "location|null".
        String cacheKey = homeLocation + "|" + myver;
        Boolean homeHasCentralAgent = (Boolean)m_homeHasCentralAgentMap.get(cacheKey);
        if (homeHasCentralAgent != null) {
            return homeHasCentralAgent;
        }
        // Components are fetched by the home's inventory index, and only on a cache miss.
        Vector comps = inventory.getAllCompsVect(homeInfo.getIndex());
        OiiiVersion myVersion = new OiiiVersion(myver);
        // A home with no components, or with no agent entry that passes the version test, leaves
        // retValue false. That false result is cached too.
        for (int i = 0; i < comps.size(); ++i) {
            entry = (OiiiInstallCompInvEntry)comps.elementAt(i);
            name = entry.getCompInstallID().getName();
            OiiiVersion version = entry.getVersion();
            // Skips entries with any other name, and agent entries whose version myVersion is
            // later than. The first agent entry that passes ends the loop.
            if (!name.equals("oracle.sysman.top.agent") || myVersion.laterThan(version)) continue;
            retValue = true;
            break;
        }
        m_homeHasCentralAgentMap.put(cacheKey, new Boolean(retValue));
        return retValue;
    }

    /**
     * Only "listhomes" does anything, printing one location per line; any error exits with status
     * 1.
     */
    public static void main(String[] args) {
        // With no arguments, the process exits with status 1 before args[0] is read.
        if (args.length < 1) {
            System.err.println("Invalid input.");
            System.exit(1);
        }
        String action = args[0];
        String argv1 = null;
        if (args.length > 1) {
            argv1 = args[1];
        }
        try {
            // The action is matched without regard to case, so "LISTHOMES" is accepted as well.
            if (action.equalsIgnoreCase("listhomes")) {
                new InventoryLoader();
                Vector homeList = InventoryLoader.getAllHomeLocations();
                for (int i = 0; i < homeList.size(); ++i) {
                    System.out.println((String)homeList.elementAt(i));
                }
            }
        }
        catch (Exception exception) {
            // Only the message is printed, not the stack trace. A failed session start therefore
            // shows the localized text built by getMessage.
            System.err.println(exception.getMessage());
            System.exit(1);
        }
    }
}
