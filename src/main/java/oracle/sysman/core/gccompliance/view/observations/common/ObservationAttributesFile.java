/*
 * Loads the data regions of an observation's file-action page. initPage passes the observation
 * GUID to initRecentActiontoFile, which sets parameters on four view objects from the shared
 * reporting application module and runs them. It uses the base class's getDataControl, so a
 * binding context must be current when initPage is called.
 */
package oracle.sysman.core.gccompliance.view.observations.common;

import oracle.sysman.core.gccompliance.model.observations.common.applicationModule.CCCReportingCommonAMImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ActionToFileBarVOImpl;
import oracle.sysman.core.gccompliance.model.observations.common.view.ActionToFileVOImpl;

public class ObservationAttributesFile extends ObservationAttributesBase
{
  public ObservationAttributesFile(String obsGuid)
  {
    super(obsGuid);
    
  }

  public ObservationAttributesFile()
  {
    super();
    
  }

  public void initPage(String obsGuid)
  {
    initRecentActiontoFile(obsGuid);
  }

  /**
   * To initialize the all ViewObject for the action to file 
   */
  public void initRecentActiontoFile(String obsGuid)
  {
    CCCReportingCommonAMImpl commonAM = getDataControl();
    // The three action view objects get the same GUID and differ only in their dayTime and
    // regionType values. Each is parameterized before executeQuery so the query runs with them.
    ActionToFileVOImpl ActionToFileVO_RecentAction = commonAM.getActionToFileVO1();
    ActionToFileVO_RecentAction.setobsGuid(obsGuid);
    ActionToFileVO_RecentAction.setdayTime("31");
    ActionToFileVO_RecentAction.setregionType("RecentActionToFile");
    ActionToFileVO_RecentAction.executeQuery();

    ActionToFileVOImpl ActionToFileVO_Access = commonAM.getActionToFileVO2();
    ActionToFileVO_Access.setobsGuid(obsGuid);
    ActionToFileVO_Access.setdayTime("1");
    ActionToFileVO_Access.setregionType("UserAccessHistory");
    ActionToFileVO_Access.executeQuery();

    ActionToFileVOImpl ActionToFileVO_UserAction = commonAM.getActionToFileVO3();
    ActionToFileVO_UserAction.setobsGuid(obsGuid);
    ActionToFileVO_UserAction.setdayTime("1");
    ActionToFileVO_UserAction.setregionType("OtherActionThisUser");
    ActionToFileVO_UserAction.executeQuery();

    // The bar view object takes only the observation GUID.
    ActionToFileBarVOImpl ActionToFileBarVO = commonAM.getActionToFileBarVO1();
    ActionToFileBarVO.setobsGuid(obsGuid);
    ActionToFileBarVO.executeQuery();

  }
}
