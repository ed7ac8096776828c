package oracle.sysman.db.datacomparison.model.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import oracle.jbo.JboException;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.db.datacomparison.model.applicationModule.DataComparisonAMImpl;
import oracle.sysman.db.datacomparison.model.view.common.DataComparisonItemVO;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.apache.log4j.Category;

public class DataComparisonItemVOImpl
  extends EMViewObjectImpl
  implements DataComparisonItemVO
{
  /*
   * SQL for retrieving all the columns in a database schema object
   * Parameters: 1: owner 2: objectName
   * @return list of column names 
   */
  private static String s_getColumnsSql =
    "select column_name from all_tab_columns where owner = ? and table_name = ? order by column_id"; 
  
  /**
   * This is the default constructor (do not remove).
   */
  public DataComparisonItemVOImpl()
  {
  }
  
  // connection to the reference database used to look up object columns
  private Connection m_targetConnection;
  
  /**
   * @param qc
   * @param params
   * @param noUserParams
   */
  protected void executeQueryForCollection(Object qc,  Object[] params,  int noUserParams)
  {
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * @param qc
   * @return
   */
  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }
  
  /**
   * @param qc
   * @param resultSet
   * @return
   */
  protected ViewRowImpl createRowFromResultSet(Object qc,  ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }
  
  /**
   * @param viewRowSet
   * @return
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }
  
  /**
   * @param referenceObjects
   * @param ComparisonId
   * @param referenceDBName
   * @param referenceDBType
   */
  public void createRowsFromLOVSelection(ArrayList referenceObjects, oracle.jbo.domain.Number ComparisonId, String referenceDBName, String referenceDBType)
  {
    s_log.debug("Creating comparison items for: " + referenceObjects);
    // build a list of currently included reference objects
    List<String> existingReferenceObjects = getReferenceObjectsOfItemsWithDefaultCandidateObjects();
    // get a connection to the target database
    m_targetConnection = DataComparisonAMImpl.getConnection(referenceDBName , referenceDBType);
    PreparedStatement getColumnNamesStmt = null;
    try
    {
      // prepare the SQL for retrieving all the columns of a target database object
      getColumnNamesStmt = m_targetConnection.prepareStatement(s_getColumnsSql);
      // loop over the the referenceObjects list
      for (String referenceObject : (ArrayList<String>)referenceObjects)
      {
        String refObjectOwner=DataComparisonAMImpl.getSchemaPart(referenceObject );
        String refObjectName=DataComparisonAMImpl.getObjectPart(referenceObject );
        // The literal forms are only used for the column lookup. The row stores referenceObject
        // exactly as given, and the existence check also compares that original string.
        refObjectOwner = DataComparisonAMImpl.identifierAsLiteral(refObjectOwner);
        refObjectName = DataComparisonAMImpl.identifierAsLiteral(refObjectName);
        // do nothing if this reference object is already included in the data comparison
        if (existingReferenceObjects.contains(referenceObject))
        {
          s_log.debug("Skipping existing item " + referenceObject);
          continue;
        }
        s_log.debug("Creating Inserting item " + referenceObject);
        // create and insert a new comparison item row
        DataComparisonItemVORowImpl row = (DataComparisonItemVORowImpl) createRow();
        row.setComparisonId(ComparisonId);
        row.setReferenceObject(referenceObject);
       
        // The row is inserted before its columns are created, because the columns are created
        // through this row's detail iterator.
        insertRow(row);
        
        // populate the comparison item with its constituent columns
        populateColumns(ComparisonId, getColumnNamesStmt, refObjectOwner, refObjectName, row);
      }
    }
    catch (SQLException e)
    {
      throw new JboException(e);
    }
    finally
    {
    	JDBCUtil.close(getColumnNamesStmt);
    }
  }
  
  /**
   * @param ComparisonId - usually the object id of the data comparison
   * @param getColumnNamesStmt - PreparedStatement object for which we will execute getColumnNamesSql query to get all columns in the comparison item object
   * @param owner - usualy the object owner
   * @param objectName - usually the object name
   * @param row - a handle to the current data comparison item
   * @return void
   */
  private void populateColumns(oracle.jbo.domain.Number ComparisonId, PreparedStatement getColumnNamesStmt, String owner, String objectName, DataComparisonItemVORowImpl row)
  {
	  
    //Resolve Synonym
	  String[] resolvedObject = DataComparisonAMImpl.resolveSynonym(m_targetConnection, owner, objectName);
	  // A synonym is replaced by its resolved owner and name, so the columns come from the
	  // underlying object.
	  owner = resolvedObject[0];
	  objectName = resolvedObject[1];
	  ResultSet rs = null;
	  ArrayList selectedColumns = new ArrayList();
	  boolean columnsFound = false;
	  try
	  {
		  getColumnNamesStmt.setString(1, owner);
		  getColumnNamesStmt.setString(2, objectName);
		  rs = getColumnNamesStmt.executeQuery();
		  while(rs.next())
		  { 
			  // This flag is set but never read. An object with no columns yields an item with no
			  // column rows.
			  columnsFound = true;
			  String columnName = rs.getString(1);
			  s_log.debug("  Creating inserting child column "+columnName);
			  RowIterator ri = row.getDataComparisonColumn();
			  DataComparisonColumnVORowImpl columnRow = (DataComparisonColumnVORowImpl)ri.createRow();
			  columnRow.setComparisonId(ComparisonId);
			  // The child column row copies the item id from the parent row, which must already be
			  // set when the parent is inserted.
			  columnRow.setItemId(row.getItemId());
			  columnRow.setColumnName(columnName);
			  ri.insertRow(columnRow);
		  
		  }
      }
	  catch (SQLException e)
	  {
		  throw new JboException(e);
	  }
	  finally
	  {
          JDBCUtil.close(rs);
      }
  }
  
  /**
   * @return list of reference objects of items with default candidate objects
   */
  private List<String> getReferenceObjectsOfItemsWithDefaultCandidateObjects()
  {
    List<String> results = new ArrayList<String>();
    RowSetIterator ri = this.createRowSetIterator(null);
    while (ri.hasNext())
    {
      DataComparisonItemVORowImpl row = (DataComparisonItemVORowImpl) ri.next();
      String currCandObj = row.getCandidateObject();
      String currDefaultCandObj = row.getDefaultCandidateObject();
      // A row with a null candidate object makes this throw NullPointerException.
      if (currCandObj.equals(currDefaultCandObj))
        results.add(row.getReferenceObject());
    }
    ri.closeRowSetIterator();
    return results;
  }
  
  
  /**
   * determine if an item with the same reference or candidate object already exists in the current data comparison
   * @return boolean
   */
  public boolean duplicateItemExists(String referenceObject, String candidateObject, oracle.jbo.domain.Number itemId)
  {	
	  String refObjOwner = DataComparisonAMImpl.getSchemaPart(referenceObject);
	  String refObjName = DataComparisonAMImpl.getObjectPart(referenceObject);
	  
	  String candObjOwner = DataComparisonAMImpl.getSchemaPart(candidateObject);
	  String candObjName = DataComparisonAMImpl.getObjectPart(candidateObject);
	  
	  refObjOwner = DataComparisonAMImpl.identifierAsLiteral(refObjOwner);
	  refObjName = DataComparisonAMImpl.identifierAsLiteral(refObjName);
	  candObjOwner = DataComparisonAMImpl.identifierAsLiteral(candObjOwner);
	  candObjName = DataComparisonAMImpl.identifierAsLiteral(candObjName);
	  
	  // Both names are rebuilt in quoted OWNER.NAME form so they compare against the stored item
	  // values.
	  referenceObject = DataComparisonAMImpl.enquote(refObjOwner) + "." + DataComparisonAMImpl.enquote(refObjName);
	  candidateObject = DataComparisonAMImpl.enquote(candObjOwner) + "." + DataComparisonAMImpl.enquote(candObjName);
	  
	  // An empty candidate owner or name means the caller wants the default candidate.
	  boolean defaultCandidate = (candObjOwner == null || candObjOwner.isEmpty() || candObjName == null || candObjName.isEmpty());
	  boolean duplicateExists = false;
	  RowSetIterator ri = this.createRowSetIterator(null);
	  while (ri.hasNext())
	  {
		  DataComparisonItemVORowImpl row = (DataComparisonItemVORowImpl) ri.next();
		  String currRefObj = row.getReferenceObject();
		  String currCandObj = row.getCandidateObject();	      
		  String currDefaultCandObj = row.getDefaultCandidateObject();
		  oracle.jbo.domain.Number currItemId = row.getItemId();
		  // Rule 1: the same reference object with the default candidate already exists, and the
		  // new item also uses the default.
		  if(currRefObj.equals(referenceObject) && defaultCandidate && currCandObj.equals(currDefaultCandObj))
		  {
			  duplicateExists = true;
			  break;
		  }
		  // Rule 2: another item, with a different item id, already uses the same candidate
		  // object. The item being edited is excluded by its id.
		  if(currCandObj.equals(candidateObject) && !currItemId.equals(itemId))
		  {
			  duplicateExists = true;
			  break;
		  }
	  }
	  ri.closeRowSetIterator();
	  return duplicateExists;

  }
  
  
  
  
  public static final Category s_log = Category.getInstance(DataComparisonItemVOImpl.class);
}
