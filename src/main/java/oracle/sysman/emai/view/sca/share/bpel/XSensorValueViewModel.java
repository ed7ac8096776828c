/*
 * Backs a page that lists the BPEL sensors of one component instance in three tables (activity,
 * variable and fault) and shows details for the selected row. Sensor lists and popup text come
 * from the sensor value model of the shared component instance in view scope, which is fetched
 * again on every call. Table and header components are looked up in the view root on first use and
 * then cached. When a row is picked, selectionLsnr clears the other two tables and re-renders the
 * detail header, and the header's visibility and content follow getSelectedSensor.
 */
package oracle.sysman.emai.view.sca.share.bpel;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.layout.RichPanelHeader;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.sensor.XSensor;
import oracle.sysman.emai.model.sca.share.bpel.sensor.XSensorData;
import oracle.sysman.emai.model.sca.share.bpel.sensor.XSensorValueModel;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

import org.apache.log4j.Logger;
import org.apache.myfaces.trinidad.component.UIXTable;
import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

public class XSensorValueViewModel {
    private static final Logger _sLog = Logger.getLogger(XSensorValueViewModel.class);
    public static final String BEAN_NAME = "xbpel_sensor_value_view_model";
    /**
     * Component handles are filled lazily by the get...Handle methods; a null lookup result is not
     * stored, so the search runs again on the next call.
     */
    private UIXTable _activitySensorTable;
    private UIXTable _variableSensorTable;
    private UIXTable _faultSensorTable;
    private RichPanelHeader _sensorDetailPanelHeader;
    /**
     * Local copy of the popup text; getPopupData overwrites it from the model on every read, so
     * the model holds the value that is shown.
     */
    private String _popupData = "";

    public XSensorValueViewModel() {
        this._debug("XSensorValueViewModel Initialized");
    }

    public BPELInstance getModel() {
        // The view-scope entry must hold a BPELInstance as its shared model, or this cast fails.
        return (BPELInstance) AppModelUtil.getModel("viewScope.bpel_ComponentInstance").getSharedModel();
    }

    private XSensorValueModel getSensorValueModel() {
        BPELInstance instanceModel = this.getModel();
        XSensorValueModel model = instanceModel.getXSensorValueModel();
        return model;
    }

    public List<XSensor> getVariableSensors() {
        List<XSensor> list = null;
        XSensorValueModel model = this.getSensorValueModel();
        // With no sensor value model, a new empty list is returned so the table binds to zero rows
        // instead of null.
        list = model != null ? (List)model.getVariableSensors() : new ArrayList();
        return list;
    }

    public List<XSensor> getActivitySensors() {
        List<XSensor> list = null;
        XSensorValueModel model = this.getSensorValueModel();
        list = model != null ? (List)model.getActivitySensors() : new ArrayList();
        return list;
    }

    public List<XSensor> getFaultSensors() {
        List<XSensor> list = null;
        XSensorValueModel model = this.getSensorValueModel();
        list = model != null ? (List)model.getFaultSensors() : new ArrayList();
        return list;
    }

    public List<XSensorData> getSensorDetailList() {
        // Starts as an empty list so the detail table shows no rows when nothing is selected;
        // otherwise the selected sensor's own list is returned.
        List<XSensorData> _sensorDataList = new ArrayList<XSensorData>();
        XSensor sensor = this.getSelectedSensor();
        if (sensor != null) {
            _sensorDataList = sensor.getSensorDataList();
        }
        return _sensorDataList;
    }

    private UIXTable getActivitySensorTableHandle() {
        if (this._activitySensorTable == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            UIViewRoot uivr = fc.getViewRoot();
            // The client id carries the "demoTemplate" naming container prefix; if the lookup
            // finds nothing, callers receive null and skip this table.
            this._activitySensorTable = (UIXTable)uivr.findComponent("demoTemplate:activitySensorTable");
        }
        return this._activitySensorTable;
    }

    private UIXTable getVariableSensorTableHandle() {
        if (this._variableSensorTable == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            UIViewRoot uivr = fc.getViewRoot();
            this._variableSensorTable = (UIXTable)uivr.findComponent("demoTemplate:variableSensorTable");
        }
        return this._variableSensorTable;
    }

    private UIXTable getFaultSensorTableHandle() {
        if (this._faultSensorTable == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            UIViewRoot uivr = fc.getViewRoot();
            this._faultSensorTable = (UIXTable)uivr.findComponent("demoTemplate:faultSensorTable");
        }
        return this._faultSensorTable;
    }

    private RichPanelHeader getSensorDetailPanelHeaderHandle() {
        if (this._sensorDetailPanelHeader == null) {
            FacesContext fc = FacesContext.getCurrentInstance();
            UIViewRoot uivr = fc.getViewRoot();
            this._sensorDetailPanelHeader = (RichPanelHeader)uivr.findComponent("demoTemplate:sensorDetailHeader");
        }
        return this._sensorDetailPanelHeader;
    }

    /**
     * Visibility is recomputed from the current selection, and the header is added as a partial
     * target so it is re-rendered in this response.
     */
    private void showAndRefreshSensorDetailPanelHeader() {
        RequestContext adfContext = RequestContext.getCurrentInstance();
        RichPanelHeader rph = this.getSensorDetailPanelHeaderHandle();
        String visibility = this.getSensorDetailVisibility();
        if (rph != null) {
            if ("visible".equals(visibility)) {
                rph.setVisible(true);
            } else {
                rph.setVisible(false);
            }
            adfContext.addPartialTarget((UIComponent)rph);
        }
    }

