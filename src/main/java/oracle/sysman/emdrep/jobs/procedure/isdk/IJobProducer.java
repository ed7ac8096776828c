/*
 * Marker that extends ICredentialStep with no members of its own.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface IJobProducer extends ICredentialStep {

}
