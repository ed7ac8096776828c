/*
 * Backing bean for the rule filters table on a CCC rule page. It reads the table's selection
 * through a stored component reference and turns user actions into changes on the compliance
 * library application module. Adding filters collects the keys chosen in the add dialog and passes
 * them to the module with the rule's check GUID and the invert choice. Deleting and inverting work
 * row by row on the selected keys and then mark the rule state as changed. Edit and detail actions
 * copy the selected row's facet attributes into the inter-page message bean and page flow scope
 * before navigation. Most handlers finish with refreshTable, which refreshes the table, the filter
 * context text and the toolbar.
 */
package oracle.sysman.core.gccompliance.view.library.rule.cccRule;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichToolbar;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternAllVOImpl;
import oracle.sysman.core.gccompliance.model.library.applicationModule.ComplianceLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.CCCRuleVORowImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.view.RuleFiltersSelectedVOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.view.RuleLibraryVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.view.library.TargetPropertyFilterUtil;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Backing Bean for keeping track of 'Filters' in CCCRule Pages.
 */
public class FiltersBacking 
{
	/**
	 * Kept as a ComponentReference rather than the component itself. It is set through the table
	 * binding setter, and every handler reads it through getSelectedRuleFiltersTable.
	 */
	private ComponentReference<RichTable> selectedRuleFiltersTableRef;

  private RichSelectOneChoice createFilterChoice;

	/**
	 * Localized description of the rule's filters. getFilterCtx rebuilds it on each read, so a
	 * value stored through setFilterCtx is replaced the next time it is read.
	 */
	private String filterCtx;

	/**
	 * Source of every dialog header, error message and delete confirmation text used below.
	 */
	private ResourceBundle rb = CCCUIUtil.getResourceBundle();
	/**
	 * Toolbar bound from the page. refreshTable refreshes it so its buttons follow the current
	 * selection.
	 */
	private RichToolbar filtersToolbar;

	public FiltersBacking() {
		getSelectedRuleFiltersTable();
	}

	/**
	 * Convenience wrapper, returns the appmodule this view belongs to
	 * @return ComplianceLibraryAMImpl
	 */
	public ComplianceLibraryAMImpl getDataControl() {
		// The module is resolved from the current binding entry by the DATA_CONTROLLER name, so
		// this works only while a page binding container is active for the request.
		DCBindingContainer bc =
			(DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
		ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
		return (ComplianceLibraryAMImpl) am;
	}

  /**
   * Utility method to refresh the filters table
   */
  private void refreshTable()
  {
    // The filters table and the filter context output are refreshed by id, and the toolbar by its
    // bound instance.
    CCCUIUtil.doRefresh("ffltr");
	  CCCUIUtil.doRefresh("of_filters_ctx");
	 // refresh the filters toolbar
    CCCUIUtil.doRefresh(getFiltersToolbar());
  }

  /**
   * Builds a SelectionEvent that goes from an empty key set to the table's current selection. It
   * then invokes the collection model's makeCurrent through EL, so the RuleFiltersSelectedVO1
   * iterator moves to the selected row just as a real click in the table would.
   */
  private void makeSelectionCurrentRow()
  {
    RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
    RowKeySet rowKeySet = selectedRuleFiltersTable.getSelectedRowKeys();
    // The old key set is empty, so the whole current selection counts as newly selected.
    SelectionEvent selectionEvent =  new  SelectionEvent(selectedRuleFiltersTable,new RowKeySetImpl(),rowKeySet);


    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();

    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr =
      elFactory.createMethodExpression(elctx,
                                       "#{bindings.RuleFiltersSelectedVO1.collectionModel.makeCurrent}",
                                       Object.class,
                                       new Class[] { selectionEvent.getClass() });

    methodExpr.invoke(elctx, new Object[] { selectionEvent });
  }


  /**
   * Expects a selected row whose FacetIsSystem is set. Returns true when that value equals 1. Only
   * for type edit does it also show an error dialog; for any other type the return value is the
   * same but no dialog appears.
   */
  private boolean checkIsSystem(String type)
  {
    RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
    Object rowData = selectedRuleFiltersTable.getSelectedRowData();
    JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
    Row  rw = rwData.getRow();
    oracle.jbo.domain.Number issystem = (oracle.jbo.domain.Number)rw.getAttribute("FacetIsSystem");
    if(issystem.intValue() == 1)
    {
      //  Error Header
      String errHdr = rb.getString("ERRHDR_ISSYSTEMENTITY");
      String errMsg = null;

      // Only the edit type has a message. For any other type errMsg stays null and the dialog
      // below is skipped.
      if(type == "edit") {
              //  Error Message
              errMsg = rb.getString("ERRMSG_ISSYSTEMENTITY_EDIT");
      }

      if( errMsg != null ){
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                  false, null);
      }
    }

    return(issystem.intValue() == 1);
  }
  private ComplianceLibraryAMImpl getComplianceLibraryAM()
  {
    ComplianceLibraryAMImpl retAM = getDataControl();
    return retAM;
  }

