package oracle.sysman.emdrep.jobs.procedure.xml.jaxb;

/**
 * The customizations element of a procedure's lifecycle.
 */
public interface CustomizationLifecycleType
{
}
