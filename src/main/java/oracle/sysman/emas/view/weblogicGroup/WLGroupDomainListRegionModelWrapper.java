/*
 * Builds the selectable table model behind the WebLogic group domain list and picks one row as the
 * default domain. The domain list region model must be injected through its setter first.
 * initializeData then loads the resource bundles and calls preProcessDefSelection. That method
 * wraps the model's domain objects in a sorted SelectableTableModel, selects the current row, and
 * publishes that row's domain name as a contextual event through the page bindings.
 * WLGroupDomainListRegionView calls preProcessDefSelection again after each filter or page search,
 * so the table model and the selected row keys are replaced on every call.
 */
package oracle.sysman.emas.view.weblogicGroup;

import java.util.Collections;
import java.util.ResourceBundle;

import javax.faces.context.FacesContext;

import oracle.adf.model.binding.DCBindingContainer;
import oracle.binding.BindingContainer;
import oracle.jbo.uicli.binding.JUCtrlActionBinding;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.app.exception.MessageType;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.weblogicGroup.WLGroupDomainListRegionInfo;
import oracle.sysman.emas.model.weblogicGroup.WLGroupDomainListRegionModel;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class WLGroupDomainListRegionModelWrapper extends EMASObject
{

    private static final LoggerWrapper                     s_log        = LoggerWrapper
                                                                            .getLogger(WLGroupDomainListRegionModelWrapper.class);

    /**
     * Bean name for the domain list region model.
     */
    public static final String                             BEAN_NAME    = "pageFlowScope.emas_model_weblogicGroup_WLGroupDomainListRegionModelWrapper";
    /**
     * SDK Resource bundle
     */
    private ResourceBundle                                 m_sdkBundle;

    /**
     * Local resource bundle for the page being modelled.
     */
    private ResourceBundle                                 m_bundle;

    /** WebLogicGroupDomainListRegionModel */
    private WLGroupDomainListRegionModel                   domainListRegionModel;

    /**
     * Rebuilt on every preProcessDefSelection call, so a model passed to setTableModel lasts only
     * until the next call.
     */
    private SelectableTableModel                           m_tableModel;

    /**
     * After preProcessDefSelection this set holds a single key, the key of the current row of
     * m_tableModel.
     */
    private RowKeySet                                      m_selectedRowKeys;

 
    /**
     * Constructor.
     */
    public WLGroupDomainListRegionModelWrapper()
    {
        System.out.println("Initialize WLGroupDomainListRegionModelWrapper");
    }

    /**
     * Load the data required to render this page. If any errors occur while loading the data, a
     * fatal error is propogated up the stack.
     */
    @Override
    public void initializeData()
    {
        super.initializeData();
        m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());

        // This must be loaded before the try block, because the catch below reads
        // DOMAIN_INIT_DATA_EXCEPTION from it.
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
        try {
            // Needs setDomainListRegionModel to have been called first, since this reads that
            // model. Any exception here, including one raised while dispatching the contextual
            // event, is logged at debug level and rethrown as an EMSystemException.
            preProcessDefSelection();
        } catch (Exception e) {
            if (s_log.isDebugEnabled())
                s_log.debug(
                        "Exception occured WLGroupDomainListRegionModelWrapper:initializeData()",
                        e);
                        throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                                m_bundle.getString("DOMAIN_INIT_DATA_EXCEPTION")),
                                new LocalizedMessage(""), e);
 
        }
    }

    /**
     * To set the domain List Region Model
     * 
     * @param domainListRegionModel
     */
    public void setDomainListRegionModel(
            WLGroupDomainListRegionModel domainListRegionModel)
    {
        this.domainListRegionModel = domainListRegionModel;
    }

    /**
     * To retrive the domain List Region Model
     * 
     * @param domainListRegionModel
     * @return
     */
    public WLGroupDomainListRegionModel getDomainListRegionModel(
            WLGroupDomainListRegionModel domainListRegionModel)
    {
        return domainListRegionModel;
    }

    public RowKeySet getSelectedRowKeys() {
        return m_selectedRowKeys;
    }

    public void setSelectedRowKeys(RowKeySet selectedRowKeys) {
        this.m_selectedRowKeys = selectedRowKeys;
    }

    public SelectableTableModel getTableModel() {
        return m_tableModel;
    }

    public void setTableModel(SelectableTableModel tableModel) {
        this.m_tableModel = tableModel;
    }

    public void preProcessDefSelection(){
        /* Getting Default Selected Domain from a List */
            m_tableModel = new SelectableTableModel(domainListRegionModel.getWlDomainObjects(), true);
            // The second SortCriterion argument is the ascending flag, so false sorts
            // incidentsHidden in descending order.
            m_tableModel.setSortCriteria(Collections.singletonList(new SortCriterion("incidentsHidden", false)));
            // Row 0 becomes the current row, so getRowKey and getRowData below refer to it. With
            // an empty domain list no row is available.
            m_tableModel.setRowIndex(0);
            m_selectedRowKeys = new RowKeySetImpl();

            // Binding the key set to the table model lets it resolve its keys against that model's
            // rows.
            m_selectedRowKeys.setCollectionModel(m_tableModel); 
            m_selectedRowKeys.clear(); 
            m_selectedRowKeys.add(m_tableModel.getRowKey());
            String domainName = null;
            // With no available row, domainName stays null and the event is still queued.
            // WebLogicGroupHomeBean.handleDefaultSelectionEvent then receives a null payload.
            if (m_tableModel.isRowAvailable()) {
                WLGroupDomainListRegionInfo selectedRowData = (WLGroupDomainListRegionInfo) m_tableModel.getRowData();
                domainName = selectedRowData.getName();
            }
            System.out.println("Domain name selected " + domainName);
            FacesContext fc = FacesContext.getCurrentInstance();
            // Resolves #{bindings} from the current FacesContext, so this method needs an active
            // JSF request with a page binding container.
            BindingContainer bc = (BindingContainer)
            fc.getApplication().evaluateExpressionGet(fc, "#{bindings}", BindingContainer.class);
         // The eventProducer action binding supplies the event source. The event is queued and
         // then processed at once, so subscribed handlers get the domain name before this method
         // returns.
         JUCtrlActionBinding actionBnd =
             (JUCtrlActionBinding)bc.getControlBinding("eventProducer");

            ((DCBindingContainer) bc).getEventDispatcher().queueEvent(actionBnd.getEventProducer(), domainName);
            ((DCBindingContainer) bc).getEventDispatcher().processContextualEvents();
 
    }

       
   
}
