/*
 * Holds a patch's identity and install details as plain strings. Name and version come from the
 * constructor; install time, external name, description and installer versions arrive through init
 * or the setters, so a caller usually constructs first and then calls init. The external name
 * serves as the comparison key and, together with the version, forms the display name.
 * shortObjectDescription renders every field except the installer versions into one line, printing
 * absent values as empty angle brackets.
 */
package oracle.sysman.comm.ecm.trk;

import java.util.ArrayList;

public class PatchBase implements ComparatorInterface {
	public static final String NAME = "NAME";
	public static final String VERSION = "VER";
	protected static final String LOCATION = "INV_LOC";
	protected static final String INSTALL_VERSION = "INST_VER";
	protected static final String MIN_DEINSTALL_VERSION = "DEINST_VER";
	protected static final String INSTALL_TIME = "INSTALL_TIME";
	protected static final String LANGUAGES = "LANGS";

	protected String m_name = null;
	protected String m_version = null;
	protected String m_installTime = null;
	protected String m_externalName = null;
	protected String m_description = null;
	protected String m_minDeinstallVersion = null;
	protected String m_installVersion = null;

	public PatchBase() {
	}

	public PatchBase(String name, String version) {
		m_name = name;
		m_version = version;
	}

	public void init(String installTime, String externalName, String description, String installVersion, String minDeinstallVersion) {
		m_installTime = installTime;
		m_externalName = externalName;
		m_description = description;
		m_installVersion = installVersion;
		m_minDeinstallVersion = minDeinstallVersion;
	}

	public void setExternalName(String name) {
		m_externalName = name;
	}

	public void setDescription(String desc) {
		m_description = desc;
	}

	public String getDescription() {
		return m_description;
	}

	public String getExternalName() {
		return m_externalName;
	}

	public String getName() {
		return m_name;
	}

	public String getVersion() {
		return m_version;
	}

	public String getInstallTime() {
		return m_installTime;
	}

	public String getInstallerVersion() {
		return m_installVersion;
	}

	public String getMinDeinstallerVersion() {
		return m_minDeinstallVersion;
	}

	public String getFullCompName() {
		return getExternalName() + " " + getVersion();
	}

	/**
	 * The mode argument is ignored, so every comparison mode matches on the external name, which
	 * may be null.
	 */
	public String compareKey(int mode) {
		return m_externalName;
	}

	public String shortObjectDescription() {
		// The label depends on the runtime class: a BaseVersionedPatch instance is labelled a
		// versioned patch and any other instance a patchset. For example, a plain PatchBase named
		// X gives "Patchset: internal name: <X>; ...".
		StringBuffer result = new StringBuffer((this instanceof BaseVersionedPatch) ? "Versioned (OUI) patch: " : "Patchset: ");
		result.append("internal name: <" + (m_name == null ? "" : m_name) + ">; ");
		result.append("external name: <" + (m_externalName == null ? "" : m_externalName) + ">; ");
		result.append("version: <" + (m_version == null ? "" : m_version) + ">; ");
		result.append("install time: <" + (m_installTime == null ? "" : m_installTime) + ">; ");
		result.append("description: <" + (m_description == null ? "" : m_description) + ">");
		
		return result.toString();
	}

	public ArrayList objectDescriptionLists() {
		return null;
	}
}
