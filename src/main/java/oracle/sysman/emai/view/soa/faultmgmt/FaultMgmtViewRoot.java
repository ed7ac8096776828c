/*
 * Validates the start and end of a fault management time range through SOAViewRoot's future-time
 * and date-order checks, using INVALID_TIME messages.
 */
package oracle.sysman.emai.view.soa.faultmgmt;

import java.util.Date;

import oracle.sysman.emai.view.soa.SOAViewRoot;

public class FaultMgmtViewRoot extends SOAViewRoot {
   
    public FaultMgmtViewRoot() {
        super();
    }

    public void validateFromTime(Date fromTime, Date toTime) {
        if (fromTime != null) {
            if(fromTime != null){
                this.checkFutureTime(fromTime, "INVALID_TIME", "FUTURE_DATE");
            }
            if(toTime != null) {
                this.checkDateOrder(fromTime, toTime, "INVALID_TIME", "DATE_ORDER_FROM");
            }
        } 
    }

    /**
     * Each end is checked against the present only when set. The order check needs both dates, so
     * editing either field re-checks the order.
     */
    public void validateToTime(Date fromTime, Date toTime) {
        if(toTime != null) {
            this.checkFutureTime(toTime, "INVALID_TIME", "FUTURE_DATE");
            if(fromTime != null) {
                this.checkDateOrder(fromTime, toTime, "INVALID_TIME", "DATE_ORDER_FROM");
            }
        }
    }
}
