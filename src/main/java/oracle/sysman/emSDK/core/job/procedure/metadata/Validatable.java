package oracle.sysman.emSDK.core.job.procedure.metadata;

/**
 * Marker for objects that can be validated.
 */
public interface Validatable
{
}
