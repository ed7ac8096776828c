/*
 * Builds connection descriptors for cluster database targets ("rac_database"). Connect strings
 * recorded in the repository for an instance or for the cluster are preferred; otherwise a
 * descriptor is assembled with RACDBConnection's descriptor builder. The four-argument lookup is
 * cached in a static map shared by all callers. Its entries are refreshed after five minutes and
 * purged once older than thirty minutes without a refresh, and a purge pass runs after each such
 * lookup. Other overloads skip the cache and either take an explicit database version or read
 * agent preferred strings. One shared instance is exposed through getInstance.
 */
package oracle.sysman.emInternalSDK.db.conn;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.sysman.db.rac.util.DBConnectDescriptorBuilder;
import oracle.sysman.db.rac.util.RACDBConnection;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emInternalSDK.db.TargetUtils;
import oracle.sysman.emSDK.util.logging.Logger;

class RacDbTargetConnectionFactory extends DbTargetConnectionFactory
{
    private static final Logger s_log = Logger.getLogger(RacDbTargetConnectionFactory.class);
    private static final RacDbTargetConnectionFactory instance = new RacDbTargetConnectionFactory();
    private static final String targetType = "rac_database";
    /**
     * Cache for the four-argument getConnectDesccriptor. Keys carry target name, type, service
     * name, instance name and a start time that serves as the entry's age. The map is static, so
     * every caller and thread shares it.
     */
    private static ConcurrentHashMap<TargetDbMeta, String> targetConnectDescMap = new ConcurrentHashMap<TargetDbMeta, String>();

    private RacDbTargetConnectionFactory(){

    }

    public static DbTargetConnectionFactory getInstance()
    {
        return instance;
    }

    /**
     * Walks every cached key through the concurrent map's entry-set iterator, which tolerates
     * other threads changing the map during the walk. A refresh resets a key's start time, so only
     * entries left unrefreshed past the limit are removed.
     */
    private static void cleanupTargetConnectDescMap(){
        Iterator<Map.Entry<TargetDbMeta, String>> targetConnectDescMapItr = targetConnectDescMap.entrySet().iterator();      
        while(targetConnectDescMapItr.hasNext()){
            TargetDbMeta key = targetConnectDescMapItr.next().getKey();
            // drop cached entries older than 30 minutes
            if((System.currentTimeMillis() - key.getStartTime()) > 1800000L )
                targetConnectDescMapItr.remove();
        }

    }

