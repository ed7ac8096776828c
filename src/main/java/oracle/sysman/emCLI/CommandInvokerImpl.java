/*
 * Runs a command-line verb in process from a CommandBuilder and wraps what the verb prints in a
 * CLIResponse. invoke turns the builder's parameters into Option entries on a Command and adds the
 * jsonout, restcall and optional locale global options. It then builds a controller context from
 * the extension contexts, with three resource providers registered. The verb factory and the verb
 * are looked up, fields marked with VerbContext are filled by reflection, and the verb runs
 * against in-memory stdout and stderr buffers. Failures in lookup or injection become a FATAL
 * response carrying the exception message; otherwise the exit status and the captured text decide
 * between SUCCESS and ERROR.
 */
package oracle.sysman.emCLI;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.json.Json;
import javax.json.JsonWriter;

import oracle.sysman.emSDK.emCLI.CLIMsg;
import oracle.sysman.emSDK.emCLI.CLIResponse;
import oracle.sysman.emSDK.emCLI.Command;
import oracle.sysman.emSDK.emCLI.CommandBuilder;
import oracle.sysman.emSDK.emCLI.CommandInvoker;
import oracle.sysman.emSDK.emCLI.CommandOptions;
import oracle.sysman.emSDK.emCLI.ComponentDependencyException;
import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.InlineCmdContextVRP;
import oracle.sysman.emSDK.emCLI.MessageUtil;
import oracle.sysman.emSDK.emCLI.Option;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.RestfulErrorResponse;
import oracle.sysman.emSDK.emCLI.Status;
import oracle.sysman.emSDK.emCLI.Utility;
import oracle.sysman.emSDK.emCLI.Verb;
import oracle.sysman.emSDK.emCLI.VerbFactory;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.emCLI.verb.VerbDefinition;
import oracle.sysman.emSDK.emCLI.verb.VerbOption;
import oracle.sysman.emSDK.emCLI.verb.annotation.VerbContext;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Logger;

/**
 * Holds no instance state: each invoke builds its own Command, context and buffers, so calls share
 * only the static logger and namespace.
 */
public class CommandInvokerImpl implements CommandInvoker {

    private static Logger logger = Logger.getLogger(CommandInvokerImpl.class);
    /**
     * Namespace for every VerbKey built here; invoke always resolves cmd in this namespace with a
     * null third key part.
     */
    private static String defaultNS = "em";

    @Override
    public CLIResponse invoke(CommandBuilder builder) {
        // Passes the JVM default locale, so a locale global option is always added on this path.
        return invoke(builder, Locale.getDefault());
    }

