package oracle.sysman.emInternalSDK.webservices.api;

import oracle.sysman.emInternalSDK.webservices.util.SoapTestException;

/**
 * One named argument (message part) of an operation, with its type.
 */
public interface OperationArgument
{
    String getArgumentName();

    ArgType getArgumentType() throws SoapTestException;

    void setArgumentValue(ArgType filledInArg);
}