    @Override
    public String getConnectDesccriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection)
    throws SQLException, InvalidArgumentException
    {
        String connectDesc = null;
        // The new key is stamped with the current time. Finding a stored entry with it depends on
        // TargetDbMeta equality matching a key whose start time differs.
        TargetDbMeta tgtMetaObj = new TargetDbMeta(targetName, targetType, serviceName, instanceName, System.currentTimeMillis());

        if(targetConnectDescMap.containsKey(tgtMetaObj)){
            // The stored key is searched for so that its own start time, not the fresh one, gives
            // the entry's age. If no stored key is found, the new key's time is used and the age
            // comes out near zero.
            TargetDbMeta tgtObjOld = tgtMetaObj;
            for(TargetDbMeta oldKey: targetConnectDescMap.keySet()){
                if(oldKey.equals(tgtMetaObj)){
                    tgtObjOld = oldKey;
                    break;
                }
            }
            long diff = (System.currentTimeMillis() - tgtObjOld.getStartTime());
            // refresh the cached descriptor after 5 minutes
            if( diff > 300000L){
                connectDesc = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
                // The stored key object is restamped in place, which restarts its five-minute
                // window and keeps the purge from dropping it; the put then replaces only the
                // value.
                tgtObjOld.setStartTime(System.currentTimeMillis());
                targetConnectDescMap.put(tgtObjOld, connectDesc);
            }
            else{
                connectDesc = targetConnectDescMap.get(tgtMetaObj);
                // Null means the entry vanished after containsKey, for example through the purge
                // in another thread, so the descriptor is rebuilt and stored under the new key.
                if (connectDesc == null) {
                    connectDesc = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
                    targetConnectDescMap.put(tgtMetaObj, connectDesc);
                }
            }
        }
        else{
            // On a cache miss the descriptor is built with preferred connect strings allowed and
            // stored under the freshly stamped key.
            connectDesc = getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, true);
            targetConnectDescMap.put(tgtMetaObj, connectDesc);
        }

        // The purge runs on every call, hit or miss, so stale entries for other targets are
        // dropped as well.
        cleanupTargetConnectDescMap();
        return connectDesc;
    }

    @Override
    public String getConnectDesccriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection, final boolean usePrefConnectStr)
    throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection);

        if (Utils.isValidStringValue(targetName) && null != reposConnection)
        {
            String connectDescriptor = null;
            // With an instance name, the matching instance target (type oracle_database) is found
            // and its preferred connect string is returned if allowed. If that instance has none,
            // the cluster's preferred string is not tried and a descriptor is built instead.
            if (Utils.isValidStringValue(instanceName)) {
                final String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConnection);           
                connectDescriptor = TargetUtils.getPreferredConnectString(instanceTargetName, "oracle_database", reposConnection);
                if (Utils.isValidStringValue(connectDescriptor) && usePrefConnectStr)
                    return connectDescriptor;
            }

            // The cluster target's preferred connect string is looked up only when no instance is
            // named and preferred strings are allowed.
            if (!Utils.isValidStringValue(instanceName) && usePrefConnectStr) {
                connectDescriptor = TargetUtils.getPreferredConnectString(targetName, getTargetType(), reposConnection);               
            }

            // A descriptor is built when no preferred string was found or when the caller
            // disallowed preferred strings, as PdbTargetConnectionFactory does with false.
            if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr) {
                // the database version is not known here, so a placeholder version is used
                String version = "0.0";
                final RACDBConnection connectDesc = RACDBConnection.getInstance(targetName, targetType, reposConnection, version);          
                final DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();                     
                // The cluster's own service name is set first as the default. A non-empty
                // serviceName argument replaces it, and a non-empty instanceName narrows the
                // descriptor to that instance.
                builder.useThisServiceName(connectDesc.getServiceName()) ;

                if (Utils.isValidStringValue(serviceName))
                    builder.useThisServiceName(serviceName);

                if (Utils.isValidStringValue(instanceName)) 
                    builder.useThisInstanceName(instanceName);           

                connectDescriptor = builder.getConnectDescriptor();      

            }
            logMethodExit("getConnectDesccriptor", connectDescriptor);
            return connectDescriptor;
        }
        throw new InvalidArgumentException();
    }

    @Override
    protected String getConnectDescriptorAgent(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection)
    throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDescriptorAgent", targetName, serviceName, instanceName, reposConnection);
        if (Utils.isValidStringValue(targetName) && null != reposConnection)
        {
            String connectDescriptor = null;
            // Same order as the public method, instance first and then cluster, but it reads
            // connect strings stored for agent use and always allows them. Building a descriptor
            // is left to the private helper.
            if (Utils.isValidStringValue(instanceName)) {
                final String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConnection);           
                connectDescriptor = TargetUtils.getAgentPreferredConnectString(instanceTargetName, "oracle_database", reposConnection);
                if (Utils.isValidStringValue(connectDescriptor))
                    return connectDescriptor;
            }

            if (!Utils.isValidStringValue(instanceName)) {
                connectDescriptor = TargetUtils.getAgentPreferredConnectString(targetName, getTargetType(), reposConnection);               
            }

            connectDescriptor = getConnectDescriptor(targetName, serviceName, instanceName, reposConnection, connectDescriptor, true);

            logMethodExit("getConnectDescriptorAgent", connectDescriptor);
            return connectDescriptor;
        }
        throw new InvalidArgumentException();

    }

    /**
     * Returns the given descriptor when it is non-empty and preferred strings are allowed.
     * Otherwise it builds one from RACDBConnection with the placeholder version, using the same
     * service and instance rules as the public build path.
     */
    private String getConnectDescriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection, String connectDescriptor, boolean usePrefConnectStr) throws SQLException,
    InvalidArgumentException {
        logMethodEntry("getConnectDescriptor - private", targetName, serviceName, instanceName, reposConnection, connectDescriptor);
        if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr) {
            // the database version is not known here, so a placeholder version is used
            String version = "0.0";
            final RACDBConnection connectDesc = RACDBConnection.getInstance(targetName, targetType, reposConnection, version);          
            final DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();

            builder.useThisServiceName(connectDesc.getServiceName()) ;
            if (Utils.isValidStringValue(serviceName))
                builder.useThisServiceName(serviceName);

            if (Utils.isValidStringValue(instanceName)) 
                builder.useThisInstanceName(instanceName);
            connectDescriptor = builder.getConnectDescriptor();      
        }
        logMethodExit("getConnectDescriptor - private", connectDescriptor);
        return connectDescriptor;
    }

    /**
     * Overload for callers that know the database version; it allows preferred connect strings and
     * does not touch the cache.
     */
    public String getConnectDesccriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection, final String dbVersion)
    throws SQLException, InvalidArgumentException
    {
        return getConnectDesccriptor(targetName, serviceName, instanceName, reposConnection, dbVersion, true);        
    }

    public String getConnectDesccriptor(final String targetName, final String serviceName, final String instanceName, final Connection reposConnection, final String dbVersion, boolean usePrefConnectStr)
    throws SQLException, InvalidArgumentException
    {
        logMethodEntry("getConnectDesccriptor", targetName, serviceName, instanceName, reposConnection, dbVersion);

        // An empty dbVersion is rejected here as well. The real version is then passed to
        // RACDBConnection in place of the placeholder used by the other overloads.
        if (Utils.isValidStringValue(targetName) && null != reposConnection && Utils.isValidStringValue(dbVersion))
        {
            String connectDescriptor = null;
            if (Utils.isValidStringValue(instanceName)) {
                final String instanceTargetName = TargetUtils.getRacInstanceTargetName(targetName, instanceName, reposConnection);           
                connectDescriptor = TargetUtils.getPreferredConnectString(instanceTargetName, "oracle_database", reposConnection);
                if (Utils.isValidStringValue(connectDescriptor) && usePrefConnectStr)
                    return connectDescriptor;
            }

            if (!Utils.isValidStringValue(instanceName) && usePrefConnectStr) {
                connectDescriptor = TargetUtils.getPreferredConnectString(targetName, getTargetType(), reposConnection);               
            }

            if (!Utils.isValidStringValue(connectDescriptor) || !usePrefConnectStr) {
                final RACDBConnection connectDesc = RACDBConnection.getInstance(targetName, targetType, reposConnection, dbVersion);          
                final DBConnectDescriptorBuilder builder = connectDesc.getConnectStringBuilder();                     
                builder.useThisServiceName(connectDesc.getServiceName()) ;

                if (Utils.isValidStringValue(serviceName))
                    builder.useThisServiceName(serviceName);

                if (Utils.isValidStringValue(instanceName)) 
                    builder.useThisInstanceName(instanceName);           

                connectDescriptor = builder.getConnectDescriptor();      

            }
            logMethodExit("getConnectDesccriptor", connectDescriptor);
            return connectDescriptor;
        }
        throw new InvalidArgumentException();
    }

    @Override
    public String getTargetType()
    {
        return targetType;
    }

    @Override
    protected Logger getLogger()
    {
        return s_log;
    }

    @Override
    protected void logMethodEntry(final String methodName, final Object... args)
    {
        // Trace output is produced only when fine-level logging is enabled; the exit overloads
        // below use the same check.
        if (s_log.isFineEnabled())
            s_log.entering(RacDbTargetConnectionFactory.class.getName(), methodName, args);
    }

    @Override
    protected void logMethodExit(final String methodName, final Object returnObj)
    {
        if (s_log.isFineEnabled())
            s_log.exiting(RacDbTargetConnectionFactory.class.getName(), methodName, returnObj);
    }

    @Override
    protected void logMethodExit(final String methodName)
    {
        if (s_log.isFineEnabled())
            s_log.exiting(RacDbTargetConnectionFactory.class.getName(), methodName);
    }
}
