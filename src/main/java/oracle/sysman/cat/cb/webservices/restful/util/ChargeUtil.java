/*
 * Static helpers that turn stored chargeback values into display forms. One swaps two fixed
 * consumer names for localized labels taken from a resource bundle in the current execution
 * context's locale; the other maps a status string onto ChargebackStatus.
 */
package oracle.sysman.cat.cb.webservices.restful.util;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.app.EMExecutionContext;

public class ChargeUtil {
    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(ChargeUtil.class);
    
    public static String getUICostCenter(String p_consumerName) {
        // Null input returns null before any locale or bundle lookup is made.
        if (p_consumerName == null) {
            return null;
        }
        String uiCostCenter = p_consumerName;
        try {
            // Get locale info from the execution context
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();

            ResourceBundle uiModelMsgBundle = ResourceBundle.getBundle("oracle.sysman.cat.cba.model.CatCbaUiModelMsg", locale);
            // Only the exact, case-sensitive names "Unassigned Users" and "All Users" are
            // replaced; any other name is returned as given.
            switch (p_consumerName) {
            case "Unassigned Users":
                uiCostCenter = uiModelMsgBundle.getString("Unassigned_Users");
                break;
            case "All Users":
                uiCostCenter = uiModelMsgBundle.getString("All_Users");
                break;
            }
        } catch (Exception e) {
            s_log.error("ChargeUtil.getUICostCenter : for " + p_consumerName + " exception is " + e);
            uiCostCenter = p_consumerName;
        }
        return uiCostCenter;
    }
    public static ChargebackStatus getChargebackStatus(String cbStatus)
    {
    	// Null and unknown strings yield NOT_EXISTS; matching is case-sensitive, so "active" also
    	// gives NOT_EXISTS.
    	ChargebackStatus cbRetStatus = ChargebackStatus.NOT_EXISTS;
    	if (cbStatus != null)
    	{
    		switch (cbStatus) {
			case "Active":
				cbRetStatus  = ChargebackStatus.ACTIVE;
				break;
			case "NotActive":
				cbRetStatus  = ChargebackStatus.NOT_ACTIVE;
				break;
				
			case "NotExists" :
			default :
				cbRetStatus  = ChargebackStatus.NOT_EXISTS;
				break;
			}
    		
    	}
    	return  cbRetStatus;
    }
}
