/*
 * Holds one row of a system configuration change history for the view-row framework: each
 * attribute value sits in the row's indexed storage and is reached through a typed getter and
 * setter pair. The nested AttributesEnum fixes the index of every attribute by its position and
 * maps that index back to the matching getter or setter, so the framework's generic get and put by
 * index runs through the same methods a caller uses. Most getters only read storage, but the
 * descriptor, category, translated property, type of change and target type are worked out on each
 * read from other attributes, translation helpers or a message bundle. Some of those derived
 * values are written back into storage before they are returned.
 */
package oracle.sysman.core.ecm.uimodel.history.view;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;

/**
 * System Config History support
 */
public class SystemConfigHistoryVORowImpl extends BaseConfigHistoryRowImpl
{
    
    /**
     * Holds the message bundle last loaded by gettranslatedTypeOfChange; it is replaced on every
     * call so that it matches the locale of the current execution context.
     */
    private ResourceBundle m_configBundle;

    public SystemConfigHistoryVORowImpl()
    {
    }




    /**
     * The override means a supertype declares this getter, so code written against that supertype
     * reads the stored delta time through here.
     */
    @Override
    public Date getDeltaTime()
    {
        // The cast must match the Java type the view definition gives this attribute; a value of
        // another type stored at this index would throw ClassCastException here.
        return (Date)getAttributeInternal(DELTATIME);
    }

    public void setDeltaTime(Date value)
    {
        // Writes into the indexed storage at DELTATIME, which is also where the DeltaTime enum
        // constant's put lands when the framework sets the attribute by index.
        setAttributeInternal(DELTATIME, value);
    }

    @Override
    public Raw getDeltaEntryGuid()
    {
        // Read through the DeltaEntryGuid constant at index 1 when the framework fetches the
        // attribute by index.
        return (Raw)getAttributeInternal(DELTAENTRYGUID);
    }

    public void setDeltaEntryGuid(Raw value)
    {
        setAttributeInternal(DELTAENTRYGUID, value);
    }

    public Raw getDeltaGuid()
    {
        // A raw identifier value; DeltaGuid1 at index 11 is a separate attribute with its own
        // storage slot.
        return (Raw)getAttributeInternal(DELTAGUID);
    }

    public void setDeltaGuid(Raw value)
    {
        setAttributeInternal(DELTAGUID, value);
    }
    
    public Raw getRowGuid()
    {
        // RowGuid sits at enum position 28, so it is read at index 28 even though its getter comes
        // early in the class.
        return (Raw)getAttributeInternal(ROWGUID);
    }

    public void setRowGuid(Raw value)
    {
        setAttributeInternal(ROWGUID, value);
    }

    @Override
    public String getOperation()
    {
        // The stored operation is also the message key that gettranslatedTypeOfChange looks up, so
        // its value must match a key in the message bundle for that lookup to succeed.
        return (String)getAttributeInternal(OPERATION);
    }

    public void setOperation(String value)
    {
        setAttributeInternal(OPERATION, value);
    }

    public String getTimezoneRegion()
    {
        return (String)getAttributeInternal(TIMEZONEREGION);
    }

    public void setTimezoneRegion(String value)
    {
        setAttributeInternal(TIMEZONEREGION, value);
    }

