/*
 * Backing bean for a software library console page that turns ADF and JSF events (table selection,
 * queries, dialogs, popup fetches and button actions) into calls on a view-scoped
 * SwlibConsolePageModel. After each call it shows the returned text as an inline message and adds
 * affected components to partial page rendering. Page state such as the pending action, the
 * current selections, the basic or advanced mode and the flat-view flag lives in the page model;
 * the bean itself holds only a table binding and a one-shot refresh flag. Delete, move and
 * folder-edit requests first open a confirmation dialog, and handleConfirmation then performs the
 * pending action. Components are found by fixed ids and fixed ancestor depths, so changing the
 * page layout can break these lookups.
 */
package oracle.sysman.core.swlib.ui.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.faces.component.NamingContainer;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.FacesEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichInputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.event.QueryOperationEvent;
import oracle.sysman.core.swlib.ui.pagemodel.SwlibConsolePageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UIUtil;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.Favorite;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslator;
import oracle.sysman.emInternalSDK.core.uifwk.model.favorites.translator.FavoriteTranslatorFactory;
import oracle.sysman.emInternalSDK.core.uifwk.ui.favorites.FavoritesViewAPI;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.ConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.EntityNode;
import oracle.sysman.sdkImpl.core.swlib.ui.pagemodel.SearchQueryDescriptor;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

/**
 * Registered as a ConfirmationDlgListener; the confirmation dialogs opened here use VIEW_ID and
 * the complete id "confirmPopup", and handleConfirmation reacts to the dialog's buttons.
 */
