package oracle.sysman.core.gccompliance.view.library.standard.assoc;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.servlet.http.HttpServletRequest;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.applicationModule.ComplianceAssocAMImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocVOImpl;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.util.AdfUtil;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

public class AssociationBean {

	private final String TABLE_ID = "emT:pc:t1";

	private final String COMPOSITE_TABLE_ID = "emT:comp_pc:t2";

	private final String COMPOSITE_TABLE_COUNT_ID = "emT:comp_pc:comp_totalText";

	private final String CS_TABLE_ID = "emT:pc:t2";

	public static final String TABLE_COUNT_ID = "emT:pc:totalText";

	int selectedRowSize = 0;

	private String totalRows;
	
	private String compositeTotalRows;

	private boolean eoTableRendered;

	private ResourceBundle complianceRscBundle = null;

	private String taskFlowId1 = "/WEB-INF/core/gccompliance/library/standard/assoc/csLevelAssocDetail-tfd.xml#csLevelAssocDetail-tfd";

	private String taskFlowId2 = "/WEB-INF/core/gccompliance/library/standard/assoc/rfLevelAssocDetail-tfd.xml#rfLevelAssocDetail-tfd";

	private String taskFlowId3 = "/WEB-INF/core/gccompliance/library/standard/assoc/repRuleLevelAssocDetail-tfd.xml#repRuleLevelAssocDetail-tfd";

	private String taskFlowId4 = "/WEB-INF/core/gccompliance/library/standard/assoc/guardianRuleLevelAssocDetail-tfd.xml#guardianRuleLevelAssocDetail-tfd";

	private String taskFlowId5 = "/WEB-INF/core/gccompliance/library/standard/assoc/cccRuleLevelAssocDetail-tfd.xml#cccRuleLevelAssocDetail-tfd";

	private String taskFlowId = taskFlowId1;

	private SelectItem[] importanceList = null;

	private SelectItem[] evalStatusList = null;

	private String assocHdr = null;

	private String treeAssocHdr = null;

	private String targetAssocHdr = null;

	private Raw csguid = null;

	private int IMPORTANCE_LEVEL_COUNT = 3;

	private int ASSOC_EVAL_STATUS_COUNT = 6;

	private final String TREE_ID = "emT:lrmd1:t1";

	private final String EXC_OBJ_TABLE_ID = "emT:lrmd1:r1:t2";

	private final String COMPOSITE_TARGET_INSTANCE_TREE_ID = "emT:ctlrmd1:t2";

	private int compositeTargetInstance = 1;

	private final String IMAGE_CUSTOMIZEDICON = "/images/checkmark.png";

	HashMap<oracle.jbo.domain.Number, String> nodeImageMap = new HashMap<>();

	private boolean noSelection = true;

	private oracle.jbo.domain.Number notCustomized = new oracle.jbo.domain.Number(1);

	private boolean isMultiSelect;

	private static Logger logger = Logger.getLogger(AssociationBean.class);

	private boolean compositeType = true;

	private List<String> lockParamList = new ArrayList<>();

	private String selCSName = null;

	private String selCSType = null;

	String targetName = null;

	private RichTable topLevelCsTargetAssocTable;

	private RichTable topLevelTargetCsAssocTable;

	private boolean isTargetContext = false;

	private boolean enableMenuOT1 = true;

	private boolean disableMenuOT1 = true;

	private boolean enableMenuOT2 = true;

	private boolean disableMenuOT2 = true;

	private final int ENABLE_VALUE = 1;

	private final int DISABLE_VALUE = 2;

	private boolean isAssocOpListEmpty = true;

	private boolean isRepoCs = true;

	private boolean isAgentSideCs = false;

	public static final String DBMACHINE_TARGET_TYPE = "oracle_dbmachine";

	public static final String EXACC_EXACS_TARGET_TYPE = "oracle_exadata_infrastructure";

	private List<TargetSelectorTarget> selectedTargets = null;

