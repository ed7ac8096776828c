/*
 * Backs two credential popups, one for Exadata cell targets and one for agent targets, each paired
 * with a table whose selected rows choose the targets. When the page model's selection option is
 * "all", every target from the admin model is used instead of the selected rows. On popup fetch,
 * the chosen target names are looked up in the page model's tracking map so that a credential bean
 * saved for exactly that set of names is shown again. On OK, the entered credential is fetched for
 * each chosen target as a check, then attached to each target and saved in the map under the set
 * of names. Row selection listeners disable the selection option while no rows are selected.
 */
package oracle.sysman.db.exadata.ui.admin.view;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.db.exadata.model.admin.ExaCellAdminModel.AgentTarget;
import oracle.sysman.db.exadata.model.admin.model.ExaCell;
import oracle.sysman.db.exadata.model.admin.model.ExaCellLoginCredsBean;
import oracle.sysman.db.exadata.ui.admin.pageModel.ExaAdminCredsPageModel;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.xa.common.TextUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class ExaAdminCredsViewBean {

	/**
	 * Bound to the agent table. When the agent option is not "all", its selected rows are cast to
	 * AgentTarget, so its rows must be AgentTarget objects.
	 */
	private RichTable m_agentCredTable = new RichTable();
	/**
	 * Bound to the cell table. Its selected rows are read as ExaCell objects in the cell handlers.
	 */
	private RichTable m_cellCredTable = new RichTable();

	private static Logger m_log = Logger.getLogger(ExaAdminCredsViewBean.class);

	public void setAgentCredTable(
			RichTable m_agentCredTable) {
		this.m_agentCredTable = m_agentCredTable;
	}

	public RichTable getAgentCredTable() {
		return m_agentCredTable;
	}

	public void setCellCredTable(
			RichTable m_cellCredTable) {
		this.m_cellCredTable = m_cellCredTable;
	}

	public RichTable getCellCredTable() {
		return m_cellCredTable;
	}

	/**
	 * Chooses which credential bean the cell popup shows. It builds the set of chosen target names
	 * and searches the cell tracking map for a key with the same names. On a match, that key's
	 * saved bean becomes the current bean. If the map has entries but none matches,
	 * prepareCellCredRef is called. An empty map leaves the current bean as it is.
	 */
	public void cellCredsPopupLaunch(PopupFetchEvent eve) {
		if (eve != null) {

			ExaAdminCredsPageModel compCreds = ExaAdminCredsPageModel.getExaAdminCredsPageModel();
			if (compCreds == null) {
				// nothing to do
				return;
			}

			String credTableSelection=compCreds.getCellCredSelOption();
			Set<String> targetNames= new HashSet<String>();
			Collection<ExaCell> list=null;
			if(!TextUtil.isNullOrEmpty(credTableSelection) && "all".equals(credTableSelection)){
				list=ExaAdminCredsPageModel.getExaCellAdminModel().getSelectedTargets();
				
			}else{
				// The raw list from the table is iterated as ExaCell below, so every selected row
				// must be an ExaCell.
				list=getTableSelectedRowData(m_cellCredTable);
			}
			
			if (list != null) {

				for (ExaCell target : list) {
					String targetName=target.getTargetName();
					targetNames.add(targetName);
				}

				//if selection is equal no need for update
				Map <Set<String>, ExaCellLoginCredsBean> map=compCreds.getCellCredsToTrack();
				boolean isMapContains=false;

				ExaCellLoginCredsBean credBean=null;

				if(map.size() >0) {
					Set<Set<String>> keys=map.keySet();
					Iterator iter = keys.iterator();
					while(iter.hasNext()){
						Set<String> key = (Set<String>)iter.next();

						// Equal sizes plus containsAll means the two sets hold the same names,
						// whatever their order. For example, key {c1,c2} matches the selection
						// {c2,c1} because both sizes are 2 and the key contains both names. A key
						// {c1,c2,c3} is rejected by the size test.
						if( ( key.size() == targetNames.size()) && key.containsAll(targetNames) ) {
							credBean=map.get(key);
							compCreds.setCellTargetsCredsSegmentBean(credBean);
							isMapContains=true;
							break;    	        
						}
					}
				}
				// A fresh reference is prepared only when saved entries exist and none fits, so a
				// selection that was never saved does not reuse another selection's bean.
				if(map.size()!=0 && !isMapContains)
					compCreds.prepareCellCredRef();
			}
		}
	}

	/**
	 * Returns null only when rt is null. Otherwise it returns a list, possibly empty, holding the
	 * data of each selected row in the order the row key set iterates.
	 */
	public ArrayList getTableSelectedRowData(RichTable rt) {

		ArrayList selectedTargets=null;


		if (rt != null) {

			selectedTargets = new ArrayList(0);
			RowKeySet selectedRows = rt.getSelectedRowKeys();
			Iterator selectedRowsIterator = selectedRows.iterator();


			while (selectedRowsIterator.hasNext()) {
				Object rowKey = selectedRowsIterator.next();

				// getRowData reads the table's current row, so the key must be set first. After
				// the loop, the table's current row is the last selected row.
				rt.setRowKey(rowKey);
				selectedTargets.add(rt.getRowData());

			}
		}
		return selectedTargets;
	}


	/**
	 * Applies the cell credentials, and only when the dialog outcome is OK. It first checks the
	 * credential against every chosen target, then attaches the bean to those targets and records
	 * it for later popup fetches.
	 */
	public void cellCredsPopupListener(DialogEvent ev) {

		if (ev != null && ev.getOutcome().equals(DialogEvent.Outcome.ok)) {

			ExaAdminCredsPageModel compCreds = ExaAdminCredsPageModel
					.getExaAdminCredsPageModel();

			if (compCreds == null) {
				// nothing to do
				return;
			}
			EMCredsSegmentBean adminCredsSegmentBean;
			String cellCredTableSelOption = compCreds.getCellCredSelOption();

			adminCredsSegmentBean = compCreds
					.getCellTargetsCredsSegmentBean().getEmCredsSegmentBean();

			// With no segment bean, a localized ENTER_CREDS error is shown and nothing is checked
			// or stored.
			if (adminCredsSegmentBean == null) {
				ExaAdminUtil.addFacesErrorMessage(getLocaleString("ENTER_CREDS"));
				return;
			}
			try {
				EMCredentialReference credRef = adminCredsSegmentBean
						.getCredentialReference();

				// A reference that is not a credential set is fetched once. A set reference is
				// fetched once per target, with its target name set before each fetch.
				if (credRef.getCredReferenceType() != EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
					credRef.getCredential();
				} else {
					EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet) credRef;
					if (!TextUtil.isNullOrEmpty(cellCredTableSelOption)
							&& "all".equals(cellCredTableSelOption)) {

						List<ExaCell> list = ExaAdminCredsPageModel
								.getExaCellAdminModel().getSelectedTargets();

						// A failure on any one target throws into the catch blocks below and stops
						// the whole apply.
						for (ExaCell cell : list) {
							refset.setTargetName(cell.getTargetName());
							refset.getCredential();
						}
					} else {
						ArrayList tempRows = getTableSelectedRowData(m_cellCredTable);
						if (tempRows == null) {
							return;
						}
						ExaCell cell = null;
						Iterator iter = tempRows.iterator();
						while (iter.hasNext()) {
							cell = (ExaCell) iter.next();
							refset.setTargetName(cell.getTargetName());
							refset.getCredential();
						}

					}
				}
			} catch (EMCredentialException emce) {	
				// Any failure shows its localized message and returns before any target gets the
				// new bean, so targets keep their earlier credentials.
				ExaAdminUtil.addFacesErrorMessage( emce.getLocalizedMessage());
				return;
			}catch (Exception exc) {
				ExaAdminUtil.addFacesErrorMessage(exc.getLocalizedMessage());
				return;
			}

			// This second pass uses the same target choice as the check above. It attaches the
			// checked bean to each target and collects the names that form the tracking key.
			Set<String> targetNames = new HashSet<String>();
			if (!TextUtil.isNullOrEmpty(cellCredTableSelOption)
					&& "all".equals(cellCredTableSelOption)) {
				List<ExaCell> list = ExaAdminCredsPageModel.getExaCellAdminModel().getSelectedTargets();
				for (ExaCell cell : list) {
					cell.setExaCredsSegmentBean(adminCredsSegmentBean);
					targetNames.add(cell.getTargetName());
				}
			} else {
				ArrayList tempRows = getTableSelectedRowData(m_cellCredTable);
				if (tempRows == null) {
					return;
				}
				ExaCell cell = null;
				Iterator iter = tempRows.iterator();
				while (iter.hasNext()) {
					cell = (ExaCell) iter.next();
					cell.setExaCredsSegmentBean(adminCredsSegmentBean);
					targetNames.add(cell.getTargetName());
				}
			}

		 // Under the Map contract, putting a set of names equal to an existing key replaces that
		 // key's bean. For example, applying to {c1,c2} twice keeps only the second bean. An empty
		 // selection stores nothing.
		 if(targetNames.size()!=0 &&
						compCreds.getCellTargetsCredsSegmentBean()!=null)
				compCreds.getCellCredsToTrack().put(targetNames,
						(compCreds.getCellTargetsCredsSegmentBean()));

		// Queues a partial refresh of the component with client id "emT:cellPc" so the page shows
		// the new credential state.
		AdfUtil.addPartialTarget("emT:cellPc");

		}
	}

	/**
	 * Disables the cell selection option when the event's table has no selected rows and enables
	 * it otherwise. It does nothing when the event, its component or the page model is null.
	 */
	public void cellCredsTableRowSelListener(SelectionEvent eve) {
		if (eve != null) {
			ExaAdminCredsPageModel compCreds = ExaAdminCredsPageModel.getExaAdminCredsPageModel();
			if(eve.getComponent()!=null && compCreds!=null){
				compCreds.setDisableCellCredsSelectionOption(!isTableRowsSelected(eve));
			}
		}
	}

	/**
	 * The event component is cast to RichTable. A null key set counts as no selection.
	 */
	private boolean isTableRowsSelected(SelectionEvent eve) {
		boolean isRowsSelected = false;
		RichTable t = (RichTable) eve.getComponent();
		if (t.getSelectedRowKeys() != null && t.getSelectedRowKeys().size()>0) {
			isRowsSelected = true;
		}
		return isRowsSelected;
	}

	/**
	 * Works like the cell popup launch, but uses the agent option, the agent targets, the agent
	 * tracking map and prepareAgentCredRef.
	 */
	public void agentCredsPopupLaunch(PopupFetchEvent eve) {
		if(eve!=null){
			ExaAdminCredsPageModel compCreds = ExaAdminCredsPageModel.getExaAdminCredsPageModel();
			if (compCreds == null) {
				return;
			}
			String agentCredTableSelOption = compCreds.getAgentCredSelOption();
			 Set<String> targetNames= new HashSet<String>();
			
			
		  Collection<AgentTarget> list = null;
		  if(!TextUtil.isNullOrEmpty(agentCredTableSelOption) && "all".equals(agentCredTableSelOption)){
			  list = ExaAdminCredsPageModel.getExaCellAdminModel().getAgentTargets();    
			}else{
				list=getTableSelectedRowData(m_agentCredTable);
			}
		  if(list!=null ){

			  // When the option is not "all", the table rows are read as AgentTarget, so the agent
			  // table must hold AgentTarget rows.
			  for(AgentTarget agentInfo: list){
				  targetNames.add(agentInfo.getTargetName());
			  }

            //if selection is equal no need for update
			Map <Set<String>, ExaCellLoginCredsBean> map=compCreds.getAgentCredsToTrack();
			
			boolean isMapContains=false;
			if(map.size() >0){
				Set<Set<String>> keys=map.keySet();
				Iterator iter = keys.iterator();
				while(iter.hasNext()){
					Set<String> key = (Set<String>)iter.next(); 

					if(( key.size() == targetNames.size()) && key.containsAll(targetNames)){
						ExaCellLoginCredsBean credBean=map.get(key);
						compCreds.setAgentTargetsCredsSegmentBean(credBean);
						isMapContains=true;
						break;    	        
					}
				}
			}
			if(map.size()!=0 && !isMapContains)
			     compCreds.prepareAgentCredRef();
		  }
		}
	}

	/**
	 * Works like the cell dialog listener, but for agent targets: it fetches the credential per
	 * target as a check, then attaches the bean and records it in the agent tracking map.
	 */
	public void agentCredsPopupListener(DialogEvent ev) {
		if(ev!=null && ev.getOutcome().equals(DialogEvent.Outcome.ok)){
			ExaAdminCredsPageModel compCreds = ExaAdminCredsPageModel.getExaAdminCredsPageModel();
			
			EMCredsSegmentBean credsSegmentBean;
			if (compCreds == null)
			{
				// nothing to do
				return;
			}
		   String agentCredTableSelOption = compCreds.getAgentCredSelOption();

		   credsSegmentBean = compCreds.getAgentTargetsCredsSegmentBean().getEmCredsSegmentBean();


			// A missing segment bean stops here with the ENTER_CREDS message before any target is
			// touched.
			if (credsSegmentBean == null) 
			{
		    	ExaAdminUtil.addFacesErrorMessage(getLocaleString("ENTER_CREDS"));
				return;
		    }
			try   {
			EMCredentialReference credRef = credsSegmentBean.getCredentialReference();
			// A set reference needs a target name before each fetch, so it is fetched once per
			// agent target.
			if( credRef.getCredReferenceType() != EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET ) {
			credRef.getCredential();
			}else {
			  EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)credRef;
			  if(!TextUtil.isNullOrEmpty(agentCredTableSelOption) && "all".equals(agentCredTableSelOption)){
				
				 Collection<AgentTarget> list = ExaAdminCredsPageModel.getExaCellAdminModel().getAgentTargets();
				  
					for( AgentTarget agentInfo:list) {
						
					refset.setTargetName(agentInfo.getTargetName());
					refset.getCredential();
				}
			  }
			  else {
				   ArrayList tempRows=getTableSelectedRowData(m_agentCredTable);
				   if(tempRows ==null) {
						return;
				   }
				   AgentTarget agentInfo=null;
				    Iterator iter = tempRows.iterator();
				    while(iter.hasNext()) {
					   agentInfo=  (AgentTarget)iter.next();  
			
					refset.setTargetName(agentInfo.getTargetName());
					refset.getCredential();
				}
			 }
			}
		} catch ( EMCredentialException emce ) {
			// Returning here leaves every agent target with its earlier bean and adds nothing to
			// the tracking map.
			ExaAdminUtil.addFacesErrorMessage( emce.getLocalizedMessage());
			return;
		}   catch ( Exception ex ) {
			ExaAdminUtil.addFacesErrorMessage(ex.getLocalizedMessage());
			return;
		}

	  AgentTarget agentInfo=null;
	    Iterator iter = null;
	    // The names collected here become the tracking key that agentCredsPopupLaunch compares
	    // against on the next fetch.
	    Set<String> targetNames = new HashSet<String>();
	   if(!TextUtil.isNullOrEmpty(agentCredTableSelOption) && "all".equals(agentCredTableSelOption)){
	    Collection<AgentTarget> list = ExaAdminCredsPageModel.getExaCellAdminModel().getAgentTargets();
	    for( AgentTarget tempInfo: list) {   
		   tempInfo.setAgentCredsSegmentBean(credsSegmentBean);
		   targetNames.add(tempInfo.getTargetName());
		} 
	   }
	   else{
	          ArrayList tempRows=getTableSelectedRowData(m_agentCredTable);
	          if(tempRows ==null) {
				return;
	          }

	          iter = tempRows.iterator();
	          while(iter.hasNext()) {
		       agentInfo=  (AgentTarget)iter.next();
		       agentInfo.setAgentCredsSegmentBean(credsSegmentBean);
		       targetNames.add(agentInfo.getTargetName());
	         }   
	 }
	 
   // The bean is stored only when targets were chosen and a current agent bean exists.
   if(targetNames.size()!=0 && compCreds.getAgentTargetsCredsSegmentBean()!=null)
	   compCreds.getAgentCredsToTrack().put(targetNames,(compCreds.getAgentTargetsCredsSegmentBean()));

	// Queues a partial refresh of the component with client id "emT:pc1" so the agent section
	// shows the applied credentials.
	AdfUtil.addPartialTarget("emT:pc1");
			
		}
	}

	/**
	 * Mirrors the cell selection listener for the agent table and the agent selection option.
	 */
	public void agentCredsTableRowSelListener(SelectionEvent eve) {
		if (eve != null) {
			ExaAdminCredsPageModel credsPageModel = ExaAdminCredsPageModel
			        .getExaAdminCredsPageModel();

			if (eve.getComponent() != null && credsPageModel != null) {
				credsPageModel
						.setDisableAgentCredsSelectionOption(!isTableRowsSelected(eve));
			}
		}
	}

	/**
	 * Returns the localized message string for given string identifier.
	 * 
	 * @param stringId
	 *            The identifier string.
	 * @return The localized string.
	 */
	public String getLocaleString(String stringId) {
		// The bundle is loaded on each call using the current execution context's locale.
		// getString throws MissingResourceException when the key is absent.
		ResourceBundle m_exaAdminMsgBundle = ResourceBundle.getBundle("oracle.sysman.db.exadata.rb.ExaAdminMsg", EMExecutionContext.getExecutionContext().getLocale());
		return m_exaAdminMsgBundle.getString(stringId);
	}
}
