/*
 * Gathers the fixed values that target discovery shares: plugin and category identifiers,
 * association type names, target type names for cluster software, hardware and infrastructure
 * packages, property and credential key names with string defaults, and SQL text for the
 * management repository tables. The SQL strings use positional '?' placeholders, so a caller binds
 * values in the order the placeholders appear in the text. Many queries repeat one subquery that
 * starts from a named cluster of type 'oracle_hadoop_cluster', follows its internal_contains
 * association, then follows cluster_contains associations and collects the host_name of each
 * target reached. The class holds no state beyond these constants.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

/**
 * Every field is a static final primitive or String with a constant initializer, so Java inlines
 * the values into classes that read them; changing a value here needs those classes recompiled
 * too.
 */
public class BDAConstants {
  
  /**
   * The same plugin id also appears as a literal inside OMS_PLUGIN_VERSION and
   * AGENT_PLUGIN_VERSION, so changing this field does not change those queries.
   */
  public static final String BDA_PLUGIN = "oracle.sysman.bda";
  public static final String BDA_DISCOVERY_CATEGORY = "ORACLE_BDA";
  /**
   * AGENT_URL and DEPLOYED_HOST are key names ("deployed_agent", "deployed_host"), not URLs or
   * host names themselves.
   */
  public static final String AGENT_URL = "deployed_agent";
  public static final String DEPLOYED_HOST = "deployed_host";
  
  // Association type related constants
  public static final String CLUSTER_CONTAINS = "cluster_contains";
  /**
   * The SQL strings below spell these association values out as literals ('cluster_contains',
   * 'app_composite_contains', 'internal_contains') instead of concatenating these fields, so a
   * change here must be repeated in the query text to keep both in step.
   */
  public static final String APP_COMPOSITE_CONTAINS = "app_composite_contains";
  public static final String INTERNAL_CONTAINS = "internal_contains";
  public static final String MEMBER_OF_COMP_APP = "member_of_composite_app";
    
  //platform target type constants
  public static final String BDA_CLUSTER_TYPE = "oracle_bda_cluster"; 
  /**
   * BDA_TYPE and BDA_CLUSTER_TYPE are also written out in the target type lists of
   * GET_SHARED_TARGETS_IN_RACK_IN_CLUSTER and GET_SHARED_TARGETS_IN_CLUSTER, and BDA_CLUSTER_TYPE
   * in every query that filters on 'oracle_bda_cluster'.
   */
  public static final String BDA_TYPE = "oracle_bda"; 
  public static final String NOSQLDB_TYPE = "oracle_bda_nosqldb"; 
  
  
  //Target type Hadoop Components
  public static final String HADOOP_CLUSTER_TYPE = "oracle_hadoop_cluster"; 
  /**
   * HADOOP_CLUSTER_TYPE holds the value that the host-of-cluster subqueries below compare
   * src.target_type against.
   */
  public static final String HADOOP_CM_TYPE = "oracle_cloudera_manager"; 

  /**
   * Role-level target types; each service type further down pairs with one or more of these, for
   * example HDFS_TYPE with NAMENODE_TYPE, SEC_NAMENODE_TYPE and DATANODE_TYPE.
   */
  public static final String JOBTRACKER_TYPE = "oracle_hadoop_jobtracker";
  public static final String TASKTRACKER_TYPE = "oracle_hadoop_tasktracker";
  public static final String NAMENODE_TYPE = "oracle_hadoop_namenode";
  public static final String SEC_NAMENODE_TYPE = "oracle_hadoop_sec_namenode";
  public static final String DATANODE_TYPE = "oracle_hadoop_datanode";
  
  /**
   * MAPREDUCE2_TYPE holds "oracle_hadoop_yarn", so the field name and the stored value do not
   * share a word; match on the value when looking targets up.
   */
  public static final String MAPREDUCE_TYPE = "oracle_hadoop_mapreduce";
  public static final String MAPREDUCE2_TYPE = "oracle_hadoop_yarn";
  public static final String HDFS_TYPE = "oracle_hadoop_hdfs";
  public static final String RESOURCE_MANAGER_TYPE = "oracle_hadoop_resourcemgr";
  public static final String NODE_MANAGER_TYPE = "oracle_hadoop_nodemgr";
  public static final String JOB_HISTORY_SERVER_TYPE = "oracle_hadoop_historyserver";
  public static final String JOURNALNODE_TYPE = "oracle_hadoop_journalnode";
  public static final String FAILOVER_CONTROLLER_TYPE = "oracle_hadoop_failoverctl";
  public static final String HDFS_BALANCER_TYPE = "oracle_hadoop_hdfsbalancer";

  public static final String ZOOKEEPER_TYPE = "oracle_hadoop_zookeeper";
  public static final String ZOOKEEPER_SERVER_TYPE = "oracle_hadoop_zookeeper_server";
  
