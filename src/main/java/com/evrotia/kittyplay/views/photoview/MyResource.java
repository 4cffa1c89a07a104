/*
 * Declares one callback, destoryResource, for implementers to release what they hold.
 */
package com.evrotia.kittyplay.views.photoview;

public interface MyResource {

	public void destoryResource();
	
}
