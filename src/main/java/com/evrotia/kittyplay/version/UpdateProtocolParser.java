/*
 * Turns a raw update response into an UpdateProtocol. It returns defaults (action -1, version 0)
 * when the input is null, malformed or fails to parse.
 */
package com.evrotia.kittyplay.version;

import android.text.TextUtils;

/**
 * 更新协议解析类
 *
 */
public class UpdateProtocolParser {

	/**
	 * 解析网络请求返回的数据，数据格式特定，多个字段中间以"|||"分割
	 * (注意："|"在正则表达式中为关键字，所以转义时应该用转义字符"\")
	 */
	public static UpdateProtocol parseResult(String result) {
		UpdateProtocol updateProtocol = new UpdateProtocol();
		if (result != null) {
			
			try {
				String[] fields = result.split("\\|\\|\\|");
				
				// Any other field count leaves every default in place. Because split drops
				// trailing empty strings, an empty last field yields six fields and is rejected.
				if (fields != null && fields.length == UpdateProtocol.PRO_FIELD_COUNT) {
					
					updateProtocol.mUpdateAction = (fields[0] == null ? -1 : Integer.parseInt(fields[0]));
					updateProtocol.mUpdateTip = (fields[1] == null ? "" : fields[1]);
					updateProtocol.mUpdateUrl = (fields[2] == null ? "" : fields[2]);
					updateProtocol.mNewVerDate = (fields[3] == null ? "" : fields[3]);					
					updateProtocol.mNewVerName = (fields[4] == null ? "" : fields[4]);
					updateProtocol.mNewVerDescribe = (fields[5] == null ? "" : fields[5]);
					// The else branch is reached only when the last field is all spaces. For
					// example, "...|||f||| " trims to empty and gives version 1.
					String strNewVerNum = fields[6].trim(); //去掉字符串前后的空格
					if (!TextUtils.isEmpty(strNewVerNum)) {
						updateProtocol.mNewVerNum = Integer.parseInt(strNewVerNum);
					} else {
						updateProtocol.mNewVerNum = 1;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return updateProtocol;
	}
}
