package oracle.sysman.eml.sec.credstore.data;

public class RepositoryCredInfo
{
}
