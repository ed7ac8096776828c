/*
 * Response bean for a bulk wallet download that holds the agent host name, the downloaded wallets,
 * their count and navigation links.
 */
package oracle.sysman.db.restfulapi.discovery.beans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DownloadWalletBulkResponse{
	private String agentHostName;
	private int count;
	private HashMap<String, Link> links = new HashMap<String,Link>();
	private List<DownloadedWallet> items = new ArrayList<>();
	
	public DownloadWalletBulkResponse(){}
	
	public DownloadWalletBulkResponse(String agentHostName, List<DownloadedWallet> downloadedWallets, HashMap<String,Link> links) {
		super();

		setItems(downloadedWallets);
		setLinks(links);
		// The count is taken once from the list size, so the list must not be null, and later
		// setItems calls do not change count.
		setCount(downloadedWallets.size());
		setAgentHostName(agentHostName);
	}

	public void setCount(int count){
		this.count=count;
	}
	public int getCount(){
		return this.count;
	}	
	public void setLinks(HashMap<String,Link> links){
		this.links = links;
	}
	public HashMap<String,Link> getLinks(){
		return this.links;
	}
	public void setItems(List<DownloadedWallet> items){
		this.items = items;
	}
	public List<DownloadedWallet> getItems(){
		return this.items;
	}
	public void setAgentHostName(String agentHostName){
		this.agentHostName = agentHostName;
	}
	public String getAgentHostName(){
		return this.agentHostName;
	}

}
