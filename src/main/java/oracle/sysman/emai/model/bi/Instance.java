package oracle.sysman.emai.model.bi;

import oracle.sysman.emai.model.bi.valueobject.DataSources;

/**
 * A managed process that also carries components and data sources.
 */
public interface Instance extends ManagedProcess
{
  /**
   * @return the name
   */
  String getName();

  /**
   * @return Components instance
   */
  Components getComponents();
  
  /**
   * Copy the instance to this instance
   *
   * @param aInstance - the source instance
   */
  void copyInstance(Instance aInstance);
  
  /**
   * Return the data sources represented by the instance
   *
   * @return DataSources
   */
  DataSources getDataSources();
  
  /**
   * Set the data sources for the instance
   *
   * @param dataSources - sources to be set
   */
  void setDataSources(DataSources dataSources);
}
