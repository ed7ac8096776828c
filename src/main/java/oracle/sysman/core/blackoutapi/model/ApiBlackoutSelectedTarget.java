package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * JSON model for targets involved in blackout, which extends from ApiTargetIdentifier and add an attribute of includeMembers.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ApiBlackoutSelectedTarget extends ApiTargetIdentifier{
	/**
	 * Boxed so that an absent value stays null; the convenience constructor always sets it to true
	 * or false.
	 */
	private Boolean includeMembers;
  
	public ApiBlackoutSelectedTarget(){
		
	}
	
	public ApiBlackoutSelectedTarget(String name, String typeName, boolean includeMembers){
		super(name, typeName);

		this.includeMembers = includeMembers;
	}
	
	public void setIncludeMembers(Boolean includeMembers){
		this.includeMembers = includeMembers;
	}
	
	public Boolean getIncludeMembers(){
		return this.includeMembers;
	}
}
