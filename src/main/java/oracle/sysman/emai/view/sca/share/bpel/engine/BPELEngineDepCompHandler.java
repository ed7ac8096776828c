/*
 * Specializes the dependent component handler for the BPEL engine by reporting ComponentType.BPEL
 * as its engine type.
 */
package oracle.sysman.emai.view.sca.share.bpel.engine;

import oracle.sysman.emai.model.sca.share.common.ComponentType;
import oracle.sysman.emai.view.sca.share.common.engine.component.DepCompHandler;

public class BPELEngineDepCompHandler extends DepCompHandler {

	@Override
	public ComponentType getEngineType() {
		return ComponentType.BPEL;
	}

}
