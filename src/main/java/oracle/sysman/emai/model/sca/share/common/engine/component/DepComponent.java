/*
 * Holds one deployed component as DepCompModel builds it: its composite DN, component info,
 * composite state and four instance counters, all plain mutable fields with no checks.
 * DepCompModel sets the DN and info first. It sets the counts only when counts are enabled and a
 * snapshot is found, and sets the composite state last in a batch step.
 */
package oracle.sysman.emai.model.sca.share.common.engine.component;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

public class DepComponent implements IDepComponent {
	/**
	 * Serves as the key into the composite-state map, so lookups depend on CompositeDN equality.
	 * It is also turned back into locator format for the per-component count queries.
	 */
	private CompositeDN _compositeDN;
	private ComponentInfo _componentInfo;
	/**
	 * Null until the batch state step assigns it. It stays null if that step fails or the map has
	 * no entry for this DN.
	 */
	private CompositeState _compositeState;
	
	/**
	 * All four counters default to 0, which is also what remains when counts are disabled or no
	 * snapshot exists. A 0 may therefore mean no count was fetched.
	 */
	private int _activeInstanceCnt;
	private int _totalInstanceCnt;
	private int _faultedInstanceCnt;
	private int _recoverableInstanceCnt;

	
	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getCompositeDN()
	 */
	public CompositeDN getCompositeDN() {
		return _compositeDN;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setCompositeDN(oracle.sysman.emai.model.sca.share.blocks.CompositeDN)
	 */
	public void setCompositeDN(CompositeDN compositeDN) {
		// DepCompModel sets this before setComponentInfo, because the ComponentDN inside the info
		// is built from it.
		_compositeDN = compositeDN;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getComponentInfo()
	 */
	public ComponentInfo getComponentInfo() {
		return _componentInfo;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setComponentInfo(oracle.sysman.emai.model.sca.share.common.ComponentInfo)
	 */
	public void setComponentInfo(ComponentInfo componentInfo) {
		_componentInfo = componentInfo;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getCompositeState()
	 */
	public CompositeState getCompositeState() {
		return _compositeState;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setCompositeState(oracle.sysman.emai.model.sca.share.common.CompositeState)
	 */
	public void setCompositeState(CompositeState compositeState) {
		_compositeState = compositeState;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getActiveInstanceCnt()
	 */
	public int getActiveInstanceCnt() {
		return _activeInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setActiveInstanceCnt(int)
	 */
	public void setActiveInstanceCnt(int activeInstanceCnt) {
		_activeInstanceCnt = activeInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getTotalInstanceCnt()
	 */
	public int getTotalInstanceCnt() {
		return _totalInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setTotalInstanceCnt(int)
	 */
	public void setTotalInstanceCnt(int totalInstanceCnt) {
		_totalInstanceCnt = totalInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getFaultedInstanceCnt()
	 */
	public int getFaultedInstanceCnt() {
		return _faultedInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setFaultedInstanceCnt(int)
	 */
	public void setFaultedInstanceCnt(int faultedInstanceCnt) {
		_faultedInstanceCnt = faultedInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#getRecoverableInstanceCnt()
	 */
	public int getRecoverableInstanceCnt() {
		return _recoverableInstanceCnt;
	}

	/* (non-Javadoc)
	 * @see oracle.sysman.emai.model.sca.share.common.engine.component.IDepComponent#setRecoverableInstanceCnt(int)
	 */
	public void setRecoverableInstanceCnt(int recoverableInstanceCnt) {
		_recoverableInstanceCnt = recoverableInstanceCnt;
	}
}
