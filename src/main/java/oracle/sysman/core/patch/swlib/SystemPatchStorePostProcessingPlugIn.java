/*
 * Splits a newly stored system patch in the software library into separate sub patch components,
 * and removes them again when the system patch is deleted. On creation, needPostCreationProcessing
 * decides from the patch flag, the metadata XML or the presence of a bundle XML.
 * doPostCreationProcessing then attaches the bundle XML and maps each included sub patch to a
 * location inside the parent zip. It reuses or replaces matching sub patches already stored, cuts
 * new sub patch zips into temp files and stores them, records all sub patch IDs as an attachment,
 * and submits a download and recommendation job. Share counts raised along the way are lowered
 * again if creation fails. Instance maps carry sub patch types, share counts and cached release
 * and platform names between the private steps, and an entry point must set the context before
 * searches or messages use it; deletion removes the listed sub patches, then the patch's
 * recommendation and applicability rows.
 */
package oracle.sysman.core.patch.swlib;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.core.patch.swlib.util.PatchStoreUtil;
import oracle.sysman.emInternalSDK.core.patch.PAUtils;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchHelperFactory;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.PCHelper;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchCompositeID;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.SubPatch;
import oracle.sysman.emInternalSDK.core.patch.common.SystemPatchBundle.TargetType;
import oracle.sysman.emInternalSDK.core.patch.recom.util.SystemPatchDwdAndRecomUtil;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreHelper;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStorePostProcessingPlugIn;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * One instance keeps per-run state in its maps and in the context field, so overlapping calls on
 * the same instance would mix their entries. doPostCreationProcessing clears the type and share
 * count maps at its start. The release, long release and platform name caches are never cleared
 * and keep filling across runs.
 */
public class SystemPatchStorePostProcessingPlugIn implements PatchStorePostProcessingPlugIn
{
	private static final Logger LOGGER = Logger.getLogger(SystemPatchStorePostProcessingPlugIn.class);
	private static final String IS_SYSTEM_ATTR = "is_system_patch";
	private static final String ZIP_SUFFIX = ".zip";
	/**
	 * Static, so every instance shares it; isSystemPatch and doPostCreationProcessing reassign it
	 * from the factory, and the private steps read it after that assignment.
	 */
	private static PatchStoreHelper m_patchStoreHelper;
	/**
	 * Static and replaced at the start of each creation run with one bound to that run's
	 * connection and EM user; updateShareCount depends on it, so share counts can only be written
	 * once doPostCreationProcessing has set it.
	 */
	private static ComponentUtil m_compUtil;
	/**
	 * Set by needPostCreationProcessing, doPostCreationProcessing and deleteSubPatches;
	 * searchSubPatches and the progress messages use whichever context was set last.
	 */
	private PatchContext context = null;
	/**
	 * Caches of release name, long release name and platform display name keyed by their IDs,
	 * seeded from the parent patch by initMaps and filled by storeSubPatchToSwlib, so each ID is
	 * looked up only until one lookup succeeds.
	 */
	private Map<String, String> releaseMap = new HashMap<String, String>();
	private Map<String, String> longReleaseMap = new HashMap<String, String>();
	private Map<String, String> platformMap = new HashMap<String, String>();
	/**
	 * Target types of each included sub patch, filled while reading the bundle XML;
	 * storeSubPatchesToSwlib uses it to send sub patches with a host type down the re-zip path.
	 */
	private Map<PatchCompositeID, Set<String>> subPatchTypeMap = new HashMap<PatchCompositeID, Set<String>>();
	private static final String HOST_TARGET_TYPE = "host";
	/**
	 * Matched as substrings of each target type by getIncludeSubPatchTypes, so any longer type
	 * name that contains one of these also excludes the sub patch.
	 */
	private static final String[] excludeSubPatchTypes = {"rac_database", "oracle_database", "cluster", "has", "oracle_emd", "oracle_oms", "osm"};

	/**
	 * Share count each newly created sub patch should start with, keyed by its composite ID;
	 * filled by filterExistingPatchesFromMap and read in storeSubPatchToSwlib.
	 */
	private Map<PatchCompositeID, Integer> sameSubPatchesInSwlib = new HashMap<PatchCompositeID, Integer>();
	/**
	 * Holds only the counts actually written to existing library entries, so
	 * revertShareCountOfSameSubPatch undoes those and leaves alone the IDs whose old entry was
	 * deleted.
	 */
	private Map<PatchCompositeID, Integer> updatedSameSubPatchesInSwlib = new HashMap<PatchCompositeID, Integer>();

	/**
	 * Remembers the context for later messages, then skips any patch that already carries a system
	 * patch ID, since storeSubPatchToSwlib sets that ID on every sub patch it creates; any other
	 * patch is checked by isSystemPatch.
	 */
	@Override
    public boolean needPostCreationProcessing(Patch patch, PatchContext context) throws PatchStoreException {
        this.context = context;
        if (patch.getSystemPatchCID() != null) {
            return false;
        } else {
            return isSystemPatch(patch);
        }
    }

	/**
	 * Always true, so doPostDeletionProcessing runs for every deleted patch, not only for system
	 * patches.
	 */
	@Override
    public boolean needPostDeletionProcessing(Patch patch, PatchContext context) throws PatchStoreException {
        // the recommendation info of the patch always has to be removed
		return true;
	}

