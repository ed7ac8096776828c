/*
 * Represents one BPEL activity in an audit tree and derives its display text, inline CSS style and
 * icon path from a work item key, a state code string and an activity status number. State codes
 * are compared as strings: "4" and "9" count as faulted, "10" as aborted and "8" as cancelled.
 * "5", "6", "7", "11" and "12" count as finished without a marker, and any other non-null value
 * counts as pending. getText appends a localized marker for the state, and getTextStyle picks the
 * matching style. getActivityIcon looks up the key's two- or five-character prefix in a static
 * icon table that is built once and shared by every instance.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeActivityNode;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * Bean for audit load data
 */
public class BPELAuditTreeActivityNode extends AuditTreeActivityNode {
    
    /**
     * Filled once by the static initializer. Its keys are two-letter work item prefixes,
     * five-character prefixes and the special "BpIf".
     */
    private static  HashMap<String, String> iconMap = null;

    /**
     * Any key containing "BpIf" anywhere returns "if"; every other key must match exactly, and an
     * unknown key gives null. For example, "BpIf1" gives "if" and "BpInv" gives "invoke".
     */
    public static String getIconName(String key) {
        if (key.indexOf("BpIf") > -1) return iconMap.get("BpIf");                 
        return iconMap.get(key);
    }
    
    /**
     * Only pending and faulted styles add a background colour; the aborted and cancelled styles
     * equal the default nodeStyle, and only nodeStyle has a setter.
     */
    String pendingNodeStyle = "color:#000000;font-weight:bold; " + "background-color:#FDD948;"; //TODO: Configurable through constructor 
    String nodeStyle = "color:#000000;font-weight:bold;";
    String abortedNodeStyle = "color:#000000;font-weight:bold;";
    String faultedNodeStyle = "color:#000000;font-weight:bold;" + "background-color:#FD9797;"; //TODO: Configurable through constructor
    String cancelledNodeStyle = "color:#000000;font-weight:bold;";
    int activityType = -1;
    String _id;

    /**
     * Starts at 3, the PENDING value; applyStateIcon reacts only to 2, the FAULTED value.
     */
    protected int activityStatus = 3;  
    
    private String nodeId = null;
    
    /**
     *@return id of the node
     */
    public String getNodeId() {
        return nodeId;
    }
    public void setNodeId(String id) {
        nodeId = id;
    }
    
    public BPELAuditTreeActivityNode(String aName, int anActivityType) {
        super(null, aName);        
        activityType = anActivityType;     
    }
    
    public String getId() {
        return _id;
    }
    public void setId(String i) {
        _id = i;
    }

    
    public String getTextStyle() {
       return _getStyleForState();
    }

   
    public int getActivityStatus() {
        return activityStatus;
    }
    public void setActivityStatus(int s) {
        activityStatus = s;
    }

    
    /**
     * Defaults to "5", so a new node shows no state marker and the plain style until setState is
     * called.
     */
    private String state = CLOSED_COMPLETED;

    // BPEL closed states
    static final String CLOSED_COMPLETED = "5";
    static final String CLOSED_FINALIZED = "6";
    static final String CLOSED_PENDING_CANCEL = "7";
    static final String CLOSED_CANCELLED = "8";
    static final String CLOSED_FAULTED = "9";
    static final String CLOSED_ABORTED = "10";
    static final String CLOSED_COMPENSATED = "11";
    static final String CLOSED_STALE = "12";

    // BPEL open states
    static final String OPEN_FAULTED = "4";
    
    public static final int ASSIGN = 0;
    public static final int RECEIVE = 1;
    public static final int INVOKE = 2;
    public static final int CALLBACK = 3;
    
    /**
     * Activity status codes held in activityStatus.
     */
    public static final int CLOSED = 0;
    public static final int ABORTED = 1;
    public static final int FAULTED = 2;
    public static final int PENDING = 3;
    public static final int CANCELLED = 4;
    
