package oracle.sysman.eml.agent.client;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import oracle.sysman.common.cache.Cache;
import oracle.sysman.common.cache.ExpirationCache;
import oracle.sysman.common.cache.WorkingSetCache;
import oracle.sysman.emSDK.agent.CollectionID;
import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.TargetSubelement;
import oracle.sysman.emSDK.agent.client.TMClientManager;
import oracle.sysman.emSDK.agent.client.TMTargetInstance;
import oracle.sysman.emSDK.agent.client.config.TMClientPluginMetadata;
import oracle.sysman.emSDK.agent.client.exception.NoSuchMetricException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetException;
import oracle.sysman.emSDK.agent.client.exception.NoSuchTargetTypeException;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.EntityTypeManager;
import oracle.sysman.emSDK.core.target.EntityTypeMetadata;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.target.map.MetricUnavailableException;
import oracle.sysman.emSDK.core.target.map.NoMetricImplementationException;
import oracle.sysman.emdrep.target.EntityUtil;
import oracle.sysman.emdrep.target.TargetUtil;
import oracle.sysman.gcagent.common.StringUtils;

/**
 * Metadata of a plug-in used by the <code>TMClientManager</code>
 * to provide efficient access to that metadata.
 */
public class PluginMetadata extends TMClientManager.PluginMetadataBase
{
	/**
	 * Default maximum number of target mappings to cache
	 */
	private static final int TARGET_LIMIT_DEFAULT = 1024;

	/**
	 * Property name to manage maximum number of target mappings to cache.
	 * The property name uses the <code>core</code> package in place of
	 * the <code>eml</code> package of this class.
	 */
	private static final ConfigProperty<Integer> TARGET_LIMIT =
				Config.newIntProperty(
						PluginMetadata.class.getName()
								.replace(".eml.", ".core.")
								+ ".targetCache.limit",

						TARGET_LIMIT_DEFAULT
					);

	/**
	 * Constructs a <code>PluginMetadata</code> instance.
	 *
	 */
	public PluginMetadata()
	{
		WorkingSetCache< TargetID, String > cache =
				new WorkingSetCache<TargetID, String>();

		// This bounds the target to agent cache, to 1024 entries unless configured otherwise.
		cache.setPolicy( cache.newPolicy().setLimit( TARGET_LIMIT.get() ) );

		m_targetToAgent = cache;
	}

	/**
	 * Gets the assigned agent.
	 *
	 * @param  target  the target to get assigned agent of
	 *
	 * @return  the assigned agent of <code>target</code>
	 *
	 * @throws  NoSuchTargetException  if <code>target</code> doesn't exist
	 */
	@Override
	public String getAgentId( TargetID target )
		throws	NoSuchTargetException,
				Exception
	{
		if ( target == null )
			throw new IllegalArgumentException( "target == null" );

		String agentId = null;

		if ( agentId == null )
		{
			if ( m_connectionProvider == null )
				throw new IllegalStateException( "m_connectionProvider == null" );

			Connection conn = null;

			try
			{
				conn = m_connectionProvider.getConnection();

				//
				//	Map the type/name into URL
				//
				agentId =
						RepositoryUtils.getAgentOfTarget(
								conn,
								target.getTypeName(),
								target.getName()
							);
				// A null agent from the repository means the type/name pair does not exist.
				if ( agentId == null )
					throw new NoSuchTargetException( target.getTypeName(), target.getName() );

				// The mapping is recorded only after a non-null agent is found, so failed lookups
				// are never cached.
				m_targetToAgent.put( target, agentId );
			}
			finally
			{
				m_connectionProvider.returnConnection( conn );
			}
		}

		if ( s_log.isDebugEnabled() )
			s_log.debug( "EMD_URL for target " + target.toString() + " is " + agentId );

		return agentId;
	}

