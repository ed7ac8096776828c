package oracle.sysman.core.security.ui.overview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.TimeZone;

import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.servlet.http.HttpServletRequest;

import oracle.adf.view.rich.component.rich.data.RichTreeTable;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.sec.authz.PrivilegePropertiesImpl;
import oracle.sysman.core.sec.authz.SecClassPropertiesImpl;
import oracle.sysman.core.sec.authz.SecurityClassMetadataManagerImpl;
import oracle.sysman.core.sec.utils.LoggerUtil;
import oracle.sysman.emSDK.app.viewpublishing.NavigationUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.mtrx.TargetMetricUtil;
import oracle.sysman.eml.admin.rep.PrivData;

import org.apache.log4j.Category;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.SortCriterion;
import org.apache.myfaces.trinidad.model.TreeModel;

/**
 * The following class is used for 
 * 1. To populate role list in the Role table 
 * 2. To bind Filter text to the textfield 
 * 3. To build privileges tree 
 * 4. To build target privilege table
 * 5. To filter and sort target privilege table and privilege tree table
 * 6. To fetch current time zone
 */
public class UsersOverviewModelBean
{

	/**
	 * Assigned once in the static block below, so every instance logs through the same USER
	 * sub-component category.
	 */
	private static final Category m_log;

	private ArrayList<RoleInfo>								roleList;
	private TreeModel										privilegeTree;
	private TreeModel										filteredPrivilegeTree;
	private ArrayList<ResourcePrivilege>					privileges			= null;
	private ArrayList<ResourcePrivilege>					targetPrivileges	= null;
	private ArrayList<ResourcePrivilege>					filteredPrivileges	= null;
	private ArrayList<ResourcePrivilege>					filteredTargetPrivileges	= null;
	private ArrayList<String> topPrivs = null;
	private ArrayList<CustomPrivilegesHelp> customPrivs = null;
	private String											filterString;
	private String											filterTargetString;
	private RichTreeTable									privilegeTreeUI;
	/**
	 * Only ever added to inside initPrivilegeTree, so each extra call to that method adds to the
	 * old total instead of resetting it.
	 */
	private int                                             resourcePrivilegeCount;

	static
	{
		m_log = LoggerUtil.getCategory(LoggerUtil.SubComponent.USER, UsersOverviewModelBean.class);
	}

	/**
	 * Constructor to initialize important resource privilege list and build
	 * privilege and target privilege tree
	 */
	public UsersOverviewModelBean()
	{
		/* Build a list of important privileges */
		topPrivs = new ArrayList<String>();
		// Security class names listed here are moved to the head of the tree by setImpPrivsToTop;
		// only "TARGET" is promoted at present.
		topPrivs.add("TARGET");
		

		/* Populate the tree with Security Classes and Privileges */
		initPrivilegeTree();

		/* Populate the tree with Target Privileges */
		initTargetPrivilege();

		/* Initialize the custom privileges table with values */
		initCustomPrivilegesHelp();
	}

	/**
	 * Method to set role list data to be bound to Table
	 * 
	 * @param roleList
	 */
	public void setRoleList(ArrayList<RoleInfo> roleList)
	{
		this.roleList = roleList;
	}

	/**
	 * Method to get role list which is bound to Table
	 * 
	 * @return ArrayList<RoleInfo> roleList
	 */
	public ArrayList<RoleInfo> getRoleList()
	{
		// A fresh list is built on every call, so anything passed to setRoleList is dropped the
		// next time the getter runs.
		roleList = new ArrayList<RoleInfo>();
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		try
		{
			// get list of available roles from external(em) roles
			String[][] nameAndDescriptions = PrivData.getAvailableRoles(request);

			for (int i = 0; i < nameAndDescriptions.length; i++)
			{
				// Each row is read as name at index 0, description at index 1 and a third value at
				// index 2; index 2 goes in as the second constructor argument, so rows shorter
				// than three entries throw.
				RoleInfo rinfo = new RoleInfo(nameAndDescriptions[i][0], nameAndDescriptions[i][2], nameAndDescriptions[i][1]);
				roleList.add(rinfo);
			}
		}
		catch (Exception e)
		{
			// On failure the rows added so far are still returned, giving a partial or empty list
			// instead of null.
			m_log.error("Exception fetching Role list:", e);
		}

		return roleList;
	}
	
