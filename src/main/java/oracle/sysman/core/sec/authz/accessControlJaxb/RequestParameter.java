package oracle.sysman.core.sec.authz.accessControlJaxb;

public class RequestParameter
{
}
