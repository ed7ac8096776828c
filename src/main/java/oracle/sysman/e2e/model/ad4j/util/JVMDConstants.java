package oracle.sysman.e2e.model.ad4j.util;

/**
 * Constants of the Java diagnostics (JVMD) pages and models; the diagnostic agents' constants
 * (DiagAgentConstants) extend it.
 */
public class JVMDConstants
{
}
