package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row of the members-with-snapshots view, with the target GUID as a Raw value and the IsSystem
 * flag as a numeric domain value.
 */
public class MembersWithSnapshotsVORowImpl extends EMViewRowImpl
{
    /**
     * The order of the constants fixes the indexes: TargetGuid is 0, TargetName is 1, TargetType
     * is 2 and IsSystem is 3.
     */
    public enum AttributesEnum
    {
        TargetGuid
        {
            public Object get(MembersWithSnapshotsVORowImpl obj)
            {
                return obj.getTargetGuid();
            }
            public void put(MembersWithSnapshotsVORowImpl obj, Object value)
            {
                obj.setTargetGuid((Raw)value);
            }
        }
        , TargetName
        {
            public Object get(MembersWithSnapshotsVORowImpl obj)
            {
                return obj.getTargetName();
            }
            public void put(MembersWithSnapshotsVORowImpl obj, Object value)
            {
                obj.setTargetName((String)value);
            }
        }
        , TargetType
        {
            public Object get(MembersWithSnapshotsVORowImpl obj)
            {
                return obj.getTargetType();
            }
            public void put(MembersWithSnapshotsVORowImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        }
        , IsSystem
        {
            public Object get(MembersWithSnapshotsVORowImpl obj)
            {
                return obj.getIsSystem();
            }
            public void put(MembersWithSnapshotsVORowImpl obj, Object value)
            {
                // The value must be an oracle.jbo.domain.Number, not a java.lang.Number. Any other
                // type fails the cast.
                obj.setIsSystem((oracle.jbo.domain.Number)value);
            }
        }
        ;
        /**
         * This is filled lazily on first use. Concurrent first calls only store equal arrays.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(MembersWithSnapshotsVORowImpl object);
        public abstract void put(MembersWithSnapshotsVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * This returns 0 + 4 = 4, the exclusive upper bound of the indexes handled by this enum.
         */
        public static int count()
        {
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues()).length);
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

    public static final int TARGETGUID = AttributesEnum.TargetGuid.index(); 
    public static final int TARGETNAME = AttributesEnum.TargetName.index(); 
    public static final int TARGETTYPE = AttributesEnum.TargetType.index(); 
    public static final int ISSYSTEM = AttributesEnum.IsSystem.index(); 
    /**This is the default constructor (do not remove)
   */
    public MembersWithSnapshotsVORowImpl()
    {
    }

    /** Gets the attribute value for Target Guid using the alias name TargetGuid
   */
    public Raw getTargetGuid()
    {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    /** Sets <code>value</code> as attribute value for Target Guid using the alias name TargetGuid
   */
    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    /** Gets the attribute value for Target Name using the alias name TargetName
   */
    public String getTargetName()
    {
        return (String)getAttributeInternal(TARGETNAME);
    }

    /** Sets <code>value</code> as attribute value for Target Name using the alias name TargetName
   */
    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    /** Gets the attribute value for Target Type using the alias name TargetType
   */
    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /** Sets <code>value</code> as attribute value for Target Type using the alias name TargetType
   */
    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    /** Gets the attribute value for Is System using the alias name IsSystem
   */
    public oracle.jbo.domain.Number getIsSystem()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ISSYSTEM);
    }

    /** Sets <code>value</code> as attribute value for Is System using the alias name IsSystem
   */
    public void setIsSystem(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ISSYSTEM, value);
    }

    /** getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0 through 3 are routed to the typed getters. Other indexes go to the
        // superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /** setAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param value the value to assign to the attribute
   * @throws Exception
   */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // The put methods cast the value to Raw, String or the jbo Number. A mismatched type
        // throws ClassCastException.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
