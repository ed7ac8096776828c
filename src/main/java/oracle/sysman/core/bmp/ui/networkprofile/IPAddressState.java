/*
 * Base holder for the SDK range object behind a UI address row; the UI IPAddressRange extends it,
 * and the page model sets it on each range row it builds.
 */
package oracle.sysman.core.bmp.ui.networkprofile;

public class IPAddressState {
    
    private  oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.IPAddressRange ipRange;
    public IPAddressState() {
        super();
    }
    public void setIpRange(oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.IPAddressRange ipRange) {
        this.ipRange = ipRange;
    }
    public oracle.sysman.emInternalSDK.core.provbmp.bmp.api.admin.IPAddressRange getIpRange() {
        return ipRange;
    }
}
