/*
 * Groups the descriptive data that goes with a named-query result: a list of column type maps,
 * localized strings and query details.
 */
package oracle.sysman.core.uifwk.dashboards.ws.model.namedQuery;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.uifwk.dashboards.ws.service.entity.LocalizedString;

public class NamedQueryMetadata
{
    /**
     * All three fields start null and stay null until set, so readers must handle null rather than
     * expect an empty list or an empty holder.
     */
    private List<Map<String, String>> columnTypes = null;
    private List<LocalizedString> localizedStrings = null;
    private NamedQueryMetadataQueryDetails queryDetails = null;

    public void setQueryDetails( NamedQueryMetadataQueryDetails queryDetails )
    {
        this.queryDetails = queryDetails;
    }

    public NamedQueryMetadataQueryDetails getQueryDetails()
    {
        return queryDetails;
    }

    public void setColumnTypes( List<Map<String, String>> columnTypes )
    {
        this.columnTypes = columnTypes;
    }

    public List<Map<String, String>> getColumnTypes()
    {
        return columnTypes;
    }

    public void setLocalizedStrings( List<LocalizedString> localizedStrings )
    {
        this.localizedStrings = localizedStrings;
    }

    public List<LocalizedString> getLocalizedStrings()
    {
        return localizedStrings;
    }
}
