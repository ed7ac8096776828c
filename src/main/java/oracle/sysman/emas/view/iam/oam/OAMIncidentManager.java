/*
 * Creates manual incidents for an OAM target and attaches files to incidents by running Perl
 * scripts on the monitoring agent through a TMClient. createManualIncident runs the OAM script,
 * parses the incident id it prints, loads that incident, exports 40 hours of selected metric data
 * to a file and attaches the file. addFileToIncident runs the WebLogic script and reads back a
 * true/false result. Both methods authenticate to the agent with the host credentials of the ADR
 * credential reference and pass the target user name as an argument and the target password on
 * standard input. Both wrap any failure in a DiagException.
 */
package oracle.sysman.emas.view.iam.oam;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwDriver;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.FmwIncidentManager;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.packaging.SwbMetricParameter;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.fwk.swb.packaging.SwbPackagingUtil;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.plugin.FMWPlugin;
import oracle.sysman.emSDK.agent.auth.TMNativeAgentAuthScheme;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.agent.client.TMInputString;
import oracle.sysman.emSDK.agent.client.TMOperationOutput;
import oracle.sysman.emSDK.agent.client.TMUserDefinedOperation;
import oracle.sysman.emSDK.swb.DiagException;
import oracle.sysman.emSDK.swb.drivers.core.CoreDriver;
import oracle.sysman.emSDK.swb.drivers.core.CoreIncident;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class extends FmwIncidentManager class to provide the
 * IAM/OAM specific IncidentManager implementation.
 * 
 */
public class OAMIncidentManager extends FmwIncidentManager
{
  private static final Logger s_log = Logger.getLogger(OAMIncidentManager.class);

  public OAMIncidentManager(CoreDriver coreDriver)
  {
    super(coreDriver);
  }

  @Override
  public CoreIncident createManualIncident(String incidentTypeId) throws DiagException
  {
    CoreIncident coreIncident = null;
    try
    {
      // The driver must be an OAMDriver; any other type throws ClassCastException here, which the
      // catch block turns into a DiagException.
      final OAMDriver oamDriver = (OAMDriver) this.getDriver();

      // Host credentials authenticate the agent operation (see the auth scheme below), while the
      // target credentials are handed to the script itself.
      String hostUserName = new String(getDriver().getContext().getAdrCredRef().getCredential().getAttributeValue("HostUserName"));
      String hostPassword = new String(getDriver().getContext().getAdrCredRef().getCredential().getAttributeValue("HostPassword"));

      String targetUserName = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("UserName"));
      String targetPassword = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("password"));

      String emdUrl = oamDriver.getEmdUrl();

      // Get client locale information
      final Locale locale = NLSUtil.getClientLocale();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      String variant = locale.getVariant();

      // An empty or null locale part is replaced by the literal text "null", so the script gets a
      // non-empty token in each of the three locale positions.
      if (language == null || "".equals(language))
      {
        language = "null";
      }
      if (country == null || "".equals(country))
      {
        country = "null";
      }
      if (variant == null || "".equals(variant))
      {
        variant = "null";
      }

      TMClient tmClient = TMClientFactory.getTMClient(emdUrl);
      TMUserDefinedOperation tmOper = null;

      // The list is positional: the script path comes first, then the command name, then the
      // values in the order shown.
      List<String> argList = new ArrayList<String>();

      argList.add("%scriptsdir%/oam/swb_oam_jmx.pl");
      argList.add("CREATE_OAM_INCIDENT");
      // Keeps only the part of the target name before the first "(", e.g. "oam_server1(host)"
      // becomes "oam_server1"; a name without "(" makes substring throw, which ends in a
      // DiagException.
      argList.add(oamDriver.getContext().getTargetName().substring(0, oamDriver.getContext().getTargetName().indexOf("(")));
      argList.add(oamDriver.getContext().getTargetType());
      argList.add(oamDriver.getServiceUrl());
      argList.add(language);
      argList.add(country);
      argList.add(variant);
      argList.add(oamDriver.getSslListenPortEnabled());
      argList.add(targetUserName);
      argList.add(incidentTypeId);
      argList.add(oamDriver.getAdrHome());

      tmOper = new TMUserDefinedOperation("%perlbin%/perl", argList);
      // Set the agent plugin Id
      tmOper.setPluginId(FMWPlugin.getPluginId());
      TMNativeAgentAuthScheme scheme = new TMNativeAgentAuthScheme(hostUserName, hostPassword);
      TMOperationOutput tmOutput = tmOper.output();
      // The target password is sent on standard input rather than in argList.
      TMInputString tmStdinInput = new TMInputString(targetPassword);

      // Synchronous mode makes performOperation wait for the script, so getOutput below holds its
      // complete output.
      tmOutput.setSynchronous(true);
      tmClient.performOperation(tmOper, scheme, tmStdinInput, tmOutput);

      // Incident Id is a long which is what's returned by the script. Remove the trailing newline character coming from the remote
      // execution
      String outString = tmOutput.getOutput();
      // Drops the last character (the newline) before parsing, e.g. "1234\n" gives 1234; empty or
      // non-numeric output throws and ends in a DiagException.
      long iId = Long.valueOf(outString.substring(0, outString.length() - 1));

      coreIncident = (CoreIncident) this.getIncident(iId);

      // The parameter object carries everything the metric export needs: connection, host
      // credential reference, driver and the incident just loaded.
      final SwbMetricParameter swbMetricParam = new SwbMetricParameter();

