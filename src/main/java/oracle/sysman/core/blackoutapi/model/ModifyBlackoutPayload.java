package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * REST API payload class for modifying blackout. Almost all the attributes used are in ApiBlackoutBase.
 * Property "name" is ignored in JSON, but the field itself is kept. So a modify payload that contains a "name" attribute
 * is tolerated, and its value is not used.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(value = { "name" })
public class ModifyBlackoutPayload extends ApiBlackoutBase {  

	// No new fields. Because "name" is ignored, an incoming name is dropped on input, and getName
	// stays null unless it is set in code.
	public ModifyBlackoutPayload(){
		super();
	}
	
}