	private List<String> allSelectedTargets = new ArrayList<>();

	private List<TargetSelectorTarget> prereqSatTargets = null;

	private List<TargetSelectorTarget> prereqUnsatTargets = null;

	private int prereqSatTargetsCount = 0;

	private List<Boolean> assocInfo;

	private ComponentReference<RichPopup> confPopup;

	private RichPopup rerunPopup;

	private String rerunPopupMessage;

	private RichTable _resultByTargetTable;

	/**
	 * Both bind variables take the same target type: the first matches targets directly, the
	 * second matches members of composite targets that contain that type.
	 */
	private static final String FILTER_NO_LICENSED_TGT_ANY_COMPLIANCE = "select target_guid from mgmt_targets t      where t.target_type = ?  union all select distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and child.target_type= ?  ";

	/**
	 * Licensed variant: a target qualifies only if it holds at least one of the listed packs;
	 * composites of category Admin are left out on the member side.
	 */
	private static final String FILTER_LICENSED_TGT_ANY_COMPLIANCE = "select target_guid from mgmt_targets t      where (t.target_type = ?             and             EXISTS (                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')                    )            )  union all select distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and parent.category_prop_1 !='Admin'    and EXISTS (                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')               )    and child.target_type= ?  ";

	/**
	 * The first two bind variables feed the privilege function; the last two are the target type
	 * as in the unfiltered query.
	 */
	private static final String FILTER_NO_LICENSED_TGT = "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp      where (t.target_type = ?            and t.target_guid = tp.column_value            )  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child, tp where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and child.target_guid = tp.column_value    and child.target_type= ?  ";

	private static final String FILTER_LICENSED_TGT = "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp      where (t.target_type = ?             and             EXISTS (                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')                    )            and t.target_guid = tp.column_value            )  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child, tp where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and child.target_guid = tp.column_value    and EXISTS (                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')               )    and child.target_type= ?  ";

	/**
	 * Appended to one of the filter queries to subtract targets; the single placeholder binds one
	 * value in the IN list.
	 */
	private static final String EXCLUDE_TGT = " MINUS select target_guid from mgmt_targets where target_guid in (?)";

	private static final int NO_STATUS_APPLICABLE = -1;


	private void makeSelectionCurrentRow() {
		RichTable table = null;

		// Only one table is handled per call; the CS-to-target table is checked first, so when
		// both are bound the target-to-CS table is never made current.
		if (getTopLevelCsTargetAssocTable() != null) {
			table = getTopLevelCsTargetAssocTable();
			RowKeySet rowKeySet = table.getSelectedRowKeys();

			selectedRowSize = rowKeySet.size();
			// The event carries an empty "added" set and the current selection as the "removed"
			// set, matching the shape the page definition's makeCurrent listener receives from the
			// table.
			SelectionEvent selectionEvent = new SelectionEvent(table,
					new RowKeySetImpl(), rowKeySet);
			FacesContext fc = FacesContext.getCurrentInstance();
			ELContext elctx = fc.getELContext();
			ExpressionFactory elFactory = fc.getApplication()
					.getExpressionFactory();
			MethodExpression methodExpr = null;
			// executing the action listener in page def
			methodExpr = elFactory.createMethodExpression(elctx,
					"#{bindings.CSTargetAssocVO1.collectionModel.makeCurrent}",
					Object.class, new Class[] { selectionEvent.getClass() });
			// Invoking the binding expression directly reuses the page definition's listener, so
			// the current row of CSTargetAssocVO1 follows the table selection.
			methodExpr.invoke(elctx, new Object[] { selectionEvent });

		} else if (getTopLevelTargetCsAssocTable() != null) {
			table = getTopLevelTargetCsAssocTable();
			RowKeySet rowKeySet = table.getSelectedRowKeys();

			selectedRowSize = rowKeySet.size();
			SelectionEvent selectionEvent = new SelectionEvent(table,
					new RowKeySetImpl(), rowKeySet);
			FacesContext fc = FacesContext.getCurrentInstance();
			ELContext elctx = fc.getELContext();
			ExpressionFactory elFactory = fc.getApplication()
					.getExpressionFactory();
			MethodExpression methodExpr = null;
			// executing the action listener in page def
			methodExpr = elFactory
					.createMethodExpression(
							elctx,
							"#{bindings.TargetCSAssocVO1.collectionModel.makeCurrent}",
							Object.class, new Class[] { selectionEvent
									.getClass() });
			// Same as above for the target-to-CS binding, TargetCSAssocVO1.
			methodExpr.invoke(elctx, new Object[] { selectionEvent });
		}
	}


