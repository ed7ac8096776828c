/*
 * Imports one compliance rule, given as a JAXB RuleT, into the repository tables by inserting it,
 * rewriting it fully, or applying only the parts that a comparison with the stored copy found
 * changed. doImport is the entry point: it checks the file's OMS version, looks the rule up by
 * name and target type, and routes it to insertNew, updateExisting or updateExistingRuleDef. Along
 * the way it records a RuleCompareResult in the caller's map under the key "name;targetType". Each
 * write path picks a RuleHelper by rule type, gathers SQL source and column lists, and ends with a
 * PostUpdateUtil2 post-update call. The instance flags useDiffAnalysis and comparatorPathEnabled
 * choose between full and differential updates and decide whether results are recorded, while
 * modifiedCCSSet carries snapshot types changed through compliance standards into the CCS
 * handling. Successes, and failures reported as SQLException or ParseException, are passed to
 * ComplianceAuditManager.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleTypes;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.audit.ComplianceAuditManager;
import oracle.sysman.core.gccompliance.model.backend.parse.CSRUtil;
import oracle.sysman.core.gccompliance.model.backend.parse.ChangeFilterType;
import oracle.sysman.core.gccompliance.model.backend.parse.EmComplianceCsGuidHash;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.InsertRetrierWithCleanup;
import oracle.sysman.core.gccompliance.model.backend.parse.KeywordsDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.PostUpdateUtil2;
import oracle.sysman.core.gccompliance.model.backend.parse.TargetPropertyFilterDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.VersionCompare;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor.RepositoryRuleProcessor;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.NodeInfo;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.OperationTypeEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleCompareResult;
import oracle.sysman.core.gccompliance.model.backend.parse.comparator.result.RuleOperationEnum;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule.CCCRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule.RealTimeMonitoringDefDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.ccsRule.CCSRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.manualRule.ManualRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule.PatchRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule.PatchRuleMapDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.patchRule.PatchRuleMetadataDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule.ParametersDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.repositoryRule.RepositoryRuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule.EmAgentSideRuleCheckDefDAO;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.wlsSignatureRule.WlsSignatureRuleHelper;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnInfoT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.MetricColumnListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.NumberOrString;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

/**
 * This class parses the JAXB RuleT instance and populates 
 * in the correct tables in the repository.
 *
 */
public class RuleImporter {

    private static Logger log          = Logger.getLogger(RuleImporter.class);

    /**
     * Entity name supplied through the constructors or setName and returned by getName.
     */
    private String         name                   = "";
    /**
     * doImport asks PostUpdateUtil2.hasChangeVersions whether this map flags the rule key
     * "name;targetType", and it does so only when differential analysis is off. The map stays null
     * unless a constructor or setChangeVersionMap supplies it.
     */
    private Map<ChangeFilterType, Set<String>> changeVersionMap = null;

    //This map will populate the Difference in Rule comparator during rule Import.
    private Map<String,RuleCompareResult> ruleCompareResultMap = new LinkedHashMap<String,RuleCompareResult>();

    //Switch to disable/enable the comparator code path.
    private boolean comparatorPathEnabled = true;

    //To keep track of ccs modified rules based on cs modifications
    private Set<String> modifiedCCSSet = new HashSet<String>();

    private Set<String> csProcessed = new HashSet<String>();

    //Switch to disable/enable Differential Analysis.
    private boolean useDiffAnalysis = true;

    /**
     * The jaxb package name
     */
    private static final String PACKAGE_NAME = RuleT.class.getPackage().getName();

    //This SQL query returns a row with 1 if the rule is associated with a target, otherwise no row.
    private static String QUERY_CSR_TARGET_ASSOC = new StringBuffer("select 1 from em_cs_tgt_assoc_txf_req  ")
                    .append("  where root_cs_guid in  ").append("  (select root_cs_guid from em_csr_target_assoc where object_type = 1 and rule_guid = ?) ")
                    .append("      and rownum < 2 ").toString();

    /**
     * Leaves name empty and changeVersionMap null; callers supply them through setName and
     * setChangeVersionMap when a flow needs them.
     */
    public RuleImporter() {
    }

    /**
     * Constructor
     * 
     * @param name - entity name
     */
    public RuleImporter(String name) {
        this.name = name;
    }

    /**
     * Creates instance of this class to import the XML data into DB tables. 
     * 
     * @param changeVersionMap - the map containing files mapped to the domain object 
     * with their versions.
     * @param name - entity name
     */
    public RuleImporter(Map<ChangeFilterType, Set<String>> changeVersionMap, String name) {
        this.name = name;
        // The map is held by reference, so changes the caller makes to it later are seen during
        // import.
        this.changeVersionMap = changeVersionMap;
    }

    /**
     * Sets the entity name.
     * 
     * @param name - entity name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the entity name.
     * 
     * @return entity name
     */
    public String getName() {
        return this.name;
    }

    /**
     * Call to set the changeVersionMap
     * 
     * @param changeVersionMap - the change version map
     */
    public void setChangeVersionMap(Map<ChangeFilterType, Set<String>> changeVersionMap) {
        this.changeVersionMap = changeVersionMap;
    }

    /**
     * Imports the rule; for agent side (CCS) rules the set of modified
     * snapshot types is taken over before the import.
     * 
     * @param conn - db connection
     * @param overwrite - to indicate if need to overwrite the user
     * defined rule
     * @param xml - a RuleT instance
     * @param modifiedCCSSetfromCsg - snapshot types of modified CCS
     * @throws ParseException if any error occurrs in 
     * parsing the file or in SQL
     */
    public void doImport(Connection conn, boolean overwrite, RuleT xml, List<EmComplianceCsGuidHash> csGuid, Map<String,RuleCompareResult> ruleCompareResultMap, Set<String> modifiedCCSSetfromCsg) throws ParseException {
        // Only rules with an agent check definition (CCS rules) take over the caller's set. It is
        // stored by reference in modifiedCCSSet and stays there for later calls on this instance,
        // while other rules leave whatever set was stored before.
        if(xml.getCheckSource().isSetAgentCheckDefinition()){
            this.modifiedCCSSet = modifiedCCSSetfromCsg;
        doImport(conn, overwrite, xml, csGuid,ruleCompareResultMap);
    }
        else{
            doImport(conn, overwrite, xml, csGuid,ruleCompareResultMap);
        }
    }

