package oracle.sysman.core.uifwk.dashboards.ws.service;

import javax.ws.rs.core.Response;

/*
 *This class is used to define the TOO_MANY_REQUESTS(429) error code response.
 *If there are any other error codes that are not defined in javax.ws.rs.core.Response.Status can be defined here.     
 */
public class ResponseStatus implements Response.StatusType{


	private int code;
    private Response.Status.Family family = null;
    private String reasonPhrase = null;
    
    /**
     * The constructor is private, so instances exist only as the constants declared in this class.
     */
    private ResponseStatus(int code, Response.Status.Family family, String reasonPhrase) {
        this.code = code;
        this.family = family;
        this.reasonPhrase = reasonPhrase;   
    }

    @Override
	public int getStatusCode() {
		return code;
	}

	@Override
	public Response.Status.Family getFamily() {
		return family;
	}

	@Override
	public String getReasonPhrase() {
		return reasonPhrase;
	}
    
    //HTTP Error 429 - Too Many Requests
    public static final Response.StatusType TOO_MANY_REQUESTS = new ResponseStatus(429,
                                                                            Response.Status.Family.CLIENT_ERROR, 
                                                                            "Too Many Requests");
}
