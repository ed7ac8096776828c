package oracle.sysman.db.restfulapi.common;

/**
 * Base of the resources that the database REST API answers in its collections (the items of a
 * collection, such as a gold image or a container database of a fleet operation).
 */
public class DBRestfulResource
{
}
