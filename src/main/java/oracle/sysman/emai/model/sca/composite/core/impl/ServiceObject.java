/*
 * Model object for a composite service. It creates a ServiceDN and narrows fault filters to the
 * service name. During SCA initialization it resolves the service's WSDL URL through the locator.
 * It fetches inbound active trading partners through the metrics helper, using the host trading
 * partner name from the B2B service binding.
 */
package oracle.sysman.emai.model.sca.composite.core.impl;

import java.util.List;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.internal.facade.b2b.B2BServiceBindingComponentImpl;
import oracle.soa.management.util.FaultFilter;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;

import org.apache.log4j.Logger;

/**
 * Model object for a service of a composite.
 */
public final class ServiceObject extends AssemblyInterfaceObject {


	public void ServiceObject(){
		 
	}
	
	public static final String BEAN_NAME = "viewScope.emas_sca_model_service";

     public SCAEntityDN _createDN(String commonFormat){
      return new ServiceDN(commonFormat);
     }
    
     protected AssemblyMemberInfo   getInfo() {
       ServiceDN myDN = (ServiceDN)getDN();
       // Both trailing ServiceInfo arguments are passed as null.
       return new ServiceInfo(myDN, 
                              myDN.getName(),
                              null, 
                             null); 
     }
    
     protected void updateFaultFilter(FaultFilter faultFilter) {
       ServiceDN myDN = (ServiceDN)getDN();
       faultFilter.setServiceName(myDN.getName());
     }

	/**
	 * Stores the wsdlURL associated with the target service
	 */
	private String _wsdlURL;

	/**
	 * Method which returns the wsdlURL associated with this service
	 * 
	 * @return the wsdlURL of this service
	 */
	public String getWSDLURL() {
		// This is null until initializeSCAData has resolved the URL, and it stays null if that
		// lookup failed.
		return _wsdlURL;
	}

	protected void initializeSCAData() {
		// The parent initialization runs first, and the WSDL lookup then uses this object's DN in
		// locator format.
		super.initializeSCAData();
		try {
			Locator locator = getLocator();
			_wsdlURL = locator.lookupService(getDN().getLocatorFormat()).getWSDLURL();
		}
		catch (Exception ex) {
			// TODO: log this
			ex.printStackTrace();
		}
	}
	
	  /**
	  Objects of this type will make a call to the JMBeans to get activeTradingpartners.
	  **/
	  List <ActiveTradingPartners> b2bActiveTradingPartners = null;

	  public List <ActiveTradingPartners> getATPForAssemblyMember() {
	
		  String hostTPName = null;
		  
		 try{
			// Any failure is printed, and the trading partner query then runs with a null host
			// name.
			B2BServiceBindingComponentImpl bc = (B2BServiceBindingComponentImpl) getLocator().getBindingComponent("b2b_service");
			if(bc != null){
	  		hostTPName = bc.getHostTPName();
				}
		 }
		 catch(Exception e)
		 {
		   e.printStackTrace(System.out);
		 }
		// This requires an AssemblyMemberMASMetricsHelper; the inbound query is the counterpart of
		// the outbound one in ReferenceObject.
		return ((AssemblyMemberMASMetricsHelper)getMetricsHelper()).getInboundActiveTradingPartners((AssemblyMemberDN)getDN(), hostTPName);
	}

	private final static Logger _sLog = Logger.getLogger(ServiceObject.class);

}
