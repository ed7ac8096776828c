/*
 * Groups what discovery found for one Hadoop cluster: its Cloudera Manager URL, target name,
 * version, credentials, a status number and one slot per service. Each service setter writes the
 * current cmTargetName into the service before storing it, so setCmTargetName has to come first. A
 * service set earlier gets null as its parent, and changing cmTargetName later does not reach
 * services already stored. A null argument to a service setter throws NullPointerException before
 * the field changes. The service fields have package access, so same-package code that assigns
 * them directly skips the parent-name step.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

/*****
 * Hadoop cluster with its Cloudera Manager and service targets; every
 * service target gets the Cloudera Manager target name as parent cluster.
 *****/  
public class HadoopCluster 
{
    private String name;
    BDAMapReduce mapReduce;
    BDAMapReduce2 yarn;
    BDAHdfs hdfs;
    BDAZooKeeper zooKeeper;
    BDAHive hive;
    BDASolr solr;
    BDASpark spark;
    BDASparkOnYarn sparkOnYarn;
    BDAImpala impala;
    BDAOozie oozie;
    BDAHue hue;
    BDABigDataSql bigDataSql;
    BDAKerberos kerberos;
    BDAMysql mySql;
    BDAHBase hBase;
    BDAFlume flume;
    BDASqoop sqoop;
    BDAKMS kms;
    BDAKTS kts;
    BDAKafka kafka;
    BDASentry sentry;
    
    String cmUrl;
    String otherSwTargets;
    String cmTargetName;
    String cdhVersion;
    /**
     * Kept apart from cmUrl, cdhVersion and the credential fields of this class; setCm copies none
     * of them in either direction.
     */
    ClouderaManager cm;    
    /**
     * Initial discovery status, changed through setDiscoveryStatus
     */
    int discoveryStatus= 1;
    /**
     * Both references start null and are only stored and returned, never checked here.
     */
    private EMCredentialReference cmCredRef= null;
    private EMCredentialReference hostCredRef= null;
    
    public void setName(String name) 
    {
        this.name = name;
    }

    public String getName() 
    {
        return name;
    }
    
    public void setMapReduce(BDAMapReduce mapReduce) 
    {
        // The name is copied at call time: with cmTargetName "cm1" the MapReduce service is tagged
        // "cm1" and stays so even if cmTargetName later becomes "cm2".
        mapReduce.setCmParentClusterName(cmTargetName);
        this.mapReduce= mapReduce;
    }

    public BDAMapReduce getMapReduce() 
    {
        return mapReduce;
    }
    
    public void setHdfs(BDAHdfs hfds) 
    {
        hfds.setCmParentClusterName(cmTargetName);
        this.hdfs= hfds;
    }

    public BDAHdfs getHdfs() 
    {
        return hdfs;
    }

    public void setYarn(BDAMapReduce2 yarn) 
    {
        yarn.setCmParentClusterName(cmTargetName);
        this.yarn= yarn;
    }

    public BDAMapReduce2 getYarn() 
    {
        return yarn;
    }

    /**
     * Only stored; the URL is not passed to any service or to cm.
     */
    public void setCmUrl(String cmUrl) 
    {
        this.cmUrl= cmUrl;
    }

    public String getCmUrl() 
    {
        return cmUrl;
    }

    public void setOtherSwTargets(String otherSwTargets) 
    {
        this.otherSwTargets= otherSwTargets;
    }

    public String getOtherSwTargets() 
    {
        return otherSwTargets;
    }

    public void setCmTargetName(String cmTargetName) 
    {
        // Only stores the name; services already attached keep whatever value they were given, so
        // call this before any service setter.
        this.cmTargetName= cmTargetName;
    }

    public String getCmTargetName() 
    {
        return cmTargetName;
    }

    public void setZooKeeper(BDAZooKeeper zooKeeper) 
    {
        zooKeeper.setCmParentClusterName(cmTargetName);
        this.zooKeeper= zooKeeper;
    }

    public BDAZooKeeper getZooKeeper() 
    {
        return zooKeeper;
    }


    public void setCmCredRef(EMCredentialReference cmCredRef) 
    {
        this.cmCredRef= cmCredRef;
    }

    public EMCredentialReference getCmCredRef() 
    {
        return cmCredRef;
    }

    public void setDiscoveryStatus(int discoveryStatus) 
    {
        this.discoveryStatus= discoveryStatus;
    }

    public int getDiscoveryStatus() 
    {
        return discoveryStatus;
    }

    public void setCdhVersion(String cdhVersion) 
    {
        this.cdhVersion= cdhVersion;
    }

    public String getCdhVersion() 
    {
        return cdhVersion;
    }
    
