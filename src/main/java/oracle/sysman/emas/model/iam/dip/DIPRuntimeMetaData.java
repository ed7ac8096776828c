/*
 * Bundles a target name, a type and an optional MBean server connection, which callers pass around
 * together.
 */
package oracle.sysman.emas.model.iam.dip;

import javax.management.MBeanServerConnection;

public class DIPRuntimeMetaData {
    public DIPRuntimeMetaData() {
        super();
    }
    
    public DIPRuntimeMetaData(String target, String type) {
        this.target = target;
        this.type = type;
    }
    
    String target = null;
    String type = null;
    /**
     * The two-argument constructor leaves this null, so setMascon must be called before a caller
     * reads it.
     */
    MBeanServerConnection mascon = null;
    
    public void setTarget(String target) {
        this.target = target;
    }
    public String getTarget() {
        return target;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }
    
    public void setMascon(MBeanServerConnection mascon) {
        this.mascon = mascon;
    }
    public MBeanServerConnection getMascon() {
        return mascon;
    }
}
