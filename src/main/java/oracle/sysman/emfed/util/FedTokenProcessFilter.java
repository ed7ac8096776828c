/*
 * Adds a bearer JWT Authorization header to outgoing JAX-RS client requests. It reads the local
 * user name and the producer name from request properties whose keys are given to the constructor.
 * The per-user TokenProducer comes from a static, size-bounded, access-ordered cache.
 * createTokenProducer fills that cache by looking the producer up by name over a local EM database
 * connection. filter only reads the cache and throws IOException when no producer is found, so
 * createTokenProducer must run for a user before that user's requests pass through the filter.
 * Cache keys are user names trimmed and upper-cased.
 */
package oracle.sysman.emfed.util;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.ClientRequestContext;
import javax.ws.rs.client.ClientRequestFilter;

import oracle.sysman.core.jwt.api.JwtToken;
import oracle.sysman.core.sec.rest.authn.TokenProducer;
import oracle.sysman.core.sec.rest.authn.TokenProducerException;
import oracle.sysman.core.sec.rest.authn.TokenProducerService;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class FedTokenProcessFilter implements ClientRequestFilter
{
	private final static Log4jLogger m_log = Log4jLogger.getLogger(FedTokenProcessFilter.class);
	private final static String AUTHORIZATION = "Authorization";
	/**
	 * Read as seconds in filter, so each token expires 2000 seconds after it is made.
	 */
	private final static long TOKEN_EXPIRY_DURATION = 2000L;
	
	/**
	 * Cap on cache entries; a put that would make the size 501 makes removeEldestEntry drop the
	 * least recently accessed entry.
	 */
	private static int MAXIMUM_TOKEN_ENTRIES = 500;
	
	/**
	 * Producer name for which createTokenProducer skips the database lookup.
	 */
	private final static String MOCKED_PRODUCER_NAME = "mocked";
	private final static String MOCKED_USERNAME = "SYSMAN";
	
	/**
	 * The third constructor argument, true, selects access order, so a get refreshes an entry as a
	 * put does, and eviction becomes least-recently-used.
	 */
	private static LinkedHashMap<String,TokenProducer> fedTokenProducerCache = new LinkedHashMap<String,TokenProducer>(MAXIMUM_TOKEN_ENTRIES, 0.75F, true) {
	    @Override
		protected boolean removeEldestEntry(Map.Entry<String, TokenProducer> eldest) {
	    	return size() > MAXIMUM_TOKEN_ENTRIES;
		}
	};
	
	private String usernameKey;
	/**
	 * Both fields hold property names, not values; filter looks up the user name and the producer
	 * name on the request context under these keys.
	 */
	private String tokenProducerNameKey;
	
	public FedTokenProcessFilter() {}
	
	public FedTokenProcessFilter(String usernameKey, String tokenProducerNameKey)
	{
		this.tokenProducerNameKey = tokenProducerNameKey;
		this.usernameKey          = usernameKey;
	}
	
	@Override
	public void filter(ClientRequestContext clientRequestContext) throws IOException {
		long startTime = System.currentTimeMillis();
		
		String path = clientRequestContext.getUri().getPath();
		m_log.info("FEDERATION:AUTHN: filter(): START: path '" + path + "'");
		
		// A missing user name property makes getCanonicalUserName throw NullPointerException from
		// trim.
		String               localEMUserName   = (String) clientRequestContext.getProperty(usernameKey);
		String               tokenProducerName = (String) clientRequestContext.getProperty(tokenProducerNameKey);
		String               canonicalUserName = getCanonicalUserName(localEMUserName);
		TokenProducer        tokenProducer     = null;
	
		tokenProducer = getTokenProducer(canonicalUserName);
		
		if (tokenProducer == null) {
			throw new IOException("FEDERATION:AUTHN: filter(): tokenProducer is null");
		}
		
		// Expiry in epoch milliseconds, set to now plus 2000 seconds; a request at epoch ms
		// 1,000,000 gets an expiry of 3,000,000.
		long      expiry     = Instant.now().plus(Duration.ofSeconds(TOKEN_EXPIRY_DURATION)).toEpochMilli();
		// The token is scoped to this request's path alone, passed as a one-element list.
		JwtToken  jwtToken   = tokenProducer.produce(canonicalUserName, expiry, tokenProducerName, Arrays.asList(path));
		
		if (jwtToken != null)
		{
			String rawToken = jwtToken.getRaw();
			clientRequestContext.getHeaders().add(AUTHORIZATION, "Bearer " + rawToken);
			m_log.info("FEDERATION:AUTHN: filter(): END: Cost: "+(System.currentTimeMillis()-startTime)+"msec for path"+path);
		}
		else
		{
			throw new IOException("FEDERATION:AUTHN: filter(): raw token is null");
		}
	}

	/**
	 * Makes sure a producer is cached for the user; if the canonical name is already a key, no
	 * database call is made.
	 */
	public static void createTokenProducer(String localEMUserName, String tokenProducerName) throws TokenProducerException
	{
		TokenProducer tokenProducer = null;
        String        canonicalUserName = getCanonicalUserName(localEMUserName);
       
		if (tokenProducerCacheContainsKey(canonicalUserName))
		{
			synchronized (FedTokenProcessFilter.class)
			{
				tokenProducer = fedTokenProducerCache.get(localEMUserName);
			}
		}
		else
		{
			Connection conn = null;
			StringBuilder errorReport = new StringBuilder();
			
			try
			{
				// For the mocked name no connection is opened and tokenProducer stays null, so the
				// null check below throws.
				if (!tokenProducerName.equals(MOCKED_PRODUCER_NAME))
				{
					conn  = EMExecutionContext.getExecutionContext().getConnection();
					tokenProducer = generateTokenProducer(conn, tokenProducerName);
				}
            }
            catch(TokenProducerException te)
            {
                errorReport.append("FEDERATION:AUTHN: Error: createTokenProducer(): cannot get tokenProducer").append(te);
            }
            catch(SQLException se)
            {
                errorReport.append("FEDERATION:AUTHN: Error: createTokenProducer(): cannot get local EM connection").append(se); 
            }
            finally
            {
            	JDBCUtil.close(conn);
                m_log.info("FEDERATION:AUTHN: Info: createTokenProducer(): Connection associated with user: "+ canonicalUserName + " is closed successfully.");
            }
			
			// Lookup failures are only logged here; the caller sees them as the null-producer
			// TokenProducerException thrown below.
			if(errorReport.length() > 0)
			{
                m_log.error(errorReport);
			}
			
			int currentSizeOfMap = -1;
			
			//Throw exception as TokenProducer is null
			if (tokenProducer == null)
			{
				throw new TokenProducerException("FEDERATION:AUTHN: createTokenProducer(): Token producer generated with name '" + tokenProducerName + "' is null");
			}
			
			synchronized (FedTokenProcessFilter.class)
			{
				// The put happens under the class monitor; a put past the cap evicts the producer
				// of the least recently used user.
				putTokenProducer(canonicalUserName, tokenProducer);
				currentSizeOfMap = fedTokenProducerCache.size();
			}
			// After eviction the size never goes above the cap, so this logs only when the map
			// holds exactly 500 entries.
			if(currentSizeOfMap >= FedTokenProcessFilter.MAXIMUM_TOKEN_ENTRIES)
			{
				m_log.info("FEDERATION:AUTHN: createTokenProducer(): END: MAP is full: size = "+ currentSizeOfMap);
			}
		}
	}
	
	private static TokenProducer generateTokenProducer(Connection conn, String tokenProducerName) throws TokenProducerException, SQLException
	{
		TokenProducer returnedTokenProducer = null;
		if (conn == null)
		{
			throw new TokenProducerException ("FEDERATION:AUTHN: generateTokenProducer(): null Connection passed, aborting!");
		}
		TokenProducerService tokenProducerService = new TokenProducerService(conn);
		List<TokenProducer> tokens = tokenProducerService.listProviders(tokenProducerName);
		// Exactly one provider with the name is needed; a null list, an empty list or more than
		// one match all throw TokenProducerException.
		if (tokens != null && tokens.size() == 1)
		{
			returnedTokenProducer = tokens.get(0);
		}
		else
		{
			throw new TokenProducerException("FEDERATION:AUTHN: generateTokenProducer(): No appropriate producer(s) found with name '" + tokenProducerName +"'");
		}
	
		return returnedTokenProducer;
	}
	
	private static String getCanonicalUserName(String un)
	{
		// For example, ' sysman ' becomes 'SYSMAN'; a null input throws NullPointerException.
		return un.trim().toUpperCase();
	}
	
	private TokenProducer getTokenProducer(String localEMUserName)
	{
		TokenProducer tokenProducer = null;
		String canonicalUserName = getCanonicalUserName(localEMUserName);
		synchronized (FedTokenProcessFilter.class)
		{
		if(tokenProducerCacheContainsKey(canonicalUserName))
		{
			tokenProducer = fedTokenProducerCache.get(localEMUserName);
		}
		}
		
		return tokenProducer;
	}
	
	/**
	 * Takes no lock itself; createTokenProducer calls it while holding the class monitor.
	 */
	private static void putTokenProducer(String localEMUserName, TokenProducer tokenProducer)
	{
		fedTokenProducerCache.put(localEMUserName, tokenProducer);
	}
	
	private static boolean tokenProducerCacheContainsKey(String localEMUserName)
	{
		return fedTokenProducerCache.containsKey(localEMUserName);
	}
}
