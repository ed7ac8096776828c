/*
 * Backs a tester page that runs a trial synchronization of one integration profile through a
 * remote sync-profile MBean, and holds the page's inputs and results. init() resets the simple and
 * advanced inputs and builds the advanced tester-type choices from the profile's sync mode and
 * directory type. The page then picks a type, and resetDisplayForTesterTypeSelection shows the
 * matching input. performTest sends those inputs to testProfile and copies the returned fields
 * into the testRes* fields. performViewTestData fetches a changelog, source entry or destination
 * entry, chosen by viewTestDataMode; setViewTestDataMode sets that mode together with its labels
 * and container list. The profile given to setProf must be set before initializeData and most
 * other calls, because they dereference it.
 */
package oracle.sysman.emas.view.iam.dip.tester;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.faces.model.SelectItem;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.TabularData;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileBean;
import oracle.sysman.emas.model.iam.dip.DIPIntgProfileMappingRule;
import oracle.sysman.emas.model.iam.dip.DIPLabelValuePair;
import oracle.sysman.emas.model.iam.dip.utl.BeanUtil;
import oracle.sysman.emas.model.iam.dip.utl.DIPJMXHelper;
import oracle.sysman.emas.view.iam.dip.DIPIntgProfileTreeTableModelBean;

/**
 * One instance holds all tester state. The setters for the user inputs (simpleMode, advMode,
 * chgNum, ldifData, srcDN) set inputchanged, and clearTestResults resets it.
 */
public class TrainEMASBean extends EMASObject
{
	private static final LoggerWrapper	m_log	                       = LoggerWrapper
	                                                                           .getLogger(TrainEMASBean.class);
	public static final String	BEAN_NAME	                               = "pageFlowScope.emas_model_iam_dip_tester_trainemasbean";
	private DIPIntgProfileBean	prof	                                   = null;
	/**
	 * simpleMode and advMode are kept as separate flags, and performTest reads only advMode to
	 * decide whether to send advanced inputs.
	 */
	private boolean	simpleMode	                                           = true;
	private boolean	advMode	                                               = false;
	/**
	 * Recomputed by init from the profile: it is false for a non-LDAP profile and true otherwise.
	 */
	private boolean	advModeVisible	                                       = true;
	private List<SelectItem>	testerType	                               = new ArrayList<SelectItem>();
	/**
	 * Compared case-insensitively against "CNUM", "LDIF" and "SRCDN". init sets it to "0", which
	 * matches none of them, so no input field shows until a type is picked.
	 */
	private String	advTesterMode	                                       = null;
	private String	chgNum	                                               = null;
	private String	ldifData	                                           = null;
	private boolean	ldifDataAdd	                                           = true;
	private boolean	ldifDataUpdate	                                       = false;
	private boolean	ldifDataDelete	                                       = false;
	private String	srcDN	                                               = null;
	/**
	 * After resetDisplayForTesterTypeSelection runs, at most one of these three flags is true.
	 */
	private boolean	showChgNum	                                           = false;
	private boolean	showLdifData	                                       = false;
	private boolean	showSrcDN	                                           = false;
	private boolean	testPerformed	                                       = false;
	private boolean	testRes	                                               = false;
	private String	testResErrMsg	                                       = null;
	private String	testResECID	                                           = null;
	private String	testResSrcDN	                                       = null;
	private String	testResSrcEntry	                                       = null;
	private String	testResDstDN	                                       = null;
	private String	testResDstEntry	                                       = null;
	/**
	 * Stamped with System.currentTimeMillis by every setTestPerformed call. clearTestResults puts
	 * it back to -1.
	 */
	private long	testPerformedTime	                                   = -1;
	private boolean	logDetailsVisible	                                   = false;
	/**
	 * Pairs a source value with a destination value for one row of the results display. textArea
	 * tells the view whether to render that row as multi-line text.
	 */
	public class TwoDataContainer
	{
		String	data1	= null;
		String	data2	= null;
		boolean	textArea;

