package oracle.sysman.emai.model.sca.share.blocks;

// Searches

public interface SCASearch
{
}
