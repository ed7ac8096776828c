package oracle.sysman.emas.pagemodel.offlinediag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionException;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.DiagnosticCollectionInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.internal.DiagnosticCollectionInternalUtil;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.PageTemplateModel;
import oracle.sysman.emSDK.pagemodel.PageUtil;
import oracle.sysman.emSDK.pagemodel.TemplateModelCustomization;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncident;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.offlinediag.AdminServerDetails;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.model.offlinediag.FeatureUsageUtils;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.SortableModel;

/**
 * Page model for Create Support Workbench Incident page.
 */
public class CreateSwbIncidentPageModel extends EMObject implements TemplateModelCustomization
{
   /**
    * Name of the bean referenced by ELs
    */
   public static final String BEAN_NAME  = "viewScope.emas_pagemodel_offlinediag_CreateSwbIncidentPageModel";

   /**
    * The sortable model for the admin servers table.
    */
   private SortableModel         m_targetsSortableModel = new SortableModel(new ArrayList<AdminServerDetails>());

   /**
    * The selected admin server in the table.
    */
   private RowKeySet             m_selectedTargetsRowKeys = new RowKeySetImpl();

   /**
    * Name of the diagnostic collection
    */
   private String                m_name;

   /**
    * Diagnostic collection owner
    */
   private String                m_owner;

   /**
    * The page title field.
    */
   private String                m_pageTitleText;

   /**
    * Diagnostic collection Model
    */
   private DiagnosticCollectionsModel m_model = null;

   /**
    * Diagnostic collection Instance
    */
   private DiagnosticCollectionInstance m_collectionInstance = null;

   /**
    * Map of admin server target and details from the model.
    */
   private Map<String, AdminServerDetails> m_adminServerTargetMap = new HashMap<String, AdminServerDetails>();

   /**
    * The enable/disable host button boolean.
    */
   private boolean m_createSwbHostButtonDisabled = false;

   /**
    * The enable/disable WLS button boolean.
    */
   private boolean m_createSwbWlsButtonDisabled = false;

   /**
    * Host credentials segment bean
    */
   private EMCredsSegmentBean    m_hostCredsSegmentBean = null;

   /**
    * WLS credentials segment bean
    */
   private EMCredsSegmentBean    m_wlsCredsSegmentBean = null;

   /**
    * The information message to display on information popup
    */
   private String successInformationMsg = null;

   /**
    * Map of WLS parameters sent to the incidents page
    */
   private Map<String, String>   swbIncidentPageParams = new HashMap<String, String>();

