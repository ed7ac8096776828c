package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.genericImpl;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.ExecutionContext;

/**
 * The context of a web service's state machine: the values its transitions share, by name. The
 * result of the run is the concrete context's.
 */
public abstract class ServiceExecutionContext extends ExecutionContext
{
    private final Map<String, Object> values = new HashMap<String, Object>();

    public void put(String name, Object value)
    {
        values.put(name, value);
    }

    public Object get(String name)
    {
        return values.get(name);
    }
}
