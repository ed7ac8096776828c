/*
 * Creates, updates, deletes and reads credential associations between a system and its targets,
 * using a CredentialManager and a CredentialAssociationValidator built from the one connection
 * passed to the constructor. The single-target overloads wrap their name in a one-element list and
 * delegate to the list variants. Each list-based method validates its inputs before the manager
 * touches the data, then picks a resource-bundle message id by whether targets were given (and,
 * for create and update, whether the credential is preferred) and returns the formatted text. The
 * list-based methods and the getter release the application module in a finally block, so it is
 * released on success and on any thrown exception.
 */
package oracle.sysman.ai.siteguard.model.service.impl;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.ai.siteguard.model.helper.DatabaseTransactionHandler;
import oracle.sysman.ai.siteguard.model.logger.util.SiteGuardMsgFormatter;
import oracle.sysman.ai.siteguard.model.manager.CredentialManager;
import oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation;
import oracle.sysman.ai.siteguard.model.validator.CredentialAssociationValidator;
import oracle.sysman.ai.siteguard.pojo.configuration.CredentialAssociation;
import oracle.sysman.ai.siteguard.pojo.db.CredentialType;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements SiteGuardCredentialAssociation APIs for all credential associations operation.
 *
 */
public class SiteGuardCredentialAssociationImpl extends SiteGuardImplBase implements SiteGuardCredentialAssociation {
  /**
   * Shared by all instances; entry and exit tracing is only written when FINER logging is enabled.
   */
  private static Logger logger = Logger.getLogger(SiteGuardCredentialAssociationImpl.class);
  /**
   * Passed as the source class name in every entering and exiting trace call.
   */
  private final String className =SiteGuardCredentialAssociationImpl.class.getSimpleName();
  
  // Instance of the credential manager.
  private CredentialManager credentialManager = null;

  // Instance of the credential association validator.
  private CredentialAssociationValidator caValidator = null;

  // Database connection instance. This instance is used to create managers and validator.
  private Connection connection = null;

  // EM user name initiating a service request.
  private String emUser = null;

  // Resource bundle to retrieve the internationalized messages.
  private ResourceBundle rb = null;
  
  /**
   * Appended only to delete results; create and update messages are returned without a trailing
   * newline.
   */
  private final String NEWLINE = "\n";
  
  /**
   * The API initializes DB connection and configures all the managers and validators required by the API.
   *
   * @param connection
   *          database connection instance.
   * @param emUser
   *          em user name initiating a service request.
   * @param rb
   *          instance of resource bundle.
   * @throws Exception
   *           if any internal error occurs.
   */
  public SiteGuardCredentialAssociationImpl(Connection connection, String emUser, ResourceBundle rb) throws Exception {
    // The connection is kept only to build the manager and validator below, so both work against
    // the same database session.
    this.connection = connection;
    this.emUser = emUser;
    this.rb = rb;

    // Built in the constructor, so each instance is tied to one connection for its lifetime.
    this.credentialManager = new CredentialManager(this.connection);
    this.caValidator = new CredentialAssociationValidator(this.connection, this.rb);
  }

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#createSiteGuardCredentialAssociation(java.lang
   * .String, java.lang.String, java.lang.String, java.lang.String, boolean,
   * oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public String createSiteGuardCredentialAssociation(String systemName, String targetName, String credentialName, String credentialOwner, boolean isPrefCred, CredentialType credType) throws Exception {
    // The list always has exactly one element, even when targetName is null, so the delegate sees
    // a non-empty list and chooses the system-and-target message id.
    List<String> targetNames = new ArrayList<String>();
    targetNames.add(targetName);
    return createSiteGuardCredentialAssociation(systemName, targetNames, credentialName, credentialOwner, isPrefCred, credType);
  }// End createSiteGuardCredentialAssociation()

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#createSiteGuardCredentialAssociation(java.lang
   * .String, java.util.List, java.lang.String, java.lang.String, boolean,
   * oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public String createSiteGuardCredentialAssociation(String systemName, List<String> targetNames, String credentialName, String credentialOwner, boolean isPrefCred, CredentialType credType)
      throws Exception {
    // The finally block runs whether validation, the manager call or message formatting throws.
    try {
      // The anonymous class's enclosing method gives this method's name for tracing without
      // hard-coding it; it is computed even when FINER logging is off.
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      StringBuilder targetName = new StringBuilder();
      // Joins target names with a trailing space each, e.g. ["db1", "host1"] gives "db1 host1 "; a
      // null element appears as "null ". A null list throws NullPointerException here, before
      // validation runs.
      for (String target : targetNames) {
        targetName.append(target + ' ');
      }
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { systemName, targetName.toString(), credentialName, credentialOwner, isPrefCred,
            (credType != null ? credType.value() : null) });
      }

