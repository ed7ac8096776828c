package oracle.sysman.core.notif.uimodel.view;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.notification.device.SNMPV3PbsConfiguration;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Row of the OMS SNMP configuration view; as in the other row classes, the AttributesEnum order
 * sets each attribute index.
 */
public class OMSConfigurationsVORowImpl extends EMViewRowImpl {
	/**
	 * Nine constants, indexes 0 to 8 in declaration order; changing the order moves every later
	 * index.
	 */
	public enum AttributesEnum {
		TargetName {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getTargetName();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setTargetName((String) value);
			}
		}

		,
		SnmpAgentPort {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getSnmpAgentPort();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				// Cast to Integer, not to the jbo Number type used by IsEnabled; a value of any
				// other type throws ClassCastException.
				obj.setSnmpAgentPort((Integer) value);
			}
		}

		,
		HostName {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getHostName();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setHostName((String) value);
			}
		}

		,
		EngineId {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getEngineId();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setEngineId((String) value);
			}
		}

		,
		IsEnabled {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getIsEnabled();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setIsEnabled((oracle.jbo.domain.Number) value);
			}
		}

		,
		LastUpdatedDate {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getLastUpdatedDate();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setLastUpdatedDate((Date) value);
			}
		}

		,
		LastUpdatedBy {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getLastUpdatedBy();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setLastUpdatedBy((String) value);
			}
		}

		,
		LastUpdatedDateFormatted {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getLastUpdatedDateFormatted();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setLastUpdatedDateFormatted((String) value);
			}
		}

		,
		/**
		 * Calculated attribute at index 8; its getter derives the text from IsEnabled.
		 */
		IsEnabledTranslated {
			public Object get(OMSConfigurationsVORowImpl obj) {
				return obj.getIsEnabledTranslated();
			}

			public void put(OMSConfigurationsVORowImpl obj, Object value) {
				obj.setIsEnabledTranslated((String) value);
			}
		}

		;

		public abstract Object get(OMSConfigurationsVORowImpl object);

		public abstract void put(OMSConfigurationsVORowImpl object,
				Object value);

		public int index() {
			return firstIndex() + ordinal();
		}

		public static final int firstIndex() {
			return 0;
		}

		public static int count() {
			return firstIndex() + staticValues().length;
		}

		public static final AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}

		private static AttributesEnum[] vals = null;
		private static final int firstIndex = firstIndex();
	}

	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int SNMPAGENTPORT = AttributesEnum.SnmpAgentPort
			.index();
	public static final int HOSTNAME = AttributesEnum.HostName.index();
	public static final int ENGINEID = AttributesEnum.EngineId.index();
	public static final int ISENABLED = AttributesEnum.IsEnabled.index();
	public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate
			.index();
	public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy
			.index();
	public static final int LASTUPDATEDDATEFORMATTED = AttributesEnum.LastUpdatedDateFormatted
			.index();
	public static final int ISENABLEDTRANSLATED = AttributesEnum.IsEnabledTranslated
			.index();

	/**
	 * One logger per row instance; it is used only to report a failure to derive the engine id.
	 */
	private Logger mLogger = Logger.getLogger(OMSConfigurationsVORowImpl.class
			.getName());

	/**
	 * This is the default constructor.
	 */
	public OMSConfigurationsVORowImpl() {
	}

	/**
	 * Gets the attribute value for TargetName, using the alias name TargetName.
	 * 
	 * @return the TargetName
	 */
	public String getTargetName() {
		return (String) getAttributeInternal(TARGETNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for TargetName, using the
	 * alias name TargetName.
	 * 
	 * @param value
	 *            value to set the TargetName
	 */
	public void setTargetName(String value) {
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for SnmpAgentPort, using the alias name
	 * SnmpAgentPort.
	 * 
	 * @return the SnmpAgentPort
	 */
	public Integer getSnmpAgentPort() {
		return (Integer) getAttributeInternal(SNMPAGENTPORT);
	}

	/**
	 * Sets <code>value</code> as attribute value for SnmpAgentPort, using the
	 * alias name SnmpAgentPort.
	 * 
	 * @param value
	 *            value to set the SnmpAgentPort
	 */
	public void setSnmpAgentPort(Integer value) {
		setAttributeInternal(SNMPAGENTPORT, value);
	}

	/**
	 * Gets the attribute value for HostName, using the alias name HostName.
	 * 
	 * @return the HostName
	 */
	public String getHostName() {
		return (String) getAttributeInternal(HOSTNAME);
	}

	/**
	 * Sets <code>value</code> as attribute value for HostName, using the alias
	 * name HostName.
	 * 
	 * @param value
	 *            value to set the HostName
	 */
	public void setHostName(String value) {
		setAttributeInternal(HOSTNAME, value);
	}

	/**
	 * Gets the attribute value for EngineId; if it is empty, the default
	 * engine id for the host name and SNMP agent port is derived instead.
	 * 
	 * @return the EngineId
	 */
	public String getEngineId() {
		// Returns the stored value if it is not empty; otherwise a value is derived from host name
		// and port and returned without being stored.
		String engineID;
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rgnrb = ResourceBundle.getBundle(
				"oracle.sysman.core.notif.uimodel.CoreNotifUiModelMsg", locale);

		engineID = (String) getAttributeInternal(ENGINEID);

		// Null and "" both trigger the derivation; a string of only spaces does not.
		if (engineID == null || engineID.equals("")) {
			try {
				// Both inputs are read from this row; a null port or host goes to the derivation
				// as is.
				engineID = SNMPV3PbsConfiguration.getDefaultEngineID(
						getHostName(), getSnmpAgentPort());
			}

			catch (Exception e) {
				// Failure is logged and not rethrown, so the caller gets the original null or
				// empty value.
				mLogger.severe(rgnrb.getString("ERROR_CREATING_ENGINE_ID"), e);
			}
		}
		return engineID;
	}

	/**
	 * Sets <code>value</code> as attribute value for EngineId, using the alias
	 * name EngineId.
	 * 
	 * @param value
	 *            value to set the EngineId
	 */
	public void setEngineId(String value) {
		setAttributeInternal(ENGINEID, value);
	}

	/**
	 * Gets the attribute value for IsEnabled, using the alias name IsEnabled.
	 * 
	 * @return the IsEnabled
	 */
	public Number getIsEnabled() {
		return (Number) getAttributeInternal(ISENABLED);
	}

	/**
	 * Sets <code>value</code> as attribute value for IsEnabled, using the alias
	 * name IsEnabled.
	 * 
	 * @param value
	 *            value to set the IsEnabled
	 */
	public void setIsEnabled(Number value) {
		setAttributeInternal(ISENABLED, value);
	}

	/**
	 * Gets the attribute value for LastUpdatedDate, using the alias name
	 * LastUpdatedDate.
	 * 
	 * @return the LastUpdatedDate
	 */
	public Date getLastUpdatedDate() {
		return (Date) getAttributeInternal(LASTUPDATEDDATE);
	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedDate, using the
	 * alias name LastUpdatedDate.
	 * 
	 * @param value
	 *            value to set the LastUpdatedDate
	 */
	public void setLastUpdatedDate(Date value) {
		setAttributeInternal(LASTUPDATEDDATE, value);
	}

	/**
	 * Gets the attribute value for LastUpdatedBy, using the alias name
	 * LastUpdatedBy.
	 * 
	 * @return the LastUpdatedBy
	 */
	public String getLastUpdatedBy() {
		return (String) getAttributeInternal(LASTUPDATEDBY);
	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedBy, using the
	 * alias name LastUpdatedBy.
	 * 
	 * @param value
	 *            value to set the LastUpdatedBy
	 */
	public void setLastUpdatedBy(String value) {
		setAttributeInternal(LASTUPDATEDBY, value);
	}

	/**
	 * Gets LastUpdatedDate formatted for the client locale, or an empty
	 * string if it is not set.
	 * 
	 * @return the LastUpdatedDateFormatted
	 */
	public String getLastUpdatedDateFormatted() {
		java.util.Date utilDate = null;
		Date oraDate = this.getLastUpdatedDate();

		if (oraDate == null) {
			return "";
		} else {
			// Reads the attribute a second time, as in the other row class.
			utilDate = this.getLastUpdatedDate().getValue();
		}

		Locale locale = NLSUtil.getClientLocale();

		// Converts from GMT to the server default zone, then formats in the client locale with
		// NLSUtil's default zone.
		return NLSUtil.getFormattedDateWithTZ(locale,
				NLSUtil.getConvertedTimestamp(utilDate, "GMT", TimeZone
						.getDefault().getID()), NLSUtil.getDefaultTimeZone());

	}

	/**
	 * Sets <code>value</code> as attribute value for LastUpdatedDateFormatted,
	 * using the alias name LastUpdatedDateFormatted.
	 * 
	 * @param value
	 *            value to set the LastUpdatedDateFormatted
	 */
	public void setLastUpdatedDateFormatted(String value) {
		setAttributeInternal(LASTUPDATEDDATEFORMATTED, value);
	}

	/**
	 * Gets the IsEnabled value as translated ENABLED/DISABLED text.
	 * 
	 * @return the IsEnabledTranslated
	 */
	public String getIsEnabledTranslated() {
		Locale locale = EMExecutionContext.getExecutionContext().getLocale();
		ResourceBundle rgnrb = ResourceBundle.getBundle(
				"oracle.sysman.core.notif.ui.CoreNotifUiMsg", locale);
		Number isEnabled = (Number) getAttributeInternal(ISENABLED);
		// Compared as a string, so only a value whose text is exactly "1" means enabled.
		String val = isEnabled == null ? null : isEnabled.toString();

		if (val == null) {
			val = "";
		}

		// A null, 0 or any other value gives DISABLED.
		if (val.equals("1")) {
			return rgnrb.getString("ENABLED");
		} else {
			return rgnrb.getString("DISABLED");
		}
	}

	/**
	 * Sets <code>value</code> as attribute value for IsEnabledTranslated, using
	 * the alias name IsEnabledTranslated.
	 * 
	 * @param value
	 *            value to set the IsEnabledTranslated
	 */
	public void setIsEnabledTranslated(String value) {
		setAttributeInternal(ISENABLEDTRANSLATED, value);
	}

	/**
	 * @param index
	 *            index of the attribute whose value is to be retrieved
	 * @return the attribute value
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
			throws Exception {
		// Indexes 0 to 8 go through the enum to reach the typed getters; others go to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			return AttributesEnum.staticValues()[index
					- AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * @param index
	 *            index of the attribute whose value is to be set
	 * @param value
	 *            value to be set for the Attribute
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Indexes outside 0 to 8 are passed to the superclass.
		if ((index >= AttributesEnum.firstIndex())
				&& (index < AttributesEnum.count())) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()]
					.put(this, value);
		} else {
			super.setAttrInvokeAccessor(index, value, attrDef);
		}
	}
}
