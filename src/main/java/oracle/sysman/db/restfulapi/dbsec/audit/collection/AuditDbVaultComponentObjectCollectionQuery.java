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
import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.bean.SortElem;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.audit.resource.AuditDbVaultComponentObject;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * The class {@code AuditDbVaultComponentObjectCollectionQuery} is used to return database response of as a page of {@code AuditDbVaultComponentObject} objects.
 */
public class AuditDbVaultComponentObjectCollectionQuery extends CollectionQuery<AuditDbVaultComponentObject>
{
    private EMConnection targetConnection;
    private String name;

    /**
     * Constructor for executing the SQL to query component requests
     * @param servletContext the ServletContext to get Audit resource query information
     * @param pageList the list of 'page' parameters to when paginating the collection
     * @param limitList the list of 'limit' parameters to when paginating the collection
     * @param sortList the list of 'sort' parameters to sort the collection
     * @param queryParameters {@code Map} containing all query parameters from the URL
     * @param targetConnection the EMConnection instance to query against the target database
     * @param component the DB vault component name (factor, realm or rule set)
     */
    public AuditDbVaultComponentObjectCollectionQuery(ServletContext servletContext,
                                        List<String> pageList,
                                        List<String> limitList,
                                        List<String> sortList,
                                        MultivaluedMap<String, String> queryParameters,
                                        Connection targetConnection, String component) throws NotAuthorizedOrNotFoundException
    {
        super(servletContext);
        this.targetConnection = (EMConnection)targetConnection;
        // The component name picks the view to query and is carried into each resulting resource.
        this.name = component;
        init(pageList, limitList, sortList, queryParameters);
    }

    @Override
    protected String getQuery()
    {
        String sql = null;

        // The name is matched without regard to case against factor, realm and rule set.
        if (this.name.equalsIgnoreCase("factor"))
        {
            sql = "SELECT NAME FROM DVSYS.DV$FACTOR";
        }
        else if (this.name.equalsIgnoreCase("realm"))
        {
            sql = "SELECT NAME FROM DVSYS.DV$REALM";
        }
        else if (this.name.equalsIgnoreCase("rule set"))
        {
            sql = "SELECT NAME FROM DVSYS.DV$RULE_SET";
        }
        else
        {
            // Any other component name is reported as not found rather than running a query.
            throw new NotAuthorizedOrNotFoundException(CommonUtils.getStringFromCommonResourceBundle("Component name does not exist"));
        }

        return sql;
    }

    /**
     * Gets the default {@code List} of {@code SortElem}'s that are used for sorting {@code AuditDbVaultComponent}'s instances in the collection.
     */
    @Override
    protected List<SortElem> getDefaultSort()
    {
        List<SortElem> sortList = new ArrayList<SortElem>();
        // Objects are listed by name when no sort is requested.
        sortList.add(new SortElem("NAME", SortElem.Order.ASC));
    
        return sortList;
    }

    @Override
    protected AuditDbVaultComponentObject convertResultSetRow(ResultSet resultSet) throws SQLException
    {
        // Rows are gathered in processResultSet instead, so this per-row hook is not used.
        return null;
    }

    /**
     * Gets property name to SQL column metadata {@code Map}.
     */
    @Override
    protected Map<String, SqlColumnMetadata> getJsonPropertyToSqlColumnMetadataMap()
    {
        return createJsonPropertyToSqlColumnMetadataMap(AuditDbVaultComponentObject.class);
    }

    /**
     * Processes query result set.
     * @param uriInfo the {@code UriInfo} 
     * @param rs the {@code ResultSet} 
     * @return a {@code List} of {@code AuditDbVaultComponentObject}.
     */
    @Override
    protected List<AuditDbVaultComponentObject> processResultSet(UriInfo uriInfo, ResultSet rs) throws SQLException
    {
        List<AuditDbVaultComponentObject> resourceList = new ArrayList<AuditDbVaultComponentObject>();
        List<String> objectList = new ArrayList<String>();

        // All names go into one list that forms a single resource for the component.
        while (rs.next())
        {
            objectList.add(rs.getString("NAME"));

            // all object names are gathered into a single resource once the last row is reached
            if (rs.isLast()) {
                // When no rows come back the last-row test never passes, so the list returned is
                // empty instead of holding a resource with no objects.
                AuditDbVaultComponentObject resource = new AuditDbVaultComponentObject(this.name, objectList);
                resource.unsetLinks();
                resourceList.add(resource);
            }
        }

        return resourceList;
    }
}
