/*
 * Backs a programmatic view of preferred credentials for each target and credential set of one
 * target type. getProgrammaticResultSet builds the SQL through makeSql and binds the positional
 * values collected there, followed by any values given through setWhereClauseParams. It then
 * copies rows, up to the maximum fetch size, into a ProgrammaticResultSet. When the view is named
 * EmTargetPrefCredPROVO, each query execution and each range change then runs updateConfigValue
 * and then updateOtherCols. Those two send the target, type and set name of the rows in range to
 * database procedures and write inheritance, effective credential and image attributes back into
 * those rows. Filters come from the variables QueryTargetName, QuerySetName and QueryScope and the
 * named parameter TargetType, while sort order and an extra where fragment sit in fields shared by
 * the overrides and makeSql.
 */
package oracle.sysman.core.security.uimodel.view;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.SortCriteria;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sysman.core.sec.credstore.EMCredentialInfoImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.TargetCredSet;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Rows are cast to EmTargetPrefCredPROVORowImpl by both post-processing methods, so every row in
 * range must be of that class.
 */
public class EmTargetPrefCredPROVOImpl extends ProgrammaticViewObject
{
    /**
     * Logger for the credential store subcomponent, used for query timings at debug level and for
     * errors.
     */
    private static final org.apache.log4j.Category    s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.CREDSTORE,
                                                                                     EmTargetPrefCredPROVOImpl.class);
    /**
     * Last ORDER BY text from setOrderByOrSortBy. makeSql replaces a null or empty value with
     * target_name, set_name, and that default stays stored until the next sort call.
     */
    private String                          m_sortby      = "";
    /**
     * Values for the placeholders makeSql writes, in placeholder order. getProgrammaticResultSet
     * clears it before each makeSql call, because makeSql only appends.
     */
    private ArrayList<String>               m_bindParams  = new ArrayList<String>();

    public EmTargetPrefCredPROVOImpl()
    {
    }

    /**
     * Condition fragment from setWhereClause. makeSql appends it after 'and ', so it must be a
     * bare condition; null adds nothing.
     */
    private String                          m_extrawhere    = null;
    /**
     * Values for the placeholders inside m_extrawhere. They are bound after all m_bindParams
     * values, so their positions continue where makeSql's values end.
     */
    private ArrayList<String>               m_extraBindParams = new ArrayList<String>();

    /**
     * getProgrammaticResultSet .
     *
     * @param objects
     *            objects
     * @return ProgrammaticResultSet
     */
    @Override
    public ProgrammaticResultSet getProgrammaticResultSet(final Object[] objects)
    {
        boolean contextSwitched = false;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;
        ProgrammaticResultSet prs = new ProgrammaticResultSet();

        EMSecurityContext context = EMSecurityContext.getSecurityContext();
        try
        {
            // Init
            conn = context.getConnection();
            // makeSql appends to this list, so clearing it first keeps values from an earlier
            // query out of the new bind positions.
            m_bindParams.clear();

            // This Prepare SQL statement
            String sql = makeSql();

            stmt = conn.prepareStatement(sql);

            // Placeholders are bound by position: each ':1' in the SQL takes the next value, so
            // makeSql's values come first and the extra where values follow. For example, scope 1
            // with a target name filter and a set filter binds type, user, %name% and set at
            // positions 1 to 4, and a first extra value goes to position 5.
            int index = 1;
            for (String s : m_bindParams)
            {
                stmt.setString(index, s);
                index++;
            }
            for (String s : m_extraBindParams)
            {
                stmt.setString(index, s);
                index++;
            }
            long t1 =System.currentTimeMillis();
            result = stmt.executeQuery();
            long t2 =System.currentTimeMillis();
            if(s_log.isDebugEnabled())s_log.debug("Time taken (target) "+(t2-t1));

            // Row limit from the superclass. result.next() runs before the count is checked, so at
            // most max rows are copied.
            int max = getMaxFetchSize();
            int rowCount = 0;
            while (result.next() && rowCount<max)
            {
                // Column positions follow makeSql's base select list: target name, target type,
                // set name, credential guid, owner, credential name, user name, set name NLS id,
                // target status, display name and scope. The outer select * keeps that order.
                String tn = result.getString(1);
                String tt = result.getString(2);
                String sn = result.getString(3);
                String cguid = result.getString(4);
                String credowner = result.getString(5);
                String credname = result.getString(6);
                String tuser = result.getString(7);
                String sn_nlsid = result.getString(8);
                String tstatus = result.getString(9);
                String set_display = result.getString(10);
                String scope = result.getString(11);

                prs.put(rowCount, "TargetName", tn);
                prs.put(rowCount, "SetName", sn);
                prs.put(rowCount, "TargetTypeAtt", tt);
                prs.put(rowCount, "Scope", scope);
                prs.put(rowCount, "CredGuid", cguid);
                prs.put(rowCount, "CredOwner", credowner);
                prs.put(rowCount, "CredName", credname);
                prs.put(rowCount, "UserName", tuser);
                prs.put(rowCount, "SetnameNlsid", sn_nlsid);
                prs.put(rowCount, "TargetStatus", tstatus);
                prs.put(rowCount, "DisplayName", set_display);

                // The outer joins in the base query give a row for every target and set even when
                // no credential is stored, so a null credential name gives IsTargetSet 0.
                if(credname == null)
                    prs.put(rowCount, "IsTargetSet", new Integer(0));
                else
                    prs.put(rowCount, "IsTargetSet", new Integer(1));
                rowCount++;
            }
        }

        catch (Exception e)
        {
            // Any failure, SQL errors included, is wrapped in a JboException. The finally block
            // still closes the connection, statement and result set.
            throw new JboException(e);
        }

        finally
        {
            if (contextSwitched)
            {
                try
                {
                    EmNcTargetPrefCredDefaultPROVOImpl.enableVPD(conn);
                }
                catch (SQLException e)
                {
                    s_log.error("Error", e);
                    throw new JboException(e);
                }
            }

            JDBCUtil.close(conn, stmt, result);
        }

        return prs;
    }
    /**
     * Holds one target name, target type and set name triple. getConfigState sets m_credsSet from
     * the credential service's answer.
     */
    class TargetData
    {
        String m_targetName;
        String  m_targetType;
        String  m_setName;
        boolean m_credsSet;
        String m_setAt;
        public TargetData(String tn,String tt,String sn)
        {
            m_targetName = tn;
            m_targetType = tt;
            m_setName = sn;
        }


    };
    /**
     * After the superclass runs the query, extraProcessing fills the computed columns of the rows
     * in the current range.
     */
    @Override
    protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
    {
        super.executeQueryForCollection(qc, params, noUserParams);
        extraProcessing();
    }
    /**
     * Runs only for the view named EmTargetPrefCredPROVO. updateConfigValue must run first,
     * because updateOtherCols reads the ConfigState it stores to pick each image.
     */
    void extraProcessing()
    {

        if ("EmTargetPrefCredPROVO".equals(getName()))
        {
                // Get the SET AT column.
            updateConfigValue();
            updateOtherCols();
        }
    }
    @Override
    protected boolean hasNextForCollection(Object qc)
    {
        boolean bRet = super.hasNextForCollection(qc);

        return bRet;
    }


    @Override
    protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
    {
        ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);

        return value;
    }

    @Override
    public long getQueryHitCount(ViewRowSetImpl viewRowSet)
    {
        long value = super.getQueryHitCount(viewRowSet);

        return value;
    }

    @Override
    public void setSortCriteria(SortCriteria[] sortCriteria)
    {
        super.setSortCriteria(sortCriteria);
    }

    /**
     * Keeps the sort text so makeSql can append it as the ORDER BY of the next query.
     */
    @Override
    public String setOrderByOrSortBy(SortCriteria[] sortCriteria)
    {
        String s = super.setOrderByOrSortBy(sortCriteria);

        m_sortby = s;

        return s;
    }
    @Override
    public void executeQuery()
    {
        super.executeQuery();
    }
    /**
     * Moving the range brings other rows into view, so the computed columns are filled again for
     * the new range.
     */
    @Override
    public int setRangeStart(int start)
    {
        int x = super.setRangeStart(start);
        extraProcessing();
        return x;
    }
    /**
     * Sends every triple to validatePrefcredsForTarget in one call. A triple found in the returned
     * list gets m_credsSet false, and one not found gets true, so an empty returned list marks
     * every entry true. Matching calls equals on the entry's name, type and set, so those fields
     * must be non-null.
     */
    private void getConfigState(Vector<TargetData> list)
    {
        try
        {
            EMSecurityContext context = EMSecurityContext.getSecurityContext();
            EMCredentialService cs = context.getCredentialService();
            List<TargetCredSet> sendlist = new Vector<TargetCredSet>();
            Iterator<TargetData> it =list.iterator();
            while(it.hasNext())
            {
                TargetData d = it.next();
                TargetCredSet obj = new TargetCredSet(d.m_targetName, d.m_targetType, d.m_setName);
                sendlist.add(obj);
            }
            List<TargetCredSet> retlist = cs.validatePrefcredsForTarget(sendlist);
            it = list.iterator();

            while(it.hasNext())
            {
                TargetData d = it.next() ;
                Iterator<TargetCredSet> lit = retlist.iterator();
                boolean found=true;
                while(lit.hasNext())
                {
                    TargetCredSet obj = lit.next();
                    if(d.m_targetName.equals(obj.getTargetname())&&
                            d.m_targetType.equals(obj.getTargettype())&&
                            d.m_setName.equals(obj.getSetname()))
                    {
                        found = false;
                        d.m_credsSet =false;
                        break;
                    }
                }
                if(found)d.m_credsSet = true;
            }

        }
        catch(EMCredentialException e)
        {
            s_log.error("Error",e);
            throw new JboException(e);
        }
    }
    /**
     * Asks em_credential.get_prefcred_settings, for the current EM user, where each row's
     * preferred credential is set and which credential takes effect. It writes that into the
     * matching rows of the current range. An empty range returns before a connection is taken.
     */
    private void updateConfigValue()
    {
        boolean contextSwitched=false;
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String emuser = sc.getEMUser();

        Connection conn = null;
        OracleCallableStatement cs = null;
        Vector<TargetData> list = new Vector<TargetData>();

        Row[] data = this.getAllRowsInRange();
        if(data.length == 0) return;
        try{
            conn = EMSecurityContext.getConnection();
            // For a view under another name, VPD is disabled on this connection, and
            // contextSwitched makes the finally block enable it again before closing.
            if(!"EmTargetPrefCredPROVO".equals(getName()))
            {
                EmNcTargetPrefCredDefaultPROVOImpl.disableVPD(conn);
                contextSwitched =true;
            }
            // Each element is built with nine attributes. Only the first three (target name, type,
            // set name) are filled; the rest are sent as null.
            Object[][] inputobj = new Object[data.length][9];
            int i=0;
            for(Row obj :data)
            {
                EmTargetPrefCredPROVORowImpl oo = (EmTargetPrefCredPROVORowImpl)obj;
               inputobj[i][0] = oo.getTargetName();
               inputobj[i][1] = oo.getTargetTypeAtt();
               inputobj[i][2] = oo.getSetName();
               i++;
            }

            ArrayDescriptor tsnarray_desc =
                ArrayDescriptor.createDescriptor("TARGETSETNAME_ARRAY", conn);
            ARRAY inputArray = new ARRAY(tsnarray_desc, conn, inputobj);
            // Parameter 1 is the input array and 3 the current EM user. Parameter 2 returns an
            // array of the same type, and 4 returns a count that is only logged.
            cs = (OracleCallableStatement)conn.prepareCall(
                                                                      "begin em_credential.get_prefcred_settings(?,?,?,?); end;");
            cs.setARRAY(1, inputArray);
            cs.setString(3,emuser);
            cs.registerOutParameter(2,
                                                oracle.jdbc.OracleTypes.ARRAY,
                                                "TARGETSETNAME_ARRAY");
            cs.registerOutParameter(4, Types.NUMERIC);
            long t1 =System.currentTimeMillis();
            cs.execute();
            long t2 =System.currentTimeMillis();
            if(s_log.isDebugEnabled())s_log.debug("Time taken (t2) "+(t2-t1) );

            ARRAY resObj = cs.getARRAY(2);
            int sql_count = cs.getInt(4);
            if(s_log.isDebugEnabled())s_log.debug("sql count " + sql_count);

            Object[] outarray = (Object[])resObj.getArray();

            if(outarray.length != 0)
            {
                for(int j= 0 ; j<outarray.length; j++)
                {
                    STRUCT out_struct = (STRUCT)outarray[j];
                    Object[] out_arr = out_struct.getAttributes();
                    String tn = (String)out_arr[0];
                    String tt = (String)out_arr[1];
                    String sn = (String)out_arr[2];
                    // Attribute 3 is the numeric level at which the credential is set, and
                    // attributes 6 to 8 hold the effective credential name, owner and user name.
                    // An element whose level is null leaves its row unchanged.
                    BigDecimal setAtObj =(BigDecimal)out_arr[3];
                    {
                        String name = (String)out_arr[6];
                        String owner = (String)out_arr[7];
                        String username = (String)out_arr[8];
                        if(setAtObj  != null)
                        {
                            // The level is stored as ConfigState and turned into display text by
                            // getCredsSetAtString. updateOtherCols later compares this ConfigState
                            // with 1, -1, 2 and -2.
                            int x = setAtObj.intValue();
                            String s = EMCredentialInfoImpl.getCredsSetAtString(x);
                            Iterator<Row> dit = Arrays.asList(data).iterator();

                            while(dit.hasNext())
                            {
                                EmTargetPrefCredPROVORowImpl oo = (EmTargetPrefCredPROVORowImpl)dit.next();
                                String tn1 = oo.getTargetName();
                                String tt1 = oo.getTargetTypeAtt();
                                String sn1 = oo.getSetName();
                                // Only the first row with the same target name, type and set name
                                // is updated, and then the search stops. Row values must be
                                // non-null because equals is called on them.
                                if(tn1.equals(tn) && tt1.equals(tt) && sn1.equals(sn))
                                {
                                    oo.setInheritFrom(s);
                                    oo.setInheritState(new Integer(1));
                                    oo.setConfigState(new Integer(x));
                                    oo.setEffectiveCredName(name);
                                    oo.setEffectiveCredOwner(owner);
                                    oo.setEffectiveUserName(username);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch(SQLException e)
        {
            s_log.error("Error",e);
            // SQL errors become JboException. The finally block still restores VPD when needed and
            // closes the statement and connection.
            throw new JboException(e);
        }
        finally {
            if(contextSwitched )
            {
                try {
                    EmNcTargetPrefCredDefaultPROVOImpl.enableVPD(conn);
                } catch (SQLException e) {
                    // Closing here as well as below means the statement and connection are closed
                    // even when re-enabling VPD fails and the method exits by throwing.
                    oracle.sysman.util.jdbc.JDBCUtil.close(conn, cs);
                    throw new JboException(e);
                }
            }
            oracle.sysman.util.jdbc.JDBCUtil.close(conn, cs);
        }
    }

    /**
     * Reads every stored preferred credential for the range's target and set pairs through
     * em_credential.get_prefcred_all. For each row it marks whether the set is configured for the
     * target or as a default, for the current user or for another user, and picks an image for
     * each. Unlike updateConfigValue, it updates every matching row, not only the first.
     */
    private void updateOtherCols()
    {
        boolean contextSwitched = false;

        Row[] data = this.getAllRowsInRange();
        // A null or empty range returns before any database work.
        if((data==null) ||(data.length==0))return;

        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String curuser = sc.getEMUser();
        Connection conn = null;
        OracleCallableStatement cs = null;
        ResultSet rs =null;
        try
        {
            conn = EMSecurityContext.getConnection();
            if(!"EmTargetPrefCredPROVO".equals(getName()))
            {
                EmNcTargetPrefCredDefaultPROVOImpl.disableVPD(conn);
                contextSwitched=true;
            }
            Object[][] inputobj = new Object[data.length][9];
            int i=0;
            for(Row obj :data)
            {
                EmTargetPrefCredPROVORowImpl oo = (EmTargetPrefCredPROVORowImpl)obj;
               inputobj[i][0] = oo.getTargetName();
               inputobj[i][1] = oo.getTargetTypeAtt();
               inputobj[i][2] = oo.getSetName();
               i++;
            }

            ArrayDescriptor tsnarray_desc =
                ArrayDescriptor.createDescriptor("TARGETSETNAME_ARRAY", conn);
            ARRAY inputArray = new ARRAY(tsnarray_desc, conn, inputobj);
            cs = (OracleCallableStatement)conn.prepareCall(
                                                                      "begin em_credential.get_prefcred_all(?,?); end;");
            cs.setARRAY(1, inputArray);
            cs.registerOutParameter(2, oracle.jdbc.OracleTypes.CURSOR);
            long t1 =System.currentTimeMillis();
            cs.execute();
            long t2 =System.currentTimeMillis();
            if(s_log.isDebugEnabled()) s_log.debug("Time Taken t3 "+(t2-t1));

            // Each cursor row gives target name, target type, set name, owning user name and a
            // number, read in that column order.
            rs = (ResultSet)cs.getCursor(2);
            while(rs.next())
            {
                int ccount =1;
                String tn = rs.getString(ccount++);
                String tt = rs.getString(ccount++);
                String sn = rs.getString(ccount++);
                String un = rs.getString(ccount++);
                int sp = rs.getInt(ccount++);
                Iterator<Row> dit = Arrays.asList(data).iterator();
                while(dit.hasNext())
                {
                    EmTargetPrefCredPROVORowImpl oo = (EmTargetPrefCredPROVORowImpl)dit.next();

                    // A row with no ConfigState, because updateConfigValue found no setting for
                    // it, counts as 0. It never equals an active value, so it gets the checkmark
                    // image.
                    Integer configStateObj = oo.getConfigState();
                    int configState=0;
                    if(configStateObj != null)configState = configStateObj.intValue();

                    String tn1 = oo.getTargetName();
                    String sn1 = oo.getSetName();
                    // Matching uses target name and set name only, not target type. A cursor row
                    // with a null or empty target name is a set-level entry and falls to the
                    // default branch below.
                    if(tn1.equals(tn)&&sn1.equals(sn))
                    {
                        // A credential stored by another user sets IsSSTargetSet and shows active
                        // when ConfigState is -1. The current user's own credential shows active
                        // when ConfigState is 1. For example, ConfigState 1 with un equal to the
                        // current user gives enable_active.png in SetAtTargetImage.
                        if(!curuser.equals(un))
                        {
                            oo.setIsSSTargetSet(new Integer(1));
                            if(configState == -1)
                                oo.setSetAtTargetSSImage("/images/enable_active.png");
                            else
                                oo.setSetAtTargetSSImage("/images/checkmark.png");
                        }
                        else
                        {
                            if(configState == 1)
                                oo.setSetAtTargetImage("/images/enable_active.png");
                            else
                                oo.setSetAtTargetImage("/images/checkmark.png");
                        }
                    }
                    else if( ((tn==null)||(tn.length() == 0))&&sn1.equals(sn))
                    {
                        // For a default entry, the current user's set shows active at ConfigState
                        // 2 and another user's at -2. Any other value gives the checkmark.
                        if(curuser.equals(un))
                        {
                            //default set
                            oo.setIsDefaultSet(new Integer(1));
                            if(configState == 2)
                                oo.setSetAtDefaultImage("/images/enable_active.png");
                            else
                                oo.setSetAtDefaultImage("/images/checkmark.png");
                        }
                        else
                        {
                            oo.setIsSSDefaultSet(new Integer(1));
                            if(configState == -2)
                                oo.setSetAtDefaultSSImage("/images/enable_active.png");
                            else
                                oo.setSetAtDefaultSSImage("/images/checkmark.png");
                        }
                    }
                }

            }
        }
        catch(SQLException e)
        {
            s_log.error("Error",e);
            // Unlike updateConfigValue, SQL errors here are rethrown as RuntimeException.
            throw new RuntimeException(e);

        }
        finally
        {
            if(contextSwitched)
            {
                try {
                    EmNcTargetPrefCredDefaultPROVOImpl.enableVPD(conn);
                } catch (SQLException e) {
                    oracle.sysman.util.jdbc.JDBCUtil.close(conn,cs,rs);
                    throw new JboException(e);
                }

            }
            oracle.sysman.util.jdbc.JDBCUtil.close(conn,cs,rs);
        }
    }
    /**
     * makeSql reads these query variables on each call. A null or empty name or set value adds no
     * filter, and a null scope falls back to the view-name rule in makeSql.
     */
    public String getQueryTargetName()
    {
        return (String) ensureVariableManager().getVariableValue("QueryTargetName");
    }

    public void setQueryTargetName(String value)
    {
        ensureVariableManager().setVariableValue("QueryTargetName", value);
    }

    public String getQuerySetName()
    {
        return (String) ensureVariableManager().getVariableValue("QuerySetName");
    }

    public void setQuerySetName(String value)
    {
        ensureVariableManager().setVariableValue("QuerySetName", value);
    }

    public String getQueryScope()
    {
        return (String) ensureVariableManager().getVariableValue("QueryScope");
    }

    public void setQueryScope(String value)
    {
        ensureVariableManager().setVariableValue("QueryScope", value);
    }

    /**
     * Builds the query text and appends the matching bind values to m_bindParams in placeholder
     * order. It never clears the list, so callers clear it first. Both base queries list the
     * preferred-credential sets for the latest metadata version of each target type, outer joined
     * to every target of the bound type and to any stored credential. Targets without credentials
     * therefore still appear, with null credential columns.
     */
    public String makeSql()
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String curuser = sc.getEMUser();


        StringBuffer sb = new StringBuffer();
            // Scope 1 query: credentials stored under the bound user name. It has two
            // placeholders, target type then user, and reports scope 1.
            String basesql1 =
            "WITH CredSet AS " +
            "(SELECT s.set_name, " +
            "        s.set_display_nlsid, " +
            "        s.set_display_name, " +
            "        s.target_type, " +
            "        s.set_usage, " +
            "        s.set_context_type " +
            "FROM mgmt_credential_sets s, " +
            "     mgmt_target_types b " +
            "WHERE s.target_type = b.target_type " +
            "   AND s.target_type_meta_ver = b.max_type_meta_ver " +
            "   AND s.set_usage = 'PREFERRED_CRED' " +
            "   AND s.set_context_type = 'TARGET') " +
            "SELECT ts.target_name, " +
            "       ts.target_type, " +
            "       s.set_name, " +
            "       tc.cred_guid, " +
            "       ec.cred_owner, " +
            "       ec.cred_name, " +
            "       ec.user_name, " +
            "       s.set_display_nlsid setname_nlsid, " +
            "       ts.current_status target_status, " +
            "       s.set_display_name display_name, " +
            "       1 scope " +

            "FROM   em_target_creds tc, " +
            "       em_Nc_creds ec, " +
            "       CredSet s, " +
            "       (SELECT t.target_guid, " +
            "               t.target_name, " +
            "               t.target_type, " +
            "               ta.current_status " +
            "        FROM   mgmt_targets t, " +
            "               mgmt_current_availability ta, " +
            "               mgmt_target_types b " +
            "        WHERE  t.target_type   = :1 " +
            "          AND  t.target_type = b.target_type " +
            "          AND  t.target_guid=ta.target_guid(+)) ts " +
            "WHERE   tc.target_guid(+) = ts.target_guid " +
            "   AND  ts.target_type    = s.target_type " +
            "   AND  tc.set_name(+)    = s.set_name " +
            "   AND  tc.cred_guid      = ec.cred_guid(+) " +
            "   AND  tc.user_name(+)   = :1 ";

        // Scope 0 query: credentials stored under the fixed '<SYSTEM>' user name. Only the target
        // type is bound, and it reports scope 0.
        String basesql0 = "WITH CredSet AS " +
                "(SELECT s.set_name, " +
                "        s.set_display_nlsid, " +
                "        s.set_display_name, " +
                "        s.target_type, " +
                "        s.set_usage, " +
                "        s.set_context_type " +
                "FROM mgmt_credential_sets s, " +
                "     mgmt_target_types b " +
                "WHERE s.target_type = b.target_type " +
                "   AND s.target_type_meta_ver = b.max_type_meta_ver " +
                "   AND s.set_usage = 'PREFERRED_CRED' " +
                "   AND s.set_context_type = 'TARGET') " +
                "SELECT ts.target_name, " +
                "       ts.target_type, " +
                "       s.set_name, " +
                "       tc.cred_guid, " +
                "       ec.cred_owner, " +
                "       ec.cred_name, " +
                "       ec.user_name, " +
                "       s.set_display_nlsid setname_nlsid, " +
                "       ts.current_status target_status, " +
                "       s.set_display_name display_name, " +
                "       0 scope " +
                "FROM em_target_creds tc, " +
                "     em_Nc_creds ec, " +
                "     CredSet s, " +
                "       (SELECT t.target_guid, " +
                "               t.target_name, " +
                "               t.target_type, " +
                "               ta.current_status " +
                "        FROM   mgmt_targets t, " +
                "               mgmt_current_availability ta, " +
                "               mgmt_target_types b " +
                "        WHERE  t.target_type   = :1 " +
                "          AND  t.target_type = b.target_type " +
                "          AND  t.target_guid=ta.target_guid(+)) ts " +
                "WHERE tc.target_guid(+) = ts.target_guid " +
                "  AND tc.set_name(+) = s.set_name " +
                "  AND tc.cred_guid = ec.cred_guid(+) " +
                "  AND tc.user_name(+) = '<SYSTEM>' " +
                "  AND ts.target_type = s.target_type ";

        // Without a QueryScope, the view named EmTargetPrefCredPROVO uses scope 1 and any other
        // name uses scope 0. Any value other than "1" selects scope 0.
        String s_scope = getQueryScope();
        if(s_scope == null)
        {
            if ("EmTargetPrefCredPROVO".equals(getName()))
                s_scope = "1";
            else
                s_scope = "0";
        }
        String tt1 = getTargetType();

        if("1".equals(s_scope))
        {
            sb.append("select * from ("+basesql1+") ");

            // Order matters here, because in basesql1 the inner target_type placeholder comes
            // before the user_name one.
            m_bindParams.add(tt1);
            m_bindParams.add(curuser);
        }
        else
        {
            sb.append("select * from ("+basesql0+") ");
            m_bindParams.add(tt1);
        }

        // '1=1' lets each optional filter and the extra where fragment begin with 'and'.
        sb.append("Where  1=1 ");
        String s_tn = getQueryTargetName();
               if (s_tn!=null && s_tn.length() != 0)
               {
                   sb.append("and target_name like :1 ");
                   // This is a substring match: a name of db binds %db%.
                   m_bindParams.add("%"+s_tn+"%");
               }
               String s_sn = getQuerySetName();
               if (s_sn!=null && s_sn.length() != 0)
               {
                   sb.append("and set_name = :1 ");
                   m_bindParams.add(s_sn);
               }
        if(  m_sortby==null ||  m_sortby.length() == 0)
        {
             m_sortby = "target_name, set_name";
        }
        // The fragment is added after the built-in filters. Its placeholders are bound from
        // m_extraBindParams, after the m_bindParams values.
        if(m_extrawhere != null)
        {
            sb.append("and " +m_extrawhere);
        }
        // m_sortby is inserted into the SQL text as given, so it must name columns of the outer
        // select.
        sb.append(" order by " + m_sortby );

        return sb.toString();
    }
    /**
     * Pads with nulls up to the index, so setting index 2 on an empty list gives [null, null,
     * value], and the gaps are bound as null strings. The value is converted with toString, so it
     * must not be null.
     */
    public void setWhereClauseParam(int index,Object val)
    {
        // The value is stored at its zero-based index; it stays until replaced or until
        // setWhereClauseParams clears the list.
        while (m_extraBindParams.size() <= index)
        {
            m_extraBindParams.add(null);
        }
        m_extraBindParams.set(index, val.toString());
    }
    /**
     * The fragment is kept only in this object and used by makeSql; it is not passed to the
     * superclass.
     */
    @Override
    public void setWhereClause(String s)
    {
        m_extrawhere = s;
    }
    /**
     * Replaces all extra values at once, so a null array leaves the list empty.
     */
    @Override
    public void setWhereClauseParams(Object[] values)
    {
        // Clears the extra values, then stores the values of a non-null array in order.
        m_extraBindParams.clear();
        if(values != null)
        {
            for (int i = 0; i < values.length; i++)
            {
                setWhereClauseParam(i, values[i]);
            }
        }
    }
    /**
     * The target type comes from the named where clause parameter TargetType and is the first bind
     * value in both scopes of makeSql.
     */
    public String getTargetType()
    {
        return (String) getNamedWhereClauseParam("TargetType");
    }

    public void setTargetType(String value)
    {
        setNamedWhereClauseParam("TargetType", value);
    }
}
