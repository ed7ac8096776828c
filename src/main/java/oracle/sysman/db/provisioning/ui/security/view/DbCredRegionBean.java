package oracle.sysman.db.provisioning.ui.security.view;

import java.util.ArrayList;
import java.util.List;

import javax.faces.component.UIComponent;
import javax.faces.event.ValueChangeEvent;

import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbCredBean;
import oracle.sysman.emInternalSDK.db.dbprov.security.beans.DbUserAccountBean;
import oracle.sysman.emSDK.model.EMObject;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Backing bean for the database credentials region. It holds the list of user accounts and passes
 * every change on to the shared DbCredBean, so the page and the parent view see the same list.
 */
public class DbCredRegionBean extends EMObject
{
	
	/*
	 * Property user accounts
	 * */
	private List<DbUserAccountBean> userAccounts =null;
	
	/*
	 * Property dbCredBean
	 * */
	private DbCredBean dbCredBean = null;

	/*
	 * Property if same password is used for all database user accounts
	 * */
	private boolean useSamePassword;
	
	/*
	 * Max supported DB Password length for the operation.
	 * */
	private int maxSupportedPwdLength;
	
	/**
	 *'''Description:'''Initialize the region. This method should be invoked as immediately as the page is loaded. It takes DbCredBean as
	 *transient attribute and initializes all the instance attributes using the dbCredBean attributes.
	 *
	 *'''param''' targetMonitoringUsername - Username of the target monitoring account; DBSNMP is used when it is null or empty
	 *'''param''' cdb - whether the database is a container database; if so a PDB admin account is added
	 *'''param''' useSamePassword - whether the same password is used for all accounts when the accounts are created here
	 *'''param''' maxSupportedPwdLen - Maximum length of the passowrd specified at DB target level
	 *'''param''' dbCredBean - DbCredBean bean to which all the userAccounts of the view needs to made part of dbCredBean
	 */
	public void initializeRegion (String targetMonitoringUsername, 
			                      boolean cdb,
			                      boolean useSamePassword,
			                      int maxSupportedPwdLen,
			                      DbCredBean dbCredBean)
	{
        //1.if dbCredBean is not passed as field from the parent view. create it.
		if (dbCredBean == null)
			dbCredBean = new DbCredBean();
		
		// The bean is stored before its accounts are read so that both branches below work on
		// this.dbCredBean, including one created just above.
		this.dbCredBean = dbCredBean;
		this.maxSupportedPwdLength = maxSupportedPwdLen;
		//2.create the user accounts unless the bean already holds them
		if (this.dbCredBean.getUserAccounts() == null)
		{
			
			//1.1 use same password attribute
		    this.useSamePassword = useSamePassword;
			
			
			//1.2 ctz database user accounts
		    userAccounts = new ArrayList<DbUserAccountBean>();
		
			//1.3 Target monitoring User Account
			//assign a non null value in case targetMonitoringUsername is null or empty
			if (DbProvCommonUtil.isNullOrEmpty(targetMonitoringUsername))
				targetMonitoringUsername = "DBSNMP";
			// The target monitoring account is always added first. sameDbAccountPwdSelChanged
			// finds it by the id "tgtMonUserId" and copies its password to the others.
			DbUserAccountBean dbUserAccountBean = new DbUserAccountBean("tgtMonUserId", targetMonitoringUsername);
			this.userAccounts.add(dbUserAccountBean);
		
			//1.4 SYS Account
			dbUserAccountBean = new DbUserAccountBean("sysUserId", "SYS");
			this.userAccounts.add(dbUserAccountBean);
		
			//1.5 System Account
			dbUserAccountBean = new DbUserAccountBean("systemUserId", "SYSTEM");
			this.userAccounts.add(dbUserAccountBean);
		
			//1.6 PDB Admin user account, pre-populated with PDBADMIN
			if (cdb == true)
			{
				dbUserAccountBean = new DbUserAccountBean("pdbAdminUserId", "PDBADMIN");
				this.userAccounts.add(dbUserAccountBean);					  
             }
			  
			// The new list and flag are written back to dbCredBean. A later call with the same
			// bean then takes the reuse branch instead of rebuilding the accounts.
			this.dbCredBean.setUserAccounts(this.userAccounts);
			this.dbCredBean.setUseSamePassword(this.useSamePassword);
			
		}
		else
		{
			// reuse the accounts already held by the bean
			this.useSamePassword = this.dbCredBean.isUseSamePassword();
			// The list held by dbCredBean is shared by reference, so changes below also change the
			// bean's list.
			this.userAccounts = this.dbCredBean.getUserAccounts();
			// Only the list size tells whether the PDB admin account is present. Three accounts
			// means none, four means it was added at index 3. For example, a bean built for a CDB
			// and reused for a non-CDB drops from 4 accounts to 3.
			if (cdb && userAccounts.size()==3)
			{
				DbUserAccountBean dbUserAccountBean = new DbUserAccountBean("pdbAdminUserId", "PDBADMIN");
				this.userAccounts.add(dbUserAccountBean);
				this.dbCredBean.setUserAccounts(this.userAccounts);
			}
			else if(!cdb && userAccounts.size()==4)
			{
				// non cdb: remove the PDB admin account from list of user accounts.
				this.userAccounts.remove(3);
				this.dbCredBean.setUserAccounts(this.userAccounts);
			}
		}
	}

