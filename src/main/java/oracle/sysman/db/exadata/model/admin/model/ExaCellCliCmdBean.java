/*
 * Validates a CellCLI command typed by the user before it is run. IORM page requests skip all
 * checks. Otherwise a command is rejected if it is empty, starts with "cellcli", contains any
 * character in AVOID_CHARS_IN_CMD, or has an odd number of single quotes. Each rejection except
 * the empty one adds a localized error message to the faces context.
 */
package oracle.sysman.db.exadata.model.admin.model;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.exadata.model.admin.ExaAdminUtil;
import oracle.sysman.db.exadata.rb.ExaAdminMsg;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.xa.common.TextUtil;

public class ExaCellCliCmdBean {
	
	/**
	 * Used inside a regex character class, so the doubled backslash keeps a literal backslash in
	 * the set, alongside | ; / > <.
	 */
	private final String AVOID_CHARS_IN_CMD = "\\|;/><";
	private String m_adminCmd;
	private String m_cmdStatus;
	private boolean m_iormPageRequest = false;
	/**
	 * The bundle is loaded once, when the class is first loaded, using the locale of the execution
	 * context at that time.
	 */
	private static ResourceBundle m_exaAdminMsgBundle = ResourceBundle
	.getBundle(ExaAdminMsg.class.getName(), EMExecutionContext
			.getExecutionContext().getLocale());

	public void setAdminCmd(String mAdminCmd) {
		this.m_adminCmd = mAdminCmd;
	}

	public String getAdminCmd() {
		return m_adminCmd;
	}
	
	public boolean isValidCommand() {
		
		if (m_iormPageRequest) {
			return true;
		}
		
		if (TextUtil.isNullOrEmpty(m_adminCmd))
			return false;
		
		if(m_adminCmd.toLowerCase(Locale.US).startsWith("cellcli")) {
			ExaAdminUtil.addFacesErrorMessage(
					m_exaAdminMsgBundle.getString("NO_PREFIX_CELLCLI_IN_CELLCLI_CMD"));
			return false;
		}
		
		// The helper returns true when the command passes its checks.
		return isVulnerableCommand();
		
	}
	
	/**
	 * As a side effect this rewrites m_adminCmd with line feeds replaced by spaces, so later
	 * getAdminCmd calls see the single-line form.
	 */
	private boolean isVulnerableCommand() {
	
		if (TextUtil.isNullOrEmpty(m_adminCmd))
			return true;
		
		int lineFeed=10;
		StringBuffer temp = new StringBuffer(0);
		int size = m_adminCmd.length();
		int index = 0;
		char asc = ' ';

		while (index < size) {
		    asc = m_adminCmd.charAt(index++);
		    if (asc != (char) lineFeed) {
		        temp.append(asc);
		    } else
		        temp.append(' ');
		}
		m_adminCmd = temp.toString();

		// (?s) lets .* cross any remaining line breaks such as carriage returns, so a forbidden
		// character after one is still found.
		if (m_adminCmd.matches("(?s).*["+AVOID_CHARS_IN_CMD+"].*")) {
			MessageFormat errMsg = new MessageFormat(m_exaAdminMsgBundle
					.getString("ILLEGAL_CHARS_CMD"));
			this.m_cmdStatus = errMsg.format(new Object[] { this.m_adminCmd });
			ExaAdminUtil.addFacesErrorMessage(this.m_cmdStatus);
			return false;
		}else {
			char singleQuote = '\'';
			//if NO single quote is present in the string, then it means the string is good.
			if (!m_adminCmd.contains(String.valueOf(singleQuote))) {
				this.m_cmdStatus = null;
				return true;
			}
			int singleQuotesCount = 0;
			//Since there is at least one single quote present, we will count whether is it
			//even number of odd number of occurrences. If odd then report error.
			for (char c: m_adminCmd.toCharArray()) {
				if (c==singleQuote) {
					singleQuotesCount++;
				}
			}
			
			// An odd count means an unclosed quote: "alter cell name='a" has one quote and is
			// rejected, while "'a' 'b'" has four and passes.
			if (singleQuotesCount%2==1) {
				MessageFormat errMsg = new MessageFormat(m_exaAdminMsgBundle
						.getString("ODD_SINGLE_QUOTES"));
				this.m_cmdStatus = errMsg.format(new Object[] { this.m_adminCmd });
				ExaAdminUtil.addFacesErrorMessage(this.m_cmdStatus);
				return false;
			}
		}
		this.m_cmdStatus = null;
		return true;
		
	}
	
	public String getCmdStatus() {
		return m_cmdStatus;
	}

	public void setIormPageRequest(boolean mIormPageRequest) {
		this.m_iormPageRequest = mIormPageRequest;
	}

}