  public static final String KERBEROS = "oracle_hadoop_kerberos";
  public static final String KERBEROS_KDC = "oracle_hadoop_kerberos_kdc";
  
  public static final String MYSQL = "oracle_hadoop_mysql";
  public static final String MYSQL_SERVER = "oracle_hadoop_mysql_server";
  
  public static final String HADOOP_HIVE_TYPE = "oracle_hadoop_hive";
  public static final String HADOOP_HIVE_GATEWAY_TYPE = "oracle_hadoop_hive_gateway";
  public static final String HADOOP_HIVE_METASERVER_TYPE = "oracle_hadoop_hive_metaserver";
  public static final String HADOOP_HIVE_SERVER_TYPE = "oracle_hadoop_hive_server";
  public static final String HADOOP_HIVE_WEBHCAT_TYPE = "oracle_hadoop_hive_webhcat";

  public static final String HADOOP_SOLR = "oracle_hadoop_solr";
  public static final String HADOOP_SOLR_SERVER = "oracle_hadoop_solr_server";

  public static final String HADOOP_SPARK = "oracle_hadoop_spark";
  public static final String HADOOP_SPARK_MASTER = "oracle_hadoop_spark_master";
  public static final String HADOOP_SPARK_WORKER = "oracle_hadoop_spark_worker";
  public static final String HADOOP_SPARK_ON_YARN = "oracle_hadoop_spark_on_yarn";
  
  public static final String HADOOP_IMPALA = "oracle_hadoop_impala";
  public static final String HADOOP_IMPALA_STATESTORE = "oracle_hadoop_impala_statestore";
  /**
   * The value is shorter than the name suggests ("..._server_cat"); callers that compare type
   * strings must use this exact text.
   */
  public static final String HADOOP_IMPALA_SERVER_CATALOG = "oracle_hadoop_impala_server_cat";
  public static final String HADOOP_IMPALA_LLAMA = "oracle_hadoop_impala_llama";
  /**
   * The stored value ends in "demon", and lookups must use that exact spelling.
   */
  public static final String HADOOP_IMPALA_DEMON = "oracle_hadoop_impala_demon";

  public static final String HADOOP_OOZIE = "oracle_hadoop_oozie";
  public static final String HADOOP_OOZIE_SERVER = "oracle_hadoop_oozie_server";
 
  public static final String HADOOP_HUE = "oracle_hadoop_hue";

  public static final String HADOOP_BIG_DATA_SQL = "oracle_big_data_sql";
  public static final String HADOOP_BIG_DATA_SQL_SERVER = "oracle_big_data_sql_server";
  
  public static final String HADOOP_FLUME = "oracle_hadoop_flume";
  public static final String HADOOP_FLUME_AGENT = "oracle_hadoop_flume_agent";

  public static final String HADOOP_HBASE = "oracle_hadoop_hbase";
  public static final String HADOOP_HBASE_REGIONSERVER = "oracle_hadoop_hbase_regionserver";
  public static final String HADOOP_HBASE_MASTER = "oracle_hadoop_hbase_master";
  public static final String HADOOP_HBASE_HBASETHRIFTSERVER = "oracle_hadoop_hbase_hbasethriftserver";
  public static final String HADOOP_HBASE_HBASERESTSERVER = "oracle_hadoop_hbase_hbaserestserver";

  public static final String HADOOP_SQOOP = "oracle_hadoop_sqoop";
  public static final String HADOOP_SQOOP_AGENT = "oracle_hadoop_sqoop_agent";
  
  public static final String HADOOP_KEY_MANAGEMENT_SERVICE = "oracle_hadoop_kms";
  public static final String HADOOP_KEY_MANAGEMENT_SERVER = "oracle_hadoop_kms_server";

  public static final String HADOOP_KEY_TRUSTEE_SERVICE = "oracle_hadoop_kts";
  public static final String HADOOP_KEY_TRUSTEE_ACTIVE_SERVER = "oracle_hadoop_kts_active_server";
  public static final String HADOOP_KEY_TRUSTEE_PASSIVE_SERVER = "oracle_hadoop_kts_passive_server";
  public static final String HADOOP_KEY_TRUSTEE_DB_ACTIVE = "oracle_hadoop_kts_db_active";
  public static final String HADOOP_KEY_TRUSTEE_DB_PASSIVE = "oracle_hadoop_kts_db_passive";

  public static final String HADOOP_KAFKA = "oracle_hadoop_kafka";
  public static final String HADOOP_KAFKA_BROKER = "oracle_hadoop_kafka_broker";
  
  public static final String HADOOP_SENTRY = "oracle_hadoop_sentry";
  public static final String HADOOP_SENTRY_SERVER = "oracle_hadoop_sentry_server";

