package oracle.sysman.emai.model.sca.bpel.audit;

import java.util.Iterator;
import java.util.Map;

import oracle.sysman.emSDK.sec.targetauth.emas.WLSCheckRoleUtil;
import oracle.sysman.emai.model.sca.EMEntityModel;
import oracle.sysman.emai.model.sca.composite.core.impl.CompositeLifeCycleObject;
import oracle.sysman.emai.model.sca.share.IAppConfigModel;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.SCAEntityDN;
import oracle.sysman.emai.model.sca.share.bpel.BPELInstance;
import oracle.sysman.emai.model.sca.share.bpel.IAppBPELModel;
import oracle.sysman.emai.model.sca.share.common.CompositeState;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

import org.apache.log4j.Logger;

/**
 * Extends EMEntityModel to add capabilities/specific meaning to a BPEL Instance
 */
public final class EMBPELInstance
        extends EMEntityModel
        implements IAppBPELModel, IAppConfigModel
{
    protected BPELInstance _createSharedEntityModel()
    {
        return new BPELInstance(this);
    }

    public SCAEntityDN _createDN(String dnString)
    {
        return new ComponentInstanceDN(dnString);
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
        BPELInstance model = (BPELInstance) getSharedModel();
        CompositeDN[] dns = new CompositeDN[]{model.getCompositeDN()};
        // Only this instance's own composite is looked up.
        Map<CompositeDN, CompositeState> compositeStates = CompositeLifeCycleObject.getStates(this, dns);
        Iterator keys = compositeStates.keySet().iterator();
        while (keys.hasNext())
        {
            CompositeDN curDN = (CompositeDN)keys.next();
            CompositeState state = compositeStates.get(curDN);
            // A composite that is switched OFF blocks recovery, and the caller gets a localized
            // message naming it.
            if (state.equals(CompositeState.OFF))
            {
                return ResourceUtils.getAppMessage("FAULT_RECOVERY_STOPPED_COMPOSITE", new Object[]{curDN.getDisplayName()}, getLocale());
            }
        }
        // A null result means recovery may go ahead.
        return null;
    }

    private static final Logger _sLog = Logger.getLogger(EMBPELInstance.class);
}
