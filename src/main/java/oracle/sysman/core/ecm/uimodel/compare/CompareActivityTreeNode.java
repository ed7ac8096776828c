package oracle.sysman.core.ecm.uimodel.compare;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.core.ecm.uimodel.util.EcmModelNLSUtil;
import oracle.sysman.emSDK.license.LicenseUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;

public class CompareActivityTreeNode {
    private String            comparisonName;

    private String            targetType;

    private String            leftTargetName;

    private String            rightTargetName;

    private String            translatedTargetType;

    private String            templateName;

    private List<CompareActivityTreeNode> children = new ArrayList<>();

    // This value will be set to -1 unless comparison is actually run successfully;
    // This is an invalid value and it will decide later on if to display "No Snapshots"
    private int               diffCount    = -1;

    private String            nodeType     = "ROOT";

    private String            status       = null;

    private String            owner;

    private Timestamp         scheduledDate;

    private Timestamp         compareDate;

    private String            comp_config_res_id;

    private String            comp_res_id;

    private String            job_exec_id;

    private String            me_class;

    private String            job_id;

    private String            comparison_id;

    private String            save_mode;

    private String            job_description;

    private String            second_comp_config_guid;

    //flag to show if the result should be displayed in tree or grid format.
    private int               oneToOneCompare = 0;

    // flag to indicate if the left target exists; only then its license is verified
    private int               lhs_tgt_exists  = 0;

    // flag to indicate if the right target exists; only then its license is verified
    private int               rhs_tgt_exists  = 0;

    public static final String ECM_LICENSE_PAGE_COMP_RESUTLS = "/core-ecm-compare-result";

    private static final Logger s_log = Logger.getLogger(CompareActivityTreeNode.class.getName());

    private CompareActivityTreeNode() {

    }

    /**
     * Constructor for CompareActivityTreeNode Creates a new CompareActivityTreeNode object.
     * 
     * @param lhstargetexists Integer value indicating if left target exists
     * @param rhstargetexists Integer value indicating if right target exists
     */
    public CompareActivityTreeNode(String compareName, String targettype, String lhstarget,
            String rhstarget, String templateName, int diffCount, String owner,
            Timestamp scheduledDate, Timestamp compareDate, String status,
            String comp_config_res_id, String comp_res_id, String job_exec_id, String me_class,
            String job_id, String comparison_id, String save_mode, String job_description,
            String second_comp_config_guid, int lhstargetexists, int rhstargetexists) {
        super();
        this.comparisonName = compareName;
        this.targetType = targettype;
        this.leftTargetName = lhstarget;
        this.rightTargetName = rhstarget;
        this.templateName = templateName;
        this.diffCount = diffCount;
        this.owner = owner;
        this.scheduledDate = scheduledDate;
        this.compareDate = compareDate;
        this.status = status;
        this.comp_config_res_id = comp_config_res_id;
        this.comp_res_id = comp_res_id;
        this.job_exec_id = job_exec_id;
        this.me_class = me_class;
        this.job_id = job_id;
        this.comparison_id = comparison_id;
        this.save_mode = save_mode;
        this.job_description = job_description;
        this.second_comp_config_guid = second_comp_config_guid;
        this.lhs_tgt_exists = lhstargetexists;
        this.rhs_tgt_exists = rhstargetexists;
    }

    public List<CompareActivityTreeNode> getChildren() {
        return children;
    }

    public void addChild(CompareActivityTreeNode childNode) {
        children.add(childNode);

        // Only positive child counts are added, so a child's -1 never lowers the parent. A parent
        // still at -1 starts from 0 when the first positive count is added, e.g. children 3 and 2
        // give 5.
        if (childNode.getDiffCount() > 0) {
            if (diffCount < 0) {
                diffCount = 0;
            }
            // add the child's positive diff count to the parent node
            diffCount += childNode.getDiffCount();
        }

        // Any node added as a child is retyped, so nodeType is "ROOT" only for nodes never passed
        // to addChild.
        childNode.setNodeType("CHILD");
    }

    /**
     * Drops every child and switches the node to one-to-one display; the diff count already added
     * from children is kept.
     */
    public void removeChild() {

        children = new ArrayList<>();
        oneToOneCompare = 1;
    }

