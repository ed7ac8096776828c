/*
 * Exposes a POST endpoint that runs a caller-supplied SQL, PL/SQL or update statement on a named
 * target database with the given credentials and returns the rows as JSON. executeSQL maps
 * sql_type to a SQLType and passes everything to getData. getData checks the required inputs,
 * binds typed parameters, runs the statement through DBSQLUtil and formats the rows with
 * dynaBeanToJSONStr. Any failure after validation becomes a 500 response.
 */
package oracle.sysman.db.restfulapi.dbsql;

import java.sql.SQLException;
import java.util.List;

import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emInternalSDK.db.DBSQLUtil;
import oracle.sysman.emInternalSDK.db.SQL;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

@Path("/emws/oracle.sysman.db/{version}/dbsql")
public class DBSQLExecutor extends DbAbstractRestAPI {

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(DBSQLExecutor.class);

    @Override
    public void initializeManager() throws Exception {

    }

    /**
     * Executes the given SQL against the target database.
     *
     * @param sqlParams ex: "STRING:x,INT:y,DATE:z"
     * @param sqlType PLSQL, SQL_UPDATE, anything else is run as SQL
     */
    @POST
    @Path("/executeSQL")
    public Response executeSQL(@PathParam("version") String pVersion,
                               @FormParam("target_name") String targetName,
                               @FormParam("target_type") String targetType,
                               @FormParam("user_name") String userName,
                               @FormParam("password") String password,
                               @FormParam("role") String role,
                               @FormParam("sql") String sql,
                               @FormParam("sql_params") String sqlParams,
                               @FormParam("sql_type") String sqlType) {
        Response response = null;
        
        response = getData(targetType, 
                           targetName, 
                           userName,
                           password, 
                           role,
                           sql, 
                           sqlParams,
                           "PLSQL".equalsIgnoreCase(sqlType) ? SQL.SQLType.PLSQL : "SQL_UPDATE".equalsIgnoreCase(sqlType)? SQL.SQLType.SQL_UPDATE:SQL.SQLType.SQL,
                           "Result");
        return response;
    }


    private Response getData(String targetType, String targetName, String userName, String password, String role, String query, String queryParams, 
                             SQL.SQLType queryType, String title) {
		EMConnection targetCon = null;
        Response response = null;

        // A non-null response means a required input was missing, and it is returned as-is before
        // any context is set or SQL is built.
        response = validateInputs(targetName, targetType, userName,
                password, role);
        
        if(response!=null){
        	return response;
        }
        
		try
		{
			// Paired with removeContext in the finally block, so the context is cleared on success
			// and on every exception.
			setContext();
            SQL sql = new SQL(query, SQL.RunsAgainst.TargetDatabase, queryType);
            
            // Parameters are bound only when the query holds a ?; otherwise sql_params is ignored
            // entirely.
            if(queryParams != null && !"".equals(queryParams) && query.contains("?")){
                // Tokens are bound in order, so they must follow the placeholders left to right;
                // "STRING:abc,INT:5" binds abc then 5. A comma inside a value splits it into two
                // tokens.
                String[] params = queryParams.split(",");

                for(String p : params){
                    if(p.startsWith("STRING")){
                        // The limit of 2 keeps later colons in the value, so "STRING:a:b" binds
                        // a:b; a token without a colon throws ArrayIndexOutOfBoundsException,
                        // which the catch turns into a 500.
                        sql.addParameter(SQL.InputDataType.STRING, p.split(":", 2)[1]);
                    }
                    else if(p.startsWith("INT")){
                        sql.addParameter(SQL.InputDataType.INT, p.split(":", 2)[1]);
                    }
                    else if(p.startsWith("DATE")){
                        sql.addParameter(SQL.InputDataType.DATE, p.split(":", 2)[1]);
                    }
                    else if(p.startsWith("BYTE")){
                        sql.addParameter(SQL.InputDataType.BYTE, p.split(":", 2)[1]);
                    }
                    else if(p.startsWith("BOOLEAN")){
                        sql.addParameter(SQL.InputDataType.BOOLEAN, p.split(":", 2)[1]);
                    }
                    else {
                        // Thrown inside the try, so an unknown type such as "LONG:1" ends as a 500
                        // whose body is this message.
                        throw new IllegalArgumentException("Unsupported parameter type: " + p);
                    }
                }
            }
            
            List<DynaBean> rows = null;
            
            long startTime = System.currentTimeMillis();
            
                s_log.info("Executing SQL via JDBC");
                if(s_log.isDebugEnabled()){
                    s_log.debug("SQL = "+ sql.toString());
                }
                rows = DBSQLUtil.executeSQL(targetName, targetType, sql, userName, password, role);
                
            long endTime = System.currentTimeMillis();
            long dif =  endTime - startTime;

            String exeDetails = "Execution completed over "+ " JDBC "+" in "+dif+" milli seconds.";
                
            s_log.info("Executing SQL via JDBC completed in " + dif + " msec");
                        
            // The body is JSON only when rows came back; an empty or null result gives the plain
            // text "No data" with status OK.
            response= Response.status(Response.Status.OK).entity(dynaBeanToJSONStr(rows, title, exeDetails)).build();


        }
		catch (Exception e) {
            s_log.error("Exception : "+e);
			// The body is only the localized message, not JSON, and the stack trace is not logged.
			response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
            
		}
        finally
		{
			removeContext();
			if (targetCon != null)
			{
				try
				{
					targetCon.close();
				}
				catch (SQLException sqle)
				{
                    s_log.error("Error closing target connection",sqle);
				}
			}
		}
        return response;
    }

