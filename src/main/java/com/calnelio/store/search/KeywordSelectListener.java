/*
 * A callback that receives a keyword chosen for searching.
 */
package com.calnelio.store.search;

public interface KeywordSelectListener{
    void onKeywordSelected(String text);
}
