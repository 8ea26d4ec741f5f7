/*
 * Plain holder for one favorite row: id, name, url and resource id. FavoriteDao fills and reads
 * these fields by column position.
 */
package app.storage;

public class Favorite {
    /**
     * Matches the _id column. Inserts ignore it and let the database assign the id, so a new
     * object keeps whatever id it was given until it is read back.
     */
    private int id;
    private String name;
    private String url;
    private int resId;

    public Favorite() {
    }

    public Favorite(int id, String name, String url, int resId) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.resId = resId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