   /**
    * Logger instance
    */
   private static final Logger   s_log = Logger.getLogger("oracle.sysman.emas.offlinediag",
         "oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

   /**
    * {@inheritDoc}
    */
   public PageTemplateModel customizePageTemplateModel(
         PageTemplateModel pageTemplateModel)
   {
      return pageTemplateModel;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void initializeData()
   {
      // The order below matters: the model must be fetched before owner validation can build its
      // messages, and the collection instance must exist before the admin server targets can be
      // read from it.
      super.initializeData();

      // get the offline diagnostics model
      m_model = (DiagnosticCollectionsModel) EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");

      // set the updated owner and cache it
      m_owner = DiagnosticCollectionsModel.updateAndGetCache(m_owner);

      // Empty name or owner throws here, before any credential bean or collection lookup runs.
      validateURLParams();

      // initialize the credential popup bean for host targets
      m_hostCredsSegmentBean  = m_model.createSwbHostCredBean(m_hostCredsSegmentBean);
      
      // initialize the credential popup bean for WLS targets
      m_wlsCredsSegmentBean = m_model.createSwbWlsCredBean(m_wlsCredsSegmentBean);
      
      // initialize the diagnostics collection instance
      initializeCollection();

      // This clears the row key selection, so the button state computed next starts from whatever
      // row the table itself reports as selected.
      updateAdminTargetsSortableModel();
      updateAdminTargetSelectionUI();

      // Load the title
      m_pageTitleText = m_model.getResourceBundleMsg("CREATE_SWB_INCIDENT_TITLE", new String[] { m_name });
   }

   /**
    * Recomputes both credential button states from the selected table row. With no selection both
    * stay disabled. A selected row whose target is not monitored by the local agent throws after
    * the flags are set, so the host button stays disabled and the WLS button keeps its host
    * credentials state.
    */
   public void updateAdminTargetSelectionUI()
   {
      // disable the buttons by default
      m_createSwbHostButtonDisabled = true;
      // Starting from disabled means a missing table or an empty selection leaves both buttons
      // off.
      m_createSwbWlsButtonDisabled = true;
      
      // This may return null when the table component is absent or no row is selected.
      AdminServerDetails selAdminServer = getSelectedAdminServer();
      
      // only for non-null selected admin server, update the buttons and show error messages
      if (selAdminServer != null)
      {
         // only local agent targets are allowed
         if (selAdminServer.isMonitoredByLocalAgent())
         {
            // The host and WLS checks are independent, so the WLS button can be enabled even when
            // the host button is not.
            m_createSwbHostButtonDisabled = false;
         }

         // if host credentials exist, then enable WLS credentials button
         if (selAdminServer.isAssignedHostCreds())
         {
            m_createSwbWlsButtonDisabled = false;
         }
      }

      // The error is raised after the flags are updated so the page still renders with consistent
      // button states.
      if(selAdminServer != null)
      {
         // only local agent targets are allowed
         if (!selAdminServer.isMonitoredByLocalAgent())
         {
            // The second message is empty, so only the summary text carries the target name.
            throw new EMApplicationException(MessageType.ERROR,
                  new LocalizedMessage(m_model.getResourceBundleMsg("NON_LOCAL_AGENT_TARGET", new String[] {
                        selAdminServer.getAdminServerTargetName() })), new LocalizedMessage(""));
         }

      }
   }

   /**
    * Update the admin servers data to UI
    */
   private void updateAdminTargetsSortableModel()
   {
      /**
       * Requirements:
       * 1- Preserve the state once an unselected column sorting happens.
       * 2- Retain the verfied/unverified status for the host and WLS creds on this page.
       */

      // STEP1 :  get the admin servers data from the model
      List<AdminServerDetails> adminServerTargets = m_model.getAdminServerTargets(m_collectionInstance);
      // Rows are matched across fetches by admin server target name, so two targets with the same
      // name collapse to the first instance kept.
      String key;
      
      // check if the admin server is already fetched once
      for(int i = 0; i < adminServerTargets.size(); i++)
      {
         // Keeping the earlier instance preserves the credential verification flags set in a
         // previous fetch. For example, if target A had host creds assigned before a re-sort, the
         // fresh copy of A is replaced by the old one and the flag survives.
         key = adminServerTargets.get(i).getAdminServerTargetName();
         
         // only new adminServers are added to the map
         // existing data is not modified in the map
         // data from previous or current model fetch is used
         if( m_adminServerTargetMap.get(key) == null )
         {  
            // A brand new fetch e.g. a new AS target is added between the 2 fetches
            m_adminServerTargetMap.put(key, adminServerTargets.get(i));
         }
         else
         {
            // Replace the fetched entry with the previously kept one
            adminServerTargets.set(i, m_adminServerTargetMap.get(key));
         }
      }

      // STEP2 : FIRE SORTABLE MODEL
      List<SortCriterion> sortCriteria = new ArrayList<SortCriterion>();

      // Note: When the list is rebuilt from a brand new set,
      // the RowKeySet on the ADF table must be cleared.
      m_targetsSortableModel.setWrappedData(adminServerTargets);
      // An empty criteria list drops any sort order carried over from the previous wrapped data.
      m_targetsSortableModel.setSortCriteria(sortCriteria);
      // Row keys from the old list would point at the wrong rows in the rebuilt list, so the
      // selection is cleared.
      m_selectedTargetsRowKeys.clear();
   }

   /**
    * Runs after the owner has been refreshed from the cache, so an owner supplied only through the
    * cache also passes.
    */
   private void validateURLParams()
   {
      // Both null and empty string are rejected; the same message is used for the summary and the
      // detail.
      if (m_name == null || "".equals(m_name))
      {
         LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NAME_URL_PARAM_EXPECTED", null));
         throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
      if (m_owner == null || "".equals(m_owner))
      {
         LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("OWNER_URL_PARAM_EXPECTED", null));
         throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }
   }

   /**
    * @return the Selected admin servers details
    */
   private AdminServerDetails getSelectedAdminServer()
   {
      // Stays null when the table is not found, and callers treat null as "nothing selected".
      AdminServerDetails selAdminServer = null;

      // STEP1 : Get the ADF table object
      UIViewRoot facesRoot = FacesContext.getCurrentInstance().getViewRoot();
      // Find the table
      RichTable table = (RichTable) facesRoot.findComponent("emT:pc1:tbl1");
      // The component id is tied to the page template naming containers; if the page layout
      // changes, the lookup fails and every caller sees no selection.
      if(table != null)
      {
         // STEP2 : Get selected Admin target
         selAdminServer = (AdminServerDetails) table.getSelectedRowData();
      }

      return selAdminServer;
   }

   private void initializeCollection() throws EMSystemException
   {
      try
      {
         // This passes the model's supported diagnostic types so the instance is loaded with the
         // types this page understands.
         m_collectionInstance = DiagnosticCollectionInternalUtil.getCollectionInstance(m_name, m_owner,
               m_model.getSupportedDiagnosticTypes(), // List of DiagnosticType
               null);
      }
      catch (DiagnosticCollectionException dce)
      {
         // The cause is logged before being wrapped so that the stack trace survives, even though
         // the UI shows only the localized message.
         s_log.severe("Failed to get the collection instance details for support workbench incident", dce);
         throw new EMSystemException(MessageType.ERROR,
               new LocalizedMessage(dce.getLocalizedMessage()), new LocalizedMessage(""), dce);
      }
   }

   /**
    * Return the outcome name which maps to the navigation rules for returning
    * to the manage collection page.
    */
   public String handleCancelButtonClick() throws EMApplicationException, EMSystemException
   {
      // return the outcome name "goto_as_offlinediag_manageCollections" which
      // maps to the navigation rule to return the manage collection page.
      return "goto_as_offlinediag_manageCollections";
   }

   /**
    * Creates the incident for the selected admin server. Return the outcome name which
    * maps to the navigation rules for returning to the appropriate page.
    */
   public String handleOkButtonClick() throws EMApplicationException, EMSystemException
   {
      // The user name comes from the servlet request and is passed on as the owner of the saved
      // credentials and incident.
      FacesContext facesContext = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) facesContext.getExternalContext().getRequest();
      String userName = LoginUtil.getUserName(request);

      // Every check below is repeated on submit because the button states can be stale or
      // bypassed.
      AdminServerDetails selAdminServer = getSelectedAdminServer();
      
      if (selAdminServer == null)
      {
         // this is done to avoid NPE when the page is launched with no AS targets
         throw new EMApplicationException(MessageType.ERROR,
               new LocalizedMessage(m_model.getResourceBundleMsg("NO_ADMIN_SERVER_TARGET", null)), new LocalizedMessage(""));
      }

      // only local agent targets are allowed
      if (!selAdminServer.isMonitoredByLocalAgent())
      {
         // though disabled on UI, check at submit time
         throw new EMApplicationException(MessageType.ERROR,
               new LocalizedMessage(m_model.getResourceBundleMsg("NON_LOCAL_AGENT_TARGET", new String[] {
                     selAdminServer.getAdminServerTargetName() })), new LocalizedMessage(""));
      }

      // do not proceed without host credentials
      if (!selAdminServer.isAssignedHostCreds())
      {
         // Host credentials are checked before WLS credentials, matching the UI rule that WLS
         // credentials can be entered only after host credentials.
         LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NO_HOST_CREDS_ADMIN_SERVER_TARGET",
               new String[] { selAdminServer.getAdminServerTargetName() }));
         throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }

