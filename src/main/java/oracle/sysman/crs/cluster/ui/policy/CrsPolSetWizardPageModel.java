/*
 * Backs a policy-set editing wizard whose listeners change the CrsPolicySet kept in page-flow
 * scope (its server pool names, its policies and which policy is active), then clear table
 * selections and add the tables as partial targets so the page redraws them. Creating, copying or
 * editing a policy takes two steps: a prepare method puts a CrsPolicy in page-flow scope under
 * "crsPolicy" and opens a popup, and on OK the matching dialog listener adds that model to the
 * set's policy list or swaps it in. Delete and exclude actions run only after a confirm dialog
 * returns OK. remoteOp sends a command through a new HASBaseAdfObject, and ExecCommandStatsDialog
 * reads the stored CmdExecResultBean to report the outcome. Both rely on the target name and type
 * being set first.
 */
package oracle.sysman.crs.cluster.ui.policy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.sysman.crs.cluster.model.policy.CrsPolicy;
import oracle.sysman.crs.cluster.model.policy.CrsPolicySet;
import oracle.sysman.crs.cluster.model.policy.ServerPool;
import oracle.sysman.crs.cluster.ui.HASBaseAdfObject;
import oracle.sysman.crs.cluster.util.ClusterUiAdfUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class CrsPolSetWizardPageModel {
	private static Logger s_log = Logger.getLogger(CrsPolSetWizardPageModel.class.getName());
	/**
	 * Working copy of the policy set, built from the original page model in setOriginalPageModel.
	 */
	private CrsPolicySet crsPolSet;
	private String targetName;
	private String targetType;
	private CrsPolicySetPageModel originalPageModel;
	/**
	 * Created lazily by getCommandExecResults, so reads through the getter never see null.
	 */
	private CmdExecResultBean commandExecResults;
	/**
	 * Replaced with a new instance on every remoteOp call.
	 */
	private HASBaseAdfObject hasObject;
	
	/**
	 * Builds a new HASBaseAdfObject from the target name and type plus the host credentials stored
	 * in the session for that target. It then passes the command and the XML flag to its
	 * remoteOperation, so the target must be set before this is called.
	 */
	public void remoteOp(String crsCommand, boolean bUseXMLDocument){
		s_log.fine(" IN remoteOp");
		this.hasObject = new HASBaseAdfObject(this.getTargetName(), this.getTargetType(), ClusterUiAdfUtil.getHostCredsRefInSession(this.getTargetName(), this.getTargetType()));
		this.hasObject.remoteOperation(crsCommand, bUseXMLDocument);					
	}
	
	/**
	 * Only acts on OK. It takes the rows selected in the full pool table and appends each pool
	 * whose name is not yet in the set's name list. Each policy except one named "Current" (any
	 * case) also gets a copy of the pool. Example: names [A,B], selection [B,C] gives names
	 * [A,B,C], and every non-Current policy gains a copy of C. With nothing selected it shows
	 * SELECT_SP_TO_ADD, and any exception is only logged.
	 */
	public void addServerPoolNames(DialogEvent dialogEvent){
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on add dialog .....");
			try{
				CrsPolicySetVO cpsVO = ClusterUiAdfUtil.getCrsPolicySetVOinRequest();
				RichTable listTable = cpsVO.getAllSvrpoolNameTable();
				List<ServerPool> srvptoadd = ClusterUiAdfUtil.getSelectedServerPools(listTable);
				if(srvptoadd.size() >= 1){
					// Filtering happens before anything is added, so a pool already listed is not
					// added again to the names or to any policy.
					List<ServerPool> filteredsrvptoadd = new ArrayList<ServerPool>();			
					Vector<String> srvpNames = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope().getServerPoolNames();
					for(ServerPool srvp : srvptoadd){
						if(! srvpNames.contains(srvp.getName())){
							filteredsrvptoadd.add(srvp);
						}
					}
				
					for(ServerPool srvp : filteredsrvptoadd){
						srvpNames.add(new String(srvp.getName()));
					}
				
					Vector<CrsPolicy> polList = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope().getPolicies();
					for(CrsPolicy pol : polList){
						Vector<ServerPool> spList = pol.getServerpools();
						for(ServerPool srvp : filteredsrvptoadd){
							// Policies named "Current" keep their pool list untouched.
							if(! pol.getName().equalsIgnoreCase("Current"))
							spList.add(new ServerPool(srvp));
						}
					}
					// The selection is cleared on the included-pools table, not on the full pool
					// table the selection came from, and that table is redrawn. The return skips
					// the no-selection message.
					ClusterUiAdfUtil.clearSelection(cpsVO.getSvrpoolNameTable());
					AdfFacesContext.getCurrentInstance().addPartialTarget(cpsVO.getSvrpoolNameTable());
					return ;
				}
				String msg = rscBundle.getString("SELECT_SP_TO_ADD");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);		
			}catch(Exception ex){
				s_log.severe(ex.toString(), (Throwable) ex);
			}
		}		
	}

	/**
	 * Removes the selected pool names from the set's name list and drops every pool with a
	 * matching name from each policy. It always returns null, so no navigation happens, and
	 * exceptions are only logged.
	 */
	public String removeServerPoolName(){		
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		try{			
			CrsPolicySetVO cpsVO = ClusterUiAdfUtil.getCrsPolicySetVOinRequest();
			RichTable listTable = cpsVO.getSvrpoolNameTable();
			List<String> srvptoremove = ClusterUiAdfUtil.getSelectedServerPoolNames(listTable);
			// An empty selection shows SELECT_ROW_FOR_DELETE and changes nothing.
			if( srvptoremove != null && srvptoremove.size()<1){
				String msg = rscBundle.getString("SELECT_ROW_FOR_DELETE");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);		
				return null;
			}
			
			Vector<String> srvpNames = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope().getServerPoolNames();
			srvpNames.removeAll(srvptoremove);

			Vector<CrsPolicy> polList = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope().getPolicies();
			for(CrsPolicy pol : polList){
				Vector<ServerPool> spListinPol = pol.getServerpools();
				// Matches are collected first and removed after the loop, because removing from
				// the Vector during the for-each would throw ConcurrentModificationException.
				Vector<ServerPool> spToRemove = new Vector<ServerPool>();
				for(ServerPool sp : spListinPol){
					// The comparison uses the trimmed pool name and is case-sensitive, unlike the
					// case-insensitive name checks elsewhere in this class.
					if(srvptoremove.contains(sp.getName().trim())){
						spToRemove.add(sp);
					}
				}
				spListinPol.removeAll(spToRemove);
			}
			
			ClusterUiAdfUtil.clearSelection(listTable);
			AdfFacesContext.getCurrentInstance().addPartialTarget(listTable);
			// The policies table may not be bound, so it is refreshed and cleared only when
			// present.
			if(cpsVO.getPoliciesTable() != null){
				AdfFacesContext.getCurrentInstance().addPartialTarget(cpsVO.getPoliciesTable());
				ClusterUiAdfUtil.clearSelection(cpsVO.getPoliciesTable());
			}
		}catch(Exception ex){
			s_log.severe(ex.toString(), (Throwable) ex);
		}

		return null;
	}
	
	/**
	 * Confirm step for excluding pools; the removal runs only on OK.
	 */
	public void excludeServerPoolConfirm(DialogEvent dialogEvent){
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on exclude confirm dialog .....");
			removeServerPoolName();		
		}
	}

	/**
	 * Only acts on OK. A status of "Failed" (any case) shows POLICYSET_UPDATE_FAILED and stays on
	 * the page. Any other status shows the success confirmation and navigates home with a model
	 * refresh for the current target.
	 */
	public void ExecCommandStatsDialog(DialogEvent dialogEvent){
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());		
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on ExecCommandStatsDialog .....");
			CmdExecResultBean rs = this.getCommandExecResults();
			if(rs.getExecStat().equalsIgnoreCase("Failed")){				
				String failMsg = rscBundle.getString("POLICYSET_UPDATE_FAILED");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", failMsg);
				return;
			}
			
			String msg = rscBundle.getString("POLICYSET_UPDATE_SUCCESS");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.CONFIRMATION, "", msg, true);
			ClusterUiAdfUtil.navigateHomeWithModelRefresh(this.getTargetName(), this.getTargetType());	
		}		
	}

	/**
	 * Clears the page-flow scope objects, then fills the page-flow policy model with copies of the
	 * pools from the set's full pool list whose names match, case-insensitively, a name in the
	 * set's pool-name list. Example: names [A] and all pools [a, B] add one copy of a. Afterwards
	 * it opens the add-policy popup.
	 */
	public void preparePolicyModelForCreate(ActionEvent actionEvent) {
		ClusterUiAdfUtil.cleanPageFlowScopeObjects();
		CrsPolicy polMd = ClusterUiAdfUtil.getCrsPolicyModelinPageFlowScope();
		CrsPolicySet cset = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
		Vector<String> srvpnames = cset.getServerPoolNames();
		for(String sp : srvpnames){
			for(ServerPool spObj : cset.getAllServerPools()){
				if(spObj.getName().equalsIgnoreCase(sp)){
					polMd.getServerpools().add(new ServerPool(spObj));
				}
			}
		}
		RichPopup p1 = ClusterUiAdfUtil.getCrsPolicySetVOinRequest().getAddPolicyPopup();
		ClusterUiAdfUtil.showPopup(p1, "alignallpopups");
	}

	/**
	 * Appends the page-flow policy model to the set's policy list without checking for a duplicate
	 * name, then clears and redraws the policies table. Exceptions are only logged.
	 */
	public void createPolicy() {
		try{
			CrsPolicy polMd = ClusterUiAdfUtil.getCrsPolicyModelinPageFlowScope();
			CrsPolicySet cset = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
			cset.getPolicies().add(polMd);
			CrsPolicySetVO cpsVO = ClusterUiAdfUtil.getCrsPolicySetVOinRequest();		
			RichTable listTable = cpsVO.getPoliciesTable();
			ClusterUiAdfUtil.clearSelection(listTable);		
			AdfFacesContext.getCurrentInstance().addPartialTarget(listTable);

		}catch(Exception ex){
			s_log.severe(ex.toString(), (Throwable) ex);
		}
	}

	/**
	 * Needs exactly one selected row; any other count shows EDIT_NO_MULTIPLE_SEL. If the table is
	 * not bound, nothing happens. The selected row's own CrsPolicy instance, not a copy, is stored
	 * under "crsPolicy" before the edit popup opens.
	 */
	public void preparePolicyModelForEdit(ActionEvent actionEvent) {
		ResourceBundle rscBundle =ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		RichTable componentListTable = ClusterUiAdfUtil.getCrsPolicySetVOinRequest().getPoliciesTable();
		CrsPolicy selObj = null;
		if (componentListTable != null) {
			RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
			if (rowKeySet != null && rowKeySet.size()  == 1) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						// Setting the row key makes that row current, so getRowData returns its
						// CrsPolicy.
						componentListTable.setRowKey(rowKey);
						selObj = (CrsPolicy)componentListTable.getRowData();
					}
				}
			} else {
				String msg = rscBundle.getString("EDIT_NO_MULTIPLE_SEL");		
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
				return;
			}
		}
		if (selObj != null) {
			AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
			Map<String, Object> pageParamsVar2 = adfFacesCtx.getPageFlowScope();
			pageParamsVar2.remove("crsPolicy");
			pageParamsVar2.put("crsPolicy", selObj);

			RichPopup p1 = ClusterUiAdfUtil.getCrsPolicySetVOinRequest().getEditPolicyPopup();
			ClusterUiAdfUtil.showPopup(p1, "alignallpopups");
		}
	}

	/**
	 * Uses the same one-row selection rule as preparePolicyModelForEdit. It stores a copy made
	 * with the CrsPolicy copy constructor, with the name and description blanked and the active
	 * flag cleared, so the new policy starts inactive and must be named. It then opens the same
	 * add popup used for a fresh create.
	 */
	public void preparePolicyModelForCreateLike(ActionEvent actionEvent) {
		ResourceBundle rscBundle =ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		RichTable componentListTable = ClusterUiAdfUtil.getCrsPolicySetVOinRequest().getPoliciesTable();
		CrsPolicy selObj = null;
		if (componentListTable != null) {
			RowKeySet rowKeySet = componentListTable.getSelectedRowKeys();
			if (rowKeySet != null && rowKeySet.size()  == 1) {
				Iterator it = rowKeySet.iterator();
				while (it.hasNext()) {
					Object rowKey = it.next();
					if (rowKey != null) {
						componentListTable.setRowKey(rowKey);
						selObj = (CrsPolicy)componentListTable.getRowData();
					}
				}
			} else {
				String msg = rscBundle.getString("EDIT_NO_MULTIPLE_SEL");		
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);
				return;
			}
		}
		if (selObj != null) {
			AdfFacesContext adfFacesCtx = AdfFacesContext.getCurrentInstance();
			Map<String, Object> pageParamsVar2 = adfFacesCtx.getPageFlowScope();
			pageParamsVar2.remove("crsPolicy");
			CrsPolicy clonePol = new CrsPolicy(selObj);
			clonePol.setName("");
			clonePol.setDescription("");
			clonePol.setActiveFlag(false);
			pageParamsVar2.put("crsPolicy", clonePol);
			RichPopup p1 = ClusterUiAdfUtil.getCrsPolicySetVOinRequest().getAddPolicyPopup();
			ClusterUiAdfUtil.showPopup(p1, "alignallpopups");
		}
	}

	/**
	 * On OK, finds the policy whose name matches the edited model case-insensitively; if several
	 * match, the last one wins. That policy is removed and the model is appended, so an edited
	 * policy moves to the end of the list. If no name matches, nothing is removed and the model is
	 * added as a new entry.
	 */
	public void editPolicyDialogAction(DialogEvent dialogEvent) {
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on edit policy dialog .....");
			CrsPolicy polMd = ClusterUiAdfUtil.getCrsPolicyModelinPageFlowScope();
			CrsPolicySet cset = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
			CrsPolicy obsletePol = null;
			for(CrsPolicy pol : cset.getPolicies()){
				if(pol.getName().equalsIgnoreCase(polMd.getName())){
					obsletePol = pol;
				}
			}
			cset.getPolicies().remove(obsletePol);
			cset.getPolicies().add(polMd);
			CrsPolicySetVO cpsVO = ClusterUiAdfUtil.getCrsPolicySetVOinRequest();
			RichTable listTable = cpsVO.getPoliciesTable();
			ClusterUiAdfUtil.clearSelection(listTable);		
			AdfFacesContext.getCurrentInstance().addPartialTarget(listTable);		
		}
	}
	
	/**
	 * On OK, defers to createPolicy to add the page-flow model to the set.
	 */
	public void createPolicyDialogAction(DialogEvent dialogEvent) {
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on create policy dialog .....");
			createPolicy();
		}
	}
	
	/**
	 * Needs exactly one selected policy, otherwise it shows ACTIVATE_INCORRECT_SEL_MSG. It records
	 * that policy's name as the last activated one. It then sets the active flag on every policy
	 * whose name matches case-insensitively and clears it on all the others. Example: with Day and
	 * Night, selecting Night makes Night active and Day inactive.
	 */
	public void activatePolicyDialogLsnr(DialogEvent dialogEvent) {
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on activate policy dialog .....");
			CrsPolicySetVO cpsVO = ClusterUiAdfUtil.getCrsPolicySetVOinRequest();
			RichTable polListTable = cpsVO.getPoliciesTable();
			List<CrsPolicy> selectedPols = ClusterUiAdfUtil.getSelectedPolicies(polListTable);
			if(selectedPols == null || selectedPols.size()!=1){	
				String msg = rscBundle.getString("ACTIVATE_INCORRECT_SEL_MSG");		
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);	
				return;
			} 
			CrsPolicySet cset = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope();
			cset.setLastActivatedPolicy(selectedPols.get(0).getName());
			for(CrsPolicy pol : cset.getPolicies()){
			      if(pol.getName().equalsIgnoreCase(cset.getLastActivatedPolicy())){
			          pol.setActiveFlag(true);
			      } else{
			          pol.setActiveFlag(false);
			      }
			}
			ClusterUiAdfUtil.clearSelection(polListTable);
			AdfFacesContext.getCurrentInstance().addPartialTarget(polListTable);				
		}	
	}

	/**
	 * Removes the selected policies from the set and returns null so the page stays. An empty
	 * selection shows SELECT_ROW_FOR_DELETE, and exceptions are only logged.
	 */
	public String deleteSelectedPolicies() {
		ResourceBundle rscBundle = ResourceBundle.getBundle("oracle.sysman.crs.cluster.ui.CrsClusterUiMsg", NLSUtil.getClientLocale());

		try{
			CrsPolicySetVO cpsVO = ClusterUiAdfUtil.getCrsPolicySetVOinRequest();
			RichTable listTable = cpsVO.getPoliciesTable();
			List<CrsPolicy> selPols = ClusterUiAdfUtil.getSelectedPolicies(listTable);
			if(selPols.size() < 1){
				String msg = rscBundle.getString("SELECT_ROW_FOR_DELETE");		
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, "", msg);	
				return null;
			}

			Vector<CrsPolicy> polsObjectToRemove = new Vector<CrsPolicy>();
			Vector<CrsPolicy> polList = ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope().getPolicies();
			for( Iterator<CrsPolicy> it = polList.iterator(); it.hasNext(); ){
				CrsPolicy pol = it.next();
				if(selPols.contains(pol)){
					// Meeting an active policy shows ACTIVE_POL_DEL_ERROR and returns before the
					// removeAll below, so none of the selected policies are deleted.
					if(pol.isActiveFlag()){
						String msg = rscBundle.getString("ACTIVE_POL_DEL_ERROR");		
						AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, "", msg);
			             return null;
					} else{
						// Matches are gathered and removed together after the iteration, which
						// avoids modifying polList while iterating it.
						polsObjectToRemove.add(pol);
					}
				}
			}
			ClusterUiAdfUtil.getCrsPolicySetModelinPageFlowScope().getPolicies().removeAll(polsObjectToRemove);
			ClusterUiAdfUtil.clearSelection(listTable);
			AdfFacesContext.getCurrentInstance().addPartialTarget(listTable);
		}catch(Exception ex){
			s_log.severe(ex.toString(), (Throwable) ex);
		}

		return null;
	}
	
	/**
	 * Confirm step for deleting policies; the deletion runs only on OK.
	 */
	public void confirmDeletePolicies(DialogEvent dialogEvent){
		if(dialogEvent.getOutcome().compareTo(DialogEvent.Outcome.ok) ==0){
			s_log.info(" Ok is clicked on dialog .....");
			deleteSelectedPolicies();		
		}		
	}
	
	/**
	 * @param commandExecResults the commandExecResults to set
	 */
	public void setCommandExecResults(CmdExecResultBean commandExecResults) {
		this.commandExecResults = commandExecResults;
	}
	/**
	 * @return the commandExecResults
	 */
	public CmdExecResultBean getCommandExecResults() {
		// Ensures ExecCommandStatsDialog always gets a bean, even if no result was ever set.
		if(commandExecResults == null){
			commandExecResults = new CmdExecResultBean();
		}
		return commandExecResults;
	}
	public void setCrsPolSet(CrsPolicySet crsPolSet) {
		this.crsPolSet = crsPolSet;
	}
	public CrsPolicySet getCrsPolSet() {
		return crsPolSet;
	}
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}
	public String getTargetName() {
		return targetName;
	}
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}
	public String getTargetType() {
		return targetType;
	}

	public void setHasObject(HASBaseAdfObject hasObject) {
		this.hasObject = hasObject;
	}

	/**
	 * Holds whatever the last remoteOp or setHasObject call stored.
	 */
	public HASBaseAdfObject getHasObject() {
		return hasObject;
	}

	public void setOriginalPageModel(CrsPolicySetPageModel originalPageModel) {
        // Builds crsPolSet with the CrsPolicySet constructor that takes the original model's set,
        // replacing anything given through setCrsPolSet. A null argument throws here, before
        // originalPageModel is assigned.
        this.crsPolSet = new CrsPolicySet(originalPageModel.getCset());
		this.originalPageModel = originalPageModel;
	}
	public CrsPolicySetPageModel getOriginalPageModel() {
		return originalPageModel;
	}
}
