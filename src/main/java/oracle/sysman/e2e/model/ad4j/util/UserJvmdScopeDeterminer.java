package oracle.sysman.e2e.model.ad4j.util;

/**
 * Which JVMs the user of the current request sees: a user with a JVM diagnostics cloud (JDaaS)
 * role sees only the JVMs that he owns.
 */
public class UserJvmdScopeDeterminer
{
  private final boolean jdaasCase;

  public UserJvmdScopeDeterminer()
  {
    String user = JdaaSUtil.getLoggedInUserName();
    jdaasCase = (user != null) && !JdaaSUtil.getUserJdaaSRole(user).isEmpty();
  }

  /** True when the user's JVMs are limited to his own (he has a JDaaS role). */
  public boolean isJdaasCase()
  {
    return jdaasCase;
  }
}
