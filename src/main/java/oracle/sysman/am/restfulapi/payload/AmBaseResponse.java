package oracle.sysman.am.restfulapi.payload;

/*
 * 
 * Base interface for response payloads exposing a status code
 *
 */
public interface AmBaseResponse
{
    /**
     * Implementations return the status code as a plain int; no range is enforced here.
     */
    public int getStatusCode ();
}