	/**
	 * Method to initialize Resource Privileges tree
	 */
	
	public void initPrivilegeTree()
	{
		privileges = new ArrayList<ResourcePrivilege>();

		/* Get the current UI locale from the request */
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				NLSUtil.getClientLocale(request));
		
		SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();
		// The count variable is not reset here, so calling this again doubles the reported total;
		// a class with 3 class-scope and 5 object-scope privileges adds 8 each time.
		SecClassPropertiesImpl[] secClasses = secManager.getSecurityClassesForUI(1);
		
		for (int i = 0; i < secClasses.length; i++)
		{
			String secClassName = secClasses[i].getSecClassName();
				
			/* Populate resource privileges tree with Security Classes */
			ResourcePrivilege secPriv = new ResourcePrivilege();
			secPriv.setName(secClassName);
			secPriv.setDisplayName(secClasses[i].getSecClassDisplayName(request));
			secPriv.setDescription(secClasses[i].getSecClassDescription(request));

			/* Populate class scope privileges for each of the resources */
			// resourcePrivilegeCount accumulates the count of both class scope and object scope privileges
			resourcePrivilegeCount += this.addSecClassScopePrivileges(secPriv, rb.getString("RESOURCE_TYPE_PRIVS"),rb.getString("RESOURCE_TYPE_PRIVS_DESC"), false);


			/* Populate object scope privileges for each of the resources */
			resourcePrivilegeCount += this.addSecObjectScopePrivileges(secPriv, rb.getString("RESOURCE_PRIVILEGES"), rb.getString("RESOURCE_PRIV_DESC"), false);

			privileges.add(secPriv);

		}

		/* Sort the Security Classes */

		Collections.sort(privileges, new ResourcePrivilege.ResourcePrivilegeComparator());

		// Sorting children only after the top-level sort keeps every level ordered before the
		// important classes are moved up.
		for (ResourcePrivilege priv : privileges)
		{
			priv.sort();
		}

		// Must run after the sort, or the comparator would push the promoted classes back to their
		// alphabetical places.
		setImpPrivsToTop();