		public TwoDataContainer(String data1, String data2)
		{
			this.data1 = data1;
			this.data2 = data2;
		}

		public String getData1()
		{
			return data1;
		}

		public String getData2()
		{
			return data2;
		}

		public void setTextArea(boolean b)
		{
			textArea = b;
		}

		public boolean isTextArea()
		{
			return textArea;
		}
	}

	/**
	 * Builds a new two-row list on every call from the current result fields. Row one holds the
	 * source and destination DNs on a single line, and row two holds the full entries as text
	 * areas. Any of these values may be null before a test has run.
	 */
	public List<TwoDataContainer> getTestResultContainers()
	{
		List<TwoDataContainer> ret = new ArrayList<TwoDataContainer>();
		TwoDataContainer con = new TwoDataContainer(testResSrcDN, testResDstDN);
		con.setTextArea(false);
		ret.add(con);
		con = new TwoDataContainer(testResSrcEntry, testResDstEntry);
		ret.add(con);
		// Setting the flag after add still affects the listed row, because the list holds the same
		// object reference.
		con.setTextArea(true);
		return ret;
	}

	/**
	 * Puts the tester back to simple mode with empty inputs and hidden input fields, then adds the
	 * tester-type choices.
	 */
	private void init()
	{
		// reset the tester inputs
		simpleMode = true;
		advMode = false;
		advModeVisible = true;
		chgNum = null;
		showChgNum = false;
		ldifData = null;
		ldifDataAdd = true;
		ldifDataUpdate = false;
		ldifDataDelete = false;
		showLdifData = false;
		srcDN = null;
		showSrcDN = false;
		// "0" matches no tester type, so if advanced mode is chosen without picking a type,
		// performTest throws "Unknown tester type:0:".
		this.setAdvTesterMode("0");
		// Mode 0 takes the default branch of setViewTestDataMode: the change-number label, no
		// containers, cleared input and a hidden result.
		this.setViewTestDataMode(0);
		// The item values are the strings that resetDisplayForTesterTypeSelection and performTest
		// test for. The labels are resource keys.
		testerType.add(new SelectItem("CNUM", "DIP_TESTER_TRAIN_PS_ADVMODE_CHNGNUM"));
		testerType.add(new SelectItem("LDIF", "DIP_TESTER_TRAIN_PS_ADVMODE_LDIF"));
		// Needs prof and its non-DIP OID to be non-null, or this throws NullPointerException.
		String type = prof.getNonDIPOID().getType();
		// The source-DN tester type is offered only to import profiles whose directory type
		// matches this one string, compared without regard to case.
		if (prof.isSyncModeImport() && "EDIRECTORY".equalsIgnoreCase(type))
		{
			testerType.add(new SelectItem("SRCDN", "DIP_TESTER_TRAIN_PS_ADVMODE_SRCDN"));
		}
		// for nonldap profile, we need to disable advModeVisible. nonldap profile does not have a changelog internally or
		// externally. there is no concept of an entry.
		if (prof.getNonDIPOID().isNonldap())
		{
			advModeVisible = false;
		}
		else
		{
			advModeVisible = true;
		}
	}

	/**
	 * The base class initialization runs first, then the tester state is reset.
	 */
	public void initializeData()
	{
		super.initializeData();
		init();
	}

	/**
	 * All three flags are cleared first, so a null or unknown mode leaves every input hidden.
	 * Calling equalsIgnoreCase on the literal means a null mode simply matches nothing.
	 */
	public void resetDisplayForTesterTypeSelection()
	{
		showChgNum = false;
		showLdifData = false;
		showSrcDN = false;
		if ("CNUM".equalsIgnoreCase(advTesterMode))
		{
			showChgNum = true;
			showLdifData = false;
			showSrcDN = false;
		}
		else if ("LDIF".equalsIgnoreCase(advTesterMode))
		{
			showChgNum = false;
			showLdifData = true;
			showSrcDN = false;
		}
		else if ("SRCDN".equalsIgnoreCase(advTesterMode))
		{
			showChgNum = false;
			showLdifData = false;
			showSrcDN = true;
		}
	}

