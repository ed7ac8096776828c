/*
 * Checks a request to build a database gold image from a patched reference Oracle home, and passes
 * the resolved patch list to the CLONE_PATCH_CREATEGI procedure. validate() checks the mandatory
 * fields and fills in the host privileged credential when it is missing. It then reads the home's
 * ARU id and versions and calls constructPatchList. That chain looks up each requested patch in
 * the Software Library, writes the matches as space-separated patch.N.field=value tokens, parses
 * them back and checks that every index has all four fields. State shared across these calls
 * (messages, index counter, validity flag, home full version) means validate must run before
 * assignDpVariables writes PATCH_LIST and DESTN_SAME_AS_SRC.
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
import oracle.sysman.emInternalSDK.core.patch.emcli.PatchCLIException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreException;
import oracle.sysman.emInternalSDK.core.patch.swlib.PatchStoreManager;
import oracle.sysman.emInternalSDK.db.gis.fpp.util.FPPUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;

/**
 * Patching variant of the reference-home handler: the constructor switches the procedure, validate
 * adds patch-list checks after the base checks, and assignDpVariables adds two procedure variables
 * after the base ones.
 */
public class CreateDbGoldImageReferenceHomePatchingHandler extends
		CreateDbGoldImageReferenceHomeHandler {
	private static final Logger s_log = Logger
			.getLogger("CreateDatabaseGoldImageReferenceHomePatching.class");

	/**
	 * Collects readable messages from every validation step, such as version mismatches,
	 * duplicates and missing patches; steps only append to it.
	 */
	private StringBuffer responseString = new StringBuffer();

	/**
	 * Space-separated patch.N.field=value tokens built by validate and written to PATCH_LIST by
	 * assignDpVariables; it stays null if validate never reaches constructPatchList.
	 */
	protected String finalPatchList;

	/**
	 * Starts true and is cleared by findDetailedPatch when a patch release fits neither home
	 * version or no candidate matches exactly; constructPatchList fails while it is false, and
	 * nothing here sets it back.
	 */
	private boolean isAllValidPatches = true;

	private final String ORACLE_HOME_TARGET_TYPE = "oracle_home";
	private final String CLONE_PATCH_CREATEGI_PROC_NAME = "CLONE_PATCH_CREATEGI";

	protected static final String HOST_PREFERRED_CRED = "HostCredsNormal";
	protected static final String HOST_PRIV_CRED = "HostCredsPriv";

	/**
	 * Replaced by a new builder on each findDetailedPatch call and returned from it, so it only
	 * ever holds the tokens for one requested patch.
	 */
	private StringBuilder construtcedPatchList = new StringBuilder();

	/**
	 * Next patch index for the generated tokens; it lives on the handler, so indexes keep rising
	 * across all findDetailedPatch calls, e.g. 0, 1, 2 for three resolved patches.
	 */
	private int ctr = 0;

	protected ConfigData data;

	/**
	 * Full version of the reference home, set in validate before constructPatchList, because
	 * findDetailedPatch compares candidate releases against it.
	 */
	private String oracleHomeTargetFullversion = null;

	public CreateDbGoldImageReferenceHomePatchingHandler(
			DatabaseGoldImageInput input) {
		super(input);
		// The inherited procedureName is replaced, so this handler runs CLONE_PATCH_CREATEGI
		// instead of the base procedure.
		procedureName = CLONE_PATCH_CREATEGI_PROC_NAME;
	}

	@Override
	protected List<String> validate() {

		// The handler must be built with the patching input type; any other input fails this cast
		// with ClassCastException.
		DatabaseGoldImageReferenceHomePatchingInput input = (DatabaseGoldImageReferenceHomePatchingInput) this.input;
		List<String> mandatoryEmptyFields = new ArrayList<String>();
		// Missing-field names from the base handler come first, and patchList is appended after
		// them when it is absent.
		mandatoryEmptyFields = super.validate();

		String targetAruId = null;
		String targetHomeVersion = null;
		String finalPatchList = null;

		String patchList = input.getPatchList();
		if (patchList == null || patchList.isEmpty()) {
			mandatoryEmptyFields.add("patchList");
		}

		// Only when no privileged credential was supplied and a patch list exists: find the host
		// of the oracle_home target, fetch that host's privileged credential reference and store
		// its owner on the input. Any failure, including a missing host, becomes INTERNAL_ERROR.
		if (ConfigUtil.isNullOrEmpty(input.getReferenceHostPrivilegeCredential())
				&& !ConfigUtil.isNullOrEmpty(patchList)) {
			try {
				String m_hostName = FPPUtil.getRefTargetHostName(mConnection,
						input.getReferenceTargetName(), ORACLE_HOME_TARGET_TYPE);
				EMCredentialReference ref = FPPUtil.getCredentialReference(null,
						m_hostName, "host", HOST_PRIV_CRED);
				String refHostCredentials = FPPUtil.getCredOwner(ref);
				input.setReferenceHostPrivilegeCredential(refHostCredentials);
			} catch (Exception e) {
				s_log.severe("Unable to fetch FPP Server Credentials  .\n"
						+ e.getMessage());
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
						e.getLocalizedMessage());
			}
		}
		// Any missing field stops validation here, so the repository lookups and the Software
		// Library are only reached with complete input.
		if (mandatoryEmptyFields.size() > 0) {
			return mandatoryEmptyFields;
		} else {
			try {
				// With no reference target name nothing below runs, finalPatchList stays unset and
				// an empty list is returned.
				if (!ConfigUtil.isNullOrEmpty(input.getReferenceTargetName())) {
					// An empty ARU id for the home ends validation with ARUID_NOT_FOUND before any
					// patch lookup.
					targetAruId = ConfigUtil.validateARU_ID(
							input.getReferenceTargetName(),
							ORACLE_HOME_TARGET_TYPE, EMExecutionContext
									.getExecutionContext().getConnection());
					if (ConfigUtil.isNullOrEmpty(targetAruId)) {
						throw new ValidationException(GoldImageMsgID.ARUID_NOT_FOUND);
					}

					targetHomeVersion = ConfigUtil.getRdbmsVersionForHome(
							EMExecutionContext.getExecutionContext().getConnection(),
							input.getReferenceTargetName(), ORACLE_HOME_TARGET_TYPE);
					// The home's GUID is looked up first and then used to read its full version
					// for the release comparison in findDetailedPatch.
					oracleHomeTargetFullversion = ConfigUtil
							.getHomeFullVersionbyGUID(EMExecutionContext
									.getExecutionContext().getConnection(),
									ConfigUtil.getTargetGuid(EMExecutionContext.getExecutionContext().getConnection(), input.getReferenceTargetName(), ORACLE_HOME_TARGET_TYPE));

					try {
						// The result goes to the field read by assignDpVariables; any failure in
						// building the list surfaces as INTERNAL_ERROR with its message.
						this.finalPatchList = constructPatchList(patchList,
								targetAruId, targetHomeVersion,
								imageId, responseString);
					} catch (Exception ex) {
						throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
								ex.getLocalizedMessage());
					}
					// Patching the source home in place is refused when the home still has
					// associated targets, i.e. a count above zero.
					if (input.isDestinationSameAsSource()) {
						int countTgts = ConfigUtil.getCountAssocTargetsForHome(EMExecutionContext.getExecutionContext().getConnection(), input.getReferenceTargetName());
						if (countTgts > 0) {
							throw new ValidationException(GoldImageMsgID.PATCHING_NOT_SUPPORTED_ERROR);
						}
					}

				}
			} catch (ProcedureException | SQLException ex) {
				// Repository and procedure errors from the lookups above become INTERNAL_ERROR.
				throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
						ex.getLocalizedMessage());
			} 
		}
		// On success this list is empty, because the non-empty case returned earlier.
		return mandatoryEmptyFields;
	}

	/**
	 * Parses a string of space-separated name=value tokens into a map, e.g. "patch.0.patch_id=123
	 * patch.0.release_id=80" gives two entries. Empty tokens and tokens starting with # are
	 * skipped. It returns an empty map for null or empty input and null when every token is
	 * skipped.
	 */
	public Map<String, String> validatePatchList(String properties)
			throws PatchCLIException {
		if ((properties == null) || properties.isEmpty()) {
			return Collections.emptyMap();
		}
		Map<String, String> nameValueMap = null;
		// Splitting on a single space means runs of spaces give empty tokens, which are skipped
		// below, and no value can contain a space.
		String[] propertyStrings = properties.split(" ");
		if (propertyStrings != null && propertyStrings.length > 0) {
			for (int i = 0; i < propertyStrings.length; i++) {
				String curLine = propertyStrings[i];

				if (s_log.isFineEnabled()) {
					s_log.fine("The current line is : " + curLine);
				}

				// Trim before check for empty and comment line!
				if (curLine != null && !curLine.isEmpty()) {
					curLine = curLine.trim();
				}

				if (curLine == null || curLine.isEmpty()) {
					if (s_log.isFineEnabled()) {
						s_log.fine("It is a empty line!");
					}
					continue;
				}

				// Check if the line starts with #
				if (curLine.startsWith("#")) {
					if (s_log.isFineEnabled()) {
						s_log.fine("It is a comment line!");
					}
					continue;
				}

				if (s_log.isFineEnabled()) {
					s_log.fine("It is NOT a comment line");
				}

				// Cannot split using "=" if it is "=a", therefore, restrict to
				// the limit of 2.
				String[] nvPair = curLine.split("=", 2);
				// Invalid input if NO separator or key and proper value are
				// missing
				if ((nvPair == null)
						|| nvPair.length != 2
						&& !(nvPair.length == 1 && '=' == curLine
								.charAt(curLine.length() - 1))) {
					// Only a token with no '=' at all gets here: split with limit 2 turns "a="
					// into ["a", ""], which has length 2. The reported position i+1 is the 1-based
					// token index.
					PatchCLIError error = PatchCLIError
							.valueOf(
									PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
									"INVALID_PROPERTY_LINE_ERROR",
									new Object[] { (i + 1) },
									"INVALID_PROPERTY_LINE_CAUSE_NO_SEP",
									null,
									"INVALID_PROPERTY_LINE_ACTION_NO_SEP",
									null);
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
				// Lines with an empty name are skipped.
				if (name == null || name.isEmpty()) {
					continue;
				}
				name = name.trim();

				// The name rule is decided by ConfigUtil; a rejected name is reported with its
				// token position and the name itself.
				if (!ConfigUtil.checkIfPropertyNameIsValid(name)) {
					// Invalid property name
					PatchCLIError error = PatchCLIError
							.valueOf(
									PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
									"INVALID_PROPERTY_LINE_ERROR",
									new Object[] { (i + 1) },
									"INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME",
									new Object[] { name },
									"INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME",
									null);
					throw new PatchCLIException(error);
				}

				if ((value != null) && !value.isEmpty()) {
					value = value.trim();
				}

				// The map is created on the first kept pair, which is why input made only of
				// skipped tokens returns null.
				if (nameValueMap == null) {
					nameValueMap = new HashMap<String, String>();
				}

				// A repeated name is an error rather than an overwrite, e.g. "x=1 x=2" fails with
				// the name x and the earlier value 1.
				if (nameValueMap.containsKey(name)) {
					Object[] argsForErrorDesc = new Object[2];
					Object[] argsForActionMsg = new Object[1];

					PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR;

					argsForErrorDesc[0] = name;
					argsForErrorDesc[1] = nameValueMap.get(name);
					argsForActionMsg[0] = name;

					PatchCLIError cliException = PatchCLIError.valueOf(
							errorCode, argsForErrorDesc, argsForErrorDesc,
							argsForActionMsg);
					throw new PatchCLIException(cliException);
				}
				// Save the property into the result map.
				nameValueMap.put(name, value);
			}

		}
		return nameValueMap;
	}

	/**
	 * Looks at the keys of the given map that have the format
	 * patch.<number>.<patch property> and returns the max value of
	 * <number>
	 * 
	 * @param propMap
	 *            - Properties Map that contains a element having key in the
	 *            format patch.<number>.<property>
	 * @throws PatchCLIException
	 */
	private int getTargetPatchMapNumber(Map<String, String> propMap)
			throws PatchCLIException {
		long start = System.currentTimeMillis();
		int maxPatchIndex = -1;
		String patchPropPrefix = "patch.";
		int nextSepIndex = -1;
		int patchIndex = -1;
		for (String key : propMap.keySet()) {
			if (key != null && !key.isEmpty()) {
				if (key.startsWith(patchPropPrefix)) {
					// The index is the text between "patch." and the next dot. For
					// "patch.12.patch_id" the dot is at position 8, so the substring from 6 to 8
					// is "12". A key with no second dot, or a dot right after the prefix, gives a
					// position of 6 or less and is rejected below.
					nextSepIndex = key.indexOf(".", patchPropPrefix.length());
					if (nextSepIndex > patchPropPrefix.length()) {
						String patchIndexStr = key.substring(
								patchPropPrefix.length(), nextSepIndex);
						if (patchIndexStr != null && !patchIndexStr.isEmpty()) {
							// A non-numeric index such as "patch.x.patch_id" makes Integer.valueOf
							// throw NumberFormatException, which is unchecked and not a
							// PatchCLIException.
							patchIndex = Integer.valueOf(patchIndexStr);
							if (patchIndex > maxPatchIndex) {
								maxPatchIndex = patchIndex;
							}
						}
					} else {
						// A key starting with "patch." has no non-empty index
						// followed by another ".", for example
						// "patch.IncorrectProp".

						PatchCLIError error = PatchCLIError
								.valueOf(
										PatchCLIError.CoreErrorCode.INVALID_PROPERTY_LINE_ERROR,
										"INVALID_PROPERTY_LINE_ERROR",
										new Object[] { key },
										"INVALID_PROPERTY_LINE_CAUSE_NO_SEP",
										null,
										"INVALID_PROPERTY_LINE_ACTION_NO_SEP",
										null);
						throw new PatchCLIException(error);
					}
				}
			}
		}
		// This is -1 when no key starts with "patch.", so the caller's index loop does not run.
		return maxPatchIndex;
	}

	/**
	 * This method does the integrity check for all mandatory properties of a
	 * patch NVPair
	 * 
	 * @param propMap
	 *            - Properties Map that contains a element having key in the
	 *            format patch.<number>.<property>
	 */
	private boolean validatePatchTargetEntries(Map<String, String> propMap,
			StringBuffer responseString) throws PatchCLIException {
		int maxPatchIndex = getTargetPatchMapNumber(propMap);
		String patchIdPropName = null;
		String releaseIdPropName = null;
		String platformIdPropName = null;
		String languageIdPropName = null;
		String patchId = null;
		String releaseId = null;
		String platformId = null;
		String languageId = null;
		// Every index from 0 to the maximum is checked, gaps included. An index with none of the
		// four fields passes, and one with some but not all fails. For example, patch.1 with only
		// patch_id and release_id fails with argument 1.
		for (int i = 0; i <= maxPatchIndex; i++) {
			patchIdPropName = "patch." + i + "." + "patch_id";

			releaseIdPropName = "patch." + i + "." + "release_id";

			platformIdPropName = "patch." + i + "." + "platform_id";

			languageIdPropName = "patch." + i + "." + "language_id";

			patchId = ConfigUtil.getPropValue(propMap, patchIdPropName);
			releaseId = ConfigUtil.getPropValue(propMap, releaseIdPropName);
			platformId = ConfigUtil.getPropValue(propMap, platformIdPropName);
			languageId = ConfigUtil.getPropValue(propMap, languageIdPropName);

			if ((patchId == null || releaseId == null || platformId == null || languageId == null)
					&& (patchId != null || releaseId != null
							|| platformId != null || languageId != null)) {

				PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTEGRITY_PROPERTY_ERROR;

				Object[] args = { i };
				PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
						args, args, args);
				// The four values, nulls included, are written to the response before throwing so
				// the caller can see which field is absent.
				responseString.append("PatchId=" + patchId + " releaseId="
						+ releaseId + " platformId=" + platformId
						+ "languageId=" + languageId + "\n");
				responseString
						.append("Exception occurred while validating patch target entries. "
								+ cliException.getCauseID());

				throw new PatchCLIException(cliException);

			}
		}
		// The method either returns true or throws; there is no false result.
		return true;
	}

	/**
	 * Resolves the requested patches to Software Library entries, then parses the generated tokens
	 * back and checks their structure. The checks run in this order, and the validity flag set
	 * during resolution is tested last. An empty resolution gives "", an empty map, a maximum
	 * index of -1 and an empty result.
	 */
	protected String constructPatchList(String patchList, String targetAruId,
			String targetHomeVersion, String imageId,
			StringBuffer responseString) throws Exception {
		String constructedpatchList = null;
		try {
			// Step 1: Check Software Library
			StringBuilder sb = parsePatches(patchList, targetAruId,
					targetHomeVersion, imageId, responseString);
			constructedpatchList = sb.toString();
			Map<String, String> propMap = validatePatchList(constructedpatchList);
			validatePatchTargetEntries(propMap, responseString);
			// The flag is only checked after the structural checks, so a mismatch found earlier in
			// findDetailedPatch is reported here as a general failure; the details are in
			// responseString.
			if (!isAllValidPatches) {

				throw new PatchCLIException(
						"Exception occurred while validating patches.");
			}

		} catch (PatchCLIException e) {

			// The PatchCLIException becomes a plain Exception whose message is the original
			// message followed by the exception's string form; validate turns it into
			// INTERNAL_ERROR.
			throw new Exception(e.getMessage() + e);
		}

		return constructedpatchList;
	}

	/**
	 * Resolves each distinct requested patch through findDetailedPatch and joins the returned
	 * tokens in request order.
	 */
	private StringBuilder parsePatches(String patchList, String targetAruId,
			String targetHomeVersion, String imageId,
			StringBuffer responseString) throws PatchCLIException,
			PatchStoreException {
		StringBuilder sb = new StringBuilder();

		// Initialize start time
		long startTime = -1;
		long startTimeOfEnter = -1;
		if (s_log.isFineEnabled()) {
			startTime = System.currentTimeMillis();
			startTimeOfEnter = System.currentTimeMillis();
		}

		// Each entry is read as four strings in the order patch id, release id, platform id,
		// language id. A null or empty result returns an empty builder without touching the
		// Software Library.
		List<String[]> patchTargetEntries = ConfigUtil
				.extractPatchTargetEntries(patchList, targetAruId);
		if (patchTargetEntries != null && !patchTargetEntries.isEmpty()) {
			try {
				String patchId;
				String releaseId;
				String platformId;
				String languageId;
				// Map containing all the candidate patch elements
				Map<Patch, Patch> patchMap = new HashMap<Patch, Patch>();
				if (s_log.isFineEnabled()) {
					startTime = System.currentTimeMillis();
				}
				for (String[] patchTargetEntry : patchTargetEntries) {
					if (patchTargetEntry != null) {
						patchId = patchTargetEntry[0];
						releaseId = patchTargetEntry[1];
						platformId = patchTargetEntry[2];
						languageId = patchTargetEntry[3];
						Patch patch = new Patch(patchId, null, null, null, platformId, null, null, null,
								null, null, releaseId, null, null, null, null, languageId, null, null, null,
								null, null);
						// The first entry has nothing to compare against, so it is resolved at
						// once.
						if (patchMap.isEmpty()) {
							StringBuilder detailedPatch = findDetailedPatch(
									patch, targetHomeVersion, imageId,
									responseString);
							if (detailedPatch != null
									&& detailedPatch.length() > 0) {
								sb.append(detailedPatch);
							}
							patchMap.put(patch, patch);
						} else {
							Set patchSet = patchMap.entrySet();
							Iterator it = patchSet.iterator();
							boolean isPathchAlreadyAdded = false;
							while (it.hasNext()) {
								Map.Entry me = (Map.Entry) it.next();
								Patch p1 = (Patch) me.getValue();
								// Duplicates are found by scanning the stored patches, ignoring
								// case and release id. For example, two entries with the same
								// patch, platform and language but different releases resolve only
								// the first.
								if (patchId.equalsIgnoreCase(p1.getPatchID())
										&& (platformId)
												.equalsIgnoreCase(p1
														.getPlatformID())
										&& (languageId)
												.equalsIgnoreCase(p1
														.getLanguageID())) {
									isPathchAlreadyAdded = true;
									break;
								}
							}
							if (!isPathchAlreadyAdded) {
								StringBuilder detailedPatch = findDetailedPatch(
										patch, targetHomeVersion, imageId,
										responseString);
								if (detailedPatch != null
										&& detailedPatch.length() > 0) {
									sb.append(detailedPatch);
								}
								patchMap.put(patch, patch);
							}
						}
					}
				}

			} catch (Exception e) {
				// Any failure in the loop, including PatchStoreException from findDetailedPatch,
				// is rethrown as PatchCLIException whose message joins the original message and
				// the error's cause id.
				PatchCLIError.CoreErrorCode errorCode = PatchCLIError.CoreErrorCode.INTERNAL_ERROR;
				PatchCLIError cliException = PatchCLIError.valueOf(errorCode,
						null,
						new Object[] { e.getMessage() },
						null);
				throw new PatchCLIException(
						"Exception occurred while validating patches"
								+ e.getMessage() + cliException.getCauseID(), e);
			}
		}

		return sb;
	}

	/**
	 * Looks up one patch in the Software Library by patch, platform and language. It picks the
	 * candidate that matches all four ids exactly and returns its four tokens under the current
	 * ctr index. Problems are written to responseString and either thrown or recorded in
	 * isAllValidPatches.
	 */
	private StringBuilder findDetailedPatch(Patch patch,
			String targetHomeVersion, String imageId,
			StringBuffer responseString) throws PatchCLIException,
			PatchStoreException {

		StringBuilder patch_list = new StringBuilder();
		// A new builder per call keeps earlier patches' tokens out of this result; parsePatches
		// keeps the running total.
		construtcedPatchList = new StringBuilder();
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
		PatchStoreManager storeManager = PatchManagerFactory
				.instance(context).getPatchStoreManager();
		// Without a configured Software Library nothing can be resolved, so this fails before any
		// search.
		if (!storeManager.isSoftwareLibraryConfigured()) {
			throw new PatchStoreException(
					"Software Library is not configured.");
		}
		swlibConfigured = true;

		// The search leaves out the release id, so several releases of one patch can come back and
		// are narrowed down below.
		PatchSearchCriteria searchCriteria = new PatchSearchCriteria(
				patch.getPatchID(), patch.getPlatformID(),
				patch.getLanguageID());
		patchesFoundInSWLIB = storeManager.searchPatches(searchCriteria);

		if (patchesFoundInSWLIB != null && patchesFoundInSWLIB.size() != 0) {
			if ((null != patchesFoundInSWLIB)
					&& (!patchesFoundInSWLIB.isEmpty())) {
				// Several hits with no release id are ambiguous. Every candidate is listed in the
				// response, and the exception carries the error built for the last candidate.
				if ((patchesFoundInSWLIB.size() > 1)
						&& ConfigUtil.isNullOrEmpty(releaseId)) {
					responseString.append("Multiple patches with the same patch ID's are existing in the software library. Please pass the additional properties to specify the patch to use.");
					for (Patch candidatePatch : patchesFoundInSWLIB) {
						errorCode = PatchCLIError.CoreErrorCode.DUPLICATE_PATCH_ERROR;
						argsForErrorDesc[0] = candidatePatch.getPatchID()
								+ "_" + candidatePatch.getReleaseID() + "_"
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
				boolean foundMatch = false;
				for (Patch candidatePatch : patchesFoundInSWLIB) {
					// With no release id only a single candidate can reach here, since several
					// would have thrown above, so its release id is taken as the one requested.
					if (ConfigUtil.isNullOrEmpty(releaseId)) {
						releaseId = candidatePatch.getReleaseID();
					}
					if (candidatePatch == null) {
						continue;
					}
					// This match is exact and case-sensitive, unlike the case-insensitive
					// duplicate check in parsePatches.
					if (patchId.equals(candidatePatch.getPatchID())
							&& platformId.equals(candidatePatch.getPlatformID())
							&& releaseId.equals(candidatePatch.getReleaseID())
							&& languageId.equals(candidatePatch.getLanguageID())) {
						String candidatePatchReleaseStr = candidatePatch
								.getRelease().substring(0,
										candidatePatch.getRelease().indexOf('.'));
						// The regex keeps the leading run of digits and dots, e.g. "12.2.0.1.0abc"
						// becomes "12.2.0.1.0", so it can be compared with the home's full
						// version.
						String candPatchReleaseFullVersion = candidatePatch.getRelease().replaceAll("^([\\d\\.]+).*", "$1");
						// Without an image id the patch release has to match the target home version
						if (ConfigUtil.isNullOrEmpty(imageId)
								&& !candidatePatch.getRelease()
										.equals(targetHomeVersion)
								&& !candPatchReleaseFullVersion.equals(oracleHomeTargetFullversion)) {
							// A release that fits neither the home version nor the full version
							// marks the whole list invalid but still emits its tokens;
							// constructPatchList rejects the list afterwards.
							isAllValidPatches = false;
							responseString
									.append("\nTarget Home version "
											+ targetHomeVersion
											+ " does not match with the Patch Release "
											+ candidatePatch.getRelease());
							responseString
									.append("\nPatch details ["
											+ candidatePatch.getPatchID()
											+ ","
											+ candidatePatch.getReleaseID()
											+ ","
											+ candidatePatch.getPlatformID()
											+ ","
											+ candidatePatch
													.getLanguageID()
											+ ","
											+ candidatePatch.getRelease()
											+ "]. Please provide patches for target version "
											+ targetHomeVersion
											+ " in the patch list ");
						}
						// Tokens take the form patch.N.field=value with a trailing space, e.g.
						// with ctr 0: "patch.0.patch_id=123 patch.0.release_id=80 ...". ctr then
						// advances, so later patches use new indexes and the highest index is the
						// number of resolved patches minus one.
						String patchIdPropName = "patch." + ctr + "."
								+ "patch_id" + "="
								+ candidatePatch.getPatchID();
						String releaseIdPropName = "patch." + ctr + "."
								+ "release_id" + "="
								+ candidatePatch.getReleaseID();
						String platformIdPropName = "patch." + ctr + "."
								+ "platform_id" + "="
								+ candidatePatch.getPlatformID();
						String languageIdPropName = "patch." + ctr + "."
								+ "language_id" + "="
								+ candidatePatch.getLanguageID();
						patch_list.append(patchIdPropName);
						patch_list.append(" ");
						patch_list.append(releaseIdPropName);
						patch_list.append(" ");
						patch_list.append(platformIdPropName);
						patch_list.append(" ");
						patch_list.append(languageIdPropName);
						patch_list.append(" ");
						ctr++;
						foundMatch = true;
						construtcedPatchList.append(patch_list);
					} else {
						// A candidate that does not match the requested fields is not added. The
						// list is marked invalid only when no candidate matches.
						if (!candidatePatch.getRelease().equals(
								targetHomeVersion)) {
							responseString
									.append("\nTarget Home version "
											+ targetHomeVersion
											+ " does not match with the Patch Release "
											+ candidatePatch.getRelease());
							responseString
									.append("\nPatch details ["
											+ candidatePatch.getPatchID() + ","
											+ candidatePatch.getReleaseID()
											+ ","
											+ candidatePatch.getPlatformID()
											+ ","
											+ candidatePatch.getLanguageID()
											+ "," + candidatePatch.getRelease()
											+ "]. Please provide patches for target version "
											+ targetHomeVersion
											+ " in the patch list ");
						} else {
							responseString.append("\nCould not find patches["
									+ candidatePatch.getPatchID() + ","
									+ candidatePatch.getReleaseID() + ","
									+ candidatePatch.getPlatformID() + ","
									+ candidatePatch.getLanguageID() + ","
									+ candidatePatch.getRelease()
									+ "] in Software Library.");
						}
						errorCode = PatchCLIError.CoreErrorCode.PATCHE_NOT_FOUND_ERROR;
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
				// If no candidate matched all four ids, the list is marked invalid, and
				// constructPatchList fails once structural validation has passed.
				if (!foundMatch) {
					isAllValidPatches = false;
				}
			}
		} else {
			// No hits at all means the patch is missing from the Software Library; the message is
			// recorded, then thrown, and parsePatches wraps it.
			responseString.append("\nCould not find patch[" + patch.getPatchID()
					+ "," + patch.getReleaseID() + ","
					+ patch.getPlatformID() + "," + patch.getLanguageID()
					+ "] in Software Library.");
			throw new PatchStoreException("\nCould not find patch["
					+ patch.getPatchID() + "," + patch.getReleaseID() + ","
					+ patch.getPlatformID() + "," + patch.getLanguageID()
					+ "] in Software Library.");
		}
		return construtcedPatchList;
	}

	/**
	 * Passes the resolved patch list and the requested DESTN_SAME_AS_SRC to the procedure. validate() must
	 * have run first to set finalPatchList.
	 */
	@Override
	protected void assignDpVariables() {
		// Base procedure variables are assigned first, and the patching variables are added to the
		// same configuration data after them.
		super.assignDpVariables();
		ConfigData data = this.configuration.getConfigData();
		try {
			// PATCH_LIST receives whatever validate stored, which is null if no reference target
			// name was given.
			GoldImageUtil.setStringValueToDPVariable(data,
					"PATCH_LIST",
					finalPatchList, false);
			// String.valueOf writes the flag as "true" or "false".
			GoldImageUtil
					.setStringValueToDPVariable(
							data,
							"DESTN_SAME_AS_SRC",
							String.valueOf(((DatabaseGoldImageReferenceHomePatchingInput) this.input)
									.isDestinationSameAsSource()), false);
		} catch (LockedVariableException ex) {
			// A locked variable stops the assignment with INTERNAL_ERROR.
			throw new GoldImageException(GoldImageMsgID.INTERNAL_ERROR,
					ex.getLocalizedMessage());
		}
	}

}
