/*
 * Loads the general settings of the machine named by this bean's JMX handle into a
 * MachineConfigGeneralBean, and writes its post-bind UID and GID fields back. After construction,
 * initializeData runs the base setup and then _fetchMachineConfigGeneralBean. That fetch first
 * picks the page help id through isUnixMachine. It then wraps the edit and runtime connections for
 * bulk prefetching, reads the MachineMBean's properties into a new bean, and records its type
 * label and Unix flag. getMachineConfigGeneralBean fetches again while the field is null, and
 * update writes back from whatever bean the last fetch left.
 */
package oracle.sysman.as.wlsc.model.env.machine.config;

import javax.annotation.PostConstruct;
import javax.management.ObjectName;

import oracle.sysman.as.wlsc.model.BaseTxModelBean;
import oracle.sysman.as.wlsc.model.context.WLSModelContext;
import oracle.sysman.as.wlsc.model.cvo.env.machine.config.MachineConfigGeneralBean;
import oracle.sysman.as.wlsc.model.handles.Handle;
import oracle.sysman.as.wlsc.model.handles.JMXHandle;
import oracle.sysman.as.wlsc.model.utils.BulkMBeanServerConnection;
import oracle.sysman.as.wlsc.model.utils.ConsoleUtils;
import oracle.sysman.as.wlsc.model.utils.MBeanUtils;
import oracle.sysman.as.wlsc.model.utils.MessageUtils;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

import weblogic.management.configuration.MachineMBean;
import weblogic.management.configuration.UnixMachineMBean;

/**
 * <p>
 * Model bean class for the machine config general page.This class is responsible
 * for fetching the current values of the MBean attributes that are
 * displayed in/edited through the general configuration page.<br>
 * </p>
 *
 *
 */
public class MachineConfigGeneralModelBean extends BaseTxModelBean
{
    /**
     * Logger whose messages are resolved against the machine message bundle.
     */
    private static final Logger LOG      = Logger.getLogger(MachineConfigGeneralModelBean.class, "oracle.sysman.as.wlsc.model.rsc.env.machine.machineMsg");

    public static final String BEAN_NAME = "viewScope.oracle_sysman_as_wlsc_model_env_machine_config_MachineConfigGeneralModelBean";

    //Holding the model data objects
    private MachineConfigGeneralBean _machineConfigGeneralBean;


    /**
     * Called by JFS managed bean framework.<br>
     */
    @Override
    @PostConstruct
    public void initializeData()
    {
        // Any failure in base initialization or in the fetch is only logged. If it happens before
        // the bean object is created, the field stays null and the next
        // getMachineConfigGeneralBean call tries the fetch again.
        try
        {
            super.initializeData();
            _fetchMachineConfigGeneralBean();
        }
        catch (Exception e)
        {
            LOG.severe(e.getMessage(), e);
        }
    }

    /**
     * The first id is used when the machine's MBean is a UnixMachineMBean, otherwise the second.
     * Because isUnixMachine returns false on any error, a lookup failure falls back to the general
     * id. Errors from setting the id are logged, not thrown.
     */
    public void setMachineDefaultPageHelpId(String UnixMachineHelpId, String GeneralMachineHelpId)
    {
        try {
            if(this.isUnixMachine()) {
                ConsoleUtils.setPageReferenceHelpId(UnixMachineHelpId);
            }else{
                ConsoleUtils.setPageReferenceHelpId(GeneralMachineHelpId);
            }
        }
        catch (Exception e) {
            if (LOG.isLoggable(Level.SEVERE)) {
                LOG.severe (e.getMessage(), e);
            }
        }
    }

    /**
     * Fetches only while the field is null, so a successful fetch is reused on later calls.
     * Exceptions from that fetch reach the caller instead of being logged.
     */
    public MachineConfigGeneralBean getMachineConfigGeneralBean() throws Exception
    {
        if(_machineConfigGeneralBean == null)
        {
            _fetchMachineConfigGeneralBean();
        }
        return _machineConfigGeneralBean;
    }

