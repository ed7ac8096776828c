package oracle.sysman.cfw.metadata.parser.pojo;

public class EntityActionParser
{
}
