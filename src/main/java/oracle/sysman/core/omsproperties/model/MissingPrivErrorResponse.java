/*
 * Builds a JAX-RS error response whose entity holds a code and message, passed to the
 * ErrorResponse constructor, plus an array of missing-privilege summaries; generateResponse wraps
 * one such body in a built Response.
 */
package oracle.sysman.core.omsproperties.model;

import javax.ws.rs.core.Response;

import oracle.sysman.core.omsproperties.service.ErrorCode;

/**
 * Models a missing privilege error response.
 */
public class MissingPrivErrorResponse extends ErrorResponse {
    private MissingPrivilegeSummary[] missingPrivileges;
      
    public MissingPrivErrorResponse(int code, String msg, MissingPrivilegeSummary[] missingPrivSummary) {
        super(code, msg);
        // The array is kept by reference, with no copy or null check.
        missingPrivileges = missingPrivSummary;
    }

    /**
     * Missing privileges.
     * @param missingPrivileges MissingPrivilegeSummary[]
     */
    public void setMissingPrivileges(MissingPrivilegeSummary[] missingPrivileges) {
        this.missingPrivileges = missingPrivileges;
    }

    public MissingPrivilegeSummary[] getMissingPrivileges() {
        return missingPrivileges;
    }

    /**
     * The body's code and the HTTP status both come from errorCode.getStatusCode(), so a caller
     * supplies one ErrorCode rather than two separate numbers.
     */
    public static Response generateResponse(ErrorCode errorCode, String message, MissingPrivilegeSummary[] missingPrivSummary) {
        MissingPrivErrorResponse missingPrivErrorResponse = new MissingPrivErrorResponse(errorCode.getStatusCode(), message, missingPrivSummary); 
        
        return Response.status(errorCode.getStatusCode()).entity(missingPrivErrorResponse).build();
    }
}
