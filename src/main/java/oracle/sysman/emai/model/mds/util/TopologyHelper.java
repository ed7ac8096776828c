/*
 * Resolves a repository target's RepositoryName property through TargetUtil, finds the MDS domain
 * runtime MBean by a wildcard query on the held JMX connection, and calls listRepositoryDetails on
 * it. The entry whose Name matches is turned into RepositoryPartitionInfo objects, each holding
 * Application lists for deployed and referencing applications. Instances keep the target name and
 * type, the JMX connection and lazily cached repository and farm target instances as shared state.
 * setConnection swaps the connection used by later MBean calls.
 */
package oracle.sysman.emai.model.mds.util;

import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;

import oracle.as.jmx.framework.PlatformId;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;
import oracle.sysman.emai.model.mds.Application;
import oracle.sysman.emai.model.mds.RepositoryPartitionInfo;

/**
 * Reads MDS repository partitions and their applications through the MDS domain runtime MBean, for
 * one repository target.
 */
public class TopologyHelper
{
    /**
     * With mTargetType, this is the key that decides whether getPartitionsList may use the cached
     * mReposTarget.
     */
    private String mTargetName = null;

    private String mTargetType = null;

    private MBeanServerConnection mConn = null;

    private Connection mDBConn = null;

    /**
     * Filled lazily by getPartitionsList (own target only), getRepositoryName() and
     * getRepositoryType(). A null lookup result leaves it null, so the next call looks up again.
     */
    private TargetInstance mReposTarget = null;

    /**
     * Shared by both getAssociatedFarm methods, so whichever runs first fetches the farm instance
     * for both.
     */
    private TargetInstance mFarmTarget = null;

    private Logger logger = null;

    //	Repository properties
    public static final String REPOSITORY_NAME = "RepositoryName";

    public static final String REPOSITORY_TYPE = "RepositoryType";

    public static final String REPOSITORY_VERSION = "version";

    public static final String METADATA_PATH = "MetadataPath";

    public static final String DATABASE_NAME = "DatabaseName";

    public static final String DATABASE_TYPE = "DatabaseType";

    public static final String DATABASE_SCHEMA = "DatabaseUser";

    public static final String JNDI_NAME = "jndiName";

    // DB Repository constants
    public static final String DB_REPOSITORY = "DB";

    // Mbean Query
    public static final String DOMAIN_RUNTIME_MBEAN = "oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime,*";

    /**
     * Leaves target name and type null; only the two-argument getPartitionsList then has a target
     * to look up.
     */
    public TopologyHelper(final MBeanServerConnection conn, final Connection dbConn)
    {
        mTargetName = null;
        mTargetType = null;

        mConn = conn;
        mDBConn = dbConn;

    }

    public TopologyHelper(final String targetName, final String targetType, final MBeanServerConnection conn,
            final Connection dbConn)
    {
        mTargetName = targetName;
        mTargetType = targetType;

        mConn = conn;
        mDBConn = dbConn;
    }

    /**
     * With the two-argument constructor both fields are null, and Objects.equals treats two nulls
     * as equal, so this call still takes the cached path, with a null name and type.
     */
    public List<RepositoryPartitionInfo> getPartitionsList() throws InstanceNotFoundException, MBeanException,
            ReflectionException, IOException, MalformedObjectNameException
    {

        return getPartitionsList(mTargetName, mTargetType);

    }

