/*
 * Supplies rows of default preferred credentials for one target type by running hand-built SQL
 * over JDBC instead of a declarative query. getProgrammaticResultSet calls makeSql, which appends
 * positional bind values to m_bindParams; it binds those, then the values from setWhereClauseParam
 * or setWhereClauseParams, and copies rows up to the max fetch size into a ProgrammaticResultSet.
 * Each fetched row also records its set's privilege names in set_privmap, which privHelpText reads
 * later, so help text exists only for sets this instance has fetched. Instances with a view name
 * other than the base one run the query with the session context switched to the repository owner,
 * and switch it back afterwards.
 */
package oracle.sysman.core.security.uimodel.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.jbo.JboException;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

public class EmNcTargetPrefCredDefaultPROVOImpl extends ProgrammaticViewObject
{
    /**
     * Used only to log a failure to restore the session context after a fetch.
     */
    private static final Category s_log = LoggerUtil
            .getCategory(LoggerUtil.SubComponent.CREDSTORE,
                    EmNcTargetPrefCredDefaultPROVOImpl.class);
    /**
     * Maps a set name to its privilege metadata; filled during fetch and read by privHelpText.
     * When user and system rows share a set name, the row that comes later in the result replaces
     * the earlier entry.
     */
    private HashMap<String, SetPrivMetadata> set_privmap = new HashMap<String, SetPrivMetadata>();
    /**
     * Holds the bind values makeSql produces, in placeholder order. It is cleared before each
     * makeSql call because makeSql only appends.
     */
    private ArrayList<String> m_bindParams = new ArrayList<String>();
    /**
     * Holds the extra condition text from setWhereClause, appended verbatim after "and" in the
     * outer query; null adds nothing.
     */
    private String m_extrawhere = null;
    /**
     * Holds values for placeholders in the extra condition. They are bound after m_bindParams, so
     * their placeholders must come after the scope placeholder in the statement text.
     */
    private ArrayList<String> m_extraBindParams = new ArrayList<String>();


    @Override
    public ProgrammaticResultSet getProgrammaticResultSet(Object[] objects)
    {
        // Records whether disableVPD succeeded, so that finally restores the context only in that
        // case.
        boolean contextSwitched = false;
        Connection conn = null;
        PreparedStatement stmt = null;
        ResultSet result = null;

        ProgrammaticResultSet prs = new ProgrammaticResultSet();

        EMSecurityContext.getSecurityContext();
        try{

            // Get connection and execute query (ignore parameters)
            conn = EMSecurityContext.getConnection();

            // run as the repository owner unless this is the base VO
            if(!"EmNcTargetPrefCredDefaultPROVO".equals(getName()))
            {
                // Runs on the same connection, before the statement is prepared. If this call
                // throws, contextSwitched stays false and no restore is attempted.
                disableVPD(conn);
                contextSwitched = true;
            }

            // build the sql; this also fills m_bindParams
            m_bindParams.clear();
            String sql = makeSql();

            // created the prepared statement
            stmt = conn.prepareStatement(sql);
            // Binding is positional from 1. In the default case the makeSql values take indexes 1
            // to 4 (target type, current user, target type, scope), and the first extra value
            // takes 5.
            int index=1;
            for(String s: m_bindParams)
            {
                stmt.setString(index++,s);
            }
            for(String s: m_extraBindParams)
            {
                stmt.setString(index++,s);
            }

            result = stmt.executeQuery();

            // add the results to the prs in max fetch size
            int max = this.getMaxFetchSize();
            // Stops at max rows or at the end of the result. rowCount is also the row key in prs,
            // so rows are numbered from 0; a max of 0 or less yields no rows.
            for (int rowCount=0; result.next() && rowCount<max; rowCount++)
            {
                // Column positions follow the select list in makeSql: scope is column 9 (1 for
                // user, 0 for system), and the three privilege names are columns 10 to 12.
                String tt               = result.getString(1);
                String sn               = result.getString(2);
                String cguid            = result.getString(3);
                String credowner        = result.getString(4);
                String credname         = result.getString(5);
                String tuser            = result.getString(6);
                String sn_nlsid         = result.getString(7);
                String set_display      = result.getString(8);
                String scope            = result.getString(9);
                String get_priv         = result.getString(10);
                String update_priv      = result.getString(11);
                String update_priv_default = result.getString(12);

                // create the meta data
                SetPrivMetadata meta = new SetPrivMetadata(sn, get_priv, update_priv, update_priv_default);
                set_privmap.put(sn, meta);

                prs.put(rowCount, "SetName", sn);
                prs.put(rowCount, "TargetTypeAtt", tt);
                prs.put(rowCount, "Scope", scope);
                prs.put(rowCount, "CredGuid", cguid);
                prs.put(rowCount, "CredOwner", credowner);
                prs.put(rowCount, "CredName", credname);
                prs.put(rowCount, "UserName", tuser);
                prs.put(rowCount, "SetnameNlsid", sn_nlsid);
                prs.put(rowCount, "DisplayName", set_display);
            }
        }
        catch (Exception e) {
            // Any failure in the try block, including SQL errors, is rethrown as JboException
            // after finally has run.
            throw new JboException(e);
        }
        finally {
            if(contextSwitched)
            {
                try
                {
                    // Switches the context back to the current EM user on the still-open
                    // connection. If this fails, the resources are closed and the JboException
                    // thrown here replaces any exception pending from the try block.
                    enableVPD(conn);
                }
                catch (SQLException e)
                {
                    s_log.error("Error",e);
                    JDBCUtil.close(conn, stmt, result);
                    throw new JboException(e);
                }
            }
            JDBCUtil.close(conn, stmt, result);
        }

        return prs;
    }

