/*
 * Holds the editable configuration of one messaging driver, built from JMX CompositeData records.
 * About fifteen well-known common properties are kept in dedicated fields, each with a value,
 * label, description and mandatory and read-only flags; every other property becomes a
 * DriverParameterInfo in the parameters list. Templates come in first through addParameter and
 * addParameterGroupType. Current values are then loaded with setParameterValue and
 * addParameterGroup, which only touch entries already in the list. composeParameterMap must run
 * before getParameterValue, which turns each property back into a string by name.
 */
package oracle.sysman.emai.model.sdp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.rsc.sdp.SDPMsg;

/**
 * Mutable bean with no constructor logic, so every field starts at its declared default until
 * reset, a template or a value overwrites it.
 */
public class DriverInfo
{

	/**
	 * Item names looked up in the CompositeData records; CompositeData.get throws
	 * InvalidKeyException for a name that is not part of the record's composite type, so each key
	 * read by a method must exist in that type.
	 */
	public static final String DRIVER_ENTRY_TYPE = "type";
	public static final String DRIVER_ENTRY_NAME = "name";
	public static final String DRIVER_ENTRY_TYPE_LABEL = "label";
	public static final String DRIVER_ENTRY_COMMON_PROP = "properties";
	public static final String PROP_NAME_FIELD = "name";
	public static final String PROP_DESC_FIELD = "description";
	public static final String PROP_LABEL_FIELD = "label";
	public static final String PROP_MANDATORY_FIELD = "mandatory";
	public static final String PROP_READONLY_FIELD = "readOnly";
	public static final String PROP_DEF_VALUE_FIELD = "defaultValue";
	public static final String PROP_TYPE_FIELD = "type";
	public static final String PROP_VALUE_FIELD = "value";
	public static final String PROP_ENCODEDCRED_FIELD = "encoded";
	public static final String PROP_ALLOWED_VALUE_FIELD = "allowedValues";
	public static final String ALLOWEDVALUE_LABEL_FIELD = "label";
	public static final String ALLOWEDVALUE_VALUE_FIELD = "value";

	/**
	 * Names of the common properties. setParameterTemplate, getParameterValue and
	 * setParameterValue each compare an incoming name against this same set in a long if-else
	 * chain, so a name added here needs a branch in all three methods or it falls through to the
	 * generic parameter handling.
	 */
	public static final String COMMON_CAPABILITY_PROP_NAME = "Capability";
	public static final String COMMON_COST_PROP_NAME = "Cost";
	public static final String COMMON_SENDER_ADDR_PROP_NAME = "DefaultSenderAddress";
	public static final String COMMON_SENDER_ADDRS_PROP_NAME = "SenderAddresses";
	public static final String COMMON_SENDING_QUEUE_PROP_NAME = "SendingQueuesInfo";
	public static final String COMMON_SPEED_PROP_NAME = "Speed";
	public static final String COMMON_CARRIER_PROP_NAME = "SupportedCarriers";
	public static final String COMMON_CONTENT_TYPE_PROP_NAME = "SupportedContentTypes";
	public static final String COMMON_DELIV_TYPE_PROP_NAME = "SupportedDeliveryTypes";
	public static final String COMMON_PROTOCOL_PROP_NAME = "SupportedProtocols";
	public static final String COMMON_STATUS_TYPE_PROP_NAME = "SupportedStatusTypes";
	public static final String COMMON_CANCEL_PROP_NAME = "SupportsCancel";
	public static final String COMMON_REPLACE_PROP_NAME = "SupportsReplace";
	public static final String COMMON_STATUS_POLL_PROP_NAME = "SupportsStatusPolling";
	public static final String COMMON_TRACKING_PROP_NAME = "SupportsTracking";

	/**
	 * Start of the key passed to PasswordInfo.composePassword: for driver "D1" and parameter "Pwd"
	 * getParameterValue builds "UMSDriver.D1.Pwd".
	 */
	public static final String DRIVER_PASSWORD_KEY_PREFIX = "UMSDriver.";

	/**
	 * Also the middle part of the password key built in getParameterValue, so renaming the driver
	 * changes the key used for every encoded credential.
	 */
	private String driverName = "";
	private String driverNameDesc = "";
	private boolean driverNameReadonly;
	/**
	 * Cleared by reset together with driverName; the other methods here never read it.
	 */
	private String oldDriverName = "";
	private String driverType = "";
	private String driverTypeLabel = "";
	private boolean driverTypeReadonly;
	/**
	 * Delivery types chosen for the driver; setParameterValue rebuilds it from the DeliveryTypes
	 * value and getParameterValue joins it back for proxy drivers.
	 */
	private List<String> selectedTypes = new ArrayList<>();
	private String delivTypes = "";
	private String delivTypesLabel = "";
	private String delivTypesDesc = "";
	private boolean delivTypesMandatory;
	private boolean delivTypesReadonly;
	private String contentTypes = "";
	private String contentTypesLabel = "";
	private String contentTypesDesc = "";
	private boolean contentTypesMandatory;
	private boolean contentTypesReadonly;
	/**
	 * Display row count for the content types text, derived from the value length in
	 * setParameterValue; starts at one row.
	 */
	private int contentTypesRows = 1;
	private String statusTypes = "";
	private String statusTypesLabel = "";
	private String statusTypesDesc = "";
	private boolean statusTypesMandatory;
	private boolean statusTypesReadonly;
	private int statusTypesRows = 1;
	/**
	 * Defaults to "SEND" and reset restores that value; a template with a default value replaces
	 * it.
	 */
	private String capability = "SEND";
	private String capabilityLabel = "";
	private String capabilityDesc = "";
	private boolean capabilityMandatory;
	private boolean capabilityReadonly;
	/**
	 * Defaults to "*", which reset restores.
	 */
	private String protocols = "*";
	private String protocolsLabel = "";
	private String protocolsDesc = "";
	private boolean protocolsMandatory;
	private boolean protocolsReadonly;
	private String carriers = "";
	private String carriersLabel = "";
	private String carriersDesc = "";
	private boolean carriersMandatory;
	private boolean carriersReadonly;
	/**
	 * Speed and cost are kept as strings with default "1"; nothing in this class parses them as
	 * numbers.
	 */
	private String speed = "1";
	private String speedLabel = "";
	private String speedDesc = "";
	private boolean speedMandatory;
	private boolean speedReadonly;
	private String cost = "1";
	private String costLabel = "";
	private String costDesc = "";
	private boolean costMandatory;
	private boolean costReadonly;
	private String defaultSenderAddr = "";
	private String defaultSenderAddrLabel = "";
	private String defaultSenderAddrDesc = "";
	private boolean defaultSenderAddrMandatory;
	private boolean defaultSenderAddrReadonly;
	private String senderAddrs = "";
	private String senderAddrsLabel = "";
	private String senderAddrsDesc = "";
	private boolean senderAddrsMandatory;
	private boolean senderAddrsReadonly;
	private String sendingQueueInfo = "";
	private String sendingQueueInfoLabel = "";
	private String sendingQueueInfoDesc = "";
	private boolean sendingQueueInfoMandatory;
	private boolean sendingQueueInfoReadonly;
	private boolean supportsCancel;
	private String supportsCancelLabel = "";
	private String supportsCancelDesc = "";
	private boolean supportsCancelMandatory;
	private boolean supportsCancelReadonly;
	private boolean supportsReplace;
	private String supportsReplaceLabel = "";
	private String supportsReplaceDesc = "";
	private boolean supportsReplaceMandatory;
	private boolean supportsReplaceReadonly;
	private boolean supportsStatus;
	private String supportsStatusLabel = "";
	private String supportsStatusDesc = "";
	private boolean supportsStatusMandatory;
	private boolean supportsStatusReadonly;
	private boolean supportsTracking;
	private String supportsTrackingLabel = "";
	private String supportsTrackingDesc = "";
	private boolean supportsTrackingMandatory;
	private boolean supportsTrackingReadonly;
	/**
	 * Chooses how getParameterValue rebuilds DeliveryTypes: joined from selectedTypes when true,
	 * or the caller's old value when false.
	 */
	private boolean proxyDriver;

