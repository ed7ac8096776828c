package oracle.sysman.emai.model.sca.fault;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.TargetUtil;

/**
 * The abstract base for the Fault Recovery Application Model of a SCA
 * composite.
 * 
 */
public abstract class EMFaultModel extends EMModel implements IFaultAppModel {

	/**
	 * Validates whether recovery actions can proceed. As part of this check it
	 * verifies that none of the composites of the selected faults is stopped.
	 * 
	 * @param faults
	 *            List of faults to be recovered
	 * @return failure message if any, else null
	 */
	@Override
	public String validateRecovery(List<IFault> faults) {
		// Every fault must implement ICompositeFault; any other kind makes this cast throw
		// ClassCastException.
		ICompositeFault compositeFault = null;
		// A set so that each composite is queried once, however many selected faults it owns; an
		// empty list yields no lookups and a null result.
		HashSet<CompositeDN> dnSet = new HashSet<CompositeDN>();
		for (IFault fault : faults) {
			compositeFault = (ICompositeFault) fault;
			dnSet.add(compositeFault.getCompositeDN());
		}

		CompositeDN[] dns = dnSet.toArray(new CompositeDN[dnSet.size()]);
		Map<CompositeDN, CompositeState> compositeStates = CompositeLifeCycleObject
				.getStates(this, dns);
		// Only the first stopped composite found is reported, and HashMap-style key order decides
		// which one when several are stopped.
		Iterator keys = compositeStates.keySet().iterator();
		CompositeDN curDN;
		CompositeState state;
		while (keys.hasNext()) {
			curDN = (CompositeDN) keys.next();
			state = compositeStates.get(curDN);
			// A null state here would throw; the map is expected to hold a state for every key it
			// returns.
			if (state.equals(CompositeState.OFF)) {
				return ResourceUtils.getAppMessage(
						"FAULT_RECOVERY_STOPPED_COMPOSITE",
						new Object[] { curDN.getDisplayName() }, this.getLocale());
			}
		}
		// No errors encountered
		return null;

	}
	/**
	 * This method validates whether recovery actions can proceed on ALL the
	 * faults of the target composite.
	 *
	 * @return failure message if any, else null
	 */

	@Override
	public String validateBulkRecovery() {
		// Any failure while resolving the target or its state is swallowed and treated as "no
		// objection", so bulk recovery is allowed to proceed.
		try{
		        TargetManager targetManager = TargetManager.getInstance();
		        TargetInstance compositeTargetInst = targetManager.getTargetInstance(this.getTargetName(), this.getTargetType());

		        //Get CompositeDN
                        TargetUtil.getInstance(null);
		        // A target with no resolvable composite has nothing to check and passes
		        // validation.
		        CompositeDN _compositeDN = TargetUtil.getCompositeDN(compositeTargetInst);
		        if(_compositeDN == null) return null;
		        //Get Composite State
		        CompositeState _state = CompositeLifeCycleObject.getState(this, _compositeDN);
		        // Only the OFF state blocks recovery; every other state, including unknown ones,
		        // lets it proceed.
		        if(!_state.equals(CompositeState.OFF)) return null;
			return ResourceUtils.getAppMessage(
					"FAULT_RECOVERY_STOPPED_COMPOSITE",
					new Object[] { _compositeDN.getDisplayName() }, this.getLocale());
		} catch (Exception e) {
		 	return null;
		}


	}

}
