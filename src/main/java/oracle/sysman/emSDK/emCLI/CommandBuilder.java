/*
 * Fluent interface for building a command with parameters and JSON options; For creates a new
 * CommandBuilderImpl for the command.
 */
package oracle.sysman.emSDK.emCLI;

import oracle.sysman.emCLI.CommandBuilderImpl;

public interface CommandBuilder {

  static  CommandBuilder For(String command) {
    return new CommandBuilderImpl(command);
  }

  CommandBuilder pass(String paramName, String paramValue);

  CommandBuilder pass(String paramName, Boolean paramValue);

  CommandBuilder outputAsJson(String tag);

  CommandBuilder errorAsJson();
}
