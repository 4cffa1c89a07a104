/*
 * Replacement (stubs/): part of the content server. The kittyplay endpoints (paths in
 * utils/AppsNetConstant): POST form fields handle, data (the JSON body from protocol/ProtocolManager)
 * and shandle; answers {"result":{"status":1|0,"msg":...}, ...} in the JSON of the protocol beans.
 */
package com.kittyplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Answers the kittyplay endpoints from the catalogue passed to register, which must run first
 * because every handler reads mCatalogue. Each route made by post reads the posted "data" JSON and
 * the request's base address, then wraps its answer in the ok or error result; a RuntimeException
 * becomes a status-0 "bad request" answer rather than a failed exchange. Lists are built in three
 * steps: find filters and sorts catalogue items, itemEntry or linkEntry turns them into entries
 * with the info object for their type, and page and nextPage cut them to the catalogue's page
 * size. Praise counts and reports live only in concurrent in-memory maps shared by the request
 * threads. The agreement and version-check paths answer plain text instead, and the version check
 * joins its fields with "|||".
 */
class KittyplayApi implements ContentServer.Api {

	private interface JsonEndpoint {
		JsonObject answer(JsonObject data, String base);
	}

	private Catalogue mCatalogue;
	private final Map<Long, Integer> mPraises = new ConcurrentHashMap<Long, Integer>();
	private final Map<Long, List<String>> mReports = new ConcurrentHashMap<Long, List<String>>();

	@Override
	public void register(HttpServer server, Catalogue catalogue) {
		mCatalogue = catalogue;
		post(server, "/kittyplay/classify", (data, base) -> classify(data, base, false));
		post(server, "/kittyplay/classify/virtual", (data, base) -> classify(data, base, true));
		post(server, "/kittyplay/detail", this::detail);
		post(server, "/kittyplay/detail/recommend", this::recommend);
		post(server, "/kittyplay/report", (data, base) -> report(data));
		post(server, "/kittyplay/praise", (data, base) -> praise(data));
		post(server, "/kittyplay/guesslike", this::guessYouLike);
		post(server, "/kittyplay/rescommend", this::resourceRecommend);
		post(server, "/kittyplay/tag", this::tag);
		post(server, "/kittyplay/hotlabel", (data, base) -> with(ContentServer.ok(), "groups", mCatalogue.section("hotwords")));
		post(server, "/kittyplay/search", this::search);
		post(server, "/kittyplay/search/keyword", (data, base) -> keywords(data));
		post(server, "/kittyplay/adstate", (data, base) -> adState());
		post(server, "/kittyplay/lastupdate", (data, base) -> lastUpdate(data));
		post(server, "/kittyplay/checkupdate", (data, base) -> checkUpdate(data));
		server.createContext("/kittyplay/agreement", this::agreement);
		server.createContext("/versions/check", this::versionCheck);
	}

	private void post(HttpServer server, String path, JsonEndpoint endpoint) {
		server.createContext(path, exchange -> {
			JsonObject answer;
			try {
				answer = endpoint.answer(ContentServer.data(exchange), ContentServer.base(exchange));
			} catch (RuntimeException e) {
				answer = ContentServer.error("bad request: " + e);
			}
			ContentServer.sendJson(exchange, answer);
		});
	}

	// ---- classification and lists ----

	/** The column asked for (for a virtual id: the column it stands for), then its sub-columns. */
	private JsonObject classify(JsonObject data, String base, boolean virtual) {
		long typeId = getLong(data, "typeid");
		JsonObject column = virtual ? mCatalogue.virtualColumn(typeId) : mCatalogue.column(typeId);
		if (column == null) {
			return ContentServer.error("no column " + typeId + (virtual ? " (virtual)" : ""));
		}
		JsonArray types = new JsonArray();
		addTree(column, Math.max(1, getInt(data, "pageid")), base, types, new HashSet<Long>());
		return with(ContentServer.ok(), "types", types);
	}

	private void addTree(JsonObject column, int page, String base, JsonArray into, Set<Long> done) {
		if (!done.add(column.get("typeid").getAsLong())) {
			return;
		}
		into.add(columnJson(column, page, base));
		for (JsonObject child : children(column)) {
			addTree(child, page, base, into, done);
		}
	}

