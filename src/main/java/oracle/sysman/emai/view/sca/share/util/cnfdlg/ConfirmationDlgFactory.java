/*
 * Static lookup that returns whatever is held under viewScope.soaConfirmationDlgUtil, cast to
 * IConfirmationDlgUtil.
 */
package oracle.sysman.emai.view.sca.share.util.cnfdlg;

import oracle.sysman.emSDK.view.util.AdfUtil;

public class ConfirmationDlgFactory {
    public ConfirmationDlgFactory() {
        super();
    }    
    
    public static IConfirmationDlgUtil getConfirmationDlgUtil(){
        return (IConfirmationDlgUtil)AdfUtil.resolveVariable("viewScope.soaConfirmationDlgUtil");
    }

}
