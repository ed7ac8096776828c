/*
 * Extends View with lists of ViewAttribute and ViewDateAttribute; the copying constructor fills
 * the inherited properties from an existing View so the lists can be added afterwards.
 */
package oracle.sysman.core.event.mobile.model;

import java.util.List;

public class ViewDetail extends View {
	private List<ViewAttribute> attributes;
	private List<ViewDateAttribute> dateAttributes;
	
	public ViewDetail(){}
	
	/**
	 * Copies ten View properties through setters but not the lists, which stay null; a null view
	 * throws NullPointerException at the first getter call.
	 */
	public ViewDetail(View view){
		this.setId(view.getId());
		this.setName(view.getName());
		this.setType(view.getType());
		this.setOrder(view.getOrder());
		this.setDisplayName(view.getDisplayName());
		this.setDisplayType(view.getDisplayType());
		this.setUserDefined(view.getUserDefined());
		this.setShared(view.getShared());
		this.setCreatedDate(view.getCreatedDate());
		this.setLastUpdatedDate(view.getLastUpdatedDate());
	}
	
	public void setAttributes(List<ViewAttribute> attributes){
		this.attributes = attributes;
	}
	
	public List<ViewAttribute> getAttributes(){
		return attributes;
	}
	
	public void setDateAttributes(List<ViewDateAttribute> dateAttributes){
		this.dateAttributes = dateAttributes;
	}
	
	public List<ViewDateAttribute> getDateAttributes(){
		return dateAttributes;
	}
}
