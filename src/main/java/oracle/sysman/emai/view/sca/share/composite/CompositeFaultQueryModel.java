/*
 * Adds a single free-text composite instance id field to the fault query and copies its entered
 * value onto a CompositeFaultFilter. getFaultFilterObj supplies that filter type, and
 * readAdditionalFilters casts back to it. The attribute name added must match the name
 * readAdditionalFilters compares against.
 */
package oracle.sysman.emai.view.sca.share.composite;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.composite.CompositeFaultFilter;
import oracle.sysman.emai.view.sca.fault.FaultQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

public class CompositeFaultQueryModel extends FaultQueryModel {
    public static final String BEAN_NAME = "emai_so_composite_fault_query_model";
    private static final Logger _log = Logger.getLogger(CompositeFaultQueryModel.class);
    
    public CompositeFaultQueryModel() {
        super();
    }
    
    @Override
    protected void addAdditionalFilters (QueryDefinition qryDef, ResourceBundle rb) {
        qryDef.addAttributeDefinition("composite_instance_id", rb.getString("FAULT_QUERY_COMPOSITE_INSTANCE_ID"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
    }

    @Override
    protected IFaultFilter getFaultFilterObj () {
        return new CompositeFaultFilter();
    }

    @Override
    protected void readAdditionalFilters (List<Map> filterCriteriaMap, IFaultFilter faultFilter) {
        // Valid only for a filter from getFaultFilterObj; any other type throws
        // ClassCastException.
        CompositeFaultFilter compFaultFilter = (CompositeFaultFilter)faultFilter;
        if( filterCriteriaMap != null ) {
            for(Map map : filterCriteriaMap) {
                String name = (String)map.get("name");
                Object value = map.get("value");
                // Null values and names other than composite_instance_id are ignored, so the
                // filter keeps its prior value for them.
                if( value != null ) {
                    if( name.equals("composite_instance_id") ) {
                        compFaultFilter.setCompositeInstanceId( (String)value );
                    }
                }
            }
        }
    }
}
