/*
 * Builds the search form for fault lists and converts what the user enters into a fault filter.
 * The constructor turns an array of criterion codes into a QueryDefinition, prefilling the From
 * date with the data window of the SCA object named by the view-scoped fault controller. Until the
 * first valid query runs, that same date is applied to every filter that getFaultFilter builds;
 * processQuery then clears it so only the submitted criteria count. Subclasses can add form
 * fields, read them back and supply their own filter object through the three protected hooks.
 */
package oracle.sysman.emai.view.sca.fault;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.fault.FaultFilter;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;
import oracle.sysman.emai.view.sca.util.QueryValidationUtil;

import org.apache.log4j.Logger;

public class FaultQueryModel extends  GenericQueryModel {
    
    public static String BEAN_NAME = "fault_query_model";
    
    // Define query filter criteria

    public static final short ALL = 0;
    
    /**
     * Criterion codes for the constructor array. Each code adds one form field, while ALL, or any
     * value not listed here, adds all four.
     */
    public static final short FAULT_MSG = 1;
    
    public static final short FAULT_ID = 2;
   
    public static final short DATE_FROM = 3;
    
    public static final short DATE_TO = 4;
    
    
    private static final Logger _log = Logger.getLogger(FaultQueryModel.class);

    /**
     * Default From date taken from the data window. It stays non-null only until processQuery
     * accepts a query, and it is null from the start if the SCA object has no data window.
     */
    private Date _startDateFrom;
    
    /**
     * Callback pair run around the inherited query processing; neither method is called when
     * validation rejects the criteria.
     */
    public static interface ProcessQueryListener {
        public void preQuery();
        public void postQuery();
    }
    
    private ProcessQueryListener _listener = null;
    
