/*
 * Backs a fault list view for a SOA infrastructure target, covering searching faults, showing them
 * in a selectable table and starting recovery on selected rows. After injection, initializeData
 * asks the agent model for the target's version category, picks 11g-style or 12c-style search
 * parameters, applies default search values and prepares bulk recovery options. A search event
 * goes through processQuery, which checks the agent plugin once, then either passes 12c parameters
 * straight to the model or validates and converts them into an SOAFaultFilter through
 * getFaultFilter. The result is stored in output and faults, run through a TableQueryBean, wrapped
 * in a new table model, and the table and total field are refreshed. The recovery buttons reach
 * recoverFaults through doRecovery, while onBulkRecovery seeds the shared options from the
 * selected rows and returns a navigation outcome. The model and target name must be set before
 * initializeData runs, otherwise most state stays null.
 */
package oracle.sysman.emai.pagemodel.soa.regions.faultmgmt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.annotation.PostConstruct;

import oracle.adf.view.rich.component.rich.RichPopup;
import oracle.adf.view.rich.component.rich.data.RichTable;
import oracle.adf.view.rich.component.rich.output.RichOutputText;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emSDK.view.util.AdfUtil.MESSAGE_TYPE;
import oracle.sysman.emai.model.soa.common.SOAConstants;
import oracle.sysman.emai.model.soa.common.SOADataUtil;
import oracle.sysman.emai.model.soa.common.faultmgmt.CompositeDN;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultCategory;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultRecoveryOutput;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultSearchOutput;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultTimePeriod;
import oracle.sysman.emai.model.soa.common.faultmgmt.FaultType;
import oracle.sysman.emai.model.soa.common.faultmgmt.NavigationType;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryAction;
import oracle.sysman.emai.model.soa.common.faultmgmt.RecoveryState;
import oracle.sysman.emai.model.soa.common.faultmgmt.SOAFault;
import oracle.sysman.emai.model.soa.common.faultmgmt.SOAFaultFilter;
import oracle.sysman.emai.model.soa.common.faultmgmt.bulk.BulkRecoveryOptions;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.CredentialNotFoundException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.FaultSearchInputException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.LocatorException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.PluginVerIncorrectException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.RecoveryException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SearchException;
import oracle.sysman.emai.model.soa.common.faultmgmt.exceptions.SoaInfraPropertiesException;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfiguration;
import oracle.sysman.emai.model.soa.common.searchPanel.DisplayConfigurationFactory;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters;
import oracle.sysman.emai.model.soa.common.searchPanel.SearchParameters12c;
import oracle.sysman.emai.model.soa.regions.faultmgmt.AgentFaultMgmtModel;
import oracle.sysman.emai.model.soa.regions.faultmgmt.ErrorMessage;
import oracle.sysman.emai.rsc.soa.SOAInfraMsg;
import oracle.sysman.emas.view.oc4j.deploy.SelectableTableModel;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.pagemodel.query.TableQueryBean;

/**
 * This class is the model backing bean for the fault list region of the Fault Management tab.
 */
public class FaultMgmtPageModel {

    /**
     * Copied from targetName during initializeData and used there only to decide whether the rest
     * of the setup runs.
     */
    private String soainfraTgt;

    private String targetName;

    private String targetType;

    /**
     * Rows kept after the table filter of the latest search; _applyQuery filters and rewraps this
     * list again.
     */
    private List<SOAFault> faults;     //faults returned

    /**
     * Last search result, whose total and displayed counts drive getMaxRowsMessage; initializeData
     * sets an empty one so the message can be computed before any search.
     */
    private FaultSearchOutput output;

    /**
     * Set only by searches that go through getFaultFilter; when present it takes precedence over
     * params in getMaxRowsMessage.
     */
    private SOAFaultFilter filter; //search criteria
    /**
     * Holds SearchParameters or SearchParameters12c depending on the version category, and is
     * replaced by the parameters of each 12c search.
     */
    private SearchParameters params;
    private DisplayConfiguration dispConfig;

    private AgentFaultMgmtModel model; //agent bean

    //table specific declarations
    private SelectableTableModel tableModel;

    /**
     * Recreated on every search, so column filters from earlier results do not carry over to the
     * new rows.
     */
    private TableQueryBean filterBean;

    private SOAFault selFault;

    /**
     * Created only when the version category lookup returns a value, and mutated in place by
     * onBulkRecovery.
     */
    private BulkRecoveryOptions options;

    //used to determine if the default should be used for bulk recovery dialog's composite selection
    private Boolean sameComposites;

