/*
 * Models an audit policy for editing and display: its name, condition and evaluation level, and
 * the privileges, roles, system actions, object actions and component actions it audits. It also
 * holds the users or entities the policy is enabled for. The nested classes describe single
 * entries and are non-static, so each one is created through an AuditPolicy instance.
 * addActionToComponent stores component names and actions in short forms such as OLS and ALL, and
 * getAddedCompList expands them back to display forms. Enabled state comes from the enable type
 * together with the list of enable settings.
 */
package oracle.sysman.db.audit.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/*
 * Object to hold audit policy details.
 */
public class AuditPolicy extends BaseBean {

	private static final long serialVersionUID = 1L;

	public void setExceptReadOnly(boolean exceptReadOnly) {
		this.exceptReadOnly = exceptReadOnly;
	}

	public boolean isExceptReadOnly() {
		return exceptReadOnly;
	}

	public void setPolicyScope(String policyScope) {
		this.policyScope = policyScope;
	}

	public String getPolicyScope() {
		return policyScope;
	}

	public enum EvaluationType
	{
	    Session, 
	    Instance, 
	    Statement
	}
	
	public enum EnableType
	{
		/**
		 * Each constant carries its display text, which getEnable returns and setEnable matches
		 * against, ignoring case.
		 */
		By ("By"), Except ("Except"), All ("All") , Role ("Role");
		
		private String enableType;
		
		EnableType(String type)
		{
			enableType = type;
		}
		
		public String getType()
		{
			return enableType;
		}

		/**
		 * Gives the same answer whichever constant it is called on, because it checks all four
		 * constants in turn. Text that matches none of them, null included, is logged through
		 * BaseBean's s_log and gives null.
		 */
		public EnableType getEnableType(String text)
		{
			if (StringUtils.equalsIgnoreCase(By.getType(), text))
			{
				return By;
			}
			if (StringUtils.equalsIgnoreCase(Except.getType(), text))
			{
				return Except;
			}
			if (StringUtils.equalsIgnoreCase(All.getType(), text))
			{
				return All;
			}
			if (StringUtils.equalsIgnoreCase(Role.getType(), text))
			{
				return Role;
			}
			
			s_log.error("Enable Type '" + text + "' not defined in enum EnableType.");
			return null;
		}
	}

	public enum AuditOptionType
	{
		Privilege,
		SystemAction,
		ObjectAction,
		OLSComponent, 
		XSComponent
	}

	/**
	 * Starts every list except componentActions empty, so the size getters work at once.
	 * componentActions stays null until addComponentAction or addActionToComponent creates it.
	 */
	public AuditPolicy()
	{
		privileges = new ArrayList<String>();
		roles = new ArrayList<String>();
		systemActions = new ArrayList<String>();
		objectActions = new ArrayList<ObjectAction>();
		olsActions = new ArrayList<String>();
		xsActions = new ArrayList<String>();
		enableSetting = new ArrayList<EnableSetting>();
	}

	/**
	 * As a non-static inner class, an ObjectAction is created through a policy instance, for
	 * example policy.new ObjectAction(name, schema, object, type).
	 */
	public class ObjectAction
	{

		public ObjectAction(String name, String schema, String object, String type)
		{
			this.name = name;
			this.schema = schema;
			this.object = object;
			this.type = type;
		}

		String name = null;
		String schema = null;
		String object = null;
		String type = null;

		public String getName()
		{
			return name;
		}

		public String getSchema()
		{
			return schema;
		}

		public String getObject()
		{
			return object;
		}

		public String getType()
		{
			return type;
		}

