/*
 * Maps rule kinds to integer codes: 1 Repository, 2 WlsSignature, 3 Monitoring, 4 CCS, 5 Manual
 * and 6 MissingPatch. The enum's declaration order differs from these codes, so ordinal() does not
 * match the code.
 */
package oracle.sysman.core.gccompliance.model.backend.parse.rule;

public enum RuleType
   {
   Repository, WlsSignature, Monitoring, MetricExtension, Manual, CCS, MissingPatch;

   public static RuleType fromXmlValue(int xml_value)
      {
      // Any code outside 1 to 6 leaves rt null, so callers get null rather than a default.
      RuleType rt = null;
      
      switch (xml_value)
         {
    
         case 1:
            rt = Repository;
            break;
         case 2:
            rt = WlsSignature;
            break;
         case 3:
            rt = Monitoring;
            break;
         case 4:
            rt = CCS;
            break;
         case 5:
            rt = Manual;
            break;
         case 6:
            rt = MissingPatch;
            break;
         }

			return rt;
      }
   
   public int getDBConstantValue()
   	{
	  // MetricExtension has no case, so it falls through and gets 0, which fromXmlValue maps to
	  // null.
	  int value = 0;
   	  
   	  switch ( this )
   	  {
	   	case Repository:
		      return 1;
   	    case WlsSignature:
		      return 2;
   	    case Monitoring:
		      return 3;
   	    case Manual:
		      return 5;
   	    case CCS:
		      return 4;
   	    case MissingPatch:
		      return 6;
   	  }

   	return value;
   	}   	
   }
