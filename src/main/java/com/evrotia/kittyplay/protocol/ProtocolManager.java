/*
 * Builds the JSON bodies for the store's requests and the cache keys of list pages. Every body
 * goes through build, which puts alternating keys and values into one JSONObject. The two list
 * requests share getListJson and differ only in mark: 1 for classification, 0 for a single list.
 * getCacheKey and parseCacheKey are inverses for well-formed keys, so a key built from four parts
 * parses back to a CacheKeyBean with the same four parts.
 */
package com.evrotia.kittyplay.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 协议管理：缓存key的生成与解析，各请求的JSON内容（以"data"参数提交）
 */
public class ProtocolManager {

	/**
	 * split takes this separator as a regular expression, and there an underscore matches itself.
	 */
	private static final String CACHE_KEY_SEPARATOR = "_";

	/**
	 * 缓存key：栏目ID_页码_入口_itp，例如 12_1_0_0
	 */
	public static String getCacheKey(long typeId, int pageId, int access, int itp) {
		// The parts are joined in a fixed order, and parseCacheKey reads them back by position, so
		// changing this order breaks parsing.
		return typeId + CACHE_KEY_SEPARATOR + pageId + CACHE_KEY_SEPARATOR + access
				+ CACHE_KEY_SEPARATOR + itp;
	}

	/**
	 * 解析getCacheKey生成的key，格式不对时返回null
	 */
	public static CacheKeyBean parseCacheKey(String cacheKey) {
		if (cacheKey == null) {
			return null;
		}
		String[] parts = cacheKey.split(CACHE_KEY_SEPARATOR);
		// There must be exactly four parts: "12_1_0" gives three and returns null, and because
		// split drops trailing empty strings, "12_1_0_" also gives three.
		if (parts.length != 4) {
			return null;
		}
		// A part that is not a number or is out of range, such as the "a" in "a_1_0_0", lands in
		// the catch and yields null.
		try {
			return new CacheKeyBean(Long.parseLong(parts[0]), Integer.parseInt(parts[1]),
					Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 分类请求，同时要栏目的更新标记(mark)
	 */
	public static String getClassificationRequestJSON(RequestBean bean) {
		return getClassificationRequestJSON(bean.getTypeID(), bean.getPageID(), bean.getAccess(),
				bean.getItp());
	}

	public static String getClassificationRequestJSON(long typeId, int pageId, int access, int itp) {
		return getListJson(typeId, pageId, access, itp, 1).toString();
	}

	/**
	 * 列表请求，不要更新标记
	 */
	public static String getSingleListRequestJSON(RequestBean bean) {
		return getListJson(bean.getTypeID(), bean.getPageID(), bean.getAccess(), bean.getItp(), 0)
				.toString();
	}

	private static JSONObject getListJson(long typeId, int pageId, int access, int itp, int mark) {
		return build("typeid", typeId, "pageid", pageId, "access", access, "itp", itp, "mark", mark);
	}

	public static JSONObject getDetailPostJson(long mapId, String packageName, int pageId,
			String keyword, int channel) {
		return build("mapid", mapId, "pkgname", packageName, "pageid", pageId, "keyword", keyword,
				"channel", channel);
	}

	/**
	 * @param onlyRecommend 1只要推荐，0同时要详情
	 * @param rty 1同分类，2相关推荐
	 */
	public static JSONObject getDetailRecommendPostJson(long mapId, int type, String packageName,
			int onlyRecommend, int rty, int pageId, String keyword, int channel) {
		return build("mapid", mapId, "type", type, "pkgname", packageName, "onlyrecmd",
				onlyRecommend, "rty", rty, "pageid", pageId, "keyword", keyword, "channel", channel);
	}

	public static JSONObject getHotJson(int channel) {
		return build("channel", channel);
	}

	/**
	 * Each id becomes one element of the typeids array; called with no ids, the body carries an
	 * empty array.
	 */
	public static JSONObject getLastUpdateTimePostJson(int channel, long... typeIds) {
		JSONArray ids = new JSONArray();
		for (long typeId : typeIds) {
			ids.put(typeId);
		}
		return build("channel", channel, "typeids", ids);
	}

	public static JSONObject getTagSearchPostJson(long typeId, int mapId, int pageId, int tagId,
			int channel) {
		return build("typeid", typeId, "mapid", mapId, "pageid", pageId, "tagid", tagId,
				"channel", channel);
	}

	public static JSONObject getResRecommondPostJson(int type, int mapId, String packageName,
			int channel) {
		return build("type", type, "mapid", mapId, "pkgname", packageName, "channel", channel);
	}

	/**
	 * @param packageNames 已安装的包名，推荐时排除
	 */
	public static JSONObject getGuessYouLikePostJson(JSONArray packageNames, int channel) {
		// A null array is replaced by an empty one because a null value would drop the pkgnames
		// key entirely.
		return build("pkgnames", packageNames != null ? packageNames : new JSONArray(), "channel",
				channel);
	}

	public static JSONObject getAdStatePostJson(int channel) {
		return build("channel", channel);
	}

	/**
	 * @param type 搜索分组类型，0为全部
	 */
	public static JSONObject getSearchContentPostJson(String keyword, int type, int feature,
			int pageId, int channel, int entranceTypeId) {
		return build("keyword", keyword, "type", type, "feature", feature, "pageid", pageId,
				"channel", channel, "entrance", entranceTypeId);
	}

	public static JSONObject getSearchKeyWordsPostJson(String keyword, int type, int pageId,
			int channel) {
		return build("keyword", keyword, "type", type, "pageid", pageId, "channel", channel);
	}

	public static JSONObject getReportPostJson(int mapId, String content, String userName,
			String contact, String email, int channel) {
		return build("mapid", mapId, "content", content, "username", userName, "contact", contact,
				"email", email, "channel", channel);
	}

	/**
	 * @param evaluate 1好评
	 */
	public static JSONObject getPraisePostJson(long mapId, int evaluate, int channel) {
		return build("mapid", mapId, "evaluate", evaluate, "channel", channel);
	}

	/**
	 * 按 key, value, key, value... 生成JSON，null值不写入
	 */
	private static JSONObject build(Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				json.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json;
	}

	/**
	 * getCacheKey的各部分，与请求参数相同
	 */
	public static class CacheKeyBean extends RequestBean {
		/**
		 * The constructor is package-private, so outside the package these objects come only from
		 * parseCacheKey.
		 */
		CacheKeyBean(long typeID, int pageID, int access, int itp) {
			super(typeID, pageID, access, itp);
		}
	}
}
