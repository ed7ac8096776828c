/*
 * Holds one prerequisite result for display: identifiers, status text, recommendation text and an
 * image path for each status. The eight-argument constructor turns raw codes such as "ne" or
 * "auto" into display labels, derives each image from the raw code, and trims the short
 * recommendation to a ten-word preview. The one-argument constructor builds a row that carries
 * only summary text. Plain setters store values as given and recompute nothing; only
 * setPrereqShortRecom refreshes the preview.
 */
package oracle.sysman.core.preupgrade;

public class EMPrereqResultBean {

    private String prereqId;
    private String prereqName;
    private String prereqStatus;
    private String prereqShortRecom;
    private String prereqDetailRecom;
    private String prereqRecomDisp;
    private String correctiveAction;
    private String correctiveActionStatus;
    private String postCorrectiveActionStatus;
    private String prereqStatusImage;
    private String correctiveActionStatusImage;
    private String postCorrectiveActionStatusImage;
    private String correctiveActionImage;
    private String prereqSummaryResText;
    private String xmlVersion;
    private String containerId;
    private String revisionNo;
    
    public static final String STATUS_FAILED_IMG                        = "/images/title_error.png";
    public static final String STATUS_PASSED_IMG                        = "/images/checkmark.png";
    public static final String STATUS_NOT_APPLICABLE_IMG                = "/images/notApplicableStatus.gif";
    public static final String STATUS_NOT_EXECUTED_IMG                  = "/images/notexecuted_sm_qualifier.png";
    public static final String CORRECTIVE_ACTION_AUTO_IMG               = "/images/auto_mode.png";
    public static final String CORRECTIVE_ACTION_MANUAL_IMG             = "/images/manual_mode.png";

    /**
     * Raw codes are compared case-insensitively, so "PASS" matches STATUS_PASSED.
     */
    public static final String STATUS_FAILED                            = "fail";
    public static final String STATUS_PASSED                            = "pass";
    public static final String STATUS_NOT_APPLICABLE                    = "na";
    public static final String STATUS_NOT_EXECUTED                      = "ne";
    public static final String CORRECTIVE_ACTION_AUTO_MODE              = "auto";
    public static final String CORRECTIVE_ACTION_MANUAL_MODE            = "manual";

    /***
     * Default constructor
    */
    public EMPrereqResultBean() {
    }

    /**
     * "NA" matches none of the codes in getImageSource, so all four images become the
     * not-applicable image. The empty recommendation makes wordCount return -1, so the preview
     * stays "".
     */
    public EMPrereqResultBean(String prereqSummaryResText) {

        prereqId = "";
        prereqName = "";
        prereqStatus = "";
        prereqShortRecom = "";
        prereqDetailRecom = "";
        correctiveAction = "NA";
        correctiveActionStatus = "NA";
        postCorrectiveActionStatus = "NA";

        correctiveActionImage = getImageSource("NA");
        prereqStatusImage = getImageSource("NA");
        correctiveActionStatusImage = getImageSource("NA");
        postCorrectiveActionStatusImage = getImageSource("NA");
        this.prereqSummaryResText = prereqSummaryResText;
        setPrereqRecomDisp("");
    }

    /**
     * Every status and action argument must be non-null, because getModifiedStatusString calls
     * equalsIgnoreCase on it.
     */
    public EMPrereqResultBean(String prereqId, String prereqName,
                              String prereqStatus, String prereqShortRecom,
                              String prereqDetailRecom,
                              String correctiveAction,
                              String correctiveActionStatus,
                              String postCorrectiveActionStatus) {
        this.prereqId = prereqId;
        this.prereqName = prereqName;
        this.prereqStatus = getModifiedStatusString(prereqStatus);
        this.prereqShortRecom = prereqShortRecom;
        this.prereqDetailRecom = prereqDetailRecom;
        this.correctiveAction = getModifiedStatusString(correctiveAction);
        this.correctiveActionStatus =
                getModifiedStatusString(correctiveActionStatus);
        this.postCorrectiveActionStatus =
                getModifiedStatusString(postCorrectiveActionStatus);

        // Images come from the raw parameters, not from the relabelled fields: "ne" has already
        // become "Not Executed", which getImageSource would map to the not-applicable image.
        correctiveActionImage = getImageSource(correctiveAction);
        prereqStatusImage = getImageSource(prereqStatus);
        correctiveActionStatusImage = getImageSource(correctiveActionStatus);
        postCorrectiveActionStatusImage =
                getImageSource(postCorrectiveActionStatus);
        setPrereqRecomDisp(prereqShortRecom);
    }

