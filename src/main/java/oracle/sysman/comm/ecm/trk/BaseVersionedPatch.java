package oracle.sysman.comm.ecm.trk;

import java.text.ParseException;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

/**
 * A versioned (OUI) patch of a component, as opposed to a patchset; PatchBase describes it as
 * such. It may belong to a patchset of a home.
 */
public class BaseVersionedPatch extends PatchBase {
	private static final Category s_log = Category
			.getInstance(BaseVersionedPatch.class.getName());

	public static final String TAG = "VERSIONED_PATCH";
	public static final String EXT_NAME = "PATCH_EXT_NAME";
	public static final String DESC = "PATCH_DESC";
	public static final String PATCHSET_TAG = "IN_PATCHSET";
	public static final String PATCHSET_NAME = "NAME";
	public static final String PATCHSET_VERSION = "VERSION";
	public static final String PATCHSET_HOME_IDX = "HOME_IDX";

	protected String m_location = null;
	protected String m_languages = null;

	private BaseInventoryComponent m_component = null;
	private BasePatchSet m_patchSet = null;

	public BaseVersionedPatch(BaseInventoryComponent component) {
		m_component = component;
	}

	public void init(String name, String version, String location, String installTime, String externalName,
			String description, String languages, String installVersion, String minDeinstallVersion) {
		m_name = name;
		m_version = version;
		m_location = location;
		m_languages = languages;
		init(installTime, externalName, description, installVersion, minDeinstallVersion);
	}

	public BaseInventoryComponent getBaseComponent() {
		return m_component;
	}

	public BasePatchSet getBasePatchSet() {
		return m_patchSet;
	}

	void setPatchSet(BasePatchSet patchSet) {
		m_patchSet = patchSet;
	}

	/**
	 * The same patch (name and version) in two patchsets counts as one, so that a later patchset
	 * can be searched for the patches of an earlier one.
	 */
	public boolean equals(Object o) {
		if (!(o instanceof BaseVersionedPatch))
			return false;
		BaseVersionedPatch other = (BaseVersionedPatch) o;
		return String.valueOf(m_name).equals(String.valueOf(other.m_name))
				&& String.valueOf(m_version).equals(String.valueOf(other.m_version));
	}

	public int hashCode() {
		return String.valueOf(m_name).hashCode() ^ String.valueOf(m_version).hashCode();
	}

	/**
	 * Written inside its component's element; the patchset it belongs to is named with the index
	 * of the patchset's home (mapped through homeIndexMap when one is given).
	 */
	public void printXML(XmlPrintWriter pw, int[] homeIndexMap) {
		pw.printIndent();
		pw.print("<" + TAG);
		pw.printAttr(NAME, m_name);
		pw.printAttr(VERSION, m_version);
		pw.printAttr(LOCATION, m_location);
		pw.printAttr(INSTALL_VERSION, m_installVersion);
		pw.printAttr(MIN_DEINSTALL_VERSION, m_minDeinstallVersion);
		pw.printAttr(INSTALL_TIME, m_installTime);
		pw.printAttr(LANGUAGES, m_languages);
		pw.println(">");

		pw.indentIn();

		pw.printIndent();
		pw.print("<" + EXT_NAME + ">");
		if (m_externalName != null)
			pw.printPCData(m_externalName);
		pw.println("</" + EXT_NAME + ">");

		pw.printIndent();
		pw.print("<" + DESC + ">");
		if (m_description != null)
			pw.printPCData(m_description);
		pw.println("</" + DESC + ">");

		if (m_patchSet != null) {
			int homeIndex = m_patchSet.getBaseHome().getIndex();
			pw.printIndent();
			pw.print("<" + PATCHSET_TAG);
			pw.printAttr(PATCHSET_NAME, m_patchSet.getName());
			pw.printAttr(PATCHSET_VERSION, m_patchSet.getVersion());
			pw.printAttr(PATCHSET_HOME_IDX, homeIndexMap == null ? homeIndex : homeIndexMap[homeIndex]);
			pw.println("/>");
		}

		pw.indentOut();
		pw.printIndent();
		pw.println("</" + TAG + ">");

		pw.flush();
	}

	/**
	 * As a patchset is validated: null or empty name, version and external name become UNKNOWN,
	 * an install time that does not parse is cleared; null means valid.
	 */
	String validate() {
		String reason = null;

		if (m_name == null || "".equals(m_name)) {
			m_name = BaseInventoryComponent.UNKNOWN;
			reason = (reason == null ? "" : reason + ", ") + "unknown internal name";
		}
		if (m_version == null || "".equals(m_version)) {
			m_version = BaseInventoryComponent.UNKNOWN;
			reason = (reason == null ? "" : reason + ", ") + "unknown version";
		}
		if (m_externalName == null || "".equals(m_externalName)) {
			m_externalName = BaseInventoryComponent.UNKNOWN;
			reason = (reason == null ? "" : reason + ", ") + "unknown external name";
		}
		if (m_installTime != null) {
			try {
				BaseTrackUtilities.convertStringToTS(m_installTime);
			} catch (ParseException pe) {
				reason = (reason == null ? "" : reason + ", ") + "timestamp \"" + m_installTime + "\" is invalid";
				m_installTime = null;
			}
		}

		if (reason != null) {
			s_log.warn("ECM: " + reason + " for the following versioned (OUI) patch: "
					+ BaseTrackUtilities.buildObjectDescription(this));
		}

		return (reason == null ? null : reason + " for the following versioned (OUI) patch: "
				+ shortObjectDescription());
	}
}
