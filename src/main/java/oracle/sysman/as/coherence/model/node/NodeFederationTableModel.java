package oracle.sysman.as.coherence.model.node;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.as.coherence.model.bo.INodeBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class NodeFederationTableModel extends GenericCoherenceModel
{
  /**
   * These fields hide the parent's target fields; the getters below read the name stored by setParams.
   */
  private String                targetName;
  private String                targetType;
  
  public static String          BEAN_NAME      = "pageFlowScope.emas_coherence_nodeFederationTableModel";
  public static final LoggerWrapper m_log = new LoggerWrapper(NodeFederationTableModel.class);
  private INodeBO               nodeBO         = null;

  public void initModel()
  {
    super.initializeData();
  }

  /**
   * Create the NodeBO object using the factory
   * 
   * @param tgtName
   * @param tgtType
   */
  public void setParams(String tgtName, String tgtType)
  {
    this.targetName = tgtName;
    this.targetType = tgtType;
    try
    {
      TargetInstance target = super.getTargetInstance(tgtName, tgtType);
      nodeBO = (INodeBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence_node", target);
    }
    catch (Exception e)
    {
      m_log.error("Error while initializing the Node Model Bean", e);
    }

  }

  /**
   * Collect data for the Origin Service Table
   * 
   * @return
   */
  public List getFedOriginServicesList()
  {
    List fedOriginsServiceList = new ArrayList();
    // Passes the name given to setParams; nodeBO must have been set, or this
    // throws.
    fedOriginsServiceList = nodeBO.getFedDOriginSvcData(targetName);
    return fedOriginsServiceList;
  }

  /**
   * Collect data for the Destination Service Table
   * 
   * @return
   */
  public List getFedDestinationServicesList()
  {
    List fedDestinationServiceList = new ArrayList();
    fedDestinationServiceList = nodeBO.getFedDestinationSvcData(targetName);
    return fedDestinationServiceList;
  }

  /**
   * Collect data for the Destination Service State Table
   * 
   * @return
   */
  public List getFedDestServiceStateList()
  {
    return nodeBO.getFedDestServiceState(targetName);
  }
}
