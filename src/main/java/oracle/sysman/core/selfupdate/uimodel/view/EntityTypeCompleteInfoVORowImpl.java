package oracle.sysman.core.selfupdate.uimodel.view;

import oracle.jbo.domain.Number;
import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.selfupdate.util.SelfupdateMessageUtil;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one entity type's full self-update info. Every attribute is reached by an index
 * that comes from AttributesEnum, so the enum's order, the index constants and the view object's
 * attribute list must stay in step; adding, removing or reordering an attribute in only one of
 * these places makes reads and writes land on the wrong attribute.
 */
public class EntityTypeCompleteInfoVORowImpl extends EMViewRowImpl {
    /**
     * One constant per attribute, declared in attribute-index order. Each constant's get and put
     * forward to the typed accessor, which lets the generic dispatch in getAttrInvokeAccessor and
     * setAttrInvokeAccessor reach the typed getters and setters without a switch.
     */
    public static enum AttributesEnum {
        EtLabel {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getEtLabel();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                // The cast throws ClassCastException if a caller passes a non-String value; null
                // passes through the cast unchanged.
                obj.setEtLabel((String)value);
            }
        }
        , 
        EtNlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getEtNlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setEtNlsid((String)value);
            }
        }
        , 
        ResourceCategory {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getResourceCategory();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setResourceCategory((String)value);
            }
        }
        , 
        ApplyType {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getApplyType();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setApplyType((String)value);
            }
        }
        , 
        CustomApplyUrl {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getCustomApplyUrl();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setCustomApplyUrl((String)value);
            }
        }
        , 
        PreApplyText {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPreApplyText();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPreApplyText((String)value);
            }
        }
        , 
        PreApplyTextNlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPreApplyTextNlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPreApplyTextNlsid((String)value);
            }
        }
        , 
        PostApplyText {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPostApplyText();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPostApplyText((String)value);
            }
        }
        , 
        PostApplyTextNlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPostApplyTextNlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPostApplyTextNlsid((String)value);
            }
        }
        , 
        PostApplyUrl {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPostApplyUrl();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPostApplyUrl((String)value);
            }
        }
        , 
        DeleteType {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getDeleteType();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setDeleteType((String)value);
            }
        }
        , 
        CustomDeleteUrl {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getCustomDeleteUrl();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setCustomDeleteUrl((String)value);
            }
        }
        , 
        PreDeleteText {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPreDeleteText();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPreDeleteText((String)value);
            }
        }
        , 
        PreDeleteTextNlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPreDeleteTextNlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPreDeleteTextNlsid((String)value);
            }
        }
        , 
        PostDeleteText {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPostDeleteText();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPostDeleteText((String)value);
            }
        }
        , 
        PostDeleteTextNlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getPostDeleteTextNlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setPostDeleteTextNlsid((String)value);
            }
        }
        , 
        Attr1Name {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr1Name();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr1Name((String)value);
            }
        }
        , 
        Attr1Label {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr1Label();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr1Label((String)value);
            }
        }
        , 
        Attr1Nlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr1Nlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr1Nlsid((String)value);
            }
        }
        , 
        Attr1Order {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr1Order();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                // The Number here is the ADF domain type imported above, not java.lang.Number, so
                // a caller must pass that domain type or the cast fails.
                obj.setAttr1Order((Number)value);
            }
        }
        , 
        Attr2Name {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr2Name();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr2Name((String)value);
            }
        }
        , 
        Attr2Label {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr2Label();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr2Label((String)value);
            }
        }
        , 
        Attr2Nlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr2Nlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr2Nlsid((String)value);
            }
        }
        , 
        Attr2Order {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr2Order();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr2Order((Number)value);
            }
        }
        , 
        Attr3Name {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr3Name();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr3Name((String)value);
            }
        }
        , 
        Attr3Label {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr3Label();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr3Label((String)value);
            }
        }
        , 
        Attr3Nlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr3Nlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr3Nlsid((String)value);
            }
        }
        , 
        Attr3Order {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr3Order();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr3Order((Number)value);
            }
        }
        , 
        Attr4Name {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr4Name();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr4Name((String)value);
            }
        }
        , 
        Attr4Label {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr4Label();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr4Label((String)value);
            }
        }
        , 
        Attr4Nlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr4Nlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr4Nlsid((String)value);
            }
        }
        , 
        Attr4Order {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr4Order();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr4Order((Number)value);
            }
        }
        , 
        Attr5Name {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr5Name();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr5Name((String)value);
            }
        }
        , 
        Attr5Label {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr5Label();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr5Label((String)value);
            }
        }
        , 
        Attr5Nlsid {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr5Nlsid();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr5Nlsid((String)value);
            }
        }
        , 
        Attr5Order {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getAttr5Order();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setAttr5Order((Number)value);
            }
        }
        , 
        /**
         * The constants from here to the end back calculated attributes. Their getters derive the
         * value on each call rather than reading stored state, so a value written through put is
         * not what get returns.
         */
        preApplyTextDisplay {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getpreApplyTextDisplay();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setpreApplyTextDisplay((String)value);
            }
        }
        , 
        postApplyTextDisplay {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getpostApplyTextDisplay();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setpostApplyTextDisplay((String)value);
            }
        }
        , 
        preDeleteTextDisplay {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getpreDeleteTextDisplay();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setpreDeleteTextDisplay((String)value);
            }
        }
        , 
        postDeleteTextDisplay {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getpostDeleteTextDisplay();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setpostDeleteTextDisplay((String)value);
            }
        }
        , 
        etDisplayName {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getetDisplayName();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setetDisplayName((String)value);
            }
        }
        , 
        attr2Header {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getattr2Header();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setattr2Header((String)value);
            }
        }
        , 
        attr3Header {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getattr3Header();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setattr3Header((String)value);
            }
        }
        , 
        attr4Header {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getattr4Header();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setattr4Header((String)value);
            }
        }
        , 
        attr5Header {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getattr5Header();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setattr5Header((String)value);
            }
        }
        , 
        displayHomeURLDisabled {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getdisplayHomeURLDisabled();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                // Takes a Boolean, unlike the other constants, which take String or Number, so
                // callers must pass a Boolean here.
                obj.setdisplayHomeURLDisabled((Boolean)value);
            }
        }
        , 
        /**
         * Declared last even though its siblings attr2Header to attr5Header come earlier. Its
         * position fixes its index, so it must stay last to keep ATTR1HEADER matching the
         * attribute order.
         */
        attr1Header {
            public Object get(EntityTypeCompleteInfoVORowImpl obj) {
                return obj.getattr1Header();
            }

            public void put(EntityTypeCompleteInfoVORowImpl obj, Object value) {
                obj.setattr1Header((String)value);
            }
        }
        /**
         * The order of the constants above is the attribute order; see index().
         */
        ;
        /**
         * Cache of values() so the dispatch methods do not copy the constant array on every
         * attribute access. It is filled lazily on first use and is never modified after that.
         */
        private static AttributesEnum[] vals = null;
        /**
         * Offset of the first attribute defined here. It is zero, so each index equals the
         * constant's ordinal.
         */
        private static int firstIndex = 0;

        public abstract Object get(EntityTypeCompleteInfoVORowImpl object);
        public abstract void put(EntityTypeCompleteInfoVORowImpl object, Object value);

        /**
         * Attribute index for this constant, computed as firstIndex plus ordinal. With firstIndex
         * at 0, EtLabel maps to 0, Attr1Order to 19, and attr1Header to 46.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last valid index. With 47 constants and firstIndex 0 it returns 47, so
         * valid indexes run from 0 to 46 inclusive.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        /**
         * The lazy initialisation is not synchronised. Two threads may both call values(), but
         * each call yields an equal array, so the result is the same either way.
         */
        public static AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * These constants are computed once when the class loads, from the enum's ordinals. They
     * depend on the order of the enum constants, not on the order of the lines below.
     */
    public static final int ETLABEL = AttributesEnum.EtLabel.index();
    public static final int ETNLSID = AttributesEnum.EtNlsid.index();
    public static final int RESOURCECATEGORY = AttributesEnum.ResourceCategory.index();
    public static final int APPLYTYPE = AttributesEnum.ApplyType.index();
    public static final int CUSTOMAPPLYURL = AttributesEnum.CustomApplyUrl.index();
    public static final int PREAPPLYTEXT = AttributesEnum.PreApplyText.index();
    public static final int PREAPPLYTEXTNLSID = AttributesEnum.PreApplyTextNlsid.index();
    public static final int POSTAPPLYTEXT = AttributesEnum.PostApplyText.index();
    public static final int POSTAPPLYTEXTNLSID = AttributesEnum.PostApplyTextNlsid.index();
    public static final int POSTAPPLYURL = AttributesEnum.PostApplyUrl.index();
    public static final int DELETETYPE = AttributesEnum.DeleteType.index();
    public static final int CUSTOMDELETEURL = AttributesEnum.CustomDeleteUrl.index();
    public static final int PREDELETETEXT = AttributesEnum.PreDeleteText.index();
    public static final int PREDELETETEXTNLSID = AttributesEnum.PreDeleteTextNlsid.index();
    public static final int POSTDELETETEXT = AttributesEnum.PostDeleteText.index();
    public static final int POSTDELETETEXTNLSID = AttributesEnum.PostDeleteTextNlsid.index();
    public static final int ATTR1NAME = AttributesEnum.Attr1Name.index();
    public static final int ATTR1LABEL = AttributesEnum.Attr1Label.index();
    public static final int ATTR1NLSID = AttributesEnum.Attr1Nlsid.index();
    public static final int ATTR1ORDER = AttributesEnum.Attr1Order.index();
    public static final int ATTR2NAME = AttributesEnum.Attr2Name.index();
    public static final int ATTR2LABEL = AttributesEnum.Attr2Label.index();
    public static final int ATTR2NLSID = AttributesEnum.Attr2Nlsid.index();
    public static final int ATTR2ORDER = AttributesEnum.Attr2Order.index();
    public static final int ATTR3NAME = AttributesEnum.Attr3Name.index();
    public static final int ATTR3LABEL = AttributesEnum.Attr3Label.index();
    public static final int ATTR3NLSID = AttributesEnum.Attr3Nlsid.index();
    public static final int ATTR3ORDER = AttributesEnum.Attr3Order.index();
    public static final int ATTR4NAME = AttributesEnum.Attr4Name.index();
    public static final int ATTR4LABEL = AttributesEnum.Attr4Label.index();
    public static final int ATTR4NLSID = AttributesEnum.Attr4Nlsid.index();
    public static final int ATTR4ORDER = AttributesEnum.Attr4Order.index();
    public static final int ATTR5NAME = AttributesEnum.Attr5Name.index();
    public static final int ATTR5LABEL = AttributesEnum.Attr5Label.index();
    public static final int ATTR5NLSID = AttributesEnum.Attr5Nlsid.index();
    public static final int ATTR5ORDER = AttributesEnum.Attr5Order.index();
    public static final int PREAPPLYTEXTDISPLAY = AttributesEnum.preApplyTextDisplay.index();
    public static final int POSTAPPLYTEXTDISPLAY = AttributesEnum.postApplyTextDisplay.index();
    public static final int PREDELETETEXTDISPLAY = AttributesEnum.preDeleteTextDisplay.index();
    public static final int POSTDELETETEXTDISPLAY = AttributesEnum.postDeleteTextDisplay.index();
    public static final int ETDISPLAYNAME = AttributesEnum.etDisplayName.index();
    public static final int ATTR2HEADER = AttributesEnum.attr2Header.index();
    public static final int ATTR3HEADER = AttributesEnum.attr3Header.index();
    public static final int ATTR4HEADER = AttributesEnum.attr4Header.index();
    public static final int ATTR5HEADER = AttributesEnum.attr5Header.index();
    public static final int DISPLAYHOMEURLDISABLED = AttributesEnum.displayHomeURLDisabled.index();
    public static final int ATTR1HEADER = AttributesEnum.attr1Header.index();

    /**
     * This is the default constructor.
     */
    public EntityTypeCompleteInfoVORowImpl() {
    }

    /**
     * Gets the attribute value for EtLabel, using the alias name EtLabel.
     * @return the EtLabel
     */
    public String getEtLabel() {
        // Relies on the attribute at ETLABEL holding a String or null; any other type makes the
        // cast throw.
        return (String)getAttributeInternal(ETLABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for EtLabel.
     * @param value value to set the EtLabel
     */
    public void setEtLabel(String value) {
        setAttributeInternal(ETLABEL, value);
    }

    /**
     * Gets the attribute value for EtNlsid, using the alias name EtNlsid.
     * @return the EtNlsid
     */
    public String getEtNlsid() {
        return (String)getAttributeInternal(ETNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for EtNlsid.
     * @param value value to set the EtNlsid
     */
    public void setEtNlsid(String value) {
        setAttributeInternal(ETNLSID, value);
    }

    /**
     * Gets the attribute value for ResourceCategory, using the alias name ResourceCategory.
     * @return the ResourceCategory
     */
    public String getResourceCategory() {
        return (String)getAttributeInternal(RESOURCECATEGORY);
    }

    /**
     * Sets <code>value</code> as attribute value for ResourceCategory.
     * @param value value to set the ResourceCategory
     */
    public void setResourceCategory(String value) {
        setAttributeInternal(RESOURCECATEGORY, value);
    }

    /**
     * Gets the attribute value for ApplyType, using the alias name ApplyType.
     * @return the ApplyType
     */
    public String getApplyType() {
        return (String)getAttributeInternal(APPLYTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for ApplyType.
     * @param value value to set the ApplyType
     */
    public void setApplyType(String value) {
        setAttributeInternal(APPLYTYPE, value);
    }

    /**
     * Gets the attribute value for CustomApplyUrl, using the alias name CustomApplyUrl.
     * @return the CustomApplyUrl
     */
    public String getCustomApplyUrl() {
        return (String)getAttributeInternal(CUSTOMAPPLYURL);
    }

    /**
     * Sets <code>value</code> as attribute value for CustomApplyUrl.
     * @param value value to set the CustomApplyUrl
     */
    public void setCustomApplyUrl(String value) {
        setAttributeInternal(CUSTOMAPPLYURL, value);
    }

    /**
     * Gets the attribute value for PreApplyText, using the alias name PreApplyText.
     * @return the PreApplyText
     */
    public String getPreApplyText() {
        return (String)getAttributeInternal(PREAPPLYTEXT);
    }

    /**
     * Sets <code>value</code> as attribute value for PreApplyText.
     * @param value value to set the PreApplyText
     */
    public void setPreApplyText(String value) {
        setAttributeInternal(PREAPPLYTEXT, value);
    }

    /**
     * Gets the attribute value for PreApplyTextNlsid, using the alias name PreApplyTextNlsid.
     * @return the PreApplyTextNlsid
     */
    public String getPreApplyTextNlsid() {
        return (String)getAttributeInternal(PREAPPLYTEXTNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for PreApplyTextNlsid.
     * @param value value to set the PreApplyTextNlsid
     */
    public void setPreApplyTextNlsid(String value) {
        setAttributeInternal(PREAPPLYTEXTNLSID, value);
    }

    /**
     * Gets the attribute value for PostApplyText, using the alias name PostApplyText.
     * @return the PostApplyText
     */
    public String getPostApplyText() {
        return (String)getAttributeInternal(POSTAPPLYTEXT);
    }

    /**
     * Sets <code>value</code> as attribute value for PostApplyText.
     * @param value value to set the PostApplyText
     */
    public void setPostApplyText(String value) {
        setAttributeInternal(POSTAPPLYTEXT, value);
    }

    /**
     * Gets the attribute value for PostApplyTextNlsid, using the alias name PostApplyTextNlsid.
     * @return the PostApplyTextNlsid
     */
    public String getPostApplyTextNlsid() {
        return (String)getAttributeInternal(POSTAPPLYTEXTNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for PostApplyTextNlsid.
     * @param value value to set the PostApplyTextNlsid
     */
    public void setPostApplyTextNlsid(String value) {
        setAttributeInternal(POSTAPPLYTEXTNLSID, value);
    }

    /**
     * Gets the attribute value for PostApplyUrl, using the alias name PostApplyUrl.
     * @return the PostApplyUrl
     */
    public String getPostApplyUrl() {
        return (String)getAttributeInternal(POSTAPPLYURL);
    }

    /**
     * Sets <code>value</code> as attribute value for PostApplyUrl.
     * @param value value to set the PostApplyUrl
     */
    public void setPostApplyUrl(String value) {
        setAttributeInternal(POSTAPPLYURL, value);
    }

    /**
     * Gets the attribute value for DeleteType, using the alias name DeleteType.
     * @return the DeleteType
     */
    public String getDeleteType() {
        return (String)getAttributeInternal(DELETETYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for DeleteType.
     * @param value value to set the DeleteType
     */
    public void setDeleteType(String value) {
        setAttributeInternal(DELETETYPE, value);
    }

    /**
     * Gets the attribute value for CustomDeleteUrl, using the alias name CustomDeleteUrl.
     * @return the CustomDeleteUrl
     */
    public String getCustomDeleteUrl() {
        return (String)getAttributeInternal(CUSTOMDELETEURL);
    }

    /**
     * Sets <code>value</code> as attribute value for CustomDeleteUrl.
     * @param value value to set the CustomDeleteUrl
     */
    public void setCustomDeleteUrl(String value) {
        setAttributeInternal(CUSTOMDELETEURL, value);
    }

    /**
     * Gets the attribute value for PreDeleteText, using the alias name PreDeleteText.
     * @return the PreDeleteText
     */
    public String getPreDeleteText() {
        return (String)getAttributeInternal(PREDELETETEXT);
    }

    /**
     * Sets <code>value</code> as attribute value for PreDeleteText.
     * @param value value to set the PreDeleteText
     */
    public void setPreDeleteText(String value) {
        setAttributeInternal(PREDELETETEXT, value);
    }

    /**
     * Gets the attribute value for PreDeleteTextNlsid, using the alias name PreDeleteTextNlsid.
     * @return the PreDeleteTextNlsid
     */
    public String getPreDeleteTextNlsid() {
        return (String)getAttributeInternal(PREDELETETEXTNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for PreDeleteTextNlsid.
     * @param value value to set the PreDeleteTextNlsid
     */
    public void setPreDeleteTextNlsid(String value) {
        setAttributeInternal(PREDELETETEXTNLSID, value);
    }

    /**
     * Gets the attribute value for PostDeleteText, using the alias name PostDeleteText.
     * @return the PostDeleteText
     */
    public String getPostDeleteText() {
        return (String)getAttributeInternal(POSTDELETETEXT);
    }

    /**
     * Sets <code>value</code> as attribute value for PostDeleteText.
     * @param value value to set the PostDeleteText
     */
    public void setPostDeleteText(String value) {
        setAttributeInternal(POSTDELETETEXT, value);
    }

    /**
     * Gets the attribute value for PostDeleteTextNlsid, using the alias name PostDeleteTextNlsid.
     * @return the PostDeleteTextNlsid
     */
    public String getPostDeleteTextNlsid() {
        return (String)getAttributeInternal(POSTDELETETEXTNLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for PostDeleteTextNlsid.
     * @param value value to set the PostDeleteTextNlsid
     */
    public void setPostDeleteTextNlsid(String value) {
        setAttributeInternal(POSTDELETETEXTNLSID, value);
    }

    /**
     * Gets the attribute value for Attr1Name, using the alias name Attr1Name.
     * @return the Attr1Name
     */
    public String getAttr1Name() {
        return (String)getAttributeInternal(ATTR1NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr1Name.
     * @param value value to set the Attr1Name
     */
    public void setAttr1Name(String value) {
        setAttributeInternal(ATTR1NAME, value);
    }

    /**
     * Gets the attribute value for Attr1Label, using the alias name Attr1Label.
     * @return the Attr1Label
     */
    public String getAttr1Label() {
        return (String)getAttributeInternal(ATTR1LABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr1Label.
     * @param value value to set the Attr1Label
     */
    public void setAttr1Label(String value) {
        setAttributeInternal(ATTR1LABEL, value);
    }

    /**
     * Gets the attribute value for Attr1Nlsid, using the alias name Attr1Nlsid.
     * @return the Attr1Nlsid
     */
    public String getAttr1Nlsid() {
        return (String)getAttributeInternal(ATTR1NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr1Nlsid.
     * @param value value to set the Attr1Nlsid
     */
    public void setAttr1Nlsid(String value) {
        setAttributeInternal(ATTR1NLSID, value);
    }

    /**
     * Gets the attribute value for Attr1Order, using the alias name Attr1Order.
     * @return the Attr1Order
     */
    public Number getAttr1Order() {
        return (Number)getAttributeInternal(ATTR1ORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr1Order.
     * @param value value to set the Attr1Order
     */
    public void setAttr1Order(Number value) {
        setAttributeInternal(ATTR1ORDER, value);
    }

    /**
     * Gets the attribute value for Attr2Name, using the alias name Attr2Name.
     * @return the Attr2Name
     */
    public String getAttr2Name() {
        return (String)getAttributeInternal(ATTR2NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr2Name.
     * @param value value to set the Attr2Name
     */
    public void setAttr2Name(String value) {
        setAttributeInternal(ATTR2NAME, value);
    }

    /**
     * Gets the attribute value for Attr2Label, using the alias name Attr2Label.
     * @return the Attr2Label
     */
    public String getAttr2Label() {
        return (String)getAttributeInternal(ATTR2LABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr2Label.
     * @param value value to set the Attr2Label
     */
    public void setAttr2Label(String value) {
        setAttributeInternal(ATTR2LABEL, value);
    }

    /**
     * Gets the attribute value for Attr2Nlsid, using the alias name Attr2Nlsid.
     * @return the Attr2Nlsid
     */
    public String getAttr2Nlsid() {
        return (String)getAttributeInternal(ATTR2NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr2Nlsid.
     * @param value value to set the Attr2Nlsid
     */
    public void setAttr2Nlsid(String value) {
        setAttributeInternal(ATTR2NLSID, value);
    }

    /**
     * Gets the attribute value for Attr2Order, using the alias name Attr2Order.
     * @return the Attr2Order
     */
    public Number getAttr2Order() {
        return (Number)getAttributeInternal(ATTR2ORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr2Order.
     * @param value value to set the Attr2Order
     */
    public void setAttr2Order(Number value) {
        setAttributeInternal(ATTR2ORDER, value);
    }

    /**
     * Gets the attribute value for Attr3Name, using the alias name Attr3Name.
     * @return the Attr3Name
     */
    public String getAttr3Name() {
        return (String)getAttributeInternal(ATTR3NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr3Name.
     * @param value value to set the Attr3Name
     */
    public void setAttr3Name(String value) {
        setAttributeInternal(ATTR3NAME, value);
    }

    /**
     * Gets the attribute value for Attr3Label, using the alias name Attr3Label.
     * @return the Attr3Label
     */
    public String getAttr3Label() {
        return (String)getAttributeInternal(ATTR3LABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr3Label.
     * @param value value to set the Attr3Label
     */
    public void setAttr3Label(String value) {
        setAttributeInternal(ATTR3LABEL, value);
    }

    /**
     * Gets the attribute value for Attr3Nlsid, using the alias name Attr3Nlsid.
     * @return the Attr3Nlsid
     */
    public String getAttr3Nlsid() {
        return (String)getAttributeInternal(ATTR3NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr3Nlsid.
     * @param value value to set the Attr3Nlsid
     */
    public void setAttr3Nlsid(String value) {
        setAttributeInternal(ATTR3NLSID, value);
    }

    /**
     * Gets the attribute value for Attr3Order, using the alias name Attr3Order.
     * @return the Attr3Order
     */
    public Number getAttr3Order() {
        return (Number)getAttributeInternal(ATTR3ORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr3Order.
     * @param value value to set the Attr3Order
     */
    public void setAttr3Order(Number value) {
        setAttributeInternal(ATTR3ORDER, value);
    }

    /**
     * Gets the attribute value for Attr4Name, using the alias name Attr4Name.
     * @return the Attr4Name
     */
    public String getAttr4Name() {
        return (String)getAttributeInternal(ATTR4NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr4Name.
     * @param value value to set the Attr4Name
     */
    public void setAttr4Name(String value) {
        setAttributeInternal(ATTR4NAME, value);
    }

    /**
     * Gets the attribute value for Attr4Label, using the alias name Attr4Label.
     * @return the Attr4Label
     */
    public String getAttr4Label() {
        return (String)getAttributeInternal(ATTR4LABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr4Label.
     * @param value value to set the Attr4Label
     */
    public void setAttr4Label(String value) {
        setAttributeInternal(ATTR4LABEL, value);
    }

    /**
     * Gets the attribute value for Attr4Nlsid, using the alias name Attr4Nlsid.
     * @return the Attr4Nlsid
     */
    public String getAttr4Nlsid() {
        return (String)getAttributeInternal(ATTR4NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr4Nlsid.
     * @param value value to set the Attr4Nlsid
     */
    public void setAttr4Nlsid(String value) {
        setAttributeInternal(ATTR4NLSID, value);
    }

    /**
     * Gets the attribute value for Attr4Order, using the alias name Attr4Order.
     * @return the Attr4Order
     */
    public Number getAttr4Order() {
        return (Number)getAttributeInternal(ATTR4ORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr4Order.
     * @param value value to set the Attr4Order
     */
    public void setAttr4Order(Number value) {
        setAttributeInternal(ATTR4ORDER, value);
    }

    /**
     * Gets the attribute value for Attr5Name, using the alias name Attr5Name.
     * @return the Attr5Name
     */
    public String getAttr5Name() {
        return (String)getAttributeInternal(ATTR5NAME);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr5Name.
     * @param value value to set the Attr5Name
     */
    public void setAttr5Name(String value) {
        setAttributeInternal(ATTR5NAME, value);
    }

    /**
     * Gets the attribute value for Attr5Label, using the alias name Attr5Label.
     * @return the Attr5Label
     */
    public String getAttr5Label() {
        return (String)getAttributeInternal(ATTR5LABEL);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr5Label.
     * @param value value to set the Attr5Label
     */
    public void setAttr5Label(String value) {
        setAttributeInternal(ATTR5LABEL, value);
    }

    /**
     * Gets the attribute value for Attr5Nlsid, using the alias name Attr5Nlsid.
     * @return the Attr5Nlsid
     */
    public String getAttr5Nlsid() {
        return (String)getAttributeInternal(ATTR5NLSID);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr5Nlsid.
     * @param value value to set the Attr5Nlsid
     */
    public void setAttr5Nlsid(String value) {
        setAttributeInternal(ATTR5NLSID, value);
    }

    /**
     * Gets the attribute value for Attr5Order, using the alias name Attr5Order.
     * @return the Attr5Order
     */
    public Number getAttr5Order() {
        return (Number)getAttributeInternal(ATTR5ORDER);
    }

    /**
     * Sets <code>value</code> as attribute value for Attr5Order.
     * @param value value to set the Attr5Order
     */
    public void setAttr5Order(Number value) {
        setAttributeInternal(ATTR5ORDER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute preApplyTextDisplay.
     * @return the preApplyTextDisplay
     */
    public String getpreApplyTextDisplay() {
        // Calculated on every read rather than stored. The NLS id, the resource category and the
        // raw text go to getLocalizedLabel with the session locale. The raw text is passed in
        // last, which suggests a fallback, but what the helper does when the id is null or not
        // found is not shown here.
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getPreApplyTextNlsid(), getResourceCategory(), getPreApplyText());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute preApplyTextDisplay.
     * @param value value to set the  preApplyTextDisplay
     */
    public void setpreApplyTextDisplay(String value) {
        // Only stores into the attribute slot. The getter above never reads this slot, so a value
        // set here is not what the getter returns.
        setAttributeInternal(PREAPPLYTEXTDISPLAY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute postApplyTextDisplay.
     * @return the postApplyTextDisplay
     */
    public String getpostApplyTextDisplay() {
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getPostApplyTextNlsid(), getResourceCategory(), getPostApplyText());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute postApplyTextDisplay.
     * @param value value to set the  postApplyTextDisplay
     */
    public void setpostApplyTextDisplay(String value) {
        setAttributeInternal(POSTAPPLYTEXTDISPLAY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute preDeleteTextDisplay.
     * @return the preDeleteTextDisplay
     */
    public String getpreDeleteTextDisplay() {
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getPreDeleteTextNlsid(), getResourceCategory(), getPreDeleteText());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute preDeleteTextDisplay.
     * @param value value to set the  preDeleteTextDisplay
     */
    public void setpreDeleteTextDisplay(String value) {
        setAttributeInternal(PREDELETETEXTDISPLAY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute postDeleteTextDisplay.
     * @return the postDeleteTextDisplay
     */
    public String getpostDeleteTextDisplay() {
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getPostDeleteTextNlsid(), getResourceCategory(), getPostDeleteText());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute postDeleteTextDisplay.
     * @param value value to set the  postDeleteTextDisplay
     */
    public void setpostDeleteTextDisplay(String value) {
        setAttributeInternal(POSTDELETETEXTDISPLAY, value);
    }

    /**
     * Gets the attribute value for the calculated attribute etDisplayName.
     * @return the etDisplayName
     */
    public String getetDisplayName() {
        // The display name is derived the same way as the apply and delete texts, from EtNlsid,
        // ResourceCategory and EtLabel in the session locale.
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getEtNlsid(), getResourceCategory(), getEtLabel());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute etDisplayName.
     * @param value value to set the  etDisplayName
     */
    public void setetDisplayName(String value) {
        setAttributeInternal(ETDISPLAYNAME, value);
    }

    /**
     * Gets the attribute value for the calculated attribute attr2Header.
     * @return the attr2Header
     */
    public String getattr2Header() {
        // A header label of Version, Revision or OS Platform, matched case-insensitively, is
        // looked up under a fixed key in the self-update message bundle instead of under the row's
        // own NLS id and resource category. Any other label falls through to the row's own id and
        // category.
        String tempAttrDisplayLabel = getAttr2Label();
        // The literal is the receiver of equalsIgnoreCase, so a null label does not throw; it
        // simply fails every check and takes the generic path at the end.
        if("Version".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "VERSION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("Revision".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "REVISION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("OS Platform".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "OSPLATFORM", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        // Generic path. It reads Attr2Label again rather than reusing tempAttrDisplayLabel, but
        // the value passed is the same label.
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getAttr2Nlsid(), getResourceCategory(), getAttr2Label());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute attr2Header.
     * @param value value to set the  attr2Header
     */
    public void setattr2Header(String value) {
        setAttributeInternal(ATTR2HEADER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute attr3Header.
     * @return the attr3Header
     */
    public String getattr3Header() {
        // Same special-casing as getattr2Header, applied to the Attr3 label, NLS id and category.
        String tempAttrDisplayLabel = getAttr3Label();
        if("Version".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "VERSION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("Revision".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "REVISION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("OS Platform".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "OSPLATFORM", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getAttr3Nlsid(), getResourceCategory(), getAttr3Label());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute attr3Header.
     * @param value value to set the  attr3Header
     */
    public void setattr3Header(String value) {
        setAttributeInternal(ATTR3HEADER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute attr4Header.
     * @return the attr4Header
     */
    public String getattr4Header() {
        // Same special-casing as getattr2Header, applied to the Attr4 label, NLS id and category.
        String tempAttrDisplayLabel = getAttr4Label();
        if("Version".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "VERSION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("Revision".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "REVISION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("OS Platform".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "OSPLATFORM", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getAttr4Nlsid(), getResourceCategory(), getAttr4Label());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute attr4Header.
     * @param value value to set the  attr4Header
     */
    public void setattr4Header(String value) {
        setAttributeInternal(ATTR4HEADER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute attr5Header.
     * @return the attr5Header
     */
    public String getattr5Header() {
        // Same special-casing as getattr2Header, applied to the Attr5 label, NLS id and category.
        String tempAttrDisplayLabel = getAttr5Label();
        if("Version".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "VERSION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("Revision".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "REVISION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("OS Platform".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "OSPLATFORM", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getAttr5Nlsid(), getResourceCategory(), getAttr5Label());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute attr5Header.
     * @param value value to set the  attr5Header
     */
    public void setattr5Header(String value) {
        setAttributeInternal(ATTR5HEADER, value);
    }

    /**
     * Gets the attribute value for the calculated attribute displayHomeURLDisabled.
     * @return the displayHomeURLDisabled
     */
    public Boolean getdisplayHomeURLDisabled() {
        // True only when PostApplyUrl is null. An empty string counts as a URL being present and
        // gives false.
        if(this.getPostApplyUrl()==null){
                // Each call returns a newly created Boolean rather than a shared instance, so
                // callers must compare with equals or booleanValue, not with ==.
                return new Boolean(true);
            }
            else {
                return new Boolean(false);
            }
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute displayHomeURLDisabled.
     * @param value value to set the  displayHomeURLDisabled
     */
    public void setdisplayHomeURLDisabled(Boolean value) {
        setAttributeInternal(DISPLAYHOMEURLDISABLED, value);
    }

    /**
     * Gets the attribute value for the calculated attribute attr1Header.
     * @return the attr1Header
     */
    public String getattr1Header() {
        // Same special-casing as getattr2Header, applied to the Attr1 label, NLS id and category.
        String tempAttrDisplayLabel = getAttr1Label();
        if("Version".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "VERSION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("Revision".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "REVISION", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        if("OS Platform".equalsIgnoreCase(tempAttrDisplayLabel)){
            return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), "OSPLATFORM", "oracle.sysman.core.selfupdate.rsc.SelfUpdateMsg", tempAttrDisplayLabel);
        }
        return SelfupdateMessageUtil.getLocalizedLabel(getApplicationModule().getSession().getLocale(), getAttr1Nlsid(), getResourceCategory(), getAttr1Label());
    }

    /**
     * Sets <code>value</code> as the attribute value for the calculated attribute attr1Header.
     * @param value value to set the  attr1Header
     */
    public void setattr1Header(String value) {
        setAttributeInternal(ATTR1HEADER, value);
    }

    /**
     * getAttrInvokeAccessor: dispatches attribute reads to the typed getters.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @throws Exception if an exception occurs
     * @return the attribute value
     */
    protected Object getAttrInvokeAccessor(int index,
                                    AttributeDefImpl attrDef) throws Exception {
        // Indexes inside this class's range go to the enum's typed getter. Indexes outside it,
        // below firstIndex or at or above count, go to the superclass.
        if ((index>= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            // Subtracting firstIndex turns the attribute index into a position in the constant
            // array. For index 19 that is position 19, Attr1Order.
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**
     * setAttrInvokeAccessor: dispatches attribute writes to the typed setters.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception if an exception occurs
     */
    protected void setAttrInvokeAccessor(int index,
                                    Object value,
                                    AttributeDefImpl attrDef) throws Exception {
        // Uses the same range check as the read path, so every index handled by a typed getter is
        // also handled by the matching setter.
        if ((index>= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            // Returns early so a write handled here is not passed to the superclass as well.
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }


}
