/*
 * Stand-in for the metadata services' oracle.mds.core.MetadataObject, a document of the metadata
 * store. Not served by any registry: the metadata store is not rebuilt, and the project's code
 * calls none of its members.
 */
package oracle.mds.core;

public interface MetadataObject {
}
