/*
 * Checks that a new storage location for the agent plugin or the external-agent plugin does not
 * reuse a host and base path already held by a location of the other plugin. Each package-level
 * check takes the StorageManager from StorageManagerFactory and loads every location of the other
 * plugin. It keeps only instances of the expected implementation class and hands them to a private
 * comparer that throws LocationAccessException on the first clash. Host names must match exactly.
 * Paths match as-is or after the stored path loses one trailing slash, and they are compared
 * case-insensitively only when the new location's host is found to be Windows.
 */
package oracle.sysman.swlib.impl.storage.plugin;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.LocationAccessException;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.swlib.storage.StorageLocation;
import oracle.sysman.emSDK.swlib.storage.StorageManager;
import oracle.sysman.emSDK.swlib.storage.StorageManagerFactory;
import oracle.sysman.emSDK.swlib.storage.StoragePlugin;
import oracle.sysman.emSDK.swlib.storage.StoragePluginType;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.swlib.common.CommonMsgID;
import oracle.sysman.swlib.common.util.AdminUtil;

public class StoragePluginUtil {

    /**
     * Used only to warn when the Windows check fails.
     */
    static final Logger s_log = Logger.getLogger("swlib.storage");


    /**
     * Validates an agent location against all external-agent locations. A StorageException while
     * listing them is rethrown wrapped in LocationAccessException. If the plugin returns null
     * names, or none of the right class, the method returns without checking anything.
     */
    static void checkHostPathExistsInExtAgentLocs(AGENTStorageLocationImpl loc)
            throws LocationAccessException {
        List<EXAGTStorageLocationImpl> exLocs = null;

        try {
            StorageManagerFactory smf = StorageManagerFactory.getInstance();
            StorageManager sm = smf.getStorageManager();
            StoragePlugin exAgentSp =
                sm.getStoragePlugin(StoragePluginType.EXTAGENT);

            Iterable<String> locNames = exAgentSp.getAllStorageLocations();
            if (locNames != null) {
                exLocs = new ArrayList<EXAGTStorageLocationImpl>();

                for (String locName : locNames) {
                    StorageLocation sl =
                        exAgentSp.getStorageLocation(locName);
                    // Entries of any other StorageLocation class are skipped rather than rejected.
                    if (sl instanceof EXAGTStorageLocationImpl) {
                        exLocs.add((EXAGTStorageLocationImpl)sl);
                    }
                }
            }
        } catch (StorageException se) {
            throw new LocationAccessException(se);
        }

        // The comparer runs only when there is something to compare, so a blank host on the new
        // location is not rejected when no external-agent locations exist.
        if (exLocs != null && exLocs.size() > 0) {
            checkDuplicateEXLocPath(loc, exLocs);
        }
    }

    /**
     * Rejects a null or blank host first. It then asks AdminUtil.isOMSHostOnWindows whether the
     * new host is Windows. Any failure of that check is logged and leaves isWin false, so paths
     * are then compared case-sensitively.
     */
    private static void checkDuplicateEXLocPath(
            AGENTStorageLocationImpl newLoc,
            List<EXAGTStorageLocationImpl> locs) throws LocationAccessException {

        String newLocHost = newLoc.getHostName();
        if (newLocHost == null || newLocHost.trim().length() == 0) {
            throw new LocationAccessException(
                CommonMsgID.ERR_INVALID_LOC_HOST);
        }

        boolean isWin = false;

        try {
            Connection conn =
                ProvisioningRequest.getContext().getRepositoryConnection();
            boolean isOmsWin = AdminUtil.isOMSHostOnWindows(conn, newLocHost);

            if (isOmsWin) {
                isWin = true;
            }
        }
        catch (Exception e) {
            s_log.warning(
                "Could not check if OMS host is windows. " +
                    "Reason : " + e.getMessage(), e);
        }

        // Only the stored path is trimmed, not the new one. A stored "/a/b" with a new "/a/b/"
        // does not match.
        String newLocBasePath = newLoc.getBasePath();

        if (locs != null) {
            for (EXAGTStorageLocationImpl loc : locs) {
                String host = loc.getHostName();
                String path = loc.getBasePath();

                // A trailing slash of the stored path is dropped. This lets "/a/b" match
                // a stored "/a/b/".
                String basePathMinusLastSlash = path.endsWith("/") ?
                    path.substring(0, path.length() - 1) : path;

                // The first branch is an exact match. The second applies only on Windows: a stored
                // "C:/Stage/" trims to "C:/Stage", which equalsIgnoreCase the new "c:/stage", so
                // it throws. The host comparison stays case-sensitive in both branches.
                if ((path.equals(newLocBasePath) ||
                     basePathMinusLastSlash.equals(newLocBasePath)) &&
                    host.equals(newLocHost)) {
                    // The message arguments are the stored path and host that clashed.
                    throw new LocationAccessException(
                        CommonMsgID.ERR_HOST_PATH_EXISTS_EXTAG,
                        new String[] {path,host});
                } else if (isWin &&
                           (path.equalsIgnoreCase(newLocBasePath) ||
                            basePathMinusLastSlash.equalsIgnoreCase(newLocBasePath)) &&
                            host.equals(newLocHost)) {
                    // Windows paths are compared case-insensitively
                    throw new LocationAccessException(
                        CommonMsgID.ERR_HOST_PATH_EXISTS_EXTAG,
                        new String[] {path,host});

                }
            }
        }
    }

