/*
 * Backs a page that lists TopLink sessions and their persistent classes, lets the user invalidate
 * selected sessions or cached classes, search classes, print profiler summaries and save or cancel
 * session settings. Each method fetches the ToplinkSessionsHomeModel from view scope on every call
 * and returns or does nothing when it is absent. State passes between requests through page flow
 * scope: the two selection listeners store the chosen rows, the invalidate actions record
 * DIALOG_STATE and open a yes/no dialog, and handleConfirmation reads both to run the chosen
 * invalidation. Enable flags for the buttons are cached in fields and refreshed through partial
 * targets.
 */
package oracle.sysman.emas.view.toplink;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.errPopup.ErrorPopupData;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.errPopup.ErrorPopupUtil;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.toplink.PersistentClass;
import oracle.sysman.emas.model.toplink.ToplinkSession;
import oracle.sysman.emas.model.toplink.ToplinkSessionsHomeModel;
import oracle.sysman.emas.rsc.toplink.ToplinkMsg;
import oracle.sysman.emas.sdk.model.wls.WLSConsoleIntegration;
import oracle.sysman.emas.view.browser.PageUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ToplinkView implements AdvConfirmationDlgListener
{
	public ToplinkView()
	{
		// All user-visible text in this bean is read from this bundle in the client's locale;
		// RSC_BUNDLE names the same class for the error popups.
		m_rscBundle = ResourceBundle.getBundle(ToplinkMsg.class.getName(),NLSUtil.getClientLocale());
		// Runs at construction, so a changed MBean count reloads the model and profiling state is
		// read before the page first asks for the disable flags.
		initDefaultValues();
	}
	
	public void setPrintLogInfoType(String printLogInfoType)
	{
		this.printLogInfoType = printLogInfoType;
	}
	
	public String getPrintLogInfoType()
	{		
		// Defaults lazily to the first entry of TPYE_OF_LOG_INFO, which is also the first value
		// printLogSummary tests.
		if (printLogInfoType == null)
		{
			printLogInfoType = "log_summary";
		}
		return printLogInfoType;
	}

	/**
	 * Title and question arrive as already-formatted text, while the yes label and the fixed
	 * "CANCEL" label are bundle keys resolved by the dialog data.
	 */
	private void displayYesNoDialog(String title, String question,
	                   String yesLabelKey)
	{
		ConfirmationData applyConfirmData = new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,ToplinkMsg.class.getName(),
		                                                         null, null,NLSUtil.getClientLocale());
		applyConfirmData.setConfirmationDlgTitle(title);
		applyConfirmData.setQuestionText(question);
		applyConfirmData.setYesButtonLabelKey(yesLabelKey);
		applyConfirmData.setNoButtonLabelKey("CANCEL");
		// BEAN_NAME identifies this view as the listener; handleConfirmation later reads
		// DIALOG_STATE to tell which action was confirmed.
		ConfirmationDlgUtil.showConfirmationDlg(applyConfirmData,
		                                        ToplinkView.BEAN_NAME);			
	}

	/**
	 * Callback from confirmation dialog.
	 *
	 * @param event
	 * @param confirmData
	 */
	public HashMap handleConfirmation(ActionEvent event,HashMap confirmData)
	{
		// Read outside the try block, so a failure here is not turned into an error popup.
		String dialogState = (String)PageUtil.getPageFlowScopeParam(DIALOG_STATE);
		// Starts generic and is narrowed once a branch is chosen, so the popup in the catch names
		// the operation that failed.
		String errorKey = "ERROR_TITLE"; 
		try {

		// Only the yes button's id runs an action; any other button just refreshes the inline
		// message area.
		if (event.getComponent().getId().equals("sdk_cnf_yes_id"))
		{			
			//Get a fresh copy of the <code>ToplinkSessionsHomeModel</code> from the viewScope.
			ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
			if (toplinkSessionsModel == null)
			{
			   log.fine("toplinkSessionsModel is null, returning");
			   return null;
			}
			
			// A null or unrecognized dialog state falls through both branches and does nothing.
			if (DIALOG_STATE_SESSION.equals(dialogState))
			{				
				errorKey = "ERROR_INVALIDATE_SESSION";				
				log.fine("Invoke toplinkSessionsModel.invalidateSessions");				
								
				// The list is the one stored by sessionSelectionListener under "SELECTED_SESSION".
				toplinkSessionsModel.invalidateSessions((List<ToplinkSession>)PageUtil.getPageFlowScopeParam("SELECTED_SESSION"));
				
				//refresh the data with UI
				toplinkSessionsModel.initializeData();
				AdfUtil.addPartialTarget("emT:sessionListTable");	
				
				//send confirmation alert
				String msg = getSelectedSessionsString();				
				msg = MessageFormat.format(m_rscBundle.getString("INVALIDATE_SESSION_SUCCESS"),msg);				
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,msg,null,true,"emT:inlineMsgParentLayout");								
			}
			else if (DIALOG_STATE_CACHE.equals(dialogState))
			{
				errorKey = "ERROR_INVALIDATE_CACHE";
				// Classes are invalidated in the model's current session, as returned by
				// getToplinkSession.
				toplinkSessionsModel.invalidateCachedObjects((List<PersistentClass>)PageUtil.getPageFlowScopeParam("SELECTED_PERSISTENT_CLASSES"),
						getToplinkSession());
				
				// The names come from page flow scope, not from the model, so reloading the model
				// afterwards does not change this text.
				String msg = getSelectedClassesString();
				msg = MessageFormat.format(m_rscBundle.getString("INVALIDATE_CACHE_SUCCESS"),msg);
				
				toplinkSessionsModel.initializeData();

				AdfUtil.addPartialTarget("emT:pclst");
								
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, msg,
				                              null, true,"emT:inlineMsgParentLayout");
				
			}
			
		}
		else
		{
			// Cancel path: only the message area is redrawn.
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
		}	

	
		}
		catch(Exception ex)
		{
			// Any exception from either branch is logged and shown, with errorKey telling which
			// invalidation failed.
			log.severe("From handleConfirmation", ex);
	   		ErrorPopupData error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE", errorKey, null, ex, NLSUtil.getClientLocale());
	   		ErrorPopupUtil.showErrorPopup(error);
		}

		// Returns null on every path, including the yes path.
		return null;
	}	

	/**
	 * Return the list of Modules
	 */
	 public SelectItem[] getModuleList()
	 {		 
		 ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
		 if (toplinkSessionsModel == null)
			{
			   // A missing model yields null rather than an empty array.
			   return null;
			}
		 List<String> moduleList = toplinkSessionsModel.getModuleList();
         SelectItem[] items = new SelectItem[moduleList.size()];         
         for (int i=0; i< moduleList.size();i++)
        	 items[i] = new SelectItem(moduleList.get(i));
         return items;
	 }
	 
		
		 /**
		  * Logging level names from most to least verbose; each item's value and label are the
		  * same string.
		  */
		 public static final SelectItem[] LOG_LEVEL_SELECT_ITEMS = new SelectItem[]
		   {
				new SelectItem("ALL"),
				new SelectItem("FINEST"),
				new SelectItem("FINER"),
				new SelectItem("FINE"),
				new SelectItem("CONFIG"),
				new SelectItem("INFO"),
				new SelectItem("WARNING"),
				new SelectItem("SEVERE"),
				new SelectItem("OFF")						
		  };
	    
	    /**
	     * Returns the Select Items for the log level Select element.
	     * @return List<SelectItem>
	     */
	    public List<SelectItem> getLogLevelSelectItems()
	    {
	        // Arrays.asList gives a fixed-size list backed by the shared static array, so callers
	        // must not replace its elements.
	        return Arrays.asList(LOG_LEVEL_SELECT_ITEMS);
	    }	    
	    
		 /**
		  * The submitted values are the strings "0" to "3"; the words are only display labels.
		  */
		 public static final SelectItem[] WEIGHT_SELECT_ITEMS = new SelectItem[]
		   {
				new SelectItem("0","NONE"),
				new SelectItem("1","NORMAL"),
				new SelectItem("2","HEAVY"),
				new SelectItem("3","ALL")						
		  };
	    /**
	     * Returns the Select Items for the weight Select element.
	     * @return List<SelectItem>
	     */
	    public List<SelectItem> getWeightSelectItems()
	    {
	        return Arrays.asList(WEIGHT_SELECT_ITEMS);
	    }	    



	    /**
		 * Values and labels of the types of log information that can be printed.
		 */
		public static final SelectItem[] TPYE_OF_LOG_INFO = new SelectItem[]
		  {
			new SelectItem("log_summary","Log Summary"),
			new SelectItem("class_summary","Summary by Class"),
			new SelectItem("query_summary","Summary by Query")
		  };
		 /**
		  * Returns the Select Items for the type of log information Select element.
		  * @return List<SelectItem>
		  */
		 public List<SelectItem> getLogSummarySelectItems()
		 {
			 return Arrays.asList(TPYE_OF_LOG_INFO);
		 }
		 
		/**
		 * Returns null when the model is missing; otherwise whatever session the model holds as
		 * current.
		 */
		public ToplinkSession getToplinkSession() throws Exception
		{
			ToplinkSessionsHomeModel toplinkSessionsModel =
				getToplinkSessionsHomeModel();
			if (toplinkSessionsModel == null)
			{
				log.fine(
						"toplinkSessionsModel is null, return null");
				return null;
			}
			return toplinkSessionsModel.getToplinkSession();
		}
		 
			public List<ToplinkSession> getToplinkSessionList()
			{
				ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
				if (toplinkSessionsModel == null)
				{
					return null;
				}
				
				return toplinkSessionsModel.getSessionList();
			}	
			
			
			
			/**
			 * True only when the model exists and its session list has at least one entry; a
			 * missing model or empty list gives false.
			 */
			public boolean getEclipselinkEnabled()
			{
				List l = getToplinkSessionList();
				if (l == null) return false;
				
				return (l.size() > 0);
			}
			
		/**
		 * Looked up by expression on each call, so no model reference is kept in this bean; null
		 * when the view scope has none.
		 */
		private ToplinkSessionsHomeModel getToplinkSessionsHomeModel()
		{
			return (ToplinkSessionsHomeModel)EMObjectUtil.getEMObject("viewScope.emas_model_toplink_ToplinkSessionsHomeModel");
		}	
		
		/**
		 * Two steps: reload the model when its MBean count has changed, then enable the profiler
		 * controls when the session uses TopLink profiling.
		 */
		private void initDefaultValues()
		{
			try
			{				
				ToplinkSessionsHomeModel toplinkModel = getToplinkSessionsHomeModel();
				if (toplinkModel != null)
				{
					//reload the data when the number of TopLink MBeans has changed
					int mbeanCount = toplinkModel.getTopLinkMbeanCount(toplinkModel.getTargetName());
					int currentMBeanCount = toplinkModel.getCurrentMBeanCount();
					log.fine("mbeanCount, currentMBeanCount: " + mbeanCount + "," + currentMBeanCount);
					// For example a fresh count of 3 against a recorded count of 2 reloads the
					// data; equal counts keep the loaded data.
					if (mbeanCount != currentMBeanCount)
					{
						log.fine("calling initializeData from view");
						toplinkModel.initializeData();
					}					
				}

				ToplinkSession session = getToplinkSession();
				if (session != null)
				{
					// A null flag counts as false; only an explicit true enables both controls,
					// otherwise they keep their disabled defaults.
					if (session.getUsesTopLinkProfiling() != null &&
					    session.getUsesTopLinkProfiling())
					{
						disableEnableLogPerfProfiler = false;
						disablePrintLogSummary = false;
					}
				}
			}
			catch(Exception ex)
			{				
				// Failures are only logged, so construction never fails because of the model and
				// both flags keep their defaults.
				log.severe("initDefaultValues failed", ex);
			}
		}
		
		public void setDisableEnableLogPerfProfiler(boolean disableEnableLogPerfProfiler)
		{
			this.disableEnableLogPerfProfiler = disableEnableLogPerfProfiler;
		}
		public boolean getDisableEnableLogPerfProfiler()
		{
			return disableEnableLogPerfProfiler;
		}
		public void setDisablePrintLogSummary(boolean disablePrintLogSummary)
		{
			this.disablePrintLogSummary = disablePrintLogSummary;
		}
		public boolean getDisablePrintLogSummary()
		{
			return disablePrintLogSummary;
		}			
		

        /**
         * Handles two radio buttons: choosing "sbr1" enables the profiler and summary controls,
         * choosing "sbr2" disables them.
         */
        public void monitoringModeSelected(ValueChangeEvent event)
        {
            if (event.getComponent().getId().equals("sbr1")) {
                // Only the event whose new value is true changes the flags, so the deselection
                // event of the other button has no effect.
                if ((Boolean) event.getNewValue()) {
                    disableEnableLogPerfProfiler = false;
                    disablePrintLogSummary = false;
                }
            }

            if (event.getComponent().getId().equals("sbr2")) {
                if ((Boolean) event.getNewValue()) {
                    disableEnableLogPerfProfiler = true;
                    disablePrintLogSummary = true;
                }
            }
            // Both dependent components are redrawn for every event, whichever button fired it.
            AdfUtil.addPartialTarget("emT:sbc1");
            AdfUtil.addPartialTarget("emT:cb3");
        }

		
		public void moduleSelected(ValueChangeEvent event)
		{
			// The new value is the chosen module name, which the model uses to decide which
			// sessions the table lists.
			String moduleName = (String)event.getNewValue();
			log.fine("From moduleSelected: " + moduleName);
			
			ToplinkSessionsHomeModel sessionsModel  = getToplinkSessionsHomeModel();
			if (sessionsModel == null)
				 return;				 
			
			sessionsModel.setSelectedModule(moduleName);
			
			//Partial Refresh the session list table
			FacesContext context = FacesContext.getCurrentInstance();
	        UIComponent table = context.getViewRoot().findComponent("emT:sessionListTable");
	           
			AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
			// Redraws the session table so it shows the sessions for the newly selected module.
			adfContext.addPartialTarget(table);
		}	
		
		/**
		 * Cached enable state for the session invalidate button; the second flag decides whether
		 * the getter re-reads the table's selection.
		 */
		private boolean m_disableInvalidateSessions = true; 
		private boolean m_checkForSelectedSessionRowKeys = true;
	
		public boolean getDisableInvalidateSessions()
		{
			log.fine("From getDisableInvalidateSessions : " + m_disableInvalidateSessions);

			// After sessionSelectionListener sees an empty selection this flag is false for the
			// rest of the bean's life, and the cached value set by the listener is returned.
			if (!m_checkForSelectedSessionRowKeys)
			{
				return m_disableInvalidateSessions;
			}
			
	        FacesContext context = FacesContext.getCurrentInstance();
	           UIComponent sessionListTable = context.getViewRoot().findComponent("emT:sessionListTable");
	           try
	           {
				// The cast and selection read sit inside the try, so a missing or differently
				// typed table is logged at info level and the previous cached value is returned.
				RichTable table =(RichTable)sessionListTable;
				RowKeySet rowKeys = table.getSelectedRowKeys();
				// At least one selected row enables the button; none disables it.
				if ((rowKeys != null) && (rowKeys.size() > 0))
				{
					m_disableInvalidateSessions = false;
				}
				else
				{
					m_disableInvalidateSessions = true;
				}	

	           }
	           catch(Exception ex) 
	           {
	        	   log.info("Exception thrown in getDisableInvalidateSessions", new Object[]{ ex });
	           }
			
			return m_disableInvalidateSessions;
		}
	   
	   /**
	    * Listener Methods for Row Selection.
	    * @param event
	    */
	   @SuppressWarnings("unchecked")
	public void sessionSelectionListener(SelectionEvent event)
	   {
	       // The selected row objects are kept in page flow scope so invalidateSessions and
	       // handleConfirmation can read them in later requests.
	       List<ToplinkSession> selectedItems = (List<ToplinkSession>)(TableUtilBean.getSelectedRowData(event));
	       
	       log.fine("From sessionSelectionListener: " + selectedItems);
	       
	       //Save the selected items in the Page Flow Scope
	       AdfFacesContext.getCurrentInstance().getPageFlowScope().put("SELECTED_SESSION",selectedItems);

	       // A null list falls to the else branch and enables the button; only an empty, non-null
	       // list disables it and stops the getter from re-reading the table.
	       if (selectedItems != null && selectedItems.size() == 0)
	       {
	    	   m_disableInvalidateSessions = true;
	    	   m_checkForSelectedSessionRowKeys = false;
	       }
	       else
	       {
	    	   m_disableInvalidateSessions = false;	    	   
	       }	       
	       
	       FacesContext context = FacesContext.getCurrentInstance();
           // The same "emT:invalidate" id is redrawn by both selection listeners.
           UIComponent invalidateButton = context.getViewRoot().findComponent("emT:invalidate");
           
           //Partial Refresh the invalidateButton
		   AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
		   adfContext.addPartialTarget(invalidateButton);
	   }

	   /**
	    * Values stored under DIALOG_STATE that handleConfirmation compares to pick the session or
	    * cache branch.
	    */
	   private static final String DIALOG_STATE_SESSION="INVALIDATE_SESSION";
	   private static final String DIALOG_STATE_CACHE="INVALIDATE_CACHE";
	   
	   /**
	    * Invalidate Sessions Action Bound to the Command Button.
	    *
	    * @throws Exception
	    */
	   public void invalidateSessions() throws Exception
	   {

		   // The state is recorded before the selection is checked, so it is set even when no
		   // dialog follows.
		   PageUtil.setPageFlowScopeParam("DIALOG_STATE",DIALOG_STATE_SESSION);


		   //Get the Selected sessions and proceed only when the user has selected
		   //at least 1

		   List<ToplinkSession> selectedItems = 
			   (List<ToplinkSession>)PageUtil.getPageFlowScopeParam("SELECTED_SESSION");
		
		// Null or empty selection shows an information message and returns without opening the
		// dialog.
		if (selectedItems == null || selectedItems.size() == 0)
		{
			log.fine("SelectedItems is null, Return from invalidateSessions");
			//Show a message dialog.
			String msg = m_rscBundle.getString("SELECT_ATLEAST_ONE_SESSION");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg, null, true,"emT:inlineMsgParentLayout");
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
			return;
		}
		   
		String msg = getSelectedSessionsString();
		// Builds the question from the comma-joined session names.
		msg = java.text.MessageFormat.format(m_rscBundle.getString("INVALIDATE_SESSION_EXP"),
		                                        msg);
	       
        displayYesNoDialog(m_rscBundle.getString("INVALIDATE_SESSION"), msg,
                                            "INVALIDATE_SESSION");
    }

	   /**
	    * Joins session names with ", " placed only between items, for example three sessions s1,
	    * s2, s3 give "s1, s2, s3"; returns null when nothing is selected.
	    */
	   private String getSelectedSessionsString()
	   {
		   List<ToplinkSession> selectedItems = 
			   (List<ToplinkSession>)PageUtil.getPageFlowScopeParam("SELECTED_SESSION");
		
		if (selectedItems == null || selectedItems.size() == 0)
		{
			log.fine("SelectedItems is null, return from getSelectedSessions");
			return null;
		}
		   
		StringBuilder strBuilder = new StringBuilder();
		for (int i=0; i < selectedItems.size();i++)
		{
			ToplinkSession session = selectedItems.get(i);
			strBuilder.append(session.getName());
			if (i < selectedItems.size() - 1) strBuilder.append(", ");
		}			
		return strBuilder.toString();
	   }
	   
	   /**
	    * Same caching scheme as the session button, for the persistent class table.
	    */
	   private boolean m_disableInvalidateCache = true;
	   private boolean m_checkForSelectedCacheRowKeys = true;
	   
		public boolean getDisableInvalidateCache()
		{
			log.fine("From getDisableInvalidateCache : " + m_disableInvalidateCache);

			if (!m_checkForSelectedCacheRowKeys)
			{
				return m_disableInvalidateCache;
			}
			
	        FacesContext context = FacesContext.getCurrentInstance();
			UIComponent pclst = context.getViewRoot().findComponent("emT:pclst");
	           try
	           {
	        	   
				// The class list is a tree table, unlike the session list, so a cast to RichTable
				// would fail here.
				RichTreeTable table =(RichTreeTable)pclst;				
				RowKeySet rowKeys = table.getSelectedRowKeys();
				if ((rowKeys != null) && (rowKeys.size() > 0))
				{
					m_disableInvalidateCache = false;		
				}
				else
				{
					m_disableInvalidateCache = true;
				}	

	           }
	           catch(Exception ex) 
	           {
	        	   // Unlike the session getter, a failure here is logged at severe level; the
	        	   // previous cached value is still returned.
	        	   log.severe("Exception thrown in getDisableInvalidateCache", ex);
	           }
			
			return m_disableInvalidateCache;
		}
	   
	   /**
	    * Listener Methods for Row Selection.
	    * @param event
	    */
	   @SuppressWarnings("unchecked")
	public void persistentClassSelectionListener(SelectionEvent event)
	   {
	       // Selected classes are kept in page flow scope for invalidateCachedObjects and
	       // handleConfirmation.
	       List<PersistentClass> selectedItems = (List<PersistentClass>)(TableUtilBean.getSelectedRowData(event));	       
	       log.fine("From persistentClassSelectionListener: " + selectedItems);
	       
	       //Save the selected items in the Page Flow Scope
	       AdfFacesContext.getCurrentInstance().getPageFlowScope().put("SELECTED_PERSISTENT_CLASSES",selectedItems);

	       // As in sessionSelectionListener, a null list enables the button and an empty one
	       // disables it and stops the getter's table check.
	       if (selectedItems != null && selectedItems.size() == 0)
	       {
	    	   m_disableInvalidateCache = true;
	    	   m_checkForSelectedCacheRowKeys = false;
	       }
	       else
	       {
	    	   m_disableInvalidateCache = false;
	       }
	       
	       FacesContext context = FacesContext.getCurrentInstance();
           UIComponent invalidateButton = context.getViewRoot().findComponent("emT:invalidate");
           
           //Partial Refresh the invalidateButton
		   AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
		   adfContext.addPartialTarget(invalidateButton);

	   }

	   public void invalidateCachedObjects() throws Exception
	   {
		   // Recorded before the selection check, like in invalidateSessions.
		   PageUtil.setPageFlowScopeParam("DIALOG_STATE",DIALOG_STATE_CACHE);
		   
		   List<PersistentClass> selectedItems = 
			   (List<PersistentClass>)PageUtil.getPageFlowScopeParam("SELECTED_PERSISTENT_CLASSES");

		if (selectedItems == null || selectedItems.size() == 0)
		{

			//Show a message dialog.
			String msg = m_rscBundle.getString("SELECT_ATLEAST_ONE_CLASS");
			
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.INFORMATION, msg,
						                                      null, true,"emT:inlineMsgParentLayout");
			AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
			return;
		}
	
		// Here each name is followed by a single space, for example "A B ", unlike the comma list
		// used in the success message.
		StringBuilder strBuilder = new StringBuilder();
		for (int i=0; i < selectedItems.size();i++)
		{
			PersistentClass pClass = selectedItems.get(i);
			strBuilder.append(pClass.getName()).append(" ");
		}
		String msg = MessageFormat.format(m_rscBundle.getString("INVALIDATE_CACHE_EXP"),
		                                  strBuilder.toString());
		
		displayYesNoDialog(m_rscBundle.getString("INVALIDATE_CACHE"), msg,
		                                    "INVALIDATE_CACHE");
	   }
	   	   
	   /**
	    * Same joining as getSelectedSessionsString, applied to the selected persistent classes;
	    * null when none are selected.
	    */
	   private String getSelectedClassesString()
	   {
		   List<PersistentClass> selectedItems = 
			   (List<PersistentClass>)PageUtil.getPageFlowScopeParam("SELECTED_PERSISTENT_CLASSES");
		
		if (selectedItems == null || selectedItems.size() == 0)
		{
			log.fine("SelectedItems is null, return from getSelectedClassesString");
			return null;
		}
		   
		StringBuilder strBuilder = new StringBuilder();
		for (int i=0; i < selectedItems.size();i++)
		{
			PersistentClass pClass = selectedItems.get(i);
			strBuilder.append(pClass.getName());
			if (i < selectedItems.size() - 1) strBuilder.append(", ");
		}			
		return strBuilder.toString();
	   }
	   
	   private void clearPersistentClassesTableSelection()
	   {
		   UIComponent component = AdfUtil.findComponent("emT:pclst");
		   RichTreeTable table = null;
		   // The instanceof test also rules out null, leaving table null when the component is
		   // missing or of another type.
		   if (component != null && component instanceof RichTreeTable)
		   {
			   table = (RichTreeTable)component;
		   }			   
		   if (table!=null) 
	       {
	           // Clearing the row keys deselects every row of the class table in place.
	           RowKeySet rowKeys = table.getSelectedRowKeys();
	           if (rowKeys != null)
	          	rowKeys.removeAll();
	       }
		   m_disableInvalidateCache= true; //for new quick search to work invalidate button will be disabled
		   m_checkForSelectedCacheRowKeys = false; //don't enable again
	   }			   
	   
	   public void quickSearchClasses() throws Exception
	   {
		   log.fine("From quickSearchClasses");

			// The search text comes from page flow scope, where initSession sets it to an empty
			// string.
			String criteria  = (String)PageUtil.getPageFlowScopeParam(ToplinkView.PAGEFLOW_MAP_KEY_CLASS_SEARCH_DATA);
			ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
			
			if (toplinkSessionsModel == null)
		     {
		    	 return;
		     }
		     
	           // The table selection is cleared even when the session lookup below returns null or
	           // fails.
	           clearPersistentClassesTableSelection();	          
			
		     try
		     {
			   ToplinkSession session = getToplinkSession();
			   if (session == null) return;				  		     
			   // Blank or whitespace-only text, for example "   ", reloads the full class list;
			   // anything else filters it.
			   if (criteria == null || criteria.trim().length() == 0)
			   {
				   toplinkSessionsModel.initializePersistentClasses(session);
				   AdfUtil.addPartialTarget("emT:pclst");
			   }
			   else
			   {
				   toplinkSessionsModel.filterClasses(criteria,session);			   
				   
				  //Partial Refresh the persistent Classes Table
				  FacesContext context = FacesContext.getCurrentInstance();
				  UIComponent table = context.getViewRoot().findComponent("emT:pclst");
				  AdfFacesContext adfContext = AdfFacesContext.getCurrentInstance();
				  adfContext.addPartialTarget(table);
			   }			   
		     }
		     catch(Exception ex)
		     {
		    	 // Any failure during search is logged and shown with the search error key.
		    	 log.severe("exception thrown from quickSearchClasses", ex);
		    	 ErrorPopupData error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE", "ERROR_SEARCH_CLASSES", null, ex, NLSUtil.getClientLocale());
		         ErrorPopupUtil.showErrorPopup(error);
		     }
	   }
	   
			
		/**
		 * Prints one kind of profiler summary for the current session according to
		 * getPrintLogInfoType.
		 */
		public void printLogSummary() throws Exception
	   {
		   log.fine("From printLogSummary");
	   
		   try{
			   ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
			   if (toplinkSessionsModel == null)
			     {
			    	 return;
			     }
		       
			   log.fine("printLogInfoType: " + getPrintLogInfoType());
			   ToplinkSession session = getToplinkSession();
			   if (session == null) return;		       
			   // An unrecognized type prints nothing, yet the "log file updated" message below is
			   // still shown.
			   if ("log_summary".equals(getPrintLogInfoType()))
			   {
			       toplinkSessionsModel.printProfileSummary(session);	
			   }
			   else if ("query_summary".equals(getPrintLogInfoType()))
			   {
				   toplinkSessionsModel.printProfileSummaryByQuery(session);
			   }
			   else if ("class_summary".equals(getPrintLogInfoType()))
			   {
				   toplinkSessionsModel.printProfileSummaryByClass(session);
			   }
			   
			   //send confirmation alert
				String msg = m_rscBundle.getString("LOG_FILE_UPDATED");	
				
				AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION,msg,null,true,"emT:inlineMsgParentLayout");								
				AdfUtil.addPartialTarget("emT:inlineMsgParentLayout");
		   }
		    
		   catch(Exception ex)
		   {
			   // This handler shows the popup without logging the exception.
			   ErrorPopupData error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE", "ERROR_PRINT_LOG", null,
			                                          ex, NLSUtil.getClientLocale());
			   ErrorPopupUtil.showErrorPopup(error); 
		   }
	   }		
		
		
		/**
		 * Acts only on an explicit true: turns off both DMS and TopLink profiling and sets the
		 * monitoring mode to "None"; false or null leaves the session unchanged.
		 */
		public void setUsesNoProfiling(Boolean usesNoProfiling) throws
	                                                       Exception
	      {
            if (usesNoProfiling != null && usesNoProfiling)
            {
                ToplinkSession session = getToplinkSession();
                if (session == null)
                    return;

                session.setUsesDMSProfiling(new Boolean(false));
                session.setUsesTopLinkProfiling(new Boolean(false));
                session.setMonitoringMode("None");
            }
	    }
		 
		 /**
		  * True only when both profiling flags are non-null and false; a null flag on either gives
		  * false.
		  */
		 public Boolean getUsesNoProfiling() throws Exception
	     {
	         ToplinkSession session = getToplinkSession();
	         if (session != null)
	         {
	             if ((session.getUsesDMSProfiling() != null) &&
	                 (session.getUsesDMSProfiling() == false))
	             {
	                 if ((session.getUsesTopLinkProfiling() != null) &&
	                     (session.getUsesTopLinkProfiling() == false))
	                 {
	                     return new Boolean(true);
	                 }
	             }
	         }
	         return new Boolean(false);
	     }
		 
		 /**
		  * Returns an empty string when there is no session or its log type is "EclipseLink"; any
		  * other type, including null, is put into the reason message.
		  */
		 public String getDisableLogLevelReason() throws Exception
		 {
			String msg = "";  
			ToplinkSession session = getToplinkSession();
		    if (session != null)
		    {
			   String logType = session.getLogType();
			   if (!"EclipseLink".equals(logType))
			   {
				  Object[] objs =  new Object[] {logType};
				  msg =
				  java.text.MessageFormat.format(m_rscBundle.getString("DISABLE_LOG_LEVEL_REASON"),
				                                        objs);		    	   		    	   
			   }		    	   
		    }
		    return msg;		 
		 }
		 
		 /**
		  * Outcomes: null when the model or session is missing, "goto_as_toplink_session" after a
		  * successful save, and "" after a failure shown in an error popup.
		  */
		 public String saveAdminChanges() throws Exception
	     {
			ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
			if (toplinkSessionsModel == null)
		    {
				return null;				 
		    }
			try
		    {
				ToplinkSession session = getToplinkSession();
				if (session == null) return null;				
				toplinkSessionsModel.saveAdminChanges(session);
				
				//Show the success Msg
				AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
				                        m_rscBundle.getString("CHANGES_SAVED"),
				                        null, true);				
				
				// Navigation outcome for the session page.
				return "goto_as_toplink_session";
		    }
		    catch(Exception ex)
		    {
		       ErrorPopupData error = new ErrorPopupData(RSC_BUNDLE, "ERROR_TITLE", "ERROR_SAVE_ADMIN", null,
		                                                  ex, NLSUtil.getClientLocale());
		       ErrorPopupUtil.showErrorPopup(error);
		       return "";
		    }
		
	     }

	     /**
	      * Discards pending edits by reloading the model's data, then returns to the session page.
	      */
	     public String cancelAdminChanges() throws Exception
	     {
	    	 log.fine("From cancelAdminChanges");
	    	 
	    	 ToplinkSessionsHomeModel toplinkSessionsModel = getToplinkSessionsHomeModel();
			 if (toplinkSessionsModel == null)
		     {
		    	 return null;
		     }
			 
			 toplinkSessionsModel.initializeData();
	        
	         return "goto_as_toplink_session";
	   }

	   public String getWebLogicConsoleText()
	   {
		   ToplinkSessionsHomeModel m = getToplinkSessionsHomeModel();
		   
		   if (m == null)
		   {
			   return null;
		   }
		   
		   // A null URL means no console link, so null is returned and logged at info level.
		   String url = m.getWebLogicAppURL();

		   if (url == null) {
			    log.info("WLS console is not enabled", new Object[] {} );
			   return null;
		   }		   

		   // The URL is wrapped in an anchor and inserted into the console link message.
		   Object[] objs =  new Object[] {WLSConsoleIntegration.getWebLogicConsoleAnchor(url)};
		   String msg =
		   java.text.MessageFormat.format(m_rscBundle.getString("LINK_TO_WLS_CONSOLE_USER_MGMT"),
		                                         objs);		    	   		    	   
		    return msg;		
	   }
	   
	   /**
	    * Resets the class search text so the next quickSearchClasses reloads the full list, then
	    * navigates to the session page.
	    */
	   public String initSession()
	   {
		   PageUtil.setPageFlowScopeParam(PAGEFLOW_MAP_KEY_CLASS_SEARCH_DATA, "");
		   return "goto_as_toplink_session";
	   }

		/**
		 * Holds the chosen summary type; null until set, then read through getPrintLogInfoType,
		 * which fills in the default.
		 */
		private String printLogInfoType;		
	    /**
	     * Both controls start disabled and are enabled by initDefaultValues or
	     * monitoringModeSelected.
	     */
	    private boolean disableEnableLogPerfProfiler = true;
		private boolean disablePrintLogSummary = true;	   
	   
		private static Logger log = Logger.getLogger(ToplinkView.class);
	    /**
	     * Same bundle class as m_rscBundle, passed by name to ErrorPopupData.
	     */
	    private static final String RSC_BUNDLE =  "oracle.sysman.emas.rsc.toplink.ToplinkMsg";	    
	    private ResourceBundle m_rscBundle;
	    /**
	     * Page flow scope key naming which invalidation the confirmation dialog is for.
	     */
	    private static final String DIALOG_STATE="DIALOG_STATE";
	    /**
	     * Page flow scope key for the class search text read by quickSearchClasses.
	     */
	    public static final String PAGEFLOW_MAP_KEY_CLASS_SEARCH_DATA = "CLASS_SEARCH_DATA";
		/**
		 * Name passed to the confirmation dialog so the confirmation reaches this view.
		 */
		public static final String BEAN_NAME = "emas_view_toplink_ToplinkView";	   	    
}
