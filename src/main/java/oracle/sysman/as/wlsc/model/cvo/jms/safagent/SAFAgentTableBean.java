/*
 * Holds one row of the SAF agent summary table: a store name, a store handle string, a service
 * type and a list of targets. Each is read and written through a plain getter and setter with no
 * checks.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.safagent;

import java.util.List;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

/**
 * ConsoleValueObject class SAFAgentTableBean which holds data for the
 * Summary table for SAF Agents
 */
public class SAFAgentTableBean extends ConsoleValueObject
{
    private String  _storeName;
    private String  _storeHandleString;
    private String  _serviceType;
    /**
     * This is a raw List with no element type, and the setter keeps the caller's list reference,
     * so later changes to that list show through getTargetList.
     */
    private List _targetList;
    
    public String getStoreName()
    {
        return _storeName;
    }
    
    public void setStoreName(String value)
    {
        this._storeName = value;
    }
    
    public String getStoreHandleString()
    {
        return _storeHandleString;
    }
    
    public void setStoreHandleString(String storeHandleString)
    {
        this._storeHandleString = storeHandleString;
    }
    
    public String getServiceType()
    {
      return _serviceType;
    }
      
    public void setServiceType(String value)
    {
        this._serviceType = value;
    }
    
    public List getTargetList()
    {
        return _targetList;
    }
    
    public void setTargetList(List targetList)
    {
        this._targetList = targetList;
    }

}
