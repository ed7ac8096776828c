/*
 * Holds the SQL text that the gold image REST layer runs against the management repository views.
 * The queries find candidate Oracle homes and hosts, list recommended, custom and additional
 * patches, and report image details, version usage, target distribution and clean-up actions. Each
 * query is a static string whose ? markers must be bound in the order they appear in the text.
 * Several strings also contain upper-case tokens such as ABSTRACT_FILTER_CONDITION,
 * IMAGEID_PLACEHOLDER, VERSION_MATCHES_FILTER and VERSIONID_CONDITION_FILTER. These tokens are not
 * SQL, so callers must replace them with text before preparing the statement. One string begins
 * with UNION and only runs when appended to another.
 */
package oracle.sysman.db.restfulapi.goldimage.util;

/**
 * Contains only static string fields and has no methods or other state. A caller reads a field,
 * substitutes any placeholder tokens, prepares the statement, and then binds values by position.
 * Adding or removing a ? in any string shifts the positions of every later value that the caller
 * binds. Substitution text that itself contains ? markers shifts them too.
 */
public class GoldImageQueries {

	/**
	 * Lists Oracle homes of one component that can be used to create a gold image. Binds, in
	 * order: component name, platform id, and a version pattern for LIKE; the caller adds any
	 * wildcard, as in '19.%'. A home qualifies only when its ARU_ID property matches a platform
	 * row, it has a home-info row, and it has no current oracle_home metric error. The version
	 * column is the trimmed full_version, with COALESCE falling back to the component version. A
	 * full_version made only of spaces trims to an empty string, which Oracle treats as null, so
	 * it also falls back.
	 */
	public static String SQL_FETCH_VALID_ORACLE_HOMES_FOR_GI_CREATION = 
			" select sc.target_guid target_guid ,\n"+
			"        sc.target_name target_name ,\n"+
			"        sc.home_location home_location ,      \n"+
			"        sc.host_name\n"+
			" host_name  ,   COALESCE(LTRIM(RTRIM(homeinfo.full_version)),sc.version) version"+
			"   FROM\n"+
			"        mgmt$oh_component sc\n"+
			"        \n"+
			"        JOIN mgmt$target_properties mg ON\n"+
			"            mg.target_guid = sc.target_guid\n"+
			"        AND\n"+
			"            mg.property_name = 'ARU_ID'\n"+
			"        JOIN mgmt$aru_platforms pl ON pl.platform_id = mg.property_value\n"+
			"  ,mgmt$oh_home_info homeinfo"+
			"            WHERE\n"+
			"                         hextoraw(sc.target_guid) NOT IN (\n"+
			"                SELECT\n"+
			"                    target_guid\n"+
			"                FROM\n"+
			"                    gc$metric_error_current\n"+
			"                WHERE\n"+
			"                    target_type = 'oracle_home')\n"+
			"                    AND sc.target_guid=homeinfo.target_guid "+
			" AND component_name= ? " + 
			"     AND PLATFORM_ID = ? " + 
			"   AND VERSION LIKE ? " + 
			" \n";
				
	/**
	 * Returns the platform, versions, CRS flag and location of one Oracle home, together with a
	 * count of the databases, PDBs and listeners associated with it. Both ? markers take the same
	 * home guid as a hex string: the first feeds the scalar count subquery and the second feeds
	 * the main WHERE clause. The count follows GC$ASSOC_INSTANCES rows whose destination is the
	 * home and whose source is one of the four listed target types. A row comes back only if the
	 * home has an ARU_ID property that matches a platform and an oracle.rdbms component; otherwise
	 * the result is empty rather than a row of nulls.
	 */
	public static String SQL_FETCH_ORACLE_HOME_TARGET_PROPERTIES =
			" SELECT\n" + 
					"    prop.target_name      target_name,\n" + 
					"    info.host_name        host_name,\n" + 
					"    info.home_location    home_location,\n" + 
					"    full_version,\n" + 
					"    platforms.platform_name,\n" + 
					"    platforms.platform_id platform_id,\n" + 
					"    is_crs,\n" + 
					"    version,\n" + 
					"    (\n" + 
					"                   SELECT\n" + 
					"            COUNT(assoct.target_name) assoctgtname\n" + 
					"        FROM\n" + 
					"            GC$ASSOC_INSTANCES assoc,\n" + 
					"            mgmt$target              assoct,\n" + 
					"            mgmt$target              t\n" + 
					"        WHERE\n" + 
					"                assoc.DEST_ME_GUID = t.target_guid\n" + 
					"            AND assoct.target_guid = assoc.SOURCE_ME_GUID\n" + 
					"            AND assoct.target_type NOT IN ( 'composite' )\n" + 
					"            AND assoct.target_type IN ( 'oracle_database', 'rac_database', 'oracle_pdb', 'oracle_listener' )\n" + 
					"            and t.target_guid = hextoraw(?)\n" + 
					"            and t.target_type = 'oracle_home'\n" + 
					"    )                     AS count_associations\n" + 
					"FROM\n" + 
					"    mgmt$target_properties prop,\n" + 
					"    mgmt$aru_platforms     platforms,\n" + 
					"    mgmt$oh_component      ohcomp,\n" + 
					"    mgmt$oh_home_info      info\n" + 
					"WHERE\n" + 
					"        prop.target_type = 'oracle_home'\n" + 
					"    AND prop.target_guid = hextoraw(?)\n" + 
					"    AND prop.property_name = 'ARU_ID'\n" + 
					"    AND prop.property_value = platforms.platform_id\n" + 
					"    AND ohcomp.target_name = prop.target_name\n" + 
					"    AND ohcomp.target_guid = prop.target_guid\n" + 
					"    AND ohcomp.component_name = 'oracle.rdbms'\n" + 
					"    AND prop.target_guid = info.target_guid ";
					
	      /**
	       * Lists software library patches for a platform and release that are absent from the
	       * recommendation metadata, and marks each one 'Custom' and available ('Y'). Binds, in
	       * order: platform, release pattern, platform, release pattern. The first pair filters
	       * the library rows and the second pair filters the metadata subquery. Both pairs also
	       * accept platform '2000' as well as the given platform. Descriptions that start with
	       * 'OPatch' are dropped. The column aliases (abstract, release, platform_id, platform,
	       * patch_name, patchavailablity, patchType) match names used by the recommended-patch
	       * query, so both results can be read with the same column names.
	       */
	      public static String SQL_FETCH_CUSTOM_PATCH_RECOMMENDATIONS = 
	      		"  select  description AS  abstract,  releasename AS release ,platform AS  platform_id ,\n"+
	      			   "  platformname AS   platform , patchname patch_name ,'Y' patchavailablity , 'Custom' patchType "+
	      				"from MGMT_SWLIB_ENTITY_PATCH_PROPS where (platform= ?  or platform='2000') "+
	      				" and releasename like ? and description not like 'OPatch%' and patchname not in ( select distinct patch_id from "+
	      				" GC_ARU_PATCH_RECOM_MD md "+
	      				"   where  md.product_id='9480'"+
	      				"    and (platform_id= ?  or platform_id='2000')  and release like ?  ) ";
	      			
	      		/**
	      		 * Takes one home guid as a hex string and returns each patch id installed on that
	      		 * home once, no matter how many fixed bugs the patch lists.
	      		 */
	      		public static String SQL_FETCH_ORACLE_HOME_PATCHES=
	    		        "select distinct patch_id from MGMT$OH_PATCH_FIXED_BUG where target_guid=hextoraw(?)";

	      		/**
	      		 * Lists host name, platform name and OS version for hosts whose ARUID property
	      		 * equals the given value. Binds, in order: platform id (used only to look up the
	      		 * platform name), then the ARUID value. The platform subquery is cross-joined, so
	      		 * each host row gets the same platform name. If the platform id matches no row,
	      		 * that subquery is empty and the whole result is empty, even when hosts match. If
	      		 * the id matched two platform rows, every host would appear twice.
	      		 */
	      		public static String SQL_FETCH_HOSTS_DETAILS=
		    			"Select target_name Host, Platform, property_value OS_Version from mgmt$target_properties, " + 
		    			"(Select platform_name Platform from mgmt_aru_platforms where platform_id = ?) \n" + 
		    			"where property_name = 'HostTargetVersion' and target_guid IN ( Select target_guid from mgmt$target_properties " + 
		    			"where property_name = 'ARUID' and property_value = ? and target_type='host') \n" + 
		    			"";
				      
	      		/**
	      		 * Produces one report row per image version that has final patch recommendations:
	      		 * the version name, image description, total recommended patches, the count of
	      		 * additional patches, creation date and status. The query has no ? markers.
	      		 * IMAGEID_PLACEHOLDER appears twice inside quotes and has to be replaced by text.
	      		 * additionalPatch_count counts only rows where oracle_recommended is '0', because
	      		 * the CASE yields null otherwise and COUNT skips nulls. For example, five rows
	      		 * with two zeros give patch_count 5 and additionalPatch_count 2. Versions with no
	      		 * recommendation rows are missing from the result, because the WITH block uses an
	      		 * inner join.
	      		 */
	      		public static final String VERSION_PATCHRECOMMENDATIONREPORT_SQL = "WITH patch_recomm AS (\n" + 
						"    Select ver.Id as Id, count(patch_uid) as patch_count, count(case when mpfir.oracle_recommended = \'0\' then mpfir.oracle_recommended end) as additionalPatch_count, (Select description from DB_GI_DEFINITIONS where id=\'IMAGEID_PLACEHOLDER\' ) as description\n" + 
						"    FROM MOS_PA_FINAL_IMAGE_RECOM mpfir, DB_GI_VERSIONS ver WHERE mpfir.IMAGE_ID=\'IMAGEID_PLACEHOLDER\' and mpfir.IMAGE_VERSION_ID = ver.ID GROUP BY ver.Id\n" + 
						") Select ver.name, rec.description, rec.patch_count, rec.additionalPatch_count, ver.date_created, ver.status from DB_GI_VERSIONS ver, patch_recomm rec where ver.ID=rec.Id \n" + 
						"";
      
      		/**
      		 * Lists the Oracle homes that have a given patch installed and that serve targets
      		 * subscribed to a given image, along with each subscribed target's name and host.
      		 * Binds, in order: image id, then patch id. A home is reached through the
      		 * 'installed_at' association from the subscribed target. The subscription guid is
      		 * stored as text, so it goes through hextoraw before it is compared with the raw guid
      		 * columns. A target installed on several homes that carry the patch appears once for
      		 * each of those homes.
      		 */
      		public static String SQL_FETCH_VALID_ORACLE_HOMES_DETAILS_FOR_DRIFTER=
      		"SELECT\n" + 
					"    mp.home_name,\n" + 
					"    mp.home_location,\n" +
					"    mgmt.target_name,\n" + 
					"    mgmt.host_name\n" +
                    "FROM\n" + 
					"    mgmt$oh_patch       mp,\n" +
					"    db_gi_subscriptions subs,\n" + 
					"    gc_assoc_instances  assoc,\n" + 
					"    mgmt$target mgmt\n" + 
					"WHERE\n" +
					"        mp.target_guid = assoc.dest_me_guid\n" + 
					"    AND subs.image_id ="+
					" ? \n" +
					"    AND assoc.source_me_guid = hextoraw(subs.target_guid)\n" +
					"    AND assoc.assoc_type = \'installed_at\'\n" +
					"    AND mp.patch_id = ?\n" +
					"    AND mgmt.target_guid = hextoraw(subs.target_guid)";  
      
