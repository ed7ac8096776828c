/*
 * Row for an RMI or network-wait external resource; its name and protocol are stored in the
 * generic resource name and type.
 */
package oracle.sysman.e2e.pagemodel.ad4j.othexresource;

import oracle.sysman.e2e.pagemodel.ad4j.base.BaseRow;
import oracle.sysman.e2e.pagemodel.ad4j.genericresource.GenericResourceRow;

public class OthExResourceRow extends GenericResourceRow {
											
	
    @Override
    public BaseRow  createDeepCopy(){
    	// The copy gets only the name, so the resource type has to be set again on the copy.
    	final OthExResourceRow copy  = new OthExResourceRow();
    	copy.setOthExResourceName(getOthExResourceName());
        return copy ;
    }

    public  void         setOthExResourceName(String othexresourceName) { setResourceName(othexresourceName) ; }
    public  String       getOthExResourceName() { return getResourceName(); }

    /**
     * Protocol is a second name for the resource type, so both always hold the same value.
     */
    public  String              getProtocol() { return getResourceType(); }

    @Override
    public BaseRow  createDiffModelRow(final BaseRow baselineRow){

        final OthExResourceRow row  = (OthExResourceRow)createDeepCopy();
        // The type is copied by hand because createDeepCopy leaves it out. Without this line a
        // diff row would export an empty protocol.
        row.setResourceType(getResourceType());                        
        updateDiffModelRow(this,baselineRow, row);
        return row;
    }	
}
