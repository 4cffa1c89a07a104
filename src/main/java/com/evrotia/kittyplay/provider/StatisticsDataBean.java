/*
 * Holds one statistics record as plain fields with getters and setters, which
 * StatisticsDatabaseHandler writes to and reads from the statistics table. The fifteen-argument
 * constructor fills every field except mRemark1 and mRemark3, which only their setters can set.
 */
package com.evrotia.kittyplay.provider;

/**
 * 统计数据资料bean
 */
public class StatisticsDataBean {
	// 协议号
	private String mProtocolNum;
	// 时间
	private String mTime;
	// 地图id
	private String mMapId;
	// 操作代码
	private String mOperateCode;
	// 国家代码
	private String mCountry;
	// 渠道ID
	private String mChannelId;
	// 版本号
	private String mVersionCode;
	// 版本名
	private String mVersionName;
	// 来源入口
	private String mEntrance;
	/**
	 * Written to and read from the typeId column.
	 */
	private String mTypeId;
	// 产品名
	private String mSdkName;
	// 点击位置
	private int mPosition;
	/**
	 * Written to and read from the goid column.
	 */
	private String mGoid;
	// 关联对象
	private String mRelatedObject;
	// 备注信息
	private String mRemark;
	/**
	 * mRemark1 and mRemark3 are not constructor arguments, and their accessors drop the m prefix
	 * the other getters keep.
	 */
	private String mRemark1;
	private String mRemark3;

	/**
	 * Leaves all string fields null and mPosition 0.
	 */
	public StatisticsDataBean() {

	}

	/**
	 * Argument order matches the call in genStatisticsData; a change here must be mirrored there.
	 */
	public StatisticsDataBean(String protocolNum, String time, String mapId, String operateCode,
			String country, String channelId, String versionCode, String versionName,
			String entrance, String typeId, String sdkName, int position, String goid,
			String relatedObject, String remark) {
		mProtocolNum = protocolNum;
		mTime = time;
		mMapId = mapId;
		mOperateCode = operateCode;
		mCountry = country;
		mChannelId = channelId;
		mVersionCode = versionCode;
		mVersionName = versionName;
		mEntrance = entrance;
		mTypeId = typeId;
		mSdkName = sdkName;
		// mPosition is the only numeric field; the handler binds it as an int and reads it back
		// with getInt.
		mPosition = position;
		mGoid = goid;
		mRelatedObject = relatedObject;
		mRemark = remark;
	}

	public String getmProtocolNum() {
		return mProtocolNum;
	}

	public void setmProtocolNum(String mProtocolNum) {
		this.mProtocolNum = mProtocolNum;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getmMapId() {
		return mMapId;
	}

	public void setmMapId(String mMapId) {
		this.mMapId = mMapId;
	}

	public String getmOperateCode() {
		return mOperateCode;
	}

	public void setmOperateCode(String mOperateCode) {
		this.mOperateCode = mOperateCode;
	}

	public String getmCountry() {
		return mCountry;
	}

	public void setmCountry(String mCountry) {
		this.mCountry = mCountry;
	}

	public String getmChannelId() {
		return mChannelId;
	}

	public void setmChannelId(String mChannelId) {
		this.mChannelId = mChannelId;
	}

	public String getmEntrance() {
		return mEntrance;
	}

	public void setmEntrance(String mEntrance) {
		this.mEntrance = mEntrance;
	}

	public String getmTypeId() {
		return mTypeId;
	}

	public void setmTypeId(String mTypeId) {
		this.mTypeId = mTypeId;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public String getmGoid() {
		return mGoid;
	}

	public void setmGoid(String mGoid) {
		this.mGoid = mGoid;
	}

	public String getmVersionCode() {
		return mVersionCode;
	}

	public void setmVersionCode(String mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public String getmVersionName() {
		return mVersionName;
	}

	public void setmVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public String getmSdkName() {
		return mSdkName;
	}

	public void setmSdkName(String mSdkName) {
		this.mSdkName = mSdkName;
	}

	public String getmRelatedObject() {
		return mRelatedObject;
	}

	public void setmRelatedObject(String mRelatedObject) {
		this.mRelatedObject = mRelatedObject;
	}

	public String getmRemark() {
		return mRemark;
	}

	public void setmRemark(String mRemark) {
		this.mRemark = mRemark;
	}

	public String getRemark1() {
		return mRemark1;
	}

	public void setRemark1(String mRemark1) {
		this.mRemark1 = mRemark1;
	}

	public String getRemark3() {
		return mRemark3;
	}

	public void setRemark3(String mRemark3) {
		this.mRemark3 = mRemark3;
	}

	@Override
	public String toString() {
		// mCountry, mChannelId, mVersionCode, mVersionName and mEntrance are left out, so log
		// output does not show them.
		return "StatisticsDataBean [mProtocolNum=" + mProtocolNum + ", mTime=" + mTime + ", mMapId="
				+ mMapId + ", mOperateCode=" + mOperateCode + ", mTypeId="
				+ mTypeId + ", mSdkName=" + mSdkName + ", mPosition=" + mPosition
				+ ", mGoid=" + mGoid + ", mRelatedObject=" + mRelatedObject
				+ ", mRemark=" + mRemark +", mRemark1=" + mRemark1 + ", mRemark3=" + mRemark3 +"]"  ;
	}
}
