package com.evrotia.kittyplay.utils;

import android.os.Looper;

import java.util.Stack;

/**
 * A Stack for state that only the main thread may change: push and pop from another thread
 * throw IllegalStateException.
 */
public class MainThreadStack<E> extends Stack<E> {

	private static void checkMainThread() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("MainThreadStack changed off the main thread");
		}
	}

	@Override
	public E push(E item) {
		checkMainThread();
		return super.push(item);
	}

	@Override
	public synchronized E pop() {
		checkMainThread();
		return super.pop();
	}
}
