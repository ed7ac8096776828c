package oracle.sysman.core.gccompliance.model.central.standard.view;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.common.events.metadata.EventMetadataManager;
import oracle.sysman.core.common.events.metadata.PriorityCode;
import oracle.sysman.core.common.events.metadata.ResolutionState;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row Implementation class for the view object IncidentTableVO.
 */

public class IncidentTableVORowImpl extends EMViewRowImpl {

	/**
	 * Maps each attribute of this row to its typed accessor pair. Declaration order sets the
	 * attribute index through ordinal(), so the constants must stay in the same order as the
	 * attributes of the view definition.
	 */
	public static enum AttributesEnum {
		target_name {
			public Object get(IncidentTableVORowImpl obj) {
				return obj.gettarget_name();
			}

			public void put(IncidentTableVORowImpl obj, Object value) {
				obj.settarget_name((String) value);
			}
		},
		eventSeqId {
			public Object get(IncidentTableVORowImpl obj) {
				return obj.geteventSeqId();
			}

			public void put(IncidentTableVORowImpl obj, Object value) {
				obj.seteventSeqId((String) value);
			}
		},
		Status {
			public Object get(IncidentTableVORowImpl obj) {
				return obj.getStatus();
			}

			public void put(IncidentTableVORowImpl obj, Object value) {
				obj.setStatus((String) value);
			}
		},
		Priority {
			public Object get(IncidentTableVORowImpl obj) {
				return obj.getPriority();
			}

			public void put(IncidentTableVORowImpl obj, Object value) {
				obj.setPriority((String) value);
			}
		},
		Acknowledged {
			public Object get(IncidentTableVORowImpl obj) {
				return obj.getAcknowledged();
			}

			public void put(IncidentTableVORowImpl obj, Object value) {
				obj.setAcknowledged((String) value);
			}
		},
		Escalated {
			public Object get(IncidentTableVORowImpl obj) {
				return obj.getEscalated();
			}

			public void put(IncidentTableVORowImpl obj, Object value) {
				obj.setEscalated((String) value);
			}
		};

		/**
		 * Filled lazily from values() on first use and then reused, so each lookup does not
		 * allocate a new array.
		 */
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;

		public abstract Object get(IncidentTableVORowImpl object);

		public abstract void put(IncidentTableVORowImpl object, Object value);

