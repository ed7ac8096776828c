/*
 * Exposes SqlDisplayBean under this package; getHtml returns the parent's rendered HTML unchanged.
 */
package oracle.sysman.db.schemastorage.model;

import oracle.sysman.db.tag.SqlDisplayBean;

public class SchemaSqlDisplayBean extends SqlDisplayBean
{
    public SchemaSqlDisplayBean()
    {
        super();
    }
    
    public String getHtml()
    {
        return super.getHtml();
    }
}
