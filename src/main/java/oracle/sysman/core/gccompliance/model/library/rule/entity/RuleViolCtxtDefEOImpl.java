package oracle.sysman.core.gccompliance.model.library.rule.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TransactionEvent;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

/**
 * Entity for one violation-context column of a rule; the primary key is the rule GUID plus the
 * internal column name, as createPrimaryKey shows.
 */
public class RuleViolCtxtDefEOImpl extends EMEntityImpl
{

    private static RuleViolCtxtDefEODefImpl mDefinitionObject;

    /**
     * Falls back to the display name when no internal column name is set.
     */
    protected void doDML(int operation, TransactionEvent e)
    {
        // The fallback runs on every DML operation, so an update or delete with a blank internal
        // name also copies the display name in before the row is written.
        String iname = getColumnIname();
        // A value of only spaces counts as missing, just like null; if the display name is also
        // null, the internal name stays null.
        if ( (null == iname) || (iname.trim().equals("")) )
            setColumnIname(getColumnDname());
        // The fallback must come before super.doDML, or the blank internal name would be written
        // to the row.
        super.doDML(operation, e);
    }

    /**
     * AttributesEnum: enum for identifying attributes and accessors.
     */
    public static enum AttributesEnum
    {
        /**
         * The order of these constants fixes each attribute's index through ordinal(), so
         * reordering, inserting or removing one shifts every index constant below and the dispatch
         * in the accessor methods.
         */
        RuleGuid {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getRuleGuid(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setRuleGuid((Raw)value); }
        }
        ,
        ColumnIname {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getColumnIname(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setColumnIname((String)value); }
        }
        ,
        ColumnDname {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getColumnDname(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setColumnDname((String)value); }
        }
        ,
        ColumnDnameNlsid {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getColumnDnameNlsid(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setColumnDnameNlsid((String)value); }
        }
        ,
        ColumnType {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getColumnType(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setColumnType((Number)value); }
        }
        ,
        ColumnPosition {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getColumnPosition(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setColumnPosition((Number)value); }
        }
        ,
        IsKey {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getIsKey(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setIsKey((Number)value); }
        }
        ,
        IsHidden {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getIsHidden(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setIsHidden((Number)value); }
        }
        ,
        LinkTemplate {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getLinkTemplate(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setLinkTemplate((String)value); }
        }
        ,
        LinkEncode {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getLinkEncode(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setLinkEncode((Number)value); }
        }
        ,
        IsLinkEmPage {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getIsLinkEmPage(); }
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setIsLinkEmPage((Number)value); }
        }
        ,
        Rule {
            public Object get(RuleViolCtxtDefEOImpl obj) { return obj.getRule(); }
            // The cast fails with ClassCastException if the framework passes anything but a
            // RuleEOImpl.
            public void put(RuleViolCtxtDefEOImpl obj, Object value) { obj.setRule((RuleEOImpl)value); }
        }
        ;

        /**
         * Filled lazily by staticValues so that values() is not cloned on every dispatch; a race
         * between threads only builds the same array twice.
         */
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(RuleViolCtxtDefEOImpl object);
        public abstract void put(RuleViolCtxtDefEOImpl object, Object value);

        public int index() {
            // With firstIndex 0 the index equals the ordinal, so ColumnType (fifth) is 4 and Rule
            // (twelfth) is 11.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // With firstIndex 0 and twelve constants this returns 12, the exclusive upper bound
            // used by the accessor dispatch.
            return (AttributesEnum.firstIndex() + AttributesEnum.staticValues().length);
        }

        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are set during class initialization from the enum order, so they always
     * match the enum.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int COLUMNINAME = AttributesEnum.ColumnIname.index();
    public static final int COLUMNDNAME = AttributesEnum.ColumnDname.index();
    public static final int COLUMNDNAMENLSID = AttributesEnum.ColumnDnameNlsid.index();
    public static final int COLUMNTYPE = AttributesEnum.ColumnType.index();
    public static final int COLUMNPOSITION = AttributesEnum.ColumnPosition.index();
    public static final int ISKEY = AttributesEnum.IsKey.index();
    public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
    public static final int LINKTEMPLATE = AttributesEnum.LinkTemplate.index();
    public static final int LINKENCODE = AttributesEnum.LinkEncode.index();
    public static final int ISLINKEMPAGE = AttributesEnum.IsLinkEmPage.index();
    public static final int RULE = AttributesEnum.Rule.index();

    /**
     * This is the default constructor.
     */
    public RuleViolCtxtDefEOImpl()
    {
    }

    /**
     * @return the definition object for this instance class.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        // Lookup happens once; the method is synchronized, so concurrent first callers cannot both
        // run findDefObject.
        if (mDefinitionObject == null)
        {
            // The cast throws ClassCastException if the definition registered under this name is
            // of another class.
            mDefinitionObject =
                    (RuleViolCtxtDefEODefImpl) EntityDefImpl.findDefObject("oracle.sysman.core.gccompliance.model.library.rule.entity.RuleViolCtxtDefEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for RuleGuid
     * @return the RuleGuid
     */
    public Raw getRuleGuid()
    {
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
     * Sets <code>value</code> as attribute value for RuleGuid
     * @param value value to set the RuleGuid
     */
    public void setRuleGuid(Raw value)
    {
        setAttributeInternal(RULEGUID, value);
    }

    /**
     * Gets the attribute value for ColumnIname
     * @return the ColumnIname
     */
    public String getColumnIname()
    {
        return (String) getAttributeInternal(COLUMNINAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ColumnIname
     * @param value value to set the ColumnIname
     */
    public void setColumnIname(String value)
    {
        setAttributeInternal(COLUMNINAME, value);
    }

    /**
     * Gets the attribute value for ColumnDname
     * @return the ColumnDname
     */
    public String getColumnDname()
    {
        return (String) getAttributeInternal(COLUMNDNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for ColumnDname
     * @param value value to set the ColumnDname
     */
    public void setColumnDname(String value)
    {
        setAttributeInternal(COLUMNDNAME, value);
    }

    /**
     * Gets the attribute value for ColumnDnameNlsid
     * @return the ColumnDnameNlsid
     */
    public String getColumnDnameNlsid()
    {
        return (String) getAttributeInternal(COLUMNDNAMENLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for ColumnDnameNlsid
     * @param value value to set the ColumnDnameNlsid
     */
    public void setColumnDnameNlsid(String value)
    {
        setAttributeInternal(COLUMNDNAMENLSID, value);
    }

    /**
     * Gets the attribute value for ColumnType
     * @return the ColumnType
     */
    public Number getColumnType()
    {
        return (Number) getAttributeInternal(COLUMNTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ColumnType
     * @param value value to set the ColumnType
     */
    public void setColumnType(Number value)
    {
        setAttributeInternal(COLUMNTYPE, value);
    }

    /**
     * Gets the attribute value for ColumnPosition
     * @return the ColumnPosition
     */
    public Number getColumnPosition()
    {
        return (Number) getAttributeInternal(COLUMNPOSITION);
    }

    /**
     * Sets <code>value</code> as attribute value for ColumnPosition
     * @param value value to set the ColumnPosition
     */
    public void setColumnPosition(Number value)
    {
        setAttributeInternal(COLUMNPOSITION, value);
    }

    /**
     * Gets the attribute value for IsKey
     * @return the IsKey
     */
    public Number getIsKey()
    {
        return (Number) getAttributeInternal(ISKEY);
    }

    /**
     * Sets <code>value</code> as attribute value for IsKey
     * @param value value to set the IsKey
     */
    public void setIsKey(Number value)
    {
        setAttributeInternal(ISKEY, value);
    }

    /**
     * Gets the attribute value for IsHidden
     * @return the IsHidden
     */
    public Number getIsHidden()
    {
        return (Number) getAttributeInternal(ISHIDDEN);
    }

    /**
     * Sets <code>value</code> as attribute value for IsHidden
     * @param value value to set the IsHidden
     */
    public void setIsHidden(Number value)
    {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
     * Gets the attribute value for LinkTemplate
     * @return the LinkTemplate
     */
    public String getLinkTemplate()
    {
        return (String) getAttributeInternal(LINKTEMPLATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LinkTemplate
     * @param value value to set the LinkTemplate
     */
    public void setLinkTemplate(String value)
    {
        setAttributeInternal(LINKTEMPLATE, value);
    }

    /**
     * Gets the attribute value for LinkEncode
     * @return the LinkEncode
     */
    public Number getLinkEncode()
    {
        return (Number) getAttributeInternal(LINKENCODE);
    }

    /**
     * Sets <code>value</code> as attribute value for LinkEncode
     * @param value value to set the LinkEncode
     */
    public void setLinkEncode(Number value)
    {
        setAttributeInternal(LINKENCODE, value);
    }

    /**
     * Gets the attribute value for IsLinkEmPage
     * @return the IsLinkEmPage
     */
    public Number getIsLinkEmPage()
    {
        return (Number) getAttributeInternal(ISLINKEMPAGE);
    }

    /**
     * Sets <code>value</code> as attribute value for IsLinkEmPage
     * @param value value to set the IsLinkEmPage
     */
    public void setIsLinkEmPage(Number value)
    {
        setAttributeInternal(ISLINKEMPAGE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Indexes outside 0..11 are not ours and go to the superclass, so added dynamic attributes
        // still work.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // The same range check as the getter; a value of the wrong type for an attribute fails in
        // the enum's cast.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

    /**
     * Gets the association entity RuleEOImpl
     * @return the Rule
     */
    public RuleEOImpl getRule()
    {
        return (RuleEOImpl) getAttributeInternal(RULE);
    }

    /**
     * Sets <code>value</code> as the association entity RuleEOImpl 
     * @param value value to set the  association RuleEOImpl
     */
    public void setRule(RuleEOImpl value)
    {
        setAttributeInternal(RULE, value);
    }

    /**
     * Creates a Key object based on given key constituents.
     *
     * @return a Key object based on given key constituents.
     *
     * @see Key
     *
     * @param rule_guid
     * @param column_iname
     */
    public static Key createPrimaryKey(Raw rule_guid, String column_iname) {
        // Order must match the key attributes: rule GUID first, then internal column name.
        return new Key(new Object[] { rule_guid, column_iname });
    }

}
