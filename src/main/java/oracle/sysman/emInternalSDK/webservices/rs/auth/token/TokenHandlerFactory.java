/*
 * Builds token authentication handlers for a SecurityAssertion. It looks up a handler class in one
 * of three static maps, keyed by authorization grant type or by access token type, and creates an
 * instance through reflection. Binding handlers are built with a no-argument constructor and then
 * given the assertion through a setter. Refresh and grant handlers are built through a public
 * constructor that takes a SecurityAssertion. Any failure in lookup or construction, including a
 * key with no map entry, reaches the caller as an AuthException wrapping the original exception.
 */
package oracle.sysman.emInternalSDK.webservices.rs.auth.token;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractAuthorizationGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AbstractTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AccessTokenType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthException;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.AuthorizationGrantType;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.SecurityAssertion;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.api.auth.token.TokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula.OracleNimbulaTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula.OracleNimbulaTokenGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.nimbula.OracleNimbulaTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2.OAuth2BearerTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2.OAuth2GrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.oauth2.OAuth2TokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter.IdcTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter.IdcTokenGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.webcenter.IdcTokenRefreshHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession.WebSessionTokenBindingHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession.WebSessionTokenGrantHandler;
import oracle.sysman.emInternalSDK.webservices.rs.auth.token.websession.WebSessionTokenRefreshHandler;

/**
 * Holds only static members, so callers use the class directly and never create an instance; its
 * only state is the three handler maps.
 */
public class TokenHandlerFactory
{

  /**
   * Property key names offered to callers; the literal string value is what a key lookup matches,
   * so editing a value changes every lookup that uses the constant.
   */
  public final static String        PROPERTY_REQUEST_METADATA         =
                                                                          "RequestMetadata";

  //Denotes that request element payload if any
  public final static String        PROPERTY_REQUEST_ELEMENT_PAYLOAD  =
                                                                          "RequestElementPayload";

  public final static String        PROPERTY_AUTHORIZATION_GRANT_TYPE =
                                                                          "AuthorizationGrantType";

  public final static String        PROPERTY_TOKEN_TYPE               =
                                                                          "AuthTokenType";

  public final static String        PROPERTY_TOKEN_NAME               =
                                                                          "AuthTokenName";

  public final static String        PROPERTY_TOKEN_CARRIER            =
                                                                          "AuthTokenCarrier";

  public final static String        PROPERTY_TOKEN_FETCH_EXPR         =
                                                                          "AuthTokenFetchExpr";

  /**
   * Built with double-brace initialization, an anonymous HashMap subclass filled once at class
   * load; the private maps are only read afterwards in this class. Three OAuth2 grant types map to
   * the same OAuth2GrantHandler class, so each of them gets a new instance of that one class.
   */
  private static final Map<AuthorizationGrantType, Class> authGrantHandlers = new HashMap<AuthorizationGrantType, Class>()
                                                                            {
                                                                              {
                                                                                put(AuthorizationGrantType.ORACLE_IDC_TOKEN_AUTHORIZATION_GRANT,IdcTokenGrantHandler.class);
                                                                                put(AuthorizationGrantType.ORACLE_NIMBULA_AUTHORIZATION_GRANT,OracleNimbulaTokenGrantHandler.class);
                                                                                put(AuthorizationGrantType.OAUTH2_CLIENT_CREDENTIALS_GRANT, OAuth2GrantHandler.class);
                                                                                put(AuthorizationGrantType.OAUTH2_JWT_BEARER_GRANT, OAuth2GrantHandler.class);
                                                                                put(AuthorizationGrantType.OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS_GRANT,  OAuth2GrantHandler.class);
                                                                                put(AuthorizationGrantType.WEB_SESSION_AUTHENTICATION,WebSessionTokenGrantHandler.class);
                                                                              }
                                                                            };
  
  /**
   * Keys are access token types rather than grant types, because binding depends on the kind of
   * token being attached, not on how it was obtained.
   */
  private static final Map<AccessTokenType, Class> bindingHandlers = new HashMap<AccessTokenType, Class>()
                                                                            {
                                                                              {
                                                                                put(AccessTokenType.OAUTH2_BEARER_TOKEN, OAuth2BearerTokenBindingHandler.class);
                                                                                put(AccessTokenType.ORACLE_NIMBULA_TOKEN,OracleNimbulaTokenBindingHandler.class);
                                                                                put(AccessTokenType.ORACLE_IDC_TOKEN,IdcTokenBindingHandler.class);                                                                                  
                                                                                put(AccessTokenType.WEB_SESSION_TOKEN,WebSessionTokenBindingHandler.class);
                                                                              }
                                                                            };
                                                                            
