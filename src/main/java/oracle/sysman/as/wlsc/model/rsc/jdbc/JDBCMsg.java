/*
 * Serves a fixed table of key and text pairs through ListResourceBundle, which reads it with
 * getContents; several texts carry {0} and {1} placeholders for a data source, server or node
 * name.
 */
package oracle.sysman.as.wlsc.model.rsc.jdbc;

import java.util.ListResourceBundle;

/**
 * English messages of the data source models and pages, with the keys that the data source
 * table, its test and its choice lists read.
 */
public class JDBCMsg extends ListResourceBundle {

	/**
	 * Returns the shared static array itself rather than a copy, so any change to it would show in
	 * every later lookup.
	 */
	public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a key, then its English text; the short keys such as GENERIC sit beside dotted
     * keys, and two different keys share the text "Deprecated".
     */
    static final Object[][] contents = {
        {"GENERIC", "Generic"},
        {"AGL", "Active GridLink"},
        {"PROXY", "Proxy"},
        {"UCP", "UCP"},
        {"jdbc.datasource.resource.deprecated", "Deprecated"},
        {"jdbc.datasource.resource.javaee", "Java EE"},
        {"jdbc.datasource.resource.packaged", "Packaged"},
        {"jdbc.datasource.resource.standalone", "Standalone"},
        {"jdbc.datasource.resource.system", "System"},
        {"jdbc.datasource.scope.app", "Application"},
        {"jdbc.datasource.scope.component", "Component"},
        {"jdbc.datasource.scope.global", "Global"},
        {"jdbc.datasource.scope.module", "Module"},
        {"jdbc.datasource.type.deprecated", "Deprecated"},
        {"jdbc.datasource.type.generic", "Generic"},
        {"jdbc.datasource.type.gridlink", "GridLink"},
        {"jdbc.datasource.test.result.successful", "Successful"},
        {"jdbc.datasource.test.result.failed", "Failed"},
        {"jdbc.datasource.test.result.incompatible", "Incompatible"},
        {"jdbc.datasources.testjdbcdatasource.success", "The test of data source {0} on server {1} was successful."},
        {"jdbc.datasources.testjdbcdatasource.failed", "The test of data source {0} on server {1} failed."},
        {"jdbc.datasources.testjdbcdatasource.exception", "The data source could not be tested: {0}"},
        {"jdbc.datasources.testjdbcdatasource.incompatible", "The data source has no runtime on a running server and cannot be tested."},
        {"jdbc.datasources.jdbcoracledsonstesting.success", "The test of ONS node {0} was successful."},
    };
}
