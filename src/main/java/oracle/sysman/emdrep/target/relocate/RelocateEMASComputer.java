/*
 * Handles a target that is relocated on its own: computeAssociatedTargets returns a new list
 * holding only the target being moved, and deleteMultiAgentTargetFromSrcAgent logs the call and
 * returns true whatever list or agent it is given.
 */
package oracle.sysman.emdrep.target.relocate;

import java.util.ArrayList;

import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.core.target.AssocTargetComputer;
import oracle.sysman.emSDK.core.target.AssocTargetComputerException;

import org.apache.log4j.Category;

public class RelocateEMASComputer implements AssocTargetComputer
{
    private final Category s_log = Category.getInstance("em."+getClass().getName());

	public ArrayList<TMTargetInstance> computeAssociatedTargets(TMTargetInstance targetToBeMoved, 
																String srcAgent,
																String destAgent)
		throws AssocTargetComputerException
	{
		ArrayList<TMTargetInstance> associatedTargetList = null;
		s_log.debug("RelocateEMASComputer: In RelocateEMAS"
					+ " Computer computeAssociatedTargets()");

		// EMAS is relocated individually
		associatedTargetList = new ArrayList<TMTargetInstance>();
		associatedTargetList.add(targetToBeMoved);
		
		return associatedTargetList; 
	}

	@Override
	public boolean deleteMultiAgentTargetFromSrcAgent(
		TMTargetInstance targetToBeMoved,
		ArrayList<TMTargetInstance> listOfTargets, String srcAgent)
			throws AssocTargetComputerException
	{
		s_log.debug("RelocateEMASComputer: In RelocateEMAS Computer" +
					" deleteMultiAgentTargetFromSrcAgent()");		
		// No check is made against listOfTargets, so deletion from the source agent is always
		// allowed.
		return true;
	}
}