    /**
     * When true, onBulkRecovery sets the bulk fault From time to the earliest fault time among the
     * selected rows.
     */
    private Boolean sameStartTime;

    /**
     * When true, onBulkRecovery sets the bulk fault To time to the latest fault time among the
     * selected rows.
     */
    private Boolean sameEndTime;

    /**
     * When true, onBulkRecovery copies the error message of the first selected row into the bulk
     * options.
     */
    private Boolean sameErrMsg;

    /**
     * True until a search returns at least one row; processQuery resets it on every successful
     * search.
     */
    private Boolean disabled;

    /**
     * Text built by showCredPopup and read by the credentials popup.
     */
    private String prefCredMessage;

    private static Logger s_log = Logger.getLogger(FaultMgmtPageModel.class);

    public static String BEAN_NAME= "viewScope.emai_soa_faultmgmt_FaultMgmtPageModel";

    private RichTable faultTable;

    /**
     * Holds the NO_SEARCH_CONDUCTED text until the first successful search, then the
     * NO_FAULTS_FOUND text.
     */
    private String tableEmptyText;

    private RichOutputText totalFaultsField;

    /**
     * Row count upper bound read once from the model at init; when it is zero or less,
     * MAX_PAGE_SIZE is used as the limit instead.
     */
    private Integer maxRows;

    private RichPopup credPopup;

    /**
     * Three states: null means the plugin check has not run yet, and true or false caches its
     * outcome.
     */
    private Boolean incorrectPlugin;

    /**
     * Exception from the first failed plugin check, thrown again by every later call to
     * checkOlderAgents.
     */
    private PluginVerIncorrectException pluginDetails;

    /**
     * Version category string from the model; "12c" selects the 12c paths, and any other value is
     * handled like "11g".
     */
    private String targetVerCat;

    private RichPopup errorPopup;

    /**
     * Detailed and concise texts below are filled by showErrorPopup just before the error popup is
     * shown.
     */
    private String errorMsg;

    private String conciseErrorMsg;

    /**
     * Runs after property injection, so targetName, targetType and model must already be set. The
     * empty-table text is set first so the page has text even when the setup below is skipped.
     */
    @PostConstruct
    public void initializeData() {

        soainfraTgt = getTargetName();

        ResourceBundle bundle =
            ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        tableEmptyText = bundle.getString("NO_SEARCH_CONDUCTED");

        //only do the rest if the target and model are set
        if (soainfraTgt != null && model != null) {

            setTableModel(new SelectableTableModel(faults));

            setFilterBean(new TableQueryBean());

            //get max rows count
            maxRows = model.getMaxRows();

            disabled = true;

            try {
                // Exceptions here are logged and swallowed so the page still loads; params and
                // options then stay null.
                targetVerCat = model.getTargetVerCat(getTargetName(), getTargetType());
                if (targetVerCat != null) {
                    if (targetVerCat.equals("11g"))
                        params = new SearchParameters();
                    
                    else if (targetVerCat.equals("12c"))
                        params = new SearchParameters12c();
                    else //all other cases we will assume the system is 11g
                        params = new SearchParameters();

                    // Bulk options share the same params object, so defaults applied below are
                    // also visible through options.
                    options =
                            new BulkRecoveryOptions(params, null, targetVerCat, NavigationType.FAULTS);
                }
            } catch (Exception e) {
                s_log.severe("Error while fetching target version category", e);
            }
            
            // Applies the row count, state, type, category and From-time defaults to the chosen
            // parameters.
            setDefaults(params);
            //display configuration of the fault screen
            dispConfig = DisplayConfigurationFactory.getDisplayConfiguration(1);

        }
        // Done whether or not the guard above passed, so getOutput never returns null for the
        // page.
        FaultSearchOutput op = new FaultSearchOutput();
        setOutput(op);
    }

    
    /**
     * Sets 10 rows, ALL recovery states, fault types and component types, and a From time one
     * calendar day back in the client locale, so at 09:30 the default From time is 09:30 on the
     * previous day.
     */
    private void setDefaults(SearchParameters params) {
        if (params == null)
            params = new SearchParameters();

        SearchParameters faultParams = (SearchParameters) params ;

        faultParams.setRowCount(10);
        faultParams.setRecoveryState(RecoveryState.ALL);
        faultParams.setFaultType(FaultType.ALL);
        faultParams.setComponentType(FaultCategory.ALL);
        
        Calendar cal = Calendar.getInstance(NLSUtil.getClientLocale());
        cal.setTime(new Date(System.currentTimeMillis()));
        cal.add(Calendar.DAY_OF_MONTH, -1) ; //default is now minus one day
        Date oneDayBefore = cal.getTime();
        faultParams.setFaultTimeFrom(oneDayBefore);
    }

    
    /**
     * Requested count comes from the last filter, else from params, else DEFAULT_PAGE_SIZE. An
     * empty string is returned when totals are unknown, when the requested count is null, or when
     * every fault is shown. MAX_ROWS_MESSAGE2 with the displayed count is used when the count is 0
     * and more faults exist; otherwise MAX_ROWS_MESSAGE names the requested count. Example: count
     * 10, total 57, displayed 10 gives MAX_ROWS_MESSAGE with 10; total 8, displayed 8 gives "".
     */
    public String getMaxRowsMessage() {

        Integer faultCount = null;
        Long totalFaults = null;
        Integer dispFaults = null;
        String msg = null;
        
        if (filter != null)
            faultCount = filter.getFaultCount();   
        else if (params != null)
            faultCount = ((SearchParameters)params).getRowCount();
        else
            faultCount = SOAConstants.DEFAULT_PAGE_SIZE; //default
        
        totalFaults = getOutput().getTotalFaults();
        dispFaults = getOutput().getDisplayedFaults();
        
        msg = "";
        
        // A null total is what processQuery stores after a search by fault ID.
        if (totalFaults == null)  //case where ID is specified
            msg = "";
        
        else if (totalFaults != null) {
            if (faultCount != null && faultCount.intValue() == 0 && totalFaults > dispFaults.intValue())
                msg = SOADataUtil.getMessage("MAX_ROWS_MESSAGE2", new Object[] { dispFaults });
            else if (faultCount == null)
                msg = "";
            
            else if (dispFaults.intValue() >= totalFaults)
                msg = "";
            
            else
                msg = SOADataUtil.getMessage("MAX_ROWS_MESSAGE", new Object[] { faultCount });
            
        }
        
        return msg;
    }

