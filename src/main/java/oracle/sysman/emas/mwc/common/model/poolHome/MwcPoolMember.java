package oracle.sysman.emas.mwc.common.model.poolHome;

import java.io.Serializable;
import java.util.List;

/**
 * Model Bean that holds a pool member and its Oracle Home information
 *
 */
public class MwcPoolMember implements Serializable {
	
	private static final long serialVersionUID = 8308992503665412651L;
	private String memberName;
	private String memberType;
	private int memberStatus;
	/**
	 * Kept separately from homeLocations. No setter here keeps the two in step.
	 */
	private int noOfOracleHomes;
	private transient List <OracleHome> homeLocations;
	private String host;
	
	
	/**
	 * @param memberName the memberName to set
	 */
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	/**
	 * @return the memberName
	 */
	public String getMemberName() {
		return memberName;
	}
	/**
	 * @param memberType the memberType to set
	 */
	public void setMemberType(String memberType) {
		this.memberType = memberType;
	}
	/**
	 * @return the memberType
	 */
	public String getMemberType() {
		return memberType;
	}
	/**
	 * @param homeLocations the homeLocations to set
	 */
	public void setHomeLocations(List<OracleHome> homeLocations) {
		this.homeLocations = homeLocations;
	}
	/**
	 * @return the homeLocations
	 */
	public List<OracleHome> getHomeLocations() {
		return homeLocations;
	}
	/**
	 * @param memberStatus the memberStatus to set
	 */
	public void setMemberStatus(int memberStatus) {
		this.memberStatus = memberStatus;
	}
	/**
	 * @return the memberStatus
	 */
	public int getMemberStatus() {
		return memberStatus;
	}
	/**
	 * @param noOfOracleHomes the noOfOracleHomes to set
	 */
	public void setNoOfOracleHomes(int noOfOracleHomes) {
		this.noOfOracleHomes = noOfOracleHomes;
	}
	/**
	 * @return the noOfOracleHomes
	 */
	public int getNoOfOracleHomes() {
		return noOfOracleHomes;
	}
	/**
	 * @param host the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}
	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

}
