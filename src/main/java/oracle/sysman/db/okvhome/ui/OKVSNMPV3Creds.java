/*
 * Holds SNMPv3 credentials for OKV targets and validates them before use. validateCredential first
 * runs the base validation, then requires a non-blank user name and a non-blank privacy protocol.
 * It then checks the protocol case-insensitively against the allowed values in the credential-type
 * metadata, together with their internal names. Finally it rewrites the DES or AES128 short names
 * to the internal "usm…" value. The getters return each attribute as a string and give "" when the
 * attribute is absent.
 */
package oracle.sysman.db.okvhome.ui;

import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.okvhome.ui.rsc.DbOkvhomeUiMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.core.sec.credstore.metadata.EMCredTypeMetadataService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialAttribute;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialImpl;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeColumnMetaData;
import oracle.sysman.emSDK.core.sec.credstore.meta.EMCredTypeMetadata;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMLabelValue;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * SNMPV3 credentials for target type "oracle_kv_server"
 * 
 */
public class OKVSNMPV3Creds extends EMCredentialImpl
{
  /**
   * Credential type for SNMPV3 credentials
   *
   */
  private final static String SNMPV3_CRED_TYPE = "SNMPV3Creds";

  /**
   * Credential attribute codes
   * <br>
   */
  public final static String SNMPV3_CRED_ATT_AUTH_USER = "authUser";
  public final static String SNMPV3_CRED_ATT_AUTH_PWD = "authPwd";
  public final static String SNMPV3_CRED_ATT_AUTH_PROTOCOL = "authProtocol";
  public final static String SNMPV3_CRED_ATT_PRIV_PWD = "privPwd";
  public final static String SNMPV3_CRED_ATT_PRIV_PROTOCOL = "privProtocol";

  public final static String SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL = "usmDESPrivProtocol";
  public final static String SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL = "usmAES128PrivProtocol";
  /**
   * When no protocol is chosen, this default uses the AES128 internal value.
   */
  public final static String SNMPV3_PRIV_PROTOCOL_DEFAULT_INTERNAL_VAL =
    SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL;
  public final static String SNMPV3_PRIV_PROTOCOL_DES = "DES";
  public final static String SNMP3_PRIV_PROTOCOL_AES128 = "AES128";

  /* mapping from UI facing privacy protocol to internal value */
  final static HashMap<String, String> mappingInternvalValue = new HashMap<String, String>();
  static {
    // Keys are the upper-case UI names, and validateCredential looks them up with toUpperCase().
    // So an allowed value "des" maps to "usmDESPrivProtocol".
    mappingInternvalValue.put(SNMPV3_PRIV_PROTOCOL_DES, SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL);
    mappingInternvalValue.put(SNMP3_PRIV_PROTOCOL_AES128, SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL);
  }
  private static final Logger s_log = Logger.getLogger(OKVSNMPV3Creds.class);
  
  /**
   * Fixes the target type to "oracle_kv_server" and the credential type to SNMPV3Creds. The other
   * constructor lets the caller choose both.
   */
  public OKVSNMPV3Creds(List<EMCredentialAttribute> atts) throws EMCredentialException
  {
    super("oracle_kv_server", SNMPV3_CRED_TYPE, atts);
  }

  public OKVSNMPV3Creds(String targetType, String credType, List<EMCredentialAttribute> atts)
    throws EMCredentialException
  {
    super(targetType, credType, atts);
  }

  @Override
  public void validateCredential(EMCredentialInfo info) throws EMCredentialException
  {
    super.validateCredential(info);
    /* Validation */
    Locale locale = EMExecutionContext.getExecutionContext().getLocale();
    // Error messages come from the OKV UI resource bundle, in the locale of the current execution
    // context.
    ResourceBundle rb = ResourceBundle.getBundle(DbOkvhomeUiMsg.class.getName(), locale);

    // A user name that is empty or only whitespace fails, with a message naming the authUser
    // attribute.
    String userName = getTargetUsername();
    if (isNullOrEmpty(userName))
    {
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue,
        MessageFormat.format(rb.getString("SNMPV3_ATTR_EMTPTY_ERR_MSG"),
          SNMPV3_CRED_ATT_AUTH_USER));
    }