    @Override
    public String getTargetName()
    {
        // Returned exactly as stored, without any translation.
        return (String)getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    public String getHostName()
    {
        // Plain stored value, read at index 6 by the HostName constant.
        return (String)getAttributeInternal(HOSTNAME);
    }

    public void setHostName(String value)
    {
        setAttributeInternal(HOSTNAME, value);
    }

    @Override
    public String getTargetType()
    {
        // Feeds getDescriptor, getCategory and gettranslatedProperty, so a change to the stored
        // target type changes all three derived values on their next read.
        return (String)getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    @Override
    public String getSnapshotType()
    {
        // Passed to both the category and the column-name translation helpers along with the
        // target type.
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    public void setSnapshotType(String value)
    {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    public String getTargetType1()
    {
        // A separate stored attribute from TargetType at index 7; this one sits at index 9.
        return (String)getAttributeInternal(TARGETTYPE1);
    }

    public void setTargetType1(String value)
    {
        setAttributeInternal(TARGETTYPE1, value);
    }

    public String getNewLeftTargetName()
    {
        return (String)getAttributeInternal(NEWLEFTTARGETNAME);
    }

    public void setNewLeftTargetName(String value)
    {
        setAttributeInternal(NEWLEFTTARGETNAME, value);
    }

    public String getDeltaType()
    {
        // Plain stored value at index 29.
        return (String)getAttributeInternal(DELTATYPE);
    }

    public void setDeltaType(String value)
    {
        setAttributeInternal(DELTATYPE, value);
    }

    public Raw getDeltaGuid1()
    {
        return (Raw)getAttributeInternal(DELTAGUID1);
    }

    public void setDeltaGuid1(Raw value)
    {
        setAttributeInternal(DELTAGUID1, value);
    }

    public String getCollectionType()
    {
        // Plain stored value at index 30.
        return (String)getAttributeInternal(COLLECTIONTYPE);
    }

    public void setCollectionType(String value)
    {
        setAttributeInternal(COLLECTIONTYPE, value);
    }

    public Date getLastUpdatedTime()
    {
        // Plain stored value at index 31.
        return (Date)getAttributeInternal(LASTUPDATEDTIME);
    }

    public void setLastUpdatedTime(Date value)
    {
        setAttributeInternal(LASTUPDATEDTIME, value);
    }

    @Override
    public String getFullTablePath()
    {
        // Expected to be a pipe-separated path whose last segment is a table name;
        // gettranslatedProperty splits it on that basis and getDescriptor and getCategory pass it
        // through whole.
        return (String)getAttributeInternal(FULLTABLEPATH);
    }

    public void setFullTablePath(String value)
    {
        setAttributeInternal(FULLTABLEPATH, value);
    }

    public Raw getMetadataId()
    {
        return (Raw)getAttributeInternal(METADATAID);
    }

    public void setMetadataId(Raw value)
    {
        setAttributeInternal(METADATAID, value);
    }

    public String getName()
    {
        // Passed twice to the column-name translation helper in gettranslatedProperty, once as the
        // column name and once as the value handed over alongside it.
        return (String)getAttributeInternal(NAME);
    }

    public void setName(String value)
    {
        setAttributeInternal(NAME, value);
    }

    public String getHistoryUiOn()
    {
        return (String)getAttributeInternal(HISTORYUION);
    }

    public void setHistoryUiOn(String value)
    {
        setAttributeInternal(HISTORYUION, value);
    }

    public String getTargetType2()
    {
        return (String)getAttributeInternal(TARGETTYPE2);
    }

    public void setTargetType2(String value)
    {
        setAttributeInternal(TARGETTYPE2, value);
    }

    public String getSnapshotType1()
    {
        return (String)getAttributeInternal(SNAPSHOTTYPE1);
    }

    public void setSnapshotType1(String value)
    {
        setAttributeInternal(SNAPSHOTTYPE1, value);
    }

    public String getKind()
    {
        // Plain stored value at index 18.
        return (String)getAttributeInternal(KIND);
    }

    public void setKind(String value)
    {
        setAttributeInternal(KIND, value);
    }

    public String getHistoryUiOn1()
    {
        return (String)getAttributeInternal(HISTORYUION1);
    }

    public void setHistoryUiOn1(String value)
    {
        setAttributeInternal(HISTORYUION1, value);
    }

    public Raw getMetadataId1()
    {
        return (Raw)getAttributeInternal(METADATAID1);
    }

    public void setMetadataId1(Raw value)
    {
        setAttributeInternal(METADATAID1, value);
    }

    @Override
    public Number getIsCcs()
    {
        // A numeric value that is passed unchanged to the base-class descriptor and category
        // helpers.
        return (Number)getAttributeInternal(ISCCS);
    }

    public void setIsCcs(Number value)
    {
        setAttributeInternal(ISCCS, value);
    }

    @Override
    public String getDescriptor()
    {
        // The stored value is only the raw key; what callers get back is what getBaseDescriptor
        // builds from it.
        String keyValue = (String)getAttributeInternal(DESCRIPTOR);
        // This result is not written back, so the stored DESCRIPTOR keeps the raw key and the
        // descriptor is rebuilt on every read.
        return getBaseDescriptor(getFullTablePath(), keyValue, getTargetType(), getIsCcs());
    }

    public void setDescriptor(String value)
    {
        // Stores the raw key that getDescriptor later transforms; reading the attribute back does
        // not return this value as given.
        setAttributeInternal(DESCRIPTOR, value);
    }

    public String getCategory()
    {
        // Recomputed from the table path, target type, snapshot type and IsCcs on every read,
        // using the application module for the lookup.
        String translatedCI = getBaseCategory(getFullTablePath(), getTargetType(), getSnapshotType(), getIsCcs(), getApplicationModule());
        // Writing the result into storage first means every later read of CATEGORY through the
        // framework sees the translated value; anything stored earlier through setCategory is
        // overwritten here.
        setCategory(translatedCI);
        // Returns what was just stored, so in practice this equals translatedCI.
        return (String)getAttributeInternal(CATEGORY);
    }

    public void setCategory(String value)
    {
        // A value set here only lasts until the next getCategory call replaces it.
        setAttributeInternal(CATEGORY, value);
    }

    @Override
    public String getAnnotation()
    {
        // Plain stored value at index 27.
        return (String)getAttributeInternal(ANNOTATION);
    }

    public void setAnnotation(String value)
    {
        setAttributeInternal(ANNOTATION, value);
    }

    public Raw getDeltaEntryGuid2()
    {
        return (Raw)getAttributeInternal(DELTAENTRYGUID2);
    }

    public void setDeltaEntryGuid2(Raw value)
    {
        setAttributeInternal(DELTAENTRYGUID2, value);
    }

    @Override
    public Date getCreationTime()
    {
        // Plain stored value at index 24.
        return (Date)getAttributeInternal(CREATIONTIME);
    }

    public void setCreationTime(Date value)
    {
        setAttributeInternal(CREATIONTIME, value);
    }

    @Override
    public String getUserName()
    {
        return (String)getAttributeInternal(USERNAME);
    }

    public void setUserName(String value)
    {
        setAttributeInternal(USERNAME, value);
    }

    public String getIsCurrent()
    {
        // Returned as a string exactly as stored; no conversion is applied.
        return (String)getAttributeInternal(ISCURRENT);
    }

    public void setIsCurrent(String value)
    {
        setAttributeInternal(ISCURRENT, value);
    }

    public String gettranslatedProperty()
    {
        String translated;
        // The pipe is escaped because String.split takes a regular expression, where a bare pipe
        // would mean alternation; the full table path must be non-null here or the split throws.
        String[] translatedCIArray = getFullTablePath().split("\\|");
        // Takes the last segment as the table name: "a|b|c" gives "c", and a path with no pipe
        // gives the whole string.
        String tableName = translatedCIArray[translatedCIArray.length - 1];
        // Translates the column held in Name for that table, scoped by target type and snapshot
        // type, through the application module.
        translated =
                EcmModelNLSUtil.getTranslatedColumnName(getApplicationModule(), getTargetType(), getSnapshotType(), tableName, getName(), getName());
        // As with category, the translated name is stored before it is returned, so each read
        // overwrites the attribute.
        settranslatedProperty(translated);

        return (String)getAttributeInternal(TRANSLATEDPROPERTY);
    }

    public void settranslatedProperty(String value)
    {
        setAttributeInternal(TRANSLATEDPROPERTY, value);
    }

    public String gettranslatedTypeOfChange()
    {
        // The locale comes from the current execution context, so the same row can give different
        // text to requests in different locales.
        Locale locale = EMExecutionContext.getExecutionContext().getLocale();
        // The bundle is looked up by its base name on each call; ResourceBundle caches loaded
        // bundles, so repeat lookups for the same locale are cheap.
        m_configBundle = ResourceBundle.getBundle("oracle.sysman.core.ecm.uimodel.CoreEcmUiModelMsg", locale);
        // ResourceBundle.getString throws MissingResourceException when the operation is not a key
        // in the bundle, and NullPointerException when the operation is null.
        settranslatedTypeOfChange(m_configBundle.getString(getOperation()));
        return (String)getAttributeInternal(TRANSLATEDTYPEOFCHANGE);
    }

    public void settranslatedTypeOfChange(String value)
    {
        // Stored text is replaced the next time gettranslatedTypeOfChange runs.
        setAttributeInternal(TRANSLATEDTYPEOFCHANGE, value);
    }

    public String gettranslatedTargetType()
    { 
        // Reads the stored target type directly by index and translates it; nothing is stored, so
        // each read calls the translation helper again.
        return EcmModelNLSUtil.getTranslatedTargetType((String)getAttributeInternal(TARGETTYPE));

    }

    public void settranslatedTargetType(String value)
    {
        // derived from the target type on read; nothing is stored
    }

    public Raw getTargetGuid()
    {
        // TargetGuid is the last enum constant, ordinal 36, and so holds the highest index among
        // this row's attributes.
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Reads this row's own attributes through AttributesEnum; other indexes go to the superclass.
     */
    @Override
                    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef)
                                    throws Exception
    {
        // count() already includes firstIndex, so the range is from firstIndex up to firstIndex
        // plus 37; with firstIndex 0 that covers indexes 0 to 36.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Subtracting firstIndex turns the attribute index into the enum ordinal; for example
            // index 12 selects FullTablePath, whose get calls getFullTablePath, so derived getters
            // such as getCategory also run when the framework reads by index.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Writes this row's own attributes through AttributesEnum; other indexes go to the superclass.
     */
    @Override
                    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)
                                    throws Exception
    {
        // Same bounds as the read path, so the indexes handled for reading and for writing are
        // always identical.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // Routes through the typed setter, so the value is cast to that attribute's Java type
            // and a value of the wrong type throws ClassCastException.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this,
                    value);
            // Returns early so the superclass does not also handle an index this row already
            // wrote.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Each index constant is the enum ordinal plus firstIndex and is fixed when the class loads;
     * DELTATIME is therefore 0.
     */
    public static final int DELTATIME = AttributesEnum.DeltaTime.index();

    public static final int DELTAENTRYGUID = AttributesEnum.DeltaEntryGuid.index();

    public static final int DELTAGUID = AttributesEnum.DeltaGuid.index();

    public static final int OPERATION = AttributesEnum.Operation.index();

    public static final int TIMEZONEREGION = AttributesEnum.TimezoneRegion.index();

    public static final int TARGETNAME = AttributesEnum.TargetName.index();

    public static final int HOSTNAME = AttributesEnum.HostName.index();

    /**
     * TargetType is ordinal 7, so TARGETTYPE is 7.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();

    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();

    public static final int TARGETTYPE1 = AttributesEnum.TargetType1.index();

    public static final int NEWLEFTTARGETNAME = AttributesEnum.NewLeftTargetName.index();

    public static final int DELTAGUID1 = AttributesEnum.DeltaGuid1.index();

    /**
     * FullTablePath is ordinal 12, so FULLTABLEPATH is 12.
     */
    public static final int FULLTABLEPATH = AttributesEnum.FullTablePath.index();

    public static final int METADATAID = AttributesEnum.MetadataId.index();

    public static final int NAME = AttributesEnum.Name.index();

    public static final int HISTORYUION = AttributesEnum.HistoryUiOn.index();

    public static final int TARGETTYPE2 = AttributesEnum.TargetType2.index();

    public static final int SNAPSHOTTYPE1 = AttributesEnum.SnapshotType1.index();

    public static final int KIND = AttributesEnum.Kind.index();

    public static final int HISTORYUION1 = AttributesEnum.HistoryUiOn1.index();

    public static final int METADATAID1 = AttributesEnum.MetadataId1.index();

    public static final int ISCCS = AttributesEnum.IsCcs.index();

    /**
     * Descriptor is ordinal 22; the value stored at this index is the raw key, not the built
     * descriptor.
     */
    public static final int DESCRIPTOR = AttributesEnum.Descriptor.index();

    public static final int DELTAENTRYGUID2 = AttributesEnum.DeltaEntryGuid2.index();

    public static final int CREATIONTIME = AttributesEnum.CreationTime.index();

    public static final int USERNAME = AttributesEnum.UserName.index();

    public static final int ISCURRENT = AttributesEnum.IsCurrent.index();

    public static final int ANNOTATION = AttributesEnum.Annotation.index();
    
    /**
     * ROWGUID is 28 because of RowGuid's place in the enum; the order of these constant
     * declarations has no effect on their values.
     */
    public static final int ROWGUID = AttributesEnum.RowGuid.index();

    public static final int DELTATYPE = AttributesEnum.DeltaType.index();

    public static final int COLLECTIONTYPE = AttributesEnum.CollectionType.index();

    public static final int LASTUPDATEDTIME = AttributesEnum.LastUpdatedTime.index();

    /**
     * Category is ordinal 32, and getCategory writes its computed value into this index.
     */
    public static final int CATEGORY = AttributesEnum.Category.index();

    public static final int TRANSLATEDPROPERTY = AttributesEnum.translatedProperty.index();

    public static final int TRANSLATEDTYPEOFCHANGE = AttributesEnum.translatedTypeOfChange.index();

    /**
     * This index has a constant, but its getter computes the value without touching storage and
     * its setter ignores what it is given.
     */
    public static final int TRANSLATEDTARGETTYPE = AttributesEnum.translatedTargetType.index();
    
    /**
     * TargetGuid is the last constant, so TARGETGUID is 36.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();

    /**
     * Accessors for the view row attributes, in attribute index order.
     */
    public enum AttributesEnum {
        /**
         * Position 0 in the enum; every attribute's index depends on its position here, so
         * inserting or moving a constant shifts the index of each one after it.
         */
        DeltaTime {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDeltaTime();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDeltaTime((Date)value);
            }
        }
        ,
        DeltaEntryGuid {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDeltaEntryGuid();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDeltaEntryGuid((Raw)value);
            }
        }
        ,
        DeltaGuid {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDeltaGuid();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDeltaGuid((Raw)value);
            }
        }
        ,
        Operation {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getOperation();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setOperation((String)value);
            }
        }
        ,
        TimezoneRegion {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getTimezoneRegion();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setTimezoneRegion((String)value);
            }
        }
        ,
        TargetName {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getTargetName();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setTargetName((String)value);
            }
        }
        ,
        HostName {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getHostName();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setHostName((String)value);
            }
        }
        ,
        TargetType {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getTargetType();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        }
        ,
        SnapshotType {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getSnapshotType();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setSnapshotType((String)value);
            }
        }
        ,
        TargetType1 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getTargetType1();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setTargetType1((String)value);
            }
        }
        ,
        NewLeftTargetName {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getNewLeftTargetName();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setNewLeftTargetName((String)value);
            }
        }
        ,
        DeltaGuid1 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDeltaGuid1();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDeltaGuid1((Raw)value);
            }
        }
        ,
        /**
         * Ordinal 12; get returns the stored path that the derived getters split or pass on.
         */
        FullTablePath {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getFullTablePath();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setFullTablePath((String)value);
            }
        }
        ,
        MetadataId {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getMetadataId();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setMetadataId((Raw)value);
            }
        }
        ,
        Name {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getName();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setName((String)value);
            }
        }
        ,
        HistoryUiOn {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getHistoryUiOn();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setHistoryUiOn((String)value);
            }
        }
        ,
        TargetType2 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getTargetType2();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setTargetType2((String)value);
            }
        }
        ,
        SnapshotType1 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getSnapshotType1();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setSnapshotType1((String)value);
            }
        }
        ,
        Kind {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getKind();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setKind((String)value);
            }
        }
        ,
        HistoryUiOn1 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getHistoryUiOn1();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setHistoryUiOn1((String)value);
            }
        }
        ,
        MetadataId1 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getMetadataId1();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setMetadataId1((Raw)value);
            }
        }
        ,
        IsCcs {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getIsCcs();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setIsCcs((Number)value);
            }
        }
        ,
        /**
         * get goes through getDescriptor, so reading by index returns the built descriptor while
         * put stores a raw key through setDescriptor.
         */
        Descriptor {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDescriptor();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDescriptor((String)value);
            }
        }
        ,
        DeltaEntryGuid2 {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDeltaEntryGuid2();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDeltaEntryGuid2((Raw)value);
            }
        }
        ,
        CreationTime {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getCreationTime();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setCreationTime((Date)value);
            }
        }
        ,
        UserName {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getUserName();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setUserName((String)value);
            }
        }
        ,
        IsCurrent {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getIsCurrent();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setIsCurrent((String)value);
            }
        }
        ,
        Annotation {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getAnnotation();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setAnnotation((String)value);
            }
        }
        ,
        RowGuid {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getRowGuid();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setRowGuid((Raw)value);
            }

        }
        ,

        DeltaType {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getDeltaType();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setDeltaType((String)value);
            }
        }
        ,
        CollectionType {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getCollectionType();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setCollectionType((String)value);
            }
        }
        ,
        LastUpdatedTime {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getLastUpdatedTime();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setLastUpdatedTime((Date)value);
            }
        },
        /**
         * get calls getCategory, which recomputes and stores the category as a side effect of a
         * plain read.
         */
        Category {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getCategory();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setCategory((String)value);
            }
        },
        /**
         * get recomputes the translated column name and stores it, the same way Category does.
         */
        translatedProperty {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.gettranslatedProperty();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.settranslatedProperty((String)value);
            }
        },
        /**
         * get loads the message bundle and looks up the operation on each read, so it can throw if
         * the operation is not a key.
         */
        translatedTypeOfChange {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.gettranslatedTypeOfChange();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.settranslatedTypeOfChange((String)value);
            }
        },
        /**
         * put hands the value to a setter that discards it, so writing this attribute by index has
         * no effect on what is read back.
         */
        translatedTargetType {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.gettranslatedTargetType();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.settranslatedTargetType((String)value);
            }
        },
        /**
         * Last constant, ordinal 36; count() is therefore firstIndex plus 37.
         */
        TargetGuid {
            @Override
            public Object get(SystemConfigHistoryVORowImpl obj)
            {
                return obj.getTargetGuid();
            }

            @Override
            public void put(SystemConfigHistoryVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw)value);
            }

        }
        ;
        
        /**
         * Each constant reads its attribute through the row's typed getter, so derived getters run
         * here as well.
         */
        public abstract Object get(SystemConfigHistoryVORowImpl object);
        /**
         * Each constant casts the value to the attribute's Java type before calling the typed
         * setter.
         */
        public abstract void put(SystemConfigHistoryVORowImpl object, Object value);

        /**
         * Caches the array from values(), which returns a new copy on every call; it is filled on
         * first use.
         */
        private static AttributesEnum[] vals = null;
        /**
         * The row's own attributes start at index 0, so an attribute's index equals its enum
         * ordinal.
         */
        private static int firstIndex = 0;

        public int index()
            {
                // For example, DeltaGuid has ordinal 2 and firstIndex is 0, so its index is 2.
                return AttributesEnum.firstIndex() + ordinal();
            }

        public static int firstIndex()
            {
                return firstIndex;
            }

        public static int count()
            {
                // Gives the index one past the last attribute: 0 plus 37 constants is 37, which
                // the accessors use as an exclusive upper bound.
                return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
            }

        public static AttributesEnum[] staticValues()
            {
                // Any caller that arrives before the cache is filled fills it; the array always
                // holds the same constants in the same order.
                if (vals == null)
                    {
                        vals = AttributesEnum.values();
                    }
                return vals;
            }
    }


}
