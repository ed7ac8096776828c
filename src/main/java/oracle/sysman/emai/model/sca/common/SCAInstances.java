/*
 * Paging contract for fetching data blocks from a start index.
 */
package oracle.sysman.emai.model.sca.common;

import java.util.List;

public interface SCAInstances {
    public List fetchNextDataBlock();
    public void setDataBlockStartIndex(int blockStartIndex);
}
