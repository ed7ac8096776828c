package oracle.sysman.core.ppc.model.view;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ppc.util.PpcUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row over two entities, CorePpcRegActionsEO at entity index 0 and CorePpcRegActionTgtTypeEO
 * at index 1, with attribute indexes taken from AttributesEnum order.
 */
public class CorePpcRegActionsVORowImpl extends EMViewRowImpl 
{
    /**
     * Order here fixes each attribute index, so inserting, removing or reordering a constant
     * shifts every later index and must be matched in the framework's attribute order.
     */
    public enum AttributesEnum 
    {
        ActionId{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionId();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionId( ( Number ) value );
            }
        }
        ,
        ActionName{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionName();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionName( ( String ) value );
            }
        }
        ,
        ActionType{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionType();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionType( ( Number ) value );
            }
        }
        ,
        ActionDisplayName{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionDisplayName();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionDisplayName( ( String ) value );
            }
        }
        ,
        ActionNameNlsid{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionNameNlsid();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionNameNlsid( ( String ) value );
            }
        }
        ,
        ActionNlsBundle{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionNlsBundle();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionNlsBundle( ( String ) value );
            }
        }
        ,
        /**
         * ActionDef holds a ClobDomain, so put fails with ClassCastException for any other value
         * type.
         */
        ActionDef{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionDef();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionDef( ( ClobDomain ) value );
            }
        }
        ,
        ActionDescription{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionDescription();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionDescription( ( String ) value );
            }
        }
        ,
        ActionDescriptionNlsid{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getActionDescriptionNlsid();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setActionDescriptionNlsid( ( String ) value );
            }
        }
        ,
        TargetTypeId{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getTargetTypeId();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setTargetTypeId( ( Number ) value );
            }
        }
        ,
        LocalizedName{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getLocalizedName();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setLocalizedName( ( String ) value );
            }
        }
        ,
        LocalizedDescription{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getLocalizedDescription();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setLocalizedDescription( ( String ) value );
            }
        }
        ,
        /**
         * The last two attributes are accessors that return a RowIterator; they have no typed
         * setter, so put writes the raw value straight to its own index.
         */
        CorePpcPolicyActions{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getCorePpcPolicyActions();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                // index() is called on this constant, so the value is stored at this attribute's
                // position and no cast is applied.
                obj.setAttributeInternal( index(), value );
            }
        }
        ,
        CorePpcPolicyActionInstances{
            public Object get( CorePpcRegActionsVORowImpl obj )
            {
                return obj.getCorePpcPolicyActionInstances();
            }

            public void put( CorePpcRegActionsVORowImpl obj, Object value )
            {
                obj.setAttributeInternal( index(), value );
            }
        }
        /**
         * Fourteen constants give indexes 0 through 13.
         */
        ;

        public abstract Object get( CorePpcRegActionsVORowImpl object );
        public abstract void put( CorePpcRegActionsVORowImpl object, Object value );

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
            // With firstIndex 0 and fourteen constants this is 14, one past the last handled
            // index.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Cached array of constants used for index lookup; callers must not change it.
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
         * Zero offset, so each index equals the constant's ordinal.
         */
        private static int firstIndex = 0;
    }

    /**
     * Fixed when the class loads; these constants must stay in step with the enum order.
     */
    public static final int ACTIONID = AttributesEnum.ActionId.index();
    public static final int ACTIONNAME = AttributesEnum.ActionName.index();
    public static final int ACTIONTYPE = AttributesEnum.ActionType.index();
    public static final int ACTIONDISPLAYNAME = AttributesEnum.ActionDisplayName.index();
    public static final int ACTIONNAMENLSID = AttributesEnum.ActionNameNlsid.index();
    public static final int ACTIONNLSBUNDLE = AttributesEnum.ActionNlsBundle.index();
    public static final int ACTIONDEF = AttributesEnum.ActionDef.index();
    public static final int ACTIONDESCRIPTION = AttributesEnum.ActionDescription.index();
    public static final int ACTIONDESCRIPTIONNLSID = AttributesEnum.ActionDescriptionNlsid.index();
    public static final int TARGETTYPEID = AttributesEnum.TargetTypeId.index();
    public static final int LOCALIZEDNAME = AttributesEnum.LocalizedName.index();
    public static final int LOCALIZEDDESCRIPTION = AttributesEnum.LocalizedDescription.index();
    public static final int COREPPCPOLICYACTIONS = AttributesEnum.CorePpcPolicyActions.index();
    public static final int COREPPCPOLICYACTIONINSTANCES = AttributesEnum.CorePpcPolicyActionInstances.index();

    /**This is the default constructor.
     */
    public CorePpcRegActionsVORowImpl()
    {
    }

    /**Gets the CorePpcRegActionsEO entity object.
     * @return the entity at index 0
     */
    public EMEntityImpl getCorePpcRegActionsEO()
    {
        // Cast to EMEntityImpl; the localized getters rely on this entity to find the session
        // locale.
        return ( EMEntityImpl ) getEntity( 0 );
    }

    /**Gets the CorePpcRegActionTgtTypeEO entity object.
     * @return the entity at index 1
     */
    public EMEntityImpl getCorePpcRegActionTgtTypeEO()
    {
        return ( EMEntityImpl ) getEntity( 1 );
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

    /**Gets the attribute value using the alias name ActionDef.
     * @return the ActionDef
     */
    public ClobDomain getActionDef()
    {
        return ( ClobDomain ) getAttributeInternal( ACTIONDEF );
    }

    /**Sets <code>value</code> as attribute value using the alias name ActionDef.
     * @param value value to set the ActionDef
     */
    public void setActionDef( ClobDomain value )
    {
        setAttributeInternal( ACTIONDEF, value );
    }

    /**Gets the localized Name of the row
     * @return the Name of the row
     */
    public String getLocalizedName()
    {
        // Unlike the by-target-type row, the locale comes from the session of this entity's
        // transaction, with the stored LocalizedName value passed as the fallback argument.
        return PpcUtil.localizeString( getCorePpcRegActionsEO().getDBTransaction().getSession().getLocale(), 
                                       getActionNameNlsid(), 
                                       getActionNlsBundle(), 
                                       (String) getAttributeInternal(LOCALIZEDNAME) );
    }

    /**Sets the localized Name of the row
     * @param value of the Name
     */
    public void setLocalizedName(String value)
    {
        setAttributeInternal(LOCALIZEDNAME, value);
    }

    /**Gets the localized Description of the row
     * @return the Description of the row
     */
    public String getLocalizedDescription()
    {
        // Same session-locale lookup as the name, using the description nlsid and the stored
        // LocalizedDescription value.
        return PpcUtil.localizeString( getCorePpcRegActionsEO().getDBTransaction().getSession().getLocale(), 
                                       getActionDescriptionNlsid(), 
                                       getActionNlsBundle(), 
                                       (String) getAttributeInternal(LOCALIZEDDESCRIPTION) );
    }

    /**Sets the localized Description of the row
     * @param value of the Description
     */
    public void setLocalizedDescription(String value)
    {
        setAttributeInternal(LOCALIZEDDESCRIPTION, value);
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

    /**Gets the associated <code>RowIterator</code> for CorePpcPolicyActions.
     */
    public RowIterator getCorePpcPolicyActions()
    {
        // The RowIterator returned here comes from the attribute value at this index rather than a
        // stored column.
        return ( RowIterator ) getAttributeInternal( COREPPCPOLICYACTIONS );
    }

    /**Gets the associated <code>RowIterator</code> for CorePpcPolicyActionInstances.
     */
    public RowIterator getCorePpcPolicyActionInstances()
    {
        return ( RowIterator ) getAttributeInternal( COREPPCPOLICYACTIONINSTANCES );
    }

    // Dispatches attribute reads to the matching AttributesEnum accessor.
    protected Object getAttrInvokeAccessor( int index,
                                            AttributeDefImpl attrDef ) throws Exception
    {
        // Only indexes 0 through 13 map to AttributesEnum; subtracting firstIndex turns the index
        // into an array position.
        if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) 
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get( this );
        }

        // Any index outside this row's range is handled by the parent class.
        return super.getAttrInvokeAccessor( index, attrDef );
    }

    // Dispatches attribute writes to the matching AttributesEnum accessor.
    protected void setAttrInvokeAccessor( int index, Object value,
                                          AttributeDefImpl attrDef ) throws Exception
    {
        // Same range check as reads, so reads and writes resolve to the same attribute.
        if( (index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()) ) 
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put( this, value );
            // Returning here keeps the parent class from writing the value again.
            return;
        }

        super.setAttrInvokeAccessor( index, value, attrDef );
    }
}
