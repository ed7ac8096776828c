/*
 * Describes a file-based repository: it reports TYPE.FILE and holds the path to its metadata.
 */
package oracle.sysman.emai.model.mds;

public class FileBasedRepositoryInfo extends RepositoryInfo {

	@Override
	public TYPE getType() {
		return TYPE.FILE;
	}

	public String getMetadataPath() {
		return metadataPath;
	}

	public void setMetadataPath(String newPath) {
		this.metadataPath = newPath;
	}

	private String metadataPath;
}
