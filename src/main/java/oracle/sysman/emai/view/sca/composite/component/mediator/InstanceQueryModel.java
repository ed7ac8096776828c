/*
 * Builds a six-field search form for Mediator instances and, when a search runs, passes it to the
 * parent query model and then empties the instances cached in MediatorComponent. The constructor
 * reads localized labels, adds one attribute per criterion to a QueryDefinition, and passes the
 * finished definition to init. processQuery does no filtering of its own and relies on the
 * inherited query handling.
 */
package oracle.sysman.emai.view.sca.composite.component.mediator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.composite.component.mediator.MediatorComponent;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryCriteriaItem;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

/**
 * Search form definition for Mediator instances; each executed query clears the instances cached
 * in MediatorComponent.
 */
public class InstanceQueryModel extends GenericQueryModel {

	/**
	 * This list is never filled or read in this class.
	 */
	List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();
	public static String BEAN_NAME = "mediator_instance_query_model";

      private static final LoggerWrapper _log =
            LoggerWrapper.getLogger(InstanceQueryModel.class);
    public InstanceQueryModel()	{
        _debug("================>>>>>>>>>>>> InstanceQueryModel() constructor...");
      // Labels follow the client's locale rather than the server default. A key missing from the
      // bundle makes getString throw MissingResourceException, and construction fails.
      ResourceBundle rb =
        ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

		List<String> states = new ArrayList<String>();
		// The choice values are the values of Instance.STATES_MAP, in that map's iteration order.
		states.addAll(Instance.STATES_MAP.values());
		// Leading blank entry lets the user leave the state unselected, meaning no state filter.
		states.add(0, "");

		QueryDefinition qryDef = new QueryDefinition();		
		

		qryDef.addAttributeDefinition("instance_id",                        
                                        rb.getString("MEDIATOR_QRY_INSTANCE_ID"), String.class,
                                        AttributeDescriptor.ComponentType.inputText, "",
                                        false, null);
		// This is the only selectOneChoice field and the only one whose boolean argument is true.
		// Its choices are the blank entry followed by the state values.
		qryDef.addAttributeDefinition("instance_state",                        
                                        rb.getString("MEDIATOR_QRY_INSTANCE_STATE"), String.class,
		                              AttributeDescriptor.ComponentType.selectOneChoice, "", true, states.toArray());
		// Modified and creation dates each get a from and to pair of Date inputs, all with an
		// empty default and no choice list.
		qryDef.addAttributeDefinition("modified_date_from", 
                                        rb.getString("MEDIATOR_QRY_MODIFIED_DATE_FROM"), Date.class, AttributeDescriptor.ComponentType.inputDate, "",
		                              false, null);
		qryDef.addAttributeDefinition("modified_date_to", 
                                        rb.getString("MEDIATOR_QRY_MODIFIED_DATE_TO"), Date.class, AttributeDescriptor.ComponentType.inputDate, "",
		                              false, null);
		// This attribute and the next carry the from and to labels, each under its own
		// criterion name.
		qryDef.addAttributeDefinition("creation_date_from", 
                                        rb.getString("MEDIATOR_QRY_CREATION_DATE_FROM"), Date.class, AttributeDescriptor.ComponentType.inputDate, "",
		                              false, null);
		qryDef.addAttributeDefinition("creation_date_to", 
                                        rb.getString("MEDIATOR_QRY_CREATION_DATE_TO"), Date.class, AttributeDescriptor.ComponentType.inputDate, "",
		                              false, null);
		// init receives the definition only after all six attributes have been added.
		init(qryDef);
	}

    /**
     * Clearing after super.processQuery makes the next instance read reload with the criteria just
     * applied.
     */
    public void processQuery(QueryEvent event) 
    {
      super.processQuery(event);
      // The component is looked up by its bean name on every query rather than held in a field.
      // The cast throws ClassCastException if the object under that name is not a
      // MediatorComponent.
      MediatorComponent model =
          (MediatorComponent)EMObjectUtil.getEMObject(MediatorComponent.BEAN_NAME);
      model.clearInstances();
    }
}
