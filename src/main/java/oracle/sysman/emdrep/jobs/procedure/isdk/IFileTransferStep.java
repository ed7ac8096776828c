/*
 * Writable file-transfer step: the source side and the destination side each take a target, a
 * credential usage, a path and a file name through separate setters.
 */
package oracle.sysman.emdrep.jobs.procedure.isdk;

import oracle.sysman.emSDK.core.job.procedure.FileTransferStep;

public interface IFileTransferStep extends FileTransferStep, IJobProducer {
	void setSourceTarget(String sourceTarget);

	void setSourceCredUsage(String sourceCredUsage);

	void setSourcePath(String sourcePath);

	void setSourceFilename(String sourceFilename);

	void setDestinationTarget(String destinationTarget);

	void setDestinationCredUsage(String destinationCredUsage);

	void setDestinationPath(String destinationPath);

	void setDestinationFilename(String destinationFilename);

}
