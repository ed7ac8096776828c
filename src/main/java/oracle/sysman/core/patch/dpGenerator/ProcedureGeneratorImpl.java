package oracle.sysman.core.patch.dpGenerator;

public class ProcedureGeneratorImpl
{
}
