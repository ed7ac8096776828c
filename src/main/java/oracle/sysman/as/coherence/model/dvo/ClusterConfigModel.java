package oracle.sysman.as.coherence.model.dvo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cluster-wide configuration snapshot. The member lists are filled either whole through a setter
 * or one entry at a time through the add methods.
 */
public class ClusterConfigModel extends BaseConfigModel
{
    private   String   clusterName;
    
    /**
     * clusterSize is stored on its own and is never derived from the length of memberIds or
     * members, so the two can disagree.
     */
    private   int      clusterSize;

    private   String   licenseMode;

    private   String   localMemberId;

    /**
     * memberIds and members are independent lists. Nothing here keeps them the same length or
     * aligned by index.
     */
    private   List<String>   memberIds;
    
    private   List<String>   members;
    
    private   String   oldestMemberId;

    private   String   version;

    /**
     * Sets the clusterName Attribute
     *
     * @param clusterName the clusterName to be set.
     */
    public void setClusterName( String clusterName )
    {
        this.clusterName = clusterName;
    }


    /**
     * Gets the clusterName Attribute
     *
     * @return the clusterName
     */
    public String getClusterName()
    {
        return clusterName;
    }


    /**
     * Sets the clusterSize Attribute
     *
     * @param clusterSize the clusterSize to be set.
     */
    public void setClusterSize( int clusterSize )
    {
        this.clusterSize = clusterSize;
    }


    /**
     * Gets the clusterSize Attribute
     *
     * @return the clusterSize
     */
    public int getClusterSize()
    {
        return clusterSize;
    }


    /**
     * Sets the licenseMode Attribute
     *
     * @param licenseMode the licenseMode to be set.
     */
    public void setLicenseMode( String licenseMode )
    {
        this.licenseMode = licenseMode;
    }


    /**
     * Gets the licenseMode Attribute
     *
     * @return the licenseMode
     */
    public String getLicenseMode()
    {
        return licenseMode;
    }


    /**
     * Sets the localMemberId Attribute
     *
     * @param localMemberId the localMemberId to be set.
     */
    public void setLocalMemberId( String localMemberId )
    {
        this.localMemberId = localMemberId;
    }


    /**
     * Gets the localMemberId Attribute
     *
     * @return the localMemberId
     */
    public String getLocalMemberId()
    {
        return localMemberId;
    }


    /**
     * Sets the memberIds Attribute
     *
     * @param memberIds the memberIds to be set.
     */
    public void setMemberIds( List<String> memberIds )
    {
        // Stores the caller's list by reference. A later addMemberId appends to that list and
        // fails if it is immutable.
        this.memberIds = memberIds;
    }

    /**
     * Creates the list on first use, so getMemberIds returns null until an id is added or set.
     * Duplicate and null ids are accepted.
     */
    public void addMemberId(String id) {
    	if(memberIds == null) {
    		memberIds = new ArrayList<String>();
    	}
    	memberIds.add(id);
    	
    }

    /**
     * Gets the memberIds Attribute
     *
     * @return the memberIds
     */
    public List<String> getMemberIds()
    {
        return memberIds;
    }

	public void setMembers(List<String> members)
	{
        this.members = members;
	}

	/**
	 * Returns the live list or null. Callers must check for null before iterating.
	 */
	public List<String> getMembers()
	{
        return members;
	}

	/**
	 * Same lazy creation as addMemberId, but for the members list, which is managed separately.
	 */
	public void addMember(String member)
	{
    	if(members == null) {
    		members = new ArrayList<String>();
    	}
    	members.add(member);
    }

	/**
     * Sets the oldestMemberId Attribute
     *
     * @param oldestMemberId the oldestMemberId to be set.
     */
    public void setOldestMemberId( String oldestMemberId )
    {
        this.oldestMemberId = oldestMemberId;
    }


    /**
     * Gets the oldestMemberId Attribute
     *
     * @return the oldestMemberId
     */
    public String getOldestMemberId()
    {
        return oldestMemberId;
    }


    /**
     * Sets the version Attribute
     *
     * @param version the version to be set.
     */
    public void setVersion( String version )
    {
        this.version = version;
    }


    /**
     * Gets the version Attribute
     *
     * @return the version
     */
    public String getVersion()
    {
        return version;
    }

}