	/**
     * Query the metadata stream/bundle xml stream to check the patch is system patch or not.
     *
     * @param patch
     *            - the patch object
     * @return the patch is system patch or not
     */
    private boolean isSystemPatch(Patch patch) {
        // Any failure below, such as an XML parse error or a missing component, is logged and ends
        // in false instead of propagating.
        try {
            // A patch already flagged as system needs no library access.
            if (patch.isSystemPatch()) {
                return true;
            } else {
                Connection conn = PCHelper.getConnection();

                m_patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
                Component comp = m_patchStoreHelper.getPatchComponent(conn, patch.getUrn().toString());
    
                InputStream metadatain = m_patchStoreHelper.getPatchMetadataStream(comp);
    
                // Without a metadata stream the check falls through to the bundle XML test alone.
                if (metadatain != null) {
                    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
                    docBuilderFactory.setIgnoringComments(true);
                    // keep external entities out of the parsed metadata
                    docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    docBuilderFactory.setExpandEntityReferences(false);
                    DocumentBuilder parser = docBuilderFactory.newDocumentBuilder();
                    Document doc = parser.parse(metadatain);
    
                    if (doc != null) {
                        Element optionRoot = doc.getDocumentElement();
                        String isSystem = optionRoot.getAttribute(IS_SYSTEM_ATTR);
    
                        if (isSystem != null) {
                            // Only "y", in any letter case, lets the check go on to the bundle XML
                            // test; any other value returns false at once, so the attribute is
                            // needed but is not enough by itself.
                            if (isSystem.equalsIgnoreCase("y")) {
                                PatchStoreUtil.printMessage(context, "The " + IS_SYSTEM_ATTR + " attr of patch tag is \"y\" for the patch \""
                                        + patch.getPatchCompositeID().toString() + "\".");
                            } else {
                                PatchStoreUtil.printMessage(
                                        context,
                                        "The " + IS_SYSTEM_ATTR + " attr of patch tag is \"" + isSystem + "\" for the patch \""
                                                + patch.getPatchCompositeID().toString() + "\".");
                                return false;
                            }
                        } else {
                            PatchStoreUtil.printMessage(context, "Can not find the " + IS_SYSTEM_ATTR + " attr of patch tag for the patch \""
                                    + patch.getPatchCompositeID().toString() + "\".");
                            return false;
                        }
                    } else {
                        LOGGER.severe("The document for the metadata stream of patch \"" + patch.getPatchCompositeID().toString()
                                + "\" is null.", new Object[0]);
                        return false;
                    }
                }
    
                // The bundle XML gives the final answer: present means system patch, absent falls
                // through to false.
                InputStream bundlein = m_patchStoreHelper.getPatchBundleStream(comp);
                if (bundlein != null) {
                    PatchStoreUtil.printMessage(context, "The bundle xml is found for the patch \"" + patch.getPatchCompositeID().toString()
                            + "\".");
                    // The stream is only probed here, so it is closed at once;
                    // doPostCreationProcessing opens its own.
                    bundlein.close();
                    return true;
                } else {
                    PatchStoreUtil.printMessage(context, "Can not find the bundle xml for the patch \"" + patch.getPatchCompositeID().toString()
                            + "\".");
                }
            }
        } catch (Exception e) {
            LOGGER.severe("Unexpected exception occurred while checking patch \"" + patch.getPatchCompositeID().toString()
                    + "\" is system patch or not.\n", e);
        }

        return false;
    }

	/**
     * add the bundle xml to the file set of the system patch,
     * read the sub patches from the bundle xml,
     * skip the sub patches already in swlib (updating their share count) and
     * replace the older ones, store the rest to swlib,
     * then submit the download and recommendation job.
     * 
     * @param patch
     * @param context
     * @throws PatchStoreException 
     */
    @Override
    public void doPostCreationProcessing(Patch patch, PatchContext context) throws PatchStoreException {
        // These maps belong to a single creation run and must start empty, otherwise types or
        // share counts of an earlier patch would carry over into this one.
        subPatchTypeMap.clear();
        sameSubPatchesInSwlib.clear();
        updatedSameSubPatchesInSwlib.clear();

        this.context = context;

        try {
            // create sub patch from the system patch
            Connection conn = PCHelper.getConnection();
            String emUser = PAUtils.getEMUser(conn);
            // Rebuilt for each run so updateShareCount writes through this run's connection and
            // user.
            m_compUtil = new ComponentUtil(conn, emUser);
            m_patchStoreHelper = PatchHelperFactory.getPatchStoreHelper();
    
            Component comp = m_patchStoreHelper.getPatchComponent(conn, patch.getUrn().toString());
    
            // A patch without a bundle XML skips sub patch creation entirely but still gets the
            // download and recommendation job below.
            InputStream in = m_patchStoreHelper.getPatchBundleStream(comp);
    
            if (in != null) {
                in = m_patchStoreHelper.convertStream2ByteArrayStream(in);
    
                // The returned component, which now includes bundle.xml, replaces comp for all
                // later zip and metadata reads.
                comp = addBundleXMLToFileSet(comp, in);
    
                String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_ADD_BUNDLE_MSG");
                PatchStoreUtil.printMessage(context, msg);
                
                // Rewinds the byte array stream to its start so the parser sees the whole bundle
                // XML again.
                in.reset();
                Map<PatchCompositeID, String> patchLocationMap = getPatchLocationMapFromBundleXml(in, patch);
    
                if (patchLocationMap.isEmpty()) {
                    String errMsg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_NOT_FOUND_MSG", patch.getPatchCompositeID().toString());
                    PatchStoreUtil.printMessage(context, errMsg);
                } else {
                    // The full ID set is copied before filtering, because
                    // filterExistingPatchesFromMap drops reused sub patches from the map while the
                    // attachment must still list every sub patch of the system patch.
                    Set<PatchCompositeID> allSubPatchCids = new HashSet<PatchCompositeID>();
                    for (PatchCompositeID pcid : patchLocationMap.keySet()) {
                        allSubPatchCids.add(pcid);
                    }
                    
                    // if the sub patch exists in swlib, remove it from the map, and update the share count of the sub patch in swlib
                    filterExistingPatchesFromMap(patchLocationMap, patch);
    
                    // create sub patch components in swlib
                    storeSubPatchesToSwlib(conn, comp, patch, patchLocationMap);
                    
                    // Runs only after all sub patches were stored; a failed store throws before
                    // this attachment is written.
                    storeSubPatchCids(patch, allSubPatchCids);
                }
            }

            // The job is submitted by unique patch ID even when no bundle XML or no sub patch was
            // found.
            try {
                String jobDesc = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_SUBMIT_RECOM_JOB");
                SystemPatchDwdAndRecomUtil.submitDwdAndRecomJob(context.getConnection(), patch.getUniquePatchID(),
                        null, jobDesc);
            } catch (SQLException e) {
                String errMsg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_EXCEPTION_MSG", e.getMessage());
                PatchStoreUtil.printMessage(context, errMsg);
                LOGGER.severe(errMsg, e);
                // Thrown inside the outer try, so the handler below lowers the share counts again
                // before rethrowing.
                throw new PatchStoreException(errMsg, e);
            }
        } catch (PatchStoreException se) {
            // Share counts raised for reused sub patches are lowered again; older sub patches
            // already deleted as replaced are not restored.
            revertShareCountOfSameSubPatch();
            throw se;
        } catch (Exception e) {
            revertShareCountOfSameSubPatch();
            String errMsg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_EXCEPTION_MSG", e.getMessage());
            PatchStoreUtil.printMessage(context, errMsg);
            LOGGER.severe(errMsg, e);
            throw new PatchStoreException(errMsg, e);
        }
    }