  //Target type Hardware Components
  public static final String ILOM_TYPE = "oracle_exa_ilom";
  /**
   * PDU_TYPE, CISCO_SWITCH_TYPE, IBSWITCH_TYPE and IBNETWORK_TYPE are repeated as literals in the
   * shared-target queries, and ILOM_TYPE in GET_ILOMS_IN_CLUSTER, so these values and the SQL must
   * change together.
   */
  public static final String PDU_TYPE = "oracle_exa_pdu";
  public static final String KVM_TYPE = "oracle_exa_kvm";
  public static final String CISCO_SWITCH_TYPE = "oracle_exa_cisco_switch";
  public static final String IBSWITCH_TYPE = "oracle_ibswitch";
  public static final String IBNETWORK_TYPE = "oracle_ibnetwork";
  
  // Smart Infra Application Package Type
  public static final String SI_RACK = "oracle_si_rack";
  /**
   * Infrastructure package types; SI_RACK, SI_PDU and SI_NET_SWITCH have no "_AP" suffix, while
   * the three switch and server entries do.
   */
  public static final String SI_PDU = "oracle_si_pdu";
  public static final String SI_IB_SWITCH_AP = "oracle_si_switch_oracle_ib";
  public static final String SI_ILOM_SERVER_AP = "oracle_si_server_ilom";
  public static final String SI_CISCO_SWITCH_AP = "oracle_si_switch_cisco_ios";
  public static final String SI_NET_SWITCH = "oracle_si_netswitch";
 
  //Dispatch Property Name
  public static final String SI_DISPATCH_URL = "dispatch.url";
  /**
   * Names of credential sets looked up by the caller; SI_HTTP_CREDS_SET is just "http" and
   * SI_SNMP_CREDS_SET is "snmp_v1v2_v3", so they do not follow the "_creds_set" suffix of the
   * other two.
   */
  public static final String SI_ILOM_CREDS_SET = "ilom_creds_set";
  public static final String SI_HTTP_CREDS_SET = "http";
  public static final String SI_CISCO_CREDS_SET = "cisco_creds_set";
  public static final String SI_SNMP_CREDS_SET = "snmp_v1v2_v3";

  // Property Type
  public static final String INSTANCE_PROPERTY_TYPE = "INSTANCE";
  
  //Property Name
  public static final String IP_ADDRESS = "IPAddr";
  /**
   * The defaults are Strings, not ints, so a caller that needs a number for PDU_DEFAULT_TIMEOUT or
   * PDU_DEFAULT_PORT has to parse them, and NumberFormatException cannot arise from these literal
   * values.
   */
  public static final String PDU_DEFAULT_MODULE = "Module1";
  public static final String PDU_DEFAULT_TIMEOUT = "10";
  public static final String PDU_DEFAULT_PORT = "161";
  public static final String BDA_MAMMOTH_VERSION = "MammothVersion";
  public static final String PDU_MODULE = "PduModule";
  public static final String PDU_AGENT_HOST = "AgentHost";
  public static final String PDU_AGENT_PORT = "AgentPort";
  public static final String PDU_COMMUNITY_STRING = "CommunityString";
  /**
   * The PDU_* and CISCO_* key groups hold identical strings ("CommunityString", "COMMUNITY",
   * "SNMPV1Creds", "monCredentials", "Timeout", "Port", and defaults "10" and "161"), so code that
   * reads either group reads the same property keys.
   */
  public static final String PDU_CRED_COMMUNITY = "COMMUNITY";
  public static final String PDU_CRED_TYPE = "SNMPV1Creds";
  public static final String PDU_MON_CRED = "monCredentials";
  public static final String PDU_TIMEOUT = "Timeout";
  public static final String PDU_PORT = "Port";
  /**
   * DISPATCH_URL and SI_DISPATCH_URL both hold "dispatch.url", so either field names the same
   * property.
   */
  public static final String DISPATCH_URL = "dispatch.url";
 
  public static final String CISCO_HOSTNAME = "hostName";
  public static final String CISCO_COMMUNITY_STRING = "CommunityString";
  public static final String CISCO_CRED_COMMUNITY = "COMMUNITY";
  public static final String CISCO_SWITCH_CRED_TYPE = "SNMPV1Creds";
  public static final String CISCO_SWITCH_MON_CRED = "monCredentials";
  public static final String CISCO_TIMEOUT = "Timeout";
  public static final String CISCO_PORT = "Port";
  public static final String CISCO_DEFAULT_TIMEOUT = "10";
  public static final String CISCO_DEFAULT_PORT = "161";
  
  /**
   * ILOM_SP_PD names the property key "SpPassword"; the field holds only the key text, never a
   * credential value.
   */
  public static final String ILOM_SP_HOST = "SpHost";
  public static final String ILOM_SP_USER = "SpUser";
  public static final String ILOM_SP_PD = "SpPassword";
  public static final String ILOM_SP_CNHOST = "ComputeNodeHost";
  
