/*
 * Supplies the Services tab of the web-services integration. It lists every service of every
 * composite the Locator returns, with the service's WSDL URL and binding types.
 * initMembersFromLocator fills _membersMap with ServiceInfo entries keyed by ServiceDN. The
 * overridden per-member methods read those entries back: they store port MBean names on them,
 * derive HTTP support from runtime MBean attributes, and ask the metrics helper for service
 * summaries.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.AttributeNotFoundException;
import javax.management.ObjectName;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Service;
import oracle.soa.management.util.CompositeFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.core.impl.AssemblyMemberMASMetricsHelper;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.PartitionDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.blocks.ServiceDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.ServiceInfo;
import oracle.sysman.emai.model.sca.share.composite.AssemblyMemberMetricsSummary;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emas.sdk.wsm.intg.IWSTab;

public final class ServicesObject extends AssemblyInterfacesObject implements IWSTab {

	public static final String BINDINGS_ATTRIBUTE = "Bindings";
	public static final String HTTP_SUPPORTS_ATTRIBUTE = "Supports";

	@Override
	protected void initMembersFromLocator(Locator loc) {

		// Replaced with a fresh map before the scan, so a failure partway through leaves only the
		// services found up to that point.
		_membersMap = new HashMap();

		try {
			List comps = loc.getComposites(new CompositeFilter());

			for (Object comp : comps) {
				oracle.soa.management.facade.Composite currComp = (oracle.soa.management.facade.Composite) comp;
				CompositeDN compDN = CompositeDN.parseLocatorFormat(currComp.getDN());
				List<Service> services = currComp.getServices();
				for (Service service : services) {
					String serviceName = service.getName();
					ServiceDN sDN = new ServiceDN(compDN, serviceName);
					String serviceWSDL = service.getWSDLURL();
					List<BindingType> bindingTypes = new ArrayList<BindingType>();
					ObjectName[] portObjectNames = null;
					// Binding errors are caught per service, so the service is still added with
					// whatever binding types were parsed before the failure.
					try {
						List<oracle.soa.management.facade.Binding> lBindings = service.getBindings();
						for (oracle.soa.management.facade.Binding lBinding : lBindings) {
							// Every binding is parsed with this same subtype, whatever its actual
							// type.
							String subType = "ADAPTER_GENERIC_JCA";
							BindingType type = BindingType.parseLocatorFormat(lBinding.getType(), subType);
							bindingTypes.add(type);
						}
					} catch (Exception ex) {
						_sLog.error("Error getting service details for " + serviceName, ex);
					}
					ServiceInfo sInfo = new ServiceInfo(sDN, serviceName, serviceWSDL, bindingTypes);

					_membersMap.put(sDN, sInfo);
				}
			}
		} catch (Exception ex) {
			_sLog.error("Error retrieving member details", ex);
		}
	}

	@Override
	public List<BindingType> getBindingTypes(AssemblyMemberInfo memberInfo) {
		// Precondition: memberInfo must be a ServiceInfo, as built by initMembersFromLocator;
		// anything else throws ClassCastException.
		ServiceInfo sInfo = (ServiceInfo) memberInfo;
		return sInfo.getBindingTypes();
	}

	@Override
	public void updatePortConfig(AssemblyMemberInfo memberInfo, ObjectName[] portObjectNames) {
		ServiceInfo sInfo = (ServiceInfo) memberInfo;
		sInfo.setPortObjectNames(portObjectNames);

	}

	@Override
	public String getPortAttribute() {
		return "WebServicePortConfigs";
	}

	public String getTabName() {
		return ResourceUtils.getAppMessage("SOA_SERVICES", getLocale());
	}

	public int getRecordCount() {
		// A null map counts as 0 rows rather than throwing.
		return (getMembersMap() == null) ? 0 : getMembersMap().size();
	}

	public boolean isTabRendered(){
		// The tab is shown only when verifyNonSOAContext() is false.
		return !verifyNonSOAContext();
	}

	@Override
	protected Map<SCAEntityDN, AssemblyMemberMetricsSummary> getMetrics(AssemblyMemberMASMetricsHelper helper,
			Collection<AssemblyMemberDN> members) {
		return helper.getServiceMetricsSummary(members);
	}

	// Replaces the last occurrence of the default composite in the WSDL URL with "partition/composite".
	public String processServiceWSDL(String serviceWSDL, CompositeDN cDn){
		// For example, WSDL "a/X/b/X/c" with default composite "X", partition "p" and composite
		// "C" becomes "a/X/b/p/C/c". The parent of cDn must be a PartitionDN, and serviceWSDL must
		// be non-null whenever a default composite is found.
		String defaultComposite = CompositeLifeCycleObject.getDefaultComposite(getRuntimeMBeanConn(), cDn, 
				CompositeLifeCycleObject.getLifeCycleMBean(getMasConn(), getTargetName(), getTargetType()));
		if (defaultComposite != null && serviceWSDL.contains(defaultComposite)){
			StringBuffer serviceWSDLBuff= new StringBuffer(serviceWSDL);
			serviceWSDL = serviceWSDLBuff.replace(serviceWSDLBuff.lastIndexOf(defaultComposite),serviceWSDLBuff.lastIndexOf(defaultComposite)+defaultComposite.length(), 
					((PartitionDN)cDn.getParent()).getName()+"/"+cDn.getName()).toString();
		}
		return serviceWSDL;
	}

	/**
	 * True only if a WEBSERVICE binding's first binding MBean reports a Supports attribute equal
	 * to "http", ignoring case. Each WEBSERVICE entry rereads the same attributes and overwrites
	 * the result, while a missing attribute or any other exception leaves the previous value;
	 * other binding types are never checked.
	 */
	@Override
	public boolean isHttpEnabled(AssemblyMemberInfo memberInfo){

		boolean isHttpEnabled = false;
		String supportsAttribute = null;

		List<BindingType> bindingTypes = getBindingTypes(memberInfo);
		for (BindingType bindingType : bindingTypes) {
			if(BindingType.WEBSERVICE_TYPE.equals(bindingType)){
				ObjectName memberMBeanName = getMBeanName(memberInfo.getDN());
				try {
					ObjectName[] bindingMBeanNames = (ObjectName[])getRuntimeMBeanConn().getAttribute(memberMBeanName, BINDINGS_ATTRIBUTE);
					// Only the first binding MBean is consulted; an empty array throws
					// ArrayIndexOutOfBoundsException, which the generic catch prints.
					supportsAttribute = (String)getRuntimeMBeanConn().getAttribute(bindingMBeanNames[0], HTTP_SUPPORTS_ATTRIBUTE);
					isHttpEnabled = (supportsAttribute != null && supportsAttribute.equalsIgnoreCase("http")) ? true : false;
				} catch(AttributeNotFoundException e) {
					// Fall through, isHttpEnabled false will be returned
				} catch(Exception ex) {
					ex.printStackTrace();
				}

			}
		}


		return isHttpEnabled;
	}




	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(ServicesObject.class);
}
