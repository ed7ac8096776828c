package oracle.sysman.db.datacomparison.model.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.ClobDomain;
import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class DataComparisonStatementEOImpl extends EMEntityImpl
{
    /**
     * Here ITEMID comes first and COMPARISONID is 5, unlike the sibling entities; these numbers
     * must still track the ordinals in this class's own AttributesEnum.
     */
    public static final int ITEMID = 0;
    public static final int STATEMENTTYPE = 1;
    public static final int STATEMENTNO = 2;
    public static final int STATEMENT = 3;
    public static final int ERROR = 4;
    public static final int COMPARISONID = 5;
    public static final int EXECUTIONDATABASE = 6;
    public static final int DATACOMPARISONITEM = 7;

    /**
     * This is the default constructor.
     */
    public DataComparisonStatementEOImpl()
    {
    }

    /**
     * One definition object per class, looked up on first demand and then reused by all instances.
     */
    private static EMEntityDefImpl mDefinitionObject;

    /**
     * Gets the associated entity definition object.
     */
    public static synchronized EntityDefImpl getDefinitionObject()
    {
        if (mDefinitionObject == null)
        {
            mDefinitionObject =
                    (EMEntityDefImpl)EntityDefImpl.findDefObject("oracle.sysman.db.datacomparison.model.entity.DataComparisonStatementEO");
        }
        return mDefinitionObject;
    }

    /**
     * Gets the attribute value for the attribute ItemId.
     * @return the ItemId
     */
    public Number getItemId() {
        return (Number)getAttributeInternal(ITEMID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ItemId.
     * @param value value to set the ItemId
     */
    public void setItemId(Number value) {
        setAttributeInternal(ITEMID, value);
    }

    /**
     * Gets the attribute value for the attribute StatementType.
     * @return the StatementType
     */
    public Number getStatementType() {
        return (Number)getAttributeInternal(STATEMENTTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute StatementType.
     * @param value value to set the StatementType
     */
    public void setStatementType(Number value) {
        setAttributeInternal(STATEMENTTYPE, value);
    }

    /**
     * Gets the attribute value for the attribute StatementNo.
     * @return the StatementNo
     */
    public Number getStatementNo() {
        return (Number)getAttributeInternal(STATEMENTNO);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute StatementNo.
     * @param value value to set the StatementNo
     */
    public void setStatementNo(Number value) {
        setAttributeInternal(STATEMENTNO, value);
    }

    /**
     * Gets the attribute value for the attribute Statement.
     * @return the Statement
     */
    public ClobDomain getStatement() {
        return (ClobDomain)getAttributeInternal(STATEMENT);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Statement.
     * @param value value to set the Statement
     */
    public void setStatement(ClobDomain value) {
        setAttributeInternal(STATEMENT, value);
    }

    /**
     * Gets the attribute value for the attribute Error.
     * @return the Error
     */
    public ClobDomain getError() {
        return (ClobDomain)getAttributeInternal(ERROR);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute Error.
     * @param value value to set the Error
     */
    public void setError(ClobDomain value) {
        setAttributeInternal(ERROR, value);
    }

    /**
     * Gets the attribute value for the attribute ComparisonId.
     * @return the ComparisonId
     */
    public Number getComparisonId() {
        return (Number)getAttributeInternal(COMPARISONID);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ComparisonId.
     * @param value value to set the ComparisonId
     */
    public void setComparisonId(Number value) {
        setAttributeInternal(COMPARISONID, value);
    }

    /**
     * Gets the attribute value for the attribute ExecutionDatabase.
     * @return the ExecutionDatabase
     */
    public String getExecutionDatabase() {
        return (String)getAttributeInternal(EXECUTIONDATABASE);
    }

    /**
     * Sets <code>value</code> as the attribute value for the attribute ExecutionDatabase.
     * @param value value to set the ExecutionDatabase
     */
    public void setExecutionDatabase(String value) {
        setAttributeInternal(EXECUTIONDATABASE, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches known attribute indexes to their typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 7 are dispatched through the enum; other indexes fall to the superclass
        // implementation.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches known attribute indexes to their typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Writes use the same range rule as reads, so an index is either handled here in both
        // directions or passed to the superclass in both.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
    /**
     * Constant order sets the attribute numbering: ItemId is 0 and DataComparisonItem is 7,
     * matching the int constants above; keep the two lists aligned.
     */
    public enum AttributesEnum {
        ItemId {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getItemId(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setItemId((Number)value); }
        },
        StatementType {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getStatementType(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setStatementType((Number)value); }
        },
        StatementNo {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getStatementNo(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setStatementNo((Number)value); }
        },
        Statement {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getStatement(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setStatement((ClobDomain)value); }
        },
        Error {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getError(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setError((ClobDomain)value); }
        },
        ComparisonId {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getComparisonId(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setComparisonId((Number)value); }
        },
        ExecutionDatabase {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getExecutionDatabase(); }
            // The execution database value is stored as given, without the identifier conversion
            // used for schema names elsewhere.
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setExecutionDatabase((String)value); }
        },
        DataComparisonItem {
            public Object get(DataComparisonStatementEOImpl obj) { return obj.getDataComparisonItem(); }
            public void put(DataComparisonStatementEOImpl obj, Object value) { obj.setDataComparisonItem((DataComparisonItemEOImpl) value); }
        };
        public abstract Object get(DataComparisonStatementEOImpl object);
        public abstract void put(DataComparisonStatementEOImpl object, Object value);

        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }
        public static int firstIndex() {
            return firstIndex;
        }
        public static int count() {
            // With eight constants and firstIndex 0, count is 8, one past the highest dispatched
            // index of 7.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }
        public static AttributesEnum[] staticValues() {
            // The cached array avoids cloning the constant list on every attribute access.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;
    }

    /**
     * Gets the association accessor attribute value for DataComparisonItem.
     * @return the DataComparisonItem
     */
    public DataComparisonItemEOImpl getDataComparisonItem() {
        return (DataComparisonItemEOImpl)getAttributeInternal(DATACOMPARISONITEM);
    }

    /**
     * Sets <code>value</code> as the association accessor attribute value for DataComparisonItem.
     * @param value value to set the DataComparisonItem
     */
    public void setDataComparisonItem(DataComparisonItemEOImpl value) {
        setAttributeInternal(DATACOMPARISONITEM, value);
    }

    /**
     * Builds the primary key of this entity.
     * @param itemId itemId key constituent
     * @param statementNo statementNo key constituent
     * @param comparisonId comparisonId key constituent
     * @return a Key object based on given key constituents.
     */
    public static Key createPrimaryKey(Number itemId, Number statementNo, Number comparisonId) {
        // Key order is itemId, statementNo, comparisonId, which differs from the message entity's
        // order that starts with comparisonId; callers must follow this signature.
        return new Key(new Object [] {
                       itemId, statementNo, comparisonId
        });
    }


}
