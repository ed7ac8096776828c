/*
 * Specializes the generic fault model for BPEL components. FaultModel calls back into these
 * overrides: getFaultObj supplies BPELFault instances, and copyAdditionalProperties fills their
 * activity label and recovery actions from the management API fault. The two filter hooks narrow
 * locator queries to the bpel engine, the parent composite and this component. The component
 * identity comes from the application model, which must be an IAppBPELModel whose DN is a
 * ComponentDN with a CompositeDN parent.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import java.util.ArrayList;
import java.util.List;

import oracle.soa.management.internal.facade.bpel.BPELFaultImpl;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.fault.FaultModel;
import oracle.sysman.emai.model.sca.fault.ICompositeFault;
import oracle.sysman.emai.model.sca.fault.IFaultAppModel;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.fault.RecoveryAction;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultFilter;

import org.apache.log4j.Logger;

public class BPELComponentFaultModel extends FaultModel
{
	//constructor(s)
	public BPELComponentFaultModel( IFaultAppModel appModel ) {
		super(appModel);
	}
	
	//methods
	public String getEngineTypeLocator(){
		return "bpel";
	}

	@Override
	protected ICompositeFault getFaultObj() {
		return new BPELFault();
	}
	
	private ComponentDN getComponentDN() {
		// Throws ClassCastException if the model is not an IAppBPELModel or its DN is not a
		// ComponentDN.
		return ((ComponentDN)((IAppBPELModel)_model).getDN());
	}
	private CompositeDN getCompositeDN() {
		return (CompositeDN)getComponentDN().getParent();
	}
	
	private String getComponentName() {
		return getComponentDN().getName();
	}

	@Override
	protected void copyAdditionalProperties( oracle.soa.management.facade.Fault faultLocator, ICompositeFault fault ) {
		
		// Both casts rely on the fault having been created by getFaultObj and on the locator fault
		// being a BPELFaultImpl.
		BPELFault bpelFault = (BPELFault)fault;
		
		BPELFaultImpl bpelFaultLocator = (BPELFaultImpl)faultLocator;
		
		bpelFault.setActivity(bpelFaultLocator.getActivityLabel());
		// Non-recoverable faults, and recoverable ones with no action types, keep their recovery
		// action list unset, which is null for a fresh BPELFault.
		if(bpelFaultLocator.isRecoverable()) {
			List recoveryActionTypesLoc = bpelFaultLocator.getRecoveryActionTypes();
			if(recoveryActionTypesLoc != null && recoveryActionTypesLoc.size() > 0 ) {
				Integer recoveryActionTypeLoc = null;
				List<RecoveryAction> recoveryActionList = new ArrayList<RecoveryAction>();
				RecoveryAction tempRecoveryAction = null;
				for(Object recoveryActionTypeLoc_ : recoveryActionTypesLoc) {
					recoveryActionTypeLoc = (Integer)recoveryActionTypeLoc_;
					// The null check must come before the call, because passing a null Integer to
					// the int parameter would throw NullPointerException on unboxing.
					if(recoveryActionTypeLoc != null) {
						tempRecoveryAction = mapFromLocatorType(recoveryActionTypeLoc);
						// Codes the mapper does not recognise, such as 2 or 4, yield null and are
						// dropped without logging. The resulting list may therefore be shorter
						// than the locator's list, or even empty.
						if(tempRecoveryAction!=null)
							recoveryActionList.add(tempRecoveryAction);
					}
					else {
						_sLog.debug("Recovery Action Type returned is null");
					}
						
				}
				bpelFault.setRecoveryActions(recoveryActionList);
			}
		
		}
		
	}
	// Maps the locator's numeric recovery action codes; unknown codes give null
	private RecoveryAction mapFromLocatorType(int recoveryActionTypeLoc) {
		if(1==recoveryActionTypeLoc) {
			return RecoveryAction.ACTION_RETRY;
		}else if(3==recoveryActionTypeLoc) {
			return RecoveryAction.ACTION_ABORT;
		}else if(7==recoveryActionTypeLoc) {
			return RecoveryAction.ACTION_CONTINUE;
		}else if(6==recoveryActionTypeLoc) {
			return RecoveryAction.ACTION_RETHROW_FAULT;
		}else if(5==recoveryActionTypeLoc) {
			return RecoveryAction.ACTION_REPLAY_SCOPE;
		}
		return null;
	}
	@Override
	protected void setAdditionalFilterCriteria( IFaultFilter faultFilter,
												FaultFilter faultFilterLocator ) {
		
		// The caller must pass an EngineFaultFilter, since the instance IDs are read only from it.
		EngineFaultFilter engineFaultFilter = (EngineFaultFilter)faultFilter;
		
		faultFilterLocator.setEngineType(getEngineTypeLocator());
		faultFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
		faultFilterLocator.setComponentName(getComponentName());
		// Unlike the recent-fault filter, this one also restricts results to the given component
		// and composite instance IDs.
		faultFilterLocator.setComponentInstanceId(engineFaultFilter.getComponentInstanceId());
		faultFilterLocator.setCompositeInstanceId(engineFaultFilter.getCompositeInstanceId());
	}
	@Override
	protected void setAdditionalRecentFaultFilter( IFaultFilter faultFilter, FaultFilter faultFilterLocator ) {
		// The recent-fault query uses the same engine, composite and component scope but never
		// reads the caller's filter.
		faultFilterLocator.setEngineType(getEngineTypeLocator());
		faultFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
		faultFilterLocator.setComponentName(getComponentName());
		
	}
	


	/**
	 * Shared by all instances and used only for debug messages about null recovery action types.
	 */
	private static final Logger _sLog = Logger.getLogger(BPELComponentFaultModel.class);

}
