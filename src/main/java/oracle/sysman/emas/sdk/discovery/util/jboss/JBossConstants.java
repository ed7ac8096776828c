/*
 * String constants for connecting to and discovering a JBoss server: a target type key, two JNDI
 * context factory class names, an RMI adaptor lookup name and one JMX ObjectName.
 */
package oracle.sysman.emas.sdk.discovery.util.jboss;

public final class JBossConstants 
{
  public static final String TARGET_JBOSS_DOMAIN = "TARGET_JBOSS_DOMAIN";
  
  public static final String JBOSS_NAMING_CONTEXT_FACTGORY = "org.jnp.interfaces.NamingContextFactory";
  
  public static final String JBOSS_RMI_ADAPTER = "jmx/invoker/RMIAdaptor";
  
  public static final String JBOSS_INITIAL_CONTEXT_FACTORY = "org.jboss.security.jndi.JndiLoginInitialContextFactory";
  
  public static final String JBOSS_DOMAIN_OBJECT_NAME   = "jboss.management.local:j2eeType=J2EEDomain,name=jboss.management.local";
}
