/*
 * Holds one secured resource's summary row: its raw and translated name, a translated description,
 * and three counts. Each of the six fields has a plain getter and setter, and no getter derives a
 * value.
 */
package oracle.sysman.core.security.ui;

public class SecureResourceSummary {
	private String resourceNameTranslated;
	private String resourceName;
	private String resourceDescTranslated;
	/**
	 * The counts are held as text, so no range or parsing is enforced; any string a caller sets,
	 * including null, comes back unchanged from its getter.
	 */
	private String classScopePrivsCount;
	private String objectScopePrivsCount;
	private String objectOwnedCount;

	/**
	 * Leaves all six fields null until the matching setters are called.
	 */
	public SecureResourceSummary() {
		super();
	}

	public String getClassScopePrivsCount() {
		return classScopePrivsCount;
	}

	public String getObjectScopePrivsCount() {
		return objectScopePrivsCount;
	}

	public String getObjectOwnedCount() {
		return objectOwnedCount;
	}

	public String getResourceNameTranslated() {
		return resourceNameTranslated;
	}

	public void setResourceDescTranslated(String resourceDescTranslated) {
		this.resourceDescTranslated = resourceDescTranslated;
	}

	public String getResourceDescTranslated() {
		return resourceDescTranslated;
	}

	public void setClassScopePrivsCount(String classScopePrivsCount) {
		this.classScopePrivsCount = classScopePrivsCount;
	}

	public void setObjectScopePrivsCount(String objectScopePrivsCount) {
		this.objectScopePrivsCount = objectScopePrivsCount;
	}

	public void setObjectOwnedCount(String objectOwnedCount) {
		this.objectOwnedCount = objectOwnedCount;
	}

	public void setResourceNameTranslated(String resourceNameTranslated) {
		this.resourceNameTranslated = resourceNameTranslated;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public String getResourceName() {
		return resourceName;
	}
}
