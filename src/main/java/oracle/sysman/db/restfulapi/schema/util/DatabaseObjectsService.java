/*
 * Base for services that read one database object, or a sorted, filtered and paged list of them,
 * from a target database. A concrete subclass supplies the SQL, result columns, allowed sort keys
 * and searchable column count, and turns each row's column map into a DatabaseObjectSummary. The
 * protected constructor copies every Builder value, and build() is left to subclasses. Both read
 * methods connect through DatabaseObjectsConnectionUtil with the target GUID and authorization
 * header. They bind placeholders in the order schema, parent object, then name or search pattern,
 * and stamp each summary with the database context root.
 */
package oracle.sysman.db.restfulapi.schema.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectCollection;
import oracle.sysman.db.restfulapi.schema.dbobjects.DatabaseObjectSummary;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectBadRequestException;
import oracle.sysman.db.restfulapi.schema.exceptions.DatabaseObjectForbiddenException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

/**
 * DatabaseObjectsService is an abstract class which defines Builder interface
 * and provide methods to read oracle database objects by
 * tapping in to the target database.
 * 
 */
public abstract class DatabaseObjectsService {
    
    private final static Category m_log = Category.getInstance(DatabaseObjectsService.class);
    
    protected String dbContextRoot;
    
    /**
     * The request path is used verbatim as the self link and as the base of the prev and next
     * links.
     */
    protected String absolutePath;
    
    protected String targetGuid;
    
    protected String orclEmDbAuthorization;
    
    protected String schema;
    
    protected String parentObjectName;
    
    protected String objectName;
    
    protected String search;
    
    protected String sort;
    
    /**
     * Opaque page token from encodeOffsetIntoParam, decoded into a row offset.
     */
    protected String page;
    
    /**
     * Rows per page: getObjects treats 0 as 10 and -1 as all rows.
     */
    protected int limit;
    
    protected boolean preview;
    
    /**
     * SQL template; getObjects stores back the text formatted with the sort column and order.
     */
    protected String sql;
    
    /**
     * Column labels read from each row; they become the keys of the map passed to getObject(Map).
     */
    protected List<String> columns;
    
    /**
     * Whether the query's first placeholder takes schema.
     */
    protected boolean isSchemaInQuery;
    
    /**
     * Whether the next placeholder takes parentObjectName, placed after schema when both are set.
     */
    protected boolean isParentObjectInQuery;

    /**
     * Leaves every field at its Java default.
     */
    public DatabaseObjectsService() {
    }
    
    
    /**
     * Construct a DatabaseObjectsService object.
     * 
     * @param builder Builder
     */
    protected DatabaseObjectsService (Builder builder)
    {
        // For example, contextRoot "/em/api/" and GUID "ABC" give "/em/api/databases/ABC"; no '/'
        // is added, so contextRoot needs its own trailing one.
        this.dbContextRoot = builder.contextRoot + "databases/" + builder.targetGuid;
        this.absolutePath = builder.absolutePath;
        this.targetGuid = builder.targetGuid;
        this.orclEmDbAuthorization = builder.orclEmDbAuthorization;
        this.schema = builder.schema;
        this.parentObjectName = builder.parentObjectName;
        this.objectName = builder.objectName;
        this.search = builder.search;
        this.sort = builder.sort;
        this.page = builder.page;
        this.limit = builder.limit;
        this.preview = builder.preview;
        this.sql = builder.sql;
        this.columns = builder.columns;
        this.isSchemaInQuery = builder.isSchemaInQuery;
        this.isParentObjectInQuery = builder.isParentObjectInQuery;
    }
    
    /**
     * Builder for DatabaseObjectsService instances.
     * 
     */
    public static abstract class Builder 
    {
        /**
         * Copied as-is by the protected constructor; limit starts at 0 and both flags at false
         * unless set.
         */
        private String contextRoot;
        private String absolutePath;
        private String targetGuid;
        private String orclEmDbAuthorization;
        private String schema;
        private String parentObjectName;
        private String objectName;
        private String search;
        private String sort;
        private String page;
        private int limit;
        private boolean preview;
        private String sql;
        private List<String> columns;
        private boolean isSchemaInQuery = false;
        private boolean isParentObjectInQuery = false;
 
        public Builder contextRoot (String contextRoot)
        {
            this.contextRoot = contextRoot;
            return this;
        }
        
        public Builder absolutePath (String absolutePath)
        {
            this.absolutePath = absolutePath;
            return this;
        }
        
        public Builder targetGuid (String targetGuid)
        {
            this.targetGuid = targetGuid;
            return this;
        }
        
        public Builder orclEmDbAuthorization (String orclEmDbAuthorization)
        {
            this.orclEmDbAuthorization = orclEmDbAuthorization;
            return this;
        }
        
