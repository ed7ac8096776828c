package oracle.sysman.emInternalSDK.ssa.cloudapi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.emInternalSDK.ssa.cloudapi.json.Jsonable;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.HttpConstant;
import oracle.sysman.emInternalSDK.ssa.cloudapi.rest.MessageResource;

/** Implementation of a CloudResource State
 * 
 * This is the mandatory read-only property of a CloudResource to define the current
 * state of the resource. Not all resources may have one, when the state is not specified. The
 * state is implied to be READY.
 */
public class ResourceState implements Jsonable {


    /**
     * Constant names are the exact JSON attribute names; presentAttributes and getAttributeValue
     * match them by name, so renaming one changes the exported key.
     */
    private static enum Attr {
        state, progress, messages
    }

    /** States of resources. */
    public static enum State {
        INITIATED,
        CREATING,
        CREATED,
        DESTROYING,
        DESTROYED,
        OBSOLETE,
        UNKNOWN,
        EXCEPTION,
        READY
    }

    /**
     * The state is stored as its name string, not the enum, so the exported value is the plain
     * name; getState converts it back.
     */
    private Map<Attr, Object> attributeToValue = new HashMap<Attr, Object>();

    /**
     *
     * @return a list of name of attributes populated.
     */
    @Override
    public List<String> presentAttributes() {
        List<String> presented = new ArrayList<String>();
        // Iterating Attr.values() gives a fixed output order of state, progress, messages,
        // independent of insertion order.
        for (Attr attr : Attr.values()) {
            if (attributeToValue.containsKey(attr)) {
                presented.add(attr.toString());
            }
        }
        return presented;
    }

    /**
     * get an attribute value with the specified name. This Java class
     * object will be further marshaled into Json elements during
     * Json export
     *
     * @param attributeName         The attribute name
     *
     * @return                      The attribute value, or null if unknown or not set
     */
    @Override
    public Object getAttributeValue(String attributeName) {
        if (attributeName == null) return null;
        Attr attr = null;
        try {
            // Enum.valueOf is case-sensitive; "State" or an unknown name throws and is turned into
            // a null result.
            attr = Enum.valueOf(Attr.class, attributeName);
        } catch (IllegalArgumentException exception) {
        }
        if (attr == null) return null;
        return attributeToValue.get(attr);
    }

    /**
     * Creates a resource state; a null state defaults to READY.
     */
    public ResourceState(State state) {
        if (state == null) {
            state = State.READY;
        }
        // Every instance therefore always has a state, which getState and getProbableResponseCode
        // rely on.
        attributeToValue.put(Attr.state, state.toString());
    }

    /** Get the state of this resource.
     * 
     * @return  the state of this resource
     */
    public State getState() {
        String stateValue = (String)attributeToValue.get(Attr.state);
        //throws illegalargumentException when state is abnormal
        return Enum.valueOf(State.class, stateValue);
    }

    /** Modify the state of this resource.
     * @param state new state of this resource
     */
    public void setState(State state) {
        //pre-condition
        if(state == null) {
            throw new IllegalArgumentException("Resource State cannot be null");
        }
        attributeToValue.put(Attr.state, state.toString());
    }

    /** Modify progress of occurring action regarding this resource.
     * 
     * @param number integer number for progress
     */
    public void setProgress(int number) {
        // Negative or over-100 values are stored unchanged; no range is enforced here.
        attributeToValue.put(Attr.progress, new Integer(number));
    }

    /**
     * Set the message list associated with this resource state
     * @param messages a list of messages
     */
    public void setMessages(List<MessageResource> messages){
        // The given list is stored as is, so later addMessage or addAll calls append to the
        // caller's list, and a null list is kept until the next add replaces it.
        attributeToValue.put(Attr.messages, messages);
    }

    /** Append additional messages to the message list of this resource state.
     * 
     * Create the message list if not exist yet.
     * @param list messages to append
     */
    public void addAll(List<MessageResource> list) {
        List<MessageResource> messages = (List<MessageResource>)attributeToValue.get(Attr.messages);
        if(messages == null) {
            messages = new ArrayList<MessageResource>();
            attributeToValue.put(Attr.messages, messages);
        }
        // A null list throws NullPointerException, after the empty message list has already been
        // stored.
        messages.addAll(list);
    }

    public void addMessage(MessageResource message){
        List<MessageResource> messages = (List<MessageResource>)attributeToValue.get(Attr.messages);
        if(messages == null){
            messages = new ArrayList<MessageResource>();
            attributeToValue.put(Attr.messages, messages);
        }
        messages.add(message);
    }

    /**
     * Maps the state to a likely HTTP code for a method: 200 when the state fits the method,
     * otherwise 500. PUT expects INITIATED, POST expects CREATING or CREATED, and DELETE expects
     * DESTROYING, DESTROYED or OBSOLETE. READY, a null method and any other method always give
     * 200.
     */
    public HttpConstant.Code getProbableResponseCode(HttpConstant.Method method){
        HttpConstant.Code code = HttpConstant.Code.C200;
        State resourceState = getState();
        if(resourceState == null || resourceState == State.READY || method == null){
            return code;
        }

        switch(method){
            case PUT:{
                if(resourceState != State.INITIATED)
                    code = HttpConstant.Code.C500;
                break;
            }
            case POST:{
                if(resourceState != State.CREATING &&
                   resourceState != State.CREATED)
                    code = HttpConstant.Code.C500;
                break;
            }
            case DELETE:{
                if(resourceState != State.DESTROYING &&
                   resourceState != State.DESTROYED &&
                   resourceState != State.OBSOLETE)
                    code = HttpConstant.Code.C500;
                break;
            }
            default:{
                break;
            }
        }
        return code;
    }

}
