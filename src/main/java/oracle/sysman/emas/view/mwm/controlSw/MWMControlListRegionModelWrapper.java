/*
 * Backs a list region of control VMs. It wraps the region model's control objects in a selectable
 * table model and preselects the first row. It then announces that row as the default selection
 * through an ADF contextual event. The region model must be injected through
 * setControlListRegionModel before initializeData runs, because initTreeModel reads it. The table
 * model and selected-row key set built there are exposed through their getters.
 */
package oracle.sysman.emas.view.mwm.controlSw;

import java.util.HashMap;
import java.util.Map;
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
import oracle.sysman.emas.model.mwm.controlSw.MWMControlListRegionInfo;
import oracle.sysman.emas.model.mwm.controlSw.MWMControlListRegionModel;
import oracle.sysman.emas.sdk.view.util.SelectableTableModel;

import org.apache.myfaces.trinidad.model.RowKeySetImpl;

public class MWMControlListRegionModelWrapper extends EMASObject
{
	private static final LoggerWrapper	s_log	= LoggerWrapper
														.getLogger(MWMControlListRegionModelWrapper.class);

	public static final String			BEAN_NAME			= "pageFlowScope.emas_model_mwm_MWMControlListRegionModelWrapper";

	private ResourceBundle				m_sdkBundle;
	private ResourceBundle				m_bundle;

	private SelectableTableModel		m_tableModel;
	
	private MWMControlListRegionModel controlListRegionModel;
	private boolean m_firstControlVMTableBinding	= true;

	/////////////////////////////////////////////////////////////////////////////////
	/*                                   Managed Bean Scope Data                                             */
	/////////////////////////////////////////////////////////////////////////////////
	private RowKeySetImpl				m_selectedRowKeys;

	// constructor
	public MWMControlListRegionModelWrapper()
	{
		s_log.debug("MWMControlListRegionModelWrapper constructor called");
	}

	@Override
	public void initializeData()
	{
		super.initializeData();

		m_sdkBundle = ResourceBundle.getBundle(SDKUIMsg.class.getName(),
				getLocale());
		m_bundle = ResourceBundle.getBundle(
				"oracle.sysman.emas.rsc.mwm.MWMMsg", getLocale());
		// The steps run in this order because each needs the one before it. The table model must
		// exist before a row can be selected, and row 0 must be current before
		// raiseContextualEvent reads it. Any exception among them, including a null region model,
		// is rethrown as EMSystemException. The bundles are loaded before the try so that m_bundle
		// can supply that message.
		try
		{
			initTreeModel();
			initRowSelection();
			raiseContextualEvent();

		}
		catch (Exception e)
		{
			if (s_log.isDebugEnabled())
			{
				s_log.debug(
						"Exception occured " + "MWMControlListRegionModelWrapper:initializeData()",
						e);
			}
			throw new EMSystemException(MessageType.ERROR,
					new LocalizedMessage(
							m_bundle.getString("HOST_INIT_DATA_EXCEPTION")),
					new LocalizedMessage(""), e);
		}
	}

	private void initTreeModel()
	{
		// Throws a NullPointerException when no region model was set; initializeData turns it into
		// EMSystemException.
		m_tableModel = new SelectableTableModel(controlListRegionModel.getControlObjects());
		if (m_firstControlVMTableBinding)
		{
			m_firstControlVMTableBinding = false;
		}

	}

	private void initRowSelection()
	{
		// Makes the first row current; raiseContextualEvent later reads this same current row as
		// the default selection.
		m_tableModel.setRowIndex(0);
		// A fresh key set is bound to the table model and left holding only the first row's key,
		// so the table starts with that one row selected.
		m_selectedRowKeys = new RowKeySetImpl();
		m_selectedRowKeys.setCollectionModel(m_tableModel);
		m_selectedRowKeys.clear();
		m_selectedRowKeys.add(m_tableModel.getRowKey());
	}

	public void raiseContextualEvent()
	{
		// The payload stays null when there is no current row, for example with an empty control
		// list, and handleDefaultSelectionEvent ignores a null payload. The host keys are added
		// only when the row has a control host. The keys match those handleDefaultSelectionEvent
		// reads.
		Map<String, String> defApp = null;
		if(m_tableModel.isRowAvailable()){
			MWMControlListRegionInfo defaultSelectedApp = (MWMControlListRegionInfo) m_tableModel.getRowData();
			if (defaultSelectedApp != null)
			{
				defApp = new HashMap<String, String>();
				defApp.put("targetName", defaultSelectedApp.getControlVM().getTgtName());
				defApp.put("targetType", defaultSelectedApp.getControlVM().getTgtType());
				if(defaultSelectedApp.getControlHost() != null){
					defApp.put("hostName", defaultSelectedApp.getControlHost().getTgtName());
					defApp.put("hostType", defaultSelectedApp.getControlHost().getTgtType());
				}
			}
		}
		// The event is queued on the producer of the page binding named eventProducer and
		// dispatched at once by processContextualEvents, not left for a later phase.
		FacesContext fc = FacesContext.getCurrentInstance();
		BindingContainer bc = (BindingContainer) fc.getApplication().evaluateExpressionGet(fc, "#{bindings}",
				BindingContainer.class);
		JUCtrlActionBinding actionBnd = (JUCtrlActionBinding) bc.getControlBinding("eventProducer");
		((DCBindingContainer) bc).getEventDispatcher().queueEvent(actionBnd.getEventProducer(), defApp);
		((DCBindingContainer) bc).getEventDispatcher().processContextualEvents();

	}
	
	public void setTableModel(SelectableTableModel tableModel)
	{
		this.m_tableModel = tableModel;
	}

	public SelectableTableModel getTableModel()
	{ 
		return m_tableModel;
	}
	
	public void setControlListRegionModel(MWMControlListRegionModel controlListModel){
		this.controlListRegionModel = controlListModel;
	}
	
	public MWMControlListRegionModel getControlListRegionModel(){
		return controlListRegionModel;
	}
	
	public void setSelectedRowKeys(RowKeySetImpl m_selectedRowKeys) {
		this.m_selectedRowKeys = m_selectedRowKeys;
	}

	public RowKeySetImpl getSelectedRowKeys() {
		return m_selectedRowKeys;
	}


}
