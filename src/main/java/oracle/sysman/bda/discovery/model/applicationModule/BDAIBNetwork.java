/*
 * Network hardware component that forces its target type before building the entity. It then
 * replaces all of the entity's properties with a single IBNetworkID property.
 */
package oracle.sysman.bda.discovery.model.applicationModule;

import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class BDAIBNetwork  extends BDAHardwareComponent{
	
	@Override
	public ManageableEntity getManagbleEntity() {
		// ensure that only the appropriate type is set
		setType("oracle_ibnetwork");
		ManageableEntity e= super.getManagbleEntity();
		TargetProperty netid =
			    new TargetProperty("IBNetworkID", "1",
					       "INSTANCE");
		e.setProperties(new TargetProperty[] {netid});
		return e;
	}
}
