/*
 * Builds the rows of a programmatic view object that lists problems related to one problem, by
 * running a PL/SQL procedure through a callable statement on the view object's database
 * transaction. The problem id comes from a named where-clause parameter, while the problem key, SR
 * number and bug number come from view-object variables. getProgrammaticResultSet reads all four
 * through their accessors, binds them, and copies each returned database struct into the result
 * set, keyed by row index and attribute name. The remaining overrides only delegate to the
 * superclass.
 */
package oracle.sysman.core.event.console.uimodel.view;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import oracle.jbo.JboException;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSet;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticResultSetImpl;
import oracle.sysman.core.event.common.uimodel.view.ProgrammaticViewObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * ADF Business Components Programmatic View Object implementation.
 * 
 * The return type of this View Object is a Programmatic Result.
 * 
 *
 */

public class RelatedProblemsVOImpl extends ProgrammaticViewObject {

    /**
     * Attribute names used as column keys in the result set; each put pairs a row index with one
     * of these names.
     */
    private final String PROBLEMID = "ProblemId";
    private final String TARGETGUID = "TargetGuid";
    private final String TARGETTYPE = "TargetType";
    private final String TARGETTYPELABEL = "TargetTypeLabel";
    private final String TARGETNAME = "TargetName";
    private final String CATEGORYCODE = "CategoryCode";
    private final String CATEGORY = "Category";
    private final String CREATIONDATE = "CreationDate";
    private final String LOCALIZEDCREATIONDATE = "LocalizedCreationDate";
    private final String LASTUPDATEDATE = "LastUpdateDate";
    private final String LOCALIZEDLASTUPDATEDATE = "LocalizedLastUpdateDate";
    private final String MESSAGE = "Message";
    private final String SUMMARYMSG = "SummaryMsg";
    private final String SUMMARYMSGNLSID = "SummaryMsgNLSID";
    private final String SUMMARYMSGNLSPARAMS = "SummaryMsgNLSParams";
    private final String SUMMARYMSGRES = "SummaryMsgRes";
    private final String PROBLEMTZ = "ProblemTz";
    private final String PROBLEMKEY = "ProblemKey";
    private final String SRNUMBER = "SrNumber";
    private final String BUGNUMBER = "BugNumber";
    private final String INCIDENTCOUNT = "IncidentCount";
    private final String PROBLEMIDSTR = "ProblemIdStr";
    
    /**
     * SQL collection type name given when registering OUT parameter 5, so the driver can build the
     * returned array.
     */
    protected final String EM_PRB_BASIC_DET_ARRAY="EM_PRB_BASIC_DET_ARRAY";
    
    /**
     * Anonymous PL/SQL block with five positional binds, in order: problem id, problem key, SR
     * number, bug number, and the OUT collection of related problems.
     */
    private final String GET_RELATED_PROBLEMS_QUERY =
            "BEGIN em_events_ui.get_related_problems ( " + " p_problem_id  => ?,  p_problem_key => ?, "
                    + " p_sr_number   => ?,  p_bug_number  => ?,  p_related_problems => ?); "
                    + "END;"; 
    
    
    private final Logger s_log = Logger.getLogger(this.getClass().getName());

    /**
     * This is the default constructor.
     */
    public RelatedProblemsVOImpl() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
        final ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

        // With no problem id, or with key, SR number and bug number all null, the empty result set
        // is returned without touching the database. For example, an id with all three criteria
        // null yields zero rows.
        if (getPrbId() == null || ((getPrbKey() == null) && (getSrNum() == null) && (getBugNum() == null))) {
            return prs;
        }

        OracleCallableStatement st = null;
        ResultSet rs = null;

