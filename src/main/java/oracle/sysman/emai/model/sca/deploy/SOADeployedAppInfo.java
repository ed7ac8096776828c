/*
 * Holds one deployed composite as a tree node under its SOADeployTargetInfo, together with the
 * composite's DN, mode, state and default flag. The loader sets these after construction, so they
 * stay null or false until then.
 */
package oracle.sysman.emai.model.sca.deploy;

import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.common.CompositeMode;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emas.sdk.picFramework.deploy.AbstractTreeNode;

public final class SOADeployedAppInfo extends AbstractTreeNode {

    public SOADeployedAppInfo(SOADeployTargetInfo target, CompositeDN dn) {
        _dn = dn;
        _target = target;
        // The node label joins name and revision, so a composite named OrderFlow at revision 1.0
        // shows as "OrderFlow [1.0]".
        setText(dn.getName() + " [" + dn.getRevision() + "]");
    }

    public CompositeState getState() {
        return _state;
    }

    public void setState( CompositeState state) {
        _state=state;
    }
    
    public CompositeMode getMode() {
        return _mode;
    }

    public void setMode( CompositeMode mode) {
        _mode=mode;
    }
    
    public boolean getDefault() {
        return _isDefault;
    }

    public void setDefault( boolean isDefault) {
        _isDefault=isDefault;
    }

    public CompositeDN getCompositeDN() {
        return _dn;
    }
    
    /**
     * Returns the target this node was created under, which lets callers reach that target's
     * partition and connection data.
     */
    public SOADeployTargetInfo getDeployTarget() {
        return _target;
    }
    
    
    /*--------------------------------------------------------------------------
      PRIVATE DATA
      --------------------------------------------------------------------------*/
    private static final LoggerWrapper s_log = LoggerWrapper.getLogger(SOADeployedAppInfo.class);
    
    private CompositeDN _dn;
    private CompositeMode _mode;
    private CompositeState _state;
    private SOADeployTargetInfo _target;
    private boolean _isDefault;

}
