/*
 * Wraps one audit-trail node and exposes its fields as bean getters for a JSP page. Each bean
 * carries a depth level, a locale and the owning BPMN instance. The node's audit instance is read
 * once in the constructor and backs the timestamp, thread, query, payload and loop getters.
 * getChildren builds fresh child beans one level deeper on each call, so a page can walk the tree
 * recursively.
 */
package oracle.sysman.emai.model.sca.share.bpmn.audit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oracle.bpm.services.instancequery.IAuditInstance;
import oracle.bpm.services.util.AuditTrail;
import oracle.sysman.emai.model.sca.share.bpmn.BPMNInstance;
import oracle.sysman.emai.model.sca.share.util.ResourceUtils;

/**
 * A bean object wrapping the AuditTrail nodes. Used for display on the
 * JSP page.
 */
public class AuditNodeBean {

  private int level = 0;
  private AuditTrail.Node node;
  private IAuditInstance instance;
  private Locale locale;
  private BPMNInstance bpmnInst;

  /**
   * Used for the tree root, so level keeps its default of 0.
   */
  public AuditNodeBean(AuditTrail.Node rootNode, Locale locale, BPMNInstance bpmnInst) {
    node = rootNode;
    instance = node.getAuditInstance();
    this.locale = locale;
    this.bpmnInst = bpmnInst;
  }
  public AuditNodeBean(AuditTrail.Node node, int level, Locale locale, BPMNInstance bpmnInst) {
    this.node = node;
    this.level = level;
    instance = node.getAuditInstance();
    this.locale = locale;
    this.bpmnInst = bpmnInst;
  }

  public void setLocale(Locale locale) {
    this.locale = locale;
  }

  public String getEvent() {
    return node.getEventName(locale);
  }
  
  // for display
  public String getIsActivityName() {
    
    
    // Returns the strings "false" and "true", not a boolean, and any node type other than AUDIT
    // counts as an activity.
    if (node.getType() == AuditTrail.NodeType.AUDIT)
      return "false";      
    else
      return "true";
  }

  public String getResponsible() {
    return node.getResponsible();
  }

  public String getDate() {
    // Same creation time as getCreateDate, formatted by ResourceUtils with the bean's current
    // locale.
    return ResourceUtils.getLocalizedTimeStamp(instance.getCreateTime().getTime(), locale);
  }
  
  public Date getCreateDate() {
    return instance.getCreateTime().getTime();
  }

  public Long getCopy() {
    return instance.getThreadId();
  }

  public String getActivity() {
    return bpmnInst.getAuditDiagramHelper().getFlowElementLabel(instance.getActivityId(), locale);
  }

  public String getDescription() {
    return node.getDescription();
  }

  public String getActionImage() {
    String imgUrl = "";
    return imgUrl;
  }
 
  /**
   * Children are not cached, so each call makes new beans. They copy this bean's locale at that
   * moment, so a later setLocale on this bean does not reach children already built.
   */
  public List<AuditNodeBean> getChildren() {
    ArrayList<AuditNodeBean> children = new ArrayList<AuditNodeBean>();
    for (AuditTrail.Node currentNode : node.getChildren()) {
      AuditNodeBean child = new AuditNodeBean(currentNode, level + 1, locale,bpmnInst);
      children.add(child);
    }
    return children;
  }
  
  public int getLevel() {
    return level;
  }
  
  public String getPath () {
    // A root node yields just its activity name. Otherwise the parent node's path is joined with
    // ";", so parent path "A" and activity "B" give "A;B".
    if (node.getParent() == null) return instance.getActivityName();
    return node.getParent().getPath()+";"+instance.getActivityName();
  }
  
  public Long getQueryID() {
    return instance.getQueryId();    
  }
  
  public IAuditInstance getInstance() {
    return instance;
  }
  
  public String getActivityId (){
    return instance.getActivityId();
  }

  // this is used for jsp condition - we can't call 
  // getInstance().hasPayload() from jsp, need wrapper
  public boolean getHasPayload(){
    return instance.hasPayload();
  }

  // for display
  public boolean isFlowElement() {
    
    
    if (node.getType() == AuditTrail.NodeType.FLOW_ELEMENT)
      return true;      
    else
      return false;
  }
  
  // only show loop count on flow elements
  public long getLoopCount() {
    // Nodes that are not flow elements always report 0, whatever the instance holds.
    long loopCount = 0;
    if (node.getType() == AuditTrail.NodeType.FLOW_ELEMENT)
    {
    loopCount = instance.getLoopCount();
    }    
    return loopCount;
  }

}
