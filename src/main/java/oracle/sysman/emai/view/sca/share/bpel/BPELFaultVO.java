/*
 * Extends the composite fault row with the BPEL activity. The constructor reads it once by casting
 * the fault to BPELFault, so callers must pass a BPELFault.
 */
package oracle.sysman.emai.view.sca.share.bpel;

import oracle.sysman.emai.model.sca.fault.IFault;
import oracle.sysman.emai.model.sca.share.bpel.BPELFault;
import oracle.sysman.emai.view.sca.fault.CompositeFaultVO;

public class BPELFaultVO extends CompositeFaultVO {
    private String _activity;
    
    public BPELFaultVO(IFault fault) {
        super(fault);
        BPELFault bpelFault = (BPELFault)fault;
        this._activity = bpelFault.getActivity();
    }
    public String getActivity() {
        return _activity;
    }
}
