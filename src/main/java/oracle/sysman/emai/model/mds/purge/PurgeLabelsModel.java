/*
 * Lists the metadata labels of a repository partition and deletes a chosen set of them through a
 * domain runtime MBean reached over JMX. getLabels runs on the caller's thread using the
 * connection from getMasConn, and turns the returned CompositeData into Labels through
 * extractLabelInfo. A delete needs setSubject and setData first; run then, on WebSphere only,
 * makes the Subject the current identity through a connector loaded by class name, and calls
 * startOperation on the connection given to setData. Checked failures of that setup, and any
 * failure of the delete, are reported through notifyCompletion.
 */
package oracle.sysman.emai.model.mds.purge;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;
import javax.security.auth.Subject;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;
import oracle.sysman.emSDK.sec.targetauth.emas.EMASJmxConnector;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.mds.MDSOperationModel;
import oracle.sysman.emai.model.mds.util.TopologyHelper;

/**
 * Purge labels of a partition.
 * 
 * Fetches the labels from a partition and deletes the selected
 * labels in a separate thread.
 * 
 */

public class PurgeLabelsModel extends MDSOperationModel implements Runnable
{
    /**
     * Fetches Available Labels for Partition and Server.
     * 
     * @param repository
     * @param partition
     * @param namePattern
     * @param minToLive
     * @return
     *
     * @throws Exception
     */
    @SuppressWarnings("unused")    
    public Labels getLabels(String repository, String partition, String namePattern, long minToLive) throws Exception
    {
        Labels  lbls=null;
        CompositeData data=null;
        ObjectName  query=null;
        MBeanServerConnection connection = null;
        try
        {
            // The query pattern comes from mbeanQuery, which is computed once when the class
            // loads.
            query = new ObjectName(mbeanQuery); 
            connection = getMasConn();
            Set<ObjectName> qNames = connection.queryNames(query, null);
            
            // A null set gives an empty, non-partial result. An empty set is not caught here:
            // i.next() throws NoSuchElementException, which reaches the caller.
            if (qNames == null)
            {
                return new Labels (null,false);
            }
            Iterator<ObjectName> i = qNames.iterator();
            // Only the first match is used; when several MBeans match, the set's iteration order
            // decides which.
            ObjectName domainON = i.next();
            // minToLive is boxed, but its signature entry is the primitive "long" so the server
            // resolves the primitive-parameter operation. For example, 30 is sent as Long 30 with
            // type "long".
            data = (CompositeData) connection.invoke(domainON, OP_LIST_MDS_LABELS, 
                new Object[]{repository,partition,namePattern,new Long (minToLive)}, 
                new String[] {String.class.getName(), String.class.getName(), String.class.getName(), "long"});
            // The result is also kept in mLabels, replacing any earlier listing.
            mLabels=extractLabelInfo(data);
            return  mLabels;
        } 
        catch (Exception x) 
        {
            throw x;
        }        
    }

    /**
     * Sets the subject
     * 
     * @param subject
     */
    public void setSubject(Subject subject)
    {
        mSubject = subject;
    }

    /**
     * Must be called before run; run reads these fields and uses this connection, not getMasConn.
     */
    public void setData(MBeanServerConnection connection, String repository, String partition, String[] labels)
    {
        mConn = connection;
        mRepository = repository;
        mPartition = partition;
        mDeleteLabels = labels;
    }
    
    /**
     * Since Operation delete is required to run in a separate thread.
     * Sets the Subject on this the current thread and invokes the startOperation
     * Notifies Completion
     * 
     */
    public void run()
    {
        try 
        {
            // getInstance may throw PortabilityLayerException, which is handled by the second
            // catch below.
            ServerPlatformSupport platform = ServerPlatformSupportFactory.getInstance();
            boolean isWAS = platform.isWebSphere();
            if (isWAS) 
            {
                // If the class cannot be found or instantiated, the first catch handles it.
                EMASJmxConnector connector = (EMASJmxConnector) Class.forName("oracle.sysman.emSDK.sec.targetauth.emas.adapter.WebsphereJMXConnector").newInstance();
                connector.runAsSubject(getSubject());
            }
        }
        
        catch(ClassNotFoundException  | InstantiationException | IllegalAccessException ce) 
        {
            // The failure is reported with status false, and the delete is not attempted.
            notifyCompletion(ce, false);
            return;
        }
        catch (PortabilityLayerException pe) 
        {
            notifyCompletion(pe, false);
            return;
        }
        // The delete is tried only once setting the Subject has succeeded; failures above are
        // reported through notifyCompletion instead.
        startOperation(mConn, mRepository, mPartition, mDeleteLabels);
    }

