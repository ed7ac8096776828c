package oracle.sysman.emInternalSDK.core.provcommon.ui.ocm.validate;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUIConstants;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ProvCommonUtil;
import oracle.sysman.emInternalSDK.core.provcommon.ui.ocm.beans.ProvCommonOCMSegmentBean;
import oracle.sysman.emSDK.page.seg.PageSegmentContext;

import org.apache.log4j.Category;

/**
 * Validates the field entries and creates the error messages.
 */
public class ProvCommonOCMValidator implements ProvCommonUIConstants   
{
  /**
   * The instance of this class
   */
  private static ProvCommonOCMValidator instance = null;

  private static final Category LOGGER = Category.getInstance(ProvCommonOCMValidator.class);

  /**
   * Constructor for ProvCommonOCMValidator. This is a singleton class.
   */
  private ProvCommonOCMValidator()
  {
  }

  /**
   * Get the instance of this class
   */
  public static ProvCommonOCMValidator getInstance()
  {
    // Lazy creation without synchronization; two threads arriving together may each build an
    // instance, which is harmless because the class holds no state.
    if (instance == null)
      instance = new ProvCommonOCMValidator();

    return instance;
  }
  
  /**
   * Validate the Page Segment form elements
   * @param psc The PageSegmentContext object
   */
  public void validate(PageSegmentContext psc)
  {
    ProvCommonOCMSegmentBean ocmBean = (ProvCommonOCMSegmentBean)psc.getPageSegmentBean();

    String emailAddress = ocmBean.getEmailAddress();
    String metalinkPassword = ocmBean.getMetalinkPassword();
    String proxyHost = ocmBean.getProxyHost(); 
    String proxyPort = ocmBean.getProxyPort();
    String proxyUsername = ocmBean.getProxyUsername();
    String proxyPassword = ocmBean.getProxyPassword();
    boolean displayFieldMsg = ocmBean.isDisplayFieldMessages() ;

    // Get a list of problems
    ResourceBundle ocmRB = ProvCommonUtil.getResourceBundle(psc.getHttpServletRequest());
    ArrayList titleList   = new ArrayList();
    ArrayList msgList     = new ArrayList();
    ArrayList errorTypeList   = new ArrayList();
    ArrayList retList = new ArrayList();
    
    // email address can be empty
    if (isNullOrEmpty(emailAddress)) {
      LOGGER.debug("Email address is empty, nothing more to validate");
      // Unlike the other entries, the raw key is stored here instead of the localized text,
      // because ProvCommonOCMUtil.showConfirmationPage matches on this exact key.
      titleList.add("TITLE_EMPTY_EMAIL_ADDRESS");
      msgList.add("WARNING_EMPTY_EMAIL_ADDRESS");
      // TRUE in errorTypeList marks an entry as an error, FALSE as a warning; the three lists stay
      // parallel, one entry per problem.
      errorTypeList.add(Boolean.FALSE);
      if ( displayFieldMsg ) {
        setUIFieldMessage(psc, "emailIdMsg", "UI_FIELD_EMAIL_ID_MSG", "warning");
      }

    } else {

      // check if the field has valid email address format
      // and doesn't contain any of the disallowed characters
      String badChars = "!%^&*()+=\\|`~[{]};:'\",<>/?#$ "; //adding white space as last char
      // Both checks are needed: the format check only looks at the positions of '@' and '.', while
      // the character check rejects spaces and punctuation the format check allows.
      if (!validateEmailAddressFormat(emailAddress)
          || !ProvCommonUtil.validateForBadCharacter(emailAddress, badChars)) {

        LOGGER.debug("Email address field format is invalid");
        titleList.add(ocmRB.getString("TITLE_INVALID_EMAIL_ADDRESS"));
        msgList.add(ocmRB.getString("ERROR_INVALID_EMAIL_ADDRESS"));
        errorTypeList.add(Boolean.TRUE);
        if ( displayFieldMsg ) {
          setUIFieldMessage(psc, "emailIdMsg", "UI_FIELD_EMAIL_ID_MSG", "error");
        }
      }

      // password is mandatory
      if (isNullOrEmpty(metalinkPassword) && ocmBean.isMetalinkEnabled()) {
        LOGGER.debug("Updates from My Oracle Support enabled, but the password is missing. This is an error.");
        titleList.add(ocmRB.getString("TITLE_METALINK_PASSWORD_MANDATORY"));
        msgList.add(ocmRB.getString("ERROR_METALINK_PASSWORD_MANDATORY"));
        errorTypeList.add(Boolean.TRUE);
        if ( displayFieldMsg ) {
          setUIFieldMessage(psc, "metalinkPasswordMsg", "UI_FIELD_METALINK_PASSWORD_MSG", "error");
        }
      }

      // if host name is provided, so should be port, and the other way round
      if ( ! isNullOrEmpty( proxyHost ) && isNullOrEmpty( proxyPort ) ) {
        titleList.add( ocmRB.getString( "TITLE_PROXY_PORT_MANDATORY" ) );
        msgList.add( ocmRB.getString( "ERROR_PROXY_PORT_MANDATORY" ) );
        errorTypeList.add(Boolean.TRUE);
        if ( displayFieldMsg ) {
          setUIFieldMessage(psc, "proxyPortMsg", "UI_FIELD_PROXY_PORT_MSG", "error");
        }
      }
      if ( isNullOrEmpty( proxyHost ) && ! isNullOrEmpty( proxyPort ) ) {
        titleList.add( ocmRB.getString( "TITLE_PROXY_HOST_MANDATORY" ) );
        msgList.add( ocmRB.getString( "ERROR_PROXY_HOST_MANDATORY" ) );
        errorTypeList.add(Boolean.TRUE);
        if ( displayFieldMsg ) {
          setUIFieldMessage(psc, "proxyHostMsg", "UI_FIELD_PROXY_HOST_MSG", "error");
        }
      }

      // if the port is provided, it should be numeric
      if (!isNullOrEmpty(proxyPort)) {
        try {
          // Only parseability is checked, so any int passes, including 0 and negative values.
          Integer.parseInt(proxyPort);
        }
        catch (NumberFormatException nfe) {
          titleList.add( ocmRB.getString( "TITLE_INVALID_PORT" ) );
          msgList.add( ocmRB.getString( "ERROR_INVALID_PORT" ) );
          errorTypeList.add(Boolean.TRUE);
          if ( displayFieldMsg ) {
            setUIFieldMessage(psc, "proxyPortMsg", "UI_FIELD_INVALID_PROXY_PORT_MSG", "error");
          }
        }
      }

      // if the username is provided, so should be password, and the other way round
      if ( ! isNullOrEmpty( proxyUsername ) && isNullOrEmpty( proxyPassword ) ) {
        titleList.add( ocmRB.getString( "TITLE_PROXY_PASSWORD_MANDATORY" ) );
        msgList.add( ocmRB.getString( "ERROR_PROXY_PASSWORD_MANDATORY" ) );
        errorTypeList.add(Boolean.TRUE);
        if ( displayFieldMsg ) {
          setUIFieldMessage(psc, "proxyPasswordMsg", "UI_FIELD_PROXY_PASSWORD_MSG", "error");
        }
      }
      if ( isNullOrEmpty( proxyUsername ) && ! isNullOrEmpty( proxyPassword ) ) {
        titleList.add( ocmRB.getString( "TITLE_PROXY_USERNAME_MANDATORY" ) );
        msgList.add( ocmRB.getString( "ERROR_PROXY_USERNAME_MANDATORY" ) );
        errorTypeList.add(Boolean.TRUE);
        if ( displayFieldMsg ) {
          setUIFieldMessage(psc, "proxyUsernameMsg", "UI_FIELD_PROXY_USERNAME_MSG", "error");
        }
      }
    }
    
    // set the error msgs if we have some
    if ( titleList.size() > 0 && msgList.size() > 0 ) {
      retList.add( titleList );
      retList.add( msgList );
      retList.add(errorTypeList);
      psc.setAttribute( "MSG_LIST", retList );
      return;
    }

    if ( ocmBean.isConnValidationReq() ) {
      // connectivity is not checked here; it is treated as not available
      boolean connAvlbl = false;
      String errorMsg;
      
      if ( ! connAvlbl ) {
        if (!ocmBean.isMetalinkEnabled()) { // no connectivity without metalink
          errorMsg = ocmRB.getString("WARNING_CONNECTION_NOT_AVLBL");
          // Formatting with an empty argument fills the message placeholder with nothing; the
          // other branch fills it with the credential hint instead.
          errorMsg = MessageFormat.format(errorMsg,"");
          titleList.add(ocmRB.getString("TITLE_CONNECTION_NOT_AVLBL"));
          msgList.add(errorMsg);
          // FALSE marks this as a warning rather than an error.
          errorTypeList.add(Boolean.FALSE);
        } else { // no connectivity with metalink enabled, mention the My Oracle Support credentials
          errorMsg = ocmRB.getString("WARNING_CONNECTION_NOT_AVLBL");
          errorMsg = MessageFormat.format(errorMsg,ocmRB.getString("WARNING_CONNECTION_NOT_AVLBL_CRED_PARAMETER"));
          titleList.add(ocmRB.getString("TITLE_CONNECTION_NOT_AVLBL"));
          msgList.add(errorMsg);
          errorTypeList.add(Boolean.FALSE);
        }
      } else if ( ocmBean.isMetalinkEnabled() ) { // valid connection, check credentials, if metalink is enabled
        boolean credsValid = false;
        if ( ! credsValid ) {
          titleList.add(ocmRB.getString("TITLE_CREDS_NOT_VALID"));
          msgList.add(ocmRB.getString("ERROR_CREDS_NOT_VALID"));
          errorTypeList.add(Boolean.TRUE);
        }
      }
    }

    if ( titleList.size() > 0 && msgList.size() > 0 ) {
      retList.add( titleList );
      retList.add( msgList );
      retList.add(errorTypeList);
    }
    // MSG_LIST is always set, as an empty list when there are no problems, so a value left from an
    // earlier validation is replaced.
    psc.setAttribute( "MSG_LIST", retList );
  }