	/**
	 * This method is used to get the no of records selected in the table or
	 * TreeTable for enabling/disabling the footer dropdowns
	 * 
	 * @return int selectedCount (int)
	 * */
	public int getRowSel() {
		RichTreeTable treeTable = null;
		RichTable table = null;
		int selcount = 0;

		Object compObj = AdfUtil.findComponent(COMPOSITE_TABLE_ID);
		Object obj = AdfUtil.findComponent(TABLE_ID);

		if (obj instanceof RichTable) {
			table = (RichTable) obj;
		} else if (obj instanceof RichTreeTable) {
			treeTable = (RichTreeTable) obj;
		}
		// A composite table wins over the plain table only when the bean was built for a target
		// instance; for a target type the composite table is ignored even when present.
		if ((null != compObj) && (compObj instanceof RichTable)
				&& (getCompositeTargetInstance() == OBJECT_TYPE_TARGET_INSTANCE)) {
			table = (RichTable) compObj;
		}

		if (table != null) {
			// An empty table reports zero even if stale row keys are still held as selected, so
			// footer dropdowns stay disabled after the rows are gone.
			selcount = table.getRowCount() != 0 ? table.getSelectedRowKeys()
					.size() : 0;
		} else if (treeTable != null) {
			selcount = treeTable.getRowCount() != 0 ? treeTable
					.getSelectedRowKeys().size() : 0;
		}

		return selcount;
	}
	

	/* constants to identify if it is called on a target type or a target instance */
	private static final int OBJECT_TYPE_TARGET_TYPE = 1;
	/**
	 * Compared against objectType from page flow scope, where "1" and "2" are the matching string
	 * forms.
	 */
	private static final int OBJECT_TYPE_TARGET_INSTANCE = 2;
	private static final int AGENT_SIDE_CS = 4;
	private static final String REPOSITORY_CS = "1";
	
	/** Failure codes from Association Transaction JAVA API **/
	private static final int ASSOC_TXF_FAILED = 2;
	private static final int CCC_CS = 3;
	private int object = OBJECT_TYPE_TARGET_TYPE;

	/** Constructor for Associations Objects Bean **/
	public AssociationBean() {
		logger.severe("DEBUG AssociationBean() begin",
				new Object[]{});
		ExternalContext ectx = FacesContext.getCurrentInstance()
				.getExternalContext();

		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		// The bundle here uses the request locale, while the headers below use the client locale
		// from NLSUtil; the two can differ.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
				request.getLocale());

		// Nodes whose flag is 1 get the checkmark image; other values map to no image.
		nodeImageMap.put(new oracle.jbo.domain.Number(1), IMAGE_CUSTOMIZEDICON);
		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
		csguid = (Raw) pfs.get("rootCsGuid");
		selCSName = (String) pfs.get("csName");
		selCSType = (String) pfs.get("csType");
		// csName takes priority; selectedCsName is only a fallback, and an empty string is used if
		// both are absent so MessageFormat never formats null.
		if (selCSName == null) {
			selCSName = (String) pfs.get("selectedCsName");
		}

		// This local shadows the field of the same name; only the setObject call below stores the
		// value on the bean.
		int object = OBJECT_TYPE_TARGET_TYPE;