	/**
	 * Gets the metadata associated with a target.
	 *
	 * @param  target  the target to get metadata of
	 *
	 * @return  the metadata of <code>target</code>, or <code>null</code>
	 *          if none was found
	 */
	public String getTargetMetadata( TargetID target )
		 throws	NoSuchTargetException,
				Exception
	{
		if ( target == null )
			throw new IllegalArgumentException( "target == null" );

		String targetMetadata = null;

		//
		//	Get the MetaVersion for this Target, then interact with the
		//	EntityTypeManager to get the type metadata for this Target.
		//
		if ( m_connectionProvider != null )
		{
			Connection conn = null;

			try
			{
				conn = m_connectionProvider.getConnection();

				String metaVer =
						RepositoryUtils.getTargetMetadataVersion(
								conn,
								target.getTypeName(),
								target.getName()
							);

				// A target with no metadata version yields null here, whereas
				// getTargetTypeMetadata throws NoSuchTargetException in the same case.
				if ( metaVer != null )
				{
					EntityTypeMetadata entityTypeMD = new EntityTypeManager().
																getTypeMetadata(
																	conn,
																	target.getTypeName(),
																	metaVer
																);
					if ( entityTypeMD != null )
					{
						targetMetadata = entityTypeMD.getTargetTypeFile();
					}
				}
			}
			finally
			{
				m_connectionProvider.returnConnection( conn );
			}

			if ( s_log.isDebugEnabled() )
				s_log.debug( "target metadata for target " + target.toString() + " is " + targetMetadataForLogging( targetMetadata ) );

			return targetMetadata;
		}
		else
		{
			throw new IllegalStateException( "m_connectionProvider == null" );
		}
	}

	/**
	 * Gets the metadata associated with a target type.
	 *
	 * @param  targetType  the target type
	 * @param  agentId     the agent (EMD_URL) to look up the target type at
	 *
	 * @return  the metadata of <code>targetType</code>
	 *
	 * @throws  NoSuchTargetException  if no metadata version of
	 *          <code>targetType</code> exists at the agent
	 */
	public String getTargetTypeMetadata(
						String targetType,
						String agentId
					)
		 throws	Exception
	{
		String targetMetadata = null;

		//
		//	Get the MetadataVersion for this TargetType at this Agent,
		//	then interact with the EntityTypeManager to get the type
		//	metadata for this Target.
		//
		//	The TargetType may not exist at the specified Agent.
		//
		if ( m_connectionProvider != null )
		{
			Connection conn = null;

			try
			{
				conn = m_connectionProvider.getConnection();

				String metaVer =
						RepositoryUtils.getTargetTypeMetadataVersion(
								conn,
								targetType,
								agentId
							);

				// The type may not be deployed at this agent, which shows up as no metadata
				// version.
				if ( metaVer == null )
				{
					throw new NoSuchTargetException( targetType, "target_name" );
				}
				else
				{
					//	Valid type/vers
					EntityTypeMetadata entityTypeMD = new EntityTypeManager().getTypeMetadata(
																				conn,
																				targetType,
																				metaVer
																			);
					if ( entityTypeMD != null )
					{
						targetMetadata = entityTypeMD.getTargetTypeFile();
					}
				}
			}
			finally
			{
				m_connectionProvider.returnConnection( conn );
			}

			if ( s_log.isDebugEnabled() )
				s_log.debug( "target metadata for target type " + targetType + " at agent (EMD_URL=" + agentId + ") is " + targetMetadataForLogging( targetMetadata ) );

			return targetMetadata;
		}
		else
		{
			throw new IllegalStateException( "m_connectionProvider == null" );
		}
	}

	/**
	 * Validates a client specified target identifier against the repository.
	 *
	 * @param  target  the target to validate
	 */
	public void validateIdentifier( TMTargetInstance target )
		throws	Exception
	{
		if ( target == null )
			throw new IllegalArgumentException( "target == null" );

		if ( m_connectionProvider != null )
		{
			Connection conn = null;

			try
			{
				conn = m_connectionProvider.getConnection();

				TargetUtil.validateIdentifier( target, conn );
			}
			finally
			{
				m_connectionProvider.returnConnection( conn );
			}
		}
		else
		{
			throw new IllegalStateException( "m_connectionProvider == null" );
		}
	}

