/*
 * Backs one row of a configuration-template view for the UI layer. Typed getters and setters read
 * and write attribute slots by index, while some getters build display text instead of returning
 * the stored value. The nested enum pairs each attribute index with a get and put, and
 * getAttrInvokeAccessor and setAttrInvokeAccessor route the framework's index-based access through
 * it, so enum order fixes every index constant. Template name and description are looked up
 * through EcmModelNLSUtil, and the target type through TargetMetricUtil; each result is cached in
 * an instance field once non-null. Three UI getters turn stored 0/1 flags into localized yes/no
 * labels.
 */
package oracle.sysman.core.ecm.uimodel.compare.view;

import oracle.jbo.RowIterator;
import oracle.jbo.RowSet;
import oracle.jbo.domain.DBSequence;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Timestamp;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class ConfigTemplateVORowImpl extends EMViewRowImpl {

    /**
     * Entity-usage index passed to getEntity in getConfigTemplateEO; 0 selects the first entity
     * usage of this view row.
     */
    public static final int ENTITY_CONFIGTEMPLATEEO = 0;
    /**
     * Per-row cache for getTranslatedTargetType. Null means not yet computed; once set it is
     * returned as is for the life of this row object.
     */
    private String m_translatedTargetType;
    /**
     * Per-row cache for getTranslatedTemplateName, filled on the first read that yields a non-null
     * result.
     */
    private String m_translatedTemplateName;
    /**
     * Per-row cache for getTranslatedDescription, filled the same way as the template-name cache.
     */
    private String m_translatedDescription;

    /**
     * Switch labels in the three UI flag getters: a stored 0 maps to the NO label and a stored 1
     * to the YES label.
     */
    private static final int VALUE_ZERO = 0;
    private static final int VALUE_ONE = 1;
    /**
     * Keys passed to EcmModelNLSUtil.getUiModelString. The flag getters return the text that
     * lookup gives back, not these letters.
     */
    private static final String YES = "Y";
    private static final String NO = "N";

    /**
     * AttributesEnum, an enumeration of the attributes in this object Impl.
     */
    public enum AttributesEnum {
        /**
         * Declaration order is the attribute index. With firstIndex 0, CreatedDate is index 0 and
         * ComparisonTemplateTypeVO1 is index 25. Inserting or reordering a constant shifts every
         * index constant below, and with it the slot each getAttributeInternal call reads.
         */
        CreatedDate {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getCreatedDate();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setCreatedDate((Timestamp) value);
            }
        },
        IsDefault {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getIsDefault();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setIsDefault((Number) value);
            }
        },
        IsOracleProvided {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getIsOracleProvided();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setIsOracleProvided((Number) value);
            }
        },
        IsOptinEnabled {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getIsOptinEnabled();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setIsOptinEnabled((Number) value);
            }
        },
        LastModifiedBy {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getLastModifiedBy();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setLastModifiedBy((String) value);
            }
        },
        LastModifiedDate {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getLastModifiedDate();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setLastModifiedDate((Timestamp) value);
            }
        },
        TargetType {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        },
        TemplateId {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTemplateId();
            }

            // There is no setTemplateId, so a write through the enum stores the value raw into
            // slot 7 via setAttributeInternal.
            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TemplateName {
            public Object get(ConfigTemplateVORowImpl obj) {
                // Goes through getTemplateName, so a generic read of index 8 yields the translated
                // name, not the stored one.
                return obj.getTemplateName();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setTemplateName((String) value);
            }
        },
        TemplateOwner {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTemplateOwner();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setTemplateOwner((String) value);
            }
        },
        Description {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        },
        TemplateNlsBundle {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTemplateNlsBundle();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                // The bundle and message-id attributes have no typed setters; writes go straight
                // into their slots.
                obj.setAttributeInternal(index(), value);
            }
        },
        TemplateNameNlsid {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTemplateNameNlsid();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TemplateDescriptionNlsid {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTemplateDescriptionNlsid();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        MemberViewType {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getMemberViewType();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setMemberViewType((Number) value);
            }
        },
        ComplianceReferenceCount {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getComplianceReferenceCount();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },

        IsSaveOnlyDiff {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getIsSaveOnlyDiff();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setIsSaveOnlyDiff((Number) value);
            }
        },
        /**
         * put calls setTranslatedTargetType, which discards the value, so a write to index 17
         * never changes what get returns.
         */
        TranslatedTargetType() {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTranslatedTargetType();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setTranslatedTargetType((String) value);
            }
        },
        TranslatedTemplateName() {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTranslatedTemplateName();
            }

            // The value lands in slot 18, but get reads the m_translatedTemplateName cache rather
            // than that slot.
            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        TranslatedDescription() {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTranslatedDescription();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        /**
         * The three UI flags are derived on read from the matching Number flags. put only fills
         * their own slots, which the getters read only when the yes/no label lookup returns null.
         */
        isDefaultUI() {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getisDefaultUI();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        isOracleProvidedUI() {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getisOracleProvidedUI();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        isSaveOnlyDiffUI() {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getisSaveOnlyDiffUI();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        },
        SnapshotTemplate {
            // Accessor attributes: get hands back a RowIterator or RowSet held in the slot rather
            // than a scalar value.
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getSnapshotTemplate();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        TargetTypesWithConfigTemplatesVO {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getTargetTypesWithConfigTemplatesVO();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        , ComparisonTemplateTypeVO1 {
            public Object get(ConfigTemplateVORowImpl obj) {
                return obj.getComparisonTemplateTypeVO1();
            }

            public void put(ConfigTemplateVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        };

        ;
        /**
         * Lazily filled array of values(). values() returns a fresh copy on every call, and
         * keeping one array avoids that copy on each dispatched attribute read.
         */
        static AttributesEnum[] vals = null;
        /**
         * Offset added to each ordinal. It is 0 here, so an attribute's index equals its ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(ConfigTemplateVORowImpl object);

        public abstract void put(ConfigTemplateVORowImpl object, Object value);

        public int index() {
            // Example: TemplateName has ordinal 8, so index() returns 0 + 8 = 8, the value held in
            // TEMPLATENAME.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // Exclusive upper bound for dispatch: 0 + 26 constants = 26, so the valid indexes are
            // 0 through 25.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    ;
    /**
     * Each constant is computed from the enum during class initialization and equals its
     * constant's ordinal. The getters and setters below address slots through these values.
     */
    public static final int CREATEDDATE = AttributesEnum.CreatedDate.index();
    public static final int ISDEFAULT = AttributesEnum.IsDefault.index();
    public static final int ISORACLEPROVIDED =
        AttributesEnum.IsOracleProvided.index();
    public static final int ISOPTINENABLED = AttributesEnum.IsOptinEnabled.index();
    public static final int LASTMODIFIEDBY = AttributesEnum.LastModifiedBy.index();
    public static final int LASTMODIFIEDDATE =
        AttributesEnum.LastModifiedDate.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TEMPLATEID = AttributesEnum.TemplateId.index();
    public static final int TEMPLATENAME = AttributesEnum.TemplateName.index();
    public static final int TEMPLATEOWNER = AttributesEnum.TemplateOwner.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int TEMPLATENLSBUNDLE =
        AttributesEnum.TemplateNlsBundle.index();
    public static final int TEMPLATENAMENLSID =
        AttributesEnum.TemplateNameNlsid.index();
    public static final int TEMPLATEDESCRIPTIONNLSID =
        AttributesEnum.TemplateDescriptionNlsid.index();
    public static final int MEMBERVIEWTYPE = AttributesEnum.MemberViewType.index();
    public static final int COMPLIANCEREFERENCECOUNT =
        AttributesEnum.ComplianceReferenceCount.index();
    public static final int ISSAVEONLYDIFF = AttributesEnum.IsSaveOnlyDiff.index();
    public static final int TRANSLATEDTARGETTYPE =
        AttributesEnum.TranslatedTargetType.index();
    public static final int TRANSLATEDTEMPLATENAME =
        AttributesEnum.TranslatedTemplateName.index();
    public static final int TRANSLATEDDESCRIPTION =
        AttributesEnum.TranslatedDescription.index();
    public static final int ISDEFAULTUI = AttributesEnum.isDefaultUI.index();
    public static final int ISORACLEPROVIDEDUI =
        AttributesEnum.isOracleProvidedUI.index();
    public static final int ISSAVEONLYDIFFUI =
        AttributesEnum.isSaveOnlyDiffUI.index();
    public static final int SNAPSHOTTEMPLATE =
        AttributesEnum.SnapshotTemplate.index();
    public static final int TARGETTYPESWITHCONFIGTEMPLATESVO =
        AttributesEnum.TargetTypesWithConfigTemplatesVO.index();
    public static final int COMPARISONTEMPLATETYPEVO1 =
        AttributesEnum.ComparisonTemplateTypeVO1.index();


    /**
     * This is the default constructor (do not remove)
     */
    public ConfigTemplateVORowImpl() {
    }

    /**
     * Gets ConfigTemplateEO entity object.
     */
    public EMEntityImpl getConfigTemplateEO() {
        // The cast throws ClassCastException if entity usage 0 is backed by a class outside
        // EMEntityImpl's hierarchy.
        return (EMEntityImpl) getEntity(ENTITY_CONFIGTEMPLATEEO);
    }

    /**
     * Gets the attribute value for CreatedDate using the alias name CreatedDate
     */
    public Timestamp getCreatedDate() {
        // Reads slot 0 directly, bypassing the enum dispatch. The cast assumes the slot holds a
        // Timestamp or null.
        return (Timestamp) getAttributeInternal(CREATEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for CreatedDate using the alias name CreatedDate
     */
    public void setCreatedDate(Timestamp value) {
        setAttributeInternal(CREATEDDATE, value);
    }

    /**
     * Gets the attribute value for IsDefault using the alias name IsDefault
     */
    public Number getIsDefault() {
        return (Number) getAttributeInternal(ISDEFAULT);
    }

    /**
     * Sets <code>value</code> as attribute value for IsDefault using the alias name IsDefault
     */
    public void setIsDefault(Number value) {
        setAttributeInternal(ISDEFAULT, value);
    }


    /**
     * Gets the attribute value for LastModifiedBy using the alias name LastModifiedBy
     */
    public String getLastModifiedBy() {
        return (String) getAttributeInternal(LASTMODIFIEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for LastModifiedBy using the alias name LastModifiedBy
     */
    public void setLastModifiedBy(String value) {
        setAttributeInternal(LASTMODIFIEDBY, value);
    }


    /**
     * Gets the attribute value for LastModifiedDate using the alias name LastModifiedDate
     */
    public Timestamp getLastModifiedDate() {
        return (Timestamp) getAttributeInternal(LASTMODIFIEDDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastModifiedDate using the alias name LastModifiedDate
     */
    public void setLastModifiedDate(Timestamp value) {
        setAttributeInternal(LASTMODIFIEDDATE, value);
    }


    /**
     * Gets the attribute value for TargetType using the alias name TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for TargetType using the alias name TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }


    /**
     * Gets the attribute value for TemplateId using the alias name TemplateId
     */
    public DBSequence getTemplateId() {
        // Has no typed setter; the enum's put writes index 7 raw.
        return (DBSequence) getAttributeInternal(TEMPLATEID);
    }

    /**
     * Gets the translated value for TemplateName
     */
    public String getTemplateName() {
        // Returns translated text, not slot 8. Code that needs the stored name must read
        // getAttributeInternal(TEMPLATENAME), as getTranslatedTemplateName does.
        return getTranslatedTemplateName();
    }

    /**
     * Sets <code>value</code> as attribute value for TemplateName using the alias name TemplateName
     */
    public void setTemplateName(String value) {
        // Writes the raw name to slot 8. A translated name already in m_translatedTemplateName is
        // not recomputed, because the lookup runs only while that cache is null.
        setAttributeInternal(TEMPLATENAME, value);
    }


    /**
     * Gets the attribute value for TemplateOwner using the alias name TemplateOwner
     */
    public String getTemplateOwner() {
        return (String) getAttributeInternal(TEMPLATEOWNER);
    }

    /**
     * Sets <code>value</code> as attribute value for TemplateOwner using the alias name TemplateOwner
     */
    public void setTemplateOwner(String value) {
        setAttributeInternal(TEMPLATEOWNER, value);
    }


    /**
     * Gets the translated value for Description
     */
    public String getDescription() {
        // Returns the translated description. The stored text is read only through
        // getAttributeInternal(DESCRIPTION).
        return getTranslatedDescription();
    }

    /**
     * Sets <code>value</code> as attribute value for Description using the alias name Description
     */
    public void setDescription(String value) {
        // Writes the raw description to slot 10. An already cached m_translatedDescription is left
        // as it is.
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
     * Gets the attribute value for TranslatedTargetType
     */
    public String getTranslatedTargetType() {
        // Runs the lookup only while the cache is null; a non-null result is kept without
        // rereading TargetType.
        if (m_translatedTargetType == null) {
            String targetType = getTargetType();
            // Fetches the localized label keyed by the stored target type.
            m_translatedTargetType =
                    TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
            // Falls back to the raw type when the label is null or empty, so a type with no label
            // returns its own stored string. If the stored type is also null, the cache stays null
            // and the lookup repeats on the next call.
            m_translatedTargetType =
                    (m_translatedTargetType != null && !m_translatedTargetType.isEmpty()) ?
                    m_translatedTargetType : targetType;
        }
        return m_translatedTargetType;
    }

    /**
     * Ignores <code>value</code>; the translated target type is derived from TargetType.
     */
    public void setTranslatedTargetType(String value) {

    }


    /**
     * Gets the attribute value for TemplateNlsBundle using the alias name TemplateNlsBundle
     */
    public String getTemplateNlsBundle() {
        return (String) getAttributeInternal(TEMPLATENLSBUNDLE);
    }

    /**
     * Gets the attribute value for TemplateNameNlsid using the alias name TemplateNameNlsid
     */
    public String getTemplateNameNlsid() {
        return (String) getAttributeInternal(TEMPLATENAMENLSID);
    }

    /**
     * Gets the attribute value for TemplateDescriptionNlsid using the alias name TemplateDescriptionNlsid
     */
    public String getTemplateDescriptionNlsid() {
        return (String) getAttributeInternal(TEMPLATEDESCRIPTIONNLSID);
    }

    /**
     * Gets the attribute value for TranslatedTemplateName
     */
    public String getTranslatedTemplateName() {
        if (m_translatedTemplateName == null) {
            // Passes the bundle name, the name message id and the stored name from slot 8. It
            // reads the slot directly, not through getTemplateName, which calls back into this
            // method and would recurse without end while the cache is still null.
            m_translatedTemplateName =
                    EcmModelNLSUtil.getString(getTemplateNlsBundle(),
                                              getTemplateNameNlsid(),
                                              (String) getAttributeInternal(TEMPLATENAME));
        }
        return m_translatedTemplateName;
    }

    /**
     * Gets the attribute value for TranslatedDescription
     */
    public String getTranslatedDescription() {
        if (m_translatedDescription == null) {
            // Same lookup for the description: bundle, description message id and the raw slot 10
            // value. It reads the slot directly to avoid recursing through getDescription.
            m_translatedDescription =
                    EcmModelNLSUtil.getString(getTemplateNlsBundle(),
                                              getTemplateDescriptionNlsid(),
                                              (String) getAttributeInternal(DESCRIPTION));
        }
        return m_translatedDescription;
    }


    /**
     * Gets the attribute value for IsDefaultUI
     */
    public String getisDefaultUI() {
        // Starts null, so the stored-slot fallback below is reached only when the label lookup
        // itself returns null.
        String isDefaultUi = null;
        // IsDefault must be non-null, because intValue on a null Number throws
        // NullPointerException. Values other than 0 and 1, for example 2, take the default branch.
        switch (getIsDefault().intValue()) {
        case VALUE_ZERO:
            isDefaultUi = EcmModelNLSUtil.getUiModelString(NO);
            break;
        case VALUE_ONE:
            isDefaultUi = EcmModelNLSUtil.getUiModelString(YES);
            break;
        default:
            // An empty string is non-null, so an unexpected flag value returns an empty string and
            // never reaches the ISDEFAULTUI slot.
            isDefaultUi = "";
            break;
        }
        if (isDefaultUi != null) {
            return isDefaultUi;
        } else {
            // Reached only when getUiModelString returned null for a 0 or 1 flag; the stored UI
            // slot then supplies the text.
            return (String) getAttributeInternal(ISDEFAULTUI);
        }
    }


    /**
     * Gets the attribute value for IsOracleProvidedUI
     */
    public String getisOracleProvidedUI() {
        String isOracleProvidedUi = null;
        // Same mapping as getisDefaultUI but driven by IsOracleProvided, which must be non-null: 0
        // gives the NO label, 1 the YES label, anything else an empty string.
        switch (getIsOracleProvided().intValue()) {
        case VALUE_ZERO:
            isOracleProvidedUi = EcmModelNLSUtil.getUiModelString(NO);
            break;
        case VALUE_ONE:
            isOracleProvidedUi = EcmModelNLSUtil.getUiModelString(YES);
            break;
        default:
            isOracleProvidedUi = "";
            break;
        }
        if (isOracleProvidedUi != null) {
            return isOracleProvidedUi;
        } else {
            // Reached only when the yes/no label lookup returned null.
            return (String) getAttributeInternal(ISORACLEPROVIDEDUI);
        }
    }

    /**
     * Gets the attribute value for IsSaveOnlyDiffUI
     */
    public String getisSaveOnlyDiffUI() {
        String status = null;
        // Same mapping again, driven by IsSaveOnlyDiff, which must be non-null. For example, a
        // stored 1 returns the localized YES label.
        switch (getIsSaveOnlyDiff().intValue()) {
        case VALUE_ZERO:
            status = EcmModelNLSUtil.getUiModelString(NO);
            break;
        case VALUE_ONE:
            status = EcmModelNLSUtil.getUiModelString(YES);
            break;
        default:
            // Any value other than 0 or 1 returns an empty string, so the slot fallback below is
            // skipped.
            status = "";
            break;
        }
        if (status != null) {
            return status;
        } else {
            // Reached only when the label lookup returns null; it reads the ISSAVEONLYDIFFUI slot.
            return (String) getAttributeInternal(ISSAVEONLYDIFFUI);
        }
    }


    /**
     * Gets the attribute value for IsOptinEnabled using the alias name IsOptinEnabled
     */
    public Number getIsOptinEnabled() {
        // Reads slot 3 directly; the cast assumes a Number or null.
        return (Number) getAttributeInternal(ISOPTINENABLED);
    }

    /**
     * Sets <code>value</code> as attribute value for IsOptinEnabled
     */
    public void setIsOptinEnabled(Number value) {
        setAttributeInternal(ISOPTINENABLED, value);
    }

    /**
     * Gets the attribute value for MemberViewType using the alias name MemberViewType
     */
    public Number getMemberViewType() {
        return (Number) getAttributeInternal(MEMBERVIEWTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for MemberViewType using the alias name MemberViewType
     */
    public void setMemberViewType(Number value) {
        setAttributeInternal(MEMBERVIEWTYPE, value);
    }


    /**
     * Gets the attribute value for ComplianceReferenceCount using the alias name ComplianceReferenceCount
     */
    public Number getComplianceReferenceCount() {
        // Has no typed setter; the enum's put writes index 15 raw.
        return (Number) getAttributeInternal(COMPLIANCEREFERENCECOUNT);
    }

    /**
     * Gets the attribute value for IsSaveOnlyDiff using the alias name IsSaveOnlyDiff
     */
    public Number getIsSaveOnlyDiff() {
        // Source value for getisSaveOnlyDiffUI, which calls intValue on it and so needs it
        // non-null.
        return (Number) getAttributeInternal(ISSAVEONLYDIFF);
    }

    /**
     * Sets <code>value</code> as attribute value for IsSaveOnlyDiff
     */
    public void setIsSaveOnlyDiff(Number value) {
        setAttributeInternal(ISSAVEONLYDIFF, value);
    }


    /**
     * Gets the attribute value for IsOracleProvided using the alias name IsOracleProvided
     */
    public Number getIsOracleProvided() {
        // Source value for getisOracleProvidedUI, which needs it non-null for the same reason.
        return (Number) getAttributeInternal(ISORACLEPROVIDED);
    }

    /**
     * Sets <code>value</code> as attribute value for IsOracleProvided
     */
    public void setIsOracleProvided(Number value) {
        setAttributeInternal(ISORACLEPROVIDED, value);
    }

    /**
     * Gets the association accessor <code>RowIterator</code> SnapshotTemplate
     */
    public RowIterator getSnapshotTemplate() {
        // Association accessor at index 23. The cast assumes the slot yields a RowIterator.
        return (RowIterator) getAttributeInternal(SNAPSHOTTEMPLATE);
    }

    /**
     * Gets the view accessor <code>RowSet</code> TargetTypesWithConfigTemplatesVO.
     */
    public RowSet getTargetTypesWithConfigTemplatesVO() {
        // View accessor at index 24. The cast assumes the slot yields a RowSet.
        return (RowSet) getAttributeInternal(TARGETTYPESWITHCONFIGTEMPLATESVO);
    }


    /**
     * Gets the view accessor <code>RowSet</code> ComparisonTemplateTypeVO1.
     */
    public RowSet getComparisonTemplateTypeVO1() {
        // View accessor at index 25, the last enum index; it is read through the same slot
        // mechanism.
        return (RowSet) getAttributeInternal(COMPARISONTEMPLATETYPEVO1);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 through 25 dispatch through the enum's get, so derived getters such as
        // getTemplateName and getisDefaultUI also answer generic attribute reads. For example,
        // index 20 returns the localized yes/no label for IsDefault. Indexes outside that range go
        // to the superclass.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an ordinal. With
            // firstIndex 0, index 8 selects staticValues()[8], TemplateName.
            return AttributesEnum.staticValues()[index -
                                                 AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // In-range writes go to the enum's put, which either calls a typed setter, stores the
        // value raw, or for TranslatedTargetType drops it.
        if ((index >= AttributesEnum.firstIndex()) &&
            (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index -
                                          AttributesEnum.firstIndex()].put(this,
                                                                           value);
            // Returning here keeps the superclass from also handling an index already written
            // through the enum.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
