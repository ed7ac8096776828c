/*
 * Signals that a CSI cannot be used to create a service request, with the message stored under
 * CSI_INVALID_FOR_SR.
 */
package oracle.sysman.ccr.ocmSDK.websvc.draftSR;

public class CSINotValidForSRCreationException extends DraftSRException {
    public CSINotValidForSRCreationException() {
        super(s_msgBundle.getMessage(DraftSRMsgID.CSI_INVALID_FOR_SR, false));
    }

    public CSINotValidForSRCreationException(Throwable cause) {
        super(s_msgBundle.getMessage(DraftSRMsgID.CSI_INVALID_FOR_SR, false), cause);
    }

}
