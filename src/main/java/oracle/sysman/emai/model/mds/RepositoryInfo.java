/*
 * Common base for repository descriptions: each subclass fixes its kind through getType, while
 * name and version are shared settable properties.
 */
package oracle.sysman.emai.model.mds;

public abstract class RepositoryInfo {

	public enum TYPE {
		DATABASE, FILE
	}

	public abstract TYPE getType();

	public String getName() {
		return reposName;
	}

	public void setName(String newName) {
		this.reposName = newName;
	}

	public String getVersion() {
		return repositoryVersion;
	}

	public void setVersion(String newVersion) {
		this.repositoryVersion = newVersion;
	}

	protected String reposName;
	protected String repositoryVersion;
}
