package oracle.sysman.core.uifwk.view.home;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.nav.RichCommandImageLink;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.app.conf.WelPgFuncAreaDef;
import oracle.sysman.core.app.conf.WelPgHeaderDef;
import oracle.sysman.core.uifwk.model.home.GridHomeModelBean;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.FavoriteFactory;
import oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI;
import oracle.sysman.emSDK.core.coexist.RendererUtil;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.intg.URLGenerator;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * View bean of the Grid Home page.
 *
 */
public class GridHomeViewBean
{
  private static Logger     log              = Logger.getLogger(GridHomeViewBean.class);
  /**
   * Function areas are paged ten at a time and split over at most two rows.
   */
  private static final int  MAX_FUNC_AREAS   = 10;
  private static final int  HOME_PAGE_WIDTH  = 154; //default width of each home page function area

  private int               firstFuncArea    = 0;
  private int               displayedFuncAreas;
  private int               totalFuncAreas;

  /**
   * Default constructor.
   */
  public GridHomeViewBean()
  {
    this.displayedFuncAreas = MAX_FUNC_AREAS;

    GridHomeModelBean modelBean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
    totalFuncAreas = modelBean.getWelPgFuncAreaPriorList().size();
    // With fewer than ten areas the whole list fits on one page, e.g. 7 areas gives
    // displayedFuncAreas 7.
    if (totalFuncAreas < this.displayedFuncAreas)
    {
      this.displayedFuncAreas = totalFuncAreas;
    }
  }

