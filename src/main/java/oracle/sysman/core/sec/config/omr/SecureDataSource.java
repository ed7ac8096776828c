package oracle.sysman.core.sec.config.omr;

public class SecureDataSource
{
}