    /**
     * For each recorded ID it searches the library again and writes the recorded count minus one
     * for each match, e.g. a recorded 3 with one match writes back 2. Errors are only logged, so
     * the caller's original exception is the one that propagates.
     */
    private void revertShareCountOfSameSubPatch() {
        try {
            for (Map.Entry<PatchCompositeID, Integer> entry : updatedSameSubPatchesInSwlib.entrySet()) {
                PatchCompositeID pcid = entry.getKey();
                int shareCount = entry.getValue();
    
                List<Patch> patches = searchSubPatches(pcid);
                for (Patch patch : patches) {
                    shareCount--;
                    updateShareCount(patch, shareCount);
                }
            }
        } catch (Exception e) {
            LOGGER.severe("Error occurs when revert the share count" ,e);
        }
    }

    /**
     * Writes the count as a decimal string property named ShareCount on the patch component
     * through m_compUtil.
     */
    private void updateShareCount(Patch patch, int shareCount) throws Exception {
        Map<String, String> patchProperties = new HashMap<String, String>();
        patchProperties.put("ShareCount", shareCount+"");
        m_compUtil.updatePatchComponentProperties(patchProperties, patch.getUrn());
    }

    /**
     * Joins the IDs with ';' and no trailing separator, e.g. two IDs A and B give "A;B"; the order
     * follows HashSet iteration and is not fixed. The text is added as the SubPatchCIDs.txt
     * attachment of the system patch component.
     */
    private void storeSubPatchCids(Patch patch, Set<PatchCompositeID> subPatchCids) throws ComponentException {
        StringBuilder subPatchCIDs = new StringBuilder();
        for (PatchCompositeID pcid : subPatchCids) {
            if (subPatchCIDs.length() > 0) {
                subPatchCIDs.append(";").append(pcid.toString());
            } else {
                subPatchCIDs.append(pcid.toString());
            }
        }
        
        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        cmgr.addAttachment(patch.getUrn(), "0.1", "SubPatchCIDs.txt", new ByteArrayInputStream(
                subPatchCIDs.toString().getBytes(StandardCharsets.UTF_8)), "text/xml", false);
    }

    /**
     * Builds criteria from all four parts of the composite ID and asks for sub patches to be
     * included, since every entry this class looks for is one; it reads the context field, so that
     * must be set first.
     */
    private List<Patch> searchSubPatches(PatchCompositeID pid) throws PatchStoreException {
        PatchStoreManager patchStoreManager = PatchManagerFactory.instance(context).getPatchStoreManager();
        PatchSearchCriteria psc = new PatchSearchCriteria(pid.getPatchID(), pid.getReleaseID(), pid.getPlatformID(), pid.getLanguageID());
        psc.setIncludeSubPatch(true);

        return patchStoreManager.searchPatches(psc);
    }