  /**
   * Property key names read from or written to discovery properties; CM_PARENT_CLUSTER and
   * CM_PARENT_SERVICE hold "cmClusterName" and "cmServiceName", so the field names and key text
   * differ.
   */
  public static final String CM_URL = "cmUrl";
  public static final String CM_METRIC_METDATA = "metricMetadata";
  public static final String CM_METRIC_URL = "metricUrl";
  public static final String CM_OTHER_SW_TARGETS = "otherSwTargets";
  public static final String CM_TARGET_NAME = "cmTargetName";
  public static final String CM_CDH_VERSION = "CDHVersion";
  public static final String CM_PARENT_CLUSTER = "cmClusterName";
  public static final String CM_PARENT_SERVICE = "cmServiceName";
  public static final String FEDERATED_NAMENODE_NAMESERVICE = "federatedNamenodeNameservice";

  
  // Query
  public static final String OMS_PLUGIN_VERSION = "select version from GC_CURRENT_DEPLOYED_PLUGIN where plugin_id = 'oracle.sysman.bda' and destination_type = 'OMS'";
  /**
   * One placeholder, bound to an agent emd_url, the same column GET_EMD_URL returns, so a caller
   * can feed that result straight into this query.
   */
  public static final String AGENT_PLUGIN_VERSION = "select version from GC_CURRENT_DEPLOYED_PLUGIN_AGT where plugin_id = 'oracle.sysman.bda' and emd_url = ?";
  /**
   * Binds name first, then type; returns one emd_url per matching target, and an empty result when
   * no target has that name and type.
   */
  public static final String GET_EMD_URL ="SELECT emd_url FROM MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
  /**
   * One placeholder, the host target name; target_type is fixed to 'host', and the availability
   * row is matched through target_guid, so a host with no availability row yields no result.
   */
  public static final String GET_HOST_STATUS ="SELECT b.current_status FROM MGMT_TARGETS a, mgmt_current_availability b WHERE target_name = ? AND target_type = 'host' and a.target_guid = b.target_guid";
  /**
   * count(*) always yields exactly one row: 0 means no target with that name and type, and a
   * positive value means it exists.
   */
  public static final String TARGET_EXIST ="SELECT count(*) from MGMT_TARGETS WHERE target_name = ? AND target_type = ? ";
  /**
   * One placeholder, the source target name; lists the destinations of its cluster_contains and
   * app_composite_contains associations as name and targetType, ordered by name. The source type
   * is not filtered, so any target with that name contributes.
   */
  public static final String GET_EXIST_TARGETS_LIST = "select dest.target_name name, dest.target_type as targetType from gc_assoc_instances, mgmt_targets src, mgmt_targets dest where dest_me_guid = dest.target_guid and source_me_guid = src.target_guid and src.target_name = ? and assoc_type in ('cluster_contains', 'app_composite_contains' ) order by name";
  /**
   * Filters only on target_name, so each target sharing the name, whatever its type, yields one
   * host_name row.
   */
  public static final String GET_HOSTED_BY_HOST ="select host_name from mgmt_targets where target_name = ? ";
  /**
   * Binds the contained target's name; returns the containing BDA_CLUSTER_TYPE target's name plus
   * the contained target's guid aliased guid and the cluster's guid aliased cluster_guid, one row
   * per matching association.
   */
  public static final String GET_BDC_NAME = "select src.target_name, dest_me_guid as guid, source_me_guid as cluster_guid \n  from gc_assoc_instances, mgmt_targets src, mgmt_targets dest where\n  dest_me_guid = dest.target_guid \n  and source_me_guid = src.target_guid\n  and src.target_type='oracle_bda_cluster' \n  and assoc_type in ('cluster_contains', 'app_composite_contains' ) \n  and dest.target_name = ?";
  /**
   * Same join shape as GET_BDC_NAME but through the 'hosted_by' association, and it returns only
   * the cluster name.
   */
  public static final String GET_BDC_NAME_FOR_HOST = "select src.target_name from gc_assoc_instances, mgmt_targets src, mgmt_targets dest where dest_me_guid = dest.target_guid and source_me_guid = src.target_guid and src.target_type='oracle_bda_cluster' and assoc_type = 'hosted_by' and dest.target_name = ?";
  /**
   * Reads the rack tables instead of associations: binds a host_name and returns rack_name for
   * each rack whose bda_target_guid matches that component row.
   */
  public static final String GET_BDA_NAME_FOR_VIRTUAL_HOST = "select a.rack_name from em_bda_racks a, em_bda_rack_components b where b.host_name = ? and a.bda_target_guid = b.bda_target_guid";
  /**
   * Like GET_BDC_NAME restricted to 'cluster_contains', returning only the containing cluster's
   * name for the bound target name.
   */
  public static final String GET_BDC_FOR_BDA = "SELECT src.target_name FROM gc_assoc_instances, mgmt_targets src, mgmt_targets dest WHERE dest_me_guid = dest.target_guid AND source_me_guid = src.target_guid AND src.target_type ='oracle_bda_cluster' AND assoc_type = 'cluster_contains' AND dest.target_name = ?";
  /**
   * No parameters; returns one row with the number of targets of type 'oracle_bda_cluster', and 0
   * when none exist.
   */
  public static final String GET_NUM_BDC = "select count(*)target_name from mgmt_targets where target_type = 'oracle_bda_cluster'";
  public static final String NM2_USER = "nm2user";
  

  
  /**
   * Two placeholders bound in this order: first the cluster name used by the inner host-of-cluster
   * subquery, then the name of the app_composite_contains source whose guid comes back as bdaGUID.
   * It returns agents monitoring the six listed target types on the cluster's hosts, as six
   * columns target_name, target_type, agent_name, agent_host_name, bdaGUID and agent_is_master,
   * ordered by target_name. Swapping the two bindings changes which host set and which source are
   * matched.
   */
  public static final String GET_SHARED_TARGETS_IN_RACK_IN_CLUSTER = "select agt.target_name, agt.target_type, agt.agent_name, agt.agent_host_name, i.source_me_guid bdaGUID, agt.agent_is_master   \n" + 
                                    "from gc_assoc_instances i, mgmt$agents_monitoring_targets agt , mgmt_targets src , mgmt_targets host\n" +
                                    "where i.source_me_guid=src.target_guid     \n" + 
                                    "and host.target_name=agt.agent_host_name\n" +
                                    "and agt.target_type in ('oracle_exa_pdu','oracle_exa_cisco_switch','oracle_ibswitch', 'oracle_ibnetwork', 'oracle_bda', 'oracle_bda_cluster')   \n" + 
                                    "and agt.agent_host_name in (select unique(dest.host_name) host   \n" + 
                                    "                            from gc_assoc_instances i, mgmt_targets src,   gc_assoc_instances i2, mgmt_targets dest   \n" + 
                                    "                            where i.source_me_guid=src.target_guid    \n" + 
                                    "                            and src.target_name=? \n" + 
                                    "                            and src.target_type='oracle_hadoop_cluster'    \n" + 
                                    "                            and i.assoc_type='internal_contains'   \n" + 
                                    "                            and i2.source_me_guid = i.dest_me_guid   \n" + 
                                    "                            and i2.assoc_type='cluster_contains'   \n" + 
                                    "                            and dest.target_guid = i2.dest_me_guid)   \n" + 
                                    "and src.target_name=? \n" + 
                                    "and assoc_type='app_composite_contains' \n" + 
                                    "and host.target_guid=dest_me_guid\n" +
                                    "order by target_name";
  
