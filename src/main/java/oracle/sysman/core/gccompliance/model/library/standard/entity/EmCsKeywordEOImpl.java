/*
 * Entity row linking a keyword name to a standard: a Raw CsGuid, a KeywordName string and an
 * associated MgmtCsConfigStandardEOImpl row. AttributesEnum fixes the indexes 0 to 2 by ordinal,
 * and the typed accessors store values under those indexes. The generic hooks
 * getAttrInvokeAccessor and setAttrInvokeAccessor turn an index back into its enum constant, whose
 * get or put calls the typed accessor; any other index goes to the superclass. The definition
 * object is found by name on the first request and cached statically.
 */
package oracle.sysman.core.gccompliance.model.library.standard.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class EmCsKeywordEOImpl extends EMEntityImpl
{
    private static EmCsKeywordEODefImpl mDefinitionObject;
    
    /**
     * Constant order sets the indexes (CsGuid 0, KeywordName 1, MgmtCsConfigStandard 2), so
     * reordering changes CSGUID, KEYWORDNAME and MGMTCSCONFIGSTANDARD.
     */
    public enum AttributesEnum
    {
        CsGuid
        {
            @Override
            public Object get(EmCsKeywordEOImpl object) { return object.getCsGuid(); }
            @Override
            public void put(EmCsKeywordEOImpl object,Object value) { object.setCsGuid((Raw)value); }
        }, 
        KeywordName
        {
            @Override
            public Object get(EmCsKeywordEOImpl object) { return object.getKeywordName(); }
            @Override
            public void put(EmCsKeywordEOImpl object,Object value) { object.setKeywordName((String)value); }
        }, 
        MgmtCsConfigStandard
        {
            @Override
            public Object get(EmCsKeywordEOImpl object) { return object.getMgmtCsConfigStandard(); }
            @Override
            public void put(EmCsKeywordEOImpl object,Object value) { object.setMgmtCsConfigStandard((MgmtCsConfigStandardEOImpl)value); }
        }, ;
        /**
         * Lazily caches values() so repeated index lookups do not clone the array each time.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
        
        public abstract Object get(EmCsKeywordEOImpl object);
        public abstract void put(EmCsKeywordEOImpl object, Object value);
        
        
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
            // Returns 0 + 3 = 3, the exclusive upper bound checked by both accessor hooks.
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
     * These are computed once when the class initializes, from the enum ordinals.
     */
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int KEYWORDNAME = AttributesEnum.KeywordName.index();
    public static final int MGMTCSCONFIGSTANDARD = AttributesEnum.MgmtCsConfigStandard.index();
    
    public EmCsKeywordEOImpl()
    {
    }
    
    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // Because the method is synchronized, only the first caller performs the name lookup, and
        // later callers get the cached object.
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EmCsKeywordEODefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.standard.entity.EmCsKeywordEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for CsGuid, using the alias name CsGuid
     */
    public Raw getCsGuid()
    {
        return (Raw)getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for CsGuid
     */
    public void setCsGuid(Raw value)
    {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for KeywordName, using the alias name KeywordName
     */
    public String getKeywordName()
    {
        return (String)getAttributeInternal(KEYWORDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for KeywordName
     */
    public void setKeywordName(String value)
    {
        setAttributeInternal(KEYWORDNAME, value);
    }

    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDefImpl)throws Exception
    {
        // Example: index 1 passes 0 <= 1 < 3, selects KeywordName and returns getKeywordName(),
        // which reads index 1.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            {
                return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
            }
        // Indexes 3 and above, or negative ones, are left to the inherited handling.
        return super.getAttrInvokeAccessor(index, attrDefImpl);
    }

    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDefImpl)throws Exception
    {
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
            {
                AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
                // This stops the superclass setter from running a second time for an index the
                // enum already handled.
                return;
            }
        super.setAttrInvokeAccessor(index, value, attrDefImpl);
    }

    /**
     * Gets the associated MgmtCsConfigStandardEO entity.
     */
    public MgmtCsConfigStandardEOImpl getMgmtCsConfigStandard()
    {
        return (MgmtCsConfigStandardEOImpl)getAttributeInternal(MGMTCSCONFIGSTANDARD);
    }
    
    /**
     * Sets the associated MgmtCsConfigStandardEO entity.
     */
    public void setMgmtCsConfigStandard(MgmtCsConfigStandardEOImpl value)
    {
      setAttributeInternal(MGMTCSCONFIGSTANDARD, value);
    } 

    /**
     * Keyword rows are identified by the standard's csGuid together with the keyword name; the
     * standard association is not part of the key.
     */
    public static Key createPrimaryKey(
           Raw csGuid,
       String keywordName)
    {
    return new Key(new Object[] { csGuid, keywordName});
    }
}
