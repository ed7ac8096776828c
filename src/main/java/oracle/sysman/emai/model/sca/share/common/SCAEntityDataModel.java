package oracle.sysman.emai.model.sca.share.common;

import oracle.sysman.emai.model.sca.share.blocks.SCAEntity;

/**
 * Extending SCADataModel with keeping map based on the entity DN as key
 *
 */
public class
SCAEntityDataModel extends SCADataModel
{
  /**
   * Constructor using the default block size
   * Blocksize is used to fetch chunk of data
   */
  public
  SCAEntityDataModel(final SCADataModel.RangeChangeListener rangeChangeListener)
  {
    this(rangeChangeListener, DEFAULT_BLOCKSIZE);
  }

  /**
   * Accepts listener and the blocksize used to fetch chunks of data
   * @param rangeChangeListener
   * @param blockSize
   */
  public
  SCAEntityDataModel(final SCADataModel.RangeChangeListener rangeChangeListener, int blockSize)
  {
    super(rangeChangeListener, blockSize);
  }

  /**
   * Retrieve information about the current row key
   * @see oracle.sysman.emai.model.sca.share.common.SCADataModel#retrieveRowKey(java.lang.Object)
   */
  protected Object
  retrieveRowKey(final Object rowData)
  {
    // Rows are keyed by their DN, so two entities with equal DNs occupy one slot in the map. Every
    // row given to this model must be an SCAEntity.
    return ((SCAEntity)rowData).getDN();
  }
}
