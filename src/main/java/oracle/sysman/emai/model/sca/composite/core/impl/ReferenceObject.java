/*
 * Model object for a composite reference. It creates a ReferenceDN, narrows fault filters to the
 * reference name and reads the interface and callback URIs once at construction. It joins the
 * binding types into one string and fetches outbound active trading partners through the metrics
 * helper, using the host trading partner name from the B2B binding.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.soa.management.internal.facade.b2b.B2BReferenceBindingComponentImpl;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;

/**
 * Model object for a reference of a composite.
 */
public final class ReferenceObject extends AssemblyInterfaceObject {
  /** Name of spring bean associated with this object */
	public static final String BEAN_NAME = "viewScope.emas_sca_model_reference";

	/**
	 * The interface properties are read eagerly, so both URIs are fixed for the life of the
	 * object; a key that is missing leaves its URI null.
	 */
	public ReferenceObject() {
		interfaceProps = this.retrieveInterfaceProps();
		wsdlInterfaceUri = interfaceProps.get("interface");
		callBackUri = interfaceProps.get("callbackInterface");
	}
	
	public SCAEntityDN _createDN(String commonFormat){
      return new ReferenceDN(commonFormat);
    }

    protected void updateFaultFilter(FaultFilter faultFilter) {
      ReferenceDN myDN = (ReferenceDN)getDN();
      faultFilter.setReferenceName(myDN.getName());
    }

    private Map<String,String> interfaceProps;
    private String wsdlInterfaceUri;
    public String getWsdlInterfaceUri() {
      return wsdlInterfaceUri;
    }
    private String callBackUri;
    public String getCallBackUri() {
      return callBackUri;
    }
    
  protected AssemblyMemberInfo getInfo() {
    ReferenceDN myDN = (ReferenceDN)getDN();    
    // The third ReferenceInfo argument is passed as null.
    return new ReferenceInfo(myDN, myDN.getName(), null);
  }

	private String bindingTypes;
	
	/**
	 * Joins the type key of every binding with ", ". For example, bindings with keys A and B give
	 * "A, B". It returns null when there are no bindings or the list is empty. The field is reset
	 * on each call, so it only mirrors the last result.
	 */
	public String getBindingTypes()
	{
		Iterator ite = null;
		bindingTypes = null;
		if (getBindings() != null) 
		{
			ite = getBindings().iterator();
		}
		while (ite != null && ite.hasNext()) 
		{
			// Only one branch of the conditional runs, so next() is called exactly once per pass.
			bindingTypes = (bindingTypes == null) ? ((BindingInfo)ite.next()).getType().getStringKey() : bindingTypes + ", " + ((BindingInfo)ite.next()).getType().getStringKey();
		}
		return (bindingTypes);  
	}
	
	  /**
	  Objects of this type will make a call to the JMBeans to get activeTradingpartners.
	  **/
     List <ActiveTradingPartners> b2bActiveTradingPartners = null;

	  public List <ActiveTradingPartners> getATPForAssemblyMember() {
		  String hostTPName = null;

		  try{
			  // Any failure to find the B2B binding is printed, and hostTPName stays null.
			  B2BReferenceBindingComponentImpl bc = (B2BReferenceBindingComponentImpl) getLocator().getBindingComponent("b2b_reference");
			  if(bc != null){
			     hostTPName = bc.getHostTPName();
		   	  }
		   }
		   catch(Exception e)
		   {
			 e.printStackTrace(System.out);
		   }  
		// The helper is called even when hostTPName is null. The metrics helper must be an
		// AssemblyMemberMASMetricsHelper, or the cast throws.
		return ((AssemblyMemberMASMetricsHelper)getMetricsHelper()).getOutboundActiveTradingPartners((AssemblyMemberDN)getDN(), hostTPName);
	}



}
