/*
 * Holds the discovered properties of one component (name, target type, host, cm URL and names,
 * credential references) and turns them into a ManageableEntity on demand. Setters fill the
 * fields, and getManagbleEntity builds the entity on its first call, adds target properties and
 * monitoring credentials, runs the addSpecialMEProperties hook, and caches the result. setHost
 * resolves the host's agent URL and drops the cached entity so the next call rebuilds it. No other
 * setter clears the cache, so fields changed after the first build are not reflected until setHost
 * runs again. Subclasses fix the target type through their constructor.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class BDASoftwareComponent {
  String name;
  String host;
  String type;
  String agentUrl = null;
  String cmUrl = null;
  String metricMetaData = null;
  String cmTargetName = null;
  String cmParentClusterName = null;
  String cmParentServiceName = null;
  /**
   * Starts at 1 and changes only through setDiscoveryStatus.
   */
  int discoveryStatus = 1;

  private EMCredentialReference cmCredRef = null;
  private EMCredentialReference hostCredRef = null;
  String bdaName;

  /**
   * Cached entity; null means the next getManagbleEntity call rebuilds it from the current fields.
   */
  ManageableEntity manageableEntity = null;

  public BDASoftwareComponent(String name, String type) {
    super();
    this.name = name;
    this.type = type;
  }

  /**
   * Resolves the agent URL for this host and clears the cached entity so it is rebuilt. An
   * SQLException clears agentUrl and is rethrown as an unchecked exception.
   */
  public void setHost(String host) {
    this.host = host;
    Connection repConn = null;
    try {
      EMSecurityContext.getSecurityContext();
      repConn = EMSecurityContext.getConnection();
      agentUrl = BdaUtils.getEmdURL(host, "host");
    } catch (SQLException e) {
      agentUrl = null;
      manageableEntity = null;
      throw new IllegalStateException("Cannot resolve agent URL for host " + host, e);
    }
    // Clearing the cache after a successful lookup makes the next entity build use the new host
    // and agent URL.
    manageableEntity = null;
  }

  public String getHost() {
    return host;
  }


  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public ManageableEntity getManagbleEntity() {
    // The entity is created at most once between cache clears; later calls return the same object.
    if (manageableEntity == null) {
      createManagbleEntity();
      // The hook runs only right after creation, so an override runs once per rebuild.
      addSpecialMEProperties();
    }

    return manageableEntity;
  }


  /**
   * Create a manageable entity with the component properties.
   */
  private void createManagbleEntity() {
    manageableEntity = new ManageableEntity(type, getName());
    manageableEntity.setAgent(agentUrl);
    manageableEntity.setHostName(host);
    // Each property takes the field's value at build time, so the cm URL, names and metadata must
    // be set before the first getManagbleEntity call.
    TargetProperty cmUrl = new TargetProperty("cmUrl", getCmUrl(), "INSTANCE");
    TargetProperty metricMetadata =
      new TargetProperty("metricMetadata", getMetricMetaData(), "INSTANCE");
    TargetProperty metricUrl =
      new TargetProperty("metricUrl", getMetricUrl(), "INSTANCE");


    TargetProperty parentCluster =
      new TargetProperty("cmClusterName", getCmParentClusterName(), "INSTANCE");
    TargetProperty parentService =
      new TargetProperty("cmServiceName", getCmParentServiceName(), "INSTANCE");
    TargetProperty cmTargetname =
      new TargetProperty("cmTargetName", getCmTargetName(), "INSTANCE");


    // cluster and service level types carry no parent service property
    if (!"oracle_hadoop_cluster".equals(type) && !"oracle_hadoop_yarn".equals(type) &&
        !"oracle_hadoop_mapreduce".equals(type) && !"oracle_hadoop_hdfs".equals(type) &&
        !"oracle_hadoop_zookeeper".equals(type) && !"oracle_hadoop_hive".equals(type) &&
        !"oracle_hadoop_solr".equals(type) && !"oracle_hadoop_spark".equals(type) &&
        !"oracle_hadoop_oozie".equals(type) && !"oracle_hadoop_hue".equals(type) && 
        !"oracle_hadoop_hbase".equals(type) && !"oracle_hadoop_flume".equals(type) &&
        !"oracle_hadoop_kerberos".equals(type) && !"oracle_hadoop_mysql".equals(type) && 
        !"oracle_hadoop_kms".equals(type) && !"oracle_hadoop_kts".equals(type) && 
        !"oracle_hadoop_kafka".equals(type) && !"oracle_hadoop_sentry".equals(type) &&
        !"oracle_hadoop_sqoop".equals(type)) {
      // Component-level types get six properties, including the parent service name; the types
      // listed above get five, in a different order.
      manageableEntity.setProperties(new TargetProperty[] { cmUrl, metricMetadata, metricUrl,
                                                            parentCluster, parentService,
                                                            cmTargetname });

    } else {
      manageableEntity.setProperties(new TargetProperty[] { cmUrl, metricMetadata, metricUrl,
                                                      cmTargetname, parentCluster });
    }

    try {
      // Credentials are attached only when a cm credential reference is set. If reading it fails,
      // the stack trace is printed and the entity is kept without credentials.
      if (cmCredRef != null) {
        EMCredential monCred = cmCredRef.getCredential();
        HashMap<String, EMCredential> credMap = new HashMap<String, EMCredential>();
        credMap.put("UserCredentialSet", monCred);
        manageableEntity.setMonitoringCredentials(credMap);
      }
    } catch (EMCredentialException emce) {
      emce.printStackTrace();
    }

  }

  /**
   * Stores the cm credential as the monitoring credential for this target's name and type. Any
   * exception, including the NullPointerException thrown when cmCredRef is null, is caught and
   * printed, so callers are never told that nothing was stored.
   */
  public void updateMonitoringCredentials() {
    try {
      EMSecurityContext.getSecurityContext();
      EMCredentialService cs = EMSecurityContext.getCredentialService();
      EMCredential monCred = cmCredRef.getCredential();
      cs.setMonitoringCredential(EMSecurityContext.getConnection(), getName(), getType(),
                                 "UserCredentialSet", monCred);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Empty here; subclasses can override it to add entity properties right after creation.
   */
  public void addSpecialMEProperties() {
  }


  private String getMetricUrl() {
    if (cmUrl != null) {
      int t = cmUrl.indexOf("/", 8);
      return cmUrl.substring(0, t + 1);
    } else {
      return "";
    }

  }

  public String getAgentUrl() {
    return agentUrl;
  }

  public void setBdaName(String bdaName) {
    this.bdaName = bdaName;
  }

  public String getBdaName() {
    return bdaName;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getType() {
    return type;
  }

  public void setCmUrl(String cmUrl) {
    this.cmUrl = cmUrl;
  }

  public String getCmUrl() {
    return cmUrl;
  }


  public void setCmCredRef(EMCredentialReference cmCredRef) {
    this.cmCredRef = cmCredRef;
  }

  public EMCredentialReference getCmCredRef() {
    return cmCredRef;
  }


  public void setMetricMetaData(String metricMetaData) {
    this.metricMetaData = metricMetaData;
  }

  public String getMetricMetaData() {
    return metricMetaData;
  }

  public void setCmTargetName(String cmTargetName) {
    this.cmTargetName = cmTargetName;
  }

  public String getCmTargetName() {
    return cmTargetName;
  }

  public void setDiscoveryStatus(int discoveryStatus) {
    this.discoveryStatus = discoveryStatus;
  }

  public int getDiscoveryStatus() {
    return discoveryStatus;
  }

  public void setCmParentClusterName(String cmParentClusterName) {
    this.cmParentClusterName = cmParentClusterName;
  }

  public String getCmParentClusterName() {
    return cmParentClusterName;
  }

  public void setCmParentServiceName(String cmParentServiceName) {
    this.cmParentServiceName = cmParentServiceName;
  }

  public String getCmParentServiceName() {
    return cmParentServiceName;
  }

  public void setHostCredRef(EMCredentialReference hostCredRef) {
    this.hostCredRef = hostCredRef;
  }

  public EMCredentialReference getHostCredRef() {
    return hostCredRef;
  }
}
