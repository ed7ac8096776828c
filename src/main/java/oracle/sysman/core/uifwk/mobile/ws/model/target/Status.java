/*
 * Carries one availability state of a target for the JSON responses of the mobile web service,
 * along with display labels, an icon name, a count and a grouping type. The three-argument
 * constructor derives the state key from the status, sub-status and brownout status codes, and the
 * nine-argument constructor reuses it before filling in the display fields. The no-argument
 * constructor and setters let the object be filled field by field, but no setter of a code
 * recomputes the state key, so setState must be called separately when the codes change after
 * construction.
 */
package oracle.sysman.core.uifwk.mobile.ws.model.target;

import java.text.MessageFormat;

public class Status {

    /**
     * Joins the status, sub-status and brownout status with underscores to form the state key, for
     * example "1_0_0".
     */
    private static final String STATE_FORMAT_PATTERN = "{0}_{1}_{2}";

    private Integer status;

    private Integer subStatus;

    private Integer brownoutStatus;

    private String label;

    private Integer count;

    /*Apart from the above fields, we are also sending the following attributes*/
    private String statusLabel;

    private String reasonLabel;

    private String statusIcon;

    private String brownoutLabel;

    private String state;
    
    /**
     * Defaults to an empty string, not null, so a Status built without a grouping type still
     * reports a value.
     */
    private String groupByType = "";


	public void setGroupByType(String groupByType) {
		this.groupByType = groupByType;
	}

	public String getGroupByType() {
		return groupByType;
	}
    public Status() {
    }

    /**
     * Requires a non-null subStatus, since its toString call throws a NullPointerException
     * otherwise; the state key is computed once here from the three codes.
     */
    public Status(final Integer status, final Integer subStatus,
                  final Integer brownoutStatus) {
        this.status = status;
        this.subStatus = subStatus;
        this.brownoutStatus = brownoutStatus;
        // Passes the sub-status to MessageFormat as a plain decimal string, so it is inserted as
        // text rather than run through number formatting.
        String subStatusStateFormat = subStatus.toString().replaceAll(",", "");
        // With status 1, subStatus 0 and brownoutStatus 0 the pattern gives the state "1_0_0".
        this.state = MessageFormat
                .format(STATE_FORMAT_PATTERN, status, subStatusStateFormat,
                        brownoutStatus);
    }

    /**
     * Delegates to the three-argument constructor first, so the state key is set before the
     * labels, count and icon are copied in.
     */
    public Status(final Integer status, final Integer subStatus,
                  final Integer brownoutStatus, String label, Integer count,
                  String statusLabel, String reasonLabel, String statusIcon,
                  String brownoutLabel) {
        this(status, subStatus, brownoutStatus);
        this.label = label;
        this.count = count;
        this.statusLabel = statusLabel;
        this.reasonLabel = reasonLabel;
        this.statusIcon = statusIcon;
        this.brownoutLabel = brownoutLabel;

    }

    /**
     * Changes only the stored code; the state key built by the constructor keeps its old value.
     */
    public void setStatus(final Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setSubStatus(final Integer subStatus) {
        this.subStatus = subStatus;
    }

    public Integer getSubStatus() {
        return this.subStatus;
    }

    public void setBrownoutStatus(final Integer brownoutStatus) {
        this.brownoutStatus = brownoutStatus;
    }

    public Integer getBrownoutStatus() {
        return this.brownoutStatus;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getCount() {
        return count;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public String getReasonLabel() {
        return reasonLabel;
    }

    public void setReasonLabel(String reasonLabel) {
        this.reasonLabel = reasonLabel;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public String getBrownoutLabel() {
        return brownoutLabel;
    }

    public void setBrownoutLabel(String brownoutLabel) {
        this.brownoutLabel = brownoutLabel;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