  /**
   * Unlike authGrantHandlers, this map has no entry for OAUTH2_CLIENT_CREDENTIALS_GRANT, so asking
   * for a refresh handler for that grant ends in an AuthException.
   */
  private static final Map<AuthorizationGrantType, Class> refreshHandlers = new HashMap<AuthorizationGrantType, Class>() {
                                                                                {
                                                                                  put(AuthorizationGrantType.ORACLE_IDC_TOKEN_AUTHORIZATION_GRANT,IdcTokenRefreshHandler.class);
                                                                                  put(AuthorizationGrantType.ORACLE_NIMBULA_AUTHORIZATION_GRANT,OracleNimbulaTokenRefreshHandler.class);
                                                                                  put(AuthorizationGrantType.OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS_GRANT, OAuth2TokenRefreshHandler.class);
                                                                                  put(AuthorizationGrantType.OAUTH2_JWT_BEARER_GRANT, OAuth2TokenRefreshHandler.class);
                                                                                  put(AuthorizationGrantType.WEB_SESSION_AUTHENTICATION,WebSessionTokenRefreshHandler.class);
                                                                                }
                                                                             };
  
  /**
   * Returns a new handler on every call; nothing is cached, so two calls with the same arguments
   * give two separate objects.
   */
  public static TokenBindingHandler getTokenBindingHandler(
      SecurityAssertion securityAssertion, AccessTokenType tokenType)
      throws AuthException
  {
    try
    {
      // A null or unmapped tokenType gives a null class here, and the next call then throws
      // NullPointerException, which the catch below turns into an AuthException.
      Class handlerCls = bindingHandlers.get(tokenType);
      // Class.newInstance needs an accessible no-argument constructor. A class that does not
      // extend AbstractTokenBindingHandler fails this cast with ClassCastException, which is also
      // wrapped.
      AbstractTokenBindingHandler handler = (AbstractTokenBindingHandler) handlerCls
          .newInstance();

      // The assertion is set after construction because the no-argument constructor cannot receive
      // it; a handler returned without this step would carry no assertion.
      handler.setSecurityAssertion(securityAssertion);
      return handler;
    } catch (Exception ex)
    {
      throw new AuthException(ex);
    }
  }

  public static TokenRefreshHandler getTokenRefreshHandler(
      SecurityAssertion assertion) throws AuthException
  {
    try
    {
      // The grant type is kept on the assertion as a string and turned into the enum key below. A
      // null assertion throws NullPointerException here, which is wrapped like any other failure.
      String grantTypeStr = assertion.getGrantType();

      // Whatever get returns for an unknown string, a value with no entry in refreshHandlers leads
      // to a null class and a NullPointerException on getConstructor.
      AuthorizationGrantType grantType = AuthorizationGrantType.get(grantTypeStr);

      Class handlerCls = refreshHandlers.get(grantType);

      //Get the constructor for SecurityAssertion from the refresh handler class
      Constructor constructor = handlerCls.getConstructor(SecurityAssertion.class);

      // Constructor.newInstance wraps an exception thrown inside the handler's constructor in
      // InvocationTargetException. The AuthException therefore holds that wrapper, and the real
      // cause sits one level further down.
      AbstractTokenRefreshHandler handler = (AbstractTokenRefreshHandler) constructor
          .newInstance(assertion);

      return handler;
    } catch (Exception ex)
    {
      throw new AuthException(ex);
    }
  }

  /**
   * Follows the same steps as getTokenRefreshHandler but reads authGrantHandlers, so it also
   * covers OAUTH2_CLIENT_CREDENTIALS_GRANT, which has no refresh handler.
   */
  public static AuthorizationGrantHandler getAuthorizationGrantHandler(
      SecurityAssertion assertion) throws AuthException
  {

    try
    {
      String grantTypeStr = assertion.getGrantType();

      AuthorizationGrantType grantType = AuthorizationGrantType
          .get(grantTypeStr);

      // For example, both OAUTH2_JWT_BEARER_GRANT and
      // OAUTH2_RESOURCE_OWNER_PASSWORD_CREDENTIALS_GRANT resolve to OAuth2GrantHandler, and it
      // receives the assertion to work with.
      Class handlerCls = authGrantHandlers.get(grantType);

      //Get the constructor for SecurityAssertion from the handler class
      Constructor constructor = handlerCls
          .getConstructor(SecurityAssertion.class);

      // The handler class must declare a public constructor taking exactly SecurityAssertion.
      // getConstructor does not match a subtype parameter, so otherwise it throws
      // NoSuchMethodException, which ends up wrapped.
      AbstractAuthorizationGrantHandler handler = (AbstractAuthorizationGrantHandler) constructor
          .newInstance(assertion);

      return handler;
    } catch (Exception ex)
    {
      // Catching Exception folds reflective, cast and null-pointer failures into one checked type,
      // and the original is passed as the cause.
      throw new AuthException(ex);
    }
  }
}
