/*
 * Holds one tree row: either a namespace node, whose kids are its events, or an event node with
 * counts. The two are told apart only by their level in the tree.
 */
package oracle.sysman.emai.view.sca.share.edn;

import java.util.ArrayList;
import java.util.List;

public class EventViewObj
{
	String nameSpaceOrName = "";
    long subscribers = 0;

    int published = 0;
    int delivered = 0;
    int failed = 0;
	
	public void setNameSpaceOrName(String param){
		nameSpaceOrName = param;
	}
	
	public String getNameSpaceOrName(){
		return nameSpaceOrName;
	}
	
	public void setSubscribers(long param){
		subscribers = param;
	}
	
	public long getSubscribers(){
		return subscribers;
	}
		
	public void setPublished(int param){
		published = param;
	}

	public int getPublished(){
		return published;
	}
	
	public void setDelivered(int param){
		delivered = param;
	}

	public int getDelivered(){
		return delivered;
	}
	
	public void setFailed(int param){
		failed = param;
	}

	public int getFailed(){
		return failed;
	}
	
	public List getKids(){
		return _kids;
	}
	
	/**
	 * Final and created with the object, so getKids never returns null.
	 */
	private final List _kids = new ArrayList();
}
