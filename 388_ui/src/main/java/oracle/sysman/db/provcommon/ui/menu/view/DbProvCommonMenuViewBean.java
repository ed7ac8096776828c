/*
 * Backs a dialog that lists provisioning procedures for one target and lets the user pick one.
 * Setting the input parameter map copies the target name, target type and action out of it. It
 * then loads procList at once through a DbProvisioningAdapter opened on the EMSecurityContext
 * connection; the table bound to procListTable shows that list. handleSelect reads the selected
 * row and packs the procedure, with the same target name, type and action, into a
 * DbProvCommonProcMenuData read back through getOutputParam. Load failures are logged and queued
 * as error FacesMessages rather than thrown.
 */
package oracle.sysman.db.provcommon.ui.menu.view;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.sysman.db.provcommon.ui.menu.DbProvCommonProcMenuData;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.api.ProvAppProcedureInfo;
import oracle.sysman.emInternalSDK.core.provapp.datahandler.exception.ProvAppMissingDataException;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppMetadataNotFoundException;
import oracle.sysman.emInternalSDK.db.provapp.DbProvisioningAdapter;
import oracle.sysman.emSDK.core.job.procedure.exception.PAFException;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.apache.myfaces.trinidad.model.RowKeySet;

public class DbProvCommonMenuViewBean {

	private String targetName = null;
	private String targetType = null;
	private String action = null;
	private Map<String, Object> inputParamMap = null;
	DbProvCommonProcMenuData outputParam = null;
	/**
	 * Value handed out by getReturnAction; it starts as "dpSelected", is set to "dpSelected" again
	 * on a valid selection and becomes null when the selected row has no data.
	 */
	private String returnAction = "dpSelected";
	private List<ProvAppProcedureInfo> procList = null;
	private RichTable procListTable = null;
	private static final Logger logger = Logger.getLogger(DbProvCommonMenuViewBean.class);
	public DbProvCommonMenuViewBean() {

		if (inputParamMap != null && !inputParamMap.isEmpty()) {
			targetName = (String)inputParamMap.get("target");
			targetType = (String)inputParamMap.get("type");
			action = (String)inputParamMap.get("sdk_prov_action");
			fetchDPList();
		}
	}
	
	/**
	 * Replaces procList with the adapter's result for the current targetName, targetType and
	 * action, so those must be set first. On a caught exception procList keeps its previous value
	 * and the error is queued on the current FacesContext, which therefore must exist.
	 */
	private void fetchDPList() {
		
		try {
			EMSecurityContext.getSecurityContext();
			Connection conn = EMSecurityContext.getConnection();
			DbProvisioningAdapter dbprovAdapter = DbProvisioningAdapter.instance(conn);
			procList = dbprovAdapter.getProcedureList(targetName, targetType, action);
		}
		catch (SQLException e) {
			logger.severe("Exception while fetching data for repository. "+ e.getMessage(), e);
			
			FacesContext.getCurrentInstance().addMessage(
					"",
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Exception while fetching data for repository."
							, "Exception while fetching data for repository."));
		}
		catch (ProvAppMetadataNotFoundException e) {
			logger.severe("Exception while fetching procedure list "+ e.getMessage(), e);
			
			FacesContext.getCurrentInstance().addMessage(
					"",
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Exception while fetching procedure list"
							, "Exception while fetching procedure list"));
		}
		catch (ProvAppMissingDataException e) {
			logger.severe("Exception while fetching data. "+ e.getMessage(), e);
			
			// Unlike the other branches, the exception's own message becomes both the summary and
			// the detail shown to the user.
			FacesContext.getCurrentInstance().addMessage(
					"",
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							e.getMessage()
							, e.getMessage()));

		}
		catch (PAFException e) {
			logger.severe("Exception while fetching procedure data. "+ e.getMessage(), e);
			
			FacesContext.getCurrentInstance().addMessage(
					"",
					new FacesMessage(FacesMessage.SEVERITY_ERROR,
							"Exception while fetching procedure data."
							, "Exception while fetching data for repository."));
		}

	}

	public void setProcList(List<ProvAppProcedureInfo> procList) {
		this.procList = procList;
	}

	public List<ProvAppProcedureInfo> getProcList() {
		return procList;
	}

	public void setProcListTable(RichTable procListTable) {
		this.procListTable = procListTable;
	}

	public RichTable getProcListTable() {
		return procListTable;
	}
	
	/**
	 * Uses only the first key from the selection iterator, so in a multi-select table any other
	 * selected rows are ignored. setRowKey makes that row current so that getRowData returns it.
	 * With no selection nothing changes; with a null row returnAction becomes null but outputParam
	 * keeps any earlier value.
	 */
	public void handleSelect(ActionEvent ae) {
		RowKeySet rks = procListTable.getSelectedRowKeys();
		
		if (rks != null && rks.size() > 0) {
			Object rowKey = rks.iterator().next();
			procListTable.setRowKey(rowKey);
			// The cast assumes the table rows are ProvAppProcedureInfo objects; any other row type
			// throws ClassCastException here.
			ProvAppProcedureInfo proc = (ProvAppProcedureInfo)procListTable.getRowData();
			
			DbProvisioningAdapter adapter = null;
			
			if (proc != null) {
				
				outputParam = new DbProvCommonProcMenuData();
				
				outputParam.setSelectedProcedure(proc);
				outputParam.setTargetName(targetName);
				outputParam.setTargetType(targetType);
				outputParam.setAction(action);
				
				setReturnAction("dpSelected");	

			} else {
				setReturnAction(null);
			}
			
		}

	}

	/**
	 * @param returnAction the returnAction to set
	 */
	private void setReturnAction(String returnAction) {
		this.returnAction = returnAction;
	}

	/**
	 * @return the returnAction
	 */
	public String getReturnAction() {
		return returnAction;
	}

	/**
	 * @param outputParam the outputParam to set
	 */
	public void outputParam(DbProvCommonProcMenuData outputParam) {
		this.outputParam = outputParam;
	}

	/**
	 * @return the outputParam
	 */
	public DbProvCommonProcMenuData getOutputParam() {
		return outputParam;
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

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	/**
	 * Reads the keys "target", "type" and "sdk_prov_action"; a missing key yields null and a
	 * non-String value throws ClassCastException. Values set earlier through setTargetName,
	 * setTargetType or setAction are overwritten. A null or empty map is stored but changes none
	 * of them and fetches nothing.
	 */
	public void setInputParamMap(Map<String, Object> inputParamMap) {
		this.inputParamMap = inputParamMap;
		if (inputParamMap != null && !inputParamMap.isEmpty()) {
			targetName = (String)inputParamMap.get("target");
			targetType = (String)inputParamMap.get("type");
			action = (String)inputParamMap.get("sdk_prov_action");
			fetchDPList();
		}
	}

	public Map<String, Object> getInputParamMap() {
		return inputParamMap;
	}

}
