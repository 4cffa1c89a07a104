/*
 * Turns the server's JSON replies into beans. Every parse method first passes the bytes through
 * getOk, which decodes them as UTF-8, requires a JSON object whose result.status is 1, and throws
 * KtpParseError otherwise. Each method then reads its own fields, either with Gson through
 * fromJson or by hand through getInt and getString. Absent or JSON-null fields come back as null,
 * 0 or an empty list instead of failing, and Gson mapping errors inside fromJson become
 * KtpParseError.
 */
package com.evrotia.kittyplay.data;

import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.data.bean.SearchResultItemBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.CommondInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.protocol.TagInfoBean;
import com.evrotia.kittyplay.search.SearchHistoryBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 解析服务器返回的JSON。每个返回都是一个对象，"result":{"status":1} 表示成功，
 * 否则抛出KtpParseError，内容为"msg"。
 */
public class KtpDataParser implements IKtpDataParser<Map<String, ClassificationItemBean>> {

	private final Gson mGson = new Gson();

	/**
	 * "types"：请求的栏目在前，其后是它的各级子栏目。按本次请求的页码、入口、itp生成各栏目的缓存key。
	 * 虚拟ID请求时根栏目是真实栏目，记下虚拟ID。
	 */
	@Override
	public Map<String, ClassificationItemBean> parseResultJSON(byte[] data, boolean isCache,
			long typeId, int pageId, int access, int itp) throws KtpParseError {
		// A missing or null "types" field gives an empty map rather than an error.
		List<ClassificationItemBean> items = fromJson(getOk(data).get("types"),
				new TypeToken<List<ClassificationItemBean>>() {}.getType());
		Map<String, ClassificationItemBean> result = new LinkedHashMap<String, ClassificationItemBean>();
		if (items == null) {
			return result;
		}
		for (ClassificationItemBean item : items) {
			// Each key combines the item's type id with this request's page, access and itp. The
			// LinkedHashMap keeps server order, so the requested column comes first.
			result.put(ProtocolManager.getCacheKey(item.getTypeID(), pageId, access, itp), item);
		}
		// A first item whose id differs from the requested typeId means a virtual id was
		// requested, so that id is recorded on the root. For example, requesting 900 and receiving
		// root 12 sets virtual id 900 on item 12, which is still keyed by 12.
		if (!items.isEmpty() && items.get(0).getTypeID() != typeId) {
			items.get(0).setVirtualId(typeId);
		}
		return result;
	}

	@Override
	public BaseInfoBean parseDetailResultJSON(byte[] dataBytes, boolean isCache, int entranceId)
			throws KtpParseError {
		// Null when "detail" is absent.
		ListDataBean detail = fromJson(getOk(dataBytes).get("detail"), ListDataBean.class);
		return detail != null ? detail.getInfoBean() : null;
	}

	@Override
	public List<ListDataBean> parseGuessYouLikeResultJSON(byte[] dataBytes, boolean isCache)
			throws KtpParseError {
		List<ListDataBean> contents = fromJson(getOk(dataBytes).get("contents"),
				new TypeToken<List<ListDataBean>>() {}.getType());
		// Never returns null: an absent list gives an empty one.
		return contents != null ? contents : new ArrayList<ListDataBean>();
	}

	@Override
	public Boolean parseReportResultJSON(byte[] dataBytes, boolean isCache) throws KtpParseError {
		// Only the status matters here, because getOk throws on any failure, so reaching the
		// return means success.
		getOk(dataBytes);
		return true;
	}

	@Override
	public CommondInfoBean parseResCommondResultJSON(byte[] dataBytes, boolean isCache)
			throws KtpParseError {
		// The whole root object, including its result block, is mapped onto CommondInfoBean.
		return fromJson(getOk(dataBytes), CommondInfoBean.class);
	}

	/**
	 * "times"：栏目ID -> 最近更新时间
	 */
	@Override
	public Map<String, String> parseLastUpdateTime(byte[] response, boolean isFromCache)
			throws KtpParseError {
		// Unlike the list parsers, this returns null when "times" is absent.
		return fromJson(getOk(response).get("times"),
				new TypeToken<Map<String, String>>() {}.getType());
	}

	/**
	 * "detail"为资源详情(可无)，"recommends"为推荐的资源
	 */
	@Override
	public DetailBean parseDetailOrRecommedResultJSON(byte[] data, boolean isCache)
			throws KtpParseError {
		JsonObject root = getOk(data);
		DetailBean detailBean = new DetailBean();
		// "detail" is optional. Without it, mDetailBean stays unset while the recommends are still
		// filled in.
		ListDataBean detail = fromJson(root.get("detail"), ListDataBean.class);
		if (detail != null) {
			detailBean.mDetailBean = detail.getInfoBean();
		}
		List<ListDataBean> recommends = fromJson(root.get("recommends"),
				new TypeToken<List<ListDataBean>>() {}.getType());
		// The recommend list is always set, and stays empty when "recommends" is absent.
		detailBean.mRecommendInfoBeans = new ArrayList<BaseInfoBean>();
		if (recommends != null) {
			for (ListDataBean bean : recommends) {
				detailBean.mRecommendInfoBeans.add(bean.getInfoBean());
			}
		}
		return detailBean;
	}

