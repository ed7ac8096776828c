package oracle.sysman.emai.model.sca.bpel;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.fault.EMFaultModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponentFaultModel;
import oracle.sysman.emai.model.sca.share.bpel.IAppBPELModel;

/**
 * Extends EMFaultModel to add capabilities/specific meaning to a BPEL Component Fault Model
 */
public final class EMBPELComponentFaultModel
        extends EMFaultModel
        implements IAppBPELModel
{
    // ------------------------------------------------------------------------
    // static variables.
    // ------------------------------------------------------------------------

    /**
     * Proper bean name for use during a navigation.
     */
    public static final String BEAN_NAME = "viewScope.bpel_component_fault_model";


    protected SCASharedModel _createSharedModel()
    {
        // The shared model receives this instance so it can call back into the role and recovery
        // checks.
        return new BPELComponentFaultModel(this);
    }

    /**
     *  if the user is in operator or administrator role, they can perform operations
     */
    public boolean isUserInAdminRole()
    {
        boolean result = false;
        try
        {
            // Either Admin or Operator on the target grants the operation rights.
            result = WLSCheckRoleUtil.checkTargetRole(getTargetName(),getTargetType(), "Admin,Operator");
        }
        catch (Exception x)
        {
            // Any failure while checking roles is printed and treated as not authorized.
            x.printStackTrace(System.out);
        }
        return result;
    }

    /**
     * Check any states necessary before allowing the user to run a recovery.
     * If the current state does not allow this, a string will be returned which will be the error message
     */
    public String validateRecovery()
    {
        // Always null, so recovery is never blocked by a state check for a component fault.
        return null;
    }

    /**
     * BPEL Component's DN object
     */
    public SCAEntityDN getDN()
    {
        // The DN comes from the BPEL component bean in view scope, not from this model; if that
        // bean is absent the next line throws NullPointerException.
        EMBPELComponent bpelModel = (EMBPELComponent) EMObjectUtil.getEMObject("viewScope.bpel_Component");
        return bpelModel.getDN();
    }
}
