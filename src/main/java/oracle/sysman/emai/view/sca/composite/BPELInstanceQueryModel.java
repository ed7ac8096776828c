/*
 * Defines the search form for BPEL component instances and passes submitted criteria to the
 * view-scoped BPEL component. The constructor registers an instance id field, modified and
 * creation date ranges, and a state drop-down whose options are the known instance states after a
 * blank entry. After each query the inherited processing runs, then the component's instance
 * filter is replaced with the current criteria list.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import oracle.adf.view.rich.event.QueryEvent;
import oracle.adf.view.rich.model.AttributeDescriptor;
import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponent;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.view.sca.util.GenericQueryModel;
import oracle.sysman.emai.view.sca.util.QueryCriteriaItem;
import oracle.sysman.emai.view.sca.util.QueryDefinition;

import org.apache.log4j.Logger;

public class BPELInstanceQueryModel extends GenericQueryModel {

    List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();
    /**
     * Managed-bean name of this instance query model, paired with the fault model's BEAN_NAME.
     */
    public static String BEAN_NAME = "bpel_instance_query_model";

    private static final Logger _log = Logger.getLogger(BPELInstanceQueryModel.class);

    public BPELInstanceQueryModel() {
        _debug("================>>>>>>>>>>>> BPELInstanceQueryModel() constructor...");

        // Labels are read in the client's locale; a missing key makes getString throw
        // MissingResourceException.
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        List<String> states = new ArrayList<String>();
        // The state options follow the iteration order of the values of STATES_MAP.
        states.addAll(Instance.STATES_MAP.values());
        // The blank first entry, also used as the default below, means no state is preselected;
        // with states A and B the choices become "", A, B.
        states.add(0,""); //no default

        QueryDefinition qryDef = new QueryDefinition();
        qryDef.addAttributeDefinition("instance_id", 
                                                rb.getString("MEDIATOR_QRY_INSTANCE_ID"), 
                                                String.class,
                                                AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("modified_date_from", 
                                                rb.getString("MEDIATOR_QRY_MODIFIED_DATE_FROM"), 
                                                Date.class,
                                                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        qryDef.addAttributeDefinition("modified_date_to", 
                                                rb.getString("MEDIATOR_QRY_MODIFIED_DATE_TO"), 
                                                Date.class,
                                                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        qryDef.addAttributeDefinition("creation_date_from", 
                                                rb.getString("MEDIATOR_QRY_CREATION_DATE_FROM"), 
                                                Date.class,
                                                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        qryDef.addAttributeDefinition("creation_date_to", 
                                                rb.getString("MEDIATOR_QRY_CREATION_DATE_TO"), 
                                                Date.class,
                                                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        // Only this criterion passes the true flag and a choice array; every other criterion is a
        // text or date input with false and null.
        qryDef.addAttributeDefinition("instance_state", 
                                                rb.getString("MEDIATOR_QRY_INSTANCE_STATE"), 
                                                String.class,
                                                AttributeDescriptor.ComponentType.selectOneChoice, 
                                                "", 
                                                true, 
                                                states.toArray());

        init(qryDef);
    }
    
    @Override
    public void processQuery(QueryEvent event) {
        // The criteria list is read only after the inherited query handling has run for this
        // event.
        super.processQuery(event);
        
        BPELComponent bpelComponent = (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
        // The component is looked up in view scope on each query, and its instance filter is
        // replaced by the current criteria list.
        bpelComponent.setInstanceFilterCriteria(getFilterCriteriaList());

    }
}
