/*
 * Wraps a locator CompositeInstance for display. Its id and composite DN form the instance DN
 * passed to the superclass, and most getters read straight from the wrapped instance. Sensor data
 * is not loaded at construction: getSensorValues fetches it and converts each entry to a
 * CompositeSensorData, and getSensorData returns null until then.
 */
package oracle.sysman.emai.model.sca.share.composite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.soa.management.facade.CompositeInstance;
import oracle.soa.management.facade.SensorData;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeInstanceDN;
import oracle.sysman.emai.model.sca.share.common.SCAInstanceInfo;

public class CompositeInstanceInfo extends SCAInstanceInfo {

	public CompositeInstanceInfo(CompositeInstance inst, CompositeDN dn) {
		// The numeric id becomes the DN's string part, so 42 becomes "42".
		super(new CompositeInstanceDN(dn, new Long(inst.getId()).toString()));
		_inst=inst;
		// The state is converted once here, so later calls to getState do not reflect changes in
		// the locator instance.
		_state = CompositeInstanceState.buildFromLocator(inst.getState());
	}
	
	public String getEcid() {
		return _inst.getECID();
	}
	
	public String getConversationId() {
		return _inst.getConversationId();
	}
	
	public String getName() {
		return _inst.getTitle();
	}
	
	public Date getStartDate() {
		Date ret = _inst.getCreationDate();
		return ret;
	}
	
	public CompositeInstance getLocatorInstance() {
		return _inst;
	}
	
	public CompositeInstanceState getState() {
		return _state;
	}
	
	public boolean getIsTestInstance() {
		return _inst.isTestCase();
	}
	
	public String toString() {
		return "CompositeInstance {id = "+getId()+"}{ Test Instance = "+getIsTestInstance()+"}";	
	}
	
	public List<CompositeSensorData> getSensorData() {
		return _sensorDataList;
	}
	
	public void setSensorData(List<SensorData> list)throws Exception {
		// A null or empty list leaves any previously loaded list in place rather than clearing it.
		if (list!=null && list.size()>0) {
			_sensorDataList = new ArrayList<CompositeSensorData>(list.size());
			for (SensorData data : list) {
				CompositeSensorData appData = new CompositeSensorData(
						new CompositeSensor(data.getSensor()),
						data.getComponentName(),
						data.getData(),
						data.getActionName());
				_sensorDataList.add(appData);
			}
		}
	}
	
	public void getSensorValues() {
		try {
			CompositeInstance inst = getLocatorInstance();
			setSensorData(inst.getSensorData());
		}
		catch (Exception ex) {
			// On failure the error is only printed, and the sensor list keeps its previous value,
			// possibly null.
			ex.printStackTrace();
		}
	}
	
	private CompositeInstance _inst; // The locator object.
	private CompositeInstanceState _state;
	private List<CompositeSensorData> _sensorDataList;

}
