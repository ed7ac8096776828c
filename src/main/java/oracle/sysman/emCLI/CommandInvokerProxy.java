/*
 * Forwards each call to a CommandInvokerImpl class that is loaded by name through the class loader
 * from InlineEmcliBase, and calls its two-argument invoke reflectively. Any reflective failure is
 * logged and returned as a FATAL response with a generic message instead of being thrown to the
 * caller.
 */
package oracle.sysman.emCLI;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.emCLI.Status;

import org.apache.log4j.Logger;

public class CommandInvokerProxy implements CommandInvoker {

  Logger logger = Logger.getLogger(CommandInvokerProxy.class);

  @Override
  public CLIResponse invoke(CommandBuilder builder) {
    // Uses the JVM default locale, so both overloads end in the reflective path below.
    return invoke(builder, Locale.getDefault());
  }

  @Override
  /**
   * @param builder containing command, parameters and other properties
   * @param locale to use
   * @return CLIResponse object, which can contain status, error or output strings
   */
  public CLIResponse invoke(CommandBuilder builder, Locale locale) {
    InlineEmcliBase cliGtwy = InlineEmcliBase.getInstance();
    ClassLoader loader = cliGtwy.getLoader();
    try {
      // The implementation is loaded and initialized through this loader instead of being
      // referenced directly, and a new instance is created on every call.
      Class klas = Class.forName("oracle.sysman.emCLI.CommandInvokerImpl", true, loader);
      CommandInvoker obj = (CommandInvoker) klas.newInstance();
      Method method = klas.getMethod("invoke", CommandBuilder.class, Locale.class);
      // A null locale falls back to the JVM default. Exceptions thrown inside the target invoke
      // arrive wrapped in InvocationTargetException and also become FATAL.
      CLIResponse invoke = (CLIResponse) method.invoke(obj, builder, locale != null ? locale : Locale.getDefault());
      return invoke;
    } catch (ClassNotFoundException e) {
      logger.error("Could not instantiate command invoker class", e);
      return new CLIResponse(Status.FATAL).error("Internal server error, please refer to the log files");
    } catch (NoSuchMethodException e) {
      logger.error("Could not instantiate verb method", e);
      return new CLIResponse(Status.FATAL).error("Internal server error, please refer to the log files");
    } catch (InvocationTargetException | IllegalAccessException e) {
      logger.error("Could not invoke method", e);
      return new CLIResponse(Status.FATAL).error("Internal server error, please refer to the log files");
    } catch (InstantiationException e) {
      logger.error("Could not create object of Command Invoker", e);
      return new CLIResponse(Status.FATAL).error("Internal server error, please refer to the log files");
    }
  }
}