public class SwlibConsoleViewBean implements ConfirmationDlgListener
  {
    /**
     * Absolute client id of the save bar inside the emT:q1 query region, refreshed together with
     * emT:q1 after a saved search is added.
     */
    private static final String SAVE_BAR_ID = "emT:q1:saveBar";

    private static final Logger s_log  = Logger.getLogger("core.swlib.ui");
    /** View ID */
    private static final String VIEW_ID = "core_swlib_console_view";

    /** Component for Select Entities table displayed on the Folder Selector dialog. */
    private RichTable entTabForMove;


    /**
     * Toggles the page model's flat-view flag first, so the refreshed panel reads the new value,
     * then re-renders the "psl1" panel found a fixed distance above the event source.
     */
    public void handleSwitching(ValueChangeEvent event)
      {
    SwlibConsolePageModel pm = this.getPageModel();
        pm.setFlatViewDisplayed(!pm.getFlatViewDisplayed());
     UIComponent comp = event.getComponent();
      // If the source is itself a NamingContainer the loop does not run and the climb starts from
      // the source.
      while (!(comp instanceof NamingContainer)) //get the naming container
        {
          comp = comp.getParent();
        }
      // Four more parents reach the container that holds "psl1"; an extra or missing wrapper in
      // the page changes which component findComponent searches from.
      comp = comp.getParent();
            comp = comp.getParent();
            comp = comp.getParent();
            comp = comp.getParent();
      comp = comp.findComponent("psl1");


      AdfUtil.addPartialTarget(comp);
      }
    /**
     * Runs only when the source id is "sdk_cnf_yes_id", so any other dialog button does nothing
     * here; otherwise the page model's action string picks one of four branches, and an unknown
     * action also does nothing.
     */
    public void handleConfirmation(ActionEvent event)
      {

    SwlibConsolePageModel pm = this.getPageModel();
    String action = pm.getAction();
    UIComponent comp = event.getComponent();
        //look at comp ID
        if(event.getComponent().getId().equals("sdk_cnf_yes_id"))
          {
            //Confirmed
            comp = comp.findComponent("emT");
            // "pc1" is looked up relative to "emT" and is the panel that the delete and edit
            // branches re-render.
            comp = comp.findComponent("pc1");

            // Uses the same test as handleDeleteAction: a selected directory name means a folder
            // delete, and otherwise the selected entity is deleted.
            if(action.equals("DELETE"))
              {
        String inlineMsg = null;
                if(pm.getSelectedDirectoryName() != null) {
                  //we are currently on a folder
                  inlineMsg = pm.deleteFolder();
                }
                else {
                  inlineMsg = pm.deleteEntity();
                }

                // Both selections are cleared after the delete, so the menus and toolbar no longer
                // offer actions on items that are gone.
                pm.setSelectedComponents(null);
                pm.setSelectedNodesInBasicView(null);
                // Each branch shows the page model's result text inside emT:inlineMsgParentLayout.
                AdfUtil.showMessageDialog(null,
                                          AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                          null,
                                          inlineMsg,
                                          true,
                                          "emT:inlineMsgParentLayout");

                AdfUtil.addPartialTarget(comp);
              }
            else if(action.equals("DELETE_FOLDER"))
              {

        // Unlike DELETE, this branch clears only the basic-view node selection.
        String inlineMsg = pm.deleteFolder();
                pm.setSelectedNodesInBasicView(null);
                AdfUtil.showMessageDialog(null,
                                          AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                          null,
                                          inlineMsg,
                                          true,
                                          "emT:inlineMsgParentLayout");

                AdfUtil.addPartialTarget(comp);
              }
           else if(action.equals("MOVE_ENTITY"))
              {
                //show move popup
                comp = comp.findComponent("mvEnt");
                // The move branch only opens the "mvEnt" popup with default hints; the move itself
                // runs later in handleMoveEntityAction.
                RichPopup rp = (RichPopup)comp;
          FacesContext context = FacesContext.getCurrentInstance();
                UIComponent source = (UIComponent)event.getSource();
                source.getClientId(context);
                RichPopup.PopupHints hints = new RichPopup.PopupHints();
            rp.show(hints);
              }
      else if(action.equals("EDIT_FOLDER"))
        {
          // Applies the folder edit prepared by prepareEditFolder and reports the result like the
          // delete branches.
          String msg = pm.editFolder();
          AdfUtil.showMessageDialog(null,
                          AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                          null,
                          msg,
                          true,
                          "emT:inlineMsgParentLayout");

          AdfUtil.addPartialTarget(comp);
        }
          }
      }

  /**
   * Turns off the folder selector before asking, so the move popup opened after confirmation
   * starts without the selector shown.
   */
  public void handleMoveAction(ActionEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();
    pm.setFolderSelectorEnabled(false);
    String rb = UIUtil.CORE_SWLIB_UI_BUNDLE;
          Locale locale = NLSUtil.getClientLocale();
          ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, "MOVE_QUES_ID", "MOVE_POST_QUES_ID", locale);
    // The complete id "confirmPopup" is shared by every confirmation dialog opened from this bean.
    data.setCompleteId("confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_ID);
        }

    /**
     * Builds a confirmation whose question names the target: with a selected directory such as
     * "Patches", the sanitized name becomes argument 0 of DELETE_FOLDER_QUES1, and with no
     * directory the entity display name fills DELETE_ENTITY_QUES1.
     */
    public void handleDeleteAction(ActionEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();
    String rb = UIUtil.CORE_SWLIB_UI_BUNDLE;
          Locale locale = NLSUtil.getClientLocale();
          ConfirmationData data = null;
    // A non-null result here selects the folder branch below.
    String dirName = UIUtil.sanitize(pm.getSelectedDirectoryName());
    if(dirName != null) {
      //deletion of a folder
      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, "DELETE_FOLDER_QUES_ID", "DELETE_FOLDER_POST_QUES_ID", locale);
      Object[] args = {dirName};
      String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_FOLDER_QUES1", args, NLSUtil.getClientLocale());
      // The formatted question is set on top of the text the bundle keys provide, so the dialog
      // names the item.
      data.setQuestionText(cm);


    }
          else {
      //deletion of an entity
      data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, "DELETE_QUES_ID", "DELETE_POST_QUES_ID", locale);
      Object[] args = {pm.getSelectedEntityDisplayName()};
      String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_ENTITY_QUES1", args, NLSUtil.getClientLocale());
      data.setQuestionText(cm);
    }

    data.setCompleteId("confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_ID);
        }

    /**
     * Always asks about the selected folder, using the same keys and question format as the folder
     * branch of handleDeleteAction.
     */
    public void handleDeleteFolderAction(ActionEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();
    String rb = UIUtil.CORE_SWLIB_UI_BUNDLE;
          Locale locale = NLSUtil.getClientLocale();
          ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, "DELETE_FOLDER_QUES_ID", "DELETE_FOLDER_POST_QUES_ID", locale);
    data.setCompleteId("confirmPopup");

    String dirName = UIUtil.sanitize(pm.getSelectedDirectoryName());

    Object[] args = {dirName};
    String cm = UIUtil.getFormattedString(UIUtil.CORE_SWLIB_UI_BUNDLE, "DELETE_FOLDER_QUES1", args, NLSUtil.getClientLocale());
    data.setQuestionText(cm);

    ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_ID);
        }

      /**
       * Applies the latest-revision filter and then re-renders "psl1" through addPartialTarget,
       * which climbs from the source's naming container.
       */
      public void handleSwitchToBasic(ActionEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();
    pm.setLatestRevisionFilter();
    UIComponent comp = event.getComponent();
      comp = comp.getParent();
      comp = comp.getParent();
      comp = comp.findComponent("pc1");
      addPartialTarget(event);

        }
       /**
        * The descriptor must be a SearchQueryDescriptor, since any other type fails the cast
        * before the query runs.
        */
       public void processBasicQuery(QueryEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();
    SearchQueryDescriptor descriptor = (SearchQueryDescriptor) event.getDescriptor();

    pm.processBasicQuery(descriptor);
    //refresh
      UIComponent comp = event.getComponent();
      // Re-renders the container and its "pc1" panel so the new results show.
      refreshPanelCollection(comp);
        }

  /**
   * Advanced-search counterpart of processBasicQuery, with the same cast and refresh.
   */
  public void processQuery(QueryEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();
    SearchQueryDescriptor descriptor = (SearchQueryDescriptor) event.getDescriptor();
    pm.processQuery(descriptor);
    //refresh
      UIComponent comp = event.getComponent();
      refreshPanelCollection(comp);
        }
   /**
    * Climbs to the nearest NamingContainer and one level higher, re-renders that container, then
    * also targets the "pc1" found under it.
    */
   public void refreshPanelCollection(UIComponent comp)
      {
      while (!(comp instanceof NamingContainer))
        {
          comp = comp.getParent();
        }
      comp = comp.getParent();

    AdfUtil.addPartialTarget(comp);
      comp = comp.findComponent("pc1");
    AdfUtil.addPartialTarget(comp);
      }
   /**
    * Passes the criterion and descriptor to the page model on every operation; only RESET also
    * switches to the default advanced search.
    */
   public void handleTypeChangeEvent(QueryOperationEvent event)
      {
      getPageModel().processTypeChange(event.getAttributeCriterion(), event.getDescriptor());
      //on reset, switch back to the default advanced search
      if (event.getOperation().equals(QueryOperationEvent.Operation.RESET))
        {
          handleSwitchToAdvance(event);
        }
      }
      /**
       * Leaves basic mode, drops the current search results and loads the default advanced search
       * before re-rendering "psl1".
       */
      public void handleSwitchToAdvance(FacesEvent event)
      {
    SwlibConsolePageModel pm = this.getPageModel();
        pm.setBasicMode(false);
        pm.clearSearchedEntities();
        pm.loadDefaultAdvSearch();
         UIComponent comp = event.getComponent();
      // Unlike handleSwitching, the four-parent climb starts at the event source itself and not at
      // its naming container.
      comp = comp.getParent();
      comp = comp.getParent();
      comp = comp.getParent();
      comp = comp.getParent();
       UIComponent com2 = comp.findComponent("psl1");
      AdfUtil.addPartialTarget(com2);


      }
    public void handleSwitchToAdvance(ActionEvent event)
      {
      // The cast is needed because calling with an ActionEvent would select this more specific
      // overload again and recurse without end.
      handleSwitchToAdvance((FacesEvent) event);
      }

    /**
     * Re-renders "psl1" with the same climb as handleSwitching: nearest NamingContainer, then four
     * parents.
     */
    private void addPartialTarget(ActionEvent event)
      {
      // Get the component that initiated the event
      UIComponent comp = event.getComponent();
      // Get the Naming Container
      while (!(comp instanceof NamingContainer))
        {
          comp = comp.getParent();
        }
      // Go up four levels to the container holding the search panel
      comp = comp.getParent();
      comp = comp.getParent();
      comp = comp.getParent();
      comp = comp.getParent();

      UIComponent searchPanel = comp.findComponent("psl1");

     // Add the component to the partial page render
      RequestContext.getCurrentInstance().addPartialTarget(searchPanel);

      }

  /**
   * The same fetch listener serves the table-row and page right-click popups, and the popup id
   * decides which menu to re-render: "rpoptb" uses "rmenutb", and any other id uses "rmenu".
   */
  public void rightClickPopupFetchEvent(PopupFetchEvent event)
      {
      //This method is called regardless of the right click menu being fetched from the page or panel tab row
      // We need to check which one has happened to initiate it
          UIComponent comp = event.getComponent();

          String id = comp.getId();
          UIComponent comp2;
          if (id.equals("rpoptb"))
            {
            comp2 = comp.findComponent("rmenutb");
            }
          else
            {
            comp2 = comp.findComponent("rmenu");
            }

          RequestContext.getCurrentInstance().addPartialTarget(comp2);

      }