      // do not proceed without weblogic credentials
      if (!selAdminServer.isAssignedWlsCreds())
      {
         LocalizedMessage lm = new LocalizedMessage(m_model.getResourceBundleMsg("NO_WLS_CREDS_ADMIN_SERVER_TARGET",
               new String[] { selAdminServer.getAdminServerTargetName() }));
         throw new EMApplicationException(MessageType.ERROR, lm, lm);
      }

      // create the SWB incident and save the credentials
      CoreIncident incident = m_model.createSWBIncidentAndSaveCreds(m_collectionInstance, selAdminServer, userName,
            m_hostCredsSegmentBean, m_wlsCredsSegmentBean);
      
      // add feature usage data
      List<TargetInstance> featureUsageTargets = new ArrayList<TargetInstance>();
      // Feature usage is logged whether or not the incident was created, because it runs before
      // the null check.
      featureUsageTargets.add(new TargetInstance(selAdminServer.getAdminServerTargetName(), 
            selAdminServer.getAdminServerTargetType(), "1.0", selAdminServer.getHostName()));
      FeatureUsageUtils.logFeatureUsage(featureUsageTargets, "/as-offlinediag-createSwbIncident", null);

      // A null incident sends the user back to Manage Collections instead of showing the popup.
      if(incident != null)
      {
         // upon successful incident creation, display the success message
         swbIncidentPageParams.clear();
         // The selection is read again here; it cannot be null because the same request already
         // passed the null check above.
         swbIncidentPageParams.put("target", getSelectedAdminServer().getAdminServerTargetName());
         swbIncidentPageParams.put("type", "weblogic_j2eeserver");
         // The incident id is converted to a string because the parameter map holds only strings.
         swbIncidentPageParams.put("id", "" + incident.getIncidentId());

         // construct the success message text
         successInformationMsg = m_model.getResourceBundleMsg("CREATE_SWB_INCIDENT_SUCCESS", new String[] {
               incident.getIncidentId() + "", getSelectedAdminServer().getAdminServerTargetName(), m_collectionInstance.getCollectionName() });

         //  Programmatic dialog begin
         // STEP1: Get the UIComponent for the information popup dialog defined in the page
         UIViewRoot facesRoot = FacesContext.getCurrentInstance().getViewRoot();
         
         // STEP2 : get the popup instance
         RichPopup popup = (RichPopup) facesRoot.findComponent("emT:informationPopup");

         // STEP2.1 : Get the hints instance for the popup.
         RichPopup.PopupHints hints = new RichPopup.PopupHints();

         // STEP3 : Call show() on the popup passing the PopupHints instance
         popup.show(hints);

         //  Programmatic dialog end

         return "";
      }
      else
      {
         // if incident could not be opened then redirect the user to Manage Collections page 
         // with the proper outcome name which maps to the navigation rules for manage collections page.
         return "goto_as_offlinediag_manageCollections";
      }
   }

   /**
    * Called just before the page request is processed before being passivated prior to
    * shelving.
    */
   @Override
   public void prePassivate()
   {
      // Only delegates; no page state here is cleared before passivation.
      super.prePassivate();
   }

   /**
    * Sets the diagnostic collection name
    */
   public void setName(String name)
   {
      this.m_name = name;
   }

   /**
    * Sets the diagnostic collection owner
    */
   public void setOwner(String owner)
   {
      this.m_owner = owner;
   }

   /**
    * Sets the page title text.
    * 
    * @param pageTitleText
    *           the page title text
    */
   public void setPageTitleText(String pageTitleText)
   {
      this.m_pageTitleText = pageTitleText;
   }

   /**
    * Gets the page title text.
    * 
    * @return the page title text
    */
   public String getPageTitleText()
   {
      return this.m_pageTitleText;
   }

   /**
    * Gets the page title text with the Enterprise Manager prefix.
    * 
    * @return the page title text with the Enterprise Manager prefix
    */
   public String getPageTitleWithEMText()
   {
      return PageUtil.getFormattedPageTitleWithContext(this.m_pageTitleText);
   }

   /**
    * Gets the targets sortable model
    * 
    * @return the targets sortable model
    */
   public SortableModel getTargetsSortableModel()
   {
      return m_targetsSortableModel;
   }

   /**
    * Gets the host credentials segment bean
    * 
    * @return the host credentials segment bean
    */
   public EMCredsSegmentBean getHostCredsSegmentBean()
   {
      return m_hostCredsSegmentBean;
   }
   
   /**
    * Gets the WLS credentials segment bean
    * 
    * @return the WLS credentials segment bean
    */
   public EMCredsSegmentBean getWlsCredsSegmentBean()
   {
      return m_wlsCredsSegmentBean;
   }
   
   /**
    * Set the selected admin server row keys.
    * @param m_selectedTargetsRowKeys the selected admin server row keys.
    */
   public void setSelectedTargetsRowKeys(RowKeySet m_selectedTargetsRowKeys)
   {
      this.m_selectedTargetsRowKeys = m_selectedTargetsRowKeys;
   }

   /**
    * Get the selected admin server row keys.
    * @return the selected admin server row keys.
    */
   public RowKeySet getSelectedTargetsRowKeys()
   {
      return m_selectedTargetsRowKeys;
   }
   
   /**
    * Get the Success Information Message
    * @return the success information message
    */
   public String getSuccessInformationMsg()
   {
      return successInformationMsg;
   }

   /**
    * Get the map of support workbench incident page parameters
    * @return the incident page parameters map
    */
   public Map<String, String> getSwbIncidentPageParams()
   {
      return swbIncidentPageParams;
   }
   
   /**
    * Initializes the EMCredsSegmentBean.
    */
   public void initializeHostCredsPopup() 
   {
      // With no selected row the popup bean keeps its previous contents.
      AdminServerDetails adminServer = getSelectedAdminServer();
      if (adminServer == null)
      {
         return;
      }
      
      m_model.initSwbHostCredBean(m_hostCredsSegmentBean, adminServer);
   }

   /**
    * Handle the dialog
    */
   public void handleHostCredsPopup() 
   {
      AdminServerDetails adminServer = getSelectedAdminServer();
      if (adminServer == null)
      {
         return;
      }
      
      // Assigning host credentials enables the WLS button right away, without waiting for the next
      // selection refresh.
      m_model.updateSwbHostCreds(adminServer, m_hostCredsSegmentBean);
      
      // host credentials are set, so enable the WLS credentials button
      m_createSwbWlsButtonDisabled = false;
   }
   
   /**
    * Initializes the EMCredsSegmentBean.
    */
   public void initializeWlsCredsPopup() 
   {
      AdminServerDetails adminServer = getSelectedAdminServer();
      if (adminServer == null)
      {
         return;
      }
      
      m_model.initSwbWlsCredBean(m_wlsCredsSegmentBean, adminServer);
   }

   /**
    * Handle the dialog
    */
   public void handleWlsCredsPopup() 
   {
      // This does not change any button state; submit re-checks that WLS credentials are assigned.
      AdminServerDetails adminServer = getSelectedAdminServer();
      if (adminServer == null)
      {
         return;
      }
      
      m_model.updateSwbWlsCreds(adminServer, m_wlsCredsSegmentBean);
   }
   
   /**
    * Get the Host button disablement boolean value.
    * @return the target tab Host button disablement boolean value.
    */
   public boolean isCreateSwbHostButtonDisabled()
   {
      return m_createSwbHostButtonDisabled;
   }
   
   /**
    * Get the WLS button disablement boolean value.
    * @return the target tab WLS button disablement boolean value.
    */
   public boolean isCreateSwbWlsButtonDisabled()
   {
      return m_createSwbWlsButtonDisabled;
   }
   
}