    /**
     * This will determine which one of the rule types would be processed and
     * calls the respective implementation of the rule helper.
     * An existing user defined rule is only updated when overwrite is true.
     * 
     * @param conn - db connection
     * @param overwrite - to indicate if need to overwrite the user
     * defined rule
     * @param xml - a RuleT instance
     * @throws ParseException if any error occurrs in 
     * parsing the file or in SQL
     */
    public void doImport(Connection conn, boolean overwrite, RuleT xml, List<EmComplianceCsGuidHash> csGuid,Map<String,RuleCompareResult> ruleCompareResultMap) throws ParseException {

        // Check the version of the xml file and OMS compatibility
        if (!((VersionCompare.compare("11.2.0.1.0", xml.getOmsVersion()) >= 0) && (VersionCompare.compare(xml.getOmsVersion(), CSRUtil.getOmsVersion()) >= 0))) {
            // Reached when either comparison returns a negative value. The first compares the
            // fixed baseline version with the file's OMS version; the second compares the file's
            // OMS version with the running OMS version from CSRUtil.
            throw new ParseException(ErrorConstants.INVALID_OMS_VERSION, xml.getName()); // due to imcompatible OMS version for the xml file uploaded
        }
        RuleDAO r = new RuleDAO(conn);
        String ruleName = xml.getName();
        String ruleDName = xml.getDisplayName().getValue();
        String ruleTargetType = xml.getTargetType();
        // Key under which any compare result for this rule is stored; for example, name "r1" with
        // target type "host" gives "r1;host".
        String check = xml.getName()+";"+xml.getTargetType();

        // SQLExceptions and ParseExceptions raised anywhere in this block are caught at its end,
        // so the import is audited as failed before the exception leaves the method.
        try {
            // check if rule_guid with the same name already exists
            if (r.ruleExists(xml.getTargetType(),xml.getName())) {
                if(log.isFineEnabled())
                    log.info("RuleImporter.doImport(...), Rule already exists. Rule_name="+ ruleName, new Object[0]);
                // r.isSystem is asked about the incoming xml. The system branch never consults the
                // overwrite flag, whereas the user branch below needs overwrite to be true.
                if (r.isSystem(xml)) {
                    // The SYSTEM defined rule exists
                    if(log.isFineEnabled())
                        log.info("RuleImporter.doImport(...), Is_SYSTEM is true against Rule_name="+ ruleName,new Object[0]);
                    //With differential analysis turned off, the rule is fully updated only when
                    //the ChangeVersions Map has changes for this rule.
                    if(!useDiffAnalysis && PostUpdateUtil2.hasChangeVersions(ChangeFilterType.RULE,check,changeVersionMap)) {
                        // When the change map does not flag the rule and differential analysis is
                        // off, neither this branch nor the differential one runs, and doImport
                        // only audits success.
                        updateExisting(conn, xml, csGuid);
                        if(comparatorPathEnabled) {
                          // No comparison ran on this path, so populateRuleUpdateDetails builds an
                          // UPDATE result that marks the target property filter, query, severity
                          // and where clause as changed.
                          RuleCompareResult cr = populateRuleUpdateDetails(xml.getName(),xml.getTargetType());
                          ruleCompareResultMap.put(check,cr);
                    }
                        if(log.isFineEnabled())
                            log.info("RuleImporter.doImport(...), No operation Performed for RuleName="+ ruleName,new Object[]{ruleName,ruleTargetType});
                }
                    else if(useDiffAnalysis){ //Implementation for calling updateExistingRuleDef(...) method when differential analysis switch is turned on.
                        // Differential path: the stored rule is exported back into a RuleT and
                        // compared with the incoming one, so only the parts the comparator reports
                        // are rewritten.
                        RuleT dbRule = null;
                        RAW dbRuleGuid = null;
                        try {
                            dbRuleGuid = r.getRuleGuid(xml.getTargetType(),xml.getName());
                            RuleExporter ruleExport = new RuleExporter();
                            // loadFromDB rebuilds the stored rule from its guid as a RuleT, giving
                            // the comparator two objects of the same type to compare.
                            dbRule = ruleExport.loadFromDB(conn,dbRuleGuid,true);
                            RepositoryRuleProcessor proccessor = new RepositoryRuleProcessor();
                            if(log.isFineEnabled())
                                log.info("RuleImporter.doImport(...),  Rule Exported = " + dbRule.getName(), new Object[0]);

                            // The result carries an operation type such as NO_CHANGE or UPDATE,
                            // plus the set of RuleOperationEnum values that drive the selective
                            // writes in updateExistingRuleDef.
                            RuleCompareResult cr = proccessor.compare(xml,dbRule,conn);
                            if(log.isFineEnabled())
                                log.info("RuleImporter.doImport(...), Compare Results Contains : "+cr.getOperationEnums().toString(), new Object[0]);

                            OperationTypeEnum ote = cr.getOperationTypeEnum();
                            // Only changed rules are recorded; a NO_CHANGE result stays out of the
                            // map unless the CCS override below applies.
                            if(!ote.equals(OperationTypeEnum.NO_CHANGE)) {
                                ruleCompareResultMap.put(check,cr);
                            }
                            else if(xml.getCheckSource().isSetAgentCheckDefinition()){
                                // For CCS rules the snapshot type links the rule to the set of
                                // snapshot types that were changed through compliance standards.
                                String snapshotType = xml.getCheckSource().getAgentCheckDefinition().getSnapshotType();
                                // A CCS rule with no differences of its own is still reported as
                                // UPDATE when its snapshot type was changed through a compliance
                                // standard. Its operation set is replaced by CRITICAL_ALIAS alone, so
                                // updateExistingRuleDef refreshes the alias and snapshot data.
                                if(modifiedCCSSet.contains(snapshotType)){
                                    //we need to override the operation enum.
                                    Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
                                    // For example, take a rule with snapshot type S in
                                    // modifiedCCSSet and no differences of its own. The result
                                    // becomes UPDATE with only CRITICAL_ALIAS, so
                                    // updateExistingRuleDef calls only updateAgentSideRule before
                                    // refreshing last_upt.
                                    ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_ALIAS);
                                    Set<RuleOperationEnum> operationEnums = new HashSet<RuleOperationEnum>();
                                    OperationTypeEnum operationTypeEnum = OperationTypeEnum.UPDATE;
                                    cr.setOperationTypeEnum(operationTypeEnum);
                                    cr.setOperationEnums(ruleCriticalOperationEnum);
                                    ruleCompareResultMap.put(check,cr);
                                }
                            }
                            if(log.isFineEnabled())
                                log.info("RuleImporter.doImport(...), Calling  updateExistingRuleDef(...) against Rule_name="+ ruleName, new Object[0]);
                            // Called even for NO_CHANGE results. Every block inside then depends
                            // on the operation set the comparator returned, and the rule's last
                            // update time is refreshed whenever that method reaches its end.
                            updateExistingRuleDef(conn,xml, cr);
                        }
                        catch (SQLException e) {
                            log.severe("RuleImporter.doImport(...), SQLException : ",e);
                            // Only SQLExceptions from the guid lookup, the export or the
                            // comparison reach here. They are logged and reported as
                            // SQLEXCEPTION_SELECT, which the outer ParseException handler then
                            // audits.
                            throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT,ruleName);
                        }
                    }
                } else {
                    // The User defined rule exists
                    // check the overwrite flag - if it is false, then throw a suitable exception
                    if (!overwrite) {
                        // A user-defined rule that already exists is replaced only when overwrite
                        // is true; otherwise the import stops with ALREADY_EXISTS, which is
                        // audited as a failure below.
                        throw  new ParseException(ErrorConstants.ALREADY_EXISTS, ruleName); // Rule already exists with the same name
                    }

                    // If true, overwrite it if the existing rule is of non-system type
                    RuleT dbRule = null;
                    RAW dbRuleGuid = null;

                    try {
                        // The stored copy is loaded first because its own is-system flag decides
                        // whether overwriting is allowed, and the same object is reused for the
                        // comparison below.
                        dbRuleGuid = r.getRuleGuid(xml.getTargetType(),xml.getName());
                        RuleExporter ruleExport = new RuleExporter();
                        dbRule = ruleExport.loadFromDB(conn,dbRuleGuid,true);

                        if (CSRUtil.isValueTrue(dbRule.getIsSystem())) {
                            // Thrown inside a try that catches only SQLException, this
                            // ParseException passes to the outer handler, which audits it and
                            // rethrows it.
                            throw new ParseException(ErrorConstants.OVERWRITE_SYS_ENTITY_FAILED, ruleName); // Overwrite System entity failed
                        }

                    }
                    catch (SQLException e) {
                        log.severe("RuleImporter.doImport(...), SQLException : ",e);
                        throw new ParseException(ErrorConstants.SQLEXCEPTION_SELECT,ruleName);
                    }
                    // Same differential handling as for system rules, here applied to user rules
                    // that passed both overwrite checks.
                    if(useDiffAnalysis){
                        RepositoryRuleProcessor proccessor = new RepositoryRuleProcessor();
                        if(log.isFineEnabled())
                            log.info("RuleImporter.doImport(...),  Rule Exported = " + dbRule.getName(),new Object[0] );

                        RuleCompareResult cr = proccessor.compare(xml,dbRule,conn);
                        if(log.isFineEnabled())
                            log.info("RuleImporter.doImport(...), Compare Results Contains : "+cr.getOperationEnums().toString(),new Object[0]);
                        OperationTypeEnum ote = cr.getOperationTypeEnum();
                        if(!ote.equals(OperationTypeEnum.NO_CHANGE)) {
                            ruleCompareResultMap.put(check,cr);
                        }
                    else if(xml.getCheckSource().isSetAgentCheckDefinition()){
                            String snapshotType = xml.getCheckSource().getAgentCheckDefinition().getSnapshotType();
                        // User rules get the same CCS override: a NO_CHANGE result becomes UPDATE
                        // with only CRITICAL_ALIAS when the rule's snapshot type is in
                        // modifiedCCSSet.
                        if(modifiedCCSSet.contains(snapshotType)){
                                //we need to override the operation enum.
                            Set<RuleOperationEnum> ruleCriticalOperationEnum = new HashSet<RuleOperationEnum>();
                            ruleCriticalOperationEnum.add(RuleOperationEnum.CRITICAL_ALIAS);
                            Set<RuleOperationEnum> operationEnums = new HashSet<RuleOperationEnum>();
                            OperationTypeEnum operationTypeEnum = OperationTypeEnum.UPDATE;
                        cr.setOperationTypeEnum(operationTypeEnum);
                        cr.setOperationEnums(ruleCriticalOperationEnum);
                        ruleCompareResultMap.put(check,cr);
                            }
                        }
                        if(log.isFineEnabled())
                            log.info("RuleImporter.doImport(...), Calling  updateExistingRuleDef(...) against Rule_name="+ ruleName,new Object[0]);
                        updateExistingRuleDef(conn, xml, cr);
                    }
                    else {
                        // Without differential analysis a user rule is always fully rewritten,
                        // unlike a system rule, which also needs an entry in the change map.
                        updateExisting(conn, xml, csGuid);
                        if(comparatorPathEnabled) {
                          // Recorded only when the comparator path is enabled; the update itself
                          // has already run either way.
                          RuleCompareResult cr = populateRuleUpdateDetails(xml.getName(),xml.getTargetType());
                          ruleCompareResultMap.put(check,cr);
                        }
                    }
                    if(log.isFineEnabled()) {
                        log.info("RuleImporter.doImport(...), Updated Existing Rule with RuleName="+ ruleName, new Object[]{ruleName,ruleTargetType });
                    }
                }
            }
            else {
                // Rule doesn't exist, so let us insert a new one
                insertNew(conn, xml);
                // Newly inserted system rules are recorded as ADD, with node details taken from
                // the incoming xml; new user rules get no entry in the map.
                if (r.isSystem(xml) && comparatorPathEnabled) {
                    RepositoryRuleProcessor proccessor = new RepositoryRuleProcessor();
                    RuleCompareResult cr = new RuleCompareResult();
                    NodeInfo ni =proccessor.populateNodeInfo(xml);
                    cr.setInputNodeInfo(ni);
                    cr.setOperationTypeEnum(OperationTypeEnum.ADD);
                    ruleCompareResultMap.put(check,cr);
                }
                if(log.isFineEnabled()){
                    log.info("New Rule nserted with RuleName="+ ruleName, new Object[]{ruleName,ruleTargetType });
                }
            }

