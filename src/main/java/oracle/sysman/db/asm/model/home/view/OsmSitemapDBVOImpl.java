/*
 * Builds one view row per database from several sources. A stored procedure returns a cursor of
 * databases; three helper view objects, given to initParamValue, supply disk groups, disk-group
 * usage and failure groups. retrieveParamsResultSet collects the cursor rows into a map of
 * per-database attribute maps keyed by the cursor's seventh column. It then merges in usage and
 * failure-group data and stores the map as the collection's user data. hasNextForCollection and
 * createRowFromResultSet walk the map's keys through one shared iterator field, which
 * executeQueryForCollection clears before each query. Row order follows HashMap key order.
 */
package oracle.sysman.db.asm.model.home.view;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.server.QueryCollection;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.mtrx.MetricUtil;
import oracle.sysman.emo.adm.osm.OsmUtil;

public class OsmSitemapDBVOImpl extends EMViewObjectImpl
{
  /**
   * Helper view objects set by initParamValue and read only while the query is built. dgVOs and
   * dgUsageVOs are dereferenced without null checks, so they must be set before any query runs.
   */
  private ViewObjectImpl dgVOs = null;  
  private ViewObjectImpl dgUsageVOs = null;
  private ViewObjectImpl fgVOs = null;
  /**
   * Held in a plain field, not a named where-clause parameter; it is passed as the procedure's
   * first argument.
   */
  private String targetGuid = null;
  /**
   * A single shared iterator over the map keys; it is created on first use and cleared each time
   * a query is executed.
   */
  private Iterator it = null;

  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  {  
     // The map is stored before the super call starts the fetch.
     setUserDataForCollection(qc,retrieveParamsResultSet());
    // Clearing the iterator makes the next hasNextForCollection start over on the new map instead
    // of continuing an iterator over the old one.
    it = null;
    super.executeQueryForCollection(qc, params, noUserParams);
  }
  
  /**
   * Returns a map keyed by the database name in column 7, holding one attribute map per database.
   * Later steps add to this map: unmonitored placeholder databases and space totals come from
   * updateDgUsage, and failure-group counts from updateFgInfo.
   */
  private Object retrieveParamsResultSet()
  {
    String sql =  "begin EMD_OSM.getOsmDbInfo(?,?,?,?);end;";
    CallableStatement st = 
     getDBTransaction().createCallableStatement(sql, 0);
    ResultSet rs =null;    
    // Hashmap collection used for keeping all the row values for the ADF view row collection. This collection
    // is used later to populate the rows in the ADF view rowset by going through this hash collection                                                            
    Map<String, Map<String, Object>> dbs = new HashMap<String, Map<String, Object>>();
   
    try
    {                     
      // register the out parameter of procedure as OracleTypes.CURSOR
      st.registerOutParameter(4, OracleTypes.CURSOR);     
      // setting the parameters
      st.setObject(1, getTargetGuid());       
      st.setObject(2, gettargetName());
      st.setObject(3, gettargetType());   
      // execute the callable statement and get the result set
      st.execute();
      rs = (ResultSet)st.getObject(4);    
     
      String dbTargetName = null;
      String dbTargetType = null;
      int targetAvail = 0;
      int targetStatus = 0;
      int warningAlert = 0;
      int criticalAlert = 0;
      String dbName = null;      
      Map<String, Object> db =null;
      Map<String, Object> dupDb = new HashMap<String, Object>();   
      //Looping thru the result set from the callable procedure. From the result set, it is retrieving the 
      // target name of the monitored DB , DB type , availability,
      // warning alerts , critical alerts , DB instance name.    
      while (rs != null && rs.next())
      {       
        dbTargetName = rs.getString (1);
        dbTargetType = rs.getString (2);
        targetAvail = rs.getInt (3);    
        targetStatus = rs.getInt (4);
        warningAlert = rs.getInt (5);     
        criticalAlert = rs.getInt (6);
        dbName = rs.getString (7);            
        // The duplicate lookup runs before the blank-name check, so a key already present is found
        // whichever row comes next.
        dupDb = dbs.get(dbName);
        
        // Populate the dbs collection with the retrieved target name of the monitored DB , DB type , availability,
        // warning alerts , critical alerts , DB instance name.    
        if (dbTargetName != null && !dbTargetName.trim().equals("")){
          if (dupDb != null){
            // A second row with the same database name only appends its target name: "db_a" then
            // "db_b" gives "db_a,db_b". All other values, including dbLinkName, stay from the
            // first row.
            dupDb.put("dbName", dupDb.get("dbName") + "," + dbTargetName);
            continue;
          }
          db = new HashMap<String, Object>();     
          db.put("dbLinkName", dbTargetName);
          db.put("dbInstName", dbName);
          db.put("dbName", dbTargetName);
          db.put("diskGroups", "");
          // The 0 placeholder stays unless updateFgInfo finds available failure groups and stores
          // a URL here instead.
          db.put("failureGroups", 0 );
          db.put("allocatedSpace",new Double(0.0));
          db.put("physicalSpace",new Double(0.0)) ;
          db.put("availability" , String.valueOf(targetAvail));
          db.put("warningIncident" , String.valueOf(warningAlert));
          db.put("criticalIncident" , String.valueOf(criticalAlert));
          db.put("monitored", "1");// hard coded DB target is monitored
          // Kept as an Integer, because createRowFromResultSet casts it to Integer for the icon
          // lookup.
          db.put("targetstatus" , targetStatus); 
          db.put("DBTargetType", dbTargetType);      
          dbs.put(dbName, db);
        }    
        // Rows with a blank target name are not stored.
      }   
      // Usage must be merged before failure groups, because updateFgInfo matches on the diskGroups
      // lists that updateDgUsage builds.
      updateDgUsage(dbs);
      updateFgInfo(dbs);
    }
    catch (SQLException e)
    {
      throw new JboException(e);
    }
    finally
    {
      // Runs on both success and failure, after both merges have finished with the cursor data.
      JDBCUtil.close(st, rs);
    }
    return dbs;
  }
  