	/**
	 * Ordered list of driver-specific parameters and group-type nodes, in the order the templates
	 * were added.
	 */
	private List<DriverParameterInfo> parameters = new ArrayList<>();
	/**
	 * Name index over parameters; null until composeParameterMap runs, and a snapshot, so entries
	 * added afterwards are not found until it is rebuilt.
	 */
	private HashMap<String, DriverParameterInfo> parameterMap;
	/**
	 * Stored count set only through setParamsSize and reset; it is not kept in step with
	 * parameters.size().
	 */
	private int paramsSize;

	//For proxy driver
	private String[] allDeliveryTypes;

	/**
	 * Restores the common values, driver name and type, and empties selectedTypes and parameters.
	 * Labels, descriptions, mandatory and read-only flags, row counts, the four supports booleans,
	 * proxyDriver, allDeliveryTypes and parameterMap keep their old contents, so getParameterValue
	 * reads the old map until composeParameterMap runs again.
	 */
	public void reset()
	{
		driverName = "";
		oldDriverName = "";
		driverNameReadonly = false;
		driverType = "";
		driverTypeLabel = "";
		driverTypeReadonly = false;
		// Cleared in place rather than replaced, so a list handed in through setSelectedTypes is
		// emptied as well.
		selectedTypes.clear();
		delivTypes = "";
		contentTypes = "";
		statusTypes = "";
		capability = "SEND";
		protocols = "*";
		carriers = "";
		speed = "1";
		cost = "1";
		defaultSenderAddr = "";
		senderAddrs = "";
		sendingQueueInfo = "";
		// Also cleared in place; a list passed to setParameters is emptied with it.
		parameters.clear();
		paramsSize = 0;
	}

