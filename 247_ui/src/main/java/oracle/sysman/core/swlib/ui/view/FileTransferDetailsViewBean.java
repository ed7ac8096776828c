/*
 * Backs a file-transfer details page by turning search, selection, poll and button events into
 * calls on a page model resolved from view scope on every call. A search reads the saved search
 * fields of the query descriptor into five filter strings and hands them to the page model. A
 * fresh search clears the selection and loads details for the first transfer, while a programmatic
 * re-query keeps the selected row index. Refresh and poll events reload details for the page
 * model's current transfer by execution id. Each event then repaints a container found by walking
 * up the component tree to a known id. The bean itself holds only the query component and table
 * bindings; all search and transfer state lives in the page model.
 */
package oracle.sysman.core.swlib.ui.view;

import java.io.IOException;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.ServletContext;

import oracle.adf.view.rich.component.rich.RichQuery;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeCriterion;
import oracle.adf.view.rich.model.QueryDescriptor;
import oracle.adf.view.rich.model.QueryModel;
import oracle.sysman.core.swlib.ui.pagemodel.FileTransferDetailsPageModel;
import oracle.sysman.core.swlib.ui.pagemodel.UmbrellaTransferTableNode;
import oracle.sysman.emSDK.job.ui.JobResultsURLCreator;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.RefreshBean;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.PollEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class FileTransferDetailsViewBean
{
	//-----------------------------  member variables -------------------------------------------------------
	private ComponentReference<RichQuery> m_queryComp = null;
	/**
	 * Table binding read by getRow and initializeRowSelection, which both return null while it is
	 * unbound.
	 */
	RichTable  m_umbrellaTransfersTable; 

	//-----------------------------  methods ----------------------------------------------------------------

	//---------------------------------------------------------------------------------------------
	public RichQuery getQueryComp()
	{
		// Returns null before the query component has been bound.
		return m_queryComp == null ? null : (RichQuery) m_queryComp.getComponent();
	}

	//---------------------------------------------------------------------------------------------
	public void setQueryComp(RichQuery comp)
	{
		m_queryComp = ComponentReference.<RichQuery> newUIComponentReference(comp);
	}

	//---------------------------------------------------------------------------------------------
	public QueryDescriptor getQueryDescriptor()
	{
		FileTransferDetailsPageModel pm = getPageModel();
		CacheAdvancedSearch advancedSearch = pm.getAdvancedSearch();
		// Each call resolves the page model again, so the descriptor always comes from the page
		// model of the current view scope.
		return advancedSearch.getQueryDescriptor();
	}

	//---------------------------------------------------------------------------------------------
	public QueryDescriptor getBasicQueryDescriptor()
	{
		FileTransferDetailsPageModel pm = getPageModel();
		CacheAdvancedSearch advancedSearch = pm.getAdvancedSearch();
		return advancedSearch.getBasicQueryDescriptor();
	}

	//---------------------------------------------------------------------------------------------
	public QueryModel getQueryModel()
	{
		FileTransferDetailsPageModel pm = getPageModel();
		CacheAdvancedSearch advancedSearch = pm.getAdvancedSearch();

		return advancedSearch.getQueryModel();
	}

	//---------------------------------------------------------------------------------------------
	public void processBasicQuery(QueryEvent event)
	{
		// Basic search: the selection is reset, and only the nearest container holding "emT" is
		// repainted.
		processQueryHelper(event, true, true);
	}

	//---------------------------------------------------------------------------------------------
	public void processQuery(QueryEvent event)
	{
		// Advanced search: the selection is reset, and the whole page is refreshed instead of one
		// region.
		processQueryHelper(event, true, false);
	}

	//---------------------------------------------------------------------------------------------
	public void processQueryHelper(QueryEvent event, boolean search, boolean basic)
	{
		// The descriptor must be an ASQueryDescriptor; any other descriptor type fails here with a
		// ClassCastException.
		CacheAdvancedSearch.ASQueryDescriptor descriptor = (CacheAdvancedSearch.ASQueryDescriptor) event.getDescriptor();
		processQuery(descriptor, search, basic);

		if (basic)
		{
			UIComponent comp = event.getComponent();
			// Walks up until an ancestor can resolve "emT", so the event source must sit inside
			// such a container.
			while (comp.findComponent("emT") == null)
				comp = comp.getParent();

			AdfUtil.addPartialTarget(comp);
		}
		else
			RefreshBean.refreshPage();
	}

	//---------------------------------------------------------------------------------------------
	public void processQuery(CacheAdvancedSearch search, boolean basic)
	{
		// Entry point for re-running the current query from code: search is false, so the existing
		// selection is kept rather than reset.
		processQuery((CacheAdvancedSearch.ASQueryDescriptor) search.getQueryDescriptor(), false, basic);
	}

	//---------------------------------------------------------------------------------------------
	private void processQuery(CacheAdvancedSearch.ASQueryDescriptor descriptor, boolean search, boolean basic)
	{
		// Any filter whose search field is absent or skipped stays null when passed to the page
		// model.
		String jobName = null;
		String status = null;
		String timeRange = null;
		String cacheNode = null;
		String owner = null;

		AttributeCriterion currentCriterion = descriptor.getCurrentCriterion();
		List<CacheAdvancedSearchDef.SearchFieldDef> searchFields = descriptor.getSavedSearchDef()
																			 .getSearchFields();

		// Each attribute fills one filter from only the first value of its field. In basic mode,
		// JobStatus, JobName and Owner count only when they are the current criterion, while Start
		// and CacheNode always apply. For example, a basic search on JobName leaves status and
		// owner null but still sets timeRange and cacheNode.
		for (CacheAdvancedSearchDef.SearchFieldDef searchField : searchFields)
		{
			List<Object> vals = searchField.getValues();

			if ("JobStatus".equals(searchField.getAttribute()))
			{
				if (basic && ! "JobStatus".equals(currentCriterion.getAttribute().getName()))
					continue;

				// Every matched field must carry at least one value, or get(0) throws.
				status = (String) vals.get(0);
			}
			else if ("Start".equals(searchField.getAttribute()))
			{
				timeRange = (String) vals.get(0);
			}
			else if ("CacheNode".equals(searchField.getAttribute()))
			{
				cacheNode = (String) vals.get(0);
			}
			else if ("JobName".equals(searchField.getAttribute()))
			{
				if (basic && ! "JobName".equals(currentCriterion.getAttribute().getName()))
					continue;

				jobName = (String) vals.get(0);
			}
			else if ("Owner".equals(searchField.getAttribute()))
			{
				if (basic && !"Owner".equals(currentCriterion.getAttribute().getName()))
					continue;

				owner = (String) vals.get(0);

			}
		}

		FileTransferDetailsPageModel pm = getPageModel();
		// Arguments go in the order status, time range, job name, cache node, owner.
		pm.processQuery(status, timeRange, jobName, cacheNode, owner);
		if (search)
		{
			// A new search starts with an empty selection. When results exist, details are loaded
			// for the first transfer; an empty result leaves the current transfer unchanged.
			pm.setSelectionState(new RowKeySetImpl());

			List<UmbrellaTransferTableNode> transfers = pm.getUmbrellaTransfers();
			if (transfers.size() > 0)
			{
				initializeDetails(transfers.get(0));
			}
		}
		else
		{
			RowKeySet set = pm.getSelectionState();
			List<UmbrellaTransferTableNode> transfers = pm.getUmbrellaTransfers();
			if (set.size() > 0 && transfers.size() > 0)
			{
				// Assumes the selection keys are Integer row indexes into the umbrella transfer
				// list; an index past the end of the new, shorter list leaves the current
				// transfer as it was.
				Integer selectionIndex = (Integer) set.iterator().next();
				if (selectionIndex.intValue() < transfers.size())
					pm.setCurrentTransfer(transfers.get(selectionIndex.intValue()));
			}

		}
	}

	//---------------------------------------------------------------------------------------------
	public void refreshQueryPanel() 
	{	
		RequestContext requestContext = RequestContext.getCurrentInstance();
		// Requires setQueryComp to have run first, since m_queryComp is dereferenced without a
		// null check.
		requestContext.addPartialTarget ((UIComponent)m_queryComp.getComponent());
	}

	//---------------------------------------------------------------------------------------------
	public void handleRefreshFileTransferDetails(ActionEvent ae)
	{
		FileTransferDetailsPageModel pm = getPageModel();
		UmbrellaTransferTableNode ftInfo = pm.getCurrentTransfer();
		// Requires a current transfer; its execution id drives the reload of the detail rows.
		pm.processBasicFTQuery(ftInfo.getExecutionId());
		UIComponent comp = ae.getComponent();
		refreshFileTransferDetails(comp);
	}

	//---------------------------------------------------------------------------------------------
	public void handlePollEvent(PollEvent pollEvent)
	{
		FileTransferDetailsPageModel pm = getPageModel();
		UmbrellaTransferTableNode ftInfo = pm.getCurrentTransfer();
		// Same reload as the refresh button, triggered by the poll timer, so the details stay
		// current while the page is open.
		pm.processBasicFTQuery(ftInfo.getExecutionId());
		UIComponent comp = pollEvent.getComponent();
		refreshFileTransferDetails(comp);
	}

	//---------------------------------------------------------------------------------------------
	private void refreshFileTransferDetails(UIComponent comp)
	{
		// Climbs to the ancestor with id "ftpgls", which must exist above the event source.
		while ( !(comp.getId().equals("ftpgls")) )
		{
			comp = comp.getParent();
		}

		AdfUtil.addPartialTarget(comp);
	}


	//---------------------------------------------------------------------------------------------
	public void handleSelectAction(SelectionEvent event)
	{
		List selectedNodes = TableUtilBean.getSelectedRowData(event);
		// An empty selection changes nothing; with several rows selected, only the first is used.
		if (selectedNodes.size() == 0)
			return;

		UmbrellaTransferTableNode ftInfo = (UmbrellaTransferTableNode)selectedNodes.get(0);
		initializeDetails(ftInfo);
		UIComponent comp = event.getComponent();
		while (comp.findComponent("emT") == null)
			comp = comp.getParent();

		AdfUtil.addPartialTarget(comp);
	}

	//---------------------------------------------------------------------------------------------
	private void initializeDetails(UmbrellaTransferTableNode ftInfo)
	{
		FileTransferDetailsPageModel pm = getPageModel();
		// The current transfer is set before its detail query runs, so both reflect the same row.
		pm.setCurrentTransfer(ftInfo);
		pm.processBasicFTQuery(ftInfo.getExecutionId());
	}
	

	//---------------------------------------------------------------------------------------------
	public void handleJobDetailsView(ActionEvent actionEvent)
	{
		FileTransferDetailsPageModel pm = getPageModel();
		String execId = pm.getSelectedFileTransferJobExecutionId();
		FacesContext facesContext = FacesContext.getCurrentInstance();
	    ExternalContext exContext = facesContext.getExternalContext();
	    ServletContext servletContext = (ServletContext) facesContext.
	            getExternalContext().getContext();
		String jobRunUrl ="";
		// With no selected execution id the method does nothing. A failed redirect only prints the
		// stack trace and leaves the user on this page.
		if(execId != null)
	    {
			JobResultsURLCreator urlCreator = new JobResultsURLCreator(execId);
			jobRunUrl = urlCreator.createJobsRunPageURL(servletContext); 
			try 
	        {
	        exContext.redirect(jobRunUrl);
	        }
	        catch (IOException e) 
	        {
	        e.printStackTrace();
	        }
	    }
	}
	
	//---------------------------------------------------------------------------------------------
	public void handleSwitchToAdvance(ActionEvent event)
	{
		FileTransferDetailsPageModel pm = getPageModel();
		// The mode flag changes first; the container "ftpsl1" is then repainted so the panel for
		// the new mode is drawn.
		pm.setBasicMode(false);
		UIComponent comp = event.getComponent();
		while (comp.getId().equals("ftpsl1") == false)
			comp = comp.getParent();

		AdfUtil.addPartialTarget(comp);
	}

	//---------------------------------------------------------------------------------------------
	public void handleSwitchToBasic(ActionEvent event)
	{
		FileTransferDetailsPageModel pm = getPageModel();
		pm.setBasicMode(true);
		UIComponent comp = event.getComponent();
		while (comp.getId().equals("ftpsl1") == false)
			comp = comp.getParent();

		AdfUtil.addPartialTarget(comp);
	}
	
	//---------------------------------------------------------------------------------------------
	public void setUmbrellaTransfersTable(RichTable ct) 
	{
		m_umbrellaTransfersTable = ct;
	}

	//---------------------------------------------------------------------------------------------
	public RichTable getUmbrellaTransfersTable() {    
		return m_umbrellaTransfersTable;  
	}    

	//---------------------------------------------------------------------------------------------
	public Object getFirstRow()
	{
		return getRow(0);
	}

	//---------------------------------------------------------------------------------------------
	public Object getRow(int index)
	{
		// Acts only when the table is bound and has rows. If the table already has a current row
		// key, that key is returned with no change to the row or details. For example, with three
		// rows and no current row, getRow(0) moves to row 0, returns its key and loads that
		// transfer's details; a second call returns the same key without reloading.
		if (m_umbrellaTransfersTable != null) 
		{	
			int rowCount = m_umbrellaTransfersTable.getRowCount();
			if (rowCount > 0)
			{
				Object rk = m_umbrellaTransfersTable.getRowKey();
				if (rk == null)
				{
					m_umbrellaTransfersTable.setRowIndex(index);
					rk = m_umbrellaTransfersTable.getRowKey();
					//
					// Also synch the current transfer to be the row at the given index
					//
					Object o = m_umbrellaTransfersTable.getRowData();
					UmbrellaTransferTableNode ftInfo = (UmbrellaTransferTableNode) o;
					initializeDetails(ftInfo);
			  }
			  return rk;           
			}
		}
		return null;
	}

	//---------------------------------------------------------------------------------------------
	public Object initializeRowSelection(Object rowKey)
	{
		// Same pattern as getRow, but it positions the table by row key instead of index, and only
		// when no current row key is set yet.
		if (m_umbrellaTransfersTable != null) {
			int rowCount = m_umbrellaTransfersTable.getRowCount();
			if (rowCount > 0)
			{
				Object rk = m_umbrellaTransfersTable.getRowKey();
				if (rk == null)
				{
		     		m_umbrellaTransfersTable.setRowKey(rowKey);
		     		rk = m_umbrellaTransfersTable.getRowKey();
		     		//
		     		// Also synch the current transfer to be the row with the given key
		     		//
		     		Object o = m_umbrellaTransfersTable.getRowData();
		     		UmbrellaTransferTableNode ftInfo = (UmbrellaTransferTableNode) o;
		     		initializeDetails(ftInfo);
		      }
		      return rk;           
			 }
		 }
		 return null;
	}

	//---------------------------------------------------------------------------------------------
	public void showDestTargetsFetchListener(PopupFetchEvent ev)
	{
		FileTransferDetailsPageModel pm = getPageModel();
        // Loads destination targets when the popup asks for its content, not when the page is
        // built.
        pm.initDestTargets();
	}

	//---------------------------------------------------------------------------------------------
	private FileTransferDetailsPageModel getPageModel()
	{
		// Resolved from view scope, so the page model and its search state last as long as this
		// view.
		String pageModelName = "viewScope.core_swlib_fileTransferDetails_pageModel";
		return (FileTransferDetailsPageModel) AdfUtil.resolveVariable(pageModelName);
	}
}
