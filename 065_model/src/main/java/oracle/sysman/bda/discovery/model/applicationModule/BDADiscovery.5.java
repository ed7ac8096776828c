package oracle.sysman.bda.discovery.model.applicationModule;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;

public class BDADiscovery 
{
    private ArrayList<HadoopCluster>    hadoopClusters;
    private String                      domainName                = "";
    private String                      discoverHost              = "";
    private EMCredentialReference       m_discoveryAgentCredRef   = null;
    private HashMap<String, String>     hostBdaMap                = new HashMap<String, String>();
    private String                      m_pluginBaseDir           = "";
    private String                      m_agentHomeDir            = "";
    
    
    private static Logger m_log = Logger.getLogger(BDADiscovery.class);
    
    /**
     * Builds the model for every cluster that the given Cloudera Manager reports. It works by
     * running helper Java programs and bdacli commands over SSH on one discovery host, then
     * parsing their delimited text output. Any SSH or parse failure after the host lookup step
     * propagates to the caller as an exception.
     */
    private ArrayList<HadoopCluster> getSoftwareDetails(ClouderaManager cm) throws Exception
    {
        // Index 0 is taken as the user name and index 1 as the password. These are the Cloudera
        // Manager credentials, not the host login.
        String[] credValues = getCMCredValues(cm.getCredRef());
        String username = credValues[0];
        String password = credValues[1];
        
        // Credentials escaped for use inside single-quoted shell arguments.
        String shellUsername = username == null ? null : username.replace("'", "'\\''");
        String shellPassword = password == null ? null : password.replace("'", "'\\''");
        
        // The host and credential stored on the Cloudera Manager entry take priority. The
        // instance-wide defaults are used only when that host is null or empty, or when its
        // credential is null.
        String discoverHost = cm.getDiscoveredHost();
        EMCredentialReference discoveryAgentCredRef = cm.getHostCredRef();
        if(discoverHost== null || discoverHost.isEmpty() ||discoveryAgentCredRef ==null)
        {
            discoverHost = this.discoverHost;
            discoveryAgentCredRef = this.m_discoveryAgentCredRef;
        }
        
        // This must run before any command string is built, because every helper command puts
        // m_agentHomeDir and m_pluginBaseDir into its classpath.
        setPluginHomeDir(discoverHost);
        
        ArrayList<HadoopCluster> clusters = new ArrayList<HadoopCluster>();
        
        //Getting Clusters
        String cmUrl = cm.getCmUrl();    
        // All REST paths below are built on the v1 API root. Examples are /hosts and
        // /clusters/<name>/services.
        String cmRestUrl = cmUrl + "/api/v1";
        
        // Builds the classpath from the agent's jlib directory and the plugin's archives
        // directory. Note that m_agentHomeDir is joined without a slash, so it is expected to end
        // with one.
        String cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
       "GetItemsHost " + cmRestUrl + "/hosts" + " '" + shellUsername + "'" + " '" + shellPassword + "'";
        
        String output = null;
        
        // Maps the host ids reported by Cloudera Manager to host names. Every role below turns its
        // id into a host name through this map, and an id that is not present gives a null host.
        HashMap<String, String> hostIdHostMap = new HashMap<String, String>();
        
        //Call a method to parse the 'output' check if it is valid data and store the values in the HashMap.
        
        try
        {
            // Only this first call is wrapped. Its failure is logged together with the raw output
            // and then rethrown with the REST URL in the message, so the caller can tell which
            // endpoint failed.
            output = BDASSHHelper.executeSSHCommand(cmd, discoverHost,discoveryAgentCredRef);
            hostIdHostMap = setHosts(output);
        }
        catch(Exception e)
        {
            String exceptionMsg = "Exception while calling: "+ cmRestUrl +". Got result: " + output;
            
            m_log.severe(exceptionMsg, e);
            throw new Exception(exceptionMsg);            
        }
        
       
        // PATH is set explicitly because the remote non-interactive shell may not include
        // /usr/sbin or the bdacli directory.
        cmd = "PATH=/usr/sbin:/opt/oracle/bda/bin /opt/oracle/bda/bin/bdacli getinfo cluster_name";
        output = BDASSHHelper.executeSSHCommand(cmd, discoverHost,discoveryAgentCredRef);
       
        // Cluster names come back joined by ";;". Each piece becomes one HadoopCluster. Output
        // with no ";;" gives a single cluster named by the whole string.
        String outputArray[] = output.split(";;");
        

        for (String i : outputArray)
        {
            HadoopCluster hadoopCluster = new HadoopCluster();
            
            hadoopCluster.setName(i);
            hadoopCluster.setCmUrl(cmUrl);
            hadoopCluster.setOtherSwTargets(cm.getOtherServices());
            hadoopCluster.setCmTargetName(i);
            hadoopCluster.setCmCredRef(cm.getCredRef());
            hadoopCluster.setCdhVersion(cm.getCdhVersion());
            hadoopCluster.setHostCredRef(cm.getHostCredRef());
            
            // The one cm object is shared by every cluster, so with several clusters its name and
            // cluster name end up set from the last cluster in the list.
            cm.setName("Cloudera Manager - " + hadoopCluster.getName());
            cm.setHadoopClusterName(hadoopCluster.getName());

            hadoopCluster.setCm(cm);
                        
            clusters.add(hadoopCluster);
            
        }
        
        //Getting Services.
        
        for (HadoopCluster hc: clusters)
        {
            String clusterName = hc.getCmTargetName();
            // Spaces are percent-encoded so the cluster name can be used as a URL path segment.
            // For example, "My Cluster" becomes My%20Cluster.
            clusterName = clusterName.replaceAll(" ", "%20");
            String serviceUri = cmRestUrl + "/clusters/" + clusterName + "/services";
            
            cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
            "GetHadoopServices " + serviceUri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

            output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
           
            List<HadoopItems> result = new ArrayList<HadoopItems>();
            // Records are split on "||" and fields on ";;". Service records need at least three
            // fields (name, type, url), and role records below need at least four. A shorter
            // record throws ArrayIndexOutOfBoundsException.
            String inputarray[] = output.split("\\|\\|");
            for (String x : inputarray)
            {
                String parts[] = x.split(";;");
                HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2]);
                result.add(obj);
            }
            