	/**
	 * Reads one property template. With checkCommonParam true and a common name, it copies label,
	 * description, flags and default value into that property's fields and returns null to say the
	 * template was absorbed. In every other case it returns a new DriverParameterInfo, which the
	 * caller adds wherever it needs. For example, a template named "Cost" with default "5" sets
	 * cost to "5" and returns null, while one named "Host" comes back as a parameter.
	 */
	public DriverParameterInfo setParameterTemplate(CompositeData oneParam, boolean checkCommonParam)
	{
		DriverParameterInfo newParam = null;
		// Each cast assumes the item holds that Java type; an item of another type throws
		// ClassCastException before any field is changed.
		String name = (String) oneParam.get(PROP_NAME_FIELD);
		String type = (String) oneParam.get(PROP_TYPE_FIELD);
		String desc = (String) oneParam.get(PROP_DESC_FIELD);
		String label = (String) oneParam.get(PROP_LABEL_FIELD);
		Boolean mandatory = (Boolean) oneParam.get(PROP_MANDATORY_FIELD);
		Boolean readonly = (Boolean) oneParam.get(PROP_READONLY_FIELD);
		String defaultValue = (String) oneParam.get(PROP_DEF_VALUE_FIELD);
		Boolean encodedCred = (Boolean) oneParam.get(PROP_ENCODEDCRED_FIELD);
		CompositeData[] allowedValues = (CompositeData[]) oneParam.get(PROP_ALLOWED_VALUE_FIELD);

		boolean mandatoryBool = false;
		boolean readonlyBool = false;

		// A missing flag is treated as false for the common-property fields; the raw wrappers,
		// possibly null, are what get passed to DriverParameterInfo below.
		if (mandatory != null)
		{
			mandatoryBool = mandatory;
		}

		if (readonly != null)
		{
			readonlyBool = readonly;
		}

		if (checkCommonParam)
		{
			if (COMMON_DELIV_TYPE_PROP_NAME.equals(name))
			{
				setDelivTypesLabel(label);
				setDelivTypesDesc(desc);
				setDelivTypesMandatory(mandatoryBool);
				setDelivTypesReadonly(readonlyBool);
				// The template's default becomes the current value; a later setParameterValue call
				// for the same name overwrites it with the configured value.
				setDelivTypes(defaultValue);
			}
			else if (COMMON_CAPABILITY_PROP_NAME.equals(name))
			{
				setCapabilityLabel(label);
				setCapabilityDesc(desc);
				setCapabilityMandatory(mandatoryBool);
				setCapabilityReadonly(readonlyBool);
				setCapability(defaultValue);
			}
			else if (COMMON_CONTENT_TYPE_PROP_NAME.equals(name))
			{
				setContentTypesLabel(label);
				setContentTypesDesc(desc);
				setContentTypesMandatory(mandatoryBool);
				setContentTypesReadonly(readonlyBool);
				setContentTypes(defaultValue);
			}
			else if (COMMON_COST_PROP_NAME.equals(name))
			{
				setCostLabel(label);
				setCostDesc(desc);
				setCostMandatory(mandatoryBool);
				setCostReadonly(readonlyBool);
				setCost(defaultValue);
			}
			else if (COMMON_SPEED_PROP_NAME.equals(name))
			{
				setSpeedLabel(label);
				setSpeedDesc(desc);
				setSpeedMandatory(mandatoryBool);
				setSpeedReadonly(readonlyBool);
				setSpeed(defaultValue);
			}
			else if (COMMON_SENDER_ADDR_PROP_NAME.equals(name))
			{
				setDefaultSenderAddrLabel(label);
				setDefaultSenderAddrDesc(desc);
				setDefaultSenderAddrMandatory(mandatoryBool);
				setDefaultSenderAddrReadonly(readonlyBool);
				setDefaultSenderAddr(defaultValue);
			}
			else if (COMMON_SENDER_ADDRS_PROP_NAME.equals(name))
			{
				setSenderAddrsLabel(label);
				setSenderAddrsDesc(desc);
				setSenderAddrsMandatory(mandatoryBool);
				setSenderAddrsReadonly(readonlyBool);
				setSenderAddrs(defaultValue);
			}
			else if (COMMON_CARRIER_PROP_NAME.equals(name))
			{
				setCarriersLabel(label);
				setCarriersDesc(desc);
				setCarriersMandatory(mandatoryBool);
				setCarriersReadonly(readonlyBool);
				setCarriers(defaultValue);
			}
			else if (COMMON_PROTOCOL_PROP_NAME.equals(name))
			{
				setProtocolsLabel(label);
				setProtocolsDesc(desc);
				setProtocolsMandatory(mandatoryBool);
				setProtocolsReadonly(readonlyBool);
				setProtocols(defaultValue);
			}
			else if (COMMON_SENDING_QUEUE_PROP_NAME.equals(name))
			{
				setSendingQueueInfoLabel(label);
				setSendingQueueInfoDesc(desc);
				setSendingQueueInfoMandatory(mandatoryBool);
				setSendingQueueInfoReadonly(readonlyBool);
				setSendingQueueInfo(defaultValue);
			}
			else if (COMMON_CANCEL_PROP_NAME.equals(name))
			{
				setSupportsCancelLabel(label);
				setSupportsCancelDesc(desc);
				setSupportsCancelMandatory(mandatoryBool);
				setSupportsCancelReadonly(readonlyBool);
				// Boolean.valueOf yields true only for "true" in any letter case; null or any
				// other text gives false, so a template without a default turns the capability
				// off.
				setSupportsCancel(Boolean.valueOf(defaultValue).booleanValue());
			}
			else if (COMMON_STATUS_TYPE_PROP_NAME.equals(name))
			{
				setStatusTypesLabel(label);
				setStatusTypesDesc(desc);
				setStatusTypesMandatory(mandatoryBool);
				setStatusTypesReadonly(readonlyBool);
				setStatusTypes(defaultValue);
			}
			else if (COMMON_STATUS_POLL_PROP_NAME.equals(name))
			{
				setSupportsStatusLabel(label);
				setSupportsStatusDesc(desc);
				setSupportsStatusMandatory(mandatoryBool);
				setSupportsStatusReadonly(readonlyBool);
				setSupportsStatus(Boolean.valueOf(defaultValue).booleanValue());
			}
			else if (COMMON_REPLACE_PROP_NAME.equals(name))
			{
				setSupportsReplaceLabel(label);
				setSupportsReplaceDesc(desc);
				setSupportsReplaceMandatory(mandatoryBool);
				setSupportsReplaceReadonly(readonlyBool);
				setSupportsReplace(Boolean.valueOf(defaultValue).booleanValue());
			}
			else if (COMMON_TRACKING_PROP_NAME.equals(name))
			{
				setSupportsTrackingLabel(label);
				setSupportsTrackingDesc(desc);
				setSupportsTrackingMandatory(mandatoryBool);
				setSupportsTrackingReadonly(readonlyBool);
				setSupportsTracking(Boolean.valueOf(defaultValue).booleanValue());
			}
			else
			{
				// Names outside the common set become ordinary parameters, built from the
				// unconverted mandatory and readonly wrappers.
				newParam = new DriverParameterInfo(name, type, label, desc, mandatory, encodedCred, readonly, defaultValue,
						allowedValues);
			}
		}
		else
		{
			// With checkCommonParam false, every property becomes a parameter even when its name
			// matches a common one, so group members never overwrite the driver-level fields.
			newParam = new DriverParameterInfo(name, type, label, desc, mandatory, encodedCred, readonly, defaultValue,
					allowedValues);
		}

		return newParam;
	}

	public void addParameter(CompositeData prop)
	{
		// A null result means the template was a common property already stored in fields, so only
		// other properties enter the list, in arrival order.
		DriverParameterInfo oneParam = setParameterTemplate(prop, true);
		if (oneParam != null)
		{
			parameters.add(oneParam);
		}
	}

	// Adding parameter group type which provide a template only with property info
	public void addParameterGroupType(CompositeData groupType)
	{
		// Builds a folder-style node named after the group's type, not its name, with adding
		// enabled and an empty value list. Its member definitions start with a mandatory string
		// field "groupName", followed by one entry per property template of the group.
		// addParameterGroup later finds this node by matching that type name.
		DriverParameterInfo oneParam = new DriverParameterInfo();
		oneParam.setParamName((String) groupType.get(PROP_TYPE_FIELD));
		oneParam.setDescription((String) groupType.get(PROP_DESC_FIELD));
		oneParam.setLabel((String) groupType.get(PROP_LABEL_FIELD));
		oneParam.setAddEnabled(true);
		oneParam.setLeafNode(false);
		oneParam.setValues(new ArrayList<>());
		oneParam.setIcon("/images/folder.gif");
		List<DriverParameterInfo> memberDef = new ArrayList<DriverParameterInfo>();

		// The label for the group name field comes from the SDPMsg bundle in the client's locale;
		// ResourceBundle throws MissingResourceException if the bundle or the key cannot be found.
		Locale locale = NLSUtil.getClientLocale();
		ResourceBundle rb = ResourceBundle.getBundle(SDPMsg.class.getName(), locale);

		String groupLabel = rb.getString("DOMAIN_DRIVER_PARAM_GROUP_NAME");
		// Added first so that the group name is always the first member definition, ahead of the
		// group's own properties.
		DriverParameterInfo nameParam = new DriverParameterInfo("groupName", "java.lang.String", groupLabel, "", Boolean.TRUE,
				Boolean.FALSE, Boolean.FALSE, "", null);
		memberDef.add(nameParam);

		// Reads the same "properties" item name that DRIVER_ENTRY_COMMON_PROP holds.
		CompositeData[] propsInGroup = (CompositeData[]) groupType.get("properties");
		for (int j = 0; j < propsInGroup.length; j++)
		{
			// Passes false so members named like a common property stay members of this group
			// instead of changing the driver's own fields.
			DriverParameterInfo memberParam = setParameterTemplate(propsInGroup[j], false);

			if (memberParam != null)
			{
				memberDef.add(memberParam);
			}
		}
		// The finished node is appended to the same list as plain parameters, so
		// composeParameterMap indexes it under its type name.
		oneParam.setMemberDef(memberDef);
		parameters.add(oneParam);
	}

