package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Reconciles discovered Hadoop clusters with targets already in the repository by setting
 * discovery status on each component. The codes used here: 1 means the component was not found in
 * the repository (set only for HDFS), 2 means it exists, 3 means it is registered in the
 * repository but was not discovered, and 4 means it exists but is on a different host.
 */
public class BDADiscovery {
  /**
   * Clusters being reconciled. The reconciliation loop reads this list with no null check, so it
   * must be set before that loop runs.
   */
  private ArrayList<HadoopCluster> hadoopClusters;

  /**
   * Iterates through the discovered Hadoop clusters and compares them and its
   * components with the targets that are already registered in the repository.
   */
  private void getExistingHadoopClusterDetails() throws Exception {
        // The entity manager and the connection are used only to pass into doesEntityExist. The
        // AssociationManager result on the next line is discarded.
        EntityManager mgr = EntityManager.instance();
        AssociationManager.instance();
        EMConnection conn = null;
        conn =
        (EMConnection)EMExecutionContext.getExecutionContext().getConnection();
        
                // Each cluster is handled on its own. Every service block below runs only when the
                // cluster has that service (non-null) and the service target already exists. For a
                // service that does not exist yet, its children are not compared and keep whatever
                // status they had.
                for ( HadoopCluster hadoopCluster : hadoopClusters ) { //for each cluster
                    
            //1.for a given cluster check if it exists already 
            ManageableEntity hce = createME(hadoopCluster.getName(),"oracle_hadoop_cluster", ""); //create a managable entity for hadoop cluster
            // The cluster is only marked as existing here; its status is never reset, so a cluster
            // not in the repository keeps its current status.
            if(doesEntityExist(hce,mgr,conn)){
            hadoopCluster.setDiscoveryStatus(2);
            }
                        
                        //mapreduce
                        BDAMapReduce discoveredMapred = hadoopCluster.getMapReduce();
                        // The MapReduce reconciliation follows the same pattern as every later
                        // service. Mark the parent 2, load its repository children, flag children
                        // that are both discovered and registered, then add each unflagged
                        // repository child as a status 3 placeholder.
                        if(discoveredMapred!=null){
                            ManageableEntity mresource = discoveredMapred.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){              
                              discoveredMapred.setDiscoveryStatus(2);
                              String mapred = discoveredMapred.getName();           
                              // Children are matched by target name only; getChildrenForTarget
                              // returns every target linked to this one through a cluster_contains
                              // or app_composite_contains association.
                              ArrayList<ExistingTarget> existingMadredTargets = getChildrenForTarget(mapred);                     
                                                                 
                                for (BDAJobTracker jt: discoveredMapred.getJobTrackers())
                                {   
                                    compareWithExistingTargets(jt,existingMadredTargets);
                                    // The host check runs only on components that were matched to
                                    // the repository. Comparing an undiscovered or new component's
                                    // host would query a target that may have no row, and
                                    // getHostedByForTarget returns "" in that case.
                                    if(jt.getDiscoveryStatus() == 2)    
                                    compareHostedBy(jt); 
                                }

                                for (BDAFailoverController f: discoveredMapred.getFailoverController())
                                {   compareWithExistingTargets(f,existingMadredTargets);
                                    if(f.getDiscoveryStatus() == 2)
                                    compareHostedBy(f);                            
                                }
 
                                // Task trackers skip the host comparison, so a moved task tracker
                                // still reports status 2.
                                for (BDATaskTracker tt: discoveredMapred.getTaskTrackers())
                                {   compareWithExistingTargets(tt,existingMadredTargets);}                
                                
                            
                                /**Code for left over*/
                                for (ExistingTarget ext: existingMadredTargets)
                                {
                                    // Status 3 placeholders carry only a name. They have no host
                                    // or other details, so code reading them must not expect
                                    // discovered attributes.
                                    if(!ext.isFound()){
                                     // Type strings must match mgmt_targets.target_type exactly. A
                                     // child of any other type is left out of the discovered model
                                     // silently.
                                     if(ext.getTargetType().equals("oracle_hadoop_tasktracker"))
                                        {
                                            BDATaskTracker tt = new BDATaskTracker();
                                            tt.setName(ext.getTargetName());
                                            tt.setDiscoveryStatus(3);                                            
                                            discoveredMapred.addTaskTracker(tt);                                            
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_jobtracker"))
                                        {
                                            BDAJobTracker jj = new BDAJobTracker();
                                            jj.setName(ext.getTargetName());
                                            jj.setDiscoveryStatus(3);
                                            discoveredMapred.addJobTracker(jj);
                                        }                                        
                                           // Failover controllers can appear under both MapReduce
                                           // and HDFS. Each list is reconciled on its own, so the
                                           // same controller may be matched or added once per
                                           // parent.
                                           if(ext.getTargetType().equals("oracle_hadoop_failoverctl"))
                                        {
                                            BDAFailoverController jj = new BDAFailoverController();
                                            jj.setName(ext.getTargetName());
                                            jj.setDiscoveryStatus(3);
                                            discoveredMapred.addFailoverController(jj);
                                        }                                          
                                        
                                    }
                                }
                            
                            }                            
                        }
                        
                        
                        //Mapred2
                        BDAMapReduce2 discoveredMapred2 = hadoopCluster.getYarn();
                        if(discoveredMapred2!=null){
                            ManageableEntity mresource = discoveredMapred2.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                             discoveredMapred2.setDiscoveryStatus(2);
                             String yarn = discoveredMapred2.getName(); 
                             ArrayList<ExistingTarget> existingMapred2Targets = getChildrenForTarget(yarn);
                             
                                // For YARN, only node managers get a host comparison; resource
                                // managers and the history server are matched by name only.
                                for (BDANodeManager nm: discoveredMapred2.getNodeManagers())
                                {   compareWithExistingTargets(nm,existingMapred2Targets);
                                    if(nm.getDiscoveryStatus() == 2)
                                    compareHostedBy(nm);
                                }

                                for (BDAResourceManager rm: discoveredMapred2.getResourceManagers())
                                {compareWithExistingTargets(rm,existingMapred2Targets);}     
                                
                                // The history server may be null. compareWithExistingTargets skips
                                // null components, so this call is harmless when none was
                                // discovered.
                                BDAJobHistoryServer jhs =  discoveredMapred2.getJobHistoryServer();
                                compareWithExistingTargets(jhs,existingMapred2Targets);

                                /**code to add the left overs
                                */
                                for (ExistingTarget ext: existingMapred2Targets)
                                {
                                    if(!ext.isFound()){
                                     if(ext.getTargetType().equals("oracle_hadoop_nodemgr"))
                                        {
                                            BDANodeManager tt = new BDANodeManager();
                                            tt.setName(ext.getTargetName());
                                            tt.setDiscoveryStatus(3);                                            
                                            discoveredMapred2.addNodeManager(tt);                                            
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_resourcemgr"))
                                        {
                                            BDAResourceManager rm = new BDAResourceManager();
                                            rm.setName(ext.getTargetName());
                                            rm.setDiscoveryStatus(3);                                            
                                            discoveredMapred2.addResourceManager(rm);
                                        }                                        
                                           // The history server is single-valued, so an
                                           // undiscovered repository entry replaces any discovered
                                           // one that did not match by name. If several
                                           // undiscovered history servers are returned, the last
                                           // one in name order wins.
                                           if(ext.getTargetType().equals("oracle_hadoop_historyserver"))
                                        {
                                            BDAJobHistoryServer j = new BDAJobHistoryServer();
                                            j.setName(ext.getTargetName());
                                            j.setDiscoveryStatus(3);                                            
                                            discoveredMapred2.setJobHistoryServer(j);
                                        }                                          
                                        
                                    }
                                }
                            }
                                
                        }
                        
                        //ZK                       
                        BDAZooKeeper discoveredZK = hadoopCluster.getZooKeeper();                        
                        if(discoveredZK!=null){
                            ManageableEntity mresource = discoveredZK.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){                               
                               discoveredZK.setDiscoveryStatus(2);

                               String zookeeper = discoveredZK.getName(); 
                               ArrayList<ExistingTarget> existingZKTargets = getChildrenForTarget(zookeeper);
                             
                                for (BDAZooKeeperServer zks: discoveredZK.getZooKeeperServers())
                                {
                                   /** on each of the children, check if it exists in the repository*/
                                    compareWithExistingTargets(zks,existingZKTargets);
                                }

                                for (ExistingTarget ext: existingZKTargets)
                                {
                                    // The type check is combined with isFound so that non-server
                                    // children of the ZooKeeper target are ignored.
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_zookeeper_server")){
                                      BDAZooKeeperServer tt = new BDAZooKeeperServer();
                                      tt.setName(ext.getTargetName());
                                      tt.setDiscoveryStatus(3);                                            
                                      discoveredZK.addZooKeeperServer(tt);
                                    }
                                }
                            }                 
                        }
                        
