package oracle.sysman.core.gccompliance.model.library.standardGroup.view;

import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standardGroup.entity.EmCsgKeywordEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Custom RowImpl for CsgKeywordMapVO.
 *
 */
public class CsgKeywordMapVORowImpl extends EMViewRowImpl
{

    public enum AttributesEnum
    {
        CsgGuid
        {
            public Object get(CsgKeywordMapVORowImpl obj)
            {
                return obj.getCsgGuid();
            }

            public void put(CsgKeywordMapVORowImpl obj, Object value)
            {
                obj.setCsgGuid((Raw) value);
            }
        },
        KeywordName
        {
            public Object get(CsgKeywordMapVORowImpl obj)
            {
                return obj.getKeywordName();
            }

            public void put(CsgKeywordMapVORowImpl obj, Object value)
            {
                obj.setKeywordName((String) value);
            }
        };

        public abstract Object get(CsgKeywordMapVORowImpl obj);


        public abstract void put(CsgKeywordMapVORowImpl obj, Object value);

        public int index()
        {
            // Index into the row's attribute list; with firstIndex 0, CsgGuid is 0 and KeywordName
            // is 1, so enum order must match the attribute order.
            return firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // One past the last handled index, e.g. 0 + 2 = 2, so valid indexes are 0 and 1.
            return firstIndex() + staticValues().length;
        }

        public static AttributesEnum[] staticValues()
        {
            // Caches values() so the array is not copied on every accessor call; a duplicate fill
            // under concurrent first use is harmless.
            if ( vals == null )
            {
                vals = AttributesEnum.values();
            }

            return vals;
        }
    }

    private static AttributesEnum[] vals = null;
    private static int firstIndex = 0;


    /**
     * These constants are computed when the class loads, so firstIndex must already be set by
     * then, which its declaration order ensures.
     */
    public static final int CSGGUID = AttributesEnum.CsgGuid.index();
    public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();

    public EmCsgKeywordEOImpl getEmCsgKeywordEO()
    {
        // Entity 0 is the primary entity usage behind this row; the cast fails if the usage is of
        // another type.
        return (EmCsgKeywordEOImpl) getEntity(0);
    }

    /**description:  Gets the attribute value for the calculated attribute CsgGuid
    	@return the CsgGuid */
    public Raw getCsgGuid()
    {
        return (Raw) getAttributeInternal(CSGGUID);
    }

    /**description:  Sets <code>value</code> as the attribute value for the calculated attribute CsgGuid
    @param value value to set the CsgGuid
    */
    public void setCsgGuid(Raw value)
    {
        setAttributeInternal(CSGGUID, value);
    }

    /**description:  Gets the attribute value for the calculated attribute KeywordName
        @return the KeywordName
     */
    public String getKeywordName()
    {
        return (String) getAttributeInternal(KEYWORDNAME);
    }

    /**description:  Sets <code>value</code> as the attribute value for the calculated attribute KeywordName
    @param value value to set the KeywordName
    */
    public void setKeywordName(String value)
    {
        setAttributeInternal(KEYWORDNAME, value);
    }

    /**description:  getAttrInvokeAccessor: generated method. Do not modify.
    @param index  The index of the entity attribute whose value is needed
    @param attrDef Definition object for the attribute whose value is needed
        @return  the value of the attribute
    @throws Exception   */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside this enum's range fall through to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
            // Subtracting firstIndex turns the attribute index into a position in the enum array.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }

        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count())
        {
        	AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
        	// Returns here so the superclass setter is not run a second time for the same
        	// attribute.
        	return;
        }

        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
