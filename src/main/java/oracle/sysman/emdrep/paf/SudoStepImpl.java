/*
 * Presents a credential step as a SudoStep and inherits the common step accessors from StepImpl.
 * Every sudo-specific getter returns a fixed value without consulting the delegate: empty strings,
 * false, or null from getRunAs.
 */
package oracle.sysman.emdrep.paf;

import oracle.sysman.emSDK.core.paf.ExecutionPrivilege;
import oracle.sysman.emSDK.core.paf.SudoStep;
import oracle.sysman.emdrep.jobs.procedure.impl.CredentialStepImpl;

/**
 * SudoStep implementation
 * 
 */
public class SudoStepImpl extends StepImpl implements SudoStep{

  public SudoStepImpl(CredentialStepImpl delegate)
  {
    super(delegate);
  }
  
  /**
   * Casts the inherited delegate to the credential step type that the constructor requires.
   */
  private CredentialStepImpl delegate()
  {
    return (CredentialStepImpl)m_delegate;
  }
  

  @Override
  public String getRunAsCmd() {
    return "";
  }

  @Override
  public Boolean getPasswordRequired() {
    return false;
  }

  @Override
  public boolean getExecuteAsRoot() {
    return false;
  }

  @Override
  public String getShellCommand() {
    return "";
  }

  @Override
  public String getShellType() {
    return "";
  }

  @Override
  public ExecutionPrivilege getRunAs() {
    return null;
  }

  @Override
  public String getRunAsUser() {
    return "";
  }
  
  public String getProfile()
  {
    return "";
  }
}
