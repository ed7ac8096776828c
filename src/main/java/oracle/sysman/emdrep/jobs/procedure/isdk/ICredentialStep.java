/*
 * Marker step type that extends IStep with no added members.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

public interface ICredentialStep extends IStep {

}
