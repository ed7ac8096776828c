/*
 * Sets up and manages Enterprise Manager credentials for host and WebLogic targets. It configures
 * a credential segment bean for a target, resolves a credential reference to a named credential
 * and commits or rolls back, and creates and stores a named credential from a user name and
 * password. Three static tables keyed by target type drive the work: the credential types offered,
 * the user and password attribute names, and a one-letter prefix for new credential names. Only
 * "host" and "weblogic_domain" have attribute names, and createCredential rejects every other
 * authenticating type.
 */
package oracle.sysman.emas.model.diagagent;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Vector;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredName;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForNewCred;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.logging.Logger;

public class CredentialManager {

  private static Logger s_log = Logger.getLogger(CredentialManager.class);

  /**
   * Keyed by authenticating target type; each value is the list handed to setSupportedCredTypes
   * for that type.
   */
  private static HashMap<String, String[]> supportedCredentialSets = new HashMap<String, String[]>();

  /**
   * Index 0 is the user-name attribute and index 1 the password attribute; createCredential reads
   * both by position.
   */
  private static HashMap<String, String[]> credTypeAttributeName = new HashMap<String, String[]>();
  
  /**
   * One-letter prefix for new credential names made through the segment bean; for example,
   * "weblogic_domain" gives "D".
   */
  private static HashMap<String, String> targetPrefix = new HashMap<String, String>();

  static {
    supportedCredentialSets.put("host",
            new String[] {"HostCreds",
                    "HostSSHCreds"});

    supportedCredentialSets
            .put("weblogic_domain",
                    new String[] {"WLMCreds"});

    supportedCredentialSets
    		.put("weblogic_j2eeserver",
                    new String[] {"WLCreds"});

    credTypeAttributeName
            .put("host",
                    new String[] {"HostUserName",
                            "HostPassword"});

    credTypeAttributeName.put("weblogic_domain",
            new String[] {"WLUserName",
                    "WLPassword"});

    targetPrefix.put("host", "H");
    targetPrefix.put("weblogic_domain", "D");
    targetPrefix.put("weblogic_j2eeserver", "A");

  }

  /**
   * Creates credential segment bean based on parameters passed
   * 
   * @param targetName -
   *          Name of the target for which credential needs to be picked up.
   *          An empty name is used if null
   * @param targetType -
   *          Target type, also used as the authenticating target type.
   *          Should not be null or empty
   * @param instanceName -
   *          Name of the segment bean instance. Should not be null or empty
   * @param title -
   *          This is displayed in the title of the credential segment bean.
   *          An empty title is used if null
   * @return EMCredsSegmentBean
   * @throws Exception -
   *           If any required parameter is null or empty, or the segment bean
   *           could not be created
   */
  public EMCredsSegmentBean createCredentialSegmentBean(String targetName,
          String targetType, String instanceName, String title)
          throws Exception {
    // The target type doubles as the authenticating type, so the static tables are looked up by
    // the target type itself.
    String authTargetType = targetType;
    return createCredentialSegmentBean(targetName, targetType,
            authTargetType, instanceName, title);
  }

  /**
   * Checks run in order (target type, authenticating type, instance name), so the first missing
   * one names the exception; a null target name becomes an empty one.
   */
  public EMCredsSegmentBean createCredentialSegmentBean(String targetName, String targetType,
          String authTargetType, String instanceName, String title)
          throws Exception {

    if (targetType == null || targetType.equals("")) {
      throw new Exception("Target Type is null or empty");
    }

    if (authTargetType == null || authTargetType.equals("")) {
      throw new Exception("Authenticating Target Type is null or empty");
    }


    if (instanceName == null || instanceName.equals("")) {
      throw new Exception("Instance Name is null or empty");
    }

    if (title == null) {
      title = "";
    }

    // The factory may return null, which is turned into an exception before any setter is called.
    EMCredsSegmentBean credsSegmentBean = EMCredentialObjectFactory
            .createCredsSegmentBean(instanceName);
    if (credsSegmentBean == null)
      throw new Exception("Getting Host Segment Bean as null");

    try {
      credsSegmentBean.setStripeName("TARGETS");
      credsSegmentBean.setActivity(EMCredentialObjectFactory.createDefaultActivity());

      if (targetName != null) {
        credsSegmentBean.setTarget(targetName, targetType);
      }
      else {
        credsSegmentBean.setTarget("", targetType);        
      }
      credsSegmentBean.setAuthenticatingTargetType(authTargetType);
      credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
      credsSegmentBean.setCredSetUsageType(EMCredentialService.CredSetType.Preferred);
      credsSegmentBean.setSearchByCredName(true);
      credsSegmentBean.setSearchByCredSet(true);
      credsSegmentBean.setNewCredAllowed(true);
      credsSegmentBean.setPasswordVerificationAllowed(true);
      
      // An authenticating type missing from the prefix table, such as one not listed above, passes
      // a null prefix.
      credsSegmentBean.setNewCredNamePrefix(targetPrefix.get(authTargetType));

      // Use the fixed list of credential sets for this target type
      try{
        // A failure here is logged only at fine level, and setup goes on without the supported
        // types.
        credsSegmentBean.setSupportedCredTypes(supportedCredentialSets.get(authTargetType));
      }catch(Exception e) {
        if (s_log.isFineEnabled()) {
          s_log.fine("Not populating supported cred types");
        }
      }
      credsSegmentBean.setTitle(title);
      credsSegmentBean.setInstruction("");
      credsSegmentBean.setAlwaysSaveNewCred(true);
      // Called after every setter above, so the bean applies the settings made in this method.
      credsSegmentBean.applyInputSettings();
    }catch(Exception ex) {
      // Any setup failure is logged at info level and rethrown unchanged to the caller.
      s_log.info("Could not create host cred segment bean", new Object[] {ex});
      throw ex;
    }

    return credsSegmentBean;
  } 
  
