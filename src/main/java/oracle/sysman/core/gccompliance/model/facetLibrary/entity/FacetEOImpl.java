package oracle.sysman.core.gccompliance.model.facetLibrary.entity;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.AttributeList;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.SequenceImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleFacetEOImpl;
import oracle.sysman.core.gccompliance.model.library.rule.CCCRule.entity.CCCRuleFilterEOImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;

/**
 * Entity for one facet row. Attributes are reached through AttributesEnum, and its ordinals must
 * match the attribute order in the FacetEO definition.
 */
public class FacetEOImpl extends EMEntityImpl 
{
    private static final Category s_log = Category.getInstance(FacetEOImpl.class.getName());

    /**
     * Adds nothing to the default DML; kept as a place to hook in insert, update or delete
     * handling.
     */
    protected void doDML(int operation, TransactionEvent e)
    {
        super.doDML(operation, e);
    }

    /**
     * One constant per attribute, in definition order, so that firstIndex() + ordinal() gives the
     * attribute index. Reordering, adding or removing a constant without changing the definition
     * shifts every index after it.
     */
    public enum AttributesEnum 
    {

        FacetEtypeIname() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetEtypeIname();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetEtypeIname((String)value);
              }
          }
        , 
        FacetDname() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetDname();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetDname((String)value);
              }
          }
        , 
        FacetAuthor() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetAuthor();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetAuthor((String)value);
              }
          }
        , 
        FacetTargetType() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetTargetType();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetTargetType((String)value);
              }
          }
        , 
        FacetDescription() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetDescription();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetDescription((String)value);
              }
          }
        , 
        FacetOwner() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetOwner();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetOwner((String)value);
              }
          }
        , 
        FacetIsSystem() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetIsSystem();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetIsSystem((oracle.jbo.domain.Number)value);
              }
          }
        , 
        FacetLastupdated() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetLastupdated();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetLastupdated((Date)value);
              }
          }
        , 
        FacetId() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetId();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetId((oracle.jbo.domain.Number)value);
              }
          }
        , 
        FacetIname() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetIname();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetIname((String)value);
              }
          }
        , 
        FacetDnameNlsid() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetDnameNlsid();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetDnameNlsid((String)value);
              }
          }
        , 
        FacetDescriptionNlsid() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetDescriptionNlsid();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetDescriptionNlsid((String)value);
              }
          }
        , 
        FacetEditVersion() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetEditVersion();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetEditVersion((oracle.jbo.domain.Number)value);
              }
          }
        , 
        FacetCriticalEditVersion() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetCriticalEditVersion();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetCriticalEditVersion((oracle.jbo.domain.Number)value);
              }
          }
        , 
        FacetFolderIname() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetFolderIname();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setFacetFolderIname((String)value);
              }
          }
        , 
        FacetParameter() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetParameter();
              }

              // FacetParameter has no public setter, so the value is written straight through the
              // attribute index.
              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setAttributeInternal(index(), value);
              }
          }
        , 
        FacetPatternExc() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetPatternExc();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setAttributeInternal(index(), value);
              }
          }
        , 
        FacetPatternInc() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetPatternInc();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setAttributeInternal(index(), value);
              }
          }
        , 
        /**
         * Association accessor; setting it also changes the foreign key attributes behind it.
         */
        CCCRuleFacet() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getCCCRuleFacet();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setCCCRuleFacet((CCCRuleFacetEOImpl)value);
              }
          }
        , 
        EntityType() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getEntityType();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setEntityType((EMEntityImpl)value);
              }
          }
        , 
        CCCRuleFilter() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getCCCRuleFilter();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setCCCRuleFilter((CCCRuleFilterEOImpl)value);
              }
          }
        , 
        /**
         * The view accessor row iterator has no typed setter and is written by index.
         */
        FacetTimeWindow1() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetTimeWindow1();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setAttributeInternal(index(), value);
              }
          }
        , 
        CCCRuleParamOverride() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getCCCRuleParamOverride();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setCCCRuleParamOverride((EMEntityImpl)value);
              }
          }
        , 
        FacetTargetPropertyFilter() 
          {
              public Object get(FacetEOImpl obj)
              {
                  return obj.getFacetTargetPropertyFilter();
              }

              public void put(FacetEOImpl obj, Object value)
              {
                  obj.setAttributeInternal(index(), value);
              }
          }
        /**
         * New constants must go before this semicolon, in the same position as the attribute in
         * the definition.
         */
        ;

        public abstract Object get(FacetEOImpl object);
        public abstract void put(FacetEOImpl object, Object value);

        /**
         * For example, with firstIndex 0 FacetDname (ordinal 1) gives index 1 and
         * FacetTargetPropertyFilter (ordinal 23) gives 23.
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
         * One past the last index: 0 + 24 = 24. The dispatch methods use it as an exclusive upper
         * bound.
         */
        public static int count()
        {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * Caches values() so that attribute dispatch does not clone the array on every call. The
         * lazy fill is not synchronized, but any race only stores an equal array.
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
         * Attribute indexes start at 0 because this entity has no inherited attributes.
         */
        private static int firstIndex = 0;
    }

    /**
     * If the row is already locked (error code 25014), the transaction is rolled back and a
     * localized error dialog is shown instead of throwing. The caller then returns normally
     * without holding the lock.
     */
    @Override
    public void lock()
    {
        try
        {
            super.lock();
        }
        catch (JboException el)
        {
            s_log.warn("Lock error: " + el.getMessage());
            // Any other lock failure is wrapped and re-thrown after the warning is logged.
            if (!el.getErrorCode().equals("25014"))
            {
                throw new JboException(el);
            }
            else
            {
                // Rolls back the whole transaction, so every pending change in it is lost along
                // with the failed lock, not just this facet.
                getDBTransaction().rollback();
                Locale locale = EMExecutionContext.getExecutionContext().getLocale();
                ResourceBundle rb =
                    ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                             locale);
                // The dialog is given a null parent; header and message come from the model
                // message bundle in the caller's locale.
                AdfUtil.showMessageDialog(null, AdfUtil.MESSAGE_TYPE.ERROR, rb.getString("CCC_ERRHDR_FACET_LOCKED"),
                                          rb.getString("CCC_ERRMSG_FACET_LOCKED"), false, null);
            }
        }
    }
    /**
     * These constants depend on the enum order; their declaration order here does not matter.
     */
    public static final int FACETTIMEWINDOW1 = AttributesEnum.FacetTimeWindow1.index();
    private static EMEntityDefImpl mDefinitionObject;
    public static final int FACETETYPEINAME = AttributesEnum.FacetEtypeIname.index();
    public static final int FACETDNAME = AttributesEnum.FacetDname.index();
    public static final int FACETAUTHOR = AttributesEnum.FacetAuthor.index();
    public static final int FACETTARGETTYPE = AttributesEnum.FacetTargetType.index();
    public static final int FACETDESCRIPTION = AttributesEnum.FacetDescription.index();
    public static final int FACETOWNER = AttributesEnum.FacetOwner.index();
    public static final int FACETISSYSTEM = AttributesEnum.FacetIsSystem.index();
    public static final int FACETLASTUPDATED = AttributesEnum.FacetLastupdated.index();
    public static final int FACETID = AttributesEnum.FacetId.index();
    public static final int FACETINAME = AttributesEnum.FacetIname.index();
    public static final int FACETDNAMENLSID = AttributesEnum.FacetDnameNlsid.index();
    public static final int FACETDESCRIPTIONNLSID = AttributesEnum.FacetDescriptionNlsid.index();
    public static final int FACETEDITVERSION = AttributesEnum.FacetEditVersion.index();
    public static final int FACETCRITICALEDITVERSION = AttributesEnum.FacetCriticalEditVersion.index();
    public static final int FACETFOLDERINAME = AttributesEnum.FacetFolderIname.index();
    public static final int FACETPARAMETER = AttributesEnum.FacetParameter.index();
    public static final int FACETPATTERNEXC = AttributesEnum.FacetPatternExc.index();
    public static final int FACETPATTERNINC = AttributesEnum.FacetPatternInc.index();
    public static final int CCCRULEFACET = AttributesEnum.CCCRuleFacet.index();
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
    public static final int CCCRULEFILTER = AttributesEnum.CCCRuleFilter.index();
    public static final int CCCRULEPARAMOVERRIDE = AttributesEnum.CCCRuleParamOverride.index();
    public static final int FACETTARGETPROPERTYFILTER = AttributesEnum.FacetTargetPropertyFilter.index();

    /**
     * This is the default constructor.
     */
    public FacetEOImpl()
    {
    }

    /**
     * Synchronized so the definition is looked up only once, even when several threads ask for it
     * first.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null)
        {
            mDefinitionObject = (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.facetLibrary.entity.FacetEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for the attribute FacetEtypeIname.
     * @return the FacetEtypeIname
     */
    public String getFacetEtypeIname()
    {
        return (String)getAttributeInternal(FACETETYPEINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetEtypeIname.
     * @param value value to set the FacetEtypeIname
     */
    public void setFacetEtypeIname(String value)
    {
        setAttributeInternal(FACETETYPEINAME, value);
    }

    /**
     * Gets the attribute value for the FACET_DNAME attribute.
     * @return the value of the FACET_DNAME
     */
    public String getFacetDname()
    {
        return (String)getAttributeInternal(FACETDNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_DNAME attribute.
     * @param value value to set the FACET_DNAME
     */
    public void setFacetDname(String value)
    {
        // Leading and trailing spaces are trimmed before storing, so "  a " is stored as "a"; null
        // is stored as null.
        value = (value != null) ? value.trim() : value;
        setAttributeInternal(FACETDNAME, value);
    }

    /**
     * Gets the attribute value for the FACET_AUTHOR attribute.
     * @return the value of the FACET_AUTHOR
     */
    public String getFacetAuthor()
    {
        return (String)getAttributeInternal(FACETAUTHOR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_AUTHOR attribute.
     * @param value value to set the FACET_AUTHOR
     */
    public void setFacetAuthor(String value)
    {
        setAttributeInternal(FACETAUTHOR, value);
    }

    /**
     * Gets the attribute value for the attribute FacetTargetType.
     * @return the FacetTargetType
     */
    public String getFacetTargetType()
    {
        return (String)getAttributeInternal(FACETTARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute FacetTargetType.
     * @param value value to set the FacetTargetType
     */
    public void setFacetTargetType(String value)
    {
        setAttributeInternal(FACETTARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the FACET_DESCRIPTION attribute.
     * @return the value of the FACET_DESCRIPTION
     */
    public String getFacetDescription()
    {
        return (String)getAttributeInternal(FACETDESCRIPTION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_DESCRIPTION attribute.
     * @param value value to set the FACET_DESCRIPTION
     */
    public void setFacetDescription(String value)
    {
        setAttributeInternal(FACETDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for the FACET_OWNER attribute.
     * @return the value of the FACET_OWNER
     */
    public String getFacetOwner()
    {
        return (String)getAttributeInternal(FACETOWNER);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_OWNER attribute.
     * @param value value to set the FACET_OWNER
     */
    public void setFacetOwner(String value)
    {
        setAttributeInternal(FACETOWNER, value);
    }

    /**
     * Gets the attribute value for the FACET_IS_SYSTEM attribute.
     * @return the value of the FACET_IS_SYSTEM
     */
    public oracle.jbo.domain.Number getFacetIsSystem()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FACETISSYSTEM);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_IS_SYSTEM attribute.
     * @param value value to set the FACET_IS_SYSTEM
     */
    public void setFacetIsSystem(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETISSYSTEM, value);
    }

    /**
     * Gets the attribute value for the FACET_LASTUPDATED attribute.
     * @return the value of the FACET_LASTUPDATED
     */
    public Date getFacetLastupdated()
    {
        return (Date)getAttributeInternal(FACETLASTUPDATED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_LASTUPDATED attribute.
     * @param value value to set the FACET_LASTUPDATED
     */
    public void setFacetLastupdated(Date value)
    {
        setAttributeInternal(FACETLASTUPDATED, value);
    }

    /**
     * Gets the attribute value for the FACET_ID attribute.
     * @return the value of the FACET_ID
     */
    public oracle.jbo.domain.Number getFacetId()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FACETID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_ID attribute.
     * @param value value to set the FACET_ID
     */
    public void setFacetId(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETID, value);
    }

    /**
     * Gets the attribute value for the FACET_INAME attribute.
     * @return the value of the FACET_INAME
     */
    public String getFacetIname()
    {
        return (String)getAttributeInternal(FACETINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_INAME attribute.
     * @param value value to set the FACET_INAME
     */
    public void setFacetIname(String value)
    {
        // The internal name is trimmed the same way as the display name.
        value = (value != null) ? value.trim() : value;
        // Any exception from the set is logged as a duplicate and passed on to the caller.
        try
        {
            setAttributeInternal(FACETINAME, value);
        }
        catch (RuntimeException se)
        {
            s_log.warn("Found duplicate FacetIName : " + value);
            s_log.warn(se.getMessage());
            throw se;
        }
    }

    /**
     * Gets the attribute value for the FACET_DNAME_NLSID attribute.
     * @return the value of the FACET_DNAME_NLSID
     */
    public String getFacetDnameNlsid()
    {
        return (String)getAttributeInternal(FACETDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_DNAME_NLSID attribute.
     * @param value value to set the FACET_DNAME_NLSID
     */
    public void setFacetDnameNlsid(String value)
    {
        setAttributeInternal(FACETDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for the FACET_DESCRIPTION_NLSID attribute.
     * @return the value of the FACET_DESCRIPTION_NLSID
     */
    public String getFacetDescriptionNlsid()
    {
        return (String)getAttributeInternal(FACETDESCRIPTIONNLSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_DESCRIPTION_NLSID attribute.
     * @param value value to set the FACET_DESCRIPTION_NLSID
     */
    public void setFacetDescriptionNlsid(String value)
    {
        setAttributeInternal(FACETDESCRIPTIONNLSID, value);
    }

    /**
     * Gets the attribute value for the FACET_EDIT_VERSION attribute.
     * @return the value of the FACET_EDIT_VERSION
     */
    public oracle.jbo.domain.Number getFacetEditVersion()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FACETEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_EDIT_VERSION attribute.
     * @param value value to set the FACET_EDIT_VERSION
     */
    public void setFacetEditVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the FACET_CRITICAL_EDIT_VERSION attribute.
     * @return the value of the FACET_CRITICAL_EDIT_VERSION
     */
    public oracle.jbo.domain.Number getFacetCriticalEditVersion()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(FACETCRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_CRITICAL_EDIT_VERSION attribute.
     * @param value value to set the FACET_CRITICAL_EDIT_VERSION
     */
    public void setFacetCriticalEditVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(FACETCRITICALEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the FACET_FOLDER_INAME attribute.
     * @return the value of the FACET_FOLDER_INAME
     */
    public String getFacetFolderIname()
    {
        return (String)getAttributeInternal(FACETFOLDERINAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the FACET_FOLDER_INAME attribute.
     * @param value value to set the FACET_FOLDER_INAME
     */
    public void setFacetFolderIname(String value)
    {
        setAttributeInternal(FACETFOLDERINAME, value);
    }

    /**
     * @param index index of the attribute
     * @return the attribute value
     * @param attrDef the AttributeDef
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes in [firstIndex, count) go to the matching enum constant; anything else goes to
        // the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param value the attribute value
     * @param attrDef the AttributeDef
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception
    {
        // Sets go through the same range check and enum dispatch as gets.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        else
        {
            super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetParameter.
     * @return the view accessor RowIterator FacetParameter
     */
    public RowIterator getFacetParameter()
    {
        return (RowIterator)getAttributeInternal(FACETPARAMETER);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetPatternExc.
     * @return the view accessor RowIterator FacetPatternExc
     */
    public RowIterator getFacetPatternExc()
    {
        return (RowIterator)getAttributeInternal(FACETPATTERNEXC);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetPatternInc.
     * @return the view accessor RowIterator FacetPatternInc
     */
    public RowIterator getFacetPatternInc()
    {
        return (RowIterator)getAttributeInternal(FACETPATTERNINC);
    }

    /**
     * Gets the many-to-one accessor <code>CCCRuleFacetEO</code> CCCRuleFacet.
     * @return the many-to-one accessor CCCRuleFacetEO CCCRuleFacet
     */
    public CCCRuleFacetEOImpl getCCCRuleFacet()
    {
        return (CCCRuleFacetEOImpl)getAttributeInternal(CCCRULEFACET);
    }

    /**
     * Sets <code>value</code> as the many-to-one accessor <code>CCCRuleFacetEO</code> CCCRuleFacet.
     * @param value value to set the CCCRuleFacetEO CCCRuleFacet
     */
    public void setCCCRuleFacet(CCCRuleFacetEOImpl value)
    {
        setAttributeInternal(CCCRULEFACET, value);
    }

    /**
     * Gets the many-to-one accessor <code>EMEntityImpl</code> EntityType.
     * @return the many-to-one accessor EMEntityImpl EntityType
     */
    public EMEntityImpl getEntityType()
    {
        return (EMEntityImpl)getAttributeInternal(ENTITYTYPE);
    }

    /**
     * Sets <code>value</code> as the many-to-one accessor <code>EMEntityImpl</code> EntityType.
     * @param value value to set the EMEntityImpl EntityType
     */
    public void setEntityType(EMEntityImpl value)
    {
        setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Gets the many-to-one accessor <code>CCCRuleFilterEO</code> CCCRuleFilter.
     * @return the many-to-one accessor CCCRuleFilterEO CCCRuleFilter
     */
    public CCCRuleFilterEOImpl getCCCRuleFilter()
    {
        return (CCCRuleFilterEOImpl)getAttributeInternal(CCCRULEFILTER);
    }

    /**
     * Sets <code>value</code> as the many-to-one accessor <code>CCCRuleFilterEO</code> CCCRuleFilter.
     * @param value value to set the CCCRuleFilterEO CCCRuleFilter
     */
    public void setCCCRuleFilter(CCCRuleFilterEOImpl value)
    {
        setAttributeInternal(CCCRULEFILTER, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetTimeWindow1.
     * @return the view accessor RowIterator FacetTimeWindow1
     */
    public RowIterator getFacetTimeWindow1()
    {
        return (RowIterator)getAttributeInternal(FACETTIMEWINDOW1);
    }

    /**
     * Gets the many-to-one accessor <code>EMEntityImpl</code> CCCRuleParamOverride.
     * @return the many-to-one accessor EMEntityImpl CCCRuleParamOverride
     */
    public EMEntityImpl getCCCRuleParamOverride()
    {
        return (EMEntityImpl)getAttributeInternal(CCCRULEPARAMOVERRIDE);
    }

    /**
     * Sets <code>value</code> as the many-to-one accessor <code>EMEntityImpl</code> CCCRuleParamOverride.
     * @param value value to set the EMEntityImpl CCCRuleParamOverride
     */
    public void setCCCRuleParamOverride(EMEntityImpl value)
    {
        setAttributeInternal(CCCRULEPARAMOVERRIDE, value);
    }

    /**
     * Gets the view accessor <code>RowIterator</code> FacetTargetPropertyFilter.
     * @return the view accessor RowIterator FacetTargetPropertyFilter
     */
    public RowIterator getFacetTargetPropertyFilter()
    {
        return (RowIterator)getAttributeInternal(FACETTARGETPROPERTYFILTER);
    }

    /**
     * Gets the associated <code>Key</code> compound key.
     * @return the associated key
     * @param facetEtypeIname facetEtypeIname key constituent
     * @param facetTargetType facetTargetType key constituent
     * @param facetIname facetIname key constituent
     */
    public static Key createPrimaryKey(String facetEtypeIname, String facetTargetType, String facetIname)
    {
        return new Key(new Object[] { facetEtypeIname, facetTargetType, facetIname });
    }

    /**
     * Validates the entity only once a display name has been entered.
     */
    public void validateEntity()
    {
        if (!"".equals(getFacetDname()))
        {
            super.validateEntity();
        }
    }

    /**
     * Initializes a new facet with a sequence-generated id and default values.
     * @param attributeList list of attribute names/values to initialize the row
     */
    protected void create(AttributeList attributeList)
    {
        super.create(attributeList);

        // Each create takes a new value from the database sequence, even if the row is never
        // committed.
        SequenceImpl seq = new SequenceImpl("EM_CCC_FACET_SEQ", getDBTransaction());
        oracle.jbo.domain.Number seqNextval = seq.getSequenceNumber();
        setFacetId(seqNextval);
        setFacetIname("facet" + seqNextval);
        // A blank display name keeps validateEntity from validating the row until the user enters
        // a name.
        setFacetDname(""); //Default name is blank

        // New facets start as non-system, filed in the default folder, with entity type "osfile"
        // and target type "host" unless these are changed later.
        setFacetIsSystem(new oracle.jbo.domain.Number(0));
        setFacetDescriptionNlsid(null);
        setFacetEtypeIname("osfile");
        setFacetTargetType("host");
        setFacetFolderIname("orcl_unfiled");

        // Author and owner are both the current EM user of the execution context.
        String emUser = EMExecutionContext.getExecutionContext().getEMUser();
        setFacetAuthor(emUser);
        setFacetOwner(emUser);

        // Both edit versions start at 0; lockFacet takes these versions as arguments.
        setFacetEditVersion(new oracle.jbo.domain.Number(0));
        setFacetCriticalEditVersion(new oracle.jbo.domain.Number(0));

    }

    /**
     * Removes the entity and marks it for deletion upon the next database posting.
     */
    public void remove()
    {
        super.remove();
    }
}
