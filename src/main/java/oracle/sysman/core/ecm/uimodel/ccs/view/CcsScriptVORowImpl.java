package oracle.sysman.core.ecm.uimodel.ccs.view;

import oracle.jbo.domain.ClobDomain;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for a script, backed by a single entity. The attribute indexes follow the enum order:
 * TargetType 0, SnapshotType 1, ScriptName 2, ScriptContents 3.
 */
public class CcsScriptVORowImpl extends EMViewRowImpl {
    public static enum AttributesEnum {
        TargetType {
            public Object get(CcsScriptVORowImpl obj) { return obj.getTargetType(); }
           public void put(CcsScriptVORowImpl obj, Object value) { obj.setTargetType((String)value); }
        }
        ,
        SnapshotType {
            public Object get(CcsScriptVORowImpl obj) { return obj.getSnapshotType(); }
           public void put(CcsScriptVORowImpl obj, Object value) { obj.setSnapshotType((String)value); }
        }
        ,
        ScriptName {
            public Object get(CcsScriptVORowImpl obj) { return obj.getScriptName(); }
           public void put(CcsScriptVORowImpl obj, Object value) { obj.setScriptName((String)value); }
        }
        ,
        /**
         * The contents are a ClobDomain, so generic puts must pass that type or null; a String
         * would fail the cast.
         */
        ScriptContents {
            public Object get(CcsScriptVORowImpl obj) { return obj.getScriptContents(); }
           public void put(CcsScriptVORowImpl obj, Object value) { obj.setScriptContents((ClobDomain)value); }
        }
        ;
        public abstract Object get(CcsScriptVORowImpl object);
        public abstract void put(CcsScriptVORowImpl object, Object value);
        /**
         * firstIndex is 0, so the index is the ordinal, e.g. ScriptContents gives 3.
         */
        public int index() { return AttributesEnum.firstIndex() + ordinal(); }
          public static final int firstIndex(){ return firstIndex;}
        /**
         * Four constants give a count of 4; indexes 4 and up fall through to the superclass.
         */
        public static int count() { return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length; }
        /**
         * Lazily caches values() to avoid an array copy on each dispatch.
         */
        public static final AttributesEnum[] staticValues() { if (vals == null) { vals = AttributesEnum.values(); } return vals; }
        private static AttributesEnum[] vals = null;
        private final static int firstIndex =  0;
    };

    /**
     * Fixed from the enum order, and must stay consistent with the view definition.
     */
    public static final int TARGETTYPE = AttributesEnum.TargetType.index();
    public static final int SNAPSHOTTYPE = AttributesEnum.SnapshotType.index();
    public static final int SCRIPTNAME = AttributesEnum.ScriptName.index();
    public static final int SCRIPTCONTENTS = AttributesEnum.ScriptContents.index();

    /**
     * This is the default constructor.
     */
    public CcsScriptVORowImpl() {
    }

    /**
     * Gets CcsScriptEO entity object.
     * @return the CcsScriptEO
     */
    public EMEntityImpl getCcsScriptEO() {
        // The only entity usage, at position 0.
        return (EMEntityImpl)getEntity(0);
    }

    /**
     * Gets the attribute value for TargetType using the alias name TargetType.
     * @return the TargetType
     */
    public String getTargetType() {
        return (String)getAttributeInternal(TARGETTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for TargetType using the alias name TargetType.
     * @param value value to set the TargetType
     */
    public void setTargetType(String value) {
        setAttributeInternal(TARGETTYPE, value);
    }

    /**
     * Gets the attribute value for SnapshotType using the alias name SnapshotType.
     * @return the SnapshotType
     */
    public String getSnapshotType() {
        return (String)getAttributeInternal(SNAPSHOTTYPE);
    }

    /**
     * Sets <code>value</code> as the attribute value for SnapshotType using the alias name SnapshotType.
     * @param value value to set the SnapshotType
     */
    public void setSnapshotType(String value) {
        setAttributeInternal(SNAPSHOTTYPE, value);
    }

    /**
     * Gets the attribute value for ScriptName using the alias name ScriptName.
     * @return the ScriptName
     */
    public String getScriptName() {
        return (String)getAttributeInternal(SCRIPTNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for ScriptName using the alias name ScriptName.
     * @param value value to set the ScriptName
     */
    public void setScriptName(String value) {
        setAttributeInternal(SCRIPTNAME, value);
    }

    /**
     * Gets the attribute value for ScriptContents using the alias name ScriptContents.
     * @return the ScriptContents
     */
    public ClobDomain getScriptContents() {
        return (ClobDomain)getAttributeInternal(SCRIPTCONTENTS);
    }

    /**
     * Sets <code>value</code> as the attribute value for ScriptContents using the alias name ScriptContents.
     * @param value value to set the ScriptContents
     */
    public void setScriptContents(ClobDomain value) {
        setAttributeInternal(SCRIPTCONTENTS, value);
    }

    /**
     * @param index index of the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    protected Object getAttrInvokeAccessor(int index,
                                           AttributeDefImpl attrDef) throws Exception {
        // Indexes 0 to 3 go through the typed getters, and any others to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * @param index index of the attribute
     * @param value value of the attribute to set
     * @param attrDef the attribute
     * @throws Exception
     */
    protected void setAttrInvokeAccessor(int index, Object value, 
                                         AttributeDefImpl attrDef) throws Exception {
        // Typed setters apply their casts before the value is stored.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