        public Builder schema (String schema)
        {
            this.schema = schema;
            return this;
        }
        
        public Builder parentObjectName (String parentObjectName)
        {
            this.parentObjectName = parentObjectName;
            return this;
        }
        
        public Builder objectName (String objectName)
        {
            this.objectName = objectName;
            return this;
        }
        
        public Builder search (String search)
        {
            this.search = search;
            return this;
        }
        
        public Builder sort (String sort)
        {
            this.sort = sort;
            return this;
        }
        
        public Builder page (String page)
        {
            this.page = page;
            return this;
        }
        
        public Builder limit (int limit)
        {
            this.limit = limit;
            return this;
        }
        
        public Builder sql (String sql)
        {
            this.sql = sql;
            return this;
        }
        
        public Builder columns (List<String> columns)
        {
            this.columns = columns;
            return this;
        }
        
        public Builder isSchemaInQuery (boolean isSchemaInQuery)
        {
            this.isSchemaInQuery = isSchemaInQuery;
            return this;
        }
        
        public Builder isParentObjectInQuery (boolean isParentObjectInQuery)
        {
            this.isParentObjectInQuery = isParentObjectInQuery;
            return this;
        }
        
        public Builder preview (boolean preview)
        {
            this.preview = preview;
            return this;
        }
        
        /**
         * Implemented by each concrete service to return its own instance.
         */
        public abstract DatabaseObjectsService build();
    }
    
