/*
 * Builds hand-written JSON text for the patches held by a Version or OracleHome, including the
 * bugs each patch fixes, and compares the patch sets of a Version against a home or against
 * another Version. The two compare methods copy the patch sets into HashSets and use set
 * difference and intersection, so the result depends on Patch equals and hashCode. Each patch in
 * the result is given an Added, Removed or Unchanged status. The JSON builders write that status
 * as patchStatus only when it is non-empty. checkEmptyPatch and closePatchArray are shared helpers
 * for patches without an id.
 */
package oracle.sysman.emInternalSDK.fleetops.common.util;

import java.util.HashSet;
import java.util.Iterator;

import oracle.sysman.emInternalSDK.fleetops.image.types.Bug;
import oracle.sysman.emInternalSDK.fleetops.image.types.OracleHome;
import oracle.sysman.emInternalSDK.fleetops.image.types.Patch;
import oracle.sysman.emInternalSDK.fleetops.image.types.Version;

import org.codehaus.jettison.json.JSONObject;

public class FleetOpsPatchUtil {

	/**
	 * Status strings the compare methods set on each patch they return.
	 */
	public static final String STATUS_ADDED = "Added";
	public static final String STATUS_REMOVED = "Removed";
	public static final String STATUS_UNCHANGED = "Unchanged";

	/**
	 * Key names written into the JSON text by both buildVersionJSON overloads.
	 */
	public static final String VAR_VERSION_ID = "versionId";
	public static final String VAR_OH_ID = "versionId";
	public static final String VAR_PATCHES_APPLIED = "patchesApplied";
	public static final String VAR_PATCH_ID = "patchId";
	public static final String VAR_PATCH_UPI = "patchUpi";
	public static final String VAR_PATCH_STATUS = "patchStatus";
	public static final String VAR_PATCH_DESCRIPTION = "patchDescription";
	public static final String VAR_BUGS_FIXED = "bugsFixed";
	public static final String VAR_BUG_ID = "bugId";
	public static final String VAR_BUG_DESCRIPTION = "bugDescription";

	/**
	 * Returned in place of JSON, so a caller must tell this plain message apart from a JSON
	 * object.
	 */
	public static final String NO_VERSION_ERROR = "No Version found";
	public static final String NO_HOME_ERROR = "No Oracle Home found";

