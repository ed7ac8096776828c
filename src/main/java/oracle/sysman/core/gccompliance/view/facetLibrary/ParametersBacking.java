/*
 * Backs the facet create, edit, create-like and view pages. It reads the library action, target
 * type, entity type and folder from page-flow scope, keeps the current facet row in the ADF
 * binding container in step with UI events, and decides which tabs, fields and titles are
 * read-only or shown. Include and exclude patterns are edited in two tables. Before saving, the
 * brace-delimited parameter names inside them are extracted, checked, and added to or retired from
 * the parameter table. Saving runs handleCreate, which validates in a fixed order, then commits or
 * asks for confirmation and writes target property filters through TargetPropertyFacetFilterUtil.
 */
package oracle.sysman.core.gccompliance.view.facetLibrary;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.model.BindingContext;
import oracle.adf.model.binding.DCBindingContainer;
import oracle.adf.model.binding.DCIteratorBinding;
import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.input.RichSelectOneChoice;
import oracle.adf.view.rich.component.rich.layout.RichShowDetailItem;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.adf.view.rich.event.PopupFetchEvent;
import oracle.binding.OperationBinding;
import oracle.jbo.ApplicationModule;
import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.NavigatableRowIterator;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.RowSetIterator;
import oracle.jbo.VariableValueManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.uicli.binding.JUCtrlHierBinding;
import oracle.jbo.uicli.binding.JUCtrlHierNodeBinding;
import oracle.jbo.uicli.binding.JUCtrlListBinding;
import oracle.jbo.uicli.binding.JUIteratorBinding;
import oracle.sysman.core.gccompliance.model.backend.api.facet.FacetOp;
import oracle.sysman.core.gccompliance.model.facetLibrary.applicationModule.FacetLibraryAMImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetParameterEOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetFolderLOVVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetParameterVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternExcVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetPatternIncVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVOImpl;
import oracle.sysman.core.gccompliance.model.facetLibrary.view.FacetVORowImpl;
import oracle.sysman.core.gccompliance.model.util.CCCUtil;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.core.gccompliance.utils.ADFUtils;
import oracle.sysman.core.gccompliance.utils.CCCUIUtil;
import oracle.sysman.core.gccompliance.utils.GCComplianceUtil;
import oracle.sysman.core.gccompliance.view.library.rule.SuperRuleTrainBean;
import oracle.sysman.emSDK.adfext.adfv.EMActionOutcome;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.core.rfb.RfbHostBean;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.types.host.HostCreds;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.cnfdlg.ConfirmationData;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.pagemodel.InterPageMessageBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.emSDK.view.cnfdlg.AdvConfirmationDlgListener;
import oracle.sysman.emSDK.view.cnfdlg.util.ConfirmationDlgUtil;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.util.jdbc.JDBCUtil;

import org.apache.myfaces.trinidad.component.UIXCommand;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.CollectionModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.util.ComponentReference;

/**
 * Implements AdvConfirmationDlgListener so that confirmation dialogs opened with the bean name
 * pageFlowScope.ParametersBacking call back into handleConfirmation. The superclass holds the four
 * target property lists (osValues, lcsValues, platformValues, versionValues) and the operation
 * type, which this class reads and overrides.
 */
public class ParametersBacking extends SuperRuleTrainBean implements AdvConfirmationDlgListener {
    private static final Logger       s_log          = Logger.getLogger(ParametersBacking.class);
    /**
     * Name of the data control whose application module getFacetLibraryAM returns; every database
     * call in this class goes through that module's transaction.
     */
    private static final String       DATA_CONTROLLER = "FacetLibraryAMDataControl"; //Application Module

    /**
     * Component ids of the include and exclude pattern input fields; criticalChangePattern
     * compares the event source id with excPattInput to tell the two apart.
     */
    private final static String       incPattInput    = "it7";
    private final static String       excPattInput    = "it8";
    /**
     * Ids of the entity type choice lists and their item lists on the create and edit pages.
     * resetEntityTypeChoice looks the choice up by one of the two choice ids, and refreshEtypes
     * repaints the same ids written as literals.
     */
    private final static String       createEntityChoiceId = "socEntityType";
    private final static String       createEntityItems = "eitems";
    private final static String       editEntityChoiceId = "editEntityType";
    private final static String       editEntityItems = "eeitems";

    /**
     * Folder choice and item ids on the edit, create and inline pages; refreshFolder repaints all
     * eight by literal id after the folder list is requeried.
     */
    private final static String       editFacetFolderItems = "esi3";
    private final static String       editFacetFolderChoiceId = "esoc2";

    private final static String       createFacetFolderItems = "si4";
    private final static String       createFacetFolderChoiceId = "socFolderName";

    private final static String       inlineCreateFacetFolderChoiceId = "ilsoc1";
    private final static String       inlineCreateFacetFolderItems = "si2";
    private final static String       inlineEditFacetFolderItems = "clsi3";
    private final static String       inlineEditFacetFolderChoiceId = "clsoc2";
    
    /**
     * Longest accepted parameter name, in characters after trimming. checkParam rejects a pattern
     * holding a longer name, so a 129-character name fails and a 128-character one passes.
     */
    private final int                 MAX_PARAMLENGTH = 128;

    /**
     * Tables are held through ComponentReference rather than directly, so the bean can outlive a
     * request while getComponent resolves the table again in the current view. The getters return
     * null until the page has called the matching setter.
     */
    private ComponentReference<RichTable>
                                      patternIncTableRef;
    private ComponentReference<RichTable>
                                      patternExcTableRef;
    private ComponentReference<RichTable>
                                      paramTableRef;

    private RichOutputText            faceteDname;

    private String                    choiceListRO;
    private String                    facetDnameRO;
    /**
     * New display name typed by the user, or the copied name for create-like. facetExists checks
     * it for a duplicate at save time and is skipped while it is null.
     */
    private String                    dNameChange;
    /**
     * Shown state of the pattern add buttons. It is forced false for time-window entity types and
     * set back to true only by refreshDetails(false).
     */
    private boolean                   pattBtnVisible = true;
    /**
     * Latched true by isWarningVisible once an edited facet is found to be used by rules; nothing
     * in this class sets it back to false.
     */
    private boolean                   warningVisible = false;
    private RichShowDetailItem        pattTab;
    private RichShowDetailItem        paramTab;
    private RichShowDetailItem        twTab;

    private ChangeStatus              cs;

    private boolean                   inlineFacet = false;
    private String                    switcherAction = "default";
    private ResourceBundle            rb      = null;
    private Raw                       sampleTargetGuid;
    private String                    sampleTargetDisplayName = null;
    private String                    sampleTargetHostName = null;
    
    private String                    entityType = "osfile";
    private boolean                   timeWindowVisible = false;
    /**
     * Last pattern text typed or selected. It is used as the name in the duplicate-pattern error
     * and as a fallback in the single-row delete message.
     */
    private String                    lastPattChange = null;
    private boolean                   excDeleteDisabled = true;
    private boolean                   incDeleteDisabled = true;
    private String                    targetTypeDisplay = null;
    private String                    folder = "orcl_unfiled";
    /**
     * Parameter name selected before an edit; because it is static, every instance shares it.
     * criticalChangeParam uses it as the status-map key so that a renamed parameter is recorded
     * under its old name, and clearParamName resets it.
     */
    private static String             preParamName = null;
    /**
     * Choices rebuilt by populateEntityTypesList from the entity type query. setEntityTypeChange
     * reads this list, so it must be populated before an entity type change event arrives.
     */
    private List<SelectItem>          entityTypes;
    /**
     * Id of the current facet row, captured by the init and select methods. The no-argument
     * property getters and the remove handlers pass it to the target property filter utility.
     */
    private oracle.jbo.domain.Number  facetId = null;
    
    private EMCredsSegmentBean        m_creds;
    private EMCredentialReference 		  m_credRef;
    /**
     * File browser bean created lazily by getHostListRFB for the sample host. It is kept, with its
     * credentials, until the sample target changes.
     */
    private RfbHostBean               rfbbean=null;
    
    private RichPopup                 confSavePopup;


    /**
     * Global include and exclude pattern limits read in the constructor. They are static, so every
     * instance sees the value loaded last. exceedsMaxRows falls back to them when the entity type
     * sets no limit of its own.
     */
    private static int                MAXINCCOUNT=0;
    private static int                MAXEXCCOUNT=0;
    
    private String                    bulkIncAdd = null;
    private String                    bulkExcAdd = null;
    private String                    tpfTitle = null;
    private String                    tpfTip = null;
    private String                    browserOS = null;

    /**
     * Reads its start-up state from page-flow scope. For create-like, the copied display name
     * becomes dNameChange so that it is duplicate-checked at save. Target type, entity type and
     * folder default to host, osfile and orcl_unfiled when absent.
     */
    public ParametersBacking() {
        this.cs = new ChangeStatus();
        String action = getAction();
        
        if (action != null) {
        	if (action.equals("createlike")) {
        		String dname = (String)CCCUIUtil.getPFS().get("clfacetdname");
        		this.dNameChange = dname;
        	}
        }

    	  String targetType = (String)CCCUIUtil.getPFS().get("selttype");
    	  String entityType = (String)CCCUIUtil.getPFS().get("seletype");
    	  String folder = (String)CCCUIUtil.getPFS().get("selfolderiname");
    	  setTargetType((targetType!= null) ? targetType : "host" );
        setEntityType((entityType!= null) ? entityType : "osfile");
        setFolder((folder!= null) ? folder : "orcl_unfiled" );
        this.rb = CCCUIUtil.getResourceBundle();
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();

	    // An inter-page message carrying selEType switches the time window view on or off; with no
	    // message or no such entry the default false stays.
	    if (ipmBean != null) {
	    	Map params = ipmBean.getParams();
	    	String ipmEType = (String)params.get("selEType");

		    if (ipmEType != null) {
		        setTimeWindowVisible(ipmEType.equals("timewindow"));
		    }
        }
      // The prepared statement is never executed. It only exposes the transaction's JDBC
      // connection for reading the global pattern limits, and it is closed in finally.
      PreparedStatement st = null;

      try {
			st = getFacetLibraryAM().getDBTransaction().createPreparedStatement("commit", 1);
			java.sql.Connection conn = st.getConnection();
			Map maxcnts = CCCUtil.getMaxPatternGlobal(conn);
			// The limits arrive as strings. Integer.parseInt throws NumberFormatException if an
			// entry is absent or not numeric, which stops construction.
			MAXINCCOUNT= (Integer.parseInt((String)maxcnts.get("facet_max_include_patterns")));
			MAXEXCCOUNT= (Integer.parseInt((String)maxcnts.get("facet_max_exclude_patterns")));        	
        
      } catch (SQLException se) {
				// SQL failures are logged and rethrown as the exception
				// GCComplianceUtil.setSQLException builds, so the bean is not created.
				s_log.warning("Error during getConnection", se);
				throw GCComplianceUtil.setSQLException(se);
     } finally {
            JDBCUtil.close(st);
     }
    }

    /**
     * Resolves the application module behind DATA_CONTROLLER from the current binding entry. It is
     * looked up again on every call rather than cached.
     */
    private FacetLibraryAMImpl getFacetLibraryAM() {
        DCBindingContainer bc =
            (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        ApplicationModule am = bc.findDataControl(DATA_CONTROLLER).getApplicationModule();
        return (FacetLibraryAMImpl)am;
    }

    /**
     * Finishes a cancel. It saves the facet keys for the next page and queues an information
     * message whose wording depends on whether the action was edit or inlineedit. It then marks
     * exitaction as cancel and returns the navigation outcome continueCancel.
     */
    private String doContinueCancel() {
        String hdr = null;
        String msg = null;
        savePFSsettings();

        if (getAction().equals("edit") ||getAction().equals("inlineedit"))
         {
            hdr = this.rb.getString("HDRFACETEDIT");
            msg = this.rb.getString("MSGFACETCANCELEDIT");
        } else {
            hdr = this.rb.getString("HDRFACETCREATE");
            msg = this.rb.getString("MSGFACETCANCELCREATE");
        }
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, hdr, msg);
        CCCUIUtil.getPFS().put("exitaction", "cancel");
        return "continueCancel";
    }

    /**
     * Finishes a save. It publishes the facet id in page-flow scope, saves the facet keys, writes
     * target property filter changes, queues a message formatted with the display name, marks
     * exitaction as commit and returns continueCheck. It reads the current Facet1Iterator row, so
     * one must exist.
     */
    private String doContinueCommit() {
        
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        String hdr = null;
        String msg = null;
        String name = (String)rw.getAttribute("FacetDname");
        oracle.jbo.domain.Number facetid = (oracle.jbo.domain.Number)rw.getAttribute("FacetId");
        String desc = (String)rw.getAttribute("FacetDescription");

        Map pageFlowScope = RequestContext.getCurrentInstance().getPageFlowScope();
        pageFlowScope.put("facetId",facetid);
        savePFSsettings();
        // Target property filters are written once the facet id is known, using the create or
        // modify path that saveTPChanges chooses.
        saveTPChanges(facetid);

        if (getAction().equals("edit") ||getAction().equals("inlineedit"))
         {
            hdr = this.rb.getString("HDRFACETEDIT");
            msg = MessageFormat.format(this.rb.getString("MSGFACETEDIT"), name);
        } else {
            hdr = this.rb.getString("HDRFACETCREATE");
            msg = MessageFormat.format(this.rb.getString("MSGFACETCREATE"), name);
        }
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.INFORMATION, hdr, msg);

