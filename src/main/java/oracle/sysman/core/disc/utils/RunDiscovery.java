/*
 * Runs the agent's on-demand discovery metric through a TMClient for the first discovery category
 * and collects the discovered targets and warnings into vectors supplied by the caller. All three
 * public overloads follow the same path. Each resolves the host and target ID, then builds a
 * TMMetricInput from the category's environment variables, split by their stdin flag and encoded
 * as comma-separated name-value lists. It then fetches row 0 of the metric result, parses column 1
 * as target and warning XML, and turns any column 2 text into a warning. The credential overloads
 * also pass a user name plus a password or SSH key pair, and optional PDP settings, through
 * processPDPOptions. The user name and PDP entries go into the plain user properties, while the
 * password and keys go into the sensitive stdin properties.
 */
package oracle.sysman.core.disc.utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.Vector;

import oracle.sysman.emSDK.agent.MetricID;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.auth.PDPNames;
import oracle.sysman.emSDK.agent.auth.TMPDPOptions;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMCollectionResult;
import oracle.sysman.emSDK.agent.client.TMExchangeException;
import oracle.sysman.emSDK.agent.client.TMMetricInput;
import oracle.sysman.emSDK.agent.client.TMPropertyValue;
import oracle.sysman.emSDK.agent.comm.TMCommException;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.emd.comm.DiscoveryCategory;
import oracle.sysman.emSDK.emd.comm.DiscoveryWarnings;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emSDK.emd.comm.PDPSettings;
import oracle.sysman.emSDK.emd.dtd.DiscoveryWarning;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.emd.dtd.TargetsHandler;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.xml.DelegatingHandler;
import oracle.sysman.gcagent.common.HardcodedMessage;
import oracle.sysman.gcagent.common.StringUtils;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Runs the discover metric, gets discovered targets into <TT>Vector</TT> of <TT>TargetInstances</TT>
 * and discovery warnings into <TT>Vector</TT> of DiscoveryWarnings.
 * It also processes PDP options and user password/keys to forward
 * them to the discovery metric.
 */
public class RunDiscovery {
  /**
   * Column positions in row 0 of the DiscoverNow result: column 1 carries the target and warning
   * XML, and column 2 carries the discovery script's standard error.
   */
  private static final int TARGET_DATA_IDX   = 1;
  private static final int DISC_STDERR_IDX   = 2;
  private static final String ON_DEMAND_DISCOVERY_METRIC  = "DiscoverNow";
  private static final String HOST_TARGET_TYPE = "host";
  /**
   * User-property names set on the metric input; userProps and stdinProps each hold one encoded
   * name,value,name,value list built by encodeDiscoveryInput and addEncodedNameValue.
   */
  private static final String DISC_CATEGORY_PROP = "discCategory"; 
  private static final String PLUGIN_ID_PROP     = "pluginId";
  private static final String ON_DEMAND_PROP     = "onDemand";
  private static final String USER_PROPS_PROP    = "userProps";
  private static final String STDIN_PROPS_PROP   = "stdinProps";
    
  /**
   * Names under which credentials are encoded: the user name is added to the user properties,
   * while the password and both SSH keys are added to the sensitive stdin properties.
   */
  private static final String PASSWORD_PROP      = "EM_DISC_PASS";
  private static final String USER_NAME_PROP     = "EM_DISC_USER";
  private static final String SSHPUBKEY_PROP     = "EM_DISC_SSHKEY_PUB";
  private static final String SSHPVTKEY_PROP     = "EM_DISC_SSHKEY_PVT";
  private static final String IS_SECURE_COMMAND_PROP = "isSecureCommand";
 
