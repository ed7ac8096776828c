/*
 * Contract for showing a confirmation dialog from SOAConfirmationData plus a callback bean
 * expression.
 */
package oracle.sysman.emai.view.sca.share.util.cnfdlg;

public interface IConfirmationDlgUtil {
    public void showConfirmationDlg(SOAConfirmationData confirmationData,
                                    String callbackBeanELExpr);
}