    /**
     * For every sub patch ID it looks for stored copies and compares their creation dates with the
     * system patch's. Timestamp.valueOf needs the form yyyy-mm-dd hh:mm:ss[.f...] and throws
     * IllegalArgumentException otherwise, which ends the run through the generic handler of
     * doPostCreationProcessing.
     */
    private void filterExistingPatchesFromMap(Map<PatchCompositeID, String> pathcLocationMap, Patch patch) throws Exception {
        String updatedDate = patch.getCreationDate();
        Timestamp tsUpdatedDate = Timestamp.valueOf(updatedDate);
        Set<PatchCompositeID> existSubPatches = new HashSet<PatchCompositeID>();
        
        for (PatchCompositeID pid : pathcLocationMap.keySet()) {
            List<Patch> patchList = searchSubPatches(pid);
            if (patchList != null && !patchList.isEmpty()) {
                for (Patch patchFoundInSWLIB : patchList) {
                    String updatedDateInSWLIB = patchFoundInSWLIB.getCreationDate();
                    Timestamp tsUpdatedDateInSWLIB = Timestamp.valueOf(updatedDateInSWLIB);
                    int count = patchFoundInSWLIB.getShareCount();
                    // A copy with the same or a newer date is kept and shared: its count is raised
                    // and saved now, e.g. 2 becomes 3, and the ID is later dropped from the map so
                    // no new copy is made.
                    if (tsUpdatedDateInSWLIB.equals(tsUpdatedDate) || tsUpdatedDateInSWLIB.after(tsUpdatedDate)) {
                        existSubPatches.add(pid);
                        // update the share count in the swlib
                        sameSubPatchesInSwlib.put(pid, ++count);
                        updateShareCount(patchFoundInSWLIB, count);
                        updatedSameSubPatchesInSwlib.put(pid, count);
                        String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_EXIST_MSG", pid.toString());
                        PatchStoreUtil.printMessage(context, msg);
                    } else {
                        // An older copy is deleted and its count passes to the replacement; it
                        // grows by one when the old copy belonged to a system patch, e.g. 2
                        // becomes 3, and stays 2 when it did not.
                        PatchCompositeID systemPatchCid = patchFoundInSWLIB.getSystemPatchCID();
                        if (systemPatchCid != null) {
                            sameSubPatchesInSwlib.put(pid, ++count);
                        } else {
                            sameSubPatchesInSwlib.put(pid, count);
                        }
                        // remove the sub patch from swlib
                        patchFoundInSWLIB.setPostProcessingbyFwk(false);
                        PatchStoreManager patchStoreManager = PatchManagerFactory.instance(context).getPatchStoreManager();
                        patchStoreManager.deletePatch(patchFoundInSWLIB, true);
                        String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_DELETE_MSG", pid.toString());
                        PatchStoreUtil.printMessage(context, msg);
                    }
                }
            }
        }

        // Keys are removed after the loop because removing them while iterating keySet would throw
        // ConcurrentModificationException.
        for (PatchCompositeID pcid : existSubPatches) {
            pathcLocationMap.remove(pcid);
        }
    }

    /**
     * Seeds the name caches with the parent's values, so sub patches on the parent's release and
     * platform need no lookup; an empty long release is left out so storeSubPatchToSwlib resolves
     * it.
     */
    private void initMaps(Patch patch) {
        releaseMap.put(patch.getReleaseID(), patch.getRelease());
        String longReleaseOfPatch = patch.getLongRelease();
        if(longReleaseOfPatch != null && !longReleaseOfPatch.isEmpty())
        	longReleaseMap.put(patch.getReleaseID(), longReleaseOfPatch);
        platformMap.put(patch.getPlatformID(), patch.getPlatform());
    }
    
    /**
     * Creates one library patch component from a cut zip file, copying the descriptive fields from
     * the parent and taking release and platform from the sub patch ID.
     */
    private Patch storeSubPatchToSwlib(Connection conn, Patch patch, Component comp, PatchStoreManager patchStoreManager,
            PatchCompositeID subPatchCid, File file) throws Exception {
        String releaseID = subPatchCid.getReleaseID();
        String release = releaseMap.get(releaseID);
        String longRelease = longReleaseMap.get(releaseID);
        // A failed lookup leaves release null and uncached, so the next sub patch with this
        // release tries again; a null or empty name falls back to the raw ID.
        if (release == null) {
            try {
                release = PAUtils.getReleaseName(conn, releaseID);
                if(release == null || release.isEmpty())
                	release = releaseID;
                releaseMap.put(releaseID, release);
            } catch (Exception e) {
                LOGGER.severe("Error occurs when trying to get the release name for the id - " + releaseID, new Object[0]);
            }
        }
        
        if(longRelease == null) {
        	try {
	        	longRelease = PAUtils.getLongReleaseName(releaseID);
	        	// Falls back to the release name, which may itself still be null if its lookup
	        	// threw.
	        	if(longRelease == null || longRelease.isEmpty())
	        		longRelease = release;
	        	longReleaseMap.put(releaseID, longRelease);
        	} catch (Exception e) {
        		LOGGER.severe("Error occurs when trying to get the long release name for the id - " + releaseID, new Object[0]);
        	}
        }

        String platformID = subPatchCid.getPlatformID();
        String platform = platformMap.get(platformID);
        if (platform == null) {
            try {
                // Same pattern as release: fall back to the ID, and cache only after a lookup that
                // did not throw.
                platform = PAUtils.getPlatformDisplayName(platformID);
                if(platform == null || platform.isEmpty())
                	platform = platformID;
                platformMap.put(platformID, platform);
            } catch (Exception e) {
                LOGGER.severe("Error occurs when trying to get the display name of platform for the id - " + platformID, new Object[0]);
            }
        }

        Patch subPatch = new Patch(subPatchCid.getPatchID(), subPatchCid.getPatchID(), subPatchCid.getPatchID(), patch.getDescription(), platformID,
                platform, patch.getProductFamilyID(), patch.getProductFamily(), patch.getProductID(), patch.getProduct(), releaseID, release,
                patch.getSubProductID(), patch.getSubProduct(), patch.getType(), patch.getLanguageID(), patch.getLanguage(),
                patch.getClassificationID(), patch.getClassification(), patch.getPatchSource(), patch.getAddedFrom(), null);
        subPatch.setLongRelease(longRelease);
        // A reused or replaced earlier copy passes its share count on; otherwise the count is left
        // as the Patch object has it.
        if (sameSubPatchesInSwlib.containsKey(subPatchCid)) {
            int count = sameSubPatchesInSwlib.get(subPatchCid);
            subPatch.setShareCount(count);
        }
        String zipName = subPatch.getPatchCompositeID().toString() + ZIP_SUFFIX;

        long fileSize = file.length();
        subPatch.addPatchZipFile(zipName, fileSize, new FileInputStream(file));

        // The parent's metadata stream is attached to every sub patch.
        InputStream meta = m_patchStoreHelper.getPatchMetadataStream(comp);
        subPatch.setPatchMetadata(meta);
        subPatch.setPatchSize(String.valueOf(fileSize));
        // The parent's creation date is copied, so a later system patch compares against it in
        // filterExistingPatchesFromMap.
        subPatch.setCreationDate(patch.getCreationDate());
        // Setting the system patch ID makes needPostCreationProcessing return false for this
        // component.
        subPatch.setSystemPatchCID(patch.getPatchCompositeID());

        patchStoreManager.createPatchComponent(subPatch);

        String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_CREATE_MSG", subPatchCid);
        PatchStoreUtil.printMessage(context, msg);
        
        return subPatch;
    }