  /**
   * If host name can not be found from TMClient.
   */
  public static final String CANT_DETERMINE_HOST    = "Host target is missing from agent";
  /**
   * If the discovery home can't be found for the plugin id.
   */
  public static final String CANT_DETERMINE_PLUGIN_HOME  =  "Unable to find discovery home for plugin id";
  /**
   * Fine-level messages are built only after isFineEnabled is checked, so string concatenation is
   * skipped when fine logging is off.
   */
  private static Logger m_log = Logger.getLogger("oracle.sysman.core.disc.reg.RunDiscovery");
  /**
   * Runs the <b>DiscoverNow</b> metric for the first discovery category. It passes the
   * <b>discCategory</b>, <b>pluginId</b>, <b>onDemand</b>, <b>userProps</b> and <b>stdinProps</b>
   * user properties, together with <b> __gcagent__.isOutputSensitive </b> set to true.
   * 
   * The target data column is parsed into <TT>TargetInstance</TT> and <TT>DiscoveryWarning</TT>
   * objects; anything written to standard error is added as a discovery warning.
   * @param client
   * @param targets
   * @param warnsVector
   * @param categories
   * @throws TMExchangeException
   * @throws TMCommException
   * @throws Exception
   */
  public void runDiscoveryMetric(TMClient  client, Vector<TargetInstance>  targets, Vector<DiscoveryWarning> warnsVector,
                                 Vector<DiscoveryCategory>  categories) throws TMExchangeException,TMCommException,Exception {

    // An empty host name aborts the call before any metric input is built, because the fallback
    // target ID below is derived from it.
    String hostName = client.getHost();
    if(m_log.isFineEnabled())
     m_log.fine("Host target name obatined from TMClient:"+hostName);
    if(StringUtils.isEmpty(hostName))
      throw new TMCommException(new HardcodedMessage(CANT_DETERMINE_HOST));     
    // The client's target context is preferred; only when it is null is a "host"-type ID built
    // from the host name, and the metric ID is always DiscoverNow on that target.
    TargetID tID    = client.getTargetContext();
    if(tID == null) {
      if(m_log.isFineEnabled())
         m_log.fine("Couldn't obtain target id from client context.Using the hostName:"+hostName+",to construct it.");
     tID = TargetID.generateID(HOST_TARGET_TYPE, hostName);
    }    
    MetricID mId       = MetricID.generateID(tID, ON_DEMAND_DISCOVERY_METRIC);
    // grab the only one category
    DiscoveryCategory discCat = categories.elementAt(0);
    // Only element 0 of categories is used, so an empty vector makes elementAt throw
    // ArrayIndexOutOfBoundsException before the null check below runs.
    String userProps   = null;
    String stdinProps  = null;
    TMMetricInput mInput = new TMMetricInput();
    // This flag is set on every input before any category or credential properties, so it is
    // present even when no other user property is added.
    mInput.setUserProperty("__gcagent__.isOutputSensitive", Boolean.toString(true));
    if(discCat == null)
      throw new TMCommException(new HardcodedMessage("Discovery Category cannot be null")); 
    if(discCat != null) {
      // Each environment variable lands in exactly one of the two lists according to isStdin;
      // either encoding is null when the category has no variables or none with that flag, and
      // then the matching property is left unset.
      Vector<EnvVariable> nonStdinInput =  getDiscoveryInput(discCat, false);
      Vector<EnvVariable> stdinInput    =  getDiscoveryInput(discCat, true);
      userProps  = encodeDiscoveryInput(nonStdinInput);
      stdinProps = encodeDiscoveryInput(stdinInput);
      mInput.setUserProperty(DISC_CATEGORY_PROP, discCat.getCategoryName());
      mInput.setUserProperty(PLUGIN_ID_PROP, discCat.getPluginId());
    }
     mInput.setUserProperty(ON_DEMAND_PROP, "true");
    if(userProps != null) {
      mInput.setUserProperty(USER_PROPS_PROP, userProps);
    }
    if(stdinProps != null) {
      // Stdin-flagged values are wrapped in a TMPropertyValue rather than set as a plain user
      // property like the non-stdin values above.
      mInput.setUserPropertyValue(STDIN_PROPS_PROP, new TMPropertyValue(stdinProps, Boolean.FALSE));
    }
    // The call blocks until the agent returns the collection; only row 0 is read, so any further
    // rows in the result are ignored.
    TMCollectionResult result = client.getMetricCollectionResult(mId, mInput, false);
    CollectionRow        row  = result.getRow(0);
    CollectionValue colValue  = null;
    colValue = row.getCollectionValueIdx(0);
    colValue = row.getCollectionValueIdx(1);
    // Target parsing and warning parsing both need non-empty text; a missing or empty column skips
    // both, but standard error is still checked afterwards.
    if(colValue != null) {
      String  targetStr = colValue.toString();     
      if(targetStr != null && targetStr.length() > 0) {
        // The column text is re-encoded as UTF-8 bytes because the XML parsers take an
        // InputStream, not a String.
        InputStream tgtStream = new ByteArrayInputStream(targetStr.getBytes("UTF-8"));
        // This static switch is turned off before parsing, so its setting applies globally from
        // this point onward, not just to this parse.
        TargetProperty.setAutoEncryptG(false, null);
        Vector<TargetInstance>    tgts = TargetsHandler.parseTargetsFromStream(tgtStream);
        // Parsed targets are appended, not copied over, so entries already in the caller's vector
        // are kept.
        if(tgts != null) {
           int size = tgts.size();
           if(size > 0){
            for(int i=0; i<size; i++) {
                targets.addElement(tgts.elementAt(i));
            }
           }
          }
        // A fresh stream over the same text is needed because the target parser has already
        // consumed the first one; the same XML is read a second time for warning elements.
        getWarningsFromStream(warnsVector, new ByteArrayInputStream(targetStr.getBytes("UTF-8")));
       }         
    }
    // Runs even when column 1 held nothing, so a failing discovery script still reports its error
    // output.
    addStderrAsWarning(warnsVector, discCat, row);
  }
  /**
   * Password variant: same flow as the category-only overload, but the user name and password,
   * plus any PDP options, are appended to the category's encoded properties before the metric
   * runs. invLoc, oracleHome and pdpSettings are accepted but not read here.
   */
  public void runDiscoveryMetric(TMClient  client, Vector<TargetInstance>  targets, Vector<DiscoveryWarning> warnsVector,
                       Vector<DiscoveryCategory>  categories, String username, String password, String invLoc, String oracleHome,
                       PDPSettings pdpSettings, PDPRuntime pdpRuntime) throws TMExchangeException,TMCommException,Exception {
  String hostName = client.getHost();
   if(m_log.isFineEnabled())
    m_log.fine("Host target name obatined from TMClient:"+hostName);
   if(StringUtils.isEmpty(hostName))
     throw new TMCommException(new HardcodedMessage(CANT_DETERMINE_HOST));     
   TargetID tID    = client.getTargetContext();
   if(tID == null) {
     if(m_log.isFineEnabled())
        m_log.fine("Couldn't obtain target id from client context.Using the hostName:"+hostName+",to construct it.");
    tID = TargetID.generateID(HOST_TARGET_TYPE, hostName);
   }    
   MetricID mId       = MetricID.generateID(tID, ON_DEMAND_DISCOVERY_METRIC);
   // grab the only one category
   DiscoveryCategory discCat = categories.elementAt(0);
   String userProps   = null;
   String stdinProps  = null;
   TMMetricInput mInput = new TMMetricInput();
   mInput.setUserProperty("__gcagent__.isOutputSensitive", Boolean.toString(true));
   if(discCat == null)
     throw new TMCommException(new HardcodedMessage("Discovery Category cannot be null")); 
   if(discCat != null) {
     Vector<EnvVariable> nonStdinInput =  getDiscoveryInput(discCat, false);
     Vector<EnvVariable> stdinInput    =  getDiscoveryInput(discCat, true);
     userProps  = encodeDiscoveryInput(nonStdinInput);
     stdinProps = encodeDiscoveryInput(stdinInput);
     mInput.setUserProperty(DISC_CATEGORY_PROP, discCat.getCategoryName());
     mInput.setUserProperty(PLUGIN_ID_PROP, discCat.getPluginId());
   }
   // The buffers start from the category's encoded lists so that processPDPOptions appends after
   // them with a comma separator; a null encoding leaves the buffer empty.
   StringBuffer allUserProps      = new StringBuffer();
   StringBuffer allSensitiveProps = new StringBuffer();
   if(userProps != null) {
    allUserProps.append(userProps);
   }
   StringBuffer allStdinProps    = new StringBuffer();
   if(stdinProps != null) {
     allSensitiveProps.append(stdinProps);
   }   
   // Adds nothing when the user name or password is empty, and throws TMCommException if a PDP
   // runtime is given but yields no options or no name.
   processPDPOptions(allUserProps, allSensitiveProps, username, password,pdpRuntime);     
   mInput.setUserProperty(ON_DEMAND_PROP, "true");
   if(allUserProps != null) {
     // Unlike the first overload, both properties are always set here, possibly to an empty string
     // when neither category variables nor credentials contributed anything.
     mInput.setUserProperty(USER_PROPS_PROP, allUserProps.toString());
   }
   if(allSensitiveProps != null) {
     mInput.setUserPropertyValue(STDIN_PROPS_PROP, new TMPropertyValue(allSensitiveProps.toString(), Boolean.FALSE));
   }
   // From here on, result handling is the same as in the category-only overload: row 0, column 1
   // parsed for targets and warnings, then column 2 added as a warning.
   TMCollectionResult result = client.getMetricCollectionResult(mId, mInput, false);
   CollectionRow        row  = result.getRow(0);
   CollectionValue colValue  = null;
   colValue = row.getCollectionValueIdx(0);
   colValue = row.getCollectionValueIdx(1);
   if(colValue != null) {
     String  targetStr = colValue.toString();     
     if(targetStr != null && targetStr.length() > 0) {
       InputStream tgtStream = new ByteArrayInputStream(targetStr.getBytes("UTF-8"));
       TargetProperty.setAutoEncryptG(false, null);
       Vector<TargetInstance>    tgts = TargetsHandler.parseTargetsFromStream(tgtStream);
       if(tgts != null) {
          int size = tgts.size();
          if(size > 0){
           for(int i=0; i<size; i++) {
               targets.addElement(tgts.elementAt(i));
           }
          }
         }
       getWarningsFromStream(warnsVector, new ByteArrayInputStream(targetStr.getBytes("UTF-8")));
      }         
   }
   addStderrAsWarning(warnsVector, discCat, row);
  }
  /**
   * SSH-key variant: identical to the password overload except that the public and private keys
   * replace the password in the sensitive properties. invLoc, oracleHome and pdpSettings are not
   * read.
   */
  public void runDiscoveryMetric(TMClient  client, Vector<TargetInstance>  targets, Vector<DiscoveryWarning> warnsVector,
                                 Vector<DiscoveryCategory>  categories, String username, String pubKey, String pvtKey,
                                 String invLoc, String oracleHome, PDPSettings pdpSettings, PDPRuntime pdpRuntime)
                                 throws TMExchangeException,TMCommException,Exception {
   String hostName = client.getHost();
    if(m_log.isFineEnabled())
     m_log.fine("Host target name obatined from TMClient:"+hostName);
    if(StringUtils.isEmpty(hostName))
      throw new TMCommException(new HardcodedMessage(CANT_DETERMINE_HOST));     
    TargetID tID    = client.getTargetContext();
    if(tID == null) {
      if(m_log.isFineEnabled())
         m_log.fine("Couldn't obtain target id from client context.Using the hostName:"+hostName+",to construct it.");
     tID = TargetID.generateID(HOST_TARGET_TYPE, hostName);
    }    
    MetricID mId       = MetricID.generateID(tID, ON_DEMAND_DISCOVERY_METRIC);
    // grab the only one category
    DiscoveryCategory discCat = categories.elementAt(0);     
    String userProps   = null;
    String stdinProps  = null;
    TMMetricInput mInput = new TMMetricInput();
    mInput.setUserProperty("__gcagent__.isOutputSensitive", Boolean.toString(true));
    if(discCat == null)
      throw new TMCommException(new HardcodedMessage("Discovery Category cannot be null")); 
    if(discCat != null) {
      Vector<EnvVariable> nonStdinInput =  getDiscoveryInput(discCat, false);
      Vector<EnvVariable> stdinInput    =  getDiscoveryInput(discCat, true);
      userProps  = encodeDiscoveryInput(nonStdinInput);
      stdinProps = encodeDiscoveryInput(stdinInput);
      mInput.setUserProperty(DISC_CATEGORY_PROP, discCat.getCategoryName());
      mInput.setUserProperty(PLUGIN_ID_PROP, discCat.getPluginId());
    }
    StringBuffer allUserProps      = new StringBuffer();
    StringBuffer allSensitiveProps = new StringBuffer();
    if(userProps != null) {
     allUserProps.append(userProps);
    }
    StringBuffer allStdinProps    = new StringBuffer();
    if(stdinProps != null) {
      allSensitiveProps.append(stdinProps);
    }   
    // All three of user name, public key and private key must be non-empty; otherwise no
    // credentials and no PDP options are appended.
    processPDPOptions(allUserProps, allSensitiveProps, username, pubKey, pvtKey,pdpRuntime);     
    mInput.setUserProperty(ON_DEMAND_PROP, "true");
    if(allUserProps != null) {
      mInput.setUserProperty(USER_PROPS_PROP, allUserProps.toString());
    }
    if(allSensitiveProps != null) {
      mInput.setUserPropertyValue(STDIN_PROPS_PROP, new TMPropertyValue(allSensitiveProps.toString(), Boolean.FALSE));
    }
    // Result handling matches the other overloads, so a change to the column layout has to be made
    // in all three.
    TMCollectionResult result = client.getMetricCollectionResult(mId, mInput, false);
    CollectionRow        row  = result.getRow(0);
    CollectionValue colValue  = null;
    colValue = row.getCollectionValueIdx(0);
    colValue = row.getCollectionValueIdx(1);
    if(colValue != null) {
      String  targetStr = colValue.toString();     
      if(targetStr != null && targetStr.length() > 0) {
        InputStream tgtStream = new ByteArrayInputStream(targetStr.getBytes("UTF-8"));
        TargetProperty.setAutoEncryptG(false, null);
        Vector<TargetInstance>    tgts = TargetsHandler.parseTargetsFromStream(tgtStream);
        if(tgts != null) {
           int size = tgts.size();
           if(size > 0){
            for(int i=0; i<size; i++) {
                targets.addElement(tgts.elementAt(i));
            }
           }
          }
        getWarningsFromStream(warnsVector, new ByteArrayInputStream(targetStr.getBytes("UTF-8")));
       }         
    }
    addStderrAsWarning(warnsVector, discCat, row);
  }
  /**
   * If there is anything written to standard error, it is added
   * as a discovery warning.
   * @param warnsVector
   * @param discCat
   * @param row 
   */
  private static void addStderrAsWarning(Vector<DiscoveryWarning> warnsVector, DiscoveryCategory discCat, CollectionRow row) {
     
    // The warning is attributed to the category name, so discCat must be non-null here; callers
    // guarantee this by throwing earlier when it is null.
    CollectionValue colValue = row.getCollectionValueIdx(DISC_STDERR_IDX);
        
    if(colValue != null) {
      String stdErr = colValue.toString();
        // A null or empty string adds no warning, so a clean run leaves the warnings vector
        // unchanged by this step.
        if(stdErr == null || stdErr.isEmpty())
          return;
        DiscoveryWarning discWarn = new DiscoveryWarning(discCat.getCategoryName(), stdErr);
        warnsVector.add(discWarn);
    }
  }
  /**
   * Simply get warnings from stream.
   * @param warnsV
   * @param iStream
   */
  private static void getWarningsFromStream(Vector<DiscoveryWarning> warnsV, InputStream iStream) {
      // just return it wihtout any exception
      if(warnsV == null)
        return;
      // Parses the stream with DiscoveryWarnings as the SAX handler; text with no warning elements
      // simply yields no warnings.
      DiscoveryWarnings    discWarns = new DiscoveryWarnings();
      InputSource is                 = new InputSource(iStream);
      boolean success                = false;
      // parse using delegating handler
      try {
        DelegatingHandler.parseObj(is, discWarns);
        // Reached only if parsing finished without an exception; IOException and SAXException are
        // swallowed below, so malformed XML adds no warnings at all, even ones found before the
        // error.
        success = true;
      }
      // suppress in this case exception
      catch (IOException e) {       
      }
      catch(SAXException e) {        
      }
      if(success) {
        Vector<DiscoveryWarning> parsedWarnings = discWarns.getDiscWarns();
        if(parsedWarnings == null)
          return;
        int     size =  parsedWarnings.size();
        if(size <= 0)
          return;
        // else copy them across
        for(int i=0; i<size; i++) {
          // Warnings are appended after any already in the caller's vector, preserving parse
          // order.
          warnsV.addElement(parsedWarnings.elementAt(i));
        }
      }
    
  }
  /**
   * Get only stdin input or non-stdin input based on value last pass
   * @param discCat
   * @param isStdin
   * @return 
   */
  private static Vector<EnvVariable> getDiscoveryInput(DiscoveryCategory discCat, boolean isStdin) {
    // Returns null when the category has no variables, but an empty vector when variables exist
    // and none match isStdin; encodeDiscoveryInput treats both as "no input" and returns null.
    Vector<EnvVariable>  envVars     =  discCat.getEnvVariables();
    Vector<EnvVariable>  inputs      =  null;
    // if inputs vector is not there simply return it
    if(envVars == null)
      return null;
    int size = envVars.size();
    if(size == 0)
      return null;
    inputs = new Vector<EnvVariable>();    
    for(int i=0; i<size; i++) {
      EnvVariable  envVar = envVars.elementAt(i);
      // A variable whose stdin flag matches is added; for example, with A (non-stdin) and B
      // (stdin), the false call returns [A] and the true call returns [B].
      if(envVar.isStdin() == isStdin) {
        if(inputs == null)
          inputs = new Vector<EnvVariable>();        
        inputs.add(envVar);
      }
    }
    return inputs;
  }
  /**
   * Encode the discovery input into string format.
   * @param envVars
   * @return 
   */
  private static String encodeDiscoveryInput(Vector<EnvVariable> envVars) {    
    // Each pair is written as encodeCSV(name), comma, encodeCSV(value), with a comma between
    // pairs. For example, variables X=1 and Y=2 give
    // encodeCSV("X"),encodeCSV("1"),encodeCSV("Y"),encodeCSV("2") joined by commas.
    StringBuffer         encodedBuf = new StringBuffer();
    // if inputs vector is not there simply return it
    if(envVars == null)
      return null;
    int size = envVars.size();
    if(size == 0)
      return null;
    
    for(int i=0; i<size; i++) {
      EnvVariable  envVar = envVars.elementAt(i);
      // Null entries and variables with an empty name or value are skipped; if every entry is
      // skipped the result is an empty string rather than null, and the caller then still sets the
      // property.
      if(envVar == null)
         continue;
      String      name    = envVar.getName();
      String      value   = envVar.getValue();
      if(StringUtils.isEmpty(name) || StringUtils.isEmpty(value))
        continue;
      // if there is already an encoded property, put "," separator
      if(encodedBuf.length() > 0)
        encodedBuf.append(",");
      encodedBuf.append(StringUtils.encodeCSV(name));
      encodedBuf.append(",");
      encodedBuf.append(StringUtils.encodeCSV(value));
    }
    return encodedBuf.toString();
  }
  
