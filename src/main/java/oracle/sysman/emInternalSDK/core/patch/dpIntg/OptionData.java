/*
 * Wraps a String-to-String map of deployment options together with the operation they are for. Its
 * getters read fixed keys and either apply defaults or hand XML values to parsers that return
 * typed results.
 */
package oracle.sysman.emInternalSDK.core.patch.dpIntg;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.CredentialsOptionValue.CredentialMode;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVarOptionValue;
import oracle.sysman.emInternalSDK.core.patch.common.UnboundVariable;

public class OptionData
{
  public static enum OperationType
  {
    ANALYZE, DEPLOY, PRE_DEPLOY, REVERT, RESTORE
  };

  /**
   * Kept by reference, so later changes to the caller's map show through every getter.
   */
  private Map<String, String> options;

  private OperationType operationType;

  /**
   * OptionData constructor
   *
   * @param deploymentOptions
   *          deployment options
   * @param operationType
   *          operation type
   *
   */
  public OptionData(Map<String, String> deploymentOptions, OperationType operationType)
  {
    this.options = deploymentOptions;
    this.operationType = operationType;
  }

  /**
   * Gets operation type
   *
   * @return operation type
   */
  public OperationType getOperationType()
  {
    return operationType;
  }

  public Map<String, String> getOptions()
  {
    return options;
  }

  /**
   * Reads the XML under "UnboundVariables" and returns the variables that UnboundVarOptionValue
   * parses from it.
   */
  public List<UnboundVariable> getUnboundVariable() throws IOException
  {
    String unboundVariableXML = getOptions().get("UnboundVariables");
    UnboundVarOptionValue uvop = new UnboundVarOptionValue(unboundVariableXML);
    return uvop.getVariables();
  }

  /**
   * A missing key counts as "RollbackNone", so only a value equal to "RollbackAll" ignoring case
   * gives true; "rollbackall" gives true, and a missing key gives false.
   */
  public boolean isRollbackAll()
  {
    String value = getOptions().get("RollbackPatches");
    if (value == null)
    {
      value = "RollbackNone";
    }
    return "RollbackAll".equalsIgnoreCase(value);
  }

  /**
   * Never returns null; a missing key gives the empty string.
   */
  public String getOPatchOptions()
  {
    String value = getOptions().get("AdvancedOPatchOptions");
    if (value == null)
    {
      value = "";
    }
    return value;
  }

  /**
   * Parses the XML under "TargetCredentialsMode"; any parse failure passes to the caller as an
   * exception.
   */
  public  Map <String, CredentialMode> getCredsModeOption() throws Exception 
  {
	Map <String, CredentialMode> credsModeOption = null;

    String credsModeXML = getOptions().get("TargetCredentialsMode");
    CredentialsOptionValue credsOptionValue = new CredentialsOptionValue(credsModeXML);
    credsModeOption = credsOptionValue.getTargetCredsMode();			
    return credsModeOption;
  }
  
}