            for (HadoopItems i : result)
            {
                String serviceName = i.getName();
                String serviceType = i.getType();
                // This is the roles endpoint of the current service. It is used by every branch
                // that looks up roles.
                String uri = serviceUri + "/" + serviceName + "/roles";

                if ("ZOOKEEPER".equals(serviceType))
                {
                      // Target names add the cluster name as a suffix so they stay unique when one
                      // Cloudera Manager manages several clusters.
                      BDAZooKeeper zooKeeper = new BDAZooKeeper(serviceName + "_" + hc.getName());
                      zooKeeper.setCmUrl(i.getUrl());
                      zooKeeper.setCmTargetName(serviceName);
                      zooKeeper.setCmCredRef(cm.getCredRef());
                      zooKeeper.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                      hc.setZooKeeper(zooKeeper);

                      //Getting roles for ZooKeeper.
 
                      cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                      "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                      output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                      List<HadoopItems> zooKeeperResult = new ArrayList<HadoopItems>();
                      String rolesarray[] = output.split("\\|\\|");
                      for (String x : rolesarray)
                      {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        zooKeeperResult.add(obj);
                      }

                      //Getting zooKeeper details
                      for (HadoopItems j : zooKeeperResult)
                      {
                          
                          //Getting Zookeeper Server details
                          if ("SERVER".equals(j.getType()))
                          {
                              BDAZooKeeperServer zks = new BDAZooKeeperServer();
                              
                              // The role's id field holds the Cloudera Manager host id. It is
                              // mapped to a host name here before being used in the name and the
                              // host.
                              String host = j.getId();
                              host = hostIdHostMap.get(host);
                              
                              // The per-host roles put the short host name into the target name so
                              // that each instance on a different host gets a distinct name. For
                              // example, a ZooKeeper server on host node01.example.com in cluster
                              // c1 is named ZKS_node01_c1.
                              zks.setName("ZKS_" + trimDomain(host) + "_" + hc.getName());
                              zks.setHost(host);
                              zks.setCmUrl(j.getUrl());
                              zks.setCmCredRef(cm.getCredRef());
                              zks.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), zooKeeper.getCmTargetName(), j.getName()));
                              zks.setBdaName(hostBdaMap.get(zks.getHost()));
                              zks.setCmTargetName(j.getName());
                              
                              zooKeeper.addZooKeeperServer(zks);
                          }    
                      }
                   
                }

                else if ("YARN".equals(serviceType))
                {
                    // The counters are local to this YARN service. The first ResourceManager and
                    // first failover controller seen get the A names, and every later one gets the
                    // B names. So the names depend on the order in which Cloudera Manager lists
                    // the roles.
                    int resourceManagerCount = 0;
                    int failoverFCCount = 0;
                    BDAMapReduce2 mapred2 = new BDAMapReduce2(serviceName + "_" + hc.getName());
                    mapred2.setCmUrl(i.getUrl());
                    mapred2.setCmTargetName(serviceName);
                    mapred2.setCmCredRef(cm.getCredRef());
                    mapred2.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setYarn(mapred2);

                    //Getting roles for MapReduce2.
                    
                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> yarnResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        yarnResult.add(obj);
                    }

                    for (HadoopItems j : yarnResult)
                    {
                        if ("NODEMANAGER".equals(j.getType()))
                        {
                            BDANodeManager nm = new BDANodeManager();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            nm.setName("NM_" + trimDomain(host) + "_" + hc.getName());
                            nm.setHost(host);
                            nm.setCmUrl(j.getUrl());
                            nm.setCmCredRef(cm.getCredRef());
                            nm.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            nm.setBdaName(hostBdaMap.get(nm.getHost()));
                            nm.setCmTargetName(j.getName());
                            
                            mapred2.addNodeManager(nm);
                        }
                        
                        else if ("RESOURCEMANAGER".equals(j.getType()))
                        {
                            resourceManagerCount++;
                            BDAResourceManager rm = new BDAResourceManager();
                            
                            // Only two distinct names exist. A third ResourceManager would also be
                            // named RMB_<cluster>.
                            if (resourceManagerCount == 1)
                            {
                                rm.setName("RMA_" + hc.getName());
                            }
                            else
                            {
                                rm.setName("RMB_" + hc.getName());
                            }
                            
                            rm.setHost(hostIdHostMap.get(j.getId()));
                            rm.setCmUrl(j.getUrl());
                            rm.setCmCredRef(cm.getCredRef());
                            rm.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            rm.setBdaName(hostBdaMap.get(rm.getHost()));
                            rm.setCmTargetName(j.getName());
                            
                            mapred2.addResourceManager(rm);
                        }
                        
                        else if ("JOBHISTORY".equals(j.getType()))
                        {
                            BDAJobHistoryServer jhs = new BDAJobHistoryServer ();
                            
                            jhs.setName("JHS_" + hc.getName());
                            jhs.setHost(hostIdHostMap.get(j.getId()));
                            jhs.setCmUrl(j.getUrl());
                            jhs.setCmCredRef(cm.getCredRef());
                            jhs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            jhs.setBdaName(hostBdaMap.get(jhs.getHost()));
                            jhs.setCmTargetName(j.getName());
                            
                            mapred2.setJobHistoryServer(jhs);
                        }
                        
                        else if ("FAILOVERCONTROLLER".equals(j.getType()))
                        {
                            failoverFCCount++;
                            BDAFailoverController fc = new BDAFailoverController();
                            
                            if (failoverFCCount == 1)
                                fc.setName("FC_RMA_" + hc.getName());
                            else
                                fc.setName("FC_RMB_" + hc.getName());
                            
                            fc.setHost(hostIdHostMap.get(j.getId()));
                            fc.setCmUrl(j.getUrl());
                            fc.setCmCredRef(cm.getCredRef());
                            fc.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred2.getCmTargetName(), j.getName()));
                            fc.setBdaName(hostBdaMap.get(fc.getHost()));
                            fc.setCmTargetName(j.getName());
                            
                            mapred2.addFailoverController(fc);
                        }
                    }
                }
                else if ("MAPREDUCE".equals(serviceType))
                {
                    BDAMapReduce mapred = new BDAMapReduce(serviceName + "_" + hc.getName());
                    mapred.setCmUrl(i.getUrl());
                    mapred.setCmCredRef(cm.getCredRef());
                    mapred.setCmTargetName(serviceName);
                    mapred.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setMapReduce(mapred);

                    //Getting roles for MapReduce.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> mapredResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        mapredResult.add(obj);
                    }
                    
                    // The same A/B naming by arrival order applies here to JobTrackers and their
                    // failover controllers.
                    int jobtrackerCount = 0;
                    int failoverFCCount = 0;
                    
                    for (HadoopItems j : mapredResult)
                    {
                      if ("TASKTRACKER".equals(j.getType()))
                      {
                          BDATaskTracker tt = new BDATaskTracker();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          tt.setName("TT_" + trimDomain(host) + "_" + hc.getName());
                          tt.setHost(host);
                          tt.setCmUrl(j.getUrl());
                          tt.setCmCredRef(cm.getCredRef());
                          tt.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred.getCmTargetName(), j.getName()));
                          tt.setBdaName(hostBdaMap.get(tt.getHost()));
                          tt.setCmTargetName(j.getName());
                          
                          mapred.addTaskTracker(tt);
                      }
                      
                      else if ("JOBTRACKER".equals(j.getType()))
                      {
                          jobtrackerCount++;
                          BDAJobTracker jt = new BDAJobTracker();
                          
                          if (jobtrackerCount == 1)
                              jt.setName("JTA_" + hc.getName());
                          else
                              jt.setName("JTB_" + hc.getName());
                          
                          jt.setHost(hostIdHostMap.get(j.getId()));
                          jt.setCmUrl(j.getUrl());
                          jt.setCmCredRef(cm.getCredRef());
                          jt.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred.getCmTargetName(), j.getName()));
                          jt.setBdaName(hostBdaMap.get(jt.getHost()));
                          jt.setCmTargetName(j.getName());
                          
                          mapred.addJobTracker(jt);
                      }
                      
                      else if ("FAILOVERCONTROLLER".equals(j.getType()))
                      {
                          failoverFCCount++;
                          BDAFailoverController fc = new BDAFailoverController();
                          
                          if (failoverFCCount == 1)
                              fc.setName("FC_JTA_" + hc.getName());
                          else
                              fc.setName("FC_JTB_" + hc.getName());
                          
                          fc.setHost(hostIdHostMap.get(j.getId()));
                          fc.setCmUrl(j.getUrl());
                          fc.setCmCredRef(cm.getCredRef());
                          fc.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), mapred.getCmTargetName(), j.getName()));
                          fc.setBdaName(hostBdaMap.get(fc.getHost()));
                          fc.setCmTargetName(j.getName());
                          
                          mapred.addFailoverController(fc);
                      }
                    }
                }

                else if ("HDFS".equals(serviceType))
                {
                    // fed_nn_ns holds the first non-empty federated nameservice found among this
                    // service's NameNodes.
                    int namenodeCount = 0;
                    int failoverFCCount = 0;
                    String fed_nn_ns = null;
                    
                    BDAHdfs hdfs = new BDAHdfs(serviceName + "_" + hc.getName());
                    hdfs.setCmUrl(i.getUrl());
                    hdfs.setCmCredRef(cm.getCredRef());
                    hdfs.setCmTargetName(serviceName);
                    hdfs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setHdfs(hdfs);

                    // Getting roles for HDFS.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo."
                            + "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> hdfsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        hdfsResult.add(obj);
                    }

                    for (HadoopItems j : hdfsResult)
                    {
                        if ("NAMENODE".equals(j.getType()))
                        {
                            namenodeCount++;
                            BDANameNode nn = new BDANameNode();
                            
                            if (namenodeCount == 1)
                            {
                                nn.setName("NNA_" + hc.getName());
                            }
                            else
                            {
                                nn.setName("NNB_" + hc.getName());
                            }
                            
                            nn.setHost(hostIdHostMap.get(j.getId()));
                            nn.setCmUrl(j.getUrl());
                            nn.setCmCredRef(cm.getCredRef());
                            nn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            nn.setBdaName(hostBdaMap.get(nn.getHost()));
                            nn.setCmTargetName(j.getName());
                            
                            hdfs.addNameNode(nn);
                            
                            // The nameservice lookup runs for each NameNode only until one of them
                            // returns a non-empty value. After that it is not called again for
                            // this service.
                            if(fed_nn_ns == null || fed_nn_ns.isEmpty()){
                            	// The raw credentials are passed here rather than the
                            	// shell-escaped ones, so any quoting for this call is left to that
                            	// method.
                            	fed_nn_ns = getFederatedNameNodeNameService(uri, nn.getCmTargetName(), m_agentHomeDir, m_pluginBaseDir, discoverHost, discoveryAgentCredRef,
                                        username, password);
                            }
                            // The nameservice is only set once per HDFS service. Later NameNodes
                            // leave the first value and the status unchanged.
                            if(fed_nn_ns != null && !fed_nn_ns.isEmpty() && hdfs.getFederated_namenode_nameservice() == null){                            	
                            	hdfs.setFederated_namenode_nameservice(fed_nn_ns);
                            	//Changing discoveryStatus value to 4 for the federated name service.
                            	hdfs.setDiscoveryStatus(4);
                            }
                        }
                        else if ("SECONDARYNAMENODE".equals(j.getType()))
                        {
                            BDASecNameNode snn = new BDASecNameNode();
                            
                            snn.setName("SNN_" + hc.getName());
                            snn.setHost(hostIdHostMap.get(j.getId()));
                            snn.setCmUrl(j.getUrl());
                            snn.setCmCredRef(cm.getCredRef());
                            snn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            snn.setBdaName(hostBdaMap.get(snn.getHost()));
                            snn.setCmTargetName(j.getName());
                            
                            hdfs.setSecNameNode(snn);
                        }
                        else if ("DATANODE".equals(j.getType()))
                        {
                            BDADataNode dn = new BDADataNode();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            dn.setName("DN_" + trimDomain(host) + "_" + hc.getName());
                            dn.setHost(host);
                            dn.setCmUrl(j.getUrl());
                            dn.setCmCredRef(cm.getCredRef());
                            dn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            dn.setBdaName(hostBdaMap.get(dn.getHost()));
                            dn.setCmTargetName(j.getName());
                            
                            hdfs.addDataNode(dn);
                        }
                        else if ("JOURNALNODE".equals(j.getType()))
                        {
                            BDAJournalNode jn = new BDAJournalNode();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            jn.setName("JN_" + trimDomain(host) + "_" + hc.getName());
                            jn.setHost(host);
                            jn.setCmUrl(j.getUrl());
                            jn.setCmCredRef(cm.getCredRef());
                            jn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            jn.setBdaName(hostBdaMap.get(jn.getHost()));
                            jn.setCmTargetName(j.getName());
                            
                            hdfs.addJournalNode(jn);
                        }

                        else if ("FAILOVERCONTROLLER".equals(j.getType()))
                        {
                            BDAFailoverController fc = new BDAFailoverController();
                            
                            // This uses a pre-increment, so the first failover controller seen
                            // gets the NNA name and all later ones get the NNB name.
                            if (++failoverFCCount == 1)
                                fc.setName("FC_NNA_" + hc.getName());
                            else
                                fc.setName("FC_NNB_" + hc.getName());
                            
                            fc.setHost(hostIdHostMap.get(j.getId()));
                            fc.setCmUrl(j.getUrl());
                            fc.setCmCredRef(cm.getCredRef());
                            fc.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hdfs.getCmTargetName(), j.getName()));
                            fc.setBdaName(hostBdaMap.get(fc.getHost()));
                            fc.setCmTargetName(j.getName());
                            
                            hdfs.addFailoverController(fc);
                        }
                    }
                }

                else if ("HIVE".equals(serviceType))
                {
                    BDAHive hiv = new BDAHive(serviceName + "_" + hc.getName());
                    hiv.setCmUrl(i.getUrl());
                    hiv.setCmCredRef(cm.getCredRef());
                    hiv.setCmTargetName(serviceName);
                    hiv.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setHive(hiv);

                    //Getting roles for Hive.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> hiveResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        hiveResult.add(obj);
                    }
                    
                    for (HadoopItems j : hiveResult)
                    {
                        if ("HIVEMETASTORE".equals(j.getType()))
                        {
                            BDAHiveMetastoreServer hms = new BDAHiveMetastoreServer();
                            
                            // This is a single-instance role. A later record of the same type
                            // replaces the earlier one through the setter, and the name carries no
                            // host.
                            hms.setName("Metastore_" + hc.getName());
                            hms.setHost(hostIdHostMap.get(j.getId()));
                            hms.setCmUrl(j.getUrl());
                            hms.setCmCredRef(cm.getCredRef());
                            hms.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hiv.getCmTargetName(), j.getName()));
                            hms.setBdaName(hostBdaMap.get(hms.getHost()));
                            hms.setCmTargetName(j.getName());
                            
                            hiv.setHiveMetastoreServer(hms);
                        }
                        
                        else if ("WEBHCAT".equals(j.getType()))
                        {
                            BDAHiveWebHCatServer whs = new BDAHiveWebHCatServer();
                            
                            whs.setName("WebHCat_" + hc.getName());
                            whs.setHost(hostIdHostMap.get(j.getId()));
                            whs.setCmUrl(j.getUrl());
                            whs.setCmCredRef(cm.getCredRef());
                            whs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hiv.getCmTargetName(), j.getName()));
                            whs.setBdaName(hostBdaMap.get(whs.getHost()));
                            whs.setCmTargetName(j.getName());
                            
                            hiv.setHiveWebHChatServer(whs);
                        }
                        
                        else if ("HIVESERVER2".equals(j.getType()))
                        {
                            BDAHiveServer hs = new BDAHiveServer();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            // There is no host in this name, so with several HiveServer2 roles
                            // each added entry gets the same target name.
                            hs.setName("HiveServer2_" + hc.getName());
                            hs.setHost(host);
                            hs.setCmUrl(j.getUrl());
                            hs.setCmCredRef(cm.getCredRef());
                            hs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hiv.getCmTargetName(), j.getName()));
                            hs.setBdaName(hostBdaMap.get(hs.getHost()));
                            hs.setCmTargetName(j.getName());
                            
                            hiv.addHiveServers(hs);
                            
                        }
                    }
                }

                else if ("SOLR".equals(serviceType))
                {
                    BDASolr solr = new BDASolr(serviceName + "_" + hc.getName());
                    solr.setCmUrl(i.getUrl());
                    solr.setCmCredRef(cm.getCredRef());
                    solr.setCmTargetName(serviceName);
                    solr.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    hc.setSolr(solr);

                    //Getting roles for Solr.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> solrResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        solrResult.add(obj);
                    }

                    for (HadoopItems j : solrResult)
                    {
                        if ("SOLR_SERVER".equals(j.getType()))
                        {
                            BDASolrServer solrServer = new BDASolrServer();
                            
                            String host = j.getId();
                            host = hostIdHostMap.get(host);
                            
                            // The setter keeps only the last SOLR_SERVER record seen.
                            solrServer.setName("SolrServer_" + hc.getName());
                            solrServer.setHost(hostIdHostMap.get(j.getId()));
                            solrServer.setCmUrl(j.getUrl());
                            solrServer.setCmCredRef(cm.getCredRef());
                            solrServer.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), solr.getCmTargetName(), j.getName()));
                            solrServer.setBdaName(hostBdaMap.get(solrServer.getHost()));
                            solrServer.setCmTargetName(j.getName());
                            
                            solr.setBdaSolrServer(solrServer);
                        }
                    }
                }

                else if ("IMPALA".equals(serviceType))
                {
                    BDAImpala impala = new BDAImpala(serviceName + "_" + hc.getName());
                    impala.setCmUrl(i.getUrl());
                    impala.setCmCredRef(cm.getCredRef());
                    impala.setCmTargetName(serviceName);
                    impala.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setImpala(impala);

                    //Getting roles for Impala.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> impalaResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        impalaResult.add(obj);
                    }

                    for (HadoopItems j : impalaResult)
                    {
                      if ("CATALOGSERVER".equals(j.getType()))
                      {
                          BDAImpalaServerCatalog servCat = new BDAImpalaServerCatalog();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          servCat.setName("ImpalaCatSrv_" + hc.getName());
                          servCat.setHost(hostIdHostMap.get(j.getId()));
                          servCat.setCmUrl(j.getUrl());
                          servCat.setCmCredRef(cm.getCredRef());
                          servCat.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          servCat.setBdaName(hostBdaMap.get(servCat.getHost()));
                          servCat.setCmTargetName(j.getName());
                          
                          impala.setImpalaServerCatalog(servCat);
                      }
                      
                      else if ("IMPALAD".equals(j.getType()))
                      {
                          BDAImpalaDemon impalaDemon = new BDAImpalaDemon();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          impalaDemon.setName("ImpalaD_" + trimDomain(host) + "_" + hc.getName());
                          impalaDemon.setHost(hostIdHostMap.get(j.getId()));
                          impalaDemon.setCmUrl(j.getUrl());
                          impalaDemon.setCmCredRef(cm.getCredRef());
                          impalaDemon.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          impalaDemon.setBdaName(hostBdaMap.get(impalaDemon.getHost()));
                          impalaDemon.setCmTargetName(j.getName());
                          
                          impala.addImpalaDemons(impalaDemon);
                      }
                      
                      else if ("LLAMA".equals(j.getType()))
                      {
                          BDAImpalaLlama llama = new BDAImpalaLlama();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          llama.setName("ImpalaLlama_" + hc.getName());
                          llama.setHost(hostIdHostMap.get(j.getId()));
                          llama.setCmUrl(j.getUrl());
                          llama.setCmCredRef(cm.getCredRef());
                          llama.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          llama.setBdaName(hostBdaMap.get(llama.getHost()));
                          llama.setCmTargetName(j.getName());
                          
                          impala.setImpalaLlama(llama);
                      }
                      
                      else if ("STATESTORE".equals(j.getType()))
                      {
                          BDAImpalaStateStore stateStore = new BDAImpalaStateStore();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          stateStore.setName("StateStore_" + hc.getName());
                          stateStore.setHost(hostIdHostMap.get(j.getId()));
                          stateStore.setCmUrl(j.getUrl());
                          stateStore.setCmCredRef(cm.getCredRef());
                          stateStore.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), impala.getCmTargetName(), j.getName()));
                          stateStore.setBdaName(hostBdaMap.get(stateStore.getHost()));
                          stateStore.setCmTargetName(j.getName());
                          
                          impala.setImpalaStateStore(stateStore);
                      }
                    }
                }

                else if ("SPARK".equals(serviceType))
                {
                    BDASpark spark = new BDASpark(serviceName + "_" + hc.getName());
                    spark.setCmUrl(i.getUrl());
                   
                    spark.setCmCredRef(cm.getCredRef());
                    spark.setCmTargetName(serviceName);
                    spark.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSpark(spark);

                    //Getting roles for Spark.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> sparkResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        sparkResult.add(obj);
                    }

                    for (HadoopItems j : sparkResult)
                    {
                      if ("SPARK_MASTER".equals(j.getType()))
                      {
                          BDASparkMaster sparkMaster = new BDASparkMaster();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          sparkMaster.setName("SparkMstr_" + hc.getName());
                          sparkMaster.setHost(hostIdHostMap.get(j.getId()));
                          sparkMaster.setCmUrl(j.getUrl());
                         
                          sparkMaster.setCmCredRef(cm.getCredRef());
                          sparkMaster.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), spark.getCmTargetName(), j.getName()));
                          sparkMaster.setBdaName(hostBdaMap.get(sparkMaster.getHost()));
                          sparkMaster.setCmTargetName(j.getName());
                          
                          spark.setBdaSparkMaster(sparkMaster);
                      }
                      
                      else if ("SPARK_WORKER".equals(j.getType()))
                      {
                          BDASparkWorker sparkWorker = new BDASparkWorker();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          sparkWorker.setName("SparkWrkr_" + trimDomain(host) + "_" + hc.getName());
                          sparkWorker.setHost(hostIdHostMap.get(j.getId()));
                          sparkWorker.setCmUrl(j.getUrl());
                         
                          sparkWorker.setCmCredRef(cm.getCredRef());
                          sparkWorker.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), spark.getCmTargetName(), j.getName()));
                          sparkWorker.setBdaName(hostBdaMap.get(sparkWorker.getHost()));
                          sparkWorker.setCmTargetName(j.getName());
                          
                          spark.addBdaSparkWorker(sparkWorker);
                      }
                    }
                }
                else if ("SPARK_ON_YARN".equals(serviceType))
                {
                    // No roles are fetched for Spark on YARN, and the same applies to Hue below.
                    // Only the service-level target is created.
                    BDASparkOnYarn sparkOnYarn = new BDASparkOnYarn(serviceName + "_" + hc.getName());
                    sparkOnYarn.setCmUrl(i.getUrl());
                    sparkOnYarn.setCmCredRef(cm.getCredRef());
                    sparkOnYarn.setCmTargetName(serviceName);
                    sparkOnYarn.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSparkOnYarn(sparkOnYarn);
                }

                else if ("OOZIE".equals(serviceType))
                {
                    BDAOozie oozie = new BDAOozie(serviceName + "_" + hc.getName());
                    oozie.setCmUrl(i.getUrl());
                    oozie.setCmCredRef(cm.getCredRef());
                    oozie.setCmTargetName(serviceName);
                    oozie.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));

                    hc.setOozie(oozie);

                    //Getting roles for Oozie.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> oozieResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        oozieResult.add(obj);
                    }

                    for (HadoopItems j : oozieResult)
                    {
                      if ("OOZIE_SERVER".equals(j.getType()))
                      {
                          BDAOozieServer oS = new BDAOozieServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          oS.setName("OozieServer_" + hc.getName());
                          oS.setHost(hostIdHostMap.get(j.getId()));
                          oS.setCmUrl(j.getUrl());
                          oS.setCmCredRef(cm.getCredRef());
                          oS.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), oozie.getCmTargetName(), j.getName()));
                          oS.setBdaName(hostBdaMap.get(oS.getHost()));
                          oS.setCmTargetName(j.getName());
                          
                          oozie.setOozieServer(oS);
                      }
                    }
                }
                
                else if ("HUE".equals(serviceType))
                {
                    BDAHue hue = new BDAHue(serviceName + "_" + hc.getName());
                    hue.setCmUrl(i.getUrl());
                    
                    hue.setCmCredRef(cm.getCredRef());                   
                    hue.setCmTargetName(serviceName);
                    hue.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setHue(hue);
                    
                }

                else if ("HBASE".equals(serviceType))
                {
                    BDAHBase hbase = new BDAHBase(serviceName + "_" + hc.getName());
                    hbase.setCmUrl(i.getUrl());
                    
                    hbase.setCmCredRef(cm.getCredRef());
                    hbase.setCmTargetName(serviceName);
                    hbase.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setHBase(hbase);

                    //Getting roles for HBase.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> hBaseResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        hBaseResult.add(obj);
                    }

                    for (HadoopItems j : hBaseResult)
                    {
                      if ("REGIONSERVER".equals(j.getType()))
                      {
                          BDAHBaseRegionServer hrs = new BDAHBaseRegionServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hrs.setName("RegionServer_" + trimDomain(host) + "_" + hc.getName());
                          hrs.setHost(host);
                          hrs.setCmUrl(j.getUrl());
                          hrs.setCmCredRef(cm.getCredRef());
                          hrs.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hrs.setBdaName(hostBdaMap.get(hrs.getHost()));
                          hrs.setCmTargetName(j.getName());
                          
                          hbase.addHBaseRegionServers(hrs);
                      }
                      
                      else if ("MASTER".equals(j.getType()))
                      {
                          BDAHBaseMaster hms = new BDAHBaseMaster();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hms.setName("Master_" + trimDomain(host) + "_" + hc.getName());
                          hms.setHost(host);
                          hms.setCmUrl(j.getUrl());
                          hms.setCmCredRef(cm.getCredRef());
                          hms.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hms.setBdaName(hostBdaMap.get(hms.getHost()));
                          hms.setCmTargetName(j.getName());
                          
                          hbase.addHBaseMasters(hms);
                      }
                      
                      else if ("HBASETHRIFTSERVER".equals(j.getType()))
                      {
                          BDAHBaseThriftServer hts = new BDAHBaseThriftServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hts.setName("ThriftServer_" + trimDomain(host) + "_" + hc.getName());
                          hts.setHost(host);
                          hts.setCmUrl(j.getUrl());
                          hts.setCmCredRef(cm.getCredRef());
                          hts.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hts.setBdaName(hostBdaMap.get(hts.getHost()));
                          hts.setCmTargetName(j.getName());
                          
                          hbase.addHBaseThriftServers(hts);
                      }
                      
                      else if ("HBASERESTSERVER".equals(j.getType()))
                      {
                          BDAHBaseRestServer hres = new BDAHBaseRestServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          hres.setName("RestServer_" + trimDomain(host) + "_" + hc.getName());
                          hres.setHost(host);
                          hres.setCmUrl(j.getUrl());
                          hres.setCmCredRef(cm.getCredRef());
                          hres.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), hbase.getCmTargetName(), j.getName()));
                          hres.setBdaName(hostBdaMap.get(hres.getHost()));
                          hres.setCmTargetName(j.getName());
                          
                          hbase.addHBaseRestServers(hres);
                      }
                    }
                }
                else if ("SQOOP".equals(serviceType))
                {
                    BDASqoop sqoop = new BDASqoop(serviceName + "_" + hc.getName());
                    sqoop.setCmUrl(i.getUrl());
                    
                    sqoop.setCmCredRef(cm.getCredRef());
                    sqoop.setCmTargetName(serviceName);
                    sqoop.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSqoop(sqoop);

                    //Getting roles for Sqoop.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> sqoopResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        sqoopResult.add(obj);
                    }

                    for (HadoopItems j : sqoopResult)
                    {
                      if ("SQOOP_SERVER".equals(j.getType()))
                      {
                          BDASqoopAgent sag = new BDASqoopAgent();
                          
                          sag.setName("SqoopServer_" + hc.getName());
                          sag.setHost(hostIdHostMap.get(j.getId()));
                          sag.setCmUrl(j.getUrl());
                          sag.setCmCredRef(cm.getCredRef());
                          sag.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), sqoop.getCmTargetName(), j.getName()));
                          sag.setBdaName(hostBdaMap.get(sag.getHost()));
                          sag.setCmTargetName(j.getName());
                          
                          sqoop.addSqoopAgents(sag);
                      }
                    }
                }

                else if ("FLUME".equals(serviceType))
                {
                    BDAFlume flume = new BDAFlume(serviceName + "_" + hc.getName());
                    flume.setCmUrl(i.getUrl());
                    
                    flume.setCmCredRef(cm.getCredRef());
                    flume.setCmTargetName(serviceName);
                    flume.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setFlume(flume);
                    
                    //Getting roles for Flume.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> flumeResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        flumeResult.add(obj);
                    }

                    for (HadoopItems j : flumeResult)
                    {
                      if ("AGENT".equals(j.getType()))
                      {
                          BDAFlumeAgent sag = new BDAFlumeAgent();
                          
                          sag.setName("FlumeAgent_" + hc.getName());
                          sag.setHost(hostIdHostMap.get(j.getId()));
                          sag.setCmUrl(j.getUrl());
                          sag.setCmCredRef(cm.getCredRef());
                          sag.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), flume.getCmTargetName(), j.getName()));
                          sag.setBdaName(hostBdaMap.get(sag.getHost()));
                          sag.setCmTargetName(j.getName());
                          
                          flume.addFlumeAgents(sag);
                      }
                    }
                }

                else if ("KEYTRUSTEE".equals(serviceType))
                {
                    BDAKMS kms = new BDAKMS(serviceName + "_" + hc.getName());
                    kms.setCmUrl(i.getUrl());
                    
                    kms.setCmCredRef(cm.getCredRef());
                    kms.setCmTargetName(serviceName);
                    kms.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setKMS(kms);
                    
                    //Getting roles for KMS.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> kmsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        kmsResult.add(obj);
                    }

                    for (HadoopItems j : kmsResult)
                    {
                      if ("KMS_KEYTRUSTEE".equals(j.getType()))
                      {
                          BDAKMSServer skb = new BDAKMSServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          skb.setName("KMSServer_" + trimDomain(host) + "_" + hc.getName());
                          skb.setHost(host);
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kms.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kms.addKMSServers(skb);
                      }
                    }
                }

                else if ("KEYTRUSTEE_SERVER".equals(serviceType))
                {
                    BDAKTS kts = new BDAKTS(serviceName + "_" + hc.getName());
                    kts.setCmUrl(i.getUrl());
                    
                    kts.setCmCredRef(cm.getCredRef());
                    kts.setCmTargetName(serviceName);
                    kts.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setKTS(kts);

                    //Getting roles for KTS.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> ktsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        ktsResult.add(obj);
                    }

                    for (HadoopItems j : ktsResult)
                    {
                      if ("DB_PASSIVE".equals(j.getType()))
                      {
                          BDAKTSDBPassive skb = new BDAKTSDBPassive();
                          
                          // The Key Trustee server roles are single-instance. Each setter keeps
                          // the last record of its type.
                          skb.setName("DBPassive_" +  hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSDBPassive(skb);
                      }
                      
                      else if ("KEYTRUSTEE_ACTIVE_SERVER".equals(j.getType()))
                      {
                          BDAKTSActiveServer skb = new BDAKTSActiveServer();
                          
                          skb.setName("KTS_ActiveServer_" + hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSActiveServer(skb);
                      }
                      
                      else if ("DB_ACTIVE".equals(j.getType()))
                      {
                          BDAKTSDBActive skb = new BDAKTSDBActive();
                          
                          skb.setName("DBActive_" + hc.getName());                           
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSDBActive(skb);
                      }
                      
                      else if ("KEYTRUSTEE_PASSIVE_SERVER".equals(j.getType()))
                      {
                          BDAKTSPassiveServer skb = new BDAKTSPassiveServer();
                          
                          skb.setName("KTS_PassiveServer_" + hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kts.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kts.setKTSPassiveServer(skb);
                      }
                    }
                }

                else if ("KAFKA".equals(serviceType))
                {
                    BDAKafka kafka = new BDAKafka(serviceName + "_" + hc.getName());
                    kafka.setCmUrl(i.getUrl());
                    
                    kafka.setCmCredRef(cm.getCredRef());
                    kafka.setCmTargetName(serviceName);
                    kafka.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setKafka(kafka);

                    //Getting roles for Kafka.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> kafkaResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        kafkaResult.add(obj);
                    }

                    for (HadoopItems j : kafkaResult)
                    {
                      if ("KAFKA_BROKER".equals(j.getType()))
                      {
                          BDAKafkaBroker skb = new BDAKafkaBroker();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          skb.setName("KafkaBroker_" + trimDomain(host) + "_" + hc.getName());
                          skb.setHost(host);
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), kafka.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          kafka.addKafkaBrokers(skb);
                      }
                    }
                }

                else if ("SENTRY".equals(serviceType))
                {
                    BDASentry sentry = new BDASentry(serviceName + "_" + hc.getName());
                    sentry.setCmUrl(i.getUrl());
                    
                    sentry.setCmCredRef(cm.getCredRef());
                    sentry.setCmTargetName(serviceName);
                    sentry.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setSentry(sentry);

                    //Getting roles for BDA Sentry.

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> sentryResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        sentryResult.add(obj);
                    }

                    for (HadoopItems j : sentryResult)
                    {
                      if ("SENTRY_SERVER".equals(j.getType()))
                      {
                          BDASentryServer skb = new BDASentryServer();
                          
                          skb.setName("SentryServer_" + hc.getName());
                          skb.setHost(hostIdHostMap.get(j.getId()));
                          skb.setCmUrl(j.getUrl());
                          skb.setCmCredRef(cm.getCredRef());
                          skb.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), sentry.getCmTargetName(), j.getName()));
                          skb.setBdaName(hostBdaMap.get(skb.getHost()));
                          skb.setCmTargetName(j.getName());
                          
                          sentry.addBdaSentryServers(skb);
                      }
                    }
                }
                else if ("BIGDATASQL".equals(serviceType))
                {
                    BDABigDataSql bigDataSql = new BDABigDataSql(serviceName + "_" + hc.getName());
                    bigDataSql.setCmUrl(i.getUrl());
                    
                    bigDataSql.setCmCredRef(cm.getCredRef());
                    bigDataSql.setCmTargetName(serviceName);
                    bigDataSql.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), serviceName, null));
                    
                    hc.setBigDataSql(bigDataSql);

                    //Getting roles for BigDataSql

                    cmd = "java -classpath " + m_agentHomeDir + "jlib/*:" + m_pluginBaseDir + "/archives/* oracle.sysman.bda.discovery.pojo." +
                    "GetHadoopRoles " + uri + " '" + shellUsername + "'" + " '" + shellPassword + "'";

                    output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);

                    List<HadoopItems> bdsResult = new ArrayList<HadoopItems>();
                    String rolesarray[] = output.split("\\|\\|");
                    for (String x : rolesarray)
                    {
                        String parts[] = x.split(";;");
                        HadoopItems obj = new HadoopItems(parts[0], parts[1], parts[2], parts[3]);
                        bdsResult.add(obj);
                    }

                    for (HadoopItems j : bdsResult)
                    {
                      if ("BIGDATASQLSERVER".equals(j.getType()))
                      {
                          BDABigDataSqlServer bigDataSqlServer = new BDABigDataSqlServer();
                          
                          String host = j.getId();
                          host = hostIdHostMap.get(host);
                          
                          bigDataSqlServer.setName("BigDataSQL_" + trimDomain(host) + "_" + hc.getName());
                          bigDataSqlServer.setHost(hostIdHostMap.get(j.getId()));
                          bigDataSqlServer.setCmUrl(j.getUrl());
                          bigDataSqlServer.setCmCredRef(cm.getCredRef());
                          bigDataSqlServer.setMetricMetaData(getMetricMetadata(hc.getCmTargetName(), bigDataSql.getCmTargetName(), j.getName()));
                          bigDataSqlServer.setBdaName(hostBdaMap.get(bigDataSqlServer.getHost()));
                          bigDataSqlServer.setCmTargetName(j.getName());
                          
                          bigDataSql.addBDABigDataSqlServer(bigDataSqlServer);
                      }
                    }
                }
                
                //Getting details of Kerberos KDC Host.
                
                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_kerberos_kdc_hosts";
                output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
                // Host names are separated by single spaces. The list is used only if validResult
                // accepts the array when checked against that key. Otherwise no Kerberos target is
                // created.
                String[] hostsArray = output.split(" ");
                List<String> hostList = new ArrayList<String>();
                if(validResult(hostsArray, "oracle_hadoop_kerberos_kdc"))
                    hostList = Arrays.asList(hostsArray);
                else
                    m_log.warning("BDA Discovery has not found any valid Kerberos KDC Host.");
                BDAKerberos kerberos = null;
                 // An empty list leaves kerberos null, and then the cluster is left without a
                 // Kerberos target.
                 if (hostList.size() > 0)
                 {
                    kerberos = new BDAKerberos("kerberos_" + hc.getName());
                    for(String hl : hostList)
                    {                     
                       BDAKerberosKdc kerberosKdc = new BDAKerberosKdc();
                       String host = hl;
                       kerberosKdc.setName("Kerberos_KDC_" + trimDomain(host) + "_" + hc.getName());
                       kerberosKdc.setHost(host);
                       kerberosKdc.setBdaName(hostBdaMap.get(host));
                       kerberosKdc.setHostCredRef(discoveryAgentCredRef);
                       kerberos.addkerberosHosts(kerberosKdc);
                    }
                 } 
                 if (kerberos != null)
                     hc.setKerberos(kerberos);
                
                //Getting details of MySQL Server Master Host.
                
                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_mysql_master_host";
                output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
                // Splitting never gives an empty array for non-empty output, and empty output
                // gives one empty element. So this size check is true for any output that is not
                // null.
                String[] sqlServerArray = output.split(" ");
                List<String> serverList = Arrays.asList(sqlServerArray);
                BDAMysql mySql = null;
                 if (serverList.size() > 0)
                 {
                    mySql = new BDAMysql("mysql_" + hc.getName());
                    for(String ml : serverList)
                    {                     
                       BDAMysqlServer sqlServer = new BDAMysqlServer();
                       // domainName is appended to the short names that bdacli returns so they
                       // match the host names used as keys in hostBdaMap.
                       String host = ml + domainName;
                       sqlServer.setName("MySQL_Server_" + trimDomain(host) + "_" + hc.getName());
                       sqlServer.setHost(host);
                       sqlServer.setBdaName(hostBdaMap.get(host));
                       sqlServer.setHostCredRef(discoveryAgentCredRef);
                       // Masters and slaves go into the same BDAMysql. This flag is the only thing
                       // that tells them apart.
                       sqlServer.setIsMaster(true);
                       mySql.addMysqlServer(sqlServer);
                    }
                 }  
                 
                //Getting details of MySQL Server Slave Host.
                
                cmd = "/opt/oracle/bda/bin/bdacli getinfo cluster_mysql_slave_host";
                output = BDASSHHelper.executeSSHCommand(cmd, discoverHost, discoveryAgentCredRef);
                String[] sqlServerArray1 = output.split(" ");
                List<String> serverList1 = Arrays.asList(sqlServerArray1);
                if (serverList1.size() > 0)
                 {
                    // The BDAMysql is created here if the master step did not already create it,
                    // so that slaves still have a container.
                    if(mySql == null)
                        mySql = new BDAMysql("mysql_" + hc.getName());
                    for(String sl : serverList1)
                    {                     
                       BDAMysqlServer sqlServer = new BDAMysqlServer();
                       String host = sl + domainName;
                       sqlServer.setName("MySQL_Server_" + trimDomain(host) + "_" + hc.getName());
                       sqlServer.setHost(host);
                       sqlServer.setBdaName(hostBdaMap.get(host));
                       sqlServer.setHostCredRef(discoveryAgentCredRef);
                       sqlServer.setIsMaster(false);
                       mySql.addMysqlServer(sqlServer);
                    }
                 }
                if(mySql != null)
                    hc.setMysql(mySql);
            }
            hadoopClusters.add(hc);
        }

        // Returns the instance list, which builds up across calls, not the local clusters list.
        return hadoopClusters;
    }

}
