/*
 * Adds the OMS session cookie and the CLI's request headers to each outgoing Jersey REST call,
 * then passes the request down the filter chain. The cookie comes from the CLI state manager's
 * cookie handler for the OMS URL. If no cookie exists, the call fails before anything is sent. On
 * a 401 reply, reauthenticated may run a remote verb; if that succeeds and a cookie is then found,
 * the request is sent exactly once more with the refreshed cookie. Checked failures while building
 * the request are logged and rethrown as ClientHandlerException.
 */
package oracle.sysman.emCLI.omsbrowser;

import HTTPClient.NVPair;

import com.sun.jersey.api.client.ClientHandler;
import com.sun.jersey.api.client.ClientHandlerException;
import com.sun.jersey.api.client.ClientRequest;
import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.filter.ClientFilter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;

import oracle.sysman.emCLI.CLIClientConfigurationManager;
import oracle.sysman.emCLI.EMCLIStateManager;
import oracle.sysman.emCLI.Util;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.Logging;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.RemoteVerb;

public class EMCLIRestClientFilter extends ClientFilter
{
    /**
     * Source of the OMS URL, and of the username and password checked before an automatic
     * re-login.
     */
    private CLIClientConfigurationManager conf;

    public EMCLIRestClientFilter( CLIClientConfigurationManager conf)
    {
        this.conf = conf;
    }

    public ClientResponse handle( ClientRequest request) throws ClientHandlerException
    {
        CLIClientConfigurationManager.inScriptMode();
        try
        {
            // Get the cookie
            URL omsURL = new URL( (conf.getOMSURL() + "/em"));
            // Cookies are matched against the host and path of the OMS URL with "/em" appended, so
            // only cookies scoped to that path are sent.
            EMCLIStateManager sm = EMCLIStateManager.getInstance();
            CookieHandler cookieHandler = sm.getCookieHandler( omsURL, this.conf, true);
            Cookie cookie [] = null;

            cookie = Util.getCookieforDomainAndPath( cookieHandler.getCookies2(),
                                                     omsURL.getHost(),
                                                     omsURL.getPath());
            // Add the cookie to request
            if (cookie != null && cookie.length > 0)
            {
                CommonCookieCodec cookieCodec = new CommonCookieCodec();
                String cookieHeaderValue = cookieCodec.formatCookies( cookie);
                // Add the request header
                request.getHeaders().add( "Cookie", cookieHeaderValue);
            }
            else
            {
                // Without a session cookie the request is never sent; the wrapped
                // OMSBrowserException reaches the Jersey caller.
                OMSBrowserException ee = new OMSBrowserException( 2);
                throw new ClientHandlerException( ee);
            }
            // Add common headers
            NVPair header_pairs [] = Util.getCommonHeaders( null, false);
            for ( NVPair pair : header_pairs)
            {
                // The comparison is exact and case-sensitive, so only a header named exactly
                // "Content-type" is skipped, and the request keeps its own content type.
                if ( ! "Content-type".equals( pair.getName()))
                {
                    request.getHeaders().add( pair.getName(), pair.getValue());
                }
            }
            // Add the remaining headers
            header_pairs = Util.getHeaders();
            for ( NVPair pair : header_pairs)
            {
                request.getHeaders().add( pair.getName(), pair.getValue());
            }
            ClientHandler handler = getNext();
            ClientResponse response = handler.handle( request);
            // Any status other than 401 goes straight back to the caller; only 401 triggers the
            // re-login path.
            if (ClientResponse.Status.UNAUTHORIZED.getStatusCode() != response.getStatus())
            {
                return response;
            }
            // If re-login fails or yields no cookie, the original 401 response is returned
            // unchanged.
            if ( reauthenticated())
            {
                cookie = Util.getCookieforDomainAndPath( cookieHandler.getCookies2(),
                                                         omsURL.getHost(),
                                                         omsURL.getPath());
                if ( cookie != null && cookie.length > 0)
                {
                    CommonCookieCodec cookieCodec = new CommonCookieCodec();
                    String cookieHeaderValue = cookieCodec.formatCookies( cookie);
                    // Replace the request header
                    request.getHeaders().putSingle( "Cookie", cookieHeaderValue);
                    response = handler.handle( request);
                }
            }
            return( response);
        }
        catch ( MalformedURLException e)
        {
            Logging.getLogger().log( Level.SEVERE, "MalformedURLException", e);
            throw new ClientHandlerException( e.getLocalizedMessage());
        }
        catch ( IOException e)
        {
            Logging.getLogger().log( Level.SEVERE, "IOException", e);
            throw new ClientHandlerException( e.getLocalizedMessage());
        }
        catch ( BadOMSConnectionInfoException e)
        {
            e.printStackTrace();
            Logging.getLogger().log( Level.SEVERE, "BadOMSConnectionInfoException", e);
            throw new ClientHandlerException( e.getLocalizedMessage());
        }
    }

    /**
     * Tries re-login only when the user configuration property autologin is exactly "true" and
     * this filter's configuration holds both a username and a password. It then runs a remote verb
     * with a fixed key and the option command=create_user, sending output into in-memory buffers
     * that are thrown away. It returns true only when the verb's exit code is 0.
     */
    private boolean reauthenticated()
        throws IOException, BadOMSConnectionInfoException
    {
        CLIClientConfigurationManager ccm = CLIClientConfigurationManager.getUserConfigurationManager();
        String autologin = ccm.getProperty( "autologin");
        if ( autologin != null && autologin.equals( "true")&&
             null != conf.getOMSUsername() && null != conf.getOMSPassword())
        {
            VerbKey verb = new VerbKey( "em",
                                        "oms_side_help",
                                        "10.2.0.5.0.0");
            Command metacmd = new Command( verb);
            Option o = new Option( "command", "create_user");
            metacmd.addOption( o);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ByteArrayOutputStream bos_err = new ByteArrayOutputStream();
            RemoteVerb rverb = new RemoteVerb();
            int x = rverb.execute( metacmd, new PrintStream( bos), new PrintStream( bos_err));
            if ( x == 0)
            {
                return( true);
            }
        }
        return( false);
    }
}