    /**
     * Gets the Subject 
     * 
     * @return Subject
     */
    private Subject getSubject()
    {
        return mSubject;
    }    
    
    
    
    private Labels extractLabelInfo(CompositeData cd) throws Exception 
    {
        try 
        {
            // A null composite gives the same empty, non-partial Labels as a null MBean query
            // result in getLabels.
            if (cd==null)
            {
                return new Labels(null,false);
            }
            // The casts require a Boolean flag and a CompositeData array; any other type throws,
            // and the exception goes to the caller.
            boolean isPartial = (boolean) cd.get(KEY_IS_PARTIAL_LIST);
            CompositeData [] labels = (CompositeData []) cd.get(KEY_LABEL_INFO_ARRAY);
            ArrayList<LabelInfo> allLbls = new ArrayList<LabelInfo>();
            int i;
            CompositeData row=null;
            String []keys;
            Object []values;
            String name,des,sandboxNames[];
            long createdOn;
            boolean isSandboxAssociated,isDeploymentLabel;
            LabelInfo labelInfo = null;
            
            for (i=0; i<labels.length; i++) 
            {
                row =labels[i];
                // getAll returns values in the order of these keys, so index 0 is the name and
                // index 5 is the deployment flag. Index 2 (creationTime) must be a Long to unbox.
                keys = new String [] {KEY_NAME,KEY_DESCRIPTION,KEY_CREATED_TIME,KEY_SANDBOX_ASSOCIATED,KEY_SANDBOX_NAMES,KEY_DEPLOY_LABEL};
                values = row.getAll(keys);
                name = (String) values [0];
                des = (String) values [1];
                createdOn=(long) values [2];
                isSandboxAssociated=(boolean) values [3];
                sandboxNames=(String[]) values [4];
                isDeploymentLabel=(boolean) values [5];
                labelInfo = new LabelInfo(name,des,createdOn,isSandboxAssociated,sandboxNames,isDeploymentLabel);
                allLbls.add(labelInfo);
            }
            return new Labels(allLbls,isPartial);
        } 
        catch (Exception x) 
        {
            throw x;
        }
    }
    
    /**
     * delete operation
     * 
     * @param connection
     * @param repository
     * @param partition
     * @param labels
     */
    private void startOperation(MBeanServerConnection connection, String repository, String partition, String[] labels) 
    {
            Object result = null;
            boolean status = false;        
            try 
            {
                // Uses the same MBean lookup as getLabels, with the same first-match rule.
                ObjectName query = new ObjectName(mbeanQuery);
                Set<ObjectName> qNames = connection.queryNames(query, null);
                Iterator<ObjectName> i = qNames.iterator();
                ObjectName domainON = i.next();
                connection.invoke(domainON, OP_DELETE_MDS_LABELS, 
                    new Object[]{repository,partition,labels}, 
                    new String[] {String.class.getName(), String.class.getName(), String[].class.getName()});
                // Reached only when invoke returns without throwing.
                status = true;
                }
                catch (Throwable t)
                {
                    // Throwable is caught so that errors are reported through notifyCompletion as
                    // well.
                    result = t;
                }
                finally
                {
                    // Runs on every path, so each startOperation call sends exactly one
                    // notification.
                    notifyCompletion(result, status);
                }        
    }

    public static final String OPERATION                    ="purgeLabels";
    private static final String OP_DELETE_MDS_LABELS        = "deleteMetadataLabels";
    private static final String OP_LIST_MDS_LABELS          = "listMetadataLabels";
    /**
     * Item names read from each label row in extractLabelInfo.
     */
    private static final String KEY_NAME                    = "name";
    private static final String KEY_DESCRIPTION             = "description";
    private static final String KEY_CREATED_TIME            = "creationTime";
    private static final String KEY_SANDBOX_ASSOCIATED      = "isAssociatedWithSandbox";
    private static final String KEY_SANDBOX_NAMES           = "sandboxNames";
    /**
     * Item names read from the top-level composite returned by the list operation.
     */
    private static final String KEY_LABEL_INFO_ARRAY        = "labels";
    private static final String KEY_IS_PARTIAL_LIST         = "isPartialResult";
    private static final String KEY_DEPLOY_LABEL            = "isDeploymentLabel";

    private static  final LoggerWrapper logger = LoggerWrapper.getLogger("PurgeLabelsModel.class");
    protected static final String mbeanQuery = TopologyHelper.getDomainRuntimeMBeanName();
    private MBeanServerConnection  mConn;
    private Labels mLabels;
    private String mRepository;
    private String mPartition;
    private String [] mDeleteLabels;
    private Subject    mSubject;

    
}
