package oracle.sysman.emai.view.sca.share.composite;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;
import oracle.sysman.emai.model.sca.share.composite.FaultsFilter;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

/**
 * Query model for the composite faults search.
 */
public class FaultsQueryModel extends GenericQueryModel {
    
    /**
     * Bean-name for the query model
     */
    public static String BEAN_NAME = "composite_faults_query_model"; 
    
    /**
     * Constructor for the FaultsQueryModel.
     */
    public FaultsQueryModel() {
        // Labels come from the client's locale, fixed when the model is built.
        ResourceBundle rb =  ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());
        
        QueryDefinition qryDef = new QueryDefinition();
        // The attribute names given here are the keys matched in _updateFilter; renaming one means
        // changing both places.
        qryDef.addAttributeDefinition("instance_id",
                                      rb.getString("COMPOSITE_INST_ID"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);
        qryDef.addAttributeDefinition("fault_id",
                                      rb.getString("FAULT_ID"),
                                      String.class,
                                      AttributeDescriptor.ComponentType.inputText,
                                      "", false, null);
        
        // Start Time
        qryDef.addAttributeDefinition("start_time_from", 
                                      rb.getString("FAULT_QUERY_TIME_FROM"), 
                                      Date.class, 
                                      AttributeDescriptor.ComponentType.inputDate, 
                                      "", false, null);
        qryDef.addAttributeDefinition("start_time_to", 
                                      rb.getString("FAULT_QUERY_TIME_TO"), 
                                      Date.class, 
                                      AttributeDescriptor.ComponentType.inputDate, 
                                      "", false, null); 
        init(qryDef);
    }
    
    /**Set the Composite DN
    * @param dn the DN for the composite 
    */
    public void setCompositeDN(CompositeDN dn) { 
        _dn = dn;
    }

    /**Set the Composite Model
     * @param model the model for the composite 
     */
    public void setCompositeModel(SCAEntity model) {
        _model = model;
    }

    /**
     * Gets the filter
     * @return the filter    
     */
    public FaultsFilter getFaultsFilter() {
        // Rebuilds the filter from the current criteria on every call, so the returned filter
        // always reflects the latest query input plus the DN and model.
        _updateFilter();
        return _faultsFilter;    
    }
    
    // process the query event
    @Override
    public void processQuery(QueryEvent event) {
        // The superclass must process the event first so the criteria list holds the new values
        // before the filter is rebuilt.
        super.processQuery(event);      
        _updateFilter(); //update filter
        // Signals listeners that the filter changed and results should be refreshed.
        _faultsFilter.filterUpdateComplete(); //notify view model
    }
      
    /**
     * Sets fault type for the filter
     * @param value
     */
    public void setFaultType(String value) {
        // Fault type and recoverable are kept outside the query criteria, so _resetQuery leaves
        // them alone and they persist across searches.
        _faultsFilter.setFaultType(value);        
        _faultsFilter.filterUpdateComplete();//notify view model
    }
    
    /**
     * Gets the fault type filter value
     * @return
     */
    public String getFaultType() {
        return _faultsFilter.getFaultType();
    }
    
    /**
     * Sets the recoverable property
     * @param value
     */
    public void setRecoverable(boolean value) {
        _faultsFilter.setRecoverable(value);
        _faultsFilter.filterUpdateComplete();//notify view model
    }
    
    /**
     * Gets the recoverable property
     * @return
     */
    public boolean isRecoverable() {
        return _faultsFilter.isRecoverable();
    }
    
    // Resets all the fields that has been set by the user 
    private void _resetQuery() {     
        _faultsFilter.setInstanceId(null);
        _faultsFilter.setStartTimeFrom(null);
        _faultsFilter.setStartTimeTo(null);
        _faultsFilter.setFaultId(null);
    }

    @SuppressWarnings("unchecked")
    // update the filter with whatever new criteria user has specified
    private void _updateFilter() {
        List<Map> faultFilterCriteria = getFilterCriteriaList();
        // Reset first, then reapply; criteria with null values are skipped and so stay cleared.
        _resetQuery();
        try {
            for (Map map : faultFilterCriteria) {
                String id = (String) map.get("name");
                Object value = map.get("value");
                if (value == null)
                    continue;
                if (id.equals("instance_id")) { //Query UI: Instance
                    _faultsFilter.setInstanceId(value.toString());
                }
                // Starts a new if chain, so an instance_id match still falls through these tests,
                // which is harmless because the names differ.
                if (id.equals("fault_id"))//Query UI: FaultID
                    _faultsFilter.setFaultId(value.toString());

                else if ( id.equals("start_time_from")) { //Query UI: Start Time From
                    // Date fields are cast directly; a value of another type throws, is logged
                    // below, and leaves the remaining criteria unapplied.
                    _faultsFilter.setStartTimeFrom((Date)value);
                } else if ( id.equals("start_time_to")) { //Query UI: Start Time To
                    _faultsFilter.setStartTimeTo((Date)value);    
                }
            }            
        } catch (Exception x) {
            _sLog.error("Error updating instance search filter details ", x);
        }
        // DN and model are applied even when criteria parsing fails, so the filter stays scoped to
        // the composite.
        _faultsFilter.setCompositeDN(_dn);
        _faultsFilter.setCompositeModel(_model); 
    }

    private CompositeDN _dn = null;
    private SCAEntity _model = null;
    private FaultsFilter _faultsFilter = new FaultsFilter();
    private static final Logger _sLog = Logger.getLogger(FaultsQueryModel.class);
}
