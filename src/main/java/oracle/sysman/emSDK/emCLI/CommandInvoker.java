/*
 * Runs a built command and returns a CLIResponse; getInstance returns a new CommandInvokerProxy on
 * each call.
 */
package oracle.sysman.emSDK.emCLI;

import java.util.Locale;

import oracle.sysman.emCLI.CommandInvokerProxy;

public interface CommandInvoker {

  CLIResponse invoke(CommandBuilder builder);

  CLIResponse invoke(CommandBuilder builder, Locale locale);

  static  CommandInvoker getInstance() {
    return new CommandInvokerProxy();
  }
}
