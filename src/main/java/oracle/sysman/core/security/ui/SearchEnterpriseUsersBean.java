/*
 * Backs a page for searching LDAP enterprise users and picking one. handleSearch turns the chosen
 * operator and text into a query comparator and fetches matching user names up to a configured
 * size limit. It then loads each user's attributes into principalList, which getModel exposes as a
 * two-level tree of users and their attributes. When a row is selected, selectRow reads that user
 * from the tree table and, through getMappedAttributes, builds a string of mapped user attributes
 * from a configured LDAP mapping, or shows a parse or configuration error in a dialog. resetSearch
 * clears the criteria, the results and the table's selection and expansion state.
 */
package oracle.sysman.core.security.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import javax.faces.event.ActionEvent;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.sysman.core.sec.authz.opss.OPSSPolicyStoreUtil;
import oracle.sysman.core.sec.credstore.EMCredentialUtil;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.sec.auth.EMLoginService;
import oracle.sysman.emSDK.sec.auth.EMUserAttributeParseException;
import oracle.sysman.emSDK.view.util.AdfUtil;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.event.DisclosureEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.RowKeySet;
import org.apache.myfaces.trinidad.model.TreeModel;

public class SearchEnterpriseUsersBean
{

	private final static Category s_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.AUTH, SearchEnterpriseUsersBean.class);
	private String principal;
	private List<UserAttributes> principalList;
	private String selectedPrincipal;
	/**
	 * Attributes of the user last read from the table; set by getValue and passed by selectRow to
	 * getMappedAttributes.
	 */
	private UserAttributes selectedprincattrs;
	private String operatorvalue;
	/**
	 * Compared case-insensitively in handleSearch; any value other than the three constants below
	 * means an exact match.
	 */
	private String operator = STARTSWITH;
	private RichTreeTable treetable = null;

	private static final String STARTSWITH = "STARTSWITH";
	private static final String ENDSWITH = "ENDSWITH";
	private static final String CONTAINS = "CONTAINS";

	/**
	 * Fallback passed to getIntProperty when reading the size limit at each search.
	 */
	public static int LDAP_USER_SIZE_LIMIT = 300;
	private int sizelimit = LDAP_USER_SIZE_LIMIT;
	public static String LDAP_USER_SIZE_LIMIT_ATTR = "oracle.sysman.core.security.auth.ldapuserfetchsizelimit";
	private List<String> alluserattrs = null;

	public SearchEnterpriseUsersBean()
	{

	}

	public void setPrincipal(String principal)
	{
		s_log.debug("Setting principal to " + principal);
		this.principal = principal;
	}

	public String getPrincipal()
	{
		return principal;
	}

	public void handleDisclosure(DisclosureEvent de)
	{
		s_log.debug("In handleDisclosure");
		de.getSource();
	}

	public void handleSearch()
	{

		// Clears the old selection and expanded rows before principalList is replaced, so row keys
		// from the previous results do not carry over to the new ones.
		RichTreeTable treeTable = ((RichTreeTable) AdfUtil.findComponent("emT:ut1"));

		if (treeTable != null && treeTable.getSelectedRowKeys() != null)
		{

			treeTable.getSelectedRowKeys().clear();
		}

		if (treeTable != null && treeTable.getDisclosedRowKeys() != null)
		{
			treeTable.getDisclosedRowKeys().clear();

		}

		OPSSPolicyStoreUtil.RoleQueryComparator rqcomp = null;
		// Null or empty search text selects ANY whatever the operator is. Otherwise STARTSWITH,
		// ENDSWITH and CONTAINS map to their comparators and anything else maps to EXACT. For
		// example, operator "contains" with text "smi" gives CONTAINED_IN.
		if (operatorvalue != null && operatorvalue.length() > 0)
		{

			if (STARTSWITH.equalsIgnoreCase(operator))
			{

				rqcomp = OPSSPolicyStoreUtil.RoleQueryComparator.BEGINS_WITH;

			}
			else if (ENDSWITH.equalsIgnoreCase(operator))
			{

				rqcomp = OPSSPolicyStoreUtil.RoleQueryComparator.ENDS_WITH;

			}
			else if (CONTAINS.equalsIgnoreCase(operator))
			{

				rqcomp = OPSSPolicyStoreUtil.RoleQueryComparator.CONTAINED_IN;

			}
			else
			{

				rqcomp = OPSSPolicyStoreUtil.RoleQueryComparator.EXACT;

			}

		}
		else
		{
			rqcomp = OPSSPolicyStoreUtil.RoleQueryComparator.ANY;
		}

		s_log.debug("Searching for principals with operator " + operator + " operator val " + operatorvalue);

		// Re-read on every search, so a configuration change applies without recreating the bean.
		sizelimit = ConfigManager.getInstance().getIntProperty(LDAP_USER_SIZE_LIMIT_ATTR, LDAP_USER_SIZE_LIMIT);

		List<String> princs = OPSSPolicyStoreUtil.getEnterpriseUsers(operatorvalue, rqcomp, OPSSPolicyStoreUtil.PropertyName.NAME, sizelimit);

		// A fresh list is built even when the query returns null, so the table then shows no rows
		// rather than the previous results.
		principalList = new ArrayList<UserAttributes>();
		if (princs != null)
		{
			Iterator princit = princs.iterator();
			while (princit.hasNext())
			{
				UserAttributes ua = new UserAttributes();
				String username = (String) princit.next();
				ua.setTitle(username);
				// One extra exact-name lookup per user, so a search returning sizelimit names
				// makes that many more lookups. A user with no attributes keeps attrs null.
				Map<String, String> userattrs = OPSSPolicyStoreUtil.getAllEnterpriseUserAttributes(username, OPSSPolicyStoreUtil.RoleQueryComparator.EXACT);
				if (userattrs != null)
				{

					ua.setAttrs(userattrs);
				}

				principalList.add(ua);

			}
		}

	}

	/**
	 * Takes the last key in the added set and uses its first element as the row index.
	 * selectedPrincipal becomes "USERNAME=<name>" and is replaced by the mapped text when a
	 * mapping is configured. On a mapping error a dialog is shown, the USERNAME form is kept and
	 * the hidden field is not refreshed.
	 */
	@SuppressWarnings("oracle.jdeveloper.java.nested-assignment")
	public void selectRow(SelectionEvent event)
	{
		s_log.debug("In selectRow");
		Object obj = event.getSource();

		s_log.debug("# of selected " + event.getAddedSet().getSize());
		RowKeySet row = event.getAddedSet();
		s_log.debug("Row toString " + row.toString());
		Iterator it = row.iterator();
		Object rowobj = null;
		while (it.hasNext())
		{
			rowobj = it.next();
			s_log.debug("Obj in rowkeyset " + rowobj);

		}
		// Tree row keys from ChildPropertyTreeModel are index paths, so element 0 is the index of
		// the top-level user row.
		Integer val = ((java.util.ArrayList<Integer>) rowobj).get(0);
		// getRowValue also stores the row's UserAttributes in selectedprincattrs, which the
		// mapping call below reads, so this call must come first.
		String selval = getRowValue(((RichTreeTable) obj), val);
		selectedPrincipal = "USERNAME=" + selval;

		// Both keys come back null when no mapping is configured or no row data was read, which
		// leaves the USERNAME form in place.
		HashMap<String, String> outData = getMappedAttributes(selectedprincattrs);
		String errorMsg = outData.get("ERROR_MSG");
		String mappedAttribsTxt = outData.get("MAPPED_ATTRIBUTES_TXT");
		if (errorMsg != null)
		{
			AdfUtil.showMessageDialog(AdfUtil.MESSAGE_TYPE.ERROR, "Parsing Error", errorMsg);
			return;
		}
		if (mappedAttribsTxt != null)
		{
			selectedPrincipal = mappedAttribsTxt;
		}

		// Re-renders the hidden field so the page picks up the new selectedPrincipal.
		AdfUtil.addPartialTarget("emT:hiddentext1");

		s_log.debug("Selected row, set selectedprincipal: " + selectedPrincipal);
	}

	public String getRowValue(RichTreeTable table, int selectedRowIndex)
	{

		// Set the selected row as active before retrieving value.
		setSelectedRowAsActive(table, selectedRowIndex);

		return getValue(table);
	}

	/**
	 * Moving the table's current row to the given index makes the following getRowData return that
	 * row; the method returns true and remembers the table in treetable.
	 */
	public boolean setSelectedRowAsActive(RichTreeTable table, int rowToMakeActive)
	{

		boolean success = false;
		RowKeySet rowKeySet = table.getSelectedRowKeys();
		s_log.debug("row index of table to mark active" + rowKeySet);
		// Make row x active
		table.setRowIndex(rowToMakeActive);

		success = true;
		treetable = table;

		return success;
	} // setSelectedRowAsActive

	/**
	 * Reads the current row as UserAttributes and caches it in selectedprincattrs; an exception
	 * here is only logged.
	 */
	private String getValue(RichTreeTable table)
	{
		UserAttributes rowData = null;
		try
		{
			rowData = (UserAttributes) table.getRowData();
			selectedprincattrs = rowData;
		}
		catch (Exception e)
		{

			s_log.warn("exception when retrieving value " + e.getMessage());
		}
		return (rowData.title);
	} // getValue

	public List<String> getUserattrs()
	{
		return alluserattrs;
	}

	public List<UserAttributes> getPrincipalList()
	{
		return principalList;
	}

	public void setSelectedPrincipal(String selectedPrincipal)
	{
	}

	public String getSelectedPrincipal()
	{
		s_log.debug("Returning selectedprincipal: " + selectedPrincipal);
		return selectedPrincipal;
	}

	public void setOperator(String operator)
	{
		this.operator = operator;
	}

	public String getOperator()
	{
		return operator;
	}

	public void setOperatorvalue(String operatorvalue)
	{
		this.operatorvalue = operatorvalue;
	}

	public String getOperatorvalue()
	{
		return operatorvalue;
	}

	public void resetSearch(ActionEvent event)
	{
		this.operatorvalue = null;
		this.operator = STARTSWITH;
		principalList = null;
		RichTreeTable treeTable = ((RichTreeTable) AdfUtil.findComponent("emT:ut1"));

		if (treeTable != null && treeTable.getSelectedRowKeys() != null)
		{

			treeTable.getSelectedRowKeys().clear();
		}

		if (treeTable != null && treeTable.getDisclosedRowKeys() != null)
		{
			treeTable.getDisclosedRowKeys().clear();

		}

	}

	/**
	 * Builds a new model on each call: principalList entries are the top-level rows, and each
	 * entry's "attrs" property supplies its child rows.
	 */
	public TreeModel getModel()
	{
		return (new ChildPropertyTreeModel(principalList, "attrs"));

	}

	/**
	 * One user row in the tree; its title is the user name and getAttrs produces its attribute
	 * child rows.
	 */
	public static class UserAttributes

	{
		private String title;
		private String attrname;
		private String attrvalue;
		private Map<String, String> attrs = null;

		public void setTitle(String title)
		{
			this.title = title;
		}

		public String getTitle()
		{
			return title;
		}

		public void setAttrs(Map<String, String> attrs)
		{
			this.attrs = attrs;
		}

		/**
		 * Each map entry becomes a child row map with attrname, attrvalue and an empty attrs list,
		 * so attribute rows have no children of their own. Row order follows the map's own
		 * iteration order.
		 */
		public List<Map<String, Object>> getAttrs()
		{

			Set<Map.Entry<String, String>> entries = attrs.entrySet();

			List<Map<String, Object>> attrlist = new ArrayList<Map<String, Object>>();

			for (Map.Entry<String, String> entry : entries)
			{
				Map<String, Object> attr = new HashMap<String, Object>();
				attr.put("attrname", entry.getKey());
				attr.put("attrvalue", entry.getValue());
				attr.put("attrs", Collections.emptyList());
				attrlist.add(attr);
			}

			return attrlist;
		}

		public void setAttrname(String attrname)
		{
			this.attrname = attrname;
		}

		public String getAttrname()
		{
			return attrname;
		}

		public void setAttrvalue(String attrvalue)
		{
			this.attrvalue = attrvalue;
		}

		public String getAttrvalue()
		{
			return attrvalue;
		}
	}

	/**
	 * Returns a map that always holds the keys MAPPED_ATTRIBUTES_TXT and ERROR_MSG, with at most
	 * one of them non-null. Both stay null when the mapping property is unset or no user is given.
	 */
	public static HashMap<String, String> getMappedAttributes(UserAttributes selectedprincattrs)
	{
		HashMap<String, String> outMap = new HashMap<String, String>();
        outMap.put("MAPPED_ATTRIBUTES_TXT", null);
        outMap.put("ERROR_MSG", null);
		String mappingConfig = ConfigManager.getInstance().getProperty("oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings", null);
		if (mappingConfig != null)
		{
			Map<String, String> attrnames = null;
			Map<String, String> emctlattr = null;

			try
			{
				// The parser yields two maps: attrnames, from each target key to a comma-separated
				// list of LDAP attribute names, and emctlattr, from each key to a template
				// containing %name% placeholders.
				Map<String, Map<String, String>> parsedoutput = EMLoginService.parseLDAPAttributeMapping();
				attrnames = parsedoutput.get("attrnames");
				emctlattr = parsedoutput.get("emctlattr");
			}
			catch (EMUserAttributeParseException pe)
			{
                String bundleId = null;
                // Each known error type picks its own message key. The message is that localized
                // text, then the exception's description, then a shared suggestion.
                switch (pe.getErrorType())
                {
                    case MISSING_CURLY_BRACES:
                        bundleId = "LDAPATTR_PARSING_ERROR";
                        break;
                    case MISSING_COMMA:
                        bundleId = "LDAPATTR_PARSING_ERROR_5";
                        break;
                    case MISSING_PERCENT_SIGN:
                        bundleId = "LDAPATTR_PARSING_ERROR_6";
                        break;
                    case MISSING_EQUALS_SIGN:
                        bundleId = "LDAPATTR_PARSING_ERROR_7";
                        break;
                    default:
                        break;
                }
                outMap.put("ERROR_MSG", EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", bundleId, "") + pe.getDescription() + ". " + EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "LDAPATTR_PARSING_ERROR_SUG", ""));
                return outMap;
			}

			if (selectedprincattrs != null)
			{
				StringBuilder seluserattrsforjs = new StringBuilder();

				Iterator keyit = attrnames.keySet().iterator();
				// A mapping for EXTERNALUSERID and the enable_username_mapping flag must agree; a
				// mapping without the flag, or the flag without a mapping, returns an error before
				// any attributes are built.
				if (attrnames.containsKey(EMLoginService.UserAttibuteNames.EXTERNALUSERID.toString()))
				{
					if (!ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false))
					{
						s_log.warn("oracle.sysman.core.security.auth.enable_username_mapping" + " OMS property is not enabled" + " but " + EMLoginService.UserAttibuteNames.EXTERNALUSERID + " has been specified in the value of OMS property " + "oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings");
						outMap.put("ERROR_MSG", EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "LDAPATTR_PARSING_ERROR_4", "") + EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "LDAPATTR_PARSING_ERROR_SUG_2", ""));
						return outMap;
					}
				}
				else if (ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false) && !attrnames.containsKey(EMLoginService.UserAttibuteNames.EXTERNALUSERID.toString()))
				{
					outMap.put("ERROR_MSG", EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "EXTERNAL_USER_FIX_MAPPING_MSG", new Object[]
					{
							"oracle.sysman.core.security.auth.enable_username_mapping", EMLoginService.UserAttibuteNames.EXTERNALUSERID, "oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings", "oracle.sysman.core.security.auth.ldapuserattributes_emuserattributes_mappings"
					}, ""));
					return outMap;
				}
				while (keyit.hasNext())
				{
					String key = (String) keyit.next();
					String ldapval = attrnames.get(key);
					// Empty pieces from leading, trailing or doubled commas are skipped below.
					String ldapvalmembers[] = ldapval.split(",");
					String tmpregexval = emctlattr.get(key);
					s_log.debug("Replacing patterns in " + tmpregexval + " for " + key);
					for (String ldapvalmember : ldapvalmembers)
					{
						if (ldapvalmember.length() == 0)
						{
							continue;
						}
						String tmp = selectedprincattrs.attrs.get(ldapvalmember);
						if (tmp != null)
						{
							// Each %name% placeholder in the template is replaced with the user's
							// attribute value, or removed if the user lacks it. With template
							// "%cn%-x" and cn "bob" the result is "bob-x". The name is read by
							// replaceAll as a regex; the value is inserted literally.
							tmpregexval = tmpregexval.replaceAll("%" + ldapvalmember + "%", Matcher.quoteReplacement(tmp));
						}
						else
						{
							tmpregexval = tmpregexval.replaceAll("%" + ldapvalmember + "%", "");
						}
					}
					s_log.debug("Replaced patterns for " + key + " to value " + tmpregexval);
					String keyval = tmpregexval;

					// Only keys that name a UserAttibuteNames constant are emitted; templates for
					// any other key are filled in and then dropped.
					for (EMLoginService.UserAttibuteNames userattrs : EMLoginService.UserAttibuteNames.values())
					{
						if (userattrs.name().equals(key) && keyval != null)
						{
							// An empty result means none of the listed LDAP attributes supplied
							// any text. That is fatal for USERNAME, and for EXTERNALUSERID when
							// the mapping flag is on. Any other key is still emitted with an empty
							// value.
							if (keyval.length() == 0)
							{
								s_log.warn("Failed to find ldap attr value for key " + key);

								if (key.equals(EMLoginService.UserAttibuteNames.USERNAME.toString()) || (key.equals(EMLoginService.UserAttibuteNames.EXTERNALUSERID.toString()) && (ConfigManager.getInstance().getBooleanProperty("oracle.sysman.core.security.auth.enable_username_mapping", false))))
								{
									outMap.put("ERROR_MSG", EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "LDAPATTR_PARSING_ERROR_3", "") + key + ". " + EMCredentialUtil.getLocalizedString("oracle.sysman.core.security.ui.CoreSecurityUiMsg", "LDAPATTR_PARSING_ERROR_SUG", ""));
									return outMap;
								}
							}
							// Each pair is followed by a colon, so the text ends with one, for
							// example "USERNAME=bob:". Pairs appear in the iteration order of
							// attrnames.
							seluserattrsforjs.append(key + "=" + keyval + ":");

						}
					}
				}
				s_log.debug("Selected principal attrs: " + seluserattrsforjs.toString());
				outMap.put("MAPPED_ATTRIBUTES_TXT", seluserattrsforjs.toString());
			}

		}
		return outMap;
	}
}
