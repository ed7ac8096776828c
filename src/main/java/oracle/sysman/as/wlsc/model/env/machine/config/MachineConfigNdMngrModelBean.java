/*
 * Loads the Node Manager settings of the machine named by this bean's JMX handle into a
 * MachineConfigNodemanagerBean, and writes them back. initializeData runs the base setup and then
 * _fetchMachineConfigNodemanagerBean. That fetch wraps the edit and runtime connections for bulk
 * prefetching, pre-reads Machine and NodeManager attributes, and copies the machine's
 * NodeManagerMBean properties into a new bean. It then sets the machine name and the list of Node
 * Manager types. getMachineConfigNodemanagerBean fetches again while the field is null, and update
 * re-resolves the NodeManagerMBean and applies the bean to it.
 */
package oracle.sysman.as.wlsc.model.env.machine.config;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.machine.config.MachineConfigNodemanagerBean;
import oracle.sysman.as.wlsc.model.env.utils.EnvUtils;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.NodeManagerMBean;

/**
 * <p>
 * Model bean class for the machine config NodeManager page.This class is responsible
 * for fetching the current values of the MBean attributes that are
 * displayed in/edited through the NodeManager configuration page.<br>
 * </p>
 *
 *
 */

public class MachineConfigNdMngrModelBean extends BaseTxModelBean
{

    /**
     * Logger whose messages are resolved against the machine message bundle.
     */
    private static final Logger LOG = Logger.getLogger(MachineConfigNdMngrModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");
    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigNdMngrModelBean";

    /**
     * Null until a fetch gets past creating the bean; update writes from this object.
     */
    private MachineConfigNodemanagerBean _machineConfigNodemanagerBean;
   

    /**
     * Called by JFS managed bean framework.<br>
     */
    @Override
    @PostConstruct
    public void initializeData()
    {
        // Failures are only logged, so a failed fetch is retried by the getter while the field is
        // still null.
        try
        {
            super.initializeData();
            _fetchMachineConfigNodemanagerBean();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * Fetches only while the field is null; exceptions reach the caller.
     */
    public MachineConfigNodemanagerBean getMachineConfigNodemanagerBean() throws Exception
    {
        if(_machineConfigNodemanagerBean == null)
        {
            _fetchMachineConfigNodemanagerBean();
        }
        return _machineConfigNodemanagerBean;
    }


    private void _fetchMachineConfigNodemanagerBean() throws Exception
    {
        long start = System.currentTimeMillis();

        // The model context is given these wrappers so that the reads below can use the prefetched
        // attributes.
        BulkMBeanServerConnection bulkRuntimeConn = new BulkMBeanServerConnection(getMasConn());
        BulkMBeanServerConnection bulkEditConn = new BulkMBeanServerConnection(getEditMBeanConnection());

        WLSModelContext modelContext = getWLSModelContext();

        modelContext.setDomainEditMBeanServerConnection(bulkEditConn);
        modelContext.setDomainRuntimeMBeanServerConnection(bulkRuntimeConn);

        //Prefetch the required attributes using bulk operations for Machine
        String[] attrMachine = {
                "Name",
                "NodeManager"
        };
        
        // Prefetches Name and NodeManager for every Machine MBean in the domain in one call.
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=Machine,*"),attrMachine);

        //Prefetch the required attributes using bulk operations for NodeManager
        String[] attrNodeManager = {
                "DebugEnabled",
                "ListenAddress",
                "ListenPort",
                "NMType",
                "Name",
                "NodeManagerHome",
                "ShellCommand"
        };
       
        // Bulk-reads the listed attributes for every NodeManager MBean in the domain.
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=NodeManager,*"),attrNodeManager);

        // A missing handle throws an IllegalArgumentException with a localized message.
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if(handle == null)
        {
            throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","handle.mustbe.specified"));
        }
        MachineMBean machineMBean =  (MachineMBean) MBeanUtils.getMBean(modelContext, handle);
        // The Node Manager is reached through the machine, so the bean always reflects the machine
        // the handle names.
        NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();
        _machineConfigNodemanagerBean = new MachineConfigNodemanagerBean();
        MBeanUtils.fetchProperties(modelContext, _machineConfigNodemanagerBean,nodeManagerMBean);
        // Replaces any name copied from the NodeManager MBean with the machine's own name.
        _machineConfigNodemanagerBean.setName(machineMBean.getName());
        // Flags the name property with false for XSS encoding.
        _machineConfigNodemanagerBean.setPropertyXSSEncoded("name",false);
        // Supplies the selectable Node Manager types alongside the current values.
        _machineConfigNodemanagerBean.setNmTypes(EnvUtils.getNmTypes());
        LOG.fine("Fetching the Machine Config General Bean  took: "+(System.currentTimeMillis() - start));
    }

    /**
     * Resolves the machine and its NodeManagerMBean again without a bulk prefetch. It then uses
     * the overload that takes no property list, so no subset of the bean's properties is named
     * here, unlike the general page's update.
     */
    @Override
    public void update(Object context) throws Exception
    {
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if(handle == null)
        {
            throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","handle.mustbe.specified"));
        }
        WLSModelContext modelContext = getWLSModelContext();
        MachineMBean machineMBean =  (MachineMBean) MBeanUtils.getMBean(modelContext, handle);
        NodeManagerMBean nodeManagerMBean = machineMBean.getNodeManager();

        MBeanUtils.updateProperties(modelContext, nodeManagerMBean, _machineConfigNodemanagerBean);
                  
    }

}
