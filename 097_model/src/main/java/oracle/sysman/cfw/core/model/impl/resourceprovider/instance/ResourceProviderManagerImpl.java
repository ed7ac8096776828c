package oracle.sysman.cfw.core.model.impl.resourceprovider.instance;

import java.io.Serializable;
import java.sql.Array;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sysman.cfw.core.model.CfwCoreModelUtil;
import oracle.sysman.cfw.core.model.impl.characteristic.CharacteristicUtil;
import oracle.sysman.cfw.core.model.impl.entity.CfwManagedEntityInfoExt;
import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.CfwValidationException;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwAction;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.action.CfwActionType;
import oracle.sysman.emInternalSDK.cfw.core.characteristic.instance.Characteristic;
import oracle.sysman.emInternalSDK.cfw.core.common.Localizable;
import oracle.sysman.emInternalSDK.cfw.core.common.OperationContext;
import oracle.sysman.emInternalSDK.cfw.core.common.Role;
import oracle.sysman.emInternalSDK.cfw.core.common.rsc.LocalizableString;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwEntityType;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityInfo;
import oracle.sysman.emInternalSDK.cfw.core.entity.CfwManagedEntityUtil;
import oracle.sysman.emInternalSDK.cfw.core.executable.Executable;
import oracle.sysman.emInternalSDK.cfw.core.executable.ResourceProviderLookupCharacteristics;
import oracle.sysman.emInternalSDK.cfw.core.handler.HandlerType;
import oracle.sysman.emInternalSDK.cfw.core.request.handler.RequestHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.action.ResourceProviderActionManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.Credential;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.ExistingTargetFilters;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.MemberVMConfigPurposeDefinition;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.elements.PlacementConstraint;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.handler.AbstractResourceProviderHandler;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.MembersFilterParam;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProvider;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.instance.ResourceProviderOperation;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderType;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.type.ResourceProviderTypeManager;
import oracle.sysman.emInternalSDK.cfw.core.resourceprovider.usage.ResourceProviderUsageData;
import oracle.sysman.emInternalSDK.cfw.core.security.PrivilegesUtil;
import oracle.sysman.emInternalSDK.cfw.core.util.CfwCommonUtil;
import oracle.sysman.emInternalSDK.cfw.core.value.TargetPropertyValueType;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueDescriptor;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueHolder;
import oracle.sysman.emInternalSDK.cfw.core.value.ValueType;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.VirtualMachineAdapterManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapter;
import oracle.sysman.emInternalSDK.cfw.core.virtualinfrastructure.adapter.instance.VirtualMachineAdapterManager;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.AssociationException;
import oracle.sysman.emSDK.core.target.AssociationManager;
import oracle.sysman.emSDK.core.target.DuplicateEntityException;
import oracle.sysman.emSDK.core.target.EntityException;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.InsufficientPrivilegesException;
import oracle.sysman.emSDK.core.target.InvalidEntityException;
import oracle.sysman.emSDK.core.target.InvalidPropertyException;
import oracle.sysman.emSDK.core.target.InvalidTypeException;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLFragmentTargetFilter;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.sdkImpl.cfw.core.common.LocalizableImpl;
import oracle.sysman.sdkImpl.cfw.core.handler.HandlerManager;
import oracle.sysman.sdkImpl.cfw.core.util.CfwRolesUtil;

/**
 * Manages resource provider instances: creation, addition, update,
 * deletion and lookup.
 */
public class ResourceProviderManagerImpl extends ResourceProviderValidator implements ResourceProviderManager{
	private static final Logger LOGGER = Logger.getLogger(ResourceProviderManagerImpl.class);
	/**
	 * Target property name that carries a provider's free-text description: createProperties and
	 * updateProperties write it, and the summary and detail lookups copy its value into the
	 * summary's description. getDependentRsrcProviders matches the same name as a literal inside
	 * its SQL, so both must change together.
	 */
	private final String DESCRIPTION_PROP = "orcl_gtp_comment";
	/**
	 * Name of the database collection type used to bind a Java string list as one array parameter,
	 * which the queries then expand with table(?) and COLUMN_VALUE.
	 * getChargeableResourceProviders, fetchMemberDetails and
	 * getAssociatedTargetsOfResourceProvider each build an ArrayDescriptor from it on the
	 * connection they query.
	 */
	private final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";
	
