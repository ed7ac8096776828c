/*
 * Reads and writes the real-time monitoring rule part of compliance check definitions, moving data
 * between JAXB rule objects and database stored procedures over Oracle JDBC. Export runs one
 * PL/SQL function that returns a rule cursor with nested cursors for facets, observation types and
 * entity-type options, and builds a definition tree from them. Import first checks whether a rule
 * exists for the GUID, then creates or updates it. Create and update validate the entity type and
 * observation types against the target type, resolve facet and option names to numeric ids, pack
 * them into typed Oracle arrays of structs, and bind everything to one callable statement. SQL
 * failures on import become ParseException code 14.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule.CCCRule;

import java.math.BigInteger;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oracle.jdbc.OracleTypes;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.backend.parse.ErrorConstants;
import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;
import oracle.sysman.core.gccompliance.model.backend.parse.facet.FacetHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.rule.RuleHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCBaseHelper;
import oracle.sysman.core.gccompliance.model.backend.parse.util.CCCUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCFacetT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleAdvancedSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleCMSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleGroupSettingT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypeT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleObservationTypesT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleOptionsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CCCRuleSettingsT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.CheckSourceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetListT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.FacetReferenceT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.PropertyListType;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RealTimeMonitoringLogicDefinitionT;
import oracle.sysman.gcagent.addon.gccompliance.jaxb.ComplianceStandard.RuleT;

/**
 * Shared helpers such as FACTORY, callStoredFunction, callStoredProcedure and getStruct come from
 * CCCBaseHelper; methods here use only parameters and the two fields, so no state is carried
 * between calls.
 */
public class CCCRuleHelper extends CCCBaseHelper implements RuleHelper
{
    private static Logger logger = Logger.getLogger(CCCRuleHelper.class);
    /**
     * Captured once when each instance is created, so later changes to the JVM default locale do
     * not reach processFacetList on an existing helper.
     */
    protected final Locale locale = Locale.getDefault();
    
