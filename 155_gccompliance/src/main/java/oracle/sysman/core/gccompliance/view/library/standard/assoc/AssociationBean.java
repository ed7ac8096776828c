/*
 * Backs the pages that add, remove, enable, disable, edit, force-transfer and rerun associations
 * between compliance standards and targets. Changes are first staged in maps held by both the root
 * and the current association application module, rather than written straight away. Each action
 * reads the selected rows of an ADF table found by client id and builds a semicolon-joined key
 * from root standard, root target, child, rqs and target GUIDs. Under that key it records an
 * add/remove object or an edit object. Tree edits go to level 3, composite edits to level 2 and
 * top-level edits to level 1, and the OK handlers fold each level into the one above.
 * finalConfirmOK then turns the maps into an operation list and publishes edit versions for
 * locking, while the cancel handlers swap in empty maps.
 */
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
import java.text.MessageFormat;
import java.util.Iterator;
import oracle.jbo.Key;
import oracle.jbo.RowMatch;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssoCEditObj;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmCSAssocAddRmvObj;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSDefaultAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.TargetCSAssocVOImpl;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import org.apache.myfaces.trinidad.model.CollectionModel;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;
import javax.faces.component.UIComponent;
import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.binding.BindingContainer;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceAssocOp;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceEditAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.TargetCSAssocVORowImpl;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.pagemodel.ContextObject;
import oracle.sysman.emSDK.pagemodel.EMContext;
import org.apache.myfaces.trinidad.component.UIXCommand;
import java.sql.SQLException;
import oracle.adf.controller.TaskFlowId;
import oracle.adf.model.binding.DCDataControl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.sysman.core.gccompliance.model.backend.api.postUpdate.EmComplianceRmvAssoc;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeCSRowVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CompositeTargetRowVORowImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.jbo.AttributeDef;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrPolicyAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EOProgVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmComplianceCompKeysVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.MD5HashVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.MD5HashVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocExcObjVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocExcObjVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyDefaultAssocExcObjVORowImpl;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.TreeVisitedNode;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrfTargetAssocEOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.PolicyAssocParamVORowImpl;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import java.util.ArrayList;
import javax.faces.event.ValueChangeEvent;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.AssocTreeVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVORowImpl;
import oracle.sysman.core.gccompliance.view.library.rule.patchRule.PatchRuleQueryUtils;
import java.sql.CallableStatement;
import java.util.Arrays;
import oracle.adf.view.rich.component.rich.nav.RichButton;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RFAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.RuleAssocDetailVOImpl;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.TargetFilterBindVariable;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.AbstractTargetFilterGroup;
import oracle.sysman.emSDK.pagemodel.tgtsel.filter.SelectOneTargetFilterGroup;
import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.target.AvailState;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import java.sql.Connection;
import java.sql.ResultSet;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import java.sql.Connection;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.sysman.core.gccompliance.model.backend.api.rule.cccRule.CCCRuleOp;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocInstVOImpl;
import java.sql.PreparedStatement;
import oracle.adf.controller.ControllerContext;
import oracle.adf.share.ADFContext;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.RAW;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.CSTargetAssocVORowImpl;
import org.apache.myfaces.trinidad.event.SortEvent;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;
import oracle.jbo.domain.Number;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.view.EmCsTgtAssocTxfReqVORowImpl;
import java.sql.Date;
import java.util.TimeZone;
import javax.faces.application.FacesMessage;
import javax.faces.validator.ValidatorException;
import oracle.sysman.emSDK.sch.TimeZoneInfo;

public class AssociationBean {

	/**
	 * Client id of the top-level association table. getRowSel looks it up through
	 * AdfUtil.findComponent, while most handlers below pass the same id as a literal. A change to
	 * the page id therefore has to be made in both places.
	 */
	private final String TABLE_ID = "emT:pc:t1";

	/**
	 * Client id of the composite-instance table. getRowSel counts its selection instead of the
	 * main table only when getCompositeTargetInstance returns 2. The OT2 handlers find the table
	 * by the same literal id.
	 */
	private final String COMPOSITE_TABLE_ID = "emT:comp_pc:t2";

	private final String COMPOSITE_TABLE_COUNT_ID = "emT:comp_pc:comp_totalText";

	/**
	 * Client id of the compliance standard picker table whose selection returnFromCSSelector
	 * reads, also written there as a literal.
	 */
	private final String CS_TABLE_ID = "emT:pc:t2";

	/**
	 * Client id of the row-count text. Handlers refresh it with doPPR after every change so that
	 * getTotalRows is evaluated again and the shown total follows inserts and removals.
	 */
	public static final String TABLE_COUNT_ID = "emT:pc:totalText";

	/**
	 * Number of keys selected at the last selection-forwarding call. makeSelectionCurrentRow and
	 * processCompositeTableSelection write it, and it is exposed through getSelectedRowSize.
	 * Reading it before either has run gives 0.
	 */
	int selectedRowSize = 0;

	/**
	 * Last formatted totals. getTotalRows and getCompositeTotalRows rebuild them on every call, so
	 * these fields only cache the most recent text.
	 */
	private String totalRows;
	
	private String compositeTotalRows;

	private boolean eoTableRendered;

	/**
	 * Message bundle for status and total strings. The constructor loads the view message bundle
	 * for the request locale, but getImportanceList replaces it with the model message bundle at
	 * the module session's locale. Every later getString on this field, such as
	 * EVAL_STATUS_ENABLED in the enable handlers, reads whichever bundle was loaded last.
	 */
	private ResourceBundle complianceRscBundle = null;

	/**
	 * Task flow shown for a compliance standard node. setDynamicTaskFlowId picks one of the five
	 * ids below from the selected tree node's node type and rule type. getDynamicTaskFlowId parses
	 * the chosen one for the dynamic region.
	 */
	private String taskFlowId1 = "/WEB-INF/core/gccompliance/library/standard/assoc/csLevelAssocDetail-tfd.xml#csLevelAssocDetail-tfd";

	private String taskFlowId2 = "/WEB-INF/core/gccompliance/library/standard/assoc/rfLevelAssocDetail-tfd.xml#rfLevelAssocDetail-tfd";

	/**
	 * Task flow for repository, agent-side and manual rule nodes. eoHandler only rewrites
	 * exception objects while this flow is the selected one.
	 */
	private String taskFlowId3 = "/WEB-INF/core/gccompliance/library/standard/assoc/repRuleLevelAssocDetail-tfd.xml#repRuleLevelAssocDetail-tfd";

	private String taskFlowId4 = "/WEB-INF/core/gccompliance/library/standard/assoc/guardianRuleLevelAssocDetail-tfd.xml#guardianRuleLevelAssocDetail-tfd";

	/**
	 * Task flow used only for rule nodes whose rule type is CCC_RULE.
	 */
	private String taskFlowId5 = "/WEB-INF/core/gccompliance/library/standard/assoc/cccRuleLevelAssocDetail-tfd.xml#cccRuleLevelAssocDetail-tfd";

	/**
	 * Currently selected task flow; it starts at the standard-level flow. It keeps its previous
	 * value when a rule node has a rule type that matches none of the cases in
	 * setDynamicTaskFlowId. It is only ever assigned from the fields above, which is why eoHandler
	 * can compare it with taskFlowId3 by reference.
	 */
	private String taskFlowId = taskFlowId1;

	private SelectItem[] importanceList = null;

	private SelectItem[] evalStatusList = null;

	/**
	 * Page headers filled by the constructor. assocHdr comes from ASSOCIATION_HDR with the
	 * standard name. treeAssocHdr is set only when objectType is "1" or "2". targetAssocHdr is set
	 * only when a target name is in page flow scope, and initializeTargetCSAssocTaskFlow can set
	 * it again.
	 */
	private String assocHdr = null;

	private String treeAssocHdr = null;

	private String targetAssocHdr = null;

	/**
	 * GUID of the standard being worked on, first read from page flow scope rootCsGuid. The
	 * enable, disable and force-transfer handlers overwrite it with the child standard GUID of the
	 * last row they touch. topLevelOk, finalConfirmOK and isForceTransferDisabled derive the
	 * standard type from it, and returnFromTargetSelector passes it to the prerequisite procedure.
	 */
	private Raw csguid = null;

	/**
	 * Initial capacities for the option lists. getImportanceList also sizes its result array with
	 * IMPORTANCE_LEVEL_COUNT, which matches the three items it adds.
	 */
	private int IMPORTANCE_LEVEL_COUNT = 3;

	private int ASSOC_EVAL_STATUS_COUNT = 6;

	/**
	 * Client ids of the detail tree, the exception-object table and the composite-instance tree.
	 * customizeNode, isPatchRule and thresholdValidator choose between the two tree ids by
	 * getCompositeTargetInstance. rmvEORow refreshes the exception table through the same literal
	 * id.
	 */
	private final String TREE_ID = "emT:lrmd1:t1";

	private final String EXC_OBJ_TABLE_ID = "emT:lrmd1:r1:t2";

	private final String COMPOSITE_TARGET_INSTANCE_TREE_ID = "emT:ctlrmd1:t2";

	/**
	 * 1 for the ordinary tree and 2 for the composite-instance view. getCompositeTargetInstance
	 * switches it to 2 once object is 2 and the type is composite. Nothing in this bean sets it
	 * back to 1 except setCompositeTargetInstance.
	 */
	private int compositeTargetInstance = 1;

	private final String IMAGE_CUSTOMIZEDICON = "/images/checkmark.png";

	/**
	 * Maps a numeric key to an image path. The constructor registers only the checkmark image
	 * under key 1, so a lookup for any other key returns null.
	 */
	HashMap<oracle.jbo.domain.Number, String> nodeImageMap = new HashMap<>();

	/**
	 * Last result of isNoSelection. isNoSelection recomputes it from getRowSel on every call, so a
	 * value passed to setNoSelection only holds until the next read.
	 */
	private boolean noSelection = true;

	private oracle.jbo.domain.Number notCustomized = new oracle.jbo.domain.Number(1);

	/**
	 * Last result of isIsMultiSelect, recomputed from getRowSel each time that getter runs.
	 */
	private boolean isMultiSelect;

	private static Logger logger = Logger.getLogger(AssociationBean.class);

	/**
	 * True when page flow scope carried isCompositeTargetType. The constructor sets it and
	 * handleTopLevelAssocCancel clears it. okCancelListener copies it to both application modules,
	 * and handleTreeOK skips finalConfirmOK while it is true.
	 */
	private boolean compositeType = true;

	/**
	 * Lock entries of the form rootCs;rootTarget;editVersion;criticalEditVersion, one per
	 * association pair per confirm. okCancelListener and finalConfirmOK build them and publish the
	 * list under the page flow key assocList. The list is only appended to here, so a second
	 * confirm in the same bean adds further entries.
	 */
	private List<String> lockParamList = new ArrayList<>();

	/**
	 * Name of the selected standard. It falls back from csName to selectedCsName and then to the
	 * empty string, so header formatting never receives null.
	 */
	private String selCSName = null;

	/**
	 * Standard type code from page flow csType. It is compared with the strings "1" and "3" in the
	 * target selector and processTargets, and processTargets calls equals on it, so it must not be
	 * null there.
	 */
	private String selCSType = null;

	String targetName = null;

	/**
	 * Tables bound from the pages. makeSelectionCurrentRow uses the standard-to-target table when
	 * it is bound and the target-to-standard table otherwise.
	 */
	private RichTable topLevelCsTargetAssocTable;

	private RichTable topLevelTargetCsAssocTable;

	/**
	 * True when the constructor found targetName in page flow scope, meaning the page lists the
	 * standards of one target. Rows are then named in error messages by RootCsName instead of
	 * TargetName, and the remove handler re-queries TargetCSAssocVO1.
	 */
	private boolean isTargetContext = false;

	/**
	 * Menu flags for the composite views, all starting true. processCompositeTableSelection and
	 * the OT1 enable/disable handlers set the OT1 pair. handleCompositeSelectOT2 and the OT2
	 * handlers set the OT2 pair.
	 */
	private boolean enableMenuOT1 = true;

	private boolean disableMenuOT1 = true;

	private boolean enableMenuOT2 = true;

	private boolean disableMenuOT2 = true;

	private final int ENABLE_VALUE = 1;

	private final int DISABLE_VALUE = 2;

	/**
	 * Starts true. topLevelOk sets it false when any staged map is non-empty, and finalConfirmOK
	 * does the same when the operation list is non-empty and the page flow key is still absent.
	 * handleOk chooses its message from the page flow copy of this value, not the field.
	 */
	private boolean isAssocOpListEmpty = true;

	/**
	 * Derived from the standard type in topLevelOk and finalConfirmOK: repository when the type is
	 * 1, agent-side when it is 4. Both keep their initial values when csguid is null or the type
	 * lookup returns null.
	 */
	private boolean isRepoCs = true;

	private boolean isAgentSideCs = false;

	/**
	 * Target types for which launchFilteredTargetSelector adds the Exadata membership filter; it
	 * compares against the same literals.
	 */
	public static final String DBMACHINE_TARGET_TYPE = "oracle_dbmachine";

	public static final String EXACC_EXACS_TARGET_TYPE = "oracle_exadata_infrastructure";

	/**
	 * Results of the last target selector return. These are all targets the prerequisite procedure
	 * returned, plus the split into those that satisfied it and those that did not. handleAddOk
	 * adds the full list and handleAddCancel only the satisfied part.
	 */
	private List<TargetSelectorTarget> selectedTargets = null;

	/**
	 * GUID strings of targets already associated or just picked. The constructor fills it from
	 * CSTargetAssocVO1, returnFromTargetSelector appends to it, and handleDialogClose removes from
	 * it. launchFilteredTargetSelector excludes these targets from the selector through a MINUS
	 * clause with one bind per entry.
	 */
	private List<String> allSelectedTargets = new ArrayList<>();

	private List<TargetSelectorTarget> prereqSatTargets = null;

	private List<TargetSelectorTarget> prereqUnsatTargets = null;

	private int prereqSatTargetsCount = 0;

	private List<Boolean> assocInfo;

	/**
	 * Kept as a ComponentReference and resolved on each getConfPopup call, so the bean holds no
	 * direct reference to the popup component between requests.
	 */
	private ComponentReference<RichPopup> confPopup;

	/**
	 * Popup shown after a rerun or a failed target check. rerunPopupMessage is set before the
	 * popup is shown so that its content reads the right text.
	 */
	private RichPopup rerunPopup;

	private String rerunPopupMessage;

	/**
	 * Table of results by target that rerun and rerunAll read. isRerunDisabled treats an unbound
	 * table as nothing to rerun.
	 */
	private RichTable _resultByTargetTable;

	/**
	 * Text equal to the SQL that launchFilteredTargetSelector builds inline when the user may
	 * manage any target's compliance and the type needs no license. It selects targets of the
	 * given type, plus composite groups that have a member of that type. Both placeholders take
	 * the target type.
	 */
	private static final String FILTER_NO_LICENSED_TGT_ANY_COMPLIANCE = "select target_guid from mgmt_targets t      where t.target_type = ?  union all select distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and child.target_type= ?  ";

	/**
	 * Licensed variant of the previous query. Both branches also require a row in
	 * mgmt_licensed_targets for a fixed pack list, and the group branch skips composites whose
	 * category_prop_1 is Admin.
	 */
	private static final String FILTER_LICENSED_TGT_ANY_COMPLIANCE = "select target_guid from mgmt_targets t      where (t.target_type = ?             and             EXISTS (                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')                    )            )  union all select distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and parent.category_prop_1 !='Admin'    and EXISTS (                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')               )    and child.target_type= ?  ";

	/**
	 * Privilege-scoped variant. The WITH clause takes two binds for get_targets_by_priv and both
	 * branches join to its GUID list. The bind order is therefore the two function arguments
	 * first, then the two target types.
	 */
	private static final String FILTER_NO_LICENSED_TGT = "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp      where (t.target_type = ?            and t.target_guid = tp.column_value            )  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child, tp where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and child.target_guid = tp.column_value    and child.target_type= ?  ";

	/**
	 * Variant that combines the license and privilege restrictions. Its four placeholders follow
	 * the same order as the previous query.
	 */
	private static final String FILTER_LICENSED_TGT = "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST))) select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp      where (t.target_type = ?             and             EXISTS (                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')                    )            and t.target_guid = tp.column_value            )  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid   from mgmt_targets parent,       mgmt_flat_target_assoc a,       mgmt_targets child, tp where parent.target_guid = a.source_target_guid    and child.target_guid = a.assoc_target_guid    and a.is_membership = 1    and parent.target_type='composite'    and child.target_guid = tp.column_value    and EXISTS (                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')               )    and child.target_type= ?  ";

	/**
	 * Suffix that removes already associated targets. The inline form in
	 * launchFilteredTargetSelector replaces the single placeholder with one "?" per GUID from
	 * getBindPlaceholders.
	 */
	private static final String EXCLUDE_TGT = " MINUS select target_guid from mgmt_targets where target_guid in (?)";

	private static final int NO_STATUS_APPLICABLE = -1;