    private Response validateInputs(String targetName, String targetType,
            String userName, String password, String role){
        Response response = null;
      
        boolean errorBoolean = false;
        // Every missing field is appended, so a request lacking user_name and role gets "Missing
        // required parameter -  user_name  role " in one 400 response.
        String error = "Missing required parameter - ";
        
        if ((targetName == null) || ("".equals(targetName))) {
            errorBoolean = true;
            error+= " target_name ";
        }
        if ((targetType == null) || ("".equals(targetType))) {
            errorBoolean = true;
            error+= " target_type ";
        }
        if ((userName == null) || ("".equals(userName))) {
            errorBoolean = true;
            error+= " user_name ";
        }
        if ((password == null) || ("".equals(password))) {
            errorBoolean = true;
            error+= " password ";
        }
        if ((role == null) || ("".equals(role))) {
            errorBoolean = true;
            error+= " role ";
        }
        
        if(errorBoolean){
            s_log.error(error);
            response=Response.status(Response.Status.BAD_REQUEST).entity(error).build();
            return response;
        }
        else {
            return null;
        }
    }

    private String dynaBeanToJSONStr(List<DynaBean> rows, String title,
            String exeDetails) {

        StringBuffer sb = new StringBuffer();
        // One JSONObject is reused for every row; each put overwrites the previous row's value
        // under the same name, and appending writes its current text.
        JSONObject json = new JSONObject();

        if (rows == null){
            return "No data";
        }

        int size = rows.size();

        if (size == 0){
            return "No data";
        }

        try {
            // Column names come from the first row only, and each row's values are read by those
            // names.
            DynaProperty[] dp = rows.get(0).getDynaClass()
                    .getDynaProperties();
            int count = 1;

            sb.append("{\"");
            sb.append(title);
            sb.append("\" : [");

            for (DynaBean db : rows) {

                for (int i = 0; i < dp.length; i++) {
                    json.put(dp[i].getName(), db.get(dp[i].getName()));
                }

                sb.append(json);
                // count runs from 1 to size, so a comma follows every element except the last;
                // three rows yield a,b,c.
                if (count < size)
                    sb.append(",");
                count++;
            }

            sb.append("]");

            sb.append("}");

        } catch (JSONException je) {
            // Discards everything built so far and returns only the exception message.
            sb = new StringBuffer(je.getMessage());
        }
        return sb.toString();
    }

}