  protected boolean hasNextForCollection(Object qc)
  {
    Map<String, Map<String, Object>> rs = (HashMap<String, Map<String, Object>>)getUserDataForCollection(qc);
    boolean nextOne = false;
    try{
      // Creates the shared iterator lazily on the first call after a query. Later calls reuse it,
      // so hasNextForCollection and createRowFromResultSet move through the same key sequence.
      if (it == null && rs!=null){
        it = rs.keySet().iterator();         
      }
      nextOne = it.hasNext();
      if (!nextOne){
        setFetchCompleteForCollection(qc, true);
      }       
      return nextOne; 
    }catch (Exception s){
      throw new JboException(s);
    }
  }
  
  /**
   * Advances the shared iterator by one key and maps that database's values to attribute indexes 0
   * to 15. Keys absent from a placeholder database's map come through as null. When keys run out,
   * it marks the fetch complete and returns null.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {               
    Map<String, Map<String, Object>> dbs = (HashMap<String, Map<String, Object>>)getUserDataForCollection(qc);
    if (it == null){
      it = dbs.keySet().iterator();         
    }                         
    Map<String, Object> row = new HashMap<String, Object>();  
    // Place 'result set row' into ViewRow
    ViewRowImpl r = null;   
    if (it.hasNext()){
      row = dbs.get(it.next());
      try{
        r = createNewRowForCollection(qc);
            
        populateAttributeForRow(r, 0 , row.get("dbName"));
        populateAttributeForRow(r, 1 , row.get("diskGroups"));
        populateAttributeForRow(r, 2 ,row.get("failureGroups") );
        populateAttributeForRow(r, 3 ,row.get("allocatedSpace"));
        populateAttributeForRow(r, 4 ,row.get("availability"));
        populateAttributeForRow(r, 5 ,row.get("warningIncident"));
        populateAttributeForRow(r, 6 , row.get("criticalIncident"));
        populateAttributeForRow(r,7 ,row.get("monitored"));
        // Attribute 8 is an icon source derived from the Integer status; attribute 10 carries the
        // raw status.
        populateAttributeForRow(r, 8 , MetricUtil.getAvailClickableShortIconSource((Integer)row.get("targetstatus")));
        populateAttributeForRow(r, 9 , row.get("dbLinkName"));
        populateAttributeForRow(r, 10 , row.get("targetstatus"));
        populateAttributeForRow(r,11, row.get("DBTargetType"));
        populateAttributeForRow(r,12, row.get("fgAvailCount"));
        populateAttributeForRow(r,13, row.get("fgUnAvailCount"));
        populateAttributeForRow(r,14, row.get("dbInstName"));
        populateAttributeForRow(r,15, row.get("physicalSpace"));      
        return r;                        
      }catch ( Exception s){
        throw new JboException(s);
      }      
    }else{
      setFetchCompleteForCollection(qc, true);                    
    }    
    return r;    
  }
  
  /**
   * Two passes. First, each disk-group row becomes a map with its name, its free space and a
   * "system" value equal to total space minus free space, both as strings. Second, each usage row
   * whose disk group was found adds that group to its database's diskGroups list and adds space to
   * its database totals. A database not in the map is created as an unmonitored placeholder.
   */
  private void updateDgUsage(Map<String, Map<String, Object>> dbs){
    Map<String, Object> dg =null;
    Map<String, Object> db= null;
    Row dgRow = null;
    Map<String, Map<String, Object>> dgs = new HashMap<String, Map<String, Object>>();   
    String dgName = null;
    float dgSize = 0;
    float freeSize = 0;    
    while (dgVOs.hasNext()){   
      dgRow = dgVOs.next();
      dg = new HashMap();       
      if (dgRow.getAttribute("DgName") != null){
         dgName = (String)dgRow.getAttribute("DgName");
         // The space attributes are unboxed from Float, so a null TotalSpace or FreeSpace value
         // throws here.
         dgSize = (Float)dgRow.getAttribute("TotalSpace");              
         freeSize = (Float)dgRow.getAttribute("FreeSpace");              
      }
      if (dgName != null && !dgName.trim().equals("")){
        dg.put("name", dgName);
        dg.put("freeSize", String.valueOf(freeSize));
        dg.put("system", String.valueOf((dgSize - freeSize)));    
      }
      dgs.put(dgName, dg);
    }    
    Set dgKeys = dgs.keySet();
    // dbKeys is a live view of the map's keys, so a placeholder added for one usage row is found
    // by later rows for the same database.
    Set dbKeys = dbs.keySet();
    Map dgModify = null;
    Map dbModify = null;   
    Row dgUsageRow = null;
    String usageDgName =null;    
    float totalMB = 0;
    float physicalMB = 0;    
    String dgDbName = null;
    while (dgUsageVOs.hasNext()){
      dgUsageRow = dgUsageVOs.next();
      if (dgUsageRow.getAttribute("DgName") != null){
         usageDgName = (String)dgUsageRow.getAttribute("DgName");
         dgDbName = (String)dgUsageRow.getAttribute("DbName");
         // Sizes arrive as strings and are parsed; a null or non-numeric value throws
         // NumberFormatException, which is not caught here.
         totalMB = Float.parseFloat((String)dgUsageRow.getAttribute("TotalMB"));
         physicalMB = Float.parseFloat((String)dgUsageRow.getAttribute("PhysicalMB"));
      }                    
      // Usage rows whose disk group did not come from dgVOs are skipped entirely.
      if (dgKeys == null || !dgKeys.contains(usageDgName))
         continue;
           
      if((dbKeys == null) || (!dbKeys.contains(dgDbName)))
      {         
              // The DB record was not retrieved since it is not monitored.            
          db = new HashMap<String, Object>();
          db.put("dbName", dgDbName);
          db.put("dbTargetName", dgDbName);
          db.put("monitored", "0");
          db.put("targetstatus", 0); // target not available
          // this will be updated if this database has failure groups
          db.put("failureGroups", 0 ); // default failure group information
          dbs.put(dgDbName,db);          
        }      
        // get the diskgroup and database entries to update
        dgModify = (Map)dgs.get(usageDgName);
        dbModify = (Map)dbs.get(dgDbName);                          
        // Update dgs           
        dgModify.put("totalMB", totalMB );
        dgModify.put("physicalMB", totalMB );             
        // The usage total is subtracted from "system" only if the result stays non-negative: with
        // system "500.0", a total of 200 gives "300.0", while a total of 600 leaves it at "500.0".
        if (dgModify.get("system") != null && (Float.parseFloat((String)dgModify.get("system")) >= totalMB)){
          dgModify.put("system", 
          String.valueOf((Float.parseFloat((String)dgModify.get("system")) - totalMB)));      
        }                        
        // update the dbModify
        if (dbModify.get("diskGroups") != null && (!dbModify.get("diskGroups").equals("")) ){
          // Builds a ", "-separated list, for example "DATA" then "DATA, RECO"; updateFgInfo
          // relies on that separator.
          dbModify.put("diskGroups", dbModify.get("diskGroups")+ ", " + usageDgName );
        }else{
          dbModify.put("diskGroups", usageDgName);
        }
        // Megabytes become gigabytes by dividing by 1024: a total of 2048 MB adds 2.0 to
        // allocatedSpace. Placeholders have no allocatedSpace at first, so their first total is
        // stored as is.
        double totalGB = totalMB / 1024;
        double physicalGB = physicalMB / 1024;      
        double tempTotal = totalGB;
        double tempPhysical = physicalGB;
        if ((dbModify.get("allocatedSpace") != null) && (dbModify.get("allocatedSpace")!="")){
          tempTotal = (Double)dbModify.get("allocatedSpace") + totalGB;
          tempPhysical = (Double)dbModify.get("physicalSpace") + physicalGB;
        }
        dbModify.put("allocatedSpace", tempTotal);
        dbModify.put("physicalSpace", tempPhysical);    
    }    
  }
  
