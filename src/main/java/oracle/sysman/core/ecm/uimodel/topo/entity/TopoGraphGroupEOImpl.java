/*
 * Entity implementation for rows identified by a group id and a graph id; it reuses the graph
 * entity's layout codes as plain ints and loads its own entity definition once, caching it for
 * later calls.
 */
package oracle.sysman.core.ecm.uimodel.topo.entity;

import oracle.jbo.Key;
import oracle.jbo.domain.Number;
import oracle.jbo.server.EntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityDefImpl;
import oracle.sysman.emSDK.core.adfext.bc.EMEntityImpl;

public class TopoGraphGroupEOImpl extends EMEntityImpl {

   /**
    * Converted from TopoGraphEOImpl's Number constants (0, 1 and 6), so both entities compare
    * against the same layout values.
    */
   public final static int S_LAYOUT_NONE = TopoGraphEOImpl.S_LAYOUT_NONE.intValue();
   public final static int S_LAYOUT_HIERARCHICAL = TopoGraphEOImpl.S_LAYOUT_HIERARCHICAL.intValue();
   public final static int S_LAYOUT_SPARSE_GRID  = TopoGraphEOImpl.S_LAYOUT_SPARSE_GRID.intValue();


	private static EMEntityDefImpl mDefinitionObject;

   /**
     * Creates a Key object based on given key constituents
     */
    public static Key createPrimaryKey( Number groupId, Number graphId ) {
        // The group id comes first and the graph id second; swapping them builds a different key.
        return new Key( new Object[] { groupId,graphId });
    }


	/**
	 * oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphGroupEO.<code>getDefinitionObject</code> Gets the metadata information for this entity.
	 */
	public synchronized static EntityDefImpl getDefinitionObject() {
		// The lookup runs only while the cache is empty; the synchronized method keeps concurrent
		// first callers from racing.
		if( mDefinitionObject == null ) {
			mDefinitionObject = ( EMEntityDefImpl )EntityDefImpl.findDefObject( "oracle.sysman.core.ecm.uimodel.topo.entity.TopoGraphGroupEO" );
		}

		return mDefinitionObject;
	}
 
    
   
}