    /**
     * Storing cm does not run the credential check; that happens only in
     * ClouderaManager.setCredRef.
     */
    public void setCm(ClouderaManager cm)
    {
        this.cm = cm;
    }

    public ClouderaManager getCm()
    {
        return cm;
    }

    public void setHostCredRef(EMCredentialReference hostCredRef)
    {
        this.hostCredRef = hostCredRef;
    }

    public EMCredentialReference getHostCredRef()
    {
        return hostCredRef;
    }

    public void setHive(BDAHive hive)
    {
        // Keeps only the last object passed: a second call replaces the first and tags the new one
        // with the current cmTargetName.
        hive.setCmParentClusterName(cmTargetName);
        this.hive = hive;
    }

    public BDAHive getHive()
    {
        return hive;
    }

    public void setSolr(BDASolr solr)
    {
        solr.setCmParentClusterName(cmTargetName);
        this.solr = solr;
    }

    public BDASolr getSolr()
    {
        return solr;
    }

    public void setSpark(BDASpark spark)
    {
        spark.setCmParentClusterName(cmTargetName);
        this.spark = spark;
    }

    public BDASpark getSpark()
    {
        return spark;
    }

    public void setSparkOnYarn(BDASparkOnYarn sparkOnYarn)
    {
        sparkOnYarn.setCmParentClusterName(cmTargetName);
        this.sparkOnYarn = sparkOnYarn;
    }

    public BDASparkOnYarn getSparkOnYarn()
    {
        return sparkOnYarn;
    }

    public void setImpala(BDAImpala impala)
    {
        impala.setCmParentClusterName(cmTargetName);
        this.impala = impala;
    }

    public BDAImpala getImpala()
    {
        return impala;
    }

    public void setOozie(BDAOozie oozie)
    {
        oozie.setCmParentClusterName(cmTargetName);
        this.oozie = oozie;
    }

    public BDAOozie getOozie()
    {
        return oozie;
    }

    public void setHue(BDAHue hue)
    {
        hue.setCmParentClusterName(cmTargetName);
        this.hue = hue;
    }

    public BDAHue getHue()
    {
        return hue;
    }


    public void setBigDataSql(BDABigDataSql bigDataSql)
    {
        bigDataSql.setCmParentClusterName(cmTargetName);
        this.bigDataSql = bigDataSql;
    }

    public BDABigDataSql getBigDataSql()
    {
        return bigDataSql;
    }
    
    public void setKerberos(BDAKerberos kerberos)
    {
        kerberos.setCmParentClusterName(cmTargetName);
        this.kerberos = kerberos;
    }

    public BDAKerberos getKerberos()
    {
        return kerberos;
    }
    
    public void setMysql(BDAMysql mySql)
    {
        mySql.setCmParentClusterName(cmTargetName);
        this.mySql = mySql;
    }

    public BDAMysql getMysql()
    {
        return mySql;
    }

    /**
     * Passing the same service object again rewrites its parent name to the current cmTargetName,
     * which refreshes it after a rename.
     */
    public void setHBase(BDAHBase hBase)
    {
        hBase.setCmParentClusterName(cmTargetName);
        this.hBase = hBase;
    }

    public BDAHBase getHBase()
    {
        return hBase;
    }

    public void setFlume(BDAFlume flume)
    {
        flume.setCmParentClusterName(cmTargetName);
        this.flume = flume;
    }

    public BDAFlume getFlume()
    {
        return flume;
    }


    public void setSqoop(BDASqoop sqoop)
    {
        sqoop.setCmParentClusterName(cmTargetName);
        this.sqoop = sqoop;
    }

    public BDASqoop getSqoop()
    {
        return sqoop;
    }

    public void setKMS(BDAKMS kms)
    {
        kms.setCmParentClusterName(cmTargetName);
        this.kms = kms;
    }

    public BDAKMS getKMS()
    {
        return kms;
    }

    public void setKTS(BDAKTS kts)
    {
        kts.setCmParentClusterName(cmTargetName);
        this.kts = kts;
    }

    public BDAKTS getKTS()
    {
        return kts;
    }


    public void setKafka(BDAKafka kafka)
    {
        kafka.setCmParentClusterName(cmTargetName);
        this.kafka = kafka;
    }

    public BDAKafka getKafka()
    {
        return kafka;
    }

    /**
     * Last service slot. A new service follows the same pattern: a field, a setter that copies
     * cmTargetName before storing, and a getter.
     */
    public void setSentry(BDASentry sentry)
    {
        sentry.setCmParentClusterName(cmTargetName);
        this.sentry = sentry;
    }

    public BDASentry getSentry()
    {
        return sentry;
    }
    
    
}