  /*
   * Updates the failure group information of each DB.
   */
  private void updateFgInfo(Map<String, Map<String, Object>> dbs){
    Map<String, Object> db = null;  
    // This local iterator shadows the field, so walking the databases here does not disturb the
    // shared row iterator.
    Iterator it = dbs.keySet().iterator();  
    String dbDg = "";  
    int availCount = 0;
    int unAvailCount = 0;
    //Failure groups are divided based on the diskgroup and DB relationship
    while(it != null &&  it.hasNext())
    {
      db = (Map)dbs.get(it.next());     
      availCount = 0;
      unAvailCount = 0;
      if (db == null) 
        continue;      
      dbDg = (String) db.get("diskGroups");   
      if(dbDg != null)
      {
        while(fgVOs!=null && fgVOs.hasNext())
        {
          Row r = fgVOs.next();        
          // A whole-name match against the comma list.
          if((", " + dbDg + ", ").indexOf(", " + (String)r.getAttribute("DiskGroup") + ", ") >=0)
          {     
            if((Integer)r.getAttribute("AvailableDiskCount") > 0)
            {
              availCount++;
            }
            else
            {
              unAvailCount++;
            }
          }
        }
        // Resetting after each database lets the next database scan every failure-group row again
        // from the start.
        if(fgVOs!=null)
          fgVOs.reset();
      }
      
      //Populating the URL for Failure groups  
      if((availCount > 0))
      {
        HashMap dbProps = new HashMap();
        dbProps.put("target",gettargetName());
        dbProps.put("type", gettargetType());
        dbProps.put("event", "showFG");
        dbProps.put("name",db.get("dbInstName")); 
        dbProps.put( "dispName",db.get("dbName"));       
        db.put("failureGroups",OsmUtil.getURL("/em/console/database/osm/osmSitemap",null,dbProps)); 
      }      
      // fgAvailCount holds the total of matched groups, available plus unavailable: 3 matches with
      // 1 unavailable store 3 and 1.
      db.put("fgAvailCount",availCount + unAvailCount );           
      db.put("fgUnAvailCount", unAvailCount );    
    }  
  }
  
