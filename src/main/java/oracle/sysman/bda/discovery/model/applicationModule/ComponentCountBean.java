/*
 * Builds, once at construction, two count tables for the discovery data: hardware rows that pair a
 * type label with a total, and software rows that split each service or role into new, existing,
 * modified and deletable counts. The constructor reaches the discovery application module through
 * the JSF "#{data}" binding and an ADF data control, then reads its appliance list and its cluster
 * list. Hardware totals come from small helpers that return an int. Software totals go through
 * four shared accumulator fields, so every row needs the steps reset, count, then copy into a new
 * row object, in that order.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.faces.context.FacesContext;
import javax.faces.el.ValueBinding;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.ApplicationModule;

/**
 * The bean keeps no reference to the service after construction, and the lists are filled eagerly
 * in the constructor. Data that changes later in the application module therefore shows up only in
 * a newly created bean, or through the setters.
 */
public class ComponentCountBean {
    /**
     * Filled only when the service's appliance list is non-null. Rows are appended in a fixed
     * order and nothing removes duplicates, so running initialize a second time on the same bean
     * would append a second set of rows after the first.
     */
    ArrayList<TypeCount> hardwareComponentCounts = new ArrayList<TypeCount>();
    /**
     * Declared as List, while the hardware field is an ArrayList, so the setter for this field
     * accepts any List implementation. Filled only when the cluster list is non-null, with one row
     * per reset/count/add block in initialize.
     */
    List<SoftwareTypeCount> softwareComponentCounts = new ArrayList<SoftwareTypeCount>();

    
    /**
     * Scratch accumulator shared by every software counting method, together with the three fields
     * below. These fields start as null, so initializeTempCounts must run before any counting
     * method: otherwise the first ++ unboxes null and throws NullPointerException.
     */
    Integer tempNewCount;
    /**
     * Incremented for status 2 by the counting methods and read back when the row is built.
     */
    Integer tempExistingCount;
    /**
     * Incremented for status 4, even though it is declared before the deletable counter. Row
     * construction passes it in the fourth argument position.
     */
    Integer tempModifiedCount;
    /**
     * Incremented for status 3 and passed last to the SoftwareTypeCount constructor.
     */
    Integer tempDeletableCount;
    
    /**
     * Resets the accumulators by assigning fresh zero values rather than changing the old ones.
     * Because Integer is immutable and each ++ also produces a new object, a row built earlier
     * keeps the numbers it was given when the counters are later reset and incremented again.
     */
    private void initializeTempCounts() {
        tempNewCount = 0;
        tempExistingCount = 0;
        tempModifiedCount = 0;
        tempDeletableCount = 0;
    }
    
