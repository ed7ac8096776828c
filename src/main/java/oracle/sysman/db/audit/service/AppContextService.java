package oracle.sysman.db.audit.service;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.audit.DbUtil;
import oracle.sysman.db.audit.Sql;
import oracle.sysman.db.audit.bean.AppContext;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Category;

public class AppContextService extends BaseService {

	private static final Category s_log = Category.getInstance("db.auditSettings");
	
	private Sql appContextListSql = null;

	private Sql availableNamespacesSql = null;
	
	private Sql appContextUserRemovalSql = null;
	
    private String removeContextSqlString = "NOAUDIT CONTEXT NAMESPACE %s ATTRIBUTES %s ";
    
    private String addContextSqlString = "AUDIT CONTEXT NAMESPACE %s  ATTRIBUTES %s %s";
    
    private Sql addContextSql = null;

	/**
	 * Builds the SQL used by this service.
	 */
	public AppContextService() {
	    // Returns one row per namespace and attribute pair, with the audited users joined into a
	    // single comma-separated userlist ordered by name.
	    String appContextLisString = "select namespace, attribute, LISTAGG(user_name, ',') WITHIN GROUP " +
	                    "(ORDER BY user_name) as userlist from AUDIT_UNIFIED_CONTEXTS group by namespace, attribute";

		appContextListSql = new Sql(appContextLisString, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		
        String availableNamespacesString = "select NAMESPACE as namespace from dba_context";

		availableNamespacesSql  = new Sql(availableNamespacesString, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
	}

	/**
	 * Creates an instance bound to the given target.
	 * 
	 * @param targetName The name of the database target
	 * @param targetType The type of the database target (e.g. 'oracle_database' or 'rac_database')
	 * @return An instance of AppContextService. This will never be null. 
	 */
	public static AppContextService getInstance(String targetName, String targetType) {
		AppContextService acs = new AppContextService();
		acs.setTargetName(targetName);
		acs.setTargetType(targetType);
		return acs;
	}
	
	/**
	 * Fetches list of app contexts from the database.
	 * 
	 * @return A list of AppContext. This list will never be null; will be empty list if no app contexts are found.
	 */
	public List<AppContext> getAppContexts() throws SQLException {
		StopWatch timer = new StopWatch();
		timer.start();

		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(), getTargetType(), appContextListSql);

		// A null or empty result yields a new empty list, and in that case the timing is not
		// logged.
		if (null != dynaBeans && !dynaBeans.isEmpty()) {
			List<AppContext> appContexts = new ArrayList<AppContext>(dynaBeans.size());
			for (DynaBean dynaBean : dynaBeans) {
				appContexts.add(AppContext.toValue(dynaBean));
			}
			
			timer.stop();
			s_log.debug("AppContextService.getAppContexts(): Method execution time - " + timer);
			return appContexts;
		} else {
			return new ArrayList<AppContext>(0);
		}
	}
   
    /**
     * Fetches list of available namespaces from the database.
     * @return availableNSs An ArrayList of names of available namespaces from dba_context view
     */
    public List<String> getAvailableNamespaces() throws SQLException {
        StopWatch timer = new StopWatch();
        timer.start();
        
        List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(), getTargetType(),availableNamespacesSql);
        
        if ( null != dynaBeans && !dynaBeans.isEmpty()) {
            List<String> availableNSs = new ArrayList<String>(dynaBeans.size());
            for (DynaBean dynaBean : dynaBeans) {
                // String.valueOf turns a null column into the text "null" rather than a null
                // element.
                availableNSs.add(String.valueOf(dynaBean.get("namespace")));
            }
            timer.stop();
            s_log.debug("AppContextService.getAppContexts(): Method execution time - " + timer);
            return availableNSs;
        } else {
            return new ArrayList<String>(0);
        }
        
    }

    
    /** 
     * Removes context auditing for the given users, or for all users.
     * @param contextName AUDIT_UNIFIED_CONTEXTS.NAMESPACE
     * @param attributeName  AUDIT_UNIFIED_CONTEXTS.ATTRIBUTE
     * @param usersCommaSeparatedList List of comma separated string, or "ALL USERS"
     */
	public void removeUsers(String contextName, String attributeName, String usersCommaSeparatedList)
            throws SQLException {
        
        List<String> names = new ArrayList<String>();
        // Namespace and attribute are split on commas as well, so a value containing a comma
        // yields several checked names.
        String namespaceExpression = nameListExpression(contextName, names);
        String attributesExpression = nameListExpression(attributeName, names);
        String statement;
        // Only the exact text "ALL USERS" (any case, no comma) drops the BY clause; any other
        // value, including a list that contains ALL USERS, is treated as user names.
        if (usersCommaSeparatedList.contains(",") || 
            !usersCommaSeparatedList.equalsIgnoreCase("ALL USERS")){
           statement = String.format(removeContextSqlString + " BY %s", namespaceExpression, attributesExpression,
                   nameListExpression(usersCommaSeparatedList, names));
        } else {
            statement = String.format(removeContextSqlString, namespaceExpression, attributesExpression);
        }
        
        // The statement is wrapped in an anonymous PL/SQL block so the concatenation fragments are
        // evaluated on the server before EXECUTE IMMEDIATE runs the result.
        appContextUserRemovalSql = new Sql("BEGIN EXECUTE IMMEDIATE '" + statement + "'; END;",
                Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
        // Binds follow the order names was filled: namespace, then attributes, then users.
        for (String name : names) {
            appContextUserRemovalSql.addParameter(Sql.InputDataType.STRING, name);
        }
        DbUtil.executeSql(getTargetName(), getTargetType(), appContextUserRemovalSql);
    }

    /**
     * Appends to the shared names list, so calls must be made in the same order their expressions
     * appear in the statement, or the binds will not line up with the placeholders.
     */
    private static String nameListExpression(String commaSeparatedList, List<String> names) {
        // The fragment closes the quoted literal opened by EXECUTE IMMEDIATE and opens a
        // concatenation, so each name reaches the dynamic statement only as a bind value checked
        // by DBMS_ASSERT.SIMPLE_SQL_NAME. For "A, B" the result is ' ||
        // DBMS_ASSERT.SIMPLE_SQL_NAME(?) || ', ' || DBMS_ASSERT.SIMPLE_SQL_NAME(?) || ' and names
        // gains "A" and "B" in that order.
        StringBuilder expression = new StringBuilder("' || ");
        // Each comma-separated item becomes one placeholder and is trimmed before binding. An
        // empty string still yields one placeholder bound to "".
        String[] items = commaSeparatedList.split(",");
        for (int i = 0; i < items.length; i++) {
            if (i > 0) {
                expression.append(" || ', ' || ");
            }
            expression.append("DBMS_ASSERT.SIMPLE_SQL_NAME(?)");
            names.add(items[i].trim());
        }
        return expression.append(" || '").toString();
    }
	
	/**
     * Add new context user
     * @param namespace AUDIT_UNIFIED_CONTEXTS.NAMESPACE
     * @param attributeCommaSeparatedList AUDIT_UNIFIED_CONTEXTS.ATTRIBUTE
     * @param usersCommaSeparatedList List of comma separated string
     * @param enableForAllUser boolean indicating to always add for all user
     */
    public void addUsers(String namespace, String attributeCommaSeparatedList, String usersCommaSeparatedList,
            boolean enableForAllUser) throws SQLException {

        List<String> names = new ArrayList<String>();
        String namespaceExpression = nameListExpression(namespace, names);
        String attributesExpression = nameListExpression(attributeCommaSeparatedList, names);
        String usersString = "";
        // When enableForAllUser is true, usersCommaSeparatedList is never read and adds no binds.
        if (!enableForAllUser) {
            usersString = " BY " + nameListExpression(usersCommaSeparatedList, names);
        }
        String statement = String.format(addContextSqlString, namespaceExpression,
                attributesExpression, usersString);

        addContextSql = new Sql("BEGIN EXECUTE IMMEDIATE '" + statement + "'; END;",
                Sql.RunsAgainst.TargetDatabase, Sql.SqlType.PLSQL);
        for (String name : names) {
            addContextSql.addParameter(Sql.InputDataType.STRING, name);
        }

        DbUtil.executeSql(getTargetName(), getTargetType(), addContextSql);

    }
    
	/**
	 * Retrieve a Schema list from database names matching the search string
	 * @param searchString LIKE pattern for the schema name, matched case-insensitively
	 * @param selectOracleBase whether schemas with default passwords are included
	 * @return the matching schema names
	 * @throws SQLException
	 */
	public List<String> getSchemaList(String searchString, boolean selectOracleBase) throws SQLException {

		List<String> list = new ArrayList<String>();

		// To make case-insensitive, we will use lower function in the sql and use the searchString also in lower
		searchString = searchString.toLowerCase();

		String temp_OBJ_SCHEMAS = null;

		// Without selectOracleBase, accounts listed in dba_users_with_defpwd are left out.
		if (!selectOracleBase) {
			// Exclude schemas that still have default passwords.
			temp_OBJ_SCHEMAS = "select username as schema from dba_users where username not in " + " (select username from dba_users_with_defpwd) and "
					+ " lower(username) like ? order by username ASC";
		} else {
			temp_OBJ_SCHEMAS = "select username as schema from dba_users where lower(username) like ? order by username ASC";
		}

		Sql searchOwnersSql = new Sql(temp_OBJ_SCHEMAS, Sql.RunsAgainst.TargetDatabase, Sql.SqlType.SQL);
		searchOwnersSql.addParameter(Sql.InputDataType.STRING, searchString);

		List<DynaBean> dynaBeans = DbUtil.executeSql(getTargetName(), getTargetType(), searchOwnersSql);

		// Returns an empty list, never null, when nothing matches.
		if (null != dynaBeans && !dynaBeans.isEmpty()) {
			int i = 0;
			for (DynaBean item : dynaBeans) {
				String privilege = String.valueOf(item.get("schema"));
				list.add(privilege);
			}
		}

		return list;
	}

}
