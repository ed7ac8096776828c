package oracle.sysman.core.common.globalemfwk.model.util;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.common.globalemfwk.model.collections.EMCollectionManagerImpl;
import oracle.sysman.core.common.globalemfwk.model.collections.FederatedEntityImpl;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntity;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityBuilder;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.FederatedEntityId;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.errors.CollectionProcessingError;
import oracle.sysman.emInternalSDK.core.globalem.model.collections.registration.ChangeType;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.EntityTypeInfo;
import oracle.sysman.emInternalSDK.core.globalem.model.entitytypes.FederatedEntityType;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;

/**
 * The class {@code FederatedEntityDbHelper} provides DB access to handle the Federated
 * entities
 * 
 */
public class FederatedEntityDbHelper
{

	/**
	 * Column label read from EM_CHANGED_ENTITIES rows; persist reads it back as the key that
	 * dependents and status updates refer to.
	 */
	private static final String ID = "ID";

	private static final String CHANGED_TIME = "CHANGED_TIME";

	private static final String ENTITY_ID = "ENTITY_ID";

	private static final String ENTITY_TYPE = "ENTITY_TYPE";

	private static final String CHANGETYPE = "CHANGETYPE";

	private static final String IS_COMPOSITE_KEY = "IS_COMPOSITE_KEY";

	private static final String ISREALTIME = "ISREALTIME";

	private static final String GROUPORDERTYPE = "GROUPORDERTYPE";

	private static final String ENTITY_KEY = "ENTITY_KEY";

	private static final String ENTITY_VALUE = "ENTITY_VALUE";

	/**
	 * Every row written by setFederationEntity gets this priority; nothing here reads PRIORITY
	 * back.
	 */
	private static final int DEFAULT_PRIORITY = 3;

	private static final int DEFAULT_TX_ID = 0;

	/**
	 * Statements are held in fields and replaced on each call, so one instance should not be
	 * shared across threads.
	 */
	private Connection conn = null;

	private PreparedStatement stmt = null;

	private Statement qstmt = null;

	private Statement updateStmt = null;

	private static final int FIRST_ELEM = 0;

	private static final int COMPOSITE_TRUE = 1;

	private static final int REAL_TIME_SET = 1;

	/**
	 * Same text as the insert that persist prepares inline; a column change has to be made in both
	 * places.
	 */
	private static final String prepChnEntity = "INSERT INTO EM_CHANGED_ENTITIES "
			+ "(CHANGED_TIME,ENTITY_ID,ENTITY_TYPE,STATUS,CHANGETYPE,TRANSACTION_ID,PRIORITY,GROUPORDERTYPE,ISREALTIME,IS_COMPOSITE_KEY) VALUES (?,?,?,?,?,?,?,?,?,?)";

	private static final String prepDepEntity = "INSERT INTO EM_CHANGED_DEPENDENT_ENTITIES "
			+ "(ID,DEPENDENT_ENTITY_ID,DEPENDENT_ENTITY_TYPE) VALUES (?,?,?)";

	private static final String prepEntityId = "INSERT INTO EM_FEDERATED_ID"
			+ " (ENTITY_ID,ENTITY_KEY,ENTITY_VALUE) VALUES(?,?,?)";

	/**
	 * Ends in "ENTITY_ID=", so callers append "?" and bind the id rather than concatenating it.
	 */
	private static final String getFederatedId = "SELECT * FROM EM_FEDERATED_ID WHERE ENTITY_ID=";

	private static final String changedEntity = "SELECT * FROM EM_CHANGED_ENTITIES WHERE STATUS='NEW' ORDER BY CHANGED_TIME ASC";

	private static final String getIDOfAddedEntity = "SELECT * FROM EM_CHANGED_ENTITIES WHERE ENTITY_ID=? AND CHANGED_TIME=?";

	private static final String updateEntityProcessing = "UPDATE EM_CHANGED_ENTITIES SET STATUS='PROCESSING'  WHERE ID=";

