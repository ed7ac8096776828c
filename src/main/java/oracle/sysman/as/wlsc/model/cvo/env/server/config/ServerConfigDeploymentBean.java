/*
 * Holds a server's staging mode and its staging and upload directory names as plain strings for a
 * console view, plus a flag marking the values as a template. Each getter returns exactly what its
 * setter stored.
 */
package oracle.sysman.as.wlsc.model.cvo.env.server.config;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;

public class ServerConfigDeploymentBean extends ConsoleValueObject {
	private String stagingMode;
	private String stagingDirectoryName;
	private String uploadDirectoryName;
	/**
	 * Explicitly false, which matches the value Java assigns a boolean field by default.
	 */
	private boolean template = false;
	
	public boolean isTemplate() {
		return template;
	}

	public void setTemplate(boolean template) {
		this.template = template;
	}

	public String getStagingDirectoryName() {
		return stagingDirectoryName;
	}

	public void setStagingDirectoryName(String stagingDirectoryName) {
		this.stagingDirectoryName = stagingDirectoryName;
	}

	public String getStagingMode() {
		return stagingMode;
	}

	public void setStagingMode(String stagingMode) {
		this.stagingMode = stagingMode;
	}

	public String getUploadDirectoryName() {
		return uploadDirectoryName;
	}

	public void setUploadDirectoryName(String uploadDirectoryName) {
		this.uploadDirectoryName = uploadDirectoryName;
	}

}
