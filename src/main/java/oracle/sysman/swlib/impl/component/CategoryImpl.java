/*
 * Represents a library category and lists what lies under it. Child lookups use the category URN's
 * guid as the directory id and go through the library returned by getLibrary, which resets the
 * library context from the current provisioning request on each call. getChildren merges child
 * categories and matching entities into one array, with categories first. getEntities turns the
 * search criteria into the type, maturity, status and revision arguments of selectEntities. The
 * filter-based getChildEntities instead builds a search that ANDs a directory filter with the
 * caller's filter.
 */
package oracle.sysman.swlib.impl.component;

import java.util.Date;
import java.util.List;

import oracle.sysman.emSDK.swlib.component.ComponentCategory;
import oracle.sysman.emSDK.swlib.component.ComponentException;
import oracle.sysman.emSDK.swlib.component.ComponentSearchCriteria;
import oracle.sysman.emSDK.swlib.component.ComponentSummary;
import oracle.sysman.emSDK.swlib.component.Describeable;
import oracle.sysman.emSDK.swlib.component.search.ANDFilter;
import oracle.sysman.emSDK.swlib.component.search.EntitySearchException;
import oracle.sysman.emSDK.swlib.component.search.Filter;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.swlib.generic.LibraryEntity;
import oracle.sysman.swlib.impl.component.search.SearchManagerImpl;

import org.apache.log4j.Category;

/**
 * Represents a category that exist in the software library. Catagories are also used to represent root node of a module which is a
 * grouping of components that accomplish common goal.
 */
public class CategoryImpl extends AbstractComponent implements ComponentCategory
{
    /**
     * Used only for the debug trace in getEntities.
     */
    static final Category LOGGER = Category.getInstance("swlib.comp");

    
    /**
     * Constructor for use in component creation.
     */
    public CategoryImpl(SoftwareLibraryImpl lib, CategoryURN parent, CategoryURN urn, String displayName, String description, java.util.Date created,
            String creator, java.util.Date lastModified, String lastModifier, String tenantId)
    {
        // The display name also serves as the internal name, and the NLS ids and subsystems are
        // null, so getDisplayName(Locale) returns it without localizing. The category is not
        // marked as owned and has no launch point.
        this(lib, parent, urn, displayName, description, created, creator, lastModified, lastModifier, displayName, null, null, null, null, false,
                null, tenantId);

    }

    /*
     * Constructor which create store row details in the category.
     */
    CategoryImpl(SoftwareLibraryImpl lib, CategoryURN parent, CategoryURN urn, String internalName, String description, java.util.Date created,
            String creator, java.util.Date lastModified, String lastModifier, String displayName, String nameNlsid, String nameSubsystem,
            String descriptionNlsid, String descriptionSubsystem, boolean oracleOwned, Integer launchPointId, String tenantId)
    {
        super(lib, parent, urn, internalName, description, created, creator, lastModified, lastModifier, displayName, nameNlsid, nameSubsystem,
                descriptionNlsid, descriptionSubsystem, oracleOwned, launchPointId, tenantId);
    }

    // ================================ ENDCONSTRUCTOR =================================

    /*
     * (non-Javadoc)
     * 
     * @see oracle.sysman.emSDK.swlib.component.Categorizable#getChildren ()
     */
    @Override
    public Describeable[] getChildren() throws ComponentException
    {
        // With null criteria, getEntities returns every entity in the directory without filtering.
        return getChildren(null);
    }

    public ComponentCategory[] getChildCategories() throws ComponentException
    {
        String directoryId = super.getUrn().getGuid();
        SoftwareLibraryImpl lib = super.getLibrary();
        // The tenant id passed here is the one this category was created with.
        return lib.getChildCategories(directoryId, super.getTenantId());
    }

    public ComponentSummary[] getChildEntities() throws ComponentException
    {
        String directoryId = super.getUrn().getGuid();
        SoftwareLibraryImpl lib = super.getLibrary();
        // Only the directory id narrows the selection, and -1 sits in the status position that
        // getEntities fills from the criteria state.
        return lib.selectComponents(true, null, null, null, null, null, null, null, null, -1, directoryId, null, null, null, null, null);
    }

