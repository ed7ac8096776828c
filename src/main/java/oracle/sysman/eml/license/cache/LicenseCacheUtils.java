/*
 * Keeps a shared, in-memory licensing cache in step with the database and answers pack-licensing
 * questions from it. The cache lives in the LicenseCacheHolder singleton: a target type -> target
 * name -> granted pack set map, a pack -> count map, pack definitions and per-type pack metadata.
 * Loaders fill a fresh LicenseCacheDBDAO outside any lock, then swap or merge its maps into the
 * holder under the holder's write lock, while queries run under its read lock. A second singleton,
 * LicenseDirtyTarget, guarded by synchronizing on itself, records targets whose grants changed;
 * refreshMainCacheIfNeeded drains it by choosing a full target-pack reload or an incremental
 * merge. Requested packs arrive as comma-separated strings split with StringTokenizer.
 */
package oracle.sysman.eml.license.cache;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.core.uifwk.license.PackAccessInfo;
import oracle.sysman.emSDK.license.LicenseManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.eml.license.License;
import oracle.sysman.eml.license.LicenseMsg;
import oracle.sysman.eml.license.PackObject;
import oracle.sysman.util.logging.log4j.Log4jLogger;

/**
 * Holder of static helpers only; every public entry point takes the cache lock it needs itself,
 * while the private lookups expect the caller to hold one.
 */
public class LicenseCacheUtils {

    /**
     * Private so the class cannot be instantiated.
     */
    private LicenseCacheUtils() {

    }

    /**
     * Shared logger; every debug call is wrapped in isDebugEnabled so message strings are only
     * built when debug logging is on.
     */
    static Log4jLogger s_log = Log4jLogger.getInstance(LicenseCacheUtils.class);

    /**
     * Full load of all four caches. The database work runs before the write lock is taken, so
     * readers are blocked only while the finished maps are handed to the holder.
     */
    public static void initilizeLicCache() throws SQLException {
        LicenseCacheDBDAO licenseCacheDAO = new LicenseCacheDBDAO();
        licenseCacheDAO.buildWholeLicensingCache();

        // All four setters run inside one write-locked section, so a reader never sees a mix of
        // old and new caches; the finally releases the lock even if a setter throws.
        acquireLicenseCacheWriteLock();
        try {
            LicenseCacheHolder.getInstance().setTargetToPackCache(licenseCacheDAO.getTargetToPackCache());
            LicenseCacheHolder.getInstance().setTargetPackCountCache(licenseCacheDAO.getTargetPackCountCache());
            LicenseCacheHolder.getInstance().setPackDefCache(licenseCacheDAO.getPackDef());
            LicenseCacheHolder.getInstance().setTargetPackMetaData(licenseCacheDAO.getTargetPackMetaData());
        } finally {
            releaseLicenseCacheWriteLock();
        }
    }

    //This method will refresh out dated target pack cache
    public static void refreshTargetPackCache() {
        // Public form with no servlet request; the DAO is then built with a null request.
        refreshTargetPackCache(null);
    }

    /**
     * Reloads only the target-to-pack map and the pack count map; pack definitions and target pack
     * metadata keep their current contents.
     */
    private static void refreshTargetPackCache(final HttpServletRequest request) {

        if (s_log.isDebugEnabled()) {
            s_log.debug("Start of LicenseCacheUtils.refreshTargetPackCache: ");
        }

        if (s_log.isDebugEnabled()) {
            if (request == null) {
                s_log.debug("LCU isLicensed Request is null");
            } else {
                s_log.debug("LCU isLicensed Request is not null");
            }
        }

        // The request, possibly null, is handed to the DAO as given.
        LicenseCacheDBDAO licenseCacheDAO = new LicenseCacheDBDAO(request);
        licenseCacheDAO.buildTargetPackCacheOnly();

        // Both maps are replaced in the same critical section so the counts always match the
        // target map they were loaded with.
        acquireLicenseCacheWriteLock();
        try {
            LicenseCacheHolder.getInstance().setTargetToPackCache(licenseCacheDAO.getTargetToPackCache());
            LicenseCacheHolder.getInstance().setTargetPackCountCache(licenseCacheDAO.getTargetPackCountCache());
        } finally {
            releaseLicenseCacheWriteLock();
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("End of LicenseCacheUtils.refreshTargetPackCache: ");
        }

    }