    /**
     * Creates a new rule for checkGuid from xmlR; xml and isSystem are not read. A null xmlR fails
     * with error 11 before any database call, and a rule that already exists fails with error 1.
     */
    @Override
    @Deprecated
    public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem, RuleT xmlR)
            throws SQLException, ParseException
    {
        if (xmlR == null) {
            throw new ParseException(11);
        }
        // ccc_rule_exists is read as a BIT; a null result is treated like false and falls through
        // to creation, while true stops the import so an existing rule is never created twice.
        Boolean cccRuleExists = Boolean.FALSE;
        cccRuleExists =
                (Boolean) callStoredFunction(conn, Types.BIT, "EM_CCC_RULE_OP.ccc_rule_exists(?)",
                        new Object[] { checkGuid });
        if ((cccRuleExists != null) && cccRuleExists) {
            throw new ParseException(1);
        }
        // createCCCRule repeats the null check on xmlR, so reaching here with a non-null rule is
        // its only precondition from this path.
        createCCCRule(conn, checkGuid, xmlR);
    }

    /**
     * Only reads the real-time monitoring definition from xml and discards it; nothing is written
     * to the database here, and a null xml throws NullPointerException.
     */
    @Override
    @Deprecated
    public void doImport(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem)
            throws SQLException, ParseException
    {
        @SuppressWarnings("unused")
        RealTimeMonitoringLogicDefinitionT realTMLDef = xml.getRealTimeMonitoringLogicDefinition();
    }
    
    /**
     * Public export always passes isExport true, so internal identifiers and global osfile options
     * are left out of the result.
     */
    @Override
    @Deprecated
    public CheckSourceT doExport(Connection conn, RAW checkGuid, boolean isSystem) throws SQLException, ParseException
    {
        return doExport(conn, checkGuid, isSystem, true);
    }
    
    /**
     * Builds a CheckSourceT from the stored rule for checkGuid. isExport true gives a portable
     * form with names only; false adds the rule GUID, facet ids and, for the osfile entity type,
     * two global threshold options, and logs start and end times at fine level.
     */
    @SuppressWarnings("null")
    @Deprecated
    public CheckSourceT doExport(Connection conn, RAW checkGuid, boolean isSystem, boolean isExport)
            throws SQLException, ParseException
    {
        // Timing logs are written only for the internal, non-export form.
        if (!isExport) {
            if (logger.isFineEnabled()) {
                logger.fine("Beginning to generate the CCC rule xml@" + new Date().getTime());
            }
        }
        // A null GUID is rejected before any statement is prepared, as a bare SQLException with no
        // message.
        if (checkGuid == null) {
            throw new SQLException();
        }
        CheckSourceT checkSource = FACTORY.createCheckSourceT();
        RealTimeMonitoringLogicDefinitionT realTMLDefT = null;
    	String entityType = null;
        CallableStatement ruleSt = null;
    	ResultSet cccRuleRS = null;
    	ResultSet facetRS = null;
    	ResultSet obsTypeRS = null;
    	ResultSet optRS = null;
        try {
        	// get_ccc_rule takes the GUID in its string form and returns a ref cursor in the first
        	// bind; each of its rows also carries nested cursors read below by column name.
        	ruleSt = conn.prepareCall("begin ? := EM_CCC_RULE_OP.get_ccc_rule(?); end;");
        	ruleSt.registerOutParameter(1, OracleTypes.CURSOR);
        	ruleSt.setObject(2, checkGuid.stringValue());
        	ruleSt.execute();
        	cccRuleRS = (ResultSet) ruleSt.getObject(1);
            // Each rule row builds a fresh definition object; the one assigned last is what gets
            // attached to checkSource after the loop.
            while (cccRuleRS.next()) {
                realTMLDefT = FACTORY.createRealTimeMonitoringLogicDefinitionT();
                realTMLDefT.setEntityType(cccRuleRS.getString("RULE_ETYPE_INAME"));
                // RULE_GUID is included only when isExport is false.
                if(!isExport)
                {
                    realTMLDefT.setCccRuleGuid(cccRuleRS.getString("RULE_GUID"));
                }
                entityType = cccRuleRS.getString("RULE_ETYPE_INAME");
                FacetListT facetListT = FACTORY.createFacetListT();
                List<FacetReferenceT> facetRefs = facetListT.getFacetReference();

                // FACETS is a nested cursor of the current rule row, so it must be read before
                // cccRuleRS moves to the next row.
                facetRS = (ResultSet) cccRuleRS.getObject("FACETS");
                while (facetRS.next()) {
                    FacetReferenceT facetRef = FACTORY.createFacetReferenceT();
                    if(!isExport)
                    {
                        // FACET_ID arrives as a string and is parsed to BigInteger; a null or
                        // non-numeric value would throw here, but only in the non-export form.
                        facetRef.setFacetId(new BigInteger(facetRS.getString("FACET_ID")));
                    }
                    facetRef.setName(facetRS.getString("FACET_INAME"));
                    facetRef.setTargetType(facetRS.getString("FACET_TARGET_TYPE"));
                    facetRef.setEntityType(facetRS.getString("FACET_ETYPE_INAME"));
                    // The filter and invert flags are copied as strings; createCCCRule and
                    // updateCCCRule later parse them with Integer.parseInt, so they must stay
                    // numeric text.
                    facetRef.setIsFilteredFacet(facetRS.getString("RULEF_IS_FILTER"));
                    facetRef.setInvertFilteredFacet(facetRS.getString("RULEF_IS_INVERTED"));
                    facetRefs.add(facetRef);
                }
                realTMLDefT.setFacets(facetListT);

                CCCRuleObservationTypesT cccRuleObsTypesT = FACTORY.createCCCRuleObservationTypesT();
                List<CCCRuleObservationTypeT> cccRuleObsTypes = cccRuleObsTypesT.getObservationType();

                // Observation type names are copied in cursor order with no other attributes.
                obsTypeRS = (ResultSet) cccRuleRS.getObject("OBSTYPES");
                while (obsTypeRS.next()) {
                    CCCRuleObservationTypeT cccRuleObsType = FACTORY.createCCCRuleObservationTypeT();
                    cccRuleObsType.setName(obsTypeRS.getString("ROM_OBSTYPE_INAME"));
                    cccRuleObsTypes.add(cccRuleObsType);
                }
                realTMLDefT.setObservationTypes(cccRuleObsTypesT);
                
                CCCRuleSettingsT cccRuleSettingsT = FACTORY.createCCCRuleSettingsT();
                
                CCCRuleCMSettingT cccRuleCMSetting = FACTORY.createCCCRuleCMSettingT();
                // The auto-authorized flag is read once as a string for the XML and again as an
                // int to pick which other fields are filled: 1 adds the annotate flag and
                // connector GUID, 0 adds the manual-event flag and default audit status, and any
                // other value leaves both pairs unset.
                cccRuleCMSetting.setAutoAuthorized(cccRuleRS.getString("RULE_CMINTG_IS_AUTOREC"));
                if(cccRuleRS.getInt("RULE_CMINTG_IS_AUTOREC") == 1)
                {
                    cccRuleCMSetting.setAnnotateAuthObservation(cccRuleRS.getString("RULE_CMINTG_DO_UPDATE_REQ"));
                    cccRuleCMSetting.setCMConnector(cccRuleRS.getString("RULE_CMINTG_CONNECTOR_GUID"));
                }
                else if(cccRuleRS.getInt("RULE_CMINTG_IS_AUTOREC") == 0)
                {
                    cccRuleCMSetting.setGenerateEventByManualAuth(cccRuleRS.getString("RULE_SEND_INFO_EVENT"));
                    cccRuleCMSetting.setDefaultAuditStatus(cccRuleRS.getString("RULE_DEFAULT_AUDSTAT_INAME"));
                }
                cccRuleSettingsT.setCMSetting(cccRuleCMSetting);
                
                CCCRuleAdvancedSettingT cccRuleAdvSettingT = FACTORY.createCCCRuleAdvancedSettingT();
                CCCRuleGroupSettingT cccRuleGrpSettingT = FACTORY.createCCCRuleGroupSettingT();
                // These three columns must hold non-null numeric strings, since constructing a
                // BigInteger from null or non-numeric text throws.
                cccRuleGrpSettingT.setObsGroupIdleTimeout(new BigInteger(cccRuleRS.getString("RULE_OBSGROUP_IDLE_TIMEOUT")));
                cccRuleGrpSettingT.setObsGroupMaxAge(new BigInteger(cccRuleRS.getString("RULE_OBSGROUP_MAX_AGE")));
                cccRuleGrpSettingT.setObsGroupMaxObservations(new BigInteger(cccRuleRS.getString("RULE_OBSGROUP_MAX_OBS")));
                cccRuleAdvSettingT.setGroupSetting(cccRuleGrpSettingT);
                cccRuleSettingsT.setAdvancedSetting(cccRuleAdvSettingT);
                realTMLDefT.setSettings(cccRuleSettingsT);
                
                CCCRuleOptionsT cccRuleOptsT = FACTORY.createCCCRuleOptionsT();
                List<CCCRuleOptionsT.Option> options = cccRuleOptsT.getOption();

                // ETYPE_OPTS pairs each option's internal name with the value stored for this
                // rule.
                optRS = (ResultSet) cccRuleRS.getObject("ETYPE_OPTS");
                while (optRS.next()) {
                    CCCRuleOptionsT.Option option = FACTORY.createCCCRuleOptionsTOption();
                    option.setName(optRS.getString("ETO_INAME"));
                    option.setValue(optRS.getString("RETO_PARAM_VALUE"));
                    options.add(option);
                }
                
                // For osfile rules in the non-export form, two global option values are appended
                // as rule options under osfile_ names; a null or empty global value adds nothing.
                // For example, if the polling threshold returns 500, an option
                // osfile_polling_maxfilealert with value 500 is added.
                if(!isExport)
                {
                    CCCRuleOptionsT.Option option = null;
                    if("osfile".equals(entityType))
                    {
                        String pollingValue = (String) callStoredFunction(conn, Types.VARCHAR, "EM_CCC_UTIL.get_global_opt_value(?)", 
                                new Object[] { "filewatch_polling_maxfilealert_threshold" });
                        if (pollingValue != null && !"".equals(pollingValue)) 
                        {
                            option = FACTORY.createCCCRuleOptionsTOption();
                            option.setName("osfile_polling_maxfilealert");
                            option.setValue(pollingValue);
                            options.add(option);
                        }
                        String archiveValue = (String) callStoredFunction(conn, Types.VARCHAR, "EM_CCC_UTIL.get_global_opt_value(?)", 
                                new Object[] { "filewatch_archive_maxsrcfilealert_threshold" });
                        if (archiveValue != null && !"".equals(archiveValue))
                        {
                            option = FACTORY.createCCCRuleOptionsTOption();
                            option.setName("osfile_archive_maxsrcfilealert");
                            option.setValue(archiveValue);
                            options.add(option);
                        }
                    }
                }
                
                // The options are attached after the osfile extras so both the cursor options and
                // the appended ones appear in the XML.
                realTMLDefT.setOptions(cccRuleOptsT);
                
                // Nested cursors are closed at the end of each rule row; the finally block closes
                // them again in case an exception leaves the row unfinished.
                JDBCUtil.close(facetRS);
                JDBCUtil.close(obsTypeRS);
                JDBCUtil.close(optRS);
            }
            // If the rule cursor returns no rows, realTMLDefT is still null and the check source
            // gets a null definition.
            checkSource.setRealTimeMonitoringLogicDefinition(realTMLDefT);
        } finally {
        	// The outer cursor and statement are closed on every exit path, including exceptions
        	// from the nested cursor reads.
        	JDBCUtil.close(cccRuleRS);
        	JDBCUtil.close(ruleSt);
        	JDBCUtil.close(facetRS);
        	JDBCUtil.close(obsTypeRS);
        	JDBCUtil.close(optRS);
        }
        // Mirrors the start log, so both lines appear only for the non-export form.
        if (!isExport) {
            if (logger.isFineEnabled()) {
                logger.fine("End to generate the CCC rule xml@" + new Date().getTime());
            }
        }
        return checkSource;
    }
    
    /**
     * Like the other overload without a RuleT, this only reads the definition from xml and writes
     * nothing to the database.
     */
    @Override
    @Deprecated
    public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem)
            throws SQLException, ParseException
    {
        @SuppressWarnings("unused")
        RealTimeMonitoringLogicDefinitionT realTMLDef = xml.getRealTimeMonitoringLogicDefinition();
    }
    
    /**
     * Overwrites the stored rule for checkGuid with xmlR. Unlike doImport, the rule must already
     * exist: a null xmlR, a false result or a null result from ccc_rule_exists all fail with error
     * 11.
     */
    @Override
    @Deprecated
    public void doImportWithOverwrite(Connection conn, RAW checkGuid, CheckSourceT xml, boolean isSystem, RuleT xmlR)
            throws SQLException, ParseException
    {
        if (xmlR == null) {
            throw new ParseException(11);
        }
        Boolean cccRuleExists = Boolean.FALSE;
        cccRuleExists =
                (Boolean) callStoredFunction(conn, Types.BIT, "EM_CCC_RULE_OP.ccc_rule_exists(?)",
                        new Object[] { checkGuid });
        // A null result from ccc_rule_exists is treated as not existing, and an update of a rule
        // that does not exist is rejected with error 11.
        if (cccRuleExists == null || !(cccRuleExists)) {
            throw new ParseException(11);
        }
        // updateCCCRule performs the whole rewrite, including the per-rule SQL calls for facets,
        // observation types and options.
        updateCCCRule(conn, checkGuid, xmlR);
    }
    
    /**
     * Appends to facets every non-system facet referenced by the rules whose GUIDs are in
     * ruleList; facets must be a non-null, mutable list. SQL failures come back as an unchecked
     * RuntimeException that wraps the SQLException.
     */
    @Deprecated
    public void processFacetList(Set<RAW> ruleList, List<CCCFacetT> facets, Connection conn)
    {
        // A null or empty set returns at once without opening a statement, leaving facets
        // unchanged.
        if (ruleList == null || ruleList.isEmpty()) {
            return;
        }
        
        CallableStatement call = null;
        ResultSet facetRS = null;
        try {
            call = conn.prepareCall(CCCUtil.SQL_CCCRULE_FACETS);
            call.registerOutParameter(1, OracleTypes.CURSOR);
            // The GUIDs are sent as one EM_CCC_GUID_ARRAY collection, so every rule is queried in
            // a single call no matter how many there are.
            ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("EM_CCC_GUID_ARRAY", conn);
            Object[] obj = ruleList.toArray(new RAW[ruleList.size()]);
            ARRAY arr = new ARRAY(arrayDesc, conn, obj);
            call.setArray(2, arr);
            // The locale's language and country are bound as separate strings, which lets the
            // query return display text for that locale.
            call.setString(3, locale.getLanguage());
            call.setString(4, locale.getCountry());
            call.execute();
            facetRS = (ResultSet) call.getObject(1);
            while (facetRS.next()) {
                // Facets flagged as system are skipped, so only user-defined facets are added to
                // the list.
                if (facetRS.getBoolean("FACET_IS_SYSTEM") == false) {
                    facets.add(FacetHelper.populateCCCFacetTByRS(facetRS));
                }
            }
        } catch (SQLException se) {
            throw new RuntimeException(se);
        } finally {
            JDBCUtil.close(facetRS);
            JDBCUtil.close(call);
        }
    }
    
    /**
     * Binds all 17 parameters of SQL_CCCRULE_CREATE from ruleT and runs it once. Validation errors
     * thrown as ParseException leave the method before executeUpdate, so nothing is created; an
     * SQLException becomes error 14. Fields that are not numeric where parseInt is used raise
     * NumberFormatException, which is not caught here.
     */
    private void createCCCRule(Connection conn, RAW checkGuid, RuleT ruleT) throws ParseException
    {
        if (ruleT == null) {
            throw new ParseException(11);
        }
        CallableStatement call = null;
        int state = -1;
        CheckSourceT sourceT = null;
        RealTimeMonitoringLogicDefinitionT rmlDefT = null;
        String targetType = null;
        String entityType = null;
        try {
            // The check source and its real-time monitoring definition must be present; a missing
            // one throws NullPointerException, not a ParseException.
            sourceT = ruleT.getCheckSource();
            rmlDefT = sourceT.getRealTimeMonitoringLogicDefinition();

            targetType = ruleT.getTargetType();
            entityType = rmlDefT.getEntityType();
            ARRAY propArr = null;
            // The target property filter is turned into a database array once and reused for both
            // the entity type check and each observation type check.
            PropertyListType propListType = ruleT.getTargetPropertyFilter();
            propArr = CCCUtil.populateTargetPropArr(conn, propListType);
            // Error 25 means the entity type is not allowed for this target type under the given
            // property filter.
            if (!CCCUtil.isEntTypeComplied(conn, targetType, entityType, propArr)) {
                throw new ParseException(25);
            }
            
            call = conn.prepareCall(CCCUtil.SQL_CCCRULE_CREATE);
            call.registerOutParameter(1, OracleTypes.RAW);
            // Index 1 is registered as an out RAW and also bound to checkGuid, so it acts as an
            // in-out parameter that carries the check GUID in.
            call.setObject(1, checkGuid, OracleTypes.RAW);

            call.setString(2, targetType);
            call.setString(3, ruleT.getName());
            call.setString(4, entityType);
            
            // settings must be non-null, since getCMSetting is called on it right away.
            CCCRuleSettingsT settingsT = rmlDefT.getSettings();
            
            CCCRuleCMSettingT cmSettingT = settingsT.getCMSetting();
            // Three cases decide bindings 5, 6, 7, 11 and 14. For auto-authorized "1": flag 1,
            // connector GUID, annotate flag, event 0, no audit status. For "0": flag 0, no
            // connector, annotate 0, event flag from XML, a validated audit status. A missing
            // setting or any other number, for example "2", takes the all-defaults branch.
            if(cmSettingT != null && Integer.parseInt(cmSettingT.getAutoAuthorized()) == 1)
            {
                // Set the auto authorized flag
                call.setInt(5, Integer.parseInt(cmSettingT.getAutoAuthorized()));
                // Set the connector GUID
                call.setString(6, cmSettingT.getCMConnector());
                // Set the manual authorized flag
                call.setInt(7, Integer.parseInt(cmSettingT.getAnnotateAuthObservation()));
                // Set the default audit status name
                call.setNull(14, Types.VARCHAR);
                // Set the auto event report
                call.setInt(11, 0);
            }
            else if (cmSettingT != null && Integer.parseInt(cmSettingT.getAutoAuthorized()) == 0)
            {
                // Set the auto authorized flag
                call.setInt(5, Integer.parseInt(cmSettingT.getAutoAuthorized()));
                // Set the connector GUID
                call.setNull(6, OracleTypes.RAW);
                // Set the manual authorized flag
                call.setInt(7, 0);
                // Set the default audit status name
                String defaultAutStatus = cmSettingT.getDefaultAuditStatus();
                // An empty or missing default audit status is replaced by "unaudited" before
                // validation.
                if (defaultAutStatus == null || "".equals(defaultAutStatus)) {
                    defaultAutStatus = "unaudited";
                }
                // Error 27 means the audit status name is not recognized by the database.
                if (!(CCCUtil.isAudStatValid(conn, defaultAutStatus))) {
                    throw new ParseException(27);
                }
                call.setString(14, defaultAutStatus);
                // Set the auto event report
                call.setInt(11, Integer.parseInt(cmSettingT.getGenerateEventByManualAuth()));
            }
            else
            {
                // Set the auto authorized flag
                call.setInt(5, 0);
                // Set the connector GUID
                call.setNull(6, OracleTypes.RAW);
                // Set the manual authorized flag
                call.setInt(7, 0);
                // Set the auto event report
                call.setInt(11, 0);
                // Set the default audit status name
                call.setNull(14, Types.VARCHAR);
            }

            // Bindings 8 to 10 come from the group setting when it exists and are null otherwise.
            // Bindings 12 and 13 are 0 whenever an advanced setting exists, even without a group
            // setting, and null when it is missing. BigInteger.intValue keeps only the low 32
            // bits, so values above the int range wrap.
            CCCRuleAdvancedSettingT advSettingT = settingsT.getAdvancedSetting();
            if(advSettingT != null)
            {
                CCCRuleGroupSettingT grpSettingT = advSettingT.getGroupSetting();
                if(grpSettingT != null)
                {
                    // Set the observation idle time out
                    call.setInt(8, grpSettingT.getObsGroupIdleTimeout().intValue());
                    // Set the observation max age
                    call.setInt(9, grpSettingT.getObsGroupMaxAge().intValue());
                    // Set the the observation number alive
                    call.setInt(10, grpSettingT.getObsGroupMaxObservations().intValue());
                }
                else
                {
                    // Set the observation idle time out
                    call.setNull(8, Types.INTEGER);
                    // Set the observation max age
                    call.setNull(9, Types.INTEGER);
                    // Set the the observation number alive
                    call.setNull(10, Types.INTEGER);
                }
                // Set the observation idle to max time out
                call.setInt(12, 0);
                // Set the the observation idle to max number alive
                call.setInt(13, 0);
            }
            else
            {
                // Set the observation idle time out
                call.setNull(8, Types.INTEGER);
                // Set the observation max age
                call.setNull(9, Types.INTEGER);
                // Set the the observation number alive
                call.setNull(10, Types.INTEGER);
                call.setNull(12, Types.INTEGER);
                call.setNull(13, Types.INTEGER);
            }

            // Each facet reference is resolved to a numeric id by target type, entity type and
            // name; any unresolved reference aborts with FACET_REF_NOT_FOUND before the rule is
            // created.
            FacetListT facetListT = rmlDefT.getFacets();
            if(facetListT != null)
            {
                List<FacetReferenceT> facetRefs = facetListT.getFacetReference();
                if (facetRefs == null || facetRefs.isEmpty()) {
                    // Set the facets
                    call.setNull(15, Types.ARRAY, "GC$CCC_RULE_FACET_ARRAY");
                }
                else
                {
                    ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_FACET_ARRAY", conn);
                    Object[] obj = new Object[facetRefs.size()];
                    for (int i = 0; i < facetRefs.size(); i++) {
                        FacetReferenceT facetRef = facetRefs.get(i);
                        String facetIName = facetRef.getName();
                        String facetTargetType = facetRef.getTargetType();
                        String facetEType = facetRef.getEntityType();
                        // Every struct built here carries state 1; state is reset to -1 between
                        // sections and is only ever set to 1 before a struct is added.
                        state = 1;
                        Integer facetId =
                                (Integer) callStoredFunction(conn, Types.INTEGER, "EM_CCC_FACET_OP.get_facet_id(?,?,?)",
                                                                new Object[] { facetTargetType, facetEType, facetIName });
                        if (facetId == null) {
                            throw new ParseException(ErrorConstants.FACET_REF_NOT_FOUND);
                        }
                        
                        // Struct field order must match GC$CCC_RULE_FACET: facet id, filter flag,
                        // invert flag, state. Both flags are parsed from their XML strings, for
                        // example "1" becomes 1.
                        obj[i] =
                                getStruct(
                                    conn,
                                    "GC$CCC_RULE_FACET",
                                    new Object[] { facetId, Integer.parseInt(facetRef.getIsFilteredFacet()), Integer.parseInt(facetRef.getInvertFilteredFacet()),
                                            state });
                    }
                    ARRAY facetArr = new ARRAY(arrayDesc, conn, obj);
                    call.setArray(15, facetArr);
                }
            }

            state = -1;
            CCCRuleObservationTypesT obsTypesT = rmlDefT.getObservationTypes();
            // When observation types are present, an empty list fails with error 20, and each name
            // must pass isObsTypeComplied for the target, entity type and filter or the import
            // fails with error 26.
            if (obsTypesT != null) {
                List<CCCRuleObservationTypeT> obsTypes = obsTypesT.getObservationType();
                if (obsTypes == null || obsTypes.isEmpty()) {
                    // Set the obs types
                    call.setNull(16, Types.ARRAY, "GC$CCC_RULE_OBS_TYPE_ARRAY");
                    throw new ParseException(20);
                }
                ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_OBS_TYPE_ARRAY", conn);
                Object[] obj = new Object[obsTypes.size()];
                for (int i = 0; i < obsTypes.size(); i++) {
                    CCCRuleObservationTypeT obsType = obsTypes.get(i);
                    if (!CCCUtil.isObsTypeComplied(conn, targetType, entityType, obsType.getName(), propArr)) {
                        throw new ParseException(26);
                    }
                    
                    // Each observation type struct is name plus state, in the order of the XML
                    // list.
                    state = 1;
                    obj[i] =
                            getStruct(conn, "GC$CCC_RULE_OBS_TYPE", new Object[] { obsType.getName(), state });
                }
                ARRAY obsArr = new ARRAY(arrayDesc, conn, obj);
                call.setArray(16, obsArr);
            }
            
            state = -1;
            // options must be non-null here, since getOption is called on it without a check.
            CCCRuleOptionsT optionsT = rmlDefT.getOptions();
            List<CCCRuleOptionsT.Option> options = optionsT.getOption();
            if (options == null || options.isEmpty()) {
                // Set the etype options
                call.setNull(17, Types.ARRAY, "GC$CCC_RULE_ETYPE_OPT_ARRAY");
            } else {
                ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_ETYPE_OPT_ARRAY", conn);
                Object[] obj = new Object[options.size()];
                int idx = 0;
                for (int i = 0; i < options.size(); i++) {
                    CCCRuleOptionsT.Option option = options.get(i);
                    String optName = option.getName();
                    // A name found as a key in CCCUtil.optNameValueMap is replaced by its mapped
                    // value before the id lookup; other names are looked up unchanged.
                    if (CCCUtil.optNameValueMap.containsKey(optName)) {
                        optName = CCCUtil.optNameValueMap.get(optName);
                    }
                    // Options whose name has no id for this target and entity type are skipped
                    // without error, so obj can end up only partly filled.
                    Integer eTypeOptId =
                            (Integer) callStoredFunction(conn, Types.INTEGER, "EM_CCC_UTIL.get_etype_opt_id(?,?,?)", 
                                    new Object[] { optName, targetType, entityType });
                    if(eTypeOptId != null)
                    {
                        state = 1;
                        obj[idx] =
                                getStruct(conn, "GC$CCC_RULE_ETYPE_OPT",
                                        new Object[] { eTypeOptId, option.getValue(), state });
                        // idx counts only resolved options. For example, with three options where
                        // the second has no id, idx ends at 2, and the copy below sends a
                        // two-element array with no null slot.
                        ++idx;
                    }
                }
                // The array is trimmed to idx, so it holds only the structs actually written.
                ARRAY optArr = new ARRAY(arrayDesc, conn, Arrays.copyOf(obj, idx));
                call.setArray(17, optArr);
            }
            // The single executeUpdate sends the rule together with its facet, observation type
            // and option arrays.
            call.executeUpdate();
        } catch (SQLException se) {
            // Only SQLException is wrapped as error 14; ParseException codes thrown inside the try
            // pass through with their own codes.
            throw new ParseException(se, 14);
        } finally {
            JDBCUtil.close(call);
        }
    }
    
    /**
     * Rewrites an existing rule with the same validation and binding rules as createCCCRule, plus
     * parameter 18. Before the update runs, it calls three per-rule statements for facets,
     * observation types and options, each taking the rule GUID. ParseException and SQLException
     * handling match createCCCRule.
     */
    private void updateCCCRule(Connection conn, RAW cccRuleGuid, RuleT ruleT) throws ParseException
    {
        if (ruleT == null) {
            throw new ParseException(11);
        }
        CallableStatement call = null;
        CallableStatement ruleFacetSt = null;
        CallableStatement ruleObsSt = null;
        CallableStatement ruleEtypeOptSt = null;

        int state = -1;
        CheckSourceT sourceT = null;
        RealTimeMonitoringLogicDefinitionT rmlDefT = null;
        String targetType = null;
        String entityType = null;
        try {
            sourceT = ruleT.getCheckSource();
            rmlDefT = sourceT.getRealTimeMonitoringLogicDefinition();
            
            targetType = ruleT.getTargetType();
            entityType = rmlDefT.getEntityType();
            ARRAY propArr = null;
            PropertyListType propListType = ruleT.getTargetPropertyFilter();
            propArr = CCCUtil.populateTargetPropArr(conn, propListType);
            if (!CCCUtil.isEntTypeComplied(conn, targetType, entityType, propArr)) {
                throw new ParseException(25);
            }
            
            call = conn.prepareCall(CCCUtil.SQL_CCCRULE_UPDATE);
            // The rule GUID is bound here as its string form, not as a RAW in-out parameter as in
            // create.
            call.setString(1, cccRuleGuid.stringValue());
            
            call.setString(2, targetType);
            call.setString(3, ruleT.getName());
            call.setString(4, entityType);
            
            CCCRuleSettingsT settingsT = rmlDefT.getSettings();
            CCCRuleCMSettingT cmSettingT = settingsT.getCMSetting();
            // The same three-way choice as in createCCCRule decides bindings 5, 6, 7, 11 and 14,
            // so the two methods must be changed together to keep create and update in step.
            if(cmSettingT != null && Integer.parseInt(cmSettingT.getAutoAuthorized()) == 1)
            {
                // Set the auto authorized flag
                call.setInt(5, Integer.parseInt(cmSettingT.getAutoAuthorized()));
                // Set the connector GUID
                call.setString(6, cmSettingT.getCMConnector());
                // Set the manual authorized flag
                call.setInt(7, Integer.parseInt(cmSettingT.getAnnotateAuthObservation()));
                // Set the default audit status name
                call.setNull(14, Types.VARCHAR);
                // Set the auto event report
                call.setInt(11, 0);
            }
            else if (cmSettingT != null && Integer.parseInt(cmSettingT.getAutoAuthorized()) == 0)
            {
                // Set the auto authorized flag
                call.setInt(5, Integer.parseInt(cmSettingT.getAutoAuthorized()));
                // Set the connector GUID
                call.setNull(6, OracleTypes.RAW);
                // Set the manual authorized flag
                call.setInt(7, 0);
                // Set the default audit status name
                String defaultAutStatus = cmSettingT.getDefaultAuditStatus();
                if (defaultAutStatus == null || "".equals(defaultAutStatus)) {
                    defaultAutStatus = "unaudited";
                }
                if (!(CCCUtil.isAudStatValid(conn, defaultAutStatus))) {
                    throw new ParseException(27);
                }
                call.setString(14, defaultAutStatus);
                // Set the auto event report
                call.setInt(11, Integer.parseInt(cmSettingT.getGenerateEventByManualAuth()));
            }
            else
            {
                // Set the auto authorized flag
                call.setInt(5, 0);
                // Set the connector GUID
                call.setNull(6, OracleTypes.RAW);
                // Set the manual authorized flag
                call.setInt(7, 0);
                // Set the auto event report
                call.setInt(11, 0);
                // Set the default audit status name
                call.setNull(14, Types.VARCHAR);
            }
            
            // Advanced and group setting handling matches createCCCRule, including 0 versus null
            // for bindings 12 and 13.
            CCCRuleAdvancedSettingT advSettingT = settingsT.getAdvancedSetting();
            if(advSettingT != null)
            {
                CCCRuleGroupSettingT grpSettingT = advSettingT.getGroupSetting();
                if(grpSettingT != null)
                {
                    // Set the observation idle time out
                    call.setInt(8, grpSettingT.getObsGroupIdleTimeout().intValue());
                    // Set the observation max age
                    call.setInt(9, grpSettingT.getObsGroupMaxAge().intValue());
                    // Set the the observation number alive
                    call.setInt(10, grpSettingT.getObsGroupMaxObservations().intValue());
                }
                else
                {
                    // Set the observation idle time out
                    call.setNull(8, Types.INTEGER);
                    // Set the observation max age
                    call.setNull(9, Types.INTEGER);
                    // Set the the observation number alive
                    call.setNull(10, Types.INTEGER);
                }
                // Set the observation idle to max time out
                call.setInt(12, 0);
                // Set the the observation idle to max number alive
                call.setInt(13, 0);
            }
            else
            {
                // Set the observation idle time out
                call.setNull(8, Types.INTEGER);
                // Set the observation max age
                call.setNull(9, Types.INTEGER);
                // Set the the observation number alive
                call.setNull(10, Types.INTEGER);
                call.setNull(12, Types.INTEGER);
                call.setNull(13, Types.INTEGER);
            }
            
            // SQL_CCCRULE_FACETS_DEL runs for this GUID every time, before the new facet list is
            // read and whether or not the XML has facets.
            callStoredProcedure(conn, ruleFacetSt, CCCUtil.SQL_CCCRULE_FACETS_DEL, null, new Object[] { cccRuleGuid });

            FacetListT facetListT = rmlDefT.getFacets();
            if(facetListT != null)
            {
                List<FacetReferenceT> facetRefs = facetListT.getFacetReference();
                if (facetRefs == null || facetRefs.isEmpty()) {
                    // Set the facets
                    call.setNull(15, Types.ARRAY, "GC$CCC_RULE_FACET_ARRAY");
                }
                else
                {
                    ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_FACET_ARRAY", conn);
                    Object[] obj = new Object[facetRefs.size()];
                    for (int i = 0; i < facetRefs.size(); i++) {
                        FacetReferenceT facetRef = facetRefs.get(i);
                        String facetIName = facetRef.getName();
                        String facetTargetType = facetRef.getTargetType();
                        String facetEType = facetRef.getEntityType();
                        // Facet ids are resolved and packed exactly as in createCCCRule; an
                        // unknown reference throws after the facet statement above has already
                        // run.
                        state = 1;
                        Integer facetId =
                                (Integer) callStoredFunction(conn, Types.INTEGER, "EM_CCC_FACET_OP.get_facet_id(?,?,?)",
                                                                new Object[] { facetTargetType, facetEType, facetIName });
                        if (facetId == null) {
                            throw new ParseException(ErrorConstants.FACET_REF_NOT_FOUND);
                        }
                        
                        obj[i] =
                                getStruct(
                                    conn,
                                    "GC$CCC_RULE_FACET",
                                    new Object[] { facetId, Integer.parseInt(facetRef.getIsFilteredFacet()), Integer.parseInt(facetRef.getInvertFilteredFacet()),
                                            state });
                    }
                    ARRAY facetArr = new ARRAY(arrayDesc, conn, obj);
                    call.setArray(15, facetArr);
                }
            }

            // Observation types go through the same empty-list check (error 20) and
            // isObsTypeComplied check (error 26) as in createCCCRule.
            state = -1;
            CCCRuleObservationTypesT obsTypesT = rmlDefT.getObservationTypes();
            if (obsTypesT != null) {
                List<CCCRuleObservationTypeT> obsTypes = obsTypesT.getObservationType();
                if (obsTypes == null || obsTypes.isEmpty()) {
                    // Set the obs types
                    call.setNull(16, Types.ARRAY, "GC$CCC_RULE_OBS_TYPE_ARRAY");
                    throw new ParseException(20);
                }
                // The observation type statement runs only when observation types are present and
                // the list is not empty, so a rejected list leaves it unrun.
                callStoredProcedure(conn, ruleObsSt, CCCUtil.SQL_CCCRULE_OBSTYPE_DEL, null, new Object[] { cccRuleGuid });
                
                ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_OBS_TYPE_ARRAY", conn);
                Object[] obj = new Object[obsTypes.size()];
                for (int i = 0; i < obsTypes.size(); i++) {
                    CCCRuleObservationTypeT obsType = obsTypes.get(i);
                    if (!CCCUtil.isObsTypeComplied(conn, targetType, entityType, obsType.getName(), propArr)) {
                        throw new ParseException(26);
                    }
                    
                    state = 1;
                    obj[i] =
                            getStruct(conn, "GC$CCC_RULE_OBS_TYPE", new Object[] { obsType.getName(), state });
                }
                ARRAY obsArr = new ARRAY(arrayDesc, conn, obj);
                call.setArray(16, obsArr);
            }
            
            state = -1;
            // The entity-type option statement runs on every update, even when the XML has no
            // options.
            callStoredProcedure(conn, ruleEtypeOptSt, CCCUtil.SQL_CCCRULE_ETYPEOPT_DEL,
                    null, new Object[] { cccRuleGuid });
            
            CCCRuleOptionsT optionsT = rmlDefT.getOptions();
            List<CCCRuleOptionsT.Option> options = optionsT.getOption();
            if (options == null || options.isEmpty()) {
                // Set the etype options
                call.setNull(17, Types.ARRAY, "GC$CCC_RULE_ETYPE_OPT_ARRAY");
            } else {
                ArrayDescriptor arrayDesc = ArrayDescriptor.createDescriptor("GC$CCC_RULE_ETYPE_OPT_ARRAY", conn);
                Object[] obj = new Object[options.size()];
                int idx = 0;
                for (int i = 0; i < options.size(); i++) {
                    CCCRuleOptionsT.Option option = options.get(i);
                    String optName = option.getName();
                    // Option names are mapped and resolved as in createCCCRule; unresolved names
                    // are dropped, and the array is trimmed to idx.
                    if (CCCUtil.optNameValueMap.containsKey(optName)) {
                        optName = CCCUtil.optNameValueMap.get(optName);
                    }
                    Integer eTypeOptId =
                            (Integer) callStoredFunction(conn, Types.INTEGER, "EM_CCC_UTIL.get_etype_opt_id(?,?,?)", 
                                    new Object[] { optName, targetType, entityType });
                    if(eTypeOptId != null)
                    {
                        state = 1;
                        obj[idx] =
                                getStruct(conn, "GC$CCC_RULE_ETYPE_OPT",
                                        new Object[] { eTypeOptId, option.getValue(), state });
                        ++idx;
                    }
                }
                ARRAY optArr = new ARRAY(arrayDesc, conn, Arrays.copyOf(obj, idx));
                call.setArray(17, optArr);
            }
            // Parameter 18 has no counterpart in create and is always sent as a null
            // GC$CS_CRIT_EDIT_ARRAY.
            call.setNull(18, Types.ARRAY, "GC$CS_CRIT_EDIT_ARRAY");
            call.executeUpdate();
        } catch (SQLException se) {
            throw new ParseException(se, 14);
        } finally {
            // All four statement variables are closed on every exit path, including after a thrown
            // ParseException.
            JDBCUtil.close(call);
            JDBCUtil.close(ruleFacetSt);
            JDBCUtil.close(ruleObsSt);
            JDBCUtil.close(ruleEtypeOptSt);
        }
    }
}
