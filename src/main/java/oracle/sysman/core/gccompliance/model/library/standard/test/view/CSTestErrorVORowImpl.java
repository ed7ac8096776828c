/*
 * Holds one row of the test error view as 31 typed attributes covering root and parent Cs, rule,
 * target, error and Nlsid fields. Each getter and setter reads or writes the row storage by index
 * through getAttributeInternal and setAttributeInternal, and those indexes come from
 * AttributesEnum, so enum order fixes every slot. When the framework reaches an attribute by index
 * through getAttrInvokeAccessor or setAttrInvokeAccessor, the enum constant at that position
 * forwards to the matching typed accessor. Indexes outside the enum go on to the base row class.
 */
package oracle.sysman.core.gccompliance.model.library.standard.test.view;

import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Every attribute here is stored in the inherited row storage; the class keeps no fields of its
 * own beyond the static index constants, so all state lives in the base row.
 */
public class CSTestErrorVORowImpl extends EMViewRowImpl
{
    /**
     * AttributesEnum: generated enum for identifying attributes and accessors. DO
     * NOT MODIFY.
     */
    public enum AttributesEnum
    {
// An enum entry will be generated for each view row attribute. The value
// returned from 'index()' can be passed to generic get() and set() methods
// inherited from ViewRowImpl to access the attribute value by index.
//
// It is not recommended to rely on the ordinal() order of these enums or
// to depend on this order being the same as attribute index if comparisons
// are necessary. The value of index() may not match the value of ordinal()
// and the current implementation is just one particular consistent ordering
// scheme out of many possible choices.
//
        RootCsGuid {
            // Each constant carries its own body that implements get and put by calling the typed
            // accessor of the same name, which lets index-based access reach the typed getters and
            // setters without reflection.
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsGuid(); }
            // The cast in put means a value of the wrong type, for example a String passed for
            // this Raw attribute, fails with a ClassCastException before anything is stored.
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsGuid((Raw)value); }
        }
        ,        RqsGuid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRqsGuid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRqsGuid((Raw)value); }
        }
        ,        NodeGuid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getNodeGuid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setNodeGuid((Raw)value); }
        }
        ,        RootTargetGuid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootTargetGuid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootTargetGuid((Raw)value); }
        }
        ,        TargetGuid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getTargetGuid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setTargetGuid((Raw)value); }
        }
        ,        RootCsName {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsName(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsName((String)value); }
        }
        ,        RootCsIname {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsIname(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsIname((String)value); }
        }
        ,        RootCsAuthor {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsAuthor(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsAuthor((String)value); }
        }
        ,        RootCsVersion {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsVersion(); }
            // Number is fully qualified because an unqualified Number would resolve to
            // java.lang.Number, which is always visible; the stored value is the oracle.jbo.domain
            // type.
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsVersion((oracle.jbo.domain.Number)value); }
        }
        ,        RootCsLifecycleStatus {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsLifecycleStatus(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsLifecycleStatus((oracle.jbo.domain.Number)value); }
        }
        ,        ParentCsName {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsName(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsName((String)value); }
        }
        ,        ParentCsIname {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsIname(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsIname((String)value); }
        }
        ,        ParentCsAuthor {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsAuthor(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsAuthor((String)value); }
        }
        ,        ParentCsVersion {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsVersion(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsVersion((oracle.jbo.domain.Number)value); }
        }
        ,        ParentCsLifecycleStatus {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsLifecycleStatus(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsLifecycleStatus((oracle.jbo.domain.Number)value); }
        }
        ,        RuleName {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRuleName(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRuleName((String)value); }
        }
        ,        RuleIname {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRuleIname(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRuleIname((String)value); }
        }
        ,        RootTargetName {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootTargetName(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootTargetName((String)value); }
        }
        ,        RootTargetType {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootTargetType(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootTargetType((String)value); }
        }
        ,        TargetName {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getTargetName(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setTargetName((String)value); }
        }
        ,        TargetType {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getTargetType(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        ,        ErrorType {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getErrorType(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setErrorType((oracle.jbo.domain.Number)value); }
        }
        ,        ErrorDate {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getErrorDate(); }
            // Date here is oracle.jbo.domain.Date from the imports, not java.util.Date, so a
            // java.util.Date value would fail this cast.
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setErrorDate((Date)value); }
        }
        ,        ErrorMessageNlsid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getErrorMessageNlsid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setErrorMessageNlsid((String)value); }
        }
        ,        ErrorParameter {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getErrorParameter(); }
            // ErrorParameter is the only attribute held as an oracle.jbo.domain.Array, so the
            // value put here must already be that type.
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setErrorParameter((Array)value); }
        }
        ,        RootCsNameNlsid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsNameNlsid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsNameNlsid((String)value); }
        }
        ,        ParentCsNameNlsid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsNameNlsid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsNameNlsid((String)value); }
        }
        ,        RuleNameNlsid {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRuleNameNlsid(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRuleNameNlsid((String)value); }
        }
        ,        RootCsLifecycleStatusString {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getRootCsLifecycleStatusString(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setRootCsLifecycleStatusString((String)value); }
        }
        ,        ParentCsLifecycleStatusString {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getParentCsLifecycleStatusString(); }
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setParentCsLifecycleStatusString((String)value); }
        }
        ,        ErrorMsg {
            public Object get(CSTestErrorVORowImpl obj) { return obj.getErrorMsg(); }
            // ErrorMsg is the last constant, ordinal 30, and so holds the highest index the enum
            // covers.
            public void put(CSTestErrorVORowImpl obj, Object value) { obj.setErrorMsg((String)value); }
        }
        /**
         * The semicolon ends the constant list; the order above is the order of indexes, so
         * inserting or moving a constant shifts the index of every constant after it.
         */
        ;

        /**
         * Cache for the result of values(), filled on first use by staticValues so index lookups
         * do not build a new array each time.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal; at 0 the first constant, RootCsGuid, maps to attribute
         * index 0.
         */
        private static final int firstIndex = 0;

        /**
         * Abstract, so each constant must supply its own get and put; a new constant without them
         * does not compile.
         */
        public abstract Object get(CSTestErrorVORowImpl object);
        public abstract void put(CSTestErrorVORowImpl object,  Object value);

        public int index()
        {
            // Index is the offset plus the ordinal, so with firstIndex 0 RootCsLifecycleStatus,
            // ordinal 9, gets index 9, and ErrorDate, ordinal 22, gets index 22.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex()
        {
            return firstIndex;
        }

        public static int count()
        {
            // The upper bound, exclusive, of the enum's index range: 0 plus 31 constants gives 31,
            // so valid indexes run from 0 to 30.
            return (AttributesEnum.firstIndex() + (AttributesEnum.staticValues().length));
        }

        public static final AttributesEnum[] staticValues()
        {
            // The first call fills the cache and later calls return the same array. values() gives
            // a fresh copy each time, but this cached array is shared by all callers, so no caller
            // may write into it.
            if (vals == null)
            {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed once when the class is loaded, from the enum, so each one
     * always matches the enum position of its attribute, for example ROOTCSGUID is 0 and RQSGUID
     * is 1.
     */
    public static final int ROOTCSGUID = AttributesEnum.RootCsGuid.index();
    public static final int RQSGUID = AttributesEnum.RqsGuid.index();
    public static final int NODEGUID = AttributesEnum.NodeGuid.index();
    public static final int ROOTTARGETGUID = AttributesEnum.RootTargetGuid.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int ROOTCSNAME = AttributesEnum.RootCsName.index();
    public static final int ROOTCSINAME = AttributesEnum.RootCsIname.index();
    public static final int ROOTCSAUTHOR = AttributesEnum.RootCsAuthor.index();
    public static final int ROOTCSVERSION = AttributesEnum.RootCsVersion.index();
    public static final int ROOTCSLIFECYCLESTATUS = AttributesEnum.RootCsLifecycleStatus.index();
    public static final int PARENTCSNAME = AttributesEnum.ParentCsName.index();
    public static final int PARENTCSINAME = AttributesEnum.ParentCsIname.index();
    public static final int PARENTCSAUTHOR = AttributesEnum.ParentCsAuthor.index();
    public static final int PARENTCSVERSION = AttributesEnum.ParentCsVersion.index();
    public static final int PARENTCSLIFECYCLESTATUS = AttributesEnum.ParentCsLifecycleStatus.index();
    public static final int RULENAME = AttributesEnum.RuleName.index();
    public static final int RULEINAME = AttributesEnum.RuleIname.index();
    public static final int ROOTTARGETNAME = AttributesEnum.RootTargetName.index();
    public static final int ROOTTARGETTYPE = AttributesEnum.RootTargetType.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int ERRORTYPE = AttributesEnum.ErrorType.index();
    public static final int ERRORDATE = AttributesEnum.ErrorDate.index();
    public static final int ERRORMESSAGENLSID = AttributesEnum.ErrorMessageNlsid.index();
    public static final int ERRORPARAMETER = AttributesEnum.ErrorParameter.index();
    public static final int ROOTCSNAMENLSID = AttributesEnum.RootCsNameNlsid.index();
    public static final int PARENTCSNAMENLSID = AttributesEnum.ParentCsNameNlsid.index();
    public static final int RULENAMENLSID = AttributesEnum.RuleNameNlsid.index();
    public static final int ROOTCSLIFECYCLESTATUSSTRING = AttributesEnum.RootCsLifecycleStatusString.index();
    public static final int PARENTCSLIFECYCLESTATUSSTRING = AttributesEnum.ParentCsLifecycleStatusString.index();
    /**
     * ERRORMSG is 30, the last index, one below count().
     */
    public static final int ERRORMSG = AttributesEnum.ErrorMsg.index();

    public Raw getRootCsGuid()
    {
        // Each getter reads the stored value at its index constant and casts it to the attribute's
        // declared type; a stored value of another type fails here with a ClassCastException.
        return (Raw)getAttributeInternal(ROOTCSGUID);
    }

    public void setRootCsGuid(Raw value)
    {
        // Each setter stores the value at its index constant through setAttributeInternal, so the
        // change goes through the base row's attribute handling rather than a field write.
        setAttributeInternal(ROOTCSGUID, value);
    }

    public Raw getRqsGuid()
    {
        return (Raw)getAttributeInternal(RQSGUID);
    }

    public void setRqsGuid(Raw value)
    {
        setAttributeInternal(RQSGUID, value);
    }

    public Raw getNodeGuid()
    {
        return (Raw)getAttributeInternal(NODEGUID);
    }

    public void setNodeGuid(Raw value)
    {
        setAttributeInternal(NODEGUID, value);
    }

    public Raw getRootTargetGuid()
    {
        return (Raw)getAttributeInternal(ROOTTARGETGUID);
    }

    public void setRootTargetGuid(Raw value)
    {
        setAttributeInternal(ROOTTARGETGUID, value);
    }

    public Raw getTargetGuid()
    {
        return (Raw)getAttributeInternal(TARGETGUID);
    }

    public void setTargetGuid(Raw value)
    {
        setAttributeInternal(TARGETGUID, value);
    }

    public String getRootCsName()
    {
        return (String)getAttributeInternal(ROOTCSNAME);
    }

    public void setRootCsName(String value)
    {
        setAttributeInternal(ROOTCSNAME, value);
    }

    public String getRootCsIname()
    {
        return (String)getAttributeInternal(ROOTCSINAME);
    }

    public void setRootCsIname(String value)
    {
        setAttributeInternal(ROOTCSINAME, value);
    }

    public String getRootCsAuthor()
    {
        return (String)getAttributeInternal(ROOTCSAUTHOR);
    }

    public void setRootCsAuthor(String value)
    {
        setAttributeInternal(ROOTCSAUTHOR, value);
    }

    public oracle.jbo.domain.Number getRootCsVersion()
    {
        // The cast is to the oracle.jbo.domain Number type, matching how the setter below stores
        // the value.
        return (oracle.jbo.domain.Number)getAttributeInternal(ROOTCSVERSION);
    }

    public void setRootCsVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ROOTCSVERSION, value);
    }

    public oracle.jbo.domain.Number getRootCsLifecycleStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ROOTCSLIFECYCLESTATUS);
    }

    public void setRootCsLifecycleStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ROOTCSLIFECYCLESTATUS, value);
    }

    public String getParentCsName()
    {
        return (String)getAttributeInternal(PARENTCSNAME);
    }

    public void setParentCsName(String value)
    {
        setAttributeInternal(PARENTCSNAME, value);
    }

    public String getParentCsIname()
    {
        return (String)getAttributeInternal(PARENTCSINAME);
    }

    public void setParentCsIname(String value)
    {
        setAttributeInternal(PARENTCSINAME, value);
    }

    public String getParentCsAuthor()
    {
        return (String)getAttributeInternal(PARENTCSAUTHOR);
    }

    public void setParentCsAuthor(String value)
    {
        setAttributeInternal(PARENTCSAUTHOR, value);
    }

    public oracle.jbo.domain.Number getParentCsVersion()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(PARENTCSVERSION);
    }

    public void setParentCsVersion(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PARENTCSVERSION, value);
    }

    public oracle.jbo.domain.Number getParentCsLifecycleStatus()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(PARENTCSLIFECYCLESTATUS);
    }

    public void setParentCsLifecycleStatus(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(PARENTCSLIFECYCLESTATUS, value);
    }

    public String getRuleName()
    {
        return (String)getAttributeInternal(RULENAME);
    }

    public void setRuleName(String value)
    {
        setAttributeInternal(RULENAME, value);
    }

    public String getRuleIname()
    {
        return (String)getAttributeInternal(RULEINAME);
    }

    public void setRuleIname(String value)
    {
        setAttributeInternal(RULEINAME, value);
    }

    public String getRootTargetName()
    {
        return (String)getAttributeInternal(ROOTTARGETNAME);
    }

    public void setRootTargetName(String value)
    {
        setAttributeInternal(ROOTTARGETNAME, value);
    }

    public String getRootTargetType()
    {
        return (String)getAttributeInternal(ROOTTARGETTYPE);
    }

    public void setRootTargetType(String value)
    {
        setAttributeInternal(ROOTTARGETTYPE, value);
    }

    public String getTargetName()
    {
        return (String)getAttributeInternal(TARGETNAME);
    }

    public void setTargetName(String value)
    {
        setAttributeInternal(TARGETNAME, value);
    }

    public String getTargetType()
    {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    public void setTargetType(String value)
    {
        setAttributeInternal(TARGETTYPE, value);
    }

    public oracle.jbo.domain.Number getErrorType()
    {
        return (oracle.jbo.domain.Number)getAttributeInternal(ERRORTYPE);
    }

    public void setErrorType(oracle.jbo.domain.Number value)
    {
        setAttributeInternal(ERRORTYPE, value);
    }

    public Date getErrorDate()
    {
        // Returns the stored oracle.jbo.domain.Date for the error, or whatever the row holds at
        // ERRORDATE cast to that type.
        return (Date)getAttributeInternal(ERRORDATE);
    }

    public void setErrorDate(Date value)
    {
        setAttributeInternal(ERRORDATE, value);
    }

    public String getErrorMessageNlsid()
    {
        return (String)getAttributeInternal(ERRORMESSAGENLSID);
    }

    public void setErrorMessageNlsid(String value)
    {
        setAttributeInternal(ERRORMESSAGENLSID, value);
    }

    public Array getErrorParameter()
    {
        // Returns the stored Array of error parameters; callers get the same domain object the row
        // holds.
        return (Array)getAttributeInternal(ERRORPARAMETER);
    }

    public void setErrorParameter(Array value)
    {
        setAttributeInternal(ERRORPARAMETER, value);
    }

    public String getRootCsNameNlsid()
    {
        return (String)getAttributeInternal(ROOTCSNAMENLSID);
    }

    public void setRootCsNameNlsid(String value)
    {
        setAttributeInternal(ROOTCSNAMENLSID, value);
    }

    public String getParentCsNameNlsid()
    {
        return (String)getAttributeInternal(PARENTCSNAMENLSID);
    }

    public void setParentCsNameNlsid(String value)
    {
        setAttributeInternal(PARENTCSNAMENLSID, value);
    }

    public String getRuleNameNlsid()
    {
        return (String)getAttributeInternal(RULENAMENLSID);
    }

    public void setRuleNameNlsid(String value)
    {
        setAttributeInternal(RULENAMENLSID, value);
    }

    public String getRootCsLifecycleStatusString()
    {
        return (String)getAttributeInternal(ROOTCSLIFECYCLESTATUSSTRING);
    }

    public void setRootCsLifecycleStatusString(String value)
    {
        setAttributeInternal(ROOTCSLIFECYCLESTATUSSTRING, value);
    }

    public String getParentCsLifecycleStatusString()
    {
        return (String)getAttributeInternal(PARENTCSLIFECYCLESTATUSSTRING);
    }

    public void setParentCsLifecycleStatusString(String value)
    {
        setAttributeInternal(PARENTCSLIFECYCLESTATUSSTRING, value);
    }

    public String getErrorMsg()
    {
        // The last accessor pair, for index 30; getAttrInvokeAccessor and setAttrInvokeAccessor
        // reach it through the ErrorMsg constant.
        return (String)getAttributeInternal(ERRORMSG);
    }

    public void setErrorMsg(String value)
    {
        // Writes the message text at ERRORMSG, the highest index in the enum range.
        setAttributeInternal(ERRORMSG, value);
    }


    /**
     * @param index - attribute index
     * @param attrDef - <code>AttributeDefImpl</code>
     * @return Object
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes from firstIndex up to but not including count() belong to this enum; with 0
        // and 31 that is 0 to 30, so index 31 or a negative index skips this branch.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The index minus the offset picks the constant, whose get calls the typed getter. For
            // example, index 22 selects ErrorDate, which calls getErrorDate, which reads
            // ERRORDATE.
            return   AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        // Indexes outside the enum range are handled by the base class as usual.
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index - attribute index
     * @param value - parameter
     * @param attrDef - <code>AttributeDefImpl</code>
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception
    {
        // The same range check as the getter path: the enum handles only 0 to 30.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count()))
        {
            // The selected constant's put casts the value and calls the typed setter, so a value
            // of the wrong type throws here.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returning here keeps the base class from handling the same index a second time after
            // the typed setter has already stored the value.
            return;
        }
        // Indexes outside the enum range are passed on to the base row class.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