  /**
   * Function to set a home page function area as configured home page.
   * @param event ValueChangeEvent
   */
  public void homePageValueChangeListener(ValueChangeEvent event)
  {
    if (event.getNewValue() != null)
    {
      String newValue = event.getNewValue().toString();
      // Only a change to "true" sets the home page; unchecking does nothing.
      if ("true".equals(newValue))
      {
        String welPgFuncAreaDefId = (String) event.getComponent().getAttributes().get("welPgFuncAreaDefId");
        GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
        WelPgFuncAreaDef welPgFuncAreaDef = (WelPgFuncAreaDef) modelbean.getWelPgFuncAreaDefsMap().get(welPgFuncAreaDefId);
        modelbean.setWelPgFuncAreaDef(welPgFuncAreaDef);

        //Create home favorite and set it
        FacesContext context = FacesContext.getCurrentInstance();
        ServletContext svltCtx = (ServletContext) context.getExternalContext().getContext();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        IntegrationManager intMgr = IntegrationManager.getInstance();
        
        // An unknown id yields a null definition, which leaves the model updated but skips
        // creating the favorite.
        if (welPgFuncAreaDef != null)
        {
          String pageId = welPgFuncAreaDef.getPageId();
          URLGenerator urlGenerator = intMgr.getPageURLGenerator(pageId);
          
          if (urlGenerator != null)
          {
            // Use the wrapper destination when the renderer needs a wrapper for this URL
            String url = urlGenerator.getURL(svltCtx, request, null);
            // The URL is rewritten to its wrapper destination when the renderer requires one
            // before it is stored in the favorite.
            if (RendererUtil.isWrapperNeeded((HttpServletRequest) AdfUtil.servletRequest(), url))
            {
              url = RendererUtil.getWrapperDestination((HttpServletRequest) AdfUtil.servletRequest(), url);
            }
            String user = LoginUtil.getUserName(request);
            Favorite newHome = FavoriteFactory.getInstance().createHomeFavorite(user, 
                                                                                welPgFuncAreaDef.getHeaderText(), url);
            FavoritesViewAPI.setNewHome(newHome);

            AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION,
                                "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg", "SUCCESS_INLINE_MSG",
                                "SUCCESS_INLINE_MSG", true);
            // The welcome page stays on this view and refreshes the message areas; any other page
            // navigates to its own page through the message bean.
            if (welPgFuncAreaDef.getUniqueId().equals("core_WELCOMEPAGE"))
            {
              modelbean.setCurrentHomePageSelection(false);
              AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
              AdfUtil.addPartialTarget("emT:pgl2");
            }
            else
            {
              InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
              ipmBean.getParams().put("sdk_page_id", pageId);
              context.getApplication().getNavigationHandler().handleNavigation(context, null, "goto_sdk_page");
            }
          }
        }
      }
    }
  }

  /**
   * Function to handle the header actions.
   * @param actionEvent ActionEvent
   */
  public void headerActionListener(ActionEvent actionEvent)
  {
    String welPgHeaderDefId = (String) actionEvent.getComponent().getAttributes().get("welPgHeaderDefId");
    GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
    WelPgHeaderDef welPgHeaderDef = (WelPgHeaderDef) modelbean.getWelPgHeaderDefsMap().get(welPgHeaderDefId);
    modelbean.setWelPgHeaderDef(welPgHeaderDef);

    FacesContext context = FacesContext.getCurrentInstance();
    context.getViewRoot();
    UIComponent selectedHeaderPanel = findComponent(context.getViewRoot(), "ghSelectedHeaderPanel");
    AdfFacesContext.getCurrentInstance().addPartialTarget(selectedHeaderPanel);
  }

  /**
   * Function to handle the loading of previous/next set of home page function area set.
   * @param actionEvent ActionEvent
   */
  public void homePageNavActionListener(ActionEvent actionEvent)
  {
    FacesContext context = FacesContext.getCurrentInstance();
    UIViewRoot root = context.getViewRoot();
    RichCommandImageLink previousLink = (RichCommandImageLink) findComponent(root, "ghPreviousLink");
    RichCommandImageLink nextLink = (RichCommandImageLink) findComponent(root, "ghNextLink");

    if (actionEvent.getComponent() == previousLink)
    {
      // Going back subtracts one page from both counters, then clamps them so the first index
      // never goes below 0 and the window never shrinks below ten.
      firstFuncArea -= MAX_FUNC_AREAS;
      displayedFuncAreas -= MAX_FUNC_AREAS;
      if (firstFuncArea < 0)
      {
        firstFuncArea = 0;
      }
      if (displayedFuncAreas < MAX_FUNC_AREAS)
      {
        displayedFuncAreas = MAX_FUNC_AREAS;
      }
    }
    else if (actionEvent.getComponent() == nextLink)
    {
      firstFuncArea += MAX_FUNC_AREAS;
      displayedFuncAreas = MAX_FUNC_AREAS;
      // On the last page only the remainder is shown, e.g. 23 areas: start 20 plus ten displayed
      // is 30, which exceeds 23, so 23 - 20 = 3.
      if ((firstFuncArea + displayedFuncAreas) > totalFuncAreas)
      {
        displayedFuncAreas = totalFuncAreas - firstFuncArea;
      }
    }

    if (firstFuncArea <= 0)
    {
      previousLink.setDisabled(true);
    }
    else
    {
      previousLink.setDisabled(false);
    }
    // Next is disabled once the shown window reaches the end of the list.
    if ((firstFuncArea + displayedFuncAreas) >= totalFuncAreas)
    {
      nextLink.setDisabled(true);
    }
    else
    {
      nextLink.setDisabled(false);
    }

    AdfUtil.addPartialTarget("emT:tl2");
    GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
    modelbean.setCurrentHomePageSelection(true);
  }

  /**
   * Function to get the start function area index for first row.
   * @return First function area index
   */
  public int getFirstRowFirstFuncArea()
  {
    return this.firstFuncArea;
  }

  /**
   * Function to get the total number of function areas in first row.
   * @return Total function areas
   */
  public int getFirstRowTotalFuncAreas()
  {
    // Above five areas the display splits into two rows with the first row taking the extra one,
    // e.g. 7 gives 4 + 3 and 10 gives 5 + 5.
    if (this.displayedFuncAreas > 5)
    {
      return this.displayedFuncAreas/2 + this.displayedFuncAreas%2;
    }
    else
    {
      return this.displayedFuncAreas;
    }
  }

  /**
   * Function whether second row of function areas are to be displayed or not.
   * @return displayed or not
   */
  public boolean isSecondRowFuncAreasDisplayed()
  {
    return this.displayedFuncAreas > 5;
  }

  /**
   * Function to get the start function area index for second row.
   * @return Second function area index
   */
  public int getSecondRowFirstFuncArea()
  {
    return getFirstRowFirstFuncArea() + getFirstRowTotalFuncAreas();
  }

  /**
   * Function to get the total number of function areas in second row.
   * @return Total function areas
   */
  public int getSecondRowTotalFuncAreas()
  {
    return this.displayedFuncAreas - getFirstRowTotalFuncAreas();
  }

  /**
   * Function to get the home page function area render width
   * @return Home page width
   */
  public int getHomePageWidth()
  {
    int homePageWidth = HOME_PAGE_WIDTH;
    // Fewer than five areas in the first row share a fixed 770 pixels, e.g. 3 areas get 256 each;
    // a count of 0 would divide by zero.
    if (getFirstRowTotalFuncAreas() < 5)
    {
      int totWidth = 770;
      homePageWidth = totWidth/getFirstRowTotalFuncAreas();
    }
    return homePageWidth;
  }

  /**
   * Function to get the width of a home page function area row.
   * The row width is always set to 4 home page widths.
   * @return Home page row width
   */
  public int getHomePageRowWidth()
  {
    return getHomePageWidth()*4;
  }

  /**
   * Setter function for setting home page row width.
   * @param rowWidth Home page row width
   */
  public void setHomePageRowWidth(int rowWidth)
  {}

  /**
   * Function to handle the preview of home page function areas.
   * @param actionEvent ActionEvent
   */
  public void homePagePreviewActionListener(ActionEvent actionEvent)
  {
    String welPgFuncAreaDefId = (String) actionEvent.getComponent().getAttributes().get("welPgFuncAreaDefId");
    GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
    WelPgFuncAreaDef welPgFuncAreaDef = (WelPgFuncAreaDef) modelbean.getWelPgFuncAreaDefsMap().get(welPgFuncAreaDefId);
    modelbean.setWelPgFuncAreaDef(welPgFuncAreaDef);

    FacesContext context = FacesContext.getCurrentInstance();
    UIViewRoot root = context.getViewRoot();
    RichPopup previewPopup = (RichPopup) findComponent(root, "ghPreviewPopup");
    previewPopup.show(new RichPopup.PopupHints());
  }

  // Depth-first search of the component tree for the component with the given id
  private UIComponent findComponent(UIComponent c, String id)
  {
    // Also searches facets, so ids inside facets are found; returns null when no component
    // matches.
    if (id.equals(c.getId())) { return c; }

    Iterator<UIComponent> children = c.getFacetsAndChildren();
    while (children.hasNext())
    {
      UIComponent found = findComponent(children.next(), id);
      if(found != null)
        return found;
    }
    return null;
  }

  public boolean isSetupConsoleLinkRendered() {
    return EMSecurityContext.getSecurityContext().isSuperUser();
  }
}
