/*
 * Holds the composite and component instance ids that narrow an engine fault search.
 * EngineFaultModel reads both and copies them onto the locator fault filter.
 */
package oracle.sysman.emai.model.sca.share.common.engine.fault;

import oracle.sysman.emai.model.sca.fault.FaultFilter;

/**
 * Base filter for engine fault model.
 */
public class EngineFaultFilter extends FaultFilter
{
    public String getCompositeInstanceId()
    {
        return _compositeInstanceId;
    }

    public void setCompositeInstanceId(String id)
    {
        _compositeInstanceId = id;
    }

    /** @return the component instance id. */
    public String getComponentInstanceId()
    {
        return _componentInstanceId;
    }

    public void setComponentInstanceId(String id)
    {
        _componentInstanceId = id;
    }

    /**
     * Both ids start null and are passed on as they are, null included.
     */
    private String _compositeInstanceId;
    private String _componentInstanceId;
}
