/*
 * Builds the name-sorted row list for a table of the SAF topics inside one SAF
 * imported-destinations bean of a JMS module. It wraps the model context's edit connection in a
 * BulkMBeanServerConnection and prefetches domain and JMS system resource attributes. It then
 * loads the JMSBean, finds the imported-destinations entry named by the handle and makes a
 * SAFDestinationTableBean with its own handle for each topic. The list is built in initializeData,
 * and getCollection builds it again whenever it is still null.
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
import weblogic.j2ee.descriptor.wl.SAFTopicBean;

public class JMSSAFIDTopicTblModelBean extends BaseTableModelBean
{
    private static final Logger LOG = Logger.getLogger(
            JMSSAFIDTopicTblModelBean.class, "oracle.sysman.as.wlsc.model.rsc.jms.JMSMsg");
    
    /**
     * Evaluates to "view_key_JMSSAFIDTopicTblModelBean_table_model", since getSimpleName leaves
     * out the package.
     */
    public static final String VIEW_KEY_TABLE_MODEL = "view_key_" + JMSSAFIDTopicTblModelBean.class.getSimpleName()
                                                                        + "_table_model";
    
    /**
     * Underscored full class name, e.g.
     * "viewScope.oracle_sysman_as_wlsc_model_jms_resources_safimporteddest_JMSSAFIDTopicTblModelBean".
     */
    public static final String BEAN_NAME = "viewScope." + JMSSAFIDTopicTblModelBean.class.getName().replace(".", "_");
    
    /**
     * Assigned only after all topics are processed, so it remains null after a failed build and
     * getCollection then rebuilds.
     */
    private List<ConsoleValueObject> _destTopicList = null;
	/**
	 * Drives the bulk connection's profiling switch and decides whether a build logs the profile
	 * report.
	 */
	private boolean _bulkConnProfiling = false;

    @Override
    public List<ConsoleValueObject> getCollection()
    {
        // This retries a build that failed at construction; a second failure is logged as a
        // warning and null is returned.
        if (_destTopicList == null)
        {
            try 
            {
                _initializeDestTopicsData();
            } 
            catch (Exception e) 
            {
                LOG.warning("Exception occurred while initiating SAF Imported Destination Topics table.", e);    
            }
        }
        
        return _destTopicList;
    }
    
    @Override
    @PostConstruct
    public void initializeData() 
    {
        // A failure is logged at SEVERE, not thrown, so the bean exists with a null list that
        // getCollection retries.
        try 
        {
            super.initializeData();
			_initializeDestTopicsData();
        }
        catch(Exception e)
        {
            if (LOG.isLoggable(Level.SEVERE))
            {
                LOG.severe(e.getMessage(), e);
            }
        }
    }
    
    private void _initializeDestTopicsData() throws Exception
    {
		long start = System.currentTimeMillis();
		if (LOG.isLoggable(Level.FINEST)) LOG.finest("_initializeDestTopicsData start...");
		
        // Get bulk MBean Connection
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());
        // The bulk wrapper goes into the shared context first because _prefetch fetches the
        // connection from the context and skips prefetching unless it is a
        // BulkMBeanServerConnection; the wrapper remains there afterwards.
        WLSModelContext cxt = getWLSModelContext();
        cxt.setDomainEditMBeanServerConnection(bulkEditConn);
		
		// Execute bulk prefetch
		_prefetch();
		
		// Milliseconds spent on the wrapper setup and the prefetch.
		if (LOG.isLoggable(Level.FINEST)) LOG.finest("Bulk prefetch took: " + (System.currentTimeMillis() - start));
		
        // Get all topics
        Map<String, SAFDestinationTableBean> destMap = new TreeMap<String, SAFDestinationTableBean>();
        
        // A handle of another type makes this cast throw ClassCastException and no rows are built.
        JMXHandle safHandle = (JMXHandle) getJMXHandle();
        
        JMSBean jmsBean = null;
        
        try 
        {
            // The failure is logged and rethrown as ManagementException, which aborts the build
            // without touching _destTopicList.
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
        
        // Now iterate over the topic beans in the SAF_IMPORTED_DESTINATION bean
        SAFImportedDestinationsBean safImpDest = jmsBean.lookupSAFImportedDestinations(safImpDestName);
        
        SAFTopicBean[] safTopics = safImpDest.getSAFTopics();
        
        for (SAFTopicBean safTopicBean : safTopics)
        {
            String safTopicName = safTopicBean.getName();
            
            SAFDestinationTableBean tableBean = new SAFDestinationTableBean();
            
            // Descriptor handles produce a child descriptor handle from the module handle, the
            // parent child-bean name, the topic name and the SAFTopicBean class. Other handles
            // produce a JMX handle on the topic's MBean ObjectName.
            if (safHandle instanceof DeploymentDescriptorHandle)
            {
                DeploymentDescriptorHandle ddHandle = (DeploymentDescriptorHandle)safHandle;
                tableBean.setHandle(new DeploymentDescriptorHandle(
                        ddHandle.getModuleHandle(), ddHandle.getChildBeanName(), safTopicName, "weblogic.j2ee.descriptor.wl.SAFTopicBean"));
            }
            else
            {
                tableBean.setHandle(new JMXHandle(MBeanUtils.getObjectName(cxt, safTopicBean)));
            }
            
            tableBean.setName(safTopicName);

            // Keying the TreeMap by name sorts the rows, e.g. topics "T2", "T1" give rows T1, T2;
            // a repeated name keeps only the last bean.
            destMap.put(tableBean.getName(), tableBean);
        }

        // Initialize main list with tree map contents
        _destTopicList = new ArrayList<ConsoleValueObject>(destMap.size());
            
        // The map's values come out in key order, so the sorted order carries into the list.
        _destTopicList.addAll(destMap.values());
        
		long end = System.currentTimeMillis();

		if (LOG.isLoggable(Level.FINEST)) 
				LOG.finest("Fetching the SAF Imported Destination Topics table took: " + (end - start));

		if (_bulkConnProfiling && LOG.isLoggable(Level.FINEST))
		{
			// The cast relies on the context still holding the bulk connection installed at the
			// top of this method.
			String report = ((BulkMBeanServerConnection) cxt.getDomainEditMBeanServerConnection()).getProfileReport();

			LOG.finest(report);
		}
    }
    
    /**
     * Requests a prefetch of two Domain attributes, plus Name and JMSResource for
     * JMSSystemResource MBeans. It is a no-op when the context's edit connection is not a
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
			
			// This ObjectName pattern matches Domain MBeans with any further key properties,
			// because of the trailing "*".
			bulkConn.prefetch(new ObjectName("com.bea:Type=Domain,*"), attrDomain);
			
			String[] attrResource = { 
				  "Name" ,
				  "JMSResource"
				};
			
			// The "Name=*" value wildcard matches JMSSystemResource MBeans of any name.
			bulkConn.prefetch(new ObjectName("com.bea:Type=JMSSystemResource,Name=*"), attrResource);
		}
    }
}
