/*
 * Gives the page the application currently selected in the view-scope page model: its name, its
 * type, whether one is selected, and a parameter map for a topology view. The page model is
 * fetched lazily and cached, and the constructor fetches it once up front.
 */
package oracle.sysman.emas.view.mwm;

import java.util.HashMap;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.pagemodel.mwm.MWMAppPageModel;

public class MWMAppView
{
  private static final LoggerWrapper s_log =
    LoggerWrapper.getLogger(MWMAppView.class);
  private MWMAppPageModel m_MWMAppPageModel;
  private boolean appSelected;

  public MWMAppView()
  {
    super();
    getMWMAppPageModel();
  }

  /**
       * Get instance of MWMAppPageModel. If it hasn't been
       * created, then create one.  
       *
       */
  private MWMAppPageModel getMWMAppPageModel()
  {
    if (m_MWMAppPageModel == null)
    {
      m_MWMAppPageModel = (MWMAppPageModel)
        EMObjectUtil.getEMObject("viewScope.emas_pagemodel_mwm_MWMAppPageModel");
    }
    return m_MWMAppPageModel;
  }

  /**
   * The TargetName and TargetType keys carry the selected target. Their values can be null when
   * nothing is selected.
   */
  public HashMap<String, Object> getTopologyCustomParameter()
  {
    HashMap<String, Object> l_CustomParam = new HashMap<String, Object>();
    l_CustomParam.put("TargetName", getMWMAppPageModel().getSelectedTargetName());
    l_CustomParam.put("TargetType", getMWMAppPageModel().getSelectedTargetType());
    return l_CustomParam;
  }

  /**
       * is an application selected? 
       *
       */

  public boolean isAppSelected()
  {
    // An application counts as selected only when its name is non-null and non-empty. A name made
    // only of spaces still counts.
    if ((getMWMAppPageModel().getSelectedTargetName() != null) &&
        (getMWMAppPageModel().getSelectedTargetName().length() != 0))
    {
      return true;
    }
    return false;
  }

  /**
       * get Selected Application name
       */

  public String getSelectedAppName()
  {
    return getMWMAppPageModel().getSelectedTargetName();
  }

  public String getSelectedAppType(){
    return getMWMAppPageModel().getSelectedTargetType();
  }
}// end of file
