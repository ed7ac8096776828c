/*
 * Serves one row describing the BDA network, built from the application module's data rather than
 * from a SQL query. executeQueryForCollection resets the row cursor and counts the hosts without
 * valid credentials across all appliances. The framework then calls hasNextForCollection and
 * createRowFromResultSet, which emit exactly one row holding the network name and that count.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BigDataAppliance;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class BigDataClusterVOImpl
  extends EMViewObjectImpl
{
  int fetchPos = 0;
  int countOfFailedCredential=0;

  @Override
  protected void create()
  {
    super.create();
    // Clearing the query and select clause stops the view object from issuing SQL, so rows come
    // only from createRowFromResultSet.
    getViewDef().setQuery(null);
    getViewDef().setSelectClause(null);
    setQuery(null);
    
  }

  protected void executeQueryForCollection(Object qc, Object[] params, 
                                           int noUserParams)
  {
    // Both fields are reset on each execution so a re-query neither adds to the old count nor
    // starts past the single row.
    fetchPos = 0;
    countOfFailedCredential = 0;
    BDADiscoveryAMImpl bdaAMImpl = (BDADiscoveryAMImpl)this.getApplicationModule();
    ArrayList<BigDataAppliance> bdalist = bdaAMImpl.getBdas();
    Iterator<BigDataAppliance> iter_bdalist = bdalist.iterator();
    while (iter_bdalist.hasNext()) { 
      BigDataAppliance bda = iter_bdalist.next();
      // Each appliance adds its hosts minus its valid hosts; appliances with 5 hosts and 4 valid,
      // and 3 hosts and 3 valid, give 1 + 0 = 1.
      countOfFailedCredential += (bda.getHosts().size() - bda.getNumberValidHosts());
    }
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc)
  {   
    // this view always holds exactly one row
    if(fetchPos == 1){
        setFetchCompleteForCollection(qc,true);
      }    
    return (fetchPos < 1);              
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {   
    BDADiscoveryAMImpl bdaAMImpl = (BDADiscoveryAMImpl)this.getApplicationModule();
    // The resultSet argument is not read; the row is built entirely from the application module.
    String name = bdaAMImpl.getBDANetworkName();
    ViewRowImpl r = createNewRowForCollection(qc);          
    populateAttributeForRow(r,0,name);
    populateAttributeForRow(r,1,"BDA Network");
    populateAttributeForRow(r,2,"");
    populateAttributeForRow(r,3,"");
    populateAttributeForRow(r, 4,"");   
    populateAttributeForRow(r, 5, "");      
    populateAttributeForRow(r, 6,"");
    // Attribute 7 takes the count computed in executeQueryForCollection, so that method must run
    // before rows are created.
    populateAttributeForRow(r, 7, new Integer(countOfFailedCredential));
    // Moving fetchPos to 1 makes the next hasNextForCollection mark the fetch complete and return
    // false.
    fetchPos++;
    return r;
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    return 1;
  }
 
}
