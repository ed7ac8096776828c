/*
 * Holds the general page settings for a messaging bridge and the lists of destinations offered as
 * source and target. The two list setters pass their input through getExistingDestinations. That
 * method cuts each LabelValueBean's value down to the part before the first comma, using
 * getNameFromDestination, and the list getters return the rewritten lists. All other properties
 * are plain fields. The boolean ones use get rather than is accessors, which JavaBeans accepts for
 * boolean properties.
 */
package oracle.sysman.as.wlsc.model.cvo.jms.bridge;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import oracle.sysman.as.wlsc.model.cvo.ConsoleValueObject;
import oracle.sysman.as.wlsc.model.utils.LabelValueBean;

/**
 * Value object for Messaging Bridge configuration General page table.
 */
@SuppressWarnings("unchecked")
public class MessagingBridgeConfigGeneralBean extends ConsoleValueObject{
	/**
	 * The single chosen source destination. It is kept apart from the list of options stored in
	 * existingSourceDestinations.
	 */
	private String existingSourceDestination;
	private String existingTargetDestination;
	
    private String selector;    
    private String qualityOfService;
    private boolean qosDegradationAllowed;
    private int idleTimeMaximum;
    private boolean asyncEnabled; 
    private boolean durabilityEnabled; 
    private boolean preserveMsgProperty;
    private boolean started;
    
    /**
     * These lists are only assigned through the setters below, so they already hold values cut at
     * the first comma.
     */
    private Collection existingSourceDestinations;
    private Collection existingTargetDestinations;

    public MessagingBridgeConfigGeneralBean() {
    }

	public void setExistingSourceDestination(String existingSourceDestination) {
		this.existingSourceDestination = existingSourceDestination;
	}

	public String getExistingSourceDestination() {
		return existingSourceDestination;
	}

	public void setExistingTargetDestination(String existingTargetDestination) {
		this.existingTargetDestination = existingTargetDestination;
	}

	public String getExistingTargetDestination() {
		return existingTargetDestination;
	}
    
    public String getSelector() {
        return this.selector;
    }
    public void setSelector(String value) {        
        this.selector = value;
    }
    
    public String getQualityOfService() {
        return this.qualityOfService;
    }
    public void setQualityOfService(String value) {        
        this.qualityOfService = value;
    }
    
    public boolean getQosDegradationAllowed() {
        return this.qosDegradationAllowed;
    }
    public void setQosDegradationAllowed(boolean value) {        
        this.qosDegradationAllowed = value;
    }

    public int getIdleTimeMaximum() {
        return this.idleTimeMaximum;
    }
    public void setIdleTimeMaximum(int value) {        
        this.idleTimeMaximum = value;
    } 
    
    public boolean getAsyncEnabled() {
        return this.asyncEnabled;
    }
    public void setAsyncEnabled(boolean value) {        
        this.asyncEnabled = value;
    } 
    
    public boolean getDurabilityEnabled() {
        return this.durabilityEnabled;
    }
    public void setDurabilityEnabled(boolean value) {        
        this.durabilityEnabled = value;
    } 
   
    
    public boolean getPreserveMsgProperty() {
        return this.preserveMsgProperty;
    }
    public void setPreserveMsgProperty(boolean value) {        
        this.preserveMsgProperty = value;
    }
    
    public boolean getStarted() {
        return this.started;
    }
    public void setStarted(boolean value) {        
        this.started = value;
    }      
    
    /**
     * Returns a new ArrayList holding the same beans, not copies. Each LabelValueBean is changed
     * in place, so the caller's collection sees the shortened values too. For example, a value
     * "Dest1,Mod1" becomes "Dest1".
     */
    public Collection getExistingDestinations(Collection existingDestinations){
    	// An empty input is returned as is rather than as a new list. A null input throws
    	// NullPointerException at size().
    	if(existingDestinations.size() == 0) return existingDestinations;
    	// A non-empty input must be an ArrayList, because another Collection type fails this cast
    	// with ClassCastException.
    	ArrayList list = (ArrayList) existingDestinations;
    	Collection existDestinations = new ArrayList(existingDestinations.size());
    	Iterator iter = list.iterator();
    	while(iter.hasNext())
    	{
    		// Every element must be a LabelValueBean; any other element type fails this cast.
    		LabelValueBean lvb = (LabelValueBean)iter.next();
    		String destinationName = getNameFromDestination(lvb.getValue());
    		// Overwrites the bean's value with the shortened name. This is why the beans passed in
    		// are changed.
    		lvb.setValue(destinationName);
    		existDestinations.add(lvb);
    	}
    	return existDestinations;
    }
    
    /**
     * Stores the processed list, so later reads of the source destinations return values already
     * cut at the first comma.
     */
    public void setExistingSourceDestinations(Collection existingSourceDestinations){
    	this.existingSourceDestinations = getExistingDestinations(existingSourceDestinations);
    }
    
    public void setExistingTargetDestinations(Collection existingTargetDestinations){
    	this.existingTargetDestinations = getExistingDestinations(existingTargetDestinations);
    }

	public Collection getExistingSourceDestinations() {
		return existingSourceDestinations;
	}

	public Collection getExistingTargetDestinations() {
		return existingTargetDestinations;
	}
    
    /**
     * Static and stateless. For example, "a,b,c" gives "a", and "abc", with no comma, comes back
     * unchanged. A leading comma, as in ",x", gives "". A null destination throws
     * NullPointerException at indexOf.
     */
    public static String getNameFromDestination(String destination){
    	String destName = null;
    	int ind = destination.indexOf(',');
        if(ind != -1){
        	destName = destination.substring(0, ind);
        }else{
        	destName = destination;
        }
        return destName;
    }
}
