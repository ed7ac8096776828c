/*
 * Holds a flat set of text fields, each with its own getter and setter, with no checks, defaults
 * or conversions. Every value, including port, version, schedule and patches, is kept as a String,
 * so any parsing or validation is left to the code that reads it. A field that is never set stays
 * null, and the setters accept null and empty strings alike. The class has only the implicit
 * no-argument constructor, so callers fill it one setter at a time, and later calls overwrite
 * earlier ones.
 */
package oracle.sysman.db.provisioning.model.fpp;

public class FPPImportImageInfo {
	/**
	 * auth and authArgs are stored independently; nothing here requires one when the other is set.
	 */
	private String auth;
    private String authArgs;
	private String client;
	/**
	 * Held as a String like every other field and returned by its getter exactly as it was set.
	 */
	private String superUserPasswd;
	private String cc;
	private String psu;
	private String port;
	private String zip;
	private String host;
	private String notify;
	private String pathOwner;
	private String targetNode;
	private String userActionData;
	private String schedule;
	/**
	 * Free text; no comparison or ordering of versions happens in this class.
	 */
	private String version;
	private String state;
	private String path;
	private String root;
	private String imageType;
	private String sudoPath;
	private String sudoUser;
	private String imageName;
	/**
	 * A single String, so any list of patches must already be encoded in one value by the caller.
	 */
	private String patches;
	
	/**
	 * Accessors are ordered alphabetically rather than by field declaration; each pair reads and
	 * writes only the private field of the same name.
	 */
	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getAuth() {
		return auth;
	}

	public void setAuthArgs(String authArgs) {
		this.authArgs = authArgs;
	}

	public String getAuthArgs() {
		return authArgs;
	}

	public void setCc(String cc) {
		this.cc = cc;
	}

	public String getCc() {
		return cc;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getClient() {
		return client;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getHost() {
		return host;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getImageType() {
		return imageType;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public String getNotify() {
		return notify;
	}

	public void setPatches(String patches) {
		this.patches = patches;
	}

	public String getPatches() {
		return patches;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPathOwner(String pathOwner) {
		this.pathOwner = pathOwner;
	}

	public String getPathOwner() {
		return pathOwner;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getPort() {
		return port;
	}

	public void setPsu(String psu) {
		this.psu = psu;
	}

	public String getPsu() {
		return psu;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getRoot() {
		return root;
	}

	public void setSchedule(String schedule) {
		this.schedule = schedule;
	}

	public String getSchedule() {
		return schedule;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public void setSudoPath(String sudoPath) {
		this.sudoPath = sudoPath;
	}

	public String getSudoPath() {
		return sudoPath;
	}

	public void setSudoUser(String sudoUser) {
		this.sudoUser = sudoUser;
	}

	public String getSudoUser() {
		return sudoUser;
	}

	public void setSuperUserPasswd(String superUserPasswd) {
		this.superUserPasswd = superUserPasswd;
	}

	public String getSuperUserPasswd() {
		return superUserPasswd;
	}

	public void setTargetNode(String targetNode) {
		this.targetNode = targetNode;
	}

	public String getTargetNode() {
		return targetNode;
	}

	public void setUserActionData(String userActionData) {
		this.userActionData = userActionData;
	}

	public String getUserActionData() {
		return userActionData;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getZip() {
		return zip;
	}



}
