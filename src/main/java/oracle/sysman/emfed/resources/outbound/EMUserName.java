/*
 * Answers a GET request with a user name as plain text, read through a new
 * EMCredentialStoreUtility object on each call.
 */
package oracle.sysman.emfed.resources.outbound;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import oracle.sysman.emfed.util.EMCredentialStoreUtility;

@Path("/fed/emUserName")
public class EMUserName
{

        @GET
        @Produces(MediaType.TEXT_PLAIN)
        public String getUserName()
        {
                String userName = null;
                EMCredentialStoreUtility emCredStoreUtilObj = new EMCredentialStoreUtility();
                // The value from getUserName is returned unchanged as the response body.
                userName = emCredStoreUtilObj.getUserName();
                return userName;
        }
}
