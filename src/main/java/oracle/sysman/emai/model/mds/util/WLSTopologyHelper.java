/*
 * Asks the MDS domain runtime MBean, over a JMX connection, for the partitions of the metadata
 * repository behind an Enterprise Manager target. The repository name is read from the target's
 * RepositoryName property, looked up through TargetUtil and cached in mReposTarget when the target
 * is the helper's own. getPartitionsList finds the domain MBean by pattern query, takes the first
 * match and invokes listPartitions with that name. Static helpers copy a repository MBean's
 * attributes into a map and expose the fixed farm type and MBean pattern.
 */
package oracle.sysman.emai.model.mds.util;

import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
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

import oracle.sysman.emInternalSDK.sdkas.general.pojo.app.TargetUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASConnectionHandler;

public class WLSTopologyHelper
{
    private String mTargetName = null;

    private String mTargetType = null;

    /**
     * JMX connection used for both the query and the invoke; setConnection can replace it between
     * calls.
     */
    private MBeanServerConnection mConn = null;

    private Connection mDBConn = null;

    /**
     * Filled lazily by getPartitionsList only for this helper's own name and type; the no-arg
     * getRepositoryName reads it when set.
     */
    private TargetInstance mReposTarget = null;

    private Logger logger = null;

    //	Repository properties

    public static final String REPOSITORY_NAME = "RepositoryName";

    public static final String REPOSITORY_TYPE = "Type";

    public static final String REPOSITORY_VERSION = "Version";

    public static final String METADATA_PATH = "MetadataPath";

    public static final String DATABASE_NAME = "DatabaseName";

    public static final String DATABASE_TYPE = "DatabaseType";

    public static final String DATABASE_SCHEMA = "User";

    // DB Repository constants
    public static final String DB_REPOSITORY = "DB";

    // Mbean Query
    public static final String DOMAIN_RUNTIME_MBEAN = "oracle.mds.lcm:name=MDSDomainRuntime,type=MDSDomainRuntime,*";

    /**
     * The farm target type.
     */
    public static final String FARM_TARGET_TYPE = "oracle_ias_farm";

    /**
     * Leaves name and type null, so getFarmTargetName returns null and the no-arg
     * getPartitionsList looks up a target with null name and type.
     */
    public WLSTopologyHelper(final MBeanServerConnection conn, final Connection dbConn)
    {
        mTargetName = null;
        mTargetType = null;

        mConn = conn;
        mDBConn = dbConn;

    }

    public WLSTopologyHelper(final String targetName, final String targetType, final MBeanServerConnection conn,
            final Connection dbConn)
    {
        mTargetName = targetName;
        mTargetType = targetType;

        mConn = conn;
        mDBConn = dbConn;
    }

    public String[] getPartitionsList() throws InstanceNotFoundException, MBeanException, ReflectionException,
            IOException, MalformedObjectNameException
    {

        return getPartitionsList(mTargetName, mTargetType);

    }

    /**
     * Example: for a helper built with ("X", "t"), two calls with ("X", "t") trigger one
     * TargetUtil lookup; each call with ("Y", "t") looks up again and leaves the cache alone.
     * Objects.equals treats two nulls as equal, so the null-target constructor also caches.
     */
    public String[] getPartitionsList(String targetName, String targetType) throws InstanceNotFoundException,
            MBeanException, ReflectionException, IOException, MalformedObjectNameException
    {
        // The repository target is cached only for this helper's own name and type; other targets
        // are looked up on each call.
        TargetInstance reposTarget;
        if (Objects.equals(targetName, mTargetName) && Objects.equals(targetType, mTargetType))
        {
            if (mReposTarget == null)
            {
                mReposTarget = TargetUtil.getTargetInstance(targetName, targetType);
            }
            reposTarget = mReposTarget;
        }
        else
        {
            reposTarget = TargetUtil.getTargetInstance(targetName, targetType);
        }

        String reposName = getRepositoryName(reposTarget);

        String domainObjectName = getDomainRuntimeMBeanName();

        try
        {

            ObjectName query;
            try
            {
                query = new ObjectName(domainObjectName);
                MBeanServerConnection conn = this.getConnection();
                // The trailing ",*" makes the name a pattern, so MBeans with extra key properties
                // also match; the null query applies no further filter.
                Set<ObjectName> qNames = conn.queryNames(query, null);
                Iterator<ObjectName> i = qNames.iterator();
                // An empty query result means the domain runtime MBean is not registered.
                if (!i.hasNext())
                {
                    throw new InstanceNotFoundException(domainObjectName);
                }
                // If several MBeans match, only the first the set's iterator yields is used, and a
                // Set gives no defined order.
                ObjectName domainON = i.next();
                // The signature array names the operation's single String parameter so the server
                // can select the matching listPartitions overload.
                String[] partitions = (String[]) conn.invoke(domainON, "listPartitions", new Object[] {reposName},
                        new String[] {String.class.getName()});

                return partitions;
            }
            catch (MalformedObjectNameException x)
            {
                logger.log(Level.SEVERE, "Error getting the domain MBean", x);
                throw x;
            }
        }
        finally
        {
        }

    }

    public String getRepositoryName(TargetInstance ti)
    {
        return ti.getProperty(REPOSITORY_NAME);
    }

    /**
     * Unlike getPartitionsList, this lookup does not store its result in mReposTarget, so it
     * repeats on every call until the cache is filled elsewhere.
     */
    public String getRepositoryName()
    {
        TargetInstance ti;
        if (mReposTarget != null)
            return getRepositoryName(mReposTarget);
        else
        {
            ti = TargetUtil.getTargetInstance(mTargetName, mTargetType);
            return getRepositoryName(ti);
        }

    }

    public void setConnection(MBeanServerConnection conn)
    {
        mConn = conn;
    }

    private MBeanServerConnection getConnection()
    {
        return mConn;
    }

    public static HashMap getRepositoryAttrs(MBeanServerConnection conn, ObjectName on)
            throws InstanceNotFoundException, ReflectionException, IOException
    {

        // Attributes the server cannot read are left out of the returned list, so the map holds
        // only the attributes actually retrieved, keyed by their names.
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

    public String getFarmTargetName()
    {
        // Both the name and the type are needed to resolve the farm, so the helper built without
        // them always yields null.
        if (mTargetName == null || mTargetType == null)
        {
            return null;
        }
        else
        {
            return EMASConnectionHandler.getFarmID(mTargetName, mTargetType);
        }
    }

    public static final String getFarmTargetType()
    {
        return FARM_TARGET_TYPE;
    }

    public static final String getDomainRuntimeMBeanName()
    {
        return DOMAIN_RUNTIME_MBEAN;
    }

}
