/*
 * Origin tag for a results page; search paging is its only value.
 */
package app.access;

public enum PageSource {
    SEARCH_PAGED
}
