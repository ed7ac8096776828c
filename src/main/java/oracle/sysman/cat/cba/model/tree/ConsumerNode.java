/*
 * Holds one consumer's data together with its place in a consumer tree: a direct reference to its
 * parent node, the parent's ID, a list of child nodes, a depth level and a root flag, plus user
 * and target counts and charge amounts. The class is a plain bean, so nothing here links parent,
 * parentID, children and level to each other, and whoever builds the tree must set them
 * consistently. clone delegates to makeCopy, which returns a new node with the same values and a
 * new child list holding the same child objects.
 */
package oracle.sysman.cat.cba.model.tree;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;

import oracle.jbo.domain.Date;

/**
 * 
 * ConsumerNode
 *    
 *    ConsumerNode is a java object used to store the data of a consumer
 *    and its position within the consumer tree.
 * 
 * 
 */
public class ConsumerNode implements Serializable {
     

    /**
     * Leaves every field at its default: null references, zero counts and level, and false for
     * rootNode and container.
     */
    public ConsumerNode() { 
      
    }

    /**
     * Sets only the ID and name. children stays null rather than an empty list, so code that walks
     * the tree needs a null check until setChildren is called.
     */
    public ConsumerNode(BigDecimal consumerID, 
                        String consumerName) {
        
        this.consumerID=consumerID;
        this.consumerName=consumerName;
    }

    /**
     * Never calls Object.clone, so it works even though the class does not implement Cloneable.
     * The shown code never throws the declared CloneNotSupportedException.
     */
    @Override
    public Object clone()  throws CloneNotSupportedException {
        return makeCopy(this);
    }
    
