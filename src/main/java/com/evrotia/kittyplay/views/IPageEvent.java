/*
 * Callback a paging list uses to ask for the next page of data.
 */
package com.evrotia.kittyplay.views;

public interface IPageEvent {
    void loadNextPage();
}
