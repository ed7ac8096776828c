/*
 * Holds one mediator instance row for display: ids, timestamps, fault and error counts as strings,
 * the source, the DN string and whether the instance came from an operation or an event. Status
 * text is derived from the numeric state and localized with the locale given at construction.
 * Icons and type descriptions are chosen from the fault count and the operation flag.
 * getCommonFormat and getLogFormat both split the DN string at its last slash into a composite
 * part and a component name.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.Date;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.blocks.AssemblyMemberInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentDN;
import oracle.sysman.emai.model.sca.share.blocks.ComponentInstanceDN;
import oracle.sysman.emai.model.sca.share.blocks.CompositeDN;
import oracle.sysman.emai.model.sca.share.blocks.Instance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

public class MediatorInstanceInfo
{
    private String _flowId;
    private String _instId;
    private String _status;
    private Date _tstamp;
    private Date _ctime;
    private String _faults;
    private String _errors;
    private String _source;
    private String _dn;
    private int _state;
    private boolean _isOperation;
    /**
     * Stays null when the no-argument constructor is used, so status text and descriptions are
     * then looked up with a null locale.
     */
    private Locale _locale;

    public MediatorInstanceInfo(String flowId,
                                String instId,
                                String status,
                                int state,
                                Date timeStamp,
                                Date completionTime,
                                String faults,
                                String errors,
                                String source,
                                boolean isOperation,
                                String dn,
                                Locale loc)
    {
        _flowId = flowId;
        _instId = instId;
        _status = status;
        _tstamp = timeStamp;
        _ctime = completionTime;
        _faults = faults;
        _errors = errors;
        _source = source;
        _state = state;
        _isOperation = isOperation;
		_dn = dn;
        _locale = Locale.getDefault();
        // Keeps only language and country; a null locale falls back to the JVM default.
        if (loc != null)
            _locale = new Locale(loc.getLanguage(), loc.getCountry());
        // The descriptions were initialized before the locale was known
        EVENT_DESC = ResourceUtils.getAppMessage("MEDIATOR_INSTANCE_EVT_OPTION", _locale);
        OPERATION_DESC = ResourceUtils.getAppMessage("MEDIATOR_SERVICE_OPTION", _locale);
    }
	
	public MediatorInstanceInfo(){}
	
	public String getDNString()
	{
		return(_dn);
	}
	
	public void setDNString(String dn)
	{
		_dn = dn;
	}

    public String getFlowID()
    {
        return (_flowId);
    }
	
	public void setFlowID(String flowId)
	{
		_flowId = flowId;
	}


    public String getInstanceID()
    {
        return (_instId);
    }
	
    public void setInstanceID(String instanceId)
    {
    	_instId = instanceId;
    }


    /**
     * Does not read the stored status string; it maps the numeric state to a resource key and
     * localizes that key.
     */
    public String getStatus()
    {
        return ResourceUtils.getAppMessage(Instance.Types.getStateResourceKey(_state),
                                           _locale);
    }
	
    public int getState()
    {
        return _state;
    }

	public void setState(int state)
	{
		_state = state;
	}



	public void setStatus(String status)
	{
		_status = status;
	}

    public Date getTimeStamp()
    {
        return (_tstamp);
    }
	
    public void setTimeStamp(Date timeStamp)
    {
    	_tstamp = timeStamp;
    }
	



	public Date getCompletionTime()
	{
		return (_ctime);
	}
	
    public void setCompletionTime(Date completionTime)
    {
        _ctime = completionTime;
    }

	public String getSource()
	{
		return (_source);
	}
	
    public void setSource(String source)
    {
    	_source = source;
    }
	
    public static String FAULT_ICON = "/ai/sca/images/error_16x16.gif";
    public static String SPACE_ICON = "/ai/sca/images/space_1x16.gif";
    public static String EVENT_ICON =  "/ai/sca/images/event_16x16.gif";
    /**
     * Field initializers run before the constructor body, while _locale is still null; the full
     * constructor recomputes both descriptions, but the no-argument constructor keeps these
     * values.
     */
    private String EVENT_DESC = ResourceUtils.getAppMessage("MEDIATOR_INSTANCE_EVT_OPTION", _locale);
    public static String OPERATION_ICON =  "/ai/sca/images/operation_16x16.gif";
    private String OPERATION_DESC = ResourceUtils.getAppMessage("MEDIATOR_SERVICE_OPTION", _locale);

	public String getFaults()
	{
		return (this._faults);
	}

	/**
	 * Shows the fault icon only for a non-empty count other than "0", so null, "" and "0" all give
	 * the spacer.
	 */
	public String getFaultIcon(){
		if(_faults != null && _faults.length() > 0 && !_faults.equals("0"))	
			return FAULT_ICON;
		else
		    return SPACE_ICON;
	}

    public String getOperationIcon(){
        if(_isOperation)
            return OPERATION_ICON;
        else
            return EVENT_ICON;
    }

	/**
	 * Chooses between the two stored descriptions by the same flag that getOperationIcon uses.
	 */
	public String getTypeDescription(){
		if(_isOperation)
			return OPERATION_DESC;
		else
			return EVENT_DESC;
	}

    public void setFaults(String faults)
    {
        _faults = faults;
    }

	public String getErrors()
	{
		return (this._errors);
	}
        
    public void setErrors(String errors)
    {
        _errors = errors;
    }
	/**
	 * For a DN "a/b/Med", "a/b" is passed to parseLocatorFormat and "Med" becomes the component
	 * name, combined with the instance id; a DN with no slash after its first character, or any
	 * exception such as a null DN, gives "unknown".
	 */
	public String getCommonFormat(){
		try{
			int idx = _dn.lastIndexOf("/");
			if(idx <= 0)
				return "unknown";
			String comp = _dn.substring(0,idx);
			String cpnt = _dn.substring(idx + 1, _dn.length()); 
			CompositeDN csdn = CompositeDN.parseLocatorFormat(comp);
			ComponentDN cpntdn = new ComponentDN(csdn, cpnt);
			AssemblyMemberInstanceDN amdn = new ComponentInstanceDN(cpntdn,_instId);
			    
			return amdn.getCommonFormat();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return "unknown";
	}

	/**
	 * Returns the text after the last slash, e.g. "Med" for "a/b/Med"; null when there is no slash
	 * after the first character or the DN is null.
	 */
	public String getLogFormat()
	{
		try{
			int idx = _dn.lastIndexOf("/");
			if(idx <= 0)
				return null;
			String cpnt = _dn.substring(idx + 1, _dn.length()); 
			return cpnt;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}	
}
