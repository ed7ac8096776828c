/*
 * Holds the text read for one BPEL work item from an audit trace. Every field is a raw string that
 * starts empty and is stored exactly as the setter receives it, with no parsing of dates, ids or
 * flags. getWikey joins the four id fields into the key that the parsing handler uses to file the
 * item in its map.
 */
package oracle.sysman.emai.model.sca.share.bpel.audit;

public class BPELInstanceTraceXMLWorkItemInfo 
{

  /**
   * Attribute values from the work-item start tag, kept as given rather than converted to
   * booleans.
   */
  private   String  isComplete = "";
  private   String  hasException = "";
  
  private   String  instanceID = "";
  private   String  nodeID = ""  ;
  private   String  scopeID = "";
  private   String  countID = "";
  private   String  wikey = ""  ;
  private   String  creationDate = "" ;
  private   String  modificationDate = "" ;
  private   String  state = "" ;
  private   String  priority = "" ;
  private   String  label = "" ;
  private   String  customID = "" ;
  
  public BPELInstanceTraceXMLWorkItemInfo()
  {
  }
  
  /**
   * A new string is built from the current values on each call, so changing an id after the item
   * is filed leaves the map key it was stored under unchanged. Example: instance 10, node 3, scope
   * 2 and count 1 give "10-3-2-1"; with none set the result is "---", and a null id appears as the
   * text null.
   */
  public String getWikey()
  {
           // form a key based on <instance-id>-<node-id>-<scope-id>-<count-id>
                     
    return new String(instanceID + "-" + nodeID + "-" +
                      scopeID + "-" + countID);
       
  }
  
  
  public void setIsComplete(String isComplete)
  {
    this.isComplete = isComplete;
  }

  public String getIsComplete()
  {
    return isComplete;
  }

  public void setHasException(String hasException)
  {
    this.hasException = hasException;
  }

  public String getHasException()
  {
    return hasException;
  }

  public void setInstanceID(String instanceID)
  {
    this.instanceID = instanceID;
  }

  public String getInstanceID()
  {
    return instanceID;
  }

  public void setNodeID(String nodeID)
  {
    this.nodeID = nodeID;
  }

  public String getNodeID()
  {
    return nodeID;
  }

  public void setScopeID(String scopeID)
  {
    this.scopeID = scopeID;
  }

  public String getScopeID()
  {
    return scopeID;
  }

  public void setCountID(String countID)
  {
    this.countID = countID;
  }

  public String getCountID()
  {
    return countID;
  }


  public void setCreationDate(String creationDate)
  {
    this.creationDate = creationDate;
  }

  public String getCreationDate()
  {
    return creationDate;
  }

  public void setModificationDate(String modificationDate)
  {
    this.modificationDate = modificationDate;
  }

  public String getModificationDate()
  {
    return modificationDate;
  }

  public void setPriority(String priority)
  {
    this.priority = priority;
  }

  public String getPriority()
  {
    return priority;
  }

  public void setLabel(String label)
  {
    this.label = label;
  }

  public String getLabel()
  {
    return label;
  }

  public void setState(String state)
  {
    this.state = state;
  }

  public String getState()
  {
    return state;
  }

  public void setCustomID(String customID)
  {
    this.customID = customID;
  }

  public String getCustomID()
  {
    return customID;
  }
  
  
  
}
