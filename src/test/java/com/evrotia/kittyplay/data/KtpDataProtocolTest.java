/*
 * Checks the list protocol end to end by posting list requests to the local content server and
 * parsing the answers with KtpDataParser through load(), as the loader does. The first test feeds
 * the nodes of a virtual list's answer into KtpDataCache and checks the page tree it rebuilds. The
 * second follows one tab's pages and collects item ids. The third expects an unknown type id to
 * end in KtpParseError. TestServer.start() runs before each test, but only its first call in the
 * JVM starts the server.
 */
package com.evrotia.kittyplay.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evrotia.kittyplay.protocol.ClassificationInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.protocol.RequestBean;
import com.evrotia.kittyplay.protocol.WallpaperInfoBean;
import com.evrotia.kittyplay.service.GoMsgPushService;
import com.evrotia.kittyplay.utils.AppsNetConstant;
import com.kittyplay.server.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** The list protocol the pages rest on, against the content server. */
@RunWith(RobolectricTestRunner.class)
public class KtpDataProtocolTest {

	/**
	 * One parser serves every load() of a test; the tests never call it directly.
	 */
	private final KtpDataParser mParser = new KtpDataParser();

	@Before
	public void startServer() {
		// This must run before the program's classes read the kittyplay.server property; later
		// calls just return the running server's address.
		TestServer.start();
	}

	/** A virtual list id answers the real list's tree; the cache rebuilds it under the cache keys. */
	@Test
	public void listPageIsParsedIntoTree() throws Exception {
		long virtualId = GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId;
		// The answer maps cache keys to tree nodes. For a virtual id the keys carry the real type
		// id, as the assertions below check.
		Map<String, ClassificationItemBean> answer = load(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH_BY_VIRTUAL, virtualId, 1);
		KtpDataCache cache = new KtpDataCache(new KtpDataFileCache());
		for (Map.Entry<String, ClassificationItemBean> entry : answer.entrySet()) {
			// Each node is stored under its own key, so getPageCache can rebuild the whole tree
			// from the root key alone.
			cache.saveCache(entry.getKey(), entry.getValue());
		}
		// This relies on the parser's map yielding the root node's key first.
		String rootKey = answer.keySet().iterator().next();
		KtpPageDataBean page = cache.getPageCache(rootKey);

		ClassificationItemBean root = page.getRootNode();
		assertEquals(virtualId, root.getVirtualId());
		assertEquals(ProtocolManager.getCacheKey(root.getTypeID(), 1, 0, 0), rootKey);
		assertEquals(root.getTypeID(), cache.getRealTypeId(virtualId));
		assertEquals(root.getTypeID(), ProtocolManager.parseCacheKey(rootKey).getTypeID());
		List<ClassificationItemBean> nodes = new ArrayList<ClassificationItemBean>();
		// collect walks depth-first from the root. Equal counts mean the tree reaches as many
		// nodes as the answer holds.
		collect(page, root, nodes);
		assertEquals(answer.size(), nodes.size());
		ClassificationItemBean firstTab = page.childrens(root).next();
		ListDataBean wallpaper = firstTab.getListDataBean(0);
		assertTrue(wallpaper.getInfoBean() instanceof WallpaperInfoBean);
		assertEquals(wallpaper.getRid(), wallpaper.getInfoBean().getMapID());
		assertEquals(3, wallpaper.getInfoBean().getType());
	}

	/** A list loads page "pages" while "pageid" is below it, and so gets every item once. */
	@Test
	public void listPagesThroughAllItems() throws Exception {
		long listId = GoMsgPushService.ListEnum.LIST_WALLPAPER.mVirtualId;
		ClassificationItemBean root = load(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH_BY_VIRTUAL, listId, 1).values().iterator().next();
		ClassificationInfoBean tab = root.getClassificationInfoBeanList().get(0);
		HashSet<Long> seen = new HashSet<Long>();
		int pageId = 1;
		ClassificationItemBean item;
		do {
			// The answer holds nodes under their cache keys, so the page's own node is picked out
			// by this tab's key and page number.
			item = load(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH, tab.getTypeID(), pageId)
					.get(ProtocolManager.getCacheKey(tab.getTypeID(), pageId, 0, 0));
			assertEquals(pageId, item.getPageID());
			for (ListDataBean bean : item.getListDataBeanList()) {
				// HashSet.add returns false for an id it already has, so a record repeated on any
				// page fails here.
				assertTrue(seen.add(bean.getRid()));
			}
			pageId = item.getPageCount();
		} while (item.getPageID() < item.getPageCount());
		assertEquals(tab.getTotalnum(), seen.size());
		// More ids than the last page carries proves that more than one page was read.
		assertTrue(seen.size() > item.getListDataBeanList().size());
	}

	/** An answer with an error status becomes the KtpParseError the loaders hand to their listeners. */
	@Test(expected = KtpParseError.class)
	public void errorAnswerIsParseError() throws Exception {
		load(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH, 987654321L, 1);
	}

	/**
	 * Preorder walk. A null child fails at once, before the count is compared.
	 */
	private void collect(KtpPageDataBean page, ClassificationItemBean node, List<ClassificationItemBean> into) {
		assertNotNull(node);
		into.add(node);
		for (Iterator<ClassificationItemBean> children = page.childrens(node); children.hasNext();) {
			collect(page, children.next(), into);
		}
	}

	/** Posts the list request the loader sends and parses the answer as the loader does. */
	private Map<String, ClassificationItemBean> load(String path, long typeId, int pageId) throws Exception {
		String json = ProtocolManager.getSingleListRequestJSON(new RequestBean(typeId, pageId, 0, 0));
		HttpURLConnection connection = (HttpURLConnection) new URL(AppsNetConstant.APP_CENTER_URL_OTHERS + path + 1).openConnection();
		// Turning on output makes HttpURLConnection send the request as a POST with the body
		// written below.
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			// The JSON is URL-encoded as UTF-8 so it travels intact as the single data form field.
			out.write(("handle=0&shandle=1&data=" + URLEncoder.encode(json, "UTF-8")).getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Opening the input stream sends the request and waits for the whole answer. It is read in
		// 4 KB chunks until -1.
		try (InputStream in = connection.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
		}
		// The type id and page passed here are the ones sent in the request, so the parser builds
		// keys matching getCacheKey(typeId, pageId, 0, 0).
		return mParser.parseResultJSON(body.toByteArray(), true, typeId, pageId, 0, 0);
	}
}
