package oracle.sysman.emSDK.testMetadata;

import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.dtd.CollectionItem;

/**
 * Makes the collections that the beacons of a test run: a collection item for each beacon,
 * with the schedule, properties and thresholds of each metric of the test type; the query that
 * collects the test once, on demand; and the item that removes the test's collection. The array
 * forms give one result for each beacon, in their order, null where it could not be made; the
 * forms given a repository connection also disable the collection of a test under blackout.
 */
public interface CollectionGenerator
{
  public CollectionItem[] generateCollection(TestBeacon[] beacons,
                                             TransactionDefinitionForPush test,
                                             CollectionDescriptor metrics,
                                             OracleConnection conn);

  public CollectionItem[] generateCollection(TestBeacon[] beacons,
                                             TransactionDefinitionForPush test,
                                             CollectionDescriptor metrics);

  public CollectionItem generateCollection(TestBeacon beacon,
                                           TransactionDefinitionForPush test,
                                           CollectionDescriptor metrics,
                                           OracleConnection conn)
    throws CollectionGeneratorException;

  public CollectionItem generateCollection(TestBeacon beacon,
                                           TransactionDefinitionForPush test,
                                           CollectionDescriptor metrics)
    throws CollectionGeneratorException;

  public MetricQuery[] generateInteractiveCollection(TestBeacon[] beacons,
                                                     TransactionDefinitionForPush test,
                                                     CollectionDescriptor metrics,
                                                     OracleConnection conn);

  public MetricQuery[] generateInteractiveCollection(TestBeacon[] beacons,
                                                     TransactionDefinitionForPush test,
                                                     CollectionDescriptor metrics);

  public MetricQuery generateInteractiveCollection(TestBeacon beacon,
                                                   TransactionDefinitionForPush test,
                                                   CollectionDescriptor metrics,
                                                   OracleConnection conn)
    throws CollectionGeneratorException;

  public MetricQuery generateInteractiveCollection(TestBeacon beacon,
                                                   TransactionDefinitionForPush test,
                                                   CollectionDescriptor metrics)
    throws CollectionGeneratorException;

  public CollectionItem[] generateCollectionToRemove(TestBeacon[] beacons,
                                                     TransactionDefinitionForPush test);

  public CollectionItem generateCollectionToRemove(TestBeacon beacon,
                                                   TransactionDefinitionForPush test)
    throws CollectionGeneratorException;
}
