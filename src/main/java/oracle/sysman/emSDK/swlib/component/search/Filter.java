package oracle.sysman.emSDK.swlib.component.search;

/**
 * Base interface for filters. Implementations provide the filtering
 * capability for the searches.
 *
 */
public interface Filter
{
}