	private static final String updateEntityDone = "UPDATE EM_CHANGED_ENTITIES SET STATUS='DONE'  WHERE ID=";

	/**
	 * Leaves the IN subquery open; the caller appends "?)" to bind the prime row's ID and close
	 * the parenthesis.
	 */
	private static final String dependentSubQuery = "SELECT * FROM EM_CHANGED_ENTITIES WHERE STATUS='NEW' AND ENTITY_ID in (SELECT DEPENDENT_ENTITY_ID FROM EM_CHANGED_DEPENDENT_ENTITIES WHERE ID=";

	private FederatedEntityDbHelper(Connection conn)
	{
		super();
		this.conn = conn;
	}

	/**
	 * Gets a new instance of {@link FederatedEntityDbHelper}.
	 * 
	 * @param conn
	 *            used in {@code FederatedEntityDbHelper}. Cannot be null or not open for DB access.
	 * @return {@code FederatedEntityDbHelper}
	 * 
	 */
	public static FederatedEntityDbHelper getFederatedEntityDbHelper(Connection conn)
	{
		return new FederatedEntityDbHelper(conn);
	}

	/**
	 * Sets the information of the entity on the given insert statement for
	 * EM_CHANGED_ENTITIES and executes it.
	 * 
	 * @param entity
	 *            {@code FederatedEntity} to be persisted. Cannot be null.
	 * @param stmt
	 *            the prepared insert statement
	 * @param uniqueEntityId
	 *            the unique id of the entity
	 * @param ts
	 *            the time of the change
	 * @throws SQLException
	 *             if the insert fails
	 * 
	 */
	private void setFederationEntity(FederatedEntity entity, PreparedStatement stmt,
			String uniqueEntityId, Timestamp ts) throws SQLException
	{

		// Parameter indexes 1 to 10 follow the column order of the insert text; reordering columns
		// means renumbering here.
		stmt.setTimestamp(1, ts);

		// entity id
		stmt.setString(2, uniqueEntityId);

		// entity Type
		stmt.setString(3, entity.getFederatedEntityType().getEntityType());

		// status
		stmt.setString(4, "NEW");

		// change Type
		stmt.setString(5, entity.getChangeType().toString());

		// TransactionId
		stmt.setInt(6, DEFAULT_TX_ID);

		// Priority
		stmt.setInt(7, DEFAULT_PRIORITY);

		// groupOrderType
		stmt.setString(8, entity.getGroupOrderType());

		// ISREALTIME
		int realtime = entity.isRealTime() ? REAL_TIME_SET : 0;
		stmt.setInt(9, realtime);

		// IS_COMPOSITE
		int composite = entity.getFederatedId().isComposite() ? COMPOSITE_TRUE
				: 0;
		stmt.setInt(10, composite);
		stmt.executeUpdate();
	}