    /**
     * The mirror of the agent check: it validates an external-agent location against all
     * agent-plugin locations. It has the same null and wrapping behaviour, and clashes are
     * reported with ERR_HOST_PATH_EXISTS_AG.
     */
    static void checkHostPathExistsInAgentLocs(EXAGTStorageLocationImpl loc)
            throws LocationAccessException {
        List<AGENTStorageLocationImpl> agLocs = null;

        try {
            StorageManagerFactory smf = StorageManagerFactory.getInstance();
            StorageManager sm = smf.getStorageManager();
            StoragePlugin agentSp =
                sm.getStoragePlugin(StoragePluginType.AGENT);

            Iterable<String> locNames = agentSp.getAllStorageLocations();
            if (locNames != null) {
                agLocs = new ArrayList<AGENTStorageLocationImpl>();

                for (String locName : locNames) {
                    StorageLocation sl =
                        agentSp.getStorageLocation(locName);
                    if (sl instanceof AGENTStorageLocationImpl) {
                        agLocs.add((AGENTStorageLocationImpl)sl);
                    }
                }
            }
        } catch (StorageException se) {
            throw new LocationAccessException(se);
        }

        if (agLocs != null && agLocs.size() > 0) {
            checkDuplicateAGLocPath(loc, agLocs);
        }
    }

    /**
     * Compares in the same way as checkDuplicateEXLocPath, except that Windows detection goes
     * through AdminUtil.isTargetOSWindows for the new host with target type "host". A failure is
     * again logged and treated as not Windows.
     */
    private static void checkDuplicateAGLocPath(
            EXAGTStorageLocationImpl newLoc,
            List<AGENTStorageLocationImpl> locs) throws LocationAccessException {

        String newLocHost = newLoc.getHostName();
        if (newLocHost == null || newLocHost.trim().length() == 0) {
            throw new LocationAccessException(
                CommonMsgID.ERR_INVALID_LOC_HOST);
        }

        boolean isWin = false;

        try {
            Connection conn =
                ProvisioningRequest.getContext().getRepositoryConnection();
            boolean isOmsWin = AdminUtil.isTargetOSWindows(conn, newLocHost, "host");

            if (isOmsWin) {
                isWin = true;
            }
        }
        catch (Exception e) {
            s_log.warning(
                "Could not check if OMS host is windows. " +
                    "Reason : " + e.getMessage(), e);
        }

        // As in the other comparer, a trailing slash on the new path is not removed before
        // matching.
        String newLocBasePath = newLoc.getBasePath();

        if (locs != null) {
            for (AGENTStorageLocationImpl loc : locs) {
                String host = loc.getHostName();
                String path = loc.getBasePath();

                // A trailing slash of the stored path is dropped. This lets "/a/b" match
                // a stored "/a/b/".
                String basePathMinusLastSlash = path.endsWith("/") ?
                    path.substring(0, path.length() - 1) : path;

                // An exact path match on the same host fails first. The case-insensitive branch is
                // reached only when isWin is true.
                if ((path.equals(newLocBasePath) ||
                     basePathMinusLastSlash.equals(newLocBasePath)) &&
                    host.equals(newLocHost)) {
                    throw new LocationAccessException(
                        CommonMsgID.ERR_HOST_PATH_EXISTS_AG,
                        new String[] {path,host});
                } else if (isWin &&
                           (path.equalsIgnoreCase(newLocBasePath) ||
                            basePathMinusLastSlash.equalsIgnoreCase(newLocBasePath)) &&
                            host.equals(newLocHost)) {
                    // Windows paths are compared case-insensitively
                    throw new LocationAccessException(
                        CommonMsgID.ERR_HOST_PATH_EXISTS_AG,
                        new String[] {path,host});

                }
            }
        }
    }
}
