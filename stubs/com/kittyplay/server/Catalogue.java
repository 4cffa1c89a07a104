/*
 * Replacement (stubs/): part of the content server. Reads catalogue.json (on the class path next to
 * this class): items of every content type, the column tree, virtual list ids, tags, hot words,
 * ads, version and agreement, the download bandwidth, and finds every file the catalogue names.
 */
package com.kittyplay.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Catalogue {

	static final String RESOURCE = "/com/kittyplay/server/catalogue.json";
	private static final String DEFAULT_COLOR = "#9e9e9e";

	private final JsonObject mRoot;
	private final Map<Long, JsonObject> mItems = new LinkedHashMap<Long, JsonObject>();
	private final Map<Long, JsonObject> mColumns = new LinkedHashMap<Long, JsonObject>();
	/** Every "/files/..." the catalogue names, with the colour of the object naming it. */
	private final Map<String, String> mFiles = new HashMap<String, String>();

	private Catalogue(JsonObject root) {
		mRoot = root;
		for (JsonElement item : root.getAsJsonArray("items")) {
			mItems.put(item.getAsJsonObject().get("id").getAsLong(), item.getAsJsonObject());
		}
		for (JsonElement column : root.getAsJsonArray("columns")) {
			mColumns.put(column.getAsJsonObject().get("typeid").getAsLong(), column.getAsJsonObject());
		}
		collectFiles(root, DEFAULT_COLOR);
	}

	static Catalogue load() throws IOException {
		try (InputStream in = Catalogue.class.getResourceAsStream(RESOURCE)) {
			if (in == null) {
				throw new IOException("missing " + RESOURCE);
			}
			return new Catalogue(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
		}
	}

	/** A top-level section, e.g. "ads" or "version". */
	public JsonElement section(String name) {
		return mRoot.get(name);
	}

	public int pageSize() {
		return mRoot.get("pagesize").getAsInt();
	}

	public List<JsonObject> items() {
		return new ArrayList<JsonObject>(mItems.values());
	}

	public JsonObject item(long id) {
		return mItems.get(id);
	}

	public JsonObject column(long typeId) {
		return mColumns.get(typeId);
	}

	/** The column a virtual list id (1..100) stands for, or null. */
	public JsonObject virtualColumn(long virtualId) {
		JsonElement real = mRoot.getAsJsonObject("virtual").get(String.valueOf(virtualId));
		return real != null ? column(real.getAsLong()) : null;
	}

	public String typeName(int type) {
		JsonElement name = mRoot.getAsJsonObject("typenames").get(String.valueOf(type));
		return name != null ? name.getAsString() : String.valueOf(type);
	}

	public String tagName(long tagId) {
		for (JsonElement tag : mRoot.getAsJsonArray("tags")) {
			if (tag.getAsJsonObject().get("id").getAsLong() == tagId) {
				return tag.getAsJsonObject().get("name").getAsString();
			}
		}
		return null;
	}

	/** The item whose download ("file") the path is, or null. */
	public JsonObject itemOfFile(String path) {
		for (JsonObject item : mItems.values()) {
			if (item.has("file") && path.equals(item.get("file").getAsString())) {
				return item;
			}
		}
		return null;
	}

	/** Bytes per second at which item downloads are sent ("bandwidth"), 0 when unlimited. */
	public int bandwidth() {
		return mRoot.has("bandwidth") ? bytes(mRoot.get("bandwidth").getAsString()) : 0;
	}

	/** A size such as "860KB" or "1.2MB" in bytes. */
	public static int bytes(String size) {
		int unit = size.endsWith("MB") ? 1024 * 1024 : size.endsWith("KB") ? 1024 : 1;
		return (int) (Double.parseDouble(size.replaceAll("[^0-9.]", "")) * unit);
	}

	/** Colour of a file the catalogue names, or null when it names no such file. */
	public String fileColor(String path) {
		return mFiles.get(path);
	}

	private void collectFiles(JsonElement element, String color) {
		if (element.isJsonObject()) {
			JsonElement own = element.getAsJsonObject().get("color");
			String objectColor = own != null ? own.getAsString() : color;
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				collectFiles(entry.getValue(), objectColor);
			}
		} else if (element.isJsonArray()) {
			for (JsonElement child : (JsonArray) element) {
				collectFiles(child, color);
			}
		} else if (element.isJsonPrimitive() && element.getAsString().startsWith("/files/")) {
			mFiles.put(element.getAsString(), color);
		}
	}
}