    /**
     * Relabels codes case-insensitively: "NE" gives "Not Executed", "na" gives "Not Applicable",
     * and "manual" and "auto" give "Manual" and "Auto". Any other value, such as "pass", is
     * returned unchanged, and a null status throws NullPointerException.
     */
    public String getModifiedStatusString(String status) {

        //Modify the status of corrective actions, statuses from constants to
        //modified values

        if (status.equalsIgnoreCase(STATUS_NOT_EXECUTED))
            return "Not Executed";
        else if (status.equalsIgnoreCase(STATUS_NOT_APPLICABLE))
            return "Not Applicable";
        else if (status.equalsIgnoreCase(CORRECTIVE_ACTION_MANUAL_MODE))
            return "Manual";
        else if (status.equalsIgnoreCase(CORRECTIVE_ACTION_AUTO_MODE))
            return "Auto";
        else
            return status;

    }


    public void setPrereqId(String prereqId) {
        this.prereqId = prereqId;
    }

    public String getPrereqId() {
        return prereqId;
    }

    public void setPrereqName(String prereqName) {
        this.prereqName = prereqName;
    }

    public String getPrereqName() {
        return prereqName;
    }

    /**
     * Stores the value as given, without relabelling and without updating prereqStatusImage.
     */
    public void setPrereqStatus(String prereqStatus) {
        this.prereqStatus = prereqStatus;
    }

    public String getPrereqStatus() {
        return prereqStatus;
    }

    /**
     * Also rebuilds the preview returned by getPrereqRecomDisp.
     */
    public void setPrereqShortRecom(String prereqShortRecom) {
        this.prereqShortRecom = prereqShortRecom;
        setPrereqRecomDisp(prereqShortRecom);
    }

    public String getPrereqShortRecom() {
        return prereqShortRecom;
    }

    public void setPrereqDetailRecom(String prereqDetailRecom) {
        this.prereqDetailRecom = prereqDetailRecom;
    }
    
    /**
     * Collapses each run of whitespace to one space, then keeps the text up to the tenth space, so
     * eleven words are cut to ten. For blank input wordCount returns -1, and the original argument
     * is stored unnormalized. A null argument leaves the previous preview in place.
     */
    private void setPrereqRecomDisp(String prereqDetailRecom) {

        if (null != prereqDetailRecom) {
            String tmpRecom =
                prereqDetailRecom.replaceAll("[\\s]+", " ");
            int wCount = wordCount(tmpRecom, 10);
            if (wCount >= 0) {
                prereqRecomDisp = tmpRecom.substring(0, wCount);
            } else {
                prereqRecomDisp = prereqDetailRecom;
            }
        }
    }

    public String getPrereqDetailRecom() {

        return prereqDetailRecom;

    }

    public String getPrereqRecomDisp() {

        return prereqRecomDisp;

    }

    /**
     * Returns where to cut inStr so that it keeps at most count words. That is the index of the
     * count-th space, or the length if there are fewer spaces, or -1 for null or blank input or
     * for a count of zero or less. Example: "a b c" with count 2 finds spaces at 1 and 3, returns
     * 3, and the cut gives "a b".
     */
    public int wordCount(String inStr, int count) {

        int pos = -1;
        if (null == inStr || inStr.trim().equals(""))
            return pos;

        int spPos = -1;
        for (int i = 0; i < count; i++) {

            int tmpPos = spPos + 1;
            tmpPos = inStr.indexOf(" ", tmpPos);
            if (tmpPos < 0) {
                return inStr.length();
            }

            spPos = tmpPos;
        }
        return spPos;
    }

