package oracle.sysman.emSDK.webservices.outbound;

import java.io.IOException;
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

/**
 * Client request filter that attaches a short-lived internal token to each outbound request.
 */
public class InternalTokenProvider implements ClientRequestFilter {

    private static Logger logger = Logger.getLogger(InternalTokenProvider.class);
    /**
     * Resolved once on class load; a failure throws IllegalStateException, which makes the class
     * unusable afterwards.
     */
    private static TokenProducer tokenProducer = getTokenProducer();
    private static String AUTHORIZATION = "Authorization";
    /**
     * Seconds added to the current time for the token's expiry, i.e. about 33 minutes.
     */
    private static long TOKEN_EXPIRY_DURATION = 2000L;//(in sec)

    public InternalTokenProvider() {
    }

    /**
     * filter()
     * Produces a token scoped to the request path for the current EM user
     * and adds its raw value as a bearer authorization header.
     * @param clientRequestContext
     * @throws IOException
     */
    @Override
    public void filter(ClientRequestContext clientRequestContext) throws IOException {

        String path = clientRequestContext.getUri().getPath();
        // The token is issued for the current EM user and scoped to this request's path only; the
        // expiry is passed as epoch milliseconds.
        JwtToken jwtToken = tokenProducer.produce(EMSecurityContext.getSecurityContext().getEMUser(),
                Instant.now().plus(Duration.ofSeconds(TOKEN_EXPIRY_DURATION)).toEpochMilli(),
                "EMCC",
                Arrays.asList(path));
        //Set header property
        clientRequestContext.getHeaders().add(AUTHORIZATION, "Bearer " + jwtToken.getRaw());
    }

    /**
     * getTokenProducer()
     * Returns token producer.
     * @return
     * @throws IllegalStateException if the connection or the token producer cannot be obtained
     */
    private static TokenProducer getTokenProducer() {
        try {
            // Looks up the producer named "EMCC_INTERNAL" using the connection from the current
            // security context.
            TokenProducerService tokenProducerService = new TokenProducerService(EMSecurityContext.getConnection());
            return tokenProducerService.findByName("EMCC_INTERNAL");
        } catch (SQLException ex) {
            logger.fatal("Error getting connection", ex);
            throw new IllegalStateException("Error getting connection", ex);
        } catch (TokenProducerException ex) {
            logger.error("Could not find token producer", ex);
            throw new IllegalStateException("Could not find token producer", ex);
        }
    }
}
