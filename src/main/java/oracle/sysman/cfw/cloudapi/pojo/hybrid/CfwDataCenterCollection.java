/*
 * Declares an empty public class with no fields or methods, so it holds no data of its own.
 */
package oracle.sysman.cfw.cloudapi.pojo.hybrid;

public class CfwDataCenterCollection
{
}