		// objectType is taken from the page flow scope
		// It could be of two types
		// objectType == 1 means clicked on Target type
		// objectType == 2 means clicked on target instance
		Object type = pfs.get("objectType");
		if (type != null) {
			// The value is read again as a String and parsed, so a non-String or non-numeric
			// objectType in page flow scope fails here with a ClassCastException or
			// NumberFormatException.
			object = Integer.parseInt((String) pfs.get("objectType"));
		} else {
			// A missing objectType is treated as a target instance, not a target type, while
			// treeAssocHdr stays null because neither "1" nor "2" matches below.
			object = OBJECT_TYPE_TARGET_INSTANCE;
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("CONSTRUCTOR :" + object, null);
		}

		setObject(object);

		// the flag is present only for a composite target type
		Object composite = pfs.get("isCompositeTargetType");
		int isComposite = OBJECT_TYPE_TARGET_TYPE;
		if (composite != null) {
			setCompositeType(true);
		} else {
			setCompositeType(false);
		}

		if (selCSName == null) {
			selCSName = "";
		}
		Locale locale = NLSUtil.getClientLocale(request);
		ResourceBundle rb = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
				locale);
		assocHdr = MessageFormat.format(rb.getString("ASSOCIATION_HDR"),
				new Object[] { selCSName });
		String objectType = (String) pfs.get("objectType");
		if ("1".equals(objectType)) {
			treeAssocHdr = MessageFormat.format(
					rb.getString("EDIT_TARGET_AND_CS_HDR"),
					new Object[] { selCSName });
		} else if ("2".equals(objectType)) {
			treeAssocHdr = MessageFormat.format(
					rb.getString("EDIT_TARGET_AND_CS_HDR1"),
					new Object[] { selCSName });
 		}
		Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
		targetName = (String) pageFlowScope.get("targetName");
		// A targetName in page flow scope switches the bean into target context and sets the
		// target header; without it both stay at their defaults.
		if (targetName != null) {
			targetAssocHdr = MessageFormat.format(
					rb.getString("TARGET_CS_ASSOC_HDR"),
					new Object[] { targetName });
			isTargetContext = true;
		}
        ComplianceAssocAMImpl am = getAssocAM();
        if (am != null) {
           CSTargetAssocVOImpl cstavImpl = am.getCSTargetAssocVO1();
           // The iterator is advanced from its current position, so rows before that position are
           // not collected. Each row's TargetGuid must be non-null or toString throws.
           RowSetIterator rsIt = cstavImpl.getRowSetIterator();
           while (rsIt.hasNext()) {
              Row row = rsIt.next();
              String tgtGuid = row.getAttribute("TargetGuid").toString();
              // Duplicate GUIDs are kept as they come from the view object; the list is not
              // de-duplicated.
              allSelectedTargets.add(tgtGuid);
           }
        }
        logger.severe("DEBUG AssociationBean() end", new Object[]{});
	}

    //Launch the confirmation dialog for Delete Assoc
    public void handleAssocRemove(ActionEvent dialogEvent) {
	     //Check whether user is authorized with CM_TARGET_COMPLIANCE privilege.
	     if(!isAuthorizedWithManageTargetCompliancePriv()) {	
	        // An unauthorized user gets no confirmation dialog, so nothing can be removed from
	        // this entry point.
	        return;	  
	     }
	     //Launch confirmation dialog
	     addScript("showRemoveDialog();");
	    }

	/**
	 * Closes the dialog
	 * 
	 * @param dialogEvent
	 */
	public void handleDialogClose(ActionEvent dialogEvent) {
		// Both overloads delegate to the no-argument handleDialogClose, so closing by button or by
		// dialog event behaves the same.
		handleDialogClose();
	}
	/**
	 * Handler method for dialog close
	 * 
	 * @param dialogEvent
	 */
	public void handleDialogClose(DialogEvent dialogEvent) {
		handleDialogClose();
	}
}
