/*
 * Exposes two JSON GET endpoints under /exa/cloudservice that take target name and type as query
 * parameters. The first returns one target's details and the second returns its member tree
 * wrapped in ExaCSMemberList. Both reject missing or empty parameters with an error entry and
 * otherwise delegate to ExaCSService.
 */
package oracle.sysman.db.exadata.restapi.cloudservice;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import oracle.sysman.db.exadata.restapi.cloudservice.bean.ExaCSMemberList;
import oracle.sysman.db.exadata.restapi.cloudservice.bean.ExaCSTargetDetails;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

@Path("/exa/cloudservice")
public class ExaCSAPI {
	private ExaCSService service = new ExaCSService();
	private static final Logger logger =
			  Logger.getLogger(ExaCSAPI.class);
	private EMSecurityContext sc =null;
	public ExaCSAPI()
	{
		initializeManager();
	}
	
	/**
	 * Called from the constructor. If getting the security context throws, the error is logged and
	 * sc stays null.
	 */
	public void initializeManager()
	{
		try
		{
			sc = EMSecurityContext.getSecurityContext();
		}
		catch(Exception e)
		{
			logger.severe("Error occured in initializing of ExaCSAPI.initializerManager() ",e);
		}
	}
	
	
	@GET
	@Produces("application/json")
	@Path("/targetdetails")
	public ExaCSTargetDetails fetchTargetDetails(@QueryParam("target") String targetName, @QueryParam("type") String targetType)
	{
		ExaCSTargetDetails tgtDetails = null;
		// A null or empty name or type yields an object whose only set field is the error result,
		// instead of a query.
		if(targetName == null || targetName.isEmpty() || targetType == null || targetType.isEmpty())
		{
			tgtDetails = new ExaCSTargetDetails();
			tgtDetails.setResult("ERROR: targetName or targetType are invalid or empty!!");
		}
		else
		{	

			// May be null when the service finds no target or fails.
			tgtDetails = service.fetchTargetDetails(targetName,targetType);
		}
		return tgtDetails;
	}
	@GET
	@Produces("application/json")
	@Path("/targetmembers")
	public ExaCSMemberList fetchTargetMembers(@QueryParam("target") String targetName, @QueryParam("type") String targetType)
	{
		List<ExaCSTargetDetails> tgtDetailsList = null;
		if(targetName == null || targetName.isEmpty() || targetType == null || targetType.isEmpty())
		{
			tgtDetailsList = new ArrayList<ExaCSTargetDetails>();
			ExaCSTargetDetails tgtDetails = new ExaCSTargetDetails();
			tgtDetailsList.add(tgtDetails);
			// Invalid input is reported as a single-element list whose entry carries the error
			// message, so the response shape matches a normal member list.
			tgtDetails.setResult("ERROR: targetName or targetType are invalid or empty!!");
		}
		else
		{	

			tgtDetailsList = service.fetchTargetMembers(targetName,targetType);
		}
		ExaCSMemberList list = new ExaCSMemberList();
		list.setMembers(tgtDetailsList);
		return list;
	}

}
