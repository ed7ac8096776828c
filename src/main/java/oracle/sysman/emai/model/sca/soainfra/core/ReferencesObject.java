/*
 * Fills the reference side of an AssemblyInterfacesObject. initMembersFromLocator walks the
 * composites returned by the locator and, for each reference, stores a ReferenceInfo with its
 * binding types in _membersMap, keyed by a ReferenceDN. The remaining methods treat the generic
 * AssemblyMemberInfo as a ReferenceInfo to read binding types or store port object names, name the
 * "PortInfo" attribute, and ask the helper for reference metrics. The casts mean only
 * ReferenceInfo members may be passed in.
 */
package oracle.sysman.emai.model.sca.soainfra.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.soa.management.facade.Locator;
import oracle.soa.management.facade.Reference;
import oracle.soa.management.util.CompositeFilter;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.core.impl.AssemblyMemberMASMetricsHelper;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.ReferenceDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.common.AssemblyMemberInfo;
import oracle.sysman.emai.model.sca.share.common.BindingType;
import oracle.sysman.emai.model.sca.share.common.ReferenceInfo;
import oracle.sysman.emai.model.sca.share.common.ReferenceInterfaceType;
import oracle.sysman.emai.model.sca.share.composite.AssemblyMemberMetricsSummary;

public final class ReferencesObject extends AssemblyInterfacesObject {
	
	protected void initMembersFromLocator(Locator loc) {
	    // A fresh map replaces the old one, so a repeated call drops members found earlier.
	    _membersMap  = new HashMap<AssemblyMemberDN, AssemblyMemberInfo>();
        getMasConn();
	    // A failure while listing composites or references is logged here and ends the walk.
	    // Entries already put in the map stay there.
	    try {
	        // A new CompositeFilter with nothing set on it is passed to the locator.
	        CompositeFilter compositeFilter = new CompositeFilter();
	        List comps = loc.getComposites(compositeFilter);
	        for (Object comp : comps) {
	            oracle.soa.management.facade.Composite currComp = (oracle.soa.management.facade.Composite)comp; 
	            CompositeDN compDN = CompositeDN.parseLocatorFormat(currComp.getDN());
	            List<Reference> references = currComp.getReferences();
	            for (Reference reference : references) {
	                String referenceName = reference.getName();
	                ReferenceDN sDN = new ReferenceDN(compDN, referenceName);
	                List<BindingType> bindingTypes = new ArrayList<BindingType>();
	                // If reading one reference's bindings fails, the error is logged and the
	                // reference is still added. It keeps the binding types gathered before the
	                // failure, possibly none.
	                try {
	                    List<oracle.soa.management.facade.Binding> lBindings = reference.getBindings();
	                    for (oracle.soa.management.facade.Binding lBinding : lBindings) {
	                        // Every binding is parsed with this same subtype, whatever its locator
	                        // type.
	                        String subType = "ADAPTER_GENERIC_JCA";
	                        BindingType type = BindingType.parseLocatorFormat(lBinding.getType(), subType);
	                        bindingTypes.add(type);
	                    }
	                }
	                catch(Exception ex) {
	                   _sLog.error("Error getting service details for "+ referenceName, ex);    
	                }
	                // Every reference is recorded with the ONEWAY interface type. A reference
	                // whose DN equals an earlier key replaces that entry, as HashMap.put does.
	                ReferenceInfo rInfo = new ReferenceInfo(sDN, referenceName, ReferenceInterfaceType.ONEWAY);
	                rInfo.setBindingTypes(bindingTypes);
	                _membersMap.put(sDN, rInfo);
	            }
	        }
	        
	    } catch (Exception ex) {
	        _sLog.error("Error retrieving bindings", ex);
	    }
	    
	}

	public List<BindingType> getBindingTypes(AssemblyMemberInfo memberInfo) {
		// Throws ClassCastException if given a member that is not a ReferenceInfo.
		ReferenceInfo refInfo = (ReferenceInfo) memberInfo;
		return refInfo.getBindingTypes();
	}

	public void updatePortConfig(AssemblyMemberInfo memberInfo, ObjectName[] portObjectNames) {
		// Stores the port object names on the ReferenceInfo and throws ClassCastException for any
		// other member type.
		ReferenceInfo refInfo = (ReferenceInfo) memberInfo;
		refInfo.setPortObjectNames(portObjectNames);
	}

	public String getPortAttribute() {
		return "PortInfo";
	}

	/**
	 * Delegates to the helper's reference summary for exactly the members passed in.
	 */
	protected Map<SCAEntityDN, AssemblyMemberMetricsSummary> getMetrics(AssemblyMemberMASMetricsHelper helper, Collection<AssemblyMemberDN> members) {
		return helper.getReferenceMetricsSummary(members);
	}

	private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(ReferencesObject.class);
}
