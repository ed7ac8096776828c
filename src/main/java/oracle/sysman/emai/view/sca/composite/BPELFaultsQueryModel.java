/*
 * Defines the search form for BPEL component faults and handles each submitted fault query. The
 * constructor registers six criteria, all with labels in the client's locale, and passes the
 * finished definition to the inherited init. The criteria are fault message, fault id, a from/to
 * time range, and composite and component instance ids. On each query the inherited processing
 * runs first. Then the fault table's selection is emptied, with a selection event fired, and the
 * view-scoped BPEL component drops the faults it holds.
 */
package oracle.sysman.emai.view.sca.composite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;

import oracle.adf.view.rich.component.rich.data.RichTable;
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
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;

public class BPELFaultsQueryModel extends GenericQueryModel {

    List<QueryCriteriaItem> qcItems = new ArrayList<QueryCriteriaItem>();
    /**
     * Managed-bean name under which BPELViewCommands looks this model up to copy its fault filter
     * criteria into the BPEL component.
     */
    public static String BEAN_NAME = "bpel_component_faults_query_model";

    private static final Logger _log = Logger.getLogger(BPELFaultsQueryModel.class);

    public BPELFaultsQueryModel() {
        _debug("================>>>>>>>>>>>> BPELFaultsQueryModel() constructor...");
        
        // If a label key is absent from the bundle, getString throws MissingResourceException and
        // the bean cannot be built.
        ResourceBundle rb = ResourceBundle.getBundle(ResourceUtils.APP_RSC_BUNDLE_NAME, NLSUtil.getClientLocale());

        List<String> faultTypeList = new ArrayList<String>();
        faultTypeList.addAll(Instance.FAULTTYPE_MAP.values());
        faultTypeList.add(0, "All");
        
        QueryDefinition qryDef = new QueryDefinition();
        // Each fault criterion is a text or date input with an empty default, the false flag and
        // no choice list.
        qryDef.addAttributeDefinition("fault_msg", 
                                                rb.getString("FAULT_QUERY_MESSAGE"), 
                                                String.class,
                                                AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("fault_id", 
                                                rb.getString("FAULT_QUERY_ID"), 
                                                String.class,
                                                AttributeDescriptor.ComponentType.inputText, "", false, null);
        // The time range is two independent Date inputs, one for each bound.
        qryDef.addAttributeDefinition("date_from", 
                                                rb.getString("FAULT_QUERY_TIME_FROM"), 
                                                Date.class,
                                                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        qryDef.addAttributeDefinition("date_to", 
                                                rb.getString("FAULT_QUERY_TIME_TO"), 
                                                Date.class,
                                                AttributeDescriptor.ComponentType.inputDate, "", false, null);
        qryDef.addAttributeDefinition("composite_instance_id", 
                                                rb.getString("FAULT_QUERY_COMPOSITE_INSTANCE_ID"), 
                                                String.class, 
                                                AttributeDescriptor.ComponentType.inputText, "", false, null);
        qryDef.addAttributeDefinition("component_instance_id", 
                                                rb.getString("FAULT_QUERY_COMPONENT_INSTANCE_ID"), 
                                                String.class, 
                                                AttributeDescriptor.ComponentType.inputText, "", false, null);

        // Called last, so the base class receives the definition with all six attributes in place.
        init(qryDef);
    }
    
    @Override
    public void processQuery(QueryEvent event) {
        _debug("================>>>>>>>>>>>> BPELFaultQueryModel() processQuery...");
        // The inherited query handling runs before the table selection and the component's faults
        // are reset.
        super.processQuery(event);
        clearTableSelection();
        
        // The component is fetched from view scope on each query; if the lookup yields null,
        // clearFaults throws a NullPointerException.
        BPELComponent bpelComponent = (BPELComponent)EMObjectUtil.getEMObject("viewScope.bpel_Component");
        bpelComponent.clearFaults();
        _debug("================>>>>>>>>>>>> BPELFaultQueryModel() processQuery...end");
    }
    
    /**
     * The fault table is found by its full naming-container path. If any enclosing template or
     * panel id changes, findComponent returns null and getSelectedRowKeys fails.
     */
    private void clearTableSelection() {
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        RichTable faultTable = 
                        (RichTable)viewRoot.findComponent("emTemplate:bpelFaultsContentTemplate:instanceListContentsTemplate:faultPanel:faultTable");
        RowKeySet selectionState = faultTable.getSelectedRowKeys();
        // The old selection is cloned before removeAll because removeAll empties this same set,
        // and the event needs both the old and the new state.
        RowKeySet oldSelectionState = selectionState != null ? selectionState.clone() : null;
        
        if (selectionState != null) {
            selectionState.removeAll();    
            // Setting the emptied set back and broadcasting a SelectionEvent lets the table's
            // selection listeners react as if the user had deselected the rows.
            faultTable.setSelectedRowKeys(selectionState);
            SelectionEvent selectionEvent = new SelectionEvent(oldSelectionState, selectionState, faultTable);
            faultTable.broadcast(selectionEvent);
        }
    }
}
