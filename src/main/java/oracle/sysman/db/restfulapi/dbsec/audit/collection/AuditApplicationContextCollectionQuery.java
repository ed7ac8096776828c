package oracle.sysman.db.restfulapi.dbsec.audit.collection;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;

import oracle.sysman.db.restfulapi.common.CollectionQuery;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditApplicationContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The class {@code AuditApplicationContextCollectionQuery} is used to return database response of as a page of {@code AuditApplicationContext} objects.
 */
public class AuditApplicationContextCollectionQuery extends CollectionQuery<AuditApplicationContext>
{
    private EMConnection targetConnection;

    /**
     * Constructor for executing the SQL to query application context
     * @param servletContext the ServletContext to get Audit resource query information
     * @param pageList the list of 'page' parameters to when paginating the collection
     * @param limitList the list of 'limit' parameters to when paginating the collection
     * @param sortList the list of 'sort' parameters to sort the collection
     * @param queryParameters {@code Map} containing all query parameters from the URL
     * @param targetConnection the EMConnection instance to query against the target database
     */
    public AuditApplicationContextCollectionQuery(ServletContext servletContext,
                                        List<String> pageList,
                                        List<String> limitList,
                                        List<String> sortList,
                                        MultivaluedMap<String, String> queryParameters,
                                        Connection targetConnection)
    {
        super(servletContext);
        this.targetConnection = (EMConnection)targetConnection;
        init(pageList, limitList, sortList, queryParameters);
    }

    //=========================================
    // Collection query specific implementation
    //=========================================
    @Override
    protected String getQuery()
    {
        // Rows are aggregated per namespace and attribute, giving one collection entry per pair
        // with its users joined by commas.
        return "select namespace, attribute, LISTAGG(user_name, ',') WITHIN GROUP (ORDER BY user_name) as userlist from AUDIT_UNIFIED_CONTEXTS group by namespace, attribute";
    }

    /**
     * Gets the default {@code List} of {@code SortElem}'s that are used for sorting {@code AuditApplicationContext} instances in the collection.
     */
    @Override
    protected List<SortElem> getDefaultSort()
    {
        List<SortElem> sortList = new ArrayList<SortElem>();
        // Namespace ordering is applied when no sort is requested.
        sortList.add(new SortElem("namespace", SortElem.Order.ASC));
    
        return sortList;
    }

    @Override
    protected AuditApplicationContext convertResultSetRow(ResultSet resultSet) throws SQLException
    {
        // Rows are built in processResultSet instead, so this per-row hook is not used.
        return null;
    }

    /**
     * Gets property name to SQL column metadata {@code Map}.
     */
    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
    {
        // Sortable and filterable properties are taken from the fields of AuditApplicationContext.
        return createJsonPropertyToSqlColumnMetadataMap(AuditApplicationContext.class);
    }

    /**
     * Processes query result set.
     * @param uriInfo the {@code UriInfo} 
     * @param rs the {@code ResultSet} 
     * @return a {@code List} of {@code AuditApplicationContext}.
     */
    @Override
    protected List<AuditApplicationContext> processResultSet(UriInfo uriInfo, ResultSet rs) throws SQLException{
        List<AuditApplicationContext> result = new ArrayList<>();
        // Every row becomes a resource with its own links; an empty result gives an empty list.
        while(rs.next()){
            AuditApplicationContext resource = AuditApplicationContext.fromResultSet(rs);
            resource.addLinks(uriInfo);
            result.add(resource);
        }
        return result;
    }

}