    @Override
    public CLIResponse invoke(CommandBuilder input, Locale locale) {
        // Only CommandBuilderImpl instances are accepted; any other CommandBuilder makes this cast
        // throw ClassCastException.
        final CommandBuilderImpl builder = (CommandBuilderImpl) input;
        String cmd = builder.getCommand();
        Map<String, List<String>> args = builder.getParameters();

        logger.debug("Entering method");
        VerbKey verbKey = new VerbKey(defaultNS, cmd, null);
        Command command = new Command(verbKey);
        List<Option> globalOptions = command.getGlobalOptions();
        // Both global options are added on every call, whatever the builder holds; the locale
        // option, if any, is appended after them.
        globalOptions.add(new Option("jsonout", String.valueOf(true)));
        globalOptions.add(new Option("restcall", String.valueOf(true)));
        List<Option> options = command.getOptions();
        logger.debug("Total number of options: " + args.size());

        // Each parameter becomes one Option per value, so a name mapped to [a, b] yields two
        // options with that name. A null value list yields a single option with a null value, and
        // an empty list yields none.
        for (String paramName : args.keySet()) {
            if (args.get(paramName) == null) {
                options.add(new Option(paramName, null));
            } else {
                args.get(paramName).forEach(v -> options.add(new Option(paramName, v)));
            }
        }
        // A null locale adds no locale global option.
        if (locale != null) {
            globalOptions.add(new Option("locale", locale.toString()));
        }
        ArrayCLIControllerContext cliContext = createContext();
        // The definition is looked up by the bare command name. When none exists, the option spec
        // stays null and no unrecognized-argument or separator allowances are set before the
        // options are read.
        VerbDefinition vd = cliContext.getVerbDefinition(cmd);
        String optionSpec = vd != null ? vd.getOptionSpec() : null;
        command.setOptionSpec(optionSpec);
        // The defaults are cast to a raw HashMap, so the context must return a HashMap or a
        // subclass of it, or this line throws ClassCastException.
        CommandOptions commandOptions = new CommandOptions(optionSpec, (HashMap)cliContext.getDefaultOptions(command));
        if (vd != null) {
            if (vd.unrecognizedArgsAllowed()) {
                commandOptions.allowUnrecognizedArgs();
            }
            for (VerbOption vo : vd.getOptions()) {
                if (vo.allowsSeparators())
                    commandOptions.allowSeparators(vo.getName());
            }
        }
        // The allowances above are set first so that they are in effect when the options list is
        // parsed.
        commandOptions.readOptions(options, locale);

        try {
            // The factory, verb and injection steps each turn their failures into
            // CLIInvocationException, which the catch below makes into a FATAL response; other
            // exceptions propagate to the caller.
            VerbFactory verbFactory = getVerbFactory(locale, command, cliContext);
            Verb verb = getVerbInstance(locale, command, cliContext, verbFactory);
            injectDependencies(verb, commandOptions, cliContext, command);

            // The verb writes into these in-memory buffers instead of a console, and their
            // contents become the response text.
            ByteArrayOutputStream output = new ByteArrayOutputStream(); 
            ByteArrayOutputStream error = new ByteArrayOutputStream(); 
            PrintStream stdout = new PrintStream(output);
            PrintStream stderr = new PrintStream(error);
            int status = verb.execute(command, stdout, stderr);
            // toString decodes each buffer with the platform default charset, and trim makes
            // whitespace-only text count as empty in the checks below.
            String errStr = error != null ? error.toString().trim() : null;
            String outStr = output != null ? output.toString().trim() : null;
            RestfulErrorResponse errorResp = command.getErrorResponse();
            CLIResponse response;
            // Status 0 is success and reports stdout. A nonzero status picks the error text in
            // this order: trimmed stderr if it is nonempty, else trimmed stdout if it is nonempty,
            // else the empty stderr string. For example, status 1 with empty stderr and stdout
            // "not found" gives an ERROR response whose error is "not found".
            if (status == 0) {
                response = new CLIResponse(Status.SUCCESS)
                                .responseCode(status)
                                .output(formatOutput(outStr, builder.isOutputAsJson(), builder.getOutputTag()));
            } else if (errStr != null && errStr.length() != 0) {
                response = new CLIResponse(Status.ERROR)
                                .responseCode(status)
                                .error(formatError(errStr, builder.isErrorAsJson()));
            } else if (outStr != null && outStr.length() > 0) {
                response = new CLIResponse(Status.ERROR)
                                .responseCode(status)
                                .error(formatError(outStr, builder.isErrorAsJson()));
            } else {
                response = new CLIResponse(Status.ERROR)
                                .responseCode(status)
                                .error(formatError(errStr, builder.isErrorAsJson()));
            }
            // When the command carries a RestfulErrorResponse, its HTTP code, the error code's
            // enum name and its three messages are added to the response, whatever the exit status
            // was.
            if (errorResp != null) {
                response.restfulHttpCode(errorResp.getErrorCode().getHttpCode())
                        .restfulStatusCode(errorResp.getErrorCode().name())
                        .restfulLocalizedMessage(errorResp.getLocalizedMessage())
                        .restfulEnglishMessage(errorResp.getEnglishMessage())
                        .restfulDetailedMessage(errorResp.getDetailedMessage());
            }
            return response;
        } catch (CLIInvocationException e) {
            // These FATAL responses carry only the message and set no responseCode.
            return new CLIResponse(Status.FATAL).error(e.getMessage());
        }
    }

