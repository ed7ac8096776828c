/*
 * Declares one GET endpoint under the mobile job-service path that returns a job status summary as
 * an untyped JSON tree.
 */
package oracle.sysman.emfed.resources.inbound;

import com.fasterxml.jackson.databind.node.ObjectNode;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

@Path("/emws/emcore/mobile/jobsvc/v1/")
public interface EMJobResource
{
    @GET
    @Path("jobStatusSummary")
    ObjectNode getJobSummary();
}
