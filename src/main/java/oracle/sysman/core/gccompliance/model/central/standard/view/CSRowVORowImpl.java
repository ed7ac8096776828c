package oracle.sysman.core.gccompliance.model.central.standard.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Row of the standard list, with the CS GUID and a view-link accessor to its result tree.
 */
public class CSRowVORowImpl extends ViewRowImpl
{
    /**
     * AttributesEnum: generated enum for identifying attributess and accessors. Do not modify.
     */
    public enum AttributesEnum
    {
        /**
         * Constant order must match the view definition's attribute order, because index() equals
         * firstIndex plus the ordinal. Here that gives CsGuid 0 and CSResultTree 1.
         */
        CsGuid
        {
            public Object get(CSRowVORowImpl obj)
            {
                return obj.getCsGuid();
            }

            public void put(CSRowVORowImpl obj, Object value)
            {
                obj.setCsGuid((Raw)value);
            }
        }
        ,
        /**
         * This is a view-link accessor with no typed setter, so put writes straight through
         * setAttributeInternal at its own index.
         */
        CSResultTree
        {
            public Object get(CSRowVORowImpl obj)
            {
                return obj.getCSResultTree();
            }

            public void put(CSRowVORowImpl obj, Object value)
            {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        public abstract Object get(CSRowVORowImpl object);
        public abstract void put(CSRowVORowImpl object, Object value);

        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // With firstIndex 0 and two constants, count is 2, so the dispatch handles indexes 0
            // and 1.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Lazy cache of values(). It is unsynchronized, but a race only builds an identical array
         * twice.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;;
        private static int firstIndex = 0;
    }

    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int CSRESULTTREE = AttributesEnum.CSResultTree.index();

    /**
     * This is the default constructor (do not remove).
     */
    public CSRowVORowImpl()
    {
    }

    /**
     * Gets the attribute value for CsGuid using the alias name CsGuid.
     * @return the value of CsGuid
     */
    public Raw getCsGuid()
    {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for CsGuid using the alias name CsGuid.
     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value)
    {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> CSResultTree.
     */
    public RowIterator getCSResultTree()
    {
        return (RowIterator)getAttributeInternal(CSRESULTTREE);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside [firstIndex, count) fall through to ViewRowImpl.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception
    {
        // This is the setter counterpart of the same range dispatch. The return prevents the
        // superclass from also handling the set.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