	/**
	 * Indicates whether a target type is access-point based or not.
	 *
	 * @param  targetType  the type of a target
	 *
	 * @return  <code>true</code> if the target type is access-point based,
	 *          <code>false</code> otherwise
	 *
	 * @throws  NoSuchTargetTypeException  if no type <code>targetType</code> exists
	 */
	@Override
	public boolean isAccessPointBased( String targetType )
		throws	NoSuchTargetTypeException
	{
		if ( StringUtils.isEmpty( targetType ) )
			throw new IllegalArgumentException( "targetType isEmpty" );

		if ( ! s_typeAccessPointBased.containsKey( targetType ) )
		{
			// A miss triggers a full reload of every access-point based type, not just this one.
			// If the reload fails, the map is left unchanged and the type is reported as missing.
			refreshAccessPointBasedTypes();
		}

		String accessPointBased = s_typeAccessPointBased.get( targetType );

		if ( accessPointBased == null )
		{
			// The "notexists" marker is cached so that later calls find the key, skip the
			// repository refresh and reach the final throw below. An unknown type is therefore
			// queried only once for the life of the class.
			s_typeAccessPointBased.put( targetType, "notexists" );

			throw new NoSuchTargetTypeException( targetType );
		}

		if ( "true".equals( accessPointBased ) )
			return true;
		if ( "false".equals( accessPointBased ) )
			return false;

		throw new NoSuchTargetTypeException( targetType );
	}

	@Override
	public TargetID getBestImplementer( TargetID target, String itemName, TMClientPluginMetadata.ImplementerScope itemType )
		throws	NoSuchTargetException,
				NoSuchMetricException
	{
		if ( target == null )
			throw new IllegalArgumentException( "target == null" );
		if ( StringUtils.isEmpty( itemName ) )
			throw new IllegalArgumentException( "itemName isEmpty" );
		if ( itemType == null )
			throw new IllegalArgumentException( "itemType == null" );

		ManageableEntity server = new ManageableEntity( target.getTypeName(), target.getName() );
		ManageableEntity accessPoint = null;
		final String TARGET_TYPE = target.getTypeName();
		final String TARGET_NAME = target.getName();
		EntityManager.instance();
		Connection repCxn = null;

		try
		{
			repCxn = m_connectionProvider.getConnection();

			if ( itemType == TMClientPluginMetadata.ImplementerScope.METRIC )
			{
				accessPoint = EntityUtil.getMetricBestImplementer( repCxn, server, itemName );
			}
			else if ( itemType == TMClientPluginMetadata.ImplementerScope.COLLECTION_ITEM )
			{
				accessPoint = EntityManager.getCollectionBestImplementer( repCxn, server, itemName );
			}

			if ( accessPoint == null )
			{
				//
				//	Check why the implementation lookup
				//	returned no implementer
				//

				final TargetSubelement subelement;

				switch ( itemType )
				{
					case METRIC:
						subelement = MetricID.generateID( target, itemName );
						break;
					case COLLECTION_ITEM	:
						subelement = new CollectionID( target, itemName );
						break;
					default:
						// This branch is reached only for a scope other than METRIC or
						// COLLECTION_ITEM, since no lookup above assigns accessPoint for it.
						throw new IllegalArgumentException(
									String.
										format(
											"item type %s is not supported",
											itemType
										)
								);
				}

				try
				{
					// This is called only to turn a missing implementer into the more specific
					// NoSuchMetricException or NoMetricImplementationException, which propagate to
					// the caller.
					checkImplemented( subelement );
				}
				catch ( NoSuchTargetException nstx )
				{
					// The target was just resolved by the implementer lookup, so a missing target
					// here is reported as an inconsistent state rather than as
					// NoSuchTargetException.
					throw
						new IllegalStateException(
									"getImplementations found no target"
									+ " for an existing target",
									nstx
								);
				}

				//
				//	checkImplemented found no reason for the missing
				//	implementer, so report the metric as unavailable
				//
				throw new MetricUnavailableException( itemName, TARGET_TYPE, TARGET_NAME );
			}

			return TargetID.generateID( accessPoint.getType(), accessPoint.getName() );
		}
		catch ( InvalidEntityException iex )
		{
			if ( s_log.isDebugEnabled() )
				s_log.debug( String.format( "entity %s is not valid", target ), iex );

			throw new NoSuchTargetException( TARGET_TYPE, TARGET_NAME );
		}
		catch ( EntityException ex )
		{
			throw
				new IllegalStateException(
					String.
						format(
							"unable to verify the existence of %s",
							target
						),
					ex
				)
			;
		}
		catch ( SQLException sqlx )
		{
			throw
				new IllegalStateException(
							String.
								format(
									"unable to get connection to verify the"
									+ " existence of %s",
									target
								),
							sqlx
						);
		}
		finally
		{
			// If getConnection threw, repCxn is still null and returnConnection receives null. The
			// same holds for every finally block in this class.
			m_connectionProvider.returnConnection( repCxn );
		}
	}

