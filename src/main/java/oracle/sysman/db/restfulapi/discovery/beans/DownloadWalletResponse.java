/*
 * Response bean that describes one downloaded wallet by database OCID, wallet name, full path and
 * links; equality depends on the OCID and the name.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.HashMap;
import java.util.Objects;

public class DownloadWalletResponse{
	private String adbOcid;
	private String walletName;
	private String fullPath;
	private HashMap<String, Link> links = new HashMap<String,Link>();
	
	public DownloadWalletResponse(){}
	
	public DownloadWalletResponse(String ocid, String walletName, String fullPath, HashMap<String,Link> links) {
		super();

		setAdbOcid(ocid);
		setWalletName(walletName);
		setFullPath(fullPath);
		setLinks(links);
	}

	public void setAdbOcid(String ocid){
		this.adbOcid=ocid;
	}
	public String getAdbOcid(){
		return this.adbOcid;
	}
	public void setWalletName(String walletName){
		this.walletName = walletName;
	}
	public String getWalletName(){
		return this.walletName;
	}
	public void setFullPath(String fullPath){
		this.fullPath = fullPath;
	}
	public String getFullPath(){
		return this.fullPath;
	}
	
	public void setLinks(HashMap<String,Link> links){
		this.links = links;
	}
	public HashMap<String,Link> getLinks(){
		return this.links;
	}
	
	@Override
	public boolean equals(Object object){
		
		boolean isEqual=false;
		if(this==object)
			return true;
		if(!(object instanceof DownloadWalletResponse)) 
			return false;
		
		DownloadWalletResponse walletADB = (DownloadWalletResponse)object;
		// Only the OCID and the wallet name decide equality, so two responses that differ only in
		// path or links are equal.
		isEqual = this.getAdbOcid().equals(walletADB.getAdbOcid()) && this.getWalletName().equals(walletADB.getWalletName()) ;

		return isEqual;
		
	}
	@Override
	public int hashCode(){
		// Hashes the same two fields that equals compares, so equal responses share a hash code
		// and behave consistently as keys in hash-based sets and maps.
		return Objects.hash(this.adbOcid, this.walletName);
	}

}
