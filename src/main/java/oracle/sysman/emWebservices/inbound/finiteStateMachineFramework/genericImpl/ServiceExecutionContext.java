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

    /** The credentials that the service's caller sent, for its states to authenticate. */
    private String username;
    private String password;

    public void put(String name, Object value)
    {
        values.put(name, value);
    }

    public Object get(String name)
    {
        return values.get(name);
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getUsername()
    {
        return username;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getPassword()
    {
        return password;
    }
}
