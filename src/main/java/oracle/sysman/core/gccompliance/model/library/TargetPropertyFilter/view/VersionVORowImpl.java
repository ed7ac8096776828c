package oracle.sysman.core.gccompliance.model.library.TargetPropertyFilter.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class VersionVORowImpl extends EMViewRowImpl 
{
	/**
	 * Each constant maps one attribute to its typed accessor; the declaration order sets the
	 * attribute index, so constants must stay in the same order as the attributes they stand for.
	 */
	public static enum AttributesEnum 
	{
		PropertyValue 
		{
			public Object get(VersionVORowImpl obj) 
			{
				return obj.getPropertyValue();
			}
			public void put(VersionVORowImpl obj, Object value) 
			{
				obj.setPropertyValue((String) value);
			}
		}
		,
		TargetType 
		{
			public Object get(VersionVORowImpl obj) 
			{
				return obj.getTargetType();
			}
			public void put(VersionVORowImpl obj, Object value) 
			{
				obj.setTargetType((String) value);
			}
		}
		,
		updateVersion 
		{
			public Object get(VersionVORowImpl obj) 
			{
				return obj.getupdateVersion();
			}
			public void put(VersionVORowImpl obj, Object value) 
			{
				obj.setupdateVersion((String) value);
			}
		}
	;
		public abstract Object get(VersionVORowImpl object);
		public abstract void put(VersionVORowImpl object, Object value);
		/**
		 * The index is firstIndex plus ordinal; with firstIndex 0, PropertyValue is 0, TargetType
		 * 1 and updateVersion 2.
		 */
		public int index() { return AttributesEnum.firstIndex() + ordinal(); } 
		public static int firstIndex() { return firstIndex; } 
		/**
		 * This is one past the last index handled here, so with three constants and firstIndex 0
		 * it returns 3.
		 */
		public static int count() { return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length); } 
		/**
		 * The values array is cached on first use so repeated lookups avoid copying values() each
		 * time.
		 */
		public static AttributesEnum[] staticValues() {  if (vals == null) {  vals = AttributesEnum.values(); }  return vals;  } 
		private static AttributesEnum[] vals = null;
		private static int firstIndex = 0;
	}
	/**
	 * These constants are computed once at class load from the enum order, and every getter and
	 * setter indexes attributes through them.
	 */
	public static final int PROPERTYVALUE = AttributesEnum.PropertyValue.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int UPDATEVERSION = AttributesEnum.updateVersion.index();
	/**
	 * This is the default constructor (do not remove).
	 */
	public VersionVORowImpl() 
	{
	}

	/**
	 * Gets the attribute value for PropertyValue,	 * using the alias name PropertyValue.
	 * @return the attribute value for PropertyValue	 */
	public String getPropertyValue() 
	{
		return (String) getAttributeInternal(PROPERTYVALUE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for PropertyValue.
	 * using the alias name PropertyValue.	 */
	public void setPropertyValue(String value) 
	{
		setAttributeInternal(PROPERTYVALUE, value);
	}

	/**
	 * Gets the attribute value for TargetType,
	 * using the alias name TargetType.
	 * @return the attribute value for TargetType
	 */
	public String getTargetType() 
	{
		return (String) getAttributeInternal(TARGETTYPE);
	}

	/**
	 * Sets <code>value</code> as the attribute value for TargetType.
	 * using the alias name TargetType.	 */
	public void setTargetType(String value) 
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	/**
	 * Gets the attribute value for updateVersion,	 * using the alias name updateVersion.
	 * @return the attribute value for updateVersion	 */
	public String getupdateVersion() 
	{
		// An empty or blank updateVersion falls back to PropertyValue, so this getter never
		// returns blank while PropertyValue holds a value; null comes back only when both are
		// null. For example, stored "  " with PropertyValue "12.1" returns "12.1".
		String val = (String) getAttributeInternal(UPDATEVERSION);
		if (val == null || val.trim().length() == 0)
		{
			// The fallback value is only returned, never written back, so the stored attribute
			// stays blank.
			val = getPropertyValue();
		}
		return val;
	}

	/**
	 * Sets <code>value</code> as the attribute value for updateVersion.
	 * using the alias name updateVersion.	 */
	public void setupdateVersion(String value) 
	{
		setAttributeInternal(UPDATEVERSION, value);
	}

	/**
	 * Indexes from firstIndex up to count() exclusive go through this class's own getters, so
	 * updateVersion reads get the PropertyValue fallback; other indexes go to the parent class.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception 
	{
		// Range check: with three attributes, index 0 to 2 is handled here and 3 or more goes to
		// the parent.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		else 
		{ 
			return super.getAttrInvokeAccessor(index, attrDef); 
		}
	}

	/**
	 * Writes in the enum's range go through the typed setters, which cast the value to String, so
	 * a non-String value throws ClassCastException.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception 
	{
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			// Returning here keeps the parent accessor from writing the same attribute a second
			// time.
			return;
		}
		else 
		{ 
			super.setAttrInvokeAccessor(index, value, attrDef); 
		}
	}


}
