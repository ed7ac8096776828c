/*
 * Backs the page that builds a diagnostic collection. launchTargetSelector configures a target
 * selector dialog; its SQL filter limits the choices to licensed targets of supported types whose
 * names are not already in the collection. handleTargetSelectorReturn merges the chosen targets
 * into the page model's target list, and deleteSelectedTargets removes table-selected rows from
 * that same list. When either actually changes the list, it calls updateAddDelTargetUI and
 * re-renders emT:pc1, emT:pglDiagTargetTypes and emT:adTgtPC. The remaining handlers pass
 * admin-table selection and credential popup events to the page model and refresh the affected
 * components.
 */
package oracle.sysman.emas.view.offlinediag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.offlinediag.TargetInstance;
import oracle.sysman.emSDK.app.exception.EMApplicationException;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emas.model.offlinediag.DiagnosticCollectionsModel;
import oracle.sysman.emas.pagemodel.offlinediag.CreateCollectionPageModel;
import oracle.sysman.emas.sdk.view.ViewUtilBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;

public class CreateCollectionView {
	
	private CreateCollectionPageModel m_pagemodel;
	private DiagnosticCollectionsModel m_model;
	
	private static final Logger s_log = Logger.getLogger("oracle.sysman.emas.offlinediag",
			"oracle.sysman.emas.rsc.offlinediag.OfflineDiagMsg");

	public CreateCollectionView() {
		super();
		// Both models are looked up from view scope when the bean is built, so every handler reads
		// and changes the same per-view state.
		m_pagemodel = (CreateCollectionPageModel)EMObjectUtil.getEMObject("viewScope.emas_pagemodel_offlinediag_CreateCollectionPageModel");
		m_model = (DiagnosticCollectionsModel)EMObjectUtil.getEMObject("viewScope.emas_model_offlinediag_DiagnosticCollectionsModel");
	}
	
