package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.domain.Number;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class SavedOneTimeComparisonVOImpl extends EMViewObjectImpl
{
	/**
	 * This is the default constructor.
	 */
	public SavedOneTimeComparisonVOImpl() {
	}

	/**Gets the attribute value for the calculated attribute TemplateBindVar.
	 */
	public String getTemplateBindVar() {
		return (String) ensureVariableManager().getVariableValue("TemplateBindVar");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute TemplateBindVar.
	 */
	public void setTemplateBindVar(String value) {
		ensureVariableManager().setVariableValue("TemplateBindVar", value);
	}

	/**Gets the attribute value for the calculated attribute SavedOTCName.
	 */
	public String getSavedOTCName() {
		return (String) ensureVariableManager().getVariableValue("SavedOTCName");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute SavedOTCName.
	 */
	public void setSavedOTCName(String value) {
		ensureVariableManager().setVariableValue("SavedOTCName", value);
	}

	/**Gets the attribute value for the calculated attribute SavedOTCReference.
	 */
	public String getSavedOTCReference() {
		return (String) ensureVariableManager().getVariableValue("SavedOTCReference");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute SavedOTCReference.
	 */
	public void setSavedOTCReference(String value) {
		ensureVariableManager().setVariableValue("SavedOTCReference", value);
	}

	/**Gets the attribute value for the calculated attribute SavedOTCTargetType.
	 */
	public String getSavedOTCTargetType() {
		return (String) ensureVariableManager().getVariableValue("SavedOTCTargetType");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute SavedOTCTargetType.
	 */
	public void setSavedOTCTargetType(String value) {
		ensureVariableManager().setVariableValue("SavedOTCTargetType", value);
	}

	/**Gets the attribute value for the calculated attribute TargetType.
	 */
	public String getTargetType() {
		return (String) ensureVariableManager().getVariableValue("TargetType");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute TargetType.
	 */
	public void setTargetType(String value) {
		ensureVariableManager().setVariableValue("TargetType", value);
	}


	/**
	 * Both placeholders, [[FROM_CLAUSE]] and [[WHERE_CLAUSE]], must be replaced before the text is
	 * used as a query; updateQuery always replaces each of them. The inner union gives one row per
	 * compared target: result rows add up their attribute and entry counts, and each unignored 'F'
	 * or 'S' map entry adds 1. So targetsCompared is the number of such target rows per
	 * definition, and targetsDifferent counts only those with a non-zero sum. For example, targets
	 * with sums 0, 3 and 1 give targetsCompared 3, targetsDifferent 2 and differences 4.
	 */
	private static String QUERY =
	"    SELECT cd.CMP_DEF_ID defId,\n"
			+ "      cd.CMP_DEF_NAME name,\n"
			+ "      ct.TEMPLATE_NAME template,\n"
			+ "      cd.SOURCE_TARGET_NAME REFERENCE,\n"
			+ "      SUM(1) targetsCompared,\n"
			+ "      SUM(\n"
			+ "      CASE result.differences\n"
			+ "        WHEN 0\n"
			+ "        THEN 0\n"
			+ "        ELSE 1\n"
			+ "      END) targetsDifferent,\n"
			+ "      SUM(result.differences) differences,\n"
			+ "      cd.CREATED_BY owner,\n"
			+ "      cd.MODIFIED_DATE_UTC lastExecution,\n"
			+ "      cd.target_type targetType,\n"
			+ "      cd.compare_type,\n"
			+ "      cd.me_class me_class\n"
			+ "       FROM EM$ECM_CMP_DEF cd,\n"
			+ "      EM_ECM_CONFIG_TEMPLATE ct,(\n"
			+ "\n"
			+ "    SELECT SUM(differences) AS differences,\n"
			+ "      cmp_def_target_id,\n"
			+ "      target_name,\n"
			+ "      cmp_def_id\n"
			+ "    FROM\n"
			+ "      ( SELECT DISTINCT SUM(cr.attr_diff_count+cr.attr_fo_count+cr.attr_so_count+cr.entry_fo_count+cr.entry_so_count) AS differences,\n"
			+ "        dt.cmp_def_target_id AS cmp_def_target_id,\n"
			+ "        dt.second_target_name AS target_name,\n"
			+ "        cr.cmp_rslt_id AS cmp_rslt_d,\n"
			+ "        cdr.first_target_name,\n"
			+ "        cdr.second_target_name AS second_target_name ,\n"
			+ "        'M'            AS map_type,\n"
			+ "        cdr.CMP_DEF_ID cmp_def_id\n"
			+ "      FROM EM_ECM_CMP_DEF_RSLT cdr,\n"
			+ "        EM_ECM_CMP_RSLT cr ,\n"
			+ "        EM_ECM_CMP_DEF_TARGET dt\n"
			+ "      WHERE cdr.cmp_rslt_id    = cr.cmp_rslt_id\n"
			+ "      AND cr.STATUS            = 'V'\n"
			+ "      AND cdr.STATUS           = 'V'\n"
			+ "      AND dt. STATUS           = 'V'\n"
			+ "      AND dt.cmp_def_target_id = cdr.cmp_def_target_id\n"
			+ "      GROUP BY dt.cmp_def_target_id,\n"
			+ "        dt.second_target_name,\n"
			+ "        cr.cmp_rslt_id,\n"
			+ "        cdr.first_target_name,\n"
			+ "        cdr.second_target_name,\n"
			+ "        cdr.CMP_DEF_ID\n"
			+ "      UNION ALL\n"
			+ "      SELECT DISTINCT 1      AS differences ,\n"
			+ "        dt.cmp_def_target_id AS cmp_def_target_id,\n"
			+ "        dt.second_target_name       AS target_name,\n"
			+ "        NULL                 AS cmp_rslt_id,\n"
			+ "        mp.first_target_name,\n"
			+ "        mp.second_target_name,\n"
			+ "        mp.map_type AS map_type,\n"
			+ "        dt.CMP_DEF_ID cmp_def_id\n"
			+ "      FROM em_ecm_cmp_map_target mp,\n"
			+ "        em_ecm_cmp_def_target dt\n"
			+ "      WHERE mp.map_type            IN ('F','S')\n"
			+ "      AND dt.status               = 'V'\n"
			+ "      AND mp.status               = 'V'\n"
			+ "      AND mp.cmp_map_id           = dt.cmp_map_id\n"
			+ "      AND mp.IS_IGNORED != 1\n"
			+ "      GROUP BY dt.cmp_def_target_id,\n"
			+ "        dt.second_target_name,\n"
			+ "        mp.first_target_name,\n"
			+ "        mp.second_target_name,\n"
			+ "        mp.map_type,\n"
			+ "        dt.CMP_DEF_ID\n"
			+ "      )\n"
			+ "    GROUP BY cmp_def_target_id,\n"
			+ "      target_name,\n"
			+ "      cmp_def_id) result,\n"
			+ "      mgmt$target tgt    [[FROM_CLAUSE]]    WHERE result.cmp_def_id = cd.cmp_def_id\n"
			+ "    AND ct.TEMPLATE_ID(+)   = cd.TEMPLATE_ID\n"
			+ "    AND cd.COMPARE_DEF_TYPE = 'F'\n"
			+ "    AND result.target_name = tgt.target_name \n"
			+ "    AND cd.target_type = tgt.target_type \n"
			+ "    [[WHERE_CLAUSE]] \n"
			+ "    GROUP BY cd.CMP_DEF_ID,\n"
			+ "      cd.CMP_DEF_NAME,\n"
			+ "      ct.TEMPLATE_NAME,\n"
			+ "      cd.SOURCE_TARGET_NAME,\n"
			+ "      cd.CREATED_BY,\n"
			+ "      cd.MODIFIED_DATE_UTC,\n"
			+ "      cd.target_type,\n"
			+ "      cd.compare_type,\n"
			+ "      cd.me_class\n"
			+ "    ORDER BY cd.MODIFIED_DATE_UTC DESC";

	/**
	 * This method updates the query depending on the given target. If both targetName and targetType
	 * are null, the TargetName and TargetType bind params are set to null and no target filter is applied.
	 * Otherwise, if the target type is composite/generic system, the query is modified to search the
	 * members of that target; else it is modified to search by the target type and, when given, the
	 * target name.
	 */
	public void updateQuery(String targetName, String targetType) {

		String COMPOSITE_TYPE="composite";
		String GEN_SYS= "generic_system";
		
		
		// Full SQL mode is set before the query text is swapped, so the replaced statement is used
		// as it stands.
		this.setFullSqlMode(1);
		String query = "";
		// In this branch the WHERE text still names :TargetName and :TargetType, so both bind
		// parameters remain in the statement even though 0=0 makes the filter always true. They
		// are then bound to null.
		if (targetName == null && targetType == null) {
			query = QUERY.replace("[[FROM_CLAUSE]]", "");
			query = query.replace(
					"[[WHERE_CLAUSE]]",
					" and (0=0 or :TargetName is null or :TargetType is null) ");
			this.setTargetName(null);
			this.setTargetType(null);
		} else {
			// Composite and generic_system targets are matched by membership. The flat association
			// table joins the named parent target in rt to each member tgt, and only rows with
			// is_membership = 1 count.
			boolean compositeTargetType=(COMPOSITE_TYPE.equals(targetType) || GEN_SYS.equals(targetType) );
			if (compositeTargetType) {
				query = QUERY
						.replace("[[FROM_CLAUSE]]",
								", mgmt_flat_target_assoc fta, mgmt_targets rt ");
				query = query
						.replace(
								"[[WHERE_CLAUSE]]",
								" and rt.target_guid = fta.source_target_guid and fta.assoc_target_guid = tgt.target_guid and fta.is_membership = 1 and rt.target_name = :TargetName and rt.target_type = :TargetType ");
			} else {
				// For any other target type the filter runs directly on mgmt$target, so the FROM
				// clause gets no extra tables.
				query = QUERY.replace("[[FROM_CLAUSE]]", "");
				// When no name is given, ":TargetName is null" keeps the parameter in the
				// statement while matching on type alone. A null targetType with a non-null name
				// reaches the else branch and binds a null type, and the type test then matches no
				// rows.
				if (targetName == null) {
					query = query
							.replace(
									"[[WHERE_CLAUSE]]",
									" and :TargetName is null  and tgt.target_type = :TargetType ");
				} else {
					query = query
							.replace(
									"[[WHERE_CLAUSE]]",
									" and tgt.target_name = :TargetName and tgt.target_type = :TargetType ");
				}

			}

			// Every branch leaves :TargetName and :TargetType in the statement, so both must be
			// bound here, even when null.
			this.setTargetName(targetName);
			this.setTargetType(targetType);
		}
		// Each call builds the statement again from QUERY, so an earlier filter never carries
		// over.
		this.setQuery(query);
	}

	/**
	 * This method returns the value for adfctr:param named TargetName.
	 * 
	 * @return the value for adfctr:param named TargetName
	 * 
	 */
	public java.lang.String getTargetName() {
		return (java.lang.String) getNamedWhereClauseParam("TargetName");
	}

	/**
	 * This method sets the value for adfctr:param named TargetName.
	 * 
	 * @param value
	 *            value to set the adfctr:param named TargetName
	 * 
	 */
	public void setTargetName(java.lang.String value) {
		setNamedWhereClauseParam("TargetName", value);
	}

	/**Gets the attribute value for the calculated attribute diffs.
	 */
	public Number getdiffs() {
		return (Number) ensureVariableManager().getVariableValue("diffs");
	}

	/**Sets <code>value</code> as the bind variable for the calculated attribute diffs.
	 */
	public void setdiffs(Number value) {
		ensureVariableManager().setVariableValue("diffs", value);
	}

}
