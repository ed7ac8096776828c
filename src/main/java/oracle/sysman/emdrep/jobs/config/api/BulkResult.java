package oracle.sysman.emdrep.jobs.config.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import oracle.sysman.emdrep.jobs.config.api.exception.JobsConfigException;

/**
 * Result object used by bulk operations on jobs parameters.
 * 
 * @param <T> class of parameter operation data, eg. {@link ParameterValue}
 */
public class BulkResult<T> {

  /**
   * Generated status for the result based on the number of failures and successes.
   */
  public static enum Status {
    /**
     * Derived by getStatus from counts of recorded keys; an empty result reports SUCCESS.
     */
    SUCCESS, PARTIAL_SUCCESS, FAILURE
  }

  /**
   * Represents problem. It can be {@link JobsConfigException}, error code or error message.
   */
  public static class Problem {
    /** Error code, -1 if built from an exception. */
    private final int code;
    /** Error message for display */
    private final String message;
    /** Jobs configuration exception if set, null otherwise */
    private final JobsConfigException exception;

    /**
     * Message-only problems get code 0, distinct from the -1 used for exception-based problems.
     */
    public Problem(String message) {
      this(0, message);
    }

    public Problem(int code, String message) {
      this.code = code;
      this.message = message;
      exception = null;
    }

    /**
     * The exception must not be null, since its message is read here.
     */
    public Problem(JobsConfigException exception) {
      this.code = -1;
      this.message = exception.getMessage();
      this.exception = exception;
    }

    public int getCode() {
      return this.code;
    }

    public String getMessage() {
      return this.message;
    }

    public JobsConfigException getException() {
      return exception;
    }

    @Override
    public String toString() {
      return "Problem[code=" + code + ",message=" + message + ",exception=" + exception + "]";
    }
  }

  /** Map with indication which keys where operated successfully and which encountered errors */
  protected Map<ParameterKey, Optional<Problem>> problems = new HashMap<>();
  /** Data returned by specific operation per parameter */
  protected Map<ParameterKey, T> data = new HashMap<>();

  /**
   * Get number of successful operations.
   * 
   * @return number of successful operations
   */
  public long getNumSucceeded() {
    // A key counts once per map entry, so reporting the same key twice keeps only the latest
    // outcome.
    return problems.values().stream().filter(o -> !o.isPresent()).count();
  }

  /**
   * Get number of failed operations.
   * 
   * @return number of failed operations
   */
  public long getNumFailed() {
    return problems.values().stream().filter(Optional::isPresent).count();
  }

  /**
   * Get status.
   * 
   * @return status of operation based on number of failed and successful operations
   */
  public Status getStatus() {
    // With no keys recorded both counts are zero and SUCCESS is returned unchanged.
    Status status = Status.SUCCESS;
    long succeeded = getNumSucceeded();
    long failed = getNumFailed();
    // One success among many failures still gives PARTIAL_SUCCESS; FAILURE needs zero successes.
    if (succeeded > 0) {
      if (failed == 0) {
        status = Status.SUCCESS;
      } else {
        status = Status.PARTIAL_SUCCESS;
      }
    } else if (failed > 0) {
      status = Status.FAILURE;
    }
    return status;
  }

  /**
   * Get problem for particular key.
   * 
   * @param key key that was operated on, cannot be null
   * @return problem that occurred during operation on this key, null if operation was successful
   */
  public Problem getProblem(ParameterKey key) {
    // Throws NullPointerException for a key never recorded, since the map returns null rather than
    // an empty Optional.
    return problems.get(key).orElse(null);
  }

  /**
   * Get problem for particular parameter key.
   * 
   * @param contextName context to get problem for, cannot be null
   * @param parameterName parameter name to get problem for, cannot be null
   * @return problem that occurred during operation for this parameter key, null if no problem
   */
  public Problem getProblem(String contextName, String parameterName) {
    ParameterKey key = new ParameterKey(contextName, parameterName);
    return getProblem(key);
  }

  /**
   * Get result of operation for particular key.
   * 
   * @param key key for which the result should be returned, cannot be null
   * @return result of operation for particular key
   */
  public T getResult(ParameterKey key) {
    // Returns null both for failed keys and for keys never recorded; use getProblem to tell them
    // apart.
    return data.get(key);
  }

  /**
   * Get result of operation for particular parameter key.
   * 
   * @param contextName context to get result for, cannot be null
   * @param parameterName name of parameter, cannot be null
   * @return result of operation for particular parameter key
   */
  public T getResult(String contextName, String parameterName) {
    ParameterKey key = new ParameterKey(contextName, parameterName);
    return getResult(key);
  }

  /**
   * Add bulk result to this bulk result.
   * 
   * @param otherBulkResult result to be added, cannot be null
   */
  public void add(BulkResult<T> otherBulkResult) {
    // Entries from the other result overwrite ours for the same key, so a later failure replaces
    // an earlier success status. Data for that key is left in place, though, because addProblem
    // never removes it.
    problems.putAll(otherBulkResult.problems);
    data.putAll(otherBulkResult.data);
  }

  /**
   * Add result without problem for particular parameter key.
   * 
   * @param key key to be added as successful, cannot be null
   * @param result result of operation for this key
   */
  public void addSuccess(ParameterKey key, T result) {
    problems.put(key, Optional.empty());
    data.put(key, result);
  }

  /**
   * Add result without problem for particular parameter key.
   * 
   * @param contextName context to be added as successful, cannot be null
   * @param parameterName parameter name to be added as successful, cannot be null
   * @param result result of operation on thie key
   */
  public void addSuccess(String contextName, String parameterName, T result) {
    ParameterKey key = new ParameterKey(contextName, parameterName);
    addSuccess(key, result);
  }

  /**
   * Add problem for particular parameter key.
   * 
   * @param key key to be marked as failed, cannot be null
   * @param problem problem encountered during operation
   */
  public void addProblem(ParameterKey key, Problem problem) {
    // The data map is not touched, so a key that first succeeded keeps its old result even after
    // being marked failed.
    problems.put(key, Optional.of(problem));
  }

  /**
   * Add problem for particular parameter key.
   * 
   * @param contextName context that was operated on, cannot be null
   * @param parameterName parameter name that was operated on, cannot be null
   * @param problem problem encountered during operation
   */
  public void addProblem(String contextName, String parameterName, Problem problem) {
    ParameterKey key = new ParameterKey(contextName, parameterName);
    addProblem(key, problem);
  }

  /**
   * Add problem for particular parameter key.
   * 
   * @param contextName context that was operated on, cannot be null
   * @param parameterName parameter name that was operated on, cannot be null
   * @param message message of the problem encountered during operation
   */
  public void addProblem(String contextName, String parameterName, String message) {
    addProblem(contextName, parameterName, new Problem(message));
  }

  /**
   * Add problem for particular parameter key.
   * 
   * @param contextName context that was operated on, cannot be null
   * @param parameterName parameter name that was operated on, cannot be null
   * @param exception exception encountered during operation
   */
  public void addProblem(String contextName, String parameterName, JobsConfigException exception) {
    addProblem(contextName, parameterName, new Problem(exception));
  }

  /**
   * Get parameter keys stored in this result.
   * 
   * @return set of parameter keys stored in this result
   */
  public Set<ParameterKey> getKeys() {
    // This is a live view of the map; removing from it also removes problem entries.
    return problems.keySet();
  }

  @Override
  public String toString() {
    return "BulkResult[problems=" + problems + ",data=" + data + "]";
  }
}
