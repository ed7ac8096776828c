/*
 * Contract with one accessor, getLov, which returns a raw java.util.List.
 */
package oracle.sysman.cat.cba.mds.jaxb;

public interface LovListType 
{
/**
 *
 * @return java.util.List
 */
java.util.List getLov();

}
