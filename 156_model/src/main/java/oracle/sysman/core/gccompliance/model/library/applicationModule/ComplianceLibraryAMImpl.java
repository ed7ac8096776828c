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

public class ComplianceLibraryAMImpl extends EMApplicationModuleImpl implements ComplianceLibraryAM
{
    private static final int    MAX_SIZE_800 = 800;
    private static final int    MAX_SIZE_128 = 128;
    private static final int    MAX_SIZE_4000 = 4000;
    private static final int    SUBSTR_BEGIN_INDEX = 0;
    private final static int    CHILDTYPE_CS = 1;
    private final static int    CHILDTYPE_RULEFOLDER = 2;
    private final static int    CHILDTYPE_RULE = 3;
    private final static int    CHILDTYPE_ICS = 4;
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
     * Target type used for missing-patch rules when none is chosen.
     */
    private static final String  DEFAULT_MISSING_PATCH_RULE_TGT_TYPE = "oracle_emd";

    // SQL string for Standard create like operation
    private final String createlikeSQL = " BEGIN " +
        "EM_COMPLIANCE_CREATELIKE.deepcopy_compliance_standard( " + "?, " +
        "?, " + "?, " + "?);" +
        "END;"; //$NON-NLS-1$
    private static final Logger    s_log                = Logger.getLogger(ComplianceLibraryAMImpl.class);

    /**
     * Fields marked Persistable keep edit state for the library flows, such as operation types,
     * GUIDs and pending facet, filter and keyword changes.
     */
    @Persistable private String csgOperationType;
    @Persistable private List<Raw> deletedEntities;
    @Persistable private String csGuid;
    @Persistable private String csOperationType;
    @Persistable private List<EmCsHierarchyOp> operationNodes;
    @Persistable private List<Integer> ruleOpList;
    @Persistable private String csgGuid;
    @Persistable private String ruleGuid;
    @Persistable private String checkGuid;
    @Persistable private String repositoryMetricKeyColumns;
    @Persistable private int repositoryMetricKeyColumnsNumber;
    @Persistable private String ruleOperationType;
    @Persistable private int ruleType;
    @Persistable private String repositorySqlSource;
    @Persistable private Raw draftRuleGuid;
    @Persistable private Raw productionRuleGuid;
    @Persistable private List<Integer> initialize;
    @Persistable private int ruleTPFmodified;
    @Persistable private int csTPFModified;
    @Persistable private ViewObjectImpl   entityTypesQueryVO;
    @Persistable private String aliasName;
    @Persistable private String snapshotType;
    @Persistable private String targetType;
    @Persistable private List<Key> addedRuleFacetList;
    @Persistable private List<NameValuePairs> removedRuleFacetList;
    @Persistable private List<Key> addedRuleFilterList;
    @Persistable private List<NameValuePairs> removedRuleFilterList;
    @Persistable private List<Key> addedRuleObsTypeList;
    @Persistable private List<NameValuePairs> removedRuleObsTypeList;
    @Persistable private Map<String, NameValuePairs> removedRuleMap;
    @Persistable private boolean needPostUpdate;
    @Persistable private ViewObjectImpl   obsTypesQueryVO;
    // Keyword name to NLSID map
    @Persistable private Map<String, String>  keywordNameNlsidMap;
    @Persistable private Map<Raw, String> ruleKeywordCsvList;
    @Persistable private Map<Raw, String> csKeywordCsvList;
    @Persistable private Map<Raw, String> csgKeywordCsvList;
    @Persistable private boolean isPatchRule = false;
    private List<PatchMetadataPOJO> selectedPatches;
    private String lcState;
    private RuleCompareDefMapPOJO driftRuleDetails;
    @Persistable private List<Long> cmpDefIdList;

