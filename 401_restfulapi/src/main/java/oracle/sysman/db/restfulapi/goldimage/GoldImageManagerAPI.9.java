package oracle.sysman.db.restfulapi.goldimage;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.ws.rs.Path;
import oracle.sysman.db.restfulapi.common.DBRestfulResource;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.db.restfulapi.goldimage.pojo.ImageEntity;
import oracle.sysman.db.restfulapi.goldimage.pojo.SoftwareImageInput;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.db.gis.GIManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

@Path("/emws/db/goldimage")
public class GoldImageManagerAPI extends DbAbstractRestAPI {

    private static final Logger s_log = Logger.getLogger("GoldImageManagerAPI.class");

    private GIManager mGIManager = null;

    private boolean isAllValidPatches = true;

    private int ctr = 0;

    private StringBuilder findDetailedPatch(Patch patch, String targetHomeVersion, String imageId, StringBuffer responseString) throws PatchCLIException, PatchStoreException {

        StringBuilder construtcedPatchList = new StringBuilder();

        StringBuilder patch_list = new StringBuilder();
        String patchId = patch.getPatchID();
        String releaseId = patch.getReleaseID();
        String platformId = patch.getPlatformID();
        String languageId = patch.getLanguageID();
        PatchCLIError.CoreErrorCode errorCode = null;
        Object[] argsForErrorDesc = new Object[1];
        PatchCLIError cliException = null;
        List<Patch> patchesFoundInSWLIB = null;
        Boolean swlibConfigured = false;

        PatchContext context = PatchContext.getPatchContext();
        PatchStoreManager storeManager = PatchManagerFactory.instance(context).getPatchStoreManager();
        // The Software Library check comes first, because without a configured library the search
        // below has nothing to search.
        if (!storeManager.isSoftwareLibraryConfigured()) {
            throw new PatchStoreException("Software Library is not configured.");
        }
        swlibConfigured = true;

        PatchSearchCriteria searchCriteria = new PatchSearchCriteria(patch.getPatchID(), patch.getPlatformID(),
                patch.getLanguageID());

        patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);

        if (patchesFoundInSWLIB == null || patchesFoundInSWLIB.size() == 0) {
            // The message is written to responseString and also carried by the exception, so
            // callers that return responseString still show why the lookup failed.
            responseString.append("\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID() + "," + patch.getPlatformID() + "," + patch.getLanguageID() + "] in Software Library.");
            throw new PatchStoreException("\nCould not find patch[" + patch.getPatchID() + "," + patch.getReleaseID() + "," + patch.getPlatformID() + "," + patch.getLanguageID() + "] in Software Library.");
        }

