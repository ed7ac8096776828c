/*
 * Plain holder that pairs a composite's name with its DN locator string. Both fields start null
 * and are set separately through the setters.
 */
package oracle.sysman.emai.model.sca.share.bpel.engine.recovery;

public class Composite {

	private String _compositeDNLocator;
	private String _name;
	
	public Composite() {
	}
	
	public void setName(String name) {
		_name = name;
	}
	
	public String getName() {
		return _name;
	}
	
	public void setCompositeDNLocator(String compositeDNLocator) {
		_compositeDNLocator = compositeDNLocator;
	}
	
	public String getCompositeDNLocator() {
		return _compositeDNLocator;
	}
}
