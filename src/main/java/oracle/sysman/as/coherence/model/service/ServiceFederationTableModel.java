/*
 * Backs the federation tables of one Coherence service. setParams stores the target, service and
 * domain partition and gets an IServiceBO for the target from BOFactoryBean. The three list
 * getters then pass the stored names and partition to that BO. setParams must run before any
 * getter, since serviceBO starts out null.
 */
package oracle.sysman.as.coherence.model.service;

import java.util.List;

import oracle.sysman.as.coherence.model.bo.IServiceBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class ServiceFederationTableModel extends GenericCoherenceModel
{

    private String targetName = null;

    private String targetType = null;
    private  String serviceName = null;
    private  String domainPartition = null;

    public static  String BEAN_NAME = "pageFlowScope.emas_coherence_serviceFederationTableModel";
    public static final LoggerWrapper m_log = new LoggerWrapper(ServiceFederationTableModel.class);

    private  IServiceBO serviceBO =  null;


    public ServiceFederationTableModel()
    {

    }

    /**
     * Only runs the superclass initializeData; it does not use the parameters, which are supplied
     * separately through setParams.
     */
    @SuppressWarnings("oracle.jdeveloper.managedbean.changeScope")
    public void initModel()
    {
        super.initializeData();
    }

    public void setParams(String tgtName, String tgtType, String svcName, String domainPartition)
    {
        this.targetName = tgtName;
        this.targetType = tgtType;
        this.serviceName = svcName;
        this.domainPartition = domainPartition;

        try {
            TargetInstance target = super.getTargetInstance(targetName, targetType);
            // The BO is always requested under oracle_coherence_service, whatever targetType was
            // passed; if the lookup throws, the error is logged and serviceBO keeps its previous
            // value.
            serviceBO = (IServiceBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence_service", target);
        }catch (Exception e) {
            m_log.error("Error while initializing the Service Model Bean", e);
        }
    }

    /**
     * The lists are raw, so the element type depends entirely on what the BO returns.
     */
    public List getFedOriginServicesList(){

        // The target name is the one stored by setParams.
        List fedOriginsServiceList =  serviceBO.getFedDOriginSvcData(targetName, serviceName, domainPartition);

        return fedOriginsServiceList;
    }

    public List getFedDestinationServicesList(){
        List fedDestinationServiceList = serviceBO.getFedDestinationSvcData(targetName,serviceName, domainPartition);
        return fedDestinationServiceList;
    }

    /**
     * Same arguments as the two list getters; the value is returned directly from the BO without
     * being stored.
     */
    public List getFedDestServiceState(){
        return serviceBO.getFedDestServiceState(targetName,serviceName, domainPartition);

    }



}
