package oracle.sysman.core.common.omsproperties;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.emSDK.omsproperties.InvalidPropertyInstanceException;

/**
 * The Java validator of an OMS property, named by class in the property's definition: checks a
 * value before it is set, and refuses it by throwing.
 */
public interface OMSPropertyValidator
{
  void validate(Connection conn, Locale locale, String propName, String propValue, int omsId)
    throws InvalidPropertyInstanceException;
}