	/**
	 * Forwards the current table selection to the binding layer so the iterator's current row
	 * matches what the user picked. The enable, disable, edit and force-transfer handlers call it
	 * first because they later read rows through iterator bindings or detail queries. When neither
	 * table is bound, nothing is forwarded and selectedRowSize is left unchanged.
	 */
	private void makeSelectionCurrentRow() {
		RichTable table = null;

		if (getTopLevelCsTargetAssocTable() != null) {
			table = getTopLevelCsTargetAssocTable();
			RowKeySet rowKeySet = table.getSelectedRowKeys();

			selectedRowSize = rowKeySet.size();
			// The event carries an empty set of removed keys and the whole current selection as
			// added keys. makeCurrent therefore moves the iterator to the selected row just as a
			// real user selection would.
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
			methodExpr.invoke(elctx, new Object[] { selectionEvent });

		} else if (getTopLevelTargetCsAssocTable() != null) {
			// Reached only when the standard-to-target table is not bound, i.e. on the
			// target-to-standards page. The same forwarding is done against TargetCSAssocVO1.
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

		// Both ids are looked up on every call. The composite table replaces the main component
		// only in composite-instance mode, so in that mode a selection in the main tree is not
		// counted.
		Object compObj = AdfUtil.findComponent(COMPOSITE_TABLE_ID);
		Object obj = AdfUtil.findComponent(TABLE_ID);

		// The main id resolves to a plain table on some pages and a tree table on others. Any
		// other result, including null, leaves both references null and the count stays 0.
		if (obj instanceof RichTable) {
			table = (RichTable) obj;
		} else if (obj instanceof RichTreeTable) {
			treeTable = (RichTreeTable) obj;
		}
		if ((null != compObj) && (compObj instanceof RichTable)
				&& (getCompositeTargetInstance() == OBJECT_TYPE_TARGET_INSTANCE)) {
			table = (RichTable) compObj;
		}

		if (table != null) {
			// An empty table reports 0 even if stale keys remain selected. Example: 10 rows with
			// keys 2 and 5 selected gives 2, while 0 rows with those keys still set gives 0.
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
	 * The constructor compares its parsed objectType with these values: 1 means the page was
	 * opened on a target type, 2 on a target instance. Most other methods test the raw numbers 1
	 * and 2 directly.
	 */
	private static final int OBJECT_TYPE_TARGET_INSTANCE = 2;
	private static final int AGENT_SIDE_CS = 4;
	private static final String REPOSITORY_CS = "1";
	
	/** Failure codes from Association Transaction JAVA API **/
	private static final int ASSOC_TXF_FAILED = 2;
	private static final int CCC_CS = 3;
	/**
	 * Object type of this page, set by the constructor through setObject. enableAllowed, the OK
	 * and cancel handlers and the application modules' object type all read it through getObject.
	 */
	private int object = OBJECT_TYPE_TARGET_TYPE;

	/** Constructor for Associations Objects Bean **/
	public AssociationBean() {
		// Everything the bean needs comes from the page flow scope and the current request. It
		// must therefore be created during a JSF request with a page flow in place; the debug
		// messages bracket that setup.
		logger.severe("DEBUG AssociationBean() begin",
				new Object[]{});
		ExternalContext ectx = FacesContext.getCurrentInstance()
				.getExternalContext();

		HttpServletRequest request = (HttpServletRequest) ectx.getRequest();
		// Loaded with the request's own locale. The headers further down use NLSUtil's client
		// locale, which may differ, so the two bundles can resolve to different languages.
		complianceRscBundle = ResourceBundle.getBundle(
				"oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
				request.getLocale());

		nodeImageMap.put(new oracle.jbo.domain.Number(1), IMAGE_CUSTOMIZEDICON);
		Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
		// rootCsGuid, csName and csType are inputs the calling page puts in page flow scope;
		// csName is preferred over selectedCsName.
		csguid = (Raw) pfs.get("rootCsGuid");
		selCSName = (String) pfs.get("csName");
		selCSType = (String) pfs.get("csType");
		if (selCSName == null) {
			selCSName = (String) pfs.get("selectedCsName");
		}

		// This local shadows the field of the same name until setObject copies the parsed value
		// into the field.
		int object = OBJECT_TYPE_TARGET_TYPE;

		// objectType is taken from the page flow scope
		// It could be of two types
		// objectType == 1 means clicked on Target type
		// objectType == 2 means clicked on target instance
		Object type = pfs.get("objectType");
		// A present objectType must be a numeric string, otherwise parseInt throws
		// NumberFormatException. An absent one defaults to target instance (2), not target type.
		if (type != null) {
			object = Integer.parseInt((String) pfs.get("objectType"));
		} else {
			object = OBJECT_TYPE_TARGET_INSTANCE;
		}
		if (logger.isLoggable(Level.INFO)) {
			logger.info("CONSTRUCTOR :" + object, null);
		}

		setObject(object);

		// the flag is present only for a composite target type
		Object composite = pfs.get("isCompositeTargetType");
		int isComposite = OBJECT_TYPE_TARGET_TYPE;
		// Only presence matters: any non-null value under isCompositeTargetType, even "false",
		// marks the page as composite.
		if (composite != null) {
			setCompositeType(true);
		} else {
			setCompositeType(false);
		}

		// Replaced by the empty string so that MessageFormat inserts nothing rather than the text
		// "null" into ASSOCIATION_HDR.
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
		// Uses the raw page flow string, not the parsed number. When objectType is absent the
		// numeric object defaults to 2, but treeAssocHdr stays null.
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
		// A target name in page flow scope switches the bean into target context, which changes
		// row naming and re-query behaviour in the handlers.
		if (targetName != null) {
			targetAssocHdr = MessageFormat.format(
					rb.getString("TARGET_CS_ASSOC_HDR"),
					new Object[] { targetName });
			isTargetContext = true;
		}
        // Seeds allSelectedTargets with every target already in CSTargetAssocVO1 so that the
        // target selector can exclude them. The step is skipped when there is no binding container
        // or data control, because getAssocAM then returns null.
        ComplianceAssocAMImpl am = getAssocAM();
        if (am != null) {
           CSTargetAssocVOImpl cstavImpl = am.getCSTargetAssocVO1();
           RowSetIterator rsIt = cstavImpl.getRowSetIterator();
           while (rsIt.hasNext()) {
              Row row = rsIt.next();
              // String form of the TargetGuid attribute. handleDialogClose later matches it
              // case-insensitively against RootTargetGuid.toString().
              String tgtGuid = row.getAttribute("TargetGuid").toString();
              allSelectedTargets.add(tgtGuid);
           }
        }
        logger.severe("DEBUG AssociationBean() end", new Object[]{});
	}

    //Launch the confirmation dialog for Delete Assoc
    public void handleAssocRemove(ActionEvent dialogEvent) {
	     //Check whether user is authorized with CM_TARGET_COMPLIANCE privilege.
	     if(!isAuthorizedWithManageTargetCompliancePriv()) {	
	        // The privilege check has already shown an error listing the targets without the
	        // privilege, so the confirmation dialog is not opened.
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
		// Action-event entry point used by a button. It delegates to the parameterless handler so
		// both entry points perform the same removal.
		handleDialogClose();
	}
	/**
	 * Handler method for dialog close
	 * 
	 * @param dialogEvent
	 */
	public void handleDialogClose(DialogEvent dialogEvent) {
		// Dialog-event entry point. The dialog outcome is not inspected here, so any outcome that
		// reaches this listener runs the removal.
		handleDialogClose();
	}
  
  /**
   * Removes the selected associations, recording each removal in the
   * add/delete maps. Associations that cannot be removed are reported
   * in an error dialog.
   */
  
  @SuppressWarnings("unchecked")
  public void handleDialogClose()
  {
    logger.entering(AssociationBean.class.getName(), "handleDialogClose", null);
    // Names of rows that could not be removed. Each name is collected and shown once in a single
    // error dialog after the loop.
    List < String > failedAssoc = new ArrayList < String > ();
     

    // Looked up by literal id and cast to RichTable, so the page must render the top-level
    // association as a plain table here.
    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
    RowKeySet rks = table.getSelectedRowKeys();


    Row row = null;
    String targetName = null;
    String tName = null;

    Iterator selectedRowIterator = rks.iterator();

    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      // setRowKey moves the table's row cursor so that getRowData returns the binding wrapper of
      // that selected row.
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;

      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      row = rowWrapper.getRow();
      oracle.jbo.domain.Number txfStatus = (oracle.jbo.domain.Number)row.getAttribute("TransferStatus");

      Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      
      // The root standard normally comes from page flow scope. When it is absent, as on the
      // target-to-standards page, the row's own RootCsGuid is used further down.
      Raw rootCsGuid = (Raw)pageFlowScope.get("rootCsGuid"); 
      Raw rootTargetGuid = (Raw)row.getAttribute("RootTargetGuid");
      int index;
     
      // we delete the removed association from the 
      // list of selected targets
      for (index = 0; index < allSelectedTargets.size(); index++) {
             // Removes only the first GUID that matches case-insensitively, so one removed row
             // takes one entry out of allSelectedTargets. When nothing matches, index equals the
             // size and nothing is removed.
             if (allSelectedTargets.get(index).equalsIgnoreCase(rootTargetGuid.toString()))
                break;
      }
        
      if (index < allSelectedTargets.size())        
        allSelectedTargets.remove(index);
        
      if (rootCsGuid == null)
        rootCsGuid = (Raw)row.getAttribute("RootCsGuid");

      // Name shown in the failure message: the standard name in target context, otherwise the
      // target name.
      if (isTargetContext) 
        tName = (String)row.getAttribute("RootCsName");
      else
        tName = (String)row.getAttribute("TargetName");

      targetName = (String)row.getAttribute("TargetName");

      // Top-level key with the usual five-part layout (root standard, root target, child, rqs,
      // target), where child and rqs are both the root standard. Example: standard AB and target
      // CD give AB;CD;AB;AB;CD, the same key returnFromCSSelector and processTargets use when
      // adding.
      String key1 = new StringBuffer(rootCsGuid.stringValue())
      .append(";")
      .append(rootTargetGuid.stringValue())
      .append(";")
      .append(rootCsGuid.stringValue())
      .append(";")
      .append(rootCsGuid.stringValue())
      .append(";")
      .append(rootTargetGuid.stringValue()).toString();

      if (logger.isLoggable(Level.INFO))
      {
        logger.info("Key: "+ key1, null);
      }

      // Removal proceeds only when syncID finds no pending synced or group transfer request, and
      // the transfer status is null or not 0. handleForceTransfer sets 0 together with the pending
      // text. Rows failing either test are reported instead of being removed.
      if (!syncID(rootCsGuid.stringValue(), rootTargetGuid.stringValue())
          && (txfStatus == null || txfStatus.intValue() != 0)) {
        //Check If the Any Previous Delete has been recorded

        EmCSAssocAddRmvObj obj = getRootAssocAM().getAddDeleteMap().get(key1);

        // No staged entry yet: a new remove object with state 0 goes into both modules' maps. An
        // existing entry with state 1 (the add state used by returnFromCSSelector and
        // processTargets) is flipped to 0, so an add and a remove in the same session cancel to a
        // removal on one shared object.
        if (obj == null) { //Not Present as Delete too
          //tag this association as Removed   
          EmCSAssocAddRmvObj editObj = new EmCSAssocAddRmvObj(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), 
                                                              selCSName , targetName, 0);
          
          getRootAssocAM().getAddDeleteMap().put(key1, editObj);
         
          //Cntx Dependent Map
          getAssocAM().getAddDeleteMap().put(key1, editObj);
        } else if (obj != null) { //Present as Delete
										//Set It to Transient Delete
          if (obj.getState() == 1)
            obj.setState(0);
          
          getRootAssocAM().getAddDeleteMap().put(key1, obj);
          //Update Cntx Dependent Map
          getAssocAM().getAddDeleteMap().put(key1, obj);
        }

        // Before the top-level entity is removed, deleteTargetInstanceAssocRowsFromCache drops the
        // child entity rows for every level-1 edit under this root pair.
        HashMap<String, EmCSAssocAddRmvObj> addRmvMap = getAssocAM().getAddDeleteMap();
        if (logger.isLoggable(Level.INFO))
        {
          logger.info("EmCSAssocAddRmvObj map: "+ addRmvMap, null);
        }
				//Delete Row from TransCache
        deleteTargetInstanceAssocRowsFromCache(rootCsGuid, rootTargetGuid);
				
				//Also delete it from base EO
        Raw rqsGuid = rootCsGuid; 
        Raw csGuid = rootCsGuid;  
        Raw targetGuid = rootTargetGuid;
        
        // findByPrimaryKey in the current module's transaction returns null when no such row
        // exists, and in that case nothing is removed.
        Key entityKey = EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, 
                                                               rqsGuid, 
                                                               csGuid, 
                                                               rootTargetGuid, 
                                                               targetGuid);
        
        EntityDefImpl csTargetAssocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
        EmCsTargetAssocEOImpl csTargetAssocEO = (EmCsTargetAssocEOImpl)csTargetAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(), entityKey);
        
        if (csTargetAssocEO != null)
          csTargetAssocEO.remove();

        // Re-queries the visible list so that the removed association disappears. In target
        // context the target name and type come from page flow scope. Otherwise CSTargetAssocVO1
        // is re-run with the root standard bound to root, child and rqs, and an in-memory RowMatch
        // keeps only object type 2 rows.
        if (isTargetContext) { // targetcsassoc
          TargetCSAssocVOImpl vo = getAssocAM().getTargetCSAssocVO1();
          String tname = (String)pageFlowScope.get("targetName");
          String tType = (String)pageFlowScope.get("tType");
          vo.settName(tname);
          vo.settType(tType);
          vo.executeQuery();
        } else { // cstargetassoc
          CSTargetAssocVOImpl vo = getAssocAM().getCSTargetAssocVO1();
          vo.setQueryMode(5);
          vo.setroot_cs_guid(rootCsGuid);
          vo.setcs_guid(rootCsGuid);
          vo.setrqs_guid(rootCsGuid);
          vo.setobject_type(2);
          vo.setRowMatch(new RowMatch("RootCsGuid = :root_cs_guid and RqsGuid = :rqs_guid and CsGuid = :cs_guid "+
            "and ObjectType = 2"));
          vo.executeQuery();
        }
      } 
      else {
				failedAssoc.add(tName);
      }
    }
    // now clear all selected rows
    table.getSelectedRowKeys().clear();    
    // The toolbar buttons depend on the selection that was just cleared, so they are refreshed
    // together with the table and the count.
    AdfUtil.addPartialTarget("emT:pc:rmvTlbBtn");
    AdfUtil.addPartialTarget("emT:pc:editTlbBtn");
    AdfUtil.addPartialTarget("emT:pc:bulkEnableTblBtn");
    AdfUtil.addPartialTarget("emT:pc:bulkDisableTblBtn");    
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:totalText");

    if (failedAssoc.size() > 0) {
      // Each name is followed by " ," and the last two characters are cut. Example: a and b give
      // "a ,b ,", which becomes "a ,b".
      StringBuilder sb = new StringBuilder();
      for (String x: failedAssoc) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();

      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                   locale);
      String errMsg = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_REMOVE"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      // The confirmation dialog is closed before the error dialog opens, so the error is not
      // hidden behind it.
      addScript("closeRemoveDialog();");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
    } else {
      addScript("closeRemoveDialog();");
    }      
  }

  
  /**
   * Enables every selected association. Rows with transfer status 0 or 2 are skipped and named in
   * an error dialog. Every other row gets status 1 and the enabled text, and its detail row is
   * loaded so an edit object can be stored under the five-part key in both modules' level-1 maps.
   * When the detail row is not customized, it is reset from the type-level defaults. Any exception
   * inside the loop is rethrown as RuntimeException.
   */
  public void handleEnable(ActionEvent event) {
    if (!isAuthorizedWithManageTargetCompliancePriv())
      return;
    
    // Runs before reading rows so that the iterator binding's current row matches the table
    // selection for the detail queries below.
    makeSelectionCurrentRow(); 

    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    if (ipmBean == null)
      ipmBean = new InterPageMessageBean();

    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
    RowKeySet rks = table.getSelectedRowKeys();
    
    // Collects names of rows skipped because of their transfer status; they are shown together
    // after the loop.
    List<String> failedAssocEnable = new ArrayList<String>(); 
    Iterator selectedRowIterator = rks.iterator();
    String names = "";
    Row tableRow = null;
    String tName = null;
    
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                 locale);
    
    while (selectedRowIterator.hasNext()) {
      try {
        Object key = selectedRowIterator.next();
        table.setRowKey(key);
        JUCtrlHierNodeBinding rowWrapper = null;
        rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
        tableRow = rowWrapper.getRow();
        if (isTargetContext) 
          tName=(String)tableRow.getAttribute("RootCsName");
        else
          tName=(String)tableRow.getAttribute("TargetName");
        
        oracle.jbo.domain.Number txfStatus = (oracle.jbo.domain.Number)tableRow.getAttribute("TransferStatus");
        
        // Transfer status 0 is the pending value set by handleForceTransfer. Such rows and rows
        // with status 2 keep their current state.
        if (txfStatus != null &&
            (txfStatus.intValue() == 0 || 
              txfStatus.intValue() == 2)) {
          failedAssocEnable.add(tName);
          continue;
        }
        
        // Read before Status is overwritten, because the edit object and the customized decision
        // both compare against the status the row had before this action.
        oracle.jbo.domain.Number previousStatus = (oracle.jbo.domain.Number)tableRow.getAttribute("Status");
        tableRow.setAttribute("Status",
                              new oracle.jbo.domain.Number(1));
        tableRow.setAttribute("StatusString", 
                              complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
        Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
        Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
        Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
        
        // Remembers the child standard for later standard-type lookups made with csguid.
        csguid = childGuid;
        // Loads the single detail row for this exact association. If the query returns no row, the
        // next dereference throws and the catch rethrows it as RuntimeException.
        CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
        vo.setchildGuid(childGuid);
        vo.setchildRqsGuid(childRqsGuid);
        vo.setrootCsGuid(rootCsGuid);
        vo.setrootTargetGuid((Raw)tableRow.getAttribute("RootTargetGuid"));
        vo.settargetGuid((Raw)tableRow.getAttribute("TargetGuid"));
        vo.executeQuery();
      
        CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      
        // Same five-part layout as elsewhere, but with the row's own child standard and rqs.
        // Example: root R, root target T, child C, rqs Q, target X give R;T;C;Q;X.
        String mapKey =new StringBuffer(rootCsGuid.stringValue())
            .append(";")
            .append(tableRow.getAttribute("RootTargetGuid").toString())
            .append(";")
            .append(childGuid.stringValue()).append(";")
            .append(childRqsGuid.stringValue()).append(";")
            .append(tableRow.getAttribute("TargetGuid").toString()).toString();
        
        EmCSAssoCEditObj obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(mapKey);
        
        // First edit for this key. A missing importance is set to 2 before use, and the edit
        // object is created with node type -1, which deleteTargetInstanceAssocRowsFromCache treats
        // as a standard node. The status flag stays false only when the row was already 1. A
        // previous status of 5 is stored as 2 and flagged changed, and every other previous status
        // is flagged changed.
        if (obj == null) {
          if (row.getImportance() == null)
            row.setImportance(new oracle.jbo.domain.Number(2));
          EmCSAssoCEditObj editObj = new EmCSAssoCEditObj(-1,
                                                          previousStatus.intValue(),
                                                          row.getCritThreshold().intValue(),
                                                          row.getWarnThreshold().intValue(),
                                                          row.getImportance().intValue());
        
          //Handle CustomTemplate Status Change
          if (previousStatus.intValue() == 1)
            editObj.setStatusChanged(false);
          else if(previousStatus.intValue() == 5)  {
            editObj.setStatus(2);
            editObj.setStatusChanged(true);
          }
          else
            editObj.setStatusChanged(true);

          getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
          getAssocAM().getEditCSLevel1().put(mapKey, editObj);
        } else {
          // An edit object already exists for this key, so its stored status is the one from
          // before the first edit. Enabling counts as a change unless that original status was 1,
          // so toggling back undoes the flag.
          if (obj.getStatus() == 1) {
            // we toggled value in case edit happened before
            obj.setStatusChanged(false);
          } else {
            obj.setStatusChanged(true);
          }
          getRootAssocAM().getEditCSLevel1().put(mapKey, obj);
          getAssocAM().getEditCSLevel1().put(mapKey, obj);
        } 
      
        //update vo to default values if not customized
        if (row.getIsCustomized().intValue() == 0) {
          // The detail row is not customized, so it is reset to the type-level defaults: the
          // default row for object type 1 with the same child, rqs and root standard, picked by an
          // in-memory RowMatch.
          CSDefaultAssocDetailVOImpl defVO = getAssocAM().getCSDefaultAssocDetailVO1();
          defVO.setchildGuid(childGuid);
          defVO.setchildRqsGuid(childRqsGuid);
          defVO.setrootCsGuid(rootCsGuid);
          defVO.setRowMatch(new RowMatch("CsGuid = :childGuid "+
                                         "and RqsGuid = :childRqsGuid "+
                                         "and RootCsGuid = :rootCsGuid "+
                                         "and ObjectType = 1"));
          defVO.executeQuery();
          CSDefaultAssocDetailVORowImpl defRowVO = (CSDefaultAssocDetailVORowImpl)defVO.first();
          row.setImportance(defRowVO.getImportance()); 
          row.setStatus(new oracle.jbo.domain.Number(1));
          row.setWarnThreshold(defRowVO.getWarnThreshold());
          row.setCritThreshold(defRowVO.getCritThreshold());
          row.setReason(defRowVO.getReason());
          // Marks the row customized only when enabling actually changed its status. A row that
          // was already enabled keeps IsCustomized 0 and so still follows the type-level settings.
          if (!previousStatus.equals(new oracle.jbo.domain.Number(1))) {
            row.setIsCustomized(new oracle.jbo.domain.Number(1));
            tableRow.setAttribute("IsCustomized", 
                                  new oracle.jbo.domain.Number(1));
          }else {
            row.setIsCustomized(new oracle.jbo.domain.Number(0));
          }
        }
        names+=tName+", ";
      } catch (Exception e) {
        throw new RuntimeException(e);
      }                    
    }

    // The skipped names are joined the same way as in the remove handler and shown under the
    // shared association error header.
    if (failedAssocEnable.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (String x: failedAssocEnable) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();
      String errMsg = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_ENABLE"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
    }      
    // The footer bar and table menu depend on row statuses, so they are refreshed together with
    // the table and the count.
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:ftbar");
    doPPR("emT:pc:tablemenu");
    doPPR("emT:pc:totalText");
  }
  
  /**
   * Checks the manage-compliance privilege on the root target of every selected row. The names
   * lacking it are collected into one error dialog and the method returns false. It returns true
   * when all rows pass or nothing is selected.
   */
  public boolean isAuthorizedWithManageTargetCompliancePriv() {
    logger.entering(AssociationBean.class.getName(), "handleDialogClose", null);
    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t1");
    RowKeySet rks = table.getSelectedRowKeys();
    Row row = null;
    String tName = null;
    
    List<String> unAuthorizedToOperate = new ArrayList<String>(); 

    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesCtx.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                                 locale);
    Iterator selectedRowIterator = rks.iterator();
    
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;

      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      row = rowWrapper.getRow();
      
      if (isTargetContext) 
        tName = (String)row.getAttribute("RootCsName");
      else
        tName = (String)row.getAttribute("TargetName");

      Raw rootTargetGuid = (Raw)row.getAttribute("RootTargetGuid");       

      // The check is made on the root target, so for a member row the privilege on its top-level
      // target decides.
      if (!CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM())) {
        unAuthorizedToOperate.add(tName);
      }
    }    
    
    if (!unAuthorizedToOperate.isEmpty()) {
      StringBuilder sb = new StringBuilder();
      for (String x: unAuthorizedToOperate) {
        sb.append(x).append(" ,");
      }
      sb.delete(sb.length() - 2, sb.length());
      String targetList = sb.toString();
      String errMsg = MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"), targetList);
      String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      return false;
    }
    return true;
  }

  public void setRerunPopup(RichPopup p) {
    rerunPopup = p;
  }

  public RichPopup getRerunPopup() {
    return rerunPopup;
  }

  public String getRerunPopupMessage() {
    return rerunPopupMessage;
  }


  /**
   * Hides the rerun popup on any dialog outcome; nothing else is done here.
   */
  public void rerunDialogListener(DialogEvent event) {
    if (rerunPopup != null) {
      rerunPopup.hide();
    }
  }

  /**
   * Builds a key set covering every row by stepping the collection model through all indices and
   * collecting each row key. It then reruns exactly as if the user had selected all rows.
   */
  public void rerunAll(ActionEvent event) {
    RowKeySet rks = new RowKeySetImpl();

    // Select all rows
    CollectionModel m = (CollectionModel)_resultByTargetTable.getValue();
    int count = m.getRowCount();
    for (int i = 0; i < count; i++) {
      m.setRowIndex(i);
      Object key = m.getRowKey();
      rks.add(key);
    }
    rerunImpl(rks);
  }

  public void rerun(ActionEvent event) {
    RowKeySet rks = _resultByTargetTable.getSelectedRowKeys();
    rerunImpl(rks);
  }
		
	/**
	 * Reruns the given rows. An empty key set returns at once. Otherwise one EmComplianceEditAssoc
	 * is built per row with fixed operation arguments, the target GUIDs are checked by
	 * validateRerun, and the list is handed to the root module's rerunComplianceStandard. Any
	 * exception is rethrown as RuntimeException.
	 */
	public void rerunImpl(RowKeySet rks) {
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

		
			// The set removes duplicate target GUIDs when several rows share a target, so each
			// target is validated once.
			Set<String> guids = new HashSet();
			while (it.hasNext()) {
				try {
					Object key = it.next();
					_resultByTargetTable.setRowKey(key);
					JUCtrlHierNodeBinding rowWrapper = (JUCtrlHierNodeBinding) _resultByTargetTable.getRowData();
					Row tableRow = rowWrapper.getRow();
					Raw rootCsGuid = ((Raw) tableRow.getAttribute("RootCsGuid"));
					Raw childGuid = ((Raw) tableRow.getAttribute("CsGuid"));
					Raw childRqsGuid = ((Raw) tableRow.getAttribute("RqsGuid"));
					Raw rootTargetGuid = ((Raw) tableRow.getAttribute("RootTargetGuid"));
					Raw targetGuid = (Raw) tableRow.getAttribute("TargetGuid");
					String targetName = ((String) tableRow.getAttribute("TargetName"));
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
				// validateRerun has already shown the popup with the missing-targets text, so
				// nothing is rerun.
				if(!validateRerun(rb, guids)) {
					return;
				}
				ComplianceAssocAMImpl am = this.getRootAssocAM();
				am.rerunComplianceStandard(list);
				// The popup shows the confirmation text; it is skipped when no popup is bound.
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
		
		// A null set skips the check and counts as valid. Otherwise the root module reports
		// whether every GUID still belongs to an existing target, and on failure the
		// missing-targets message is shown in the rerun popup.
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
	 * The rerun button is disabled when the table is unbound, has no selection set or no selected
	 * row data, or has an empty selection. Only a non-empty selection enables it.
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

	/**
	 * Counterpart of handleEnable that sets status 2 and the disabled text. Rows with transfer
	 * status 0 or 2 are skipped and reported. Edit objects are stored in the same level-1 maps
	 * under the same five-part key, and uncustomized detail rows are reset from the type-level
	 * defaults with status 2.
	 */
	public void handleDisable(ActionEvent event) {
		if (!isAuthorizedWithManageTargetCompliancePriv()) {
			return;
		}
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
				// Rows with pending (0) or status 2 transfers keep their current state and are
				// listed in the error afterwards.
				if (txfStatus != null  && (txfStatus.intValue() == 0 ||
						txfStatus.intValue() == 2)) {
					failedAssocDisable.add(tName);
					continue; // skip changing operation.
				} 
				 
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

				// Builds the same five-part key as handleEnable, so enabling and then disabling
				// the same row updates one shared edit object.
				CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl) vo.first();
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
					// The new object holds the previous status, so a row that was already 2 is not
					// flagged. A previous 5 is stored as 1 and flagged changed, and any other
					// previous status is flagged changed.
					if (editObj.getStatus() == 2) {
						editObj.setStatusChanged(false);
					} else if (previousStatus.intValue() == 5) {
						editObj.setStatus(1);
						editObj.setStatusChanged(true);
					} else {
						editObj.setStatusChanged(true);
					}
					this.getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
					this.getAssocAM().getEditCSLevel1().put(mapKey, editObj);
				} else {
					// For an existing object, the stored original status decides: disabling is no
					// change only when the association was originally 2.
					if (obj.getStatus() == 2) {
						obj.setStatusChanged(false);
					} else {
						obj.setStatusChanged(true);
					}
					this.getRootAssocAM().getEditCSLevel1().put(mapKey, obj);
					this.getAssocAM().getEditCSLevel1().put(mapKey, obj);
				}

				// For an uncustomized detail row, the defaults are copied from the type-level row
				// and the status is forced to 2.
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
					
					// Marked customized only when disabling changed the status. An already
					// disabled row keeps IsCustomized 0.
					if (!previousStatus.equals(new oracle.jbo.domain.Number(2))) {
						row.setIsCustomized(new oracle.jbo.domain.Number(1));
						tableRow.setAttribute("IsCustomized", new oracle.jbo.domain.Number(1));
					} else {
						row.setIsCustomized(new oracle.jbo.domain.Number(0));
					}
				}
				names = names + tName + ", ";
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		// Skipped names are joined and shown with the disable message under the shared header.
		if (failedAssocDisable.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String x : failedAssocDisable) {
				sb.append(x).append(" ,");
			}
			sb.delete(sb.length() - 2, sb.length());
			String targetList = sb.toString();
			String errMsg = MessageFormat.format(rb.getString("ERRMSG_CS_TARGET_ASSOC_DISABLE"), targetList);
			String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, true);
		}
		
		AdfUtil.addPartialTarget(table);
		doPPR("emT:pc:ftbar");
		doPPR("emT:pc:tablemenu");
		doPPR("emT:pc:totalText");
	}

	/**
	 * Resolves the id from the view root and silently skips ids that are not in the current view,
	 * so callers can refresh components that only some pages contain.
	 */
	private void doPPR(String componentId) {
		UIComponent component = FacesContext.getCurrentInstance().getViewRoot().findComponent(componentId);
		if (component != null)
			AdfFacesContext.getCurrentInstance().addPartialTarget(component);
	}

	public boolean isBulkApplyOptionsDisabled() {
		return isNoSelection();
	}

	/**
	 * Recomputes and caches the flag on every call: true only when more than one row is selected.
	 */
	public boolean isIsMultiSelect() {
		return isMultiSelect = getRowSel() > 1;
	}

	public boolean isRemoveDisabled() {
		return isNoSelection();
	}

	/**
	 * Editing needs exactly one selected row.
	 */
	public boolean isEditDisabled() {
		return isNoSelection() || isIsMultiSelect() ? true : false;
	}

	/**
	 * Opens the edit page for the current row of TargetCSAssocVO1Iterator. A pending transfer
	 * (status 0) or a disabled TargetCSAssocVO row stops with an error dialog. Otherwise
	 * CompositeCSRowVO1 is bound to that row's child, rqs and root standard, and the command's
	 * action is set to the edit outcome for navigation.
	 */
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
		// Drops the cached rows so that the next access fetches with the new bind values instead
		// of showing the previous standard.
		compositeCSRowVO.clearCache();
		UIXCommand command = (UIXCommand) e.getSource();
		command.setAction(new EMActionOutcome("edit"));
	}

	/**
	 * Copies the target name and type from the page context into page flow scope under targetName
	 * and tType. okCancelListener, handleRollback, returnFromCSSelector and the remove handler
	 * read them from there. The target header is rebuilt only when the page context has a name.
	 */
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
		if(targetName!=null)
			this.targetAssocHdr = MessageFormat.format(rb.getString("TARGET_CS_ASSOC_HDR"), targetName);
		
	}
	/**
	 * Discards only level-3 and CCC edits in both modules, so edits already folded into level 1 or
	 * 2 survive a tree cancel.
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
	 * Full reset for the top-level page. The operation list, visited nodes, all three edit levels,
	 * CCC edits and the add/delete map are replaced in both modules, and the object type returns
	 * to 1. Nothing staged reaches the backend afterwards.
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
  
  

      
  /**
   * Turns the staged maps of the root module into its operation list. For every remove or edit
   * operation it records the top-level association's edit versions once per standard/target pair
   * in lockParamList, then publishes that list as assocList. It also restores the page context and
   * interpage parameters from page flow scope and pushes the object and composite type to both
   * modules.
   */
  public void okCancelListener(ActionEvent ae){
    
    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    
    ArrayList<EmComplianceAssocOp> assocOpList = new ArrayList<EmComplianceAssocOp >();
    Set<String> csTargetList = new HashSet<String>();
    
    try
    {
      // modify the root associations
      getRootAssocAM().processAddRmvAssocLists();
      getRootAssocAM().processEditAssocLists();
      getRootAssocAM().setObjectType(getObject());
      
      assocOpList = getRootAssocAM().getAssocOpList();
    
    
      for(int i=0 ; i<assocOpList.size(); i++){
      
       Object obj = assocOpList.get(i);
      
       if(obj instanceof EmComplianceRmvAssoc){
         EmComplianceRmvAssoc rem = (EmComplianceRmvAssoc)obj;
         // The lock is always taken on the top-level association: the root standard fills the
         // first three key parts and the root target the last two, whatever child the operation
         // touches.
         Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(rem.getRootCsGuid()), new Raw(rem.getRootCsGuid()), new Raw(rem.getRootCsGuid()), new Raw(rem.getRootTargetGuid()), new Raw(rem.getRootTargetGuid()));
         
         EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
         EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);
         
         // Each standard/target pair is locked once. Example: three edits under R;T add a single
         // R;T;editVersion;criticalEditVersion entry.
         String key = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).toString();
         if(!csTargetList.contains(key)){
           String value = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
           getLockParamList().add(value);
           csTargetList.add(key);
         }
       }else if(obj instanceof EmComplianceEditAssoc){
         EmComplianceEditAssoc edit = (EmComplianceEditAssoc)obj;
         Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(edit.getRootCsGuid()), new Raw(edit.getRootCsGuid()), new Raw(edit.getRootCsGuid()), new Raw(edit.getRootTargetGuid()), new Raw(edit.getRootTargetGuid()));
         
         EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
         EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);
         
         String key = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).toString();
         if(!csTargetList.contains(key)){
           String value = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
           getLockParamList().add(value);
           csTargetList.add(key);
         }
       }
      
      }
    }
    catch (SQLException e)
    {
      
      // Any SQL failure while building the list aborts the confirm as a RuntimeException.
      throw new RuntimeException(e);
    }
    
    List obj = getLockParamList();
    
    pfs.put("assocList", obj);

    Map<String, Object> pageFlowScope =
        RequestContext.getCurrentInstance().getPageFlowScope();
    
    String targetName  =  (String)pageFlowScope.get("targetName");
    String targetType  =  (String)pageFlowScope.get("tType");
        
    // Set the context for backing bean.
    EMContext emContext = EMContext.getCurrentEMContext();
    // The page context must carry the target again before navigating back, which is why the name
    // and type saved by initializeTargetCSAssocTaskFlow are restored here.
    ContextObject pageContext = emContext.getPageContext();
    // Setting page context name set and page context type set are required
    pageContext.setName(targetName);
    pageContext.setType(targetType);

    getRootAssocAM().setObjectType(object);
    getRootAssocAM().setCompositeType(compositeType);
    
    getAssocAM().setObjectType(object);
    getAssocAM().setCompositeType(compositeType);
    
    InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
    ipmBean.getParams().put("target", targetName);
    ipmBean.getParams().put("type", targetType);

  }


  /**
   * Forwards the standard picker's selection to the CSSelectorVO1 binding, so
   * CSSelectorVO1Iterator follows the user's choice.
   */
  public void processCSSelectorSelection(SelectionEvent selectionEvent) {
    FacesContext fc= FacesContext.getCurrentInstance();
    ELContext elctx= fc.getELContext();
    ExpressionFactory elFactory= fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr=null;
    methodExpr= elFactory.createMethodExpression(elctx,"#{bindings.CSSelectorVO1.collectionModel.makeCurrent}", Object.class,new Class[] {selectionEvent.getClass() });
    methodExpr.invoke(elctx, new Object[] {selectionEvent});
    
  }
  
  /**
   * Sets the OT1 menu flags from the status of the last selected composite row, then forwards the
   * selection to CompositeCSRowVO1. Standard rows hold the status as a numeric string and target
   * rows as a Number, so both are read as strings. Status "1" gives enable true and disable false,
   * any other status gives the reverse, and no selection leaves both true.
   */
  public void processCompositeTableSelection(SelectionEvent selectionEvent) {

    String status=null;
    RichTreeTable treeTable = (RichTreeTable)selectionEvent.getSource();
    RowKeySet rks = treeTable.getSelectedRowKeys();
    selectedRowSize = rks.size();
    Iterator selectedRowIterator = rks.iterator();
    while(((Iterator)selectedRowIterator).hasNext())
    {
        Object key = ((Iterator)selectedRowIterator).next();
        treeTable.setRowKey(key);
        // Get the current node
        JUCtrlHierNodeBinding rowWrapper = null;
        rowWrapper = (JUCtrlHierNodeBinding)treeTable.getRowData();
        // Access the underlying Row object
        EMViewRowImpl row = (EMViewRowImpl)rowWrapper.getRow();
        
        if (row instanceof CompositeCSRowVORowImpl){
          CompositeCSRowVORowImpl tableRow = (CompositeCSRowVORowImpl)row;
          status = tableRow.getStatus();
        }
        else{
          CompositeTargetRowVORowImpl tableRow = (CompositeTargetRowVORowImpl)row;
          status = tableRow.getStatus().stringValue();
        }
       
    }
    
    if(status != null){
      // parseInt throws on a non-numeric status string, so the row status must be numeric text.
      if(Integer.parseInt(status) == 1){
        setEnableMenuOT1(true);
        setDisableMenuOT1(false);
      }
      else
      {
        setEnableMenuOT1(false);
        setDisableMenuOT1(true);
      }
    }
    else{
      setEnableMenuOT1(true);
      setDisableMenuOT1(true);
    }

    
    FacesContext fc= FacesContext.getCurrentInstance();
    ELContext elctx= fc.getELContext();
    ExpressionFactory elFactory= fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr=null;
    methodExpr= elFactory.createMethodExpression(elctx,"#{bindings.CompositeCSRowVO1.treeModel.makeCurrent}", Object.class,new Class[] {selectionEvent.getClass() });
    methodExpr.invoke(elctx, new Object[] {selectionEvent});
    
    
  }

  /**
   * Savepoint helpers come in four pairs that differ only in the page flow key holding the handle:
   * SavePointAssocTable, SavePointComposite, SavePointTargetAssoc and
   * SavePointTargetAssocComposite. Each restore reads the handle its create counterpart stored on
   * the shared ComplianceAssocAMDataControl.
   */
  public void createSavePoint(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointAssocTable",sph);
  }
  
  /**
   * Must follow createSavePoint in the same page flow, since it restores whatever handle is stored
   * under SavePointAssocTable.
   */
  public void restoreSavePoint(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointAssocTable");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }

  public void createSavePoint1(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointComposite",sph);
  }
  
  public void restoreSavePoint1(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointComposite");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }

  public void createSavePoint2(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointTargetAssoc",sph);
  }
  
  public void restoreSavePoint2(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointTargetAssoc");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }


  public void createSavePoint3(){
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    String sph = (String)dcDataControl.createSavepoint();
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    adfFacesContext.getPageFlowScope().put("SavePointTargetAssocComposite",sph);
  }
  
  public void restoreSavePoint3(){
    AdfFacesContext adfFacesContext = AdfFacesContext.getCurrentInstance();
    Map pageFlowScope = adfFacesContext.getPageFlowScope();
    String sph = (String)pageFlowScope.get("SavePointTargetAssocComposite");
    BindingContext bctx = BindingContext.getCurrent();
    DCDataControl dcDataControl = bctx.findDataControl("ComplianceAssocAMDataControl");
    dcDataControl.restoreSavepoint(sph);
  }


 public Map getNodeImageMap(){
   return nodeImageMap;
 }

 /**
  * Parses whichever task flow setDynamicTaskFlowId selected last, or the standard-level flow when
  * nothing was selected yet.
  */
 public TaskFlowId getDynamicTaskFlowId() 
 {
   // No need to perform any tranformations, since Id is simple String value
 
  return TaskFlowId.parse(taskFlowId);
 }

 /**
  * Adds every returned target, including those whose prerequisites are not met, then closes the
  * confirmation dialog and refreshes the table.
  */
 public void handleAddOk(ActionEvent e) {
     
   processTargets( getSelectedTargets() );
    
    doPPR("emT:pc:t1");
   
   addScript( "hideConfirmAddDialog();" );
 }
 
 /**
  * Adds only the targets whose prerequisites are met, skipping the rest, then closes the dialog.
  */
 public void handleAddCancel(ActionEvent e) {
   processTargets(getPrereqSatTargets());
   addScript( "hideConfirmAddDialog();" );
     doPPR("emT:pc:t1");
 }


 /**
  * Handles selection in the association tree. It forwards the selection to the tree binding for
  * the current mode, then reads the current node from AssocTreeVO3 and stores that node's GUIDs in
  * page flow scope. It then picks the detail task flow from the node and rule type and records the
  * node as visited, so handleTreeOK can later remove it if it stays uncustomized.
  */
 public void setDynamicTaskFlowId(SelectionEvent evt) 
 {
   FacesContext fc= FacesContext.getCurrentInstance();
   ELContext electx= fc.getELContext();
   ExpressionFactory elFactory= fc.getApplication().getExpressionFactory();
   MethodExpression methodExpr=null;
  
   // Mode 1 uses the AssocTreeVO11 tree binding; the composite-instance mode uses AssocTree1.
   if(getCompositeTargetInstance() == 1)
   {
     methodExpr= elFactory.createMethodExpression(electx,"#{bindings.AssocTreeVO11.treeModel.makeCurrent}", Object.class,new Class[] {evt.getClass() });
   }
   else
   {
     methodExpr= elFactory.createMethodExpression(electx,"#{bindings.AssocTree1.treeModel.makeCurrent}", Object.class,new Class[] {evt.getClass() });
   }
   methodExpr.invoke(electx, new Object[] {evt});
   
   ViewObjectImpl treeVO = getAssocAM().getAssocTreeVO3();
   Row r = treeVO.getCurrentRow();
   
   int nodeType = ((AssocTreeVORowImpl)r).getNodeType().intValue();
   int  ruleType = ((AssocTreeVORowImpl)r).getRuleType().intValue();
  
   Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
   
   // Handle objects in the pageFlowScope here, before choosing the task flow.
   eoHandler(pageFlowScope);

   pageFlowScope.put("childGuid", ((AssocTreeVORowImpl)r).getChildGuid());
   pageFlowScope.put("childRqsGuid", ((AssocTreeVORowImpl)r).getChildRqsGuid());
   pageFlowScope.put("rootCsGuid", ((AssocTreeVORowImpl)r).getRootCsGuid());
   pageFlowScope.put("targetGuid", ((AssocTreeVORowImpl)r).getTargetGuid());
   pageFlowScope.put("rootTargetGuid", ((AssocTreeVORowImpl)r).getRootTargetGuid());
   
   // Standards and rule folders map to their own flows, and unknown node types fall back to the
   // standard flow. A rule node whose rule type matches none of the listed types keeps the
   // previous flow.
   if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue())
       taskFlowId = taskFlowId1;
   else if (nodeType == ComplianceUtil.ComplianceEntityType.RF.getValue())
       taskFlowId = taskFlowId2;
   else if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue())
   {
       if (ruleType == ComplianceUtil.RuleType.REP_RULE.getValue()
            || ruleType == ComplianceUtil.RuleType.AGENT_SIDE_RULE.getValue()
            || ruleType == ComplianceUtil.RuleType.MANUAL_RULE.getValue())
                taskFlowId = taskFlowId3;
       else if (ruleType == ComplianceUtil.RuleType.GUARDIAN_RULE.getValue())
                taskFlowId = taskFlowId4;
       else if (ruleType == ComplianceUtil.RuleType.CCC_RULE.getValue())
                taskFlowId = taskFlowId5;
   }
   else
       taskFlowId = taskFlowId1;
   
   // objectType must be a numeric string in page flow scope; parseInt throws for a missing or
   // non-numeric value.
   getAssocAM().addTreeVisitedNode(((AssocTreeVORowImpl)r).getRootCsGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getChildRqsGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getChildGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getTargetGuid().toString(),
                                   ((AssocTreeVORowImpl)r).getRootTargetGuid().toString(),
                                   nodeType, ruleType,
                                   Integer.parseInt((String)pageFlowScope.get("objectType")));
 }

  /*
   * Replaces the exception rows of the current rule association: removes the
   * existing ones (with their composite keys) and inserts one row per row of
   * the EO table, keyed by an MD5 hash of its attribute values.
   */
  private void eoHandler(Map<String, Object> pageFlowScope)
  {
    // Works only while the repository rule flow is selected, i.e. for rule nodes chosen through
    // taskFlowId3. GUIDs come from page flow scope, where childGuid, childRqsGuid and rootCsGuid
    // are Raw objects while targetGuid and rootTargetGuid are hex strings wrapped here.
    if (this.taskFlowId == this.taskFlowId3)
      try {
        // Collects the key values of all current exception rows of this instance association by
        // walking first() and then hasNext/next.
        PolicyAssocExcObjVOImpl exclObVO = getAssocAM().getPolicyAssocExcObjVO1();
        exclObVO.setchildGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
        exclObVO.setchildRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
        exclObVO.setrootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
        exclObVO.settargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
        exclObVO.setrootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
        exclObVO.executeQuery();
        List<String> list = new ArrayList();
        PolicyAssocExcObjVORowImpl exclVORow = (PolicyAssocExcObjVORowImpl)exclObVO.first();
        if(exclVORow != null) {
          String keyValue = exclVORow.getKeyValue();
          list.add(keyValue);
          while(exclObVO.hasNext()) {
            exclVORow = (PolicyAssocExcObjVORowImpl)exclObVO.next();
            keyValue = exclVORow.getKeyValue();
            list.add(keyValue);
          }
        }

        // Collects the key values of type-level exception rows (object type 1, IsException 1) for
        // the same rule, rqs and root standard, so that keys shared with the type level can be
        // recognised.
        PolicyDefaultAssocExcObjVOImpl exclObTTVO = getAssocAM().getPolicyDefaultAssocExcObjVO1();
        exclObTTVO.setchildGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
        exclObTTVO.setchildRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
        exclObTTVO.setrootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
        exclObTTVO.setRowMatch(new RowMatch( "RuleGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1 and IsException = 1"));

        exclObTTVO.executeQuery();
        List<String> ttList = new ArrayList();
        PolicyDefaultAssocExcObjVORowImpl ttExclVORow = (PolicyDefaultAssocExcObjVORowImpl)exclObTTVO.first();
        if(ttExclVORow != null) {
          String keyValue = ttExclVORow.getKeyValue();
          ttList.add(keyValue);
          while(exclObTTVO.hasNext()) {
            ttExclVORow = (PolicyDefaultAssocExcObjVORowImpl)exclObTTVO.next();
            keyValue = ttExclVORow.getKeyValue();
            ttList.add(keyValue);
          }
        }

      for (String str : list) {

          // The component-key rows of an existing exception are deleted at type level (object type
          // "1") always. At instance level ("2") they are deleted only when the key is not also
          // used by a type-level exception, which keeps shared component keys intact.
          if (pageFlowScope.get("objectType").equals("1") || (!ttList.contains(str) && pageFlowScope.get("objectType").equals("2"))) {
          EmComplianceCompKeysVOImpl ckVO = getAssocAM().getEmComplianceCompKeysVO1();
          try {
            ckVO.setcompKey(new oracle.jbo.domain.Raw(str));
          } catch (SQLException e) {
            throw new RuntimeException(e);
          }
          ckVO.executeQuery();
          while(ckVO.hasNext()) {
          EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl)ckVO.next();
          ckRow.remove();
          }
        }
        // The policy association row of each old key is removed regardless of sharing; the step
        // does nothing when the row is not found.
        Key entityKey = EmCsrPolicyAssocEOImpl.createPrimaryKey(
          (oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"),
          (oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"),
          (oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"),
          new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")),
          new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")),
           str
          );
        EntityDefImpl csrPolicyAssocDef = EmCsrPolicyAssocEOImpl.getDefinitionObject();
        EmCsrPolicyAssocEOImpl csrPolicyAssocEO = (EmCsrPolicyAssocEOImpl)csrPolicyAssocDef.findByPrimaryKey(getAssocAM().getDBTransaction(), entityKey);
        if ( csrPolicyAssocEO != null )
          csrPolicyAssocEO.remove();
     }
        // Re-queries after the removals, then inserts one exception row per row of the EO table.
        // The first row is handled before the hasNext/next loop because the loop only visits rows
        // after the first.
        PolicyAssocExcObjVOImpl pVO = getAssocAM().getPolicyAssocExcObjVO1();
        exclObVO.setchildGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
        exclObVO.setchildRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
        exclObVO.setrootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
        exclObVO.settargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
        exclObVO.setrootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
        exclObVO.executeQuery();
        EOProgVOImpl eoTbl = getAssocAM().getEOProgVO1();
        EOProgVORowImpl eoTblRow = (EOProgVORowImpl)eoTbl.first();
        if(eoTblRow != null) {
          PolicyAssocExcObjVORowImpl eoRow = (PolicyAssocExcObjVORowImpl)exclObVO.createRow();
          eoRow.setRootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
          eoRow.setRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
          eoRow.setRuleGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
          eoRow.setRootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
          eoRow.setTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
          eoRow.setIsException(new oracle.jbo.domain.Number(1));
          eoRow.setPolicyGuid(new Raw("111"));

          EmComplianceCompKeysVOImpl ckv = getAssocAM().getEmComplianceCompKeysVO1();

          AttributeDef[] attrs = eoTbl.getAttributeDefs();
          // The hash input starts with the five association GUIDs, then appends name:value|| for
          // every EO attribute from index 1 on. Example: attributes ID, OWNER, NAME with values
          // SYS and T1 append "OWNER:SYS||NAME:T1||". Identical values therefore always produce
          // the same key.
          StringBuffer strSb =
            new StringBuffer(((Raw)pageFlowScope.get("rootCsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childRqsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childGuid")).stringValue())
            .append((String)pageFlowScope.get("rootTargetGuid"))
            .append((String)pageFlowScope.get("targetGuid"));

          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            strSb.append(name).append(":").append((String)eoTblRow.getAttribute(name)).append("||");
          }

          // MD5HashVO computes the hash of that string in its query. If it returns no row, the
          // fixed initial Raw stays as the key.
          MD5HashVOImpl hashVO = getAssocAM().getMD5Hash1();
          hashVO.setkeyValue(strSb.toString());
          hashVO.executeQuery();
          Raw keyValue = new Raw("333");

          MD5HashVORowImpl hashVORow = (MD5HashVORowImpl)hashVO.first();
          if(hashVORow != null) {
            keyValue = hashVORow.getMd5h();
          }
          // Stores one component-key row per attribute under the hash, and the same hash becomes
          // the exception row's key value. The exception and its parts can then be found and
          // deleted together later.
          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            EmComplianceCompKeysVORowImpl ckvRow = (EmComplianceCompKeysVORowImpl)ckv.createRow();
            ckvRow.setKeyPartName(name);
            ckvRow.setKeyPartValue((String) eoTblRow.getAttribute(name));
            ckvRow.setCompositeKey(keyValue);
            ckv.insertRow(ckvRow);
          }
          eoRow.setKeyValue(keyValue.stringValue());
          eoRow.setObjectType(new oracle.jbo.domain.Number(Integer.parseInt((String) pageFlowScope.get("objectType"))));
          pVO.insertRow(eoRow);
        }

        // Remaining EO rows go through the same steps as the first: build the row, hash the
        // attribute values, insert one component key per attribute, then insert the exception.
        while(eoTbl.hasNext()) {
          eoTblRow = (EOProgVORowImpl)eoTbl.next();
          PolicyAssocExcObjVORowImpl eoRow = (PolicyAssocExcObjVORowImpl)exclObVO.createRow();
          eoRow.setRootCsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("rootCsGuid"));
          eoRow.setRqsGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childRqsGuid"));
          eoRow.setRuleGuid((oracle.jbo.domain.Raw)pageFlowScope.get("childGuid"));
          eoRow.setRootTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("rootTargetGuid")));
          eoRow.setTargetGuid(new oracle.jbo.domain.Raw((String)pageFlowScope.get("targetGuid")));
          eoRow.setIsException(new oracle.jbo.domain.Number(1));
          eoRow.setPolicyGuid(new Raw("111"));


          EmComplianceCompKeysVOImpl ckv = getAssocAM().getEmComplianceCompKeysVO1();

          AttributeDef[] attrs = eoTbl.getAttributeDefs();
          StringBuffer strSb =
            new StringBuffer(((Raw)pageFlowScope.get("rootCsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childRqsGuid")).stringValue())
            .append(((Raw)pageFlowScope.get("childGuid")).stringValue())
            .append((String)pageFlowScope.get("rootTargetGuid"))
            .append((String)pageFlowScope.get("targetGuid"));

          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            strSb.append(name).append(":").append((String)eoTblRow.getAttribute(name)).append("||");
          }

          MD5HashVOImpl hashVO = getAssocAM().getMD5Hash1();
          hashVO.setkeyValue(strSb.toString());
          hashVO.executeQuery();
          Raw keyValue = new Raw("333");

          MD5HashVORowImpl hashVORow = (MD5HashVORowImpl)hashVO.first();
          if(hashVORow != null) {
            keyValue = hashVORow.getMd5h();
          }
          for (int i = 1; i<attrs.length; i++) {
            String name = attrs[i].getName();
            EmComplianceCompKeysVORowImpl ckvRow = (EmComplianceCompKeysVORowImpl)ckv.createRow();
            ckvRow.setKeyPartName(name);
            ckvRow.setKeyPartValue((String) eoTblRow.getAttribute(name));
            ckvRow.setCompositeKey(keyValue);
            ckv.insertRow(ckvRow);
          }
          eoRow.setKeyValue(keyValue.stringValue());
          eoRow.setObjectType(new oracle.jbo.domain.Number(Integer.parseInt((String) pageFlowScope.get("objectType"))));
          pVO.insertRow(eoRow);
        }

      } catch (SQLException e) {
      // A failure while converting GUIDs to Raw values is rethrown as RuntimeException and stops
      // the handler.
      throw new RuntimeException(e);
    }

  }

  /**
   * Confirms the composite page. CCC edits are merged into the level-2 map, overwriting equal
   * keys. At instance level (object 2) all level-2 edits are also copied into level 1, then levels
   * 2 and 3 and the CCC list are reset in both modules. At type level (object 1) finalConfirmOK
   * builds the operations and lock list, and in both cases the selection is cleared before the ok
   * outcome is set.
   */
  public void handleCompositeOK(ActionEvent ae){
    logger.entering(AssociationBean.class.getName(),"handleCompositeOK",null);

    HashMap<String, EmCSAssoCEditObj> ccc = getRootAssocAM().getCccEditList();
    HashMap<String, EmCSAssoCEditObj> temp = getRootAssocAM().getEditCSLevel2();
    if(logger.isLoggable(Level.INFO))
      logger.info("EditCSLevel2 Map: " + temp, null);

    // merge the composite edits into the level 2 edits
    if (ccc != null && ccc.size() > 0) {
      Set keys1 = ccc.keySet();
      Iterator iter1 = keys1.iterator();
      while (iter1.hasNext()) {
        String key1 = (String) iter1.next();
        temp.put(key1, ccc.get(key1));
      }
    }

    // The reset only happens when there was something to fold; otherwise the maps are kept as they
    // are.
    if (temp != null && temp.size() > 0)
    {
      if(this.getObject()==2)
      {
        getRootAssocAM().getEditCSLevel1().putAll(temp);
        getAssocAM().getEditCSLevel1().putAll(temp);
        
      }
      getRootAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
      getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
      getRootAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
      getAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
      getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
      getAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
    }

    if(this.getObject()==1)
    {   
      finalConfirmOK();
    }
    clearTableSelections();
    logger.exiting(AssociationBean.class.getName(),"handleCompositeOK");
    UIXCommand command = (UIXCommand)ae.getSource();
    command.setAction(new EMActionOutcome("ok"));
  }

  /**
   * Discards composite and tree edits in both modules. At type level it also drops the level-1
   * edits, because there this page owns them.
   */
  public String handleCompositeCancel()
  {
    logger.entering(AssociationBean.class.getName(), "handleCompositeCancel", null);
    getRootAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
    getRootAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
    getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel2(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
    if(this.getObject()==1)
    {
    getRootAssocAM().setEditCSLevel1(new HashMap<String, EmCSAssoCEditObj>());
    getAssocAM().setEditCSLevel1(new HashMap<String, EmCSAssoCEditObj>());
    }
    clearTableSelections();
    logger.exiting(AssociationBean.class.getName(),"handleCompositeCancel");    
    return "cancel";
  }

	/**
	 * Confirms the tree page. eoHandler stores the displayed rule's exception objects, CCC edits
	 * are merged into level 3, and level 3 is folded into level 2 in composite-instance mode or
	 * level 1 otherwise. At type level on a non-composite type, finalConfirmOK runs. Then every
	 * visited node whose association row is still uncustomized is deleted so that browsing leaves
	 * no rows behind, and the visited set is cleared before the ok outcome.
	 */
	public void handleTreeOK(ActionEvent ae)
	{
		logger.entering(AssociationBean.class.getName(), "handleTreeOK", null);

		Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

		eoHandler(pageFlowScope);
		HashMap<String, EmCSAssoCEditObj> ccc = this.getRootAssocAM().getCccEditList();
		HashMap<String, EmCSAssoCEditObj> temp = this.getRootAssocAM().getEditCSLevel3();

		if (logger.isLoggable(Level.INFO))
		{
			logger.info("EditCSLevel3 Map: " + temp, null);
		}
		if (ccc != null && ccc.size() > 0)
		{
			Set keys1 = ccc.keySet();
			Iterator iter1 = keys1.iterator();
			while (iter1.hasNext())
			{
				String key1 = (String) iter1.next();
				temp.put(key1, ccc.get(key1));
			}
		}

		// Levels 3 and CCC are reset only when there were edits to fold.
		if (temp != null && temp.size() > 0)
		{
			if (this.getCompositeTargetInstance() == 2)
			{
				this.getRootAssocAM().getEditCSLevel2().putAll(temp);
				this.getAssocAM().getEditCSLevel2().putAll(temp);
			}
			else
			{

				this.getRootAssocAM().getEditCSLevel1().putAll(temp);
				this.getAssocAM().getEditCSLevel1().putAll(temp);
			}
			// clear these maps
			this.getRootAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
			this.getRootAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
			this.getAssocAM().setCccEditList(new HashMap<String, EmCSAssoCEditObj>());
			this.getAssocAM().setEditCSLevel3(new HashMap<String, EmCSAssoCEditObj>());
		}

		// Composite types confirm through handleCompositeOK, so only non-composite type-level
		// trees finish the operation list here.
		if ((!this.getCompositeType()) && (this.getObject() == 1))
		{
			finalConfirmOK();
		}

		// Remove non-customized associations of the visited tree nodes
		TreeSet<TreeVisitedNode> visitedNodes = this.getAssocAM().getVisitedAssocNodes();

		for (TreeVisitedNode node : visitedNodes)
		{

			if (logger.isLoggable(Level.INFO))
			{

				String logMsg = new StringBuffer("Visited Node Data: ").
						append("node guid:").
						append(node.getNodeGuid()).
						append(" ; ").
						append("node type:").
						append(node.getNodeType()).
						append("; ").
						append("target guid:").
						append(node.getTargetGuid()).
						append("; ").
						append("root target guid:").
						append(node.getRootTargetGuid()).
						append("; ")
						.append("object type:").
						append(node.getObjectType()).
						append("; ")
						.append("node type:").
						append(node.getNodeType()).
						append("; ")
						.append("rule type:").
						append(node.getRuleType()).toString();
				logger.info(logMsg, null);
			}

			try
			{
				if (node.getObjectType() == 2)
				{
					// Instance level, standard node: uncustomized child standard associations are
					// removed, but the root standard's own association is skipped, so the
					// top-level association always stays.
					if (node.getNodeType() == 1 && !node.getRootCsGuid().equals(node.getNodeGuid()))
					{
						// UseCase 1: RootCS - RuleFolder

						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw csGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						Key entityKey = EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid, csGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csTargetAssocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
						EmCsTargetAssocEOImpl csTargetAssocEO = (EmCsTargetAssocEOImpl) csTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);

						if (csTargetAssocEO != null && csTargetAssocEO.getIsCustomized().intValue() == 0)
						{
							csTargetAssocEO.remove();
						}
					}
					else if (node.getNodeType() == 2)
					{
						// UseCase 2: RuleFolder - RuleThatsNotCustomized
						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw rulefolderGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						// Rule folder node: its uncustomized target association entity is removed
						// under the five-part folder key.
						Key entityKey = EmCsrfTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid, rulefolderGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csrfTargetAssocDef = EmCsrfTargetAssocEOImpl.getDefinitionObject();
						EmCsrfTargetAssocEOImpl csrfTargetAssocEO = (EmCsrfTargetAssocEOImpl) csrfTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);
						if (csrfTargetAssocEO != null && csrfTargetAssocEO.getIsCustomized().intValue() == 0)
						{
							csrfTargetAssocEO.remove();
						}
					}
					else if (node.getNodeType() == 3)
					{
						// UseCase 3: RuleFolder - RuleThatsNotCustomized
						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw ruleGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						// Rule associations are keyed by rqs, rule, root target and target only;
						// the root standard is not part of the rule entity key.
						Key entityKey = EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, ruleGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csrTargetAssocDef = EmCsrTargetAssocEOImpl.getDefinitionObject();
						EmCsrTargetAssocEOImpl csrTargetAssocEO = (EmCsrTargetAssocEOImpl) csrTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);
						if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 0)
						{

							csrTargetAssocEO.remove();
							// For repository rules, removing the rule association also removes its
							// parameter rows, exception rows, their component keys and policy
							// associations, so nothing is left behind.
							if (node.getRuleType() == ComplianceUtil.RuleType.REP_RULE.getValue())
							{
								// UseCase: 2 non customized EM_CSR rows

								PolicyAssocParamVOImpl paramVO = (PolicyAssocParamVOImpl) this.getAssocAM().getPolicyAssocParamVO1();
								paramVO.setchildGuid(ruleGuid);
								paramVO.setchildRqsGuid(rqsGuid);
								paramVO.setrootCsGuid(rootCsGuid);
								paramVO.setrootTargetGuid(rootTargetGuid);
								paramVO.settargetGuid(targetGuid);

								paramVO
										.setRowMatch(new RowMatch(
												"RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
								paramVO.executeQuery();

								// first() handles the first parameter row and the hasNext/next
								// loop the rest, so every matching row is removed.
								PolicyAssocParamVORowImpl paramRowVO = (PolicyAssocParamVORowImpl) paramVO.first();
								if (paramRowVO != null)
								{
									paramRowVO.remove();
								}
								while (paramVO.hasNext())
								{
									paramRowVO = (PolicyAssocParamVORowImpl) paramVO.next();
									paramRowVO.remove();
								}

								PolicyAssocExcObjVOImpl exclObVO = this.getAssocAM().getPolicyAssocExcObjVO1();
								exclObVO.setchildGuid(ruleGuid);
								exclObVO.setchildRqsGuid(rqsGuid);
								exclObVO.setrootCsGuid(rootCsGuid);
								exclObVO.settargetGuid(targetGuid);
								exclObVO.setrootTargetGuid(rootTargetGuid);
								// Same query mode as in deleteTargetInstanceAssocRowsFromCache, so
								// exception rows still pending in this transaction are found as
								// well.
								exclObVO.setQueryMode(4 | 2);
								exclObVO.executeQuery();

								String keyValue = null;
								List<String> list = new ArrayList<String>();
								PolicyAssocExcObjVORowImpl exclVORow = (PolicyAssocExcObjVORowImpl) exclObVO.first();
								if (exclVORow != null)
								{
									keyValue = exclVORow.getKeyValue();
									list.add(keyValue);

									while (exclObVO.hasNext())
									{
										exclVORow = (PolicyAssocExcObjVORowImpl) exclObVO.next();
										keyValue = exclVORow.getKeyValue();
										list.add(keyValue);
									}
								}
								// For each exception key, the component-key rows are deleted
								// first, then the policy association with that key.
								for (String str1 : list)
								{
									EmComplianceCompKeysVOImpl ckVO = this.getAssocAM().getEmComplianceCompKeysVO1();
									try
									{
										ckVO.setcompKey(new Raw(str1));
									}
									catch (SQLException e)
									{
										throw new RuntimeException(e);
									}
									ckVO.executeQuery();
									while (ckVO.hasNext())
									{
										EmComplianceCompKeysVORowImpl ckRow = (EmComplianceCompKeysVORowImpl) ckVO.next();
										ckRow.remove();
									}

									entityKey = EmCsrPolicyAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid, ruleGuid, rootTargetGuid, targetGuid, str1);
									EntityDefImpl csrPolicyAssocDef = EmCsrPolicyAssocEOImpl.getDefinitionObject();
									EmCsrPolicyAssocEOImpl csrPolicyAssocEO = (EmCsrPolicyAssocEOImpl) csrPolicyAssocDef
											.findByPrimaryKey(this.getAssocAM().getDBTransaction(), entityKey);
									if (csrPolicyAssocEO != null)
									{
										csrPolicyAssocEO.remove();
									}
								}

							}

						}
						else
						{
							// A customized CCC rule gets an edit operation in both modules' lists
							// with fixed operation arguments, so its CCC overrides are processed
							// on confirm.
							if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 1)
							{
								if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
								{
									this.getRootAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
									this.getAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
								}
							}

						}// End outer //if
						// CCC override rows are cleaned up for every CCC rule node at instance
						// level, whether or not the rule row was removed.
						if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
						{
							cleanUpNonCustomizedCCCNodes(rqsGuid, ruleGuid, rootTargetGuid, targetGuid, rootCsGuid, node.getObjectType());
						}
					}
					// Instance-level nodes are fully handled above, so the type-level branch is
					// skipped.
					continue;
				}
				else if (node.getObjectType() == 1)
				{
					// At type level only rule nodes are processed, and the rule association entity
					// itself is not removed here. Repository rules lose their parameter rows and
					// CCC rules are cleaned up.
					if (node.getNodeType() == 3)
					// UseCase 3: RuleFolder - RuleThatsNotCustomized
					{
						Raw rootCsGuid = new Raw(node.getRootCsGuid());
						Raw rqsGuid = new Raw(node.getRqsGuid());
						Raw ruleGuid = new Raw(node.getNodeGuid());
						Raw rootTargetGuid = new Raw(node.getRootTargetGuid());
						Raw targetGuid = new Raw(node.getTargetGuid());

						Key entityKey = EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, ruleGuid, rootTargetGuid, targetGuid);
						EntityDefImpl csrTargetAssocDef = EmCsrTargetAssocEOImpl.getDefinitionObject();
						EmCsrTargetAssocEOImpl csrTargetAssocEO = (EmCsrTargetAssocEOImpl) csrTargetAssocDef.findByPrimaryKey(
								this.getAssocAM().getDBTransaction(), entityKey);
						if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 0)
						{
							if (node.getRuleType() == ComplianceUtil.RuleType.REP_RULE.getValue())
							{
								PolicyAssocParamVOImpl paramVO = (PolicyAssocParamVOImpl) this.getAssocAM().getPolicyAssocParamVO1();
								paramVO.setchildGuid(ruleGuid);
								paramVO.setchildRqsGuid(rqsGuid);
								paramVO.setrootCsGuid(rootCsGuid);
								paramVO.setrootTargetGuid(rootTargetGuid);
								paramVO.settargetGuid(targetGuid);
								paramVO
										.setRowMatch(new RowMatch(
												"RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));
								paramVO.executeQuery();
								PolicyAssocParamVORowImpl paramRowVO = (PolicyAssocParamVORowImpl) paramVO.first();
								if (paramRowVO != null)
								{
									paramRowVO.remove();
									while (paramVO.hasNext())
									{
										paramRowVO = (PolicyAssocParamVORowImpl) paramVO.next();
										paramRowVO.remove();
									}
								}
							}
							else if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
							{
								cleanUpNonCustomizedCCCNodes(rqsGuid, ruleGuid, rootTargetGuid, targetGuid, rootCsGuid, node.getObjectType());
							}

						}
						else
						{
							// A customized CCC rule at type level gets the same edit operation as
							// at instance level.
							if (csrTargetAssocEO != null && csrTargetAssocEO.getIsCustomized().intValue() == 1)
							{
								if (node.getRuleType() == ComplianceUtil.RuleType.CCC_RULE.getValue())
								{
									this.getRootAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
									this.getAssocAM().getAssocOpList().add(
											new EmComplianceEditAssoc(rootCsGuid.stringValue(), rootTargetGuid.stringValue(), ruleGuid.stringValue(), rqsGuid
													.stringValue(), 3, targetGuid.stringValue(), 18));
								}
							}

						}// End inner //if

					}

				}// End major //if

			}
			catch (SQLException sqle)
			{
				// Sets the cancel outcome before rethrowing so the page does not navigate as if
				// the confirm succeeded.
				UIXCommand command = (UIXCommand) ae.getSource();
				command.setAction(new EMActionOutcome("cancel"));
				throw new RuntimeException(sqle);
			}
		}
		// Cleared only in the current module; the next tree visit starts with an empty set.
		this.getAssocAM().setVisitedAssocNodes(new TreeSet<TreeVisitedNode>());

		logger.exiting(AssociationBean.class.getName(), "handleTreeOK");
		UIXCommand command = (UIXCommand) ae.getSource();
		command.setAction(new EMActionOutcome("ok"));
		return;
	}

	/**
	 * Removes CCC override rows that carry no real change. At instance level (2) it walks
	 * CCCRuleParamOverrideVO1 with its own iterator and removes rows whose isUpdated is "false" or
	 * whose RulepoValue is blank. At type level (1) it removes the current row of
	 * CCCRuleTgtTypeOverrideVO1Iterator. Any other value does nothing.
	 */
	public void cleanUpNonCustomizedCCCNodes(Raw rqsGuid, Raw ruleGuid, Raw rootTargetGuid, Raw targetGuid, Raw rootCsGuid, int objectType)
	{
		if (objectType == 2)
		{

			DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
			DCIteratorBinding iterparamBind = (DCIteratorBinding) dcBindings.get("CCCRuleParamOverrideVO1Iterator");
			// A separate row set iterator leaves the binding iterator's current row untouched, and
			// it is closed after the walk. Both attributes must be non-null strings, or equals and
			// trim throw.
			RowSetIterator rpo = iterparamBind.getViewObject().createRowSetIterator(null);
			boolean moreRows = true;
			rpo.getRowCount();
			int i = 0;
			String val = null;
			String update = null;

			if (rpo != null)
			{
				Row row = (Row) rpo.first();
				while (moreRows && row != null)
				{
					row.getAttributeNames();
					row.getAttributeValues();
					i++;

					update = (String) row.getAttribute("isUpdated");
					val = (String) row.getAttribute("RulepoValue");
					// Drop override rows that were not updated or have no value
					if (update.equals("false") || val.trim().length() == 0)
					{
						row.remove();
					}

					// Moves to the next row only when one exists, so the loop also ends correctly
					// after removing the last row.
					moreRows = rpo.hasNext() ? true : false;
					row = moreRows ? (Row) rpo.next() : null;
				}
				rpo.closeRowSetIterator();
			}
		}
		else if (objectType == 1)
		{
			DCBindingContainer dcBindings = (DCBindingContainer) ADFUtils.getBindingContainer();
			DCIteratorBinding iterparamBind = (DCIteratorBinding) dcBindings.get("CCCRuleTgtTypeOverrideVO1Iterator");

			// At type level only the iterator's current row is removed, so the correct override
			// row must be current when this is called.
			Row row = iterparamBind.getCurrentRow();
			if (row != null)
			{
				row.remove();
			}
		}
	}

	/**
	 * Builds the low, normal and high options, in that order, from the model message bundle at the
	 * module session's locale. Each SelectItem uses the translated text as its value. Loading the
	 * bundle replaces complianceRscBundle for the rest of the bean's life.
	 */
	public SelectItem[] getImportanceList()
	{
		// Initially, 3 combo box list are - Low, Normal, High
		ArrayList<SelectItem> imp = new ArrayList<SelectItem>(IMPORTANCE_LEVEL_COUNT);
		complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", this.getAssocAM().getSession().getLocale());
		imp.add(new SelectItem(complianceRscBundle.getString("IMP_LOW"))); // 0=>Low
		imp.add(new SelectItem(complianceRscBundle.getString("IMP_NORMAL"))); // 1=>Normal
		imp.add(new SelectItem(complianceRscBundle.getString("IMP_HIGH"))); // 2=>High
		importanceList = imp.toArray(new SelectItem[IMPORTANCE_LEVEL_COUNT]);
		return importanceList;
	}

	public void setImportanceList(SelectItem[] importance)
	{
		this.importanceList = importance;
	}

    /**
     * Offers the evaluation statuses allowed from the selected node's current status. The node
     * type comes from AssocTreeVO3's current row and defaults to a standard node when there is
     * none. The current status text is read from the matching detail view's current row. Enabled
     * or disabled offers both, failed offers enabled, disabled and failed, and the three remaining
     * statuses offer only themselves. No match, or no current detail row, yields an empty list.
     */
    public SelectItem[] getEvalStatusList() {
        ArrayList<SelectItem> status = new ArrayList<SelectItem>(ASSOC_EVAL_STATUS_COUNT);
        String selectedEvalStatus = "";

        ViewObjectImpl treeVO = getAssocAM().getAssocTreeVO3();
        Row r1 = treeVO.getCurrentRow();

        int nodeType = ComplianceUtil.ComplianceEntityType.CS.getValue();

        if (r1 != null) {
            nodeType = ((AssocTreeVORowImpl) r1).getNodeType().intValue();
        }

        if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue()) {
            CSAssocDetailVOImpl csAssocDetailVO = getAssocAM().getCSAssocDetailVO1();

            if (csAssocDetailVO.getCurrentRow() != null) {
                selectedEvalStatus =
                        ((CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow()).getStatusString();
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RF.getValue()) {
            ViewObjectImpl rfAssocDetailVO = getAssocAM().getRFAssocDetailVO1();

            if (rfAssocDetailVO.getCurrentRow() != null) {
                selectedEvalStatus =
                        ((RFAssocDetailVORowImpl) rfAssocDetailVO.getCurrentRow()).getStatusString();
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue()) {
            ViewObjectImpl ruleAssocDetailVO = getAssocAM().getRuleAssocDetailVO1();
            if (ruleAssocDetailVO.getCurrentRow() != null) {
            selectedEvalStatus =
                        ((RuleAssocDetailVORowImpl) ruleAssocDetailVO.getCurrentRow()).getStatusString();
        }
        }

        //the options offered depend on the current status
        if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_ENABLED"))) {
            // Statuses are matched by their display text in complianceRscBundle. Example:
            // "Enabled" gives [Enabled, Disabled].
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_ENABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_DISABLED")));

        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_DISABLED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_ENABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_DISABLED")));

        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_FAILED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_ENABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_DISABLED")));
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_FAILED")));

        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_PE"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_PE")));
        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_PD"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_PD")));
        } else if (selectedEvalStatus.equals(complianceRscBundle.getString("EVAL_STATUS_SYS_DISABLED"))) {
            status.add(new SelectItem(complianceRscBundle.getString("EVAL_STATUS_SYS_DISABLED")));
        }

        // The array holds exactly the items added above; it is empty when no status matched.
        evalStatusList = status.toArray(new SelectItem[0]);

        return evalStatusList;
    }

    /**
     * Returns the first child, or null when the children list is null. A non-null but empty list
     * throws IndexOutOfBoundsException.
     */
    private JUCtrlHierNodeBinding getFirstChild(JUCtrlHierNodeBinding node){
            if (node.getChildren() != null)
                return (JUCtrlHierNodeBinding)node.getChildren().get(0);
            return null;
            }


    /**
     * Returns the node after this one under the same parent, or null past the last child. The node
     * must have a parent, because getParent is dereferenced directly.
     */
    private JUCtrlHierNodeBinding getNextSibling(JUCtrlHierNodeBinding node){
            JUCtrlHierNodeBinding parent = node.getParent();
            int index = parent.getChildren().indexOf(node);
            index++;
            if (index < parent.getChildren().size())
                return (JUCtrlHierNodeBinding)parent.getChildren().get(index);
            return null;
        }

    /**
     * Tells whether the selected tree node is a patch rule. The current tree row is used,
     * otherwise the first row of the tree for the current mode. Only rule nodes with a current
     * rule detail row are checked through PatchRuleQueryUtils in the root transaction; all others
     * give false.
     */
    public boolean isPatchRule(){
        AssocTreeVOImpl treeVO = getAssocAM().getAssocTreeVO3();
        Row r1 = treeVO.getCurrentRow();
        String l_tree_id = "";
        if (getCompositeTargetInstance()==1)
            l_tree_id = "emT:lrmd1:t1";
        else
            l_tree_id = "emT:ctlrmd1:t2";

        if (r1 == null)
        {
            if (getCompositeTargetInstance()==1)
                r1 = getAssocAM().getAssocTreeVO1().first();
            else
                r1 = getAssocAM().getAssocTree1().first();
        }

        int nodeType = ((AssocTreeVORowImpl) r1).getNodeType().intValue();
        if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue())
        {
            ViewObjectImpl ruleAssocDetailVO = getAssocAM().getRuleAssocDetailVO1();
            RuleAssocDetailVORowImpl ruleRow = (RuleAssocDetailVORowImpl) (RuleAssocDetailVORowImpl) ruleAssocDetailVO.getCurrentRow();
            if (ruleRow != null) {
            return PatchRuleQueryUtils.isPatchRule(ruleRow.getRuleGuid(), getRootAssocAM().getDBTransaction());
            }
        }

        return false;
    }

    /**
     * Records a value change on the node detail page as a level-3 edit. It marks the detail row
     * customized, builds the five-part key of the edited association, and reuses an existing edit
     * object from level 3, 2 or 1 in that order or creates one. It then sets the change flags
     * through the matching processValueChange method and stores the object in both modules'
     * level-3 maps.
     */
    public void customizeNode(ValueChangeEvent vce) {
        Map<String, Object> pageFlowScope =
            RequestContext.getCurrentInstance().getPageFlowScope();

        String targetName = (String) pageFlowScope.get("targetName");
        String targetType = (String) pageFlowScope.get("tType");

        AssocTreeVOImpl treeVO = getAssocAM().getAssocTreeVO3();
        Row r1 = treeVO.getCurrentRow();
        String l_tree_id = "";
        if (getCompositeTargetInstance()==1)
            l_tree_id = "emT:lrmd1:t1";
        else
            l_tree_id = "emT:ctlrmd1:t2";



        // No current tree row: the first row of the tree for the current mode stands for it, the
        // same fallback as isPatchRule.
        if (r1 == null)
        {
            if (getCompositeTargetInstance()==1)
                r1 = getAssocAM().getAssocTreeVO1().first();
            else
                r1 = getAssocAM().getAssocTree1().first();

        }

        int nodeType = ((AssocTreeVORowImpl) r1).getNodeType().intValue();
        if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue())   {
            boolean bstatus = false;
            boolean threshold = false;

            CSAssocDetailVOImpl csAssocDetailVO = getAssocAM().getCSAssocDetailVO1();
            // The standard detail view has not yet been re-queried for this node when its bound
            // child GUID differs. The static double-customize flag is then set and nothing is
            // recorded.
            if (!((AssocTreeVORowImpl) r1).getChildGuid().equals(csAssocDetailVO.getchildGuid())) {
                CSAssocDetailVORowImpl.setDoubleCustomize(true);
                return;
            }
            else
                CSAssocDetailVORowImpl.setDoubleCustomize(false);


            // The first customization flips IsCustomized to 1, and the tree is refreshed so that
            // it redraws the node.
            if (((CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow()).getIsCustomized().equals(new oracle.jbo.domain.Number(0)))
            { //since never been customized before, set now.
                ((CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow()).setIsCustomized(new oracle.jbo.domain.Number(1));
                doPPR(l_tree_id);
            }

            // Only status, importance, critical threshold (it5) and warning threshold (it2)
            // changes are recorded, and a null event records nothing.
            if (vce != null && (vce.getComponent().getId().equals("status") ||
                vce.getComponent().getId().equals("it5") || vce.getComponent().getId().equals("importance") || vce.getComponent().getId().equals("it2"))) {

                CSAssocDetailVORowImpl csRow = (CSAssocDetailVORowImpl) csAssocDetailVO.getCurrentRow();

                int status = -5;

                if (vce.getComponent().getId().equals("status")) {
                    status = ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
                    bstatus = true;
                } else if (vce.getComponent().getId().equals("it2") || vce.getComponent().getId().equals("it5"))
                    threshold = true;

                String rootCsGuid = csRow.getRootCsGuid().stringValue();
                String rootTargetGuid = csRow.getRootTargetGuid().stringValue();
                String csGuid = csRow.getCsGuid().stringValue();
                String rqsGuid = csRow.getRqsGuid().stringValue();
                String targetGuid = csRow.getTargetGuid().stringValue();

                //key identifying the edited association entry
                String key = new StringBuffer(rootCsGuid).append(";").append(rootTargetGuid).append(";").append(csGuid).append(";").append(rqsGuid).append(";").append(targetGuid).toString();

                //look up an existing edit entry, level 3 first
                EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel3().get(key);

                // Lookup order is level 3, then 2, then 1. The first hit is reused and copied into
                // level 3, so the same object is shared by all levels it sits in.
                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key);

                // The new object is built from the detail row's current values with node type -1
                // for a standard. Its initial flag is set from the component kind, then
                // processValueChangeCS compares the new value with the stored one.
                if (obj == null) {
                    EmCSAssoCEditObj editObj =
                        new EmCSAssoCEditObj(-1, csRow.getStatus().intValue(), csRow.getCritThreshold().intValue(),
                    csRow.getWarnThreshold().intValue(), csRow.getImportance().intValue());

                    if (bstatus)
                        editObj.setStatusChanged(true);
                    else if (threshold)
                        editObj.setCritThresholdChanged(true);

                    processValueChangeCS(vce, editObj);

                    //add to Level 3 set for every customize action
                    getRootAssocAM().getEditCSLevel3().put(key, editObj);
                    getAssocAM().getEditCSLevel3().put(key, editObj);
                } else //entry exists, just need to update the changes
                 {
                    processValueChangeCS(vce, obj);
                    getRootAssocAM().getEditCSLevel3().put(key, obj);
                    getAssocAM().getEditCSLevel3().put(key, obj);
                }
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RF.getValue()) {
            // Rule folder node: works like the standard branch, but the edit object has node type
            // -2 and zero thresholds, and only status and importance are tracked.
            boolean bstatus = false;
            boolean importance = false;
            ViewObjectImpl rfAssocDetailVO = getAssocAM().getRFAssocDetailVO1();
            RFAssocDetailVORowImpl rfVOImpl =
                (RFAssocDetailVORowImpl) (RFAssocDetailVORowImpl) rfAssocDetailVO.getCurrentRow();

            // A null IsCustomized counts as not customized here.
            if (rfVOImpl.getIsCustomized() == null || rfVOImpl.getIsCustomized().equals(new oracle.jbo.domain.Number(0))) {
            rfVOImpl.setIsCustomized(new oracle.jbo.domain.Number(1));
                doPPR(l_tree_id);
            }

            if (vce.getComponent().getId().equals("status") || vce.getComponent().getId().equals("importance")) {
                if (vce.getComponent().getId().equals("status"))
                    bstatus = true;
                else if (vce.getComponent().getId().equals("importance"))
                    importance = true;

                RFAssocDetailVORowImpl rfRow = (RFAssocDetailVORowImpl) (RFAssocDetailVORowImpl) rfAssocDetailVO.getCurrentRow();
                String rootCsGuid = rfRow.getRootCsGuid().stringValue();
                String rootTargetGuid = rfRow.getRootTargetGuid().stringValue();
                String rfGuid = rfRow.getRulefolderGuid().stringValue();
                String rqsGuid  = rfRow.getRqsGuid().stringValue();
                String targetGuid  = rfRow.getTargetGuid().stringValue();

                ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
                String key = new StringBuffer(rootCsGuid).append(";").append(rootTargetGuid).append(";").append(rfGuid).append(";").append(rqsGuid).append(";").append(targetGuid).toString();

                EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel3().get(key);
                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key);

                if (obj == null) {
                    EmCSAssoCEditObj editObj =
                        new EmCSAssoCEditObj(-2, rfRow.getStatus().intValue(), 0, 0, rfRow.getImportance().intValue());

                    if (bstatus)
                        editObj.setStatusChanged(true);
                    else if (importance)
                        editObj.setImportanceChanged(true);

                    processValueChangeRF(vce, editObj);

                    //add to Level 3 set for every customize action
                    getRootAssocAM().getEditCSLevel3().put(key, editObj);
                    getAssocAM().getEditCSLevel3().put(key, editObj);
                } else {
                    processValueChangeRF(vce, obj);
                    getRootAssocAM().getEditCSLevel3().put(key, obj);
                    getAssocAM().getEditCSLevel3().put(key, obj);
                }
            }
        } else if (nodeType == ComplianceUtil.ComplianceEntityType.RULE.getValue()) {
            // Rule node: the edit object's node type is the rule type, which
            // deleteTargetInstanceAssocRowsFromCache later compares with REP_RULE and CCC_RULE.
            boolean bstatus = false;
            boolean importance = false;
            boolean paramValue = false;
            boolean exObjects = false;

            ViewObjectImpl ruleAssocDetailVO = getAssocAM().getRuleAssocDetailVO1();
            RuleAssocDetailVORowImpl ruleRow = (RuleAssocDetailVORowImpl) (RuleAssocDetailVORowImpl) ruleAssocDetailVO.getCurrentRow();
            if (ruleRow != null)
                                   {
            if (ruleRow.getIsCustomized().equals(new oracle.jbo.domain.Number(0))) {
            ruleRow.setIsCustomized(new oracle.jbo.domain.Number(1));
                doPPR(l_tree_id);
            }
                                   }

            // Besides status and importance, a rule tracks a parameter value (it4) and
            // exclusion-object edits: any component whose id starts with odt1, or the rmvCTB
            // button used by rmvEORow.
            if (vce != null && (vce.getComponent().getId().equals("status") || vce.getComponent().getId().equals("importance") ||
                	vce.getComponent().getId().startsWith("odt1") || vce.getComponent().getId().equals("rmvCTB") ||
                vce.getComponent().getId().equals("it4"))) {

                if (vce.getComponent().getId().equals("status"))
                    bstatus = true;
                else if (vce.getComponent().getId().equals("importance"))
                    importance = true;
                else if (vce.getComponent().getId().equals("it4"))
                    paramValue = true;
                else if (vce.getComponent().getId().startsWith("odt1") || vce.getComponent().getId().equals("rmvCTB"))
                    exObjects = true;

                int ruleType = ((AssocTreeVORowImpl) r1).getRuleType().intValue();
                String rootCsGuid = ruleRow.getRootCsGuid().stringValue();
                String rootTargetGuid = ruleRow.getRootTargetGuid().stringValue();
                String ruleGuid = ruleRow.getRuleGuid().stringValue();
                String rqsGuid  = ruleRow.getRqsGuid().stringValue();
                String targetGuid  = ruleRow.getTargetGuid().stringValue();

                String key =
                    new StringBuffer(rootCsGuid).append(";").append(rootTargetGuid).append(";").append(ruleGuid).append(";").append(rqsGuid).append(";").append(targetGuid).toString();

                EmCSAssoCEditObj obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel3().get(key);
                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(key);

                if (obj == null)
                    obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key);

                if (obj == null) {
                    EmCSAssoCEditObj editObj =
                        new EmCSAssoCEditObj(ruleType, ruleRow.getStatus().intValue(), 0, 0, ruleRow.getImportance().intValue());

                    if (bstatus)
                        editObj.setStatusChanged(true);
                    else if (importance)
                        editObj.setImportanceChanged(true);
                    else if (paramValue)
                        editObj.setRuleParameterChanged(true);
                    else if (exObjects)
                        editObj.setExcludedObjectChanged(true);

                    processValueChangeRULE(vce, editObj);

                    //add to Level 3 set for every customize action
                    getRootAssocAM().getEditCSLevel3().put(key, editObj);
                    getAssocAM().getEditCSLevel3().put(key, editObj);
                } else {
                    processValueChangeRULE(vce, obj);
                    getRootAssocAM().getEditCSLevel3().put(key, obj);
                    getAssocAM().getEditCSLevel3().put(key, obj);
                }
            }
        }

    }

    /**
     * Sets the change flag for the edited field by comparing the new value with the value stored
     * when the edit object was created. A change back to the original clears the flag again.
     * Example: stored status 1 and a choice that maps to 1 gives false.
     */
    public void processValueChangeCS(ValueChangeEvent vce, EmCSAssoCEditObj obj) {

        if (vce.getComponent().getId().equals("status")) {
            int statusValue =
                ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
            if (obj.getStatus() != statusValue)
                obj.setStatusChanged(true);
            else
                obj.setStatusChanged(false);

        } else if (vce.getComponent().getId().equals("importance")) {
            int importance =
                ComplianceUtil.getImportanceInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));

            if (obj.getImportance() != importance)
                obj.setImportanceChanged(true);
            else
                obj.setImportanceChanged(false);

        } else if (vce.getComponent().getId().equals("it5")) {

            // Thresholds are compared with equals against the stored threshold value, not parsed
            // from text.
            if (!vce.getNewValue().equals(obj.getCritThreshold()))
                obj.setCritThresholdChanged(true);
            else
                obj.setCritThresholdChanged(false);

        } else if (vce.getComponent().getId().equals("it2")) {

            if (!vce.getNewValue().equals(obj.getWarnThreshold()))
                obj.setWarnThresholdChanged(true);
            else
                obj.setWarnThresholdChanged(false);
        }
    }

    /**
     * Rule folders track only status and importance, with the same compare-against-original rule
     * as standards.
     */
    public void processValueChangeRF(ValueChangeEvent vce, EmCSAssoCEditObj obj) {

        if (vce.getComponent().getId().equals("status")) {
            int statusValue =
                ComplianceUtil.getStatusInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
            if (obj.getStatus() != statusValue)
            obj.setStatusChanged(true);
            else
            obj.setStatusChanged(false);
        } else if (vce.getComponent().getId().equals("importance")) {
            int importanceValue =
                ComplianceUtil.getImportanceInt((String) vce.getNewValue(), ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale()));
            if (obj.getImportance() != importanceValue)
            obj.setImportanceChanged(true);
            else
                obj.setImportanceChanged(false);
        }
    }


  /**
   * Status and importance follow the compare-against-original rule. A parameter change is only
   * ever set true, when the new value differs from the old one, and never cleared again. Any
   * exclusion-object event always marks exclusions changed.
   */
  public void processValueChangeRULE(ValueChangeEvent vce, EmCSAssoCEditObj obj)
  {
    if (vce.getComponent().getId().equals("status"))
    {
      ResourceBundle rs = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale());
      int statusValue = ComplianceUtil.getStatusInt((String)vce.getNewValue(), rs);

      if (obj.getStatus() != statusValue)
        obj.setStatusChanged(true);
      else
        obj.setStatusChanged(false);
    }
    else if (vce.getComponent().getId().equals("importance"))
    {
      ResourceBundle rs = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getAssocAM().getSession().getLocale());
      int importanceValue = ComplianceUtil.getImportanceInt((String)vce.getNewValue(), rs);

      if (obj.getImportance() != importanceValue)
        obj.setImportanceChanged(true);
      else
        obj.setImportanceChanged(false);
    }
    else if (vce.getComponent().getId().equals("it4"))
    {
      if (!vce.getNewValue().equals(vce.getOldValue()))
        obj.setRuleParameterChanged(true);
    }
    else if ((vce.getComponent().getId().startsWith("odt1")) || (vce.getComponent().getId().equals("rmvCTB")))
    {
      obj.setExcludedObjectChanged(true);
    }
  }

  /**
   * Re-queries the rule folder detail view for the given association and sets the status of its
   * first row; nothing happens when no row matches.
   */
  public void executeRFVO( Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, oracle.jbo.domain.Number statusValue )
  {
    RFAssocDetailVOImpl vo = getAssocAM().getRFAssocDetailVO1();
    vo.setchildGuid( childGuid );
    vo.setchildRqsGuid( childRqsGuid );
    vo.setrootCsGuid( rootCsGuid );
    vo.setrootTargetGuid( rootTargetGuid );
    vo.settargetGuid( targetGuid );
    vo.executeQuery();
    RFAssocDetailVORowImpl row = (RFAssocDetailVORowImpl)vo.first();
    if ( row != null ){
      row.setStatus( statusValue );
    }

  }

  /**
   * Same re-query-and-set for the standard detail view.
   */
  public void executeCSVO( Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, oracle.jbo.domain.Number statusValue )
  {
    CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
    vo.setchildGuid( childGuid );
    vo.setchildRqsGuid( childRqsGuid );
    vo.setrootCsGuid( rootCsGuid );
    vo.setrootTargetGuid( rootTargetGuid );
    vo.settargetGuid( targetGuid );
    vo.executeQuery();
    CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
    if ( row != null ){
      row.setStatus( statusValue );
    }

  }

  /**
   * Same re-query-and-set for the rule detail view.
   */
  public void executeRuleVO( Raw childGuid, Raw childRqsGuid, Raw rootCsGuid, Raw targetGuid, Raw rootTargetGuid, oracle.jbo.domain.Number statusValue )
  {
    RuleAssocDetailVOImpl vo = getAssocAM().getRuleAssocDetailVO1();
    vo.setchildGuid( childGuid );
    vo.setchildRqsGuid( childRqsGuid );
    vo.setrootCsGuid( rootCsGuid );
    vo.setrootTargetGuid( rootTargetGuid );
    vo.settargetGuid( targetGuid );
    vo.executeQuery();
    RuleAssocDetailVORowImpl row = (RuleAssocDetailVORowImpl)vo.first();
    if ( row != null )   {
      row.setStatus( statusValue );
    }

  }


  public void setEvalStatusList( SelectItem[ ] status )
  {
    this.evalStatusList = status;
  }

  /**
   * Deletes the selected exception-object row through the Delete2 operation binding and refreshes
   * the table and the count. It then replays the deletion as a value change on the button, so
   * customizeNode's rule branch marks the exclusions changed. The event source must be a
   * RichButton for the cast.
   */
  public void rmvEORow( ActionEvent e )
  {
    RichTable table = ( RichTable )AdfUtil.findComponent( "emT:lrmd1:r1:t2" );
    FacesContext fc = FacesContext.getCurrentInstance();
    ELContext elctx = fc.getELContext();
    ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
    MethodExpression methodExpr = null;
    methodExpr =
        elFactory.createMethodExpression( elctx, "#{bindings.Delete2.execute}",
                                          Object.class, new Class[] { e.getClass() } );
    methodExpr.invoke( elctx, new Object[] { e } );

    AdfUtil.addPartialTarget( table );

    doPPR( "emT:pc:totalText" );

    // The synthetic event has null old and new values. Only its component id matters, since rmvCTB
    // is handled without comparing values.
    ValueChangeEvent vce = new ValueChangeEvent((RichButton) e.getSource(),null, null );
    customizeNode( vce );
  }

  /**
   * Opens the target selector restricted to targets this standard may be associated with. It
   * chooses one of four SQL filters by privilege and licensing, excludes targets already in
   * allSelectedTargets, and adds hidden filters for blackouts and availability, SCAP host
   * versions, DBSAT-supported databases and Exadata members as the standard type requires.
   */
  public void launchFilteredTargetSelector( ActionEvent ae )
  {
    String filterSql = null;
    SQLTargetFilter filter = null;
    boolean scapStd = false;
    Raw csGuid = null;
    final Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // The selector's target type comes from the page flow key targetType, which differs from the
    // tType key used for the page context.
    final String targetType = (String)pageFlowScope.get("targetType");

   
    // Create the target selector's UI bean.
    final TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    EMAuthzService authzService = sc.getEMAuthzService();
    boolean isManageAnyTc = authzService.checkEMPermission("TARGET","MANAGE_ANY_TARGET_COMPLIANCE");
  
    boolean hasSelectedTargets = allSelectedTargets.size() > 0;
    // One placeholder per already selected GUID. Example: two entries append " MINUS select ... in
    // (?,?)", and their two binds follow the type binds in list order.
    String excludeTgtSql       = (  hasSelectedTargets ?  (" MINUS select target_guid from mgmt_targets where target_guid in (" + getBindPlaceholders(allSelectedTargets.size()) + ")") : "" );
 
    filter = new SQLTargetFilter();  
    // Users with MANAGE_ANY_TARGET_COMPLIANCE get an unscoped query whose only binds are the
    // target type twice.
    if(isManageAnyTc)
    {
       // Types that need no license get the plain query; the others require a licensed pack and
       // skip Admin composites.
       if ( GCComplianceUtil.isNonLicensedTgt( getConnection(), targetType ) )  {
      filterSql =  "select target_guid from mgmt_targets t"+
         "      where t.target_type = ?" +
         "  union all select distinct parent.target_guid" +
         "   from mgmt_targets parent," +
         "       mgmt_flat_target_assoc a," +
         "       mgmt_targets child where parent.target_guid = a.source_target_guid" +
         "    and child.target_guid = a.assoc_target_guid" +
         "    and a.is_membership = 1" +
         "    and parent.target_type='composite'" +
         "    and child.target_type= ?  " +
         excludeTgtSql;
      }
      else  {
      filterSql =  "select target_guid from mgmt_targets t"+
         "      where (t.target_type = ?" +
         "             and"+
         "             EXISTS ("+
         "                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
         "                    )"+
         "            )"+
         "  union all select distinct parent.target_guid" +
         "   from mgmt_targets parent," +
         "       mgmt_flat_target_assoc a," +
         "       mgmt_targets child where parent.target_guid = a.source_target_guid" +
         "    and child.target_guid = a.assoc_target_guid" +
         "    and a.is_membership = 1" +
         "    and parent.target_type='composite'" +
         "    and parent.category_prop_1 !='Admin'" +
         "    and EXISTS ("+
         "                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
         "               )"+
         "    and child.target_type= ?  "+
         excludeTgtSql;
      }
    
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();
    
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      addTargetGuidBindVariables( bindVars );
      filter.setSql(filterSql);     
      filter.setBindVariables( bindVars );
    }
    else   { 
      // Without the any-target privilege, the query is limited to targets returned by
      // get_targets_by_priv for the manage-compliance privilege.
      if ( GCComplianceUtil.isNonLicensedTgt( getConnection(), targetType ) )  {
    	  filterSql =  "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST)))"+
             " select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp"+
             "      where (t.target_type = ?" +
             "            and t.target_guid = tp.column_value"  +
             "            )" +
         "  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid" +
         "   from mgmt_targets parent," +
         "       mgmt_flat_target_assoc a," +
         "       mgmt_targets child, tp where parent.target_guid = a.source_target_guid" +
         "    and child.target_guid = a.assoc_target_guid" +
         "    and a.is_membership = 1" +
         "    and parent.target_type='composite'" +
         "    and child.target_guid = tp.column_value" +
         "    and child.target_type= ?  " +
         excludeTgtSql;
      }
      else  {
    	  filterSql =  "WITH tp AS (select column_value from table(CAST(EM_COMPLIANCE_UTIL.get_targets_by_priv(?,?) AS EM_COMPLIANCE_GUID_LIST)))"+
             " select /*+ cardinality(tp,10) */ target_guid from mgmt_targets  t, tp"+
             "      where (t.target_type = ?" +
             "             and"+
             "             EXISTS ("+
             "                      select 1 from mgmt_licensed_targets lt where t.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
             "                    )"+
             "            and t.target_guid = tp.column_value"  +
             "            )" +
             "  union all select /*+ cardinality(tp, 10) */ distinct parent.target_guid" +
             "   from mgmt_targets parent," +
             "       mgmt_flat_target_assoc a," +
             "       mgmt_targets child, tp where parent.target_guid = a.source_target_guid" +
             "    and child.target_guid = a.assoc_target_guid" +
             "    and a.is_membership = 1" +
             "    and parent.target_type='composite'" +
             "    and child.target_guid = tp.column_value"  +
             "    and EXISTS ("+
             "                   select 1 from mgmt_licensed_targets lt where child.target_guid = lt.target_guid and lt.pack_name in ('db_lifecycle_mgmt','mon_bi','wls_mgmt','mon_bpel','coherence_mgmt','nos_config','fa_mgmt', 'identity_mgmt', 'ams_sbl', 'ams_psft')"+
             "               )"+
             "    and child.target_type= ?  "+
             excludeTgtSql;
      }
   
      // The bind order must follow the placeholders: the two function arguments, then the two
      // target types, then the excluded GUIDs.
      List<TargetFilterBindVariable> bindVars = new ArrayList<TargetFilterBindVariable>();

      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, "MANAGE_TARGET_COMPLIANCE" ) ); 
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, targetType ) );
      addTargetGuidBindVariables( bindVars );
      filter.setSql(filterSql);     
      filter.setBindVariables(bindVars);
    }
    
    // Put the SQL filter in the target selector filter group
    final SelectOneTargetFilterGroup targetFilterGroup = new SelectOneTargetFilterGroup();
    targetFilterGroup.setSelectedTargetFilter(filter);
    targetFilterGroup.setTargetFilters(Arrays.asList((AbstractTargetFilter)filter));
    // The filter group is the only one and is not visible, so the search always applies this SQL
    // filter.
    targetFilterGroup.setVisible( false );
    targetSelectorUIBean.getSearchBean().setFilterGroups(Arrays.asList((AbstractTargetFilterGroup)targetFilterGroup));
   
    targetSelectorUIBean.setSimpleSearchFilters( 1 );

    logger.info("csType : "+getSelCSType(), new Object[0]);
    // For standards of type "1" on host targets, the standard is checked for being a SCAP
    // standard, which adds the host version filter below.
    if ( getSelCSType()!=null && getSelCSType().trim().equalsIgnoreCase("1") && targetType!=null && targetType.trim().equalsIgnoreCase("host") )  {
      
      csGuid = (Raw) pageFlowScope.get("rootCsGuid");
      if ( csGuid != null )  {
        if ( GCComplianceUtil.isScapStd(getConnection(),csGuid) )  {
          scapStd = true;
        }
      } 
    }
    logger.info("scapStd :"+scapStd, new Object[0]);
    // Standards of a type other than "1", and SCAP standards, get the blackout and availability
    // hidden filters.
    if ( ( getSelCSType()!=null && !getSelCSType().trim().equalsIgnoreCase("1") ) || (scapStd) )  {
      logger.info("inside skip repository standards", new Object[0]);
      // The PL/SQL function returns an SQL condition that refers to the target GUID through the
      // alias passed in. The alias is then replaced by the --TARGET_GUID-- token of the selector's
      // fragment filter, and the whole condition is negated with NOT.
      final String callToGetscheduledTargetsConstraint = "begin ? := EM_COMPLIANCE_UTIL.get_sch_blackout_t_constraint(?); end; ";
      try( final CallableStatement callableStatement = getRootAssocAM().getDBTransaction().createCallableStatement( callToGetscheduledTargetsConstraint, 1 ); )
      {
        // The TARGET_GUID column is accessed in a subquery, so a column alias is needed to locate it
        String target_guid_alias = "target_guid_" + "." + "alias";

        callableStatement.registerOutParameter(1, java.sql.Types.VARCHAR);
        callableStatement.setString(2, target_guid_alias);

        callableStatement.execute();

        // Add the Blackout filter to the hidden filters list
        targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(" NOT " + callableStatement.getString(1).replaceAll(target_guid_alias, "--TARGET_GUID--")));
        // For SCAP standards only hosts whose version passes the standard's property filter, and
        // whose Version property starts with Oracle Linux, are offered.
        if ( scapStd && csGuid != null )  {
          String trgtSql = "tgt.TARGET_GUID in ( SELECT GP.TARGET_GUID FROM em_global_target_properties GP,EM_CS_TARGET_PROP_FILTER CSP,mgmt_target_properties mtp WHERE 1 = (EM_COMPLIANCE_UTIL.check_tgt_filter_version(GP.TARGET_VERSION, CSP.VALUE)) AND tgt.target_guid = GP.TARGET_GUID AND CSP.CS_GUID ='"+csGuid+"' AND tgt.target_guid = mtp.target_guid and mtp.property_name='Version' and mtp.property_value like 'Oracle Linux%')";
          targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(trgtSql));
        }
      }
      catch (SQLException e) {
        throw new RuntimeException(e);
      }
     
      // Keeps targets whose current status is up, -1 or not applicable.
      String queryS = "("
        + "--CUR_STATUS--=" + AvailState.AVAIL_UP.getStatusCode()
        + " OR "
        + "--CUR_STATUS--"
        + "= " + -1
        + " OR "
        + "--CUR_STATUS--"
        + "=" + AvailState.AVAIL_STATE_NA.getStatusCode()  
        + ")";
      targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(queryS));
    }
  

    if ( getSelCSType()!=null && getSelCSType().trim().equalsIgnoreCase("1") )  {
      csGuid = (Raw) pageFlowScope.get("rootCsGuid");
      // DBSAT standards exclude oracle_database targets whose OS property mentions Windows, AIX or
      // HP-UX, or whose distribution mentions SUSE.
      if ( GCComplianceUtil.isDbsatStd( getConnection(),csGuid ) )  {
        logger.info("DBSAT Std : TRUE", new Object[0]);
        String trgtSql = "tgt.TARGET_GUID in ("+
          "select distinct mgmt_targets.target_guid from mgmt_targets where mgmt_targets.target_guid not in("+"\n"+
          "select distinct mtp.target_guid from mgmt_target_properties mtp, mgmt_targets tgts "+"\n"+
          "where tgts.target_guid=mtp.target_guid and tgts.target_type='oracle_database'"+"\n"+
          "and ( "+"\n"+
          "( mtp.property_name='orcl_gtp_os' and ( upper(mtp.property_value) like '%WINDOWS%'"+"\n"+  
          "or upper(mtp.property_value) like '%AIX%' "+"\n"+   
          " or upper(mtp.property_value) like '%HP-UX%' ) ) "+"\n"+  
          " or ( "+"\n"+  
          "upper(mtp.property_name)='DISTRIBUTION' and upper(mtp.property_value)  like '%SUSE%') ) ) "+"\n"+   
          "and mgmt_targets.target_type='oracle_database')";
        targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(trgtSql));
      }
    
    }
    
    

    //To add filter for Exadata when EXADATA audit is selected  
    if ( ( getSelCSType()!=null && getSelCSType().trim().equalsIgnoreCase("1") && targetType!=null) && 
         ( targetType.trim().equalsIgnoreCase("oracle_dbmachine") || 
           targetType.trim().equalsIgnoreCase("oracle_exadata_infrastructure") ) )  {
      csGuid = (Raw) pageFlowScope.get("rootCsGuid");
      if ( csGuid != null )  {
        // Exachk standards offer only targets whose name is an engineered system listed in
        // exachk_members.
        if ( GCComplianceUtil.isExachkStd(getConnection(),csGuid) )  {
          String queryExadata = " EXISTS (select eng_sys from exachk_members ex where ex.eng_sys = tgt.target_name)";
          targetSelectorUIBean.getSearchBean().getHiddenFilters().add(new SQLFragmentTargetFilter(queryExadata));
        }
      }
    }
    // Hands the configured bean to the selector utilities, which launch the selector with these
    // filters.
    TargetSelectorUtils.setTargetSelectorParameters( targetSelectorUIBean );
  }
  
  
  public void launchFilteredCSSelector(ActionEvent ae)
  {
  }

  /**
   * Builds a comma-separated run of "?" for an IN list. Example: 3 gives "?,?,?", and 0 gives the
   * empty string.
   */
  private String getBindPlaceholders(int count)  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < count; i++)  {
      if (i > 0)  {
        sb.append(',');
      }
      sb.append('?');
    }
    return sb.toString();
  }

  /**
   * Adds one string bind per GUID in list order, matching the placeholders made by
   * getBindPlaceholders for the same list.
   */
  private void addTargetGuidBindVariables(List<TargetFilterBindVariable> bindVars)  {
    for (String t : allSelectedTargets)  {
      bindVars.add( new TargetFilterBindVariable( TargetFilterBindVariable.BindVariableType.STRING, t ) );
    }
  }

  /**
   * Quotes and comma-joins GUIDs. Example: A and B give 'A','B', and an empty list gives the empty
   * string.
   */
  private String getTargetGuidStr(List<String> targets)  {
    String ret = "";
    for(String t:targets)  {
      ret +="'"+t+"',";
    }
    if(ret.length() >0 )  {
      ret = ret.substring(0,ret.length()-1);
    }
    return ret;

  }

  /**
   * Adds each standard selected in the picker table to the current target. Standards that are
   * already a root association of the target are skipped. For host targets with a type "3"
   * standard the SUDO setting and CCC host credentials are checked, and missing ones only produce
   * warnings. A new association row is inserted with the type-level defaults and staged as an add.
   */
  public void returnFromCSSelector(DialogEvent de)
  {
    BindingContext bCtx = BindingContext.getCurrent();
    BindingContainer bindings = bCtx.getCurrentBindingsEntry();
    DCIteratorBinding csIter = (DCIteratorBinding) bindings.get("CSSelectorVO1Iterator");
    
	Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
	String targetName = (String) pageFlowScope.get("targetName");
	String targetType = (String) pageFlowScope.get("tType");
    
    DCIteratorBinding assocIter =
      (DCIteratorBinding) bindings.get("TargetCSAssocVO1Iterator");

    // The selection is read from the picker table, not from the CSSelectorVO1 iterator looked up
    // above.
    RichTable table = (RichTable) AdfUtil.findComponent("emT:pc:t2");
    RowKeySet rks = table.getSelectedRowKeys();

    if (rks == null)
      return;

    Iterator selectedRowIterator = rks.iterator();
    if (selectedRowIterator == null)
      return;

    while (selectedRowIterator.hasNext())
    {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      Row row = rowWrapper.getRow();

      Raw csGuid = (Raw) row.getAttribute("CsGuid");
      Raw targetGuid = (Raw) row.getAttribute("TargetGuid");

      String csDName = (String) row.getAttribute("CsDname");

      String csType = (String) row.getAttribute("CsType");
      String author = (String) row.getAttribute("Author");
      oracle.jbo.domain.Number version = (oracle.jbo.domain.Number) row.getAttribute("Version");


      // The empty branch is the already-associated case: csExists found the standard as a
      // RootCsGuid in TargetCSAssocVO1, so nothing is added.
      ViewObjectImpl vo = getAssocAM().getTargetCSAssocVO1();
      // if the root CS gets added to the target , dont add it again
      if (csExists(csGuid, assocIter))
      {
      }
      else
      {
        // pop-up a warning for missing host credentials on compliance standards of type 3
       if (targetType.equalsIgnoreCase("host")  && csType.equals("3"))
       {
          // The credential checks only warn; the association is added even when credentials are
          // missing.
          FacesContext facesCtx = FacesContext.getCurrentInstance();
          List<String> pdpCredMissingList = new ArrayList<String>();
          List<String> monCredMissingList = new ArrayList<String>();
          HttpServletRequest request =
            (HttpServletRequest) facesCtx.getExternalContext().getRequest();
          Locale locale = NLSUtil.getClientLocale(request);
          ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);
          String errHdr = rb.getString("CCC_ERRHDR_CS_ASSOC");

          // check for host credentials on host target
          try
          {
            EMSecurityContext.getSecurityContext();
            Connection connection = EMSecurityContext.getConnection();
            // Get the EM Credential Service
            EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
            // A privilege delegation type other than SUDO marks the target as missing PDP
            // credentials.
            PdpSetting pdpSetting = emCredentialService.getHostPdpSetting(connection,targetName,targetType);
            String pdpType = pdpSetting.getPdpType();
            boolean result = "SUDO".equals(pdpType);
            if(result == false) {
                pdpCredMissingList.add(targetName);
            }
            
            final String otype = "host";
            final String setname = "HostCredsForCCC";

            // A null HostCredsForCCC monitoring credential marks the host as missing monitoring
            // credentials.
            EMCredential emCred = emCredentialService.getMonitoringCredential(connection,targetName,otype,setname);
            if(emCred == null) {
                monCredMissingList.add(targetName);
            }
            
          }
          catch (SQLException e)
          {
            String errMsg =
              MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), targetName, e.getMessage());
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                      false, null);
            logger.warning("Unable to determine PDP Settings on host " + targetName, new Object[0]);
          }
          catch (EMCredentialException ce)
          {
            // Only the credential-not-set code shows a warning dialog; every credential error is
            // logged.
            EMCredentialException.ErrorCode errCode = ce.getErrorCode();
            if(errCode == EMCredentialException.ErrorCode.MonitoringCredNotSet) {
              String errMsg =
                MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), targetName, ce.getMessage());
              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
            }
            logger.warning("Unable to determine Monitoring creds on host " + targetName, new Object[0]);
          }
          
          if(pdpCredMissingList.size() > 0) {
            String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_PDPCREDS_PRIV"), targetName);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
          }
          if(monCredMissingList.size() > 0) {
            String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), targetName);
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
          }
          if(pdpCredMissingList.size() > 0 || monCredMissingList.size() > 0) {
            String errMsg = rb.getString("CCC_ERRMSG_MISSINGCREDS");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg,
                                      false, null);
          }
        }
        // The new row is a top-level association: the standard GUID fills the child, rqs and root
        // slots and the target fills both target slots.
        Row newRow = vo.createRow();
        newRow.setAttribute("IsCustomized", "0");
        newRow.setAttribute("CsGuid", csGuid);
        newRow.setAttribute("RqsGuid", csGuid);

        newRow.setAttribute("RootCsGuid", csGuid);
        newRow.setAttribute("RootCsName", csDName);
        newRow.setAttribute("RootCsAuthor", author);
        newRow.setAttribute("RootCsVersion", version);
        newRow.setAttribute("RootCsNameVO", csDName);
        newRow.setAttribute("RootCsAuthorVO", author);
        newRow.setAttribute("RootCsVersionVO", version);

        newRow.setAttribute("TargetGuid", targetGuid);
        newRow.setAttribute("RootTargetGuid", targetGuid);

        // Status and thresholds come from the type-level row (object type 1) of the same standard.
        // first() must return a row, or the next dereference throws.
        CSDefaultAssocDetailVOImpl defVO = getAssocAM().getCSDefaultAssocDetailVO1();
        defVO.setchildGuid(csGuid);
        defVO.setchildRqsGuid(csGuid);
        defVO.setrootCsGuid(csGuid);
        defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
        defVO.executeQuery();
        CSDefaultAssocDetailVORowImpl defRowVO =
          (CSDefaultAssocDetailVORowImpl) defVO.first();

        newRow.setAttribute("Status", defRowVO.getStatus());
        newRow.setAttribute("WarnThreshold", defRowVO.getWarnThreshold());
        newRow.setAttribute("CritThreshold", defRowVO.getCritThreshold());
        newRow.setAttribute("StatusString",
                            ComplianceUtil.getStatusString(defRowVO.getStatus().intValue(),
                                                           complianceRscBundle));

        // New associations start with edit versions 1, which the lock list later reads from the
        // entity.
        newRow.setAttribute("EditVersion", new oracle.jbo.domain.Number(1));
        newRow.setAttribute("CriticalEditVersion", new oracle.jbo.domain.Number(1));
        newRow.setAttribute("ObjectType", "2");
        vo.insertRow(newRow);
        
        if (logger.isLoggable(Level.INFO))
        {
          String logMsg =
            new StringBuffer("Add: rootCsGuid: ").append(csGuid.stringValue()).append("; rootTargetGuid: ").append(targetGuid.stringValue()).toString();
          logger.info(logMsg, null);
        }

        // set up the add delete map, with the association added, so that the post update API
        // can be called later
        String key1 =
          new StringBuffer(csGuid.stringValue()).append(";").append(targetGuid.stringValue()).append(";").append(csGuid.stringValue()).append(";").append(csGuid.stringValue()).append(";").append(targetGuid.stringValue()).toString();

        // Staged with the same top-level key layout as the remove handler. A fresh add has state 1
        // and is marked new, and an earlier remove of the same pair (state 0) is flipped back to
        // 1.
        EmCSAssocAddRmvObj obj =
          (EmCSAssocAddRmvObj) getRootAssocAM().getAddDeleteMap().get(key1);
        if (obj == null)
        {
          EmCSAssocAddRmvObj editObj =
            new EmCSAssocAddRmvObj(csGuid.stringValue(), targetGuid.stringValue(),
                                   selCSName, targetName, 1);
          editObj.setNewAssoc(true);
          getRootAssocAM().getAddDeleteMap().put(key1, editObj);
          getAssocAM().getAddDeleteMap().put(key1, editObj);
          
        }
        else
        {
          if (obj.getState() == 0)
          {
            obj.setState(1);
          }
          getRootAssocAM().getAddDeleteMap().put(key1, obj);
          getAssocAM().getAddDeleteMap().put(key1, obj);
        }
      }
    }
    doPPR("emT:pc:totalText");
  }

  /**
   * A null list counts as not existing; matching uses Raw.equals through contains.
   */
  private boolean targetExists(Raw targetGuid, List<Raw> targetList)
  {
    boolean exists = false;
    if (targetList != null && targetList.contains(targetGuid))
    {
      exists = true;
    }
    return exists;
  }

  /**
   * Scans the binding's row set for a row whose RootCsGuid equals the given standard. Moving with
   * first and next changes the iterator's current row, which ends on the match or on the last row.
   */
  private boolean csExists(Raw csGuid, DCIteratorBinding iterBind)
  {
    boolean exists = false;
    RowSetIterator ri = iterBind.getRowSetIterator();
    if (ri != null)
    {
      boolean moreRows = true;
      Row row = ri.first();
      while (row != null && moreRows)
      {
        Raw rootCsGuid = (Raw) row.getAttribute("RootCsGuid");
        if (rootCsGuid != null && rootCsGuid.equals(csGuid))
        {
          // Returns at the first match; when no row matches, the initial false is returned.
          return true;
        }
        moreRows = ri.hasNext();
        if (moreRows)
        {
          row = ri.next();
        }
      }
    }
    return exists;
  }

  /**
   * Receives the target selector's result. The selected GUIDs are added to allSelectedTargets, and
   * the prerequisite procedure is asked which targets satisfy this standard's prerequisites. The
   * returned targets are split into satisfied and unsatisfied lists, and a satisfied map is stored
   * in page flow scope. When all are satisfied they are added at once; otherwise adding waits for
   * handleAddOk or handleAddCancel.
   */
  public void returnFromTargetSelector(ReturnEvent re)
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean) re.getReturnValue();    
    // get the selected target from the ui bean
    if (bean != null && ((bean == null) || (bean.getSelectedTargets() != null)))
    {
      List<TargetSelectorTarget> targets = bean.getSelectedTargets();
      for (TargetSelectorTarget t : targets)
      {
    	  allSelectedTargets.add(t.getTargetGUID());
      }
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
      final String targetType = (String) pageFlowScope.get("targetType");
      
      // target compilation arrays
      String[] tGuidArr = null;
      String[] tNameArr = null;
      String[] tTypeArr = null;
      List<String> tGuidList = new ArrayList<String>();
      List<String> tNameList = new ArrayList<String>();
      List<String> tTypeList = new ArrayList<String>();
      for (TargetSelectorTarget t : targets)
      {
        tGuidList.add(t.getTargetGUID());
        tNameList.add(t.getTargetName());
        tTypeList.add(t.getTargetType());
      }
      tGuidArr = tGuidList.toArray(new String[0]);
      tNameArr = tNameList.toArray(new String[0]);
      tTypeArr = tTypeList.toArray(new String[0]);

      // lists to hold all and prereq satisfied targets
      List<String> allTgtGuidList = new ArrayList<String>();
      List<String> satTgtGuidList = new ArrayList<String>();
      List<String> allTgtNameList = new ArrayList<String>();

      // call prereq stored procedure to get targets sat.
      OracleCallableStatement cstmt = null;
      ResultSet result = null;
      ResultSet result1 = null;
      ResultSet result2 = null;
      try
      {
        // Parameters 2 and 3 are both in and out: the procedure receives the picked GUIDs and
        // names and returns the full lists back. The function result holds the GUIDs that satisfy
        // the prerequisites.
        String sql =
          "BEGIN ? := EM_COMPLIANCE_UTIL.GET_PREREQ_SAT_TARGETS(?,?,?,?,?); end;";
        OracleConnection conn =
          (OracleConnection) EMExecutionContext.getExecutionContext().getConnection();
        cstmt = (OracleCallableStatement) conn.prepareCall(sql);
        cstmt.registerOutParameter(1, OracleTypes.ARRAY, "GUID_ARRAY");
        cstmt.setARRAY(2, JDBCUtil.getArray(conn, "GUID_ARRAY", tGuidArr));
        cstmt.setARRAY(3, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_TABLE", tNameArr));
        cstmt.setARRAY(4, JDBCUtil.getArray(conn, "MGMT_MEDIUM_STRING_ARRAY", tTypeArr));
        cstmt.setRAW(5, csguid);
        cstmt.setString(6, targetType);

        cstmt.registerOutParameter(2, OracleTypes.ARRAY, "GUID_ARRAY");
        cstmt.registerOutParameter(3, OracleTypes.ARRAY, "MGMT_MEDIUM_STRING_TABLE");

        cstmt.execute();

        // The three arrays are read only when the function result is not null. Each array result
        // set has the element index in column 1 and the value in column 2, so column 2 is read.
        if (cstmt.getARRAY(1) != null)
        {
          result = cstmt.getARRAY(1).getResultSet();
          while (result.next())
          {
            satTgtGuidList.add(result.getString(2));
          }
          result1 = cstmt.getARRAY(2).getResultSet();
          while (result1.next())
          {
            allTgtGuidList.add(result1.getString(2));
          }
          result2 = cstmt.getARRAY(3).getResultSet();
          while (result2.next())
          {
            allTgtNameList.add(result2.getString(2));
          }
        }
      }
      catch (SQLException sqle)
      {
        // Statements and result sets are closed in finally whether or not the call fails.
        throw new RuntimeException(sqle);
      }
      finally
      {
        JDBCUtil.close(result);
        JDBCUtil.close(result1);
        JDBCUtil.close(result2);
        JDBCUtil.close(cstmt);
      }

      List<TargetSelectorTarget> allList = new ArrayList<TargetSelectorTarget>();
      List<TargetSelectorTarget> satList = new ArrayList<TargetSelectorTarget>();
      List<TargetSelectorTarget> unsatList = new ArrayList<TargetSelectorTarget>();
      // GUIDs and names are paired by position, so the procedure must return both lists with equal
      // length. Type and display name are filled from the page flow type and the target name.
      for (int i=0;i<allTgtGuidList.size();i++)
      {
        String guid = (String)allTgtGuidList.get(i); 
        String name = (String)allTgtNameList.get(i); 
        String type = targetType;         
        TargetSelectorTarget t1 = new TargetSelectorTarget();
        t1.setTargetGUID(guid);
        t1.setTargetName(name);
        t1.setTypeDisplayName(name);
        t1.setTargetType(type);
        allList.add(t1);

        if (satTgtGuidList != null && satTgtGuidList.contains(guid))
          satList.add(t1);
        else
          unsatList.add(t1);
      }
      
      setSelectedTargets(allList);
      setPrereqSatTargets(satList);
      setPrereqUnsatTargets(unsatList);
      setPrereqSatTargetsCount(satList.size());

      // Populate the prereq satisfied map for later usage
      HashMap<String, Boolean> prereqSatMap = new HashMap<String, Boolean>();
      for (String t : satTgtGuidList)
      {
        prereqSatMap.put(t, Boolean.TRUE);
      }
      pageFlowScope.put("prereqSatMap", prereqSatMap);
      // No unsatisfied targets means no confirmation is needed, so all targets are added
      // immediately.
      if (unsatList==null||unsatList.size()==0)
      {
        processTargets(allList);
      }
    }
  }

  /**
   * Inserts a top-level association row for every given target not yet associated with the root
   * standard and stages each as an add in both modules. Defaults come from the type-level
   * association of the root standard. For type "3" standards the targets are first filtered by
   * host credentials, and every target is checked by CCCRuleOp.csAllowedOnTarget. Targets refused
   * by that check are named in one error dialog.
   */
  public void processTargets(List<TargetSelectorTarget> targets)
  {
    BindingContext bCtx = BindingContext.getCurrent();
    bCtx.getCurrentBindingsEntry();

    boolean isCCCAllowedOnTarget = true;
    // Starts as a copy of the input; replaced by the credential-filtered list for type "3"
    // standards.
    List<TargetSelectorTarget> targetsToAdd = new ArrayList<TargetSelectorTarget>(targets);
    List<String> targetNameList = new ArrayList<String>();
    oracle.jbo.domain.Number defStatus = null;
    oracle.jbo.domain.Number defWarnTh = null;
    oracle.jbo.domain.Number defCriticalTh = null;
    String defStatusStr = null;
    oracle.jbo.domain.Number defImportance = null;
    List<Raw> targetList = null;

    Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
    // The root standard fills the child, rqs and root slots, so every new row is a top-level
    // association.
    Raw childGuid = (Raw) pageFlowScope.get("rootCsGuid");
    Raw childRqsGuid = (Raw) pageFlowScope.get("rootCsGuid");
    Raw rootCsGuid = (Raw) pageFlowScope.get("rootCsGuid");

    CSDefaultAssocDetailVOImpl defVO = getAssocAM().getCSDefaultAssocDetailVO1();
    defVO.setchildGuid(childGuid);
    defVO.setchildRqsGuid(childRqsGuid);
    defVO.setrootCsGuid(rootCsGuid);
    defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
    defVO.executeQuery();


    CSDefaultAssocDetailVORowImpl defRowVO = (CSDefaultAssocDetailVORowImpl) defVO.first();
    defStatus = defRowVO.getStatus();
    defWarnTh = defRowVO.getWarnThreshold();
    defCriticalTh = defRowVO.getCritThreshold();
    defStatusStr = ComplianceUtil.getStatusString(defRowVO.getStatus().intValue(), complianceRscBundle);
    defImportance = defRowVO.getImportance();

    CSTargetAssocInstVOImpl instVO = (CSTargetAssocInstVOImpl) getAssocAM().getCSTargetAssocInstVO1();
    // Existing instance associations are read through an in-memory RowMatch on the view's own bind
    // variables and collected as distinct target GUIDs.
    instVO.setRowMatch(new RowMatch("ObjectType = :object_type and RootCsGuid = :root_cs_guid and RqsGuid=:rqs_guid and CsGuid=:cs_guid"));
    instVO.executeQuery();
    RowSetIterator rsIt = instVO.getRowSetIterator();
    if(null != rsIt)
    {
        targetList = new ArrayList<Raw>();
        while(rsIt.hasNext())
        {
          Row theRow = rsIt.next();
          Raw tgtGuid = (Raw) theRow.getAttribute("TargetGuid");
          if(null != tgtGuid && !targetList.contains(tgtGuid))
            targetList.add(tgtGuid);
        }
    }

    if (selCSType.equals("3")){

	// Only hosts with SUDO delegation and CCC monitoring credentials stay; non-host and already
	// associated targets pass through unchanged.
	targetsToAdd = isHostCCCPrivilege(targets, targetList);

    }

    for (TargetSelectorTarget sel : targetsToAdd)
    {
      String targetName = sel.getTargetName();
      String targetType = sel.getTargetType();
      String targetGuid = sel.getTargetGUID();
      String typeDisplayName = sel.getTypeDisplayName();
      

      ViewObjectImpl vo = getAssocAM().getCSTargetAssocVO1();
      try
      {
        if(targetExists(new Raw(targetGuid), targetList)) 
         continue;

        // Targets refused by the backend check are listed and skipped; the dialog is shown after
        // the loop.
        if(!CCCRuleOp.csAllowedOnTarget(getConnection(), rootCsGuid, new Raw(targetGuid)))
        {
          isCCCAllowedOnTarget = false;
          targetNameList.add(targetName);
          continue;
        }

       Row newRow = vo.createRow();
       newRow.setAttribute("IsCustomized", "0");
       newRow.setAttribute("CsGuid", childGuid); 
       newRow.setAttribute("RqsGuid", childRqsGuid); 
       newRow.setAttribute("TargetGuid", new Raw(targetGuid));
       newRow.setAttribute("RootCsGuid", rootCsGuid);
       newRow.setAttribute("RootTargetGuid", new Raw(targetGuid)); 
       newRow.setAttribute("TargetType", targetType);
       newRow.setAttribute("TypeDisplayName", typeDisplayName);
       newRow.setAttribute("TargetName", targetName);
       // Edit versions start at 1, and status, thresholds and importance come from the type-level
       // defaults.
       newRow.setAttribute("EditVersion", new oracle.jbo.domain.Number(1));
       newRow.setAttribute("CriticalEditVersion", new oracle.jbo.domain.Number(1));
       newRow.setAttribute("Status", defStatus);
       newRow.setAttribute("WarnThreshold", defWarnTh);
       newRow.setAttribute("CritThreshold", defCriticalTh);
       newRow.setAttribute("StatusString", defStatusStr);
       newRow.setAttribute("ObjectType", "2"); 
       newRow.setAttribute("Importance", defImportance); 
       vo.insertRow(newRow);

       if(logger.isLoggable(Level.INFO))
       {
         String logMsg = new StringBuffer("Add: rootCsGuid ").append(rootCsGuid.stringValue()).append("; rootTargetGuid ").append(targetGuid).toString();
         logger.info(logMsg, null);
       }

       String key = new StringBuffer(rootCsGuid.stringValue()).append(";").append(targetGuid).append(";")
                      .append(rootCsGuid.stringValue()).append(";").append(rootCsGuid.stringValue()).
                       append(";").append(targetGuid).toString();

       // Same staging rule as returnFromCSSelector: a new add with state 1 marked new, or an
       // earlier remove (state 0) flipped back to 1.
       EmCSAssocAddRmvObj obj =  (EmCSAssocAddRmvObj)getRootAssocAM().getAddDeleteMap().get(key);  //check delete map if it contains

       if( null == obj)
       {
         EmCSAssocAddRmvObj editObj = new EmCSAssocAddRmvObj(rootCsGuid.stringValue(), targetGuid, selCSName, targetName, 1);
         editObj.setNewAssoc(true); 
         getRootAssocAM().getAddDeleteMap().put(key, editObj);
         getAssocAM().getAddDeleteMap().put(key, editObj);
       }
       else
       {
         if(obj.getState() == 0)
           obj.setState(1);

         getRootAssocAM().getAddDeleteMap().put(key, obj);
         getAssocAM().getAddDeleteMap().put(key, obj);
       }                                                            
      }
      catch(SQLException sqle)
      {
        // A failed check or Raw conversion aborts the remaining targets with a RuntimeException
        // that carries only a fixed message.
        throw new RuntimeException("sql exception");
      }
    }
    if(!isCCCAllowedOnTarget)
    {
      FacesContext facesCtx = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
      // The names are passed as the argument array, so the i-th name fills placeholder {i} of
      // CCC_ERRMSG_CS_ASSOC; names beyond the message's placeholders are not shown.
      String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_CS_ASSOC"), targetNameList.toArray());
      String errHdr = rb.getString("CCC_ERRHDR_CS_ASSOC");
      AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
     
    }
    doPPR("emT:pc:totalText");
    doPPR("emT:pc:t1");
  }

  /**
   * Keeps the targets that may take a CCC standard. Each host not already associated must have
   * SUDO delegation and HostCredsForCCC monitoring credentials, and every other target is kept as
   * it is. Missing credentials are gathered into grouped warnings, and lookup errors exclude the
   * target.
   */
  private List<TargetSelectorTarget> isHostCCCPrivilege(List<TargetSelectorTarget> targets, List<Raw> targetList)
  {
    FacesContext facesCtx = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) facesCtx.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    String errHdr = rb.getString("CCC_ERRHDR_CS_ASSOC");

    List<TargetSelectorTarget> returnValidTargets = new ArrayList<TargetSelectorTarget>();    

    List<String> pdpCredMissingList= new ArrayList<String>();
    List<String> monCredMissingList= new ArrayList<String>();



    for (TargetSelectorTarget sel : targets)
    {
      String targetName = sel.getTargetName();
      String targetType = sel.getTargetType();
      String targetGuid = sel.getTargetGUID();
      // Starts true, so targets that are not checked stay in the result.
      boolean hasPriv = true;
      try{
	if (!targetExists(new Raw(targetGuid), targetList) && targetType.equals("host") && (selCSType.equals("3"))){

	  EMSecurityContext.getSecurityContext();
          Connection connection = EMSecurityContext.getConnection();
          EMCredentialService emCredentialService = EMSecurityContext.getCredentialService();
          
          PdpSetting pdpSetting = emCredentialService.getHostPdpSetting(connection,targetName,targetType);
          String pdpType = pdpSetting.getPdpType();
          boolean result = "SUDO".equals(pdpType);


	  if (!result){
		pdpCredMissingList.add(targetName); 
		hasPriv = false;
          } 
         
          String setname = "HostCredsForCCC";

          EMCredential emCred =
            emCredentialService.getMonitoringCredential(connection, targetName, "host",
                                                        setname);

          if (emCred == null){
		monCredMissingList.add(targetName); 
		hasPriv = false;
          }
                    
	}


  }
 catch(SQLException e){

          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIVCHECK"), targetName, e.getMessage());
         AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);         
        logger.warning("Unable to determine PDP Settings on host "+targetName, new Object[0]);
        hasPriv = false;
       }

       catch(EMCredentialException ce){
 // A credential-not-set error counts as missing monitoring credentials. Any other credential error
 // shows an error dialog, and the target is excluded in both cases.
 EMCredentialException.ErrorCode errCode = ce.getErrorCode();
         if(errCode == EMCredentialException.ErrorCode.MonitoringCredNotSet){
		monCredMissingList.add(targetName);
	}
        else{
          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIVCHECK"), targetName, ce.getMessage());
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        }
        logger.warning("Unable to determine Monitoring creds on host "+targetName, new Object[0]);
        hasPriv = false;
        
      }
      if (hasPriv)
	returnValidTargets.add(sel);
   }
      if(pdpCredMissingList.size() > 0){         
          // List.toString gives "[h1, h2]", and stripping the brackets leaves "h1, h2" for the
          // message.
          String pdpTgts =pdpCredMissingList.toString().replace("[","").replace("]","");
          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_PDPCREDS_PRIV"), pdpTgts);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);
              
      }

    if(monCredMissingList.size() > 0){         
          String monTgts =monCredMissingList.toString().replace("[","").replace("]","");
          String errMsg = MessageFormat.format(rb.getString("CCC_ERRMSG_HOSTCREDS_PRIV"), monTgts);
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);
              
      }
       

      // A general missing-credentials warning follows the specific ones whenever either list is
      // non-empty.
      if(pdpCredMissingList.size() >0 || monCredMissingList.size() > 0){         
          String errMsg = rb.getString("CCC_ERRMSG_MISSINGCREDS");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, errHdr, errMsg, false, null);              
      }
  
    return returnValidTargets;
  }
    

  
  /**
   * Returns the module behind ComplianceAssocAMDataControl in the current binding container, or
   * null when there is no container or no such data control.
   */
  public ComplianceAssocAMImpl getAssocAM()
  {
    DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
    if(null == bc) return null;

    DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");

    return null == dc? null : (ComplianceAssocAMImpl) dc.getApplicationModule();
  }

  /**
   * Runs when the confirmation popup is fetched. It publishes whether anything is staged and which
   * kind of standard this is, which handleOk and the popup read from page flow scope. The staged
   * check only looks at the root module's level-1, CCC and add/delete maps, and all three must
   * exist.
   */
  public void topLevelOk(PopupFetchEvent event) {
  
    Map mapLevel1 = getRootAssocAM().getEditCSLevel1();
    Map cccChange = getRootAssocAM().getCccEditList();
    Map addDeleteMap = getRootAssocAM().getAddDeleteMap();

   if(mapLevel1 != null && addDeleteMap != null && cccChange != null) {

           // The flag is only ever turned false here, never back to true, so an earlier non-empty
           // state sticks for this bean.
           if (!mapLevel1.isEmpty() || !addDeleteMap.isEmpty() || !cccChange.isEmpty())

             isAssocOpListEmpty = false;
    }
    

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
    pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);


   // The standard type is looked up only when a standard GUID is known; otherwise the earlier
   // values are published.
   if(csguid != null)
    {
      Raw csGuid = getCsguid();
      oracle.jbo.domain.Number csType = CSTargetAssocUtil.getcsType(getConnection(),csGuid);
      if (csType != null){
        isRepoCs = (csType.intValue() == 1);
        isAgentSideCs =  (csType.intValue() == 4);
       }
    }

    pfs.put("isRepoCs", isRepoCs);
    pfs.put("isAgentSideCs", isAgentSideCs);

  }

  /**
   * Turns the staged maps into the root module's operation list and publishes assocList with one
   * lock entry per standard/target pair, the same way okCancelListener does. The staged-changes
   * flag and the standard-type flags are computed only when topLevelOk has not already put them in
   * page flow scope. Returns the ok outcome.
   */
  public String finalConfirmOK()
  {
    logger.entering(AssociationBean.class.getName(), "finalConfirmOK", null);

    Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();

    ArrayList<EmComplianceAssocOp> assocOpList = new ArrayList<EmComplianceAssocOp>();
    Set<String> csTargetList = new HashSet<String>();
    String value;

    try{
      getRootAssocAM().processAddRmvAssocLists();
      getRootAssocAM().processEditAssocLists();
      getRootAssocAM().setObjectType(getObject());
      getAssocAM().setObjectType(getObject());
      assocOpList  = getRootAssocAM().getAssocOpList();

      // A value already published by topLevelOk wins; the op list is used only when the key is
      // absent.
      if(!pfs.containsKey("isAssocOpListEmpty") ){

          if(!assocOpList.isEmpty())
             isAssocOpListEmpty = false;

          pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
      }

      if(!pfs.containsKey("isRepoCs") || !pfs.containsKey("isAgentSideCs") ){

         if(csguid != null)
        {
          Raw csGuid = getCsguid();

          oracle.jbo.domain.Number csType = CSTargetAssocUtil.getcsType(getConnection(),csGuid);

        if (csType != null){
            isRepoCs = (csType.intValue() == 1);
            isAgentSideCs =  (csType.intValue() == 4);	
           }
        }

          pfs.put("isRepoCs", isRepoCs);
          pfs.put("isAgentSideCs", isAgentSideCs);
      }

      for(int i =0; i < assocOpList.size(); i++)
      {
        if(logger.isLoggable(Level.INFO)) 
        {
          String logMsg = new StringBuffer("finalConfirmOK: CsName:").append(assocOpList.get(i).getCsName()).append(
            "; TargetName:").append(assocOpList.get(i).getTargetName()).append("; RootCsGuid:").
            append(assocOpList.get(i).getRootCsGuid()).append("; RootTargetGuid:").append(assocOpList.get(i).getRootTargetGuid()).toString();
          logger.info(logMsg, null);
        }

        Object obj = assocOpList.get(i); 
        if(obj instanceof EmComplianceRmvAssoc)
        {
          EmComplianceRmvAssoc rem = (EmComplianceRmvAssoc) obj;
          // Locks are taken on the top-level association of each operation, keyed by root standard
          // and root target.
          Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(rem.getRootCsGuid()), new Raw(rem.getRootCsGuid()),
          new Raw(rem.getRootCsGuid()),new Raw(rem.getRootTargetGuid()), new Raw(rem.getRootTargetGuid()));
          EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
          EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);


          String key = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).toString();
          if(!csTargetList.contains(key))
          {

 
            value = new StringBuffer(rem.getRootCsGuid()).append(";").append(rem.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
            getLockParamList().add(value);  
            csTargetList.add(key);
          } 
        } 
        else if(obj instanceof EmComplianceEditAssoc)
        {
          EmComplianceEditAssoc edit = (EmComplianceEditAssoc) obj;  
          Key createKey = EmCsTargetAssocEOImpl.createPrimaryKey(new Raw(edit.getRootCsGuid()), new Raw(edit.getRootCsGuid()),
          new Raw(edit.getRootCsGuid()),new Raw(edit.getRootTargetGuid()), new Raw(edit.getRootTargetGuid()));
          EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
          EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(getRootAssocAM().getDBTransaction(), createKey);


          String key = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).toString();
          if(!csTargetList.contains(key)) 
          { 
           // For edits, a missing top-level entity still marks the pair as seen but adds no lock
           // entry.
           if (assocEO !=null){ 
         
            value = new StringBuffer(edit.getRootCsGuid()).append(";").append(edit.getRootTargetGuid()).append(";").append(assocEO.getEditVersion().stringValue()).append(";").append(assocEO.getCriticalEditVersion().stringValue()).toString();
            getLockParamList().add(value);
           }
           csTargetList.add(key);
          }
        }
      }

      }
      catch(SQLException e){
        throw new RuntimeException(e);
       }
        
        List obj = getLockParamList();
        pfs.put("assocList", obj);        

      if(logger.isLoggable(Level.INFO)) {
         logger.info("EditCSLevel 3 Map: "+getRootAssocAM().getEditCSLevel3(), null);
         logger.info("EditCSLevel 2 Map: "+getRootAssocAM().getEditCSLevel2(), null);     
        logger.info("EditCSLevel 1 Map: "+getRootAssocAM().getEditCSLevel1(), null);
        logger.info("AddDeleteMap : "+getRootAssocAM().getAddDeleteMap(), null); 
      }
      logger.exiting(AssociationBean.class.getName(), "finalConfirmOK");  
      return "ok";
    }
  
	
	/**
	 * Prefers the module of the root data control, which is shared across nested task flows, so
	 * edits staged from any page reach the same maps. If that lookup throws, for example on a
	 * failed cast, it falls back to the current module.
	 */
	public ComplianceAssocAMImpl getRootAssocAM()
	{

		DCBindingContainer bc = (DCBindingContainer) BindingContext.getCurrent().getCurrentBindingsEntry();
		DCDataControl dc = bc.findDataControl("ComplianceAssocAMDataControl");
		ComplianceAssocAMImpl assocImpl=null;
		try{
			assocImpl = (ComplianceAssocAMImpl) dc.getRootDataControl().getDataProvider();
		}catch (Exception e) {
			// fall back to the current AM
		    assocImpl=getAssocAM();
		}
		return assocImpl;
	
	}
 

	
	// obtains the AM's JDBC connection through a throwaway statement
	private Connection getConnection()
	{
	    // The "commit" statement is never executed; it only hands out the module transaction's
	    // connection. Closing the statement does not close that connection, which stays owned by
	    // the transaction.
	    Connection conn = null;
	    PreparedStatement st =
	      getRootAssocAM().getDBTransaction().createPreparedStatement("commit", 1);
	    try
	    {
	      conn = st.getConnection();
	    }
	    catch (SQLException e)
	    {
	      throw new RuntimeException(e);
	    }
	    finally
	    {
	      JDBCUtil.close(st);
	    }
	    return conn;
	}
 
	
	
     public void setCsguid(Raw csguid) {
        this.csguid = csguid;
    }

    /**
     * toString throws when csguid is null, which is why every caller tests csguid before calling
     * this.
     */
    public Raw getCsguid() {
        csguid.toString();
        return csguid;
    }
    
    public void setAssocHdr(String assocHdr) {
        this.assocHdr = assocHdr;
    }

    public String getAssocHdr() {
        return assocHdr;
    }

    public void setTreeAssocHdr(String treeAssocHdr) {
        this.treeAssocHdr = treeAssocHdr;
    }

    public String getTreeAssocHdr() {
        return treeAssocHdr;
    }
    
    /**
     * Error handler for the task flow. Runtime and SQL exceptions are logged, the confirmation
     * popup is hidden, and a failure message is shown: through client script in target context,
     * otherwise through a message dialog. Other exception types are not reported here, and the
     * method always returns chk.
     */
    public String exceptionHandler() {
          
       ControllerContext cctx = ControllerContext.getInstance();
       Exception exception = cctx.getCurrentViewPort().getExceptionData();
       if (exception instanceof RuntimeException || exception instanceof java.sql.SQLException ) {
        
        logger.severe(exception.getMessage(), new Object[0]);
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
          (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =  ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
         
        String errMsg = rb.getString("ERRMSG_CS_TARGET_ASSOC_FAILURE");
        String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_FAILURE");
         
         
        RichPopup popup = getConfPopup();
        if(popup !=null)
            popup.hide();
        if(isTargetContext)
            addScript("showErrorDialog();");
        else
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
      }
       
      return "chk";
    }
      
    public void setNoSelection(boolean noSelection) {
        this.noSelection = noSelection;
    }

    /**
     * Recomputed from getRowSel on every call, so the value follows the selection as the page
     * re-renders.
     */
    public boolean isNoSelection() {
        if (getRowSel() > 0)
            noSelection = false;
        else
            noSelection = true;
        return noSelection;
    }

    public void setTargetAssocHdr(String targetAssocHdr) {
        this.targetAssocHdr = targetAssocHdr;
    }

    public String getTargetAssocHdr() {
        return targetAssocHdr;
    }



    public void setNotCustomized(oracle.jbo.domain.Number notCustomized) {
        this.notCustomized = notCustomized;
    }

    public oracle.jbo.domain.Number getNotCustomized() {
        return notCustomized;
    }
    
    
    /**
     * Stores the caller's flag under isAssocOpListEmpty so that handleOk shows the matching
     * message.
     */
    public String handleAssocOk(Boolean isAssocOpListEmpty){
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("isAssocOpListEmpty", isAssocOpListEmpty);
        return handleOk();
    }
    
    /**
     * Shows either the no-changes or the processing message, chosen by the page flow flag. A
     * missing flag counts as no changes. Returns ok.
     */
    public String handleOk(){
        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request =
          (HttpServletRequest)context.getExternalContext().getRequest();
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =  
          ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",locale);
        String message = null;
        String header = null;
        ADFContext.getCurrent().getSessionScope();
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        boolean isAssocOpListEmpty = true;
        if(pfs.get("isAssocOpListEmpty") != null)
            isAssocOpListEmpty = (Boolean)pfs.get("isAssocOpListEmpty");
        if(isAssocOpListEmpty){
            message = rb.getString("MESSAGE_CS_TARGET_ASSOC_NO_CHANGES");
            header = rb.getString("HEADER_CS_TARGET_ASSOC_NO_CHANGES");  
        }
        else{
            message = rb.getString("MESSAGE_CS_TARGET_ASSOC_PROCESSING");
            header = rb.getString("HEADER_CS_TARGET_ASSOC_PROCESSING");
        }
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, header, message, false, null);
        return "ok";
    }
    
    
    /**
     * Restores the page context and the interpage target parameters from page flow scope before
     * leaving, so the calling page opens on the same target. Returns cancel.
     */
    public String handleRollback()
    {
      Map<String, Object> pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();

      String targetName = (String)pageFlowScope.get("targetName");
      String targetType = (String)pageFlowScope.get("tType");

      EMContext emContext = EMContext.getCurrentEMContext();
      ContextObject pageContext = emContext.getPageContext();
      pageContext.setName(targetName);
      pageContext.setType(targetType);
      InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

      ipmBean.getParams().put("target", targetName);
      ipmBean.getParams().put("type", targetType);


      return "cancel";
    }
    
    /**
     * Only the first sort criterion is used, and only sorting by TargetName is handled here: it
     * sorts by TargetName then Tdn, both in the event's direction. The query is re-executed so the
     * new order shows.
     */
    public void onSortCSTargetTable(SortEvent sortEvent) {
        java.util.List sortList = sortEvent.getSortCriteria();
        SortCriterion sc =
            (SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
        // Sorting by TargetName also sorts by Tdn, both in the event's direction.
        if (sc.getProperty().equalsIgnoreCase("TargetName")) {
            
            ViewObjectImpl vo =
                (ViewObjectImpl)getAssocAM().getCSTargetAssocVO1();
            if (direction)
                vo.setSortBy("TargetName,Tdn asc"); 
            else
                vo.setSortBy("TargetName desc,Tdn desc");  
            vo.executeQuery();

        }
    }
    
    /**
     * Writes into the parameters of the current interpage bean, or of a new bean when none exists.
     */
    public static void setIpmBeanValue(String name,String value){
        Map params = getIpmBeanParams();
        params.put(name,value);
    }

    /**
     * Errors while looking up the current bean are swallowed, and a new bean is created instead.
     */
    public static Map getIpmBeanParams() {
        InterPageMessageBean ipmBean = null;
        try {
            ipmBean = InterPageMessageBean.getCurrentInstance();
        } catch (Exception ex) {
        }
        if (ipmBean == null)
            ipmBean = new InterPageMessageBean();
        return ipmBean.getParams();
    }

    /**
     * Only sorting by RootCsName is handled. Ascending orders by RootCsName then CsDname.
     * Descending applies the direction to CsDname only, while RootCsName keeps the default order.
     */
    public void onSortTargetCSTable(SortEvent sortEvent) {

        java.util.List sortList = sortEvent.getSortCriteria();
        SortCriterion sc =
            (SortCriterion)sortList.get(0);
        boolean direction = sc.isAscending();
        if (sc.getProperty().equalsIgnoreCase("RootCsName")) {
            
            ViewObjectImpl vo =
                (ViewObjectImpl)getAssocAM().getTargetCSAssocVO1();
            if (direction)
                vo.setSortBy("RootCsName,CsDname asc"); 
            else
                vo.setSortBy("RootCsName,CsDname desc");  
            vo.executeQuery();

        }
    }


  public void setSelectedRowSize(int selectedRowSize)
  {
    this.selectedRowSize = selectedRowSize;
  }

  public int getSelectedRowSize()
  {
    return selectedRowSize;
  }
  
  /**
   * Total shown under the composite views, read from the composite table in composite-instance
   * mode and from the main tree table otherwise. The component must exist and be of that type, or
   * the count call throws.
   */
  public String getCompositeTotalRows()
  {
    RichTreeTable treeTable  = null;
    RichTable table = null;
    int totalCount = 0;
    if(getCompositeTargetInstance()==2){
        Object obj = AdfUtil.findComponent("emT:comp_pc:t2");      
    
        if ((obj instanceof RichTable))
            table = (RichTable)obj;
        totalCount  = table.getRowCount();
    }else{
        Object obj = AdfUtil.findComponent("emT:pc:t1");      
    
        if ((obj instanceof RichTreeTable))
            treeTable = (RichTreeTable)obj;
        totalCount  = treeTable.getRowCount();
    }
    compositeTotalRows = 
        MessageFormat.format(complianceRscBundle.getString("TOTAL_ROWS"), 
                             Integer.valueOf(totalCount));
    return compositeTotalRows;      
  }

  /**
   * The main component must be a RichTable; any other type leaves the table null and the count
   * call throws.
   */
  public String getTotalRows()
  {
    RichTreeTable treeTable  = null;
    RichTable table = null;
    int totalCount = 0;
        Object obj = AdfUtil.findComponent("emT:pc:t1");      
    
        if ((obj instanceof RichTable))
            table = (RichTable)obj;
        totalCount  = table.getRowCount();
    
    totalRows = 
        MessageFormat.format(complianceRscBundle.getString("TOTAL_ROWS"), 
                             Integer.valueOf(totalCount));
    return totalRows;  
  }
  
  public void setObject(int object) {
        this.object = object;
    }

    public int getObject() {
        return object;
    }
    public void setCompositeType(boolean compositeType) {
        this.compositeType = compositeType;
    }

    public boolean getCompositeType() {
        return compositeType;
    }

    public void setLockParamList(List<String> lockParamList) {
        this.lockParamList = lockParamList;
    }

    public List<String> getLockParamList() {
        return lockParamList;
    }
    
    
    /**
     * Delegates to the current module, which decides whether the exception-object table is shown.
     */
    public boolean isEoTableRendered()
    {
      return getAssocAM().isEoTableRendered();
    }
    
  
    // true when a pending transfer request for the association has a sync id or is a group association
    private boolean syncID(String rootCsGuid, String rootTargetGuid) {
        boolean syncID = false;
        // Counts transfer requests for the top-level association: the root standard is bound to
        // root, child and rqs, and the root target to both target columns. Only requests with a
        // sync id or marked as group associations are counted.
        String str =
            new StringBuffer("select count(*) ").append("from em_cs_tgt_assoc_txf_req ").append("WHERE ROOT_CS_GUID=? ").append("      and CS_GUID = ? ").append("      and RQS_GUID=? ").append("      and TARGET_GUID=? ").append("      and ROOT_TARGET_GUID = ? ").append("      and (SYNC_ID IS NOT NULL OR IS_GROUP_ASSOC = 1) ").toString();
        OraclePreparedStatement stmt = null;
        OracleResultSet rs = null;
        int count;
        try {
            stmt= (OraclePreparedStatement)getConnection().prepareStatement(str);
            // The hex GUID strings are converted to raw bytes for the RAW binds.
            RAW rootCsGuidRaw = new RAW(RAW.hexString2Bytes(rootCsGuid));
            RAW rootTargetGuidRaw =
                new RAW(RAW.hexString2Bytes(rootTargetGuid));
            stmt.setRAW(1, rootCsGuidRaw);
            stmt.setRAW(2, rootCsGuidRaw);
            stmt.setRAW(3, rootCsGuidRaw);
            stmt.setRAW(4, rootTargetGuidRaw);
            stmt.setRAW(5, rootTargetGuidRaw);
            rs = (OracleResultSet)stmt.executeQuery();
            // Any positive count means such a request exists, which blocks removal in
            // handleDialogClose.
            if (rs.next()) {
                count = rs.getInt(1);
                if (count > 0) {
                    syncID = true;
                }else{
                    syncID = false;
                }
            }else{
                syncID = false;
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
        }
        return syncID;
    }
    
    /**
     * Opens the edit page for the selected standard/target rows. A row whose root target lacks the
     * manage privilege, whose transfer is pending (0) or 2, or whose status is 2 stops with an
     * error dialog. Otherwise the row's GUIDs and target type go into page flow scope for the edit
     * flow, and the outcome is set to edit.
     */
    public void handleCsTargetAssocEdit(ActionEvent ae)
    {

      makeSelectionCurrentRow();
      RichTable oTable = (RichTable)getTopLevelCsTargetAssocTable();
      FacesContext context = FacesContext.getCurrentInstance();
      HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
      Locale locale = NLSUtil.getClientLocale(request);
      ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", 
                                                   locale);
      // With several rows selected the loop runs for each, so the last row's GUIDs are the ones
      // left in page flow scope.
      for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys())
      {
        oTable.setRowKey(opaqueFacesRowKey);
        Object o = oTable.getRowData();
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)o;
        CSTargetAssocVORowImpl assocRow = (CSTargetAssocVORowImpl)rowData.getRow();

        oracle.jbo.domain.Number txfStatus = assocRow.getTransferStatus();
        Raw rootTargetGuid = (Raw)assocRow.getAttribute("RootTargetGuid");
        if (!CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM()))
        {
          String errMsg = MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"), 
                                               new Object[] { assocRow.getTargetName() });
          String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
        if ((txfStatus != null) && ((txfStatus.intValue() == 0) || (txfStatus.intValue() == 2)))
        {
          String errMsg = rb.getString("ERRMSG_TRANSFER_STATUS_PENDING");
          String errHdr = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
        oracle.jbo.domain.Number status = (oracle.jbo.domain.Number)rowData.getRow().getAttribute("Status");
        if ((status != null) && (status.intValue() == 2))
        {
          String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
          String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
        Map pfs = RequestContext.getCurrentInstance().getPageFlowScope();
        pfs.put("rootCsGuid", assocRow.getRootCsGuid());
        assocRow.getRootCsGuid().stringValue();
        assocRow.getRootTargetGuid().stringValue();
        pfs.put("rootTargetGuid", assocRow.getRootTargetGuid());
        pfs.put("childGuid", assocRow.getCsGuid());
        pfs.put("childRqsGuid", assocRow.getRqsGuid());
        pfs.put("targetGuid", assocRow.getTargetGuid());
        pfs.put("targetType", assocRow.getTargetType());
        UIXCommand command = (UIXCommand)ae.getSource();
        command.setAction(new EMActionOutcome("edit"));
      }
    }
   
    public void setTopLevelCsTargetAssocTable(RichTable topLevelCsTargetAssocTable) {
        this.topLevelCsTargetAssocTable = topLevelCsTargetAssocTable;
    }

    public RichTable getTopLevelCsTargetAssocTable() {
        return topLevelCsTargetAssocTable;
    }
    
    /**
     * Queues JavaScript through Trinidad's ExtendedRenderKitService; it runs on the client when
     * the response is rendered.
     */
    public void addScript(String script)  {
        FacesContext fcxt   =   FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = 
               Service.getRenderKitService( fcxt, 
                                             ExtendedRenderKitService.class);
        service.addScript(fcxt, script);
     }
    
    public void setTopLevelTargetCsAssocTable(RichTable topLevelTargetCsAssocTable) {
        this.topLevelTargetCsAssocTable = topLevelTargetCsAssocTable;
    }

    public RichTable getTopLevelTargetCsAssocTable() {
        return topLevelTargetCsAssocTable;
    }

    public void setCompositeTargetInstance(int compositeTargetInstance) {
        this.compositeTargetInstance = compositeTargetInstance;
    }

    /**
     * Switches to mode 2 once this is an instance page of a composite type, and never back to 1
     * from here.
     */
    public int getCompositeTargetInstance() {
        if(object==2  && getCompositeType())
        compositeTargetInstance = 2;
        return compositeTargetInstance;
    }

  /**
   * Removes the child entity rows of every level-1 edit that belongs to the given root standard
   * and root target. The node type stored in the edit object selects the entity: -2 is a rule
   * folder, -1 is a standard (skipped when it is the root itself), and anything else is a rule
   * type. Rules also lose their repository parameters and exclusions or their CCC overrides. The
   * map entries themselves stay in place.
   */
  public void deleteTargetInstanceAssocRowsFromCache(Raw rootCsGuid, Raw rootTargetGuid)
  {
    try
    {
      // Keys are matched by their rootCs;rootTarget prefix.
      String rootEntity =
        new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue())
          .toString();
      // start from root
      Set keys1 = getRootAssocAM().getEditCSLevel1().keySet();
      Iterator iter1 = keys1.iterator();
      while (iter1.hasNext())
      {
        String key1 = (String) iter1.next();
        if (key1.startsWith(rootEntity))
        {
          EmCSAssoCEditObj obj =
            (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(key1);
          String[] keyvalues = null;
          // Key parts in order: 0 root standard, 1 root target, 2 node, 3 rqs, 4 target.
          keyvalues = key1.split(";");
          Raw rqsGuid = new Raw(keyvalues[3]);
          Raw nodeGuid = new Raw(keyvalues[2]);
          Raw targetGuid = new Raw(keyvalues[4]);
          Key entityKey = null;
          switch (obj.getNodeType())
          {
          // -2 comes from customizeNode's rule folder branch and removes the rule folder
          // association.
          case -2:
            // composite target
            entityKey =
                EmCsrfTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                         nodeGuid, rootTargetGuid,
                                                         targetGuid);
            EntityDefImpl csrfTargetAssocDef =
              EmCsrfTargetAssocEOImpl.getDefinitionObject();
            EmCsrfTargetAssocEOImpl csrfTargetAssocEO =
              (EmCsrfTargetAssocEOImpl) csrfTargetAssocDef.findByPrimaryKey(
                  getAssocAM().getDBTransaction(), entityKey);
            if (csrfTargetAssocEO != null)
              csrfTargetAssocEO.remove();
            break;

          // -1 comes from the standard-level handlers. The root's own association is left to the
          // caller, which removes it separately.
          case -1:
            // cs
            if (!rootCsGuid.stringValue().equals(nodeGuid.stringValue()))
            {
              entityKey =
                  EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, rqsGuid,
                                                         nodeGuid, rootTargetGuid,
                                                         targetGuid);
              EntityDefImpl csTargetAssocDef =
                EmCsTargetAssocEOImpl.getDefinitionObject();
              EmCsTargetAssocEOImpl csTargetAssocEO =
                (EmCsTargetAssocEOImpl) csTargetAssocDef.findByPrimaryKey(
                    getAssocAM().getDBTransaction(), entityKey);
              if (csTargetAssocEO != null)
                csTargetAssocEO.remove();
            }
            break;
          // Any other value is a rule type, as stored by customizeNode's rule branch, so it is
          // compared with REP_RULE and CCC_RULE below.
          default:
            // rule
            entityKey =
                EmCsrTargetAssocEOImpl.createPrimaryKey(rqsGuid, nodeGuid,
                                                        rootTargetGuid, targetGuid);
            EntityDefImpl csrTargetAssocDef =
              EmCsrTargetAssocEOImpl.getDefinitionObject();
            EmCsrTargetAssocEOImpl csrTargetAssocEO =
              (EmCsrTargetAssocEOImpl) csrTargetAssocDef.findByPrimaryKey(
                  getAssocAM().getDBTransaction(), entityKey);
            if (csrTargetAssocEO != null)
              csrTargetAssocEO.remove();
            // for policy and CCC rules
            if (obj.getNodeType() == ComplianceUtil.RuleType.REP_RULE.getValue())
            {
              // params and exclude objects
              PolicyAssocParamVOImpl paramVO =
                (PolicyAssocParamVOImpl) getAssocAM().getPolicyAssocParamVO1();
              paramVO.setchildGuid(nodeGuid);
              paramVO.setchildRqsGuid(rqsGuid);
              paramVO.setrootCsGuid(rootCsGuid);
              paramVO.setrootTargetGuid(rootTargetGuid);
              paramVO.settargetGuid(targetGuid);
              paramVO.setRowMatch(new RowMatch(
                  "RuleGuid = :childGuid and RqsGuid = :childRqsGuid and TargetGuid = :targetGuid and RootTargetGuid = :rootTargetGuid and RootCsGuid = :rootCsGuid"));

              paramVO.executeQuery();
              PolicyAssocParamVORowImpl paramRowVO =
                (PolicyAssocParamVORowImpl) paramVO.first();
              if (paramRowVO != null)
                paramRowVO.remove();
              while (paramVO.hasNext())
              {
                paramRowVO = (PolicyAssocParamVORowImpl) paramVO.next();
                paramRowVO.remove();
              }
              // Exception rows are collected first, so that their component keys and policy
              // associations can be removed key by key.
              PolicyAssocExcObjVOImpl exclObVO =
                getAssocAM().getPolicyAssocExcObjVO1();
              exclObVO.setchildGuid(nodeGuid);
              exclObVO.setchildRqsGuid(rqsGuid);
              exclObVO.setrootCsGuid(rootCsGuid);
              exclObVO.settargetGuid(targetGuid);
              exclObVO.setrootTargetGuid(rootTargetGuid);
              // scan entity rows and view rows
              exclObVO.setQueryMode(4 | 2);
              exclObVO.executeQuery();

              // Also remove the rows from EM_COMPLIANCE_COMP_KEYS
              // after freeing the keys.
              ArrayList<String> list = new ArrayList<String>();
              PolicyAssocExcObjVORowImpl exclVORow =
                (PolicyAssocExcObjVORowImpl) exclObVO.first();
              if (exclVORow != null)
              {
                String keyValue = exclVORow.getKeyValue();
                // collect the keys to remove
                list.add(keyValue);
                while (exclObVO.hasNext())
                {
                  exclVORow = (PolicyAssocExcObjVORowImpl) exclObVO.next();
                  keyValue = exclVORow.getKeyValue();
                  list.add(keyValue);
                }
              }

              for (String str : list)
              {
                EmComplianceCompKeysVOImpl ckVO =
                  getAssocAM().getEmComplianceCompKeysVO1();
                try
                {
                  ckVO.setcompKey(new Raw(str));
                }
                catch (java.sql.SQLException e)
                {
                  throw new RuntimeException(e);
                }
                ckVO.executeQuery();
                while (ckVO.hasNext())
                {
                  EmComplianceCompKeysVORowImpl ckRow =
                    (EmComplianceCompKeysVORowImpl) ckVO.next();
                  ckRow.remove();
                }

                // now associations
                entityKey =
                    EmCsrPolicyAssocEOImpl.createPrimaryKey(rootCsGuid,
                                                            rqsGuid, nodeGuid,
                                                            rootTargetGuid,
                                                            targetGuid, str);
                EntityDefImpl csrPolicyAssocDef =
                  EmCsrPolicyAssocEOImpl.getDefinitionObject();
                EmCsrPolicyAssocEOImpl csrPolicyAssocEO =
                  (EmCsrPolicyAssocEOImpl) csrPolicyAssocDef.findByPrimaryKey(
                      getAssocAM().getDBTransaction(), entityKey);
                if (csrPolicyAssocEO != null)
                  csrPolicyAssocEO.remove();
              }
            }
            else if (obj.getNodeType() ==
                     ComplianceUtil.RuleType.CCC_RULE.getValue())
            {
              // delete all CCC customisations as well
              cleanUpNonCustomizedCCCNodes(rqsGuid, nodeGuid, rootTargetGuid,
                                           targetGuid, rootCsGuid,
                                           2);
            }
          }
        }
      }
    }
    catch (SQLException e)
    {
      throw new RuntimeException(e);
    }
  }

  /**
   * Enables the selected rows of the composite tree. Each row is checked first with enableAllowed;
   * the first row whose parent is disabled stops everything with an error, and rows already
   * processed keep their changes. Enabled rows get status 1, the enabled text and Customized 1. An
   * edit object is stored in both modules' level-1 maps under the five-part key.
   */
  public void handleEnableCompositeOT1(ActionEvent event)
  {
    logger.entering(AssociationBean.class.getName(),
                    "handleEnableCompositeOT1", new Object[] { event });
    RichTreeTable table =
      (RichTreeTable) AdfUtil.findComponent("emT:pc:t1");
    // The tree's row key is saved and restored afterwards, so iterating the selection does not
    // leave the table on another row.
    Object oldRowKeys = table.getRowKey();
    RowKeySet rks = table.getSelectedRowKeys();
    Iterator selectedRowIterator = rks.iterator();
    FacesContext context = FacesContext.getCurrentInstance();
    HttpServletRequest request =
      (HttpServletRequest) context.getExternalContext().getRequest();
    Locale locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb =
      ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                               locale);
    while (selectedRowIterator.hasNext())
    {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      Raw csGuid = null;
      Raw rqsGuid = null;
      Raw rootCsGuid = null;
      Raw rootTargetGuid = null;
      Raw targetGuid = null;
      Integer previousStatus = 0;
      EMViewRowImpl tableRow = null;
      if (rowWrapper.getRow() instanceof CompositeCSRowVORowImpl)
      {
        tableRow =
            (CompositeCSRowVORowImpl) ((JUCtrlHierNodeBinding) rowWrapper).getRow();
        // Standard rows hold the status as an Integer and target rows as a Number, so both are
        // read as int.
        previousStatus = (Integer) tableRow.getAttribute("Status");
      }
      else
      {
        tableRow =
            (CompositeTargetRowVORowImpl) ((JUCtrlHierNodeBinding) rowWrapper).getRow();
        previousStatus =
            ((oracle.jbo.domain.Number) tableRow.getAttribute("Status")).intValue();
      }
      csGuid = (Raw) tableRow.getAttribute("CsGuid");
      rqsGuid = (Raw) tableRow.getAttribute("RqsGuid");
      rootCsGuid = (Raw) tableRow.getAttribute("RootCsGuid");
      rootTargetGuid = (Raw) tableRow.getAttribute("RootTargetGuid");
      targetGuid = (Raw) tableRow.getAttribute("TargetGuid");
      csguid = csGuid;
      // check status of parent
      if (!enableAllowed(rootCsGuid, rqsGuid, csGuid, rootTargetGuid,
                         targetGuid))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,
                                  errMsg, false, null);
        // On this early return the row key is restored and the table refreshed, just as at the
        // normal end.
        table.setRowKey(oldRowKeys);
        AdfUtil.addPartialTarget(table);
        doPPR("emT:pc:totalText");
        doPPR("emT:pc:t1");
        return;
      }
      tableRow.setAttribute("Status", new Integer(1));
      tableRow.setAttribute("StatusString",
                            complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
      tableRow.setAttribute("Customized",
                            new oracle.jbo.domain.Number(1));

      getObject();
      CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
      vo.setchildGuid(csGuid);
      vo.setchildRqsGuid(rqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      // initialise the target guid
      vo.settargetGuid(targetGuid);

      vo.executeQuery();
      CSAssocDetailVORowImpl row =
        (CSAssocDetailVORowImpl) vo.first();
      CSDefaultAssocDetailVORowImpl defrow = null;
      // No instance detail row: the type-level row supplies thresholds and importance for the edit
      // object. An existing detail row gets status 1 and is marked customized only when its status
      // changed.
      if (row == null)
      {
        // default assoc
        CSDefaultAssocDetailVOImpl defVo =
          getAssocAM().getCSDefaultAssocDetailVO1();
        defVo.setchildGuid(csGuid);
        defVo.setchildRqsGuid(rqsGuid);
        defVo.setrootCsGuid(rootCsGuid);
        defVo.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl) defVo.first();
      }
      else
      {
        row.setAttribute("Status", new oracle.jbo.domain.Number(1));
        if (!previousStatus.equals(Integer.valueOf(1)))
          row.setIsCustomized(new oracle.jbo.domain.Number(1));
        else
          row.setIsCustomized(new oracle.jbo.domain.Number(0));
      }
      // build the map key
      String mapKey =
        new StringBuffer(rootCsGuid.stringValue()).append(";").append(rootTargetGuid.stringValue())
          .append(";").append(csGuid.stringValue()).append(";").append(rqsGuid.stringValue()).append(";")
          .append(targetGuid.stringValue()).toString();
      EmCSAssoCEditObj obj = null;

      if (logger.isLoggable(Level.INFO))
        logger.info("Loking up for EditCSObject with key : " + mapKey, null);

      obj =
          (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(mapKey);

      if (obj == null)
      {
        if (logger.isLoggable(Level.INFO))
          logger.info("Object not found in EditCSLevel 3, Creating a new EmCSAssoCEditObj", null);

        EmCSAssoCEditObj editObj = null;
        if (row != null)
        {
          if (row.getImportance() == null)
            row.setImportance(new oracle.jbo.domain.Number(2));

          // New edit objects here record status 2 and are always flagged changed. A later enable
          // of the same key then counts as no change through the branch below only if that stored
          // status is 1.
          editObj =
              new EmCSAssoCEditObj(-1, 2,
                                   row.getCritThreshold().intValue(),
                                   row.getWarnThreshold().intValue(),
                                   row.getImportance().intValue());
        }
        if (defrow != null)
        {
          if (defrow.getImportance() == null)
            defrow.setImportance(new oracle.jbo.domain.Number(2));

          editObj =
              new EmCSAssoCEditObj(-1, 2,
                                   defrow.getCritThreshold().intValue(),
                                   defrow.getWarnThreshold().intValue(),
                                   defrow.getImportance().intValue());
        }
        editObj.setStatusChanged(true);

        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
        getAssocAM().getEditCSLevel1().put(mapKey, editObj);
      }
      else
      {
        EmCSAssoCEditObj editObj = (EmCSAssoCEditObj) obj;

        // For an existing object, the stored status decides: it is no change only when that status
        // was 1.
        if (editObj.getStatus() == 1)
        {
          editObj.setStatusChanged(false);
        }
        else
        {
          editObj.setStatusChanged(true);
        }
        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
        getAssocAM().getEditCSLevel1().put(mapKey, editObj);
      }
    }
    if (logger.isLoggable(Level.INFO))
      logger.info("EditCSLevel1 Map: " +
                  getAssocAM().getEditCSLevel1(), null);
    // Enable is now done, so the menus are set as for an enabled row.
    table.setRowKey(oldRowKeys);
    setDisableMenuOT1(false);
    setEnableMenuOT1(true);
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:totalText");
    doPPR("emT:pc:t1");

    logger.exiting(AssociationBean.class.getName(),
                   "handleEnableCompositeOT1");
  }

  /**
   * Disables the selected rows of the composite tree. Rows that belong directly to the root
   * standard (root equals rqs) cannot be disabled, and the first such row stops the loop with an
   * error. Other rows get status 2, the disabled text and Customized 1, and an edit object is
   * stored in both modules' level-1 maps.
   */
  public void handleDisableCompositeOT1(ActionEvent event) {

    logger.entering(AssociationBean.class.getName(), "handleDisableCompositeOT1", new Object[] { event });

    RichTreeTable table = (RichTreeTable)AdfUtil.findComponent("emT:pc:t1");
    Object        oldRowKeys = table.getRowKey();
    RowKeySet     rks = table.getSelectedRowKeys();
    Iterator      selectedRowIterator = rks.iterator();
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    Locale        locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",  locale);

    while (selectedRowIterator.hasNext()) {

      Object key = selectedRowIterator.next();
      table.setRowKey(key);

      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();

      Raw csGuid = null;
      Raw rqsGuid = null;
      Raw rootCsGuid = null;
      Raw rootTargetGuid = null;
      Raw targetGuid = null;
      Integer previousStatus = 0;
      EMViewRowImpl tableRow =null;

      if(rowWrapper.getRow() instanceof CompositeCSRowVORowImpl)
      {
        tableRow = (CompositeCSRowVORowImpl)rowWrapper.getRow();
        previousStatus = (Integer)tableRow.getAttribute("Status");
      }
      else
      {
        tableRow = (CompositeTargetRowVORowImpl)rowWrapper.getRow();
        previousStatus = ((Number)tableRow.getAttribute("Status")).intValue();
      }

      csGuid = (Raw)tableRow.getAttribute("CsGuid");
      rqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
      rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
      rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
      targetGuid = (Raw)tableRow.getAttribute("TargetGuid");
      this.csguid = csGuid;

      if(rootCsGuid.equals(rqsGuid))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_ROOT_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_ROOT_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        table.setRowKey(oldRowKeys);
        AdfUtil.addPartialTarget(table);
        doPPR("emT:pc:totalText");
        doPPR("emT:pc:t1");
        return;        
      }

      tableRow.setAttribute("Status", new java.lang.Integer(2));
      tableRow.setAttribute("StatusString", this.complianceRscBundle.getString("EVAL_STATUS_DISABLED"));
      tableRow.setAttribute("Customized", new Number(1));

      getObject();
      CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
      vo.setchildGuid(csGuid);
      vo.setchildRqsGuid(rqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      vo.settargetGuid(targetGuid);
      vo.executeQuery();
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      CSDefaultAssocDetailVORowImpl defrow = null;
      // No instance detail row: the type-level row's status is set to 2 and supplies the values
      // for the edit object. An existing detail row gets status 2 and is marked customized only
      // when its status changed.
      if(row == null )
      {
        CSDefaultAssocDetailVOImpl defVo = getAssocAM().getCSDefaultAssocDetailVO1();
        defVo.setchildGuid(csGuid);
        defVo.setchildRqsGuid(rqsGuid);
        defVo.setrootCsGuid(rootCsGuid);
        defVo.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl) defVo.first();
      }
      else  
      {
        row.setAttribute("Status", new Number(2));
        if(previousStatus.intValue() != 2)
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));
      }
      String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
            .append(rootTargetGuid.stringValue()).append(";")
            .append(csGuid.stringValue()).append(";")
            .append(rqsGuid.stringValue()).append(";")
            .append(targetGuid.stringValue()).toString();

      if(logger.isLoggable(Level.INFO))
        logger.info("Loking up for EditCSObject with key : "+ mapKey, null);

      EmCSAssoCEditObj obj = null;
      obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(mapKey);

      // If we havent inserted into the hashtable yet, do it now
      if(obj == null)
      {
        if(logger.isLoggable(Level.INFO))
          logger.info("Object not found in EditCSLevel 1, creating a new EmCSAssoCEditObj", null);

        EmCSAssoCEditObj editObj = null;
        if(row != null)
        {
          if(row.getImportance() == null) row.setImportance(new Number(2));
          // New edit objects here record status 1 and are always flagged changed.
          editObj = new EmCSAssoCEditObj(-1, 1, row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(), row.getImportance().intValue());
        }
        if(defrow != null)
        {
          defrow.setStatus(new Number(2));
          if(defrow.getImportance() == null) defrow.setImportance(new Number(2));
          editObj = new EmCSAssoCEditObj(-1, 1, defrow.getCritThreshold().intValue(), defrow.getWarnThreshold().intValue(), defrow.getImportance().intValue());
        }

        editObj.setStatusChanged(true);
        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
        getAssocAM().getEditCSLevel1().put(mapKey, editObj);

        continue;
      }

      EmCSAssoCEditObj editObj = obj;
      // For an existing object it is no change only when the stored status is 2.
      if(editObj.getStatus() == 2)
        editObj.setStatusChanged(false);
      else
        editObj.setStatusChanged(true);

      getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
      getAssocAM().getEditCSLevel1().put(mapKey, editObj);

    }

    if(logger.isLoggable(Level.INFO))
    logger.info("EditCSLevel1 Map: " + getAssocAM().getEditCSLevel1(), null);

    table.setRowKey(oldRowKeys);

    this.setDisableMenuOT1(true);
    this.setEnableMenuOT1(false);
    AdfUtil.addPartialTarget(table);
    doPPR("emT:pc:totalText");
    doPPR("emT:pc:t1");
    logger.exiting(AssociationBean.class.getName(), "handleDisableCompositeOT1");
  }

  /**
   * Enables the selected rows of the composite-instance table. A system-disabled row (status code
   * 2) or a parent-disabled row stops the loop with an error. When no instance detail row exists
   * and the default is not already enabled, an instance row is created from the defaults with
   * status 1. The edit object goes into both modules' level-2 maps, reusing one found in level 2
   * or level 1.
   */
  public void handleEnableCompositeOT2(ActionEvent event) {   
    logger.entering(AssociationBean.class.getName(), "handleEnableCompositeOT2", new Object[] { event });
    RichTable table = (RichTable)AdfUtil.findComponent("emT:comp_pc:t2");
    RowKeySet     rks = table.getSelectedRowKeys();
    Iterator      selectedRowIterator = rks.iterator();
    EmCsTgtAssocTxfReqVORowImpl tableRow=null;
    FacesContext facesContext = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest)facesContext.getExternalContext().getRequest();
    Locale        locale = NLSUtil.getClientLocale(request);
    ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",  locale);

    while (selectedRowIterator.hasNext()) {

      Object key = selectedRowIterator.next();
      table.setRowKey(key);

      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();

      tableRow = (EmCsTgtAssocTxfReqVORowImpl)rowWrapper.getRow();
      Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
      Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
      Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
      Raw rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
      Raw targetGuid = (Raw)tableRow.getAttribute("TargetGuid");
      int status = tableRow.getAssocStatus();
      int statusCode = tableRow.getStatusCode();
      this.csguid = childGuid; 

      //If the system is disabled then the association cannot be enabled
      if (statusCode == 2)
      {
        // A row whose system is disabled can never be enabled here, whatever its own status.
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_SYSTEM_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_SYSTEM_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,errMsg, false, null);
        return;
      }
      //A currently disabled association cannot be enabled unless enableAllowed permits it
      else if ((status == 2) && (statusCode == 1) && !enableAllowed(rootCsGuid,childRqsGuid, childGuid,rootTargetGuid, targetGuid))
      {
        // A disabled association of an enabled system may be enabled only if no parent in the
        // hierarchy is disabled.
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr,errMsg, false, null);
        return;
      }

      getObject();

      Integer previousStatus = (Integer)tableRow.getAttribute("AssocStatus");                

      //Enable the table row
      tableRow.setAssocStatus(new java.lang.Integer(1));
      tableRow.setStatusString(this.complianceRscBundle.getString("EVAL_STATUS_ENABLED"));
      CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
      vo.setchildGuid(childGuid);
      vo.setchildRqsGuid(childRqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      vo.settargetGuid(targetGuid);
      vo.executeQuery();
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      CSDefaultAssocDetailVORowImpl defrow = null;

      if(row == null )
      {
        CSDefaultAssocDetailVOImpl defVo = getAssocAM().getCSDefaultAssocDetailVO1();
        defVo.setchildGuid(childGuid);
        defVo.setchildRqsGuid(childRqsGuid);
        defVo.setrootCsGuid(rootCsGuid);
        defVo.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid and RootCsGuid = :rootCsGuid and ObjectType = 1"));
        defVo.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl)defVo.first();

        // When the default is already enabled, no instance row is created, since the default
        // applies anyway.
        if(defrow.getStatus().intValue() != 1)
        {
          row =(CSAssocDetailVORowImpl)vo.createRow();

          copyCsTargetTypeToTarget(defrow, row);
          row.setAttribute("RootCsGuid", rootCsGuid);
          row.setAttribute("RootTargetGuid", rootTargetGuid);
          row.setAttribute("RqsGuid", childRqsGuid);
          row.setAttribute("CsGuid", childGuid);
          row.setAttribute("TargetGuid", targetGuid);
          row.setAttribute("Status", new Number(1));

          if(previousStatus.intValue() != 1)
            row.setIsCustomized(new Number(1));
          else
            row.setIsCustomized(new Number(0));

          vo.insertRow(row);                    
        }
      }
      else
      {

        row.setAttribute("Status", new Number(1));

        if(previousStatus.intValue() != 1)
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));

      }

      String mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
          .append(rootTargetGuid.stringValue()).append(";")
          .append(childGuid.stringValue()).append(";")
          .append(childRqsGuid.stringValue()).append(";")
          .append(targetGuid.stringValue()).toString();

      if(logger.isLoggable(Level.INFO))
        logger.info("Looking up for EmCSAssoCEditObj in EditCSLevel2 with key : "+ mapKey, null);

      EmCSAssoCEditObj obj = null;
      // No instance row and an enabled default means nothing differs from the type level, so no
      // edit is recorded for this row.
      if(row == null  && (defrow == null || defrow.getStatus().intValue() == 1))
        continue;

      // Lookup in level 2 first, then level 1, and the result is always stored in level 2.
      obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel2().get(mapKey);

      if(obj == null)
      {

        if(logger.isLoggable(Level.INFO))
          logger.info("EmCSAssoCEditObj not found in EditCSLevel2 , looking up in EditCSLevel1", null);
        obj = (EmCSAssoCEditObj) getRootAssocAM().getEditCSLevel1().get(mapKey);
      }

      // Doesn't exist either at level 1 or 2, need to insert into Level 2
      if(obj == null)
      {
        if(logger.isLoggable(Level.INFO))
          logger.info("EmCSAssoCEditObj not found in EditCSLevel1 , creating a new EmCSAssoCEditObj", null);

        EmCSAssoCEditObj editObj = null;
        if(row != null)
        {
          if(row.getImportance() == null) row.setImportance(new Number(2));
          // New level-2 objects record status 2 and are always flagged changed.
          editObj = new EmCSAssoCEditObj(-1, 2, row.getCritThreshold().intValue(), row.getWarnThreshold().intValue(), row.getImportance().intValue());
        }
        else {
          if(defrow.getImportance() == null) defrow.setImportance(new Number(2));
          editObj = new EmCSAssoCEditObj(-1, 2, defrow.getCritThreshold().intValue(), defrow.getWarnThreshold().intValue(), defrow.getImportance().intValue());
        }

        editObj.setStatusChanged(true);
        getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
        getAssocAM().getEditCSLevel2().put(mapKey, editObj);
        continue;
      }

      EmCSAssoCEditObj  editObj = obj;
      // For an existing object it is no change only when its stored status is 1.
      if(editObj.getStatus() == 1)
        editObj.setStatusChanged(false);
      else
        editObj.setStatusChanged(true);
      getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
      getAssocAM().getEditCSLevel2().put(mapKey, editObj);
    }
    if(logger.isLoggable(Level.INFO))
    logger.info("EditCSLevel2 map: " + getAssocAM().getEditCSLevel2(), null);

    this.setDisableMenuOT2(false);
    this.setEnableMenuOT2(true);
    AdfUtil.addPartialTarget(table);
    doPPR("emT:comp_pc:comp_totalText");
    doPPR("emT:comp_pc:t2");
    logger.exiting(AssociationBean.class.getName(), "handleEnableCompositeOT2");
  }
  
  /**
   * Disables the selected rows of the composite-instance table without any checks. A missing
   * instance detail row is created from the type-level defaults with status 2. The edit object
   * goes into both modules' level-2 maps, reusing one found in level 2 or level 1.
   */
  public void handleDisableCompositeOT2(ActionEvent event)
  {
    logger.entering(AssociationBean.class.getName(), "handleDisableCompositeOT2", new Object[] {event});

    RichTable          table                   = (RichTable) AdfUtil.findComponent("emT:comp_pc:t2");
    Iterator<Object> selectedRowIterator = table.getSelectedRowKeys().iterator();
    EmCsTgtAssocTxfReqVORowImpl tableRow = null;
    String mapKey = "";

    FacesContext      context  = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale             locale  = NLSUtil.getClientLocale(request);
    ResourceBundle.getBundle(
        "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
        locale);
    while (selectedRowIterator.hasNext()) {
      Object key = selectedRowIterator.next();
      table.setRowKey(key);
      JUCtrlHierNodeBinding rowWrapper = null;
      rowWrapper = (JUCtrlHierNodeBinding) table.getRowData();
      tableRow = (EmCsTgtAssocTxfReqVORowImpl)rowWrapper.getRow();
      
      Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
      Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");
      Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
      Raw rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
      Raw targetGuid = (Raw)tableRow.getAttribute("TargetGuid");
      csguid = childGuid;
   
      // The previous status is read before the row is overwritten; it decides whether the instance
      // row counts as customized.
      Integer previousStatus = (Integer) tableRow.getAttribute("AssocStatus");
      
      /* Block to take care of display of status icon and String */
      tableRow.setAssocStatus(new Integer("2"));
      tableRow.setStatusString(complianceRscBundle.getString("EVAL_STATUS_DISABLED"));
      
      // Look if there is already an entry for this association
      CSDefaultAssocDetailVORowImpl defrow = null;
      CSAssocDetailVOImpl vo;
      // assoc VO for Level 2
        vo = getAssocAM().getCSAssocDetailVO1();
      // Set the where clause params
      vo.setchildGuid(childGuid) ;
      vo.setchildRqsGuid(childRqsGuid);
      vo.setrootCsGuid(rootCsGuid);
      vo.setrootTargetGuid(rootTargetGuid);
      vo.settargetGuid(targetGuid);
      vo.executeQuery();
      
      CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();
      // After this branch a detail row always exists, so an edit object can always be built from
      // it below.
      if (row==null)
      {
        // Get the defaults from the default assoc VO (object type 1)
        CSDefaultAssocDetailVOImpl defVO=  getAssocAM().getCSDefaultAssocDetailVO1();
        defVO.setchildGuid(childGuid) ;
        defVO.setchildRqsGuid(childRqsGuid);
        defVO.setrootCsGuid(rootCsGuid);
        defVO.setRowMatch(new RowMatch("CsGuid = :childGuid and RqsGuid = :childRqsGuid "
            + "and RootCsGuid = :rootCsGuid and ObjectType = 1"));
        defVO.executeQuery();
        defrow = (CSDefaultAssocDetailVORowImpl)defVO.first();

        // Since it is not found we create 
        // a new row in the assoc vo
        row = (CSAssocDetailVORowImpl)vo.createRow();
        // Get the defaults  
        copyCsTargetTypeToTarget(defrow,row);                                    
        // The copied defaults are overridden with this association's keys and status 2.
        row.setAttribute("RootCsGuid", rootCsGuid);
        row.setAttribute("RootTargetGuid", rootTargetGuid);
        row.setAttribute("RqsGuid", childRqsGuid);
        row.setAttribute("CsGuid", childGuid);
        row.setAttribute("TargetGuid", targetGuid);
        row.setAttribute("Status", new Number(2));
        // If the default case is not equal to the customized case
        // set it to 1 else 0
        if(previousStatus.intValue() != 2)
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));
        vo.insertRow(row);
      }
      else 
      {
        row.setAttribute("Status", new Number(2));
        // If the default case is not equal to the customized case
        // set it to 1 else 0
        if(previousStatus.intValue() != 2)
          row.setIsCustomized(new Number(1));
        else
          row.setIsCustomized(new Number(0));

      }
      // Set the EmCSAssoCEditObj object in the RootAssocAM.
      mapKey = new StringBuffer(rootCsGuid.stringValue()).append(";")
              .append(rootTargetGuid.stringValue()).append(";")
              .append(childGuid.stringValue()).append(";")
              .append(childRqsGuid.stringValue()).append(";")
              .append(targetGuid.stringValue()).toString();
      if (logger.isLoggable(Level.INFO))
        logger.info("looking up for EmCSAssoCEditObj in EditCSLevel2 with key :" + mapKey, null);
      EmCSAssoCEditObj obj = null;
      obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel2().get(mapKey);
      if (obj == null)
      {
        if (logger.isLoggable(Level.INFO))
          logger.info("EmCSAssoCEditObj not found in EditCSLevel2, looking up in EditCSLevel1", null);
        obj = (EmCSAssoCEditObj)getRootAssocAM().getEditCSLevel1().get(mapKey);
      }
      if (obj == null)
      {
        EmCSAssoCEditObj editObj = null;
        if (row != null)
        {
          if (logger.isLoggable(Level.INFO))
            logger.info("EmCSAssoCEditObj not found in EditCSLevel1, creating a new EmCSAssoCEditObj", null);
          
          if (row.getImportance() == null)
            row.setImportance(new Number(2));
          // New objects record status 1 and are always flagged changed.
          editObj = new  EmCSAssoCEditObj(-1, 1/*entityLevel*/, row.getCritThreshold().intValue(),
              row.getWarnThreshold().intValue(), row.getImportance().intValue());
        }
        editObj.setStatusChanged(true);
        getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
        getAssocAM().getEditCSLevel2().put(mapKey, editObj);

        continue;
      }
      EmCSAssoCEditObj editObj = (EmCSAssoCEditObj)obj;
      // For an existing object it is no change only when its stored status is 2.
      if (editObj.getStatus() == 2)
        editObj.setStatusChanged(false);
      else
        editObj.setStatusChanged(true);
      getRootAssocAM().getEditCSLevel2().put(mapKey, editObj);
      
      getAssocAM().getEditCSLevel2().put(mapKey, editObj);
    }

    if (logger.isLoggable(Level.INFO))
      logger.info("EditCSLevel 2 Map: " + getAssocAM().getEditCSLevel2(), null);
    setDisableMenuOT2(true);
    setEnableMenuOT2(false);
    AdfUtil.addPartialTarget(table);  
    doPPR("emT:comp_pc:t2"); 
    doPPR("emT:comp_pc:comp_totalText");
    logger.entering(AssociationBean.class.getName(), "handleDisableCompositeOT2", new Object[0]);
  }
  /**
   * Copies status, thresholds, importance, reason and disable-until date from a type-level row
   * into a new instance row. Every new row gets object type "2" and IsCustomized "0", which the
   * callers may override afterwards.
   */
  private void copyCsTargetTypeToTarget(CSDefaultAssocDetailVORowImpl defRowVO,CSAssocDetailVORowImpl row)
  {
    row.setImportance(defRowVO.getImportance());
    row.setStatus(defRowVO.getStatus());
    row.setWarnThreshold(defRowVO.getWarnThreshold());
    row.setCritThreshold(defRowVO.getCritThreshold());
    row.setReason(defRowVO.getReason());
    // Hard coded value since new rows are always object type 2
    row.setAttribute("ObjectType", "2");
    row.setAttribute("IsCustomized", "0");
    row.setDisableUntilDate(defRowVO.getDisableUntilDate());
    
  }
  /**
   * Handler to check that the selected member and its parents are enabled.
   * If true, allow access to the policy configuration page.
   * If false, display an error msg to indicate the same.
   *
   * @param ae ActionEvent
   *
   */

  public void handleCompositeHierarchyEditOT1(ActionEvent ae)
  {
    // Before editing, each selected row is checked as the Javadoc describes. A standard row's
    // status is a numeric string that may be null, in which case it counts as 0. A target row's
    // status is a Number.
    RichTreeTable  oTable = (RichTreeTable)AdfUtil.findComponent("emT:pc:t1");
    FacesContext      context  = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale             locale  = NLSUtil.getClientLocale(request);
    ResourceBundle rb   = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    JUCtrlHierNodeBinding rowData = null;

    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) 
    {
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      rowData = (JUCtrlHierNodeBinding)o;
      int status=0;
      // Retrieving the status of the component/System from the ViewDataSet.
      Raw childGuid = null;
      Raw childRqsGuid = null;
      Raw rootCsGuid = null;

      if( rowData.getRow() instanceof CompositeCSRowVORowImpl)
      {
        CompositeCSRowVORowImpl assocRow = (CompositeCSRowVORowImpl)rowData.getRow();
        if (assocRow.getStatus() != null)
          status = Integer.parseInt(assocRow.getStatus());
        childGuid = assocRow.getChildGuid();
        childRqsGuid = assocRow.getChildRqsGuid();
        rootCsGuid = assocRow.getRootCsGuid();
      }
      else
      {
        CompositeTargetRowVORowImpl assocRow = (CompositeTargetRowVORowImpl)rowData.getRow();
        status = assocRow.getStatus().intValue();
        childGuid = assocRow.getCsGuid();
        childRqsGuid = assocRow.getRqsGuid();
        rootCsGuid = assocRow.getRootCsGuid();
      }

      // Status 2 stops with the disabled error and no navigation.
      if (status == 2)
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      else if (status == 1)
      {
        // This status can be 1 as recorded in the Cache
        // or as calculated by the model i.e. if the parent is disabled
        // the effective status is 2

        boolean enableAllowed = enableAllowed(rootCsGuid,childRqsGuid,childGuid,/*rootTargetGuid*/null,/*targetGuid*/null);
        // Status 1 may still be blocked by a disabled parent. The type-level walk needs no target
        // GUIDs, so null is passed for both.
        if( !enableAllowed )
        {
          String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
          String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;

        }

      }
      // The edit outcome is set for every row that passes, so with several rows selected the
      // command navigates after the last one passes.
      UIXCommand command = (UIXCommand)ae.getSource();
      command.setAction(new EMActionOutcome("edit"));
    }
  }
  
  /**
   * Checks the selected composite-instance rows before editing. A system-disabled row (status code
   * 2), a disabled association, or an enabled association under a disabled parent stops with an
   * error. When all rows pass, the outcome is set to edit once.
   */
  public void handleCompositeHierarchyEditOT2(ActionEvent ae)
  {
    makeSelectionCurrentRow();
    RichTable            oTable = (RichTable)AdfUtil.findComponent("emT:comp_pc:t2");
    JUCtrlHierNodeBinding rowData;
    FacesContext      context  = FacesContext.getCurrentInstance();
    HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
    Locale             locale  = NLSUtil.getClientLocale(request);
    ResourceBundle rb   = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);
    int status =0;
    int statusCode=0;

    for (Object opaqueFacesRowKey : oTable.getSelectedRowKeys()) 
    {
      oTable.setRowKey(opaqueFacesRowKey);
      Object o = oTable.getRowData();
      rowData = (JUCtrlHierNodeBinding)o;
      EmCsTgtAssocTxfReqVORowImpl assocRow = (EmCsTgtAssocTxfReqVORowImpl)rowData.getRow();
      status = assocRow.getAssocStatus();
      statusCode = assocRow.getStatusCode();

      if ((statusCode != 0) && (statusCode == 2 ))
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_SYSTEM_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_SYSTEM_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      else if (status == 2)
      {
        String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_DISABLED");
        String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_DISABLED");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
        return;
      }
      else if (status == 1 && statusCode== 1)
      {
        // This status can be 1 as recorded in the Cache
        // or as calculated by the model i.e. if the parent is disabled
        // the effective status is 2

        Raw childGuid = (Raw)assocRow.getAttribute("CsGuid");
        Raw childRqsGuid = (Raw)assocRow.getAttribute("RqsGuid");
        Raw rootCsGuid = (Raw)assocRow.getAttribute("RootCsGuid");
        Raw rootTargetGuid = (Raw)assocRow.getAttribute("RootTargetGuid");
        Raw targetGuid = (Raw)assocRow.getAttribute("TargetGuid");
        boolean enableAllowed = enableAllowed(rootCsGuid,childRqsGuid,childGuid,rootTargetGuid,targetGuid);
        if( !enableAllowed )
        {
          String errMsg = rb.getString("ERRMSG_TARGET_ASSOC_PARENT_DISABLED");
          String errHdr = rb.getString("ERRHDR_TARGET_ASSOC_PARENT_DISABLED");
          AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false, null);
          return;
        }
      }
    }
    UIXCommand command = (UIXCommand)ae.getSource();
    command.setAction(new EMActionOutcome("edit"));
  }
  
  /**
   * Walks up the standard hierarchy from the given association and returns false as soon as a
   * parent is found with status 2. The walk stops at the root standard, at a node with no parent
   * row, or at a disabled parent. Example: child C in standard S under root R returns true if S's
   * association is enabled, and the walk ends because S's rqs is R.
   */
  private boolean enableAllowed(Raw rootCsGuid, Raw rqsGuid, Raw csGuid, 
      Raw rootTargetGuid, Raw targetGuid )
  {

    // isDone ends the loop; status starts at 1, so a walk that finds no parent allows enabling.
    boolean isEnableAllowed = true;
    boolean isDone = false;
    Raw parentRqsGuid = rqsGuid;
    Raw parentCsGuid = csGuid;
    Raw parentTargetGuid = targetGuid;
    oracle.jbo.domain.Number status = new oracle.jbo.domain.Number(1);
    while(!isDone)
    {
      // Once the current rqs is the root standard, the parent is the root itself and the walk
      // stops without another lookup.
      if( rootCsGuid.equals(parentRqsGuid))
      {
        isDone = true;
        break;
      }
      Map<String, Object> outputMap = new HashMap<String, Object>();
      // Object type 1 reads parent status from type-level defaults. Type 2 reads it from instance
      // association entities and also follows the parent target. Any other type returns an empty
      // map, which ends the walk with a null status.
      int objectType = getObject();
      if( objectType == 1)
        outputMap = isParentEnabledInCacheOT1(rootCsGuid,parentRqsGuid,parentCsGuid);
      if( objectType == 2)
        outputMap = isParentEnabledInCacheOT2(rootCsGuid,parentRqsGuid,parentCsGuid,
            rootTargetGuid,parentTargetGuid);
      // When no hierarchy row is found the lookup returns null parent guids, and the walk stops
      // there.
      parentRqsGuid = (Raw)outputMap.get("parentRqsGuid");
      parentCsGuid = (Raw)outputMap.get("parentCsGuid");
      parentTargetGuid = (Raw)outputMap.get("parentTargetGuid");
      // A missing parent or a disabled status ends the walk; a disabled status makes the result
      // false below.
      status = (oracle.jbo.domain.Number)outputMap.get("status");
      // Stop walking up once a disabled parent is found
      if (parentRqsGuid == null || status.equals(new oracle.jbo.domain.Number(2)))
        isDone = true;
    }
    if( status != null)
    {
      if (status.equals( new oracle.jbo.domain.Number(2)))
      {
        isEnableAllowed = false;
      }
    }
    // If no parent is disabled then return true
    return isEnableAllowed;
  }

  /**
   * Finds the parent of an instance association and that parent's status. The parent target comes
   * from the system topology (source member for the given destination), and the same target is
   * used when there is none. The parent standard and rqs come from the standard hierarchy. The
   * status is read from the parent's target association entity and stays 1 when the entity is
   * absent.
   */
  private Map<String, Object> isParentEnabledInCacheOT2(Raw rootCsGuid, Raw rqsGuid, 
                          Raw csGuid, Raw rootTargetGuid, Raw targetGuid) 
  { 
    Raw parentTargetGuid = null;
    Raw parentGuid = null;
    Raw parentCsGuid = null;
    Raw parentRqsGuid = null;
    oracle.jbo.domain.Number status = new oracle.jbo.domain.Number(1);
    Map<String, Object> outputMap = new HashMap<String, Object>();
    ComplianceAssocAMImpl am = getAssocAM();
    OracleCallableStatement call = null;
      // Get the parent target guid
      String targetQuery = 
        "select source_me_guid from gc_system_topo_by_stencil " 
        + "where system_guid = ? and dest_me_guid = ?";
    // Both statements come from the module transaction and are closed in finally together with
    // their result sets.
    OraclePreparedStatement stmt =  (OraclePreparedStatement) am.getDBTransaction().
      createPreparedStatement(targetQuery, 1);
    String  hierQuery =  
      new StringBuffer("select parent_guid,parent_rqs_guid ")
        .append("from  mgmt_cs_rqs_hierarchy where root_cs_guid = hextoraw(?)  ")
        .append("and child_rqs_guid = hextoraw(?) and child_guid = hextoraw(?) ")  
        .toString(); 
    OraclePreparedStatement hierstmt =  (OraclePreparedStatement) am.getDBTransaction().
      createPreparedStatement(hierQuery, 1);
    OracleResultSet result = null;
    OracleResultSet hierresult=  null; ;
       try {
        stmt.setRAW(1, rootTargetGuid);
        stmt.setRAW(2, targetGuid);
        stmt.execute();
        result = (OracleResultSet)stmt.getResultSet();
        // No topology row means the target has no parent member, so the parent association uses
        // the same target.
        if ( result.next() ) {
          parentTargetGuid = new Raw(result.getRAW(1));
        } else  
          parentTargetGuid = targetGuid;

      hierstmt.setRAW(1, rootCsGuid);
      hierstmt.setRAW(2, rqsGuid);
      hierstmt.setRAW(3, csGuid);
      hierstmt.execute();
      hierresult = (OracleResultSet)hierstmt.getResultSet();
      // Only the first hierarchy row is used; without one the parent GUIDs stay null and the walk
      // stops.
      if(hierresult.next())
      {
        parentCsGuid= new Raw( hierresult.getRAW("parent_guid"));
        parentRqsGuid = new Raw(hierresult.getRAW("parent_rqs_guid"));
      }
       
       if ( parentRqsGuid != null && parentCsGuid != null )
       {
         // get the Status
         Key k = EmCsTargetAssocEOImpl.createPrimaryKey(rootCsGuid, parentRqsGuid,
                         parentCsGuid,rootTargetGuid,parentTargetGuid);
         if ( k != null ) {
           EntityDefImpl assocDef = EmCsTargetAssocEOImpl.getDefinitionObject();
           // findByPrimaryKey looks in the transaction's entity cache first, so a status changed
           // earlier in this session counts here.
           EmCsTargetAssocEOImpl assocEO = (EmCsTargetAssocEOImpl)assocDef.findByPrimaryKey(am.getDBTransaction(), k);
           if (assocEO !=null )
             status = assocEO.getStatus();
         } 
       }
      } catch(SQLException se) {
        throw new RuntimeException(se);
      }
       finally
       {
         JDBCUtil.close(stmt, result);
         JDBCUtil.close(hierstmt,hierresult);
       }
      outputMap.put("parentRqsGuid",parentRqsGuid);
      outputMap.put("parentCsGuid",parentCsGuid);
      outputMap.put("parentTargetGuid",parentTargetGuid);
      outputMap.put("status",status);
      return outputMap;
  }

    /**
     * Determines if the parent CS is enabled or not.
     * 
     * @param  rootCsGuid The root guid 
     * @param  rqsGuid    The rqsguid of the csguid
     * @param  csGuid     The compliance standard id
     * @return map        The map containing the parent guids and the status of the parent CS
     *
     */
    private Map<String, Object> isParentEnabledInCacheOT1(Raw rootCsGuid, Raw rqsGuid,
                                                                 Raw csGuid) {
        // Looks up the first parent row in the standard hierarchy and reads that parent's
        // type-level default status. With no parent, or no default row, the status stays 1.
        Raw parentGuid = null, parentCsGuid = null, parentRqsGuid = null;
        Number status = new Number(1);
        Map<String, Object> outputMap = new HashMap<String, Object>();
        ComplianceAssocAMImpl am = getAssocAM();
        OracleCallableStatement call = null;
        String hierQuery =
        new StringBuffer("select parent_guid,parent_rqs_guid ").append("from  mgmt_cs_rqs_hierarchy where root_cs_guid = ? ").append("and child_rqs_guid = ? and child_guid = ?").toString();

        OraclePreparedStatement hierstmt =
        (OraclePreparedStatement)am.getDBTransaction().createPreparedStatement(hierQuery, 1);
        OracleResultSet result = null;
        OracleResultSet hierresult = null;

        try {
            hierstmt.setRAW(1, rootCsGuid);
            hierstmt.setRAW(2, rqsGuid);
            hierstmt.setRAW(3, csGuid);
            hierstmt.execute();

            hierresult = (OracleResultSet)hierstmt.getResultSet();

            // The loop breaks after one row, so only the first hierarchy row counts.
            while (hierresult.next()) {
                parentCsGuid = new Raw(hierresult.getRAW("parent_guid"));
                parentRqsGuid = new Raw(hierresult.getRAW("parent_rqs_guid"));
                break;
            }

            if ((parentRqsGuid != null) && (parentCsGuid != null)) {
                CSDefaultAssocDetailVORowImpl defrow = null;

                // Reads the parent's type-level row and leaves the view object bound to the
                // parent's GUIDs afterwards.
                CSDefaultAssocDetailVOImpl defVo =
                getAssocAM().getCSDefaultAssocDetailVO1();
                defVo.setchildGuid(parentCsGuid);
                defVo.setchildRqsGuid(parentRqsGuid);
                defVo.setrootCsGuid(rootCsGuid);
                defVo.executeQuery();

                defrow = (CSDefaultAssocDetailVORowImpl)defVo.first();

                if (defrow != null) {
                    status = defrow.getStatus();
                }
            }
        } catch (SQLException se) {
            throw new RuntimeException(se);
        } finally {
            JDBCUtil.close(hierstmt, hierresult); //NOPMD
        }

        outputMap.put("parentRqsGuid", parentRqsGuid);
        outputMap.put("parentCsGuid", parentCsGuid);
        outputMap.put("status", status);

        return outputMap;
    }

    /**
     * Invoked when OT2 table is selected
     * 
     * @param  selectionEvent The selection event 
     *
     */
    public void handleCompositeSelectOT2(SelectionEvent selectionEvent) {
        RichTable table = (RichTable)AdfUtil.findComponent("emT:comp_pc:t2");
        RowKeySet rks = table.getSelectedRowKeys();
        Iterator selectedRowIterator = rks.iterator();
        EmCsTgtAssocTxfReqVORowImpl tableRow = null;
        int status = 0;
        String statusString = null;

        // The status of the last row in the selection decides the menus.
        while (selectedRowIterator.hasNext()) {
            Object key = selectedRowIterator.next();
            table.setRowKey(key);

            JUCtrlHierNodeBinding rowWrapper = null;
            rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
            tableRow = (EmCsTgtAssocTxfReqVORowImpl)rowWrapper.getRow();
            status = tableRow.getAssocStatus();
            statusString = tableRow.getStatusString();
        }

        // Status 1 gives enable true and disable false; any other status, including 0 for no
        // selection, gives enable false and disable true.
        if (status != 0) {
            if (status == 1) {
                setEnableMenuOT2(true);
                setDisableMenuOT2(false);
            } else //disabled
            {
                setEnableMenuOT2(false);
                setDisableMenuOT2(true);
            }
        } else //status 0
        {
            setEnableMenuOT2(false);
            setDisableMenuOT2(true);
        }

        // Forwards the selection to the EmCsTgtAssocTxfReq1 binding, so its iterator follows the
        // table.
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr = null;

        methodExpr =
                elFactory.createMethodExpression(elctx,
                                                "#{bindings.EmCsTgtAssocTxfReq1.collectionModel.makeCurrent}",
                                                Object.class,
                                                new Class[] { selectionEvent.getClass() });
        methodExpr.invoke(elctx, new Object[] { selectionEvent });
    }

    public void clearTableSelections() {
        //null checks
        RowKeySet rks = null;
        // Clears the selection of the main tree only, and does nothing when the component is
        // missing. No refresh is requested here.
        RichTreeTable table = (RichTreeTable)AdfUtil.findComponent("emT:pc:t1");

        if (table != null) {
            rks = table.getSelectedRowKeys();
        }

        if (rks != null) {
            rks.clear();
        }
    }

    /**
     * Handles the user invoked force transfer on the selected rows of the table.
     * The force transfer is recorded in the cached edit objects.
     *
     * @param  event -action invoked by the user from the context menu on "Force Transfer"
     */
    public void handleForceTransfer(ActionEvent event) {
        // Forwards the selection to the iterator binding before any rows are read.
        makeSelectionCurrentRow();

        RichTable table = (RichTable)AdfUtil.findComponent("emT:pc:t1");
        RowKeySet rks = table.getSelectedRowKeys();
        Iterator selectedRowIterator = rks.iterator();

        String tName = null;
        Row tableRow = null;

        FacesContext context = FacesContext.getCurrentInstance();
        HttpServletRequest request = (HttpServletRequest)context.getExternalContext().getRequest();
        //Get the client locale
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg", locale);

        // The first row without privilege stops the loop with an error; rows handled before it
        // keep their force-transfer mark.
        while (selectedRowIterator.hasNext()) {
            try {
                Object key = selectedRowIterator.next();
                table.setRowKey(key);

                JUCtrlHierNodeBinding rowWrapper = null;
                rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();
                tableRow = rowWrapper.getRow();

                // Name shown in the error message
                if (isTargetContext) {
                    tName = (String)tableRow.getAttribute("RootCsName");
                } else {
                    tName = (String)tableRow.getAttribute("TargetName");
                }

                Raw rootTargetGuid = (Raw)tableRow.getAttribute("RootTargetGuid");
                
                // Check has manage compliance priv over the target
                if(CSTargetAssocUtil.hasManageComplianceTargetPriv(rootTargetGuid, getAssocAM())){
                    // The transfer status is set to 0 with the pending text, the same value that
                    // later blocks editing, enabling and disabling of the row.
                    Number previousTransferStatus =
                    (Number)tableRow.getAttribute("TransferStatus");
                    Number prevStatus = (Number)(tableRow.getAttribute("Status"));

                    tableRow.setAttribute("TransferStatus", new Number(0));
                    tableRow.setAttribute("TransferStatusString",
                                          complianceRscBundle.getString("TRANSFER_STATUS_PENDING"));

                    // Status 5 goes back to 1
                    if ((prevStatus != null) && (prevStatus.intValue() == 5))

                    {
                        // A previous status of 5 is put back to 1 on the table row, and the new
                        // edit object records 1 as well.
                        prevStatus = new Number(1);
                        tableRow.setAttribute("Status", prevStatus);
                    }
 
                    Raw childGuid = (Raw)tableRow.getAttribute("CsGuid");
                    Raw childRqsGuid = (Raw)tableRow.getAttribute("RqsGuid");

                    Raw rootCsGuid = (Raw)tableRow.getAttribute("RootCsGuid");
                    csguid = childGuid;

                    CSAssocDetailVOImpl vo = getAssocAM().getCSAssocDetailVO1();
                    vo.setchildGuid(childGuid);
                    vo.setchildRqsGuid(childRqsGuid);
                    vo.setrootCsGuid(rootCsGuid);
                    vo.setrootTargetGuid((Raw)tableRow.getAttribute("RootTargetGuid"));
                    vo.settargetGuid((Raw)tableRow.getAttribute("TargetGuid"));


                    vo.executeQuery();

                    // Loads the detail row for thresholds and importance. A missing importance is
                    // set to 2 before the edit object is built.
                    CSAssocDetailVORowImpl row = (CSAssocDetailVORowImpl)vo.first();

                    StringBuffer mapKeyBuffer =
                        new StringBuffer(rootCsGuid.stringValue()).append(";").append(tableRow.getAttribute("RootTargetGuid").toString()).append(";").append(childGuid.stringValue()).append(";").append(childRqsGuid.stringValue()).append(";").append(tableRow.getAttribute("TargetGuid").toString());
                    String mapKey = mapKeyBuffer.toString();
                    EmCSAssoCEditObj obj =
                        (EmCSAssoCEditObj)(getRootAssocAM().getEditCSLevel1().get(mapKey));
                   

                    if (obj == null) {
                        if (row.getImportance() == null) {
                            row.setImportance(new oracle.jbo.domain.Number(2));
                           
                        }

                        // cache a new edit object built from the row's values
                        EmCSAssoCEditObj editObj =
                            new EmCSAssoCEditObj(-1, prevStatus.intValue(),
                                                 row.getCritThreshold().intValue(),
                                                 row.getWarnThreshold().intValue(),
                                                 row.getImportance().intValue());
                        if (prevStatus.intValue() == 5) {
                            editObj.setStatus(1);
                        }

                        // Mark force transfer in this obj and store
                        editObj.setForceTransferTriggered(true);
                        // The force-transfer mark goes into both modules' level-1 maps, so
                        // confirming picks it up with the other level-1 edits.
                        getRootAssocAM().getEditCSLevel1().put(mapKey, editObj);
                        getAssocAM().getEditCSLevel1().put(mapKey, editObj);
                    } else {
                       

                        // trigger force transfer into the obj found and store
                        obj.setForceTransferTriggered(true);
                        // An existing edit object keeps its other changes and only gains the
                        // force-transfer mark.
                        getRootAssocAM().getEditCSLevel1().put(mapKey, obj);
                        getAssocAM().getEditCSLevel1().put(mapKey, obj);
                    }
                } else {
                    String errMsg =
                        MessageFormat.format(rb.getString("ERRMSG_MANAGE_TARGET_COMPLIANCE_PRIV"),
                                             new Object[] { tName });
                    String errHdr = rb.getString("ERRHDR_CS_TARGET_ASSOC_REMOVE");
                    AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg,
                                              false, null);
                    return;
                }
            } catch (Exception e) { //NOPMD
                throw new RuntimeException(e);
            }
        }

        AdfUtil.addPartialTarget(table);
       
        doPPR("emT:pc:ftbar");

        // Refresh menu and toolbar as status changed
        doPPR("emT:pc:tablemenu");
        doPPR("emT:pc:totalText");
    }

    /**
     * Tells whether the menu "force transfer" has to be disabled for the current selection.
     * 
     * @return true if the menu is disabled
     */
    public boolean isForceTransferDisabled() {
        // No selection or more than one selected row disables the menu item.
        if (isNoSelection() || isIsMultiSelect()) {
            return isNoSelection() || isIsMultiSelect();
        } else {
            boolean isDisable = false;

            // This getter also moves the iterator's current row to the selection every time the
            // page evaluates it.
            makeSelectionCurrentRow();

            // get the selected row in the table
            RichTable table = (RichTable)AdfUtil.findComponent("emT:pc:t1");
            RowKeySet rks = table.getSelectedRowKeys();
            Iterator selectedRowIterator = rks.iterator();

            Row tableRow = null;
            // Exactly one row is selected here, so next() returns it.
            Object key = selectedRowIterator.next();
            table.setRowKey(key);

            JUCtrlHierNodeBinding rowWrapper = null;
            rowWrapper = (JUCtrlHierNodeBinding)table.getRowData();


            if (rowWrapper != null) {
                tableRow = rowWrapper.getRow();

                Number previousTransferStatus =
                (Number)tableRow.getAttribute("TransferStatus");

                Number prevStatus = (Number)(tableRow.getAttribute("Status"));

                // A row status of 0 or 2, or a pending transfer (0), disables force transfer.
                if (((prevStatus != null) && (prevStatus.intValue() == 0|| prevStatus.intValue() == 2)) ||
                    ((previousTransferStatus != null) &&
                     (previousTransferStatus.intValue() == 0)))
                {
                    isDisable = true;
                }

                if (csguid != null) {
                    Raw csGuid = getCsguid();
                    // For standards of type 4, force transfer is also disabled while a transfer
                    // status other than 2 is set.
                    Number csType = CSTargetAssocUtil.getcsType(getConnection(), csGuid);

                    //CCC = 4
                    if (((csType.getValue() == 4)) &&
                        ((previousTransferStatus != null) &&
                         (previousTransferStatus.intValue() != 2))) {
                        isDisable = true;
                    }
                }
            }

            return isDisable;
        }
    }

    /**
     * True for standard types 3 and 4. It is false when no standard GUID is known, and getcsType
     * must return a type when one is.
     */
    public boolean isCsTypeCCCOrAgentSide() {
        boolean isCCCOrAgentSide = false;

        if (csguid != null) {
            Raw csGuid = getCsguid();
            Number csType = CSTargetAssocUtil.getcsType(getConnection(), csGuid);

            // Agent side CS -->3; CCC cs->4
            if ((csType.getValue() == 3) || (csType.getValue() == 4)) {
                isCCCOrAgentSide = true;
            }
        }
        return isCCCOrAgentSide;
    }

    public void setEnableMenuOT2(boolean enableMenuOT2) {
        this.enableMenuOT2 = enableMenuOT2;
    }

    public boolean isEnableMenuOT2() {
        return enableMenuOT2;
    }

    public void setDisableMenuOT2(boolean disableMenuOT2) {
        this.disableMenuOT2 = disableMenuOT2;
    }

    public boolean isDisableMenuOT2() {
        return disableMenuOT2;
    }


    public void setEnableMenuOT1(boolean enableMenuOT1) {
        this.enableMenuOT1 = enableMenuOT1;
    }

    public boolean isEnableMenuOT1() {
        return enableMenuOT1;
    }

    public void setDisableMenuOT1(boolean disableMenuOT1) {
        this.disableMenuOT1 = disableMenuOT1;
    }

    public boolean isDisableMenuOT1() {
        return disableMenuOT1;
    }

    public void setIsAssocOpListEmpty(boolean isAssocOpListEmpty) {
        this.isAssocOpListEmpty = isAssocOpListEmpty;
    }

    public boolean isIsAssocOpListEmpty() {
        return isAssocOpListEmpty;
    }


    public void setIsRepoCs(boolean isRepoCs) {
        this.isRepoCs = isRepoCs;
    }

    public boolean isIsRepoCs() {
        return isRepoCs;
    }

    /**
     * Get/Set selected targets
     * @param selectedTargets
     */
    public void setSelectedTargets(List<TargetSelectorTarget> selectedTargets) {
        this.selectedTargets = selectedTargets;
    }

    public List<TargetSelectorTarget> getSelectedTargets() {
        return selectedTargets;
    }

    /**
     * Set prereq satisfied targets
     * @param prereqSatTargets
     */
    public void setPrereqSatTargets(List<TargetSelectorTarget> prereqSatTargets) {
        this.prereqSatTargets = prereqSatTargets;
    }

    public List<TargetSelectorTarget> getPrereqSatTargets() {
        return prereqSatTargets;
    }

    /**
     * Set prereq unsatisfied prereq target
     * @param prereqUnsatTargets
     */
    public void setPrereqUnsatTargets(List<TargetSelectorTarget> prereqUnsatTargets) {
        this.prereqUnsatTargets = prereqUnsatTargets;
    }

    public List<TargetSelectorTarget> getPrereqUnsatTargets() {
        return prereqUnsatTargets;
    }
    
    /**
     * Set count of prereq satisfied targets
     * @param count
     */
    public void setPrereqSatTargetsCount(int count) {
        this.prereqSatTargetsCount = count;
    }
    
    public int getPrereqSatTargetsCount() {
        return this.prereqSatTargetsCount;
    }

    /**
     * Set Confirmation popup(reusable component)
     * @param confPopup
     */
    public void setConfPopup(RichPopup confPopup) {
        
        // Create a reference to the popup
        this.confPopup = ComponentReference.newUIComponentReference(confPopup);
    }

    /**
     * Resolves the stored reference to the popup; null when no popup has been bound.
     */
    public RichPopup getConfPopup() {
        
        return confPopup == null ? null : confPopup.getComponent();
    }

    /**
    * Validates the date enetered
    * @param facesContext context
    * @param uIComponent UIToValidate
    * @param object value
    */
    public void dateValidator(FacesContext facesContext, UIComponent uIComponent, Object object) {
        // The value arrives as a java.sql.Date and is compared with the current instant, not the
        // start of today. A date at midnight of today is therefore already before now and is
        // rejected.
        Date dateEntered = (Date)object;
        Date currentDate = new Date(System.currentTimeMillis());

        // if date is not set don't check.
        if ((dateEntered != null) && dateEntered.before(currentDate)) {
            HttpServletRequest request =
                (HttpServletRequest)facesContext.getExternalContext().getRequest();
            //Get the client locale
            Locale locale = NLSUtil.getClientLocale(request);
            ResourceBundle rb =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                         locale);
            String messageBody =
                rb.getString("ERRMSG_CS_TARGET_ASSOC_EDIT_DISABLE_UNTIL_DATE");
            String messageHeader = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);
            // Rejects the value so that JSF keeps the invalid input and shows the message.
            throw new ValidatorException(message);
        }
    }

    /**
     * Validates for the criticalThreshold and warningThreshold
     * @param facesContext context
     * @param uIComponent UIToValidate
     * @param object value
     */
    public void thresholdValidator(FacesContext facesContext, UIComponent uIComponent,
                                          Object object) {
        HttpServletRequest request =
            (HttpServletRequest)facesContext.getExternalContext().getRequest();
        //Get the client locale
        Locale locale = NLSUtil.getClientLocale(request);
        ResourceBundle rb =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg",
                                     locale);


        ComplianceAssocAMImpl am = getAssocAM();

        // Only standard nodes are validated; for any other node type the value passes without
        // checks.
        AssocTreeVOImpl treeVO = am.getAssocTreeVO3();

        Row r1 = treeVO.getCurrentRow();

        String l_tree_id = "";
        if (getCompositeTargetInstance() == 1) {
            l_tree_id = "emT:lrmd1:t1";
        } else {
            l_tree_id = "emT:ctlrmd1:t2";
        }

        //null check
        if (r1 == null) {
            // Same fallback to the first tree row as isPatchRule and customizeNode when no tree
            // row is current.
            if (getCompositeTargetInstance() == 1) {
                r1 = getAssocAM().getAssocTreeVO1().first();
            } else {
                r1 = getAssocAM().getAssocTree1().first();
            }
        }

        int nodeType = ((AssocTreeVORowImpl)r1).getNodeType().intValue();

        // needs CS detail vo
        if (nodeType == ComplianceUtil.ComplianceEntityType.CS.getValue()) {
            CSAssocDetailVOImpl csAssocDetailVO = getAssocAM().getCSAssocDetailVO1();
            CSAssocDetailVORowImpl csRow =
                (CSAssocDetailVORowImpl)(csAssocDetailVO.getCurrentRow());

            // Compares against the thresholds stored on the current detail row, not against the
            // other field's pending input.
            int critThres = csRow.getCritThreshold().intValue();
            int warningThres = csRow.getWarnThreshold().intValue();
            int newValue = ((Number)object).intValue();

            String messageBody =
                rb.getString("ERRMSG_CS_TARGET_ASSOC_EDIT_THRESHOLD");
            String messageHeader = rb.getString("ERRHDR_TRANSFER_STATUS_PENDING");

            FacesMessage message =
                new FacesMessage(FacesMessage.SEVERITY_ERROR, messageHeader, messageBody);

            // The warning threshold (it2) may not be below the critical one. Example: critical 60
            // and a new warning value 50 fail.
            if (uIComponent.getId().equals("it2")) {
                if (newValue < critThres) {
                    throw new ValidatorException(message);
                } else {
                    return;
                }
            }

            // The critical threshold (it5) may not exceed the warning one. Example: warning 80 and
            // a new critical value 90 fail.
            if (uIComponent.getId().equals("it5")) {
                if (newValue > warningThres) {
                    throw new ValidatorException(message);
                } else {
                    return;
                }
            }
        }
    }

    public void setIsAgentSideCs(boolean isAgentSideCs) {
        this.isAgentSideCs = isAgentSideCs;
    }

    public boolean isIsAgentSideCs() {
        return isAgentSideCs;
    }

    /**
     * Returns the TimeZone object used to perform date computations or comparisons with date selected 
     * in the UI.
     * 
     * @return a TimeZone object
     */
    public TimeZone getTimeZone() {
        // Built from the region of the instance's default time zone, so UI date comparisons use
        // that zone rather than the server JVM's.
        return TimeZone.getTimeZone(getDefaultTimeZone());//NOPMD
    }

    /**
     * Returns the timezone region set for the em instance.
     *     
     * @return the time zone region
     */
    private String getDefaultTimeZone() {
        // TimeZoneInfo turns the configured default time zone into a region name that
        // TimeZone.getTimeZone accepts.
        String dtz = NLSUtil.getDefaultTimeZone();
        TimeZoneInfo defaultTZ = new TimeZoneInfo(dtz);
        return defaultTZ.getTimezoneRegion();
    }

    /**
     * Return the pattern used to format date
     * 
     * @return the date pattern for the current locale
     */
    public String getDatePattern() {
        Locale locale = getLocale();
        String datePattern;

        // The input pattern depends only on the execution context's locale, not on the request's.
        datePattern = NLSUtil.getInputDatePattern(locale);
        return datePattern;
    }

    /**
     * Return current user locale.
     * 
     * @return the locale
     */
    public Locale getLocale() {
        return EMExecutionContext.getExecutionContext().getLocale();
    }
    
    public void setSelCSType(String selCSType) {
        this.selCSType = selCSType;
    }

    /**
     * Returns the cstype of the compliance standard selected. 
     * @return the cstype
     */
    public String getSelCSType() {

        return selCSType;
    }
}
