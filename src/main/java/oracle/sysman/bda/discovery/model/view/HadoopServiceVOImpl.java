/*
 * Serves rows to a view object from an in-memory list built out of the discovered cluster model,
 * not from a SQL query. executeQueryForCollection reads two bind variables: a cluster name and the
 * service name held in hadoopDaemonType. It passes them to initialize, which walks the application
 * module's clusters and flattens each component of the matching service into a HadoopService
 * entry. The framework then pulls rows through hasNextForCollection and createRowFromResultSet,
 * which share the services list and the fetchPos cursor, and getQueryHitCount reports the list
 * size. The list and cursor are instance state, so each execution must finish fetching before the
 * next one rebuilds them.
 */
package oracle.sysman.bda.discovery.model.view;

import java.sql.ResultSet;
import java.util.ArrayList;

import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDABigDataSqlServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDADataNode;
import oracle.sysman.bda.discovery.model.applicationModule.BDADiscoveryAMImpl;
import oracle.sysman.bda.discovery.model.applicationModule.BDAFailoverController;
import oracle.sysman.bda.discovery.model.applicationModule.BDAFlumeAgent;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHBaseMaster;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHBaseRegionServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHBaseRestServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHBaseThriftServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHiveGateway;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHiveMetastoreServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHiveServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAHiveWebHCatServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAImpalaDemon;
import oracle.sysman.bda.discovery.model.applicationModule.BDAImpalaLlama;
import oracle.sysman.bda.discovery.model.applicationModule.BDAImpalaServerCatalog;
import oracle.sysman.bda.discovery.model.applicationModule.BDAImpalaStateStore;
import oracle.sysman.bda.discovery.model.applicationModule.BDAJobHistoryServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAJobTracker;
import oracle.sysman.bda.discovery.model.applicationModule.BDAJournalNode;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKMSServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKTSActiveServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKTSDBActive;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKTSDBPassive;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKTSPassiveServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKafkaBroker;
import oracle.sysman.bda.discovery.model.applicationModule.BDAKerberosKdc;
import oracle.sysman.bda.discovery.model.applicationModule.BDAMysqlServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDANameNode;
import oracle.sysman.bda.discovery.model.applicationModule.BDANodeManager;
import oracle.sysman.bda.discovery.model.applicationModule.BDAOozieServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDAResourceManager;
import oracle.sysman.bda.discovery.model.applicationModule.BDASentryServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDASolrServer;
import oracle.sysman.bda.discovery.model.applicationModule.BDASparkMaster;
import oracle.sysman.bda.discovery.model.applicationModule.BDASparkWorker;
import oracle.sysman.bda.discovery.model.applicationModule.BDASqoopAgent;
import oracle.sysman.bda.discovery.model.applicationModule.BDATaskTracker;
import oracle.sysman.bda.discovery.model.applicationModule.BDAZooKeeperServer;
import oracle.sysman.bda.discovery.model.applicationModule.HadoopCluster;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class HadoopServiceVOImpl
  extends EMViewObjectImpl
{
  /**
   * Index of the next entry in services to turn into a row. createRowFromResultSet advances it,
   * executeQueryForCollection resets it to 0, and hasNextForCollection compares it with the list
   * size to decide when fetching is done.
   */
  int fetchPos = 0;
  /**
   * Entries for the current execution, in the order rows are handed out. Stays null when an
   * execution lacks either bind value, so hasNextForCollection returns false and getQueryHitCount
   * returns 0.
   */
  ArrayList<HadoopService> services;
  
  public HadoopServiceVOImpl()
  {
  }  

  @SuppressWarnings("unchecked")
  protected void initialize(String hadoopClusterName, String hadoopDaemonType)
  {
    // The cast requires this view object to belong to a BDADiscoveryAMImpl; any other application
    // module type throws ClassCastException here.
    BDADiscoveryAMImpl bdaAMImpl = (BDADiscoveryAMImpl)getApplicationModule();
    ArrayList<HadoopCluster> hadoops = bdaAMImpl.getHadoops();
    // A fresh list on every call, so re-executing the query never piles new entries onto the
    // previous ones.
    services = new ArrayList<HadoopService>();
    for(HadoopCluster hadoop : hadoops)
    {
      // Example: with clusters named c1 and c2 and hadoopClusterName c2, only c2's components
      // reach the list.
      if(hadoopClusterName.equals(hadoop.getName()))
      {
        // The service object is null-checked before getName is called on it, so a cluster without
        // this service simply falls through to the next branch.
        if(hadoop.getMapReduce() != null && hadoopDaemonType.equals(hadoop.getMapReduce().getName()))
        {
          // MapReduce entries are appended as job trackers, then task trackers, then failover
          // controllers. This list order is the order in which createRowFromResultSet hands out
          // rows.
          ArrayList<BDAJobTracker> jobtrackers =  hadoop.getMapReduce().getJobTrackers();
          ArrayList<BDATaskTracker> tasktrackers = hadoop.getMapReduce().getTaskTrackers();
          ArrayList<BDAFailoverController> failoverControllers = hadoop.getMapReduce().getFailoverController();
          
          for(BDAJobTracker jobtracker : jobtrackers)
          {
            if(jobtracker!=null)
            {
              // Cluster name and daemon type come from the query arguments, not from the
              // component. The host fills the associatedHwComponent slot and getBdaName fills
              // associatedAppliance, following the constructor's parameter order.
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, jobtracker.getName(), jobtracker.getType(),jobtracker.getDiscoveryStatus(),jobtracker.getHost(), jobtracker.getBdaName());
              services.add(service);
            }
          }
          for(BDATaskTracker tasktracker : tasktrackers)
          {
            if(tasktracker!=null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, tasktracker.getName(), tasktracker.getType(),tasktracker.getDiscoveryStatus(),tasktracker.getHost(), tasktracker.getBdaName());
              services.add(service);
            }
          }
          for(BDAFailoverController failover : failoverControllers )
          {
            if(failover!=null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, failover.getName(), failover.getType(),failover.getDiscoveryStatus(),failover.getHost(), failover.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getHdfs() != null && hadoopDaemonType.equals(hadoop.getHdfs().getName()))
        {
          // HDFS entries are appended as name nodes, data nodes, journal nodes, then failover
          // controllers, with null elements skipped in each list.
          ArrayList<BDANameNode> namenodes = hadoop.getHdfs().getNameNodes();
          ArrayList<BDADataNode> datanodes = hadoop.getHdfs().getDataNodes();
          ArrayList<BDAJournalNode> journalnodes = hadoop.getHdfs().getJournalNodes();
          ArrayList<BDAFailoverController> failoverovers =  hadoop.getHdfs().getFailoverController();
          
          for(BDANameNode namenode : namenodes)
          {
            if(namenode != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, namenode.getName(), namenode.getType(), namenode.getDiscoveryStatus(), namenode.getHost(), namenode.getBdaName());
              services.add(service);
            }  
          }
          for(BDADataNode datanode : datanodes)
          {
            if(datanode != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, datanode.getName(), datanode.getType(), datanode.getDiscoveryStatus(),datanode.getHost(), datanode.getBdaName());
              services.add(service);
            }  
          }
          for(BDAJournalNode journalnode : journalnodes)
          {
            if(journalnode != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, journalnode.getName(), journalnode.getType(), journalnode.getDiscoveryStatus(), journalnode.getHost(), journalnode.getBdaName());
              services.add(service);
            }  
          }
          for(BDAFailoverController fc : failoverovers )
          {
            if(fc!=null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, fc.getName(), fc.getType(),fc.getDiscoveryStatus(),fc.getHost(), fc.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getZooKeeper() != null && hadoopDaemonType.equals(hadoop.getZooKeeper().getName()))
        {
          // ZooKeeper contributes one entry per non-null server in its list.
          ArrayList<BDAZooKeeperServer> zks = hadoop.getZooKeeper().getZooKeeperServers();
          for(BDAZooKeeperServer zk : zks)
          {
            if(zk != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, zk.getName(), zk.getType(), zk.getDiscoveryStatus(), zk.getHost(), zk.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getYarn() != null && hadoopDaemonType.equals(hadoop.getYarn().getName()))
        {
          ArrayList<BDAResourceManager> rms = hadoop.getYarn().getResourceManagers();
          // The job history server is a single optional object, not a list. When present it is
          // added first, ahead of the resource managers, node managers and failover controllers.
          BDAJobHistoryServer jhs = hadoop.getYarn().getJobHistoryServer();
          ArrayList<BDANodeManager> nms = hadoop.getYarn().getNodeManagers();
          ArrayList<BDAFailoverController> failoverovers =  hadoop.getYarn().getFailoverControllers();
          
          // The null check lets a YARN service without a job history server still list its other
          // components.
          if(jhs!=null)  
          {
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, jhs.getName(), jhs.getType(), jhs.getDiscoveryStatus(),jhs.getHost(),jhs.getBdaName());
            services.add(service);
          }
          for(BDAResourceManager res : rms)
          {
            if(res!=null)
            {
              HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, res.getName(), res.getType(), res.getDiscoveryStatus(),res.getHost(),res.getBdaName());
              services.add(service);
            }  
          }
          for(BDANodeManager nm : nms)
          {
            if(nm!=null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, nm.getName(), nm.getType(), nm.getDiscoveryStatus(),nm.getHost(),nm.getBdaName());
              services.add(service);
            }  
          } 
          for(BDAFailoverController fc : failoverovers )
          {
            if(fc!=null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, fc.getName(), fc.getType(),fc.getDiscoveryStatus(),fc.getHost(),fc.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getHive() !=null && hadoopDaemonType.equals(hadoop.getHive().getName()))
        {
          // Hive appends gateways and servers from lists, then the single WebHCat and metastore
          // servers. Each single server adds at most one entry.
          ArrayList<BDAHiveGateway> hiveGateways = hadoop.getHive().getHiveGateways();
          ArrayList<BDAHiveServer> hiveServers = hadoop.getHive().getHiveServers();
          BDAHiveWebHCatServer webHCatServer = hadoop.getHive().getHiveWebHChatServer();
          BDAHiveMetastoreServer metaStoreServer = hadoop.getHive().getHiveMetastoreServer();
   
          for(BDAHiveGateway gateway  : hiveGateways )
          {
            if(gateway != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, gateway.getName(), gateway.getType(), gateway.getDiscoveryStatus(), gateway.getHost(), gateway.getBdaName());
              services.add(service);
            }
          }
          for(BDAHiveServer hiveServer : hiveServers )
          {
            if(hiveServer != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, hiveServer.getName(), hiveServer.getType(), hiveServer.getDiscoveryStatus(), hiveServer.getHost(), hiveServer.getBdaName());
              services.add(service);
            }
          }
          if(webHCatServer!=null)
          {
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, webHCatServer.getName(), webHCatServer.getType(), webHCatServer.getDiscoveryStatus(), webHCatServer.getHost(), webHCatServer.getBdaName());
            services.add(service);

          }
          if(metaStoreServer!=null)
          {  
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, metaStoreServer.getName(), metaStoreServer.getType(), metaStoreServer.getDiscoveryStatus(), metaStoreServer.getHost(), metaStoreServer.getBdaName());
            services.add(service);
          }      
        }
        else if(hadoop.getSolr() !=null && hadoopDaemonType.equals(hadoop.getSolr().getName()))
        {
          // Solr holds a single server, so this branch yields zero or one entry.
          BDASolrServer solrServer = hadoop.getSolr().getBdaSolrServer();
          if(solrServer!=null)
          {  
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, solrServer.getName(), solrServer.getType(), solrServer.getDiscoveryStatus(), solrServer.getHost(), solrServer.getBdaName());
            services.add(service);
          }      
        }
        else if(hadoop.getSpark() !=null && hadoopDaemonType.equals(hadoop.getSpark().getName()))
        {
          // Spark workers are appended before the single master, so the master comes last in fetch
          // order.
          ArrayList<BDASparkWorker> sparkWorkers = hadoop.getSpark().getBdaSparkWorkers();
          BDASparkMaster sparkMaster = hadoop.getSpark().getBdaSparkMaster();
          
          for( BDASparkWorker sparkWorker : sparkWorkers )
          {
            if(sparkWorker != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, sparkWorker.getName(), sparkWorker.getType(), sparkWorker.getDiscoveryStatus(), sparkWorker.getHost(), sparkWorker.getBdaName());
              services.add(service);
            }
          }
          if(sparkMaster != null)
          {  
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, sparkMaster.getName(), sparkMaster.getType(), sparkMaster.getDiscoveryStatus(), sparkMaster.getHost(), sparkMaster.getBdaName());
            services.add(service);
          }      
        }
        else if(hadoop.getImpala() !=null && hadoopDaemonType.equals(hadoop.getImpala().getName()))
        {
          // Impala daemons come from a list. The catalog, state store and Llama objects are
          // singles, each added only when non-null, in that order after the daemons.
          ArrayList<BDAImpalaDemon> impalaDemons = hadoop.getImpala().getImpalaDemons();
          BDAImpalaServerCatalog impalaServerCatalog = hadoop.getImpala().getImpalaServerCatalog();
          BDAImpalaStateStore impalaStateStore = hadoop.getImpala().getImpalaStateStore();
          BDAImpalaLlama impalaLlama =  hadoop.getImpala().getImpalaLlama();
          
          for(BDAImpalaDemon dem : impalaDemons )
          {
            if(dem != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, dem.getName(), dem.getType(), dem.getDiscoveryStatus(), dem.getHost(), dem.getBdaName());
              services.add(service);
            }
          }
          if(impalaServerCatalog!=null)
          { 
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, impalaServerCatalog.getName(), impalaServerCatalog.getType(), impalaServerCatalog.getDiscoveryStatus(), impalaServerCatalog.getHost(), impalaServerCatalog.getBdaName());
            services.add(service);
          }
          if(impalaStateStore!=null)
          { 
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, impalaStateStore.getName(), impalaStateStore.getType(), impalaStateStore.getDiscoveryStatus(), impalaStateStore.getHost(), impalaStateStore.getBdaName());
            services.add(service);
          }
          if(impalaLlama!=null)
          { 
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, impalaLlama.getName(), impalaLlama.getType(), impalaLlama.getDiscoveryStatus(), impalaLlama.getHost(), impalaLlama.getBdaName());
            services.add(service);
          }
        }
        else if(hadoop.getOozie() !=null && hadoopDaemonType.equals(hadoop.getOozie().getName()))
        {
          // Oozie holds a single server, so this branch yields zero or one entry.
          BDAOozieServer oozieServer = hadoop.getOozie().getOozieServer();
          if(oozieServer!=null)
          { 
            HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, oozieServer.getName(), oozieServer.getType(), oozieServer.getDiscoveryStatus(), oozieServer.getHost(),oozieServer.getBdaName());
            services.add(service);
          }      
        }
        else if(hadoop.getBigDataSql() !=null && hadoopDaemonType.equals(hadoop.getBigDataSql().getName()))
        {
          // Big Data SQL contributes one entry per non-null server.
          ArrayList<BDABigDataSqlServer> bigdataServers = hadoop.getBigDataSql().getBigDataSqlServers();
          for(BDABigDataSqlServer bss : bigdataServers)
          {
            if(bss!=null)
            {  
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, bss.getName(), bss.getType(), bss.getDiscoveryStatus(), bss.getHost(), bss.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getHBase() !=null && hadoopDaemonType.equals(hadoop.getHBase().getName()))
        {
          // HBase entries are appended as region servers, masters, REST servers, then Thrift
          // servers.
          ArrayList<BDAHBaseRegionServer> regionServers = hadoop.getHBase().getHBaseRegionServers();
          ArrayList<BDAHBaseMaster> masters  = hadoop.getHBase().getHBaseMasters();
          ArrayList<BDAHBaseRestServer> restServers = hadoop.getHBase().getHBaseRestServers();
          ArrayList<BDAHBaseThriftServer> thriftServers = hadoop.getHBase().getHBaseThriftServers();
          
          for(BDAHBaseRegionServer regionServer : regionServers)
          {
            if(regionServer != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, regionServer.getName(), regionServer.getType(), regionServer.getDiscoveryStatus(), regionServer.getHost(), regionServer.getBdaName());
              services.add(service);
            }  
          }
          for(BDAHBaseMaster master : masters)
          {
            if(master != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, master.getName(), master.getType(), master.getDiscoveryStatus(), master.getHost(), master.getBdaName());
              services.add(service);
            }  
          }
          for(BDAHBaseRestServer restServer : restServers)
          {
            if(restServer != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, restServer.getName(), restServer.getType(), restServer.getDiscoveryStatus(), restServer.getHost(), restServer.getBdaName());
              services.add(service);
            }  
          }
          for(BDAHBaseThriftServer thriftServer : thriftServers)
          {
            if(thriftServer != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, thriftServer.getName(), thriftServer.getType(), thriftServer.getDiscoveryStatus(), thriftServer.getHost(), thriftServer.getBdaName());
              services.add(service);
            }  
          }
        }
        else if(hadoop.getFlume() !=null && hadoopDaemonType.equals(hadoop.getFlume().getName()))
        {
          // Flume contributes one entry per non-null agent.
          ArrayList<BDAFlumeAgent> flumeAgents = hadoop.getFlume().getFlumeAgents();
          for(BDAFlumeAgent flumeAgent : flumeAgents)
          {
            if(flumeAgent!=null)
            {  
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, flumeAgent.getName(), flumeAgent.getType(), flumeAgent.getDiscoveryStatus(), flumeAgent.getHost(), flumeAgent.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getKMS() != null && hadoopDaemonType.equals(hadoop.getKMS().getName()))
        {
          // KMS contributes one entry per non-null server.
          ArrayList<BDAKMSServer> KMSServers = hadoop.getKMS().getKMSServers();
          for(BDAKMSServer KMSServer : KMSServers )
          {
            if(KMSServer!=null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, KMSServer.getName(), KMSServer.getType(), KMSServer.getDiscoveryStatus(), KMSServer.getHost(), KMSServer.getBdaName());
              services.add(service);
            }
          }
        }
        else if(hadoop.getKTS() != null && hadoopDaemonType.equals(hadoop.getKTS().getName()))
        {
          // KTS holds four separate single objects: active server, active database, passive server
          // and passive database. Each adds at most one entry, so this branch yields between 0 and
          // 4 entries in that order.
          BDAKTSActiveServer ktsActiveServer = hadoop.getKTS().getKTSActiveServer();
          BDAKTSDBActive ktsDbActive =  hadoop.getKTS().getKTSDBActive();
          BDAKTSPassiveServer ktsPassiveServer = hadoop.getKTS().getKTSPassiveServer();
          BDAKTSDBPassive ktsDbPassive =  hadoop.getKTS().getKTSDBpassive();
          
          if(ktsActiveServer != null)
          {
            HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, ktsActiveServer.getName(), ktsActiveServer.getType(), ktsActiveServer.getDiscoveryStatus(), ktsActiveServer.getHost(), ktsActiveServer.getBdaName());
            services.add(service);
          }  
          if(ktsDbActive != null)
          {
           HadoopService service =  new HadoopService(hadoopClusterName, hadoopDaemonType, ktsDbActive.getName(), ktsDbActive.getType(), ktsDbActive.getDiscoveryStatus(), ktsDbActive.getHost(), ktsDbActive.getBdaName());
           services.add(service);
          }  
          if(ktsPassiveServer != null)
          { 
            HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, ktsPassiveServer.getName(), ktsPassiveServer.getType(), ktsPassiveServer.getDiscoveryStatus(), ktsPassiveServer.getHost(), ktsPassiveServer.getBdaName());
            services.add(service);
          }  
          if(ktsDbPassive != null)
          { 
            HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, ktsDbPassive.getName(), ktsDbPassive.getType(), ktsDbPassive.getDiscoveryStatus(), ktsDbPassive.getHost(), ktsDbPassive.getBdaName());
            services.add(service);
          }   
        }
        else if(hadoop.getKerberos() != null && hadoopDaemonType.equals(hadoop.getKerberos().getName()))
        {
          // The Kerberos service contributes one entry per non-null KDC host.
          ArrayList<BDAKerberosKdc> kerberosHosts = hadoop.getKerberos().getkerberosHosts();
          for(BDAKerberosKdc kerberosHost : kerberosHosts)
          {
            if(kerberosHost != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, kerberosHost.getName(), kerberosHost.getType(), kerberosHost.getDiscoveryStatus(), kerberosHost.getHost(), kerberosHost.getBdaName());
              services.add(service);
            }  
          }
        }
        else if(hadoop.getMysql() != null && hadoopDaemonType.equals(hadoop.getMysql().getName()))
        {
          // MySQL contributes one entry per non-null server.
          ArrayList<BDAMysqlServer> mysqlServers = hadoop.getMysql().getMysqlServers();
          for(BDAMysqlServer mysqlServer : mysqlServers)
          {
            if(mysqlServer != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, mysqlServer.getName(), mysqlServer.getType(), mysqlServer.getDiscoveryStatus(), mysqlServer.getHost(), mysqlServer.getBdaName());
              services.add(service);
            }  
          }
        }
        else if(hadoop.getKafka() != null && hadoopDaemonType.equals(hadoop.getKafka().getName()))
        {
          // Kafka contributes one entry per non-null broker.
          ArrayList<BDAKafkaBroker> kafkaBrokers = hadoop.getKafka().getKafkaBrokers();
          for(BDAKafkaBroker kafkaBroker : kafkaBrokers)
          {
            if(kafkaBroker != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, kafkaBroker.getName(), kafkaBroker.getType(), kafkaBroker.getDiscoveryStatus(), kafkaBroker.getHost(), kafkaBroker.getBdaName());
              services.add(service);
            }  
          }
        }
        else if(hadoop.getSentry() != null && hadoopDaemonType.equals(hadoop.getSentry().getName()))
        {
          // Sentry contributes one entry per non-null server.
          ArrayList<BDASentryServer> sentryServers = hadoop.getSentry().getBdaSentryServers();
          for(BDASentryServer sentryServer : sentryServers)
          {
            if(sentryServer != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, sentryServer.getName(), sentryServer.getType(), sentryServer.getDiscoveryStatus(), sentryServer.getHost(), sentryServer.getBdaName());
              services.add(service);
            }  
          }
        }
        else if(hadoop.getSqoop() != null && hadoopDaemonType.equals(hadoop.getSqoop().getName()))
        {
          // Sqoop is the last branch. A service name matching none of the branches leaves this
          // cluster's contribution empty.
          ArrayList<BDASqoopAgent> sqoopAgents = hadoop.getSqoop().getSqoopAgents();
          for(BDASqoopAgent sqoopAgent : sqoopAgents)
          {
            if(sqoopAgent != null)
            {
              HadoopService service = new HadoopService(hadoopClusterName, hadoopDaemonType, sqoopAgent.getName(), sqoopAgent.getType(), sqoopAgent.getDiscoveryStatus(), sqoopAgent.getHost(), sqoopAgent.getBdaName());
              services.add(service);
            }  
          }
        } 
      }
    }
  }
 

  /**
   * Only delegates to the superclass. Extra set-up for the view object would go here.
   */
  protected void create()
  {
    super.create();
  }

  @SuppressWarnings("unchecked")
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams)
  { 
    // Reset the cursor and drop the previous list before anything else, so every execution starts
    // serving rows from the first entry of its own list.
    fetchPos = 0;
    services = null;
    String hadoopClusterName = null;
    String hadoopDaemonType = null;
    
    // Rows default to sorting by the Name attribute when the caller has not chosen a sort.
    if (getSortBy() == null)
    {
      setSortBy("Name");   
    }    
    if(params!=null)
    {
      for(int i=0; i< params.length; i++)
      {
        // The cast and the indexes 0 and 1 assume each element is a name/value pair of Strings.
        // Any other shape throws ClassCastException or ArrayIndexOutOfBoundsException. A null
        // element is skipped.
        Object[] items = ((Object[])params[i]);
        if (items != null)
        {
          String bindVariable = (String)items[0];
          // Bind names other than these two are ignored. If a name appears twice, the later
          // non-null value wins.
          if("Bind_HadoopClusterName".equals(bindVariable))
          {  
            String bindValue = (String)items[1];
            // A null value leaves the variable as it was, so a missing value keeps this execution
            // from building rows.
            if(bindValue !=null)
            {
              hadoopClusterName = bindValue;
            }  
          }
          else if("Bind_Name".equals(bindVariable))
          {
            String bindValue = (String)items[1];
            if(bindValue !=null)
            {
              hadoopDaemonType = bindValue;
            }
          }  
        }  
      } 
      // Both values are required, because initialize needs the cluster name and the service name
      // together to pick anything.
      if(hadoopClusterName != null && hadoopDaemonType != null)
      {
        initialize(hadoopClusterName, hadoopDaemonType);
        // initialize runs first, so the list and the reset cursor are in place before the
        // framework starts calling hasNextForCollection.
        super.executeQueryForCollection(qc, params, noUserParams);
      }  
    }    
  }

  /**
   * Returns true while the cursor is still inside the list. Fetching is flagged complete on the
   * same call that returns false. Example: with 3 entries, calls at fetchPos 0, 1 and 2 return
   * true; at fetchPos 3 the fetch is marked complete and false is returned.
   */
  protected boolean hasNextForCollection(Object qc)
  {
    // A null or empty list also counts as finished, so an execution that built nothing marks its
    // fetch complete at once.
    if(services == null || services.size() == 0 || services.size()== fetchPos)
    {  
      setFetchCompleteForCollection(qc, true);
    }
    return (services != null && fetchPos < services.size());
  }

  /**
   * The resultSet argument is not read; each row comes from the services entry at fetchPos.
   * Returns null when there is no list or it is empty. Otherwise it relies on hasNextForCollection
   * having confirmed fetchPos < size, since a read past the end would throw
   * IndexOutOfBoundsException.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet)
  { 
    if ((services == null) || (services.size() == 0))
    {
      return null;
    }
    ViewRowImpl r = createNewRowForCollection(qc);

    // Attribute indexes 0 to 6 must match the view object's attribute order: cluster name, daemon
    // type, name, type, discovery status, host, appliance. Reordering either side would put values
    // into the wrong columns.
    populateAttributeForRow(r, 0, services.get(fetchPos).getHadoopClusterName());
    populateAttributeForRow(r, 1, services.get(fetchPos).getHadoopDaemonType()); 
    populateAttributeForRow(r, 2, services.get(fetchPos).getName());
    populateAttributeForRow(r, 3, services.get(fetchPos).getType());
    populateAttributeForRow(r, 4, services.get(fetchPos).getDiscoveryStatus());
    populateAttributeForRow(r, 5, services.get(fetchPos).getAssociatedHwComponent());
    populateAttributeForRow(r, 6, services.get(fetchPos).getAssociatedAppliance());
    // Advancing after the attributes are filled means the next call reads the next entry. Without
    // it the same entry would repeat and hasNextForCollection would never reach the end.
    fetchPos++;
  
    return r;
  }

  /**
   * Reports the full list size regardless of how far the cursor has moved. It is 0 before any
   * execution, or when an execution lacked a bind value.
   */
  public long getQueryHitCount(ViewRowSetImpl viewRowSet)
  {
    if(services ==null)
      return 0;
      
    return services.size();
  }

  /**
   * Only delegates to the superclass. executeQueryForCollection calls it to set the default Name
   * sort.
   */
  public void setSortBy(String sortBy)
  {
    super.setSortBy(sortBy);
  }
  

  /**
   * Value holder for one row, with one field for each of the seven attributes filled by
   * createRowFromResultSet. It is an inner, non-static class, so instances are created through the
   * enclosing view object.
   */
  class HadoopService
  {
    String hadoopClusterName;
    String hadoopDaemonType;
    String name;
    String type;
    /**
     * Copied from the component's getDiscoveryStatus and stored as an int, unlike the other
     * fields, which are Strings.
     */
    int discoveryStatus;
    /**
     * Holds the component's host, as passed by every call in initialize.
     */
    String associatedHwComponent;
    /**
     * Holds the component's getBdaName value.
     */
    String associatedAppliance;
    
    /**
     * Parameter order matters to every caller: name and type come before discoveryStatus, followed
     * by host and then appliance name. Swapping the last two Strings would go unnoticed by the
     * compiler.
     */
    public HadoopService(String hadoopClusterName, String hadoopDaemonType, 
                         String name, String type, int discoveryStatus, String associatedHwComponent, String associatedAppliance)
    {
      this.hadoopClusterName = hadoopClusterName;
      this.hadoopDaemonType = hadoopDaemonType;
      this.name = name;
      this.discoveryStatus = discoveryStatus;
      this.type = type;
      this.associatedHwComponent = associatedHwComponent;
      this.associatedAppliance = associatedAppliance;
    }  
    public void setHadoopClusterName(String hadoopClusterName)
    {
      this.hadoopClusterName = hadoopClusterName;
    }
  
    public String getHadoopClusterName()
    {
      return hadoopClusterName;
    }
  
    public void setHadoopDaemonType(String hadoopDaemonType)
    {
      this.hadoopDaemonType = hadoopDaemonType;
    }
  
    public String getHadoopDaemonType()
    {
      return hadoopDaemonType;
    }
  
    public void setName(String  name)
    {
      this.name = name;
    }
    
    public String getName()
    {
      return name;
    }
    public void setType(String type)
    {
      this.type = type;
    }

    public String getType()
    {
      return type;
    }
  
    public void setAssociatedHwComponent(String associatedHwComponent)
    {
      this.associatedHwComponent = associatedHwComponent;
    }
  
    public String getAssociatedHwComponent()
    {
      return associatedHwComponent;
    }
  
    public void setAssociatedAppliance(String associatedAppliance)
    {
      this.associatedAppliance = associatedAppliance;
    }
  
    public String getAssociatedAppliance()
    {
      return associatedAppliance;
    }
    public void setDiscoveryStatus(int discoveryStatus)
    {
      this.discoveryStatus = discoveryStatus;
    }

    public int getDiscoveryStatus()
    {
      return discoveryStatus;
    }
  }
}
