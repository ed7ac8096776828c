package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.sql.Date;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsrTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * EM_CSR_TARGET_ASSOC : Target Details of Default Rule Assocation Entity View Row Implementation
 * class.
 *
 */
public class RuleDefaultAssocDetailVORowImpl extends EMViewRowImpl
{
    /**
     * Each constant maps one view attribute to typed accessors; the declaration order fixes the
     * attribute index, so it must match the attribute order of the view definition. Reordering,
     * inserting or removing a constant shifts every index after it.
     */
    public enum AttributesEnum
    {
        Importance
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getImportance();
            }

            // The cast throws ClassCastException if the value is not a Number; null passes through
            // the cast unchanged.
            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setImportance( ( Number ) value );
            }
        },
        ObjectType
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getObjectType();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setObjectType( ( Number ) value );
            }
        },
        Reason
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getReason();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setReason( ( String ) value );
            }
        },
        RootCsGuid
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getRootCsGuid();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                // Guid attributes are carried as Raw, so a value of any other type fails at this
                // cast.
                obj.setRootCsGuid( ( Raw ) value );
            }
        },
        RootTargetGuid
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getRootTargetGuid();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setRootTargetGuid( ( Raw ) value );
            }
        },
        RqsGuid
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getRqsGuid();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setRqsGuid( ( Raw ) value );
            }
        },
        RuleGuid
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getRuleGuid();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setRuleGuid( ( Raw ) value );
            }
        },
        RuleType
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getRuleType();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setRuleType( ( Number ) value );
            }
        },
        Status
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getStatus();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setStatus( ( Number ) value );
            }
        },
        TargetGuid
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getTargetGuid();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setTargetGuid( ( Raw ) value );
            }
        },
        IsCustomized
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getIsCustomized();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setIsCustomized( ( Number ) value );
            }
        },
        CriticalEditVersion
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getCriticalEditVersion();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setCriticalEditVersion( ( Number ) value );
            }
        },
        EditVersion
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getEditVersion();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                obj.setEditVersion( ( Number ) value );
            }
        },
        ParentTgtGuidList
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getParentTgtGuidList();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                // The parent target guids are held as a single Array attribute rather than one
                // attribute per guid.
                obj.setParentTgtGuidList( ( Array ) value );
            }
        },
        DisableUntilDate
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getDisableUntilDate();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                // This is java.sql.Date, as imported above, so a java.util.Date that is not a
                // java.sql.Date fails the cast.
                obj.setDisableUntilDate( ( Date ) value );
            }
        },
        StatusCode
        {
            public Object get( RuleDefaultAssocDetailVORowImpl obj )
            {
                return obj.getStatusCode();
            }

            public void put( RuleDefaultAssocDetailVORowImpl obj,
                    Object value )
            {
                // StatusCode is the only attribute typed as Integer rather than Number; passing a
                // Number here throws ClassCastException.
                obj.setStatusCode( ( Integer ) value );
            }
        };

        /**
         * Cache for values(), which returns a fresh array on every call; filled lazily on first
         * use.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Index of the first attribute of this enum among the row's attributes; zero means the
         * enum covers the row from its first attribute.
         */
        private static int firstIndex = 0;

        public abstract Object get( RuleDefaultAssocDetailVORowImpl object );

        public abstract void put( RuleDefaultAssocDetailVORowImpl object,
                Object value );

        /**
         * Attribute index is firstIndex plus ordinal, for example ObjectType at ordinal 1 gives 0
         * + 1 = 1.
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
         * One past the last index this enum handles: with 16 constants and firstIndex 0 the result
         * is 16, so valid indexes are 0 to 15.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex()
                    + AttributesEnum.staticValues().length;
        }

        /**
         * Unsynchronized lazy fill; concurrent first calls may each build an array, but all hold
         * the same constants, so any of them serves.
         */
        public static AttributesEnum[] staticValues()
        {
            if ( vals == null )
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Index constants are computed from the enum, so they stay in step with the declaration order
     * above instead of being fixed numbers.
     */
    public static final int IMPORTANCE = AttributesEnum.Importance.index();
    public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
    public static final int REASON = AttributesEnum.Reason.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid
            .index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULETYPE = AttributesEnum.RuleType.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ISCUSTOMIZED = AttributesEnum.IsCustomized.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion
            .index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int PARENTTGTGUIDLIST = AttributesEnum.ParentTgtGuidList
            .index();
    public static final int DISABLEUNTILDATE = AttributesEnum.DisableUntilDate
            .index();
    public static final int STATUSCODE = AttributesEnum.StatusCode.index();

    /**
     * This is the default constructor (do not remove).
     */
    public RuleDefaultAssocDetailVORowImpl()
    {
    }

    /**
     * Gets the attribute value for IMPORTANCE using the alias name Importance.
     *
     * @return the IMPORTANCE
     */
    public Number getImportance()
    {
        return ( Number ) getAttributeInternal( IMPORTANCE );
    }

    /**
     * Sets <code>value</code> as attribute value for IMPORTANCE using the alias name Importance.
     *
     * @param value
     *        value to set the IMPORTANCE
     */
    public void setImportance( Number value )
    {
        setAttributeInternal( IMPORTANCE, value );
    }

    /**
     * Gets the first entity object of this row.
     *
     * @return EmCsrTargetAssocEOImpl
     */
    public EmCsrTargetAssocEOImpl getEmCsrTargetAssoc()
    {
        // The row is based on a single entity, the target association, at entity position 0.
        return ( EmCsrTargetAssocEOImpl ) getEntity( 0 );
    }

    /**
     * Gets the attribute value for OBJECTTYPE using the alias name ObjectType.
     *
     * @return the OBJECTTYPE
     */
    public Number getObjectType()
    {
        return ( Number ) getAttributeInternal( OBJECTTYPE );
    }

    /**
     * Sets <code>value</code> as attribute value for OBJECTTYPE using the alias name ObjectType.
     *
     * @param value
     *        value to set the OBJECTTYPE
     */
    public void setObjectType( Number value )
    {
        setAttributeInternal( OBJECTTYPE, value );
    }

    /**
     * Gets the attribute value for REASON using the alias name Reason.
     *
     * @return the REASON
     */
    public String getReason()
    {
        return ( String ) getAttributeInternal( REASON );
    }

    /**
     * Sets <code>value</code> as attribute value for REASON using the alias name Reason.
     *
     * @param value
     *        value to set the REASON
     */
    public void setReason( String value )
    {
        setAttributeInternal( REASON, value );
    }

    /**
     * Gets the attribute value for ROOTCSGUID using the alias name RootCsGuid.
     *
     * @return the ROOTCSGUID
     */
    public Raw getRootCsGuid()
    {
        return ( Raw ) getAttributeInternal( ROOTCSGUID );
    }

    /**
     * Sets <code>value</code> as attribute value for ROOTCSGUID using the alias name RootCsGuid.
     *
     * @param value
     *        value to set the ROOTCSGUID
     */
    public void setRootCsGuid( Raw value )
    {
        setAttributeInternal( ROOTCSGUID, value );
    }

    /**
     * Gets the attribute value for ROOTTARGETGUID using the alias name RootTargetGuid.
     *
     * @return the ROOTTARGETGUID
     */
    public Raw getRootTargetGuid()
    {
        return ( Raw ) getAttributeInternal( ROOTTARGETGUID );
    }

    /**
     * Sets <code>value</code> as attribute value for ROOTTARGETGUID using the alias name RootTargetGuid.
     *
     * @param value
     *        value to set the ROOTTARGETGUID
     */
    public void setRootTargetGuid( Raw value )
    {
        setAttributeInternal( ROOTTARGETGUID, value );
    }

    /**
     * Gets the attribute value for RQSGUID using the alias name RqsGuid.
     *
     * @return the RQSGUID
     */
    public Raw getRqsGuid()
    {
        return ( Raw ) getAttributeInternal( RQSGUID );
    }

    /**
     * Sets <code>value</code> as attribute value for RQSGUID using the alias name RqsGuid.
     *
     * @param value
     *        value to set the RQSGUID
     */
    public void setRqsGuid( Raw value )
    {
        setAttributeInternal( RQSGUID, value );
    }

    /**
     * Gets the attribute value for RULEGUID using the alias name RuleGuid.
     *
     * @return the RULEGUID
     */
    public Raw getRuleGuid()
    {
        return ( Raw ) getAttributeInternal( RULEGUID );
    }

    /**
     * Sets <code>value</code> as attribute value for RULEGUID using the alias name RuleGuid.
     *
     * @param value
     *        value to set the RULEGUID
     */
    public void setRuleGuid( Raw value )
    {
        setAttributeInternal( RULEGUID, value );
    }

    /**
     * Gets the attribute value for RULETYPE using the alias name RuleType.
     *
     * @return the RULETYPE
     */
    public Number getRuleType()
    {
        return ( Number ) getAttributeInternal( RULETYPE );
    }

    /**
     * Sets <code>value</code> as attribute value for RULETYPE using the alias name RuleType.
     *
     * @param value
     *        value to set the RULETYPE
     */
    public void setRuleType( Number value )
    {
        setAttributeInternal( RULETYPE, value );
    }

    /**
     * Gets the attribute value for STATUS using the alias name Status.
     *
     * @return the STATUS
     */
    public Number getStatus()
    {
        return ( Number ) getAttributeInternal( STATUS );
    }

    /**
     * Sets <code>value</code> as attribute value for STATUS using the alias name Status.
     *
     * @param value
     *        value to set the STATUS
     */
    public void setStatus( Number value )
    {
        setAttributeInternal( STATUS, value );
    }

    /**
     * Gets the attribute value for TARGETGUID using the alias name TargetGuid.
     *
     * @return the TARGETGUID
     */
    public Raw getTargetGuid()
    {
        return ( Raw ) getAttributeInternal( TARGETGUID );
    }

    /**
     * Sets <code>value</code> as attribute value for TARGETGUID using the alias name TargetGuid.
     *
     * @param value
     *        value to set the TARGETGUID
     */
    public void setTargetGuid( Raw value )
    {
        setAttributeInternal( TARGETGUID, value );
    }

    /**
     * Gets the attribute value for ISCUSTOMIZED using the alias name IsCustomized.
     *
     * @return the ISCUSTOMIZED
     */
    public Number getIsCustomized()
    {
        return ( Number ) getAttributeInternal( ISCUSTOMIZED );
    }

    /**
     * Sets <code>value</code> as attribute value for ISCUSTOMIZED using the alias name IsCustomized.
     *
     * @param value
     *        value to set the ISCUSTOMIZED
     */
    public void setIsCustomized( Number value )
    {
        setAttributeInternal( ISCUSTOMIZED, value );
    }

    /**
     * Gets the attribute value for CRITICALEDITVERSION using the alias name CriticalEditVersion.
     *
     * @return the CRITICALEDITVERSION
     */
    public Number getCriticalEditVersion()
    {
        return ( Number ) getAttributeInternal( CRITICALEDITVERSION );
    }

    /**
     * Sets <code>value</code> as attribute value for CRITICALEDITVERSION using the alias name CriticalEditVersion.
     *
     * @param value
     *        value to set the CRITICALEDITVERSION
     */
    public void setCriticalEditVersion( Number value )
    {
        setAttributeInternal( CRITICALEDITVERSION, value );
    }

    /**
     * Gets the attribute value for EDITVERSION using the alias name EditVersion.
     *
     * @return the EDITVERSION
     */
    public Number getEditVersion()
    {
        return ( Number ) getAttributeInternal( EDITVERSION );
    }

    /**
     * Sets <code>value</code> as attribute value for EDITVERSION using the alias name EditVersion.
     *
     * @param value
     *        value to set the EDITVERSION
     */
    public void setEditVersion( Number value )
    {
        setAttributeInternal( EDITVERSION, value );
    }

    /**
     * Gets the attribute value for PARENTTGTGUIDLIST using the alias name ParentTgtGuidList.
     *
     * @return the PARENTTGTGUIDLIST
     */
    public Array getParentTgtGuidList()
    {
        return ( Array ) getAttributeInternal( PARENTTGTGUIDLIST );
    }

    /**
     * Sets <code>value</code> as attribute value for PARENTTGTGUIDLIST using the alias name ParentTgtGuidList.
     *
     * @param value
     *        value to set the PARENTTGTGUIDLIST
     */
    public void setParentTgtGuidList( Array value )
    {
        setAttributeInternal( PARENTTGTGUIDLIST, value );
    }

    /**
     * Gets the attribute value for DISABLEUNTILDATE using the alias name DisableUntilDate.
     *
     * @return the DISABLEUNTILDATE
     */
    public Date getDisableUntilDate()
    {
        return ( Date ) getAttributeInternal( DISABLEUNTILDATE );
    }

    /**
     * Sets <code>value</code> as attribute value for DISABLEUNTILDATE using the alias name DisableUntilDate.
     *
     * @param value
     *        value to set the DISABLEUNTILDATE
     */
    public void setDisableUntilDate( Date value )
    {
        setAttributeInternal( DISABLEUNTILDATE, value );
    }

    /**
     * Gets the attribute value for STATUSCODE using the alias name StatusCode.
     *
     * @return the STATUSCODE
     */
    public Integer getStatusCode()
    {
        return ( Integer ) getAttributeInternal( STATUSCODE );
    }

    /**
     * Sets <code>value</code> as attribute value for STATUSCODE using the alias name StatusCode.
     *
     * @param value
     *        value to set the STATUSCODE
     */
    public void setStatusCode( Integer value )
    {
        setAttributeInternal( STATUSCODE, value );
    }

    /**
     * Indexes inside the enum range are served by the typed getter of the matching constant; any
     * other index is left to the superclass.
     */
    protected Object getAttrInvokeAccessor( int index,
            oracle.jbo.server.AttributeDefImpl attrDef ) throws Exception
    {
        if ( ( index >= AttributesEnum.firstIndex() )
                && ( index < AttributesEnum.count() ) )
        {
            // Subtracting firstIndex turns the attribute index back into the array position of its
            // constant.
            return AttributesEnum.staticValues()[index
                    - AttributesEnum.firstIndex()].get( this );
        }
        return super.getAttrInvokeAccessor( index, attrDef );
    }

    /**
     * Mirror of the getter dispatch: indexes in range go to the constant's put, others to the
     * superclass.
     */
    protected void setAttrInvokeAccessor( int index, Object value,
            oracle.jbo.server.AttributeDefImpl attrDef ) throws Exception
    {
        if ( ( index >= AttributesEnum.firstIndex() )
                && ( index < AttributesEnum.count() ) )
        {
            AttributesEnum.staticValues()[index
                    - AttributesEnum.firstIndex()].put( this, value );
            // Return so an attribute handled here is not also passed to the superclass setter.
            return;
        }
        super.setAttrInvokeAccessor( index, value, attrDef );
    }
}
