package oracle.sysman.cat.rsc;

/**
	English log messages; uses the contents of the base CatLogMsg bundle unchanged.
 */
public class CatLogMsg_en extends CatLogMsg {}
