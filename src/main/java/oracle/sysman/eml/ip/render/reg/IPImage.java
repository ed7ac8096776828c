/*
 * Ties an image ID to a file in the chart cache. setID looks up the chart cache manager service
 * and derives the file name, base name and URL from the ID with the ".img" extension. The request
 * constructor gets its ID from IPRegistration; if that fails, every field is left null. moveImage
 * renames the file to the name for a new ID, and isCached checks that the file exists.
 */
package oracle.sysman.eml.ip.render.reg;

import java.io.File;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.chart.EmChartCacheManager;
import oracle.sysman.emSDK.svc.ServiceUtil;

//----------------------------------------------------------------------------
// class IPImage
//----------------------------------------------------------------------------
public class IPImage {
	// Constants
	private static final String IMAGE_EXT = ".img";
	
	public IPImage( ServletContext context, HttpServletRequest request ) throws Exception {
		// Get an ID
		try{
		  setID( context, IPRegistration.generateGUID( context, request ) );
		}
		catch( IPRegistrationException e ){
		  // no ID could be generated; the image stays without an ID
		}
	}
	public IPImage( ServletContext context, String elementImageID ){
		setID( context, elementImageID );
	}
	
	/**
	 * With no ID it returns true without touching disk; if renameTo fails it returns false and
	 * every field keeps the old ID's values.
	 */
	public boolean moveImage( String newID ) {
		boolean ret = true;
		if( m_imageID != null ) {
			String newFilename = m_chartCacheMgr.getCacheImageFilename( newID, IMAGE_EXT );
			String newBasename = m_chartCacheMgr.getCacheImageBasename( newID, IMAGE_EXT );

			File   oldFile = new File( m_filename );
			File   newFile = new File( newFilename );
			
			if( ( ret = oldFile.renameTo( newFile ) ) != false ) {
				m_filename = newFilename;
				m_basename = newBasename;
				m_imageID = newID;
				m_URL      = m_chartCacheMgr.getCacheImageURL( newID, IMAGE_EXT );
			}
		}
		return ret;
	}
	
	public boolean	isCached() {
		if( m_imageID == null ) return false;
		File imgFile = new File( m_filename );
		return imgFile.exists();
	}
	public String	getRealFilename() {
		return( m_filename );
	};
	public String	getURL() {
		return( m_URL );
	};
	public String	getID() {
		return( m_imageID );
	};
	
	/**
	 * A null ID skips the lookup and leaves the manager and paths null, which is why moveImage and
	 * isCached check m_imageID first.
	 */
	private void	setID( ServletContext context, String ID ) {
		m_imageID = ID;
		if (ID != null){
			m_chartCacheMgr = (EmChartCacheManager)ServiceUtil.getService( context, "oracle.sysman.emSDK.chart.EmChartCacheManager" );
			m_filename = m_chartCacheMgr.getCacheImageFilename( m_imageID, IMAGE_EXT );
			m_basename = m_chartCacheMgr.getCacheImageBasename( m_imageID, IMAGE_EXT );
			m_URL      = m_chartCacheMgr.getCacheImageURL     ( m_imageID, IMAGE_EXT );
		}
	}

	
	private EmChartCacheManager m_chartCacheMgr = null;
	private String    m_URL = null;
	private String    m_filename = null;
	private String    m_basename = null;
	private String    m_imageID = null;
}