    /**
     * Merges fresh database rows for the given targets into the existing cache instead of
     * reloading everything. Each row is {targetName, targetType}, the order
     * refreshMainCacheIfNeeded builds. Pack counts are kept in step by the diff below rather than
     * recomputed.
     */
    public static void updateLicensingCacheByTargetIfInDB(final String[][] destinationTargets) {

        if (s_log.isDebugEnabled()) {
            s_log.debug("Start of LicenseCacheUtils.updateLicensingCacheByTargetIfInDB: ");
        }

        LicenseCacheDBDAO licenseCacheDAO = new LicenseCacheDBDAO();
        // The DAO's maps afterwards hold only the targets asked for, not the whole cache.
        licenseCacheDAO.updateTargetPackCache(destinationTargets);

        Map<String, Map<String, Set<String>>> holderTargetToPack_temp = licenseCacheDAO.getTargetToPackCache();
        // The count map built by the DAO is not used; counts are adjusted from the merge instead,
        // because the DAO's counts cover only the queried targets.
        licenseCacheDAO.getTargetPackCountCache();

        acquireLicenseCacheWriteLock();
        try {

            // Works on the maps the holder returns and stores them back with the setters at the
            // end, all while the write lock is held.
            final Map<String, Map<String, Set<String>>> holderTargetToPack = getTargetToPackCache();
            final Map<String, Integer> holderPackCount = getTargetPackCountCache();

            if (s_log.isDebugEnabled()) {
                s_log.debug("LicenseCacheUtils.updateLicensingCacheByTargetIfInDB snapshot before cache update: ");
            }

            final Set<String> newTargetKS = holderTargetToPack_temp.keySet();
            final Set<String> oldTargetKS = holderTargetToPack.keySet();
            Iterator<String> iter;
            for (String newTargetType : newTargetKS) {
                // Type not yet cached: its whole name map is adopted, and each pack of each name
                // adds one to that pack's count, e.g. two new hosts both granted pack A raise A's
                // count by 2.
                if (!oldTargetKS.contains(newTargetType)) {
                    Map<String, Set<String>> newTargetNamePackMap = holderTargetToPack_temp.get(newTargetType);
                    holderTargetToPack.put(newTargetType, newTargetNamePackMap);

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("LicenseCacheUtils.updateLicensingCacheByTargetIfInDB we have a new target type: ");
                    }

                    final Set<String> targetNames = newTargetNamePackMap.keySet();
                    for (String targetName : targetNames) {
                        final Set<String> newPacks = newTargetNamePackMap.get(targetName);
                        for (String pack : newPacks) {
                            if (holderPackCount.containsKey(pack)) {
                                Integer number = holderPackCount.get(pack);
                                holderPackCount.put(pack, new Integer(number.intValue() + 1));
                            } else {
                                holderPackCount.put(pack, new Integer(1));
                            }
                        }

                        if (s_log.isDebugEnabled()) {
                            s_log.debug("LicenseCacheUtils.updateLicensingCacheByTargetIfInDB updated pack count data: ");
                        }
                    }

                } else {
                    if (s_log.isDebugEnabled()) {
                        s_log.debug("LicenseCacheUtils.updateLicensingCacheByTargetIfInDB target type is present: ");
                    }
                    // Type already cached: each returned name is merged on its own; names cached
                    // but not returned by the query are left untouched.
                    Map<String, Set<String>> newTargetNamePackMap = holderTargetToPack_temp.get(newTargetType);
                    Set<String> newTargetNameKS = newTargetNamePackMap.keySet();
                    Map<String, Set<String>> oldTargetNamePackMap = holderTargetToPack.get(newTargetType);

                    for (String newTargetName : newTargetNameKS) {

                        // New name under a known type: its pack set is added and each of its packs
                        // counted once, as in the new-type branch.
                        if (!oldTargetNamePackMap.containsKey(newTargetName)) {
                            Set<String> newPackSet = newTargetNamePackMap.get(newTargetName);
                            oldTargetNamePackMap.put(newTargetName, newPackSet);

                            for (String pack : newPackSet) {
                                if (holderPackCount.containsKey(pack)) {
                                    Integer number = holderPackCount.get(pack);
                                    holderPackCount.put(pack, new Integer(number.intValue() + 1));
                                } else {
                                    holderPackCount.put(pack, new Integer(1));
                                }
                            }

                        } else {

                            if (s_log.isDebugEnabled()) {
                                s_log.debug("LicenseCacheUtils.updateLicensingCacheByTargetIfInDB target type and target name are present: ");
                            }

                            // Name present in both: the pack sets are diffed. With old {A,B} and
                            // new {B,C}, C's count goes up by one, A's goes down by one, B is
                            // unchanged, and the new set then replaces the old one.
                            Set<String> oldPackSet = oldTargetNamePackMap.get(newTargetName);
                            Set<String> newPackSet = newTargetNamePackMap.get(newTargetName);

                            for (String newPack : newPackSet) {

                                // Only packs absent from the old set are counted, so a pack the
                                // target already held is not counted twice.
                                if (!oldPackSet.contains(newPack)) {
                                    if (holderPackCount.containsKey(newPack)) {
                                        Integer number = holderPackCount.get(newPack);
                                        holderPackCount.put(newPack, new Integer(number.intValue() + 1));
                                    } else {
                                        holderPackCount.put(newPack, new Integer(1));
                                    }
                                }

                            }

                            iter = oldPackSet.iterator();

                            while (iter.hasNext()) {
                                String oldPack = iter.next();
                                if (!newPackSet.contains(oldPack)) {
                                    if (holderPackCount.containsKey(oldPack)) {
                                        Integer number = holderPackCount.get(oldPack);

                                        // A count of 1 is removed instead of being stored as 0, so
                                        // a key left in the count map means at least one cached
                                        // target holds that pack.
                                        if (number != null && number.intValue() == 1) {
                                            holderPackCount.remove(oldPack);
                                        } else {
                                            holderPackCount.put(oldPack, new Integer(number.intValue() - 1));
                                        }
                                    }
                                }
                            }
                            // The old set is swapped for the new one only after both diff loops
                            // have finished, because they read from both sets.
                            oldTargetNamePackMap.put(newTargetName, newPackSet);

                        }
                    }

                }
            }

            // Writes the merged maps back into the holder before the write lock is released.
            LicenseCacheHolder.getInstance().setTargetToPackCache(holderTargetToPack);
            LicenseCacheHolder.getInstance().setTargetPackCountCache(holderPackCount);

        } finally {
            releaseLicenseCacheWriteLock();
        }

