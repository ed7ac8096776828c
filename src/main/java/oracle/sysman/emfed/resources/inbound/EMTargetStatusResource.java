/*
 * Declares one GET endpoint under the mobile target-service path that returns a target status
 * summary as a JSON tree, taking a string grpType query parameter.
 */
package oracle.sysman.emfed.resources.inbound;

import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;

@Path("/emws/emcore/mobile/tgtsvc/v1/")
public interface EMTargetStatusResource {

	@GET
	@Path("targetStatus")
    ObjectNode getTargetStatusSummary(@QueryParam("grpType") String grpType);


}
