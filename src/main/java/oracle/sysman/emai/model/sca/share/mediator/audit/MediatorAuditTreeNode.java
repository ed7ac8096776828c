/*
 * Holds one stage of a Mediator audit trail for display. The constructor stores the header text,
 * the timestamp, the info text, an activity icon code and an error code, and it stores the
 * property and tracking-field lists exactly as they are given. The icon getters turn the two codes
 * into image paths through switch statements. Each getDisplay* method turns a value into a CSS
 * display setting: "none" when the value is null or empty and "inline" otherwise, so a view can
 * hide blank parts. None of the fields is changed after construction.
 */
package oracle.sysman.emai.model.sca.share.mediator.audit;

import java.util.List;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

/**
 * MediatorAuditTreeNode extends AuditTreeNode sub-class
 *
 * Class to represent each node in the Mediator audit tree, it extends the
 * AuditTreeNode class
 */
public class MediatorAuditTreeNode extends AuditTreeNode {
    /**
     * ERROR and FAULT are the values accepted for the error type given to the constructor; any
     * other value, including -1, gives no error icon.
     */
    public final static int ERROR = 1;
    public final static int FAULT = 2;
    /**
     * These activity codes are passed in as icon_type; they overlap in value with the error codes
     * but are switched on separately, so the two never interfere.
     */
    public static final int ON_MESSAGE = 1;
    public static final int ON_EVENT = 2;
    public static final int ON_INVOKE = 3;
    public static final int ON_PUBLISH = 4;
    public static final int ON_SYNC_RESPONSE = 5;
    public static final int ON_ASYNC_RESPONSE = 6;

    /**
     * Both codes start at -1, which matches no switch case, but the constructor always overwrites
     * them.
     */
    private int error_type = -1;
    private int icon_type = -1;
    private String header = "";
    private String timestamp = "";
    private String info = "";

    private List tfields;
    private List properties;

    private static final String _ASSIGN_IMAGE_URI =
            "/ai/sca/images/assign.jpg";
    private static final String _RECEIVE_IMAGE_URI =
            "/ai/sca/images/receive.jpg";
    private static final String _INVOKE_IMAGE_URI =
            "/ai/sca/images/invoke.jpg";
    private static final String _CALLBACK_IMAGE_URI =
            "/ai/sca/images/callback.jpg";
    private static final String _SPACE_IMAGE_URI = "images/space_1x16.gif";
    private static final String _ERROR_IMAGE_URI = "images/error_16x16.gif";
    private static final String _FAULT_IMAGE_URI = "images/fault_16x16.gif";


    /**
     * Constructor
     *
     * @param name Name of audit stage
     */
    public MediatorAuditTreeNode(String name, String aTimeStamp, String info,
                                 int icon_type,
                                 int aErrorType, List aProperties,
                                 List aTrackingFields) {
        super(name);
        this.error_type = aErrorType;
        this.header = name;
        this.timestamp = aTimeStamp;
        this.info = info;
        this.icon_type = icon_type;
        this.tfields = aTrackingFields;
        this.properties = aProperties;

    }

    public List getProperties() {
        return properties;
    }

    public List getTrackingFields() {
        return tfields;
    }

    public String getNodeStyle() {
        return "";
    }

    public String getInformation() {
        return info;
    }

    public String getDisplayInformation() {
        // For example, info "" or null gives "none", and "x" gives "inline".
        return ((info == null) || (info.length() < 1)) ? "none" : "inline";
    }

    @Override
    public String getTimeStamp() {
        return timestamp;
    }

    public String getDisplayTimeStamp() {
        return ((timestamp == null) || (timestamp.length() < 1)) ? "none" : "inline";
    }

    public String getHeader() {
        return header;
    }

    public String getDisplayHeader() {
        return ((header == null) || (header.length() < 1)) ? "none" : "inline";
    }

    public String getDisplayErrorIcon() {
        String iconURL = getErrorIcon();
        return ((iconURL == null) || (iconURL.length() < 1)) ? "none" : "inline";
    }

    /**
     * Returns null rather than an empty string when error_type is neither ERROR nor FAULT;
     * getDisplayErrorIcon then reports "none".
     */
    public String getErrorIcon() {
        String iconURL = null;

        switch (error_type) {
            case ERROR:
                iconURL = _ERROR_IMAGE_URI;
                break;
            case FAULT:
                iconURL = _FAULT_IMAGE_URI;
                break;
        } // end switch

        return iconURL;
    }

    public String getDisplayActivityIcon() {
        String iconURL = getActivityIcon();
        return ((iconURL == null) || (iconURL.length() < 1)) ? "none" : "inline";
    }

    @Override
    public String getActivityIcon() {
        String iconURL = null;

        // Codes are grouped in pairs: message or event map to the receive image, invoke or publish
        // to the invoke image, and either response kind to the callback image; 0, -1 or anything
        // above 6 leaves null.
        switch (icon_type) {
            case ON_MESSAGE:
            case ON_EVENT:
                iconURL = _RECEIVE_IMAGE_URI;
                break;
            case ON_INVOKE:
            case ON_PUBLISH:
                iconURL = _INVOKE_IMAGE_URI;
                break;
            case ON_ASYNC_RESPONSE:
            case ON_SYNC_RESPONSE:
                iconURL = _CALLBACK_IMAGE_URI;
                break;
        } // end switch

        return iconURL;
    } // end getActivityIcon

}
