package oracle.sysman.core.gccompliance.model.library.applicationModule;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleEntityOptValVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.CcsAliasSelectorVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.RuleCompareDefMapPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigCompareDefinitionLibVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigDriftComplianceEntityVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.CsEcmSavedConfigVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmSystemTargetTypesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.PatchMetadataPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.ARUReleaseVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.GcPcPatchesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.MgmtPlatformVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.PatchTargetTypeVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.ConfigDriftCsTestTargetVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmRuleTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.context.RequestContext;

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM {
    private static final Logger s_log = Logger.getLogger(ComplianceLibraryAMImpl.class);
    @Persistable
    private String aliasName;
    @Persistable
    private String snapshotType;
    @Persistable
    private String targetType;
    @Persistable
    private boolean isPatchRule = false;
    private List<PatchMetadataPOJO> selectedPatches;
    private String lcState;
    private RuleCompareDefMapPOJO driftRuleDetails;
    @Persistable
    private List<Long> cmpDefIdList;

    /**Container's getter for CcsAliasSelector1
     * @return CcsAliasSelector1
     */
    public CcsAliasSelectorVOImpl getCcsAliasSelector1() {
        return (CcsAliasSelectorVOImpl) findViewObject("CcsAliasSelector1");
    }

    /**Container's getter for EmCsRuleCcsMap1
     * @return EmCsRuleCcsMap1
     */
    public EMViewObjectImpl getEmCsRuleCcsMap1() {
        return (EMViewObjectImpl) findViewObject("EmCsRuleCcsMap1");
    }

    /**Container's getter for EmCsCcsMap1
     * @return EmCsCcsMap1
     */
    public EMViewObjectImpl getEmCsCcsMap1() {
        return (EMViewObjectImpl) findViewObject("EmCsCcsMap1");
    }

    /**
     * Setter for targetType
     * @param targetType
     */
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    /**
     * Getter for targetType
     * @return targetType
     */
    public String getTargetType() {
        return targetType;
    }

    /**
     * Setter for aliasName
     * @param aliasName
     */
    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    /**
     * Getter for aliasName
     * @return aliasName
     */
    public String getAliasName() {
        return aliasName;
    }

    /**
     * Setter for snapshotType
     * @param snapshotType
     */
    public void setSnapshotType(String snapshotType) {
        this.snapshotType = snapshotType;
    }

    /**
     * Getter for snapshotType
     * @return snapshotType
     */
    public String getSnapshotType() {
        return snapshotType;
    }

    /**Container's getter for CCCRuleVO3
     * @return CCCRuleVO3
     */
    public CCCRuleVOImpl getCCCRuleVO3() {
        return (CCCRuleVOImpl) findViewObject("CCCRuleVO3");
    }

    /**Container's getter for RuleFacetsSelectedVO3
     * @return RuleFacetsSelectedVO3
     */
    public RuleFacetsSelectedVOImpl getRuleFacetsSelectedVO3() {
        return (RuleFacetsSelectedVOImpl) findViewObject("RuleFacetsSelectedVO3");
    }

    /**Container's getter for RuleFiltersSelectedVO3
     * @return RuleFiltersSelectedVO3
     */
    public RuleFiltersSelectedVOImpl getRuleFiltersSelectedVO3() {
        return (RuleFiltersSelectedVOImpl) findViewObject("RuleFiltersSelectedVO3");
    }

    /**Container's getter for CCCRuleObservationVO3
     * @return CCCRuleObservationVO3
     */
    public CCCRuleObservationVOImpl getCCCRuleObservationVO3() {
        return (CCCRuleObservationVOImpl) findViewObject("CCCRuleObservationVO3");
    }

    /**Container's getter for CCCRuleEntityOptValVO3
     * @return CCCRuleEntityOptValVO3
     */
    public CCCRuleEntityOptValVOImpl getCCCRuleEntityOptValVO3() {
        return (CCCRuleEntityOptValVOImpl) findViewObject("CCCRuleEntityOptValVO3");
    }

    /**Container's getter for RuleTargetPropFilterVO2
     * @return RuleTargetPropFilterVO2
     */
    public RuleTargetPropFilterVOImpl getRuleTargetPropFilterVO2() {
        return (RuleTargetPropFilterVOImpl) findViewObject("RuleTargetPropFilterVO2");
    }

    /**Container's getter for CsTargetPropFilterVO2
     * @return CsTargetPropFilterVO2
     */
    public CsTargetPropFilterVOImpl getCsTargetPropFilterVO2() {
        return (CsTargetPropFilterVOImpl) findViewObject("CsTargetPropFilterVO2");
    }

    /**
     * Copies every attribute of ruleEO into attrList for a create-like or edit of a rule.
     * TableNames and TargetFilter are never copied. Description, Rationale and Warning go through
     * getTranslatedAttrVal. Fixtext, Message and ClearMessage are resolved by opType. Any other
     * opType leaves those three set to null.
     */
    private void getTranslatedRuleCreateLikeAttributes(RuleEOImpl ruleEO, AttributeListImpl attrList, String opType) {
        ResourceBundle complianceNlsidRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                getSession().getLocale());
        String[] attrNames = ruleEO.getAttributeNames();
        for (String attrName : attrNames) {
            // This empty branch is how the two attributes are skipped. Removing it would send them
            // to the final else and copy them too.
            if (attrName.equals("TableNames") || attrName.equals("TargetFilter")) {
                // these attributes are not copied
            } else if (attrName.equals("Fixtext")) {
                String translatedFixtext = null;
                // For CREATELIKE the NLSID is resolved through localeNlsMapping, not the resource
                // bundle loaded above. If the mapping gives null, the raw attribute is used
                // instead.
                if ("CREATELIKE".equals(opType)) {
                    //Check to verify if Fixtext is stored in _NLSID column in Rule EO
                    String ftNlsidVal = (String) ruleEO.getAttribute("FixtextNlsid");
                    if (ftNlsidVal != null) {
                        translatedFixtext = localeNlsMapping(ftNlsidVal);
                    }
                    //If translatedFixtext is still null then pick the actual Fixtext from EO.
                    if (translatedFixtext == null) {
                        translatedFixtext = (String) ruleEO.getAttribute(attrName);
                    }
                } else if ("EDITPRODRULE".equals(opType)) {
                    translatedFixtext = (String) ruleEO.getAttribute(attrName);
                }
                attrList.setAttribute(attrName, translatedFixtext);
            } else if (attrName.equals("Description")) {
                String descToSet = null;
                // Description and Rationale are cut to 4000 characters, and Warning to 800. An
                // NLSID that the bundle can't resolve falls back to the stored text.
                descToSet = getTranslatedAttrVal(ruleEO, complianceNlsidRscBundle, "DescriptionNlsid", attrName, true, 4000);
                attrList.setAttribute(attrName, descToSet);
            } else if (attrName.equals("Rationale")) {
                String rationaleToSet = null;
                rationaleToSet = getTranslatedAttrVal(ruleEO, complianceNlsidRscBundle, "RationaleNlsid", attrName, true, 4000);
                attrList.setAttribute(attrName, rationaleToSet);
            } else if (attrName.equals("Warning")) {
                String warningToSet = null;
                warningToSet = getTranslatedAttrVal(ruleEO, complianceNlsidRscBundle, "WarningNlsid", attrName, true, 800);
                attrList.setAttribute(attrName, warningToSet);
            } else if (attrName.equals("Message")) {
                String messageToSet = null;
                String translatedMsg = null;
                // Message follows the same CREATELIKE and EDITPRODRULE resolution as Fixtext.
                // Unlike Fixtext, it is then cut to 800 characters.
                if ("CREATELIKE".equals(opType)) {
                    //Check to verify if Message is stored in _NLSID column in Rule EO
                    String msgNlsidVal = (String) ruleEO.getAttribute("MessageNlsid");
                    if (msgNlsidVal != null) {
                        translatedMsg = localeNlsMapping(msgNlsidVal);
                    }
                    //If translatedMsg is still null then pick the actual Message from EO.
                    if (translatedMsg == null) {
                        translatedMsg = (String) ruleEO.getAttribute(attrName);
                    }
                } else if ("EDITPRODRULE".equals(opType)) {
                    translatedMsg = (String) ruleEO.getAttribute(attrName);
                }
                // A null message stays null. A 1000-character message keeps its first 800
                // characters.
                if (translatedMsg != null && translatedMsg.length() > 800) {
                    messageToSet = translatedMsg.substring(0, 800);
                } else {
                    messageToSet = translatedMsg;
                }
                attrList.setAttribute(attrName, messageToSet);
            } else if (attrName.equals("ClearMessage")) {
                String clrmessageToSet = null;
                String translatedClrMsg = null;
                // ClearMessage is resolved the same way as Message, through ClearMessageNlsid, and
                // has the same 800-character limit.
                if ("CREATELIKE".equals(opType)) {
                    //Check to verify if ClearMessage is stored in ClearMessage_NLSID column in Rule EO
                    String clrMsgNlsidVal = (String) ruleEO.getAttribute("ClearMessageNlsid");
                    if (clrMsgNlsidVal != null) {
                        translatedClrMsg = localeNlsMapping(clrMsgNlsidVal);
                    }
                    //If translatedClrMsg is still null then pick the actual ClearMessage from EO.
                    if (translatedClrMsg == null) {
                        translatedClrMsg = (String) ruleEO.getAttribute(attrName);
                    }
                } else if ("EDITPRODRULE".equals(opType)) {
                    translatedClrMsg = (String) ruleEO.getAttribute(attrName);
                }
                if (translatedClrMsg != null && translatedClrMsg.length() > 800) {
                    clrmessageToSet = translatedClrMsg.substring(0, 800);
                } else {
                    clrmessageToSet = translatedClrMsg;
                }
                attrList.setAttribute(attrName, clrmessageToSet);
            } else {
                // Every remaining attribute is copied as is, including the NLSID attributes
                // themselves.
                attrList.setAttribute(attrName, ruleEO.getAttribute(attrName));
            }
        }
    }

    /**
     * Copies all attributes of a standard or standard group for create-like. Description,
     * FrontMatter, RearMatter and Notice are translated through the bundle and cut to 800
     * characters. Note that Description allows 800 here but 4000 for rules. Everything else is
     * copied as is. Unlike the rule variant, nothing is skipped.
     */
    private void getTranslatedAttributesForCsOrCsgCreateLike(EMEntityImpl originalEO, AttributeListImpl attrList) {
        ResourceBundle complianceNlsidRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                getSession().getLocale());
        String[] attrNames = originalEO.getAttributeNames();
        for (String attrName : attrNames) {
            if (attrName.equals("Description")) {
                String descToSet = null;
                descToSet = getTranslatedAttrVal(originalEO, complianceNlsidRscBundle, "DescriptionNlsid", attrName, true, 800);
                attrList.setAttribute(attrName, descToSet);
            } else if (attrName.equals("FrontMatter")) {
                String fmToSet = null;
                fmToSet = getTranslatedAttrVal(originalEO, complianceNlsidRscBundle, "FrontMatterNlsid", attrName, true, 800);
                attrList.setAttribute(attrName, fmToSet);
            } else if (attrName.equals("RearMatter")) {
                String rmToSet = null;
                rmToSet = getTranslatedAttrVal(originalEO, complianceNlsidRscBundle, "RearMatterNlsid", attrName, true, 800);
                attrList.setAttribute(attrName, rmToSet);
            } else if (attrName.equals("Notice")) {
                String noticeToSet = null;
                noticeToSet = getTranslatedAttrVal(originalEO, complianceNlsidRscBundle, "NoticeNlsid", attrName, true, 800);
                attrList.setAttribute(attrName, noticeToSet);
            } else {
                attrList.setAttribute(attrName, originalEO.getAttribute(attrName));
            }
        }
    }

    /**
     * Returns the text for one attribute. If the NLSID attribute holds a non-blank key, the
     * bundle's string for that key is used. If the key is blank, null, or missing from the bundle,
     * the defaultAttr value is used instead. The result is cut to maxSize characters when
     * truncateRequired is true. A null entity gives null.
     */
    private String getTranslatedAttrVal(EMEntityImpl originalEO, ResourceBundle rscBundle, String nlsIdAttr, String defaultAttr, boolean truncateRequired, int maxSize) {
        String translatedStr = null;
        String nlsIdVal = null;
        String truncatedStr = null;
        if (originalEO == null) {
            return null;
        }
        nlsIdVal = (String) originalEO.getAttribute(nlsIdAttr);
        // A key of only spaces counts as absent. Without this check, getString would be called
        // with a blank key and the lookup would fall to the catch.
        if (nlsIdVal != null && !"".equals(nlsIdVal.trim())) {
            try {
                translatedStr = rscBundle.getString(nlsIdVal);
            } catch (MissingResourceException e) {
                s_log.severe("MissingResourceException for NLSID : " + nlsIdVal);
                translatedStr = (String) originalEO.getAttribute(defaultAttr);
            }
        } else {
            translatedStr = (String) originalEO.getAttribute(defaultAttr);
        }
        if (truncateRequired) {
            // Truncation works on UTF-16 chars, not bytes. For example, a 900-char value with
            // maxSize 800 becomes its first 800 chars, and a null value stays null.
            if (translatedStr != null && translatedStr.length() > maxSize) {
                truncatedStr = translatedStr.substring(0, maxSize);
            } else {
                truncatedStr = translatedStr;
            }
        } else {
            truncatedStr = translatedStr;
        }
        return truncatedStr;
    }

    /**Container's getter for EmCsPatchRuleMetadata1
     * @return EmCsPatchRuleMetadata1
     */
    public EMViewObjectImpl getEmCsPatchRuleMetadata1() {
        return (EMViewObjectImpl) findViewObject("EmCsPatchRuleMetadata1");
    }

    /**Container's getter for GcPcPlanHomogeneousRule1
     * @return GcPcPlanHomogeneousRule1
     */
    public EMViewObjectImpl getGcPcPlanHomogeneousRule1() {
        return (EMViewObjectImpl) findViewObject("GcPcPlanHomogeneousRule1");
    }

    /**Container's getter for GcPcPatches1
     * @return GcPcPatches1
     */
    public GcPcPatchesVOImpl getGcPcPatches1() {
        return (GcPcPatchesVOImpl) findViewObject("GcPcPatches1");
    }

    /**
     * Setter for isPatchRule
     * @param isPatchRule
     */
    public void setIsPatchRule(boolean isPatchRule) {
        this.isPatchRule = isPatchRule;
    }

    /**
     * isPatchRule
     * @return isPatchRule
     */
    public boolean isIsPatchRule() {
        return isPatchRule;
    }

    /**Container's getter for MgmtPlatform1
     * @return MgmtPlatform1
     */
    public MgmtPlatformVOImpl getMgmtPlatform1() {
        return (MgmtPlatformVOImpl) findViewObject("MgmtPlatform1");
    }

    /**Container's getter for ARURelease1
     * @return ARURelease1
     */
    public ARUReleaseVOImpl getARURelease1() {
        return (ARUReleaseVOImpl) findViewObject("ARURelease1");
    }

    /**Container's getter for PatchTargetType2
     * @return PatchTargetType2
     */
    public PatchTargetTypeVOImpl getPatchTargetType2() {
        return (PatchTargetTypeVOImpl) findViewObject("PatchTargetType2");
    }

    /**Container's getter for EmCsPatchRuleMap1
     * @return EmCsPatchRuleMap1
     */
    public EMViewObjectImpl getEmCsPatchRuleMap1() {
        return (EMViewObjectImpl) findViewObject("EmCsPatchRuleMap1");
    }

    /**
     * Setter for selectedPatches
     * @param selectedPatches
     */
    public void setSelectedPatches(List<PatchMetadataPOJO> selectedPatches) {
        this.selectedPatches = selectedPatches;
    }

    /**
     * Getter for selectedPatches
     * @return selectedPatches
     */
    public List<PatchMetadataPOJO> getSelectedPatches() {
        return selectedPatches;
    }

    /**
     * Setter for lcState
     * @param lcState
     */
    public void setLcState(String lcState) {
        this.lcState = lcState;
    }

    /**
     * Getter for lcState
     * @return lcState
     */
    public String getLcState() {
        return lcState;
    }

    //////////////Drift Rule wizard///////////////

    /**Container's getter for SavedConfigurations1
     * @return SavedConfigurations1
     */
    public SavedConfigurationsVOImpl getSavedConfigurations1() {
        return (SavedConfigurationsVOImpl) findViewObject("SavedConfigurations1");
    }

    /**
     * Setter for driftRuleDetails
     * @param driftRuleDetails
     */
    public void setDriftRuleDetails(RuleCompareDefMapPOJO driftRuleDetails) {
        this.driftRuleDetails = driftRuleDetails;
    }

    /**
     * Getter for driftRuleDetails
     * @return driftRuleDetails
     */
    public RuleCompareDefMapPOJO getDriftRuleDetails() {
        return driftRuleDetails;
    }

    /**Container's getter for ConfigurationTemplates1
     * @return ConfigurationTemplates1
     */
    public ConfigurationTemplatesVOImpl getConfigurationTemplates1() {
        return (ConfigurationTemplatesVOImpl) findViewObject("ConfigurationTemplates1");
    }

    /**Container's getter for EmCsRuleCmpDefMap1
     * @return EmCsRuleCmpDefMap1
     */
    public EmCsRuleCmpDefMapVOImpl getEmCsRuleCmpDefMap1() {
        return (EmCsRuleCmpDefMapVOImpl) findViewObject("EmCsRuleCmpDefMap1");
    }

    /**Container's getter for EmSystemTargetTypes1
     * @return EmSystemTargetTypes1
     */
    public EmSystemTargetTypesVOImpl getEmSystemTargetTypes1() {
        return (EmSystemTargetTypesVOImpl) findViewObject("EmSystemTargetTypes1");
    }

    /**
     * Creates navigation case event for initializing and opening ConfigCompare Wizard 
     * @return NavCase String
     */
    @Override
    public String initializeConfigCmpWizard(String templateName, String templateId, String targetType, String opType) {
        // The wizard reads these four values from the page flow scope. The returned string must
        // match a navigation case outcome.
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("templateName", templateName);
        pfs.put("templateId", templateId);
        pfs.put("targetType", targetType);
        pfs.put("opType", opType);
        return "initializeConfigCmpWizard";
    }

    /**
    * Creates navigation case event for initializing and opening ConfigEntity Wizard 
    * @return NavCase String
    */
    @Override
    public String initializeConfigEntityWizard(String templateName, String templateId, String targetType) {
        // Same as initializeConfigCmpWizard, but opType is not set here.
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("templateName", templateName);
        pfs.put("templateId", templateId);
        pfs.put("targetType", targetType);
        return "initializeConfigEntityWizard";
    }

    /**
     * Creates navigation case event for initializing and opening Definition Library Wizard 
     * @return NavCase String
     */
    @Override
    public String initializeDefinitionLibraryWizard() {
        return "initializeDefinitionLibWizard";
    }

    /**
     * Returns true only when MGMT_TARGET_TYPES has a row for this type whose ME_CLASS is SYSTEM or
     * GROUP. An unknown type or a null type gives false.
     */
    public boolean isSystemOrGroupTargetType(String targetType) {
        boolean isSysType = false;
        PreparedStatement statement = null;
        ResultSet result = null;
        try {
            // return true if the target type is of class SYSTEM or GROUP, false otherwise
            statement =
                    getDBTransaction().createPreparedStatement("SELECT a.ME_CLASS FROM   MGMT_TARGET_TYPES a " +
                                                               "WHERE  a.TARGET_TYPE = ? AND " +
                                                               "(a.ME_CLASS = 'SYSTEM' or a.ME_CLASS = 'GROUP')", -1);
            statement.setString(1, targetType);
            result = statement.executeQuery();
            // Only whether a row exists matters here. The selected column is never read.
            isSysType = result.next();
        } catch (SQLException e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("unexpected error occurred in ComplianceLibraryAMImpl isSystemTargetType:", e);
            }
        } finally {
            // This closes both statement and result, even when the query throws.
            JDBCUtil.close(statement, result);
        }
        return isSysType;
    }

    /**Container's getter for ConfigDriftComplianceEntity1
     * @return ConfigDriftComplianceEntity1
     */
    public ConfigDriftComplianceEntityVOImpl getConfigDriftComplianceEntity1() {
        return (ConfigDriftComplianceEntityVOImpl) findViewObject("ConfigDriftComplianceEntity1");
    }

    /**Container's getter for ConfigDriftCsTestTarget1
     * @return ConfigDriftCsTestTarget1
     */
    public ConfigDriftCsTestTargetVOImpl getConfigDriftCsTestTarget1() {
        return (ConfigDriftCsTestTargetVOImpl) findViewObject("ConfigDriftCsTestTarget1");
    }

    /**Container's getter for EmRuleTargetPropFilter1
     * @return EmRuleTargetPropFilter1
     */
    public EmRuleTargetPropFilterVOImpl getEmRuleTargetPropFilter1() {
        return (EmRuleTargetPropFilterVOImpl) findViewObject("EmRuleTargetPropFilter1");
    }

    /**Container's getter for ConfigCompareDefinitionLib1
     * @return ConfigCompareDefinitionLib1
     */
    public ConfigCompareDefinitionLibVOImpl getConfigCompareDefinitionLib1() {
        return (ConfigCompareDefinitionLibVOImpl) findViewObject("ConfigCompareDefinitionLib1");
    }

    /**Container's getter for TargetTypesWithConfigTemplates1
     * @return TargetTypesWithConfigTemplates1
     */
    public TargetTypesWithConfigTemplatesVOImpl getTargetTypesWithConfigTemplates1() {
        return (TargetTypesWithConfigTemplatesVOImpl) findViewObject("TargetTypesWithConfigTemplates1");
    }

    /**Container's getter for DefinitionType1
     * @return DefinitionType1
     */
    public EMViewObjectImpl getDefinitionType1() {
        return (EMViewObjectImpl) findViewObject("DefinitionType1");
    }

    /**
     * Setter for cmpDefIdList
     * @param cmpDefIdList
     */
    public void setCmpDefIdList(List<Long> cmpDefIdList) {
        this.cmpDefIdList = cmpDefIdList;
    }

    /**
     * Getter for cmpDefIdList
     * @return cmpDefIdList
     */
    public List<Long> getCmpDefIdList() {
        return cmpDefIdList;
    }

    /**Container's getter for CsEcmSavedConfig1
     * @return CsEcmSavedConfig1
     */
    public CsEcmSavedConfigVOImpl getCsEcmSavedConfig1() {
        return (CsEcmSavedConfigVOImpl) findViewObject("CsEcmSavedConfig1");
    }

    /**
     * Container's getter for RuleType1
     */
    public EMViewObjectImpl getRuleType1() {
        return (EMViewObjectImpl) findViewObject("RuleType1");
    }

    /**
     * Container's getter for RuleLifecycleStatus1
     */
    public EMViewObjectImpl getRuleLifecycleStatus1() {
        return (EMViewObjectImpl) findViewObject("RuleLifecycleStatus1");
    }
}
