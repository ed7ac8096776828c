package oracle.sysman.eml.sec.credstore;

public class EMCredentialStore
{
}
