/*
 * Pluggable value check: it is configured through initialize, then assertValid throws
 * PropertyException for unacceptable values.
 */
package oracle.sysman.emSDK.swlib.component.properties;

import java.util.Map;

/**
 * Interface for a Validator.
 *
 */
public interface Validator
{

  public void initialize(Map initParams);
  public void assertValid(Object value)
  throws PropertyException;


}
