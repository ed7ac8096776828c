package oracle.sysman.core.notif.uimodel.view;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.jbo.server.AttributeDefImpl;
import oracle.sysman.core.notif.uimodel.util.CoreNotifUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.adfext.bc.EMViewRowImpl;

/**
 * View row for one test result, with eight attributes. The status message, description and image
 * getters work the raw test status into display text rather than returning what was stored for
 * them.
 */
public class TestResultVORowImpl extends EMViewRowImpl {
    private static final String NOT_AVAILABLE = "NOT_AVAILABLE";

    /**
     * Enum order fixes the attribute index: index() is ordinal() plus firstIndex, so reordering,
     * inserting or removing a constant shifts every index constant below it. The order must match
     * the attribute order the framework uses for this row.
     */
    public enum AttributesEnum {
        methodId {
            public Object get(TestResultVORowImpl obj) {
                return obj.getmethodId();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.setmethodId((String)value);
            }
        }
        ,
        omsId {
            public Object get(TestResultVORowImpl obj) {
                return obj.getomsId();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.setomsId((String)value);
            }
        }
        ,
        deviceName {
            public Object get(TestResultVORowImpl obj) {
                return obj.getdeviceName();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.setdeviceName((String)value);
            }
        }
        ,
        hostName {
            public Object get(TestResultVORowImpl obj) {
                return obj.gethostName();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.sethostName((String)value);
            }
        }
        ,
        testStatus {
            public Object get(TestResultVORowImpl obj) {
                return obj.gettestStatus();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.settestStatus((String)value);
            }
        }
        ,
        statusMessage {
            public Object get(TestResultVORowImpl obj) {
                return obj.getstatusMessage();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.setstatusMessage((String)value);
            }
        }
        ,
        testStatusDescription {
            public Object get(TestResultVORowImpl obj) {
                return obj.gettestStatusDescription();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.settestStatusDescription((String)value);
            }
        }
        ,
        testStatusAsImage {
            public Object get(TestResultVORowImpl obj) {
                return obj.gettestStatusAsImage();
            }

            public void put(TestResultVORowImpl obj, Object value) {
                obj.settestStatusAsImage((String)value);
            }
        }
        ;
        /**
         * Filled lazily on first use and never reset. Two threads racing here each assign an equal
         * copy of values(), so the race does no harm.
         */
        private static AttributesEnum[] vals = null;
        private static final int firstIndex = 0;

        public abstract Object get(TestResultVORowImpl object);

        public abstract void put(TestResultVORowImpl object, Object value);

