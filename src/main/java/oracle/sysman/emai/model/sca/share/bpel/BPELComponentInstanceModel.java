/*
 * Specializes the component instance model for BPEL by scoping locator instance queries to the
 * bpel engine, the parent composite of this component and the component's own name.
 * ComponentInstanceModel calls the two filter hooks, which set identical criteria. The component
 * identity is read from the application model, which must be an IAppBPELModel whose DN is a
 * ComponentDN.
 */
package oracle.sysman.emai.model.sca.share.bpel;

import oracle.soa.management.util.ComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.IAppModel;
import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.instance.component.ComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceFilter;
import oracle.sysman.emai.model.sca.share.instance.component.IComponentInstanceModel;

public class BPELComponentInstanceModel extends ComponentInstanceModel 
    implements IComponentInstanceModel
{
	public BPELComponentInstanceModel(IAppModel appModel) {
		super(appModel);
	}
	
	@Override
	public void initialize() {
		super.initialize();
	}
	
	private SCAEntityDN getComponentDN() {
		return ((IAppBPELModel)_model).getDN();
	}
	
	private SCAEntityDN getCompositeDN() {
		// The cast assumes the DN is a ComponentDN; its parent is the owning composite, whose
		// locator format is passed to the filters.
		return ((ComponentDN)getComponentDN()).getParent();
	}
	
	private String getComponentName() {
		return ((AssemblyMemberDN)((IAppBPELModel)_model).getDN()).getName();
	}
	
	@Override
	protected void setAdditionalFilterCriteria(IComponentInstanceFilter componentInstanceFilter,
			ComponentInstanceFilter componentInstanceFilterLocator) {
		componentInstanceFilterLocator.setEngineType("bpel");
		componentInstanceFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
		componentInstanceFilterLocator.setComponentName(getComponentName());
		
	}

	@Override
	protected void setAdditionalRecentComponentInstanceFilter(
			IComponentInstanceFilter componentInstanceFilter,
			ComponentInstanceFilter componentInstanceFilterLocator) {
		// Neither hook reads the caller's componentInstanceFilter, so recent-instance queries get
		// exactly the same scope as regular ones.
		componentInstanceFilterLocator.setEngineType("bpel");
		componentInstanceFilterLocator.setCompositeDN(getCompositeDN().getLocatorFormat());
		componentInstanceFilterLocator.setComponentName(getComponentName());
		
	}

}