        if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty()) {
            // Several hits are ambiguous only when the caller gave no release ID; with a release
            // ID, the loop below picks the entry that matches.
            if (patchesFoundInSWLIB.size() > 1 && ConfigUtil.isNullOrEmpty(releaseId)) {
                responseString.append("Multiple patches with the same patch ID's are existing in the software library. Please pass the additional properties to specify the patch to use.");
                for (Patch candidatePatch : patchesFoundInSWLIB) {
                    errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
                    argsForErrorDesc[0] = candidatePatch.getPatchID() + "_" + candidatePatch.getReleaseID() + "_" + candidatePatch.getPlatformID() + "_" + candidatePatch.getLanguageID() + "_" + candidatePatch.getLanguageID();
                    cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
                    responseString.append("\nDuplicate Patch found [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "] in Software Library.");
                }
                // Every duplicate is listed in responseString, but the thrown exception carries
                // only the error built for the last one.
                throw new PatchCLIException(cliException);
            }
            for (Patch candidatePatch : patchesFoundInSWLIB) {

                // With no release ID requested, the first candidate's release ID is adopted and
                // every later candidate is matched against it; line 71 already rejects more than
                // one hit in that case, so this only fills in the single match.
                if (ConfigUtil.isNullOrEmpty(releaseId)) {
                    releaseId = candidatePatch.getReleaseID();
                }

                // Line 83 has already called getReleaseID on this element, so a null entry fails
                // there before this check is reached.
                if (candidatePatch == null) {
                    continue;
                } else if (patchId.equals(candidatePatch.getPatchID())
                        && (platformId.equals(candidatePatch.getPlatformID()) || ("2000".equals(candidatePatch.getPlatformID())))
                        && (releaseId.equals(candidatePatch.getReleaseID()))
                        && languageId.equals(candidatePatch.getLanguageID())) {

                    String candPatch = candidatePatch.getRelease().substring(0, candidatePatch.getRelease().indexOf("."));
                    String tgtVersion = targetHomeVersion.substring(0, targetHomeVersion.indexOf("."));

                    if (ConfigUtil.isNullOrEmpty(imageId)) {
                        if (!candPatch.equals(tgtVersion)) {
                            // The version check runs only when no image ID is given; for an
                            // existing image a release mismatch still adds the patch to the list.
                            isAllValidPatches = false;
                            responseString.append("\nTarget Home version " + targetHomeVersion + " does not match with the Patch Release " + candidatePatch.getRelease());
                            responseString.append("\nPatch details [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "]. Please provide patches for target version " + targetHomeVersion + " in the patch list ");
                        }
                    }

                    // Entries are numbered from the instance field ctr, which keeps counting
                    // across calls and is never reset here, so one instance numbers the patches of
                    // consecutive calls as patch.0, patch.1, and so on.
                    String patchIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("patch_id").append("=").append(candidatePatch.getPatchID()).toString();
                    String releaseIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("release_id").append("=").append(candidatePatch.getReleaseID()).toString();
                    String platformIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("platform_id").append("=").append(candidatePatch.getPlatformID()).toString();
                    String languageIdPropName = new StringBuilder().append("patch.").append(ctr).append(".").append("language_id").append("=").append(candidatePatch.getLanguageID()).toString();

                    patch_list.append(patchIdPropName);
                    patch_list.append(" ");
                    patch_list.append(releaseIdPropName);
                    patch_list.append(" ");
                    patch_list.append(platformIdPropName);
                    patch_list.append(" ");
                    patch_list.append(languageIdPropName);
                    patch_list.append(" ");
                    ctr++;
                    // patch_list is never cleared, so each match appends everything gathered so
                    // far again; after two matches the result holds the first entry twice and the
                    // second once.
                    construtcedPatchList.append(patch_list);

                } else {
                    // A mismatch only records the failure in isAllValidPatches and responseString;
                    // the error built below is not thrown, and the loop goes on to the remaining
                    // candidates.
                    isAllValidPatches = false;
                    String candPatch = candidatePatch.getRelease().substring(0, candidatePatch.getRelease().indexOf("."));
                    String tgtVersion = targetHomeVersion.substring(0, targetHomeVersion.indexOf("."));
                    if (!candPatch.equals(tgtVersion)) {
                        responseString.append("\nTarget Home version " + targetHomeVersion + " does not match with the Patch Release " + candidatePatch.getRelease());
                        responseString.append("\nPatch details [" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "]. Please provide patches for target version " + targetHomeVersion + " in the patch list ");
                    } else {
                        responseString.append("\nCould not find patches[" + candidatePatch.getPatchID() + "," + candidatePatch.getReleaseID() + "," + candidatePatch.getPlatformID() + "," + candidatePatch.getLanguageID() + "," + candidatePatch.getRelease() + "] in Software Library.");
                    }
                    errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
                    argsForErrorDesc[0] = candidatePatch.getPatchID() + "_" + candidatePatch.getReleaseID() + "_" + candidatePatch.getPlatformID() + "_" + candidatePatch.getLanguageID() + "_" + candidatePatch.getLanguageID();
                    cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForErrorDesc);
                }
            }
        }

        return construtcedPatchList;

    }

    /**
     * This method validates the input properties string and returns it as a map with each name value pair as an entry in the map
     * 
     * A name value pair like "name=" associates an empty string as value for the name. 
     * A property without the "=" character such as "name" is rejected.
     * Properties starting with "#" are treated as comments and skipped.
     *  
     * If null or an empty string "" is given as a value for the properties then the returned map is empty
     * 
     * @param properties --> A String possibly containing one or more properties that are each separated 
     *  by a space character, or null.
     * @return a map of name value pairs extracted from the properties String.
     * @throws PatchCLIException if a property is malformed, has an invalid name or is specified more than once
     */
    public Map<String, String> validatePatchList(String properties) throws PatchCLIException {

        if (properties == null || properties.isEmpty()) {
            return Collections.emptyMap();
        }

        Map<String, String> nameValueMap = null;

        // Splitting on a single space turns repeated spaces into empty tokens, which the
        // empty-line check below skips. Values therefore cannot contain spaces.
        String[] propertyStrings = properties.split(" ");

        if (propertyStrings != null && propertyStrings.length > 0) {
            for (int i = 0; i < propertyStrings.length; i++) {
                String curLine = propertyStrings[i];
                if (s_log.isFineEnabled()) {
                    s_log.fine("The current line is : " + curLine);
                }

                if (curLine != null && !curLine.isEmpty()) {
                    curLine = curLine.trim();
                }

                if (curLine == null || curLine.isEmpty()) // Empty line
                {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("It is a empty line!");
                    }

                    // Further processing not needed as it is an empty line
                    continue;
                }
                if (curLine.startsWith("#")) {
                    if (s_log.isFineEnabled()) {
                        s_log.fine("It is a comment line!");
                    }
                    // It is a comment line. Further processing not needed
                    continue;
                }

                if (s_log.isFineEnabled()) {
                    s_log.fine("It is NOT a comment line");
                }

                String[] nvPair = curLine.split("=", 2);
                // A token is rejected unless splitting on the first "=" gives two parts; the
                // second clause is a fallback for a trailing "=". Java's split already yields
                // ["name", ""] for "name=", so that input passes as name with an empty value.
                if (nvPair == null || (nvPair.length != 2) && !((nvPair.length == 1) && ('=' == curLine.charAt(curLine.length() - 1)))) {
                    // The reported line number is the 1-based position of the token in the
                    // space-split input, with empty tokens counted, so "a=1  b" reports 3 for "b".
                    PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
                    throw new PatchCLIException(error);
                }

                String name = nvPair[0];
                String value = null;

                if (nvPair.length == 2) {
                    value = nvPair[1];
                }

                if (s_log.isFineEnabled()) {
                    s_log.fine("Name value pair is : " + name + " := " + value);
                }

                // A token such as "=value" has an empty name and is skipped without error.
                if (name == null || name.isEmpty()) {
                    // It is possible that the line does not begin with the property name. In such a case, further processing is not needed
                    continue;
                }

                name = name.trim();
                if (!ConfigUtil.checkIfPropertyNameIsValid(name)) {
                    PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", new Object[]{Integer.valueOf(i + 1)}, "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME", new Object[]{name}, "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
                    throw new PatchCLIException(error);
                }

                if ((value != null) && (!(value.isEmpty()))) {
                    value = value.trim();
                }

                if (nameValueMap == null) {
                    nameValueMap = new HashMap<String, String>();
                }

                // Duplicates are found after trimming, so "a=1" followed by "a=2" fails at the
                // second token and reports the first value.
                if (nameValueMap.containsKey(name)) {
                    // Duplicate property - Should not continue further
                    PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
                    Object[] argsForErrorDesc = new Object[2];
                    Object[] argsForActionMsg = new Object[1];

                    argsForErrorDesc[0] = name;
                    argsForErrorDesc[1] = nameValueMap.get(name);

                    argsForActionMsg[0] = name;

                    PatchCLIError cliException = PatchCLIError.valueOf(errorCode, argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
                    throw new PatchCLIException(cliException); // This throws an exception with error like DUPLICATE_PROPERTY_LINE_ERROR
                }

                nameValueMap.put(name, value);

            }
        }

        // If every token is empty, a comment or nameless, this returns null instead of an empty
        // map, unlike the null or empty input case at the top.
        return nameValueMap;
    }

    // Checks that every patch index has either all four or none of its id properties
    private boolean validatePatchTargetEntries(Map<String, String> propMap, StringBuffer responseString) throws PatchCLIException {

        // The result is -1 when there are no patch.* keys, so the loop below does not run and
        // validation passes.
        int maxPatchIndex = getTargetPatchMapNumber(propMap);

        for (int i = 0; i <= maxPatchIndex; i++) {
            String patchIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("patch_id").toString();
            String releaseIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("release_id").toString();
            String platformIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("platform_id").toString();
            String languageIdPropName = new StringBuilder().append("patch.").append(i).append(".").append("language_id").toString();

            String patchId = ConfigUtil.getPropValue(propMap, patchIdPropName);
            String releaseId = ConfigUtil.getPropValue(propMap, releaseIdPropName);
            String platformId = ConfigUtil.getPropValue(propMap, platformIdPropName);
            String languageId = ConfigUtil.getPropValue(propMap, languageIdPropName);
            // Index gaps are allowed. With patch.0.* and patch.2.* present, index 1 has all four
            // values null and is accepted.
            if (((patchId != null) && (releaseId != null) && (platformId != null) && (languageId != null)) || ((patchId == null) && (releaseId == null) && (platformId == null) && (languageId == null))) {
                // Valid condition - continue to the next index
                continue;
            }

            PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;
            Object[] args = {i};
            PatchCLIError cliException = PatchCLIError.valueOf(errorCode, args, args, args);
            // The offending values go into responseString before the exception is thrown, so the
            // caller can show which index was incomplete.
            responseString.append("PatchId=" + patchId + " releaseId=" + releaseId + " platformId=" + platformId + "languageId=" + languageId + "\n");
            responseString.append("Exception occurred while validating patch target entries. " + cliException.getCauseID());
            throw new PatchCLIException(cliException);
        }

        return true;
    }

    // Retrieves the max index of the patch.<index>.* entries
    private int getTargetPatchMapNumber(Map<String, String> propMap) throws PatchCLIException {

        System.currentTimeMillis();

        int maxPatchIndex = -1;

        for (String key : propMap.keySet()) {
            if ((key == null) || (key.isEmpty())) {
                continue; // Not bothered about null name property
            }

            String patchPropPrefix = "patch.";
            if (!(key.startsWith(patchPropPrefix))) {
                continue; // Only patch properties are of interest
            }

            // The search starts after "patch.", so in "patch.12.patch_id" it finds the "." at
            // position 8 and the index text is "12".
            int nextSepIndex = key.indexOf(".", patchPropPrefix.length());

            // A key with no second "." (-1) or an empty index such as "patch..x" is rejected here.
            if (nextSepIndex <= patchPropPrefix.length()) {
                PatchCLIError error = PatchCLIError.valueOf(PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, "INVALID_PROPERTY_LINE_ERROR", new Object[]{key}, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
                throw new PatchCLIException(error);
            }

            String patchIndexStr = key.substring(patchPropPrefix.length(), nextSepIndex);

            if ((patchIndexStr != null) && (!patchIndexStr.isEmpty())) {
                // The index text is not checked to be numeric, so "patch.a.patch_id" throws
                // NumberFormatException instead of PatchCLIException.
                int patchIndex = Integer.valueOf(patchIndexStr).intValue();

                if (patchIndex > maxPatchIndex) {
                    maxPatchIndex = patchIndex;
                }
            }
        }

        return maxPatchIndex;
    }

    /**
     * All missing fields are collected so the caller can report every one at once; an empty list
     * means all five are present.
     */
    private List<String> validateMandatoryInputsForCreateSoftwareImage(SoftwareImageInput data) {
        List<String> errMsgs = new ArrayList<String>();

        if (ConfigUtil.isNullOrEmpty(data.getImageSwLibLocation())) {
            errMsgs.add("Mandatory input image swlib location (imageSwlibLocation) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getWorkingDirectory())) {
            errMsgs.add("Mandatory input working directory(workingDirectory) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageName())) {
            errMsgs.add("Mandatory input swlib storage name (swlibStorageName) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getSwLibStorageType())) {
            errMsgs.add("Mandatory input swlib storage type (swlibStoragetype) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getVersionName())) {
            errMsgs.add("Mandatory input version name (versionName) not specified.");
        }

        return errMsgs;
    }

    /**
     * Same collect-all pattern as above, for the destination and provisioning inputs.
     */
    private List<String> validateMandatoryInputsForCreatSoftwareImage1(SoftwareImageInput data) {
        List<String> errMsgs = new ArrayList<String>();

        if (ConfigUtil.isNullOrEmpty(data.getDestHostName())) {
            errMsgs.add("Mandatory input destination host name (destHostName) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getProvisioningType())) {
            errMsgs.add("Mandatory input provisioning type (provisioningType) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getInventoryGroup())) {
            errMsgs.add("Mandatory input inventory group (inventoryGroup) not specified.");
        }
        if (ConfigUtil.isNullOrEmpty(data.getDatabaseAdminGroup())) {
            errMsgs.add("Mandatory input database admin group (databaseAdminGroup) not specified.");
        }

        return errMsgs;
    }

    /* Verifies if the Database Gold Image is from FPP Series if yes, then sets Source as "FPP", else "Software Library"
     * */
    private void updateGoldImageWithFPPDetails(List<DBRestfulResource> goldImageList) throws SQLException {
        // mGIManager is only used when the list has entries; with an empty or null list no lookup
        // is made.
        if (ConfigDataUtil.isNullOrEmpty(goldImageList) == false) {
            List<String> fppImgList = mGIManager.getAllFPPGoldImages();
            Map<String, String> seriesMap = mGIManager.getOptedFPPSeriesDetails();
            for (DBRestfulResource rsc : goldImageList) {
                // The cast assumes every resource in the list is an ImageEntity; any other type
                // throws ClassCastException.
                ImageEntity gi = (ImageEntity) rsc;
                if (fppImgList.contains(gi.getId())) {
                    gi.setSource("FPP");
                    // The FPP server is looked up by image name, while FPP membership is checked
                    // by image ID; an unmapped name sets a null server.
                    gi.setFppServer(seriesMap.get(gi.getName()));
                } else {
                    gi.setSource("Software Library");
                }
            }
        }
    }
}