	/**
	 * Deletes a provider together with its target entity: a null operation is rejected, the
	 * operation must be typed DELETE, and the private overload runs with deleteEmManagedEntity set
	 * to true. Validation exceptions pass through unchanged so their localized message list
	 * survives, while anything else is logged and rewrapped as a CfwException carrying the
	 * original message.
	 */
	public void deleteResourceProvider(ResourceProviderOperation operation) throws CfwException {	
		if (operation == null) {
			LOGGER.warning("Failed to delete resource provider.");
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS"));
		}
		operation.checkOpType(OperationContext.OPERATION_TYPE.DELETE);
		try {
			deleteResourceProvider(operation,true);
		} catch (CfwValidationException ve) {
			LOGGER.warning(ve.getMessage(), ve);
			throw ve;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
	}
	
	@Override
	public List<CfwManagedEntityInfo> getResourceProviders(String targetType) throws CfwException{		
		try {
			return getResourceProvidersSummary(targetType,null);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
	}
	
	/**
	 * Same lookup as getResourceProviders(String), keyed by target guid. An empty or null result
	 * gives an empty map, and if two rows shared a guid the later one would replace the earlier.
	 */
	public Map<String, CfwManagedEntityInfo> getResourceProvidersSummaryMap(
			String targetType) throws CfwException {
		Map<String, CfwManagedEntityInfo> rsrcProvSummaryMap = 
			new HashMap<String, CfwManagedEntityInfo>();
		try {
			List<CfwManagedEntityInfo> rsrcProvs = getResourceProvidersSummary(targetType,null);
			if (null == rsrcProvs ||
					0 >= rsrcProvs.size()) {
				return rsrcProvSummaryMap;
			}
			for (CfwManagedEntityInfo rsrcProv : rsrcProvs) {
				rsrcProvSummaryMap.put(rsrcProv.getTargetGuid(), rsrcProv);
			}
			return rsrcProvSummaryMap;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
	}

	@Override
	public List<CfwManagedEntityInfo> getResourceProviders(String targetType,List<Characteristic> characteristics) throws CfwException {
		List<String> rsrcProviderIds = null;
		try {
			if (null != characteristics &&
					0 < characteristics.size()) {
				 rsrcProviderIds = 
					CharacteristicUtil.getMatchingResourceProviders(characteristics);
				 if (null == rsrcProviderIds ||
						 rsrcProviderIds.isEmpty()) {
					 return new ArrayList<CfwManagedEntityInfo>();
				 }
			}
			return getResourceProvidersSummary(targetType,rsrcProviderIds);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
	}
	
	@Override
	public List<CfwManagedEntityInfo> getResourceProviders(String targetType,ResourceProviderLookupCharacteristics rsrcCharacteristics) throws CfwException {
		List<String> rsrcProviderIds = null;
		try {
			if (rsrcCharacteristics != null) {
				List<Characteristic> characteristics = rsrcCharacteristics.getCharacteristics();
				if (null != characteristics &&
						0 < characteristics.size()) {
					 rsrcProviderIds = 
						CharacteristicUtil.getMatchingResourceProviders(characteristics);
					 if (null == rsrcProviderIds ||
							 rsrcProviderIds.isEmpty()) {
						 return new ArrayList<CfwManagedEntityInfo>();
					 }
				}
			}
			return getResourceProvidersSummary(targetType,rsrcProviderIds);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
	}
	
	@Override
	public List<CfwManagedEntityInfo> getChargeableResourceProviders(List<String> targetTypes) throws CfwException {
		List<CfwManagedEntityInfo> summaries = 
			new ArrayList<CfwManagedEntityInfo>();
		if (null == targetTypes ||
				targetTypes.size() <= 0) {
			return summaries;
		}
		// unique(...) on the guid collapses rows that would otherwise repeat when several of the
		// given source types pair with the same provider type. Unlike getResourceProvidersSummary,
		// this query reads no owner column.
		StringBuffer getRsrcProvSummarySQL = new StringBuffer("SELECT unique(inst.TARGET_GUID), inst.RSRC_PROV_INST_ID, gcm.ENTITY_NAME, gcm.DISPLAY_NAME, type.TARGET_TYPE  ");
		getRsrcProvSummarySQL.append("FROM CFW_RSRC_PROV_TYPES type, CFW_RSRC_PROV_INSTS inst, GC_MANAGEABLE_ENTITIES gcm,  gc_assoc_type_allowed_pairs allowed_pairs   ");
		getRsrcProvSummarySQL.append("WHERE inst.TARGET_GUID = gcm.ENTITY_GUID AND ");
		getRsrcProvSummarySQL.append("inst.RSRC_PROV_TYPE_ID=type.RSRC_PROV_TYPE_ID AND  allowed_pairs.destination_type = type.target_type and  allowed_pairs.assoc_type='chargeback_parent' " +
		     					 "and  allowed_pairs.source_type in (select COLUMN_VALUE from table(?)) ");

		PreparedStatement stmt = null;
		ResultSet rs = null;
		String targetGuid = null;
		Long instId = null;
		String targetName = null;
		String targetDisplayName = null;
		String targetType = null;
		
		try {
			if (null == CfwContext.getContext()) {
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(getRsrcProvSummarySQL.toString());
			// The array descriptor is looked up by type name on the same connection the statement
			// runs on, and the list's elements become the array's elements bound to the single
			// placeholder inside table(?). Example: ["a_type", "b_type"] binds a two-element
			// array, and the subquery yields those two values as rows to compare with source_type.
			ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor(SMP_EMD_STRING_ARRAY,CfwContext.getContext().getConnection());
			Array targetTypesArray = new ARRAY(arrayDescriptor, CfwContext.getContext().getConnection(), targetTypes.toArray());         
			stmt.setArray(1,targetTypesArray);
			rs = stmt.executeQuery();
			summaries = new ArrayList<CfwManagedEntityInfo>();
			if (null != rs) {
				while (rs.next()) {
					targetGuid = rs.getString(1);
					instId = rs.getLong(2);
					targetName = rs.getString(3);
					targetDisplayName = rs.getString(4);
					targetType = rs.getString(5);
					// CfwManagedEntityInfoExt carries the numeric instance id alongside guid,
					// name, display name and type; callers read it back through getId().
					CfwManagedEntityInfo summary = new CfwManagedEntityInfoExt(targetGuid,instId,targetName,targetDisplayName,targetType);
					summaries.add(summary);
				}
			}
		} catch (SQLException sqe) {
			throw new CfwException(sqe);
		} catch (Exception e) {
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt,rs);
		}
		return summaries;
	}
	
	/**
	 * Returns the summaries of the resource providers, optionally filtered
	 * by target type and by a list of target guids.
	 * @param targetType
	 * @param targetGuids
	 * @return
	 * @throws CfwException 
	 */
	private List<CfwManagedEntityInfo> getResourceProvidersSummary(String targetType,List<String> targetGuids) throws CfwException {
		// The SQL is assembled in step with the bind order: a non-empty targetType takes
		// placeholders 1 and 2 (entity type and provider type must both equal it), and each guid
		// in targetGuids then takes the next placeholder inside an IN list. A null targetGuids
		// adds no guid clause, and an empty targetType is handled like null, matching every
		// entity.
		List<CfwManagedEntityInfo> summaries = 
			new ArrayList<CfwManagedEntityInfo>();
		StringBuffer getRsrcProvSummarySQL = new StringBuffer("SELECT inst.TARGET_GUID, inst.RSRC_PROV_INST_ID, gcm.ENTITY_NAME, gcm.DISPLAY_NAME, type.TARGET_TYPE, gcm.OWNER  ");
		getRsrcProvSummarySQL.append("FROM CFW_RSRC_PROV_TYPES type, CFW_RSRC_PROV_INSTS inst, GC_MANAGEABLE_ENTITIES gcm  WHERE inst.TARGET_GUID = gcm.ENTITY_GUID AND inst.RSRC_PROV_TYPE_ID=type.RSRC_PROV_TYPE_ID AND ");
		if (null != targetType && "".equals(targetType)==false) {
			getRsrcProvSummarySQL.append(" inst.TARGET_GUID in (select ENTITY_GUID FROM GC_MANAGEABLE_ENTITIES where ENTITY_TYPE=?) AND type.TARGET_TYPE=? ");
		} else {
			getRsrcProvSummarySQL.append(" inst.TARGET_GUID in (select ENTITY_GUID FROM GC_MANAGEABLE_ENTITIES )");
		}
        if (null != targetGuids) {
        	boolean first = true;
        	// Each guid gets its own hextoraw(?) so the hex string compares against the raw guid
        	// column. Example: two guids with a target type give ... IN (hextoraw(?),hextoraw(?)),
        	// with the guids bound at positions 3 and 4.
        	getRsrcProvSummarySQL.append(" AND inst.TARGET_GUID IN (");
    		for (String guid : targetGuids) {
    			if (first) {
    				getRsrcProvSummarySQL.append("hextoraw(?)");
    				first = false;
    			} else {
    				getRsrcProvSummarySQL.append(",hextoraw(?)");
    			}
    		}
			getRsrcProvSummarySQL.append(")");
        }
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String targetGuid = null;
		Long instId = null;
		String targetName = null;
		String targetDisplayName = null;
		String owner = null;
		try {
			if (null == CfwContext.getContext()) {
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(getRsrcProvSummarySQL.toString());
			// cnt is the next placeholder index and must follow the same branches used to build
			// the SQL above, or the guids would bind to the wrong positions.
			int cnt = 1;
			if (null != targetType && "".equals(targetType)==false) {
				stmt.setString(cnt++, targetType);
				stmt.setString(cnt++, targetType);		
			} 
			if (null != targetGuids) {
			    for (String guid : targetGuids) {
				    stmt.setString(cnt++, guid);
			    }
			}
			rs = stmt.executeQuery();
			summaries = new ArrayList<CfwManagedEntityInfo>();
			if (null != rs) {
				while (rs.next()) {
					targetGuid = rs.getString(1);
					instId = rs.getLong(2);
					targetName = rs.getString(3);
					targetDisplayName = rs.getString(4);
					// The targetType parameter is reused to hold each row's type; nothing after
					// this point reads the original filter value.
					targetType = rs.getString(5);
					owner = rs.getString(6);
					CfwManagedEntityInfo summary = new CfwManagedEntityInfoExt(targetGuid,instId,targetName,targetDisplayName,targetType);
					summary.setTargetOwner(owner);
					summaries.add(summary);
				}
			}
		} catch (SQLException sqe) {
			throw new CfwException(sqe);
		} catch (Exception e) {
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return summaries;
	}

	/**
	 * Deletes the resource provider instance from Management Service
	 * @param operation
	 * @param deleteEmManagedEntity
	 * @throws CfwException 
	 */
	private void deleteResourceProvider(ResourceProviderOperation operation,boolean deleteEmManagedEntity) throws CfwException {
		Connection con = null;
		boolean commitFlag = true;
		String rpName = operation.getTargetName();
		String rpType = operation.getTargetType();
		OperationContext rpOpCtx = operation.getOperationContext();

		//Let the handler validate the request first; it throws if the operation must not proceed
		handlePreLaunch(rpOpCtx, rpName, rpType);
		
		//Get Resource Provider
		Long rsrcProvId = null;
		ResourceProvider rsrcProvSummary = null;
		// An id in the summary takes precedence: getResourceProviderSummary queries by id whenever
		// it is non-null and then ignores name and type.
		if (operation.getSummary() != null) {
			rsrcProvId = operation.getSummary().getId();
		}
		rsrcProvSummary = getResourceProviderSummary(rpName, rpType, rsrcProvId);
		// Not found is reported with the id when one was given, otherwise with the type and name
		// the caller passed.
		if (rsrcProvSummary == null) {
			if (rsrcProvId != null)
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_WITH_ID_NOT_FOUND",new String[]{rsrcProvId.toString()}));
			else 
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_NOT_FOUND",new String[]{rpType,rpName}));
		} else {
			if (rsrcProvSummary.getSummary() != null) {
				rpName = rsrcProvSummary.getSummary().getTargetName();
				rpType = rsrcProvSummary.getSummary().getTargetType();
				rsrcProvId = rsrcProvSummary.getSummary().getId();
				operation.setTargetName(rpName);
				operation.setTargetType(rpType);
			}
		}

		try {
			if (null == CfwContext.getContext()) {
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				throw new CfwException("Connection is null");
			}
			con = CfwContext.getContext().getConnection();

			// The caller's autocommit mode is saved before switching it off so the finally block
			// can put it back; every write below joins this one transaction.
			commitFlag = con.getAutoCommit();
			con.setAutoCommit(false);

			//Validation Start
			validateDelete(operation);

			//First delete resource provider instance all its associated child entities
			deleteResourceProviderInstance(rsrcProvId, con);

			// The type is fetched by the stored type name; when it is marked as a VM adapter, the
			// adapter keyed by the instance id is deleted within the same flow.
			ResourceProviderTypeManager rpTypeMgr = ResourceProviderManagerFactory.getFactoryInstance().getResourceProviderTypeManager(CfwContext.getContext());
			ResourceProviderType type = rpTypeMgr.getResourceProviderType(rpType);
			if (type.isVirtualMachineAdapter()) {
				VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
				adapterMgr.deleteAdapter(rsrcProvId);
			}

			//Delete the EM managed entity representing the resource provider.
			//If deleteEmManagedEntity is true, the entity is deleted from the EM Target Model.
			//Otherwise only the association between the cloud composite entity and the resource provider target entity is removed.
			ManageableEntity me = new ManageableEntity(rpType, rpName);
			if (deleteEmManagedEntity) {
				EntityManager em = EntityManager.instance();
				em.deleteEntity(con, me, false);
			} else {
				AssocInstance association = new AssocInstance();
				// The cloud composite is addressed by the fixed type oracle_cloud and name Cloud,
				// the same pair createAssociations links providers without a parent to; only that
				// member_of_composite_app link is deleted, and the target entity stays.
				ManageableEntity cloudTarget = new ManageableEntity("oracle_cloud", "Cloud");
				association.setSource(me);
				association.setAssocType("member_of_composite_app");
				association.setDestination(cloudTarget);
				AssociationManager assocMgr = AssociationManager.instance();
				assocMgr.deleteAssocInstance(con, association);
			}
			//Now, delete generic password credential store entries if any
			if (null != operation.getCredentials()) {
				for (Credential rsrcProvCred : operation.getCredentials()) {
					if (rsrcProvCred.isGenericPassword()) {
						String credGuid = rsrcProvCred.getCredentialGuid();
						if (credGuid != null && !credGuid.trim().isEmpty()) {
							ResourceProviderHelper.deleteCredentialInfo(credGuid);
						}
					}	
				}
			}
			
			//Handler's post delete processing
			AbstractResourceProviderHandler rsrcProvHandler = getHandler(operation.getTargetType());
			rsrcProvHandler.handlePostDelete(con, operation);

			//If everything went fine so far, commit the changes to DB
			con.commit();
		} catch (CfwValidationException ve) {
			// Validation failures roll back and are rethrown as they are, keeping their message
			// list; a failing rollback is ignored so the original error is the one reported.
			if (con != null) {
				try {
					con.rollback();
				} catch (SQLException e) {
				}
			}
			throw ve;
		} catch (Exception e) {
			// Every other failure, including a CfwException raised by the steps above, rolls back
			// and is wrapped in a new CfwException.
			if (con != null) {
				try {
					con.rollback();
				} catch (SQLException e1) {
				}
			}
			throw new CfwException(e);
		} finally {
			if (con != null) {
				try {
					// Runs after both commit and rollback to hand the connection back in the
					// caller's autocommit mode.
					con.setAutoCommit(commitFlag);
				} catch (SQLException e) {
				}
			}
		}		
	}

	/**
	 * Deletes the CFW resource provider instance and its associated entities
	 * @param rsrcProvId
	 * @param con
	 * @throws CfwException
	 */
	private void deleteResourceProviderInstance(Long rsrcProvId, Connection con) throws CfwException {

		//1. Clean up the characteristcis
		CharacteristicUtil.deleteEntityCharacteristics(CfwEntityType.RESOURCE_PROVIDER, rsrcProvId, con, true);

		//2. Delete the resource provider instance from CFW_RSRC_PROV_INSTS table.
		PreparedStatement pstmt = null;
		// The id is unboxed by setLong, so it must be non-null; the delete runs on the caller's
		// connection, and commit or rollback is left to the caller.
		String deleteRsrcProvInstSQL = "DELETE FROM CFW_RSRC_PROV_INSTS Where RSRC_PROV_INST_ID=?";
		try {
			pstmt = con.prepareStatement(deleteRsrcProvInstSQL);
			pstmt.setLong(1, rsrcProvId);
			if (pstmt != null)
				pstmt.executeUpdate();
		} catch (Exception e) {
			throw new CfwException(e);
		} finally {
			if (pstmt != null)
				JDBCUtil.close(pstmt);
		}
	}

	/**
	 * Detaches a provider from the cloud instead of deleting its target: the same flow as delete,
	 * but typed REMOVE and with deleteEmManagedEntity false, so the entity stays and only its
	 * member_of_composite_app link to the Cloud target goes. Unlike delete, any CfwException,
	 * validation or not, is rethrown unchanged.
	 */
	public void removeResourceProvider(ResourceProviderOperation operation) throws CfwException {
		if (operation == null) {
			LOGGER.warning("Failed to remove resource provider as operation context is not set");
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS"));
		}
		operation.checkOpType(OperationContext.OPERATION_TYPE.REMOVE);
		try {
			deleteResourceProvider(operation,false);
		} catch (CfwException ce) {
			LOGGER.warning(ce.getMessage(), ce);
			throw ce;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e.getMessage(), e);
		}
	}

	/**
	 * Registers an existing target as a provider. In one transaction the handler's pre-create hook
	 * runs, the target guid is resolved, the type validates the addition, generic passwords are
	 * stored, the instance row, placement constraints and characteristics are written, new
	 * properties are merged into the entity's existing ones, the parent or Cloud association is
	 * saved and privileges are granted before commit. Known target-model exceptions map to
	 * localized messages; validation exceptions pass through.
	 */
	public void addResourceProvider(ResourceProviderOperation operation) throws CfwException {
		boolean commitFlag = true;
		Connection conn = null;
		String targetGuid = null;
		
		if (operation == null) {
			LOGGER.warning("Failed to add resource provider as operation context is not set");
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS"));
		}
		operation.checkOpType(OperationContext.OPERATION_TYPE.ADD);
		try {
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set");
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null");
				throw new CfwException("Connection is null");
			}
			conn = CfwContext.getContext().getConnection();
			commitFlag = conn.getAutoCommit();
			conn.setAutoCommit(false);
			
			//Add ops start
			AbstractResourceProviderHandler rsrcProvHandler = getHandler(operation.getTargetType());
			rsrcProvHandler.handlePreCreate(conn, operation);
			
			// Without a guid the target is resolved by type and name. A lookup failure is reported
			// as RSRC_PROV_NOT_FOUND. When the operation already has a guid, that guid is what is
			// passed on below.
			targetGuid = operation.getTargetGuid();
			if (targetGuid == null) {
				try {
					EntityManager em = EntityManager.instance();
					targetGuid = em.getEntityGuid(conn, new ManageableEntity(operation.getTargetType(), operation.getTargetName()));
					LOGGER.fine("Adding resource provider '"+operation.getTargetName()+"': target guid not given, Setting to "+targetGuid);
				} catch(Exception e) {
					LOGGER.warning("Resource Provider with type '"+operation.getTargetType()+"' and name '"+operation.getTargetName()+"' not found",e);
					throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_NOT_FOUND", new Object[]{operation.getTargetType(),operation.getTargetName()}),e);					
				}
			}
			//Get resource provider type object to do some validations.
			ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
			ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
			ResourceProviderType rpt  = rptm.getResourceProviderType(operation.getTargetType());
			
			//Validations start
			validateAddition(rpt, operation);
			
			// Generic-password credentials with a non-blank password are saved in the credential
			// store and the returned guid is set on the credential, so createProperties below
			// stores that guid as the credential's target property. Blank passwords are skipped
			// and keep whatever guid they had.
			if (null != operation.getCredentials()) {
				for (Credential rsrcProvCred : operation.getCredentials()) {
					if (rsrcProvCred.isGenericPassword()) {
						String password = rsrcProvCred.getPassword();
						if (password == null || password.trim().isEmpty())
							continue;
						try {
							String credGuid = ResourceProviderHelper.saveCredentialInfo(conn,password);
							rsrcProvCred.setCredentialGuid(credGuid);
						} catch (SQLException sqe) {
							throw new CfwException(sqe.getMessage(),sqe);
						} catch (EMCredentialException ece) {
							throw new CfwException(ece.getMessage(),ece);
						}
					}
				}
			}
			//Validations end

			ManageableEntity me = new ManageableEntity(operation.getTargetType(), operation.getTargetName());
			// The existing target's member type is taken from its application_contains
			// associations so that createCfwResourceProviderEntry records it and
			// addDefaultPlacementConstraints can pick the defaults for that member type; a target
			// whose members span several types fails here.
			String memberTargetType = getMemberType(me);
			if (memberTargetType != null) {
				operation.setMemberTargetType(memberTargetType);
			}
			
			// Built before the instance is written because createProperties also strips
			// property-typed characteristics from the operation, so addResourceProvider stores
			// only the remaining ones as characteristics.
			List<TargetProperty> newProperties = createProperties(operation);

			// Passes the guid resolved above, so the instance row points at the existing target
			// rather than at a new entity.
			addResourceProvider(rpt, operation, targetGuid, CfwContext.getContext().getConnection());
			
			
		   // Also, add any inline new properties that were specified by the handler to the existing set 
			EntityManager em = EntityManager.instance();
			// Existing properties are read back and merged: a new property with the same name
			// overwrites the existing value, the others are appended, and the merged set is saved
			// only when there is at least one new property.
			TargetProperty[] existingProperties = em.getProperties(conn, me);
			List<TargetProperty> updatedPropertyList = getUpdatedProperties(newProperties, Arrays.asList(existingProperties));
			if (updatedPropertyList != null && !updatedPropertyList.isEmpty()) {
			  me.setProperties(updatedPropertyList.toArray(new TargetProperty[0]));
			  em.saveProperties(conn, new ManageableEntity[] { me });
			}
			
			Long parentRsrcProvId = operation.getParentRsrcProvId();
			
			// Members are passed as null, so only the provider's link to its parent provider, or
			// to the Cloud target when there is no parent, is saved.
			List<AssocInstance> associations = createAssociations(operation.getTargetType(),operation.getTargetName(),null, parentRsrcProvId);
			AssociationManager assocMgr = AssociationManager.instance();
			assocMgr.saveAssocInstances(conn, (AssocInstance[])associations.toArray(new AssocInstance[0]));
			
			// Roles are only granted here; add never revokes, since no removed set is passed.
			if (null != operation.getRolesAdded() && 
					operation.getRolesAdded().size() > 0) {
				updatePrivilegeOnResourceProvider(conn,operation.getTargetType(),operation.getTargetName(),
						operation.getTargetGuid(),operation.getRolesAdded(),null,CfwContext.getContext().getUserName());
			}
			if (null != operation.getCredentials()) {
				// Grants on each credential that now has a non-empty guid, including those stored
				// just above.
				updatePrivilegeOnCredentials(CfwContext.getContext().getConnection(),operation.getCredentials());
			}
			
			conn.commit();
		} catch (InvalidEntityException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_ENTITY_NOTFOUND"),e);
		} catch (InvalidTypeException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_TARGETTYPE_NOTFOUND", new Object[]{operation.getTargetName()}),e);
		} catch (InvalidPropertyException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_PROPERTY"),e);
		} catch (InsufficientPrivilegesException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_CREATE_PERMISSION_DENIED"),e);
		} catch (DuplicateEntityException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_CREATE_DUPLICATE_TARGET_ERROR"),e);
		} catch (SQLException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} catch (CfwValidationException e) {
			LOGGER.warning(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_EMCORE_EXCEPTION"),e);
		}  finally {
			try {
				if (conn != null) {
					conn.setAutoCommit(commitFlag);
				}
			} catch (SQLException sqe) {
				LOGGER.warning(sqe.getMessage(), sqe);
			}
		}	
	}
	
	/**
	 * Grants rolesAdded and revokes rolesRemoved as non-propagating target privileges, but only
	 * when the given user passes PrivilegesUtil.isOwnerOrSuperAdmin; otherwise it returns without
	 * a change. Create and add pass null for rolesRemoved.
	 */
	private void updatePrivilegeOnResourceProvider(Connection conn,String targetType,String targetName,String targetGuid,Set<String> rolesAdded,Set<String> rolesRemoved,String owner) throws CfwException {
		if (PrivilegesUtil.isOwnerOrSuperAdmin(owner)) {
			PrivilegesUtil.grantNonPropagatingTargetPriv(conn,targetName,targetType,rolesAdded);
			PrivilegesUtil.revokeNonPropagatingTargetPriv(conn,targetName,targetType,rolesRemoved);
		}
	}
	/**
	 * Grants privileges on each credential whose guid is non-null and non-empty; credentials
	 * without a stored guid are skipped.
	 */
	private void updatePrivilegeOnCredentials(Connection conn,List<Credential> credentials) throws CfwException {
		if (null != credentials) {
			for (Credential credential : credentials) {
				String credentialGuid = credential.getCredentialGuid();
				if (null != credentialGuid &&
						"".equals(credentialGuid)==false) {					
					PrivilegesUtil.grantPrivilegesOnCredential(conn,credentialGuid);
				}
			}
		}
	}
	/**
	 * Returns a list of properties containing all the new properties aggregated along with 
	 * some existing properties updated with new values from the new set of properties.
	 * 
	 * @param newProperties
	 * @param existingProperties
	 * @return
	 */
	private List<TargetProperty> getUpdatedProperties(List<TargetProperty> newProperties, List<TargetProperty> existingProperties) {
		// Merge rules: no new properties yields an empty list, no existing properties yields the
		// new list itself. Otherwise each existing property takes the value of a same-named new
		// one and that new one is removed from newProperties, so the result is the existing
		// properties followed by the unmatched new ones. Example: existing [a=1, b=2] and new
		// [b=5, c=7] give [a=1, b=5, c=7]. Both inputs are changed, and newProperties must support
		// iterator removal.
		if (null == newProperties ||
				0 == newProperties.size()) {
			return new ArrayList<TargetProperty>();
		}
		if (null == existingProperties ||
				0 == existingProperties.size()) {
			return newProperties;
		}		
			if (null == newProperties ||
					null == existingProperties) {
				return null;
			}
			List<TargetProperty> updatedPropertyList = new ArrayList<TargetProperty>();
			for (TargetProperty existingProp : existingProperties) {
				Iterator itr = newProperties.iterator();
				while (itr.hasNext()) {
					TargetProperty newProp = (TargetProperty)itr.next();
					if (newProp.getName().equals(existingProp.getName())) {
						existingProp.setValue(newProp.getValue());
						itr.remove();
					}
				}
			}
			updatedPropertyList.addAll(existingProperties);
			updatedPropertyList.addAll(newProperties);
			return updatedPropertyList;		
	}	

	/**
	 * Creates a new target entity and registers it as a provider in one transaction: pre-create
	 * hook, type lookup and creation validation, generic-password storage, display-name default,
	 * entity creation with its properties and associations, instance row with constraints and
	 * characteristics, privileges, and for VM-adapter types the adapter itself. Any exception
	 * rolls back; validation exceptions are rethrown as they are, and others are wrapped with
	 * their message.
	 */
	public void createResourceProvider(ResourceProviderOperation operation) throws CfwException {
		Connection con = null;
		boolean commitFlag = true;
		if (operation == null) {
			LOGGER.warning("Failed to create resource provider as operation context is not set");
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_INPUTS"));
		}
		operation.checkOpType(OperationContext.OPERATION_TYPE.CREATE);
		try {			
			if (null == CfwContext.getContext()) {
				LOGGER.warning("Context is not set");
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				LOGGER.warning("Connection is null");
				throw new CfwException("Connection is null");
			}
			con = CfwContext.getContext().getConnection();
			commitFlag = con.getAutoCommit();
			con.setAutoCommit(false);
			
			//Create ops start
			AbstractResourceProviderHandler rsrcProvHandler = getHandler(operation.getTargetType());
			rsrcProvHandler.handlePreCreate(con, operation);
	
			//Get resource provider type object to do some validations.
			ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
			ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager( CfwContext.getContext());
			ResourceProviderType rpt  = rptm.getResourceProviderType(operation.getTargetType());
			
			//Validations start
			validateCreation(rpt, operation);
			if (null != operation.getCredentials()) {
				for (Credential rsrcProvCred : operation.getCredentials()) {
					if (rsrcProvCred.isGenericPassword()) {
						String password = rsrcProvCred.getPassword();
						if (password == null || password.trim().isEmpty())
							continue;
						try {
							String credGuid = ResourceProviderHelper.saveCredentialInfo(con,password);
							rsrcProvCred.setCredentialGuid(credGuid);
						} catch (SQLException sqe) {
							throw new CfwException(sqe.getMessage(),sqe);
						} catch (EMCredentialException ece) {
							throw new CfwException(ece.getMessage(),ece);
						}
					}
				}
			}
			//Validations end

			// Initialize the display name to target name if the display name is not set.
			String displayName = operation.getSummary().getDisplayName();
			if (CfwCoreModelUtil.isNullOrEmpty(displayName)) {
				operation.getSummary().setDisplayName(operation.getTargetName());
			}
			
			// VM-adapter types record the adapter type as the vm_adapter_type property; it is
			// added before createEmManagedEntity so it is saved with the new entity. A null
			// property list is replaced by a fresh list set on the operation.
			if (rpt.isVirtualMachineAdapter()) {
				List<TargetProperty> propertyList = operation.getProperties();
				if (propertyList == null) {
					propertyList = new LinkedList<TargetProperty>();
					operation.setProperties(propertyList);
				}
				TargetProperty property = new TargetProperty("vm_adapter_type",operation.getAdapterType());
				propertyList.add(property);
			}
			
			// The entity is created first so its guid exists for the instance row written next.
			ManageableEntity me = createEmManagedEntity(operation, con);
			
			// Returns the new instance id, which the VM adapter step below uses as the adapter id.
			Long rscprovId = addResourceProvider(rpt, operation, me.getEntityGuid(), con);
			
			if (null != operation.getRolesAdded() && 
					operation.getRolesAdded().size() > 0) {
				updatePrivilegeOnResourceProvider(con,operation.getTargetType(),operation.getTargetName(),
						me.getEntityGuid(),operation.getRolesAdded(),null,CfwContext.getContext().getUserName());
			}
			if (null != operation.getCredentials()) {
				updatePrivilegeOnCredentials(con,operation.getCredentials());
			}
			
			if (rpt.isVirtualMachineAdapter()) {
				operation.setAdapterId(rscprovId);
				VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
				// The adapter is created last, after the instance row it is keyed on exists in the
				// same transaction.
				adapterMgr.createAdapter(operation);
			}
			con.commit();						
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			if (con != null) {
				try {
					con.rollback();
				} catch (SQLException f) {
					LOGGER.warning("Unable to rollback resource provider update",f);
				}
			}
			// createEmManagedEntity already turns DuplicateEntityException into a
			// CfwValidationException, so a duplicate target reaches the caller unwrapped.
			if (e instanceof CfwValidationException) {
				throw (CfwException) e;				
			} else {
				throw new CfwException(e.getMessage(), e);
			}
		}  finally {
			try {
				if (con != null) {
					con.setAutoCommit(commitFlag);
				}
			} catch (SQLException sqe) {
				LOGGER.warning(sqe.getMessage(), sqe);
			}
		}	
	}

	/**
	 * Builds the target entity for a new provider with the cloud time zone, the operation's
	 * properties (credential guids, description, converted characteristics and extra properties)
	 * and its associations (the parent or Cloud link plus one link per added member), then saves
	 * entity and associations with one createEntities call on the transaction's connection.
	 * Target-model exceptions map to localized messages; a duplicate entity becomes a validation
	 * exception.
	 */
	private ManageableEntity createEmManagedEntity(ResourceProviderOperation operation, Connection con) throws CfwException {
		//Create the EM managed entity for the resource provider target
		ManageableEntity me = new ManageableEntity(operation.getTargetType(), operation.getTargetName());
		me.setDisplayName(operation.getSummary().getDisplayName());
		me.setTimeZone(CfwCommonUtil.getCloudTZ());

		try {
			
			//Set the properties
			List<TargetProperty> properties = createProperties(operation);
			if (properties != null && !properties.isEmpty()) {
				me.setProperties((TargetProperty[])properties.toArray(new TargetProperty[properties.size()]));
			}
			Long parentRsrcProvId = operation.getParentRsrcProvId();
			//Create Associations
			List<AssocInstance> associations = createAssociations(operation.getTargetType(), operation.getTargetName(), operation.getMembersAdded(), parentRsrcProvId);
			if (associations != null && !associations.isEmpty()) {
				me.setAssociations((AssocInstance[])associations.toArray(new AssocInstance[associations.size()]));
			}
			// Save the entity and its associations			
			EntityManager em = EntityManager.instance();
			em.createEntities(con, new ManageableEntity[] { me }, false);
			return me;
		} catch (SQLException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_DB_ERROR"),e);
		} catch (InvalidEntityException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_ENTITY_NOTFOUND"),e);
		} catch (InvalidTypeException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_TARGETTYPE_NOTFOUND", new Object[]{me.getName()}),e);
		} catch (InvalidPropertyException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_PROPERTY"),e);
		} catch (InsufficientPrivilegesException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_CREATE_PERMISSION_DENIED"),e);
		} catch (DuplicateEntityException e) {
			throw new CfwValidationException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_CREATE_DUPLICATE_TARGET_ERROR"),e);
		} catch (Exception e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_EMCORE_EXCEPTION"), e);
		}
	}

	/**
	 * Starts the list with a member_of_composite_app link from the provider to its parent provider
	 * when parentRsrcProvId is set, otherwise to the oracle_cloud target named Cloud. An unknown
	 * parent id throws, and a parent whose summary is null yields no such link.
	 */
	private List<AssocInstance> createAssociations(String rsrcProvType, String rsrcProvName, Set<CfwManagedEntityInfo> members, Long parentRsrcProvId)	throws CfwException {
		List<AssocInstance> assocList = new ArrayList<AssocInstance>();
		ManageableEntity rpME = new ManageableEntity(rsrcProvType, rsrcProvName);

		AssocInstance assoc = new AssocInstance();
		if (parentRsrcProvId != null) {
			ResourceProvider parentRsrcProv = getResourceProviderSummary(null, null, parentRsrcProvId);
			if (parentRsrcProv == null) {
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_WITH_ID_NOT_FOUND",new String[]{parentRsrcProvId.toString()}));
			} else {
				if (parentRsrcProv.getSummary() != null) {
					String parentRsrcProvName = parentRsrcProv.getSummary().getTargetName();
					String parentRsrcProvType = parentRsrcProv.getSummary().getTargetType();
					ManageableEntity parentRsrcProvME = new ManageableEntity(parentRsrcProvType, parentRsrcProvName);
					assoc = new AssocInstance();
					assoc.setAssocType("member_of_composite_app");
					assoc.setDestination(parentRsrcProvME);
					assoc.setSource(rpME);
					assocList.add(assoc);
				}
			}
		} else {
			ManageableEntity cloudME = new ManageableEntity("oracle_cloud", "Cloud");
			assoc.setAssocType("member_of_composite_app");
			assoc.setDestination(cloudME);
			assoc.setSource(rpME);
			assocList.add(assoc);
		}
		if (null != members && 
				0 < members.size()) {
			// Member links all use one association type, looked up for the provider type and the
			// type of whichever member the set's iterator returns first, so members are expected
			// to share a target type. Example: members {m1, m2} of type t give one allowed-pairs
			// lookup for (provider type, t), and both links carry the returned type, which is null
			// when no pair row exists.
			String memberType = null;
			for (Iterator iterator = members.iterator(); iterator.hasNext();) {
				CfwManagedEntityInfo memberTemp = (CfwManagedEntityInfo) iterator.next();
				memberType = memberTemp.getTargetType();
				break;
			}
			String allowedAssocType = getAllowedAssocType(rsrcProvType,memberType);
			for (CfwManagedEntityInfo member : members) {
				AssocInstance assocMember = new AssocInstance();
				assocMember.setAssocType(allowedAssocType);
				assocMember.setDestination(new ManageableEntity(member.getTargetType(),member.getTargetName()));
				assocMember.setSource(rpME);
				assocList.add(assocMember);
			}
		}
		return assocList;
	}

	/**
	 * Writes the provider's own records on the caller's connection: the instance row (returning
	 * its new id), placement constraints and characteristics, then runs the handler's post-create
	 * hook. Shared by create and add; it never commits.
	 */
	private Long addResourceProvider(ResourceProviderType rpt, ResourceProviderOperation operation, String targetGuid, Connection conn) throws CfwException {
				
		//Create Entries for the resource provider in the resource provider tables		
		Long rsrcProvId = createCfwResourceProviderEntry(operation, targetGuid, conn);
		addPlacementConstraints(conn, rsrcProvId, operation, rpt);

		//Create Characteristics
		boolean  instGuidCharaSet = false;
		// A characteristic whose name ends with the upper-cased instance target type is treated as
		// the instance-guid characteristic and given the target guid as its value. Example:
		// instance type my_pool matches any characteristic named ...MY_POOL. If the operation
		// supplies none, matching characteristics from the type definition are filled in the same
		// way and appended to the operation's list.
		if (operation.getCharacteristics() != null) {
			for (Characteristic characteristic : operation.getCharacteristics()) {
				if (null != characteristic.getSummary() &&
						null != characteristic.getSummary().getName() &&
								characteristic.getSummary().getName().endsWith(rpt.getInstanceTargetType().toUpperCase(Locale.US))) {
					List<Localizable> resourceProviderTgtGuid = new ArrayList<Localizable>(1);
					resourceProviderTgtGuid.add(LocalizableImpl.getLocalizable(targetGuid,null));
					characteristic.getSimpleValue().setLocalizedValue(resourceProviderTgtGuid);
					instGuidCharaSet = true;
				}
			}
		}
		if (!instGuidCharaSet && 
				rpt.getCharacteristics() != null) {
			for (Characteristic characteristic : rpt.getCharacteristics()) {
				if (null != characteristic.getSummary() &&
						null != characteristic.getSummary().getName() &&
								characteristic.getSummary().getName().endsWith(rpt.getInstanceTargetType().toUpperCase(Locale.US))) {
					List<Localizable> resourceProviderTgtGuid = new ArrayList<Localizable>(1);
					resourceProviderTgtGuid.add(LocalizableImpl.getLocalizable(targetGuid,null));
					characteristic.getSimpleValue().setLocalizedValue(resourceProviderTgtGuid);
					if (operation.getCharacteristics() == null) {
						operation.setCharacteristics(new ArrayList<Characteristic>());
					}
					operation.getCharacteristics().add(characteristic);
				}
			}			
		}
		// After the steps above the list holds the caller's characteristics minus property-typed
		// ones, plus any type default filled in for the instance guid.
		if (operation.getCharacteristics() != null) {
			CharacteristicUtil.addEntityCharacteristics(CfwEntityType.RESOURCE_PROVIDER,rsrcProvId,operation.getCharacteristics(),conn);
		}
		
		//Do handler's post create processing
		AbstractResourceProviderHandler rsrcProvHandler = getHandler(operation.getTargetType());
		rsrcProvHandler.handlePostCreate(conn, operation);	
		
		return rsrcProvId;
	}

	/**
	 * Runs only when the operation carries a placement-constraint list, even an empty one. The
	 * list is merged with the type's defaults, and each resulting constraint becomes one batched
	 * call to CFW_RP_INSTANCE.add_plcmnt_inst with its value, upper-cased descriptor name and the
	 * instance id. Each value holder must contain a String for the cast to succeed.
	 */
	private void addPlacementConstraints(Connection conn, Long rsrcProvInstId, ResourceProviderOperation operation, ResourceProviderType rpt) throws CfwException {
		CallableStatement cstmt = null;
		if (operation.getPlacementConstraints() != null) {			
			List<PlacementConstraint> allPlcmntConst = addDefaultPlacementConstraints(rpt, operation);
			try{
				String createRsrcProvPcmntCnstSQL = "{ call CFW_RP_INSTANCE.add_plcmnt_inst(?, ?, ?) }";
				cstmt = conn.prepareCall(createRsrcProvPcmntCnstSQL);
				for (PlacementConstraint pcmnt : allPlcmntConst) {					
                    cstmt.setString(1,(String)pcmnt.getValueHolder().getValue());                    
                    cstmt.setString(2, pcmnt.getValueHolder().getValueDescriptor().getName().toUpperCase(Locale.US));
                    cstmt.setLong(3, rsrcProvInstId);
                    cstmt.addBatch();
				}
				cstmt.executeBatch();
			} catch (Exception e) {
				throw new CfwException(e);
			} finally {
				if(cstmt != null)
					JDBCUtil.close(cstmt);	
			}
		}
	}

	/**
	 * Takes the id from CFW_RSRC_PROV_INSTS_ID_SEQ before inserting, so it can be bound, returned
	 * and set as the operation's adapter id. The type id is resolved inside the INSERT by a
	 * subquery on the target type. IS_CREATED is 1 for CREATE and 0 otherwise (as for ADD),
	 * PARENT_TARGET_ID is NULL without a parent, and OWNER is the context user or, when that is
	 * null, the execution context's user.
	 */
	private Long createCfwResourceProviderEntry(ResourceProviderOperation operation, String rsrcProvTgtGuid, Connection con) throws CfwException {
		int isCreated =0;
		String rsrcProvTgtType =  operation.getTargetType();
		String rsrcProvTgtName =  operation.getTargetName();
		String memberTargetType = operation.getMemberTargetType(); 
		Long parentRsrcProvId = operation.getParentRsrcProvId();
		Long nextSequenceId = getNextSequence("CFW_RSRC_PROV_INSTS_ID_SEQ", con);
		if (operation.getOperationType().equals(OperationContext.OPERATION_TYPE.CREATE)){
			isCreated = 1;
		}	    

		String createRsrcProvInstSQL = "INSERT INTO CFW_RSRC_PROV_INSTS (TARGET_GUID, TARGET_NAME, RSRC_PROV_INST_ID, RSRC_PROV_TYPE_ID, PCMNT_POLICY_NAME, PARENT_TARGET_ID, MEMBER_TARGET_TYPE, IS_CREATED, OWNER)  " +
		"VALUES (?,?,?,(SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES WHERE TARGET_TYPE = ?),?,?,?,?,?)"; 
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		// Set SQL Inputs
		int result = 0;
		try {
			pstmt = con.prepareStatement(createRsrcProvInstSQL);
			pstmt.setString(1,rsrcProvTgtGuid);
			pstmt.setString(2,rsrcProvTgtName);
			pstmt.setLong(3, nextSequenceId);	
			pstmt.setString(4, rsrcProvTgtType);	
			pstmt.setString(5,"");
			if (parentRsrcProvId != null) {
				pstmt.setLong(6,parentRsrcProvId);
			} else {
				pstmt.setNull(6, Types.NUMERIC);			
			}
			pstmt.setString(7,memberTargetType);
			pstmt.setInt(8,isCreated);
			pstmt.setString(9,CfwContext.getContext().getUserName()==null?EMExecutionContext.getExecutionContext().getEMUser():CfwContext.getContext().getUserName());						
			result = pstmt.executeUpdate();
			operation.setAdapterId(nextSequenceId);
		} catch (Exception e) {
			throw new CfwException(e);
		} finally {

			if (rs != null)
				JDBCUtil.close(rs);

			if (pstmt != null)
				JDBCUtil.close(pstmt);
		}
		return nextSequenceId;
	}

	/**
	 * Reads the next value of the named sequence from DUAL. The name is concatenated into the SQL,
	 * so it must be a plain sequence identifier; the one call here passes a constant. If no row
	 * comes back the result is null.
	 */
	private Long getNextSequence(String seqName, Connection con) throws CfwException {
		PreparedStatement pstmt = null;
		ResultSet rs = null; 
		Long nextSequence = null;
		String sequenceQuery = "SELECT "+seqName+".nextval FROM DUAL";
		try{
			pstmt = con.prepareStatement(sequenceQuery);
			rs = pstmt.executeQuery();			
			if (null != rs) {
				while (rs.next()) {
					nextSequence = rs.getLong(1);	
				}
			}	
		}catch (Exception e){
			throw new CfwException(e);
		}finally {

			if (rs != null) 
				JDBCUtil.close(rs);

			if (pstmt != null) 
				JDBCUtil.close(pstmt);
		}
		return nextSequence;
	}

	
	/**
	 * Collects target properties from an operation: one per credential (its target property name
	 * mapped to its credential guid), the description under DESCRIPTION_PROP when set, then the
	 * operation's own properties after transformCharacteristicsIntoProps has moved property-typed
	 * characteristics into them. Calling it replaces the operation's property and characteristic
	 * lists as a side effect. A null operation gives an empty list.
	 */
	private List<TargetProperty> createProperties(ResourceProviderOperation operation){
		List<TargetProperty> properties = new ArrayList<TargetProperty>();
		if (null != operation) {
			List<Credential> creds = operation.getCredentials();
			if (null != creds) {
				for (Credential credential : creds) {
					TargetProperty property = new TargetProperty(credential.getTargetPropertyName(),credential.getCredentialGuid());
					properties.add(property);
				}
			}
			String description = operation.getDescription();
			if (description != null) {
				TargetProperty property = new TargetProperty(DESCRIPTION_PROP,description);
				properties.add(property);
			}
			transformCharacteristicsIntoProps(operation);
            if(null != operation.getProperties())
			    properties.addAll(operation.getProperties());
		}
		return properties;
	}

	/**
	 * Updates an existing provider. The operation must be typed UPDATE. The lookup and member
	 * fill-in run before the transaction starts. As in create and delete, a failure inside the
	 * transaction triggers a rollback here.
	 */
	@Override
	public void updateResourceProvider(ResourceProviderOperation operation) throws CfwException {		
		Connection conn = null;
		boolean commitFlag = false;

		if(null == operation){
			LOGGER.warning("Failed to create resource provider as operation context is not set");
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_INVALID_INPUTS"));
		}
		operation.checkOpType(OperationContext.OPERATION_TYPE.UPDATE);
		String rpName = operation.getTargetName();
		String rpType = operation.getTargetType();
		Long rsrcProvId = null;
		ResourceProvider rsrcProvSummary = null;
		// As in delete, an id in the summary drives the lookup, and the stored name and type then
		// replace the operation's.
		if (operation.getSummary() != null) {
			rsrcProvId = operation.getSummary().getId();
		}
		rsrcProvSummary = getResourceProviderSummary(rpName, rpType, rsrcProvId);
		if (rsrcProvSummary == null) {
			if (rsrcProvId != null) 
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_WITH_ID_NOT_FOUND",new String[]{rsrcProvId.toString()}));
			else
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_NOT_FOUND",new String[]{rpType,rpName}));
		} else {
			if (rsrcProvSummary.getSummary() != null) {
				rpName = rsrcProvSummary.getSummary().getTargetName();
				rpType = rsrcProvSummary.getSummary().getTargetType();
				rsrcProvId = rsrcProvSummary.getSummary().getId();
				operation.setTargetName(rpName);
				operation.setTargetType(rpType);
				// The operation's summary is upgraded to CfwManagedEntityInfoExt when needed so
				// the stored instance id can be set on it before validateUpdate and the handler
				// hooks read the operation.
				CfwManagedEntityInfo info = operation.getSummary();
				if (null != info) {
					if (info instanceof CfwManagedEntityInfoExt) {
						//do nothing
					} else {
						info = new CfwManagedEntityInfoExt(info);
						operation.setSummary(info);
					}
					CfwManagedEntityInfoExt extinfo = (CfwManagedEntityInfoExt)info;
					extinfo.setId(rsrcProvId);
				}
			}
		}
		ManageableEntity rsrcProvMe = new ManageableEntity(rpType, rpName);
		
		//Get resource provider type object to do some validations.
		ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
		ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
		ResourceProviderType rpt = rptm.getResourceProviderType(rpType);
		
		// Find Resource Provider members
		if (CfwCoreModelUtil.isNullOrEmpty(operation.getMemberTargetType())) {
			operation.setMemberTargetType(rsrcProvSummary.getMemberTargetType());
		}
		if (CfwCoreModelUtil.isNullOrEmpty(operation.getMembers()) && !CfwCoreModelUtil.isNullOrEmpty(operation.getMemberTargetType())) {
			operation.setMembers(getMembers(rpName, rpType, operation.getMemberTargetType()));
		}

		try {
			if(null == CfwContext.getContext()){
				LOGGER.warning("Context is not set");
				throw new CfwException("Context is not set");
			}
			if(null == CfwContext.getContext().getConnection()){
				LOGGER.warning("Connection is null");
				throw new CfwException("Connection is null");
			}
			conn = CfwContext.getContext().getConnection();
			commitFlag = conn.getAutoCommit();
			conn.setAutoCommit(false);

			//Validations when other attributes missing from user
			validateUpdate(operation);
			//Update Credentials if any
			if (null != operation.getCredentials()) {
				// Per generic-password credential: a blank password deletes any stored entry for
				// its guid and leaves the guid on the credential; a non-blank password rewrites
				// the stored entry when a guid exists, or saves a new entry and records its guid.
				// Example: guid g with a blank password deletes g; guid g with password p rewrites
				// g; no guid with password p creates a new guid.
				for (Credential rsrcProvCred : operation.getCredentials()) {
					if (rsrcProvCred.isGenericPassword()) {
						String password = rsrcProvCred.getPassword();
						if (password == null || password.trim().isEmpty()){
							String credGuid = rsrcProvCred.getCredentialGuid();
							if (null != credGuid && 
									credGuid.trim().isEmpty() == false) {
								ResourceProviderHelper.deleteCredentialInfo(credGuid);							
							}
							continue;
						}
						String credGuid = rsrcProvCred.getCredentialGuid();
						if (null != credGuid && 
								credGuid.trim().isEmpty() == false) {
							ResourceProviderHelper.updateCredentialInfo(password,credGuid);							
						} else {
							credGuid = ResourceProviderHelper.saveCredentialInfo(conn,password);
							rsrcProvCred.setCredentialGuid(credGuid);
						}			
					}
				}
			}

			//Handle update ops
			AbstractResourceProviderHandler rsrcProvHandler = getHandler(operation.getTargetType());
			rsrcProvHandler.handlePreUpdate(conn, operation);

			//Updating Properties, Associations and Characteristics for the resource provider target
			transformCharacteristicsIntoProps(operation);
			
			updateProperties(conn, rsrcProvMe, operation.getProperties(), operation.getCredentials(),operation.getDescription());
			// Membership changes use the member type stored on the instance, not the operation's,
			// both for the association type and for naming the member entities.
			String memberTargetType = rsrcProvSummary.getMemberTargetType();			
			String assocType = getMembersAssocType(rpType, memberTargetType);
			
			// Removals run before additions, so a member listed in both sets ends up associated.
			removeMembers(conn, rsrcProvMe, operation.getMembersRemoved(), assocType, memberTargetType);
			addMembers(conn, rsrcProvMe, operation.getMembersAdded(), assocType, memberTargetType);

			//Update the target display name if it changed
			String oldTargetDisplayName = rsrcProvSummary.getSummary().getDisplayName();
			String newTargetDisplayName = operation.getSummary().getDisplayName();
			// The display name changes only when a non-empty new name differs from the stored one;
			// an empty name leaves it unchanged.
			if (!CfwCoreModelUtil.isNullOrEmpty(newTargetDisplayName) && !newTargetDisplayName.equals(oldTargetDisplayName)) {
				CfwManagedEntityUtil.changeTargetDisplayName(conn, rpName, rpType, newTargetDisplayName);
			}

			//Update Placement Constraints
			updatePlacementContraints(conn,rsrcProvId, operation.getPlacementConstraints());

			//Add Characteristics includes instGuid characteristic

			String targetGuid = EntityManager.instance().getEntityGuid(conn, new ManageableEntity(rpType, rpName));
			boolean instGuidCharacSet = false;
			if (operation.getCharacteristics() != null) {
				for (Characteristic characteristic : operation.getCharacteristics()) {
					if (null != characteristic.getSummary() &&
							null != characteristic.getSummary().getName() &&
									characteristic.getSummary().getName().endsWith(rpType.toUpperCase(Locale.US))) {
						List<Localizable> resourceProviderTgtGuid = new ArrayList<Localizable>(1);
						resourceProviderTgtGuid.add(LocalizableImpl.getLocalizable(targetGuid,null));
						characteristic.getSimpleValue().setLocalizedValue(resourceProviderTgtGuid);
						instGuidCharacSet = true;
					}
				}
			}
			if (!instGuidCharacSet) {
				// With no instance-guid characteristic in the operation, matching type
				// characteristics are fetched by rpType, filled with the guid and appended, as in
				// addResourceProvider.
				List<Characteristic> rptCharacs = rptm.getCharacteristics(rpType);
				if (null != rptCharacs) 
				{
					for (Characteristic characteristic : rptCharacs) {
						if (null != characteristic.getSummary() &&
								null != characteristic.getSummary().getName() &&
										characteristic.getSummary().getName().endsWith(rpType.toUpperCase(Locale.US))) {
							List<Localizable> resourceProviderTgtGuid = new ArrayList<Localizable>(1);
							resourceProviderTgtGuid.add(LocalizableImpl.getLocalizable(targetGuid,null));
							characteristic.getSimpleValue().setLocalizedValue(resourceProviderTgtGuid);
							if (operation.getCharacteristics() == null) {
								operation.setCharacteristics(new ArrayList<Characteristic>());
							}
							operation.getCharacteristics().add(characteristic);
						}
					}					
				}
			}
			//Merge the characteristics with already present characteristics
			List<Characteristic> instChars = getCharacteristics(rsrcProvId);
		    if (null != instChars) {		    	
			    List<Characteristic> currentChars = operation.getCharacteristics();
		    	List<Characteristic> toAddChars = new ArrayList<Characteristic>();
		    	for (Characteristic instChar : instChars) {
		            boolean charFound = false;
				    for (Characteristic currentChar : currentChars) {
				    	if (currentChar.getSummary().getName().equalsIgnoreCase(instChar.getSummary().getName())) {
				    		charFound = true;
				    		break;
				    	}
				    }
				    if (!charFound) {
				    	toAddChars.add(instChar);
				    }
		    	}
		    	currentChars.addAll(toAddChars);
		    }
			if (operation.getCharacteristics() != null) {
				CharacteristicUtil.updateEntityCharacteristics(CfwEntityType.RESOURCE_PROVIDER,rsrcProvId,operation.getCharacteristics(),conn);
			}

			// Privileges change only when roles were added or removed; the owner check uses the
			// operation's owner rather than the context user.
			if ((null != operation.getRolesAdded() && 
					operation.getRolesAdded().size() > 0) || 
					(null != operation.getRolesRemoved() && 
					operation.getRolesRemoved().size() > 0)) {

				updatePrivilegeOnResourceProvider(conn,operation.getTargetType(),operation.getTargetName(),operation.getTargetGuid(),operation.getRolesAdded()
						,operation.getRolesRemoved(),operation.getOwner());
			}
			if (null != operation.getCredentials()) {
				updatePrivilegeOnCredentials(conn,operation.getCredentials());
			}
			
			// For VM-adapter types the adapter, keyed by the instance id, is updated before the
			// post-update hook and the commit.
			if (rpt.isVirtualMachineAdapter()) {
				operation.setAdapterId(rsrcProvId);
				VirtualMachineAdapterManager adapterMgr = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
				adapterMgr.updateAdapter(operation);
			}
			
			rsrcProvHandler.handlePostUpdate(conn, operation);
			//if everything went through
			conn.commit();
		} catch (SQLException e) {
			LOGGER.warning(e.getMessage(), e);
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException f) {
					LOGGER.warning("Unable to rollback resource provider update",f);
				}
			}
			//Throw wrapped CFW Error
			throw new CfwException(e);
		} catch(CfwValidationException vce) {
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException f) {
					LOGGER.warning("Unable to rollback resource provider update",f);
				}
			}
			 throw vce;
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			if (conn != null) {
				try {
					conn.rollback();
				} catch (SQLException f) {
					LOGGER.warning("Unable to rollback resource provider update",f);
				}
			}
			throw new CfwException(e.getMessage(), e);
		}  finally {
			try {
				if (conn != null) {
					conn.setAutoCommit(commitFlag);
				}
			} catch (SQLException sqe) {
				LOGGER.warning(sqe.getMessage(), sqe);
			}
		}
	}

	
	/**
	 * Splits the operation's characteristics in two. Those whose value type is
	 * TargetPropertyValueType become TargetProperty entries named by the value type's property
	 * name with the simple value's single value; one without a simple value is dropped from both
	 * lists. The rest stay characteristics. The operation gets a new property list (old properties
	 * plus converted) and a new, non-null characteristic list. Example: [P mapped to x with value
	 * 1, C] gives properties [..., x=1] and characteristics [C]; a second call adds nothing.
	 */
	private void transformCharacteristicsIntoProps(
			ResourceProviderOperation operation) {
		List<TargetProperty> targetProperties = new ArrayList<TargetProperty>();
		List<Characteristic> characsExcludeProps = new ArrayList<Characteristic>();
		 TargetProperty targetProperty = null;
		if (operation.getCharacteristics() != null) {
			for (Characteristic characteristic : operation.getCharacteristics()) {
				if(characteristic != null &&
					characteristic.getValueType() instanceof TargetPropertyValueType){
					TargetPropertyValueType propValueType = (TargetPropertyValueType)characteristic.getValueType();                   
					String propertyName = propValueType.getPropertyName();
                    String propertyValue = null;
					if (characteristic.getSimpleValue() != null) {
						propertyValue = characteristic.getSimpleValue().getSingleValue();
						targetProperty = new TargetProperty(propertyName, propertyValue);
						targetProperties.add(targetProperty);
					}
				}else {
					characsExcludeProps.add(characteristic);
				}
			}
		} 
		List<TargetProperty>  aggregatedPropList = new ArrayList<TargetProperty>();
		if (operation.getProperties() != null) {
			aggregatedPropList = new ArrayList<TargetProperty>(operation.getProperties());
		} else {
			aggregatedPropList = new ArrayList<TargetProperty>();
		}
		if (!CfwCoreModelUtil.isNullOrEmpty(targetProperties)) {			
			aggregatedPropList.addAll(targetProperties);
		} 
		operation.setProperties(aggregatedPropList);
		operation.setCharacteristics(characsExcludeProps);
	}

	/**
	 * Saves one association of the given type from the provider to each member, where each member
	 * entity is named by memberTargetType and the member's name; the member's own type field is
	 * not read. A null or empty set saves nothing. Association and entity errors map to
	 * RSRC_PROV_UPDATE_ASSOC_ERROR, SQL errors to RSRC_PROV_UPDATE_DB_ERROR.
	 */
	private void addMembers(Connection conn, ManageableEntity me, Set<CfwManagedEntityInfo> membersToAdd, String assocType, String memberTargetType) throws CfwException {

		// Update association between resource provider and members
		AssociationManager assocMgr = AssociationManager.instance();
		try {
			if (membersToAdd != null && membersToAdd.size() > 0) {
				/* Create association between resource provider and new members */
				List<AssocInstance> newAssocs = new ArrayList<AssocInstance>();
				for (CfwManagedEntityInfo member: membersToAdd) {
					ManageableEntity memberME = new ManageableEntity(memberTargetType, member.getTargetName());
					AssocInstance assocInstance = new AssocInstance();
					assocInstance.setAssocType(assocType);
					assocInstance.setSource(me);
					assocInstance.setDestination(memberME);
					newAssocs.add(assocInstance);
					LOGGER.fine("Adding association "+assocInstance);
				}
				assocMgr.saveAssocInstances(conn, (AssocInstance[])newAssocs.toArray(new AssocInstance[0])); 
			}
		} catch (AssociationException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_ASSOC_ERROR"));
		} catch (EntityException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_ASSOC_ERROR"),e);
		} catch (SQLException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_DB_ERROR"),e);
		}

	}

	/**
	 * Mirror of addMembers: builds the same association instances and deletes them in one call;
	 * here SQL errors map to RSRC_PROV_DB_ERROR.
	 */
	private void removeMembers(Connection conn, ManageableEntity me, Set<CfwManagedEntityInfo> membersToRemove, String assocType, String memberTargetType) throws CfwException {
		// Update association between resource provider and members
		AssociationManager assocMgr = AssociationManager.instance();
		try {
			if (membersToRemove != null && membersToRemove.size() > 0) {
				
				// Remove the associations between the resource provider and former members of it
				List<AssocInstance> oldAssocs = new ArrayList<AssocInstance>();
				for (CfwManagedEntityInfo member: membersToRemove) {
					ManageableEntity memberME = new ManageableEntity(memberTargetType, member.getTargetName());
					AssocInstance assocInstance = new AssocInstance();
					assocInstance.setAssocType(assocType);
					assocInstance.setSource(me);
					assocInstance.setDestination(memberME);
					oldAssocs.add(assocInstance);
					LOGGER.fine("Removing association:"+assocInstance.getAssocType()+ " - "+assocInstance.getSource().getName()+"--> "+assocInstance.getDestination().getName());
				}
				assocMgr.deleteAssocInstances(conn, (AssocInstance[])oldAssocs.toArray(new AssocInstance[0])); 
			}
		} catch (AssociationException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_ASSOC_ERROR"),e);
		} catch (EntityException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_ASSOC_ERROR"),e);
		} catch (SQLException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_DB_ERROR"),e);
		}
	}


	/**
	 * Works on a copy of the given property list. For each credential the same-named property
	 * takes the credential guid, or a new property is appended; the description, when non-null, is
	 * appended under DESCRIPTION_PROP. Properties are saved only when the list is non-empty, so an
	 * update with no properties, credentials or description leaves the entity untouched.
	 */
	private void updateProperties(Connection conn, ManageableEntity me, List<TargetProperty> properties, List<Credential> credentials,String description) throws CfwException {
		String rpType = me.getType();
		me.getName();
		EntityManager em = EntityManager.instance();
		try {
			List<TargetProperty> updatedPropertyList = null;
			if (properties != null) {
				updatedPropertyList = new ArrayList<TargetProperty>(properties);								
			} else {
				updatedPropertyList = new ArrayList<TargetProperty>();				
			}
			
			//Update the value for credential
			if  (null != credentials) {
					for (Credential credential : credentials) {
						boolean credFound = false;
						for (TargetProperty tgtProp : updatedPropertyList) {
							if (tgtProp.getName().equals(credential.getTargetPropertyName())) {
								tgtProp.setValue(credential.getCredentialGuid());
								credFound = true;
								break;
							}
						}
						if (!credFound) {
							updatedPropertyList.add(new TargetProperty(credential.getTargetPropertyName(),credential.getCredentialGuid()));
						}
					}
			} 
			if (description != null) {
				TargetProperty property = new TargetProperty(DESCRIPTION_PROP,description);
				updatedPropertyList.add(property);
			}
			
			if(updatedPropertyList.size() > 0){
				me.setProperties(updatedPropertyList.toArray(new TargetProperty[0]));
				em.saveProperties(conn, new ManageableEntity[] { me });
			}
		} catch (SQLException sqle) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_DB_ERROR"),sqle);
		}  catch (InvalidEntityException ie) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_INVALID_RSRC_PROV_TARGET", new Object[]{rpType}),ie);
		} catch (InvalidPropertyException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_INVALID_PROPERTY"),e);
		} catch (InsufficientPrivilegesException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_PERMISSION_DENIED"),e);
		} catch (EntityException e) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_UPDATE_INVALID_RSRC_PROV_TARGET", new Object[]{rpType}),e);
		}
	}

	
	/**
	 * Each constraint's stored value is replaced through updatePlacementContraintValue, matched by
	 * descriptor name, and the held value must be a String. A null or empty list changes nothing
	 * and only logs.
	 */
	private void updatePlacementContraints(Connection conn, Long rsrcProvId, List<PlacementConstraint> plcmntConsts) throws CfwException {
		if(plcmntConsts != null && plcmntConsts.size() > 0){
			for(PlacementConstraint plcmntConst: plcmntConsts){
				updatePlacementContraintValue(conn, rsrcProvId, 
						   plcmntConst.getValueHolder().getValueDescriptor().getName(),
						   (String)plcmntConst.getValueHolder().getValue(), 
						   plcmntConst.getValueHolder().getValueDescriptor().getValueType().toString());			
			}			
		}else{
			LOGGER.info("No update in Placement constraints");
		}
	}

	private void updatePlacementContraintValue(Connection conn, Long rsrcProvId, String internalName, String value, String valueType) throws CfwException {

		// The row is found by a scalar subquery joining instance constraints to type constraints
		// by name, limited to this instance. Example: instance 42 with name max_load updates only
		// instance 42's constraint whose type constraint is named max_load.
		String updatePcmntConstQuery = "UPDATE CFW_RSRC_PROV_INST_PCMNT_CNSTS "+ 
								" SET VALUE=? where rsrc_prov_inst_pcmnt_cnst_id=("+
								"   select pci.rsrc_prov_inst_pcmnt_cnst_id from CFW_RSRC_PROV_TYPE_PCMNT_CNSTS pct "+
								" ,"+
								" CFW_RSRC_PROV_INST_PCMNT_CNSTS pci "+
								"   where pct.rsrc_prov_type_pcmnt_cnst_id=pci.rsrc_prov_type_pcmnt_cnst_id"+
								"   and pci.rsrc_prov_inst_id=? "+
								"   and pct.name=? ";
		updatePcmntConstQuery+= ")";
		
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int updatedRowCount = 0;
		try {	
			pstmt = conn.prepareStatement(updatePcmntConstQuery);
			pstmt.setString(1, value);
			pstmt.setLong(2, rsrcProvId);
			pstmt.setString(3, internalName);
			updatedRowCount = pstmt.executeUpdate();
			// Zero rows means this instance has no constraint of that name, reported as a
			// validation error naming it; more than one row is reported as a system error.
			if(updatedRowCount == 0){
				List<LocalizableString> errList = new ArrayList<LocalizableString>();
				errList.add(
						CfwCoreModelUtil.getLocalizableStringWithParams(
									"RSRC_INVALID_PLCMNT_CNSTS",
									new Serializable[]{internalName}));		
			throw new CfwValidationException(errList);
			}else if(updatedRowCount > 1){
            throw new CfwException("System error: multiple placement constraints matched");				
			}
		} catch (SQLException e){
			throw new CfwException("Database error in update placement constraints"+e);
		} finally{
			if (rs != null) 
				JDBCUtil.close(rs);

			if (pstmt != null) 
				JDBCUtil.close(pstmt);
		}
		
	}    
	public List<ResourceProvider> getMatchingRsrcProviders(String name,List<Characteristic> characteristics) throws CfwException {
		return Collections.emptyList();
	}
	
	@Override
	public ResourceProvider getResourceProviderDetail(String name, String targetType) throws CfwException{
		return getResourceProviderDetail(name, targetType, null);
	}

	/**
	 * Builds on getResourceProviderSummary and adds the description, placement constraints,
	 * credentials with generic passwords fetched, characteristics, target properties, dependent
	 * providers, members and roles. Returns null when the provider is not found. Name and type are
	 * replaced by the stored values so the property and member lookups use them.
	 */
	public ResourceProvider getResourceProviderDetail(String name, String targetType, Long rsrcProvId) throws CfwException{
		ResourceProvider retVal = null;
		String targetGuid = null;
		Long resourceProviderId = null;
		Connection conn = null;
		String memberTargetType = null;

		retVal = getResourceProviderSummary(name, targetType, rsrcProvId);
		if (retVal == null) {
			return retVal;
		}

		List<TargetProperty> targetProperties = null;
		if (retVal.getSummary() != null ) {
			resourceProviderId = retVal.getSummary().getId();
			name = retVal.getSummary().getTargetName();
			targetType = retVal.getSummary().getTargetType();
			targetGuid = retVal.getSummary().getTargetGuid();
			// Target properties are read once here and reused for the description, the
			// property-based characteristics and the provider's property list.
			targetProperties = 
				CfwCoreModelUtil.getTargetProperties(
						targetType, name, CfwContext.getContext().getConnection());
			if (targetProperties != null) {
				for (TargetProperty property : targetProperties) {
					if (DESCRIPTION_PROP.equals(property.getName())) {
						retVal.getSummary().setDescription(property.getValue());
					}
				}
			}
		}

		retVal.setPlacementCnsts(getPlacementConstraints(resourceProviderId));
		retVal.setCredentials(getCredentials(retVal));
		
	    // Extract target properties associated with resource provider
		// type as characteristics if any and add to the current set of characteristics.
	    List<Characteristic> propertiesAsCharacteristics = 
	    	getPropertiesAsCharacteristics(targetProperties, targetType);
		
		// Property-based characteristics are appended only when the instance has stored
		// characteristics; with none stored, the stored list is set as returned.
		List<Characteristic> characteristics  = getCharacteristics(resourceProviderId);
		if (!CfwCoreModelUtil.isNullOrEmpty(characteristics)) {
			characteristics.addAll(propertiesAsCharacteristics);
		}
		retVal.setCharacteristics(characteristics);
		retVal.setProperties(targetProperties);		
		retVal.setDependentRsrcProviders(getDependentRsrcProviders(resourceProviderId));
		
		memberTargetType = retVal.getMemberTargetType();
		if (!CfwCoreModelUtil.isNullOrEmpty(memberTargetType)) {
		  retVal.setMembers(getMembers(name, targetType, memberTargetType));
		}
		retVal.setRoles(getRoles(targetGuid));
		return retVal;
	}	

	// Iterate through target properties if any and look for target properties
	// registered for resource provider type. If found, create a characteristic using
	// the simple value struct defined in resource provider type metadata.
	private List<Characteristic> getPropertiesAsCharacteristics(
			List<TargetProperty> aggregateTargetProperties,
			String targetType) throws CfwException {
		// Property names are matched ignoring case. The characteristic objects come from the type
		// manager and receive the property's value in place, and a type characteristic is added
		// once per matching property. Example: property prop_a=5 and a type characteristic mapped
		// to PROP_A yield that characteristic with single value 5.
		List<Characteristic> propsAsCharacteristics = new ArrayList<Characteristic>();
	    ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
		ResourceProviderTypeManager rptm = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
		boolean characFound = false;
		List<Characteristic> rpTypeCharacteristics = rptm.getCharacteristics(targetType);
		if (aggregateTargetProperties != null) {
			for (TargetProperty property : aggregateTargetProperties) {
				characFound = false;
				if (rpTypeCharacteristics != null) {
					for (Characteristic characteristic : rpTypeCharacteristics) {
						if(characteristic != null &&
								characteristic.getValueType() instanceof TargetPropertyValueType){
							TargetPropertyValueType propValueType = (TargetPropertyValueType)characteristic.getValueType();                   
							String propertyName = propValueType.getPropertyName();	
							if(propertyName != null && 
									propertyName.equalsIgnoreCase(property.getName())){
								characteristic.getSimpleValue().setSingleValue(property.getValue());
								propsAsCharacteristics.add(characteristic);
							}
						}
					}					
				}
			}
		}		
		return propsAsCharacteristics;
	}
	/**
	 * Loads one provider by instance id or, when the id is null, by name and type, which are then
	 * both required. Returns null when no row matches; with several rows the last one wins. The
	 * query joins the type and entity tables and left-joins placement policy and VM adapter rows,
	 * so a provider without them still matches. The parent id comes from getLong on a nullable
	 * column, which yields 0 for no parent.
	 */
	public ResourceProvider getResourceProviderSummary(String name, String targetType, Long rsrcProvId) throws CfwException {
		PreparedStatement stmt = null;
		ResultSet rs = null;
		ResourceProvider retVal = null;
		String targetGuid = null;
		Long resourceProviderId = null;
		Connection conn = null;
		String memberTargetType = null;
		String owner = null;
		Long vmadapterId = null;
		StringBuilder getRsrcProvSummaryQuery = new StringBuilder(
					"select inst.rsrc_prov_inst_id, inst.target_guid, inst.target_name, " +
					"     inst.parent_target_id, inst.pcmnt_policy_name, rptype.target_type, rptype.plugin_id, " +
					"     rptype.member_to_parent_member_assoc, inst.member_target_type, " +
					"     rptype.parent_target_type, rptype.version, gcm.display_name, " +
					"    inst.owner, pa.adapter_inst_id " +
					"   from CFW_RSRC_PROV_INSTS inst " +
					"   join CFW_RSRC_PROV_TYPES rptype on " +
					"   inst.rsrc_prov_type_id = rptype.rsrc_prov_type_id " +
					"   left join CFW_RSRC_PROV_PCMNT_POLICIES   pp on pp.name = inst.pcmnt_policy_name " +
					"   left join CFW_VM_ADPR_INST pa ON pa.rsrc_prov_inst_id = inst.rsrc_prov_inst_id " +
					"  join GC_MANAGEABLE_ENTITIES   gcm on gcm.entity_guid = inst.target_guid ");

		if (rsrcProvId != null) {
			getRsrcProvSummaryQuery.append(" where inst.RSRC_PROV_INST_ID=? ");			
		} else {
			getRsrcProvSummaryQuery.append(" where inst.target_name = ? and rptype.target_type = ?");
		}

		try {
			
			conn = CfwContext.getContext().getConnection();
			stmt = conn.prepareStatement(getRsrcProvSummaryQuery.toString());

			if (rsrcProvId != null) {
				stmt.setLong(1, rsrcProvId);
			} else {
				stmt.setString(1, name);
				stmt.setString(2, targetType);
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				targetGuid = rs.getString(2);
				memberTargetType = rs.getString(9);
				resourceProviderId = rs.getLong(1);
				name = rs.getString(3);
				targetType = rs.getString(6);				
				owner = rs.getString(13);
				vmadapterId = rs.getLong(14);
				retVal = 
				new ResourceProvider(new CfwManagedEntityInfoExt(targetGuid,resourceProviderId,name,targetType),rs.getLong(4));
				retVal.getSummary().setDisplayName(rs.getString(12));
				retVal.setOwner(owner);
				if (memberTargetType != null && !memberTargetType.isEmpty()) {
					retVal.setMemberTargetType(memberTargetType);
				}

				// The description is copied from the first DESCRIPTION_PROP property found among
				// the target's properties.
				List<TargetProperty> targetProperties = 
					CfwCoreModelUtil.getTargetProperties(
							targetType, name, CfwContext.getContext().getConnection());
				if (targetProperties != null) {
					for (TargetProperty property : targetProperties) {
						if (DESCRIPTION_PROP.equals(property.getName())) {
							retVal.getSummary().setDescription(property.getValue());
							break;
						}
					}
				}
				
				if (vmadapterId != null) {
					VirtualMachineAdapterManager manager = 
						VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
					VirtualMachineAdapter pzadapter = manager.getAdapterDetails(vmadapterId);
					retVal.setVMAdapter(pzadapter);
				}
			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return retVal;
	}
	
	@Override
	public ResourceProvider getResourceProviderDetail(Long rsrcProvId) throws CfwException{		
		return getResourceProviderDetail(null, null, rsrcProvId);
	}
	
	@Override
	public ResourceProvider getResourceProviderDetail(String targetGuid) throws CfwException{
		ResourceProvider provider = null;
		CfwManagedEntityInfo info = getResourceProviderEntitySummary(null, null, targetGuid);
		if(info != null){
			provider = getResourceProviderDetail(info.getTargetName(), info.getTargetType(), null);
		}
		return provider;
	}
	
	/**
	 * Returns null when no member type is given, otherwise the provider's members: destinations of
	 * its application_contains associations whose type equals memberTargetType and whose source is
	 * of the provider's type. Guids are then resolved from member names in one call, status and
	 * selected properties are filled by fetchMemberDetails, and each member gets the guid mapped
	 * from its name.
	 */
	private List<CfwManagedEntityInfo> getMembers(String targetName, String targetType, String memberTargetType) throws CfwException{
		List<CfwManagedEntityInfo> retList = null;
		ManageableEntity me = null;
		EntityManager em = null;
		List<AssocInstance> associnstances = null;
		CfwManagedEntityInfo summ = null;
		String destType = null;
		if (memberTargetType == null || memberTargetType.isEmpty()) {
			return retList;
		}
		retList = new ArrayList<CfwManagedEntityInfo>();
		Set<String> targetNames = new HashSet<String>();
		me = new ManageableEntity(targetType, targetName);		
		em = EntityManager.instance();
		try {
			Connection conn = CfwContext.getContext().getConnection();
			associnstances = em.getAssociations(conn, me, "application_contains");
			for (AssocInstance assocInstance : associnstances) {
				destType = assocInstance.getDestination().getType();
				if (memberTargetType.equals(destType) && targetType.equals(assocInstance.getSource().getType())) {
					summ = new CfwManagedEntityInfo(assocInstance.getDestination());
					retList.add(summ);
					targetNames.add(assocInstance.getDestination().getName());
				}
			}
			//Resolve the member target guids from their names
			Map<String,String> targetNameToGuidMap = 
				CfwManagedEntityUtil.getTargetNameToGuidMap(targetNames, memberTargetType, conn);
			List<String> tgtGuids = null;
			if (null != targetNameToGuidMap) {
				tgtGuids = new ArrayList<String>(targetNameToGuidMap.values());
			}
			fetchMemberDetails(retList,memberTargetType, conn, tgtGuids);
			if (retList != null) {
				for (CfwManagedEntityInfo ret : retList) {
					ret.setTargetGuid(targetNameToGuidMap.get(ret.getTargetName()));
				}
			}
		} catch (SQLException e) {
			throw new CfwException(e);
		} catch (EntityException e) {
			throw new CfwException(e);
		}
		return retList;
    }
	
	/**
	 * Fills availability status and four target properties for members already in the list, in one
	 * query that takes the member guids and the property names as two collection parameters. Rows
	 * come back one per member and property; each is matched to a member by target name, setting
	 * the status and putting the property under its name. The availability join is outer, so a
	 * member without a status row gets getInt's 0. An empty member list returns without querying.
	 */
	private void fetchMemberDetails(List<CfwManagedEntityInfo> members, String memberTargetType, 
			            Connection conn, List<String> tgtGuids) throws CfwException {
		PreparedStatement stmt = null;
		ResultSet rs = null;

		if(null == members || members.size() <=0){
			return;
		}
		
		String membersDetailsSQL = 
			" select target.target_name, props.target_guid as target_guid, availability.current_status as status , " +
			"props.property_name as property_name, props.property_value as property_value " +
			" from mgmt_target_properties props, mgmt_current_availability availability, mgmt_targets target " +
			" where target.target_guid=props.target_guid " +
			" and target.target_guid in (select COLUMN_VALUE from table( ?)) " +
			" and props.property_type='INSTANCE' " +
			" and props.property_name in (select COLUMN_VALUE from table( ?)) " +
			" and target.target_guid=availability.target_guid(+) ";		

		Map<String, CfwManagedEntityInfo> memberTgtsMap = 
			new HashMap<String, CfwManagedEntityInfo>();		
		for (CfwManagedEntityInfo member : members) {
			memberTgtsMap.put(member.getTargetName(), member);
		}
		
		List<String> propertyNamesToFetch = new ArrayList<String>();
		propertyNamesToFetch.add("orcl_gtp_location");
		propertyNamesToFetch.add("orcl_gtp_target_version");
		propertyNamesToFetch.add("orcl_gtp_platform");
		propertyNamesToFetch.add("orcl_gtp_os");
		
		try {
			stmt = conn.prepareStatement(membersDetailsSQL);
			ArrayDescriptor arrayDescriptor = ArrayDescriptor.createDescriptor(SMP_EMD_STRING_ARRAY,conn);
			Array memberGuidsArray = 
				new ARRAY(arrayDescriptor, conn, tgtGuids.toArray());    
			Array propertyNamesArray = 
				new ARRAY(arrayDescriptor, conn, propertyNamesToFetch.toArray()); 
			
			stmt.setArray(1, memberGuidsArray);
			stmt.setArray(2,propertyNamesArray);
			
			rs = stmt.executeQuery();
			String targetName = null;
			while (rs.next()) {
				targetName = rs.getString("TARGET_NAME");
				CfwManagedEntityInfo member = memberTgtsMap.get(targetName);
				member.setCurrentStatus(rs.getInt("STATUS"));
				member.getTargetProperties().put(rs.getString("PROPERTY_NAME"), 
						new TargetProperty(rs.getString("PROPERTY_NAME"), rs.getString("PROPERTY_VALUE")));
			}
		} catch (SQLException sqe){
			throw new CfwException(sqe.getMessage(),sqe);
		} finally {
			JDBCUtil.close(stmt,rs);
		}
	 }  

	/**
	 * Pairs the entity's current target properties with the credential definitions of the
	 * provider's type, by property name. Each match becomes a Credential holding the internal
	 * name, property name and stored guid; for generic-password definitions the password is also
	 * fetched for that guid. Properties with no definition are ignored.
	 */
	private List<Credential> getCredentials(ResourceProvider resourceProvider) throws CfwException {
		List<Credential> creds = new ArrayList<Credential>();
		List<Credential> targetPropertyNamesForCreds = getTargetPropertiesForCreds(resourceProvider.getSummary().getId());		
		EntityManager entityManager = EntityManager.instance();
		ManageableEntity entity = new ManageableEntity(resourceProvider.getSummary().getTargetType(),
				resourceProvider.getSummary().getTargetName());
		try {
			Connection conn = CfwContext.getContext().getConnection();
			TargetProperty[] tgtProperties = entityManager.getProperties(conn, entity);
			if (null != tgtProperties) {
				for (int i = 0; i < tgtProperties.length; i++) {
					TargetProperty property = tgtProperties[i];
					for (Credential credential : targetPropertyNamesForCreds) {
						if (credential.getTargetPropertyName().equals(property.getName())) {
							if (credential.isGenericPassword()) {
								String password = ResourceProviderHelper.fetchPasswordForGuid(property.getValue());
								creds.add(new Credential(credential.getInternalName(),property.getName(),property.getValue(),password,true));									
							} else {
								creds.add(new Credential(credential.getInternalName(),property.getName(),property.getValue(),false));
							}
						}
					}
				}
			}
			return creds;
		} catch (Exception e) {
			throw new CfwException(e);
		}
	}

	@Override
	public CfwManagedEntityInfo getParentProvider(String rscTargetName,
			String rscTargetType) throws CfwException {
		CfwManagedEntityInfo parentProv = null;
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		String sql = "select parent_rsc_prov_name, parent_rsc_prov_type, parent_rsc_prov_tgt_guid, parent_rsc_prov_id " +
				" from GP_CFW_RSC_PROV where rsc_prov_name = ? and rsc_prov_type = ?";
		String pTgtName = null;
		String pTgtType = null;
		String pTgtGuid = null;
		try{
			if(rscTargetName == null || rscTargetType == null){
				return parentProv;
			}
			conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			ps.setString(1, rscTargetName);
			ps.setString(2,rscTargetType);
			rs = ps.executeQuery();
			while(rs.next()){
				pTgtName = rs.getString("parent_rsc_prov_name");
				pTgtType = rs.getString("parent_rsc_prov_type");
				pTgtGuid = rs.getString("parent_rsc_prov_tgt_guid");
				
				parentProv = new CfwManagedEntityInfo(pTgtName, pTgtType);
				parentProv.setTargetGuid(pTgtGuid);
			}
		} catch(Exception exp){
			LOGGER.warning("Error fetching parent provider for target", exp);
			throw new CfwException(exp);
		} finally {
			JDBCUtil.close(ps,rs);
		}
		return parentProv;
	}
	
	/**
	 * Returns the instance's placement constraints ordered by type constraint id. The value type
	 * text is upper-cased and mapped to ValueType, so unknown text ends the read with a
	 * CfwException. Display name and description become LocalizableStrings from the metadata's
	 * resource bundle and resource ids.
	 */
	private List<PlacementConstraint> getPlacementConstraints(Long rsrcProvId) throws CfwException {	
		String SQLGetPlcmntConsts = "select inst.target_guid, pc.rsrc_prov_type_pcmnt_cnst_id as pc_type_id,  \n" +
				"    pc.name as pc_name, pc.value_type, pc.value as pc_value, \n" +
				"    pci.value as pci_value, pc.operator,  em.default_name, em.default_description, \n" +
				"    pci.rsrc_prov_type_pcmnt_cnst_id as pci_type_id, pci.rsrc_prov_inst_pcmnt_cnst_id as pci_inst_id, \n" +
				"    pc.metric_name, pc.metric_column, \n" +
				"    em.resource_bundle, em.name_rsrc_id ,em.desc_rsrc_id   from cfw_rsrc_prov_insts inst \n" +
				"  join cfw_rsrc_prov_inst_pcmnt_cnsts pci on pci.rsrc_prov_inst_id = inst.rsrc_prov_inst_id\n" +
				"  join cfw_rsrc_prov_type_pcmnt_cnsts pc on pc.rsrc_prov_type_pcmnt_cnst_id = pci.rsrc_prov_type_pcmnt_cnst_id\n" +
				"  join cfw_entity_metadata em on pc.metadata_id = em.entity_metadata_id \n" +
				" where inst.rsrc_prov_inst_id = ?  order by pc.rsrc_prov_type_pcmnt_cnst_id";

		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<PlacementConstraint> pcList = new ArrayList<PlacementConstraint>();
		try {			
			Connection conn = CfwContext.getContext().getConnection();
			stmt = conn.prepareStatement(SQLGetPlcmntConsts);

			stmt.setLong(1, rsrcProvId);

			rs = stmt.executeQuery();
			String internalName = null;
			String valueType = null;
			String value = null;
			String operator = null;
			String defaultDisplayName = null;
			String defaultDescription = null;
			LocalizableString defaultDisplayNameLbl = null;
			LocalizableString defaultDescriptionLbl = null;
			String resourceBundle = null;
			String nameRsrcId = null;
			String descRsrcId = null;
			while (rs.next()) {
				internalName = rs.getString(3);
				valueType = rs.getString(4);
				// The instance value wins when set, otherwise the type's default. Example: default
				// 10 with instance value 20 yields 20; with a NULL instance value it yields 10.
				value = (rs.getString(6)==null?rs.getString(5):rs.getString(6));
				operator = rs.getString(7);
				defaultDisplayName = rs.getString(8);
				defaultDescription = rs.getString(9);
				resourceBundle = rs.getString("resource_bundle");
				nameRsrcId = rs.getString("name_rsrc_id");
				descRsrcId = rs.getString("desc_rsrc_id");
				if (null != defaultDisplayName) {
					defaultDisplayNameLbl = LocalizableString.getLocalizableString(nameRsrcId, resourceBundle, defaultDisplayName);
				}
				if (null != defaultDescription) {
					defaultDescriptionLbl = LocalizableString.getLocalizableString(descRsrcId, resourceBundle, defaultDescription);
				}
				ValueType vt = null;

				vt = ValueType.valueOf(valueType.toUpperCase(Locale.US));
				ValueDescriptor<String> placValueDescriptor = new ValueDescriptor<String>(internalName, defaultDisplayNameLbl, defaultDescriptionLbl, false, false, null, vt);
				ValueHolder<String> placValueHolder = new ValueHolder<String>(placValueDescriptor, value);
				PlacementConstraint p = new PlacementConstraint(placValueHolder, operator);
				pcList.add(p);
			}
		} catch (SQLException sqe) {
			throw new CfwException(sqe);
		} catch (Exception e){
			throw new CfwException(e);
		} finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return pcList;
	}

	/**
	 * Lists the credential definitions of the instance's type: internal name, the target property
	 * that stores the credential guid, and whether it is a generic password. getCredentials uses
	 * these as templates to pick credential properties out of the entity's properties.
	 */
	private List<Credential> getTargetPropertiesForCreds(Long resourceProviderId) throws CfwException {		
		String SQLGetCreds = " SELECT cred.internal_name, cred.target_property, cred.is_generic_pwd from cfw_rsrc_prov_insts inst, cfw_rsrc_prov_types type, cfw_rsrc_prov_type_creds cred " +
		" WHERE " +
		" inst.rsrc_prov_type_id = type.rsrc_prov_type_id AND " +
		" type.rsrc_prov_type_id = cred.rsrc_prov_type_id AND " +
		" inst.rsrc_prov_inst_id = ? ";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		List<Credential> propertyNames = new ArrayList<Credential>();
		try {			
			Connection conn = CfwContext.getContext().getConnection();
			stmt = conn.prepareStatement(SQLGetCreds);
			stmt.setLong(1, resourceProviderId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				String internalName = rs.getString("INTERNAL_NAME");
				String tgtPropName = rs.getString("TARGET_PROPERTY");
				boolean genericPwdType = rs.getBoolean("IS_GENERIC_PWD");
				Credential credential = new Credential(internalName,tgtPropName,genericPwdType);
				propertyNames.add(credential);
			}
		} catch (SQLException sqe){
			throw new CfwException(sqe);
		} catch (Exception e){
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return propertyNames;
	}

	private List<Characteristic> getCharacteristics(Long rsrcProvId) throws CfwException {
		return CharacteristicUtil.getEntityCharacteristics(CfwEntityType.RESOURCE_PROVIDER, rsrcProvId, false); 
	}

	/**
	 * Looks up the association type allowed from sourceType to destinationType in
	 * GC_ASSOC_TYPE_ALLOWED_PAIRS. A null or empty type returns null without a query; with several
	 * rows, the last one read is returned.
	 */
	private String getAllowedAssocType(String sourceType, String destinationType) throws CfwException {
		String allowedAssocType = null;
		if (CfwCoreModelUtil.isNullOrEmpty(sourceType) || 
			    CfwCoreModelUtil.isNullOrEmpty(destinationType)) {
			return allowedAssocType;
		}
		String getAssocTypeSql = "SELECT assoc_type FROM GC_ASSOC_TYPE_ALLOWED_PAIRS WHERE source_type=? AND destination_type=?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {	
			Connection conn = CfwContext.getContext().getConnection();
			stmt = conn.prepareStatement(getAssocTypeSql);
			stmt.setString(1, sourceType);
			stmt.setString(2, destinationType);
			rs = stmt.executeQuery();
			while (rs.next()) {
				allowedAssocType = rs.getString(1);
			}
		} catch (SQLException e){
			LOGGER.fine(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}		
		return allowedAssocType;
	}

	/**
	 * Collects the distinct destination types of the entity's application_contains associations.
	 * Exactly one type is returned, none gives null, and more than one raises
	 * RSRC_PROV_MULTIPLE_MEMBER_TYPES_ERR naming the entity. Example: members of types t and t
	 * give t; members of types t and u give the error.
	 */
	private String getMemberType(ManageableEntity resourceProviderEntity) throws CfwException {		 
		String memberType = null;
	    Connection conn = CfwContext.getContext().getConnection();
		try {
			EntityManager em = EntityManager.instance();
			List<AssocInstance> assocs = em.getAssociations(conn, resourceProviderEntity, "application_contains");
			Set<String> memberTypes = new HashSet<String>();
			if (assocs != null) {
				for (AssocInstance assoc : assocs) {
					memberType = assoc.getDestination().getType();
					memberTypes.add(memberType);
				}
			}
			if (memberTypes.size() == 1) {
				return memberTypes.iterator().next();
			}
			else if (memberTypes.size() > 1) {
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_MULTIPLE_MEMBER_TYPES_ERR", new String[]{resourceProviderEntity.getName()}));
			}
		} catch (SQLException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}catch (EntityException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		}
		return null;
	}

	/**
	 * Merges the operation's constraints with the type's defaults, keyed by member target type,
	 * where the entry under the null key holds defaults for any member type. A type with no
	 * default map is an error, and an empty map returns the input as is. Type-specific defaults
	 * are replaced by an equal input constraint, generic defaults by an input with the same
	 * descriptor name not already chosen; unmatched defaults stay. Every input must end up in the
	 * result, or a validation error names it.
	 */
	private List<PlacementConstraint> addDefaultPlacementConstraints(ResourceProviderType rpt, ResourceProviderOperation providerOperation) throws CfwException {
		List<PlacementConstraint> inputPlcmntConsts = providerOperation.getPlacementConstraints();
		List<PlacementConstraint> combinedPlcmntConsts = null;
		Map<String, List<PlacementConstraint>> allPlcmntConsts = rpt.getPlacementConstraints();   
		if (allPlcmntConsts == null) {
			throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_UPDATE_INVALID_PLCMNT_CNSTS"));
		}
		if(allPlcmntConsts.size() > 0){			
			combinedPlcmntConsts = new ArrayList<PlacementConstraint>();
			List<PlacementConstraint> constraintsList = null;
			
			// Type-specific defaults are considered only when the operation knows its member
			// target type.
			if (providerOperation.getMemberTargetType() != null) {
			constraintsList = allPlcmntConsts.get(providerOperation.getMemberTargetType());			
			if (constraintsList != null) {
				for(PlacementConstraint pcDefault: constraintsList) {
					boolean found = false;
					// Example: member-type defaults {a} and generic defaults {b}, with inputs [a2,
					// b2] where a2 equals a and b2 has b's name, give [a2, b2]; an extra input c
					// that matches nothing raises RSRC_INVALID_PLCMNT_CNSTS for c.
					for(PlacementConstraint pc: inputPlcmntConsts){						
						if(pc.equals(pcDefault)) {
							found = true;
							combinedPlcmntConsts.add(pc);
							break;
						}
					}
					if (!found) {
						combinedPlcmntConsts.add(pcDefault);
					}
				}
			}
		}
			
		constraintsList = allPlcmntConsts.get(null);			
		if (constraintsList != null) {
			for(PlacementConstraint pcDefault: constraintsList){			
				boolean found = false;
				for(PlacementConstraint pc: inputPlcmntConsts){
					if(pc.getValueHolder().getValueDescriptor().getName().equals(pcDefault.getValueHolder().getValueDescriptor().getName())&&
							!combinedPlcmntConsts.contains(pc)) {
						found = true;
						combinedPlcmntConsts.add(pc);
						break;
					}
				}
				if (!found) {
					combinedPlcmntConsts.add(pcDefault);
				}
			}
		}
			
			for(PlacementConstraint pc: inputPlcmntConsts){
				boolean found = false;
				for(PlacementConstraint selectedPc: combinedPlcmntConsts){
					if(pc.equals(selectedPc)) {
						found = true;
                        break;
					}
				}
				if(!found){
				    List<LocalizableString> errList = new ArrayList<LocalizableString>();
		            errList.add(
		            		CfwCoreModelUtil.getLocalizableStringWithParams(
		    					"RSRC_INVALID_PLCMNT_CNSTS",
		    					new String[]{pc.getValueHolder().getValueDescriptor().getName()}));		
		           throw new CfwValidationException(errList);					
				}
			}
			return combinedPlcmntConsts;
		}
		return inputPlcmntConsts;
	}

	/**
	 * Maps lookup purposes to providers. No providers gives null; no executable or no lookup
	 * characteristics maps DEFAULT_PURPOSE to the first provider. Otherwise purposes take
	 * providers in the purpose map's iteration order: with more providers than purposes each
	 * purpose takes the next provider, otherwise providers are reused in rotation.
	 */
	public Map<Integer,CfwManagedEntityInfo> selectResourceProvider(
			List<CfwManagedEntityInfo> rscProviders, Executable executable)
			throws CfwException {

		Map<Integer,CfwManagedEntityInfo> purposeTorscProv = null;
		ResourceProviderLookupCharacteristics rscLookUpCharacs = null;
		Map<Integer,List<Characteristic>> mulitRscLookCharacs = null;
		Set<Integer> rscKeys = null;
		List<Characteristic> multiPurposeProvChars = null;
		int i = 0;
		int j = 0;
	    int size = 0;

		if(rscProviders == null || rscProviders.isEmpty()){
			return purposeTorscProv;
		}
		size = rscProviders.size();
		purposeTorscProv = new HashMap<Integer,CfwManagedEntityInfo>();
		if(executable == null ){
			purposeTorscProv.put(RequestHandler.DEFAULT_PURPOSE, rscProviders.get(0));
			return purposeTorscProv;
		}

		rscLookUpCharacs = executable.getResourceLookUpCharactersitics();
		if(rscLookUpCharacs == null){
			purposeTorscProv.put(RequestHandler.DEFAULT_PURPOSE, rscProviders.get(0));
			return purposeTorscProv;
		}		
		mulitRscLookCharacs = rscLookUpCharacs.getSpecificResourceLookupCharacteristics();

		// A lookup object without per-purpose characteristics returns the still-empty map rather
		// than the default assignment.
		if(mulitRscLookCharacs == null || mulitRscLookCharacs.isEmpty()){
			return purposeTorscProv;
		}

		rscKeys = mulitRscLookCharacs.keySet();

		// Example: providers [p0, p1, p2] and purposes 1, 2 give 1->p0, 2->p1; providers [p0, p1]
		// and purposes 1, 2, 3 go to the rotating branch and give 1->p0, 2->p1, 3->p0.
		if(size > rscKeys.size()){//If more Resource Providers selected
			for(Integer key: rscKeys){
				multiPurposeProvChars = mulitRscLookCharacs.get(key);				
			    purposeTorscProv.put(key,rscProviders.get(i++));
			}
		}else{
		    for(Integer key: rscKeys){
				multiPurposeProvChars = mulitRscLookCharacs.get(key);				
				if(j >= size){
					j=0;//rotate
				}			
			    purposeTorscProv.put(key,rscProviders.get(j++));
		    }
		}
        return purposeTorscProv;
	}

	/**
	 * Returns the provider's first member, or null when there is no provider or its member list is
	 * null or empty.
	 */
	public CfwManagedEntityInfo getResource(ResourceProvider rscProvider)
			throws CfwException {
		CfwManagedEntityInfo rsc = null;
		List<CfwManagedEntityInfo> members = null;
		if(rscProvider != null){
			members = rscProvider.getMembers();
			if(members != null && !members.isEmpty()){
				rsc = members.get(0);//first member
			}			
		}
		return rsc;
	}

	//Returns the first matching association type only
	private String getMembersAssocType(String rsrcProvType, String memberTgtType) throws CfwException {
		// Reads RSRC_PROV_TO_MEMBER_ASSOC for the provider type and member type; null when no row
		// matches, which includes a null member type since = never matches NULL.
		PreparedStatement stmt = null;
		ResultSet rs = null;
		String getMemberAssocSQL = " SELECT memberTypes.RSRC_PROV_TO_MEMBER_ASSOC from CFW_RSRC_PROV_MEMBER_TYPES memberTypes, " +
		 " CFW_RSRC_PROV_TYPES rsrcProvTypes  WHERE rsrcProvTypes.TARGET_TYPE=? AND " +
		 " rsrcProvTypes.RSRC_PROV_TYPE_ID=memberTypes.RSRC_PROV_TYPE_ID AND " +
		 " memberTypes.RSRC_PROV_MEMBER_TARGET_TYPE=? ";

		Connection conn = CfwContext.getContext().getConnection();
		try {
			stmt = conn.prepareStatement(getMemberAssocSQL);
			stmt.setString(1, rsrcProvType);		
			stmt.setString(2, memberTgtType);
			rs = stmt.executeQuery();
			while (rs.next()) {
				return rs.getString("RSRC_PROV_TO_MEMBER_ASSOC"); 
			}
		} catch (SQLException e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt,rs);
		}
		return null;
	}

	@Override
	public int getRunningServiceInstances(String rscProvInternalName,
			String rscProvTargetType, String assocType) throws CfwException {
		String sql = "select COUNT(*) from  gc_assoc_all_inst_inverse  assoc, mgmt_targets src " +
			" where assoc.source_me_guid = src.target_guid " +
			" and src.target_name = ? and src.target_type = ? " +
			" and assoc_type = ?";
		PreparedStatement stmt = null;
		ResultSet rs = null;
		int svcInstCount = 0;
		if(assocType == null || assocType.isEmpty()){
			assocType = "provider_runs";
		}
		try{
		    Connection conn = CfwContext.getContext().getConnection();
		    stmt = conn.prepareStatement(sql);
		    stmt.setString(1, rscProvInternalName);
			stmt.setString(2, rscProvTargetType);
			stmt.setString(3, assocType);
			rs = stmt.executeQuery();
			while(rs.next()){
				svcInstCount = rs.getInt(1);
			}
		}catch(SQLException sqe){
			throw new CfwException(sqe.getMessage());
		}finally{
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return svcInstCount;
	}
	
	/**
	 * Runs validateSsaAdminPrivilege first for every operation type. CREATE and ADD then need no
	 * target privilege and return true. UPDATE, DELETE and REMOVE require args[0] as target type
	 * and args[1] as target name and defer to hasRequiredPrivileges. Any other operation type
	 * returns false.
	 */
	public boolean hasReqPrivileges(OperationContext.OPERATION_TYPE operationType,String... args) throws CfwException{
		boolean canPerformop = false;
		validateSsaAdminPrivilege();		
		if(OperationContext.OPERATION_TYPE.CREATE.equals(operationType) || 
				OperationContext.OPERATION_TYPE.ADD.equals(operationType)){
            return canPerformop=true; //no target prv needed
		}else if(OperationContext.OPERATION_TYPE.UPDATE.equals(operationType) || 
				OperationContext.OPERATION_TYPE.DELETE.equals(operationType) || 
				OperationContext.OPERATION_TYPE.REMOVE.equals(operationType)){
			String targetType = args[0];
			String targetName = args[1];
			canPerformop = hasRequiredPrivileges(operationType,targetType, targetName);
		}
		return canPerformop;
	}
	
	public boolean canProvisionResource(String... args) throws CfwException{
		return true;
	}

	/**
	 * Resolves the provider-to-member association type from the two types, then delegates; it is
	 * null when either type is null or no row matches.
	 */
	@Override
	public List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String rpTargetType, Long parentRsrcProvId,
			String memberTargetType, List<Characteristic> filterValues,
			String rpTargetName) throws CfwException {
        String assocType = getResourceProviderToMemberAssoc(rpTargetType, memberTargetType);
		return getAvailableRsrcProviderMembers(rpTargetType, parentRsrcProvId, memberTargetType, assocType, filterValues, rpTargetName);
	}

	@Override
	public List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(String rpTargetType, Long parentRsrcProvId,
			String memberTargetType, String assocType, List<Characteristic> filterValues,
			String rpTargetName) throws CfwException {
		// An unknown parent id is an error; a known parent's summary is passed in the filter
		// parameters, which otherwise carry no parent.
		CfwManagedEntityInfo parentRsrcProvEntity = null;
		if (parentRsrcProvId != null) {
			ResourceProvider parentRsrcProv = getResourceProviderSummary(null, null, parentRsrcProvId);
			if (parentRsrcProv == null || parentRsrcProv.getSummary() == null) {
				throw new CfwException(CfwCoreModelUtil.getLocalizedString("RSRC_PROV_WITH_ID_NOT_FOUND",new String[]{parentRsrcProvId.toString()}));
			}
			parentRsrcProvEntity = parentRsrcProv.getSummary(); 
		}
		MembersFilterParam membersFilterParam = null;
		if (parentRsrcProvEntity == null) {
		  membersFilterParam = new MembersFilterParamImpl(rpTargetType, memberTargetType, 
				  assocType, filterValues, rpTargetName);
		} else {
          membersFilterParam = new MembersFilterParamImpl(rpTargetType, memberTargetType, 
        		  assocType, parentRsrcProvEntity, filterValues, rpTargetName);			
		} 
		return getAvailableRsrcProviderMembers(membersFilterParam);
	}

	/**
	 * The provider type's handler turns the parameters into target filters, and
	 * ResourceProviderHelper runs them to list the candidate members.
	 */
	public List<CfwManagedEntityInfo> getAvailableRsrcProviderMembers(
			MembersFilterParam membersFilterParam) throws CfwException {
		AbstractResourceProviderHandler rsrcProvHandler = getHandler(membersFilterParam.getResourceProviderType());
		List<AbstractTargetFilter> memberFilters = rsrcProvHandler.getMemberFilters(membersFilterParam);
		List<CfwManagedEntityInfo> memberTargets = 
			ResourceProviderHelper.getfilteredTargets(memberFilters);
		return memberTargets;
	}

	/**
	 * @param rpGuid
	 * @return
	 * @throws CfwException
	 */
	private List<Role> getRoles(String rpGuid) throws CfwException {
		List<Role> roles = null;
		List<String> roleNames = new ArrayList<String>();
		String grantee = null;
		Connection conn = CfwContext.getContext().getConnection();
		EMAccessPolicy[] emAccessPolicies = PrivilegesUtil.getEMAccessPoliciesForEntity("TARGET", rpGuid);
		if (null == emAccessPolicies) {
			return roles;
		}
		for (int i = 0; i < emAccessPolicies.length; i++) {
			grantee = emAccessPolicies[i].getGrantee();
			if(EMAccessPolicy.TYPE.NORMAL_ROLE.ordinal() == emAccessPolicies[i].getGranteeType()){
				if (!roleNames.contains(grantee)) {
					roleNames.add(grantee);
				}
			}
		}
		try {
		  roles = CfwRolesUtil.getRolesFromNames(conn,roleNames);
		} catch (Exception exp) {
			LOGGER.warning("Error loading published roles",exp);
			throw new CfwException("Error loading published roles",exp);
		}
		return roles;
	}
	
	/**
	 * Delegates to the type's handler with the context locale, falling back to the JVM default
	 * locale when there is no context or it has no locale; returns null when no handler is found.
	 */
	public ResourceProviderUsageData getResourceProviderUsage(String resourceProviderType,String resourceProviderName) throws CfwException {
		AbstractResourceProviderHandler rsrcProvHandler = getHandler(resourceProviderType);
		if (null != rsrcProvHandler) {
		  return rsrcProvHandler.getResourceProviderUsage(resourceProviderType,resourceProviderName,null != CfwContext.getContext() ?
				  CfwContext.getContext().getLocale() == null ? Locale.getDefault() :CfwContext.getContext().getLocale() : Locale.getDefault());
		} 
		return null;
	}

	@Override
	public CfwManagedEntityInfo getResourceProviderEntitySummary(String guid)
			throws CfwException {
		return getResourceProviderEntitySummary(null,null,guid);
	}

	public CfwManagedEntityInfo getResourceProviderEntitySummary(String name, String targetType) throws CfwException {
		return getResourceProviderEntitySummary(name,targetType,null);
	}
	
	/**
	 * Needs either a guid or both name and type, otherwise returns null. A guid, when given, wins
	 * over name and type and is compared through hextoraw. The result carries name, type, guid,
	 * display name and instance id; no match gives null, several give the last row.
	 */
	private CfwManagedEntityInfo getResourceProviderEntitySummary(String name, String targetType, String targetGuid) throws CfwException {
		CfwManagedEntityInfo retVal = null;
		String displayName = null;

		if (!((null != name && null != targetType) || 
				null != targetGuid)) {			
			return retVal;
		}

		PreparedStatement stmt = null;
		ResultSet rs = null;	

		Connection conn = null;
		String getRsrcProvSummaryQuery = 
			"   select inst.target_name, type.target_type, " +
			"   inst.target_guid, gcm.display_name, inst.RSRC_PROV_INST_ID " +
			"   from CFW_RSRC_PROV_INSTS inst " +
			"   join CFW_RSRC_PROV_TYPES   type on type.RSRC_PROV_TYPE_ID = inst.RSRC_PROV_TYPE_ID " +
			"   join GC_MANAGEABLE_ENTITIES   gcm on gcm.entity_guid = inst.target_guid ";
		if (null != targetGuid) {
			getRsrcProvSummaryQuery += "   where inst.target_guid = hextoraw(?)";
		} else {			
			getRsrcProvSummaryQuery += "   where inst.target_name = ? and type.target_type = ?";
		}

		try {

			conn = CfwContext.getContext().getConnection();
			stmt = conn.prepareStatement(getRsrcProvSummaryQuery);	 			
			if (null != targetGuid) {
				stmt.setString(1, targetGuid);
			} else {
				stmt.setString(1, name);
				stmt.setString(2, targetType);
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				name = rs.getString(1);
				targetType = rs.getString(2);
				targetGuid = rs.getString(3);
				displayName = rs.getString(4);
				long Id = rs.getLong("RSRC_PROV_INST_ID");
				retVal = new CfwManagedEntityInfoExt(targetGuid,Id,name,displayName,targetType);
				
			}
		} catch (SQLException sqe) {
			LOGGER.warning(sqe.getMessage(), sqe);
			throw new CfwException(sqe);
		} catch (Exception e) {
			LOGGER.warning(e.getMessage(), e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(stmt,rs);
		}
	
		return retVal;
	}

	@Override
	public List<CfwManagedEntityInfo> getDependentRsrcProviders(String targetName, String targetType)
			throws CfwException {
		return getDependentRsrcProviders(targetName, targetType, null);
	}
	
	public List<CfwManagedEntityInfo> getDependentRsrcProviders(Long rsrcProvId) 
			throws CfwException {
		return getDependentRsrcProviders(null, null, rsrcProvId);
	}
	
	/**
	 * Lists child providers whose PARENT_TARGET_ID is the given instance id or, without an id, the
	 * id of the provider found by name and type. Each child carries its description from the
	 * orcl_gtp_comment property, joined outer so a child without one still appears with a null
	 * description. With no id and empty name and type, an empty list is returned.
	 */
	private List<CfwManagedEntityInfo> getDependentRsrcProviders(String targetName, String targetType, Long rsrcProvId)
			throws CfwException{
		List<CfwManagedEntityInfo> dependentRsrcProviders = 
			new ArrayList<CfwManagedEntityInfo>();
		if ((rsrcProvId == null) && 
				(CfwCoreModelUtil.isNullOrEmpty(targetName)) &&
				(CfwCoreModelUtil.isNullOrEmpty(targetType))) {
			return dependentRsrcProviders;
		}
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Long childRsrcProvId = null;
		String childTargetName = null;
		String childTargetDisplayName = null;
		String childTargetType = null;
		String childTargetGuid = null;
		String childTargetDesc = null;		
		StringBuilder getDependentRsrcProvQuery = 
			new StringBuilder("SELECT inst.TARGET_GUID, inst.TARGET_NAME, inst.RSRC_PROV_INST_ID, " +
					"type.TARGET_TYPE, gcm.DISPLAY_NAME, prop.property_value as description " +
					" FROM CFW_RSRC_PROV_INSTS inst, GC_MANAGEABLE_ENTITIES gcm, CFW_RSRC_PROV_TYPES type, " +
					" mgmt_target_properties prop " +
					" WHERE inst.TARGET_GUID = gcm.ENTITY_GUID " +
					" AND inst.RSRC_PROV_TYPE_ID = type.RSRC_PROV_TYPE_ID " +
					" AND inst.target_guid = prop.target_guid(+) " +
					" AND prop.property_name(+) = 'orcl_gtp_comment' ");

		if (rsrcProvId != null) {
			getDependentRsrcProvQuery.append(" AND PARENT_TARGET_ID = ? ");			
		} else if (!CfwCoreModelUtil.isNullOrEmpty(targetName) && 
				!CfwCoreModelUtil.isNullOrEmpty(targetType)){			
			getDependentRsrcProvQuery.append(" AND PARENT_TARGET_ID = " +
                    "(SELECT RSRC_PROV_INST_ID FROM CFW_RSRC_PROV_INSTS WHERE TARGET_NAME = ? " +
                    " AND RSRC_PROV_TYPE_ID = (SELECT RSRC_PROV_TYPE_ID FROM CFW_RSRC_PROV_TYPES " +
                    "WHERE TARGET_TYPE = ?)) ");
		}
		try {
			if (null == CfwContext.getContext()) {
				throw new CfwException("Context is not set");
			}
			if (null == CfwContext.getContext().getConnection()) {
				throw new CfwException("Connection is null");
			}
			stmt = CfwContext.getContext().getConnection().prepareStatement(getDependentRsrcProvQuery.toString());
			if (rsrcProvId != null) {
				stmt.setLong(1, rsrcProvId);
			} else if (!CfwCoreModelUtil.isNullOrEmpty(targetName) &&
					   !CfwCoreModelUtil.isNullOrEmpty(targetType)) {
                stmt.setString(1, targetName);                
				stmt.setString(2, targetType);	
			}
			rs = stmt.executeQuery();
			if (null != rs) {
				while (rs.next()) {
					childTargetGuid = rs.getString("TARGET_GUID");
					childTargetName = rs.getString("TARGET_NAME");
					childTargetDisplayName = rs.getString("DISPLAY_NAME");
					childTargetType = rs.getString("TARGET_TYPE");
					childRsrcProvId = rs.getLong("RSRC_PROV_INST_ID");
					childTargetDesc = rs.getString("DESCRIPTION");
					CfwManagedEntityInfo childRsrcProvider = 
						new CfwManagedEntityInfoExt(childTargetGuid,
								childRsrcProvId,childTargetName,childTargetDisplayName,childTargetType);
					childRsrcProvider.setDescription(childTargetDesc);
					dependentRsrcProviders.add(childRsrcProvider);
				}
			}
		} catch (SQLException sqe) {
			throw new CfwException(sqe);
		} catch(Exception e){
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stmt);
		}
		return dependentRsrcProviders;
	}
	
	/**
	 * Like getMembersAssocType but trims both type names, returns the last matching row instead of
	 * the first, and returns null without a query when either type is null.
	 */
	private String getResourceProviderToMemberAssoc(String resourceProviderType, String memberType) throws CfwException {
		String sql = "SELECT RSRC_PROV_TO_MEMBER_ASSOC FROM CFW_RSRC_PROV_MEMBER_TYPES m, CFW_RSRC_PROV_TYPES t WHERE t.target_type = ? AND m.rsrc_prov_member_target_type =? AND m.rsrc_prov_type_id = t.rsrc_prov_type_id";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = null;
		String assoc = null; 
		try{
			if(resourceProviderType != null && memberType != null){
				conn = CfwContext.getContext().getConnection();
				ps = conn.prepareStatement(sql);
				ps.setString(1, resourceProviderType.trim());
				ps.setString(2,memberType.trim());
				rs = ps.executeQuery();
				while(rs.next()){
					assoc = rs.getString("RSRC_PROV_TO_MEMBER_ASSOC");
				}
			}
		} catch(Exception exp){
			LOGGER.warning("Error retrieving executable definition id",exp);
			throw new CfwException("Error retrieving executable definition id",exp);
		} finally {
			JDBCUtil.close(ps,rs);
		}
		return assoc;

	}

	/**
	 * Builds filters for targets that could be added as providers of the given type: targets of
	 * the instance target type, minus targets already registered as instances of that type, then
	 * one filter per include or exclude property from the type's existing-target rules. Each
	 * fragment is written around the --TARGET_GUID-- token with type and property names inline. A
	 * null type returns an empty list.
	 */
	public List<AbstractTargetFilter> getExistingTargetFilters(
			ResourceProviderType rpType) throws CfwException {
		List<AbstractTargetFilter> targetFilters = new ArrayList<AbstractTargetFilter>();
		if (rpType != null) {
			String rpTargetType = rpType.getInstanceTargetType();
			StringBuilder targetTypeFilterBuilder = new StringBuilder();
			targetTypeFilterBuilder = targetTypeFilterBuilder.append("--TARGET_GUID-- IN ");
			targetTypeFilterBuilder.append(" (select target_guid from mgmt_targets where target_type='").append(rpTargetType).append("')");
			SQLFragmentTargetFilter targetTypeFilter = new SQLFragmentTargetFilter(targetTypeFilterBuilder.toString());
			
			targetFilters.add(targetTypeFilter);
			
			StringBuilder existingRsrcProvFilterBuilder = new StringBuilder();
			existingRsrcProvFilterBuilder = existingRsrcProvFilterBuilder.append("--TARGET_GUID-- NOT IN ");
			existingRsrcProvFilterBuilder.append(" (select target_guid from cfw_rsrc_prov_insts " +
					" where target_type='").append(rpTargetType).append("')");
			SQLFragmentTargetFilter existingRsrcProvFilter = new SQLFragmentTargetFilter(existingRsrcProvFilterBuilder.toString());
			
			targetFilters.add(existingRsrcProvFilter);
			
			ExistingTargetFilters existingTargetFilters = rpType.getExistingTargetFilters(); 
			
			Map<String, List<String>> propertiesToInclude = existingTargetFilters.getPropertiesToInclude();
		    List<String> propertyValues = null;
		    String propertyValuesSqlParam = null;
		    StringBuilder targetPropertiesFilterBuilder = null;
		    
		    if (propertiesToInclude != null) {
		      for (String propertyName : propertiesToInclude.keySet()) {
		    	// Example: an include rule prop_a -> [v1, v2] adds a filter for targets whose
		    	// prop_a value is in the list text built by getSqlParamForList; an exclude rule
		    	// below adds the same shape with not in.
		    	propertyValues = propertiesToInclude.get(propertyName);
		    	propertyValuesSqlParam = ResourceProviderHelper.getSqlParamForList(propertyValues);
		    	targetPropertiesFilterBuilder = new StringBuilder("--TARGET_GUID-- IN ( ");
		    	targetPropertiesFilterBuilder.append(" SELECT target_guid from mgmt_target_properties where property_name = '");
		    	targetPropertiesFilterBuilder.append(propertyName).append("' and property_value in ").append(propertyValuesSqlParam).
		    	append(" )");
		    	SQLFragmentTargetFilter targetPropFilter = new SQLFragmentTargetFilter(targetPropertiesFilterBuilder.toString());
		    	targetFilters.add(targetPropFilter);
		      }
		    }
		    
		    Map<String, List<String>> propertiesToExclude = existingTargetFilters.getPropertiesToExclude();		    
		    
		    if (propertiesToExclude != null) {
		      for (String propertyName : propertiesToExclude.keySet()) {
		    	  propertyValues = propertiesToExclude.get(propertyName);
		    	  propertyValuesSqlParam = ResourceProviderHelper.getSqlParamForList(propertyValues);
		    	  targetPropertiesFilterBuilder = new StringBuilder("--TARGET_GUID-- IN ( ");
		    	  targetPropertiesFilterBuilder.append(" SELECT target_guid from mgmt_target_properties where property_name = '");
		    	  targetPropertiesFilterBuilder.append(propertyName).append("' and property_value not in ").append(propertyValuesSqlParam).
		    	  append(" )");
		    	  SQLFragmentTargetFilter targetPropFilter = new SQLFragmentTargetFilter(targetPropertiesFilterBuilder.toString());
		    	  targetFilters.add(targetPropFilter);
		      }
		    }
		}
		
		return targetFilters;
	}

	/**
	 * Runs the existing-target filters through ResourceProviderHelper to list the targets that
	 * could still be added as providers of this type.
	 */
	public List<CfwManagedEntityInfo> getAvailableExistingTargets(
			ResourceProviderType rpType) throws CfwException {
				List<AbstractTargetFilter> targetFilters =  getExistingTargetFilters(rpType);
				List<CfwManagedEntityInfo> availableTargets = ResourceProviderHelper.getfilteredTargets(targetFilters);
				return availableTargets;
	}
	
	@Override
	public List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String rsrcProvGuid)
			throws CfwException {
		return getTemplatesForResourceProviderTarget(rsrcProvGuid, null, null);
	}

	@Override
	public List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String rsrcProvTgtName, String rsrcProvTgtType) throws CfwException {
		return getTemplatesForResourceProviderTarget(null, rsrcProvTgtName, rsrcProvTgtType);
	}

	/**
	 * Lists templates linked to a provider, by target guid when given, otherwise by name and type.
	 * Returns null, not an empty list, when arguments are missing or nothing matches, and runs on
	 * the EMExecutionContext connection.
	 */
	private List<CfwEntityInfo> getTemplatesForResourceProviderTarget(String rsrcProvGuid, 
			String rsrcProvTgtName, String rsrcProvTgtType) throws CfwException {
		List<CfwEntityInfo> templates = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			if(rsrcProvGuid == null && (rsrcProvTgtName == null || rsrcProvTgtType == null)){
				return templates;
			}

			String sql = null;
			if (rsrcProvGuid != null) {
				sql = " Select TEMPLATE_GUID, TEMPLATE_ID, " +
						" TEMPLATE_INTERNAL_NAME " +
						" from GP_CFW_TMPL_RSC_PROV_PURPOSE " +
						"   where RSC_PROV_TGT_GUID = hextoraw(?) ";
			} else {
				sql = " Select TEMPLATE_GUID, TEMPLATE_ID, " +
						" TEMPLATE_INTERNAL_NAME " +
						" from GP_CFW_TMPL_RSC_PROV_PURPOSE " +
						"   where RSC_PROV_NAME = ? and RSC_PROV_TYPE = ?";
			}
			ps = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(sql);

			if (rsrcProvGuid != null) {
				ps.setString(1, rsrcProvGuid);
			} else {
				ps.setString(1, rsrcProvTgtName);
				ps.setString(2, rsrcProvTgtType);			
			}
			rs = ps.executeQuery();
			while(rs.next()){

				if (templates == null)
					templates = new ArrayList<CfwEntityInfo>();

				String templateGuid = rs.getString("TEMPLATE_GUID");
				Long templateId = rs.getLong("TEMPLATE_ID");
				String templateName = rs.getString("TEMPLATE_INTERNAL_NAME");
				CfwEntityInfo template = new CfwEntityInfo();
				template.setGuid(templateGuid);
				template.setId(templateId);
				template.setName(templateName);
				templates.add(template);
			}
		} catch (SQLException e){
			LOGGER.warning("Exception while fetching the templates associated with resource provider "+rsrcProvGuid, e);
			throw new CfwException(e);
		} finally {

			JDBCUtil.close(ps,rs);
		}
		return templates;
	}
	
	/**
	 * Given member names of one type, returns the parent-provider members paired with them in
	 * GP_CFW_RSC_PROV_MEMBERS, limited to rows whose own provider instance is of poolTargetType.
	 */
	@Override
	public List<CfwManagedEntityInfo> getAssociatedMembersOfParentProvider(
			List<String> memberNames, String memberTargetType,
			String poolTargetType) throws CfwException {
		String associatedMemberSql = 
			" select members.parent_prov_member_name, members.parent_prov_member_type " +
			" from CFW_RSRC_PROV_INSTS pool_inst, GP_CFW_RSC_PROV_MEMBERS members, CFW_RSRC_PROV_TYPES pool_type " +
			" where members.rsc_prov_member_name in (select column_value from table(?)) " +
			" and members.rsc_prov_member_type = ? " +
			" and pool_inst.TARGET_GUID = members.rsc_prov_guid " +
			" and pool_type.RSRC_PROV_TYPE_ID = pool_inst.RSRC_PROV_TYPE_ID " +
			" and pool_type.target_type = ? ";
		return getAssociatedTargetsOfResourceProvider(memberNames, memberTargetType, 
				poolTargetType, associatedMemberSql);
	}

	/**
	 * Reverse of the parent lookup: given parent-provider member names, returns the child-provider
	 * members paired with them, limited to providers whose type's PARENT_TARGET_TYPE equals
	 * parentTargetType.
	 */
	@Override
	public List<CfwManagedEntityInfo> getAssociatedMembersOfChildProvider(
			List<String> memberNames, String memberTargetType,
			String parentTargetType) throws CfwException {
		String associatedMemberSql =
			" select members.rsc_prov_member_name, members.rsc_prov_member_type " +
			" from CFW_RSRC_PROV_INSTS pool_inst, GP_CFW_RSC_PROV_MEMBERS members, CFW_RSRC_PROV_TYPES pool_type " +
			" where members.parent_prov_member_name in (select column_value from table(?)) " +
			" and members.parent_prov_member_type = ? " +
			" and pool_inst.target_guid = members.rsc_prov_guid " +
			" and pool_type.RSRC_PROV_TYPE_ID = pool_inst.RSRC_PROV_TYPE_ID " +
			" and pool_type.PARENT_TARGET_TYPE = ? ";
		return getAssociatedTargetsOfResourceProvider(memberNames, memberTargetType, 
				parentTargetType, associatedMemberSql);
	}

	/**
	 * Finds request targets that rely on any of the named members through relies_on_resource and
	 * also run on a provider of the given type through runs_on_provider.
	 */
	@Override
	public List<CfwManagedEntityInfo> getMembersServiceInstances(
			List<String> memberNames, String memberTargetType,
			String resourceProviderType) throws CfwException {
	    String associatedInstanceSql = 
	    	" select inst.target_name, inst.target_type " +
	    	" from CFW_REQUEST_TARGETS inst, GC_ASSOC_INSTANCES inst_assoc, GC_ASSOC_INSTANCES prov_assoc " +
	    	" where inst_assoc.ASSOC_TYPE = 'relies_on_resource' " +
	    	" and inst_assoc.DEST_ME_GUID IN " +
	    	" ( select TARGET_GUID from MGMT_TARGETS members " +
	    	" where members.target_name IN (select COLUMN_VALUE from table(?)) " +
	    	" and members.TARGET_TYPE = ? ) " +
	    	" and inst.TARGET_GUID = inst_assoc.SOURCE_ME_GUID " +
	    	" and prov_assoc.ASSOC_TYPE = 'runs_on_provider' " +
	    	" and prov_assoc.SOURCE_ME_GUID = inst.TARGET_GUID " +
	    	" and prov_assoc.DEST_ME_GUID IN ( " +
	    	"select prov_inst.TARGET_GUID " +
	    	"from CFW_RSRC_PROV_INSTS prov_inst, CFW_RSRC_PROV_TYPES prov_type " +
	    	" where prov_inst.RSRC_PROV_TYPE_ID = prov_type.RSRC_PROV_TYPE_ID " +
	    	" and prov_type.TARGET_TYPE = ? )";
	    return getAssociatedTargetsOfResourceProvider(memberNames, memberTargetType, 
				resourceProviderType, associatedInstanceSql);
	}
	
	/**
	 * Runs one of the three queries above, each taking the name array, the member type and a
	 * provider type in that order. Any null or empty input returns an empty list; results pass
	 * through a HashSet, so duplicates collapse and order is not kept.
	 */
	private List<CfwManagedEntityInfo> getAssociatedTargetsOfResourceProvider(List<String> memberNames,
			String memberTargetType, String provTargetType, String associatedMemberSql) throws CfwException{
		Set<CfwManagedEntityInfo> associatedMembers = new HashSet<CfwManagedEntityInfo>();
		CfwManagedEntityInfo associatedMember = null;
		if(CfwCoreModelUtil.isNullOrEmpty(memberNames) || 
				CfwCoreModelUtil.isNullOrEmpty(memberTargetType) || 
				CfwCoreModelUtil.isNullOrEmpty(provTargetType)){
			return new ArrayList<CfwManagedEntityInfo>(associatedMembers);
		}
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			Connection conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(associatedMemberSql);
			ArrayDescriptor arrayDescriptor = 
				ArrayDescriptor.createDescriptor(SMP_EMD_STRING_ARRAY,conn);
			Array memberNamesArray = 
				new ARRAY(arrayDescriptor, conn, memberNames.toArray());    

			ps.setArray(1, memberNamesArray);
			ps.setString(2, memberTargetType);
			ps.setString(3, provTargetType);
			rs = ps.executeQuery();
			String targetName = null;
			String targetType = null;
			while(rs.next()){
				targetName = rs.getString(1);
				targetType = rs.getString(2);
				associatedMember = new CfwManagedEntityInfo(targetName,  
	            	targetType);
				associatedMembers.add(associatedMember);
			}
		} catch(SQLException sqe){
			throw new CfwException(sqe.getMessage());
		} finally {
			JDBCUtil.close(ps, rs);
		}
		return new ArrayList<CfwManagedEntityInfo>(associatedMembers);
	}
	
	/**
	 * Calls the type handler's pre-launch hook on the EMExecutionContext connection. Any failure,
	 * including a missing handler, becomes a CfwValidationException with one constant message: the
	 * concatenated messages of a validation failure, or no message text for other errors, which
	 * are logged as severe.
	 */
	private void handlePreLaunch(OperationContext opCtx, String tgtName, String tgtType) throws CfwValidationException{
		boolean proceed = true;
		AbstractResourceProviderHandler handler = null;
		String errMsg = "";
		try {			
			handler = (AbstractResourceProviderHandler)HandlerManager.getHandler(new HandlerType(CfwEntityType.RESOURCE_PROVIDER,tgtType));			
			handler.handlePreLaunchOperation(EMExecutionContext.getExecutionContext().getConnection(), opCtx, tgtName, tgtType);           
		} catch (CfwValidationException valExp) {
			proceed = false;
			List<LocalizableString> messages = valExp.getLocalizedMsgs();
			if (messages != null) {
				for (LocalizableString messageL : messages) {
					errMsg += messageL;
				}
			}
		} catch (Exception exp) {
			LOGGER.severe("Exception in Getting Handler for " + tgtType, exp);
			proceed = false;
		}
		if (!proceed) {
			List<LocalizableString> locs = new ArrayList<LocalizableString>();
			
			locs.add(LocalizableString.getConstant(errMsg));
			throw new CfwValidationException(locs);
		}
	}
	
	/**
	 * Groups every target property of every provider instance by instance id and then by property
	 * name, so a later row with the same name replaces an earlier one in the inner map.
	 */
	public Map<Long, Map<String, TargetProperty>> getTargetProerties() throws CfwException {
		
		Map<Long, Map<String, TargetProperty>> map = new HashMap<Long, Map<String, TargetProperty>>();
		
		String sql = "SELECT r.rsrc_prov_inst_id," +
		             "m.property_name,"+
		    		 "m.property_value,"+
		    		 "m.property_type "+
		    		 "FROM MGMT_TARGET_PROPERTIES m, CFW_RSRC_PROV_INSTS r "+
		    		 "WHERE m.target_guid=r.target_guid";
		PreparedStatement ps = null;
		ResultSet rs = null;
		try{
			Connection conn = CfwContext.getContext().getConnection();
			ps = conn.prepareStatement(sql);
			rs= ps.executeQuery();
			String pname=null;
			String ptype=null;
			String pval =null;
			Long rpid = null;
			while(rs.next()){
				pname = rs.getString("property_name");
				pval = rs.getString("property_value");
				ptype = rs.getString("property_type");
				rpid = rs.getLong("rsrc_prov_inst_id");
				
				TargetProperty tgtprprty = new TargetProperty(pname,pval,ptype);
				
				if(!map.containsKey(rpid)){
					Map<String,TargetProperty> pmap = new HashMap<String, TargetProperty>();
					pmap.put(pname, tgtprprty);
					map.put(rpid, pmap);
				}else{
					map.get(rpid).put(pname, tgtprprty);
				}
				
			}
			
		} catch (SQLException sqe){
			throw new CfwException(sqe.getMessage());
		} finally{
			JDBCUtil.close(ps,rs);
		}
		return map;
	}

	/**
	 * Reads the instance's type and member type from its summary and asks the type manager for the
	 * VM configurations of that pair.
	 */
	public MemberVMConfigPurposeDefinition getMemberVirtualMachineConfigurations(long resourceProviderId) throws CfwException {
		ResourceProviderManagerFactory rpmFactory = ResourceProviderManagerFactory.getFactoryInstance();
		ResourceProviderTypeManager typeMgr = rpmFactory.getResourceProviderTypeManager(CfwContext.getContext());
		ResourceProvider provider = getResourceProviderSummary(null, null, resourceProviderId);		
		String targetType = provider.getResourceProviderType();
		return typeMgr.getMemberVirtualMachineConfigurations(targetType, provider.getMemberTargetType());
	}
	
	/**
	 * True when the relevant provider type defines a create action and an adapter is associated
	 * with the relevant provider name. A top-level provider, whose parent id reads as 0, is
	 * checked against its own type and name; a child is checked against its parent's.
	 */
	public boolean isResourceProvisioningEnabled(String rpName, String rpType) throws CfwException {
		boolean provision = false;
		ResourceProviderActionManager rpActionMgr = (ResourceProviderActionManager)CfwActionManagerFactory.getFactoryInstance().getCfwActionManager(CfwEntityType.RESOURCE_PROVIDER);
		ResourceProvider provider = getResourceProviderDetail(rpName, rpType);
		if (provider.getParentRsrcProvId() == 0) {
			CfwAction createAction = rpActionMgr.getAction(provider.getResourceProviderType(), CfwEntityType.RESOURCE_PROVIDER_TYPE, CfwActionType.RESOURCE_PROVIDER_ACTION_CREATE.getType());
			if (createAction != null) {
				VirtualMachineAdapterManager vmam = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
				VirtualMachineAdapter adapter = vmam.getAssociatedAdapter(provider.getSummary().getTargetName());
				if (adapter != null) {
					provision = true;
				} 				
			}
		} else {
			ResourceProvider parent = getResourceProviderDetail(provider.getParentRsrcProvId());
			CfwAction createAction = rpActionMgr.getAction(parent.getSummary().getTargetType(), CfwEntityType.RESOURCE_PROVIDER_TYPE, CfwActionType.RESOURCE_PROVIDER_ACTION_CREATE.getType());
			if (createAction != null) {
				VirtualMachineAdapterManager vmam = VirtualMachineAdapterManagerFactory.getFactoryInstance().getVirtualMachineAdapterManager();
				VirtualMachineAdapter adapter = vmam.getAssociatedAdapter(parent.getSummary().getTargetName());
				if (adapter != null) {
					provision = true;
				}
			}
		}
		return provision;
	}
	
	@Override
	public boolean isResourceProvisioningEnabled(ResourceProvider provider) throws CfwException {
		return isResourceProvisioningEnabled(provider.getSummary().getTargetName(),provider.getSummary().getTargetType());
	}

	public boolean isDefRsrcProvConfigSaved(ResourceProvider provider) throws CfwException {
		return isDefRsrcProvConfigSaved(provider.getSummary().getTargetName(), provider.getSummary().getTargetType());
	}
	
	/**
	 * Returns true when any operation execution of the named provider is flagged as its default
	 * configuration (default_config = 1).
	 */
	public boolean isDefRsrcProvConfigSaved(String rpName, String rpType)
			throws CfwException {
		PreparedStatement ps = null;
		boolean delete = false;
		ResultSet rs = null;
		try{			
			String sql = null;
			sql = "SELECT exec.config_guid, op.op_id " +
					" FROM cfw_entity_op_execution EXEC, cfw_entity_operations op, cfw_rsrc_prov_insts rp, cfw_rsrc_prov_types rpt " +
					" WHERE exec.op_id =op.op_id AND exec.entity_id = rp.rsrc_prov_inst_id " +
					" AND rp.RSRC_PROV_TYPE_ID = rpt.RSRC_PROV_TYPE_ID " +
					" AND exec.entity_type  = 'RESOURCE_PROVIDER' " +
					" AND exec.default_config  =1 " +
					" AND rp.TARGET_NAME = ? " +
					" AND rpt.target_type = ?";
			ps = EMExecutionContext.getExecutionContext().getConnection().prepareStatement(sql);
			ps.setString(1, rpName);
			ps.setString(2, rpType);
			rs = ps.executeQuery();
			while(rs.next()){			
				delete = true;
			}
		} catch (SQLException e){
			LOGGER.warning("Exception while fetching the configuration details for a given resource provider associated with resource provider ", e);
			throw new CfwException(e);
		} finally {
			JDBCUtil.close(ps,rs);
		}
		return delete;
	}


	/**
	 * Clears the default-configuration flag on the provider's flagged execution instead of
	 * deleting a row. The subquery is compared with =, so it must return at most one config guid;
	 * none updates nothing.
	 */
	public void deleteDefRsrcProvConfig(ResourceProvider provider)
			throws CfwException {
			PreparedStatement ps = null;
			ResultSet rs = null;
			try{			
				String sql = null;
				sql = "update  cfw_entity_op_execution set DEFAULT_CONFIG = 0 " +
						" where config_guid = (select exec.config_guid " +
						" FROM cfw_entity_op_execution EXEC, cfw_entity_operations op, cfw_rsrc_prov_insts rp, cfw_rsrc_prov_types rpt " +
						" WHERE exec.op_id =op.op_id AND exec.entity_id = rp.rsrc_prov_inst_id " +
						" AND rp.RSRC_PROV_TYPE_ID = rpt.RSRC_PROV_TYPE_ID " +
						" AND exec.entity_type  = 'RESOURCE_PROVIDER' " +
						" AND exec.default_config  =1 " +
						" AND rp.TARGET_GUID =  ? " +
						")";
				ps = CfwContext.getContext().getConnection().prepareStatement(sql);
				ps.setString(1, provider.getSummary().getTargetGuid());
				ps.executeUpdate();
			} catch (SQLException e){
				LOGGER.warning("Exception while deleting the configuration for a given resource provider associated with resource provider ", e);
				throw new CfwException(e);
			} finally {
				JDBCUtil.close(ps,rs);
			}
	}
	
	/**
	 * True when the member, identified by guid when known or else by name and type, has a row in
	 * CFW_PROV_INT_TARGETS matched on target name and type. A missing context or connection throws
	 * instead of returning false.
	 */
	public boolean isMemberProvisionedDynamically(CfwManagedEntityInfo member) throws CfwException {
	    StringBuilder sql = new StringBuilder();
	    sql.append("select ptgt.ID, ptgt.TARGET_GUID,ptgt.TARGET_NAME,ptgt.TARGET_TYPE, ptgt.STEP_GUID, ptgt.OP_ID, tgt.owner ");
	    sql.append(" from CFW_PROV_INT_TARGETS ptgt, mgmt_targets tgt ");	    	    
	    sql.append(" where tgt.target_name = ptgt.target_name "); // targets are matched on name and type
	    sql.append(" and tgt.target_type = ptgt.target_type "); 
	    if (member.getTargetGuid() != null) {
	       sql.append(" and tgt.target_guid = hextoraw(?) ");
	    } else {
		   sql.append(" and tgt.target_name =? ");
		   sql.append(" and tgt.target_type =? ");
	    }
	    Connection conn = null;
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    if(CfwContext.getContext() != null){
	      conn = CfwContext.getContext().getConnection();
	    
	      if(conn != null){
	    	try{
		    		ps = conn.prepareStatement(sql.toString());
		    		if (member.getTargetGuid() != null) {
		    			ps.setString(1, member.getTargetGuid());  
		    		} else {
		    			ps.setString(1, member.getTargetName());
		    			ps.setString(2,member.getTargetType());
		    		}
		    		rs = ps.executeQuery();
		    		if(rs.next()){
		    			return true;
		    		}
	    	} catch(SQLException e){
	    		throw new CfwException(e.getMessage(),e);
	    	} finally{
	    		JDBCUtil.close(ps,rs);
	    	}
	      }else
		    	throw new CfwException("Connection is null");
	    } else
	    	throw new CfwException("CfwContext is null");
	    return false;
	}
	
}
