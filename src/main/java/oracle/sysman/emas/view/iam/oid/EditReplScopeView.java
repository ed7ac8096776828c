/*
 * Backs the page that edits the naming contexts (scopes) of a replication agreement, including a
 * popup for each context's included DN, excluded DNs and excluded attributes. Every handler
 * fetches the shared ReplPageModel by its bean name and works through its selected ReplSetupModel
 * and selected ReplNamingContext, so state carries from one request to the next through those
 * models and not through this class. A scope is opened with showDetailScope (new) or editScope
 * (existing), edited through the value-change and row handlers, and committed by saveContext. That
 * method adds or replaces the context according to the edit flag that editScope sets. UI effects
 * go through partial refreshes of named components and JavaScript calls that open or hide
 * client-side dialogs.
 */
package oracle.sysman.emas.view.iam.oid;

import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emas.model.iam.oid.ReplNamingContext;
import oracle.sysman.emas.model.iam.oid.ReplSetupModel;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplAgreement;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplException;
import oracle.sysman.emas.model.iam.oid.jremtool.OidReplNamingContext;
import oracle.sysman.emas.pagemodel.iam.oid.ReplPageModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class EditReplScopeView {

	/**
	 * Logger - for logging warning / info / error messages.
	 */
	private final static LoggerWrapper s_log = LoggerWrapper.getLogger(ReplScopeView.class);
	
	/**
	 * Table component bound to the scope list. deleteScope, editScope, getDeleteMsg and the two
	 * Ctx image getters read the selected row from it, so the page must have injected it through
	 * the setter first.
	 */
	private RichTable scopeTableUI;
	
	public void saveContext(ActionEvent event)
	{
		// Only OidReplException is caught. When it is thrown, the closing script at the end is
		// skipped and the popup stays open behind the error page.
		try{
				ReplPageModel replPageModel = (ReplPageModel)EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
				ReplSetupModel replSetupModel = replPageModel.getSelectedReplSetupModel();
				
				// Nothing was opened through showDetailScope or editScope, so there is nothing to
				// save.
				if(replPageModel.getSelectedNamingContext()== null)
					return;
				
				String includeDN = replPageModel.getSelectedNamingContext().getIncludedDN();
				
				
				// A DN of only spaces is rejected here because of the trim. The message goes to
				// the popup form and the method returns before the popup is hidden, so the user
				// can correct the value.
				if((includeDN == null) || (includeDN.trim().equals(""))){
					//show error message in the popup, no need to close the popup here
					ReplUtils.setMessageOnComponent("subFormId:editReplScopeDefinitionPopup2",
							                        ReplUtils.getResourceString("NULL_PRI_NAM_CTXT_MSG"));
					return;
				}
				
				// The edit branch runs only when editScope set the flag and a table row is still
				// selected in the setup model. Otherwise the popup contents are turned into a new
				// OID naming context and appended to the agreement.
				if(replSetupModel.getSelectedOidNamingContext() != null && replPageModel.getIsEditNamingContext() == true){
					                         		                  
					replSetupModel.editOidNamingContext(replSetupModel.getSelectedOidNamingContext(),replPageModel.getSelectedNamingContext());
					// Clearing the flag here is what lets a later save from showDetailScope take
					// the add branch.
					replPageModel.setIsEditNamingContext(false);
					
				}else{
				   //fills the New NamingContext instance
				   replPageModel.getSelectedNamingContext().updateOidNamingContext();
					     
				   //add the new NamingContext to the Model
				   replSetupModel.addOidNamingContext(replPageModel.getSelectedNamingContext().getOidNamingContext());
				}
				
				  // reset all the popup components
		      	  replSetupModel.setSelectedOidNamingContext(null);
		      	  // Both selections are dropped so that the next popup starts empty and
		      	  // getEditImage reports the disabled icon.
		      	  replPageModel.setSelectedNamingContext(null);	
		      	  
		      	  // unselect the selected row
			      RichTable  table = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:scopeTable");
			      
			      // The cleared key set is assigned back to the table so the now-stale row
			      // selection is not rendered.
			      if (table != null){
				   RowKeySet rset = table.getSelectedRowKeys();
				   if (rset != null){
					   rset.clear();
					   table.setSelectedRowKeys(rset);
					   }
				  }	 
			      
		   
		      RequestContext adfContext = RequestContext.getCurrentInstance();		      
		      // Refreshes the pane that holds the scope table and its edit/delete links, so they
		      // re-render against the reset selection.
		      adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:scopeTopPaneComp"));
		     
		      // close the popup
		      FacesContext fc = FacesContext.getCurrentInstance();
		      ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
		      // Runs last, after the model is committed, so the dialog only closes on a successful
		      // save.
		      service.addScript(fc, "hideEditScopeDefnDialog();");

		}catch (OidReplException ex) {
			ReplUtils.createErrorPage(ex);
		}//end catch block
		
	}
	//end saveContext
	
	public void showDetailScope(ActionEvent event)
	{
		
		// Opens the popup for a new scope: a blank OID naming context is built on the agreement
		// and wrapped for the popup.
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
    	ReplSetupModel replSetupModel = replPageModel.getSelectedReplSetupModel();	
		
	    // The new context is not added to the agreement here; saveContext does that in its add
	    // branch.
	    OidReplNamingContext oidNamingContext = new OidReplNamingContext(replSetupModel.getReplAgreement());
		
	    // If the wrapper cannot be built, an error page is created but the steps below still run
	    // and the dialog script is still queued.
	    try {
			ReplNamingContext replContext = new ReplNamingContext(oidNamingContext);
			replPageModel.setSelectedNamingContext(replContext);
		} catch (OidReplException ex) {
			ReplUtils.createErrorPage(ex);
		}//end catch block
		
	      FacesContext fc = FacesContext.getCurrentInstance();
	      ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
	      service.addScript(fc, "showEditScopeDefnDialog();");
	      
	      //clear selected table row selections
	      RichTable  table = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("secNamingCtxTable");	 
	      // Row selections in the excluded-DN and attribute tables are cleared so they do not
	      // carry over from a previous popup. Each lookup is null-checked because the components
	      // may not be in the view.
	      if (table != null){
		     RowKeySet rset = table.getSelectedRowKeys();
		     if (rset != null){
			    rset.clear();
			    table.setSelectedRowKeys(rset);
		       }
		  }	 
	      
	      table = (RichTable)FacesContext.getCurrentInstance().getViewRoot().findComponent("attributeTable");
	      if (table != null){
		      RowKeySet rset = table.getSelectedRowKeys();
		      if (rset != null){
			     rset.clear();
			     table.setSelectedRowKeys(rset);
		        }
		   }	
	      
	      RequestContext adfContext = RequestContext.getCurrentInstance();		      
	      // The popup is re-rendered so it shows the freshly selected naming context.
	      UIComponent comp = FacesContext.getCurrentInstance().getViewRoot().findComponent("editScopeDefnPopup");
	      if(comp != null)
	    	  adfContext.addPartialTarget(comp);
	      
		
	}
	
	/**
	 * Assumes a naming context is already selected in the page model; createPrimaryContext is
	 * called on it directly.
	 */
	public void showPrimaryContextPopup(ActionEvent event)
	{
		
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		
	      try {
				// Failure creates an error page, yet the naming-context dialog script below is
				// still added.
				replPageModel.getSelectedNamingContext().createPrimaryContext();
			}//end try block	  
		    catch (OidReplException ex) {
				ReplUtils.createErrorPage(ex);
			}//end catch block
		
		      
	      FacesContext fc = FacesContext.getCurrentInstance();
	      ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
	      service.addScript(fc, "showEditNamingCtxDialog();");
	      
		
	}
	
	/**
	 * Removes the selected scope from the agreement and moves the selection to a neighbour. It
	 * does nothing when no row is selected.
	 */
	public void deleteScope(ActionEvent event)
	{
		  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		  ReplSetupModel replSetupModel = replPageModel.getSelectedReplSetupModel();
		  OidReplAgreement replAgmnt = replSetupModel.getReplAgreement();
		  
		  OidReplNamingContext selReplNC = (OidReplNamingContext) ReplUtils.getSelectedTableData(scopeTableUI);
		  if(selReplNC != null)
		  {
			  // The loop picks the neighbour to select next. Starting from [A, B, C] and deleting
			  // B, A becomes the candidate, B matches and has a successor, so C is chosen and the
			  // loop stops. Deleting C gives B, the last non-matching item. Deleting the only item
			  // leaves nextCtx null.
			  Iterator<OidReplNamingContext> it = replAgmnt.getNamingContexts().iterator();
			  OidReplNamingContext ctx;
			  String includedDN = selReplNC.getIncludedDN();
			  OidReplNamingContext nextCtx = null;  
			  while(it.hasNext())
			  { 
				 ctx = it.next();
  
				 //as long as the item is not the one being deleted,
				 //set this item as nextCtx choice
				 if(!(ctx.getIncludedDN().equals(includedDN)))
					 nextCtx = ctx;
				 else
				 {
					 //this is the item being deleted,
					 //break if it has another item
					 if(it.hasNext())
					 { 
						 nextCtx = it.next();
						 break;
					 }
				 }
			  }
			  
			  //remove the selected context from the RepliagAgmnt context list
			  replAgmnt.removeNamingContextFromList(selReplNC);
			  
			  // now set the nextSelectedItem
			  replSetupModel.setSelectedOidNamingContext(nextCtx);
			  
			  // With no neighbour left, the table selection is simply cleared.
			  if(nextCtx == null)
				  ReplUtils.clearTableSelection(scopeTableUI);
			  else{
				  // The index is looked up in the list after removal. In the [A, B, C] example, C
				  // moves to index 1.
				  int index = replAgmnt.getNamingContexts().indexOf(nextCtx);
			  	  ReplUtils.setSelectedTableRow(scopeTableUI,index);
			  }
			  
			  
			  UIComponent comp = ReplUtils.findUIComponent("emT:scopeTopPaneComp");
			  ReplUtils.refreshUIComponent(comp);
		  }//end if block
		  
	}
	
	/**
	 * Opens the popup for the selected scope in edit mode, which makes saveContext replace it
	 * instead of adding a new one.
	 */
	public void editScope(ActionEvent event)
	{
		  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		 
		  OidReplNamingContext selNc = (OidReplNamingContext) ReplUtils.getSelectedTableData(scopeTableUI);
		  if(selNc != null)
		  {
			  // If wrapping fails, an error page is created, but the edit flag is still set and
			  // the dialog is still shown.
			  try {
					ReplNamingContext replContext = new ReplNamingContext(selNc);
					replPageModel.setSelectedNamingContext(replContext);
				}//end try block
			  catch (OidReplException ex) {
					ReplUtils.createErrorPage(ex);
				}//end catch block	
			  
			  replPageModel.setIsEditNamingContext(true);
			  ReplUtils.pushJavaScript("showEditScopeDefnDialog();");
			  // The popup form is passed to clearInputComponent before it is refreshed.
			  ReplUtils.clearInputComponent("subFormId:editReplScopeDefinitionPopup2");
			  UIComponent popup = ReplUtils.findUIComponent("editScopeDefnPopup");
			  ReplUtils.refreshUIComponent(popup);
		  }//end if block
		  
	}
	
	/**
	 * The icon depends on the row recorded in the setup model by selectionItem, not on the table's
	 * own selection as getCtxEditImage does.
	 */
	public String getEditImage()
	{
	  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
      ReplSetupModel replSetupModel = replPageModel.getSelectedReplSetupModel();
      
      if(replSetupModel.getSelectedOidNamingContext() != null )
    	  return "/images/update_ena.png";
      else return "/images/update_dis.png";
	}
		
	/**
	 * Records the clicked scope row in the setup model so that saveContext and getEditImage can
	 * see it. Selections that yield no row data are ignored.
	 */
	public void selectionItem(SelectionEvent event)
	{	
		OidReplNamingContext selectedNamingContext = (OidReplNamingContext)((RichTable)event.getComponent()).getSelectedRowData();
		if (selectedNamingContext != null){
			ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
    		ReplSetupModel replSetupModel = replPageModel.getSelectedReplSetupModel();	
		    replSetupModel.setSelectedOidNamingContext(selectedNamingContext);
		    // update edit and delete links
		    RequestContext adfContext = RequestContext.getCurrentInstance();		      
		    // Re-renders the pane so its edit and delete links pick up the new selection.
		    adfContext.addPartialTarget(FacesContext.getCurrentInstance().getViewRoot().findComponent("emT:scopeTopPaneComp"));
		}//end if block	    
	}
	
	/**
	 * The row index comes from a "rowIndex" attribute set on the triggering component and is kept
	 * in the page model.
	 */
	public void addSecRow(ActionEvent event)
	{
		Integer rowIndex = (Integer)event.getComponent().getAttributes().get("rowIndex");
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		replPageModel.setSelectedCtxRowIndex(rowIndex);
		
		//create the non existing secondary context
		try {
					replPageModel.getSelectedNamingContext().createSecondaryContext();
			} catch (OidReplException ex) {
				//only log this error, no error page
				if(ex.getMessage().startsWith("Error occurred while getting immediate children of")){
					s_log.error(ex);
				}
				else
				    ReplUtils.createErrorPage(ex);
			  }//end catch block,			    
		//set the table selecte Row to multiple Selection
		replPageModel.getSelectedNamingContext().setSecRowSelection("multiple");
		ReplUtils.pushJavaScript("showSecNamingCtxDialog()");
		UIComponent comp = ReplUtils.findUIComponent("secNamingCtxPopupDialog");
		ReplUtils.refreshUIComponent(comp);
		
	}
	
	/**
	 * Removes the highlighted excluded DN from the selected naming context. Table rows here are
	 * plain DN strings.
	 */
	public void deleteSecRow(ActionEvent event)
	{
		  RichTable table = (RichTable) ReplUtils.findUIComponent("secNamingCtxTable");
		  String selectedExcludedDN = (String) table.getSelectedRowData();
		  if(selectedExcludedDN != null)
		  {
			  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
			  replPageModel.getSelectedNamingContext().deleteExcludedDN(selectedExcludedDN);
			  ReplUtils.clearTableSelection(table);
			
			  //refresh Items component
			  UIComponent comp = ReplUtils.findUIComponent("secItems");
			  ReplUtils.refreshUIComponent(comp);
			 
		  }//end if block
	}
	
	/**
	 * True only while a row of the excluded-DN table is selected.
	 */
	public boolean getCanDeleteExcludedDN()
	{
		boolean canDelete = false;
	
		//check whether a table row is selected
		RichTable table = (RichTable) ReplUtils.findUIComponent("secNamingCtxTable");
		
		if(ReplUtils.getSelectedTableData(table) != null)
		{
            canDelete = true;
		}
		return canDelete;
	}
	
	/**
	 * Enabled only when a naming context is open and its included DN is non-null and non-empty.
	 * The check does not trim, so a DN of spaces counts as present here even though saveContext
	 * rejects it.
	 */
	public String getCreateImage()
	{
	      ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
	      if( (replPageModel.getSelectedNamingContext() != null) &&
	    	  (replPageModel.getSelectedNamingContext().getIncludedDN()!= null) &&
	    	  (replPageModel.getSelectedNamingContext().getIncludedDN().equals("") != true) )
	    	  return "/images/new_ena.png";
	      else return "/images/new_dis.png";
	}
	
	/**
	 * Uses the same included-DN test as getCreateImage, returning the add icons instead.
	 */
	public String getAddImage()
	{
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
	    
		if( (replPageModel.getSelectedNamingContext() != null) &&
	    	(replPageModel.getSelectedNamingContext().getIncludedDN()!= null) &&
		    (replPageModel.getSelectedNamingContext().getIncludedDN().equals("") != true) )
			return "/images/add_ena.png";
	    else return "/images/add_dis.png";
	}
	
	/**
	 * Copies a non-blank new included DN into the open naming context. A null or blank value
	 * leaves the previous DN in place.
	 */
	public void includeDNAction(ValueChangeEvent event)
	{
		  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		  
		  if(replPageModel.getSelectedNamingContext() != null)
		  {
		      String includedDN = (String)event.getNewValue();
		      if((includedDN != null) && (includedDN.trim().equals("")!= true))
		         replPageModel.getSelectedNamingContext().setIncludedDN(includedDN);
		      
		      //refresh add table row link as well
			  UIComponent comp = ReplUtils.findUIComponent("secAddEmptyRowId");
			  ReplUtils.refreshUIComponent(comp);
			  
			  //refresh add table row link for attributes
			  comp = ReplUtils.findUIComponent("attrAddEmptyRowId");
			  ReplUtils.refreshUIComponent(comp);
			  
		  }//end if block	
	}

	/**
	 * Expects a naming context to be open, because it is dereferenced without a null check. Unlike
	 * the value handler, it does not trim, so spaces count as non-empty.
	 */
	public boolean isIncludedDNEmpty()
	{
		boolean isEmpty = false;
		
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		String includedDN = replPageModel.getSelectedNamingContext().getIncludedDN();
		if ( (includedDN == null) ||
		     (includedDN.equals("")))
			   isEmpty = true;
		
		return isEmpty;
	}

    /**
     * Records the clicked excluded DN as the selected item, which excludeDNAction relies on, and
     * refreshes the table's actions bar.
     */
    public void secSelectionItem(SelectionEvent event)
    {
             String selectedRow = (String)((RichTable)event.getComponent()).getSelectedRowData();
             if (selectedRow != null){
                  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
                  replPageModel.getSelectedNamingContext().setSelectedExcludeDNItem(selectedRow);
                  
                  
                  UIComponent comp = ReplUtils.findUIComponent("editScopeTableActionsBar");
                  ReplUtils.refreshUIComponent(comp);
             }//end if block         
    }
	
	/**
	 * Opens the excluded-DN dialog in single-selection mode, with the same error handling as
	 * addSecRow but without a row index or an explicit refresh.
	 */
	public void showSecondaryContextPopup(ActionEvent event){
			  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
			  
			  //create the non existing secondary context
			  try {
						replPageModel.getSelectedNamingContext().createSecondaryContext();
				} catch (OidReplException ex) {
					//only log this error, no error page
					if(ex.getMessage().startsWith("Error occurred while getting immediate children of")){
						s_log.error(ex);
					}
					else
					    ReplUtils.createErrorPage(ex);
				  }//end catch block,			    
			  replPageModel.getSelectedNamingContext().setSecRowSelection("single");
			  AdfUtil.addScript("showSecNamingCtxDialog()");
	}
	
	/**
	 * Stores the row index from the component's "rowIndex" attribute before opening the
	 * excluded-attribute dialog.
	 */
	public void addAttrRow(ActionEvent event){
          Integer rowIndex = (Integer)event.getComponent().getAttributes().get("rowIndex");
          ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
          replPageModel.setSelectedAttrRowIndex(rowIndex);

          AdfUtil.addScript("showExcludedAttrDialog()");

	}
	
	/**
	 * Removes the highlighted attribute name from the open naming context, then clears the
	 * selection and refreshes the attribute list.
	 */
	public void deleteAttr(ActionEvent event){
		  RichTable table = (RichTable) ReplUtils.findUIComponent("attributeTable");
		  String selectedAttr = (String) table.getSelectedRowData();
		  if(selectedAttr != null)
		  {
				  ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
				  replPageModel.getSelectedNamingContext().deleteAttr(selectedAttr);
				  ReplUtils.clearTableSelection(table);
				
				  //refresh Items component
				  UIComponent comp = ReplUtils.findUIComponent("attrItems");
				  ReplUtils.refreshUIComponent(comp);
			 
			}//end if block
		  
	}			  
	/**
	 * True only while a row of the attribute table is selected.
	 */
	public boolean getCanDeleteAttr()
	{
		boolean canDelete = false;
	
		//check whether a table row is selected
		RichTable table = (RichTable) ReplUtils.findUIComponent("attributeTable");
		
		if(ReplUtils.getSelectedTableData(table) != null)
		{
            canDelete = true;
		}
		return canDelete;
	}
		
	/**
	 * Appends an empty-string placeholder row for a new excluded DN. The table selection is
	 * cleared so no existing row stays highlighted.
	 */
	public void addEmptySecRow(ActionEvent event){
		   ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		   replPageModel.getSelectedNamingContext().addEmptyExcludedDN("");
		  
		   RichTable table = (RichTable) ReplUtils.findUIComponent("secNamingCtxTable");
		   ReplUtils.clearTableSelection(table);
		
		   //refresh Items component
		   UIComponent comp = ReplUtils.findUIComponent("secItems");
		   ReplUtils.refreshUIComponent(comp);
	}
	
	/**
	 * Appends an empty-string placeholder for a new excluded attribute, in the same way as
	 * addEmptySecRow.
	 */
	public void addEmptyAttrRow(ActionEvent event){
		   
		   ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		   replPageModel.getSelectedNamingContext().addEmptyExcludedAttr("");
		  
		   RichTable table = (RichTable) ReplUtils.findUIComponent("attributeTable");
		   ReplUtils.clearTableSelection(table);
		
		   //refresh Items component
		   UIComponent comp = ReplUtils.findUIComponent("attrItems");
		   ReplUtils.refreshUIComponent(comp);

	}
	
	/**
	 * Records the clicked attribute as the selected item, which excludeAttrAction relies on, and
	 * refreshes the attribute actions bar.
	 */
	public void attrSelectionItem(SelectionEvent event){
                String selectedRow = (String)((RichTable)event.getComponent()).getSelectedRowData();
                if (selectedRow != null){
                     ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
                     replPageModel.getSelectedNamingContext().setSelectedAttrItem(selectedRow);
                    
                     //refresh Actions Bar component
       	             UIComponent comp = ReplUtils.findUIComponent("tableActionsAttrBar");
       	             ReplUtils.refreshUIComponent(comp);
                 }//end if block  
	}
	
	public void showExcludedAttrPopup(ActionEvent event){
          //call js function to show popup
          AdfUtil.addScript("showExcludedAttrEditDialog()");
	}
	
	/**
	 * Handles edits made inline to an excluded DN cell.
	 */
	public void excludeDNAction(ValueChangeEvent event){
       
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
	
		String oldValue = (String) event.getOldValue();
		String newValue = (String) event.getNewValue();
      
		// Applies only when the value actually changed and a row was selected through
		// secSelectionItem.
		if(!(newValue.equals(oldValue)) && 
		   (replPageModel.getSelectedNamingContext() != null) &&
	       (replPageModel.getSelectedNamingContext().getSelectedExcludeDNItem() != null) ){
		                // The selected item is reset to the old text so the edit finds the entry
		                // being replaced. Changing "cn=a" to "cn=b" selects "cn=a" and sets "cn=b"
		                // as its replacement.
		                replPageModel.getSelectedNamingContext().setSelectedExcludeDNItem(oldValue);
		                replPageModel.getSelectedNamingContext().setSelectedEditExcludeDNItem(newValue);
			 	        replPageModel.getSelectedNamingContext().editSelectedExcludeDNItem();
		}
		
	}	
	
	/**
	 * Handles edits made inline to an excluded attribute cell, in the same way as excludeDNAction.
	 */
	public void excludeAttrAction(ValueChangeEvent event){
		ReplPageModel replPageModel = (ReplPageModel) EMObjectUtil.getEMObject("emas_pagemodel_iam_oid_replPageModel");
		
		String oldValue = (String) event.getOldValue();
	    String newValue = (String) event.getNewValue();
	      
	    if(!(newValue.equals(oldValue)) && 
	       (replPageModel.getSelectedNamingContext() != null) &&
	       (replPageModel.getSelectedNamingContext().getSelectedAttrItem() != null) ){
		                // As for DNs, the old text picks out the entry to replace and the new text
		                // becomes its value.
		                replPageModel.getSelectedNamingContext().setSelectedAttrItem(oldValue);
		                replPageModel.getSelectedNamingContext().setSelectedEditAttr(newValue);
		                replPageModel.getSelectedNamingContext().editSelectedAttributeFromPopup();
		}
		
		
	}

	public RichTable getScopeTableUI() {
		return scopeTableUI;
	}

	public void setScopeTableUI(RichTable scopeTableUI) {
		this.scopeTableUI = scopeTableUI;
	}
	
	/**
	 * Returns an empty string when no scope row is selected. Otherwise it returns the resource
	 * message with the row's included DN filled in.
	 */
	public String getDeleteMsg()
	{
		String deleteMsg = "";
		OidReplNamingContext selReplNC = (OidReplNamingContext) ReplUtils.getSelectedTableData(scopeTableUI);
		if(selReplNC != null)
		{
			String scopeName = selReplNC.getIncludedDN();
			deleteMsg = ReplUtils.getResourceString("PNC_DELETE_MSG", scopeName);
		}//end if block
		return deleteMsg;
	}
	
	/**
	 * Enabled state follows the bound table's current selection.
	 */
	public String getCtxEditImage(){
		 if(!(ReplUtils.getSelectedTableData(scopeTableUI) == null))
             return "/images/update_ena.png";
         else return "/images/update_dis.png";
	}
	
	/**
	 * Follows the same selection test as getCtxEditImage, returning the delete icons instead.
	 */
	public String getCtxDeleteImage(){
		 if(!(ReplUtils.getSelectedTableData(scopeTableUI) == null))
	           return "/images/delete_ena.png";
	       else return "/images/delete_dis.png";
	}
	
	
}//end EditReplScopeView
