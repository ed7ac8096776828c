/*
 * Reads fields from one vendor-software XML document. Each getter fetches the stored document and
 * passes a field tag, together with VENDOR_SOFTWARE_SUMMARY, to
 * CommonUtility.searchAndGetNodeValue, then returns the result unchanged. Nothing is cached, so
 * every call searches again. The tag names come from VendorComponent constants, so renaming one
 * there changes what these getters look up.
 */
package oracle.sysman.eml.ecm.track.cc.data.hc;

import oracle.sysman.comm.ecm.trk.hc.BaseVendor;
import oracle.sysman.eml.ecm.track.cc.utils.common.CommonUtility;
import oracle.xml.parser.v2.XMLDocument;

public class Vendor extends BaseVendor
{


	public Vendor(XMLDocument xmlDoc) throws IllegalArgumentException
	{
		super(xmlDoc);
	}
	
	public String getName ()
	{	
		XMLDocument vendorDoc =  getDocument ();
		// Argument order matters: the field tag comes first and the summary section second, in
		// each getter below.
		String name = CommonUtility.searchAndGetNodeValue(
		                vendorDoc,  
                        VendorComponent.VENDOR_SOFTWARE_NAME, 
                        VendorComponent.VENDOR_SOFTWARE_SUMMARY );

        return name;
	}
	
	public String getVersion ()
	{
		XMLDocument vendorDoc =  getDocument (); 
		String version = CommonUtility.searchAndGetNodeValue(
		                vendorDoc, 
                        VendorComponent.VENDOR_SOFTWARE_VERSION, 
                        VendorComponent.VENDOR_SOFTWARE_SUMMARY);
        return version;                        
	}
	
	public String getVendorName ()
	{
		XMLDocument vendorDoc =  getDocument ();
		String vendorName = CommonUtility.searchAndGetNodeValue(
		                        vendorDoc, 
                                VendorComponent.VENDOR_NAME, 
                                VendorComponent.VENDOR_SOFTWARE_SUMMARY);
                                        
       return vendorName;                      
	}
	
	public String getInstallationLocation ()
	{
		XMLDocument vendorDoc =  getDocument ();
		String installationLocation = CommonUtility.searchAndGetNodeValue(
		                vendorDoc, 
                        VendorComponent.VENDOR_SOFTWARE_LOCATION, 
                        VendorComponent.VENDOR_SOFTWARE_SUMMARY);
                        
        return installationLocation;                
	}
	
	public String getInstallationTime ()
	{
		XMLDocument vendorDoc =  getDocument ();
		// The date is returned as whatever string the search yields; no parsing or time-zone
		// handling happens here.
		String installationTime = CommonUtility.searchAndGetNodeValue(
		                vendorDoc, 
                        VendorComponent.VENDOR_SOFTWARE_INSTALLATION_DATE, 
                        VendorComponent.VENDOR_SOFTWARE_SUMMARY);
                        
		return installationTime;				
	}
}