	/**
	 * Sets the <code>ConnectionProvider</code> to use.
	 *
	 * @param connectionProvider  <code>ConnectionProvider</code> to set
	 */
	public void setConnectionProvider(
					ConnectionProvider connectionProvider
				)
	{
		m_connectionProvider = connectionProvider;
	}

	/**
	 * Abbreviates a target metadata value for logging.
	 * <p>
	 * Generates a quoted string containing the first 400 and last 400
	 * characters separated by an ellipsis (...) and a cardinal
	 * indicating the number of characters eliminated between them.
	 */
	private String targetMetadataForLogging( String targetMetadata )
	{
		if ( targetMetadata == null )
			return "<null>";

		StringBuffer
			logMsg =
				new StringBuffer( 34 );

		logMsg.append( '"' );

		int mdLen = targetMetadata.length();

		// Values up to 800 characters are logged whole. A 1000 character value logs the first 400,
		// "...(200 characters removed)...", and the last 400, all in quotes.
		if ( mdLen <= ( 400 * 2 ) )
		{
			logMsg.append( targetMetadata );
		}
		else
		{
			logMsg.
				append( targetMetadata.subSequence( 0, 400 ) ).
				append( "..." ).
				append( '(' ).
				append( mdLen - ( 400 * 2 ) ).
				append( " characters removed" ).
				append( ')' ).
				append( "..." ).
				append( targetMetadata.subSequence( mdLen - 400, mdLen ) )
			;
		}

		logMsg.append( '"' );

		return logMsg.toString();
	}

	/**
	 * Refreshes the cache of access-point based types.
	 */
	private void refreshAccessPointBasedTypes()
	{
		Set< String> serverTypes = new HashSet<String>();
		Set< String> nonServerTypes = new HashSet<String>();
		Connection cxn = null;

		try
		{
			RepositoryUtils.getAccessPointBasedTypes(
								cxn = m_connectionProvider.getConnection(),
								serverTypes,
								nonServerTypes
							);
		}
		catch ( SQLException sqlx )
		{
			// The failure is only logged. Both sets stay empty, so no mappings are changed, and
			// callers see the type as nonexistent.
			s_log.error( "unable to refresh access-point based types", sqlx );
		}
		finally
		{
			m_connectionProvider.returnConnection( cxn );
		}

		for ( String nonServerType : nonServerTypes )
			s_typeAccessPointBased.put( nonServerType, "false" );

		// Server types are written after non-server types, so a type returned in both sets ends up
		// as "true".
		for ( String serverType : serverTypes )
			s_typeAccessPointBased.put( serverType, "true" );
	}

	public void checkImplemented( final TargetSubelement item )
		throws
			NoSuchTargetException,
			NoSuchMetricException
	{
		if ( item == null )
			throw new IllegalArgumentException( "item == null" );

		final TargetID target = TargetID.generateID( item.getTargetType(), item.getTargetName() );
		Map< TargetSubelement, List< TargetID > > tgtImplementers = s_implementers.get( target );

		if ( tgtImplementers == null )
		{
			// A failed refresh stores nothing, so the second lookup still yields null and the
			// target is reported as missing.
			refreshMultiAccessPointImplementations( target );

			tgtImplementers = s_implementers.get( target );

			// An empty map means the repository returned no implementation rows for the target,
			// which is treated the same as no target.
			if ( ( tgtImplementers == null ) || tgtImplementers.isEmpty() )
				throw new NoSuchTargetException( target.getTypeName(), target.getName() );
		}

		final List< TargetID > implementers = tgtImplementers.get( item );

		// A null list means the metric or collection item is not defined for the target. An empty
		// list means it is defined but has no implementing target.
		if ( implementers == null )
			throw new NoSuchMetricException( item.getSubelementName(), item.getTargetType(), item.getTargetName() );

		if ( implementers.size() == 0 )
		{
			throw
				new NoMetricImplementationException(
							item.getSubelementName(),
							item.getTargetType(),
							item.getTargetName()
						);
		}
	}

