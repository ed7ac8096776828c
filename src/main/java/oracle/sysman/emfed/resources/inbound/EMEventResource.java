/*
 * Declares two GET endpoints under the event-service path that return incident and problem
 * summaries as untyped JSON trees. Each takes a string noOfHours query parameter.
 */
package oracle.sysman.emfed.resources.inbound;

import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@Path("/emws/emcore/eventsvc/v1/")
public interface EMEventResource {


	@GET
	@Path("incidents/countByCategories")
    ObjectNode getIncidentsSummary(@QueryParam("noOfHours") String noOfHours);


	@GET
	@Path("incidentproblemcounts")
	ObjectNode getProblemsSummary(@QueryParam("noOfHours") String noOfHours);

}