    public ComponentSummary[] getChildEntities(Filter f, boolean fetchLatest, boolean includeAttachments) throws ComponentException
    {
        try
        {
            SearchManagerImpl sm = new SearchManagerImpl();
            sm.setProvisionContext(ProvisioningRequest.getContext());
            
            // Both filters go into the AND, so only results that lie in this directory and also
            // match f are returned.
            Filter dirFilter = sm.createInDirectoryFilter(super.getUrn().getGuid(), false);
            ANDFilter andFilter = sm.createANDFilter();
            andFilter.addFilter(dirFilter);
            andFilter.addFilter(f);
            
            // The includeAttachments argument is passed on to the search.
            return sm.search(andFilter, fetchLatest, includeAttachments);
        }
        catch (EntitySearchException se)
        {
            // Search failures are wrapped so that callers only have to handle ComponentException.
            throw new ComponentException(se);
        }
    }

    public Describeable[] getChildren(ComponentSearchCriteria criteria) throws ComponentException
    {
        // get child categories and entities
        String directoryId = super.getUrn().getGuid();
        SoftwareLibraryImpl lib = super.getLibrary();

        Describeable[] categories = lib.getChildCategories(directoryId, getTenantId());
        List entities = getEntities(criteria, directoryId);

        // A null category array counts as zero long, but entities is used directly, so
        // selectEntities must return a list.
        int catLength = (categories == null) ? 0 : categories.length;
        int size = catLength + entities.size();
        Describeable[] children = new Describeable[size];

        if (categories != null)
        {
            for (int i = 0; i < catLength; i++)
            {
                children[i] = categories[i];
            }
        }
        // Entities are placed after the categories. For example, 2 categories and 3 entities give
        // an array of 5, with categories at 0 to 1 and entities at 2 to 4.
        int dst = catLength;
        int src = 0;
        while (src < entities.size())
        {
            // Each raw LibraryEntity is converted to a component. getLibrary is called on every
            // pass, so the library context is reset each time.
            children[dst] = getLibrary().getComponentFromLibraryEntity((LibraryEntity) entities.get(src));
            src++;
            dst++;
        }

        return children;
    }

    private List getEntities(ComponentSearchCriteria criteria, String directoryId) throws ComponentException
    {
        SoftwareLibraryImpl lib = super.getLibrary();

        if (criteria == null)
        {
            // With no criteria, the directory id is the only restriction, matching the selection
            // used by getChildEntities().
            return lib.selectEntities(null, null, null, null, null, null, null, null, -1, directoryId, null, null, null, null, null);
        }

        // convert/translate search criteria into search criteria used by core
        String maturity = null;
        if (criteria.getMaturity() != null)
        {
            // The maturity is passed on as its key in string form, and stays null when the
            // criteria set none.
            maturity = criteria.getMaturity().getKey().toString();
        }

        // The criteria state is mapped to the integer status that selectEntities expects.
        int status = SoftwareLibraryImpl.getEntityStatusFromStateType(criteria.getState());

        String type = null;
        if (criteria.getSubType() != null && criteria.getSubType().length() > 0)
        {
            // Type and subtype are joined with a colon. For example, type "A" with subtype "B"
            // gives "A:B", while a null or empty subtype leaves the type alone.
            type = criteria.getType() + ':' + criteria.getSubType();
        }
        else
        {
            type = criteria.getType();
        }

        // The revision from the criteria is passed in the last argument.
        List results = lib.selectEntities(null, null, type, null, null, null, null, maturity, status, directoryId, null, null, null, null, criteria.getRevision());

        // The check avoids building the long message when debug output is off.
        if (CategoryImpl.LOGGER.isDebugEnabled())
        {
            CategoryImpl.LOGGER.debug("Search for components within directory, " + directoryId + ", maturity=" + maturity + ", status=" + status + ", revision=" + criteria.getRevision() + ", returned " + results.size() + " results.");
        }
        
        return results;
    }

}