            // Auditing
            ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
            // Success is audited only after the chosen path finished without an exception, using
            // the display name and target type.
            auditManager.auditImportRULE(conn, xml.getDisplayName().getValue(), xml.getTargetType(), true);
        }
        catch (SQLException e) {
            // SQL failures that the helpers did not already convert are audited as failed with the
            // driver message. If the audit itself fails, that is only logged, and the import ends
            // with SQLEXCEPTION.
            log.severe("RuleImporter.doImport(...), SQLException : Error while doImport(...) against RULE_INAME="+ xml.getName() ,e);
            try {
                ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
                auditManager.auditImportRULE(conn, xml.getDisplayName().getValue(), xml.getTargetType(), false, e.getMessage());
            } catch (SQLException sqle) {
                log.severe("RuleImporter.doImport(...), SQLException : Inside doImport(...) against RULE_INAME="+ xml.getName(), sqle);
            }
            throw new ParseException(ErrorConstants.SQLEXCEPTION,xml.getName());
        }
        catch (ParseException pe) {
            // ParseExceptions are audited with their message and then rethrown unchanged; an
            // SQLException from the audit call replaces them with SQLEXCEPTION.
            try {
                ComplianceAuditManager auditManager = ComplianceAuditManager.getInstance();
                auditManager.auditImportRULE(conn, xml.getDisplayName().getValue(), xml.getTargetType(), false, pe.getMessage());
                throw pe;
            } catch (SQLException sqle) {
                log.severe("RuleImporter.doImport(...), SQLException : Inside doImport(...) against RULE_INAME="+ xml.getName(), sqle);
                throw new ParseException(ErrorConstants.SQLEXCEPTION,xml.getName());
            }
        }
    }


    /**
     * Inserts a new rule into the DB  by parsing the xml content.
     * Since this is a new rule, a new rule guid is generated.
     *
     * @param conn - a database connection instance
     * @param xml - a RuleT instance
     * @throws ParseException if any error occurrs in 
     * parsing the file or in SQL
     */

    private void insertNew(Connection conn, RuleT xml) throws ParseException {
        RuleDAO r = new RuleDAO(conn);

        try {
            // Create new RULE entry
            boolean isSystem = Boolean.parseBoolean(xml.getIsSystem());
            // Boolean.parseBoolean yields true only for "true" in any letter case; null or any
            // other text makes the rule user-defined for this insert.
            String targetType = xml.getTargetType();

            // The target type is validated before any guid is generated or any row is written.
            r.validateTargetType(targetType);

            RAW ruleGuid = r.generateGuid();
            RAW checkGuid = null;
            // getRuleType picks the type from whichever check definition is set. Its DB constant
            // selects how the check guid is made: 1 derives it from target type and name through
            // generatePolicyGuid, 4 reuses the rule guid, and any other value gets a second fresh
            // guid.
            RuleType ruleType = getRuleType(xml);
            /**
             * the check_guid is obtained differently depending on the rule type constant
             */
            if (ruleType.getDBConstantValue() == 1)
                checkGuid = r.generatePolicyGuid(xml.getTargetType(), xml.getName());

            else if (ruleType.getDBConstantValue() == 4) {
                checkGuid = ruleGuid;
            }
            else {
                checkGuid = r.generateGuid();
            }

            // checkGuid is reassigned above and so is not effectively final; a lambda can capture
            // only effectively final locals, hence this copy.
            final RAW checkGuidForLambda = checkGuid;

            // The rule row insert, and a cleanup action that calls deleteSoftDeletedRule for this
            // xml, are handed to InsertRetrierWithCleanup together with the logger. The steps
            // below run only after that call returns normally.
            InsertRetrierWithCleanup.insertWithRetry(
                    () -> r.insert(ruleGuid, checkGuidForLambda, xml),
                () -> r.deleteSoftDeletedRule(xml),
                    log);
            if (log.isFineEnabled()) {
                log.info("RuleImporter.insertNew(...), Rule details are inserted for RuleName=" + xml.getDisplayName().getValue(), new Object[]{ruleGuid.stringValue()});
            }
            // CSRUtil returns an int here; any non-zero value selects the patch rule handling
            // below, and the value itself is passed on to patchRulePostUpdate.
            int isPatchRule = CSRUtil.isPatchRule(xml);
            // Manual rules get no violation context rows; every other type has its list inserted
            // together with the system flag.
            if (ruleType != RuleType.Manual) {
                // Create new VIOLATION_CONTEXT entry
                ViolationContextListDAO v = new ViolationContextListDAO(conn);
                v.insert(ruleGuid, xml.getViolationContextList(), isSystem);
                if(log.isFineEnabled())
                    log.info("RuleImporter.insertNew(...), Inserted the voilation context for RULE_GUID="
                        + ruleGuid.stringValue() + " & RuleName=" + xml.getDisplayName().getValue(),new Object[]{ruleGuid});
            }

            // Create new KEYWORD entry
            KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.RULE, conn);
            // Keywords and target property filters are written for every rule type, keyed by the
            // new rule guid.
            k.insert(ruleGuid, xml.getKeywordList());
            if(log.isFineEnabled())
                log.info("RuleImporter.insertNew(...), Inserted the Keywords for RULE_GUID="+ ruleGuid.stringValue() + " & RuleName=" + xml.getDisplayName().getValue(),new Object[]{ruleGuid});
            // Create new TargetPropertyFilter entry
            TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.RULE, conn);
            t.insert(ruleGuid,xml.getTargetPropertyFilter());
            if(log.isFineEnabled())
                log.info("RuleImporter.insertNew(...), Inserted data for target property filter against RULE_GUID="+ ruleGuid.stringValue() + " & RuleName=" + xml.getDisplayName().getValue(),new Object[]{ruleGuid});

            // These locals collect what the post-update step needs: source holds the SQL,
            // columnNames a key-column string, and the p_ lists hold per-column values that
            // listToString later joins with ';'. Types without a repository check leave them
            // empty.
            RuleHelper ruleHelper = null;
            String source = "";
            String metricName = "";
            String columnNames="";
            List p_columnNames=new ArrayList();
            List p_columnType=new ArrayList();
            List p_columnLabel=new ArrayList();
            List p_columnNlsID=new ArrayList();
            List p_columnIsKey=new ArrayList();
            PatchRuleHelper p;
            RepositoryRuleHelper h;
            switch (ruleType) {
            case Repository:
                // Patch rules take their SQL from CSRUtil.getPatchRuleSqlSource, which also fills
                // colNamesSB with the column names; a null source skips validation.
                if (isPatchRule != 0) {
                    p = new PatchRuleHelper(ruleGuid);
                    ruleHelper  = p;
                    StringBuilder colNamesSB = new StringBuilder();
                    source = CSRUtil.getPatchRuleSqlSource(conn, xml.getCheckSource().
                        getPatchCheckDefinition(),
                        targetType,colNamesSB, isSystem);
                    columnNames = colNamesSB.toString();
                    if (null != source) {
                        CSRUtil.validateQuery(conn, source);
                    }
                }
                else {
                    h =  new RepositoryRuleHelper();
                    h.setRuleGuid(ruleGuid);
                    ruleHelper  = h;
                    // System repository rules describe their columns in a metric column list,
                    // whereas user repository rules carry raw SQL and a key column list instead.
                    if (isSystem) {
                        MetricColumnListT metColumnList =
                            xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getMetricColumnList();

                        int metricColLength=metColumnList.getMetricColumnInfo().size();
                        for(MetricColumnInfoT metcolumnInfo: metColumnList.getMetricColumnInfo()){
                            // A column named target_guid, in any letter case, is refused with
                            // TARGET_GUID_COLUMN_EXCEPTION. Columns seen before it were already
                            // added to the lists, but the exception ends the insert.
                            if(null != metcolumnInfo.getColumnName() && "target_guid".equalsIgnoreCase(metcolumnInfo.getColumnName())){
                                log.info("RuleImporter.insertNew(...), TARGET_GUID column present in metric column list.",new Object[0]);
                                throw new ParseException(ErrorConstants.TARGET_GUID_COLUMN_EXCEPTION);
                            }
                            p_columnNames.add(metcolumnInfo.getColumnName());
                            NumberOrString ns =  metcolumnInfo.getColumnType();
                            // Column types are encoded as 0 for Number and 1 for anything else.
                            // Labels, NLS ids and key flags are added in the same pass, so the
                            // type, label, NLS and key lists stay index-aligned per column.
                            NumberOrStringType nsType= NumberOrStringType.fromXmlValue(ns);
                            if(nsType==NumberOrStringType.Number)
                                p_columnType.add(0);
                            else
                                p_columnType.add(1);
                            p_columnLabel.add(metcolumnInfo.getColumnLabel().getValue());
                            p_columnNlsID.add(metcolumnInfo.getColumnLabel().getNlsid());
                            // The key flag is 1 when isKey is "true" in any letter case and 0
                            // otherwise; getIsKey must return non-null here, because
                            // equalsIgnoreCase is called on it.
                            if(metcolumnInfo.getIsKey().equalsIgnoreCase("true")){
                                p_columnIsKey.add(1);
                                metricColLength=metricColLength-1;
                            }
                            else
                                p_columnIsKey.add(0);
                        }
                        source = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getSource();
                        String sourceType = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getSourceType();
                        log.info("RuleImporter.insertNew(...), The sourcetype="+sourceType+" & source="+source,new Object[0]);
                        // Sources of type PLSQL or BATCHPLSQL, in any letter case, are refused
                        // with INVALID_SQL_SOURCE_TYPE before the query is validated.
                        if("PLSQL".equalsIgnoreCase(sourceType) || "BATCHPLSQL".equalsIgnoreCase(sourceType))
                            throw new ParseException(ErrorConstants.INVALID_SQL_SOURCE_TYPE,sourceType);

                        CSRUtil.validateQuery(conn, source);
                        metricName = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getMetricName();
                        log.info("RuleImporter.insertNew(...), Adding Metric Name as ="+metricName,new Object[0]);
                        // The metric name is appended after the columns, so the names list has one
                        // more entry than the others. For example, columns A (number, key) and B
                        // (string) with metric M give names "A;B;M", types "0;1" and key flags
                        // "1;0".
                        p_columnNames.add(metricName);
                    }
                    else {
                        // User repository rules use the SQL source directly: it is validated only
                        // when present, and the key column list is passed through unchanged.
                        source = xml.getCheckSource().getRepositoryCheckDefinition().getSqlSource();
                        if (null != source) {
                            CSRUtil.validateQuery(conn, source);
                        }
                        columnNames = xml.getCheckSource().getRepositoryCheckDefinition().getKeyColumnList();
                    }
                }
                break;
            case WlsSignature:
                // The remaining types need only their helper; source and column data stay empty
                // for the post update.
                ruleHelper = new WlsSignatureRuleHelper();
                break;
            case Monitoring:
                ruleHelper = new CCCRuleHelper();
                break;
            case Manual:
                ruleHelper = new ManualRuleHelper();
                break;
            case CCS:
                ruleHelper = new CCSRuleHelper(ruleGuid);
                break;
            // Any rule type not handled above fails with INVALID_RULE_TYPE after the rule row,
            // keywords and filters have already been written.
            default:
                log.info("RuleImporter.insertNew(...), Invalid rule type in xml i.e. ==>"+ ruleType, new Object[0]);
                throw new ParseException(ErrorConstants.INVALID_RULE_TYPE); // Invalid RuleType
            }
            // Insert the remaining rule specific data
            ruleHelper.doImport(conn, checkGuid, xml.getCheckSource(), isSystem, xml);


            // Runs after the helper has written the type-specific data. Exactly one post update
            // runs, chosen in this order: any patch rule, then system Repository or Manual rules
            // with the collected column lists, then every other case through userRulePostUpdate
            // with source and key columns only.
            try {
                if (isPatchRule != 0) {
                    PostUpdateUtil2.patchRulePostUpdate(conn, ruleGuid, PostUpdateUtil2.RulePostUpdateOp.CREATE, 
                                                        source, listToString(p_columnNames), listToString(p_columnType),
                                                        listToString(p_columnLabel), listToString(p_columnNlsID),
                                                        columnNames, ruleType.getDBConstantValue(), isPatchRule);
                }
                else if (isSystem && (RuleType.Repository.equals(ruleType) || RuleType.Manual.equals(ruleType))) {
                    PostUpdateUtil2.systemRulePostUpdate(conn, ruleGuid, PostUpdateUtil2.RulePostUpdateOp.CREATE, 
                                                         source, listToString(p_columnNames), listToString(p_columnType),
                                                         listToString(p_columnLabel), listToString(p_columnNlsID),
                                                         listToString(p_columnIsKey), ruleType.getDBConstantValue());
                    if(log.isFineEnabled())
                        log.info("RuleImporter.insertNew(...), Processing done for systemRulePostUpdate(...) with params", new Object[]{ruleType, ruleGuid});
                }
                else {
                    PostUpdateUtil2.userRulePostUpdate(conn, ruleGuid, ruleType.getDBConstantValue(), PostUpdateUtil2.RulePostUpdateOp.CREATE, source, columnNames);
                    if(log.isFineEnabled())
                        log.info("RuleImporter.insertNew(...), Processing done for userRulePostUpdate(...) with params",new Object[]{ruleType, ruleGuid});
            }
            } catch (SQLException e) {
                log.severe("RuleImporter.insertNew(...), SQLException : Post Update failed against ruleGuid=" + ruleGuid.stringValue()+" & ruleDName=" + xml.getDisplayName().getValue(), e);
                // A post-update failure is logged with its cause here and rethrown as a new
                // SQLException naming the rule, which the outer catch turns into SQLEXCEPTION.
                throw new SQLException("RuleDName="+ xml.getDisplayName().getValue());
                
            }

        }
        catch (SQLException e) {
            // SQLExceptions from guid generation, the inserts and the helper are reported as
            // SQLEXCEPTION without the rule name; ParseExceptions pass through to doImport
            // unchanged.
            log.severe("RuleImporter.insertNew(...), SQLException : ",e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION);
        }

    }

    /**
     * Joins the items' string forms with ';' and no trailing separator. For example, [A, 0, x]
     * gives "A;0;x", a single item gives just that item, an empty list gives "", and a null
     * element appears as "null".
     */
    private String listToString(List p_list)
    {
        String keyColumnList = "";
        for (int indx = 0, size = p_list.size(); indx < size; indx++) {
            keyColumnList += p_list.get(indx);
            if (indx+1 < size) {
                keyColumnList += ";";
            }
        }
        return keyColumnList;
    }
    /**
     * Imports a rule given a RuleT instance
     * <b>NOTE</b> - this function assumes that
     * there exists a RULE_ID in the rule table for this new 
     * rule entry
     * 
     * @param conn - a database connection instance
     * @param xml - a RuleT instance
     * @throws SQLException if any error occurs in DB
     * @throws ParseException if any error occurrs in 
     * parsing the file or in SQL
     */
    private void updateExisting(Connection conn, RuleT xml, java.util.List<EmComplianceCsGuidHash> csGuid) throws SQLException, ParseException {
        RuleDAO r = new RuleDAO(conn);
        RAW ruleGuid = null;
        RAW checkGuid = null;
        String tt = xml.getTargetType();
        String in = xml.getName();
        boolean isSystem =Boolean.parseBoolean(xml.getIsSystem());
        RuleType ruleType = getRuleType(xml);
        int isPatchRule = CSRUtil.isPatchRule(xml);            
        String targetType = xml.getTargetType();


        // Both guids are looked up by target type and name; a lookup failure becomes
        // SQLEXCEPTION_LOADING_RULE_GUID_CHECK_GUID before anything is changed.
        try{
            ruleGuid = r.getRuleGuid(tt, in);
            checkGuid = r.getCheckGuid(tt, in);
        }
        catch(SQLException e){
            log.severe("RuleImporter.updateExisting(...), SQLException : Error while fetching ruleGuid and checkGuid against ruleName="+
                                in+" & targetType="+ tt, e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_LOADING_RULE_GUID_CHECK_GUID);
        }

        // Update RULE entry
        try {
            // The rule keeps its existing rule and check guids; only the row content is rewritten
            // from the xml.
            r.update(ruleGuid, checkGuid, xml);
            if(log.isFineEnabled()){
                log.info("RuleImporter.updateExisting(...), Rule details are updated for RuleName="+xml.getDisplayName().getValue(),new Object[]{ruleGuid});
            }

            // Update VIOLATION_CONTEXT
            if (ruleType != RuleType.Manual) {
                // Violation context rows are replaced by deleting all rows for the rule and
                // inserting the new list; Manual rules are skipped, as in insertNew.
                ViolationContextListDAO v = new ViolationContextListDAO(conn);
                v.delete(ruleGuid);
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExisting(...), Deleting the voilation context for RULE_GUID="+ ruleGuid.stringValue(),new Object[]{ruleGuid});
                v.insert(ruleGuid, xml.getViolationContextList(),isSystem);
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExisting(...), Inserted the voilation context for RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[]{ruleGuid});
            }

            // Update KEYWORD
            KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.RULE, conn);
            // Keywords go through KeywordsDAO.update, whereas target property filters below are
            // replaced by a delete followed by an insert.
            k.update(ruleGuid, xml.getKeywordList());
            if(log.isFineEnabled())
                log.info("RuleImporter.updateExisting(...), Updated the Keywords for RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[]{ruleGuid});
            // Update TARGET_PROPERTY_FILTER
            TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.RULE, conn);
            t.delete(ruleGuid);
            t.insert(ruleGuid,xml.getTargetPropertyFilter());
            if(log.isFineEnabled())
                log.info("RuleImporter.updateExisting(...), Inserted data for target property filter against RULE_DNAME="+ 
                         xml.getDisplayName().getValue(),new Object[]{ruleGuid});
        }
        catch (SQLException e) {
            log.severe("RuleImporter.updateExisting(...), SQLException : Error Updating Rule details against runeName="+ xml.getDisplayName().getValue(),e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_UPDATE);
        }

        // The switch rebuilds the source and column data in the form the post update at the end
        // expects, using the same encoding as insertNew.
        RuleHelper ruleHelper = null;
        String source = "";
        String metricName = "";
        String columnNames="";
        List p_columnNames=new ArrayList();
        List p_columnType=new ArrayList();
        List p_columnLabel=new ArrayList();
        List p_columnNlsID=new ArrayList();
        List p_columnIsKey=new ArrayList();
        PatchRuleHelper p;
        RepositoryRuleHelper h;
        switch (ruleType) {
        case Repository:
            if (isPatchRule == 0) {
                h =  new RepositoryRuleHelper();
                h.setRuleGuid(ruleGuid);
                ruleHelper  = h;
                // User repository rules pass their SQL source to validateQuery and take the key
                // column list from the xml.
                if (!isSystem) {
                    source = xml.getCheckSource().getRepositoryCheckDefinition().getSqlSource();
                    CSRUtil.validateQuery(conn, source);
                    columnNames = xml.getCheckSource().getRepositoryCheckDefinition().getKeyColumnList();;
                }
                // This block and the one above are exclusive; system rules build their lists from
                // the metric column list, with 0/1 type codes, 1/0 key flags and the metric name
                // appended last.
                if (isSystem) {
                    MetricColumnListT metColumnList =
                        xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getMetricColumnList();
                    for(MetricColumnInfoT metcolumnInfo: metColumnList.getMetricColumnInfo()){
                        p_columnNames.add(metcolumnInfo.getColumnName());
                        NumberOrString ns =  metcolumnInfo.getColumnType();
                        NumberOrStringType nsType= NumberOrStringType.fromXmlValue(ns);
                        if(nsType==NumberOrStringType.Number)
                            p_columnType.add(0);
                        else
                            p_columnType.add(1);
                        p_columnLabel.add(metcolumnInfo.getColumnLabel().getValue());
                        p_columnNlsID.add(metcolumnInfo.getColumnLabel().getNlsid());
                        if(metcolumnInfo.getIsKey().equalsIgnoreCase("true"))
                            p_columnIsKey.add(1);
                        else
                            p_columnIsKey.add(0);
                    }
                    source = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getSource();
                    CSRUtil.validateQuery(conn, source);
                    metricName = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getMetricName();
                    p_columnNames.add(metricName);
                }
            }
            else {
                // Patch rules again take their SQL and column names from
                // CSRUtil.getPatchRuleSqlSource, validating the SQL only when it is non-null.
                p = new PatchRuleHelper(ruleGuid);
                ruleHelper  = p;
                StringBuilder colNamesSB = new StringBuilder();
                source = CSRUtil.getPatchRuleSqlSource(conn, xml.getCheckSource().
                    getPatchCheckDefinition(),
                    targetType,colNamesSB, isSystem);
                columnNames = colNamesSB.toString();

                if (null != source) {
                    CSRUtil.validateQuery(conn, source);
                }
            }
            break;
        case WlsSignature:
            ruleHelper = new WlsSignatureRuleHelper();
            break;
        case Monitoring:
            ruleHelper = new CCCRuleHelper();
            break;
        case Manual:
            ruleHelper = new ManualRuleHelper();
            break;
        case CCS:
            // The CCS helper is built here without a rule guid, unlike in insertNew.
            ruleHelper  = new CCSRuleHelper();
            break;
        default:
            log.info("RuleImporter.updateExisting(...), Invalid rule type in xml i.e. ==>"+ ruleType, new Object[0]);
            throw new ParseException(ErrorConstants.INVALID_RULE_TYPE); // Invalid RuleType
        }

        // Update the remaining rule specific data
        try {
            // doImportWithOverwrite replaces the type-specific data under the existing check guid
            // and is given the system flag and the full xml.
            ruleHelper.doImportWithOverwrite(conn, checkGuid, xml.getCheckSource(), isSystem, xml);
            if(log.isFineEnabled())
                log.info("RuleImporter.updateExisting(...), doImportWithOverwrite(...) completed with checkGuid=" + checkGuid.stringValue() + " & ruleName=" + xml.getDisplayName().getValue(),new Object[0]);
        }
        catch (SQLException e) {
            // The helper's SQLException becomes SQLEXCEPTION_UPDATE carrying the display name.
            throw new ParseException(ErrorConstants.SQLEXCEPTION_UPDATE, xml.getDisplayName().getValue());
        }
        catch (ParseException pe) {
            // Rethrown as it is, so its specific error code reaches doImport's audit.
            throw pe;
        }
        //update last_upt of rule

        PostUpdateUtil2.updateRuleLastUpt(conn, ruleGuid);

        // The last update time is refreshed just before this block and outside any catch, so an
        // SQLException there leaves the method as it is and doImport audits it. The post update
        // then runs with IMPORT_OW, chosen in the same order as in insertNew.
        try {
            if (isPatchRule != 0) {
                PostUpdateUtil2.patchRulePostUpdate(conn, ruleGuid, PostUpdateUtil2.RulePostUpdateOp.IMPORT_OW, 
                                                    source, listToString(p_columnNames), listToString(p_columnType),
                                                    listToString(p_columnLabel), listToString(p_columnNlsID),
                                                    columnNames, ruleType.getDBConstantValue(), isPatchRule);
            }
            else if (isSystem && (RuleType.Repository.equals(ruleType) || RuleType.Manual.equals(ruleType))) {
                PostUpdateUtil2.systemRulePostUpdate(conn, ruleGuid, PostUpdateUtil2.RulePostUpdateOp.IMPORT_OW, 
                                                     source, listToString(p_columnNames), listToString(p_columnType),
                                                     listToString(p_columnLabel), listToString(p_columnNlsID),
                                                     listToString(p_columnIsKey), ruleType.getDBConstantValue());
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExisting(...), Processing done for systemRulePostUpdate(...) with params", new Object[]{ruleType, ruleGuid});
            }
            else {
                PostUpdateUtil2.userRulePostUpdate(conn, ruleGuid, ruleType.getDBConstantValue(), PostUpdateUtil2.RulePostUpdateOp.IMPORT_OW, source, columnNames);
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExisting(...), Processing done for userRulePostUpdate(...) with params",new Object[]{ruleType, ruleGuid});
            }
            
        } catch (SQLException e) {
            log.severe("RuleImporter.updateExisting(...), SQLException : ", e);
            // Post-update SQLExceptions become SQLEXCEPTION without the rule name.
            throw new ParseException(ErrorConstants.SQLEXCEPTION);
        }
    }

    /**
     * Returns the rule type based on the xml value
     * @param xml - a RuleT instance
     * @return RuleType
     */
    public static RuleType getRuleType(RuleT xml) {
        // Repository is the fallback when no check definition is set at all.
        RuleType t = RuleType.Repository;

        CheckSourceT cs = xml.getCheckSource();

        // The checks run in a fixed order and the first set definition wins: signature, real-time
        // monitoring, repository or patch, manual, then agent check. A check source with several
        // definitions set is typed by the earliest one in this order.
        if (cs.isSetSignatureDefinition()) {
            t= RuleType.WlsSignature;
        }
        else if (cs.isSetRealTimeMonitoringLogicDefinition()) {
            t = RuleType.Monitoring;
        }
        else if (cs.isSetRepositoryCheckDefinition() || cs.isSetPatchCheckDefinition()) {
            t = RuleType.Repository;
        }
        else if (cs.isSetManualDefinition()) {
            t = RuleType.Manual;
        }
        else if (cs.isSetAgentCheckDefinition()) {
            t = RuleType.CCS;
        }

        return t;

    }

    /**
     * Updates the RULE DEFINITIONS
     * <b>NOTE</b> - this function assumes that
     * there exists a RULE_ID in the rule table for this new 
     * rule entry
     * 
     * @param conn - a database connection instance
     * @param xml - a RuleT instance
     * @param ruleCompareResult
     * @throws SQLException if any error occurs in DB
     * @throws ParseException if any error occurrs in 
     * parsing the file or in SQL
     */

    private void updateExistingRuleDef(Connection conn, RuleT xml, RuleCompareResult ruleCompareResult) throws SQLException,ParseException {
        RuleDAO r = new RuleDAO(conn);
        RAW ruleGuid = null;
        RAW checkGuid = null;
        String tt = xml.getTargetType();
        String in = xml.getName();
        // Severity is converted once from the xml value and passed to every ParametersDAO.update
        // below.
        Severity severity =Severity.fromXmlValue(xml.getSeverity());
        RuleType ruleType = getRuleType(xml);
        boolean isSystem =Boolean.parseBoolean(xml.getIsSystem());
        int isPatchRule = CSRUtil.isPatchRule(xml);
        // Guid lookup as in updateExisting; a failure stops the update before any row changes.
        try{
            ruleGuid = r.getRuleGuid(tt, in);
            checkGuid = r.getCheckGuid(tt, in);
        }
        catch(SQLException e){
            log.severe("SQLException : Error while fetching ruleGuid and checkGuid against ruleName="+
                                    in+" & targetType="+ tt, e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_LOADING_RULE_GUID_CHECK_GUID);
        }

        // Update RULE entry
        try{
            // Each block below runs only when its RuleOperationEnum is in this set, so the
            // comparator's result alone decides which tables are touched.
            Set<RuleOperationEnum> operationEnums =ruleCompareResult.getOperationEnums();

            // For user rules, a changed target property filter is refused with
            // TARGET_PROP_FILTER_UPDATED whenever isRuleAssociatedWithTarget finds a row. The
            // check runs before any update, so nothing is written in that case.
            if (!isSystem && operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER)) {
                if(isRuleAssociatedWithTarget(conn, ruleGuid)){
                    throw new ParseException(ErrorConstants.TARGET_PROP_FILTER_UPDATED, xml.getDisplayName().getValue());
                }
            }
            //if it's update based on criticalOperationEnum -- > check condition
            if(operationEnums.contains(RuleOperationEnum.CRITICAL_WC) ||(operationEnums.contains(RuleOperationEnum.CHECKSOURCE) && ruleType != RuleType.CCS ) && isPatchRule ==0){
                // Because && binds tighter than ||, CRITICAL_WC alone enters this block for any
                // rule, while CHECKSOURCE enters only for non-CCS rules that are not patch rules.
                // The where clause, the parameters and the bind variables are then rewritten from
                // the repository check definition.
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating the RuleThresholdCriteria & RuleSqlWhereClauseCriteria against RuleName=" +
                                      xml.getName(), new Object[0]);
                r.updateWhereClause(checkGuid,xml.getCheckSource().getRepositoryCheckDefinition().getTestCondition(),conn);
                ParametersDAO paramDao = new ParametersDAO(conn);
                paramDao.update(checkGuid,ruleGuid,xml.getCheckSource().getRepositoryCheckDefinition(),severity);
                PostUpdateUtil2.updateBindVars(conn, ruleGuid);
            }
            if(operationEnums.contains(RuleOperationEnum.CRITICAL_ALIAS) ){
                log.info("RuleImporter.updateExistingRuleDef(...), Updating the Alias and dependent CS CCS data against RuleName=" + xml.getName(),new Object[0]);
                // Reached for CCS rules whose alias changed, including the override that doImport
                // applies for snapshot types in modifiedCCSSet. Alias, snapshot type and target
                // type are all read from the agent check definition.
                r.updateAgentSideRule(ruleGuid, xml.getCheckSource().getAgentCheckDefinition().getAlias(), xml.getCheckSource().getAgentCheckDefinition().getSnapshotType(), xml.getCheckSource().getAgentCheckDefinition().getTargetType());
            }

            // Update VIOLATION_CONTEXT
            if(operationEnums.contains(RuleOperationEnum.CRITICAL_VIOL_CTX)){
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_VIOL_CTX against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                ViolationContextListDAO v = new ViolationContextListDAO(conn);
                // Violation context is replaced wholesale: all rows for the rule are deleted and
                // the xml list is inserted.
                v.delete(ruleGuid);

                if(log.isFineEnabled())
                    log.info(" RuleImporter.updateExistingRuleDef(...), Deleting the voilation context for RULE_GUID="+ ruleGuid,new Object[]{ruleGuid});
                v.insert(ruleGuid, xml.getViolationContextList(),isSystem);
                if(log.isFineEnabled())
                    log.info(" RuleImporter.updateExistingRuleDef(...), Inserted the voilation context for RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[]{ruleGuid});
            }
            // Update KEYWORD
            if(operationEnums.contains(RuleOperationEnum.KEYWORD)){
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating KEYWORDS against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                KeywordsDAO k = new KeywordsDAO(CSRUtil.KeywordType.RULE, conn);
                k.update(ruleGuid, xml.getKeywordList());
            }

            // A query change, a check source change or any of the four real-time monitoring
            // operations triggers the type-specific rewrite; CCS and Manual rules fall to the
            // default branch and change nothing here.
            if(operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY) || operationEnums.contains(RuleOperationEnum.CHECKSOURCE) || isRealTimeMonitoringDefChanges(operationEnums)) {
                switch (ruleType) {

                case Repository :
                    //Update CRITICAL_QUERY if there is change specific to the particular rule type.
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_QUERY against Repository rule where RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);

                    //update the rule metrics
                    if(log.isFineEnabled())
                        log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_QUERY_METRICS against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                    // For repository rules, updatingRuleMetrics re-derives source and columns and
                    // reruns the IMPORT_OW post update.
                    updatingRuleMetrics(ruleGuid,isSystem,xml,conn);


                    //update CRITICAL_QUERY_PARAMETERS into ParametersDAO.java
                    if (isPatchRule == 0) {
                        // Patch rules skip the parameter update; their map and metadata are
                        // refreshed further down instead.
                        if(log.isFineEnabled())
                            log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_QUERY_PARAMETERS against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                        ParametersDAO paramDao = new ParametersDAO(conn);
                        paramDao.update(checkGuid,ruleGuid,xml.getCheckSource().getRepositoryCheckDefinition(),severity);
                    }

                    break;

                case WlsSignature :
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_QUERY against Repository rule where RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);

                    if(log.isFineEnabled())
                        log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_QUERY details against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                    EmAgentSideRuleCheckDefDAO agentSideRuleDefDao = new EmAgentSideRuleCheckDefDAO(conn);
                    // Signature rules store their definition through EmAgentSideRuleCheckDefDAO,
                    // keyed by the rule guid.
                    agentSideRuleDefDao.update(ruleGuid,xml.getCheckSource().getSignatureDefinition());

                    break;

                case Monitoring :
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating Real-time Monitoring specific against Repository rule where RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);

                    if(log.isFineEnabled())
                        log.info("RuleImporter.updateExistingRuleDef(...), Updating Real-time Monitoring specific against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);

                    RealTimeMonitoringDefDAO rtDefDAO = new RealTimeMonitoringDefDAO(conn);
                    rtDefDAO.updateRealTimeRule(xml,operationEnums);

                    break;

                default :
                    //nothing to update for other rule types.
                    break;
                }
            }

            //update CRITICAL_QUERY_PARAMETERS into ParametersDAO.java
            if(!operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY) && !operationEnums.contains(RuleOperationEnum.CRITICAL_WC) &&(operationEnums.contains(RuleOperationEnum.CRITICAL_PARAM))){
                // Parameters alone are rewritten only when neither CRITICAL_QUERY nor CRITICAL_WC
                // is present, the two cases in which the blocks above may already have called
                // ParametersDAO.update.
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_QUERY_PARAMETERS against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                ParametersDAO paramDao = new ParametersDAO(conn);
                paramDao.update(checkGuid,ruleGuid,xml.getCheckSource().getRepositoryCheckDefinition(),severity);
            }

            //update CRITICAL_SEV into RuleDAO.java
            if(operationEnums.contains(RuleOperationEnum.CRITICAL_SEV)){
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating CRITICAL_SEV against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                // Severity is written as the raw xml string, not as the converted Severity value
                // used for the parameters.
                r.updateRuleSeverity(conn, ruleGuid,xml.getSeverity());
            }

            //update ATTRIBUTE into RuleDAO.java
            if(operationEnums.contains(RuleOperationEnum.ATTR)){
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating ATTRIBUTES against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                r.updateRuleAttr(ruleGuid,xml,conn);
            }

            //update TargetPropertyFilterDAO.java
            if (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER)) {
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating data for target property filter against RULE_DNAME="+ 
                             xml.getDisplayName().getValue(),new Object[0]);
                TargetPropertyFilterDAO t = new TargetPropertyFilterDAO(CSRUtil.TpfType.RULE, conn);
                // Filter rows are replaced by a delete followed by an insert, as in
                // updateExisting; for user rules the association check at the top has already
                // passed.
                t.delete(ruleGuid);
                t.insert(ruleGuid, xml.getTargetPropertyFilter());
            }

            //update patch rule map and metadata when the target property filter
            // or the query changes
            if (isPatchRule != 0 && (operationEnums.contains(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER) ||
                                        operationEnums.contains(RuleOperationEnum.CRITICAL_QUERY))) {
                // Patch rules refresh their rule map and metadata from the patch check definition
                // when the filter or the query changed.
                if(log.isFineEnabled())
                    log.info("RuleImporter.updateExistingRuleDef(...), Updating patch rule map and " +
                        "metadata against RULE_DNAME="+ xml.getDisplayName().getValue(),new Object[0]);
                PatchRuleMapDAO mapDao = new PatchRuleMapDAO(conn);
                mapDao.update(ruleGuid, xml.getCheckSource().getPatchCheckDefinition());
                PatchRuleMetadataDAO metadataDao = new PatchRuleMetadataDAO(conn);
                metadataDao.update(ruleGuid, xml.getCheckSource().getPatchCheckDefinition());
            }

            // Runs on every path that reaches this point, even when the operation set selected
            // none of the blocks above.
            PostUpdateUtil2.updateRuleLastUpt(conn, ruleGuid);
        }
        catch (SQLException e) {
            // SQLExceptions from the selective updates become SQLEXCEPTION_UPDATE without the rule
            // name; a ParseException from the association check passes through unchanged.
            log.severe("SQLException : Error Updating Rule details against runeName="+ xml.getDisplayName().getValue(),e);
            throw new ParseException(ErrorConstants.SQLEXCEPTION_UPDATE);
        }

    }

    //Used to update the rule metrics after a query change

    public void updatingRuleMetrics(RAW ruleGuid, boolean isSystem, RuleT xml, Connection conn) throws SQLException, ParseException {
        // Re-derives the source and column data of a rule whose query changed, and reruns the
        // matching post update with IMPORT_OW.
        RuleHelper ruleHelper = null;

    RuleType ruleType = getRuleType(xml);
    String source = "";
    String metricName = "";
    String columnNames="";
        List p_columnNames=new ArrayList();
        List p_columnType=new ArrayList();
        List p_columnLabel=new ArrayList();
        List p_columnNlsID=new ArrayList();
       List p_columnIsKey=new ArrayList();
    // Patch detection and column encoding match insertNew: 0/1 for Number/other types, 1/0 for key
    // flags, and the metric name appended last to the names.
    int isPatchRule = CSRUtil.isPatchRule(xml);
    PatchRuleHelper p;
    RepositoryRuleHelper h;
    switch (ruleType) {
    case Repository:
        if (isPatchRule != 0) {
            p = new PatchRuleHelper(ruleGuid);
            ruleHelper  = p;
            StringBuilder colNamesSB = new StringBuilder();
            source = CSRUtil.getPatchRuleSqlSource(conn, xml.getCheckSource().
            getPatchCheckDefinition(),
            xml.getTargetType(), colNamesSB, isSystem);
            columnNames = colNamesSB.toString();
            if (null != source) {
                CSRUtil.validateQuery(conn, source);
            }
        }
        else {
            h =  new RepositoryRuleHelper();
            h.setRuleGuid(ruleGuid);
            ruleHelper  = h;
            // System rules rebuild the metric column lists; user rules take the SQL source and key
            // columns from the check definition.
            if (isSystem) {
                MetricColumnListT metColumnList =
                    xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getMetricColumnList();
                for(MetricColumnInfoT metcolumnInfo: metColumnList.getMetricColumnInfo()){
                    p_columnNames.add(metcolumnInfo.getColumnName());
                    NumberOrString ns =  metcolumnInfo.getColumnType();
                    NumberOrStringType nsType= NumberOrStringType.fromXmlValue(ns);
                    if(nsType==NumberOrStringType.Number)
                        p_columnType.add(0);
                    else
                        p_columnType.add(1);
                    p_columnLabel.add(metcolumnInfo.getColumnLabel().getValue());
                    p_columnNlsID.add(metcolumnInfo.getColumnLabel().getNlsid());
                    if(metcolumnInfo.getIsKey().equalsIgnoreCase("true"))
                        p_columnIsKey.add(1);
                    else
                        p_columnIsKey.add(0);
                }
                source = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getSource();
                CSRUtil.validateQuery(conn, source);
                metricName = xml.getCheckSource().getRepositoryCheckDefinition().getMetric().getMetricName();
                p_columnNames.add(metricName);
            }
            else {
                source = xml.getCheckSource().getRepositoryCheckDefinition().getSqlSource();
                CSRUtil.validateQuery(conn, source);
                columnNames = xml.getCheckSource().getRepositoryCheckDefinition().getKeyColumnList();
            }
        }
        break;
    case WlsSignature:
        ruleHelper = new WlsSignatureRuleHelper();
        break;
    case Monitoring:
        ruleHelper = new CCCRuleHelper();
        break;
    case Manual:
        ruleHelper = new ManualRuleHelper();
        break;
    // CCS, like any type not listed, falls here and raises INVALID_RULE_TYPE;
    // updateExistingRuleDef calls this method only for Repository rules.
    default:
        log.info("RuleImporter.updateExisting(...), Invalid rule type in xml i.e. ==>"+ ruleType, new Object[0]);
        throw new ParseException(ErrorConstants.INVALID_RULE_TYPE); // Invalid RuleType
    }

    // The choice and order of the post update match updateExisting, always with IMPORT_OW;
    // SQLExceptions are reported as SQLEXCEPTION.
    try {
        if (isPatchRule != 0) {
            PostUpdateUtil2.patchRulePostUpdate(conn, ruleGuid, PostUpdateUtil2.RulePostUpdateOp.IMPORT_OW, 
                                                source, listToString(p_columnNames), listToString(p_columnType),
                                                listToString(p_columnLabel), listToString(p_columnNlsID),
                                                columnNames, ruleType.getDBConstantValue(), isPatchRule);
        }
        else if (isSystem && (RuleType.Repository.equals(ruleType) || RuleType.Manual.equals(ruleType))) {
            PostUpdateUtil2.systemRulePostUpdate(conn, ruleGuid, PostUpdateUtil2.RulePostUpdateOp.IMPORT_OW, 
                                                 source, listToString(p_columnNames), listToString(p_columnType),
                                                 listToString(p_columnLabel), listToString(p_columnNlsID),
                                                 listToString(p_columnIsKey), ruleType.getDBConstantValue());
            if(log.isFineEnabled())
                log.info("RuleImporter.updateExisting(...), Processing done for systemRulePostUpdate(...) with params", new Object[]{ruleType, ruleGuid});
        }
        else {
            PostUpdateUtil2.userRulePostUpdate(conn, ruleGuid, ruleType.getDBConstantValue(), PostUpdateUtil2.RulePostUpdateOp.IMPORT_OW, source, columnNames);
            if(log.isFineEnabled())
                log.info("RuleImporter.updateExisting(...), Processing done for userRulePostUpdate(...) with params",new Object[]{ruleType, ruleGuid});
        }
    } catch (SQLException sqle) {
        log.severe("RuleImporter.updateExisting(...), SQLException : ", sqle);
        throw new ParseException(ErrorConstants.SQLEXCEPTION);
    }
    }


    /**
     * Set the flag to enable or disable the comparator code path.
     * @param comparatorPathEnabled - boolean true or false
     **/
    public void setComparatorPathEnabled(boolean comparatorPathEnabled){
        // When false, doImport stops recording ADD results and the UPDATE results built for the
        // full-rewrite path; results from the differential path are recorded regardless.
        this.comparatorPathEnabled=comparatorPathEnabled;
    }

    /**
     * Get the comparator path flag to determine if comparator path is enabled or not
     * @return boolean
     */
    public boolean isComparatorPathEnabled() {
        return this.comparatorPathEnabled;
    }

    //This method populates the compare result based on predetermined details.
    private RuleCompareResult populateRuleUpdateDetails(String ruleName,String ruleTargetType){
        // Builds the result used when no comparison ran: UPDATE, with only the name and target
        // type in the node info.
        RuleCompareResult cr = new RuleCompareResult();
        NodeInfo ni = new NodeInfo();
        ni.setName(ruleName);
        ni.setTargetType(ruleTargetType);
        cr.setOperationTypeEnum(OperationTypeEnum.UPDATE);
        Set<RuleOperationEnum> operationEnums = new HashSet<RuleOperationEnum>();
        // These four operations mark the filter, query, severity and where clause as changed; no
        // other operation is listed.
        operationEnums.add(RuleOperationEnum.CRITICAL_TGT_PROP_FILTER);
        operationEnums.add(RuleOperationEnum.CRITICAL_QUERY);
        operationEnums.add(RuleOperationEnum.CRITICAL_SEV);
        operationEnums.add(RuleOperationEnum.CRITICAL_WC);
        cr.setOperationEnums(operationEnums);
        cr.setInputNodeInfo(ni);
        return cr;
    }

    /**
     * Set the flag to enable or disable the differential analysis code path.
     * @param useDiffAnalysis - boolean true or false
     **/
    public void setUseDiffAnalysis(boolean useDiffAnalysis) {
        // When false, existing system rules are rewritten through updateExisting only if the
        // change map flags them, and existing user rules always are. When true, both go through
        // the comparator and updateExistingRuleDef.
        this.useDiffAnalysis = useDiffAnalysis;
    }

    /**
     * Get the differential analysis flag to determine if differential analysis path is enabled or not
     * @return boolean
     */
    public boolean isUseDiffAnalysis() {
        return this.useDiffAnalysis;
    }

    /**
     * Reports whether the set holds any of CCC_ATTR, CCC_FACET, CCC_OBSTYPE or CCC_OPT; null and
     * empty sets give false. For example, {KEYWORD, CCC_OPT} gives true and {KEYWORD} gives false.
     */
    private boolean isRealTimeMonitoringDefChanges(Set<RuleOperationEnum> operations){
        boolean result = false;
        if(operations == null || operations.isEmpty()){
            return false;
        }
        else{
            if(operations.contains(RuleOperationEnum.CCC_ATTR) || operations.contains(RuleOperationEnum.CCC_FACET) ||
               operations.contains(RuleOperationEnum.CCC_OBSTYPE) || operations.contains(RuleOperationEnum.CCC_OPT)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Runs QUERY_CSR_TARGET_ASSOC for the rule guid and reports true when it returns a row with a
     * positive value; the rownum condition limits the result to at most one row.
     */
    protected boolean isRuleAssociatedWithTarget(Connection conn, RAW ruleGuid) {
        PreparedStatement st = null;
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        int tgtCount = 0;
        boolean associated = false;
        // A null guid short-circuits to false without touching the database.
        if(ruleGuid ==null) {
            return false;
        }
        try {

            stmt = (OraclePreparedStatement)conn.prepareStatement(QUERY_CSR_TARGET_ASSOC);
            // The guid is bound as an Oracle RAW to the single rule_guid placeholder.
            stmt.setObject(1,ruleGuid,OracleTypes.RAW);
            rs = (OracleResultSet) stmt.executeQuery();

            // The query selects the constant 1 when a row exists; no row leaves tgtCount at 0, so
            // the result is false.
            if (rs.next()) {
                tgtCount = rs.getInt(1);
            }
            if(tgtCount>0) {
                associated = true;
            }
            else {
                associated = false;
            }

        }
        catch (SQLException e) {
            // SQL errors are wrapped in RuntimeException, which the SQLException and
            // ParseException handlers in updateExistingRuleDef and doImport do not catch, so it
            // leaves the import without an audit entry.
            throw new RuntimeException(e);
        }
        finally {
            // The result set and statements are closed in finally, on success and failure alike,
            // with the result set closed first.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            JDBCUtil.close(st);
        }
        return associated;
    }

}
