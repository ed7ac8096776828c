/*
 * Backing bean for the general configuration page, with all page state held in the
 * GeneralConfigPageModel returned by ViewUtil. Users add standby systems through a multi-select
 * target selector that hides systems already in use, and remove them from the standby table; each
 * change sets the model's altered flag, which drives the Save, Cancel and Delete button states.
 * Save runs in two stages (saveSiteConfiguration, then saveSiteConfigurationFork1), and each stage
 * can stop at a warning dialog. Reverse role, delete and the save warnings only open a
 * confirmation dialog and store an action tag under "SiteGuardConfirmationEvent" in page flow
 * scope. The inner Site class wraps each standby Configuration as a table row and looks up its
 * target type and status on demand.
 */
package oracle.sysman.ai.siteguard.ui.view;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.faces.application.FacesMessage;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.PhaseEvent;
import javax.faces.event.PhaseId;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.layout.RichPanelTabbed;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.manager.ConfigurationManager;
import oracle.sysman.ai.siteguard.model.manager.TargetManager;
import oracle.sysman.ai.siteguard.model.rsc.SiteGuardMsg;
import oracle.sysman.ai.siteguard.model.util.StringUtil;
import oracle.sysman.ai.siteguard.pojo.configuration.Configuration;
import oracle.sysman.ai.siteguard.pojo.db.SiteType;
import oracle.sysman.ai.siteguard.ui.pagemodel.GeneralConfigPageModel;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.ListSQLExcludeTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class GeneralConfigView {

   /**
    * Client id used to find the standby table in deleteStandbySystems and to check its selection
    * for the delete button state; it must match the id on the page.
    */
   private static final String GENERAL_STANDBY_SYSTEMS_TABLE =
       "emT:sbSyTb";
   /**
    * Id of the delete button whose state is refreshed whenever the standby table selection
    * changes.
    */
   private static final String GENERAL_STANDBY_SYSTEMS_DEL_BUTTON =
       "emT:deleteStandbySystemsButton";

   // -----------------------------------------------------------------------
   // add/remove standbySystems
   // -----------------------------------------------------------------------
   private static final List<AbstractTargetSelectorColumn> STANDARD_COLUMNS =
                                                                            new ArrayList<AbstractTargetSelectorColumn>();

   static {
      // The static block fills this list once at class load with only the name and status columns,
      // and every selector bean built in prepareStandbySelector gets this same list instance.
      STANDARD_COLUMNS.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(),
                                                    TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME));
      STANDARD_COLUMNS.add(new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(),
                                                    TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS));
   }

   /**
    * Configures a multi-select target selector limited to the supported system types, with a
    * hidden filter that leaves out systems already in use. A failure while building the filter
    * becomes an error message on the page, and the application module is released in every case.
    */
   public void prepareStandbySelector(ActionEvent ae) {

      try {
         TargetSelectorUIBean targetSelectorBean = new TargetSelectorUIBean();
         targetSelectorBean.getSearchBean().setTargetTypes(TargetManager.SUPPORTED_SYSTEM_TYPES);
         targetSelectorBean.getSearchBean().setTargetTypesToChooseFrom(TargetManager.SUPPORTED_SYSTEM_TYPES);

         targetSelectorBean.setColumns(STANDARD_COLUMNS);
         targetSelectorBean.setSingleSelect(false);

         targetSelectorBean.setPageHeader(ViewUtil.getStringFromBundle("CONFIG_ADD_STANDBY_POPUP_HEADER"));

         GeneralConfigPageModel pageModel =
            ViewUtil.getGeneralConfigPageModel();

         try {
            // Systems already taken by a configuration are hidden from the selector
            List<Configuration> existingSystems = new ArrayList<Configuration>();
            // Start from all sites and drop the standbys saved earlier so they can be picked again
            // after removal, then add the unsaved standbys and the primary so they are not offered
            // twice. For example, sites {P, S1, X} with saved standby S1 and no pending standbys
            // exclude P and X, and S1 stays selectable. removeAll compares with
            // Configuration.equals.
            existingSystems.addAll(pageModel.getAllSites());
            if (pageModel.getOrigStandbySystems() != null)
               existingSystems.removeAll(pageModel.getOrigStandbySystems());
            if (pageModel.getStandbySystems() != null)
               existingSystems.addAll(pageModel.getStandbySystems());
            if (pageModel.getPrimarySystem() != null)
               existingSystems.add(pageModel.getPrimarySystem());
            List<AbstractTargetFilter> filters =
               new ArrayList<AbstractTargetFilter>();
            ConfigurationManager configManager =
               new ConfigurationManager(ViewUtil.getGeneralConfigPageModel().getConnection());
            // The configurations are turned into system GUIDs, which the exclude filter uses to
            // keep those targets out of the search results.
            List<String> systemGuidsToExclude =
               configManager.getConfigurationSystemGuids(existingSystems);
            filters.add(new ListSQLExcludeTargetFilter(systemGuidsToExclude));
            targetSelectorBean.getSearchBean().setHiddenFilters(filters);

            // Publishes the fully configured bean for the selector dialog, so the filters must be
            // set before this call.
            TargetSelectorUtils.setTargetSelectorParameters(targetSelectorBean);
         } catch (Exception e) {
            FacesMessage message =
               new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(),
                                "");
            FacesContext.getCurrentInstance().addMessage(null, message);
         }
      } finally {
         // Runs after both success and failure so the application module obtained for the lookup
         // is not kept.
         DatabaseTransactionHandler.releaseApplicationModule();
      }

   }

   /**
    * If the dialog returns nothing selected, the method returns early and the page is not marked
    * as altered. Otherwise each selected target becomes a new STANDBY Configuration with only its
    * name set, and is added to the model before the altered flag is set.
    */
   public void returnFromStandbySelector(ReturnEvent e) {
      TargetSelectorUIBean returnValue =
         (TargetSelectorUIBean)e.getReturnValue();
      if (returnValue.getSelectedTargets() == null ||
          returnValue.getSelectedTargets().size() == 0)
         return;


      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      for (TargetSelectorTarget target : returnValue.getSelectedTargets()) {
         Configuration system = new Configuration();
         system.setSiteName(target.getTargetName());
         system.setSiteType(SiteType.STANDBY);
         pageModel.addStandbySystem(system);
      }

      //if changed, mark it
      pageModel.setConfigAltered(true);
   }

   /**
    * Does nothing if the table cannot be found or no row is selected. Each selected row key is
    * cast to an Integer row index, and the Configuration behind that row's Site is removed from
    * the model's standby list; removal uses Configuration.equals.
    */
   public void deleteStandbySystems(ActionEvent ae) {
      RichTable standbySystemsTable =
         (RichTable)AdfUtil.findComponent(GENERAL_STANDBY_SYSTEMS_TABLE);
      if (standbySystemsTable == null)
         return;
      RowKeySet selectedRows = standbySystemsTable.getSelectedRowKeys();
      if (selectedRows == null || selectedRows.isEmpty())
         return;
      GeneralConfigPageModel genConfigPageModel =
         ViewUtil.getGeneralConfigPageModel();
      List<Configuration> standbySystems =
         genConfigPageModel.getStandbySystems();

      Object[] selectedRowsArr = selectedRows.toArray();
      for (int i = selectedRowsArr.length - 1; i >= 0; i--) {
         Integer row = (Integer)selectedRowsArr[i];
         Site standbySite = (Site)standbySystemsTable.getRowData(row);
         standbySystems.remove(standbySite.getConfig());
      }

      // The edited list is written back through the setter, and the altered flag then enables Save
      // and Cancel and disables Delete.
      genConfigPageModel.setStandbySystems(standbySystems);
      genConfigPageModel.setConfigAltered(true);
   }

   /**
    * Save is enabled for a new, unconfigured setup no matter what changed. For an existing
    * configuration it is disabled in the standby role, and otherwise enabled only after an edit.
    */
   public boolean getSaveButtonDisabled() {
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      if (!pageModel.isConfigured())
         return false;
      if (pageModel.isRoleStandby())
         return true;
      return !pageModel.isConfigAltered();
   }

   /**
    * Delete is disabled in the standby role, when the configuration has a single system, or while
    * changes are unsaved; it is enabled in every other case.
    */
   public boolean getDeleteButtonDisabled() {
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      if (pageModel.isRoleStandby())
         return true;
      if (pageModel.ifConfigurationHasSingleSystem() ||
          pageModel.isConfigAltered())
         return true;
      return false;
   }

   /**
    * Returns true when the page model reports a saved configuration; getNotConfigured returns the
    * opposite.
    */
   public boolean getConfigured() {
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      if (pageModel.isConfigured()){
           return true;
      }
      return false;
   }

   /**
    * Returns the inverse of getConfigured, so the page can bind rendering to either state.
    */
   public boolean getNotConfigured() {
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();

      if (!pageModel.isConfigured()){
          return true;
      }
      return false;
   }

   /**
    * Cancel is available only outside the standby role and only when there are unsaved changes to
    * discard.
    */
   public boolean getCancelButtonDisabled() {
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      if (pageModel.isRoleStandby())
         return true;
      return !pageModel.isConfigAltered();
   }

   /**
    * Always disabled in the standby role; otherwise the result comes straight from
    * ViewUtil.isRowSelected for the standby table.
    */
   public boolean getDeleteStandbyButtonDisabled() {
      if(ViewUtil.getGeneralConfigPageModel().isRoleStandby())
         return true;
        return ViewUtil.isRowSelected(GENERAL_STANDBY_SYSTEMS_TABLE);
   }

   /**
    * Called on each selection change of the standby table, so the delete button state is
    * recomputed straight away.
    */
   public void
   standbySystemsTableSelectionListener(SelectionEvent event) {
      ViewUtil.enableEditDeleteButtons(GENERAL_STANDBY_SYSTEMS_DEL_BUTTON,
                                       null);
   }
   
   /**
    * Does not reverse any role itself: it records the current user on the model and opens a
    * warning dialog tagged "reverse_role", so the handler of the dialog's answer can tell which
    * action was confirmed.
    */
   public void reverseRole(){
        GeneralConfigPageModel pageModel =
            ViewUtil.getGeneralConfigPageModel();
        pageModel.setUser(ViewUtil.getCurrentUser());
        
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                                 SiteGuardMsg.class.getName(), null, null, NLSUtil.getClientLocale());

        data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_REVERSE_ROLE_WARNING"));
        data.setConfirmationDlgTitle(ViewUtil.getStringFromBundle("WARNING"));
        data.setWidth(540);
       
        RequestContext af = RequestContext.getCurrentInstance();
        // This page flow key is shared by every dialog in this class; the tags used are
        // reverse_role, remove_standby_systems, save_or_update_configuration and
        // delete_configuration.
        af.getPageFlowScope().put("SiteGuardConfirmationEvent",
                                  "reverse_role");
        ConfirmationDlgUtil.showConfirmationDlg(data,
                                         "ai_siteguard_config_confirmation_view");
        
    }

   /**
    * First stage of saving. If standby systems saved earlier have been removed in this session, it
    * shows their names, joined with ", ", in a warning tagged "remove_standby_systems" and does
    * not save. Otherwise it goes straight to the second stage. Any exception becomes an error
    * message.
    */
   public void saveSiteConfiguration() {

       GeneralConfigPageModel pageModel =
          ViewUtil.getGeneralConfigPageModel();
       pageModel.setUser(ViewUtil.getCurrentUser());
       try {
           List<Configuration> newlyRemovedStandbySystems = pageModel.getNewlyRemovedStandbySystems();
           if(newlyRemovedStandbySystems != null && newlyRemovedStandbySystems.size() > 0){
               ConfirmationData data =
                   new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                                        SiteGuardMsg.class.getName(), null,
                                        null, NLSUtil.getClientLocale());
               data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_REMOVE_STANDBY_SYSTEMS_WARNING",
                                    StringUtil.collectionToDelimitedString(newlyRemovedStandbySystems, ", ")));
               data.setWidth(540);
               data.setConfirmationDlgTitle(ViewUtil.getStringFromBundle("WARNING"));
               
               RequestContext af = RequestContext.getCurrentInstance();
               af.getPageFlowScope().put("SiteGuardConfirmationEvent",
                                         "remove_standby_systems");
               ConfirmationDlgUtil.showConfirmationDlg(data,
                                              "ai_siteguard_config_confirmation_view");
           }
           else {
               saveSiteConfigurationFork1();
           }
      }
      catch(Exception e) {
           FacesMessage message =
              new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
           FacesContext.getCurrentInstance().addMessage(null, message);
      }

   }

   /**
    * Second stage of saving. It warns when any listed standby is already among the existing
    * configured systems; if none is, it saves the configuration through the model.
    */
   public void saveSiteConfigurationFork1() {
      //check whether any of the standby systems are in configured systems.
      //If yes, warn the user.
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      pageModel.setUser(ViewUtil.getCurrentUser());
      
      List<Configuration> existingConfiguredSystems = new ArrayList<Configuration>();
      if(pageModel.getStandbySystems() != null && pageModel.getStandbySystems().size() > 0){
          // Check if any standby systems exist in the currently configured configuration
          try{
                  // Collects each standby that the model reports among the existing configured
                  // systems, using Configuration.equals. If this check throws, an error is shown
                  // but the method goes on with whatever was collected so far.
                  for(Configuration standbySystem:pageModel.getStandbySystems()){
                      if(pageModel.getExistingConfiguredSystems().contains(standbySystem))
                      existingConfiguredSystems.add(standbySystem);
                  }
            }
          catch(Exception e) {
              FacesMessage message =
                  new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
              FacesContext.getCurrentInstance().addMessage(null, message);
          }
      }
      
      // When any clash is found, the names are shown in a warning tagged
      // "save_or_update_configuration" and nothing is saved here.
      if(existingConfiguredSystems.size() > 0){
        ConfirmationData data =
            new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                                 SiteGuardMsg.class.getName(), null, null, NLSUtil.getClientLocale());

        data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_ADDING_PRIMARY_AS_STANDBY_WARNING",
                             StringUtil.collectionToDelimitedString(existingConfiguredSystems, ", ")));
        data.setWidth(540);
        data.setConfirmationDlgTitle(ViewUtil.getStringFromBundle("WARNING"));
        
        RequestContext af = RequestContext.getCurrentInstance();
        af.getPageFlowScope().put("SiteGuardConfirmationEvent",
                                  "save_or_update_configuration");
        ConfirmationDlgUtil.showConfirmationDlg(data,
                                         "ai_siteguard_config_confirmation_view");

      }
      else {
          try {
              // On success an info message is shown and the page refreshes. If an exception is
              // thrown, its message is shown as an error and the page is not refreshed.
              pageModel.saveSiteConfiguration();
              FacesMessage message =
                 new FacesMessage(FacesMessage.SEVERITY_INFO,
                                  ViewUtil.getStringFromBundle("CONFIG_SAVE_SUCCESSFUL"),
                                  "");
              FacesContext.getCurrentInstance().addMessage(null, message);
              RefreshBean.refreshPage();
          } catch (Exception e) {
              FacesMessage message =
                 new FacesMessage(FacesMessage.SEVERITY_ERROR, e.getMessage(), "");
              FacesContext.getCurrentInstance().addMessage(null, message);
          }
      }
   }

   /**
    * Records the user and opens a warning tagged "delete_configuration"; nothing is deleted by
    * this method.
    */
   public void deleteSiteConfiguration() {

      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      pageModel.setUser(ViewUtil.getCurrentUser());
      
      ConfirmationData data =
          new ConfirmationData(AdfUtil.MESSAGE_TYPE.WARNING,
                               SiteGuardMsg.class.getName(), null, null, NLSUtil.getClientLocale());

      data.setQuestionText(ViewUtil.getStringFromBundle("CONFIG_DELETE_WARNING"));
      data.setConfirmationDlgTitle(ViewUtil.getStringFromBundle("WARNING"));
      data.setWidth(540);
     
      RequestContext af = RequestContext.getCurrentInstance();
      af.getPageFlowScope().put("SiteGuardConfirmationEvent",
                                "delete_configuration");
      ConfirmationDlgUtil.showConfirmationDlg(data,
                                       "ai_siteguard_config_confirmation_view");
      
   }

   /**
    * Builds new Site wrappers from the model's standby list on every call, and returns null when
    * the model holds no list.
    */
   public List<Site> getStandbySites() {
      GeneralConfigPageModel pageModel =
         ViewUtil.getGeneralConfigPageModel();
      return covertConfigListToSiteList(pageModel.getStandbySystems());
   }
   
   /**
    * A null input gives null rather than an empty list; otherwise the output has one Site per
    * configuration, in the same order.
    */
   private List<Site> covertConfigListToSiteList(List<Configuration> systems){
      if(systems==null)
          return null;
      
      List<Site> sites = new ArrayList<Site>();
      for(Configuration system:systems){
          sites.add(new Site(system));
      }
      return sites;
   }
   
   /**
    * Maps each Site to its name in order, returning null for a null input.
    */
   private List<String> covertSiteListToStringList(List<Site> sites){
      if(sites==null)
          return null;
      
      List<String> systems = new ArrayList<String>();
      for(Site site:sites){
          systems.add(site.getName());
      }
      return systems;
   }
   
   //inner class
   public class Site {
       /**
        * The wrapped configuration. getConfig returns this same object, which deleteStandbySystems
        * uses to remove the row's entry from the model list.
        */
       private Configuration config;
       public Site(Configuration configuration) {
            super();
            config=configuration;
        }
       public String getName(){
           return config.getSiteName();
       }
       public SiteType getSiteType(){
           return config.getSiteType();
       }
       /**
        * Runs a database query on every call, after the separate type lookup in getType. Any
        * exception gives 0, while a target with no matching row gives -1 from
        * getTargetCurrentStatus.
        */
       public int getStatus(){
           int status =0;
           try {
               status =
                       getTargetCurrentStatus(getName(), getType(),
                           ViewUtil.getGeneralConfigPageModel().getConnection());
           }catch (Exception e) {
               return 0;
           }
           return status;
       }
       /**
        * Looks up the target type by name on every call. If the lookup fails, it falls back to
        * "generic_system", and the application module is released each time in the finally block.
        */
       public String getType(){
       
            String targetType = "generic_system";
            try {
                TargetManager targetManager =
                    new TargetManager(ViewUtil.getGeneralConfigPageModel().getConnection());
                targetType = targetManager.getTargetType(getName());
            }
            catch(Exception e) {
                //Do not throw exception here in order not to break the page view.
                targetType = "generic_system";
            } finally {
                DatabaseTransactionHandler.releaseApplicationModule();
            }
            return targetType;
       }
       public Configuration getConfig() {
            return config;
        }
   }

      /**
       * The (+) outer join keeps a row for a target that has no availability entry, with its
       * status column NULL. Only the first column, the status, is read.
       */
      private static final String GET_CURRENT_TARGET_STATUS =
          "SELECT  V.CURRENT_STATUS, T.TARGET_NAME AS DISPLAY_NAME, " +
          "T.HOST_NAME, T.TYPE_DISPLAY_NAME " +
          "FROM MGMT_TARGETS T, MGMT_CURRENT_AVAILABILITY V " +
          "WHERE T.TARGET_NAME = ? AND T.TARGET_TYPE = ? AND T.TARGET_GUID = V.TARGET_GUID (+) ";
      
      /**
       * Returns -1 when no target matches the name and type, and 0 when the status is SQL NULL,
       * because getInt maps NULL to 0. If several rows match, the last one read wins. The
       * statement and result set are closed here, but the connection is left to the caller.
       */
      public static int
      getTargetCurrentStatus(String targetName, String targetType,
                             Connection conn) throws SQLException {
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          int status = -1;
        
          try {

              pstmt = conn.prepareStatement(GET_CURRENT_TARGET_STATUS);
              pstmt.setString(1, targetName);
              pstmt.setString(2, targetType);

              rs = pstmt.executeQuery();
              
              while (rs.next()) {
                  status = rs.getInt(1);
              }           
          } finally {
              JDBCUtil.close(pstmt, rs);
          }

          return status;
      }

    //
    // general config tab auto expand when on page load
    //
    private RichPanelTabbed configTabsBean;

    /**
     * Component binding setter; onPageLoad changes tabs only once this binding has been set.
     */
    public void setConfigTabsBean(RichPanelTabbed configTabsBean) {
        this.configTabsBean = configTabsBean;
    }

    public RichPanelTabbed getConfigTabsBean() {
        return configTabsBean;
    }
    
    /**
     * Acts only in the render-response phase of an initial, non-postback request, so a user's tab
     * choice survives later postbacks. The first child is disclosed and every later show-detail
     * child is collapsed. For example, children [A, B, C] leave only A open, and if the first
     * child is not a RichShowDetailItem, no tab is opened.
     */
    public void onPageLoad(PhaseEvent phaseEvent) {
        PhaseId phaseId = phaseEvent.getPhaseId();            
        phaseEvent.getPhaseId();

        if (phaseId.equals(PhaseId.RENDER_RESPONSE) &&
            !AdfFacesContext.getCurrentInstance().isPostback()) {
            if(configTabsBean!=null){
            // disclose only the first tab
            List<UIComponent> childUIComponent = configTabsBean.getChildren();
            if (childUIComponent != null && childUIComponent.size() > 0) {
                for (int i = 0; i < childUIComponent.size(); i++) {
                    if (childUIComponent.get(i) instanceof
                        RichShowDetailItem) {
                        if (i == 0) {
                            (
                             (RichShowDetailItem)childUIComponent.get(i)).setDisclosed(true);

                        } else {
                            (
                             (RichShowDetailItem)childUIComponent.get(i)).setDisclosed(false);
                        }
                    }
                }
            }
            }
        }
    }
    
    /**
     * When there are unsaved changes, it shows an error, sets the event's source tab back to
     * disclosed, and jumps to render response so the remaining lifecycle phases are skipped. With
     * no pending changes it does nothing.
     */
    public void onTabChange(DisclosureEvent event) {
        if(ViewUtil.getGeneralConfigPageModel().isConfigAltered()){
            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, ViewUtil.getStringFromBundle("CONFIG_NOT_SAVED_WARNING"), "");
            FacesContext.getCurrentInstance().addMessage(null, message);
            // keep the current tab open while there are unsaved changes
            RichShowDetailItem source = ((RichShowDetailItem)event.getSource());
            source.setDisclosed(true);
            FacesContext.getCurrentInstance().renderResponse();
            
        }
    }
}
