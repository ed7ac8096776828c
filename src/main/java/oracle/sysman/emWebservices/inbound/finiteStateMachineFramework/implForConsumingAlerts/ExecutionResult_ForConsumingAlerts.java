/*
 * Collects the named result objects for an alert-consuming run in a private map, exposed through
 * the generic get, put and getAllResultObjects. The alert GUID is a typed shortcut over the map
 * entry keyed "AlertGUID".
 */
package oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.implForConsumingAlerts;

import java.util.Collection;
import java.util.HashMap;

import oracle.sysman.emWebservices.inbound.finiteStateMachineFramework.ExecutionResult;

public class ExecutionResult_ForConsumingAlerts extends ExecutionResult
{
    /**
     * Raw HashMap: a second put under the same name replaces the first, and null names and values
     * are allowed.
     */
    private HashMap       mResultObjectMap;

    public ExecutionResult_ForConsumingAlerts()
    {
        super();
        mResultObjectMap = new HashMap();
    }

    @Override
    public Object get(String name)
    {
        return mResultObjectMap.get(name);
    }

    @Override
    public Collection getAllResultObjects()
    {
        // Returns the map's live values view, so later puts appear in a collection obtained
        // earlier.
        return mResultObjectMap.values();
    }

    @Override
    public void put(String name, Object value)
    {
        mResultObjectMap.put(name,value);
    }
    
    public String getAlertGUID()
    {
        // Throws ClassCastException if a non-String was stored under "AlertGUID" through the
        // generic put.
        return (String)mResultObjectMap.get("AlertGUID");
    }

    public void setAlertGUID(String alertGUID)
    {
        this.put("AlertGUID", alertGUID);
    }
}
