/*
 * Loads patch recommendations for one target type, platform, product and version from the
 * repository tables and renders them as a nested JSON tree. getPatchRecommendations builds the
 * query text by swapping three placeholder tokens for optional filter clauses or blanks. It then
 * binds the named parameters that the chosen text contains and maps each row to a
 * PatchRecommendation. getJSONFromPatches groups those objects into target type, platform, product
 * and patch nodes, and getPatchRecommendationsJSON chains the two and prints the result. No state
 * is shared between calls; each method works only on its arguments and local maps.
 */
package oracle.sysman.emSDK.core.gccompliance.model.patchRecommendation;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sysman.emSDK.core.gccompliance.model.json.JSONPair;
import oracle.sysman.emSDK.core.gccompliance.model.json.PrinterSettings;
import oracle.sysman.emSDK.core.gccompliance.model.json.value.JSONArray;
import oracle.sysman.emSDK.core.gccompliance.model.json.value.JSONObject;
import oracle.sysman.emSDK.core.gccompliance.model.json.value.NullValue;
import oracle.sysman.emSDK.core.gccompliance.model.json.value.WholeNumberValue;

public class PatchRecommendationRetriever {

	// Sql code pieces to deal with the fact that we want to filter against these values, but they are not always present
	private static final String patchIdExclusionPlaceHolder        = "patchIdExclusionPlaceHolder";
	/**
	 * Binds :patch_ids as an Oracle collection of type SYSMAN_TYPES.MGMT_INTEGER_ARRAY and unnests
	 * it with TABLE(CAST(...)), so any number of ids can be excluded through one bind variable
	 * instead of a variable-length IN list.
	 */
	private static final String patchIdExclusionClause             = "     AND aprm.patch_id NOT IN (SELECT column_value FROM TABLE(CAST(:patch_ids AS SYSMAN_TYPES.MGMT_INTEGER_ARRAY))) \n";

	private static final String supersededPatchExclusionPlaceHolder = "supersededPatchExclusionPlaceHolder";
	/**
	 * Used only when superseded patches are not wanted; it drops rows whose classification_id is
	 * 178 and needs no bind variable.
	 */
	private static final String supersededPatchExclusionClause       = "     AND aprm.classification_id != 178 \n";

	private static final String languageFilterPlaceHolder = "languageFilterPlaceHolder";
	private static final String languageFilterClause = "     AND aprm.language = :language \n";

	/**
	 * Each placeholder token sits between the release join and ORDER BY, so whatever replaces it
	 * lands inside the WHERE clause; every replacement begins with AND or is a blank. fixes_bugs
	 * gathers the bug numbers of each patch_uid into one collection column, so a patch fixing
	 * several bugs still yields one row.
	 */
	private static final String patchSql = "               SELECT apd.product_name, aprm.product_id,\r\n"
			+ "                      ar.release_name, ar.release_id, acr.release_comp_id,\r\n"
			+ "                      apl.platform_name, apl.platform_id,\r\n"
			+ "                      acr.target_type, acr.version, acr.collected_version,\r\n"
			+ "                      aprm.patch_id, apr.patch_uid, apc.recom_uid,\r\n"
			+ "                      aprm.language, aprm.language_id, aprm.abstract, \r\n"
			+ "                      aprm.classification, aprm.classification_id,\r\n"
			+ "                     ( SELECT CAST(MULTISET \r\n"
			+ "                                      (SELECT apf.bug_number \r\n"
			+ "                                         FROM mgmt_aru_patch_fixes_bugs apf \r\n"
			+ "                                        WHERE apf.patch_uid = apr.patch_uid) AS MGMT_INTEGER_ARRAY_LARGE \r\n"
			+ "                                     ) \r\n"
			+ "                                     FROM DUAL ) as fixes_bugs \r\n"
			+ "                FROM mgmt_aru_patch_checksum apc, \r\n"
			+ "                     mgmt_aru_cert_release acr, \r\n"
			+ "                     mgmt_aru_patch_recom apr, \r\n"
			+ "                     mgmt$aru_patch_recom_md aprm, \r\n"
			+ "                     mgmt_aru_platforms apl, \r\n"
			+ "                     mgmt_aru_products apd, \r\n"
			+ "                     mgmt_aru_releases ar \r\n"
			+ "               WHERE apc.checksum_type IN ('RELEASE', 'SYSGROUP_PATCHES') \r\n"
			+ "                 AND apc.load_status = 'COMPLETE' \r\n"
			+ "                 AND acr.release_comp_id = apc.release_cid \r\n"
			+ "                 AND acr.target_type IS NOT NULL \r\n"
			+ "                 AND acr.target_type = :target_type \r\n"
			+ "                 AND acr.version = :version \r\n"
			+ "                 AND apr.recom_uid = apc.recom_uid \r\n"
			+ "                 AND apd.product_name = :product_name \r\n"
			+ "                 AND aprm.patch_uid = apr.patch_uid \r\n"
			+ "                 AND aprm.platform_id = apl.platform_id \r\n"
			+ "                 AND aprm.product_id = apd.product_id \r\n"
			+ "                 AND apl.platform_name = :platform_name \r\n"
			+ "                 AND ar.release_id = aprm.release_id \r\n "
			+ patchIdExclusionPlaceHolder
			+ "  "
			+ supersededPatchExclusionPlaceHolder
			+ "  "
			+ languageFilterPlaceHolder
			+ "              ORDER BY acr.target_type, apl.platform_name, apd.product_name, ar.release_name, apr.patch_uid ";

