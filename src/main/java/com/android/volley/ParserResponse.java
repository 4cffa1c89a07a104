/*
 * Carries one request, its raw network response and a priority from the network side to the
 * parsing thread. The listener that gets the parsed result is attached later with setListener,
 * because the constructor does not take one.
 */
package com.android.volley;

/**
 * 没有对象池
 */
public class ParserResponse implements Comparable<ParserResponse>{
	private Request.Priority mPriority;
	private Request<?> mRequest;
	private NetworkResponse mNetworkResponse;
	private ResponseDispatcher.INetWorkListener mListener;
	
	public ParserResponse(Request.Priority priority, Request<?> request, NetworkResponse response) {
		mPriority = priority;
		mRequest = request;
		mNetworkResponse = response;
	}

	/**
	 * A larger Priority ordinal sorts first, so a priority queue hands those entries out earlier.
	 */
	@Override
	public int compareTo(ParserResponse another) {
		return another.mPriority.ordinal() - mPriority.ordinal();
	}
	
	public Request<?> getRequest() {
		return mRequest;
	}
	public NetworkResponse getNetworkResponse() {
		return mNetworkResponse;
	}
	public ResponseDispatcher.INetWorkListener getListener() {
		return mListener;
	}
	public void setListener(ResponseDispatcher.INetWorkListener listener) {
		mListener = listener;
	}
	
	
}
