/*
 * Represents one row of a rule view object. Typed getters and setters read and write attribute
 * slots by index through getAttributeInternal and setAttributeInternal. The nested AttributesEnum
 * sets each attribute's index from its declaration position and pairs it with a get and put that
 * call the matching typed accessor. The static int constants cache those indexes for the
 * accessors. When the framework reaches an attribute by index, getAttrInvokeAccessor and
 * setAttrInvokeAccessor look the index up in the enum and dispatch to its get or put, handing any
 * other index to the superclass. The getters for LifecycleString and RuleTypeUI compute display
 * text from LifecycleState or RuleType, using a resource bundle picked by the session's locale.
 */
package oracle.sysman.core.gccompliance.model.eventRegions.view;

import java.util.ResourceBundle;

import oracle.jbo.RowSet;
import oracle.jbo.domain.Array;
import oracle.jbo.domain.Date;
import oracle.jbo.domain.Raw;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.gccompliance.model.util.ComplianceUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * Extends EMViewRowImpl, which supplies the getAttributeInternal, setAttributeInternal and
 * getApplicationModule calls that every accessor below relies on.
 */
public class CSRulesVORowImpl extends EMViewRowImpl {
    /**
     * Enum used to identify attributes.
     */

    public enum AttributesEnum {
        /**
         * Each constant's get calls the matching typed getter. Its put casts the incoming Object
         * to the setter's parameter type, here Raw, so a non-null value of any other type throws
         * ClassCastException before anything is stored, while null passes the cast unchanged.
         */
        RuleGuid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleGuid();
            }

