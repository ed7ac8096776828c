package oracle.sysman.emai.model.sca.share.composite;

import java.util.Map;

import javax.management.ObjectName;

import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

/**
 * Model for composite life cycle actions; startAction and endAction bracket each action.
 */
public interface IAppCompositeLifeCycleModel extends IAppConfigModel
{
	  /**
     * Read the states of specified composites
     *
     * @see CompositeState
     * @param composites Array of composite names
     * @return Map<CompositeDN,CompositeState> key->CompositeDN , value->State
     */
	Map<CompositeDN,CompositeState> getStates(CompositeDN[] composites);

	/** Indicates start of  start/stop/undeploy/redeploy/activate/adoptivate action */
	public void startAction(String compositeDN);

	/** Indicates end of  start/stop/undeploy/redeploy/activate/adoptivate action */
	public void endAction();
	
	public ObjectName getLifeCycleMBean();

	/** handle exception occured because of  start/stop/undeploy/redeploy/activate/adoptivate action */
	void handleLifeCycleException(Exception ex);
}