   /**
    * These four overrides only call the superclass and return its result unchanged.
    */
   @Override
    protected void executeQueryForCollection(Object qc, Object[] params,
                                     int noUserParams) {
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


    // privilege metadata of a credential set, keyed by set name;
    // used for the privilege help text
    public class SetPrivMetadata {
        /**
         * The privilege names come from columns 10 to 12. For user-scope rows the SQL replaces
         * nulls with default names; system-scope rows pass the stored values through.
         */
        String m_setname;
        String m_getPriv;
        String m_updatePriv;
        String m_updatePrivDefault;

        SetPrivMetadata(String setname, String get_priv, String update_priv, String update_priv_default)
        {
            m_setname = setname;
            m_getPriv=get_priv;
            m_updatePriv=update_priv;
            m_updatePrivDefault = update_priv_default;
        }
        public String getSetname()
        {
            return m_setname;
        }
        public String getUpdatePriv()
        {
            return m_updatePriv;
        }
        public String getUpdatePrivDefault()
        {
            return m_updatePrivDefault;
        }
        public String getGetPriv()
        {
            return m_getPriv;
        }
    }

    /**
     * Formats localized help from the metadata recorded by the last fetch that saw this set,
     * passing update default, update and get privilege in that order. Returns "" if the set name
     * was never fetched.
     */
    public String privHelpText(String setname)
    {
        SetPrivMetadata meta = set_privmap.get(setname);
        if(meta != null)
        {
            String[] args = {meta.getUpdatePrivDefault(), meta.getUpdatePriv(), meta.getGetPriv()};
            return EMCredentialUtil.getLocalizedString(
                    "oracle.sysman.core.security.uimodel.CoreSecurityUiModelMsg",
                    "SYSTEM_SCOPE_PRIV_HELP",
                    args,
                    "");

        }
        return "";
    }

    /**
     * Calls SETEMUSERCONTEXT for the repository owner with session type NOOMS. The caller owns the
     * connection; only the call statement is closed here.
     */
    public static void disableVPD(Connection conn) throws SQLException
    {
        String sql="begin SETEMUSERCONTEXT(em_client_in=>MGMT_USER.get_repository_owner,op_in=>MGMT_USER.OP_SET_IDENTIFIER,session_type=>'NOOMS'); end;";
        OracleCallableStatement stmt = null;
        try{
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }

    /**
     * Reverses disableVPD by setting the context back to the EM user from the current security
     * context, with session type OMS. The user name is bound, not spliced into the SQL text.
     */
    public static void enableVPD(Connection conn) throws SQLException
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String curuser = sc.getEMUser();
        String sql="begin SETEMUSERCONTEXT(em_client_in=>?,op_in=>MGMT_USER.OP_SET_IDENTIFIER,session_type=>'OMS'); end;";
        OracleCallableStatement stmt = null;
        try{
            stmt = (OracleCallableStatement) conn.prepareCall(sql);
            stmt.clearParameters();
            stmt.setString(1, curuser);
            stmt.execute();
        }
        finally
        {
            JDBCUtil.close(stmt);
        }
    }
    /**
     * Returns the SQL text and, as a side effect, appends bind values to m_bindParams. The union
     * gives one row per credential set of the target's latest type metadata version, once for the
     * current user (scope 1) and once for '<SYSTEM>' (scope 0). Outer joins keep sets with no
     * default credential, leaving the credential columns null.
     */
    public String makeSql()
    {
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        String curuser = sc.getEMUser();

        StringBuffer sb = new StringBuffer();
        String basesql =
            "SELECT ts.target_type, ts.set_name set_name, tc.cred_guid cred_guid, "+
            "ec.cred_owner cred_owner, ec.cred_name cred_name, ec.user_name user_name, "+
            "ts.set_display_nlsid setname_nlsid, ts.set_display_name display_name, 1 scope, nvl(get_priv,'OPERATOR_TARGET'), nvl(update_priv, 'FULL_TARGET'), nvl(update_priv_default,'FULL_ANY_TARGET') "+
            "FROM em_target_creds tc, em_Nc_creds ec, "+
            // list of all set names available for this credential type
            "(SELECT s.target_type, s.set_name, s.set_display_nlsid, s.set_display_name, s.get_priv, s.update_priv, s.update_priv_default "+
              "FROM mgmt_credential_sets s WHERE "+
                " target_type_meta_ver=(select max_type_meta_ver from mgmt_target_types b where s.target_type=b.target_type) AND set_usage='PREFERRED_CRED' AND SET_CONTEXT_TYPE='TARGET' AND s.target_type = :1 "+
                ") ts "+
            "WHERE "+
                " tc.is_default(+) = 1 AND tc.set_name(+) = ts.set_name AND tc.target_type(+) = ts.target_type AND tc.cred_guid = ec.cred_guid(+) AND tc.user_name (+) = :1 "+

            "union "+
            // system scope defaults
            "SELECT ts.target_type, ts.set_name set_name, tc.cred_guid cred_guid, "+
            "ec.cred_owner cred_owner, ec.cred_name cred_name, ec.user_name user_name, "+
            "ts.set_display_nlsid setname_nlsid, ts.set_display_name display_name, 0 scope, get_priv, update_priv, update_priv_default "+
            "FROM em_target_creds tc, em_Nc_creds ec, "+
            // list of all set names available for this credential type
                " (SELECT s.target_type, s.set_name, s.set_display_nlsid, s.set_display_name, s.get_priv, s.update_priv, s.update_priv_default "+
            "FROM mgmt_credential_sets s WHERE "+
                " target_type_meta_ver=(select max_type_meta_ver from mgmt_target_types b where s.target_type=b.target_type) AND set_usage='PREFERRED_CRED' AND SET_CONTEXT_TYPE='TARGET' AND s.target_type = :1 "+
                ") ts "+
            "WHERE "+
                " tc.is_default(+) = 1 AND tc.set_name(+) = ts.set_name AND tc.target_type(+) = ts.target_type AND tc.cred_guid = ec.cred_guid(+) AND tc.user_name (+) = '<SYSTEM>' ";



        // twiddle with it so we can set a prepared statement WHERE clause
       sb.append("select * from ("+basesql+") ");

            // The order matches the placeholders: the inner target type filter, the user name
            // join, then the second target type filter. The system half uses the literal
            // '<SYSTEM>' and needs no bind.
            String tt1 = this.getTargetType();
            m_bindParams.add(tt1);
            m_bindParams.add(curuser);
            m_bindParams.add(tt1);

            // the scope is filtered in the outer where
            String s_scope  = this.getQueryScope();

            // A null scope is chosen from the view name: the base instance gets "1", so only user
            // defaults return, and any other instance gets "0", so only system defaults return.
            if(null == s_scope)
            {
                if("EmNcTargetPrefCredDefaultPROVO".equals(getName()))
                {
                    // user scope
                    s_scope="1";
                }
                else
                {
                    // system scope
                    s_scope="0";
                }
            }

            // "1=1" lets every later filter begin with "and".
            sb.append("Where  1=1 ");
            // An empty scope string adds no filter, so both user and system rows return. Otherwise
            // the scope value becomes the fourth bind.
            if( s_scope.length()!= 0){
                sb.append("and scope=:1 ");
                m_bindParams.add(s_scope);
            }


             // Placeholders in this text are filled from m_extraBindParams, after the scope bind.
             if(null != m_extrawhere)
            {
                sb.append("and "+m_extrawhere);
            }

        return sb.toString();
    }

    @Override
    public void setWhereClauseParam(int index, Object val)
    {
        // The value is stored at its zero-based index; it stays until replaced or until
        // setWhereClauseParams clears the list.
        while (this.m_extraBindParams.size() <= index)
        {
            // Padding lets values arrive out of order. For example, setWhereClauseParam(2, "x") on
            // an empty list gives [null, null, "x"], and the padded nulls are passed to setString
            // as they stand.
            this.m_extraBindParams.add(null);
        }
        // val must be non-null; its toString text is what gets bound, so a number is bound as its
        // text.
        this.m_extraBindParams.set(index, val.toString());
    }


    @Override
    public void setWhereClause(String s)
    {
        // Replaces any previous extra condition rather than combining with it; takes effect at the
        // next makeSql.
        m_extrawhere = s;
    }

	@Override
    public void setWhereClauseParams(Object[] values) {
		// Clears the extra binds, then stores the values of a non-null array in order.
		this.m_extraBindParams.clear();
		if( values != null){
			for (int i = 0; i < values.length; i++)
			{
				setWhereClauseParam(i, values[i]);
			}
		}
	}




    /**This is the default constructor (do not remove)
     */
    public EmNcTargetPrefCredDefaultPROVOImpl()
    {
    }

    /**
     * Query the scope attribute of the Query object to determine whether the vo is a system scope or
     * user scope query.
     * @return value of the QueryScope variable.
     */
    public String getQueryScope(){
        // Read by makeSql on every build; null means the scope is chosen from the view name.
        return (String) ensureVariableManager().getVariableValue("QueryScope");
    }

    /**
     * Sets the scope attribute of the Query object that determines whether the vo is a system scope or
     * user scope query.
     * @param value
     *            the scope to be used in the query.
     */
    public void setQueryScope(String value){
        ensureVariableManager().setVariableValue("QueryScope", value);
    }

    /**
     * Query the value of the TargetType parameter in the Query object
     * @return value of the TargetType parameter
     */
    public String getTargetType()
    {
        // Read by makeSql for both target type binds.
        return (String) getNamedWhereClauseParam("TargetType");
    }

    /**
     * Sets the value of the TargetType parameter in the Query object
     * @param value
     *            the new target type.
     */
    public void setTargetType(String value)
    {
       setNamedWhereClauseParam("TargetType", value);
    }
}
