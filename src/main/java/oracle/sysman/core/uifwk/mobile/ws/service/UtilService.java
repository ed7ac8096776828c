/*
 * Offers small utility endpoints for the mobile client: a ping that forwards the client version to
 * UtilDao, a logout that ends the servlet session, and a site-version lookup, each wrapped by the
 * inherited response helpers.
 */
package oracle.sysman.core.uifwk.mobile.ws.service;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpSession;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import oracle.sysman.core.uifwk.mobile.ws.dao.UtilDao;
import oracle.sysman.emInternalSDK.core.uifwk.mobile.ws.service.BaseService;
import oracle.sysman.emSDK.util.logging.Logger;

@Path ("/emws/emcore/mobile/utlsvc")
public class UtilService extends BaseService
{
	private static final Logger log = Logger.getLogger(UtilService.class);
	
	// Returns the DAO's map as it is; clientVersion is null when the parameter is absent.
	@GET
	@Path("v1/ping")
	public Response ping(@QueryParam("clientVersion") String clientVersion)
	{
		try
		{
			UtilDao dao = new UtilDao( cfg.getServletContext(), req );
	        Map<String, Object> res = dao.ping( clientVersion );
	        return createResponse( res );
		}
		catch (Exception e)
		{
	        return createErrorResponse(e);
		}
	}
	
    @GET
    @Path("v1/logout")
    public Response logout( )
    {
        try {
            // getSession() creates a session when none exists, so invalidate always has one to act
            // on. The call therefore reports status "true" even for a client that was not logged
            // in.
            HttpSession session = req.getSession(); 
            session.invalidate();
            
            Map<String, String> res = new HashMap<String, String>();
            res.put("status", "true");
            return createResponse( res );
        } catch( Exception e ) {
            return createErrorResponseWithStatusCode( e );
        }
    }
    
    @GET
    @Path("v1/site/version")
    public Response getSiteVersion( )
    {
        try {
            // Failures here use the generic error response, unlike logout.
            UtilDao dao = new UtilDao( cfg.getServletContext(), req );
            return createResponse( dao.getSiteVersion() );
        } catch( Exception e ) {
            return createErrorResponse( e );
        }
    }
}