	/**
	 * Writes {"versionId":..., "patchesApplied":[...]}. Each patch object holds patchId, patchUpi,
	 * an optional patchStatus, patchDescription and a bugsFixed array. Separators are chosen by
	 * checking hasNext before writing, so whichever element comes last writes the closing brackets
	 * for its object and its enclosing array.
	 */
	public static String buildVersionJSON(Version version) {

		// Null-check for input params

		if (version == null
				|| version.getVersionId() == null
				|| version.getVersionId().isEmpty()) {
			return NO_VERSION_ERROR;
		}

		String versionId = version.getVersionId();
		StringBuilder json = new StringBuilder();

		json.append("{\"" + VAR_VERSION_ID + "\":");
		json.append("\"" + versionId + "\",\n");
		json.append("\"" + VAR_PATCHES_APPLIED + "\":[\n");

		// HashSet iteration order is not defined, so the order of patches in the output can differ
		// between runs for the same set.
		HashSet<Patch> patch = version.getPatches();
		if (patch != null) {
			Iterator iterPatch = patch.iterator();
			if (iterPatch != null) {
				while (iterPatch.hasNext()) {
					Patch temp = (Patch) iterPatch.next();
					String patchId = temp.getPatchId();
					String patchUpi = temp.getPatchUpi();
					HashSet<Bug> bugs = temp.getBugsFixed();
					String patchDesc = temp.getDescription();
					String patchStatus = temp.getPatchStatus();

					if (patchId == null || patchId.isEmpty()) {
						// A patch with no id is skipped; when it is the last one, the
						// patchesApplied array is closed here.
						if (!iterPatch.hasNext()) {
							// A kept patch that came before this one ended with "},\n", so
							// closePatchArray trims that comma before closing the array.
							closePatchArray(json);
						}
						continue;
					}
					// Values are escaped before concatenation; a null value is written as the
					// text "null" in quotes.
					json.append("{\"" + VAR_PATCH_ID + "\":" + JSONObject.quote(String.valueOf(patchId))
							+ ",\n");
					json.append("\"" + VAR_PATCH_UPI + "\":" + JSONObject.quote(String.valueOf(patchUpi))
							+ ",\n");
					// patchStatus is left out entirely when it is null or empty, so the key
					// appears only on patches whose status has been set.
					if (!(patchStatus == null || patchStatus.isEmpty()))
						json.append("\"" + VAR_PATCH_STATUS + "\":"
								+ JSONObject.quote(String.valueOf(patchStatus)) + ",\n");
					json.append("\"" + VAR_PATCH_DESCRIPTION + "\":"
							+ JSONObject.quote(String.valueOf(patchDesc)) + ",\n");
					json.append("\"" + VAR_BUGS_FIXED + "\":[\n");

					Iterator iterBug = bugs.iterator();

					if (iterBug != null) {
						while (iterBug.hasNext()) {
							Bug tempBug = (Bug) iterBug.next();
							String bugId = tempBug.getBugFixed();
							String bugDesc = tempBug.getBugDescription();
							json.append("\t{\"" + VAR_BUG_ID + "\":" + JSONObject.quote(String.valueOf(bugId))
									+ ",\n");
							json.append("\t\"" + VAR_BUG_DESCRIPTION + "\":"
									+ JSONObject.quote(String.valueOf(bugDesc)) + "\n");
							// Every bug but the last ends with "},". The last one closes both its
							// own object and the bugsFixed array.
							if (iterBug.hasNext()) {
								json.append("\t},"
										+ "\n");
							} else {
								json.append("\t}\n\t]");
							}
						}
					}
					// An empty bug list still needs its closing bracket
					if (bugs.isEmpty()) {
						json.append("\t]");
					}

					// The last patch closes the patchesApplied array as well, so the later
					// empty-set check adds nothing in that case.
					if (iterPatch.hasNext()) {
						json.append("\n},\n");
					} else {
						json.append("\n}\n]");
					}
				}
			}

		}
		// An empty patch list still needs its closing bracket
		if (patch == null || patch.isEmpty()) {
			json.append("]");
		}
		json.append("\n}");
		return json.toString();

	}

	/**
	 * Produces the same JSON shape as the Version overload, with the home id written under the
	 * versionId key. A missing home or id returns the literal text "No Such Home".
	 */
	public static String buildVersionJSON(OracleHome home) {

		// Null-check for input params

		if (home == null
				|| home.getOracleHomeId() == null
				|| home.getOracleHomeId().isEmpty()) {
			return "No Such Home";
		}

		String versionId = home.getOracleHomeId();
		StringBuilder json = new StringBuilder();

		json.append("{\"" + VAR_VERSION_ID + "\":");
		json.append("\"" + versionId + "\",\n");
		json.append("\"" + VAR_PATCHES_APPLIED + "\":[\n");

		HashSet<Patch> patch = home.getPatches();
		if (patch != null) {
			Iterator iterPatch = patch.iterator();
			if (iterPatch != null) {
				while (iterPatch.hasNext()) {
					Patch temp = (Patch) iterPatch.next();
					String patchId = temp.getPatchId();
					String patchStatus = temp.getPatchStatus();
					String patchUpi = temp.getPatchUpi();
					HashSet<Bug> bugs = temp.getBugsFixed();
					String patchDesc = temp.getDescription();

					if (patchId == null || patchId.isEmpty()) {
						if (!iterPatch.hasNext()) {
							closePatchArray(json);
						}
						continue;
					}
					json.append("{\"" + VAR_PATCH_ID + "\":" + JSONObject.quote(String.valueOf(patchId))
							+ ",\n");
					json.append("\"" + VAR_PATCH_UPI + "\":" + JSONObject.quote(String.valueOf(patchUpi))
							+ ",\n");
					if (!(patchStatus == null || patchStatus.isEmpty()))
						json.append("\"" + VAR_PATCH_STATUS + "\":"
								+ JSONObject.quote(String.valueOf(patchStatus)) + ",\n");
					json.append("\"" + VAR_PATCH_DESCRIPTION + "\":"
							+ JSONObject.quote(String.valueOf(patchDesc)) + ",\n");
					json.append("\"" + VAR_BUGS_FIXED + "\":[\n");

					Iterator iterBug = bugs.iterator();

					if (iterBug != null) {
						while (iterBug.hasNext()) {
							Bug tempBug = (Bug) iterBug.next();
							String bugId = tempBug.getBugFixed();
							String bugDesc = tempBug.getBugDescription();
							json.append("\t{\"" + VAR_BUG_ID + "\":" + JSONObject.quote(String.valueOf(bugId))
									+ ",\n");
							json.append("\t\"" + VAR_BUG_DESCRIPTION + "\":"
									+ JSONObject.quote(String.valueOf(bugDesc)) + "\n");
							if (iterBug.hasNext()) {
								json.append("\t},"
										+ "\n");
							} else {
								json.append("\t}\n\t]");
							}
						}
					}
					// An empty bug list still needs its closing bracket
					if (bugs.isEmpty()) {
						json.append("\t]");
					}

					if (iterPatch.hasNext()) {
						json.append("\n},\n");
					} else {
						json.append("\n}\n]");
					}
				}
			}

		}
		// An empty patch list still needs its closing bracket
		if (patch == null || patch.isEmpty()) {
			json.append("]");
		}
		json.append("\n}");
		return json.toString();

	}

