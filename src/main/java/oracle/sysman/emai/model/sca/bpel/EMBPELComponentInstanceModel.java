package oracle.sysman.emai.model.sca.bpel;

import oracle.sysman.emSDK.model.util.EMObjectUtil;
import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.EMModel;
import oracle.sysman.emai.model.sca.share.SCASharedModel;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpel.BPELComponentInstanceModel;
import oracle.sysman.emai.model.sca.share.bpel.IAppBPELModel;

public final class EMBPELComponentInstanceModel
        extends EMModel
        implements IAppBPELModel
{
    /**
     * {@inheritDoc}
     */
    protected SCASharedModel _createSharedModel()
    {
        // The shared model receives this instance so it can use the role and DN lookups below.
        return new BPELComponentInstanceModel(this);
    }

    // ------------------------------------------------------------------------
    // shared model helpers.
    // ------------------------------------------------------------------------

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
        // Always null, so recovery is never blocked for a component instance.
        return null;
    }

    /**
     * BPEL Component's DN object
     */
    public SCAEntityDN getDN()
    {
        EMBPELComponent bpelModel = (EMBPELComponent) EMObjectUtil.getEMObject("viewScope.bpel_Component");
        // Delegates to the BPEL component bean in view scope; this throws if that bean is not
        // present.
        return bpelModel.getDN();
    }
}
