/*
 * Declares the view of a deployed component that DepCompModel fills and callers read. It covers
 * composite DN, component info, composite state and active, total, faulted and recoverable
 * instance counts, each with a getter and setter. DepComponent implements it.
 */
package oracle.sysman.emai.model.sca.share.common.engine.component;

import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.ComponentInfo;
import oracle.sysman.emai.model.sca.share.common.CompositeState;

public interface IDepComponent {

	public abstract CompositeDN getCompositeDN();

	public abstract void setCompositeDN(CompositeDN compositeDN);

	public abstract ComponentInfo getComponentInfo();

	public abstract void setComponentInfo(ComponentInfo componentInfo);

	public abstract CompositeState getCompositeState();

	public abstract void setCompositeState(CompositeState compositeState);

	/**
	 * The counters are plain ints copied from a component snapshot when one is fetched.
	 */
	public abstract int getActiveInstanceCnt();

	public abstract void setActiveInstanceCnt(int activeInstanceCnt);

	public abstract int getTotalInstanceCnt();

	public abstract void setTotalInstanceCnt(int totalInstanceCnt);

	public abstract int getFaultedInstanceCnt();

	public abstract void setFaultedInstanceCnt(int faultedInstanceCnt);

	public abstract int getRecoverableInstanceCnt();

	public abstract void setRecoverableInstanceCnt(int recoverableInstanceCnt);

}
