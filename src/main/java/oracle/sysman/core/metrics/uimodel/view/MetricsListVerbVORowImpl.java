/*
 * Defines one row of a view listing metric columns with their metric group, category, key columns
 * and localized labels. Plain attributes are stored and read by index through the framework's
 * internal attribute calls. Several attributes are computed on read instead: the bracketed key
 * list built from NumKeys and the seven key parts, YES/NO labels derived from NumKeys and IsMext,
 * and display names resolved from NLS ids or a resource bundle. The nested enum ties each
 * attribute index to its getter and setter. The two accessor overrides send index-based framework
 * access through that enum, so the computed getters run even when an attribute is read by index.
 */
package oracle.sysman.core.metrics.uimodel.view;

import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.eml.SDKUIMsg;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class MetricsListVerbVORowImpl extends EMViewRowImpl 
{
    /**
     * Placed between key parts in getKeyValues; three parts give two separators.
     */
    private static final String SEPERATOR = ";";

    /**
     * Message bundle for category display names, loaded on the first getCategoryDisplayName call
     * and kept for the life of this row object, so later calls use the locale seen at that first
     * call.
     */
    private ResourceBundle m_sdkRb = null;

    /**
     * Maps each attribute to its typed getter and setter. A constant's ordinal is its attribute
     * index, so the constants must stay in the same order as the attributes of the view
     * definition; inserting or moving one shifts every index after it.
     */
    public enum AttributesEnum {
    MetricGroup {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getMetricGroup();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setMetricGroup((String)value);
        }
    }
    ,
    MetricGroupDefaultLabel {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getMetricGroupDefaultLabel();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setMetricGroupDefaultLabel((String)value);
        }
    }
    ,
    MetricGroupLabelNlsid {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getMetricGroupLabelNlsid();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setMetricGroupLabelNlsid((String)value);
        }
    }
    ,
    MetricColumn {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getMetricColumn();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setMetricColumn((String)value);
        }
    }
    , 
    MetricColumnDefaultLabel {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getMetricColumnDefaultLabel();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setMetricColumnDefaultLabel((String)value);
        }
    }
    , 
    MetricColumnLabelNlsid {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getMetricColumnLabelNlsid();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setMetricColumnLabelNlsid((String)value);
        }
    }
    , 
    KeyColumnNames {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyColumnNames();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyColumnNames((String)value);
        }
    }
    ,
    CategoryName {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getCategoryName();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setCategoryName((String)value);
        }
    }
    ,
    CategoryNameNlsid {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getCategoryNameNlsid();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setCategoryNameNlsid((String)value);
        }
    }
    , NumKeys {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getNumKeys();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            // Cast to Integer: a value of any other type raises ClassCastException, as the String
            // casts in the other constants do for non-strings.
            obj.setNumKeys((Integer)value);
        }
    }
    , KeyPart1 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart1();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart1((String)value);
        }
    }
    , KeyPart2 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart2();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart2((String)value);
        }
    }
    , KeyPart3 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart3();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart3((String)value);
        }
    }
    , KeyPart4 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart4();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart4((String)value);
        }
    }
    , KeyPart5 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart5();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart5((String)value);
        }
    }
    , KeyPart6 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart6();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart6((String)value);
        }
    }
    , KeyPart7 {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyPart7();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyPart7((String)value);
        }
    }
    , IsMext {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getIsMext();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setIsMext((Integer)value);
        }
    }
    , EntityType {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getEntityType();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setEntityType((String)value);
        }
    }, 
    KeyValues {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyValues();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyValues((String) value);
        }
    }, KeyBased {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getKeyBased();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setKeyBased((String) value);
        }
    }, IsExtension {
        public Object get(MetricsListVerbVORowImpl obj) {
            return obj.getIsExtension();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value) {
            obj.setIsExtension((String) value);
        }
    }
    , MetricGroupDisplayName 
    {
        public Object get(MetricsListVerbVORowImpl obj)
        {
            return obj.getMetricGroupDisplayName();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value)
        {
            obj.setMetricGroupDisplayName((String) value);
        }
    }
    , MetricColumnDisplayName
    {
        public Object get(MetricsListVerbVORowImpl obj)
        {
            return obj.getMetricColumnDisplayName();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value)
        {
            obj.setMetricColumnDisplayName((String) value);
        }
    }
    , CategoryDisplayName
    {
        public Object get(MetricsListVerbVORowImpl obj)
        {
            return obj.getCategoryDisplayName();
        }

        public void put(MetricsListVerbVORowImpl obj, Object value)
        {
            obj.setCategoryDisplayName((String) value);
        }
    }
    ;


    /**
     * Cache of values(), filled on the first staticValues call, because values() builds a new
     * array on every call.
     */
    private static AttributesEnum[] vals = null;

    private static final int firstIndex = 0;

    /**
     * Each constant implements get and put by calling the matching row method, so adding an
     * attribute needs a constant, a getter, a setter and an index constant kept in step.
     */
    public abstract Object get(MetricsListVerbVORowImpl object);

    public abstract void put(MetricsListVerbVORowImpl object, Object value);

    /**
     * With firstIndex 0 the index equals the ordinal: MetricGroup is 0, NumKeys 9 and
     * CategoryDisplayName 24.
     */
    public int index() {
    return firstIndex() + ordinal();
    }

    public static final int firstIndex() {
    return firstIndex;
    }

    /**
     * Returns one past the last index: 0 + 25 constants = 25, the exclusive upper bound checked by
     * the accessor overrides.
     */
    public static int count() {
    return firstIndex() + AttributesEnum.staticValues().length;
    }

    public static final AttributesEnum[] staticValues() {
    // The array is built once and the same instance is returned afterwards, so callers must not
    // modify it.
    if (vals == null) {
    vals = AttributesEnum.values();
    }
    return vals;
    }
    }

    /**
     * Attribute indexes resolved at class load from the enum ordinals, for example KEYPART1 is 10
     * and KEYVALUES 19; the getters and setters pass them to getAttributeInternal and
     * setAttributeInternal.
     */
    public static final int METRICGROUP = AttributesEnum.MetricGroup.index();
    public static final int METRICGROUPDEFAULTLABEL = AttributesEnum.MetricGroupDefaultLabel.index();
    public static final int METRICGROUPLABELNLSID = AttributesEnum.MetricGroupLabelNlsid.index();
    public static final int METRICCOLUMN = AttributesEnum.MetricColumn.index();
    public static final int METRICCOLUMNDEFAULTLABEL = AttributesEnum.MetricColumnDefaultLabel.index();
    public static final int METRICCOLUMNLABELNLSID = AttributesEnum.MetricColumnLabelNlsid.index();
    public static final int KEYCOLUMNNAMES = AttributesEnum.KeyColumnNames.index();
    public static final int CATEGORYNAME = AttributesEnum.CategoryName.index();
    public static final int CATEGORYNAMENLSID = AttributesEnum.CategoryNameNlsid.index();
    public static final int NUMKEYS = AttributesEnum.NumKeys.index();
    public static final int KEYPART1 = AttributesEnum.KeyPart1.index();
    public static final int KEYPART2 = AttributesEnum.KeyPart2.index();
    public static final int KEYPART3 = AttributesEnum.KeyPart3.index();
    public static final int KEYPART4 = AttributesEnum.KeyPart4.index();
    public static final int KEYPART5 = AttributesEnum.KeyPart5.index();
    public static final int KEYPART6 = AttributesEnum.KeyPart6.index();
    public static final int KEYPART7 = AttributesEnum.KeyPart7.index();
    public static final int ISMEXT = AttributesEnum.IsMext.index();
    public static final int ENTITYTYPE = AttributesEnum.EntityType.index();
    public static final int KEYVALUES = AttributesEnum.KeyValues.index();
    public static final int KEYBASED = AttributesEnum.KeyBased.index();
    public static final int ISEXTENSION = AttributesEnum.IsExtension.index();
    public static final int METRICGROUPDISPLAYNAME = AttributesEnum.MetricGroupDisplayName.index();
    public static final int METRICCOLUMNDISPLAYNAME = AttributesEnum.MetricColumnDisplayName.index();
    public static final int CATEGORYDISPLAYNAME = AttributesEnum.CategoryDisplayName.index();

    public MetricsListVerbVORowImpl() {}


    /**
     * Reads the stored value at the attribute's index without going through the enum dispatch; the
     * remaining plain getters and setters follow this pattern with their own index.
     */
    public String getMetricGroup() {
    return (String)getAttributeInternal(METRICGROUP);
    }


    public void setMetricGroup(String value) {
    setAttributeInternal(METRICGROUP, value);
    }


    public String getMetricGroupDefaultLabel() {
    return (String)getAttributeInternal(METRICGROUPDEFAULTLABEL);
    }


    public void setMetricGroupDefaultLabel(String value) {
    setAttributeInternal(METRICGROUPDEFAULTLABEL, value);
    }


    public String getMetricGroupLabelNlsid() {
    return (String)getAttributeInternal(METRICGROUPLABELNLSID);
    }


    public void setMetricGroupLabelNlsid(String value) {
    setAttributeInternal(METRICGROUPLABELNLSID, value);
    }


    public String getMetricColumn() {
    return (String)getAttributeInternal(METRICCOLUMN);
    }


    public void setMetricColumn(String value) {
    setAttributeInternal(METRICCOLUMN, value);
    }


    public String getMetricColumnDefaultLabel() {
    return (String)getAttributeInternal(METRICCOLUMNDEFAULTLABEL);
    }


    public void setMetricColumnDefaultLabel(String value) {
    setAttributeInternal(METRICCOLUMNDEFAULTLABEL, value);
    }


    public String getMetricColumnLabelNlsid() {
    return (String)getAttributeInternal(METRICCOLUMNLABELNLSID);
    }


    public void setMetricColumnLabelNlsid(String value) {
    setAttributeInternal(METRICCOLUMNLABELNLSID, value);
    }


    public String getKeyColumnNames() {
    return (String)getAttributeInternal(KEYCOLUMNNAMES);
    }


    public void setKeyColumnNames(String value) {
    setAttributeInternal(KEYCOLUMNNAMES, value);
    }


    public String getCategoryName() {
    return (String )getAttributeInternal(CATEGORYNAME);
    }


    public void setCategoryName(String value) {
    setAttributeInternal(CATEGORYNAME, value);
    }


    public String getCategoryNameNlsid() {
    return (String)getAttributeInternal(CATEGORYNAMENLSID);
    }


    public void setCategoryNameNlsid(String value) {
    setAttributeInternal(CATEGORYNAMENLSID, value);
    }


    /**
     * The stored value must be an Integer or null; getKeyValues and getKeyBased unbox it, so they
     * need it set.
     */
    public Integer getNumKeys() {
    return (Integer)getAttributeInternal(NUMKEYS);
    }


    public void setNumKeys(Integer value) {
    setAttributeInternal(NUMKEYS, value);
    }


    public String getKeyPart1() {
    return (String)getAttributeInternal(KEYPART1);
    }


    public void setKeyPart1(String value) {
    setAttributeInternal(KEYPART1, value);
    }


    public String getKeyPart2() {
    return (String)getAttributeInternal(KEYPART2);
    }


    public void setKeyPart2(String value) {
    setAttributeInternal(KEYPART2, value);
    }


    public String getKeyPart3() {
    return (String)getAttributeInternal(KEYPART3);
    }


    public void setKeyPart3(String value) {
    setAttributeInternal(KEYPART3, value);
    }


    public String getKeyPart4() {
    return (String)getAttributeInternal(KEYPART4);
    }


    public void setKeyPart4(String value) {
    setAttributeInternal(KEYPART4, value);
    }


    public String getKeyPart5() {
    return (String)getAttributeInternal(KEYPART5);
    }


    public void setKeyPart5(String value) {
    setAttributeInternal(KEYPART5, value);
    }


    public String getKeyPart6() {
    return (String)getAttributeInternal(KEYPART6);
    }


    public void setKeyPart6(String value) {
    setAttributeInternal(KEYPART6, value);
    }


    public String getKeyPart7() {
    return (String)getAttributeInternal(KEYPART7);
    }


    public void setKeyPart7(String value) {
    setAttributeInternal(KEYPART7, value);
    }


    public Integer getIsMext() {
    return (Integer)getAttributeInternal(ISMEXT);
    }


    public void setIsMext(Integer value) {
    setAttributeInternal(ISMEXT, value);
    }


    public String getEntityType() {
    return (String)getAttributeInternal(ENTITYTYPE);
    }


    public void setEntityType(String value) {
    setAttributeInternal(ENTITYTYPE, value);
    }

    /**
     * Builds the key list from the first NumKeys key parts. For example, NumKeys 3 with parts
     * host, NULL and null gives [host;;]. Parts past the seventh are never shown, and the stored
     * KEYVALUES value is not read.
     */
    public String getKeyValues() 
    {
        String keyValues = "";

        int numKeys = getNumKeys();
        // A count of zero or less returns the empty string, without brackets, rather than [].
        if (numKeys < 1) {
            return keyValues;
        }

        keyValues = "[";

        if (numKeys > 0) {
            // Each part passes through getCleandValue, so a missing part still keeps its slot
            // between separators.
            keyValues += getCleandValue(getKeyPart1());
        }

        if (numKeys > 1) {
            keyValues += SEPERATOR + getCleandValue(getKeyPart2());
        }

        if (numKeys > 2) {
            keyValues += SEPERATOR + getCleandValue(getKeyPart3());
        }

        if (numKeys > 3) {
            keyValues += SEPERATOR + getCleandValue(getKeyPart4());
        }

        if (numKeys > 4) {
            keyValues += SEPERATOR + getCleandValue(getKeyPart5());
        }

        if (numKeys > 5) {
            keyValues += SEPERATOR + getCleandValue(getKeyPart6());
        }

        if (numKeys > 6) {
            keyValues += SEPERATOR + getCleandValue(getKeyPart7());
        }

        keyValues += "]";
        return keyValues;
    }

    /**
     * Maps null and the text NULL in any letter case, such as null or Null, to the empty string;
     * any other value is returned unchanged.
     */
    private String getCleandValue(String keyValue) {
        if (keyValue == null || keyValue.equalsIgnoreCase("NULL")) {
            return "";
        }
        return keyValue;
    }

    /**
     * Stores into KEYVALUES, but getKeyValues rebuilds its result from the key parts, so the
     * stored value does not change what that getter returns.
     */
    public void setKeyValues(String value) {
        setAttributeInternal(KEYVALUES, value);
    }

    public String getKeyBased() {
        // Derived from NumKeys on each call: any count above zero asks for the YES label and zero
        // or less for NO, each passing the key, the SDKUIMsg bundle name and the same text as the
        // last argument.
        if (getNumKeys().intValue() > 0) {
            return MetricUtil.getLocalizedLabel("YES", "oracle.sysman.emSDK.eml.SDKUIMsg", null, "YES");
        }
        return MetricUtil.getLocalizedLabel("NO", "oracle.sysman.emSDK.eml.SDKUIMsg", null, "NO");
    }

    /**
     * As with KeyValues, the getter derives its result from NumKeys rather than reading this
     * stored value.
     */
    public void setKeyBased(String value) {
        setAttributeInternal(KEYBASED, value);
    }

    public String getIsExtension() {
        // Only an IsMext of exactly 1 yields YES; 0 or any other number yields NO. IsMext must be
        // set, because it is unboxed.
        if (getIsMext().intValue() == 1) {
            return MetricUtil.getLocalizedLabel("YES", "oracle.sysman.emSDK.eml.SDKUIMsg", null, "YES");
        }
        return MetricUtil.getLocalizedLabel("NO", "oracle.sysman.emSDK.eml.SDKUIMsg", null, "NO");
    }

    public void setIsExtension(String value) {
        setAttributeInternal(ISEXTENSION, value);
    }
    
    /**
     * Uses the metric group's default label, not the raw name, as the fallback passed with the NLS
     * id.
     */
    public String getMetricGroupDisplayName()
    {
      // Reads the NLS id directly by index, the same value getMetricGroupLabelNlsid returns, and
      // passes the entity type along with it to the lookup.
      String metricGroupLabelNlsid = (String) getAttributeInternal(METRICGROUPLABELNLSID);
      return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(),getMetricGroupDefaultLabel(),metricGroupLabelNlsid);
    }

    public void setMetricGroupDisplayName(String value)
    {
      setAttributeInternal(METRICGROUPDISPLAYNAME,value);
    }

    /**
     * Like the group display name, this passes the column's default label rather than its raw
     * name.
     */
    public String getMetricColumnDisplayName()
    {
      // Reads the column's NLS id by index and passes it with the entity type, mirroring the group
      // display name.
      String metricColumnLabelNlsid = (String) getAttributeInternal(METRICCOLUMNLABELNLSID);
      return TargetMetricUtil.getLocalizedDisplayLabel(getEntityType(),getMetricColumnDefaultLabel(),metricColumnLabelNlsid);
    }

    public void setMetricColumnDisplayName(String value)
    {
      setAttributeInternal(METRICCOLUMNDISPLAYNAME,value);
    }

    public String getCategoryDisplayName()
    {
      // Loads the SDKUIMsg bundle for the client locale once per row object.
      if (m_sdkRb == null)
        m_sdkRb = NLSUtil.getBundle(NLSUtil.getClientLocale(), SDKUIMsg.class.getName());
      String val = getCategoryName();
      // The category name itself is the lookup key. If the lookup throws, for example because the
      // key is missing or the name is null, the exception is ignored and the raw name is returned,
      // so a category with no bundle entry shows unchanged.
      try {
        val = m_sdkRb.getString(getCategoryName());
      } catch (Exception ex) {}
      return val;
    }

    public void setCategoryDisplayName(String value)
    {
      setAttributeInternal(CATEGORYDISPLAYNAME,value);
    }

    /**
     * Index-based reads from 0 to 24 go to the enum's getter, so a computed attribute such as
     * KeyValues (index 19) runs getKeyValues instead of returning stored data; other indexes fall
     * through to the superclass.
     */
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
    return AttributesEnum.staticValues()[(index - AttributesEnum.firstIndex())].get(this);
    }
    return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * Index-based writes in the same range go through the typed setter via the enum's put, which
     * casts the value; the return keeps the superclass from handling the same index again.
     */
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
    if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
    AttributesEnum.staticValues()[(index - AttributesEnum.firstIndex())].put(this, value);
    return;
    }
    super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
