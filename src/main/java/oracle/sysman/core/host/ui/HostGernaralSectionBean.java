/*
 * Holds values for a host general section: guest VM, virtual server and asset stack, each a string
 * that starts as "-" beside a presence flag that starts false, plus a fixed default boot time. The
 * setters do no checks and never touch the flags, so callers set each value and its flag
 * separately.
 */
package oracle.sysman.core.host.ui;

import oracle.jbo.domain.Date;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.util.logging.Logger;

public class HostGernaralSectionBean extends EMObject {
    private String guestVM = "-";
    /**
     * Starts false even though guestVM has a "-" placeholder; only setGuestVMPresent changes it.
     */
    private boolean guestVMPresent = false;
    private String virtualServer = "-";
    private boolean virtualServerPresent = false;
    private String  assetStack   = "-";
    private boolean assetStackPresent  = false;
    private static final Logger _logger = Logger.getLogger(HostGernaralSectionBean.class);
	/**
	 * One Date built from the string 1970-01-01 for each bean, and getDefaultBootTime returns that
	 * same instance each time.
	 */
	private Date  defaultBootTime = new Date ("1970-01-01"); 
    public HostGernaralSectionBean() {
        super();
    }

    public void setGuestVM(String guestVM) {
        this.guestVM = guestVM;
    }

    public String getGuestVM() {
        return guestVM;
    }

    public void setGuestVMPresent(boolean guestVMPresent) {
        this.guestVMPresent = guestVMPresent;
    }

    public boolean getGuestVMPresent() {
        return guestVMPresent;
    }

    public void setVirtualServer(String virtualServer) {
        this.virtualServer = virtualServer;
    }

    public String getVirtualServer() {
        return virtualServer;
    }

    public void setVirtualServerPresent(boolean virtualServerPresent) {
        this.virtualServerPresent = virtualServerPresent;
    }

    public boolean getVirtualServerPresent() {
        return virtualServerPresent;
    }

    public void setAssetStack(String assetStack) {
        this.assetStack = assetStack;
    }

    public String getAssetStack() {
        return assetStack;
    }

    public void setAssetStackPresent(boolean assetStackPresent) {
        this.assetStackPresent = assetStackPresent;
    }

    public boolean getAssetStackPresent() {
        return assetStackPresent;
    }

    /**
     * return a default date for boot time field
     * @return the default boot time
     */
    public Date getDefaultBootTime() {
        return defaultBootTime;
    }
}
