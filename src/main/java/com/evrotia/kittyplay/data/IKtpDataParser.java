/*
 * Declares one parse method per kind of server response. Each takes the raw response bytes and a
 * flag saying whether they came from cache. Each returns a typed result: list pages, detail,
 * recommendations, search results and keywords, tags, hot labels, report and comment replies,
 * version timestamps, ad state or an update check. Every method declares KtpParseError for input
 * it cannot parse. The type parameter is used only as the result of parseResultJSON.
 */
package com.evrotia.kittyplay.data;

import com.evrotia.kittyplay.data.bean.AdMode;
import com.evrotia.kittyplay.data.bean.DetailBean;
import com.evrotia.kittyplay.data.bean.SearchResultBean;
import com.evrotia.kittyplay.protocol.BaseInfoBean;
import com.evrotia.kittyplay.protocol.CommondInfoBean;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.protocol.TagInfoBean;
import com.evrotia.kittyplay.search.SearchHistoryBean;

import java.util.List;
import java.util.Map;

/**
 * 数据解析器
 * */
public interface IKtpDataParser<T> {
	/**
	 * Parses a classification list response into the generic result; besides the bytes and cache
	 * flag it receives the type id, page size, query type and UI type the request was made with.
	 */
	public T parseResultJSON(byte[] data, boolean isCache, long typeId, int pageSize, int queryType, int uitype)
			throws KtpParseError;

	/**
	 * 
	 * 方法功能描述：解析详情搜索结果的json
	 * 
	 * @return baseInfoBean 详情数据bean
	 * @throws KtpParseError 解析异常
	 */
	public BaseInfoBean parseDetailResultJSON(byte[] dataBytes, boolean isCache, int entranceId)
			throws KtpParseError;

	/**
	 * 
	 * 方法功能描述：解析排行 猜你喜欢数据
	 * 
	 * @return 排行 猜你喜欢结果集bean
	 * @throws KtpParseError 解析异常
	 */
	public List<ListDataBean> parseGuessYouLikeResultJSON(byte[] dataBytes, boolean isCache)
			throws KtpParseError;

	/**
	 * 
	 * 方法功能描述：解析举报返回的json
	 * 
	 * @return 举报结果集bean
	 * @throws KtpParseError 解析异常
	 */
	public Boolean parseReportResultJSON(byte[] dataBytes, boolean isCache) throws KtpParseError;

	/**
	 * 
	 * 方法功能描述：解析评表返回的json
	 * 
	 * @return 评表结果集bean
	 * @throws KtpParseError 解析异常
	 */
	public CommondInfoBean parseResCommondResultJSON(byte[] dataBytes,
			boolean isCache) throws KtpParseError;

	/**
	 * 方法功能描述：解析各版本相关版本号JSON文件
	 * */
	public Map<String, String> parseLastUpdateTime(byte[] response,
			boolean isFromCache) throws KtpParseError;

	/**
	 * 
	 * 方法功能描述：解析详情或者相关推荐的json
	 * */
	public DetailBean parseDetailOrRecommedResultJSON(byte[] data,
			boolean isCache) throws KtpParseError;

	/**
	 * 
	 * 方法功能描述：桌面搜索搜索内容时返回的json
	 * */
	public SearchResultBean parseSearchContentResultJSON(byte[] data, boolean isCache) throws KtpParseError;

	/**
	 * 桌面搜索获取搜索框下的热门关键词
	 * */
	public List<SearchHistoryBean> parseSearchKeyWordsResultJSON(byte[] data,
			boolean isCache, int queryType) throws KtpParseError;
	
	/**
	 * 搜索标签
	 */
	public TagInfoBean parseSearchTag(byte[] data, boolean isCache)
			throws KtpParseError;
	
	/**
	 * 热门关键字
	 */
	public List<List<HotLabelBean>> parseHotLabel(byte[] data, boolean isCache)
			throws KtpParseError;

	/**解析广告状态*/
	public AdMode parseAdStateResultJSON(byte[] response, boolean isFromCache) throws KtpParseError;

	/**
	 * 解析检测更新JSON
	 */
	boolean parseCheckForUpdate(byte[] data, boolean isCache) throws KtpParseError;

}
