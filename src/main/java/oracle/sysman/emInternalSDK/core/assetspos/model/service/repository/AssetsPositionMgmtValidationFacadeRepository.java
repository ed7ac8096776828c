package oracle.sysman.emInternalSDK.core.assetspos.model.service.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.EntityManager;

/**
 * Repository for {@link AssetsPositionMgmtValidationFacade}.
 *
 *
 */
class AssetsPositionMgmtValidationFacadeRepository {

	private final static String QUERY_GET_ALL_TARGET_TYPES_JDBC = //
			"select" //
					+ " m.TARGET_TYPE" //
					+ " from GC_TARGET_TYPES m";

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
	public AssetsPositionMgmtValidationFacadeRepository(EntityManager em) {
		this.em = Objects.requireNonNull(em);
	}

	/**
	 * Get names of all managed targets types.
	 *
	 * @return list of target types names.
	 */
	@SuppressWarnings("unchecked")
	List<String> getAllTargetTypes() {
		// The native query yields one scalar column per row, so each element is a single value
		// rather than an Object array.
		List<Object> resultObj = em.createNativeQuery(QUERY_GET_ALL_TARGET_TYPES_JDBC).getResultList();
		List<String> result = new ArrayList<>(resultObj.size());
		for (Object obj : resultObj) {
			// Assumes the target type column maps to String; any other column type would fail this
			// cast.
			result.add((String) obj);
		}
		return result;
	}

}