 /**
  * Appends one encoded name,value pair to sb, adding a leading comma only when sb already has
  * content; a null buffer or an empty name or value leaves sb unchanged. For example, appending
  * (N, v) to a buffer holding "a,b" yields "a,b," followed by encodeCSV of N, a comma, and
  * encodeCSV of v.
  */
 private static void addEncodedNameValue(StringBuffer sb, String name, String value) {
   if(sb == null)
     return;
   if(name == null || name.isEmpty() || value == null || value.isEmpty())
     return;
    // if there is already an existing entry,put "," separator
   if(sb.length() > 0)
     sb.append(",");
  // add encoded name
  sb.append(StringUtils.encodeCSV(name));  
  sb.append(",");
  // add encoded value
  sb.append(StringUtils.encodeCSV(value));
  }
  /**
   * Adds the user name to the user properties and the password to the sensitive properties,
   * marks the command as secure and, if a PDP is given, adds its name, run-as user,
   * trusted flag and custom properties to the user properties.
   * @param allUserProps
   * @param allSensitiveProps
   * @param username
   * @param password
   * @param pdpRuntime
   * @throws TMCommException 
   */
  private static void processPDPOptions(StringBuffer allUserProps, StringBuffer allSensitiveProps, String username,
                                        String password,PDPRuntime pdpRuntime) throws TMCommException {    
    // Both values are required; if either is empty the method returns before touching either
    // buffer, so the PDP runtime is ignored even when supplied.
    if(StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
       if(m_log.isFineEnabled())
         m_log.fine("username or password is not specified for running discovery.");
      return;
    }
    // if there is user or passw, push as encoded name-value pairs for discovery metric
    addEncodedNameValue(allUserProps,USER_NAME_PROP,username);
    // The password goes only into the sensitive buffer, which the caller sends as the stdin
    // property, while the user name and secure-command flag go into the plain user properties.
    addEncodedNameValue(allSensitiveProps,PASSWORD_PROP,password);        
    // set it true as well
    addEncodedNameValue(allUserProps, IS_SECURE_COMMAND_PROP, Boolean.toString(true));
    // if PDP object is not known, simply return it.
    if(pdpRuntime == null)
      return;
    
    // A PDP runtime that converts to no options, no name, or an empty name string aborts the
    // discovery with TMCommException rather than running without the PDP.
    TMPDPOptions tmPdpOpt = pdpRuntime.toPDPOptions();
    if(tmPdpOpt == null) {
      m_log.warning("Unable to create PDP options, invalid PDP object.");
      throw new TMCommException("Unable to create PDP options, invalid PDP options passed.");
    }
    PDPNames pdpName = tmPdpOpt.getPdpName();
    if(pdpName == null) {
      m_log.warning("PDP name passed is empty or null");
      throw new TMCommException("PDP name can't be null.");
    }
    String pdpNameStr = pdpName.toString();
    if(pdpNameStr == null || pdpNameStr.isEmpty()) {
     m_log.warning("PDP name passed to run discovery is null or empty.");
     throw new TMCommException("PDP name can not be null.");
    }
    if(m_log.isFineEnabled())
      m_log.fine("Running discovery using pdp name:"+pdpNameStr);
    // add encoded pdp name
    addEncodedNameValue(allUserProps, "EMPDP", pdpNameStr);
    // The run-as user is optional and is added only when non-empty, whereas the trusted flag below
    // is always added as "true" or "false".
    String pdpRunAs = tmPdpOpt.getRunAsUser();    
    if(m_log.isFineEnabled())
      m_log.fine("Running discovery using pdp run as:"+pdpRunAs);
    if(pdpRunAs != null && !pdpRunAs.isEmpty())
      addEncodedNameValue(allUserProps, "EMPDP_RUNAS", pdpRunAs);
    boolean pdpTrusted = tmPdpOpt.getTrusted();
    if(m_log.isFineEnabled())
      m_log.fine("Running discovery using pdpTrusted:"+pdpTrusted);
    addEncodedNameValue(allUserProps, "EMPDP_TRUSTED", Boolean.toString(pdpTrusted));
    // Custom PDP properties are added under their own names after the fixed PDP entries; entries
    // with an empty name or empty value are skipped, and the order follows the set's iteration
    // order.
    Set<String> custPdpProps = tmPdpOpt.getCustomPDPPropertyNames();
    if(custPdpProps != null) {
      for(String custP : custPdpProps) {
        if(custP == null || custP.isEmpty())
          continue;
        String value = tmPdpOpt.getCustomPDPProperty(custP);
        if(m_log.isFineEnabled())
          m_log.fine("custom pdp property name:"+custP+",value:"+value);
        if(value == null || value.isEmpty())
          continue;
        addEncodedNameValue(allUserProps,custP,value);
      }
    }
  }
  