	/**
	 * Builds a fresh map from the current list on each call and also stores it for
	 * getParameterValue. When two entries share a name the later one wins: parameters "Host" then
	 * "Host" leave only the second in the map.
	 */
	public HashMap<String, DriverParameterInfo> composeParameterMap()
	{
		parameterMap = new HashMap<String, DriverParameterInfo>();

		for (DriverParameterInfo param : parameters)
		{
			parameterMap.put(param.getParamName(), param);
		}

		return parameterMap;
	}

	/**
	 * Turns the current state of one property back into its string value. Common names read their
	 * fields, and booleans become "true" or "false". DeliveryTypes depends on proxyDriver. Any
	 * other name is looked up in parameterMap, and an encoded credential is rebuilt through its
	 * PasswordInfo. If the map was never built, the result is "".
	 */
	public String getParameterValue(String name, String oldValue)
	{
		String newValue = "";
		if (COMMON_DELIV_TYPE_PROP_NAME.equals(name))
		{
			// For a managed driver the delivery types are not taken from this object; the caller's
			// old value is returned unchanged.
			if (!isProxyDriver()) //Managed driver
			{
				newValue = oldValue;
			}
			else
			{
				// Guards against a null list set through setSelectedTypes; an empty list leaves
				// the result at "".
				if (getSelectedTypes() != null)
				{
					List<String> selectedTypes = getSelectedTypes();
					if (selectedTypes.size() > 0)
					{
						// Joins the entries with commas and no spaces: ["SMS", "EMAIL"] gives
						// "SMS,EMAIL", and a single entry gives just that entry.
						newValue = selectedTypes.get(0);
					}

					for (int j = 1; j < selectedTypes.size(); j++)
					{
						newValue = newValue + "," + selectedTypes.get(j);
					}
				}
			}
		}
		else if (COMMON_CAPABILITY_PROP_NAME.equals(name))
		{
			newValue = getCapability();
		}
		else if (COMMON_CONTENT_TYPE_PROP_NAME.equals(name))
		{
			newValue = getContentTypes();
		}
		else if (COMMON_COST_PROP_NAME.equals(name))
		{
			newValue = getCost();
		}
		else if (COMMON_SPEED_PROP_NAME.equals(name))
		{
			newValue = getSpeed();
		}
		else if (COMMON_SENDER_ADDR_PROP_NAME.equals(name))
		{
			newValue = getDefaultSenderAddr();
		}
		else if (COMMON_SENDER_ADDRS_PROP_NAME.equals(name))
		{
			newValue = getSenderAddrs();
		}
		else if (COMMON_CARRIER_PROP_NAME.equals(name))
		{
			newValue = getCarriers();
		}
		else if (COMMON_PROTOCOL_PROP_NAME.equals(name))
		{
			newValue = getProtocols();
		}
		else if (COMMON_SENDING_QUEUE_PROP_NAME.equals(name))
		{
			newValue = getSendingQueueInfo();
		}
		else if (COMMON_CANCEL_PROP_NAME.equals(name))
		{
			newValue = String.valueOf(getSupportsCancel());
		}
		else if (COMMON_STATUS_TYPE_PROP_NAME.equals(name))
		{
			newValue = getStatusTypes();
		}
		else if (COMMON_STATUS_POLL_PROP_NAME.equals(name))
		{
			newValue = String.valueOf(getSupportsStatus());
		}
		else if (COMMON_REPLACE_PROP_NAME.equals(name))
		{
			newValue = String.valueOf(getSupportsReplace());
		}
		else if (COMMON_TRACKING_PROP_NAME.equals(name))
		{
			newValue = String.valueOf(getSupportsTracking());
		}
		else if (parameterMap != null)
		{
			DriverParameterInfo param = parameterMap.get(name);
			if (param.getEncodedCredential())
			{
				PasswordInfo passwd = param.getPassword();
				// With driverName "D1" and name "Pwd", the key prefix is "UMSDriver.D1.Pwd", and
				// the credential string is composed from it.
				String keyPrefix = DRIVER_PASSWORD_KEY_PREFIX + this.driverName + "." + name;
				newValue = passwd.composePassword(keyPrefix);
			}
			else
			{
				// Plain parameters return their stored value cast to String, so a value held as
				// any other type throws ClassCastException here.
				newValue = (String) param.getValue();
			}
		}

		return newValue;
	}