                        //HDFS
                        BDAHdfs discoveredHdfs = hadoopCluster.getHdfs();
                        // HDFS is the only service that gets status 1 when its target is missing
                        // from the repository. Other services leave their status unchanged in that
                        // case.
                        if(discoveredHdfs!=null){
                            ManageableEntity mresource = discoveredHdfs.getManagbleEntity();                            
                            if(doesEntityExist(mresource,mgr,conn)){
                                // A status 4 may already have been set on the HDFS service before
                                // this runs. Overwriting it with 2 would hide a host change that
                                // was detected earlier.
                                if(discoveredHdfs.getDiscoveryStatus()!=4) //do not override a host change (status 4)
                                discoveredHdfs.setDiscoveryStatus(2);                                  
                              
                              String hdfs = discoveredHdfs.getName(); 
                              ArrayList<ExistingTarget> existingHdfsTargets = getChildrenForTarget(hdfs);
                                // Name nodes and HDFS failover controllers get the host
                                // comparison. Data nodes and journal nodes are matched by name
                                // only.
                                for (BDANameNode n: discoveredHdfs.getNameNodes())
                                {   compareWithExistingTargets(n,existingHdfsTargets);
                                    if(n.getDiscoveryStatus() == 2)
                                    compareHostedBy(n); 
                                }

                                for (BDADataNode d: discoveredHdfs.getDataNodes())
                                {compareWithExistingTargets(d,existingHdfsTargets);}     
                                
                                for (BDAJournalNode j: discoveredHdfs.getJournalNodes())
                                {compareWithExistingTargets(j,existingHdfsTargets);}     
                                
                                for (BDAFailoverController f: discoveredHdfs.getFailoverController())
                                {compareWithExistingTargets(f,existingHdfsTargets);
                                  if(f.getDiscoveryStatus() == 2)  
                                  compareHostedBy(f); 
                                }                                  
                                
                                /**code for left overs - check for each of the children, which one is not found */
                                for (ExistingTarget ext: existingHdfsTargets)
                                {
                                    if(!ext.isFound()){
                                     if(ext.getTargetType().equals("oracle_hadoop_namenode"))
                                        {
                                            BDANameNode nn = new BDANameNode();
                                            nn.setName(ext.getTargetName());
                                            nn.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addNameNode(nn);                                            
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_datanode"))
                                        {
                                            BDADataNode dn = new BDADataNode();
                                            dn.setName(ext.getTargetName());
                                            dn.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addDataNode(dn);
                                        }   
                                        if(ext.getTargetType().equals("oracle_hadoop_failoverctl"))
                                        {
                                            BDAFailoverController ff = new BDAFailoverController();
                                            ff.setName(ext.getTargetName());
                                            ff.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addFailoverController(ff);
                                        }  
                                        if(ext.getTargetType().equals("oracle_hadoop_journalnode"))
                                        {
                                            BDAJournalNode jj = new BDAJournalNode();
                                            jj.setName(ext.getTargetName());
                                            jj.setDiscoveryStatus(3);                                            
                                            discoveredHdfs.addJournalNode(jj);
                                        }                                          
                                         
                                    }
                                } 
                            }                            
                            //not found in the repository
                            else
                            discoveredHdfs.setDiscoveryStatus(1);    
                        }
                        
                        
                        //hive
                        BDAHive discoveredHive = hadoopCluster.getHive();
                        if(discoveredHive!=null){
                            ManageableEntity mresource = discoveredHive.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredHive.setDiscoveryStatus(2);                            
                                String hive = discoveredHive.getName();           
                                ArrayList<ExistingTarget> existingHiveTargets = getChildrenForTarget(hive);                               
                               
                                for (BDAHiveServer n: discoveredHive.getHiveServers())
                                {
                                    compareWithExistingTargets(n, existingHiveTargets);
                                }
                                
                                // The metastore and WebHCat servers are single-valued and may be
                                // null. A null value simply matches nothing.
                                BDAHiveMetastoreServer msr= discoveredHive.getHiveMetastoreServer();                            
                                compareWithExistingTargets(msr, existingHiveTargets);
                                
                                BDAHiveWebHCatServer w = discoveredHive.getHiveWebHChatServer();
                                compareWithExistingTargets(w, existingHiveTargets);
                                
                                
                                for(ExistingTarget ext: existingHiveTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_hive_server"))
                                        {
                                            BDAHiveServer hs = new BDAHiveServer();
                                            hs.setName(ext.getTargetName());
                                            hs.setDiscoveryStatus(3);                                            
                                            discoveredHive.addHiveServers(hs);                                             
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_hive_webhcat"))
                                        {
                                            BDAHiveWebHCatServer hivwebh = new BDAHiveWebHCatServer();
                                            hivwebh.setName(ext.getTargetName());
                                            hivwebh.setDiscoveryStatus(3);                                            
                                            // Setting a single-valued server replaces any
                                            // discovered server that did not match the repository
                                            // name. The discovered one is then lost from the
                                            // model.
                                            discoveredHive.setHiveWebHChatServer(hivwebh);
                                        }  
                                        if(ext.getTargetType().equals("oracle_hadoop_hive_metaserver"))
                                        {
                                            BDAHiveMetastoreServer hmss = new BDAHiveMetastoreServer();
                                            hmss.setName(ext.getTargetName());
                                            hmss.setDiscoveryStatus(3);                                            
                                            discoveredHive.setHiveMetastoreServer(hmss);
                                        }                                         
                                    }
                                }                  
                            }
                        }
                        
