/*
 * Exposes a component step by wrapping its procedure-layer implementation and converting its
 * unbound variable definitions through MappingUtility.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.paf.ComponentStep;

public class ComponentStepImpl extends StepImpl implements ComponentStep
{
      public ComponentStepImpl(oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl delegate)
    {
        super(delegate);
    }

    /**
     * The cast holds because the constructor accepts only this delegate type.
     */
    private oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl delegate()
    {
        return (oracle.sysman.emdrep.jobs.procedure.impl.ComponentStepImpl)m_delegate;
    }

    public Iterator getUnboundVariableDefs()
    {
        return MappingUtility.convertList(delegate().getUnboundVariableDefs()).iterator();
    }
}
