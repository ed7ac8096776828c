package oracle.sysman.core.metrics.uimodel.view;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.TimeZone;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Row class for a view of deployed extension versions per target; every attribute is read and
 * written through AttributesEnum, whose ordinals are the attribute indexes.
 */
public class TargetDeployedMextVORowImpl extends EMViewRowImpl {

    /**
     * Constant order must match the attribute order of the view definition, since ordinal plus
     * firstIndex is used as the attribute index; reordering or inserting a constant shifts every
     * index below it.
     */
    public enum AttributesEnum {
        Name {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getName();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setName((String) value);
            }
        }
        ,
        DisplayName {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getDisplayName();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setDisplayName((String) value);
            }
        }
        ,
        IsRepository {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getIsRepository();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setIsRepository((Integer) value);
            }
        }
        ,
        MextVersion {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getMextVersion();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setMextVersion((Integer) value);
            }
        }
        ,
        MextVersionId {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getMextVersionId();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setMextVersionId((Integer) value);
            }
        }
        ,
        Description {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getDescription();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setDescription((String) value);
            }
        }
        ,
        DeployUser {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getDeployUser();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setDeployUser((String) value);
            }
        }
        ,
        DeployDate {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getDeployDate();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setDeployDate((Timestamp) value);
            }
        }
        ,
        TargetName {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getTargetName();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setTargetName((String) value);
            }
        }
        ,
        Isnewversionavailable {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getIsnewversionavailable();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setIsnewversionavailable((Integer) value);
            }
        }
        ,
        TargetGuid {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getTargetGuid();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setTargetGuid((String) value);
            }
        }
        ,
        LatestProdVersion {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getLatestProdVersion();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setLatestProdVersion((Integer) value);
            }
        }
        ,
        IsNewVersionAvailableAsText {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getIsNewVersionAvailableAsText();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setIsNewVersionAvailableAsText((String) value);
            }
        }
        ,
        IsRepositoryText {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getIsRepositoryText();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setIsRepositoryText((String) value);
            }
        }
        ,
        DeployedDateWithTZAsText {
            public Object get(TargetDeployedMextVORowImpl obj) {
                return obj.getDeployedDateWithTZAsText();
            }

            public void put(TargetDeployedMextVORowImpl obj, Object value) {
                obj.setDeployedDateWithTZAsText((String) value);
            }
        }
        ;
        /**
         * Filled lazily on first call to staticValues so values() is not cloned on every attribute
         * access.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(TargetDeployedMextVORowImpl object);

        public abstract void put(TargetDeployedMextVORowImpl object,
                Object value);

        /**
         * With firstIndex 0, Name is 0 and DeployedDateWithTZAsText is 14.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * One past the last valid index; with fifteen constants and firstIndex 0 this is 15.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Index constants are computed from the enum at class load, so they follow any change to the
     * enum order.
     */
    public static final int NAME = AttributesEnum.Name.index();
    public static final int DISPLAYNAME = AttributesEnum.DisplayName.index();
    public static final int ISREPOSITORY = AttributesEnum.IsRepository.index();
    public static final int MEXTVERSION = AttributesEnum.MextVersion.index();
    public static final int MEXTVERSIONID = AttributesEnum.MextVersionId.index();
    public static final int DESCRIPTION = AttributesEnum.Description.index();
    public static final int DEPLOYUSER = AttributesEnum.DeployUser.index();
    public static final int DEPLOYDATE = AttributesEnum.DeployDate.index();
    public static final int TARGETNAME = AttributesEnum.TargetName.index();
    public static final int ISNEWVERSIONAVAILABLE = AttributesEnum.Isnewversionavailable.index();
    public static final int TARGETGUID = AttributesEnum.TargetGuid.index();
    public static final int LATESTPRODVERSION = AttributesEnum.LatestProdVersion.index();
    public static final int ISNEWVERSIONAVAILABLEASTEXT = AttributesEnum.IsNewVersionAvailableAsText.index();
    public static final int ISREPOSITORYTEXT = AttributesEnum.IsRepositoryText.index();
    public static final int DEPLOYEDDATEWITHTZASTEXT = AttributesEnum.DeployedDateWithTZAsText.index();

    /**This is the default constructor.
     */
    public TargetDeployedMextVORowImpl() {
    }

    /**Gets the attribute value for the calculated attribute Name.
     */
    public String getName() {
        return (String) getAttributeInternal(NAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Name.
     */
    public void setName(String value) {
        setAttributeInternal(NAME, value);
    }

    /**Gets the attribute value for the calculated attribute DisplayName.
     */
    public String getDisplayName() {
        return (String) getAttributeInternal(DISPLAYNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DisplayName.
     */
    public void setDisplayName(String value) {
        setAttributeInternal(DISPLAYNAME, value);
    }

    /**Gets the attribute value for the calculated attribute IsRepository.
     */
    public Integer getIsRepository() {
        return (Integer) getAttributeInternal(ISREPOSITORY);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute IsRepository.
     */
    public void setIsRepository(Integer value) {
        setAttributeInternal(ISREPOSITORY, value);
    }

    /**Gets the attribute value for the calculated attribute MextVersion.
     */
    public Integer getMextVersion() {
        return (Integer) getAttributeInternal(MEXTVERSION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MextVersion.
     */
    public void setMextVersion(Integer value) {
        setAttributeInternal(MEXTVERSION, value);
    }

    /**Gets the attribute value for the calculated attribute MextVersionId.
     */
    public Integer getMextVersionId() {
        return (Integer) getAttributeInternal(MEXTVERSIONID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute MextVersionId.
     */
    public void setMextVersionId(Integer value) {
        setAttributeInternal(MEXTVERSIONID, value);
    }

    /**Gets the attribute value for the calculated attribute Description.
     */
    public String getDescription() {
        return (String) getAttributeInternal(DESCRIPTION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Description.
     */
    public void setDescription(String value) {
        setAttributeInternal(DESCRIPTION, value);
    }

    /**Gets the attribute value for the calculated attribute DeployUser.
     */
    public String getDeployUser() {
        return (String) getAttributeInternal(DEPLOYUSER);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DeployUser.
     */
    public void setDeployUser(String value) {
        setAttributeInternal(DEPLOYUSER, value);
    }

    /**Gets the attribute value for the calculated attribute DeployDate.
     */
    public Timestamp getDeployDate() {
        return (Timestamp) getAttributeInternal(DEPLOYDATE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute DeployDate.
     */
    public void setDeployDate(Timestamp value) {
        setAttributeInternal(DEPLOYDATE, value);
    }

    /**Gets the attribute value for the calculated attribute TargetName.
     */
    public String getTargetName() {
        return (String) getAttributeInternal(TARGETNAME);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetName.
     */
    public void setTargetName(String value) {
        setAttributeInternal(TARGETNAME, value);
    }

    /**Gets the attribute value for the calculated attribute Isnewversionavailable.
     */
    public Integer getIsnewversionavailable() {
        return (Integer) getAttributeInternal(ISNEWVERSIONAVAILABLE);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute Isnewversionavailable.
     */
    public void setIsnewversionavailable(Integer value) {
        setAttributeInternal(ISNEWVERSIONAVAILABLE, value);
    }

    /**Gets the attribute value for the calculated attribute TargetGuid.
     */
    public String getTargetGuid() {
        return (String) getAttributeInternal(TARGETGUID);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute TargetGuid.
     */
    public void setTargetGuid(String value) {
        setAttributeInternal(TARGETGUID, value);
    }

    /**Gets the attribute value for the calculated attribute LatestProdVersion.
     */
    public Integer getLatestProdVersion() {
        return (Integer) getAttributeInternal(LATESTPRODVERSION);
    }

    /**Sets <code>value</code> as the attribute value for the calculated attribute LatestProdVersion.
     */
    public void setLatestProdVersion(Integer value) {
        setAttributeInternal(LATESTPRODVERSION, value);
    }

    /**
     * @return the human readable form of availability of new version
     */
    public String getIsNewVersionAvailableAsText() {
        // The returned locale is discarded; the call has effect only through whatever AdfUtil does
        // while resolving it.
        AdfUtil.getClientLocale();
        // Unboxing the Integer throws NullPointerException when the attribute is null. Only 1
        // counts as yes; 0, 2 or any other value gives the "No" label.
        if (getIsnewversionavailable() == 1) {
            // The last argument is the text returned when the key cannot be resolved from the
            // bundle.
            return MetricUtil.getLocalizedLabel("YES", "oracle.sysman.emSDK.eml.SDKUIMsg", null,
                    "Yes");
        }
        return MetricUtil.getLocalizedLabel("NO", "oracle.sysman.emSDK.eml.SDKUIMsg", null, "No");

    }

    /**
     * The getter never reads this stored value; it always derives its text from
     * Isnewversionavailable.
     */
    public void setIsNewVersionAvailableAsText(String value) {
        setAttributeInternal(ISNEWVERSIONAVAILABLEASTEXT, value);
    }

    public String getIsRepositoryText() {
        AdfUtil.getClientLocale();
        // Null throws NullPointerException on unboxing. Only 0 maps to "Target"; every other
        // value, not just 1, maps to "Repository".
        if (getIsRepository() == 0) {
            return MetricUtil.getLocalizedLabel("TARGET",
                    "oracle.sysman.resources.MntrResourceBundle", null, "Target");
        }
        return MetricUtil.getLocalizedLabel("REPOSITORY",
                "oracle.sysman.resources.MntrResourceBundle", null, "Repository");
    }

    /**
     * Stored value is not read back by getIsRepositoryText, which always derives its text.
     */
    public void setIsRepositoryText(String value) {
        setAttributeInternal(ISREPOSITORYTEXT, value);
    }

    /**
     * Formats the deploy date in the target's own time zone, using the locale of the current
     * execution context.
     */
    public String getDeployedDateWithTZAsText() {
        String targetTimeZone = null;
        try {
            targetTimeZone = MetricUtil.getTargetTimezone(EMExecutionContext.getExecutionContext()
                    .getConnection(), this.getTargetGuid());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // TimeZone.getTimeZone with a null ID throws NullPointerException, and an unknown ID
        // yields GMT, so a missing zone does not reach the formatter as null.
        return NLSUtil.getFormattedDateWithTZ(
                EMExecutionContext.getExecutionContext().getLocale(), this.getDeployDate(),
                TimeZone.getTimeZone(targetTimeZone == null ? "GMT" : targetTimeZone).getID());

    }

    /**
     * The getter derives its text each call and ignores this stored value.
     */
    public void setDeployedDateWithTZAsText(String value) {
        setAttributeInternal(DEPLOYEDDATEWITHTZASTEXT, value);
    }

    /**getAttrInvokeAccessor: dispatches reads of this row's attributes to the typed getters.
     */
    protected Object getAttrInvokeAccessor(int index,
            AttributeDefImpl attrDef) throws Exception {
        // Indexes outside the enum range belong to the superclass, so attributes added elsewhere
        // still resolve.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        }
        return super.getAttrInvokeAccessor(index, attrDef);
    }

    /**setAttrInvokeAccessor: dispatches writes of this row's attributes to the typed setters.
     */
    protected void setAttrInvokeAccessor(int index, Object value,
            AttributeDefImpl attrDef) throws Exception {
        // Same range check as the read path; writes outside it go to the superclass.
        if ((index >= AttributesEnum.firstIndex()) && (index < AttributesEnum.count())) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }

}
