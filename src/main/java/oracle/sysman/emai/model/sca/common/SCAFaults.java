/*
 * Paging contract for fetching fault blocks from a start index.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.List;

public interface SCAFaults {
    public List fetchNextFaultsBlock();

    public void setFaultsBlockStartIndex(int blockStartIndex);    
}
