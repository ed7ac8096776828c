/*
 * Adapts a repository-layer registered component step to the SDK RegisteredComponentStep
 * interface. Each call is forwarded to the delegate kept by StepImpl, and variable definitions are
 * converted through MappingUtility.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;
import java.util.List;

import oracle.sysman.emSDK.core.paf.RegisteredComponentStep;
import oracle.sysman.emSDK.core.paf.VariableDef;

public class RegisteredComponentStepImpl extends StepImpl implements RegisteredComponentStep
{

    public RegisteredComponentStepImpl(oracle.sysman.emdrep.jobs.procedure.impl.RegisteredComponentStepImpl delegate)
    {
        super(delegate);
    }

    /**
     * The cast holds because the constructor passes only a registered component step delegate to
     * the superclass.
     */
    private oracle.sysman.emdrep.jobs.procedure.impl.RegisteredComponentStepImpl delegate()
    {
        return (oracle.sysman.emdrep.jobs.procedure.impl.RegisteredComponentStepImpl)m_delegate;
    }
    
    public VariableDef getComponentDef()
    {
        return (VariableDef)MappingUtility.convert(delegate().getComponentVariableDef());
    }

    /**
     * Each unbound variable definition is converted before iteration.
     */
    public Iterator getUnboundVariableDefs()
    {
        List l = MappingUtility.convertList(delegate().getUnboundVariableDefs());
        return l.iterator();
    }

    public String getJobDescription()
    {
        return delegate().getJobDescription();
    }

    public String getJobType()
    {
        return delegate().getJobType();
    }
}