  /**
   * Builds a reference to a credential set by name for the given target type, passing null for
   * both remaining arguments.
   */
  public EMCredentialReference getEMCredReference(String targetType, String credSet)
          throws Exception {    
    return EMCredentialObjectFactory.createCredentialReferenceUsingSetName(targetType, credSet, null,
            null);
  }

  /**
   * Returns null instead of throwing when the bean's reference cannot produce a credential.
   */
  public EMCredential getCredential(EMCredsSegmentBean credsBean) {
    try {
      return credsBean.getCredentialReference().getCredential();
    }catch(EMCredentialException e) {
      return null;
    }
  }

  /**
   * Resolves the reference to a named-credential reference according to its kind: a new credential
   * is saved through DiagAgentUtil and looked up again by the returned GUID, a set reference gives
   * its associated named reference for its own target, and a name reference is used as is.
   */
  public void saveCredentials(Connection conn,
          EMCredentialReference credentialReference) throws Exception {
    boolean exFlag = false;
    EMCredentialReferenceForCredName selectedCred = null;
    try {
      // A reference type outside these three cases leaves selectedCred null and still reaches the
      // commit.
      switch (credentialReference.getCredReferenceType()) {
        case CRED_REF_TYPE_NEW_CRED: {
          EMCredentialReferenceForNewCred newCred = (EMCredentialReferenceForNewCred) credentialReference;
          String guid = DiagAgentUtil.saveCredential(newCred, conn);
          selectedCred = DiagAgentUtil.getCredReference(guid);
          break;
        }
        case CRED_REF_TYPE_SET: {
          EMCredentialReferenceForCredSet prefCred = (EMCredentialReferenceForCredSet) credentialReference;
          String tgtName = prefCred.getTargetName();
          String tgtType = prefCred.getTargetType();
          selectedCred = prefCred.getAssociatedNamedCredentialReference(tgtName, tgtType);
          break;
        }
        case CRED_REF_TYPE_NAME:
          selectedCred = (EMCredentialReferenceForCredName) credentialReference;
          break;
      }
    } catch(Exception ex) {
      exFlag = true;
      s_log.severe("Could not saveCredentials", ex);
      throw ex;
    } finally {
      // The finally block settles the transaction either way: it rolls back when an exception was
      // caught, which is then rethrown, and commits otherwise.
      if(exFlag) {
        //Rollback
        conn.rollback();
      } else {
        conn.commit();
      }
      
    }
    credentialReference = selectedCred;
  }
  
  
  /**
   * Creates and stores a named credential for targetName and targetType, then returns a reference
   * read back by its GUID.
   */
  public static EMCredentialReference createCredential(String username, String password,
          String authTargetType, String credName, String credType,
          String targetName, String targetType) throws Exception {
    // Only the two authenticating types that have entries in the attribute-name table are
    // accepted.
    if (!authTargetType.equals("host")
            && !authTargetType.equals("weblogic_domain"))
      throw new Exception("Not a supported Target Type");
    
    Vector<EMCredentialAttribute> atts = new Vector<EMCredentialAttribute>();
    
    // For "host" this builds HostUserName from username and HostPassword from password, each as a
    // char array.
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(
        credTypeAttributeName.get(authTargetType)[0], username.toCharArray()));
    atts.addElement(EMCredentialObjectFactory.createCredentialAttribute(
        credTypeAttributeName.get(authTargetType)[1], password.toCharArray()));
    
    // The credential takes its type from credType and its attributes from the vector built above.
    EMCredential ec = EMCredentialObjectFactory.createCredential(authTargetType, credType, atts);
    
    new HashMap();
    EMCredentialObjectFactory.createDefaultActivity();
    EMCredentialInfo eci = EMCredentialObjectFactory.createCredentialInfo();
    eci.setTargetName(targetName);
    eci.setTargetType(targetType);
    eci.setCredName(credName);
    EMSecurityContext.getSecurityContext();
    // The connection comes from the security context and is committed right after the create,
    // before the reference is fetched.
    Connection conn = EMSecurityContext.getConnection();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    String guid = cs.createCredential(conn, eci, ec);
    conn.commit();
    EMCredentialReference ref = cs.getCredentialReference(guid);
    return ref;
  }
}
