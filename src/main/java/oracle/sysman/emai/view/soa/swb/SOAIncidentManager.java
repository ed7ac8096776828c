/*
 * Creates a manual incident for a SOA target by running the driver's JMX Perl script with the
 * CREATE_SOA_INCIDENT operation on the agent at the driver's agent URL. It passes, as script
 * arguments, the service URL, SSL flag and ADR home stored on SOADriver, the target credential's
 * user name and the client locale. It authenticates with the host credentials for the agent's
 * host, sends the target password as operation input and runs the script synchronously. It then
 * loads, through the inherited getIncident, the incident whose id the script prints.
 */
package oracle.sysman.emai.view.soa.swb;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwIncidentManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.auth.TMAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationInput;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncident;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emai.model.soa.common.SOADataUtil;

public class SOAIncidentManager extends FmwIncidentManager
{

  public SOAIncidentManager(CoreDriver driver)
  {
    super(driver);
  }


  /**
   * Any failure, including script output that is not a number, is rethrown as a DiagException
   * carrying the original message.
   */
  public CoreIncident createManualIncident(String incidentTypeId)
  throws DiagException
  {
    CoreIncident incident = null;

    try {
        SOADriver driver = (SOADriver) getDriver();

        String emdUrl = driver.getEmdUrl();
        // The agent URL is mapped to a host name via the current execution context's connection.
        // The host credential set is then bound to that host and later yields the agent
        // authentication scheme.
        String hostName = SOADataUtil.getHostnameFromEMDURL(EMExecutionContext.getExecutionContext().getConnection(), emdUrl);
        EMCredentialReferenceForCredSet emCredRef = SOADataUtil.createCredentialReferenceForSetName("host", "HostCredsNormal");
        emCredRef.setTargetName(hostName);

        // The user name goes on the command line, while the password is sent as the operation's
        // input string instead of as an argument.
        String targetUserName = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("UserName"));
        String targetPassword = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("password"));

        Locale locale = NLSUtil.getClientLocale();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        String variant = locale.getVariant();

        // Empty locale parts become the literal "null" so no positional argument is empty. For
        // example, a locale of English with no country or variant yields en, null, null.
        if (language == null || "".equals(language))
            language = SOADriver.NULL_STRING;
        if (country == null || "".equals(country))
            country = SOADriver.NULL_STRING;
        if (variant == null || "".equals(variant))
            variant = SOADriver.NULL_STRING;

        // Every entry is positional, so inserting or reordering one shifts the meaning of all
        // later entries.
        String[] commandArgs = { SOADriver.SCRIPTS_DIR + SOADriver.SWB_JMX_SCRIPT,
                                 SOADriver.CREATE_SOA_INCIDENT,
                                 driver.getContext().getTargetName(),
                                 driver.getContext().getTargetType(),
                                 driver.getServiceUrl(),
                                 language,
                                 country,
                                 variant,
                                 driver.getSslListenPortEnabled(),
                                 targetUserName,
                                 incidentTypeId,
                                 driver.getAdrHome() };

        List<String> argsList = Arrays.asList(commandArgs);

        TMClient client = TMClientFactory.getTMClient(emdUrl);
        // Same string as SOADriver.PERL_BIN; the interpreter runs the script named in the first
        // argument.
        TMUserDefinedOperation oper = new TMUserDefinedOperation("%perlbin%/perl", argsList);
        oper.setPluginId(FMWPlugin.getPluginId());
        TMAuthScheme scheme = emCredRef.getTMAuthScheme(emdUrl);
        TMOperationInput input = new TMInputString(targetPassword);

        TMOperationOutput output = oper.output();
        // Synchronous, so the output can be read right after performOperation returns.
        output.setSynchronous(true);
        client.performOperation(oper, scheme, input, output);

        String resultString = output.getOutput();

        // The script prints the id of the created incident
        long incidentId = Long.valueOf(resultString.trim()).longValue();


 		incident = (CoreIncident) getIncident(incidentId);
    } catch (Exception ex) {
        throw new DiagException(ex.getMessage(), ex);
    }

    return incident;
  }

}
