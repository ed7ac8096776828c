/*
 * Builds the name-sorted row list for a table of the SAF queues inside one SAF
 * imported-destinations bean of a JMS module. It first replaces the model context's edit
 * connection with a BulkMBeanServerConnection and prefetches domain and JMS system resource
 * attributes through it. It then reads the JMSBean and looks up the imported-destinations entry
 * named by the handle. Each queue becomes a SAFDestinationTableBean with its own handle.
 * initializeData builds the list at construction, and getCollection rebuilds it on demand while it
 * is still null.
 */
package oracle.sysman.as.wlsc.model.jms.resources.safimporteddest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.PostConstruct;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTableModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.cvo.jms.resources.SAFDestinationTableBean;
import oracle.sysman.as.wlsc.model.exceptions.ManagementException;
import oracle.sysman.as.wlsc.model.handles.DeploymentDescriptorHandle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.jms.modules.utils.JMSUtils;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.j2ee.descriptor.wl.JMSBean;
import weblogic.j2ee.descriptor.wl.SAFImportedDestinationsBean;
import weblogic.j2ee.descriptor.wl.SAFQueueBean;

public class JMSSAFIDQueueTblModelBean extends BaseTableModelBean
{

    private static final Logger LOG = Logger.getLogger(
            JMSSAFIDQueueTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    
    /**
     * Evaluates to "view_key_JMSSAFIDQueueTblModelBean_table_model", because getSimpleName drops
     * the package.
     */
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_" + JMSSAFIDQueueTblModelBean.class.getSimpleName()
                                                                        + "_table_model";
    
    /**
     * The full class name with dots as underscores, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFIDQueueTblModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSSAFIDQueueTblModelBean.class.getName().replace(".", "_");
    
    /**
     * Stays null until a build completes, because it is assigned only after every queue has been
     * processed; getCollection treats null as "build again".
     */
    private List<ConsoleValueObject> _destQList = null;
	/**
	 * Passed to the bulk connection's profiling switch and also gates the profile report at the
	 * end of a build.
	 */
	private boolean _bulkConnProfiling = false;

    @Override
    public List<ConsoleValueObject> getCollection()
    {
        // If the construction-time build failed, another build is tried here; if that also fails,
        // a warning is logged and null is returned, so callers must handle null.
        if (_destQList == null)
        {
            try 
            {
                _initializeDestQueuesData();
            } 
            catch (Exception e) 
            {
                LOG.warning("Exception occurred while initiating SAF Imported Destination Queues table.", e);    
            }
        }
        
        return _destQList;
    }
    
    @Override
    @PostConstruct
    public void initializeData() 
    {
        // A failure is logged at SEVERE only, leaving _destQList null so that getCollection can
        // retry later.
        try 
        {
            super.initializeData();
			_initializeDestQueuesData();
        }
        catch(Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }
    
    private void _initializeDestQueuesData() throws Exception
    {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) LOG.finest("_initializeDestQueuesData start...");
		
        // Get bulk MBean Connection
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        // The bulk wrapper must be placed in the shared context before _prefetch, which reads the
        // connection back from the context and prefetches only when it is a
        // BulkMBeanServerConnection. It stays installed after this method returns.
        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);
		
		// Execute bulk prefetch
		_prefetch();
		
		// Elapsed milliseconds since start, covering the wrapper setup and the prefetch.
		if (LOG.isLoggable(Level.FINEST)) LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		
        // Get all queues
        Map<String, SAFDestinationTableBean> destMap = new TreeMap<String, SAFDestinationTableBean>();
        
        // A handle of any other type makes this cast throw ClassCastException before any row is
        // built.
        JMXHandle safHandle = (JMXHandle) getJMXHandle();
        
        JMSBean jmsBean = null;
        
        try 
        {
            // A lookup failure is logged and rethrown wrapped in ManagementException, so the build
            // aborts and _destQList keeps its previous value.
            jmsBean = JMSUtils.getJMSBean(cxt, safHandle);
        } 
        catch (Exception e) 
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
            
            throw new ManagementException(e);
        }

        // Get the SAF_IMPORTED_DESTINATION bean name from the handle
        String safImpDestName = JMSUtils.getJMSResourceName(safHandle);
        
        // Now iterate over the queue beans in the SAF_IMPORTED_DESTINATION bean
        SAFImportedDestinationsBean safImpDest = jmsBean.lookupSAFImportedDestinations(safImpDestName);
        
        SAFQueueBean[] safQueues = safImpDest.getSAFQueues();
        
        for (SAFQueueBean safQueueBean : safQueues)
        {
            String safQueueName = safQueueBean.getName();
            
            SAFDestinationTableBean tableBean = new SAFDestinationTableBean();
            
            // A descriptor handle gives each row a child descriptor handle built from the module
            // handle, the parent child-bean name, the queue name and the SAFQueueBean class. Any
            // other handle gets a JMX handle on the queue's own MBean ObjectName.
            if (safHandle instanceof DeploymentDescriptorHandle)
            {
                DeploymentDescriptorHandle ddHandle = (DeploymentDescriptorHandle)safHandle;
                tableBean.setHandle(new DeploymentDescriptorHandle(
                        ddHandle.getModuleHandle(), ddHandle.getChildBeanName(), safQueueName, "weblogic.j2ee.descriptor.wl.SAFQueueBean"));
            }
            else
            {
                tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt, safQueueBean)));
            }
            
            tableBean.setName(safQueueName);

            // The TreeMap keyed by name sorts the rows, e.g. queues "Q2", "Q1" become rows Q1, Q2;
            // if a name repeats, only the last bean put is kept.
            destMap.put(tableBean.getName(), tableBean);
        }
        
        // Initialize main list with tree map contents
        _destQList = new ArrayList<ConsoleValueObject>(destMap.size());
            
        // values() iterates in key order, so the list keeps the sorted order.
        _destQList.addAll(destMap.values());
        
		long end = System.currentTimeMillis();

		if (LOG.isLoggable(Level.FINEST)) 
				LOG.finest("Fetching the SAF Imported Destination Queues table took: " + (end - start));

		// The cast holds because the context still has the bulk connection installed at the start
		// of this method.
		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
		{
			String report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();

			LOG.finest(report);
		}
    }
    
    /**
     * Asks the bulk connection to prefetch two Domain attributes, plus Name and JMSResource for
     * JMSSystemResource MBeans. It does nothing when the context's edit connection is not a
     * BulkMBeanServerConnection.
     */
    private void _prefetch() throws Exception
    {
        MBeanServerConnection editConn = getWLSModelContext().getDomainEditMBeanServerConnection();
        
        if (editConn instanceof BulkMBeanServerConnection)
        {
            BulkMBeanServerConnection bulkConn = (BulkMBeanServerConnection)editConn;
            
			bulkConn.setDoProfiling(_bulkConnProfiling);
			
            String[] attrDomain = { 
              "JMSInteropModules" ,
              "JMSSystemResources"
            };

            // The trailing "*" makes this an ObjectName pattern that matches Domain MBeans with
            // any further key properties.
            bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
            
            String[] attrResource = { 
                "Name" ,
                "JMSResource"
              };
            
            // "Name=*" is a value wildcard, so every JMSSystemResource MBean named this way
            // matches.
            bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);
        }
    }
}
