/*
 * Fills one CommandContext through chained calls: environment values, plain arguments, and
 * sensitive credentials wrapped as Password, then hands that same context out from build. Each
 * checked context or password error is rethrown as IllegalArgumentException, so callers can chain
 * without try blocks.
 */
package oracle.sysman.core.sec.config.wls;

import java.util.Optional;

import oracle.sysman.emctl.util.ctxt.CommandContext;
import oracle.sysman.emctl.util.ctxt.CommandContextException;
import oracle.sysman.emctl.util.passwd.Password;
import oracle.sysman.emctl.util.passwd.PasswordException;

public class EmctlCommandContextBuilder {

  private CommandContext commandContext;

  public EmctlCommandContextBuilder() {
    commandContext = new CommandContext();
  }

  public EmctlCommandContextBuilder setEnv(String name, String value) {
    try {
      commandContext.setEnvParameter(name, value);
      return this;
    } catch (CommandContextException ex) {
      throw new IllegalArgumentException(ex);
    }
  }

  public EmctlCommandContextBuilder argument(String name, String value) {
    try {
      commandContext.setParameter(name, value);
      return this;
    } catch (CommandContextException ex) {
      throw new IllegalArgumentException(ex);
    }
  }

  /**
   * An empty value adds nothing, so optional credentials can be chained without a check.
   */
  public EmctlCommandContextBuilder credential(String name, Optional<String> value) {
    if (value.isPresent()) {
      credential(name, value.get());
    }
    return this;
  }

  public EmctlCommandContextBuilder credential(String name, String value) {
    try {
      commandContext.setSensitiveParam(name, new Password(value.toCharArray()));
      return this;
    } catch (CommandContextException | PasswordException ex) {
      throw new IllegalArgumentException(ex);
    }
  }

  /**
   * Returns the live context, not a copy, so later builder calls still change it.
   */
  public CommandContext build() {
    return commandContext;
  }

}
