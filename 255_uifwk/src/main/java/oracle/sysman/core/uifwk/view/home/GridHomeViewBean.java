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
 * Pages the welcome-page function areas ten at a time and splits each page across at most two
 * rows.
 */
public class GridHomeViewBean
{

   private static Logger log = Logger.getLogger(GridHomeViewBean.class);
   private static final int MAX_FUNC_AREAS  = 10;	//max func areas on one page
   private static final int HOME_PAGE_WIDTH = 154;	//default width
   private int firstFuncArea;
   private int displayedFuncAreas;
   private int totalFuncAreas;

   public GridHomeViewBean()
   {
      firstFuncArea     = 0;
      displayedFuncAreas   = MAX_FUNC_AREAS;
      // The model bean must already be in view scope; a null here fails on the next line.
      GridHomeModelBean modelBean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
      totalFuncAreas = modelBean.getWelPgFuncAreaPriorList().size();
      // With fewer than ten areas the only page shows all of them, e.g. 7 areas gives
      // firstFuncArea 0 and displayedFuncAreas 7.
      if (totalFuncAreas < displayedFuncAreas)
      {
         displayedFuncAreas = totalFuncAreas;
      }
   }

   /**
    * homePageValueChangeListener
    * Listener method to the home page selection in the grid home page.
    * This method updates fav and redirect to the home page result
    *
    * @param vcEvt
    */
   public void homePageValueChangeListener(ValueChangeEvent vcEvt)
   {
      // Only the change to "true" acts; deselecting a radio fires with another value and is
      // ignored.
      if (vcEvt.getNewValue() != null)
      {
         String newValue = vcEvt.getNewValue().toString();
         if ("true".equals(newValue))
         {
            String welPgFuncAreaDefId = (String)vcEvt.getComponent().getAttributes().get("welPgFuncAreaDefId");
            GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
            WelPgFuncAreaDef welPgFuncAreaDef = (WelPgFuncAreaDef) modelbean.getWelPgFuncAreaDefsMap().get(welPgFuncAreaDefId);
            //set welPgFuncAreaDef in model so that the user input data is updated
            modelbean.setWelPgFuncAreaDef(welPgFuncAreaDef);

            FacesContext context = FacesContext.getCurrentInstance();
            ServletContext svltCtx = (ServletContext)context.getExternalContext().getContext();
            HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
            IntegrationManager intMgr = IntegrationManager.getInstance();

            //update fav with user input data for the function area
            if (welPgFuncAreaDef != null)
            {
               String pageId = welPgFuncAreaDef.getPageId();
               URLGenerator urlGenerator = intMgr.getPageURLGenerator(pageId);
               if (urlGenerator != null)
               {
                  String url = urlGenerator.getURL(svltCtx, request, null);
                  // The URL is wrapped when RendererUtil reports that the request needs it, before
                  // being stored in the favorite.
                  if (RendererUtil.isWrapperNeeded((HttpServletRequest)AdfUtil.servletRequest(), url))
                  {
                     url = RendererUtil.getWrapperDestination((HttpServletRequest)AdfUtil.servletRequest(), url);
                  }

                  String user = LoginUtil.getUserName(request);
                  Favorite newHome = FavoriteFactory.getInstance().createHomeFavorite(user, welPgFuncAreaDef.getHeaderText(), url);
                  FavoritesViewAPI.setNewHome(newHome);
                  AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, "oracle.sysman.core.uifwk.ui.CoreUifwkUiMsg", "SUCCESS_INLINE_MSG", "SUCCESS_INLINE_MSG", true);

                  //If the user has selected the core_WELCOMEPAGE funcArea refresh the page to rerender the header,etc.
                  //When the user has selected rerender the selection UI
                  if (welPgFuncAreaDef.getUniqueId().equals("core_WELCOMEPAGE"))
                  {
                     modelbean.setCurrentHomePageSelection(false); //changed selection, now re-render selection UI
                     AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
                     AdfUtil.addPartialTarget("emT:pgl2");
                     return;
                  }

                  //default redirection
                  InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
                  // The target page id travels through the inter-page params, and the
                  // goto_sdk_page outcome reads it.
                  ipmBean.getParams().put("sdk_page_id", pageId);
                  context.getApplication().getNavigationHandler().
                                     handleNavigation(context, null, "goto_sdk_page");
               }
            }
         }
      }
   }

   /**
    * headerActionListener
    * Listener method to the action on the header image in the grid home page.
    * This method displays the appropriate text for that image
    *
    * @param actionEvent
    */
   public void headerActionListener(ActionEvent actionEvent)
   {
      String welPgHeaderDefId = (String)actionEvent.getComponent().getAttributes().get("welPgHeaderDefId");
      GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
      WelPgHeaderDef welPgHeaderDef = (WelPgHeaderDef) modelbean.getWelPgHeaderDefsMap().get(welPgHeaderDefId);
      modelbean.setWelPgHeaderDef(welPgHeaderDef);

      //refresh panel with the text
      FacesContext context = FacesContext.getCurrentInstance();
      UIViewRoot root = context.getViewRoot();
      // The panel is found by id in the whole view tree, so the id must stay unique in the view.
      UIComponent selectedHeaderPanel = findComponent(context.getViewRoot(), "ghSelectedHeaderPanel");
      AdfFacesContext.getCurrentInstance().addPartialTarget(selectedHeaderPanel);
   }

   /**
    * homePageNavActionListener
    *
    * Listener method for the previous & next links on the home page selection UI for
    * the Grid Home page
    *
    * @param actionEvent
    */
   public void homePageNavActionListener(ActionEvent actionEvent)
   {
      FacesContext context = FacesContext.getCurrentInstance();
      UIViewRoot root = context.getViewRoot();
      RichCommandImageLink previousLink = (RichCommandImageLink) findComponent(root, "ghPreviousLink");
      RichCommandImageLink nextLink = (RichCommandImageLink) findComponent(root, "ghNextLink");

      //take action on the function areas page
      if (actionEvent.getComponent() == previousLink)
      {
         // Both counters move by a full page. On "previous" each is clamped: a start below zero
         // goes to 0 and a count below ten goes to 10.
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
         // On "next" the count goes back to ten and is clamped to the areas left, e.g. 23 areas
         // from first 20 gives 23 - 20 = 3.
         if ((firstFuncArea + displayedFuncAreas) > totalFuncAreas)
         {
            displayedFuncAreas = totalFuncAreas - firstFuncArea;
         }
      }

      //enable/disable the links based on the remaining function areas
      if (firstFuncArea <= 0)
      {
         //no more previous links
         previousLink.setDisabled(true);
      }
      else
      {
         previousLink.setDisabled(false);
      }
       // The next link is enabled only while areas remain past the current window.
       if ((firstFuncArea + displayedFuncAreas) >= totalFuncAreas)
       {
           //no more next links
           nextLink.setDisabled(true);
       }
       else
       {
           nextLink.setDisabled(false);
       }

      AdfUtil.addPartialTarget("emT:tl2");
      GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
      // The selection UI is reset so the newly shown page of areas renders fresh.
      modelbean.setCurrentHomePageSelection(true); //reset selection page before rendering
   }

   /**
    * getFirstRowFirstFuncArea
    *
    * @return first function area to be displayed on the first row of function areas in the home page
    */
   public int getFirstRowFirstFuncArea()
   {
      return firstFuncArea;
   }

   /**
    * getFirstRowTotalFuncArea
    *
    * @return total # of function areas to be displayed on the first row of function areas in the home page
    */
   public int getFirstRowTotalFuncAreas()
   {
      // More than five areas are split across two rows, with the first row taking the odd one,
      // e.g. 7 gives 4 on the first row and 3 on the second.
      if (displayedFuncAreas > (MAX_FUNC_AREAS / 2))
      {
         return (displayedFuncAreas / 2) + (displayedFuncAreas % 2);
      }

      return displayedFuncAreas;
   }

   /**
    * isSecondRowFuncAreasDisplayed
    *
    * @return if function areas information needs to be displayed on the second row of function areas
    */
   public boolean isSecondRowFuncAreasDisplayed()
   {
      return (displayedFuncAreas > (MAX_FUNC_AREAS / 2));
   }

   /**
    * getSecondRowFirstFuncArea
    *
    * @return first function area to be displayed on the second row of function areas in the home page
    */
   public int getSecondRowFirstFuncArea()
   {
      // The second row starts right after the last area of the first row.
      return getFirstRowFirstFuncArea() + getFirstRowTotalFuncAreas();
   }

   /**
    * getSecondRowTotalFuncArea
    *
    * @return total # of function areas to be displayed on the second row of function areas in the home page
    */
   public int getSecondRowTotalFuncAreas()
   {
      return displayedFuncAreas - getFirstRowTotalFuncAreas();
   }

   /**
    * getHomePageWidth
    *
    * @return The width of the function area in the home page layout
    */
   public int getHomePageWidth()
   {
      int homePageWidth = HOME_PAGE_WIDTH; //default
      // Fewer than five areas in a row share 770 pixels, e.g. 3 areas get 256 each; zero areas
      // would divide by zero here.
      if (getFirstRowTotalFuncAreas() < MAX_FUNC_AREAS / 2)
      {
         //Total width shared by the function areas of one row
         int totWidth = 770;
         homePageWidth = totWidth / getFirstRowTotalFuncAreas();
      }

      return homePageWidth;
   }

   public void homePagePreviewActionListener(ActionEvent actionEvent)
   {
      String welPgFuncAreaDefId = (String)actionEvent.getComponent().getAttributes().get("welPgFuncAreaDefId");
      GridHomeModelBean modelbean = (GridHomeModelBean) AdfUtil.resolveVariable("viewScope.core_uifwk_gh_model_bean");
      WelPgFuncAreaDef welPgFuncAreaDef = (WelPgFuncAreaDef) modelbean.getWelPgFuncAreaDefsMap().get(welPgFuncAreaDefId);
      modelbean.setWelPgFuncAreaDef(welPgFuncAreaDef);

      FacesContext context = FacesContext.getCurrentInstance();
      UIViewRoot root = context.getViewRoot();
      RichPopup previewPopup = (RichPopup) findComponent(root, "ghPreviewPopup");
      previewPopup.show(new RichPopup.PopupHints());
   }

   /**
    * Depth-first search over facets and children; returns the first match or null.
    */
   private UIComponent findComponent(UIComponent c, String id)
   {
      if (id.equals(c.getId()))
      {
         return c;
      }

      Iterator<UIComponent> children = c.getFacetsAndChildren();
      while (children.hasNext())
      {
         UIComponent found = findComponent(children.next(), id);
         if (found != null)
         {
            return found;
         }
      }
      return null;
   }

   /**
    * isSetupConsoleLinkRendered
    *
    * Return true if the user is a superuser
    *
    * @return whether the setup console link is rendered
    */
   public boolean isSetupConsoleLinkRendered()
   {
      return EMSecurityContext.getSecurityContext().isSuperUser();
   }

}
