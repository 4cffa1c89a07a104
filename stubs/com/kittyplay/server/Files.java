/*
 * Replacement (stubs/): part of the content server. Serves the files catalogue.json names as small
 * generated placeholders (nothing is stored): solid-colour PNGs (size from a "_WxH" suffix), zips
 * of PNGs for emoji (.zip) and packages (.apk), a font holding only its name table (.ttf) and a
 * short tone (.wav). An item's download ("file") has the item's "size" and is sent at the
 * catalogue's "bandwidth"; a withdrawn item's download answers 410. Byte ranges ("Range:
 * bytes=N-") answer 206, or 416 past the end, as the download code's resume asks.
 * "/" answers a small HTML page (the download code's connection probe).
 */
package com.kittyplay.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Files implements ContentServer.Api {

	private static final Pattern SIZE = Pattern.compile("_(\\d+)x(\\d+)\\.");
	private static final int DEFAULT_SIZE = 96;

	@Override
	public void register(HttpServer server, Catalogue catalogue) {
		server.createContext("/files/", exchange -> serveFile(exchange, catalogue));
		server.createContext("/", exchange -> {
			String page = "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"
					+ "<title>KittyPlay content server</title></head><body>KittyPlay content server</body></html>";
			ContentServer.send(exchange, "/".equals(exchange.getRequestURI().getPath()) ? 200 : 404,
					"text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		});
	}

	private static void serveFile(HttpExchange exchange, Catalogue catalogue) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String color = catalogue.fileColor(path);
		if (color == null) {
			ContentServer.send(exchange, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
			return;
		}
		JsonObject item = catalogue.itemOfFile(path);
		if (item != null && item.has("withdrawn") && item.get("withdrawn").getAsBoolean()) {
			ContentServer.send(exchange, 410, "text/plain", "withdrawn".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int length = item != null ? Catalogue.bytes(item.get("size").getAsString()) : 0;
		int rate = item != null ? catalogue.bandwidth() : 0;
		int rgb = Integer.parseInt(color.substring(1), 16);
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.endsWith(".png")) {
			Matcher size = SIZE.matcher(name);
			boolean sized = size.find();
			int width = sized ? Integer.parseInt(size.group(1)) : DEFAULT_SIZE;
			int height = sized ? Integer.parseInt(size.group(2)) : DEFAULT_SIZE;
			sendRange(exchange, "image/png", png(width, height, rgb, length), rate);
		} else if (name.endsWith(".zip") || name.endsWith(".apk")) {
			sendRange(exchange, "application/zip", zip(name, rgb, length), rate);
		} else if (name.endsWith(".ttf")) {
			sendRange(exchange, "font/ttf", ttf(name.substring(0, name.length() - 4), length), rate);
		} else if (name.endsWith(".wav")) {
			sendRange(exchange, "audio/wav", wav(440 + rgb % 440, length), rate);
		} else {
			sendRange(exchange, "application/octet-stream", Arrays.copyOf(name.getBytes(StandardCharsets.UTF_8),
					Math.max(name.length(), length)), rate);
		}
	}

	/**
	 * The body, or with "Range: bytes=N-[M]" its part (206, or 416 when N is past the end); at a
	 * rate (bytes per second, 0: at once) in tenths of a second.
	 */
	private static void sendRange(HttpExchange exchange, String type, byte[] body, int rate) throws IOException {
		String range = exchange.getRequestHeaders().getFirst("Range");
		int from = 0;
		int to = body.length - 1;
		int status = 200;
		exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (range != null && range.startsWith("bytes=") && range.indexOf('-') > 6) {
			String[] bounds = range.substring(6).split("-", 2);
			from = Integer.parseInt(bounds[0].trim());
			if (from >= body.length) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + body.length);
				ContentServer.send(exchange, 416, type, new byte[0]);
				return;
			}
			to = bounds[1].trim().isEmpty() ? to : Math.min(to, Integer.parseInt(bounds[1].trim()));
			status = 206;
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, to + 1 - from);
		int step = rate > 0 ? Math.max(1, rate / 10) : to + 1 - from;
		try (OutputStream out = exchange.getResponseBody()) {
			for (int at = from; at <= to; at += step) {
				out.write(body, at, Math.min(step, to + 1 - at));
				if (rate > 0) {
					out.flush();
					Thread.sleep(100);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** A truecolour PNG of one colour, padded by a private chunk to length bytes when that is more. */
	static byte[] png(int width, int height, int rgb, int length) throws IOException {
		byte[] raw = new byte[(width * 3 + 1) * height];
		for (int y = 0; y < height; y++) {
			int row = y * (width * 3 + 1); // filter byte 0 first
			for (int x = 0; x < width; x++) {
				raw[row + 1 + x * 3] = (byte) (rgb >> 16);
				raw[row + 2 + x * 3] = (byte) (rgb >> 8);
				raw[row + 3 + x * 3] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream compressed = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			compressed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteBuffer header = ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2);
		chunk(out, "IHDR", header.put(new byte[3]).array());
		chunk(out, "IDAT", compressed.toByteArray());
		if (length > out.size() + 24) {
			chunk(out, "kpAd", new byte[length - out.size() - 24]);
		}
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream chunk = new DataOutputStream(out);
		chunk.writeInt(data.length);
		byte[] typeAndData = ByteBuffer.allocate(4 + data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).array();
		chunk.write(typeAndData);
		CRC32 crc = new CRC32();
		crc.update(typeAndData);
		chunk.writeInt((int) crc.getValue());
	}

	/** Four small PNGs in shades of the colour, stored, each padded to a quarter of length. */
	private static byte[] zip(String name, int rgb, int length) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			String stem = name.substring(0, name.lastIndexOf('.'));
			for (int i = 0; i < 4; i++) {
				byte[] png = png(48, 48, rgb ^ (i * 0x202020), length / 4);
				ZipEntry entry = new ZipEntry(stem + "_" + (i + 1) + ".png");
				CRC32 crc = new CRC32();
				crc.update(png);
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(png.length);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(png);
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** A TrueType file with only a name table: full font name (id 4) = name; zeros after it up to length. */
	private static byte[] ttf(String name, int length) {
		byte[] text = name.getBytes(StandardCharsets.UTF_16BE);
		ByteBuffer font = ByteBuffer.allocate(Math.max(12 + 16 + 6 + 12 + text.length, length));
		font.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putShort((short) 0).putShort((short) 0);
		font.put("name".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(28).putInt(6 + 12 + text.length);
		font.putShort((short) 0).putShort((short) 1).putShort((short) 18);
		font.putShort((short) 3).putShort((short) 1).putShort((short) 0x409).putShort((short) 4)
				.putShort((short) text.length).putShort((short) 0);
		font.put(text);
		return font.array();
	}

	/** A tone, 8 kHz, 8-bit mono: a quarter second, or as long as fills length. */
	private static byte[] wav(int hz, int length) {
		int samples = Math.max(2000, length - 44);
		ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVE".getBytes(StandardCharsets.US_ASCII));
		wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
		wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
		for (int i = 0; i < samples; i++) {
			wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000.0)));
		}
		return wav.array();
	}
}