    /**
     * Returns the text unchanged unless JSON is requested. With JSON, the text becomes a
     * one-member object keyed by tag, so tag "result" and output "ok" give {"result":"ok"}. A JSON
     * request without a tag is rejected with IllegalArgumentException.
     */
    private String formatOutput(String output, Boolean asJson, String tag) {
        if (!asJson) {
            return output;
        }
        if (asJson && tag == null) {
            throw new IllegalArgumentException("Tag can not be null");
        }
        OutputStream bos = new ByteArrayOutputStream();
        JsonWriter writer = Json.createWriter(bos);
        writer.writeObject(Json.createObjectBuilder().add(tag, output).build());
        // close completes the write; the bytes can still be read afterwards because a
        // ByteArrayOutputStream keeps its contents after close.
        writer.close();
        // The bytes the writer produced are decoded as UTF-8.
        return new String(((ByteArrayOutputStream) bos).toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Uses the same wrapping as formatOutput, but with the fixed key "error" and no tag check, so
     * the text "bad" becomes {"error":"bad"}.
     */
    private String formatError(String output, Boolean asJson) {
        if (!asJson) {
            return output;
        }
        OutputStream bos = new ByteArrayOutputStream();
        JsonWriter writer = Json.createWriter(bos);
        writer.writeObject(Json.createObjectBuilder().add("error", output).build());
        writer.close();
        return new String(((ByteArrayOutputStream) bos).toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Resolves the factory for the command's verb key and maps each failure to a FATAL
     * CLIInvocationException with its own code. The codes are 253 when no factory is found, with
     * the localized CLI-20003 message naming the verb key, and 242 for a
     * ComponentDependencyException resolved to localized text. Anything else gets 254 and the
     * generic internal-error message.
     */
    private VerbFactory getVerbFactory(Locale locale, Command command, ArrayCLIControllerContext cliContext)
            throws CLIInvocationException {
        try {
            VerbFactory verbFactory = cliContext.getVerbFactory(command);
            if (verbFactory == null) {
                ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                String msg = MessageUtil.getMessage(rb, "CLI-20003",
                        command.getVerbKey().toString())
                        + "\n";
                throw new CLIInvocationException(Status.FATAL, 253, msg);
            } else {
                return verbFactory;
            }
        } catch (ComponentDependencyException e) {
            logger.debug("ComponentDependencyException " + e.getMessage());
            String msg = Utility.resolveException(e, locale);
            throw new CLIInvocationException(Status.FATAL, 242, msg);
        } catch (CLIInvocationException e) {
            throw e;
        } catch (Throwable e) {
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")
                    + "\n";
            logger.error("Throwable2 " + e.getMessage(), e);
            throw new CLIInvocationException(Status.FATAL, 254, msg);
        }
    }

    /**
     * Builds a fresh context on each invoke from the extension contexts. It registers providers
     * under three resource names: the InlineCmdContext class name, the repository connection and
     * the EM user.
     */
    private ArrayCLIControllerContext createContext() {
        List<DefaultCLIControllerContext> contextList = Utility.getExtensionContexts();
        // The array is sized to the list, so toArray fills it in place in list order.
        DefaultCLIControllerContext[] contexts = new DefaultCLIControllerContext[contextList.size()];
        contextList.toArray(contexts);
        ArrayCLIControllerContext cliContext = new ArrayCLIControllerContext(contexts);
        // Register a VRP that uses the security context to supply the InlineCmdContext
        cliContext.registerVerbResourceProvider(InlineCmdContext.class.getName(),
                new InlineCmdContextVRP(new CommandInvokerContext()));
        cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        cliContext.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
        return cliContext;
    }

    /**
     * Parses a CommandOptions from the command's own options and locale the same way invoke does,
     * then asks the factory for the verb. A null verb and any failures map to the same FATAL codes
     * as getVerbFactory: 253, 242 and 254.
     */
    private Verb getVerbInstance(Locale locale, Command command, ArrayCLIControllerContext cliContext,
            VerbFactory verbFactory) throws CLIInvocationException {
        Verb verb = null;

        CommandOptions commandOptions = new CommandOptions(cliContext.getVerbOptionSpec(command),
                (HashMap)cliContext.getDefaultOptions(command));
        VerbDefinition vd = cliContext.getVerbDefinition(command.getVerbKey().getName());
        if (vd != null) {
            if (vd.unrecognizedArgsAllowed()) {
                commandOptions.allowUnrecognizedArgs();
            }
            for (VerbOption vo : vd.getOptions()) {
                if (vo.allowsSeparators())
                    commandOptions.allowSeparators(vo.getName());
            }
        }
        commandOptions.readOptions(command.getOptions(), command.getLocale());
        try {
            verb = verbFactory.getVerbInstance(cliContext, command);
            if (verb == null) {
                ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
                String msg = MessageUtil.getMessage(rb, "CLI-20003",
                        command.getVerbKey().toString())
                        + "\n";
                throw new CLIInvocationException(Status.FATAL, 253, msg);
            } else {
                return verb;
            }
        } catch (ComponentDependencyException e) {
            logger.debug("ComponentDependencyException2 " + e.getMessage());
            String msg = Utility.resolveException(e, locale);
            throw new CLIInvocationException(Status.FATAL, 242, msg);
        } catch (CLIInvocationException e) {
            throw e;
        } catch (Throwable e) {
            ResourceBundle rb = ResourceBundle.getBundle(CLIMsg.class.getName(), locale);
            String msg = MessageUtil.getMessage(rb, "INTERNAL_OMS_ERR")
                    + "\n";
            logger.error("EM CLI1 " + e.getMessage(), e);
            throw new CLIInvocationException(Status.FATAL, 254, msg);
        }
    }

    /**
     * Walks only the fields declared by the verb's own class, not inherited ones, and chooses a
     * value for each VerbContext field by its exact type. The values are the security context's
     * connection, the security context itself, the options parsed in invoke, the verb definition,
     * the controller context, or the EM user name for String. An annotated field of any other type
     * stops injection with a FATAL error, and fields set before it keep their values.
     */
    private void injectDependencies(Verb verbInstance, CommandOptions commandOptions, 
            ArrayCLIControllerContext context, Command command) throws CLIInvocationException {
        // Fetched once before the loop, and used only for the String case.
        EMSecurityContext sc = EMSecurityContext.getSecurityContext();
        try {
            for (Field field : verbInstance.getClass().getDeclaredFields()) {
                if (field.isAnnotationPresent(VerbContext.class)) {
                    if (field.getType().equals(Connection.class)) {
                        // setAccessible lets private annotated fields be written.
                        field.setAccessible(true);
                        field.set(verbInstance, EMSecurityContext.getConnection());
                    } else if (field.getType().equals(EMSecurityContext.class)) {
                        field.setAccessible(true);
                        field.set(verbInstance, EMSecurityContext.getSecurityContext());
                    } else if (field.getType().equals(CommandOptions.class)) {
                        field.setAccessible(true);
                        field.set(verbInstance, commandOptions);
                    } else if (field.getType().equals(VerbDefinition.class)) {
                        field.setAccessible(true);
                        field.set(verbInstance, context.getVerbDefinition(command.getVerbKey().getName()));
                    } else if (field.getType().equals(ArrayCLIControllerContext.class)) {
                        field.setAccessible(true);
                        field.set(verbInstance, context);
                    } else if (field.getType().equals(String.class)) {
                        field.setAccessible(true);
                        field.set(verbInstance, sc.getEMUser());
                    } else {
                        // An unsupported annotated type fails the whole invocation rather than
                        // being skipped.
                        throw new CLIInvocationException(Status.FATAL, null, "VerbContext injection of type "
                                + field.getType().getName() + " is not supported");
                    }
                }
            }
        } catch (SQLException ex) {
            // Raised when obtaining the Connection fails; the message does not include the SQL
            // cause.
            throw new CLIInvocationException(Status.FATAL, null, "Unable to inject Connection into VerbContext");
        } catch (IllegalArgumentException | IllegalAccessException e) {
            logger.fatal(e);
            throw new CLIInvocationException(Status.FATAL, null, e.getMessage());
        }
    }

}