	/**
	 * Loads the configured value of one property from a CompositeData holding name and value.
	 * Common names go into their fields; others update matching entries of parameters. It only
	 * fills in entries that templates already created, so templates must be added first.
	 */
	public void setParameterValue(CompositeData oneParam)
	{
		String name = (String) oneParam.get(PROP_NAME_FIELD);
		String value = (String) oneParam.get(PROP_VALUE_FIELD);

		if (COMMON_DELIV_TYPE_PROP_NAME.equals(name))
		{
			// The raw string is kept in delivTypes, and selectedTypes is rebuilt from it so the
			// two agree.
			setDelivTypes(value);
			// Cleared first so repeated loads replace the selection rather than append to it.
			selectedTypes.clear();
			if ("*".equals(value))
			{
				// "*" selects every known type, so allDeliveryTypes must be set before such a
				// value arrives.
				for (int i = 0; i < allDeliveryTypes.length; i++)
				{
					selectedTypes.add(allDeliveryTypes[i]);
				}
			}
			else
			{
				// Each piece from the comma split is trimmed, and blank pieces are dropped: pieces
				// " SMS", " " and "EMAIL" give the list SMS, EMAIL.
				String[] types = SDPUtil.stringToArray(value, ',');
				for (int i = 0; i < types.length; i++)
				{
					if (!"".equals(types[i].trim()))
					{
						selectedTypes.add(types[i].trim());
					}
				}
			}
		}
		else if (COMMON_CAPABILITY_PROP_NAME.equals(name))
		{
			setCapability(value);
		}
		else if (COMMON_CONTENT_TYPE_PROP_NAME.equals(name))
		{
			// The rows field is recalculated only here, not in setContentTypes, so values set
			// directly keep the old row count.
			setContentTypes(value);
			// one display row per 70 characters
			setContentTypesRows((SDPUtil.deNull(value).length() / 70) + 1);
		}
		else if (COMMON_COST_PROP_NAME.equals(name))
		{
			setCost(value);
		}
		else if (COMMON_SPEED_PROP_NAME.equals(name))
		{
			setSpeed(value);
		}
		else if (COMMON_SENDER_ADDR_PROP_NAME.equals(name))
		{
			setDefaultSenderAddr(value);
		}
		else if (COMMON_SENDER_ADDRS_PROP_NAME.equals(name))
		{
			setSenderAddrs(value);
		}
		else if (COMMON_CARRIER_PROP_NAME.equals(name))
		{
			setCarriers(value);
		}
		else if (COMMON_PROTOCOL_PROP_NAME.equals(name))
		{
			setProtocols(value);
		}
		else if (COMMON_SENDING_QUEUE_PROP_NAME.equals(name))
		{
			setSendingQueueInfo(value);
		}
		else if (COMMON_CANCEL_PROP_NAME.equals(name))
		{
			setSupportsCancel(Boolean.valueOf(value).booleanValue());
		}
		else if (COMMON_STATUS_TYPE_PROP_NAME.equals(name))
		{
			setStatusTypes(value);
			// Same rule as the content types: a 150-character value gives 150 / 70 = 2, plus one,
			// which is 3 rows, and an empty value gives 1 row.
			int statusTypesRows = (SDPUtil.deNull(value).length() / 70) + 1;
			setStatusTypesRows(statusTypesRows);
		}
		else if (COMMON_STATUS_POLL_PROP_NAME.equals(name))
		{
			setSupportsStatus(Boolean.valueOf(value).booleanValue());
		}
		else if (COMMON_REPLACE_PROP_NAME.equals(name))
		{
			setSupportsReplace(Boolean.valueOf(value).booleanValue());
		}
		else if (COMMON_TRACKING_PROP_NAME.equals(name))
		{
			setSupportsTracking(Boolean.valueOf(value).booleanValue());
		}
		else
		{
			// Linear scan that updates every parameter with this name, not just the first; a name
			// with no matching template is dropped without error.
			for (DriverParameterInfo param : parameters)
			{
				if (param.getParamName().equals(name))
				{
					if (param.getEncodedCredential())
					{
						// Encoded credentials are stored as a PasswordInfo object instead of a
						// plain value; getParameterValue reads them back through composePassword
						// rather than getValue.
						PasswordInfo pswd = new PasswordInfo("UCS", value);
						param.setPassword(pswd);
					}
					else
					{
						param.setValue(value);
					}
				}
			}
		}//end if-else
	}

	// Adds a named group's properties as a value child of the matching group type
	public void addParameterGroup(CompositeData propGroup)
	{
		// Attaches one named group instance under the group-type node whose name equals this
		// record's type, as created by addParameterGroupType. If no node matches, the group is
		// ignored, so addParameterGroupType must run first for that type.
		String type = (String) propGroup.get(PROP_TYPE_FIELD);
		String name = (String) propGroup.get(PROP_NAME_FIELD);
		for (DriverParameterInfo oneParam : parameters)
		{
			if (oneParam.getParamName().equals(type))
			{
				// The group's property records are passed on whole; addValueChild on the node
				// decides how they become values.
				CompositeData[] props = (CompositeData[]) propGroup.get("properties");
				oneParam.addValueChild(name, props);
			}
		}
	}

	/**
	 * The name set here is read when getParameterValue builds password keys, so it must hold the
	 * final name before encoded credentials are read back.
	 */
	public void setDriverName(String driverName)
	{
		this.driverName = driverName;
	}

	public String getDriverName()
	{
		return this.driverName;
	}

	public void setDriverNameDesc(String driverNameDesc)
	{
		this.driverNameDesc = driverNameDesc;
	}

	public String getDriverNameDesc()
	{
		return this.driverNameDesc;
	}

	public void setDriverNameReadonly(boolean newDriverNameReadonly)
	{
		this.driverNameReadonly = newDriverNameReadonly;
	}

	public boolean getDriverNameReadonly()
	{
		return this.driverNameReadonly;
	}

	/**
	 * Kept only so that reset can clear it; nothing else in this class reads it.
	 */
	public void setOldDriverName(String driverName)
	{
		this.oldDriverName = driverName;
	}

	public String getOldDriverName()
	{
		return this.oldDriverName;
	}

	public void setDriverType(String driverType)
	{
		this.driverType = driverType;
	}

	public String getDriverType()
	{
		return this.driverType;
	}

	public void setDriverTypeLabel(String driverTypeLabel)
	{
		this.driverTypeLabel = driverTypeLabel;
	}

	public String getDriverTypeLabel()
	{
		return this.driverTypeLabel;
	}

	public void setDriverTypeReadonly(boolean newDriverTypeReadonly)
	{
		this.driverTypeReadonly = newDriverTypeReadonly;
	}

	public boolean getDriverTypeReadonly()
	{
		return this.driverTypeReadonly;
	}

	/**
	 * Replaces the list reference; parameterMap still indexes the previous list until
	 * composeParameterMap is called again.
	 */
	public void setParameters(List<DriverParameterInfo> parameters)
	{
		this.parameters = parameters;
	}

	public List<DriverParameterInfo> getParameters()
	{
		return parameters;
	}

	/**
	 * Stored as given; it is not checked against the length of the parameters list.
	 */
	public void setParamsSize(int size)
	{
		this.paramsSize = size;

	}

	public int getParamsSize()
	{
		return this.paramsSize;
	}

	/**
	 * Stored by reference, so later calls to setParameterValue or reset clear and refill the
	 * caller's own list.
	 */
	public void setSelectedTypes(List<String> selectedTypes)
	{
		this.selectedTypes = selectedTypes;
	}

	/**
	 * Returns the live list; changes made by the caller show up in the joined DeliveryTypes value.
	 */
	public List<String> getSelectedTypes()
	{
		return selectedTypes;
	}

	/**
	 * "*" is the default, and reset restores it.
	 */
	public void setProtocols(String protocols)
	{
		this.protocols = protocols;
	}

	public String getProtocols()
	{
		return this.protocols;
	}