    /**
     * Runs the plugin check first so a version mismatch stops the search before any model call.
     * Each checked exception type is turned into a page message or popup, so nothing propagates to
     * the caller.
     */
    public void processQuery(SearchParameters params) {
        
        List<SOAFault> faults= null;
        SOAFaultFilter filter = null;
        
        try {
         checkOlderAgents();
         FaultSearchOutput output=null;
            
         
         // 12c parameters go to the model as they are, while other searches are validated and
         // converted by getFaultFilter first.
         if (targetVerCat.equals("12c") && params instanceof SearchParameters12c) {
         
         output=model.getFaults(params);
         
         // A fault ID search returns a single fault, so the total is cleared and getMaxRowsMessage
         // shows no limit message.
         if (((SearchParameters12c) params).getFaultId() != null)
             output.setTotalFaults(null); //we will set total faults to null as we have fetched a single fault.
         
         this.params = params;
         }
         else { 
             filter = getFaultFilter(params);
            
             // Page size is the filter's count, with maxRows as the fallback for a null or
             // negative count.
             int max;
             if (filter.getFaultCount() == null  || filter.getFaultCount().intValue() < 0)
                 max = maxRows;
             else
                 max = filter.getFaultCount();
            
             output=model.getFaults(0, max, filter);
            
             // Same single-fault handling as the 12c path.
             if (filter.getFaultId() != null)
                 output.setTotalFaults(null); //we will set total faults to null as we have fetched a single fault.
            
             this.filter = filter;
         } 
           
            setOutput(output);
            
            faults = output.getFaults();
            
            // A fresh filter bean means only the default table filter is applied to the new
            // results.
            filterBean = new TableQueryBean();
            
            if(faults!=null && faults.size() > 0) {
                
                faults = filterBean.processTableFilter(faults);
                
                // Recovery actions are enabled only when rows were found.
                disabled = false;
            }
            else
                disabled = true;
            
            tableModel = new SelectableTableModel(faults, false);
            
            setFaults(faults);
            
            // Partial refresh of the table and the total field so they redraw without a full page
            // reload.
            AdfUtil.addPartialTarget(faultTable);
            
            AdfUtil.addPartialTarget(totalFaultsField);
            
            ResourceBundle bundle =
                ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
            tableEmptyText = bundle.getString("NO_FAULTS_FOUND");
            
        } catch (PluginVerIncorrectException e) {
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "ERR_PLUGIN_VER", null);
            
        } catch (SoaInfraPropertiesException e) {
            s_log.severe("Error fetching soa-infra properties", new Object[] { e.getProps().toString() });
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);
            
        } catch (CredentialNotFoundException e) {
            // Missing preferred credentials open the credentials popup naming the target instead
            // of an inline message.
            showCredPopup(e.getTargetName());
            
        } catch (LocatorException e) {
            s_log.severe("Error fetching locator", e);
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "ERR_LOCATOR", new Object[] { e.getMessage() });
            
        } catch (SearchException e) {
            // Search failures are shown through the scenario-mapped error popup.
            showErrorPopup(e.getMessage());
        } catch (FaultSearchInputException e) {
            s_log.warning("Error validating fault search inputs " + e.getType(), new Object[0]);
            if (e.getType() == FaultSearchInputException.Type.FAULT_TIME_ORDER)
                SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "DATE_ORDER_FROM", null);     
            else if (e.getType() == FaultSearchInputException.Type.FAULT_TIME_FROM_FUTURE) 
                SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "FAULT_TIME_FROM_FUTURE", null);
            else if (e.getType() == FaultSearchInputException.Type.FAULT_TIME_TO_FUTURE) 
                SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "FAULT_TIME_TO_FUTURE", null);            
            
            else if (e.getType() == FaultSearchInputException.Type.INCORRECT_NUM_ROWS) {

                // Reports the same limit getFaultFilter applies: maxRows, or MAX_PAGE_SIZE when
                // maxRows is zero or less.
                Integer val = maxRows;
                if (val.intValue() <= 0) //sanity check
                    val = SOAConstants.MAX_PAGE_SIZE;
                
                SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "INCORRECT_NUM_ROWS",new Object[]{val.toString()});
                
            }
            
            // A second if chain for the remaining input types; each exception carries one type, so
            // only one message is shown.
            if (e.getType() == FaultSearchInputException.Type.INCORRECT_INSTANCE_ID)
                SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "INCORRECT_INSTANCE_ID", null);
            
            else if (e.getType() == FaultSearchInputException.Type.COMPOSITE_DN_ERR)
                SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "COMPOSITE_DN_ERR", new Object[]{e.getData()});  
        } catch (Exception e) {
            // Any other failure goes to the error popup using the raw exception message.
            showErrorPopup(e.getMessage());
        }
    }

    /*
     * This method invokes checkOlderAgents method to check agents with older version exist. PluginVerIncorrectException gets thrown
     * if older agents are detected.
     */
    
    public void checkOlderAgents() throws PluginVerIncorrectException, Exception {
        
        // The model is asked only on the first call; the outcome is cached for the life of this
        // bean. Example: if the first call fails, incorrectPlugin becomes true and every later
        // call throws the stored pluginDetails without contacting the model again.
        if (incorrectPlugin == null) {
            
            try {
                model.checkOlderAgents();
            } catch (PluginVerIncorrectException e) {
                incorrectPlugin = true;
                pluginDetails = e;
                throw e;
            }
            
            // Reached only when the model check returned normally.
            incorrectPlugin = false;
            
        }
        
        if (incorrectPlugin)
            throw pluginDetails;
    }
    
    /**
     * Message arguments are the target name and two localized labels, MGMT_SELF_CHECK and OK;
     * credPopup must be bound by the page before this runs.
     */
    private void showCredPopup(String target) {
        
        String msg=
            SOADataUtil.getMessage("PREF_CREDS_NOT_SET_LINK", new Object[] { target,
                                                                             SOADataUtil.getMessage("MGMT_SELF_CHECK",
                                                                                                    null),
                                                                             SOADataUtil.getMessage("OK",
                                                                                                    null) });

        setPrefCredMessage(msg);

        RichPopup popup = getCredPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints);
    }

    /**
     * Relies on credPopup being bound to the page.
     */
    public void closeCredPopup() {
        RichPopup popup = getCredPopup();
        popup.hide();
    }
    
    /**
     * Maps the raw exception text to a detailed and a concise message by scenario. Only the
     * ERR_CONN_001 case is logged, and the popup reads errorMsg and conciseErrorMsg, which is why
     * both are set before show.
     */
    private void showErrorPopup (String ex) { 
        
        ErrorMessage msg=SOADataUtil.getErrMsgByScenario(ex);
        
        if (msg.getDetailMsg() != null && msg.getDetailMsg().equals(SOADataUtil.getMessage("ERR_CONN_001", null)))
            s_log.severe("Error during fault search/recovery", new Object[] { ex });  
            
        setErrorMsg(msg.getDetailMsg());
            
        setConciseErrorMsg(msg.getConciseMsg());
        
        RichPopup popup = getErrorPopup();
        RichPopup.PopupHints hints = new RichPopup.PopupHints();
        popup.show(hints); 
        
    }
    

    public void closeErrorPopup() {
        RichPopup popup = getErrorPopup();
        popup.hide();
    
    }
    
    /**
     * Reads the model on each call, unlike the maxRows field that is cached at init.
     */
    public int getMaxRows()
    {  
        return model.getMaxRows();
    }


    /**
     * Search panel entry point; all work and error handling happen in processQuery.
     */
    public void handleSearchEvent(SearchParameters params)  { 
        processQuery(params);
    }


    /**
     * Validates the row count and the time range, then copies criteria into a new filter, mapping
     * enum values to strings and escaping free text. Any rule that fails throws
     * FaultSearchInputException with a type that processQuery turns into a message.
     */
    private SOAFaultFilter getFaultFilter(SearchParameters faultParams) throws FaultSearchInputException, Exception {
        ResourceBundle rb =
            ResourceBundle.getBundle(SOAInfraMsg.class.getName(), NLSUtil.getClientLocale());
        
        SOAFaultFilter filter = null;
        
            SearchParameters params = (SearchParameters) faultParams;

           FaultType faultType=params.getFaultType();
            
           RecoveryState  faultState=params.getRecoveryState();
            
           FaultCategory faultCategory=params.getComponentType();
           
           String errMsg=params.getErrMsg();
            
           String ecid=params.getEcid(); 
            
           String faultId=params.getFaultId();
            
           Long instanceId=params.getInstanceId();
        
           Date startTime=params.getFaultTimeFrom();
        
           Date endTime = params.getFaultTimeTo();
            
           String composite=params.getCompositeTgt();
           
           Integer faultCount = params.getRowCount();

            // Row count must be 1 to maxRows when maxRows is positive, else 1 to MAX_PAGE_SIZE;
            // with maxRows 200, a count of 250 or 0 is rejected and 50 passes.
            if (faultCount == null)
                    throw new FaultSearchInputException(FaultSearchInputException.Type.INCORRECT_NUM_ROWS);
            if (maxRows.intValue() > 0) {
                            if (faultCount <= 0 || faultCount > maxRows)
                                throw new FaultSearchInputException(FaultSearchInputException.Type.INCORRECT_NUM_ROWS);
                    } else if (faultCount <= 0 || faultCount> SOAConstants.MAX_PAGE_SIZE)
                            throw new FaultSearchInputException(FaultSearchInputException.Type.INCORRECT_NUM_ROWS);
            
               //check to see if From Date is before To Date
                if (startTime != null && endTime!= null && startTime.compareTo(endTime) >= 0)
                    throw new FaultSearchInputException(FaultSearchInputException.Type.FAULT_TIME_ORDER);
               
               // Start equal to end is already rejected above, because the order check uses >= 0;
               // these checks reject times later than the current clock.
               if (startTime != null) {
                   Date cur=new Date();
                   if (startTime.compareTo(cur) > 0)
                       throw new FaultSearchInputException(FaultSearchInputException.Type.FAULT_TIME_FROM_FUTURE);
               }
               if (endTime != null) {
                   Date cur=new Date();
                   if (endTime.compareTo(cur) > 0)
                       throw new FaultSearchInputException(FaultSearchInputException.Type.FAULT_TIME_TO_FUTURE);
               
               
               }
           
            filter = new SOAFaultFilter();
            

            // ALL or null leaves the fault type unset, so no type restriction is applied.
            if ((faultType != null) && (faultType != FaultType.ALL)) {
                if (faultType== FaultType.SYSTEM_FAULT) {
                    filter.setFaultType("SystemFaults");
                } else if (faultType== FaultType.BUSINESS_FAULT) {
                    filter.setFaultType("BusinessFaults");
                } else if (faultType==FaultType.POLICY_FAULT) {
                    filter.setFaultType("OWSMFaults");
                }
            }

            
            // RECOVERABLE sets the recoverable flag to true; any other non-ALL state clears it to
            // null.
            if (faultState != null && faultState!= RecoveryState.ALL) {
                if (faultState== RecoveryState.ALL) {
                    filter.setRecoverable(true);
                } else if (faultState== RecoveryState.RECOVERABLE) {
                    filter.setRecoverable(true);
                } else
                    filter.setRecoverable(null);
            }

            // Error text, fault ID and ECID pass through getEscapedString before going into the
            // filter.
            if (errMsg != null)
                filter.setErrMsg(SOADataUtil.getEscapedString(errMsg));

            filter.setFromTime(startTime);
            
            filter.setToTime(endTime);


            if (faultId != null)
                filter.setFaultId(SOADataUtil.getEscapedString(faultId));

            filter.setFaultCount(faultCount);

            if (ecid != null)
                filter.setEcid(SOADataUtil.getEscapedString(ecid));

            // An empty composite or one equal to the localized FAULT_STATE_ALL label means no
            // composite restriction. Otherwise the name is resolved to a DN, through SOADataUtil
            // in console mode or through the model elsewhere.
            if (composite != null && !composite.equals("") && !composite.equals(rb.getString("FAULT_STATE_ALL"))) {
                CompositeDN dn=null;
                if(EMServletUtil.isC9ConsoleMode()) { 
                    dn = SOADataUtil.getCompositeDNCC(composite);
                }
                else { 
                    dn = model.getCompositeDN(composite);
                }
                // The DN needs a composite, revision and partition; otherwise the error carries
                // the entered text, which processQuery shows in COMPOSITE_DN_ERR.
                if (dn == null || dn.getComposite() == null || dn.getRevision() == null
                    || dn.getPartition() == null)
                    throw new FaultSearchInputException(FaultSearchInputException.Type.COMPOSITE_DN_ERR,
                                                        composite);
                filter.setComposite(dn.toString());
            }

            // Unmapped categories leave the filter's category unset.
            if (faultCategory != null && faultCategory != FaultCategory.ALL) {

                if (faultCategory == FaultCategory.BPEL)
                    filter.setFaultCategory("bpel");
                else if (faultCategory == FaultCategory.MEDIATOR)
                    filter.setFaultCategory("mediator");
                else if (faultCategory == FaultCategory.BPMN)
                    filter.setFaultCategory("bpmn");
                else if (faultCategory == FaultCategory.HUMAN_WORKFLOW)
                    filter.setFaultCategory("workflow");
                else if (faultCategory == FaultCategory.BUSINESS_RULE)
                    filter.setFaultCategory("decision");

            }

            // Instance ID is copied without validation, and null is allowed.
            filter.setInstanceId(instanceId);
        
        return filter;
        
    }
    /*
     * The action is passed by the calling button
     *
     */

    public void recoverFaults(List<SOAFault> faults, RecoveryAction action)  {

        // A failed plugin check ends here with ERR_PLUGIN_VER, before any recovery call.
        try {
            checkOlderAgents();

            if (faults != null && faults.size() > 0) {
                FaultRecoveryOutput output = model.recoverFaults(faults, action);

                // Arguments are total attempted, recovered twice, then unrecovered; with 3
                // recovered and 2 not, they are 5, 3, 3, 2. When no fault recovered, an error
                // message is shown instead.
                if (output.getRecFaults() > 0)

                    SOADataUtil.showMessage(MESSAGE_TYPE.CONFIRMATION, "REC_FAULTS_INFO",
                                            new Object[] { output.getRecFaults() + output.getUnRecFaults(),
                                                           output.getRecFaults(), output.getRecFaults(),
                                                           output.getUnRecFaults() });
                else
                    SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "REC_FAULTS_INFO_NO_FAULTS", null);

            } else
                SOADataUtil.showMessage(MESSAGE_TYPE.INFORMATION, "REC_FAULTS_ERR_NO_FAULTS", null);

        } catch (LocatorException e) {
            s_log.severe("Error fetching locator", e);
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "ERR_LOCATOR", new Object[] { e.getMessage() });
        } catch (RecoveryException e) {
            showErrorPopup(e.getMessage());
        } catch (PluginVerIncorrectException e) {
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "ERR_PLUGIN_VER", null);

        } catch (SoaInfraPropertiesException e) {
            s_log.severe("Error fetching soa-infra properties", e.getProps().toString(), e);
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "ERR_SOAINFRA_PROPS", null);

        } catch (CredentialNotFoundException e) {
            // Unlike processQuery, missing credentials here show an inline message rather than the
            // popup.
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "PREF_CREDS_NOT_SET", new Object[] {
                                                                                          e.getTargetName() });
        } catch (Exception e) {
            showErrorPopup(e.getMessage());
        }
    }


    /**
     * Reapplies the current filterBean to the stored faults and rewraps the table model; with no
     * stored faults the table is left unchanged.
     */
    private void _applyQuery() {

        List<SOAFault> data = getFaults();

        if (data != null && data.size() > 0) {

            data = getFilterBean().processTableFilter(data);

            getTableModel().setWrappedData(data);
        }

    }


    public void goQueryApplied() {
        _applyQuery();

    }

    /**
     * Uses the rows selected in faultTable; more than SIMPLE_REC_LIMIT rows is refused, and zero
     * rows gives an information message.
     */
    private void doRecovery(RecoveryAction action) {
        List data = TableUtilBean.getSelectedRowData(faultTable);
        
        if (data.size() > SOAConstants.SIMPLE_REC_LIMIT)
            SOADataUtil.showMessage(MESSAGE_TYPE.ERROR, "EXCEEDS_SIMPLE_REC_LIMIT", new Object[] { SOAConstants.SIMPLE_REC_LIMIT });
        
        else if (data != null && data.size() > 0)
            recoverFaults(data, action);
        
        else
            SOADataUtil.showMessage(MESSAGE_TYPE.INFORMATION, "REC_FAULTS_ERR_NO_FAULTS", null);

    }



    /**
     * Each of the button handlers below only picks the RecoveryAction passed to doRecovery.
     */
    public void onRetry() {
        doRecovery(RecoveryAction.RETRY);

    }

    public void onAbort() {
        doRecovery(RecoveryAction.ABORT);

    }

    public void onReplay() {
        doRecovery(RecoveryAction.REPLAY);

    }


    public void onRethrow() {

        doRecovery(RecoveryAction.RETHROW);

    }


    public void onContinue() {
        doRecovery(RecoveryAction.CONTINUE);

    }

    /**
     * Seeds the shared bulk options from the selected rows according to the same* flags, then
     * always returns the bulk recovery outcome, even when nothing is selected.
     */
    public String onBulkRecovery() {

        List<SOAFault> data = TableUtilBean.getSelectedRowData(faultTable);

        if (data != null && data.size() > 0) {

            if (sameComposites) {

                List<CompositeDN> list = new ArrayList<CompositeDN>();

                // Duplicates are dropped through list.contains, so equal CompositeDN values appear
                // once per call.
                for (SOAFault fault : data) {
                    String compositeDN = fault.getComposite();
                    CompositeDN dn = new CompositeDN(compositeDN, 1);
                    if (!list.contains(dn))
                        list.add(dn);
                }

                // Appended to the existing list, so repeated calls add onto composites from
                // earlier calls.
                getOptions().getComposites().addAll(list);
            }

            // Earliest fault time becomes the From time; with selected times 10:05, 09:40 and
            // 11:20, From is 09:40 and To below is 11:20.
            if (sameStartTime) {
                Date min = null;

                for (SOAFault fault : data) {

                    if (min == null)
                        min = fault.getFaultTime();
                    else if (fault.getFaultTime().compareTo(min) < 0)
                        min = fault.getFaultTime();
                }

                getOptions().setFaultTimeFrom(min);
                getOptions().setTimePeriod(FaultTimePeriod.CUSTOM);
                // For 12c the instance creation time range is also set to CUSTOM with the same
                // bound.
                if (targetVerCat.equals("12c")) {
                    getOptions().getParams12().setInstCrTimePeriod(FaultTimePeriod.CUSTOM);
                    getOptions().getParams12().setInstCreatedTimeFrom(min);
                }
            }

            if (sameEndTime) {
                Date max = null;

                for (SOAFault fault : data) {

                    if (max == null)
                        max = fault.getFaultTime();
                    else if (fault.getFaultTime().compareTo(max) > 0)
                        max = fault.getFaultTime();
                }

                getOptions().setFaultTimeTo(max);
                getOptions().setTimePeriod(FaultTimePeriod.CUSTOM);
                if (targetVerCat.equals("12c")) {
                    getOptions().getParams12().setInstCrTimePeriod(FaultTimePeriod.CUSTOM);
                    getOptions().getParams12().setInstCreatedTimeTo(max);
                }
            }
            
            // Only the first selected row's error message is used; the loop breaks after one
            // iteration.
            if (sameErrMsg) {
                
                for (SOAFault fault : data) {
                    
                    getOptions().setErrMsg(fault.getErrorMessage());
                    
                    break;
                }
            }
        }

        return "goto_bulkRecoveryOptions";

    }

    /**
     * Failures are logged and an empty list is returned so the page can still render.
     */
    public List<String> getComposites() {
        List<String> results = new ArrayList<String>();

        try {
            results = model.getComposites();
        } catch (Exception e) {
            s_log.severe("Exception", e);
        }

        return results;
    }
    
    /**
     * Fixed pattern: abbreviated month, day, four-digit year, 24-hour time and time zone.
     */
    public String getDateDisplayPattern() {
        return "MMM dd, yyyy HH:mm:ss z";
    }

    public void setFaults(List<SOAFault> faults) {
        this.faults = faults;
    }

    public List<SOAFault> getFaults() {
        return faults;
    }

    public void setFilter(SOAFaultFilter filter) {
        this.filter = filter;
    }

    public SOAFaultFilter getFilter() {
        return filter;
    }

    public void setTableModel(SelectableTableModel tableModel) {
        this.tableModel = tableModel;
    }

    public SelectableTableModel getTableModel() {
        return tableModel;
    }

    public void setFaultTable(RichTable faultTable) {
        this.faultTable = faultTable;
    }

    public RichTable getFaultTable() {
        return faultTable;
    }

    public void setFilterBean(TableQueryBean filterBean) {
        this.filterBean = filterBean;
    }

    public TableQueryBean getFilterBean() {
        return filterBean;
    }

    public void setTargetType(String targetType) {

        this.targetType = targetType;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }

    /**
     * Must be called before initializeData runs; otherwise setup is skipped and later calls to
     * getMaxRows or processQuery have no model.
     */
    public void setModel(AgentFaultMgmtModel model) {
        this.model = model;
    }

    public AgentFaultMgmtModel getModel() {
        return model;
    }


    /**
     * Replacing the options drops any values onBulkRecovery added to the previous object.
     */
    public void setOptions(BulkRecoveryOptions options) {
        this.options = options;
    }

    public BulkRecoveryOptions getOptions() {
        return options;
    }


    public void setSameComposites(Boolean sameComposites) {
        this.sameComposites = sameComposites;
    }

    public Boolean getSameComposites() {
        return sameComposites;
    }

    public void setTableEmptyText(String tableEmptyText) {
        this.tableEmptyText = tableEmptyText;
    }

    public String getTableEmptyText() {
        return tableEmptyText;
    }

    public void setOutput(FaultSearchOutput output) {
        this.output = output;
    }

    public FaultSearchOutput getOutput() {
        return output;
    }

    public void setTotalFaultsField(RichOutputText totalFaultsField) {
        this.totalFaultsField = totalFaultsField;
    }

    public RichOutputText getTotalFaultsField() {
        return totalFaultsField;
    }

    public void setSameStartTime(Boolean sameStartTime) {
        this.sameStartTime = sameStartTime;
    }

    public Boolean getSameStartTime() {
        return sameStartTime;
    }

    public void setSameEndTime(Boolean sameEndTime) {
        this.sameEndTime = sameEndTime;
    }

    public Boolean getSameEndTime() {
        return sameEndTime;
    }

    public void setSameErrMsg(Boolean sameErrMsg) {
        this.sameErrMsg = sameErrMsg;
    }

    public Boolean getSameErrMsg() {
        return sameErrMsg;
    }

    public void setDisabled(Boolean disabled) {
        this.disabled = disabled;
    }

    public Boolean getDisabled() {
        return disabled;
    }

    public void setPrefCredMessage(String prefCredMessage) {
        this.prefCredMessage = prefCredMessage;
    }

    public String getPrefCredMessage() {
        return prefCredMessage;
    }

    public void setCredPopup(RichPopup credPopup) {
        this.credPopup = credPopup;
    }

    public RichPopup getCredPopup() {
        return credPopup;
    }

    /**
     * Replacing params changes the fallback row count getMaxRowsMessage uses when no filter is
     * set.
     */
    public void setParams(SearchParameters params) {
        this.params = params;
    }

    public SearchParameters getParams() {
        return params;
    }
    /**
     * Setting this after init does not rebuild params or options; it only changes which branch
     * processQuery and onBulkRecovery take.
     */
    public void setTargetVerCat(String targetVerCat) {
        this.targetVerCat = targetVerCat;
    }

    public String getTargetVerCat() {
        return targetVerCat;
    }

    public void setDispConfig(DisplayConfiguration dispConfig) {
        this.dispConfig = dispConfig;
    }

    public DisplayConfiguration getDispConfig() {
        return dispConfig;
    }

    /**
     * Bound by the page; showErrorPopup and closeErrorPopup use it directly.
     */
    public void setErrorPopup(RichPopup errorPopup) {
        this.errorPopup = errorPopup;
    }

    public RichPopup getErrorPopup() {
        return errorPopup;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setConciseErrorMsg(String conciseErrorMsg) {
        this.conciseErrorMsg = conciseErrorMsg;
    }

    public String getConciseErrorMsg() {
        return conciseErrorMsg;
    }
}
