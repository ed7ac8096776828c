/*
 * Serves the services of one Hadoop cluster as view rows built from in-memory cluster objects held
 * by the application module, not from a database query. executeQueryForCollection resets the
 * cursor and reads the cluster name from the bind parameters. It then calls initialize, which
 * fills the types list with one HadoopDaemonType per service present on each cluster of that name.
 * The framework then alternates hasNextForCollection and createRowFromResultSet, which share the
 * fetchPos cursor into that list and copy six attributes per row, while getQueryHitCount reports
 * the list size. The list and cursor are instance state reset only by executeQueryForCollection,
 * so fetching relies on that method having run first.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.HadoopCluster;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

/**
 * Programmatic view object listing the services of one Hadoop cluster, chosen through the
 * Bind_Name bind variable.
 */
public class HadoopDaemonTypeVOImpl
  extends EMViewObjectImpl
{

  /**
   * Index of the next entry in types to turn into a row. It is set to zero at the start of every
   * query execution and raised by one per created row, so it runs from zero up to types.size().
   */
  int fetchPos = 0;
  /**
   * Rows for the current query, built by initialize. It is null before the first query and after
   * any execution that lacked a usable Bind_Name value, and in that state hasNextForCollection and
   * getQueryHitCount both report no rows.
   */
  ArrayList<HadoopDaemonType> types;

  /**
   * Builds a fresh list of service rows for every cluster whose name equals the given name. If
   * several clusters share that name, their services are all collected in list order. Each service
   * getter that returns null is skipped, so a cluster yields between zero and eighteen rows.
   * Within a cluster, rows are added in the fixed order written below, which is also the row order
   * whenever no sort is applied. The list is replaced rather than cleared, so rows from an earlier
   * query never remain. Each service contributes its name, type, discovery status, host and
   * appliance name, and every row is also stamped with the requested cluster name rather than with
   * the name read back from the cluster object.
   */
  protected void initialize(String hadoopClusterName) 
  {
    // The application module is cast to BDADiscoveryAMImpl to reach its cluster list; a module of
    // another type would make this cast throw a ClassCastException.
    BDADiscoveryAMImpl bdaAMImpl = (BDADiscoveryAMImpl)this.getApplicationModule();
    ArrayList<HadoopCluster> hadoops = bdaAMImpl.getHadoops();
    // A null hadoops list from the application module would make the iterator call throw, so the
    // list is expected to be present.
    types = new ArrayList<HadoopDaemonType>();
    // The loop has no break after a match, so every cluster in the list is checked and each one
    // with the requested name adds its services.
    Iterator<HadoopCluster> hadoopscIter = hadoops.iterator();
    while(hadoopscIter.hasNext()){
        HadoopCluster hadoop = hadoopscIter.next();
        // The comparison is written with the argument first, so a cluster whose name is null is
        // simply skipped, while a null argument cannot arrive from executeQueryForCollection
        // because it checks the bind value first.
        if(hadoopClusterName.equals(hadoop.getName())){
            if(hadoop.getMapReduce()!=null){
                // Each service getter is called once in the null check and again for every field,
                // so the getters are expected to return the same object on each call.
                HadoopDaemonType mapred_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getMapReduce().getName(),
                                                                    hadoop.getMapReduce().getType(),
                                                                    hadoop.getMapReduce().getDiscoveryStatus(),
                                                                    hadoop.getMapReduce().getHost(),
                                                                    hadoop.getMapReduce().getBdaName());
                // MapReduce is first in the fixed order. For example, a matching cluster where
                // only MapReduce and HDFS are present yields two rows, MapReduce then HDFS, and
                // before any sort is applied they keep that order.
                types.add(mapred_type);
            }
            if(hadoop.getHdfs()!=null){
                HadoopDaemonType hdfs_type = new HadoopDaemonType(hadoopClusterName,
                                                                hadoop.getHdfs().getName(),
                                                                hadoop.getHdfs().getType(),
                                                                hadoop.getHdfs().getDiscoveryStatus(),
                                                                hadoop.getHdfs().getHost(),
                                                                hadoop.getHdfs().getBdaName());
                types.add(hdfs_type);                    
            }
            // YARN follows HDFS; each block below is independent, so a missing service only drops
            // its own row and never stops the later ones.
            if(hadoop.getYarn()!=null){
                HadoopDaemonType yarn_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getYarn().getName(),
                                                                    hadoop.getYarn().getType(),
                                                                    hadoop.getYarn().getDiscoveryStatus(),
                                                                    hadoop.getYarn().getHost(),
                                                                    hadoop.getYarn().getBdaName());
                types.add(yarn_type);                                                    
            }
            if(hadoop.getZooKeeper()!=null){
                HadoopDaemonType zooKeeper_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getZooKeeper().getName(),
                                                                    hadoop.getZooKeeper().getType(),
                                                                    hadoop.getZooKeeper().getDiscoveryStatus(),
                                                                    hadoop.getZooKeeper().getHost(),
                                                                    hadoop.getZooKeeper().getBdaName());
                types.add(zooKeeper_type);                                                    
            }                    
            if(hadoop.getHive()!=null){
                HadoopDaemonType hive_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getHive().getName(),
                                                                    hadoop.getHive().getType(),
                                                                    hadoop.getHive().getDiscoveryStatus(),
                                                                    hadoop.getHive().getHost(),
                                                                    hadoop.getHive().getBdaName());
                types.add(hive_type);  
            }
            if(hadoop.getSolr()!=null){
                HadoopDaemonType solr_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getSolr().getName(),
                                                                    hadoop.getSolr().getType(),
                                                                    hadoop.getSolr().getDiscoveryStatus(),
                                                                    hadoop.getSolr().getHost(),
                                                                    hadoop.getSolr().getBdaName());
                types.add(solr_type);  
            }                     
            if(hadoop.getSpark()!=null){
                HadoopDaemonType spark_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getSpark().getName(),
                                                                    hadoop.getSpark().getType(),
                                                                    hadoop.getSpark().getDiscoveryStatus(),
                                                                    hadoop.getSpark().getHost(),
                                                                    hadoop.getSpark().getBdaName());
                types.add(spark_type); 
            }
            // Spark and Spark on YARN come from separate getters, so a cluster that reports both
            // yields two separate rows.
            if(hadoop.getSparkOnYarn()!=null){
                HadoopDaemonType sparkOnYarn_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getSparkOnYarn().getName(),
                                                                    hadoop.getSparkOnYarn().getType(),
                                                                    hadoop.getSparkOnYarn().getDiscoveryStatus(),
                                                                    hadoop.getSparkOnYarn().getHost(),
                                                                    hadoop.getSparkOnYarn().getBdaName());
                types.add(sparkOnYarn_type); 
            }
            if(hadoop.getImpala()!=null){
                HadoopDaemonType impala_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getImpala().getName(),
                                                                    hadoop.getImpala().getType(),
                                                                    hadoop.getImpala().getDiscoveryStatus(),
                                                                    hadoop.getImpala().getHost(),
                                                                    hadoop.getImpala().getBdaName());
                types.add(impala_type);  
            }
            if(hadoop.getOozie()!=null){
                HadoopDaemonType oozie_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getOozie().getName(),
                                                                    hadoop.getOozie().getType(),
                                                                    hadoop.getOozie().getDiscoveryStatus(),
                                                                    hadoop.getOozie().getHost(),
                                                                    hadoop.getOozie().getBdaName());
                types.add(oozie_type); 
            }
            if(hadoop.getHue()!=null){
                HadoopDaemonType hue_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getHue().getName(),
                                                                    hadoop.getHue().getType(),
                                                                    hadoop.getHue().getDiscoveryStatus(),
                                                                    hadoop.getHue().getHost(),
                                                                    hadoop.getHue().getBdaName());
                types.add(hue_type); 
            }
            // Each row copies the service's values at the time of this query; later changes to the
            // service objects do not reach rows already built until the query runs again.
            if(hadoop.getBigDataSql()!=null){
                HadoopDaemonType bdasql_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getBigDataSql().getName(),
                                                                    hadoop.getBigDataSql().getType(),
                                                                    hadoop.getBigDataSql().getDiscoveryStatus(),
                                                                    hadoop.getBigDataSql().getHost(),
                                                                    hadoop.getBigDataSql().getBdaName());
                types.add(bdasql_type);
            }
            if(hadoop.getSqoop()!=null){
                HadoopDaemonType sqoop_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getSqoop().getName(),
                                                                    hadoop.getSqoop().getType(),
                                                                    hadoop.getSqoop().getDiscoveryStatus(),
                                                                    hadoop.getSqoop().getHost(),
                                                                    hadoop.getSqoop().getBdaName());
                types.add(sqoop_type); 
            } 
            if(hadoop.getFlume()!=null){
                HadoopDaemonType flume_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getFlume().getName(),
                                                                    hadoop.getFlume().getType(),
                                                                    hadoop.getFlume().getDiscoveryStatus(),
                                                                    hadoop.getFlume().getHost(),
                                                                    hadoop.getFlume().getBdaName());
                types.add(flume_type); 
            } 
            // KMS and KTS are checked separately, each producing its own row when present.
            if(hadoop.getKMS()!=null){
                HadoopDaemonType kms_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getKMS().getName(),
                                                                    hadoop.getKMS().getType(),
                                                                    hadoop.getKMS().getDiscoveryStatus(),
                                                                    hadoop.getKMS().getHost(),
                                                                    hadoop.getKMS().getBdaName());
                types.add(kms_type); 
            }  
            if(hadoop.getKTS()!=null){
                HadoopDaemonType kts_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getKTS().getName(),
                                                                    hadoop.getKTS().getType(),
                                                                    hadoop.getKTS().getDiscoveryStatus(),
                                                                    hadoop.getKTS().getHost(),
                                                                    hadoop.getKTS().getBdaName());
                types.add(kts_type); 
            }                                                                                   
            if(hadoop.getKerberos()!=null){
                HadoopDaemonType kerberos_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getKerberos().getName(),
                                                                    hadoop.getKerberos().getType(),
                                                                    hadoop.getKerberos().getDiscoveryStatus(),
                                                                    hadoop.getKerberos().getHost(),
                                                                    hadoop.getKerberos().getBdaName());
                types.add(kerberos_type); 
            }               
            if(hadoop.getMysql()!=null){
                HadoopDaemonType mysql_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getMysql().getName(),
                                                                    hadoop.getMysql().getType(),
                                                                    hadoop.getMysql().getDiscoveryStatus(),
                                                                    hadoop.getMysql().getHost(),
                                                                    hadoop.getMysql().getBdaName());
                types.add(mysql_type); 
            }
            if(hadoop.getKafka()!=null){
                HadoopDaemonType kafka_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getKafka().getName(),
                                                                    hadoop.getKafka().getType(),
                                                                    hadoop.getKafka().getDiscoveryStatus(),
                                                                    hadoop.getKafka().getHost(),
                                                                    hadoop.getKafka().getBdaName());
                types.add(kafka_type); 
            }
            if(hadoop.getSentry()!=null){
                HadoopDaemonType sentry_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getSentry().getName(),
                                                                    hadoop.getSentry().getType(),
                                                                    hadoop.getSentry().getDiscoveryStatus(),
                                                                    hadoop.getSentry().getHost(),
                                                                    hadoop.getSentry().getBdaName());
                types.add(sentry_type);
            }
            // HBase is the eighteenth and last service checked, so when it is present its row is
            // always added after all the others of the same cluster.
            if(hadoop.getHBase()!=null){
                HadoopDaemonType hBase_type = new HadoopDaemonType(hadoopClusterName,
                                                                    hadoop.getHBase().getName(),
                                                                    hadoop.getHBase().getType(),
                                                                    hadoop.getHBase().getDiscoveryStatus(),
                                                                    hadoop.getHBase().getHost(),
                                                                    hadoop.getHBase().getBdaName());
                types.add(hBase_type);
            }
        }
    }
 
  }  
  
  /**
   * Only delegates to the superclass, so no extra setup is done at creation; types stays null
   * until a query runs.
   */
  @Override
  protected void create()
  {
    super.create();
  }


  /**
   * Called by the framework for each query execution. params[0] is expected to hold the Bind_Name
   * pair; qc, params and noUserParams are handed unchanged to the superclass only when a cluster
   * name is found.
   */
  protected void executeQueryForCollection(Object qc, Object[] params,
                                           int noUserParams)
  {
    // The cursor and list are cleared before any check, so an execution that finds no usable bind
    // value serves zero rows instead of replaying rows left by the previous query.
    fetchPos = 0;
    types = null;
    // setSortBy here goes through the override further down, which only delegates to the
    // superclass; a sort chosen earlier is kept.
    if(this.getSortBy()==null){
        // Rows default to ordering by Type unless a sort has already been set.
        this.setSortBy("Type");
    }
    // only query once the cluster name bind variable is supplied
    if(params!=null){
        // params[0] is read as a name and value pair, with the variable name at index 0 and its
        // value at index 1.
        Object[] item = (Object[]) params[0];
        // A null first parameter leaves types null, so the execution ends with no rows and a hit
        // count of zero.
        if(item!=null){
            // The variable name is cast to String, so a non-String entry at index 0 throws a
            // ClassCastException.
            String bindVariable = (String)item[0];            
            // Only a supplied Bind_Name with a non-null value rebuilds the list and runs the
            // query. In every other case the superclass query is skipped and no rows are served.
            if("Bind_Name".equals(bindVariable)){
                // The value is cast to String as well; an empty string is still passed on to
                // initialize and simply matches no cluster unless one has that name.
                String bindValue = (String)item[1];          
                if(bindValue!=null){
                     // The list is built before the superclass execution is invoked, so it is
                     // already in place when the framework starts requesting rows.
                     initialize(bindValue);
                     super.executeQueryForCollection(qc, params, noUserParams);
                }
            }           
        }
    }
  }

  /**
   * Asked by the framework before each row; it answers true while fetchPos is below the list size,
   * and it is also where the fetch is marked complete.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    // Fetching is complete when no list exists, the list is empty, or every entry has produced a
    // row.
    if(types==null|| types.size()==0 || types.size()==fetchPos ){
        // Marking the fetch complete tells the framework to stop asking for rows; this happens for
        // a null list too, so an execution without a cluster name ends at once.
        setFetchCompleteForCollection(qc,true);
    }
    // For example, with three entries the calls at fetchPos 0, 1 and 2 return true; at 3 the fetch
    // is marked complete and false is returned.
    return (types!=null && fetchPos < types.size());          
  }

  /**
   * Builds one row from the entry at fetchPos. The ResultSet argument is never read, because all
   * values come from the in-memory list.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  {
    // A null or empty list yields a null row; hasNextForCollection already returns false in these
    // cases, so rows are normally requested only while entries remain.
    if(types==null || types.size()==0){
        return null;
    }else{
        // Attribute indexes are positional, so they follow the view object's attribute order:
        // cluster name, service name, type, discovery status, host, appliance.
        ViewRowImpl r = createNewRowForCollection(qc);          
        populateAttributeForRow(r,0,types.get(fetchPos).getHadoopClusterName());
        populateAttributeForRow(r,1,types.get(fetchPos).getName());
        populateAttributeForRow(r,2,types.get(fetchPos).getType());
        // discoveryStatus is an int, so it is boxed to an Integer when stored in the row.
        populateAttributeForRow(r,3,types.get(fetchPos).getDiscoveryStatus());
        // Attributes 4 and 5 receive the service's host and appliance name, which were stored as
        // the associated hardware component and appliance.
        populateAttributeForRow(r,4,types.get(fetchPos).getAssociatedHwComponent());
        populateAttributeForRow(r,5,types.get(fetchPos).getAssociatedAppliance());
        // The cursor advances only after all six attributes are set, so the next
        // hasNextForCollection call compares the updated position against the list size.
        fetchPos++;
        return r;
    }
  }

  /**
   * Reports the number of entries built for the current query, which equals the number of rows the
   * fetch loop produces; it is 0 before any query and after an execution with no usable bind
   * value.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    if(types==null) return 0;
    return types.size();
  }
  /**
   * Only delegates to the superclass; executeQueryForCollection calls it to set the default Type
   * ordering when no sort is set.
   */
  public void setSortBy(String sortBy) 
  {
     super.setSortBy(sortBy);   
  }
  
  /**
   * Holds the values for one row: a service within a cluster, together with the host and appliance
   * it was found on.
   */
  class HadoopDaemonType{
      String hadoopClusterName;
      String name;
      String type;
      /**
       * Copied from the service's discovery status as an int, so a row always carries a number
       * here and never null.
       */
      int discoveryStatus;
      /**
       * Holds the service's host as passed by initialize, under a hardware component name.
       */
      String associatedHwComponent;
      /**
       * Holds the value of the service's getBdaName, exposed to rows as the associated appliance.
       */
      String associatedAppliance;
      
      /**
       * Stores each argument exactly as given with no checks, so any of the strings may be null if
       * the service getters return null.
       */
      public HadoopDaemonType(String hadoopClusterName, String name,String type,
                    int discoveryStatus, String associatedHwComponent, String associatedAppliance){
                
        this.hadoopClusterName = hadoopClusterName;
        this.name = name;
        this.type = type;
        this.discoveryStatus = discoveryStatus;
        this.associatedHwComponent = associatedHwComponent;
        this.associatedAppliance = associatedAppliance;    
      }
      
      /**
       * The cluster name stored here is the name that was queried, not one read back from the
       * cluster object.
       */
      public void setHadoopClusterName(String hadoopClusterName) {
        this.hadoopClusterName = hadoopClusterName;
      }

      public String getHadoopClusterName() {
       return hadoopClusterName;
      }

      public void setName(String name) {
        this.name = name;
      }

      public String getName() {
        return name;
      }

    
      public void setType(String type) {
        this.type = type;
      }

      public String getType() {
        return type;
      }
      public void setAssociatedHwComponent(String associatedHwComponent) {
        this.associatedHwComponent = associatedHwComponent;
      }

      public String getAssociatedHwComponent() {
        return associatedHwComponent;
      }
      
      public void setAssociatedAppliance(String associatedAppliance) {
          this.associatedAppliance = associatedAppliance;
      }

      public String getAssociatedAppliance() {
        return associatedAppliance;
      }
      
      /**
       * Replaces the stored status; a row already built keeps the value it copied at creation.
       */
      public void setDiscoveryStatus(int discoveryStatus) {
        this.discoveryStatus = discoveryStatus;
      }

      public int getDiscoveryStatus() {
        return discoveryStatus;
      }


      
  }     

}