  /**
   * Asks FacetOp whether the selected row's facet is a CCS facet, using the JDBC connection behind
   * a statement prepared on the module's transaction. For type edit it shows an error dialog when
   * the answer is true. The result is returned either way.
   */
  private boolean checkIsCCS(String type)
  {
    Connection conn = null;
    PreparedStatement st = null;
    Long facetId = null;
    boolean isccs  = false;

    RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
    Object rowData = selectedRuleFiltersTable.getSelectedRowData();
    JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding)rowData;
    Row  row = rwData.getRow();

    try
    {
      // The statement serves only to reach the transaction's JDBC connection. The finally block
      // closes only the statement; conn is not closed here.
      st = getComplianceLibraryAM().getDBTransaction().createPreparedStatement("commit", 1);
      conn = st.getConnection();
      // FacetId arrives as an ADF Number domain value and is converted to Long for FacetOp.
      facetId = new Long(((oracle.jbo.domain.Number)(row.getAttribute("FacetId"))).longValue());
      if(FacetOp.isCCSFacet(conn, facetId))
         isccs = true;
    }

    catch (SQLException se)
     {
     // SQL failures are rethrown unchecked, so a caller such as handleEdit stops without showing
     // any dialog.
     throw new RuntimeException(se);
     }

    finally
  {
    JDBCUtil.close(st);
  }

