/*
 * Bean with no state or behavior beyond a no-argument constructor.
 */
package oracle.sysman.core.jobs.ui.activity;

public class ActivityOperationViewBean {
    
    public ActivityOperationViewBean() {
    }
}
