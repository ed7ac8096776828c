package oracle.sysman.emdrep.jobs;

import java.sql.SQLException;
import java.util.List;

import oracle.sql.ARRAY;
import oracle.sql.Datum;
import oracle.sysman.emSDK.util.jdk.LangUtil;

/**
 * Class to help passing around and managing jobName, jobId and executionId data in the context of updating / controlling
 * jobs through runtime executions.
 */
public class JobIdList
{
  // index must be kept the same for all
  private String[] m_names;
  private String[] m_jobIDs;
  private String[] m_executionIDs;

  private ARRAY m_namesArray;
  private ARRAY m_jobIDsArray;
  private ARRAY m_executionIDsArray;

  private List<String> m_namesList;
  private List<String> m_jobIDsList;
  private List<String> m_executionIDsList;

  /**
   * Filled in after a job control call, together with m_errors.
   */
  private int m_updated;
  private List<String> m_errors;

  /**
   * Instantiates a new empty job id list.
   */
  JobIdList()
  {
  }

  /**
   * Instantiates a new job id list using VARRAY.
   *
   * @param namesArray       the names' array
   * @param jobIDsArray      the job ids' array
   * @param executionIDsArray the execution ids' array
   */
  JobIdList(ARRAY namesArray, ARRAY jobIDsArray, ARRAY executionIDsArray)
  {
    m_namesArray = namesArray;
    m_jobIDsArray = jobIDsArray;
    m_executionIDsArray = executionIDsArray;
  }

  /**
   * Instantiates a new job id list using java.util.List<String>
   *
   * @param names       the names
   * @param jobIDs      the job ids
   * @param executionIDs the execution ids
   */
  public JobIdList(List<String> names, List<String> jobIDs, List<String> executionIDs)
  {
    m_namesList = names;
    m_jobIDsList = jobIDs;
    m_executionIDsList = executionIDs;
  }

  /**
   * Instantiates a new job id list with java string arrays.
   *
   * @param names       the names array
   * @param jobIDs      the job ids array
   * @param executionIDs the execution ids array
   */
  public JobIdList(String[] names, String[] jobIDs, String[] executionIDs)
  {
    m_names = names;
    m_jobIDs = jobIDs;
    m_executionIDs = executionIDs;
  }

  /**
   * Instantiates a new job id list with both VARRAY and List data.
   *
   * @param namesArray       the names' array
   * @param jobIDsArray      the job ids' array
   * @param executionIDsArray the execution ids' array
   * @param names             the names
   * @param jobIDs            the job ids
   * @param executionIDs      the execution ids
   */
  JobIdList(ARRAY namesArray,
            ARRAY jobIDsArray,
            ARRAY executionIDsArray,
            List<String> names,
            List<String> jobIDs,
            List<String> executionIDs)
  {
    m_namesArray = namesArray;
    m_jobIDsArray = jobIDsArray;
    m_executionIDsArray = executionIDsArray;

    m_namesList = names;
    m_jobIDsList = jobIDs;
    m_executionIDsList = executionIDs;
  }

  /**
   * Sets the updated count value
   *
   * @param updated the updated count
   */
  void setUpdated(int updated)
  {
    m_updated = updated;
  }

  /**
   * Sets a java List<String> of job control errors
   *
   * @param errors the new list of job control errors
   */
  void setErrors(List<String> errors)
  {
    m_errors = errors;
  }

  /**
   * Checks if a VARRAY type is empty (no datum).
   *
   * @param array VARRAY ref to check for emptiness
   * @return true, if the VARRAY ref has no data
   */
  private static boolean isEmpty(ARRAY array)
  {
    return (0 == size(array));
  }

  /**
   * Fetch the size of an VARRAY
   *
   * @param array the VARRAY
   * @return the size of the array - zero if ref to the array is null or array datum is not valid
   */
  private static int size(ARRAY array)
  {
    try
    {
      // A null reference or unreadable datum counts as size 0, so isEmpty also treats such arrays
      // as empty.
      if ((null == array) || (null == array.getOracleArray())) return 0;

      return array.getOracleArray().length;
    }
    catch (SQLException e)
    {
      return 0;
    }
  }

  /**
   * gets the string value at a specific index of a VARRAY
   *
   * @param array the VARRAY to access the value
   * @param index of the VARRAY hosting the value
   * @return string value from the VARRAY at the specified index or null if not valid or found
   */
  private static String get(ARRAY array, int index)
  {
    try
    {
      // Out-of-range indexes give null here, whereas the array and List branches of the public
      // getters throw instead.
      if ((0 > index) || (index >= size(array))) return null;

      Datum datum = array.getOracleArray()[index];
      if (null == datum) return null;

      return datum.stringValue();
    }
    catch (SQLException e)
    {
      return null;
    }
  }

  /**
   * gets the size of the data in the object.
   *
   * @return the size of the jobIdList
   */
  public int size()
  {
    // The size is taken from job ids only; names and execution ids are assumed to have the same
    // length.
    if (!LangUtil.isEmpty(m_jobIDs)) return m_jobIDs.length;
    if (!LangUtil.isEmpty(m_jobIDsList)) return m_jobIDsList.size();
    return size(m_jobIDsArray);
  }

