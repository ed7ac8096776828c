/*
 * Adds the top-level EL name emPageScope, which resolves to the page data map of the current page
 * cache kept by CacheUtil. The name is reported as read-only and writes to it throw, while every
 * other base or property is left unresolved for the later resolvers in the chain. Design-time
 * tools are offered a single feature descriptor for the name.
 */
package oracle.sysman.emSDK.adfext.ctlr;

import java.beans.FeatureDescriptor;
import java.util.ArrayList;
import java.util.Iterator;

import javax.el.ELContext;
import javax.el.ELResolver;
import javax.el.PropertyNotWritableException;

/**
 *  Allows EL expressions of the form #{emPageScope.foo} to be resolved
 *  from the page cache.
 */
public class EMELResolver extends ELResolver {

	private static final String EM_PAGE_SCOPE = "emPageScope";

    /**
     *  Resolves emPageScope to the page data of the current page cache.
     */
    @Override
	public Object getValue(ELContext elContext, Object base, Object property) {
    	Object result = null;
    	
        // Only a top-level identifier matches; for #{emPageScope.fooBean} this returns the map,
        // and the standard map handling then looks up "fooBean". A first access may build the
        // whole page cache.
        if ((base == null) && EM_PAGE_SCOPE.equals(property)) {
            elContext.setPropertyResolved(true);
            
            result = CacheUtil.getCachedDataForCurrentPage().getPageData();
        }
        
        return result;
    }

    @Override
	public Class<?> getType(ELContext elContext, Object base, Object property) {
        if ((base == null) && EM_PAGE_SCOPE.equals(property))
            elContext.setPropertyResolved(true);
        
        // The name is marked resolved, yet no type is reported for it.
        return null;
    }

    @Override
	public void setValue(ELContext elContext, Object base, Object property, Object value) {
        // the property is not marked as resolved; an exception is thrown instead
        if ((base == null) && EM_PAGE_SCOPE.equals(property))
            throw new PropertyNotWritableException();
    }

    @Override
	public boolean isReadOnly(ELContext elContext, Object base, Object property) {
        if ((base == null) && EM_PAGE_SCOPE.equals(property)) {
            elContext.setPropertyResolved(true);
            return true;
        }
        
        // Returning false without marking the property resolved leaves the decision to the other
        // resolvers.
        return false;
    }

    public Iterator<FeatureDescriptor> getFeatureDescriptors(ELContext elContext, Object base) {
        // A non-null base gets null, meaning this resolver has no properties to offer below the
        // top level.
        if (base != null)
            return null;
        
        ArrayList<FeatureDescriptor> fdList = new ArrayList<FeatureDescriptor>();
        
        FeatureDescriptor fd = new FeatureDescriptor();
        
        fd.setName(EM_PAGE_SCOPE);
        fd.setDisplayName(EM_PAGE_SCOPE);
        fd.setShortDescription(EM_PAGE_SCOPE);
        fd.setExpert(false);
        fd.setHidden(false);
        fd.setPreferred(true);
        fd.setValue ("type", PageCacheContainer.class);  
        fd.setValue("resolvableAtDesignTime", Boolean.FALSE);
        
        fdList.add(fd);
        
        return fdList.iterator();
    }

    @Override
	public Class<?> getCommonPropertyType(ELContext elContext, Object base) {
        // Top-level names are strings; below the top level this resolver reports no common type.
        if (base == null)
            return String.class;
        
        return null;
    }

}
