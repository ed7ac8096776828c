/*
 * Holds two verb class names as plain instance fields, not constants.
 */
package oracle.sysman.emSDK.emCLI.verb;

public class SdkVerbConstants  {

    public String REMOTE_VERB = "oracle.sysman.emCLI.verb.RemoteVerb";
    public String FILE_ARG_REMOTE_VERB = "oracle.sysman.emCLI.verb.FileArgRemoteVerb";

}
