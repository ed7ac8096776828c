package oracle.sysman.emdrep.target;

public class DeleteTarget
{
}
