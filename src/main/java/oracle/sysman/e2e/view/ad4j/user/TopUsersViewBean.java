/*
 * User-level variant of the base region view bean. Refresh re-renders the "userTbl" component.
 * Both the check for log-viewer data and the drill-down navigation use the USER_ID search tag.
 */
package oracle.sysman.e2e.view.ad4j.user;

import javax.faces.event.ActionEvent;

import oracle.sysman.e2e.view.ad4j.base.BaseRegionViewBean;
import oracle.sysman.e2e.view.ad4j.utils.UIUtil;
import oracle.sysman.emSDK.logmgmt.SearchTag;

public class TopUsersViewBean extends BaseRegionViewBean {

    public TopUsersViewBean() {
        super();
    }

    @Override
    public void refreshComponent(ActionEvent actionEvent)
    {
       UIUtil.refreshComponents( "userTbl" );
    }
    

    
    @Override
    public boolean drillDownToLogViwer()
    {
      // Drill-down is offered only when the log viewer has data for the user-id tag.
      return isLogViewerHasData(SearchTag.USER_ID);
    }
    
    /**
     * Navigates the user to the log message viewer page, filtered by user id.
     * @param event
     */
    @Override
    public void goToLogMessagesPage(javax.faces.event.ActionEvent event) //action listener
    {
      // The search properties must be filled before delegating, so that the base navigation
      // applies the user-id filter.
      populateSearchProperties(SearchTag.USER_ID);
      super.goToLogMessagesPage(event);
    }
    
}
