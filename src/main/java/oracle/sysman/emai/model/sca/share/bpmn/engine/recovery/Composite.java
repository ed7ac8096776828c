/*
 * Plain holder pairing a composite's name with a locator string for its composite DN; both are
 * null until set.
 */
package oracle.sysman.emai.model.sca.share.bpmn.engine.recovery;

public class Composite {
    private String _name;
    private String _compositeDNLocator;
    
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
