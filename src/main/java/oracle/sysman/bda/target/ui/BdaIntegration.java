/*
 * Runs once per servlet context, through init, to wire the big data appliance screens into the
 * host console. It builds a relation set, registers a context-pane registry with it, and maps many
 * target type strings to config handlers and to homepage navigation outcomes. It also binds one
 * page path to a controller. The config and page managers are looked up from the passed
 * ServletContext. The registry and view-activity managers come from context-free singletons. The
 * relation set must be fully built before addRegistry receives it.
 */
package oracle.sysman.bda.target.ui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.ServletContext;

import oracle.sysman.bda.target.model.applicationModule.BdaSchematicXmlController;
import oracle.sysman.emInternalSDK.core.uifwk.model.targetnavigationtree.SubtreeHandlerFactory;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;
import oracle.sysman.emSDK.svlt.PageHandlerManager;
import oracle.sysman.emSDK.tgt.ConfigHandlerManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Initializes the BDA integration.
 */

public class BdaIntegration extends Integration {

  /**
   * Static logger shared by all instances; init uses it only to report whether the rack subtree
   * relation was found.
   */
  private static Logger mLog = Logger.getLogger(BdaIntegration.class);

  /**
   * {@inheritDoc}
   */
  @Override
  public void init(ServletContext context) {
    // Setup Custom Relations for BDA
    String RACK_TARGET_TYPE = "oracle_si_rack";
    // Asks the navigation-tree factory for the custom relation name tied to the rack target type;
    // the result may be null, which the branch below handles.
    String rackSubtreeCustomRelation =
        SubtreeHandlerFactory.getSubtreeCustomRelation(RACK_TARGET_TYPE);
    // Relation set passed to addRegistry: it always holds "bda-custom-relation" and gains the rack
    // relation only when the lookup succeeded, so it has one element on null and two otherwise
    // (one if the lookup returned the same string, since a HashSet drops duplicates).
    Set<String> bdaRelations = new HashSet<String>();
    bdaRelations.add("bda-custom-relation");
    // A missing rack relation is not fatal: the code only logs a warning and still registers the
    // registry with the single BDA relation.
    if (rackSubtreeCustomRelation != null) {
      bdaRelations.add(rackSubtreeCustomRelation);
      mLog.info("Rack subtree relation added to BDA.");
    } else {
      mLog.warning("Failed to add Rack subtree relation for  BDA.");
    }
    // Registry handler is a process-wide singleton, so the registration below is visible beyond
    // this servlet context.
    RegistryHandler rh = RegistryHandler.getInstance();

    // Registers a new BdaRegistry under the "ctxtpane" key and the name "bda-registry" with the
    // relation set built above; the last argument is an immutable one-element set naming
    // "default-context-registry".
    rh.addRegistry(new BdaRegistry(), "ctxtpane", "bda-registry", bdaRelations,
        Collections.singleton("default-context-registry"));
    // Config handler manager is scoped to the servlet context; each following call keys a handler
    // by an exact target type string.
    ConfigHandlerManager chm = ConfigHandlerManager.getInstance(context);
    // Every service-level and cluster-level type below gets its own new
    // HadoopClusterTargetConfigHandler instance rather than one shared object. Supporting another
    // such type means adding a line in this block, since no pattern matching on the type name is
    // done here.
    chm.setConfigHandler("oracle_hadoop_cluster", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_yarn", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_mapreduce", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_zookeeper", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_hdfs", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_bda_cluster", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_bda", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_cloudera_manager", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_hive", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_spark", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_spark_on_yarn", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_solr", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_hive", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_hue", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_oozie", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_impala", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_big_data_sql", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_hbase", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_flume", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_sqoop", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_kms", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_sentry", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_kts", new HadoopClusterTargetConfigHandler());
    chm.setConfigHandler("oracle_hadoop_kafka", new HadoopClusterTargetConfigHandler());

    // Application manager is a singleton; its homepage view-activity manager maps target types to
    // navigation outcome strings.
    ApplicationManager am = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();
    // Top-level cluster, appliance and core service types each get a dedicated outcome, so their
    // homepages open a type-specific view.
    manager.registerViewActivityOutcome("oracle_bda_cluster", "goto_bda-target-bigDataCluster");
    manager.registerViewActivityOutcome("oracle_hadoop_cluster", "goto_bda-target-hadoopCluster");
    manager.registerViewActivityOutcome("oracle_bda", "goto_bda-target-bigDataAppliance");
    manager.registerViewActivityOutcome("oracle_hadoop_yarn", "goto_bda-target-hadoopYarn");
    manager.registerViewActivityOutcome("oracle_hadoop_zookeeper", "goto_bda-target-hadoopZooKeeper");
    manager.registerViewActivityOutcome("oracle_hadoop_hdfs", "goto_bda-target-hadoopHDFS");
    manager.registerViewActivityOutcome("oracle_hadoop_mapreduce", "goto_bda-target-hadoopMapReduce");
    manager.registerViewActivityOutcome("oracle_cloudera_manager", "goto_bda-target-clouderaManager");

    // Role-level types mostly share the generic "goto_bda-target-leafNode" outcome; only the name
    // node here, and the node manager below, get their own. For example, "oracle_hadoop_datanode"
    // resolves to the leafNode outcome. These role types receive no config handler in this method,
    // only an outcome.
    manager.registerViewActivityOutcome("oracle_hadoop_namenode", "goto_bda-target-nameNode");
    manager.registerViewActivityOutcome("oracle_hadoop_journalnode", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_failoverctl", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_hdfsbalancer", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_datanode", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_jobtracker", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_tasktracker", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_nodemgr", "goto_bda-target-nodeManager");
    manager.registerViewActivityOutcome("oracle_hadoop_resourcemgr", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_zookeeper_server", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_sec_namenode", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_historyserver", "goto_bda-target-leafNode");

    // Each service group that follows repeats one pattern: the service type maps to its own
    // outcome, and its role types map to leafNode.
    manager.registerViewActivityOutcome("oracle_hadoop_oozie", "goto_bda-target-oozie");
    manager.registerViewActivityOutcome("oracle_hadoop_oozie_server", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_impala", "goto_bda-target-impala");
    manager.registerViewActivityOutcome("oracle_hadoop_impala_demon", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_impala_statestore", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_impala_server_cat", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_impala_llama", "goto_bda-target-leafNode");

    // SQL service and its server role; the server uses the shared leafNode outcome.
    manager.registerViewActivityOutcome("oracle_big_data_sql", "goto_bda-target-sql");
    manager.registerViewActivityOutcome("oracle_big_data_sql_server", "goto_bda-target-leafNode");
    // Spark and Spark on YARN each get a dedicated outcome, while the worker and master roles
    // share leafNode.
    manager.registerViewActivityOutcome("oracle_hadoop_spark", "goto_bda-target-spark");
    manager.registerViewActivityOutcome("oracle_hadoop_spark_on_yarn", "goto_bda-target-spark-on-yarn");
    manager.registerViewActivityOutcome("oracle_hadoop_spark_worker", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_spark_master", "goto_bda-target-leafNode");

    manager.registerViewActivityOutcome("oracle_hadoop_solr", "goto_bda-target-solr");
    manager.registerViewActivityOutcome("oracle_hadoop_solr_server", "goto_bda-target-leafNode");

    // Hive service with its WebHCat, server and metastore roles, all three roles using leafNode.
    manager.registerViewActivityOutcome("oracle_hadoop_hive", "goto_bda-target-hive");
    manager.registerViewActivityOutcome("oracle_hadoop_hive_webhcat", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_hive_server", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_hive_metaserver", "goto_bda-target-leafNode");

    // Hue is registered only at the service level; no role types for it are mapped here.
    manager.registerViewActivityOutcome("oracle_hadoop_hue", "goto_bda-target-hue");

    // HBase master, REST server, region server and Thrift server roles all fall back to leafNode.
    manager.registerViewActivityOutcome("oracle_hadoop_hbase", "goto_bda-target-hbase");
    manager.registerViewActivityOutcome("oracle_hadoop_hbase_master", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_hbase_hbaserestserver", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_hbase_regionserver", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_hbase_hbasethriftserver", "goto_bda-target-leafNode");

    // Flume, Sqoop, KMS, KTS, Kafka and Sentry follow the same service-then-roles layout. KTS
    // lists four role types: active and passive servers and databases.
    manager.registerViewActivityOutcome("oracle_hadoop_flume", "goto_bda-target-flume");
    manager.registerViewActivityOutcome("oracle_hadoop_flume_agent", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_sqoop", "goto_bda-target-sqoop");
    manager.registerViewActivityOutcome("oracle_hadoop_sqoop_agent", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_kms", "goto_bda-target-kms");
    manager.registerViewActivityOutcome("oracle_hadoop_kms_server", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_kts", "goto_bda-target-kts");
    manager.registerViewActivityOutcome("oracle_hadoop_kts_active_server", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_kts_passive_server", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_kts_db_active", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_kts_db_passive", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_kafka", "goto_bda-target-kafka");
    manager.registerViewActivityOutcome("oracle_hadoop_kafka_broker", "goto_bda-target-leafNode");
    manager.registerViewActivityOutcome("oracle_hadoop_sentry", "goto_bda-target-sentry");
    manager.registerViewActivityOutcome("oracle_hadoop_sentry_server", "goto_bda-target-leafNode");

    // Page handler manager is obtained from the same servlet context as the config handlers.
    PageHandlerManager phm = PageHandlerManager.getInstance(context);
    // Binds the "bda/bdaSchematicXml" page path to a new BdaSchematicXmlController; nothing else
    // in init depends on this step, so its position at the end carries no ordering constraint.
    phm.setPageHandler("bda/bdaSchematicXml", new BdaSchematicXmlController());

  }


}
