/*
 * Backs the compliance library screens: wizard initializers prepare rule, standard and
 * standard-group view objects and record the operation, GUIDs and rule type in Persistable fields,
 * which beforeCommit reads to run the matching PL/SQL post-update and audit calls. afterRollback
 * deletes a created standard's hierarchy and may replay a CCC rule post-update; both hooks then
 * clear those fields and the CCC audit lists, so an initializer must run within the same
 * transaction. CCC rules are created by packing view rows into database object arrays, dynamic
 * queries filter entity, observation and facet lists by target properties, and passivation saves
 * Persistable fields by reflection.
 */
package oracle.sysman.core.gccompliance.model.library.applicationModule;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.CHAR;
import oracle.sql.Datum;
import oracle.sql.NUMBER;
import oracle.sql.RAW;
import oracle.sysman.core.connector.common.data.ConnectorId;
import oracle.sysman.core.connector.common.data.DataAccessUtil;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.EmCsHierarchyOp;
import oracle.sysman.core.gccompliance.model.library.applicationModule.common.ComplianceLibraryAM;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.entity.RuleCompareDefMapPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.entity.RuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.entity.PatchMetadataPOJO;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsConfigStandardEOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.util.Persistable;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMApplicationModuleImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import weblogic.jdbc.wrapper.Array;
import java.util.MissingResourceException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Number;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.backend.audit.CCCAuditManager;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVOImpl;
import java.util.Arrays;
import java.util.Iterator;
import oracle.jbo.RowIterator;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleViolCtxComparator;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleObservationVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleTargetPropFilterVOImpl;
import oracle.jbo.server.AttributeListImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleKeywordMapVORowImpl;
import org.apache.myfaces.trinidad.context.RequestContext;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.EmCsCcsMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.EmCsCcsMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsKeywordMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.CsTargetPropFilterVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsConfigStandardLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmComplianceGroupEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgHierarchyEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgSubgroupEOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.CsgKeywordMapVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmComplianceGroupLibraryVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgHierarchyVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgSubgroupVOImpl;
import oracle.sysman.core.gccompliance.model.util.CSRUtil;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jdbc.OracleResultSet;
import oracle.jbo.VariableValueManager;
import oracle.jbo.common.VariableImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.jbo.Session;
import oracle.jbo.server.ViewLinkImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.GcPcPatchesVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.EmRuleReferenceVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.MgmtCsRuleFolderVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordVOImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.core.gccompliance.model.backend.api.PostUpdate.CompliancePostUpdate;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.sdkImpl.core.ecm.model.cmp.CmpDefManager;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternAllVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.AddFacetsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleEntityOptValVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFacetsSelectedVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleBindVarsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleViolCtxtDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view.EmAgentSideRuleCheckDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.view.EmCsgComplianceStandardReferenceVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.AvailObsTypeVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.EntityTypesAvaiLOVVOImpl;
import oracle.sysman.core.gccompliance.model.util.CCCConstModel;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleStateBean;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.LifeCycleStateVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.PlatformOsTargetPropertyFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.VersionVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.AddFiltersVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleMetricVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableColumnsDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableDefVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.TestViolationTableVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.wlsSignatureRule.view.WLSTargetTypeFilterVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.IncludeStandardVOImpl;
import oracle.sysman.core.gccompliance.model.sharedMetaData.view.RuleEntityTypesAvailLOVVOImpl;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import oracle.jbo.RowMatch;
import oracle.sysman.core.gccompliance.model.backend.parse.ExportHandler;
import oracle.sysman.core.gccompliance.model.backend.parse.ImportHandler;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderVOImpl;
import oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view.OperatingSystemVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleAuditStatusVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.entity.RepositoryRuleParameterPOJO;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.EmCsrPolicyAssocParamsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.EmCsrPolicyAssocParamsVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.repositoryRule.view.RepositoryRuleParametersVORowImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmKeywordTableVOImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import java.sql.ResultSet;
import oracle.sysman.core.gccompliance.model.library.rule.agentSideRule.view.CcsAliasSelectorVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigCompareDefinitionLibVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigDriftComplianceEntityVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.ConfigurationTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.CsEcmSavedConfigVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmCsRuleCmpDefMapVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.EmSystemTargetTypesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.SavedConfigurationsVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.configDriftRule.view.TargetTypesWithConfigTemplatesVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.ARUReleaseVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.patchMetadata.view.MgmtPlatformVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.patchRule.view.PatchTargetTypeVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.view.ConfigDriftCsTestTargetVOImpl;
import oracle.sysman.core.gccompliance.model.library.view.EmRuleTargetPropFilterVOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Public methods are the operations the UI calls through the ComplianceLibraryAM interface; most
 * return a navigation outcome string, and the instance fields hold wizard state for the
 * transaction in progress until beforeCommit or afterRollback clears it.
 */
