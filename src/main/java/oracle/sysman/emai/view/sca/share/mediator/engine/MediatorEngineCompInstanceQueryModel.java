/*
 * Supplies the search filters for the Mediator engine's component instance query. It extends the
 * shared engine query model by overriding the hook that adds extra attribute definitions. The hook
 * adds a state dropdown built from the instance state map and a free-text component name field.
 */
package oracle.sysman.emai.view.sca.share.mediator.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.model.SelectItem;

import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.view.sca.share.common.engine.instance.component.EngineCompInstanceQueryModel;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

public class MediatorEngineCompInstanceQueryModel  extends EngineCompInstanceQueryModel{

	@Override
	protected void addAdditionalFilters(QueryDefinition qryDef, 
										ResourceBundle rb){
	    /* add the state attribute */
		List<SelectItem> selectItems = new ArrayList<SelectItem>();
	    // Each state value doubles as the resource-bundle key for its label, so every value in
	    // Instance.STATES_MAP must have a matching bundle entry or getString throws.
	    Collection keys = Instance.STATES_MAP.keySet();
        for(Iterator it = keys.iterator(); it.hasNext();)
        {
            Object key = it.next();
            String valString = Instance.STATES_MAP.get(key);
            SelectItem selItem = new SelectItem();
            selItem.setValue(valString);
            selItem.setLabel(rb.getString(valString));
            selectItems.add(selItem);
        }
        // add the "show any" item
        selectItems.add(0, new SelectItem("",rb.getString("SHOW_ANY_INSTANCES_LABEL")));
        // The state filter is a select-one choice whose default is the empty string, matching the
        // "show any" item, and the true flag is passed only here.
        qryDef.addAttributeDefinition("state",
                                       rb.getString("COMPONENT_INSTANCE_STATE"),
                                       String.class,
                                       AttributeDescriptor.ComponentType.selectOneChoice,
                                       "",
                                       true,
                                       selectItems.toArray());
        // The component name filter is plain text input with no choice list, so null is passed for
        // the items.
        qryDef.addAttributeDefinition("component",
                                       rb.getString("BPEL_ENGINE_PROCESS_NAME"),
                                       String.class,
                                       AttributeDescriptor.ComponentType.inputText,
                                       "",
                                       false,
                                       null);

	}

}