    private void refreshSensorTable(UIXTable table) {
        if (table != null) {
            RequestContext adfContext = RequestContext.getCurrentInstance();
            RowKeySet selectionState = table.getSelectedRowKeys();
            if (selectionState != null) {
                // Emptying the selection set and setting it back clears the selected row, so
                // getSelectedSensor no longer finds a row in this table.
                selectionState.removeAll();
                table.setSelectedRowKeys(selectionState);
            }
            // The table is re-rendered even when it had no selection state.
            adfContext.addPartialTarget((UIComponent)table);
        }
    }

    public void selectionLsnr(SelectionEvent se) {
        // The source's plain id, without the container prefix, tells which table was clicked; an
        // unknown id clears nothing, but the header is still refreshed.
        UIXTable table = (UIXTable)se.getSource();
        String tableId = table.getId();
        if ("activitySensorTable".equals(tableId)) {
            // Clearing the other two tables leaves a selection in at most one table; for example,
            // picking a fault row after a variable row leaves only the fault row selected.
            this.refreshSensorTable(this.getFaultSensorTableHandle());
            this.refreshSensorTable(this.getVariableSensorTableHandle());
        } else if ("variableSensorTable".equals(tableId)) {
            this.refreshSensorTable(this.getFaultSensorTableHandle());
            this.refreshSensorTable(this.getActivitySensorTableHandle());
        } else if ("faultSensorTable".equals(tableId)) {
            this.refreshSensorTable(this.getActivitySensorTableHandle());
            this.refreshSensorTable(this.getVariableSensorTableHandle());
        }
        Object selectedData = table.getSelectedRowData();
        XSensor sensor = (XSensor)selectedData;
        this.showAndRefreshSensorDetailPanelHeader();
    }

    public String getSensorDetailVisibility() {
        String visibility = "hidden";
        XSensor sensor = this.getSelectedSensor();
        if (sensor != null) {
            visibility = "visible";
        }
        return visibility;
    }

    private XSensor getSelectedSensor() {
        // Tables are checked in the order fault, variable, activity, and the first non-null
        // selected row wins; after selectionLsnr only one table normally has a selection.
        UIXTable table1 = this.getFaultSensorTableHandle();
        UIXTable table2 = this.getVariableSensorTableHandle();
        UIXTable table3 = this.getActivitySensorTableHandle();
        XSensor selected = null;
        selected = table1 != null ? (XSensor)table1.getSelectedRowData() : null;
        if (selected == null) {
            selected = table2 != null ? (XSensor)table2.getSelectedRowData() : null;
        }
        if (selected == null) {
            selected = table3 != null ? (XSensor)table3.getSelectedRowData() : null;
        }
        return selected;
    }

    public String getSelectedSensorName() {
        XSensor sensor = this.getSelectedSensor();
        // Returns an empty string rather than null so that bound text renders blank when nothing
        // is selected.
        return sensor != null ? sensor.getName() : "";
    }

    public String getSelectedSensorType() {
        XSensor sensor = this.getSelectedSensor();
        return sensor != null ? sensor.getType() : "";
    }

    /**
     * Compares the selected sensor's type with "variable"; the activity and fault checks below
     * work the same way, so for one selected sensor at most one of the three is true.
     */
    public boolean isVariableSensorSelected() {
    	boolean flag = false;
    	XSensor sensor = this.getSelectedSensor();
    	if(sensor != null && ("variable".equals(sensor.getType()))){
    		flag = true;
    	}
    	return flag;
    }
    
    public boolean isActivitySensorSelected() {
    	boolean flag = false;
    	XSensor sensor = this.getSelectedSensor();
    	if(sensor != null && ("activity".equals(sensor.getType()))){
    		flag = true;
    	}
    	return flag;
    }
    
    public boolean isFaultSensorSelected() {
    	boolean flag = false;
    	XSensor sensor = this.getSelectedSensor();
    	if(sensor != null && ("fault".equals(sensor.getType()))){
    		flag = true;
    	}
    	return flag;
    }
    
    /**
     * The text is kept in the field and also written to the sensor value model, which getPopupData
     * reads back; with no model only the field changes, and the next read returns an empty string.
     */
    public void setPopupData(String data) {
        this._popupData = data;
        XSensorValueModel model = this.getSensorValueModel();
        if (model != null) {
            model.setPopupData(data);
        }
    }

    public String getPopupData() {
    	XSensorValueModel model = this.getSensorValueModel();
    	this._popupData = model != null ? model.getPopupData() : "";
        return this._popupData;
    }

    /**
     * Queues the client script showMoreDetailsPopup() to run when the response arrives, and marks
     * the popup as a partial target so its content is re-rendered in the same response; if the
     * popup is not found, only the script is sent.
     */
    public void showPopup(ActionEvent event) {
        FacesContext fc = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service = (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
        service.addScript(fc, "showMoreDetailsPopup();");
        UIViewRoot uivr = fc.getViewRoot();
        UIComponent popup = uivr.findComponent("demoTemplate:popupID");
        if (popup != null) {
            RequestContext.getCurrentInstance().addPartialTarget(popup);
        }
    }

    public void _debug(String msg) {
        _sLog.debug((Object)msg);
    }

    /**
     * Logs the throwable's message together with its stack trace at debug level.
     */
    public void _debug(Throwable t) {
        _sLog.debug((Object)t.getMessage(), t);
    }
}
