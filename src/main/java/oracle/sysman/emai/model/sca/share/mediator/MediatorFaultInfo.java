/*
 * Holds one mediator fault for display, turning raw fault data and the attached MediatorFault into
 * localized labels, icon paths and tooltips using the locale fixed at construction. Target, case
 * name, target type and resubmit location are read from the fault reference, so they come back
 * empty until setFault has been called. Payloads are loaded lazily from the shared
 * MediatorInstanceModel on first access and cached in one map for later reads and writes. Every
 * type-dependent method treats type 0 as a system fault and type 1 as a business fault.
 */
package oracle.sysman.emai.model.sca.share.mediator;

import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.soa.management.facade.mediator.MediatorFault;
import oracle.sysman.emai.model.sca.share.util.AppModelUtil;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;
import oracle.sysman.emai.model.sca.util.DateUtil;
import oracle.sysman.emai.rsc.sca.SCAMsg;

import org.apache.log4j.Logger;

public class MediatorFaultInfo
{

	private String _groupId;
	private String _operationName;

	public static int SERVICE = 0;
	public static int EVENT = 0;

	private String _flowId;
	private String _instId;
	private String _id;
	private String _name;
	private Date _tstamp;
	private String _message;
	private int _type;
	private boolean _isRecoverable;
	private String _commonFormat;

	private String _caseName;
	private String _target;
	private int _targetType;
	private MediatorFault _faultRef;

	private String _resubmitLocation;

	// All payloads
	private Map<String, String> _payload;

	private String _cur_part; //The current payload part name.
	/**
	 * Locale used for every message lookup and date format; it carries only the language and
	 * country of the locale passed to the constructor.
	 */
	private Locale _locale;

	public MediatorFaultInfo(String ecid,
							 String id,
							 String instID,
							 String name,
							 Date tstamp,
							 String message,
							 int type,
							 boolean isRecoverable,
							 String commonFormat,
							 Locale loc)
	{
		_id = id;
		_flowId = ecid;
		_instId = instID;
		_name = name;
		_tstamp = tstamp;
		_message = message;
		_type = type;
		_isRecoverable = isRecoverable;
		_commonFormat = commonFormat;
		// Falls back to the JVM default locale when none is given; otherwise any variant of the
		// passed locale is dropped.
		_locale = Locale.getDefault();
		if (loc != null)
			_locale = new Locale(loc.getLanguage(), loc.getCountry());
	}

	/**
	 * Loads the payload map only while it is still null; later calls return the cached map, so
	 * values written through setPayload are seen by later reads.
	 */
	private Map<String,String> getPayloadMap()
	{
		if (_payload == null)
			initPayload();
		return _payload;
	}
    
	public Map<String,String> getAllPayloads(){
		return getPayloadMap();
	}
	
	/**
	 * Only replaces parts the loaded map already contains, so an unknown part name is ignored and
	 * a null part does nothing at all.
	 */
	public void setPayload(String part, String value)
	{
		if (part == null)
			return;
		Map<String,String> pld = getPayloadMap();
		Set keys = pld.keySet();
		_debug("MediatorFaultInfo current Payload" + pld );
		_debug("MediatorFaultInfo setPayload" + part + "," + value);
		if (pld != null && keys.contains(part))
			pld.put(part, value);
	}
	
	/**
	 * A null part yields an empty string instead of a map lookup; any other part, known or not,
	 * returns whatever the map's get gives for it.
	 */
	public String getPayload(String part)
	{
		if (part == null)
			return "";
		Map<String, String> pld = getPayloadMap();
         
		_debug("MediatorFaultInfo getPayload" + part);
		if (pld != null)
		{
			return (pld.get(part));
		}
		return null;
	}

	public MediatorFault getFault()
	{
		return _faultRef;
	}

	public void setFault(MediatorFault fault)
	{
		_faultRef = fault;
	}

	/**
	 * Maps the fault's location values "request" and "callback" to localized option labels and
	 * returns any other location unchanged; no fault reference or a null location gives "".
	 */
	public String getResubmitLocation()
	{
		String ret = _faultRef == null ? "" : _faultRef.getLocation();
		if (ret == null)
		{
			_debug("--->>> MediatorFault.getLocation() returned null value....");
			return ("");
		}
		if (ret.equals("request"))
			return ResourceUtils.getAppMessage("MEDIATOR_REQUEST_OPTION",
											   _locale);
		else if (ret.equals("callback"))
			return ResourceUtils.getAppMessage("MEDIATOR_CALLBACK_OPTION",
											   _locale);
		return ret;
	}

	public String getCaseName()
	{
		return (_faultRef == null ? "" : _faultRef.getCaseName());
	}

	/**
	 * Keeps only the text before the first colon, so "svc:op" becomes "svc"; a value with no
	 * colon, or one starting with a colon, is returned whole.
	 */
	public String getTarget()
	{
		String target = _faultRef == null ? "" : _faultRef.getTarget();
		if (target == null)
			return ("");
		int index = 0;
		index = target.indexOf(":");
		if (index > 0)
			return (target.substring(0, index));
		return target;
	}

	public String getTargetType()
	{
		return (_faultRef == null ? "" : _faultRef.getTargetType());
	}

	/**
	 * Uses the value from getTargetType; "operation" and "event" get the icon paths shared with
	 * MediatorInstanceInfo, while null or any other value gives "".
	 */
	public String getTargetIcon()
	{
		String targetType = getTargetType();
		if (targetType == null)
			return ("");
		if (targetType.equals("operation"))
			return (MediatorInstanceInfo.OPERATION_ICON);
		else if (targetType.equals("event"))
			return (MediatorInstanceInfo.EVENT_ICON);
		return "";
	}

