/*
 * Fetches database object owner names for a list of values, deferred until the list is first
 * shown. A fixed query sorted by user name is run on the connection given at construction. Each
 * row becomes an ObjectOwnerModel holding only the user name.
 */
package oracle.sysman.db.dv.ui.pagemodel.common;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.adf.view.rich.model.ColumnDescriptor;
import oracle.sysman.db.dv.model.common.ObjectOwnerModel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * ObjectOwnerLovModel : Deffered fetching of data for ObjectOwner lov list model
 *
 */
public class ObjectOwnerLovModel extends DVDefferedFetchLovModel
{
    /**
     * Result rows are read by the USERNAME column name in getAllSysObjectOwners.
     */
    public static final String           OBJECT_OWNER_SQL = "SELECT USERNAME FROM DVSYS.DV$SYS_OBJECT_OWNER ORDER BY USERNAME ASC";
    private static final Log4jLogger s_log = Log4jLogger.getInstance(ObjectOwnerLovModel.class);
    /**
     * Held from construction; the fetch uses this connection, not one looked up later.
     */
    private EMConnection             emConnection;

    public ObjectOwnerLovModel(List<ColumnDescriptor> list, EMConnection emConnection)
    {
        super(list);
        this.emConnection = emConnection;
    }

    @Override
    public CollectionModel getDataForCollectionModel()
    {
        SortableModel sortTableModel = null;
        try
        {
            //Deferred setup for collectionModel
            sortTableModel = new SortableModel(getAllSysObjectOwners(emConnection));
        }
        catch (Exception e)
        {
            // Logged as an error, after which null is returned as the collection.
            s_log.error("Excepion in ObjectOwnerLovModel.getDataForCollectionModel" + e);
        }
        return sortTableModel;
    }

    /**
     * Returns list of objects for object owners.
     * @param conn
     * @return list of objects for object owners.
     * @throws Exception
     */
    public List<ObjectOwnerModel> getAllSysObjectOwners(EMConnection conn) throws Exception
    {
        List<ObjectOwnerModel> objOwnerList = new ArrayList<ObjectOwnerModel>();
        Statement statement = null;
        ResultSet rs = null;
        try
        {
            statement = conn.createStatement();
            // The query text is fixed, unlike the grantee model, which can replace its own.
            rs = statement.executeQuery(OBJECT_OWNER_SQL);
            while (rs.next())
            {
                ObjectOwnerModel objOwnerModel = new ObjectOwnerModel();
                objOwnerModel.setUsername(rs.getString("USERNAME"));
                objOwnerList.add(objOwnerModel);
            }
        }
        catch (Exception e)
        {
            s_log.debug("Exception in getAllSysObjectOwners :" + e);
            // Logged at debug and rethrown, so getDataForCollectionModel sees the failure and logs
            // it again as an error.
            throw e;
        }
        finally
        {
            // Closes statement and result set whether the query succeeded or threw.
            JDBCUtil.close(statement, rs);
        }
        return objOwnerList;
    }
}
