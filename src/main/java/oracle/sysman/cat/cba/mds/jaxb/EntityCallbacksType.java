/*
 * Accessor contract for the repeating EntityCallback children of an EntityCallbacks element.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface EntityCallbacksType 
{
/**
 *
 * @return java.util.List
 */
java.util.List getEntityCallback();

}
