package oracle.sysman.emInternalSDK.webservices.rs.api.auth.token;

import oracle.sysman.emInternalSDK.webservices.rs.api.ParameterStyle;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Method;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Param;
import oracle.sysman.emInternalSDK.webservices.rs.api.request.Resource;

/**
 * Base of the token binding handlers: puts a token into a request as a cookie, a header or a
 * form field.
 */
public abstract class AbstractTokenBindingHandler implements TokenBindingHandler
{
  private static final String HEADER_COOKIE = "Cookie";

  private SecurityAssertion assertion;

  public void setSecurityAssertion(SecurityAssertion assertion)
  {
    this.assertion = assertion;
  }

  public SecurityAssertion getSecurityAssertion()
  {
    return this.assertion;
  }

  protected void bindTokenToCookie(Resource resource, String cookie)
  {
    resource.getParameters().add(new Param(HEADER_COOKIE, cookie, ParameterStyle.HEADER.toString()));
  }

  protected void bindTokenToHeader(Resource resource, String name, String token)
  {
    resource.getParameters().add(new Param(name, token, ParameterStyle.HEADER.toString()));
  }

  /**
   * A form field is a parameter of the method, which a form-encoded request sends in its body.
   */
  protected void bindTokenToFormData(Resource resource, String name, String token)
  {
    Method method = resource.getMethod();
    method.getParameters().add(new Param(name, token, ParameterStyle.QUERY.toString()));
  }
}