        CCCUIUtil.getPFS().put("exitaction", "commit");
        return "continueCheck";
    }

    /**
     * Switches the page between the time-window and pattern layouts. For a time window, the four
     * target property lists are cleared in the superclass and their switchers repainted, because
     * those filters are emptied for this entity type.
     */
    private void refreshDetails(boolean isTimeWindow) {
       
		CCCUIUtil.doRefresh("isTime");
		
        if (isTimeWindow) {
		  this.pattBtnVisible = false;
          super.clearOsValues();
          super.clearLcsValues();
          super.clearPlatformValues();
          super.clearVersionValues();
          doRefresh("swos");
          doRefresh("swlcs");
          doRefresh("swp");
          doRefresh("swv");
          doRefresh("swd1");
		  } else {
          this.pattBtnVisible = true;
		  
		  }

		CCCUIUtil.doRefresh("timewindowok");
		CCCUIUtil.doRefresh("createeditok");
        
        // Tabs are toggled only once the page has bound twTab and paramTab. The time window tab is
        // enabled and disclosed exactly when isTimeWindow is true; the parameter and pattern tabs
        // get the opposite state.
        if (twTab != null && paramTab != null) {
            this.twTab.setDisabled(!isTimeWindow);
            paramTab.setDisabled(isTimeWindow);
            pattTab.setDisabled(isTimeWindow);

            this.twTab.setDisclosed(isTimeWindow);
            paramTab.setDisclosed(!isTimeWindow);
            pattTab.setDisclosed(!isTimeWindow);
        }

     CCCUIUtil.doRefresh("isTime");
	 CCCUIUtil.doRefresh("pbtf1");
	
    }
    
    /**
     * Requeries the folder list of values so the choice lists show the current folders.
     */
    private void populateFolderChoiceList() {
    	FacetLibraryAMImpl am = getFacetLibraryAM();
        FacetFolderLOVVOImpl fLOVVO = am.getFacetFolderLOV1();
        fLOVVO.executeQuery();
    		
    	}
        

    /**
     * Looks up the display name for an entity type internal name through the transaction's
     * connection and returns whatever CCCUIUtil.getEntityTypeName returns. SQL errors are logged
     * and rethrown.
     */
    private String getEntityTypeName(String etypeIname) {
        String dname = null;
      
        PreparedStatement st = null;
	    java.sql.Connection conn = null;
     try {
		  if (conn == null) {
			st =getFacetLibraryAM().getDBTransaction().createPreparedStatement("commit", 1);
   	 	    conn = st.getConnection();
   	 	    dname = CCCUIUtil.getEntityTypeName(conn,etypeIname); 
		   }
      } catch (SQLException se) {
                   s_log.warning("SQL Exception ", se);
                   throw GCComplianceUtil.setSQLException(se);
      } finally {
            JDBCUtil.close(st);
      } 
	   return dname;
	  
    }

    /**
     * Entry point for the page. It captures the current facet id, then recomputes entity types and
     * folders in that order.
     */
    public void initEntityTypes() {
        this.facetId = getFacetId();
        doUpdateEtype();
        doUpdateFolder();
    }
    
    /**
     * Requeries, writes the bean's folder into the facet row, then repaints, so the lists show the
     * stored folder.
     */
    private void doUpdateFolder() {
    	populateFolderChoiceList();
    	setFolderName();
    	refreshFolder();
    }

    
    /**
     * Copies the folder given at start-up, or chosen in folderNameChange, into FacetFolderIname of
     * the current facet row; it does nothing when no row is current.
     */
    private void setFolderName() {
        
    	  DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        if (rw != null) {
        	 rw.setAttribute("FacetFolderIname", getFolder());
        }
       
    }
    
    /**
     * Loads the four target property lists through the override setters, which ignore a single
     * blank entry, then recomputes entity types. facetId must be set first because the getters
     * load stored values for that facet.
     */
    public void initTargetProperties() {
        this.facetId = getFacetId();
        setOsValues(getOsValues());
        setPlatformValues(getPlatformValues());
        setLcsValues(getLcsValues());
        setVersionValues(getVersionValues());
        doUpdateEtype();
		CCCUIUtil.doRefresh("socFolderName");
    }

    /**
     * Always returns true; it is called for its side effect. The page switches to the time-window
     * layout when all of these hold: the action is not create (or is create drilled down from a
     * filter), the entity type is timewindow, and the time window tab is still closed.
     */
    public boolean isEnableTabs() {
        String action = (String)CCCUIUtil.getPFS().get("libraryaction");
        String seletype = (String)CCCUIUtil.getPFS().get("seletype");
        String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");

        if (action != null 
              && ((!action.equals("create")) || (action.equals("create") && ddtype!=null 
                    && ddtype.equals("filter")))
              && (seletype != null && seletype.equals("timewindow")) 
              && !twTab.isDisclosed()) 
          {
            this.refreshDetails((seletype != null && seletype.equals("timewindow")));
          }

        return true;
    }

    /**
     * Also runs isEnableTabs, so the tab layout is corrected whenever the page asks for button
     * visibility.
     */
    public boolean isPattBtnVisible() {
        String seletype = (String)CCCUIUtil.getPFS().get("seletype");

        if (seletype != null && seletype.equals("timewindow")) {
          
			 this.pattBtnVisible = false;
		 
		}
        
        isEnableTabs();
        return this.pattBtnVisible;
    }

    /**
     * Read-only when the used-in-rule warning is showing, when drilled down from a facet or
     * filter, when the action is readonly, or when the entity type is timewindow. Example: action
     * edit with drilldowntype facet gives true.
     */
    public boolean isReadOnly() {
        boolean readOnly = false;
        String action = (String)CCCUIUtil.getPFS().get("libraryaction");
        String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");

        if (isWarningVisible()) {
            readOnly = true;
        } else {
            readOnly = ((ddtype != null && (ddtype.equals("facet") || ddtype.equals("filter")))
                       || (action != null && action.equals("readonly"))
                       || getEntityType().equals("timewindow"));
        }
        return readOnly;
    }

    /**
     * The display name is editable only for create-like, or for edit when no rule uses the facet.
     * A null action, create, or view leaves it read-only.
     */
    public boolean isReadOnlyFacetDname() {
        boolean readOnly = true;
        String action = (String)CCCUIUtil.getPFS().get("libraryaction");
        if (action != null && (action.equals("createlike") 
                  || (action.equals("edit") && (isUsedInRule()==0)))) {
            readOnly = false;
        }

        return readOnly;
    }

    /**
     * Same rules as isReadOnly, except that a time-window entity type does not by itself lock the
     * type choice.
     */
    public boolean isReadOnlyType() {
        boolean readOnly = false;
        String action = (String)CCCUIUtil.getPFS().get("libraryaction");
        String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");

        if (isWarningVisible()) {
            readOnly = true;
        } else {
            readOnly = ((ddtype != null && (ddtype.equals("facet") || ddtype.equals("filter"))) 
                      || (action != null && action.equals("readonly")));
        }
        return readOnly;
    }

    /**
     * Returns inlinecreate or inlineedit only when all of these hold: the page was drilled down
     * from a facet or filter, the entity type is not timewindow, and the action is create or edit
     * respectively. Otherwise it returns null.
     */
    public String getInlineAction() {
        String result = null;
        String action = (String)CCCUIUtil.getPFS().get("libraryaction");
        String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");

        if (ddtype != null && (ddtype.equals("facet") || ddtype.equals("filter")) 
              && !getEntityType().equals("timewindow") 
              && (action!=null && action.equals("create"))) {
            result = "inlinecreate";
        }

        if (ddtype != null && (ddtype.equals("facet") || ddtype.equals("filter")) 
             && !getEntityType().equals("timewindow") 
             && (action!=null && action.equals("edit"))) {
            result = "inlineedit";
        }

        return result;
    }

    /**
     * Reads FacetId from the Facet1 view object's current row; null when no row is current, for
     * example before setSelectNew or setSelectEdit.
     */
    private oracle.jbo.domain.Number getFacetId() {
        FacetVOImpl fvo = getFacetLibraryAM().getFacet1();
        Row currow = fvo.getCurrentRow();
        oracle.jbo.domain.Number facetid = null;
        if(currow != null) {
	          facetid = (oracle.jbo.domain.Number)currow.getAttribute("FacetId");
        }

        return facetid;
    }

    /**
     * Stamps the current time into FacetLastupdated as a JBO date. It is skipped for readonly and
     * when no facet row is current.
     */
    private void setLastUpdated() {
       if (getAction().equals("readonly")) return;
       FacetVOImpl fvo =getFacetLibraryAM().getFacet1();
       Row currow = fvo.getCurrentRow();
       if (currow != null) {
        Date inputDate = new Date();
        oracle.jbo.domain.Date dbDate =
            new oracle.jbo.domain.Date(new Timestamp(inputDate.getTime()));
         currow.setAttribute("FacetLastupdated", dbDate);
       }
        
    }

    /**
     * Checks exclude patterns only when the include patterns passed, so at most one invalid-name
     * error is shown per check.
     */
    private boolean doValidatePatterns() {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
        DCIteratorBinding iterpExcBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
        RowSetIterator ri_inc = iterpIncBind.getRowSetIterator();
        RowSetIterator ri_exc = iterpExcBind.getRowSetIterator();
        boolean piIsValid = true;
        boolean peIsValid = true;
        
        piIsValid = validateParams(ri_inc);
        if (piIsValid) {
          peIsValid = validateParams(ri_exc);
        }

        return (piIsValid & peIsValid);
    }

    /**
     * True when any include or exclude pattern is null or blank; exclude patterns are scanned only
     * when the include patterns had none.
     */
    private boolean hasEmptyPatterns() {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
        DCIteratorBinding iterpExcBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
        RowSetIterator ri_inc = iterpIncBind.getRowSetIterator();
        RowSetIterator ri_exc = iterpExcBind.getRowSetIterator();
        boolean emptyPattern = false;

        emptyPattern = missingPattern(ri_inc);
        if (!emptyPattern) {
          emptyPattern = missingPattern(ri_exc);
        }

        return emptyPattern;
    }

    /**
     * True as soon as a parameter row has a null or blank FparmDefaultValue; an empty parameter
     * table gives false.
     */
    private boolean isEmptyDefaults() {
        boolean isEmpty = false;
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterparamBind =
                     (DCIteratorBinding)dcBindings.get("FacetParameter1Iterator");
        RowSetIterator pri = iterparamBind.getRowSetIterator();
        boolean moreRows = true;

        if (pri != null) {
            Row row = pri.first();
            while(moreRows && row != null) {
               String defVal = (String)row.getAttribute("FparmDefaultValue");
               if (defVal == null || defVal.trim().length() == 0) {
                    isEmpty = true;
                    break;
               }

               moreRows = pri.hasNext();
               if (moreRows) {
                 row = pri.next();
               }
            }
           
        }

       return isEmpty;
    }
    
    /**
     * Scans the given pattern rows from the first and stops at the first null or blank
     * FpattPattern. A null iterator or no rows gives false.
     */
    private boolean missingPattern(RowSetIterator ri) {
        String spattern = null;
        boolean isEmpty = false;
        boolean moreRows = true;
     
        if (ri != null) {
            Row row = ri.first();
            while(moreRows && row != null) {
               spattern= (String)row.getAttribute("FpattPattern");
               if (spattern == null || (spattern != null && spattern.trim().length() == 0)) {
                    isEmpty = true;
                    break;
               }

               // Rows are walked with first, then hasNext and next, so the loop ends after the
               // last row without reading past it.
               moreRows = ri.hasNext();
               if (moreRows) {
                 row = ri.next();
               }
            }
           
        }
       return isEmpty;
    }
    

    /**
     * For each non-blank pattern, removes escaped braces, extracts the parameter names and checks
     * their lengths with checkParam. It stops at the first failing pattern, whose error checkParam
     * has already shown. Example: a pattern holding one 200-character name returns false.
     */
    private boolean validateParams(RowSetIterator ri) {
        String spattern = null;
        String pat = "FpattPattern";
        String attrnoesc=null;
        boolean moreRows = true;
        ArrayList<String> newRows;
        boolean isvalid = true;
        
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterparamBind = (DCIteratorBinding)dcBindings.get("FacetParameter1Iterator");
        
        if (ri != null) {
            Row row = ri.first();
           
            while(moreRows && row != null) {
               spattern= (String)row.getAttribute(pat);
               // Blank patterns are skipped here; hasEmptyPatterns handles them separately at save
               // time.
               if ((spattern != null && spattern.trim().length() > 0)) {
               attrnoesc = this.rmvEscParens(spattern);
               newRows = getParams(attrnoesc);
               if (newRows != null) {
                   isvalid = checkParam(newRows,iterparamBind,spattern);
               }
               
               if (!isvalid) {
                 break;
               }
               
             }
             moreRows = ri.hasNext();
             if (moreRows) {
               row = ri.next();
             }
         }
        }     
        return isvalid;
    }
    
    /**
     * Checks only names that are non-blank and not the built-in ORACLE_HOME. The first name longer
     * than MAX_PARAMLENGTH shows an error naming the whole pattern and returns false.
     */
    private boolean checkParam( ArrayList<String> params, DCIteratorBinding iterparamBind, String pattern) {
  		  boolean validParam = true;

  		
        RowSetIterator iter = iterparamBind.getRowSetIterator();

        for (String newParam : params) {
        	
        	if ((newParam.trim().length() > 0) && !builtInParam(newParam.toUpperCase(Locale.US))) {
        	  if (newParam.trim().length() > MAX_PARAMLENGTH)  {
      			  CCCUIUtil.displayErrorMsg(this.rb, "MSGERROR", "CCC_ERRMSG_INVALID_PARAM",new Object[] {pattern});
      			  validParam = false;
      			  break;
      		  }
        	}

      	}

        // After the check, the binding is refreshed and its row set iterator closed; the iterator
        // itself plays no part in the check.
        iterparamBind.refreshIfNeeded();
        iter.closeRowSetIterator();
        return validParam;
    	}
    
    
    /**
     * Both addParams calls run before the results are combined, so include and exclude names are
     * all added. Returns true when a new parameter row was created or any parameter lacks a
     * default value; handleCreate treats either case as needing user input.
     */
    private boolean doAddParams() {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
        DCIteratorBinding iterpExcBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
        RowSetIterator ri_inc = iterpIncBind.getRowSetIterator();
        RowSetIterator ri_exc = iterpExcBind.getRowSetIterator();
        boolean piAdded = addParams(ri_inc);
        boolean peAdded = addParams(ri_exc);
        boolean needDefValue = isEmptyDefaults();

        return (peAdded || piAdded || needDefValue);
    }
    
    /**
     * Retires each parameter whose {name} appears in no include or exclude pattern: it is marked
     * inactive and removed with removeAndRetain rather than deleted. Returns true if any parameter
     * was retired. Example: after the only pattern using {DIR} is edited away, the DIR row is
     * retired.
     */
    private boolean removeUnusedParams() {
    	String pattochk = null;
        String cparam = null;
       	boolean prmv = false;
       	boolean match = false;
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
        DCIteratorBinding iterpExcBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
        DCIteratorBinding iterParamBind = (DCIteratorBinding)dcBindings.get("FacetParameter1Iterator");
        RowSetIterator ri_inc = iterpIncBind.getRowSetIterator();
        RowSetIterator ri_exc = iterpExcBind.getRowSetIterator();
        RowSetIterator ri_param = iterParamBind.getRowSetIterator();
        boolean moreRows = true;
        String parm = "FparmName";

        if  (ri_param != null) {
            Row row = ri_param.first();
            while (moreRows && row != null) {
            	cparam = (String)row.getAttribute(parm);
            	// The search text is the braced name matched as a substring, so {DIR} also matches
            	// inside a longer pattern such as /x/{DIR}/y.
            	pattochk = "{"+cparam+"}";
                match=isFound(ri_inc,pattochk);
                if (!match)
                    match=isFound(ri_exc,pattochk);
                
                if (!match) {
            		row.setAttribute("FparmIsActive", new oracle.jbo.domain.Number(0));
				    row.removeAndRetain();
            		prmv=true;
                }
                

               
               moreRows = ri_param.hasNext();
               if (moreRows) {
                 row = ri_param.next();
               }
               
            }
         }
        	
        return prmv;
    }

    /**
     * Adds parameter rows for the names found in each non-blank pattern of the given iterator,
     * using that row's FpattFacetId as the owner. Returns true if any new row was inserted.
     */
    private boolean addParams(RowSetIterator ri) { 
        String spattern = null;
        String sdesc = null;
        String attrnoesc =null;
        Object nfid =null;
        String fid = "FpattFacetId";
        String pat = "FpattPattern";
        String desc = "FpattDescription";
        boolean moreRows = true;
        ArrayList<String> newRows;
        boolean rowsAdded = false;
        
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterparamBind = (DCIteratorBinding)dcBindings.get("FacetParameter1Iterator");
        
        if (ri != null) {
            Row row = ri.first();
            while (moreRows && row != null) {
               spattern= (String)row.getAttribute(pat);
               sdesc = (String)row.getAttribute(desc);
               if ((spattern != null && spattern.trim().length() > 0)) {
                nfid =(Object)row.getAttribute(fid);
                attrnoesc = this.rmvEscParens(spattern);
                newRows = getParams(attrnoesc);
                if (newRows != null) {
                    if (addNewRows( newRows,nfid,iterparamBind)) 
                     rowsAdded = true;
                }
              }

              moreRows = ri.hasNext();
              if (moreRows) {
                 row = ri.next();
              }
               
            }
         }
        
        return rowsAdded;
    }
    
    
    /**
     * Drops the literal sequences {{} and {}}, so they are not taken as parameter braces. Example:
     * a{{}b{}}c becomes abc. Null or empty input returns null.
     */
    private String rmvEscParens(String attribute) {
        String newAttrRet = null;

		    if (attribute != null && attribute.length() > 0 ) {
      		  String newAttr = attribute.replace("{{}","");
      		  newAttrRet = newAttr.replace("{}}","");
      		}

        return newAttrRet;
    }
    
 		/**
 		 * True only for ORACLE_HOME. Callers pass the name uppercased with Locale.US, so any
 		 * letter case matches, and such names never become parameter rows or face the length
 		 * check.
 		 */
 		private boolean builtInParam(String attribute) {
        boolean retVal=false;

		    if (attribute != null && attribute.length() > 0 ) {
      		  retVal =(attribute.equals("ORACLE_HOME"));
      		}

        return retVal;
    }
    
    
    /**
     * Extracts the text between each { and the next }. Example: /u/{HOME}/x{LOG}.txt splits on {
     * into /u/, HOME}/x and LOG}.txt; the last two are rebuilt as {HOME} and {LOG} and yield HOME
     * and LOG. Returns null when there is no {, and an empty list when the braces hold no name.
     */
    private ArrayList<String> getParams(String pattern)  {
    	String lparen = "{";
    	String rparen = "}";
    	
      Pattern p = Pattern.compile("\\{(.*)\\}",Pattern.DOTALL);

    	if ( pattern.indexOf(lparen) == -1)
    		return null;

    	
			String[] splitparen = pattern.split("\\{");
			ArrayList<String> newParams = new ArrayList<String>();
			int count= splitparen.length;
      
      for (int i = 0; i < count; i++) {
      	
      	// indexOf greater than 0 skips pieces that start with }, so an empty {} produces no name.
      	if ( splitparen[i].indexOf(rparen) > 0) {
      		String toMatch = lparen + splitparen[i].substring(0, splitparen[i].indexOf(rparen)+1);
      		Matcher matcher = p.matcher(toMatch);

      		if (matcher.matches()) {
      		  newParams.add(matcher.group(1));
      		}
      		
      	}
      	
      }

      return newParams;
    	
    }
  

		/**
		 * Requeries the parameter view object, restricted by the FacetParameterVOCriteriabyFacetId
		 * criteria with bindFacetId set to the current facet id, so that reactivated parameters
		 * reappear in the table.
		 */
		public void callUpdateTable() {
		  FacetLibraryAMImpl am = getFacetLibraryAM();
		  FacetParameterVOImpl paramVO = am.getFacetParameter1();	
		  ViewCriteria paramvc = paramVO.getViewCriteria("FacetParameterVOCriteriabyFacetId");
		  VariableValueManager  vm1 = paramvc.ensureVariableManager();
		  vm1.setVariableValue("bindFacetId",getFacetId());
		  paramVO.setApplyViewCriteriaName("FacetParameterVOCriteriabyFacetId");
		  paramVO.executeQuery();
  }
  
    /**
     * For each usable name not already in the parameter iterator, looks the entity up by facet id
     * and name in the transaction. A found entity is reactivated by setting FparmIsActive to 1,
     * and the table is requeried afterwards. Otherwise a new active row marked Fparmisnew true is
     * inserted. Only inserted rows make the result true.
     */
    private boolean addNewRows (ArrayList<String> params, 
                               Object fid, DCIteratorBinding iterparamBind) {
  		String parm = "FparmName";
  		String isNew="true";
  		boolean rowsAdded = false;
  		
        RowSetIterator iter = iterparamBind.getRowSetIterator();
  		oracle.jbo.domain.Number isActive=  new oracle.jbo.domain.Number(1);
      boolean updateTable=false;
  		for (String newPattern : params) {
        if ((newPattern.trim().length() > 0) && !builtInParam(newPattern.toUpperCase(Locale.US))) {
        	if (!this.paramExists(newPattern,iterparamBind)) {
          		isNew="true";
          	    isActive=  new oracle.jbo.domain.Number(1);
          		     
          		Key pkey = FacetParameterEOImpl.createPrimaryKey((oracle.jbo.domain.Number)fid,newPattern);
              EntityDefImpl paramDef = FacetParameterEOImpl.getDefinitionObject();
              FacetParameterEOImpl paramEO =
                  (FacetParameterEOImpl)paramDef.findByPrimaryKey(getFacetLibraryAM().getDBTransaction(),
              pkey);   		     	
            if (paramEO != null) {
            	isActive=(oracle.jbo.domain.Number)paramEO.getAttribute("FparmIsActive");
            	try {
            		paramEO.setAttribute("FparmIsActive", new oracle.jbo.domain.Number(1));
              	} catch (RuntimeException e) {
        		     // Exceptions whose message contains JBO-27101 are ignored so the loop
        		     // continues; any other runtime exception is rethrown.
        		     if (e.getMessage() == null || e.getMessage().indexOf("JBO-27101") < 0) throw e;
        		}
      		     	
              isNew="false";
              //update the table
 		    	updateTable=true;
      		  }  else {
      		  		
                    Row newRow = iter.createRow();
  				  	newRow.setAttribute(parm,newPattern);
  				  	newRow.setAttribute("FparmFacetId",(oracle.jbo.domain.Number)fid);
  				  	newRow.setAttribute("FparmIsActive",isActive);
  				  	// clearParamInUse removes rows carrying this flag outright instead of retiring
  				  	// them.
  				  	newRow.setAttribute("Fparmisnew",isNew);
                  iter.insertRow(newRow);
  				  	rowsAdded = true;
               }
        	}
      	}
      }

		iterparamBind.refreshIfNeeded();
        iter.closeRowSetIterator();

        //now update the table for changes in the facet parameters
      if (updateTable) {
		  callUpdateTable();
     }
	   	
        
  	  return rowsAdded;
    	  	
    }
    
   /**
    * True at the first parameter row whose trimmed FparmName equals the trimmed name; false for a
    * null iterator or no match.
    */
   private boolean paramExists(String pattern, DCIteratorBinding iterparamBind) {
  	String param;
  	boolean moreRows;
  	boolean exists = false;
  	Row row;
  	
		RowSetIterator ri = iterparamBind.getRowSetIterator();
		if (ri != null) {
			moreRows = true;
			row = ri.first();
		while(row != null && moreRows) {
			param = (String)row.getAttribute("FparmName");
			if (param != null &&(param.trim().equals(pattern.trim())))
				return true;
			
			moreRows = ri.hasNext();
            if (moreRows)
               row = ri.next();
    		}
 
		}
	  return exists;
 	}


   /**
    * Compares trimmed patterns and closes the iterator it is given before returning, so callers
    * pass a fresh iterator from createRowSetIterator rather than a bound one.
    */
   private boolean patternExists(String pattern, RowSetIterator ri) {
   	String patt;
   	boolean moreRows;
   	boolean exists = false;
   	Row row;
   	

		if (ri != null) {
			moreRows = true;
			row = ri.first();
		while(row != null && moreRows) {
			patt = (String)row.getAttribute("FpattPattern");
			if (pattern != null && patt != null && (pattern.trim().equals(patt.trim()))) {
				exists = true;
				break;
			}

			moreRows = ri.hasNext();
            if (moreRows)
               row = ri.next();
    		}
 
  		}

	   ri.closeRowSetIterator();
	   return exists;
 	}
     
       
 /**
  * Called after a pattern is deleted. For each name in that pattern, if no remaining include or
  * exclude pattern contains {name}, the parameter is cleared. A pattern without { changes nothing.
  */
 private void checkInUseParam(oracle.jbo.domain.Number fid, String patt)  {
  	ArrayList<String> rowParams;
    String pattochk = null;
 	  boolean piFound;
    boolean peFound;

    rowParams = getParams(patt);
    if (rowParams == null) 
     return;

     DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
     DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
     DCIteratorBinding iterpExcBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
     RowSetIterator ri_inc = iterpIncBind.getRowSetIterator();
     RowSetIterator ri_exc = iterpExcBind.getRowSetIterator();
     
    for (String cparam : rowParams) {
      	pattochk = "{"+cparam+"}";
        piFound=isFound(ri_inc,pattochk);
        peFound=isFound(ri_exc,pattochk);
 
        if (!piFound && !peFound) {
   		  this.clearParamInUse(cparam);
		    }
 	  }
   
 }

   
   /**
    * Handles only the first parameter row named cparam. A row flagged Fparmisnew true is removed
    * outright; any other is set inactive and removed with removeAndRetain. No match leaves the
    * table unchanged.
    */
   private void clearParamInUse(String cparam) {
    
   	String pName;
   	oracle.jbo.domain.Number isActive;
   	String pnew;
   	
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
       	DCIteratorBinding iterparamBind = (DCIteratorBinding)dcBindings.get("FacetParameter1Iterator");
   	
      	  RowSetIterator pri = iterparamBind.getRowSetIterator();
          boolean moreRows = true;

          if (pri != null) {
            Row row = pri.first();
            while(moreRows && row != null) {
               pName = (String)row.getAttribute("FparmName");
               pnew = (String) row.getAttribute("Fparmisnew");
               if (pName.equals(cparam)) {
               	 if (pnew != null && pnew.equals("true")) {
               	 	row.remove();
                    return;
               	 }

              	 isActive = new oracle.jbo.domain.Number(0); 
               	 row.setAttribute("FparmIsActive", isActive);
                 row.removeAndRetain();
                 return;
                }
               moreRows = pri.hasNext();
               if (moreRows) {
                 row = pri.next();
               }

           }

          }

          return;
  	
  }
   

  /**
   * Returns true at the first row whose trimmed FpattPattern contains checkparam; false for a null
   * iterator or no match.
   */
  private boolean isFound(RowSetIterator ri, String checkparam) {
   	  		String spattern = null;
			String fid = "FpattFacetId";
			String pat = "FpattPattern";
			boolean moreRows = true;
			boolean haspatt = false;

			if (ri != null) {
				Row row = ri.first();
				while (moreRows && row != null) {
					spattern= (String)row.getAttribute(pat);
					if ((spattern != null && spattern.trim().contains(checkparam)))
						haspatt= true;
							
					if (haspatt)
						return haspatt;
					
					moreRows = ri.hasNext();
					if (moreRows) {
						row = ri.next();
					}
               
				}    
			} else {
				return haspatt;
			}
			  
        
    	return haspatt;
	  
 }

 

	  
    /**
     * Publishes the current facet's entity type, target type and trimmed display name as the
     * inter-page parameters keyentitytype, keytargettype and keyfacetiname, replacing any earlier
     * parameter map. It then makes sure a return tab is set.
     */
    private void savePFSsettings() {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        FacetLibraryAMImpl dc = getFacetLibraryAM();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        String fdname = null;
        String fetype = null;
        String fttype = null;
        String finame = null;

        if (rw != null) {
          fdname = ((String)rw.getAttribute("FacetDname")).trim();
          fetype = (String)rw.getAttribute("FacetEtypeIname");
          fttype = (String)rw.getAttribute("FacetTargetType");
          finame = (String)rw.getAttribute("FacetIname");
        }
        
        InterPageMessageBean ipmBean = InterPageMessageBean.getCurrentInstance();
        // With no current instance, the parameters go into a newly created bean.
        if (ipmBean == null) {
          ipmBean = new InterPageMessageBean();
        }

        java.util.Map params = new java.util.HashMap ();
        params.put("keyentitytype", fetype);
        params.put("keytargettype", fttype);
        params.put("keyfacetiname", fdname);
     
        ipmBean.setParams(params);
       
        savePFSTabReturn();
    }
    
    /**
     * Defaults the return tab seltab to search only when none was chosen.
     */
    private void savePFSTabReturn() {
    	
    	  String curTab = (String)CCCUIUtil.getPFS().get("seltab");
    	  
    	  if (curTab == null) {
    		 CCCUIUtil.getPFS().put("seltab", "search");
    		}
    	  
    }

    /**
     * Returns false without a query when no new name was typed. Otherwise it asks
     * FacetOp.facetExists about the name together with the current row's target and entity type. A
     * duplicate shows an error, blanks FacetDname and returns true; a free name is written into
     * FacetDname.
     */
    private boolean facetExists() {
        boolean facetExists = false;
        if (dNameChange == null) {
          return false;
        }
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        String selEType = (String)rw.getAttribute("FacetEtypeIname");
        String selTType = (String)rw.getAttribute("FacetTargetType");
        String selIName = dNameChange;
       
		PreparedStatement st = null;
		boolean facetexists=false;
		try {
			st =getFacetLibraryAM().getDBTransaction().createPreparedStatement("commit", 1);
			java.sql.Connection conn = st.getConnection();
			facetexists=FacetOp.facetExists(conn,selIName,selTType,selEType);
		
		} catch (SQLException se) {
			s_log.warning("Error during getConnection", se);
			throw ComplianceUtil.setSQLException(se);
			}finally {
			JDBCUtil.close(st);
		}
		
		
        if (facetexists) {
            CCCUIUtil.displayErrorMsg(rb,"ERRHDR_DUPFACETNAME","ERRMSG_DUPFACETNAME", new Object[] {dNameChange});
            facetExists = true;
		    rw.setAttribute("FacetDname", "");
        } else {
            rw.setAttribute("FacetDname", dNameChange);
        }
		
		// it3 and it4 are repainted so that either outcome for the display name is shown.
		CCCUIUtil.doRefresh("it3");
		CCCUIUtil.doRefresh("it4");
        return facetExists;
    }

    /**
     * Fires the table's selection, with an empty previous set, through the given EL method such as
     * collectionModel.makeCurrent. This makes the iterator's current row follow the table
     * selection before code reads currentRow.
     */
    private void makeSelectionCurrentRow(RichTable table, String binding) {
  	    RowKeySet rowKeySet = table.getSelectedRowKeys();
        SelectionEvent selectionEvent =
            new SelectionEvent(table, new RowKeySetImpl(), rowKeySet);
        FacesContext fc = FacesContext.getCurrentInstance();
        ELContext elctx = fc.getELContext();
        ExpressionFactory elFactory = fc.getApplication().getExpressionFactory();
        MethodExpression methodExpr =
            elFactory.createMethodExpression(elctx, binding, Object.class,
                                             new Class[] { selectionEvent.getClass() });
        methodExpr.invoke(elctx, new Object[] { selectionEvent });
    }
    
    /**
     * Copies the rule's target property values from page-flow scope; all four keys must be
     * present. Each value is split on semicolons, so a;b gives two entries, while an empty string
     * gives one blank entry that the override setters ignore.
     */
    private void copyRuleTargetProperties() {
        List<String> cpyosValues = new ArrayList<String>();
        List<String> cpylcsValues = new ArrayList<String>();
        List<String> cpyversionValues = new ArrayList<String>();
        List<String> cpyplatformValues = new ArrayList<String>();
        
        String tpoperatingsystem = (String)CCCUIUtil.getPFS().get("tpoperatingsystem");
            cpyosValues.addAll(Arrays.asList(tpoperatingsystem.split(";")));
        
        String tprulestate = (String)CCCUIUtil.getPFS().get("tprulestate");
            cpylcsValues.addAll(Arrays.asList(tprulestate.split(";")));
          
        String tpversion = (String)CCCUIUtil.getPFS().get("tpversion");
            cpyversionValues.addAll(Arrays.asList(tpversion.split(";")));
    
        String tpplatform = (String)CCCUIUtil.getPFS().get("tpplatform");
            cpyplatformValues.addAll(Arrays.asList(tpplatform.split(";")));

        setOsValues(cpyosValues);
        setLcsValues(cpylcsValues);
        setVersionValues(cpyversionValues);
        setPlatformValues(cpyplatformValues);
    	
    }
    
    /**
     * Starts a new facet. It inserts a row into Facet1 and makes it current, records its id,
     * copies target and entity type from page-flow scope, then loads the rule's target property
     * values.
     */
    public void setSelectNew() {        
        FacetLibraryAMImpl facetAM = getFacetLibraryAM();
        FacetVOImpl facetVO = facetAM.getFacet1();
        String selTType = (String)CCCUIUtil.getPFS().get("selttype");
        String selEType = (String)CCCUIUtil.getPFS().get("seletype");
        String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");
        Row newFacetRow = (FacetVORowImpl)facetVO.createRow();
        facetVO.insertRow(newFacetRow);
        facetVO.setCurrentRow(newFacetRow);
        this.facetId = getFacetId();
		newFacetRow.setAttribute("FacetTargetType", selTType);
		newFacetRow.setAttribute("FacetEtypeIname", selEType);
        copyRuleTargetProperties();
		} 
	
    /**
     * Finds the facet to edit by a five-part key built from the selected target type, the entity
     * type (used three times) and the internal name.
     */
    public void setSelectEdit() {
        FacetLibraryAMImpl facetAM = getFacetLibraryAM();
        FacetVOImpl facetVO = facetAM.getFacet1();
        String selTType = (String)CCCUIUtil.getPFS().get("selttype");
        String selEType = (String)CCCUIUtil.getPFS().get("seletype");
        String selIName = (String)CCCUIUtil.getPFS().get("seliname");
		    Object[] keyvalues = new Object[5];
		    keyvalues[0] = selTType;
		    keyvalues[1] = selEType;
		    keyvalues[2] = selEType;
		    keyvalues[3] = selIName;
		    keyvalues[4] = selEType;

		    // A range size of -1 returns every matching row; the row becomes current only when
		    // exactly one matches, and facetId is then read from whatever row is current.
		    Row rowRet[] = facetVO.findByKey(new Key(keyvalues), -1 /*rangeSize*/);
		    if (rowRet.length == 1) {
            facetVO.setCurrentRow(rowRet[0]);
        }

        this.facetId =(oracle.jbo.domain.Number) facetVO.getCurrentRow().getAttribute("FacetId");
	}
    
    public void clearLibraryAction() {
        CCCUIUtil.getPFS().put("libraryaction","done");
	}
    
    /**
     * Returns the value of the bound display name output, or an empty string when the component is
     * not bound or has no value.
     */
    public String getFacetNameValue() {
        String empty = "";
        String val = (String)(this.faceteDname != null? this.faceteDname.getValue() : empty);
    
        return val != null? val : empty;

    }

    /**
     * Number of rules using the current facet, read from RulesUsingCount; 0 when no facet row is
     * current.
     */
    private int isUsedInRule() {
      int cnt = 0;
      DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
      DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
      Row rw = iterfacetBind.getCurrentRow();
      if (rw != null) {
        cnt = ((Integer)rw.getAttribute("RulesUsingCount")).intValue();
      }

      return cnt;
    }
    
    /**
     * Becomes true the first time it is called during an edit of a facet that rules use, and stays
     * true; isReadOnly and isReadOnlyType then lock the page.
     */
    public boolean isWarningVisible() {
      if (getAction().equals("edit") && isUsedInRule()> 0) {
        this.warningVisible = true;
      }
      
      return this.warningVisible;
      
	  	
    }
    
	/**
	 * Drops the cached file browser bean so the next getHostListRFB call builds one with fresh
	 * credentials for the new host.
	 */
	private void resetFileBrowseCreds() {
	    this.rfbbean = null;    	
	  }


	/**
	 * Takes the credential reference chosen in the file browser; a credential-set reference is
	 * first pointed at hostName. getCredential is called before the type checks, and the reference
	 * is then saved through the credential service. Any failure is logged and shown as an error
	 * dialog, and whatever string was built so far is returned.
	 */
	private String getCredsSelection(String hostName) {
		String retcreds=null;
	    	try{
			    m_credRef = this.rfbbean.getCredentialReference();

			    if (m_credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_SET) {
			      EMCredentialReferenceForCredSet refset = (EMCredentialReferenceForCredSet)m_credRef;
			      refset.setTargetName(hostName);
			    }

              m_credRef.getCredential();

              if (m_credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NAME) {
            	EMCredentialReferenceForCredName ref2 = (EMCredentialReferenceForCredName)m_credRef;
			    String ownerName = ref2.getCredOwner();
			    String credName = ref2.getCredName();
			    retcreds=ref2.getCredOwner()+":" + ref2.getCredName();            	   
			  } else if (m_credRef.getCredReferenceType() == EMCredentialReference.CredReferenceType.CRED_REF_TYPE_NEW_CRED) {
				 EMCredentialReferenceForNewCred ref2 = (EMCredentialReferenceForNewCred)m_credRef;
            	 HostCreds creds = (HostCreds)ref2.getCredential();
                 String credStoreName = ref2.getCredentialInfo().getCredName();
                 String username = creds.getUsername();
                 String password = creds.getPassword();
                 retcreds = "Name:"+ ref2.getCredentialInfo().getCredName()+ " un:"+username+" pwd:"+password;
              }
			  
    		 EMSecurityContext.getSecurityContext();
    		 Connection conn = EMSecurityContext.getConnection();
    	     EMSecurityContext.getSecurityContext();
        	 EMSecurityContext.getCredentialService().saveCredentialReference(conn, m_credRef);
             
    	} catch (Exception e) {
            s_log.warning("EMSecurityContext creds Error: " + e, new Object[0]);
            String errMsg = MessageFormat.format(rb.getString("ERR_SAVECREDS"), e.getMessage());
            String errHdr = rb.getString("ERRHDR_SAVECREDS");
            AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, errHdr, errMsg, false,
                                           null);
    	}
		
		return retcreds;
    }

	/**
	 * Supplies the file browser with one host bean for the sample target's host, starting at the
	 * directory separator path; the bean is created once and reused. sampleTargetHostName must be
	 * set, which isDisableBrowse enforces for the browse button.
	 */
	public ArrayList getHostListRFB() {
	    String[] arrTargetNames = { sampleTargetHostName };
	    ArrayList listTargets = new ArrayList();
	    String inputPath = getDirectorySeparator();
	    if(rfbbean == null){
	    	this.rfbbean = new RfbHostBean(arrTargetNames[0].trim());
	    	this.rfbbean.setStartingPath(inputPath);	
	      this.rfbbean.setAlwaysSaveNewCred(true);
        try {
            // A failure while clearing the credential reference is only logged, so the bean is
            // still returned.
            rfbbean.setCredentialReference(null);
        }catch (Exception e) {
             s_log.warning("Error during set creds for Remote File Browser "+e.getMessage(), new Object[0]);
        }
       }
	    listTargets.add(this.rfbbean);
	    return listTargets;
	}

	public String getSelectionTypeRFB() {
	    return "multiple";
	}

	public String getDisplayTypeRFB() {
	    return "RFS_ALL";
	}

	public boolean isShowTreeRFB() {
	    return false;
	}


    /**
     * Prepares a single-select target selector limited to the facet's target type. It asks the
     * selector to fetch the orcl_gtp_os property, which returnFromTargetSelector reads.
     */
    public void prepareTargetSelector(ActionEvent ae) {
        String targetType = getTargetType();
        TargetSelectorUIBean targetSelectorUIBean = new TargetSelectorUIBean();

        targetSelectorUIBean.setSingleSelect(true);
        TargetSelectorSearchBean targetSelectorSearchBean =
            targetSelectorUIBean.getSearchBean();
        
        targetSelectorSearchBean.setPropertiesToFetch(Arrays.asList(new String[]
                                                                        {"orcl_gtp_os"}));
        List<String> targetTypesToChooseFrom = new ArrayList<String>(1);
        
        targetTypesToChooseFrom.add(targetType);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypesToChooseFrom);
        TargetSelectorUtils.setTargetSelectorParameters(targetSelectorUIBean);
    }



    /**
     * Accepts the selector's result only when exactly one target was chosen. Its hex GUID is
     * converted to a Raw, and its display name, host and OS property become the sample target. A
     * changed display name discards the cached file browser bean. Browse buttons are repainted in
     * every case.
     */
    public void returnFromTargetSelector(ReturnEvent re) {
        TargetSelectorUIBean bean = (TargetSelectorUIBean)re.getReturnValue();
        
        if (bean != null) {
            List<TargetSelectorTarget> targetList = bean.getSelectedTargets();
            if (targetList != null && targetList.size() == 1) {
                TargetSelectorTarget target = targetList.get(0);
                String targetGUID = target.getTargetGUID();
                String currDisplayName = getSampleTargetDisplayName();

                try {
                    Raw targetGuidRaw =
                        new Raw(Raw.hexString2Bytes(targetGUID));

                    setSampleTargetGuid(targetGuidRaw);
                    setSampleTargetDisplayName(target.getDisplayName());
                    setSampleTargetHostName(target.getHostName());
                    Map propMap = target.getTargetProperties();
                    if (propMap != null){
                        TargetProperty tpos = (TargetProperty)propMap.get("orcl_gtp_os");
                        if(tpos != null) {
                          setBrowserOS(tpos.getValue());
                        }
                   }
                   CCCUIUtil.doRefresh("ts_otdname");
                   CCCUIUtil.doRefresh("ts_othost");
			       CCCUIUtil.doRefresh("ts_pglTargetGroup");
                   CCCUIUtil.doRefresh("ts_browseDetails");
                } catch (SQLException e) {
                    // A SQLException from this block surfaces as an EMSystemException.
                    throw new EMSystemException(MessageType.ERROR, null, null, e);
                }

                if(currDisplayName != null && !(currDisplayName.equals(getSampleTargetDisplayName()))){
                	resetFileBrowseCreds();
                }

            }
        }
        CCCUIUtil.doRefresh("browseincfiles");
        CCCUIUtil.doRefresh("browseexcfiles");
    }

    /**
     * Starting path for the file browser: / unless the sample target's OS contains WINDOWS in any
     * letter case, which gives null. Example: an OS value of windows yields null.
     */
    private String getDirectorySeparator() {
         String dirSep = "/";
         if (getBrowserOS() != null) {
           if (this.getBrowserOS().toUpperCase(Locale.US).indexOf("WINDOWS") > -1) {
             dirSep = null;
           }
         }

         return dirSep;
    }

	/**
	 * Runs when the parameters tab is expanded, after clearing the remembered parameter name. If a
	 * name is invalid, it sends the user back to the patterns tab. Otherwise it adds new
	 * parameters, retires unused ones and repaints the parameter table. Collapsing the tab, or
	 * events from other tabs, do nothing.
	 */
	public void paramsDisclosed(DisclosureEvent de) {
		boolean b;
		boolean tabExpanded;
		
		RichShowDetailItem detail = (RichShowDetailItem)de.getSource();
		String id = detail.getId();
		tabExpanded = de.isExpanded();


		if (id.equals("paramsTab") && tabExpanded) {
    	clearParamName();
			if ( false == doValidatePatterns()) {
				RichShowDetailItem paramstab =
							 (RichShowDetailItem)ADFUtils.findComponentInRoot("paramsTab");
				RichShowDetailItem patternstab =
							 (RichShowDetailItem)ADFUtils.findComponentInRoot("patternsTab");
						
             b = patternstab.isDisclosed();
						if (!b) {
						    patternstab.setDisclosed(true);
						    paramstab.setDisclosed(false);
						    
						}
						
						CCCUIUtil.doRefresh("tabs");
						return;

			}

			
		    doAddParams();
			removeUnusedParams();
		    CCCUIUtil.doRefresh("ceparam");
			return;
					
		}

	}
	

    // valueChange event for target_type field

    public void targetTypeChange(ValueChangeEvent valueChangeEvent) {
        
		    // The event value is an index into the FacetTargetType list binding. The selected
		    // row's TargetType becomes the bean's target type, or an empty string if the selection
		    // is not a row.
		    DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        JUCtrlListBinding listBinding = (JUCtrlListBinding)dcBindings.get("FacetTargetType");
        listBinding.setSelectedIndex(Integer.parseInt(valueChangeEvent.getNewValue().toString()));
        String selectedValue = "";

        if (listBinding.getSelectedValue() instanceof Row) {
                Row selectedRow = (Row)listBinding.getSelectedValue();
                selectedValue = (String)selectedRow.getAttribute("TargetType");
        }

        setTargetType(selectedValue);
        doUpdateEtype();
        FacetLibraryAMImpl facetAM = getFacetLibraryAM();

        // Flags the target property change in the application module's facet state once entity
        // types have been recomputed.
        facetAM.getFacetStateInstance().setFacetTargetPropChged(Boolean.TRUE);
        
    }
  
    /**
     * Applies an entity type to the facet row, the bean and page-flow scope, then switches the
     * time-window layout. When the list offered only timewindow, it is requeried and rebuilt so
     * other types can appear again. entityTypes must already be populated.
     */
    private void setEntityTypeChange(String selectedValue) {
        FacetLibraryAMImpl facetAM = getFacetLibraryAM();
        FacetVOImpl facetVO = facetAM.getFacet1();
        Row currRow = facetVO.getCurrentRow();
        
        if (currRow != null) {
            currRow.setAttribute("FacetEtypeIname",selectedValue);
        }

        setEntityType(selectedValue);
        CCCUIUtil.getPFS().put("seletype",selectedValue);

        if (selectedValue != null) {
            setTimeWindowVisible(selectedValue.equals("timewindow"));
            refreshDetails((selectedValue.equals("timewindow")));
            if (entityTypes.size() == 1 && entityTypes.get(0).getValue().equals("timewindow")) {
                updateEtype();
                populateEntityTypesList("timewindow");
				refreshEtypes();
            }

        }

	  CCCUIUtil.doRefresh("ts_pglBrowse");
      CCCUIUtil.doRefresh("ts_browseDetails");
      CCCUIUtil.doRefresh("ts_clbrowse");
      CCCUIUtil.doRefresh("svseltargetcreate");
	  CCCUIUtil.doRefresh("svseltargetedit");
	  CCCUIUtil.doRefresh("pglbi");

    }
    

    public void entityTypeChange(ValueChangeEvent vce) {
      
      // A null new value is passed on as null, and state-change code 1 is then recorded.
      String selectedValue = vce.getNewValue() != null ? vce.getNewValue().toString() : null;
      
      setEntityTypeChange(selectedValue);
      cs.setStateChange(1);
	      
	    }


    /**
     * The event value is an index into FacetFolderInameAll. The chosen row's FfIname is kept in
     * the bean, and setFolderName later copies it into the facet row.
     */
    public void folderNameChange(ValueChangeEvent vce) {
      
      DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
      JUCtrlListBinding listBinding = (JUCtrlListBinding)dcBindings.get("FacetFolderInameAll"); 
      listBinding.setSelectedIndex(Integer.parseInt(vce.getNewValue().toString()));
      
      Row selectedRow = (Row)listBinding.getSelectedValue();
      String selectedValue = (String)selectedRow.getAttribute("FfIname");
      setFolder(selectedValue);


      cs.setStateChange(1);
	      
	    } 
   
   /**
    * Trims the new name and writes it as both FacetIname and FacetDname. Keeping it in dNameChange
    * makes facetExists check it for duplicates at save.
    */
   public void facetDnameChange(ValueChangeEvent vce) {
		String oldval = (String)vce.getOldValue();
		String newval = (String)vce.getNewValue();
		this.dNameChange = newval.trim();
	
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow(); 
		rw.setAttribute("FacetIname",this.dNameChange);
        rw.setAttribute("FacetDname",this.dNameChange);
		savePFSsettings();
	    cs.setStateChange(1);
  	    
    }
    

    /**
     * Stores the trimmed description on the facet row and marks the bean as edited, so cancelling
     * asks for confirmation. The new value must be non-null, since it is trimmed.
     */
    public void facetDescChange(ValueChangeEvent vce) {
		String oldval = (String)vce.getOldValue();
		String newval = (String)vce.getNewValue();
		String descChange = newval.trim();
	
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow(); 
		rw.setAttribute("FacetDescription",descChange);
		//turn off nlsid
        rw.setAttribute("FacetDescriptionNlsid", null);
		valueChange(vce);
	    
  	    
    }

    /**
     * Same as facetDescChange for the current include pattern row; its message id is cleared as
     * well.
     */
    public void changeDescInc(ValueChangeEvent vce) {
		String val = null;
		String oldval = (String)vce.getOldValue();
		String newval = (String)vce.getNewValue();
		String descChange = newval.trim();
	
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
        Row rw = iterfacetBind.getCurrentRow(); 
        val = (String) rw.getAttribute("FpattDescription");
		rw.setAttribute("FpattDescription",descChange);
               rw.setAttribute("FpattDescriptionNlsid", null);
              valueChange(vce);
	    
  	    
    }


    /**
     * Same as changeDescInc for the current exclude pattern row.
     */
    public void changeDescExc(ValueChangeEvent vce) {
		String val = null;
		String oldval = (String)vce.getOldValue();
		String newval = (String)vce.getNewValue();
		String descChange = newval.trim();
	
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
        Row rw = iterfacetBind.getCurrentRow(); 
        val = (String) rw.getAttribute("FpattDescription");
		rw.setAttribute("FpattDescription",descChange);
               rw.setAttribute("FpattDescriptionNlsid", null);
              valueChange(vce);
	    	    
    }


   /**
    * Same as changeDescInc for the current parameter row.
    */
   public void changeDescParam(ValueChangeEvent vce) {
		String val = null;
		String oldval = (String)vce.getOldValue();
		String newval = (String)vce.getNewValue();
		String descChange = newval.trim();
	
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind =
            (DCIteratorBinding)dcBindings.get("FacetParameter1Iterator");
        Row rw = iterfacetBind.getCurrentRow(); 
        val = (String) rw.getAttribute("FparmDescription");
		rw.setAttribute("FparmDescription",descChange);
               rw.setAttribute("FparmDescriptionNlsid", null);
              valueChange(vce);
	    	    
    }



    /**
     * Records state-change code 2 and stores the pattern's status in the application module under
     * a key made of the pattern, a dash, and 1 for include or 0 for exclude. Example: editing an
     * exclude field from a to b stores b-0 as edit; a new field with no old value stores create.
     */
    public void criticalChangePattern(ValueChangeEvent valueChangeEvent) {
		cs.setStateChange(2);
		
		Object newValue = valueChangeEvent.getNewValue();
		Object oldValue = valueChangeEvent.getOldValue();
		this.lastPattChange = newValue.toString();
		
	  String pattInput = valueChangeEvent.getComponent().getId();
	  //isInclude is 0 if its excluded pattern field, 1 otherwise
            String valAppend = "1";
            if (excPattInput.equals(pattInput)) {
              valAppend = "0";
            }
            FacetLibraryAMImpl facetAM = getFacetLibraryAM();
            String key = new StringBuffer((String)newValue).append("-").append(valAppend).toString();
            if (oldValue == null) {
              facetAM.add2FacetPatternStatusMap(key, "create");
            } else {
              facetAM.add2FacetPatternStatusMap(key, "edit");
            }
		} 
    


   /**
    * Records state-change code 3. For each selected parameter row, it then stores a create or edit
    * status keyed by preParamName when set, otherwise by the row's current name. After each row,
    * preParamName becomes that row's current name, so a later edit is keyed by it. With no
    * selection nothing is recorded.
    */
   public void criticalChangeParam(ValueChangeEvent valueChangeEvent) {
   	 String paramName = null;
   	 RichTable paramTable = this.getParamTable();
   	 cs.setStateChange(3);
     Object oldValue = valueChangeEvent.getOldValue();
     FacetLibraryAMImpl facetAM = getFacetLibraryAM();
  
     RowKeySet rowKeySet = paramTable.getSelectedRowKeys();
    
    if ( paramTable.getSelectedRowKeys() == null
          || paramTable.getSelectedRowKeys().getSize() == 0) {
      return;
    }

    CollectionModel cm = (CollectionModel)paramTable.getValue();
    for(Object tableRowKey : rowKeySet) {
      cm.setRowKey(tableRowKey);
      JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
       if(null != rowData) {
           paramName = (String)rowData.getRow().getAttribute("FparmName");
           if (oldValue == null) {
              facetAM.add2FacetParamStatusMap(preParamName != null ? preParamName : paramName, "create");
           } else {
              facetAM.add2FacetParamStatusMap(preParamName != null ? preParamName : paramName, "edit");
           }
       }
      preParamName = paramName;
   }
   return;
  }

	/**
	 * Critical edits record distinct state-change codes: 1 for facet attributes here, 11 for
	 * recurrence and 12 for duration.
	 */
	public void criticalChangeFacet(ValueChangeEvent valueChangeEvent) {
		cs.setStateChange(1);
	}

	public void criticalTWRecur(ValueChangeEvent valueChangeEvent) {
		cs.setStateChange(11);
	}

    public void criticalTWDuration(ValueChangeEvent valueChangeEvent) {
		cs.setStateChange(12);
	}
   
    /**
     * Marks that the user edited something; verifyCancel reads this to decide whether to confirm
     * the cancel.
     */
    public void valueChange(ValueChangeEvent valueChangeEvent) {
		cs.setDidEdit(true);
	}


    /**
     * Adds one include pattern per file chosen in the remote file browser, built as path plus
     * name. A pattern already present for this facet is not added but listed in a duplicates
     * dialog, e.g. a, b; the check uses the alternate key of facet id, include flag 1 and pattern.
     * Afterwards the browser's credential selection is saved for the host of the last file.
     */
    public void returnIncRemoteFileBrowser (ReturnEvent event) {
    	Map oneRow;
    	int i;
        ArrayList selFiles = (ArrayList)event.getReturnValue();
        int dup = 0;
        StringBuffer dupMsg = new StringBuffer();
        String credhost=null;
      
        if (selFiles != null) {
          for ( i = 0 ; i < selFiles.size(); i++) {
            oneRow = (Map)selFiles.get(i);
            credhost = (String)oneRow.get("host");

            String parentPath = (String)oneRow.get("path");
            String filename = (String)oneRow.get("name");

            StringBuffer absolutePath = new StringBuffer();
            absolutePath.append(parentPath + filename);
            FacetLibraryAMImpl facetAM = getFacetLibraryAM();
            FacetPatternIncVOImpl pattIncVO = facetAM.getFacetPatternInc1();
            String pattToAdd = absolutePath.toString();
            Object[] keyvalues = new Object[3];
            keyvalues[0] = getFacetId(); //FpattFacetId;
            keyvalues[1] = new oracle.jbo.domain.Number(1);  // FpattIsInclude;
            keyvalues[2] = pattToAdd;  // FpattPattern

            String altkeyname = "FacetPatternIncAltKey";
            Row retRow = null;
            // findByAltKey with a range of -1 returns every match; the first row decides whether
            // the pattern already exists.
            RowIterator ri = pattIncVO.findByAltKey(null, altkeyname, new Key(keyvalues), -1  /*rangeSize*/, false /*fromUniqueTable*/);
            if (ri != null) {
                retRow = ri.first();
            }
            if (retRow == null) {
              Row newKey = pattIncVO.createRow();
              newKey.setAttribute("FpattPattern", pattToAdd);  // FpattPattern
              pattIncVO.insertRow(newKey);
              // The new row is marked STATUS_NEW and made current, so the table shows and selects
              // it.
              newKey.setNewRowState(Row.STATUS_NEW);
              pattIncVO.setCurrentRow(newKey);      
            } else {
              if (dup > 0) {
                 dupMsg.append(", ");
              }
              dupMsg.append(pattToAdd);
              dup++;
            }
          }
          cs.setStateChange(2);
		  CCCUIUtil.doRefresh("ceinc");
          if (dup > 0) {
              String msgHdr = this.rb.getString("CCC_HDRDUPPATT");
              String msg = this.rb.getString("CCC_MSGDUPPATT");
              String imsg = MessageFormat.format(msg, dupMsg);

              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgHdr, imsg, false,
                                           null); 
          }
          
          getCredsSelection(credhost);
        }
    	
    }

    /**
     * Exclude counterpart of returnIncRemoteFileBrowser, using the alternate key
     * FacetPatternExcAltKey with include flag 0; it does not save the browser's credentials.
     */
    public void returnExcRemoteFileBrowser (ReturnEvent event) {
        java.util.ArrayList selFiles = (java.util.ArrayList)event.getReturnValue();
        int dup = 0;
        StringBuffer dupMsg = new StringBuffer();
      
        if (selFiles != null) {
          for (int i = 0 ; i < selFiles.size(); i++) {
            Map oneRow = (Map)selFiles.get(i);

            String parentPath = (String)oneRow.get("path");
            String filename = (String)oneRow.get("name");
            StringBuffer absolutePath = new StringBuffer();
            absolutePath.append(parentPath + filename);
            DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
            FacetLibraryAMImpl facetAM = getFacetLibraryAM();
            FacetPatternExcVOImpl pattExcVO = facetAM.getFacetPatternExc1();
            String pattToAdd = absolutePath.toString();
            Object[] keyvalues = new Object[3];
            keyvalues[0] = getFacetId(); //FpattFacetId;
            keyvalues[1] = new oracle.jbo.domain.Number(0);  // FpattIsInclude;
            keyvalues[2] = pattToAdd;  // FpattPattern

            String altkeyname = "FacetPatternExcAltKey";
            Row retRow = null;
            RowIterator ri = pattExcVO.findByAltKey(null, altkeyname, new Key(keyvalues), -1  /*rangeSize*/, false /*fromUniqueTable*/);
            if (ri != null) {
                retRow = ri.first();
            }
            if (retRow == null) {
              Row newKey = pattExcVO.createRow();
              newKey.setAttribute("FpattPattern", pattToAdd);  // FpattPattern
              pattExcVO.insertRow(newKey);
              newKey.setNewRowState(Row.STATUS_NEW);
              pattExcVO.setCurrentRow(newKey);      
            } else {
              if (dup > 0) {
                 dupMsg.append(", ");
              }
              dupMsg.append(pattToAdd);
              dup++;
            }
          }
        cs.setStateChange(2);
		CCCUIUtil.doRefresh("ceexc");
        if (dup > 0) {
              String msgHdr = this.rb.getString("CCC_HDRDUPPATT");
              String msg = this.rb.getString("CCC_MSGDUPPATT");
              String imsg = MessageFormat.format(msg, dupMsg);

              AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgHdr, imsg, false,
                                           null); 
        }
          
       }
    	
    }
   

   /**
    * Remembers the name of the selected parameter before any edit, so criticalChangeParam can key
    * a rename by the old name.
    */
   public void paramTableSelectionListener(SelectionEvent selectionEvent) {
   	 RichTable paramTable = this.getParamTable();

     RowKeySet rowKeySet = paramTable.getSelectedRowKeys();
    
    if ( paramTable.getSelectedRowKeys() == null
          || paramTable.getSelectedRowKeys().getSize() == 0) {
      return;
    }

   CollectionModel cm = (CollectionModel)paramTable.getValue();
   for(Object tablerowkey : rowKeySet) {
        cm.setRowKey(tablerowkey);
        JUCtrlHierNodeBinding rowData = (JUCtrlHierNodeBinding)cm.getRowData();
        if(null != rowData) {
          preParamName = (String)rowData.getRow().getAttribute("FparmName");
        }
    }
  
  }
   
	/**
	 * Decides whether a table holding count rows is already full. The entity type's own limit from
	 * the facet row wins; when that is null, the global limit loaded in the constructor is used.
	 * Example: limit 10 and count 10 give true, so the add is refused and a dialog names 10.
	 */
	private boolean exceedsMaxRows(int count, String type) {
      boolean exceeds = false;
      DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
      DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
      Row rw = iterfacetBind.getCurrentRow();

      oracle.jbo.domain.Number exccount = ((oracle.jbo.domain.Number)rw.getAttribute("EtypeMaxExcludePatterns"));
      oracle.jbo.domain.Number inccount = ((oracle.jbo.domain.Number)rw.getAttribute("EtypeMaxIncludePatterns"));
      
      int maxVal = 0;
      if (inccount == null && type.equals("PATTERNINCLUDE")) {
        exceeds = count >= MAXINCCOUNT;
        maxVal=MAXINCCOUNT;
      }
      else
      if (exccount == null && type.equals("PATTERNEXCLUDE")) {
        exceeds = count >= MAXEXCCOUNT;
        maxVal=MAXEXCCOUNT;
      }
      else
      if (type.equals("PATTERNINCLUDE")) {
        exceeds = count >= inccount.intValue();
        maxVal=inccount.intValue();
      }
      else
      if (type.equals("PATTERNEXCLUDE")) {
        exceeds = count >= exccount.intValue();
        maxVal=exccount.intValue();
      }

      if (exceeds) {
           String msgHdr = this.rb.getString("CCCHDRMAXROWS");
           String msg = type.equals("PATTERNEXCLUDE") ? this.rb.getString("CCCMAXROWSEXC"):this.rb.getString("CCCMAXROWSINC");
           String imsg = MessageFormat.format(msg, Integer.toString(maxVal));
       
           AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.INFORMATION, msgHdr, imsg, false,
                                        null); 
          
         
         
      }
      
      return exceeds;
	
     }
   
   
    /**
     * Inserts a blank pattern row owned by the current facet at the top of the table's current
     * range and makes it current. It is marked STATUS_INITIALIZED so it stays pending until an
     * attribute is set.
     */
    public Row createRow(RichTable pattTable) {
       CollectionModel tableModel =
         (CollectionModel)pattTable.getValue();
        JUCtrlHierBinding adfModel =
           (JUCtrlHierBinding)tableModel.getWrappedData(); 
        DCIteratorBinding dciter = adfModel.getDCIteratorBinding();
        NavigatableRowIterator nav = dciter.getNavigatableRowIterator(); 
        Row newRow = nav.createRow();
        newRow.setAttribute("FpattFacetId",getFacetId());
        newRow.setNewRowState(Row.STATUS_INITIALIZED);
        nav.insertRowAtRangeIndex(0, newRow);
        dciter.setCurrentRowWithKey(newRow.getKey().toStringFormat(true));
      return newRow; 
      
    }
      
   /**
    * Refuses the add when the table is full; otherwise runs the CreateInsert binding. Any
    * exception from the binding is reported as a duplicate of the last pattern typed, and no state
    * change is recorded.
    */
   public void doCreateInsertInc(ActionEvent actionEvent) {
        RichTable patternIncTable = getPatternIncTable();
        int rowCount = patternIncTable.getEstimatedRowCount();

        if (exceedsMaxRows(rowCount, "PATTERNINCLUDE")) {
           return;
        }

        try {
         OperationBinding opCreateInsert = ADFUtils.findOperation("CreateInsert");
         opCreateInsert.execute();
         this.lastPattChange = "";
        } catch (Exception  e) {
            CCCUIUtil.displayErrorMsg(this.rb,"ERRHDR_DUPPATTERN","ERRMSG_DUPPATTERN", new Object[] {this.lastPattChange});
            return;
        }

        cs.setStateChange(2);
		CCCUIUtil.doRefresh("ceinc");
	  }

   /**
    * Exclude counterpart of doCreateInsertInc, using the CreateInsert1 binding.
    */
   public void doCreateInsertExc(ActionEvent actionEvent) {
      RichTable patternExcTable = getPatternExcTable();
        int rowCount = patternExcTable.getEstimatedRowCount();

        if (exceedsMaxRows(rowCount, "PATTERNEXCLUDE")) {
           return;
        }
        
        try {
               OperationBinding opCreateInsert = ADFUtils.findOperation("CreateInsert1");
               opCreateInsert.execute();
               this.lastPattChange = "";
        } catch (Exception  e) {
            CCCUIUtil.displayErrorMsg(this.rb,"ERRHDR_DUPPATTERN","ERRMSG_DUPPATTERN", new Object[] {this.lastPattChange});
            return;
        }
   
        cs.setStateChange(2);
		CCCUIUtil.doRefresh("ceexc");
   }

  
 /**
  * Makes the selected include row current and, when exactly one row is selected, remembers its
  * pattern for the delete message.
  */
 public void getSelectIncRowDetails(ActionEvent actionEvent) {
      RichTable patternIncTable = this.getPatternIncTable();
      makeSelectionCurrentRow(patternIncTable, "#{bindings.FacetPatternInc1.collectionModel.makeCurrent}");

      if (patternIncTable.getSelectedRowKeys().size() == 1 ) {
        Row selectedRow = (Row) ADFUtils.evaluateEL("#{bindings.FacetPatternInc1Iterator.currentRow}");
        this.lastPattChange = (String)selectedRow.getAttribute("FpattPattern");
      }
      
    
    }

 
  /**
   * Exclude counterpart of getSelectIncRowDetails.
   */
  public void getSelectExcRowDetails(ActionEvent actionEvent) {
     
      RichTable patternExcTable = this.getPatternExcTable();
      makeSelectionCurrentRow(patternExcTable, "#{bindings.FacetPatternExc1.collectionModel.makeCurrent}");

      if (patternExcTable.getSelectedRowKeys().size() == 1 ) {
        Row selectedRow = (Row) ADFUtils.evaluateEL("#{bindings.FacetPatternExc1Iterator.currentRow}");
        this.lastPattChange = (String)selectedRow.getAttribute("FpattPattern");
      } 
      
    
  }



   /**
    * Confirmation dialog callback. Only the yes button, sdk_cnf_yes_id, acts: cancelCheck resets
    * the facet state and finishes the cancel, and commitCheck finishes the save. The navigation
    * outcome is returned under ACTION; any other reply returns an empty map.
    */
   public HashMap handleConfirmation(ActionEvent event, HashMap confirmInputData) {
		  HashMap<String, String> returnData = new HashMap<String, String>();
      Object val = confirmInputData.get("USER_DATA");
	    DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
      DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
	    iterfacetBind.getCurrentRow();
	    String retVal = null;
     
     if ("cancelCheck".equals(val) && event.getComponent().getId().equals("sdk_cnf_yes_id")) {
     
    	 FacetLibraryAMImpl facetAM = getFacetLibraryAM();
       if (facetAM != null) {
    	  	facetAM.getFacetStateInstance().reset();
    	 }

        retVal = doContinueCancel();
        returnData.put("ACTION", retVal);
                 
      } else if ("commitCheck".equals(val) && event.getComponent().getId().equals("sdk_cnf_yes_id")) {
                
         retVal = doContinueCommit();
         returnData.put("ACTION", retVal);
              
       }

        return returnData;
 }

 /**
  * Resets the facet state and marks exitaction as faileddoCancel.
  */
 public void doCancelReset() {

    
      FacetLibraryAMImpl facetAM = getFacetLibraryAM();
      if (facetAM != null) {
    	  facetAM.getFacetStateInstance().reset();
    	}
    

      CCCUIUtil.getPFS().put("exitaction", "faileddoCancel");
      
  
    
  }
  
  /**
   * Asks the user to confirm saving with empty patterns. The dialog's user data, commitCheck,
   * routes a yes reply through handleConfirmation to doContinueCommit.
   */
  public void verifyOKEmptyPatterns(ActionEvent actionEvent) {
    String rbclass =
      "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
    String ud;
    ConfirmationData cdata =
      new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
                           rbclass,
                           "CCCCONFIRMREMOVEEMPTYPATTERNS",
                           "CONFIRM_REMOVE_CONTINUE",
                           NLSUtil.getClientLocale());

    cdata.setCompleteId("confirmPopup");
    ud = "commitCheck";
    cdata.setUserData(ud);

    ConfirmationDlgUtil.showConfirmationDlg(cdata, "pageFlowScope.ParametersBacking");
    
  }
 
 /**
  * With unsaved edits, asks for confirmation and lets handleConfirmation finish the cancel.
  * Otherwise it resets the facet state at once and sets the pressed command's outcome to
  * continueCancel.
  */
 public void verifyCancel(ActionEvent actionEvent) {

	 if (cs.isDidEdit()) {
    	  String rbclass =
   		  "oracle.sysman.core.gccompliance.view.CoreGccomplianceUiMsg";
	     String ud;
	      ConfirmationData cdata =
	          new ConfirmationData(AdfUtil.MESSAGE_TYPE.CONFIRMATION,
	                           rbclass,
	                           "CCCCONFIRMFACETEDIT",
	                           "CONFIRM_DIALOG_CONTINUE",
	                           NLSUtil.getClientLocale());

	     cdata.setCompleteId("confirmPopup");
	     ud = "cancelCheck";
	     cdata.setUserData(ud);

	    ConfirmationDlgUtil.showConfirmationDlg(cdata, "pageFlowScope.ParametersBacking");
    }  else {
                
    	  FacetLibraryAMImpl facetAM = getFacetLibraryAM();
        if (facetAM != null) {
    	  	facetAM.getFacetStateInstance().reset();
    	 	}
    

    	  String retVal = doContinueCancel();
        UIXCommand command = (UIXCommand)actionEvent.getSource();
        command.setAction(new EMActionOutcome(retVal));
     }

  }
 
	/**
	 * Save pipeline, in order: reject a duplicate name, validate parameter names, add new
	 * parameters, retire unused ones, stamp the update time, then commit or confirm empty
	 * patterns. Returns null to stay on the page, or continueCheck when committed directly. Adding
	 * comes before retiring so every name still referenced has a row when unused ones are removed.
	 */
	private String handleCreate(ActionEvent actionEvent) {
    String action = this.getAction();
    if (action != null ) {
      if (this.facetExists()) {
        return null;
      }
    }
    
    this.clearParamName();
    // validate parameters & enter any current parameters not seen, turn off any currently unused parameters.
    if ( false == doValidatePatterns()) {
      // An invalid name sends the user to the patterns tab to fix it.
      RichShowDetailItem paramstab =
           (RichShowDetailItem)ADFUtils.findComponentInRoot("paramsTab");
      RichShowDetailItem patternstab =
           (RichShowDetailItem)ADFUtils.findComponentInRoot("patternsTab");
      boolean b = patternstab.isDisclosed();
      if (!b) {
        patternstab.setDisclosed(true);
        paramstab.setDisclosed(false);
      }

      CCCUIUtil.doRefresh("tabs");
      return null;
    }
			
				
    // True when new parameters appeared or a default is missing, so the user must set values on
    // the parameters tab before saving again.
    if (true == doAddParams()) {
      // error and set params tab to disclosed.
      CCCUIUtil.displayErrorMsg(this.rb, "CCC_ERRDEFAULTVALUES", "CCC_ERRSETPARAM");

      RichShowDetailItem paramstab =
           (RichShowDetailItem)ADFUtils.findComponentInRoot("paramsTab");
      RichShowDetailItem patternstab =
           (RichShowDetailItem)ADFUtils.findComponentInRoot("patternsTab");
			boolean b = paramstab.isDisclosed();
      if (!b) {
        patternstab.setDisclosed(false);
        paramstab.setDisclosed(true);
      }

      CCCUIUtil.doRefresh("tabs");
      return null;
    }

    removeUnusedParams();
    this.setLastUpdated();
        
    // With empty patterns, the save waits for the confirmation dialog and null is returned;
    // otherwise it commits now.
    if (hasEmptyPatterns()) {
    	verifyOKEmptyPatterns(actionEvent);
    } else {
    	return doContinueCommit();
    }
    
	return null;  
  }

  /**
   * On editable pages, filters are written according to the action: create adds all of them, while
   * edit, inlineedit and createlike modify the changed ones. Read-only pages, such as a facet or
   * filter drill-down, use the inline action instead. Any other case writes nothing.
   */
  private void saveTPChanges(oracle.jbo.domain.Number facetid) {
    String inlineAction;
    String action = this.getAction();
         
    if (! isReadOnly()) {
      if ((action != null && (action.equals("create")))) {
        processTargetPropertyFilter(facetid, action);
      } else
      if ((action != null && (action.equals("edit") || action.equals("inlineedit") || action.equals("createlike")) )) {
        processTargetPropertyFilterModifications(facetid, action);
      } 
    } else {
      inlineAction = getInlineAction();
      if ("inlinecreate".equals(inlineAction)){
         processTargetPropertyFilter(facetid, action);
      } else
      if ("inlineedit".equals(inlineAction)){
         processTargetPropertyFilterModifications(facetid, action);
      }
    }
  
	}
  /**
   * Deletes the selected include patterns after a yes reply. Before each Delete, the row is made
   * current and its id, pattern, description and include flag are saved in the deleted-pattern
   * map, with status delete, under pattern-isInclude. Parameters used only by that pattern are
   * then cleared. With no selection, a warning is shown whatever the reply.
   */
  public void confirmDeleteInc(DialogEvent dialogEvent) {

	  String patt;
	  	  
      RichTable patternIncTable = this.getPatternIncTable();
      
      if ( patternIncTable.getSelectedRowKeys() == null
          || patternIncTable.getSelectedRowKeys().getSize() == 0) {
        String msg = this.rb.getString("CCC_NODELETESELECTION");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, false,
                                     null);
        
        return;
      }

      RowKeySet rowKeySet = patternIncTable.getSelectedRowKeys();
      if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)){
          FacetLibraryAMImpl facetAM = getFacetLibraryAM();
	      Iterator iter = rowKeySet.iterator();
		  JUIteratorBinding iterBind =
	           (JUIteratorBinding)AdfUtil.resolveVariable("bindings.FacetPatternInc1Iterator");
	      RowSetIterator rsiter = iterBind.getRowSetIterator();
	      while (iter.hasNext()) {
		       @SuppressWarnings("unchecked")
		       List<Object> rowkey = (List<Object>)iter.next();
		       // The first element of the table row key is the JBO key that locates the row in the
		       // bound iterator.
		       rsiter.setCurrentRow(rsiter.getRow((oracle.jbo.Key)rowkey.get(0)));
		       Row rw = rsiter.getCurrentRow();
		       oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)rw.getAttribute("FpattFacetId");
		       patt = (String)rw.getAttribute("FpattPattern");
		       oracle.jbo.domain.Number isInclude = (oracle.jbo.domain.Number)rw.getAttribute("FpattIsInclude");

		      if (patt != null && isInclude != null) {
             // remember the removed row and mark its status as deleted
             String key = new StringBuffer(patt).append("-").append(isInclude.toString()).toString();
		         NameValuePairs nvp = new NameValuePairs();
             // add the attributes to the set, then add to map with map key
             nvp.setAttribute("FpattId",(oracle.jbo.domain.Number)rw.getAttribute("FpattId")) ;
		         nvp.setAttribute("FpattPattern",patt) ;
		         nvp.setAttribute("FpattDescription",rw.getAttribute("FpattDescription"));
		         nvp.setAttribute("FpattDescriptionNlsid", null);
		         nvp.setAttribute("FpattIsInclude",isInclude) ;
		         facetAM.add2DelFacetPatternMap(key, nvp);
             facetAM.add2FacetPatternStatusMap(key, "delete");
		       }
		       cs.setStateChange(2);
			   // The Delete binding acts on the iterator's current row, which was set just above,
			   // and runs after the row's attributes have been saved.
			   AdfUtil.invokeEL("#{bindings.Delete.execute}");
		     if (patt != null) {
		     	 checkInUseParam(fid,patt);
		     	  }
	     }

	     rowKeySet.clear();
		 CCCUIUtil.doRefresh("ceinc");
		 CCCUIUtil.doRefresh("btnDelInc");
		  
		 
	  }

  }


  /**
   * Exclude counterpart of confirmDeleteInc, using the Delete1 binding and the exclude iterator.
   */
  public void confirmDeleteExc(DialogEvent dialogEvent) {

	  String patt;
	  	  
      RichTable patternExcTable = this.getPatternExcTable();
      
      if ( patternExcTable.getSelectedRowKeys() == null
          || patternExcTable.getSelectedRowKeys().getSize() == 0) {
        String msg = this.rb.getString("CCC_NODELETESELECTION");
        AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, msg, msg, false,
                                     null);
        
        return;
      }

      RowKeySet rowKeySet = patternExcTable.getSelectedRowKeys();
      if(dialogEvent.getOutcome().equals(DialogEvent.Outcome.yes)){
          FacetLibraryAMImpl facetAM = getFacetLibraryAM();
	      Iterator iter = rowKeySet.iterator();

		  JUIteratorBinding iterBind =
	           (JUIteratorBinding)AdfUtil.resolveVariable("bindings.FacetPatternExc1Iterator");
	      RowSetIterator rsiter = iterBind.getRowSetIterator();
	      while (iter.hasNext()) {
	       @SuppressWarnings("unchecked")
		   List<Object> rowkey = (List<Object>)iter.next();
	       rsiter.setCurrentRow(rsiter.getRow((oracle.jbo.Key)rowkey.get(0)));
			Row rw = rsiter.getCurrentRow();
			oracle.jbo.domain.Number fid = (oracle.jbo.domain.Number)rw.getAttribute("FpattFacetId");
			patt = (String)rw.getAttribute("FpattPattern");
			oracle.jbo.domain.Number isInclude = (oracle.jbo.domain.Number)rw.getAttribute("FpattIsInclude");

		      if (patt != null && isInclude != null) {
             // remember the removed row and mark its status as deleted
             String key = new StringBuffer(patt).append("-").append(isInclude.toString()).toString();
             NameValuePairs nvp = new NameValuePairs();
             nvp.setAttribute("FpattId",(oracle.jbo.domain.Number)rw.getAttribute("FpattId")) ;
		         nvp.setAttribute("FpattPattern",patt) ;
		         nvp.setAttribute("FpattDescription",rw.getAttribute("FpattDescription"));
		         nvp.setAttribute("FpattDescriptionNlsid", null);
		         nvp.setAttribute("FpattIsInclude",isInclude) ;
             facetAM.add2DelFacetPatternMap(key, nvp);
             facetAM.add2FacetPatternStatusMap(key, "delete");
		    }
		   

		
		       cs.setStateChange(2);
			   AdfUtil.invokeEL("#{bindings.Delete1.execute}");
		      if (patt != null) {
		     	 checkInUseParam(fid,patt);		     	
		      }
	       }

	       rowKeySet.clear();
		   CCCUIUtil.doRefresh("ceexc");
		   CCCUIUtil.doRefresh("btnDelExc");
		  
		 }

  }


  public void setPatternIncTable(RichTable patternIncTable) {
      this.patternIncTableRef =
          ComponentReference.newUIComponentReference(patternIncTable);
  }

  public RichTable getPatternIncTable() {
      RichTable patternIncTable =
          this.patternIncTableRef == null ? null : this.patternIncTableRef.getComponent();
      return patternIncTable;
  }
    public void setPatternExcTable(RichTable patternExcTable) {
        this.patternExcTableRef =
            ComponentReference.newUIComponentReference(patternExcTable);
    }

    public RichTable getPatternExcTable() {
        RichTable patternExcTable =
            this.patternExcTableRef == null ? null : this.patternExcTableRef.getComponent();
        return patternExcTable;
    }


    public void setParamTable(RichTable paramTable) {
        this.paramTableRef =
            ComponentReference.newUIComponentReference(paramTable);
    }

    public RichTable getParamTable() {
        RichTable paramTable =  this.paramTableRef == null ? null : this.paramTableRef.getComponent();
        return paramTable;
    }

    public void setFaceteDname(RichOutputText faceteDname) {
        this.faceteDname = faceteDname;
    }

    public RichOutputText getFaceteDname() {
        return faceteDname;
    }

    public void setPattTab(RichShowDetailItem pattTab) {
        this.pattTab = pattTab;
    }

    public RichShowDetailItem getPattTab() {
        return pattTab;
    }

    public void setParamTab(RichShowDetailItem paramTab) {
        this.paramTab = paramTab;
    }

    public RichShowDetailItem getParamTab() {
        return paramTab;
    }

    public void setTwTab(RichShowDetailItem twTab) {
        this.twTab = twTab;
    }

    public RichShowDetailItem getTwTab() {
        return twTab;
    }

    public void setExcDeleteDisabled(boolean excDeleteDisabled) {
        this.excDeleteDisabled = excDeleteDisabled;
    }

    public boolean getExcDeleteDisabled() {
        return this.excDeleteDisabled;
    }

    public void setIncDeleteDisabled(boolean incDeleteDisabled) {
        this.incDeleteDisabled = incDeleteDisabled;
    }

    public boolean getIncDeleteDisabled() {
        return this.incDeleteDisabled;
    }

    public void setBulkIncAdd(String bulkIncAdd) {
        this.bulkIncAdd = bulkIncAdd;
    }

    public String getBulkIncAdd() {
        return bulkIncAdd;
    }

    public void setBulkExcAdd(String bulkExcAdd) {
        this.bulkExcAdd = bulkExcAdd;
    }

    public String getBulkExcAdd() {
        return bulkExcAdd;
    }

    /**
     * True when FacetIsSystem equals 1; the binding value must not be null.
     */
    public boolean isSystemDefined() {
      oracle.jbo.domain.Number issysdef = (oracle.jbo.domain.Number)ADFUtils.evaluateEL("#{bindings.FacetIsSystem.inputValue}");
      return issysdef.equals(new oracle.jbo.domain.Number(1));
    }

    @Override
    public void setTargetType(String targetType) {
        super.setTargetType(targetType);
    }

    @Override
    public String getTargetType() {
        return super.getTargetType();
    }

    public void setInlineFacet(boolean inlineFacet) {
        this.inlineFacet = inlineFacet;
    }

    public boolean isInlineFacet() {
        return this.inlineFacet;
    }

    public String getNlsDatePattern() {
       return this.rb.getString("SHORTDATEPATTERN");
    
    }
    
    public void setSwitcherAction(String switcherAction) {
        this.switcherAction = switcherAction;
    }

    /**
     * Derives the switcher facet from page-flow scope. Create with no drilldown gives create;
     * create drilled down from a facet or filter gives inlinecreate; edit or inlineedit give edit;
     * createlike gives createlike; anything else gives default.
     */
    public String getSwitcherAction() {
    
        String action = (String)CCCUIUtil.getPFS().get("libraryaction");
        String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");
        String sa = "default";
        if (action != null && action.equals("create") && ddtype == null) {
            sa = "create";
        }
        else if (action != null && action.equals("create") && (ddtype.equals("facet") || ddtype.equals("filter"))) {
          sa = "inlinecreate";
        }
        else if (action != null && (action.equals("edit") || action.equals("inlineedit") )) {
            sa = "edit";
        }
        else if (action != null && action.equals("createlike")) {
            sa = "createlike";
        }

        return sa;
    }

    public void setSampleTargetGuid(Raw sampleTargetGuid) {
        this.sampleTargetGuid = sampleTargetGuid;
    }

    public Raw getSampleTargetGuid() {
        return this.sampleTargetGuid;
    }

    public void setSampleTargetDisplayName(String sampleTargetDisplayName) {
        this.sampleTargetDisplayName = sampleTargetDisplayName;
    }

    public String getSampleTargetDisplayName() {
        return sampleTargetDisplayName;
    }

    public void setSampleTargetHostName(String sampleTargetHostName) {
        this.sampleTargetHostName = sampleTargetHostName;
    }

    public String getSampleTargetHostName() {
        return sampleTargetHostName;
    }

    /**
     * Disabled unless isBrowseTargetOp holds and a sample host has been chosen.
     */
    public boolean isDisableBrowse() {
       return ! (isBrowseTargetOp()) || (this.sampleTargetHostName == null);
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getEntityType() {
        return this.entityType;
    }

    public void setTimeWindowVisible(boolean timeWindowVisible) {
        this.timeWindowVisible = timeWindowVisible;
    }

    public boolean isTimeWindowVisible() {
        return this.timeWindowVisible;
    }

    public void setConfSavePopup(RichPopup confSavePopup) {
        this.confSavePopup = confSavePopup;
    }

    public RichPopup getConfSavePopup() {
        return this.confSavePopup;
    }


    /**
     * True for osfile facets that have a target type, under any non-null action other than
     * readonly.
     */
    public boolean isBrowseTargetOp() {
       String action = this.getAction();
       return (getTargetType() != null && getEntityType().equals("osfile") && (action != null && (! action.equals("readonly"))));
    }

    /**
     * Builds the text for the include delete confirmation. When nothing can be deleted, it hides
     * the popup by script and returns null. For one row it names the pattern, falling back to the
     * last typed pattern and then the empty-pattern text; for several rows it gives a count
     * message, e.g. 3.
     */
    public String getDeleteIncMsg() {
      if (getIncRowCount()) {
        AdfUtil.addScript("hideDeleteIncPopup();");
        return null;
      }
      
      RichTable patternIncTable = getPatternIncTable();
      
      String rmvMsg = null;
      int selectedRowCount = patternIncTable.getSelectedRowKeys().size();
      patternIncTable.getSelectedRowKeys();
      if (selectedRowCount == 0) { 
        String retMsg = this.rb.getString("CCC_NODELETESELECTION");
        return retMsg;
      }

      if (selectedRowCount == 1) {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
        Row rw = iterpIncBind.getCurrentRow();
        String patt = (String)rw.getAttribute("FpattPattern");
        if (patt == null) {
          patt = this.lastPattChange;
        }

        if (patt == null || (patt != null && (patt.length() == 0))) {
          patt = this.rb.getString("EMPTY_PATTERN");
        }
        rmvMsg = MessageFormat.format(this.rb.getString("CCC_RMVINCPATT"), patt);
      } else {
        rmvMsg = MessageFormat.format(this.rb.getString("CCC_RMVPATTINCMULT"), selectedRowCount);
      }
      
      return rmvMsg;
    }

    /**
     * Exclude counterpart of getDeleteIncMsg.
     */
    public String getDeleteExcMsg() {
      if (getExcRowCount()) {
        AdfUtil.addScript("hideDeleteExcPopup();");
        return null;
      }

      RichTable patternExcTable = getPatternExcTable();
      String rmvMsg = null;
      int selectedRowCount = patternExcTable.getSelectedRowKeys().size();
      if (selectedRowCount == 0) { 
        String retMsg = this.rb.getString("CCC_NODELETESELECTION");
        return retMsg;
      }

      if (selectedRowCount == 1) {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
        Row rw = iterpIncBind.getCurrentRow();
        String patt = (String)rw.getAttribute("FpattPattern");
        
        if (patt == null) {
          patt = this.lastPattChange;
        }

        if (patt == null || (patt != null && (patt.length() == 0))) {
          patt = this.rb.getString("EMPTY_PATTERN");
        }
        rmvMsg = MessageFormat.format(this.rb.getString("CCC_RMVEXCPATT"), patt);
      } else {
        rmvMsg = MessageFormat.format(this.rb.getString("CCC_RMVPATTEXCMULT"), selectedRowCount);
      }
      
      return rmvMsg;
    }

    /**
     * True when there is nothing to delete: the table is unbound, has no first row, or has no
     * selection.
     */
    public boolean getIncRowCount() {
        RichTable patternIncTable = this.getPatternIncTable();
        int selcount = 0;
        if (patternIncTable != null) {
          selcount = patternIncTable.isRowAvailable(0)?patternIncTable.getSelectedRowKeys().size():0;
        }

        return selcount == 0;
    }

    public boolean getExcRowCount() {
        RichTable patternExcTable = this.getPatternExcTable();
        int selcount = 0;
        if (patternExcTable != null) {
          selcount = patternExcTable.isRowAvailable(0)?patternExcTable.getSelectedRowKeys().size():0;
        }

        return selcount == 0;
    }

    /**
     * Chooses the page title from the action and drilldown; the drilldown case is checked before
     * plain create, so it wins. It also marks the facet inline when drilled down and copies the
     * edit versions to page-flow scope, so it needs a current facet row.
     */
    public String getPatternTitle() {
      String patternTitle="";
      String action = (String)CCCUIUtil.getPFS().get("libraryaction");
      String ddtype = (String)CCCUIUtil.getPFS().get("drilldowntype");

      if (ddtype != null) {
          this.inlineFacet = true;
      }

      patternTitle = MessageFormat.format(this.rb.getString("CCC_VIEWFACET"), this.getFacetNameValue());
      if (action !=null ) {
        if (action.equals("create") && ddtype != null && (ddtype.equals("facet") || ddtype.equals("filter"))) {
          patternTitle = this.rb.getString("CCC_CREATERULEFACET");
        } else
        if (action.equals("create")) {
          patternTitle = this.rb.getString("CCC_CREATEFACET");
        } else
        if (action.equals("inlineedit") && ddtype != null && (ddtype.equals("facet") || ddtype.equals("filter"))) {
          patternTitle = MessageFormat.format(this.rb.getString("CCC_EDITRULEFACET"),this.getFacetNameValue());
        } else
        if (action.equals("edit")) {
          patternTitle = MessageFormat.format(this.rb.getString("CCC_EDITFACET"),this.getFacetNameValue());
        } else
        if (action.equals("createlike")) {
          patternTitle = MessageFormat.format(this.rb.getString("CCC_CREATELIKE"), this.getFacetNameValue());
        }
      }

      setEditVersion();
      return patternTitle;
    }

    /**
     * Static, so it clears the remembered parameter name for every instance.
     */
    public static void clearParamName() {
    	preParamName = null;
    }


    private void refreshEtypes() {
		CCCUIUtil.doRefresh("eitems");
		CCCUIUtil.doRefresh("eeitems");
		CCCUIUtil.doRefresh("socEntityType");
		CCCUIUtil.doRefresh("editEntityType");
    }
    
    private void refreshFolder() {
    	CCCUIUtil.doRefresh("esi3");
		CCCUIUtil.doRefresh("esoc2");
		CCCUIUtil.doRefresh("si4");
		CCCUIUtil.doRefresh("socFolderName");
		CCCUIUtil.doRefresh("ilsoc1");
		CCCUIUtil.doRefresh("si2");
		CCCUIUtil.doRefresh("clsi3");
		CCCUIUtil.doRefresh("clsoc2");
    	
    }
    
    /**
     * Resets the create or edit entity type choice, picked by operation type, to resetval. Returns
     * true only when the component exists and held a different non-null value.
     */
    private boolean resetEntityTypeChoice(String resetval) { 
      String comp = editEntityChoiceId;
      if (this.getOperationType().equals("create")) {
    	   comp = createEntityChoiceId;
      }
	  RichSelectOneChoice soc =  (RichSelectOneChoice)ADFUtils.findComponentInRoot(comp);
	  if (soc == null) {
		return false;
		}
	  	boolean ischange = false;
	  	String value = (String)soc.getValue();
	  	if (value != null && !value.equals(resetval)) {
	  		soc.resetValue();
	  		soc.setValue(resetval);
	  		ischange = true;
	  	}

		return ischange;
   }
   
    /**
     * Warns, naming the type's display name, when the choice had to be changed and the value is
     * not blank; in every case it then applies the entity type.
     */
    private void validateChangeEntityType(String selectedValue) {
	  boolean ischanged=  resetEntityTypeChoice(selectedValue);
	  if (ischanged && selectedValue != null && selectedValue.trim().length() > 0) {
	  	  String dname = getEntityTypeName(selectedValue);
	  	  String hdr = this.rb.getString("SEVERITY_WARNING");
	  	  String msg = MessageFormat.format(this.rb.getString("WARN_ENTITYTYPECHANGE"), dname);
	  	  AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.WARNING, hdr, msg,
                                           false, null);	  
	  }
        
        setEntityTypeChange(selectedValue);
	    
   }

    /**
     * Recomputes the entity types allowed by the target type and property filters, then rebuilds
     * the list. When the current type is no longer offered, the choice is set back to that type,
     * with a warning if it changed, and the type is reapplied.
     */
    private void doUpdateEtype() {
	  String currEType = getEntityType();
      updateEtype();
      refreshEtypes();
      boolean isInList = populateEntityTypesList(currEType);
      if (!isInList) {
        validateChangeEntityType(currEType);
       }
      
    }

    /**
     * Rebuilds entityTypes from the query rows, using TemEtypeIname as value and EtypeDname as
     * label, and reports whether currEtype is among them. The iterator is reset afterwards so the
     * next pass starts from the first row.
     */
    private boolean populateEntityTypesList(String currEtype) {
        FacetLibraryAMImpl am = getFacetLibraryAM();
        ViewObjectImpl evo = am.getEntityTypesQueryVO();
        RowSetIterator rsIter = evo.getRowSetIterator();
        Row row = null;
        this.entityTypes = new ArrayList<SelectItem>();
        String lbl = null;
        String val = null;
        boolean foundEtype = false;
        
        while (rsIter.hasNext()) {
            row  = rsIter.next();
            val = (String)row.getAttribute("TemEtypeIname");
            lbl = (String)row.getAttribute("EtypeDname");
            this.entityTypes.add(new SelectItem(val,lbl));
            if (val.equals(currEtype)) {
            	foundEtype = true;
            }

        }

        rsIter.reset();
        return foundEtype;
    }

    /**
     * A property list counts only if it has more than one entry or one non-blank entry; a list
     * holding one empty string counts as 0 and is sent as null. With no counted list, the module's
     * default entity type query for the target type runs; otherwise it is requeried with the map
     * of lists.
     */
    private void updateEtype() {
      HashMap pf = new HashMap(); 
      Boolean hasos = !this.osValues.isEmpty() && ((this.osValues.size() > 1) ||
                      (this.osValues.size() == 1 && this.osValues.get(0).trim().length() > 0));
      Boolean haslcs = !this.lcsValues.isEmpty() && ((this.lcsValues.size() > 1) ||
                      (this.lcsValues.size() == 1 && this.lcsValues.get(0).trim().length() > 0));
      Boolean hasplatform = !this.platformValues.isEmpty() && ((this.platformValues.size() > 1) ||
                      (this.platformValues.size() == 1 && this.platformValues.get(0).trim().length() > 0));
      Boolean hasversion = !this.versionValues.isEmpty() && ((this.versionValues.size() > 1) ||
                      (this.versionValues.size() == 1 && this.versionValues.get(0).trim().length() > 0));

      int ossize = (hasos.booleanValue() ? this.osValues.size() : 0);
      int lcssize = (haslcs.booleanValue() ? this.lcsValues.size() : 0);
      int psize = (hasplatform.booleanValue() ? this.platformValues.size() : 0);
      int vsize = (hasversion.booleanValue() ? this.versionValues.size() : 0);
      String ttype = getTargetType();

      pf.put("OSVALUES", ossize > 0? this.osValues : null);
      pf.put("LCSVALUES", lcssize > 0? this.lcsValues : null);
      pf.put("PLAFORMVALUES", psize > 0? this.platformValues: null);
      pf.put("VERSIONVALUES", vsize > 0? this.versionValues : null);

      FacetLibraryAMImpl retAM = getFacetLibraryAM();
       if (retAM == null) {
          return;
        }

      if (ossize+lcssize+psize+vsize == 0) {
        retAM.initEntityTypes(ttype);
      } else 
      {
         retAM.resetQueryEntityTypes(pf, ttype);
      }
      
    }

    public void setEntityTypes(List<SelectItem> entityTypes) {
        this.entityTypes = entityTypes;
    }

    public List<SelectItem> getEntityTypes() {
        return this.entityTypes;
    }

    public void setChoiceListRO(String choiceListRO) {
        this.choiceListRO = choiceListRO;
    }

    public String getChoiceListRO() {
        // Returned to the page as the string true or false, derived from isReadOnlyType.
        return isReadOnlyType() ? "true" : "false";
    }

    public void setFacetDnameRO(String facetDnameRO) {
        this.facetDnameRO = facetDnameRO;
    }

    /**
     * Returned to the page as the string true or false, derived from isReadOnlyFacetDname.
     */
    public String getFacetDnameRO() {
        return isReadOnlyFacetDname() ? "true" : "false";
    }

    /**
     * Returns the raw libraryaction and, as a side effect, sets the superclass operation type:
     * null or readonly become READONLY, and any other action is used as is. Methods that read
     * getOperationType depend on this having run.
     */
    public String getAction() {
      String action = (String)CCCUIUtil.getPFS().get("libraryaction");
      super.setOperationType((action != null && (  action == null || (!action.equals("readonly")))) ? action : "READONLY");
      return action;
    }

    /**
     * Recomputed from the target type on every call and localized by TargetMetricUtil.
     */
    public String getTargetTypeDisplay() {
      this.targetTypeDisplay = TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
      return this.targetTypeDisplay;
    }

    public void setTargetTypeDisplay(String targetTypeDisplay) {
        this.targetTypeDisplay = targetTypeDisplay;
    }

    /**
     * Uses the bean's facetId and current operation type; the three-argument overload decides when
     * stored values are loaded.
     */
    public List<String> getOsValues() {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      List<String> ls = new ArrayList<String>();
      ls = getOsValues(bc, this.facetId, getOperationType());
      return ls;
    }

    public List<String> getLcsValues() {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      List<String> ls = new ArrayList<String>();
      ls = getLcsValues(bc, this.facetId, getOperationType());
      return ls;
    }

    public List<String> getPlatformValues() {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      List<String> ls = new ArrayList<String>();
      ls = getPlatformValues(bc, this.facetId, getOperationType());
      return ls;
    }

    public List<String> getVersionValues() {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
      List<String> ls = new ArrayList<String>();
      ls = getVersionValues(bc, this.facetId, getOperationType());
      return ls;
    }

    /**
     * Gathers the four target property lists for a new facet and adds them as filters. Lifecycle,
     * OS and platform are sent only when non-empty; the version list is sent whenever it is
     * non-null.
     */
    public void processTargetPropertyFilter(oracle.jbo.domain.Number facetid, String op) { 
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List propertyNames = new ArrayList();
        Map propertyValues = new HashMap();
      TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
      List<String> lcsTpf = getLcsValues(bc, facetid, op);
        if (lcsTpf != null && !lcsTpf.isEmpty()) {
          propertyNames.add("orcl_gtp_lifecycle_status");
          propertyValues.put("orcl_gtp_lifecycle_status",lcsTpf);
        }
      List<String> osTpf = getOsValues(bc, facetid, op);
        if (osTpf != null && !osTpf.isEmpty()) {
          propertyNames.add("orcl_gtp_operating_system");
          propertyValues.put("orcl_gtp_operating_system",osTpf);
        }

      List<String> platformTpf = getPlatformValues(bc, facetid, op);
        if (platformTpf != null && !platformTpf.isEmpty()) {
          propertyNames.add("orcl_gtp_platform");
          propertyValues.put("orcl_gtp_platform",platformTpf);
        }

      List<String> versionTpf = getVersionValues(bc, facetid, op);
        if (versionTpf !=null) {
          propertyNames.add("orcl_gtp_target_version");
          propertyValues.put("orcl_gtp_target_version",versionTpf);
        }

        TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Add(propertyNames, facetid, bc, propertyValues, this.getTargetType());    
  	} 
    
    /**
     * For edits, sends only the lists that are non-empty and flagged as changed, clearing each
     * flag as it is used, so a second save with no new change sends nothing.
     */
    public void processTargetPropertyFilterModifications(oracle.jbo.domain.Number facetid, String op) {
      DCBindingContainer bc =
        (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List propertyNames = new ArrayList();
        Map propertyValues = new HashMap();
      TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
      List<String> lcsTpf = getLcsValues(bc, facetid, op);
        if (lcsTpf != null && !lcsTpf.isEmpty() && this.isLcsTpfChanged()) {
          this.setLcsTpfChanged(false);
          propertyNames.add("orcl_gtp_lifecycle_status");
          propertyValues.put("orcl_gtp_lifecycle_status",lcsTpf);
        }

      List<String> osTpf = getOsValues(bc, facetid, op);
       if (osTpf != null && !osTpf.isEmpty() && this.isOsTpfChanged()) {
          this.setOsTpfChanged(false);
          propertyNames.add("orcl_gtp_operating_system");
          propertyValues.put("orcl_gtp_operating_system",osTpf);
        }

      List<String> platformTpf = getPlatformValues(bc, facetid, op);
       if (platformTpf != null && !platformTpf.isEmpty() && this.isPlatformTpfChanged()) {
          this.setPlatformTpfChanged(false);
          propertyNames.add("orcl_gtp_platform");
           propertyValues.put("orcl_gtp_platform",platformTpf);
        }

      List<String> versionTpf = getVersionValues(bc, facetid, op);
        if (versionTpf != null && !versionTpf.isEmpty() && this.isVersionTpfChanged()) {
          this.setVersionTpfChanged(false);
          propertyNames.add("orcl_gtp_target_version");
          propertyValues.put("orcl_gtp_target_version",versionTpf);
        }

        TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Modify(propertyNames, facetid, bc, propertyValues, this.getTargetType());
        
  	} 
    
  /**
   * Clears the changed flag for the named property and removes that filter from the facet.
   */
  public void processTPFRemoveProperty (String pname, oracle.jbo.domain.Number facetid) {
    DCBindingContainer bc =
      (DCBindingContainer)BindingContext.getCurrent().getCurrentBindingsEntry();
        List propertyNames = new ArrayList();
        propertyNames.add(pname);
        TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
      if (pname.equals("orcl_gtp_lifecycle_status")) {
        this.setLcsTpfChanged(false);
      } else
      if (pname.equals("orcl_gtp_operating_system")) {
        this.setOsTpfChanged(false);
      } else
      if (pname.equals("orcl_gtp_platform")) {
        this.setPlatformTpfChanged(false);
      } else
      if (pname.equals("orcl_gtp_target_version")) {
        this.setVersionTpfChanged(false);
      }
       
       TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Remove(propertyNames, facetid, bc);
      
    }

    /**
     * Loads stored values only when the list is empty and op is edit, inlineedit, createlike or
     * READONLY. The stored string is split on semicolons, so a;b adds two entries. Returns the
     * superclass list itself, so loaded values persist for later calls.
     */
    public List<String> getOsValues(DCBindingContainer bc, oracle.jbo.domain.Number facetid, String op) {
      if (this.osValues.size() == 0 && (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike") || op.equals("READONLY"))) {
          TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
          String lcs = TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_operating_system", facetid, bc);
          if (lcs != null) {
            this.osValues.addAll(Arrays.asList(lcs.split(";")));
          }
      }
      return this.osValues;
    }

    public List<String> getLcsValues(DCBindingContainer bc, oracle.jbo.domain.Number facetid, String op) {
       if (this.lcsValues.size() == 0 && (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike") || op.equals("READONLY"))) {
          TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
          String lcs = TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_lifecycle_status", facetid, bc);
          if (lcs != null) {
            this.lcsValues.addAll(Arrays.asList(lcs.split(";")));
          }
       }
      return this.lcsValues;
    }

    public List<String> getPlatformValues(DCBindingContainer bc, oracle.jbo.domain.Number facetid, String op) {
      if (this.platformValues.size() == 0 &&  (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike") || op.equals("READONLY"))) {
          TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
          String platform = TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_platform", facetid, bc);
          if (platform != null) {
            this.platformValues.addAll(Arrays.asList(platform.split(";")));
          }
      }
      return this.platformValues;
    }

    public List<String> getVersionValues(DCBindingContainer bc, oracle.jbo.domain.Number facetid, String op) {
      if (this.versionValues.size() == 0 &&  (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike") || op.equals("READONLY"))) {
          TargetPropertyFacetFilterUtil tpfu = new TargetPropertyFacetFilterUtil();
          String version = TargetPropertyFacetFilterUtil.processTargetPropertyFilter_Select("orcl_gtp_target_version", facetid, bc);
          if (version != null) {
            this.versionValues.addAll(Arrays.asList(version.split(";")));
          }
      }
      return this.versionValues;
    }


    /**
     * Sets the list when it has several entries or one non-blank entry and clears it when empty. A
     * single blank entry, such as the result of splitting an empty string, leaves it unchanged.
     */
    @Override
    public void setOsValues(List<String> osv) {
      if ((osv.size() > 1) || (osv.size() == 1 &&  osv.get(0).trim().length() > 0)) {
        super.setOsValues(osv);
      } else if (osv.size() == 0){
       super.clearOsValues();
      }
    }

    @Override
    public void setLcsValues(List<String> lcsv) {
      if ((lcsv.size() > 1) || (lcsv.size() == 1 && lcsv.get(0).trim().length() > 0)) {
       super.setLcsValues(lcsv);
     } else if (lcsv.size() == 0) {
       super.clearLcsValues();
     }
    }


    @Override
    public void setPlatformValues(List<String> pv) {
      if ((pv.size() > 1) || (pv.size() == 1 && pv.get(0).trim().length() > 0)) {
       super.setPlatformValues(pv);
      } else if (pv.size() == 0) {
       super.clearPlatformValues();
      }
    }

    @Override
    public void setVersionValues(List<String> vv) {
      if ((vv.size() > 1) || (vv.size() == 1 &&  vv.get(0).trim().length() > 0)) {
        super.setVersionValues(vv);
      } else if (vv.size() == 0) {
        super.clearVersionValues();
      }
    }

    /**
     * Loads the values on first use so that the returned flag reflects filters already stored for
     * the facet.
     */
    @Override
    public String getHasos() {
      if (this.osValues.isEmpty()) {
          setOsValues(getOsValues());
      }
      return super.getHasos();
    }

    @Override
    public String getHaslcs() {
      if (this.lcsValues.isEmpty()) {
          setLcsValues(getLcsValues());
      }
      return super.getHaslcs();
    }

    @Override
    public String getHasversion() {
      if (this.versionValues.isEmpty()) {
          setVersionValues(getVersionValues());
      }
      return super.getHasversion();
    }

    @Override
    public String getHasplatform() {
      if (this.platformValues.isEmpty()) {
          setPlatformValues(getPlatformValues());
      }
      return super.getHasplatform();
    }

    /**
     * Measures the list before the superclass removes it. The stored filter is removed only if
     * there were values and the action is edit, inlineedit or createlike. Entity types are then
     * recomputed because the filter changed.
     */
    @Override
    public void handleRemoveLCS(ActionEvent ae) {
      int currSize = this.getLcsValues().size();
      super.handleRemoveLCS(ae);
      String op = this.getAction();
      if (currSize > 0 && (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike") )) {
        processTPFRemoveProperty("orcl_gtp_lifecycle_status", this.facetId);
      }
      this.doRefresh("swlcs");
      this.doUpdateEtype();
    }
    
    /**
     * Same order as handleRemoveLCS, for the operating system filter.
     */
    @Override
    public void handleRemoveOS(ActionEvent ae) {
      int currSize = this.getOsValues().size();
      super.handleRemoveOS(ae);
      String op = this.getAction();
      if (currSize > 0 && (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike"))) {
        processTPFRemoveProperty("orcl_gtp_operating_system", this.facetId);
      }
      this.doRefresh("swos");
      this.doUpdateEtype();
    }

   /**
    * Same order as handleRemoveLCS, for the platform filter.
    */
   @Override
   public void handleRemovePLATFORM(ActionEvent ae) {
      int currSize = this.getPlatformValues().size();
      super.handleRemovePLATFORM(ae);
      String op = this.getAction();
      if (currSize > 0 && (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike"))) {
        processTPFRemoveProperty("orcl_gtp_platform", this.facetId);
      }
      this.doRefresh("swp");
      this.doUpdateEtype();
   }

   /**
    * Same order as handleRemoveLCS, for the target version filter.
    */
   @Override
   public void handleRemoveVERSION(ActionEvent ae) {
    int currSize = this.getVersionValues().size();
    super.handleRemoveVERSION(ae);
    String op = this.getAction();
    if (currSize > 0 && (op.equals("edit") || op.equals("inlineedit") || op.equals("createlike"))) {
      processTPFRemoveProperty("orcl_gtp_target_version", this.facetId);
    }
    this.doRefresh("swv");
    this.doUpdateEtype();
   }

   @Override
   public String getReadOnlyProperties() {
     return isReadOnly() ? "true" : "false";
   }

   /**
    * After the superclass applies the dialog's values, entity types are recomputed only when some
    * values came back.
    */
   @Override
   public void handleTargetPropertyFilterValue(ReturnEvent returnEvent) {
     super.handleTargetPropertyFilterValue(returnEvent);
     Map params=(Map)returnEvent.getReturnParameters();
     List<String> values = (List<String>) params.get("propertyValues");
     if (values != null && !values.isEmpty()) {
       doUpdateEtype();
     }
   }

  /**
   * Shows the confDialog popup when it is found and is a RichPopup.
   */
  private void showConfSavePopup() {
    UIComponent rp = (UIComponent)ADFUtils.findComponentInRoot("confDialog");
    if (rp != null && rp instanceof RichPopup) {
      RichPopup.PopupHints ph = new RichPopup.PopupHints();
      ((RichPopup)rp).show(ph);
    }
  }

    private void hideConfSavePopup() {
      UIComponent rp = (UIComponent)ADFUtils.findComponentInRoot("confDialog");
      if (rp != null && rp instanceof RichPopup) {
          ((RichPopup)rp).hide();
      }
    }

    /**
     * Runs after the user confirms in the save popup: it hides the popup, runs the save, and sets
     * the outcome handleCreate returned on the pressed command.
     */
    public void handleConfSavePopup(ActionEvent ae) {
      hideConfSavePopup();
      String retAction =handleCreate(ae);
      UIXCommand command = (UIXCommand)ae.getSource();
      command.setAction(new EMActionOutcome(retAction));
    }

     /**
      * Save button action. readonly simply exits as a cancel. For edit, inlineedit and
      * inlinecreate, the save popup is shown first when need2ShowConfSavePopup says so, returning
      * null to wait. Other actions save directly.
      */
     public String confirmSavePopup() {
      String action = this.getAction();
      String retAction = null;
      
      if (action != null && action.equals("readonly")) {
        savePFSsettings();
    	  CCCUIUtil.getPFS().put("exitaction", "cancel");
        retAction = "continueCancel";
      } else
      if (action != null && ("edit".equals(action) || "inlineedit".equals(action)|| "inlinecreate".equals(action))) {
        oracle.jbo.domain.Number facetId = getFacetId();
         if (need2ShowConfSavePopup(new Long(facetId.longValue()))) {
            showConfSavePopup();
         } else {
            retAction = handleCreate(null);
         }
      } else {
            retAction = handleCreate(null);
      }

      return retAction;
    }

   public String returnCancelConfSavePopup() {
     hideConfSavePopup();
     return null;
   }
  
    /**
     * True only when the facet state holds critical changes and FacetOp reports the facet
     * associated with a target; a null id gives false. SQL errors are logged and rethrown.
     */
    private boolean need2ShowConfSavePopup(Long facetId) {
        boolean result = false;
        if (facetId == null) {
             return false;
        }
		PreparedStatement st = null;
		try {
			st =getFacetLibraryAM().getDBTransaction().createPreparedStatement("commit", 1);
			java.sql.Connection conn = st.getConnection();

		    List<Integer> facetCritChgs = getFacetLibraryAM().getFacetStateInstance().getFacetPostList();
            if (facetCritChgs != null && !facetCritChgs.isEmpty() && FacetOp.facetAssociatedWithTarget(conn ,facetId)) {
                result = true;
            }
		
		} catch (SQLException se) {
			s_log.severe("Error while checking the facet associated with target." , se);
            result = false;
			throw GCComplianceUtil.setSQLException(se);
		}finally {
			JDBCUtil.close(st);
		}
        return result;
    }


    /**
     * On OK, splits the bulk text into lines at \n and adds them as include patterns. The state
     * change and table refresh follow even if some lines were skipped.
     */
    public void handleBulkAddInc(DialogEvent dialogEvent) {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
        String pattlist = getBulkIncAdd();
        if (pattlist != null && pattlist.trim().length() > 0) {
           String[] plist = pattlist.split("\n");  
           DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
           DCIteratorBinding iterpIncBind = (DCIteratorBinding)dcBindings.get("FacetPatternInc1Iterator");
           doAddIncPattern(plist, iterpIncBind);
           cs.setStateChange(2);
		   CCCUIUtil.doRefresh("ceinc");
        }
      
      }
    }


    /**
     * Exclude counterpart of handleBulkAddInc; lines are split at \n in the same way.
     */
    public void handleBulkAddExc(DialogEvent dialogEvent) {
      if (dialogEvent.getOutcome().equals(DialogEvent.Outcome.ok)) {
        String pattlist = getBulkExcAdd();
        if (pattlist != null && pattlist.trim().length() > 0) {
           String rs = System.getProperty("line.separator"); 
           String[] plist = pattlist.split("\n");  
           DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
           DCIteratorBinding iterpExcBind = (DCIteratorBinding)dcBindings.get("FacetPatternExc1Iterator");
           doAddExcPattern(plist, iterpExcBind);
           cs.setStateChange(2);
		   CCCUIUtil.doRefresh("ceexc");
       }
      
      }
    }

    /**
     * Each line is either a pattern, or pattern;description split at the first semicolon; a line
     * starting with ; is taken whole as the pattern. The limit check uses a running count that
     * rises for every line, duplicates included. With 8 rows, limit 10 and three lines, the checks
     * see 8, 9 and 10, so the third line stops the loop with a dialog. Patterns already present,
     * compared trimmed, are skipped.
     */
    private void doAddIncPattern(String[] ipatterns, DCIteratorBinding iterpBind) {
        RowSetIterator ri = iterpBind.getRowSetIterator();
        oracle.jbo.domain.Number fid = getFacetId();
        String newPattern = null;
        String newDesc = null;
        int rowCount = getPatternIncTable().getEstimatedRowCount();

        for (int i = 0; i < ipatterns.length; i++) {
         newPattern = "";
         newDesc = "";
         if (ipatterns[i].indexOf(';') > 0) {
            String[] elem = ipatterns[i].split(";",2);
            newPattern = elem[0];
            newDesc = elem[1];
         } else {
            newPattern = ipatterns[i];
         }

        FacetLibraryAMImpl am = getFacetLibraryAM();
        FacetPatternIncVOImpl pattIncVO = am.getFacetPatternInc1();
        // A separate iterator is created for each line, since patternExists closes the one it is
        // given.
        RowSetIterator rpattIncRI = pattIncVO.createRowSetIterator(null);

        if (exceedsMaxRows(rowCount++, "PATTERNINCLUDE")) {
          rpattIncRI.closeRowSetIterator();
          return;
        }

        if (!patternExists(newPattern, rpattIncRI)) {
         Row newRow = pattIncVO.createRow();
         newRow.setAttribute("FpattPattern",newPattern.trim());
         newRow.setAttribute("FpattFacetId",fid);
         newRow.setAttribute("FpattDescription", newDesc.trim());
         newRow.setAttribute("FpattDescriptionNlsid", null);
         pattIncVO.insertRow(newRow);
         
       }
     }

     iterpBind.refreshIfNeeded();
     ri.closeRowSetIterator();
    
    }
    
    
    /**
     * Exclude counterpart of doAddIncPattern, with the same line format and running limit count.
     */
    private void doAddExcPattern(String[] ipatterns, DCIteratorBinding iterpBind) {
     RowSetIterator ri = iterpBind.getRowSetIterator();
     oracle.jbo.domain.Number fid = getFacetId();
     String newPattern = null;
     String newDesc = null;
     int rowCount = getPatternExcTable().getEstimatedRowCount();

     for (int i = 0; i < ipatterns.length; i++) {
       newPattern = "";
       newDesc = "";
       if (ipatterns[i].indexOf(';') > 0) {
         String[] elem = ipatterns[i].split(";",2);
         newPattern = elem[0];
         newDesc = elem[1];
       } else {
         newPattern = ipatterns[i];
       }

       FacetLibraryAMImpl am = getFacetLibraryAM();
       FacetPatternExcVOImpl pattExcVO = am.getFacetPatternExc1();
       RowSetIterator rpattExcRI = pattExcVO.createRowSetIterator(null);

       if (exceedsMaxRows(rowCount++, "PATTERNEXCLUDE")) {
          rpattExcRI.closeRowSetIterator();
          return;
       }

       if (!patternExists(newPattern, rpattExcRI)) {
         Row newRow = pattExcVO.createRow();
         newRow.setAttribute("FpattPattern",newPattern.trim());
         newRow.setAttribute("FpattFacetId",fid);
         newRow.setAttribute("FpattDescription", newDesc.trim());
         newRow.setAttribute("FpattDescriptionNlsid", null);
         pattExcVO.insertRow(newRow);
        
      }
    }

    iterpBind.refreshIfNeeded();
    ri.closeRowSetIterator();
    
    }
    
    /**
     * Clears the bulk text each time the popup is fetched, so earlier input does not reappear.
     */
    public void initBulkAddIncPopup(PopupFetchEvent popupFetchEvent) {
      setBulkIncAdd(null);
    }

    public void initBulkAddExcPopup(PopupFetchEvent popupFetchEvent) {
      setBulkExcAdd(null);
    }

    /**
     * Keeps the iterator's current row on the selected row and repaints both delete buttons.
     */
    public void patternExcTableSelectionListener(SelectionEvent selectionEvent) {
       RichTable patternExcTable = getPatternExcTable();
       makeSelectionCurrentRow(patternExcTable, "#{bindings.FacetPatternExc1.collectionModel.makeCurrent}");
       refreshBtns();
    }

    public void patternIncTableSelectionListener(SelectionEvent selectionEvent) {
       RichTable patternIncTable = getPatternIncTable();
       makeSelectionCurrentRow(patternIncTable, "#{bindings.FacetPatternInc1.collectionModel.makeCurrent}");
       refreshBtns();
    }

    private void refreshBtns() { 
		CCCUIUtil.doRefresh("btnDelExc");
		CCCUIUtil.doRefresh("btnDelInc");
    }
      

    /**
     * Writes the two edit version attributes back onto the current row and copies them into
     * page-flow scope as facetEditVersion and facetCriticalEditVersion; a current facet row is
     * required.
     */
    private void setEditVersion() {
        DCBindingContainer dcBindings = (DCBindingContainer)ADFUtils.getBindingContainer();
        DCIteratorBinding iterfacetBind = (DCIteratorBinding)dcBindings.get("Facet1Iterator");
        Row rw = iterfacetBind.getCurrentRow();
        oracle.jbo.domain.Number valev = (oracle.jbo.domain.Number) rw.getAttribute("FacetEditVersion");
        rw.setAttribute("FacetEditVersion", valev);
        oracle.jbo.domain.Number valcev = (oracle.jbo.domain.Number) rw.getAttribute("FacetCriticalEditVersion");
        rw.setAttribute("FacetCriticalEditVersion", valcev);
        CCCUIUtil.getPFS().put("facetEditVersion",valev);
        CCCUIUtil.getPFS().put("facetCriticalEditVersion",valcev);
     }

    public void setTpfTitle(String tpfTitle) {
        this.tpfTitle = tpfTitle;
    }

    /**
     * Title text chosen on each call; time-window facets get the not-applicable variant.
     */
    public String getTpfTitle() {
        this.tpfTitle = this.rb.getString("DIALOG_TITLE_TARGET_PROPERTY_FILTER");
        if (getEntityType().equals("timewindow"))
        {
          this.tpfTitle = this.rb.getString("DIALOG_TITLE_TARGET_PROPERTY_FILTER_NA");
        }

        return this.tpfTitle;
    }

    public void setTpfTip(String tpfTip) {
        this.tpfTip = tpfTip;
    }

    /**
     * Tip chosen on each call: the time window variant first, then the rule-use variant for inline
     * facets, otherwise the default.
     */
    public String getTpfTip() {
      this.tpfTip = this.rb.getString("TARGET_PROPERTY_FILTER_FACET_TIP");
      if (getEntityType().equals("timewindow"))
       {
        this.tpfTip = this.rb.getString("TARGET_PROPERTY_FILTER_FACET_TIP_NA");
       } else {
         if (this.isInlineFacet()) {
           this.tpfTip = this.rb.getString("TARGET_PROPERTY_FILTER_FACET_TIP_USE_RULE");
         }
       }

        return this.tpfTip;
    }

	public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFolder() {
        return this.folder;
    }

    public void setBrowserOS(String browserOS) {
        this.browserOS = browserOS;
    }

    public String getBrowserOS() {
        return this.browserOS;
    }

}