			/**
			 * Lists the recommended patches for one Oracle home that the home does not already
			 * have, and flags whether each one is in the software library. Binds, in order:
			 * platform, release pattern, component name, home guid (hex), ARU id, platform,
			 * library platform, library release pattern. fixes_bugs expands nested patches. If
			 * patch A lists bug B, and B is itself a patch that fixes C, the row becomes (A, C).
			 * If B is not a patch, the row stays (A, B). A recommendation is removed when
			 * oh_patches_bugs holds any row for the same patch id on this home.
			 * ABSTRACT_FILTER_CONDITION is the last thing in the WHERE clause, so replacement text
			 * must begin with AND.
			 */
			public static String SQL_FETCH_PATCH_RECOMMENDATIONS = "\n"+
					 "with bug_numbers as     \n" + 
					 "         (     \n" + 
					 "           select distinct md.patch_id, fb.bug_number, md.platform_id,md.classification classification ,release,platform      \n" + 
					 "           from mgmt_aru_patch_fixes_bugs fb,  GC_ARU_PATCH_RECOM_MD md     \n" + 
					 "           where md.patch_uid = fb.patch_uid     \n" + 
					 "           and  md.product_id=9480     \n" + 
					 "           and (platform_id=? or platform_id='2000')     \n" + 
					 "           and release like ?"+
					 "      \n" + 
					 "         ),     \n" + 
					 "         fixes_bugs as     \n" + 
					 "         (     \n" + 
					 "             select distinct ofb.patch_id, nvl(ifb.bug_number,ofb.bug_number) as bug_number, ofb.platform_id,ofb.classification ,ofb.release  "+
					 ",ofb.platform    \n" + 
					 "             from bug_numbers ofb, bug_numbers ifb     \n" + 
					 "             where ofb.bug_number = ifb.patch_id(+)     \n" + 
					 "             and ofb.platform_id = ifb.platform_id(+)     \n" + 
					 "           )     \n" + 
					 "              ,     \n" + 
					 "         oracle_home_tgt as     \n" + 
					 "         (     \n" + 
					 "          select  sc.target_guid id , aru_id platform_id,  sc.base_version version ,sc.target_name name  from MGMT$OH_HOME_INFO homeinfo,          \n" + 
					 "                    mgmt$oh_component  sc        \n" + 
					 "                    where                       \n" + 
					 "                    sc.target_guid=homeinfo.target_guid      \n" + 
					 "                    and  sc.component_name = ?       \n" + 
					 "                    and homeinfo.target_guid= hextoraw(?)          \n" + 
					 "                  and aru_id= ?      \n" + 
					 "         )     \n" + 
					 "         ,     \n" + 
					 "             oh_patches_bugs as     \n" + 
					 "         (     \n" + 
					 "             select ipatchinfo.bug_number, ipatchinfo.patch_id, i.id     \n" + 
					 "             from MGMT$OH_PATCH_FIXED_BUG  ipatchinfo,  oracle_home_tgt i     \n" + 
					 "             where  ipatchinfo.target_guid = i.id     \n" + 
					 "                  \n" + 
					 "          )     \n" + 
					 "             \n" + 
					 "          ,     \n" + 
					 "          ohhome_recom_id as     \n" + 
					 "          (     \n" + 
					 "          select distinct r.recom_uid     \n" + 
					 "                                  from mgmt_aru_patch_recom r, mgmt_aru_patch_recom_md md , mgmt_aru_patch_checksum cksm     \n" + 
					 "                                  where md.patch_uid = r.patch_uid     \n" + 
					 "                                  and md.product_id=9480     \n" + 
					 "                                  and cksm.checksum_type IN ('RELEASE', 'SYSGROUP_PATCHES')     \n" + 
					 "                                  and cksm.load_status = 'COMPLETE'     \n" + 
					 "                                  and r.recom_uid = cksm.recom_uid     \n" + 
					 "                     and ( r.platform_id=? or r.platform_id='2000') \n" + 
					 "          )   ,\n"+
					 "            swlib_patches as     \n" + 
					 "         (     \n" + 
					 "             select PatchName patch_id    \n" + 
					 "             from MGMT_SWLIB_ENTITY_PATCH_PROPS     \n" + 
					 "             where  platform=  ? \n" +
					 "             and ReleaseName like  ?  \n" + 
					 "                  \n" + 
					 "          )               \n" +     
					 "          \n" + 
					 "           select distinct p.patch_uid as patch_uid, md.abstract as abstract, classification,  b.release,  b.platform_id, b.platform,    \n" + 
					 "                md.patch_name patch_name, \n" + 
					 "                nvl2(ent.patch_id,'Y','N') patchavailablity  , 'Recommended'  patchType, 0 AS RES_WITH_PATCH                      from mgmt_aru_patch_recom p,     \n" + 
					 "                fixes_bugs b,     \n" + 
					 "                oracle_home_tgt i,     \n" + 
					 "                mgmt_aru_patch_recom_md md,             \n" + 
					 "                mgmt_aru_cert_release crt,     \n" + 
					 "                mgmt_aru_patch_checksum cksm,     \n" + 
					 "                ohhome_recom_id rec  ,\n"+
					 "                swlib_patches  ent\n" + 
					 "           where     \n" + 
					 "             p.recom_uid = cksm.recom_uid     \n" + 
					 "             and p.recom_uid = rec.recom_uid     \n" + 
					 "             and crt.release_comp_id = cksm.release_cid     \n" + 
					 "             and crt.target_type IS NOT NULL     \n" + 
					 "            and crt.target_type = 'oracle_database'     \n" + 
					 "             and crt.version = i.version     \n" + 
					 "             and md.product_id=9480 -- for product_name 'Oracle Database'           \n" + 
					 "             and (p.platform_id = i.platform_id or b.platform_id = 2000)     \n" + 
					 "             and (p.platform_id = i.platform_id or p.platform_id = 2000)     \n" + 
					 "             and p.patch_uid = md.patch_uid     \n" + 
					 "             and md.patch_id = b.patch_id   \n" +
					 "            "+" and  md.patch_name=ent.patch_id(+)\n"+
					 "            \n" + 
					 "             and not( b.patch_id in (select patch_id from oh_patches_bugs where patch_id= md.patch_id  and id=i.id )     \n" + 
					 "                     or b.bug_number in (select bug_number from oh_patches_bugs where patch_id= md.patch_id  and id=i.id )     \n" + 
					 "                   )      \n" + 
					 "         ABSTRACT_FILTER_CONDITION       \n" + 
					 "    ";
			
    /**
     * Text that starts with UNION and adds two more branches of 'Additional Patches'. It is
     * appended after the recommended-patch query, so it follows any substituted filter condition.
     * Each branch returns ten columns matching that query: the description lines up with abstract
     * and the patch id with patch_name. The first branch takes patches on homes where the given
     * target is installed that are absent from the image's CURRENT version. A null image id
     * becomes 'INVALID', so no version matches, NOT EXISTS holds, and every installed patch
     * qualifies. The second branch takes the image's non-recommended final recommendations. Its
     * target filter sits after --, so patches are matched on patch id only.
     */
    public static String SQL_FETCH_PATCH_RECOMMENDATIONS_ADDITIONALPATCHES = "        \n" + 
					 "     "+"UNION\n" + 
					"SELECT\n" + 
					"    NULL,\n" + 
					"    patches.description,\n" + 
					"    NULL,\n" + 
					"    NULL,\n" + 
					"    NULL,\n" + 
					"    NULL,\n" + 
					"    patches.patch_id,\n" + 
					"    decode((\n" + 
					"        SELECT\n" + 
					"            COUNT(1)\n" + 
					"        FROM\n" + 
					"            mgmt_swlib_entity_patch_props swlibpatch\n" + 
					"        WHERE\n" + 
					"            swlibpatch.patchname = patches.patch_id\n" + 
					"    ),\n" + 
					"           0,\n" + 
					"           \'N\',\n" + 
					"           \'Y\')        AS exists_in_swlib,\n" + 
					"    \'Additional Patches\' AS patch_type,\n" + 
					"(\n" + 
					"        SELECT\n" + 
					"            COUNT(1)\n" + 
					"        FROM\n" + 
					"            mgmt$oh_patch       mp,\n" + 
					"            db_gi_subscriptions subs,\n" + 
					"            gc_assoc_instances  assoc\n" + 
					"        WHERE\n" + 
					"                mp.target_guid = assoc.dest_me_guid\n" + 
					"            AND subs.image_id ="+
					" ? \n"+
					"            AND assoc.source_me_guid = hextoraw(subs.target_guid)\n" + 
					"            AND assoc.assoc_type = \'installed_at\'\n" + 
					"            AND mp.patch_id = patches.patch_id\n" + 
					"    )                    AS RES_WITH_PATCH\n" + 
					"FROM\n" + 
					" "+"mgmt$oh_patch patches,\n" + 
					"    (\n" + 
					"            select distinct (patch_id)\n" + 
					"            from MGMT$OH_PATCH_FIXED_BUG bugs, GC_ASSOC_INSTANCES c\n" + 
					"            where c.SOURCE_ME_GUID = hextoraw(:target_guid)\n" + 
					"            AND c.assoc_type=\'installed_at\'\n" + 
					"            AND bugs.target_guid = c.dest_me_guid\n" + 
					"            AND not exists(\n" + 
					"                select 1 from db_gi_patch_info\n" + 
					"                where version_id=(SELECT id FROM db_gi_versions WHERE image_id = nvl(:image_id, 'INVALID') AND status = 'CURRENT')\n" + 
					"                and patch_id = bugs.patch_id\n" + 
					"            )\n" + 
					"    ) delta WHERE\n" + 
					"        patches.target_guid = hextoraw(:target_guid) \n" + 
					"    AND patches.patch_id = delta.patch_id\n" + 
					"UNION\n" + 
					"SELECT\n" + 
					"    NULL,\n" + 
					"    patches.description,\n" + 
					"    NULL,\n" + 
					"    NULL,\n" + 
					"    NULL,\n" + 
					"    NULL,\n" + 
					"    patches.patch_id,\n" + 
					"    decode((\n" + 
					"        SELECT\n" + 
					"            COUNT(1)\n" + 
					"        FROM\n" + 
					"            mgmt_swlib_entity_patch_props swlibpatch\n" + 
					"        WHERE\n" + 
					"            swlibpatch.patchname = patches.patch_id\n" + 
					"    ),\n" + 
					"           0,\n" + 
					"           \'N\',\n" + 
					"           \'Y\')        AS exists_in_swlib,\n" + 
					"    \'Additional Patches\' AS patch_type,\n" + 
					"(\n" + 
					"        SELECT\n" + 
					"            COUNT(1)\n" + 
					"        FROM\n" + 
					"            mgmt$oh_patch       mp,\n" + 
					"            db_gi_subscriptions subs,\n" + 
					"            gc_assoc_instances  assoc\n" + 
					"        WHERE\n" + 
					"                mp.target_guid = assoc.dest_me_guid\n" + 
					"            AND subs.image_id ="+
					" delta.image_id \n"+
					"            AND assoc.source_me_guid = hextoraw(subs.target_guid)\n" + 
					"            AND assoc.assoc_type = \'installed_at\'\n" + 
					"            AND mp.patch_id = patches.patch_id\n" + 
					"    )                    AS RES_WITH_PATCH\n" + 
					"FROM\n" + 
					"    mgmt$oh_patch patches,\n" + 
					"    (\n" + 
					"        SELECT\n" + 
					"            *\n" + 
					"        FROM\n" + 
					"            mos_pa_final_image_recom\n" + 
					"        WHERE image_id = ?\n" +  
					"        and oracle_recommended = 0\n" + 
					"    )             delta, db_gi_subscriptions dbgis\n" + 
					"WHERE\n" + 
					"delta.image_id = dbgis.image_id \n" + 
					"AND patches.patch_id = delta.patch_id \n" + 
					" -- "+"  patches.target_guid = hextoraw(dbgis.target_guid) \n";
					 