  private boolean isNullOrEmpty( String str )
  {
    return ProvCommonUtil.isNullOrEmpty( str );
  }
  
  /**
   * Validate if the emailAddress has the following requirements
   * 1. there is a "@" character
   * 2. there is a "." character after 2 character position from "@" char
   * @param emailAddress the email address to validate
   * @return true if above requirements are satisfied, false otherwise
   */
  public boolean validateEmailAddressFormat(String emailAddress)
  {
    int lastDotIndex = emailAddress.lastIndexOf(".");
    int atIndex = emailAddress.indexOf("@");
    boolean valid = true;

    if ((lastDotIndex == -1) || (atIndex == -1) || lastDotIndex < (atIndex + 2)) {
      valid = false;
    }
    
    return valid;
  }
  
  private void setUIFieldMessage( PageSegmentContext psc, String uiKey, String msg, String msgType )
  {
    if ( uiKey == null || msg == null ) {
      return;
    }
    ResourceBundle paRB = ProvCommonUtil.getResourceBundle( psc.getHttpServletRequest() );
    String msgNLS = null;
    try
    {
      // A key missing from the bundle falls back to the key text itself instead of throwing.
      msgNLS = paRB.getString( msg );
    }
    catch( MissingResourceException mre )
    {
      msgNLS = msg;
    }
    
    // A null or empty type defaults to "error".
    msgType = ( msgType == null || msgType.equals("") ) ? "error" : msgType;
    
    Map map = new HashMap();
    map.put( "type", msgType );
    map.put( "msg", msgNLS );
    psc.setAttribute( uiKey, map );
  }
  
}