    /**
     * The constructor takes no arguments and does all the loading itself. Nothing in initialize
     * catches exceptions, so any failure while looking up the binding context, data control or
     * service propagates out of the constructor and no bean is produced.
     */
    public ComponentCountBean() {
        
        initialize();

    }
    /**
     * Reads the service's appliances and clusters and fills both lists. Hardware rows come
     * straight from the int-returning helpers. Each software row comes from one reset, one
     * counting call and one add. The two sections are independent: a null appliance list does not
     * stop the software rows, and a null cluster list does not stop the hardware rows.
     */
    private void initialize () {
        
        
        // FacesContext.getCurrentInstance returns the context bound to the current request thread,
        // so the bean has to be created while a JSF request is being processed.
        FacesContext fc = FacesContext.getCurrentInstance();
        // The "#{data}" expression is evaluated against the current context, and its value is cast
        // to the ADF BindingContext on the next line.
        ValueBinding vb = fc.getApplication().createValueBinding("#{data}");
        BindingContext bc = (BindingContext)vb.getValue(fc);
        // The data control is looked up by the fixed name given here, and its data provider is
        // taken as the application module.
        DCDataControl dc = (DCDataControl)bc.findDataControl("BDADiscoveryAMDataControl");
        ApplicationModule am = (ApplicationModule)dc.getDataProvider();
        
        // The cast to the concrete implementation is what makes getBdas and getHadoops callable.
        // An application module of any other class makes this line throw ClassCastException.
        BDADiscoveryAMImpl service = (BDADiscoveryAMImpl) am;

        ArrayList<BigDataAppliance> bdas = service.getBdas();
        // With a null list the hardware table stays empty. A non-null but empty list still yields
        // all eight rows: the two fixed network rows show 1, and every computed row shows 0.
        if (bdas!=null) {
        // This row is the constant 1 and is not derived from the appliance data.
        hardwareComponentCounts.add(new TypeCount("BDA Network",new Integer(1)));
        
        // Plain list size: for example, two appliance objects give 2, whatever hosts or switches
        // they hold.
        hardwareComponentCounts.add(new TypeCount("Big Data Appliance",new Integer(bdas.size())));
        
        
        // From here on, each row delegates to a helper that walks every appliance. The host row
        // can be smaller than the number of host entries, because of the agent URL filter in
        // getHostCount.
        hardwareComponentCounts.add(new TypeCount("Host",new Integer(getHostCount(bdas))));
        hardwareComponentCounts.add(new TypeCount("Oracle Engineered System Cisco Switch",new Integer(getCiscoSwitchCount(bdas))));
        hardwareComponentCounts.add(new TypeCount("Oracle Engineered System ILOM Server",new Integer(getIlomServerCount(bdas))));
        hardwareComponentCounts.add(new TypeCount("Oracle Engineered System PDU",new Integer(getPDUCount(bdas))));
        hardwareComponentCounts.add(new TypeCount("Oracle InfiniBand Switch",new Integer(getInfiniBandSwitchCount(bdas))));
        // Like the first row, this one is the constant 1 rather than a count.
        hardwareComponentCounts.add(new TypeCount("Oracle InfiniBand Network",new Integer(1)));
        }
        
        List<HadoopCluster> hadoops = service.getHadoops();
        // With a null cluster list the software table stays empty. Row order is the call order
        // below, which is not the order in which the counting methods are declared.
        if (hadoops!=null) {

            // Each block below repeats three steps: reset the accumulators, let one method add to
            // them, then copy them into a new row. If the reset were skipped, one row's totals
            // would carry into the next. For example, after a cluster row with 2 new, the
            // MapReduce1 row would start at 2 new.
            initializeTempCounts();
            
            getHadoopCount(hadoops);
            // The arguments go in the order type, new, existing, modified, deletable, matching the
            // SoftwareTypeCount constructor. Modified is passed before deletable here, even though
            // the status codes number deletable before modified.
            softwareComponentCounts.add(new SoftwareTypeCount("Hadoop Cluster", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));


            initializeTempCounts();
            // Service-level rows like this one add at most one count per cluster. Role rows like
            // the next two add one count per role instance, so a single cluster can contribute
            // several.
            getMapReduce1Count(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("MapReduce1", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts(); 
            getJobTrackerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Job Tracker", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getTaskTrackerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Task Tracker", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            

            initializeTempCounts();
            // The file system row counts the service object, while the following rows count its
            // individual roles.
            getHDFSCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Hadoop Distributed File System", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            

            initializeTempCounts();
            getNameNodeCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Name Node", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getSecondaryNameNodeCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Secondary Name Node", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getDataNodeCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Data Node", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getJournalNodeCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Journal Node", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            
            initializeTempCounts();
            getFailoverCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Failover Controller", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getBalancerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("HDFS Balancer", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            
            initializeTempCounts();
            // The service object counted here comes from getYarn. The resource manager, node
            // manager and history server rows that follow all read their roles from that same
            // object.
            getYarnCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Yarn", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getResourceMgrCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Resource Manager", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getNodeMgrCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Node Manager", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();
            getHistoryServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Job History Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();  
            getZooKeeperCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("ZooKeeper", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();  
            getZooKeeperServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("ZooKeeper Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));
            
            initializeTempCounts();  
            // The server row right after this one counts the list returned by
            // getBigDataSqlServers, one count per element.
            getBDASQLCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Big Data SQL", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts(); 
            getBDASQLServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Big Data SQL Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();  
            getSentryCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Sentry", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();  
            getSentryServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Sentry Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();  
            getKerberosCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Kerberos", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKerberosHostCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Kerberos Host", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts(); 
            getMysqlCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("MySql", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getMysqlServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("MySql Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKafkaCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Kafka", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKafkaBrokerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Kafka Broker", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKMSCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KMS", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKMSServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KMS Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            // The KTS service row is followed by four single-object role rows. Each of those adds
            // at most one count per cluster, since none of them walks a list.
            getKTSCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KTS", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKTSDBPassiveCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KTS DB Passive", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKTSActiveServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KTS Active Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKTSDBActiveCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KTS DB Active", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getKTSPassiveServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("KTS Passive Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getSolrCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Solr", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getSolrServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Solr Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHiveCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Hive", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHiveMetastoreServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Hive Metastore", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHiveWebHCatServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Hive WebHCat", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHiveGatewayCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Hive Gateway", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHiveServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Hive Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getSparkCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Spark", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            // The worker row is built before the master row, so in the list the workers come
            // first, even though getSparkMasterCount is declared before getSparkWorkerCount.
            getSparkWorkerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Spark Worker", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getSparkMasterCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Spark Master", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getImpalaCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Impala", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getImpalaLlamaCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Impala Llama", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getImpalaServerCatalogCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Impala Server Catalog", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getImpalaStateStoreCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Impala State Store", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            // This is the last of the Impala role rows, and the only one that walks a list. The
            // Llama, catalog and state store rows before it read single objects.
            getImpalaDemonCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Impala Demon", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getOozieCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Oozie", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getOozieServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Oozie Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHBaseCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("HBase", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHBaseMasterCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("HBase Master", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHBaseRegionServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("HBase Region Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHBaseRestServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("HBase Rest Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getHBaseThriftServerCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("HBase Thrift Server", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getFlumeCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Flume", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getFlumeAgentCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Flume Agent", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            getSqoopCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Sqoop", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

            initializeTempCounts();
            // The last software row. After it, the temp fields still hold the agent counts, but
            // nothing reads them again.
            getSqoopAgentCount(hadoops);
            softwareComponentCounts.add(new SoftwareTypeCount("Sqoop Agent", tempNewCount, tempExistingCount, tempModifiedCount, tempDeletableCount));

        }

    }
    
    /**
     * Sums, over all appliances, the host entries that pass the agent URL test. For example,
     * appliance A has 3 hosts with URLs and appliance B has 2 hosts, one with an empty URL: the
     * result is 3 + 1 = 4. getHosts must return a map for every appliance, and every value must be
     * non-null, because both are dereferenced directly.
     */
    private int getHostCount(ArrayList<BigDataAppliance> bdas){

        int hostCount = 0;
        for (BigDataAppliance bda : bdas) {
            HashMap<String, BDAHost> hosts = bda.getHosts();
            // Keys are used only to look up each value. Iterating the entry set would visit the
            // same hosts.
            Set<String> hostKeys = hosts.keySet();
            for (String key: hostKeys) {
                BDAHost thishost = hosts.get(key);
                String agentUrl = thishost.getAgentUrl();
                // only entries with an agent URL are counted
                if (! (agentUrl == null || "".equals(agentUrl))){
                    hostCount++;
                }                
            }
            
        }
        return hostCount;
        
    }
    
    /**
     * Counts appliances, not switch objects: each appliance adds 1 when its switch access point
     * getter returns non-null and 0 otherwise. Three appliances with one getter returning null
     * give 2.
     */
    private int getCiscoSwitchCount(ArrayList<BigDataAppliance> bdas) {
        int ciscoSwitchCount = 0;
        for (BigDataAppliance bda : bdas) {
            if (bda.getCiscoSwitchAP()!=null) {
                ciscoSwitchCount++;
            }
        }
        return ciscoSwitchCount;
    }
    
    /**
     * Adds the size of each appliance's server list, skipping appliances whose list is null. For
     * example, lists of 18 and 6 plus one null list give 24.
     */
    private int getIlomServerCount(ArrayList<BigDataAppliance> bdas) {
        int ilomServerCount = 0;
        for (BigDataAppliance bda : bdas) {
            ArrayList<BDASIILOMServerAP> iloms = bda.getIlomAPs();
            if (iloms!=null) {
                ilomServerCount += iloms.size();
            }
        }
        return ilomServerCount;
    }
    
    /**
     * Sums list sizes the same way as the server count. getPdus is called twice per appliance,
     * once for the null test and once for the size, so both calls need to return the same
     * collection for the total to be consistent.
     */
    private int getPDUCount(ArrayList<BigDataAppliance> bdas) {
        int pduCount = 0;
        for (BigDataAppliance bda : bdas) {
            if (bda.getPdus()!=null) {
                pduCount += bda.getPdus().size();
            }
        }
        return pduCount;
    }
    /**
     * Sums map sizes, so switches are counted by distinct key within each appliance. An appliance
     * with a null map adds nothing.
     */
    private int getInfiniBandSwitchCount(ArrayList<BigDataAppliance> bdas) {
        int ibswitchCount = 0;
        for (BigDataAppliance bda : bdas) {
            HashMap<String, BDASIIBSwitchAP> ibswitches = bda.getIbSwitchAPs();
            if (ibswitches!=null) {
                ibswitchCount += ibswitches.size();
            }
        }
        return ibswitchCount;
    }
    
    // Discovery status: 1 = new, 2 = existing, 3 = deletable, 4 = modified.
    private void getHadoopCount(List<HadoopCluster> hadoops) {
        // Counts the cluster objects by their own status and skips null entries in the list. For
        // example, clusters with statuses 1, 1 and 3 give new 2, deletable 1, modified 0, existing
        // 0.
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop != null) {

                int discoveryStatus = hadoop.getDiscoveryStatus();
                // There is no default branch, so a status outside 1 to 4 adds nothing. The four
                // counts can then sum to less than the number of clusters, and the same holds in
                // every counting method below.
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    
    /**
     * Adds one count per cluster that has a MapReduce object, taken from that object's own status
     * rather than the cluster's. Clusters without the object are skipped. Two clusters whose
     * MapReduce statuses are 2 and 4 give existing 1, modified 1.
     */
    private void getMapReduce1Count(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getMapReduce() != null) {

                int discoveryStatus = hadoop.getMapReduce().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Walks each cluster's job tracker list. Clusters without MapReduce are skipped through
     * continue, but the list itself is iterated without a null test, so getJobTrackers must return
     * a list, possibly empty, whenever MapReduce is present. Trackers with statuses 2 and 2 add 2
     * to existing.
     */
    private void getJobTrackerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAMapReduce mapred  = hadoop.getMapReduce();
            if (mapred == null) {
                continue;
            }
 
            List<BDAJobTracker> jobtrackers  = mapred.getJobTrackers();
            for (BDAJobTracker jobtracker : jobtrackers){
                int discoveryStatus = jobtracker.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }

    
    /**
     * Counts resource managers in the object returned by getYarn, one count per list element,
     * after skipping clusters where that object is null. As with the job trackers, the list is
     * iterated directly and must be non-null. Two managers, new and existing, add 1 to each.
     */
    private void getResourceMgrCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAMapReduce2 yarn  = hadoop.getYarn();
            if (yarn == null) {
                continue;
            }
 
            List<BDAResourceManager> resourceManagers  = yarn.getResourceManagers();
            for (BDAResourceManager brm : resourceManagers){
                int discoveryStatus = brm.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * At most one count per cluster: both the getYarn object and its history server must be
     * non-null. The chain of getters is walked again after the null tests to read the status, so
     * it must keep returning the same server.
     */
    private void getHistoryServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if ((hadoop.getYarn()!=null) && (hadoop.getYarn().getJobHistoryServer()!=null)) {

                int discoveryStatus = hadoop.getYarn().getJobHistoryServer().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Mirrors the job tracker count, but reads getTaskTrackers from the same MapReduce object.
     * With many workers per cluster this row can be large: for example, 6 trackers all with status
     * 2 give existing 6.
     */
    private void getTaskTrackerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAMapReduce mapred  = hadoop.getMapReduce();
            if (mapred == null) {
                continue;
            }
 
            List<BDATaskTracker> tasktrackers  = mapred.getTaskTrackers();
            for (BDATaskTracker tasktracker : tasktrackers){
                int discoveryStatus = tasktracker.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * The local named mapred holds the object returned by getYarn, not the MapReduce object. Node
     * managers are counted per element after the null test on that object, and their list must be
     * non-null.
     */
    private void getNodeMgrCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAMapReduce2 mapred  = hadoop.getYarn();
            if (mapred == null) {
                continue;
            }
 
            List<BDANodeManager> nodeManagers  = mapred.getNodeManagers();
            for (BDANodeManager nodeManager : nodeManagers){
                int discoveryStatus = nodeManager.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * One count per cluster whose file system object exists, using that object's status. For
     * example, three clusters of which one lacks the object and two have status 4 give modified 2.
     */
    private void getHDFSCount(List<HadoopCluster>hadoops){
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getHdfs() != null) {

                int discoveryStatus = hadoop.getHdfs().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }        
    }
    
    /**
     * Both the file system object and its name node list are tested for null before the loop, so
     * clusters missing either add nothing. For example, two name nodes with statuses 1 and 2 give
     * new 1, existing 1.
     */
    private void getNameNodeCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if ((hadoop.getHdfs()!=null) && (hadoop.getHdfs().getNameNodes()!=null)) {

                List<BDANameNode> nameNodes = hadoop.getHdfs().getNameNodes();
                for (BDANameNode nameNode : nameNodes)  {
                    int discoveryStatus = nameNode.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * Reads a single secondary name node per cluster, so this row never adds more than one count
     * per cluster. Both the file system object and the node must be non-null.
     */
    private void getSecondaryNameNodeCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if ((hadoop.getHdfs()!=null) && (hadoop.getHdfs().getSecNameNode()!=null)) {

                int discoveryStatus = hadoop.getHdfs().getSecNameNode().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }

    /**
     * Counts each data node in each cluster's file system object. Only the object is tested for
     * null; getDataNodes must return a list, possibly empty, whenever the object is present.
     */
    private void getDataNodeCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHdfs hdfs  = hadoop.getHdfs();
            if (hdfs == null) {
                continue;
            }
 
            List<BDADataNode> datanodes  = hdfs.getDataNodes();
            for (BDADataNode datanode : datanodes){
                int discoveryStatus = datanode.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }

    /**
     * Same pattern as the data nodes: clusters without a file system object are skipped, and the
     * journal node list is iterated directly. Three journal nodes with status 2 add 3 to existing.
     */
    private void getJournalNodeCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHdfs hdfs  = hadoop.getHdfs();
            if (hdfs == null) {
                continue;
            }
        
            List<BDAJournalNode> journalNodes  = hdfs.getJournalNodes();
            for (BDAJournalNode journalNode : journalNodes){
                int discoveryStatus = journalNode.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }



    /**
     * getFailoverController returns a list despite its singular name, and every controller in it
     * is counted. The list is iterated without a null test once the file system object is known to
     * be non-null.
     */
    private void getFailoverCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHdfs hdfs  = hadoop.getHdfs();
            if (hdfs == null) {
                continue;
            }
 
            List<BDAFailoverController> ctls  = hdfs.getFailoverController();
            for (BDAFailoverController ctl : ctls) {
                int discoveryStatus = ctl.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    

    /**
     * Two continue guards drop clusters that lack either the file system object or its balancer.
     * The balancer is a single object, so at most one count per cluster reaches the switch.
     */
    private void getBalancerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHdfs hdfs  = hadoop.getHdfs();
            if (hdfs == null) {
                continue;
            }
 
            BDAHdfsBalancer bal  = hdfs.getHdfsBalancer();
            if (bal == null) {
                continue;
            }
            int discoveryStatus = bal.getDiscoveryStatus();
            switch (discoveryStatus) {
            case 1:
                tempNewCount++;
                break;
            case 2:
                tempExistingCount++;
                break;
            case 3:
                tempDeletableCount++;
                break;
            case 4:
                tempModifiedCount++;
                break;
            

            }
        }
    }

    /**
     * One count per cluster whose getYarn object is non-null, using that object's status. Clusters
     * without it add nothing, so a list made only of such clusters leaves every count at zero.
     */
    private void getYarnCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getYarn() != null) {

                int discoveryStatus = hadoop.getYarn().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Counts the ZooKeeper service object once per cluster where it exists. The server row after
     * it counts the individual servers instead.
     */
    private void getZooKeeperCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getZooKeeper() != null) {

                int discoveryStatus = hadoop.getZooKeeper().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Skips clusters without the service object, then counts every element of getZooKeeperServers.
     * That list is iterated directly, so it must be non-null. Three servers with statuses 2, 2 and
     * 4 give existing 2, modified 1.
     */
    private void getZooKeeperServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAZooKeeper zooKeeper  = hadoop.getZooKeeper();
            if (zooKeeper==null) {
                continue;
            }
            List<BDAZooKeeperServer> zooKeeperServers = zooKeeper.getZooKeeperServers();
            for (BDAZooKeeperServer zooKeeperServer : zooKeeperServers) { 
                int discoveryStatus = zooKeeperServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * One count per cluster that returns a non-null getBigDataSql object, taken from that object's
     * status.
     */
    private void getBDASQLCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getBigDataSql() != null) {

                int discoveryStatus = hadoop.getBigDataSql().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Both the service object and its server list are tested before the loop. A cluster with a
     * null list adds nothing rather than failing, and a two-server list with statuses 1 and 1 adds
     * 2 to new.
     */
    private void getBDASQLServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDABigDataSql bdsql  = hadoop.getBigDataSql();
            if (bdsql != null && bdsql.getBigDataSqlServers()!=null) {
                List<BDABigDataSqlServer> bdsqlServers = bdsql.getBigDataSqlServers();
                for (BDABigDataSqlServer bdsqlServer : bdsqlServers) {
                    int discoveryStatus = bdsqlServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }
    
    /**
     * Counts the Sentry service object per cluster by its own status. The server row below counts
     * the servers themselves.
     */
    private void getSentryCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getSentry() != null) {

                int discoveryStatus = hadoop.getSentry().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Guards the service object and its server list together in one condition, then counts each
     * server. For example, one cluster with servers of status 3 and 2 gives deletable 1, existing
     * 1.
     */
    private void getSentryServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDASentry sentry  = hadoop.getSentry();
            if (sentry != null && sentry.getBdaSentryServers() != null) {
                List<BDASentryServer> sentryServers = sentry.getBdaSentryServers();
                for (BDASentryServer sentryServer : sentryServers) {
                    int discoveryStatus = sentryServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }
    
    
    
    /**
     * One count per cluster whose Kerberos object exists. As in the other service-level counts,
     * its own status picks the counter.
     */
    private void getKerberosCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getKerberos() != null) {

                int discoveryStatus = hadoop.getKerberos().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * The elements of getkerberosHosts are BDAKerberosKdc objects, and each one adds one count by
     * its status. A cluster with a null service object or a null list contributes nothing.
     */
    private void getKerberosHostCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKerberos kerberos  = hadoop.getKerberos();
            if (kerberos != null && kerberos.getkerberosHosts() != null) {
                List<BDAKerberosKdc> kerberosHosts = kerberos.getkerberosHosts();
                for (BDAKerberosKdc kerberosHost : kerberosHosts) {
                    int discoveryStatus = kerberosHost.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }

    /**
     * Service-level count for getMysql: at most one per cluster, chosen by that object's status.
     */
    private void getMysqlCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getMysql() != null) {

                int discoveryStatus = hadoop.getMysql().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Counts every element of getMysqlServers once the service object and the list are both
     * non-null. Two servers, one new and one modified, give new 1, modified 1.
     */
    private void getMysqlServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAMysql mysql  = hadoop.getMysql();
            if (mysql != null && mysql.getMysqlServers()!=null) {

                List<BDAMysqlServer> slaveServers = mysql.getMysqlServers();
                for (BDAMysqlServer slaveServer : slaveServers) {
                    int discoveryStatus = slaveServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }
    
    /**
     * One count per cluster with a non-null getKafka object. Clusters without Kafka are skipped.
     */
    private void getKafkaCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getKafka() != null) {

                int discoveryStatus = hadoop.getKafka().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Counts each broker in each cluster's broker list, after a combined null test on the service
     * object and the list. Four brokers with status 2 give existing 4.
     */
    private void getKafkaBrokerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKafka kafka  = hadoop.getKafka();
            if (kafka != null && kafka.getKafkaBrokers()!=null) {
                List<BDAKafkaBroker> kafkaBrokers = kafka.getKafkaBrokers();
                for (BDAKafkaBroker kafkaBroker : kafkaBrokers) {
                    int discoveryStatus = kafkaBroker.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }
    
    /**
     * One count per cluster whose getKMS object is non-null, using that object's status.
     */
    private void getKMSCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getKMS() != null) {

                int discoveryStatus = hadoop.getKMS().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Walks getKMSServers for each cluster that has both the service object and a non-null list.
     * Each server adds one count by its status.
     */
    private void getKMSServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKMS kms  = hadoop.getKMS();
            if (kms != null && kms.getKMSServers() != null) {
                List<BDAKMSServer> kmsServers = kms.getKMSServers();
                for (BDAKMSServer kmsServer : kmsServers) {
                    int discoveryStatus = kmsServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }
    
    /**
     * Service-level count for getKTS. The four role rows after it read single objects from the
     * same service object.
     */
    private void getKTSCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getKTS() != null) {

                int discoveryStatus = hadoop.getKTS().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Reads one object from getKTSDBpassive per cluster, so at most one count per cluster. Both
     * the service object and that object must be non-null.
     */
    private void getKTSDBPassiveCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKTS kts  = hadoop.getKTS();
            if (kts != null && kts.getKTSDBpassive() != null) {
                BDAKTSDBPassive dbPassive = kts.getKTSDBpassive();
                int discoveryStatus = dbPassive.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Same single-object pattern for getKTSActiveServer. Two clusters that both have one, with
     * statuses 2 and 3, give existing 1, deletable 1.
     */
    private void getKTSActiveServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKTS kts  = hadoop.getKTS();
            if (kts != null && kts.getKTSActiveServer() != null) {
                BDAKTSActiveServer activeServer = kts.getKTSActiveServer();
                int discoveryStatus = activeServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * At most one count per cluster, from getKTSDBActive, after the service object and the role
     * object have both been null-tested.
     */
    private void getKTSDBActiveCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKTS kts  = hadoop.getKTS();
            if (kts != null && kts.getKTSDBActive() != null) {
                BDAKTSDBActive dbActive = kts.getKTSDBActive();
                int discoveryStatus = dbActive.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Single-object count for getKTSPassiveServer. Clusters missing the service object or the role
     * add nothing.
     */
    private void getKTSPassiveServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAKTS kts  = hadoop.getKTS();
            if (kts != null && kts.getKTSPassiveServer() != null) {
                BDAKTSPassiveServer passiveServer = kts.getKTSPassiveServer();
                int discoveryStatus = passiveServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * One count per cluster with a non-null getSolr object, chosen by that object's status.
     */
    private void getSolrCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getSolr() != null) {

                int discoveryStatus = hadoop.getSolr().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * getBdaSolrServer returns one object rather than a list, so this row adds at most one count
     * per cluster. With three clusters it can never exceed 3.
     */
    private void getSolrServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDASolr solr  = hadoop.getSolr();
            if (solr != null && solr.getBdaSolrServer() != null) {
                BDASolrServer solrServer = solr.getBdaSolrServer();
                int discoveryStatus = solrServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Service-level count for getHive. The four Hive role rows follow it in the list.
     */
    private void getHiveCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getHive() != null) {

                int discoveryStatus = hadoop.getHive().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Counts one metastore object per cluster when both the service object and the metastore are
     * non-null.
     */
    private void getHiveMetastoreServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHive hive  = hadoop.getHive();
            if (hive != null && hive.getHiveMetastoreServer() != null) {
                BDAHiveMetastoreServer hiveMetastoreServer = hive.getHiveMetastoreServer();
                int discoveryStatus = hiveMetastoreServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * The getter is spelled getHiveWebHChatServer and returns a single object. Each cluster
     * therefore adds at most one count.
     */
    private void getHiveWebHCatServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHive hive  = hadoop.getHive();
            if (hive != null && hive.getHiveWebHChatServer() != null) {
                BDAHiveWebHCatServer hiveWebHCatServer = hive.getHiveWebHChatServer();
                int discoveryStatus = hiveWebHCatServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Iterates getHiveServers, a list, so a cluster with two servers of status 1 adds 2 to new.
     * The service object and the list are both tested for null first.
     */
    private void getHiveServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHive hive  = hadoop.getHive();
            if (hive != null && hive.getHiveServers() != null) {
                List<BDAHiveServer> hiveServers = hive.getHiveServers();
                for (BDAHiveServer hiveServer : hiveServers) {
                    int discoveryStatus = hiveServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * Same list pattern as the server count, over getHiveGateways. Gateways on several clusters
     * all add to the same four counters.
     */
    private void getHiveGatewayCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHive hive  = hadoop.getHive();
            if (hive != null && hive.getHiveGateways() != null) {
                List<BDAHiveGateway> hiveGateways = hive.getHiveGateways();
                for (BDAHiveGateway hiveGateway : hiveGateways) {
                    int discoveryStatus = hiveGateway.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * One count per cluster whose getSpark object is non-null, by that object's status.
     */
    private void getSparkCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getSpark() != null) {

                int discoveryStatus = hadoop.getSpark().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Single-object count: getBdaSparkMaster yields at most one master per cluster, and clusters
     * lacking the service object or the master are skipped.
     */
    private void getSparkMasterCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDASpark spark  = hadoop.getSpark();
            if (spark != null && spark.getBdaSparkMaster() != null) {
                BDASparkMaster sparkMaster = spark.getBdaSparkMaster();
                int discoveryStatus = sparkMaster.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Counts every worker in getBdaSparkWorkers after a combined null test. Five workers with
     * status 2 and one with status 4 give existing 5, modified 1.
     */
    private void getSparkWorkerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDASpark spark  = hadoop.getSpark();
            if (spark != null && spark.getBdaSparkWorkers() != null) {
                List<BDASparkWorker> sparkWorkers = spark.getBdaSparkWorkers();
                for (BDASparkWorker sparkWorker : sparkWorkers) {
                    int discoveryStatus = sparkWorker.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }

    }
    
    /**
     * Service-level count for getImpala, at most one per cluster.
     */
    private void getImpalaCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getImpala() != null) {

                int discoveryStatus = hadoop.getImpala().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Reads the single getImpalaLlama object per cluster. A cluster with the service object but no
     * Llama object is skipped.
     */
    private void getImpalaLlamaCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAImpala impala  = hadoop.getImpala();
            if (impala != null && impala.getImpalaLlama() != null) {
                BDAImpalaLlama impalaLlama = impala.getImpalaLlama();
                int discoveryStatus = impalaLlama.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * At most one count per cluster, from getImpalaServerCatalog, after both null tests pass.
     */
    private void getImpalaServerCatalogCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAImpala impala  = hadoop.getImpala();
            if (impala != null && impala.getImpalaServerCatalog() != null) {
                BDAImpalaServerCatalog impalaServerCatalog = impala.getImpalaServerCatalog();
                int discoveryStatus = impalaServerCatalog.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Single-object count for getImpalaStateStore. It follows the same guard as the catalog count
     * above.
     */
    private void getImpalaStateStoreCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAImpala impala  = hadoop.getImpala();
            if (impala != null && impala.getImpalaStateStore() != null) {
                BDAImpalaStateStore impalaStateStore = impala.getImpalaStateStore();
                int discoveryStatus = impalaStateStore.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * getImpalaDemons is a list, so each element adds one count. For example, three elements with
     * statuses 1, 2 and 2 give new 1, existing 2.
     */
    private void getImpalaDemonCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAImpala impala  = hadoop.getImpala();
            if (impala != null && impala.getImpalaDemons() != null) {
                List<BDAImpalaDemon> impalaDemons = impala.getImpalaDemons();
                for (BDAImpalaDemon impalaDemon : impalaDemons) {
                    int discoveryStatus = impalaDemon.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * One count per cluster with a non-null getOozie object.
     */
    private void getOozieCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getOozie() != null) {

                int discoveryStatus = hadoop.getOozie().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * getOozieServer returns one object, so each cluster adds at most one count to this row.
     */
    private void getOozieServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAOozie oozie  = hadoop.getOozie();
            if (oozie != null && oozie.getOozieServer() != null) {
                BDAOozieServer oozieServer = oozie.getOozieServer();
                int discoveryStatus = oozieServer.getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }
    }
    
    /**
     * Service-level count for getHBase. The four role rows after it each walk a list.
     */
    private void getHBaseCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getHBase() != null) {

                int discoveryStatus = hadoop.getHBase().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Counts each master in getHBaseMasters once the service object and the list are non-null. Two
     * masters, existing and deletable, add 1 to each.
     */
    private void getHBaseMasterCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHBase hbase  = hadoop.getHBase();
            if (hbase != null && hbase.getHBaseMasters() != null) {
                List<BDAHBaseMaster> hBaseMasters = hbase.getHBaseMasters();
                for (BDAHBaseMaster hBaseMaster : hBaseMasters) {
                    int discoveryStatus = hBaseMaster.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * Same list pattern over getHBaseRegionServers. Region servers from every cluster add to one
     * shared set of counters, so the row shows the total across all clusters.
     */
    private void getHBaseRegionServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHBase hbase  = hadoop.getHBase();
            if (hbase != null && hbase.getHBaseRegionServers() != null) {
                List<BDAHBaseRegionServer> hBaseRegionServers = hbase.getHBaseRegionServers();
                for (BDAHBaseRegionServer hBaseRegionServer : hBaseRegionServers) {
                    int discoveryStatus = hBaseRegionServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * Counts each element of getHBaseRestServers after a combined null test on the service object
     * and the list.
     */
    private void getHBaseRestServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHBase hbase  = hadoop.getHBase();
            if (hbase != null && hbase.getHBaseRestServers() != null) {
                List<BDAHBaseRestServer> hBaseRestServers = hbase.getHBaseRestServers();
                for (BDAHBaseRestServer hBaseRestServer : hBaseRestServers) {
                    int discoveryStatus = hBaseRestServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * List count over getHBaseThriftServers. A cluster whose list is null is skipped rather than
     * counted as zero instances of an unknown status.
     */
    private void getHBaseThriftServerCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAHBase hbase  = hadoop.getHBase();
            if (hbase != null && hbase.getHBaseThriftServers() != null) {
                List<BDAHBaseThriftServer> hBaseThriftServers = hbase.getHBaseThriftServers();
                for (BDAHBaseThriftServer hBaseThriftServer : hBaseThriftServers) {
                    int discoveryStatus = hBaseThriftServer.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * One count per cluster whose getFlume object is non-null, chosen by that object's status.
     */
    private void getFlumeCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getFlume() != null) {

                int discoveryStatus = hadoop.getFlume().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Counts every agent in getFlumeAgents for each cluster that has the service object and a
     * non-null list. Four agents with status 1 add 4 to new.
     */
    private void getFlumeAgentCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDAFlume flume  = hadoop.getFlume();
            if (flume != null && flume.getFlumeAgents() != null) {
                List<BDAFlumeAgent> flumeAgents = flume.getFlumeAgents();
                for (BDAFlumeAgent flumeAgent : flumeAgents) {
                    int discoveryStatus = flumeAgent.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * Service-level count for getSqoop, at most one per cluster.
     */
    private void getSqoopCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            if (hadoop.getSqoop() != null) {

                int discoveryStatus = hadoop.getSqoop().getDiscoveryStatus();
                switch (discoveryStatus) {
                case 1:
                    tempNewCount++;
                    break;
                case 2:
                    tempExistingCount++;
                    break;
                case 3:
                    tempDeletableCount++;
                    break;
                case 4:
                    tempModifiedCount++;
                    break;

                }
            }
        }

    }
    
    /**
     * Counts each agent in getSqoopAgents. This is the last counting method that initialize calls,
     * and its totals become the final software row.
     */
    private void getSqoopAgentCount(List<HadoopCluster> hadoops) {
        for (HadoopCluster hadoop : hadoops) {
            BDASqoop sqoop  = hadoop.getSqoop();
            if (sqoop != null && sqoop.getSqoopAgents() != null) {
                List<BDASqoopAgent> sqoopAgents = sqoop.getSqoopAgents();
                for (BDASqoopAgent sqoopAgent : sqoopAgents) {
                    int discoveryStatus = sqoopAgent.getDiscoveryStatus();
                    switch (discoveryStatus) {
                    case 1:
                        tempNewCount++;
                        break;
                    case 2:
                        tempExistingCount++;
                        break;
                    case 3:
                        tempDeletableCount++;
                        break;
                    case 4:
                        tempModifiedCount++;
                        break;

                    }
                }
            }
        }
    }
    
    /**
     * Replaces the list reference outright, so the rows computed in the constructor are dropped.
     * The argument is stored as given, which means later changes the caller makes to that list
     * show through the getter.
     */
    public void setHardwareComponentCounts(ArrayList<TypeCount> hardwareComponentCounts) {
        this.hardwareComponentCounts = hardwareComponentCounts;
    }
    /**
     * Returns the bean's own list rather than a copy, typed as List. Callers that add or remove
     * rows change what later readers of the bean see.
     */
    public List<TypeCount> getHardwareComponentCounts() {
        return hardwareComponentCounts;
    }

    /**
     * Replaces the software rows with the given list, which is kept by reference just like the
     * hardware setter.
     */
    public void setSoftwareComponentCounts(List<SoftwareTypeCount> softwareComponentCounts) {
        this.softwareComponentCounts = softwareComponentCounts;
    }
    /**
     * Returns the internal list itself, in the order initialize built it unless a setter replaced
     * it.
     */
    public List<SoftwareTypeCount> getSoftwareComponentCounts() {
        return softwareComponentCounts;
    }
    
    /**
     * A non-static inner class, so every instance is tied to an enclosing bean and is created only
     * through one. Each instance pairs a type label with one total, and both fields stay mutable
     * through the setters.
     */
    public class TypeCount {
        String type;
        Integer count;
        /**
         * Stores both values as given. initialize always passes a label literal and a boxed int,
         * so the count is never null for rows built there.
         */
        public TypeCount (String type, Integer count) {
            this.type = type;
            this.count = count;
        }
        
        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }
        
        public void setCount(Integer count) {
            this.count = count;
        }
        public Integer getCount() {
            return count;
        }
    }
    
    /**
     * One row per service or role, holding the four status counts copied out of the bean's
     * accumulators when the row was made. Like TypeCount, it is a non-static inner class and needs
     * an enclosing bean instance.
     */
    public class SoftwareTypeCount {
        String type;
        Integer newCount;
        Integer existingCount;
        Integer modifiedCount;
        Integer deletableCount;
        
        /**
         * The parameter order is new, existing, modified, deletable. Callers must pass the
         * modified counter before the deletable one, even though status 4 (modified) is numbered
         * after status 3 (deletable).
         */
        public SoftwareTypeCount (String type, Integer newCount, Integer existingCount, Integer modifiedCount, Integer deletableCount) {
            this.type = type;
            this.newCount = newCount;
            this.existingCount = existingCount;
            this.modifiedCount = modifiedCount;
            this.deletableCount = deletableCount;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setNewCount(Integer newCount) {
            this.newCount = newCount;
        }

        public Integer getNewCount() {
            return newCount;
        }

        public void setExistingCount(Integer existingCount) {
            this.existingCount = existingCount;
        }

        public Integer getExistingCount() {
            return existingCount;
        }

        public void setModifiedCount(Integer modifiedCount) {
            this.modifiedCount = modifiedCount;
        }

        public Integer getModifiedCount() {
            return modifiedCount;
        }

        public void setDeletableCount(Integer deletableCount) {
            this.deletableCount = deletableCount;
        }

        public Integer getDeletableCount() {
            return deletableCount;
        }
        
        
    }
}
