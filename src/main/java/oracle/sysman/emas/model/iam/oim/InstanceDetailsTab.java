/*
 * Holds the display state of one tab: a title, two lists of InstancesDetails, a visibility flag,
 * up to three named child lists of OrchestratedOperationInfo each with its own presence flag, and
 * a parent entry with a name and a render flag. Setters store the passed reference directly and
 * getters hand back that same reference, so changes a caller makes to a returned list show up
 * here. Nothing ties a flag to its list, so whoever fills the tab must set both together.
 */
package oracle.sysman.emas.model.iam.oim;

import java.util.ArrayList;
import java.util.List;

public class InstanceDetailsTab {
	private String tabTitle;
	/**
	 * The getters return this ArrayList itself rather than a copy, and it stays null until its
	 * setter runs.
	 */
	private ArrayList<InstancesDetails> instanceDetailsList;
	private ArrayList<InstancesDetails> outOfBandOperationsList;
	private boolean showInstDetails = false; //indicates whether instance details should be visible. False indicates the instance details are not visible
	/**
	 * Three fixed child slots, each with a name and a has-flag; setting a list does not change its
	 * matching name or flag.
	 */
	private List<OrchestratedOperationInfo> childList1;
	private List<OrchestratedOperationInfo> childList2;
	private List<OrchestratedOperationInfo> childList3;
	private String child1Name;
	private String child2Name;
	private String child3Name;
	/**
	 * These flags default to false and are only changed through their setters; they never look at
	 * whether a child list is null or empty.
	 */
	private boolean hasChild = false;
	private boolean hasChild2 = false;
	private boolean hasChild3 = false;
	/**
	 * The parent and its name are set separately, so one can be null while the other is set;
	 * renderParent also has to be set on its own.
	 */
	private OrchestratedOperationInfo parent;
	private String parentName;
	private boolean renderParent= false;
	
	public void setTabTitle(String tabTitle){
		this.tabTitle = tabTitle;
	}
	
	public String getTabTitle(){
		return this.tabTitle;
	}

	/**
	 * Takes ArrayList rather than List, so a caller holding any other List type must copy it
	 * first.
	 */
	public void setInstanceDetailsList(
			ArrayList<InstancesDetails> instanceDetailsList) {
		this.instanceDetailsList = instanceDetailsList;
	}

	public ArrayList<InstancesDetails> getInstanceDetailsList() {
		return instanceDetailsList;
	}

	public void setOutOfBandOperationsList(
			ArrayList<InstancesDetails> outOfBandOperationsList) {
		this.outOfBandOperationsList = outOfBandOperationsList;
	}

	public ArrayList<InstancesDetails> getOutOfBandOperationsList() {
		return outOfBandOperationsList;
	}
	
	public void setShowInstDetails(boolean show){
		this.showInstDetails = show;
	}
	
	public boolean getShowInstDetails(){
		return this.showInstDetails;
	}
	
	public void setChildList1(List<OrchestratedOperationInfo> childList){
		this.childList1 = childList;
	}
	
	public List<OrchestratedOperationInfo> getChildList1(){
		return this.childList1;
	}
	
	public void setChildList2(List<OrchestratedOperationInfo> childList){
		this.childList2 = childList;
	}
	
	public List<OrchestratedOperationInfo> getChildList2(){
		return this.childList2;
	}
	
	public void setChildList3(List<OrchestratedOperationInfo> childList){
		this.childList3 = childList;
	}
	
	public List<OrchestratedOperationInfo> getChildList3(){
		return this.childList3;
	}
	
	public void setChild1Name(String name){
		this.child1Name = name;
	}
	
	public String getChild1Name(){
		return this.child1Name;
	}
	
	public void setChild2Name(String name){
		this.child2Name = name;
	}
	
	public String getChild2Name(){
		return this.child2Name;
	}
	
	public void setChild3Name(String name){
		this.child3Name = name;
	}
	
	public String getChild3Name(){
		return this.child3Name;
	}
	
	public void setHasChild(boolean hasChild){
		this.hasChild = hasChild;
	}
	
	public boolean getHasChild(){
		return this.hasChild;
	}
	
	public void setHasChild2(boolean hasChild){
		this.hasChild2 = hasChild;
	}
	
	public boolean getHasChild2(){
		return this.hasChild2;
	}
	
	public void setHasChild3(boolean hasChild){
		this.hasChild3 = hasChild;
	}
	
	public boolean getHasChild3(){
		return this.hasChild3;
	}
	
	public void setParent(OrchestratedOperationInfo parent){
		this.parent = parent;
	}
	
	public OrchestratedOperationInfo getParent(){
		return this.parent;
	}
	
	public void setParentName(String parentName){
		this.parentName = parentName;
	}
	
	public String getParentName(){
		return this.parentName;
	}
	
	public void setRenderParent(boolean renderParent){
		this.renderParent = renderParent;
	}
	
	public boolean getRenderParent(){
		return this.renderParent;
	}
}