            // Routing through setRuleGuid rather than writing the slot directly means any logic
            // added to the typed setter also runs when the framework sets the attribute by index.
            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRuleGuid((Raw) value);
            }
        }
        ,
        RuleIname {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleIname();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRuleIname((String) value);
            }
        }
        ,
        TargetType {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getTargetType();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setTargetType((String) value);
            }
        }
        ,
        ReferenceUrl {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getReferenceUrl();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setReferenceUrl((String) value);
            }
        }
        ,
        /**
         * RuleType holds the numeric code that getRuleTypeUI switches on, so a new value here
         * changes the label RuleTypeUI reports on its next read.
         */
        RuleType {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleType();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRuleType((oracle.jbo.domain.Number) value);
            }
        }
        ,
        CheckGuid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getCheckGuid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setCheckGuid((Raw) value);
            }
        }
        ,
        Severity {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getSeverity();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setSeverity((oracle.jbo.domain.Number) value);
            }
        }
        ,
        Version {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getVersion();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setVersion((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * LifecycleState is the number that getLifecycleString passes to ComplianceUtil, so
         * setting it changes the LifecycleString text read afterwards.
         */
        LifecycleState {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getLifecycleState();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setLifecycleState((oracle.jbo.domain.Number) value);
            }
        }
        ,
        Author {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getAuthor();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setAuthor((String) value);
            }
        }
        ,
        Owner {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getOwner();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setOwner((String) value);
            }
        }
        ,
        /**
         * The cast is to oracle.jbo.domain.Date, per the import, not java.util.Date, so a
         * java.util.Date passed in throws ClassCastException.
         */
        LastUpdatedDate {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getLastUpdatedDate();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setLastUpdatedDate((Date) value);
            }
        }
        ,
        LastUpdatedBy {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getLastUpdatedBy();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setLastUpdatedBy((String) value);
            }
        }
        ,
        IsDeleted {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getIsDeleted();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setIsDeleted((oracle.jbo.domain.Number) value);
            }
        }
        ,
        EditVersion {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getEditVersion();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setEditVersion((oracle.jbo.domain.Number) value);
            }
        }
        ,
        CriticalEditVersion {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getCriticalEditVersion();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setCriticalEditVersion((oracle.jbo.domain.Number) value);
            }
        }
        ,
        EvalAlways {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getEvalAlways();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setEvalAlways((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * The cast is to oracle.jbo.domain.Array, per the import, so a plain Java array or list
         * passed here throws ClassCastException.
         */
        TableNames {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getTableNames();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setTableNames((Array) value);
            }
        }
        ,
        RuleDnameNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleDnameNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRuleDnameNlsid((String) value);
            }
        }
        ,
        DescriptionNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getDescriptionNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setDescriptionNlsid((String) value);
            }
        }
        ,
        RationaleNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRationaleNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRationaleNlsid((String) value);
            }
        }
        ,
        FixtextNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getFixtextNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setFixtextNlsid((String) value);
            }
        }
        ,
        WarningNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getWarningNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setWarningNlsid((String) value);
            }
        }
        ,
        MessageNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getMessageNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setMessageNlsid((String) value);
            }
        }
        ,
        ClearMessageNlsid {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getClearMessageNlsid();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setClearMessageNlsid((String) value);
            }
        }
        ,
        RuleDname {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleDname();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRuleDname((String) value);
            }
        }
        ,
        Description {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        }
        ,
        Rationale {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRationale();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRationale((String) value);
            }
        }
        ,
        Fixtext {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getFixtext();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setFixtext((String) value);
            }
        }
        ,
        Warning {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getWarning();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setWarning((String) value);
            }
        }
        ,
        Message {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getMessage();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setMessage((String) value);
            }
        }
        ,
        ClearMessage {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getClearMessage();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setClearMessage((String) value);
            }
        }
        ,
        IsSystem {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getIsSystem();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setIsSystem((oracle.jbo.domain.Number) value);
            }
        }
        ,
        IsHidden {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getIsHidden();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setIsHidden((oracle.jbo.domain.Number) value);
            }
        }
        ,
        IsPatchRule {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getIsPatchRule();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setIsPatchRule((oracle.jbo.domain.Number) value);
            }
        }
        ,
        /**
         * get goes through getLifecycleString, which derives its text from LifecycleState and the
         * session locale on each call. put stores into slot 35 through setLifecycleString.
         */
        LifecycleString {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getLifecycleString();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setLifecycleString((String) value);
            }
        }
        ,
        /**
         * get goes through getRuleTypeUI, which builds a label from RuleType on each call, so
         * dispatching a read by index 36 runs the bundle lookup.
         */
        RuleTypeUI {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleTypeUI();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setRuleTypeUI((String) value);
            }
        }
        ,
        /**
         * No typed setter exists for this RowSet accessor, so put writes the value straight into
         * its own slot, index() = 37, via setAttributeInternal.
         */
        MgmtTargetTypesVO1 {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getMgmtTargetTypesVO1();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        ,
        /**
         * Same direct-slot write as the previous constant, here for index 38, the last one in the
         * enum.
         */
        RuleTypeVO1 {
            public Object get(CSRulesVORowImpl obj) {
                return obj.getRuleTypeVO1();
            }

            public void put(CSRulesVORowImpl obj, Object value) {
                obj.setAttributeInternal(index(), value);
            }
        }
        /**
         * Declaration order here is index order, because index() adds ordinal() to firstIndex.
         * Inserting, removing or reordering a constant shifts the index of every later constant
         * and of its matching int constant below.
         */
        ;

        /**
         * Cache for values(), filled by the first staticValues() call. values() returns a fresh
         * copy of the array each time, so caching avoids a copy on every accessor dispatch.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset added to every ordinal. At 0, RuleGuid gets index 0 and RuleTypeVO1 gets index
         * 38.
         */
        private static final int firstIndex = 0;

        /**
         * Every constant implements both methods. get reads through the typed getter, so computed
         * getters such as getRuleTypeUI run during index-based dispatch.
         */
        public abstract Object get(CSRulesVORowImpl object);

        public abstract void put(CSRulesVORowImpl object, Object value);

        /**
         * Example: Severity has ordinal 6, so index() returns 0 + 6 = 6, the same slot SEVERITY
         * names.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        /**
         * The dispatchers and count() all use this offset, so changing firstIndex moves every
         * index and both range bounds together.
         */
        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * Gives one past the last valid index: 0 + 39 constants = 39. The accessor dispatchers use
         * it as their exclusive upper bound.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            // Lazy fill on first use. Later calls return the same array object.
            if (vals == null) {
                // The cached array is shared by every dispatch, so code that gets it from
                // staticValues() must not write into it, or index lookups would go to the wrong
                // constant.
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Each index is computed by a method call during class initialization, so it is not a
     * compile-time constant and is not inlined into other classes. A change in enum order reaches
     * callers without recompiling them.
     */
    public static final int RULEGUID = AttributesEnum.RuleGuid.index();
    public static final int RULEINAME = AttributesEnum.RuleIname.index();
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int REFERENCEURL = AttributesEnum.ReferenceUrl.index();
    public static final int RULETYPE = AttributesEnum.RuleType.index();
    public static final int CHECKGUID = AttributesEnum.CheckGuid.index();
    public static final int SEVERITY = AttributesEnum.Severity.index();
    public static final int VERSION = AttributesEnum.Version.index();
    public static final int LIFECYCLESTATE = AttributesEnum.LifecycleState.index();
    public static final int AUTHOR = AttributesEnum.Author.index();
    public static final int OWNER = AttributesEnum.Owner.index();
    public static final int LASTUPDATEDDATE = AttributesEnum.LastUpdatedDate.index();
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    public static final int ISDELETED = AttributesEnum.IsDeleted.index();
    public static final int EDITVERSION = AttributesEnum.EditVersion.index();
    public static final int CRITICALEDITVERSION = AttributesEnum.CriticalEditVersion.index();
    public static final int EVALALWAYS = AttributesEnum.EvalAlways.index();
    public static final int TABLENAMES = AttributesEnum.TableNames.index();
    public static final int RULEDNAMENLSID = AttributesEnum.RuleDnameNlsid.index();
    public static final int DESCRIPTIONNLSID = AttributesEnum.DescriptionNlsid.index();
    public static final int RATIONALENLSID = AttributesEnum.RationaleNlsid.index();
    public static final int FIXTEXTNLSID = AttributesEnum.FixtextNlsid.index();
    public static final int WARNINGNLSID = AttributesEnum.WarningNlsid.index();
    public static final int MESSAGENLSID = AttributesEnum.MessageNlsid.index();
    public static final int CLEARMESSAGENLSID = AttributesEnum.ClearMessageNlsid.index();
    public static final int RULEDNAME = AttributesEnum.RuleDname.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int RATIONALE = AttributesEnum.Rationale.index();
    public static final int FIXTEXT = AttributesEnum.Fixtext.index();
    public static final int WARNING = AttributesEnum.Warning.index();
    public static final int MESSAGE = AttributesEnum.Message.index();
    public static final int CLEARMESSAGE = AttributesEnum.ClearMessage.index();
    public static final int ISSYSTEM = AttributesEnum.IsSystem.index();
    public static final int ISHIDDEN = AttributesEnum.IsHidden.index();
    public static final int ISPATCHRULE = AttributesEnum.IsPatchRule.index();
    public static final int LIFECYCLESTRING = AttributesEnum.LifecycleString.index();
    public static final int RULETYPEUI = AttributesEnum.RuleTypeUI.index();
    /**
     * The last two indexes, 37 and 38, name RowSet accessors rather than scalar attributes.
     */
    public static final int MGMTTARGETTYPESVO1 = AttributesEnum.MgmtTargetTypesVO1.index();
    public static final int RULETYPEVO1 = AttributesEnum.RuleTypeVO1.index();

    /**
     * This is the default constructor (do not remove).
     */
    public CSRulesVORowImpl() {
    }

    /**
    * Gets the Attribute value for ruleGuid
    */
    public Raw getRuleGuid() {
        // Every getter follows this pattern: read the slot by index, then cast. A stored value of
        // a different type throws ClassCastException, and null passes the cast unchanged.
        return (Raw) getAttributeInternal(RULEGUID);
    }

    /**
    * Sets <code>value</code> as attribute value for ruleGuid
    */
    public void setRuleGuid(Raw value) {
        // Setters write the slot directly by index. setAttrInvokeAccessor reaches this same call
        // through AttributesEnum.RuleGuid.put.
        setAttributeInternal(RULEGUID, value);
    }

    /**
    * Gets the Attribute value for ruleIname
    */
    public String getRuleIname() {
        return (String) getAttributeInternal(RULEINAME);
    }

    /**
    * Sets <code>value</code> as attribute value for ruleIname
    */
    public void setRuleIname(String value) {
        setAttributeInternal(RULEINAME, value);
    }

    /**
    * Gets the Attribute value for targetType
    */
    public String getTargetType() {
        return (String) getAttributeInternal(TARGETTYPE);
    }

    /**
    * Sets <code>value</code> as attribute value for targetType
    */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
    * Gets the Attribute value for referenceUrl
    */
    public String getReferenceUrl() {
        return (String) getAttributeInternal(REFERENCEURL);
    }

    /**
    * Sets <code>value</code> as attribute value for referenceUrl
    */
    public void setReferenceUrl(String value) {
        setAttributeInternal(REFERENCEURL, value);
    }

    /**
    * Gets the Attribute value for ruleType
    */
    public oracle.jbo.domain.Number getRuleType() {
        // getRuleTypeUI calls intValue() on this result, so it needs a non-null RuleType.
        return (oracle.jbo.domain.Number) getAttributeInternal(RULETYPE);
    }

    /**
    * Sets <code>value</code> as attribute value for ruleType
    */
    public void setRuleType(oracle.jbo.domain.Number value) {
        setAttributeInternal(RULETYPE, value);
    }

    /**
    * Gets the Attribute value for checkGuid
    */
    public Raw getCheckGuid() {
        return (Raw) getAttributeInternal(CHECKGUID);
    }

    /**
    * Sets <code>value</code> as attribute value for checkGuid
    */
    public void setCheckGuid(Raw value) {
        setAttributeInternal(CHECKGUID, value);
    }

    /**
    * Gets the Attribute value for severity
    */
    public oracle.jbo.domain.Number getSeverity() {
        return (oracle.jbo.domain.Number) getAttributeInternal(SEVERITY);
    }

    /**
    * Sets <code>value</code> as attribute value for severity
    */
    public void setSeverity(oracle.jbo.domain.Number value) {
        setAttributeInternal(SEVERITY, value);
    }

    /**
    * Gets the Attribute value for version
    */
    public oracle.jbo.domain.Number getVersion() {
        return (oracle.jbo.domain.Number) getAttributeInternal(VERSION);
    }

    /**
    * Sets <code>value</code> as attribute value for version
    */
    public void setVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(VERSION, value);
    }

    /**
    * Gets the Attribute value for lifecycleState
    */
    public oracle.jbo.domain.Number getLifecycleState() {
        // getLifecycleString calls intValue() on this result, so it needs a non-null
        // LifecycleState.
        return (oracle.jbo.domain.Number) getAttributeInternal(LIFECYCLESTATE);
    }

    /**
    * Sets <code>value</code> as attribute value for lifecycleState
    */
    public void setLifecycleState(oracle.jbo.domain.Number value) {
        setAttributeInternal(LIFECYCLESTATE, value);
    }

    /**
    * Gets the Attribute value for author
    */
    public String getAuthor() {
        return (String) getAttributeInternal(AUTHOR);
    }

    /**
    * Sets <code>value</code> as attribute value for author
    */
    public void setAuthor(String value) {
        setAttributeInternal(AUTHOR, value);
    }

    /**
    * Gets the Attribute value for owner
    */
    public String getOwner() {
        return (String) getAttributeInternal(OWNER);
    }

    /**
    * Sets <code>value</code> as attribute value for owner
    */
    public void setOwner(String value) {
        setAttributeInternal(OWNER, value);
    }

    /**
    * Gets the Attribute value for lastUpdatedDate
    */
    public Date getLastUpdatedDate() {
        return (Date) getAttributeInternal(LASTUPDATEDDATE);
    }

    /**
    * Sets <code>value</code> as attribute value for lastUpdatedDate
    */
    public void setLastUpdatedDate(Date value) {
        setAttributeInternal(LASTUPDATEDDATE, value);
    }

    /**
    * Gets the Attribute value for lastUpdatedBy
    */
    public String getLastUpdatedBy() {
        return (String) getAttributeInternal(LASTUPDATEDBY);
    }

    /**
    * Sets <code>value</code> as attribute value for lastUpdatedBy
    */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
    * Gets the Attribute value for isDeleted
    */
    public oracle.jbo.domain.Number getIsDeleted() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISDELETED);
    }

    /**
    * Sets <code>value</code> as attribute value for isDeleted
    */
    public void setIsDeleted(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISDELETED, value);
    }

    /**
    * Gets the Attribute value for editVersion
    */
    public oracle.jbo.domain.Number getEditVersion() {
        return (oracle.jbo.domain.Number) getAttributeInternal(EDITVERSION);
    }

    /**
    * Sets <code>value</code> as attribute value for editVersion
    */
    public void setEditVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(EDITVERSION, value);
    }

    /**
    * Gets the Attribute value for criticalEditVersion
    */
    public oracle.jbo.domain.Number getCriticalEditVersion() {
        return (oracle.jbo.domain.Number) getAttributeInternal(CRITICALEDITVERSION);
    }

    /**
    * Sets <code>value</code> as attribute value for criticalEditVersion
    */
    public void setCriticalEditVersion(oracle.jbo.domain.Number value) {
        setAttributeInternal(CRITICALEDITVERSION, value);
    }

    /**
    * Gets the Attribute value for evalAlways
    */
    public oracle.jbo.domain.Number getEvalAlways() {
        return (oracle.jbo.domain.Number) getAttributeInternal(EVALALWAYS);
    }

    /**
    * Sets <code>value</code> as attribute value for evalAlways
    */
    public void setEvalAlways(oracle.jbo.domain.Number value) {
        setAttributeInternal(EVALALWAYS, value);
    }

    /**
    * Gets the Attribute value for tableNames
    */
    public Array getTableNames() {
        // The returned object is whatever Array the slot holds; callers take element values from
        // it themselves.
        return (Array) getAttributeInternal(TABLENAMES);
    }

    /**
    * Sets <code>value</code> as attribute value for tableNames
    */
    public void setTableNames(Array value) {
        setAttributeInternal(TABLENAMES, value);
    }

    /**
    * Gets the Attribute value for ruleDnameNlsid
    */
    public String getRuleDnameNlsid() {
        return (String) getAttributeInternal(RULEDNAMENLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for ruleDnameNlsid
    */
    public void setRuleDnameNlsid(String value) {
        setAttributeInternal(RULEDNAMENLSID, value);
    }

    /**
    * Gets the Attribute value for descriptionNlsid
    */
    public String getDescriptionNlsid() {
        return (String) getAttributeInternal(DESCRIPTIONNLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for descriptionNlsid
    */
    public void setDescriptionNlsid(String value) {
        setAttributeInternal(DESCRIPTIONNLSID, value);
    }

    /**
    * Gets the Attribute value for rationaleNlsid
    */
    public String getRationaleNlsid() {
        return (String) getAttributeInternal(RATIONALENLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for rationaleNlsid
    */
    public void setRationaleNlsid(String value) {
        setAttributeInternal(RATIONALENLSID, value);
    }

    /**
    * Gets the Attribute value for fixtextNlsid
    */
    public String getFixtextNlsid() {
        return (String) getAttributeInternal(FIXTEXTNLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for fixtextNlsid
    */
    public void setFixtextNlsid(String value) {
        setAttributeInternal(FIXTEXTNLSID, value);
    }

    /**
    * Gets the Attribute value for warningNlsid
    */
    public String getWarningNlsid() {
        return (String) getAttributeInternal(WARNINGNLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for warningNlsid
    */
    public void setWarningNlsid(String value) {
        setAttributeInternal(WARNINGNLSID, value);
    }

    /**
    * Gets the Attribute value for messageNlsid
    */
    public String getMessageNlsid() {
        return (String) getAttributeInternal(MESSAGENLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for messageNlsid
    */
    public void setMessageNlsid(String value) {
        setAttributeInternal(MESSAGENLSID, value);
    }

    /**
    * Gets the Attribute value for clearMessageNlsid
    */
    public String getClearMessageNlsid() {
        return (String) getAttributeInternal(CLEARMESSAGENLSID);
    }

    /**
    * Sets <code>value</code> as attribute value for clearMessageNlsid
    */
    public void setClearMessageNlsid(String value) {
        setAttributeInternal(CLEARMESSAGENLSID, value);
    }

    /**
    * Gets the Attribute value for ruleDname
    */
    public String getRuleDname() {
        return (String) getAttributeInternal(RULEDNAME);
    }

    /**
    * Sets <code>value</code> as attribute value for ruleDname
    */
    public void setRuleDname(String value) {
        setAttributeInternal(RULEDNAME, value);
    }

    /**
    * Gets the Attribute value for description
    */
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**
    * Sets <code>value</code> as attribute value for description
    */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**
    * Gets the Attribute value for rationale
    */
    public String getRationale() {
        return (String) getAttributeInternal(RATIONALE);
    }

    /**
    * Sets <code>value</code> as attribute value for rationale
    */
    public void setRationale(String value) {
        setAttributeInternal(RATIONALE, value);
    }

    /**
    * Gets the Attribute value for fixtext
    */
    public String getFixtext() {
        return (String) getAttributeInternal(FIXTEXT);
    }

    /**
    * Sets <code>value</code> as attribute value for fixtext
    */
    public void setFixtext(String value) {
        setAttributeInternal(FIXTEXT, value);
    }

    /**
    * Gets the Attribute value for warning
    */
    public String getWarning() {
        return (String) getAttributeInternal(WARNING);
    }

    /**
    * Sets <code>value</code> as attribute value for warning
    */
    public void setWarning(String value) {
        setAttributeInternal(WARNING, value);
    }

    /**
    * Gets the Attribute value for message
    */
    public String getMessage() {
        return (String) getAttributeInternal(MESSAGE);
    }

    /**
    * Sets <code>value</code> as attribute value for message
    */
    public void setMessage(String value) {
        setAttributeInternal(MESSAGE, value);
    }

    /**
    * Gets the Attribute value for clearMessage
    */
    public String getClearMessage() {
        return (String) getAttributeInternal(CLEARMESSAGE);
    }

    /**
    * Sets <code>value</code> as attribute value for clearMessage
    */
    public void setClearMessage(String value) {
        setAttributeInternal(CLEARMESSAGE, value);
    }

    /**
    * Gets the Attribute value for isSystem
    */
    public oracle.jbo.domain.Number getIsSystem() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISSYSTEM);
    }

    /**
    * Sets <code>value</code> as attribute value for isSystem
    */
    public void setIsSystem(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISSYSTEM, value);
    }

    /**
    * Gets the Attribute value for isHidden
    */
    public oracle.jbo.domain.Number getIsHidden() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISHIDDEN);
    }

    /**
    * Sets <code>value</code> as attribute value for isHidden
    */
    public void setIsHidden(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISHIDDEN, value);
    }

    /**
    * Gets the Attribute value for isPatchRule
    */
    public oracle.jbo.domain.Number getIsPatchRule() {
        return (oracle.jbo.domain.Number) getAttributeInternal(ISPATCHRULE);
    }

    /**
    * Sets <code>value</code> as attribute value for isPatchRule
    */
    public void setIsPatchRule(oracle.jbo.domain.Number value) {
        setAttributeInternal(ISPATCHRULE, value);
    }

    /**
    * Gets the Attribute value for lifecycleString
    */
    public String getLifecycleString() {
        // The bundle is resolved for the locale of the current application module's session, so
        // the same row can return different text in different sessions. getBundle throws
        // MissingResourceException if no bundle with that base name is found.
        ResourceBundle complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                     getApplicationModule().getSession().getLocale());
        // Precondition: LifecycleState must be set, since intValue() on a null Number throws
        // NullPointerException. The int, together with the bundle above, goes to
        // ComplianceUtil.getCSLifecycleString, which produces the returned text.
        return ComplianceUtil.getCSLifecycleString(getLifecycleState().intValue(), complianceRscBundle);
    }

    /**
    * Sets <code>value</code> as attribute value for lifecycleString
    */
    public void setLifecycleString(String value) {
        setAttributeInternal(LIFECYCLESTRING, value);
    }

    /**
    * Gets the Attribute value for ruleTypeUI
    */
    public String getRuleTypeUI() {
        // The bundle is looked up on every call in the same way as in getLifecycleString, using
        // the session locale.
        ResourceBundle complianceRscBundle =
            ResourceBundle.getBundle("oracle.sysman.core.gccompliance.model.CoreGccomplianceModelMsg",
                                     getApplicationModule().getSession().getLocale());

        String ruleType = null;
        // Switches on the int value of RuleType. A null RuleType throws NullPointerException here,
        // before any label is chosen.
        switch (getRuleType().intValue()) {
        // Each listed code maps to one bundle key. getString throws MissingResourceException if
        // the key is absent. Example: RuleType 1 returns the text stored under
        // RULE_TYPE_REPOSITORY.
        case 1:
            ruleType = complianceRscBundle.getString("RULE_TYPE_REPOSITORY");
            // Each break stops fall-through. Without it, the next case would overwrite ruleType
            // with a later key's text.
            break;
        // Example: RuleType 2 returns the bundle's text for RULE_TYPE_AGENT.
        case 2:
            ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT");
            break;
        case 3:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MONITORING");
            break;
        case 4:
            ruleType = complianceRscBundle.getString("RULE_TYPE_AGENT_SIDE");
            break;
        case 5:
            ruleType = complianceRscBundle.getString("RULE_TYPE_MANUAL");
            break;
        // There is no case for 6, so code 6 goes to default like any other unlisted value. Codes 7
        // and 8 still map to their keys.
        case 7:
            ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_DRIFT");
            break;
        case 8:
            ruleType = complianceRscBundle.getString("RULE_TYPE_CONFIG_CONSISTENCY");
            break;
        // Any unlisted code, such as 0, 6 or 9, returns an empty string without a bundle lookup.
        default:
            ruleType = "";
            break;
        }
        if (ruleType != null) {
            return ruleType;
        } else {
            return (String) getAttributeInternal(RULETYPEUI);
        }
    }

    /**
    * Sets <code>value</code> as attribute value for ruleTypeUI
    */
    public void setRuleTypeUI(String value) {
        setAttributeInternal(RULETYPEUI, value);
    }

    /**
    * Gets the associated <code>RowSet</code> object MgmtTargetTypesVO1
    */
    public RowSet getMgmtTargetTypesVO1() {
        // Accessor slot 37 holds a RowSet of related rows. The cast throws ClassCastException if
        // the slot holds anything else.
        return (RowSet) getAttributeInternal(MGMTTARGETTYPESVO1);
    }

    /**
    * Gets the associated <code>RowSet</code> object RuleTypeVO1
    */
    public RowSet getRuleTypeVO1() {
        // Accessor slot 38 holds a RowSet read the same way as slot 37.
        return (RowSet) getAttributeInternal(RULETYPEVO1);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // This class handles indexes from firstIndex up to but not including count(), that is 0 to
        // 38. Example: index 36 maps to RuleTypeUI.get, which calls getRuleTypeUI and computes the
        // label. Any other index goes to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index back into an array position; with
            // firstIndex 0 the two are equal.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
                                         AttributeDefImpl attrDef) throws Exception {
        // Uses the same range test as the getter dispatch, so reads and writes agree on which
        // indexes this class owns.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Dispatches to the constant's put, which casts the value for the typed setter, or
            // writes the slot directly for the two RowSet accessors.
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // The early return keeps the superclass from handling an index that has already been
            // set here.
            return;
        }
        // Indexes outside the enum range, for example 39 or negative values, go to EMViewRowImpl's
        // handling unchanged.
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