	/**
	 * Returns rows in the query's ORDER BY order, or an empty list when nothing matches. A null or
	 * empty existing_patch_ids means no patch id filter, and a null or empty language means no
	 * language filter.
	 */
	public static List<PatchRecommendation> getPatchRecommendations(OracleConnection conn, String targetType, String platform, String product, String version, String language, List<Long> existing_patch_ids, boolean returnSupersededPatches) throws ClassNotFoundException, SQLException {
		List<PatchRecommendation> patches = new ArrayList<>();
		String sql = patchSql;

		// The same null-or-empty test is repeated at binding time. The two must agree, because a
		// named bind is only valid when its clause is in the SQL text.
		if (existing_patch_ids != null && !existing_patch_ids.isEmpty()) {
			// if we have a list of existing patch id's to ignore
			sql = sql.replaceAll(patchIdExclusionPlaceHolder, patchIdExclusionClause);
		} else {
			sql = sql.replaceAll(patchIdExclusionPlaceHolder, " ");
		}
		
		// if superseded patches are not wanted, replace the marker with the superseded patch exclusion clause
		// if we need to return all patches, replace the marker with blanks
		if (returnSupersededPatches) {
			sql = sql.replaceAll(supersededPatchExclusionPlaceHolder, " ");
		} else {
			sql = sql.replaceAll(supersededPatchExclusionPlaceHolder, supersededPatchExclusionClause);
		}
		
		if (language == null || language.isEmpty()) {
			sql = sql.replaceAll(languageFilterPlaceHolder, " ");
		}
		else {
			sql = sql.replaceAll(languageFilterPlaceHolder, languageFilterClause);
		}
		
		// try-with-resources closes the statement on both normal return and exception; all rows
		// are read before that happens.
		try (OraclePreparedStatement pstmt = (OraclePreparedStatement) conn.prepareStatement(sql)) {
			// These four names always appear in patchSql, so they are bound unconditionally. A
			// null argument binds SQL NULL, which fails the equality tests and matches no row.
			pstmt.setStringAtName("target_type", targetType);
			pstmt.setStringAtName("platform_name", platform);
			pstmt.setStringAtName("product_name", product);
			pstmt.setStringAtName("version", version);
			
			if (existing_patch_ids != null && !existing_patch_ids.isEmpty()) {
				// toArray yields Long objects that the driver converts to the collection's
				// elements. For example, ids [101, 202] exclude every row whose patch_id is 101 or
				// 202.
				Array params = conn.createOracleArray("SYSMAN_TYPES.MGMT_INTEGER_ARRAY", existing_patch_ids.toArray());
				pstmt.setArrayAtName("patch_ids", params);
			}
			if (language != null && !language.isEmpty()) {
				pstmt.setStringAtName("language", language);
			}

			OracleResultSet rs = (OracleResultSet) pstmt.executeQuery();

			while (rs.next()) {
				PatchRecommendation patch = new PatchRecommendation();

				patch.setTargetType(rs.getString("target_type"));
				patch.setPlatformName(rs.getString("platform_name"));
				patch.setProductName(rs.getString("product_name"));
				patch.setReleaseName(rs.getString("release_name"));
				patch.setRecomUid(rs.getRAW("recom_uid"));
				patch.setLanguage(rs.getString("language"));
				// getLong returns 0 when the column is SQL NULL, so release_comp_id, patch_id and
				// classification_id read 0 for missing values.
				patch.setReleaseCompId(rs.getLong("release_comp_id"));
				patch.setVersion(rs.getString("version"));
				patch.setCollectedVersion(rs.getString("collected_version"));
				patch.setPatchUid(rs.getRAW("patch_uid"));
				patch.setPatchId(rs.getLong("patch_id"));
				patch.setPatchAbstract(rs.getString("abstract"));
				patch.setClassificationId(rs.getLong("classification_id"));
				patch.setClassification(rs.getString("classification"));
				// The cast assumes the driver returns the collection's numeric elements as
				// BigDecimal, which is how Oracle NUMBER values are materialized.
				patch.setFixesBugs((BigDecimal[]) rs.getArray("fixes_bugs").getArray());

				patches.add(patch);
			}
		}
		return patches;
	}

