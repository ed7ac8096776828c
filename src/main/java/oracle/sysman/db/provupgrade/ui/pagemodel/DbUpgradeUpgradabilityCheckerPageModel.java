/*
 * Turns an upgradability report held as a software library component into an HTML fragment for the
 * page, and holds the report name and attachment rows set by its callers. buildDetailHtml parses
 * the URN, fetches the component, reads the first file of its file set as UTF-8 and appends each
 * kept line to a StringBuffer after a newline. A blank URN, a URN that parses to null or a missing
 * component gives an empty buffer. If one of the five caught exception types is thrown, it is
 * logged and the text appended so far is returned.
 */
package oracle.sysman.db.provupgrade.ui.pagemodel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.sysman.db.provcommon.pojo.beans.DbProvSwlibProvisionContext;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.UrnException;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.swlib.storage.FileEntry;
import oracle.sysman.emSDK.swlib.storage.FileSet;
import oracle.sysman.emSDK.swlib.storage.StorageException;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Page Model for Upgradability Checker page
 */

public class DbUpgradeUpgradabilityCheckerPageModel {

	private static Logger m_log = Logger
			.getLogger(DbUpgradeUpgradabilityCheckerPageModel.class);

	private List<String[]> attachInfo = new ArrayList();

	private String reportName;

	public StringBuffer buildDetailHtml(String reportURN) {

		StringBuffer detailHtml = new StringBuffer();

		if (DbProvCommonUtil.isNullOrEmpty(reportURN)) {
			return detailHtml;
		}
		try {

			// The context built from the current session's connection and EM user is set before
			// the component manager is fetched and queried.
			DbProvSwlibProvisionContext ctx = new DbProvSwlibProvisionContext(
					EMExecutionContext.getExecutionContext().getConnection(),
					EMExecutionContext.getExecutionContext().getEMUser());
			ProvisioningRequest.setContext(ctx);
			ComponentManager cm = ComponentManagerFactory.getInstance()
					.getComponentManager();
			URN compURN = URN.fromString(reportURN);

			if (null == compURN) {
				return detailHtml;
			}
			Component cp = cm.getComponent(compURN);
			if (null != cp) {
				FileSet fileset = cp.getFileSet();
				Iterator it = fileset.getFileEntries().iterator();
				// only the first file entry holds the report
				if (it.hasNext()) {
					FileEntry fe = (FileEntry) it.next();
					InputStream is = fe.getInputStream();
					try {
						InputStreamReader fr = new InputStreamReader(is, "UTF-8");
						BufferedReader br = new BufferedReader(fr);
						// The two flags carry across lines, so a block opened on one line stays
						// skipped through the line that holds its end marker.
						String data = br.readLine();
						boolean isScript = false;
						boolean isCss = false;
						m_log.info("html content begin\n ");
						// skip script, title, comment and css blocks of the report
						while (data != null) {
							m_log.info(data);
							// A line that also holds its end marker, such as a one-line title, is
							// dropped, and the flag is cleared again further down in the same
							// pass.
							if(data.indexOf("<script") != -1 || data.indexOf("<title") != -1 || data.indexOf("<!--") != -1 ){
								isScript = true;
							}
							// A rule counts only when its selector starts at column 0, such as "td
							// {"; an indented rule is kept.
							if(data.indexOf("body {") == 0 || data.indexOf("h1 {") == 0 || data.indexOf("h2 {") == 0 
									|| data.indexOf("h3 {") == 0 || data.indexOf("a {") == 0|| data.indexOf("p {") == 0 
									|| data.indexOf("table {") == 0  || data.indexOf("p {") == 0 || data.indexOf("table {") == 0
									|| data.indexOf("th {") == 0|| data.indexOf("td {") == 0){
								isCss = true;
							}
							if(!isScript && !isCss ){
								// A closing anchor with no opening anchor on the same line is
								// stripped, so "see notes</a>" becomes "see notes", while "<a
								// href=x>y</a>" stays whole.
								if(data.indexOf("</a>") != -1 &&  data.indexOf("<a ") == -1){
									data = data.replace("</a>", "");
									
								}
								detailHtml.append("\n").append(data);
							}
							// This is tested after the append, so a block's closing line is
							// dropped along with the block.
							if(data.indexOf("</script>") != -1 || data.indexOf("</title>") != -1|| data.indexOf("-->") != -1 ){
								isScript = false;
							}
							if(isCss && data.indexOf("}") ==0){
								isCss = false;
							}
							
							data = br.readLine();
						}
					} finally {
						// Closes the stream even when a read throws.
						is.close();
					}
				}
				m_log.info("html content end\n ");
			} else {
				return detailHtml;
			}
		} catch (ComponentException e) {
			m_log.severe("failed to get component", e);
		} catch (StorageException e) {
			m_log.severe("failed to get component", e);
		} catch (IOException e) {
			m_log.severe("failed to get component", e);
		} catch (SQLException e) {
			m_log.severe("failed to get component", e);
		} catch (UrnException e) {
			m_log.severe("failed to get component", e);
		}
		return detailHtml;
	}

	public void setAttachInfo(List<String[]> attachInfo) {
		this.attachInfo = attachInfo;
	}

	public List<String[]> getAttachInfo() {
		return attachInfo;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getReportName() {
		return reportName;
	}

}
