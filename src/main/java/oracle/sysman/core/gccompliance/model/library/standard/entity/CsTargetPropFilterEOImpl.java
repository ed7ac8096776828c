/*
 * Entity row for a target property filter with six attributes: a Raw CsGuid, four strings
 * (TargetType, PropertyName, Value, ValueNlsid) and a link to a MgmtCsConfigStandardEOImpl row.
 * AttributesEnum ties each attribute to an integer index, which is its ordinal plus firstIndex.
 * The typed getters and setters read and write through getAttributeInternal and
 * setAttributeInternal using those indexes. The framework's generic hooks getAttrInvokeAccessor
 * and setAttrInvokeAccessor map an index back to its enum constant, which calls the typed
 * accessor. Indexes outside the enum's range go to the superclass. The definition object is looked
 * up once by name and cached in a static field.
 */
package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class CsTargetPropFilterEOImpl extends EMEntityImpl
{
    /**
     * Shared by all instances and set lazily by getDefinitionObject; it stays null until the first
     * call.
     */
    private static CsTargetPropFilterEODefImpl mDefinitionObject;

    /**
     * The declaration order of these constants fixes every attribute index, so inserting or
     * reordering a constant renumbers CSGUID through MGMTCSCONFIGSTANDARD.
     */
    public enum AttributesEnum
    {
        CsGuid
                {
                    @Override
                    public Object get(CsTargetPropFilterEOImpl obj)
                    {
                        return obj.getCsGuid();
                    }

                    @Override
                    public void put(CsTargetPropFilterEOImpl obj, Object value)
                    {
                        // The cast means a put with a non-Raw value throws ClassCastException
                        // before the attribute is touched.
                        obj.setCsGuid((Raw) value);
                    }
                }
        ,
        TargetType
                {
                    @Override
                    public Object get(CsTargetPropFilterEOImpl obj)
                    {
                        return obj.getTargetType();
                    }

                    @Override
                    public void put(CsTargetPropFilterEOImpl obj, Object value)
                    {
                        obj.setTargetType((String) value);
                    }
                }
        ,
        PropertyName
                {
                    @Override
                    public Object get(CsTargetPropFilterEOImpl obj)
                    {
                        return obj.getPropertyName();
                    }

                    @Override
                    public void put(CsTargetPropFilterEOImpl obj, Object value)
                    {
                        obj.setPropertyName((String) value);
                    }
                }
        ,
        Value
                {
                    @Override
                    public Object get(CsTargetPropFilterEOImpl obj)
                    {
                        return obj.getValue();
                    }

                    @Override
                    public void put(CsTargetPropFilterEOImpl obj, Object value)
                    {
                        obj.setValue((String) value);
                    }
                }
        ,
        ValueNlsid
                {
                    @Override
                    public Object get(CsTargetPropFilterEOImpl obj)
                    {
                        return obj.getValueNlsid();
                    }

                    @Override
                    public void put(CsTargetPropFilterEOImpl obj, Object value)
                    {
                        obj.setValueNlsid((String) value);
                    }
                }
        ,
        MgmtCsConfigStandard
                {
                    @Override
                    public Object get(CsTargetPropFilterEOImpl obj)
                    {
                        return obj.getMgmtCsConfigStandard();
                    }

                    @Override
                    public void put(CsTargetPropFilterEOImpl obj, Object value)
                    {
                        // The association is stored like a plain attribute, so a value of any
                        // other entity type fails this cast.
                        obj.setMgmtCsConfigStandard((MgmtCsConfigStandardEOImpl) value);
                    }
                }
        ;
        /**
         * Caches the array from values(), which Java clones on every call. It is filled on the
         * first staticValues call and is never reset.
         */
        private static AttributesEnum[] vals = null;
        /**
         * With firstIndex 0, each index equals the ordinal: CsGuid is 0, TargetType 1,
         * PropertyName 2, Value 3, ValueNlsid 4, MgmtCsConfigStandard 5.
         */
        private static int firstIndex = 0;

        public abstract Object get(CsTargetPropFilterEOImpl object);

        public abstract void put(CsTargetPropFilterEOImpl object, Object value);

        public int index()
        {
            // Example: Value has ordinal 3, so 0 + 3 gives index 3, the value stored in VALUE.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // Returns 0 + 6 = 6. The accessor hooks use it as the exclusive upper bound, so valid
            // indexes run from 0 to 5.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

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
     * These are computed once at class initialization from the enum, so they always agree with the
     * order of AttributesEnum.
     */
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int PROPERTYNAME = AttributesEnum.PropertyName.index();
    public static final int VALUE = AttributesEnum.Value.index();
    public static final int VALUENLSID = AttributesEnum.ValueNlsid.index();
    public static final int MGMTCSCONFIGSTANDARD = AttributesEnum.MgmtCsConfigStandard.index();

    public CsTargetPropFilterEOImpl()
    {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // The method is synchronized, so concurrent first callers cannot both run the lookup or
        // see a half-set field.
        if (mDefinitionObject == null)
        {
            // The lookup uses the fully qualified entity name. The cast throws if the registered
            // definition is not a CsTargetPropFilterEODefImpl.
            mDefinitionObject = (CsTargetPropFilterEODefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.entity.CsTargetPropFilterEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for CsGuid, using the alias name CsGuid
     */
    public Raw getCsGuid()
    {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsGuid
     */
    public void setCsGuid(Raw value)
    {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for TargetType, using the alias name TargetType
     */
    public String getTargetType()
    {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType
     */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for PropertyName, using the alias name PropertyName
     */
    public String getPropertyName()
    {
        return (String) getAttributeInternal(PROPERTYNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for PropertyName
     */
    public void setPropertyName(String value)
    {
        setAttributeInternal(PROPERTYNAME, value);
    }

    /**
     * Gets the attribute value for Value, using the alias name Value
     */
    public String getValue()
    {
        return (String) getAttributeInternal(VALUE);
    }

    /**
     * Sets <code>value</code> as the attribute value for Value
     */
    public void setValue(String value)
    {
        setAttributeInternal(VALUE, value);
    }

    /**
     * Gets the attribute value for ValueNlsid, using the alias name ValueNlsid
     */
    public String getValueNlsid()
    {
        return (String) getAttributeInternal(VALUENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for ValueNlsid
     */
    public void setValueNlsid(String value)
    {
        setAttributeInternal(VALUENLSID, value);
    }

    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDefImpl)
            throws Exception
    {
        // Example: index 4 passes 0 <= 4 < 6, selects staticValues()[4], which is ValueNlsid, and
        // so returns getValueNlsid(), which reads index 4 again through getAttributeInternal.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return    AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes not owned by this enum, such as 6 or above, fall through to the inherited
        // accessor handling.
        return super.getAttrInvokeAccessor(index, attrDefImpl);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDefImpl)
            throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the superclass setter from also running for an index the enum
            // already handled.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDefImpl);
    }

    /**
     * Gets the associated MgmtCsConfigStandardEO entity.
     */
    public MgmtCsConfigStandardEOImpl getMgmtCsConfigStandard()
    {
        return (MgmtCsConfigStandardEOImpl) getAttributeInternal(MGMTCSCONFIGSTANDARD);
    }

    /**
     * Sets the associated MgmtCsConfigStandardEO entity.
     */
    public void setMgmtCsConfigStandard(MgmtCsConfigStandardEOImpl value)
    {
        setAttributeInternal(MGMTCSCONFIGSTANDARD, value);
    }

    /**
     * The key holds csGuid, propertyName and value, in that order. TargetType and ValueNlsid play
     * no part in identity, so two filters differing only in those fields share a key.
     */
    public static Key createPrimaryKey(
            Raw csGuid, String propertyName, String value)
    {
        return new Key(new Object[]{csGuid, propertyName, value});
    }

}