        /**
         * With firstIndex 0 the index equals the ordinal, so testStatus (ordinal 4) has index 4.
         */
        public int index() {
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static final int firstIndex() {
            return firstIndex;
        }

        /**
         * The end of the index range this row handles itself. Here it is 0 + 8 = 8, so indexes 0
         * to 7 go to the enum and anything else goes to the superclass.
         */
        public static int count() {
            return AttributesEnum.firstIndex() + staticValues().length;
        }

        public static final AttributesEnum[] staticValues() {
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }

    /**
     * Read once when the class is initialized; the accessors below address attributes only through
     * these constants.
     */
    public static final int METHODID = AttributesEnum.methodId.index();
    public static final int OMSID = AttributesEnum.omsId.index();
    public static final int DEVICENAME = AttributesEnum.deviceName.index();
    public static final int HOSTNAME = AttributesEnum.hostName.index();
    public static final int TESTSTATUS = AttributesEnum.testStatus.index();
    public static final int STATUSMESSAGE = AttributesEnum.statusMessage.index();
    public static final int TESTSTATUSDESCRIPTION = AttributesEnum.testStatusDescription.index();
    public static final int TESTSTATUSASIMAGE = AttributesEnum.testStatusAsImage.index();

    /**
     * This is the default constructor.
     */
    public TestResultVORowImpl() {
    }

    /**
     * Gets the attribute value for methodid, using the alias name methodId.
     * @return the methodid
     */
    public String getmethodId() {
        return (String)getAttributeInternal(METHODID);
    }

    /**
     * Sets <code>value</code> as the attribute value for methodid.
     * @param value value to set the methodid
     */
    public void setmethodId(String value) {
        setAttributeInternal(METHODID, value);
    }

    /**
     * Gets the attribute value for omsid, using the alias name omsId.
     * @return the omsid
     */
    public String getomsId() {
        return (String)getAttributeInternal(OMSID);
    }

    /**
     * Sets <code>value</code> as the attribute value for omsid.
     * @param value value to set the omsid
     */
    public void setomsId(String value) {
        setAttributeInternal(OMSID, value);
    }

    /**
     * Gets the attribute value for devicename, using the alias name deviceName.
     * @return the devicename
     */
    public String getdeviceName() {
        return (String)getAttributeInternal(DEVICENAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for devicename.
     * @param value value to set the devicename
     */
    public void setdeviceName(String value) {
        setAttributeInternal(DEVICENAME, value);
    }

    /**
     * Gets the attribute value for hostname, using the alias name hostName.
     * @return the hostname
     */
    public String gethostName() {
        return (String)getAttributeInternal(HOSTNAME);
    }

    /**
     * Sets <code>value</code> as the attribute value for hostname.
     * @param value value to set the hostname
     */
    public void sethostName(String value) {
        setAttributeInternal(HOSTNAME, value);
    }

    /**
     * Gets the attribute value for teststatus, using the alias name testStatus.
     * @return the teststatus
     */
    public String gettestStatus() {
        return (String)getAttributeInternal(TESTSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for teststatus.
     * @param value value to set the teststatus
     */
    public void settestStatus(String value) {
        setAttributeInternal(TESTSTATUS, value);
    }

    /**
     * Gets the localized status message for the test status; falls back to the raw test status on error.
     * @return the statusmessage
     */
    public String getstatusMessage() {
        // Any failure in this block falls back to the raw status: a missing execution context, a
        // missing bundle, a missing key, or a bad message pattern.
        try {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.notif.uimodel.CoreNotifUiModelMsg", locale);
            String testStatus = (String)getAttributeInternal(TESTSTATUS);
            // The bundle key is chosen from the raw status code, so an unknown or null status only
            // fails at getString, which lands in the fallback.
            String rbLabel = CoreNotifUtil.testResultsStatusBundleLabel(testStatus);
            String statusMessage = rb.getString(rbLabel);
            // Status "0" is the only one whose bundle text takes a parameter. It is filled with
            // the stored status message, or with the bundle's NOT_AVAILABLE text when that message
            // is null or empty.
            if ("0".equals(testStatus)) {
                String param = (String)getAttributeInternal(STATUSMESSAGE);
                if (null == param || param.isEmpty()) {
                    param = rb.getString(NOT_AVAILABLE);
                }
                String[] params = new String[] { param };
                // MessageFormat treats single quotes in the pattern as escapes, so the bundle text
                // must quote any literal apostrophes for the {0} placeholder to be filled.
                statusMessage = MessageFormat.format(statusMessage, params);
            }
            return statusMessage;
        } catch (Exception ex) {
        }
        return (String)getAttributeInternal(TESTSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for statusmessage.
     * @param value value to set the statusmessage
     */
    public void setstatusMessage(String value) {
        setAttributeInternal(STATUSMESSAGE, value);
    }

    /**
     * Gets the attribute value for testStatusDescription.
     * @return the description
     */
    public String gettestStatusDescription() {
        try {
            Locale locale = EMExecutionContext.getExecutionContext().getLocale();
            ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.notif.uimodel.CoreNotifUiModelMsg", locale);
            String testStatus = (String)getAttributeInternal(TESTSTATUS);
            if (null == testStatus) {
                testStatus = "";
            }
            String rbLabel = CoreNotifUtil.testResultsStatusBundleLabel(testStatus);
            return rb.getString(rbLabel);
        } catch (Exception ex) {
        }
        return (String)getAttributeInternal(TESTSTATUS);
    }

    /**
     * Sets <code>value</code> as the attribute value for testStatusDescription.
     * @param value value to set the teststatus description
     */
    public void settestStatusDescription(String value) {
        setAttributeInternal(TESTSTATUSDESCRIPTION, value);
    }

    /**
     * Gets the attribute value for testStatusAsImage, using the alias name testStatusAsImage.
     * @return the testStatusAsImage
     */
    public String gettestStatusAsImage() {
        // A null status is turned into "" so the image lookup never receives null.
        String testStatus = (String)getAttributeInternal(TESTSTATUS);
        if (null == testStatus) {
            testStatus = "";
        }
        return CoreNotifUtil.getTestResultStatusAsImage(testStatus);
    }

    /**
     * Sets <code>value</code> as the attribute value for testStatusAsImage.
     * @param value value to set the testStatusAsImage
     */
    public void settestStatusAsImage(String value) {
        setAttributeInternal(TESTSTATUSASIMAGE, value);
    }

    /**
     * Routes attribute reads for this row's attributes to their typed getters.
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception {
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            return AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].get(this);
        } else {
            return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * Routes attribute writes for this row's attributes to their typed setters.
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef) throws Exception {
        // The same range check as for reads. Writes inside the range go through the typed setters,
        // which cast to String, so a value of another type throws ClassCastException.
        if (index >= AttributesEnum.firstIndex() && index < AttributesEnum.count()) {
            AttributesEnum.staticValues()[index - AttributesEnum.firstIndex()].put(this, value);
            return;
        }
        super.setAttrInvokeAccessor(index, value, attrDef);
    }
}