	/**
	 * Refreshes the mappings from client-visible to real
	 * assets for access-point based targets.
	 *
	 * @param  target  the target being refreshed
	 */
	private void refreshMultiAccessPointImplementations( final TargetID target )
	{
		assert target != null;

		final Map< TargetSubelement, List< TargetID > >
			tgtImplementations =
				new HashMap< TargetSubelement, List< TargetID > >();
		Connection cxn = null;

		try
		{
			final List< Object[] >
				implementations =
					RepositoryUtils.getImplementations(
											cxn = m_connectionProvider.getConnection(),
											target
										);
			for ( final Object[] triple : implementations )
			{
				// These checks run only when assertions are enabled. Otherwise a malformed row
				// fails later with an exception.
				assert triple != null : "triple == null";
				assert triple.length == 3 : "triple.length != 3";

				//	Handle the collectionName from the triple's [1] element
				List< TargetID > collImplementers = null;

				// One row can register both a collection entry and a metric entry. Both then
				// receive the same implementing target.
				if ( triple[ 1 ] instanceof String )
				{
					final CollectionID collId = new CollectionID( target, (String) triple[ 1 ] );

					collImplementers = tgtImplementations.get( collId );

					if ( collImplementers == null )
					{
						collImplementers = new LinkedList< TargetID >();

						tgtImplementations.put( collId, collImplementers );
					}
				}

				//	Handle the metricName from the triple's [2] element
				List< TargetID > mtrcImplementers = null;

				if ( triple[ 2 ] instanceof String )
				{
					final MetricID mtrcId = MetricID.generateID( target, (String) triple[ 2 ] );

					mtrcImplementers = tgtImplementations.get( mtrcId );

					if ( mtrcImplementers == null )
					{
						mtrcImplementers = new LinkedList< TargetID >();

						tgtImplementations.put( mtrcId, mtrcImplementers );
					}
				}

				//	Handle the (implementing) targetId from the triple's [0] element
				if ( triple[ 0 ] instanceof TargetID )
				{
					if ( collImplementers != null )
					{
						//	Add the implementing target to the collection map entry
						collImplementers.add( (TargetID) triple[ 0 ] );
					}
					if ( mtrcImplementers != null )
					{
						//	Add the implementing target to the metric map entry
						mtrcImplementers.add( (TargetID) triple[ 0 ] );
					}
				}
			}

			// The map is published only after every row is processed, so readers of s_implementers
			// never see a partly built map. It expires after maxAge seconds and is then rebuilt on
			// demand.
			s_implementers.put( target, tgtImplementations );
		}
		catch ( SQLException sqlx )
		{
			s_log.error( String.format( "unable to refresh access-point implementations for %s", target ), sqlx );
		}
		finally
		{
			m_connectionProvider.returnConnection( cxn );
		}
	}

	/**
	 * Every repository method here needs a provider. Setting it to null makes the lookups that
	 * check for it throw IllegalStateException.
	 */
	private ConnectionProvider m_connectionProvider =
					new RepositoryUtils.EMServiceConnectionProvider();
	private final Cache< TargetID, String > m_targetToAgent;

	/** Cache of type->access-point based? mappings */
	private static final Map< String, String > s_typeAccessPointBased =
					new ConcurrentHashMap< String, String >();
	/**	Cache of collection items and metrics implementers for target */
	private static
		final ExpirationCache< TargetID, Map< TargetSubelement, List< TargetID > > >
			s_implementers =
							new ExpirationCache< TargetID, Map< TargetSubelement, List< TargetID > > >();

	// Logger for the class
	private static final Logger s_log = LoggerFactory.getLogger( PluginMetadata.class );

	static
	{
		// The property name is the class name with ".eml." replaced by ".core.", giving
		// "oracle.sysman.core.agent.client.PluginMetadata.maxAge".
		final int maxAge =
					Config.newIntProperty(
									PluginMetadata.class.
										getName().
										replace( ".eml.", ".core." )
									+ ".maxAge",
									30	// seconds
								).
								get();

		s_log.info( String.format( "maxAge for map target implementers is %d seconds", maxAge ) );


		// With the default of 30, implementer mappings older than 30 seconds are reloaded from the
		// repository on the next checkImplemented.
		s_implementers.setPolicy( s_implementers.newPolicy().setExpiry( maxAge, TimeUnit.SECONDS ) );
	}
}