    /**
     * Fetches a fresh GUID from the database as a Raw. An SQL failure is only logged here and not
     * rethrown, unlike getPolicyGuid and the create GUID methods below.
     */
    public Raw getGuid() {
        RAW rguid = null;
        String str = "begin ? := hextoraw(sys_guid()); end;";
        CallableStatement st = (CallableStatement)getDBTransaction().createCallableStatement(str, 0);
        try {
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


    @Override public String lockRule(final Raw ruleGuid, String operationType) {
        String retstat = "lockSucceeded";

        // For a rule being edited in this module, the stored rule operation type replaces the
        // argument. Only EDIT, OVERWRITEGIVEN and OVERWRITEDRAFT take a lock. Every other
        // operation returns lockSucceeded without touching the database.
        if (CHILDTYPE_RULE == getRuleType()) {
            operationType = getRuleOperationType();
        }
        if ("EDIT".equals(operationType) || "OVERWRITEGIVEN".equals(operationType) || "OVERWRITEDRAFT".equals(operationType)) {
            Key ruleKey = RuleEOImpl.createPrimaryKey(ruleGuid);
            EntityDefImpl ruledef = RuleEOImpl.getDefinitionObject();
            RuleEOImpl ruleEO = (RuleEOImpl)ruledef.findByPrimaryKey(getDBTransaction(), ruleKey);
            int ruleType = ruleEO.getRuleType().intValue();
            // Only rules of type CHILDTYPE_RULE take the critical flag from pending critical
            // updates. That flag is 1 when the CCC critical post list is non-empty and 0
            // otherwise.
            if (CHILDTYPE_RULE == ruleType) {
                List<Integer> critUpdates = getCCCRuleStateInstance().getCCCRuleCritPostList();
                if (critUpdates != null && !critUpdates.isEmpty()) {
                    ruleEO.setis_critical_edit(new Integer(1));
                } else {
                    ruleEO.setis_critical_edit(new Integer(0));
                }
            }
            String str;
            // Rule types 7 and 8 are locked through EM_COMPLIANCE_CMP. All other types go through
            // EM_COMPLIANCE_LOCK. Both procedures take the same four named parameters.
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
            OracleCallableStatement st = (OracleCallableStatement)getDBTransaction().createCallableStatement(str, 0);
            try {
                st.setString(1, ruleGuid.toString());
                ruleGuid.toString();
                ruleEO.getEditVersion().intValue();
                ruleEO.getCriticalEditVersion().intValue();
                st.setInt(2, ruleEO.getEditVersion().intValue());
                st.setInt(3, ruleEO.getCriticalEditVersion().intValue());
                // Rules that are not CHILDTYPE_RULE never pass 0 as p_is_critical. A stored 0 is
                // sent as 1, and any other value is passed through unchanged.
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
     * Locks a standard for editing only when operationType is EDIT. The current edit version and
     * critical flag are passed so the database can check them. A failure is rethrown as a system
     * exception, while the result string is always lockStandard.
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
                // intValueExact throws ArithmeticException if the edit version has a fractional
                // part or does not fit in an int.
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
     * Derives a compliance standard GUID from name, author and version. The binding order is
     * author, then name, then version, to match generate_cs_guid. This order differs from the
     * order of the Java parameters.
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
     * Uses the same binding order as createCSGuid (author, name, version), here against
     * generate_csg_guid for groups.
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
     * Returns null when the connector cannot be looked up, whether the cause is an SQL error or
     * any other exception.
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
     * Returns an empty map rather than null when the repository lookup fails.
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
     * Checks a select statement in the repository and returns one Object[2] per selected column,
     * in database order. SQL errors are logged and rethrown to the caller.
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
            // The out parameters must be bound with the database collection type names. Column
            // names come back as MGMT_SHORT_STRING_ARRAY and type codes as MGMT_INTEGER_ARRAY.
            call.registerOutParameter(2, Types.ARRAY, "MGMT_SHORT_STRING_ARRAY");
            call.registerOutParameter(3, Types.ARRAY, "MGMT_INTEGER_ARRAY");
            call.setString(1, qry);
            call.execute();
            obj = call.getObject(2);
            // Through a WebLogic data source the out array comes back wrapped, so it is unwrapped
            // to the Oracle ARRAY type before getOracleArray can be called. A bare driver returns
            // the Oracle type directly and is cast.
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
            // If unwrapping failed with ClassNotFoundException, the array variable is still null
            // at this point. The call then throws a NullPointerException rather than an
            // SQLException.
            Datum[] nameArr = colNamesArr.getOracleArray();
            Datum[] typeArr = colTypesArr.getOracleArray();

            if (res == null) {
                res = new ArrayList();

            }

            for (int indx = 0; indx < nameArr.length; indx++) {
                // Each column from the query yields one two-element row: index 0 holds the column
                // name and index 1 holds 0 when the returned type code is 0, otherwise 1. Names
                // and types are read by the same index, so the two arrays are expected to have the
                // same length.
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
     * A keyword with no entry in the NLSID map is passed on with a null NLSID.
     */
    public String getKeywordTranslatedValue(String keywordName) {
        String keywordNlsid = getKeywordNameNlsidMap().get(keywordName);
        return getKeywordNlsValueFromProxy(keywordName, keywordNlsid);
    }

}
