/*
 * Fetches app-center data (classification pages, details, recommendations, search, tags, reports,
 * ad state and update checks) over HTTP POST with a Volley RequestQueue, and merges calls that ask
 * for the same thing. Each public query builds a string key and checks mInFlightRequests; if a
 * request under that key is in flight, the caller's listener is attached to it, otherwise a
 * KtpDataRequest is built, tagged with the key, registered and queued. Each inner parser supplies
 * the POST body and turns the response bytes into a bean through mKtpDataParser. On success or
 * error the map entry is removed and every attached listener is told. Classification pages are
 * first looked up in mKtpDataCache on an AsyncTask and go to the network only on a miss, and their
 * parser writes changed items back into that cache.
 */
package com.evrotia.kittyplay.data;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.evrotia.kittyplay.MainApp;
import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.ClassificationItemBean;
import com.evrotia.kittyplay.protocol.CommondInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.ProtocolManager;
import com.evrotia.kittyplay.protocol.RequestBean;
import com.evrotia.kittyplay.protocol.TagInfoBean;
import com.evrotia.kittyplay.search.SearchHistoryBean;
import com.evrotia.kittyplay.utils.AppsNetConstant;
import com.evrotia.kittyplay.utils.GoStorePhoneStateUtil;
import com.evrotia.kittyplay.utils.LogPrint;
import com.evrotia.kittyplay.utils.PreferenceUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class KtpDataLoader {
	static final boolean DEBUG = false;

	public static final String TAG = "KtpDataLoader";

	/**
	 * Maps a request key, which is also the Volley request's tag, to the request and the listeners
	 * waiting on it. addDownQueue adds entries, and success, error and cancelLoader remove them.
	 * The parse and param hooks read it from inside request processing, so it must tolerate access
	 * from more than one thread.
	 */
	private final Map<String, BatchedItemDataRequest> mInFlightRequests = new ConcurrentHashMap<String, BatchedItemDataRequest>();

	/**
	 * Shared item cache. LocalAsynTask and the classify parser read pages from it. The classify,
	 * guess-you-like and recommend parsers write to it, and onGetItemDataError clears entries from
	 * it.
	 */
	private final IKtpDataCache<ClassificationItemBean> mKtpDataCache;

	/**
	 * Converts raw response bytes into beans. Every inner parser calls exactly one of its methods
	 * and turns a KtpParseError from it into an error response.
	 */
	private IKtpDataParser<Map<String, ClassificationItemBean>> mKtpDataParser;

	private final RequestQueue mRequestQueue;
	/**
	 * Fixed keys allow at most one request of each kind in flight. The detail, detail-recommend
	 * and resource-recommend keys get "_" plus an id appended, so different ids run in parallel.
	 */
	public static final String KEY_APP_SEARCH_KEYWORD = "search_keyword";
	public static final String KEY_APP_SEARCH_RESULT = "search_result";
	public static final String KEY_REPORT = "key_report";
	public static final String KEY_DETAIL_APK = "key_detail_apk";
	public static final String KEY_DETAIL_NOT_APK = "key_detail_not_apk";
	public static final String KEY_GUESS_YOU_LIKE = "key_guess_you_like";
	public static final String KEY_RESOURCE_COMMOND = "key_resource_commond";
	public static final String KEY_CHECK_FOR_UPDATE = "key_check_for_update";

	/**
	 * Every URL builder appends this generator's nextLong, so two URLs for the same endpoint
	 * almost never match. The value can be negative, e.g. "...path-8127".
	 */
	public Random mRandom = new Random(System.currentTimeMillis());

	/**
	 * 广告状态
	 */
	private AdMode mAdMode = null;

	/**
	 * Only stores the three collaborators. Nothing is loaded until a query method is called.
	 */
	public KtpDataLoader(RequestQueue requestQueue,
			IKtpDataCache<ClassificationItemBean> ktpDataCache,
			IKtpDataParser<Map<String, ClassificationItemBean>> ktpDataParser) {
		mRequestQueue = requestQueue;
		mKtpDataCache = ktpDataCache;
		mKtpDataParser = ktpDataParser;
	}

	/**
	 * 主页Tab的分类数据
	 * 
	 * @param typeId
	 * @param pageID
	 * @param access
	 * @param itp
	 * @param loadDataListner
	 */
	public void queryForHomeClassifyData(long typeId, int pageID, int access,
			int itp, ILoadDataListner<KtpPageDataBean> loadDataListner) {
		// Passing true makes ClassifyDataNetworkResponseParser.getPostParams build its body with
		// getClassificationRequestJSON instead of getSingleListRequestJSON.
		queryForClassifyData(typeId, pageID, access, 	itp, loadDataListner, true);
	}

	/**
	 * 列表页的分类数据
	 * 
	 * @param typeId
	 * @param pageID
	 * @param access
	 * @param itp
	 * @param loadDataListner
	 */
	public void queryForListClassifyData(long typeId, int pageID, int access,
			int itp, ILoadDataListner<KtpPageDataBean> loadDataListner) {
		// Same path as the home variant, but false selects the single-list request JSON for the
		// POST body.
		queryForClassifyData(typeId, pageID, access, 	itp, loadDataListner, false);
	}

	/**
	 * Reads the cache off the calling thread in LocalAsynTask.doInBackground. Only when the cached
	 * page is missing or empty does onPostExecute call queryForClassifyDataFromNetWork. A cache
	 * hit goes straight to onDataListner without onPreLoad.
	 */
	public void queryForClassifyData(long typeId, int pageID, int access,
										 int itp, ILoadDataListner<KtpPageDataBean> loadDataListner, boolean recursionGetMarks) {
		new LocalAsynTask(loadDataListner, typeId, pageID, access, itp, recursionGetMarks)
				.execute();

	}

	/**
	 * Network path for classification pages. Every caller gets onPreLoad, even one that only joins
	 * a request already in flight.
	 */
	public void queryForClassifyDataFromNetWork(long typeId, int pageID,
			int access, int itp, ILoadDataListner<KtpPageDataBean> loadDataListner, boolean recursionGetMarks) {
		// The same four values always give the same key, so a repeated page query joins the
		// running request instead of sending a second one.
		String cacheKey = ProtocolManager.getCacheKey(typeId, pageID, access,
				itp);
		if (loadDataListner != null) {
			loadDataListner.onPreLoad();
		}

		ItemDataContainer container = new ItemDataContainer(typeId,
				loadDataListner);

		// 如果请求正在网络中，代表已经正在请求，只需要注册listener
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		// Joining a request adds the listener only if that exact listener object is not yet
		// attached, so it is never told twice.
		if (request != null) {
			request.addContainer(container);
		} else {
			// For virtual ids (1 to 100) getUrl switches to the virtual classification path.
			String url = getUrl(MainApp.getInstance(), typeId);
			RequestBean requestBean = new RequestBean(typeId, pageID, access,
					itp);
			// The trailing true sends errors to this parser's onErrorResponse, which reports them
			// under the original key. It has to, because the parser may later replace its
			// mCacheKey with a root key.
			Request<?> newRequest = createRequest(url, cacheKey,
					new ClassifyDataNetworkResponseParser(cacheKey,
							requestBean, recursionGetMarks), true);
			// 将网络回调转发给该请求的所有listener
			newRequest.setNetWorkListener(new Request.INetWorkListener() {
				@Override
				public void onPreNetWork() {
					// Looks the key up when the event fires, not when the request is created, so
					// listeners that joined later are told as well.
					KtpDataLoader.this.onPreNetWork(cacheKey);
				}

				@Override
				public void onPostNetWork() {
					KtpDataLoader.this.onPostNetWork(cacheKey);
				}

			});
			// The tag is the key that addDownQueue and cancelLoader use, so it must be set before
			// the request is queued.
			newRequest.setTag(cacheKey);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * Tells every attached listener that network work is starting. A key with no entry (finished
	 * or cancelled) does nothing. The list is copy-on-write, so the loop is unaffected by
	 * listeners being added meanwhile.
	 */
	private void onPreNetWork(String cacheKey) {
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {
					requestContainer.mListener.onPreNetWork();
				}
			}
		}
	}

	/**
	 * Called by the classify parser's getPostParams just before it builds the request JSON, so
	 * listeners can time that step.
	 */
	private void onPreGetParam(String cacheKey) {
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {
					requestContainer.mListener.onPreGetParam();
				}
			}
		}
	}

	/**
	 * Counterpart of onPreGetParam, called once the classify POST JSON has been built.
	 */
	private void onPostGetParam(String cacheKey) {
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {
					requestContainer.mListener.onPostGetParam();
				}
			}
		}
	}

	/**
	 * Called from the classify parser's parseNetworkResponse, which Volley runs on its network
	 * thread, so listeners receive it off the main thread.
	 */
	private void onPreParse(String cacheKey) {
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {
					requestContainer.mListener.onPreParse();
				}
			}
		}
	}

	/**
	 * Fired after mKtpDataParser.parseResultJSON returns normally. If parsing throws, listeners
	 * get onPreParse but not this.
	 */
	private void onPostParse(String cacheKey) {
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {
					requestContainer.mListener.onPostParse();
				}
			}
		}
	}

	/**
	 * Mirror of onPreNetWork for the end of network work, with the same lookup-at-call-time rule.
	 */
	private void onPostNetWork(String cacheKey) {
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {
					requestContainer.mListener.onPostNetWork();
				}
			}
		}
	}

	/**
	 * Key is "key_detail_apk_" plus appId, e.g. appId 42 gives "key_detail_apk_42".
	 * cancelDetailRequest builds the same string to stop it.
	 */
	public void queryForDetailData(int type, int appId, String mPkgName,
			ILoadDataListner<BaseInfoBean> loadDataListner) {
		String cacheKey = KEY_DETAIL_APK + "_" + appId;

		mKtpDataCache.isCached(cacheKey);
		ItemDataContainer container = new ItemDataContainer(appId,
				loadDataListner);

		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {

			request.addContainer(container);
		} else {

			// The three-argument createRequest is used here, so errors skip the parser and go
			// straight to onGetItemDataError under the detail key.
			Request<?> newRequest = createRequest(
					getDetailUrl(MainApp.getInstance()), cacheKey,
					new DetailDataNetworkResponseParser(type, appId, mPkgName));
			newRequest.setTag(cacheKey);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * Shorthand used by every query except classification. Errors always go to onGetItemDataError
	 * with the given key.
	 */
	private Request<?> createRequest(String url, final String cacheKey,
			KtpDataRequest.INetworkResponseParser mapParseHandler) {
		return createRequest(url, cacheKey, mapParseHandler, false);
	}

	/**
	 * Wraps the parser in a KtpDataRequest whose success and error listeners route back to this
	 * loader by cacheKey. The parser builds the POST body and decodes the reply, while the
	 * listeners only fan the outcome out to waiting callers.
	 */
	private Request<?> createRequest(String url, final String cacheKey,
			final KtpDataRequest.INetworkResponseParser networkResponseParser,
			final boolean handleErrorResponse) {
		KtpDataRequest<Object> request = new KtpDataRequest<Object>(url,
				networkResponseParser, new Response.Listener<Object>() {

					@Override
					public void onResponse(Object classificationItemBeans) {

						// The parsed object is passed unchanged and unchecked to every listener.
						// Its runtime type is whatever the parser produced, and it may be null.
						onGetItemDataSuccess(cacheKey, classificationItemBeans);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						
						// Only requests built with handleErrorResponse true send errors to their
						// parser. The classify parser then calls onGetItemDataError with the key
						// its request was registered under, even after mCacheKey became the root key.
						if (handleErrorResponse
								&& null != networkResponseParser) {
							networkResponseParser.onErrorResponse(error);
						} else {
							onGetItemDataError(cacheKey, error);
						}
					}

				});
		// Volley's own response cache is switched off. Any caching goes through mKtpDataCache
		// inside the parsers.
		request.setShouldCache(false);
		return request;
	}

	/**
	 * Inclusive range: 1 and 100 are virtual, 0 and 101 are not. Virtual ids use another URL path,
	 * and the real id is resolved through PreferenceUtil.
	 */
	public boolean isVirtualId(long typeID) {
		return typeID >= 1 && typeID <= 100;
	}

	/**
	 * Host for the user's region, then the detail path, then a random long.
	 */
	private String getDetailUrl(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(getAppCenterHost(context))
				.append(AppsNetConstant.APP_CENTER_DETAIL_PATH)
				.append(mRandom.nextLong());

		return builder.toString();
	}

	/**
	 * Builds the normal classification URL first and rebuilds it for virtual ids. A virtual id
	 * therefore draws two values from mRandom and uses only the second.
	 */
	private String getUrl(Context context, long typeID) {
		String homeUrl = getAppCenterHost(context);
		StringBuilder builder = new StringBuilder();
		builder.append(homeUrl)
				.append(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH)
				.append(mRandom.nextLong());

		if (isVirtualId(typeID)) {
			builder = new StringBuilder();
			builder.append(homeUrl)
					.append(AppsNetConstant.APP_CENTER_CLASSIFICATION_PATH_BY_VIRTUAL)
					.append(mRandom.nextLong());
		}
		return builder.toString();
	}

	/**
	 * 根据用户区域，判断应该取国内/国外的域名数据。
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppCenterHost(Context context) {
		// Uses the China host by default and switches to the other host when
		// GoStorePhoneStateUtil.isCnUser is false.
		String url = AppsNetConstant.APP_CENTER_URL_CHINA;
		if (!GoStorePhoneStateUtil.isCnUser(context)) {
			url = AppsNetConstant.APP_CENTER_URL_OTHERS;
		}

		return url;
	}

	/**
	 * Removes the entry before notifying anyone. A listener that queries the same key from inside
	 * its callback starts a fresh request instead of joining the finished one. If the entry was
	 * already cancelled and removed, nobody is told.
	 */
	private void onGetItemDataSuccess(String cacheKey, Object dataBean) {
		BatchedItemDataRequest request = mInFlightRequests.remove(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;

			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {

					requestContainer.mListener.onDataListner(dataBean);
				}
			}
		}
	}

	private void onGetItemDataError(String cacheKey, VolleyError error) {
		// Only NetworkError and its subclasses keep the cache entry recoverable (clearForever
		// false). Every other VolleyError, such as a KtpParseError returned by a parser, clears it
		// permanently.
		boolean clearForever = !(error instanceof NetworkError);

		// The cache is cleared before listeners run, so a listener that reloads from the cache
		// will not get the entry that just failed.
		mKtpDataCache.clearCache(cacheKey, clearForever);

		BatchedItemDataRequest request = mInFlightRequests.remove(cacheKey);
		if (request != null) {
			List<ItemDataContainer> requestContainers = request.mContainers;
			for (ItemDataContainer requestContainer : requestContainers) {
				if (requestContainer.mListener != null) {

					requestContainer.mListener.onErrorResponse(error);
				}
			}
		}
	}

	/**
	 * Public entry point that registers a batched request under its tag and hands the Volley
	 * request to the queue.
	 */
	public void addDownQueue(BatchedItemDataRequest batchedRequest) {
		LogPrint.d(TAG, "addDownQueue:" + batchedRequest);
		// The key comes from the request tag, so callers must call setTag before this method; a
		// null tag throws here. The request is registered before it is queued, so even an early
		// callback finds its entry.
		mInFlightRequests.put(batchedRequest.getCacheKey(), batchedRequest);
		mRequestQueue.add(batchedRequest.mRequest);
	}

	/**
	 * Stops the specified request.
	 * 
	 * @param tag
	 *            The request tag.
	 */
	void cancelLoader(Object tag) {
		// The ConcurrentHashMap value iterator supports remove, and every entry whose tag equals
		// the argument is cancelled and dropped. After that, onGetItemDataSuccess and
		// onGetItemDataError find no entry, so the dropped listeners get no result from this
		// loader. The tag must not be null, because cancelRequest calls equals on it.
		Iterator<BatchedItemDataRequest> it = mInFlightRequests.values()
				.iterator();
		while (it.hasNext()) {
			BatchedItemDataRequest request = it.next();
			if (request.cancelRequest(tag)) {
				it.remove();
			}
		}
	}

	/**
	 * 根据keyword补齐搜索的关键字KEY：search_keyword
	 * 
	 * @param key
	 * @param type
	 * @param pageId
	 * @param keyWordsLoadDataListner
	 */
	public void queryForSearchKeyWords(String key, int type, int pageId,
			ILoadDataListner<List<SearchHistoryBean>> keyWordsLoadDataListner) {
		// Any earlier keyword request is cancelled first, so the lookup below normally misses and
		// a new request always carries the latest text. Typing "a" then "ab" quickly delivers only
		// the "ab" suggestions, and the listener of "a" receives nothing.
		cancelLoader(KEY_APP_SEARCH_KEYWORD);
		ItemDataContainer container = new ItemDataContainer(1,
				keyWordsLoadDataListner);

		BatchedItemDataRequest request = mInFlightRequests
				.get(KEY_APP_SEARCH_KEYWORD);
		if (request != null) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(UrlUtil
					.getSearchKeywordRequestUrl(MainApp.getInstance()),
					KEY_APP_SEARCH_KEYWORD, new KeyWordsNetworkResponseParser(
							key, type, pageId));
			newRequest.setTag(KEY_APP_SEARCH_KEYWORD);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * 举报的url，末尾附加随机数
	 * 
	 * @return
	 */
	private String getReportUrl(Context context) {
		// Host, report path, then a random long.
		StringBuilder builder = new StringBuilder();
		builder.append(getAppCenterHost(context)).append(AppsNetConstant.REPORT_PATH)
				.append(mRandom.nextLong());

		return builder.toString();
	}
	
	/**
	 * Host, evaluate path, then a random long.
	 */
	private String getPraiseUrl(Context context){
		StringBuilder builder = new StringBuilder();
		builder.append(getAppCenterHost(context)).append(AppsNetConstant.RESOURCE_EVALUATE_PATH)
				.append(mRandom.nextLong());
		
		return builder.toString();
	}

	/**
	 * 举报
	 * 
	 * @param mapid
	 * @param content
	 * @param username
	 * @param contact
	 * @param email
	 * @param loadDataListner
	 */
	public void report(int mapid, String content, String username,
			String contact, String email, ILoadDataListner<Boolean> loadDataListner) {
		// While a report is in flight, a second call only attaches its listener. Its own mapid and
		// text are not sent, and it receives the result of the first report.
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		BatchedItemDataRequest request = mInFlightRequests.get(KEY_REPORT);
		if (request != null) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(getReportUrl(MainApp.getInstance()), KEY_REPORT,
					new ReportNetworkResponseParser(mapid, content, username,
							contact, email));
			newRequest.setTag(KEY_REPORT);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}
	
	/**资源好评
	 * @param mapId
	 * @param evaluate
	 * @param loadDataListner
	 */
	public void praise(long mapId , int evaluate, ILoadDataListner<Boolean> loadDataListner){
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		// Same joining rule as report under one fixed key: a praise sent while another is in
		// flight shares that request and its result, whatever mapId and evaluate it was given.
		String key = "key_praise";
		BatchedItemDataRequest request = mInFlightRequests.get(key);
		if(null != request){
			request.addContainer(container);
		}else{
		Request<?> newRequest = createRequest(getPraiseUrl(MainApp.getInstance()), key,
				new PraiseNetworkResponseParser(mapId, evaluate));
		newRequest.setTag(key);
		
		BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
				newRequest, container);
		addDownQueue(batchedRequest);
		}
	}
	
	
	/**
	 * @param mapId
	 * @param type
	 * @param key
	 * @param onlyRecommend
	 * @param rty
	 * @param loadDataListner
	 */
	public void queryDetailRecommend(long mapId, int type, String key, int onlyRecommend,
			int rty, ILoadDataListner<DetailBean> loadDataListner){
		// Key is "key_detail_not_apk_" plus mapId, so recommendations for different resources run
		// side by side and cancelDetailRequest can stop one.
		String deatilRecomKey = KEY_DETAIL_NOT_APK + "_" + mapId;

		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		BatchedItemDataRequest request = mInFlightRequests.get(deatilRecomKey);
		if (null != request) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(
					UrlUtil.getDetailRecommendRequestUrl(MainApp.getInstance()),
					deatilRecomKey,
					new DetailRecommendNetworkResponseParser(mapId, type, key,
							onlyRecommend, rty));
			newRequest.setTag(deatilRecomKey);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * search详情
	 * 
	 * @param key
	 * @param ty
	 * @param feety
	 * @param pageId
	 * @param entranceTypeId 
	 * @param loadDataListner
	 */
	public void queryForSearchContent(String key, int ty, int feety,
			int pageId, int entranceTypeId,
			ILoadDataListner<SearchResultBean> loadDataListner) {
		// Cancels any running search first, so only the newest keyword or page reaches a listener.
		cancelSearchContentRequest();
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		BatchedItemDataRequest request = mInFlightRequests
				.get(KEY_APP_SEARCH_RESULT);
		if (null != request) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(
					UrlUtil.getSearchContentRequestUrl(MainApp.getInstance()),
					KEY_APP_SEARCH_RESULT, new SearchContentNetworkResponseParser(key,
							ty, feety, pageId, entranceTypeId));
			newRequest.setTag(KEY_APP_SEARCH_RESULT);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	public void cancelSearchContentRequest() {
		cancelLoader(KEY_APP_SEARCH_RESULT);
	}

	/**
	 * 廣告開沒開
	 * 
	 * @param loadDataListner
	 */
	public void queryForAdState(ILoadDataListner<AdMode> loadDataListner) {		
		// Once an ad state has been parsed, a caller with a listener is answered at once from
		// mAdMode and no request is made. A null listener, or no stored state yet, goes to the
		// network.
		String key = "ad_state";
		if(null != mAdMode && null != loadDataListner){
			loadDataListner.onDataListner(mAdMode);
		}else{
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		BatchedItemDataRequest request = mInFlightRequests.get(key);
		if (null != request) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(
					UrlUtil.getAdStateRequestUrl(MainApp.getInstance()), key,
					new AdStateNetworkResponseParser());
			newRequest.setTag(key);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
		}
	}

	/**
	 * Null until an AdStateNetworkResponseParser parse succeeds. It returns to null if a later
	 * parse yields null.
	 */
	public AdMode getAdMode() {
		return mAdMode;
	}

	/**
	 * 清除详情下载请求
	 * 
	 * @param mapId
	 */
	public void cancelDetailRequest(long mapId) {
		// Cancels both detail request kinds for this id, since the same number appears in both
		// keys.
		cancelLoader(KEY_DETAIL_NOT_APK + "_" + mapId);
		cancelLoader(KEY_DETAIL_APK  + "_" + mapId);
	}

	/**
	 * Delegates to the cache, which decides which entries count as not first-page.
	 */
	public void clearNoFirstPageCache() {
		mKtpDataCache.clearNoFirstPageCache();
	}

	/**
	 * url
	 * 
	 * @param context
	 * @return
	 */
	private String getGuessYouLikeUrl(Context context) {
		// Host, guess-you-like path, then a random long.
		StringBuilder builder = new StringBuilder();
		builder.append(getAppCenterHost(context))
				.append(AppsNetConstant.GUESS_YOU_LIKE_URL)
				.append(mRandom.nextLong());

		return builder.toString();
	}

	/**
	 * 猜你喜欢
	 * 
	 * @param array
	 * @param loadDataListner
	 */
	public void queryGuessYouLikeList(JSONArray array,
			ILoadDataListner<List<ListDataBean>> loadDataListner) {
		// The package names in array go only into the first request's body. A call that joins an
		// in-flight request gets that request's result.
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		BatchedItemDataRequest request = mInFlightRequests
				.get(KEY_GUESS_YOU_LIKE);
		if (request != null) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(getGuessYouLikeUrl(MainApp
					.getInstance()), KEY_GUESS_YOU_LIKE,
					new GuessYouLikeNetworkResponseParser(array));
			newRequest.setTag(KEY_GUESS_YOU_LIKE);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * Resource
	 * 
	 * @param context
	 * @return
	 */
	private String getResourceCommondUrl(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append(getAppCenterHost(context))
				.append(AppsNetConstant.RESOURCE_COMMOND_URL)
				.append(mRandom.nextLong());

		return builder.toString();
	}

	/**
	 * 热门推荐接口
	 * 
	 * @param type
	 * @param mapId
	 * @param packName
	 * @param loadDataListner
	 */
	public void queryResCommondList(int type, int mapId, String packName,
			ILoadDataListner<CommondInfoBean> loadDataListner) {
		// The parser also receives the key, so it can save the recommendation list to local
		// storage under the same "key_resource_commond_<mapId>" name.
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);

		String key = KEY_RESOURCE_COMMOND + "_" + mapId;
		BatchedItemDataRequest request = mInFlightRequests.get(key);
		if (request != null) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(getResourceCommondUrl(MainApp
					.getInstance()), key, new ResCommondNetworkResponseParser(
					type, mapId, packName, key));
			newRequest.setTag(key);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * @param typeId
	 * @param page
	 * @param mapId
	 * @param access
	 * @param loadDataListner
	 */
	public void queryForSearchTag(long typeId, int page, int mapId, int access,
			ILoadDataListner loadDataListner) {
		LogPrint.i("kittyplay", " queryForClassifyData " + access);
		ItemDataContainer container = new ItemDataContainer(typeId,
				loadDataListner);
		// Built with the same getCacheKey as classification, from typeId, page, mapId and access
		// in that order. A repeated tag search with the same four values joins the running one.
		String cacheKey = ProtocolManager.getCacheKey(typeId, page, mapId,
				access);
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			request.addContainer(container);
		} else {

			Request<?> newRequest = createRequest(getTagSearchUrl(), cacheKey,
					new TagSearchNetworkResponseParser(typeId, mapId, access,
							page));
			newRequest.setTag(cacheKey);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * Host for the user's region, tag search path, then a random long.
	 */
	public String getTagSearchUrl() {
		String homeUrl = getAppCenterHost(MainApp.getInstance());
		StringBuilder builder = new StringBuilder();
		builder.append(homeUrl).append(AppsNetConstant.SEARCH_TAG_URL)
				.append(mRandom.nextLong());
		return builder.toString();
	}

	public void queryHotLabel(ILoadDataListner loadDataListner) {
		ItemDataContainer container = new ItemDataContainer(0, loadDataListner);
		// Fixed arguments (100, 0, 5120, 20) give every call the same key, so concurrent hot-label
		// queries share one request.
		String cacheKey = ProtocolManager.getCacheKey(100, 0, 1024 * 5, 20);
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(getHotLabelUrl(), cacheKey,
					new HotLabelResponseParser());
			newRequest.setTag(cacheKey);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}

	/**
	 * Host, hot-label path, then a random long.
	 */
	public String getHotLabelUrl() {

		String homeUrl = getAppCenterHost(MainApp.getInstance());
		StringBuilder builder = new StringBuilder();
		builder.append(homeUrl).append(AppsNetConstant.HOT_LABEL)
				.append(mRandom.nextLong());
		return builder.toString();
	}
	/**查询分类最新更新时间
	 * @param loadDataListner
	 * @param typeIDs
	 */
	public void queryClassifyLastUpateTime(ILoadDataListner<Map<String,String>> loadDataListner,long... typeIDs)
	{
		ItemDataContainer container = new ItemDataContainer(0, loadDataListner);
		// The key includes the typeIDs, so only a call for the same types joins a request in
		// flight and receives its result.
		String cacheKey = "queryClassifyLastUpateTime" + Arrays.toString(typeIDs);
		// Example: typeIDs {3, 7} give "queryClassifyLastUpateTime[3, 7]", and an empty call gives
		// "queryClassifyLastUpateTime[]".
		BatchedItemDataRequest request = mInFlightRequests.get(cacheKey);
		if (request != null) {
			request.addContainer(container);
		} else {
			// Concatenates host, path and a random long just like the StringBuilder helpers do.
			Request<?> newRequest = createRequest(getAppCenterHost(MainApp.getInstance())
                    + AppsNetConstant.TYPE_LASTEST_UPATETIME
                    + mRandom.nextLong(), cacheKey,
					new LastUpateTimeResponseParser(typeIDs));
			newRequest.setTag(cacheKey);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}
	
	/**
	 * 检测KittyPlay版本更新
	 * 
	 * @param loadDataListner
	 */
	public void checkForVersionUpdate(ILoadDataListner<Boolean> loadDataListner) {
		String key = KEY_CHECK_FOR_UPDATE;
		// Fixed key, so repeated update checks while one is running share its answer.
		ItemDataContainer container = new ItemDataContainer(1, loadDataListner);
		BatchedItemDataRequest request = mInFlightRequests.get(key);
		if (null != request) {
			request.addContainer(container);
		} else {
			Request<?> newRequest = createRequest(
					getCheckUpdateUrl(MainApp.getInstance()), key,
					new CheckForUpdateNetworkResponseParser(key));
			newRequest.setTag(key);

			BatchedItemDataRequest batchedRequest = new BatchedItemDataRequest(
					newRequest, container);
			addDownQueue(batchedRequest);
		}
	}
	
	/**
	 * Host, update-check path, then a random long.
	 */
	private String getCheckUpdateUrl(Context context) {

		StringBuilder builder = new StringBuilder();
		builder.append(getAppCenterHost(context))
				.append(AppsNetConstant.APP_CHECK_FOR_UPDATE)
				.append(mRandom.nextLong());
		return builder.toString();
	}

	public interface ICheckForUpdate {
		/**
		 * 检测是否有新版本
		 * 
		 * @param versionCode
		 */
		void checkForUpdate(long versionCode);
	}
	
	/**
	 * One queued Volley request plus every container waiting for it. The key is always read back
	 * from the request's tag.
	 */
	private class BatchedItemDataRequest {
		private final Request<?> mRequest;

		public BatchedItemDataRequest(Request<?> request,
				ItemDataContainer container) {
			mRequest = request;
			mContainers.add(container);
		}

		/**
		 * The cast holds for every request built by createRequest, since that method only builds
		 * KtpDataRequest instances.
		 */
		public KtpDataRequest getRequest() {
			return (KtpDataRequest) mRequest;
		}

		public String getCacheKey() {
			return mRequest.getTag().toString();
		}

		public boolean pauseRequest(Object tag) {
			if (tag.equals(mRequest.getTag())) {
				return true;
			}
			return false;
		}

		public boolean resumeRequest(Object tag) {
			if (tag.equals(mRequest.getTag())) {
				return true;
			}
			return false;
		}

		/**
		 * On a tag match the Volley request is cancelled and true is returned, which makes
		 * cancelLoader remove the map entry.
		 */
		public boolean cancelRequest(Object tag) {
			if (tag.equals(mRequest.getTag())) {
				mRequest.cancel();

				return true;
			} else {

				return false;
			}
		}

		/**
		 * The lock makes check-then-add atomic among concurrent joiners, so two threads adding the
		 * same listener cannot both insert it.
		 */
		public void addContainer(ItemDataContainer container) {
			synchronized (mContainers) {
				if (!isHasSameRequest(container)) {
					mContainers.add(container);
				}
			}
		}

		/**
		 * Compares listeners by reference (==), not equals. Two distinct listener objects that are
		 * equal are both kept and both called.
		 */
		private boolean isHasSameRequest(ItemDataContainer container) {
			boolean isHasSame = false;
			Iterator<ItemDataContainer> containers = mContainers.iterator();
			while (containers.hasNext()) {
				ItemDataContainer next = containers.next();
				if (next.mListener == container.mListener) {
					isHasSame = true;
					break;
				}
			}
			return isHasSame;
		}

		/**
		 * Remove the listener from the set of listeners and if the set is empty
		 * cancel the request.
		 */
		public boolean removeContainerAndCancelIfNecessary(
				ItemDataContainer container) {
			mContainers.remove(container);
			if (mContainers.size() == 0) {
				mRequest.cancel();
				return true;
			}
			return false;
		}

		private void throwIfNotOnMainThread() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new IllegalStateException(
						"RssSiteLoader must be invoked from the main thread.");
			}
		}

		/**
		 * Java runs field initializers before the constructor body, so this list already exists
		 * when the constructor adds the first container, even though it is declared last. It is
		 * copied on write, so the network thread's loops never see it change under them.
		 */
		private final List<ItemDataContainer> mContainers = new CopyOnWriteArrayList<KtpDataLoader.ItemDataContainer>();
	}

	/**
	 * Pairs a listener with the id it was requested for. The listener is a raw type, so results
	 * reach it without a type check.
	 */
	public class ItemDataContainer {

		public final ILoadDataListner mListener;
		public final long mTypeId;

		public ItemDataContainer(long typeId, ILoadDataListner listener) {
			mTypeId = typeId;
			mListener = listener;
		}
	}

	/**
	 * The third constructor argument is stored as mCacheKey and sent inside the POST JSON.
	 * queryForDetailData passes the package name there.
	 */
	private class DetailDataNetworkResponseParser
			extends SimpleNetworkResponseParser<BaseInfoBean> {
		
		private String mCacheKey;
		private long mAppId;
		private int mType;

		DetailDataNetworkResponseParser(int type, long appId, String cacheKey) {
			mType = type;
			mCacheKey = cacheKey;
			mAppId = appId;

		}

		@Override
		public Response<BaseInfoBean> parseNetworkResponse(
				NetworkResponse response) {

			BaseInfoBean info = null;
		
			byte[] data = response.data;

			// A response without a body is reported as a success with a null bean.
			if (data != null) {
				try {
					info = mKtpDataParser.parseDetailResultJSON(data, true,
							mType);

				} catch (KtpParseError e) {
					e.printStackTrace();
					// A parse failure becomes a plain VolleyError that wraps the response. It
					// reaches onGetItemDataError, which clears the detail key permanently.
					return Response.error(new VolleyError(response));

				}

			}
			return Response.success(info,
					HttpHeaderParser.parseCacheHeaders(response));
		}
		
		@Override
		public Map<String, String> getPostParams() {

			Map<String, String> postParams = new HashMap<String, String>();

			// Every parser sends the same three form fields: handle "0", the request JSON under
			// data, and shandle "1".
			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getDetailPostJson(mAppId,
					mCacheKey, 1, "", 0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}

	}

	/**
	 * Parses classification pages and writes them into the shared cache. mCacheKey may be replaced
	 * by the response's root key for virtual ids, while mRequestKey stays equal to the key under
	 * which the request is registered in mInFlightRequests.
	 */
	private class ClassifyDataNetworkResponseParser extends SimpleNetworkResponseParser<KtpPageDataBean> {

		private RequestBean mRequestBean;
		private String mCacheKey;
		private final String mRequestKey;
		boolean mRecursionGetMarks;

		ClassifyDataNetworkResponseParser(String cacheKey , RequestBean requestBean, boolean recursionGetMarks) {
			this.mCacheKey = cacheKey;
			this.mRequestKey = cacheKey;
			this.mRequestBean = requestBean;
			mRecursionGetMarks = recursionGetMarks;
		}

		@Override
		public Response<KtpPageDataBean> parseNetworkResponse(
				NetworkResponse response) {
			KtpPageDataBean ktpPageDataBean = null;
			byte[] data = response.data;

			// With no body the parse steps are skipped and a success carrying null is returned.
			if (data != null) {
				try {
					onPreParse(mCacheKey);
					Map<String, ClassificationItemBean> resultObject = mKtpDataParser
							.parseResultJSON(data, true, mRequestBean.getTypeID(),
									mRequestBean.getPageID(), mRequestBean.getAccess(),
									mRequestBean.getItp());
					onPostParse(mCacheKey);

					// 虚拟ID：以返回数据的根节点作为缓存key，并记录真实ID
					if (isVirtualId(mRequestBean.getTypeID())) {
						// For a virtual id, the root item's key becomes the cache key, and its
						// real type id is saved so that LocalAsynTask can find this page in the
						// cache under the real id next time.
						String rootKey = findRootKey(resultObject);
						if (!TextUtils.isEmpty(rootKey)) {
							mCacheKey = rootKey;
							ClassificationItemBean itemBean = resultObject.get(mCacheKey);
							if (itemBean != null) {
								PreferenceUtil.setRealTypeId(MainApp.getInstance(),mRequestBean.getTypeID(), itemBean.getTypeID());

							}
						}
					}

					// A null map fails the request. For access 0 (assumed to mean a full page), a
					// map without an item under the current key also fails it. The entry is
					// cleared for good, and the KtpParseError reaches the error listener through
					// Response.error, which only accepts a VolleyError.
					if (resultObject == null
							|| (resultObject.get(mCacheKey) == null && mRequestBean.getAccess() == 0)) {

						mKtpDataCache.clearCache(mCacheKey, true);
						throw new KtpParseError("该请求无内容,mCacheKey="
								+ mCacheKey + ",resultObject = " + resultObject);
					}
					// Only items flagged as new overwrite the cache. Unchanged items keep their
					// cached copy, which the page read below still uses.
					for (Map.Entry<String, ClassificationItemBean> itemBeanEntry : resultObject
							.entrySet()) {
						ClassificationItemBean itemBean = itemBeanEntry.getValue();
						// 有更新才缓存
						if (itemBean != null && (itemBean.hasNew())) {
							mKtpDataCache.saveCache(itemBeanEntry.getKey(),
									itemBeanEntry.getValue());
						}
					}

					// The page is assembled from the cache, not from the raw map, so it merges
					// freshly saved items with cached ones. It is null if nothing is cached under
					// the key.
					ktpPageDataBean = mKtpDataCache.getPageCache(mCacheKey);
					
					// Records the id the caller asked for, which for virtual ids differs from the
					// one in the cache key.
					if(ktpPageDataBean != null)
						ktpPageDataBean.setOriginalTypeId(mRequestBean.getTypeID());

				} catch (KtpParseError e) {
					e.printStackTrace();
					return Response.error(e);
				}
			}

			return Response.success(ktpPageDataBean, null);
		}

		/**
		 * Uses mRequestKey, because mCacheKey may by now be a root key that has no entry in
		 * mInFlightRequests, and the waiting listeners would never be told.
		 */
		@Override
		public void onErrorResponse(VolleyError e) {
			super.onErrorResponse(e);

			onGetItemDataError(mRequestKey, e);
		}
		
		@Override
		public Map<String, String> getPostParams() {

			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			String json = "";
			// getPostParams runs before any response arrives, so mCacheKey still equals the
			// registered key and these hooks find the entry.
			onPreGetParam(mCacheKey);
			LogPrint.d("xs", "mRequestBean=" + mRequestBean.getTypeID());
			json = mRecursionGetMarks ? ProtocolManager
					.getClassificationRequestJSON(mRequestBean)
					: ProtocolManager
							.getSingleListRequestJSON(mRequestBean);

			onPostGetParam(mCacheKey);
			postParams.put("data", json);

			postParams.put("shandle", "1");

			return postParams;
		}
		
		/**
		 * With a single entry, its key is the root. With several, the first one in map order whose
		 * dataType is 1 and viewType is 2 is the root. A null map or no match returns "", and the
		 * caller then keeps its key. Example: {"a": type 1/view 2, "b": other} gives "a".
		 */
		private String findRootKey(Map<String, ClassificationItemBean> map) {
			String rootKey = "";
			if (map != null) {
				if (map.size() == 1) {
					Iterator<String> iterator = map.keySet().iterator();
					if (iterator.hasNext()) {
						rootKey = iterator.next();
						LogPrint.d(TAG, "单个数据，root key=" + rootKey);
					}
				}else{
					Set<Map.Entry<String, ClassificationItemBean>> entrySet = map.entrySet();
					for (Map.Entry<String, ClassificationItemBean> entry : entrySet) {
						ClassificationItemBean itemBean = entry.getValue();
						
						// 多层数据类型(1)且为banner视图(2)的项即为根节点
						if (null != itemBean && itemBean.getDataType() == 1 && itemBean.getViewType() == 2) {
							rootKey = entry.getKey();
							LogPrint.d(TAG, "多个数据,root key=" + rootKey);
							break;
						}
						
					}
				}
			}
			return rootKey;
		}

	}

	/**
	 * Parses detail-or-recommend data and stamps the caller's rty value onto the resulting bean.
	 */
	private class DetailRecommendNetworkResponseParser extends
			SimpleNetworkResponseParser<DetailBean> {
		private long mMapid;
		private int mType;
		private String mKey;
		private int mOnlyrecmd;
		private int mRty;

		public DetailRecommendNetworkResponseParser(long mapid, int type,
				String key, int onlyrecmd, int rty) {
			mMapid = mapid;
			mType = type;
			mKey = key;
			mOnlyrecmd = onlyrecmd;
			mRty = rty;
		}

		@Override
		public Response<DetailBean> parseNetworkResponse(NetworkResponse response) {
			byte[] data = response.data;

			DetailBean detail = null;
			try {
				detail = mKtpDataParser.parseDetailOrRecommedResultJSON(data,
						true);
				// A null bean is passed on as a successful null result, with no rty set.
				if (null != detail) {
					detail.mRty = mRty;
				}
			} catch (KtpParseError e) {
				return Response.error(new VolleyError(response));
			}

			return Response.success(detail,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getDetailRecommendPostJson(mMapid,
					mType, mKey, mOnlyrecmd, mRty, 1, "", 0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}

	}

	/**
	 * Looks up a classification page in mKtpDataCache off the main thread and decides in
	 * onPostExecute whether a network request is needed.
	 */
	private class LocalAsynTask extends
			AsyncTask<Void, Void, KtpPageDataBean> {

		private ILoadDataListner<KtpPageDataBean> mListner;
		private long mTypeId;
		private int mPage;
		private int mAccess;
		private int mItp;
		private String mCacheKey;
		private boolean mRecursionGetMarks;

		public LocalAsynTask(ILoadDataListner<KtpPageDataBean> listner,
				long typeId, int page, int access, int itp, boolean recursionGetMarks) {
			mListner = listner;
			mRecursionGetMarks = recursionGetMarks;
			mTypeId = typeId;
			mPage = page;
			mAccess = access;
			mItp = itp;
			// Key from the id as given. It is used in log output here, while doInBackground may
			// look up another key for virtual ids.
			mCacheKey = ProtocolManager.getCacheKey(mTypeId, page, access,
					itp);
		}

		@Override
		protected KtpPageDataBean doInBackground(Void... params) {
			String cacheKey =  mCacheKey;
			// A virtual id has no cache entry of its own, so the key is rebuilt from the real id
			// that the classify parser stored after an earlier network load.
			if (isVirtualId(mTypeId)) {
				long realId = PreferenceUtil.getRealTypeIdByVirtualID(MainApp.getInstance(), mTypeId);
				cacheKey = ProtocolManager
						.getCacheKey(realId, mPage, mAccess,
								mItp);
				LogPrint.d(TAG, "虚拟ID:" + mTypeId + ",真实Id="+realId+",是否有缓存＝" + mKtpDataCache.isCached(cacheKey));
			}
			// Null when nothing is cached under the chosen key. onPostExecute then falls back to
			// the network.
			KtpPageDataBean result = mKtpDataCache.getPageCache(cacheKey);
			
			if(result != null)
				result.setOriginalTypeId(mTypeId);
			
			return result;
		}

		@Override
		protected void onPostExecute(KtpPageDataBean result) {
			super.onPostExecute(result);

			// This runs on the main thread. A missing or empty page goes to the network, always
			// with the caller's recursionGetMarks and the ID as given, not the resolved real ID.
			if (result == null || result.isEmpty()) {
				LogPrint.d(TAG, "本地数据无数据，请求网络="+mCacheKey);
				queryForClassifyDataFromNetWork(mTypeId, mPage, mAccess,
						mItp, mListner, mRecursionGetMarks);
			} else {
				if (mListner != null) {
					// Marks the page as coming from the cache before handing it over. A null
					// listener means the cached page is dropped silently.
					result.setLocal(true);
					LogPrint.d(TAG, "本地有数据:" + mCacheKey);
					mListner.onDataListner(result);
				}
			}
		}

	}

	/**
	 * Parses grouped hot labels. A parse failure gives a VolleyError without the response
	 * attached.
	 */
	private class HotLabelResponseParser extends
			SimpleNetworkResponseParser<List<List<HotLabelBean>>> {

		private HotLabelResponseParser() {
		}

		@Override
		public Response<List<List<HotLabelBean>>> parseNetworkResponse(
				NetworkResponse response) {
			List<List<HotLabelBean>> info = null;
			try {
				info = mKtpDataParser.parseHotLabel(response.data, true);
			} catch (KtpParseError e) {
				return Response.error(new VolleyError());
			}
			return Response
					.success(info, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			// Request JSON for hot labels, built with the fixed argument 0.
			JSONObject json = ProtocolManager.getHotJson(0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}
	}

	private class LastUpateTimeResponseParser extends
			SimpleNetworkResponseParser<Map<String, String>> {
		
		/**
		 * Type ids whose latest update times are requested. They are sent in the POST body.
		 */
		private long[] mTypeID;
		public LastUpateTimeResponseParser(long... typeID)
		{
			mTypeID = typeID;
		}

		@Override
		public Response<Map<String, String>> parseNetworkResponse(
				NetworkResponse response) {
			Map<String, String> info = null;
			try {
				// On success the result is whatever map parseLastUpdateTime returns, possibly
				// null.
				info = mKtpDataParser.parseLastUpdateTime(response.data, true);
			} catch (KtpParseError e) {
				return Response.error(new VolleyError());
			}
			return Response
					.success(info, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getLastUpdateTimePostJson(0, mTypeID);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}
	}

	/**
	 * Parses tag search results. Unlike most parsers here, a null result is turned into an error,
	 * so listeners never get a null TagInfoBean.
	 */
	private class TagSearchNetworkResponseParser extends
			SimpleNetworkResponseParser<TagInfoBean> {
		private long mTypeID;
		private int mMapID;
		private int mTagID;
		private int mPageID;

		/**
		 * The access argument is stored as mTagID and sent as the tag id in the POST JSON.
		 */
		public TagSearchNetworkResponseParser(long typeID, int mapID, int access,
				int pageID) {
			mTypeID = typeID;
			mMapID = mapID;
			mTagID = access;
			mPageID = pageID;
		}

		@Override
		public Response<TagInfoBean> parseNetworkResponse(NetworkResponse response) {

			TagInfoBean tagInfo = null;

			try {
				tagInfo = mKtpDataParser.parseSearchTag(response.data, true);
			} catch (KtpParseError e) {
				e.printStackTrace();
				return Response.error(new VolleyError(" parse is fail"));
			}
			if (null == tagInfo) {
				return Response.error(new VolleyError(" list is null "));

			}
			return Response
					.success(tagInfo, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getTagSearchPostJson(mTypeID,
					mMapID, mPageID, mTagID, 0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}

	}

	/**
	 * Parses resource recommendations, saves their list locally under the request key, then copies
	 * the response-level algId and intId onto every item.
	 */
	private class ResCommondNetworkResponseParser extends
			SimpleNetworkResponseParser<CommondInfoBean> {
		private int mType;
		private int mMapId;
		private String mPkgName;
		private String mCacheKey;

		public ResCommondNetworkResponseParser(int type, int mapId,
				String pkgName, String cacheKey) {
			mType = type;
			mMapId = mapId;
			mPkgName = pkgName;
			mCacheKey = cacheKey;
		}

		@Override
		public Response<CommondInfoBean> parseNetworkResponse(
				NetworkResponse response) {
			byte[] data = response.data;

			CommondInfoBean commondInfo = null;

			try {
				commondInfo = mKtpDataParser.parseResCommondResultJSON(data, true);

				// When the bean or its list is null, nothing is saved and the bean (possibly null)
				// is still returned as a success.
				if ((commondInfo != null) && (commondInfo.getCommandBeanList() != null)) {
					ClassificationItemBean classificationItemBean = new ClassificationItemBean();
					classificationItemBean.setListDataBeanList(commondInfo
							.getCommandBeanList());
					mKtpDataCache.saveToLocal(mCacheKey, classificationItemBean);
					List<ListDataBean> beanList = commondInfo.getCommandBeanList();
					// Example: a list of 3 items with algId 5 ends with all three items carrying
					// algId 5 and the response's intId.
					if ((beanList != null) && (beanList.size() > 0)) {
						int size = beanList.size();
						for (int i = 0; i < size; i++) {
							beanList.get(i).setAlgId(commondInfo.getAlgId());
							beanList.get(i).setIntId(commondInfo.getIntId());
						}
					}
				}

			} catch (KtpParseError e) {
				LogPrint.d(TAG, "ResCommond 解析异常");
				return Response.error(new VolleyError(response));
			}
			return Response.success(commondInfo,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getResRecommondPostJson(mType,
					mMapId, mPkgName, 0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}
	}

	/**
	 * Parses the guess-you-like list and saves it into the shared cache under one fixed key, so
	 * each successful response replaces the previous one.
	 */
	private class GuessYouLikeNetworkResponseParser extends
			SimpleNetworkResponseParser<List<ListDataBean>> {

		private JSONArray mPackageNameArray;

		GuessYouLikeNetworkResponseParser(JSONArray packageNameArray) {
			mPackageNameArray = packageNameArray;
		}

		@Override
		public Response<List<ListDataBean>> parseNetworkResponse(
				NetworkResponse response) {
			byte[] data = response.data;

			List<ListDataBean> beanList = null;
			try {
				beanList = mKtpDataParser.parseGuessYouLikeResultJSON(data, true);
				ClassificationItemBean classificationItemBean = new ClassificationItemBean();
				// The list is wrapped in a ClassificationItemBean, the cache's item type, before
				// saving. It is saved even when the list is null.
				classificationItemBean.setListDataBeanList(beanList);
				mKtpDataCache.saveCache("36987", classificationItemBean);

			} catch (KtpParseError e) {
				LogPrint.d(TAG, "GuessYouLike 解析异常");
				return Response.error(new VolleyError(response));
			}
			return Response.success(beanList,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getGuessYouLikePostJson(
					mPackageNameArray, 0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}
	}

	/**
	 * 是否啟動廣告
	 * 
	 */
	private class AdStateNetworkResponseParser extends
			SimpleNetworkResponseParser<AdMode> {

		public AdStateNetworkResponseParser() {

		}

		@Override
		public Response<AdMode> parseNetworkResponse(NetworkResponse response) {
			byte[] data = response.data;

			AdMode adMode = null;
			try {
				adMode = mKtpDataParser.parseAdStateResultJSON(data, true);
				// Storing the state here lets queryForAdState answer later callers without a
				// request. A parse that throws leaves the previous value in place.
				mAdMode = adMode;// 保存
			} catch (KtpParseError e) {
				return Response.error(new VolleyError(response));
			}
			return Response.success(adMode,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			// Request JSON for the ad state, built with the fixed argument 0.
			JSONObject json = ProtocolManager.getAdStatePostJson(0);
			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}

	}

	/**
	 * 搜索详情
	 * 
	 */
	private class SearchContentNetworkResponseParser extends
			SimpleNetworkResponseParser<SearchResultBean> {
		private String mKey;
		private int mTy;
		private int mFeety;
		private int mPageId;
		private int mEntranceTypeID;

		/**
		 * Holds the search keyword, filters, page and entrance type that go into the POST JSON.
		 */
		public SearchContentNetworkResponseParser(String key, int ty,
				int feety, int pageId, int entranceTypeID) {
			mKey = key;
			mTy = ty;
			mFeety = feety;
			mPageId = pageId;
			mEntranceTypeID = entranceTypeID;
		}

		@Override
		public Response<SearchResultBean> parseNetworkResponse(
				NetworkResponse response) {
			byte[] data = response.data;
			SearchResultBean searchResult = null;
			try {
				// The bean is returned even when null. A parse failure becomes a VolleyError
				// wrapping the response.
				searchResult = mKtpDataParser.parseSearchContentResultJSON(data, true);
			} catch (KtpParseError e) {
				return Response.error(new VolleyError(response));
			}
			return Response
					.success(searchResult, HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getSearchContentPostJson(mKey,
					mTy, mFeety, mPageId, 0, mEntranceTypeID);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}

	}

	/**
	 * search页面补关键字
	 * 
	 */
	private class KeyWordsNetworkResponseParser extends
			SimpleNetworkResponseParser<List<SearchHistoryBean>> {
		private String mKey;
		private int mType;
		private int mPageId;

		/**
		 * Holds the partial keyword, type and page used to request keyword completions.
		 */
		KeyWordsNetworkResponseParser(String key, int type, int pageId) {
			mKey = key;
			mType = type;
			mPageId = pageId;
		}

		@Override
		public Response<List<SearchHistoryBean>> parseNetworkResponse(
				NetworkResponse response) {

			byte[] data = response.data;

			List<SearchHistoryBean> keyWords = null;
			try {
				// The fixed numeric argument is passed through unchanged to the parser.
				keyWords = mKtpDataParser.parseSearchKeyWordsResultJSON(data, true,
						34522);
			} catch (KtpParseError e) {
				e.printStackTrace();
				// The KtpParseError itself is returned as the error, so listeners see the parser's
				// own exception.
				return Response.error(e);
			}
			return Response.success(keyWords,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");

			JSONObject json = ProtocolManager.getSearchKeyWordsPostJson(mKey,
					mType, mPageId, 0);

			postParams.put("data", json.toString());

			postParams.put("shandle", "1");

			return postParams;
		}

	}

	/**
	 * Sends a user report and reports back whether the server accepted it.
	 */
	private class ReportNetworkResponseParser extends
			SimpleNetworkResponseParser<Boolean> {
		private int mMapid;
		private String mContent;
		private String mUsername;
		private String mContact;
		private String mEmail;

		ReportNetworkResponseParser(int mapid, String content, String username,
				String contact, String email) {
			this.mMapid = mapid;
			this.mContent = content;
			this.mUsername = username;
			this.mContact = contact;
			this.mEmail = email;
		}

		@Override
		public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
			byte[] data = response.data;
			// Starts as true but is always replaced by the parser's answer or made irrelevant by
			// the error return.
			boolean success = true;
			try {
				success = mKtpDataParser.parseReportResultJSON(data, true);
			} catch (KtpParseError e) {
				return Response.error(new VolleyError(response));
			}
			return Response.success(success,
					HttpHeaderParser.parseCacheHeaders(response));
		}

		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");
			JSONObject json = ProtocolManager.getReportPostJson(mMapid, mContent, mUsername, mContact, mEmail, 0);

			postParams.put("data", json.toString());
			postParams.put("shandle", "1");

			return postParams;
		}
	}
	
	/**
	 * Sends a resource evaluation. Its reply is decoded with the same method as a report reply.
	 */
	private class PraiseNetworkResponseParser extends SimpleNetworkResponseParser<Boolean>{
		
		private long mMapid;
		private int mEvaluate;
		
		PraiseNetworkResponseParser(long mapId, int evaluate){
			this.mMapid = mapId;
			this.mEvaluate = evaluate;
		}

		@Override
		public Response<Boolean> parseNetworkResponse(NetworkResponse response) {
			byte[] data = response.data;
			boolean success = true;
			try {
				success = mKtpDataParser.parseReportResultJSON(data, true);
			} catch (KtpParseError e) {
				return Response.error(new VolleyError(response));
			}
			return Response.success(success,
					HttpHeaderParser.parseCacheHeaders(response));
		}
		@Override
		public Map<String, String> getPostParams() {
			Map<String, String> postParams = new HashMap<String, String>();

			postParams.put("handle", "0");
			JSONObject json = ProtocolManager.getPraisePostJson(mMapid, mEvaluate, 0);

			postParams.put("data", json.toString());
			postParams.put("shandle", "1");

			return postParams;
		}
	}

	/**
	 * Adapter with empty bodies, so callers override only the callbacks they need.
	 */
	public static class LoadDataListner<T> implements ILoadDataListner<T> {

		@Override
		public void onDataListner(T data) {
		}

		@Override
		public void onErrorResponse(VolleyError error) {

		}

		@Override
		public void onPreNetWork() {

		}

		@Override
		public void onPostNetWork() {

		}

		@Override
		public void onPreLoad() {

		}

		@Override
		public void onPreGetParam() {

		}

		@Override
		public void onPostGetParam() {

		}

		@Override
		public void onPreParse() {

		}

		@Override
		public void onPostParse() {

		}

	}

	/**
	 * 数据读取call back interface
	 * 
	 * @param <T>
	 */
	public interface ILoadDataListner<T> extends Response.ErrorListener, Request.INetWorkListener {
		/**
		 * Receives the parsed result from the network or the cache. It may be null when a parser
		 * returns no bean.
		 */
		public void onDataListner(T data);

		/**
		 * Called only on the network path of classification queries, before any request is made or
		 * joined.
		 */
		public void onPreLoad();

		public void onPreGetParam();

		public void onPostGetParam();

		public void onPreParse();

		public void onPostParse();

	}

	/**
	 * Base for the inner parsers. By default it parses to null and has no POST params. Its
	 * onErrorResponse does nothing and is only called when the request was built with
	 * handleErrorResponse true.
	 */
	private class SimpleNetworkResponseParser<T>
			implements
				KtpDataRequest.INetworkResponseParser {

		@Override
		public Response parseNetworkResponse(NetworkResponse response) {
			return null;
		}

		@Override
		public void onErrorResponse(VolleyError error) {

		}

		@Override
		public Map getPostParams() {

			return null;
		}

	}
}
