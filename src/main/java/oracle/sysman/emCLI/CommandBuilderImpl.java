package oracle.sysman.emCLI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.emCLI.CommandBuilder;

/**
 * Collects a verb name and its parameters; nothing is validated here.
 */
public class CommandBuilderImpl implements CommandBuilder {

  String                      command;
  Map<String, List<String>>   parameters     = new HashMap<>();
  private Boolean             errorAsJson    = Boolean.FALSE;
  private Boolean             outputAsJson   = Boolean.FALSE;
  private String              outputTag      = null;

  public CommandBuilderImpl(String command) {
    this.command = command;
  }

  /**
   * Adds (if multiple increment) parameter to the command.
   * @param paramName name of the parameter
   * @param paramValue value to add for the parameter
   * @return the same object
   */
  @Override
  public CommandBuilder pass(String paramName, String paramValue) {
    // Repeated calls with the same name append, so "pass(a,x); pass(a,y)" yields a -> [x, y].
    List<String> values = (parameters.containsKey(paramName)) ? parameters.get(paramName) : new ArrayList<>();
    values.add(paramValue);
    if (!parameters.containsKey(paramName)) parameters.put(paramName, values);
    return this;
  }

  /**
   * A boolean parameter is a bare flag: true stores the name with a null list, false stores
   * nothing.
   */
  @Override
  public CommandBuilder pass(String paramName, Boolean paramValue) {
    // Throws if the name is already present from either overload, including an earlier true flag.
    if (parameters.containsKey(paramName)) throw new IllegalArgumentException("Parameter already set");
    if (paramValue) parameters.put(paramName, null);
    return this;
  }

  /**
   * Sets the flag that ask for returning output in JSON format
   * @param tag to optionally wrap JSON with markups
   * @return the object
   */
  @Override
  public CommandBuilder outputAsJson(String tag) {
    this.outputAsJson = Boolean.TRUE;
    this.outputTag = tag;
    return this;
  }

  /**
   * Sets the flag that asking for returning errors in JSON format
   * @return the object
   */
  @Override
  public CommandBuilder errorAsJson() {
    this.errorAsJson = Boolean.TRUE;
    return this;
  }

  public Boolean isErrorAsJson() {
    return errorAsJson;
  }

  public Boolean isOutputAsJson() {
    return outputAsJson;
  }

  public String getOutputTag() {
    return outputTag;
  }

  public String getCommand() {
    return command;
  }

  /**
   * Read-only view of the live map; the value lists themselves stay mutable and a flag's value is
   * null.
   */
  public Map<String, List<String>> getParameters() {
    return Collections.unmodifiableMap(parameters);
  }

}
