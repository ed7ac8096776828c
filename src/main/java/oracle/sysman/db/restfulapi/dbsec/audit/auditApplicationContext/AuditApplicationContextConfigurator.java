package oracle.sysman.db.restfulapi.dbsec.audit.auditApplicationContext;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditApplicationContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.apache.commons.lang.StringUtils;

/**
 * The class {@code AuditApplicationContextConfigurator} response for all business logic for audit application context resource.
 */
public class AuditApplicationContextConfigurator
{
    private EMConnection targetConnection;

    /**
     * Constructor
     * @param targetConnection database connection
     */ 
    public AuditApplicationContextConfigurator(Connection targetConnection) 
    {
        this.targetConnection = (EMConnection)targetConnection;
    }

    /**
     * Delete an existing application context.
     * @param auditContextId   the resource ID
     * @throws SQLException if there is an error updating the database
     */
    public void deleteAppContext(String auditContextId) throws SQLException {
        // The inner query builds one row per namespace and attribute pair, with all audited user
        // names joined by commas in name order, so one attribute can yield several rows, one per
        // namespace.
        String sql = "SELECT namespace, attribute, userlist\n" + 
                     "FROM (\n" +
                     "    SELECT \n" +
                     "        namespace,\n" +
                     "        attribute,\n" +
                     "        LISTAGG(user_name, ',') WITHIN GROUP (ORDER BY user_name) AS userlist\n" +
                     "    FROM AUDIT_UNIFIED_CONTEXTS\n" +
                     "    GROUP BY namespace, attribute\n" +
                     ")\n" +
                     "WHERE attribute = ?";
        PreparedStatement pstmt;
        ResultSet rs;
        // The attribute is quoted once up front and reused for every namespace row; the bind value
        // below stays unquoted because it is compared as data, not spliced into SQL.
        String  attribute = quoteIdentifier(auditContextId.toUpperCase());
        pstmt = this.targetConnection.prepareStatement(sql);
        try {
            pstmt.setString(1, auditContextId.toUpperCase());
            rs = pstmt.executeQuery();
            while (rs.next()) {
                String nameSpace = rs.getString("NAMESPACE");
                String userList = rs.getString("USERLIST");
                // The placeholders are replaced by text rather than bound, because identifiers in an
                // audit statement cannot be bind variables; every spliced name goes through
                // quoteIdentifier first.
                String deleteAppContextSql = "NOAUDIT CONTEXT NAMESPACE NAME_SPACE_CONSTANT ATTRIBUTES ATTRIBUTE_NAME";
                String[] elements;
                deleteAppContextSql =  StringUtils.replaceOnce(deleteAppContextSql, "ATTRIBUTE_NAME", attribute);
                deleteAppContextSql =  StringUtils.replaceOnce(deleteAppContextSql, "NAME_SPACE_CONSTANT", quoteIdentifier(nameSpace));
                // A user list of "all users" means the context is audited for everyone, so the
                // statement gets no BY clause.
                if (!userList.equalsIgnoreCase("all users"))
                {
                    deleteAppContextSql = deleteAppContextSql + " BY";
                    // Each aggregated name is quoted separately, so "A,B" becomes "A","B" in the
                    // statement.
                    elements = userList.split(",") ;
                    for (int i = 0; i < elements.length; i++) {
                       elements[i] = quoteIdentifier(elements[i]); 
                    }
                    userList = String.join(",", elements);
                    deleteAppContextSql = deleteAppContextSql + userList;
                }
                try(PreparedStatement pstmt2 = this.targetConnection.prepareStatement(deleteAppContextSql)){
                    pstmt2.executeUpdate();
                }catch(SQLException e)
                {
                    // A failing statement is reported as an invalid parameter; rows already processed
                    // in earlier iterations stay removed.
                    throw new InvalidParameterException(e.getMessage());
                }
            }
        } finally {
            pstmt.close();
        }
    }

