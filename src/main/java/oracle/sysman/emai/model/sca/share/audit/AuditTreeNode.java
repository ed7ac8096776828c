package oracle.sysman.emai.model.sca.share.audit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Represents an extensible base class for the data tree view.
 * Minimally expected behaviors include a {@code getText()}
 * method that returns the text to render for the node.
 * Optionally provided text style and icon/URL settings for the text
 * node within the tree.
 *
 */
public class AuditTreeNode {

    /**
     * Stores the text-to-render for the node of the tree
     */
    String text = "";

    /**
     * Stores the list of child treeable elements
     */
    private java.util.List<AuditTreeNode> _kids = null;

    /**
     * Indicates which type of property represents an element's children
     */
    public static final String CHILD_PROPERTY_NAME = "kids";

    protected Integer eventInfoKey;
    protected String workItemKey;

    /*  This flag indicates whether the node is an activity node or not.
        Note this flag is not set in AuditTreeNode, it needs to be set by
        the tree builder using the setter method */

    protected boolean activityNode = false;
    /**
     * Set only through setMsgNode, by AuditTreeMessageNode's two-argument constructor or by the
     * builder.
     */
    protected boolean msgNode      = false;

    /**
     * By default only the timestamp, message icon and text are shown; subclasses turn these off.
     */
    public boolean getShowActivityIcon() {
        return false;
    }


    public boolean getShowTimeStamp() {
        return true;
    }

    /**
     * Checks to see whether to display the msg icon.
     *
     * @return
     */
    public boolean getShowMsgIcon() {
        return true;
    }
    /**
     * Checks to see whether to display the node text.
     *
     * @return
     */
    public boolean getShowText() {
        return true;
    }

    public boolean isPayloadNode() {
        return false;
    }

    public boolean isErrorMessageNode() {
        return false;
    }
    
    public Integer getEventInfoKey() {
        return eventInfoKey;
    }
    
    public void setEventInfoKey(Integer key) {
        this.eventInfoKey = key;
    }
    
    public String getWorkItemKey() {
        return workItemKey;
    }
    
    public void setWorkItemKey(String key) {
        this.workItemKey = key;
    }
    
    public void setText(String txt) {
        this.text = txt;
    }

    /**
     *  Main constructor
     */
    public AuditTreeNode(String aText) {
        this.text = aText;
    }

    /**
     * Setter for the Kids list
     * @param List
     */
    public void setKidsList(java.util.List<AuditTreeNode> list) {
        _kids = list;
    }


    /**
     * Returns the text-part of this node that would be displayed
     * within the tree
     *
     * @return text string for this tree node
     */
    public String getText() {
        return text;
    }

    /**
     * Gets the time stamp.
     *
     * @return time stamp
     */
    public String getTimeStamp() {
        return null;
    }

    /**
     * Returns the left-to-right list of adjacent
     * child nodes or null if no children are available.
     *
     * @return kids
     */
    public java.util.List<AuditTreeNode> getKids() {
        return _kids;
    }

    /**
     * Returns the child list, creating it if needed.
     *
     * @return kids
     */
    public final java.util.List<AuditTreeNode> getKidsList() {
        if (_kids == null) {
            _kids = new ArrayList<AuditTreeNode>();
        }
        return _kids;
    }

    /**
     * Gets the URL Resource name for the activity icon
     *
     * @return activity icon
     */
    public String getActivityIcon() {
        // A 1x16 spacer is used so rows stay aligned when no icon applies.
        return "/ai/sca/images/space_1x16.gif";
    }

    /**
     * Gets the URL Resource name for the message icon
     *
     * @return message icon
     */
    public String getMsgIcon() {
        return "/ai/sca/images/space_1x16.gif";
    }

    private List _moreInfo = null;
    private String _sequence;
    private String _instanceId;
    private String _parentId;


    public void setMoreInfo (List m) {
        _moreInfo = m;
    }

    public List getMoreInfo () {
        return _moreInfo;
    }

    public String getSequence() {
        return _sequence;
    }

    public void setSequence(String s) {
        _sequence = s;
    }

    public String getInstanceId() {
        return _instanceId;
    }

    public void setInstanceId(String s) {
        _instanceId = s;
    }

    public String getParentId() {
        return _parentId;
    }

    public void setParentId(String s) {
        _parentId = s;
    }

    public void setActivityNode(boolean activityNode) {
        this.activityNode = activityNode;
    }

    public boolean isActivityNode() {
        return activityNode;
    }

    public void setMsgNode(boolean msgNode) {
        this.msgNode = msgNode;
    }

    public boolean isMsgNode() {
        return msgNode;
    }

    /**
     * Sets datetime property.
     *
     * @param date
     */
    public void setDateTime(Long date) {
        _dateTime = date;
    }

    /**
     * Returns datetime property.
     *
     * @return datetime property
     */
    public Long getDateTime() {
        return _dateTime;
    }

    /**
     * Sets date property.
     *
     * @param date
     */
    public void setDate(Date date) {
        _date = date;
    }

    /**
     * Gets date property.
     *
     * @return date
     */
    public Date getDate() {
        return _date;
    }

    /**
     * Both date fields are independent and start null; nothing keeps them in step.
     */
    protected Long _dateTime = null;

    protected Date _date = null;

    /**
     * No layer by default.
     */
    public String getLayerId(){
        return null;
    }

}
