/*
 * Compares an old and a new body of type E, giving a result of type T.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.comparator.processor;

import java.sql.SQLException;

import oracle.sysman.core.gccompliance.model.backend.parse.ParseException;

public interface ComplianceCompare<T, E>
{
    public T compare(E oldBody, E newBody) throws SQLException, ParseException;
}