	public void setCarriers(String carriers)
	{
		this.carriers = carriers;
	}

	public String getCarriers()
	{
		return this.carriers;
	}

	/**
	 * Stored as text without parsing; a template default replaces the initial "1".
	 */
	public void setSpeed(String speed)
	{
		this.speed = speed;
	}

	public String getSpeed()
	{
		return this.speed;
	}

	public void setCost(String cost)
	{
		this.cost = cost;
	}

	public String getCost()
	{
		return this.cost;
	}

	/**
	 * Sets the raw string only; selectedTypes is rebuilt from it only in setParameterValue.
	 */
	public void setDelivTypes(String newDelivTypes)
	{
		this.delivTypes = newDelivTypes;
	}

	public String getDelivTypes()
	{
		return this.delivTypes;
	}

	/**
	 * Does not change contentTypesRows; only setParameterValue derives the row count from the
	 * value.
	 */
	public void setContentTypes(String newContentTypes)
	{
		this.contentTypes = newContentTypes;
	}

	public String getContentTypes()
	{
		return this.contentTypes;
	}

	/**
	 * Like setContentTypes, this leaves statusTypesRows unchanged.
	 */
	public void setStatusTypes(String newStatusTypes)
	{
		this.statusTypes = newStatusTypes;
	}

	public String getStatusTypes()
	{
		return this.statusTypes;
	}

	/**
	 * Filled from the template default and then from the configured value; reset puts back "SEND".
	 */
	public void setCapability(String newCapability)
	{
		this.capability = newCapability;
	}

	public String getCapability()
	{
		return this.capability;
	}

	/**
	 * getParameterValue writes this back as "true" or "false"; reset does not touch it.
	 */
	public void setSupportsCancel(boolean newSupportsCancel)
	{
		this.supportsCancel = newSupportsCancel;
	}

	public boolean getSupportsCancel()
	{
		return this.supportsCancel;
	}

	public void setSupportsReplace(boolean newSupportsReplace)
	{
		this.supportsReplace = newSupportsReplace;
	}

	public boolean getSupportsReplace()
	{
		return this.supportsReplace;
	}

	public void setSupportsStatus(boolean newSupportsStatus)
	{
		this.supportsStatus = newSupportsStatus;
	}

	public boolean getSupportsStatus()
	{
		return this.supportsStatus;
	}

	public void setSupportsTracking(boolean newSupportsTracking)
	{
		this.supportsTracking = newSupportsTracking;
	}

	public boolean getSupportsTracking()
	{
		return this.supportsTracking;
	}

	/**
	 * Set from the template default, then from the configured value; reset empties it.
	 */
	public void setDefaultSenderAddr(String newDefaultSenderAddr)
	{
		this.defaultSenderAddr = newDefaultSenderAddr;
	}

	public String getDefaultSenderAddr()
	{
		return this.defaultSenderAddr;
	}

	public void setSenderAddrs(String newSenderAddrs)
	{
		this.senderAddrs = newSenderAddrs;
	}

	public String getSenderAddrs()
	{
		return this.senderAddrs;
	}

	public void setSendingQueueInfo(String newSendingQueueInfo)
	{
		this.sendingQueueInfo = newSendingQueueInfo;
	}

	public String getSendingQueueInfo()
	{
		return this.sendingQueueInfo;
	}

	/**
	 * Label and description setters like this one are filled from templates and are kept across
	 * reset.
	 */
	public void setDelivTypesLabel(String newDelivTypesLabel)
	{
		this.delivTypesLabel = newDelivTypesLabel;
	}

	public String getDelivTypesLabel()
	{
		return this.delivTypesLabel;
	}

	public void setDelivTypesDesc(String newDelivTypesDesc)
	{
		this.delivTypesDesc = newDelivTypesDesc;
	}

	public String getDelivTypesDesc()
	{
		return this.delivTypesDesc;
	}

	public void setContentTypesLabel(String newContentTypesLabel)
	{
		this.contentTypesLabel = newContentTypesLabel;
	}

	public String getContentTypesLabel()
	{
		return this.contentTypesLabel;
	}

	public void setContentTypesDesc(String newContentTypesDesc)
	{
		this.contentTypesDesc = newContentTypesDesc;
	}

	public String getContentTypesDesc()
	{
		return this.contentTypesDesc;
	}

	/**
	 * Flag setters like this one receive false when the template item was null.
	 */
	public void setContentTypesMandatory(boolean newContentTypesMandatory)
	{
		this.contentTypesMandatory = newContentTypesMandatory;
	}

	public boolean getContentTypesMandatory()
	{
		return this.contentTypesMandatory;
	}

	public void setContentTypesReadonly(boolean newContentTypesReadonly)
	{
		this.contentTypesReadonly = newContentTypesReadonly;
	}

	public boolean getContentTypesReadonly()
	{
		return this.contentTypesReadonly;
	}

	/**
	 * Normally set by setParameterValue as length / 70 + 1.
	 */
	public void setContentTypesRows(int newContentTypesRows)
	{
		this.contentTypesRows = newContentTypesRows;
	}

	public int getContentTypesRows()
	{
		return this.contentTypesRows;
	}

	public void setStatusTypesLabel(String newStatusTypesLabel)
	{
		this.statusTypesLabel = newStatusTypesLabel;
	}

	public String getStatusTypesLabel()
	{
		return this.statusTypesLabel;
	}

	public void setStatusTypesDesc(String newStatusTypesDesc)
	{
		this.statusTypesDesc = newStatusTypesDesc;
	}

	public String getStatusTypesDesc()
	{
		return this.statusTypesDesc;
	}

	public void setStatusTypesMandatory(boolean newStatusTypesMandatory)
	{
		this.statusTypesMandatory = newStatusTypesMandatory;
	}

	public boolean getStatusTypesMandatory()
	{
		return this.statusTypesMandatory;
	}

	public void setStatusTypesReadonly(boolean newStatusTypesReadonly)
	{
		this.statusTypesReadonly = newStatusTypesReadonly;
	}

	public boolean getStatusTypesReadonly()
	{
		return this.statusTypesReadonly;
	}

	public void setStatusTypesRows(int newStatusTypesRows)
	{
		this.statusTypesRows = newStatusTypesRows;
	}

	public int getStatusTypesRows()
	{
		return this.statusTypesRows;
	}

	public void setCapabilityLabel(String newCapabilityLabel)
	{
		this.capabilityLabel = newCapabilityLabel;
	}

	public String getCapabilityLabel()
	{
		return this.capabilityLabel;
	}