    /**
     * Retrieve DatabaseObjectSummary object based on the object name specified.
     * 
     * @return  DatabaseObjectSummary an object summary, or null if not found
     * @throws Exception on query errors or when the user is not authenticated
     * 
     */
    public DatabaseObjectSummary getObject () throws Exception 
    {
        Map<String, String> results = new HashMap<String, String>();
        // getConnection returns null when a credential method rejects its argument, for example an
        // empty preferred-set name; that case ends in the forbidden exception below.
        Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
        if (conn != null) {
            PreparedStatement stmt = null;
            ResultSet rs = null;
            try {
                // The statement must have exactly the placeholders enabled by the two flags plus
                // one for objectName, in that order.
                stmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE,
                        ResultSet.CONCUR_READ_ONLY);
                int paramIndex = 1;
                if (isSchemaInQuery) {
                    stmt.setString(paramIndex, schema);
                    paramIndex++;
                }
                if (isParentObjectInQuery) {
                    stmt.setString(paramIndex, parentObjectName);
                    paramIndex++;
                }
                stmt.setString(paramIndex, objectName);
                rs = stmt.executeQuery();
                // Only the first row is read. With no row, or with an empty column list, results
                // stays empty and null is returned.
                if (rs.next()) {
                    for (String column : columns) 
                    {
                        results.put(column, rs.getString(column));
                    }
                }
                if (results.isEmpty())
                    return null;
            } catch (Exception e) {
                m_log.error(e.getMessage(), e);
                throw e;
            }
            finally {
                JDBCUtil.close(stmt, rs);
            }
            
            // The summary is built after the finally block has closed the statement, using only
            // the copied values.
            DatabaseObjectSummary object = getObject(results);
            object.setContextRoot(dbContextRoot);
            return object;
        }
        else
        {
            throw new DatabaseObjectForbiddenException("User not authenticated");
            }
    }
    
    /**
     * Maps one row's column values to a summary.
     */
    public abstract DatabaseObjectSummary getObject (Map results);
    
    /**
     * Sort keys accepted from the request, mapped to the column names placed in ORDER BY; an
     * unknown key is a bad request.
     */
    public abstract Map<String,String> getColumnsMap();
    
    /**
     * Number of LIKE placeholders, all of which receive the search pattern.
     */
    public abstract int getNoOfSearchableColumn();

    /**
     * 
     * @return DatabaseObjectCollection a collection of database objects
     * @throws Exception on query errors or when the user is not authenticated
     * @throws DatabaseObjectBadRequestException exception for bad request errors
     * 
     */
    public DatabaseObjectCollection getObjects() throws Exception 
    {    
        String sortColumn = "";
        String sortOrder = "";
        // The default sort is the key "name" ascending, so getColumnsMap() has to contain "name".
        if (sort == null || sort.isEmpty())
            sort = "name:ASC";
        
        // For example, "name:DESC" gives the mapped column and DESC, while "name" alone leaves the
        // order empty, which ORDER BY reads as ascending. The order part must equal a constant
        // name of DatabaseObjectCollection.Order.
        String[] orderByClause = sort.split(":");
        if (orderByClause.length > 0) {
            sortColumn = getColumnsMap().get(orderByClause[0]);
            if (sortColumn == null)
                throw new DatabaseObjectBadRequestException("Invalid sort parameter: " + orderByClause[0]);
        }
        if (orderByClause.length > 1) {
            try {
                DatabaseObjectCollection.Order o = DatabaseObjectCollection.Order.valueOf(orderByClause[1]);
                sortOrder = o.toString();
            } catch(IllegalArgumentException e) {
                throw new DatabaseObjectBadRequestException("Invalid sort parameter: " + orderByClause[1]);
            }
        }

        // Fills the two %s of ORDER BY before preparing, and the result is stored back in sql.
        sql = String.format(sql, sortColumn, sortOrder);
        // A missing or malformed page token gives offset 0.
        int offset = DatabaseObjectsParamUtil.decodeParamToOffset(page);
        DatabaseObjectCollection objects = new DatabaseObjectCollection();
        
        Connection conn = DatabaseObjectsConnectionUtil.getConnection(targetGuid, orclEmDbAuthorization);
        if(conn != null) {
        
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // A scrollable cursor is needed for absolute() and last() below.
            stmt = conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_SENSITIVE,
                    ResultSet.CONCUR_READ_ONLY);
            int paramIndex = 1;
            if (isSchemaInQuery)
                stmt.setString(paramIndex++, schema);
            if (isParentObjectInQuery)
                stmt.setString(paramIndex++, parentObjectName);
            // Without a search term, '%' matches any non-null value.
            String searchStr = "%";
            if (search != null && ! search.isEmpty())
                searchStr = "%" + search + "%";
            for (int i=0; i < getNoOfSearchableColumn(); i++)
                stmt.setString(paramIndex++, searchStr);
            
            rs = stmt.executeQuery();
            // Places the cursor on row offset, so the first next() reads row offset+1, and offset
            // 0 stays before the first row. With offset 20 and limit 10, rows 21 to 30 are read.
            rs.absolute(offset);
            int i = 0;
            if (limit == 0)
                limit = 10;
            // The loop condition calls next() before checking i, so once i reaches limit the
            // cursor has moved one row further; last() below repositions it anyway.
            if (limit != -1) {
                while (rs.next() && i < limit)
                {
                    i++;
                        Map<String, String> results = new HashMap<String, String>();
                        for (String column : columns) {
                            results.put(column, rs.getString(column));
                        }
                        DatabaseObjectSummary databaseObject = getObject(results);
                        databaseObject.setContextRoot(dbContextRoot);
                        objects.getItems().add(databaseObject);
                }
            }
            else {
                while (rs.next())
                {
                    i++;
                        Map<String, String> results = new HashMap<String, String>();
                        for (String column : columns) {
                            results.put(column, rs.getString(column));
                        }
                        DatabaseObjectSummary databaseObject = getObject(results);
                        databaseObject.setContextRoot(dbContextRoot);
                        objects.getItems().add(databaseObject);
                }
            }
            // count is the number of rows on this page. total is the last row's number, which
            // equals the full match count; getRow() gives 0 when the result is empty.
            objects.setCount(i);
            rs.last();
            objects.setTotal(rs.getRow());
        } catch (Exception e) {
            m_log.error(e.getMessage(), e);
            throw e;
        }
        finally {
            JDBCUtil.close(stmt, rs);        
        } 
        
        // With limit -1 no prev or next link is built. For example,
        // with offset 20 and limit 10 the prev link points at offset 10 and the next link at 30 if
        // the total exceeds 30.
        if (limit != -1 && offset-limit >= 0) {
            int prevOffset = offset-limit;
            objects.setPrevPage(DatabaseObjectsParamUtil.encodeOffsetIntoParam(prevOffset));
            String url = absolutePath + "?page=" + objects.getPrevPage() + "&limit=" + limit;
            Map<String, String> self_prev = new HashMap<String, String> ();
            self_prev.put("href", url);
            objects.getLinks().put("prev", self_prev);
        }
        if (limit != -1 && limit+offset < objects.getTotal()) {
            int nextOffset = limit+offset;
            objects.setNextPage(DatabaseObjectsParamUtil.encodeOffsetIntoParam(nextOffset));
            String url = absolutePath + "?page=" + objects.getNextPage() + "&limit=" + limit;
            Map<String, String> self_next = new HashMap<String, String> ();
            self_next.put("href", url);
            objects.getLinks().put("next", self_next);
        }
        // The self link is always the request path, with no page or limit added.
        Map<String, String> self_self = new HashMap<String, String> ();
        self_self.put("href", absolutePath);
        objects.getLinks().put("self", self_self);        
        return objects;
        }
        else
        {
            // Same outcome as getObject when no connection is returned.
            m_log.error("Null connection");
            throw new DatabaseObjectForbiddenException("User not authenticated");
        }    
    }

}