  /**
   * determine if it also contains execution ids
   *
   * @return true, if it has execution ids
   */
  public boolean hasExecutionIDs()
  {
    // True if any one of the three forms holds at least one execution id.
    return ((!LangUtil.isEmpty(m_executionIDs)) || (!LangUtil.isEmpty(m_executionIDsList)) || (!isEmpty(m_executionIDsArray)));
  }

  /**
   * Gets a VARRAY of job names (may be null)
   *
   * @return the names
   */
  ARRAY getNamesArray()
  {
    return m_namesArray;
  }

  /**
   * Gets a VARRAY of job ids (may be null)
   *
   * @return the job ids
   */
  ARRAY getJobIDsArray()
  {
    return m_jobIDsArray;
  }

  /**
   * Gets a VARRAY of execution ids (may be null)
   *
   * @return the execution ids
   */
  ARRAY getExecutionIDsArray()
  {
    return m_executionIDsArray;
  }

  /**
   * Gets a List of java Strings of job names (may be null)
   *
   * @return the names
   */
  List<String> getNamesList()
  {
    return m_namesList;
  }

  /**
   * Gets a List of java Strings of job ids (may be null)
   *
   * @return the job ids
   */
  List<String> getJobIDsList()
  {
    return m_jobIDsList;
  }

  /**
   * Gets a List of java Strings of execution ids (may be null)
   *
   * @return the execution ids
   */
  List<String> getExecutionIDsList()
  {
    return m_executionIDsList;
  }

  /**
   * Gets a java array of Strings for the job names - built from the List if no array is held yet
   *
   * @return an array of Strings for the job names
   */
  String[] getNames()
  {
    // Converted once and kept; later changes to the List are not seen in the array.
    if ((null == m_names) && (!LangUtil.isEmpty(m_namesList)))
    {
      m_names = m_namesList.toArray(new String[m_namesList.size()]);
    }

    return m_names;
  }

  /**
   * Gets a java array of Strings for the job ids - built from the List if no array is held yet
   *
   * @return an array of Strings for the job ids
   */
  String[] getJobIDs()
  {
    if ((null == m_jobIDs) && (!LangUtil.isEmpty(m_jobIDsList)))
    {
      m_jobIDs = m_jobIDsList.toArray(new String[m_jobIDsList.size()]);
    }

    return m_jobIDs;
  }

  /**
   * Gets a java array of Strings for the execution ids - built from the List if no array is held yet
   *
   * @return an array of Strings for the execution ids
   */
  String[] getExecutionIDs()
  {
    if ((null == m_executionIDs) && (!LangUtil.isEmpty(m_executionIDsList)))
    {
      m_executionIDs = m_executionIDsList.toArray(new String[m_executionIDsList.size()]);
    }

    return m_executionIDs;
  }

  /**
   * Gets the job name in the list of parallel arrays at the provided index, falling back to the job id
   *
   * @param index of the job name Array
   * @return a java String of the job name at the index or null if none
   */
  public String getName(int index)
  {
    // An empty names array or List falls through to the next form, not to the job id.
    if (!LangUtil.isEmpty(m_names)) return m_names[index];

    if (!LangUtil.isEmpty(m_namesList)) return m_namesList.get(index);

    String name = get(m_namesArray, index);
    // An empty or missing name in the VARRAY falls back to the job id at the same index.
    if (!LangUtil.isEmpty(name)) return name;

    return getJobID(index);
  }

  /**
   * Gets the job id in the list of parallel arrays at the provided index
   *
   * @param index of the job id Array
   * @return a java String of the job id at the index or null if none
   */
  public String getJobID(int index)
  {
    if (!LangUtil.isEmpty(m_jobIDs)) return m_jobIDs[index];

    if (!LangUtil.isEmpty(m_jobIDsList)) return m_jobIDsList.get(index);

    return get(m_jobIDsArray, index);
  }

  /**
   * Gets the execution id in the list of parallel arrays at the provided index
   *
   * @param index of the execution id Array
   * @return a java String of the execution id at the index or null if none
   */
  public String getExecutionID(int index)
  {
    if (!LangUtil.isEmpty(m_executionIDs)) return m_executionIDs[index];

    if (!LangUtil.isEmpty(m_executionIDsList)) return m_executionIDsList.get(index);

    return get(m_executionIDsArray, index);
  }

  /**
   * Gets the updated count produced by a job control method
   *
   * @return the updated count
   */
  public int getUpdatedCount()
  {
    return m_updated;
  }

  /**
   * do we have errors from a job control method?
   *
   * @return true, if errors are found
   */
  public boolean foundErrors()
  {
    return !LangUtil.isEmpty(m_errors);
  }

  /**
   * Gets the error from the error stack.
   *
   * @param index the error stack index
   * @return the error value or null for invalid
   */
  public String getError(int index)
  {
    // An index out of range still throws when errors exist; null comes back only when there are no
    // errors.
    if (!LangUtil.isEmpty(m_errors)) return m_errors.get(index);

    else return null;
  }
  

  /**
   * Gets all errors as a single string.
   *
   * @return the errors or null if none
   */
  public String getAllErrors()
  {
    // Uses the List's toString, e.g. "[e1, e2]".
    if (!LangUtil.isEmpty(m_errors))  return m_errors.toString();
    
    else return null;
  }
}
