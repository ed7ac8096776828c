package oracle.sysman.core.common.globalemfwk.model.sites;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.core.globalem.model.sites.NetworkType;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.Site;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteLocation;
import oracle.sysman.emInternalSDK.core.globalem.model.sites.SiteProviderFactory;

/**
 * This class extends the {@link oracle.sysman.emInternalSDK.core.globalem.model.sites.Site} class and includes an associated 
 * {@link oracle.sysman.core.common.globalemfwk.model.sites.ManagementServiceEndPoint} instance.
 * 
 */
public class EMSite extends Site implements Serializable {
	/**
	 * Keep this value fixed so serialized EMSite instances stay readable after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 3567652491060394677L;

	/**
	 * An object of ManagementServiceEndPoint type to obtain the endpoint of this site 
	 */
	private ManagementServiceEndPoint endPoint;
	
	/**
	 * Starts with an empty endpoint rather than null; save and deleteSite skip an empty endpoint
	 * until a real one is set.
	 */
	public EMSite() {
		endPoint = ManagementServiceEndPoint.createEmptyEndPoint();
		setProvider( SiteProviderFactory.getSiteProvider(EMSiteProvider.class.getName()));		
	}
	
	/**
	 * This constructor leaves endPoint null, so save and deleteSite skip the endpoint until
	 * setEndPoint is called.
	 */
	protected EMSite(SiteLocation siteLocation,
			String name, 
			String displayName,
			String description,
			String comments,
			NetworkType networkType,
			boolean isActive,
			boolean isDefault) {
		super(siteLocation,
				name,
				displayName,
				description,
				comments, 
				networkType, 
				isActive, 
				isDefault);
		setProvider( SiteProviderFactory.getSiteProvider(EMSiteProvider.class.getName()));
	}

    /**
     * Saves the EMSite object
     * @param conn An active database connection
     * @throws SQLException If there is a database error during the save operation
     */		
	@Override
	public void save(Connection conn) throws SQLException {
		// The site is written before its endpoint because endPoint.save receives this site;
		// deleteSite uses the reverse order.
		super.save(conn);
		if ((endPoint != null) && (!endPoint.isEmpty())) {
			endPoint.save(this, conn);
		}
	}

    /**
     * Deletes an EMSite object
     * @param conn An active database connection
     * @throws SQLException If there is a database error during the delete operation
     */			
	@Override
	public void deleteSite(Connection conn) throws SQLException {
		// The endpoint is removed before the site, mirroring save, so the site still exists while
		// its endpoint is deleted.
		if ((endPoint != null) && (!endPoint.isEmpty()))
			endPoint.deleteEndPoint(this, conn);
		super.deleteSite(conn);
	}

	/**
	 * Sets the associated ManagementServiceEndPoint object
	 * @param endPoint ManagementServiceEndPoint object to be set
	 */
	public void setEndPoint(ManagementServiceEndPoint endPoint) {
		// Null or empty endpoints are accepted; save and deleteSite then leave endpoint storage
		// untouched.
		this.endPoint = endPoint;
	}

	/**
	 * Gets the associated ManagementServiceEndPoint object
	 * @return ManagementServiceEndPoint object to be returned
	 */
	public ManagementServiceEndPoint getEndPoint() {
		return endPoint;
	}
}
