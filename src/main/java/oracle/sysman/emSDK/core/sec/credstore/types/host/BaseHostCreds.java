package oracle.sysman.emSDK.core.sec.credstore.types.host;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.PdpSetting;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.apache.log4j.Category;

/**
 * Base for host credential types: holds the privilege delegation attributes PDPTYPE, RUNAS and
 * PROFILE and checks them against the target's PDP setting; subclasses supply the username.
 */
public abstract class BaseHostCreds extends EMCredentialImpl
{

  public static final Category	s_log				= LoggerUtil.getCategory(
														LoggerUtil.SubComponent.CREDSTORE,
														BaseHostCreds.class);

  public static final String		PDPTYPE				= "PDPTYPE";
  public static final String		RUNAS				= "RUNAS";
  public static final String		PROFILE				= "PROFILE";
  public static final String		PDPTYPE_NONE		= "NONE";
  public static final String		PDPTYPE_SUDO		= "SUDO";
  public static final String		PDPTYPE_POWER_BROKER	= "POWERBROKER";

  public BaseHostCreds(String targetType, String credType,
                       List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super(targetType, credType, atts);
  }

  /**
   * Get the pdptype for a login credential
   * 
   * @return pdptype as String
   */
  public String getPrivtype()
  {
    // A missing PDPTYPE attribute reads as NONE, so a credential built without privilege fields
    // passes the NONE branch of validation.
    char[] val = super.getAttributeValue(PDPTYPE);
    if (val == null)
      return PDPTYPE_NONE;
    else
      return new String(val);
  }

  /**
   * Get the runas for a login credential
   * 
   * @return runas as String
   */
  public String getRunas()
  {
    // A missing RUNAS reads as empty rather than null, so callers test only length.
    char[] val = super.getAttributeValue(RUNAS);
    if (val == null)
      return "";
    else
      return new String(val);
  }

  /**
   * Get the profile for a login credential
   * 
   * @return profile as String
   */
  public String getProfile()
  {
    char[] val = super.getAttributeValue(PROFILE);
    if (val == null)
      return "";
    else
      return new String(val);
  }

  /**
   * Remove the attribute with the passed attrbute name
   * 
   * @param attributeName
   */
  public void removeAttribute(String attributeName)
  {
    // Works on the list returned by getAttributes, so the removal changes this credential's
    // attributes in place.
    List<EMCredentialAttribute> list = getAttributes();
    Iterator it = list.iterator();
    EMCredentialAttribute att = null;
    while (it.hasNext())
    {
      // Stops at the first attribute with the name; only that one is removed even if duplicates
      // exist.
      att = (EMCredentialAttribute) it.next();
      if (att.getAttributeName().equals(attributeName))
      {
        break;
      }
    }
    // Tests the name again because after a full loop with no match att holds the last element; on
    // an empty list att stays null and nothing is removed.
    if (att != null && att.getAttributeName().equals(attributeName))
      list.remove(att);
  }

