package oracle.sysman.core.model.tgtctls.common.dataprovider;

/**
 * A failure of a data provider to give the data of a target.
 */
public class DataProviderException extends Exception
{
}