    private static final String _ASSIGN_IMAGE_URI = "/ai/sca/images/assign.jpg";
    private static final String _RECEIVE_IMAGE_URI = "/ai/sca/images/receive.jpg";
    private static final String _INVOKE_IMAGE_URI = "/ai/sca/images/invoke.jpg";
    private static final String _CALLBACK_IMAGE_URI = "/ai/sca/images/callback.jpg";

    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state; 
    }
    
    
    /**
     * Work item key; getActivityIcon reads its first two and first five characters.
     */
    private String wi = null;
    
    static {
        
        // Maps work item key prefixes to the icon names used for BPEL activities
        iconMap = new HashMap<String, String>();
        // Two-letter prefixes, tried first by getActivityIcon.
        iconMap.put("dn", "switch");
        iconMap.put("dl", "receiveMessage");
        iconMap.put("im", "receiveMessage");
        iconMap.put("jn", "exec");
        iconMap.put("mc", "receiveMessage");
        iconMap.put("qu", "sendMessage");
        iconMap.put("to", "sendMessage");
        iconMap.put("mi", "subFlow");
        iconMap.put("po", "receiveMessage");
        iconMap.put("sm", "sendMessage");
        iconMap.put("tr", "requestTask");
        iconMap.put("wn", "wait");
        iconMap.put("wc", "wait");
        iconMap.put("wd", "wait");
        iconMap.put("in", "invoke");
        iconMap.put("re", "receive");

        // Five-character prefixes, tried only when the two-letter prefix has no entry.
        iconMap.put("BpInv", "invoke");
        iconMap.put("BpRcv", "receive");
        iconMap.put("BpRpl", "reply");
        iconMap.put("BpAss", "assign");
        iconMap.put("BpOMs", "onMessage");
        iconMap.put("BpOME", "onMessage"); // onEvent
        iconMap.put("BpOAl", "onAlarm");
        iconMap.put("BpOAE", "onAlarm"); // onAlarmEvent
        iconMap.put("BpWai", "wait");
        iconMap.put("BpEmp", "empty");
        iconMap.put("BpTer", "terminate");
        iconMap.put("BpThw", "throw");
        iconMap.put("BpCom", "compensate");
        iconMap.put("BpWhN", "while");
        iconMap.put("BxExe", "exec"); // Java Embedding
        iconMap.put("BpOMT", "requestTask"); // onManualTask
        iconMap.put("BpRTa", "requestTask"); // requestTaskInfo
        iconMap.put("BpITa", "requestTask"); // interactMsgTask

        iconMap.put("BpBnd", "bindEntity");
        iconMap.put("BpRme", "bindEntity"); // remove entities

        iconMap.put("BpCre", "bindEntity"); // create entities

        iconMap.put("BpRTh", "rethrow"); // rethrow
        iconMap.put("BpCoS", "compensateScope"); // compensateScope
        iconMap.put("BpVal", "validate"); // validate
        iconMap.put("BpFrE", "foreach"); // forEach
        iconMap.put("BpFEP", "foreach"); // parallel foreach
        iconMap.put("BpSwN", "switchvalidate"); // switchVaildate
        iconMap.put("BpWhl", "whileLoopCounter"); // while loop
        iconMap.put("BpRpu", "repeatuntilLoopCounter"); // repeat until
        iconMap.put("BxChc", "checkpoint"); // checkpoint
        // matched for any work item key containing "BpIf"
        iconMap.put("BpIf", "if");
    }

    public String getWKey()
    {
      return wi;
    }
    public void setWKey(String w)
    {
      this.wi = w;
    }

    public String getText() {
        // Adds the localized state marker to the name from the parent node.
        String name = super.getText();
        return applyStateName(name);
    }
    
    
    /**
     * TODO Move to ActivityNode interface
     * @return the icon 
     */
    public String getActivityIcon() 
    {
      String iconURL = "";
      // Without a node id no icon is produced. Once it is set, wi must be non-null; its length
      // must be at least two, and at least five when the two-letter prefix is unknown, or
      // substring throws StringIndexOutOfBoundsException.
      if (nodeId == null) {              
        return null;
      }              
      String nodeType = wi.substring(0,2); // first two letters of the work item key
      String iconName = "undefined";
      // For example, wi "BpInv12" gives prefix "Bp", which has no entry; "BpInv" then gives
      // "invoke". With state "5" the result is "/ai/sca/images/flow/invoke.palette.jpg", and a
      // miss on both lookups leaves the name "undefined".
      String icon = getIconName(nodeType);
      if (icon != null)
      {
          iconName = icon;
      }
      else
      {
          icon = getIconName(wi.substring(0,5));
         if(icon!=null)
         {
          iconName = icon;
         }
      }
      // The faulted variant depends on the state code alone, not on activityStatus.
      if (state != null && (state.equals(CLOSED_FAULTED) || state.equals(OPEN_FAULTED))){
        return "/ai/sca/images/flow/"+iconName+".faulted.jpg";
      } else {
        return "/ai/sca/images/flow/"+iconName+".palette.jpg";
      } 
     
    }
 
   /**
    * Only activityStatus 2 changes the URL; any other status, or a URL without ".jpg", returns it
    * unchanged.
    */
   public String applyStateIcon(String iconURL) {
       // Matches ".palette.jpg" first, so the cut falls before ".palette" and "x.palette.jpg"
       // becomes "x.faulted.jpg"; otherwise the cut falls before ".jpg".
       int pos = iconURL.indexOf(".palette.jpg");
       if (pos==-1) {
           pos = iconURL.indexOf(".jpg");
       }
       if (pos!=-1){
            if (activityStatus == 2) {
                iconURL = iconURL.substring(0,pos) + ".faulted.jpg";
            } 
       }
       return iconURL;
    }
    /**
     * A null state leaves the name as is. Faulted and pending markers are preceded by two spaces
     * and aborted and cancelled by one. For example, "Assign1" in state "4" becomes "Assign1  (" +
     * the faulted message + ")", and state "3" gets the pending marker.
     */
    public String applyStateName(String name) {
        if (state == null) {
            return name;
        }
        if (state.equals(CLOSED_FAULTED)||state.equals(OPEN_FAULTED)) {
            name += "  (" + ResourceUtils.getAppMessage("BPEL_AUDIT_FAULTED", getLocale()) + ")";
        } else {
            if (state.equals(CLOSED_ABORTED)) {
                name += " (" + ResourceUtils.getAppMessage("BPEL_AUDIT_ABORTED", getLocale()) + ")";
            } else {
                if (state.equals(CLOSED_CANCELLED)) {
                    name += " (" + ResourceUtils.getAppMessage("BPEL_AUDIT_CANCELLED", getLocale()) + ")";
                } else {
                    if (state.equals(CLOSED_COMPLETED) || state.equals(CLOSED_FINALIZED) || state.equals(CLOSED_PENDING_CANCEL)|| state.equals(CLOSED_COMPENSATED)|| state.equals(CLOSED_STALE)) {
                        // do nothing
                    } else {
                        name += "  (" + ResourceUtils.getAppMessage("BPEL_AUDIT_PENDING", getLocale()) + ")";
                    }
                }
            }
        }
        return name;
    }
    
    /**
     * Affects only the style returned for a null state or one of the finished states.
     */
    public void setNodeStyle(String nodeStyle) {
        this.nodeStyle = nodeStyle;
    }

    
    public boolean getShowMsgIcon(){
      return false;
    }
    public boolean getShowTimeStamp()
    {
      return false;
    }
    
    
    /**
     * Checks aborted, then cancelled, then faulted, then the finished states; anything else gets
     * the pending style, and a null state gets nodeStyle.
     */
    private String _getStyleForState() //TODO: intrinsic: replace with enum logic
    {
        if (state == null) {
            return nodeStyle;
        }

        if (state.equals(CLOSED_ABORTED)) {
            return abortedNodeStyle;
        } else {
            if (state.equals(CLOSED_CANCELLED)) {
                return cancelledNodeStyle;
            } else {
                if (state.equals(CLOSED_FAULTED)||state.equals(OPEN_FAULTED)) {
                    return faultedNodeStyle;
                } else {
                    if (state.equals(CLOSED_COMPLETED) || state.equals(CLOSED_FINALIZED)||state.equals(CLOSED_PENDING_CANCEL) || state.equals(CLOSED_COMPENSATED) ||state.equals(CLOSED_STALE)) {
                        return nodeStyle;
                    } else {
                        return pendingNodeStyle;
                    }
                }
            }
        }
    }
    
    /**
     * Every marker uses the JVM default locale.
     */
    private Locale getLocale()
    {
      return Locale.getDefault();
    }
    
    
    private String layerId = null;
    public void setLayerId(String layerId)
    {
        this.layerId = layerId;
    }
    public String getLayerId()
    {
        return layerId;
    }
}