	/**
	 * NOTE: Specified behavior is to persist the entity information in
	 * 
	 * 1.EM_CHANGED_ENTITIES
	 * 
	 * 2.EM_CHANGED_DEPENDENT_ENTITIES
	 * 
	 * 3.EM_FEDERATED_ID
	 * 
	 * for now on Error, the exception is swallowed so it is not propagated to caller.
	 * POSTCONDITION: none
	 * 
	 * @param entity
	 *            {@code FederatedEntity} contains the required information of
	 *            federated entity to be persisted.
	 * 
	 */
	public void persist(FederatedEntity entity)
	{
		// Set by the first insert; if that insert throws, nothing further is written.
		String uniqueEntityId = new String("");
		Timestamp ts = null;

		// Each try block swallows its own SQLException; a failed first insert ends the call before
		// the id and dependent rows are written.
		try
		{
			stmt = conn
					.prepareStatement("INSERT INTO EM_CHANGED_ENTITIES "
							+ "(CHANGED_TIME,ENTITY_ID,ENTITY_TYPE,STATUS,CHANGETYPE,TRANSACTION_ID,PRIORITY,GROUPORDERTYPE,ISREALTIME,IS_COMPOSITE_KEY) VALUES (?,?,?,?,?,?,?,?,?,?)");

			uniqueEntityId = entity.getFederatedId().getUniqueId(entity.getFederatedEntityType());
			ts = getCurrentTimeStamp();

			setFederationEntity(entity, stmt, uniqueEntityId, ts);
			stmt.close();
		} catch (SQLException ex)
		{
			ex.printStackTrace();
			return;
		}

		try
		{

			// Persist the EM_FEDERATED_ID for composite key
			if (entity.getFederatedId().isComposite())
			{

				Map<String, String> keyValuePair = entity.getFederatedId().getCompositeId();

				for (String key : keyValuePair.keySet())
				{
					String idValue = keyValuePair.get(key);
					stmt = conn.prepareStatement(prepEntityId);
					stmt.setString(1, uniqueEntityId);
					stmt.setString(2, key);
					stmt.setString(3, idValue);
					stmt.executeUpdate();
					stmt.close();
				}
			}

			// Derive the ID or PK of EM_CHANGED_ENTITIES table for this entity
			ResultSet rs = null;
			// The row is found again by entity id plus the exact timestamp used on insert, because
			// the ID column is not returned by the insert.
			stmt = conn.prepareStatement(getIDOfAddedEntity);
			stmt.setString(1, uniqueEntityId);
			stmt.setTimestamp(2, ts);
			rs = stmt.executeQuery();

			// Get the ID(and save)
			String sysguiId = null;

			// If several rows match, the last one read wins; if none match, sysguiId stays null.
			while (rs.next())
			{
				sysguiId = rs.getString(ID);

			}
			rs.close();
			stmt.close();

			// The guid is stored on the entity so that updateEntityDone can mark the same row DONE
			// later.
			FederatedEntityImpl implEntity = (FederatedEntityImpl) entity;
			implEntity.setFederatedEntityGuid(sysguiId);

			// Iterate over all dependents and add one by one to EM_CHANGED_DEPENDENT_ENTITIES
			Set<FederatedEntity> listentities = entity.getDependents();

			if (listentities != null)
			{
				for (FederatedEntity depentity : listentities)
				{

					stmt = conn.prepareStatement(prepDepEntity);
					// Dependent rows are keyed by the prime row's ID, which dependentSubQuery
					// later joins on.
					stmt.setString(1, sysguiId);
					stmt.setString(2, depentity.getFederatedId().getUniqueId(
							depentity.getFederatedEntityType()));
					stmt.setString(3, ((depentity.getFederatedEntityType()).getEntityType()));
					stmt.executeUpdate();
					stmt.close();
				}

			}
		} catch (SQLException ex)
		{

			ex.printStackTrace();

		}

	}