                        //impala
                        BDAImpala discoveredImpala = hadoopCluster.getImpala();
                        if(discoveredImpala!=null){
                            ManageableEntity mresource = discoveredImpala.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){ //Impala exists
                                discoveredImpala.setDiscoveryStatus(2);                            
                                String impala = discoveredImpala.getName();           
                                ArrayList<ExistingTarget> existingImpalaTargets = getChildrenForTarget(impala);                               
                               
                                for (BDAImpalaDemon n: discoveredImpala.getImpalaDemons())
                                {
                                    compareWithExistingTargets(n, existingImpalaTargets);
                                }                               
                                BDAImpalaServerCatalog src = discoveredImpala.getImpalaServerCatalog();
                                compareWithExistingTargets(src, existingImpalaTargets);                                
                                BDAImpalaStateStore w = discoveredImpala.getImpalaStateStore();
                                compareWithExistingTargets(w, existingImpalaTargets);                                
                                BDAImpalaLlama l= discoveredImpala.getImpalaLlama();
                                compareWithExistingTargets(l, existingImpalaTargets);
                                
                                for(ExistingTarget ext: existingImpalaTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_demon"))
                                        {
                                            BDAImpalaDemon hs = new BDAImpalaDemon();
                                            hs.setName(ext.getTargetName());
                                            hs.setDiscoveryStatus(3);                                            
                                            discoveredImpala.addImpalaDemons(hs);                                             
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_server_cat"))
                                        {
                                            BDAImpalaServerCatalog sc = new BDAImpalaServerCatalog();
                                            sc.setName(ext.getTargetName());
                                            sc.setDiscoveryStatus(3);                                            
                                            discoveredImpala.setImpalaServerCatalog(sc);
                                        }  
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_statestore"))
                                        {
                                            BDAImpalaStateStore ss = new BDAImpalaStateStore();
                                            ss.setName(ext.getTargetName());
                                            ss.setDiscoveryStatus(3);                                            
                                            discoveredImpala.setImpalaStateStore(ss);
                                        }    
                                        if(ext.getTargetType().equals("oracle_hadoop_impala_llama"))
                                        {
                                            BDAImpalaLlama ss = new BDAImpalaLlama();
                                            ss.setName(ext.getTargetName());
                                            ss.setDiscoveryStatus(3);                                            
                                            discoveredImpala.setImpalaLlama(ss);
                                        }                                          
                                        
                                    }
                                }                  
                            }
                        }
                        
                        //spark
                        BDASpark discoveredSpark = hadoopCluster.getSpark();
                        if(discoveredSpark!=null){
                            ManageableEntity mresource = discoveredSpark.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){ //Spark exists
                                discoveredSpark.setDiscoveryStatus(2);                            
                                String spark = discoveredSpark.getName();           
                                ArrayList<ExistingTarget> existingSparkTargets = getChildrenForTarget(spark);                               
                               
                                for (BDASparkWorker n: discoveredSpark.getBdaSparkWorkers())
                                {
                                    compareWithExistingTargets(n, existingSparkTargets);
                                }                               
                                BDASparkMaster m = discoveredSpark.getBdaSparkMaster();
                                compareWithExistingTargets(m, existingSparkTargets);
                               
                                for(ExistingTarget ext: existingSparkTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_spark_master"))
                                        {
                                            BDASparkMaster mstr = new BDASparkMaster();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredSpark.setBdaSparkMaster(mstr);                                             
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_spark_worker"))
                                        {
                                            BDASparkWorker sc = new BDASparkWorker();
                                            sc.setName(ext.getTargetName());
                                            sc.setDiscoveryStatus(3);                                            
                                            discoveredSpark.addBdaSparkWorker(sc);
                                        }  
                                                                                   
                                    }
                                }                  
                            }
                        }
                        
                        //spark on yarn
                        BDASparkOnYarn discoveredSparkOnYarn = hadoopCluster.getSparkOnYarn();
                        // Spark on YARN and Hue have their children reconciled only at the service
                        // level; none of their child components are compared.
                        if(discoveredSparkOnYarn!=null){
                            ManageableEntity mresource = discoveredSparkOnYarn.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){ //Spark on yarn exists
                                discoveredSparkOnYarn.setDiscoveryStatus(2);                            
                            }
                        }
                        
                        //Solr
                        BDASolr discoveredSolr = hadoopCluster.getSolr();
                        if(discoveredSolr!=null){
                            ManageableEntity mresource = discoveredSolr.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredSolr.setDiscoveryStatus(2);
                                String solr = discoveredSolr.getName();           
                                ArrayList<ExistingTarget> existingSolrTargets = getChildrenForTarget(solr);                               
                               
                                BDASolrServer m = discoveredSolr.getBdaSolrServer();
                                compareWithExistingTargets(m, existingSolrTargets);
                               
                                for(ExistingTarget ext: existingSolrTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_solr_server"))
                                        {
                                            BDASolrServer mstr = new BDASolrServer();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredSolr.setBdaSolrServer(mstr);                                             
                                        }                                                                                 
                                    }
                                }
                            }
                        }
                        
                        //oozie 
                        BDAOozie discoveredOozie = hadoopCluster.getOozie();
                        if(discoveredOozie!=null){
                            ManageableEntity mresource = discoveredOozie.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredOozie.setDiscoveryStatus(2);
                                String oo = discoveredOozie.getName();           
                                ArrayList<ExistingTarget> existingOozieTargets = getChildrenForTarget(oo);                               
                               
                                BDAOozieServer m = discoveredOozie.getOozieServer();
                                compareWithExistingTargets(m, existingOozieTargets);
                               
                                for(ExistingTarget ext: existingOozieTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_oozie_server"))
                                        {
                                            BDAOozieServer mstr = new BDAOozieServer();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredOozie.setOozieServer(mstr);                                             
                                        }                                                                                 
                                    }
                                }
                            }
                        }
                        
                        //hue
                        BDAHue discoveredHue = hadoopCluster.getHue();
                        if(discoveredHue!=null){
                            ManageableEntity mresource = discoveredHue.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredHue.setDiscoveryStatus(2);                            
                            }
                        }
                        
                        //Big Data SQL
                        BDABigDataSql discoveredBigSql = hadoopCluster.getBigDataSql();
                        if(discoveredBigSql!=null){
                            ManageableEntity mresource = discoveredBigSql.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredBigSql.setDiscoveryStatus(2);
                                String bsq = discoveredBigSql.getName();           
                                ArrayList<ExistingTarget> existingBDSQLTargets = getChildrenForTarget(bsq);                               
                               
                                for (BDABigDataSqlServer n: discoveredBigSql.getBigDataSqlServers())
                                {
                                    compareWithExistingTargets(n, existingBDSQLTargets);
                                } 
                                
                                for(ExistingTarget ext: existingBDSQLTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_big_data_sql_server"))
                                        {
                                            BDABigDataSqlServer mstr = new BDABigDataSqlServer();
                                            mstr.setName(ext.getTargetName());
                                            mstr.setDiscoveryStatus(3);                                            
                                            discoveredBigSql.addBDABigDataSqlServer(mstr);                                             
                                        }                                                                                 
                                    }
                                }
                            
                            }
                        }
                        
                        //Flume
                        BDAFlume discoveredFlume = hadoopCluster.getFlume();
                        if(discoveredFlume!=null){
                            ManageableEntity mresource = discoveredFlume.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredFlume.setDiscoveryStatus(2);                            
                                String flume = discoveredFlume.getName();           
                                ArrayList<ExistingTarget> existingFlumeTargets = getChildrenForTarget(flume);                               
                               
                                for (BDAFlumeAgent ag: discoveredFlume.getFlumeAgents())
                                {
                                    compareWithExistingTargets(ag, existingFlumeTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingFlumeTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_flume_agent")){                                        
                                                                                                        
                                            BDAFlumeAgent fag = new BDAFlumeAgent();
                                            fag.setName(ext.getTargetName());
                                            fag.setDiscoveryStatus(3);                                            
                                            discoveredFlume.addFlumeAgents(fag);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //sqoop
                        BDASqoop discoveredSqoop = hadoopCluster.getSqoop();
                        if(discoveredSqoop!=null){
                            ManageableEntity mresource = discoveredSqoop.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredSqoop.setDiscoveryStatus(2);                            
                                String sqoop = discoveredSqoop.getName();           
                                ArrayList<ExistingTarget> existingSqoopTargets = getChildrenForTarget(sqoop);                               
                               
                                for (BDASqoopAgent ag: discoveredSqoop.getSqoopAgents())
                                {
                                    compareWithExistingTargets(ag, existingSqoopTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingSqoopTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_sqoop_agent")){                                        
                                                                                                        
                                            BDASqoopAgent sag = new BDASqoopAgent();
                                            sag.setName(ext.getTargetName());
                                            sag.setDiscoveryStatus(3);                                            
                                            discoveredSqoop.addSqoopAgents(sag);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //KMS
                        BDAKMS discoveredKMS = hadoopCluster.getKMS();
                        if(discoveredKMS!=null){
                            ManageableEntity mresource = discoveredKMS.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredKMS.setDiscoveryStatus(2);                            
                                String kms = discoveredKMS.getName();           
                                ArrayList<ExistingTarget> existingKMSTargets = getChildrenForTarget(kms);                               
                               
                                for (BDAKMSServer kb: discoveredKMS.getKMSServers())
                                {
                                    compareWithExistingTargets(kb, existingKMSTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingKMSTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_kms_server")){                                        
                                                                                                        
                                            BDAKMSServer kkb = new BDAKMSServer();
                                            kkb.setName(ext.getTargetName());
                                            kkb.setDiscoveryStatus(3);                                            
                                            discoveredKMS.addKMSServers(kkb);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //KTS
                        BDAKTS discoveredKTS = hadoopCluster.getKTS();
                        if(discoveredKTS!=null){
                            ManageableEntity mresource = discoveredKTS.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredKTS.setDiscoveryStatus(2);                            
                                String kts = discoveredKTS.getName();           
                                ArrayList<ExistingTarget> existingKTSTargets = getChildrenForTarget(kts);                               
                               
                                // All four KTS roles are single-valued. An undiscovered repository
                                // entry of a given type overwrites that slot, including a
                                // discovered server whose name did not match.
                                BDAKTSActiveServer ktsa = discoveredKTS.getKTSActiveServer();
                                compareWithExistingTargets(ktsa, existingKTSTargets);
                            
                                BDAKTSDBActive ktsda = discoveredKTS.getKTSDBActive();      
                                compareWithExistingTargets(ktsda, existingKTSTargets);
                                
                                BDAKTSPassiveServer ktsp = discoveredKTS.getKTSPassiveServer();      
                                compareWithExistingTargets(ktsp, existingKTSTargets);
                                
                                BDAKTSDBPassive ktsdp = discoveredKTS.getKTSDBpassive();      
                                compareWithExistingTargets(ktsdp, existingKTSTargets);
                        
                              
                                for(ExistingTarget ext: existingKTSTargets)
                                {
                                    if(!ext.isFound() ){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_active_server"))
                                        {
                                            BDAKTSActiveServer kkta = new BDAKTSActiveServer();
                                            kkta.setName(ext.getTargetName());
                                            kkta.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSActiveServer(kkta);                                             
                                        
                                        } 
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_db_active"))
                                        {
                                            BDAKTSDBActive kkdba = new BDAKTSDBActive();
                                            kkdba.setName(ext.getTargetName());
                                            kkdba.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSDBActive(kkdba);                                             
                                        
                                        } 
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_passive_server"))
                                        {
                                            BDAKTSPassiveServer kktp= new BDAKTSPassiveServer();
                                            kktp.setName(ext.getTargetName());
                                            kktp.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSPassiveServer(kktp);                                             
                                        
                                        }    
                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_kts_db_passive"))
                                        {
                                            BDAKTSDBPassive kkdbp= new BDAKTSDBPassive();
                                            kkdbp.setName(ext.getTargetName());
                                            kkdbp.setDiscoveryStatus(3);                                            
                                            discoveredKTS.setKTSDBPassive(kkdbp);                                             
                                        
                                        }  
                                    }                                        
                                }
                            }
                        }
                        
                        //Kafka
                        BDAKafka discoveredKafka = hadoopCluster.getKafka();
                        if(discoveredKafka!=null){
                            ManageableEntity mresource = discoveredKafka.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredKafka.setDiscoveryStatus(2);                            
                                String kafka = discoveredKafka.getName();           
                                ArrayList<ExistingTarget> existingKafkaTargets = getChildrenForTarget(kafka);                               
                               
                                for (BDAKafkaBroker kb: discoveredKafka.getKafkaBrokers())
                                {
                                    compareWithExistingTargets(kb, existingKafkaTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingKafkaTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_kafka_broker")){                                        
                                                                                                        
                                            BDAKafkaBroker kkb= new BDAKafkaBroker();
                                            kkb.setName(ext.getTargetName());
                                            kkb.setDiscoveryStatus(3);                                            
                                            discoveredKafka.addKafkaBrokers(kkb);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //sentry
                        BDASentry discoveredSentry = hadoopCluster.getSentry();
                        if(discoveredSentry!=null){
                            ManageableEntity mresource = discoveredSentry.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredSentry.setDiscoveryStatus(2);                            
                                String sentry = discoveredSentry.getName();           
                                ArrayList<ExistingTarget> existingSentryTargets = getChildrenForTarget(sentry);                               
                               
                                for (BDASentryServer ss: discoveredSentry.getBdaSentryServers())
                                {
                                    compareWithExistingTargets(ss, existingSentryTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingSentryTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_sentry_server")){                                        
                                                                                                        
                                            BDASentryServer sb= new BDASentryServer();
                                            sb.setName(ext.getTargetName());
                                            sb.setDiscoveryStatus(3);                                            
                                            discoveredSentry.addBdaSentryServers(sb);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //mysql
                        BDAMysql discoveredMysql = hadoopCluster.getMysql();
                        if(discoveredMysql!=null){
                            ManageableEntity mresource = discoveredMysql.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredMysql.setDiscoveryStatus(2);                            
                                String mysql = discoveredMysql.getName();           
                                ArrayList<ExistingTarget> existingMysqlTargets = getChildrenForTarget(mysql);                               
                               
                                for (BDAMysqlServer n: discoveredMysql.getMysqlServers())
                                {
                                    compareWithExistingTargets(n, existingMysqlTargets);
                                }                               
                              
                                for(ExistingTarget ext: existingMysqlTargets)
                                {
                                    if(!ext.isFound() && ext.getTargetType().equals("oracle_hadoop_mysql_server")){                                        
                                                                                                        
                                            BDAMysqlServer sqlServ= new BDAMysqlServer();
                                            sqlServ.setName(ext.getTargetName());
                                            sqlServ.setDiscoveryStatus(3);                                            
                                            discoveredMysql.addMysqlServer(sqlServ);                                             
                                        
                                    }
                                }
                            }
                        }
                        
                        //Hbase
                        BDAHBase discoveredHBase = hadoopCluster.getHBase();
                        if(discoveredHBase!=null){
                            ManageableEntity mresource = discoveredHBase.getManagbleEntity();
                            if(doesEntityExist(mresource,mgr,conn)){
                                discoveredHBase.setDiscoveryStatus(2);                            
                                String hBase = discoveredHBase.getName();           
                                ArrayList<ExistingTarget> existingHBaseTargets = getChildrenForTarget(hBase);                               
                               
                                for( BDAHBaseThriftServer tsr: discoveredHBase.getHBaseThriftServers())
                                {
                                    compareWithExistingTargets(tsr, existingHBaseTargets);
                                }                               
                                
                                for( BDAHBaseRestServer rsr: discoveredHBase.getHBaseRestServers())
                                {
                                    compareWithExistingTargets(rsr, existingHBaseTargets);
                                }
                                
                                for( BDAHBaseRegionServer resr: discoveredHBase.getHBaseRegionServers())
                                {
                                    compareWithExistingTargets(resr, existingHBaseTargets);
                                }
                                
                                for( BDAHBaseMaster m: discoveredHBase.getHBaseMasters())
                                {
                                    compareWithExistingTargets(m, existingHBaseTargets);
                                }
                              
                                // HBase lists are appended to, so discovered and placeholder
                                // entries end up side by side. The order is discovered entries
                                // first, then placeholders in repository name order.
                                for(ExistingTarget ext: existingHBaseTargets)
                                {
                                    if(!ext.isFound()){                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_hbasethriftserver")){
                                            
                                            BDAHBaseThriftServer ts= new BDAHBaseThriftServer();
                                            ts.setName(ext.getTargetName());
                                            ts.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseThriftServers(ts);                                             
                                        
                                        }
                                        
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_hbaserestserver")){
                                            
                                            BDAHBaseRestServer rsr= new BDAHBaseRestServer();
                                            rsr.setName(ext.getTargetName());
                                            rsr.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseRestServers(rsr);                                             
                                        
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_regionserver")){
                                            
                                            BDAHBaseRegionServer hbresr= new BDAHBaseRegionServer();
                                            hbresr.setName(ext.getTargetName());
                                            hbresr.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseRegionServers(hbresr);                                             
                                        
                                        }
                                        if(ext.getTargetType().equals("oracle_hadoop_hbase_master")){
                                            
                                            BDAHBaseMaster hbm = new BDAHBaseMaster();
                                            hbm.setName(ext.getTargetName());
                                            hbm.setDiscoveryStatus(3);                                            
                                            discoveredHBase.addHBaseMasters(hbm);                                             
                                        
                                        }  
                                    }                                        
                                }
                            }
                        }
                        
                
                }
        
        
  
  }
  
  /**
   * Compares a discovered Hadoop component with the targets that were pulled
   * from the repository.
   * 
   * @param   BDASoftwareComponent - discovered Hadoop component
   * @param   ArrayList<ExistingTarget> - list of existing target retreived from the repository
   */
  private void compareWithExistingTargets(BDASoftwareComponent target, ArrayList<ExistingTarget> targets)
  {
    // Matches every repository child with the same name, not just the first one, so duplicate
    // names are all flagged. A null component is skipped, which leaves all targets unflagged.
    for(ExistingTarget t:targets ){
      if(target!=null && t.getTargetName().equals(target.getName())){
          t.setFound(true);
          // A name match alone sets status 2. A status 4 set earlier on this component would be
          // overwritten, so compareHostedBy must run after this call, never before it.
          target.setDiscoveryStatus(2);            
      }      
    }
  }
  
  /**
   * Retrieves the host recorded in the repository for a given Hadoop component
   * and compares it with the discovered host; on a mismatch the component's
   * discovery status is set to 4.
   * 
   * @param   BDASoftwareComponent - discovered Hadoop component
   */
  private void compareHostedBy(BDASoftwareComponent target) throws Exception{
    String targetName = target.getName();
    String discoveredHost = target.getHost();
    // An empty string comes back when the target has no mgmt_targets row or its host is null.
    // Either case counts as a mismatch unless the discovered host is also empty.
    String existingHost = getHostedByForTarget(targetName);
    // The comparison is case-sensitive and exact. If existingHost were null, this line would
    // throw; a SQL NULL host_name is read as null and returned as-is.
    if(!(existingHost.equals(discoveredHost)))
      target.setDiscoveryStatus(4);  
   }
  
  /**
   * Retrieves for a given Hadoop component name (target name),  
   * The host on which the component is installed
   * @param   String targetName
   * @return  String containing the name of the host on which the component is installed
   */
  private static String getHostedByForTarget(String targetName) throws SQLException{
     
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // Target names are not unique across types in this query. If several rows match, the loop
    // keeps the last host that is read.
    String sql = "select host_name from mgmt_targets where target_name = ? ";
    Connection conn = null;    
    String host = "";
   
    try
    {
      // The returned context is discarded; the connection comes from the static accessor on the
      // next line.
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName); 
      rs = stmt.executeQuery();
      while (rs.next())
      {
        host = rs.getString(1);       
      }
    }
    catch (SQLException e)
    {
      // The exception is rethrown unchanged; the finally block still closes the statement and
      // result set.
      throw (e);
    }
    finally
    {
      // Only the statement and result set are closed. The connection is not closed here.
      JDBCUtil.close(stmt,rs);
    }
    return host;  
  }
  
  /**
   * Based on a given target name, this method retrieves from the repository
   * all the targets that the given target contains.
   * @param   String targetName
   * @return  ArrayList<ExistingTarget>
   */
  private static ArrayList<ExistingTarget> getChildrenForTarget(String targetName) throws SQLException{
     
    PreparedStatement stmt = null;
    ResultSet rs = null;
    // The results are sorted by name, which fixes the order in which leftover placeholders are
    // added. The filter is on the source's name only, so a same-named source of another type would
    // add its children too.
    String sql = "select dest.target_name name, dest.target_type as targetType from gc_assoc_instances, mgmt_targets src, mgmt_targets dest where dest_me_guid = dest.target_guid " +
                    "and source_me_guid = src.target_guid and src.target_name = ? and assoc_type in ('cluster_contains', 'app_composite_contains' ) order by name";
    Connection conn = null;    
    ArrayList<ExistingTarget> targetsList = new ArrayList<ExistingTarget>();
   
    try
    {
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, targetName); 
      rs = stmt.executeQuery();
      while (rs.next())
      {
       // Each child starts unflagged; compareWithExistingTargets sets the flag on matched
       // children.
       ExistingTarget tgt = new ExistingTarget();
       tgt.setTargetName(rs.getString(1));
       tgt.setTargetType(rs.getString(2));
       targetsList.add(tgt);
      }
    }
    catch (SQLException e)
    {
      throw (e);
    }
    finally
    {
      JDBCUtil.close(stmt,rs);
    }
    return targetsList;  
  }
}