	/**
	 * Builds a four-level tree: root, then one Target Type per target type, then one Platform per
	 * target type and platform, then one Product per those plus product. Each Product holds a
	 * Recommended Patches array of patch objects. Nodes are appended in first-seen order, so the
	 * input order sets the output order.
	 */
	public static JSONObject getJSONFromPatches(List<PatchRecommendation> patches, boolean printBugsFixed) {
		JSONObject root = new JSONObject();
		JSONObject targetTypeObject = null;
		JSONObject platformObject = null;
		JSONObject productObject = null;
		JSONArray recommendedPatchesObject = null;
		JSONObject recommendedPatchObject = null;

		// Lookups are keyed by plain concatenation of the names along the path. For example,
		// target A, platform B and product C give platform key AB and product key ABC. Arrays sit
		// in a separate map because they are JSONArray, not JSONObject.
		Map<String, JSONObject> objectsForKey = new HashMap<>();
		Map<String, JSONArray> objectsForPatches = new HashMap<>();

		for (PatchRecommendation patch : patches) {
			// create the targttype
			String targetTypeKey = patch.getTargetType();

			targetTypeObject = objectsForKey.get(targetTypeKey);
			if (targetTypeObject == null) {
				targetTypeObject = new JSONObject("Target Type");
				targetTypeObject.addPair("Name", patch.getTargetType());
				objectsForKey.put(targetTypeKey, targetTypeObject);
				root.addValue(targetTypeObject);
			}

			// create the platform if necessary
			String platformKey = patch.getTargetType() + patch.getPlatformName();
			platformObject = objectsForKey.get(platformKey);
			if (platformObject == null) {
				platformObject = new JSONObject("Platform");
				platformObject.addPair("Name", patch.getPlatformName());
				objectsForKey.put(platformKey, platformObject);
				targetTypeObject.addValue(platformObject);
			}

			// create the product if necessary
			String productKey = patch.getTargetType() + patch.getPlatformName() + patch.getProductName();
			productObject = objectsForKey.get(productKey);
			if (productObject == null) {
				productObject = new JSONObject("Product");
				productObject.addPair("Name", patch.getProductName());
				// release_name and version come from the first patch seen for this product key;
				// later patches with other values do not change them.
				productObject.addPair("release_name", patch.getReleaseName());
				productObject.addPair("version", patch.getVersion());
				objectsForKey.put(productKey, productObject);
				platformObject.addValue(productObject);
			}

			// offer the list
			String recommendedPatchesKey = patch.getTargetType() + patch.getPlatformName() + patch.getProductName() + "recommendedPatches";
			recommendedPatchesObject = objectsForPatches.get(recommendedPatchesKey);
			if (recommendedPatchesObject == null) {
				recommendedPatchesObject = new JSONArray("Recommended Patches");
				objectsForPatches.put(recommendedPatchesKey, recommendedPatchesObject);
				productObject.addValue(recommendedPatchesObject);
			}

			// offer one for patch
			String recommendedPatchKey = patch.getTargetType() + patch.getPlatformName() + patch.getProductName() + "recommendedPatches" + patch.getPatchUidString();
			// A later patch with the same target, platform, product and patch uid finds this entry
			// and is skipped. Duplicates therefore produce one entry, built from the first
			// occurrence.
			recommendedPatchObject = objectsForKey.get(recommendedPatchKey);
			if (recommendedPatchObject == null) {
				recommendedPatchObject = new JSONObject();
				objectsForKey.put(recommendedPatchKey, recommendedPatchObject);
				recommendedPatchesObject.addValue(recommendedPatchObject);
				recommendedPatchObject.addPair(new JSONPair("patch_id", new WholeNumberValue(patch.getPatchId())));
				recommendedPatchObject.addPair("patch_uid", patch.getPatchUidString());
				recommendedPatchObject.addPair("patch abstract", patch.getPatchAbstract());
				// A null language or collected_version is written as JSON null rather than passed
				// to addPair as a string.
				if (patch.getLanguage() == null) {
					recommendedPatchObject.addPair(new JSONPair("language", NullValue.getNullValue()));
				}
				else {
					recommendedPatchObject.addPair("language", patch.getLanguage());
				}
				recommendedPatchObject.addPair("recom_uid", patch.getRecomUidString());
				// superseded is emitted as the string true or false, not as a JSON boolean.
				recommendedPatchObject.addPair("superseded", patch.isSuperseded()+"");
				if (patch.getCollectedVersion() == null) {
					recommendedPatchObject.addPair(new JSONPair("collected_version", NullValue.getNullValue()));
				}
				else {
					recommendedPatchObject.addPair("collected_version", patch.getCollectedVersion());
				}
				// With printBugsFixed, the fixes_bugs array is always present, even when it is
				// empty; without it, the array is omitted.
				if (printBugsFixed) {
					JSONArray fixesBugs = new JSONArray("fixes_bugs");
					recommendedPatchObject.addValue(fixesBugs);
					if (patch.getFixesBugs() == null || patch.getFixesBugs().length == 0) {
						// don't add anything
					}
					else {
						for (BigDecimal fixedBugs : patch.getFixesBugs()) {
							// longValue drops any fraction and keeps only the low 64 bits of
							// larger values.
							fixesBugs.addValue(new WholeNumberValue(fixedBugs.longValue()));
						}
					}
				}
				// Unlike fixes_bugs, the two superseded arrays are added only when they are
				// non-empty.
				if (patch.getSupersededByPatches() == null || patch.getSupersededByPatches().length == 0) {
					// don't add anything
				}
				else {
					JSONArray supersededByPatches = new JSONArray("superseded_by_patches");
					for (BigDecimal supersededPatch : patch.getSupersededByPatches()) {
						supersededByPatches.addValue(new WholeNumberValue(supersededPatch.longValue()));
					}
					recommendedPatchObject.addValue(supersededByPatches);
				}
				
				if (patch.getSupersededPatches() == null || patch.getSupersededPatches().length == 0) {
					// don't add anything
				}
				else {
					JSONArray supersededPatches = new JSONArray("superseded_patches");
					for (BigDecimal supersededPatch : patch.getSupersededPatches()) {
						supersededPatches.addValue(new WholeNumberValue(supersededPatch.longValue()));
					}
					recommendedPatchObject.addValue(supersededPatches);
				}
			}
		}
		return root;
	}

	/**
	 * Defaults to including the fixes_bugs array on each patch.
	 */
	public static JSONObject getJSONFromPatches(List<PatchRecommendation> patches) {
		return getJSONFromPatches(patches, true);
	}

	/**
	 * Runs the query with the same filter rules as getPatchRecommendations and prints the grouped
	 * tree; SQL errors propagate unchanged.
	 */
	public static String getPatchRecommendationsJSON(OracleConnection conn, String targetType, String platform, String product, String version, String language, List<Long> existing_patch_ids, boolean returnSupersededPatches) throws ClassNotFoundException, SQLException {
		List<PatchRecommendation> patches = getPatchRecommendations( conn,  targetType,  platform,  product,  version, language,  existing_patch_ids,  returnSupersededPatches);
		return getJSONFromPatches(patches).convertToString(new PrinterSettings(), 0);
	}
}