  /**
   * Only one placeholder, the cluster name, inside table1, which gathers that cluster's host
   * names. table2 pairs each app_composite_contains source guid with any of those hosts it
   * contains, so unlike GET_SHARED_TARGETS_IN_RACK_IN_CLUSTER no source is named and every
   * containing source is covered. The final select joins monitoring agents on those hosts to
   * table2 by host name, giving the same six columns with bda_guid in fifth place, ordered by
   * target_name.
   */
  public static final String GET_SHARED_TARGETS_IN_CLUSTER = "with \n" + 
                                    "table1 as \n" + 
                                    "(select unique(dest.host_name) host \n" + 
                                    "from gc_assoc_instances i, mgmt_targets src,   gc_assoc_instances i2, mgmt_targets dest \n" +
                                    "where i.source_me_guid=src.target_guid  \n" +
                                    "and src.target_name=?\n" +
                                    "and src.target_type='oracle_hadoop_cluster'  \n" +
                                    "and i.assoc_type='internal_contains' \n" +
                                    "and i2.source_me_guid = i.dest_me_guid \n" +
                                    "and i2.assoc_type='cluster_contains' \n" +
                                    "and dest.target_guid = i2.dest_me_guid), \n" +
                                    "\n" +
                                    "table2 as  \n" +
                                    "(select i.source_me_guid bda_guid, \n" +
                                    "src.target_name as host \n" +
                                    "from  gc_assoc_instances i, mgmt_targets src \n" +
                                    "where assoc_type='app_composite_contains' \n" +
                                    "and src.target_name in (select host from table1) \n" +
                                    "and src.target_guid=i.dest_me_guid) \n" +
                                    "\n" +
                                    "select agt.target_name, agt.target_type, agt.agent_name, agt.agent_host_name, table2.bda_guid, agt.agent_is_master \n"+
                                    "from mgmt$agents_monitoring_targets agt , table2\n"+
                                    "where agt.target_type in ('oracle_exa_pdu','oracle_exa_cisco_switch','oracle_ibswitch', 'oracle_ibnetwork', 'oracle_bda', 'oracle_bda_cluster') \n"+
                                    "and table2.host=agt.agent_host_name\n"+
                                    "and agt.agent_host_name in (select host from table1)\n"+
                                    "order by target_name";
  /**
   * The shared host-of-cluster walk on its own: binds a cluster name, goes from that cluster
   * through internal_contains to each intermediate target, then through cluster_contains to its
   * members, and returns each distinct member host_name once.
   */
  public static final String GET_HOSTS_OF_CLUSTER = "select unique(dest.host_name) host  \n" + 
                                    "from gc_assoc_instances i, mgmt_targets src,   gc_assoc_instances i2, mgmt_targets dest  \n" + 
                                    "where i.source_me_guid=src.target_guid   \n" + 
                                    "and src.target_name=?\n" + 
                                    "and src.target_type='oracle_hadoop_cluster'   \n" + 
                                    "and i.assoc_type='internal_contains'  \n" + 
                                    "and i2.source_me_guid = i.dest_me_guid  \n" + 
                                    "and i2.assoc_type='cluster_contains'  \n" + 
                                    "and dest.target_guid = i2.dest_me_guid";
  
