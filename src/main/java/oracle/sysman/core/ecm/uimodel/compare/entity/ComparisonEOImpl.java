package oracle.sysman.core.ecm.uimodel.compare.entity;

import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Date;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

import org.apache.log4j.Category;

/**
 * Entity for one comparison; it posts its config entity rows before itself.
 */
public class ComparisonEOImpl extends EMEntityImpl {
    private static final Category s_log =
        Category.getInstance(ComparisonEOImpl.class.getName());

    private static EMEntityDefImpl mDefinitionObject;

    /**This is the default constructor (do not remove)
   */
    public ComparisonEOImpl() {
    }

    /**
     * Attribute indexes come from constant order: firstIndex + ordinal, so ComparisonId is 0,
     * Status 9 and ComparisonConfigs 13. Any change of order or count shifts the constants below
     * and must match the entity definition.
     */
    public static enum AttributesEnum {
        ComparisonId {
            public Object get(ComparisonEOImpl obj) {
                return obj.getComparisonId();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setComparisonId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CreatedBy {
            public Object get(ComparisonEOImpl obj) {
                return obj.getCreatedBy();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setCreatedBy((String)value);
            }
        }
        ,
        FirstConfigEntityId {
            public Object get(ComparisonEOImpl obj) {
                return obj.getFirstConfigEntityId();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setFirstConfigEntityId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        NotifyEmailAddressesCsv {
            public Object get(ComparisonEOImpl obj) {
                return obj.getNotifyEmailAddressesCsv();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setNotifyEmailAddressesCsv((String)value);
            }
        }
        ,
        TemplateId {
            public Object get(ComparisonEOImpl obj) {
                return obj.getTemplateId();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setTemplateId((oracle.jbo.domain.Number)value);
            }
        }
        ,
        CreatedDate {
            public Object get(ComparisonEOImpl obj) {
                return obj.getCreatedDate();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setCreatedDate((oracle.jbo.domain.Date)value);
            }
        }
        ,
        LastModifiedDate {
            public Object get(ComparisonEOImpl obj) {
                return obj.getLastModifiedDate();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setLastModifiedDate((oracle.jbo.domain.Date)value);
            }
        }
        ,
        MemberViewType {
            public Object get(ComparisonEOImpl obj) {
                return obj.getMemberViewType();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setMemberViewType((oracle.jbo.domain.Number)value);
            }
        }
        ,
        SaveMode {
            public Object get(ComparisonEOImpl obj) {
                return obj.getSaveMode();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setSaveMode((oracle.jbo.domain.Number)value);
            }
        }
        ,
        Status {
            public Object get(ComparisonEOImpl obj) {
                return obj.getStatus();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setStatus((String)value);
            }
        }
        ,
        /**
         * View accessor attribute with no typed setter; put writes the raw value by its index.
         */
        ComparisonConfigEntityAccessor {
            public Object get(ComparisonEOImpl obj) {
                return obj.getComparisonConfigEntityAccessor();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        ComparisonConfigEntity {
            public Object get(ComparisonEOImpl obj) {
                return obj.getComparisonConfigEntity();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setComparisonConfigEntity((ComparisonConfigEntityEOImpl)value);
            }
        }
        ,
        ConfigTemplate {
            public Object get(ComparisonEOImpl obj) {
                return obj.getConfigTemplate();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setConfigTemplate((EMEntityImpl)value);
            }
        }
        ,
        /**
         * Accessor attribute with no typed setter, written raw by index as well.
         */
        ComparisonConfigs {
            public Object get(ComparisonEOImpl obj) {
                return obj.getComparisonConfigs();
            }

            public void put(ComparisonEOImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ;
        /**
         * Lazily cached values(); concurrent first calls each store an equal array.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ComparisonEOImpl object);
        public abstract void put(ComparisonEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * Exclusive upper bound of enum indexes; with 14 constants and firstIndex 0 this is 14.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }
    /**
     * Fixed at class load from enum ordinals.
     */
    public static final int COMPARISONID = AttributesEnum.ComparisonId.index();
    public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
    public static final int FIRSTCONFIGENTITYID =
        AttributesEnum.FirstConfigEntityId.index();
    public static final int NOTIFYEMAILADDRESSESCSV =
        AttributesEnum.NotifyEmailAddressesCsv.index();
    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
    public static final int LASTMODIFIEDDATE =
        AttributesEnum.LastModifiedDate.index();
    public static final int MEMBERVIEWTYPE = AttributesEnum.MemberViewType.index();
    public static final int SAVEMODE = AttributesEnum.SaveMode.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int COMPARISONCONFIGENTITYACCESSOR =
        AttributesEnum.ComparisonConfigEntityAccessor.index();
    public static final int COMPARISONCONFIGENTITY =
        AttributesEnum.ComparisonConfigEntity.index();
    public static final int CONFIGTEMPLATE = AttributesEnum.ConfigTemplate.index();
    public static final int COMPARISONCONFIGS = AttributesEnum.ComparisonConfigs.index();

    /**Returns the definition object for this entity object.
     */
    public static synchronized EntityDefImpl getDefinitionObject() {
        // Definition looked up once by name and cached under the class lock.
        if (mDefinitionObject == null) {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonEO");
        }
        return mDefinitionObject;
    }

    /**Gets the attribute value for ComparisonId using the alias name ComparisonId
     */
    public oracle.jbo.domain.Number getComparisonId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(COMPARISONID);
    }

    /**Sets <code>value</code> as attribute value for ComparisonId using the alias name ComparisonId
     */
    public void setComparisonId(oracle.jbo.domain.Number value) {
        setAttributeInternal(COMPARISONID, value);
    }

    /**Gets the attribute value for CreatedBy using the alias name CreatedBy
     */
    public String getCreatedBy() {
        return (String)getAttributeInternal(CREATEDBY);
    }

    /**Sets <code>value</code> as attribute value for CreatedBy using the alias name CreatedBy
     */
    public void setCreatedBy(String value) {
        setAttributeInternal(CREATEDBY, value);
    }

    /**Gets the attribute value for FirstConfigEntityId using the alias name FirstConfigEntityId
     */
    public oracle.jbo.domain.Number getFirstConfigEntityId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(FIRSTCONFIGENTITYID);
    }

    /**Sets <code>value</code> as attribute value for FirstConfigEntityId using the alias name FirstConfigEntityId
     */
    public void setFirstConfigEntityId(oracle.jbo.domain.Number value) {
        setAttributeInternal(FIRSTCONFIGENTITYID, value);
    }

    /**Gets the attribute value for NotifyEmailAddressesCsv using the alias name NotifyEmailAddressesCsv
     */
    public String getNotifyEmailAddressesCsv() {
        return (String)getAttributeInternal(NOTIFYEMAILADDRESSESCSV);
    }

    /**Sets <code>value</code> as attribute value for NotifyEmailAddressesCsv using the alias name NotifyEmailAddressesCsv
     */
    public void setNotifyEmailAddressesCsv(String value) {
        setAttributeInternal(NOTIFYEMAILADDRESSESCSV, value);
    }

    /**Gets the attribute value for TemplateId using the alias name TemplateId
     */
    public oracle.jbo.domain.Number getTemplateId() {
        return (oracle.jbo.domain.Number)getAttributeInternal(TEMPLATEID);
    }

    /**Sets <code>value</code> as attribute value for TemplateId using the alias name TemplateId
     */
    public void setTemplateId(oracle.jbo.domain.Number value) {
        // A negative id is stored as null, so for example -1 gives no template reference. intValue
        // truncates, so -0.5 becomes 0 and is kept.
        if (value != null && value.intValue() < 0) {
            value = null;
        }
        setAttributeInternal(TEMPLATEID, value);
    }

    /**Gets the attribute value for CreatedDate using the alias name CreatedDate
     */
    public oracle.jbo.domain.Date getCreatedDate() {
        return (oracle.jbo.domain.Date)getAttributeInternal(CREATEDDATE);
    }

    /**Sets <code>value</code> as attribute value for CreatedDate using the alias name CreatedDate
     */
    public void setCreatedDate(oracle.jbo.domain.Date value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**Gets the attribute value for LastModifiedDate using the alias name LastModifiedDate
     */
    public oracle.jbo.domain.Date getLastModifiedDate() {
        return (oracle.jbo.domain.Date)getAttributeInternal(LASTMODIFIEDDATE);
    }

    /**Sets <code>value</code> as attribute value for LastModifiedDate using the alias name LastModifiedDate
     */
    public void setLastModifiedDate(oracle.jbo.domain.Date value) {
        setAttributeInternal(LASTMODIFIEDDATE, value);
    }

    /**Gets the attribute value for MemberViewType using the alias name MemberViewType
     */
    public oracle.jbo.domain.Number getMemberViewType() {
        return (oracle.jbo.domain.Number)getAttributeInternal(MEMBERVIEWTYPE);
    }

    /**Sets <code>value</code> as attribute value for MemberViewType using the alias name MemberViewType
     */
    public void setMemberViewType(oracle.jbo.domain.Number value) {
        setAttributeInternal(MEMBERVIEWTYPE, value);
    }

    /**Gets the attribute value for SaveMode using the alias name SaveMode
     */
    public oracle.jbo.domain.Number getSaveMode() {
        return (oracle.jbo.domain.Number)getAttributeInternal(SAVEMODE);
    }

    /**Sets <code>value</code> as attribute value for SaveMode using the alias name SaveMode
     */
    public void setSaveMode(oracle.jbo.domain.Number value) {
        setAttributeInternal(SAVEMODE, value);
    }

    /**Gets the attribute value for Status using the alias name Status
     */
    public String getStatus() {
        return (String)getAttributeInternal(STATUS);
    }

    /**Sets <code>value</code> as attribute value for Status using the alias name Status
     */
    public void setStatus(String value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Indexes inside the enum range use the typed getters; the rest go to the framework.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        if ((index >= AttributesEnum.firstIndex())
            && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Dispatch goes through the typed setters, so setTemplateId's negative-to-null rule also
        // applies to writes by index.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**Gets the view accessor <code>RowIterator</code> ComparisonConfigEntityAccessor.
     */
    public RowIterator getComparisonConfigEntityAccessor() {
        return (RowIterator)getAttributeInternal(COMPARISONCONFIGENTITYACCESSOR);
    }

    /**Gets the entity object of type ComparisonConfigEntity
     */
    public ComparisonConfigEntityEOImpl getComparisonConfigEntity() {
        return (ComparisonConfigEntityEOImpl)getAttributeInternal(COMPARISONCONFIGENTITY);
    }

    /**Sets <code>value</code> as the entity object of type oracle.sysman.core.ecm.uimodel.compare.entity.ComparisonConfigEntityEO
     */
    public void setComparisonConfigEntity(ComparisonConfigEntityEOImpl value) {
        setAttributeInternal(COMPARISONCONFIGENTITY, value);
    }

    /**Gets the entity object of type ConfigTemplate
     */
    public EMEntityImpl getConfigTemplate() {
        return (EMEntityImpl)getAttributeInternal(CONFIGTEMPLATE);
    }

    /**Sets <code>value</code> as the ConfigTemplate entity object
     */
    public void setConfigTemplate(EMEntityImpl value) {
        setAttributeInternal(CONFIGTEMPLATE, value);
    }

    /**Gets the view accessor <code>RowIterator</code> ComparisonConfigs.
     */
    public RowIterator getComparisonConfigs() {
        return (RowIterator)getAttributeInternal(COMPARISONCONFIGS);
    }

    /**Creates the primary key for this entity object.
     * @param comparisonId key constituent
     
     */
    public static Key createPrimaryKey(oracle.jbo.domain.Number comparisonId) {
        return new Key(new Object[] { comparisonId });
    }

    /**
     * Config entity rows from the accessor are posted first so this row's references find them;
     * each failure is logged and rethrown, so this row is not posted.
     */
    @Override
    public void postChanges(TransactionEvent e) {
        RowIterator cceIter = getComparisonConfigEntityAccessor();
        Row parentRow;
        ComparisonConfigEntityEOImpl cceEO = null;
        if (cceIter != null) {
            while (cceIter.hasNext()) {
                parentRow = cceIter.next();
                // Cast failures and posting errors both fall into the catch below; only the
                // message text is logged, without the stack trace.
                try { cceEO = (ComparisonConfigEntityEOImpl)parentRow;
                      cceEO.postChanges(e); }
                catch (Exception ew) {
                    s_log.warn("ComparisonEOimpl failed to post changes to its parent row due to" +
                               ew.getMessage());
                    throw (RuntimeException)ew;
                }
            }
        }
        super.postChanges(e);
    }
}