	public void setCapabilityDesc(String newCapabilityDesc)
	{
		this.capabilityDesc = newCapabilityDesc;
	}

	public String getCapabilityDesc()
	{
		return this.capabilityDesc;
	}

	public void setCapabilityMandatory(boolean newCapabilityMandatory)
	{
		this.capabilityMandatory = newCapabilityMandatory;
	}

	public boolean getCapabilityMandatory()
	{
		return this.capabilityMandatory;
	}

	public void setCapabilityReadonly(boolean newCapabilityReadonly)
	{
		this.capabilityReadonly = newCapabilityReadonly;
	}

	public boolean getCapabilityReadonly()
	{
		return this.capabilityReadonly;
	}

	public void setProtocolsLabel(String newProtocolsLabel)
	{
		this.protocolsLabel = newProtocolsLabel;
	}

	public String getProtocolsLabel()
	{
		return this.protocolsLabel;
	}

	public void setProtocolsDesc(String newProtocolsDesc)
	{
		this.protocolsDesc = newProtocolsDesc;
	}

	public String getProtocolsDesc()
	{
		return this.protocolsDesc;
	}

	public void setProtocolsMandatory(boolean newProtocolsMandatory)
	{
		this.protocolsMandatory = newProtocolsMandatory;
	}

	public boolean getProtocolsMandatory()
	{
		return this.protocolsMandatory;
	}

	public void setProtocolsReadonly(boolean newProtocolsReadonly)
	{
		this.protocolsReadonly = newProtocolsReadonly;
	}

	public boolean getProtocolsReadonly()
	{
		return this.protocolsReadonly;
	}

	public void setCarriersLabel(String newCarriersLabel)
	{
		this.carriersLabel = newCarriersLabel;
	}

	public String getCarriersLabel()
	{
		return this.carriersLabel;
	}

	public void setCarriersDesc(String newCarriersDesc)
	{
		this.carriersDesc = newCarriersDesc;
	}

	public String getCarriersDesc()
	{
		return this.carriersDesc;
	}

	public void setCarriersMandatory(boolean newCarriersMandatory)
	{
		this.carriersMandatory = newCarriersMandatory;
	}

	public boolean getCarriersMandatory()
	{
		return this.carriersMandatory;
	}

	public void setCarriersReadonly(boolean newCarriersReadonly)
	{
		this.carriersReadonly = newCarriersReadonly;
	}

	public boolean getCarriersReadonly()
	{
		return this.carriersReadonly;
	}

	public void setSpeedLabel(String newSpeedLabel)
	{
		this.speedLabel = newSpeedLabel;
	}

	public String getSpeedLabel()
	{
		return this.speedLabel;
	}

	public void setSpeedDesc(String newSpeedDesc)
	{
		this.speedDesc = newSpeedDesc;
	}

	public String getSpeedDesc()
	{
		return this.speedDesc;
	}

	public void setSpeedMandatory(boolean newSpeedMandatory)
	{
		this.speedMandatory = newSpeedMandatory;
	}

	public boolean getSpeedMandatory()
	{
		return this.speedMandatory;
	}

	public void setSpeedReadonly(boolean newSpeedReadonly)
	{
		this.speedReadonly = newSpeedReadonly;
	}

	public boolean getSpeedReadonly()
	{
		return this.speedReadonly;
	}

	public void setCostLabel(String newCostLabel)
	{
		this.costLabel = newCostLabel;
	}

	public String getCostLabel()
	{
		return this.costLabel;
	}

	public void setCostDesc(String newCostDesc)
	{
		this.costDesc = newCostDesc;
	}

	public String getCostDesc()
	{
		return this.costDesc;
	}

	public void setCostMandatory(boolean newCostMandatory)
	{
		this.costMandatory = newCostMandatory;
	}

	public boolean getCostMandatory()
	{
		return this.costMandatory;
	}

	public void setCostReadonly(boolean newCostReadonly)
	{
		this.costReadonly = newCostReadonly;
	}

	public boolean getCostReadonly()
	{
		return this.costReadonly;
	}

	public void setDefaultSenderAddrLabel(String newDefaultSenderAddrLabel)
	{
		this.defaultSenderAddrLabel = newDefaultSenderAddrLabel;
	}

	public String getDefaultSenderAddrLabel()
	{
		return this.defaultSenderAddrLabel;
	}

	public void setDefaultSenderAddrDesc(String newDefaultSenderAddrDesc)
	{
		this.defaultSenderAddrDesc = newDefaultSenderAddrDesc;
	}

	public String getDefaultSenderAddrDesc()
	{
		return this.defaultSenderAddrDesc;
	}

	public void setDefaultSenderAddrMandatory(boolean newDefaultSenderAddrMandatory)
	{
		this.defaultSenderAddrMandatory = newDefaultSenderAddrMandatory;
	}

	public boolean getDefaultSenderAddrMandatory()
	{
		return this.defaultSenderAddrMandatory;
	}

	public void setDefaultSenderAddrReadonly(boolean newDefaultSenderAddrReadonly)
	{
		this.defaultSenderAddrReadonly = newDefaultSenderAddrReadonly;
	}

	public boolean getDefaultSenderAddrReadonly()
	{
		return this.defaultSenderAddrReadonly;
	}

	public void setSenderAddrsLabel(String newSenderAddrsLabel)
	{
		this.senderAddrsLabel = newSenderAddrsLabel;
	}

	public String getSenderAddrsLabel()
	{
		return this.senderAddrsLabel;
	}

	public void setSenderAddrsDesc(String newSenderAddrsDesc)
	{
		this.senderAddrsDesc = newSenderAddrsDesc;
	}

	public String getSenderAddrsDesc()
	{
		return this.senderAddrsDesc;
	}

	public void setSenderAddrsMandatory(boolean newSenderAddrsMandatory)
	{
		this.senderAddrsMandatory = newSenderAddrsMandatory;
	}

	public boolean getSenderAddrsMandatory()
	{
		return this.senderAddrsMandatory;
	}

	public void setSenderAddrsReadonly(boolean newSenderAddrsReadonly)
	{
		this.senderAddrsReadonly = newSenderAddrsReadonly;
	}

	public boolean getSenderAddrsReadonly()
	{
		return this.senderAddrsReadonly;
	}

	public void setSendingQueueInfoLabel(String newSendingQueueInfoLabel)
	{
		this.sendingQueueInfoLabel = newSendingQueueInfoLabel;
	}

	public String getSendingQueueInfoLabel()
	{
		return this.sendingQueueInfoLabel;
	}

