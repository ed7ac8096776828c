package oracle.sysman.core.ppc.model.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for registered actions joined to target types; each attribute is addressed by a fixed
 * index that AttributesEnum derives from declaration order.
 */
public class CorePpcPolicyRegActionByTargetTypeVORowImpl extends EMViewRowImpl 
{
    /**
     * Attribute order here must match the attribute order the framework uses for this view row,
     * because index() is computed from ordinal(); inserting, removing or reordering a constant
     * shifts every later index.
     */
    public enum AttributesEnum 
    {
        /**
         * ActionId is first, so with firstIndex at 0 its index is 0.
         */
        ActionId{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionId();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionId( ( Number ) value );
            }
        }
        ,
        ActionName{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionName();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionName( ( String ) value );
            }
        }
        ,
        ActionType{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionType();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionType( ( Number ) value );
            }
        }
        ,
        ActionDescription{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionDescription();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionDescription( ( String ) value );
            }
        }
        ,
        ActionDisplayName{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionDisplayName();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionDisplayName( ( String ) value );
            }
        }
        ,
        ActionNameNlsid{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionNameNlsid();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionNameNlsid( ( String ) value );
            }
        }
        ,
        ActionDescriptionNlsid{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionDescriptionNlsid();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionDescriptionNlsid( ( String ) value );
            }
        }
        ,
        ActionNlsBundle{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionNlsBundle();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionNlsBundle( ( String ) value );
            }
        }
        ,
        ActionNlsBundleType{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getActionNlsBundleType();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setActionNlsBundleType( ( Number ) value );
            }
        }
        ,
        /**
         * TargetTypeId is the tenth constant, so its index is 0 + 9 = 9.
         */
        TargetTypeId{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getTargetTypeId();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setTargetTypeId( ( Number ) value );
            }
        }
        ,
        TargetType{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getTargetType();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setTargetType( ( String ) value );
            }
        }
        ,
        /**
         * LocalizedName and LocalizedDescription are read through getters that localize the stored
         * value rather than return it as stored.
         */
        LocalizedName{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getLocalizedName();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setLocalizedName( ( String ) value );
            }
        }
        ,
        LocalizedDescription{
            public Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl obj )
            {
                return obj.getLocalizedDescription();
            }

            public void put( CorePpcPolicyRegActionByTargetTypeVORowImpl obj, Object value )
            {
                obj.setLocalizedDescription( ( String ) value );
            }
        }
        ;

        /**
         * Each constant returns its attribute through the typed getter of the row.
         */
        public abstract Object get( CorePpcPolicyRegActionByTargetTypeVORowImpl object );
        /**
         * Each constant casts the incoming value to the attribute's Java type; a value of another
         * type fails with ClassCastException.
         */
        public abstract void put( CorePpcPolicyRegActionByTargetTypeVORowImpl object, Object value );

        /**
         * Position of this attribute in the row, e.g. ActionType has ordinal 2 and so index 2.
         */
        public int index()
        {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex()
        {
            return firstIndex;
        }

        /**
         * One past the last index handled here, 0 + 13 = 13 for the thirteen constants; the
         * accessor dispatch treats indexes below it as its own.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so repeated dispatch does not allocate a new array each call; the cached
         * array must not be modified by callers.
         */
        public static AttributesEnum[] staticValues()
        {
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }

        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; zero means this row defines no attributes before its own.
         */
        private static int firstIndex = 0;
    }

    /**
     * These constants are fixed when the class loads and must stay in step with the enum order.
     */
    public static final int ACTIONID = AttributesEnum.ActionId.index();
    public static final int ACTIONNAME = AttributesEnum.ActionName.index();
    public static final int ACTIONTYPE = AttributesEnum.ActionType.index();
    public static final int ACTIONDESCRIPTION = AttributesEnum.ActionDescription.index();
    public static final int ACTIONDISPLAYNAME = AttributesEnum.ActionDisplayName.index();
    public static final int ACTIONNAMENLSID = AttributesEnum.ActionNameNlsid.index();
    public static final int ACTIONDESCRIPTIONNLSID = AttributesEnum.ActionDescriptionNlsid.index();
    public static final int ACTIONNLSBUNDLE = AttributesEnum.ActionNlsBundle.index();
    public static final int ACTIONNLSBUNDLETYPE = AttributesEnum.ActionNlsBundleType.index();
    public static final int TARGETTYPEID = AttributesEnum.TargetTypeId.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();
    public static final int LOCALIZEDDESCRIPTION = AttributesEnum.LocalizedDescription.index();

    /**This is the default constructor.
     */
    public CorePpcPolicyRegActionByTargetTypeVORowImpl()
    {
    }

    /**Gets the attribute value using the alias name ActionId.
     * @return the ActionId
     */
    public Number getActionId()
    {
        return ( Number ) getAttributeInternal( ACTIONID );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionId.
     * @param value value to set the ActionId
     */
    public void setActionId( Number value )
    {
        setAttributeInternal( ACTIONID, value );
    }

    /**Gets the attribute value using the alias name ActionName.
     * @return the ActionName
     */
    public String getActionName()
    {
        return ( String ) getAttributeInternal( ACTIONNAME );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionName.
     * @param value value to set the ActionName
     */
    public void setActionName( String value )
    {
        setAttributeInternal( ACTIONNAME, value );
    }

    /**Gets the attribute value using the alias name ActionType.
     * @return the ActionType
     */
    public Number getActionType()
    {
        return ( Number ) getAttributeInternal( ACTIONTYPE );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionType.
     * @param value value to set the ActionType
     */
    public void setActionType( Number value )
    {
        setAttributeInternal( ACTIONTYPE, value );
    }

    /**Gets the attribute value using the alias name ActionDescription.
     * @return the ActionDescription
     */
    public String getActionDescription()
    {
        return ( String ) getAttributeInternal( ACTIONDESCRIPTION );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionDescription.
     * @param value value to set the ActionDescription
     */
    public void setActionDescription( String value )
    {
        setAttributeInternal( ACTIONDESCRIPTION, value );
    }

    /**Gets the attribute value using the alias name ActionDisplayName.
     * @return the ActionDisplayName
     */
    public String getActionDisplayName()
    {
        return ( String ) getAttributeInternal( ACTIONDISPLAYNAME );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionDisplayName.
     * @param value value to set the ActionDisplayName
     */
    public void setActionDisplayName( String value )
    {
        setAttributeInternal( ACTIONDISPLAYNAME, value );
    }

    /**Gets the attribute value using the alias name ActionNameNlsid.
     * @return the ActionNameNlsid
     */
    public String getActionNameNlsid()
    {
        return ( String ) getAttributeInternal( ACTIONNAMENLSID );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionNameNlsid.
     * @param value value to set the ActionNameNlsid
     */
    public void setActionNameNlsid( String value )
    {
        setAttributeInternal( ACTIONNAMENLSID, value );
    }

    /**Gets the attribute value using the alias name ActionDescriptionNlsid.
     * @return the ActionDescriptionNlsid
     */
    public String getActionDescriptionNlsid()
    {
        return ( String ) getAttributeInternal( ACTIONDESCRIPTIONNLSID );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionDescriptionNlsid.
     * @param value value to set the ActionDescriptionNlsid
     */
    public void setActionDescriptionNlsid( String value )
    {
        setAttributeInternal( ACTIONDESCRIPTIONNLSID, value );
    }

    /**Gets the attribute value using the alias name ActionNlsBundle.
     * @return the ActionNlsBundle
     */
    public String getActionNlsBundle()
    {
        return ( String ) getAttributeInternal( ACTIONNLSBUNDLE );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionNlsBundle.
     * @param value value to set the ActionNlsBundle
     */
    public void setActionNlsBundle( String value )
    {
        setAttributeInternal( ACTIONNLSBUNDLE, value );
    }

    /**Gets the attribute value using the alias name ActionNlsBundleType.
     * @return the ActionNlsBundleType
     */
    public Number getActionNlsBundleType()
    {
        return ( Number ) getAttributeInternal( ACTIONNLSBUNDLETYPE );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionNlsBundleType.
     * @param value value to set the ActionNlsBundleType
     */
    public void setActionNlsBundleType( Number value )
    {
        setAttributeInternal( ACTIONNLSBUNDLETYPE, value );
    }

    /**Gets the attribute value using the alias name TargetTypeId.
     * @return the TargetTypeId
     */
    public Number getTargetTypeId()
    {
        return ( Number ) getAttributeInternal( TARGETTYPEID );
    }

    /**Sets <code>value</code> as attribute value using the alias name TargetTypeId.
     * @param value value to set the TargetTypeId
     */
    public void setTargetTypeId( Number value )
    {
        setAttributeInternal( TARGETTYPEID, value );
    }

    /**Gets the attribute value using the alias name TargetType.
     * @return the TargetType
     */
    public String getTargetType()
    {
        return ( String ) getAttributeInternal( TARGETTYPE );
    }

    /**Sets <code>value</code> as attribute value using the alias name TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType( String value )
    {
        setAttributeInternal( TARGETTYPE, value );
    }

    /**Gets the localized Name of the row
     * @return the Name of the row
     */
    public String getLocalizedName()
    {
        // Resolves the name for the locale of the current execution context from the nlsid and
        // bundle; the stored LocalizedName value is passed as the fallback argument.
        return PpcUtil.localizeString( EMExecutionContext.getExecutionContext().getLocale(), getActionNameNlsid(),
                getActionNlsBundle(), (String) getAttributeInternal(LOCALIZEDNAME) );
    }

    /**Sets the localized Name of the row
     * @param value of the Name
     */
    public void setLocalizedName(String value)
    {
        setAttributeInternal(LOCALIZEDNAME, value);
    }

    /**Gets the localized Description of the row
     */
    public String getLocalizedDescription()
    {
        // Same lookup as the localized name, but with the description nlsid and the stored
        // LocalizedDescription value.
        return PpcUtil.localizeString( EMExecutionContext.getExecutionContext().getLocale(),
                                       getActionDescriptionNlsid(),
                                       getActionNlsBundle(),
                                       (String) getAttributeInternal(LOCALIZEDDESCRIPTION) );
    }

    /**Sets the localized Description of the row
     */
    public void setLocalizedDescription(String value)
    {
        setAttributeInternal(LOCALIZEDDESCRIPTION, value);
    }

    // Dispatches attribute reads to the matching AttributesEnum accessor.
    protected Object getAttrInvokeAccessor( int index,
                                            AttributeDefImpl attrDef ) throws Exception
    {
        // Indexes from firstIndex up to but not including count() belong to this row; subtracting
        // firstIndex turns the index into an array position.
        if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) 
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
        }

        // Indexes outside this row's range are passed to the parent class.
        return super.getAttrInvokeAccessor( index, attrDef );
    }

    // Dispatches attribute writes to the matching AttributesEnum accessor.
    protected void setAttrInvokeAccessor( int index, Object value,
                                          AttributeDefImpl attrDef ) throws Exception
    {
        // Writes use the same range check as reads so both directions map each index to the same
        // attribute.
        if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) 
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
            // Returning here keeps the parent class from setting the same attribute a second time.
            return;
        }

        super.setAttrInvokeAccessor( index, value, attrDef );
    }
}
