package oracle.sysman.core.goldagentimage.uimodel.view;

import oracle.jbo.Row;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for: BugsFixedDetailsVORowImpl
 */
public class BugsFixedDetailsVORowImpl extends EMViewRowImpl 
{
	/**
	 * Each constant's ordinal is its attribute index, so the declaration order must match the
	 * attribute order of the view definition; reordering or inserting a constant shifts every
	 * index below it.
	 */
	public enum AttributesEnum 
	{
		PatchId 
		{
			public Object get(BugsFixedDetailsVORowImpl obj) 
			{
				return obj.getPatchId();
			}

			public void put(BugsFixedDetailsVORowImpl obj, Object value) 
			{
				obj.setPatchId((String) value);
			}
		},
		BugNumber 
		{
			public Object get(BugsFixedDetailsVORowImpl obj) 
			{
				return obj.getBugNumber();
			}

			public void put(BugsFixedDetailsVORowImpl obj, Object value) 
			{
				obj.setBugNumber((oracle.jbo.domain.Number) value);
			}
		},
		BugDescription 
		{
			public Object get(BugsFixedDetailsVORowImpl obj) 
			{
				return obj.getBugDescription();
			}

			public void put(BugsFixedDetailsVORowImpl obj, Object value) 
			{
				obj.setBugDescription((String) value);
			}
		},
		Component1 
		{
			public Object get(BugsFixedDetailsVORowImpl obj) 
			{
				return obj.getComponent1();
			}

			public void put(BugsFixedDetailsVORowImpl obj, Object value) 
			{
				obj.setComponent1((String) value);
			}
		},
		PatchesInfo 
		{
			public Object get(BugsFixedDetailsVORowImpl obj) 
			{
				return obj.getPatchesInfo();
			}

			public void put(BugsFixedDetailsVORowImpl obj, Object value) 
			{
				// PatchesInfo has no typed setter path here, so the value goes straight into the
				// attribute slot by index.
				obj.setAttributeInternal(index(), value);
			}
		};
		/**
		 * Caches values() so the accessor dispatch does not clone the enum array on every call; a
		 * race only builds an equal array twice.
		 */
		private static AttributesEnum[] vals = null;

		private static final int firstIndex = 0;

		public abstract Object get(BugsFixedDetailsVORowImpl object);

		public abstract void put(BugsFixedDetailsVORowImpl object, Object value);

		public int index() 
		{
			// With firstIndex 0, PatchId is 0, BugNumber 1 and PatchesInfo 4.
			return AttributesEnum.firstIndex() + ordinal();
		}


		public static final int firstIndex() 
		{
			return firstIndex;
		}


		public static int count() 
		{
			// Count is one past the last index: 0 + 5 = 5 here, the exclusive upper bound used by
			// the accessor dispatch.
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}


		public static final AttributesEnum[] staticValues() 
		{

			if (vals == null) 
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}
	}

	/**
	 * These constants are read once at class load, so they follow the enum order automatically.
	 */
	public static final int PATCHID = AttributesEnum.PatchId.index();
	public static final int BUGNUMBER = AttributesEnum.BugNumber.index();
	public static final int BUGDESCRIPTION = AttributesEnum.BugDescription.index();
	public static final int COMPONENT1 = AttributesEnum.Component1.index();
	public static final int PATCHESINFO = AttributesEnum.PatchesInfo.index();

	/**
	 * This is the default constructor (do not remove).
	 */
	public BugsFixedDetailsVORowImpl() 
	{
	}


	/**
	 * Gets the attribute value for PatchId
	 */
	public String getPatchId() 
	{
		return (String) getAttributeInternal(PATCHID);
	}


	/**
	 * Sets <code>value</code> as the attribute value for PatchId
	 */
	public void setPatchId(String value) 
	{
		setAttributeInternal(PATCHID, value);
	}


	/**
	 * Gets the attribute value for BugNumber
	 */
	public oracle.jbo.domain.Number getBugNumber() 
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(BUGNUMBER);
	}


	/**
	 * Sets <code>value</code> as the attribute value for BugNumber
	 */
	public void setBugNumber(oracle.jbo.domain.Number value) 
	{
		setAttributeInternal(BUGNUMBER, value);
	}


	/**
	 * Gets the attribute value for BugDescription
	 */
	public String getBugDescription() 
	{
		return (String) getAttributeInternal(BUGDESCRIPTION);
	}


	/**
	 * Sets <code>value</code> as the attribute value for BugDescription
	 */
	public void setBugDescription(String value) 
	{
		setAttributeInternal(BUGDESCRIPTION, value);
	}


	/**
	 * Gets the attribute value for Component1
	 */
	public String getComponent1() 
	{
		String component = (String) getAttributeInternal(COMPONENT1);
		
		/**
		 * Core and sbin components are shown as "Core" and "Sbin";
		 * plugin components are shown without their ".plugin" suffix.
		 */
		if(component != null) {
			// Order matters: a value holding both a core or sbin marker and ".plugin" is shown as
			// "Core" or "Sbin", not trimmed. Only the displayed value changes; the stored
			// attribute keeps the full string.
			if(component.contains("agent:core:")) {
				component = "Core";
			} else if (component.contains("agent:sbin:")) {
				component = "Sbin";	
			} else if (component.contains(".plugin")) {
				// Display component name like emdiag or odbcm instead of emdiag.plugin
				int index = component.indexOf(".plugin");
				// Cuts at the first ".plugin", so "emdiag.plugin" becomes "emdiag"; a name
				// starting with ".plugin" becomes the empty string.
				component = component.substring(0, index);
			}
		}
		return component;
	}


	/**
	 * Sets <code>value</code> as the attribute value for Component1
	 */
	public void setComponent1(String value) 
	{
		setAttributeInternal(COMPONENT1, value);
	}


	/**
	 * Gets the attribute value for PatchesInfo
	 */
	public Row getPatchesInfo() 
	{
		return (Row) getAttributeInternal(PATCHESINFO);
	}


	/**
	 * Sets <code>value</code> as the attribute value for PatchesInfo
	 */
	public void setPatchesInfo(Row value) 
	{
		setAttributeInternal(PATCHESINFO, value);
	}


	/**
	 * getAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)throws Exception 
	{
		// Indexes in [firstIndex, count) belong to this row's enum; anything else is passed to the
		// superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
		{
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(index, attrDef);
	}


	/**
	 * setAttrInvokeAccessor: generated method. Do not modify.
	 */
	protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)	throws Exception 
	{
		// Same range check as the getter, returning early so an index handled here is not also set
		// by the superclass.
		if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) 
		{
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
			return;
		}
		super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