  /**
   * Validate the credential data. This is a host specific validation.
   * Validation is done as follows 1. Validation for non-global credentials
   * i.e credential set at target type/name level should be done such that
   * privtype, runas & profile validation should succeed if they conform to PDP
   * settings done at the target level. 2. Host specific validations are done
   * such that either PB or SUDO or NONE settings should succeed. Host specific
   * validations are as follows 1. Privtype value must be one of the
   * {SUDO,PB,NONE} 2. RUNAS cannot be empty if Privtype is PB or SUDO and no
   * target is given 3. PROFILE cannot be set if Privtype is SUDO 4. Nothing
   * should be set if Privtype is NONE
   * 
   * @param info -
   *          EMCredentialInfo
   * @exception EMCredentialException
   * @see oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl#validateCredential(oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo)
   */
  @Override
  public void validateCredential(EMCredentialInfo info) throws EMCredentialException
  {

    try
    {
      // The getters never return null, so the null tests below only guard the empty case.
      String privtype = getPrivtype();
      String runas = getRunas();
      String profile = getProfile();

      // Make sure that Privtype should always have valid values irrespective
      // of the scope of credential
      if (privtype == null || privtype.length() == 0)
      {
        throw new EMCredentialException(
                                        EMCredentialException.ErrorCode.InvalidInput,
                                        "Privtype cannot be empty",
                                        "PRIVTYPE_EMPTY");
      }

      EMCredentialInfo.CredScope scope = info.getCredScope();

      boolean targetAvailable = false;
      // Global credentials skip the target PDP check; so do non-global ones with no target name,
      // which then follow the stricter no-target rules below.
      if (scope != EMCredentialInfo.CredScope.CRED_SCOPE_GLOBAL)
      {
        // Check the PDP setting of the target against the requested privtype
        String tn = info.getTargetName();
        String tt = info.getTargetType();

        if (tn != null && tn.length() != 0)
        {
          // Set before the lookup, so the SUDO and POWERBROKER branches below relax the RUNAS rule
          // only when a target name was given.
          targetAvailable = true;
          EMSecurityContext.getSecurityContext();
          Connection conn = EMSecurityContext.getConnection();
          s_log.debug("tn=" + tn + " tt=" + tt);
          // SQLException from this lookup is wrapped as an SQLError EMCredentialException by the
          // catch at the end.
          PdpSetting l_pdpSetting = EMCredentialUtil.getPdpSetting(conn, tn, tt);
          String l_privtype = l_pdpSetting.getPdpType();

          // NONE is accepted on every target; a target PDP value other than NONE, SUDO or
          // POWERBROKER adds no restriction here.
          if (l_privtype.equals(PDPTYPE_NONE))
          {
            // if pdp_none is set to target and privtype is not NONE, throw exception
            Object[] args =
            { tn };
            if (!privtype.equals(PDPTYPE_NONE))
              throw new EMCredentialException(
                                              EMCredentialException.ErrorCode.InvalidInput,
                                              "Target " + tn + " does not support PDP",
                                              "TARGET_NO_PDP",
                                              args);
          }
          else if (l_privtype.equals(PDPTYPE_SUDO))
          {
            // if pdp_sudo is set to target and privtype is neither NONE nor SUDO,
            // throw exception
            if (!(privtype.equals(PDPTYPE_NONE) || privtype.equals(PDPTYPE_SUDO)))
            {
              Object[] args =
              { PDPTYPE_SUDO };
              throw new EMCredentialException(
                                              EMCredentialException.ErrorCode.InvalidInput,
                                              "Target " + tn + " supports SUDO",
                                              "PDPTYPE_MUST_BE_VALUE",
                                              args);
            }
          }
          else if (l_privtype.equals(PDPTYPE_POWER_BROKER))
          {
            // if pdp_pb is set to target and privtype is neither NONE nor pb,
            // throw exception
            if (!(privtype.equals(PDPTYPE_NONE) || privtype.equals(PDPTYPE_POWER_BROKER)))
            {
              Object[] args =
              { PDPTYPE_POWER_BROKER };
              throw new EMCredentialException(
                                              EMCredentialException.ErrorCode.InvalidInput,
                                              "Target " + tn + " supports POWER BROKER",
                                              "PDPTYPE_MUST_BE_VALUE",
                                              args);
            }
          }
        }
      }

      // The per-type rules below apply whatever the scope, after the target check has passed.
      if (privtype.equals(PDPTYPE_NONE))
      {
        if (runas != null && runas.length() != 0)
        {
          throw new EMCredentialException(
                                          EMCredentialException.ErrorCode.InvalidInput,
                                          "PDPTYPE is set to NONE, RUNAS cannot be set",
                                          "RUNAS_NOT_EMPTY");
        }
        if (profile != null && profile.length() != 0)
        {
          throw new EMCredentialException(
                                          EMCredentialException.ErrorCode.InvalidInput,
                                          "PDPTYPE is set to NONE, PROFILE cannot be set",
                                          "PROFILE_NOT_EMPTY");
        }
      }
      else if (privtype.equals(PDPTYPE_SUDO))
      {
        // Without a target RUNAS is required; with a target an empty RUNAS is allowed.
        if (!targetAvailable)
        {
          if (runas == null || runas.length() == 0)
          {
            throw new EMCredentialException(
                                            EMCredentialException.ErrorCode.InvalidInput,
                                            "RUNAS cannot be empty",
                                            "RUNAS_EMPTY");
          }
        }
        else
        {
          // set the scheme as none if runas is null
          if (runas == null || runas.length() == 0)
          {
            // With a target and no RUNAS the PDPTYPE and RUNAS attributes are dropped, and
            // getPrivtype then reads NONE; the profile check below still runs on the value read
            // earlier.
            removeAttribute(PDPTYPE);
            removeAttribute(RUNAS);
          }
        }
        if (profile != null && profile.length() != 0)
        {
          throw new EMCredentialException(
                                          EMCredentialException.ErrorCode.InvalidInput,
                                          "PDPTYPE is set to SUDO, PROFILE cannot be set",
                                          "PROFILE_NOT_EMPTY");
        }
      }
      else if (privtype.equals(PDPTYPE_POWER_BROKER))
      {
        if (!targetAvailable)
        {
          if (runas == null || runas.length() == 0)
          {
            throw new EMCredentialException(
                                            EMCredentialException.ErrorCode.InvalidInput,
                                            "RUNAS cannot be empty",
                                            "RUNAS_EMPTY");
          }
        }
        else
        {
          // without runas a profile is required; the scheme is then set to none
          if (runas == null || runas.length() == 0)
          {
            // With a target and no RUNAS, POWERBROKER still needs a profile, yet all three
            // attributes are then dropped and PDPTYPE is stored as NONE.
            if (profile == null || profile.length() == 0)
            {
              throw new EMCredentialException(
                                              EMCredentialException.ErrorCode.InvalidInput,
                                              "RUNAS cannot be empty",
                                              "RUNAS_EMPTY");
            }
            removeAttribute(PDPTYPE);
            removeAttribute(RUNAS);
            removeAttribute(PROFILE);
            setAttributeValue(PDPTYPE, PDPTYPE_NONE.toCharArray());
          }
        }

      }
      else
      {
        // Values are matched case-sensitively, so "sudo" lands here.
        throw new EMCredentialException(
                                        EMCredentialException.ErrorCode.InvalidInput,
                                        "Invalid value for privtype. Supported values are "
                                                + PDPTYPE_NONE + " " + PDPTYPE_POWER_BROKER
                                                + " " + PDPTYPE_SUDO,
                                        "INVALID_PRIVTYPE");
      }
    }
    catch (SQLException sql)
    {
      throw new EMCredentialException(
                                      EMCredentialException.ErrorCode.SQLError,
                                      "SQL Error", sql);
    }
  }

  /**
   * Returns the Username. There is a corresponding implementation in each
   * subclass.
   * 
   * @return Host Username
   */
  public abstract String getUsername();

  /**
   * Returns the Effective User - if Run as is set return it otherwise return
   * username
   * 
   * @return Host Username
   */
  public String getEffectiveUser()
  {
    // Falls back to the login username when RUNAS is missing or empty.
    String user = getRunas();
    if (user == null || user.length() == 0)
    {
      user = getUsername();
    }

    return user;
  }
}
