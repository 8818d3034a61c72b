/*
 * One series row from the server, with its id, category id and name. toString returns the name,
 * which ArrayAdapter shows as the row text.
 */
package app.access;

public final class SeriesEntry {
    public final String seriesId;
    public final String categoryId;
    public final String name;

    public SeriesEntry(String seriesId, String categoryId, String name) {
        this.seriesId = seriesId;
        this.categoryId = categoryId;
        this.name = name;
    }

    @Override
    public final String toString() {
        return name;
    }
}