   /**
    * Reports the row count. For a result that is not fully fetched, a non-scrollable row set
    * returns -1. A scrollable one is counted through getRowCount, which forces the fetch, and the
    * query collection is read again before its size is returned.
    */
   @Override
   public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
        QueryCollection qc = viewRowSet.getQueryCollection();
        if (!viewRowSet.isFetchComplete())
        {
          // If it is scrollable you can always tell the number of rows simply 
          // by doing getRowCount, however this is not possible for non-scrollable.
          if (!viewRowSet.isScrollable())
          {
            return -1;
          }
          else
          {
             viewRowSet.getRowCount();
             qc = viewRowSet.getQueryCollection();
          }
          
        }
        return qc.size();
  }
  
  public OsmSitemapDBVOImpl()
  {   
  }
  
  public String gettargetName()
  {   
     return (String) getNamedWhereClauseParam("targetName");  
  }

  public void settargetName(String value)
  {   
    setNamedWhereClauseParam("targetName",value);    
  }
  
  public String gettargetType()
  {
    return (String)getNamedWhereClauseParam("targetType");
  }
  
  public void settargetType(String value)
  {
    setNamedWhereClauseParam("targetType", value);
  }
  
  /*
   * This method is used for specifying the parameter values for the View object
   * executeQuery
   */
  public void initParamValue(String targetGuid, String targetName, String targetType
  , ViewObjectImpl dgVOs, ViewObjectImpl dgUsageVOs ,  ViewObjectImpl fgVOs) 
  {
    setTargetGuid( targetGuid); 
    settargetName(targetName);
    settargetType(targetType);
    this.setDgVOs(dgVOs);
    this.setDgUsageVOs(dgUsageVOs);
    this.setFgVOs(fgVOs);  
    this.executeQuery();
  }
  
  public void setDgVOs(ViewObjectImpl dgVOs) {
    this.dgVOs = dgVOs;
  }

  public ViewObjectImpl getDgVOs() {
    return dgVOs;
  }

  public void setDgUsageVOs(ViewObjectImpl dgUsageVOs) {
    this.dgUsageVOs = dgUsageVOs;
  }

  public ViewObjectImpl getDgUsageVOs() {
    return dgUsageVOs;
  }

  public void setTargetGuid(String targetGuid) {
    this.targetGuid = targetGuid;
  }

  public String getTargetGuid() {
    return targetGuid;
  }

  public void setFgVOs(ViewObjectImpl fgVOs) {
    this.fgVOs = fgVOs;
  }

  public ViewObjectImpl getFgVOs() {
    return fgVOs;
  }
}