		/* Set the tree model */
		privilegeTree = new ChildPropertyTreeModel(privileges, "privileges");
	}
	
	/**
	 * Method to get the tree model to be bound the resource privileges tree in UI
	 * @return privilegeTree
	 */
	public TreeModel getPrivilegeTree()
	{
		 /*
         * If filterString is not null or empty, it means that users has requested 
         * for filter, hence return the filteredPrivilegeTree else return 
         * privilegeTree
         */
        
        if (filterString != null &&
            !filterString.equals(""))
        {
            return filteredPrivilegeTree;
        }
        return privilegeTree;
	}
	
	
	/**
	 * Method to get the count of Resource Privileges shown in the tree
	 * @return Count
	 */
	
	public int getPrivilegeCount()
	{
	    // Reads from whichever tree the filter selects, so the count follows the filtered view
	    // when filterString is non-empty.
	    return this.getPrivilegeTree().getEstimatedRowCount();
	}
	
	
	/**
	 * Method to add the class scope privileges of a security class
	 * @param secPriv,displayName,description,bTargetPrivileges
	 * @return  Class scope privilege count
	 */
	
	private int addSecClassScopePrivileges(ResourcePrivilege secPriv, String displayName, String description,
			boolean bTargetPrivileges)
	{
		ResourcePrivilege secClassPriv = new ResourcePrivilege();
		secClassPriv.setDisplayName(displayName);
		secClassPriv.setDescription(description);
		SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();

		PrivilegePropertiesImpl[] privProps = secManager.getClassScopePrivileges(secPriv.getName());

		// A null or empty array adds no group node, so the security class shows no empty heading
		// and 0 is returned.
		if (privProps != null &&
		    privProps.length > 0)
		{
			addResourcePrivileges(secClassPriv, privProps, bTargetPrivileges, true);

			// In target mode the privileges have already gone into the flat targetPrivileges list,
			// so the group node is thrown away.
			if (!bTargetPrivileges)
			{
				secPriv.getPrivileges().add(secClassPriv);
			}
			// Counts only the direct privileges, not the included-privilege or subtype names
			// joined onto them.
			return privProps.length;
		}
		return 0;
	}
	
	/**
	 * Method to add the object scope privileges of a security class
	 * @param secPriv,displayName,description,bTargetPrivileges
	 * @return  Resource Privilege Count
	 */
	
	private int addSecObjectScopePrivileges(ResourcePrivilege secPriv, String displayName,
			String description, boolean bTargetPrivileges)
	{
		ResourcePrivilege secClassPriv = new ResourcePrivilege();

		secClassPriv.setDisplayName(displayName);

		secClassPriv.setDescription(description);

		SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();

		PrivilegePropertiesImpl[] privProps = secManager.getObjectScopePrivileges(secPriv.getName());

		// Same rule as the class-scope case: nothing is added and 0 is returned when no
		// object-scope privileges exist.
		if (privProps != null && privProps.length > 0)
		{
			addResourcePrivileges(secClassPriv, privProps, bTargetPrivileges, false);

			if (!bTargetPrivileges)
			{
				secPriv.getPrivileges().add(secClassPriv);
			}
			return privProps.length;
		}
		return 0;
	}
	
	
	/**
	 * Method to fill privilege Name,Description,Display Name,IncludePrivileges and ApplicableSubTypes 
	 * @param resPriv,privs,bTargetPrivileges,bIsResourceType
	 */
	
	private void addResourcePrivileges(ResourcePrivilege resPriv, PrivilegePropertiesImpl[] privs, boolean bTargetPrivileges, boolean bIsResourceType)
	{
		// The request supplies the locale used for display names, descriptions and target type
		// labels.
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();

		SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();
		for (int i = 0; i < privs.length; i++)
		{
			ResourcePrivilege priv = new ResourcePrivilege();
			priv.setName(privs[i].getPrivName());
			priv.setDisplayName(privs[i].getPrivDisplayName(request));
			priv.setDescription(privs[i].getPrivDescription(request));
			priv.setIsResourceType(bIsResourceType);
			String[] includedPrivilegesArray = privs[i].getIncludeInPrivs();
			String includedPrivileges = "";
			if (includedPrivilegesArray != null && includedPrivilegesArray.length > 0)
			{
				for (int j = 0; j < includedPrivilegesArray.length; j++)
				{
					// getPrivilege is assumed to resolve every included name; an unknown name
					// returns a value that is dereferenced right away.
					PrivilegePropertiesImpl incPriv = secManager.getPrivilege(includedPrivilegesArray[j]);
					includedPrivileges = includedPrivileges + incPriv.getPrivDisplayName(request);
					// Joins names with a bare comma and no trailing comma, for example "A,B,C"; an
					// empty or null array gives "".
					if (j < includedPrivilegesArray.length - 1)
					{
						includedPrivileges = includedPrivileges + ",";
					}
				}
			}
			priv.setIncludedPrivileges(includedPrivileges);
			String[] applicableSubTypeArray = secManager.getApplicableSubTypes(privs[i].getPrivName());
			String applSubStr = "";
			if (applicableSubTypeArray != null && applicableSubTypeArray.length > 0)
			{
				for (int j = 0; j < applicableSubTypeArray.length; j++)
				{
					String targetTypeStr = TargetMetricUtil.getLocalizedTargetTypeLabel(request, applicableSubTypeArray[j]);
					applSubStr = applSubStr + targetTypeStr;
					if (j < applicableSubTypeArray.length - 1)
					{
						applSubStr = applSubStr + ",";
					}
				}
			}
			priv.setApplicableSubTypes(applSubStr);
			if (bTargetPrivileges)
			{
				// targetPrivileges must already be set by initTargetPrivilege before target mode
				// runs, otherwise this add throws.
				targetPrivileges.add(priv);
			}
			else
			{
				resPriv.getPrivileges().add(priv);
			}

		}
	}

	
	/**
	 * Method to filter privilege tree
	 */
	
	
	public void updateFilteredPrivilegeTree()
	{
		filteredPrivileges = new ArrayList<ResourcePrivilege>();

		/*
		 * If no filter criteria is provided. Show everything for privileges
		 */
		if (filterString == null ||
		    filterString.equals(""))
		{
			// With no filter the full list itself is shared, not a copy.
			filteredPrivileges = privileges;
		}
		else /* Navigate the tree and check if any leaf node matches */
		{
			for (ResourcePrivilege priv : privileges)
			{
				// search gives either a matching copy of the node or null; classes with no match
				// are left out of the result.
				ResourcePrivilege searchedPriv = priv.search(filterString);
				if (searchedPriv != null)
				{
					filteredPrivileges.add(searchedPriv);
				}
			}
		}

		// Rebuilt on every call, so the tree bound to the UI reflects the current filterString
		// only after this runs.
		filteredPrivilegeTree = new ChildPropertyTreeModel(filteredPrivileges, "privileges");
	}
	
	/**
	 * Methods to set and get the filter string bound to the UI
	 */
	
	public void setFilterString(String filterString)
	{
		this.filterString = filterString;
	}

	public String getFilterString()
	{
		return filterString;
	}


	/**
	 * To filter privileges based on the input "filter string" 
	 * provided by user
	 * 
	 * @param e
	 */
	public void filter(ActionEvent e)
	{
		/* Flush the disclosed rows cache before refiltering */
		privilegeTreeUI.getDisclosedRowKeys().clear();
		// Clearing the disclosed rows first stops expansion state keyed to the old tree from being
		// applied to the new filtered rows; privilegeTreeUI must be bound by now.
		updateFilteredPrivilegeTree();
	}

	/**
	 * Shifts important privileges to the top
	 */
	private void setImpPrivsToTop()
	{
		// Matches on the name, not the display text, so promotion does not depend on locale.
		ArrayList<ResourcePrivilege> impPrvs = new ArrayList<ResourcePrivilege>();
		for (ResourcePrivilege priv : privileges)
		{
			for (String impPrivName : topPrivs)
			{
				if (impPrivName.equals(priv.getName()))
				{
					impPrvs.add(priv);
				}
			}
		}
		// removeAll followed by addAll at index 0 moves the matches ahead while keeping their own
		// order; other items keep theirs.
		privileges.removeAll(impPrvs);
		privileges.addAll(0, impPrvs);
	}
	
	private void  initTargetPrivilege()
	{
		targetPrivileges = new ArrayList<ResourcePrivilege>();
		FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
		SecurityClassMetadataManagerImpl secManager = SecurityClassMetadataManagerImpl.getInstance();
		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				NLSUtil.getClientLocale(request));
            		
		// Assumes a "TARGET" security class exists; a null here would fail every later step of
		// building this bean.
		SecClassPropertiesImpl targetSecClass = secManager.getSecurityClass("TARGET");
		String secClassName = targetSecClass.getSecClassName();
		ResourcePrivilege secPriv = new ResourcePrivilege();
		secPriv.setName(secClassName);
		secPriv.setDisplayName(targetSecClass.getSecClassDisplayName(request));
		secPriv.setDescription(targetSecClass.getSecClassDescription(request));
		this.addSecClassScopePrivileges(secPriv, rb.getString("RESOURCE_TYPE_PRIVS"),
				rb.getString("RESOURCE_TYPE_PRIVS_DESC"), true);
		this.addSecObjectScopePrivileges(secPriv, rb.getString("RESOURCE_PRIVILEGES"), rb
				.getString("RESOURCE_PRIV_DESC"), true);
		// The flat target list is sorted by itself, apart from the tree.
		Collections.sort(targetPrivileges, new ResourcePrivilege.ResourcePrivilegeComparator());
		for (ResourcePrivilege priv : targetPrivileges)
		{
			priv.sort();
		}
		// This works on the privileges list, not targetPrivileges, so the target list is left
		// untouched here.
		setImpPrivsToTop();
		// The sort criterion list is built but never used or stored, so it has no effect.
		SortCriterion sr = new SortCriterion("displayName", true);
		List<SortCriterion> sorts = new ArrayList<SortCriterion>();
		sorts.add(sr);
	}
	
	public void setPrivilegeTreeUI(RichTreeTable privilegeTreeUI)
	{
		this.privilegeTreeUI = privilegeTreeUI;
	}

	public RichTreeTable getPrivilegeTreeUI()
	{
		return privilegeTreeUI;
	}
	
	/** 
	 * get total no of target privilege count
	 */
	public int getTargetPrivilegeCount()
   {
	   if (filterTargetString != null &&
		    !filterTargetString.equals(""))
		{
		   // filterTarget must run after a non-empty filter is set; until then
		   // filteredTargetPrivileges is still null and this throws.
		   return filteredTargetPrivileges.size();
		}
      return targetPrivileges.size();
   }
	
	/** 
	 * get total no of resource privilege count
	 */
	public int getResourcePrivilegeCount()
   {
      // Counts privileges of all classes before any filtering, unlike getPrivilegeCount, which
      // follows the filter.
      return resourcePrivilegeCount;
   }
	/**
	 * set target privileges list
	 */
	public void setTargetPrivileges(ArrayList<ResourcePrivilege> targetPrivileges)
	{
	    this.targetPrivileges = targetPrivileges;
	}
	
	/**
	 * get target privileges list
	 */
	public ArrayList<ResourcePrivilege> getTargetPrivileges()
	{
		 /*
         * If filterTargetString is not null or empty, it means that users has
         * requested for filter, hence return the filteredTargetPrivileges
         * else return targetPrivileges
         */
        
        if (filterTargetString != null &&
            !filterTargetString.equals(""))
        {
            // Can be null when a filter string is set but updateFilteredTarget has not run yet.
            return filteredTargetPrivileges;
        }
		return targetPrivileges;

	}
	/**
	 * get list to display customPrivilegesHelp table 
	 */
	public ArrayList<CustomPrivilegesHelp> getCustomPrivilegesHelp()
   {
      return customPrivs;
   }
	
	/**
	 * set filter string from client
	 */
	public void setFilterTargetString(String filterTargetString)
	{
		this.filterTargetString = filterTargetString;
	}

	/**
	 * get filter string from client
	 */
	public String getFilterTargetString()
	{
		return filterTargetString;
	}
	
	/**
	 * client side filter action (calls updateFilteredTarget)
	 */
	public void filterTarget(ActionEvent e)
	{
		updateFilteredTarget();
	}
	/**
	 * filter target privileges
	 */
	private void updateFilteredTarget()
	{
		// Unlike the privilege tree, no table disclosure state is cleared here, because the target
		// list is flat.
		filteredTargetPrivileges = new ArrayList<ResourcePrivilege>();
		/*
		 * If user has not provided any filter string, then show everything
		 * else perform a search
		 */
		if (filterTargetString == null ||
		    filterTargetString.equals(""))
		{
			// With no filter the full list is shared here too; changing either list changes the
			// other.
			filteredTargetPrivileges = targetPrivileges;
		}
		else
		// Perform a search
		{
			for (ResourcePrivilege priv : targetPrivileges)
			{

				ResourcePrivilege searchedPriv = priv.search(filterTargetString);
				if (searchedPriv != null)
				{
					filteredTargetPrivileges.add(searchedPriv);
				}
			}
		}
	}
	/**
	 * set filterTargetPrivilege array list	
	 */
	public void setFilteredTargetPrivileges(ArrayList<ResourcePrivilege> filteredTargetPrivileges)
	{
	    this.filteredTargetPrivileges = filteredTargetPrivileges;
	}
	
	/**
	 * get filterTargetPrivilege array list
	 */
	public ArrayList<ResourcePrivilege> getFilteredTargetPrivileges()
	{
		return filteredTargetPrivileges;
	}
	
	/**
	 * redirect action user admin link page
	 */
	
	public void gotoUserAdmin(ActionEvent actionEvent)
	{
		String url = "/em/console/admin/rep/userAdmin";

		try
		{
			NavigationUtil.redirectToPage(url);
		}
		catch (Exception e)
		{
			// Only the exception text is logged, not the stack trace, and the user stays on the
			// current page.
			m_log.error("Error navigating to User Admin Page :"+e);
		}
	}
	
	/**
	 * redirect action role/privilege admin link page
	 */
	
	public void gotoRolePrivAdmin(ActionEvent actionEvent)
	{
		String url = "/em/console/admin/rep/rolePrivsAdmin";

		try
		{
			NavigationUtil.redirectToPage(url);
		}
		catch (Exception e)
		{
			m_log.error("Error navigating to Roles Page :"+e);
		}
	}
	
	/**
	 * get current time zone
	 */
	
	public TimeZone getTimeZone()
    {
       // Comes from the ADF context on every call rather than from the request locale.
       return AdfFacesContext.getCurrentInstance().getTimeZone();
    }
	
	private void initCustomPrivilegesHelp()
	{
        FacesContext context = FacesContext.getCurrentInstance();
		HttpServletRequest request = (HttpServletRequest) context.getExternalContext().getRequest();
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.core.security.ui.CoreSecurityUiMsg",
				NLSUtil.getClientLocale(request));
		// Four fixed example rows whose cells are all read from the message bundle; a key missing
		// from the client-locale bundle throws MissingResourceException while the bean is built.
		customPrivs = new ArrayList<CustomPrivilegesHelp>();
		CustomPrivilegesHelp c1 = new CustomPrivilegesHelp();
		c1.setName(rb.getString("PPG_GROUP1"));
		c1.setType(rb.getString("TYPE1"));
		c1.setTargetPrivilegeGrant(rb.getString("PRIVILEGE1"));
		c1.setAggregatePrivilegeGrant(rb.getString("PRIVILEGE2"));
		c1.setMemberPrivilegeGrant(rb.getString("PRIVILEGE3"));
		
		CustomPrivilegesHelp c2 = new CustomPrivilegesHelp();
		c2.setName(rb.getString("PPG_GROUP2"));
		c2.setType(rb.getString("TYPE1"));
		c2.setTargetPrivilegeGrant(rb.getString("NONE"));
		c2.setAggregatePrivilegeGrant(rb.getString("PRIVILEGE2"));
		c2.setMemberPrivilegeGrant(rb.getString("NONE"));
		
		CustomPrivilegesHelp c3 = new CustomPrivilegesHelp();
		c3.setName(rb.getString("NORMAL_GROUP1"));
		c3.setType(rb.getString("TYPE1"));
		c3.setTargetPrivilegeGrant(rb.getString("NONE"));
		c3.setAggregatePrivilegeGrant(rb.getString("PRIVILEGE3"));
		c3.setMemberPrivilegeGrant(rb.getString("PRIVILEGE1"));
		
		CustomPrivilegesHelp c4 = new CustomPrivilegesHelp();
		c4.setName(rb.getString("HOSTNAME"));
		c4.setType(rb.getString("TYPE2"));
		c4.setTargetPrivilegeGrant(rb.getString("PRIVILEGE2"));
		c4.setAggregatePrivilegeGrant(rb.getString("NA"));
		c4.setMemberPrivilegeGrant(rb.getString("NA"));
		
		// Add order sets the table row order: the two grouped rows, then the normal group, then
		// the host row.
		customPrivs.add(c1);
		customPrivs.add(c2);
		customPrivs.add(c3);
		customPrivs.add(c4);
		
	}
	
}