        try {
            DBTransaction dbTransaction = getDBTransaction();
            st =
                    (OracleCallableStatement) dbTransaction.createCallableStatement(this.GET_RELATED_PROBLEMS_QUERY,
                            0);

            // The id string is bound as a RAW; the other three criteria are bound as strings and
            // may be null.
            st.setRAW(1, new RAW(getPrbId()));
            st.setString(2, getPrbKey());
            st.setString(3, getSrNum());
            st.setString(4, getBugNum());

            // The OUT collection must be registered before execution, under the collection type
            // name.
            st.registerOutParameter(5, Types.ARRAY, this.EM_PRB_BASIC_DET_ARRAY);

            rs = st.executeQuery();

            ARRAY array = null;
            // The OUT value may arrive wrapped by WebLogic's JDBC array wrapper, in which case it
            // is unwrapped to oracle.sql.ARRAY; otherwise it is cast directly. A null OUT value
            // leaves array null and produces no rows.
            Object inc = st.getObject(5);

            if (inc instanceof weblogic.jdbc.wrapper.Array) {
                array =
                        (ARRAY) ((weblogic.jdbc.wrapper.Array) inc).unwrap(Class.forName("oracle.sql.ARRAY"));
            } else {
                array = (ARRAY) inc;
            }

            if (array != null) {
                Object[] summaryRows = (Object[]) array.getArray();
                for (int i = 0; i < summaryRows.length; ++i) {
                    // Each element is a STRUCT whose attributes are read by position 0 to 15, so
                    // this order must match the collection's element type. Positions 0 to 7 and 15
                    // are dereferenced without a null check, so they must be non-null; positions 8
                    // to 14 map null to a null value.
                    Datum[] members = ((STRUCT) summaryRows[i]).getOracleAttributes();

                    // The row index is the array position, so the first struct becomes row 0 and
                    // the third becomes row 2.
                    int rowCount = i;

                    // The first attribute is stored twice: as a Raw under ProblemId and as the
                    // plain string under ProblemIdStr.
                    String strID = members[0].stringValue();
                    prs.put(rowCount, PROBLEMID, new Raw(members[0].stringValue()));
                    prs.put(rowCount, TARGETGUID, new Raw(members[1].stringValue()));
                    prs.put(rowCount, TARGETNAME, members[2].stringValue());
                    prs.put(rowCount, TARGETTYPE, members[3].stringValue());
                    // Category code and incident count are read as ints and wrapped in the ADF
                    // Number domain; the two timestamps are wrapped in the ADF Date domain.
                    prs.put(rowCount, CATEGORYCODE, new oracle.jbo.domain.Number(members[4].intValue()));
                    prs.put(rowCount, CREATIONDATE, new Date(members[5].timestampValue()));
                    prs.put(rowCount, LASTUPDATEDATE, new Date(members[6].timestampValue()));
                    prs.put(rowCount, SUMMARYMSG, members[7].stringValue());
                    prs.put(rowCount, SUMMARYMSGNLSID, members[8] != null ? members[8].stringValue() : null);
                    prs.put(rowCount, SUMMARYMSGNLSPARAMS, members[9] != null ? members[9].stringValue() : null);
                    prs.put(rowCount, SUMMARYMSGRES, members[10] != null ? members[10].stringValue() : null);
                    prs.put(rowCount, PROBLEMTZ, members[11] != null ? members[11].stringValue() : null);
                    prs.put(rowCount, PROBLEMKEY, members[12] != null ? members[12].stringValue() : null);
                    prs.put(rowCount, SRNUMBER, members[13] != null ? members[13].stringValue() : null);
                    prs.put(rowCount, BUGNUMBER, members[14] != null ? members[14].stringValue() : null);
                    prs.put(rowCount, INCIDENTCOUNT, new oracle.jbo.domain.Number(members[15].intValue()));
                    prs.put(rowCount, PROBLEMIDSTR, strID);

                }

            }

        } catch (SQLException e) {
            // SQL and other failures are both logged and rethrown as JboException, so the caller
            // never receives a partially filled result.
            this.s_log.severe("Failed to get related problems", e);
            throw new JboException(e);
        } catch (Exception e) {
            this.s_log.severe("Failed to get related problems", e);
            throw new JboException(e);
        } finally {
            // Cleanup runs on success and on failure. Each close has its own try, so a failure
            // closing the result set still lets the statement close; close failures are only
            // logged.
            try {

                if (rs != null)
                    rs.close();

            } catch (SQLException e) {
                this.s_log.warning("Could not close the result set", e);
            }

            try {
                if (st != null)
                    st.close();

            } catch (SQLException e) {
                this.s_log.warning("Could not close the callable statement", e);
            }
        }

        return prs;

    }

    public String getPrbKey() {

        // PrbKey, SrNum and BugNum are kept in the view object's variable manager, created on
        // demand by ensureVariableManager.
        return (String) this.ensureVariableManager().getVariableValue("PrbKey");

    }

    public void setPrbKey(String value) {
        this.ensureVariableManager().setVariableValue("PrbKey", value);

    }

    public String getSrNum() {
        return (String) this.ensureVariableManager().getVariableValue("SrNum");
    }

    public void setSrNum(String value) {
        this.ensureVariableManager().setVariableValue("SrNum", value);
    }

    public String getBugNum() {
        return (String) this.ensureVariableManager().getVariableValue("BugNum");

    }

    public void setBugNum(String value) {
        this.ensureVariableManager().setVariableValue("BugNum", value);

    }

    /**
     * Unlike the other criteria, PrbId is a named where-clause parameter rather than a
     * variable-manager variable.
     */
    public String getPrbId() {
        return (String) this.getNamedWhereClauseParam("PrbId");
    }

    public void setPrbId(String value) {
        this.setNamedWhereClauseParam("PrbId", value);

    }

    /**
     * This override and the three below only call the superclass and return its result.
     */
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
        super.executeQueryForCollection(qc, params, noUserParams);
    }

    @Override
    protected boolean hasNextForCollection(Object qc) {
        boolean bRet = super.hasNextForCollection(qc);

        return bRet;
    }

    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
        return value;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        long value = super.getQueryHitCount(viewRowSet);
        return value;
    }
}