    // validate/transform privacy protocol
    if (!isNullOrEmpty(getPrivProtocol()))
    {
      // Lower-cased so it can be compared with the lower-cased set built below. For example,
      // "AES128" becomes "aes128".
      String privProtocol = getPrivProtocol().toLowerCase();

      // Check if supported
      EMCredTypeMetadataService credTypeSvc = EMCredTypeMetadataService.getInstance();
      EMCredTypeMetadata credTypeMeta =
        credTypeSvc.getCredTypeMetadata(getTargetType(), getCredTypeName());

      EMCredTypeColumnMetaData credTypeColMeta =
        credTypeMeta.getColumnMetaData(SNMPV3_CRED_ATT_PRIV_PROTOCOL);
      // The accepted protocols come from the privProtocol column of the credential-type metadata,
      // not from the constants in this class.
      Collection<? extends EMLabelValue> colValues = credTypeColMeta.getAllowedValues();
      Set<String> distinctColValues = new HashSet<String>();

      String[] supportedProtocols = new String[colValues.size()] ;
      int index = 0;
      for (EMLabelValue colValue : colValues)
      {
        try
        {
          // Both the allowed value and its mapped internal name are accepted. If an allowed value
          // has no entry in mappingInternvalValue, get returns null and toLowerCase throws. The
          // catch logs that exception and rethrows it.
          distinctColValues.add(colValue.getValue().toLowerCase());
          // Also accept the internal value mapped from the allowed value
          distinctColValues.add(
            mappingInternvalValue.get(colValue.getValue().toUpperCase()).toLowerCase());
          // Keeps the allowed values in their original case, for listing in the error message.
          supportedProtocols[index++] = colValue.getValue() ;
        }
        catch (Exception e)
        {
          s_log.severe("SNMPV3Creds","validateCredential",e);
          throw(e);
        }
      }
      // The check is applied only when the metadata lists at least one value. For example, allowed
      // {DES, AES128} gives the set {des, usmdesprivprotocol, aes128, usmaes128privprotocol}. With
      // that set, "aes256" is rejected with a message that lists {DES,AES128}.
      if (distinctColValues != null && distinctColValues.size() > 0
        && (!distinctColValues.contains(privProtocol)))
      {
        // Not suppported
          String errMsg = MessageFormat.format(rb.getString("SNMPV3_SUPPORTED_PRIV_PROTOCOLS_ERR_MSG"),
          SNMPV3_CRED_ATT_PRIV_PROTOCOL, "{"+String.join(",", supportedProtocols) +"}");
        throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue,
          errMsg);
      }

      // Stores the internal name whichever form was entered. "des" and "USMDESPRIVPROTOCOL" both
      // become "usmDESPrivProtocol", and the AES128 forms are handled the same way. Any other
      // accepted value is stored unchanged.
      if (SNMPV3_PRIV_PROTOCOL_DES.equalsIgnoreCase(getPrivProtocol())
        || SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL.equalsIgnoreCase(getPrivProtocol()))
      {
        /*
         * For cases where UI client/another client of this class, uses DES(instead of
         * usmDESPrivProtocol), treat same way.
         */
        super.setAttributeValue(SNMPV3_CRED_ATT_PRIV_PROTOCOL,
          SNMPV3_PRIV_PROTOCOL_DES_INTERNAL_VAL.toCharArray());
      }
      else if (SNMP3_PRIV_PROTOCOL_AES128.equalsIgnoreCase(getPrivProtocol())
        || SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL.equalsIgnoreCase(getPrivProtocol()))
      {
        /*
         * For cases where UI client/another client of this class, uses AES128(instead of
         * usmAES128PrivProtocol), treat same way.
         */
        super.setAttributeValue(SNMPV3_CRED_ATT_PRIV_PROTOCOL,
          SNMPV3_PRIV_PROTOCOL_AES128_INTERNAL_VAL.toCharArray());
      }

    } // if (!isNullOrEmpty(getPrivProtocol()))
    else
    {
      /* Private protocol null */
      throw new EMCredentialException(EMCredentialException.ErrorCode.InvalidCredTypeColumnValue,
        MessageFormat.format(rb.getString("SNMPV3_ATTR_EMTPTY_ERR_MSG"),
          SNMPV3_CRED_ATT_PRIV_PROTOCOL));
    }
  }

  /**
   * An absent attribute becomes "" instead of null. This lets isNullOrEmpty treat missing and
   * blank values alike.
   */
  private String getAttribute(String att)
  {
    char val[] = super.getAttributeValue(att);
    if (val == null)
      return "";
    else
      return new String(val);
  }
  public String getAuthUser()
  {
    return getAttribute(SNMPV3_CRED_ATT_AUTH_USER);
  }

  public String getAuthPwd()
  {
    return getAttribute(SNMPV3_CRED_ATT_AUTH_PWD);
  }

  public String getAuthProtocol()
  {
    return getAttribute(SNMPV3_CRED_ATT_AUTH_PROTOCOL);
  }

  public String getPrivPwd()
  {
    return getAttribute(SNMPV3_CRED_ATT_PRIV_PWD);
  }

  public String getPrivProtocol()
  {
    return getAttribute(SNMPV3_CRED_ATT_PRIV_PROTOCOL);
  }

  /**
   * Whitespace-only strings count as empty, because the check is made after trim().
   */
  public boolean isNullOrEmpty(String testStr)
  {
    if (null == testStr || testStr.trim().length() == 0)
    {
      return true;
    }
    else
    {
      return false;
    }
  }
}