  /**
   * Binds a source guid, not a name, and returns the distinct names of host-type targets that the
   * source contains through app_composite_contains.
   */
  public static final String GET_HOSTS_OF_BDA = "select unique(dest.target_name)\n" + 
                                    "from gc_assoc_instances i, mgmt_targets dest\n" +
                                    "where i.source_me_guid=?\n" +
                                    "and assoc_type='app_composite_contains' \n" +
                                    "and dest.target_type='host'\n" +
                                    "and dest.target_guid=dest_me_guid"; 
    
  /**
   * Two placeholders in order: the cluster name for clusterHost, then the source guid for bdaHost.
   * The result is the intersection of the two host sets; for example, cluster hosts h1, h2, h3 and
   * source hosts h2, h3, h4 give h2 and h3.
   */
  public static final String GET_HOSTS_OF_CLUSTER_IN_BDA = "with\n" +
                                    "clusterHost as\n" +
                                    "(select unique(dest.host_name) host  \n" +
                                    "from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n" +
                                    "where i.source_me_guid=src.target_guid   \n" +
                                    "and src.target_name=?\n" +
                                    "and src.target_type='oracle_hadoop_cluster'   \n" +
                                    "and i.assoc_type='internal_contains'  \n" +
                                    "and i2.source_me_guid = i.dest_me_guid  \n" +
                                    "and i2.assoc_type='cluster_contains'  \n" +
                                    "and dest.target_guid = i2.dest_me_guid),\n" +
                                    "\n" +
                                    "bdaHost as \n" +
                                    "(select unique(dest.target_name) host\n" +
                                    "from gc_assoc_instances i, mgmt_targets dest\n" +
                                    "where i.source_me_guid=? \n" +
                                    "and i.assoc_type='app_composite_contains'  \n" +
                                    "and dest.target_type='host' \n" +
                                    "and dest.target_guid=i.dest_me_guid)\n" +
                                    "\n" +
                                    "select bdaHost.host from bdaHost, clusterHost where clusterHost.host=bdaHost.host";
  
  /**
   * Binds name then type and returns the target_guid; an empty result means no such target, which
   * a caller can treat as a failed check.
   */
  public static final String VALIDATE_TARGET = "select target_guid from mgmt_targets \n" + 
                                    "where target_name=? \n" +
                                    "and target_type=?" ;
  
  /**
   * No parameters; lists every 'oracle_bda_cluster' to 'oracle_hadoop_cluster' pair joined by
   * app_composite_contains. The column aliases are quoted, so they keep their spaces and case ("IB
   * NETWORK", "Hadoop Cluster") and callers must read them by that exact label or by position.
   */
  public static final String GET_HADOOP_CLUSTER_IN_ALL_BDANETWORK = "select   src.target_name \"IB NETWORK\", dest.target_name \"Hadoop Cluster\" \n" + 
                                    "from gc_assoc_instances, mgmt_targets src, mgmt_targets dest\n" + 
                                    "where dest_me_guid = dest.target_guid \n" + 
                                    "and source_me_guid = src.target_guid \n"+   
                                    "and src.target_type='oracle_bda_cluster'\n" +   
                                    "and dest.target_type='oracle_hadoop_cluster'\n"+   
                                    "and assoc_type in ('app_composite_contains' ) order by \"IB NETWORK\"";
  
  /**
   * Same pairing as GET_HADOOP_CLUSTER_IN_ALL_BDANETWORK narrowed to one bound
   * 'oracle_bda_cluster' name, with DISTINCT so each contained cluster name comes back once.
   */
  public static final String GET_HADOOP_CLUSTER_IN_GIVEN_BDANETWORK = "select distinct (dest.target_name) \n" + 
                                    "from gc_assoc_instances, mgmt_targets src, mgmt_targets dest\n" + 
                                    "where dest_me_guid = dest.target_guid \n" + 
                                    "and source_me_guid = src.target_guid \n"+   
                                    "and src.target_type='oracle_bda_cluster'\n" +   
                                    "and src.target_name=?\n" +   
                                    "and dest.target_type='oracle_hadoop_cluster'\n"+   
                                    "and assoc_type in ('app_composite_contains' )";
  
