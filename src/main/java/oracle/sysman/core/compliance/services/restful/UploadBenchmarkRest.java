/*
 * Accepts benchmark file uploads as multipart form data and hands the file name, its stream and
 * the servlet request to UploadBenchmarkHelper, returning the helper's string result or a 500
 * RESTfulBasicError. A second endpoint only logs a query parameter and returns a fixed body.
 */
package oracle.sysman.core.compliance.services.restful;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;

import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import oracle.sysman.core.compliance.services.helper.UploadBenchmarkHelper;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.webservices.restful.svc.RESTfulBasicError;

@Path("/extws/compliance/benchamrk")
public class UploadBenchmarkRest 
{
    /**
     * Injected per request and passed to the helper with each upload.
     */
    @Context
    private HttpServletRequest req;
    
    @Context
    private HttpHeaders headers;
    
    private static Logger s_logger = Logger.getLogger(UploadBenchmarkRest.class);

    private static final String COMPLIANCE_OUTPUT_TMP_DIR = "/scapupload/";
    
    /**
     * Returns a constant body without calling any helper; the fwkName value is only logged at
     * warning level.
     */
    @POST
    @Path("/helloworld")
    @Produces( {MediaType.APPLICATION_JSON})
    public Response testHelloWorld(@QueryParam("fwkName") String fmkName){
        s_logger.warning("inside hello world :" + fmkName);
        return Response.ok("{\"Hello world from UploadBenchmarkRest\"}").build();
    }
    

    /**
     * Both parameters bind to the same "file" form part, one as its content stream and one as its
     * disposition header, which supplies the file name.
     */
    @POST
    @Path("/upload")
    @Consumes(MediaType.MULTIPART_FORM_DATA)    
    @Produces( {MediaType.APPLICATION_JSON})
    public Response uploadBenchmarkFile(@FormDataParam("file") InputStream uploadedInputStream ,
            @FormDataParam("file") FormDataContentDisposition fileDetail){
        String results = "";
        try{
            // Any exception from reading the disposition or from the helper becomes a 500 with the
            // exception message in the error detail.
            results = new UploadBenchmarkHelper().uploadBenchmarkFile(fileDetail.getFileName(),uploadedInputStream,req);
        }catch(Exception e){
            s_logger.log(Level.SEVERE, "Error From uploadBenchmarkFile() of post operation:", e);
            RESTfulBasicError err = new RESTfulBasicError();
            err.setDetail("Exception caught: " + e.getMessage());
            err.setHttpStatus(Status.INTERNAL_SERVER_ERROR.getStatusCode());
            
            return  Response.status(Status.INTERNAL_SERVER_ERROR).entity(err).build();
        }
        return Response.ok(results).build();
    } 
}
