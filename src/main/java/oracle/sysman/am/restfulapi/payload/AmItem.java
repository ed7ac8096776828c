package oracle.sysman.am.restfulapi.payload;

/***
 * 
 * Marker abstract class to mark all items for response 
 * and be able to use this generic item in Arrays/Lists
 *
 */
public abstract class AmItem
{
}
