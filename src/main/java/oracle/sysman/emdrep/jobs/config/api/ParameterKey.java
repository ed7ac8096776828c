/*
 * Identifies a parameter by a non-empty context name and parameter name, with equality and hashing
 * over both names so it can serve as the key in BulkResult's maps. Both setters keep the
 * constructor's non-null, non-empty rules.
 */
package oracle.sysman.emdrep.jobs.config.api;

import java.util.Objects;

/**
 * ParameterKey represents key to uniquely identify a parameter.
 */
public class ParameterKey {

  private String contextName;
  private String parameterName;

  public ParameterKey(String contextName, String paramName) {
    Objects.requireNonNull(contextName, "Null context");
    Objects.requireNonNull(paramName, "Null parameter name");
    // The parameter name is checked first, so if both names are empty the parameter-name error is
    // the one thrown.
    if (paramName.isEmpty()) {
      throw new IllegalArgumentException("Empty parameter name");
    }
    if (contextName.isEmpty()) {
      throw new IllegalArgumentException("Empty context name");
    }
    this.contextName = contextName;
    this.parameterName = paramName;
  }

  /**
   * @param contextName the context name to set
   */
  public void setContextName(String contextName) {
    Objects.requireNonNull(contextName, "Null context");
    if (contextName.isEmpty()) {
      throw new IllegalArgumentException("Empty context name");
    }
    // Either setter changes hashCode, so a key must not be changed while it sits in a hash map
    // such as BulkResult's, or lookups will miss it.
    this.contextName = contextName;
  }

  /**
   * @return the context name
   */
  public String getContextName() {
    return contextName;
  }

  /**
   * @param paramName the parameter name to set
   */
  public void setParameterName(String paramName) {
    Objects.requireNonNull(paramName, "Null parameter name");
    if (paramName.isEmpty()) {
      throw new IllegalArgumentException("Empty parameter name");
    }
    this.parameterName = paramName;
  }

  /**
   * @return the parameter name
   */
  public String getParameterName() {
    return parameterName;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof ParameterKey)) {
      return false;
    }
    ParameterKey other = (ParameterKey) object;
    // Both names are compared case-sensitively, so "ctx" and "CTX" are different keys.
    if (!contextName.equals(other.contextName)) {
      return false;
    }
    if (!parameterName.equals(other.parameterName)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int PRIME = 37;
    int result = 1;
    // The result is 37 * (37 + contextHash) + paramHash, and int overflow simply wraps. Equal keys
    // share both hashes, so hashCode stays consistent with equals.
    result = PRIME * result + contextName.hashCode();
    result = PRIME * result + parameterName.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "ParameterKey[context=" + contextName + ",name=" + parameterName + "]";
  }
}
