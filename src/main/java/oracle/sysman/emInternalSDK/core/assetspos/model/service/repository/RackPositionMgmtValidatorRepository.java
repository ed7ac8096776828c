package oracle.sysman.emInternalSDK.core.assetspos.model.service.repository;

import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

/**
 * Repository for {@link RackPositionMgmtValidator}.
 *
 *
 */
class RackPositionMgmtValidatorRepository {

	/**
	 * Native query for finding target types of components placeable on a rack.
	 */
	private static final String NATIVE_QUERY_SELECT_ASSOCIABLE_TGT_TYPES_TO_RACK = "SELECT" + //
			" destination_type" + //
			" FROM GC_ASSOC_TYPE_ALLOWED_PAIRS" + //
			" WHERE assoc_type = 'app_composite_contains'" + //
			" AND source_type = ?1" + //
			" AND explicitly_defined = 1" + //
			" AND NOT destination_type = 'host' ";

	/**
	 * Entity manager to start the transaction with.
	 */
	private final EntityManager em;

	/**
	 * Creates new repository, starting the transaction with given entity manager.
	 *
	 * @param em
	 *            entity manager
	 */
	public RackPositionMgmtValidatorRepository(EntityManager em) {
		this.em = Objects.requireNonNull(em);
	}

	/**
	 * Executes query to find all target types, that are placeable to given rack type.
	 *
	 * @param rackType
	 *            type of the rack
	 * @return list, of String representations of target types placeable to rack. Raw types (Object) are used to mimic API of native queries.
	 */
	@SuppressWarnings("unchecked")
	List<Object> getTargetTypesPlaceableToRack(String rackType) {
		// Only types explicitly allowed as contents of the given rack type are returned, and host
		// is always excluded. The positional parameter ?1 is bound to the rack type.
		List<Object> resultObject = em.createNativeQuery(NATIVE_QUERY_SELECT_ASSOCIABLE_TGT_TYPES_TO_RACK).setParameter(1, rackType).getResultList();
		return resultObject;
	}

}
