package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.TargetRelocate;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Bda discovery logic .
 * 
 * 
 */
public class BDADiscovery
{
  private Locale locale;

  /** Parent target of nodes in BDA system */
  private ManageableEntity               bdaCluster;

  private static Logger                  m_log                 = Logger.getLogger(BDADiscovery.class);
  

/**
   *  Discovers added BDA  target 
   * 
   */
  private void createSoftwareTargets(HadoopCluster cl, EntityManager mgr, AssociationManager am, EMConnection conn) throws Exception
  {

    AssocInstance assoc = null;
    EMCredential cmCred = null;
    EMCredentialService emCredSvc = null;
    HashMap<String, EMCredential> clusterCredMap = new HashMap<String, EMCredential>();
    HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
    String hadoopClusterName = "";

    // Both credential references must be present. If either is missing, both maps stay empty. New
    // cluster and manager targets are then created with no monitoring credentials, rather than
    // failing.
    if (cl.getCmCredRef() != null && cl.getHostCredRef() != null)
    {
      EMCredential monCred = cl.getCmCredRef().getCredential();
      EMCredential hostCred = cl.getHostCredRef().getCredential();

      // The manager gets only the monitoring credential. The cluster also gets the host credential
      // set under its own key.
      credMap.put("UserCredentialSet", monCred);
      clusterCredMap.put("UserCredentialSet", monCred);
      clusterCredMap.put("HostCredsNormalSet", hostCred);
    }
    // Stays the empty string when there is no HDFS, no name nodes, or no name node with a host.
    // The cluster, the manager and every service below then get an empty host.
    String firstHost = "";
		
		// Use the host of the first hdfs name node that has one
		BDAHdfs currhdfs = cl.getHdfs();
		if(currhdfs != null){
		ArrayList<BDANameNode> nns = currhdfs.getNameNodes();
		
			if(nns != null && nns.size() > 0)
			{
				// Takes the first name node in list order whose host is non-null. An empty host
				// string still counts as found, so it can stop the search with an empty value.
				for(BDANameNode currnn : nns)
				{
					if(currnn.getHost() != null)
					{
						firstHost = currnn.getHost();
						break;
					}
				}
			}	
		}

		
    // The cluster target is keyed on the cluster name and placed on the first name node host found
    // above. Every service association below uses this entity as its source.
    ManageableEntity hadoopCluster = createME(cl.getName(), "oracle_hadoop_cluster", firstHost);
    TargetProperty cmUrl = new TargetProperty("cmUrl", cl.getCmUrl(), "INSTANCE");
    TargetProperty otherTgts = new TargetProperty("otherSwTargets", cl.getOtherSwTargets(),
        "INSTANCE");
    TargetProperty cmTargetname = new TargetProperty("cmTargetName", cl.getCmTargetName(), "INSTANCE");
    TargetProperty cmCDHVersion = new TargetProperty("CDHVersion", cl.getCdhVersion(), "INSTANCE");
    // These four instance properties are the only ones set on the cluster entity. An existing
    // cluster has exactly these rewritten by saveProperties below.
    hadoopCluster.setProperties(new TargetProperty[] { cmUrl, otherTgts, cmTargetname, cmCDHVersion });
    // Credentials are attached only when the target is new. An existing cluster keeps its stored
    // credentials, and only its properties are saved.
    if (!doesEntityExist(hadoopCluster, mgr, conn))
    {
      hadoopCluster.setMonitoringCredentials(clusterCredMap);
      // The true flag is passed unchanged to the entity manager, for this and every other
      // createEntities call in this method.
      mgr.createEntities(conn, new ManageableEntity[] { hadoopCluster }, true);
    }
    else
    {
      mgr.saveProperties(conn, new ManageableEntity[]{ hadoopCluster });
    }

    // Without a parent BDA cluster entity, the Hadoop cluster target is still created or updated.
    // It is then just not linked under any parent.
    if(bdaCluster != null){
    	//Create two associations between bdacluster and discovered cloudera target, one with type app_composite_contains and other with type internal_contains
        assoc = new AssocInstance();
        assoc.setDestination(hadoopCluster);
        assoc.setSource(bdaCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hadoopCluster);
        assoc.setSource(bdaCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
    }
    
    // The manager target uses the same host as the cluster. It records the cluster name as
    // cmClusterName, so the two can be matched later.
    ManageableEntity clouderaManager = createME(cl.getCm().getName(), "oracle_cloudera_manager", firstHost);
    TargetProperty cmCMUrl = new TargetProperty("cmUrl", cl.getCmUrl(), "INSTANCE");
    TargetProperty hcName = new TargetProperty("cmClusterName", cl.getName(), "INSTANCE");

    clouderaManager.setProperties(new TargetProperty[] { cmCMUrl, hcName });
    // As with the cluster, credentials go only on first creation, and an existing manager has only
    // its properties saved.
    if (!doesEntityExist(clouderaManager, mgr, conn))
    {
      clouderaManager.setMonitoringCredentials(credMap);
      mgr.createEntities(conn, new ManageableEntity[] { clouderaManager }, true);
    }
    else
    {
      mgr.saveProperties(conn, new ManageableEntity[] { clouderaManager });
    } 
    
    // The manager is linked under the Hadoop cluster. This is saved on every run, whether the
    // manager was created or already existed.
    assoc = new AssocInstance();
    assoc.setDestination(clouderaManager);
    assoc.setSource(hadoopCluster);
    assoc.setAssocType("app_composite_contains");
    am.saveAssocInstance(conn, assoc, true);
        
    assoc = new AssocInstance();
    assoc.setDestination(clouderaManager);
    assoc.setSource(hadoopCluster);
    assoc.setAssocType("internal_contains");
    am.saveAssocInstance(conn, assoc, true);
    
    // Discovery status: 1 created, 2 existing, 3 deleted, 4 to be relocated
    // MapReduce 
    BDAMapReduce m = cl.getMapReduce();
    ManageableEntity mapred = null;
    // An absent service on the cluster model skips both its service target and its role loop
    // below. The role loops are guarded by the entity variable staying null.
    if(m != null)
    {
      // The host must be set before getManagbleEntity is called, since the entity is read right
      // after. The same order holds for every service below.
      m.setHost(firstHost);
      mapred = m.getManagbleEntity();
      // MapReduce is the only service here whose entity is checked for null. A null entity skips
      // delete, create and association, and leaves mapred null, so the job and task tracker loops
      // are skipped too.
      if (mapred != null){
        // Status 3 deletes the service target and saves no association. The variable still holds
        // the entity, so the role loop below still runs for this service.
        if(m.getDiscoveryStatus() == 3){
          mgr.deleteEntity(conn, mapred, false);
        } 
        else{
          // Status 1 creates the target. Status 2 only refreshes credentials through the model
          // object. Any other value, including 4 for most services, falls through to the
          // association step with no create or update.
          if(m.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { mapred }, true);
          }
          else if(m.getDiscoveryStatus() == 2){
            m.updateMonitoringCredentials();
          }
          assoc = new AssocInstance();
          assoc.setDestination(mapred);
          assoc.setSource(hadoopCluster);
          assoc.setAssocType("app_composite_contains");
          am.saveAssocInstance(conn, assoc, true);
              
          assoc = new AssocInstance();
          assoc.setDestination(mapred);
          assoc.setSource(hadoopCluster);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    
    // ZooKeeper
    BDAZooKeeper zk = cl.getZooKeeper();
    ManageableEntity zooKeeper = null;
    if(zk != null)
    {
      zk.setHost(firstHost);
      zooKeeper = zk.getManagbleEntity();  
      // A deleted ZooKeeper still leaves zooKeeper non-null, so its server loop below runs and
      // handles each server's own status.
      if (zk.getDiscoveryStatus() == 3)
      {
	mgr.deleteEntity(conn, zooKeeper, false);
      }
      else
      {
        if(zk.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { zooKeeper }, true);
        }
        else if(zk.getDiscoveryStatus() == 2){
          zk.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(zooKeeper);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(zooKeeper);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // Yarn
    BDAMapReduce2 y = cl.getYarn();
    ManageableEntity mapred2 = null;
    if(y != null)
    {
      y.setHost(firstHost);
      mapred2 = y.getManagbleEntity();
      // A deleted YARN service still leaves mapred2 non-null, so the resource manager, node
      // manager, history server and failover controller handling below still runs.
      if (y.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, mapred2, false);
      } 
      else{
        if(y.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { mapred2 }, true);
        }
        else if(y.getDiscoveryStatus() == 2){
          y.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(mapred2);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(mapred2);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HDFS
    BDAHdfs h = cl.getHdfs();
    ManageableEntity hdfs = null;
    if(h != null)
    {
      // This sets the HDFS service host to the first name node host chosen at the top of the
      // method.
      h.setHost(firstHost);
      hdfs = h.getManagbleEntity();
      if (h.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, hdfs, false);
      } 
      else{
        if(h.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hdfs }, true);
        }
        else if(h.getDiscoveryStatus() == 2){
          h.updateMonitoringCredentials();
        }
        else if (h.getDiscoveryStatus() == 4)
        {
          h.updateMonitoringCredentials();
          if (checkPluginValidityOnAgent(h.getAgentUrl()))
          {
            mgr.saveProperties(conn, new ManageableEntity[] { hdfs });
          }
        }
        assoc = new AssocInstance();
        assoc.setDestination(hdfs);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hdfs);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HIVE
    BDAHive hi = cl.getHive();
    ManageableEntity hive = null;
    if(hi != null)
    {
      hi.setHost(firstHost);
      hive = hi.getManagbleEntity();  
      // A deleted Hive still leaves hive non-null, so the Hive server, metastore and WebHCat
      // handling below still runs.
      if (hi.getDiscoveryStatus() == 3)
      {
	mgr.deleteEntity(conn, hive, false);
      }
      else
      {
        if(hi.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hive }, true);
	}
        else if(hi.getDiscoveryStatus() == 2){
          hi.updateMonitoringCredentials();
	}
        assoc = new AssocInstance();
        assoc.setDestination(hive);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hive);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }

    // SOLR
    BDASolr sl = cl.getSolr();
    ManageableEntity solr = null;
    if(sl != null)
    {
      sl.setHost(firstHost);
      solr = sl.getManagbleEntity();
      // Solr follows the common pattern. Its single server is handled later, only if both this
      // entity and the server model are present.
      if (sl.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, solr, false);
      }
      else
      {
        if(sl.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { solr }, true);
        }
        else if(sl.getDiscoveryStatus() == 2){
          sl.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(solr);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);

        assoc = new AssocInstance();
        assoc.setDestination(solr);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
     // Spark
      

     BDASpark sk = cl.getSpark();
     ManageableEntity spark = null;
     if(sk != null)
     {
       sk.setHost(firstHost);
       spark = sk.getManagbleEntity();
       // A deleted Spark still leaves spark non-null, so the master and worker handling below
       // runs.
       if (sk.getDiscoveryStatus() == 3)
       {
         mgr.deleteEntity(conn, spark, false);
       }
       else
       {
         if(sk.getDiscoveryStatus() == 1){
           mgr.createEntities(conn, new ManageableEntity[] { spark }, true);
         }
         else if(sk.getDiscoveryStatus() == 2){
           sk.updateMonitoringCredentials();
         }
         assoc = new AssocInstance();
         assoc.setDestination(spark);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("app_composite_contains");
         am.saveAssocInstance(conn, assoc, true);

         assoc = new AssocInstance();
         assoc.setDestination(spark);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("internal_contains");
         am.saveAssocInstance(conn, assoc, true);
       }
     }
     
     // Spark on Yarn
     

     BDASparkOnYarn spoy = cl.getSparkOnYarn();
     ManageableEntity spya = null;
     if(spoy != null)
     {
       spoy.setHost(firstHost);
       spya = spoy.getManagbleEntity();
       // Spark on YARN has a service target only. No role loop follows for it, so nothing is
       // placed under it here.
       if (spoy.getDiscoveryStatus() == 3)
       {
         mgr.deleteEntity(conn, spya, false);
       }
       else
       {
         if(spoy.getDiscoveryStatus() == 1){
           mgr.createEntities(conn, new ManageableEntity[] { spya }, true);
         }
         else if(spoy.getDiscoveryStatus() == 2){
           spoy.updateMonitoringCredentials();
         }
         assoc = new AssocInstance();
         assoc.setDestination(spya);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("app_composite_contains");
         am.saveAssocInstance(conn, assoc, true);

         assoc = new AssocInstance();
         assoc.setDestination(spya);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("internal_contains");
         am.saveAssocInstance(conn, assoc, true);
       }
     }

     // Impala
     BDAImpala imp = cl.getImpala();
     ManageableEntity impala = null;
     if(imp != null)
     {
       imp.setHost(firstHost);
       impala = imp.getManagbleEntity();
       // A deleted Impala still leaves impala non-null, so its llama, catalog, state store and
       // daemon handling below runs.
       if (imp.getDiscoveryStatus() == 3)
       {
         mgr.deleteEntity(conn, impala, false);
       }
       else
       {
         if(imp.getDiscoveryStatus() == 1){
           mgr.createEntities(conn, new ManageableEntity[] { impala }, true);
         }
         else if(imp.getDiscoveryStatus() == 2){
           imp.updateMonitoringCredentials();
         }
         assoc = new AssocInstance();
         assoc.setDestination(impala);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("app_composite_contains");
         am.saveAssocInstance(conn, assoc, true);

         assoc = new AssocInstance();
         assoc.setDestination(impala);
         assoc.setSource(hadoopCluster);
         assoc.setAssocType("internal_contains");
         am.saveAssocInstance(conn, assoc, true);
       }
     }
    
    // OOZIE
    BDAOozie oz = cl.getOozie();
    ManageableEntity oozie = null;
    if(oz != null)
    {
      oz.setHost(firstHost);
      oozie = oz.getManagbleEntity();
      // A deleted Oozie still leaves oozie non-null, so the Oozie server block below runs.
      if (oz.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, oozie, false);
      } 
      else{
        if(oz.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { oozie }, true);
        }
        else if(oz.getDiscoveryStatus() == 2){
          oz.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(oozie);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(oozie);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HUE
    BDAHue hu = cl.getHue();
    ManageableEntity hue = null;
    if(hu != null)
    {
      hu.setHost(firstHost);
      hue = hu.getManagbleEntity();
      // Hue has a service target only, with no role handling below.
      if (hu.getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, hue, false);
      } 
      else{
        if(hu.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hue }, true);
	}
        else if(hu.getDiscoveryStatus() == 2){
          hu.updateMonitoringCredentials();
	}
        assoc = new AssocInstance();
        assoc.setDestination(hue);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hue);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // HBase
    BDAHBase hb = cl.getHBase();
    ManageableEntity hbase = null;
    if(hb != null)
    {
      hb.setHost(firstHost);
      hbase = hb.getManagbleEntity();  
      // A deleted HBase still leaves hbase non-null, so its master, REST, region and Thrift server
      // loops run.
      if (hb.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hbase, false);
      }
      else
      {
        if(hb.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { hbase }, true);
        }
        else if(hb.getDiscoveryStatus() == 2){
          hb.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(hbase);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(hbase);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // Flume
    BDAFlume fl = cl.getFlume();
    ManageableEntity flume = null;
    if(fl != null){
      fl.setHost(firstHost);
      flume = fl.getManagbleEntity();  
      // A deleted Flume still leaves flume non-null, so the agent loop below runs.
      if (fl.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, flume, false);
      }
      else
      {
        if(fl.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { flume }, true);
        }
        else if(fl.getDiscoveryStatus() == 2){
          fl.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(flume);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(flume);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
    
    // KMS
    BDAKMS ks = cl.getKMS();
    ManageableEntity kms = null;
    if(ks != null){
      ks.setHost(firstHost);
      kms = ks.getManagbleEntity();  
      // A deleted KMS still leaves kms non-null, so its server loop runs.
      if (ks.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, kms, false);
      }
      else
      {
        if(ks.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { kms }, true);
        }
        else if(ks.getDiscoveryStatus() == 2){
          ks.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(kms);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);

        assoc = new AssocInstance();
        assoc.setDestination(kms);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }

    // KTS
    BDAKTS kz = cl.getKTS();
    ManageableEntity kts = null;
    if(kz != null)
    {
      kz.setHost(firstHost);
      kts = kz.getManagbleEntity();  
      // A deleted KTS still leaves kts non-null, so the active, passive and database role blocks
      // run.
      if (kz.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, kts, false);
      }
      else
      {
        if(kz.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { kts }, true);
        }
        else if(kz.getDiscoveryStatus() == 2){
          kz.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(kts);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);

        assoc = new AssocInstance();
        assoc.setDestination(kts);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }

   // Kafka
  BDAKafka ka = cl.getKafka();
  ManageableEntity kafka = null;
  if(ka != null)
  {
    ka.setHost(firstHost);
    kafka = ka.getManagbleEntity();
    // A deleted Kafka still leaves kafka non-null, so the broker loop runs.
    if (ka.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, kafka, false);
    }
    else{
      if(ka.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { kafka }, true);
      }
      else if(ka.getDiscoveryStatus() == 2){
        ka.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(kafka);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(kafka);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }

 // Sentry
  BDASentry se = cl.getSentry();
  ManageableEntity sentry = null;
  if(se != null)
  {
    se.setHost(firstHost);
    sentry = se.getManagbleEntity();
    // A deleted Sentry still leaves sentry non-null, so the Sentry server loop runs.
    if (se.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, sentry, false);
    }
    else{
      if(se.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { sentry }, true);
      }
      else if(se.getDiscoveryStatus() == 2){
        se.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(sentry);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(sentry);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }
   
   // Sqoop
  BDASqoop sq = cl.getSqoop();
  ManageableEntity sqoop = null;
  if(sq != null) 
  {
    sq.setHost(firstHost);
    sqoop = sq.getManagbleEntity();
    // A deleted Sqoop still leaves sqoop non-null, so the agent loop runs.
    if (sq.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, sqoop, false);
    }
    else{
      if(sq.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { sqoop }, true);
      }
      else if(sq.getDiscoveryStatus() == 2){
        sq.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(sqoop);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(sqoop);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }
   
   // BigDataSql
  BDABigDataSql bds = cl.getBigDataSql();
  ManageableEntity bdse = null;
  if(bds != null)
  {
    bds.setHost(firstHost);
    bdse = bds.getManagbleEntity();
    // A deleted Big Data SQL still leaves bdse non-null, so its server loop runs.
    if (bds.getDiscoveryStatus() == 3){
      mgr.deleteEntity(conn, bdse, false);
    }
    else{
      if(bds.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { bdse }, true);
      }
      else if(bds.getDiscoveryStatus() == 2){
        bds.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(bdse);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(bdse);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }

   // Kerberos
    BDAKerberos kb = cl.getKerberos();
    ManageableEntity kerberos = null;
    if(kb != null)
    {
      // Only the first KDC in the list is considered for the host. Later KDCs are never tried,
      // even when the first is unusable.
      List<BDAKerberosKdc> kdcServers = kb.getkerberosHosts();
      // An empty or null KDC list changes nothing and logs nothing. Kerberos then uses whatever
      // host firstHost already holds.
      if(kdcServers != null && !kdcServers.isEmpty()) {
        BDAKerberosKdc firstKdcServer = kdcServers.get(0);
        // The first KDC must have both a non-blank host and a non-blank agent URL. Whitespace-only
        // values count as blank.
        if(firstKdcServer != null && firstKdcServer.getHost() != null && !firstKdcServer.getHost().trim().isEmpty()
            && firstKdcServer.getAgentUrl() != null && !firstKdcServer.getAgentUrl().trim().isEmpty()) {
          // From here on firstHost holds the first KDC host, not the name node host. The MySQL
          // block below starts from this value. So when Kerberos is present and its first KDC is
          // valid, a MySQL target whose first server fails the check is given the KDC host, not
          // the name node host.
          firstHost = firstKdcServer.getHost();
         }else {
            // The warning fires only when the first KDC exists but fails the check. The host used
            // is the one carried over from the name node search.
            m_log.warning("BDA Kerberos: No KDC Server host has been found, so using default firstHost: "+ firstHost);
           }
      }
    // This is set after the KDC check, so the Kerberos target takes the KDC host when it was
    // accepted.
    kb.setHost(firstHost);
    kerberos = kb.getManagbleEntity();
    if (kb.getDiscoveryStatus() == 3)
    {
      mgr.deleteEntity(conn, kerberos, false);
    }
    else
    {
      if(kb.getDiscoveryStatus() == 1){
        mgr.createEntities(conn, new ManageableEntity[] { kerberos }, true);
      }
      else if(kb.getDiscoveryStatus() == 2){
        kb.updateMonitoringCredentials();
      }
      assoc = new AssocInstance();
      assoc.setDestination(kerberos);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("app_composite_contains");
      am.saveAssocInstance(conn, assoc, true);

      assoc = new AssocInstance();
      assoc.setDestination(kerberos);
      assoc.setSource(hadoopCluster);
      assoc.setAssocType("internal_contains");
      am.saveAssocInstance(conn, assoc, true);
    }
  }
    // MySql
  BDAMysql ms = cl.getMysql();
    ManageableEntity mySql = null;
    if(ms != null) {
      // Only the first MySQL server is considered, under the same non-blank host and agent URL
      // rule as the KDC check above.
      List<BDAMysqlServer> mySqlServers = ms.getMysqlServers();
      if (mySqlServers != null && !mySqlServers.isEmpty()) {
        BDAMysqlServer firstMySqlServer = mySqlServers.get(0);
        if (firstMySqlServer != null && firstMySqlServer.getHost() != null && !firstMySqlServer.getHost().trim().isEmpty() && firstMySqlServer.getAgentUrl() != null && !firstMySqlServer.getAgentUrl().trim().isEmpty()) {
          firstHost = firstMySqlServer.getHost();
        }
        else {
          // The host named in this warning is whatever firstHost holds at this point. That may
          // already be the KDC host from the Kerberos block.
          m_log.warning("BDA My SQL: No MySql Server host has been found, so using default firstHost: " + firstHost);
        }
      }
      // The MySQL target takes the first server's host only when that server passed the check.
      ms.setHost(firstHost);
      mySql = ms.getManagbleEntity();
      if (ms.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, mySql, false);
      }
      else
      {
        if(ms.getDiscoveryStatus() == 1){
          mgr.createEntities(conn, new ManageableEntity[] { mySql }, true);
        }
        else if(ms.getDiscoveryStatus() == 2){
          ms.updateMonitoringCredentials();
        }
        assoc = new AssocInstance();
        assoc.setDestination(mySql);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("app_composite_contains");
        am.saveAssocInstance(conn, assoc, true);
        
        assoc = new AssocInstance();
        assoc.setDestination(mySql);
        assoc.setSource(hadoopCluster);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
      }
    }
          
    // Child roles are handled only when the parent service entity was obtained above. A parent
    // marked for deletion still has its children processed by their own status.
    if(zooKeeper != null)
    {
      for(BDAZooKeeperServer t : cl.getZooKeeper().getZooKeeperServers())
      {
        // Each role carries its own discovery status, separate from the parent service, so a child
        // can be created under a parent that is deleted in the same run.
        ManageableEntity zks = t.getManagbleEntity();
        if (t.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, zks, false);
        }
        else
        {
          // A role whose entity has no agent is skipped entirely when not deleted. It is neither
          // created nor associated, and nothing is logged.
          if(zks.getAgent() != null) {
            if(t.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { zks }, true);
            }
            else if(t.getDiscoveryStatus() == 2){
              // No need to do anything,for discovering the existing zookeeper servers
            }
            // Role-level targets use cluster_contains, not the app_composite_contains used at
            // service level. Both are paired with internal_contains.
            assoc = new AssocInstance();
            assoc.setDestination(zks);
            assoc.setSource(zooKeeper);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(zks);
            assoc.setSource(zooKeeper);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        } 
      }
    }
    if(oozie != null)
    {
      // Oozie has a single server, not a list. It is read without a null check, unlike the
      // optional single roles further down.
      BDAOozieServer t = cl.getOozie().getOozieServer();
      ManageableEntity ozSrv = t.getManagbleEntity();
      if (t.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ozSrv, false);
      }
      else
      {
        // Without an agent, the Oozie server is neither created nor associated.
        if(ozSrv.getAgent() != null) {
          if(t.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ozSrv }, true);
	  }
          else if(t.getDiscoveryStatus() == 2){
            // No need to do anything, for discovering the existing oozie server
	  }
          assoc = new AssocInstance();
          assoc.setDestination(ozSrv);
          assoc.setSource(oozie);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
          
          assoc = new AssocInstance();
          assoc.setDestination(ozSrv);
          assoc.setSource(oozie);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    if(mapred != null)
    {
      // Job Tracker
      for(BDAJobTracker t : cl.getMapReduce().getJobTrackers())
      {

        ManageableEntity jt = t.getManagbleEntity();
        if (t.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, jt, false);
        }
        else
        {
          // Status 4 means relocation. The target instance is looked up by the discovered entity's
          // name and type, so it must already exist in the repository.
          if (t.getDiscoveryStatus() == 4)
          {
            // Relocate the job tracker and move on to the next one
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(jt.getName(), jt.getType());
              // The conn parameter is replaced by the execution-context connection. Every later
              // create, save, delete and association call in this method, including calls for
              // other services, then uses that connection, not the one the caller passed in.
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate x = new TargetRelocate();
              // The source agent is resolved from the host already recorded on the stored target
              // instance. The destination agent comes from the host name on the freshly discovered
              // entity. If the two agree, the target stays on the same agent.
              v = x.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(jt.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
              // A relocated job tracker skips the create and association steps below. Other
              // relocated role types fall through to them, and this one does not. The continue
              // runs whether relocation succeeded or threw.
              continue;
            }
            catch (Exception e)
            {
              // A failed relocation is only printed. The exception never reaches the caller, and
              // the loop moves on to the next job tracker.
              e.printStackTrace();
              continue;
            }
          }

          // Only entities with an agent reach creation, update or association.
          if(jt.getAgent() != null) {
            if(t.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { jt }, true);
            }
            else if(t.getDiscoveryStatus() == 2){
             // For existing job trackers, properties are saved only when the plugin check on the
             // agent URL passes. The associations below are saved either way.
             if (checkPluginValidityOnAgent(t.getAgentUrl()))
             {
               mgr.saveProperties(conn, new ManageableEntity[] { jt });
             }
            }
            assoc = new AssocInstance();
            assoc.setDestination(jt);
            assoc.setSource(mapred);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);

            assoc = new AssocInstance();
            assoc.setDestination(jt);
            assoc.setSource(mapred);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);

          }
        }
      }
      // Task Trackers
      for(BDATaskTracker t: cl.getMapReduce().getTaskTrackers())
      {
        ManageableEntity tt = t.getManagbleEntity();
        if (t.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, tt, false);
        }
        else
        {
          if(tt.getAgent() != null) {
            if(t.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { tt }, true);
            }
            else if(t.getDiscoveryStatus() == 2){
              // Task trackers have no relocation branch. Status 4 only gets the association step,
              // if the entity has an agent.
              if (checkPluginValidityOnAgent(t.getAgentUrl()))
              {
                mgr.saveProperties(conn, new ManageableEntity[] { tt });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(tt);
            assoc.setSource(mapred);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(tt);
            assoc.setSource(mapred);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        } 
      }
      // Failover Controllers
      for(BDAFailoverController f : cl.getMapReduce().getFailoverController()){
        ManageableEntity fc = f.getManagbleEntity();
        if (f.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, fc, false);
        }
        else
        {
          // Relocation is attempted first, and the same controller then goes through the agent
          // check and association. A relocated controller is not skipped like a job tracker.
          if (f.getDiscoveryStatus() == 4)
          {
            // Relocate the zkfc
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
              // The conn parameter is swapped for the execution-context connection. All later
              // writes in this method go through it.
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              // The source agent comes from the stored instance's host, and the destination from
              // the discovered entity's host name.
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              // Relocation failure is printed and swallowed. Processing of this controller goes on
              // to the agent check and association step as if no relocation was attempted.
              e.printStackTrace();
            }
          }
          // After a relocation this check reads the entity built from the new discovery, not the
          // relocated target instance.
          if(fc.getAgent() != null) { 
            if(f.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
            }
            else if(f.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { fc });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
    }
    
    // Covers resource managers, node managers, the job history server and failover controllers.
    // All hang off the YARN service target.
    if(mapred2 != null)
    {
      // Resource Managers
      for(BDAResourceManager r: cl.getYarn().getResourceManagers()){
        ManageableEntity rm = r.getManagbleEntity();
        if (r.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, rm, false);
        }
        else
        {
          if(rm.getAgent() != null) {
            if(r.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { rm }, true);
            }
            else if(r.getDiscoveryStatus() == 2){
              // No need to do anything,for discovering the existing RM servers
            }
            assoc = new AssocInstance();
            assoc.setDestination(rm);
            assoc.setSource(mapred2);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(rm);
            assoc.setSource(mapred2);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
      // Node Manager
      for(BDANodeManager n: cl.getYarn().getNodeManagers()){
        // Node managers have no relocation branch. Status 4 leads only to association, if an agent
        // is present.
        ManageableEntity nn = n.getManagbleEntity();
        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, nn, false);
        }
        else
        {
          if(nn.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { nn }, true);
	    }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && nn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { nn });
              }
	    }
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(mapred2);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(mapred2);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
      // Job History Server
      BDAJobHistoryServer r = cl.getYarn().getJobHistoryServer();
      // There is a single job history server, read with no null check.
      ManageableEntity jhs = r.getManagbleEntity();
      if (r.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, jhs, false);
      }
      else
      {
        if(jhs.getAgent() != null) {
          if(r.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { jhs }, true);
	  }
          else if(r.getDiscoveryStatus() == 2){
            mgr.saveProperties(conn, new ManageableEntity[] { jhs });
	  }
          assoc = new AssocInstance();
          assoc.setDestination(jhs);
          assoc.setSource(mapred2);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
          
        assoc = new AssocInstance();
        assoc.setDestination(jhs);
        assoc.setSource(mapred2);
        assoc.setAssocType("internal_contains");
        am.saveAssocInstance(conn, assoc, true);
        }
      }
      // Failover Controllers
      for(BDAFailoverController f : cl.getYarn().getFailoverControllers()){
        ManageableEntity fc = f.getManagbleEntity();
        if (f.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, fc, false);
        }
        else
        {
          // YARN failover controllers can be relocated. They then fall through to the agent check
          // and association like HDFS controllers.
          if (f.getDiscoveryStatus() == 4)
          {
            // Relocate the zkfc
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if(fc.getAgent() != null) { 
            if(f.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
	    }
            else if(f.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { fc });
              }
	    }
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred2);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(mapred2);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
      
        for (BDAFailoverController f : cl.getYarn().getFailoverControllers())
        {
          ManageableEntity fc = f.getManagbleEntity();
          if (f.getDiscoveryStatus() == 3)
          {
            mgr.deleteEntity(conn, fc, false);
          }
          else
          {
            if (f.getDiscoveryStatus() == 4)
            {
              // Relocate the zkfc
              Vector v = null;
              TargetInstance tgtInst = null;
              try
              {
                tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
                conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                TargetRelocate t = new TargetRelocate();
                v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                    ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }
            if (fc.getAgent() != null)
            {
              if (f.getDiscoveryStatus() == 1)
              {
                mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
              }
              else if (f.getDiscoveryStatus() == 2)
              {
                if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
                {
                  mgr.saveProperties(conn, new ManageableEntity[] { fc });
                }
              }
              assoc = new AssocInstance();
              assoc.setDestination(fc);
              assoc.setSource(mapred2);
              assoc.setAssocType("cluster_contains");
              am.saveAssocInstance(conn, assoc, true);

              assoc = new AssocInstance();
              assoc.setDestination(fc);
              assoc.setSource(mapred2);
              assoc.setAssocType("internal_contains");
              am.saveAssocInstance(conn, assoc, true);
            }
          }
        }
    }
    
    
    // Hdfs 
    if(hdfs != null)
    {  
      // Loops over all name nodes, including ones without a host that the host search above
      // skipped.
      for(BDANameNode n : cl.getHdfs().getNameNodes())
      {
        ManageableEntity nn = n.getManagbleEntity();
        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, nn, false);
        }
        else
        {
          // A relocated name node falls through to the agent check and association. Status 4 alone
          // never creates or updates properties here.
          if(n.getDiscoveryStatus() == 4)
          {
           // Relocate the name node
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(nn.getName(), nn.getType());
              // The conn parameter is swapped for the execution-context connection. All later
              // writes in this method, including the name node create and association below, use
              // it.
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[]{
                tgtInst
              }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(nn.getHostName()), ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              // Relocation failure is printed only. The name node still goes through the agent
              // check, and it is associated if its entity has an agent.
              e.printStackTrace();
            }
          }
          if(nn.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { nn }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              // Properties of an existing name node are written only when the plugin check on its
              // agent URL passes.
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && nn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { nn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(nn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);  
          }
        } 
      }
      
      // The secondary name node is optional. When absent, nothing is created, deleted or
      // associated for it.
      if(cl.getHdfs().getSecNameNode() != null)
      {
        ManageableEntity snn = cl.getHdfs().getSecNameNode().getManagbleEntity();
        if (cl.getHdfs().getSecNameNode().getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, snn, false);
        }
        else
        {
          if(snn.getAgent() != null) {
            if(cl.getHdfs().getSecNameNode().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { snn }, true);
            }
            else if(cl.getHdfs().getSecNameNode().getDiscoveryStatus() == 2){
              // The plugin check is done against the secondary name node's own agent URL.
              if (checkPluginValidityOnAgent(cl.getHdfs().getSecNameNode().getAgentUrl()) && snn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { snn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(snn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(snn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }    
      }
      
      // Data nodes have no relocation branch. Status 4 leads only to association when an agent
      // exists.
      for(BDADataNode d : cl.getHdfs().getDataNodes())
      {
        ManageableEntity dn = d.getManagbleEntity();
        if (d.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, dn, false);
        }
        else
        {
          if(dn.getAgent()!= null) {
            if(d.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { dn }, true);
            }
            else if(d.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(d.getAgentUrl()) && dn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { dn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(dn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(dn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }    
      }
      // Journal nodes follow the same pattern as data nodes, with no relocation.
      for(BDAJournalNode j : cl.getHdfs().getJournalNodes())
      {
        ManageableEntity jn = j.getManagbleEntity();
        if (j.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, jn, false);
        }
        else
        {
          if(jn.getAgent() != null) {
            if(j.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { jn }, true);
            }
            else if(j.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(j.getAgentUrl()) && jn.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { jn });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(jn);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(jn);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true); 
          }
        }    
      }
      
      // Failover Controllers
      for(BDAFailoverController f : cl.getHdfs().getFailoverController()){
        ManageableEntity fc = f.getManagbleEntity();
        if (f.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, fc, false);
        }
        else
        {
          if (f.getDiscoveryStatus() == 4)
          {
            // Relocate the zkfc
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(f.getName(), f.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(fc.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if(fc.getAgent() != null) { 
            if(f.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { fc }, true);
            }
            else if(f.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(f.getAgentUrl()) && fc.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { fc });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(hdfs);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(fc);
            assoc.setSource(hdfs);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }   
      }
    }
    
    // Hive
    if(hive != null)
    {
      // Hive servers can be relocated. After a relocation attempt, they still reach the agent
      // check and association.
      for(BDAHiveServer n : cl.getHive().getHiveServers())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the hive server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hive);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hive);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }    
      }
      
      // The metastore is optional, and it has no relocation branch.
      if(cl.getHive().getHiveMetastoreServer() != null)
      {
        ManageableEntity hms = cl.getHive().getHiveMetastoreServer().getManagbleEntity();
        if (cl.getHive().getHiveMetastoreServer().getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hms, false);
        }
        else
        {
          if(hms.getAgent() != null) {
            if(cl.getHive().getHiveMetastoreServer().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hms }, true);
            }
            else if(cl.getHive().getHiveMetastoreServer().getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(cl.getHive().getHiveMetastoreServer().getAgentUrl()) && hms.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hms });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hms);
            assoc.setSource(hive);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(hms);
            assoc.setSource(hive);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      
      // The WebHCat server is optional, and it has no relocation branch.
      if(cl.getHive().getHiveWebHChatServer() != null)
      {
        ManageableEntity hwcs = cl.getHive().getHiveWebHChatServer().getManagbleEntity();
        if (cl.getHive().getHiveWebHChatServer().getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hwcs, false);
        }
        else
        {
          if(hwcs.getAgent() != null) {
            if(cl.getHive().getHiveWebHChatServer().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hwcs }, true);
            }
            else if(cl.getHive().getHiveWebHChatServer().getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(cl.getHive().getHiveWebHChatServer().getAgentUrl()) && hwcs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hwcs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hwcs);
            assoc.setSource(hive);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(hwcs);
            assoc.setSource(hive);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
    }	
    // Solr
    if(solr != null && (cl.getSolr().getBdaSolrServer() != null)){
      ManageableEntity srr = cl.getSolr().getBdaSolrServer().getManagbleEntity();
      if (cl.getSolr().getBdaSolrServer().getDiscoveryStatus() == 3){
        mgr.deleteEntity(conn, srr, false);
      }else {
        if(srr.getAgent() != null){
          if(cl.getSolr().getBdaSolrServer().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { srr }, true);
          }
          else if(cl.getSolr().getBdaSolrServer().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getSolr().getBdaSolrServer().getAgentUrl()) && srr.getAgent() != null){
              mgr.saveProperties(conn, new ManageableEntity[] { srr });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(srr);
          assoc.setSource(solr);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
            
          assoc = new AssocInstance();
          assoc.setDestination(srr);
          assoc.setSource(solr);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    
    //Spark
    if(spark != null){
      // The Spark master is optional and cannot be relocated. Workers below can be.
      if(cl.getSpark().getBdaSparkMaster() != null){
        ManageableEntity spkmstr = cl.getSpark().getBdaSparkMaster().getManagbleEntity();
        if (cl.getSpark().getBdaSparkMaster().getDiscoveryStatus() == 3){
          mgr.deleteEntity(conn, spkmstr, false);
        } else{
          if(spkmstr.getAgent() != null){
            if(cl.getSpark().getBdaSparkMaster().getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] {spkmstr}, true);
            } else if(cl.getSpark().getBdaSparkMaster().getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(cl.getSpark().getBdaSparkMaster().getAgentUrl()) && spkmstr.getAgent() != null){
                mgr.saveProperties(conn, new ManageableEntity[] {spkmstr});
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(spkmstr);
            assoc.setSource(spark);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            
            assoc = new AssocInstance();
            assoc.setDestination(spkmstr);
            assoc.setSource(spark);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }
      }
      // Each worker is relocated when status is 4, then goes through the agent check and
      // association.
      for(BDASparkWorker n: cl.getSpark().getBdaSparkWorkers()){
        ManageableEntity skwker = n.getManagbleEntity();
        if (n.getDiscoveryStatus() == 3){
          mgr.deleteEntity(conn, skwker, false);
        } else{
          if (n.getDiscoveryStatus() == 4) {
            // Relocate the SparkWorker
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(skwker.getName(), skwker.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(skwker.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e){
              e.printStackTrace();
            }
          }
          if (skwker.getAgent() != null){
            if (n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] {skwker}, true);
            } else if (n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && skwker.getAgent() != null){
                mgr.saveProperties(conn, new ManageableEntity[] {skwker});
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(skwker);
            assoc.setSource(spark);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
            assoc = new AssocInstance();
            assoc.setDestination(skwker);
            assoc.setSource(spark);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }
      }
    }
    // HBase 
    if(hbase != null){
      // HBase masters, REST, region and Thrift servers all share one rule. Status 4 relocates
      // first, then falls through to the common create, update and associate path.
      for(BDAHBaseMaster n : cl.getHBase().getHBaseMasters())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase master
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      for(BDAHBaseRestServer n : cl.getHBase().getHBaseRestServers())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase REST server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      for(BDAHBaseRegionServer n : cl.getHBase().getHBaseRegionServers())
      {
        ManageableEntity hs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase region server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
      for(BDAHBaseThriftServer n : cl.getHBase().getHBaseThriftServers())
      {
        ManageableEntity hgs = n.getManagbleEntity();

        if (n.getDiscoveryStatus() == 3)
        {
          mgr.deleteEntity(conn, hgs, false);
        }
        else
        {
          if (n.getDiscoveryStatus() == 4)
          {
            // Relocate the HBase thrift server
            Vector v = null;
            TargetInstance tgtInst = null;
            try
            {
              tgtInst = TargetManager.getInstance().getTargetInstance(hgs.getName(), hgs.getType());
              conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
              TargetRelocate t = new TargetRelocate();
              v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hgs.getHostName()),
                  ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }

          if(hgs.getAgent() != null) {
            if(n.getDiscoveryStatus() == 1){
              mgr.createEntities(conn, new ManageableEntity[] { hgs }, true);
            }
            else if(n.getDiscoveryStatus() == 2){
              if (checkPluginValidityOnAgent(n.getAgentUrl()) && hgs.getAgent() != null)
              {
                mgr.saveProperties(conn, new ManageableEntity[] { hgs });
              }
            }
            assoc = new AssocInstance();
            assoc.setDestination(hgs);
            assoc.setSource(hbase);
            assoc.setAssocType("cluster_contains");
            am.saveAssocInstance(conn, assoc, true);
        
            assoc = new AssocInstance();
            assoc.setDestination(hgs);
            assoc.setSource(hbase);
            assoc.setAssocType("internal_contains");
            am.saveAssocInstance(conn, assoc, true);
          }
        }  
      }
    }
    //Flume
    if(flume != null){
        // Flume agents follow the relocate-then-associate rule of the HBase roles.
        for(BDAFlumeAgent n : cl.getFlume().getFlumeAgents())
        {
          ManageableEntity hs = n.getManagbleEntity();

          if (n.getDiscoveryStatus() == 3)
          {
            mgr.deleteEntity(conn, hs, false);
          }
          else
          {
            if (n.getDiscoveryStatus() == 4)
            {
              // Relocate the flume agent
              Vector v = null;
              TargetInstance tgtInst = null;
              try
              {
                tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
                conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
                TargetRelocate t = new TargetRelocate();
                v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                    ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
              }
              catch (Exception e)
              {
                e.printStackTrace();
              }
            }

            if(hs.getAgent() != null) {
              if(n.getDiscoveryStatus() == 1){
                mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
              }
              else if(n.getDiscoveryStatus() == 2){
                if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
                {
                  mgr.saveProperties(conn, new ManageableEntity[] { hs });
                }
              }
              assoc = new AssocInstance();
              assoc.setDestination(hs);
              assoc.setSource(flume);
              assoc.setAssocType("cluster_contains");
              am.saveAssocInstance(conn, assoc, true);
          
              assoc = new AssocInstance();
              assoc.setDestination(hs);
              assoc.setSource(flume);
              assoc.setAssocType("internal_contains");
              am.saveAssocInstance(conn, assoc, true);
            }
          }  
        }
      }

  //KMS
  if(kms != null){
    // KMS servers follow the relocate-then-associate rule.
    for(BDAKMSServer n : cl.getKMS().getKMSServers())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the KMS server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kms);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kms);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
  //KTS
  if(kts != null){
    // Only the active KTS server has a relocation branch. The passive server and both database
    // roles do not.
    if(cl.getKTS().getKTSActiveServer() != null)
    {
      ManageableEntity ktsas = cl.getKTS().getKTSActiveServer().getManagbleEntity();

      if (cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsas, false);
      }
      else
      {
        if (cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 4)
        {
          // Relocate the active KTS server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(ktsas.getName(), ktsas.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(ktsas.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(ktsas.getAgent() != null) {
          if(cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsas }, true);
          }
          else if(cl.getKTS().getKTSActiveServer().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSActiveServer().getAgentUrl()) && ktsas.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsas });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsas);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsas);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    // The active KTS database role is optional, and it is never relocated.
    if(cl.getKTS().getKTSDBActive() != null)
    {
      ManageableEntity ktsdba = cl.getKTS().getKTSDBActive().getManagbleEntity();
      if (cl.getKTS().getKTSDBActive().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsdba, false);
      }
      else
      {
        if(ktsdba.getAgent() != null) {
          if(cl.getKTS().getKTSDBActive().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsdba }, true);
          }
          else if(cl.getKTS().getKTSDBActive().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSDBActive().getAgentUrl()) && ktsdba.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsdba });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsdba);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsdba);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    // The passive KTS server is optional, and it is never relocated.
    if(cl.getKTS().getKTSPassiveServer() != null)
    {
      ManageableEntity ktsps = cl.getKTS().getKTSPassiveServer().getManagbleEntity();

      if (cl.getKTS().getKTSPassiveServer().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsps, false);
      }
      else
      {
        if(ktsps.getAgent() != null) {
          if(cl.getKTS().getKTSPassiveServer().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsps }, true);
          }
          else if(cl.getKTS().getKTSPassiveServer().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSPassiveServer().getAgentUrl()) && ktsps.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsps });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsps);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsps);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    // The passive KTS database role is optional, and it is never relocated.
    if(cl.getKTS().getKTSDBpassive() != null)
    {
      ManageableEntity ktsdbp = cl.getKTS().getKTSDBpassive().getManagbleEntity();
      if (cl.getKTS().getKTSDBpassive().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, ktsdbp, false);
      }
      else
      {
        if(ktsdbp.getAgent() != null) {
          if(cl.getKTS().getKTSDBpassive().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { ktsdbp }, true);
          }
          else if(cl.getKTS().getKTSDBpassive().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getKTS().getKTSDBpassive().getAgentUrl()) && ktsdbp.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { ktsdbp });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(ktsdbp);
          assoc.setSource(kts);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(ktsdbp);
          assoc.setSource(kts);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
  }
 //Kafka
  if(kafka != null){
    // Kafka brokers relocate on status 4, then reach the agent check and association.
    for(BDAKafkaBroker n : cl.getKafka().getKafkaBrokers())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the kafka broker
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kafka);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kafka);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
 //Sqoop
  if(sqoop != null){
    // Sqoop agents relocate on status 4, then reach the agent check and association.
    for(BDASqoopAgent n : cl.getSqoop().getSqoopAgents())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the sqoop agent
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sqoop);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sqoop);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }

