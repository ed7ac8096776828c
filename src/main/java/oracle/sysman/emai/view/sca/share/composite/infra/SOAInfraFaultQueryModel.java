package oracle.sysman.emai.view.sca.share.composite.infra;

import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.fault.IFaultFilter;
import oracle.sysman.emai.model.sca.share.composite.infra.SOAInfraFaultFilter;
import oracle.sysman.emai.view.sca.share.composite.CompositeFaultQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

/**
 * <pre>
 *
 * Fault query model, responsible for providing fault-query specific filter.
 * </pre>
 */
public final class SOAInfraFaultQueryModel extends CompositeFaultQueryModel
{
	// Logger object
    private static final Logger _log = Logger.getLogger(SOAInfraFaultQueryModel.class);

    /**
     * Constructor.
     */
    public SOAInfraFaultQueryModel() 
    {
        super();
    }

	
    /**
     * Adding class specific query criteria definition.
     * @param  qryDef query defition metadata object
     * @param  rb  resource bundle
     */
    @Override
    protected void addAdditionalFilters(QueryDefinition qryDef, ResourceBundle rb)
    {
    	// Keeps the criteria defined by the parent model and appends the composite name after
    	// them.
    	super.addAdditionalFilters(qryDef, rb);
        
    	// -------- Composite Name --------------------
    	qryDef.addAttributeDefinition(	"composite_name",
									rb.getString("INFRA_HOME_COMPOSITE_NAME"),
									String.class,
									AttributeDescriptor.ComponentType.inputText,
									"",
									false, null);
    }	// end of addAdditionalFilters() 
    

	/**
     * Returns the fault query filter type.
     * 
     * @return instance of SOAInfraFaultFilter
     */
    @Override
    protected IFaultFilter getFaultFilterObj()
    {
        return new SOAInfraFaultFilter();
    } // end of getFaultFilterObj
    

    /**
     * Reads the composite name criterion into the fault filter.
     *
     * @see oracle.sysman.emai.view.sca.share.composite.CompositeFaultQueryModel#readAdditionalFilters(java.util.List, oracle.sysman.emai.model.sca.fault.IFaultFilter)
     */
    @Override
    protected void readAdditionalFilters(List<Map> filterCriteriaMap, IFaultFilter faultFilter)
    {
        super.readAdditionalFilters(filterCriteriaMap, faultFilter);
        // The cast holds because getFaultFilterObj in this class creates a SOAInfraFaultFilter.
        SOAInfraFaultFilter compFaultFilter = (SOAInfraFaultFilter) faultFilter;

		String name;
        Object value; 

        // A null criteria list leaves the composite name unset on the filter.
        if ( filterCriteriaMap != null ) 
        {
            for ( Map map: filterCriteriaMap ) 
            {
                name = (String) map.get( "name" );
                value = map.get( "value" );

                // Criteria with a null value are skipped. A criterion with no "name" entry makes
                // equals throw NullPointerException. An empty string is still set as the composite
                // name.
                if  ( ( value != null ) &&
                    name.equals( "composite_name" ))
                {
                    // When the list holds "composite_name" more than once, the last non-null value
                    // wins.
                    compFaultFilter.setCompositeName( (String) value );
                }
            }
        }
        

    }
    

}
