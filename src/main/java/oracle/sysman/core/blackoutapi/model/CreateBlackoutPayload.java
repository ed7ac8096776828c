package oracle.sysman.core.blackoutapi.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * REST API payload class for creating blackout. Almost all the attributes used are in ApiBlackoutBase.
 *
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({ "name", "type", "reason", "reasonId", "description" , "timeToStart", "timeToEnd", "durationMinutes", "durationHours",
    "isAllowJobs", "isFullBlackoutOnHost", "repeat", "excludeTypes", "excludeTargets", "targets" })
public class CreateBlackoutPayload extends ApiBlackoutBase {
  
	// Adds no fields. The property order lists "reason", which no field or getter here provides,
	// so only the names that exist are written, in that order.
	public CreateBlackoutPayload(){
		super();
	}
}
