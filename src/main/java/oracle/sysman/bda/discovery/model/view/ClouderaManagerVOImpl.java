/*
 * Lists the Cloudera Manager entries held by the application module as rows, one per map entry,
 * without SQL. initialize reloads the map reference from the application module at create and
 * before every execution. hasNextForCollection and createRowFromResultSet then step through the
 * map with fetchPos, and each row gives the URL, blank credentials and the validity flag as a
 * string.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.ClouderaManager;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class ClouderaManagerVOImpl
  extends EMViewObjectImpl
{

  int fetchPos = 0;
  /**
   * Holds the application module's map itself; initialize reassigns it.
   */
  HashMap<String, ClouderaManager> cms;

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
    cms = bdaAMImpl.getCms();
  }

  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
  {
    fetchPos = 0;
    // Url becomes the default sort only when no sort is set, so a caller's choice is kept.
    if(this.getSortBy()==null){
        this.setSortBy("Url");
    }
    initialize();
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  protected boolean hasNextForCollection(Object qc)
  {
    // The fetch is marked complete when the map is null, empty or fully emitted; true is returned
    // only while entries remain.
    if(cms==null || cms.size()==0 || fetchPos==cms.size()){
        setFetchCompleteForCollection(qc,true);
    }
    return (cms!=null && fetchPos < cms.size());          
  }

  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    if(cms==null || cms.size()==0){
        return null;
    }else{
        ViewRowImpl r = createNewRowForCollection(qc);
        Collection<ClouderaManager> thiscms = cms.values();
        // The map values are copied into a list on each call so fetchPos can index them; with 3
        // entries, fetchPos 0, 1 and 2 read the values in their iteration order.
        ArrayList<ClouderaManager> lcms = new ArrayList<ClouderaManager>(thiscms);
        // The username and password columns are always filled with empty strings.
        String username ="";
        String password ="";
        populateAttributeForRow(r,0,lcms.get(fetchPos).getCmUrl());          
        populateAttributeForRow(r,1,username);
        populateAttributeForRow(r,2,password);
        // The boolean from isValid is stored as the text "true" or "false".
        populateAttributeForRow(r,3,String.valueOf(lcms.get(fetchPos).isValid()));        
        fetchPos++;
        return r;
    }
  }

  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    // The hit count follows the map size and is 0 when no map is loaded.
    if(cms==null) return 0;
    return cms.size();
  }    
  
  public void setSortBy(String sortBy) 
  {
     super.setSortBy(sortBy);   
  }
}