	/**
	 * Launch the Target Selector
	 * @param ae
	 */
	public void launchTargetSelector(ActionEvent ae)
	{

		FacesContext facesContext = FacesContext.getCurrentInstance();
		
		HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
		
		TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
		
		targetSelectorUIBean.setPageHeader(m_model.getResourceBundleMsg("TARGET_SELECTOR_HEADER", null));
		targetSelectorUIBean.setSimpleSearchFilters(7);
		
		TargetSelectorColumn targetNameColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_NAME);
		TargetSelectorColumn targetTypeColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.TARGET_TYPE);
		TargetSelectorColumn targetHostColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.HOST_NAME);
		TargetSelectorColumn targetStatusColumn = new TargetSelectorColumn(TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS.getDisplayName(), TargetSelectorUIBean.TABLE_COLUMN.CURRENT_STATUS);
		
		// Column order here is the order the selector table shows: name, type, host, status.
		targetSelectorUIBean.setColumns(Arrays.asList(new AbstractTargetSelectorColumn[]{	targetNameColumn, 
																						targetTypeColumn, 
																						targetHostColumn, 
																						targetStatusColumn}));
		
		String rbEmptyTextID = "TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS";
		
		// The collection's current targets drive both the empty-result message and the exclusion
		// clause below.
		List<TargetInstance> targets = m_pagemodel.getCreateCollectionInstance().getTargets();
		
		// With no targets yet, an empty search means nothing matches. Otherwise the matches may
		// all be excluded as already selected, so a different message is shown.
		if(targets.size() > 0)
		{
			rbEmptyTextID = "TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS";
		}
		
		targetSelectorUIBean.setEmptySearchText(m_model.getResourceBundleMsg(rbEmptyTextID, null));
		
		TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
		
		// The same supported-type list feeds both the type chooser and the SQL IN list, so the two
		// cannot disagree.
		List<String> supportedTargetTypes = m_model.getSupportedTargetTypeNames();
		
		targetSelectorSearchBean.setTargetTypesToChooseFrom(supportedTargetTypes);
		
		targetSelectorSearchBean.setIncludeSimpleSearch(true);

		List<AbstractTargetFilter> filters = new ArrayList<AbstractTargetFilter>();

		String whereCondition = "";
		
		if(targets != null && !targets.isEmpty())
		{
			// Exclusion is by name only, not by name and type. For targets named a and b's this
			// yields " AND mt.target_name NOT IN ( 'a','b''s' ) ".
			whereCondition = " AND mt.target_name NOT IN ( "+getListOfSelectedTargetsSql(targets)+" ) ";
		}
		// Only licensed targets of the supported types that are not already selected
		SQLTargetFilter validLicensedTargetsFilterRepo = new SQLTargetFilter(	"SELECT mt.target_guid FROM mgmt_targets mt, gc_licensed_targets lv " +
																				"WHERE lv.pack_name IN ('wls_mgmt','mon_bpel','fa_mgmt','identity_mgmt','wc_suite_mgmt') AND " +
																				"mt.target_guid = lv.target_guid AND " +
																				"mt.target_type IN ("+getValidTargetTypesString(supportedTargetTypes)+")" + whereCondition);		
		filters.add(validLicensedTargetsFilterRepo);
		
		targetSelectorSearchBean.setHiddenFilters(filters);
		
		targetSelectorUIBean.setSearchBean(targetSelectorSearchBean);
		
		// The selector's result comes back as a TargetSelectorUIBean in the ReturnEvent handled by
		// handleTargetSelectorReturn.
		TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
		
	} //end of launchTargetSelector
	
	/**
	 * Adds the targets picked in the selector to the collection. A null return value or an empty
	 * selection leaves the list and the UI untouched.
	 */
	public void handleTargetSelectorReturn(ReturnEvent re) {
		
		FacesContext fcContext = FacesContext.getCurrentInstance();
		
		TargetSelectorUIBean targetSelectorUIBean = (TargetSelectorUIBean)re.getReturnValue();
		
		if(targetSelectorUIBean == null)
		{
			return;
		}
		
	    List<TargetSelectorTarget> targets = targetSelectorUIBean.getSelectedTargets() ;
	    
	    if ((targets == null) || (targets.size() == 0))
	    {	
	      return;
	    }

	    boolean atleastOneTargetAdded = false;
	    
	    for (TargetSelectorTarget target : targets)
	    {
	      // Each pick is copied into a TargetInstance carrying name, type, meta version and host.
	      TargetInstance selectedTarget = new TargetInstance(target.getTargetName(),
				      													target.getTargetType(),
				      													target.getTypeMetaVersion(),
				      													target.getHostName());
	      boolean found = false;
	      // The list is re-read on every pass, so a target added earlier in this loop is also
	      // checked. A target picked twice in one selection is therefore added once.
	      List<TargetInstance> selectedTargets = m_pagemodel.getCreateCollectionInstance().getTargets();
	      for(TargetInstance selTarget: selectedTargets)
	      {
	          // Identity is name plus type. Meta version and host are not compared, so an existing
	          // entry keeps its original values.
	          if(selTarget.getTargetName().equals(selectedTarget.getTargetName()) &&
	             selTarget.getTargetType().equals(selectedTarget.getTargetType()))
	          {
	            found = true;
	            break;
	          }
	      }
	      if(!found)
	      {
	        atleastOneTargetAdded = true;
	        m_pagemodel.getCreateCollectionInstance().getTargets().add(selectedTarget);
	      }
	    }
	    
	    // If every pick was already present, nothing changed, and the UI model update and
	    // re-render are skipped.
	    if(!atleastOneTargetAdded)
	    {
	      return;
	    }
	    
	    // The add/delete UI state is refreshed before the three regions are re-rendered, so they
	    // show the new list.
	    m_pagemodel.updateAddDelTargetUI();
	    
	    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
	    
	    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pglDiagTargetTypes"));
	    
	    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC"));
	    
	}
	
	/**
	 * Handle Selection event on Selected Targets Table
	 * @param selEvent
	 */
	public void processSelectedTargetSelection(SelectionEvent selEvent) {
		// The page model recomputes the selection-dependent state first; only the delete button is
		// then re-rendered to reflect it.
		m_pagemodel.updateTargetSelectionUI();
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1:deleteTargetsButton"));
	}
	
	/**
	 * Delete User Selected Targets from the Selected Target List
	 */
	public void deleteSelectedTargets() {
		FacesContext facesContext = FacesContext.getCurrentInstance();
		RichTable memTable = (RichTable)facesContext.getViewRoot().findComponent("emT:pc1:tbl1");
		// Get the selected data
		List<TargetInstance> memList = (List<TargetInstance>)TableUtilBean.getSelectedRowData(memTable);
		
		boolean atleastOneTargetDeleted = false;
		for(TargetInstance tgt: memList)
		{
			TargetInstance foundTarget = null;

			// Matching is by name and type, and only the first match is taken. The removal happens
			// after this loop ends, so the list is never changed while it is being iterated.
			for(TargetInstance existingTarget: m_pagemodel.getCreateCollectionInstance().getTargets())
			{
				if(tgt.getTargetName().equals(existingTarget.getTargetName()) &&
				   tgt.getTargetType().equals(existingTarget.getTargetType()))
				{
					foundTarget = existingTarget;
					break;
				}
			}
			
			if(foundTarget != null)
			{
				atleastOneTargetDeleted = true;
				m_pagemodel.getCreateCollectionInstance().getTargets().remove(foundTarget);
			}
		}
		
		// When no selected row matched a stored target, the UI model update and re-render are
		// skipped.
		if(!atleastOneTargetDeleted)
		{
			return;
		}
		
		m_pagemodel.updateAddDelTargetUI();
			
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pc1"));
	    
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:pglDiagTargetTypes"));
	    
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC"));
				
	}
	
	
	/**
	 * Handles selection event on Selected Admin Server Table
	 * @param selEvent
	 */
	public void processSelectedAdminTargetSelection(SelectionEvent selEvent)
	{
		
		try
		{
			m_pagemodel.updateAdminTargetSelectionUI();	
		}
		catch(EMApplicationException eae)
		{
			ViewUtilBean.handleException(eae);
			return;
		}
		finally
		{		
			// Being in finally, both credential buttons are re-rendered even when the update fails
			// and the catch block returns.
			RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC:assignHostCredsButton"));

			RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC:assignWlsCredsButton"));

		}
	}
	
	/**
	 * Initializes the Host Credentials popup.
	 * @param pfe
	 */
	public void initializeHostCredsPopup(PopupFetchEvent pfe)
	{
		// The page model prepares the popup's data before its r1 region under emT:adTgtPC is
		// re-rendered.
		m_pagemodel.initializeHostCredsPopup();
		
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC:r1"));
	}
	
	/**
	 * Handles the dialog event of Host Credentials pop up.
	 * @param de
	 */
	public void handleHostCredsDialog(DialogEvent de)
	{
		// Only the OK outcome applies the entered credentials; any other outcome goes straight to
		// the refresh. If applying them throws, the error is reported and the method returns
		// without re-rendering emT:adTgtPC.
		if(de.getOutcome() == DialogEvent.Outcome.ok)
		{
			try
			{
				m_pagemodel.handleHostCredsPopup();
			}
			catch (Exception e) {
				ViewUtilBean.handleException(e);
				return;
			}
		}
		
	    RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC"));
	}
	
	/**
	 * Initializes the WebLogic Credentials popup.
	 * @param pfe
	 */
	public void initializeWlsCredsPopup(PopupFetchEvent pfe)
	{
		// Same pattern as the host popup, re-rendering region r2.
		m_pagemodel.initializeWlsCredsPopup();
		
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC:r2"));
	}
	
	/**
	 * Handles the dialog event from WebLogic Credentials pop up.
	 * @param de
	 */
	public void handleWlsCredsDialog(DialogEvent de)
	{
		// As with host credentials, only OK applies the values, and a failure skips the refresh.
		if(de.getOutcome() == DialogEvent.Outcome.ok)
		{
			try
			{
				m_pagemodel.handleWlsCredsPopup();
			}
			catch (Exception e) {
				ViewUtilBean.handleException(e);
				return;
			}
		}
		
		RequestContext.getCurrentInstance().addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:adTgtPC"));
	}

	
	/////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Private Methods ////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 * Returns a comma seperated string of target types
	 * @param validTargetTypes
	 * @return
	 */
	private String getValidTargetTypesString(List<String> validTargetTypes)
	{
		// Builds the quoted, comma-separated list used in the target-type IN clause. For example,
		// ["a","b"] becomes "'a','b'", while a null or empty list gives "".
		StringBuffer validTargetTypesString = new StringBuffer("");
		
		if(validTargetTypes != null && validTargetTypes.size() > 0)
		{
			validTargetTypesString.append(quoteSqlLiteral(validTargetTypes.get(0)));
			for(int i = 1; i < validTargetTypes.size(); i++)
			{
				validTargetTypesString.append(","+quoteSqlLiteral(validTargetTypes.get(i)));
			}
		}
		return validTargetTypesString.toString();
	}
	
	/**
	 * Returns a comma seperated string of TargetInstance names
	 * @param targets
	 * @return
	 */
	private String getListOfSelectedTargetsSql(List<TargetInstance> targets)
	{
		// Same format as the type list, using each target's name. For example, targets x and y
		// yield "'x','y'".
		StringBuffer selectedTargetsSql = new StringBuffer("");
		
		if(targets != null && !targets.isEmpty())
		{
			selectedTargetsSql.append(quoteSqlLiteral(targets.get(0).getTargetName()));
			for(int i = 1; i < targets.size(); i++)
			{
				selectedTargetsSql.append(","+quoteSqlLiteral(targets.get(i).getTargetName()));
			}
		}
		return selectedTargetsSql.toString();
	}
	
	/**
	 * Wraps a value in single quotes as a SQL string literal, doubling any embedded quotes
	 * @param value
	 * @return
	 */
	private static String quoteSqlLiteral(String value)
	{
		// Embedded quotes are doubled, so O'Neil becomes 'O''Neil'. Because String.valueOf turns
		// null into "null", a null value yields 'null'.
		return "'"+String.valueOf(value).replace("'", "''")+"'";
	}
	
}