    /**
     * Unlike the constructor, these setters store raw values without relabelling and leave the
     * matching image fields unchanged.
     */
    public void setCorrectiveAction(String correctiveAction) {
        this.correctiveAction = correctiveAction;
    }

    public String getCorrectiveAction() {
        return correctiveAction;
    }

    public void setCorrectiveActionStatus(String correctiveActionStatus) {
        this.correctiveActionStatus = correctiveActionStatus;
    }

    public String getCorrectiveActionStatus() {
        return correctiveActionStatus;
    }

    public void setPostCorrectiveActionStatus(String postCorrectiveActionStatus) {
        this.postCorrectiveActionStatus = postCorrectiveActionStatus;
    }

    public String getPostCorrectiveActionStatus() {
        return postCorrectiveActionStatus;
    }

    /**
     * pass, fail, ne, auto and manual each map to their own image. Anything else, including null
     * and "na", falls through to the not-applicable image.
     */
    private String getImageSource(String statusStr) {

        String imgSource = null;
        if (STATUS_PASSED.equalsIgnoreCase(statusStr)) {
            return STATUS_PASSED_IMG;

        } else if (STATUS_FAILED.equalsIgnoreCase(statusStr)) {

            return STATUS_FAILED_IMG;
        } else if (STATUS_NOT_EXECUTED.equalsIgnoreCase(statusStr)) {

            return STATUS_NOT_EXECUTED_IMG;
        } else if (CORRECTIVE_ACTION_AUTO_MODE.equalsIgnoreCase(statusStr)) {

            return CORRECTIVE_ACTION_AUTO_IMG;
        } else if (CORRECTIVE_ACTION_MANUAL_MODE.equalsIgnoreCase(statusStr)) {

            return CORRECTIVE_ACTION_MANUAL_IMG;
        } else {

            return STATUS_NOT_APPLICABLE_IMG;
        }

    }

    public void setPrereqStatusImage(String prereqStatusImage) {
        this.prereqStatusImage = prereqStatusImage;
    }

    public String getPrereqStatusImage() {
        return prereqStatusImage;
    }

    public void setCorrectiveActionStatusImage(String correctiveActionStatusImage) {
        this.correctiveActionStatusImage = correctiveActionStatusImage;
    }

    public String getCorrectiveActionStatusImage() {
        return correctiveActionStatusImage;
    }

    public void setPostCorrectiveActionStatusImage(String postCorrectiveActionStatusImage) {
        this.postCorrectiveActionStatusImage = postCorrectiveActionStatusImage;
    }

    public String getPostCorrectiveActionStatusImage() {
        return postCorrectiveActionStatusImage;
    }

    public void setCorrectiveActionImage(String correctiveActionImage) {
        this.correctiveActionImage = correctiveActionImage;
    }

    public String getCorrectiveActionImage() {
        return correctiveActionImage;
    }

    public void setPrereqSummaryResText(String prereqSummaryResText) {
        this.prereqSummaryResText = prereqSummaryResText;
    }

    public String getPrereqSummaryResText() {
        return prereqSummaryResText;
    }
    /**
     * Neither constructor sets xmlVersion, containerId or revisionNo, so they stay null until
     * these setters are called.
     */
    public void setXmlVersion(String xmlVersion) {
        this.xmlVersion = xmlVersion;
    }

    public String getXmlVersion() {
        return xmlVersion;
    }
    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

    public String getContainerId() {
        return containerId;
    }
    public void setRevisionNo(String revisionNo) {
        this.revisionNo = revisionNo;
    }

    public String getRevisionNo() {
        return revisionNo;
    }


}
