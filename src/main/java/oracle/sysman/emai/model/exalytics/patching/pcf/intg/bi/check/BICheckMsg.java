/*
 * Supplies the English text and settings for the credential prerequisite checks as a
 * ListResourceBundle, keyed by the strings declared in BICheckMsgID. Each check has NAME, DESC,
 * TYPE and PASS entries, plus failure messages and remedies; only the Exalogic check has a CLASS
 * entry naming its checker class.
 */
package oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check;

import java.util.ListResourceBundle;

import oracle.sysman.emInternalSDK.core.patch.prereq.PrereqType;

public class BICheckMsg extends ListResourceBundle
{

	/**
	 * The TYPE entries hold PrereqType objects rather than strings, so they must be read with
	 * getObject; INVALID_WLTARGET_CREDS_SET holds a {0} slot, which MessageFormat fills, turning
	 * domain1 into "Invalid credentials for Weblogic Domain - domain1.".
	 */
	static final Object contents[][] = {
				{"CHECK_IF_EXALOGIC_CREDS_SET_NAME", "Check Exalogic credentials are set."},
				{"CHECK_IF_EXALOGIC_CREDS_SET_DESC", "Check if Exalogic credentials are set."},
				{"CHECK_IF_EXALOGIC_CREDS_SET_TYPE", PrereqType.TARGET_STATE},
				{"CHECK_IF_EXALOGIC_CREDS_SET_PASS", ""},
				{"CHECK_IF_EXALOGIC_CREDS_SET_CLASS",
						"oracle.sysman.emai.model.exalytics.patching.pcf.intg.bi.check.CredentialChecker"},

				{"CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_NAME", "Check weblogic domain credentials."},
				{"CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_DESC", "Check if weblogic domain credentials are set."},
				{"CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_TYPE", PrereqType.TARGET_STATE},
				{"CHECK_IF_WEBLOGICDOMAIN_CREDS_SET_PASS", ""},
				{"WLDOMAIN_CREDS_NOT_SET", "Weblogic Domain credentials are not set."},
				{"WLDOMAIN_CREDS_NOT_SET_REMEDY", "Please set Weblogic Domain Administrator credentials."},

				{"CHECK_IF_ORACLEHOME_CREDS_SET_NAME", "Check oracle home credentials."},
				{"CHECK_IF_ORACLEHOME_CREDS_SET_DESC", "Check if oracle home credentials are set."},
				{"CHECK_IF_ORACLEHOME_CREDS_SET_TYPE", PrereqType.TARGET_STATE},
				{"CHECK_IF_ORACLEHOME_CREDS_SET_PASS", ""},
				{"ORACLEHOME_CREDS_NOT_SET", "Normal Host Credentials under Oracle Home are not set."},
				{"ORACLEHOME_CREDS_NOT_SET_REMEDY", "Please set Normal Host Credentials under Oracle Home."},

				{"CHECK_IF_VALID_CREDS_SET_NAME", "Check if valid credentials are set."},
				{"CHECK_IF_VALID_CREDS_SET_DESC", "Check if valid credentials are set for the target."},
				{"CHECK_IF_VALID_CREDS_SET_TYPE", PrereqType.TARGET_STATE},
				{"CHECK_IF_VALID_CREDS_SET_PASS", ""},
				{"INVALID_WLTARGET_CREDS_SET", "Invalid credentials for Weblogic Domain - {0}."},
				{"INVALID_OHTARGET_CREDS_SET", "Invalid Oracle Home Host credentials set."},
				{"VALID_WLCREDS_NOT_SET_REMEDY", "Please set valid credentials for the Weblogic Domain target. In case of override, click on Validate Credentials to "
						+ "make sure correct credentials are set."},
				{"VALID_OHCREDS_NOT_SET_REMEDY", "Please set valid credentials for the Oracle Home target. In case of override, click on Validate Credentials to make sure correct "
						+ "credentials are set."}
	};

	/**
	 * Returns the shared static array itself, from which ListResourceBundle builds its key lookup.
	 */
	@Override
	public Object[][] getContents()
	{
		return BICheckMsg.contents;

	}

	/**
	 * ResourceBundle.getBundle creates the bundle by reflection, which needs this public
	 * no-argument constructor.
	 */
	public BICheckMsg()
	{
	}
}