    public void setNodeType(String nodetype) {
        nodeType = nodetype;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getDiffCount() {
        return diffCount;
    }

    public String getDisplayTargetType() {
        return gettranslatedDisplayTargetType();
    }

    /**
     * The localized label is computed once and cached, so a later setTargetType does not change
     * it.
     */
    public String gettranslatedDisplayTargetType() {
        if (translatedTargetType == null) {
            translatedTargetType = TargetMetricUtil.getLocalizedTargetTypeLabel(targetType);
        }
        return translatedTargetType;
    }

    /**
     * This function determines the result string to display on the Compare activity page. It
     * returns "NO_SNAPS", "SAME", "DIFFERENT", "IN_PROGRESS" or the job status
     * (SCHEDULED, SKIPPED, SUSPENDED, FAILED).
     * 
     * @return Return result string
     */
    public String getResult() {

        String res = null;

        // A negative count means no successful comparison. comp_res_id "-1" then means no result
        // row exists, so the job status decides the text; comp_res_id must be non-null or this
        // throws.
        if (diffCount < 0) {
            if (comp_res_id.equals("-1")) {
                // there is no comparison results
                if (status != null) {
                    // check to see if it is SCHEDULED,SKIPPED, SUSPENDED or FAILED
                    if (status.equals("SCHEDULED") || status.equals("SKIPPED")
                            || status.equals("SUSPENDED") || status.equals("FAILED")) {
                        res = status;
                    } else if (status.equals("RUNNING")) {
                        // Any status other than the five listed, including null, leaves the result
                        // null.
                        res = "IN_PROGRESS";
                    }
                }
            } else {
                // comparison results exist
                res = "NO_SNAPS";
            }

        } else if (diffCount == 0) {
            res = "SAME";
        } else {
            res = "DIFFERENT";
        }
        return res;
    }

    public String getLeftTargetName() {
        return leftTargetName;
    }

    public void setLeftTargetName(String leftTargetName) {
        this.leftTargetName = leftTargetName;
    }

    public String getRightTargetName() {
        return rightTargetName;
    }

    public void setRightTargetName(String rightTargetName) {
        this.rightTargetName = rightTargetName;
    }

    /**
     * Builds a comma-separated list of right-hand names, e.g. "t1" then "t1,cfg2". After this the
     * name passed to the license check holds the whole list.
     */
    public void appendRhsConfig(String rhsConfig) {
        rightTargetName = rightTargetName + "," + rhsConfig;
    }

    public String getComparisonName() {
        return comparisonName;
    }

    public void setComparisonName(String compname) {
        comparisonName = compname;
    }

    public String getStatus() {
        return status;
    }

    /**
     * This function returns status text in present locale-language.
     */
    public String getDisplayStatus() {
        return EcmModelNLSUtil.getUiModelString(status);
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getOwner() {
        return owner;
    }

    public Timestamp getScheduleDate() {
        return scheduledDate;
    }

    public Timestamp getCompareDate() {
        return compareDate;
    }

    public String getCompConfigResultId() {
        return comp_config_res_id;
    }

    public String getCompResultId() {
        return comp_res_id;
    }

    public String getJobExecId() {
        return job_exec_id;
    }

    public String getMeClass() {
        return me_class;
    }

    /**
     * The SYSTEM member class navigates to the system comparison breadcrumb; every other class,
     * including null, uses the standard result page.
     */
    public String getResultAction() {

        String resAction = "goto_core-ecm-compare-compresult";

        if (me_class != null && me_class.equals("SYSTEM")) {
            resAction = "goto_compare-sys-breadcrumb";
        }

        return resAction;
    }

    public String getJodId() {
        return job_id;
    }

    public String getComparisonId() {
        return comparison_id;
    }

    public String getSaveMode() {
        return save_mode;
    }

    public String getJobDescription() {
        return job_description;
    }

    public String getSecondCompConfigGuid() {
        return second_comp_config_guid;
    }

    /**
     * Returns 1 when the left target does not exist, so only existing targets can be reported as
     * unlicensed (0).
     */
    public int getLhsLicensed() {
        int licensed = 1;
        if (this.lhs_tgt_exists == 1) {
            licensed = doTargetLicenseVerification(
                    CompareActivityTreeNode.ECM_LICENSE_PAGE_COMP_RESUTLS, this.leftTargetName,
                    this.targetType, new Vector<>()) ? 1 : 0;
        }
        return licensed;
    }

    /**
     * Same rule as getLhsLicensed, using the right target name.
     */
    public int getRhsLicensed() {
        int licensed = 1;
        if (this.rhs_tgt_exists == 1) {
            licensed = doTargetLicenseVerification(
                    CompareActivityTreeNode.ECM_LICENSE_PAGE_COMP_RESUTLS, this.rightTargetName,
                    this.targetType, new Vector<>()) ? 1 : 0;
        }
        return licensed;
    }

    private boolean doTargetLicenseVerification(String pageId, String target, String type,
            Vector missingPacks) {

        ExternalContext ectx;
        HttpServletRequest req;

        HashMap parameterMap = new HashMap<>(2);
        parameterMap.put("target", target);
        parameterMap.put("type", type);

        // Needs an active JSF request; FacesContext.getCurrentInstance() is null outside one and
        // this line then throws.
        ectx = FacesContext.getCurrentInstance().getExternalContext();
        req = (HttpServletRequest) ectx.getRequest();
        return LicenseUtil.isLicensed(req, pageId, parameterMap, missingPacks, false);
    }

    // This flag is used by the model to determine if the result should be displayed in tree or
    // grid form
    public int getOneToOneCompareFlag() {
        return oneToOneCompare;
    }

    public String getTemplateName() {
        return templateName;
    }

}
