package oracle.sysman.core.ecm.uimodel.topo.view;

import java.sql.ResultSet;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/***
 * This is a Custom View Object implementation class for a View Object.
 */
public class AssocSourceDestVOImpl extends EMViewObjectImpl
{

  /**
   * This is the default constructor (do not remove).
   */
  public AssocSourceDestVOImpl()
  {
  }

  /**
   *  Override this method to build the RowSet collection using your own method of querying the data instead of
   * using the default mechanism of iterating throing the ResultSet.
   * @param qc Query collection
   * @param params Bind Variables
   * @param noUserParams Boolean to distinguish if user executed or query collection preparation
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {
    // These overrides only delegate to the superclass and change nothing about the query, row
    // creation or hit count.
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * Delegates to the framework implementation.
   * @param qc -generated param
   * @return boolean
   */
  protected boolean hasNextForCollection(Object qc)
  {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }
  
  

  /**
   * Use this method to override the default implementation of creating ViewRow Objects.
   * @param qc qc
   * @param resultSet resultSet
   * @return the row
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    
    return value;
  }
  

  /**
   * Gets the row count for this iterator. If the view object associates with data objects and the estimated
   * rows count is not zero, uses the estimated rows count; otherwise uses the query executor to get the row count.
   * @return the number of rows in the row iterator
   * @param viewRowSet Iterator.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }

}
