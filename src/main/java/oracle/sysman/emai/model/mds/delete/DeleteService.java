package oracle.sysman.emai.model.mds.delete;

import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.security.auth.Subject;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASJmxConnector;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.mds.MDSOperationModel;
import oracle.sysman.emai.model.mds.RepositoryPartitionsModel;
import oracle.sysman.emai.model.mds.util.WLSTopologyHelper;

/**
 * Runs the Delete Partition operation in a separate thread. This runnable
 * gets the Subject and the JMXRuntimeMBean connection object to carry out
 * the delete from WLS.
 */
public class DeleteService extends MDSOperationModel implements Runnable 
{
    /**
     * @param connection
     * @param repos
     * @param partition
     * @param rpnsmodel
     */
    public void setData(MBeanServerConnection connection, String repos, String partition, RepositoryPartitionsModel rpnsmodel)
    {
        // Stores the inputs for run(), which calls startOperation on the worker thread; call this
        // before the thread starts.
        mConn = connection;
        mRepos = repos;
        mPartition = partition;
        mModel = rpnsmodel;
    }        
    /**
     * Deletes the Partitions  
     * 
     * @param connection
     * @param repository
     * @param partition
     * @param reposPartitionsModel
     */
    @SuppressWarnings("unused")
    private void startOperation(MBeanServerConnection connection ,String repository, String partition, RepositoryPartitionsModel reposPartitionsModel) 
    {
        Object result = null;
        boolean status = false;
        try 
        {
            // Only the first MBean returned for the domain runtime query is used; an empty result
            // makes next() throw, and that is reported through notifyCompletion.
            ObjectName query = new ObjectName(mbeanQuery);
            Set<ObjectName> qNames = connection.queryNames(query, null);
            Iterator<ObjectName> i = qNames.iterator();
            ObjectName domainON = i.next();
            // The signature array must match the argument order: repository first, then partition,
            // both passed as String.
            connection.invoke(domainON, "deleteMetadataPartition", new Object[]{repository,partition},
                new String[]{String.class.getName(), String.class.getName()});
            // Status turns true as soon as the delete call returns, so a failure in the cache
            // refresh below still leaves status true, with the Throwable passed on as the result.
            status = true;
            // Refreshes the partitions model so that later reads no longer list the deleted
            // partition.
            reposPartitionsModel.updateRepositoryCache(connection);
        } 
        catch (Throwable t) 
        {
            // Catching Throwable means every failure, errors included, ends up as the completion
            // result and is not rethrown off the worker thread.
            result = t;
        } 
        finally 
        {
            // Runs on every path, so listeners are always told about completion, whether it
            // succeeded or not.
            notifyCompletion(result, status);
        }        
    }
    
    /**
     * Get Subject
     * 
     * @return Subject
     */
    private Subject getSubject()
    {
        return mSubject;
    }
    
    /**
     * Sets the Subject 
     * 
     * @param subject
     */    
    public void setSubject(Subject subject)
    {
        mSubject = subject;
    }
    
    /**
     * Operation is Required to run in a separate thread.
     * Sets the Subject on the current thread and invokes the
     * startOperation
     * Notifies Completion
     * 
     */
    public void run() 
    {
        try 
        {
            ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
            boolean isWAS = platform.isWebSphere();
            if (isWAS) 
            {
                // The adapter is loaded by name only on WebSphere, so that class is needed only
                // there.
                EMASJmxConnector connector = (EMASJmxConnector) Class.forName("oracle.sysman.emSDK.sec.targetauth.emas.adapter.WebsphereJMXConnector").newInstance();
                // Binds the stored Subject to this worker thread before the MBean calls run under
                // it.
                connector.runAsSubject(getSubject());
            }
        }
        catch(ClassNotFoundException  | InstantiationException | IllegalAccessException ce) 
        {
            notifyCompletion(ce, false);
            return;
        }
        catch (PortabilityLayerException pe) 
        {
            notifyCompletion(pe, false);
            return;
        }
        // Runs only once setting up the Subject has succeeded; failures above are reported
        // through notifyCompletion instead.
        startOperation(mConn, mRepos, mPartition, mModel);
    }    
    
    private MBeanServerConnection   mConn;
    private String                  mRepos;
    private String                  mPartition;
    private RepositoryPartitionsModel mModel;
    private Subject                 mSubject;
    /**
     * Resolved once, when the class loads, and shared by every instance.
     */
    protected static final String   mbeanQuery =WLSTopologyHelper.getDomainRuntimeMBeanName();
    private static  final LoggerWrapper logger = LoggerWrapper.getLogger("DeleteService.class");   
    

    
}
