package oracle.sysman.core.gccompliance.model.library.standard.assoc.view;

import java.util.ResourceBundle;

import oracle.jbo.RowIterator;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.ComplianceUtil;
import oracle.sysman.core.gccompliance.model.library.standard.assoc.entity.EmCsTargetAssocEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Row class for a view object whose attributes are read and written by index, where each index is
 * the position of a constant in AttributesEnum; getEmCsTargetAssoc exposes the first backing
 * entity.
 */
public class CompositeTargetRowVORowImpl extends EMViewRowImpl {
    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public enum AttributesEnum {
        /**
         * The declaration order of these constants fixes every attribute index, so it must stay in
         * step with the attribute order of the view definition; reordering or inserting here
         * silently remaps every index constant.
         */
        TargetGuid {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setTargetGuid((Raw) value);
            }
        }
        ,CsName {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getCsName();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setCsName((String) value);
            }
        }
        ,TargetName {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        }
        ,TargetType {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,TType {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getTType();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setTType((String) value);
            }
        }
        ,Status {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getStatus();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setStatus((Number) value);
            }
        }
        ,Customized {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getCustomized();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setCustomized((Number) value);
            }
        }
        ,RootCsGuid {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getRootCsGuid();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setRootCsGuid((Raw) value);
            }
        }
        ,RqsGuid {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getRqsGuid();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setRqsGuid((Raw) value);
            }
        }
        ,CsGuid {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getCsGuid();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setCsGuid((Raw) value);
            }
        }
        ,RootTargetGuid {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getRootTargetGuid();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setRootTargetGuid((Raw) value);
            }
        }
        ,Importance {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getImportance();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setImportance((Number) value);
            }
        }
        ,CritThreshold {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getCritThreshold();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setCritThreshold((Number) value);
            }
        }
        ,WarnThreshold {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getWarnThreshold();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setWarnThreshold((Number) value);
            }
        }
        ,Reason {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getReason();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setReason((String) value);
            }
        }
        ,ObjectType {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getObjectType();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setObjectType((Number) value);
            }
        }
        ,EditVersion {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getEditVersion();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setEditVersion((Number) value);
            }
        }
        ,CriticalEditVersion {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getCriticalEditVersion();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setCriticalEditVersion((Number) value);
            }
        }
        ,Label {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getLabel();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setLabel((String) value);
            }
        }
        ,StatusString {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getStatusString();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                obj.setStatusString((String) value);
            }
        }
        ,StatusCode {
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getStatusCode();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                // The cast is to Integer, not the Number domain used by other numeric attributes,
                // so a value of another numeric type passed through put fails with a
                // ClassCastException.
                obj.setStatusCode((Integer) value);
            }
        }
        ,AssocTree {
            // AssocTree is an accessor attribute, so get returns a RowIterator over the related
            // rows rather than a stored column value.
            public Object get(CompositeTargetRowVORowImpl obj) {
                return obj.getAssocTree();
            }

            public void put(CompositeTargetRowVORowImpl obj, Object value) {
                // No typed setter exists for this accessor, so the value goes straight into the
                // attribute slot at this constant's index.
                obj.setAttributeInternal(index(), value);
            }
        };
        /**
         * Cached copy of values(), which would clone a new array on every call; it is filled
         * lazily on first use and then shared.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Always zero here, so each attribute index equals the constant's ordinal, for example
         * CsName is 1 and AssocTree is 21.
         */
        private static int firstIndex = 0;

        public abstract Object get(CompositeTargetRowVORowImpl object);

        public abstract void put(CompositeTargetRowVORowImpl object, Object value);

        public int index() {
            // Index is the offset plus the position in the enum, which ties every constant below
            // to declaration order.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // One past the last handled index: with an offset of zero and 22 constants the handled
            // range is 0 to 21.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // Unsynchronized lazy fill; a race at worst builds two equal arrays, so either one
            // serves.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Reassigned on every status read or write, so a locale change in the session is picked up on
     * the next access.
     */
    private ResourceBundle complianceRscBundle = null;

    public EmCsTargetAssocEOImpl getEmCsTargetAssoc() {
        // Entity slot 0 is the first entity usage of this view row; the cast fails if that usage
        // is of another entity class.
        return (EmCsTargetAssocEOImpl) getEntity(0);
    }

    /**
     * This is the default constructor.
     */
    public CompositeTargetRowVORowImpl() {
    }

    /**
     * Gets the attribute value for the calculated attribute CsName.
     * @return the CsName
     */
    public String getCsName() {
        return (String) getAttributeInternal(CSNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute CsName.
     * @param value value to set the CsName
     */
    public void setCsName(String value) {
        setAttributeInternal(CSNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetName.
     * @return the TargetName
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
     * @param value value to set the TargetName
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute TType.
     * @return the TType
     */
    public String getTType() {
        return (String) getAttributeInternal(TTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute TType.
     * @param value value to set the TType
     */
    public void setTType(String value) {
        setAttributeInternal(TTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Label.
     * @return the Label
     */
    public String getLabel() {
        return (String) getAttributeInternal(LABEL);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute Label.
     * @param value value to set the Label
     */
    public void setLabel(String value) {
        setAttributeInternal(LABEL, value);
    }

    /**
     * Gets the localized text for the Status attribute.
     * @return the StatusString
     */
    public String getStatusString() {

        // StatusString has no stored value; it is derived each time from the numeric Status and
        // the message bundle for the session locale.
        this.complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                         getApplicationModule().getSession().getLocale());
        // Throws a NullPointerException when Status is null, since intValue is called without a
        // check.
        return ComplianceUtil.getStatusString(getStatus().intValue(), this.complianceRscBundle);
    }

    /**
     * Sets the Status attribute from its localized text.
     * @param value value to set the StatusString
     */
    public void setStatusString(String value) {

        // The bundle must match the locale used when the text was produced, or the reverse lookup
        // of the localized text may not find it.
        this.complianceRscBundle =
                ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                         getApplicationModule().getSession().getLocale());
        // Writes the numeric Status only; the text itself is never stored, so a later read
        // rebuilds it from the new number.
        setStatus(new Number(ComplianceUtil.getStatusInt(value, this.complianceRscBundle)));
    }

    /**
     * Gets the attribute value for the calculated attribute StatusCode.
     * @return the StatusCode
     */
    public Integer getStatusCode() {
        return (Integer) getAttributeInternal(STATUSCODE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute StatusCode.
     * @param value value to set the StatusCode
     */
    public void setStatusCode(Integer value) {
        setAttributeInternal(STATUSCODE, value);
    }

    /**
     * Gets the attribute value for the entity attribute CsGuid.
     * @return the CsGuid
     */
    public Raw getCsGuid() {
        return (Raw) getAttributeInternal(CSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute CsGuid.
     * @param value value to set the CsGuid
     */
    public void setCsGuid(Raw value) {
        setAttributeInternal(CSGUID, value);
    }

    /**
     * Gets the attribute value for the entity attribute RootCsGuid.
     * @return the RootCsGuid
     */
    public Raw getRootCsGuid() {
        return (Raw) getAttributeInternal(ROOTCSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute RootCsGuid.
     * @param value value to set the RootCsGuid
     */
    public void setRootCsGuid(Raw value) {
        setAttributeInternal(ROOTCSGUID, value);
    }

    /**
     * Gets the attribute value for the entity attribute RootTargetGuid.
     * @return the RootTargetGuid
     */
    public Raw getRootTargetGuid() {
        return (Raw) getAttributeInternal(ROOTTARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute RootTargetGuid.
     * @param value value to set the RootTargetGuid
     */
    public void setRootTargetGuid(Raw value) {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    /**
     * Gets the attribute value for the entity attribute Importance.
     * @return the Importance
     */
    public Number getImportance() {
        return (Number) getAttributeInternal(IMPORTANCE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute Importance.
     * @param value value to set the Importance
     */
    public void setImportance(Number value) {
        setAttributeInternal(IMPORTANCE, value);
    }

    /**
     * Gets the attribute value for the entity attribute CritThreshold.
     * @return the CritThreshold
     */
    public Number getCritThreshold() {
        return (Number) getAttributeInternal(CRITTHRESHOLD);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute CritThreshold.
     * @param value value to set the CritThreshold
     */
    public void setCritThreshold(Number value) {
        setAttributeInternal(CRITTHRESHOLD, value);
    }

    /**
     * Gets the attribute value for the entity attribute WarnThreshold.
     * @return the WarnThreshold
     */
    public Number getWarnThreshold() {
        return (Number) getAttributeInternal(WARNTHRESHOLD);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute WarnThreshold.
     * @param value value to set the WarnThreshold
     */
    public void setWarnThreshold(Number value) {
        setAttributeInternal(WARNTHRESHOLD, value);
    }

    /**
     * Gets the attribute value for the entity attribute Reason.
     * @return the Reason
     */
    public String getReason() {
        return (String) getAttributeInternal(REASON);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute Reason.
     * @param value value to set the Reason
     */
    public void setReason(String value) {
        setAttributeInternal(REASON, value);
    }

    /**
     * Gets the attribute value for the entity attribute ObjectType.
     * @return the ObjectType
     */
    public Number getObjectType() {
        return (Number) getAttributeInternal(OBJECTTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute ObjectType.
     * @param value value to set the ObjectType
     */
    public void setObjectType(Number value) {
        setAttributeInternal(OBJECTTYPE, value);
    }

    /**
     * Gets the attribute value for the entity attribute EditVersion.
     * @return the EditVersion
     */
    public Number getEditVersion() {
        return (Number) getAttributeInternal(EDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute EditVersion.
     * @param value value to set the EditVersion
     */
    public void setEditVersion(Number value) {
        setAttributeInternal(EDITVERSION, value);
    }

    /**
     * Gets the attribute value for the entity attribute CriticalEditVersion.
     * @return the CriticalEditVersion
     */
    public Number getCriticalEditVersion() {
        return (Number) getAttributeInternal(CRITICALEDITVERSION);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute CriticalEditVersion.
     * @param value value to set the CriticalEditVersion
     */
    public void setCriticalEditVersion(Number value) {
        setAttributeInternal(CRITICALEDITVERSION, value);
    }

    /**
     * Gets the attribute value for the entity attribute RqsGuid.
     * @return the RqsGuid
     */
    public Raw getRqsGuid() {
        return (Raw) getAttributeInternal(RQSGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute RqsGuid.
     * @param value value to set the RqsGuid
     */
    public void setRqsGuid(Raw value) {
        setAttributeInternal(RQSGUID, value);
    }

    /**
     * Gets the attribute value for the entity attribute TargetGuid.
     * @return the TargetGuid
     */
    public Raw getTargetGuid() {
        return (Raw) getAttributeInternal(TARGETGUID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute TargetGuid.
     * @param value value to set the TargetGuid
     */
    public void setTargetGuid(Raw value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**
     * Gets the attribute value for the entity attribute Status.
     * @return the Status
     */
    public Number getStatus() {
        return (Number) getAttributeInternal(STATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute Status.
     * @param value value to set the Status
     */
    public void setStatus(Number value) {
        setAttributeInternal(STATUS, value);
    }

    /**
     * Gets the attribute value for the entity attribute Customized.
     * @return the Customized
     */
    public Number getCustomized() {
        return (Number) getAttributeInternal(CUSTOMIZED);
    }

    /**
     * Sets <code>value</code> as the attribute value for the entity attribute Customized.
     * @param value value to set the Customized
     */
    public void setCustomized(Number value) {
        setAttributeInternal(CUSTOMIZED, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads through AttributesEnum.
     * @param index
     * @param attrDef
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        // Indexes in the enum range go through the enum accessors, so any logic in a getter, such
        // as getStatusString, also runs for generic attribute reads.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting the offset turns the attribute index back into an array position in
            // staticValues.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum range fall back to the framework's default lookup.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes through AttributesEnum.
     * @param index
     * @param attrDef
     * @param value
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same range test as reads, so generic writes also reach typed setters, for example
        // StatusString writes through setStatus.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so the value is not written a second time by the default handling.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the rows of the AssocTree accessor attribute.
     * @return the AssocTree
     */
    public RowIterator getAssocTree() {
        return (RowIterator) getAttributeInternal(ASSOCTREE);
    }

    /**
     * These constants are set from the enum at class initialization, so they always agree with the
     * order of AttributesEnum and must not be written as literals.
     */
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int CSNAME = AttributesEnum.CsName.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int TTYPE = AttributesEnum.TType.index();
    public static final int STATUS = AttributesEnum.Status.index();
    public static final int CUSTOMIZED = AttributesEnum.Customized.index();
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int CSGUID = AttributesEnum.CsGuid.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int IMPORTANCE = AttributesEnum.Importance.index();
    public static final int CRITTHRESHOLD = AttributesEnum.CritThreshold.index();
    public static final int WARNTHRESHOLD = AttributesEnum.WarnThreshold.index();
    public static final int REASON = AttributesEnum.Reason.index();
    public static final int OBJECTTYPE = AttributesEnum.ObjectType.index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
    public static final int LABEL = AttributesEnum.Label.index();
    /**
     * No getter or setter reads this index directly, because StatusString is computed from Status
     * instead of being kept in its slot.
     */
    public static final int STATUSSTRING = AttributesEnum.StatusString.index();
    public static final int STATUSCODE = AttributesEnum.StatusCode.index();
    public static final int ASSOCTREE = AttributesEnum.AssocTree.index();
}