    public List<RepositoryPartitionInfo> getPartitionsList(String targetName, String targetType)
            throws InstanceNotFoundException, MBeanException, ReflectionException, IOException,
            MalformedObjectNameException
    {
        // The repository target is cached only for this helper's own name and type; other targets
        // are looked up on each call.
        boolean ownTarget = Objects.equals(targetName, mTargetName) && Objects.equals(targetType, mTargetType);
        if (ownTarget && mReposTarget == null)
        {
            mReposTarget = TargetUtil.getTargetInstance(targetName, targetType);
        }
        TargetInstance reposTarget = ownTarget ? mReposTarget : TargetUtil.getTargetInstance(targetName, targetType);

        // If TargetUtil returns null, getTargetInstanceProperty calls getProperty on null and
        // throws NullPointerException before any MBean call. A missing RepositoryName property
        // instead yields an empty list after the MBean call.
        String reposName = getRepositoryName(reposTarget);

        String domainObjectName = getDomainRuntimeMBeanName();

        try
        {

            ObjectName query;
            try
            {
                query = new ObjectName(domainObjectName);
                MBeanServerConnection conn = this.getConnection();
                // The query pattern ends in a wildcard, so any MBean with this name and type
                // matches; the first one returned is used, and an empty set throws
                // InstanceNotFoundException.
                Set<ObjectName> qNames = conn.queryNames(query, null);
                Iterator<ObjectName> i = qNames.iterator();
                if (!i.hasNext())
                {
                    throw new InstanceNotFoundException(domainObjectName);
                }
                ObjectName domainON = i.next();
                // listRepositoryDetails takes no arguments, so both the parameter and signature
                // arrays are empty. A return value that is not a CompositeData array throws
                // ClassCastException here.
                CompositeData[] repositoryDetails = (CompositeData[]) conn.invoke(domainON, "listRepositoryDetails",
                        new Object[] {}, new String[] {});

                List<RepositoryPartitionInfo> result = getPartitionsForRepos(reposName, repositoryDetails);

                return result;

            }
            catch (MalformedObjectNameException x)
            {
                // logger is never assigned in this class, so this line throws NullPointerException
                // before the rethrow.
                logger.log(Level.SEVERE, "Error getting the domain MBean", x);
                throw x;
            }
        }
        finally
        {
        }

    }

    /**
     * A null repository name or null details give an empty list, as does no entry whose Name
     * matches. An entry with a null Name throws NullPointerException.
     */
    public List<RepositoryPartitionInfo> getPartitionsForRepos(String repository, CompositeData[] repositoryDetails)
            throws InstanceNotFoundException, MBeanException, ReflectionException, IOException,
            MalformedObjectNameException
    {
        if (repository == null || repositoryDetails == null)
            return new ArrayList<RepositoryPartitionInfo>();
        else
        {
            for (CompositeData repos : repositoryDetails)
            {
                // Each entry must carry a String "Name" item. The first entry equal to the wanted
                // name wins, and later duplicates are never read.
                String reposName = (String) repos.get("Name");
                if (reposName.equals(repository))
                {
                    // A missing or null PartitionDetails item gives an empty list through
                    // processPartitionInfo.
                    CompositeData[] partitions = (CompositeData[]) repos.get("PartitionDetails");
                    return processPartitionInfo(partitions);
                }

            }

            return new ArrayList<RepositoryPartitionInfo>();
        }
    }

    /**
     * Builds one RepositoryPartitionInfo per partition, keeping array order; null or missing
     * application arrays become empty lists.
     */
    private List<RepositoryPartitionInfo> processPartitionInfo(CompositeData[] partitions)
    {
        if (partitions == null || partitions.length == 0)
        {
            return new ArrayList<RepositoryPartitionInfo>();
        }
        else
        {
            List<RepositoryPartitionInfo> result = new ArrayList<RepositoryPartitionInfo>();
            RepositoryPartitionInfo pi = null;

            // For example, two partitions, the first with three DeployedApplications and null
            // ReferencingApplications, give two entries; the first holds three deployed apps and
            // an empty shared list.
            for (CompositeData cd : partitions)
            {
                String pName = (String) cd.get("Name");
                CompositeData[] dApps = (CompositeData[]) cd.get("DeployedApplications");
                CompositeData[] sApps = (CompositeData[]) cd.get("ReferencingApplications");

                List<Application> deployedApps = getApplicationInfo(dApps);
                List<Application> sharedApps = getApplicationInfo(sApps);

                pi = new RepositoryPartitionInfo(pName, deployedApps, sharedApps);
                result.add(pi);

            }

            return result;
        }
    }

    /**
     * Keeps only each entry's Name item, one Application per entry in array order. It returns a
     * new list and never null, so callers can iterate without a check.
     */
    private List<Application> getApplicationInfo(CompositeData[] apps)
    {
        if (apps == null || apps.length == 0)
            return new ArrayList<Application>();
        else
        {
            List<Application> appList = new ArrayList<Application>();
            Application appInfo = null;

            for (CompositeData app : apps)
            {
                String name = (String) app.get("Name");
                appInfo = new Application(name);
                appList.add(appInfo);
            }

            return appList;
        }

    }