		  /**
		   * Finds Oracle homes to create an image from, limited to hosts in clusters that belong
		   * to a given server. A cluster qualifies if it is listed as a client of that server in
		   * DB_GI_FPP_CLIENT_E, or if it is the guid bound second. Binds, in order: server guid
		   * (hex), cluster guid (hex), component name, platform id, version pattern. A host must
		   * be a 'cluster_contains' member of a qualifying cluster. Other than that, the filters
		   * and the COALESCE version fallback work as in the non-FPP query. The fields that differ
		   * are the property join, which applies hextoraw to the component guid, and the final
		   * modifier.
		   */
		  public static final String SQL_FETCH_VALID_ORACLE_HOMES_FOR_FPP_GI_CREATION=
					"SELECT sc.target_guid target_guid ,sc.target_name target_name ,sc.home_location home_location,sc.host_name host_name , COALESCE(LTRIM(RTRIM(homeinfo.full_version)),sc.version) version FROM mgmt$oh_component sc\n" +
		              "JOIN mgmt$target_properties mg ON mg.target_guid = hextoraw(sc.target_guid) AND mg.property_name = \'ARU_ID\' \n" +
		              "JOIN mgmt$aru_platforms pl ON pl.platform_id = mg.property_value  , mgmt$oh_home_info homeinfo WHERE hextoraw(sc.target_guid) \n"+
		                  "NOT IN ( SELECT target_guid FROM gc$metric_error_current WHERE target_type = 'oracle_home') \n" +
		                  "AND sc.host_name IN (SELECT target_name FROM mgmt_targets WHERE target_guid IN ( \n"+
		                      "SELECT assoc.dest_me_guid FROM mgmt_targets clutgt \n" +
		                      "JOIN gc_assoc_instances assoc ON assoc.source_me_guid = clutgt.target_guid\n" +
		                      "AND ( clutgt.target_guid IN ( SELECT CLIENT_TARGET_GUID FROM \n" +
		                                                    "DB_GI_FPP_CLIENT_E WHERE SERVER_TARGET_GUID = hextoraw(?) ) OR clutgt.target_guid = hextoraw(?) ) AND assoc.assoc_type = \'cluster_contains\' )) \n" + 
		                  "   AND sc.target_guid=homeinfo.target_guid  AND component_name= ?      AND PLATFORM_ID = ?    AND VERSION LIKE ? \n";
		     /**
		      * Lists host, platform name and OS version for hosts inside the same clusters that
		      * the FPP home query uses. Binds, in order: server guid (hex), cluster guid (hex),
		      * platform id, ARUID value. fpp_targets_guid gathers the destination guids of
		      * 'cluster_contains' associations from the client clusters and from the given
		      * cluster. The host filter then keeps only host targets that are among those guids
		      * and have the matching ARUID. As in the plain host query, an unknown platform id
		      * empties the whole result, because the platform-name subquery is cross-joined.
		      */
		     public static String SQL_FETCH_FPP_HOSTS_DETAILS =           
		      "WITH fpp_targets_guid AS (\n" + 
		      "    SELECT\n" + 
		      "        assoc.dest_me_guid guid\n" + 
		      "    FROM\n" + 
		      "             mgmt_targets clutgt\n" + 
		      "        JOIN gc_assoc_instances assoc ON assoc.source_me_guid = clutgt.target_guid\n" + 
		      "                                         AND ( clutgt.target_guid IN (\n" + 
		      "            SELECT\n" + 
		      "                client_target_guid\n" + 
		      "            FROM\n" + 
		      "                db_gi_fpp_client_e\n" + 
		      "            WHERE\n" + 
		      "                server_target_guid = hextoraw(?)  \n" + 
		      "        )\n" + 
		      "            OR clutgt.target_guid = hextoraw(?)  \n" + 
		      "        )\n" + 
		      "            AND assoc.assoc_type = \'cluster_contains\'\n" + 
		      "        )\n" +
		      "    SELECT\n" + 
		      "       target_name    host,\n" + 
		      "       platform,\n" + 
		      "       property_value os_version\n" + 
		      "    FROM\n" + 
		      "       mgmt$target_properties,\n" + 
		      "    (\n" + 
		      "        SELECT\n" + 
		      "            platform_name platform\n" + 
		      "        FROM\n" + 
		      "            mgmt_aru_platforms\n" + 
		      "        WHERE\n" + 
		      "            platform_id = ?  \n" + 
		      "    )\n" + 
		      "   WHERE\n" + 
		      "        property_name = \'HostTargetVersion\'\n" + 
		      "    AND target_guid IN (\n" + 
		      "        SELECT\n" + 
		      "            target_guid\n" + 
		      "        FROM\n" + 
		      "                 mgmt$target_properties\n" + 
		      "            JOIN fpp_targets_guid ON target_guid = guid\n" + 
		      "        WHERE\n" + 
		      "                property_name = \'ARUID\'\n" + 
		      "            AND property_value = ?  \n" + 
		      "            AND target_type = \'host\'\n" + 
		      "    )";						
		
		        /**
		         * Returns one detail row for an image together with its CURRENT version and
		         * subscription counts. Both ? markers take the image id: the first goes to the
		         * counting subquery and the second to the definition filter. The subquery is an
		         * aggregate with no GROUP BY, so it always gives exactly one row, and the cross
		         * join never drops the image. targetssubscribed counts only subscriptions whose
		         * target exists and whose IS_CLOUD_SERVICE is not 1; a null flag fails the <> test
		         * and is left out. versioninuse counts distinct non-null version ids. An image
		         * with no CURRENT version yields no row.
		         */
		        public static String IMAGE_DETAILS= "SELECT\n" + 
					"    def.id imageid,\n" + 
					"    def.name imagename,\n" + 
					"    def.description description,\n" + 
					"    type,\n" + 
					"    target_type,\n" + 
					"    version,\n" + 
					"    platform_id,\n" + 
					"    owner,\n" + 
					"    def.status,\n" + 
					"    def.date_created,\n" + 
					"    def.date_modified,\n" + 
					"    def.last_modified_by,\n" + 
					"    def.platform_name,\n" + 
					"    def.purge_policy_id,\n" + 
					"    def.purge_policy_value,\n" + 
					"    component_type,\n" + 
					"    sys.utl_raw.cast_to_varchar2(delete_instance_guid),\n" + 
					"    sys.utl_raw.cast_to_varchar2(create_instance_guid),\n" + 
					"    db_gi_versions.name version_name,\n" + 
					"    targetssubscribed,\n" + 
					"    versioninuse\n" + 
					"FROM\n" + 
					"    db_gi_definitions def,\n" + 
					"    db_gi_versions,\n" + 
					"    (\n" + 
        			"        SELECT\n" + 
					"            COUNT(db_gi_subscriptions.target_guid) targetssubscribed,\n" + 
					"            COUNT(DISTINCT version_id) versioninuse\n" + 
					"        FROM\n" + 
					"            db_gi_subscriptions, MGMT_TARGETS innertgts   \n" + 
					"        WHERE\n" + 
					"            image_id = ? \n"+
					"        AND   hextoraw(db_gi_subscriptions.target_guid)=innertgts.target_guid"
					+ "        AND  innertgts.IS_CLOUD_SERVICE <>1    "+
					") target_subscribed\n" + 
					"WHERE\n" + 
					"        def.id = ?\n" + 
					"    AND\n" + 
					"        def.id = db_gi_versions.image_id\n" + 
					"    AND\n" + 
					"        db_gi_versions.status = \'CURRENT\'";	
				
