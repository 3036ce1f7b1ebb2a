package com.rentalor.free2021.model.downloads;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * OrmLite row naming what a download is for; the id is the download's URL.
 */
@DatabaseTable
public class MyBusinessInfLocal {

    /**
     * One row per download URL, since the URL is the primary key.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String name;

    @DatabaseField
    private String icon;

    @DatabaseField
    private String url;

    /**
     * OrmLite builds rows read from the table through this constructor.
     */
    public MyBusinessInfLocal() {
    }

    public MyBusinessInfLocal(String id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }
}