		/**
		 * Two actions are equal only when all four fields are non-null in both and match pairwise
		 * with exact case. A null in any field makes the result false, so an action with a null
		 * field equals no action at all.
		 */
		public boolean equals(Object obj)
		{
			if (obj == null)
				return false;

			if (obj instanceof ObjectAction)
			{
				ObjectAction ob = (ObjectAction) obj;
				if (getName() != null && ob.getName() != null)
				{
					if (getName().equals(ob.getName()))
					{
						if (getSchema() != null && ob.getSchema() != null)
						{
							if (getSchema().equals(ob.getSchema()))
							{
								if (getObject() != null && ob.getObject() != null)
								{
									if (getObject().equals(ob.getObject()))
									{
										if (getType() != null && ob.getType() != null)
										{
											if (getType().equals(ob.getType()))
												return true;
											else
												return false;
										}
										else
											return false;
									}
									else
										return false;
								}
								else
									return false;
							}
							else
								return false;
						}
						else
							return false;
					}
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}

		@Override
		public int hashCode()
		{
			// Adds 31 times the hash of each non-null field to a seed of 31. For example, with
			// only name set, to a string whose hash is 2, the result is 31 + 62 = 93.
			int prime = 31;
			int hash = prime;
			hash += (this.getName() == null) ? 0 : this.getName().hashCode() * prime;
			hash += (this.getSchema() == null) ? 0 : this.getSchema().hashCode() * prime;
			hash += (this.getObject() == null) ? 0 : this.getObject().hashCode() * prime;
			hash += (this.getType() == null) ? 0 : this.getType().hashCode() * prime;
			return hash;
		}

	}

	/**
	 * Groups actions under one component name. The list passed in is kept by reference, so later
	 * changes to that list show through this object.
	 */
	public class ComponentAction
	{
		String component = null;
		/**
		 * Package-visible, so addActionToComponent can attach a new list directly when this one is
		 * null.
		 */
		List<String> systemActions = null;

		public ComponentAction(String component, List<String> compAction)
		{
			this.component = component;
			this.systemActions = compAction;
		}

		public String getComponent()
		{
			return component;
		}

		public List<String> getSystemActions()
		{
			return systemActions;
		}

		/**
		 * Both component names must be non-null and match ignoring case. This object's action list
		 * must be non-null and equal the other's by List.equals, which compares the elements in
		 * order.
		 */
		public boolean equals(Object obj)
		{
			if (obj == null)
				return false;

			if (obj instanceof ComponentAction)
			{
				ComponentAction ca = (ComponentAction) obj;
				if (getComponent() != null && ca.getComponent() != null)
				{
					if (getComponent().equalsIgnoreCase(ca.getComponent()))
					{
						if (getSystemActions() != null)
						{
							if (getSystemActions().equals(ca.getSystemActions()))
								return true;
							else
								return false;
						}
						else
							return false;
					}
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}

		/**
		 * The component name is hashed ignoring case, matching equals, and combined with the
		 * action list's hash.
		 */
		@Override
		public int hashCode()
		{
			int prime = 31;
			int hash = prime;
			hash += (this.getComponent() == null) ? 0 : this.getComponent().toLowerCase(Locale.ROOT).hashCode();
			hash += (this.getSystemActions() == null) ? 0 : this.getSystemActions().hashCode();
			return hash;
		}
	}

	/**
	 * One display row pairing a component's display name with one of its actions, as produced by
	 * getAddedCompList.
	 */
	public class CompTableRow
	{
		String name = null;
		String action = null;

		public CompTableRow(String name, String action)
		{
			this.name = name;
			this.action = action;
		}

		public String getName()
		{
			return name;
		}

		public String getAction()
		{
			return action;
		}
	}

	public class DvObjectAction
	{
		String objectName;
		String action;

		public DvObjectAction(String objectName, String action)
		{
			this.objectName = objectName;
			this.action = action;
		}

		public String getObjectName()
		{
			return objectName;
		}

		public String getAction()
		{
			return action;
		}
		
		/**
		 * Unlike the other entry classes, a null field here equals a null field. The other object
		 * must also have exactly this runtime class, not just be an instance of it.
		 */
		@Override
		public boolean equals(Object another) {
			if (this == another)
				return true;
			if (another == null)
				return false;
			if (getClass() != another.getClass())
				return false;
			DvObjectAction anotherObj = (DvObjectAction) another;
			if (objectName == null) {
				if (anotherObj.objectName != null)
					return false;
			} else if (!objectName.equals(anotherObj.objectName))
				return false;
			if (action == null) {
				if (anotherObj.action != null)
					return false;
			} else if (!action.equals(anotherObj.action))
				return false;
			return true;
		}

		@Override
		public int hashCode()
		{
			// The result is the seed 31, plus 31 times the object name's hash, plus the action's
			// own hash; a null field adds 0.
			int prime = 31;
			int hash = prime;
			hash += (objectName == null) ? 0 : objectName.hashCode() * prime;
			hash += (action == null) ? 0 : action.hashCode();
			return hash;
		}
	}

	/**
	 * Settings are compared and ordered by user name. Both constructors wrap a name that contains
	 * a space in double quotes, unless it already starts with a quote or is ALL USERS in any case.
	 * So HR ADMIN is stored inside double quotes, while SCOTT and "all users" are kept as given.
	 */
	public class EnableSetting implements Comparable
	{
		public EnableSetting(String userName, Boolean success, Boolean failure)
		{
			if (userName != null && userName.length()>0)
			{
				if (!userName.equalsIgnoreCase("ALL USERS") && !userName.startsWith("\"") && userName.contains(" "))
				{
					userName = new StringBuilder("\"").append(userName).append("\"").toString();	
				}
			}
			this.userName = userName;
			this.success = success;
			this.failure = failure;
		}
		
		/**
		 * Set only by the four-argument constructor or the setters; getUsersEnableSetting reads
		 * entityType to pick out settings of type USER.
		 */
		String entityName = null;
		String entityType = null;
		
		public void setEntityName(String entityName)
		{
			this.entityName = entityName;
		}
		
		public String getEntityName()
		{
			return entityName;
		}
		
		public void setEntityType(String entityType)
		{
			this.entityType = entityType;
		}
		
		public String getEntityType()
		{
			return entityType;
		}
		
		/**
		 * Quotes the entity name by the same rule as the user-name constructor and stores the
		 * result in both entityName and userName. Equality, hashing and ordering all use userName,
		 * so entity settings behave the same way.
		 */
		public EnableSetting(String entityName, String entityType, Boolean success, Boolean failure)
		{	
			this.entityType = entityType;
			this.success = success;
			this.failure = failure;
			if(entityName!=null && entityName.length()>0)
			{
				if (!entityName.equalsIgnoreCase("ALL USERS") && !entityName.startsWith("\"") && entityName.contains(" "))
				{
				   entityName = new StringBuilder("\"").append(entityName).append("\"").toString();	
				}
			}
			this.entityName = entityName;
			this.userName = entityName;
		}
		
		String userName = null;
		Boolean success = null;
		Boolean failure = null;

		public String getUserName()
		{
			return userName;
		}

		public Boolean getSuccess()
		{
			return success;
		}

		public Boolean getFailure()
		{
			return failure;
		}

		/**
		 * Compares the other setting's name with this one's, ignoring case, which is the reverse
		 * of the usual order, so a sort puts names in descending order. Both names must be
		 * non-null, and the argument must be an EnableSetting.
		 */
		public int compareTo(Object o)
		{
			EnableSetting obj = (EnableSetting) o;
			return obj.getUserName().compareToIgnoreCase(this.userName);
		}

		@Override
		public int hashCode()
		{
			int prime = 31;
			int hash = prime;
			// The result is the seed 31, plus 31 times the hashes of userName and success, plus
			// the hash of failure; each null adds 0.
			hash += (userName == null) ? 0 : userName.hashCode() * prime;
			hash += (success == null) ? 0 : success.hashCode() * prime;
			hash += (failure == null) ? 0 : failure.hashCode();
			return hash;
		}

		/**
		 * Requires both user names to be non-null and exactly equal, and both success flags to be
		 * non-null and equal. It then compares the failure flags, two nulls counting as equal.
		 */
		public boolean equals(Object obj)
		{
			if (obj == null)
				return false;

			if (obj instanceof EnableSetting)
			{
				EnableSetting ob = (EnableSetting) obj;
				if (getUserName() != null && ob.getUserName() != null)
				{
					if (getUserName().equals(ob.getUserName()))
					{
						if (getSuccess() != null && ob.getSuccess() != null && getSuccess().equals(ob.getSuccess()))
						{
							if (getFailure() == null ? ob.getFailure() == null : getFailure().equals(ob.getFailure()))
								return true;
							else
								return false;
						}
						else
							return false;
					}
					else
						return false;
				}
				else
					return false;
			}
			else
				return false;
		}
	}
	
	
	public void setEnabledOption(String enabledOption)
	{
		this.enabledOption = enabledOption;
	}
	
	public String getEnabledOption()
	{
		return enabledOption;
	}

	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * True only when the condition has non-blank text other than NONE in any case. A value of "
	 * NONE " with spaces still counts as a condition, because only the blank check trims.
	 */
	public Boolean getIsConditional()
	{
		if (condition != null && condition.trim().length() >= 1 && !condition.equalsIgnoreCase("NONE"))
			return true;
		else
			return false;
	}

	public String getCondition()
	{
		return condition;
	}

	public void setCondition(String condition)
	{
		this.condition = condition;
	}

	public EvaluationType getEvaluatePer()
	{
		return evaluatePer;
	}

	public void setEvaluatePer(EvaluationType evaluatePer)
	{
		this.evaluatePer = evaluatePer;
	}

	public List<String> getPrivileges()
	{
		return privileges;
	}
	
	/**
	 * Like the other size getters, this needs its list to be non-null. The constructor makes the
	 * list empty, but a setter can replace it with null.
	 */
	public Integer getPrivilegesSize()
	{
		return privileges.size();
	}

	public void setPrivileges(List<String> privileges)
	{
		this.privileges = privileges;
	}

	public List<String> getRoles()
	{
		return roles;
	}
	
	public Integer getRolesSize()
	{
		return roles.size();
	}

	public void setRoles(List<String> roles)
	{
		this.roles = roles;
	}

	public List<String> getSystemActions()
	{
		return systemActions;
	}

	public Integer getSystemActionsSize()
	{
		return systemActions.size();
	}
	
	public void setSystemActions(List<String> systemActions)
	{
		this.systemActions = systemActions;
	}

	public List<ObjectAction> getObjectActions()
	{
		return objectActions;
	}

	public Integer getObjectActionsSize()
	{
		return objectActions.size();
	}
	
	public void setObjectActions(List<ObjectAction> objectActions)
	{
		this.objectActions = objectActions;
	}

	public List<String> getOlsActions()
	{
		return olsActions;
	}

	public void setOlsActions(List<String> olsActions)
	{
		this.olsActions = olsActions;
	}

	public List<String> getXsActions()
	{
		return xsActions;
	}

	public void setXsActions(List<String> xsActions)
	{
		this.xsActions = xsActions;
	}

	/**
	 * An empty settings list counts as enabled only when the enable type is All, and any non-empty
	 * list counts as enabled whatever the type. The settings list must not be null.
	 */
	public Boolean getIsEnabled()
	{
		if(enableSetting.isEmpty() && getEnableEnum()!=null)
		{
			if(getEnableEnum().equals(EnableType.All))
				return true;
		}
		if (enableSetting.isEmpty())
			return false;
		else
			return true;
	}

	public EnableType getEnableEnum()
	{
		return enable;
	}

	public void setEnableEnum(EnableType enable)
	{
		this.enable = enable;
	}

	/**
	 * Gives an empty string instead of null when no enable type is set.
	 */
	public String getEnable()
	{
		if (enable == null)
			return "";
		return enable.getType();
	}

	public void setEnable(String enable)
	{
		// The By constant serves only as the receiver of the lookup. Unknown text logs an error
		// and sets the enable type to null.
		this.enable = EnableType.By.getEnableType(enable);
	}
	
	private List<EnableSetting> usersEnableSetting = null;
	
	public List<EnableSetting> getUsersEnableSetting()
	{
		// When the first setting has an entity type, every setting is treated as typed, and a new
		// list holding only those of type USER, ignoring case, is returned; each setting must then
		// have a non-null type. Otherwise the live settings list itself is returned, so changes to
		// the result change the policy.
		if(enableSetting.size() !=0 && enableSetting.get(0).getEntityType()!=null )
		{
			usersEnableSetting = new ArrayList<EnableSetting>();
			List<EnableSetting> usersEnableSetting = new ArrayList<EnableSetting>();
			for(EnableSetting tempES:enableSetting)
			{
				if(tempES.getEntityType().equalsIgnoreCase("USER"))
				{
					usersEnableSetting.add(tempES);
				}
			}
			return usersEnableSetting;
		}
		else
		   return enableSetting;
	}
	
	public List<EnableSetting> getEnableSetting()
	{
		return enableSetting;
	}

	public void setEnableSetting(List<EnableSetting> enableSetting)
	{
		this.enableSetting = enableSetting;
	}

	public String getUsers()
	{
		// Joins user names with a comma and a space, so A and B give "A, B". An empty list gives
		// an empty string, and a null name appears as "null". Ten characters per setting is only
		// the builder's starting capacity.
		StringBuilder users = new StringBuilder(enableSetting.size() * 10);
		for (EnableSetting tempEnablSetting : enableSetting)
		{
			if (users.length() > 0)
				users.append(", ");
			users.append(tempEnablSetting.getUserName());
		}
		return users.toString();
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComponentActions(List<ComponentAction> componentActions)
	{
		this.componentActions = componentActions;
	}

	/**
	 * Creates the component list on first use, then appends without checking whether an equal
	 * entry is already present.
	 */
	public void addComponentAction(ComponentAction componentAction)
	{
		List<ComponentAction> list = getComponentActions();
		if (list == null)
			list = new ArrayList<ComponentAction>();

		list.add(componentAction);
		setComponentActions(list);
	}

	/**
	 * Null arguments are ignored. Names are stored in short form, ignoring case: "label security"
	 * becomes OLS and "all actions" becomes ALL. The action is appended to the first component
	 * whose name matches ignoring case; if none matches, a new component holding just this action
	 * is added. Repeating a call appends the same action again. Example: ("Label Security", "All
	 * Actions") on an empty policy gives one component, OLS, with actions [ALL].
	 */
	public void addActionToComponent(String compName, String compAction)
	{
		if (compName == null || compAction == null)
			return;

		String name = compName;
		if (compName.equalsIgnoreCase("label security"))
		{
			name = "OLS";
		}
		String cAction = compAction;
		if (compAction.equalsIgnoreCase("all actions"))
		{
			cAction = "ALL";
		}
		boolean exists = false;
		List<ComponentAction> list = getComponentActions();
		if (list == null)
			list = new ArrayList<ComponentAction>();

		for (ComponentAction action : list)
		{
			// Existing component names must be non-null, since equalsIgnoreCase is called on them.
			if (!action.getComponent().equalsIgnoreCase(name))
				continue;
			exists = true;
			List<String> actionsList = action.getSystemActions();
			// A list created here is attached to the component when the component's own list is null.
			if (actionsList == null)
			{
				actionsList = new ArrayList<String>();
				action.systemActions = actionsList;
			}
			actionsList.add(cAction);
			setComponentActions(list);
			break;
		}
		if (!exists)
		{
			List<String> compActionList = new ArrayList<String>();
			compActionList.add(cAction);
			ComponentAction compObj = new ComponentAction(name, compActionList);
			list.add(compObj);
			setComponentActions(list);
		}
	}

	public List<ComponentAction> getComponentActions()
	{
		return componentActions;
	}

	/**
	 * Counts the actions across all components, skipping any component whose action list is null;
	 * the result is 0 when there is no component list.
	 */
	public Integer getAllComponentActionsSize()
	{
		int count = 0;
		List<ComponentAction> list = getComponentActions();
		if (list != null)
		{
			for (ComponentAction action : list)
			{
				List<String> actionsList = action.getSystemActions();
				if (actionsList != null)
				{
					count += actionsList.size();
				}
			}
		}
		return count;
	}

	/**
	 * Returns null, not an empty list, when no component list exists. Otherwise it gives one row
	 * per action, showing OLS as Label Security and ALL as ALL ACTIONS, which reverses the short
	 * forms addActionToComponent stores. Components with a null action list add no rows.
	 */
	public List<CompTableRow> getAddedCompList()
	{
		List<CompTableRow> addedCompList = null;
		List<AuditPolicy.ComponentAction> componentsList = getComponentActions();
		if (componentsList != null)
		{
			addedCompList = new ArrayList<AuditPolicy.CompTableRow>();
			for (AuditPolicy.ComponentAction comp : componentsList)
			{
				String name = comp.getComponent();
				if (name != null && name.equalsIgnoreCase("OLS"))
				{
					name = "Label Security";
				}
				List<String> actions = comp.getSystemActions();
				if (actions != null)
				{
					for (String sysAction : actions)
					{
						String action = sysAction;
						if (sysAction != null && sysAction.equalsIgnoreCase("ALL"))
						{
							action = "ALL ACTIONS";
						}
						addedCompList.add(new AuditPolicy.CompTableRow(name, action));
					}
				}
			}

		}
		return addedCompList;
	}

	/**
	 * Builds one entry per object name, in array order, each sharing the given action; the result
	 * is not stored in the policy. The array must be non-null, and an empty array gives an empty
	 * list.
	 */
	public List<DvObjectAction> getAddedObjectActions(String[] objects, String action)
	{
		List<DvObjectAction> objAction = new ArrayList<AuditPolicy.DvObjectAction>();
		for (int i = 0; i < objects.length; i++)
		{
			objAction.add(new DvObjectAction(objects[i], action));
		}
		return objAction;
	}

	/**
	 * Checks if the policy is associated with ALL USERS.
	 */
	public boolean isEnabledForAllUsers()
	{
		// True only when the list holds exactly one setting and its name is ALL USERS in any case.
		// The list and that setting's user name must both be non-null.
		if (!enableSetting.isEmpty() && enableSetting.size() == 1 && enableSetting.get(0).getUserName().equalsIgnoreCase("ALL USERS"))
		{
			return true;
		}
		return false;
	}

	private String name = null;
	private String condition = null;
	private EvaluationType evaluatePer = null;
	private List<String> privileges = null;
	private List<String> roles = null;
	private List<String> systemActions = null;
	private List<ObjectAction> objectActions = null;
	private List<ComponentAction> componentActions = null;
	private String comment = null;
	private boolean exceptReadOnly = false;
	private String policyScope;
	private String enabledOption;

	private List<String> olsActions = null;
	private List<String> xsActions = null;

	/**
	 * Null until set through setEnableEnum or setEnable; getIsEnabled and getEnable both handle
	 * the null case.
	 */
	private EnableType enable = null;
	/**
	 * Package-visible list read by getIsEnabled, getUsers, getUsersEnableSetting and
	 * isEnabledForAllUsers, all of which need it non-null.
	 */
	List<EnableSetting> enableSetting = null;

}
