package oracle.sysman.emSDK.swb.drivers.core;

import java.util.List;

import oracle.sysman.emSDK.swb.DiagException;

public interface IADRViewer 
{
	/**
	 * These are named argument values for the query overloads, so that call sites read as intent
	 * rather than as bare literals.
	 */
	String EMPTY_SORT_KEY = "";

	boolean NO_SORT = false;

	int DONOT_GET_IDS = -1;

	int DONOT_PREFETCH = 0;

	/**
	 * Negative values such as -1 act as "none" or "all" markers rather than counts.
	 */
	int EMPTY_COL_INDEX = -1;
	
	int FETCH_ALL = -1;
	

	boolean ASC_SORT = true;

	boolean DES_SORT = false;

	IADRResult query(String relation, String predicate) throws DiagException;

	IADRResult query(String relation, String predicate, String sortCol,
			boolean ascSort) throws DiagException;

	IADRResult query(String relation, String predicate, String sortCol,
			boolean ascSort, int nIDs, int nPrefetch) throws DiagException;
	
	List queryColumn(String relation, String col, int nDist) throws DiagException;

	List queryColumn(String relation, String col, String predicate,
			boolean ascSort, int nDist) throws DiagException;
	
	String getTrace(String diagDir, String filename) throws DiagException;
	
	/**
	 * Invoke the ADR method specified by {@code name}.
	 * 
	 * @param name the ADR method name.
	 * @param args the arguments.
	 * @return the called ADR method result.
	 * @throws DiagException if there is a problem calling the ADR method
	 */
	IADRResult invokeADR(String name, Object... args) throws DiagException;

}