    /**
     * Add users to an existing application context
     * @param payloadMap {@code HashMap} representation of the payload from the message body of the request of method
     * @param uriInfo The UriInfo of the currently executing web request.
     * @return The {@code AuditApplicationContext} object that contains the added user in a {@code Collection}
     * @throws SQLException if there is an error in updating the database
     */
    public AuditApplicationContext addUsers(HashMap<String, Object> payloadMap, UriInfo uriInfo) throws SQLException
    {
        String nameSpace =  quoteIdentifier(payloadMap.get("namespace").toString());
        String attribute =  payloadMap.get("attribute").toString();
        Object userListRequest = payloadMap.get("userList");
        ObjectMapper oMapper = new ObjectMapper();
        List<String> userList = oMapper.convertValue(userListRequest, new TypeReference<List<String>>() {});
        // A missing flag unboxes to null and fails in the test below, so the payload must always
        // carry it.
        Boolean isEnableForAllUsers = (Boolean)payloadMap.get("isEnableForAllUsers");
        String sql = "AUDIT CONTEXT NAMESPACE NAME_SPACE_CONSTANT ATTRIBUTES ATTRIBUTE_NAME BY USERS_CONSTANT";
        PreparedStatement pstmt;
        StringBuffer usersString = new StringBuffer();
        AuditApplicationContext resource;
        // Empty user lists yield an empty clause text after BY.
        if (!isEnableForAllUsers)
        {
            int cont = 0;
            for (String user : userList) 
            {
                usersString.append(quoteIdentifier(user));
                // The comma goes after every entry but the last; with users [a, b] the clause
                // becomes "a","b".
                if(cont != userList.size() -1)
                {
                    usersString.append( ",");
                    cont++;
                }
            }
        }
        else{
            // Only the first "BY" is removed, which leaves " USERS_CONSTANT" in place; it is then
            // replaced with the empty buffer.
            sql = StringUtils.replaceOnce(sql, "BY", "");
        }
        sql = StringUtils.replaceOnce(sql, "ATTRIBUTE_NAME", quoteIdentifier(attribute.toUpperCase()));
        sql = StringUtils.replaceOnce(sql, "NAME_SPACE_CONSTANT", nameSpace);
        sql = StringUtils.replaceOnce(sql, "USERS_CONSTANT", usersString.toString());
        try{
            pstmt = this.targetConnection.prepareStatement(sql);
            try {
                pstmt.execute();
            } finally {
                pstmt.close();
            }
        }catch(SQLException e){
            throw new InvalidParameterException(e.getMessage());    
        }
        // The context is read back by its unquoted attribute so the response reflects what the
        // database now holds.
        resource =fetchApplicationContext(attribute);
        resource.addLinks(uriInfo);
        return resource;
    }

    /**
     * Wraps a name as a quoted SQL identifier; quoted identifiers cannot contain double quotes or null characters.
     * @param name the identifier name
     * @return the quoted identifier
     * @throws SQLException if the name cannot form a quoted identifier
     */
    private static String quoteIdentifier(String name) throws SQLException
    {
        // Quoted identifiers cannot hold a double quote or a null character, so such names are
        // refused instead of being wrapped.
        if (name.indexOf('"') >= 0 || name.indexOf('\0') >= 0)
        {
            throw new InvalidParameterException("Invalid identifier: " + name);
        }
        return "\"" + name + "\"";
    }

    /**
     * Fetch the resource AuditApplicationContext by application context ID stored in the database view "AUDIT_UNIFIED_CONTEXTS".
     * @param auditContextId the application context name of the resource 
     * @return the application context resource as an {@code AuditApplicationContext}, or null if none was found
     * @throws SQLException if there is an error fetching the resource from the database
     */ 
    public AuditApplicationContext fetchApplicationContext(String auditContextId) throws SQLException
    {
        
        String sql = "SELECT namespace, attribute, userlist\n" + 
        "FROM (\n" +
        "    SELECT \n" +
        "        namespace,\n" +
        "        attribute,\n" +
        "        LISTAGG(user_name, ',') WITHIN GROUP (ORDER BY user_name) AS userlist\n" +
        "    FROM AUDIT_UNIFIED_CONTEXTS\n" +
        "    GROUP BY namespace, attribute\n" +
        ")\n" +
        "WHERE attribute = ?";
        PreparedStatement pstmt;
        ResultSet rs;
        AuditApplicationContext resource = null;
        
        pstmt = this.targetConnection.prepareStatement(sql);
        try {
            pstmt.setString(1, auditContextId.toUpperCase());
            rs = pstmt.executeQuery();
            // When an attribute exists in several namespaces only the last row read is returned.
            while (rs.next()) {
                resource = AuditApplicationContext.fromResultSet(rs);
            }
        } finally {
            pstmt.close();
        }
        return resource;
    }
}