	/**
	 * Reads the named attribute from the profile's additional configuration. Boolean(String) gives
	 * true only for "true" in any case, so a missing attribute, a null value or any other text
	 * gives false.
	 */
	public boolean isSkipErrorToSyncNextChange()
	{
		boolean ret = false;
		DIPLabelValuePair attr = getAttributeOnName("SKIPERRORTOSYNCNEXTCHANGE");
		if (attr != null)
		{
			ret = (new Boolean(attr.getValue())).booleanValue();
		}
		return ret;
	}

	/**
	 * Returns the raw attribute text, or null when the attribute is absent.
	 */
	public String getUpdateSearchCount()
	{
		String ret = null;
		DIPLabelValuePair attr = getAttributeOnName("UPDATESEARCHCOUNT");
		if (attr != null)
		{
			ret = attr.getValue();
		}
		return ret;
	}

	/**
	 * Scans the additional-configuration attributes in order and returns the first one whose label
	 * matches ignoring case, or null if none does.
	 */
	private DIPLabelValuePair getAttributeOnName(String name)
	{
		DIPLabelValuePair ret = null;
		List<DIPLabelValuePair> attrs = prof.getAddConf().getAttributes();
		for (DIPLabelValuePair attr : attrs)
		{
			if (name.equalsIgnoreCase(attr.getLabel()))
			{
				ret = attr;
				break;
			}
		}
		return ret;
	}

	/**
	 * Returns true only for import profiles whose directory type is one of the four listed
	 * strings. Export profiles always get false.
	 */
	public boolean isChangeLogOptionDisabled()
	{
		boolean ret = false;
		// This local copy shadows the field but holds the same reference, taken through getProf.
		DIPIntgProfileBean prof = getProf();
		if (prof.isSyncModeImport()
				&& ("ACTIVEDIRECTORY".equalsIgnoreCase(prof.getNonDIPOID().getType())
						|| "ADAM".equalsIgnoreCase(prof.getNonDIPOID().getType())
						|| "EDIRECTORY".equalsIgnoreCase(prof.getNonDIPOID().getType()) || "OPENLDAP".equalsIgnoreCase(prof
						.getNonDIPOID().getType())))
		{
			ret = true;
		}
		return ret;
	}

	/**
	 * Null in change-log mode and in the default mode; getViewTestDataContainers returns an empty
	 * list in its place.
	 */
	private ArrayList<String>	viewTestDataContainers	      = null;
	private String	viewTestDataContainersLabel	                    = null;
	private String	viewTestDataSelectedContainer	                = null;
	/**
	 * The mode is -1 until init runs and 0 after it. A value outside 1..3 makes
	 * performViewTestData call nothing, yet still show the (null) result.
	 */
	private int	viewTestDataMode	                                  = -1;	                      // 1 : chgNum, 2 : srcDN, 3 : dstDN.
	private String	inputViewTesData	                                = null;
	private String	inputViewTesDataLabel	                            = null;
	private String	inputViewTesDataSD	                                = null;
	private String	viewTestDataResult	                                = null;
	private boolean	viewTestDataResultVisible	                        = false;

