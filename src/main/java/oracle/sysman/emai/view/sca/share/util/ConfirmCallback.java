package oracle.sysman.emai.view.sca.share.util;

/**
 * Implemented by the bean whose id is handed to showConfirmation, so the dialog can report the
 * user's answer back to it.
 */
public interface ConfirmCallback {
    /**
     * this api will be called when the user selects "yes"
     */
    public void completeOperation();
    
    /**
     * this api will be called when the user selects "no"
     */
    public void rollbackOperation();
}