    /**
     * add bundle xml to the file set
     * 
     * @param comp
     * @param bundleStream
     * @return the component after the bundle stream is added to the file set
     * @throws Exception
     */
    private Component addBundleXMLToFileSet(Component comp, InputStream bundleStream) throws Exception {
        // Opens its own connection and ComponentUtil instead of m_compUtil, and stores the stream
        // as bundle.xml with the text/xml type; reading the stream here is why the caller resets
        // it afterwards.
        Connection conn = PCHelper.getConnection();
        String emUser = PAUtils.getEMUser(conn);

        ComponentUtil compUtil = new ComponentUtil(conn, emUser);

        Component newComp = compUtil.addFileToComponent(comp, bundleStream, "bundle.xml", "text/xml");

        return newComp;
    }

    /**
     * Store the sub patches into SWLIB
     * 
     * @param conn
     * @param comp
     * @param patch
     * @param patchCID2LocationMap
     * @return the store sub patches to swlib
     * @throws Exception
     */
    private Set<PatchCompositeID> storeSubPatchesToSwlib(Connection conn, Component comp, Patch patch,
            Map<PatchCompositeID, String> patchCID2LocationMap) throws Exception {
        // A null or empty map returns an immutable empty set without touching the library.
        if (patchCID2LocationMap == null || patchCID2LocationMap.isEmpty()) {
            if (LOGGER.isFineEnabled()) {
                LOGGER.fine("The subpatch composite ID to location map is empty");
            }

            return Collections.emptySet();
        } else {
            Set<PatchCompositeID> subPatchesToSwlib = new HashSet<PatchCompositeID>();
            String emUser = PAUtils.getEMUser(conn);
            PatchManagerFactory patchManagerFactory = PatchManagerFactory.instance(new PatchContext(conn, emUser));

            PatchStoreManager patchStoreManager = patchManagerFactory.getPatchStoreManager();

            // Temp zips are written under the patching temp directory and each is deleted right
            // after its upload attempt.
            String tmpUploadDirectory = PAUtils.getPatchingTempDirectory();
            File tmpDir = new File(tmpUploadDirectory);
            initMaps(patch);

            // host sub patches are re-zipped from the entries under their location in the parent patch zip;
            // the others are copied from their sub patch zip inside the parent patch zip, and re-zipped
            // when no such zip is found
            Map<PatchCompositeID, String> patchCID2LocationMapForReZip = new HashMap<PatchCompositeID, String>();
            Map<PatchCompositeID, String> patchCID2LocationMapForNormal = new HashMap<PatchCompositeID, String>();
            for (Map.Entry<PatchCompositeID, String> entry : patchCID2LocationMap.entrySet()) {
                PatchCompositeID pcid = entry.getKey();
                // Every key here has an entry, because getPatchLocationMapFromBundleXml records
                // the types before it adds the location.
                Set<String> typeSet = subPatchTypeMap.get(pcid);
                if (typeSet.contains(HOST_TARGET_TYPE)) {
                    patchCID2LocationMapForReZip.put(pcid, entry.getValue());
                } else {
                    patchCID2LocationMapForNormal.put(pcid, entry.getValue());
                }
            }

            Map<PatchCompositeID, File> patchID2FileMap = new HashMap<PatchCompositeID, File>();

            // The copy pass runs first; any non-host sub patch for which no inner zip was found
            // moves to the re-zip pass, so its files are taken from the entries under its location
            // instead.
            patchID2FileMap.putAll(createSubPatchZipFile(tmpDir, comp, patchCID2LocationMapForNormal, false));
            for (Map.Entry<PatchCompositeID, String> entry : patchCID2LocationMapForNormal.entrySet()) {
                PatchCompositeID pcid = entry.getKey();
                if (!patchID2FileMap.containsKey(pcid)) {
                    patchCID2LocationMapForReZip.put(pcid, entry.getValue());
                }
            }
            patchID2FileMap.putAll(createSubPatchZipFile(tmpDir, comp, patchCID2LocationMapForReZip, true));
            List<Patch> subPatchesUploaded = new ArrayList<Patch>();
            try {
                for (Map.Entry<PatchCompositeID, File> en : patchID2FileMap.entrySet()) {
                    PatchCompositeID subPatchCid = en.getKey();
                    File file = en.getValue();
                    try {
                        subPatchesUploaded.add(storeSubPatchToSwlib(conn, patch, comp, patchStoreManager, subPatchCid, file));
                    }
                    finally {
                        // The temp file is deleted whether the upload succeeded or not.
                        file.delete();
                    }

                    // Reached only after a successful store.
                    subPatchesToSwlib.add(subPatchCid);
                }
            } catch (Exception e) {
                // On the first failure, every sub patch stored earlier in this call is deleted
                // again, and the exception is then rethrown so the caller reverts share counts.
                LOGGER.severe("Error occurred while creating sub patch components for patch : " + patch.getPatchCompositeID().toString(), e);
                StringBuilder sb = new StringBuilder("Deleting subpatch components created for SystemPatch [" + patch.getPatchCompositeID().toString()
                        + "] SubPatches : ");
                for (Patch subPatch : subPatchesUploaded) {
                    sb.append(subPatch.getPatchCompositeID().toString()).append(" ,");
                }
                // Drops the trailing comma; when nothing was uploaded it drops the last space of
                // the prefix instead.
                sb.setLength(sb.length() - 1);
                LOGGER.severe(sb.toString(), new Object[0]);
                for (Patch subPatch : subPatchesUploaded) {
                    try {
                        // delete the sub patch from swlib
                        subPatch.setPostProcessingbyFwk(false);
                        patchStoreManager.deletePatch(subPatch);
                        PatchStoreUtil.printMessage(context,
                                "Successfully deleted the sub patch \"" + subPatch.getPatchCompositeID().toString() + "\" from swlib.");
                    } catch (Exception se) {
                        LOGGER.severe("Error occurred while deleting sub patch " + subPatch.getPatchCompositeID().toString(), se);
                    }
                }
                throw e;
            }

            return subPatchesToSwlib;
        }
    }

