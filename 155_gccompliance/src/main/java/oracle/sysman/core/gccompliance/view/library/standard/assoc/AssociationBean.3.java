package oracle.sysman.core.gccompliance.view.library.standard.assoc;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TreeSet;
import javax.faces.component.UIComponent;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.jbo.Row;
import oracle.jbo.RowMatch;
import oracle.jbo.domain.Raw;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.TargetCSAssocVORowImpl;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class AssociationBean {
	
	private ResourceBundle complianceRscBundle = null;
	private Raw csguid = null;
	private String targetAssocHdr = null; 
	private boolean isMultiSelect;
	private static Logger logger = Logger.getLogger(AssociationBean.class);
	private boolean compositeType = true;
	private boolean isTargetContext = false;
	private RichPopup rerunPopup;
	private String rerunPopupMessage;
	private RichTable _resultByTargetTable;
		
	public void rerunImpl(RowKeySet rks) {
		// An empty selection returns before any bundle lookup or back-end call.
		if (rks.getSize() == 0) {
			return;
		}

		Iterator it = rks.iterator();

		List<EmComplianceAssocOp> list = new ArrayList<EmComplianceAssocOp>();
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle rb = ResourceBundle.
				getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

		
			Set<String> guids = new HashSet();
			while (it.hasNext()) {
				try {
					Object key = it.next();
					// setRowKey moves the table's current row to this key, so getRowData below
					// returns the row for that key. This changes the table's row currency.
					_resultByTargetTable.setRowKey(key);
					JUCtrlHierNodeBinding rowWrapper = (JUCtrlHierNodeBinding) _resultByTargetTable.getRowData();
					Row tableRow = rowWrapper.getRow();
					Raw rootCsGuid = ((Raw) tableRow.getAttribute("RootCsGuid"));
					Raw childGuid = ((Raw) tableRow.getAttribute("CsGuid"));
					Raw childRqsGuid = ((Raw) tableRow.getAttribute("RqsGuid"));
					Raw rootTargetGuid = ((Raw) tableRow.getAttribute("RootTargetGuid"));
					Raw targetGuid = (Raw) tableRow.getAttribute("TargetGuid");
					String targetName = ((String) tableRow.getAttribute("TargetName"));
					// Target GUIDs go into a set, so a target selected on several rows is checked
					// only once by validateRerun.
					guids.add(targetGuid.stringValue());

					// Creating reference object for rerun
					EmComplianceEditAssoc editAssocOp = new EmComplianceEditAssoc(rootCsGuid.stringValue(),rootTargetGuid.stringValue(), rootCsGuid.stringValue(), childRqsGuid.stringValue(), -1, targetGuid.stringValue(),
							48);
					list.add(editAssocOp);
						

				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

			try {
				// If any selected target is missing, validateRerun has already shown the popup
				// with its own message, so nothing is submitted.
				if(!validateRerun(rb, guids)) {
					return;
				}
				ComplianceAssocAMImpl am = this.getRootAssocAM();
				am.rerunComplianceStandard(list);
				if (rerunPopup != null) {
					String message = rb.getString("RERUN_POPUP_MESSAGE");
					this.rerunPopupMessage = message;
					RichPopup.PopupHints hints = new RichPopup.PopupHints();
					rerunPopup.show(hints);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			
	}

	/**
	 * Validates whether the targets are present before doing a re-run.
	 */
	public boolean validateRerun(ResourceBundle rb, Set<String> guids) throws SQLException {
		
		if(guids != null) {
			ComplianceAssocAMImpl am = this.getRootAssocAM();
			boolean validTargets = am.validateTargetsPresent(guids);
			if(!validTargets) {
				String message = rb.getString("RERUN_POPUP_MISSING_TARGETS");
				this.rerunPopupMessage = message;
				RichPopup.PopupHints hints = new RichPopup.PopupHints();
				rerunPopup.show(hints);			
				return false;
			}
		}
		return true;
		
	}

	/**
	 * Rerun is disabled when the table is not bound, when there is no selection, or when the
	 * selected row data is null.
	 */
	public boolean isRerunDisabled() {
		logger.severe("DEBUG isRerunDisabled() called.", new Object[0]);
		RichTable table = this._resultByTargetTable;
		if (table == null)
			return true;
		RowKeySet rks = table.getSelectedRowKeys();
		if (rks == null)
			return true;
		if (table.getSelectedRowData() == null)
			return true;
		
		int size = (int) rks.getSize();
		logger.severe("DEBUG isRerunDisabled() selection size: " + size, new Object[0]);
		
		
		return size == 0 ? true : false;
 	}

	public void setResultByTargetTable(RichTable table) {
		logger.severe("DEBUG setResultByTargetTable() setting table: " + table, new Object[0]);
		this._resultByTargetTable = table;
	}

	public RichTable getResultByTargetTable() {
		return _resultByTargetTable;
	}

	public void handleDisable(ActionEvent event) {
		// Users without the manage target compliance privilege get no change at all and no
		// message.
		if (!isAuthorizedWithManageTargetCompliancePriv()) {
			return;
		}
		// The selection is made the current row first, so the model and the table agree before
		// each row is read.
		makeSelectionCurrentRow();
		RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
		RowKeySet rks = table.getSelectedRowKeys();
		List<String> failedAssocDisable = new ArrayList<String>();
		Iterator selectedRowIterator = rks.iterator();
		String names = "";
		String tName = null;
		Row tableRow = null;
		FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

		while (selectedRowIterator.hasNext()) {
			try {
				Object key = selectedRowIterator.next();
				table.setRowKey(key);
				JUCtrlHierNodeBinding rowWrapper = null;
				rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
				tableRow = rowWrapper.getRow();
				
				if (isTargetContext) {
					tName = ((String) tableRow.getAttribute("RootCsName"));
				} else {		
					tName = ((String) tableRow.getAttribute("TargetName"));
				}
				
				oracle.jbo.domain.Number txfStatus = (oracle.jbo.domain.Number) 
						tableRow.getAttribute("TransferStatus");
				oracle.jbo.domain.Number previousStatus = (oracle.jbo.domain.Number) tableRow.getAttribute("Status");
				// Rows whose TransferStatus is 0 or 2 are left untouched and only their names are
				// collected, so one such row does not stop the rest of the selection from being
				// disabled.
				if (txfStatus != null  && (txfStatus.intValue() == 0 ||
						txfStatus.intValue() == 2)) {
					failedAssocDisable.add(tName);
					continue; // skip changing operation.
				} 
				 
				// The table row shows status 2 (disabled) right away. The lasting change is
				// recorded through the edit-object map below.
				tableRow.setAttribute("Status", new oracle.jbo.domain.Number(2));
				tableRow.setAttribute("StatusString", this.complianceRscBundle.getString("EVAL_STATUS_DISABLED"));
				Raw childGuid = (Raw) tableRow.getAttribute("CsGuid");
				Raw childRqsGuid = (Raw) tableRow.getAttribute("RqsGuid");
				Raw rootCsGuid = (Raw) tableRow.getAttribute("RootCsGuid");
				this.csguid = childGuid;
				CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
				vo.setchildGuid(childGuid);
				vo.setchildRqsGuid(childRqsGuid);
				vo.setrootCsGuid(rootCsGuid);
				vo.setrootTargetGuid((Raw) tableRow.getAttribute("RootTargetGuid"));
				vo.settargetGuid((Raw) tableRow.getAttribute("TargetGuid"));
				vo.executeQuery();

				CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl) vo.first();
				// The key joins root standard, root target, child standard, requirement set and
				// target GUIDs with ";"; the same five values in the same order must be used
				// wherever getEditCSLevel1 is read or written, or edits will not be found.
				String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
						.append(tableRow.getAttribute("RootTargetGuid").toString()).append(";")
						.append(childGuid.stringValue()).append(";").append(childRqsGuid.stringValue()).
						append(";").append(tableRow.getAttribute("TargetGuid").toString()).toString();

				EmCSAssoCEditObj obj = (EmCSAssoCEditObj) this.getRootAssocAM().getEditCSLevel1().get(mapKey);
				if (obj == null) {
					// default the importance when it is not set
					if(row.getImportance()==null)
						row.setImportance(new oracle.jbo.domain.Number(2));
					
					EmCSAssoCEditObj editObj = new EmCSAssoCEditObj(-1, previousStatus.intValue(),
							row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(),
							row.getImportance().intValue());
					// A row that was already disabled (status 2) is not marked as changed, so
					// disabling it again sends no update.
					if (editObj.getStatus() == 2) {
						editObj.setStatusChanged(false);
					} else if (previousStatus.intValue() == 5) {
						editObj.setStatus(1);
						editObj.setStatusChanged(true);
					} else {
						editObj.setStatusChanged(true);
					}
					// The same edit object goes into both the root and the local module maps, so
					// later changes through either map reach one shared object.
					this.getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
					this.getAssocAM().getEditCSLevel1().put(mapKey, editObj);
				} else {
					// An edit already pending for this key is reused and only its changed flag is
					// recomputed, which keeps its earlier threshold and importance edits.
					if (obj.getStatus() == 2) {
						obj.setStatusChanged(false);
					} else {
						obj.setStatusChanged(true);
					}
					this.getRootAssocAM().getEditCSLevel1().put(mapKey, obj);
					this.getAssocAM().getEditCSLevel1().put(mapKey, obj);
				}

				// For a row that is not customized, the detail row is refilled from the default
				// association with ObjectType 1. It becomes customized only if the row was not
				// already disabled before this call.
				if (row.getIsCustomized().intValue() == 0) {
					CSDefaultAssocDetailVOImpl defVO = this.getAssocAM().getCSDefaultAssocDetailVO1();
					defVO.setchildGuid(childGuid);
					defVO.setchildRqsGuid(childRqsGuid);
					defVO.setrootCsGuid(rootCsGuid);
					defVO.setRowMatch(new RowMatch(
							"CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
					defVO.executeQuery();
					CSDefaultAssocDetailVORowImpl defRowVO = (CSDefaultAssocDetailVORowImpl) defVO.first();
					row.setImportance(defRowVO.getImportance());
					row.setStatus(new oracle.jbo.domain.Number(2));
					row.setWarnThreshold(defRowVO.getWarnThreshold());
					row.setCritThreshold(defRowVO.getCritThreshold());
					row.setReason(defRowVO.getReason());
					
					if (!previousStatus.equals(new oracle.jbo.domain.Number(2))) {
						row.setIsCustomized(new oracle.jbo.domain.Number(1));
						tableRow.setAttribute("IsCustomized", new oracle.jbo.domain.Number(1));
					} else {
						row.setIsCustomized(new oracle.jbo.domain.Number(0));
					}
				}
				// Names are collected here but not used later in this method.
				names = names + tName + ", ";
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		if (failedAssocDisable.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String x : failedAssocDisable) {
				sb.append(x).append(" ,");
			}
			// Each name is followed by " ,", so removing the last two characters drops the
			// trailing separator. The list is never empty here because of the size check.
			sb.delete(sb.length() - 2, sb.length());
			String targetList = sb.toString();
			String errMsg = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_DISABLE"), targetList);
			String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
		}
		
		// The table, the footer bar, the table menu and the total text are refreshed by partial
		// page rendering. doPPR ignores ids that cannot be found.
		AdfUtil.addPartialTarget(table);
		doPPR("emT:pc:ftbar");
		doPPR("emT:pc:tablemenu");
		doPPR("emT:pc:totalText");
	}

	private void doPPR(String componentId) {
		UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
		if (component != null)
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
	}

	public boolean isBulkApplyOptionsDisabled() {
		return isNoSelection();
	}

	/**
	 * Also caches the result in isMultiSelect. The result is true only when more than one row is
	 * selected.
	 */
	public boolean isIsMultiSelect() {
		return isMultiSelect = getRowSel() > 1;
	}

	public boolean isRemoveDisabled() {
		return isNoSelection();
	}

	public boolean isEditDisabled() {
		return isNoSelection() || isIsMultiSelect() ? true : false;
	}

	public void editHandler(ActionEvent e) {
		BindingContext bCtx = BindingContext.getCurrent();
		BindingContainer bindings = bCtx.getCurrentBindingsEntry();
		FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
		DCIteratorBinding csIter = (DCIteratorBinding) bindings.get("TargetCSAssocVO1Iterator");
		oracle.jbo.domain.Number txfStatus = (oracle.jbo.domain.Number) 
				csIter.getCurrentRow().getAttribute("TransferStatus");
		// A TransferStatus of 0 blocks editing. Here 2 is not checked, unlike in handleDisable.
		if (txfStatus != null && txfStatus.intValue() == 0) {
			String errMsg = rb.getString("ERRMSG_TRANSFER_STATUS_PENDING");
			String errHdr = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");
			AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
			return;
		}
		Row row = csIter.getCurrentRow();
		if (row instanceof TargetCSAssocVORowImpl) {
			oracle.jbo.domain.Number status = (oracle.jbo.domain.Number) row.getAttribute("Status");
			if (status != null && status.intValue() == 2) {
				String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
				String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
				AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR,
										  errHdr, errMsg, false, null);
				return;
			}
		}
		Raw rootCsGuid = (Raw) csIter.getCurrentRow().getAttribute("RootCsGuid");
		Raw rootTargetGuid = (Raw) csIter.getCurrentRow().getAttribute("RootTargetGuid");
		Raw childGuid = (Raw) csIter.getCurrentRow().getAttribute("CsGuid");
		Raw childRqsGuid = (Raw) csIter.getCurrentRow().getAttribute("RqsGuid");
		Raw targetGuid = (Raw) csIter.getCurrentRow().getAttribute("TargetGuid");
		String targetType = (String) csIter.getCurrentRow().getAttribute("TargetType");
		
		String objectType = "2";
		
			CompositeCSRowVOImpl compositeCSRowVO =
				(oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVOImpl) (Object) getAssocAM().getCompositeCSRowVO1();
		
		compositeCSRowVO.setcsGuid(childGuid);
		compositeCSRowVO.setcsRqsGuid(childRqsGuid);
		compositeCSRowVO.setrootCSGuid(rootCsGuid);
		// clearCache makes the composite row view re-run its query with the new binding values
		// when the edit page reads it.
		compositeCSRowVO.clearCache();
		UIXCommand command = (UIXCommand) e.getSource();
		// The navigation outcome is set on the source command, so the "edit" navigation happens
		// only after every check above has passed.
		command.setAction(new EMActionOutcome("edit"));
	}

	public void initializeTargetCSAssocTaskFlow() {
		EMContext emContext = EMContext.getCurrentEMContext();
		ContextObject pageContext = emContext.getPageContext();
		pageContext.getParamMap();
		ExternalContext ectx = FacesContext.getCurrentInstance().getExternalContext();
		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
		String targetName = pageContext.getName();
		String targetType = pageContext.getType();
	    Map<String, Object> pageFlowScope = 
	      RequestContext.getCurrentInstance().getPageFlowScope();
	    pageFlowScope.put("targetName",targetName);
	    pageFlowScope.put("tType",targetType);
		// The header is set only when a target name is present; otherwise any earlier value is
		// kept.
		if(targetName!=null)
			this.targetAssocHdr = MessageFormat.format(rb.getString("TARGET_CS_ASSOC_HDR"), targetName);
		
	}
	/**
	 * Discards only the tree-level edits (the CCC edit list and level 3 edits) in both modules.
	 * Level 1 and level 2 edits stay pending.
	 */
	public String handleTreeCancel() {
		logger.entering(AssociationBean.class.getName(), "handleTreeCancel", null);
		
		this.getRootAssocAM().setCccEditList(new HashMap<>());
		this.getRootAssocAM().setEditCSLevel3( new HashMap<>());
		
		this.getAssocAM().setCccEditList(new HashMap<>());
		this.getAssocAM().setEditCSLevel3( new HashMap<>());		
		
		logger.exiting(AssociationBean.class.getName(), "handleTreeCancel");
		return "cancel";
	}
	
	/**
	 * Clears all pending association state in both the root and the local module, and resets the
	 * object type to 1, so a later session starts with no edits.
	 */
	public String handleTopLevelAssocCancel() {
		logger.entering(AssociationBean.class.getName(), "handleTopLevelAssocCancel", null);
				
		this.getRootAssocAM().setAssocOpList(new ArrayList<>());
		this.getRootAssocAM().setVisitedAssocNodes(new TreeSet<>());
		this.getRootAssocAM().setEditCSLevel1(new HashMap<>());
		this.getRootAssocAM().setEditCSLevel2(new HashMap<>());
		this.getRootAssocAM().setEditCSLevel3( new HashMap<>());
		this.getRootAssocAM().setCccEditList(new HashMap<>());
		this.getRootAssocAM().setAddDeleteMap(new HashMap<>());
		this.getRootAssocAM().setObjectType(1);
		
		this.getAssocAM().setAssocOpList(new ArrayList<>());
		this.getAssocAM().setVisitedAssocNodes(new TreeSet<>());
		this.getAssocAM().setEditCSLevel1(new HashMap<>());
		this.getAssocAM().setEditCSLevel2(new HashMap<>());
		this.getAssocAM().setEditCSLevel3( new HashMap<>());
		this.getAssocAM().setCccEditList(new HashMap<>());
		this.getAssocAM().setAddDeleteMap(new HashMap<>());
		this.getAssocAM().setObjectType(1);
		
		this.compositeType = false;
		
		logger.exiting(AssociationBean.class.getName(), "handleTopLevelAssocCancel");
		return "cancel";
	}

}
