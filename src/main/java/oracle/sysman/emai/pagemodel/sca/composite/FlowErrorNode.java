/*
 * Holds one error entry of a flow trace as plain strings: message, composite, component, instance
 * ids, application and timestamp. The constructor sets all of them, and setters can change most of
 * them later. The two instance ids have no setters, so only the constructor sets them.
 */
package oracle.sysman.emai.pagemodel.sca.composite;

public class FlowErrorNode  {
    private String _msg;
    private String _composite;
    private String _component;
    private String _tstamp;
    private String _application;   

    
    /**
     * Argument order differs from field order: component comes before instanceId, and composite
     * before cInstanceId, so positional callers must follow this list.
     */
    public FlowErrorNode (String message, String component,String instanceId,
                          String composite,String cInstanceId, 
                          String app, String tstamp)
    {
      this._msg = message;
      this._component = component;
      this._composite = composite;
      this._tstamp = tstamp;
      this._application= app;
      this._cInstanceId = cInstanceId;
      this._instanceId = instanceId;
    }

    /**
     * These initializers run before the constructor body even though they appear after it, so the
     * constructor's values replace the empty strings.
     */
    private String _cInstanceId="";
    private String _instanceId="";
    
    public String getInstanceId()
    {
      return _instanceId;
    }

    public String getComponentInstanceId()
    {
      return _cInstanceId;
    }
    
    public String getMessage()
    {
      return _msg;
    }

    public void  setMessage(String m)
    {      
       _msg = m;
    }

    public String getApplication()
    {
      return _application;
    }

     public void sgetApplication(String m)
    {      
       _application = m;
    }
    
    public String getComposite()
    {
      return _composite;
    }

    public void  setComposite(String m)
    {      
       _composite = m;
    }
    
    public String getComponent()
    {
      return _component;
    }

    public void  setComponent(String m)
    {      
       _component = m;
    }
    
    public String getTimeStamp()
    {
      return _tstamp;
    }

    public void  setTimeStamp(String m)
    {      
       _tstamp = m;
    }
}
