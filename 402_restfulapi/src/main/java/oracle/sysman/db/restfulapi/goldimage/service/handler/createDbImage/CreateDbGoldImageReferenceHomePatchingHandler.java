/*
 * Checks a request to build a database gold image from a patched reference home and turns its
 * patch list into a space-separated string of patch.<n>.patch_id, release_id, platform_id and
 * language_id properties. validate runs the parent checks, looks up the home's ARU id and RDBMS
 * version, and calls constructPatchList. That call goes through parsePatches, which resolves each
 * distinct entry against the software library with findDetailedPatch, then reparses the result
 * with validatePatchList and validatePatchTargetEntries. The handler's fields responseString,
 * nextPatchIndex and isAllValidPatches are shared by those steps and carry messages, numbering and
 * the overall verdict between them. finalPatchList is set only inside validate, so
 * assignDpVariables sees a value only after validate has run with a reference target name.
 */
package oracle.sysman.db.restfulapi.goldimage.service.handler.createDbImage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.db.restfulapi.goldimage.exception.GoldImageException;
import oracle.sysman.db.restfulapi.goldimage.exception.ValidationException;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageInput;
import oracle.sysman.db.restfulapi.goldimage.pojo.request.databaseGoldImage.DatabaseGoldImageReferenceHomePatchingInput;
import oracle.sysman.db.restfulapi.goldimage.resource.GoldImageMsgID;
import oracle.sysman.db.restfulapi.goldimage.util.GoldImageUtil;
import oracle.sysman.emInternalSDK.core.patch.PatchContext;
import oracle.sysman.emInternalSDK.core.patch.PatchManagerFactory;
import oracle.sysman.emInternalSDK.core.patch.common.Patch;
import oracle.sysman.emInternalSDK.core.patch.common.PatchSearchCriteria;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIError.CoreErrorCode;
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Adds patch-list resolution and an in-place patching check to the parent reference-home handler,
 * and selects the CLONE_PATCH_CREATEGI procedure.
 */