	                   /**
	                    * Counts the targets subscribed to an image under each version name or
	                    * drift status, split into instance and cluster counts. Binds, in order:
	                    * image id three times, then the instance target type and the cluster
	                    * target type. Each VERSION_MATCHES_FILTER and the
	                    * VERSIONID_CONDITION_FILTER token must be replaced first. Status compares
	                    * the text up to the first '.' of the target's Version property with the
	                    * image version. For example, '19.3' and '19.0' give '19.' on both sides,
	                    * which is 'Drifted' when there is no version id. '12.' against '19.' gives
	                    * 'Upgrade ' with a trailing space. Without a '.', the prefix is null and
	                    * both tests fail.
	                    */
	                   public static String QUERY_TARGET_DISTRIBTIONS = "WITH subscribed_target_details AS (\n" + 
	                	                                "    SELECT\n" + 
	                	                                "        sub.target_guid sub_tgt_guid,\n" + 
	                	                                "        mtp.target_type,\n" + 
	                	                                "        ver.name ver_name,\n" + 
	                	                                "        ver.id ver_id,\n" + 
	                	                                "        def.name image_name,\n" + 
	                	                                "        version,\n" + 
	                	                                "        property_value,\n" + 
	                	                                "        (\n" + 
	                	                                "            CASE\n" + 
	                	                                "                WHEN (\n" + 
	                	                                "                        substr(\n" + 
	                	                                "                            property_value,\n" + 
	                	                                "                            1,\n" + 
	                	                                "                            instr(\n" + 
	                	                                "                                property_value,\n" + 
	                	                                "                                \'.\'\n" + 
	                	                                "                            )\n" + 
	                	                                "                        ) = substr(\n" + 
	                	                                "                            def.version,\n" + 
	                	                                "                            1,\n" + 
	                	                                "                            instr(\n" + 
	                	                                "                                def.version,\n" + 
	                	                                "                                \'.\'\n" + 
	                	                                "                            )\n" + 
	                	                                "                        )\n" + 
	                	                                "                    AND\n" + 
	                	                                "                        sub.version_id IS NULL\n" + 
	                	                                "                ) THEN \'Drifted\'\n" + 
	                	                                "                ELSE\n" + 
	                	                                "                    CASE\n" + 
	                	                                "                        WHEN (\n" + 
	                	                                "                                substr(\n" + 
	                	                                "                                    property_value,\n" + 
	                	                                "                                    1,\n" + 
	                	                                "                                    instr(\n" + 
	                	                                "                                        property_value,\n" + 
	                	                                "                                        \'.\'\n" + 
	                	                                "                                    )\n" + 
	                	                                "                                ) <> substr(\n" + 
	                	                                "                                    def.version,\n" + 
	                	                                "                                    1,\n" + 
	                	                                "                                    instr(\n" + 
	                	                                "                                        def.version,\n" + 
	                	                                "                                        \'.\'\n" + 
	                	                                "                                    )\n" + 
	                	                                "                                )\n" + 
	                	                                "                            AND\n" + 
	                	                                "                                sub.version_id IS NULL\n" + 
	                	                                "                        ) THEN \'Upgrade \'\n" + 
	                	                                "    ELSE CASE WHEN ver.name is null then\n"+
	                	                                "                         nvl( (select b.name\n"+
	                	                                "          from  DB_GI_OH_TARGET_DETAILS a        \n"+
	                	                                "        \n"+
	                	                                "        , DB_GI_VERSIONS b, GC_ASSOC_INSTANCES c \n"+
	                	                                "        where c.SOURCE_ME_GUID = hextoraw(sub.target_guid) \n"+
	                	                                "        AND   c.assoc_type=\'installed_at\' \n"+
	                	                                "        and   hextoraw(a.target_guid)=c.dest_me_guid \n" + 
	                	                                 "        AND   b.image_id= sub.image_id     \n" + 
	                	                                 "        and   b.hashcode=a.config_id \n" + 
	                	                                "        AND   b.PROVISIONING_STATUS=\'READY\' \n" + 
	                	                                "        and rownum<2 ),\n" + 
	                	                                "        \'Drifted\')"+
	                	                                "                            ELSE" + 
	                	                                "          ver.name\n" + 
	                	                                "                    END\n" + 
	                	                                "END \n" + 
	                	                                "            END\n" + 
	                	                                "        ) status\n" + 
	                	                                "    FROM\n" + 
	                	                                "        db_gi_subscriptions sub,\n" + 
	                	                                "        db_gi_versions ver,\n" + 
	                	                                "        db_gi_definitions def,\n" + 
	                	                                "        mgmt$target_properties mtp\n" + 
	                	                                "    WHERE\n" + 
	                	                                "            version_id = ver.id (+)\n" + 
	                	                                "        AND\n" + 
	                	                                "            def.id = sub.image_id\n" + 
	                	                                "        AND\n" + 
	                	                                "            hextoraw(sub.target_guid) = mtp.target_guid\n" + 
	                	                                "        AND\n" + 
	                	                                "            property_name = \'Version\'\n" + 
	                	                                "        AND\n" + 
	                	                                "            sub.image_id = ?\n"
	                	                                +  "           VERSION_MATCHES_FILTER \n" +
	                	                                ")"+

	                	                                ",total_subscribed AS (\n" + 
	                	                                "    SELECT\n" + 
	                	                                "        COUNT(target_guid) total_tgt_subscribed\n" + 
	                	                                "    FROM\n" + 
	                	                                "        db_gi_subscriptions\n" + 
	                	                                "    WHERE\n" + 
	                	                                "        image_id = ? \n"
	                	                                + "   VERSIONID_CONDITION_FILTER \n" +
	                	                                ")" + 
	                	                                ",ver_details AS (\n" + 
	                	                                "    SELECT DISTINCT\n" + 
	                	                                "        name,\n" + 
	                	                                "        id\n" + 
	                	                                "    FROM\n" + 
	                	                                "        db_gi_versions ver\n" + 
	                	                                "    WHERE\n" + 
	                	                                "            image_id =  ? \n"
	                	                                + "           VERSION_MATCHES_FILTER \n" +
	                	                                ")" + 
	                	                                ",consolidated_data AS (\n" + 
	                	                                "    SELECT DISTINCT\n" + 
	                	                                "        status,\n" + 
	                	                                "        COUNT(*) OVER(PARTITION BY status) tgt_count\n" + 
	                	                                "    FROM\n" + 
	                	                                "        subscribed_target_details\n" + 
	                	                                ")" + 
	                	                                ",data AS (\n" + 
	                	                                "    SELECT\n" + 
	                	                                "        nvl(\n" + 
	                	                                "            name,\n" + 
	                	                                "            consolidated_data.status\n" + 
	                	                                "        ) name,\n" + 
	                	                                "        nvl(\n" + 
	                	                                "            tgt_count,\n" + 
	                	                                "            0\n" + 
	                	                                "        ) total_count,\n" + 
	                	                                "        total_tgt_subscribed\n" + 
	                	                                "    FROM\n" + 
	                	                                "        consolidated_data\n" + 
	                	                                "        FULL OUTER JOIN ver_details ON consolidated_data.status = name,\n" + 
	                	                                "        total_subscribed\n" + 
	                	                                ") SELECT\n" + 
	                	                                "    data.name name,\n" + 
	                	                                "    data.total_count targetDeployedCount,\n" + 
	                	                                "    data.total_tgt_subscribed,\n" + 
	                	                                "    nvl(\n" + 
	                	                                "        (\n" + 
	                	                                "            SELECT\n" + 
	                	                                "                COUNT(target_type) inst_cnt\n" + 
	                	                                "            FROM\n" + 
	                	                                "                subscribed_target_details\n" + 
	                	                                "            WHERE\n" + 
	                	                                "                subscribed_target_details.status = data.name\n" + 
	                	                                "            GROUP BY\n" + 
	                	                                "                target_type\n" + 
	                	                                "            HAVING\n" + 
	                	                                "                target_type = ? \n" + 
	                	                                "        ),\n" + 
	                	                                "        0\n" + 
	                	                                "    ) instancecount,\n" + 
	                	                                "    nvl(\n" + 
	                	                                "        (\n" + 
	                	                                "            SELECT\n" + 
	                	                                "                COUNT(target_type) cluster_cnt\n" + 
	                	                                "            FROM\n" + 
	                	                                "                subscribed_target_details\n" + 
	                	                                "            WHERE\n" + 
	                	                                "                subscribed_target_details.status = data.name\n" + 
	                	                                "            GROUP BY\n" + 
	                	                                "                target_type\n" + 
	                	                                "            HAVING\n" + 
	                	                                "                target_type = ? \n" + 
	                	                                "        ),\n" + 
	                	                                "        0\n" + 
	                	                                "    ) clustercount\n" + 
	                	                                "FROM\n" + 
	                	                                "    data";
	   