        if (s_log.isDebugEnabled()) {
            s_log.debug("End of LicenseCacheUtils.updateLicensingCacheByTargetIfInDB: ");
        }
    }

    /**
     * Drops one target from the cache and lowers the count of each pack it held, using the same
     * 1-means-remove rule as the merge. An unknown type or name leaves both maps unchanged, and
     * the type key stays even when its last name is removed.
     */
    public static void removeTargetFromCache(final Target target) {

        LicenseCacheDBDAO licenseCacheDAO = new LicenseCacheDBDAO();
        acquireLicenseCacheWriteLock();
        try {
            final Map<String, Map<String, Set<String>>> holderTargetToPack = getTargetToPackCache();
            final Map<String, Integer> holderPackCount = getTargetPackCountCache();

            // Nothing is changed when the type is not cached.
            if (holderTargetToPack.containsKey(target.getTargetType())) {
                Map<String, Set<String>> nameToPackMap = holderTargetToPack.get(target.getTargetType());
                if (nameToPackMap != null && nameToPackMap.containsKey(target.getTargetName())) {
                    final Set<String> packSet = nameToPackMap.get(target.getTargetName());

                    for (String pack : packSet) {
                        if (holderPackCount.containsKey(pack)) {
                            Integer count = holderPackCount.get(pack);
                            // A pack that was on this target only disappears from the count map;
                            // higher counts drop by one.
                            if (count != null && count.intValue() == 1) {
                                holderPackCount.remove(pack);
                            } else {
                                holderPackCount.put(pack, count.intValue() - 1);
                            }
                        }
                    }
                    nameToPackMap.remove(target.getTargetName());
                }
            }
        } finally {
            releaseLicenseCacheWriteLock();
        }
    }

    //This method will attempt updating the DB with any dirty targets and load the updated cache into the Holder
    public static void refreshMainCacheIfNeeded(final String targetType, final String targetName, final boolean forceRefresh) {

        // Does nothing unless forced or both type and name are non-null; a forced call may pass
        // null parts into the Target.
        if ((forceRefresh) || ((targetType != null) && (targetName != null))) {
            refreshMainCacheIfNeeded(new Target(targetType, targetName), forceRefresh, null);
        }
    }

    /**
     * Same gate as the overload above, but the request is passed through to any reload.
     */
    public static void refreshMainCacheIfNeeded(final String targetType, final String targetName, final boolean forceRefresh,
            final HttpServletRequest request) {

        if ((forceRefresh) || ((targetType != null) && (targetName != null))) {
            refreshMainCacheIfNeeded(new Target(targetType, targetName), forceRefresh, request);
        }
    }

    /**
     * Drains the dirty-target registry for one page or target context. Choices, in order: ALL flag
     * set -> full reload; nothing dirty -> return; target dirty or forced -> full reload if too
     * many are dirty, else incremental merge of all dirty targets; finally a full reload if the
     * target is still not cached.
     */
    private static void refreshMainCacheIfNeeded(final Target target, final boolean forceRefresh, final HttpServletRequest request) {

        if (s_log.isDebugEnabled()) {
            s_log.debug("LicenseCacheUtils.refreshMainCacheIfNeeded: targetName=" + target.getTargetName() + " targetType="
                    + target.getTargetType() + " forceRefresh=" + forceRefresh);
        }

        final LicenseDirtyTarget licenseDirtyTarget = LicenseDirtyTarget.getInstance();

        // addDirtyTarget and setAllDirtyToDirtyTargets lock the same singleton, so no target can
        // be added between reading the dirty set and clearing it. The cache write lock is taken
        // inside this monitor, so the order is always registry first, then cache lock.
        synchronized (licenseDirtyTarget) {

            // A full target-pack reload covers every dirty target, so the set and the flag are
            // both cleared afterwards.
            if (licenseDirtyTarget.getALL()) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Refresh ALL Target Pack Cache : " + target.getTargetName() + "|" + target.getTargetType());
                }
                refreshTargetPackCache(request);
                licenseDirtyTarget.setDirtyTargets(null);
                licenseDirtyTarget.setALL(false);
                return;

            } else if (licenseDirtyTarget.isEmpty()) {
                // With no dirty targets and no ALL flag, the method returns here and the presence
                // check at the end is skipped.
                return;
            }

            final Set<Target> dirtyTargets = licenseDirtyTarget.getDirtyTargets();
            // If this target is not dirty and not forced, the other dirty targets wait for a later
            // call that touches one of them.
            if ((dirtyTargets.contains(target)) || (forceRefresh)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("LicenseCacheUtils.refreshMainCacheIfNeeded: forceRefresh or dirty target found");
                }

                // Above the configured threshold one full reload is used instead of a per-target
                // query; e.g. with a setting of 50, 51 dirty targets trigger a full reload while
                // 50 take the incremental path.
                if (dirtyTargets.size() > LicenseManager.getdirtyTargetConfigValue()) {

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("Refresh ALL Target Pack Cache: due to dirty cache huge i.e. " + dirtyTargets.size() + " > "
                                + LicenseManager.getdirtyTargetConfigValue() + " forceRefresh : " + forceRefresh + " Target Context: "
                                + target.getTargetName() + "|" + target.getTargetType());
                    }
                    refreshTargetPackCache(request);
                    licenseDirtyTarget.setDirtyTargets(null);
                    licenseDirtyTarget.setALL(false);
                    return;

                }

                else {

                    if (s_log.isDebugEnabled()) {
                        s_log.debug("LicenseCacheUtils.refreshMainCacheIfNeeded: update the database");
                    }

                    // Each row holds name then type, the layout updateLicensingCacheByTargetIfInDB
                    // expects; the array is sized to the set, so each dirty target fills one row.
                    final String[][] targetsStr = new String[dirtyTargets.size()][2];
                    int index = 0;
                    for (Target tgt : dirtyTargets) {
                        if (s_log.isDebugEnabled()) {
                            s_log.debug("Refresh Target Pack Cache for " + tgt.getTargetName() + "|" + tgt.getTargetType());
                        }
                        targetsStr[index][0] = tgt.getTargetName();
                        targetsStr[index][1] = tgt.getTargetType();
                        index++;
                    }
                    updateLicensingCacheByTargetIfInDB(targetsStr);
                    // The ALL flag is not touched here because this branch is reached only when it
                    // was false.
                    licenseDirtyTarget.setDirtyTargets(null);

                }//end of else: update DB and target Cache
            }

            // Runs after any refresh above or when nothing was done for this target: a target with
            // a known type and name that is still missing from the cache forces a full reload. A
            // forced call with a null type or name skips this step.
            if ((target != null && target.getTargetType() != null && target.getTargetName() != null)
                    && (!isTargetInstancePresent(target.getTargetType(), target.getTargetName()))) {

                if (s_log.isDebugEnabled()) {
                    s_log.debug("LicenseCacheUtils.refreshMainCacheIfNeeded: dirty target cache doesn't contain target");
                }
                if (s_log.isDebugEnabled()) {
                    s_log.debug("Target not found in Cache, so refreshing ALL Target Pack Cache ..." + target.getTargetType() + " | "
                            + target.getTargetName());
                }
                refreshTargetPackCache(request);
                licenseDirtyTarget.setDirtyTargets(null);
                licenseDirtyTarget.setALL(false);
            }
        }//end of synch blk

    }

    //This method will add target to dirtyTargets unless all targets are already marked dirty
    public static void addDirtyTarget(final Target target) {
        // While the ALL flag is set the target is not recorded, since the pending full reload will
        // cover it anyway.
        final LicenseDirtyTarget licenseDirtyTarget = LicenseDirtyTarget.getInstance();
        synchronized (licenseDirtyTarget) {
            if (!licenseDirtyTarget.getALL()) {
                licenseDirtyTarget.addTarget(target);
            }
        }
    }

    //This method will set ALL dirty flag to dirtyTargets
    public static void setAllDirtyToDirtyTargets() {

        // Marks the whole cache dirty; the next refreshMainCacheIfNeeded call that reaches the
        // registry does a full target-pack reload and clears the flag.
        final LicenseDirtyTarget licenseDirtyTarget = LicenseDirtyTarget.getInstance();

        synchronized (licenseDirtyTarget) {

            licenseDirtyTarget.setALL(true);
        }

    }

    /**
     * Single pack lookup with no locking; callers hold the read lock.
     */
    private static boolean isPackGrantedOnTarget(final String targetType, final String targetName, final String packName) {
        return (LicenseCacheHolder.getInstance().isPackGrantedOnTarget(targetType, targetName, packName));
    }

    /**
     * True only when the cache agrees with every entry: packs marked granted must be granted on
     * the target, and all others must not be. An empty array gives true; the first mismatch
     * returns false, and the finally still releases the read lock.
     */
    public static boolean comparePackState(String targetType, String targetName, PackAccessInfo packAccessList[]) {
        acquireLicenseCacheReadLock();
        try {
            for (int i = 0; i < packAccessList.length; i++) {
                final PackAccessInfo accessInfo = packAccessList[i];
                if (accessInfo.isPackGranted()) {
                    if (!isPackGrantedOnTarget(targetType, targetName, accessInfo.getPackName())) {
                        return false;
                    }
                } else if (isPackGrantedOnTarget(targetType, targetName, accessInfo.getPackName())) {
                    return false;
                }
            }
            return true;
        } finally {
            releaseLicenseCacheReadLock();
        }
    }

    /**
     * Read-locked check for a key in the target pack metadata; isTargetTypeLicensable passes a
     * target type here.
     */
    public static boolean isTargetPackMetaDataContains(final String packName) {
        acquireLicenseCacheReadLock();
        try {
            return LicenseCacheHolder.getInstance().isTargetPackMetaDataContains(packName);
        } finally {
            releaseLicenseCacheReadLock();
        }
    }

    /**
     * This and the following private lookups take no lock; each caller must already hold the read
     * or write lock.
     */
    private static List getPackListByTargetType(final String targetType) {
        return LicenseCacheHolder.getInstance().getPackListFromPackMetaData(targetType);
    }

    private static boolean isTargetPackRegistered(final String targetType, final String packValue) {
        return LicenseCacheHolder.getInstance().isTypeToPackMappingValid(targetType, packValue);
    }

    private static boolean isPackRegisteredForAnyTarget(final String pack) {
        return LicenseCacheHolder.getInstance().isTargetPackCountCacheContains(pack);
    }

    /**
     * Returns the holder's pack definition map without taking a lock.
     */
    public static Map<String, PackObject> getPackDefList() {
        return LicenseCacheHolder.getInstance().getPackDefCache();
    }

    /**
     * Lock wrappers around the holder's lock; each acquire in this class is paired with a release
     * in a finally block.
     */
    public static void acquireLicenseCacheReadLock() {
        LicenseCacheHolder.getInstance().aquireReadLock();
    }

    public static void releaseLicenseCacheReadLock() {
        LicenseCacheHolder.getInstance().releaseReadLock();
    }

    /**
     * Write lock wrappers are package-private, so only code in this package can take the write
     * lock through this class.
     */
    static void acquireLicenseCacheWriteLock() {
        LicenseCacheHolder.getInstance().aquireWriteLock();
    }

    static void releaseLicenseCacheWriteLock() {
        LicenseCacheHolder.getInstance().releaseWriteLock();
    }

    private static Set getAllTargets(final String targetType) {
        return (LicenseCacheHolder.getInstance().getAllTargets(targetType));
    }

    private static Set getPackListByTarget(final String targetType, final String targetName) {
        return (LicenseCacheHolder.getInstance().getGrantedPackList(targetType, targetName));
    }

    /**
     * Membership test for a type and name pair in the target-to-pack map.
     */
    private static boolean isTargetInstancePresent(final String targetType, final String targetName) {
        return (LicenseCacheHolder.getInstance().isTargetPresentInTarToPackCache(targetType, targetName));
    }

    /**
     * Getters handing out the holder's current maps; the merge and removal code reads and updates
     * them under the write lock.
     */
    static Map<String, Map<String, Set<String>>> getTargetToPackCache() {
        return (LicenseCacheHolder.getInstance().getTargetToPackCache());
    }

    static Map<String, Integer> getTargetPackCountCache() {
        return (LicenseCacheHolder.getInstance().getTargetPackCountCache());
    }

    /**
     * This method will verify if the pack is Licensed for the given target instance
     * 
     * @param license
     * @param target
     * @param targetType
     * @param paramsMap
     * @param missingPacks
     * @param packsList
     * @param request
     * @param licensedForPack
     * @param noTargetInUrl
     * @return boolean
     */
    public static boolean isPackPresentOnTarget(final License license, final String target, final String targetType,
            final HashMap paramsMap, final Vector missingPacks, final String packsList, final HttpServletRequest request,
            final StringBuffer licensedForPack, final String noTargetInUrl) {
        // Read lock held for the whole check; the impl and every helper it calls run without
        // locking on their own.
        acquireLicenseCacheReadLock();
        try {

            return isPackPresentOnTargetImpl(license, target, targetType, paramsMap, missingPacks, packsList, request,
                    licensedForPack, noTargetInUrl);

        } finally {
            releaseLicenseCacheReadLock();
        }
    }

    /**
     * This method will verify if at least one target instance of targetType is Licensed
     * 
     * @param packsList
     * @param targetType
     * @param licensedForPack
     * @return boolean
     */
    public static boolean isPackPresentForAnyTarget(final String packsList, final String targetType, final StringBuffer licensedForPack) {

        acquireLicenseCacheReadLock();
        try {

            // Read lock held while the impl reads the metadata and the pack count map.
            return isPackPresentForAnyTargetImpl(packsList, targetType, licensedForPack);

        } finally {
            releaseLicenseCacheReadLock();
        }
    }

    /**
     * With a target type, first asks whether any requested pack is defined for that type; if none
     * is, or the type has no metadata, the check does not apply and true is returned. Otherwise
     * true when any target at all holds one of the packs, and that first pack is appended to
     * licensedForPack; e.g. "A, B" with only B held somewhere appends "B".
     */
    private static boolean isPackPresentForAnyTargetImpl(final String packsList, final String targetType,
            final StringBuffer licensedForPack) {
        boolean verifyIntersection = true;
        if (targetType != null) {
            verifyIntersection = isPackIntersecting(packsList, targetType);
        }
        if (!verifyIntersection) {
            return true;
        }

        boolean targetValid = false;

        // Tokens are trimmed here, so "A, B" and "A,B" give the same packs.
        final StringTokenizer st = new StringTokenizer(packsList, ",");
        String pack = null;
        while (st.hasMoreTokens()) {
            pack = st.nextToken().trim();
            if (isPackRegisteredForAnyTarget(pack)) {
                targetValid = true;
                licensedForPack.append(pack);
                break;
            }
        }

        if (!targetValid) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("In atLeastOneTargetLicensedForPack for ..." + "Tar Type" + " return false :" + targetType);
            }
        }
        return targetValid;
    }

    /**
     * Null target type or name means nothing to check, so true. On failure, missingPacks receives
     * every requested pack registered for the type, for the caller to report.
     */
    private static boolean isPackPresentOnTargetImpl(final License license, final String target, final String targetType,
            final HashMap paramsMap, final Vector missingPacks, final String packsList, final HttpServletRequest request,
            final StringBuffer licensedForPack, final String noTargetInUrl) {
        boolean targetTypeLicensable = false;
        boolean targetValid = false;
        StringTokenizer st = null;
        if ((targetType == null) || (target == null)) {
            return true;
        }
        targetValid =
                isPackGrantedOnTarget(request, targetType, target, packsList, noTargetInUrl, licensedForPack);
        if (!targetValid) {
            // Collect the requested packs that are registered for this target type
            st = new StringTokenizer(packsList, ",");
            String packValue = null;
            while (st.hasMoreTokens()) {
                // Tokens are used as split, without trim, unlike in the grant check.
                packValue = st.nextToken();
                if (isTargetPackRegistered(targetType, packValue)) {
                    missingPacks.add(packValue);
                }
            }
            return false;
        }

        return targetValid;
    }

    private static boolean isPackGrantedOnTarget(final HttpServletRequest request, final String targetType, final String targetName,
            final String packsList, final String noTargetInUrl, final StringBuffer licensedForPack) {
        // Same intersection rule as above: if no requested pack is defined for the type, the
        // target is treated as licensed.
        boolean verifyIntersection = isPackIntersecting(packsList, targetType);
        if (!verifyIntersection) {
            return true;
        }
        String pack = null;
        StringTokenizer st = null;
        boolean targetLicensed = false;

        // For a cached instance, the first requested pack granted on it is appended to
        // licensedForPack and ends the search.
        if (isTargetInstancePresent(targetType, targetName)) {
            st = new StringTokenizer(packsList, ",");
            while (st.hasMoreTokens()) {
                pack = st.nextToken().trim();
                if (isPackGrantedOnTarget(targetType, targetName, pack)) {
                    targetLicensed = true;
                    licensedForPack.append(pack);
                    break;
                }
            }
        } else if (noTargetInUrl.equals("DISPLAY")) {
            // For a target not in the cache, licensing passes only when noTargetInUrl equals
            // "DISPLAY"; noTargetInUrl must then be non-null.
            targetLicensed = true;
        }

        if (targetLicensed) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("In targetBasedPack return false" + "for ..." + "Tar Type | tar Name on found:-" + targetType + " | "
                        + targetName);
            }
        }

        return targetLicensed;
    }

    /**
     * False when the type has no metadata entry; otherwise true as soon as one requested token,
     * untrimmed, is among the packs defined for the type.
     */
    private static boolean isPackIntersecting(final String packsList, final String targetType) {

        final List definedArrayList = getPackListByTargetType(targetType);
        if (definedArrayList == null) {
            if (s_log.isDebugEnabled()) {
                s_log.debug("In verifyIntersectionOfPacks returns false" + "for ..." + "Tar Type " + " :-" + targetType
                        + " | As Target not found in Metadata");
            }
            return false;
        }

        StringTokenizer st = new StringTokenizer(packsList, ",");
        boolean packsPresentInXML = false;
        String pack = null;
        while (st.hasMoreTokens()) {
            pack = st.nextToken();
            if (definedArrayList.contains(pack)) {
                if (s_log.isDebugEnabled()) {
                    s_log.debug("In verifyIntersectionOfPacks returns true" + "for ..." + "Tar Type | pack " + " :-" + targetType
                            + " | " + pack + " | As Target found in Metadata");
                }
                packsPresentInXML = true;
                break;
            }

        }

        return packsPresentInXML;

    }

    public static boolean isPackPresentOnAllTargets(final String target, final String packsList, final String targetType,
            final StringBuffer licensedForPack) {
        acquireLicenseCacheReadLock();
        try {

            // Read lock held while every target of the type is checked.
            return isPackPresentOnAllTargetsImpl(target, packsList, targetType, licensedForPack);
        } finally {
            releaseLicenseCacheReadLock();
        }
    }

    //This method will verify if the pack is Licensed for all target instances of that targetType
    private static boolean isPackPresentOnAllTargetsImpl(final String target, final String packsList, final String targetType,
            final StringBuffer licensedForPack) {
        boolean targetValid = false;
        Set<String> tempListOfTargets = null;
        Set<String> packsSet = null;
        String pack = null;
        StringTokenizer st = null;
        // Null type, target or pack list means there is nothing to check, so the result is true.
        if ((targetType == null) || (target == null)) {
            return true;
        }
        if ((targetType == null) || (target == null)) {
            return true;
        }
        if (packsList == null) {
            return true;
        }
        tempListOfTargets = getAllTargets(targetType);
        for (String targetName : tempListOfTargets) {
            targetValid = false;
            packsSet = getPackListByTarget(targetType, targetName);
            // A pack set whose only entry is null fails the whole check at once.
            if ((packsSet.size() == 1) && (packsSet.contains(null))) {
                return targetValid;
            }
            st = new StringTokenizer(packsList, ",");
            while (st.hasMoreTokens()) {
                pack = st.nextToken();
                if (packsSet.contains(pack)) {
                    if (licensedForPack.length() > 0) {
                        licensedForPack.append(',');
                    }
                    licensedForPack.append(pack);
                    targetValid = true;
                }
            }
            // The first target holding none of the requested packs ends the loop with false.
            if (!targetValid) {
                return targetValid;
            }
        }
        return targetValid;
    }

    /*
     * This method will build the message listing the abbreviations of the packs
     * registered for the target type, or of all packs when the target type is null
     */
    public static String getPackMesg(final ArrayList packs, final String targetType, final HttpServletRequest request) {
        // Builds a bracketed, comma-separated list of pack abbreviations, e.g. packs registered
        // for the type with abbreviations X and Y give "(X,Y)". Abbreviations are resolved per
        // request through the pack definitions. Returns null when no abbreviation was added.
        String packsMsg = null;
        String packName = null;
        String packNo = null;

        final Map<String, PackObject> packAbbrMap = getPackDefList();
        acquireLicenseCacheReadLock();
        try {
            for (int i = 0; i < packs.size(); i++) {
                packName = ((String) packs.get(i)).trim();
                if ((packAbbrMap != null) && (packAbbrMap.containsKey(packName))) {
                    PackObject tmpObj = packAbbrMap.get(packName);
                    packNo = tmpObj.getPackAbbrByBundle(request);
                }

                // Only packs registered for this target type contribute an abbreviation.
                if (isTargetPackRegistered(targetType, packName)) {
                    if (packsMsg == null && packNo != null) {
                        packsMsg = "(" + packNo;
                    } else if (packNo != null) {
                        packsMsg = packsMsg + "," + packNo;
                    }
                }
                //add the pack names if the target is null to show a global pack failure message
                if (targetType == null) {
                    if (packsMsg == null && packNo != null) {
                        packsMsg = "(" + packNo;
                    } else if (packNo != null) {
                        packsMsg = packsMsg + "," + packNo;
                    }
                }
            }
        } finally {
            releaseLicenseCacheReadLock();
        }

        // The closing bracket is added only when an opening one was written, so the result is
        // either null or balanced.
        if (packsMsg != null) {
            packsMsg = packsMsg + ")";
        }
        return packsMsg;
    }

    /**
     * Returns the packs registered for the target type, or all packs when the target type is null.
     * 
     * @param packs
     * @param targetType
     * @return
     */
    public static List<String> getAvailablePackNameList(final ArrayList packs, final String targetType) {
        // Keeps the given order of packs; with a type, only packs registered for it are kept, and
        // names are trimmed before the check.
        final List<String> packNameList = new ArrayList<String>();
        acquireLicenseCacheReadLock();
        try {
            for (int i = 0; i < packs.size(); i++) {
                final String packName = ((String) packs.get(i)).trim();
                if (isTargetPackRegistered(targetType, packName)) {
                    packNameList.add(packName);
                }
                //add the pack names if the target is null to show a global pack failure message
                if (targetType == null) {
                    packNameList.add(packName);
                }
            }
        } finally {
            releaseLicenseCacheReadLock();
        }
        return packNameList;
    }

    //this will check in the target type is in Cache.
    public static boolean isTargetTypeLicensable(final String targetType) {
        // True only for a non-null type found in the target pack metadata; Boolean.FALSE is
        // unboxed to false.
        acquireLicenseCacheReadLock();
        try {
            if ((targetType != null) && isTargetPackMetaDataContains(targetType)) {
                return true;
            }
            return Boolean.FALSE;
        } finally {
            releaseLicenseCacheReadLock();
        }
    }

    //This method will find all the non-licensed and licensed target
    public static void getLicenseTargetInfo(final List<oracle.sysman.emSDK.license.Target> inputTargets, final String pack,
            final List<oracle.sysman.emSDK.license.Target> licenseTargets,
            final List<oracle.sysman.emSDK.license.Target> nonLicensedTarget) {

        // Each target is refreshed first, then read-locked on its own. The refresh may take the
        // write lock, so it must run before the read lock is acquired, and the lock is released
        // between targets. Targets whose type does not define the pack go into neither list.
        for (int i = 0; i < inputTargets.size(); i++) {
            final oracle.sysman.emSDK.license.Target target = inputTargets.get(i);
            refreshMainCacheIfNeeded(target.getTargetType(), target.getTargetName(), false);
            acquireLicenseCacheReadLock();
            try {
                if (isPackIntersecting(pack, target.getTargetType())) {
                    if (isPackGrantedOnTarget(target.getTargetType(), target.getTargetName(), pack)) {
                        licenseTargets.add(target);
                    } else {
                        nonLicensedTarget.add(target);
                        if (s_log.isDebugEnabled()) {
                            s_log.debug("The non-licensed  target name is " + target.getTargetName() + " and type is "
                                    + target.getTargetType() + " and pack is " + pack);

                        }
                    }
                }
            } finally {
                releaseLicenseCacheReadLock();
            }
        }
    }

    /** 
     * Fill the supplied HashMap with the display names of the packs which are defined for the target type specified.
     * @param st
     * @param request
     * @param map
     * @param targetType
     */
    public static void getPackMapForValidationBasedWithLock(final StringTokenizer st, final HttpServletRequest request,
            final HashMap map, final String targetType) {

        // The message bundle is looked up before the cache lock is taken.
        ResourceBundle bundle = NLSUtil.getBundle(LicenseMsg.class.getName(), request);
        String packName = null;

        acquireLicenseCacheReadLock();
        try {
            // A type without metadata leaves the map untouched.
            final List definedPacksList = getPackListByTargetType(targetType);
            if (definedPacksList == null) {
                return;
            }

            Map<String, PackObject> packDescMap = getPackDefList();

            String currentPack = null;
            while (st.hasMoreTokens()) {
                currentPack = st.nextToken();
                currentPack = currentPack.trim();

                if (definedPacksList.contains(currentPack)) {
                    // Display name lookup order: the bundle key built from the upper-cased pack,
                    // e.g. pack abc gives ABC_NLSID; on any exception, the same key through
                    // LicenseManager.getDlfResource; if that yields null, the pack definition's
                    // label. The map is used as a set of names, so every value is null.
                    try {
                        packName = bundle.getString((currentPack.toUpperCase() + "_NLSID"));
                    } catch (Exception ex) {
                        packName = LicenseManager.getDlfResource(currentPack.toUpperCase() + "_NLSID", request);
                        if (packName == null) {
                            PackObject packObj = packDescMap.get(currentPack);
                            if (packObj != null) {
                                packName = packObj.getPackDisplayLabelByBundle(request);
                            }
                        }
                    }
                    map.put(packName, null);
                }
            }
        } finally {
            releaseLicenseCacheReadLock();
        }
    }

}
