/*
 * Replacement (stubs/): part of the content server. The app store's endpoint (path in
 * com.calnelio.store.http.StoreRequestHeader): POST /appcenter/data with a gzipped JSON body
 * {"phead":{...}, "funid", "moduleid", "pageid", "pkgnames"}, answered with gzipped JSON
 * {"result":{"status","time"}, ...} as DataParser, CategoryDataHelper and the core.bean classes read
 * it, computed from the catalogue's "store" section:
 * funid "1": a tab (its lists entry, then its cards, each in "datas" under its id) or a category
 * list (the categories of one kind); funid "11": one page of "trendings" of a ranking list (apps of
 * one kind) or of a category, by downloads; past the last page "trendings" is left out.
 * The search (com.calnelio.store.search) sends {"phead", "funid", "type", "keyword", "pageid"} to the
 * same path: funid "4" the hot words by category ("hotCateListJson"); funid "5" one page of the apps
 * whose name or category holds the keyword, most downloaded first ("searchList", empty past the last
 * page), as suggestions (type 1) or results (type 2).
 */
package com.kittyplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

class StoreApi implements ContentServer.Api {

	private JsonObject mStore;

	@Override
	public void register(HttpServer server, Catalogue catalogue) {
		mStore = catalogue.section("store").getAsJsonObject();
		server.createContext("/appcenter/data", this::data);
	}

