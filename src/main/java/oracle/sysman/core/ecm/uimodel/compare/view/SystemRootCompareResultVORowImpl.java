/*
 * Typed row for the root comparison result view object, exposing 25 attributes through getters and
 * setters over the framework's attribute storage. The nested enum gives each attribute the index
 * firstIndex plus its ordinal, and those indexes become the public constants that every getter and
 * setter uses. Reads and writes by index go through the two accessor overrides at the end, which
 * pick the enum constant and call its get or put, so they reach the same typed methods. Result,
 * the two association display names and the translated target type are computed by their getters
 * instead of read from storage.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class SystemRootCompareResultVORowImpl extends EMViewRowImpl
{
	/**
	 * Order matters here: index() is firstIndex plus ordinal(), so inserting or moving a constant
	 * shifts its index and every later one, and with it the stored attribute each getter and
	 * setter touches.
	 */
	public enum AttributesEnum
	{
		CompConfigResultId
		{
			// get forwards to the typed getter, so a computed getter also applies when this
			// attribute is read by index.
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getCompConfigResultId();
			}

			// put casts the untyped value to the attribute's declared type before calling the
			// typed setter; the same pattern holds for every constant above the accessor one.
			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setCompConfigResultId((Number)value);
			}
		},
		CompResultId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getCompResultId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setCompResultId((Number)value);
			}
		},
		LeftAssocType
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getLeftAssocType();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setLeftAssocType((String)value);
			}
		},
		LeftConfigEntityId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getLeftConfigEntityId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setLeftConfigEntityId((Number)value);
			}
		},
		LeftParentEntityId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getLeftParentEntityId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setLeftParentEntityId((Number)value);
			}
		},
		RightAssocType
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getRightAssocType();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setRightAssocType((String)value);
			}
		},
		RightConfigEntityId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getRightConfigEntityId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setRightConfigEntityId((Number)value);
			}
		},
		RightParentEntityId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getRightParentEntityId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setRightParentEntityId((Number)value);
			}
		},
		ConfigEntityId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getConfigEntityId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setConfigEntityId((Number)value);
			}
		},
		ParentEntityId
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getParentEntityId();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setParentEntityId((Number)value);
			}
		},
		CompConfigResultId1
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getCompConfigResultId1();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setCompConfigResultId1((Number)value);
			}
		},
		LeftTargetName
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getLeftTargetName();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setLeftTargetName((String)value);
			}
		},
		PropertyName
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getPropertyName();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setPropertyName((String)value);
			}
		},
		RightTargetName
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getRightTargetName();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setRightTargetName((String)value);
			}
		},
		DiffCount
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getDiffCount();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setDiffCount((Number)value);
			}
		},
		CompConfigResultId2
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getCompConfigResultId2();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setCompConfigResultId2((Number)value);
			}
		},
		DisplayTargetType
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getDisplayTargetType();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setDisplayTargetType((String)value);
			}
		},
		TargetType
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getTargetType();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setTargetType((String)value);
			}
		},
		HasItsOwnConfig
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getHasItsOwnConfig();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setHasItsOwnConfig((String)value);
			}
		},
		ParentEntityName
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getParentEntityName();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setParentEntityName((String)value);
			}
		},
		Result
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getResult();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setResult((String)value);
			}
		},
		LeftAssocDispName
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getLeftAssocDispName();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setLeftAssocDispName((String)value);
			}
		},
		RightAssocDispName
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getRightAssocDispName();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setRightAssocDispName((String)value);
			}
		},
		translatedDisplayTargetType
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.gettranslatedDisplayTargetType();
			}

			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.settranslatedDisplayTargetType((String)value);
			}
		},
		SystemMemberCompareResult1
		{
			public Object get(SystemRootCompareResultVORowImpl obj)
			{
				return obj.getSystemMemberCompareResult1();
			}

			// This accessor attribute has no typed setter, so put writes the value straight into
			// storage at this constant's index, 24.
			public void put(SystemRootCompareResultVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(index(), value);
			}
		};
		/**
		 * Cache for values(), which returns a new array on each call; without it every index
		 * lookup would allocate a copy.
		 */
		private static AttributesEnum[] vals = null;
		/**
		 * Offset added to every ordinal; at 0, attribute indexes equal ordinals, so PropertyName
		 * is 12 and DiffCount is 14.
		 */
		private static int firstIndex = 0;

		/**
		 * Each constant supplies both bodies, linking generic access by index to the typed methods
		 * of one row.
		 */
		public abstract Object get(SystemRootCompareResultVORowImpl object);
		public abstract void put(SystemRootCompareResultVORowImpl object, Object value);

		/**
		 * Example: Result has ordinal 20, so its index is 0 + 20 = 20.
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
		 * One past the last index this enum owns: 0 + 25 = 25. The accessor overrides treat
		 * indexes from firstIndex up to, but not including, this value as theirs.
		 */
		public static int count()
		{
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * Fills the cache on first use and then returns the same shared array, so callers must not
		 * modify it.
		 */
		public static AttributesEnum[] staticValues()
		{
			if (vals == null)
			{
				vals = AttributesEnum.values();
			}
			return vals;
		}

	}

	/**
	 * Indexes are resolved once, when the class is initialised, from the enum, so they follow its
	 * order automatically.
	 */
	public static final int COMPCONFIGRESULTID = AttributesEnum.CompConfigResultId.index();
	public static final int COMPRESULTID = AttributesEnum.CompResultId.index();
	public static final int LEFTASSOCTYPE = AttributesEnum.LeftAssocType.index();
	public static final int LEFTCONFIGENTITYID = AttributesEnum.LeftConfigEntityId.index();
	public static final int LEFTPARENTENTITYID = AttributesEnum.LeftParentEntityId.index();
	public static final int RIGHTASSOCTYPE = AttributesEnum.RightAssocType.index();
	public static final int RIGHTCONFIGENTITYID = AttributesEnum.RightConfigEntityId.index();
	public static final int RIGHTPARENTENTITYID = AttributesEnum.RightParentEntityId.index();
	public static final int CONFIGENTITYID = AttributesEnum.ConfigEntityId.index();
	public static final int PARENTENTITYID = AttributesEnum.ParentEntityId.index();
	public static final int COMPCONFIGRESULTID1 = AttributesEnum.CompConfigResultId1.index();
	public static final int LEFTTARGETNAME = AttributesEnum.LeftTargetName.index();
	public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
	public static final int RIGHTTARGETNAME = AttributesEnum.RightTargetName.index();
	public static final int DIFFCOUNT = AttributesEnum.DiffCount.index();
	public static final int COMPCONFIGRESULTID2 = AttributesEnum.CompConfigResultId2.index();
	public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
	public static final int HASITSOWNCONFIG = AttributesEnum.HasItsOwnConfig.index();
	public static final int PARENTENTITYNAME = AttributesEnum.ParentEntityName.index();
	public static final int RESULT = AttributesEnum.Result.index();
	public static final int LEFTASSOCDISPNAME = AttributesEnum.LeftAssocDispName.index();
	public static final int RIGHTASSOCDISPNAME = AttributesEnum.RightAssocDispName.index();
	public static final int TRANSLATEDDISPLAYTARGETTYPE = AttributesEnum.translatedDisplayTargetType.index();
	public static final int SYSTEMMEMBERCOMPARERESULT1 = AttributesEnum.SystemMemberCompareResult1.index();

	/**
	 * From here on, plain getters and setters read and write the stored value at their constant's
	 * index.
	 */
	public Number getCompConfigResultId()
	{
		return (Number)getAttributeInternal(COMPCONFIGRESULTID);
	}

	public void setCompConfigResultId(Number value)
	{
		setAttributeInternal(COMPCONFIGRESULTID, value);
	}

	public Number getCompResultId()
	{
		return (Number)getAttributeInternal(COMPRESULTID);
	}

	public void setCompResultId(Number value)
	{
		setAttributeInternal(COMPRESULTID, value);
	}

	public String getLeftAssocType()
	{
		return (String)getAttributeInternal(LEFTASSOCTYPE);
	}

	public void setLeftAssocType(String value)
	{
		setAttributeInternal(LEFTASSOCTYPE, value);
	}

	public Number getLeftConfigEntityId()
	{
		return (Number)getAttributeInternal(LEFTCONFIGENTITYID);
	}

	public void setLeftConfigEntityId(Number value)
	{
		setAttributeInternal(LEFTCONFIGENTITYID, value);
	}

	public Number getLeftParentEntityId()
	{
		return (Number)getAttributeInternal(LEFTPARENTENTITYID);
	}

	public void setLeftParentEntityId(Number value)
	{
		setAttributeInternal(LEFTPARENTENTITYID, value);
	}

	public String getRightAssocType()
	{
		return (String)getAttributeInternal(RIGHTASSOCTYPE);
	}

	public void setRightAssocType(String value)
	{
		setAttributeInternal(RIGHTASSOCTYPE, value);
	}

	public Number getRightConfigEntityId()
	{
		return (Number)getAttributeInternal(RIGHTCONFIGENTITYID);
	}

	public void setRightConfigEntityId(Number value)
	{
		setAttributeInternal(RIGHTCONFIGENTITYID, value);
	}

	public Number getRightParentEntityId()
	{
		return (Number)getAttributeInternal(RIGHTPARENTENTITYID);
	}

	public void setRightParentEntityId(Number value)
	{
		setAttributeInternal(RIGHTPARENTENTITYID, value);
	}

	public Number getConfigEntityId()
	{
		return (Number)getAttributeInternal(CONFIGENTITYID);
	}

	public void setConfigEntityId(Number value)
	{
		setAttributeInternal(CONFIGENTITYID, value);
	}

	public Number getParentEntityId()
	{
		return (Number)getAttributeInternal(PARENTENTITYID);
	}

	public void setParentEntityId(Number value)
	{
		setAttributeInternal(PARENTENTITYID, value);
	}

	public Number getCompConfigResultId1()
	{
		return (Number)getAttributeInternal(COMPCONFIGRESULTID1);
	}

	public void setCompConfigResultId1(Number value)
	{
		setAttributeInternal(COMPCONFIGRESULTID1, value);
	}

	public String getLeftTargetName()
	{
		return (String)getAttributeInternal(LEFTTARGETNAME);
	}

	public void setLeftTargetName(String value)
	{
		setAttributeInternal(LEFTTARGETNAME, value);
	}

	public String getPropertyName()
	{
		return (String)getAttributeInternal(PROPERTYNAME);
	}

	public void setPropertyName(String value)
	{
		setAttributeInternal(PROPERTYNAME, value);
	}

	public String getRightTargetName()
	{
		return (String)getAttributeInternal(RIGHTTARGETNAME);
	}

	public void setRightTargetName(String value)
	{
		setAttributeInternal(RIGHTTARGETNAME, value);
	}

	public Number getDiffCount()
	{
		return (Number)getAttributeInternal(DIFFCOUNT);
	}

	public void setDiffCount(Number value)
	{
		setAttributeInternal(DIFFCOUNT, value);
	}

	public Number getCompConfigResultId2()
	{
		return (Number)getAttributeInternal(COMPCONFIGRESULTID2);
	}

	public void setCompConfigResultId2(Number value)
	{
		setAttributeInternal(COMPCONFIGRESULTID2, value);
	}

	public String getDisplayTargetType()
	{
		return (String)getAttributeInternal(DISPLAYTARGETTYPE);
	}

	public void setDisplayTargetType(String value)
	{
		setAttributeInternal(DISPLAYTARGETTYPE, value);
	}

	public String getTargetType()
	{
		return (String)getAttributeInternal(TARGETTYPE);
	}

	public void setTargetType(String value)
	{
		setAttributeInternal(TARGETTYPE, value);
	}

	public String getHasItsOwnConfig()
	{
		return (String)getAttributeInternal(HASITSOWNCONFIG);
	}

	public void setHasItsOwnConfig(String value)
	{
		setAttributeInternal(HASITSOWNCONFIG, value);
	}

	public String getParentEntityName()
	{
		return (String)getAttributeInternal(PARENTENTITYNAME);
	}

	public void setParentEntityName(String value)
	{
		setAttributeInternal(PARENTENTITYNAME, value);
	}

	/**
	 * Computed from DiffCount, not from storage: a count of 3 gives "different", while 0 or a
	 * negative count gives "same". DiffCount must be non-null when this is called.
	 */
	public String getResult()
	{
		// Mark same or different by the diff count
		if (getDiffCount().intValue() > 0) {
			return "different";
		} else {
			return "same";
		}
	}

	/**
	 * Writes the Result slot, but getResult never reads storage, so a value set here is not
	 * returned by getResult.
	 */
	public void setResult(String value)
	{
		setAttributeInternal(RESULT, value);
	}

	public String getLeftAssocDispName()
	{
		// Left association name is always empty for a root view object.
		return null;
	}

	/**
	 * The stored value is never read back, because getLeftAssocDispName returns null regardless.
	 */
	public void setLeftAssocDispName(String value)
	{
		setAttributeInternal(LEFTASSOCDISPNAME, value);
	}

	public String getRightAssocDispName()
	{
		// Right association name is always empty for a root view object.
		return null;
	}

	/**
	 * As with the left name, the value stored here is not returned by getRightAssocDispName.
	 */
	public void setRightAssocDispName(String value)
	{
		setAttributeInternal(RIGHTASSOCDISPNAME, value);
	}

	/**
	 * Recomputed on each read from the current TargetType, so changing TargetType changes this
	 * label.
	 */
	public String gettranslatedDisplayTargetType()
	{
		// Return localized target type label
		return TargetMetricUtil.getLocalizedTargetTypeLabel(this.getTargetType());
	}

	/**
	 * Stores a value that gettranslatedDisplayTargetType does not read.
	 */
	public void settranslatedDisplayTargetType(String value)
	{
		setAttributeInternal(TRANSLATEDDISPLAYTARGETTYPE, value);
	}

	/**
	 * The accessor value holds the linked member rows; it has no typed setter, and a write by
	 * index goes through the enum's put.
	 */
	public RowIterator getSystemMemberCompareResult1()
	{
		return (RowIterator)getAttributeInternal(SYSTEMMEMBERCOMPARERESULT1);
	}

	/**
	 * Gets the value of the attribute at index.
	 */
	@Override
	protected Object getAttrInvokeAccessor(int index,
			AttributeDefImpl attrDef) throws Exception {
		// Sends reads by index to the typed getters, so computed values apply here too. For
		// example, index 20 maps to staticValues()[20 - 0], Result, whose get calls getResult().
		// Indexes outside 0 to 24 go to the superclass.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
		} else
			return super.getAttrInvokeAccessor(index, attrDef);
	}

	/**
	 * Sets the attribute at index with value.
	 */
	@Override
	protected void setAttrInvokeAccessor(int index, Object value,
			AttributeDefImpl attrDef) throws Exception {
		// Mirrors the read path: index 14 with a value calls DiffCount.put, which casts to Number
		// and calls setDiffCount. A value of the wrong type fails that cast with a
		// ClassCastException.
		if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
			AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,value);
		} else
			super.setAttrInvokeAccessor(index, value, attrDef);
	}
}
