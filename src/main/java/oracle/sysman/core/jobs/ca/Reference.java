package oracle.sysman.core.jobs.ca;

import java.util.List;
import java.util.Locale;

/**
 * The Reference interface provides methods to access CA references among Targets,
 * Metrics, rules, etc. It also provides methods to fetch any associated entity for the
 * given reference for job id.
 */
public interface Reference
{

	/**
	 * Returns the job id of the reference
	 * 
	 * @return job id
	 */
	String getJobId();

	/**
	 * Returns the entity type of the reference
	 * 
	 * @return - entity type
	 */
	String getEntityType();

	/**
	 * Returns the parent entity name of the reference
	 * 
	 * @return - entity name
	 */
	String getEntityName();

	/**
	 * Returns the name of the sub entity pertaining to the parent of the reference
	 * 
	 * @return - name of the sub entity, else null if none.
	 */
	String getSubEntityName();

	/**
	 * Returns the description of the reference
	 * 
	 * @return - description of the entity being referenced
	 */
	String getDescription();

	/**
	 * Returns the list of references registered with the input parameters Duplicates are
	 * not eliminated, client must ensure duplicates are taken care of
	 * 
	 * @param locale
	 *            - the locale to be used in fetching descriptions, etc.
	 * @param jobId
	 *            - the job id for which the reference is sought
	 * @param name
	 *            - name of the sub entity of the reference, else parent entitity name
	 * @return List of references
	 */
	List<Reference> getReferences(Locale locale, String jobId, String name);
}