	/**
	 * Lists one container per mapping rule, keeping duplicates and rule order. Mode 3 lists each
	 * rule's non-LDAP side; every other mode lists source containers. The first entry becomes the
	 * default selection.
	 */
	private void computeContainers()
	{
		viewTestDataContainers = new ArrayList<String>();
		viewTestDataContainersLabel = null;
		viewTestDataSelectedContainer = null;
		DIPIntgProfileBean bean = getProf();
		List<DIPIntgProfileMappingRule> rules = bean.getMapRules();
		boolean srcContainers = true;
		if (viewTestDataMode == 3)
		{
			srcContainers = false;
		}
		bean.isSyncModeImport();
		if (srcContainers)
		{
			viewTestDataContainersLabel = "DIP_INTG_MAPPING_TAB_SRCCONTAINER_2";
			for (DIPIntgProfileMappingRule rule : rules)
			{
				viewTestDataContainers.add(rule.getSrcContainer());
			}
		}
		else
		{
			viewTestDataContainersLabel = "DIP_INTG_MAPPING_TAB_TGTCONTAINER_2";
			for (DIPIntgProfileMappingRule rule : rules)
			{
				viewTestDataContainers.add(rule.getNonLDAP());
			}
		}
		// With no rules the selection stays null, so performViewTestData uses the typed DN without
		// a suffix.
		if (viewTestDataContainers.size() > 0)
		{
			viewTestDataSelectedContainer = viewTestDataContainers.get(0);
		}
	}

	/**
	 * Clears the previous result, then calls the remote retrieve operation that matches
	 * viewTestDataMode with the profile name, the input and the locale. Exceptions from the remote
	 * call propagate to the caller.
	 */
	public void performViewTestData(Locale loc) throws Exception
	{
		viewTestDataResult = null;
		MBeanServerConnection mcon = this.getMasConn();
		// Falls back to the connection held by the profile's metadata when this object has none.
		mcon = (mcon == null) ? getProf().getMeta().getMascon() : mcon;
		ObjectName sync = DIPJMXHelper.getSyncProfileObjectName(mcon, getTargetName(), getTargetType());
		String pfname = getProf().getProfileName();
		// what gets called on basis of what mode is selected.
		switch (viewTestDataMode)
		{
		case 1:
			// changelog viewing
			String chgnum = this.inputViewTesData;
			// The signature array must match the remote operation's parameter types (String,
			// String, Locale), or the MBean server cannot resolve the operation.
			viewTestDataResult = (String) mcon.invoke(sync, "retrieveChangelog", new Object[]
			{
			        pfname, chgnum, loc
			}, new String[]
			{
			        String.class.getName(), String.class.getName(), Locale.class.getName()
			});
			break;
		case 2:
			// source entry
			String dn = this.inputViewTesData;
			// Appends the selected container to the typed value. For example, "cn=a" with
			// "ou=people" selected becomes "cn=a,ou=people". A blank or null container leaves the
			// DN as typed.
			if (this.viewTestDataSelectedContainer != null && viewTestDataSelectedContainer.trim().length() > 0)
			{
				dn += "," + viewTestDataSelectedContainer;
			}
			m_log.debug("dn for view data is:" + dn);
			viewTestDataResult = (String) mcon.invoke(sync, "retrieveSourceEntry", new Object[]
			{
			        pfname, dn, loc
			}, new String[]
			{
			        String.class.getName(), String.class.getName(), Locale.class.getName()
			});
			break;
		case 3:
			// destination entry
			dn = this.inputViewTesData;
			if (this.viewTestDataSelectedContainer != null && viewTestDataSelectedContainer.trim().length() > 0)
			{
				dn += "," + viewTestDataSelectedContainer;
			}
			m_log.debug("dn for view data is:" + dn);
			viewTestDataResult = (String) mcon.invoke(sync, "retrieveDestinationEntry", new Object[]
			{
			        pfname, dn, loc
			}, new String[]
			{
			        String.class.getName(), String.class.getName(), Locale.class.getName()
			});
			break;
		default:
			break;
		}
		// view data has been requested. set viewTestDataResultVisible to true
		viewTestDataResultVisible = true;
	}

