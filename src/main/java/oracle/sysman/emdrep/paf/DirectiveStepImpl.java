/*
 * Exposes a directive step by wrapping its procedure-layer implementation and converting its
 * unbound variable definitions through MappingUtility.
 */
package oracle.sysman.emdrep.paf;

import java.util.Iterator;

import oracle.sysman.emSDK.core.paf.DirectiveStep;

public class DirectiveStepImpl extends StepImpl implements DirectiveStep
{
    public DirectiveStepImpl(oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl delegate)
    {
        super(delegate);
    }

    /**
     * The cast holds because the constructor accepts only this delegate type.
     */
    private oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl delegate()
    {
        return (oracle.sysman.emdrep.jobs.procedure.impl.DirectiveStepImpl)m_delegate;
    }

    public Iterator getUnboundVariableDefs()
    {
        return MappingUtility.convertList(delegate().getUnboundVariableDefs()).iterator();
    }
}