	private JsonObject columnJson(JsonObject column, int page, String base) {
		long typeId = column.get("typeid").getAsLong();
		JsonObject json = new JsonObject();
		json.addProperty("typeid", typeId);
		json.addProperty("typename", column.get("name").getAsString());
		json.addProperty("hasnew", 1);
		json.addProperty("viewtype", column.get("viewtype").getAsInt());
		json.addProperty("markdatetime", latestUpdate(column));
		json.addProperty("pageid", page);
		if (column.has("children")) {
			json.addProperty("datatype", 1);
			json.addProperty("pages", page);
			JsonArray typeData = new JsonArray();
			for (JsonObject child : children(column)) {
				JsonObject info = new JsonObject();
				info.addProperty("typeid", child.get("typeid").getAsLong());
				info.addProperty("name", child.get("name").getAsString());
				info.addProperty("icon", url(base, getString(child, "image")));
				info.addProperty("totalnum", entries(child, base).size());
				typeData.add(info);
			}
			json.add("typedata", typeData);
		} else {
			json.addProperty("datatype", 2);
			List<JsonObject> entries = entries(column, base);
			// a section of picked items (home's) comes whole, a query's list a page at a time
			boolean whole = column.has("items");
			json.addProperty("pages", whole ? 1 : nextPage(page, entries.size()));
			json.add("appdata", whole ? all(entries) : page(entries, page));
		}
		return json;
	}

	private List<JsonObject> children(JsonObject column) {
		List<JsonObject> children = new ArrayList<JsonObject>();
		if (column.has("children")) {
			for (JsonElement id : column.getAsJsonArray("children")) {
				JsonObject child = mCatalogue.column(id.getAsLong());
				if (child != null) {
					children.add(child);
				}
			}
		}
		return children;
	}

	/** A data column's entries: its "items" (item ids and links) or its "query" over the items. */
	private List<JsonObject> entries(JsonObject column, String base) {
		long typeId = column.get("typeid").getAsLong();
		List<JsonObject> entries = new ArrayList<JsonObject>();
		if (column.has("items")) {
			for (JsonElement element : column.getAsJsonArray("items")) {
				JsonObject entry = element.isJsonPrimitive() ? itemEntry(mCatalogue.item(element.getAsLong()), typeId, entries.size(), base)
						: linkEntry(element.getAsJsonObject(), typeId, entries.size(), base);
				entries.add(entry);
			}
		} else if (column.has("query")) {
			JsonObject query = column.getAsJsonObject("query");
			Set<Long> types = ids(query.get("types"));
			Set<Long> categories = ids(query.get("categories"));
			List<JsonObject> found = find(item -> types.contains(item.get("type").getAsLong())
					&& (categories.isEmpty() || categories.contains(getLong(item, "category"))), getString(query, "sort"));
			for (JsonObject item : found) {
				entries.add(itemEntry(item, typeId, entries.size(), base));
			}
		}
		return entries;
	}

