/*
 * Runs one policy query during construction, turning each row into a VPDPolicy and tallying
 * enabled versus disabled policies as rows are read, then sorts the same objects into table, view
 * and synonym lists. VPD counts as enabled when at least one policy row exists. After construction
 * no further queries run and the connection is not kept: the enabled and disabled lists are
 * filtered anew on each call, and the protected counts are the sizes of the sorted lists.
 */
package oracle.sysman.db.security.pojo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.security.bean.VPDPolicy;

/**
 * The Class VPDDao.
 *
 * Class for vpd related metrics
 */
public class VPDDao extends BaseDao implements VPDDaoSQL {

	/** VPD Policies list */
	private List<VPDPolicy> vpdPolicies ;
	/**
	 * Hold the same objects as vpdPolicies; a policy whose object type matches none of the three
	 * constants appears in none of these lists.
	 */
	private List<VPDPolicy> vpdProtectedTablePolicies ;
	private List<VPDPolicy> vpdProtectedViewPolicies ;
	private List<VPDPolicy> vpdProtectedSynonymPolicies ;
	
	/** VPD Enabled */
	private boolean isEnabled = false;
	
	/** No of VPD Policies which are enabeld */
	private int noOfUserDefinedPoliciesEnabled = 0 ;
	
	/** No of VPD Policies which are disabled */
	private int noOfUserDefinedPoliciesDisabled = 0 ;
	
	/**
	 * Compared with the policy's object type by exact, case-sensitive equals.
	 */
	private final String PROTECTED_TABLE = "TABLE";
	private final String PROTECTED_VIEW = "VIEW";
	private final String PROTECTED_SYNONYM = "SYNONYM";

	/**
	 * Instantiates a new VPD dao.
	 *
	 * @param conn
	 *            the connection
	 */
	public VPDDao(Connection conn) throws SQLException {
		debug("Creating instance of VPDDao");
		
		// Field initializers have already run before this body, so the counters that
		// fetchVPDPolicies increments start at zero and are not reset afterwards.
		this.vpdPolicies = fetchVPDPolicies(conn);
		// Created even when no policies exist, so getters return empty lists and zero counts
		// rather than null.
		vpdProtectedTablePolicies = new ArrayList<>();
		vpdProtectedViewPolicies = new ArrayList<>();
		vpdProtectedSynonymPolicies = new ArrayList<>();
		
		isEnabled = vpdPolicies.size()  >  0;
		
		if (isEnabled) {
			updateProtectedPolicies();	
		}
		
		debug("VPDDao: " + toString());
        info("Created instance of VPDDao");
   }
	
	
	/**
	 * Sorts the policies by protected object type (table, view, synonym).
	 */
	private void updateProtectedPolicies() {
		for (VPDPolicy policy : vpdPolicies) {
			if (PROTECTED_TABLE.equals(policy.getObjectType())) {
				this.vpdProtectedTablePolicies.add(policy);
			} else if (PROTECTED_VIEW.equals(policy.getObjectType())) {
				this.vpdProtectedViewPolicies.add(policy);
			} else if (PROTECTED_SYNONYM.equals(policy.getObjectType())) {
				this.vpdProtectedSynonymPolicies.add(policy);
			}
		}
	}

	/** Returns the enabled VPD Policies */
	public List<VPDPolicy> getVPDPoliciesEnabled(){
		// A fresh list is built on every call, so adding to or removing from it leaves vpdPolicies
		// unchanged, though the policy objects are shared.
		List<VPDPolicy> vpdPoliciesEnabled = new ArrayList<>(10);
		for (VPDPolicy policy : vpdPolicies) {
			if (policy.isIsEnabled())
				vpdPoliciesEnabled.add(policy);
		}
		
		return vpdPoliciesEnabled;
	}
	
	/** Returns the disabled VPD Policies */
	public List<VPDPolicy> getVPDPoliciesDisabled(){
		List<VPDPolicy> vpdPoliciesDisabled = new ArrayList<>(10);
		for (VPDPolicy policy : vpdPolicies) {
			if (! policy.isIsEnabled())
				vpdPoliciesDisabled.add(policy);
		}
		
		return vpdPoliciesDisabled;
	}
	
	/** Fetch VPD Policies */
	private List<VPDPolicy> fetchVPDPolicies(Connection conn) throws SQLException{
		
		Statement stmt = null;
		ResultSet rs = null;
		List<VPDPolicy> vpdPolicies = new ArrayList<VPDPolicy>();
		try {
			stmt = conn.createStatement();
			// Columns are read by position: name, group, type, owner, object name, enabled flag,
			// then object type.
			rs = stmt.executeQuery(dba_policies_details);
			
			while (rs.next()) {
				VPDPolicy policy = new VPDPolicy();
				policy.setName(rs.getString(1));
				policy.setGroup(rs.getString(2));
				policy.setType(rs.getString(3));
				policy.setObjectOwner(rs.getString(4));
				policy.setObjectName(rs.getString(5));
				
				// Any value other than YES in any letter case counts as disabled; rows with YES,
				// no and Yes give 2 enabled and 1 disabled.
				if (rs.getString(6).equalsIgnoreCase("YES")) {
					policy.setIsEnabled(true);
					noOfUserDefinedPoliciesEnabled++;
				} else {
					policy.setIsEnabled(false);
					noOfUserDefinedPoliciesDisabled++;
				} 
				
				policy.setObjectType(rs.getString(7));
				vpdPolicies.add(policy);
			}
		} finally {
			// Resources are closed even when reading a row throws, and the SQLException then
			// leaves the constructor.
			close(stmt, rs);
		}
		return vpdPolicies;
	}
	
	/**
	 * @return the vpdProtectedTablePolicies
	 */
	public List<VPDPolicy> getVpdProtectedTablePolicies() {
		// Returns the stored list itself, so a caller's changes show up in later calls and in
		// getNoOfUserDefinedProtectedTables.
		return vpdProtectedTablePolicies;
	}


	/**
	 * @return the vpdProtectedViewPolicies
	 */
	public List<VPDPolicy> getVpdProtectedViewPolicies() {
		return vpdProtectedViewPolicies;
	}


	/**
	 * @return the vpdProtectedSynonymPolicies
	 */
	public List<VPDPolicy> getVpdProtectedSynonymPolicies() {
		return vpdProtectedSynonymPolicies;
	}

	/**
	 * @return the isEnabled
	 */
	public Boolean getIsEnabled() {
		return isEnabled;
	}

	
	public int getNoOfUserDefinedPoliciesEnabled() {
		return noOfUserDefinedPoliciesEnabled;
	}
	
	public int getNoOfUserDefinedPoliciesDisabled() {
		return noOfUserDefinedPoliciesDisabled;
	}
	/**
	 * @return the noOfUserDefinedProtectedTables
	 */
	public int getNoOfUserDefinedProtectedTables() {
		// Counts policies, not distinct tables: two policies on the same table give 2.
		return vpdProtectedTablePolicies.size();
	}


	/**
	 * @return the noOfUserDefinedProtectedViews
	 */
	public int getNoOfUserDefinedProtectedViews() {
		return vpdProtectedViewPolicies.size();
	}


	/**
	 * @return the noOfUserDefinedProtectedSynonyms
	 */
	public int getNoOfUserDefinedProtectedSynonyms() {
		return vpdProtectedSynonymPolicies.size();
	}
	
	
	
}
