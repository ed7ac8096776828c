package oracle.sysman.emInternalSDK.core.clonecomponents.service.jobs;

/**
 * The job specific parameters of the jobs that create a clone component (a gold image) of an
 * Oracle home; each home type's job names its own in an interface that extends this one.
 */
public interface CloneOhCompJobParams
{
}