	public String getTargetTypeDescription()
	{
		String targetType = getTargetType();
		if (targetType == null)
			return ("");
		if (targetType.equals("operation"))
			return (ResourceUtils.getAppMessage("MEDIATOR_SERVICE_OPTION",
												_locale));
		else if (targetType.equals("event"))
			return (ResourceUtils.getAppMessage("MEDIATOR_INSTANCE_EVT_OPTION",
												_locale));
		return "";
	}

	public String getCommonFormat()
	{
		return (_commonFormat);
	}

	/**
	 * Returns the third slash-separated segment of the common format, so "a/b/c/d" gives "c"; with
	 * fewer segments or a null format the exception is swallowed and null is returned.
	 */
	public String getLogFormat()
	{
		String componentName = null;
		try
		{
			String[] temp = _commonFormat.split("/");
			componentName = temp[2];

		}
		catch (Exception e)
		{
		}
		return (componentName);
	}

	public String getId()
	{
		return (_id);
	}

	public String getFlowID()
	{
		return (_flowId);
	}

	public String getInstanceID()
	{
		return (_instId);
	}
        
    public void setInstanceID(String instanceId)
    {
    	_instId = instanceId;
    }

	public String getMessage()
	{
		return (_message);
	}

	public String getFormattedCreationDate()
	{
		if (_tstamp == null)
			return "";
		return DateUtil.format(_tstamp, _locale);
	}
	
    public Date getCreationDate()
    {
        return _tstamp;
    }

	public String getName()
	{
		return (_name);
	}

	public int getType()
	{
		return (_type);
	}

	/**
	 * 0 and 1 choose the system and business labels; every other value falls back to the unknown
	 * label.
	 */
	public String getTypeText()
	{
		if (_type == 0)

			return (ResourceUtils.getAppMessage("MEDIATOR_SYSTEM_TYPE",
												_locale));
		else if (_type == 1)
			return (ResourceUtils.getAppMessage("MEDIATOR_BUSINESS_TYYPE",
												_locale));
		else
			return (ResourceUtils.getAppMessage("MEDIATOR_UNKNOWN", _locale));
	}
	
	/**
	 * Recoverable faults get the recovery icon; all others get the spacer image.
	 */
	public String getRecoverableIcon()
	{
		if (_isRecoverable)
			return "/ai/sca/images/faultRecovery_tab.gif";
		return "/ai/sca/images/space_1x16.gif";
	}

	public String getFaultIcon()
	{
		if (_type == 1)
			return "/ai/sca/images/businessFault_16x16.gif";
		else if (_type == 0)
			return "/ai/sca/images/systemFault_16x16.gif";
		return "/ai/sca/images/space_1x16.gif";
	}

	/**
	 * Unlike getTypeText, reads the SCAMsg bundle directly, and for types other than 0 or 1
	 * returns the literal "Fault" without localization.
	 */
	public String getFaultTypeString()
	{
		ResourceBundle rb =
			ResourceBundle.getBundle(SCAMsg.class.getName(), _locale);

		if (_type == 1)
			return rb.getString("FAULT_TYPE_BUSINESS");
		else if (_type == 0)
			return rb.getString("FAULT_TYPE_SYSTEM");
		return "Fault";
	}

	/**
	 * Picks one of four tooltip keys from type and recoverability, e.g. type 1 with a recoverable
	 * fault gives the business recoverable tooltip; other types get the literal "Fault".
	 */
	public String getFaultIconTip()
	{
		ResourceBundle rb =
			ResourceBundle.getBundle(SCAMsg.class.getName(), _locale);
		if (_type == 1)
			return rb.getString(isRecoverable() ? "MEDIATOR_FAULT_TYPE_BUSINESS_RECOVERABLE_TOOLTIP" :
												"MEDIATOR_FAULT_TYPE_BUSINESS_NONRECOVERABLE_TOOLTIP");
		else if (_type == 0)
			return rb.getString(isRecoverable() ? "MEDIATOR_FAULT_TYPE_SYSTEM_RECOVERABLE_TOOLTIP" :
												"MEDIATOR_FAULT_TYPE_SYSTEM_NONRECOVERABLE_TOOLTIP");
		return "Fault";
	}

	public boolean isRecoverable()
	{
		return _isRecoverable;
	}
        
       
	public String getTypeIcon()
	{
		return "";
	}

	/**
	 * Asks the shared MediatorInstanceModel bean for this fault's payloads and stores the result
	 * as is; if the model returns null, the next access asks the model again.
	 */
	private void initPayload()
	{
		
		MediatorInstanceModel model =
			(MediatorInstanceModel)AppModelUtil.getModel(MediatorInstanceModel.BEAN_NAME).getSharedModel();
                
                 _payload = model.getPayload(this);
		_debug("Init payload "+_payload);
	}
       
    public String getGroupId(){
        return _groupId;
    }
    
    public void setGroupId(String groupId){
        _groupId = groupId;
    }
    
    public String getOperation(){
        return _operationName;
    }
    
    public void setOperation(String operation){
        _operationName = operation;
    }

	private static final Logger _sLog = Logger.getLogger(MediatorFaultInfo.class);

	/**
	 * Both _debug overloads log at debug level through the class logger; the Throwable form logs
	 * the message together with the stack trace.
	 */
	public void _debug(String msg)
	{
		_sLog.debug(msg );
	}
	
	public void _debug(Throwable t)
	{
		_sLog.debug(t.getMessage(), t);
	}
}
