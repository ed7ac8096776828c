/*
 * Models one node in a tree of targets. Each node carries a target's name, type and GUID, an
 * optional display name, three integer availability values and a list of child nodes, and callers
 * build the hierarchy by adding children to parents. getAvailStatus combines the three
 * availability values through AvailState and returns the result as a string.
 */
package oracle.sysman.core.services.beacon.data;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.target.AvailState;

public class BeaconAgTreeNode 
{
    private String       targetName;
    /**
     * This field, subStatus and brownoutStatus default to 0 until set, and all three feed
     * getAvailStatus.
     */
    private int          status;
    private String       guid;
    private String       displayName;
    private String       targetType;
    private int          subStatus;
    private int        	 brownoutStatus;

	/**
	 * Starts empty. setChildren stores the caller's list itself, or null, so later changes through
	 * either reference are shared.
	 */
	private List<BeaconAgTreeNode>  children = new ArrayList<BeaconAgTreeNode>();
	
	public BeaconAgTreeNode(String name, String type, String guid)
	{
		targetName = name;
		targetType = type;
		this.guid = guid;
	}

	/**
	 * @param children the children to set
	 */
	public void setChildren(List<BeaconAgTreeNode> children) {
		this.children = children;
	}

	/**
	 * @return the children
	 */
	public List<BeaconAgTreeNode> getChildren() {
		return children;
	}
	
	/**
	 * Recreates the list if setChildren left it null, so adding always has a list to append to.
	 */
	public void addToChildren(BeaconAgTreeNode node)
	{
		if (children == null)
			children = new ArrayList<BeaconAgTreeNode>();
		children.add(node);
		
	}
	
	
	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getGuid() {
		return guid;
	}

	
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}


	/**
	 * @param targetName the target name to set
	 */
	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	/**
	 * @return the target name
	 */
	public String getTargetName() {
		return targetName;
	}

	
	public void setStatus(int status) {
		this.status = status;
	}


	public int getStatus() {
		return status;
	}
	
	public void setTargetType(String targetType){
		this.targetType = targetType;
	}

	public String getTargetType(){
		return this.targetType;
	}

    /******************************************
     *        AVAILABILITY RELATED
     * ***************************************/


	public void setSubStatus(int subStatus) {
        this.subStatus = subStatus;
    }

    public int getSubStatus() {
        return this.subStatus;
    }

    public void setBrownoutStatus(int flag) {
        this.brownoutStatus = flag;
    }

    public int getBrownoutStatus() {
        return this.brownoutStatus;
    }

    /**
     * Passes status, sub-status and brownout status to AvailState.getAvailState and returns its
     * string form.
     */
    public String getAvailStatus() {
        AvailState availStateEnum =
        AvailState.getAvailState(this.status, this.subStatus, this.brownoutStatus);
        return availStateEnum.toString();
    }
   


	
}
