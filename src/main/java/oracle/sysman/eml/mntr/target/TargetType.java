package oracle.sysman.eml.mntr.target;

/**
 * TargetType
 * A class that represents a target type object
 *
 */
@Deprecated
public class TargetType extends oracle.sysman.emSDK.core.target.TargetType {



}
