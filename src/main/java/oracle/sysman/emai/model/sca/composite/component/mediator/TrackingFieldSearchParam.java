package oracle.sysman.emai.model.sca.composite.component.mediator;

/**
 * The Tracking Field to define a TrackingField
 * 
 *
 */
public class TrackingFieldSearchParam {
	private String _name;
	private String _opr;
	private String _val;
	/**
	 * Set when the object is created; the value is used only as a prefix in the name setter's
	 * debug output.
	 */
	private long _time = System.currentTimeMillis();
	/**
	 * get tracking field name
	 * @return String _name;
	 */
	public String getName() {
		return _name;
	}
	/**
	 * set tracking field name
	 */
	public void setName(String name) {
		System.out.println("" + _time +"set tf name=" + name);
		this._name = name;
	}
	/**
	 * get tracking field operation value.
	 * @return  String _opr
	 */
	public String getOpr() {
		return _opr;
	}
	/**
	 *  set tracking field operation.
	 * @param String opr
	 */
	public void setOpr(String opr) {
		this._opr = opr;
	}
	
	/**
	 * get tracking field value.
	 * @return String _val
	 */
	public String getValue() {
		return _val;
	}
	
	/**
	 *  set tracking field value.
	 * @param String value
	 */
	public void setValue(String value) {
		this._val = value;
	}	
}
