/*
 * Backs the page that creates a virtual host. The view-scoped CreateVirtualHostPageModel, fetched
 * once in the constructor, holds the form data. apply asks it to create the host and then either
 * navigates to the virtual hosts list through the inherited gotoVirtualHostsListPage or stays on
 * the page with an error. Listen-address choices come from the view-scoped VhConfigModel, and two
 * value-change handlers keep the new-listen and existing-listen flags mutually exclusive.
 */
package oracle.sysman.emas.view.ohs;

import javax.faces.context.FacesContext;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;
import javax.management.MBeanException;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.ohs.OHSUtil;
import oracle.sysman.emas.model.ohs.VhConfigModel;
import oracle.sysman.emas.pagemodel.ohs.CreateVirtualHostPageModel;

public class CreateVirtualHostView extends VirtualHostBaseView
{
  /**
   * BEAN name constant for the data bean
   */
  public static final String BEAN_NAME = "emas_view_ohs_CreateVirtualHostView";
  private CreateVirtualHostPageModel pageModel = null;

  public CreateVirtualHostView()
  {
    pageModel =
      (CreateVirtualHostPageModel)EMObjectUtil.getEMObject("viewScope." + "emas_pagemodel_ohs_CreateVirtualHostPageModel");
  }

  public String apply()
  {
    String sumMsg = null;
    String detMsg = null;
    try
    {
      pageModel.createVirtualHost();
      
      sumMsg = OHSUtil.getMessage("DATA_SAVED");
      detMsg = OHSUtil.getMessage("VH_CREATION_SUCCESS");
      // The confirmation is passed on to the next page rather than shown here, because the outcome
      // below leaves this page.
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION, sumMsg, detMsg, true);
      return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(),false);
    }
    catch(EMSystemException e)
    {
      // The readable text is the target exception of an MBeanException found two cause levels
      // below the EMSystemException. For any other cause chain, detMsg stays null.
      Throwable t = e.getCause();
      if (t != null && t.getCause() instanceof MBeanException) {
        MBeanException ex = (MBeanException)t.getCause();
        detMsg=ex.getTargetException().getLocalizedMessage();

      }
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, detMsg, detMsg, true);
      // Passing true returns the outcome for staying on this page, so the user can correct the
      // input.
      return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(),true);
    }
  }

  public String cancel()
  {
    return gotoVirtualHostsListPage(pageModel.getTargetName(), pageModel.getTargetType(),false);
  }

  /**
   * Bind method for selectItem list in Create Virtual host UI.
   * @return
   */
  public SelectItem[] getListenAddress() {
    SelectItem[] listen = null;
    VhConfigModel model = (VhConfigModel)EMObjectUtil.getEMObject("viewScope."+"emas_model_ohs_VhConfigModel");

    String[] items = model.getListenAddress();

    listen = new SelectItem[items.length];
    for (int i=0; i < items.length; i++) {
      String item = items[i];
      // Each address is trimmed and used as both the value and the label.
      listen[i] = new SelectItem(item.trim(), item.trim(), null, false);
    }
    return listen;
  }

  public void selectNewListen(ValueChangeEvent vce) {
    // Only a true new value changes the flags; a false value leaves them as they are.
    // renderResponse always skips ahead to rendering, so the remaining lifecycle phases do not run
    // for this request.
    if ((Boolean)vce.getNewValue()) {
      pageModel.setNewListen(true);
      pageModel.setExistingListen(false);
    }
    FacesContext.getCurrentInstance().renderResponse();
  }
  public void selectExistingListen(ValueChangeEvent vce) {
    if ((Boolean)vce.getNewValue()) {
      pageModel.setNewListen(false);
      pageModel.setExistingListen(true);
    }
    FacesContext.getCurrentInstance().renderResponse();
  }

}
