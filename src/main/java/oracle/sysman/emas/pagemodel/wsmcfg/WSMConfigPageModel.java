/*
 * Page model for the WSM configuration page, with view-scope bean name BEAN_NAME; initialization
 * adds nothing beyond the inherited EMASObject behavior.
 */
package oracle.sysman.emas.pagemodel.wsmcfg;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class WSMConfigPageModel extends EMASObject
{

  private static Logger        s_log          = Logger.getLogger(WSMConfigPageModel.class);

  public static final String   BEAN_NAME      = "viewScope.emas_pagemodel_wsmcfg_WSMConfigPageModel";

  public WSMConfigPageModel()
  {
  }

  public void initializeData()
  {
    super.initializeData();

  }

}
