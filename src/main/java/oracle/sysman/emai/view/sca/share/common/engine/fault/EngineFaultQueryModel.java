/*
 * Adds two free-text search fields, composite instance id and component instance id, to the fault
 * query definition supplied by FaultQueryModel, and copies the values entered for them onto an
 * EngineFaultFilter. The filter comes from getFaultFilterObj, and readAdditionalFilters depends on
 * receiving that same kind of object back. The attribute names added in addAdditionalFilters are
 * the keys readAdditionalFilters matches, so the two methods must change together.
 */
package oracle.sysman.emai.view.sca.share.common.engine.fault;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.common.engine.fault.EngineFaultFilter;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

/**
 * EngineFaultQueryModel provides the SOA Composite/Engine specific
 * Fault query filter criteria.
 */
public class EngineFaultQueryModel extends FaultQueryModel 
{
  public static final String BEAN_NAME = "engine_fault_query_model";
  private static final Logger _log = Logger.getLogger(EngineFaultQueryModel.class);
  
  public EngineFaultQueryModel() {
    super();
  }
  
  /**
   * Passes the criteria array unchanged to the base model.
   */
  public EngineFaultQueryModel(short[] queryCriteria) 
  {
    super(queryCriteria);
  }
  
  @Override
  protected void addAdditionalFilters(QueryDefinition qryDef, ResourceBundle rb) {
    // Each field's label is read from the bundle, and its default value is the empty string; the
    // first argument is the key matched in readAdditionalFilters.
    qryDef.addAttributeDefinition("composite_instance_id", rb.getString("FAULT_QUERY_COMPOSITE_INSTANCE_ID"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
    qryDef.addAttributeDefinition("component_instance_id", rb.getString("FAULT_QUERY_COMPONENT_INSTANCE_ID"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
  }
  
  @Override
  protected IFaultFilter getFaultFilterObj() {
    return new EngineFaultFilter();
  }
  
  @Override
  protected void readAdditionalFilters( List<Map> filterCriteriaMap, IFaultFilter faultFilter ) {
    // The cast needs the filter to have been made by getFaultFilterObj; any other IFaultFilter
    // type throws ClassCastException here.
    EngineFaultFilter engineFaultFilter = (EngineFaultFilter)faultFilter;
    if( filterCriteriaMap != null ) {
      for(Map map : filterCriteriaMap) {
        String name = (String)map.get("name");
        Object value = map.get("value");
        _log.debug(">>>>>>>>>>> Criteria : name = " + name + ",  value = " + value );
        // Criteria with a null value are skipped, so the filter keeps whatever it had for that
        // field. For example, with [{name=composite_instance_id, value=42},
        // {name=component_instance_id, value=null}], only the composite instance id is set. Names
        // other than the two added fields are ignored.
        if( value != null ) {
          if( name.equals("composite_instance_id") ) {
            engineFaultFilter.setCompositeInstanceId( (String)value );
          } else if( name.equals("component_instance_id") ) {
            engineFaultFilter.setComponentInstanceId( (String)value );
          }
        }
      }
    }
  }
}