    /**
     * Create the sub patch zip file by reading the parent patch zip file.
     * 
     * @param tmpDir
     *            - the temporary directory used for the sub patch file
     * @param comp
     *            - the parent patch component
     * @param patchCID2LocationMap
     *            - the sub pathch id to location map
     * @param reZip
     *            - whether should re-zip the parent zip stream.
     * @return the sub patch id to the file map
     * @throws Exception
     */
    private Map<PatchCompositeID, File> createSubPatchZipFile(File tmpDir, Component comp,
            Map<PatchCompositeID, String> patchCID2LocationMap, boolean reZip) throws Exception {
        // The number of wanted sub patches lets the copy pass stop as soon as each one has a file.
        int newSubPatchSize = patchCID2LocationMap.size();
        Map<PatchCompositeID, File> patchID2FileMap = new HashMap<PatchCompositeID, File>();
        Map<PatchCompositeID, OutputStream> patchID2StreamMap = new HashMap<PatchCompositeID, OutputStream>();

        // find the parent patch zipstream from the component
        List<InputStream> zipStreamList = m_patchStoreHelper.getPatchZipStream(comp);
        try {
        // Each parent zip stream is scanned in turn; the label lets the copy pass leave all
        // streams once it is done.
        out: for (InputStream in : zipStreamList) {
            ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in));
            ZipEntry zEntry = zis.getNextEntry();
            while (null != zEntry) {
                String entryName = zEntry.getName();
                if (LOGGER.isFineEnabled()) {
                    LOGGER.fine("Entry name : " + entryName);
                }

                // match the entry name against the sub patch locations
                PatchCompositeID subPatchCid = getSubPatchForEntryName(patchCID2LocationMap, entryName, reZip);
                if (subPatchCid == null) {
                    zEntry = zis.getNextEntry();
                    continue;
                }

                OutputStream out = patchID2StreamMap.get(subPatchCid);
                if (out == null) {
                    if (LOGGER.isFineEnabled()) {
                        LOGGER.fine("Processing sub patch : " + subPatchCid);
                    }
                    // The first matching entry of a sub patch creates its temp file, named with
                    // the composite ID as prefix; File.createTempFile throws if that prefix is
                    // shorter than three characters.
                    File tempFile = File.createTempFile(subPatchCid.toString(), null, tmpDir);

                    out = new FileOutputStream(tempFile);
                    // In re-zip mode the file is wrapped in a ZipOutputStream and gets one entry
                    // per matching parent entry; in copy mode the inner zip's bytes are written to
                    // it unchanged.
                    if (reZip) {
                        ZipOutputStream zipOut = new ZipOutputStream(out);
                        patchID2StreamMap.put(subPatchCid, zipOut);
                        out = zipOut;
                    } else {
                        patchID2StreamMap.put(subPatchCid, out);
                    }
                    patchID2FileMap.put(subPatchCid, tempFile);

                    String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_TMP_CREATE_MSG", tempFile.getName(), subPatchCid.toString());
                    PatchStoreUtil.printMessage(context, msg);
                }

                if (reZip) {
                    ZipOutputStream zipOut = (ZipOutputStream) out;
                    String location = patchCID2LocationMap.get(subPatchCid);
                    String subPatchEntryName = zEntry.getName();
                    // Strips everything up to and including the location and prefixes the patch
                    // ID. With '/' as separator, entry "top/sub/111/etc/a.xml", location "sub/111"
                    // and patch ID 111 give remainder "/etc/a.xml" and new entry "111/etc/a.xml".
                    subPatchEntryName = subPatchEntryName
                            .substring(subPatchEntryName.indexOf(location) + location.length());

                    StringBuilder sb = new StringBuilder();
                    sb.append(subPatchCid.getPatchID());
                    if (!subPatchEntryName.startsWith(File.separator))
                        sb.append(File.separator);
                    sb.append(subPatchEntryName);
                    String newEntryName = sb.toString();
                    if (LOGGER.isFineEnabled()) {
                        LOGGER.fine("Adding entry name : " + entryName + " to the sub patch zip file.");
                    }

                    zipOut.putNextEntry(new ZipEntry(newEntryName));
                    // Resolves to the ZipOutputStream overload of populateZip, which copies the
                    // same way.
                    populateZip(zis, zipOut);

                    zipOut.closeEntry();

                    zEntry = zis.getNextEntry();
                } else {
                    // Copy mode writes the whole inner zip entry; once every wanted sub patch has
                    // a file, the inner loop stops.
                    populateZip(zis, out);
                    if (patchID2FileMap.size() == newSubPatchSize)
                        break;
                    zEntry = zis.getNextEntry();
                }
            }
            zis.close();

            // Re-zip mode always reads every stream to its end, since any later entry may still
            // match a location; copy mode leaves early once done.
            if (!reZip && patchID2FileMap.size() == newSubPatchSize) {
                break out;
            }
        }

