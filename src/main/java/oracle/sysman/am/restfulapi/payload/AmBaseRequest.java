package oracle.sysman.am.restfulapi.payload;

/***
 * 
 * Marker interface for all other ArchivePayloads
 *
 */
public interface AmBaseRequest
{
}