   /**
    * Installs the plain, unwrapped edit and runtime connections on the model context before
    * looking up the MBean. The fetch calls this before it installs its bulk wrappers, so those
    * wrappers are not replaced afterwards. A missing handle or any lookup exception is logged and
    * gives false.
    */
   public boolean isUnixMachine() {
     try{
        WLSModelContext modelContext = getWLSModelContext();
        modelContext.setDomainEditMBeanServerConnection(getEditMBeanConnection());
        modelContext.setDomainRuntimeMBeanServerConnection(getMasConn());
        Handle handle = getJMXHandle();
        if(handle == null)
        {
            throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","handle.mustbe.specified"));
        }
        MachineMBean machineMBean = (MachineMBean) MBeanUtils.getMBean(modelContext, (JMXHandle)handle);
        if(! (machineMBean instanceof UnixMachineMBean))
        {
            return false;
        }else{
           return true;
        }
     }catch(Exception e){
        LOG.severe("Exception occured while getting UnixMachine. ",e);
        return false;
     }
   }

    private void _fetchMachineConfigGeneralBean() throws Exception
    {
        // Start time, used only for the elapsed milliseconds logged at the end.
        long start = System.currentTimeMillis();

        //set machine Unix type or Machine General Type Help id to page refrence
        setMachineDefaultPageHelpId("Corecoremachineunixmachineconfiggeneraltitle","Corecoremachinemachineconfiggeneraltitle");

        // The model context is given these wrappers so that the MBean reads below go through them
        // and can be served from the prefetched attributes.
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
        
        // The pattern matches every Machine MBean in the domain, not just this machine, so all
        // their Name and NodeManager values are fetched in one bulk call.
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=Machine,*"),attrMachine);

        //Prefetch the required attributes using bulk operations for NodeManager
        String[] attrNodeManager = {
                "NMType"
        };
        // Only NMType is needed from NodeManager MBeans for this page.
        bulkEditConn.prefetch(new ObjectName("com.bea:Type=NodeManager,*"),attrNodeManager);



        // A missing handle throws an IllegalArgumentException with a localized message. When
        // called from initializeData this is logged; from the getter it propagates.
        JMXHandle handle = (JMXHandle) getJMXHandle();
        if(handle == null)
        {
            throw new IllegalArgumentException(getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.WLSCommon","handle.mustbe.specified"));
        }
        // The cast requires the handle to point at a MachineMBean; a UnixMachineMBean also
        // qualifies.
        MachineMBean machineMBean =  (MachineMBean) MBeanUtils.getMBean(modelContext, handle);
        _machineConfigGeneralBean = new MachineConfigGeneralBean();
        // Fills the fresh bean from the MBean's attributes, so no values from an earlier fetch
        // carry over.
        MBeanUtils.fetchProperties(modelContext, _machineConfigGeneralBean,machineMBean);
        machineMBean.getNodeManager();
        
        //Machine Table type
        if( machineMBean instanceof UnixMachineMBean)
            _machineConfigGeneralBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.unixmachine"));
        else
            _machineConfigGeneralBean.setType(MessageUtils.getLocalizedMessage("oracle.sysman.as.wlsc.model.rsc.core","core.machine.machinetable.type.machine"));

        // The Unix flag is set only for Unix machines; for other machines it keeps the bean's
        // default value.
        if( machineMBean instanceof UnixMachineMBean)
          _machineConfigGeneralBean.setIsUnixMachine(true);

        // Logs elapsed time in milliseconds, e.g. 1500 to 1620 logs 120.
        LOG.fine("Fetching the Machine Config General Bean  took: "+(System.currentTimeMillis() - start));
    }

    /**
     * Writes only the four post-bind properties from the bean held since the last fetch, using the
     * model context's current connections without a new prefetch. The same array is passed for
     * both name lists.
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

        // do update
        String[] properties = {
             "postBindUIDEnabled",
             "postBindUID",
             "postBindGIDEnabled",
             "postBindGID"
        };

        MBeanUtils.updateProperties(modelContext, machineMBean, _machineConfigGeneralBean, properties, properties, null);
    }

}