	                   /**
	                    * Lists the homes created from one image version, their deployment type,
	                    * and how many subscribed targets use each home. Binds, in order: version
	                    * id, image id, version id. Homes on hosts that belong to a cluster become
	                    * 'RAC' for oracle.server components and 'Cluster' otherwise. They also get
	                    * the cluster name, a comma list of the cluster's hosts that have such
	                    * homes, and the host count. All other homes become 'SI' or 'SIHA', with
	                    * their own host and a node count of 1. targetcount counts subscriptions on
	                    * the version whose targets are installed on the home. The final outer join
	                    * turns a missing count into 0.
	                    */
	                   public static String DEPLOYED_HOME_DETAILS="WITH deployehomedetails AS (  \n" + 
	                	                                "      SELECT  \n" + 
	                	                                "          distinct moh.target_guid,  \n" + 
	                	                                "          moh.target_name,  \n" + 
	                	                                "          moh.host_name,  \n" + 
	                	                                "          moh.home_location,  \n" + 
	                	                                "          moh.component_name,  \n" + 
	                	                                "          creation_date install_time  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "          mgmt$oh_component moh,  \n" + 
	                	                                "          db_gi_oh_lineage ,  mgmt$target mt  \n" + 
	                	                                "      WHERE  \n" +
	                	                                "              successor_oh_version_id = ? "
	                	                                + "  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              hextoraw(successor_oh_guid) = moh.target_guid  "
	    	                                            +" and  moh.target_guid   = mt.target_guid     \n"+ 
	                	                                "          AND  \n" + 
	                	                                "              component_name IN (  \n" + 
	                	                                "                  \'oracle.server\',\'oracle.crs\'  \n" + 
	                	                                "              )  \n" + 
	                	                                "  )" + 
	                	                                ",ohclusterdetails AS (  \n" + 
	                	                                "      SELECT  \n" + 
	                	                                "          deployehomedetails.target_name target_name,  \n" + 
	                	                                "          clutgt.target_name cluster_name, \n" + 
	                	                                "                deployehomedetails.home_location,  \n" + 
	                	                                "          deployehomedetails.host_name host_name,  \n" + 
	                	                                "              CASE  \n" + 
	                	                                "                  WHEN component_name = \'oracle.server\' THEN \'RAC\'  \n" + 
	                	                                "                  ELSE \'Cluster\'  \n" + 
	                	                                "              END  \n" + 
	                	                                "          type  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "          mgmt_targets clutgt,  \n" + 
	                	                                "          gc_assoc_instances assoc,  \n" + 
	                	                                "          mgmt_targets dest,  \n" + 
	                	                                "          deployehomedetails  \n" + 
	                	                                "      WHERE  \n" + 
	                	                                "              clutgt.target_type = \'cluster\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc.source_me_guid = clutgt.target_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.target_guid = assoc.dest_me_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc.assoc_type = \'internal_contains\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.target_type = \'host\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.target_name = deployehomedetails.host_name  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              clutgt.is_group = 0  \n" + 
	                	                                "           and  \n" + 
	                	                                "              dest.is_group=0  \n" + 
	                	                                "  )\n" + 
	                	                                "   \n" + 
	                	                                "  ,ohclusterdetailswithnodes AS (  \n" + 
	                	                                "      SELECT  \n" + 
	                	                                "          deployehomedetails.target_name target_name,  \n" + 
	                	                                "           deployehomedetails.target_guid targetguid,\n"+
	                	                                "          clutgt.entity_name cluster_name,   \n" + 
	                	                                "          deployehomedetails.home_location,  \n" + 
	                	                                "          deployehomedetails.host_name,  \n" + 
	                	                                "          install_time,  \n" + 
	                	                                "              CASE  \n" + 
	                	                                "                  WHEN component_name = \'oracle.server\' THEN \'RAC\'  \n" + 
	                	                                "                  ELSE \'Cluster\'  \n" + 
	                	                                "              END  \n" + 
	                	                                "          type,  \n" + 
	                	                                "          (  \n" + 
	                	                                "              SELECT  \n" + 
	                	                                "                  LISTAGG(  \n" + 
	                	                                "                      DISTINCT c.host_name,  \n" + 
	                	                                "                      \',\'  \n" + 
	                	                                "                  ) WITHIN GROUP(ORDER BY c.host_name) AS host_name  \n" + 
	                	                                "              FROM  \n" + 
	                	                                "                  ohclusterdetails c  \n" + 
	                	                                "              WHERE  \n" + 
	                	                                "                  clutgt.entity_name = c.cluster_name  \n" + 
	                	                                "              GROUP BY  \n" + 
	                	                                "                  c.cluster_name  \n" + 
	                	                                "          ) nodename,  \n" + 
	                	                                "          (  \n" + 
	                	                                "              SELECT  \n" + 
	                	                                "                  COUNT(distinct c.host_name)  \n" + 
	                	                                "              FROM  \n" + 
	                	                                "                  ohclusterdetails c  \n" + 
	                	                                "              WHERE  \n" + 
	                	                                "                  clutgt.entity_name = c.cluster_name  \n" + 
	                	                                "              GROUP BY  \n" + 
	                	                                "                  c.cluster_name  \n" + 
	                	                                "          ) nodecount  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "         gc_manageable_entities clutgt,  \n" + 
	                	                                "          gc$assoc_instances assoc,  \n" + 
	                	                                "          gc_manageable_entities dest,  \n" + 
	                	                                "          deployehomedetails  \n" + 
	                	                                "      WHERE  \n" + 
	                	                                "              clutgt.entity_type = \'cluster\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc.source_me_guid = clutgt.entity_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.entity_guid = assoc.dest_me_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc.assoc_type = \'cluster_contains\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.entity_type = \'host\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.entity_name = deployehomedetails.host_name  \n" + 
	                	                                "  )\n" + 
	                	                                " \n" + 
	                	                                "  ,ohsidetails AS (  \n" + 
	                	                                "      SELECT  \n" + 
	                	                                "          deployehomedetails.target_name target_name,  \n" + 
	                	                                "          deployehomedetails.target_guid targetguid, \n"+
	                	                                "          NULL cluster_name,  \n" + 
	                	                                "          deployehomedetails.home_location,  \n" + 
	                	                                "          deployehomedetails.host_name,  \n" + 
	                	                                "          install_time,  \n" + 
	                	                                "              CASE  \n" + 
	                	                                "                  WHEN component_name = \'oracle.server\' THEN \'SI\'  \n" + 
	                	                                "                  ELSE \'SIHA\'  \n" + 
	                	                                "              END  \n" + 
	                	                                "          type  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "          mgmt_targets clutgt,  \n" + 
	                	                                "          mgmt_targets dest,  \n" + 
	                	                                "          deployehomedetails,  \n" + 
	                	                                "          gc_assoc_instances assoc  \n" + 
	                	                                "      WHERE  \n" + 
	                	                                "              clutgt.target_type = \'oracle_home\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc.source_me_guid = clutgt.target_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.target_guid = assoc.dest_me_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc.assoc_type = \'hosted_by\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              deployehomedetails.target_name NOT IN (  \n" + 
	                	                                "                  SELECT  \n" + 
	                	                                "                      target_name  \n" + 
	                	                                "                  FROM  \n" + 
	                	                                "                      ohclusterdetails  \n" + 
	                	                                "              )  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.target_type = \'host\'  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest.target_name = deployehomedetails.host_name  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              clutgt.target_guid = deployehomedetails.target_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              clutgt.is_group = 0  \n" + 
	                	                                "           and  \n" + 
	                	                                "              dest.is_group=0  \n" + 
	                	                                "  ),consolidateddata AS (  \n" + 
	                	                                "      SELECT  \n" + 
	                	                                "          target_name,  \n" + 
	                	                                "          targetguid,\n"+
	                	                                "          host_name hostedon,  \n" + 
	                	                                "          host_name,  \n" + 
	                	                                "          home_location,  \n" + 
	                	                                "          install_time,  \n" + 
	                	                                "          type,  \n" + 
	                	                                "          host_name nodename,  \n" + 
	                	                                "          1 nodecount  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "          ohsidetails  \n" + 
	                	                                "      UNION ALL  \n" + 
	                	                                "      SELECT  \n" + 
	                	                                "          target_name, \n" + 
	                	                                "          targetguid,\n"+
	                	                                "          cluster_name hostedon,  \n" + 
	                	                                "          host_name,  \n" + 
	                	                                "          home_location,  \n" + 
	                	                                "          install_time,  \n" + 
	                	                                "          type,  \n" + 
	                	                                "          nodename,  \n" + 
	                	                                "          nodecount  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "          ohclusterdetailswithnodes  \n" + 
	                	                                "  ),subscribed_targets AS (  \n" + 
	                	                                "      SELECT DISTINCT  \n" + 
	                	                                "          m.target_guid,  \n" + 
	                	                                "          m.target_name,  \n" + 
	                	                                "          m.host_name,  \n" + 
	                	                                "          property_value home_location,  \n" + 
	                	                                "          COUNT(  \n" + 
	                	                                "              s.target_guid  \n" + 
	                	                                "          ) OVER(PARTITION BY  \n" + 
	                	                                "              m.target_guid  \n" + 
	                	                                "          ) targetcount  \n" + 
	                	                                "      FROM  \n" + 
	                	                                "          db_gi_subscriptions s,  \n" + 
	                	                                "          gc_assoc_instances,  \n" + 
	                	                                "          mgmt_targets m,  \n" + 
	                	                                "          mgmt_target_properties mtp  \n" + 
	                	                                "      WHERE  \n" + 
	                	                                "             s.image_id="+" ?   \n"+
	                	                                 "             AND  \n" + 
	                	                                "              hextoraw(s.target_guid) = source_me_guid  \n" + 
	                	                                "             AND  "+" \n"+  
	                	                                "              s.version_id ="+" ? "+ 
	                	                                 "  \n" + 
	                	                                "          AND  \n" + 
	                	                                "              assoc_type = \'installed_at\'  \n" + 
	                	                                "            \n" + 
	                	                                "          AND  \n" + 
	                	                                "              dest_me_guid = m.target_guid  \n" + 
	                	                                "          AND  \n" + 
	                	                             "              property_name = \'INSTALL_LOCATION\'  \n" + 
	                	                              "          AND  \n" + 
	                	                                "              mtp.target_guid = m.target_guid  \n" + 
	                	    	                                "          AND  \n" + 
	                	                            "              m.is_group = 0  \n" + 
	                	                                "  ) SELECT  \n" + 
	                	                                "      c.target_name targetname,  "+
	                	                                "      c.targetguid targetid,  \n" + 
	                	                                "      c.home_location homelocation,  \n" + 
	                	                                "      type,  \n" + 
	                	                                "      hostedon,  \n" + 
	                	                                "      nvl(  \n" + 
	                	                                "          targetcount,  \n" + 
	                	                                "          0  \n" + 
	                	                                "      ) targetcount,  \n" + 
	                	                                "      c.install_time install_time,  \n" + 
	                	                                "      nodename,  \n" + 
	                	                                "      nodecount  \n" + 
	                	                                "  FROM  \n" + 
	                	                                "      consolidateddata c,  \n" + 
	                	                                "      subscribed_targets s  \n" + 
	                	                                "  WHERE  \n" + 
	                	                                "             c.targetguid=s.target_guid(+)";
	                   
	           /**
	            * Reports, for each image version, the total homes created, the homes hosting
	            * subscribed databases, and the empty homes. All four ? markers take the image id.
	            * img_version counts the lineage homes of each version and skips versions still
	            * provisioning. Its second branch keeps versions that have no lineage row, so they
	            * still appear. oracle_homes joins single-instance subscriptions to their home, and
	            * RAC subscriptions through each cluster instance to that instance's home. For
	            * example, three homes with two distinct hosting homes give occupied 2 and empty 1.
	            * The final outer join keeps versions that have no subscribed database.
	            */
	           public static String  SQL_FETCH_DEPLOYED_ORACLE_HOMES_USAGE_STATISTICS_DB = 
	        		                "WITH img_version AS (  \n" + 
	                 					"        SELECT  \n" + 
	                 					"            lin.oh_guid,  \n" + 
	                 					"            lin.successor_oh_guid,  \n" + 
	                 					"            lin.successor_oh_version_id, \n" + 
	                 					"            \n" + 
	                 					"            ver.name,  \n" + 
	                 					"            ver.ID id ,  \n" + 
	                 					"            ver.status,  \n" + 
	                 					"            COUNT(successor_oh_guid)  \n" + 
	                 					"        OVER(partition by successor_oh_version_id) total_homes  \n" + 
	                 					"        FROM  \n" + 
	                 					"            db_gi_oh_lineage lin,  \n" + 
	                 					"            db_gi_versions   ver ,\n" + 
	                 					"            mgmt_targets mt\n" + 
	                 					"            \n" + 
	                 					"        WHERE  \n" + 
	                 					"            lin.successor_oh_version_id(+) = ver.id  \n" + 
	                 					"            AND ver.image_id = ?\n" + 
	                 					"             and mt.target_guid(+)= hextoraw(lin.successor_oh_guid)\n" +
	                        			"        and mt.target_type not in (\'rac_database\',\'oracle_database\')\n" + 
					                    "            AND ver.PROVISIONING_STATUS != \'PROVISIONING_IN_PROGRESS\' \n" + 
	                        			"        union \n" +
					                    "          SELECT  \n" +
					                    "            lin.oh_guid,  \n" +
					                    "            lin.successor_oh_guid,  \n" +
					                    "            lin.successor_oh_version_id,\n" +
					                    "            ver.name,  \n" +
					                    "            ver.ID id ,  \n" +
					                    "            ver.status,  \n" +
					                    "            COUNT(successor_oh_guid)  \n" +
					                    "        OVER(partition by successor_oh_version_id) total_homes  \n" +
					                    "        FROM  \n" +
					                    "            db_gi_oh_lineage lin,  \n" +
					                    "            db_gi_versions   ver  \n" +
					                    "        WHERE  \n" +
					                    "            lin.successor_oh_version_id(+) = ver.id  \n" +
					                    "            AND ver.image_id = ?   \n" +
								            "            AND ver.PROVISIONING_STATUS != \'PROVISIONING_IN_PROGRESS\' \n" +
	                        			"            and  lin.successor_oh_guid is null\n"+                                    
				   		                "    ) , \n" +
	                 		                " oracle_homes AS (  \n" + 
	                 		                "          \n" + 
	                 		                "        SELECT  \n" + 
	                 		                "            s.target_guid,  \n" + 
	                 		                "            version_id,  \n" + 
	                 		                "            dest_me_guid,  \n" + 
	                 		                "            target_name  \n" + 
                                	    	"        FROM  \n" + 
	                 		                "            db_gi_subscriptions s,  \n" + 
	                 		                "            gc_assoc_instances,  \n" + 
	                		                "            mgmt_targets   \n" + 
	                        	    	    "        WHERE  \n" + 
										    "            image_id = ?\n" + 
										    "            AND assoc_type = \'installed_at\'  \n" + 
										    "            AND hextoraw(s.target_guid) = source_me_guid  \n" + 
										    "            AND version_id IS NOT NULL  \n" + 
										    "            AND mgmt_targets.target_guid= hextoraw(s.target_guid)  \n" + 
										    "            AND mgmt_targets.target_type = \'oracle_database\'  \n" + 
					                        "          \n" +
					                        "    UNION   \n" +
	                 		                "              \n" + 
	                 		                "    SELECT  \n" + 
	                 		                "         s.target_guid,  \n" + 
	                    	    	        "         s.version_id,  \n" + 
	                	                    "         rac_to_db_assoc1.dest_me_guid,  \n" + 
	                        	            "         mtp.target_name  \n" + 
	                                	    "    FROM  \n" + 
	                		                "        gc_assoc_instances     rac_to_db_assoc,  \n" + 
	                                	    "        gc_assoc_instances     rac_to_db_assoc1,  \n" + 
	                		                "        mgmt_targets           rac_db,  \n" + 
	                		                "        mgmt_targets           rac_instance,  \n" + 
	                		                "        mgmt$target_properties mtp,  \n" + 
	                		                "        db_gi_subscriptions s  \n" + 
	                                	    "    WHERE  \n" + 
	                		                "        image_id = ?  \n" + 
	                        			    "        AND rac_db.target_type = \'rac_database\'  \n" + 
	                                	    "        AND rac_to_db_assoc.assoc_type = \'cluster_contains\'  \n" + 
	                                	    "        AND rac_to_db_assoc.source_me_guid = rac_db.target_guid  \n" + 
	                                	    "        AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid  \n" + 
	                                	    "        AND rac_instance.target_type IN ( \'oracle_database\' )  \n" + 
	                                	    "        AND mtp.property_name = \'InstanceName\'  \n" + 
	                                	    "        AND rac_instance.target_guid = mtp.target_guid  \n" + 
	                		                "        and mtp.target_guid=rac_to_db_assoc1.source_me_guid  \n" + 
	                		                "        and rac_to_db_assoc1.assoc_type=\'installed_at\'  \n" + 
	                                	    "        AND hextoraw(s.target_guid) = rac_to_db_assoc.source_me_guid  \n" +
	                                	    "          \n" + 
	                                	    "    )  \n" + 
	                                	    "      \n" + 
	                                	    "    SELECT DISTINCT  \n" + 
	                                	    "        name                                                    AS version_name,  \n" + 
                                	    	"        status,  \n" + 
	                                	    "        total_homes,  \n" + 
	                                	    "          \n" + 
	                                	    "        COUNT (distinct dest_me_guid)  \n" + 
	                                	    "        OVER(partition by successor_oh_version_id )             AS occupied_homes,  \n" + 
	                                	    "          \n" + 
	                                	    "        total_homes - COUNT (distinct dest_me_guid)  \n" + 
	                        	    	   "        OVER(partition by successor_oh_version_id )             AS empty_homes  \n" + 
	                        	    	   "        \n" + 
	 								       "    FROM  \n" + 
	 								        "        img_version,  \n" + 
	 								        "        oracle_homes  \n" + 
	                	             	"    WHERE  \n" + 
	 								        "        oracle_homes.version_id(+) = img_version.successor_oh_version_id";
			   
