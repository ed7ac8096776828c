/*
 * Holds all the audit data gathered for one BPEL process instance. This includes header strings, a
 * payload map, events keyed by index, work items keyed by string, the built audit tree and debug
 * XML. The audit trail parsing handler supplies the event map through setEventInfoMap when its
 * document ends, and other values are set by callers. Setters store the given references, so later
 * changes to a passed map show through the getters. Every field stays null until set, except the
 * payload map, which starts empty.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

import java.util.HashMap;
import java.util.TreeMap;

import oracle.sysman.emai.model.sca.share.audit.AuditTreeNode;

/**
 * Used to store all the audit trail data relating to a BPEL process instance
 */
public class BPELInstanceInfo{
    /**
     * Iterates in ascending event index; null until a parse finishes or a caller sets it.
     */
    TreeMap<Integer, BPELAuditTrailXMLEventInfo> eventInfoMap;
    /**
     * Fields without an access modifier can be read and written directly by classes in this
     * package.
     */
    HashMap<String,BPELInstanceTraceXMLWorkItemInfo> workItemInfoMap;

    protected AuditTreeNode tree = null;
    String key;
    String processID;
    String revision;
    String creationDate;
    String modifyDate;
    String state;
    String title;
    String priority;
    String status;
    String converstationID;
    String processGUID;
    /**
     * Starts empty so getPayload returns null for any key before a map is set; setting null
     * instead makes getPayload throw NullPointerException.
     */
    HashMap<String, String> _payloads = new HashMap<String,String>(); 
            
    public void setPayloadMap(HashMap<String, String> p) {
       _payloads = p;
    }
    
    public String getPayload(String key) {
       return _payloads.get(key);
    }
    public AuditTreeNode getTree() {
        return tree;
    }
    public void setTree(AuditTreeNode list) {
        tree = list;
    }
    public void setKey(String key)
    {
       this.key = key;
    }
    public String getKey()
    {
       return key;
    }
    public void setProcessID(String processID)
    {
       this.processID = processID;
    }
    public String getProcessID()
    {
       return processID;
    }
    public void setRevision(String revisionTag)
    {
       revision = revisionTag;
    }
    public String getRevision()
    {
       return revision;
    }
    public void setCreationDate(String creationDate)
    {
       this.creationDate = creationDate;
    }
    public String getCreationDate()
    {
       return creationDate;
    }
    public void setModifyDate(String modifyDate)
    {
       this.modifyDate = modifyDate;
    }
    public String getModifyDate()
    {
       return modifyDate;
    }
    public void setState(String state)
    {
       this.state = state;
    }
    public String getState()
    {
       return state;
    }
    public void setTitle(String title)
    {
       this.title = title;
    }
    public String getTitle()
    {
       return title;
    }
    public void setPriority(String priority)
    {
       this.priority = priority;
    }
    public String getPriority()
    {
       return priority;
    }
    public void setStatus(String status)
    {
       this.status = status;
    }
    public String getStatus()
    {
       return status;
    }
    public void setConverstationID(String converstationID)
    {
       this.converstationID = converstationID;
    }
    public String getConverstationID()
    {
       return converstationID;
    }
    public void setProcessGUID(String processGUID)
    {
       this.processGUID = processGUID;
    }
    public String getProcessGUID()
    {
       return processGUID;
    }

    /**
     * Called by the audit trail parsing handler's endDocument with the map it built.
     */
    public void setEventInfoMap (TreeMap<Integer, BPELAuditTrailXMLEventInfo> aEventInfoMap)
    {
       eventInfoMap = aEventInfoMap;
    }
    
    public TreeMap<Integer, BPELAuditTrailXMLEventInfo> getEventInfoMap()
    {
       return eventInfoMap;
    }
    
    public void setWorkItemInfoMap (HashMap<String, BPELInstanceTraceXMLWorkItemInfo> aWorkItemInfoMap)
    {
       workItemInfoMap = aWorkItemInfoMap;
    }
    
    public HashMap<String, BPELInstanceTraceXMLWorkItemInfo> getWorkItemInfoMap()
    {
       return workItemInfoMap;
    }
    
    /**
     * Protected, so subclasses can assign it directly as well as through the setter.
     */
    protected String debugXML;
    
    public String getDebugXML() {
        return debugXML;
    }
    
    public void setDebugXML(String debugXML) {
        this.debugXML = debugXML;
    }
    
}