  if(isccs == true)
   {
  //  Error Header
      String errHdr = rb.getString("ERRHDR_ISCCS");
      String errMsg = null;

      if(type == "edit") {
              //  Error Message
              errMsg = rb.getString("ERRMSG_ISCCS_EDIT");
      }

      if( errMsg != null ){
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                  false, null);
      }
   }

  return isccs;
  }



  /**
   * Handle addition of one or more filters to the current rule
   *
   * @param dialogEvent
   */
  public void handleAddFilters(DialogEvent dialogEvent) 
  {
    // Read before the outcome check. The same invert choice from the add dialog's bean applies to
    // every filter added in this call.
    Boolean isInvert =
      (Boolean)AdfUtil.evaluateExpression("#{pageFlowScope.AddFiltersBacking.boolFilterInvert}",
                                          Object.class);


    // Any outcome other than ok adds nothing and leaves the add table's selection as it was.
    if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) 
    {
      // Add Selected Filters
      // . . . get access to the table's selection
      RichTable table =
        (RichTable)ADFUtils.findComponent(dialogEvent.getComponent(), "addfilters");
      // Each row key in the add table's selection is a list whose first element is the view row
      // Key. The loop copies those Keys into keyList, which is sized to the selection. For
      // example, three selected rows give a keyList of length 3.
      RowKeySet set = table.getSelectedRowKeys();
      // . . . put selections into list for processing
      Iterator it = set.iterator();
      Key[] keyList = new Key[set.getSize()];
      int i = 0;
      while (it.hasNext()) 
      {
        Object rowKey = it.next();
        table.setRowKey(rowKey);
        Key key = (Key)((java.util.List)rowKey).get(0);
        keyList[i++] = key;
      }
      // . . . add to CCC RULE FILTERS
      if (set.getSize() > 0) 
      {

          /* Get Rule Guid */
      DCIteratorBinding dcIterrule = ADFUtils.findIterator("RuleLibraryVO1Iterator");
          // The check GUID comes from the current row of RuleLibraryVO1Iterator, so that iterator
          // must already be positioned on the rule being edited.
          RuleLibraryVORowImpl ruleRow = (RuleLibraryVORowImpl) dcIterrule.getCurrentRow();
  Raw checkGuid = ruleRow.getCheckGuid();
      checkGuid.toString();


      ADFUtils.getDCBindingContainer();
      ComplianceLibraryAMImpl am = getDataControl();
      // Filters are added in the module. The bean itself creates no rows.
      am.addSelectedRuleFilters(keyList,checkGuid,isInvert);

      
      // Clearing the add table's selection means the dialog opens with nothing selected next time.
      set.clear();
      refreshTable();
      
    }
     }
  } // handleAddFilters



	/**
	 * Builds the delete confirmation message
	 * 
	 */
	public String getDeleteMsg() {
		// pull table elements
		String rmvMsg = null;

		RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();

		// The message depends on the selection count. Zero selected rows gives
		// CCC_NODELETESELECTION. One row names the filter through FacetDname in CCC_DELFILTER.
		// More rows put the count into CCC_DELFILTERMULT; for example, 3 selected rows formats the
		// argument as 3.
		int selectedRowCount = selectedRuleFiltersTable.getSelectedRowKeys().size();
    if (selectedRowCount == 0) {  
      String retMsg = rb.getString("CCC_NODELETESELECTION");
      return retMsg;
    }

    
		if ( 1 == selectedRowCount ) {

			// getSelectedRowData is used only when exactly one row is selected, because it yields
			// a single row.
			Object rowData = selectedRuleFiltersTable.getSelectedRowData();

			JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;

			Row rw = rwData.getRow();

			rw.getAttributeValues();
			rw.getAttributeNames();

			String name = (String) rw.getAttribute("FacetDname");

			rmvMsg =
					MessageFormat.format(rb.getString("CCC_DELFILTER"), name);
		}
		else {
			rmvMsg =
					MessageFormat.format(rb.getString("CCC_DELFILTERMULT"), selectedRowCount);
		}

		return rmvMsg;
	}


	/**
	 * Handler for add from filters dialog.  This handler builds an
	 * EMActionOutcome when an entity type has been selected
	 *
	 * @param actionEvent
	 */
	public void returnFilterDialog(ActionEvent actionEvent) {
		// The source command's id decides the path. With ok, the train bean's target type, the
		// chosen entity type and four formatted target property selections go into the message
		// bean. Any other id just hides the popup.
		UIXCommand command = (UIXCommand) actionEvent.getSource();

		if (command.getId().equals("ok")) {

			// get the bean
			RuleTrainBean tb =
				(RuleTrainBean)AdfUtil.evaluateExpression("#{pageFlowScope.trainBean}",
																									Object.class);

			// selected TARGET Type (pulled from the train bean)
			String selTType = tb.getTargetType();

			// selected ENTITY Type
			String selEType =
				(String)AdfUtil.evaluateExpression("#{pageFlowScope.AddFiltersBacking.entityTypeSelected}",
																				 Object.class);

			// format the target property selections of the TrainBean 
			String tpos =
				TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getOsValues());
			String tprulestate =
				TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getLcsValues());
			String tpversion =
				TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getVersionValues());
			String tpplatform =
				TargetPropertyFilterUtil.formatTargetPropertyDisplay(tb.getPlatformValues());

			// get the messageBean
			InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
			// A new message bean is created when none is current for this request.
			if (ipmBean == null)
				ipmBean = new InterPageMessageBean();

			// load the params 
			Map params = new HashMap();
			// These keys are what the page reached through the filteraction outcome reads from the
			// message bean.
			params.put("selEType", selEType);
			params.put("selTType", selTType);
			params.put("tpoperatingsystem", tpos);
			params.put("tprulestate", tprulestate);
			params.put("tpversion", tpversion);
			params.put("tpplatform", tpplatform);
			ipmBean.setParams(params);

			// When the entity type is null or %, the params are still stored but the popup is only
			// hidden. Otherwise the command's action becomes the filteraction outcome, so
			// navigation follows.
			if (selEType == null ||
					selEType.equals("%")) {
				AdfUtil.addScript("hideFilterPopup();");

			}
			else {

				command.setAction(new EMActionOutcome("filteraction"));

			}

		}
		else {
			AdfUtil.addScript("hideFilterPopup();");
		}

	}


	/**
	 * Post selected filter details to messageBean 
	 * @param actionEvent
	 */
	public void getSelectRowDetails(ActionEvent actionEvent) {
		// pull the selected row from the table 
		RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
    // With no selected row, an error dialog is shown and nothing is posted. Otherwise the row's
    // display name, internal name, entity type and target type go to the message bean, the folder
    // name goes to page flow scope, and the row is made current.
    if (selectedRuleFiltersTable != null) {
			Object rowData = selectedRuleFiltersTable.getSelectedRowData();
      if (rowData == null) {
        //  Error Header
        String errHdr = rb.getString("MSGERROR");
        //  Error Message
        String errMsg = rb.getString("CCC_ERRNOSELECTION");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                  errMsg, false, null);

      }
      else
      {
          JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
  
          Row rw = rwData.getRow();
          // pull selected info 
          String selDName = (String) rw.getAttribute("FacetDname");
          String selIName = (String) rw.getAttribute("FacetIname");
          String selEType = (String) rw.getAttribute("FacetEtypeIname");
          String selTType =    (String) rw.getAttribute("FacetTargetType");
          String selFolderIname =(String) rw.getAttribute("FacetFolderIname");
    
    
          // get the messageBean
          InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
          if (ipmBean == null)
            ipmBean = new InterPageMessageBean();
    
    
          // load the params 
          Map params = new HashMap();
          params.put("selDName", selDName);
          params.put("selIName", selIName);
          params.put("selEType", selEType);
          params.put("selTType", selTType);
          ipmBean.setParams(params);
          // The folder name is stored in page flow scope instead of the message bean params.
          CCCUIUtil.getPFS().put("selfolderiname",selFolderIname);
          // make the selection the current row   

          makeSelectionCurrentRow();
    
		}
	}
  }

  /**
   * Change the invert flag 
   */
  public void doToggleInvert(ActionEvent actionEvent)
  {
      /* Get the row selected and find out its state . 
       1 or null -> toggle to 0          
       0 make it a 1
      */
          oracle.jbo.domain.Number updateInvert = new oracle.jbo.domain.Number(0);
          Row  rw = null;
          RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
          // isRowAvailable(0) skips the whole toggle, including the rule state flag, when the
          // table has no rows.
          if(selectedRuleFiltersTable != null && selectedRuleFiltersTable.isRowAvailable(0)) 
          {
          RowKeySet rowKeySet = selectedRuleFiltersTable.getSelectedRowKeys();
          for(Object rowKey: rowKeySet)
          {
          // setRowKey positions the table so that getRowData returns this selected row.
          selectedRuleFiltersTable.setRowKey(rowKey);
          Object row = selectedRuleFiltersTable.getRowData();
          JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)row;
          rw = rowData.getRow();
          if(rowData != null)
          {
           oracle.jbo.domain.Number invert = (oracle.jbo.domain.Number)rw.getAttribute("RulefIsInverted");
           // Each selected row is toggled on its own. A value of 0 becomes 1, and 1 or null
           // becomes 0. For example, selected rows holding 0 and 1 end up holding 1 and 0.
           if(invert != null && invert.intValue() == 0)
	          {
            updateInvert = new oracle.jbo.domain.Number(1);
          }
              else
          {
            updateInvert = new oracle.jbo.domain.Number(0);
          }
         }
          rw.setAttribute("RulefIsInverted", updateInvert );

       }
       ComplianceLibraryAMImpl libVO = getDataControl();
       // Marks the rule state as having changed facet references once per toggle action, whatever
       // the number of rows changed.
       libVO.getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
    }

      refreshTable();
			// The invert button is added as a partial target so it is re-rendered in the same
			// request.
			UIComponent btnInvert = ADFUtils.findComponentInRoot("btnInvert");
			if (btnInvert != null)
				AdfUtil.addPartialTarget(btnInvert);
  }

	/**
	 * Edit details - save to message bean and autoToggle   
	 * @param actionEvent
	 */
	public void handleEdit(ActionEvent actionEvent) {

  
    // check to see if it is system
    if(checkIsSystem("edit"))
      return;

    // Check if it is ccs
     if(checkIsCCS("edit"))
       return;

    //  Process the details
    getSelectRowDetails(null);
    // auto toggle to the search tab
    Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // These page flow scope values tell the target page to open in inline edit mode for a filter,
    // with the search tab selected.
    pageFlowScope.put("filtersaction", "inlineedit");
    pageFlowScope.put("drilldowntype", "filter");
    pageFlowScope.put("seltab", "search");

    // pass the action
    UIXCommand command = (UIXCommand) actionEvent.getSource();
    // Navigation happens only after both the system check and the CCS check have passed and the
    // row details have been posted.
    command.setAction(new EMActionOutcome("filteraction"));
	}

	/**
	 * Confirm delete - this handles the 'yes' from yes/no  
	 * @param dialogEvent
	 */
	public void confirmDelete(DialogEvent dialogEvent) 
  {

		// Deletes only on a yes outcome with a non-empty selection. Each selected table row is
		// looked up in RuleFiltersSelectedVO1 by its rule GUID and facet id. The matching row is
		// removed from the module's filters and from the view object, and the rule state records
		// the change and the removed facet.
		RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
		RowKeySet rowKeySet = selectedRuleFiltersTable.getSelectedRowKeys();

    ADFUtils.getDCBindingContainer();
    ComplianceLibraryAMImpl am = getDataControl();

    RuleFiltersSelectedVOImpl selfiltersVO = am.getRuleFiltersSelectedVO1();

		if (selectedRuleFiltersTable.getSelectedRowKeys() != null && selectedRuleFiltersTable.getSelectedRowKeys().getSize() != 0)
		{
				if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)) 
					{
							// Rows are read through the table's collection model, which setRowKey
							// repositions for each selected key.
							CollectionModel cm =(CollectionModel)selectedRuleFiltersTable.getValue();
							for(Object tablerowkey: rowKeySet)
							{
								cm.setRowKey(tablerowkey);
								JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
								Raw rguid = (Raw)rowData.getAttribute("RulefRuleGuid");
                                oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)rowData.getAttribute("RulefFacetId");
								// The key values are in the order rule GUID, then facet id, which
								// findByKey uses as the composite key.
								Object[] keyvalues = new Object[2];
								keyvalues[0] = rguid;
								keyvalues[1] = fid;	
								// A count of -1 asks findByKey for all matches. The removal below
								// runs only when exactly one row matches; any other result is
								// skipped without a message.
								Row[] rowRet = selfiltersVO.findByKey(new Key(keyvalues),-1);

								if( rowRet != null && rowRet.length == 1 )
								{
									// The module receives the facet id, display name and invert
									// flag of the row being removed.
									NameValuePairs nvp =  new NameValuePairs();
                                    nvp.setAttribute("RulefFacetId",  rowRet[0].getAttribute("RulefFacetId"));
									nvp.setAttribute("FacetDname",    rowRet[0].getAttribute("FacetDname"));
                                    nvp.setAttribute("RulefIsInverted", rowRet[0].getAttribute("RulefIsInverted"));
                                    am.removeFromRuleFilters(nvp);
									
									// The row must be made current first, because removeCurrentRow
									// removes whichever row is current.
									selfiltersVO.setCurrentRow(rowRet[0]);
									selfiltersVO.removeCurrentRow();

                                    // indicate that the rule changed
                                    am.getCCCRuleStateInstance().setCccRuleFacetRefChged(Boolean.TRUE);
                                    // add a temp reference so that we know which facets were removed 
                                    am.getCCCRuleStateInstance().removeFacetFromCCCRule(fid);

								}
							}
					//clear selections
					selectedRuleFiltersTable.getSelectedRowKeys().clear();
          //refresh table, with updated values
           refreshTable();


			// Re-renders the invert button so it reflects the selection after the delete.
			UIComponent btnInvert = ADFUtils.findComponentInRoot("btnInvert");
			if (btnInvert != null)
				AdfUtil.addPartialTarget(btnInvert);
					}
		} 
	}

	/**
	 * Dialog listener that does nothing  
	 * @param dialogEvent
	 */
	public void returnPopupDialog(DialogEvent dialogEvent) {

 
	}

	/**
	 * Requery pattern definitions affected by this filter - set the fid bind var  
	 * @param popupFetchEvent
	 */
	public void requeryPatterns(PopupFetchEvent popupFetchEvent) {

    ADFUtils.getDCBindingContainer();

    ComplianceLibraryAMImpl am    = getDataControl();
    RuleFiltersSelectedVOImpl rfselVO = am.getRuleFiltersSelectedVO1();
    rfselVO.getCurrentRow();

    RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();
		// Expects a selected row when the popup opens, because its FacetId drives the query.
		Object rowData = selectedRuleFiltersTable.getSelectedRowData();
		JUCtrlHierNodeBinding rwData = (JUCtrlHierNodeBinding) rowData;
  		Row  rw = rwData.getRow();

      	// this is the facet id
    	oracle.jbo.domain.Number selfid = (oracle.jbo.domain.Number) rw.getAttribute("FacetId");

    	FacetPatternAllVOImpl fpallVO = (FacetPatternAllVOImpl) am.getFacetPatternAllVO2();

		// Binds the selected FacetId to the fid variable of FacetPatternAllVO2 and re-executes it,
		// so the popup lists the patterns of that filter.
		VariableValueManager vm = fpallVO.ensureVariableManager();
    
		vm.setVariableValue("fid",selfid); 
    
		fpallVO.executeQuery();
		
	}

	/**
	 * Basic select check
	 * @param popupFetchEvent
	 */
	public void checkSelect(PopupFetchEvent popupFetchEvent) {
		// pull handle on button
		RichButton delBtn =
			(RichButton)ADFUtils.findComponentInRoot("btnDel");

		// hide the popup if the delete button is disabled 
		if (delBtn.isDisabled()) {
			// call adf util
			AdfUtil.addScript("hideDeleteFiltersPopup();");
			// return
			return;
		}

	}

	/**
	 * Sort the selected filters 
	 * @param sortEvent
	 */
	public void sortFiltersSelected(SortEvent sortEvent) {

    List sortList = sortEvent.getSortCriteria();

  // Only the first sort criterion is used. Its property plus asc or desc becomes the sort clause;
  // for example, FacetDname descending gives "FacetDname desc".
  SortCriterion sc = (SortCriterion)sortList.get(0);

  boolean direction = sc.isAscending();

  StringBuffer prop = new StringBuffer();
  prop.append(sc.getProperty());

    ComplianceLibraryAMImpl am = getDataControl();

    RuleFiltersSelectedVOImpl rfselVO = am.getRuleFiltersSelectedVO1();

    rfselVO.getQuery();

    // The current query mode is saved so it can be restored after the sorted query.
    int qmode = rfselVO.getQueryMode();

    rfselVO.setQueryMode(ViewObject.QUERY_MODE_SCAN_DATABASE_TABLES);

  if(direction)
  {
  prop.append(" asc");
  } else
  {
  prop.append(" desc");
  }

  // The view object's sort clause is set instead of sorting the table model, so the requery
  // returns rows already ordered.
  rfselVO.setSortBy(prop.toString());

  rfselVO.executeQuery();

  rfselVO.setQueryMode(qmode);

	}


  public void setSelectedRuleFiltersTable(RichTable selectedRuleFiltersTable) {
    // Wraps the table in a ComponentReference instead of holding the component directly.
    selectedRuleFiltersTableRef = ComponentReference.newUIComponentReference(selectedRuleFiltersTable);
  }

  public RichTable getSelectedRuleFiltersTable() {
    // Returns null until the table binding setter has been called.
    RichTable selectedRuleFiltersTable = selectedRuleFiltersTableRef == null ? null :
      selectedRuleFiltersTableRef.getComponent();
    return selectedRuleFiltersTable;
  }

  
  /*
   *  This method provides a count for the number of selected rows in the
   *  selected rule filters table
   */
  public int getRowSel() {

    //  Initialize the return value to 0
    int selcount = 0;

    //  Get a handle onto the selected rule filters table
    RichTable selectedRuleFiltersTable = getSelectedRuleFiltersTable();

    //  Check that the table is available i.e. the component has been built
    if (selectedRuleFiltersTable != null) {
        //  Get the row count
        selcount = selectedRuleFiltersTable.isRowAvailable(0) ?
          selectedRuleFiltersTable.getSelectedRowKeys().size() : 0;
    }

    //  Return the row count
    return selcount;
  }


    
  public void setCreateFilterChoice(RichSelectOneChoice createFilterChoice) 
  {
    this.createFilterChoice = createFilterChoice;
  }

  public RichSelectOneChoice getCreateFilterChoice() 
  {
    return createFilterChoice;
  }


	public void setFilterCtx(String filterCtx) {
		this.filterCtx = filterCtx;
	}

	
	/**
	 * Builds the text from the selected facets and filters of the current CCCRuleVO1Iterator row.
	 * It is formatted for the client locale taken from the HTTP request and recomputed on every
	 * read.
	 */
	public String getFilterCtx() {

	  // get list of filters in place 
		DCIteratorBinding dcIterCCRule =
			(DCIteratorBinding)ADFUtils.findIterator("CCCRuleVO1Iterator");
		CCCRuleVORowImpl cccRuleRow =
			(CCCRuleVORowImpl)dcIterCCRule.getCurrentRow();

		// get new ctx bean
		CCCRuleFilterCtxBean ctxBean =
			new CCCRuleFilterCtxBean(cccRuleRow.getRuleFacetsSelected(),
															 cccRuleRow.getRuleFiltersSelected());
		// get locale
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request =
			(HttpServletRequest)context.getExternalContext().getRequest();
		// The locale comes from the client request, so the description follows each user's
		// language.
		Locale locale = NLSUtil.getClientLocale(request);

		// set the context string 
		filterCtx = ctxBean.toString(locale);
		// return 
		return filterCtx;
    

	}


public void setFiltersToolbar(RichToolbar filtersToolbar) {
		this.filtersToolbar = filtersToolbar;
	}

	public RichToolbar getFiltersToolbar() {
		return filtersToolbar;
	}

	// data control name
	public static final String DATA_CONTROLLER = "ComplianceLibraryAMDataControl";

}
