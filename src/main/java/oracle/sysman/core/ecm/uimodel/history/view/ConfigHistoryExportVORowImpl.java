/*
 * Backs one row of a change-history export view by storing each attribute at an integer slot
 * through getAttributeInternal and setAttributeInternal, with every slot number taken from the
 * declaration position of a constant in the nested AttributesEnum. Generic framework access by
 * index goes through getAttrInvokeAccessor and setAttrInvokeAccessor, which pick the matching enum
 * constant, whose get and put call the typed accessors below. Most accessors only cast and pass
 * values through, but getCategory and getTranslatedTypeOfChange compute a value, write it into
 * their own slot and read it back, and getTranslatedTargetType computes its value from the target
 * type without storing it. Reordering or inserting enum constants shifts every slot number after
 * that point, so the enum order, the index constants and the view's attribute order must change
 * together.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/*
 * This is the ConfigHistoryExport View object row impl.
 */
public class ConfigHistoryExportVORowImpl extends BaseConfigHistoryRowImpl implements BaseConfigHistoryRowInterface
{
    /**
     * Overrides the inherited accessor; the cast expects the slot to hold an
     * oracle.jbo.domain.Date or null, and any other stored type fails here with a
     * ClassCastException rather than at the caller.
     */
    @Override
    public Date getDeltaTime()
    {
        return (Date) getAttributeInternal(DELTATIME);
    }

    public void setDeltaTime(Date value)
    {
        setAttributeInternal(DELTATIME, value);
    }

    /**
     * Overrides the inherited accessor; the slot is expected to hold a Raw or null.
     */
    @Override
    public Raw getDeltaEntryGuid()
    {
        return (Raw) getAttributeInternal(DELTAENTRYGUID);
    }

    public void setDeltaEntryGuid(Raw value)
    {
        setAttributeInternal(DELTAENTRYGUID, value);
    }

    /**
     * Unlike the delta entry guid, this accessor is not an override and is reached only directly
     * or through the DeltaGuid enum constant.
     */
    public Raw getDeltaGuid()
    {
        return (Raw) getAttributeInternal(DELTAGUID);
    }

    public void setDeltaGuid(Raw value)
    {
        setAttributeInternal(DELTAGUID, value);
    }

    /**
     * The returned string is also used verbatim as the resource key in getTranslatedTypeOfChange,
     * so its value decides which translated text that method finds.
     */
    @Override
    public String getOperation()
    {
        return (String) getAttributeInternal(OPERATION);
    }

    /**
     * A new operation value changes what the next getTranslatedTypeOfChange call looks up and
     * stores.
     */
    public void setOperation(String value)
    {
        setAttributeInternal(OPERATION, value);
    }

    public String getTimeZoneRegion()
    {
        return (String) getAttributeInternal(TIMEZONEREGION);
    }

    public void setTimeZoneRegion(String value)
    {
        setAttributeInternal(TIMEZONEREGION, value);
    }

