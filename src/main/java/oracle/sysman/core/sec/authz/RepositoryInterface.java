package oracle.sysman.core.sec.authz;

import oracle.sysman.core.sec.authz.filters.QueryCriteria;
import oracle.sysman.core.sec.authz.filters.QueryResultData;

/**
 * The RepositoryInterface for all Repository layer classes.
 *
 * @param <T> the type parameter of this interface
 */
public interface RepositoryInterface<T> {
	
	/**
	 * Page size applied when a criteria object is given no limit.
	 */
	public final static Integer DEFAULT_LIMIT     = 20;
	/**
	 * QueryCriteria.setLimit clamps any larger requested limit down to this value.
	 */
	public final static Integer DEFAULT_MAX_LIMIT = 2000;
	/**
	 * Offset of the first row, counted from zero.
	 */
	public final static Integer DEFAULT_OFFSET    = 0;	
	
	/**
	 * List objects.
	 *
	 * @param criteria the search/filter criteria
	 * @return the query result data
	 * @throws RuntimeException the runtime exception
	 */
	QueryResultData list(QueryCriteria criteria) throws RuntimeException;
	
	/**
	 * Gets the object given search criteria.
	 *
	 * @param criteria the search criteria
	 * @return the t
	 * @throws RuntimeException the runtime exception
	 */
	T get(QueryCriteria criteria) throws RuntimeException;
	
	/**
	 * Creates an object.
	 *
	 * @param objectToCreate
	 *            the object to create
	 */
	void create(T objectToCreate);
	
	/**
	 * Update an object
	 *
	 * @param objectToUpdate
	 *            the object to update
	 */
	void update(T objectToUpdate);
	
	/**
	 * Delete an object.
	 *
	 * @param objectToDelete
	 *            the object to delete
	 */
	void delete(T objectToDelete);
}