	/**
	 * Return the {@code FederatedEntity} after processing {@code ResultSet}.
	 * 
	 * @return {@code FederatedEntity} giving the desired information. Can return null if no new
	 *         entity is present in the result.
	 * 
	 * @throws CollectionProcessingError
	 * 
	 */
	public FederatedEntity getChangedEntity() throws CollectionProcessingError
	{
		ResultSet rs = null;
		ResultSet rs1 = null;
		FederatedEntity primeEntity = null;
		try
		{
			// Rows come out oldest CHANGED_TIME first, so only the earliest NEW entity is taken
			// per call.
			qstmt = conn.createStatement();
			rs = qstmt.executeQuery(changedEntity);

			String entityId = null;
			String entityType = null;
			String changeType = null;
			Timestamp eTs = null;
			String guid = null;
			int isRealTime = 0;
			String groupOrderType = null;
			int isComposite = 0;

			// Get the first entity in the queue
			if (rs.next())
			{
				guid = rs.getString(ID);
				eTs = rs.getTimestamp(CHANGED_TIME);
				entityId = rs.getString(ENTITY_ID);
				entityType = rs.getString(ENTITY_TYPE);
				changeType = rs.getString(CHANGETYPE);
				isComposite = rs.getInt(IS_COMPOSITE_KEY);
				isRealTime = rs.getInt(ISREALTIME);
				groupOrderType = rs.getString(GROUPORDERTYPE);
			}
			// When no row is NEW, all fields stay null or 0 and null is returned.
			rs.close();
			qstmt.close();
			if (guid == null)
			{
				return null;
			}

			FederatedEntityId entityIdObj = null;

			// Get the composite keys if any
			if (isComposite == COMPOSITE_TRUE)
			{
				stmt = conn.prepareStatement(getFederatedId + "?");
				stmt.setString(1, entityId);
				rs = stmt.executeQuery();

				Map<String, String> entityIdMap = new HashMap<String, String>();
				while (rs.next())
				{
					String idKey = rs.getString(ENTITY_KEY);
					String idValue = rs.getString(ENTITY_VALUE);
					entityIdMap.put(idKey, idValue);
				}
				rs.close();
				stmt.close();
				entityIdObj = FederatedEntityId.getFederatedEntityId(entityIdMap);

			} else
			{/*
					 * Inorder to avoid the processing of *.xml files and parsing the same, the key is
					 * taken from the entity type information of the collection manager.
					 */
				EMCollectionManagerImpl manager = EMCollectionManagerImpl.getInstance();
				// The id key name comes from the first declared id of the registered entity type,
				// e.g. a type whose first key is "NAME" gives NAME=entityId.
				EntityTypeInfo info = manager.getEntityForName(entityType);
				String keyName = info.getEntityID(FIRST_ELEM).getEntityIdKeyName();
				entityIdObj = FederatedEntityId.getFederatedEntityId(keyName, entityId);
			}

			// Update the status of this entity from NEW to PROCESSING
			stmt = conn.prepareStatement(updateEntityProcessing + "?");
			// Marking the row PROCESSING keeps the next call's STATUS='NEW' query from returning
			// it again.
			stmt.setString(1, guid);
			stmt.executeUpdate();
			stmt.close();

			// Get details of dependents if there are any
			stmt = conn.prepareStatement(dependentSubQuery + "?)");
			stmt.setString(1, guid);
			rs1 = stmt.executeQuery();
			PreparedStatement depStmt = stmt;

			Set<FederatedEntity<? extends Serializable>> setOfDepends = new HashSet<FederatedEntity<? extends Serializable>>();
			Site site = Site.getNativeSite();

			String depguid = null;

			while (rs1.next())
			{
				// eTs is overwritten but not used after this point.
				depguid = rs1.getString(ID);
				eTs = rs1.getTimestamp(CHANGED_TIME);
				entityId = rs1.getString(ENTITY_ID);
				entityType = rs1.getString(ENTITY_TYPE);
				isComposite = rs1.getInt(IS_COMPOSITE_KEY);

				if (isComposite == COMPOSITE_TRUE)
				{
					// A separate statement keeps rs1 open
					stmt = conn.prepareStatement(getFederatedId + "?");
					stmt.setString(1, entityId);
					rs = stmt.executeQuery();

					Map<String, String> entityIdMap = new HashMap<String, String>();
					while (rs.next())
					{
						String idKey = rs.getString(ENTITY_KEY);
						String idValue = rs.getString(ENTITY_VALUE);
						entityIdMap.put(idKey, idValue);
					}
					rs.close();
					stmt.close();
					entityIdObj = FederatedEntityId.getFederatedEntityId(entityIdMap);

				} else
				{
					EMCollectionManagerImpl manager = EMCollectionManagerImpl.getInstance();
					EntityTypeInfo info = manager.getEntityForName(entityType);

					String keyName = info.getEntityID(FIRST_ELEM).getEntityIdKeyName();

					entityIdObj = FederatedEntityId.getFederatedEntityId(keyName, entityId);
				}

				// Retrieve the actual object of federatedentitytype
				FederatedEntityType entityTypeObj = FederatedEntityType
						.getFederatedEntityType(entityType);

				// Create a dependent entity with all required information
				FederatedEntityBuilder builder = site.getFederatedDependentBuilder(entityIdObj,
						entityTypeObj);
				FederatedEntity entity = builder.build();
				((FederatedEntityImpl) entity).setFederatedEntityGuid(depguid);

				// Added to set containing all dependent entities
				setOfDepends.add(entity);

				// Update the status of this dependent entity from NEW to PROCESSING
				stmt = conn.prepareStatement(updateEntityProcessing + "?");
				// Dependents are also moved to PROCESSING, so they are not handed out as prime
				// entities later.
				stmt.setString(1, depguid);
				stmt.executeUpdate();
				stmt.close();

			}

			// Retrieve the actual object of federatedentitytype
			FederatedEntityType entityTypeObj = FederatedEntityType
					.getFederatedEntityType(entityType);

			// Create the prime entity with all required information
			FederatedEntityBuilder builder = site.getFederatedEntityBuilder(entityIdObj,
					entityTypeObj, ChangeType.valueOf(changeType));

			// calculate and set isRealTime for the prime entity
			boolean realTime = (isRealTime == REAL_TIME_SET) ? true : false;

			// Build the prime entity
			primeEntity = builder.groupordertype(groupOrderType)
					.realtime(realTime).dependents(setOfDepends).build();
			((FederatedEntityImpl) primeEntity).setFederatedEntityGuid(guid);

			rs1.close();
			depStmt.close();

		} catch (SQLException ex)
		{

			// Errors are printed, pending work on the connection is rolled back and null is
			// returned; nothing is committed here.
			ex.printStackTrace();
			primeEntity = null;
			try
			{
				conn.rollback();
			} catch (SQLException rbEx)
			{
				rbEx.printStackTrace();
			}
		}
		return primeEntity;
	}

