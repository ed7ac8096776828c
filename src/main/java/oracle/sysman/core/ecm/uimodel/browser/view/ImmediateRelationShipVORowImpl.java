package oracle.sysman.core.ecm.uimodel.browser.view;

import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

/**
 * Row of a view object that lists associations between a source target and a destination target.
 * It adds localized labels for the two target types and for the association type.
 */
public class ImmediateRelationShipVORowImpl extends EMViewRowImpl
{
    /**
     * Each constant maps one attribute index to its typed getter and setter. The declaration order
     * sets each ordinal and so each index, so the order must match the attribute order the
     * framework uses for this view.
     */
    public enum AttributesEnum
    {
        AssociationType
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getAssociationType();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setAssociationType((String)value);
            }
        }
        , AssociationCreatedDate
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getAssociationCreatedDate();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setAssociationCreatedDate((Date)value);
            }
        }
        , SourceTarget
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getSourceTarget();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setSourceTarget((String)value);
            }
        }
        , SourceTargetType
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getSourceTargetType();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setSourceTargetType((String)value);
            }
        }
        , DestinationTarget
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getDestinationTarget();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setDestinationTarget((String)value);
            }
        }
        , DestinationTargetType
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getDestinationTargetType();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setDestinationTargetType((String)value);
            }
        }
        , AssocTypeNlsid
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getAssocTypeNlsid();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setAssocTypeNlsid((String)value);
            }
        }
        , ResourceBundle
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getResourceBundle();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setResourceBundle((String)value);
            }
        }
        , DisplaySrcTargetType
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getDisplaySrcTargetType();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setDisplaySrcTargetType((String)value);
            }
        }
        , DisplayDestTargetType
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getDisplayDestTargetType();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setDisplayDestTargetType((String)value);
            }
        }
        , DisplayAssocType
        {
            public Object get(ImmediateRelationShipVORowImpl obj)
            {
                return obj.getDisplayAssocType();
            }
            public void put(ImmediateRelationShipVORowImpl obj, Object value)
            {
                obj.setDisplayAssocType((String)value);
            }
        }
        ;
        /**
         * This is filled lazily on first use. The enum values never change, so if two threads both
         * fill it they store equal arrays.
         */
        private static AttributesEnum[] vals = null;;
        /**
         * This is always 0, so the attribute indexes run from 0 to 10 in declaration order.
         */
        private static int firstIndex = 0;

        public abstract Object get(ImmediateRelationShipVORowImpl object);
        public abstract void put(ImmediateRelationShipVORowImpl object, Object value);

        /**
         * The index is firstIndex plus the ordinal, so DisplayAssocType, the eleventh constant,
         * gets index 10.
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
         * This is one past the last index handled here, 0 + 11 = 11. The accessor methods treat an
         * index at or above it as belonging to the superclass.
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

    /**
     * These constants are computed from the enum when the class loads, so reordering the enum
     * constants renumbers them.
     */
    public static final int ASSOCIATIONTYPE = AttributesEnum.AssociationType.index(); 
    public static final int ASSOCIATIONCREATEDDATE = AttributesEnum.AssociationCreatedDate.index(); 
    public static final int SOURCETARGET = AttributesEnum.SourceTarget.index(); 
    public static final int SOURCETARGETTYPE = AttributesEnum.SourceTargetType.index(); 
    public static final int DESTINATIONTARGET = AttributesEnum.DestinationTarget.index(); 
    public static final int DESTINATIONTARGETTYPE = AttributesEnum.DestinationTargetType.index(); 
    public static final int ASSOCTYPENLSID = AttributesEnum.AssocTypeNlsid.index(); 
    public static final int RESOURCEBUNDLE = AttributesEnum.ResourceBundle.index(); 
    public static final int DISPLAYSRCTARGETTYPE = AttributesEnum.DisplaySrcTargetType.index(); 
    public static final int DISPLAYDESTTARGETTYPE = AttributesEnum.DisplayDestTargetType.index(); 
    public static final int DISPLAYASSOCTYPE = AttributesEnum.DisplayAssocType.index(); 
    /**This is the default constructor (do not remove)
   */
    public ImmediateRelationShipVORowImpl()
    {
    }

    /** Gets the attribute value for Association Type using the alias name AssociationType
   */
    public String getAssociationType()
    {
        return (String)getAttributeInternal(ASSOCIATIONTYPE);
    }

    /** Sets <code>value</code> as attribute value for Association Type using the alias name AssociationType
   */
    public void setAssociationType(String value)
    {
        setAttributeInternal(ASSOCIATIONTYPE, value);
    }

    /** Gets the attribute value for Association Created Date using the alias name AssociationCreatedDate
   */
    public Date getAssociationCreatedDate()
    {
        return (Date)getAttributeInternal(ASSOCIATIONCREATEDDATE);
    }

    /** Sets <code>value</code> as attribute value for Association Created Date using the alias name AssociationCreatedDate
   */
    public void setAssociationCreatedDate(Date value)
    {
        setAttributeInternal(ASSOCIATIONCREATEDDATE, value);
    }

    /** Gets the attribute value for Source Target using the alias name SourceTarget
   */
    public String getSourceTarget()
    {
        return (String)getAttributeInternal(SOURCETARGET);
    }

    /** Sets <code>value</code> as attribute value for Source Target using the alias name SourceTarget
   */
    public void setSourceTarget(String value)
    {
        setAttributeInternal(SOURCETARGET, value);
    }

    /** Gets the attribute value for Source Target Type using the alias name SourceTargetType
   */
    public String getSourceTargetType()
    {
        return (String)getAttributeInternal(SOURCETARGETTYPE);
    }

    /** Sets <code>value</code> as attribute value for Source Target Type using the alias name SourceTargetType
   */
    public void setSourceTargetType(String value)
    {
        setAttributeInternal(SOURCETARGETTYPE, value);
    }

    /** Gets the attribute value for Destination Target using the alias name DestinationTarget
   */
    public String getDestinationTarget()
    {
        return (String)getAttributeInternal(DESTINATIONTARGET);
    }

    /** Sets <code>value</code> as attribute value for Destination Target using the alias name DestinationTarget
   */
    public void setDestinationTarget(String value)
    {
        setAttributeInternal(DESTINATIONTARGET, value);
    }

    /** Gets the attribute value for Destination Target Type using the alias name DestinationTargetType
   */
    public String getDestinationTargetType()
    {
        return (String)getAttributeInternal(DESTINATIONTARGETTYPE);
    }

    /** Sets <code>value</code> as attribute value for Destination Target Type using the alias name DestinationTargetType
   */
    public void setDestinationTargetType(String value)
    {
        setAttributeInternal(DESTINATIONTARGETTYPE, value);
    }

    /** Gets the attribute value for NLSID of Association using the alias name AssocTypeNlsid
   */
    public String getAssocTypeNlsid()
    {
        return (String)getAttributeInternal(ASSOCTYPENLSID);
    }

    /** Sets <code>value</code> as attribute value for NLSID of Association using the alias name AssocTypeNlsid
   */
    public void setAssocTypeNlsid(String value)
    {
        setAttributeInternal(ASSOCTYPENLSID, value);
    }

    /** Gets the attribute value for Resource bundle identifier using the alias name ResourceBundle
   */
    public String getResourceBundle()
    {
        return (String)getAttributeInternal(RESOURCEBUNDLE);
    }

    /** Sets <code>value</code> as attribute value for Resource bundle identifier using the alias name ResourceBundle
   */
    public void setResourceBundle(String value)
    {
        setAttributeInternal(RESOURCEBUNDLE, value);
    }

    /** Gets the localized label of the Source Target Type for the alias name DisplaySrcTargetType
   */
    public String getDisplaySrcTargetType()
    {
        // This value is always derived from SourceTargetType, not from the stored attribute. A
        // value set through setDisplaySrcTargetType is never returned here.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getSourceTargetType() );
    }

    /** Sets <code>value</code> as attribute value for Displayable value of Source Target Type using the alias name DisplaySrcTargetType
   */
    public void setDisplaySrcTargetType(String value)
    {
        setAttributeInternal(DISPLAYSRCTARGETTYPE, value);
    }

    /** Gets the localized label of the Destination Target Type for the alias name DisplayDestTargetType
   */
    public String getDisplayDestTargetType()
    {
        // This value is always derived from DestinationTargetType. Whatever
        // setDisplayDestTargetType stores is ignored by this getter.
        return TargetMetricUtil.getLocalizedTargetTypeLabel(getDestinationTargetType());
    }

    /** Sets <code>value</code> as attribute value for Displayable value of Destination Target Type using the alias name DisplayDestTargetType
   */
    public void setDisplayDestTargetType(String value)
    {
        setAttributeInternal(DISPLAYDESTTARGETTYPE, value);
    }

    /** Gets the Association Type translated through its resource bundle, falling back to the raw Association Type
   */
    public String getDisplayAssocType()
    {
        // Both the message key and the bundle name are needed to translate. If either is null, the
        // raw association type is returned.
        String assocNLSid = getAssocTypeNlsid();
        String bundleName = getResourceBundle();
        if(assocNLSid == null || bundleName == null)
            return getAssociationType();
        // If no client locale is available, the JVM default locale is used.
        java.util.Locale locale = NLSUtil.getClientLocale();
        if(locale == null)
            locale = java.util.Locale.getDefault();

        try
        {
            // A missing bundle or a missing key throws MissingResourceException. That is caught,
            // and the method falls back to the raw association type.
            java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle(bundleName, locale);
            return bundle.getString(assocNLSid);
        }
        catch(java.util.MissingResourceException e)
        {
            return getAssociationType();
        }
    }

    /** Sets <code>value</code> as attribute value for The Displayable value of Association Type using the alias name DisplayAssocType
   */
    public void setDisplayAssocType(String value)
    {
        setAttributeInternal(DISPLAYASSOCTYPE, value);
    }

    /** getAttrInvokeAccessor
   * @param index the index identifying the attribute
   * @param attrDef the attribute
   * @return the attribute value
   * @throws Exception
   */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes from firstIndex up to count minus one go through the enum's typed accessors. Any
        // other index is passed to the superclass.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            // The index is shifted by firstIndex before the array lookup, so the array position
            // matches the ordinal.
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
        // This is the same range check as the getter. The cast in the matching put throws
        // ClassCastException if the value has the wrong type.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
