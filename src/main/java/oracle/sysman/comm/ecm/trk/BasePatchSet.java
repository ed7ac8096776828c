/*
 * Patch set installed in a home, extending PatchBase with the owning home and a list of versioned
 * patches. addVersionedPatch also points each patch back at this set. printXML writes a PATCHSET
 * element with its attributes and with external-name and description children that are always
 * present, left empty when null; the versioned patches are not written. validate fills a blank
 * name, version or external name with UNKNOWN, clears an unparseable install time, then logs and
 * returns the reasons.
 */
package oracle.sysman.comm.ecm.trk;

import java.text.ParseException;
import java.util.ArrayList;

import oracle.sysman.emSDK.xml.XmlPrintWriter;

import org.apache.log4j.Category;

public class BasePatchSet extends PatchBase implements PatchSetInterface {
	private static final Category s_log = Category
			.getInstance(BasePatchSet.class.getName());

	private static final int EXPECTED_NUMBER_OF_OUI_PATCHES = 10;

	public static final String TAG = "PATCHSET";
	public static final String EXT_NAME = "PATCHSET_EXT_NAME";
	public static final String DESC = "PATCHSET_DESC";

	private BaseHome m_home = null;
	private ArrayList m_patches = null;

	public BasePatchSet(BaseHome home, String name, String version) {
		super(name, version);
		m_home = home;
		
		// Created in the constructor, so getVersionedPatches never returns null and
		// addVersionedPatch needs no null check on the list.
		m_patches = new ArrayList(EXPECTED_NUMBER_OF_OUI_PATCHES);
	}

	public BaseHome getBaseHome() {
		return m_home;
	}

	/**
	 * A null patch is ignored; otherwise the back-reference is set after the patch joins the list.
	 */
	public void addVersionedPatch(BaseVersionedPatch patch) {

		if (patch == null) {
			return;
		}

		m_patches.add(patch);
		patch.setPatchSet(this);
	}

	public ArrayList getVersionedPatches() {

		return m_patches;
	}

	/**
	 * homeIndexMap is not used here; the element carries no home index.
	 */
	public void printXML(XmlPrintWriter pw, int[] homeIndexMap) {
		pw.printIndent();
		pw.print("<" + TAG);
		pw.printAttr("NAME", m_name);
		pw.printAttr("VER", m_version);
		pw.printAttr("INST_VER", m_installVersion);
		pw.printAttr("DEINST_VER", m_minDeinstallVersion);
		pw.printAttr("INSTALL_TIME", m_installTime);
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

		pw.indentOut();
		pw.printIndent();
		pw.println("</" + TAG + ">");

		pw.flush();
	}

	/**
	 * Returns null when all checks pass. Name "" and version null give "unknown internal name,
	 * unknown version for the following patchset: ...". A null install time is accepted, and
	 * repaired fields keep their new values.
	 */
	String validate() {
		String reason = null;

		if (m_name == null || "".equals(m_name)) {
			m_name = BaseInventoryComponent.UNKNOWN;
			reason = (reason == null ? "" : reason + ", ")
					+ "unknown internal name";
		}
		if (m_version == null || "".equals(m_version)) {
			m_version = BaseInventoryComponent.UNKNOWN;
			reason = (reason == null ? "" : reason + ", ") + "unknown version";
		}
		if (m_externalName == null || "".equals(m_externalName)) {
			m_externalName = BaseInventoryComponent.UNKNOWN;
			reason = (reason == null ? "" : reason + ", ")
					+ "unknown external name";
		}

		if (m_installTime != null) {
			try {
				// The parsed value is discarded; only the format check matters.
				BaseTrackUtilities.convertStringToTS(m_installTime);
			} catch (ParseException pe) {
				reason = (reason == null ? "" : reason + ", ") + "timestamp \""
						+ m_installTime + "\" is invalid";
				m_installTime = null;
			}
		}

		if (reason != null) {
			s_log.warn("ECM: "
					+ reason
					+ " for the following patchset: "
					+ BaseTrackUtilities
							.buildObjectDescription((PatchBase) this));
		}

		return (reason == null ? null : reason
				+ " for the following patchset: " + shortObjectDescription());
	}
}