	/**
	 * NOTE: Specified behavior is to Update the status of the {@code FederatedEntity} and its
	 * dependents in EM_CHANGED_ENTITIES to DONE, for now on Error, the exception is
	 * swallowed so it is not propagated to caller.
	 * 
	 * @param entity
	 *            {@code FederatedEntity} whose status and the status of its dependents are
	 *            set to DONE.
	 * 
	 */
	public void updateEntityDone(FederatedEntity entity)
	{

		// Deriving the GUID or primary key of the prime entity which will be updated.
		FederatedEntityImpl impl = (FederatedEntityImpl) entity;
		try
		{
			// One prepared statement is reused for the prime entity and all dependents; only
			// parameter 1 is rebound.
			stmt = conn.prepareStatement(updateEntityDone + "?");

			stmt.setString(1, impl.getFederatedEntityGuid());
			stmt.executeUpdate();

			// Iterate over all dependents and update one by one in EM_CHANGED_ENTITIES
			Set<FederatedEntity> listentities = entity.getDependents();

			if (listentities != null)
			{
				for (FederatedEntity depentity : listentities)
				{
					// Derive the GUID or primary key of any dependent entity which will be updated.
					FederatedEntityImpl depImpl = (FederatedEntityImpl) depentity;

					stmt.setString(1, depImpl.getFederatedEntityGuid());
					stmt.executeUpdate();
				}

			}
			// This is the only commit in the class, so inserts and PROCESSING updates become
			// durable with it when the connection is not auto-commit.
			conn.commit();
			
		} catch (SQLException ex)
		{

			ex.printStackTrace();

		}

	}

	/**
	 * return current time stamp
	 * 
	 * @return current time stamp which indicates the time at which the record insertion happened.
	 * 
	 */
	private static Timestamp getCurrentTimeStamp()
	{
		// Millisecond precision; two persists of one entity in the same millisecond produce rows
		// the lookup query cannot tell apart.
		java.util.Date today = new java.util.Date();
		return new java.sql.Timestamp(today.getTime());
	}

}
