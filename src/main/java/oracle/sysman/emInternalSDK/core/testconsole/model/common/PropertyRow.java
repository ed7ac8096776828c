package oracle.sysman.emInternalSDK.core.testconsole.model.common;

import oracle.jbo.Row;

/**
 * A row of the properties of a test console resource, test or trial: one property, its name and
 * value. Removing the row removes the property.
 */
public interface PropertyRow extends Row
{
}