	/**
	 * Clears old results, gathers the advanced input for the chosen tester type, invokes
	 * testProfile remotely, and copies the returned status, DNs, entries, ECID and error into the
	 * result fields.
	 */
	public void performTest() throws Exception
	{
		// Clearing first means that a failing remote call leaves testPerformed false, so stale
		// results are not shown.
		this.clearTestResults();
		MBeanServerConnection mcon = this.getMasConn();
		mcon = (mcon == null) ? getProf().getMeta().getMascon() : mcon;
		ObjectName sync = DIPJMXHelper.getSyncProfileObjectName(mcon, getTargetName(), getTargetType());
		// invoke testProfile on the sync profile MBean
		String pfname = getProf().getProfileName();
		String chgnum = null;
		String srcdn = null;
		String ldiffile = null;
		String ldifdata = null;
		// In simple mode only the profile name is sent; the change number, source DN and LDIF
		// arguments all stay null. The LDIF file argument is null in every mode.
		if (isAdvMode())
		{
			String type = getAdvTesterMode();
			if ("CNUM".equalsIgnoreCase(type))
			{
				chgnum = getChgNum();
			}
			else if ("LDIF".equalsIgnoreCase(type))
			{
				ldifdata = getLdifData();
			}
			else if ("SRCDN".equalsIgnoreCase(type))
			{
				srcdn = getSrcDN();
			}
			else
			{
				// Thrown before any remote call, so no MBean operation runs for an unrecognized
				// type.
				throw new Exception("Unknown tester type:" + type + ":");
			}
		}
		// now call remote invocation
		TabularData beantab = (TabularData) mcon.invoke(sync, "testProfile", new Object[]
		{
		        pfname, chgnum, srcdn, ldiffile, ldifdata
		}, new String[]
		{
		        String.class.getName(), String.class.getName(), String.class.getName(), String.class.getName(),
		        String.class.getName()
		});
		// The keys read below must match the row keys of the returned table; a missing key yields
		// null.
		Map<String, String> beanret = BeanUtil.getHashMapFromTabularData(beantab);
		String res = beanret.get("SynchronizationStatus");
		// Success means "Successful" appears anywhere in the status text. A missing status counts
		// as failure.
		this.setTestRes(res != null && res.indexOf("Successful") > -1);
		this.setTestResSrcDN(beanret.get("SOURCEDN"));
		this.setTestResSrcEntry(beanret.get("SOURCE_ENTRY"));
		this.setTestResDstDN(beanret.get("DESTINATIONDN"));
		this.setTestResDstEntry(beanret.get("DESTINATION_ENTRY"));
		this.setTestResECID(beanret.get("ECID"));
		this.setTestResErrMsg(beanret.get("ERROR"));
		// Marks the test as done last, only after every result field has been stored.
		this.setTestPerformed(true);
	}

	public void fetchLogsForLastTestRun() throws Exception
	{
		if (!this.isTestPerformed())
		{
			return;
		}
	}

	/**
	 * Resets the status, DNs, ECID, error message and log-details flag, and clears inputchanged.
	 */
	public void clearTestResults()
	{
		this.setTestRes(false);
		this.setTestPerformed(false);
		// This assignment must follow setTestPerformed(false), because that setter stamps the
		// current time; the -1 written afterwards wins.
		testPerformedTime = -1;
		this.setTestResSrcDN(null);
		this.setTestResDstDN(null);
		this.setTestResECID(null);
		this.setTestResErrMsg(null);
		this.setLogDetailsVisible(false);
		inputchanged = false;
	}

	/**
	 * Returns the static list held by DIPIntgProfileTreeTableModelBean itself, so changes to it
	 * are seen by every user of that field.
	 */
	public List<SelectItem> getIntfTypeDataExport()
	{
		return DIPIntgProfileTreeTableModelBean.intfTypeDataExport;
	}

	private boolean	inputchanged	                  = false;

	public TrainEMASBean()
	{
		super();
	}

	public void setSimpleMode(boolean simpleMode)
	{
		this.simpleMode = simpleMode;
		inputchanged = true;
	}

	public boolean isSimpleMode()
	{
		return simpleMode;
	}

	public void setAdvMode(boolean advMode)
	{
		this.advMode = advMode;
		inputchanged = true;
	}

	public boolean isAdvMode()
	{
		return advMode;
	}

