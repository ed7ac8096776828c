/*
 * Wraps a mutable name-to-value map for interview parameters; put overwrites any earlier value
 * under the same name.
 */
package oracle.sysman.emSDK.core.job.procedure.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Named parameters passed to a procedure interview.
 */
public class InterviewParams {

  private Map<String, Object> m_params = new HashMap<String, Object>();

  public void put(String paramName, Object paramValue) {
    this.m_params.put(paramName, paramValue);
  }

  /**
   * Returns null both for an absent name and for a stored null.
   */
  public Object get(String paramName) {
    return this.m_params.get(paramName);
  }
}