      // First validate all the inputs.
      this.caValidator.validateCreateCredentialAssociationsInputs(systemName, targetNames, credentialName, credentialOwner, isPrefCred, credType);

      // Argument order differs from this method's parameters (isPrefCred, credentialName,
      // credType, credentialOwner); the final true marks a create, where the update path passes
      // false.
      this.credentialManager.updateCredentialAssociations(systemName, targetNames, isPrefCred, credentialName, credType, credentialOwner, true);
      // Message arguments: credential name, credential type value, system name and, only when
      // targets exist, the joined target names; index 3 otherwise stays null.
      Object[] objArray = new Object[4];
      objArray[0] = credentialName;
      // Reached only after validation has returned; value() is called on credType without a null
      // check here.
      objArray[1] = credType.value();
      objArray[2] = systemName;
      String msgId = null;
      // Four message ids are possible: preferred or plain crossed with system-only or
      // system-and-target. For example, isPrefCred true with targets ["db1"] uses
      // SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_CREATED_SUCCESSFULLY.
      if (null != targetNames && !targetNames.isEmpty()) {
        objArray[3] = targetName.toString();
        msgId = isPrefCred ? "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_CREATED_SUCCESSFULLY" : "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_CREATED_SUCCESSFULLY";
      } else {
        msgId = isPrefCred ? "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_CREATED_SUCCESSFULLY" : "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_CREATED_SUCCESSFULLY";
      }
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }
      return SiteGuardMsgFormatter.formatMsg(this.rb, msgId, objArray);

    }
    finally {
	    // Release application module
		DatabaseTransactionHandler.releaseApplicationModule();
    }

  }// End createSiteGuardCredentialAssociation()

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#updateSiteGuardCredentialAssociation(java.lang
   * .String, java.lang.String, java.lang.String, java.lang.String, boolean,
   * oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public String updateSiteGuardCredentialAssociation(String systemName, String targetName, String credentialName, String credentialOwner, boolean isPrefCred, CredentialType credType)
      throws Exception {
    // Same one-element wrapping as the create overload, so this path always selects a
    // system-and-target message id.
    List<String> targetNames = new ArrayList<String>();
    targetNames.add(targetName);
    return updateSiteGuardCredentialAssociation(systemName, targetNames, credentialName, credentialOwner, isPrefCred, credType);
  }// End updateSiteGuardCredentialAssociation()

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#updateSiteGuardCredentialAssociation(java.lang
   * .String, java.util.List, java.lang.String, java.lang.String, boolean,
   * oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public String updateSiteGuardCredentialAssociation(String systemName, List<String> targetNames, String credentialName, String credentialOwner, boolean isPrefCred, CredentialType credType)
      throws Exception {
    // Release of the application module in finally mirrors the create path.
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      // Builds the same space-terminated target string as the create path, used both for tracing
      // and for the success message.
      StringBuilder targetName = new StringBuilder();
      for (String target : targetNames) {
        targetName.append(target + ' ');
      }
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { systemName, targetName.toString(), credentialName, credentialOwner, isPrefCred, (credType != null ? credType.value() : null) });
      }

      // First validate all the inputs.
      this.caValidator.validateUpdateCredentialAssociationsInputs(systemName, targetNames, credentialName, credentialOwner, isPrefCred, credType);

      // Update existing credential association
      this.credentialManager.updateCredentialAssociations(systemName, targetNames, isPrefCred, credentialName, credType, credentialOwner, false);
      // The argument layout matches the create message so the same placeholder positions apply to
      // the updated-successfully texts.
      Object[] objArray = new Object[4];
      objArray[0] = credentialName;
      objArray[1] = credType.value();
      objArray[2] = systemName;
      String msgId = null;
      if (targetNames != null && !targetNames.isEmpty()) {
        // Here the StringBuilder itself is passed as the fourth message argument rather than its
        // string, unlike the create path.
        objArray[3] = targetName;
        msgId = isPrefCred ? "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_UPDATED_SUCCESSFULLY" : "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_UPDATED_SUCCESSFULLY";
      } else {
        msgId = isPrefCred ? "SITEGUARD_PREF_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_UPDATED_SUCCESSFULLY" : "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_UPDATED_SUCCESSFULLY";
      }
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }
      return SiteGuardMsgFormatter.formatMsg(this.rb, msgId, objArray);
    }
    finally {
	    // Release application module
		DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End updateSiteGuardCredentialAssociation()

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#deleteSiteGuardCredentialAssociation(java.lang
   * .String, java.util.List, oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public String deleteSiteGuardCredentialAssociation(String systemName, List<String> targetNames, CredentialType credType) throws Exception {
    // Release of the application module in finally mirrors the create and update paths.
    try {
      String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
      StringBuilder targetName = new StringBuilder();
      for (String target : targetNames) {
        targetName.append(target + ' ');
      }
      if (logger.isFinerEnabled()) {
        logger.entering(className, enclosingMethod, new Object[] { systemName, targetName.toString(), (credType != null ? credType.value() : null) });
      }

      // First validate all the inputs.
      this.caValidator.validateDeleteCredentialAssociationsInputs(systemName, targetNames, credType);

      // The deletion runs only after the validator accepted the system, targets and credential
      // type.
      this.credentialManager.deleteCredentialAssociation(systemName, targetNames, credType);
      // Three arguments: system name, credential type value and, only when targets exist, the
      // joined target names; index 2 stays null for system-only deletes.
      Object[] objArray = new Object[3];
      objArray[0] = systemName;
      objArray[1] = credType.value();
      // No preferred-credential variant exists for delete; the only choice is whether targets were
      // given.
      String msgId = "";
      if (null != targetNames && !targetNames.isEmpty()) {
        objArray[2] = targetName;
        msgId ="SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_AND_TARGET_DELETED_SUCCESSFULLY";
      } else {
        msgId =  "SITEGUARD_CREDENTIAL_ASSOCIATION_FOR_SYSTEM_DELETED_SUCCESSFULLY";
      }
      if (logger.isFinerEnabled()) {
        logger.exiting(className, enclosingMethod);
      }
      return SiteGuardMsgFormatter.formatMsg(this.rb, msgId, objArray) + NEWLINE;
    }
    finally {
	    // Release application module
		DatabaseTransactionHandler.releaseApplicationModule();
    }

  }// End deleteSiteGuardCredentialAssociation()

  /*
   * (non-Javadoc)
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#deleteSiteGuardCredentialAssociation(java.lang .String, java.lang.String,
   * oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public String deleteSiteGuardCredentialAssociation(String systemName, String targetName, CredentialType credType) throws Exception {
      // Wraps the single target so the list variant does the validation, deletion and release of
      // the application module.
      List<String> targetNames = new ArrayList<String>();
      targetNames.add(targetName);
      return deleteSiteGuardCredentialAssociation(systemName, targetNames, credType);
  }// End deleteSiteGuardCredentialAssociation()

  /*
   * (non-Javadoc)
   *
   * @see
   * oracle.sysman.ai.siteguard.model.service.SiteGuardCredentialAssociation#getSiteGuardCredentialAssociations(java.lang
   * .String, java.lang.String, oracle.sysman.ai.siteguard.pojo.db.CredentialType)
   */
  public ArrayList<CredentialAssociation> getSiteGuardCredentialAssociations(String systemName, String targetName, CredentialType credType) throws Exception {
    // Read-only lookup; the finally block still releases the application module like the write
    // operations.
    try {
        String enclosingMethod = new Object() {}.getClass().getEnclosingMethod().getName();
        if (logger.isFinerEnabled()) {
          // A null credType is traced as null instead of calling value() on it.
          logger.entering(className, enclosingMethod, new Object[] { systemName, targetName, (credType != null ? credType.value() : null) });
        }

        // First validate all the inputs.
        this.caValidator.validateGetCredentialAssociationsInputs(systemName, targetName, credType);
        if (logger.isFinerEnabled()) {
          logger.exiting(className, enclosingMethod);              
        }
        
        // Returns the manager's list as-is, without filtering or copying it here.
        ArrayList<CredentialAssociation> credentialAssociations = credentialManager.getCredentialAssociation(systemName, targetName, credType);
        if (logger.isFinerEnabled()) {
          logger.exiting(className, enclosingMethod);
        }
        return credentialAssociations;
    }
    finally {
	    // Release application module
		DatabaseTransactionHandler.releaseApplicationModule();
    }
  }// End getSiteGuardCredentialAssociations()

}
