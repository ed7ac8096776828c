/*
 * Holds a context value that is either a string or an Oracle NUMBER, with ContextType telling the
 * two kinds apart.
 */
package oracle.sysman.emInternalSDK.core.common.events;

import oracle.sql.NUMBER;

public interface EventContextValue {
  public enum ContextType {
    STRING,
    NUMERIC
  };

  public String getStringValue();

  public NUMBER getNumericValue();

  public ContextType getType();
}