	public void setProf(DIPIntgProfileBean prof)
	{
		this.prof = prof;
	}

	public DIPIntgProfileBean getProf()
	{
		return prof;
	}

	public List<SelectItem> getTesterType()
	{
		return testerType;
	}

	public void setAdvTesterMode(String advTesterMode)
	{
		this.advTesterMode = advTesterMode;
	}

	public String getAdvTesterMode()
	{
		return advTesterMode;
	}

	public void setChgNum(String chgNum)
	{
		this.chgNum = chgNum;
		inputchanged = true;
	}

	public String getChgNum()
	{
		return chgNum;
	}

	public void setLdifData(String ldifData)
	{
		this.ldifData = ldifData;
		inputchanged = true;
	}

	public String getLdifData()
	{
		return ldifData;
	}

	public void setSrcDN(String srcDN)
	{
		this.srcDN = srcDN;
		inputchanged = true;
	}

	public String getSrcDN()
	{
		return srcDN;
	}

	public void setShowChgNum(boolean showChgNum)
	{
		this.showChgNum = showChgNum;
	}

	public boolean isShowChgNum()
	{
		return showChgNum;
	}

	public void setShowLdifData(boolean showLdifData)
	{
		this.showLdifData = showLdifData;
	}

	public boolean isShowLdifData()
	{
		return showLdifData;
	}

	public void setShowSrcDN(boolean showSrcDN)
	{
		this.showSrcDN = showSrcDN;
	}

	public boolean isShowSrcDN()
	{
		return showSrcDN;
	}

	public void setTestRes(boolean testRes)
	{
		this.testRes = testRes;
	}

	public boolean isTestRes()
	{
		return testRes;
	}

	public void setTestResErrMsg(String testResErrMsg)
	{
		this.testResErrMsg = testResErrMsg;
	}

	public String getTestResErrMsg()
	{
		return testResErrMsg;
	}

	public void setTestResECID(String testResECID)
	{
		this.testResECID = testResECID;
	}

	public String getTestResECID()
	{
		return testResECID;
	}

	public void setTestResSrcDN(String testResSrcDN)
	{
		this.testResSrcDN = testResSrcDN;
	}

	public String getTestResSrcDN()
	{
		return testResSrcDN;
	}

	public void setTestResDstDN(String testResDstDN)
	{
		this.testResDstDN = testResDstDN;
	}

	public String getTestResDstDN()
	{
		return testResDstDN;
	}

	public void setTestPerformed(boolean testPerformed)
	{
		this.testPerformed = testPerformed;
		// Stamped on every call, including when the value is false.
		testPerformedTime = System.currentTimeMillis();
	}

	public boolean isTestPerformed()
	{
		return testPerformed;
	}

	public void setLdifDataAdd(boolean ldifDataAdd)
	{
		this.ldifDataAdd = ldifDataAdd;
	}

	public boolean isLdifDataAdd()
	{
		return ldifDataAdd;
	}

	public void setLdifDataUpdate(boolean ldifDataUpdate)
	{
		this.ldifDataUpdate = ldifDataUpdate;
	}

	public boolean isLdifDataUpdate()
	{
		return ldifDataUpdate;
	}

	public void setLdifDataDelete(boolean ldifDataDelete)
	{
		this.ldifDataDelete = ldifDataDelete;
	}

	public boolean isLdifDataDelete()
	{
		return ldifDataDelete;
	}

	public void setTestResSrcEntry(String testResSrcEntry)
	{
		this.testResSrcEntry = testResSrcEntry;
	}

	public String getTestResSrcEntry()
	{
		return testResSrcEntry;
	}

	public void setTestResDstEntry(String testResDstEntry)
	{
		this.testResDstEntry = testResDstEntry;
	}

	public String getTestResDstEntry()
	{
		return testResDstEntry;
	}

	public void setLogDetailsVisible(boolean logDetailsVisible)
	{
		this.logDetailsVisible = logDetailsVisible;
	}

