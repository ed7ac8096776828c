package oracle.sysman.emai.view.sca.composite.bpel;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.sensor.ActivitySensor;
import oracle.sysman.emai.model.sca.share.bpel.sensor.ActivitySensorValue;
import oracle.sysman.emai.model.sca.share.bpel.sensor.ActivitySensorVariableValue;
import oracle.sysman.emai.model.sca.share.bpel.sensor.FaultSensorValue;
import oracle.sysman.emai.model.sca.share.bpel.sensor.Sensor;
import oracle.sysman.emai.model.sca.share.bpel.sensor.SensorValue;
import oracle.sysman.emai.model.sca.share.bpel.sensor.SensorValueModel;
import oracle.sysman.emai.model.sca.share.bpel.sensor.VariableSensorValue;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;

import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.RowKeySetTreeImpl;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Backing bean for the BPEL audit-trail sensor view; every call reads the SensorValueModel fresh
 * from the view-scoped instance.
 */
public class SensorValueViewModel 
{
    /**
     * Reference to logger instance
     */
    private static final LoggerWrapper _sLog = LoggerWrapper.getLogger(SensorValueViewModel.class);
    
    /** Constant, contains a unique name for this bean. */
    public static final String BEAN_NAME = "bpel_sensor_value_view_model";

    /**
     * -1 means no row is selected, matching the check in getSensorDetail.
     */
    public int rowKey = -1;
    
    /** 
    * SensorValueViewModel Constructor
    */
    public SensorValueViewModel() 
    {
        super();
        _debug("SensorValueViewModel Initialized");
    }

    /**
     * Display the value for Fault Type
     * 
     * @param myEvent
     */
    public void showMoreValue(ActionEvent myEvent) 
    {
        _debug("In showMoreValues ");
        UIComponent component = myEvent.getComponent();
        String componentID = component.getId(); 
        _debug("-----> COMPONENT ID : "+componentID);
        FacesContext facesContext = FacesContext.getCurrentInstance();
        ExtendedRenderKitService service =
        (ExtendedRenderKitService)
        Service.getRenderKitService(facesContext,
        ExtendedRenderKitService.class);               
        // Open the details popup next to the sensor values
        service.addScript(facesContext,"event.cancel();var popup = event.getSource().findComponent(\"demoTemplate:bpelaudittrailtemplate1:popupID\");popup.show({align:\"after_end\", alignId:\"SV_DETAILS_ID\"});");

        // Throws if no sensor is selected, because getSensor() returns null.
        _debug("_getSensorValueModel().getSensor().getName()"+_getSensorValueModel().getSensor().getName());        
        _debug("_getSensorValueModel().getSensorType()"+_getSensorValueModel().getSensorType().toString());
        _debug("componentID is "+componentID);        
                
    }
    
    /**
     * Get the details for the Sensor to display on the popup
     * 
     * @return String
     */
    public String getSensorDetail() 
    {                                      
        _debug("In getSensorDetail");
        String detailValue = "";
        
        // The row key indexes getSensorValues(), so it must lie in range for the selected sensor;
        // -1 skips the lookup.
        if (_getSensorValueModel().getSelectedRowKey()!=-1) {        
        
            if (_getSensorValueModel().getSensor()!=null) {
                _debug("_getSensorValueModel().getSensor().getName()"+
                _getSensorValueModel().getSensor().getName());        
                _debug("_getSensorValueModel().getSensorType()"+
                _getSensorValueModel().getSensorType().toString());
            
                ArrayList<SensorValue> sensorValue = new ArrayList<SensorValue>();

                sensorValue = _getSensorValueModel().getSensor().getSensorValues();
                _debug("rowKey is"+_getSensorValueModel().getSelectedRowKey());
                
                switch (_getSensorValueModel().getSensorType()) 
                {
                // Activity sensors have no single detail value; their data is shown through
                // getTreeModel.
                case ACTIVITY:
                     _debug("This is Activity Sensor Type");     
                    break;
                case VARIABLE:
                    
                    _debug("This is Variable Sensor Type");
                    detailValue = 
                    ((VariableSensorValue) sensorValue.get(_getSensorValueModel().getSelectedRowKey())).getVariableValue();
                    
                    break;
                case FAULT:
                    _debug("This is Fault Sensor Type");
                    detailValue = 
                    ((FaultSensorValue) sensorValue.get(_getSensorValueModel().getSelectedRowKey())).getMessage();
                    break;
                default:            
                    break;
                }
            
                _debug("detailValue is "+detailValue);
            }
        }
        
        _debug("Sensor Detail From Server "+detailValue+(new Date().toString()));               
        // The detail value is returned as is; it is empty when no detail applies.
        return detailValue;
    }

    public void setRowKey(int key)
    {
        _debug("in senRowKey() with key value " + key);
        rowKey = key;
        // The key is stored on both this bean and the shared model; the detail lookup uses the
        // model's copy.
        _getSensorValueModel().setSelectedRowKey(key);
    }

    
    /**
    * Get the values of the selected sensor; empty if no sensor is selected.
    *
    * @return list of sensor values
    */
    public ArrayList<SensorValue> getSensorValues() 
    {
       ArrayList<SensorValue> sensorValue = new ArrayList<SensorValue>();
       if (_getSensorValueModel().getSensor()!=null) {
        sensorValue = _getSensorValueModel().getSensor().getSensorValues();               
       }                    
       return sensorValue;
    }

    /**
    * Get sensor name as string. if no sensor is selected, it returns an empty string
    */
    public String getSensorName() 
    {
       String sensorName = "";
       if (_getSensorValueModel().getSensor()!=null) {
        sensorName = _getSensorValueModel().getSensor().getName();
       }
        return sensorName;
    }
    