    /**
     * Builds the copy field by field through the public setters. A field added to the class is
     * left at its default in every copy unless a matching line is added here.
     */
    private ConsumerNode makeCopy(ConsumerNode srcNode)  throws CloneNotSupportedException {
        ConsumerNode copyNode=new ConsumerNode();
        copyNode.setConsumerName(srcNode.getConsumerName());
        copyNode.setConsumerID(srcNode.getConsumerID());
        copyNode.setDisplayName(srcNode.getDisplayName());
        copyNode.setConsumerType(srcNode.getConsumerType());
        copyNode.setCreationCategory(srcNode.getCreationCategory());
        
        //Shallow copy of the child list; the child nodes themselves are shared
        if ( srcNode.getChildren() != null) {
            // ArrayList.clone returns Object, hence the unchecked cast. When the source list is
            // null, the copy keeps its default null children.
            copyNode.setChildren((ArrayList<ConsumerNode>)srcNode.getChildren().clone());
        }
        copyNode.setParentID(srcNode.getParentID());
        copyNode.setRootNode(srcNode.isRootNode());
        copyNode.setContainer(srcNode.isContainer());
        copyNode.setEmail(srcNode.getEmail());
        copyNode.setStartDate(srcNode.getStartDate());
        copyNode.setEndDate(srcNode.getEndDate());
        // The parent is shared, not copied. The shared child nodes keep whatever parent they had,
        // which in a consistently built tree is the source node, so following getParent from a
        // child of the copy leads back to the original.
        copyNode.setParent(srcNode.getParent());
        
        copyNode.setDirectUserCount(srcNode.getDirectUserCount());
        copyNode.setIndirectUserCount(srcNode.getIndirectUserCount());
        copyNode.setDirectTargetCount(srcNode.getDirectTargetCount());
        copyNode.setIndirectTargetCount(srcNode.getIndirectTargetCount());
        copyNode.setUiCreationCategory(srcNode.getUiCreationCategory());
        copyNode.setTotalTargetCount(srcNode.getTotalTargetCount());
        copyNode.setTotalUserCount(srcNode.getTotalUserCount());
        copyNode.setLevel(srcNode.getLevel());
       
        // BigDecimal values are immutable, so sharing these references cannot let a change made
        // through one node show up in the other.
        copyNode.setDirectCharge(srcNode.getDirectCharge());
        copyNode.setTotalCharge(srcNode.getTotalCharge());
        
        // The display strings are copied separately from the numeric charges. Neither this copy
        // nor the setters derive one from the other, so they match only if the caller set both.
        copyNode.setDirectChargeStr(srcNode.getDirectChargeStr());
        copyNode.setTotalChargeStr(srcNode.getTotalChargeStr());
        
        return copyNode;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerID(BigDecimal consumerID) {
        this.consumerID = consumerID;
    }

    public BigDecimal getConsumerID() {
        return consumerID;
    }

    public void setChildren(ArrayList<ConsumerNode> children) {
        this.children = children;
    }

    public ArrayList<ConsumerNode> getChildren() {
        return children;
    }


    public void setRootNode(boolean rootNode) {
        this.rootNode = rootNode;
    }

    public boolean isRootNode() {
        return rootNode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setConsumerType(String consumerType) {
        this.consumerType = consumerType;
    }

    public String getConsumerType() {
        return consumerType;
    }

    public void setCreationCategory(String creationCategory) {
        this.creationCategory = creationCategory;
    }

    public String getCreationCategory() {
        return creationCategory;
    }

    public void setParentID(BigDecimal parentID) {
        this.parentID = parentID;
    }

    public BigDecimal getParentID() {
        return parentID;
    }

    public void setContainer(boolean container) {
        this.container = container;
    }

    public boolean isContainer() {
        return container;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setParent(ConsumerNode parent) {
        this.parent = parent;
    }

    public ConsumerNode getParent() {
        return parent;
    }

    public void setDirectUserCount(int directUserCount) {
        this.directUserCount = directUserCount;
    }

    public int getDirectUserCount() {
        return directUserCount;
    }

    public void setIndirectUserCount(int indirectUserCount) {
        this.indirectUserCount = indirectUserCount;
    }

    public int getIndirectUserCount() {
        return indirectUserCount;
    }

    public void setDirectTargetCount(int directTargetCount) {
        this.directTargetCount = directTargetCount;
    }

    public int getDirectTargetCount() {
        return directTargetCount;
    }

    public void setIndirectTargetCount(int indirectTargetCount) {
        this.indirectTargetCount = indirectTargetCount;
    }

    public int getIndirectTargetCount() {
        return indirectTargetCount;
    }

    public void setTotalUserCount(int totalUserCount) {
        this.totalUserCount = totalUserCount;
    }

    public int getTotalUserCount() {
        return totalUserCount;
    }

    public void setTotalTargetCount(int totalTargetCount) {
        this.totalTargetCount = totalTargetCount;
    }

    public int getTotalTargetCount() {
        return totalTargetCount;
    }

    public void setLevel(int nodeLevel) {
        this.level = nodeLevel;
    }

    public int getLevel() {
        return level;
    }

    public void setUiCreationCategory(String uiCreationCategory) {
        this.uiCreationCategory = uiCreationCategory;
    }

    public String getUiCreationCategory() {
        return uiCreationCategory;
    }
    
    public void setDirectCharge(BigDecimal directCharge) {
        this.directCharge = directCharge;
    }
    
    public BigDecimal getDirectCharge() {
        return directCharge;
    }
    
    public void setTotalCharge(BigDecimal totalCharge) {
        this.totalCharge = totalCharge;
    }

    public BigDecimal getTotalCharge() {
        return totalCharge;
    }

    public void setDirectChargeStr(String directChargeStr) {
        this.directChargeStr = directChargeStr;
    }

    public String getDirectChargeStr() {
        return directChargeStr;
    }

    public void setTotalChargeStr(String totalChargeStr) {
        this.totalChargeStr = totalChargeStr;
    }

    public String getTotalChargeStr() {
        return totalChargeStr;
    }
    
    private String             consumerName;
    private String             displayName;
    private BigDecimal         consumerID;
    /**
     * Kept alongside the parent reference. setParent and setParentID are independent, so changing
     * one does not update the other.
     */
    private BigDecimal         parentID;
    /**
     * None of the counts is computed here; the total, direct and indirect values are each stored
     * as given. This class does not check, for example, that totalUserCount equals directUserCount
     * plus indirectUserCount.
     */
    private int                totalUserCount;
    private int                totalTargetCount;
    private int                directUserCount;
    private int                indirectUserCount;
    private int                directTargetCount;
    private int                indirectTargetCount;
    private BigDecimal         directCharge;
    private BigDecimal         totalCharge;
    private String             directChargeStr;
    private String             totalChargeStr;
  
      
    /**
     * A node is not a root until setRootNode(true) is called, even when parent is null.
     */
    private boolean            rootNode=false;
    private String             consumerType;
    private String             email;
    private String             creationCategory;
    private String             uiCreationCategory;
    //Shallow copy
    private ArrayList<ConsumerNode>  children;
    private boolean               container;
    private Date                  startDate;
    private Date                  endDate;

    //Shallow copy
    private ConsumerNode          parent;
    private int                   level=0;
}