	/**
	 * Returns a new Version with the input version's id and one patch per distinct patch across
	 * both sets. A patch only in the version is Added, one only in the home is Removed, and one in
	 * both is Unchanged. For example, version {A,B} against home {B,C} gives A Added, C Removed
	 * and B Unchanged. Patches with a null or empty id are dropped. A null version returns null.
	 */
	public static Version differentiateVersionAndHome(Version version,
			OracleHome home) {

		if (version == null) {
			return null;
		}

		// Four copies are needed because removeAll and retainAll change the set they are called
		// on. The temp copies keep the full original sets for the later steps.
		HashSet<Patch> versionPatches = new HashSet<Patch>(
				version.getPatches());

		HashSet<Patch> homePatches = new HashSet<Patch>(home.getPatches());
		HashSet<Patch> tempVersionPatches = new HashSet<Patch>(
				version.getPatches());
		HashSet<Patch> tempHomePatches = new HashSet<Patch>(home.getPatches());
		Version resultantVersion = new Version();
		HashSet<Patch> resultPatches = new HashSet<Patch>();

		resultantVersion.setVersionId(version.getVersionId());

		versionPatches.removeAll(homePatches);
		if (versionPatches != null && versionPatches.size() > 0) {
			Iterator iter = versionPatches.iterator();
			while (iter.hasNext()) {
				Patch p = (Patch) iter.next();
				String patchId = p.getPatchId();

				if (checkEmptyPatch(p)) {
					continue;
				}
				patchId = p.getPatchId();

				// HashSet's copy constructor copies references, so this status is set on the
				// caller's own Patch object and is visible through the input sets.
				p.setPatchStatus(STATUS_ADDED);
				p.setPatchId(patchId);
				resultPatches.add(p);
			}
		}
		// Compared against the untouched version copy, because versionPatches has already lost the
		// patches it shares with the home.
		homePatches.removeAll(tempVersionPatches);
		if (homePatches != null && homePatches.size() > 0) {
			Iterator iter = homePatches.iterator();
			while (iter.hasNext()) {
				Patch p = (Patch) iter.next();
				String patchId = p.getPatchId();

				if (checkEmptyPatch(p)) {

					continue;
				}
				patchId = p.getPatchId();

				p.setPatchStatus(STATUS_REMOVED);
				p.setPatchId(patchId);
				resultPatches.add(p);
			}
		}
		// retainAll on the home copy keeps the home's instance of each shared patch, so Unchanged
		// entries are the home's objects.
		tempHomePatches.retainAll(tempVersionPatches);
		if (tempHomePatches != null && tempHomePatches.size() > 0) {
			Iterator iter = tempHomePatches.iterator();
			while (iter.hasNext()) {
				Patch p = (Patch) iter.next();
				String patchId = p.getPatchId();
				patchId = p.getPatchId();

				if (checkEmptyPatch(p)) {

					continue;
				}

				patchId = p.getPatchId();

				p.setPatchStatus(STATUS_UNCHANGED);
				p.setPatchId(patchId);
				resultPatches.add(p);
			}
		}
		resultantVersion.setPatches(resultPatches);
		return resultantVersion;
	}

