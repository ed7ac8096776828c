/*
 * Static shortcut for showing a yes/no confirmation: each call fetches the AppConfirmationUtil
 * bound under its BEAN_ID and passes all four arguments on unchanged. If the lookup returns null,
 * the call throws NullPointerException.
 */
package oracle.sysman.emai.view.sca.share.util;

import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Helper class used to call AppConfirmationUtil
 */
public final class ConfirmationDelegatorUtil {
    
    public static void showConfirmation(String qText, String detailsText,
               String dlgHeaderStr, String handlerBeanId) {
        AppConfirmationUtil confirmUtil = (AppConfirmationUtil) 
        AdfUtil.resolveVariable(AppConfirmationUtil.BEAN_ID);
        
        confirmUtil.showConfirmation(qText, detailsText, dlgHeaderStr, 
                  handlerBeanId);
    }       
}
