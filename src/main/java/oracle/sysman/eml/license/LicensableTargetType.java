/*
 * Holds the details of one licensable target type as four independent String properties (the type
 * name, a label, an nlsid and a bundle name), each read and written through its own getter and
 * setter.
 */
package oracle.sysman.eml.license;

public class LicensableTargetType {

	/**
	 * All four fields start as null, and each getter returns null until the matching setter has
	 * run.
	 */
	private String targetType = null;
	private String label = null;
	private String nlsid = null;
	private String bundleName = null;
	
	public void setTargetType(String targetType) {
		this.targetType = targetType;
	}

	public String getTargetType() {
		return this.targetType;
	}
    
    public void setLabel(String label) {
        this.label = label;
    }
    
    public String getLabel() {
        return this.label;
    }
	
	public void setNlsid(String nlsid) {
		this.nlsid = nlsid;
	}
	
	public String getNlsid() {
		return this.nlsid;
	}

	public void setBundleName(String bundleName) {
		this.bundleName = bundleName;
	}
	
	public String getBundleName() {
		return this.bundleName;
	}
    
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // clone failures yield null
        }
        return o;
    }

}
