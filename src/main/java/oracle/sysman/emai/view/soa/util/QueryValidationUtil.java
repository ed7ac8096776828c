/*
 * Checks that a query's end date is not earlier than its start date, and on failure posts a
 * localized error message to the current JSF context before returning false.
 */
package oracle.sysman.emai.view.soa.util;

import java.util.Date;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * QueryValidationUtil class
 * Has validation methods for query page inputs
 */
public class QueryValidationUtil {

    /**
     * 
     * Validates the dates
     */
    public static boolean validateStartDates(Date fromDate, Date toDate) {


        // TO DATE should not be earlier than FROM DATE
        if ((fromDate != null) && (toDate != null)) {

            boolean validRange = false;

            // before is strict, so identical from and to dates count as a valid range.
            validRange = !toDate.before(fromDate);
            
            FacesContext ctxt = FacesContext.getCurrentInstance();
            // A null client id queues the message as a global message, not one tied to a
            // component.
            String compId = null;
            
            if (!validRange) {
                ctxt.addMessage(compId, new FacesMessage(FacesMessage.SEVERITY_ERROR, 
                                                         ResourceUtils.getInfraMessage("FAULT_DATE_VALIDATION_ERROR",NLSUtil.getClientLocale()),
                                                         ResourceUtils.getInfraMessage("START_FROM_DATE_GREATER_THAN_TO_DESC",NLSUtil.getClientLocale())));
                return false;
            }
        }
        // Also reached when either date is null, which skips the check and adds no message.
        return true;
    }
}