public class CreateDbGoldImageReferenceHomePatchingHandler extends
    CreateDbGoldImageReferenceHomeHandler {
  // logger
  private static final Logger s_log = Logger
      .getLogger("CreateDatabaseGoldImageReferenceHomePatching.class");

  // local data
  private StringBuffer responseString = new StringBuffer();

  /**
   * Resolved property string written to PATCH_LIST; stays null when validate returned early or no
   * reference target name was given.
   */
  private String finalPatchList;

  /**
   * Cleared by findDetailedPatch when a release does not match the home version without an image
   * id, or when no candidate matched; read by constructPatchList to fail the whole list.
   */
  private boolean isAllValidPatches = true;

  /**
   * Next patch.<n> index to use; reset by parsePatches and advanced by findDetailedPatch.
   */
  private int nextPatchIndex = 0;

  /**
   * Target type passed to the ARU id, home version and associated-target lookups.
   */
  private final String ORACLE_HOME_TARGET_TYPE = "oracle_home";

  private final String CLONE_PATCH_CREATEGI_PROC_NAME = "CLONE_PATCH_CREATEGI";

  protected ConfigData data;

  public CreateDbGoldImageReferenceHomePatchingHandler(
      DatabaseGoldImageInput input) {
    super(input);
    // procedureName is inherited and is set after super(input), so this handler's procedure name
    // is the one left in place.
    this.procedureName = CLONE_PATCH_CREATEGI_PROC_NAME;
  }

  /**
   * This function validates the input data
   * 
   * @return list containing names of mandatory parameters which have not been
   *         provided
   */
  @Override
  protected List<String> validate() {
    // The cast requires the input to be the patching input type; any other DatabaseGoldImageInput
    // fails here with ClassCastException.
    DatabaseGoldImageReferenceHomePatchingInput input = (DatabaseGoldImageReferenceHomePatchingInput) this.input;

    List<String> mandatoryEmptyFields = new ArrayList<String>();
    // The empty list is replaced by the parent's result, so the parent's missing field names come
    // first and this method appends to them.
    mandatoryEmptyFields = super.validate();

    // local variables
    String targetAruId = null;
    String patchList = null;

    String targetHomeVersion = null;

    // initial validation of parameters, no DB connection required
    patchList = input.getPatchList();

    // A null or empty patch list both count as a missing mandatory field.
    if (patchList == null || patchList.isEmpty()) {
      mandatoryEmptyFields.add("patchList");
    }
    if (ConfigUtil.isNullOrEmpty(input
        .getReferenceHostPrivilegeCredential())) {
      mandatoryEmptyFields.add("referenceHostPrivilegeCredential");
    }
    // Return the missing parameter list
    if (mandatoryEmptyFields.size() > 0) {
      // Returning early keeps the database checks below from running until every mandatory field
      // is present.
      return mandatoryEmptyFields;
    }

    // validate field values below, requires DB connection
    try {
      // Without a reference target name, every database check is skipped, finalPatchList stays
      // null and the list returned holds no names.
      if (!ConfigUtil.isNullOrEmpty(input.getReferenceTargetName())) {
        // An empty ARU id means the name did not resolve to an oracle_home target, which is
        // reported as ARUID_NOT_FOUND.
        targetAruId = ConfigUtil.validateARU_ID(
            input.getReferenceTargetName(), ORACLE_HOME_TARGET_TYPE,
            EMExecutionContext.getExecutionContext().getConnection());
        if (ConfigUtil.isNullOrEmpty(targetAruId)) {
          throw new ValidationException(GoldImageMsgID.ARUID_NOT_FOUND);
        }
        // This version is what each library patch's release is compared against in
        // findDetailedPatch when no image id is set.
        targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(
            EMExecutionContext.getExecutionContext().getConnection(),
            input.getReferenceTargetName(),
            ORACLE_HOME_TARGET_TYPE);

        try {
          // imageId is inherited; responseString collects the diagnostic text produced while
          // resolving. Any failure, including PatchCLIException rewrapped by constructPatchList,
          // surfaces as INTERNAL_ERROR carrying the message.
          finalPatchList = constructPatchList(patchList, targetAruId,
              targetHomeVersion, imageId, responseString);
        } catch (Exception ex) {
          throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
              ex.getLocalizedMessage());
        }

        if (input.isDestinationSameAsSource()) {
          // patching in place is not allowed while targets are associated
          // with the home
          int countTgts = ConfigUtil.getCountAssocTargetsForHome(EMExecutionContext
              .getExecutionContext().getConnection(),
              input.getReferenceTargetName());
          // Even one associated target blocks patching the home in place.
          if (countTgts > 0) {
            throw new ValidationException(
                GoldImageMsgID.PATCHING_NOT_SUPPORTED_ERROR);
          }
        }
      }

      return mandatoryEmptyFields;
    } catch (ProcedureException | SQLException ex) {
      // Lookup failures from the ConfigUtil calls are reported as INTERNAL_ERROR with the original
      // message.
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
          ex.getLocalizedMessage());
    }
  }

  /**
   * Parses a space-separated list of name=value tokens into a map, rejecting tokens without "=",
   * invalid names and repeated names. A null or empty argument gives an empty map. A non-empty
   * string whose tokens are all blank, comments or nameless leaves the map null, and null is
   * returned.
   */
  public Map<String, String> validatePatchList(String properties)
      throws PatchCLIException {

    if ((properties != null) && !properties.isEmpty()) {
      Map<String, String> nameValueMap = null;
      // Splitting on a single space means two spaces in a row yield an empty token, which the
      // empty check below skips. Trailing empty tokens are dropped by split, so the trailing space
      // findDetailedPatch leaves is harmless.
      String[] propertyStrings = properties.split(" ");
      // validate syntax
      if (propertyStrings != null && propertyStrings.length > 0) {
        // i + 1 is the token's one-based position, used in error messages.
        for (int i = 0; i < propertyStrings.length; i++) {
          String curLine = propertyStrings[i];
          if (s_log.isFineEnabled()) {
            s_log.fine("The current line is : " + curLine);
          }

          // trim surrounding whitespace
          if ((curLine != null) && !curLine.isEmpty()) {
            curLine = curLine.trim();
          }
          // check again if the line is empty
          if ((curLine == null) || curLine.isEmpty()) {
            if (s_log.isFineEnabled()) {
              s_log.fine("It is a empty line!");
            }
            continue;
          }
          // ignore lines which start with the "#" comment prefix
          if (curLine.startsWith("#")) {
            if (s_log.isFineEnabled()) {
              s_log.fine("It is a comment line!");
            }
            continue;
          }
          if (s_log.isFineEnabled()) {
            s_log.fine("It is NOT a comment line");
          }

          // first, get the first "=" occurrence
          String[] nvPair = curLine.split("=", 2);
          // A token with no "=", such as "abc", splits into one element and fails here. "abc="
          // splits into "abc" and an empty value and passes.
          if ((nvPair == null)
              || ((nvPair.length != 2) && !((nvPair.length == 1) && ('=' == (curLine
                  .charAt((curLine.length() - 1))))))) {
            PatchCLIError error = PatchCLIError.valueOf(
                CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                "INVALID_PROPERTY_LINE_ERROR",
                new Object[] { i + 1 }, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP",
                null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
            throw new PatchCLIException(error);
          }

          String name = nvPair[0];
          String value = null;
          // value stays null only for a single-element split; otherwise it may be an empty string.
          if (nvPair.length == 2) {
            value = nvPair[1];
          }
          if (s_log.isFineEnabled()) {
            s_log.fine("Name value pair is : " + name + " := " + value);
          }

          // Now, validate the name; entries without a name are skipped
          if ((name == null) || name.isEmpty()) {
            continue;
          } else {
            name = name.trim();
          }
          // Name syntax is decided by ConfigUtil; a rejected name throws with the token position
          // and the name.
          if (!ConfigUtil.checkIfPropertyNameIsValid(name)) {
            PatchCLIError error = PatchCLIError.valueOf(
                CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
                "INVALID_PROPERTY_LINE_ERROR",
                new Object[] { i + 1 },
                "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME",
                new Object[] { name },
                "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME", null);
            throw new PatchCLIException(error);
          }
          // trim the value

          if ((value != null) && !value.isEmpty()) {
            value = value.trim();
          }
          // add to the map
          if (nameValueMap == null) {
            nameValueMap = new HashMap<String, String>();
          }
          // A repeated name throws DUPLICATE_PROPERTY_LINE_ERROR with the name and the value
          // stored first, so the first occurrence is never overwritten.
          if (nameValueMap.containsKey(name)) {
            // duplicate property name
            CoreErrorCode errorCode = CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;
            Object[] argsForErrorDesc = new Object[2];
            Object[] argsForActionMsg = new Object[1];
            argsForErrorDesc[0] = name;
            argsForErrorDesc[1] = nameValueMap.get(name);
            argsForActionMsg[0] = name;
            PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
                argsForErrorDesc, argsForErrorDesc, argsForActionMsg);
            throw new PatchCLIException(cliException);
          }

          // Everything looks good.

          // add to the propertyMap
          nameValueMap.put(name, value);

        }
      }

      return nameValueMap;
    }
    // no properties given
    return Collections.emptyMap();
  }

  // returns the largest patch number in the patch set
  private int getTargetPatchMapNumber(Map<String, String> propMap)
      throws PatchCLIException {

    long startTime = System.currentTimeMillis();
    // -1 means no patch.* keys, which makes the caller's loop run zero times.
    int maxPatchIndex = -1;

    for (String key : propMap.keySet()) {
      if ((key == null) || key.isEmpty()) {
        continue;
      }
      String patchPropPrefix = "patch.";

      // starts with prefix 'patch.'?

      if (key.startsWith(patchPropPrefix)) {
        // Looks for the dot that ends the index. For "patch.3.patch_id" it is found at position 7,
        // past the prefix length of 6, so "3" is taken.
        int nextSepIndex = key.indexOf(".", patchPropPrefix.length());
        // "patch..x" puts the dot at 6 and "patch.x" has no second dot (-1); both fail this test
        // and throw INVALID_PROPERTY_LINE_ERROR naming the key.
        if (nextSepIndex > patchPropPrefix.length()) {
          // key format is patch.<index>.<field>
          String patchIndexStr = key.substring(patchPropPrefix.length(),
              nextSepIndex);
          if ((patchIndexStr != null) && !patchIndexStr.isEmpty()) {
            // A non-numeric index such as "patch.a.patch_id" throws NumberFormatException rather
            // than PatchCLIException, so constructPatchList does not catch it and validate reports
            // it as INTERNAL_ERROR.
            int patchIndex = Integer.valueOf(patchIndexStr);
            if (patchIndex > maxPatchIndex) {
              maxPatchIndex = patchIndex;
            }
          }
        } else {
          // throw exception
          PatchCLIError error = PatchCLIError.valueOf(
              CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
              "INVALID_PROPERTY_LINE_ERROR",
              new Object[] { key }, "INVALID_PROPERTY_LINE_CAUSE_NO_SEP",
              null, "INVALID_PROPERTY_LINE_ACTION_NO_SEP", null);
          throw new PatchCLIException(error);
        }
      }
    }
    // Keys not starting with "patch." never affect the result.
    return maxPatchIndex;
  }

  // validate the patch entries, each patch should have all of the fully
  // specified fields set
  private boolean validatePatchTargetEntries(
      Map<String, String> propMap, StringBuffer responseString)
      throws PatchCLIException {

    // Gives the highest index in use; indexes 0 through that value are checked, including any
    // gaps.
    int maxPatchIndex = getTargetPatchMapNumber(propMap);
    int i = 0;
    // for each patch entry, check that all properties have values set
    while (i <= maxPatchIndex) {
      String patchIdPropName = "patch." + i + "." + "patch_id";
      String releaseIdPropName = "patch." + i + "." + "release_id";
      String platformIdPropName = "patch." + i + "." + "platform_id";
      String languageIdPropName = "patch." + i + "." + "language_id";
      String patchId = ConfigUtil.getPropValue(propMap,patchIdPropName);
      String releaseId = ConfigUtil.getPropValue(propMap,releaseIdPropName);
      String platformId = ConfigUtil.getPropValue(propMap,platformIdPropName);
      String languageId = ConfigUtil.getPropValue(propMap,languageIdPropName);

      // Fails only when an index has some but not all four fields. An index with none of them,
      // such as a gap, passes. If patch.1 has only patch_id, this throws for index 1.
      if ((patchId == null || releaseId == null || platformId == null || languageId == null)
          && !(patchId == null && releaseId == null && platformId == null && languageId == null)) {

        // throw PatchCLIException exception
        CoreErrorCode errorCode = CoreErrorCode.INTEGRITY_PROPERTY_ERROR;

        Object[] args = { i };
        PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
            args, args, args);
        // The four values are added to responseString before throwing so that it shows which
        // fields are missing.
        responseString.append("PatchId=" + patchId + " releaseId=" + releaseId
            + " platformId=" + platformId + "languageId=" + languageId + "\n");
        responseString.append("Exception occurred while validating patch target entries. "
            + cliException.getCauseID());
        throw new PatchCLIException(cliException);
      }
      i++;
    }
    // Reaching the end means every index was either complete or fully absent.
    return true;
  }

  /**
   * Builds the property string from the raw patch list, reparses it to check its syntax and
   * completeness, and then fails if any patch was marked invalid along the way.
   */
  private String constructPatchList(String patchList, String targetAruId,
      String targetHomeVersion, String imageId,
      StringBuffer responseString) throws Exception {
    String constructedpatchList = null;
    try {
      StringBuilder sb = parsePatches(patchList, targetAruId,
          targetHomeVersion, imageId, responseString);
      constructedpatchList = sb.toString();
      // The string built by parsePatches is parsed back with the same rules a user-supplied
      // property list would face.
      Map<String, String> propMap = validatePatchList(sb.toString());
      validatePatchTargetEntries(propMap, responseString);

      // isAllValidPatches is set false only by findDetailedPatch, so this catches release
      // mismatches and unmatched patches that did not throw.
      if (!isAllValidPatches) {
        throw new PatchCLIException(
            "Exception occurred while validating patches.");
      }

    } catch (PatchCLIException e) {
      // Only PatchCLIException is rewrapped, with its message followed by its string form; other
      // exceptions propagate unchanged.
      throw new Exception(e.getMessage() + e);
    }
    return constructedpatchList;
  }

  private StringBuilder parsePatches(String patchList, String targetAruId,
      String targetHomeVersion, String imageId,
      StringBuffer responseString) throws PatchCLIException,
      PatchStoreException {
    StringBuilder sb = new StringBuilder();
    // Reset so the first resolved patch of each build is numbered patch.0.
    nextPatchIndex = 0;

    long startTime = -1;
    long startTimeOfEnter = -1;
    if (s_log.isFineEnabled()) {
      startTime = System.currentTimeMillis();
      startTimeOfEnter = System.currentTimeMillis();
    }

    // Each entry is read as four strings in the order patch id, release id, platform id, language
    // id.
    List<String[]> patchTargetEntries = ConfigUtil.extractPatchTargetEntries(
        patchList, targetAruId);

    if ((patchTargetEntries != null) && !patchTargetEntries.isEmpty()) {
      // each patch entry holds patchId, releaseId, platformId, languageId
      try {

        // The map holds the patches already resolved. Duplicates are found by the case-insensitive
        // scan below, not by map lookup.
        Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();
        if (s_log.isFineEnabled()) {
          startTime = System.currentTimeMillis();
        }

        for (String[] patchTargetEntry : patchTargetEntries) {
          if (patchTargetEntry != null) {
            String patchId = patchTargetEntry[0];
            String releaseId = patchTargetEntry[1];
            String platformId = patchTargetEntry[2];
            String languageId = patchTargetEntry[3];

            Patch patch = new Patch(patchId, null, null, null,
                platformId, null, null, null, null,
                null, releaseId, null, null,
                null, null, languageId, null, null,
                null, null, null);

            // The first entry has nothing to compare against, so it is resolved directly.
            if (patchMap.isEmpty()) {
              StringBuilder detailedPatch = findDetailedPatch(patch,
                  targetHomeVersion, imageId, responseString);

              if ((detailedPatch != null) && (detailedPatch.length() > 0)) {
                sb.append(detailedPatch);
              }
              patchMap.put(patch, patch);
              continue;
            } else {
              // skip patches which have already been added
              Set patchSet = patchMap.entrySet();
              Iterator it = patchSet.iterator();
              boolean isPathchAlreadyAdded = false;
              while (it.hasNext()) {
                Map.Entry me = (Map.Entry) it.next();
                Patch p1 = (Patch) me.getValue();

                // Two entries count as the same patch when all four fields match ignoring case; a
                // later duplicate is not resolved or numbered again.
                if (patchId.equalsIgnoreCase(p1.getPatchID())
                    && releaseId
                        .equalsIgnoreCase(p1.getReleaseID())
                    && platformId.equalsIgnoreCase(p1
                        .getPlatformID())
                    && languageId
                        .equalsIgnoreCase(p1.getLanguageID())) {
                  isPathchAlreadyAdded = true;
                  break;
                }
              }
              if (!isPathchAlreadyAdded) {
                StringBuilder detailedPatch = findDetailedPatch(patch,
                    targetHomeVersion, imageId, responseString);

                if ((detailedPatch != null) && (detailedPatch.length() > 0)) {
                  sb.append(detailedPatch);
                }
                patchMap.put(patch, patch);
              }
            }
          }
        }
      } catch (Exception e) {
        // Any failure in the loop, including PatchStoreException for an unconfigured library or a
        // patch not found, is rethrown as PatchCLIException carrying the original message and
        // cause.
        CoreErrorCode errorCode = CoreErrorCode.INTERNAL_ERROR;
        Object[] argsForCauseDesc = new Object[1];
        argsForCauseDesc[0] = e.getMessage();
        PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
            null, argsForCauseDesc, null);
        throw new PatchCLIException(
            "Exception occurred while validating patches" + e.getMessage()
                + cliException.getCauseID(), e);
      }
    }
    // With no entries the builder is empty, so constructPatchList yields "" and its validation
    // passes.
    return sb;
  }

  /**
   * Resolves one patch against the software library and returns its four patch.<n>.* properties,
   * numbered from nextPatchIndex. Diagnostic text goes into responseString, and problems that do
   * not throw clear isAllValidPatches.
   */
  private StringBuilder findDetailedPatch(Patch patch,
      String targetHomeVersion, String imageId,
      StringBuffer responseString) throws PatchCLIException,
      PatchStoreException {

    StringBuilder construtcedPatchList = new StringBuilder();
    StringBuilder patch_list = new StringBuilder();
    String patchId = patch.getPatchID();
    String releaseId = patch.getReleaseID();
    String platformId = patch.getPlatformID();
    String languageId = patch.getLanguageID();

    CoreErrorCode errorCode = null;
    Object[] argsForErrorDesc = new Object[1];
    PatchCLIError cliException = null;

    List<Patch> patchesFoundInSWLIB = null;
    // ctr continues from the previous call, so each resolved patch gets its own patch.<n>.* index.
    int ctr = nextPatchIndex;
    // check the software library for the patch
    Boolean swlibConfigured = false;
    // set up the patch context
    PatchContext context = PatchContext.getPatchContext();
    PatchStoreManager storeManager = PatchManagerFactory.instance(context)
        .getPatchStoreManager();
    // An unconfigured library throws before any search, which stops the whole list in
    // parsePatches.
    if (!storeManager.isSoftwareLibraryConfigured()) {
      throw new PatchStoreException(
          "Software Library is not configured.");
    } else
      swlibConfigured = true;

    // The search does not use the release id; release is matched, or filled in, from the results
    // below.
    PatchSearchCriteria searchCriteria = new PatchSearchCriteria(
        patch.getPatchID(), patch.getPlatformID(),
        patch.getLanguageID());

    patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);

    // No result for this id, platform and language is fatal: the message is recorded and
    // PatchStoreException thrown.
    if ((patchesFoundInSWLIB == null) || (patchesFoundInSWLIB.size() == 0)) {

      // patch not found, report it and stop
      responseString.append("\nCould not find patch[" + patch.getPatchID()
          + "," + patch.getReleaseID() + "," + patch.getPlatformID()
          + "," + patch.getLanguageID() + "] in Software Library.");
      throw new PatchStoreException(
          "\nCould not find patch[" + patch.getPatchID()
              + "," + patch.getReleaseID()
              + "," + patch.getPlatformID() + "," + patch.getLanguageID()
              + "] in Software Library.");
    }
    
    if (patchesFoundInSWLIB != null && !patchesFoundInSWLIB.isEmpty()) {
      // More than one result with no release id is ambiguous. Each candidate is listed in
      // responseString, and the throw carries the error built for the last candidate.
      if (patchesFoundInSWLIB.size() > 1
          && ConfigUtil.isNullOrEmpty(releaseId)) {
        responseString
            .append("Multiple patches with the same patch ID's are existing in the software library. Please pass the additional properties to specify the patch to use.");
        for (Patch candidatePatch : patchesFoundInSWLIB) {
          errorCode = CoreErrorCode.DUPLICATE_PATCH_ERROR;
          argsForErrorDesc[0] = candidatePatch.getPatchID() + "_"
              + candidatePatch.getReleaseID() + "_"
              + candidatePatch.getPlatformID() + "_"
              + candidatePatch.getLanguageID() + "_"
              + candidatePatch.getRelease();
          cliException = PatchCLIError.valueOf(errorCode,
              argsForErrorDesc, argsForErrorDesc,
              argsForErrorDesc);
          responseString.append("\nDuplicate Patch found ["
              + candidatePatch.getPatchID() + ","
              + candidatePatch.getReleaseID() + ","
              + candidatePatch.getPlatformID() + ","
              + candidatePatch.getLanguageID() + ","
              + candidatePatch.getRelease()
              + "] in Software Library.");
        }

        throw new PatchCLIException(cliException);
      }
      for (Patch candidatePatch : patchesFoundInSWLIB) {
        // A missing release id is taken from the first candidate and then kept, so later
        // candidates must match that release.
        if (ConfigUtil.isNullOrEmpty(releaseId)) {
          releaseId = candidatePatch.getReleaseID();
        }
        if (candidatePatch != null) {
          // The exact match is case-sensitive, unlike the case-insensitive duplicate check in
          // parsePatches.
          if (patchId.equals(candidatePatch.getPatchID())
              && platformId.equals(candidatePatch.getPlatformID())
              && releaseId.equals(candidatePatch.getReleaseID())
              && languageId.equals(candidatePatch.getLanguageID())) {
            // The release check applies only when no image id is set. A mismatching patch is still
            // added to the list, but the flag fails the build later.
            if (ConfigUtil.isNullOrEmpty(imageId)
                && !candidatePatch.getRelease().equals(targetHomeVersion)) {
              isAllValidPatches = false;
              responseString.append("\nTarget Home version "
                  + targetHomeVersion
                  + " does not match with the Patch Release "
                  + candidatePatch.getRelease());
              responseString.append("\nPatch details ["
                  + candidatePatch.getPatchID()
                  + ","
                  + candidatePatch.getReleaseID()
                  + ","
                  + candidatePatch.getPlatformID()
                  + ","
                  + candidatePatch.getLanguageID()
                  + ","
                  + candidatePatch.getRelease()
                  + "]. Please provide patches for target version "
                  + targetHomeVersion + " in the patch list ");

            }
            // adding retrieved patch properties to patch_list
            String patchIdPropName = "patch." + ctr + "." + "patch_id"
                + "=" + candidatePatch.getPatchID();
            // Each property is written as name=value with no spaces, so validatePatchList's space
            // split keeps it as one token.
            String releaseIdPropName = "patch." + ctr + "." + "release_id"
                + "=" + candidatePatch.getReleaseID();
            String platformIdPropName = "patch." + ctr + "." + "platform_id"
                + "=" + candidatePatch.getPlatformID();
            String languageIdPropName = "patch." + ctr + "." + "language_id"
                + "=" + candidatePatch.getLanguageID();
            // properties are separated by spaces
            patch_list.append(patchIdPropName);
            patch_list.append(" ");
            patch_list.append(releaseIdPropName);
            patch_list.append(" ");
            patch_list.append(platformIdPropName);
            patch_list.append(" ");
            patch_list.append(languageIdPropName);
            patch_list.append(" ");
            ctr++;
            // Stored so the next call continues numbering: the first patch gets patch.0.*, the
            // next resolved patch gets patch.1.*.
            nextPatchIndex = ctr;
            construtcedPatchList.append(patch_list);
          } else {
            // A candidate that differs in any field does not throw; the list is marked invalid
            // below only if no candidate matched. The message depends on whether its release
            // matches the home version.
            if (!candidatePatch.getRelease().equals(
                targetHomeVersion)) {
              // A candidate whose release differs from the home version gets the version message;
              // otherwise it is reported as not found.
              responseString.append("\nTarget Home version "
                  + targetHomeVersion
                  + " does not match with the Patch Release "
                  + candidatePatch.getRelease());
              responseString.append("\nPatch details ["
                  + candidatePatch.getPatchID()
                  + ","
                  + candidatePatch.getReleaseID()
                  + ","
                  + candidatePatch.getPlatformID()
                  + ","
                  + candidatePatch.getLanguageID()
                  + ","
                  + candidatePatch.getRelease()
                  + "]. Please provide patches for target version "
                  + targetHomeVersion + " in the patch list ");
            } else {
              responseString.append("\nCould not find patches["
                  + candidatePatch.getPatchID()
                  + ","
                  + candidatePatch.getReleaseID()
                  + ","
                  + candidatePatch.getPlatformID()
                  + ","
                  + candidatePatch.getLanguageID()
                  + ","
                  + candidatePatch.getRelease()
                  + "] in Software Library.");
            }
            errorCode = CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
            argsForErrorDesc[0] = candidatePatch.getPatchID() + "_"
                + candidatePatch.getReleaseID() + "_"
                + candidatePatch.getPlatformID() + "_"
                + candidatePatch.getLanguageID() + "_"
                + candidatePatch.getRelease();
            cliException = PatchCLIError.valueOf(errorCode,
                argsForErrorDesc, argsForErrorDesc,
                argsForErrorDesc);

          }
        }
      }
    }
    // When no candidate matched, the patch adds nothing to the list and the flag makes
    // constructPatchList fail.
    if (construtcedPatchList.length() == 0) {
      isAllValidPatches = false;
    }
    return construtcedPatchList;
  }

  /**
   * This function assigns the data procedure input values to the data procedure
   * variables.
   */
  @Override
  protected void assignDpVariables() {

    // assign the standard values
    super.assignDpVariables();

    // assign specific values
    ConfigData data = configuration.getConfigData();
    try {

      // finalPatchList comes from validate and is null if validate returned early or had no
      // reference target name.
      GoldImageUtil.setStringValueToDPVariable(data, "PATCH_LIST",
          finalPatchList, false);

      // The variable follows what the input says about the destination.
      GoldImageUtil.setStringValueToDPVariable(data, "DESTN_SAME_AS_SRC",
          String.valueOf(((DatabaseGoldImageReferenceHomePatchingInput) this.input)
              .isDestinationSameAsSource()), false);

    } catch (LockedVariableException ex) {
      // A locked variable is reported as INTERNAL_ERROR with the original message.
      throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
          ex.getLocalizedMessage());
    }

  }

}