      swbMetricParam.setConnection(oamDriver.getConnection());

      swbMetricParam.setHostCredRef(oamDriver.getContext().getAdrCredRef());

      swbMetricParam.setDriver(oamDriver);
      swbMetricParam.setIncident(coreIncident);

      // Defaulting the duration to 40 hours
      swbMetricParam.setDurationInMins(2400);

      // set the metric names
      List<String> metricNames = new ArrayList<String>();
      metricNames.add("ResourceUsage");
      metricNames.add("Load");
      metricNames.add("Authentications");
      metricNames.add("User_Identity_Operations");
      metricNames.add("AuthenticationsCount");
      metricNames.add("Authorizations");

      swbMetricParam.setMetricNames(metricNames);

      // metric columns
      List<String> metricColumns = new ArrayList<String>();
      // column specified in order CPU,memory

      metricColumns.add("cpu.component");
      // The twelve column names form one flat list; nothing in this method ties a column to a
      // particular metric name by position.
      metricColumns.add("memoryPercentage.component");

      metricColumns.add("cpuUtil");

      metricColumns.add("memUsedPct");
      metricColumns.add("AuthnRequests.persec");
      metricColumns.add("AuthnLatency");

      metricColumns.add("AuthnSuccessFailure.rate");

      metricColumns.add("OperationsLatency");
      metricColumns.add("LDAPOperations.persec");
      metricColumns.add("Authentotal");
      metricColumns.add("GetUserAttrFail");

      metricColumns.add("AuthzSuccessFailure.rate");

      swbMetricParam.setMetricColumns(metricColumns);

      // The exported file path is attached to incident iId under the driver's ADR home.
      String metricFile = SwbPackagingUtil.exportMetricDataToFile(swbMetricParam);

      SwbPackagingUtil.addFilesToIncident(metricFile, oamDriver.getAdrHome(), iId, oamDriver);

    }
    catch (Exception ex)
    {
      // Every failure, including parse errors and export failures, is rethrown with the original
      // message and cause; nothing is logged here.
      throw new DiagException(ex.getMessage(), ex);
    }
    return coreIncident;
  }

  /**
   * Runs ADD_FILE_TO_INCIDENT for the given incident and returns the boolean the script prints;
   * unlike createManualIncident it accepts any FmwDriver and passes the full target name.
   */
  public boolean addFileToIncident(final String adrHome, final long incidentId, final String fileToAdd) throws DiagException
  {
    final FmwDriver fmwDriver = (FmwDriver) this.getDriver();
    boolean result = true;

    try
    {
      String hostUserName = new String(getDriver().getContext().getAdrCredRef().getCredential().getAttributeValue("HostUserName"));
      String hostPassword = new String(getDriver().getContext().getAdrCredRef().getCredential().getAttributeValue("HostPassword"));

      String targetUserName = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("UserName"));
      String targetPassword = new String(getDriver().getContext().getTargetCredRef().getCredential().getAttributeValue("password"));

      String emdUrl = fmwDriver.getEmdUrl();
      TMClient client = TMClientFactory.getTMClient(emdUrl);
      TMUserDefinedOperation oper = null;

      // Get client locale information
      final Locale locale = NLSUtil.getClientLocale();
      String language = locale.getLanguage();
      String country = locale.getCountry();
      String variant = locale.getVariant();

      if (language == null || "".equals(language))
      {
        language = "null";
      }
      if (country == null || "".equals(country))
      {
        country = "null";
      }
      if (variant == null || "".equals(variant))
      {
        variant = "null";
      }

      // A null ADR home is sent as the literal "null" so the argument positions stay fixed.
      String adrHomeLocation = "null";
      if (adrHome != null)
      {
        adrHomeLocation = adrHome;
      }

      List<String> argList = new ArrayList<String>();
      argList.add("%scriptsdir%/swb_weblogic_jmx.pl");
      argList.add("ADD_FILE_TO_INCIDENT");
      argList.add(fmwDriver.getContext().getTargetName());
      argList.add(fmwDriver.getContext().getTargetType());
      argList.add(fmwDriver.getServiceUrl());
      argList.add(language);
      argList.add(country);
      argList.add(variant);
      argList.add(fmwDriver.getSslListenPortEnabled());
      argList.add(targetUserName);
      argList.add(adrHomeLocation);
      argList.add(Long.toString(incidentId));
      argList.add(fileToAdd);

      oper = new TMUserDefinedOperation("%perlbin%/perl", argList);
      // Set the agent plugin Id
      oper.setPluginId(FMWPlugin.getPluginId());

      TMNativeAgentAuthScheme scheme = new TMNativeAgentAuthScheme(hostUserName, hostPassword);

      TMOperationOutput output = oper.output();
      TMInputString stdinInput = new TMInputString(targetPassword);

      output.setSynchronous(true);
      client.performOperation(oper, scheme, stdinInput, output);

      // Remove the trailing newline character coming from the remote execution
      String outString = output.getOutput().substring(0, output.getOutput().length() - 1);

      // After the trailing newline is stripped, Boolean.valueOf yields true only for "true" in any
      // letter case; "false" or any other text gives false.
      result = Boolean.valueOf(outString).booleanValue();
    }
    catch (Exception ex)
    {
      // Logs the error before rethrowing, so the caller still receives a DiagException.
      s_log.severe("Error: ", ex);
      throw new DiagException(ex.getMessage(), ex);
    }

    return result;
  }
}