    @Override
    public String getTargetName()
    {
        return (String) getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    public String getHostName()
    {
        return (String) getAttributeInternal(HOSTNAME);
    }

    public void setHostName(String value)
    {
        setAttributeInternal(HOSTNAME, value);
    }

    /**
     * The same slot is read by getCategory and, without this getter, by getTranslatedTargetType,
     * so both derived values follow whatever is stored here.
     */
    @Override
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value)
    {
        // Changing the target type changes the next results of getCategory and
        // getTranslatedTargetType, because neither caches across calls.
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Passed as the third argument to getBaseCategory when the category is recomputed.
     */
    @Override
    public String getSnapshotType()
    {
        return (String) getAttributeInternal(SNAPSHOTTYPE);
    }

    public void setSnapshotType(String value)
    {
        // Affects the next category computation, which reads this slot again.
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    public String getNewLeftTargetName()
    {
        return (String) getAttributeInternal(NEWLEFTTARGETNAME);
    }

    public void setNewLeftTargetName(String value)
    {
        setAttributeInternal(NEWLEFTTARGETNAME, value);
    }

    /**
     * Passed as the first argument to getBaseCategory, so the category shown for a row depends on
     * this path.
     */
    @Override
    public String getFullTablePath()
    {
        return (String) getAttributeInternal(FULLTABLEPATH);
    }

    public void setFullTablePath(String value)
    {
        setAttributeInternal(FULLTABLEPATH, value);
    }

    public Raw getMetadataID()
    {
        return (Raw) getAttributeInternal(METADATAID);
    }

    public void setMetadataID(Raw value)
    {
        setAttributeInternal(METADATAID, value);
    }

    public String getName()
    {
        return (String) getAttributeInternal(NAME);
    }

    public void setName(String value)
    {
        setAttributeInternal(NAME, value);
    }

    public String getHistoryUIOn()
    {
        return (String) getAttributeInternal(HISTORYUION);
    }

    public void setHistoryUIOn(String value)
    {
        setAttributeInternal(HISTORYUION, value);
    }

    public String getKind()
    {
        return (String) getAttributeInternal(KIND);
    }

    public void setKind(String value)
    {
        setAttributeInternal(KIND, value);
    }

    @Override
    public String getAnnotation()
    {
        return (String) getAttributeInternal(ANNOTATION);
    }

    public void setAnnotation(String value)
    {
        setAttributeInternal(ANNOTATION, value);
    }

    @Override
    public Date getCreationTime()
    {
        return (Date) getAttributeInternal(CREATIONTIME);
    }

    public void setCreationTime(Date value)
    {
        setAttributeInternal(CREATIONTIME, value);
    }

    public String getIsCurrent()
    {
        return (String) getAttributeInternal(ISCURRENT);
    }

    public void setIsCurrent(String value)
    {
        setAttributeInternal(ISCURRENT, value);
    }

    @Override
    public String getUserName()
    {
        return (String) getAttributeInternal(USERNAME);
    }

    public void setUserName(String value)
    {
        setAttributeInternal(USERNAME, value);
    }

    /**
     * Typed as the framework Number domain rather than java.lang.Number; it is the fourth input to
     * getBaseCategory.
     */
    @Override
    public oracle.jbo.domain.Number getIsCcs()
    {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISCCS);
    }

    public void setIsCcs(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISCCS, value);
    }

