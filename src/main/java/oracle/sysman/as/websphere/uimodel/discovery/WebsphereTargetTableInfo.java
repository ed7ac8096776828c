package oracle.sysman.as.websphere.uimodel.discovery;

import java.util.ArrayList;
import java.util.List;

public class WebsphereTargetTableInfo {

	/**
	 * Only Name and Type take part in equals; TName, Version and the other fields do not.
	 */
	private String Name, TName, Type, msgType, Version, UserName, Password, Jarpath, DomainHome, Port;
	private Boolean isNew;
	// Whether this target is selected
	private Boolean select = true;

	// Sub components of this target
	private List<WebsphereTargetTableInfo> members;

	public void setTName(String TName) {
		this.TName = TName;
	}

	public String getTName() {
		return TName;
	}

	/**
	 * Stored value is kept apart from notCell(), which ignores it and always answers true.
	 */
	private Boolean notCell;

	// Constructors

	/**
	 * Default constructor
	 */
	public WebsphereTargetTableInfo() {
		setNotCell(true);
		isNew = true;
	}

	/*
	 * Operations related to Name attribute
	 */
	public void setName(String Name) {
		this.Name = Name;
	}

	public String getName() {
		return Name;
	}

	/*
	 * Operations related to Type attribute
	 */
	public void setType(String Type) {
		this.Type = Type;
	}

	public String getType() {
		return Type;
	}

	/*
	 * Operations related to Version attribute
	 */
	public void setVersion(String Version) {
		this.Version = Version;
	}

	public String getVersion() {
		return Version;
	}

	/*
	 * Operations related to UserName attribute
	 */
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getUserName() {
		return UserName;
	}

	/*
	 * Operations related to Password attribute
	 */
	public void setPassword(String Password) {
		this.Password = Password;
	}

	public String getPassword() {
		return Password;
	}

	/*
	 * Operations related to Jarpath attribute
	 */
	public void setJarpath(String Jarpath) {
		this.Jarpath = Jarpath;
	}

	public String getJarpath() {
		return Jarpath;
	}

	/*
	 * Operations related to Port attribute
	 */
	public void setPort(String Port) {
		this.Port = Port;
	}

	public String getPort() {
		return Port;
	}

	/*
	 * Operations related to DomainHome attribute
	 */
	public void setDomainHome(String DomainHome) {
		this.DomainHome = DomainHome;
	}

	public String getDomainHome() {
		return DomainHome;
	}

	/*
	 * Sub components related operations
	 */
	public void setMembers(List<WebsphereTargetTableInfo> members) {
		this.members = members;
	}

	public List<WebsphereTargetTableInfo> getMembers() {
		return members;
	}

	/*
	 * Operations related to Additional Info attribute
	 */

	public void setMachineName(String MachineName) {
	}

	public String getMachineName() {
		return null;
	}

	public void setOnHost(String OnHost) {
	}

	public String getOnHost() {
		return null;
	}

	public void setSoapPort(String SoapPort) {
	}

	public String getSoapPort() {
		return null;
	}

	public void setIsAdminServer(String isAdminServer) {
	}

	public String getIsAdminServer() {
		return null;
	}

	public void setNode(String Node) {
	}

	public String getNode() {
		return null;
	}

	public void setKeyStoreFile(String KeyStoreFile) {
	}

	public String getKeyStoreFile() {
		return null;
	}

	/*
	 * Operations related to isNew attribute
	 */
	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public Boolean getIsNew() {
		return isNew;
	}

	/*
	 * Operations related to select attribute
	 */
	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * Unboxes the field, so setting it through any path to null would throw here; the boolean
	 * setter cannot.
	 */
	public boolean isSelect() {
		return select;
	}

	public boolean notCell() {
		return true;
	}

	public void setNotCell(Boolean notCell) {
		this.notCell = notCell;
	}

	public Boolean getNotCell() {
		return notCell;
	}

	/*
	 * Operations related to Mseg Type attribute
	 */
	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgType() {
		return msgType;
	}

	/*
	 * Add Member method
	 */
	public void addMember(WebsphereTargetTableInfo member) {
		if (members == null) {
			members = new ArrayList<WebsphereTargetTableInfo>();
		}
		members.add(member);
	}

	/**
	 * Two entries are equal when display name and type match, which is what indexOf relies on to
	 * pair discovered and stored targets. A null or non-entry argument is not equal, and null
	 * Name or Type values compare as equal only to null. hashCode uses the same two fields.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof WebsphereTargetTableInfo))
			return false;
		WebsphereTargetTableInfo target = (WebsphereTargetTableInfo) obj;

		if (sameValue(this.Name, target.getName()) && sameValue(this.Type, target.getType()))
			return true;
		return false;
	}

	public int hashCode() {
		return 31 * (Name == null ? 0 : Name.hashCode()) + (Type == null ? 0 : Type.hashCode());
	}

	private static boolean sameValue(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

}