	public boolean isLogDetailsVisible()
	{
		return logDetailsVisible;
	}

	/**
	 * This String overload stores nothing. The mode changes only through the int overload, which
	 * TrainViewBean calls after parsing the selection.
	 */
	public void setViewTestDataMode(String viewTestDataMode)
	{
	}

	/**
	 * Stores the mode, clears the typed input, hides the previous result and sets the input label
	 * and hint keys. Modes 2 and 3 rebuild the container list; mode 1 and the default drop it. The
	 * default branch leaves the previous hint key in place.
	 */
	public void setViewTestDataMode(int viewTestDataMode)
	{
		this.viewTestDataMode = viewTestDataMode;
		// The switch reads this copy of the argument.
		final int tmp = viewTestDataMode;
		setInputViewTesData(null);
		// now set the labels.
		viewTestDataResultVisible = false;

		switch (tmp)
		{
		case 1:
			setInputViewTesDataLabel("DIP_TESTER_TRAIN_PS_ADVMODE_CHNGNUM");
			inputViewTesDataSD = "DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_INPUT_CLOG_SD";
			viewTestDataContainers = null;
			break;
		case 2:
			setInputViewTesDataLabel("DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_OPTIONS_SDN_LBL");
			inputViewTesDataSD = "DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_INPUT_SDN_SD";
			computeContainers();
			break;
		case 3:
			setInputViewTesDataLabel("DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_OPTIONS_DDN_LBL");
			inputViewTesDataSD = "DIP_TESTER_TRAIN_PS_ADVMODE_VIEW_INPUT_DDN_SD";
			computeContainers();
			break;
		default:
			setInputViewTesDataLabel("DIP_TESTER_TRAIN_PS_ADVMODE_CHNGNUM");
			viewTestDataContainers = null;
			break;
		}
	}

	/**
	 * Reports the mode as text for the select component. For example, 2 gives "2", and before init
	 * it gives "-1".
	 */
	public String getViewTestDataMode()
	{
		return "" + viewTestDataMode;
	}

	public void setInputViewTesData(String inputViewTesData)
	{
		this.inputViewTesData = inputViewTesData;
	}

	public String getInputViewTesData()
	{
		return inputViewTesData;
	}

	public void setInputViewTesDataLabel(String inputViewTesDataLabel)
	{
		this.inputViewTesDataLabel = inputViewTesDataLabel;
	}

	public String getInputViewTesDataLabel()
	{
		return inputViewTesDataLabel;
	}

	public ArrayList<String> getViewTestDataContainers()
	{
		// Never returns null, so the view can iterate without a check.
		return viewTestDataContainers == null ? new ArrayList<String>() : viewTestDataContainers;
	}

	public void setViewTestDataContainersLabel(String viewTestDataContainersLabel)
	{
		this.viewTestDataContainersLabel = viewTestDataContainersLabel;
	}

	public String getViewTestDataContainersLabel()
	{
		return viewTestDataContainersLabel;
	}

	public void setViewTestDataSelectedContainer(String viewTestDataSelectedContainer)
	{
		// A null submission is ignored and the previous selection is kept.
		if (viewTestDataSelectedContainer == null)
		{
			return;
		}
		this.viewTestDataSelectedContainer = viewTestDataSelectedContainer;
	}

	public String getViewTestDataSelectedContainer()
	{
		return viewTestDataSelectedContainer;
	}

	public String getViewTestDataResult()
	{
		return viewTestDataResult;
	}

	public boolean isViewTestDataResultVisible()
	{
		return viewTestDataResultVisible;
	}

	public String getInputViewTesDataSD()
	{
		return inputViewTesDataSD;
	}

	public boolean isInputchanged()
	{
		return inputchanged;
	}

	public void setAdvModeVisible(boolean advModeVisible)
	{
		this.advModeVisible = advModeVisible;
	}

	public boolean isAdvModeVisible()
	{
		return advModeVisible;
	}
}
