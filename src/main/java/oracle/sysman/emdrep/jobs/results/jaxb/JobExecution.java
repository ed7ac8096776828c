package oracle.sysman.emdrep.jobs.results.jaxb;

/**
 * Public interface for JobExecution.
 */

public interface JobExecution extends oracle.sysman.emdrep.jobs.results.jaxb.ExecutionT, javax.xml.bind.Element {
}
