package oracle.sysman.emas.model.security.policy;

/**
 * The Class PermissionInfo.
 */
public class PermissionInfo
{

	/** The permission class. */
	private String permissionClass; 

	/** The target url. */
	private String targetUrl;

	/** The resource type. */
	private String resourceType;

	/** The description. */
	private String description;

	/** The actions. */
	private String actions; 

	/**
	 * Instantiates a new permission info.
	 */
	public PermissionInfo() {
		super();
		permissionClass = "";
		// This constructor leaves targetUrl and resourceType null; equals patches targetUrl, but
		// getResourceType can still return null.
		targetUrl = null;
		resourceType = null;
		description = "";
		actions = "";
	}

	/**
	 * Instantiates a new permission info.
	 *
	 * @param perm the perm
	 * @param target the target
	 * @param desc the desc
	 * @param actions the actions
	 */
	public PermissionInfo(String perm, String target, String desc, String actions) {
		super();
		// Constructor inputs are trimmed and nulls become "", so equals can compare fields without
		// null checks.
		this.permissionClass = perm == null ? "" : perm.trim();
		this.targetUrl = target == null ? "" : target.trim();
		this.description = desc == null ? "" : desc.trim();
		this.actions = actions == null ? "" : actions.trim();
		
	}
	
	/**
	 * Instantiates a new permission info.
	 *
	 * @param perm the perm
	 * @param target the target
	 * @param desc the desc
	 * @param resourceType the resource type
	 * @param actions the actions
	 */
	public PermissionInfo(String perm, String target, String desc, String resourceType, String actions) {
		super();
		this.permissionClass = perm == null ? "" : perm.trim();
		this.targetUrl = target == null ? "" : target.trim();
		this.description = desc == null ? "" : desc.trim();
		this.actions = actions == null ? "" : actions.trim();
		this.resourceType = resourceType == null ? "" : resourceType.trim();
	}
	
	/**
	 * Compares permission class, target url and actions; a null target url
	 * on either side is replaced by an empty string, and null actions compare
	 * as empty.
	 *
	 * @param pi the permission to compare with
	 * @return true, if permission class, target url and actions match
	 */
	public boolean equals(PermissionInfo pi)
	{
		if (targetUrl == null) {
			targetUrl = "";
		}

		if (pi.getTargetUrl() == null) {
			pi.setTargetUrl("");
		}

		if (permissionClass.equals(pi.getPermissionClass()) && 
				targetUrl.equals(pi.getTargetUrl()) &&
				(actions == null ? "" : actions).equals(pi.getActions() == null ? "" : pi.getActions())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Sets the permission class.
	 *
	 * @param permissionClass the new permission class
	 */
	public void setPermissionClass(String permissionClass) {
		// Null becomes "" here, but setTargetUrl and setActions store null as given.
		this.permissionClass = permissionClass != null ? permissionClass : "";
	}

	/**
	 * Gets the permission class.
	 *
	 * @return the permission class
	 */
	public String getPermissionClass() {
		return permissionClass;
	}

	/**
	 * Sets the target url.
	 *
	 * @param targetUrl the new target url
	 */
	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/**
	 * Gets the target url.
	 *
	 * @return the target url
	 */
	public String getTargetUrl() {
		return targetUrl;
	}

	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public void setDescription(String description) {
		if (description == null) {
			this.description = "";
		} else {
			this.description = description;
		}
	}

	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the actions.
	 *
	 * @param actions the new actions
	 */
	public void setActions(String actions) {
		this.actions = actions;
	}

	/**
	 * Gets the actions.
	 *
	 * @return the actions
	 */
	public String getActions() {
		return actions;
	}

	/**
	 * Sets the resource type.
	 *
	 * @param resourceType the new resource type
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * Gets the resource type.
	 *
	 * @return the resource type
	 */
	public String getResourceType() {
		return resourceType;
	}
}
