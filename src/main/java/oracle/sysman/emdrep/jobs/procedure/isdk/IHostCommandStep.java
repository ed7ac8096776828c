/*
 * Job-producing host command step with setters for its command, arguments, input and script text.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.HostCommandStep;

public interface IHostCommandStep extends IJobProducer, IStep,HostCommandStep {

	void setArgs(String args);

	void setCommand(String command);

	void setInput(String input);

	void setScript(String script);

}
