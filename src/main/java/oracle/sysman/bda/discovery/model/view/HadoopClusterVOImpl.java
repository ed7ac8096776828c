/*
 * Exposes the application module's list of Hadoop clusters as view rows without SQL. create and
 * each execution refresh the list reference through initialize. fetchPos then walks the list in
 * order, and each row carries the cluster name, a fixed target type string, the discovery status
 * and two blank attributes.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.HadoopCluster;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class HadoopClusterVOImpl
  extends EMViewObjectImpl
{

  int fetchPos = 0;
  /**
   * Refers to the application module's list; initialize refreshes it.
   */
  ArrayList<HadoopCluster> hadoops;

  @Override
  protected void create()
  {
    super.create();
    getViewDef().setQuery(null);
    getViewDef().setSelectClause(null);
    setQuery(null); 
    initialize();
  }
  
  protected void initialize() 
  {
    BDADiscoveryAMImpl bdaAMImpl = (BDADiscoveryAMImpl)this.getApplicationModule();
    hadoops = bdaAMImpl.getHadoops();
  }

  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
  {
    fetchPos = 0;
    if(this.getSortBy()==null){
        // Name becomes the default sort only when no sort is set.
        this.setSortBy("Name");
    }
    // Reloading before the superclass call means rows reflect the list the application module
    // holds at query time.
    initialize();
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc)
  {
    // Completion is flagged for a null or empty list or once every cluster has been emitted; true
    // is returned only while fetchPos is below the size.
    if(hadoops==null|| hadoops.size()==0 || fetchPos==hadoops.size()){
        setFetchCompleteForCollection(qc,true);
    }
    return (hadoops!=null && fetchPos < hadoops.size());          
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // A null or empty list gives no row; hasNextForCollection has already reported completion in
    // that case.
    if(hadoops==null || hadoops.size()==0){
        return null;
    }else{
        ViewRowImpl r = createNewRowForCollection(qc);          
        populateAttributeForRow(r,0,hadoops.get(fetchPos).getName());
        populateAttributeForRow(r,1,"oracle_hadoop_cluster");
        populateAttributeForRow(r,2,hadoops.get(fetchPos).getDiscoveryStatus());
        populateAttributeForRow(r,3,"");
        populateAttributeForRow(r, 4,"");
        // Incrementing after both reads keeps them on the same cluster; when fetchPos reaches the
        // size, the next hasNextForCollection returns false.
        fetchPos++;
        return r;
    }
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    if(hadoops==null) return 0;
    // The count equals the list size, or 0 when the list is null.
    return hadoops.size();
  }
    
  public void setSortBy(String sortBy) 
  {
     super.setSortBy(sortBy);   
  }
    
}
