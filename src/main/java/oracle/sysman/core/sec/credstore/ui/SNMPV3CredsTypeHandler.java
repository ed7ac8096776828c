package oracle.sysman.core.sec.credstore.ui;

public class SNMPV3CredsTypeHandler
{
}
