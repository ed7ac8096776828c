package oracle.sysman.core.ecm.uimodel.vmlic.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity object for one managed target, keyed by TargetGuid alone (see createPrimaryKey). Each
 * attribute constant equals firstIndex plus the enum ordinal, so with firstIndex 0 TargetName is 0
 * and HostName is 7.
 */
public class MgmtTargetEOImpl extends EMEntityImpl
{
    /**
     * TargetName attribute
     */
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    /**
     * TargetType attribute
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    /**
     * TypeMetaVer attribute
     */
    public static final int TYPEMETAVER = AttributesEnum.TypeMetaVer.index();
    /**
     * TargetGuid attribute
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    /**
     * DisplayName attribute
     */
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    /**
     * Owner attribute
     */
    public static final int OWNER = AttributesEnum.Owner.index();
    /**
     * TypeDisplayName attribute
     */
    public static final int TYPEDISPLAYNAME = AttributesEnum.TypeDisplayName.index();
    /**
     * HostName attribute
     */
    public static final int HOSTNAME = AttributesEnum.HostName.index();


    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO NOT MODIFY.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order is the attribute index order. Reordering or inserting a constant shifts
         * every index constant and must match the entity definition's attribute order.
         */
        TargetName
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getTargetName ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setTargetName ((String) value);
                    }
                },
        TargetType
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getTargetType ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setTargetType ((String) value);
                    }
                },
        TypeMetaVer
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getTypeMetaVer ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setTypeMetaVer ((String) value);
                    }
                },
        TargetGuid
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getTargetGuid ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        // The cast throws ClassCastException if the framework passes anything
                        // other than a Raw for TargetGuid.
                        obj.setTargetGuid ((Raw) value);
                    }
                },
        DisplayName
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getDisplayName ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setDisplayName ((String) value);
                    }
                },
        Owner
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getOwner ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setOwner ((String) value);
                    }
                },
        TypeDisplayName
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getTypeDisplayName ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setTypeDisplayName ((String) value);
                    }
                },
        HostName
                {
                    public Object get (MgmtTargetEOImpl obj)
                    {
                        return obj.getHostName ();
                    }

                    public void put (MgmtTargetEOImpl obj, Object value)
                    {
                        obj.setHostName ((String) value);
                    }
                };

        /**
         * Filled lazily by staticValues so values() is not cloned on every accessor call. An
         * unsynchronized race at worst builds the same array twice.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get (MgmtTargetEOImpl object);

        public abstract void put (MgmtTargetEOImpl object, Object value);

        public int index ()
        {
            // Example: HostName has ordinal 7, so with firstIndex 0 its index is 7.
            return AttributesEnum.firstIndex () + ordinal ();
        }

        public static int firstIndex ()
        {
            return firstIndex;
        }

        public static int count ()
        {
            // One past the last index handled here: 0 + 8 = 8 for this entity, used as an
            // exclusive upper bound.
            return AttributesEnum.firstIndex () + AttributesEnum.staticValues ().length;
        }

        public static AttributesEnum[] staticValues ()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values ();
            }
            return vals;
        }
    }

    /**
     * getTargetName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getTargetName ()
    {
        return (String) getAttributeInternal (TARGETNAME);
    }

    /**
     * setTargetName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setTargetName (String value)
    {
        setAttributeInternal (TARGETNAME, value);
    }

    /**
     * getTargetType - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getTargetType ()
    {
        return (String) getAttributeInternal (TARGETTYPE);
    }

    /**
     * setTargetType - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setTargetType (String value)
    {
        setAttributeInternal (TARGETTYPE, value);
    }

    /**
     * getTypeMetaVer - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getTypeMetaVer ()
    {
        return (String) getAttributeInternal (TYPEMETAVER);
    }

    /**
     * setTypeMetaVer - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setTypeMetaVer (String value)
    {
        setAttributeInternal (TYPEMETAVER, value);
    }

    /**
     * getTargetGuid - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public Raw getTargetGuid ()
    {
        return (Raw) getAttributeInternal (TARGETGUID);
    }

    /**
     * setTargetGuid - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setTargetGuid (Raw value)
    {
        setAttributeInternal (TARGETGUID, value);
    }

    /**
     * getDisplayName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getDisplayName ()
    {
        return (String) getAttributeInternal (DISPLAYNAME);
    }

    /**
     * setDisplayName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setDisplayName (String value)
    {
        setAttributeInternal (DISPLAYNAME, value);
    }

    /**
     * getOwner - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getOwner ()
    {
        return (String) getAttributeInternal (OWNER);
    }

    /**
     * setOwner - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setOwner (String value)
    {
        setAttributeInternal (OWNER, value);
    }

    /**
     * getTypeDisplayName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getTypeDisplayName ()
    {
        return (String) getAttributeInternal (TYPEDISPLAYNAME);
    }

    /**
     * setTypeDisplayName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setTypeDisplayName (String value)
    {
        setAttributeInternal (TYPEDISPLAYNAME, value);
    }

    /**
     * getHostName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public String getHostName ()
    {
        return (String) getAttributeInternal (HOSTNAME);
    }

    /**
     * setHostName - DO NOT MODIFY. This code managed by JDeveloper.
     */
    public void setHostName (String value)
    {
        setAttributeInternal (HOSTNAME, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected Object getAttrInvokeAccessor (int index,
                                            AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside [firstIndex, count) belong to the superclass, so they are passed up
        // instead of indexing the array out of bounds.
        if ((index >= AttributesEnum.firstIndex ()) && (index < AttributesEnum.count ()))
        {
            return AttributesEnum.staticValues ()[index - AttributesEnum.firstIndex ()].get (this);
        }
        return super.getAttrInvokeAccessor (index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. DO NOT MODIFY.
     */
    protected void setAttrInvokeAccessor (int index, Object value,
                                          AttributeDefImpl attrDef) throws Exception
    {
        // Same range check as the getter. The early return keeps the superclass from also setting
        // an attribute already handled.
        if ((index >= AttributesEnum.firstIndex ()) && (index < AttributesEnum.count ()))
        {
            AttributesEnum.staticValues ()[index - AttributesEnum.firstIndex ()].put (this, value);
            return;
        }
        super.setAttrInvokeAccessor (index, value, attrDef);
    }

    /**
     * createPrimaryKey: generated method. DO NOT MODIFY.
     */
    public static Key createPrimaryKey (Raw targetGuid)
    {
        // The key holds only the GUID, so two instances with the same TargetGuid are the same row
        // whatever their other attributes.
        return new Key (new Object[] {targetGuid});
    }

    /**
     * mDefinitionObject - cached definition object
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * This is the default constructor (do not remove).
     */
    public MgmtTargetEOImpl ()
    {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject ()
    {
        // Looked up once and cached. The method is synchronized so concurrent first calls do not
        // race on the field. The cast fails if the registered definition is not an
        // EMEntityDefImpl.
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl) EntityDefImpl.findDefObject ("oracle.sysman.core.ecm.uimodel.vmlic.entity.MgmtTargetEO");
        }
        return mDefinitionObject;
    }
}
