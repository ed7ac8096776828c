package oracle.sysman.core.gccompliance.model.central.standardGroup.view;

import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for the rule violation context view; each attribute is read and written by its slot
 * index in the row.
 */
public class RuleViolationContextVORowImpl extends EMViewRowImpl 
{

	/**
	 * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
	 */
	public enum AttributesEnum
	{
		/**
		 * Constant order matters: ordinal() plus firstIndex gives each attribute's row index, so
		 * reordering or inserting a constant shifts every index after it. For example, IncidentId
		 * is ordinal 5 and so index 5 while firstIndex is 0.
		 */
		RootCsGuid {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getRootCsGuid();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				// The cast throws ClassCastException if a caller passes anything but a Raw; a null
				// passes through.
				obj.setRootCsGuid((Raw) value);
			}
		}
		,
		RqsGuid {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getRqsGuid();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setRqsGuid((Raw) value);
			}
		}
		,
		RuleGuid {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getRuleGuid();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setRuleGuid((Raw) value);
			}
		}
		,
		ViolationGuid {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getViolationGuid();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setViolationGuid((Raw) value);
			}
		}
		,
		TargetGuid {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getTargetGuid();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setTargetGuid((Raw) value);
			}
		}
		,
		IncidentId {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getIncidentId();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setIncidentId((Number) value);
			}
		}
		,
		TargetName {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getTargetName();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setTargetName((String) value);
			}
		}
		,
		ColumnName {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getColumnName();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setColumnName((String) value);
			}
		}
		,
		Value {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getValue();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setValue((String) value);
			}
		}
		,
		OpenStatus {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getOpenStatus();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setOpenStatus((String) value);
			}
		}
		,
		Priority {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getPriority();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setPriority((Number) value);
			}
		}
		,
		IsAck {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getIsAck();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setIsAck((Number) value);
			}
		}
		,
		IsEscalated {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getIsEscalated();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setIsEscalated((Number) value);
			}
		}
		,
		EventInstanceId {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getEventInstanceId();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setEventInstanceId((Raw) value);
			}
		}
		,
		EventSeqId {
			public Object get(RuleViolationContextVORowImpl obj)
			{
				return obj.getEventSeqId();
			}

			public void put(RuleViolationContextVORowImpl obj, Object value)
			{
				obj.setEventSeqId((Raw) value);
			}
		}
		;
		/**
		 * Returns the attribute's current value through the typed getter of the row.
		 */
		public abstract Object get(RuleViolationContextVORowImpl object);

		/**
		 * Stores value through the typed setter; value must already be of the attribute's declared
		 * type.
		 */
		public abstract void put(RuleViolationContextVORowImpl object, Object value);

		/**
		 * Row slot index of this attribute, firstIndex offset by declaration position.
		 */
		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * One past the last index this enum owns, with 15 attributes and firstIndex 0 this is 15,
		 * so valid indexes are 0 to 14.
		 */
		public static int count()
		{
			return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
		}

		/**
		 * Caches values() so repeated index lookups do not clone the array each time; callers must
		 * not modify the returned array.
		 */
		public static AttributesEnum[] staticValues()
		{
			// The lazy fill is not synchronized, but a race only computes an equal array twice.
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
		private static AttributesEnum[] vals = null;
		/**
		 * Zero means this row's attributes start at slot 0 with no inherited attributes before
		 * them.
		 */
		private static int firstIndex = 0;
	}

	/**
	 * These constants are computed once at class load from the enum order, so they always agree
	 * with the enum.
	 */
	public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
	public static final int RQSGUID = AttributesEnum.RqsGuid.index();
	public static final int RULEGUID = AttributesEnum.RuleGuid.index();
	public static final int VIOLATIONGUID = AttributesEnum.ViolationGuid.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int INCIDENTID = AttributesEnum.IncidentId.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int COLUMNNAME = AttributesEnum.ColumnName.index();
	public static final int VALUE = AttributesEnum.Value.index();
	public static final int OPENSTATUS = AttributesEnum.OpenStatus.index();
	public static final int PRIORITY = AttributesEnum.Priority.index();
	public static final int ISACK = AttributesEnum.IsAck.index();
	public static final int ISESCALATED = AttributesEnum.IsEscalated.index();
	public static final int EVENTINSTANCEID = AttributesEnum.EventInstanceId.index();
	public static final int EVENTSEQID = AttributesEnum.EventSeqId.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public RuleViolationContextVORowImpl()
	{
	}

	/**
	 * Gets the attribute value for RootCsGuid, using the attribute name binding defined in the VO.
	 */
	public Raw getRootCsGuid()
	{
		// The cast relies on the view definition declaring this attribute as Raw; a null value is
		// returned as null.
		return (Raw)getAttributeInternal(ROOTCSGUID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for RootCsGuid, using the attribute name binding defined in the VO.
	 */
	public void setRootCsGuid(Raw value)
	{
		setAttributeInternal(ROOTCSGUID, value);
	}

	/**
	 * Gets the attribute value for RqsGuid, using the attribute name binding defined in the VO.
	 */
	public Raw getRqsGuid()
	{
		return (Raw)getAttributeInternal(RQSGUID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for RqsGuid, using the attribute name binding defined in the VO.
	 */
	public void setRqsGuid(Raw value)
	{
		setAttributeInternal(RQSGUID, value);
	}

	/**
	 * Gets the attribute value for RuleGuid, using the attribute name binding defined in the VO.
	 */
	public Raw getRuleGuid()
	{
		return (Raw)getAttributeInternal(RULEGUID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for RuleGuid, using the attribute name binding defined in the VO.
	 */
	public void setRuleGuid(Raw value)
	{
		setAttributeInternal(RULEGUID, value);
	}

	/**
	 * Gets the attribute value for ViolationGuid, using the attribute name binding defined in the VO.
	 */
	public Raw getViolationGuid()
	{
		return (Raw)getAttributeInternal(VIOLATIONGUID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for ViolationGuid, using the attribute name binding defined in the VO.
	 */
	public void setViolationGuid(Raw value)
	{
		setAttributeInternal(VIOLATIONGUID, value);
	}

	/**
	 * Gets the attribute value for TargetGuid, using the attribute name binding defined in the VO.
	 */
	public Raw getTargetGuid()
	{
		return (Raw)getAttributeInternal(TARGETGUID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for TargetGuid, using the attribute name binding defined in the VO.
	 */
	public void setTargetGuid(Raw value)
	{
		setAttributeInternal(TARGETGUID, value);
	}

	/**
	 * Gets the attribute value for IncidentId, using the attribute name binding defined in the VO.
	 */
	public Number getIncidentId()
	{
		// IncidentId is held as the framework Number domain type, not java.lang.Number.
		return (Number)getAttributeInternal(INCIDENTID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for IncidentId, using the attribute name binding defined in the VO.
	 */
	public void setIncidentId(Number value)
	{
		setAttributeInternal(INCIDENTID, value);
	}

	/**
	 * Gets the attribute value for TargetName, using the attribute name binding defined in the VO.
	 */
	public String getTargetName()
	{
		return (String)getAttributeInternal(TARGETNAME);
	}

	/**


	 * Sets <code>value</code> as the attribute value for TargetName, using the attribute name binding defined in the VO.
	 */
	public void setTargetName(String value)
	{
		setAttributeInternal(TARGETNAME, value);
	}

	/**
	 * Gets the attribute value for ColumnName, using the attribute name binding defined in the VO.
	 */
	public String getColumnName()
	{
		return (String)getAttributeInternal(COLUMNNAME);
	}

	/**


	 * Sets <code>value</code> as the attribute value for ColumnName, using the attribute name binding defined in the VO.
	 */
	public void setColumnName(String value)
	{
		setAttributeInternal(COLUMNNAME, value);
	}

	/**
	 * Gets the attribute value for Value, using the attribute name binding defined in the VO.
	 */
	public String getValue()
	{
		return (String)getAttributeInternal(VALUE);
	}

	/**


	 * Sets <code>value</code> as the attribute value for Value, using the attribute name binding defined in the VO.
	 */
	public void setValue(String value)
	{
		setAttributeInternal(VALUE, value);
	}

	/**
	 * Gets the attribute value for OpenStatus, using the attribute name binding defined in the VO.
	 */
	public String getOpenStatus()
	{
		return (String)getAttributeInternal(OPENSTATUS);
	}

	/**


	 * Sets <code>value</code> as the attribute value for OpenStatus, using the attribute name binding defined in the VO.
	 */
	public void setOpenStatus(String value)
	{
		setAttributeInternal(OPENSTATUS, value);
	}

	/**
	 * Gets the attribute value for Priority, using the attribute name binding defined in the VO.
	 */
	public Number getPriority()
	{
		return (Number)getAttributeInternal(PRIORITY);
	}

	/**


	 * Sets <code>value</code> as the attribute value for Priority, using the attribute name binding defined in the VO.
	 */
	public void setPriority(Number value)
	{
		setAttributeInternal(PRIORITY, value);
	}

	/**
	 * Gets the attribute value for IsAck, using the attribute name binding defined in the VO.
	 */
	public Number getIsAck()
	{
		return (Number)getAttributeInternal(ISACK);
	}

	/**


	 * Sets <code>value</code> as the attribute value for IsAck, using the attribute name binding defined in the VO.
	 */
	public void setIsAck(Number value)
	{
		setAttributeInternal(ISACK, value);
	}

	/**
	 * Gets the attribute value for IsEscalated, using the attribute name binding defined in the VO.
	 */
	public Number getIsEscalated()
	{
		return (Number)getAttributeInternal(ISESCALATED);
	}

	/**


	 * Sets <code>value</code> as the attribute value for IsEscalated, using the attribute name binding defined in the VO.
	 */
	public void setIsEscalated(Number value)
	{
		setAttributeInternal(ISESCALATED, value);
	}

	/**
	 * Gets the attribute value for EventInstanceId, using the attribute name binding defined in the VO.
	 */
	public Raw getEventInstanceId()
	{
		return (Raw)getAttributeInternal(EVENTINSTANCEID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for EventInstanceId, using the attribute name binding defined in the VO.
	 */
	public void setEventInstanceId(Raw value)
	{
		setAttributeInternal(EVENTINSTANCEID, value);
	}

	/**
	 * Gets the attribute value for EventSeqId, using the attribute name binding defined in the VO.
	 */
	public Raw getEventSeqId()
	{
		return (Raw)getAttributeInternal(EVENTSEQID);
	}

	/**


	 * Sets <code>value</code> as the attribute value for EventSeqId, using the attribute name binding defined in the VO.
	 */
	public void setEventSeqId(Raw value)
	{
		setAttributeInternal(EVENTSEQID, value);
	}

	/**
	 * getAttrInvokeAccessor: generated method. This method must be called to get the attribute value of new created attributes on a row.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
	{
		// Indexes in this enum's range go to the typed getters; anything outside, such as
		// attributes added later without regenerating, falls back to the superclass.
		if ( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
        {
			// Subtracting firstIndex turns the row index back into the enum ordinal.
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * setAttrInvokeAccessor: generated method. This method must be called to set an attribute value on a row.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		// Same range test as the getter, so reads and writes dispatch over the same indexes.
		if ( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) )
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value); 
			// Return here so the superclass does not set the same attribute a second time.
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