	           /**
	            * Same report as the database variant, for images whose subscribed targets are grid
	            * infrastructure targets. All three ? markers take the image id. img_version works
	            * the same way, but it has no branch for versions without lineage rows and does not
	            * filter on target type. The first oracle_homes branch follows composite membership
	            * from the subscribed target to member targets of type 'has', and then to their
	            * installed_at home. The second branch takes a subscribed 'has' target that has an
	            * OracleHome property and follows its installed_at association. occupied_homes and
	            * empty_homes are computed per version exactly as in the database query.
	            */
	           public static String  SQL_FETCH_DEPLOYED_ORACLE_HOMES_USAGE_STATISTICS_GI =
	        		"WITH img_version AS (\n" + 
					"    SELECT\n" + 
					"        lin.oh_guid,\n" + 
					"        lin.successor_oh_guid,\n" + 
					"        lin.successor_oh_version_id,\n" + 
					"        ver.name,\n" + 
					"        ver.ID id ,\n" + 
					"        ver.status,\n" + 
					"        COUNT(successor_oh_guid)\n" + 
					"    OVER(partition by successor_oh_version_id) total_homes\n" + 
					"    FROM\n" + 
					"        db_gi_oh_lineage lin,\n" + 
					"        db_gi_versions   ver\n" + 
					"    WHERE\n" + 
					"        lin.successor_oh_version_id(+) = ver.id\n" + 
					"        AND ver.image_id = ?\n" + 
					"        AND ver.PROVISIONING_STATUS != \'PROVISIONING_IN_PROGRESS\'\n" + 
					")\n" + 
					"\n" + 
					", oracle_homes AS (\n" + 
					"    \n" + 
					"SELECT \n" + 
					"    gis.target_guid,\n" + 
					"    gis.version_id,\n" + 
					"    assoc.dest_me_guid,\n" + 
					"    mt.target_name\n" + 
					"FROM \n" + 
					"    MGMT$TARGET_ASSOCIATIONS    mta,\n" + 
					"    MGMT_TARGET_MEMBERSHIPS     mtm,\n" + 
					"    MGMT_TARGETS                mt, \n" + 
					"    MGMT_CURRENT_AVAILABILITY   mca,\n" + 
					"    db_gi_subscriptions         gis,\n" + 
					"    gc_assoc_instances          assoc\n" + 
					"WHERE \n" + 
					"    mta.SOURCE_TARGET_NAME = mtm.MEMBER_TARGET_NAME\n" + 
					"    AND mta.source_target_TYPE = mtm.member_target_TYPE\n" + 
					"    AND mt.TARGET_GUID= mtm.MEMBER_TARGET_GUID \n" + 
					"    AND mca.TARGET_GUID= mt.TARGET_GUID\n" + 
					"    AND mta.ASSOC_DEF_NAME=\'installed_at\'\n" + 
					"    AND mtm.MEMBER_TARGET_TYPE in (\'has\')\n" + 
					"    AND gis.image_id = ? \n" +
					"    AND mtm.COMPOSITE_TARGET_GUID = hextoraw(gis.target_guid)\n" + 
					"    AND mtm.MEMBER_TARGET_GUID = assoc.source_me_guid\n" + 
					"    AND assoc.assoc_type = \'installed_at\'\n" + 
					"    \n" + 
					"UNION\n" + 
					"\n" + 
					"SELECT\n" + 
					"     s.target_guid,\n" + 
					"     s.version_id,\n" + 
					"     rac_to_db_assoc1.dest_me_guid,\n" + 
					"     mtp.target_name   \n" + 
					"FROM\n" + 
					"    gc_assoc_instances     rac_to_db_assoc,\n" + 
					"    gc_assoc_instances     rac_to_db_assoc1,\n" + 
					"    mgmt_targets           rac_db,\n" + 
					"    mgmt_targets           rac_instance,\n" + 
					"    mgmt$target_properties mtp,\n" + 
					"    db_gi_subscriptions s\n" + 
					"WHERE\n" + 
					"     image_id = ? AND\n" + 
					"     rac_db.target_type = \'has\'\n" + 
					"    AND rac_to_db_assoc.assoc_type = \'installed_at\'\n" + 
					"    AND rac_to_db_assoc.source_me_guid = rac_db.target_guid\n" + 
					"    AND rac_to_db_assoc.dest_me_guid = rac_instance.target_guid\n" + 
					"    AND mtp.target_type IN (\'has\')\n" + 
					"    AND mtp.property_name = \'OracleHome\'\n" + 
					"    AND rac_db.target_guid = mtp.target_guid\n" + 
					"    and mtp.target_guid=rac_to_db_assoc1.source_me_guid\n" + 
					"    and rac_to_db_assoc1.assoc_type=\'installed_at\'\n" + 
					"   AND hextoraw(s.target_guid) = rac_to_db_assoc.source_me_guid\n" + 
					"    \n" + 
					")\n" + 
					"\n" + 
					"SELECT DISTINCT\n" + 
					"    name                                                    AS version_name,\n" + 
					"    status,\n" + 
					"    total_homes,\n" + 
					"    \n" + 
					"    COUNT (distinct dest_me_guid)\n" + 
					"    OVER(partition by successor_oh_version_id )             AS occupied_homes,\n" + 
					"    \n" + 
					"    total_homes - COUNT (distinct dest_me_guid)\n" + 
					"    OVER(partition by successor_oh_version_id )             AS empty_homes\n" + 
					"  \n" + 
					"FROM\n" + 
					"    img_version,\n" + 
					"    oracle_homes\n" + 
					"WHERE\n" + 
					"    oracle_homes.version_id(+) = img_version.successor_oh_version_id";
	   