    /**
     * Throws NullPointerException when ti is null; a property absent from ti yields whatever
     * getProperty returns for it.
     */
    public String getTargetInstanceProperty(TargetInstance ti, String prop)
    {
        return ti.getProperty(prop);
    }

    public String getRepositoryName(TargetInstance ti)
    {
        return getTargetInstanceProperty(ti, REPOSITORY_NAME);
    }

    /**
     * Uses this helper's own name and type regardless of any other target passed to
     * getPartitionsList, and shares its cache with getRepositoryType.
     */
    public String getRepositoryName()
    {

        if (mReposTarget == null)
        {
            mReposTarget = TargetUtil.getTargetInstance(mTargetName, mTargetType);
        }
        return getRepositoryName(mReposTarget);

    }

    public String getRepositoryType()
    {

        // Local key equal to REPOSITORY_TYPE.
        String REPOS_TYPE = "RepositoryType";

        if (mReposTarget == null)
        {
            mReposTarget = TargetUtil.getTargetInstance(mTargetName, mTargetType);

        }

        return getTargetInstanceProperty(mReposTarget, REPOS_TYPE);

    }

    /**
     * getPartitionsList reads the connection through getConnection on every call, so later calls
     * use the replacement.
     */
    public void setConnection(MBeanServerConnection conn)
    {
        mConn = conn;
    }

    /**
     * Protected, so a subclass can override it to supply a different connection to
     * getPartitionsList.
     */
    protected MBeanServerConnection getConnection()
    {
        return mConn;
    }

    /**
     * Only attributes the MBean returns end up in the map; names it does not return are left out
     * rather than mapped to null.
     */
    public static HashMap getRepositoryAttrs(MBeanServerConnection conn, ObjectName on)
            throws InstanceNotFoundException, ReflectionException, IOException
    {

        // Seven names are requested in one round trip. getAttributes may return fewer, for example
        // when the MBean lacks an attribute.
        AttributeList list = conn.getAttributes(on, new String[] {REPOSITORY_NAME, REPOSITORY_TYPE,
                REPOSITORY_VERSION, METADATA_PATH, DATABASE_NAME, DATABASE_TYPE, DATABASE_SCHEMA});
        Iterator i = list.iterator();
        Attribute temp = null;

        HashMap attrs = new HashMap();

        while (i.hasNext())
        {
            temp = (Attribute) i.next();
            attrs.put(temp.getName(), temp.getValue());
        }

        return attrs;
    }

    public String getAssociatedFarmTargetName()
    {

        // Cached after the first lookup; a null farm instance makes getName throw
        // NullPointerException.
        if (mFarmTarget == null)
        {
            mFarmTarget = EMASConnectionHandler.getFarmInstance(mTargetName, mTargetType);
        }

        return mFarmTarget.getName();
    }

    /**
     * Reuses any farm instance already fetched by getAssociatedFarmTargetName. A null farm
     * instance makes getType throw NullPointerException.
     */
    public String getAssociatedFarmTargetType()
    {

        if (mFarmTarget == null)
        {

            mFarmTarget = EMASConnectionHandler.getFarmInstance(mTargetName, mTargetType);
        }

        return mFarmTarget.getType();
    }

    @Deprecated
    public static String getFarmTargetType()
    {
        return null;
    }

    /**
     * Always returns null; the associated farm's name comes from getAssociatedFarmTargetName.
     */
    public String getFarmTargetName()
    {
        return null;
    }

    /**
     * Returns a pattern ending in a wildcard, so it must be passed to queryNames rather than used
     * as a concrete MBean name.
     */
    public static final String getDomainRuntimeMBeanName()
    {
        return DOMAIN_RUNTIME_MBEAN;
    }

    /**
     * Builds a new PortableMBeanFactory on each call, and any failure from the factory propagates
     * to the caller.
     */
    public static final PlatformId getPlatform() throws Exception
    {
        PortableMBeanFactory factory = null;
        factory = new PortableMBeanFactory();
        return factory.getPlatformSupport().getPlatformId();
    }

}