	private void data(HttpExchange exchange) throws IOException {
		JsonObject answer;
		try {
			InputStream body = exchange.getRequestBody();
			if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
				body = new GZIPInputStream(body);
			}
			JsonObject request = JsonParser.parseString(new String(body.readAllBytes(), StandardCharsets.UTF_8))
					.getAsJsonObject();
			answer = answer(request, ContentServer.base(exchange));
		} catch (RuntimeException e) {
			answer = failure("bad request: " + e);
		}
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
			out.write(answer.toString().getBytes(StandardCharsets.UTF_8));
		}
		ContentServer.send(exchange, 200, "application/octet-stream", zipped.toByteArray());
	}

	private JsonObject answer(JsonObject request, String base) {
		String funId = request.get("funid").getAsString();
		int moduleId = request.has("moduleid") ? request.get("moduleid").getAsInt() : 0;
		Set<String> installed = new HashSet<String>();
		JsonElement pkgNames = request.get("pkgnames");
		if (pkgNames != null && !pkgNames.getAsString().isEmpty()) {
			installed.addAll(Arrays.asList(pkgNames.getAsString().split(",")));
		}
		if ("1".equals(funId)) {
			return moduleData(moduleId, installed, base);
		}
		if ("11".equals(funId)) {
			JsonElement page = request.get("pageid");
			return ranking(moduleId, page != null ? page.getAsInt() : 1, base);
		}
		if ("4".equals(funId)) {
			return hotWords();
		}
		if ("5".equals(funId)) {
			return search(request.get("keyword").getAsString(), request.get("pageid").getAsInt(), base);
		}
		return failure("no function " + funId);
	}

	// ---- funid 1: tabs and category lists ----

	private JsonObject moduleData(int moduleId, Set<String> installed, String base) {
		JsonObject datas = new JsonObject();
		JsonObject tab = byId("tabs", moduleId);
		JsonObject list = byId("lists", moduleId);
		if (tab != null) {
			JsonArray children = new JsonArray();
			if (tab.has("lists")) {
				// The entries (categories, ranking) come first, as one module holding the lists.
				int entriesId = moduleId * 10;
				children.add(child(entriesId, tab.get("name").getAsString(), null));
				JsonArray lists = new JsonArray();
				for (JsonElement id : tab.getAsJsonArray("lists")) {
					JsonObject entry = byId("lists", id.getAsInt());
					lists.add(child(id.getAsInt(), entry.get("name").getAsString(), null));
				}
				datas.add(String.valueOf(entriesId), group(entriesId, tab.get("name").getAsString(), lists));
			}
			for (JsonElement id : tab.getAsJsonArray("modules")) {
				JsonObject module = byId("modules", id.getAsInt());
				children.add(child(id.getAsInt(), module.get("name").getAsString(),
						module.has("banner") ? base + module.get("banner").getAsString() : null));
				datas.add(id.getAsString(), card(module, installed, base));
			}
			datas.add(String.valueOf(moduleId), group(moduleId, tab.get("name").getAsString(), children));
		} else if (list != null && "categories".equals(list.get("show").getAsString())) {
			JsonArray children = new JsonArray();
			for (JsonElement element : mStore.getAsJsonArray("categories")) {
				JsonObject category = element.getAsJsonObject();
				if (category.get("kind").equals(list.get("kind"))) {
					int id = category.get("id").getAsInt();
					String icon = base + category.get("icon").getAsString();
					children.add(child(id, category.get("name").getAsString(), icon));
					JsonObject data = group(id, category.get("name").getAsString(), null);
					data.addProperty("dataType", 2);
					data.addProperty("icon", icon);
					datas.add(String.valueOf(id), data);
				}
			}
			datas.add(String.valueOf(moduleId), group(moduleId, list.get("name").getAsString(), children));
		} else {
			return failure("no module " + moduleId);
		}
		JsonObject answer = success();
		answer.add("datas", datas);
		return answer;
	}

	/** A card: its apps not yet installed, or for the trending layout the top three of each kind. */
	private JsonObject card(JsonObject module, Set<String> installed, String base) {
		JsonObject card = group(module.get("id").getAsInt(), module.get("name").getAsString(), null);
		card.addProperty("dataType", 2);
		card.addProperty("layout", module.get("layout").getAsInt());
		card.addProperty("moduleDesc", module.get("desc").getAsString());
		JsonArray contents = new JsonArray();
		if (module.get("layout").getAsInt() == 1) {
			for (String kind : new String[] { "app", "game" }) {
				JsonObject block = new JsonObject();
				block.add("trendings", trendings(ranked(kind, -1).subList(0, 3), base));
				contents.add(block);
			}
		} else {
			for (JsonElement id : module.getAsJsonArray("apps")) {
				JsonObject app = app(id.getAsInt());
				if (!installed.contains(app.get("package").getAsString())) {
					JsonObject content = new JsonObject();
					content.addProperty("type", 3);
					content.addProperty("banner", base + app.get("banner").getAsString());
					content.add("contentInfo", appInfo(app, base));
					contents.add(content);
				}
			}
		}
		card.add("contents", contents);
		return card;
	}

	// ---- funid 11: rankings and category apps ----

	private JsonObject ranking(int moduleId, int page, String base) {
		JsonObject list = byId("lists", moduleId);
		List<JsonObject> apps;
		if (list != null && "ranking".equals(list.get("show").getAsString())) {
			apps = ranked(list.get("kind").getAsString(), -1);
		} else if (byId("categories", moduleId) != null) {
			apps = ranked(byId("categories", moduleId).get("kind").getAsString(), moduleId);
		} else {
			return failure("no ranking " + moduleId);
		}
		int size = mStore.get("pagesize").getAsInt();
		int from = Math.max(page - 1, 0) * size;
		JsonObject answer = success();
		if (from < apps.size()) {
			answer.add("trendings", trendings(apps.subList(from, Math.min(from + size, apps.size())), base));
		}
		return answer;
	}

	/** Apps of the kind (and category, unless -1), most downloaded first. */
	private List<JsonObject> ranked(String kind, int category) {
		List<JsonObject> apps = new ArrayList<JsonObject>();
		for (JsonElement element : mStore.getAsJsonArray("apps")) {
			JsonObject app = element.getAsJsonObject();
			if (app.get("kind").getAsString().equals(kind)
					&& (category == -1 || app.get("category").getAsInt() == category)) {
				apps.add(app);
			}
		}
		apps.sort(Comparator.comparingInt((JsonObject app) -> app.get("downloads").getAsInt()).reversed());
		return apps;
	}

	/** Each app with its change against last week's place in its kind's ranking ("lastrank"). */
	private JsonArray trendings(List<JsonObject> apps, String base) {
		JsonArray trendings = new JsonArray();
		for (JsonObject app : apps) {
			int rank = ranked(app.get("kind").getAsString(), -1).indexOf(app) + 1;
			JsonObject entry = new JsonObject();
			entry.addProperty("rankingchange", app.get("lastrank").getAsInt() - rank);
			entry.add("contentInfo", appInfo(app, base));
			trendings.add(entry);
		}
		return trendings;
	}

	// ---- funid 4 and 5: the search ----

	private JsonObject hotWords() {
		JsonArray categories = new JsonArray();
		for (JsonElement element : mStore.getAsJsonArray("hotwords")) {
			JsonObject category = new JsonObject();
			category.add("name", element.getAsJsonObject().get("name"));
			JsonArray words = new JsonArray();
			for (JsonElement word : element.getAsJsonObject().getAsJsonArray("words")) {
				JsonObject entry = new JsonObject();
				entry.add("keyword", word);
				words.add(entry);
			}
			category.add("hotList", words);
			categories.add(category);
		}
		JsonObject datas = new JsonObject();
		datas.add("hotCateListJson", categories);
		JsonObject answer = success();
		answer.add("datas", datas);
		return answer;
	}

	private JsonObject search(String keyword, int page, String base) {
		String key = keyword.trim().toLowerCase();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement element : mStore.getAsJsonArray("apps")) {
			JsonObject app = element.getAsJsonObject();
			String category = byId("categories", app.get("category").getAsInt()).get("name").getAsString();
			if (!key.isEmpty() && (app.get("name").getAsString().toLowerCase().contains(key)
					|| category.toLowerCase().contains(key))) {
				found.add(app);
			}
		}
		found.sort(Comparator.comparingInt((JsonObject app) -> app.get("downloads").getAsInt()).reversed());
		int size = mStore.get("pagesize").getAsInt();
		int from = Math.max(page - 1, 0) * size;
		JsonArray list = new JsonArray();
		for (int i = from; i < Math.min(from + size, found.size()); i++) {
			JsonObject entry = new JsonObject();
			entry.addProperty("sequence", i + 1);
			entry.add("contentInfo", appInfo(found.get(i), base));
			list.add(entry);
		}
		JsonObject datas = new JsonObject();
		datas.addProperty("totalNum", found.size());
		datas.addProperty("pageid", page);
		datas.addProperty("pages", (found.size() + size - 1) / size);
		datas.add("searchList", list);
		JsonObject answer = success();
		answer.add("datas", datas);
		return answer;
	}

	// ---- JSON of the beans ----

	private JsonObject appInfo(JsonObject app, String base) {
		JsonObject info = new JsonObject();
		String price = app.get("price").getAsString();
		info.addProperty("mapid", app.get("mapid").getAsInt());
		info.addProperty("pkgname", app.get("package").getAsString());
		info.addProperty("name", app.get("name").getAsString());
		info.addProperty("category", byId("categories", app.get("category").getAsInt()).get("name").getAsString());
		info.addProperty("icon", base + app.get("icon").getAsString());
		info.addProperty("preview", base + app.get("banner").getAsString());
		JsonArray images = new JsonArray();
		images.add(base + app.get("banner").getAsString());
		info.add("images", images);
		info.addProperty("versionName", app.get("version").getAsString());
		info.addProperty("score", app.get("score").getAsString());
		info.addProperty("developer", app.get("developer").getAsString());
		info.addProperty("paytype", price.isEmpty() ? 0 : 1);
		info.addProperty("price", price);
		info.addProperty("size", app.get("size").getAsString());
		int downloads = app.get("downloads").getAsInt();
		info.addProperty("downloadCount", downloads);
		info.addProperty("downloadCount_s", downloads >= 1000 ? downloads / 1000 + "K+" : String.valueOf(downloads));
		info.addProperty("detail", app.get("summary").getAsString());
		info.addProperty("updateTime", app.get("updated").getAsString());
		info.addProperty("downurl", "market://details?id=" + app.get("package").getAsString());
		info.addProperty("isAd", 0);
		return info;
	}

	/** A module entry of "childmodules". */
	private static JsonObject child(int id, String name, String banner) {
		JsonObject child = new JsonObject();
		child.addProperty("moduleId", id);
		child.addProperty("moduleName", name);
		if (banner != null) {
			child.addProperty("banner", banner);
		}
		return child;
	}

	/** A module's data; with children it holds modules (dataType 1). */
	private static JsonObject group(int id, String name, JsonArray children) {
		JsonObject group = child(id, name, null);
		if (children != null) {
			group.addProperty("dataType", 1);
			group.add("childmodules", children);
		}
		return group;
	}

	private JsonObject app(int mapId) {
		return byId("apps", mapId);
	}

	private JsonObject byId(String section, int id) {
		for (JsonElement element : mStore.getAsJsonArray(section)) {
			JsonObject object = element.getAsJsonObject();
			JsonElement own = object.has("id") ? object.get("id") : object.get("mapid");
			if (own.getAsInt() == id) {
				return object;
			}
		}
		return null;
	}

	private static JsonObject success() {
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.addProperty("time", System.currentTimeMillis());
		JsonObject answer = new JsonObject();
		answer.add("result", result);
		return answer;
	}

	private static JsonObject failure(String msg) {
		JsonObject result = new JsonObject();
		result.addProperty("status", -1);
		result.addProperty("errorcode", 1);
		result.addProperty("msg", msg);
		JsonObject answer = new JsonObject();
		answer.add("result", result);
		return answer;
	}
}
