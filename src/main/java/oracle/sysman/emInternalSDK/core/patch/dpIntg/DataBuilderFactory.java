/*
 * Creates a RuntimeDataBuilder from a database connection and the ProcedureData that was picked.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.sql.Connection;

import oracle.sysman.emInternalSDK.core.patch.exception.SubmitFailedException;

public interface DataBuilderFactory
{
    RuntimeDataBuilder getRuntimeDataBuilder(Connection dbConnection, ProcedureData procedureData) throws SubmitFailedException;
}
