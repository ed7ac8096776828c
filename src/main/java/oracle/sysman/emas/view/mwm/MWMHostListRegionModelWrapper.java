/*
 * Wraps the host list region model as a selectable, sortable table model for the host table and
 * publishes the current host as a contextual event. initializeData loads the bundles, builds the
 * table model from hostListRegionModel's host objects and selects the first row. For that reason
 * setHostListRegionModel must be called before initializeData. The first getTableModel call raises
 * the contextual event once. Later refreshes, such as the table filter in MWMHostListRegionView,
 * call initTreeModel, initRowSelection and raiseContextualEvent directly.
 */
package oracle.sysman.emas.view.mwm;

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
import oracle.sysman.emas.model.mwm.MWMHostListRegionInfo;
import oracle.sysman.emas.model.mwm.MWMHostListRegionModel;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetImpl;
import org.apache.myfaces.trinidad.model.SortCriterion;

public class MWMHostListRegionModelWrapper extends EMASObject
{
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(MWMHostListRegionModelWrapper.class);

    public static final String BEAN_NAME = "pageFlowScope.emas_model_mwm_MWMHostListRegionModelWrapper";

    private ResourceBundle      m_sdkBundle;
    private ResourceBundle m_bundle;


  private SelectableTableModel m_tableModel;
    /**
     * Set to false after the first table model is built, so the default sort is applied only once.
     */
    private boolean                  m_firstHostTableBinding = true;

    /* Keys of currently selected nodes */
    private RowKeySet                m_selectedRowKeys;

    private MWMHostListRegionModel hostListRegionModel;

    /**
     * Set to false by getTableModel after its first call, which limits the automatic contextual
     * event to one per wrapper.
     */
    private boolean                  m_modelInitFlag = true;

    public MWMHostListRegionModelWrapper()
    {
      System.out.println("Initialize MWMHostListRegionModelWrapper");
    }

    @Override
    public void initializeData()
    {
        super.initializeData();
        m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(), getLocale());
        m_bundle = ResourceBundle.getBundle("oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());

        try {
            initTreeModel();
            initRowSelection();
        }
        catch (Exception e) {
          if (s_log.isDebugEnabled()) {
                s_log.debug("Exception occured MWMHostListRegionModelWrapper:initializeData()", e);
            }
            // Any failure while building the model or the selection is rethrown as an
            // EMSystemException with the HOST_INIT_DATA_EXCEPTION text. m_bundle is loaded before
            // the try block so that text is available.
            throw new EMSystemException(MessageType.ERROR, new LocalizedMessage(
                    m_bundle.getString("HOST_INIT_DATA_EXCEPTION")), new LocalizedMessage(""), e);

        }
    }

    public void initTreeModel()
    {
      // Each call replaces the table model. A row key set built earlier stays bound to the old
      // model until initRowSelection runs again.
      m_tableModel    = new SelectableTableModel(hostListRegionModel.getHostObjects(), true);

      if (m_firstHostTableBinding) {
            // Sorts on "incidentsHidden" with ascending set to false, that is, descending. Models
            // built on later calls do not get this sort set.
            m_tableModel.setSortCriteria(Collections.singletonList(new SortCriterion("incidentsHidden", false)));
            m_firstHostTableBinding = false;
        }

    }



    public MWMHostListRegionModel getHostListRegionModel()
    {
        return hostListRegionModel;
    }

    public void setHostListRegionModel(MWMHostListRegionModel hostListRegionModel)
    {
        this.hostListRegionModel = hostListRegionModel;
    }

    public RowKeySet getSelectedRowKeys()
    {
        return m_selectedRowKeys;
    }

    public void setSelectedRowKeys(RowKeySet selectedRowKeys)
    {
        this.m_selectedRowKeys = selectedRowKeys;
    }


    public void setTableModel(SelectableTableModel tableModel) {
        m_tableModel = tableModel;
    }

    public SelectableTableModel getTableModel() {
          // The event is raised before the model is returned, so the first render publishes the
          // row selected by initRowSelection.
          if(m_modelInitFlag) {
            raiseContextualEvent();
            m_modelInitFlag =false;
          }
        return m_tableModel;
    }

    public void initRowSelection() {
        // Making row 0 current lets getRowKey below return the first row's key.
        m_tableModel.setRowIndex(0);
        m_selectedRowKeys = new RowKeySetImpl();
        m_selectedRowKeys.setCollectionModel(m_tableModel);
        m_selectedRowKeys.clear();
        // After clear and add, the selection holds exactly one key: the first row's.
        m_selectedRowKeys.add(m_tableModel.getRowKey());
    }

    public void raiseContextualEvent()
    {
     // An empty string is published when no current row is available.
     String host = "";
      // The current row is the one last set by setRowIndex, which is row 0 after initRowSelection.
      if(m_tableModel.isRowAvailable()) {
      MWMHostListRegionInfo selectedRowData = (MWMHostListRegionInfo) m_tableModel.getRowData();
          host = selectedRowData.getHostName();

      }
      // Raise Contextual Event
      FacesContext fc =
            FacesContext.getCurrentInstance();
        // The page's binding container is resolved through the "#{bindings}" expression.
        BindingContainer bc =
            (BindingContainer) fc.getApplication().evaluateExpressionGet(fc,
                                                                         "#{bindings}",
                                                                         BindingContainer.class);
        // The page definition must contain a control binding named "eventProducer". The host is
        // queued on its producer, and the events are then processed at once, not at the end of the
        // request.
        JUCtrlActionBinding actionBnd =
            (JUCtrlActionBinding) (Object) bc.getControlBinding("eventProducer");


        ((DCBindingContainer) bc).getEventDispatcher().queueEvent(actionBnd.getEventProducer(),
                                                     host);

         ((DCBindingContainer) bc).getEventDispatcher().processContextualEvents();


    }

}