	/**
	 * "groups"：每个分组一项，"pageid"/"pages"为分页
	 */
	@Override
	public SearchResultBean parseSearchContentResultJSON(byte[] data, boolean isCache)
			throws KtpParseError {
		JsonObject root = getOk(data);
		SearchResultBean result = new SearchResultBean();
		// Missing paging fields read as 0.
		result.setPageId(getInt(root, "pageid"));
		result.setPageCount(getInt(root, "pages"));
		List<SearchResultItemBean> groups = fromJson(root.get("groups"),
				new TypeToken<List<SearchResultItemBean>>() {}.getType());
		result.setListDataBeans(groups != null ? groups : new ArrayList<SearchResultItemBean>());
		return result;
	}

	/**
	 * "keywords"：补齐的关键字，以queryType为类型
	 */
	@Override
	public List<SearchHistoryBean> parseSearchKeyWordsResultJSON(byte[] data, boolean isCache,
			int queryType) throws KtpParseError {
		List<SearchHistoryBean> result = new ArrayList<SearchHistoryBean>();
		JsonElement keywords = getOk(data).get("keywords");
		if (keywords != null && keywords.isJsonArray()) {
			for (JsonElement keyword : keywords.getAsJsonArray()) {
				// Each keyword becomes a bean tagged with the caller's queryType.
				result.add(new SearchHistoryBean(queryType, keyword.getAsString()));
			}
		}
		return result;
	}

	@Override
	public TagInfoBean parseSearchTag(byte[] data, boolean isCache) throws KtpParseError {
		return fromJson(getOk(data), TagInfoBean.class);
	}

	/**
	 * "groups"：若干组标签，每个标签有name、fontcolor、backcolor
	 */
	@Override
	public List<List<HotLabelBean>> parseHotLabel(byte[] data, boolean isCache)
			throws KtpParseError {
		List<List<HotLabelBean>> result = new ArrayList<List<HotLabelBean>>();
		JsonElement groups = getOk(data).get("groups");
		if (groups != null && groups.isJsonArray()) {
			for (JsonElement group : groups.getAsJsonArray()) {
				List<HotLabelBean> labels = new ArrayList<HotLabelBean>();
				// Each group is read as an array of objects, and a missing colour field gives
				// null.
				for (JsonElement element : group.getAsJsonArray()) {
					JsonObject label = element.getAsJsonObject();
					HotLabelBean bean = new HotLabelBean();
					bean.setName(getString(label, "name"));
					bean.setFontColor(getString(label, "fontcolor"));
					bean.setBackColor(getString(label, "backcolor"));
					labels.add(bean);
				}
				result.add(labels);
			}
		}
		return result;
	}

	/**
	 * "home"/"list"/"detail"：1为显示广告
	 */
	@Override
	public AdMode parseAdStateResultJSON(byte[] response, boolean isFromCache)
			throws KtpParseError {
		JsonObject root = getOk(response);
		AdMode adMode = new AdMode();
		// Any value other than 1, including a missing field read as 0, turns that ad slot off.
		adMode.setHomeAd(getInt(root, "home") == 1);
		adMode.setListAd(getInt(root, "list") == 1);
		adMode.setDetailAd(getInt(root, "detail") == 1);
		return adMode;
	}

	/**
	 * "update"：1为有新版本
	 */
	@Override
	public boolean parseCheckForUpdate(byte[] data, boolean isCache) throws KtpParseError {
		return getInt(getOk(data), "update") == 1;
	}

	/**
	 * 解析返回，状态不是成功时抛出KtpParseError
	 */
	private JsonObject getOk(byte[] data) throws KtpParseError {
		// Null data fails at once, before any decoding.
		if (data == null) {
			throw new KtpParseError("no data");
		}
		JsonObject root;
		try {
			// A body that is not JSON, or whose top level is not an object, throws a runtime
			// exception here, which is rethrown as KtpParseError.
			root = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new KtpParseError("not a json object: " + e.getMessage());
		}
		JsonElement result = root.get("result");
		// A missing or non-object "result" gives status 0 and fails like an error status. For
		// example, {"result":{"status":0,"msg":"x"}} throws "status 0: x".
		int status = result != null && result.isJsonObject() ? getInt(result.getAsJsonObject(), "status") : 0;
		if (status != 1) {
			String msg = result != null && result.isJsonObject() ? getString(result.getAsJsonObject(), "msg") : null;
			throw new KtpParseError("status " + status + (msg != null ? ": " + msg : ""));
		}
		return root;
	}

	private <T> T fromJson(JsonElement json, Type type) throws KtpParseError {
		try {
			// Absent and JSON null both give null without calling Gson.
			return json == null || json.isJsonNull() ? null : mGson.<T>fromJson(json, type);
		} catch (RuntimeException e) {
			throw new KtpParseError("bad data: " + e.getMessage());
		}
	}

	private static int getInt(JsonObject json, String name) {
		JsonElement value = json.get(name);
		// Absent or non-primitive fields read as 0.
		return value != null && value.isJsonPrimitive() ? value.getAsInt() : 0;
	}

	private static String getString(JsonObject json, String name) {
		JsonElement value = json.get(name);
		// A number comes back as its text, and an absent or non-primitive field gives null.
		return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
	}
}
