package oracle.sysman.core.gccompliance.model.library.standard.view;

import java.math.BigDecimal;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.jbo.Row;
import oracle.jbo.RowIterator;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.library.standard.entity.MgmtCsHierarchyEOImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * View row over one hierarchy link between a parent and a child node. Attribute reads and writes
 * go through AttributesEnum, whose constant order must match the attribute indexes of the view
 * definition.
 */
public class MgmtCsHierarchyVORowImpl extends EMViewRowImpl 
{
    /**
     * Reassigned on every getLabel call that has no NodeLabel, so it always holds the bundle for
     * the most recent session locale.
     */
    private ResourceBundle complianceRscBundle = null;
    private static Logger logger = Logger.getLogger(MgmtCsHierarchyVORowImpl.class);
    /**
     * Each constant maps one attribute index to its typed getter and setter. Reordering, inserting
     * or removing a constant shifts every index after it, for example ParentGuid is 4 only because
     * four constants precede it.
     */
    public static enum AttributesEnum {
        ChildGuid {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getChildGuid(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setChildGuid((Raw)value); }
        },
        ChildPosition {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getChildPosition(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setChildPosition((BigDecimal)value); }
        },
        ChildType {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getChildType(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setChildType((Integer)value); }
        },
        ImportanceLevel {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getImportanceLevel(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setImportanceLevel((Integer)value); }
        },
        ParentGuid {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getParentGuid(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setParentGuid((Raw)value); }
        },
        ParentType {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getParentType(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setParentType((Integer)value); }
        },
        Label {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getLabel(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setLabel((String)value); }
        },
        LabelNlsid {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getLabelNlsid(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setLabelNlsid((String)value); }
        },
        NodeLabel {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getNodeLabel(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setNodeLabel((String)value); }
        },
        /**
         * The four accessor attributes below have no typed setter here, so put writes the raw
         * value straight to the slot at index().
         */
        MgmtCsConfigStandardDetail {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getMgmtCsConfigStandardDetail(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        MgmtCsRuleFolder {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getMgmtCsRuleFolder(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        EmRuleReference {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getEmRuleReference(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        },
        MgmtCsHierarchy_2 {
            public Object get(MgmtCsHierarchyVORowImpl obj) { return obj.getMgmtCsHierarchy_2(); }
            public void put(MgmtCsHierarchyVORowImpl obj, Object value) { obj.setAttributeInternal(index(), value); }
        };
        public abstract Object get(MgmtCsHierarchyVORowImpl object);
        public abstract void put(MgmtCsHierarchyVORowImpl object, Object value);
        /**
         * With firstIndex 0 the index is the ordinal, so ChildGuid is 0 and MgmtCsHierarchy_2 is
         * 12.
         */
        public int index() { return firstIndex() + ordinal(); }
        public static int firstIndex() { return firstIndex; }
        /**
         * One past the last valid index: 0 + 13 constants gives 13, so valid indexes run from 0
         * through 12.
         */
        public static int count() { return firstIndex() + staticValues().length; }
        /**
         * Caches values() so the dispatch methods do not build a new array on each call. Two
         * threads racing here each store an equal array, so the result is the same either way.
         */
        public static AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    };


    /**
     * These constants are computed once when the class loads, from the enum order above. They stay
     * correct only while that order matches the view definition.
     */
    public static final int CHILDGUID=AttributesEnum.ChildGuid.index();
    public static final int CHILDPOSITION=AttributesEnum.ChildPosition.index();
    public static final int CHILDTYPE=AttributesEnum.ChildType.index();
    public static final int IMPORTANCELEVEL=AttributesEnum.ImportanceLevel.index();
    public static final int PARENTGUID=AttributesEnum.ParentGuid.index();
    public static final int PARENTTYPE=AttributesEnum.ParentType.index();
    public static final int LABEL=AttributesEnum.Label.index();
    public static final int LABELNLSID=AttributesEnum.LabelNlsid.index();
    public static final int NODELABEL=AttributesEnum.NodeLabel.index();
    public static final int MGMTCSCONFIGSTANDARDDETAIL=AttributesEnum.MgmtCsConfigStandardDetail.index();
    public static final int MGMTCSRULEFOLDER=AttributesEnum.MgmtCsRuleFolder.index();
    public static final int EMRULEREFERENCE=AttributesEnum.EmRuleReference.index();
    public static final int MGMTCSHIERARCHY_2=AttributesEnum.MgmtCsHierarchy_2.index();

    /**
     * This is the default constructor.
     */
    public MgmtCsHierarchyVORowImpl() {
    }

    /**
     * Gets MgmtCsHierarchyEO entity object.
     */
    public MgmtCsHierarchyEOImpl getMgmtCsHierarchyEO() {
        // Index 0 is the first entity usage behind this view row.
        return (MgmtCsHierarchyEOImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for the calculated attribute ChildGuid.
     */
    public Raw getChildGuid() {
        return (Raw)getAttributeInternal(CHILDGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ChildGuid.
     */
    public void setChildGuid(Raw value) {
        setAttributeInternal(CHILDGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ChildPosition.
     */
    public BigDecimal getChildPosition() {
        return (BigDecimal)getAttributeInternal(CHILDPOSITION);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ChildPosition.
     */
    public void setChildPosition(BigDecimal value) {
        setAttributeInternal(CHILDPOSITION, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ChildType.
     */
    public Integer getChildType() {
        return (Integer)getAttributeInternal(CHILDTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ChildType.
     */
    public void setChildType(Integer value) {
        setAttributeInternal(CHILDTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ImportanceLevel.
     */
    public Integer getImportanceLevel() {
        return (Integer)getAttributeInternal(IMPORTANCELEVEL);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ImportanceLevel.
     */
    public void setImportanceLevel(Integer value) {
        setAttributeInternal(IMPORTANCELEVEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute NodeLabel.
     */
    public String getNodeLabel() {
        return (String)getAttributeInternal(NODELABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute NodeLabel.
     */
    public void setNodeLabel(String value) {
        setAttributeInternal(NODELABEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ParentGuid.
     */
    public Raw getParentGuid() {
        return (Raw)getAttributeInternal(PARENTGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ParentGuid.
     */
    public void setParentGuid(Raw value) {
        setAttributeInternal(PARENTGUID, value);
    }

    /**
     * Gets the attribute value for the calculated attribute ParentType.
     */
    public Integer getParentType() {
        return (Integer)getAttributeInternal(PARENTTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute ParentType.
     */
    public void setParentType(Integer value) {
        setAttributeInternal(PARENTTYPE, value);
    }

    /**
     * Gets the attribute value for the calculated attribute Label.
     */
    public String getLabel() {
        // A non-null NodeLabel takes priority over both the translated label and the stored Label,
        // so neither the bundle nor LabelNlsid is consulted in that case.
        if (this.getNodeLabel() == null)
        {
            //set labels by nlsid
            complianceRscBundle = ResourceBundle.getBundle("oracle.sysman.core.gccompliance.rsc.ComplianceProxyMsg",
                    getApplicationModule().getSession().getLocale());
            String nlsValue=null;
            // A null LabelNlsid skips the lookup, because ResourceBundle.getString throws
            // NullPointerException on a null key.
            if (this.getLabelNlsid() != null)
            {
                try
                {
                    nlsValue = complianceRscBundle.getString(this.getLabelNlsid());
                }
                catch (MissingResourceException mre)
                {
                    // A missing key is logged and not rethrown, so nlsValue stays null and the
                    // stored Label is used as the fallback.
                    logger.severe("MissingResourceException for NLSID : " + this.getLabelNlsid());
                }
            }
            // Order of preference is NodeLabel, then the bundle text for LabelNlsid, then the
            // stored Label, which may itself be null.
            if (nlsValue != null)
            {
                return nlsValue;
            }
            else
                return (String)getAttributeInternal(LABEL);
        }
        else
            return this.getNodeLabel();
       
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute Label.
     */
    public void setLabel(String value) {
        setAttributeInternal(LABEL, value);
    }

    /**
     * Gets the attribute value for the calculated attribute LabelNlsid.
     */
    public String getLabelNlsid() {
        return (String)getAttributeInternal(LABELNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for the calculated attribute LabelNlsid.
     */
    public void setLabelNlsid(String value) {
        setAttributeInternal(LABELNLSID, value);
    }

    /**
     * Gets the associated <code>Row</code> using master-detail link MgmtCsConfigStandardDetail.
     */
    public Row getMgmtCsConfigStandardDetail() {
        return (Row)getAttributeInternal(MGMTCSCONFIGSTANDARDDETAIL);
    }


    /**
     * Sets the master-detail link MgmtCsConfigStandardDetail between this object and <code>value</code>.
     */
    public void setMgmtCsConfigStandardDetail(Row value) {
        setAttributeInternal(MGMTCSCONFIGSTANDARDDETAIL, value);
    }

    /**
     * Gets the iterator of the detail rows for the accessor MgmtCsRuleFolder.
     */
    public RowIterator getMgmtCsRuleFolder() {
        return (RowIterator)getAttributeInternal(MGMTCSRULEFOLDER);
    }

    /**
     * Gets the iterator of the detail rows for the accessor EmRuleReference.
     */
    public RowIterator getEmRuleReference() {
        return (RowIterator)getAttributeInternal(EMRULEREFERENCE);
    }

    /**
     * Gets the iterator of the detail rows for the accessor MgmtCsHierarchy_2.
     */
    public RowIterator getMgmtCsHierarchy_2() {
        return (RowIterator)getAttributeInternal(MGMTCSHIERARCHY_2);
    }

    /**
     * getAttrInvokeAccessor: dispatches reads of known attributes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, 
                                           AttributeDefImpl attrDef) throws Exception {
        // Any index from firstIndex up to count() minus one belongs to this class and goes to its
        // enum constant. Any other index is handed to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Label reads come through here too, so generic attribute access also gets the
            // localized value.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches writes of known attributes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Same index range as the read path. Handled writes return early so the superclass never
        // sees them.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
