/*
 * Validates and saves the MPM settings held in the view-scoped page model, then reports the result
 * in a dialog. It shows an error when the idle-thread bounds conflict, a confirmation naming the
 * target after a save, or an error with the server-side cause when saving throws.
 */
package oracle.sysman.emas.view.ohs;

import javax.management.MBeanException;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.MPMConfigModel;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.pagemodel.ohs.MPMPageModel;

public class MPMConfigView
{

  public static final String BEAN_NAME = "emas_view_ohs_MPMConfigView";

  public void submit()
  {
    String detMsg = null;
    String sumMsg = null;
    try
    {
      MPMPageModel mpmPageModel = (MPMPageModel) EMObjectUtil.getEMObject("viewScope.emas_pagemodel_ohs_MPMPageModel");
      Integer maxIdleThreads = mpmPageModel.getMaxIdleThreads();
      Integer minIdleThreads = mpmPageModel.getMinIdleThreads();
      // The bound check runs only when both values are set. For example, min 10 and max 5 stops
      // here before apply, while a blank field skips the check.
      if ((minIdleThreads != null) && (maxIdleThreads != null))
        if (maxIdleThreads.intValue() < minIdleThreads.intValue())
        {
          sumMsg = OHSUtil.getMessage("MIN_IDLE_GT_MAX_IDLE");
          AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, sumMsg);
          return;
        }

      mpmPageModel.apply();
      sumMsg = OHSUtil.getMessage("DATA_SAVED");

      MPMConfigModel model = (MPMConfigModel) EMObjectUtil.getEMObject("viewScope.emas_model_ohs_MPMConfigModel");

      detMsg = OHSUtil.getMessage("APPLY_MPM_CONFIGURATION_DETAIL_MSG", new Object[] { model.getTargetName() });
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true, "emT:inlineMsgParentLayout");
    }
    catch (Exception e)
    {
      // For an MBeanException cause the detail is the wrapped exception's message; otherwise
      // detail stays null and only the summary is shown.
      Throwable t = e.getCause();
      if (t instanceof MBeanException)
      {
        MBeanException ex = (MBeanException) t;
        detMsg = ex.getTargetException().getLocalizedMessage();
      }
      sumMsg = OHSUtil.getMessage("SET_MPM_CONFIGURATION_ERROR");

      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, sumMsg, detMsg);
    }

  }

}
