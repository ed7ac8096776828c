/*
 * Named query-model bean that adds nothing to the shared component instance query model.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import oracle.sysman.emai.view.sca.share.instance.component.ComponentInstanceQueryModel;

public class MediatorSEInstanceQueryModel     extends  ComponentInstanceQueryModel{
	public static String BEAN_NAME="mediator_se_instance_query_model";
}