/**
 * Stores the tree selection as basic-view nodes and recomputes launch-point visibility before the
 * menu and toolbar are re-rendered, so they render for the new selection.
 */
public void handleTreeTableSelectAction(SelectionEvent event)
        {
        List rowData = TableUtilBean.getSelectedRowData(event);
        getPageModel().setSelectedNodesInBasicView(rowData);
        getPageModel().setLaunchPointVisibility(rowData);
        //Add places to partial target
        UIComponent comp = event.getComponent();

        while (!(comp instanceof NamingContainer)) //get the naming container
          {
            comp = comp.getParent();
          }
        // One level above the naming container holds "actionMenu".
        comp = comp.getParent();

        // put the correct component in actionMenu
        comp = comp.findComponent("actionMenu");
        // Partial target refresh for the menu to pick up the node selection
        RequestContext.getCurrentInstance().addPartialTarget(comp);
        // "advToolBar" is looked up from the action menu, so it must resolve within the menu's
        // naming scope.
        comp = comp.findComponent("advToolBar");
        // Partial target refresh for the tool bar to pick up the node selection
        RequestContext.getCurrentInstance().addPartialTarget(comp);
        }

  /**
   * Advanced-table counterpart of handleTreeTableSelectAction that stores the rows as selected
   * components, with no launch-point update.
   */
  public void handleSelectAction(SelectionEvent event)
        {
        // Collect the selected row data from the table
        List rowData = TableUtilBean.getSelectedRowData(event);
        getPageModel().setSelectedComponents(rowData);

        //Add places to partial target
        UIComponent comp = event.getComponent();

        while (!(comp instanceof NamingContainer)) //get the naming container
          {
            comp = comp.getParent();
          }
        comp = comp.getParent();

        // put the correct component in actionMenu
        comp = comp.findComponent("actionMenu");
        // Partial target refresh for the menu to pick up the node selection
        RequestContext.getCurrentInstance().addPartialTarget(comp);
        comp = comp.findComponent("advToolBar");
        // Partial target refresh for the tool bar to pick up the node selection
        RequestContext.getCurrentInstance().addPartialTarget(comp);
        }

  /**
   * Records the selection made in the move dialog and re-renders "rmb1" only when the source's
   * parent can find it.
   */
  public void handleSelectActionForMove(SelectionEvent event)
        {
        // Collect the selected row data from the table
        List rowData = TableUtilBean.getSelectedRowData(event);
        getPageModel().setSelectedComponents(rowData);

        //Add places to partial target
        UIComponent comp = event.getComponent();
        if (null != (comp = comp.getParent().findComponent("rmb1")))
          {
            AdfUtil.addPartialTarget(comp);
          }

        }

    /**
     * Loads the maturity choices when their popup is fetched, before the dialog renders.
     */
    public void loadMaturityTypes(PopupFetchEvent event)
        {
      getPageModel().loadMaturityTypes();
        }

    /**
     * Updates maturity, shows the result, then re-renders the table that matches the current mode.
     */
    public void handleUpdateMaturityAction(DialogEvent event)
        {
    String inlineMsg = getPageModel().updateMaturity();
          AdfUtil.showMessageDialog(null,
                                    AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
      //refresh view
      refreshConsoleTables(event);
        }

  /**
   * Hides the folder selector and records the chosen parent folder, then re-renders the dialog
   * that matches the pressed button: "selBtn" gives "crtFdDg", "cpselBtn" gives "cpyentDg", and
   * any other id gives "mvEntDg".
   */
  public void handleFolderSelection(ActionEvent event)
      {
    SwlibConsolePageModel pm = this.getPageModel();
    pm.setFolderSelectorEnabled(false);
    pm.setSelectedParentFolderNode();
    //refresh src for component in Folder Dialog
      UIComponent comp = (UIComponent) event.getSource();
      comp.getId();
      if(comp.getId().equals("selBtn"))
        {
          comp = comp.findComponent("crtFdDg");
        }
      else if(comp.getId().equals("cpselBtn"))
        {
          comp = comp.findComponent("cpyentDg");
        }
      else
        {
          comp = comp.findComponent("mvEntDg");
        }

      AdfUtil.addPartialTarget(comp);

      }

  /**
   * Reverse of handleFolderSelection: shows the folder selector again and uses the link id to pick
   * the same three dialogs.
   */
  public void handleChooseDifferentFolder(ActionEvent event)
      {
        SwlibConsolePageModel pm = this.getPageModel();
        pm.setFolderSelectorEnabled(true);


      //refresh src for component in Folder Dialog
      UIComponent comp = (UIComponent) event.getSource();
      if(comp.getId().equals("fdSlCmLnk"))
        {
          comp = comp.findComponent("crtFdDg");
        }
      else if(comp.getId().equals("cpCmlnk"))
        {
          comp = comp.findComponent("cpyentDg");
        }
      else
        {
          comp = comp.findComponent("mvEntDg");
        }
      AdfUtil.addPartialTarget(comp);

      }


  /**
   * Creates the folder and reports the result, then re-renders "pgl1" near the source's naming
   * container and hides the "fdCrt" popup.
   */
  public void handleFolderCreateAction(ActionEvent event)
      {
    SwlibConsolePageModel pm = this.getPageModel();
    String detailMsg = pm.createFolder();

      AdfUtil.showMessageDialog(null,
                                AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, detailMsg, true, "emT:inlineMsgParentLayout");
      //Get popup and hide
      UIComponent comp = event.getComponent();
      // The popup is found before the loop below reassigns comp, so the lookup starts from the
      // button.
      UIComponent popup = comp.findComponent("fdCrt");
      //refresh view
      while (!(comp instanceof NamingContainer))
      {
      comp = comp.getParent();
      }
      comp = comp.getParent();
      comp = comp.findComponent("pgl1");
      AdfUtil.addPartialTarget(comp);
      ((RichPopup)popup).hide();

      }
 /**
  * Resets both inputs so a reopened create popup does not show values from a cancelled attempt,
  * then cancels "fdCrt".
  */
 public void cancelEvent(ActionEvent event)
        {
      //get popup
      UIComponent comp = event.getComponent();
      UIComponent popup = comp.findComponent("fdCrt");
      RichInputText text = (RichInputText) comp.findComponent("inpt1");
      text.resetValue();
      text = (RichInputText) comp.findComponent("inpt2");
      text.resetValue();
      ((RichPopup)popup).cancel();
        }

  /**
   * Prepares the page model's folder selection data for the move popup each time it is fetched.
   */
  public void handleMovePopupFetch(PopupFetchEvent event)
      {
    SwlibConsolePageModel pm = this.getPageModel();
    pm.setNewFDSelMapMove();
      }

  /**
   * Arms the one-shot flag that isRefreshFolderSelectorView reports and clears.
   */
  public void handleMoveEntitiesPopupFetch(PopupFetchEvent event)
    {
    m_refreshFolderSelectorView = true;

    }



    /**
     * Prepares folder selection data for the create-like copy popup.
     */
    public void handleCopyPopupFetch(PopupFetchEvent event)
        {
      SwlibConsolePageModel pm = this.getPageModel();
      pm.setNewFDSelMapCreateLike();
        }


  /**
   * Prepares folder selection data for the create-folder popup.
   */
  public void handleFolderCreatePopupFetch(PopupFetchEvent event)
     {
    SwlibConsolePageModel pm = this.getPageModel();
    pm.setNewFDSelMap();

     }

   /**
    * Copy-popup counterpart of cancelEvent: resets "cpint1" and "cpint2", then cancels "cpP".
    */
   public void copyCancelEvent(ActionEvent event)
        {
      //get popup
      UIComponent comp = event.getComponent();
      UIComponent popup = comp.findComponent("cpP");
      RichInputText text = (RichInputText) comp.findComponent("cpint1");
      text.resetValue();
      text = (RichInputText) comp.findComponent("cpint2");
      text.resetValue();
      ((RichPopup)popup).cancel();
        }

 /**
  * Copies the entity, re-renders "basicTb" only in basic mode, shows the result and hides "cpP".
  */
 public void handleCreateLikeAction(ActionEvent event)
      {
    SwlibConsolePageModel pm = this.getPageModel();
    String inlineMsg = pm.copyEntity();
        //in basic mode refresh the table
    if (getPageModel().isBasicMode())
      {
          UIComponent comp = event.getComponent();
            comp = comp.findComponent("basicTb");
            AdfUtil.addPartialTarget(comp);

    }
    AdfUtil.showMessageDialog(null,
                              AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
    //Get popup and hide
      UIComponent comp = event.getComponent();
      UIComponent popup = comp.findComponent("cpP");
      ((RichPopup)popup).hide();
      }

    /**
     * Cancels the single-entity move popup without calling the page model.
     */
    public void mvCancelEvent(ActionEvent event)
        {
      //get popup
      UIComponent comp = event.getComponent();
      UIComponent popup = comp.findComponent("mvEnt");
      ((RichPopup)popup).cancel();
        }
      /**
       * Moves the entity chosen after the MOVE_ENTITY confirmation, refreshes "basicTb" in basic
       * mode, reports the result and hides "mvEnt".
       */
      public void handleMoveEntityAction(ActionEvent event)
        {
    SwlibConsolePageModel pm = this.getPageModel();

    String inlineMsg = pm.moveEntity();
        //in basic mode refresh the table
    if (getPageModel().isBasicMode())
      {
        UIComponent comp = event.getComponent();
      comp = comp.findComponent("basicTb");
        AdfUtil.addPartialTarget(comp);
    }
    AdfUtil.showMessageDialog(null,
                          AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
    //Get popup and hide
      UIComponent comp = event.getComponent();
      UIComponent popup = comp.findComponent("mvEnt");
      ((RichPopup)popup).hide();
      }
      /**
       * Sets the attachment region's input parameters when its popup is fetched.
       */
      public void popupFetchEventListener(PopupFetchEvent event)
      {
      SwlibConsolePageModel pm = this.getPageModel();
          pm.prepareAttachmentRegionInputParam();

      }
      /**
       * Cancels the notes popup without saving.
       */
      public void notesCancelEvent(ActionEvent event)
        {
          //get popup
          UIComponent comp = event.getComponent();
          UIComponent popup = comp.findComponent("noteP");
          ((RichPopup)popup).cancel();
        }
     /**
      * Saves the comments, shows the result and hides "noteP".
      */
     public void handleUpdateNotes(ActionEvent event)
         {
           SwlibConsolePageModel pm = this.getPageModel();
           String inlineMsg = pm.updateComments();
          AdfUtil.showMessageDialog(null,
                                      AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
           //Get popup and hide
            UIComponent comp = event.getComponent();
            UIComponent popup = comp.findComponent("noteP");
          ((RichPopup)popup).hide();
         }

    /**
     * Cancels the attachment popup without saving.
     */
    public void attachmentCancelEvent(ActionEvent event)
          {
            //get popup
            UIComponent comp = event.getComponent();
            UIComponent popup = comp.findComponent("attach");
            ((RichPopup)popup).cancel();
          }
      /**
       * Saves attachments, refreshes "basicTb" in basic mode, reports the result and hides
       * "attach".
       */
      public void handleUpdateAttachments(ActionEvent event)
          {
            SwlibConsolePageModel pm = this.getPageModel();
            String inlineMsg = pm.updateAttachments();
          //in basic mode refresh the table
      if (getPageModel().isBasicMode())
      {
            UIComponent comp = event.getComponent();
            comp = comp.findComponent("basicTb");
            AdfUtil.addPartialTarget(comp);
      }

            AdfUtil.showMessageDialog(null,
                              AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");
            //Get popup and hide
            UIComponent comp = event.getComponent();
            UIComponent popup = comp.findComponent("attach");
            ((RichPopup)popup).hide();
          }

      /**
       * Moves the page model's current index forward by one and refreshes the panel;
       * handlePreviousEvent moves it back.
       */
      public void handleNextEvent(ActionEvent event)
          {
            SwlibConsolePageModel pm = this.getPageModel();
            pm.incrementCurrentIndex();
           UIComponent comp = event.getComponent();
           refreshPanelCollection(comp);
          }
      public void handlePreviousEvent(ActionEvent event)
          {
            SwlibConsolePageModel pm = this.getPageModel();
            pm.decrementCurrentIndex();
            UIComponent comp = event.getComponent();
            refreshPanelCollection(comp);
          }
    /**
     * Picks the table to refresh by mode: "basicTb" in basic mode and "advTb" otherwise.
     */
    private void refreshConsoleTables(DialogEvent event)
        {
          //Add places to partial target
            UIComponent comp = event.getComponent();
      //basic and advanced!
      if(getPageModel().isBasicMode())
        {
          comp = comp.findComponent("basicTb");
        }
      else
        {
          comp = comp.findComponent("advTb");
        }

            AdfUtil.addPartialTarget(comp);
        }

  public SwlibConsolePageModel getPageModel() {
        // Resolved on every call from view scope, so all handlers share one page model per view
        // and its state lasts across postbacks of the same view.
        return (SwlibConsolePageModel)AdfUtil.resolveVariable("viewScope.core_swlib_console_pageModel");
    }

    public void handleSaveSearch(DialogEvent ae)
        {
          SwlibConsolePageModel pm = getPageModel();
          // The result carries both the saved favorite and a success flag, which the helper uses
          // to build the message.
          SwlibConsolePageModel.SaveSearchResult searchResult = pm.saveSearch();
    Favorite fav = searchResult.getFavorite();
    boolean success = searchResult.isSuccessful();
    handleSaveSearchHelper(fav,
                           success);
        }

    /**
     * The translator for the favorite's type builds the message for either outcome; on success the
     * saved-search bar is refreshed along with the favorites menu, and both outcomes clear the
     * saved name so the next save starts empty.
     */
    public void handleSaveSearchHelper(Favorite fav,
                     boolean success)
        {
          FavoriteTranslatorFactory factory = FavoriteTranslatorFactory.getInstance();
          FavoriteTranslator translator = factory.getFavoriteTranslator(fav.getType());
          String message = translator.getFavoriteAddedMessage(fav, success);
          if (success)
            {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                                        message, null, true, "emT:inlineMsgParentLayout");
              pprSavedSearches();
              // Clear out the name for further use
              getPageModel().setSavedSearchName(null);
              FavoritesViewAPI.refreshMenu();
            }
          else
            {
              AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR,
                                        message, null, true, "emT:inlineMsgParentLayout");
              // Clear out the name for further use
              getPageModel().setSavedSearchName(null);
            }
        }

    /**
     * Reads the "favID" attribute from the source, and an id the page model cannot resolve does
     * nothing.
     */
    public void handleConductSavedSearch(ActionEvent ae)
        {
          SwlibConsolePageModel pm = this.getPageModel();
          UIComponent c = ae.getComponent();
          String favID = (String)c.getAttributes().get("favID");
          Favorite savedSearch = pm.lookupFavorite(favID);

          if (savedSearch != null)
            {
              FavoritesViewAPI.executeAndHandleFavorite(savedSearch);
            }
        }

        public void pprSavedSearches()
        {
          // Absolute ids are used, so this works from any source component.
          AdfUtil.addPartialTarget(SAVE_BAR_ID);
          AdfUtil.addPartialTarget("emT:q1");
        }

    public static SwlibConsoleViewBean getInstance()
        {
          // Returns the bean that EL resolves under VIEW_ID.
          return (SwlibConsoleViewBean)AdfUtil.resolveVariable(VIEW_ID);
        }

  /**
   * Asks for confirmation; the EDIT_FOLDER branch of handleConfirmation applies the change.
   */
  public void handleEditFolder(DialogEvent dialogEvent)
      {
    String rb = UIUtil.CORE_SWLIB_UI_BUNDLE;
          Locale locale = NLSUtil.getClientLocale();
          ConfirmationData data = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION, rb, "EDIT_FOLDER_QUES_ID", "EDIT_FOLDER_POST_QUES_ID", locale);
    data.setCompleteId("confirmPopup");
    ConfirmationDlgUtil.showConfirmationDlg(data, VIEW_ID);
      }


  public void handleSaveSearchPopupFetch(ActionEvent act)
      {
        SwlibConsolePageModel pm = getPageModel();
    // Checks the saved search state before the name popup opens.
    pm.checkSavedSearch();
          UIComponent comp = act.getComponent();
          // The leading separator makes findComponent search from the view root and not from the
          // button's naming container.
          RichPopup rp = (RichPopup) comp.findComponent(":viewNamePopup");
          RichPopup.PopupHints hints = new RichPopup.PopupHints();
          // Aligns the popup after the end of the launching button and records the button as the
          // launch source.
          hints.add(RichPopup.PopupHints.HintTypes.HINT_ALIGN_ID, comp)
           .add(RichPopup.PopupHints.HintTypes.HINT_LAUNCH_ID, comp)
            .add(RichPopup.PopupHints.HintTypes.HINT_ALIGN, RichPopup.PopupHints.AlignTypes.ALIGN_AFTER_END);

          rp.show(hints);
      }

  public void prepareEditFolder(PopupFetchEvent popupFetchEvent)
      {
    SwlibConsolePageModel pm = this.getPageModel();
    pm.prepareEditFolder();
      }


  /**
   * A null return value, as from a closed selector, leaves all state unchanged.
   */
  public void returnFromEntitySelector(ReturnEvent returnEvent)
     {
    EntitySelParam param = (EntitySelParam)returnEvent.getReturnValue();
      SwlibConsolePageModel pm = getPageModel();
      if (param != null)
         {
           pm.setSelectedComponentsForMove(param.getSelectedComponents());

           //Set the selected node in the tree.
           List selectEntityNodes = new ArrayList();
           // Each returned summary is wrapped as an EntityNode so the tree can select the same
           // items, for example two chosen components give two nodes.
           for (ComponentSummary comp :param.getSelectedComponents())
             {
               selectEntityNodes.add(new EntityNode(comp));
             }
           pm.setSelectedNodesInBasicView(selectEntityNodes);
           UIComponent compOrig = returnEvent.getComponent();
           UIComponent comp = null;

           // Both "mvS1" and "entTab" are refreshed only if they are found from the source.
           comp = compOrig.findComponent("mvS1");
           if (null != comp)
             AdfUtil.addPartialTarget(comp);
           comp = compOrig.findComponent("entTab");
           if (null != comp)
             AdfUtil.addPartialTarget(comp);

         }
     }


  /**
   * Removes the selected entities from the page model, then clears the bound table's selected row
   * keys so they do not refer to rows that no longer exist.
   */
  public void handleRemove(ActionEvent actionEvent)
      {
        SwlibConsolePageModel pm = this.getPageModel();
        pm.removeSelectedEntities();

        UIComponent compOrig = actionEvent.getComponent();
        if(null != getEntTabForMove() && getEntTabForMove().getSelectedRowKeys() != null)
          {
          getEntTabForMove().getSelectedRowKeys().clear();
          }
      UIComponent comp = compOrig.getParent();
        // "pgl0" is looked up from the source itself, and refreshed only when found.
        comp = compOrig.findComponent("pgl0");

        if(null != comp)
        AdfUtil.addPartialTarget(comp);
      }



    /**
     * Re-renders "plamab" and the "mvS1" found from the parent so the chosen folder shows, then
     * hides the "fdCrt" popup.
     */
    public void handleFolderSelector(ActionEvent actionEvent)
        {
          //For when we press the select button in the folder selector
          SwlibConsolePageModel pm = this.getPageModel();
     UIComponent comp = actionEvent.getComponent();
          UIComponent comp1 = comp.findComponent("plamab");
    if (null != comp1)
              AdfUtil.addPartialTarget(comp1);
          comp1 = comp.getParent();
          comp1 = comp1.findComponent("mvS1");
          if (null != comp1)
              AdfUtil.addPartialTarget(comp1);


          //hide the dialog
          UIComponent popup = comp.findComponent("fdCrt");
        ((RichPopup)popup).hide();

        }


    /**
     * Closes the folder selector popup with hide and not cancel.
     */
    public void handleFDSelCancel(ActionEvent actionEvent)
        {
      UIComponent comp = actionEvent.getComponent();
      UIComponent popup = comp.findComponent("fdCrt");
      ((RichPopup)popup).hide();
        }


  /**
   * Moves all selected entities and shows the result; no component is re-rendered here.
   */
  public void handleMoveEntitiesAction(ActionEvent actionEvent)
      {
    SwlibConsolePageModel pm = this.getPageModel();

    String inlineMsg = pm.moveEntities();
    AdfUtil.showMessageDialog(null,
                              AdfUtil.MESSAGE_TYPE.CONFIRMATION, null, inlineMsg, true, "emT:inlineMsgParentLayout");

      }

  /**
   * Binding setter for the entity table in the folder selector dialog.
   */
  public void setEntTabForMove(RichTable entTabForMove)
      {
      this.entTabForMove = entTabForMove;
      }

  public RichTable getEntTabForMove()
      {
      return entTabForMove;
      }
    /** When set to true, the folder selector needs to be refreshed. */
  private boolean m_refreshFolderSelectorView;
  /**
   * Check whether we should refresh the folder selector view.
   *
   * @return True when we are to refresh the folder selector view.
   */
  public boolean isRefreshFolderSelectorView()
    {
        // One-shot check: after handleMoveEntitiesPopupFetch arms the flag, the first call returns
        // true and clears it, and later calls return false until the next fetch.
        if (m_refreshFolderSelectorView == true)
          {
                m_refreshFolderSelectorView = false;
                return true;
          }
        return false;
    }
  }
