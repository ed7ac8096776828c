package oracle.sysman.db.provcommon.pojo.beans;

import oracle.sysman.emSDK.core.swlib.pojo.AdvanceSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.BasicSearchContext;
import oracle.sysman.emSDK.core.swlib.pojo.EntitySelParam;

/**
 * The Class DbProvCommonSwlibEntitySelParam is a POJO with all the additional
 * filters needed when calling the selectEntityOShowEntities on a entity type in
 * SWLIB
 * 
 * 
 */
public class DbProvCommonSwlibEntitySelParam extends EntitySelParam
{

    /** The swlib filter to be provided */
    private DbProvCommonSwlibFilter swlibFilter;
    
    
    /**
     * Instantiates a new db prov common swlib entity sel param.
     *
     * @param ctx the base search context
     * @param advctx the advanced search context
     */
    public DbProvCommonSwlibEntitySelParam(BasicSearchContext ctx, AdvanceSearchContext advctx)
    {
        // The filter is not a constructor argument; it stays null until setSwlibFilter is called,
        // so consumers must handle a missing filter.
        super(ctx, advctx);

    }

    /**
     * Gets the swlib filter
     * 
     * @return the swlib filter
     */
    public DbProvCommonSwlibFilter getSwlibFilter()
    {
        // Returns the stored reference, so changes made through it after setting are seen by the
        // search parameter too.
        return swlibFilter;
    }

    /**
     * Sets the swlib filter
     * 
     * @param swlibFilter the swlibFilter to set
     */

    public void setSwlibFilter(DbProvCommonSwlibFilter swlibFilter)
    {
        this.swlibFilter = swlibFilter;
    }

}
