package oracle.sysman.core.servicedata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.json.JsonableCore;
import oracle.sysman.core.rest.HttpCoreConstant;
import oracle.sysman.core.rest.MessageCoreResource;

/**
 * Represents the state of a resource as a map of attributes (state, progress, messages).
 */

public class ResourceCoreState implements JsonableCore
{
	/**
	 * Keys are the Attr constant names. The state entry holds the State name as a String, progress
	 * an Integer, and messages a List of MessageCoreResource.
	 */
	private Map<String, Object> attributeToValue = new HashMap<>();
	
	public Map<String, Object> getAttributeToValue() {
		return Collections.emptyMap();
	}
	
	private static enum Attr {
		state, progress, messages
	};
	
	// Lifecycle states a resource can report.
	public enum State {
		INITIATED, CREATING, CREATED, DESTROYING, DESTROYED, OBSOLETE, UNKNOWN, EXCEPTION, READY
	};


	/**
	 * Lists only the attributes that have been set, in Attr declaration order (state, progress,
	 * messages). The constructor always sets state, so it is always listed.
	 */
	@Override
	public List<String> presentAttributes() {
		List<String> presented = new ArrayList<>();
		for (Attr ok : Attr.values()) {
			if (attributeToValue.containsKey(ok.toString()))
				presented.add(ok.toString());
		}
		return presented;
	}

    /**
     * Only a name that exactly matches an Attr constant, including case, resolves. A null or
     * unknown name returns null instead of throwing.
     */
    @Override
    public Object getAttributeValue( String attributeName )
    {
    	if (attributeName == null) { return null; }
    	Attr attr = null;
		try { attr = Enum.valueOf(Attr.class, attributeName); }
		catch (IllegalArgumentException iae) {}
    	if (attr == null) { return null; }
		return attributeToValue.get(attr.toString());
    }
    
	// a null state defaults to READY
	public ResourceCoreState(State state) {
		// Defaulting here means the state entry is always present, which getState relies on.
		if (state == null)
			state = State.READY;
		attributeToValue.put(Attr.state.toString(), state.toString());
	}
	
	/**
	 * Returns state of the resource
	 * @return Return state of the resource
	 */
	public State getState() {
		// State is stored as the enum name, so valueOf turns it back into the constant. The
		// constructor, setState and getResourceState never store null here.
		String stateValue =  (String) attributeToValue.get(Attr.state.toString());
		return Enum.valueOf(State.class, stateValue.toString()) ;
	}

	/**
	 * Set state of the resource
	 * @param state New state value for the resource
	 */
	public void setState(State state) {
		if (state == null)
			throw new IllegalArgumentException("Resource State cannot be null");
		attributeToValue.put(Attr.state.toString(), state.toString());
	}
	
	/**
	 * Invoke to inform the caller of the current progress of resource changing state.
	 * @param number Current state change completion as % complete.
	 */
	public void setProgress(int number) {
		// There is no range check, so values outside 0 to 100 are stored as given.
		attributeToValue.put(Attr.progress.toString(), new Integer(number));
	}

	/**
	 * Set current state message(s)
	 * @param messages Current state message(s) of the resource in response to action
	 */
	public void setMessages(List<MessageCoreResource> messages) {
		// Replaces any existing list with the caller's list object, so later addMessage or addAll
		// calls append to that same list.
		attributeToValue.put(Attr.messages.toString(), messages);
	}
	
	/**
	 *  Append messages to the existing message 
	 * @param m List of messages to append
	 */
	public void addAll(List<MessageCoreResource> m) {
		// The list is created on the first append. Passing a null m makes ArrayList.addAll throw
		// NullPointerException.
		List<MessageCoreResource> messages = (List<MessageCoreResource>)attributeToValue.get(Attr.messages.toString());
		if (messages == null) {
			messages = new ArrayList<>();
			attributeToValue.put(Attr.messages.toString(), messages);
		}
		messages.addAll(m);
	}

	/**
	 * Add message to the existing list
	 * @param m New message that will be appended to the list
	 */
	public void addMessage(MessageCoreResource m) {
		List<MessageCoreResource> messages = (List<MessageCoreResource>)attributeToValue.get(Attr.messages.toString());
		if (messages == null) {
			messages = new ArrayList<>();
			attributeToValue.put(Attr.messages.toString(), messages);
		}
		messages.add(m);
	}
	
	/**
	 * Starts at 200 and changes only when the state is not READY and the method is PUT, POST or
	 * DELETE. For example, DELETE while CREATING gives 500, while GET in any state gives 200.
	 */
	public HttpCoreConstant.Code getProbableResponseCode(HttpCoreConstant.Method method) {
		HttpCoreConstant.Code code = HttpCoreConstant.Code.C200;
		
		// the code needs to match what we expect. e.g. if we are processing create we need to be in creating state, etc.
		State resourceState = getState();
		if (resourceState != null && resourceState != State.READY && method != null) {
			switch (method) {
				case PUT:
					if (resourceState != State.INITIATED) {
						code = HttpCoreConstant.Code.C500;	// expected initiated on put
					}
					break;
				case POST:
					if ((resourceState != State.CREATING && resourceState != State.CREATED)) {
						code = HttpCoreConstant.Code.C500;	// expected that service creating or already completed creating on post
					}
					break;
				case DELETE:
					if (resourceState != State.DESTROYING && resourceState != State.DESTROYED && resourceState != State.OBSOLETE) {
						code = HttpCoreConstant.Code.C500;	// expected that service destroying, destroyed or obsolete on delete
					}
					break;
			}
		}
		return code;
	}
	
	/**
	 * Sets the state as setState does, then returns the backing map itself, so changes made by the
	 * caller alter this object.
	 */
	public Map<String, Object> getResourceState(ResourceCoreState.State state){
		
		if (state == null)
			throw new IllegalArgumentException("Resource State cannot be null");
		attributeToValue.put(Attr.state.toString(), state.toString());	
		return attributeToValue;
	}

}