    public void setProcessQueryListener(ProcessQueryListener listener) {
        _listener = listener;
    }
    
    
    public FaultQueryModel() {
        // With no codes given, the form holds all four criteria.
        this(new short [] {ALL});
    }
    
    
    public FaultQueryModel(short [] queryCriteria) {
            
        _debug("================>>>>>>>>>>>> FaultQueryModel() constructor...");    
        
        final ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        
        QueryDefinition qryDef = new QueryDefinition();
        
        // Read once before the loop so the From field and getFaultFilter share the same default.
        // getStartDateFrom is overridable and runs here during construction, before any subclass
        // field initializers.
        this._startDateFrom = getStartDateFrom();

        // Example: {FAULT_ID, DATE_TO} yields a fault_id field then a date_to field. {FAULT_ID,
        // ALL, FAULT_MSG} discards fault_id, adds all four fields in the ALL branch and ends the
        // loop, so the trailing FAULT_MSG is never read.
        for(short s : queryCriteria) {
            boolean isAllAdded = false;
            switch(s) {
                case FAULT_MSG:
                    qryDef.addAttributeDefinition("fault_msg", rb.getString("FAULT_QUERY_MESSAGE"), 
                        String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
                    break;
                case FAULT_ID:
                    qryDef.addAttributeDefinition("fault_id", rb.getString("FAULT_QUERY_ID"), 
                        String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
                    break;
                case DATE_FROM:
                    // Set From date to the data window start if available,
                    // otherwise leave it empty
                     
                    if(this._startDateFrom != null) {
                    qryDef.addAttributeDefinition("date_from", rb.getString("FAULT_QUERY_TIME_FROM"),
                                                                    Date.class, AttributeDescriptor.ComponentType.inputDate, _startDateFrom, false, null);                                                                                                                           
                    }else { 
                        qryDef.addAttributeDefinition("date_from", rb.getString("FAULT_QUERY_TIME_FROM"), 
                            Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, null);     
                    }     
                    break;
                case DATE_TO:
                    qryDef.addAttributeDefinition("date_to", rb.getString("FAULT_QUERY_TIME_TO"), 
                            Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, null);
                    break;                                                       
                 default: // ALL: add every criterion and stop
                    // Starting a fresh definition drops the fields added for earlier codes, so the
                    // ALL form always has exactly these four fields in this order.
                    qryDef = null;                            
                    qryDef = new QueryDefinition();
                    qryDef.addAttributeDefinition("fault_msg", 
                                                  rb.getString("FAULT_QUERY_MESSAGE"), String.class,
                                                  AttributeDescriptor.ComponentType.inputText, "",
                                                  false, null);
                    qryDef.addAttributeDefinition("fault_id", rb.getString("FAULT_QUERY_ID"), 
                                                  String.class,
                                                  AttributeDescriptor.ComponentType.inputText, "",
                                                  false, null);                                              
                    
                    if(this._startDateFrom != null) {
                        qryDef.addAttributeDefinition("date_from", rb.getString("FAULT_QUERY_TIME_FROM"),
                                                                        Date.class, AttributeDescriptor.ComponentType.inputDate, _startDateFrom, false, null);
                    }else {                        
                        qryDef.addAttributeDefinition("date_from", rb.getString("FAULT_QUERY_TIME_FROM"), 
                            Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, null);
                    }                                  
                    qryDef.addAttributeDefinition("date_to", rb.getString("FAULT_QUERY_TIME_TO"), 
                            Date.class, AttributeDescriptor.ComponentType.inputDate, "", false, null);
                     isAllAdded = true;
                     
                                                                                          
            }
            // The break inside the switch only leaves the switch; this second break is what leaves
            // the for loop after the ALL branch.
            if(isAllAdded) {
                break;
            }
        }
            
        // The subclass hook runs before the definition is handed to init, so any extra fields
        // become part of the form.
        addAdditionalFilters(qryDef, rb);
        
        init(qryDef); 
    } 
    
    protected Date getStartDateFrom() {        
        // Needs viewScope.fault_controller to be resolvable and its source id to name an SCA
        // object; otherwise the cast or the lookup fails.
        return getSCAObject().getDataWindow();
    }
    
    private SCAObject getSCAObject() {
        FaultController faultController = (FaultController)AdfUtil.resolveVariable("viewScope.fault_controller");
        
        String modelId = faultController.getSourceID();
        SCAObject appModel = (SCAObject) AppModelUtil.getModel(modelId);
         return appModel;
    }
    
    /**
     * Builds a new filter on each call from the current criteria list. Submitted values override
     * the default From date, so a user-entered date_from wins over the data window.
     */
    public IFaultFilter getFaultFilter() {        
        List<Map> filterCriteriaMap = getFilterCriteriaList();
        // Subclasses may return their own IFaultFilter type here and fill its extra fields in
        // readAdditionalFilters.
        IFaultFilter faultFilter = getFaultFilterObj();
        
        // Filter by the default start date until a query has been run
        if(this._startDateFrom != null ) {
                faultFilter.setFaultTimeFrom(_startDateFrom);
        }
       
        try {
            if(filterCriteriaMap != null) {
                                
                for (final Map map : filterCriteriaMap) {
                    String name = (String)map.get("name");
                    final Object value = map.get("value");
                    _log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value);
                    // Criteria left empty have null values and leave the filter untouched. Unknown
                    // names fall through every branch and are left to readAdditionalFilters.
                    if (value != null) {
                        if (name.equals("fault_msg")) { 
                            faultFilter.setErrorMessage((String)value);
                        } else if (name.equals("fault_id")) { 
                            faultFilter.setId((String)value);
                        } else if (name.equals("date_from")) {
                                faultFilter.setFaultTimeFrom((java.util.Date)value);
                        } else if(name.equals("date_to")) { 
                            faultFilter.setFaultTimeTo((java.util.Date)value);
                        }
                    } // check value
                }
                // Called only when a criteria list exists, and only after the base fields are set.
                readAdditionalFilters(filterCriteriaMap, faultFilter);
            }
        }catch(Throwable e) {
            // A value of the wrong type, such as a String under date_from, throws a
            // ClassCastException. The filter is still returned with whatever was set before the
            // failure, and readAdditionalFilters may not have run.
            _log.error("Error while building fault filter", e);
        }
        return faultFilter;
    }
    
    @Override
    public void processQuery(final QueryEvent event) {
                                     
           // When validation fails, the default From date is kept and neither listener method
           // runs.
           if (!validateFilterCriteria(event)) {
                // Invalid criteria, so don't perform the query at all.
               return;
           }         

        // The default start date no longer applies once a query is run
        this._startDateFrom = null;  
                    
        if(_listener != null) {
            _listener.preQuery();
        }
        
        // No finally block surrounds this call, so if the inherited processing throws, postQuery
        // is not called.
        super.processQuery(event);
        
        if(_listener != null) {
            _listener.postQuery();
        }
    }
  
    @Override
    protected boolean validateBasicFilterCriteria( final List<Map> filterCriteriaMap) {
        try {
           // With no criteria there is nothing to compare, so the query is allowed.
           if (filterCriteriaMap == null) { return true; }
            Date fromDate = null;
            Date toDate = null;
            // If a name repeats, the last non-null value wins. Empty dates stay null and are
            // passed on as null.
            for (final Map map : filterCriteriaMap) {
                final String name = (String)map.get("name");
                final Object value = map.get("value");
                if (value != null) {
                    if (name.equals("date_from")) {
                        fromDate = (Date)value;
                    } else if(name.equals("date_to")) { 
                        toDate = (Date)value;
                    }                 
                } // check value  
            }
           // Only the From and To dates are checked here; message and id values are not validated.
           return QueryValidationUtil.validateFaultStartDates(fromDate, toDate);
        }catch(Throwable e) {
            _log.error("Error while validating fault dates", e);
            // A failure while reading the dates, such as a non-Date value, is logged and treated
            // as valid, so the query still runs.
            return true;
            }
    }  
    
    /**
     * Empty by default; a subclass adds its own fields to qryDef, taking labels from rb. It is
     * called from the constructor, so it runs before subclass fields are initialized.
     */
    protected void addAdditionalFilters(final QueryDefinition qryDef, final ResourceBundle rb) {
      // This method is overriden by subclassing
    }
    
    /**
     * Empty by default; a subclass reads its own criterion names from the list into faultFilter.
     */
    protected void readAdditionalFilters(final List<Map> filterCriteriaMap, final IFaultFilter faultFilter) {
        // This method is overriden by subclassing        
    }  
    
    /**
     * Creates the object that getFaultFilter fills. It runs once per getFaultFilter call, so each
     * filter starts empty.
     */
    protected IFaultFilter getFaultFilterObj() {
        return new FaultFilter();
    }
    
}
