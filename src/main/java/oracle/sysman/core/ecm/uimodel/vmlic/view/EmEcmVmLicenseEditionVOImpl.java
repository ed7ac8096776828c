/*
 * Filters rows in memory, hiding those whose IsDeleted attribute equals 1.
 */
package oracle.sysman.core.ecm.uimodel.vmlic.view;

import oracle.jbo.server.ViewRowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewObjectImpl;

public class EmEcmVmLicenseEditionVOImpl extends EMViewObjectImpl {
    public EmEcmVmLicenseEditionVOImpl() {
        super();
    }

    protected boolean rowQualifies(ViewRowImpl vr) {
        Object o = vr.getAttribute("IsDeleted");

        oracle.jbo.domain.Number del = new oracle.jbo.domain.Number(1);
        // A non-null IsDeleted decides by itself: 1 hides the row, and any other value shows it
        // without asking the base class. Only null falls through to the inherited check.
        if (o != null) {
            if (o.equals(del)) {
                return false; //deleted object, do not show
            }
            else {
                return true;
            }
        }
        return super.rowQualifies(vr);
    }
}