//Sentry

  if(sentry != null){
    // Sentry servers relocate on status 4, then reach the agent check and association.
    for(BDASentryServer n : cl.getSentry().getBdaSentryServers())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the sentry server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sentry);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(sentry);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
  //BigDataSql
  if(bdse != null){
    // Big Data SQL servers relocate on status 4, then reach the agent check and association.
    for(BDABigDataSqlServer n : cl.getBigDataSql().getBigDataSqlServers())
    {
      ManageableEntity sqlsvr = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, sqlsvr, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the Big Data SQL server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(sqlsvr.getName(), sqlsvr.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(sqlsvr.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(sqlsvr.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { sqlsvr }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && sqlsvr.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { sqlsvr });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(sqlsvr);
          assoc.setSource(bdse);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(sqlsvr);
          assoc.setSource(bdse);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
  //Impala
  if(impala != null){
    // The llama, catalog and state store roles are each optional, and none of them is relocated.
    // Only daemons below can be.
    if(cl.getImpala().getImpalaLlama() != null)
    {
      ManageableEntity impLlama = cl.getImpala().getImpalaLlama().getManagbleEntity();

      if (cl.getImpala().getImpalaLlama().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impLlama, false);
      }
      else
      {
        if(impLlama.getAgent() != null) {
          if(cl.getImpala().getImpalaLlama().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impLlama }, true);
          }
          else if(cl.getImpala().getImpalaLlama().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getImpala().getImpalaLlama().getAgentUrl()) && impLlama.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impLlama });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impLlama);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impLlama);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    if(cl.getImpala().getImpalaServerCatalog() != null)
    {
      ManageableEntity impSrvCat = cl.getImpala().getImpalaServerCatalog().getManagbleEntity();

      if (cl.getImpala().getImpalaServerCatalog().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impSrvCat, false);
      }
      else
      {
        if(impSrvCat.getAgent() != null) {
          if(cl.getImpala().getImpalaServerCatalog().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impSrvCat }, true);
          }
          else if(cl.getImpala().getImpalaServerCatalog().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getImpala().getImpalaServerCatalog().getAgentUrl()) && impSrvCat.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impSrvCat });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impSrvCat);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impSrvCat);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }
    if(cl.getImpala().getImpalaStateStore() != null)
    {
      ManageableEntity impStStore = cl.getImpala().getImpalaStateStore().getManagbleEntity();

      if (cl.getImpala().getImpalaStateStore().getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impStStore, false);
      }
      else
      {
        if(impStStore.getAgent() != null) {
          if(cl.getImpala().getImpalaStateStore().getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impStStore }, true);
          }
          else if(cl.getImpala().getImpalaStateStore().getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(cl.getImpala().getImpalaStateStore().getAgentUrl()) && impStStore.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impStStore });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impStStore);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impStStore);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }
    }

    // Impala daemons relocate on status 4, then reach the agent check and association.
    for(BDAImpalaDemon n : cl.getImpala().getImpalaDemons())
    {
      ManageableEntity impd = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, impd, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the impala daemon
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(impd.getName(), impd.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(impd.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(impd.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { impd }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && impd.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { impd });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(impd);
          assoc.setSource(impala);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(impd);
          assoc.setSource(impala);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }

  //Kerberos  
  if(kerberos != null){
    // Every KDC is processed here, not only the first one used for the Kerberos host.
    for(BDAKerberosKdc n : cl.getKerberos().getkerberosHosts())
    {
      ManageableEntity hs = n.getManagbleEntity();

      if (n.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if (n.getDiscoveryStatus() == 4)
        {
          // Relocate the KDC server
          Vector v = null;
          TargetInstance tgtInst = null;
          try
          {
            tgtInst = TargetManager.getInstance().getTargetInstance(hs.getName(), hs.getType());
            conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
            TargetRelocate t = new TargetRelocate();
            v = t.relocateTarget(new TargetInstance[] { tgtInst }, BdaUtils.getAgent(tgtInst.getHost()), BdaUtils.getAgent(hs.getHostName()),
                ((EMSecurityContext) EMSecurityContext.getSecurityContext()).getEMUser(), conn, locale);
          }
          catch (Exception e)
          {
            e.printStackTrace();
          }
        }

        if(hs.getAgent() != null) {
          if(n.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(n.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(n.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kerberos);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
      
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(kerberos);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
  }
    // MySQL
    if(mySql != null){
    // Every MySQL server is processed here, not only the first one used for the MySQL host.
    for(BDAMysqlServer nm : cl.getMysql().getMysqlServers())
    {
      ManageableEntity hs = nm.getManagbleEntity();
      
      // isMaster replaces the entity's property array before the status is checked. It is written
      // to the repository on create, and on update when the plugin check passes. The boolean
      // becomes "true" or "false".
      TargetProperty isMaster = new TargetProperty("isMaster", String.valueOf(nm.isIsMaster()), "INSTANCE");
      hs.setProperties(new TargetProperty[]{isMaster});

      if (nm.getDiscoveryStatus() == 3)
      {
        mgr.deleteEntity(conn, hs, false);
      }
      else
      {
        if(hs.getAgent() != null) {
          if(nm.getDiscoveryStatus() == 1){
            mgr.createEntities(conn, new ManageableEntity[] { hs }, true);
          }
          else if(nm.getDiscoveryStatus() == 2){
            if (checkPluginValidityOnAgent(nm.getAgentUrl()) && hs.getAgent() != null)
            {
              mgr.saveProperties(conn, new ManageableEntity[] { hs });
            }
          }
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(mySql);
          assoc.setAssocType("cluster_contains");
          am.saveAssocInstance(conn, assoc, true);
    
          assoc = new AssocInstance();
          assoc.setDestination(hs);
          assoc.setSource(mySql);
          assoc.setAssocType("internal_contains");
          am.saveAssocInstance(conn, assoc, true);
        }
      }  
    }
    }
  }
}
