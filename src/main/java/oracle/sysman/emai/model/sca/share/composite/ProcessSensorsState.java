/*
 * Defines the process sensor settings as shared constant instances, each wrapping one integer code
 * from 0 to 5 that getStateValue returns. The public constructor also accepts other codes. Since
 * equals is not overridden, two instances with the same code are not equal, so compare
 * getStateValue results or use the constants directly.
 */
package oracle.sysman.emai.model.sca.share.composite;

public final class ProcessSensorsState {
	private static final int
		_GLOBAL_DISABLED = 0,
		_BPEL_DISABLED = 1,
		_BPMN_DISABLED = 2,
		_GLOBAL_ENABLED = 3,
		_COMPOSITE_ENABLED = 4,
                _COMPOSITE_DISABLED = 5;
    
	private int _state;
    
	public static final ProcessSensorsState GLOBAL_DISABLED = new ProcessSensorsState(_GLOBAL_DISABLED);
	public static final ProcessSensorsState BPEL_DISABLED = new ProcessSensorsState(_BPEL_DISABLED);
	public static final ProcessSensorsState BPMN_DISABLED = new ProcessSensorsState(_BPMN_DISABLED);
	public static final ProcessSensorsState GLOBAL_ENABLED = new ProcessSensorsState(_GLOBAL_ENABLED);
	public static final ProcessSensorsState COMPOSITE_ENABLED = new ProcessSensorsState(_COMPOSITE_ENABLED);
        public static final ProcessSensorsState COMPOSITE_DISABLED = new ProcessSensorsState(_COMPOSITE_DISABLED);
    
	public ProcessSensorsState(int state){
		this._state = state;
	}
    
	public int getStateValue(){
		return _state;
	}

}
