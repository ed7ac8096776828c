package oracle.sysman.core.gccompliance.model.library.applicationModule;

import java.util.HashMap;
import java.util.List;

import oracle.jbo.Session;
import oracle.jbo.server.AttributeListImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewLinkImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.GcPcPatchesVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.EmRuleReferenceVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsRuleFolderVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordVOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM {

    /**
     * Rebuilds the "RuleEntityTypesDynVO" view object from scratch for one target type and stores
     * it through setEntityTypesQueryVO. Its query lists the entity types mapped to that target
     * type, narrowed by the optional OS, lifecycle, platform and version filter lists in
     * propertyFilters. A null propertyFilters, or absent or empty lists, leaves only the target
     * type filter.
     */
    public void resetQueryEntityTypes(HashMap propertyFilters, String targetType) {
        int totalparams = 0;

        List<String> osValues = null;
        List<String> lcsValues = null;
        List<String> platformValues = null;
        List<String> versionValues = null;

        if (propertyFilters != null) {
            osValues = (List)propertyFilters.get("OSVALUES");
            lcsValues = (List)propertyFilters.get("LCSVALUES");
            platformValues = (List)propertyFilters.get("PLAFORMVALUES");
            versionValues = (List)propertyFilters.get("VERSIONVALUES");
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
                totalparams += versionValues.size() * 2; // each version value gets two bind variables
            }

        }
        // Slots 0 to 2 always hold targettypeparam, plang and pcountry, and the filter binds
        // follow from slot 3. With two OS values and one version value the arrays have 2 + 1*2 + 3
        // = 7 entries. The count includes blank entries, which the loops below skip, so those
        // trailing slots keep a null name and value.
        String[] queryParams = new String[totalparams + 3];
        String[] paramValues = new String[totalparams + 3];
        StringBuffer newQuery = new StringBuffer();

        StringBuffer baseselect = new StringBuffer();
        StringBuffer basefrom = new StringBuffer();
        StringBuffer basewhere = new StringBuffer();
        baseselect.append("SELECT ");
        baseselect.append(" distinct");
        baseselect.append(" TargetTypeEO.TARGET_TYPE, ");
        baseselect.append(" TargetTypeEO.TYPE_DISPLAY_NAME, ");
        baseselect.append(" TargetEntityMapEO.TEM_ETYPE_INAME TEM_ETYPE_INAME, ");
        baseselect.append(" NVL(PEdname.MESSAGE," +
                          "NVL(PEdnameLangOnly.MESSAGE,EntityTypeEO.ETYPE_DNAME)) as ETYPE_DNAME ");
        basefrom.append("FROM ");
        basefrom.append(" MGMT_TARGET_TYPES TargetTypeEO, ");
        basefrom.append(" EM_CCC_META_TGT_ENT_MAP TargetEntityMapEO, ");
        basefrom.append(" EM_CCC_META_ENTITY_TYPE EntityTypeEO, ");
        basefrom.append(" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
        // The first message subquery matches both the session language and country. The one below
        // matches the language only, using a blank country code, and the NVL in the select list
        // prefers the exact locale, then the language-only text, then ETYPE_DNAME.
        basefrom.append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = :pcountry) PEdname, ");
        basefrom.append(" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
        basefrom.append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = ' ') PEdnameLangOnly ");
        basewhere.append("WHERE ");
        basewhere.append(" (TargetTypeEO.TARGET_TYPE = TargetEntityMapEO.TEM_TARGET_TYPE");
        // A mapping row whose target type is '*' applies to every target type.
        basewhere.append(" OR TargetEntityMapEO.TEM_TARGET_TYPE = '*')");
        basewhere.append(" AND TargetEntityMapEO.TEM_ETYPE_INAME = EntityTypeEO.ETYPE_INAME");
        // The (+) outer joins keep entity types that have no translated message. For those rows
        // the NVL falls back to ETYPE_DNAME.
        basewhere.append(" AND EntityTypeEO.ETYPE_DNAME_NLSID = PEdname.MESSAGE_ID (+)");
        basewhere.append(" AND EntityTypeEO.ETYPE_DNAME_NLSID = PEdnameLangOnly.MESSAGE_ID (+)");
        basewhere.append(" AND TargetTypeEO.TARGET_TYPE = :targettypeparam");
        basewhere.append(" AND EntityTypeEO.ETYPE_MONITORING_ENABLED=1");

        newQuery.append(baseselect);
        newQuery.append(basefrom);
        newQuery.append(basewhere);

        // Points at the last fixed slot. Each filter loop increments before writing, so the first
        // filter bind lands in slot 3.
        int cparams = 2;

        // Language and country come from the session locale and bind to :plang and :pcountry in
        // both message subqueries.
        String language = (String)getDBTransaction().getSession().getLocale().getLanguage();
        String country = (String)getDBTransaction().getSession().getLocale().getCountry();

        queryParams[0] = "targettypeparam";
        paramValues[0] = targetType;


        queryParams[1] = "plang";
        paramValues[1] = language;
        queryParams[2] = "pcountry";
        paramValues[2] = country;


        if (osValues != null && osValues.size() > 0) {
            // A '*' filter column matches any OS value. Each non-blank value adds an OR'd
            // case-insensitive LIKE with a trailing percent from CCCUtil.appendPercent.
            newQuery.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_OS = '*' ");
            String bindname;
            int ios = 0;
            for (String osval : osValues) {
                // Blank values get no bind and no OR clause. The ios counter advances only for
                // values that are used, so bind names stay gapless: osval0, osval1 and so on.
                if (osval.trim().length() > 0) {
                    cparams++;
                    bindname = "osval" + ios++;
                    queryParams[cparams] = bindname;
                    paramValues[cparams] = CCCUtil.appendPercent(osval);
                    newQuery.append(" OR Upper (TargetEntityMapEO.TEM_TARGETFILTER_OS) LIKE upper (:" +
                                    bindname + ") ");
                }
            }
            newQuery.append(" )");
        }
        if (lcsValues != null && lcsValues.size() > 0) {
            newQuery.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_LIFECYCLE = '*' ");
            String bindname;
            int ilcs = 0;
            for (String lcsval : lcsValues) {
                if (lcsval.trim().length() > 0) {
                    cparams++;
                    bindname = "lcsval" + ilcs++;
                    queryParams[cparams] = bindname;
                    // Lifecycle values are compared for case-insensitive equality, without a
                    // percent suffix, unlike the OS, platform and version values.
                    paramValues[cparams] = lcsval;
                    newQuery.append(" OR Upper (TargetEntityMapEO.TEM_TARGETFILTER_LIFECYCLE) = upper (:" +
                                    bindname + ") ");
                }
            }
            newQuery.append(" )");
        }
        if (platformValues != null && platformValues.size() > 0) {
            newQuery.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM = '*' ");
            String bindname;
            int iplatform = 0;
            for (String platformval : platformValues) {
                if (platformval.trim().length() > 0) {
                    cparams++;
                    bindname = "platformval" + iplatform++;
                    queryParams[cparams] = bindname;
                    paramValues[cparams] = CCCUtil.appendPercent(platformval);
                    newQuery.append(" OR Upper (TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM) like upper (:" +
                                    bindname + ") ");
                    // The '*' characters are stripped from the stored platform filter and matched
                    // in both directions. The value may be LIKE the stripped filter, or the
                    // stripped filter may occur inside the value through INSTR.
                    newQuery.append(" OR (UPPER(REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM,'*','')) LIKE UPPER (:" +
                                    bindname + ") ");
                    newQuery.append(" OR (INSTR(:" + bindname + ",REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_PLATFORM,'*','')) >0))  ");


                }
            }
            newQuery.append(")");
        }
        if (versionValues != null && versionValues.size() > 0) {
            newQuery.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_VERSION = '*' ");
            String bindname1;
            String bindname2;
            int iversion = 0;
            for (String versionval : versionValues) {
                if (versionval.trim().length() > 0) {
                    // Every version value uses two binds. iversion advances twice, so the first
                    // value gets versionval0 and versionval0_1, and the second gets versionval2
                    // and versionval2_3. This pairs with the "* 2" in the size count.
                    bindname1 = "versionval" + iversion++;
                    bindname2 = bindname1 + "_" + iversion++;
                    cparams++;
                    queryParams[cparams] = bindname1;
                    paramValues[cparams] = CCCUtil.appendPercent(versionval);

                    cparams++;
                    queryParams[cparams] = bindname2;
                    // The second bind carries the CCCUtil.convertToValuePercent form of the value,
                    // while the first carries the appendPercent form. Both are tested against the
                    // stored filter with ".*" removed.
                    paramValues[cparams] = CCCUtil.convertToValuePercent(versionval);
                    newQuery.append(" OR (UPPER(REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) LIKE UPPER (:" +
                                    bindname1 + ") ");
                    newQuery.append(" OR (INSTR(:" + bindname1 + ",REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) >0))  ");

                    newQuery.append(" OR (UPPER(REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) LIKE UPPER (:" +
                                    bindname2 + ") ");
                    newQuery.append(" OR (INSTR(:" + bindname2 + ",REPLACE(TargetEntityMapEO.TEM_TARGETFILTER_VERSION,'.*','')) >0))  ");
                }
            }
            newQuery.append(" )");
        }

        // ETYPE_DNAME is the alias of the localized display name, so rows sort by the translated
        // text.
        newQuery.append(" ORDER BY ETYPE_DNAME ");

        // A view object with this name may remain from an earlier call. It is removed first so
        // createViewObject below can reuse the name.
        if (findViewObject("RuleEntityTypesDynVO") != null) {
            findViewObject("RuleEntityTypesDynVO").remove();
        }
        oracle.jbo.server.ViewDefImpl etypesLOVdef =
            new oracle.jbo.server.ViewDefImpl("RuleEntityTypesDynVO");
        oracle.jbo.server.ViewAttributeDefImpl ttAttr =
            (oracle.jbo.server.ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("TargetType",
                                                                                  "TARGET_TYPE",
                                                                                  String.class);
        ttAttr.setAliasName("TARGET_TYPE");
        oracle.jbo.server.ViewAttributeDefImpl tdAttr =
            (oracle.jbo.server.ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("TypeDisplayName",
                                                                                  "TYPE_DISPLAY_NAME",
                                                                                  String.class);
        tdAttr.setAliasName("TYPE_DISPLAY_NAME");
        oracle.jbo.server.ViewAttributeDefImpl etAttr =
            (oracle.jbo.server.ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("TemEtypeIname",
                                                                                  "TEM_ETYPE_INAME",
                                                                                  String.class);
        etAttr.setAliasName("TEM_ETYPE_INAME");
        oracle.jbo.server.ViewAttributeDefImpl edAttr =
            (oracle.jbo.server.ViewAttributeDefImpl)etypesLOVdef.addViewAttribute("EtypeDname",
                                                                                  "ETYPE_DNAME",
                                                                                  String.class);
        edAttr.setAliasName("ETYPE_DNAME");

        // The query text is the full SELECT statement, and the attributes below map to its column
        // aliases.
        etypesLOVdef.setFullSql(true);
        etypesLOVdef.setBindingStyle(2);
        etypesLOVdef.setQuery(newQuery.toString());
        etypesLOVdef.resolveDefObject();
        etypesLOVdef.registerDefObject();

        oracle.jbo.server.ViewObjectImpl etypesLOV =
            (oracle.jbo.server.ViewObjectImpl)createViewObject("RuleEntityTypesDynVO", etypesLOVdef);
        oracle.jbo.server.AttributeListImpl attrList =
            new oracle.jbo.server.AttributeListImpl(queryParams, paramValues);

        // Each bind name is declared at its own array index, so queryParams and paramValues must
        // stay aligned slot for slot. Reordering either array mismatches names and values.
        for (int i = 0; i < queryParams.length; i++) {
            etypesLOV.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
        }
        etypesLOV.setNamedWhereClauseParams(attrList);
        // The query is set up and executed before the view object is handed to
        // setEntityTypesQueryVO, so callers get it already populated.
        etypesLOV.getQuery();
        etypesLOV.executeQuery();
        setEntityTypesQueryVO(etypesLOV);
    }

    /**
     * Container's getter for EmKeywordVO1.
     * @return EmKeywordVO1
     */
    public EmKeywordVOImpl getEmKeywordVO1() {
        return (EmKeywordVOImpl)findViewObject("EmKeywordVO1");
    }

    /**
     * Returns the "MgmtTargetTypesVO1" instance as the generic EMViewObjectImpl type.
     */
    public EMViewObjectImpl getMgmtTargetTypesVO1() {
        return (EMViewObjectImpl)findViewObject("MgmtTargetTypesVO1");
    }

    /**
     * Container's getter for MgmtCsHierarchyVO2.
     * @return MgmtCsHierarchyVO2
     */
    public MgmtCsHierarchyVOImpl getMgmtCsHierarchyVO2() {
        return (MgmtCsHierarchyVOImpl)findViewObject("MgmtCsHierarchyVO2");
    }

    /**
     * Container's getter for EmRuleReferenceVO1.
     * @return EmRuleReferenceVO1
     */
    public EmRuleReferenceVOImpl getEmRuleReferenceVO1() {
        return (EmRuleReferenceVOImpl)findViewObject("EmRuleReferenceVO1");
    }

    /**
     * Container's getter for MgmtCsHierarchyVOToEmRuleReferenceVOLink1.
     * @return MgmtCsHierarchyVOToEmRuleReferenceVOLink1
     */
    public ViewLinkImpl getMgmtCsHierarchyVOToEmRuleReferenceVOLink1() {
        return (ViewLinkImpl)findViewLink("MgmtCsHierarchyVOToEmRuleReferenceVOLink1");
    }

    /**
     * Container's getter for MgmtCsConfigStandardDetailVO2.
     * @return MgmtCsConfigStandardDetailVO2
     */
    public MgmtCsConfigStandardDetailVOImpl getMgmtCsConfigStandardDetailVO2() {
        return (MgmtCsConfigStandardDetailVOImpl)findViewObject("MgmtCsConfigStandardDetailVO2");
    }

    /**
     * Container's getter for MgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink2.
     * @return MgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink2
     */
    public ViewLinkImpl getMgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink2() {
        return (ViewLinkImpl)findViewLink("MgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink2");
    }

    /**
     * Container's getter for EmComplianceGroupLibraryVO1.
     * @return EmComplianceGroupLibraryVO1
     */
    public EmComplianceGroupLibraryVOImpl getEmComplianceGroupLibraryVO1() {
        return (EmComplianceGroupLibraryVOImpl)findViewObject("EmComplianceGroupLibraryVO1");
    }

    /**
     * Container's getter for EmCsgHierarchyVO1.
     * @return EmCsgHierarchyVO1
     */
    public EmCsgHierarchyVOImpl getEmCsgHierarchyVO1() {
        return (EmCsgHierarchyVOImpl)findViewObject("EmCsgHierarchyVO1");
    }

    /**
     * Container's getter for EmComplianceGroupLibraryVOToEmCsgHierarchyVOLink1.
     * @return EmComplianceGroupLibraryVOToEmCsgHierarchyVOLink1
     */
    public ViewLinkImpl getEmComplianceGroupLibraryVOToEmCsgHierarchyVOLink1() {
        return (ViewLinkImpl)findViewLink("EmComplianceGroupLibraryVOToEmCsgHierarchyVOLink1");
    }

    /**
     * Container's getter for EmComplianceGroupDetailVO1.
     * @return EmComplianceGroupDetailVO1
     */
    public EmComplianceGroupDetailVOImpl getEmComplianceGroupDetailVO1() {
        return (EmComplianceGroupDetailVOImpl)findViewObject("EmComplianceGroupDetailVO1");
    }

    /**
     * Container's getter for EmCsgHierarchyVOToEmComplianceGroupDetailVOLink1.
     * @return EmCsgHierarchyVOToEmComplianceGroupDetailVOLink1
     */
    public ViewLinkImpl getEmCsgHierarchyVOToEmComplianceGroupDetailVOLink1() {
        return (ViewLinkImpl)findViewLink("EmCsgHierarchyVOToEmComplianceGroupDetailVOLink1");
    }

    /**
     * Container's getter for EmCsgHierarchyVO2.
     * @return EmCsgHierarchyVO2
     */
    public EmCsgHierarchyVOImpl getEmCsgHierarchyVO2() {
        return (EmCsgHierarchyVOImpl)findViewObject("EmCsgHierarchyVO2");
    }

    /**
     * Container's getter for EmComplianceGroupDetailVO2.
     * @return EmComplianceGroupDetailVO2
     */
    public EmComplianceGroupDetailVOImpl getEmComplianceGroupDetailVO2() {
        return (EmComplianceGroupDetailVOImpl)findViewObject("EmComplianceGroupDetailVO2");
    }

    /**
     * Container's getter for EmCsgHierarchyVOToEmComplianceGroupDetailVOLink2.
     * @return EmCsgHierarchyVOToEmComplianceGroupDetailVOLink2
     */
    public ViewLinkImpl getEmCsgHierarchyVOToEmComplianceGroupDetailVOLink2() {
        return (ViewLinkImpl)findViewLink("EmCsgHierarchyVOToEmComplianceGroupDetailVOLink2");
    }

    /**
     * Container's getter for MgmtCsRuleFolderVO1.
     * @return MgmtCsRuleFolderVO1
     */
    public MgmtCsRuleFolderVOImpl getMgmtCsRuleFolderVO1() {
        return (MgmtCsRuleFolderVOImpl)findViewObject("MgmtCsRuleFolderVO1");
    }

    /**
     * Container's getter for MgmtCsHierarchyVOToMgmtCsRulefolderVOLink1.
     * @return MgmtCsHierarchyVOToMgmtCsRulefolderVOLink1
     */
    public ViewLinkImpl getMgmtCsHierarchyVOToMgmtCsRulefolderVOLink1() {
        return (ViewLinkImpl)findViewLink("MgmtCsHierarchyVOToMgmtCsRulefolderVOLink1");
    }

    /**
     * Container's getter for MgmtCsConfigStandardLibraryVO1.
     * @return MgmtCsConfigStandardLibraryVO1
     */
    public MgmtCsConfigStandardLibraryVOImpl getMgmtCsConfigStandardLibraryVO1() {
        return (MgmtCsConfigStandardLibraryVOImpl)findViewObject("MgmtCsConfigStandardLibraryVO1");
    }

    /**
     * Container's getter for MgmtCsHierarchyVO1.
     * @return MgmtCsHierarchyVO1
     */
    public MgmtCsHierarchyVOImpl getMgmtCsHierarchyVO1() {
        return (MgmtCsHierarchyVOImpl)findViewObject("MgmtCsHierarchyVO1");
    }

    /**
     * Container's getter for MgmtCsConfigStandardLibraryVOToMgmtCsHierarchyVOLink1.
     * @return MgmtCsConfigStandardLibraryVOToMgmtCsHierarchyVOLink1
     */
    public ViewLinkImpl getMgmtCsConfigStandardLibraryVOToMgmtCsHierarchyVOLink1() {
        return (ViewLinkImpl)findViewLink("MgmtCsConfigStandardLibraryVOToMgmtCsHierarchyVOLink1");
    }

    /**
     * Container's getter for MgmtCsConfigStandardDetailVO1.
     * @return MgmtCsConfigStandardDetailVO1
     */
    public MgmtCsConfigStandardDetailVOImpl getMgmtCsConfigStandardDetailVO1() {
        return (MgmtCsConfigStandardDetailVOImpl)findViewObject("MgmtCsConfigStandardDetailVO1");
    }

    /**
     * Container's getter for MgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink1.
     * @return MgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink1
     */
    public ViewLinkImpl getMgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink1() {
        return (ViewLinkImpl)findViewLink("MgmtCsHierarchyVOToMgmtCsConfigStandardRootDetailLink1");
    }


    /**
     * Container's getter for CsTargetPropFilterVO1.
     * @return CsTargetPropFilterVO1
     */
    public CsTargetPropFilterVOImpl getCsTargetPropFilterVO1() {
        return (CsTargetPropFilterVOImpl)findViewObject("CsTargetPropFilterVO1");
    }

    /**
     * Container's getter for MgmtCsConfigStandardVOToCsTargetPropFilterVOLink1.
     * @return MgmtCsConfigStandardVOToCsTargetPropFilterVOLink1
     */
    public ViewLinkImpl getMgmtCsConfigStandardVOToCsTargetPropFilterVOLink1() {
        return (ViewLinkImpl)findViewLink("MgmtCsConfigStandardVOToCsTargetPropFilterVOLink1");
    }

    /**
     * Re-runs the patch view object for the given target type and platform. When targetVersion is
     * non-null, it also filters by the generic form of that version from
     * CSRUtil.getGenericVersion. A null or zero patchId leaves the view object untouched.
     */
    @Override
    public void restorePatchCriteria(String targetType, oracle.jbo.domain.Number platformId,
                                     oracle.jbo.domain.Number patchId,
                                     String targetVersion) {
        if (patchId != null && patchId.longValue() != 0) {
            GcPcPatchesVOImpl patchVO = getGcPcPatches1();
            // Previous criteria, where clauses and bind variables are cleared, and the query is
            // run once unfiltered. This keeps filters left by other callers from combining with
            // the ones set here.
            patchVO.applyViewCriteria(null);

            patchVO.setWhereClause(null);
            patchVO.setWhereClauseParams(null);
            patchVO.getVariableManager().clearVariables();
            patchVO.executeQuery();

            // Target type and platform go through the view object's own setters and take effect on
            // the executeQuery below.
            patchVO.settargetType(targetType);
            patchVO.setplatformId(platformId);
            if (targetVersion != null) {

                String version = CSRUtil.getGenericVersion(targetVersion);
                // The version filter is a LIKE against the generic version. Its bind is defined at
                // position 0 and exists only for this one execution.
                patchVO.setWhereClause(" target_version like :qtargetVersion ");
                patchVO.defineNamedWhereClauseParam("qtargetVersion", "1", new int[] { 0 });
                patchVO.setNamedWhereClauseParam("qtargetVersion",

                                                 version);
            }

            patchVO.executeQuery();
            // The temporary version bind and where clause are removed right after execution. The
            // criteria and variables are cleared again, so later queries on the shared instance
            // start unfiltered while the fetched rows stay.
            if (targetVersion != null) {
                patchVO.removeNamedWhereClauseParam("qtargetVersion");
                patchVO.setWhereClause(null);
            }
            patchVO.applyViewCriteria(null);

            patchVO.setWhereClause(null);
            patchVO.setWhereClauseParams(null);
            patchVO.getVariableManager().clearVariables();

        }

    }

    @Override
    protected void prepareSession(Session session) {
        super.prepareSession(session);
        getAddFiltersVO1().setFullSqlMode(1);
        getAddFacetsVO1().setFullSqlMode(1);
    }

}