public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{
    /**
     * Length limits with the same values as the literal 128, 800 and 4000 passed to
     * getTranslatedAttrVal and used for message truncation; SUBSTR_BEGIN_INDEX is the zero start
     * of those substrings.
     */
    private static final int    MAX_SIZE_800 = 800;
    private static final int    MAX_SIZE_128 = 128;
    private static final int    MAX_SIZE_4000 = 4000;
    private static final int    SUBSTR_BEGIN_INDEX = 0;
    /**
     * CHILDTYPE_RULE (3) is compared with the rule type in lockRule to pick the CCC rule path; the
     * hierarchy rows written by the wizards use ChildType 1 for a standard root and 4 for a group
     * root.
     */
    private final static int    CHILDTYPE_CS = 1;
    private final static int    CHILDTYPE_RULEFOLDER = 2;
    private final static int    CHILDTYPE_RULE = 3;
    private final static int    CHILDTYPE_ICS = 4;
    /**
     * Attribute names of the translatable text columns of rules, standards, groups, rule folders
     * and subgroups; each pairs with the Nlsid attribute below that holds the resource key of its
     * translated value.
     */
    private static final String DESC_COL_NAME               = "Description";
    private static final String FRONT_MATTER_COL_NAME       = "FrontMatter";
    private static final String MGMT_CSRF_COL_NAME          = "MgmtCsRulefolder";
    private static final String REAR_MATTER_COL_NAME        = "RearMatter";
    private static final String NOTICE_COL_NAME             = "Notice";
    private static final String MGMT_CSHIRER_COL_NAME       = "MgmtCsHierarchy";
    private static final String RATIONALE_COL_NAME          = "Rationale";
    private static final String WARNING_COL_NAME            = "Warning";
    private static final String MESSAGE_COL_NAME            = "Message";
    private static final String CLEAR_MESSAGE_COL_NAME      = "ClearMessage";
    private static final String FIXTEXT_COL_NAME            = "Fixtext";
    private static final String RFDNAME_COL_NAME            = "RulefolderDname";
    private static final String SGDNAME_COL_NAME            = "SubgroupDname";

    /**
     * Attributes holding those resource keys; when one is null or blank the plain column above is
     * shown, and the create-like copies set them to null so the copy keeps literal text.
     */
    private static final String DESC_COL_NAME_NLSID               = "DescriptionNlsid";
    private static final String FRONT_MATTER_COL_NAME_NLSID       = "FrontMatterNlsid";
    private static final String REAR_MATTER_COL_NAME_NLSID        = "RearMatterNlsid";
    private static final String NOTICE_COL_NAME_NLSID             = "NoticeNlsid";
    private static final String RATIONALE_COL_NAME_NLSID          = "RationaleNlsid";
    private static final String WARNING_COL_NAME_NLSID            = "WarningNlsid";
    private static final String MESSAGE_COL_NAME_NLSID            = "MessageNlsid";
    private static final String CLEAR_MESSAGE_COL_NAME_NLSID      = "ClearMessageNlsid";
    private static final String FIXTEXT_COL_NAME_NLSID            = "FixtextNlsid";
    private static final String RFDNAME_COL_NAME_NLSID            = "RulefolderDnameNlsid";
    private static final String SGDNAME_COL_NAME_NLSID            = "SubgroupDnameNlsid";

    /**
     * Same value that initializeRepositoryWizard writes as TargetType on a new patch rule.
     */
    private static final String  DEFAULT_MISSING_PATCH_RULE_TGT_TYPE = "oracle_emd";

    // SQL string for Standard create like operation
    private final String createlikeSQL = " BEGIN " +
        "EM_COMPLIANCE_CREATELIKE.deepcopy_compliance_standard( " + "?, " +
        "?, " + "?, " + "?);" +
        "END;"; //$NON-NLS-1$
    private static final Logger    s_log                = Logger.getLogger(ComplianceLibraryAMImpl.class);

    /**
     * Fields marked Persistable are written out by passivateState and restored by activateState,
     * which finds each field by its name through reflection, so renaming one loses its value when
     * a passivated session is restored.
     */
    @Persistable private String csgOperationType;
    /**
     * GUIDs of the groups, standards or rules the user removed; beforeCommit looks up each entry
     * and runs one DELETE post-update and one audit per entry.
     */
    @Persistable private List<Raw> deletedEntities;
    @Persistable private String csGuid;
    /**
     * Standard wizard operation, CREATE, EDIT or DELETE; the setter turns CREATELIKE into CREATE,
     * and beforeCommit only acts on it when csgOperationType is null.
     */
    @Persistable private String csOperationType;
    /**
     * Hierarchy changes of an edited standard, handed to the standard post-update during an EDIT
     * commit.
     */
    @Persistable private List<EmCsHierarchyOp> operationNodes;
    /**
     * Critical-update codes of a CCC rule, filled from the state bean before OVERWRITEGIVEN and
     * EDIT post-updates and passed to them.
     */
    @Persistable private List<Integer> ruleOpList;
    @Persistable private String csgGuid;
    @Persistable private String ruleGuid;
    /**
     * String form of the check GUID; the agent-side wizard sets it equal to the rule GUID.
     */
    @Persistable private String checkGuid;
    /**
     * Key column list and its count for a repository rule's metric, passed unchanged to every rule
     * post-update that takes them.
     */
    @Persistable private String repositoryMetricKeyColumns;
    @Persistable private int repositoryMetricKeyColumnsNumber;
    /**
     * Rule wizard operation; beforeCommit branches on DELETE, CREATE, CREATEDRAFT, OVERWRITEGIVEN,
     * OVERWRITEDRAFT and EDIT.
     */
    @Persistable private String ruleOperationType;
    /**
     * Rule type code; the wizards create types 1 (repository), 2 (initializeAgentWizard), 4
     * (agent-side), 5 (manual), 7 (drift) and 8 (consistency), and 3 is the CCC rule type tested
     * throughout.
     */
    @Persistable private int ruleType;
    /**
     * SQL source of a repository rule, passed to the rule post-updates.
     */
    @Persistable private String repositorySqlSource;
    @Persistable private Raw draftRuleGuid;
    /**
     * GUID of the production rule a draft comes from; its string is the source argument of the
     * CREATEDRAFT and OVERWRITEGIVEN post-updates, so it must be set before those commits.
     */
    @Persistable private Raw productionRuleGuid;
    /**
     * Null until checkValues first runs; after that an empty list whose only role is to show that
     * the defaults were applied.
     */
    @Persistable private List<Integer> initialize;
    /**
     * Flags telling the post-update procedures whether the rule's or the standard's target
     * property filters changed.
     */
    @Persistable private int ruleTPFmodified;
    @Persistable private int csTPFModified;
    /**
     * Dynamic view object last built by resetQueryEntityTypes.
     */
    @Persistable private ViewObjectImpl   entityTypesQueryVO;
    /**
     * Agent-side rule settings; beforeCommit fills aliasName and targetType from the page flow
     * scope when they are still null and passes all three to the agent rule post-update.
     */
    @Persistable private String aliasName;
    @Persistable private String snapshotType;
    @Persistable private String targetType;
    /**
     * CCC audit bookkeeping: keys of facets, filters and observation types added during an edit,
     * and attribute snapshots of removed ones, read by beforeCommit to write include and remove
     * audit records and cleared after each commit or rollback.
     */
    @Persistable private List<Key> addedRuleFacetList;
    @Persistable private List<NameValuePairs> removedRuleFacetList;
    @Persistable private List<Key> addedRuleFilterList;
    @Persistable private List<NameValuePairs> removedRuleFilterList;
    @Persistable private List<Key> addedRuleObsTypeList;
    @Persistable private List<NameValuePairs> removedRuleObsTypeList;
    /**
     * Attribute snapshots of deleted CCC rules keyed by GUID string, so beforeCommit can audit a
     * deleted CCC rule with the values it had when it was removed.
     */
    @Persistable private Map<String, NameValuePairs> removedRuleMap;
    /**
     * When true, afterRollback replays the CCC rule's post-update if the rule still exists;
     * afterRollback sets it back to false.
     */
    @Persistable private boolean needPostUpdate;
    /**
     * Dynamic view object last built by resetQueryObservations.
     */
    @Persistable private ViewObjectImpl   obsTypesQueryVO;
    // Keyword name to NLSID map
    @Persistable private Map<String, String>  keywordNameNlsidMap;
    /**
     * Keyword text per GUID for rules, standards and groups; clearKeywordLists sets all three back
     * to null after each commit or rollback.
     */
    @Persistable private Map<Raw, String> ruleKeywordCsvList;
    @Persistable private Map<Raw, String> csKeywordCsvList;
    @Persistable private Map<Raw, String> csgKeywordCsvList;
    /**
     * Selects the patch defaults in initializeRepositoryWizard and the patch post-update in
     * beforeCommit; resetMembers sets it back to false after each commit or rollback.
     */
    @Persistable private boolean isPatchRule = false;
    /**
     * These three fields carry no Persistable annotation, so passivateState does not write them;
     * beforeCommit reads only the first selected patch and the drift rule details.
     */
    private List<PatchMetadataPOJO> selectedPatches;
    private String lcState;
    private RuleCompareDefMapPOJO driftRuleDetails;
    /**
     * Comparison definition ids to remove with a drift or consistency rule; each is deleted
     * through CmpDefManager during a DELETE commit.
     */
    @Persistable private List<Long> cmpDefIdList;

    /**
     * Gets a fresh GUID from SYS_GUID in an anonymous PL/SQL block, reading the raw out bind and
     * wrapping it first as oracle.sql.RAW and then as the framework Raw. SQL failures are only
     * logged here, while getPolicyGuid and the standard and group GUID methods rethrow them.
     */
    public Raw getGuid() {
        RAW rguid = null;
        String str = "begin ? := hextoraw(sys_guid()); end;";
        CallableStatement st = (CallableStatement)getDBTransaction().createCallableStatement(str, 0);
        try {
            // The only bind is the out value, registered as binary so the block's raw result comes
            // back as an object for the RAW constructor.
            st.registerOutParameter(1, Types.LONGVARBINARY);
            st.execute();
            Object a=st.getObject(1);
            rguid = new RAW(a);
        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
        }
        finally {
            if (st != null)
                JDBCUtil.close(st);
        }
        Raw r = null;
        try {
            r = new Raw(rguid);
        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
        }
        return r;
    }


    /**
     * Locks a rule for editing through PL/SQL and returns "lockSucceeded" or "lockFailed". Only
     * EDIT, OVERWRITEGIVEN and OVERWRITEDRAFT take a lock; any other operation returns success
     * without touching the database. Failures are shown to the user in a dialog and reported
     * through the return value, never thrown.
     */
    @Override public String lockRule(final Raw ruleGuid, String operationType) {
        String retstat = "lockSucceeded";

        // While the module is in the CCC rule flow (type 3) the stored rule operation replaces the
        // caller's, so the lock decision follows the wizard state rather than the argument.
        if (CHILDTYPE_RULE == getRuleType()) {
            operationType = getRuleOperationType();
        }
        if ("EDIT".equals(operationType) || "OVERWRITEGIVEN".equals(operationType) || "OVERWRITEDRAFT".equals(operationType)) {
            Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);
            EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
            RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(getDBTransaction(), ruleKey);
            // From here the entity's own rule type, not the module's field, decides which lock
            // procedure runs and what the fourth bind holds.
            int ruleType = ruleEO.getRuleType().intValue();
            if (CHILDTYPE_RULE == ruleType) {
                // A CCC rule is marked as a critical edit when the state bean holds pending
                // critical updates; a null or empty list marks it non-critical.
                List<Integer> critUpdates = getCCCRuleStateInstance().getCCCRuleCritPostList();
                if (critUpdates != null && !critUpdates.isEmpty()) {
                    ruleEO.setis_critical_edit(new Integer(1));
                } else {
                    ruleEO.setis_critical_edit(new Integer(0));
                }
            }
            String str;
            // Drift (7) and consistency (8) rules are locked by the compare package, every other
            // type by the general lock package; both take the same four named parameters.
            if ((7 != ruleType) && (8 != ruleType)) {
                str = " BEGIN " + 
                    "EM_COMPLIANCE_LOCK.lock_rule_for_edit( " +
                    "    p_rule_guid       => ?, " + 
                    "     p_edit_version    => ?, " + 
                    "     p_critical_edit_version  => ?, " + 
                    "     p_is_critical    => ?); end; ";
            } else {
                str = " BEGIN " + 
                    "EM_COMPLIANCE_CMP.lock_rule_for_edit( " + 
                    "    p_rule_guid       => ?, " + 
                    "     p_edit_version    => ?, " + 
                    "     p_critical_edit_version  => ?, " + 
                    "     p_is_critical    => ?); end; ";
            }
            // The statement is created on the module's transaction, so the lock call runs on the
            // same connection that later commits or rolls back the edit.
            OracleCallableStatement st = (OracleCallableStatement)getDBTransaction().createCallableStatement(str, 0);
            try {
                // Binds are the GUID string, the edit version, the critical edit version and the
                // critical flag; both version numbers must be non-null on the entity because they
                // are unboxed.
                st.setString(1, ruleGuid.toString());
                ruleGuid.toString();
                ruleEO.getEditVersion().intValue();
                ruleEO.getCriticalEditVersion().intValue();
                st.setInt(2, ruleEO.getEditVersion().intValue());
                st.setInt(3, ruleEO.getCriticalEditVersion().intValue());
                // CCC rules send the flag set above. Other types never send 0: a flag of 0 is
                // raised to 1, so a rule with is_critical_edit 0 and one with 1 both bind 1.
                if (CHILDTYPE_RULE == ruleType) {
                    st.setInt(4, ruleEO.getis_critical_edit()); 
                } else {
                    if (ruleEO.getis_critical_edit().intValue() == 0) {
                        st.setInt(4, 1);
                    } else {
                        st.setInt(4, ruleEO.getis_critical_edit());
                    }
                }
                st.execute();
            } catch (SQLException e) {
                // Messages come from the model message bundle in the caller's locale. Error codes
                // 20759 and 1403 get their own texts only for CCC rules; any other error,
                // including those codes for other rule types, is logged and shown with the generic
                // text.
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", locale);

                //Rule lock failed. Rule is locked.
                if (CHILDTYPE_RULE == ruleType && e.getErrorCode() == 20759) {
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_RULE_LOCKED"),
                            rb.getString("CCC_ERRMSG_RULE_LOCKED"), false, null);
                    retstat = "lockFailed";
                }
                //Rule lock failed. Rule doesn't exist.
                else if (CHILDTYPE_RULE == ruleType && e.getErrorCode() == 1403) {
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_RULE_LOCKED"),
                            rb.getString("CCC_ERRMSG_RULE_DELETED"), false, null);
                    retstat = "lockFailed";
                } else {
                    s_log.warning("Rule Lock Error", new Object[]{e.getMessage()});
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_RULE_LOCKED"),
                            rb.getString("CCC_ERRMSG_RULE_UNKNOWN"), false, null);
                    retstat = "lockFailed";
                }
            } finally {
                JDBCUtil.close(st);
            }
        }
        return retstat;
    }

    /**
     * Locks a standard for editing by binding its GUID, edit version and critical flag; only EDIT
     * takes a lock. Unlike lockRule, a SQL failure is rethrown as a system exception, and the
     * return value is "lockStandard" whether or not a lock was taken.
     */
    @Override public String lockStandard(final Raw csGuid, final String operationType) {
        if ("EDIT".equals(operationType)) {
            Key csKey = MgmtCsConfigStandardEOImpl.createPrimaryKey(csGuid);
            EntityDefImpl csdef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
            MgmtCsConfigStandardEOImpl csEO =
                (MgmtCsConfigStandardEOImpl)csdef.findByPrimaryKey(getDBTransaction(), csKey);
            String str = " BEGIN " +
                "EM_COMPLIANCE_LOCK.lock_cs_for_edit( " + "    p_cs_guid         => ?, " +
                "     p_edit_version    => ?, " + "     p_is_critical     => ?); end; ";

            OracleCallableStatement st = (OracleCallableStatement)getDBTransaction().createCallableStatement(str, 0);
            try {
                st.setString(1, csGuid.toString());
                st.setInt(2, (csEO.getEditVersion()).intValueExact());
                st.setInt(3, csEO.getis_critical_edit());
                st.execute();
            } catch (SQLException e) {
                throw ComplianceUtil.setSystemException(e);
            } finally {
                JDBCUtil.close(st);
            }
        }
        return "lockStandard";
    }

    // BEGIN helper functions

    /**
     * Get the commit statement and then get the connection from it
     * @return Connection
     * @throws SQLException
     */
    private Connection getCurrentConnection() throws SQLException {
        // The "commit" text is never executed; the statement only yields the transaction's JDBC
        // connection. Closing the statement in finally leaves that connection usable by the
        // caller. On failure this logs and returns null, which the connector lookups then receive.
        PreparedStatement st = null;
        Connection conn = null;
        try {
            st =
                (PreparedStatement) getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
        } catch (SQLException e) {
            s_log.warning("SQL Exception ", e);
        } finally {
            JDBCUtil.close(st);
        }
        return conn;
    }

    // END helper functions
    public Raw getPolicyGuid(String target, String Name) {
        // Asks EM_COMPLIANCE_RULE_UTIL for a policy GUID derived from a target and a name; bind 1
        // is the out value, 2 the target and 3 the name. SQL failures are logged and rethrown
        // through ComplianceUtil.
        RAW rguid = null;
        String str = "begin ? := EM_COMPLIANCE_RULE_UTIL.generate_rule_policy_guid(?, ?);  end;";
        CallableStatement st = (CallableStatement)getDBTransaction().createCallableStatement(str, 0);
        try {
            st.setString(2, target);
            st.setString(3, Name);
            st.registerOutParameter(1, Types.LONGVARBINARY);
            st.execute();
            Object a=st.getObject(1);
            rguid = new RAW(a);
        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
            throw ComplianceUtil.setSQLException(e);
        }
        finally {
            JDBCUtil.close(st);
        }
        Raw r = null;
        try {
            r = new Raw(rguid);
        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
            throw ComplianceUtil.setSQLException(e);
        }
        return r;
    }


    /**
     * Gets a new standard GUID from the standard package. The PL/SQL receives author, name and
     * version in that order, which differs from the Java parameter order, so callers pass (name,
     * author, version) as declared here. Failures are logged and rethrown.
     */
    public Raw createCSGuid(String name, String author, String version) {
        RAW rguid = null;
        String str = "begin ? := EM_COMPLIANCE_STANDARD_OP.generate_cs_guid(?,?,?); end;";
        CallableStatement st = (CallableStatement)getDBTransaction().createCallableStatement(str, 1);
        try {
            st.setString(2, author);
            st.setString(3, name);
            st.setString(4, version);
            st.registerOutParameter(1, Types.LONGVARBINARY);
            st.execute();
            Object a=st.getObject(1);
            rguid = new RAW(a);

        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
            throw ComplianceUtil.setSQLException(e);
        }
        finally {
            JDBCUtil.close(st);
        }
        Raw r = null;
        try {
            r = new Raw(rguid);
        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
            throw ComplianceUtil.setSQLException(e);
        }
        return r;
    }

    /**
     * Same as createCSGuid but through the group package; the binds are again author, name and
     * version, in that order.
     */
    public Raw createCSGGuid(String name, String author, String version) {
        RAW rguid = null;
        String str = "begin ? := EM_COMPLIANCE_GROUP_OP.generate_csg_guid(?,?,?); end;";

        CallableStatement st = (CallableStatement)getDBTransaction().createCallableStatement(str, 1);
        try {
            st.setString(2, author);
            st.setString(3, name);
            st.setString(4, version);
            st.registerOutParameter(1, Types.LONGVARBINARY);
            st.execute();
            Object a=st.getObject(1);
            rguid = new RAW(a);

        }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
            throw ComplianceUtil.setSQLException(e);
        }
        finally {
            JDBCUtil.close(st);
        }
        Raw r = null;
        try {
            r = new Raw(rguid);
            }
        catch(SQLException e) {
            s_log.warning("SQL Exception ", e);
            throw ComplianceUtil.setSQLException(e);
        }
        return r;
    }

    /**
     * Resolves a connector GUID to its name; any failure, SQL or otherwise, is logged and yields
     * null, which the audit callers pass on as the connector name.
     */
    public String getConnectorNameByGuid(String connectorGUID) {
        try {
            ConnectorId conid = DataAccessUtil.getConnectorId(connectorGUID, getCurrentConnection());
            return conid.getConnectorName();
        } catch (SQLException sqlex) {
            s_log.warning("SQL Exception ", sqlex);
            return null;
        } catch (Exception e) {
            s_log.warning(e.getMessage(), new Object[0]);
            return null;
        }
    }

    /**
     * Returns the connectors CCCUtil reports for the transaction's connection, or an empty map
     * when the connection cannot be reached.
     */
    public HashMap<String,String> getConnectors()
    {
        try{
        return CCCUtil.getConnectors(getCurrentConnection());
        }
        catch(SQLException sqe){
            s_log.warning("SQL Exception ", sqe);
            return new HashMap<String,String>();


        }
        }

    /**
     * Sends a SELECT text to validate_select_column_list and returns one Object[2] per column: the
     * column name, then Integer 0 when the reported type code is 0 and Integer 1 for any other
     * code. For codes [0, 2] the result is {name1, 0} and {name2, 1}. SQL errors are logged and
     * rethrown.
     */
    public ArrayList validateQuery(String qry) throws SQLException
    {
        OracleCallableStatement call = null;
        ARRAY colNamesArr = null;
        ARRAY colTypesArr = null;
        Object obj;
        Object obj3;
        ArrayList res = null;
        try{
            String str =
                " begin " +
                "EM_COMPLIANCE_RULE_UTIL.validate_select_column_list(?, ?, ?); end; ";
            call = (OracleCallableStatement)getDBTransaction().createCallableStatement(str, 1);
            call.clearParameters();
            // Outputs 2 and 3 are parallel collections of column names and type codes; the type
            // names given here must match the database collection types.
            call.registerOutParameter(2, Types.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            call.registerOutParameter(3, Types.ARRAY, "MGMT_INTEGER_ARRAY");
            call.setString(1, qry);
            call.execute();
            obj = call.getObject(2);
            // Under the application server the driver can hand back a wrapper Array that has to be
            // unwrapped to oracle.sql.ARRAY; otherwise the ARRAY itself is returned and cast
            // directly.
            if (obj instanceof Array) {
                try {
                    colNamesArr =
                            (ARRAY)((Array)obj).unwrap(Class.forName("oracle.sql.ARRAY"));
                } catch (ClassNotFoundException e) {
                    s_log.warning("Class Not Found Exception for oracle.sql.ARRAY",
                                  e);
                }

            } else {
                colNamesArr = (ARRAY)obj;
            }
            obj3 = call.getObject(3);
            if (obj3 instanceof Array) {
                try {
                    colTypesArr =
                            (ARRAY)((Array)obj3).unwrap(Class.forName("oracle.sql.ARRAY"));
                } catch (ClassNotFoundException e) {
                    s_log.warning("Class Not Found Exception for oracle.sql.ARRAY",
                                  e);
                }
            } else {
                colTypesArr = (ARRAY)obj3;
            }
            Datum[] nameArr = colNamesArr.getOracleArray();
            Datum[] typeArr = colTypesArr.getOracleArray();

            if (res == null) {
                res = new ArrayList();

            }

            // Index i of the name array belongs to index i of the type array, so both arrays are
            // read with the same index.
            for (int indx = 0; indx < nameArr.length; indx++) {
                Object[] res_elem = new Object[2];

                res_elem[0] =
                        ((CHAR)nameArr[indx]).getString(); // column name
                if (((NUMBER)typeArr[indx]).intValue() ==
                    0) // data type code

                {
                    res_elem[1] =
                            new Integer(0);
                } else {
                    res_elem[1] =
                            new Integer(1);
                }

                res.add(res_elem);
            }
        }catch(SQLException e){
            s_log.warning("SQL Exception ", e);
            throw e;
        }
        finally{
            if(call != null)
                JDBCUtil.close(call);
            }
        return res;
    }

    /**
     * Translates a keyword name through keywordNameNlsidMap, which must be set before the call; a
     * name with no NLSID, or whose NLSID is missing from the bundle, comes back unchanged.
     */
    public String getKeywordTranslatedValue(String keywordName) {
        String keywordNlsid = getKeywordNameNlsidMap().get(keywordName);
        return getKeywordNlsValueFromProxy(keywordName, keywordNlsid);
    }




  /**
   * Takes the Keyword String And Get the value
   * from ResourceBundle
   */
  private String getKeywordNlsValueFromProxy(String keywordName, String keywordNlsid)
  {
    // The proxy keyword bundle is chosen by the session locale, so one NLSID can give different
    // text in different sessions.
    ResourceBundle complianceRscBundle = ResourceBundle.getBundle(
            "oracle.sysman.core.gccompliance.rsc.ComplianceProxyKeywordMsg", getSession().getLocale());
    String nlsValue = null;
    //Look up only a non-null NLSID; a missing key is logged.
    if(keywordNlsid!=null){
      try {
        nlsValue = complianceRscBundle.getString(keywordNlsid);
      }
      catch (MissingResourceException e) {
        s_log.severe("MissingResourceException for NLSID : "+keywordNlsid+" Value: "+keywordName, new Object[] {});
      }
    }
    if(nlsValue!=null)
    return nlsValue;

    //Else return passed name
    return keywordName;
  }

	/**
	 * Rewrites the current RuleLibraryVO1 row in place for CREATELIKE or EDITPRODRULE: new display
	 * name, IsSystem 0 and every text NLSID set to null, so the copy stores its texts literally;
	 * EDITPRODRULE also sets LifecycleState 2. Other operations change nothing. Only op and
	 * createLikeName are read; the GUID arguments are not.
	 */
	@Override
	public String initCCCRuleCreateLike(String op, String createLikeName,
			Raw ruleGuid, Raw checkGuid, Raw originalRuleGuid,
			Raw originalCheckGuid) {
		//Create Like Scenario
		if(op.equals("CREATELIKE") || op.equals("EDITPRODRULE")){
			RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
			Row currRow = ruleVO.getCurrentRow();
			currRow.setAttribute("RuleDname", createLikeName);
			//this is a user created rule
			currRow.setAttribute("IsSystem", new Number(0));
			//Initialize the NLSID Column to null
			currRow.setAttribute("RuleDnameNlsid", null);
			currRow.setAttribute("DescriptionNlsid", null);
			currRow.setAttribute("RationaleNlsid", null);
			currRow.setAttribute("FixtextNlsid", null);
			currRow.setAttribute("WarningNlsid", null);
			currRow.setAttribute("MessageNlsid", null);
			currRow.setAttribute("ClearMessageNlsid", null);
			if(op.equals("EDITPRODRULE"))
				currRow.setAttribute("LifecycleState", new Number(2));//Production
			
		}
		return "initCCCRuleCreateLike";
	}

  /**
   * Creates the CCC rule from the current wizard rows through handleCreateRule, stores the
   * resulting EM rule GUID as ruleGuid and commits the connection directly. On a SQL failure after
   * the rule GUID exists, a failed create_ccc_rule audit is written; only a failure of that audit
   * is rethrown, the original exception is logged. The CCC audit lists are cleared in every case.
   */
  public void resetCCCRuleCreateLike(List _propertyNames, Map _propertyValues)
  {
    RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
    PreparedStatement st = null;
    Connection conn = null;
    Raw rguid = null;

    try
    {
      // The statement exists only to reach the transaction's connection; the rule and every audit
      // record are written on that connection.
      st = getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
      
      
      rguid = handleCreateRule (conn, ruleVO, _propertyNames, _propertyValues);
      Raw emRuleGuid = CCCRuleOp.getEMRuleGuid(conn, rguid);
      
	   setRuleGuid(emRuleGuid.stringValue());
	   
	   
	   // Committing the connection itself makes the new rule permanent outside the framework's
	   // transaction, which is why afterRollback checks whether the rule exists before replaying
	   // its post-update.
	   conn.commit();
    }
    catch (SQLException sq)
    {
      s_log.warning("SQL Exception ", sq);
    try {
      // rguid stays null when handleCreateRule failed before returning, and then no failure audit
      // is written.
      if(ruleVO != null && rguid != null){
    	 Raw emRuleGuid = CCCRuleOp.getEMRuleGuid(conn, rguid);
        Row rRow = ruleVO.getCurrentRow();
        CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
        Row cccrRow = cccRuleVO.getCurrentRow();
        String ruleDname = (String)rRow.getAttribute("RuleDname");
        String description = (String)rRow.getAttribute("Description");
        String lifecycleUI = (String)rRow.getAttribute("LifeCyleStateUI");
        String severityUI = (String)rRow.getAttribute("SeverityUI");
        String keywords = null;
        String targetTypeDname = (String)cccrRow.getAttribute("TypeDisplayName");
        String targetProp = null;
        String entityTypeDname = (String)cccrRow.getAttribute("EtypeDname");
        String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccrRow.getAttribute("RuleObsgroupMaxObs")).stringValue();
        String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccrRow.getAttribute("RuleObsgroupMaxAge")).stringValue();
        String obsGrpTimeout = ((oracle.jbo.domain.Number)cccrRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
        

        CCCAuditManager auditManger = CCCAuditManager.getInstance();

        auditManger.auditCCCRule(conn, "create_ccc_rule",
        		emRuleGuid != null? emRuleGuid.stringValue() : null,
        		ruleDname, lifecycleUI, severityUI,
            targetTypeDname, targetProp, entityTypeDname,
            description, keywords,
            obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout,
            null, false, sq.getMessage());
      }
    }
    catch (SQLException se) {
      s_log.warning("SQL Exception ", se);
      throw ComplianceUtil.setSystemException(se);
    }
    }
    finally
    {
      oracle.sysman.util.jdbc.JDBCUtil.close(st);
      clearCCCAuditList();
    }
  }

  /**
   * Recomputes the pattern and rule-use counts of the selected facets and hands the map to the
   * selected-facets view object.
   */
  public void updateSelectedFacetsCounts(boolean iscreate){
    RuleFacetsSelectedVOImpl ruleFacetsVO = this.getRuleFacetsSelectedVO1();

    Map<Number, ArrayList<Integer>> sfMap = getSelectedFacetsMap(iscreate);


    ruleFacetsVO.saveSelectedFacetsMap(sfMap);
  }

  /**
   * For each selected facet, finds its row in RuleFacet1 (re-queried first) by FacetId and maps
   * the id to [pattern count, rules-using count plus one when iscreate]; null counts count as 0. A
   * facet with 3 patterns used by 2 rules gives [3, 3] on create and [3, 2] otherwise. A selected
   * facet missing from RuleFacet1 gets no entry.
   */
  public Map<Number, ArrayList<Integer>> getSelectedFacetsMap(boolean iscreate) {

    RuleFacetsSelectedVOImpl ruleFacetsVO = this.getRuleFacetsSelectedVO1();
    RuleFacetVOImpl allfacetsVO = getRuleFacet1();
    allfacetsVO.executeQuery();

    Map<Number, ArrayList<Integer>> selFacetsMap = new HashMap<Number, ArrayList<Integer>>();

    RowSetIterator rfacetRI = ruleFacetsVO.createRowSetIterator(null);

    if(rfacetRI!=null){
      while(rfacetRI.hasNext()){
        Row rfacet = rfacetRI.next();
        Number rulefFacetId = (Number)rfacet.getAttribute("RulefFacetId");

        ArrayList<Integer> counts = new ArrayList<Integer>(2);

        // A fresh iterator per selected facet restarts the scan at the first facet; it is closed
        // after each pass so iterators do not pile up.
        RowSetIterator allfacetRI = allfacetsVO.createRowSetIterator(null);
        if(allfacetRI!=null){
          while(allfacetRI.hasNext()){
            Row addfacet = allfacetRI.next();
            Number fid = (Number)addfacet.getAttribute("FacetId");

            if(rulefFacetId.equals(fid)){
              Integer pattcount = (Integer)addfacet.getAttribute("PatternsCount");

              Integer rucount = (Integer)addfacet.getAttribute("RulesUsingCount");

              counts.add(pattcount != null ? pattcount : new Integer(0));
              int addrule = 0;
              if(iscreate){
                addrule = 1;
              }
              counts.add((rucount != null ? rucount + addrule : new Integer(addrule)));

              selFacetsMap.put(rulefFacetId, counts);

              break;
            }
          }
        }
        allfacetRI.closeRowSetIterator();
      }
    }
    rfacetRI.closeRowSetIterator();

    return selFacetsMap;
  }

  public void updateSelectedFiltersCount(){
    RuleFiltersSelectedVOImpl ruleFiltersVO = this.getRuleFiltersSelectedVO1();

    Map<Number, Integer> sfMap = getSelectedFiltersMap();


    ruleFiltersVO.saveSelectedFiltersMap(sfMap);
  }

  /**
   * Same matching as getSelectedFacetsMap, but maps each selected filter's facet id to its pattern
   * count only, 0 when null.
   */
  public Map<Number, Integer> getSelectedFiltersMap() {

    RuleFiltersSelectedVOImpl ruleFiltersVO = this.getRuleFiltersSelectedVO1();
    RuleFacetVOImpl allfacetsVO = getRuleFacet1();
    allfacetsVO.executeQuery();

    Map<Number, Integer> selFiltersMap = new HashMap<Number, Integer>();

    RowSetIterator rfilterRI = ruleFiltersVO.createRowSetIterator(null);

    if(rfilterRI!=null){
      while(rfilterRI.hasNext()){
        Row rfilter = rfilterRI.next();
        Number rulefFacetId = (Number)rfilter.getAttribute("RulefFacetId");

        RowSetIterator addfilterRI = allfacetsVO.createRowSetIterator(null);
        if(addfilterRI!=null){
          while(addfilterRI.hasNext()){
            Row addfilter = addfilterRI.next();
            Number fid = (Number)addfilter.getAttribute("FacetId");

            if(rulefFacetId.equals(fid)){
              Integer pattcount = (Integer)addfilter.getAttribute("PatternsCount");

              pattcount = pattcount != null ? pattcount : new Integer(0);

              selFiltersMap.put(rulefFacetId, pattcount);

              break;
            }
          }
        }
        addfilterRI.closeRowSetIterator();
      }
    }
    rfilterRI.closeRowSetIterator();

    return selFiltersMap;
  }


    /**
     * Creates a CCC rule and its EM rule from the current rule row, together with its
     * facet, filter, observation, keyword, violation context and target property data,
     * and audits the creation.
     */
    private Raw handleCreateRule(final Connection conn, final RuleLibraryVOImpl ruleVO,
                                 final List propertyNames, final Map propertyValues) throws SQLException
    {
        // idx and state are reused by every block below; state is 1 for every packed row, and idx
        // only counts keywords and property filter rows.
        int idx = 0;
        int state = -1;
        ARRAY targetProp = null;
        ARRAY keywords = null;
        ARRAY violCtx = null;
        ARRAY facetRef = null;
        ARRAY obsTypeRef = null;
        ARRAY entityOption = null;

        // get current rule
        if (ruleVO == null) return null;
        // Values of the rule being created come from the current row of RuleLibraryVO1; numbers
        // become Integer only when non-null, so a missing value reaches PL/SQL as NULL.
        final Row rRow = ruleVO.getCurrentRow();
        final Raw copyruleGuid = (Raw) rRow.getAttribute("RuleGuid");
        final String newRuleName = copyruleGuid.toString();
        final oracle.jbo.domain.Number ruleType = (oracle.jbo.domain.Number) rRow.getAttribute("RuleType");
        final String ruleDname = (String) rRow.getAttribute("RuleDname");
        final Raw checkGuid = (Raw) rRow.getAttribute("CheckGuid");
        final String message = (String) rRow.getAttribute("Message");
        final String clearMessage = (String) rRow.getAttribute("ClearMessage");
        final oracle.jbo.domain.Number severity = (oracle.jbo.domain.Number) rRow.getAttribute("Severity");
        final Integer iseverity = severity != null ? new Integer(severity.intValue()) : null;
        final oracle.jbo.domain.Number version = (oracle.jbo.domain.Number) rRow.getAttribute("Version");
        final Integer iversion = version != null ? new Integer(version.intValue()) : null;
        final oracle.jbo.domain.Number LifecycleState = (oracle.jbo.domain.Number) rRow.getAttribute("LifecycleState");
        final String targetType = (String) rRow.getAttribute("TargetType");
        final String referenceUrl = (String) rRow.getAttribute("ReferenceUrl");
        final String ruleIname = (String) rRow.getAttribute("RuleIname");
        final String description = (String) rRow.getAttribute("Description");
        final String rationale = (String) rRow.getAttribute("Rationale");
        final String fixtext = (String) rRow.getAttribute("Fixtext");
        final String warning = (String) rRow.getAttribute("Warning");
        // The author is the signed-in user from the execution context, not a value on the row.
        final String author = EMExecutionContext.getExecutionContext().getEMUser();
        final String currentUser = EMExecutionContext.getExecutionContext().getEMUser();
        final String lastUpdatedBy = (String) rRow.getAttribute("LastUpdatedBy");
        final oracle.jbo.domain.Number isDeleted = (oracle.jbo.domain.Number) rRow.getAttribute("IsDeleted");
        final oracle.jbo.domain.Number editVersion = (oracle.jbo.domain.Number) rRow.getAttribute("EditVersion");
        final oracle.jbo.domain.Number criticalEditVersion = (oracle.jbo.domain.Number) rRow.getAttribute("CriticalEditVersion");
        final oracle.jbo.domain.Number evalAlways = (oracle.jbo.domain.Number) rRow.getAttribute("EvalAlways");
        final String ruleDnamenlsid = (String) rRow.getAttribute("RuleDnameNlsid");
        final String descriptionnlsid = (String) rRow.getAttribute("DescriptionNlsid");
        final String rationalenlsid = (String) rRow.getAttribute("RationaleNlsid");
        final String fixtextnlsid = (String) rRow.getAttribute("FixtextNlsid");
        final String warningnlsid = (String) rRow.getAttribute("WarningNlsid");
        final String messagenlsid = (String) rRow.getAttribute("MessageNlsid");
        final String clearMessagenlsid = (String) rRow.getAttribute("ClearMessageNlsid");
        final oracle.jbo.domain.Number isSystem = (oracle.jbo.domain.Number) rRow.getAttribute("IsSystem");
        StringBuffer keywordsBuf = null;

        // get current row's rule entity
        Key pkey = RuleEOImpl.createPrimaryKey(copyruleGuid);
        final EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        // The rule entity supplies the violation-context rows and the GUID used to select
        // keywords.
        final RuleEOImpl ruleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), pkey);

        //// pre create process start
        // get ccc rule entity and vo
        pkey = CCCRuleEOImpl.createPrimaryKey(checkGuid);
        final EntityDefImpl cccruleDef = CCCRuleEOImpl.getDefinitionObject();
        // The CCC entity is found by the row's CheckGuid and supplies observation type and entity
        // option rows through its associations.
        final CCCRuleEOImpl cccruleEO = (CCCRuleEOImpl) cccruleDef.findByPrimaryKey(getDBTransaction(), pkey);
        CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();

        // CCC settings such as entity type, connector, observation grouping limits and timers come
        // from the current row of CCCRuleVO1.
        final Row cccrRow = cccRuleVO.getCurrentRow();
        final Raw cccrGuid = (Raw) cccrRow.getAttribute("RuleGuid");
        final String ruleEtypeIname = (String) cccrRow.getAttribute("RuleEtypeIname");
        final String ruleTargetType = (String) cccrRow.getAttribute("RuleTargetType");
        final oracle.jbo.domain.Number ruleCmintgIsAutorec = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgIsAutorec");
        final Integer iruleCmintgIsAutorec = ruleCmintgIsAutorec != null ? new Integer(ruleCmintgIsAutorec.intValue()) : null;
        final Raw ruleCmintgConnectorGuid = (Raw) cccrRow.getAttribute("RuleCmintgConnectorGuid");
        final oracle.jbo.domain.Number ruleCmintgDoUpdateReq = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgDoUpdateReq");
        final Integer iruleCmintgDoUpdateReq = ruleCmintgDoUpdateReq != null ? new Integer(ruleCmintgDoUpdateReq.intValue()) : null;
        final oracle.jbo.domain.Number ruleSendInfoEvent = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleSendInfoEvent");
        final Integer iruleSendInfoEvent = ruleSendInfoEvent != null ? new Integer(ruleSendInfoEvent.intValue()) : null;
        final oracle.jbo.domain.Number ruleObsgroupIdleTimeout = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupIdleTimeout");
        final Integer iruleObsgroupIdleTimeout = ruleObsgroupIdleTimeout != null ? new Integer(ruleObsgroupIdleTimeout.intValue()) : null;
        final oracle.jbo.domain.Number ruleObsgroupMaxAge = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxAge");
        final Integer iruleObsgroupMaxAge = ruleObsgroupMaxAge != null ? new Integer(ruleObsgroupMaxAge.intValue()) : null;
        final oracle.jbo.domain.Number ruleObsgroupMaxObs = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxObs");
        final Integer iruleObsgroupMaxObs = ruleObsgroupMaxObs != null ? new Integer(ruleObsgroupMaxObs.intValue()) : null;
        final oracle.jbo.domain.Number ruleEmergExpireTimeout = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleEmergExpireTimeout");
        final Integer iruleEmergExpireTimeout = ruleEmergExpireTimeout != null ? new Integer(ruleEmergExpireTimeout.intValue()) : null;
        final oracle.jbo.domain.Number ruleDefaultBlankEndTime = (oracle.jbo.domain.Number) cccrRow.getAttribute("RuleDefaultBlankEndTime");
        final Integer iruleDefaultBlankEndTime = ruleDefaultBlankEndTime != null ? new Integer(ruleDefaultBlankEndTime.intValue()) : null;
        final String defaultAudStat = (String) cccrRow.getAttribute("RuleDefaultAudstatIname");

        RuleFacetsSelectedVOImpl ruleFacetsVO = getRuleFacetsSelectedVO1();
        RuleFiltersSelectedVOImpl ruleFiltersVO = getRuleFiltersSelectedVO1();
        {
            // build facet reference array
            final List<Object> objArr = new ArrayList<Object>();
            // One list feeds both loops: facets are added first, then filters, and facetRef is
            // rebuilt after the filter loop so it holds both. With two facets and one filter the
            // array has three entries, the filter last.
            idx = 0;
            RowSetIterator rfacetRI = ruleFacetsVO.createRowSetIterator(null);
            if (rfacetRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET", conn);
                while (rfacetRI.hasNext()) {
                    final Row facet = rfacetRI.next();
                    final oracle.jbo.domain.Number rulefFacetId = (oracle.jbo.domain.Number) facet.getAttribute("RulefFacetId");
                    final oracle.jbo.domain.Number rulefIsFilter = (oracle.jbo.domain.Number) facet.getAttribute("RulefIsFilter");
                    final oracle.jbo.domain.Number rulefIsInverted = (oracle.jbo.domain.Number) facet.getAttribute("RulefIsInverted");
                    state = 1;

                    // Field order must match the GC$CCC_RULE_FACET database type: facet id,
                    // is-filter, is-inverted, state.
                    objArr.add(new STRUCT(structDesc, conn,
                                          new Object[]
                                          { rulefFacetId,
                                            new Integer(rulefIsFilter.intValue()),
                                            new Integer(rulefIsInverted.intValue()),
                                            new Integer(state)
                                          }));
                }
                facetRef = new ARRAY(arrayDesc, conn, objArr.toArray());
            }
            rfacetRI.closeRowSetIterator();

            // build filter reference array (appended to the facet entries)
            RowSetIterator rfilterRI = ruleFiltersVO.createRowSetIterator(null);
            if (rfilterRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_FACET", conn);
                while (rfilterRI.hasNext()) {
                    final Row filter = rfilterRI.next();
                    final oracle.jbo.domain.Number rulefFacetId = (oracle.jbo.domain.Number) filter.getAttribute("RulefFacetId");
                    final oracle.jbo.domain.Number rulefIsFilter = (oracle.jbo.domain.Number) filter.getAttribute("RulefIsFilter");
                    final oracle.jbo.domain.Number rulefIsInverted = (oracle.jbo.domain.Number) filter.getAttribute("RulefIsInverted");
                    state = 1;

                    objArr.add(new STRUCT(structDesc, conn,
                                          new Object[]
                                          { rulefFacetId,
                                            new Integer(rulefIsFilter.intValue()),
                                            new Integer(rulefIsInverted.intValue()),
                                            new Integer(state)
                                          }));
                }
                facetRef = new ARRAY(arrayDesc, conn, objArr.toArray());
            }
            rfilterRI.closeRowSetIterator();
        }

        // get current row's ccc_rule_obs_type_def
        getCCCRuleObservationVO1(); // initialize the VO
        {
            idx = 0;
            // Observation types are read through the CCC entity's association rather than from the
            // view object; each becomes an (observation type name, state) struct.
            RowIterator obsRI = cccruleEO.getCCCRuleObservation();
            if (obsRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_OBS_TYPE_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_OBS_TYPE", conn);
                final List<Object> obj2 = new ArrayList<Object>();
                while (obsRI.hasNext()) {
                    final Row obs = obsRI.next();
                    final String obstypeIname = (String) obs.getAttribute("RomObstypeIname");
                    state = 1;
                    obj2.add(new STRUCT(structDesc, conn,
                                        new Object[]
                                        { obstypeIname,
                                          new Integer(state)
                                        }));
                }
                obsTypeRef = new ARRAY(arrayDesc, conn, obj2.toArray());
            }
        }

        // get current row's ccc_rule_entity_opt_val
        getCCCRuleEntityOptValVO1(); // initialize the VO
        {
            idx = 0;
            RowIterator obsparamRI = cccruleEO.getCCCRuleEntityOptVal();
            if (obsparamRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CCC_RULE_ETYPE_OPT_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$CCC_RULE_ETYPE_OPT", conn);
                final List<Object> obj3 = new ArrayList<Object>();
                while (obsparamRI.hasNext()) {
                    final Row obsparam = obsparamRI.next();
                    // Entity options become (option id, value, state) structs in
                    // GC$CCC_RULE_ETYPE_OPT order.
                    final oracle.jbo.domain.Number etoId = (oracle.jbo.domain.Number) obsparam.getAttribute("RetoEtoId");
                    final String etoValue = (String) obsparam.getAttribute("RetoParamValue");
                    state = 1;
                    obj3.add(new STRUCT(structDesc, conn,
                                        new Object[]
                                        { etoId,
                                          etoValue,
                                          new Integer(state)
                                        }));
                }
                entityOption = new ARRAY(arrayDesc, conn, obj3.toArray());
            }
        }

        // Get current row's rule_keyword_map_vo
        idx = 0;
        final RuleKeywordMapVOImpl ruleKeyVO = getRuleKeywordMap1();
        // Keywords are selected by the rule entity's GUID through the named view criteria; this
        // leaves that criteria applied on the keyword view object.
        ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.setruleGuid(ruleEO.getRuleGuid());
        ruleKeyVO.executeQuery();
        final RowSetIterator kwRI = ruleKeyVO.getRowSetIterator();
        if (kwRI != null) {
            keywordsBuf = new StringBuffer();
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                    "GC$COMPLIANCE_KEYWORD_ARRAY", conn);
            final List<Object> obj4 = new ArrayList<Object>();
            while (kwRI.hasNext()) {
                final Row kword = kwRI.next();
                final String kwName = (String) kword.getAttribute("KeywordName");
                obj4.add(kwName);
                // The first name starts the buffer and later ones follow ", ", so keywords A and B
                // give "A, B" for the audit record, while the ARRAY holds the names as separate
                // elements.
                if (idx == 0) {
                    keywordsBuf.append(kwName);
                } else {
                    keywordsBuf.append(", ").append(kwName);
                }
                idx++;
            }
            keywords = new ARRAY(arrayDesc, conn, obj4.toArray());
        }

        // Get current row's rule_violctxt_def_vo
        getRuleViolCtxtDefVO1(); // initialize the VO
        {
            final RowIterator rviolctxRI = ruleEO.getRuleViolCtxtDef();
            if (rviolctxRI != null) {
                final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$RULE_VIOL_CTXT_DEF_ARRAY", conn);
                final StructDescriptor structDesc = StructDescriptor.createDescriptor(
                        "GC$RULE_VIOL_CTXT_DEF", conn);
                final List<Object> obj5 = new ArrayList<Object>();
                // Range size 15 caps the packed violation-context columns at the rows of the first
                // range of 15; those rows are sorted with CCCRuleViolCtxComparator before packing.
                rviolctxRI.setRangeSize(15);
                Row[] violCtxArray = rviolctxRI.getAllRowsInRange();
                Arrays.sort(violCtxArray, new CCCRuleViolCtxComparator());
                for (int violIdx = 0; violIdx < violCtxArray.length; violIdx++) {
                    final Row viol = violCtxArray[violIdx];
                    final String columnDname = (String) viol.getAttribute("ColumnDname");
                    String columnIname = (String) viol.getAttribute("ColumnIname");
                    // A column with no internal name uses its display name as the internal name.
                    if (columnIname == null) {
                        columnIname = columnDname;
                    }
                    final String columnDnameNlsid = (String) viol.getAttribute("ColumnDnameNlsid");
                    final oracle.jbo.domain.Number columnType = (oracle.jbo.domain.Number) viol.getAttribute("ColumnType");
                    final oracle.jbo.domain.Number columnPosition = (oracle.jbo.domain.Number) viol.getAttribute("ColumnPosition");
                    final oracle.jbo.domain.Number isKey =(oracle.jbo.domain.Number) viol.getAttribute("IsKey");
                    final oracle.jbo.domain.Number isHidden = (oracle.jbo.domain.Number) viol.getAttribute("IsHidden");
                    final String linkTemplate = (String) viol.getAttribute("LinkTemplate");
                    final oracle.jbo.domain.Number linkEncode = (oracle.jbo.domain.Number) viol.getAttribute("LinkEncode");
                    final oracle.jbo.domain.Number isLinkEmPage = (oracle.jbo.domain.Number) viol.getAttribute("IsLinkEmPage");

                    // Field order must match GC$RULE_VIOL_CTXT_DEF; ColumnPosition is read but is
                    // not a struct field, so the array order comes from the sort above.
                    obj5.add(new STRUCT(structDesc, conn,
                                        new Object[]
                                        { columnIname,
                                          columnDname,
                                          columnDnameNlsid,
                                          columnType,
                                          isHidden,
                                          isKey,
                                          linkTemplate,
                                          linkEncode,
                                          isLinkEmPage
                                        }));
                }
                violCtx = new ARRAY(arrayDesc, conn, obj5.toArray());
            }
        }
        //// pre create process end

        // generate new rule guid
        final Raw cccRuleGuid = getGuid();
        // The CCC rule gets a newly generated GUID, separate from the wizard row's GUID, and the
        // internal name is chosen next.
        String ruleIName = null;
        // CREATE and CREATELIKE use the display name as internal name; any other operation appends
        // an underscore and the current milliseconds to the row's internal name, for example
        // "chk_1700000000000".
        if ("CREATE".equals(getRuleOperationType())
            || "CREATELIKE".equals(getRuleOperationType())) {
            ruleIName = ruleDname;
        } else {
            ruleIName = new StringBuffer().append(ruleIname).append("_").append(System.currentTimeMillis()).toString();
        }


        // Get current row's rule_tgt_prop_filter_vo

        final RuleTargetPropFilterVOImpl tpfVO = getRuleTargetPropFilterVO1();
        final RowSetIterator tpfRI = tpfVO.createRowSetIterator(null);

        Map<String, List> propNameValueMap = null;
        String propName = null;
        List<Row> propValueList = null;
        idx = 0;

        // Groups this rule's property filter rows by name, starting a new list whenever a row's
        // name differs from the previous kept row's. Rows os, os, platform give {os: 2 rows,
        // platform: 1 row}; a name that returns after another name replaces its earlier list in
        // the map, so rows are expected to arrive grouped by name.
        if (tpfRI != null) {
            propNameValueMap = new HashMap();
            while (tpfRI.hasNext()) {
                final Row tpf = tpfRI.next();
                final String propertyName  = (String) tpf.getAttribute("PropertyName");
                final String value  = (String) tpf.getAttribute("Value");
                final Raw rguid = (Raw) tpf.getAttribute("RuleGuid");
                final String strRguid = rguid.toString();
                // Only rows of the rule being created are kept, since the view object can hold
                // filter rows of other rules.
                if (copyruleGuid.equals(rguid)) {
                    if (idx == 0) {
                        propValueList = new ArrayList();
                        propName = (String) tpf.getAttribute("PropertyName");
                        propValueList.add(tpf);
                        propNameValueMap.put(propName, propValueList);
                    } else {
                        if (propName != null && propName.equals(propertyName)) {
                            propValueList.add(tpf);
                        } else {
                            propValueList = new ArrayList();
                            propName = (String) tpf.getAttribute("PropertyName");
                            propValueList.add(tpf);
                            propNameValueMap.put(propName, propValueList);
                        }
                    }
                    idx++;
                }
            }
        }

        tpfRI.closeRowSetIterator();

        if (propNameValueMap != null && (!propNameValueMap.isEmpty())) {
            int nameIdx = 0;
            int valueIdx = 0;
            //// CS_TARGET_PROP ARRAY
            Object[] tpfobj = new Object[propNameValueMap.keySet().size()];
            // Builds a nested array: one GC$CS_TARGET_PROP per property name, each holding a
            // GC$CS_TARGET_PROP_VAL_ARRAY of (value, value NLSID). targetProp stays null when the
            // rule has no property filters.
            final ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor(
                    "GC$CS_TARGET_PROP_ARRAY", conn);
            final StructDescriptor propStructDesc = StructDescriptor.createDescriptor(
                    "GC$CS_TARGET_PROP", conn);
            Iterator it = propNameValueMap.keySet().iterator();
            while (it.hasNext()) {
                final String thePropName = (String) it.next();
                List propValues = propNameValueMap.get(thePropName);

                //// CS_TARGET_PROP_VAL ARRAY
                Object[] valObj = new Object[propValues.size()];
                final ArrayDescriptor valArrayDesc = ArrayDescriptor.createDescriptor(
                        "GC$CS_TARGET_PROP_VAL_ARRAY", conn);
                final StructDescriptor varStructDesc = StructDescriptor.createDescriptor(
                        "GC$CS_TARGET_PROP_VAL", conn);

                Iterator itv = propValues.iterator();
                while (itv.hasNext()) {
                    final Row propRow = (Row) itv.next();
                    final String value = (String) propRow.getAttribute("Value");
                    final String valNlsid = (String) propRow.getAttribute("ValueNlsid");
                    valObj[valueIdx] = new STRUCT(varStructDesc, conn,
                                              new Object[]
                                              { value,
                                                valNlsid
                                              });
                    valueIdx++;
                }
                final ARRAY valueArr = new ARRAY(valArrayDesc, conn, valObj);

                // valueIdx restarts for each property because each name has its own value array.
                valueIdx = 0;

                tpfobj[nameIdx] = new STRUCT(propStructDesc, conn,
                                               new Object[]
                                               { thePropName,
                                                 valueArr
                                               });
                nameIdx++;
            }
            targetProp = new ARRAY(arrayDesc, conn, tpfobj);
        }

        // The CCC rule row is created first: the EM rule created next takes cccRuleGuid as its
        // last argument.
        CCCRuleOp.createCCCRule(conn, cccRuleGuid,                      //guid
                                ruleTargetType,                         //targetType
                                ruleEtypeIname,                         //entityType
                                ruleIName,                              //ruleName
                                iruleCmintgIsAutorec,                   //isAutoRecovery
                                ruleCmintgConnectorGuid,                //connectorGuid
                                iruleCmintgDoUpdateReq,                 //doUpdatereq
                                iruleObsgroupIdleTimeout,               //obsIdelTimeout
                                iruleObsgroupMaxAge,                    //obsMaxAge
                                iruleObsgroupMaxObs,                    //obsMaxObserv
                                iruleSendInfoEvent,                     //isSendInfoEvent
                                iruleEmergExpireTimeout,                //emergencyExpireTimer
                                iruleDefaultBlankEndTime,               //defaultBlankEndTime
                                defaultAudStat,                         //defaultAuditStatus
                                facetRef, obsTypeRef, entityOption);

        // LifecycleState and IsSystem are unboxed here, so both must be set on the rule row.
        CCCRuleOp.createEMRule(conn, targetType, ruleIName, ruleDname,
                ruleDnamenlsid, author, description,
                descriptionnlsid, rationale, rationalenlsid, warning,
                warningnlsid, iseverity,
                LifecycleState.intValue(), referenceUrl,
                message, messagenlsid, clearMessage, clearMessagenlsid, fixtext, fixtextnlsid,
                iversion, isSystem.intValue(), targetProp, keywords,
                violCtx, cccRuleGuid);

        // Audit create_ccc_rule, create_change_management_setting
        final String lifecycle = (String) rRow.getAttribute("LifeCyleStateUI");
        final String severityUI = (String) rRow.getAttribute("SeverityUI");
        final String targetTypeDisplay = (String) cccrRow.getAttribute(
                "TypeDisplayName");
        final String targetProperty = null;
        final String entityTypeDisplay = (String) cccrRow.getAttribute("EtypeDname");
        final String obsGrpMaxObs = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxObs")).stringValue();
        final String obsGrpMaxAge = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupMaxAge")).stringValue();
        final String obsGrpTimeout = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();

        // booleanValue and stringValue are called on these setting attributes, so each must be
        // non-null on the CCC row; only the connector GUID is checked for null.
        final boolean isAutoRec = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgIsAutorec")).booleanValue();
        String connectorGuid = null;
        if (cccrRow.getAttribute("RuleCmintgConnectorGuid") != null)
            connectorGuid = ((Raw) cccrRow.getAttribute("RuleCmintgConnectorGuid")).stringValue();
        final boolean doUpdateReq = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
        final String emegExpireTimeout = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleEmergExpireTimeout")).stringValue();
        final String blankEndTime = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleDefaultBlankEndTime")).stringValue();
        final boolean sendInfoEvent = ((oracle.jbo.domain.Number) cccrRow.getAttribute("RuleSendInfoEvent")).booleanValue();

        // Audit records are keyed by the EM rule GUID, looked up from the CCC rule GUID after both
        // creates.
        Raw emRuleGuid = CCCRuleOp.getEMRuleGuid(conn, cccRuleGuid);
        final CCCAuditManager auditManger = CCCAuditManager.getInstance();
        auditManger.auditCCCRule(conn, "create_ccc_rule", emRuleGuid.stringValue(),
                                 ruleDname, lifecycle, severityUI,
                                 targetTypeDisplay, targetProperty, entityTypeDisplay, description,
                                 keywordsBuf != null ? keywordsBuf.toString() : null,
                                 obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
        // The change-management audit shows the connector's name rather than its GUID, or null
        // when no connector is set.
        auditManger.auditCMSetting(conn, "create_change_management_setting", emRuleGuid.stringValue(),
                                   ruleDname, isAutoRec, connectorGuid!=null ? getConnectorNameByGuid(connectorGuid) : null,
                                   doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);
        String facetId = null;
        String facetName = null;
        // One include record follows per selected facet, per observation type and per filter, read
        // from the view objects rather than from the arrays packed above.
        RuleFacetsSelectedVOImpl selFacetsVO = getRuleFacetsSelectedVO1();
        RowSetIterator facetRIt = selFacetsVO.createRowSetIterator(null);
        if (facetRIt != null) {
            while (facetRIt.hasNext()) {
                final Row facetRow = facetRIt.next();
                facetId = ((oracle.jbo.domain.Number) facetRow.getAttribute("RulefFacetId")).stringValue();
                facetName = (String) facetRow.getAttribute("FacetDname");
                auditManger.auditMonitorFacet(conn, "include_monitoring_facet", emRuleGuid.stringValue(),
                                              ruleDname, facetId, facetName);
            }
        }
        facetRIt.closeRowSetIterator();

        String obsType = null;
        CCCRuleObservationVOImpl obsTypeVO = getCCCRuleObservationVO1();
        RowSetIterator obsTypeRIt = obsTypeVO.createRowSetIterator(null);
        if (obsTypeRIt != null) {
            while (obsTypeRIt.hasNext()) {
                final Row obsTypeRow = obsTypeRIt.next();
                obsType = (String) obsTypeRow.getAttribute("ObstypeDname");
                auditManger.auditAction2Monitor(conn, "include_action_to_monitor", emRuleGuid.stringValue(),
                                                ruleDname, obsType);
            }
        }
        obsTypeRIt.closeRowSetIterator();

        facetId = null;
        facetName = null;
        boolean isInverted = false;
        RuleFiltersSelectedVOImpl selFiltersVO = getRuleFiltersSelectedVO1();
        RowSetIterator filterRIt = selFiltersVO.createRowSetIterator(null);
        if (filterRIt != null) {
            while (filterRIt.hasNext()) {
                final Row filterRow = filterRIt.next();
                facetId = ((oracle.jbo.domain.Number) filterRow.getAttribute("RulefFacetId")).stringValue();
                facetName = (String) filterRow.getAttribute("FacetDname");
                isInverted = ((oracle.jbo.domain.Number) filterRow.getAttribute("RulefIsInverted")).booleanValue();
                auditManger.auditFilterFacet(conn, "include_filter_facet", emRuleGuid.stringValue(),
                                             ruleDname, facetId, facetName, isInverted);
            }
        }
        filterRIt.closeRowSetIterator();
        // Returns the CCC rule GUID; resetCCCRuleCreateLike maps it to the EM rule GUID.
        return cccRuleGuid;
    }





  /**
   * Prepares the manual rule wizard. CREATE inserts a blank type-5 rule row with target host,
   * severity 18 and lifecycle 1 and empties the keyword rows. CREATELIKE and EDITPRODRULE copy the
   * original rule into a new row with fresh rule and check GUIDs and copy its keywords to the new
   * GUID. EDIT and EDITDRAFTRULE only filter keywords to the given rule. The GUID parameters are
   * reassigned locally and never returned.
   */
  @Override
  public String initializeManualRuleWizard(String op, String createLikeName,
                                           Raw ruleGuid, Raw checkGuid,
                                           Raw originalRuleGuid,
                                           Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 5);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
  } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
      Object[] objrule = new Object[] { originalRuleGuid };
      Key ruleKey = null;
      try {
          // A Key over the original GUID finds the source rule entity; a failure building it is
          // rethrown as a system exception.
          ruleKey = new Key(objrule);
      } catch (Exception e) {
          s_log.warning("Exception ", e);
          throw ComplianceUtil.setSystemException(e);
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      // Copies every attribute with translated texts, then clears the NLSIDs so the new row stores
      // those texts literally.
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      copyRuleNlsidValues(attrList);
      ruleGuid = getGuid();
      checkGuid = getGuid();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", checkGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE")) {
          // The cast keeps only the low 32 bits of the milliseconds, so the suffix can be
          // negative: at 1700000000000 ms it is -807049216, giving "name_-807049216".
          int draftIdx = (int)System.currentTimeMillis();
          String ruleIname = createLikeName + "_" + draftIdx;
          attrList.setAttribute("RuleIname", ruleIname);
      } else {
          attrList.setAttribute("RuleIname", createLikeName);
      }
      Row rowLike = ruleVO.createAndInitRow(attrList);
      // ruleGuid is read back from the created row so the keyword copies use exactly the GUID the
      // row holds.
      ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      //Get all the keywords 
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      
      // Both names refer to the same view object instance, so keyword rows are read and inserted
      // on one view object: a named secondary iterator walks the original rule's keywords while
      // new rows with the new GUID are inserted.
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
      RuleKeywordMapVORowImpl ruleKeyRow;
      NameValuePairs nvp;
      Row newKey;
      while (rulekey.hasNext()) {
          ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
          nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid", ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

          newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
      
      // The criteria is removed and re-applied with the new GUID so the keyword table shows only
      // the copy's keywords.
      ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.executeQuery();
      
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      // Editing keeps the stored rule row; only the keyword list is filtered to the rule.
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
      
    }

    return "initializeManualRuleWizard";

  }

  /**
   * Same flow as initializeManualRuleWizard for drift rules: CREATE inserts rule type 7, and the
   * copy branches build the new row and keywords the same way.
   */
  @Override
  public String initializeConfigDriftRuleWizard(String op,
                                                String createLikeName,
                                                Raw ruleGuid, Raw checkGuid,
                                                Raw originalRuleGuid,
                                                Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 7);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
    } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
        Object[] objrule = new Object[] { originalRuleGuid };
        Key ruleKey = null;
        try {
            ruleKey = new Key(objrule);
        } catch (Exception e) {
            s_log.warning("Exception ", e);
            throw ComplianceUtil.setSystemException(e);
        }
        EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
        RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
        AttributeListImpl attrList = new AttributeListImpl();
        getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
        copyRuleNlsidValues(attrList);
        ruleGuid = getGuid();
        checkGuid = getGuid();
        attrList.setAttribute("RuleGuid", ruleGuid);
        attrList.setAttribute("CheckGuid", checkGuid);
        attrList.setAttribute("RuleDname", createLikeName);
        if (op.equals("EDITPRODRULE")) {
            // Same low-32-bit millisecond suffix as in the manual wizard, so it can be negative.
            int draftIdx = (int)System.currentTimeMillis();
            String ruleIname = createLikeName + "_" + draftIdx;
            attrList.setAttribute("RuleIname", ruleIname);
        } else {
            attrList.setAttribute("RuleIname", createLikeName);
        }
        Row rowLike = ruleVO.createAndInitRow(attrList);
        ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
        ruleVO.insertRow(rowLike);
        //Get all the keywords 
        RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
        ruleKeyVO.executeQuery();
        
        RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
        ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.setruleGuid(originalRuleGuid);
        ruleKeyVO.executeQuery();
        RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
        RuleKeywordMapVORowImpl ruleKeyRow;
        NameValuePairs nvp;
        Row newKey;
        while (rulekey.hasNext()) {
            ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
            nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", ruleGuid);
            nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

            newKey = ruleKeyinsertVO.createAndInitRow(nvp);
            ruleKeyinsertVO.insertRow(newKey);
        }
        rulekey.closeRowSetIterator();
        
        ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.executeQuery();
        
        ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyinsertVO.setruleGuid(ruleGuid);
        ruleKeyinsertVO.executeQuery();
    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }

    return "initializeConfigDriftRuleWizard";

  }


  /**
   * Same flow for configuration consistency rules, inserting rule type 8 on CREATE.
   */
  @Override
  public String initConfigConsistencyRuleWizard(String op, String createLikeName,
                                                Raw ruleGuid, Raw checkGuid,
                                                Raw originalRuleGuid,
                                                Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 8);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
    } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
        Object[] objrule = new Object[] { originalRuleGuid };
        Key ruleKey = null;
        try {
            ruleKey = new Key(objrule);
        } catch (Exception e) {
            s_log.warning("Exception ", e);
            throw ComplianceUtil.setSystemException(e);
        }
        EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
        RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
        RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
        AttributeListImpl attrList = new AttributeListImpl();
        getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
        copyRuleNlsidValues(attrList);
        ruleGuid = getGuid();
        checkGuid = getGuid();
        attrList.setAttribute("RuleGuid", ruleGuid);
        attrList.setAttribute("CheckGuid", checkGuid);
        attrList.setAttribute("RuleDname", createLikeName);
        if (op.equals("EDITPRODRULE")) {
            int draftIdx = (int)System.currentTimeMillis();
            String ruleIname = createLikeName + "_" + draftIdx;
            attrList.setAttribute("RuleIname", ruleIname);
        } else {
            attrList.setAttribute("RuleIname", createLikeName);
        }
        Row rowLike = ruleVO.createAndInitRow(attrList);
        ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
        ruleVO.insertRow(rowLike);
        //Get all the keywords 
        RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
        ruleKeyVO.executeQuery();
        
        RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
        ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.setruleGuid(originalRuleGuid);
        ruleKeyVO.executeQuery();
        RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
        RuleKeywordMapVORowImpl ruleKeyRow;
        NameValuePairs nvp;
        Row newKey;
        while (rulekey.hasNext()) {
            ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
            nvp = new NameValuePairs();
            nvp.setAttribute("RuleGuid", ruleGuid);
            nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

            newKey = ruleKeyinsertVO.createAndInitRow(nvp);
            ruleKeyinsertVO.insertRow(newKey);
        }
        rulekey.closeRowSetIterator();
        
        ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyVO.executeQuery();
        
        ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
        ruleKeyinsertVO.setruleGuid(ruleGuid);
        ruleKeyinsertVO.executeQuery();

    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }

    return "initConfigConsistencyRuleWizard";

  }

  /**
   * Same flow for repository rules, rule type 1. When isPatchRule is set, a new row is marked
   * IsPatchRule 1 with target type oracle_emd. CREATELIKE also takes the target type from
   * createLikeTarget, while EDITPRODRULE keeps the original's target type.
   */
  @Override
  public String initializeRepositoryWizard(String op, String createLikeName,
                                           String createLikeTarget,
                                           Raw ruleGuid, Raw checkGuid,
                                           Raw originalRuleGuid,
                                           Raw originalCheckGuid) {
    if (op.equals("CREATE")) {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 1);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new Number(18));
      row.setAttribute("LifecycleState", new Number(1));
      // isPatchRule has to be set before this call; resetMembers clears it after each commit or
      // rollback.
      if(isPatchRule){
          row.setAttribute("IsPatchRule", new Number(1));
          row.setAttribute("TargetType", "oracle_emd");
      }
      rule.insertRow(row);
      //Start with an empty keyword row set
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");
  } else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE")) {
      Object[] objrule = new Object[] { originalRuleGuid };
      Key ruleKey = null;
      try {
          ruleKey = new Key(objrule);
      } catch (Exception e) {
          s_log.warning("Exception ", e);
          throw ComplianceUtil.setSystemException(e);
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl)ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      copyRuleNlsidValues(attrList);
      ruleGuid = getGuid();
      checkGuid = getGuid();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", checkGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE")) {
          int draftIdx = (int)System.currentTimeMillis();
          String ruleIname = createLikeName + "_" + draftIdx;
          attrList.setAttribute("RuleIname", ruleIname);
      } else {
          attrList.setAttribute("RuleIname", createLikeName);
          attrList.setAttribute("TargetType", createLikeTarget);
      }
      // Clearing again after the target type is set keeps the NLSIDs null whichever branch ran.
      copyRuleNlsidValues(attrList);
      Row rowLike = ruleVO.createAndInitRow(attrList);
      ruleGuid = (Raw)rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      //Get all the keywords 
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
      RuleKeywordMapVORowImpl ruleKeyRow;
      NameValuePairs nvp;
      Row newKey;
      while (rulekey.hasNext()) {
          ruleKeyRow = (RuleKeywordMapVORowImpl)rulekey.next();
          nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid", ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());

          newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
      
      ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.executeQuery();
      
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
    } else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE")) {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }
    
    return "initializeRepositoryWizard";

  }





  /**
   * Same flow for rule type 2 with target weblogic_domain. A connection is fetched first and a
   * failure there aborts the wizard; CREATE here does not set the rule operation type, unlike the
   * other rule wizards.
   */
  @Override
  public String initializeAgentWizard(String op, String createLikeName, Raw ruleGuid,
                                      Raw checkGuid, Raw originalRuleGuid, Raw originalCheckGuid)
  {
    PreparedStatement st = null;

    Connection conn = null;
    try
    {
      st = getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
    }
    catch (SQLException sqlEx)
    {
      s_log.warning("SQL Exception ", sqlEx);
      throw (ComplianceUtil.setSQLException(sqlEx));

    }
    finally
    {
      JDBCUtil.close(st);
    }

    if (op.equals("CREATE"))
    {
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("TargetType", "weblogic_domain");
      row.setAttribute("Severity", new oracle.jbo.domain.Number(18));
      row.setAttribute("LifecycleState", new oracle.jbo.domain.Number(1));
      row.setAttribute("RuleType", 2);
      rule.insertRow(row);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();

    }
    else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE"))
    {
      Object[] objrule = new Object[]
      { originalRuleGuid };
      Key ruleKey = null;
      try
      {
        ruleKey = new Key(objrule);
      }
      catch (Exception e)
      {
        s_log.warning("Exception ", e);
        throw (ComplianceUtil.setSystemException(e));
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);

      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();
      AttributeListImpl attrList = new AttributeListImpl();
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      ruleGuid = getGuid();
      checkGuid = getGuid();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", checkGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE"))
      {
        int draftIdx = (int) System.currentTimeMillis();
        String ruleIname= createLikeName + "_" + draftIdx;
        attrList.setAttribute("RuleIname",ruleIname);
      }
      else
        attrList.setAttribute("RuleIname",createLikeName);
      copyRuleNlsidValues(attrList);
      Row rowLike = ruleVO.createAndInitRow(attrList);
      ruleGuid = (Raw) rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
 	  while (rulekey.hasNext())
      {
          RuleKeywordMapVORowImpl ruleKeyRow = (RuleKeywordMapVORowImpl) rulekey.next();
          NameValuePairs nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid",ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());
          Row newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
	  ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
	  ruleKeyVO.executeQuery();
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
      
    }
    else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE"))
    {
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();

    }

    return "initializeAgentWizard";

  }

  /**
   * Wizard for agent-side rules (type 4), whose check GUID is the rule GUID itself. CREATE
   * generates the GUID up front and publishes ruleType, ruleGuid, checkGuid, originalRuleGuid and
   * targetType in the page flow scope for the later steps. The copy and edit branches publish
   * checkGuid and store a GUID string in the checkGuid field. Returns "continue_step01" in every
   * case.
   */
  @Override
  public String initializeAgentSideRuleWizard(String op, String createLikeName, Raw ruleGuid,
                                              Raw checkGuid, Raw originalRuleGuid, Raw originalCheckGuid)
  {

    if (op.equals("CREATE"))
    {
      ruleGuid = getGuid();
      checkGuid = ruleGuid;
      RuleLibraryVOImpl rule = this.getRuleLibraryVO1();
      Row row = rule.createRow();
      row.setAttribute("RuleType", 4);
      row.setAttribute("TargetType", "host");
      row.setAttribute("Severity", new oracle.jbo.domain.Number(18));
      row.setAttribute("LifecycleState", new oracle.jbo.domain.Number(1));
      row.setAttribute("RuleGuid", ruleGuid);
      row.setAttribute("CheckGuid", checkGuid);
      rule.insertRow(row);
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      pfs.put("ruleType", 4);
      pfs.put("ruleGuid", ruleGuid);
      pfs.put("checkGuid", checkGuid);
      pfs.put("originalRuleGuid", ruleGuid);
      pfs.put("targetType", "host");
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeEmptyRowSet();
      setRuleOperationType("CREATE");

    }
    else if (op.equals("CREATELIKE") || op.equals("EDITPRODRULE"))
    {
      Object[] objrule = new Object[]
      { originalRuleGuid };
      Key ruleKey = null;
      try
      {
        ruleKey = new Key(objrule);
      }
      catch (Exception e)
      {
        s_log.warning("Exception ", e);
        throw (ComplianceUtil.setSystemException(e));
      }
      EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
      RuleEOImpl ruleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), ruleKey);
      RuleLibraryVOImpl ruleVO = this.getRuleLibraryVO1();

      AttributeListImpl attrList = new AttributeListImpl();
      getTranslatedRuleCreateLikeAttributes(ruleEO, attrList, op);
      copyRuleNlsidValues(attrList);
      
      ruleGuid = getGuid();
      // this.checkGuid is the module field, not the parameter; it takes the new rule GUID's
      // string.
      this.checkGuid = ruleGuid.toString();
      attrList.setAttribute("RuleGuid", ruleGuid);
      attrList.setAttribute("CheckGuid", ruleGuid);
      attrList.setAttribute("RuleDname", createLikeName);
      if (op.equals("EDITPRODRULE"))
      {
        int draftIdx = (int) System.currentTimeMillis();
        String ruleIname= createLikeName + "_" + draftIdx;
        attrList.setAttribute("RuleIname",ruleIname);
      }
      else
        attrList.setAttribute("RuleIname",createLikeName);
      copyRuleNlsidValues(attrList);
      Row rowLike = ruleVO.createAndInitRow(attrList);
      ruleGuid = (Raw) rowLike.getAttribute("RuleGuid");
      ruleVO.insertRow(rowLike);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.executeQuery();
      RuleKeywordMapVOImpl ruleKeyinsertVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(originalRuleGuid);
      ruleKeyVO.executeQuery();
      RowSetIterator rulekey = ruleKeyVO.createRowSetIterator("first");
 	  while (rulekey.hasNext())
      {
      	  RuleKeywordMapVORowImpl ruleKeyRow = (RuleKeywordMapVORowImpl) rulekey.next();
          NameValuePairs nvp = new NameValuePairs();
          nvp.setAttribute("RuleGuid",ruleGuid);
          nvp.setAttribute("KeywordName", ruleKeyRow.getKeywordName());
          Row newKey = ruleKeyinsertVO.createAndInitRow(nvp);
          ruleKeyinsertVO.insertRow(newKey);
      }
      rulekey.closeRowSetIterator();
	  ruleKeyVO.removeApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
	  ruleKeyVO.executeQuery();
      ruleKeyinsertVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyinsertVO.setruleGuid(ruleGuid);
      ruleKeyinsertVO.executeQuery();
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      // The copy's check GUID is its rule GUID, so the rule GUID is what goes into the scope.
      pfs.put("checkGuid", ruleGuid);
    }
    else if (op.equals("EDIT") || op.equals("EDITDRAFTRULE"))
    {
      this.checkGuid = checkGuid.toString();
      Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
      // For edits the scope receives the rule GUID as checkGuid, while the module field takes the
      // passed check GUID.
      pfs.put("checkGuid", ruleGuid);
      RuleKeywordMapVOImpl ruleKeyVO = this.getRuleKeywordMap1();
      ruleKeyVO.setApplyViewCriteriaName("RuleKeywordMapVOGuidCriteria");
      ruleKeyVO.setruleGuid(ruleGuid);
      ruleKeyVO.executeQuery();
    }
    return "continue_step01";
  }
  /**
   * Nothing is copied: the seven rule NLSID attributes are set to null so the new row keeps the
   * literal texts placed in the list before.
   */
  private void copyRuleNlsidValues(AttributeListImpl attr) 
    {
        attr.setAttribute("RuleDnameNlsid", null);
        attr.setAttribute("DescriptionNlsid", null);
        attr.setAttribute("RationaleNlsid", null);
        attr.setAttribute("FixtextNlsid", null);
        attr.setAttribute("WarningNlsid", null);
        attr.setAttribute("MessageNlsid", null);
        attr.setAttribute("ClearMessageNlsid", null);
    }




    /**
     * Prepares the compliance standard wizard and records csGuid with CREATE or EDIT for
     * beforeCommit. CREATE inserts the standard row and its root hierarchy row; CREATELIKE copies
     * the original's translated texts, keywords, target property filters, hierarchy and CCS
     * mappings onto a new GUID; EDIT only points the detail, hierarchy and keyword view objects at
     * csGuid. SQL failures are rethrown through ComplianceUtil.
     */
    @Override
    public String initializeCSWizard(String op, String CSname, String CSauthor, String CStargetType,
                                     Raw csGuid, Raw originalCsGuid, String originalTargetType, String csType)
    {
        PreparedStatement st = null;
        Connection conn = null;
        Raw zeroGuid=null;
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            // This fixed zero GUID is written as the ParentGuid of each new root hierarchy row and
            // bound as zeroGuid in the hierarchy queries.
            zeroGuid = new Raw("00000000000000000000000000000000");
            if(op.equals("CREATE")){
                MgmtCsConfigStandardLibraryVOImpl csvo = getMgmtCsConfigStandardLibraryVO1();
                // The PL/SQL GUID call is given version "1", matching the Version attribute set
                // below.
                Raw r = createCSGuid(CSname, CSauthor,"1");//name,author,version
                Row row =null;
                String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                NameValuePairs nvp = new NameValuePairs();
                nvp.setAttribute("CsGuid", r);
                nvp.setAttribute("TargetType", CStargetType);
                nvp.setAttribute("Author", CSauthor);
                nvp.setAttribute("CsDname", CSname);
                nvp.setAttribute("CsIname", CSname);
                nvp.setAttribute("Owner", emUser);
                nvp.setAttribute("Version", 1);
                nvp.setAttribute("LifecycleStatus", 1);
                // csType arrives as a decimal string; Integer.parseInt throws
                // NumberFormatException for anything else.
                nvp.setAttribute("CsType",new oracle.jbo.domain.Number(Integer.parseInt(csType)));
                nvp.setAttribute("EditVersion", 1);
                // Both edit counters start at 1 for a new standard; lockStandard later binds
                // EditVersion.
                nvp.setAttribute("CriticalEditVersion", 1);
                row = csvo.createAndInitRow(nvp);
                csvo.insertRow(row);
                // Root hierarchy row: the standard is child type 1 at position 1 under the zero
                // parent, with parent type 0.
                MgmtCsHierarchyVOImpl csHierarchyvo = getMgmtCsHierarchyVO1();
                nvp = new NameValuePairs();
                nvp.setAttribute("ChildGuid", r);
                nvp.setAttribute("ParentGuid", zeroGuid);
                nvp.setAttribute("ChildPosition",1);
                nvp.setAttribute("ParentType",0);
                nvp.setAttribute("ChildType",1);
                nvp.setAttribute("NodeLabel",CSname);
                nvp.setAttribute("TargetType",CStargetType);
                row = csHierarchyvo.createAndInitRow(nvp);
                csHierarchyvo.insertRow(row);
                MgmtCsConfigStandardDetailVOImpl csvofinal = getMgmtCsConfigStandardDetailVO1();
                csvofinal.setcsGuid(r);
                csvofinal.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
                csvofinal.executeQuery();
                setCsGuid(r.toString());
                setCsOperationType("CREATE");
                CsKeywordMapVOImpl csKeyVO = getCsKeywordMap1();
                csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.setcsGuid(r);
                csKeyVO.executeQuery();
            }else if(op.equals("CREATELIKE")){
                MgmtCsHierarchyVOImpl csHierarchyvo2 = getMgmtCsHierarchyVO2();
                // The second hierarchy instance's query text is only read here for the info log.
                String finalQueryTest =csHierarchyvo2.getQuery();
                s_log.info("FINAL TEST "+finalQueryTest);
                Key csKey = MgmtCsConfigStandardEOImpl.createPrimaryKey(originalCsGuid);
                EntityDefImpl csDef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
                MgmtCsConfigStandardEOImpl csEO = (MgmtCsConfigStandardEOImpl)csDef.findByPrimaryKey(getDBTransaction(), csKey);
                MgmtCsConfigStandardLibraryVOImpl csvo = getMgmtCsConfigStandardLibraryVO1();
                Row row = null;
                AttributeListImpl attrList = new AttributeListImpl();
                String[] attrNames = csEO.getAttributeNames();
                // Carry over translated display values from the original standard
                getTranslatedAttributesForCsOrCsgCreateLike(csEO, attrList);
                Raw r = createCSGuid(CSname, CSauthor,"1");//name,author,version
                String emUser = EMExecutionContext.getExecutionContext().getEMUser();
                attrList.setAttribute("CsGuid", r);
                attrList.setAttribute("TargetType", CStargetType);
                attrList.setAttribute("Author", CSauthor);
                attrList.setAttribute("Owner", emUser);
                attrList.setAttribute("CsDname", CSname);
                attrList.setAttribute("CsIname", CSname);
                attrList.setAttribute("Version", 1);
                attrList.setAttribute("IsSystem",new oracle.jbo.domain.Number(0));
                // Translated texts are already in attrList, so the copy's NLSIDs are cleared and
                // AutoEnable is set to 0.
                attrList.setAttribute("CsDnameNlsid",null);
                attrList.setAttribute("DescriptionNlsid",null);
                attrList.setAttribute("FrontMatterNlsid",null);
                attrList.setAttribute("RearMatterNlsid",null);
                attrList.setAttribute("NoticeNlsid",null);
                attrList.setAttribute("AutoEnable",0);

                row = csvo.createAndInitRow(attrList);
                csvo.insertRow(row);
                // Keyword copy: the read and insert names are one view object, as in the rule
                // wizards; after inserting, the criteria is pointed at the new GUID so only the
                // copy's keywords show.
                CsKeywordMapVOImpl csKeyVO = getCsKeywordMap1();
                csKeyVO.executeQuery();
                CsKeywordMapVOImpl csKeyinsertVO = getCsKeywordMap1();
                csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.setcsGuid(originalCsGuid);
                csKeyVO.executeQuery();
                RowSetIterator cskey = csKeyVO.createRowSetIterator("first");
                while(cskey.hasNext()){
                    CsKeywordMapVORowImpl csKeyRow = (CsKeywordMapVORowImpl)cskey.next();
                    NameValuePairs nvp = new NameValuePairs();
                    nvp.setAttribute("CsGuid", r);
                    nvp.setAttribute("KeywordName", csKeyRow.getKeywordName());
                    Row newKey = csKeyinsertVO.createAndInitRow(nvp);
                    csKeyinsertVO.insertRow(newKey);
                }
                cskey.closeRowSetIterator();
                csKeyVO.removeApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.executeQuery();//To refresh rowset.
                csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                csKeyVO.setcsGuid(r);
                csKeyVO.executeQuery();
                //Copy Target property filter rules if present
                CsTargetPropFilterVOImpl csTargetPropVO = getCsTargetPropFilterVO1();
                // The second filter instance reads the original's rows, so inserts into the first
                // instance do not disturb that iteration.
                CsTargetPropFilterVOImpl tpf = getCsTargetPropFilterVO2();
                tpf.setcsGuid(originalCsGuid);
                tpf.setApplyViewCriteriaName("CsTargetPropFilterVOCriteriaCsGuid");
                tpf.executeQuery();
                RowSetIterator tpfRowIterator = tpf.createRowSetIterator("firsttpf");
                while (tpfRowIterator.hasNext()) {
                    CsTargetPropFilterVORowImpl t = (CsTargetPropFilterVORowImpl) tpfRowIterator.next();
                    attrList = new AttributeListImpl();
                    attrNames = t.getAttributeNames();
                    for (String attrName : attrNames) {
                        attrList.setAttribute(attrName, t.getAttribute(attrName));
                    }
                    
                    // Each copied filter row keeps every attribute of the original except
                    // TargetType and CsGuid, which point at the new standard.
                    attrList.setAttribute("TargetType", CStargetType);
                    attrList.setAttribute("CsGuid", r);
                    
                    ResourceBundle complianceRscBundle =
                        ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg", 
                                                 getSession().getLocale());
                    // nlsValue is looked up only to log a missing key; the stored Value and
                    // ValueNlsid are the original's.
                    String nlsValue=null;
                    if(t.getValueNlsid()!=null){
                        try{
                        nlsValue = complianceRscBundle.getString(t.getValueNlsid());
                        }catch(MissingResourceException e){
                            s_log.severe("MissingResourceException for NLSID : "+t.getValueNlsid());
                        }
                    }
                    
                    if(t.getValue()!=null)
                        attrList.setAttribute("Value", t.getValue());
                    
                    if(t.getValueNlsid()!=null)
                         attrList.setAttribute("ValueNlsid", t.getValueNlsid());
                                        
                    Row targetPropRow =csTargetPropVO.createAndInitRow(attrList);
                    csTargetPropVO.insertRow(targetPropRow);
                }  
                tpfRowIterator.closeRowSetIterator();
                MgmtCsHierarchyVOImpl csHierarchyvo = getMgmtCsHierarchyVO1();
                NameValuePairs nvp = new NameValuePairs();
                nvp = new NameValuePairs();
                nvp.setAttribute("ChildGuid", r);
                nvp.setAttribute("ParentGuid", zeroGuid);
                nvp.setAttribute("ChildPosition",1);
                nvp.setAttribute("ParentType",0);
                nvp.setAttribute("ChildType",1);
                nvp.setAttribute("NodeLabel",CSname);
                nvp.setAttribute("TargetType",CStargetType);
                row = csHierarchyvo.createAndInitRow(nvp);
                // The copy's root hierarchy row is inserted before the PL/SQL tree copy, with the
                // same values as a plain CREATE.
                csHierarchyvo.insertRow(row);

                setCsGuid(r.toString());
                // targetType is recorded only on this path, for use by later agent-side
                // post-updates.
                setTargetType(CStargetType);
                setCsOperationType("CREATE");
                // A different target type needs a deep copy that retargets the tree
                if(!CStargetType.equalsIgnoreCase(originalTargetType)){
                        // deepcopy_compliance_standard receives old GUID, new GUID, the new target
                        // type and the author; a copy to the same target type, compared ignoring
                        // case, uses copy_whole_cs_hierarchy instead.
                        copyCsTreeBySQL(r,originalCsGuid,CStargetType,CSauthor);
                }else{
                         copyCsTreeBySQL(r,originalCsGuid);   
                }                          
                //set bind params for final view object
                MgmtCsConfigStandardDetailVOImpl csvofinal = getMgmtCsConfigStandardDetailVO1();
                csvofinal.setcsGuid(r);                
                csvofinal.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
                csvofinal.executeQuery();
                MgmtCsHierarchyVOImpl csHierarchyvofinal = getMgmtCsHierarchyVO1();
                csHierarchyvofinal.setchildGuid(r);
                csHierarchyvofinal.setzeroGuid(zeroGuid);
                csHierarchyvofinal.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteria");
                csHierarchyvofinal.executeQuery();
                csHierarchyvo2.removeApplyViewCriteriaName("MgmtCsHierarchyVOCriteriaChildRows");
                // The second hierarchy instance loses its child-row criteria and gets a full query
                // that labels each node with the standard, rule folder or rule name, the first
                // non-null of the three outer joins, together with the matching NLSID.
                csHierarchyvo2.setQuery("SELECT MgmtCsHierarchyEO.CHILD_GUID, MgmtCsHierarchyEO.CHILD_POSITION, MgmtCsHierarchyEO.CHILD_TYPE, MgmtCsHierarchyEO.IMPORTANCE_LEVEL, MgmtCsHierarchyEO.PARENT_GUID, MgmtCsHierarchyEO.PARENT_TYPE, nvl(CSConfigEO.CS_DNAME, nvl(CSRuleFolderEO.rulefolder_dname, RuleEO.rule_dname)) AS LABEL, nvl(CSConfigEO.CS_DNAME_NLSID, nvl(CSRuleFolderEO.rulefolder_dname_nlsid, RuleEO.rule_dname_nlsid)) AS LABEL_NLSID FROM  MGMT_CS_HIERARCHY MgmtCsHierarchyEO, EM_RULE RuleEO, MGMT_CS_RULEFOLDER CSRuleFolderEO, MGMT_CS_CONFIG_STANDARD CSConfigEO WHERE (MgmtCsHierarchyEO.CHILD_GUID = RuleEO.RULE_GUID(+)) AND (MgmtCsHierarchyEO.CHILD_GUID = CSRuleFolderEO.RULEFOLDER_GUID(+)) AND (MgmtCsHierarchyEO.CHILD_GUID = CSConfigEO.CS_GUID(+)) ");
                csHierarchyvo2.executeQuery();
               
                /* Copy CCS snapshot mappings */
                copyCcsData(r,originalCsGuid);
            }
            else if(op.equals("EDIT")){
                   // Editing re-queries the existing standard; nothing is inserted.
                   MgmtCsConfigStandardDetailVOImpl csvo = getMgmtCsConfigStandardDetailVO1();
                   csvo.setcsGuid(csGuid);
                   csvo.setApplyViewCriteriaName("MgmtCsConfigStandardDetailVOCriteria");
                   csvo.executeQuery();
                   MgmtCsHierarchyVOImpl csHierarchyvo = getMgmtCsHierarchyVO1();
                   csHierarchyvo.setchildGuid(csGuid);
                   csHierarchyvo.setzeroGuid(zeroGuid);
                   csHierarchyvo.setApplyViewCriteriaName("MgmtCsHierarchyVOCriteria");
                   csHierarchyvo.executeQuery();
                   CsKeywordMapVOImpl csKeyVO = getCsKeywordMap1();
                   csKeyVO.setApplyViewCriteriaName("CsKeywordMapVOGuidCriteria");
                   csKeyVO.setcsGuid(csGuid);
                   csKeyVO.executeQuery();
                   setCsGuid(csGuid.toString());
                   setCsOperationType("EDIT");
            }
        }catch(SQLException f){
                s_log.warning("SQL Exception ", f);
                throw ComplianceUtil.setSQLException(f);
        }finally {
            JDBCUtil.close(st);
        }
        return "initializeCSWizard";
    }
    /**
     * Copies the snapshot-type and target-type mappings of the old standard to the new one. Read
     * and insert use the same view object: the named iterator walks the old standard's rows while
     * new rows are inserted, and the criteria is removed afterwards so the view is no longer
     * limited to the old GUID.
     */
    private void copyCcsData(Raw newCsGuid,Raw oldCsGuid){
        EmCsCcsMapVOImpl csCcsinsertVO = (EmCsCcsMapVOImpl)getEmCsCcsMap1();
        EmCsCcsMapVOImpl csCcsVO = (EmCsCcsMapVOImpl)getEmCsCcsMap1();
        csCcsVO.setApplyViewCriteriaName("EmCsCcsMapVOCsGuidCriteria");
        csCcsVO.setcsGuid(oldCsGuid);
        csCcsVO.executeQuery();
        RowSetIterator ccskey = csCcsVO.createRowSetIterator("first");
        while(ccskey.hasNext()){
                    EmCsCcsMapVORowImpl ccsKeyRow = (EmCsCcsMapVORowImpl)ccskey.next();
                    NameValuePairs nvp = new NameValuePairs();
                    nvp.setAttribute("CsGuid", newCsGuid);                
                    nvp.setAttribute("SnapshotType", ccsKeyRow.getSnapshotType());
                    nvp.setAttribute("TargetType",ccsKeyRow.getTargetType());
                    Row newKey = csCcsinsertVO.createAndInitRow(nvp);
                    csCcsinsertVO.insertRow(newKey);
                }
                ccskey.closeRowSetIterator();
                csCcsVO.removeApplyViewCriteriaName("EmCsCcsMapVOCsGuidCriteria");
                csCcsVO.executeQuery();
    }
    /**
     * Runs deepcopy_compliance_standard on the transaction's connection with old GUID, new GUID,
     * new target type and author, binding the GUIDs as RAW. Failures are logged and rethrown; the
     * helper statement and the call are both closed.
     */
    private void copyCsTreeBySQL(Raw newParentGuid, Raw oldParentGuid,String newTargetType,String author){
        PreparedStatement st = null;
        Connection conn = null;
        OracleCallableStatement call = null;
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            call = (OracleCallableStatement)conn.prepareCall(" BEGIN EM_COMPLIANCE_CREATELIKE.deepcopy_compliance_standard( ?, ?, ?, ?);END;");
            call.setRAW(1,oldParentGuid);
            call.setRAW(2,newParentGuid);
            call.setString(3,newTargetType);
            call.setString(4,author);
            call.execute();
        }catch(SQLException f){
                s_log.warning("SQL Exception ", f);
                throw ComplianceUtil.setSQLException(f);
        }finally{
            JDBCUtil.close(st);
            JDBCUtil.close(call);
        }
    }
    
    /**
     * Copies a standard's hierarchy for the same target type through copy_whole_cs_hierarchy; the
     * GUIDs go in as hex strings and hextoraw converts them. Failures are rethrown without
     * logging.
     */
    private void copyCsTreeBySQL(Raw newParentGuid, Raw oldParentGuid){
        PreparedStatement st = null;
        Connection conn = null;
        OracleCallableStatement call = null;
        String qryCopyTree= "BEGIN EM_COMPLIANCE_STANDARD_OP.copy_whole_cs_hierarchy(hextoraw(?),hextoraw(?)); END;";
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            call = (OracleCallableStatement)conn.prepareCall(qryCopyTree);
            call.setString(1,oldParentGuid.stringValue());
            call.setString(2,newParentGuid.stringValue());
            call.execute();
        } catch(SQLException f){
                throw ComplianceUtil.setSQLException(f);
        } finally{                
            JDBCUtil.close(st);
            JDBCUtil.close(call);
        }
    }  
    
    /**
     * Removes a standard's hierarchy by GUID string; afterRollback calls it when a standard CREATE
     * did not commit.
     */
    private void deleteCsHierarchy(String csGuid){
        PreparedStatement st = null;
        Connection conn = null;
        OracleCallableStatement call = null;
        String qryDelCsHierarchy= "BEGIN EM_COMPLIANCE_STANDARD_OP.delete_cs_hierarchy(hextoraw(?)); END;";
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();
            call = (OracleCallableStatement)conn.prepareCall(qryDelCsHierarchy);
            call.setString(1,csGuid);
            call.execute();
        } catch(SQLException f){
                throw ComplianceUtil.setSQLException(f);
        } finally{                
            JDBCUtil.close(st);
            JDBCUtil.close(call);
        }
    }




    /**
     * Prepares the standard group wizard and records csgGuid with CREATE or EDIT for beforeCommit.
     * CREATE inserts the group row and a root hierarchy row of child type 4. CREATELIKE reads the
     * source group from the csgGuid argument (originalCsgGuid is not read), copies its translated
     * texts and keywords, then its tree. EDIT only re-queries the detail, hierarchy and keyword
     * view objects for csgGuid.
     */
    @Override
    public String initializeCSGWizard(String op, String CSGname, String CSGauthor, Raw csgGuid, Raw originalCsgGuid) {
        PreparedStatement st = null;
        Connection conn = null;
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();

        } catch (SQLException f) {
            s_log.warning("SQL Exception ", f);
            throw ComplianceUtil.setSQLException(f);
        } finally {
            JDBCUtil.close(st);
        }
        Raw zeroGuid = null;
        try {
            // A failure building the zero GUID is only logged, leaving zeroGuid null for the rows
            // and binds below.
            zeroGuid = new Raw("00000000000000000000000000000000");
        } catch (SQLException e) {
            s_log.info("Exception in initializeCSGWizard" + e.getMessage(), null);
        }

        if (op.equals("CREATE")) {
            EmComplianceGroupLibraryVOImpl csgvo = getEmComplianceGroupLibraryVO1();
            // The new group's GUID comes from the group package with name, author and version "1".
            Raw r = createCSGGuid(CSGname, CSGauthor, "1");
            NameValuePairs nvp = new NameValuePairs();
            nvp.setAttribute("CsgGuid", r);
            nvp.setAttribute("Author", CSGauthor);
            String emUser = EMExecutionContext.getExecutionContext().getEMUser();
            nvp.setAttribute("Owner", emUser);
            nvp.setAttribute("CsgDname", CSGname);
            nvp.setAttribute("CsgIname", CSGname);
            nvp.setAttribute("Version", 1);
            nvp.setAttribute("LifecycleStatus", 1);
            Row row = csgvo.createAndInitRow(nvp);
            csgvo.insertRow(row);

            EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO1();
            nvp = new NameValuePairs();
            nvp.setAttribute("ChildGuid", r);
            nvp.setAttribute("ParentGuid", zeroGuid);
            nvp.setAttribute("ChildPosition", 1);
            nvp.setAttribute("ParentType", 0);
            // Child type 4 marks the group's own root row, where a standard root uses 1.
            nvp.setAttribute("ChildType", 4);
            nvp.setAttribute("NodeLabel", CSGname);
            row = csgHierarchyvo.createAndInitRow(nvp);
            csgHierarchyvo.insertRow(row);

            // The hierarchy view is then limited to the new group's tree.
            csgHierarchyvo.setzeroGuid(zeroGuid);
            csgHierarchyvo.setcsgGuid(r);
            csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
            csgHierarchyvo.executeQuery();

            EmComplianceGroupDetailVOImpl csgvofinal = getEmComplianceGroupDetailVO1();
            csgvofinal.setcsgGuid(r);
            csgvofinal.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
            csgvofinal.executeQuery();

            setCsgGuid(r.toString());
            setCsgOperationType("CREATE");

            CsgKeywordMapVOImpl csgKeyTable = getCsgKeywordMap1();
            csgKeyTable.setcsgGuid(r);
            csgKeyTable.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyTable.executeQuery();

        } else if (op.equals("CREATELIKE")) {
            EmCsgHierarchyVOImpl csgHierarchyvo2 = getEmCsgHierarchyVO2();
            Key csgKey = EmComplianceGroupEOImpl.createPrimaryKey(csgGuid);
            EntityDefImpl csgDef = EmComplianceGroupEOImpl.getDefinitionObject();
            EmComplianceGroupEOImpl csgEO = (EmComplianceGroupEOImpl)csgDef.findByPrimaryKey(getDBTransaction(), csgKey);
           
            EmComplianceGroupLibraryVOImpl csgvo = getEmComplianceGroupLibraryVO1();
            AttributeListImpl attrList = new AttributeListImpl();
            // Copies every group attribute, with Description, FrontMatter, RearMatter and Notice
            // replaced by their translations.
            getTranslatedAttributesForCsOrCsgCreateLike(csgEO, attrList);

            Raw r = createCSGGuid(CSGname, CSGauthor, "1");
            attrList.setAttribute("CsgGuid", r);
            attrList.setAttribute("Author", CSGauthor);
            attrList.setAttribute("CsgDname", CSGname);
            attrList.setAttribute("CsgIname", CSGname);
            attrList.setAttribute("Version", 1);
            attrList.setAttribute("IsSystem", new oracle.jbo.domain.Number(0));

            // set the NLSIDs as null for the new EO, so that the copied group's texts
            // are taken from the EO values and not from the resource bundle
            attrList.setAttribute("CsgDnameNlsid", null);
            attrList.setAttribute("DescriptionNlsid", null);
            attrList.setAttribute("FrontMatterNlsid", null);
            attrList.setAttribute("RearMatterNlsid", null);
            attrList.setAttribute("NoticeNlsid", null);

            EMExecutionContext.getExecutionContext().getEMUser();
            Row row = csgvo.createAndInitRow(attrList);

            csgvo.insertRow(row);

            CsgKeywordMapVOImpl csgKeyVO = getCsgKeywordMap1();
            csgKeyVO.executeQuery();

            CsgKeywordMapVOImpl csgKeyinsertVO = getCsgKeywordMap1();
            csgKeyVO.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyVO.setcsgGuid(csgGuid);
            csgKeyVO.executeQuery();

            RowSetIterator csgkey = csgKeyVO.createRowSetIterator("first");
            while (csgkey.hasNext()) {
                CsgKeywordMapVORowImpl csgKeyRow = (CsgKeywordMapVORowImpl)csgkey.next();

                NameValuePairs nvp = new NameValuePairs();
                nvp.setAttribute("CsgGuid", r);
                nvp.setAttribute("KeywordName", csgKeyRow.getKeywordName());

                Row newKey = csgKeyinsertVO.createAndInitRow(nvp);
                csgKeyinsertVO.insertRow(newKey);

            }

            csgkey.closeRowSetIterator();
            csgKeyVO.removeApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyVO.executeQuery();
            csgKeyinsertVO.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyinsertVO.setcsgGuid(r);
            csgKeyinsertVO.executeQuery();

            EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO1();
            NameValuePairs nvp;

            nvp = new NameValuePairs();
            nvp.setAttribute("ChildGuid", r);
            nvp.setAttribute("ParentGuid", zeroGuid);
            nvp.setAttribute("ChildPosition", 1);
            nvp.setAttribute("ParentType", 0);
            nvp.setAttribute("ChildType", 4);
            nvp.setAttribute("NodeLabel", CSGname);
            row = csgHierarchyvo.createAndInitRow(nvp);
            csgHierarchyvo.insertRow(row);
            // csgGuid must hold the new GUID before copyTreeCSG runs, because insertCSGRow writes
            // getCsgGuid() into each copied subgroup.
            setCsgGuid(r.toString());
            setCsgOperationType("CREATE");
            copyTreeCSG(r, csgGuid);

            EmComplianceGroupDetailVOImpl csgvofinal = getEmComplianceGroupDetailVO1();
            csgvofinal.setcsgGuid(r);
            csgvofinal.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
            csgvofinal.executeQuery();

            EmCsgHierarchyVOImpl csgHierarchyvofinal = getEmCsgHierarchyVO1();
            csgHierarchyvofinal.setcsgGuid(r);
            csgHierarchyvofinal.setzeroGuid(zeroGuid);
            csgHierarchyvofinal.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
            csgHierarchyvofinal.executeQuery();
            csgHierarchyvo2.removeApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
            csgHierarchyvo2.executeQuery();

        } else if (op.equals("EDIT")) {
            EmComplianceGroupDetailVOImpl csgvo = getEmComplianceGroupDetailVO1();
            // Prints the GUID, and further down the hierarchy query, to standard output.
            System.out.println("CSGEDIT" + csgGuid);
            csgvo.setcsgGuid(csgGuid);
            csgvo.setApplyViewCriteriaName("EmComplianceGroupDetailVOCriteria");
            csgvo.executeQuery();
            EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO1();
            csgHierarchyvo.setcsgGuid(csgGuid);
            csgHierarchyvo.setzeroGuid(zeroGuid);
            csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteria");
            String label = csgHierarchyvo.getQuery();
            csgHierarchyvo.executeQuery();
            CsgKeywordMapVOImpl csgKeyTable = getCsgKeywordMap1();
            csgKeyTable.setcsgGuid(csgGuid);
            csgKeyTable.setApplyViewCriteriaName("CsgKeywordMapVOGuidCriteria");
            csgKeyTable.executeQuery();
            System.out.println("CSGLABEL" + label);
            setCsgGuid(csgGuid.toString());
            setCsgOperationType("EDIT");

        }
        return "initializeCSGWizard";
    }

    /**
     * Maps an NLSID to its message for the session locale through CSRUtil, with subsystem
     * "POLICY". The helper statement is closed but its connection remains usable for the lookup.
     */
    public String localeNlsMapping(String nlsid) {
        PreparedStatement st = null;
        Connection conn = null;
        try {
            st = getDBTransaction().createPreparedStatement("commit", 1);
            conn = st.getConnection();

        } catch (SQLException f) {
            s_log.warning("SQL Exception ", f);
            throw ComplianceUtil.setSQLException(f);
        } finally {
            JDBCUtil.close(st);
        }
        return CSRUtil.localeNlsMapping(nlsid, conn, getDBTransaction().getSession().getLocale(), "POLICY");
    }

    /**
     * Copies the group tree under oldParentGuid to newParentGuid depth first. Child GUIDs are
     * collected before any insert because each recursive call re-executes the same second
     * hierarchy view object, which would disturb an open iteration.
     */
    private void copyTreeCSG(Raw newParentGuid, Raw oldParentGuid) {
        // List of childGuids present under oldParentGuid
        List<Raw> oldChildGuids = new ArrayList<Raw>();
        EmCsgHierarchyVOImpl csgHierarchyvo = getEmCsgHierarchyVO2();
        csgHierarchyvo.setparentGuid(oldParentGuid);
        csgHierarchyvo.setApplyViewCriteriaName("EmCsgHierarchyVOCriteriaChildRows");
        csgHierarchyvo.executeQuery();
        // The iterator name includes the new parent GUID so nested calls never reuse an open
        // iterator's name.
        RowSetIterator csgHierarchyVOIter = csgHierarchyvo.createRowSetIterator("second" + newParentGuid);
        while (csgHierarchyVOIter.hasNext()) {
            EmCsgHierarchyVORowImpl csgHierarchyVORow = (EmCsgHierarchyVORowImpl)csgHierarchyVOIter.next();
            oldChildGuids.add(csgHierarchyVORow.getChildGuid());
        }
        csgHierarchyVOIter.closeRowSetIterator();

        // For each oldChildGuid insert into the child table with new guid
        for (int i = 0; i < oldChildGuids.size(); i++) {
            // Every child gets a fresh GUID passed down to the recursion; insertCSGRow uses it for
            // subgroups but keeps the old GUID for standard nodes.
            Raw newChildGuid = getGuid();
            insertCSGRow(newParentGuid, newChildGuid, oldParentGuid, oldChildGuids.get(i));
            copyTreeCSG(newChildGuid, oldChildGuids.get(i));
        }
    }

    /**
     * Copies one hierarchy row, and for a subgroup its subgroup row too, under the new parent.
     * Subgroup rows (type 5) get the new child GUID, the translated name cut to 128 characters and
     * description cut to 800, with NLSIDs cleared; standard rows (type 1) keep the old child GUID
     * so the same standard is referenced. Any other child type inserts nothing.
     */
    private void insertCSGRow(Raw newParentGuid, Raw newChildGuid, Raw oldParentGuid, Raw oldChildGuid) {

        ResourceBundle complianceNlsidRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                                     getSession().getLocale());
        
        // Create the key
        Key hierarchyRowKey = EmCsgHierarchyEOImpl.createPrimaryKey(oldParentGuid, oldChildGuid);
        AttributeListImpl attrList = new AttributeListImpl();
        AttributeListImpl attrList1 = new AttributeListImpl();

        // find the hierarchy entity by primarykey
        EntityDefImpl hierarchyDef = EmCsgHierarchyEOImpl.getDefinitionObject();
        EmCsgHierarchyEOImpl hierarchyEO =
            (EmCsgHierarchyEOImpl)hierarchyDef.findByPrimaryKey(getDBTransaction(), hierarchyRowKey);

        // VO used for the insertion
        EmCsgHierarchyVOImpl hierarchyVO = getEmCsgHierarchyVO1();

        // get the attribute names for setting the attr list for the VO
        String[] attrNames = hierarchyEO.getAttributeNames();

        // set the attributes of the existing EO into the attr list built for row creation
        for (String attrName : attrNames) {
            // skip the MgmtCsRulefolder attribute, it is not added to the VO's row
            if (!attrName.equals("MgmtCsRulefolder")) {
                attrList.setAttribute(attrName, hierarchyEO.getAttribute(attrName));
            }
        }

        // The child type of the original row decides which branch copies it.
        int nodeType = hierarchyEO.getChildType();

        // If the child type is of type subgroup (folder)
        if (nodeType == 5) {

            // find the subgroup EO
            Key subgroupKey = EmCsgSubgroupEOImpl.createPrimaryKey(oldChildGuid);
            EntityDefImpl subgroupDef = EmCsgSubgroupEOImpl.getDefinitionObject();
            EmCsgSubgroupEOImpl subgroupEO =
                (EmCsgSubgroupEOImpl)subgroupDef.findByPrimaryKey(getDBTransaction(), subgroupKey);

            // VO used for the insertion
            EmCsgSubgroupVOImpl subgroupVO = getEmCsgSubgroupVO1();
            // get the attribute names for setting the attr list for the VO
            String[] attrNames1 = subgroupEO.getAttributeNames();

            // set the attributes of the existing EO into the attr list built for row creation
            for (String attrName : attrNames1) {
                // EmCsgHierarchy is the association back to the hierarchy and is left out, like
                // MgmtCsRulefolder above.
                if (!attrName.equals("EmCsgHierarchy")) {
                    if(attrName.equals("SubgroupDname")) {
                        String dnameToSet = null;
                        dnameToSet = getTranslatedAttrVal(subgroupEO, complianceNlsidRscBundle, "SubgroupDnameNlsid", attrName, true, 128);
                        attrList1.setAttribute(attrName, dnameToSet);
                    } else if (attrName.equals("Description")) {
                        String descToSet = null;
                        descToSet = getTranslatedAttrVal(subgroupEO, complianceNlsidRscBundle, "DescriptionNlsid", attrName, true, 800);
                        attrList1.setAttribute(attrName, descToSet);
                    } else {
                        attrList1.setAttribute(attrName, subgroupEO.getAttribute(attrName));
                    }
                }
            }
            attrList1.setAttribute("SubgroupDnameNlsid", null);
            attrList1.setAttribute("DescriptionNlsid", null);
            // The copied subgroup belongs to the group being created, read from the csgGuid field.
            attrList1.setAttribute("CsgGuid", getCsgGuid());
            attrList1.setAttribute("SubgroupGuid", newChildGuid);

            attrList.setAttribute("ParentGuid", newParentGuid);
            attrList.setAttribute("ChildGuid", newChildGuid);

            String nlsid = (String)subgroupEO.getAttribute("SubgroupDnameNlsid");
            // An empty key counts as no key: the label is then the plain subgroup name.
            if (nlsid != null && !nlsid.equals("")) {
                String nlsValue = null;
                try {
                    nlsValue = complianceNlsidRscBundle.getString(nlsid);
                } catch (MissingResourceException e) {
                    // no value in the bundle, fall back to the dname
                    s_log.severe("MissingResourceException for NLSID : " + nlsid, new Object[0]);
                    nlsValue = (String)subgroupEO.getAttribute("SubgroupDname");
                }

                // if value is present for the NLSID in resource bundle, show that value
                // otherwise show the value of name (SubgroupDname)
                if (nlsValue != null && !nlsValue.equals("")) {
                    attrList.setAttribute("NodeLabel", nlsValue);
                } else {
                    attrList.setAttribute("NodeLabel", subgroupEO.getAttribute("SubgroupDname"));
                }

            } else {
                // if there's no nlsid for the name of subgrp set the attribute as SubgroupDname
                attrList.setAttribute("NodeLabel", subgroupEO.getAttribute("SubgroupDname"));
            }

            // Create hierachy and subgroup row
            Row row = hierarchyVO.createAndInitRow(attrList);
            hierarchyVO.insertRow(row);
            Row rowFolder = subgroupVO.createAndInitRow(attrList1);
            subgroupVO.insertRow(rowFolder);
        }

         // If the child type is of type ICS file
         else if (nodeType == 1) {
            // find the ICS EO
            Key icsKey = MgmtCsConfigStandardEOImpl.createPrimaryKey(oldChildGuid);
            EntityDefImpl icsDef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
            MgmtCsConfigStandardEOImpl  icsEO =
            (MgmtCsConfigStandardEOImpl )icsDef.findByPrimaryKey(getDBTransaction(), icsKey);

            attrList.setAttribute("ParentGuid", newParentGuid);
            // Standards are shared, not copied, so the row keeps the original child GUID under the
            // new parent.
            attrList.setAttribute("ChildGuid", oldChildGuid);

            // Check if a mapping is available for nlsid dname, else assign dname column's value
            String nlsid = (String)icsEO.getAttribute("CsDnameNlsid");
            if (null != nlsid && !nlsid.equals("")) {
                // nlsid is not null, try to get value against this nlsid from resource bundle
                String nlsValue = null;
                try {
                    // gets the value for nlsid from locale based rsc bundle
                    nlsValue = complianceNlsidRscBundle.getString(nlsid);
                    
                } catch (MissingResourceException e) {
                    // no value in the bundle, fall back to the dname
                    s_log.severe("MissingResourceException for NLSID : " + nlsid, new Object[0]);
                    nlsValue = (String)icsEO.getAttribute("CsDname");
                }

                // if value is present for the NLSID in resource bundle, show that value
                // otherwise show the value of name (CsDname)
                if (nlsValue != null && !nlsValue.equals("")) {
                    attrList.setAttribute("NodeLabel", nlsValue);
                } else {
                    attrList.setAttribute("NodeLabel", icsEO.getAttribute("CsDname"));
                }

            } else {
                attrList.setAttribute("NodeLabel", icsEO.getAttribute("CsDname"));
            }

            Row row = hierarchyVO.createAndInitRow(attrList);
            hierarchyVO.insertRow(row);
        }
    }




	/**
	 * Initialize CS Show Details Wizard with correct query statements.
	 */
	@Override
	public String initializeCSShowDetailsWizard(Raw csGuid) {
		// Points the standard detail, hierarchy and keyword view objects at csGuid for display;
		// the hierarchy query gets csGuid as the child and the zero GUID as its other bind.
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

	/**
	 * Same as initializeCSShowDetailsWizard, but when csGuid is null it is looked up by internal
	 * name and author with version "1", and the library view is also filtered to that standard.
	 */
	@Override
	public String initializeCSShowDetails(String csName, String csAuthor, Raw csGuid) {
		Raw zeroGuid = null;// this is used for retrive all top standards.
		try {
			zeroGuid = new Raw("00000000000000000000000000000000");
		} catch (SQLException e) {
			s_log.warning("SQL Exception ", e);
		}
		if (csGuid == null) {
			// If Guid is not passed, Get the cs guid by csName and author name
			csGuid = getStandardGuid(csName, csAuthor, "1");

		}

		MgmtCsConfigStandardLibraryVOImpl cslvo = this.getMgmtCsConfigStandardLibraryVO1();
		cslvo.setcsguid(csGuid);
		cslvo.setApplyViewCriteriaName("MgmtCsConfigStandardLibraryVOCriteriaCsGuid");
		cslvo.executeQuery();
		// first() makes the matching library row current for the pages bound to it.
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
	 * Looks up a standard GUID by internal name, author and version with a plain SELECT on a
	 * callable statement. Binds follow the positions in the SQL: 1 name, 2 author, 3 version. When
	 * no row matches, rguid stays null and is still wrapped.
	 */
	public Raw getStandardGuid(String name, String author, String version) {
		final String str = "SELECT CS_GUID FROM MGMT_CS_CONFIG_STANDARD WHERE CS_INAME = ? and AUTHOR = ? and VERSION = ?";
		RAW rguid = null;
		final OracleCallableStatement st = (OracleCallableStatement) this.getDBTransaction().createCallableStatement(str,
				1);
		OracleResultSet rs = null;
		try {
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

		// Rebuilds the dynamic view object AvailObsTypeDynVO: observation types mapped to a target
		// type and entity type, narrowed by optional OS, lifecycle, platform and version lists
		// taken from propertyFilters under the keys OSVALUES, LCSVALUES, PLAFORMVALUES and
		// VERSIONVALUES. Each non-blank value adds named binds, two for a version, and the
		// finished view object is stored in obsTypesQueryVO.
		int totalparams = 0;
		List<String> osValues = null;
		List<String> lcsValues = null;
		List<String> platformValues = null;
		List<String> versionValues = null;
		if (propertyFilters != null) {
			osValues = (List) propertyFilters.get("OSVALUES");
			lcsValues = (List) propertyFilters.get("LCSVALUES");
			platformValues = (List) propertyFilters.get("PLAFORMVALUES");
			versionValues = (List) propertyFilters.get("VERSIONVALUES");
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
				totalparams += versionValues.size() * 2;
			}
		}
		// Four fixed binds plus the counted filter binds; with 2 OS values and 1 version value the
		// arrays hold 4 + 2 + 2 = 8 slots.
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
		// Display texts fall back from the message for the exact language and country, to the
		// language-only message stored with country ' ', to the base column.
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
		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DESCRIPTION_NLSID = Pdesc.MESSAGE_ID (+) ");
		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DESCRIPTION_NLSID= PdescLangOnly.MESSAGE_ID(+) ");

		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DNAME_NLSID = Pdname.MESSAGE_ID (+) ");
		basewhere.append(" AND ObservationTypeEO.OBSTYPE_DNAME_NLSID = PdnameLangOnly.MESSAGE_ID(+) ");

		// A map row with target type '*' applies to every target type.
		basewhere.append(
				" AND (TargetObsTypeMapEO.TOM_TARGET_TYPE = TargetTypesEO.TARGET_TYPE  OR TargetObsTypeMapEO.TOM_TARGET_TYPE = '*') ");
		basewhere.append(" AND TargetTypesEO.TARGET_TYPE = :ttypeBind ");
		basewhere.append(" AND TargetObsTypeMapEO.TOM_ETYPE_INAME = :etypeBind ");
		newQuery.append(baseselect);
		newQuery.append(basefrom);
		newQuery.append(basewhere);

		int cparams = 3;// indices 0 to 3 hold the fixed binds set below

		// Language and country come from the session locale and fill the :plang and :pcountry
		// binds used in all four message subqueries.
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
				// Each filter group is ANDed to the query and matches either a '*' entry or any
				// listed value; OS values are compared case-insensitively with LIKE after
				// CCCUtil.appendPercent.
				newQuery.append(" AND (TOM_TARGETFILTER_OS = '*' ");
				int ios = 0;
				for (String osval : osValues) {
					// Blank values are skipped and get no bind, so cparams counts only values
					// actually used.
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
						// Each platform value tries three matches: LIKE on the stored value, LIKE
						// on the stored value with '*' removed, and the stored value with '*'
						// removed occurring inside the input.
						newQuery.append(" OR Upper (TOM_TARGETFILTER_PLATFORM) like upper (:" + bindname + ") "); // case 1: input such as "Linux x86%"
						newQuery.append(" OR (UPPER(REPLACE(TOM_TARGETFILTER_PLATFORM,'*','')) LIKE UPPER (:" + bindname
								+ ") "); // case 2 : "linux x86_64", where TOM_TARGETFILTER_PLATFORM is 'Linux x86'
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
						// iversion grows once per value here, so the bind names run versionval0
						// and versionval0_0, then versionval1 and versionval1_1.
						String bindname1 = "versionval" + (iversion);
						String bindname2 = bindname1 + "_" + (iversion++);
						cparams++;
						queryParams[cparams] = bindname1;
						paramValues[cparams] = CCCUtil.appendPercent(versionval);
						cparams++;
						queryParams[cparams] = bindname2;
						paramValues[cparams] = CCCUtil.convertToValuePercent(versionval);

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

		// A view object of this name may remain from an earlier call and is removed before its
		// definition is recreated.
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

		// The definition is full SQL with named binds; each bind name in queryParams is then
		// defined at its array index so the :names in the text take paramValues by position.
		obsTypeDef.setFullSql(true);
		obsTypeDef.setBindingStyle(2);
		obsTypeDef.setQuery(newQuery.toString());

		obsTypeDef.resolveDefObject();

		obsTypeDef.registerDefObject();

		ViewObjectImpl obsType = (ViewObjectImpl) this.createViewObject("AvailObsTypeDynVO", obsTypeDef);
		AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);
		for (int i = 0; i < queryParams.length; i++) {
			obsType.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
		}
		obsType.setNamedWhereClauseParams(attrList);
		obsType.getQuery();
		obsType.executeQuery();

		this.setObsTypesQueryVO(obsType);

	}

	/**
	 * Clears every where clause, bind and cached state of AddFacetsVO1 before the new property
	 * filter clause is built, so filters from an earlier call never combine with the new ones.
	 */
	public void resetQueryAddFacets(HashMap propertyFilters, String targetType, String entityType) {
		getAddFacetsVO1().setWhereClause(null);
		getAddFacetsVO1().setWhereClauseParams(null);
		getAddFacetsVO1().clearWhereState();
		getAddFacetsVO1().reset();
		resetQueryAddTPFWhereClause(getAddFacetsVO1(), propertyFilters, targetType, entityType);

	}

	/**
	 * Same reset and rebuild for AddFiltersVO1.
	 */
	public void resetQueryAddFilters(HashMap propertyFilters, String targetType, String entityType) {
		getAddFiltersVO1().setWhereClause(null);
		getAddFiltersVO1().setWhereClauseParams(null);
		getAddFiltersVO1().clearWhereState();
		getAddFiltersVO1().reset();
		resetQueryAddTPFWhereClause(getAddFiltersVO1(), propertyFilters, targetType, entityType);

	}




  /**
   * Loads the entity types of a target type with no property filters.
   */
  public void initEntityTypes(String targetType) {
    resetQueryEntityTypes(null, targetType);
  }

  /*
   * Builds the where clause and bind parameters for the given view object from the
   * target property filter values, then runs the query.
   */
  public void resetQueryAddTPFWhereClause(EMViewObjectImpl vo, HashMap propertyFilters, 
                                          String targetType, String entityType) {
    // Builds and runs a where clause on vo that restricts facets by target property filters. The
    // result is (facets matching every non-empty list) OR (facets whose only property is OS,
    // lifecycle, version or platform, matching that list when it has values) OR (facets with no
    // property filters). With no filter values the clause is 1=1.
    int totalparams = 0;
    List<String> osValues = null;
    List<String> lcsValues = null;
    List<String> platformValues = null;
    List<String> versionValues = null;

    if (propertyFilters != null) {
      osValues = (List<String>)propertyFilters.get("OSVALUES");
      lcsValues = (List<String>)propertyFilters.get("LCSVALUES");
      platformValues = (List<String>)propertyFilters.get("PLAFORMVALUES");
      versionValues = (List<String>)propertyFilters.get("VERSIONVALUES");

      if (osValues != null && osValues.size() > 0)
        totalparams += osValues.size();

      if (lcsValues != null && lcsValues.size() > 0)
        totalparams += lcsValues.size();

      if (platformValues != null && platformValues.size() > 0)
        totalparams += platformValues.size();

      // Unlike the dynamic queries, a version value takes a single bind here, converted by
      // CCCUtil.convertToRange.
      if (versionValues != null && versionValues.size() > 0)
        totalparams += versionValues.size();

    }
    // Two fixed binds, :ttypeBind and :etypeBind, fill slots 0 and 1; filter binds start at slot
    // 2.
    String[] queryParams = new String[totalparams + 2];
    String[] paramValues = new String[totalparams + 2];

    StringBuffer basewhere = new StringBuffer();

    int cparams = 1;
    queryParams[0] = "ttypeBind";
    paramValues[0] = targetType;
    queryParams[1] = "etypeBind";
    paramValues[1] = entityType;

    if (totalparams > 0) {
      if (osValues != null && osValues.size() > 0) {
        // QRSLT names the view object's own query, wrapped because prepareSession puts these view
        // objects in full SQL mode.
        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_operating_system'");
        basewhere.append("   AND ( ");
        int ios = 0;
        for (String osval : osValues) {
          if (osval.trim().length() > 0) {
            cparams++;
            String bindname = "osval" + (ios++);
            queryParams[cparams] = bindname;
            paramValues[cparams] = CCCUtil.appendPercent(osval);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            // An OR joins a value to the next one while the counter is below the list size.
            if (ios < osValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))");
        basewhere.append(" )"); //ends in clause
      }
      if (lcsValues != null && lcsValues.size() > 0) {
        // Each further non-empty list adds AND before its subquery, so a facet must match every
        // property the user gave.
        if (osValues != null && osValues.size() > 0)
          basewhere.append(" AND");

        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_lifecycle_status'");
        basewhere.append("   AND ( ");
        int ilcs = 0;
        for (String lcsval : lcsValues) {
          if (lcsval.trim().length() > 0) {
            cparams++;
            String bindname = "lcsval" + (ilcs++);
            queryParams[cparams] = bindname;
            paramValues[cparams] = lcsval;
            basewhere.append(" PROP.FTPF_VALUE = :" + bindname + " ");
            if (ilcs < lcsValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))"); //ends in clause
        basewhere.append(" )"); //ends in clause
      }
      if (versionValues != null && versionValues.size() > 0) {
        if ((osValues != null && osValues.size() > 0) || (lcsValues != null && lcsValues.size() > 0))
          basewhere.append(" AND");

        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_target_version'");
        basewhere.append("   AND ( ");
        int iv = 0;
        for (String vval : versionValues) {
          if (vval.trim().length() > 0) {
            cparams++;
            String bindname = "vval" + (iv++);
            queryParams[cparams] = bindname;
            // Version values are widened into a LIKE pattern by CCCUtil.convertToRange before
            // binding.
            paramValues[cparams] = CCCUtil.convertToRange(vval);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (iv < versionValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))"); //ends in clause
        basewhere.append(" )"); //ends in clause
      }
      if (platformValues != null && platformValues.size() > 0) {
        if ((osValues != null && osValues.size() > 0) || (lcsValues != null && lcsValues.size() > 0) ||
            (versionValues != null && versionValues.size() > 0))
          basewhere.append(" AND");

        basewhere.append(" QRSLT.FACET_ID IN ");
        basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
        basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
        basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
        basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_platform'");
        basewhere.append("   AND ( ");
        int ip = 0;
        for (String pval : platformValues) {
          if (pval.trim().length() > 0) {
            cparams++;
            String bindname = "pval" + (ip++);
            queryParams[cparams] = bindname;
            paramValues[cparams] = CCCUtil.appendPercent(pval);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (ip < platformValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" ))"); //ends in clause
        basewhere.append(" )"); //ends in clause
      }

      // Also include facets filtered on a single property only

      basewhere.append(" OR");
      // OR binds looser than AND, so each subquery from here on is an alternative to the whole
      // ANDed group above.
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_operating_system'");
      // COUNT(DISTINCT FTPF_PROPERTY_NAME) = 1 keeps facets filtered on this property alone; when
      // the OS list is empty every such facet qualifies. These subqueries reuse the bind names
      // defined above, so no new slots are needed.
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (osValues != null && osValues.size() > 0) {
        basewhere.append("   AND ( ");
        int ios = 0;
        for (String osval : osValues) {
          if (osval.trim().length() > 0) {
            String bindname = "osval" + (ios++);
            basewhere.append(" PROP.FTPF_VALUE = :" + bindname + " ");
            if (ios < osValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause

      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_lifecycle_status'");
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (lcsValues != null && lcsValues.size() > 0) {
        basewhere.append("   AND ( ");
        int ilcs = 0;
        for (String lcsval : lcsValues) {
          if (lcsval.trim().length() > 0) {
            String bindname = "lcsval" + (ilcs++);
            basewhere.append(" PROP.FTPF_VALUE = :" + bindname + " ");
            if (ilcs < lcsValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause

      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_target_version'");
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (versionValues != null && versionValues.size() > 0) {
        basewhere.append("   AND ( ");
        int iv = 0;
        for (String vval : versionValues) {
          if (vval.trim().length() > 0) {
            String bindname = "vval" + (iv++);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (iv < versionValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause
      basewhere.append(" OR");
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT DISTINCT PROP.FTPF_FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID");
      basewhere.append("   AND (PROP.FTPF_PROPERTY_NAME = 'orcl_gtp_platform'");
      basewhere.append("   AND 1 IN (SELECT COUNT(DISTINCT FTPF_PROPERTY_NAME) FROM EM_CCC_FACET_TGT_PROP_FLTR WHERE FTPF_FACET_ID = FACET.FACET_ID)");
      if (platformValues != null && platformValues.size() > 0) {
        basewhere.append("   AND ( ");
        int ip = 0;
        for (String pval : platformValues) {
          if (pval.trim().length() > 0) {
            String bindname = "pval" + (ip++);
            basewhere.append(" PROP.FTPF_VALUE LIKE :" + bindname + " ");
            if (ip < platformValues.size()) {
              basewhere.append(" OR ");
            }
          }
        }
        basewhere.append(" )"); //ends in clause
      }
      basewhere.append(") )"); //ends in clause


      // Need to consider assertions with no properties used in filters

      basewhere.append(" OR");
      // The outer join keeps facets that have no property filter rows at all.
      basewhere.append(" QRSLT.FACET_ID IN ");
      basewhere.append(" (SELECT FACET.FACET_ID");
      basewhere.append("  FROM EM_CCC_FACET_TGT_PROP_FLTR PROP, EM_CCC_FACET FACET");
      basewhere.append("  WHERE FACET.FACET_ID = PROP.FTPF_FACET_ID(+)");
      basewhere.append("    AND PROP.FTPF_FACET_ID IS NULL)");
    } else {
      // No filter values: every facet qualifies.
      basewhere.append(" 1=1");
    }
    vo.setWhereClause(basewhere.toString());
    vo.getQuery();

    // Each bind is defined at its index and marked with the Hide display hint so it is not offered
    // as a search field.
    VariableValueManager vm1 = vo.ensureVariableManager();
    AttributeListImpl attrList = new AttributeListImpl(queryParams, paramValues);

    for (int i = 0; i < queryParams.length; i++) {
      vo.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
      VariableImpl var = (VariableImpl)vm1.findVariable(queryParams[i]);
      var.setProperty("DISPLAYHINT", "Hide");
    }

    vo.setNamedWhereClauseParams(attrList);
    vo.executeQuery();

  }



    /**
     * Rebuilds RuleEntityTypesDynVO: monitoring-enabled entity types mapped to targetType with
     * translated names, optionally narrowed by OS, lifecycle, platform and version lists as in
     * resetQueryObservations, ordered by display name, and stores it in entityTypesQueryVO.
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
        // Three fixed binds: :targettypeparam, :plang and :pcountry, in slots 0 to 2.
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
        basefrom.append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = :pcountry) PEdname, ");
        basefrom.append(" (SELECT MESSAGE, MESSAGE_ID FROM MGMT_MESSAGES ");
        basefrom.append("         WHERE SUBSYSTEM = 'GCCOMPLIANCE_CCC' AND LANGUAGE_CODE = :plang AND COUNTRY_CODE = ' ') PEdnameLangOnly ");
        basewhere.append("WHERE ");
        basewhere.append(" (TargetTypeEO.TARGET_TYPE = TargetEntityMapEO.TEM_TARGET_TYPE");
        basewhere.append(" OR TargetEntityMapEO.TEM_TARGET_TYPE = '*')");
        basewhere.append(" AND TargetEntityMapEO.TEM_ETYPE_INAME = EntityTypeEO.ETYPE_INAME");
        basewhere.append(" AND EntityTypeEO.ETYPE_DNAME_NLSID = PEdname.MESSAGE_ID (+)");
        basewhere.append(" AND EntityTypeEO.ETYPE_DNAME_NLSID = PEdnameLangOnly.MESSAGE_ID (+)");
        // Only the requested target type is kept, together with map rows marked '*'.
        basewhere.append(" AND TargetTypeEO.TARGET_TYPE = :targettypeparam");
        // Entity types whose monitoring is disabled are left out of the list.
        basewhere.append(" AND EntityTypeEO.ETYPE_MONITORING_ENABLED=1");

        newQuery.append(baseselect);
        newQuery.append(basefrom);
        newQuery.append(basewhere);

        int cparams = 2;

        String language = getDBTransaction().getSession().getLocale().getLanguage();
        String country = getDBTransaction().getSession().getLocale().getCountry();

        queryParams[0] = "targettypeparam";
        paramValues[0] = targetType;


        queryParams[1] = "plang";
        paramValues[1] = language;
        queryParams[2] = "pcountry";
        paramValues[2] = country;


        if (osValues != null && osValues.size() > 0) {
            newQuery.append(" AND (TargetEntityMapEO.TEM_TARGETFILTER_OS = '*' ");
            String bindname;
            int ios = 0;
            for (String osval : osValues) {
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
                    // Same three platform matches as in resetQueryObservations: LIKE, LIKE with
                    // '*' removed, and containment in the input.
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
                    // iversion grows twice per value here, so the names run versionval0 and
                    // versionval0_1, then versionval2 and versionval2_3.
                    bindname1 = "versionval" + iversion++;
                    bindname2 = bindname1 + "_" + iversion++;
                    cparams++;
                    queryParams[cparams] = bindname1;
                    paramValues[cparams] = CCCUtil.appendPercent(versionval);

                    cparams++;
                    queryParams[cparams] = bindname2;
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

        newQuery.append(" ORDER BY ETYPE_DNAME ");

        // Drops an earlier instance of the same name before its definition is recreated.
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

        etypesLOVdef.setFullSql(true);
        etypesLOVdef.setBindingStyle(2);
        etypesLOVdef.setQuery(newQuery.toString());
        etypesLOVdef.resolveDefObject();
        etypesLOVdef.registerDefObject();

        oracle.jbo.server.ViewObjectImpl etypesLOV =
            (oracle.jbo.server.ViewObjectImpl)createViewObject("RuleEntityTypesDynVO", etypesLOVdef);
        oracle.jbo.server.AttributeListImpl attrList =
            new oracle.jbo.server.AttributeListImpl(queryParams, paramValues);

        for (int i = 0; i < queryParams.length; i++) {
            etypesLOV.defineNamedWhereClauseParam(queryParams[i], null, new int[] { i });
        }
        etypesLOV.setNamedWhereClauseParams(attrList);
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

    public EMViewObjectImpl getMgmtTargetTypesVO1() {
        return (EMViewObjectImpl)findViewObject("MgmtTargetTypesVO1");
    }

    /**
     * Container's getter for MgmtCsHierarchyVO2.
     * @return MgmtCsHierarchyVO2
     */
    public MgmtCsHierarchyVOImpl getMgmtCsHierarchyVO2() {
        // Second hierarchy instance; the standard create-like path replaces its query after the
        // tree copy.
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
        // Second group hierarchy instance, re-queried at every level by copyTreeCSG.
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
        // Insert side of the filter copy in initializeCSWizard; CsTargetPropFilterVO2 is the read
        // side.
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
     * Re-runs the patch search of GcPcPatches1 for a target type, platform and optional target
     * version when patchId is non-zero; a null or zero patchId does nothing. Earlier criteria,
     * where clauses and bind variables are cleared before the query and again afterwards, so the
     * next query starts clean.
     */
    @Override
    public void restorePatchCriteria(String targetType, oracle.jbo.domain.Number platformId,
                                     oracle.jbo.domain.Number patchId,
                                     String targetVersion) {
        // longValue() != 0 treats a zero patch id like a missing one.
        if (patchId != null && patchId.longValue() != 0) {
            GcPcPatchesVOImpl patchVO = getGcPcPatches1();
            patchVO.applyViewCriteria(null);

            patchVO.setWhereClause(null);
            patchVO.setWhereClauseParams(null);
            patchVO.getVariableManager().clearVariables();
            patchVO.executeQuery();

            patchVO.settargetType(targetType);
            patchVO.setplatformId(platformId);
            if (targetVersion != null) {

                // The version is reduced by CSRUtil.getGenericVersion and matched with LIKE
                // through the temporary :qtargetVersion bind.
                String version = CSRUtil.getGenericVersion(targetVersion);
                patchVO.setWhereClause(" target_version like :qtargetVersion ");
                patchVO.defineNamedWhereClauseParam("qtargetVersion", "1", new int[] { 0 });
                patchVO.setNamedWhereClauseParam("qtargetVersion",

                                                 version);
            }

            patchVO.executeQuery();
            // The temporary bind and where clause are removed only after executeQuery, and nothing
            // re-executes afterwards, so the fetched rows stay in the row set.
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

    /**
     * Puts the add-facets and add-filters view objects in full SQL mode once per session, which
     * the QRSLT where clauses built by resetQueryAddTPFWhereClause depend on.
     */
    @Override
    protected void prepareSession(Session session) {
        super.prepareSession(session);
        getAddFiltersVO1().setFullSqlMode(1);
        getAddFacetsVO1().setFullSqlMode(1);
    }




  /**
   * Runs the database post-update and audit for the wizard operation recorded in this module, then
   * lets the framework commit and clears the wizard state. Only one branch runs: a group operation
   * is handled before a standard operation, and a rule operation only when neither is set.
   * Post-update failures in the group and standard branches are audited as failed and rethrown as
   * SQL exceptions.
   */
  @Override
  public void beforeCommit(TransactionEvent e) {
  	PreparedStatement st = null;
  	try {
  		st = getDBTransaction().createPreparedStatement("commit" , 1);
  		Connection conn = null;
  		try {
  			// The connection from the helper statement carries every post-update and audit call
  			// below.
  			conn = st.getConnection();
  		} catch (SQLException f) {
  			s_log.warning("SQL Exception ", f);
  			throw ComplianceUtil.setSQLException(f);
  		}
  		EntityDefImpl RuleEODef = RuleEOImpl.getDefinitionObject();
  		// The entity caches gate the work: group and standard post-updates run only when the
  		// transaction holds at least one entity of that kind.
  		RuleEODef.getAllEntityInstancesIterator(getDBTransaction());
  		EntityDefImpl CsEODef = MgmtCsConfigStandardEOImpl.getDefinitionObject();
  		Iterator csEOIter = CsEODef.getAllEntityInstancesIterator(getDBTransaction());
  		EntityDefImpl CsgEODef = EmComplianceGroupEOImpl.getDefinitionObject();
  		Iterator csgEOIter = CsgEODef.getAllEntityInstancesIterator(getDBTransaction());
  		// Group branch: runs when a group operation is recorded and the cache holds a group
  		// entity.
  		if(csgOperationType != null ) {
  			if(csgEOIter.hasNext()) {
  				String standardGroupName=null;
  				String author=null;
  				// Name and author of the current group fill the audit records; they stay null when
  				// the group is not found.
  				Object[] objcsg={getCsgGuid()};
  				Key csgKey = null;
  				try {
  					csgKey = new Key(objcsg);
  				} catch(Exception se) {
  					s_log.warning("SQL Exception ", se);
  				}
  				EmComplianceGroupEOImpl csgEO = (EmComplianceGroupEOImpl)CsgEODef.findByPrimaryKey(getDBTransaction(),csgKey);
  				if(csgEO != null) {
  					standardGroupName = csgEO.getCsgDname();
  					author = csgEO.getAuthor();
  				}

  				if(csgOperationType.equals("DELETE")) {
  					// Each deleted group is looked up for its name before its DELETE post-update;
  					// a failed post-update writes a failed delete audit and rethrows.
  					for(int i=0;i<deletedEntities.size();i++) {
  						Object[] objcsgdel={deletedEntities.get(i).toString()};
  						csgKey = null;
  						try
  						{
  							csgKey = new Key(objcsgdel);
  						} catch(Exception se) {
  							s_log.warning("SQL Exception ", se);
  						}
  						csgEO = (EmComplianceGroupEOImpl)CsgEODef.findByPrimaryKey(getDBTransaction(),csgKey);
  						if(csgEO != null) {
  							standardGroupName = csgEO.getCsgDname();
  							author = csgEO.getAuthor();
  						}
  						// Post-update and success audit share one try, so a failing success audit
  						// is also reported as a failed delete.
  						try {
  							CompliancePostUpdate.csgPostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.CsgPostUpdateOp.DELETE);
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							auditManager.auditDeleteCSG(conn, standardGroupName, author, true);
  						} catch(SQLException f) {
  							try {
  	  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  	  							auditManager.auditDeleteCSG(conn, standardGroupName, author, false, f.getMessage());
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							// Each pass closes the helper statement, while the connection taken
  							// from it is used again on the next pass.
  							JDBCUtil.close(st);
  						}

  					}
  				} else if(csgOperationType.equals("CREATE")) {
  					try {
  						// CREATE and EDIT act on the csgGuid field set by the wizard.
  						CompliancePostUpdate.csgPostUpdate(conn, csgGuid , CompliancePostUpdate.CsgPostUpdateOp.CREATE);
  						ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  						auditManager.auditCreateCSG(conn, standardGroupName, author, true);					
  					} catch(SQLException f) {
  						try {
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							auditManager.auditCreateCSG(conn, standardGroupName, author, false, f.getMessage());					
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} catch (SQLException au) {
  							s_log.warning("SQL Exception ", au);
  							throw ComplianceUtil.setSQLException(au);
  						}
  					} finally {
  						JDBCUtil.close(st);
  					}
  				} else if(csgOperationType.equals("EDIT")) {
  					try {
  						CompliancePostUpdate.csgPostUpdate(conn, csgGuid , CompliancePostUpdate.CsgPostUpdateOp.EDIT);
  						ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  						auditManager.auditEditCSG(conn, standardGroupName, author, true);
  					} catch(SQLException f) {
  						try {
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							auditManager.auditEditCSG(conn, standardGroupName, author, false, f.getMessage());
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} catch (SQLException au) {
  							s_log.warning("SQL Exception ", au);
  							throw ComplianceUtil.setSQLException(au);
  						}
  					} finally {
  						JDBCUtil.close(st);
  					}

  				}
  			}
  		} else if(csOperationType != null) {
  			// Standard branch: runs when a standard operation is recorded, no group operation is,
  			// and the cache holds a standard entity.
  			if(csEOIter.hasNext()) {
  				String standardName=null;
  				String targetType=null;
  				String author=null;
  				// Name, target type and author of the current standard fill the audit records.
  				Object[] objcs={getCsGuid()};
  				Key csKey = null;
  				try {
  					csKey = new Key(objcs);
  				} catch (Exception se) {
  					s_log.warning("SQL Exception ", se);
  				}
  				MgmtCsConfigStandardEOImpl csEO = (MgmtCsConfigStandardEOImpl)CsEODef.findByPrimaryKey(getDBTransaction(),csKey);
  				if(csEO != null) {
  					standardName = csEO.getCsDname();
  					targetType = csEO.getTargetType();
  					author = csEO.getAuthor();
  					long csType = csEO.getCsType().longValue();
  				}
  				// Standard type 7 is a drift standard, 8 a consistency standard
  				if(csOperationType.equals("DELETE")) {
  					for(int i=0;i<deletedEntities.size();i++) {
  						Object[] objcsdelete={deletedEntities.get(i).toString()};
  						csKey = null;
  						try
  						{
  							csKey = new Key(objcsdelete);
  						} catch(Exception se) {
  							s_log.warning("SQL Exception ", se);
  						}
  						csEO = (MgmtCsConfigStandardEOImpl)CsEODef.findByPrimaryKey(getDBTransaction(),csKey);
  						// Each deleted standard must still be found by key: its name, target type
  						// and standard type are read from it directly.
  						standardName = csEO.getCsDname();
  						targetType = csEO.getTargetType();
  						author = csEO.getAuthor();
  						long csType = csEO.getCsType().longValue();
  						try{
  							// Standard types 7 and 8 use the drift post-update and every other
  							// type the general one; the audit tells drift (7) from consistency (8)
  							// through its last flag.
  							if(csType == 7L || csType == 8L) {
  								CompliancePostUpdate.driftCsPostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.CsPostUpdateOp.DELETE,null, csTPFModified, 1);
  							} else {
  								CompliancePostUpdate.csPostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.CsPostUpdateOp.DELETE,null, csTPFModified, 1);
  							}
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(csType == 7L) {
  								auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,true,"",true);
  							} else if(csType == 8L) {
  								auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,true,"",false);
  							} else {
  								auditManager.auditDeleteCS(conn, standardName, targetType, author,true);
  							}
  						} catch(SQLException f) {
  							try {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(csType == 7L) {
  									auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,false,f.getMessage(),true);
  								} else if(csType == 8L) {
  									auditManager.auditDeleteDriftOrConsisCS(conn, standardName, targetType, author,false,f.getMessage(),false);
  								} else {
  									auditManager.auditDeleteCS(conn, standardName, targetType, author,false,f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					}
  				} else if(csOperationType.equals("CREATE")) {
  						String csname=(String)csEO.getAttribute("CsDname");
  						long csType = csEO.getCsType().longValue();
  						try{
  							// CREATE calls the general standard post-update for every standard
  							// type; only the audit tells types 7 and 8 apart.
  							CompliancePostUpdate.csPostUpdate(conn, csGuid , CompliancePostUpdate.CsPostUpdateOp.CREATE,null, csTPFModified, 1);
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(csType == 7L) {
  								auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author,true,"",true);
  							} else if(csType == 8L) {
  								auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author,true,"",false);
  							} else {
  								auditManager.auditCreateCS(conn, standardName, targetType, author,true);
  							}
  						}catch(SQLException f) {
  							try {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(csType == 7L) {
  									auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), true);
  								} else if(csType == 8L) {
  									auditManager.auditCreateDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), false);
  								} else {
  									auditManager.auditCreateCS(conn, standardName, targetType, author, false, f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					} else if(csOperationType.equals("EDIT")) {
  						long csType = csEO.getCsType().longValue();
  						try{
  							if(csType == 7L || csType == 8L) {
  								// EDIT passes the recorded hierarchy changes and the entity's
  								// critical-edit flag.
  								CompliancePostUpdate.driftCsPostUpdate(conn,csGuid , CompliancePostUpdate.CsPostUpdateOp.EDIT,operationNodes, csTPFModified, csEO.getis_critical_edit());
  							} else {
  								CompliancePostUpdate.csPostUpdate(conn,csGuid,CompliancePostUpdate.CsPostUpdateOp.EDIT,operationNodes, csTPFModified, csEO.getis_critical_edit());
  							}
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(csType == 7L) {
  								auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, true, "", true);
  							} else if(csType == 8L) {
  								auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, true, "", false);
  							} else {
  								auditManager.auditEditCS(conn, standardName, targetType, author, true);
  							}

  						} catch(SQLException f) {
  							try {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(csType == 7L) {
  									auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), true);
  								} else if(csType == 8L) {
  									auditManager.auditEditDriftOrConsisCS(conn, standardName, targetType, author, false, f.getMessage(), false);
  								} else {
  									auditManager.auditEditCS(conn, standardName, targetType, author, false, f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					}

  			}
  		} else {
  			// Rule branch: runs when neither a group nor a standard operation is recorded.
  			String operationType = getRuleOperationType();
  			RuleEOImpl ruleEO = null;
  			// aliasName and targetType are taken from the page flow scope only when this module
  			// has no value yet.
  			Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
  			if(aliasName == null) {
  				setAliasName((String)pfs.get("aliasName"));
  			}
  			if(this.targetType == null) {
  				setTargetType((String)pfs.get("targetType"));
  			}
  			// Rule types: 1, 2 old rules, 3 CCC rule, 4 agent rule, 7 drift rule, 8 consistency rule
  			if(operationType != null) {
  				// Rule name, target and type come from the rule entity when it is found; otherwise
  				// the module's ruleType stays in use and name and target stay null.
  				String ruleguid = getRuleGuid();
  				int ruleType = getRuleType();
  				String ruleName = null;
  				String target = null;
  				s_log.info(operationType);
  				if(ruleguid != null && operationType != "DELETE" ) {
  					Object[] objrule={ruleguid};
  					Key ruleKey = null;
  					try 
  					{
  						ruleKey = new Key(objrule);
  					} catch (Exception se) {
  						s_log.warning("SQL Exception ", se);
  					}
  					ruleEO = (RuleEOImpl)RuleEODef.findByPrimaryKey(getDBTransaction(),ruleKey);
  					if(ruleEO != null) {
  						ruleName = ruleEO.getRuleDname();
  						target = ruleEO.getTargetType();
  						ruleType = ruleEO.getRuleType().intValue();
  					}

  				}
  				if(operationType.equals("DELETE")) {
  					// Deletes: each GUID is looked up, dispatched by type (4 agent, 7 or 8
  					// compare, patch, else general) and audited. Types 1, 2, 4, 7 and 8 write a
  					// general audit; type 3 writes CCC delete and change-management records from
  					// the snapshot in removedRuleMap; other types write none.
  					for(int i=0;i<deletedEntities.size();i++) {
  						try {
  							Object[] objrule={deletedEntities.get(i).toString()};
  							Key ruleKey = null;
  							try 
  							{
  								ruleKey = new Key(objrule);
  							} catch (Exception se) {
  								s_log.warning("SQL Exception ", se);
  							}
  							ruleEO = (RuleEOImpl)RuleEODef.findByPrimaryKey(getDBTransaction(),ruleKey);
  							boolean isPatchRule = false;
  							if(ruleEO != null) {
  								ruleType = ruleEO.getRuleType().intValue();
  								ruleName = ruleEO.getRuleDname();
  								target = ruleEO.getTargetType();
  								// A null IsPatchRule counts as not a patch rule.
  								isPatchRule = (ruleEO.getIsPatchRule() == null) ?false:(ruleEO.getIsPatchRule().longValue() != 0);
  							}
  							if(4 == ruleEO.getRuleType().intValue())
  							{
  								CompliancePostUpdate.agentRulePostUpdate(conn,deletedEntities.get(i).toString(),ruleType,CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,null,null,1,ruleTPFmodified,aliasName,snapshotType, this.targetType);

  							}else if((7 == ruleEO.getRuleType().intValue()) || (8 == ruleEO.getRuleType().intValue())) 
  							{
  								// Compare rule names get a "Drift " or "Consistency " prefix in
  								// the audit record.
  								ruleType = ruleEO.getRuleType().intValue();
  								if(ruleType == 7) {
  									ruleName = "Drift "+ruleName;
  								} else {
  									ruleName = "Consistency "+ruleName;
  								}
  							
  							  CompliancePostUpdate.configDriftRulePostUpdate(conn,deletedEntities.get(i).toString(),CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,ruleTPFmodified,0L,this.getTargetType(),null,null,1,1);
  				                // Every comparison definition id collected for the delete is
  				                // removed through CmpDefManager on the same connection.
  				                if(cmpDefIdList != null)
  				                {
  				                  Iterator iterator = cmpDefIdList.iterator();
  				                  while (iterator.hasNext()) {
  				                    Long l = (Long)iterator.next();
  				                    new CmpDefManager();
  				                    CmpDefManager.deleteCmpDef((OracleConnection)conn, new NUMBER(l));
  				                  }
  				                }
  							} else if(isPatchRule) {
  								CompliancePostUpdate.patchRulePostUpdate(conn,deletedEntities.get(i).toString(),ruleType,CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,null,null,1,ruleTPFmodified,null,null,null,2,null,null,null,null);
  							} else {
  								CompliancePostUpdate.rulePostUpdate(conn,deletedEntities.get(i).toString(),ruleType,CompliancePostUpdate.RulePostUpdateOp.DELETE, null,1,null,null,null,1,ruleTPFmodified);
  							}

  							if( (1 == ruleEO.getRuleType().intValue()) ||
  									(2  == ruleEO.getRuleType().intValue()) || 
  									(4  == ruleEO.getRuleType().intValue()) ||
  									(7 == ruleEO.getRuleType().intValue()) ||
  									(8 == ruleEO.getRuleType().intValue())
  									) {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(ruleType == 7) {
  									auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,true,"",true);
  								} else if(ruleType == 8) {
  									auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,true,"",false);
  								} else {
  									auditManager.auditDeleteRULE(conn, ruleName,target,true);
  								}
  							} else if( (3 == ruleEO.getRuleType().intValue()) ) {
  								// The CCC delete audit is keyed by the GUID string under which
  								// add2RemovedRuleMap stored the snapshot.
  								Raw guid = deletedEntities.get(i);
  								if(getRemovedRuleMap().containsKey(guid.stringValue()))
  								{
  									NameValuePairs nvp = getRemovedRuleMap().get(guid.stringValue());
  									String ruleDname = (String)nvp.getAttribute("RuleDname");
  									String lifecycle = ((oracle.jbo.domain.Number)nvp.getAttribute("LifecycleState")).stringValue();
  									String severity = ((oracle.jbo.domain.Number)nvp.getAttribute("Severity")).stringValue();
  									String description = (String)nvp.getAttribute("Description");
  									String keywords = (nvp.getAttribute("Keywords") != null) ? (String)nvp.getAttribute("Keywords") : null;
  									String targetType = (String)nvp.getAttribute("RuleTargetType");
  									String targetProp = null;
  									String entityType = (String)nvp.getAttribute("RuleEtypeIname");
  									String obsGrpMaxObs = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  									String obsGrpMaxAge = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  									String obsGrpTimeout = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupIdleTimeout")).stringValue(); 
  									boolean isAutoRec = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleCmintgIsAutorec")).booleanValue();
  									String connectorGuid = null;
  									if(nvp.getAttribute("RuleCmintgConnectorGuid") != null)
  										connectorGuid = ((Raw)nvp.getAttribute("RuleCmintgConnectorGuid")).stringValue();
  									boolean doUpdateReq = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
  									String emegExpireTimeout = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleEmergExpireTimeout")).stringValue();
  									String blankEndTime = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleDefaultBlankEndTime")).stringValue();
  									boolean sendInfoEvent = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleSendInfoEvent")).booleanValue();
  									CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  									cccAuditManager.auditCCCRule(conn, "delete_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
  									cccAuditManager.auditCMSetting(conn, "remove_change_management_setting", ruleguid,ruleDname, isAutoRec, connectorGuid != null ? getConnectorNameByGuid(connectorGuid) : null, doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);

  								}
  							}
  						} catch(SQLException f) {
  							// On failure the rule is looked up again by GUID for the failed audit,
  							// then the SQL exception is rethrown; the CCC lists are cleared
  							// whatever happens.
  							try {
  								Raw guid = deletedEntities.get(i);
  								Key emRuleKey = RuleEOImpl.createPrimaryKey(guid);
  								EntityDefImpl ruleDef = RuleEOImpl.getDefinitionObject();
  								RuleEOImpl emRuleEO = (RuleEOImpl) ruleDef.findByPrimaryKey(getDBTransaction(), emRuleKey);

  								if( (1 == ruleEO.getRuleType().intValue()) ||
  										(2  == ruleEO.getRuleType().intValue()) || 
  										(4  == ruleEO.getRuleType().intValue()) ||
  										(7 == ruleEO.getRuleType().intValue()) ||
  										(8 == ruleEO.getRuleType().intValue())
  										) {
  									ruleName = emRuleEO.getRuleDname();
  									target = emRuleEO.getTargetType();
  									ruleType = emRuleEO.getRuleType().intValue();
  									ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  									if(ruleType == 7) {
  										auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,false,f.getMessage(),true);
  									} else if(ruleType == 8) {
  										auditManager.auditDeleteDriftOrConsisRULE(conn, ruleName,target,false,f.getMessage(),false);
  									} else {
  										auditManager.auditDeleteRULE(conn, ruleName,target,false,f.getMessage());
  									}
  								} else if( (3 == ruleEO.getRuleType().intValue()) ) {
  									if(getRemovedRuleMap().containsKey(guid.stringValue()))
  									{
  										NameValuePairs nvp = getRemovedRuleMap().get(guid.stringValue());
  										String ruleDname = (String)nvp.getAttribute("RuleDname");
  										String lifecycle = ((oracle.jbo.domain.Number)nvp.getAttribute("LifecycleState")).stringValue();
  										String severity = ((oracle.jbo.domain.Number)nvp.getAttribute("Severity")).stringValue();
  										String description = (String)nvp.getAttribute("Description");
  										String keywords = (nvp.getAttribute("Keywords") != null) ? (String)nvp.getAttribute("Keywords") : null;
  										String targetType = (String)nvp.getAttribute("RuleTargetType");
  										String targetProp = null;
  										String entityType = (String)nvp.getAttribute("RuleEtypeIname");
  										String obsGrpMaxObs = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  										String obsGrpMaxAge = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  										String obsGrpTimeout = ((oracle.jbo.domain.Number)nvp.getAttribute("RuleObsgroupIdleTimeout")).stringValue(); 
  										CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  										cccAuditManager.auditCCCRule(conn, "delete_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null, false, f.getMessage());
  									}

  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch (SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							} finally {
  								/* Re-initialize the local lists */
  								clearCCCAuditList();
  							}
  						} finally {
  							JDBCUtil.close(st);
  						}
  					}
  				} else if(operationType.equals("CREATE")) {
  					try {

  						// CREATE dispatches like DELETE: agent, compare with getDriftRuleDetails,
  						// patch with the first selected patch, or the general post-update.
  						if(4 == ruleType) {
  							CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,aliasName,snapshotType, this.targetType);
  						} else if((7 == ruleType) || (8 == ruleType)) {
  			                // Drift and consistency rules need the drift rule details set by the
  			                // wizard; they pass the ruleGuid field, the same GUID the getter
  			                // returned above.
  			                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  			                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.CREATE, null,1,null,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());
  						} else {
  							if(isIsPatchRule()) {
  								// Patch rules take version, platform, patch GUIDs, ids and name
  								// from the first selected patch, and the lifecycle state from
  								// lcState.
  								PatchMetadataPOJO patch = getSelectedPatches().get(0)  ;
  								List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  								CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  							} else {
  								CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE, null, 1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  							}
  						}

  						// Types 1, 2, 4, 7 and 8 get a general create audit; CCC creates are
  						// audited from the current wizard rows, rule texts from RuleLibraryVO1 and
  						// settings from CCCRuleVO1, plus one include record per selected facet,
  						// observation type and filter.
  						if( (1 == ruleType) ||
  								(2  == ruleType) || 
  								(4  == ruleType) ||
  								(7 == ruleType) ||
  								(8 == ruleType) 
  							) {
  							ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  							if(ruleType == 7) {
  								auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, true, "", true);
  							} else if(ruleType == 8) {
  								auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, true, "", false);
  							} else {
  								auditManager.auditCreateRULE(conn, ruleName, target, true);
  							}
  						} else if( (3 == ruleType) 
  								) {
  							RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  							Row currRow = ruleVO.getCurrentRow();
  							String ruleDname = (String)currRow.getAttribute("RuleDname");
  							String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  							String severity = (String)currRow.getAttribute("SeverityUI");
  							String description = (String)currRow.getAttribute("Description");
  							String keywords = (currRow.getAttribute("Keywords") != null) ? (String)currRow.getAttribute("Keywords") : null;
  							// Get added information from the glue VO
  							CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  							Row cccRow = cccRuleVO.getCurrentRow();
  							String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  							String targetProp = null;
  							String entityType = (String)cccRow.getAttribute("EtypeDname");
  							String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  							String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  							String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  							boolean isAutoRec = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgIsAutorec")).booleanValue();
  							String connectorGuid = null;
  							if(cccRow.getAttribute("RuleCmintgConnectorGuid") != null)
  								connectorGuid = ((Raw)cccRow.getAttribute("RuleCmintgConnectorGuid")).stringValue();
  							boolean doUpdateReq = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
  							String emegExpireTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleEmergExpireTimeout")).stringValue();
  							String blankEndTime = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleDefaultBlankEndTime")).stringValue();
  							boolean sendInfoEvent = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleSendInfoEvent")).booleanValue();
  							CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  							cccAuditManager.auditCCCRule(conn, "create_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
  							cccAuditManager.auditCMSetting(conn, "create_change_management_setting", ruleguid,ruleDname, isAutoRec, connectorGuid != null ? getConnectorNameByGuid(connectorGuid) : null, doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);
  							String facetId = null;
  							String facetName = null;
  							// Get selected facet list information 
  							RuleFacetsSelectedVOImpl selFacetsVO = getRuleFacetsSelectedVO1();
  							RowSetIterator facetRIt = selFacetsVO.createRowSetIterator(null);
  							if(facetRIt != null) {
  								while(facetRIt.hasNext()) {
  									Row facetRow = facetRIt.next();
  									facetId = ((oracle.jbo.domain.Number)facetRow.getAttribute("RulefFacetId")).stringValue();
  									facetName = (String)facetRow.getAttribute("FacetDname");
  									cccAuditManager.auditMonitorFacet(conn, "include_monitoring_facet", ruleguid,ruleDname, facetId, facetName);
  								}
  							}
  							facetRIt.closeRowSetIterator();
  							// Get selected observation type list information
  							String obsType = null;
  							CCCRuleObservationVOImpl obsTypeVO = getCCCRuleObservationVO1();
  							RowSetIterator obsTypeRIt = obsTypeVO.createRowSetIterator(null);
  							if(obsTypeRIt != null) {
  								while(obsTypeRIt.hasNext()) {
  									Row obsTypeRow = obsTypeRIt.next();
  									obsType = (String)obsTypeRow.getAttribute("ObstypeDname");
  									cccAuditManager.auditAction2Monitor(conn, "include_action_to_monitor", ruleguid,ruleDname, obsType);
  								}
  							}
  							obsTypeRIt.closeRowSetIterator();
  							// Get selected filter facet list information
  							facetId = null;
  							facetName = null;
  							boolean isInverted = false;
  							RuleFiltersSelectedVOImpl selFiltersVO = getRuleFiltersSelectedVO1();
  							RowSetIterator filterRIt = selFiltersVO.createRowSetIterator(null);
  							if(filterRIt != null) {
  								while(filterRIt.hasNext()) {
  									Row filterRow = filterRIt.next();
  									facetId = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefFacetId")).stringValue();
  									facetName = (String)filterRow.getAttribute("FacetDname");
  									isInverted = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted")).booleanValue();
  									cccAuditManager.auditFilterFacet(conn, "include_filter_facet", ruleguid,ruleDname, facetId, facetName, isInverted);
  								}
  							}
  							filterRIt.closeRowSetIterator();
  						}

  					} catch (SQLException f) {
  						s_log.warning("SQL Exception ", f);
  						// A failed CCC create writes a failed create_ccc_rule audit, other audited
  						// types a failed general audit; the create failure itself is logged but
  						// not rethrown, only a failure of the audit call is.
  						if( (3 == ruleType) ) {
  							// Get the added information from tables
  							RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  							Row currRow = ruleVO.getCurrentRow();
  							String ruleDname = (String)currRow.getAttribute("RuleDname");
  							String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  							String severity = (String)currRow.getAttribute("SeverityUI");
  							String description = (String)currRow.getAttribute("Description");
  							String keywords = (String)currRow.getAttribute("Keywords");
  							// Get added information from the glue VO
  							CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  							Row cccRow = cccRuleVO.getCurrentRow();
  							String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  							String targetProp = null;
  							String entityType = (String)cccRow.getAttribute("EtypeDname");
  							String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  							String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  							String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  							// Audit the failure of create operation
  							try {
  								CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  								cccAuditManager.auditCCCRule(conn, "create_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null, false, f.getMessage());
  							} catch (SQLException se) {
  								s_log.warning("SQL Exception ", se);
  								throw ComplianceUtil.setSQLException(se);
  							}
  						}
  						try
  						{
  							if(1 == ruleType || 
  									2  == ruleType ||
  									4  == ruleType ||
  									7 == ruleType ||
  									8 == ruleType) {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(ruleType == 7) {
  									auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, false, f.getMessage(), true);
  								} else if(ruleType == 8) {
  									auditManager.auditCreateDriftOrConsisRULE(conn, ruleName , target, false, f.getMessage(), false);
  								} else {
  									auditManager.auditCreateRULE(conn, ruleName , target, false, f.getMessage());
  								}
  							}
  						} catch(SQLException se) {
  							s_log.warning("SQL Exception ", se);
  							throw ComplianceUtil.setSQLException(se);
  						}
  					} finally {
  						JDBCUtil.close(st);
  						/* Re-initialize the local lists */
  						clearCCCAuditList();
  					}
  				} else if(operationType.equals("CREATEDRAFT")) {
  					try {

  						if(ruleType == 4) {
  							// Drafts pass the production rule's GUID as their source, so
  							// productionRuleGuid must be set.
  							CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,aliasName,snapshotType, this.targetType);
  						} else if((7 == ruleType) || (8 == ruleType)) {
  			                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  			                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  						} else {
  							if(isIsPatchRule()) {
  								PatchMetadataPOJO patch = getSelectedPatches().get(0)  ;
  								List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  								CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  							} else {
  								CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT, getProductionRuleGuid().toString(),1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  							}
  						}
  					} catch (SQLException f) {
  						s_log.warning("SQL Exception ", f);
  						throw ComplianceUtil.setSQLException(f);
  					} finally {
  						if(st != null) {
  							JDBCUtil.close(st);
  						}
  						/* Re-initialize the local lists */
  						clearCCCAuditList();
  					}
  				} else if(operationType.equals("OVERWRITEGIVEN")) {
  						// For CCC rules the critical-update list is replaced by the state bean's
  						// current list before the overwrite.
  						if(ruleType == 3) {
  							if(ruleOpList == null) {
  								ruleOpList = new ArrayList<Integer> ();
  							}
  							ruleOpList.clear();
  							ruleOpList.addAll(getCCCRuleStateInstance().getCCCRuleCritPostList());
  						}
  						try {
  							if(4 == ruleType) {
  								CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(), 1, ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,aliasName,snapshotType, this.targetType);
  							} else if((7 == ruleType) || (8 == ruleType)) {
  				                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  				                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(),1,ruleOpList,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  							} else {
  								if(isIsPatchRule()) {
  									PatchMetadataPOJO patch = getSelectedPatches().get(0)  ;
  									List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  									CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(),1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  								} else {
  									CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE_GIVEN, getProductionRuleGuid().toString(),1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  								}
  							}
  						} catch (SQLException f) {
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} finally {
  							if(st != null) {
  								JDBCUtil.close(st);
  							}
  							/* Re-initialize the local lists */
  							clearCCCAuditList();
  						}
  					} else if(operationType.equals("OVERWRITEDRAFT")) {
  						try{
  							if(ruleType == 4) {
  								// OVERWRITEDRAFT passes no source GUID and, for agent rules, a key
  								// column count of 0; the rule library is requeried in finally.
  								CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE,null,1,null,null,null,0,ruleTPFmodified,aliasName,snapshotType, this.targetType);
  							} else if((7 == ruleType) || (8 == ruleType)) {
  				                RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  				                CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE, null,1,ruleOpList,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  							} else {
  								if(isIsPatchRule()) {
  									PatchMetadataPOJO patch = getSelectedPatches().get(0)  ;
  									List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  									CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());

  								} else {
  									CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.OVERWRITE, null,1,null,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(),ruleTPFmodified);
  								}
  							}
  						} catch (SQLException f) {
  							s_log.warning("SQL Exception ", f);
  							throw ComplianceUtil.setSQLException(f);
  						} finally {
  							if(st != null) {
  								JDBCUtil.close(st);
  							}
  							/* Re-initialize the local lists */
  							clearCCCAuditList();
  							tableRefresh();
  						}
  					} else if(operationType.equals("EDIT"))
  					{
  						// For CCC edits the state bean's list is appended to ruleOpList without
  						// clearing it first.
  						if(ruleType == 3) {
  							if(ruleOpList == null) {
  								ruleOpList = new ArrayList<Integer> ();
  							}
  							ruleOpList.addAll(getCCCRuleStateInstance().getCCCRuleCritPostList());
  						}
  						try {
  							if(4 == ruleType) {
  								CompliancePostUpdate.agentRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,aliasName,snapshotType, this.targetType);
  							} else if((7 == ruleType) || (8 == ruleType)) {
  					            RuleCompareDefMapPOJO driftRule = getDriftRuleDetails();
  					            CompliancePostUpdate.configDriftRulePostUpdate(conn,ruleGuid,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,ruleTPFmodified,driftRule.getTemplateId(),driftRule.getTargetType(),driftRule.getSourceTargetGuid(),driftRule.getSourceConfigInfo(),driftRule.getIsDriftRule(),driftRule.getIsBaselineConfig());

  							} else {
  								if(isIsPatchRule()) {
  									PatchMetadataPOJO patch = getSelectedPatches().get(0)  ;
  									List<Raw> patchGuids = (patch.getPatchUids() == null) ? null : patch.getPatchUids();
  									CompliancePostUpdate.patchRulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified,patch.getTargetVersion(),patch.getPlatform_id(),getLcState(),2,null,patchGuids,patch.getPatchIds(), patch.getName());
  								} else {
  									CompliancePostUpdate.rulePostUpdate(conn,ruleguid,ruleType,CompliancePostUpdate.RulePostUpdateOp.EDIT, null,1,ruleOpList,getRepositorySqlSource(),getRepositoryMetricKeyColumns(),getRepositoryMetricKeyColumnsNumber(), ruleTPFmodified);
  								}
  							}
  							if( (1 == ruleType) ||
  									(2  == ruleType) || 
  									(4  == ruleType) ||
  									(7 == ruleType) ||
  									(8 == ruleType)
  									) {
  								ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  								if(ruleType == 7) {
  									auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, true, " ", true);
  								} else if(ruleType == 8) {
  									auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, true, " ", false);
  								} else {
  									auditManager.auditEditRULE(conn, ruleName, target, true);
  								}
  							} else if(3 == ruleType ) {
  								RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  								Row currRow = ruleVO.getCurrentRow();
  								String ruleDname = (String)currRow.getAttribute("RuleDname");
  								String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  								String severity = (String)currRow.getAttribute("SeverityUI");
  								String description = (String)currRow.getAttribute("Description");
  								String keywords = (String)currRow.getAttribute("Keywords");
  								// Get changed information from the glue VO
  								CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  								Row cccRow = cccRuleVO.getCurrentRow();
  								String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  								String targetProp = null;
  								String entityType = (String)cccRow.getAttribute("EtypeDname");
  								String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  								String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  								String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  								CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  								cccAuditManager.auditCCCRule(conn, "modify_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout);
  								// Change-management settings are audited only when the state bean
  								// marks them updated.
  								if(getCCCRuleStateInstance().getCccRuleCMUpdated()) {
  									boolean isAutoRec = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgIsAutorec")).booleanValue();
  									String connectorGuid = null;
  									if(cccRow.getAttribute("RuleCmintgConnectorGuid") != null)
  										connectorGuid = ((Raw)cccRow.getAttribute("RuleCmintgConnectorGuid")).stringValue();
  									boolean doUpdateReq = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleCmintgDoUpdateReq")).booleanValue();
  									String emegExpireTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleEmergExpireTimeout")).stringValue();
  									String blankEndTime = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleDefaultBlankEndTime")).stringValue();
  									boolean sendInfoEvent = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleSendInfoEvent")).booleanValue();
  									cccAuditManager.auditCMSetting(conn, "modify_change_management_setting", ruleguid,ruleDname, isAutoRec, connectorGuid != null ? getConnectorNameByGuid(connectorGuid) : null, doUpdateReq, emegExpireTimeout, blankEndTime, sendInfoEvent);
  								}
  								String facetId = null;
  								String facetName = null;
  								// Get changed facet list information
  								if(getCCCRuleStateInstance().getCccRuleFacetRefChged()) {
  									// Facet and filter changes are audited only when flagged:
  									// added entries are found by key in the selected view objects,
  									// removed ones come from the snapshots taken at removal.
  									RuleFacetsSelectedVOImpl selFacetsVO = getRuleFacetsSelectedVO1();
  									if(!getAddedRuleFacetList().isEmpty()) {
  										Iterator it = getAddedRuleFacetList().iterator();
  										while(it.hasNext()) {
  											Key theKey = (Key)it.next();
  											Row facetRow = (Row)selFacetsVO.findByKey(theKey, 1)[0];
  											facetId = ((oracle.jbo.domain.Number)facetRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)facetRow.getAttribute("FacetDname");
  											cccAuditManager.auditMonitorFacet(conn, "include_monitoring_facet", ruleguid,ruleDname, facetId, facetName);
  										}
  									}
  									facetId = null;
  									facetName = null;
  									if(!getRemovedRuleFacetList().isEmpty()) {
  										Iterator it = getRemovedRuleFacetList().iterator();
  										while(it.hasNext()) {
  											NameValuePairs facetRow = (NameValuePairs)it.next();
  											facetId = ((oracle.jbo.domain.Number)facetRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)facetRow.getAttribute("FacetDname");
  											cccAuditManager.auditMonitorFacet(conn, "remove_monitoring_facet", ruleguid,ruleDname, facetId, facetName);
  										}
  									}
  									// Get the filter facets changed
  									facetId = null;
  									facetName = null;
  									boolean isInverted = false;
  									RuleFiltersSelectedVOImpl selFiltersVO = getRuleFiltersSelectedVO1();
  									if(!getAddedRuleFilterList().isEmpty()) {
  										Iterator it = getAddedRuleFilterList().iterator();
  										while(it.hasNext()) {
  											Key theKey = (Key)it.next();
  											Row filterRow = (Row)selFiltersVO.findByKey(theKey, 1)[0];
  											facetId = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)filterRow.getAttribute("FacetDname");
  											isInverted = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted")).booleanValue();
  											cccAuditManager.auditFilterFacet(conn, "include_filter_facet", ruleguid,ruleDname, facetId, facetName, isInverted);
  										}
  									}
  									// Get the removed filter facets changed
  									facetId = null;
  									facetName = null;
  									isInverted = false;
  									if(!getRemovedRuleFilterList().isEmpty()) {
  										Iterator it = getRemovedRuleFilterList().iterator();
  										while(it.hasNext()) {
  											NameValuePairs filterRow = (NameValuePairs)it.next();
  											facetId = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefFacetId")).stringValue();
  											facetName = (String)filterRow.getAttribute("FacetDname");
  											isInverted = ((oracle.jbo.domain.Number)filterRow.getAttribute("RulefIsInverted")).booleanValue();
  											cccAuditManager.auditFilterFacet(conn, "remove_filter_facet", ruleguid,ruleDname, facetId, facetName, isInverted);
  										}
  									}
  								}
  								// Get changed observation type list information
  								String obsType = null;
  								// Observation type changes follow the same pattern, gated by their
  								// own state bean flag.
  								if(getCCCRuleStateInstance().getCccRuleObsTypeChged()) {
  									CCCRuleObservationVOImpl ruleObsVO = getCCCRuleObservationVO1();
  									if(!getAddedRuleObsTypeList().isEmpty()) {
  										Iterator it = getAddedRuleObsTypeList().iterator();
  										while(it.hasNext()) {
  											Key theKey = (Key)it.next();
  											// Added observation types are looked up in the view
  											// object's row cache only, without a query.
  											Row obsTypeRow = (Row)ruleObsVO.findInCacheByKey(theKey, 1)[0];
  											obsType = (String)obsTypeRow.getAttribute("ObstypeDname");
  											cccAuditManager.auditAction2Monitor(conn, "include_action_to_monitor", ruleguid,ruleDname, obsType);
  										}
  									}
  									obsType = null;
  									if(!getRemovedRuleObsTypeList().isEmpty()) {
  										Iterator it = getRemovedRuleObsTypeList().iterator();
  										while(it.hasNext()) {
  											NameValuePairs obsTypeRow = (NameValuePairs)it.next();
  											obsType = (String)obsTypeRow.getAttribute("ObstypeDname");
  											cccAuditManager.auditAction2Monitor(conn, "remove_action_from_monitor", ruleguid,ruleDname, obsType);
  										}
  									}
  								}
  							}
  						} catch (SQLException f) {
  							// A failed edit is audited as failed according to the rule type and
  							// then rethrown.
  							try{
  								if( (1 == ruleType) ||
  										(2  == ruleType) || 
  										(4  == ruleType) ||
  										(7 == ruleType) ||
  										(8 == ruleType)
  										) {
  									ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
  									if(ruleType == 7) {
  										auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, false, f.getMessage(),true);
  									} else if(ruleType == 8) {
  										auditManager.auditEditDriftOrConsisRULE(conn, ruleName, target, false, f.getMessage(), false);
  									} else {
  										auditManager.auditEditRULE(conn, ruleName, target, false, f.getMessage());
  									}
  								} else if( (3 == ruleType) ) { 
  									// Get modified information from tables
  									RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
  									Row currRow = ruleVO.getCurrentRow();
  									String ruleDname = (String)currRow.getAttribute("RuleDname");
  									String lifecycle = (String)currRow.getAttribute("LifeCyleStateUI");
  									String severity = (String)currRow.getAttribute("SeverityUI");
  									String description = (String)currRow.getAttribute("Description");
  									String keywords = (String)currRow.getAttribute("Keywords");
  									CCCRuleVOImpl cccRuleVO = getCCCRuleVO1();
  									Row cccRow = cccRuleVO.getCurrentRow();
  									String targetType = (String)cccRow.getAttribute("TypeDisplayName");
  									String targetProp = null;
  									String entityType = (String)cccRow.getAttribute("EtypeDname");
  									String obsGrpMaxObs = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxObs")).stringValue(); 
  									String obsGrpMaxAge = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupMaxAge")).stringValue(); 
  									String obsGrpTimeout = ((oracle.jbo.domain.Number)cccRow.getAttribute("RuleObsgroupIdleTimeout")).stringValue();
  									// Audit the failure of modify operation
  									CCCAuditManager cccAuditManager = CCCAuditManager.getInstance();
  									cccAuditManager.auditCCCRule(conn, "modify_ccc_rule", ruleguid,ruleDname, lifecycle, severity, targetType, targetProp, entityType, description, keywords, obsGrpMaxObs, obsGrpMaxAge, obsGrpTimeout, null, false, f.getMessage());
  								}
  								s_log.warning("SQL Exception ", f);
  								throw ComplianceUtil.setSQLException(f);
  							} catch(SQLException au) {
  								s_log.warning("SQL Exception ", au);
  								throw ComplianceUtil.setSQLException(au);
  							}
  						} finally {
  							JDBCUtil.close(st);
  							/* Re-initialize the local lists */
  							clearCCCAuditList();
  						}

  					}
  			}
  		}

  	}
  	finally
  	{
  		try {
  			// The outer finally closes the helper statement if no branch closed it already.
  			if(st != null && !st.isClosed()) {
  				JDBCUtil.close(st);
  			}
  		} catch (SQLException au) {
  			s_log.warning("SQL Exception during beforeCommit", au);
  			throw ComplianceUtil.setSQLException(au);
  		}

  	}
  	// The state is cleared only after the framework's beforeCommit returns, so an exception above
  	// leaves the recorded operation in place.
  	super.beforeCommit(e);
  	resetMembers();
  	clearKeywordLists();
  	clearCCCAuditList();

  	getCCCRuleStateInstance().reset();

  }



    /*
     * Clear internal members
     */
    private void resetMembers(){
        // Clears the operation and GUID fields and empties the lists; ruleType, checkGuid,
        // aliasName, snapshotType, targetType, draft and production GUIDs, the key column count
        // and the TPF flags keep their values.
        setCsGuid( null );
        setCsOperationType( null );
        setCsgGuid( null );
        setCsgOperationType( null );
        setDeletedEntities( new ArrayList() );
        setRepositoryMetricKeyColumns( null );
        setRepositorySqlSource( null );
        setOperationNodes( new ArrayList() );
        setRuleGuid( null );
        setRuleOperationType( null );
        setRuleOpList( new ArrayList<Integer>() );
        setCmpDefIdList( new ArrayList<Long>() );
        setIsPatchRule(false);
    }

    /*
     * Clear internal keyword name value containers
     */
    private void clearKeywordLists(){
        // Sets the three keyword maps back to null.
        if ( getRuleKeywordCsvList() != null )
            setRuleKeywordCsvList( null );
        if ( getCsKeywordCsvList() != null )
            setCsKeywordCsvList( null );
        if ( getCsgKeywordCsvList() != null )
            setCsgKeywordCsvList( null );
    }

    /*
     * Container's getter 
     */
    public RuleLibraryVOImpl getRuleLibraryVO1() {
        // Rule rows edited by every rule wizard; its current row is the rule being created or
        // edited.
        return (RuleLibraryVOImpl)findViewObject("RuleLibraryVO1");
    }

    /*
     * Container's getter 
     */
    public EmAgentSideRuleCheckDefVOImpl getEmAgentSideRuleCheckDefVO1() {
        return (EmAgentSideRuleCheckDefVOImpl)findViewObject("EmAgentSideRuleCheckDefVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibrayVOToEmAgentRuleCheckDefVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibrayVOToEmAgentRuleCheckDefVOLink1");
    }

    /*
     * Container's getter 
     */
    public RepositoryRuleVOImpl getRepositoryRuleVO1() {
        return (RepositoryRuleVOImpl)findViewObject("RepositoryRuleVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToRepositoryRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToRepositoryRuleVOLink1");
    }

    /*
     * Container's getter 
     */
    public RuleTargetPropFilterVOImpl getRuleTargetPropFilterVO1() {
        return (RuleTargetPropFilterVOImpl)findViewObject("RuleTargetPropFilterVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToRuleTargetPropFilterVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToRuleTargetPropFilterVOLink1");
    }

    /*
     * Container's getter 
     */
    public RuleViolCtxtDefVOImpl getRuleViolCtxtDefVO1() {
        return (RuleViolCtxtDefVOImpl)findViewObject("RuleViolCtxtDefVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToRuleViolCtxtDefVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToRuleViolCtxtDefVOLink1");
    }

    /*
     * Container's getter 
     */
    public RepositoryRuleBindVarsVOImpl getRepositoryRuleBindVarsVO1() {
        return (RepositoryRuleBindVarsVOImpl)findViewObject("RepositoryRuleBindVarsVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRepositoryRuleVOToRepositoryRuleBindVarsVOLink1() {
        return (ViewLinkImpl)findViewLink("RepositoryRuleVOToRepositoryRuleBindVarsVOLink1");
    }

    /*
     * Container's getter 
     */
    public RepositoryRuleParametersVOImpl getRepositoryRuleParametersVO1() {
        return (RepositoryRuleParametersVOImpl)findViewObject("RepositoryRuleParametersVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRepositoryRuleVOToRepositoryRuleParametersVOLink1() {
        return (ViewLinkImpl)findViewLink("RepositoryRuleVOToRepositoryRuleParametersVOLink1");
    }

    /*
     * Container's getter 
     */
    public RuleLibraryVOImpl getRuleReferenceVO1() {
        return (RuleLibraryVOImpl)findViewObject("RuleReferenceVO1");
    }

    /*
     * Container's getter 
     */
    public EmCsgComplianceStandardReferenceVOImpl getEmCsgComplianceStandardReferenceVO1() {
        return (EmCsgComplianceStandardReferenceVOImpl)findViewObject("EmCsgComplianceStandardReferenceVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getEmCsgHierarchyVOToEmCsgComplianceStandardReferenceVOLink1() {
        return (ViewLinkImpl)findViewLink("EmCsgHierarchyVOToEmCsgComplianceStandardReferenceVOLink1");
    }

    /*
     * Container's getter 
     */
    public EmCsgSubgroupVOImpl getEmCsgSubgroupVO1() {
        return (EmCsgSubgroupVOImpl)findViewObject("EmCsgSubgroupVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getEmCsgHierarchyVOToEmCsgSubgroupVOLink1() {
        return (ViewLinkImpl)findViewLink("EmCsgHierarchyVOToEmCsgSubgroupVOLink1");
    }
    
    /*
     * Add Facets selected as primary facets
     */
    public boolean addSelectedRuleFacets(Key[] selectedFacet, Raw checkGuid)
    {
        // Adds each chosen facet to RuleFacetsSelectedVO1 as a monitoring facet (not a filter, not
        // inverted) for checkGuid. Key values arrive as entity type, facet name, target type and
        // are reordered for FacetEOImpl's key. A facet already selected for this rule is skipped.
        // A failure on one key is logged and makes the result false, and the loop goes on.
        boolean isAdded = true;
        RuleFacetVOImpl rulefacetVO = getRuleFacet1();
        rulefacetVO.executeQuery();
        int i = 0;
        Key pkey = null;
        String entityType;
        String targetType;
        String facetiname;
        for( Key key: selectedFacet )
        {
            Object[] vkv = key.getKeyValues();
            entityType = (String)vkv[0];
            targetType = (String)vkv[2];
            facetiname = (String)vkv[1];
            
            pkey = FacetEOImpl.createPrimaryKey(entityType,targetType,facetiname);
            try{
                RuleFacetVORowImpl facetRow = (RuleFacetVORowImpl)rulefacetVO.findByKey(pkey, 1)[0];
                NameValuePairs nvp = new NameValuePairs();
                // Marks the rule's facet references as changed so beforeCommit audits them.
                getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
                getCCCRuleStateInstance().addFacetInCCCRule(facetRow.getFacetId());
                nvp.setAttribute( "RulefFacetId",   facetRow.getFacetId() ) ;
                nvp.setAttribute( "RulefRuleGuid",  checkGuid) ;
                nvp.setAttribute( "RulefIsFilter",  new oracle.jbo.domain.Number( 0 ));
                nvp.setAttribute( "RulefIsInverted",new oracle.jbo.domain.Number( 0 ));
                nvp.setAttribute( "FacetId",    facetRow.getFacetId()) ;
                nvp.setAttribute( "FacetDescription",   facetRow.getFacetDescription()) ;
                nvp.setAttribute( "FacetDname", facetRow.getFacetDname()) ;
                nvp.setAttribute( "FacetDescriptionNlsid",  facetRow.getFacetDescriptionNlsid()) ;
                nvp.setAttribute( "FacetDnameNlsid",    facetRow.getFacetDnameNlsid()) ;
                nvp.setAttribute( "FacetEtypeIname",    facetRow.getFacetEtypeIname()) ;
                nvp.setAttribute( "FacetTargetType",    facetRow.getFacetTargetType()) ;
                nvp.setAttribute( "FacetOwner", facetRow.getFacetOwner()) ;
                nvp.setAttribute( "FacetAuthor",    facetRow.getFacetAuthor()) ;
                // Fetch values for rulesUsingcountholder and PatternsCountHolder and push them into selectRuleFacetVo
                Integer rc = facetRow.getRulesUsingCount();
                Integer pc = facetRow.getPatternsCount();
                // Missing counts are shown as the string "0".
                nvp.setAttribute( "displayrcountholder", rc != null ? rc : "0");
                nvp.setAttribute( "displaypcountholder", pc != null ? pc : "0");
                    
                RuleFacetsSelectedVOImpl selfacetsVO = getRuleFacetsSelectedVO1();
                Object[] keyvalues = new Object[2];
                keyvalues[0] = facetRow.getFacetId();
                keyvalues[1] = checkGuid;
                // Selected facets are keyed (facet id, rule GUID); -1 asks for every match, so any
                // existing row stops a duplicate insert.
                Row[] rowRet = selfacetsVO.findByKey(new Key(keyvalues),-1);
                if (rowRet.length == 0)
                {
                RuleFacetsSelectedVORowImpl selfacetsRow =
                    (RuleFacetsSelectedVORowImpl)selfacetsVO.createAndInitRow(nvp);
                selfacetsVO.insertRow(selfacetsRow);
                // The key is recorded for the include audit written at commit.
                add2RuleFacets(new Key(keyvalues));
                }
            } catch (Exception e)
            {
              s_log.warning("Add Facets Exception ",e);
              isAdded = false;
            }
           
        }
        return isAdded;
    }

    /*
     * Add Facets as rule filter
     */
    public boolean addSelectedRuleFilters( Key[] selectedFilter, Raw checkGuid, boolean isInvert)
    {
        // Adds each chosen facet as a filter, inverted when isInvert is true, skipping ones
        // already selected. After each key, while no key has failed, the selected filter counts
        // are recomputed; after a failure the result stays false and counts are not refreshed for
        // later keys.
        RuleFacetVOImpl rulefacetVO = getRuleFacet1();
        rulefacetVO.executeQuery();
        Key pkey = null;
        String entityType;
        String facetiname;
        String targetType;
        boolean isAdded = true;
        for( Key key: selectedFilter )
        {
            Object[] vkv = key.getKeyValues();
            entityType = (String)vkv[0];
            facetiname = (String)vkv[1];
            targetType = (String)vkv[2];
            pkey = FacetEOImpl.createPrimaryKey(entityType, targetType, facetiname);
            try{
                RuleFacetVORowImpl filterRow = (RuleFacetVORowImpl)rulefacetVO.findByKey(pkey, 1)[0];
                NameValuePairs nvp = new NameValuePairs();
                getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
                getCCCRuleStateInstance().addFacetInCCCRule(filterRow.getFacetId());
                nvp.setAttribute( "RulefFacetId",   filterRow.getFacetId() ) ;
                nvp.setAttribute( "RulefRuleGuid",  checkGuid) ;
                nvp.setAttribute( "RulefIsFilter",  new oracle.jbo.domain.Number( 1 ));
                nvp.setAttribute( "RulefIsInverted",new oracle.jbo.domain.Number( isInvert ? 1 : 0 ));
                nvp.setAttribute( "FacetId", filterRow.getFacetId()) ;
                nvp.setAttribute( "FacetDescription", filterRow.getFacetDescription()) ;
                nvp.setAttribute( "FacetDname", filterRow.getFacetDname()) ;
                nvp.setAttribute( "FacetDescriptionNlsid", filterRow.getFacetDescriptionNlsid()) ;
                nvp.setAttribute( "FacetDnameNlsid", filterRow.getFacetDnameNlsid()) ;
                nvp.setAttribute( "FacetEtypeIname",    filterRow.getFacetEtypeIname()) ;
                nvp.setAttribute( "FacetTargetType",    filterRow.getFacetTargetType()) ;
                nvp.setAttribute( "FacetOwner",  filterRow.getFacetOwner()) ;
                nvp.setAttribute( "FacetAuthor", filterRow.getFacetAuthor()) ;
                Integer pc = filterRow.getPatternsCount();
                nvp.setAttribute( "displaypcountholder", pc != null ? pc : "0");
                
                RuleFiltersSelectedVOImpl selfiltersVO = getRuleFiltersSelectedVO1();
                Object[] keyvalues = new Object[2];
                // Selected filters are keyed (rule GUID, facet id), the reverse of the
                // selected-facet key order.
                keyvalues[0] = checkGuid;
                keyvalues[1] = filterRow.getFacetId();

                Row[] rowRet = selfiltersVO.findByKey(new Key(keyvalues),-1);
                if ( rowRet.length == 0 )
                {
                    RuleFiltersSelectedVORowImpl selfilterRow =
                        (RuleFiltersSelectedVORowImpl)selfiltersVO.createAndInitRow(nvp);
                    selfiltersVO.insertRow(selfilterRow);
                    add2RuleFilters(new Key(keyvalues));
                }
                
            }
            catch(Exception e)
            {
                s_log.warning("Add Filters Exception ",e);
                isAdded = false;
            }
            // isAdded is never set back to true, so one failure ends count refreshing for the rest
            // of the call.
            if ( isAdded ){
                //Update Selected Filters Count
                updateSelectedFiltersCount();
            } 
        }
        return isAdded;
    }

    /*
     * Remove all rows in range and requery the view object
     */
    private void removeRows(EMViewObjectImpl clrVO)
    {

        // Removes every row in the current range, then empties and re-queries the view object;
        // rows outside the range are not removed.
        Row[] allrows = clrVO.getAllRowsInRange();
        int i=0;
        for( i=0; i<allrows.length;i++)
            allrows[i].remove();
        clrVO.executeEmptyRowSet();
        clrVO.executeQuery();
    }

    /*
     * Refresh table contents
     */
    public void resetTables()
    {
        // Clears selected facets, observation types and filters and puts the current CCCRuleVO1
        // row back to default settings: CCCConstModel values for the observation group limits and
        // 0 for the change-management and timer settings.
        EMViewObjectImpl selfacetsVO = getRuleFacetsSelectedVO1();
        removeRows(selfacetsVO);
        
        EMViewObjectImpl addObsVO = getCCCRuleObservationVO1();
        removeRows(addObsVO);
        EMViewObjectImpl selfiltersVO = getRuleFiltersSelectedVO1();
        removeRows(selfiltersVO);

        EMViewObjectImpl selsettingsVO = getCCCRuleVO1();
        Row currSettings = selsettingsVO.getCurrentRow();
        currSettings.setAttribute("RuleCmintgIsAutorec", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleCmintgDoUpdateReq", new oracle.jbo.domain.Number(0));
        // Observation grouping limits come from CCCConstModel rather than literal numbers.
        currSettings.setAttribute("RuleObsgroupIdleTimeout", CCCConstModel.OBS_TIMEOUT);
        currSettings.setAttribute("RuleObsgroupMaxAge", CCCConstModel.OBS_MAXAGE);
        currSettings.setAttribute("RuleObsgroupMaxObs", CCCConstModel.OBS_MAXOBS);
        currSettings.setAttribute("RuleCmintgIsAutorec", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleCmintgDoUpdateReq", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleSendInfoEvent", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleEmergExpireTimeout", new oracle.jbo.domain.Number(0));
        currSettings.setAttribute("RuleDefaultBlankEndTime", new oracle.jbo.domain.Number(0));
    }

    /*
     * Container's getter 
     */
    public AvailObsTypeVOImpl getAvailObsTypeVO1() {
        return (AvailObsTypeVOImpl)findViewObject("AvailObsTypeVO1");
    }

    /*
     * Container's getter 
     */
    public EntityTypesAvaiLOVVOImpl getEntityTypesAvaiLOVVO1() {
        return (EntityTypesAvaiLOVVOImpl)findViewObject("EntityTypesAvaiLOVVO1");
    }

    /*
     * Container's getter 
     */
    public CCCRuleVOImpl getCCCRuleVO1() {
        return (CCCRuleVOImpl)findViewObject("CCCRuleVO1");
    }

    /*
     * Container's getter 
     */
    public AddFacetsVOImpl getAddFacetsVO1() {
        return (AddFacetsVOImpl)findViewObject("AddFacetsVO1");
    }

    /*
     * Container's getter 
     */
    public CCCRuleEntityOptValVOImpl getCCCRuleEntityOptValVO1() {
        return (CCCRuleEntityOptValVOImpl)findViewObject("CCCRuleEntityOptValVO1");
    }

    /*
     * Container's getter 
     */
    public CCCRuleObservationVOImpl getCCCRuleObservationVO1() {
        return (CCCRuleObservationVOImpl)findViewObject("CCCRuleObservationVO1");
    }

    /*
     * Container's getter 
     */
    public RuleFacetsSelectedVOImpl getRuleFacetsSelectedVO1() {
        return (RuleFacetsSelectedVOImpl)findViewObject("RuleFacetsSelectedVO1");
    }

  /*
     * Container's getter 
     */
      public FacetPatternAllVOImpl getFacetPatternAllVO1() {
          return (FacetPatternAllVOImpl)findViewObject("FacetPatternAllVO1");
      }


    /*
     * Container's getter 
     */
    public EMViewObjectImpl getRulesUsingVO1() {
        return (EMViewObjectImpl)findViewObject("RulesUsingVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getRuleLibraryVOToCCCRuleVOLink1() {
        return (ViewLinkImpl)findViewLink("RuleLibraryVOToCCCRuleVOLink1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToCCCRuleEntityOptValVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToCCCRuleEntityOptValVOLink1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToCCCRuleObservationVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToCCCRuleObservationVOLink1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToRuleFacetsSelectedVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToRuleFacetsSelectedVOLink1");
    }

    /*
     * Container's getter 
     */
      public ViewLinkImpl getRuleFacetsSelectedToFacetPatternAllLink1() {
          return (ViewLinkImpl)findViewLink("RuleFacetsSelectedToFacetPatternAllLink1");
      }
      
    /*
     * Container's getter 
     */
      public ViewLinkImpl getRuleFacetsSelectedVOTORulesUsingVOLink1() {
          return (ViewLinkImpl)findViewLink("RuleFacetsSelectedVOTORulesUsingVOLink1");
      }

    /*
     * Container's getter 
     */
    public RuleFiltersSelectedVOImpl getRuleFiltersSelectedVO1() {
        return (RuleFiltersSelectedVOImpl)findViewObject("RuleFiltersSelectedVO1");
    }

    /*
     * Container's getter 
     */
    public ViewLinkImpl getCCCRuleVOToRuleFiltersSelectedVOLink1() {
        return (ViewLinkImpl)findViewLink("CCCRuleVOToRuleFiltersSelectedVOLink1");
    }



  public AddFiltersVOImpl getAddFiltersVO1() {
    return (AddFiltersVOImpl)findViewObject("AddFiltersVO1");
  }

public EMViewObjectImpl getAvailFiltersLOVVO1() {        
    return (EMViewObjectImpl)findViewObject("AvailFiltersLOVVO1");
    }
    /**
     * CREATELIKE is stored as CREATE because beforeCommit only branches on CREATE, EDIT and
     * DELETE.
     */
    public void setCsgOperationType(String csgOperationType)
    {
        if (csgOperationType != null && csgOperationType.equals("CREATELIKE"))
        {
            csgOperationType = "CREATE";
        }
        this.csgOperationType = csgOperationType;
    }
    public String getCsgOperationType()
    {
        return csgOperationType;
    }
    public void setDeletedEntities(List<Raw> deletedEntities)
    {
        this.deletedEntities = deletedEntities;
    }
    public List<Raw> getDeletedEntities()
    {
        // Lazily creates the list so callers can add without a null check.
        if (deletedEntities == null)
        {
            deletedEntities = new ArrayList<Raw>();
        }
        return deletedEntities;
    }
    public void setCsGuid(String csGuid)
    {
        this.csGuid = csGuid;
    }
    public String getCsGuid()
    {
        return csGuid;
    }
    public void setCsOperationType(String csOperationType)
    {
        if (csOperationType != null && csOperationType.equals("CREATELIKE"))
        {
            csOperationType = "CREATE";
        }
        this.csOperationType = csOperationType;
    }
    public String getCsOperationType()
    {
        return csOperationType;
    }
    public void setOperationNodes(List<EmCsHierarchyOp> operationNodes)
    {
        this.operationNodes = operationNodes;
    }
    public List<EmCsHierarchyOp> getOperationNodes()
    {
        if (operationNodes == null)
        {
            operationNodes = new ArrayList<EmCsHierarchyOp>();
        }
        return operationNodes;
    }
    public void setRuleOpList(List<Integer> ruleOpList)
    {
        this.ruleOpList = ruleOpList;
    }
    public List<Integer> getRuleOpList()
    {
        if (ruleOpList == null)
        {
            ruleOpList = new ArrayList<Integer>();
        }
        return ruleOpList;
    }
    public void setCsgGuid(String csgGuid)
    {
        this.csgGuid = csgGuid;
    }
    public String getCsgGuid()
    {
        return csgGuid;
    }
    public void setRuleGuid(String ruleGuid)
    {
        this.ruleGuid = ruleGuid;
    }
    public String getRuleGuid()
    {
        return ruleGuid;
    }
    public void setCheckGuid(String checkGuid)
    {
        this.checkGuid = checkGuid;
    }
    public String getCheckGuid()
    {
        return checkGuid;
    }
    public void setRepositoryMetricKeyColumns(String repositoryMetricKeyColumns)
    {
        this.repositoryMetricKeyColumns = repositoryMetricKeyColumns;
    }
    public String getRepositoryMetricKeyColumns()
    {
        return repositoryMetricKeyColumns;
    }
    public void setRepositoryMetricKeyColumnsNumber(int repositoryMetricKeyColumnsNumber)
    {
        this.repositoryMetricKeyColumnsNumber = repositoryMetricKeyColumnsNumber;
    }
    public int getRepositoryMetricKeyColumnsNumber()
    {
        return repositoryMetricKeyColumnsNumber;
    }

    /**
     * CREATELIKE becomes CREATE except while ruleType is 3, so a CCC create-like keeps its own
     * value; ruleType must therefore be set before the operation.
     */
    public void setRuleOperationType(String ruleOperationType)
    {
        if (ruleOperationType != null && (getRuleType() != 3))
        {
            if (ruleOperationType.equals("CREATELIKE"))
            {
                ruleOperationType = "CREATE";
            }
        }
        this.ruleOperationType = ruleOperationType;
    }
    public String getRuleOperationType()
    {
        return ruleOperationType;
    }
    public void setRuleType(int ruleType)
    {
        this.ruleType = ruleType;
    }
    public int getRuleType()
    {
        return ruleType;
    }
    public void setRepositorySqlSource(String repositorySqlSource)
    {
        this.repositorySqlSource = repositorySqlSource;
    }
    public String getRepositorySqlSource()
    {
        return repositorySqlSource;
    }

    public EmCsgComplianceStandardReferenceVOImpl getEmCsgComplianceStandardReferenceVO2() {
        return (EmCsgComplianceStandardReferenceVOImpl)findViewObject("EmCsgComplianceStandardReferenceVO2");
    }
    public RepositoryRuleMetricVOImpl getRepositoryRuleMetricVO1() {
        return (RepositoryRuleMetricVOImpl)findViewObject("RepositoryRuleMetricVO1");
        }

    public void setDraftRuleGuid(Raw draftRuleGuid)
    {
        this.draftRuleGuid = draftRuleGuid;
    }
    public Raw getDraftRuleGuid()
    {
        return draftRuleGuid;
    }

    public void setProductionRuleGuid(Raw productionRuleGuid)
    {
        this.productionRuleGuid = productionRuleGuid;
    }
    public Raw getProductionRuleGuid()
    {
        return productionRuleGuid;
    }

    public MgmtCsConfigStandardLibraryVOImpl getMgmtCsConfigStandardLibraryVO2() {
        return (MgmtCsConfigStandardLibraryVOImpl)findViewObject("MgmtCsConfigStandardLibraryVO2");
    }

    public LifeCycleStateVOImpl getLifeCycleStateVO1() {
        return (LifeCycleStateVOImpl)findViewObject("LifeCycleStateVO1");
    }

    public PlatformOsTargetPropertyFilterVOImpl getPlatformOsTargetPropertyFilterVO1() {
        return (PlatformOsTargetPropertyFilterVOImpl)findViewObject("PlatformOsTargetPropertyFilterVO1");
    }

    public VersionVOImpl getVersionVO1() {
        return (VersionVOImpl)findViewObject("VersionVO1");
    }

    public EMViewObjectImpl getEntityTypeOptionChoiceVO1() {
        return (EMViewObjectImpl)findViewObject("EntityTypeOptionChoiceVO1");
    }

    public EMViewObjectImpl getEntityTypeOptionVO1() {
        return (EMViewObjectImpl)findViewObject("EntityTypeOptionVO1");
    }

    public ApplicationModuleImpl getFacetLibraryAM()
    {
        return (ApplicationModuleImpl)findApplicationModule("FacetLibraryAM");
    }
    
    public TestViolationTableDefVOImpl getTestViolationTableDef1() {
        return (TestViolationTableDefVOImpl)findViewObject("TestViolationTableDef1");
    }
    
    public TestViolationTableVOImpl getTestViolationTable1() {
        return (TestViolationTableVOImpl)findViewObject("TestViolationTable1");
    }

    public TestViolationTableColumnsDefVOImpl getTestViolationTableColumnsDef1() {
        return (TestViolationTableColumnsDefVOImpl)findViewObject("TestViolationTableColumnsDef1");
    }

    public WLSTargetTypeFilterVOImpl getWLSTargetTypeFilterVO1() {
        return (WLSTargetTypeFilterVOImpl)findViewObject("WLSTargetTypeFilterVO1");
    }

    /**
     * The CCC rule state bean lives in the session's user data under CCCRULESTATEBEAN, created on
     * first use and shared by every call in the session until reset.
     */
    public CCCRuleStateBean getCCCRuleStateInstance() {
        CCCRuleStateBean stateBean = (CCCRuleStateBean)getSession().getUserData().get("CCCRULESTATEBEAN");
        if(stateBean == null) {
            stateBean = new CCCRuleStateBean();
            getSession().getUserData().put("CCCRULESTATEBEAN", stateBean);
        }
        return stateBean;
    }
    /**
     * Re-queries the rule library so it shows rows written by post-updates.
     */
    private void tableRefresh() {
        RuleLibraryVOImpl ruleVO = getRuleLibraryVO1();
        ruleVO.executeQuery();       
    }
    public EMViewObjectImpl getCCCRuleAssocWarningsVO1() {
        return (EMViewObjectImpl)findViewObject("CCCRuleAssocWarningsVO1");
    }

    public RuleEntityTypesAvailLOVVOImpl getRuleEntityTypesAvailLOVVO1() {
        return (RuleEntityTypesAvailLOVVOImpl)findViewObject("RuleEntityTypesAvailLOVVO1");
    }
    public MgmtCsConfigStandardLibraryVOImpl getMgmtCsConfigStandardLibrary1() {
        return (MgmtCsConfigStandardLibraryVOImpl)findViewObject("MgmtCsConfigStandardLibrary1");
    }

    public EmComplianceGroupLibraryVOImpl getEmComplianceGroupLibrary1() {
        return (EmComplianceGroupLibraryVOImpl)findViewObject("EmComplianceGroupLibrary1");
    }
    public EMViewObjectImpl getFacetPatternAllVO2() {
        return (EMViewObjectImpl)findViewObject("FacetPatternAllVO2");
    }

    public ViewLinkImpl getRuleFiltersSelectedToFacetPatternAllLink1() {
        return (ViewLinkImpl)findViewLink("RuleFiltersSelectedToFacetPatternAllLink1");
    }

    public EMViewObjectImpl getRuleTypeVO1() {
        return (EMViewObjectImpl)findViewObject("RuleTypeVO1");
    }

    /**
     * After a rollback, deletes the hierarchy of a standard that was being created and, for a CCC
     * rule with needPostUpdate set whose EM rule still exists, runs its CREATE or CREATEDRAFT
     * post-update; each path commits the connection. The EM rule can exist at this point because
     * resetCCCRuleCreateLike commits it directly. The wizard state is cleared afterwards and
     * needPostUpdate reset.
     */
    @Override
    public void afterRollback(TransactionEvent e) {
        PreparedStatement st = null;
        Connection conn = null;
        String operationType = getRuleOperationType();
        String ruleguid = getRuleGuid();
        int ruleType = getRuleType();
        RuleEOImpl ruleEO = null;

        try {
            st = getDBTransaction().createPreparedStatement("commit",1);
            try
            {
              conn = st.getConnection();
            }
            catch (SQLException f)
            {
              s_log.warning("SQL Exception ",f);
              throw ComplianceUtil.setSQLException(f);
            }

            // Only a standard CREATE triggers the hierarchy delete; EDIT and DELETE leave the
            // hierarchy alone.
            if(csOperationType != null && csOperationType.equals("CREATE")) {
                deleteCsHierarchy(csGuid);
                conn.commit();
            }
            if(ruleType == 3 && this.needPostUpdate) {
            // new Raw(ruleguid) can throw SQLException, which is rethrown like the others.
            if (ruleguid != null &&
                CCCRuleOp.emRuleExists(conn, new Raw(ruleguid)))
            {
            if (operationType.equals("CREATE")) {
                CompliancePostUpdate.rulePostUpdate(conn, ruleguid, ruleType,
                        CompliancePostUpdate.RulePostUpdateOp.CREATE, null, 1, null, this.getRepositorySqlSource(),
                        this.getRepositoryMetricKeyColumns(),this.getRepositoryMetricKeyColumnsNumber(),this.ruleTPFmodified);
            } else if (operationType.equals("CREATEDRAFT")) {
                CompliancePostUpdate.rulePostUpdate(conn, ruleguid, ruleType,
                        CompliancePostUpdate.RulePostUpdateOp.CREATE_DRAFT,
                        this.getProductionRuleGuid().toString(), 1, null, this.getRepositorySqlSource(),
                        this.getRepositoryMetricKeyColumns(),this.getRepositoryMetricKeyColumnsNumber(),this.ruleTPFmodified);
            }
            conn.commit();
            }
            // The rule library is requeried for any CCC rule with needPostUpdate set, whether or
            // not a post-update ran.
            tableRefresh();
            }
        } catch (SQLException se) {
            s_log.warning("SQL Exception ",se);
            throw ComplianceUtil.setSQLException(se);
        } finally {
            JDBCUtil.close(st);
        }
        
        // The framework's rollback handling runs before the fields are cleared.
        super.afterRollback(e);
        resetMembers();
        clearKeywordLists();
        clearCCCAuditList();
        getCCCRuleStateInstance().reset();
        this.setNeedPostUpdate(false);
    }
    
    public void add2RuleFacets(Key key)
    {
        // Key equality stops the same facet from being recorded twice.
        if(!getAddedRuleFacetList().contains(key))
            getAddedRuleFacetList().add(key);
    }
    
    public void removeFromRuleFacets(NameValuePairs nvp)
    {
        if(nvp == null)
        {
            return;
        }
        // A removed facet is recorded once per facet id, compared as strings; a null argument is
        // ignored.
        String facetId = ((oracle.jbo.domain.Number)nvp.getAttribute("RulefFacetId")).stringValue();
        
        for (Iterator it = getRemovedRuleFacetList().iterator(); it.hasNext();)
        {
            NameValuePairs row = (NameValuePairs)it.next();
            if (facetId.equals(((oracle.jbo.domain.Number)row.getAttribute("RulefFacetId")).stringValue()))
            {
                return;             
            }
        }
        getRemovedRuleFacetList().add(nvp);
    }
    
    public void clearRuleFacets()
    {
        // Empties both facet lists in place.
        if (getAddedRuleFacetList() != null)
            this.addedRuleFacetList.clear();
        if (getRemovedRuleFacetList() != null)
            this.removedRuleFacetList.clear();
    }
    
    public void add2RuleFilters(Key key)
    {
        if(!getAddedRuleFilterList().contains(key))
            getAddedRuleFilterList().add(key);
    }
    
    public void removeFromRuleFilters(NameValuePairs nvp)
    {
        if (nvp == null)
        {
            return;
        }
        String facetId = ((oracle.jbo.domain.Number)nvp.getAttribute("RulefFacetId")).stringValue();
        
        for (Iterator it = getRemovedRuleFilterList().iterator(); it.hasNext();)
        {
            NameValuePairs row = (NameValuePairs)it.next();
            if (facetId.equals(((oracle.jbo.domain.Number)row.getAttribute("RulefFacetId")).stringValue()))
            {
                return;             
            }
        }
        getRemovedRuleFilterList().add(nvp);
    }
    
    public void clearRuleFilters()
    {
        if (getAddedRuleFilterList() != null)
            this.addedRuleFilterList.clear();
        if (getRemovedRuleFilterList() != null)
            this.removedRuleFilterList.clear();
    }
 
    public void add2RuleObsTypes(Key key)
    {
        if(!getAddedRuleObsTypeList().contains(key))
            getAddedRuleObsTypeList().add(key);
    }
    
    public void removeFromRuleObsTypes(NameValuePairs nvp)
    {
        if (nvp == null)
        {
            return;
        }
        // Removed observation types are deduplicated by display name.
        String obsType = (String)nvp.getAttribute("ObstypeDname");
        
        for (Iterator it = getRemovedRuleObsTypeList().iterator(); it.hasNext();)
        {
            NameValuePairs row = (NameValuePairs)it.next();
            if (obsType.equals((String)row.getAttribute("ObstypeDname")))
            {
                return;             
            }
        }
        getRemovedRuleObsTypeList().add(nvp);
    }
    
    public void clearRuleObsTypes()
    {
        if (getAddedRuleObsTypeList() != null)
            this.addedRuleObsTypeList.clear();
        if (getRemovedRuleObsTypeList() != null)
            this.removedRuleObsTypeList.clear();
    }

    public void add2RemovedRuleMap(String ruleGuid, NameValuePairs nvp)
    {
        // The first snapshot for a GUID is kept; later ones are ignored.
        if(ruleGuid == null || nvp == null)
            return;
        if(!getRemovedRuleMap().containsKey(ruleGuid))
            getRemovedRuleMap().put(ruleGuid, nvp);
    }
    
    public void clearRemovedRuleMap()
    {
        if (getRemovedRuleMap() != null)
            this.removedRuleMap.clear();
    }

    public void clearCCCAuditList()
    {
        // Clears all CCC audit bookkeeping: facet, filter and observation type lists and the
        // removed-rule map.
        clearRuleFacets();
        clearRuleFilters();
        clearRuleObsTypes();
        clearRemovedRuleMap();
    }
    
    public void setNeedPostUpdate(boolean needPostUpdate) {
        this.needPostUpdate = needPostUpdate;
    }


    /**
     * Stored by resetQueryEntityTypes after each rebuild.
     */
    public void setEntityTypesQueryVO(ViewObjectImpl entityTypesQueryVO) {
        this.entityTypesQueryVO = entityTypesQueryVO;
    }

    public ViewObjectImpl getEntityTypesQueryVO() {
        return entityTypesQueryVO;
    }

    public EMViewObjectImpl getCsType1() {
        return (EMViewObjectImpl)findViewObject("CsType1");
    }

    public IncludeStandardVOImpl getIncludeStandardVO1() {
        return (IncludeStandardVOImpl)findViewObject("IncludeStandardVO1");
    }

    public EMViewObjectImpl getPlatform1() {
        return (EMViewObjectImpl)findViewObject("Platform1");
    }





  //Standard Group

  //Compliance Standard

  //Rule

  /**
   * Container's getter for OperatingSystem1.
   * @return OperatingSystem1
   */
  public OperatingSystemVOImpl getOperatingSystem1()
  {
    return (OperatingSystemVOImpl) findViewObject("OperatingSystem1");
  }

  /**
   * Stored by resetQueryObservations after each rebuild.
   */
  public void setObsTypesQueryVO(ViewObjectImpl obsTypesQueryVO)
  {
    this.obsTypesQueryVO = obsTypesQueryVO;
  }

  public ViewObjectImpl getObsTypesQueryVO()
  {
    return obsTypesQueryVO;
  }

  /**
   * Container's getter for RuleFacet1.
   * @return RuleFacet1
   */
  public RuleFacetVOImpl getRuleFacet1()
  {
    return (RuleFacetVOImpl) findViewObject("RuleFacet1");
  }

  /**
   * Container's getter for FacetFolderParent.
   * @return FacetFolderParent
   */
  public FacetFolderVOImpl getFacetFolderParent()
  {
    return (FacetFolderVOImpl) findViewObject("FacetFolderParent");
  }

  /**
   * Container's getter for FacetFolderChild.
   * @return FacetFolderChild
   */
  public FacetFolderVOImpl getFacetFolderChild()
  {
    return (FacetFolderVOImpl) findViewObject("FacetFolderChild");
  }

  /**
   * Container's getter for FacetFolderParentVOToChildVOLink1.
   * @return FacetFolderParentVOToChildVOLink1
   */
  public ViewLinkImpl getFacetFolderParentVOToChildVOLink1()
  {
    return (ViewLinkImpl) findViewLink("FacetFolderParentVOToChildVOLink1");
  }

  /**
   * Container's getter for CCCRuleAuditStatusVO1.
   * @return CCCRuleAuditStatusVO1
   */
  public CCCRuleAuditStatusVOImpl getCCCRuleAuditStatusVO1()
  {
    return (CCCRuleAuditStatusVOImpl) findViewObject("CCCRuleAuditStatusVO1");
  }

  public void setRuleTPFmodified(int ruleTPFmodified)
  {
    this.ruleTPFmodified = ruleTPFmodified;
  }

  public int getRuleTPFmodified()
  {
    return ruleTPFmodified;
  }

  public void setCsTPFModified(int csTPFModified)
  {
    this.csTPFModified = csTPFModified;
  }

  public int getCsTPFModified()
  {
    return csTPFModified;
  }

  /**
   * Restores Persistable fields from the COMPLIANCELIBRARY element written by passivateState: each
   * child's KEY names a field and VALUE is turned back into an object by CSRUtil.stringToObject
   * and set by reflection. A field that cannot be restored is printed and skipped, and the
   * framework's own state is restored afterwards.
   */
  protected void activateState(Element parent) {
    if (parent != null) {
        NodeList nl = parent.getElementsByTagName("COMPLIANCELIBRARY");
        if (nl.getLength() > 0) {
            Node n = nl.item(0);
            NodeList nl2 = n.getChildNodes();
            for (int i = 0; i < nl2.getLength(); i++) {
                Element e = (Element)nl2.item(i);
                String key = e.getAttribute("KEY");
                String value = e.getAttribute("VALUE");
                try{
                    setValue(key, CSRUtil.stringToObject(value));
                } catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }
    }
    super.activateState(parent);
  }

  protected void passivateState(Document doc, Element parent)
  {
    // checkValues runs before the fields are read, so the first passivation of this instance
    // starts from default values.
    this.checkValues();
    Map<String, String> fieldMap = this.getFieldsMap();
    Node nodeUserData = doc.createElement("COMPLIANCELIBRARY");
    // One AM_OBJECT element per field; TYPE is always java.lang.Object and VALUE is the CSRUtil
    // string form. Each pair is also printed to standard output.
    for(String key: fieldMap.keySet()){
        System.out.println("Key: "+key+"; Value: "+fieldMap.get(key));
        Element elem = doc.createElement("AM_OBJECT");
        elem.setAttribute("KEY", key);
        elem.setAttribute("VALUE", fieldMap.get(key));
        elem.setAttribute("TYPE", "java.lang.Object");
        nodeUserData.appendChild(elem);
    }
    parent.appendChild(nodeUserData);
    super.passivateState(doc, parent);
  }

  /**
   * Collects the string form of each field declared on the runtime class that is Persistable, not
   * transient and not static final. A field whose value cannot be converted is printed and left
   * out of the map.
   */
  private Map<String, String> getFieldsMap(){
      Field[] fields = this.getClass().getDeclaredFields();
      HashMap<String, String> map = new HashMap<String, String>();

      for(Field field: fields){
          System.out.println("field " + field.getAnnotation(Persistable.class));
          int modifier = field.getModifiers();
          if (Modifier.isFinal(modifier) && Modifier.isStatic(modifier))
              continue;
          if (Modifier.isTransient(modifier))
              continue;
          if (field.getAnnotation(Persistable.class) == null)
              continue;

          try {
              field.setAccessible(true);
              Object value = field.get(this);
              map.put(field.getName(), CSRUtil.MaptoString(value));
          } catch (Exception ex) {
              ex.printStackTrace();
          }
      }
      return map;
  }

  /**
   * Sets a declared field by name through reflection; an unknown name or a value of the wrong type
   * is printed and ignored.
   */
  public void setValue(String fieldName, Object value){
      try {
          Field field = this.getClass().getDeclaredField(fieldName);
          field.setAccessible(true);
          field.set(this, value);
      } catch (Exception ex) {
          ex.printStackTrace();
      }
  }

  private void checkValues()
  {
    // List object initialization
    if(initialize == null)
    {
        // Runs only while initialize is null: marks initialization done and resets the wizard
        // fields to empty lists, nulls and zeros, creating the CCC lists through their lazy
        // getters. Later calls change nothing.
        initialize = new ArrayList();

        //Standard Group
        csgOperationType = null;
        deletedEntities = new ArrayList();

        //Compliance Standard
        csGuid = null;
        csOperationType = null;
        operationNodes = new ArrayList();
        ruleOpList = new ArrayList();

        //RULE
        csgGuid = null;
        ruleGuid = null;
        repositoryMetricKeyColumns = null;
        ruleOperationType = null;
        ruleType = 0;
        repositorySqlSource = null;
        draftRuleGuid = null;
        productionRuleGuid = null;

        //CCCRule
        ruleTPFmodified = 0;
        csTPFModified = 0;
        addedRuleFacetList = getAddedRuleFacetList();
        removedRuleFacetList = getRemovedRuleFacetList();
        addedRuleFilterList = getAddedRuleFilterList();
        removedRuleFilterList = getRemovedRuleFilterList();
        addedRuleObsTypeList = getAddedRuleObsTypeList();
        removedRuleObsTypeList = getRemovedRuleObsTypeList();
        removedRuleMap = getRemovedRuleMap();
        needPostUpdate = false;
    }
  }


  public void setAddedRuleFacetList(List<Key> addedRuleFacetList)
  {
    this.addedRuleFacetList = addedRuleFacetList;
  }

  public List<Key> getAddedRuleFacetList()
  {
    // Lazy getters like this one create an empty collection on first use, so the clear and add
    // helpers never meet null.
    if (addedRuleFacetList == null)
    {
      addedRuleFacetList = new ArrayList<Key>();
    }
    return addedRuleFacetList;
  }

  public void setRemovedRuleFacetList(List<NameValuePairs> removedRuleFacetList)
  {
    this.removedRuleFacetList = removedRuleFacetList;
  }

  public List<NameValuePairs> getRemovedRuleFacetList()
  {
    if (removedRuleFacetList == null)
    {
      removedRuleFacetList = new ArrayList<NameValuePairs>();

    }
    return removedRuleFacetList;
  }

  public void setAddedRuleFilterList(List<Key> addedRuleFilterList)
  {
    this.addedRuleFilterList = addedRuleFilterList;
  }

  public List<Key> getAddedRuleFilterList()
  {
    if (addedRuleFilterList == null)
    {
      addedRuleFilterList = new ArrayList<Key>();

    }
    return addedRuleFilterList;
  }

  public void setRemovedRuleFilterList(List<NameValuePairs> removedRuleFilterList)
  {
    this.removedRuleFilterList = removedRuleFilterList;
  }

  public List<NameValuePairs> getRemovedRuleFilterList()
  {
    if (removedRuleFilterList == null)
    {
      removedRuleFilterList = new ArrayList<NameValuePairs>();
    }
    return removedRuleFilterList;
  }

  public void setAddedRuleObsTypeList(List<Key> addedRuleObsTypeList)
  {
    this.addedRuleObsTypeList = addedRuleObsTypeList;
  }

  public List<Key> getAddedRuleObsTypeList()
  {
    if (addedRuleObsTypeList == null)
    {
      addedRuleObsTypeList = new ArrayList<Key>();
    }
    return addedRuleObsTypeList;
  }

  public void setRemovedRuleObsTypeList(List<NameValuePairs> removedRuleObsTypeList)
  {
    this.removedRuleObsTypeList = removedRuleObsTypeList;
  }

  public List<NameValuePairs> getRemovedRuleObsTypeList()
  {
    if (removedRuleObsTypeList == null)
    {
      removedRuleObsTypeList = new ArrayList<NameValuePairs>();
    }
    return removedRuleObsTypeList;
  }

  public void setRemovedRuleMap(Map<String, NameValuePairs> removedRuleMap)
  {
    this.removedRuleMap = removedRuleMap;
  }

  public Map<String, NameValuePairs> getRemovedRuleMap()
  {
    if (removedRuleMap == null)
    {
      removedRuleMap = new HashMap<String, NameValuePairs>();
    }
    return removedRuleMap;
  }

  /**
   * API to populate all the parameters of a dynamic repository rule with the values set during association of
   * this rule with some policy.
   *
   * @param policyGuid GUID of the policy for which the dynamic repository rules are to be fetched.
   * @param ruleGuid GUID of the rule whose parameters are to be fetched.
   * @param rootCsGuid GUID of root node of Compliance Framework for which the dynamic repository rule is to be fetched.
   * @param rqsGuid GUID of the REQUIREMENT where this rule is associated.
   *
   * @return List<RepositoryRuleParameterPOJO> List of paramers of a dynamic repository rule.
   */
  public List<RepositoryRuleParameterPOJO>  populateDynamicRepositoryRuleParams(Raw policyGuid, Raw ruleGuid, Raw rootCsGuid, Raw rqsGuid)
  {
    // Parameter rows are filtered in memory by a row match on policy GUID; for each parameter name
    // the association parameters are queried by name, root framework, requirement and rule GUID,
    // and every matching value becomes one record with that parameter's type. A parameter with no
    // stored value contributes nothing.
    s_log.entering(
        "ComplianceLibraryAMImpl",
        "populateDynamicRepositoryRuleParams",
        new Object[] { policyGuid, ruleGuid, rootCsGuid, rqsGuid });

    //populate all the repository rule parameters for a dynamic repository rule
    RepositoryRuleParametersVOImpl repoRuleParamsVO = getRepositoryRuleParametersVO2();

    // set the value of policy guid for which the repository rule is associated
    repoRuleParamsVO.setpolicyGuid(policyGuid);

    // set row match to get only those rows which are associated with the given policy guid
    repoRuleParamsVO.setRowMatch(new RowMatch("PolicyGuid = :policyGuid"));

    // A time-stamped iterator name keeps it apart from other named iterators on the view object.
    String rowSetName = "first" + System.currentTimeMillis();
    repoRuleParamsVO.executeQuery();
    s_log.fine("Number of rows for RepositoryRuleParametersVO after applying row match for policy guid is: "
                  + repoRuleParamsVO.getEstimatedRowCount());
    List<RepositoryRuleParameterPOJO> paramList = new ArrayList<RepositoryRuleParameterPOJO>();
    RowSetIterator repoRuleParamsIter = repoRuleParamsVO.createRowSetIterator(rowSetName); // iterate over each repository rule parameter row

    s_log.fine("Iterating over each row of RepositoryRuleParametersVO and adding rows to List<RepositoryRuleParameterPOJO> after fetching param value from EmCsrPolicyAssoc");
    while (repoRuleParamsIter.hasNext()) {
      RepositoryRuleParametersVORowImpl repoRuleParamsRow = (RepositoryRuleParametersVORowImpl)repoRuleParamsIter.next();
      String paramName = repoRuleParamsRow.getParamName();

      s_log.fine("paramName to fetch EmCsrPolicyAssocParamsVO: " +paramName);

      // Fetch the values of parameter from EM_CSR_POLICY_ASSOC_PARAMS table
      EmCsrPolicyAssocParamsVOImpl assocParamsVOs = getEmCsrPolicyAssocParamsVO2();
      //calling setApplyViewCriteriaName() will set the ApplyViewCriteria for EmCsrPolicyAssocParamsVO
      assocParamsVOs.setApplyViewCriteriaName("EmCsrPolicyAssocParamsVOCriteria");

      //set the current value of paramName
      assocParamsVOs.setparamName(paramName);

      //set the value of the corresponding root cs guid of Compliance Framework
      assocParamsVOs.setrootCsGuid(rootCsGuid);
      //set the value of the rqs guid
      assocParamsVOs.setrqsGuid(rqsGuid);
      //set the value of rule guid
      assocParamsVOs.setruleGuid(ruleGuid);

      s_log.fine("Applying EmCsrPolicyAssocParamsVOCriteria on EmCsrPolicyAssocParamsVO on paramName, policyGuid, ruleGuid and rqsGuid ");

      assocParamsVOs.executeQuery();
      s_log.fine("Number of rows for EmCsrPolicyAssocParamsVO after applying view criteria: " +assocParamsVOs.getEstimatedRowCount());

      RowSetIterator assocParamsIter = assocParamsVOs.createRowSetIterator("first");

      // add each row to List<RepositoryRuleParameterPOJO>
      while(assocParamsIter.hasNext()) {
        EmCsrPolicyAssocParamsVORowImpl assocParamsVO =
          (EmCsrPolicyAssocParamsVORowImpl) assocParamsIter.next();
        oracle.jbo.domain.Number paramType = repoRuleParamsRow.getParamType();
        String paramValue = assocParamsVO.getValue();
        RepositoryRuleParameterPOJO param = new RepositoryRuleParameterPOJO(paramName, paramType, paramValue);
        paramList.add(param);

        s_log.fine("Row inserted to List<RepositoryRuleParameterPOJO> with: " +
                      "[ParamName=" + paramName +
                      "] [ParamType=" + paramType +
                      "] [ParamValue=" + paramValue + "]");
      }
      assocParamsIter.closeRowSetIterator();
      //detach the view criteria
      assocParamsVOs.removeApplyViewCriteriaName("EmCsrPolicyAssocParamsVOCriteria");
      assocParamsVOs.executeQuery();
    }
    repoRuleParamsIter.closeRowSetIterator();
    // The row match stays set on the parameters view object after this re-query.
    repoRuleParamsVO.executeQuery();
    s_log.exiting("ComplianceLibraryAMImpl",
                  "getDynamicRepositoryRuleParams");
    return paramList;

  }

  /**
   * Container's getter for RepositoryRuleParametersVO2.
   * @return RepositoryRuleParametersVO2
   */
  public RepositoryRuleParametersVOImpl getRepositoryRuleParametersVO2() {
    return (RepositoryRuleParametersVOImpl)findViewObject("RepositoryRuleParametersVO2");
  }

  /**
   * Container's getter for EmCsrPolicyAssocParamsVO2.
   * @return EmCsrPolicyAssocParamsVO2
   */
  public EmCsrPolicyAssocParamsVOImpl getEmCsrPolicyAssocParamsVO2() {
    return (EmCsrPolicyAssocParamsVOImpl)findViewObject("EmCsrPolicyAssocParamsVO2");
  }

  /**
   * Container's getter for RuleDefinitionType1.
   * @return RuleDefinitionType1
   */
  public EMViewObjectImpl getRuleDefinitionType1() {
    return (EMViewObjectImpl)findViewObject("RuleDefinitionType1");
  }

  /**
   * Container's getter for CSDefinitionType1.
   * @return CSDefinitionType1
   */
  public EMViewObjectImpl getCSDefinitionType1() {
    return (EMViewObjectImpl)findViewObject("CSDefinitionType1");
  }

  public EmKeywordTableVOImpl getEmKeywordTable1()
  {
    return (EmKeywordTableVOImpl)findViewObject("EmKeywordTable1");
  }

  public void setKeywordNameNlsidMap(Map<String, String> keywordNameNlsidMap)
  {
    this.keywordNameNlsidMap = keywordNameNlsidMap;
  }

  public Map<String, String> getKeywordNameNlsidMap()
  {
    return keywordNameNlsidMap;
  }

  public void setRuleKeywordCsvList(Map<Raw,String> ruleKeywordCsvList)
  {
    this.ruleKeywordCsvList = ruleKeywordCsvList;
  }

  public Map<Raw,String> getRuleKeywordCsvList()
  {
    return ruleKeywordCsvList;
  }

  public void setCsKeywordCsvList(Map<Raw,String> csKeywordCsvList)
  {
    this.csKeywordCsvList = csKeywordCsvList;
  }

  public Map<Raw,String> getCsKeywordCsvList()
  {
    return csKeywordCsvList;
  }

  public void setCsgKeywordCsvList(Map<Raw,String> csgKeywordCsvList)
  {
    this.csgKeywordCsvList = csgKeywordCsvList;
  }

  public Map<Raw,String> getCsgKeywordCsvList()
  {
    return csgKeywordCsvList;
  }


  /**
   * Container's getter for CsgKeywordMap1.
   * @return CsgKeywordMap1
   */
  public CsgKeywordMapVOImpl getCsgKeywordMap1() {
    return (CsgKeywordMapVOImpl)findViewObject("CsgKeywordMap1");
  }

  /**
   * Container's getter for CsKeywordMap1.
   * @return CsKeywordMap1
   */
  public CsKeywordMapVOImpl getCsKeywordMap1() {
    return (CsKeywordMapVOImpl)findViewObject("CsKeywordMap1");
  }

  /**
   * Container's getter for RuleKeywordMap1.
   * @return RuleKeywordMap1
   */
  public RuleKeywordMapVOImpl getRuleKeywordMap1() {
    return (RuleKeywordMapVOImpl)findViewObject("RuleKeywordMap1");
  }

  /**
   * Each export helper builds an ExportHandler on the caller's connection and streams the content
   * to out; nothing is closed here.
   */
  public void exportComplianceContent(Connection conn, OutputStream out, String name, String version, String siteID) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processComplianceContent(out, name, version, siteID);
  }

  public void exportRuleContent(Connection conn, OutputStream out, RAW... rguid) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processRules(out, rguid);
  }

  public void exportStandardContent(Connection conn, OutputStream out, RAW sguid) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processStandard(out, sguid);
  }

  public void exportFramework(Connection conn, OutputStream out, RAW fguid) {
      ExportHandler exportHandler = new ExportHandler(conn);
      exportHandler.processFramework(out, fguid);
  }

  /**
   * Import runs ImportHandler on the caller's connection; its exceptions propagate unchanged.
   */
  public void importComplianceContent(Connection conn, boolean overwrite, InputStream is, boolean isSystem, String pluginID, boolean isSelfUpdate) throws IOException, ParseException, Exception {
      new ImportHandler(conn).process(overwrite, is, isSystem, pluginID, isSelfUpdate);
  }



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
     * Fills attrList with every rule attribute except TableNames and TargetFilter. Fixtext,
     * Message and ClearMessage are translated through localeNlsMapping only for CREATELIKE;
     * EDITPRODRULE keeps the stored text and any other operation leaves them null. Description and
     * Rationale come from the bundle cut to 4000 characters, Warning to 800; Message and
     * ClearMessage are cut to 800 and Fixtext is not cut.
     */
    private void getTranslatedRuleCreateLikeAttributes(RuleEOImpl ruleEO, AttributeListImpl attrList, String opType) {
        ResourceBundle complianceNlsidRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                getSession().getLocale());
        String[] attrNames = ruleEO.getAttributeNames();
        for (String attrName : attrNames) {
            if (attrName.equals("TableNames") || attrName.equals("TargetFilter")) {
                // these attributes are not copied
            } else if (attrName.equals("Fixtext")) {
                String translatedFixtext = null;
                if ("CREATELIKE".equals(opType)) {
                    //Check to verify if Fixtext is stored in _NLSID column in Rule EO
                    String ftNlsidVal = (String) ruleEO.getAttribute("FixtextNlsid");
                    if (ftNlsidVal != null) {
                        // A null mapping falls back to the stored column value below.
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
                // A 900-character message keeps its first 800 characters.
                if (translatedMsg != null && translatedMsg.length() > 800) {
                    messageToSet = translatedMsg.substring(0, 800);
                } else {
                    messageToSet = translatedMsg;
                }
                attrList.setAttribute(attrName, messageToSet);
            } else if (attrName.equals("ClearMessage")) {
                String clrmessageToSet = null;
                String translatedClrMsg = null;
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
                attrList.setAttribute(attrName, ruleEO.getAttribute(attrName));
            }
        }
    }

    /**
     * Copies every attribute of a standard or group, with Description, FrontMatter, RearMatter and
     * Notice replaced by their bundle translations cut to 800 characters.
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
     * Returns the text named defaultAttr in translated form: the bundle value for the NLSID held
     * in nlsIdAttr, or the stored text when that NLSID is null, blank or missing from the bundle;
     * a null entity gives null.
     */
    private String getTranslatedAttrVal(EMEntityImpl originalEO, ResourceBundle rscBundle, String nlsIdAttr, String defaultAttr, boolean truncateRequired, int maxSize) {
        String translatedStr = null;
        String nlsIdVal = null;
        String truncatedStr = null;
        if (originalEO == null) {
            return null;
        }
        nlsIdVal = (String) originalEO.getAttribute(nlsIdAttr);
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
        // With truncation on, text longer than maxSize is cut, so with maxSize 128 a 200-character
        // name keeps its first 128 characters; shorter or null text passes through.
        if (truncateRequired) {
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
        // Hands the template and operation to the next wizard through the page flow scope and
        // returns its navigation outcome; nothing is queried.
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
        // Same as initializeConfigCmpWizard without the operation type.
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
     * Returns true when MGMT_TARGET_TYPES lists the type with class SYSTEM or GROUP, false when it
     * does not or when the query fails; failures are logged only at finer level.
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
            isSysType = result.next();
        } catch (SQLException e) {
            if (s_log.isFinerEnabled()) {
                s_log.finer("unexpected error occurred in ComplianceLibraryAMImpl isSystemTargetType:", e);
            }
        } finally {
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
        // Ids set here are deleted through CmpDefManager when a drift or consistency rule DELETE
        // commits; resetMembers replaces the list with an empty one.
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
