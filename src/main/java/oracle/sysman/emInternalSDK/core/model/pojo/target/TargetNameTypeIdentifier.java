package oracle.sysman.emInternalSDK.core.model.pojo.target;

import java.io.Serializable;
import java.util.Objects;

import oracle.sysman.emInternalSDK.core.model.target.Target;
import oracle.sysman.emInternalSDK.core.model.utils.ValidationUtils;

/**
 *  Identifier of target by its name and type.
 */ 
public class TargetNameTypeIdentifier implements Serializable {

	private static final long serialVersionUID = 7470750512534051016L;

	/**
	 *  Name of denoted target
	 */
	private final String name;
	/**
	 *  Type of denoted target
	 */
	private final String type;
	
	/**
	 * Cached hash code; 0 means not yet computed, so a real hash of 0 is recomputed each call,
	 * which gives the same result.
	 */
	private transient int hash = 0;
	
	/**
	 *  Creates new TargetNameTypeIdentifier
	 *  
	 *  @param name  Name of denoted target
	 *  @param type  Type of denoted target
	 */
	public TargetNameTypeIdentifier(final String name, final String type) {
		ValidationUtils.targetNameTypeValidation(name, type);
		this.name = name;
		this.type = type;
	}

	/**
	 *  Creates new TargetNameTypeIdentifier
	 *  
	 *  @param target  Target
	 */
	public TargetNameTypeIdentifier(final Target target) {
		// Explicit null check, because the validation call below would otherwise fail with a
		// message naming the target name.
		if (target == null)
			throw new NullPointerException();
		
		ValidationUtils.targetNameTypeValidation(target.getTargetName(), target.getTargetType());

		this.name = target.getTargetName();
		this.type = target.getTargetType();
	}

	/**
	 *  Returns target name part of this target name type identifier
	 *  
	 *  @return  target name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 *  Returns target type part of this target name type identifier
	 *  
	 *  @return  target type
	 */
	public String getType() {
		return this.type;
	}
	
	/**
	 *  Whenever this target name type identifier denotes inputed target
	 * @param target on which comparing is executing 
	 * 
	 * @return true if this target name type identifier denotes inputed target
	 *         otherwise false
	 */
	public boolean isDenotingTheSameTarget(final Target target){
		// Null target gives false; name and type are compared case-sensitively.
		return target != null && this.name.equals(target.getTargetName()) && this.type.equals(target.getTargetType());
	}
	
	/**Whenever this target name type identifier denotes target made from combination name and type
	 * 
	 * @param name of target on which comparing is executing
	 * @param type of target on which comparing is executing
	 * 
	 * @return true if this target name type identifier denotes target made from inputed name and type
	 *         otherwise false
	 */
	public boolean isDenotingTheSameTarget(final String name, final String type){
		// Null arguments give false, as the fields are never null.
		return this.name.equals(name) && this.type.equals(type);
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			  return true;
		}
		if ( !(obj instanceof TargetNameTypeIdentifier)) {
			    return false;
		}
		
		final TargetNameTypeIdentifier that = (TargetNameTypeIdentifier) obj;
		
		return (Objects.equals(this.name, that.name) && 
			 	Objects.equals(this.type, that.type));
		
	}
	
	@Override
	public int hashCode() {
		int h = hash;
		
	    if (h == 0) {
	        // The fields are final, so the hash never changes once computed and is safe to cache.
	        h = Objects.hash(this.name, this.type);
	        hash = h;
	    }
	    return h;
	}

	@Override
	public String toString() {
		return "TargetNameTypeIdentifier: [name: " + this.name + ", type: " + this.type + "]";
	}
}
