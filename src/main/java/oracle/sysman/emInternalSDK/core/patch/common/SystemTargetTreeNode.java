/*
 * Holds one node of a tree that describes a system target and its members for display. Each node
 * carries identity (name, type, GUID, display name), links to children and parent, visibility and
 * licensing flags, patch terms, a tile of counts, and assorted plan and task-flow data. It is a
 * mutable bean with no logic beyond lazy child creation and a key that joins name and type.
 */
package oracle.sysman.emInternalSDK.core.patch.common;

import java.util.ArrayList;
import java.util.List;

import model.BaseClass;

public class SystemTargetTreeNode
{
	private List<MosNote>            mosNotes;
	public void setMosNotes(List<MosNote> mosNotes){
	    this.mosNotes = mosNotes;
	}
	public List<MosNote> getMosNotes() {
	    return mosNotes;
	}
    private String targetName = null;
	private String targetType = null;
	private String targetDisplayName = null;
	private String planGuid = null;
    private boolean folder;
    private boolean isVisible;
    /**
     * Stays null until addChild or setChildren runs, so getChildren returns null for a leaf built
     * without children.
     */
    private List<SystemTargetTreeNode> children = null;
    /**
     * addChild does not set this; callers linking a child must also call setParentNode on it if
     * upward navigation is needed.
     */
    private SystemTargetTreeNode parentNode = null;
    private String componentType;
    
    /**
     * Nodes count as licensed unless setLicensed(false) is called.
     */
    private boolean licensed = true;
    
    public boolean getLicensed() {
      return licensed;
    }
    public void setLicensed(boolean lic) {
      licensed = lic;
    }


	public void setPlanGuid(String planGuid){this.planGuid = planGuid; }
	public String getPlanGuid(){return this.planGuid;}


    public String getComponentType()
    {
      return this.componentType;
    }


    public void setComponentType(String componentType)
    {
      this.componentType = componentType;
    }
	
	/**
	 * This constructor leaves isVisible false, unlike the no-argument constructor, which sets it
	 * true.
	 */
	public SystemTargetTreeNode(String name, String type)
	{
		this.targetName = name;
		this.targetType = type;
	}
    public SystemTargetTreeNode()
    {
        this.isVisible = true;
    }

	public String getTargetName()
	{
		return this.targetName;
	}

	public String getTargetType()
	{
		return this.targetType;
	}

	public String getTargetDisplayName()
	{
		return this.targetDisplayName;
	}

	/**
	 * Creates the list lazily on first use, then appends; duplicates and null children are
	 * accepted as given.
	 */
	public void addChild(SystemTargetTreeNode child)
	{
		if(children == null)
			children = new ArrayList();

		children.add(child);
	}
	
	public void setChildren(List<SystemTargetTreeNode> children){ this.children = children; }
	public List<SystemTargetTreeNode> getChildren() { return this.children; }
	
	public void setTargetDisplayName(String displayName){ this.targetDisplayName = displayName; }

	/**
	 * Joins name and type with an underscore, so name host1 and type host give host1_host; a null
	 * part appears as the text null.
	 */
	public String getKey(){ return targetName + "_" + targetType; }
	
	public void setFolder(boolean folder){ this.folder = folder; }
    public boolean isFolder(){ return this.folder; }
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    public void setIsVisible(final boolean isVisible) {
        this.isVisible = isVisible;
    }
    public boolean isIsVisible() {
        return this.isVisible;
    }
    public void setTargetGuid(final String targetGuid) {
      this.targetGuid = targetGuid;
    }
    public String getTargetGuid() {
      return this.targetGuid;
    }
    public void setSubTarget(final List<BaseClass> targets) {
      this.subTarget = targets;
    }
    public List<BaseClass> getSubTarget() {
      return this.subTarget;
    }
    public void setParentNode(SystemTargetTreeNode parentNode) {
        this.parentNode = parentNode;
    }
    public SystemTargetTreeNode getParentNode() {
        return parentNode;
    }
    private boolean isHostVisible = false;
    public void setIsHostVisible(boolean isHostVisible) {
        this.isHostVisible = isHostVisible;
    }
    public boolean isIsHostVisible() {
        return isHostVisible;
    }
    
    private String targetGuid = null;
    
    private List<BaseClass> subTarget = null;
    private boolean isExaCheckVisible = false;
    public void setIsExaCheckVisible(boolean isExaCheckVisible) {
        this.isExaCheckVisible = isExaCheckVisible;
    }
    public boolean isIsExaCheckVisible() {
        return isExaCheckVisible;
    }
    /**
     * Each new node looks up the PATCH_TERM string through PCHelper when it is constructed;
     * setPatchTerm overrides it for that node only.
     */
    private String patchTerm = PCHelper.getString("PATCH_TERM");
    public void setPatchTerm(String patchTerm) {
        this.patchTerm = patchTerm;
    }
    public String getPatchTerm() {
        return patchTerm;
    }
    /**
     * Looked up the same way at construction, under FULL_PATCH_TERM.
     */
    private String fullPatchTerm = PCHelper.getString("FULL_PATCH_TERM");
    public void setFullPatchTerm(String fullPatchTerm) {
        this.fullPatchTerm = fullPatchTerm;
    }
    public String getFullPatchTerm() {
        return fullPatchTerm;
    }
    
    private String taskFlowId;
    /**
     * Operations are shown unless setShowOperation(false) is called.
     */
    private boolean showOperation = true;
    public void setTaskFlowId(final String taskFlowId) {
        this.taskFlowId = taskFlowId;
    }
    public String getTaskFlowId() {
        return this.taskFlowId;
    }
    public void setShowOperation(final boolean showOperation) {
        this.showOperation = showOperation;
    }
    
    public boolean isShowOperation() {
        return this.showOperation;
    }
    /**
     * Each node gets its own empty TileDataBean, so getTileData is non-null unless setTileData
     * passes null.
     */
    private TileDataBean tileData = new TileDataBean();
    public void setTileData(final TileDataBean tileData){ this.tileData = tileData; }
    
    public TileDataBean getTileData(){ return this.tileData; }
}