    public Raw getTargetGuid()
    {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    public String getName2()
    {
        return (String) getAttributeInternal(NAME2);
    }

    public void setName2(String value)
    {
        setAttributeInternal(NAME2, value);
    }

    /**
     * Each call recomputes the category from the full table path, target type, snapshot type, the
     * IsCcs number and the owning application module, writes it into the CATEGORY slot and then
     * returns that slot, so a value stored earlier through setCategory is replaced on the next
     * read.
     */
    public String getCategory()
    {
        String translatedCI = getBaseCategory(getFullTablePath(), getTargetType(), getSnapshotType(), getIsCcs(),
                getApplicationModule());
        // Storing the computed text before the read below makes the slot and the return value
        // agree; generic reads through the Category enum constant also trigger this write.
        setCategory(translatedCI);
        return (String) getAttributeInternal(CATEGORY);
    }

    public void setCategory(String value)
    {
        setAttributeInternal(CATEGORY, value);
    }

    public String getOldValue()
    {
        return (String) getAttributeInternal(OLDVALUE);
    }

    public void setOldValue(String value)
    {
        setAttributeInternal(OLDVALUE, value);
    }

    public String getNewValue()
    {
        return (String) getAttributeInternal(NEWVALUE);
    }

    public void setNewValue(String value)
    {
        setAttributeInternal(NEWVALUE, value);
    }
    
    /**
     * Computed on every call from the raw TARGETTYPE slot; the TRANSLATEDTARGETTYPE slot is never
     * written by this class.
     */
    public String getTranslatedTargetType()
    {
        return EcmModelNLSUtil.getTranslatedTargetType((String) getAttributeInternal(TARGETTYPE));
    }
    /**
     * Takes no action, so a value put through the TranslatedTargetType enum constant is dropped
     * and the getter keeps deriving the text from the target type.
     */
    public void setTranslatedTargetType(String value)
    {
    	
    }
    /**
     * Each call takes the locale of the current execution context, loads the message bundle for
     * it, uses the operation string as the key, stores the found text in TRANSLATEDTYPEOFCHANGE
     * and returns that slot. With the standard ResourceBundle, a null operation throws
     * NullPointerException and a key missing from the bundle and its parents throws
     * MissingResourceException.
     */
    public String getTranslatedTypeOfChange()
    {
    	Locale local = EMExecutionContext.getExecutionContext().getLocale() ;
    	// The bundle is loaded again on each call and the field keeps only the most recent one;
    	// ResourceBundle.getBundle itself caches loaded bundles, so repeated calls for the same
    	// locale normally reuse one instance.
    	m_configBundle = ResourceBundle.getBundle("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg",local);
        // Writing before reading back means the stored attribute always reflects the last
        // operation value that was translated.
        setTranslatedTypeOfChange(m_configBundle.getString(getOperation()));
        return (String) getAttributeInternal(TRANSLATEDTYPEOFCHANGE);
    }

    public void setTranslatedTypeOfChange(String value)
    {
        setAttributeInternal(TRANSLATEDTYPEOFCHANGE, value);
    }

    @Override
    public String getDescriptor()
    {
        return (String) getAttributeInternal(DESCRIPTOR);
    }

    public void setDescriptor(String value)
    {
        setAttributeInternal(DESCRIPTOR, value);
    }

    /**
     * Maps a framework attribute index to an enum constant by subtracting firstIndex. With
     * firstIndex 0, index 3 selects Operation and returns getOperation(), while index 22 selects
     * Category and runs the recomputation in getCategory. Indexes outside the range are left to
     * the superclass.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // The upper bound is exclusive: count() is firstIndex plus the 28 constants, so indexes 0
        // through 27 are handled here.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Mirrors the read path: put casts the value to the attribute's declared type, so passing, for
     * example, a String for DeltaTime raises ClassCastException.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps a handled index from also reaching the superclass setter.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Declaration order is the contract: each constant's ordinal plus firstIndex becomes its
     * attribute index, and each constant ties that index to one typed getter and setter of the
     * row.
     */
    public static enum AttributesEnum
    {
        /**
         * First constant, ordinal 0, so DELTATIME is 0.
         */
        DeltaTime
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getDeltaTime();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setDeltaTime((Date) value);
            }
        },
        DeltaEntryGuid
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getDeltaEntryGuid();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setDeltaEntryGuid((Raw) value);
            }
        },
        DeltaGuid
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getDeltaGuid();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setDeltaGuid((Raw) value);
            }
        },
        Operation
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getOperation();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setOperation((String) value);
            }
        },
        TimeZoneRegion
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getTimeZoneRegion();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setTimeZoneRegion((String) value);
            }
        },
        TargetName
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getTargetName();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setTargetName((String) value);
            }
        },
        HostName
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getHostName();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setHostName((String) value);
            }
        },
        TargetType
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getTargetType();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setTargetType((String) value);
            }
        },
        SnapshotType
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getSnapshotType();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setSnapshotType((String) value);
            }
        },
        NewLeftTargetName
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getNewLeftTargetName();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setNewLeftTargetName((String) value);
            }
        },
        FullTablePath
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getFullTablePath();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setFullTablePath((String) value);
            }
        },
        MetadataID
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getMetadataID();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setMetadataID((Raw) value);
            }
        },
        Name
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getName();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setName((String) value);
            }
        },
        HistoryUIOn
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getHistoryUIOn();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setHistoryUIOn((String) value);
            }
        },
        Kind
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getKind();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setKind((String) value);
            }
        },
        Annotation
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getAnnotation();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setAnnotation((String) value);
            }
        },
        CreationTime
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getCreationTime();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setCreationTime((Date) value);
            }
        },
        IsCurrent
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getIsCurrent();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setIsCurrent((String) value);
            }
        },
        UserName
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getUserName();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setUserName((String) value);
            }
        },
        IsCcs
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getIsCcs();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setIsCcs((oracle.jbo.domain.Number) value);
            }
        },
        TargetGuid
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw) value);
            }
        },
        Name2
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getName2();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setName2((String) value);
            }
        },
        /**
         * Reading through this constant calls getCategory, so even generic index-based reads
         * recompute the category and overwrite its slot.
         */
        Category
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getCategory();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setCategory((String) value);
            }
        },
        OldValue
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getOldValue();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setOldValue((String) value);
            }
        },
        NewValue
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getNewValue();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setNewValue((String) value);
            }
        },
        /**
         * The put side goes to a setter that does nothing, so writes by index 25 have no effect.
         */
        TranslatedTargetType
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getTranslatedTargetType();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setTranslatedTargetType((String) value);
            }
        },
        /**
         * Reading through this constant performs a resource bundle lookup each time, with the
         * failure cases described on the getter.
         */
        TranslatedTypeOfChange
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getTranslatedTypeOfChange();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setTranslatedTypeOfChange((String) value);
            }
        },
        Descriptor
        {
            @Override
            public Object get(ConfigHistoryExportVORowImpl obj)
            {
                return obj.getDescriptor();
            }

            @Override
            public void put(ConfigHistoryExportVORowImpl obj, Object value)
            {
                obj.setDescriptor((String) value);
            }
        };
        /**
         * Filled lazily on the first staticValues call so later calls reuse one array, since
         * values() returns a new copy each time it is called.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Being 0, each attribute index equals the constant's ordinal, for example Operation is 3
         * and Descriptor is 27.
         */
        private static int firstIndex = 0;

        public abstract Object get(ConfigHistoryExportVORowImpl object);

        public abstract void put(ConfigHistoryExportVORowImpl object, Object value);

        /**
         * Both slot constants and the dispatch in the accessor overrides rely on this formula, so
         * any change to firstIndex moves all indexes together.
         */
        public int index()
        {
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * Returns the exclusive end of this class's index range, 0 plus 28 here, which the
         * accessor overrides use as their upper bound.
         */
        public static int count()
        {
            return firstIndex() + staticValues().length;
        }

        /**
         * Callers index into this array with index minus firstIndex, so its order must match the
         * ordinals.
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
     * Each attribute has an attribute index, which defines the
     * index value for that attribute.
     */
    public static final int DELTATIME = AttributesEnum.DeltaTime.index();
    /**
     * Each constant is computed once when the class initializes, from the enum ordinal, so
     * DELTAENTRYGUID is 1 and DELTAGUID is 2.
     */
    public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();
    public static final int DELTAGUID = AttributesEnum.DeltaGuid.index();
    public static final int OPERATION = AttributesEnum.Operation.index();
    public static final int TIMEZONEREGION = AttributesEnum.TimeZoneRegion.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int HOSTNAME = AttributesEnum.HostName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int NEWLEFTTARGETNAME = AttributesEnum.NewLeftTargetName.index();
    public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();
    public static final int METADATAID = AttributesEnum.MetadataID.index();
    public static final int NAME = AttributesEnum.Name.index();
    public static final int HISTORYUION = AttributesEnum.HistoryUIOn.index();
    public static final int KIND = AttributesEnum.Kind.index();
    public static final int ANNOTATION = AttributesEnum.Annotation.index();
    public static final int CREATIONTIME = AttributesEnum.CreationTime.index();
    public static final int ISCURRENT = AttributesEnum.IsCurrent.index();
    public static final int USERNAME = AttributesEnum.UserName.index();
    public static final int ISCCS = AttributesEnum.IsCcs.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int NAME2 = AttributesEnum.Name2.index();
    /**
     * Ordinal 22 among the 28 constants, the slot that getCategory overwrites on every read.
     */
    public static final int CATEGORY = AttributesEnum.Category.index();
    public static final int OLDVALUE = AttributesEnum.OldValue.index();
    public static final int NEWVALUE = AttributesEnum.NewValue.index();
    /**
     * Ordinal 25; no code here writes this slot.
     */
    public static final int TRANSLATEDTARGETTYPE = AttributesEnum.TranslatedTargetType.index();
    /**
     * Ordinal 26, the slot that getTranslatedTypeOfChange fills before returning it.
     */
    public static final int TRANSLATEDTYPEOFCHANGE = AttributesEnum.TranslatedTypeOfChange.index();
    /**
     * Last constant at 27, so count() returns 28 and any new attribute appended to the enum gets
     * 28.
     */
    public static final int DESCRIPTOR = AttributesEnum.Descriptor.index();
    
    /**
     * Per-row state that only getTranslatedTypeOfChange reads and writes; it is replaced on each
     * call and is not needed between calls.
     */
    private ResourceBundle m_configBundle;
}