	private String latestUpdate(JsonObject column) {
		String latest = "";
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonObject entry : entries(column, "")) {
			JsonObject item = mCatalogue.item(entry.get("rid").getAsLong());
			if (item != null) {
				items.add(item);
			}
		}
		for (JsonObject item : items) {
			latest = max(latest, item.get("updated").getAsString());
		}
		for (JsonObject child : children(column)) {
			latest = max(latest, latestUpdate(child));
		}
		return latest;
	}

	// ---- detail and recommendations ----

	private JsonObject detail(JsonObject data, String base) {
		JsonObject item = findItem(data);
		if (item == null) {
			return ContentServer.error("no item " + getLong(data, "mapid"));
		}
		return with(ContentServer.ok(), "detail", itemEntry(item, 0, 0, base));
	}

	/** rty 1: the same type and category; rty 2: the same type sharing a tag. Best downloaded first. */
	private JsonObject recommend(JsonObject data, String base) {
		JsonObject item = findItem(data);
		if (item == null) {
			return ContentServer.error("no item " + getLong(data, "mapid"));
		}
		long id = item.get("id").getAsLong();
		long type = item.get("type").getAsLong();
		Set<Long> tags = ids(item.get("tags"));
		boolean sameKind = getInt(data, "rty") != 2;
		List<JsonObject> found = find(other -> other.get("id").getAsLong() != id && other.get("type").getAsLong() == type
				&& (sameKind ? getLong(other, "category") == getLong(item, "category") : !disjoint(tags, ids(other.get("tags")))),
				"downloads");
		List<JsonObject> entries = new ArrayList<JsonObject>();
		for (JsonObject other : found) {
			entries.add(itemEntry(other, 0, entries.size(), base));
		}
		int page = Math.max(1, getInt(data, "pageid"));
		JsonObject answer = with(ContentServer.ok(), "recommends", page(entries, page));
		answer.addProperty("pageid", page);
		answer.addProperty("pages", nextPage(page, entries.size()));
		if (getInt(data, "onlyrecmd") == 0) {
			answer.add("detail", itemEntry(item, 0, 0, base));
		}
		return answer;
	}

	/** Other items of the item's type ("type" is the kind of page asking: 1 apps and themes, 2 wallpapers), best downloaded first. */
	private JsonObject resourceRecommend(JsonObject data, String base) {
		JsonObject asked = findItem(data);
		if (asked == null) {
			return ContentServer.error("no item " + getLong(data, "mapid"));
		}
		long mapId = asked.get("id").getAsLong();
		long type = asked.get("type").getAsLong();
		List<JsonObject> found = find(item -> item.get("type").getAsLong() == type && item.get("id").getAsLong() != mapId, "downloads");
		JsonArray contents = new JsonArray();
		for (JsonObject item : found.subList(0, Math.min(found.size(), mCatalogue.pageSize()))) {
			contents.add(itemEntry(item, 0, contents.size(), base));
		}
		JsonObject answer = with(ContentServer.ok(), "contents", contents);
		answer.addProperty("intid", String.valueOf(type));
		answer.addProperty("algid", "downloads");
		return answer;
	}

	/** Apps, themes, widgets and icon packs whose package is not installed, best downloaded first. */
	private JsonObject guessYouLike(JsonObject data, String base) {
		Set<String> installed = new HashSet<String>();
		if (data.has("pkgnames")) {
			for (JsonElement name : data.getAsJsonArray("pkgnames")) {
				installed.add(name.getAsString());
			}
		}
		List<JsonObject> found = find(item -> item.has("package") && !installed.contains(item.get("package").getAsString()), "downloads");
		JsonArray contents = new JsonArray();
		for (JsonObject item : found.subList(0, Math.min(found.size(), 2 * mCatalogue.pageSize()))) {
			contents.add(itemEntry(item, 0, contents.size(), base));
		}
		return with(ContentServer.ok(), "contents", contents);
	}

	/**
	 * Items carrying the tag, a page of them; typeid, when given, is the kind of tag list
	 * (utils/TagManager): 1 themes and other app-like items, 2 wallpapers.
	 */
	private JsonObject tag(JsonObject data, String base) {
		long tagId = getLong(data, "tagid");
		long kind = getLong(data, "typeid");
		if (mCatalogue.tagName(tagId) == null) {
			return ContentServer.error("no tag " + tagId);
		}
		List<JsonObject> found = find(item -> ids(item.get("tags")).contains(tagId)
				&& (kind <= 0 || (kind == 2 ? item.get("type").getAsInt() == 3 : infoKey(item.get("type").getAsInt()).equals("appinfo"))),
				"downloads");
		List<JsonObject> entries = new ArrayList<JsonObject>();
		for (JsonObject item : found) {
			entries.add(itemEntry(item, 0, entries.size(), base));
		}
		int page = Math.max(1, getInt(data, "pageid"));
		JsonObject answer = with(ContentServer.ok(), "contents", page(entries, page));
		answer.addProperty("pageid", page);
		answer.addProperty("pages", nextPage(page, entries.size()));
		return answer;
	}

	// ---- search ----

	/** Items whose name or a tag contains the keyword, one group per type; type 0: every group whole (the page cuts its preview). */
	private JsonObject search(JsonObject data, String base) {
		String keyword = getString(data, "keyword");
		if (keyword == null || keyword.trim().isEmpty()) {
			return ContentServer.error("empty keyword");
		}
		String key = keyword.trim().toLowerCase(Locale.ROOT);
		int type = getInt(data, "type");
		Map<Integer, List<JsonObject>> groups = new LinkedHashMap<Integer, List<JsonObject>>();
		for (JsonObject item : find(item -> matches(item, key), "downloads")) {
			int itemType = item.get("type").getAsInt();
			if (type == 0 || type == itemType) {
				List<JsonObject> group = groups.computeIfAbsent(itemType, t -> new ArrayList<JsonObject>());
				group.add(itemEntry(item, 0, group.size(), base));
			}
		}
		int page = type == 0 ? 1 : Math.max(1, getInt(data, "pageid"));
		int pages = 1;
		JsonArray result = new JsonArray();
		for (Map.Entry<Integer, List<JsonObject>> group : groups.entrySet()) {
			JsonObject json = new JsonObject();
			json.addProperty("type", group.getKey());
			json.addProperty("name", mCatalogue.typeName(group.getKey()));
			json.addProperty("num", group.getValue().size());
			json.add("contents", type == 0 ? all(group.getValue()) : page(group.getValue(), page));
			result.add(json);
			pages = Math.max(pages, type == 0 ? 1 : nextPage(page, group.getValue().size()));
		}
		JsonObject answer = with(ContentServer.ok(), "groups", result);
		answer.addProperty("pageid", page);
		answer.addProperty("pages", pages);
		return answer;
	}

	/** Names and tag names containing the keyword; the hot words for an empty keyword. */
	private JsonObject keywords(JsonObject data) {
		String keyword = getString(data, "keyword");
		String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
		Set<String> words = new LinkedHashSet<String>();
		if (key.isEmpty()) {
			for (JsonElement group : mCatalogue.section("hotwords").getAsJsonArray()) {
				for (JsonElement word : group.getAsJsonArray()) {
					words.add(word.getAsJsonObject().get("name").getAsString());
				}
			}
		} else {
			for (JsonObject item : mCatalogue.items()) {
				List<String> names = tagNames(item);
				names.add(0, item.get("name").getAsString());
				for (String name : names) {
					if (name.toLowerCase(Locale.ROOT).contains(key)) {
						words.add(name);
					}
				}
			}
		}
		JsonArray array = new JsonArray();
		words.stream().limit(10).forEach(array::add);
		return with(ContentServer.ok(), "keywords", array);
	}

	private boolean matches(JsonObject item, String key) {
		if (item.get("name").getAsString().toLowerCase(Locale.ROOT).contains(key)) {
			return true;
		}
		for (String tag : tagNames(item)) {
			if (tag.toLowerCase(Locale.ROOT).contains(key)) {
				return true;
			}
		}
		return false;
	}

	// ---- report, praise, ads, update times, versions, agreement ----

	private JsonObject report(JsonObject data) {
		long mapId = getLong(data, "mapid");
		if (mCatalogue.item(mapId) == null) {
			return ContentServer.error("no item " + mapId);
		}
		List<String> reports = mReports.computeIfAbsent(mapId, id -> new ArrayList<String>());
		synchronized (reports) {
			reports.add(getString(data, "content"));
			return with(ContentServer.ok(), "reports", new JsonPrimitive(reports.size()));
		}
	}

	private JsonObject praise(JsonObject data) {
		long mapId = getLong(data, "mapid");
		if (mCatalogue.item(mapId) == null) {
			return ContentServer.error("no item " + mapId);
		}
		int praises = mPraises.merge(mapId, getInt(data, "evaluate") == 1 ? 1 : 0, Integer::sum);
		return with(ContentServer.ok(), "praise", new JsonPrimitive(praises));
	}

	private JsonObject adState() {
		JsonObject answer = ContentServer.ok();
		for (Map.Entry<String, JsonElement> ad : mCatalogue.section("ads").getAsJsonObject().entrySet()) {
			answer.add(ad.getKey(), ad.getValue());
		}
		return answer;
	}

	/** For each known column (or virtual list id): the newest update date of its items. */
	private JsonObject lastUpdate(JsonObject data) {
		JsonObject times = new JsonObject();
		if (data.has("typeids")) {
			for (JsonElement id : data.getAsJsonArray("typeids")) {
				JsonObject column = mCatalogue.column(id.getAsLong());
				column = column != null ? column : mCatalogue.virtualColumn(id.getAsLong());
				if (column != null) {
					times.addProperty(id.getAsString(), latestUpdate(column));
				}
			}
		}
		return with(ContentServer.ok(), "times", times);
	}

	private JsonObject checkUpdate(JsonObject data) {
		int latest = latestRelease().get("code").getAsInt();
		JsonObject answer = ContentServer.ok();
		answer.addProperty("update", latest > getInt(data, "vcode") ? 1 : 0);
		answer.addProperty("versioncode", latest);
		return answer;
	}

	/**
	 * action|||tip|||url|||date|||name|||describe|||code of the latest release; action 3 (none) when
	 * vc is current, else 1 (forced) when a release after vc is forced, else 2 (prompt).
	 */
	private void versionCheck(HttpExchange exchange) throws IOException {
		Map<String, String> params = ContentServer.params(exchange);
		JsonObject latest = latestRelease();
		int code = latest.get("code").getAsInt();
		String vc = params.get("vc");
		int current = vc == null || vc.isEmpty() ? 0 : Integer.parseInt(vc);
		boolean newer = false;
		boolean forced = false;
		for (JsonElement release : mCatalogue.section("version").getAsJsonObject().getAsJsonArray("releases")) {
			int releaseCode = release.getAsJsonObject().get("code").getAsInt();
			if (releaseCode > current && releaseCode <= code) {
				newer = true;
				forced |= release.getAsJsonObject().get("action").getAsInt() == 1;
			}
		}
		String answer = String.join("|||", !newer ? "3" : forced ? "1" : "2", latest.get("tip").getAsString(),
				url(ContentServer.base(exchange), latest.get("url").getAsString()), latest.get("date").getAsString(),
				latest.get("name").getAsString(), latest.get("describe").getAsString(), String.valueOf(code));
		ContentServer.send(exchange, 200, "text/plain; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The newest release offered: the one whose code is the setting kittyplay.server.release (read on
	 * each request, so a test can change it), else the catalogue's "released".
	 */
	private JsonObject latestRelease() {
		JsonObject version = mCatalogue.section("version").getAsJsonObject();
		int released = Integer.parseInt(System.getProperty("kittyplay.server.release", version.get("released").getAsString()));
		for (JsonElement release : version.getAsJsonArray("releases")) {
			if (release.getAsJsonObject().get("code").getAsInt() == released) {
				return release.getAsJsonObject();
			}
		}
		throw new IllegalStateException("no release " + released + " in the catalogue");
	}

	/** The agreement text in the asked language, else in English. */
	private void agreement(HttpExchange exchange) throws IOException {
		String lang = ContentServer.params(exchange).get("lang");
		JsonObject texts = mCatalogue.section("agreement").getAsJsonObject();
		JsonElement text = lang != null && texts.has(lang) ? texts.get(lang) : texts.get("en");
		ContentServer.send(exchange, 200, "text/plain; charset=utf-8", text.getAsString().getBytes(StandardCharsets.UTF_8));
	}

	// ---- list entries (protocol/ListDataBean) ----

	private JsonObject itemEntry(JsonObject item, long typeId, int position, String base) {
		int type = item.get("type").getAsInt();
		JsonObject entry = new JsonObject();
		entry.addProperty("rid", item.get("id").getAsLong());
		entry.addProperty("type", type);
		entry.addProperty("typeid", typeId);
		entry.addProperty("name", item.get("name").getAsString());
		entry.addProperty("image", url(base, item.has("preview") ? getString(item, "preview") : getString(item, "icon")));
		entry.addProperty("remdmsg", item.get("name").getAsString());
		entry.addProperty("remdtime", item.get("updated").getAsString());
		entry.addProperty("remddesc", getString(item, "summary"));
		entry.add(infoKey(type), info(item, type, typeId, position, base));
		return entry;
	}

	/** A topic link (type 1, rid: the column it opens), or a banner over an item ("item"). */
	private JsonObject linkEntry(JsonObject link, long typeId, int position, String base) {
		JsonObject entry = link.has("item") ? itemEntry(mCatalogue.item(link.get("item").getAsLong()), typeId, position, base)
				: new JsonObject();
		if (link.has("rid")) {
			entry.addProperty("rid", link.get("rid").getAsLong());
		}
		entry.addProperty("type", link.get("type").getAsInt());
		entry.addProperty("typeid", typeId);
		entry.addProperty("name", link.get("name").getAsString());
		entry.addProperty("image", url(base, getString(link, "image")));
		entry.addProperty("remdmsg", link.get("name").getAsString());
		entry.addProperty("remddesc", getString(link, "summary"));
		return entry;
	}

	private static String infoKey(int type) {
		switch (type) {
		case 3:
			return "wallpaperinfo";
		case 7:
			return "fontinfo";
		case 10:
		case 11:
			return "ringinfo";
		case 12:
			return "emojiinfo";
		case 14:
			return "iconinfo";
		default:
			return "appinfo";
		}
	}

	/** The info bean of the item's type, with BaseInfoBean's own fields (mType, mTypeID, mPosition). */
	private JsonObject info(JsonObject item, int type, long typeId, int position, String base) {
		long id = item.get("id").getAsLong();
		String name = item.get("name").getAsString();
		String file = url(base, getString(item, "file"));
		int downloads = item.get("downloads").getAsInt();
		JsonObject info = new JsonObject();
		info.addProperty("mType", type);
		info.addProperty("mTypeID", typeId);
		info.addProperty("mPosition", position);
		info.addProperty("name", name);
		info.addProperty("size", getString(item, "size"));
		info.addProperty(type == 3 || infoKey(type).equals("appinfo") ? "developer" : "author", getString(item, "author"));
		info.addProperty("downloadurl", file);
		info.addProperty("downloadcount", downloads);
		info.addProperty("dlcs", String.format(Locale.ROOT, "%,d", downloads));
		info.addProperty("icon", url(base, getString(item, "icon")));
		info.addProperty("preview", url(base, getString(item, "preview")));
		info.addProperty("updatetime", item.get("updated").getAsString());
		info.add("extendinfos", extendInfos(item));
		List<String> tags = tagNames(item);
		switch (infoKey(type)) {
		case "appinfo":
			info.addProperty("appid", id);
			info.addProperty("packname", getString(item, "package"));
			// 1: the file from this server; 2 ("store" items): the store page of the package
			boolean store = item.has("store") && item.get("store").getAsBoolean();
			info.addProperty("downloadtype", store ? 2 : 1);
			info.addProperty("downloadurl", store ? "market://details?id=" + getString(item, "package") : file);
			info.addProperty("version", getString(item, "version"));
			info.addProperty("summary", getString(item, "summary"));
			info.addProperty("detail", getString(item, "summary"));
			info.addProperty("pics", pics(item, base, true));
			info.addProperty("isfree", 1);
			info.addProperty("typeinfo", mCatalogue.typeName(type));
			info.addProperty("protag", tags.isEmpty() ? null : tags.get(0));
			info.addProperty("protagids", String.join(",", ids(item.get("tags")).stream().map(String::valueOf).toArray(String[]::new)));
			break;
		case "wallpaperinfo":
			info.addProperty("mapid", id);
			info.addProperty("icon", url(base, getString(item, "preview")));
			info.addProperty("pics", url(base, getString(item, "preview")) + "##" + file);
			info.addProperty("typeinfo", String.join(" ", tags));
			JsonArray tagInfo = new JsonArray();
			for (long tagId : ids(item.get("tags"))) {
				JsonObject tag = new JsonObject();
				tag.addProperty(String.valueOf(tagId), mCatalogue.tagName(tagId));
				tagInfo.add(tag);
			}
			info.add("taginfo", tagInfo);
			break;
		case "fontinfo":
			info.addProperty("mapid", id);
			info.addProperty("pics", pics(item, base, false));
			info.addProperty("md5", getString(item, "md5"));
			info.addProperty("filename", getString(item, "filename"));
			break;
		case "ringinfo":
			info.addProperty("mapid", id);
			info.addProperty("listenurl", url(base, getString(item, "listen")));
			break;
		case "emojiinfo":
			info.addProperty("mapid", id);
			info.addProperty("pics", pics(item, base, false));
			break;
		default: // iconinfo
			info.addProperty("mapid", id);
			info.addProperty("tag", tags.isEmpty() ? "" : tags.get(0));
			break;
		}
		return info;
	}

	/** "url@@url..."; with marks, each url is followed by "##" and the url again. */
	private String pics(JsonObject item, String base, boolean marks) {
		List<String> pics = new ArrayList<String>();
		if (item.has("pics")) {
			for (JsonElement pic : item.getAsJsonArray("pics")) {
				String url = url(base, pic.getAsString());
				pics.add(marks ? url + "##" + url : url);
			}
		}
		return String.join("@@", pics);
	}

	private JsonArray extendInfos(JsonObject item) {
		JsonArray infos = new JsonArray();
		String[][] pairs = { { "size", getString(item, "size") }, { "author", getString(item, "author") },
				{ "updated", getString(item, "updated") }, { "downloads", item.get("downloads").getAsString() } };
		for (String[] pair : pairs) {
			JsonObject info = new JsonObject();
			info.addProperty("key", pair[0]);
			info.addProperty("value", pair[1]);
			infos.add(info);
		}
		return infos;
	}

	// ---- small helpers ----

	private JsonObject findItem(JsonObject data) {
		JsonObject item = mCatalogue.item(getLong(data, "mapid"));
		String packageName = getString(data, "pkgname");
		if (item == null && packageName != null && !packageName.isEmpty()) {
			List<JsonObject> found = find(other -> packageName.equals(getString(other, "package")), null);
			item = found.isEmpty() ? null : found.get(0);
		}
		return item;
	}

	/** Items passing the filter, sorted by "downloads" or "updated" (descending), else in catalogue order. */
	private List<JsonObject> find(Predicate<JsonObject> filter, String sort) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject item : mCatalogue.items()) {
			if (filter.test(item)) {
				found.add(item);
			}
		}
		if ("downloads".equals(sort)) {
			found.sort(Comparator.comparingInt((JsonObject item) -> item.get("downloads").getAsInt()).reversed());
		} else if ("updated".equals(sort)) {
			found.sort(Comparator.comparing((JsonObject item) -> item.get("updated").getAsString()).reversed());
		}
		return found;
	}

	private List<String> tagNames(JsonObject item) {
		List<String> names = new ArrayList<String>();
		for (long tagId : ids(item.get("tags"))) {
			names.add(mCatalogue.tagName(tagId));
		}
		return names;
	}

	private static JsonArray all(List<JsonObject> entries) {
		JsonArray array = new JsonArray();
		entries.forEach(array::add);
		return array;
	}

	private JsonArray page(List<JsonObject> entries, int page) {
		int size = mCatalogue.pageSize();
		JsonArray array = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(entries.size(), page * size); i++) {
			array.add(entries.get(i));
		}
		return array;
	}

	/**
	 * "pages" as the lists read it: the page to load next while there is one, else the last page,
	 * so a list asks for page "pages" while its "pageid" is below it.
	 */
	private int nextPage(int page, int count) {
		int last = Math.max(1, (count + mCatalogue.pageSize() - 1) / mCatalogue.pageSize());
		return Math.min(page + 1, last);
	}

	private static Set<Long> ids(JsonElement array) {
		Set<Long> ids = new LinkedHashSet<Long>();
		if (array != null && array.isJsonArray()) {
			for (JsonElement id : array.getAsJsonArray()) {
				ids.add(id.getAsLong());
			}
		}
		return ids;
	}

	private static boolean disjoint(Set<Long> a, Set<Long> b) {
		for (Long id : a) {
			if (b.contains(id)) {
				return false;
			}
		}
		return true;
	}

	private static String url(String base, String path) {
		return path == null ? null : base + path;
	}

	private static String max(String a, String b) {
		return a.compareTo(b) >= 0 ? a : b;
	}

	private static JsonObject with(JsonObject json, String name, JsonElement value) {
		json.add(name, value);
		return json;
	}

	private static long getLong(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value != null && value.isJsonPrimitive() ? value.getAsLong() : 0;
	}

	private static int getInt(JsonObject json, String name) {
		return (int) getLong(json, name);
	}

	private static String getString(JsonObject json, String name) {
		JsonElement value = json.get(name);
		return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
	}
}