	public void setSendingQueueInfoDesc(String newSendingQueueInfoDesc)
	{
		this.sendingQueueInfoDesc = newSendingQueueInfoDesc;
	}

	public String getSendingQueueInfoDesc()
	{
		return this.sendingQueueInfoDesc;
	}

	public void setSendingQueueInfoMandatory(boolean newSendingQueueInfoMandatory)
	{
		this.sendingQueueInfoMandatory = newSendingQueueInfoMandatory;
	}

	public boolean getSendingQueueInfoMandatory()
	{
		return this.sendingQueueInfoMandatory;
	}

	public void setSendingQueueInfoReadonly(boolean newSendingQueueInfoReadonly)
	{
		this.sendingQueueInfoReadonly = newSendingQueueInfoReadonly;
	}

	public boolean getSendingQueueInfoReadonly()
	{
		return this.sendingQueueInfoReadonly;
	}

	public void setSupportsCancelLabel(String newSupportsCancelLabel)
	{
		this.supportsCancelLabel = newSupportsCancelLabel;
	}

	public String getSupportsCancelLabel()
	{
		return this.supportsCancelLabel;
	}

	public void setSupportsCancelDesc(String newSupportsCancelDesc)
	{
		this.supportsCancelDesc = newSupportsCancelDesc;
	}

	public String getSupportsCancelDesc()
	{
		return this.supportsCancelDesc;
	}

	public void setSupportsCancelMandatory(boolean newSupportsCancelMandatory)
	{
		this.supportsCancelMandatory = newSupportsCancelMandatory;
	}

	public boolean getSupportsCancelMandatory()
	{
		return this.supportsCancelMandatory;
	}

	public void setSupportsCancelReadonly(boolean newSupportsCancelReadonly)
	{
		this.supportsCancelReadonly = newSupportsCancelReadonly;
	}

	public boolean getSupportsCancelReadonly()
	{
		return this.supportsCancelReadonly;
	}

	public void setSupportsReplaceLabel(String newSupportsReplaceLabel)
	{
		this.supportsReplaceLabel = newSupportsReplaceLabel;
	}

	public String getSupportsReplaceLabel()
	{
		return this.supportsReplaceLabel;
	}

	public void setSupportsReplaceDesc(String newSupportsReplaceDesc)
	{
		this.supportsReplaceDesc = newSupportsReplaceDesc;
	}

	public String getSupportsReplaceDesc()
	{
		return this.supportsReplaceDesc;
	}

	public void setSupportsReplaceMandatory(boolean newSupportsReplaceMandatory)
	{
		this.supportsReplaceMandatory = newSupportsReplaceMandatory;
	}

	public boolean getSupportsReplaceMandatory()
	{
		return this.supportsReplaceMandatory;
	}

	public void setSupportsReplaceReadonly(boolean newSupportsReplaceReadonly)
	{
		this.supportsReplaceReadonly = newSupportsReplaceReadonly;
	}

	public boolean getSupportsReplaceReadonly()
	{
		return this.supportsReplaceReadonly;
	}

	public void setSupportsStatusLabel(String newSupportsStatusLabel)
	{
		this.supportsStatusLabel = newSupportsStatusLabel;
	}

	public String getSupportsStatusLabel()
	{
		return this.supportsStatusLabel;
	}

	public void setSupportsStatusDesc(String newSupportsStatusDesc)
	{
		this.supportsStatusDesc = newSupportsStatusDesc;
	}

	public String getSupportsStatusDesc()
	{
		return this.supportsStatusDesc;
	}

	public void setSupportsStatusMandatory(boolean newSupportsStatusMandatory)
	{
		this.supportsStatusMandatory = newSupportsStatusMandatory;
	}

	public boolean getSupportsStatusMandatory()
	{
		return this.supportsStatusMandatory;
	}

	public void setSupportsStatusReadonly(boolean newSupportsStatusReadonly)
	{
		this.supportsStatusReadonly = newSupportsStatusReadonly;
	}

	public boolean getSupportsStatusReadonly()
	{
		return this.supportsStatusReadonly;
	}

	public void setSupportsTrackingLabel(String newSupportsTrackingLabel)
	{
		this.supportsTrackingLabel = newSupportsTrackingLabel;
	}

	public String getSupportsTrackingLabel()
	{
		return this.supportsTrackingLabel;
	}

	public void setSupportsTrackingDesc(String newSupportsTrackingDesc)
	{
		this.supportsTrackingDesc = newSupportsTrackingDesc;
	}

	public String getSupportsTrackingDesc()
	{
		return this.supportsTrackingDesc;
	}

	public void setSupportsTrackingMandatory(boolean newSupportsTrackingMandatory)
	{
		this.supportsTrackingMandatory = newSupportsTrackingMandatory;
	}

	public boolean getSupportsTrackingMandatory()
	{
		return this.supportsTrackingMandatory;
	}

	public void setSupportsTrackingReadonly(boolean newSupportsTrackingReadonly)
	{
		this.supportsTrackingReadonly = newSupportsTrackingReadonly;
	}

	public boolean getSupportsTrackingReadonly()
	{
		return this.supportsTrackingReadonly;
	}

	public void setDelivTypesMandatory(boolean newDelivTypesMandatory)
	{
		this.delivTypesMandatory = newDelivTypesMandatory;
	}

	public boolean getDelivTypesMandatory()
	{
		return this.delivTypesMandatory;
	}

	public void setDelivTypesReadonly(boolean newDelivTypesReadonly)
	{
		this.delivTypesReadonly = newDelivTypesReadonly;
	}

	public boolean getDelivTypesReadonly()
	{
		return this.delivTypesReadonly;
	}

	/**
	 * Decides whether getParameterValue rebuilds DeliveryTypes from selectedTypes or returns the
	 * caller's old value; reset keeps it.
	 */
	public void setProxyDriver(boolean proxyDriver)
	{
		this.proxyDriver = proxyDriver;
	}

	public boolean isProxyDriver()
	{
		return proxyDriver;
	}

	/**
	 * Stored by reference; setParameterValue copies each entry into selectedTypes when the
	 * delivery types value is "*".
	 */
	public void setAllDeliveryTypes(String[] allDeliveryTypes)
	{
		this.allDeliveryTypes = allDeliveryTypes;
	}

	/**
	 * Returns the same array that was set, or null when none was set; reset leaves it unchanged.
	 */
	public String[] getAllDeliveryTypes()
	{
		return this.allDeliveryTypes;
	}
}