  /**
   * Key-pair counterpart of the password version; the PDP handling after the credential entries is
   * the same.
   */
  private static void processPDPOptions(StringBuffer allUserProps, StringBuffer allSensitiveProps, String username,
                                         String pubKey, String pvtKey, PDPRuntime pdpRuntime) throws TMCommException {
     
       // All three values must be non-empty; a missing key skips the credentials and the PDP
       // options alike.
       if( StringUtils.isEmpty(username) || StringUtils.isEmpty(pubKey) || StringUtils.isEmpty(pvtKey)) {
          if(m_log.isFineEnabled())
            m_log.fine("ssh username or ssh keys is not specified for running discovery.");
          return;
       }
       // if there is user and keys, push as encoded name-value pairs for discovery metric
       addEncodedNameValue(allUserProps,USER_NAME_PROP,username);
       // Both keys go into the sensitive buffer in public-then-private order, so the sensitive
       // property holds two pairs after any stdin-flagged category variables.
       addEncodedNameValue(allSensitiveProps,SSHPUBKEY_PROP,pubKey);
       addEncodedNameValue(allSensitiveProps,SSHPVTKEY_PROP,pvtKey);    
       // set it true as well
       addEncodedNameValue(allUserProps, IS_SECURE_COMMAND_PROP, Boolean.toString(true));
       // if PDP object is not known, simply return it.
       if(pdpRuntime == null)
         return;
       
       // As in the password version, an unusable PDP runtime stops discovery with TMCommException
       // instead of continuing without PDP entries.
       TMPDPOptions tmPdpOpt = pdpRuntime.toPDPOptions();
       if(tmPdpOpt == null) {
         m_log.warning("Unable to create PDP options, invalid PDP object.");
         throw new TMCommException("Unable to create PDP options, invalid PDP options passed.");
       }
       PDPNames pdpName = tmPdpOpt.getPdpName();
       if(pdpName == null) {
         m_log.warning("PDP name passed is empty or null");
         throw new TMCommException("PDP name can't be null.");
       }
       String pdpNameStr = pdpName.toString();
       if(pdpNameStr == null || pdpNameStr.isEmpty()) {
        m_log.warning("PDP name passed to run discovery is null or empty.");
        throw new TMCommException("PDP name can not be null.");
       }
       if(m_log.isFineEnabled())
         m_log.fine("Running discovery using pdp name:"+pdpNameStr);
       // add encoded pdp name
       addEncodedNameValue(allUserProps, "EMPDP", pdpNameStr);
       String pdpRunAs = tmPdpOpt.getRunAsUser();    
       if(m_log.isFineEnabled())
         m_log.fine("Running discovery using pdp run as:"+pdpRunAs);
       if(pdpRunAs != null && !pdpRunAs.isEmpty())
         addEncodedNameValue(allUserProps, "EMPDP_RUNAS", pdpRunAs);
       boolean pdpTrusted = tmPdpOpt.getTrusted();
       if(m_log.isFineEnabled())
         m_log.fine("Running discovery using pdpTrusted:"+pdpTrusted);
       addEncodedNameValue(allUserProps, "EMPDP_TRUSTED", Boolean.toString(pdpTrusted));
       // Custom properties follow EMPDP, the optional EMPDP_RUNAS and EMPDP_TRUSTED in the user
       // properties; names or values that are empty are not added.
       Set<String> custPdpProps = tmPdpOpt.getCustomPDPPropertyNames();
       if(custPdpProps != null) {
         for(String custP : custPdpProps) {
           if(custP == null || custP.isEmpty())
             continue;
           String value = tmPdpOpt.getCustomPDPProperty(custP);
           if(m_log.isFineEnabled())
             m_log.fine("custom pdp property name:"+custP+",value:"+value);
           if(value == null || value.isEmpty())
             continue;
           addEncodedNameValue(allUserProps,custP,value);
         }
       }
     }
}
