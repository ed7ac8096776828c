/*
 * Describes the Tenants list resource for the list data service. It consists of a group and one
 * SQL-backed resource with its query, required privilege and column labels. A converter formats
 * raw cell values for display. getResourcesMetadata ties these together: it reads the group name
 * from getResourceGroup and attaches getColumns and a new TenantRowConvertor. Localized text comes
 * from the bundle named by getBundleName, under the label keys given here.
 */
package oracle.sysman.core.sec.tenancy.services;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.dataservice.ListDataConverter;
import oracle.sysman.emSDK.core.dataservice.ListResourceColumnMetadata;
import oracle.sysman.emSDK.core.dataservice.ListResourceException;
import oracle.sysman.emSDK.core.dataservice.ListResourceGroup;
import oracle.sysman.emSDK.core.dataservice.ListResourceMetadata;
import oracle.sysman.eml.admin.rep.AdminResourceBundle;

public class ListTenantResource {

	public static final String LIST_TENANTS_RESOURCE_NAME = "Tenants";
	public static final String CREATED_ON = "CREATED_ON";
	public static final String ACTIVE = "IS_ACTIVE";
	
	public ListResourceGroup getResourceGroup() {
		ListResourceGroup listResGroup = new ListResourceGroup(
				LIST_TENANTS_RESOURCE_NAME, //Group name
				"Tenants",//group display name
				getBundleName(),//Resource bundle 
				"LIST_TENANT_GROUP_DESC");//localized description 
		return listResGroup;
	}


	public List<ListResourceMetadata> getResourcesMetadata() {
		// Sized for the single tenant resource this method adds.
		List<ListResourceMetadata> mdList = new ArrayList<ListResourceMetadata>(1);
		ListResourceMetadata tenantMetadata = new ListResourceMetadata (
				getResourceGroup().getGroupname(),//Group name 
				LIST_TENANTS_RESOURCE_NAME,//Resource name
				ListResourceMetadata.ResourceType.SQL, //SQL provider
				"Lists all enterprise manager tenants",// Description 
				getBundleName(),//bundle
				"LIST_TENANT_VERB_DESC");//localized description

		// Joins each tenant to its owner and creator rows and to each user row carrying its
		// tenant_id, and groups so that user_count counts those rows. All joins are inner, so a
		// tenant lacking any of these rows is left out; the root tenant is excluded by name.
		String sql = "select tenant_name,tenant_desc,is_active,created_on, u.user_name owner, u1.user_name created_by,count(u2.user_name) user_count\n"+
				"  from em_tenants t, mgmt_created_users u, mgmt_created_users u1, mgmt_created_users u2\n" +
				" where t.owner = u.user_id\n" + 
				"   and t.created_by = u1.user_id\n" + 
				"   and t.tenant_name <> 'EM_ROOT_TENANT'\n" +
				"   and u2.tenant_id = t.tenant_id\n" + 
				"   group by tenant_name,tenant_desc,is_active,created_on,u.user_name,u1.user_name";

		tenantMetadata.setSql(sql);
		tenantMetadata.setPrivName("TENANT_MGMT");
		tenantMetadata.setColumns (getColumns ());
		tenantMetadata.setConverter(new TenantRowConvertor());
		
		mdList.add(tenantMetadata);
		return mdList;
	}
	
	private ArrayList<ListResourceColumnMetadata> getColumns(){
		// Column names are the query's select-list names in uppercase, as Oracle reports unquoted
		// identifiers; the order here differs from the select order.
		ArrayList<ListResourceColumnMetadata> retValList = new ArrayList<ListResourceColumnMetadata> ();
		retValList.add(
				new ListResourceColumnMetadata("TENANT_NAME",//column name from sql
							"Tenant Name",// default display name
							"TENANT_NAME_LABEL"));//localized Name
		retValList.add(
				new ListResourceColumnMetadata("IS_ACTIVE",
												"Active/Inactive",
												"ACTIVE_TENANT_LABEL"));
		retValList.add(
				new ListResourceColumnMetadata("OWNER",
												"Owner of tenant", 
												"TENANT_OWNER_LABEL"));
		retValList.add(
				new ListResourceColumnMetadata("TENANT_DESC",//column name from sql
											   "Description of tenant",// default display name
											   "TENANT_DESC_LABEL"));//localized Name
		retValList.add(
				new ListResourceColumnMetadata("USER_COUNT", 
												"Administrator count in tenant",
												"USER_COUNT_LABEL"));
		retValList.add(
				new ListResourceColumnMetadata("CREATED_BY", 
												"Administrator who created this tenant",
												"TENANT_CREATED_BY_LABEL"));
		retValList.add(
				new ListResourceColumnMetadata (CREATED_ON, 
												"Date on which tenant is created", 
												"TENANT_CREATED_ON_LABEL"));
		return retValList;
	}

	
	private String getBundleName (){
		return "oracle.sysman.core.security.ui.tenancy.TenantResourceMsg";
	}
	
	/**
	 * Tenant data converter 
	 *
	 */
	public class TenantRowConvertor extends ListDataConverter {

		/**
		 * Null stays null, and any other resource or column gets plain toString. Only CREATED_ON
		 * and IS_ACTIVE of the Tenants resource are reformatted, using the current execution
		 * context's locale.
		 */
		@Override
		public String toUserFormat (String resourceName, String columnName, Object data) throws ListResourceException {

			if (data==null) 
				return null;
			if (!LIST_TENANTS_RESOURCE_NAME.equals(resourceName))
				return data.toString();

			Locale locale = EMExecutionContext.getExecutionContext().getLocale();
			if (CREATED_ON.equals(columnName)) {
				// Timestamp.valueOf needs the form yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
				// IllegalArgumentException otherwise. The output drops seconds and fractions on a
				// 24-hour clock, so 14:07:59.5 becomes 14:07.
				Timestamp ts = Timestamp.valueOf(data.toString());
				
				DateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy HH:mm", locale);
				
				return dateformat.format(ts.getTime());
			}
			if (ACTIVE.equals(columnName)) {
				
				// getString throws MissingResourceException if YES or NO is absent from this
				// bundle and its locale fallbacks.
				ResourceBundle bundle = ResourceBundle.getBundle(AdminResourceBundle.class.getName(), locale);
				
				// The test compares against the String "1", so only that string maps to YES; any
				// other value, of any type, maps to NO.
				if ("1".equals(data)) {
					return bundle.getString("YES");
				}
				else {
					return bundle.getString("NO");
				}
			}
			else
				return data.toString();
		}
	}

}