	                /**
	                 * Wrapped in parentheses so it can be used as a subquery; it returns one row
	                 * of clean-up and patch facts for each version of an image. Binds, in order:
	                 * image id for each of the two clean-up counts, then for the outer filter.
	                 * VERSION_MATCHES_FILTER must be replaced as well. provstatus is the status of
	                 * the creation job when one is found; otherwise it is READY or 'Failed'.
	                 * Version_cleanup is 1 for a non-current version with no subscriptions,
	                 * because the grouped subquery returns no row and NVL supplies 1. It is 0
	                 * otherwise. noncurrent_uptodate uses 'NODATA' as an internal marker. System
	                 * patches count only where cluster-type targets are subscribed, or where a
	                 * cluster-type image has no subscriptions.
	                 */
	                public static String RECOMMENDED_ACTIONS =
	                        "(SELECT DB_GI_VERSIONS.ID, DB_GI_VERSIONS.IMAGE_ID, DB_GI_VERSIONS.NAME,DB_GI_VERSIONS.status, DB_GI_VERSIONS.PROVISIONING_STATUS provstatus1, (\n" + 
	                        "            CASE\n" + 
	                        "                WHEN(me.status) IS NOT NULL THEN me.status\n" + 
	                        "                ELSE(\n" + 
	                        "                    CASE\n" + 
	                        "                        WHEN db_gi_versions.provisioning_status = \'READY\'   THEN db_gi_versions.provisioning_status\n" + 
	                        "                        ELSE \'Failed\'\n" + 
	                        "                    END\n" + 
	                        "                )\n" + 
	                        "            END\n" + 
	                        "        ) provstatus,\n" + 
	                        " def.target_type ,      \n" + 
	                        "        ( SELECT  \n" + 
	                        "                    COUNT(DISTINCT patch_id) included_patch_cnt  \n" + 
	                        "          FROM  \n" + 
	                        "              db_gi_patch_info  \n" + 
	                        "                where  version_id=DB_GI_VERSIONS.id  \n" + 
	                        "         ) version_patch_count,  \n" + 
	                        "          (SELECT  \n" + 
	                        "              COUNT(version_id)   \n" + 
	                        "          FROM  \n" + 
	                        "              db_gi_subscriptions ,mgmt_targets mt \n" + 
	                        "                where  version_id=DB_GI_VERSIONS.id  and mt.target_guid=db_gi_subscriptions.target_guid \n" + 
	                        "         ) deployed_targets_on_version,        \n" + 
	                        "           \n" + 
	                        "       (select count(dest_me_guid)  \n" + 
	                        "          \n" + 
	                        "          --target_type  \n" + 
	                        "             FROM  \n" + 
	                        "          \n" + 
	                        "          gc_assoc_instances,       \n" + 
	                        "          db_gi_oh_lineage lineage,  \n" + 
	                        "          db_gi_subscriptions sub  \n" + 
	                        "      WHERE  \n" + 
						    "              --image_id = \'10E56F20D9DA4F42E06346FC45642A9D\' AND  \n" + 
	                        "          assoc_type(+) = \'installed_at\'  \n" + 
	                        "          AND hextoraw(lineage.successor_oh_guid) = dest_me_guid(+)  \n" + 
	                        "          and lineage.SUCCESSOR_OH_VERSION_ID=DB_GI_VERSIONS.id  \n" + 
	                        "          and DB_GI_VERSIONS.image_id=sub.image_id(+)  \n" + 
	                        "          )home_assoc_exists,  \n" + 
	                        "          (select count(lineage.successor_oh_guid)        \n" + 
	                        "           \n" + 
	                        "             FROM  \n" + 
	                        "          db_gi_oh_lineage lineage,  \n" + 
	                        "          db_gi_subscriptions sub  \n" + 
	                        "      WHERE    \n" + 
	                        "          lineage.SUCCESSOR_OH_VERSION_ID=DB_GI_VERSIONS.id  \n" + 
	                        "          and DB_GI_VERSIONS.image_id=sub.image_id(+)  \n" + 
	                        "          )deployed_home_exists,  \n" + 
	                        "            \n" + 
	                        "      nvl(  (case when DB_GI_VERSIONS.status!=\'CURRENT\' THEN  ( select  case when count(target_guid) >0 then 0 else 1 end    from db_gi_subscriptions   \n" + 
	                        "  where db_gi_subscriptions.image_id=DB_GI_VERSIONS.image_id and  VERSION_ID=DB_GI_VERSIONS.id   group by VERSION_ID)  \n" + 
	                        "  else 0  \n" + 
	                        "  end),1)Version_cleanup,  \n" +
	                        " (\n" + 
	                        "   select count(case when cnt=0 and patches!=0 then 1 end) from \n"+
	                        "            (\n" + 
	                        "            select name,id ,count(version_id)cnt,(          SELECT  \n" + 
	                        "          count(distinct patch_id)  \n" + 
	                        "          FROM MOS_PA_FINAL_IMAGE_RECOM mpfir  \n" + 
	                        "          WHERE mpfir.IMAGE_VERSION_ID = DB_GI_VERSIONS.ID  \n" + 
	                        "  \t     AND mpfir.is_system_patch in(  \n" + 
	                        "        \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts  \n" + 
	                        "       \twhere hextoraw(subs.target_guid)=tgts.target_guid  \n" + 
	                        "        \tand tgts.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "         \tand subs.image_id=DB_GI_VERSIONS.image_id  \n" + 
	                        "         \tand rownum < 2  \n" + 
	                        "         \tunion all  \n" + 
	                        "         \tselect 0 from dual --0 for additional patches and SIDB patches  \n" + 
	                        "  \t    \tunion all  \n" + 
	                        "             select 1 from db_gi_definitions d   \n" + 
	                        "             where d.id=DB_GI_VERSIONS.image_id  \n" + 
	                        "             and  d.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "             and not exists( select 1 from db_gi_subscriptions where image_id=d.id))   ) patches from db_gi_subscriptions, db_gi_versions             \n" + 
	                        "            where version_id(+)=id\n" + 
	                        "            and status !=\'CURRENT\'\n" + 
	                        "            having db_gi_versions.image_id= ?\n" + 
	                        "            group by id,name,db_gi_versions.image_id,status)\n" + 
	                        "  \n" + 
	                        "  )CountVersionEligibleforCleanup,\n" + 
	                        "  (\n" + 
	                        "   select count(case when cnt=0 then 1 end) from \n"+
	                        "            (\n" + 
	                        "            select name,id ,count(version_id)cnt from db_gi_subscriptions, db_gi_versions \n" + 
	                        "            where version_id(+)=id\n" + 
	                        "            and status !=\'CURRENT\'\n" + 
	                        "            having db_gi_versions.image_id=?\n" + 
	                        "            group by id,name,db_gi_versions.image_id,status)\n" +
	                        "  \n" + 
	                        "  )CountVersionEligibleforCleanup1,\n" +
							"    \n" + 
					    	"  (  \n" +
					    	"          CASE  \n" + 
					    	"          WHEN NVL(  \n" + 
					    	"                  (SELECT VERINNER.NAME -- checking if at least one version which doesnt have any patch recommendation  \n" + 
					    	"                  FROM DB_GI_VERSIONS verinner  \n" + 
					    	"                  WHERE verinner.IMAGE_ID=DB_GI_VERSIONS.image_id  \n" + 
					    	"                  AND verinner.status<>\'CURRENT\'  \n" + 
					    	"                  AND verinner.PROVISIONING_STATUS = \'READY\'"+  
					    	"                               AND NOT EXISTS(  \n" + 
					    	"                      SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec  \n" + 
					    	"                      WHERE rec.IMAGE_VERSION_ID = verinner.ID  \n"+ 
	                        "          \t\tAND rec.is_system_patch in(  \n" + 
	                        "             \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts  \n" + 
	                        "             \twhere hextoraw(subs.target_guid)=tgts.target_guid  \n" + 
	                        "             \tand tgts.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "             \tand subs.image_id=verinner.image_id  \n" + 
	                        "             \tand rownum < 2  \n" + 
	                        "            \t \tunion all  \n" + 
	                        "             \tselect 0 from dual --0 for additional patches and SIDB patches  \n" + 
	                        "  \t\t\tunion all  \n" + 
	                        "             \tselect 1 from db_gi_definitions d   \n" + 
	                        "             \twhere d.id=DB_GI_VERSIONS.image_id  \n" + 
	                        "             \tand  d.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "             \tand not exists( select 1 from db_gi_subscriptions where image_id=d.id)  \n" + 
	                        "             \t--In case no targets subscribed and image is of \'rac_database\', \'cluster\', \'has\' type we recommend system patches.  \n" + 
	                        "             \t)  \n" + 
	                        "                      ) AND ROWNUM < 2)  \n" + 
	                        "              ,\'NODATA\') = \'NODATA\'  \n" + 
	                        "          THEN  \n" + 
	                        "              NVL(  \n" + 
	                        "                  (SELECT \'N\'  \n" + 
	                        "                  FROM DB_GI_VERSIONS verinner  \n" + 
	                        "                  WHERE verinner.image_id=DB_GI_VERSIONS.image_id  \n" + 
	                        "                      AND verinner.status<>\'CURRENT\'  \n" + 
	                        "                      AND ROWNUM < 2 -- At least one non current entry should be there  \n" + 
	                        "                  )  \n" + 
	                        "              ,\'NO-NONCURRENTVERSION\')  \n" + 
	                        "          ELSE  \n" + 
	                        "              (SELECT VERINNER.NAME--\'Y\'  \n" + 
	                        "                  FROM DB_GI_VERSIONS verinner WHERE verinner.IMAGE_ID=DB_GI_VERSIONS.image_id  \n" + 
	                        "                  AND verinner.status<>\'CURRENT\'  " +   
	                        "  AND verinner.PROVISIONING_STATUS = \'READY\'    \n" +  
	                        "                  AND NOT EXISTS(  \n" + 
	                        "                      SELECT 1 FROM MOS_PA_FINAL_IMAGE_RECOM rec  \n" + 
	                        "                      WHERE rec.IMAGE_VERSION_ID = verinner.ID  \n" + 
	                        "                     AND rec.is_system_patch in(  \n" + 
	                        "                     select 1 from db_gi_subscriptions subs, mgmt_targets tgts  \n" + 
	                        "                     where hextoraw(subs.target_guid)=tgts.target_guid  \n" + 
	                        "                     and tgts.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "                     and subs.image_id=verinner.image_id  \n" + 
	                        "                     and rownum < 2  \n" + 
	                        "                     union all  \n" + 
	                        "                     select 0 from dual --0 for additional patches and SIDB patches  \n" + 
	                        "  \t\t\tunion all  \n" + 
	                        "             \tselect 1 from db_gi_definitions d   \n" + 
	                        "             \twhere d.id=DB_GI_VERSIONS.image_id  \n" + 
	                        "             \tand  d.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "             \tand not exists( select 1 from db_gi_subscriptions where image_id=d.id)  \n" + 
	                        "             \t--In case no targets subscribed and image is of \'rac_database\', \'cluster\', \'has\' type we recommend system patches.  \n" + 
	                        "                     )  \n" + 
	                        "                      )AND ROWNUM < 2)  \n" + 
	                        "          END  \n" + 
	                        "      )  \n" + 
	                        "      AS noncurrent_uptodate,  \n" + 
	                        "         (  \n" + 
	                        "          SELECT  \n" + 
	                        "          count(distinct patch_id)  \n" + 
	                        "          FROM MOS_PA_FINAL_IMAGE_RECOM mpfir  \n" + 
	                        "          WHERE mpfir.IMAGE_VERSION_ID = DB_GI_VERSIONS.ID  \n" + 
	                        "  \t     AND mpfir.is_system_patch in(  \n" + 
	                        "        \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts  \n" + 
	                        "       \twhere hextoraw(subs.target_guid)=tgts.target_guid  \n" + 
	                        "        \tand tgts.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "         \tand subs.image_id=DB_GI_VERSIONS.image_id  \n" + 
	                        "         \tand rownum < 2  \n" + 
	                        "         \tunion all  \n" + 
	                        "         \tselect 0 from dual --0 for additional patches and SIDB patches  \n" + 
	                        "  \t    \tunion all  \n" + 
	                        "             select 1 from db_gi_definitions d   \n" + 
	                        "             where d.id=DB_GI_VERSIONS.image_id  \n" + 
	                        "             and  d.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
	                        "             and not exists( select 1 from db_gi_subscriptions where image_id=d.id)  \n" + 
	                        "             \n" +
	                        "         \t)  \n" + 
	                        "            \n" + 
	                        "      ) AS recommended_patches, \n" +
					    "       (SELECT  \n" + 
        					"             LISTAGG( distinct patch_id ,\',\')\n" +
        					"           WITHIN GROUP (ORDER BY patch_id) AS SERVICES         \n" + 
        				    "          FROM MOS_PA_FINAL_IMAGE_RECOM mpfir\n" +
					    "          WHERE mpfir.IMAGE_VERSION_ID = DB_GI_VERSIONS.ID  \n" + 
					    "  \t     AND mpfir.is_system_patch in(  \n" + 
					    "        \tselect 1 from db_gi_subscriptions subs, mgmt_targets tgts  \n" + 
					    "       \twhere hextoraw(subs.target_guid)=tgts.target_guid  \n" + 
					    "        \tand tgts.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
					    "         \tand subs.image_id=DB_GI_VERSIONS.image_id  \n" + 
					    "         \tand rownum < 2  \n" + 
					    "         \tunion all  \n" + 
					    "         \tselect 0 from dual --0 for additional patches and SIDB patches  \n" + 
					    "  \t    \tunion all  \n" + 
					    "             select 1 from db_gi_definitions d  \n" + 
					    "             where d.id=DB_GI_VERSIONS.image_id  \n"+
					    "             and  d.target_type in (\'rac_database\', \'cluster\', \'has\')  \n" + 
					    "             and not exists( select 1 from db_gi_subscriptions where image_id=d.id) )          \n" + 
				    	"            group by DB_GI_VERSIONS.id)recommendedPatchIds,\n"+
				    	"            \n" + 
					    "       (  select  count(case  countAssoc when 0 then 1 else null  end ) from   \n" + 
					    "       (  \n" + 
					    "         \n" + 
					    "       select distinct m.target_name,count(dest_me_guid) over(partition by m.target_name)countAssoc  \n" + 
					    "         \n" + 
					    "              --target_type  \n" + 
					    "                 FROM  \n" + 
					    "              \n" + 
					    "              gc_assoc_instances,       \n" + 
					    "              db_gi_oh_lineage lineage,mgmt_targets m  \n" + 
					    "          WHERE       \n" + 
					    "              assoc_type(+) = \'installed_at\'  \n" + 
					    "              AND hextoraw(lineage.successor_oh_guid) = dest_me_guid(+)  \n" + 
					    "              and hextoraw(lineage.successor_oh_guid)=m.target_guid  \n" + 
					    "              and target_type not in (\'oracle_database\',\'rac_database\')  \n" + 
					    "              and lineage.SUCCESSOR_OH_VERSION_ID  in (select ver.id from DB_GI_VERSIONS ver where ver.image_id=DB_GI_VERSIONS.image_id and ver.status !=\'CURRENT\' )         \n" + 
					    "                \n" + 
					    "              ))countHomeWithNoTargets, \n" + 
					    "              \n" + 
					    "              (\n" + 
					    "               select    \n" + 
					    "           \n" + 
					    "           LISTAGG( HOMEWithcountAssoc,\',\') WITHIN GROUP(\n" + 
					    "               ORDER BY \n" + 
					    "                 HOMEWithcountAssoc\n" + 
					    "                  ) AS HOMEWithcountAssoc\n" + 
					    "                 from\n" + 
					    "                 (              \n" + 
					    "              select  distinct m.target_name ||\':\'|| count(dest_me_guid) over(partition by m.target_name)HOMEWithcountAssoc ,DB_GI_VERSIONS.id id           \n" + 
					    "              --target_type  \n" + 
					    "                 FROM                \n" + 
					    "              gc_assoc_instances,       \n" + 
					    "              db_gi_oh_lineage lineage,mgmt_targets m \n" + 
					    "          WHERE       \n" + 
					    "              assoc_type(+) = \'installed_at\'  \n" + 
					    "              AND hextoraw(lineage.successor_oh_guid) = dest_me_guid(+)  \n" + 
					    "              and hextoraw(lineage.successor_oh_guid)=m.target_guid  \n" + 
					    "                  --filter out rac and single instance databases from lineage table \n" +                   
					    "                  and target_type not in (\'oracle_database\',\'rac_database\')  \n" + 
					    "              and lineage.SUCCESSOR_OH_VERSION_ID =DB_GI_VERSIONS.id \n" + 
					    "             \n" + 
					    "              )HomeWithAssocCount \n" + 
					    "              group by id\n" +
					    "              \n" + 
					    "              )HOMEWithcountAssoc,\n" +
					    "                ( select    \n" + 
					    "         \n" + 
					    "          LISTAGG(CASE WHEN HOMEWithcountAssoc = 0 THEN tgtName  END ,\',\')\n" + 
					    "     WITHIN GROUP (ORDER BY HOMEWithcountAssoc) AS SERVICES\n" + 
					    "                 from\n" + 
					    "                 (              \n" + 
					    "              select  distinct m.target_name tgtName ,count(dest_me_guid) over(partition by m.target_name)HOMEWithcountAssoc ,DB_GI_VERSIONS.id id           \n" + 
					    "              --target_type  \n" + 
					    "                 FROM                \n" + 
					    "              gc_assoc_instances,       \n" + 
					    "              db_gi_oh_lineage lineage,mgmt_targets m \n" + 
					    "          WHERE       \n" + 
					    "              assoc_type(+) = \'installed_at\'  \n" + 
					    "              AND hextoraw(lineage.successor_oh_guid) = dest_me_guid(+)  \n" + 
					    "              and hextoraw(lineage.successor_oh_guid)=m.target_guid  \n" + 
					    "              and target_type not in (\'oracle_database\',\'rac_database\')  \n" + 
					    "              and lineage.SUCCESSOR_OH_VERSION_ID=DB_GI_VERSIONS.id    and DB_GI_VERSIONS.status!=\'CURRENT\'  \n" +
					    "             \n" + 
					    "              )HomeWithAssocCount \n" + 
					    "              group by id)   HOMEWithoutAssoc  ,\n" + 
					    "              \n" + 
					    "              \n" + 
					    "           ( select  count(case  countPDB when 0 then 1 else null  end ) from   \n" + 
					    "             (select distinct t.target_name,count(case when t1.target_name like \'%ROOT%\' then null else 1 end) over(partition by t.target_name)  \n" + 
					    "             countPDB  \n" + 
					    "                        FROM mgmt_targets t,                    \n" + 
					    "                       GP_DB_GI_OH_LINEAGE   un         ,  \n" + 
					    "                      gc_assoc_instances assoc,                     \n" + 
					    "                       mgmt_targets t1   \n" + 
					    "                       WHERE hextoraw(un.SUCCESSOR_oh_guid) = t.target_guid   \n" + 
					    "                       AND t.target_type in (\'rac_database\',\'oracle_database\')                    \n" + 
					    "                       and t.is_group=0  \n" + 
					    "                       and t1.is_group=0  \n" + 
					    "                      and   assoc.source_me_guid = t.target_guid  \n" + 
					    "                       AND assoc.assoc_type = \'app_composite_contains\'   \n" + 
					    "                        AND assoc.dest_me_guid = t1.target_guid  \n" + 
					    "                       AND t1.target_type =\'oracle_pdb\'    \n" + 
					    "                       and SUCCESSOR_OH_VERSION_ID in (select ver.id from DB_GI_VERSIONS ver where ver.image_id=DB_GI_VERSIONS.image_id   and  ver.status!=\'CURRENT\'  ) ))CountofCDBFORCleanup  ,\n" + 
					    "                       \n" + 
					    "                ( select    \n" + 
					    "         \n" + 
					    "           LISTAGG( CDBName,\',\') WITHIN GROUP(\n" + 
					    "               ORDER BY \n" + 
					    "                 CDBName\n" + 
					    "                  ) AS CDBName\n" + 
					    "                 from\n" + 
					    "                 (\n" + 
					    "             select distinct t.target_name || \':\'||count(case when t1.target_name like \'%ROOT%\' then null else 1 end) over(partition by t.target_name)  CDBName,DB_GI_VERSIONS.id ID\n" + 
					    "            \n" + 
					    "                        FROM mgmt_targets t,                    \n" + 
					    "                       GP_DB_GI_OH_LINEAGE   un         ,  \n" + 
					    "                       gc_assoc_instances assoc,                     \n" + 
					    "                       mgmt_targets t1   \n" + 
					    "                       WHERE hextoraw(un.SUCCESSOR_oh_guid) = t.target_guid   \n" + 
					    "                       AND t.target_type in (\'rac_database\',\'oracle_database\')                    \n" + 
					    "                       and t.is_group=0  \n" + 
					    "                       and t1.is_group=0  \n" + 
					    "                       and   assoc.source_me_guid = t.target_guid   \n" + 
					    "                       AND assoc.assoc_type = \'app_composite_contains\'   \n" + 
					    "                        AND assoc.dest_me_guid = t1.target_guid  \n" + 
					    "                       AND t1.target_type =\'oracle_pdb\'   AND DB_GI_VERSIONS.status!=\'CURRENT\'  \n" +
					    "                       and SUCCESSOR_OH_VERSION_ID=DB_GI_VERSIONS.id\n" + 
					    "                       )CDBDetails group by id) CDB,\n" +
					    "                      ( select    \n" + 
					    "          \n" + 
					    "             LISTAGG(CASE WHEN CDBName = 0 THEN tgtName  END ,\'|\')\n" + 
					    "    WITHIN GROUP (ORDER BY CDBName) AS SERVICES\n" + 
					    "                 from\n" + 
					    "                 (\n" + 
					    "             select distinct t.target_name||\':\'||t.target_type  tgtName , count(case when t1.target_name like \'%ROOT%\' then null else 1 end) over(partition by t.target_name)  CDBName,DB_GI_VERSIONS.id ID\n" + 
					    "            \n" + 
					    "                        FROM mgmt_targets t,                    \n" + 
					    "                       GP_DB_GI_OH_LINEAGE   un         ,  \n" + 
					    "                        gc_assoc_instances assoc,                     \n" + 
					    "                       mgmt_targets t1  \n" + 
					    "                       WHERE hextoraw(un.SUCCESSOR_oh_guid) = t.target_guid   \n" + 
					    "                       AND t.target_type in (\'rac_database\',\'oracle_database\')                    \n" + 
					    "                       and t.is_group=0  \n" + 
					    "                       and t1.is_group=0  \n" + 
					    "                        and   assoc.source_me_guid = t.target_guid   \n" + 
					    "                       AND assoc.assoc_type = \'app_composite_contains\'  \n" + 
					    "                        AND assoc.dest_me_guid = t1.target_guid  \n" + 
					    "                       AND t1.target_type =\'oracle_pdb\'   AND DB_GI_VERSIONS.status!=\'CURRENT\' \n" +
					    "                       and SUCCESSOR_OH_VERSION_ID=DB_GI_VERSIONS.id\n" + 
					    "                       )CDBDetails group by id)EmptyCDBs\n" +
					    "                       \n" + 
					    "              FROM DB_GI_VERSIONS , db_gi_definitions def ,  db_gi_properties_def  def1,\n" +
    						"                  mgmt$job_execution_history me, db_gi_ver_properties prop1  \n" + 
					    "              WHERE IMAGE_ID = "+ "?   " +   
					    "    AND   me.execution_id(+)=prop1.property_value\n" +  
					    "                 AND DB_GI_VERSIONS.id=prop1.version_id(+) \n" +       
					    "                     AND def1.property_name=\'CREATE_EXECUTION_GUID\'\n" +
					    "                       AND prop1.property_id  =def1.property_id                and image_id=def.id "+
					     "VERSION_MATCHES_FILTER\n" +
					     "              \n" +
					     "            \n" +
					     "             )\n" +
					    "             ";
}
