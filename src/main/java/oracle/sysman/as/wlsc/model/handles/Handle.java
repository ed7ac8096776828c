package oracle.sysman.as.wlsc.model.handles;

import java.io.Serializable;

/**
 * <code>Handle</code> extends Serializable and is meant to represent a logical object
 * or pointer to a specific object that can be uniquely identified.  
 * 
 */
public interface Handle extends Serializable
{
    /**
     * get the display name for use as UI Visible display 
     */
    public String getDisplayName();

    /**
     * This returns the type indicating the type name of the object this handle describes.
     * Generally, this would be the class name used to create this object instance.
     */
    public String getType();

    /**
     * This returns the type of the object this handle describes as a string.
     * Generally, this would be the the same as the getType, 
     * but it may vary based on the value of the object identifer as
     * in the case of a DeploymentDescriptorHandle.
     * 
     * @return string representing the type of the object this handle represents.
     */
    public String getObjectType();

    /**
     * This tests if the object this handle describes is of a specific type.  This can be used instead 
     * of a direct comparision against the type, because the type may be different in the case of 
     * a handle wrapping another subclass of the object described.
     * 
     * @param objectType the object type to see if this handle represents
     * @return true if this handle represents the same ObjectType as specified
     */
    public boolean isObjectType(final String objectType);

    /**
     * This returns an identity for this object that can be uniquely identified.
     */
    public String getObjectIdentifier();

	/**
	 * True only when the handle carries a usable identifier.
	 */
	public boolean isInitialized();
}
