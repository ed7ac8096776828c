/*
 * Holds one row of the saved-configuration view and maps its 17 attributes to slot indexes. The
 * nested enum gives each attribute an index equal to firstIndex plus its ordinal, and the int
 * constants copy those indexes. The typed getters read slots through getAttributeInternal. The two
 * accessor overrides route the framework's index-based reads and writes to the matching enum
 * constant. TranslatedTargetType is the only attribute computed rather than read from its slot; it
 * is derived from TargetType through EcmModelNLSUtil.
 */
package oracle.sysman.core.ecm.uimodel.snapshots.view;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.domain.RowID;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

public class GcEcmSavedConfigVORowImpl extends EMViewRowImpl
{
	/**
	 * Each constant pairs an attribute with a get that calls the row's typed getter and a put that
	 * writes the raw slot with setAttributeInternal. Since index is firstIndex plus ordinal, the
	 * declaration order fixes every slot: ContainerSnapshotGuid is 0, TargetType is 5 and
	 * TranslatedTargetType is 16. Inserting or moving a constant shifts every later index.
	 */
	public enum AttributesEnum
	{
		ContainerSnapshotGuid
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getContainerSnapshotGuid();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Name
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getName();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		StartTimestamp
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getStartTimestamp();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		TargetGuid
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getTargetGuid();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		TargetName
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getTargetName();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		TargetType
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getTargetType();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		DisplayTargetName
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getDisplayTargetName();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		DisplayTargetType
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getDisplayTargetType();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Creator
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getCreator();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Description
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getDescription();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Message
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getMessage();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Status
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getStatus();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		SavedTimestamp
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getSavedTimestamp();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Version
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getVersion();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		MeClass
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getMeClass();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
		Selectobjects15
		{
			public Object get(GcEcmSavedConfigVORowImpl obj)
			{
				return obj.getSelectobjects15();
			}

			public void put(GcEcmSavedConfigVORowImpl obj, Object value)
			{
				obj.setAttributeInternal(this.index(), value);
			}
		},
        /**
         * Its get returns text computed from TargetType, so a value that put stores in slot 16 is
         * not what get hands back.
         */
        TranslatedTargetType
        {
            public Object get(GcEcmSavedConfigVORowImpl obj)
            {
                return obj.getTranslatedTargetType();
            }
            public void put(GcEcmSavedConfigVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }

		;
		/**
		 * Cache for values(); it stays null until staticValues fills it on first use.
		 */
		static AttributesEnum[] vals = null;
		/**
		 * Offset added to each ordinal; at 0, the indexes run from 0 to 16.
		 */
		private static int firstIndex = 0;

		/**
		 * Every constant must implement both; get feeds getAttrInvokeAccessor and put feeds
		 * setAttrInvokeAccessor.
		 */
		public abstract Object get(GcEcmSavedConfigVORowImpl object);

		public abstract void put(GcEcmSavedConfigVORowImpl object, Object value);

		public int index()
		{
			return AttributesEnum.firstIndex() + ordinal();
		}

		public static int firstIndex()
		{
			return firstIndex;
		}

		/**
		 * One past the last index this enum handles: 0 + 17 = 17, the exclusive upper bound
		 * checked by both accessor overrides.
		 */
		public static int count()
		{
			return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
		}

		/**
		 * values() returns a new array on each call, so the first result is kept and reused.
		 * Concurrent first calls may each build one, and each holds the same constants.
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
	 * Computed once when the class is initialised. The getters below pass these to
	 * getAttributeInternal, so each one must equal the slot of the attribute it names.
	 */
	public static final int CONTAINERSNAPSHOTGUID = AttributesEnum.ContainerSnapshotGuid.index();
	public static final int NAME = AttributesEnum.Name.index();
	public static final int STARTTIMESTAMP = AttributesEnum.StartTimestamp.index();
	public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
	public static final int TARGETNAME = AttributesEnum.TargetName.index();
	public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int DISPLAYTARGETNAME = AttributesEnum.DisplayTargetName.index();
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index();
    public static final int CREATOR = AttributesEnum.Creator.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
	public static final int MESSAGE = AttributesEnum.Message.index();
	public static final int STATUS = AttributesEnum.Status.index();
	public static final int SAVEDTIMESTAMP = AttributesEnum.SavedTimestamp.index();
	public static final int VERSION = AttributesEnum.Version.index();
	public static final int MECLASS = AttributesEnum.MeClass.index();
	public static final int SELECTOBJECTS15 = AttributesEnum.Selectobjects15.index();
	public static final int TRANSLATEDTARGETTYPE = AttributesEnum.TranslatedTargetType.index();

	/**
	 * This is the default constructor (do not remove)
	 */
	public GcEcmSavedConfigVORowImpl()
	{
	}

	/**
	 * The getters cast whatever the slot holds; null passes through, and a value of another type
	 * raises ClassCastException.
	 */
	public Raw getContainerSnapshotGuid()
	{
		return (Raw) getAttributeInternal(CONTAINERSNAPSHOTGUID);
	}

	public String getName()
	{
		return (String) getAttributeInternal(NAME);
	}

	public Date getStartTimestamp()
	{
		return (Date) getAttributeInternal(STARTTIMESTAMP);
	}

	public Raw getTargetGuid()
	{
		return (Raw) getAttributeInternal(TARGETGUID);
	}

	public String getTargetName()
	{
		return (String) getAttributeInternal(TARGETNAME);
	}

	public String getTargetType()
	{
		return (String) getAttributeInternal(TARGETTYPE);
	}

    public String getDisplayTargetName()
    {
        return (String) getAttributeInternal(DISPLAYTARGETNAME);
    }

    public String getDisplayTargetType()
    {
        return (String) getAttributeInternal(DISPLAYTARGETTYPE);
    }

	public String getCreator()
	{
		return (String) getAttributeInternal(CREATOR);
	}

	public String getDescription()
	{
		return (String) getAttributeInternal(DESCRIPTION);
	}

	public String getMessage()
	{
		return (String) getAttributeInternal(MESSAGE);
	}

	public String getStatus()
	{
		return (String) getAttributeInternal(STATUS);
	}

	public Date getSavedTimestamp()
	{
		return (Date) getAttributeInternal(SAVEDTIMESTAMP);
	}

	/**
	 * Fully qualified because the simple name Number would resolve to the implicitly imported
	 * java.lang.Number; this is the ADF numeric domain type.
	 */
	public oracle.jbo.domain.Number getVersion()
	{
		return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
	}

	public String getMeClass()
	{
		return (String) getAttributeInternal(MECLASS);
	}

	public RowID getSelectobjects15()
	{
		return (RowID) getAttributeInternal(SELECTOBJECTS15);
	}
    /**
     * Not read from a slot: it passes the current TargetType to EcmModelNLSUtil on each call, so
     * it follows any change to TargetType.
     */
    public String getTranslatedTargetType()
    {
        return EcmModelNLSUtil.getTranslatedTargetType(getTargetType());
    }

	/**
	 * An index inside [firstIndex, count), here 0 to 16, is served by the enum constant at index
	 * minus firstIndex. For example, 4 maps to TargetName and calls getTargetName. Any other index
	 * falls through to the superclass.
	 */
	protected Object getAttrInvokeAccessor(int _index, AttributeDefImpl attrDef) throws Exception
	{
		if ((_index >= AttributesEnum.firstIndex()) && (_index < AttributesEnum.count()))
		{
			return AttributesEnum.staticValues()[_index - AttributesEnum.firstIndex()].get(this);
		}
		return super.getAttrInvokeAccessor(_index, attrDef);
	}

	/**
	 * Uses the same range check as the read path. In range, the constant's put writes the slot
	 * directly with setAttributeInternal, since this class declares no typed setters.
	 */
	protected void setAttrInvokeAccessor(int _index, Object value, AttributeDefImpl attrDef) throws Exception
	{
		if ((_index >= AttributesEnum.firstIndex()) && (_index < AttributesEnum.count()))
		{
			AttributesEnum.staticValues()[_index - AttributesEnum.firstIndex()].put(this, value);
			// Returns so the superclass accessor is not also run for an index already handled.
			return;
		}
		super.setAttrInvokeAccessor(_index, value, attrDef);
	}
}