  /**
   * Walks upward from a bound target name: first to the source that contains it through
   * app_composite_contains, then to the target that contains that source through cluster_contains,
   * returning the top target's name. The top target's type is not filtered.
   */
  public static final String GET_BDANETWORK_FROM_HOST = "select dest.target_name\n" + 
                                    "from gc_assoc_instances i, mgmt_targets src, mgmt_targets dest,  gc_assoc_instances i2\n" +                               
                                    "where src.target_name=?\n" +   
                                    "and i. assoc_type='app_composite_contains'\n" +   
                                    "and i.dest_me_guid=src.target_guid\n"+   
                                    "and i2.assoc_type='cluster_contains'\n" +   
                                    "and i2.dest_me_guid=i.source_me_guid\n" +   
                                    "and i2.source_me_guid=dest.target_guid";
  
  /**
   * Binds an 'oracle_bda_cluster' name; finds its app_composite_contains members of type
   * 'oracle_ibnetwork' and joins each to the agents monitoring it on name and type, returning five
   * columns without a guid column.
   */
  public static final String GET_IBNETWORK_OF_BDANETWORK = "select agt.target_name, agt.target_type, agt.agent_name, agt.agent_host_name, agt.agent_is_master \n" +
                                    "      from gc_assoc_instances, mgmt_targets src, mgmt_targets dest , mgmt$agents_monitoring_targets agt\n" +
                                    "      where dest_me_guid = dest.target_guid  \n" +
                                    "      and source_me_guid = src.target_guid  \n"+   
                                    "      and src.target_type='oracle_bda_cluster' \n" +   
                                    "      and src.target_name=?\n"+     
                                    "      and dest.target_type='oracle_ibnetwork' \n"+   
                                    "      and assoc_type = 'app_composite_contains' \n"+
                                    "      and agt.target_name = dest.target_name\n" + 
                                    "      and agt.target_type = dest.target_type";
  
  /**
   * Binds a cluster name and returns the distinct names of targets that are the source of an
   * internal_contains association whose destination is that cluster, which reverses the direction
   * GET_HOSTS_OF_CLUSTER follows from the cluster.
   */
  public static final String GET_BDANETWORK_OF_CLUSTER = "select unique(dest.target_name) \n" + 
                                    "from gc_assoc_instances i, mgmt_targets src, mgmt_targets dest   \n" + 
                                    "where i.dest_me_guid=src.target_guid    \n" + 
                                    "and src.target_name=? \n" + 
                                    "and src.target_type='oracle_hadoop_cluster'    \n" + 
                                    "and i.assoc_type='internal_contains'   \n" + 
                                    "and dest.target_guid = i.source_me_guid";
  /**
   * Binds an 'oracle_bda_cluster' name and counts its internal_contains destinations of type
   * 'oracle_hadoop_cluster'; count always returns one row, 0 when there are none.
   */
  public static final String GET_CLUSTER_COUNT_IN_BDANETWORK = "select count(dest.target_name)\n" +
                                    "from gc_assoc_instances i, mgmt_targets src, mgmt_targets dest   \n" + 
                                    "where i.source_me_guid=src.target_guid    \n" + 
                                    "and src.target_name=? \n" + 
                                    "and src.target_type='oracle_bda_cluster'    \n" + 
                                    "and i.assoc_type='internal_contains'\n"+  
                                    "and dest.target_type='oracle_hadoop_cluster'\n"+   
                                    "and dest.target_guid = i.dest_me_guid";
  
  /**
   * One placeholder, the cluster name. table1 counts, per containing rack, how many of the
   * cluster's hosts it holds (clusterSize); table2 counts every host-type target each of those
   * racks holds (rackSize). SIGN(rackSize - clusterSize) is 1 when the rack also holds hosts
   * outside the cluster, 0 when all its hosts belong to the cluster, and -1 if clusterSize exceeds
   * rackSize; for example, a rack of 6 hosts with 4 in the cluster gives SIGN(2) = 1.
   */
  public static final String GET_RELOCATE_PER_RACKS_OF_CLUSTER ="with\n" + 
                                    "table1 as \n" + 
                                    "(select dest.target_name rack, count(src.target_name) clusterSize\n" + 
                                    "from  gc_assoc_instances i, mgmt_targets src, mgmt_targets dest\n" + 
                                    "where i.assoc_type='app_composite_contains'  \n" + 
                                    "and src.target_name in (select unique(dest.host_name) host  \n" + 
                                    "                        from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n" + 
                                    "                        where i.source_me_guid=src.target_guid   \n" + 
                                    "                        and src.target_name=?\n" + 
                                    "                        and src.target_type='oracle_hadoop_cluster'   \n" + 
                                    "                        and i.assoc_type='internal_contains'  \n" + 
                                    "                        and i2.source_me_guid = i.dest_me_guid  \n" + 
                                    "                        and i2.assoc_type='cluster_contains'  \n" + 
                                    "                        and dest.target_guid = i2.dest_me_guid)  \n" + 
                                    "and src.target_guid=i.dest_me_guid\n" + 
                                    "and i.source_me_guid=dest.target_guid group by dest.target_name),\n" +
                                    "\n" + 
                                    "table2 as\n" + 
                                    "( select src.target_name rack, count(dest.target_name) rackSize\n" + 
                                    "from mgmt_targets src, gc_assoc_instances i, mgmt_targets dest\n" + 
                                    "where src.target_name in (select unique(rack) from table1)\n" + 
                                    "and src.target_guid = i.source_me_guid\n" + 
                                    "and i.dest_me_guid = dest.target_guid\n" + 
                                    "and dest.target_type='host'\n" + 
                                    "and i.assoc_type='app_composite_contains' group by src.target_name )\n" + 
                                    "\n" + 
                                    "select table1.rack, SIGN(rackSize - clusterSize) doRelocate from table1, table2 where table1.rack=table2.rack";
  
