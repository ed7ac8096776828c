/*
 * Search model for composite instances that defines six query fields and copies the user's
 * criteria into the shared InstancesFilter of the model found by the source ID. The constructor
 * builds the query definition, with labels from the application resource bundle in the client
 * locale, and lets subclasses add fields before init. processQuery first checks that the
 * start-time range is valid, then runs the base query, rewrites the filter, applies subclass
 * criteria and finally calls filterUpdateComplete. processFilter runs the base query and rewrites
 * the filter without the subclass hook or that final call.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.adf.view.rich.model.FilterableQueryDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.SCAObject;
import oracle.sysman.emai.model.sca.share.composite.CompositeInstances;
import oracle.sysman.emai.model.sca.share.composite.InstancesFilter;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;
import oracle.sysman.emai.view.sca.util.QueryValidationUtil;
import oracle.sysman.emai.view.sca.util.SavedSearchDefinition;
import oracle.sysman.emai.view.sca.util.SearchFieldDefinition;

import org.apache.log4j.Logger;

public class CompositeInstancesQueryModel extends GenericQueryModel {

    /**
     * myInit runs from the constructor after field initializers, so getStartDateFrom resolves the
     * model with the default _sourceId; a subclass overriding a hook here runs before its own
     * fields are initialized.
     */
    public CompositeInstancesQueryModel() {
        super();
       myInit();
    }
    

    protected void myInit() {
       
        ResourceBundle rb = 
            ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        QueryDefinition qryDef = new QueryDefinition();
        qryDef.addAttributeDefinition("instance_id", rb.getString("COMPOSITE_INST_ID"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("instance_name", rb.getString("ENTITY_NAME"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("ec_id", rb.getString("EC_ID"), String.class, AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);
        qryDef.addAttributeDefinition("conversation_id", rb.getString("CONVERSATION_ID"), String.class, AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);        
        // A non-null data window of the source model becomes the default value of start_time_from;
        // with null the field starts as an empty string like the others.
        Date startDateFrom = this.getStartDateFrom();
        if ( startDateFrom != null) {
            qryDef.addAttributeDefinition("start_time_from", rb.getString("START_TIME_BEGIN"), Date.class, AttributeDescriptor.ComponentType.inputDate,
                                          startDateFrom, false, null);
        }
        else {
            qryDef.addAttributeDefinition("start_time_from", rb.getString("START_TIME_BEGIN"), Date.class, AttributeDescriptor.ComponentType.inputDate,
                                          "", false, null);            
        }
        qryDef.addAttributeDefinition("start_time_to", rb.getString("START_TIME_END"), Date.class, AttributeDescriptor.ComponentType.inputDate,
                                      "", false, null);                              
        // The subclass hook runs before init so its extra attributes become part of the
        // initialized query definition.
        this.setAdditionalQueryDefinitions(qryDef, rb);
        this.init(qryDef);
    }
    
    protected void setAdditionalQueryDefinitions(QueryDefinition qryDef, ResourceBundle rb) {
    }
    
    public void setInstanceId(String instId) {
        FilterableQueryDescriptor descriptor = (FilterableQueryDescriptor)this.getQueryDescriptor();
        // Assumes the query descriptor is a GenericQueryDescriptor whose saved search has an
        // instance_id field, which myInit always defines.
        SavedSearchDefinition searchDefinition = 
        ((GenericQueryModel.GenericQueryDescriptor)descriptor).getSavedSearchDefinition();
        SearchFieldDefinition searchField =
            searchDefinition.getSearchFieldDefinition("instance_id");
        searchField.setValue(instId);
    }
    
    protected InstancesFilter getFilter()
    {
        // The filter is shared state of the model looked up by source ID, so every query model
        // using the same source ID edits the same filter object.
        CompositeInstances instances = 
          (CompositeInstances)AppModelUtil.getModel( this.getSourceID() ).getSharedModel();
        return instances.getFilter();    
    }
    
    protected Date getStartDateFrom()
    {
        final SCAObject sobject = (SCAObject)AppModelUtil.getModel( this.getSourceID() );
        return sobject.getDataWindow();    
    }
    
    /**
     * Getter for the Source ID.
     *
     * @return String - sourceId
     */
    @Override
    public String getSourceID() {
        return _sourceId;
    }
    
    /**
     * Setter for the source ID; null is ignored.
     * @param sourceId
     */
    @Override
    public void setSourceID(String sourceId) {
        // A null id is ignored, so the default or the last non-null id stays in use.
        if (sourceId != null)
            this._sourceId = sourceId;
    }
    
    @Override
    public void processQuery(QueryEvent event) {

        // A failed range check returns before the base query runs, leaving the filter exactly as
        // it was.
        if ( !validateFilterCriteria(event) ) 
        {
            return;
        }   

        super.processQuery(event);
        
        // The six base fields are set first, then the subclass adds its own criteria, and
        // filterUpdateComplete is called only once both are done.
        InstancesFilter filter = _updateFilter();
        processAdditionalQueryCriteria(filter);
        filter.filterUpdateComplete();
    }
    
    protected void processAdditionalQueryCriteria(InstancesFilter filter)
    {}
    
    /**
     * Processes the query criteria and updates the filter.
     * 
     * @return InstancesFilter updated filter
     */
    public InstancesFilter processFilter()
    {
        // Unlike processQuery(QueryEvent), this skips validation, processAdditionalQueryCriteria
        // and filterUpdateComplete, and returns the rewritten filter.
        this.processQuery();
        return _updateFilter();
    }
    
    private InstancesFilter _updateFilter()
    {
        List<Map> instanceFilterCriteria = this.getFilterCriteriaList();
        InstancesFilter instFilter = this.getFilter();
        // All six fields are cleared first so a criterion missing from the list leaves no value
        // from an earlier search.
        instFilter.setInstanceId(null);
        instFilter.setInstanceName(null);
        instFilter.setEcId(null);
        instFilter.setConvId(null);
        instFilter.setStartTimeFrom(null);
        instFilter.setStartTimeTo(null);
       try 
       {               
        for (Map map : instanceFilterCriteria) {
            // A criterion with a name outside the six known ones is ignored; when a name appears
            // twice, the later entry wins.
            String id = (String)map.get("name");
            Object value = map.get("value");
            if ( id.equals("instance_id") ) 
            {
                if ( value == null ) 
                {
                instFilter.setInstanceId(null);
                    continue;
                }
                instFilter.setInstanceId(value.toString());
            }
            else if ( id.equals("instance_name") ) 
            {
                if ( value == null ) 
                {
                instFilter.setInstanceName(null);
                    continue;
                }
                instFilter.setInstanceName(value.toString());
            }
            else if ( id.equals("conversation_id") ) 
            {
                if ( value == null ) 
                {
                instFilter.setConvId(null);
                    continue;
                }
                instFilter.setConvId(value.toString());
            }
            else if ( id.equals("ec_id") ) 
            {
                if ( value == null ) 
                {
                instFilter.setEcId(null);
                    continue;
                }
                instFilter.setEcId(value.toString());
            }
            else if ( id.equals("start_time_from") ) 
            {
                // Values are cast without a type check; a non-Date here throws ClassCastException,
                // which the catch below logs, leaving this field and every criterion after it
                // null.
                instFilter.setStartTimeFrom((Date)value);                    
            }
            else if ( id.equals("start_time_to") ) 
            {
                instFilter.setStartTimeTo((Date)value);                    
            }            
        }
       }
       catch ( Exception x ) 
       {
           // Errors are logged and the partly filled filter is still returned; for criteria
           // [instance_id="42", start_time_from=non-Date], instanceId stays "42" and both start
           // times stay null.
           _sLog.error("Error updating instance search filter details ", x);
       }
        
        return instFilter;
    }
    
    @Override
    protected boolean validateBasicFilterCriteria(List<Map> filterCriteriaMap) 
    {
     try {
        // A null criteria list counts as valid.
        if ( filterCriteriaMap == null ) 
        {
            return true;
        }       
        Date startFromDate = null;
        Date startToDate = null;
        Date modifiedFromDate = null;
        Date modifiedToDate = null;
        for (Map map : filterCriteriaMap) 
        {
            String name = (String)map.get("name");
            Object value = map.get("value");
            // Null values are skipped, so an unset start bound reaches validateStartDates as null;
            // if a bound appears twice, the last non-null one is used.
            if ( value != null ) 
            {
                if( name.equals("start_time_from") ) 
                {
                    startFromDate= (Date)value;
                }
                else if( name.equals("start_time_to" ) ) 
                {
                    startToDate = (Date)value;
                }
            }
        }
        return QueryValidationUtil.validateStartDates(startFromDate, startToDate);
     } // end try
     catch (Throwable e)
     {
       // Any Throwable, including a ClassCastException from a non-Date value, is printed to
       // standard error instead of logged.
       e.printStackTrace();
       // Unexpected criteria are treated as valid
     }
     
        return true;
    }

    // ID of the current data source, used to look up the model in the appModel.
    private String _sourceId = "viewScope.emai_soa_composite_instances";
    
    private static final Logger _sLog = 
        Logger.getLogger(CompositeInstancesQueryModel.class);
}
