/*
 * Extends the component instance search with a free-text BPEL process name field, keyed
 * "component", and copies its value onto an EngineCompInstanceFilter's component name.
 * getComponentInstanceFilterObj supplies that filter type, which readAdditionalFilters casts back
 * to.
 */
package oracle.sysman.emai.view.sca.share.common.engine.instance.component;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.share.common.engine.instance.component.EngineCompInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * EngineCompInstanceQueryModel
 * 
 * SOA Component Instance Query Model fine tuned for the BPEL Engine Component(s) 
 * w.r.t to general Component Instance Query Model.
 */
public class EngineCompInstanceQueryModel extends ComponentInstanceQueryModel 
{  
  @Override
  protected void addAdditionalFilters(QueryDefinition qryDef, ResourceBundle rb) {
    // The base fields are added first, so the process name field comes after them in the query
    // definition.
    super.addAdditionalFilters(qryDef, rb);
    qryDef.addAttributeDefinition("component", rb.getString("BPEL_ENGINE_PROCESS_NAME"), String.class, AttributeDescriptor.ComponentType.inputText, "", false, null);
  }
  
  @Override
  protected void readAdditionalFilters( List<Map> filterCriteriaMap, IComponentInstanceFilter componentInstanceFilter ) {
    // Valid only for a filter from getComponentInstanceFilterObj below; any other type fails this
    // cast.
    EngineCompInstanceFilter engineCompInstanceFilter = (EngineCompInstanceFilter)componentInstanceFilter;
    if( filterCriteriaMap != null ) {
      for(Map map : filterCriteriaMap) {
        String name = (String)map.get("name");
        Object value = map.get("value");
        // Only a non-null value under the name "component" is applied; every other criterion is
        // ignored here.
        if( value != null ) {
          if( name.equals("component") ) {
            engineCompInstanceFilter.setComponentName( (String)value );
          }
        }
      }
    }
  }
  
  @Override
  protected IComponentInstanceFilter getComponentInstanceFilterObj() {
    // Supplies the engine-specific filter type that readAdditionalFilters relies on.
    return new EngineCompInstanceFilter();
  }
}
