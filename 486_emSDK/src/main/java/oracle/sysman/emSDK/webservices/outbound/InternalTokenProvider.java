/*
 * Attaches a bearer token to each outgoing JAX-RS client request. A token producer is looked up
 * once, when the class loads, and shared by every instance. The filter then asks it for a token
 * scoped to the request's path and issued for the user of the current EM security context. If the
 * lookup fails, class loading fails and the filter can't be used.
 */
package oracle.sysman.emSDK.webservices.outbound;

import java.io.IOException;
import java.net.URI;
import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;

import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.sec.rest.authn.TokenProducer;
import oracle.sysman.core.sec.rest.authn.TokenProducerException;
import oracle.sysman.core.sec.rest.authn.TokenProducerService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Logger;

public class InternalTokenProvider implements ClientRequestFilter
{
    private static Logger logger = Logger.getLogger(InternalTokenProvider.class);
    private static TokenProducer tokenProducer;
    private static String AUTHORIZATION = "Authorization";
    /**
     * Read as seconds by filter, so a token expires 2000 seconds (33 minutes 20 seconds) after the
     * request is built.
     */
    private static long TOKEN_EXPIRY_DURATION = 2000L;

    /**
     * Runs once per class load; an IllegalStateException from getTokenProducer surfaces as
     * ExceptionInInitializerError.
     */
    static
    {
        tokenProducer = getTokenProducer();
    }

    @Override
    public void filter(ClientRequestContext clientRequestContext) throws IOException, TokenProducerException
    {
        URI uri = clientRequestContext.getUri();
        String path = uri.getPath();
        // The audience list holds only the URI path: a request whose path is /em/api/x and whose
        // query is y=1 yields the list [/em/api/x], without host or query.
        JwtToken jwtToken = tokenProducer.produce(
                EMSecurityContext.getSecurityContext().getEMUser(),
                Instant.now().plus(Duration.ofSeconds(TOKEN_EXPIRY_DURATION)).toEpochMilli(),
                "EMCC",
                Arrays.asList(path));
        clientRequestContext.getHeaders().add(AUTHORIZATION, "Bearer " + jwtToken.getRaw());
    }

    private static TokenProducer getTokenProducer()
    {
        try
        {
            TokenProducerService tokenProducerService = new TokenProducerService(EMSecurityContext.getConnection());
            return tokenProducerService.findByName("EMCC_INTERNAL");
        }
        catch (SQLException ex)
        {
            logger.fatal("Error getting connection", ex);
            throw new IllegalStateException("Error getting connection", ex);
        }
        catch (TokenProducerException ex)
        {
            logger.error("Could not find token producer", ex);
            throw new IllegalStateException("Could not find token producer", ex);
        }
    }

}
