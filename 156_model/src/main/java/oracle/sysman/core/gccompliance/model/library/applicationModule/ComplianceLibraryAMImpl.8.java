package oracle.sysman.core.gccompliance.model.library.applicationModule;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM {
	private static final Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);

	/**
	 * Initialize CS Show Details Wizard with correct query statements.
	 */
	@Override
	public String initializeCSShowDetailsWizard(Raw csGuid) {
		// If the all-zero Raw cannot be built, the SQLException is only logged and null is passed
		// on as the zero bind.
		Raw zeroGuid = null;// this is used for retrive all top standards.
		try {
			zeroGuid = new Raw("00000000000000000000000000000000");
		} catch (SQLException e) {
			s_log.warning("SQL Exception ", e);
		}

		MgmtCsConfigStandardDetailVOImpl csvo = this.getMgmtCsConfigStandardDetailVO1();
		csvo.setcsGuid(csGuid);
		csvo.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
		csvo.executeQuery();

		// MgmtCsHierarchyVOCriteria for both Parents and All Children's
		MgmtCsHierarchyVOImpl csHierarchyvo = this.getMgmtCsHierarchyVO1();
		// The hierarchy criteria take the standard's own guid as the child and the all-zero guid
		// separately to find top-level standards.
		csHierarchyvo.setchildGuid(csGuid);// pass the original csGuid but not
											// the zeroguid.
		csHierarchyvo.setzeroGuid(zeroGuid);
		csHierarchyvo.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteria");
		csHierarchyvo.executeQuery();

		// Get the keywords by given guid
		CsKeywordMapVOImpl csKeyTable = this.getCsKeywordMap1();
		csKeyTable.setcsGuid(csGuid);
		csKeyTable.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
		csKeyTable.executeQuery();

		return "initializeCSShowDetailsWizard";
	}

	@Override
	public String initializeCSShowDetails(String csName, String csAuthor, Raw csGuid) {
		Raw zeroGuid = null;// this is used for retrive all top standards.
		try {
			zeroGuid = new Raw("00000000000000000000000000000000");
		} catch (SQLException e) {
			s_log.warning("SQL Exception ", e);
		}
		// When no guid is given, the standard is looked up by name and author at version "1".
		if (csGuid == null) {
			// If Guid is not passed, Get the cs guid by csName and author name
			csGuid = getStandardGuid(csName, csAuthor, "1");

		}

		MgmtCsConfigStandardLibraryVOImpl cslvo = this.getMgmtCsConfigStandardLibraryVO1();
		cslvo.setcsguid(csGuid);
		cslvo.setApplyViewCriteriaName("MgmtCsConfigStandardLibraryVOCriteriaCsGuid");
		cslvo.executeQuery();
		// The cursor moves to the first row so the current row is the selected standard.
		cslvo.first();

		// MgmtCsHierarchyVOCriteria for both Parents and All Children's
		MgmtCsHierarchyVOImpl csHierarchyvo = this.getMgmtCsHierarchyVO1();
		csHierarchyvo.setchildGuid(csGuid);
		csHierarchyvo.setzeroGuid(zeroGuid);
		csHierarchyvo.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteria");
		csHierarchyvo.executeQuery();

		MgmtCsConfigStandardDetailVOImpl csvo = this.getMgmtCsConfigStandardDetailVO1();
		csvo.setcsGuid(csGuid);
		csvo.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
		csvo.executeQuery();

		// Get the keywords by given guid
		CsKeywordMapVOImpl csKeyTable = this.getCsKeywordMap1();
		csKeyTable.setcsGuid(csGuid);
		csKeyTable.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
		csKeyTable.executeQuery();

		return "initializeCSShowDetails";
	}

	/**
	 * Returns the CS_GUID of the first row matching name, author and version; any SQLException is
	 * rethrown through ComplianceUtil.setSQLException.
	 */
	public Raw getStandardGuid(String name, String author, String version) {
		final String str = "SELECT CS_GUID FROM MGMT_CS_CONFIG_STANDARD WHERE CS_INAME = ? and AUTHOR = ? and VERSION = ?";
		RAW rguid = null;
		final OracleCallableStatement st = (OracleCallableStatement) this.getDBTransaction().createCallableStatement(str,
				1);
		OracleResultSet rs = null;
		try {
			// Binds are set by position in the SQL, not in the order they are set here.
			st.setString(2, author);
			st.setString(1, name);
			st.setString(3, version);
			rs = (OracleResultSet) st.executeQuery();
			if (rs.next()) {
				rguid = rs.getRAW(1);
			}
		} catch (SQLException e) {
			throw ComplianceUtil.setSQLException(e);
		} finally {
			JDBCUtil.close(st);
			JDBCUtil.close(rs);
		}
		Raw r = null;
		try {
			// When no row matches, rguid is still null when it is wrapped here.
			r = new Raw(rguid);
		} catch (SQLException e) {
			throw ComplianceUtil.setSQLException(e);
		}
		return r;
	}

	/**
	 * Initialize CSG Show Details Wizard with correct query statements.
	 */
	@Override
	public String initializeCSGShowDetailsWizard(Raw csgGuid) {

		Raw zeroGuid = null;// this is used for retrive all top standards.
		try {
			zeroGuid = new Raw("00000000000000000000000000000000");
		} catch (SQLException e) {
			s_log.warning("SQL Exception ", e);
		} // all 0 to make 16 bytes

		EmComplianceGroupDetailVOImpl csgvo = this.getEmComplianceGroupDetailVO1();
		csgvo.setcsgGuid(csgGuid);
		csgvo.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
		csgvo.executeQuery();

		// EmCsgHierarchyVOCriteria for both Parents and All Children's
		EmCsgHierarchyVOImpl csgHierarchyvo = this.getEmCsgHierarchyVO1();
		csgHierarchyvo.setcsgGuid(csgGuid);// pass the original csgGuid but not
											// the zeroguid.
		csgHierarchyvo.setzeroGuid(zeroGuid);
		csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
		csgHierarchyvo.executeQuery();

		// Get the keywords by given CSG guid
		CsgKeywordMapVOImpl cgsKeyTable = this.getCsgKeywordMap1();
		cgsKeyTable.setcsgGuid(csgGuid);
		cgsKeyTable.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
		cgsKeyTable.executeQuery();

		return "initializeCSGShowDetailsWizard";
	}

	// Builds the dynamic view object AvailObsTypeDynVO from the property filters.

	public void resetQueryObservations(HashMap propertyFilters, String targetType, String entityType) {

		int totalparams = 0;
		List<String> osValues = null;
		List<String> lcsValues = null;
		List<String> platformValues = null;
		List<String> versionValues = null;
		if (propertyFilters != null) {
			osValues = (List) propertyFilters.get("OSVALUES");
			lcsValues = (List) propertyFilters.get("LCSVALUES");
			// The key is spelled PLAFORMVALUES; callers must put platform values under that exact
			// key or the platform filter is never applied.
			platformValues = (List) propertyFilters.get("PLAFORMVALUES");
			versionValues = (List) propertyFilters.get("VERSIONVALUES");
			// A null or blank entry inside a list is still counted; a null entry would make the
			// trim call in the loop below throw.
			if (osValues != null && osValues.size() > 0) {
				totalparams += osValues.size();
			}
			if (lcsValues != null && lcsValues.size() > 0) {
				totalparams += lcsValues.size();
			}
			if (platformValues != null && platformValues.size() > 0) {
				totalparams += platformValues.size();
			}
			if (versionValues != null && versionValues.size() > 0) {
				// Each version value binds twice, once with an appended percent and once converted
				// by convertToValuePercent, so it takes two slots.
				totalparams += versionValues.size() * 2;
			}
		}
		// Four extra slots hold the fixed binds ttypeBind, etypeBind, plang and pcountry; each
		// version value needs two slots, so two OS values and one version value give 2 + 2 + 4 = 8
		// entries.
		String[] queryParams = new String[totalparams + 4];
		String[] paramValues = new String[totalparams + 4];

		StringBuffer newQuery = new StringBuffer();
		StringBuffer baseselect = new StringBuffer();
		StringBuffer basefrom = new StringBuffer();
		StringBuffer basewhere = new StringBuffer();

		// Select statement

		baseselect.append("SELECT ");
		baseselect.append(" distinct");
		baseselect.append(" TargetObsTypeMapEO.TOM_DISPLAY_ORDER, ");
		baseselect.append(" TargetObsTypeMapEO.TOM_ETYPE_INAME, ");
		baseselect.append(" TargetObsTypeMapEO.TOM_OBSTYPE_INAME, ");
		baseselect.append(" TargetObsTypeMapEO.TOM_TARGET_TYPE, ");
		baseselect.append(
				" NVL(Pdesc.MESSAGE,NVL(PdescLangOnly.MESSAGE,ObservationTypeEO.OBSTYPE_DESCRIPTION)) as OBSTYPE_DESCRIPTION, ");
		baseselect.append(
				" NVL(Pdname.MESSAGE,NVL(PdnameLangOnly.MESSAGE,ObservationTypeEO.OBSTYPE_DNAME)) as OBSTYPE_DNAME ");

		// From statement

		basefrom.append("FROM ");
		basefrom.append(" EM_CCC_META_TGT_OBST_MAP TargetObsTypeMapEO, ");
		basefrom.append(" EM_CCC_META_OBSTYPE ObservationTypeEO, ");
		basefrom.append(" MGMT_TARGET_TYPES TargetTypesEO, ");
		basefrom.append(
				" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
		basefrom.append(
				"         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = :pcountry) Pdesc, ");
		basefrom.append(
				" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
		basefrom.append(
				"         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = ' ') PdescLangOnly, ");
		basefrom.append(
				" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
		basefrom.append(
				"         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = :pcountry) Pdname, ");
		basefrom.append(
				" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
		basefrom.append(
				"         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = ' ') PdnameLangOnly ");

		
		// Where clause 

		basewhere.append("WHERE ");
		basewhere.append(" TargetObsTypeMapEO.TOM_OBSTYPE_INAME = ObservationTypeEO.OBSTYPE_INAME ");
		// The (+) outer joins keep observation types that have no translated message.
		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DESCRIPTION_NLSID = Pdesc.MESSAGE_ID (+) ");
		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DESCRIPTION_NLSID= PdescLangOnly.MESSAGE_ID(+) ");

		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DNAME_NLSID = Pdname.MESSAGE_ID (+) ");
		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DNAME_NLSID = PdnameLangOnly.MESSAGE_ID(+) ");

		basewhere.append(
				" AND (TargetObsTypeMapEO.TOM_TARGET_TYPE = TargetTypesEO.TARGET_TYPE  OR TargetObsTypeMapEO.TOM_TARGET_TYPE = '*') ");
		basewhere.append(" AND TargetTypesEO.TARGET_TYPE = :ttypeBind ");
		basewhere.append(" AND TargetObsTypeMapEO.TOM_ETYPE_INAME = :etypeBind ");
		newQuery.append(baseselect);
		newQuery.append(basefrom);
		newQuery.append(basewhere);

		// cparams starts at the last fixed index, not the next free one; each filter loop
		// increments before writing, so the first filter bind lands at index 4.
		int cparams = 3;// indices 0 to 3 hold the fixed binds set below

		// Language and country come from the session locale, so the same filters can return
		// different text per user.
		String language = this.getDBTransaction().getSession().getLocale().getLanguage();
		String country = this.getDBTransaction().getSession().getLocale().getCountry();

		queryParams[0] = "ttypeBind";
		paramValues[0] = targetType;
		queryParams[1] = "etypeBind";
		paramValues[1] = entityType;
		queryParams[2] = "plang";
		paramValues[2] = language;
		queryParams[3] = "pcountry";
		paramValues[3] = country;
		if (totalparams > 0) {
			if (osValues != null && osValues.size() > 0) {
				// A '*' in the filter column means the row applies to every value, so it is always
				// kept regardless of the values given.
				newQuery.append(" AND (TOM_TARGETFILTER_OS = '*' ");
				int ios = 0;
				for (String osval : osValues) {
					// Blank entries were still counted into totalparams, but they get no bind and
					// add no OR branch here.
					if (osval.trim().length() > 0) {
						cparams++;
						String bindname = "osval" + (ios++);
						queryParams[cparams] = bindname;
						paramValues[cparams] = CCCUtil.appendPercent(osval);
						newQuery.append(" OR Upper (TOM_TARGETFILTER_OS) LIKE upper (:" + bindname + ") ");
					}

				}
				newQuery.append(" )");
			}

			if (lcsValues != null && lcsValues.size() > 0) {
				newQuery.append(" AND (TOM_TARGETFILTER_LIFECYCLE  = '*' ");
				int ilcs = 0;
				for (String lcsval : lcsValues) {
					if (lcsval.trim().length() > 0) {
						cparams++;
						String bindname = "lcsval" + (ilcs++);
						queryParams[cparams] = bindname;
						// Lifecycle values use equality while OS, platform and version use LIKE
						// with a percent sign appended.
						paramValues[cparams] = lcsval;// lifecycle values are
														// matched exactly, without
														// an appended wildcard
						newQuery.append(" OR Upper (TOM_TARGETFILTER_LIFECYCLE ) = upper (:" + bindname + ") ");
					}

				}
				newQuery.append(" )");
			}

			if (platformValues != null && platformValues.size() > 0) {

				newQuery.append(" AND (TOM_TARGETFILTER_PLATFORM = '*' ");
				int iplatform = 0;
				for (String platformval : platformValues) {
					if (platformval.trim().length() > 0) {
						cparams++;
						String bindname = "platformval" + (iplatform++);
						queryParams[cparams] = bindname;
						paramValues[cparams] = CCCUtil.appendPercent(platformval);
						newQuery.append(" OR Upper (TOM_TARGETFILTER_PLATFORM) like upper (:" + bindname + ") "); // case 1: input such as "Linux x86%"
						// The stored platform has its '*' removed so a pattern such as 'Linux
						// x86*' still matches input like 'linux x86_64'.
						newQuery.append(" OR (UPPER(REPLACE(TOM_TARGETFILTER_PLATFORM,'*','')) LIKE UPPER (:" + bindname
								+ ") "); // case 2 : "linux x86_64", where TOM_TARGETFILTER_PLATFORM is 'Linux x86'
						// INSTR reverses the test: it matches when the stored platform, minus '*',
						// appears inside the input value.
						newQuery.append(" OR (INSTR(:" + bindname
								+ ",REPLACE(TOM_TARGETFILTER_PLATFORM,'*','')) >0))  "); // case of Input name is
																							// "Linux X86"
					}
				}
				newQuery.append(")");
			}

			if (versionValues != null && versionValues.size() > 0) {

				newQuery.append(" AND (TOM_TARGETFILTER_VERSION  = '*' ");
				int iversion = 0;
				for (String versionval : versionValues) {
					if (versionval.trim().length() > 0) {
						// Both bind names share the same index before it is incremented, so value
						// 0 binds versionval0 and versionval0_0.
						String bindname1 = "versionval" + (iversion);
						String bindname2 = bindname1 + "_" + (iversion++);
						cparams++;
						queryParams[cparams] = bindname1;
						paramValues[cparams] = CCCUtil.appendPercent(versionval);
						cparams++;
						queryParams[cparams] = bindname2;
						paramValues[cparams] = CCCUtil.convertToValuePercent(versionval);

						// Each version value adds two grouped OR terms, a LIKE and an INSTR, one
						// pair per bind, with the parentheses closed by the INSTR line.
						newQuery.append(" OR (REPLACE(TOM_TARGETFILTER_VERSION,'.*','') LIKE upper (:" + bindname1
								+ ") "); // case 1: %11.2% value % for 11.2%; case 2: 10%, case 4 11%
						newQuery.append(" OR (INSTR(:" + bindname1
								+ ",REPLACE(TOM_TARGETFILTER_VERSION,'.*','')) >0))  ");// case 11.2; case 3: Input :
																						// 12.3, DB : *

						newQuery.append(" OR (REPLACE(TOM_TARGETFILTER_VERSION,'.*','') LIKE upper (:" + bindname2
								+ ") ");// case 4 : 12.2, DB : 12.*
						newQuery.append(" OR (INSTR(:" + bindname2
								+ ",REPLACE(TOM_TARGETFILTER_VERSION,'.*','')) >0))  ");// 10_2.2, 3, DB : *
					}

				}
				newQuery.append(" )");

			}
		}

		// Order by clause
		newQuery.append(" ORDER BY TargetObsTypeMapEO.TOM_DISPLAY_ORDER ");

		// An earlier dynamic view object under this name is removed first so the new definition
		// and query replace it.
		if (this.findViewObject("AvailObsTypeDynVO") != null) {
			this.findViewObject("AvailObsTypeDynVO").remove();
		}
		final ViewDefImpl obsTypeDef = new ViewDefImpl("AvailObsTypeDynVO");

		ViewAttributeDefImpl orderAttr = (ViewAttributeDefImpl) obsTypeDef.addViewAttribute("TomDisplayOrder",
				"TOM_DISPLAY_ORDER", String.class);
		orderAttr.setAliasName("TOM_DISPLAY_ORDER");

		ViewAttributeDefImpl etAttr = (ViewAttributeDefImpl) obsTypeDef.addViewAttribute("TomEtypeIname",
				"TOM_ETYPE_INAME", String.class);
		etAttr.setAliasName("TOM_ETYPE_INAME");

		ViewAttributeDefImpl obsInameAttr = (ViewAttributeDefImpl) obsTypeDef.addViewAttribute("TomObstypeIname",
				"TOM_OBSTYPE_INAME", String.class);
		obsInameAttr.setAliasName("TOM_OBSTYPE_INAME");

		ViewAttributeDefImpl ttAttr = (ViewAttributeDefImpl) obsTypeDef.addViewAttribute("TomTargetType",
				"TOM_TARGET_TYPE", String.class);
		ttAttr.setAliasName("TOM_TARGET_TYPE");

		ViewAttributeDefImpl ddAttr = (ViewAttributeDefImpl) obsTypeDef.addViewAttribute("ObstypeDescription",
				"OBSTYPE_DESCRIPTION", String.class);
		ddAttr.setAliasName("OBSTYPE_DESCRIPTION");

		ViewAttributeDefImpl odAttr = (ViewAttributeDefImpl) obsTypeDef.addViewAttribute("ObstypeDname",
				"OBSTYPE_DNAME", String.class);
		odAttr.setAliasName("OBSTYPE_DNAME");

		obsTypeDef.setFullSql(true);
		// Binding style 2 matches the named ':name' binds written into the SQL text.
		obsTypeDef.setBindingStyle(2);
		obsTypeDef.setQuery(newQuery.toString());

		obsTypeDef.resolveDefObject();

		obsTypeDef.registerDefObject();

		ViewObjectImpl obsType = (ViewObjectImpl) this.createViewObject("AvailObsTypeDynVO", obsTypeDef);
		AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);
		// Every name in queryParams gets a position, so a blank filter value that was counted but
		// skipped leaves a null name and null value at the end of both arrays.
		for (int i = 0; i < queryParams.length; i++) {
			obsType.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
		}
		obsType.setNamedWhereClauseParams(attrList);
		obsType.getQuery();
		obsType.executeQuery();

		// The view object is stored so that later calls read this newest instance.
		this.setObsTypesQueryVO(obsType);

	}

	/**
	 * The where clause, its params and the row state are cleared before the target, entity and
	 * property filters are applied again.
	 */
	public void resetQueryAddFacets(HashMap propertyFilters, String targetType, String entityType) {
		getAddFacetsVO1().setWhereClause(null);
		getAddFacetsVO1().setWhereClauseParams(null);
		getAddFacetsVO1().clearWhereState();
		getAddFacetsVO1().reset();
		resetQueryAddTPFWhereClause(getAddFacetsVO1(), propertyFilters, targetType, entityType);

	}

	/**
	 * This follows the same reset order as resetQueryAddFacets, but on the filters view object.
	 */
	public void resetQueryAddFilters(HashMap propertyFilters, String targetType, String entityType) {
		getAddFiltersVO1().setWhereClause(null);
		getAddFiltersVO1().setWhereClauseParams(null);
		getAddFiltersVO1().clearWhereState();
		getAddFiltersVO1().reset();
		resetQueryAddTPFWhereClause(getAddFiltersVO1(), propertyFilters, targetType, entityType);

	}

}
