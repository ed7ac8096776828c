package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row of the system-group membership view. It holds the target name and type, plus a localized
 * type label.
 */
public class MemberOfSysGroupVORowImpl extends EMViewRowImpl
{
    /**
     * Declaration order sets each attribute index: TargetName is 0, TargetType is 1 and
     * DisplayTargetType is 2. Reordering the constants renumbers them.
     */
    public enum AttributesEnum
    {
        TargetName
        {
            public Object get(MemberOfSysGroupVORowImpl obj)
            {
                return obj.getTargetName();
            }
            public void put(MemberOfSysGroupVORowImpl obj, Object value)
            {
                obj.setTargetName((String)value);
            }
        }
        , TargetType
        {
            public Object get(MemberOfSysGroupVORowImpl obj)
            {
                return obj.getTargetType();
            }
            public void put(MemberOfSysGroupVORowImpl obj, Object value)
            {
                obj.setTargetType((String)value);
            }
        }
        , DisplayTargetType
        {
            public Object get(MemberOfSysGroupVORowImpl obj)
            {
                return obj.getDisplayTargetType();
            }
            public void put(MemberOfSysGroupVORowImpl obj, Object value)
            {
                obj.setDisplayTargetType((String)value);
            }
        }
        ;
        /**
         * This is filled lazily on first use. A race between threads only stores equal arrays.
         */
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;

        public abstract Object get(MemberOfSysGroupVORowImpl object);
        public abstract void put(MemberOfSysGroupVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * With firstIndex at 0 and three constants, this returns 3. Indexes 3 and above go to the
         * superclass.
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

    public static final int TARGETNAME = AttributesEnum.TargetName.index(); 
    public static final int TARGETTYPE = AttributesEnum.TargetType.index(); 
    public static final int DISPLAYTARGETTYPE = AttributesEnum.DisplayTargetType.index(); 
    /**This is the default constructor (do not remove)
   */
    public MemberOfSysGroupVORowImpl()
    {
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

    /** Gets the localized label of the Target Type for the alias name DisplayTargetType
   */
    public String getDisplayTargetType()
    {
        // This value is derived from TargetType on every call. A value stored through
        // setDisplayTargetType is never returned here.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getTargetType());
    }

    /** Sets <code>value</code> as attribute value for Display Target Type using the alias name DisplayTargetType
   */
    public void setDisplayTargetType(String value)
    {
        setAttributeInternal(DISPLAYTARGETTYPE, value);
    }

    /** getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes 0 through 2 are handled by the enum. Anything else is delegated to the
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
        // A value of the wrong type fails the String cast in the put method with
        // ClassCastException.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