	/**
	 * Runs the same steps as differentiateVersionAndHome, with oldVersion in the home's place.
	 * Patches found only in oldVersion are Removed, and shared patches keep oldVersion's instance
	 * as Unchanged.
	 */
	public static Version differentiateVersionAndVersion(Version version,
			Version oldVersion) {

		if (version == null) {
			return null;
		}

		HashSet<Patch> versionPatches = new HashSet<Patch>(
				version.getPatches());

		HashSet<Patch> homePatches = new HashSet<Patch>(
				oldVersion.getPatches());
		HashSet<Patch> tempVersionPatches = new HashSet<Patch>(
				version.getPatches());
		HashSet<Patch> tempHomePatches = new HashSet<Patch>(
				oldVersion.getPatches());
		Version resultantVersion = new Version();
		HashSet<Patch> resultPatches = new HashSet<Patch>();

		resultantVersion.setVersionId(version.getVersionId());

		versionPatches.removeAll(homePatches);
		if (versionPatches != null && versionPatches.size() > 0) {
			Iterator iter = versionPatches.iterator();
			while (iter.hasNext()) {
				Patch p = (Patch) iter.next();
				String patchId = p.getPatchId();

				if (checkEmptyPatch(p)) {

					continue;
				}
				patchId = p.getPatchId();

				p.setPatchStatus(STATUS_ADDED);
				p.setPatchId(patchId);
				resultPatches.add(p);
			}
		}
		// Uses the untouched copy of the new version, since versionPatches was already reduced.
		homePatches.removeAll(tempVersionPatches);
		if (homePatches != null && homePatches.size() > 0) {
			Iterator iter = homePatches.iterator();
			while (iter.hasNext()) {
				Patch p = (Patch) iter.next();
				String patchId = p.getPatchId();

				if (checkEmptyPatch(p)) {

					continue;
				}
				patchId = p.getPatchId();

				p.setPatchStatus(STATUS_REMOVED);
				p.setPatchId(patchId);
				resultPatches.add(p);
			}
		}
		// Intersection of old and new. Each entry is the oldVersion instance of a patch found in
		// both sets.
		tempHomePatches.retainAll(tempVersionPatches);
		if (tempHomePatches != null && tempHomePatches.size() > 0) {
			Iterator iter = tempHomePatches.iterator();
			while (iter.hasNext()) {
				Patch p = (Patch) iter.next();
				String patchId = p.getPatchId();
				patchId = p.getPatchId();

				if (checkEmptyPatch(p)) {

					continue;
				}

				patchId = p.getPatchId();

				p.setPatchStatus(STATUS_UNCHANGED);
				p.setPatchId(patchId);
				resultPatches.add(p);
			}
		}
		resultantVersion.setPatches(resultPatches);
		return resultantVersion;
	}

	/**
	 * Returns true for a null patch or a null or empty id. Both compare methods skip such patches
	 * instead of giving them a status.
	 */
	private static boolean checkEmptyPatch(Patch p) {
		if (p == null) {
			return true;
		}
		String patchId = p.getPatchId();
		if (patchId == null || patchId.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Called when the final patch in the set has no id. If a kept patch came before it, the buffer
	 * ends with "},\n", and trimming two characters turns "...\n},\n" into "...\n}" before "\n]"
	 * is added. If no patch was written, the buffer still ends with "[\n" and only "]" is
	 * appended.
	 */
	private static void closePatchArray(StringBuilder json) {
		if (json.toString().endsWith(",\n")) {
			json.setLength(json.length() - 2);
			json.append("\n]");
		} else {
			json.append("]");
		}
	}

}
