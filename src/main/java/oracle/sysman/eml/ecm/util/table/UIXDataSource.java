package oracle.sysman.eml.ecm.util.table;

/**
 * The data of a table of the configuration management pages, as the page beans hold and hand it
 * on; the beans of the build call none of its members.
 */
public interface UIXDataSource
{
}