		/**
		 * With firstIndex 0, the index equals the ordinal: target_name is 0 and Escalated is 5.
		 */
		public int index() {
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex() {
			return firstIndex;
		}

		/**
		 * One past the last index this enum handles. Six constants starting at 0 give 6, so
		 * indexes 0 to 5 are dispatched here.
		 */
		public static int count() {
			return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
		}

		public static AttributesEnum[] staticValues() {
			if (vals == null) {
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These indexes are computed once at class load and are used by every getAttributeInternal and
	 * setAttributeInternal call below.
	 */
	public static final int TARGET_NAME = AttributesEnum.target_name.index();
	public static final int EVENTSEQID = AttributesEnum.eventSeqId.index();
	public static final int STATUS = AttributesEnum.Status.index();
	public static final int PRIORITY = AttributesEnum.Priority.index();
	public static final int ACKNOWLEDGED = AttributesEnum.Acknowledged.index();
	public static final int ESCALATED = AttributesEnum.Escalated.index();

	/**
	 * Gets the attribute value for the calculated attribute target_name.
	 * 
	 * @return the target_name
	 */
	public String gettarget_name() {
		return (String) getAttributeInternal(TARGET_NAME);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute target_name.
	 * 
	 * @param value
	 *            value to set the target_name
	 */
	public void settarget_name(String value) {
		setAttributeInternal(TARGET_NAME, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute eventSeqId.
	 * 
	 * @return the eventSeqId
	 */
	public String geteventSeqId() {
		return (String) getAttributeInternal(EVENTSEQID);
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute eventSeqId.
	 * 
	 * @param value
	 *            value to set the eventSeqId
	 */
	public void seteventSeqId(String value) {
		setAttributeInternal(EVENTSEQID, value);
	}


	/**
	 * Gets the attribute value for the calculated attribute Acknowledged.
	 * 
	 * @return the Acknowledged
	 */
	public String getAcknowledged() {
		// The bundle is resolved on every call, using the locale of the current session, so the
		// label follows the user's language.
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg", getApplicationModule().getSession().getLocale());
		String ack = "";

		// Only the stored codes "1" and "0" are translated. A null or any other value yields an
		// empty string, never null.
		if (getAttributeInternal(ACKNOWLEDGED) != null) {
			if (getAttributeInternal(ACKNOWLEDGED).equals("1"))
				ack = rb.getString("YES");
			if (getAttributeInternal(ACKNOWLEDGED).equals("0"))
				ack = rb.getString("NO");
		}
		return ack;
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute Acknowledged.
	 * 
	 * @param value
	 *            value to set the Acknowledged
	 */
	public void setAcknowledged(String value) {
		setAttributeInternal(ACKNOWLEDGED, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Priority.
	 * 
	 * @return the Priority
	 */
	public String getPriority() {
		// A non-null priority must be a numeric string, otherwise parseInt throws
		// NumberFormatException. A null priority is returned as null.
		if (getAttributeInternal(PRIORITY) != null) {
			PriorityCode pc = PriorityCode.getPriorityCode(Integer.parseInt((String) getAttributeInternal(PRIORITY)));
			return pc.getLocalizedLabel(getApplicationModule().getSession().getLocale());
		}
		return (String) getAttributeInternal(PRIORITY);
	}

	/**
	 * Gets the label for the resolution state in the incident table.
	 * @param resCode - The resolution state code
	 * @param locale - locale
	 * @return Resolution state text for locale ,given the resolution state code
	 */
	private String getIncidentResolutionStateLabel(String resCode, Locale locale) {
		// Linear scan of the incident resolution states from the shared metadata. If no state
		// matches, the raw code is returned unchanged.
		List<ResolutionState> res = EventMetadataManager.getInstance().getIncidentResolutionStates();
		for (ResolutionState rs : res) {
			// rs.getValue() is the receiver here, so a null resCode does not throw and simply
			// falls through to return null.
			if (rs.getValue().equals(resCode))
				return rs.getLabel(locale);
		}
		return resCode;
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute Priority.
	 * 
	 * @param value
	 *            value to set the Priority
	 */
	public void setPriority(String value) {
		setAttributeInternal(PRIORITY, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Escalated.
	 * 
	 * @return the Escalated
	 */
	public String getEscalated() {
		// A stored "0" is shown as "-". Null and every other value are returned as stored.
		return (getAttributeInternal(ESCALATED) != null && getAttributeInternal(ESCALATED).equals("0") ? "-" : (String) getAttributeInternal(ESCALATED));
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute Escalated.
	 * 
	 * @param value
	 *            value to set the Escalated
	 */
	public void setEscalated(String value) {
		setAttributeInternal(ESCALATED, value);
	}

	/**
	 * Gets the attribute value for the calculated attribute Status.
	 * 
	 * @return the Status
	 */
	public String getStatus() {
		// The row stores the resolution code, and this getter returns the label for that code in
		// the session locale.
		return getIncidentResolutionStateLabel((String) getAttributeInternal(STATUS), getApplicationModule().getSession().getLocale());
	}

	/**
	 * Sets <code>value</code> as the attribute value for the calculated attribute Status.
	 * 
	 * @param value
	 *            value to set the Status
	 */
	public void setStatus(String value) {
		setAttributeInternal(STATUS, value);
	}


	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 * 
	 * @param int
	 *            index
	 * @param AttributeDefImpl
	 *            attrDef
	 * @return Object
	 * @throws Exception
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
		// Indexes inside the enum range are handled by the enum. Any other index is passed to the
		// superclass unchanged.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 * 
	 * @param int
	 *            index
	 * @param Object
	 *            value
	 * @param AttributeDefImpl
	 *            attrDef
	 * @throws Exception
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
		// Writes through the typed setter for the index. The cast inside put throws
		// ClassCastException when the value has the wrong type.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}

}