	/**
	 * '''Description'''
	 * Method invoked when user wants all accounts to be created with same password.
	 * When selected, the password and confirm password of the Target Monitoring account
	 * are copied to all other oracle database user accounts; when deselected, the
	 * passwords of the other accounts are cleared.
	 * 
	 * @param valueChangeEvent value change marker. can be used retrieve/enable/disable components on jsf page     
	 * 
	 */
	public void sameDbAccountPwdSelChanged(ValueChangeEvent valueChangeEvent)
	{
	    // Returns without changes when there is no event or no accounts, so the cast and loops
	    // below never see null.
	    if ((valueChangeEvent == null) || (this.userAccounts == null) || (this.userAccounts.isEmpty()) )
	       return;

		// The new value is unboxed, so a null value from the component would throw here.
		Boolean selected = (Boolean)valueChangeEvent.getNewValue();
		if (selected)
		{
			//User wants to use same credential for all accounts
			
			//find tarmon pwd parameters
			String tgtMonPwd = null;
			String tgtMonConfPwd = null;
			// If there is no "tgtMonUserId" account, both values stay null and the loop below
			// clears every password.
			for (DbUserAccountBean iterBean : userAccounts)
			{
				if ("tgtMonUserId".equals(iterBean.getId()))
				{
					tgtMonPwd = iterBean.getPassword();
					tgtMonConfPwd = iterBean.getConfirmPassword();
					break;
				}
			   
			}
			
			// 1.2 Set the password for all other oracle database user accounts to that of target monitoring acount
			for (DbUserAccountBean iterBean : userAccounts)
			{
				    // The target monitoring account is included in this loop, but it gets back its
				    // own values.
				    iterBean.setPassword(tgtMonPwd);
					iterBean.setConfirmPassword(tgtMonConfPwd);
            }
			
			
		}
		else
		{
			for (DbUserAccountBean iterBean : userAccounts)
			{
						  // 1.3 On uncheck set the password for database user accounts other than the Target Monitor account to blank.
						if (!"tgtMonUserId".equals(iterBean.getId()))
						{
							iterBean.setPassword(null);
							iterBean.setConfirmPassword(null);
						}
			}
		}
        
		
		//update the backend bean
		this.dbCredBean.setUserAccounts(this.userAccounts);
        this.dbCredBean.setUseSamePassword(selected);

        //asks the framework to render table tbl1 again
		UIComponent tbl = ((UIComponent)valueChangeEvent.getSource()).findComponent( "tbl1" );
		
		// Only table tbl1 is refreshed, so its password fields show the copied or cleared values
		// without reloading the page.
		AdfUtil.addPartialTarget(tbl);

		
	}

	public void setUserAccounts(List<DbUserAccountBean> userAccounts)
	{
		this.userAccounts = userAccounts;
	}

	public List<DbUserAccountBean> getUserAccounts()
	{
		return this.userAccounts;
	}

	public void setDbCredBean(DbCredBean dbCredBean)
	{
		this.dbCredBean = dbCredBean;
	}

	public DbCredBean getDbCredBean()
	{
		return this.dbCredBean;
	}

	public void setUseSamePassword(boolean useSamePassword)
	{
		this.useSamePassword = useSamePassword;
	}

	public boolean isUseSamePassword()
	{
		return this.useSamePassword;
	}

	public boolean isDisableInputs()
	{
		// Throws if dbCredBean has not been set by initializeRegion or setDbCredBean.
		return this.dbCredBean.isDisableInputs();
	}

	public void setMaxSupportedPwdLength(int maxSupportedPwdLength)
	{
		this.maxSupportedPwdLength = maxSupportedPwdLength;
	}

	public int getMaxSupportedPwdLength()
	{
		return this.maxSupportedPwdLength;
	}
}
