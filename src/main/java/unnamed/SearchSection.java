/*
 * Section record: type 2 marks the section that HistoryDeleteListener removes.
 */
package unnamed;

/**
 * 数据源
 */
class SearchSection {

    public int type;

    public String title;

    public int count;
}
