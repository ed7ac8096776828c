/*
 * Exposes a JAX-RS resource under bda/discovery with two GET endpoints that return JSON strings.
 * Each handler first calls setContext, which copies the connection, locale, user and injected
 * servlet request from EMExecutionContext into the thread-local BDAContext and stores the
 * repository connection. The handler then does its work and clears the thread-local in finally.
 * The /softwareonly handler passes a host name and two named credentials to BDADiscovery for emcli
 * discovery. A discovery error becomes a "FAILURE:" text in a 200 response, and only setup or
 * serialization errors produce a 500.
 */
package oracle.sysman.bda.discovery.rest;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import oracle.sysman.bda.discovery.model.applicationModule.BDADiscovery;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;

@Path("bda/discovery")
public class BdaDiscoveryApi {
	
	private final Logger logger = Logger
			.getLogger(BdaDiscoveryApi.class);
	
	private Connection repConn = null;
	
	protected ObjectMapper oMapper;

	protected Locale       locale;

	/**
	 * Static, so one provider is shared by every resource instance, and filters added to it affect
	 * all responses.
	 */
	public static SimpleFilterProvider filterProvider = new SimpleFilterProvider(); 
	
	/**
	 * Injected by the JAX-RS runtime; setContext forwards it into BDAContext.
	 */
	@Context
	protected HttpServletRequest servletRequest;

	public BdaDiscoveryApi(){
		// A failure here is only logged, so construction always completes.
		try {
			locale       = EMExecutionContext.getExecutionContext().getLocale();
			oMapper      = new ObjectMapper();
		}
		catch (Exception ex) {
			logger.warning("Error occurred while getting  "+ex, new Object[0]);
		}
	}
	
	public void setContext() throws Exception {
		try{
			BDAContext.setContext( 
					EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getLocale(),
					EMExecutionContext.getExecutionContext().getEMUser(), servletRequest);

			initializeManager();
		} catch(Exception ex){			
			logger.warning("Error occured while setting context"+ex, new Object[0]);
			// Wrapping the exception lets the handler's outer catch turn it into a 500 response.
			throw new Exception(ex);
		}
	}
	
	public void removeContext() {
		BDAContext.removeContext();
	}

	/**
	 * initializes the repository connection
	 */

	public void initializeManager() {
		try {
			repConn = EMExecutionContext.getExecutionContext().getConnection();
		} catch(SQLException e) {
			logger.severe("Error while initializing connection to repos: " + e.getMessage(), e);
		}
	}
	
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/hello")
	public Response doSoftwareOnlyDiscovery() {
		try {
			setContext();
			String msg=null;
			// Serializing a plain Java String gives a quoted JSON string literal.
			msg = oMapper.filteredWriter(filterProvider).
					withDefaultPrettyPrinter().writeValueAsString("Hello welcome to /BDA REST endpoints... ");

			return Response.ok(msg).build();
		} catch (Exception e) {
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
		} finally{
			removeContext();
		}
	}


	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/softwareonly") 
	public Response doSoftwareOnlyDiscovery(
			@QueryParam("hostname") String hostname,
			@QueryParam("host_credential") String hostNamedCred,
			@QueryParam("cloudera_credential") String clouderaNamedCred
			){
		try {
			setContext();
			String emuser = EMExecutionContext.getExecutionContext().getEMUser();
			String msg=null;
			String retString="";
			// The inner try keeps discovery errors out of the outer catch, so they are reported as
			// text in an OK response.
			try{
				BDADiscovery bdaD = new BDADiscovery();
	
				//Discovery is done through emcli here.
				bdaD.emcliDiscoverClouderaTargets(
						emuser,
						hostname,
						clouderaNamedCred,
						hostNamedCred);
				retString = "Discovery Successful";
			} catch(Exception e){
				e.printStackTrace();
				retString="FAILURE: " + e.getLocalizedMessage();
			}

			msg = oMapper.filteredWriter(filterProvider).
					withDefaultPrettyPrinter().writeValueAsString(retString);

			return Response.ok(msg).build();

		} catch (Exception e) {
			return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getLocalizedMessage()).build();
		} finally{
			// Runs on both the success and the error path, so the thread-local never outlives the
			// request on a pooled thread.
			removeContext();
		}
	}



}