        // Closing a ZipOutputStream writes the zip's central directory, so the files are complete
        // only after this; the finally block closes them again and ignores those errors.
        for (OutputStream out : patchID2StreamMap.values()) {
            out.close();
        }
        } finally {
            // Input and output streams are closed on every path, with close failures ignored so
            // they do not hide the original exception.
            for (InputStream in : zipStreamList) {
                try {
                    in.close();
                } catch (Exception e) {
                    // the stream may already be closed
                }
            }
            for (OutputStream out : patchID2StreamMap.values()) {
                try {
                    out.close();
                } catch (Exception e) {
                    // the stream may already be closed
                }
            }
        }

        return patchID2FileMap;
    }

    /**
     * Copies the rest of the current zip entry in 1024-byte blocks; ZipInputStream.read returns -1
     * at the end of the entry, which ends the loop without moving to the next entry.
     */
    private void populateZip(ZipInputStream zis, OutputStream out) throws Exception {
        byte[] b = new byte[1024];
        int count = 0;
        while ((count = zis.read(b)) > 0) {
            out.write(b, 0, count);
        }
    }

    /**
     * check the entry name is match the location of the sub patch.
     * 
     * @param patchCID2LocationMap
     * @param entryName
     * @param isSubPatchDir
     *            - is the entry inside the subpatches dir or not
     * @return the sub patch composite id of the entry name.
     */
    private PatchCompositeID getSubPatchForEntryName(Map<PatchCompositeID, String> patchCID2LocationMap, String entryName, boolean isSubPatchDir) {
        // Re-zip mode: the first location found anywhere in the entry name wins, so with
        // overlapping locations the HashMap iteration order decides.
        if (isSubPatchDir) {
            for (Map.Entry<PatchCompositeID, String> entry : patchCID2LocationMap.entrySet()) {
                PatchCompositeID cid = entry.getKey();
                String location = entry.getValue();
                if (entryName.indexOf(location) != -1) {
                    return cid;
                }
            }
        } else {
            // Copy mode only considers .zip entries whose name contains both the location and the
            // sub patch ID, e.g. location "sub/A" and ID 111 match "sub/A/p111.zip".
            if (entryName.endsWith(ZIP_SUFFIX)) {
                for (Map.Entry<PatchCompositeID, String> entry : patchCID2LocationMap.entrySet()) {
                    PatchCompositeID cid = entry.getKey();
                    String subpatchId = cid.getPatchID();
    
                    String location = entry.getValue();
                    if (entryName.indexOf(location) != -1 && entryName.indexOf(subpatchId) != -1) {
                        return cid;
                    }
                }
            }
        }

        // No match tells the caller to skip the entry.
        return null;
    }

    /**
     * Same copy loop as the OutputStream overload, chosen when the argument's static type is
     * ZipOutputStream.
     */
    private void populateZip(ZipInputStream zis, ZipOutputStream out) throws Exception {
        byte[] b = new byte[1024];
        int count = 0;
        while ((count = zis.read(b)) > 0) {
            out.write(b, 0, count);
        }
    }

    /**
     * Get the patch composite id for the subPatch.
     * 
     * @param subPatch
     * @param parentPatch
     * @return the patch composite id of the sub patch
     */
    private PatchCompositeID getPatchCompositeID(SubPatch subPatch, Patch parentPatch) {
        // A sub patch without an ID gets no composite ID; the caller then logs it and stores no
        // location.
        String patchID = subPatch.getPatchID();
        if (patchID == null || patchID.isEmpty()) {
            return null;
        }

        String releaseID = null;
        List<TargetType> list = subPatch.getTargetTypes();
        if (list != null) {
            // The release comes from the first target type that has a non-empty one, otherwise
            // from the parent patch.
            for (TargetType tt : list) {
                releaseID = tt.getReleaseID();
                if (releaseID != null && !releaseID.isEmpty()) {
                    break;
                }
            }
        }

        if (releaseID == null || releaseID.isEmpty()) {
            releaseID = parentPatch.getReleaseID();
        }

        // get the platform Id for sub patch
        String platformID = subPatch.getPlatform();

        // The platform falls back to the parent's, and the language is always the parent's.
        if (platformID == null || platformID.isEmpty()) {
            platformID = parentPatch.getPlatformID();
        }

        return new PatchCompositeID(patchID, releaseID, platformID, parentPatch.getLanguageID());
    }

    /**
     * Get the include sub patch types in bundle xml file.
     * 
     * @param subPatch
     * @return the sub patch types
     */
    private Set<String> getIncludeSubPatchTypes(SubPatch subPatch) {
        // Collects the target type names, but a type containing any excluded name excludes the
        // whole sub patch by returning an empty set at once, e.g. types host and rac_database give
        // an empty set.
        List<TargetType> targetTypes = subPatch.getTargetTypes();

        Set<String> types = new HashSet<String>();
        for (TargetType type : targetTypes) {
            String targetType = type.getType();
            types.add(targetType);
            for (String excludeType : excludeSubPatchTypes) {
                if (targetType.indexOf(excludeType) != -1) { return Collections.emptySet(); }
            }
        }

        return types;
    }

    /**
     * Parses the bundle XML and maps each included sub patch's composite ID to its location in the
     * parent zip, recording its target types as it goes. A null bundle gives an immutable empty
     * map, which the caller reports as nothing found.
     */
    private Map<PatchCompositeID, String> getPatchLocationMapFromBundleXml(InputStream in, Patch patch) throws Exception {
        SystemPatchBundle bundle = m_patchStoreHelper.getSystemPatchBundleFromStream(in);
        if (bundle != null) {
            List<SubPatch> subPatches = bundle.getSubPatches();

            Map<PatchCompositeID, String> patchID2LocationMap = new HashMap<PatchCompositeID, String>();
            for (SubPatch subPatch : subPatches) {
                Set<String> types = getIncludeSubPatchTypes(subPatch);
                // Sub patches with an excluded type or no target type are left out entirely.
                if (types != null && !types.isEmpty()) {
                    PatchCompositeID patchID = getPatchCompositeID(subPatch, patch);
                    String location = subPatch.getLocation();

                    subPatchTypeMap.put(patchID, types);
                    if (patchID != null && location != null && !location.isEmpty()) {
                        // When two sub patches resolve to the same composite ID, the shorter
                        // prefix location wins because it matches the entries of both: existing
                        // "a/b/c" with new "a/b" becomes "a/b", existing "a/b" with new "a/b/c"
                        // stays "a/b", and unrelated locations keep the first one and print an
                        // error message.
                        String existLoc = patchID2LocationMap.get(patchID);
                        if (existLoc == null || existLoc.isEmpty()) {
                            patchID2LocationMap.put(patchID, location);
                            String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_LOC_MSG", patchID.toString(), location);
                            PatchStoreUtil.printMessage(context, msg);
                        } else if (existLoc.startsWith(location)) {
                            patchID2LocationMap.put(patchID, location);
                            String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_LOC_UPDATE_MSG", patchID.toString(), location);
                            PatchStoreUtil.printMessage(context, msg);
                        } else if (location.startsWith(existLoc)) {
                            String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_LOC_IGNORE_MSG", location, patchID.toString(), existLoc);
                            PatchStoreUtil.printMessage(context, msg);
                        } else {
                            String msg = PatchStoreUtil.getCoreSwlibMsg("POST_PROCESS_PATCH_LOC_ERROR_MSG", location, patchID.toString(), existLoc);
                            PatchStoreUtil.printMessage(context, msg);
                        }
                    } else {
                        LOGGER.severe("the location \"" + location + "\" or the patch id \"" + patchID + "\" is null or empty.", new Object[0]);
                    }
                }
            }

            return patchID2LocationMap;
        }

        return Collections.emptyMap();
    }

    /**
     * delete the sub patches for the system pathc it self.
     * delete the recommendation info of the system patch.
     * @param patch
     * @param context
     */
    @Override
    public void doPostDeletionProcessing(Patch patch, PatchContext context) throws PatchStoreException {
        // Sub patches are removed first; if that throws, the recommendation cleanup below is not
        // reached.
        if (patch.getSubPatchCIDs() != null && !patch.getSubPatchCIDs().isEmpty()) {
            deleteSubPatches(patch, context);
        }

        // get the unique patch ID
        String patchUid = patch.getUniquePatchID();
        Connection conn = context.getConnection();
        // Final recommendations and applicability info are both removed by unique patch ID; any
        // failure is rethrown with a message asking for manual deletion.
        try {
            // delete the recommendation and applicable info of the patch
            SystemPatchDwdAndRecomUtil.deleteFromFinalRecom(conn, null, patchUid);
            SystemPatchDwdAndRecomUtil.deleteFromPatchApplicableInfo(conn, null, patchUid);
        } catch (Exception e) {
            LOGGER.severe("Error occurred while deleted the recommendation of system patch " + patchUid, e);
            throw new PatchStoreException("The recommendation of this patch need to delete manually.", e);
        }
    }

    /**
     * delete the sub patches of system patch from SWLIB
     * @param patch - the system patch
     * @param context
     * @throws PatchStoreException
     */
    private void deleteSubPatches(Patch patch, PatchContext context) throws PatchStoreException {
        // Sets the shared context field so messages in this pass go to the deletion context.
        this.context = context;
        Connection conn = null;
        try {
            conn = PCHelper.getConnection();
			List<PatchCompositeID> subPatchCIDs = patch.getSubPatchCIDs();
			if (subPatchCIDs != null && !subPatchCIDs.isEmpty()) {
				String emUser = PAUtils.getEMUser(conn);
				PatchManagerFactory patchManagerFactory = PatchManagerFactory.instance(new PatchContext(conn, emUser));

				PatchStoreManager patchStoreManager = patchManagerFactory.getPatchStoreManager();

	            for (PatchCompositeID cid : subPatchCIDs) {
	                // The patch built for deletion carries only the patch, platform, release and
	                // language IDs taken from the composite ID.
	                Patch subPatch = new Patch(cid.getPatchID(), cid.getPatchID(), null, null, cid.getPlatformID(), null,
	                        null, cid.getReleaseID(), null, null, cid.getLanguageID(), null, null);
	                // The flag is cleared before each deletePatch, as on every deletion path in
	                // this class.
	                subPatch.setPostProcessingbyFwk(false);
	                patchStoreManager.deletePatch(subPatch);
	                PatchStoreUtil.printMessage(context,
	                        "Successfully deleted the sub patch \"" + cid.toString() + "\" from swlib in post deletion phase.");
	            }
			} else {
				PatchStoreUtil.printMessage(context, "The sub patches list is empty for the patch " + patch.getPatchCompositeID().toString());
			}
		} catch (Exception e) {
			LOGGER.severe("Error occurred while post processing the deleted system patch " + patch.getPatchCompositeID().toString(),
					e);
			throw new PatchStoreException("Error occurred while post processing the deleted system patch " + patch.getPatchCompositeID().toString(), e);
		}
	}
}