    /**
     * Get sensor type as string. 
     * 
     * @return String. returns Activity/Variable/Fault as string
     */
    public String getSensorTypeString() 
    {
        // An empty string is returned for a type that is none of the three.
        String sensorType = "";
        if (isActivitySensorSelected()) {
            sensorType = "Activity";
        } else if (isVariableSensorSelected()) {
            sensorType = "Variable";
        } else if (isFaultSensorSelected()) {
            sensorType = "Fault";
        }
        return sensorType;
    }
        
    /**
    * Listener interface for an ADF Faces tree, table and list view component.  
        * Method is called when there are changes to selection (selectedRowKeys) 
        * on these component instances.
    * @param event - triggered when tree selection changed
    */
    public void loadSensorValues(SelectionEvent event) 
    {
                               
        UIComponent component = event.getComponent();
        String componentID = component.getId();                
        // Only newly added keys are handled. With several keys, the last one wins the selection.
        RowKeySet sel       = event.getAddedSet();
        
              for (Object key : sel) {
                // Row keys must be decimal integer strings; otherwise this throws
                // NumberFormatException.
                int keyInt = new Integer(key.toString());
                System.out.println(component.getId());
                // The table id decides the sensor type, so these ids must match the page
                // components.
                if (componentID.equals("ACTIVITY_SV_ID"))
                    _getSensorValueModel().updateSensorSelection(keyInt,Sensor.SensorType.ACTIVITY);
                else if (componentID.equals("VARIABLE_SV_ID"))
                    _getSensorValueModel().updateSensorSelection(keyInt,Sensor.SensorType.VARIABLE);
                else if (componentID.equals("FAULT_SV_ID"))
                    _getSensorValueModel().updateSensorSelection(keyInt,Sensor.SensorType.FAULT);
            } 
    }

    /**
     * This method returns true if the selected sensor is a variable sensor
     * 
     * @return boolean.
     */
    public boolean isVariableSensorSelected()
    {
        // Throws if the model has no sensor type set.
        return (_getSensorValueModel().getSensorType().equals(Sensor.SensorType.VARIABLE)); 
    }
    
    /**
     * This method returns true if the selected sensor is an activity sensor
     * 
     * @return boolean.
     */
    public boolean isActivitySensorSelected()
    {
        return (_getSensorValueModel().getSensorType().equals(Sensor.SensorType.ACTIVITY)); 
    }

    /**
     * This method returns true if the selected sensor is a fault sensor
     * 
     * @return boolean.
     */
    public boolean isFaultSensorSelected()
    {
        return (_getSensorValueModel().getSensorType().equals(Sensor.SensorType.FAULT)); 
    }

    /**
     * Builds a two-level tree with one root per activity value, carrying its date and duration,
     * and one leaf per captured variable. A non-activity sensor yields an empty tree.
     */
    public TreeModel getTreeModel() 
    {  
      List<asNode> _treeModelList = new ArrayList<asNode>();    
     if (isActivitySensorSelected())  
        {
            // The cast assumes the selected sensor is an ActivitySensor, which the branch
            // condition ensures.
            Iterator it = ((ActivitySensor)_getSensorValueModel().getSensor()).getActivitySensorValues().iterator();
            while (it.hasNext()) {
                ActivitySensorValue asv = (ActivitySensorValue)it.next();
                asNode rootNode = new asNode();
                rootNode.setDate(asv.getDate());
                rootNode.setDuration(asv.getDuration());
                Iterator it1 = asv.getSensorValues().iterator();
                while (it1.hasNext()) {
                    ActivitySensorVariableValue varVal = (ActivitySensorVariableValue)it1.next();
                    asNode leafNode = new asNode();
                    leafNode.setTimeStamp(varVal.getTimeStamp());
                    leafNode.setVarName(varVal.getVariable());
                    leafNode.setVarValue(varVal.getValue());
                    rootNode.getKidsList().add(leafNode);
                }
                _treeModelList.add(rootNode);
            }
        }
      // Create the tree model from the node list, with "kids" as the child property
      TreeModel _treeModel = new ChildPropertyTreeModel(_treeModelList, "kids");
      return _treeModel;
    }

    /**
     * This method returns the current tree state
     * 
     * @return RowKeySet
     */
    public RowKeySet getTreeState() 
    {
       // Builds a fresh tree and marks every node as contained, so the whole tree shows expanded.
       // Each call rebuilds the model.
       RowKeySet treeState = new RowKeySetTreeImpl();
       TreeModel model = getTreeModel();
       treeState.setCollectionModel(model);
       treeState.setContained(true);
       treeState.addAll();
       return treeState;
    }

    /**
     * This method returns the BPELInstance Model.
     * 
     * @return BPELInstance.
     */
    public BPELInstance getModel() 
    {
        BPELInstance instanceModel = 
        (BPELInstance) AppModelUtil.getModel("viewScope.bpel_ComponentInstance").getSharedModel();
        return instanceModel;
    }
    
    /**
     * It returns the model object for Sensor Value View
     * 
     * @return SensorValueModel
     */

    private SensorValueModel _getSensorValueModel() 
    {                   
        BPELInstance instanceModel = getModel();  
        SensorValueModel model = instanceModel.getSensorValueModel();         
        return model;
    }
        
    /**
     * Log a debug message.
     * @param msg
     */
    public void _debug(String msg){_sLog.debug(msg);}


    /**
     * Log a Throwable at debug level.
     *
     * @param t Throwable object.
     */
    public void _debug(Throwable t)
    {_sLog.debug(t.getMessage(), t);}
    
}
