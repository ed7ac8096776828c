package oracle.sysman.as.jboss.uimodel.discovery;

/**
 * The first step of the JBoss discovery; the later steps log under its name.
 */
public class JBossDiscoveryStep1
{
}