  /**
   * Binds the cluster name and returns 'host' and 'oracle_home' targets on the cluster's hosts;
   * ordering by target_type descending puts every 'oracle_home' row before the 'host' rows, since
   * 'o' sorts after 'h'.
   */
  public static final String GET_HOST_RELATED_TARGETS_IN_CLUSTER= "select target_name, target_type \n" + 
                                     "from mgmt_targets \n" + 
                                     "where host_name in (select unique(dest.host_name)  \n" + 
                                     "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n" + 
                                     "                    where i.source_me_guid=src.target_guid  \n" + 
                                     "                    and src.target_name=? \n" + 
                                     "                    and src.target_type='oracle_hadoop_cluster'  \n" + 
                                     "                    and i.assoc_type='internal_contains'   \n" + 
                                     "                    and i2.source_me_guid = i.dest_me_guid   \n" + 
                                     "                    and i2.assoc_type='cluster_contains'   \n" + 
                                     "                    and dest.target_guid = i2.dest_me_guid)\n" + 
                                     "and target_type in ('host', 'oracle_home') \n" + 
                                     "order by target_type desc";
  
  /**
   * Same host set as GET_HOST_RELATED_TARGETS_IN_CLUSTER, returning only targets whose type equals
   * ILOM_TYPE's value.
   */
  public static final String GET_ILOMS_IN_CLUSTER= "select target_name\n" + 
                                    "from mgmt_targets \n" + 
                                    "where host_name in (select unique(dest.host_name)  \n" + 
                                    "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n" + 
                                    "                    where i.source_me_guid=src.target_guid  \n" + 
                                    "                    and src.target_name=? \n" + 
                                    "                    and src.target_type='oracle_hadoop_cluster'  \n" + 
                                    "                    and i.assoc_type='internal_contains'   \n" + 
                                    "                    and i2.source_me_guid = i.dest_me_guid   \n" + 
                                    "                    and i2.assoc_type='cluster_contains'   \n" + 
                                    "                    and dest.target_guid = i2.dest_me_guid)\n" + 
                                    "and target_type='oracle_exa_ilom'";
  
  /**
   * Same host set again, returning only targets of type 'oracle_emd' on the cluster's hosts.
   */
  public static final String GET_HOST_AGENT_IN_CLUSTER= "select target_name \n" + 
                                    "from mgmt_targets \n" + 
                                    "where host_name in (select unique(dest.host_name)  \n" + 
                                    "                    from gc_assoc_instances i, mgmt_targets src, gc_assoc_instances i2, mgmt_targets dest  \n" + 
                                    "                    where i.source_me_guid=src.target_guid  \n" + 
                                    "                    and src.target_name=? \n" + 
                                    "                    and src.target_type='oracle_hadoop_cluster'  \n" + 
                                    "                    and i.assoc_type='internal_contains'   \n" + 
                                    "                    and i2.source_me_guid = i.dest_me_guid   \n" + 
                                    "                    and i2.assoc_type='cluster_contains'   \n" + 
                                    "                    and dest.target_guid = i2.dest_me_guid)\n" + 
                                    "and target_type='oracle_emd'";
  
  /**
   * Four distinct status codes, 1 to 4; callers that compare against them depend on these exact
   * values staying distinct.
   */
  public static final int STATUS_NEW      = 1;
  public static final int STATUS_EXISTING = 2;
  public static final int STATUS_OLD   = 3;
  public static final int STATUS_MODIFIED = 4;
  
  //constants needed for rack addition and propagation
  public static final String BDA_RACK_TYPE        = "BIGDATA";
  /**
   * Rack descriptors kept as Strings, so BDA_TOT_SLOTS must be parsed by any caller that needs it
   * as a number.
   */
  public static final String BDA_RACK_SUB_TYPE    = "FULL";
  public static final String BDA_TOT_SLOTS          = "42";
  
}
