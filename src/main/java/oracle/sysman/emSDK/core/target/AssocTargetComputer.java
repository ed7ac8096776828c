package oracle.sysman.emSDK.core.target;

import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.emSDK.agent.client.TMTargetInstance;

/**
 * The <code>AssocTargetComputer</code> is an interface which user applications
 * should implement for providing targets on which a particular target should be
 * associated.
 */
public interface AssocTargetComputer
{

	/**
	 * Finds out targets which should be associated with the passed in target.
	 * <p>
	 * A target can have associations with more than one other target, hence the
	 * method returns a list of such associated targets.
	 * 
	 * @param source
	 * 			Specifies instance of the source target.
	 * @param sourceTypeName
	 * 			Specifies type name of the source.
	 * @param assocType
	 * 			Specifies type of association between the source and the target to be
	 *          found.
	 * @return Returns list of targets to which source should get associated.
	 * @throws AssocTargetComputerException
	 */
	public ArrayList<TMTargetInstance> computeAssociatedTargets(
			TMTargetInstance source, String sourceTypeName, String assocType)
			throws AssocTargetComputerException;

	/**
	 * Called when a target is being deleted, to decide whether the multi agent
	 * target should be deleted from the source agent.
	 * 
	 * @param srcTargetInst
	 * 			 instance of the target being deleted
	 * @param multiAgentTargetInstanceList
	 * 			instances of the multi agent target
	 * @param localAgentName
	 * 			name of the local agent
	 * @return whether the multi agent target should be deleted from the source agent
	 * @throws AssocTargetComputerException
	 * @throws SQLException
	 */
	public boolean  deleteMultiAgentTargetFromSrcAgent(TMTargetInstance srcTargetInst,ArrayList<TMTargetInstance> multiAgentTargetInstanceList,
			String localAgentName) throws AssocTargetComputerException,SQLException;

}
