package oracle.sysman.emSDK.emCLI;

/**
* Interface for the VerbOptionSpecManager.
*/
public interface VerbOptionSpecManager {

    /**
    * Returns the CLIProtocol option specification used to parse both the
    * literal options as well as the options file.
    *
    * @param cmd parameter.
    * @return verb option data.
    */
    String getOptionSpec(Command cmd);

    /**
    * Method to return options.
    * @param cmd parameter.
    * @return verb options..
    */
    java.util.Map<String, String> getDefaultOptions(Command cmd);

}
